/*
 * Runs the model analysis from end to end, using the same objects the GUI joins. open copies a
 * model and its .cons sidecar into a fresh temporary folder, parses it with ProcessXML and builds
 * a Function over the parsed MSS and diagram list. Each test then calls one analyzer
 * (loop-unlimited, path-oriented or bounded), or the parser directly, and compares the verdict
 * string it returns, such as "true", "false", "notExist", "inputError", "unclosed" or "undecided".
 * The fields pc, function and log are shared state set by open, so any test using them must call
 * open first, and a second open replaces all three.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Goes through the classes as MainFrame joins them: "open file..." builds a ProcessXML and a
 * Function, Apply sets constraints, and Check calls Function with the log path MainFrame passes.
 */
class AnalysisTest {

	/**
	 * JUnit gives each test its own empty folder, so copied models and log files never carry over
	 * from one test to the next.
	 */
	@TempDir
	Path dir;

	ProcessXML pc;
	Function function;
	/**
	 * Sits beside the copied model inside the temporary folder, so the log-reading test can open
	 * it with Paths.get.
	 */
	String log;

	/** Copies a model and its sidecar out of the test resources, then opens it as MainFrame does. */
	void open(String model) throws IOException {
		// A relative path, so the tests must run with the project root as the working directory.
		Path source = Paths.get("src/test/resources");
		// Files.copy without options throws FileAlreadyExistsException when the target exists, so
		// a test can open each model name at most once; opening shop.xmi and then loop.xmi works
		// only because the names differ.
		Files.copy(source.resolve(model), dir.resolve(model));
		Files.copy(source.resolve(model + ".cons"), dir.resolve(model + ".cons"));
		File file = dir.resolve(model).toFile();
		// Both copies are made before parsing because the parser is expected to read the sidecar
		// next to the model, as the refusal test shows.
		pc = new ProcessXML(file);
		// Function gets the objects held by pc, and the tests expect later changes made through
		// pc, such as setConstraints, to show in its verdicts without a new Function.
		function = new Function(pc.mss, pc.basicMSCs);
		log = file.getAbsolutePath() + ".log.txt";
	}

	/**
	 * Linear search by name that gives null for an unknown name, so a misspelt name surfaces as a
	 * NullPointerException in the caller.
	 */
	bMSC diagram(String name) {
		for (bMSC b : pc.basicMSCs) {
			if (b.name.equals(name))
				return b;
		}
		return null;
	}

	/**
	 * Checks the structure parsed from shop.xmi: the edges initial>Login>Order>final in list
	 * order, two diagrams with their messages and roles, then the data taken from the sidecar.
	 */
	@Test
	void openingAModelReadsTheDiagramsAndTheSidecar() throws IOException {
		open("shop.xmi");
		MSS mss = pc.mss;
		assertEquals("Shop", mss.name);
		assertEquals("initial", mss.initial.name);
		assertEquals("final", mss.finalNode.name);
		List<String> edges = new ArrayList<String>();
		for (Succ s : mss.succ)
			edges.add(s.preNode.name + ">" + s.sucNode.name);
		assertEquals(List.of("initial>Login", "Login>Order", "Order>final"), edges);

		assertEquals(2, pc.basicMSCs.size());
		bMSC login = diagram("Login");
		assertEquals("login", login.message[0].name);
		assertEquals("ok", login.message[1].name);
		assertEquals("Client", login.process[0].name);
		assertEquals("Server", login.process[1].name);
		assertEquals("order", diagram("Order").message[0].name);
		assertEquals("confirm", diagram("Order").message[1].name);

		// Expected from the sidecar: one MSS constraint, event prefix a for Login and b for Order,
		// three and two diagram constraints, and one comTime entry holding Client, Server and 1.
		assertEquals("0<=b1-a4<=20", mss.cons);
		assertEquals(1, mss.consArray.size());
		assertEquals("a", login.eventName);
		assertEquals(3, login.consArray.size());
		assertEquals("b", diagram("Order").eventName);
		assertEquals(2, diagram("Order").consArray.size());
		assertEquals(1, mss.comTime.size());
		assertEquals(List.of("Client", "Server", "1"), List.of(mss.comTime.get(0)));
	}

	/**
	 * Two inputs are both expected to raise IllegalArgumentException: a sidecar cut off just
	 * before the Order entry, and a model whose StateDiagram text is renamed while its sidecar is
	 * deleted.
	 */
	@Test
	void aModelThatCannotBeReadIsRefused() throws IOException {
		open("shop.xmi");
		String cons = Files.readString(dir.resolve("shop.xmi.cons"));
		// If the marker were absent, indexOf would give -1 and substring would throw
		// StringIndexOutOfBoundsException before the assertion is reached.
		Files.writeString(dir.resolve("shop.xmi.cons"), cons.substring(0, cons.indexOf("<SD name='Order'")));
		assertThrows(IllegalArgumentException.class, () -> new ProcessXML(dir.resolve("shop.xmi").toFile()));

		String model = Files.readString(dir.resolve("shop.xmi"));
		Files.writeString(dir.resolve("shop.xmi"), model.replace("StateDiagram", "Other"));
		Files.delete(dir.resolve("shop.xmi.cons"));
		assertThrows(IllegalArgumentException.class, () -> new ProcessXML(dir.resolve("shop.xmi").toFile()));
	}

	/**
	 * reachability and asyncCheck("reach") agree on a real node, but they report an unknown one
	 * differently: "inputError" from the first, "notExist" from the second.
	 */
	@Test
	void reachabilityWithTheLoopUnlimitedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.reachability("Order", log));
		assertEquals("true", function.asyncCheck("reach", log, "Order", "", "", true));
		assertEquals("inputError", function.reachability("Nowhere", log));
		assertEquals("notExist", function.asyncCheck("reach", log, "Nowhere", "", "", true));
	}

	@Test
	void reachabilityWithThePathOrientedAnalyzer() throws IOException {
		open("shop.xmi");
		// The second argument is empty or a number, and a non-number such as x gives "inputError".
		// The path names diagrams joined by ^, and the last flag is tried both ways with the same
		// verdict.
		assertEquals("true", function.pathCheck("reach", "", "Login^Order", log, "Order", "", "", true, true));
		assertEquals("true", function.pathCheck("reach", "", "Login^Order", log, "Order", "", "", true, false));
		assertEquals("notExist", function.pathCheck("reach", "", "Login^Order", log, "Nowhere", "", "", true, true));
		assertEquals("inputError", function.pathCheck("reach", "x", "Login^Order", log, "Order", "", "", true, true));

		open("loop.xmi");
		assertEquals("true", function.pathCheck("reach", "1", "Login^Order(Login^Order)", log, "Order", "", "", true, true));
	}

	/**
	 * The bound is passed as the string 4, and "x" there gives "inputError", as in pathCheck.
	 */
	@Test
	void reachabilityWithTheBoundedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.boundedCheck("reach", "4", log, "Order", "", "", true, true));
		assertEquals("true", function.boundedCheck("reach", "4", log, "Order", "", "", true, false));
		assertEquals("notExist", function.boundedCheck("reach", "4", log, "Nowhere", "", "", true, true));
		assertEquals("inputError", function.boundedCheck("reach", "x", log, "Order", "", "", true, true));
	}

	/**
	 * The window 0<=b1-a1<=30 holds and 0<=b1-a1<=3 fails. The reversed path Order^Login is
	 * "inputError" in shop.xmi but passes in loop.xmi, whose loop holds Login and Order.
	 */
	@Test
	void conformanceWithTheLoopUnlimitedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.conformance("Login^Order", "0<=b1-a1<=30", log));
		assertEquals("false", function.conformance("Login^Order", "0<=b1-a1<=3", log));
		assertEquals("true", function.asyncCheck("conform", log, "Login^Order", "0<=b1-a1<=30", "", true));
		assertEquals("false", function.asyncCheck("conform", log, "Login^Order", "0<=b1-a1<=3", "", true));
		assertEquals("inputError", function.conformance("Order^Login", "0<=b1-a1<=30", log));

		open("loop.xmi");
		assertEquals("true", function.conformance("Order^Login", "0<=b2-b1", log));
	}

	@Test
	void conformanceWithThePathOrientedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.pathCheck("conform", "", "Login^Order", log, "Login^Order", "0<=b1-a1<=30", "", true, true));
		assertEquals("false", function.pathCheck("conform", "", "Login^Order", log, "Login^Order", "0<=b1-a1<=3", "", true, true));
		assertEquals("true", function.pathCheck("conform", "", "Login^Order", log, "Login^Order", "0<=b1-a1<=30", "", true, false));
	}

	@Test
	void conformanceWithTheBoundedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.boundedCheck("conform", "4", log, "Login^Order", "0<=b1-a1<=30", "", true, true));
		assertEquals("false", function.boundedCheck("conform", "4", log, "Login^Order", "0<=b1-a1<=3", "", true, true));
		assertEquals("true", function.boundedCheck("conform", "4", log, "Login^Order", "0<=b1-a1<=30", "", true, false));
	}

	@Test
	void boundedDelayWithTheLoopUnlimitedAnalyzer() throws IOException {
		open("shop.xmi");
		// For b1 against a1 in shop.xmi, a minimum of 2 holds and 50 fails, while a maximum of 30
		// holds and 5 fails.
		assertEquals("true", function.minbounded("b1", "a1", "2", log));
		assertEquals("false", function.minbounded("b1", "a1", "50", log));
		assertEquals("true", function.maxbounded("b1", "a1", "30", log));
		assertEquals("false", function.maxbounded("b1", "a1", "5", log));
		// The flag true reproduces the minbounded result for 2, and false reproduces the
		// maxbounded result for 5.
		assertEquals("true", function.asyncCheck("bounded", log, "b1", "a1", "2", true));
		assertEquals("false", function.asyncCheck("bounded", log, "b1", "a1", "5", false));

		// spur.xmi gives a tighter maximum than shop.xmi: 20 holds where 11 fails.
		open("spur.xmi");
		assertEquals("true", function.maxbounded("b1", "a1", "20", log));
		assertEquals("false", function.maxbounded("b1", "a1", "11", log));
	}

	@Test
	void boundedDelayWithThePathOrientedAnalyzer() throws IOException {
		open("shop.xmi");
		String path = "Login^Order";
		assertEquals("true", function.pathCheck("bounded", "", path, log, "b1", "a1", "2", true, true));
		assertEquals("false", function.pathCheck("bounded", "", path, log, "b1", "a1", "50", true, true));
		// The eighth argument false switches to the maximum form, as in the loop-unlimited case,
		// so 30 holds and 5 fails.
		assertEquals("true", function.pathCheck("bounded", "", path, log, "b1", "a1", "30", false, true));
		assertEquals("false", function.pathCheck("bounded", "", path, log, "b1", "a1", "5", false, false));
	}

	@Test
	void boundedDelayWithTheBoundedAnalyzer() throws IOException {
		open("shop.xmi");
		assertEquals("true", function.boundedCheck("bounded", "4", log, "b1", "a1", "2", true, true));
		assertEquals("false", function.boundedCheck("bounded", "4", log, "b1", "a1", "50", true, true));
		assertEquals("true", function.boundedCheck("bounded", "4", log, "b1", "a1", "30", false, true));
		assertEquals("false", function.boundedCheck("bounded", "4", log, "b1", "a1", "5", false, false));
	}

	/**
	 * Constraints set on pc.mss change the next verdict without rebuilding Function. Swapping to
	 * 0<=a1-b4<=20 gives "unclosed", and going back to 0<=b1-a4<=20 restores "true".
	 */
	@Test
	void changedConstraintsAreTakenIntoAccount() throws IOException {
		open("loop.xmi");
		assertEquals("true", function.reachability("Order", log));
		pc.mss.setConstraints("0<=a1-b4<=20");
		assertEquals("unclosed", function.reachability("Order", log));
		pc.mss.setConstraints("0<=b1-a4<=20");
		assertEquals("true", function.reachability("Order", log));
	}

	@Test
	void loopConditions() throws IOException {
		open("loop.xmi");
		// loop.xmi has one loop, whose members come back in the order Login, Order.
		assertEquals(1, pc.mss.loopset.size());
		List<String> loop = new ArrayList<String>();
		for (Node n : pc.mss.loopset.get(0))
			loop.add(n.name);
		assertEquals(List.of("Login", "Order"), loop);

		open("unl.xmi");
		assertEquals("undecided", function.reachability("B", log));

		// Wait, in the loop Wait^Order, names no sequence diagram.
		open("gap.xmi");
		assertEquals("true", function.reachability("Order", log));
		// loopClosed is read after reachability has run. gap.xmi stays unclosed, yet Order is
		// reported reachable both before and after adding 0<=b1-b4.
		assertEquals(false, pc.mss.loopClosed);
		pc.mss.setConstraints("0<=b1-b4");
		assertEquals("true", function.reachability("Order", log));
	}

	@Test
	void aCheckWritesThePathAndTheVerdictToTheLog() throws IOException {
		open("shop.xmi");
		function.reachability("Order", log);
		String text = Files.readString(Paths.get(log));
		// The spacing between the path and SUCCESS! is matched exactly, so any change to the log
		// layout breaks these checks.
		assertTrue(text.contains("Login Order     SUCCESS!"), text);
		assertTrue(text.contains("The node Order is reachable!"), text);

		function.maxbounded("b1", "a1", "5", log);
		text = Files.readString(Paths.get(log));
		assertTrue(text.contains("Login Order     FAIL!"), text);
		assertTrue(text.contains("The bounded delay problem is NOT satisfied!"), text);
	}

	@Test
	void parseConstraintsReadsFactorsBoundsAndRejectsWhatItCannotRead() {
		List<Variable> v = Function.parseConstraints("0<=2(a-b)<=5");
		assertEquals(4, v.size());
		assertEquals("lowerbound", v.get(0).name);
		assertEquals(0, v.get(0).coefficient);
		assertEquals("upperbound", v.get(1).name);
		assertEquals(5, v.get(1).coefficient);
		assertEquals("a", v.get(2).name);
		assertEquals(2, v.get(2).coefficient);
		assertEquals("b", v.get(3).name);
		assertEquals(-2, v.get(3).coefficient);

		v = Function.parseConstraints("x<=a-b");
		assertEquals(2, v.size());
		assertEquals("a", v.get(0).name);
		assertEquals(1, v.get(0).coefficient);
		assertEquals("b", v.get(1).name);
		assertEquals(-1, v.get(1).coefficient);

		assertNull(Function.parseConstraints("nonsense"));
	}

	@Test
	void generateEventOrdersReceivesBeforeTheEndAndBeforeTheRolesLaterSend() throws IOException {
		open("shop.xmi");
		bMSC login = diagram("Login");
		login.generateEvent();
		List<String> pairs = new ArrayList<String>();
		for (OrderPair op : login.orderPair)
			pairs.add(op.predecessor.name + "<" + op.successor.name);
		assertEquals(List.of("a2<wa", "a4<wa", "a2<a3"), pairs);
	}

	@Test
	void anUnboundedProgramFailsTheCheck() throws IOException {
		open("shop.xmi");
		bMSC login = diagram("Login");
		login.setConstraints("1<=a2-a1<=3\n1<=a4-a3<=3");
		assertEquals("false", function.conformance("Login^Order", "0<=b1-a1<=30", log));
	}
}
