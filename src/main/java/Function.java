/*
 * Decides timing questions over a graph of scenario nodes. A depth-first walk from mss.initial
 * along the mss.succ edges collects paths that reach mss.finalNode. The basic MSCs referenced by a
 * path's nodes become one linear program whose variables are event occurrences;
 * addGeneralConstraints plus addConstraints or bAddConstraints fill in the rows, and DenseSimplex
 * from the drasys OR library tests feasibility or finds a minimum or maximum. asyncCheck,
 * boundedCheck and pathCheck hand each path to bReach, bConform or bBounded, while reachability,
 * conformance, minbounded and maxbounded build their programs inline. Verdicts are appended to the
 * caller's log file and returned as status strings such as "true", "false", "notExist",
 * "inputError", "unclosed" or "undecided", and the checks write back to mss through its
 * hasMatchMSSConstraints flag and the owner fields of its constraint terms.
 */
import drasys.or.mp.InfeasibleException;
import drasys.or.mp.NoSolutionException;
import drasys.or.mp.Problem;
import drasys.or.mp.SizableProblemI;
import drasys.or.mp.UnboundedException;
import drasys.or.mp.lp.DenseSimplex;
import drasys.or.mp.lp.LinearProgrammingI;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps no state of its own beyond the two references below; each check builds its paths afresh,
 * so calls interact only through what they leave on mss and on the charts they touch.
 */
public class Function  {
    /**
     * Graph under check: nodes, successor edges, initial and final nodes, loop lists and flags,
     * MSS-wide constraints and message delay specs. It is also written to, through
     * hasMatchMSSConstraints and the owner fields of its constraint terms.
     */
    MSS mss;
    /**
     * Basic MSCs searched by matchMSSConstraints for the chart that holds each term of an MSS-wide
     * constraint; null entries are skipped there.
     */
    ArrayList<bMSC> basicMSCs;

    /**
     * Stores both references as given; nothing is checked or copied, so later changes to either
     * object are seen by every check.
     */
    public Function(MSS mss,ArrayList<bMSC> basicMSCs){
        this.mss=mss;
        this.basicMSCs=basicMSCs;
    }

    /**
     * Turns a constraint text of the form lower<=expression<=upper into a list of Variable
     * entries: each bound becomes a pseudo-variable named "lowerbound" or "upperbound" whose
     * coefficient holds the bound, followed by one entry per event name with its summed
     * coefficient. For "0<=2(e1-e2)<=5" the result is lowerbound 0, upperbound 5, e1 with 2 and e2
     * with -2. A bound that does not parse as a number is dropped silently, and null comes back
     * when nothing at all was produced.
     */
    public static ArrayList<Variable> parseConstraints(String text){
        // index is the scan position in the expression and last the start of the text not yet
        // consumed; the slice from last to index is either the coefficient before a '(' or the
        // pair of names before a ')'.
        int index=0;
        int last=0;
        // Coefficient applied to the next bracketed pair; it stays 1 for an expression without
        // brackets.
        double prefix=1;
        boolean leftbrace=false;
        // Becomes false once any ')' has been seen and then chooses the bracketed reading over the
        // plain "x-y" reading below.
        boolean noBrace=true;

        ArrayList<Variable> linear=new ArrayList<Variable>();
        // Splitting on "<=" gives at most three parts. An upper bound is read only from the third
        // part, so a text with just an upper bound has to begin with "<=" to leave the first part
        // empty, as in "<=a-b<=3"; with "a-b<=3" the expression would be read from "3".
        String[] part=text.split("<=");

            // The first part counts as a lower bound only if it parses as a double; otherwise it
            // is ignored and is not read as part of the expression.
            if(part.length>0&&!part[0].equals("")) {
                String s = part[0];
                try {
                    double l = Double.parseDouble(s);
                    linear.add(new Variable("lowerbound", l));
                } catch (Exception e) {
                }
            }
            // The third part is the upper bound under the same rule: parsed as a double or
            // ignored.
            if(2<part.length) {
                String s = part[2];
                try{
                    double l = Double.parseDouble(s);
                    linear.add(new Variable("upperbound",l));
                }catch (Exception e){}
            }
            // Bracketed form: each k(x-y) adds k to x and -k to y, and repeated names accumulate.
            // Trace for "(a-b)+2(a-c)": the first '(' has an empty prefix, so a gets 1 and b -1;
            // the slice "+2" before the second '(' parses to 2, so a becomes 3 and c gets -2.
            if(1<part.length) {
                String t = part[1];

                while (index < t.length()) {
                    char c = t.charAt(index);
                    // The text between the previous ')' (or the start) and this '(' is the sign or
                    // coefficient of the bracket.
                    if (c == '(') {
                        if (!leftbrace) {
                            leftbrace = true;
                        }
                        String s = t.substring(last, index);
                        // An empty slice or "+" gives 1 and "-" gives -1; anything else is parsed,
                        // and a parse failure leaves 0, which quietly zeroes that bracket's terms.
                        if (s.equals("+") || s.equals("")) prefix = 1;
                        else if(s.equals("-")) prefix=-1;
                        else {
                            double l = 0;
                            try {
                                l = Double.parseDouble(s);
                            } catch (Exception e) {
                            }
                            prefix = l;
                        }
                        // Move past '(' so the next slice holds only the names inside the
                        // brackets.
                        last = index + 1;
                    } else if (c == ')') {
                        noBrace = false;
                        if (leftbrace) {
                            leftbrace = false;
                        }

                        // Slice between '(' and ')', expected to be two names joined by '-'.
                        String s = t.substring(last, index);

                        // The first name gets +prefix and the second -prefix. A slice with no '-'
                        // has only one element, so twoVariables[1] is out of range and the call
                        // throws.
                        String[] twoVariables = s.split("-");
                        String name=twoVariables[0];
                        boolean found=false;
                        // Linear search so a name seen before has its coefficient increased
                        // instead of gaining a second entry.
                        for(Variable v:linear){
                            if (name.equals(v.name)) {
                                v.coefficient += prefix;
                                found=true;
                                break;
                            }
                        }
                        // A new name is appended, keeping the order in which names first appear
                        // after any bound entries.
                        if(!found) linear.add(new Variable(name,prefix));

                        name=twoVariables[1];
                        found=false;
                        for(Variable v:linear){
                            if (name.equals(v.name)) {
                                v.coefficient += prefix*-1;
                                found=true;
                                break;
                            }
                        }
                        if(!found) linear.add(new Variable(name,prefix*-1));

                        // Move past ')' so the following '+', '-' or number becomes the next
                        // coefficient slice.
                        last = index + 1;
                    }
                    index++;
                }

                // Plain form "x-y": a new first name gets 1 and a new second name -1, while a name
                // already listed has prefix added to it whichever side it is on. A third or later
                // name that is new is dropped.
                if (noBrace) {
                    String[] twoVariables = t.split("-");
                    for (int i = 0; i < twoVariables.length; i++) {
                        String name = twoVariables[i];
                        boolean found=false;
                        for (Variable v : linear) {
                            if (name.equals(v.name)) {
                                v.coefficient += prefix;
                                found=true;
                                break;
                            }
                        }
                        if(!found) {
                            if (i == 0) linear.add(new Variable(name, 1));
                            if (i == 1) linear.add(new Variable(name, -1));
                        }
                    }
                }
            }

        // An empty list means the text held neither a parsable bound nor an expression. The
        // callers call size() on the result directly.
        if(linear.size()==0){
            return null;
        }

        return linear;
    }


    /**
     * Builds the path for the second check pass when loops are not closed. Each chart-bearing node
     * is cloned; when a node starts a SingleLoop whose left set holds an earlier node of the walk,
     * or failing that whose right set holds a later one, clones of the matching mss.loopset entry
     * are put before it. The start node so appears inside the inserted loop and again as itself.
     * Repeated charts are then renamed as in consummatePath, so each occurrence gets its own event
     * variables.
     */
    private ArrayList<Node> createTransformedPath(LinkedList<Node> list) {
        ArrayList<Node> path=new ArrayList<Node>();
        for (int i = 0; i <list.size() ; i++) {
            Node n=list.get(i);
            // Nodes without a chart are left out of the path, as in consummatePath.
            if(n.ref!=null){
                // The label lets an insertion end the scan over every SingleLoop for this node, so
                // at most one loop is inserted per node.
                l1:for (int j = 0; j <mss.singleLoopList.size() ; j++) {
                    SingleLoop single=mss.singleLoopList.get(j);
                    if(n.id.equals(single.startNode.id)){
                        // Earlier nodes of the walk are compared with the loop's left set first;
                        // the right side is tried only when no left match led to an insertion.
                        for (int k = i-1; k >=0 ; k--) {
                            Node left=list.get(k);
                            for (int kp = 0; kp <single.left.size() ; kp++) {
                                if(left.id.equals(single.left.get(kp).id)){
                                    for(int kl=0;kl<mss.loopset.size();kl++){
                                        // The loop inserted is the loopset entry whose first node
                                        // is this start node; if none is, the search goes on and
                                        // nothing is inserted.
                                        if(single.startNode.id.equals(mss.loopset.get(kl)[0].id)){
                                            Node[] loop=mss.loopset.get(kl);
                                            for (int ke = 0; ke <loop.length ; ke++) {
                                                // Cloned so that later setRef calls on path entries
                                                // leave the MSS's own loop nodes unchanged.
                                                Node clone = new Node(loop[ke].name, loop[ke].id);
                                                clone.setRef(loop[ke].ref);
                                                path.add(clone);
                                            }
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }
                        // Same insertion, triggered by a node after the start node in the walk
                        // that belongs to the loop's right set.
                        for (int k = i+1; k <list.size() ; k++) {
                            Node right=list.get(k);
                            for (int kp = 0; kp <single.right.size() ; kp++) {
                                if(right.id.equals(single.right.get(kp).id)){
                                    for(int kl=0;kl<mss.loopset.size();kl++){
                                        if(single.startNode.id.equals(mss.loopset.get(kl)[0].id)){
                                            Node[] loop=mss.loopset.get(kl);
                                            for (int ke = 0; ke <loop.length ; ke++) {
                                                Node clone = new Node(loop[ke].name, loop[ke].id);
                                                clone.setRef(loop[ke].ref);
                                                path.add(clone);
                                            }
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                // The node itself comes after any inserted loop, preserving walk order.
                Node clone = new Node(n.name, n.id);
                clone.setRef(n.ref);
                path.add(clone);
            }
        }

        // A chart whose eventName equals that of an earlier entry is replaced with the result of
        // changeEventName. b is updated inside the inner loop, so each further earlier match is
        // tested against, and calls changeEventName on, the replacement.
        for (int i = 0; i <path.size() ; i++) {
            Node n=path.get(i);
            bMSC b=n.ref;
            for (int j = 0; j <i ; j++) {
                Node np=path.get(j);
                bMSC bp=np.ref;
                if(b.eventName.equals(bp.eventName)){
                    b=b.changeEventName();
                    n.setRef(b);
                }
            }
        }



        return path;
    }

    /**
     * Walks each path from mss.initial to mss.finalNode that repeats no node and checks each
     * complete path by Type: "reach" with bReach on node name param1, "conform" with bConform on
     * sequence param1 and constraint param2, "bounded" with bBounded on events param1 and param2
     * and bound param3. isSync is passed as false, so bAddConstraints supplies the ordering. For
     * "reach" one feasible path ends the search with "true"; for the other types one failing path
     * ends it with "false".
     */
    public String asyncCheck(String Type, String log, String param1, String param2, String param3, boolean isMin) {
        boolean exist=false;
        // currentpath is the depth-first stack and root its top; last is the node most recently
        // pushed, popped or found already on the stack.
        LinkedList<Node> currentpath=new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root=mss.initial;
        Node last=mss.initial;
        // When set, the next scan of root's edges must first pass the edge into last and then take
        // the edge after it.
        boolean refLast=false;
        // Each iteration pushes a successor of root, notes a repeat, or pops root once its edges
        // are used up.
        do{
            root=currentpath.getLast();

            boolean hasNext=false;
            // Edges are tried in mss.succ array order. With refLast false the first edge out of
            // root is taken; with refLast true the scan finds the edge into last, clears refLast,
            // and the next edge out of root later in the array is taken. Example: with R->A before
            // R->B, after A is popped the scan passes R->A and takes R->B.
            for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].pre.equals(root.id)){
                    if(refLast==false){
                            hasNext = true;
                            Node next = mss.succ[i].sucNode;
                            int index = -1;
                            for (int j = 0; j < currentpath.size(); j++) {
                                Node current = currentpath.get(j);
                                if (current.id.equals(next.id)) {
                                    index = j;
                                    break;
                                }
                            }
                            // A successor already on the stack is not pushed; refLast with
                            // last=next makes the next iteration skip that edge, so no path
                            // repeats a node.
                            if (index < 0) {
                                currentpath.add(next);
                                refLast = false;
                            } else {
                                refLast = true;
                            }
                            // Set for pushes and repeats alike, so the skip logic finds the right
                            // edge in both cases.
                            last = next;
                            break;
                        }
                    else if(refLast==true){
                        if(mss.succ[i].suc.equals(last.id)){
                            hasNext = false;
                            refLast = false;
                        }
                    }
                }
            }

            // True when the edge just taken leads to the final node, so each complete path is
            // checked once as its last node is reached.
            if(hasNext&&last.id.equals(mss.finalNode.id)){
                if(Type.equals("reach")){
                    String result=bReach(currentpath,param1,log,false);
                    // A path containing param1 with infeasible timing only records that a definite
                    // answer was reached; the search goes on in case another path is feasible.
                    if(result.equals("false")) exist=true;
                    if(result.equals("true")){
                        try {
                            // Each verdict opens the log in append mode, so results of successive
                            // checks accumulate; write errors are ignored and do not change the
                            // returned value.
                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                            pw.println("The problem is satisfied!");
                            pw.println("**********" + new Date().toString() + "**********");
                            pw.flush();
                            pw.close();
                        } catch (IOException e) {}
                        return "true";
                    }
                }

                if(Type.equals("conform")){
                    String result=bConform(currentpath,param1,param2,log,false);
                    // For conformance and bounded delay a single failing path settles the answer.
                    if(result.equals("false")) {
                        try {
                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                            pw.println("The problem is NOT satisfied!");
                            pw.println("**********" + new Date().toString() + "**********");
                            pw.flush();
                            pw.close();
                        } catch (IOException e) {}
                        return "false";
                    }
                    // Passing paths only mark that at least one path was checked; the verdict
                    // waits for the walk to end.
                    if(result.equals("true")) exist=true;
                }
                if(Type.equals("bounded")){
                    String result=bBounded(currentpath,isMin,param1,param2,param3,log,false);
                    if(result.equals("false")) {
                        try {
                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                            pw.println("The problem is NOT satisfied!");
                            pw.println("**********" + new Date().toString() + "**********");
                            pw.flush();
                            pw.close();
                        } catch (IOException e) {}
                        return "false";
                    }
                    if(result.equals("true")) exist=true;
                }
            }

            // No unused edge is left out of root: pop it and set refLast so its parent resumes
            // after the edge that led here. The walk ends when the stack is empty.
            if(hasNext==false){
                last=currentpath.removeLast();
                refLast=true;
            }
        }while(currentpath.size()!=0);

        // For "reach", exist means paths containing param1 were checked and none was feasible; for
        // the other two types it means at least one path was checked and none failed.
        if(exist){
            if(Type.equals("reach")) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is NOT satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "false";
            }
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The problem is satisfied!");
                pw.println("**********" + new Date().toString() + "**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {}
            return "true";
        }

        // Reached when no checked path gave a definite answer, for instance when no path contains
        // the node or sequence asked for, or Type matches none of the three.
        return "notExist";
    }

    /**
     * Depth-limited form of asyncCheck: nodes may repeat on a path, so cycles are unrolled, and
     * kStr bounds the number of edges pushed beyond mss.initial. isSync is passed on so the path
     * checks choose between addConstraints and bAddConstraints. The verdict rules for "reach",
     * "conform" and "bounded" match asyncCheck; a kStr that is not an integer gives "inputError"
     * before any walk.
     */
    public String boundedCheck(String Type, String kStr, String log, String param1, String param2, String param3, boolean isMin, boolean isSync) {
        // k is the remaining depth: each push takes one and each pop gives one back, so it equals
        // kStr minus the number of nodes above mss.initial on the stack.
        int k=0;
        try{
            k=Integer.parseInt(kStr);
        }catch (Exception e){
            return "inputError";
        }

        boolean exist = false;
        LinkedList<Node> currentpath = new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root = mss.initial;
        Node last = mss.initial;
        boolean refLast = false;
        do {
            root = currentpath.getLast();

            boolean hasNext = false;
            // Same edge-order traversal as asyncCheck: refLast makes the scan pass the edge into
            // last and take the next edge out of root.
            for (int i = 0; i < mss.succ.length; i++) {
                if (mss.succ[i].pre.equals(root.id)) {
                    if (refLast == false) {
                            hasNext = true;
                            Node next = mss.succ[i].sucNode;
                            // Unlike asyncCheck there is no test for a node already on the stack:
                            // a cycle is followed until k runs out.
                            currentpath.add(next);
                            k--;
                            refLast = false;
                            last = next;
                            break;
                        }
                    else if (refLast == true) {
                        if (mss.succ[i].suc.equals(last.id)) {
                            hasNext = false;
                            refLast = false;
                        }
                    }
                }
            }

            // Paths are checked when the final node is pushed, including the push that uses up the
            // last unit of k, because the depth test comes after this block.
            if (hasNext&&last.id.equals(mss.finalNode.id)) {
                if(last.id.equals(mss.finalNode.id)) {
                    if (Type.equals("reach")) {
                        String result = bReach(currentpath, param1, log,isSync);
                        if (result.equals("false")) exist = true;
                        if (result.equals("true")) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("The problem is satisfied!");
                                pw.println("**********" + new Date().toString() + "**********");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }
                            return "true";
                        }
                    }

                    if (Type.equals("conform")) {
                        String result = bConform(currentpath, param1, param2, log,isSync);
                        if (result.equals("false")) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("The problem is NOT satisfied!");
                                pw.println("**********" + new Date().toString() + "**********");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }
                            return "false";
                        }
                        if (result.equals("true")) exist = true;
                    }
                    if (Type.equals("bounded")) {
                        String result = bBounded(currentpath, isMin, param1, param2, param3, log,isSync);
                        if (result.equals("false")) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("The problem is NOT satisfied!");
                                pw.println("**********" + new Date().toString() + "**********");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }
                            return "false";
                        }
                        if (result.equals("true")) exist = true;
                    }
                }
            }

            // A forced pop at k<=0 puts the search in return mode, so the next scan goes on with
            // the sibling edge after the popped node.
            if (hasNext == false||k<=0) {
                // Example with kStr "2": initial->A leaves k at 1, A->B leaves it at 0, B is
                // checked if it is final and then popped at once, restoring 1. kStr "0" and "1"
                // both allow exactly one edge, since a push is made before k is tested.
                last = currentpath.removeLast();
                refLast = true;
                k++;
            }
        } while (currentpath.size() != 0);

        // Same final verdict as asyncCheck: for "reach" exist means no checked path was feasible,
        // otherwise that no checked path failed.
        if (exist) {
            if (Type.equals("reach")) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is NOT satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {
                }
                return "false";
            }
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The problem is satisfied!");
                pw.println("**********" + new Date().toString() + "**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "true";
        }

        return "notExist";
    }

    /**
     * Checks one path spelled out in checkpath instead of searching the graph. Node names are
     * joined by '^', one part in parentheses is a loop body repeated k times, and names are looked
     * up in mss.node; for "A^B(C^D)E" with kStr "2" the path is A B C D C D E. An empty kStr means
     * no repetitions and a non-integer one gives "inputError". The path goes to bReach, bConform
     * or bBounded by Type; any outcome other than "true" or "false" returns "notExist".
     */
    public String pathCheck(String Type, String kStr, String checkpath, String log, String param1, String param2, String param3,boolean isMin,boolean isSync) {
        int k=0;
        // kStr may be empty, leaving k at 0 so the loop body is left out.
        if(!kStr.equals("")){
            try{
                k=Integer.parseInt(kStr);
            }catch (Exception e){
                return "inputError";
            }}

        String[] firstBrace=new String[0];
        String[] secondBrace=new String[0];

        String[] beforeLoop=new String[0];
        String[] loop=new String[0];
        String[] afterLoop=new String[0];

        // Split on '(' and then ')' into before, loop body and after. Only firstBrace[1] is read,
        // so for "A(B)C(D)E" the text after the second '(' is ignored.
        firstBrace=checkpath.split("\\(");
        if(firstBrace.length>=2){
            // Limit -1 keeps the trailing empty piece, so secondBrace has two elements even when
            // ')' ends the string as in "A(B)"; without it secondBrace[1] would be out of range.
            secondBrace=firstBrace[1].split("\\)",-1);
            loop=secondBrace[0].split("\\^");
            afterLoop=secondBrace[1].split("\\^");
        }
        // Without any '(' the whole string is the part before the loop, and loop and afterLoop
        // stay empty.
        beforeLoop=firstBrace[0].split("\\^");

        // The capacity is only an initial size for the list; it grows as needed.
        ArrayList<Node> currentpath=new ArrayList<Node>(beforeLoop.length+loop.length*k+afterLoop.length);
        // A name matching no node is skipped silently, so a misspelt name shortens the path
        // instead of failing; with duplicate names the first node in mss.node is used.
        for (int i = 0; i < beforeLoop.length; i++) {
            for (int j = 0; j < mss.node.length; j++) {
                if(mss.node[j].name.equals(beforeLoop[i])){
                    currentpath.add(mss.node[j]);
                    break;
                }
            }
        }

        ArrayList<Node> loopList=new ArrayList<Node>(loop.length);
        for (int i = 0; i < loop.length; i++) {
            for (int j = 0; j < mss.node.length; j++) {
                if(mss.node[j].name.equals(loop[i])){
                    loopList.add(mss.node[j]);
                    break;
                }
            }
        }
        // The same loop node objects are appended k times; consummatePath later clones them and
        // renames the repeated charts.
        while(k>0){
            currentpath.addAll(loopList);
            k--;
        }

        for (int i = 0; i < afterLoop.length; i++) {
            for (int j = 0; j < mss.node.length; j++) {
                if(mss.node[j].name.equals(afterLoop[i])){
                    currentpath.add(mss.node[j]);
                    break;
                }
            }
        }

        // Unlike asyncCheck, "false" from bReach is final here since there is only one path to
        // check.
        if(Type.equals("reach")){
            String result=bReach(currentpath,param1,log,isSync);
            if(result.equals("false")) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is NOT satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "false";
            }
            if(result.equals("true")){
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "true";
            }
        }

        if(Type.equals("conform")){
            String result=bConform(currentpath,param1,param2,log,isSync);
            if(result.equals("false")) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is NOT satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "false";
            }
            if(result.equals("true")){
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "true";
            }
        }

        if(Type.equals("bounded")){
            String result=bBounded(currentpath,isMin,param1,param2,param3,log,isSync);
            if(result.equals("false")) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is NOT satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "false";
            }
            if(result.equals("true")){
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    pw.println("The problem is satisfied!");
                    pw.println("**********" + new Date().toString() + "**********");
                    pw.flush();
                    pw.close();
                } catch (IOException e) {}
                return "true";
            }
        }

        return "notExist";
    }

    /**
     * Checks whether path holds a node named vName and, if so, whether all timing constraints of
     * the path can hold together. Without vName on the path nothing is logged and "notExist" is
     * returned. The program has an all-zero objective, so it acts as a feasibility test: a solved
     * problem gives "true", and NoSolution, Unbounded, Infeasible or any other exception gives
     * "false".
     */
    private String bReach(List<Node> currentpath, String vName, String log,boolean isSync) {
        boolean exist=false;
        for (int i = 0; i <currentpath.size() ; i++) {
            if(vName.equals(currentpath.get(i).name)){
                exist=true;
                break;
            }
        }

        if(exist==true) {

            // Works on clones with renamed repeated charts, so each occurrence of a chart gets its
            // own variables.
            ArrayList<Node> path=consummatePath(currentpath);

            // Sizes given to Problem: one constraint per MSS-wide and per-chart constraint, one
            // variable per event. generateEvent is called on each chart before its event array is
            // counted here and before variables are created below.
            int consNum=mss.consArray.size();
            int varNum=0;
            for (int i = 0; i <path.size() ; i++) {
                Node node=path.get(i);
                bMSC b=node.ref;
                b.generateEvent();
                consNum+=b.consArray.size();
                varNum+=b.event.length;
            }
            SizableProblemI prob = new Problem(consNum, varNum);
            // The "lp.isMaximize" metadata entry chooses minimisation.
            prob.getMetadata().put("lp.isMaximize", "false");

            try {
                for (int i = 0; i <path.size() ; i++) {
                    Node n=path.get(i);
                    bMSC b=n.ref;
                    for (int j = 0; j <b.event.length ; j++) {
                        // Every event of every chart gets a variable, registered under event.name,
                        // with objective coefficient 0; the constraint methods address the same
                        // names.
                        prob.newVariable(b.event[j].name).setObjectiveCoefficient(0.0);
                    }
                }
                // isSync chooses the ordering between charts: addConstraints makes the last event
                // of a chart come no later than the next chart's sends, bAddConstraints adds
                // per-process orders from generateGlobalOrder.
                if(isSync) addConstraints(prob,path);
                else bAddConstraints(prob,path);
                LinearProgrammingI lp = new DenseSimplex(prob);
                double ans = lp.solve();

                // With every objective coefficient 0 the optimum of a solved problem is 0, so this
                // test passes whenever solve returns normally.
                if(ans>=0){
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        // Path names and the verdict share one log line: print for the names,
                        // println for the verdict.
                        for (int k = 0; k <path.size() ; k++) {
                            Node node=path.get(k);
                            pw.print(node.name+" ");
                        }
                        pw.println("    SUCCESS!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                        // A log write failure still reports the path as feasible.
                        return "true";
                    }
                    return "true";
                }
                else return "notExist";

            } catch (NoSolutionException e) {
                // Every solver exception is reported alike: the path line ends in FAIL! and
                // "false" is returned.
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        pw.print(node.name+" ");
                    }
                    pw.println("    FAIL!");
                    pw.flush();
                    pw.close();
                } catch (IOException e1) {
                }
                return "false";
            } catch (UnboundedException e) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        pw.print(node.name+" ");
                    }
                    pw.println("    FAIL!");
                    pw.flush();
                    pw.close();
                } catch (IOException e1) {

                }
                return "false";
            } catch (InfeasibleException e) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        pw.print(node.name+" ");
                    }
                    pw.println("    FAIL!");
                    pw.flush();
                    pw.close();
                } catch (IOException e1) {

                }
                return "false";
            } catch (Exception e) {
                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        pw.print(node.name+" ");
                    }
                    pw.println("    FAIL!");
                    pw.flush();
                    pw.close();
                } catch (IOException e1) {

                }
                return "false";
            }

        }

        return "notExist";
    }

    /**
     * For each place where the '^'-separated node names in s appear consecutively in the path,
     * bounds the linear expression in t over the events of that stretch. With a lower bound the
     * expression is minimised and a minimum below it fails; with an upper bound it is maximised
     * and a maximum above it fails. Each match is checked; "true" means at least one match and no
     * failure, "notExist" that s never matched.
     */
    private String bConform(List<Node> currentpath, String s, String t, String log,boolean isSync) {
        ArrayList<Node> path=consummatePath(currentpath);

        // Bounds arrive as the "lowerbound" and "upperbound" entries; the other entries are the
        // expression's terms keyed by event actualName.
        ArrayList<Variable> constrain=parseConstraints(t);
        String[] seq=s.split("\\^");

        boolean exist=false;

        // A candidate starts at each path entry named like the first sequence name.
        for (int i = 0; i <path.size() ; i++) {
            if(path.get(i).name.equals(seq[0])) {
                // The match needs seq.length entries from i on; this length test keeps
                // path.get(j+i) in range.
                if(path.size()-i>=seq.length) {
                    boolean success=true;
                    for (int j = 0; j <seq.length ; j++) {
                        if(!seq[j].equals(path.get(j+i).name)) {
                            success=false;
                            break;
                        }
                    }
                    if(success==false) continue;
                    // Path names go to the log without a newline; the SUCCESS! or FAIL! lines
                    // below end that line, and with both bounds present a second verdict line
                    // follows.
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        for (int ik = 0; ik <path.size() ; ik++) {
                            Node node=path.get(ik);
                            pw.print(node.name+" ");
                        }
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                    }
                    exist=true;
                    int consNum=mss.consArray.size();
                    int varNum=0;
                    for (int ip = 0; ip <path.size() ; ip++) {
                        Node node=path.get(ip);
                        bMSC b=node.ref;
                        b.generateEvent();
                        consNum+=b.consArray.size();
                        varNum+=b.event.length;
                    }
                    // A t with neither bound still counts as a match but solves nothing.
                    Variable low=null;
                    Variable up=null;
                    for (int j = 0; j <constrain.size() ; j++) {
                        Variable var=constrain.get(j);
                        if(var.name.equals("lowerbound")) low=var;
                        else if(var.name.equals("upperbound")) up=var;
                    }

                    // Lower bound: minimise the expression over all feasible schedules; a minimum
                    // below low.coefficient shows a feasible schedule that breaks the bound.
                    if(low!=null) {
                        try {
                            SizableProblemI prob = new Problem(consNum, varNum);
                            prob.getMetadata().put("lp.isMaximize", "false");

                            // Variables are registered in three groups, before the match, after it
                            // and inside it, which together cover each path index once; the order
                            // does not matter since constraints address variables by name.
                            for (int j = 0; j < i; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }

                            for (int j = i+seq.length; j <path.size() ; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }


                            // Inside the match, events whose actualName equals a term of t take
                            // that term's coefficient; every other event gets 0.
                            for (int j = i; j < i+seq.length; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    boolean isIn=false;
                                    for (int k = 0; k <constrain.size() ; k++) {
                                        // Terms match on actualName, the name written in t, while
                                        // the variable itself is registered under event.name; the
                                        // first matching term sets the coefficient.
                                        if(b.event[jp].actualName.equals(constrain.get(k).name)){
                                            prob.newVariable(b.event[jp].name).setObjectiveCoefficient(constrain.get(k).coefficient);
                                            isIn=true;
                                            break;
                                        }
                                    }
                                    if(isIn==false) prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }

                            if(isSync) addConstraints(prob,path);
                            else bAddConstraints(prob,path);

                            LinearProgrammingI lp = new DenseSimplex(prob);
                            double ans = lp.solve();

                            // Strict test: a minimum exactly equal to the bound passes.
                            if(ans<low.coefficient){
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    pw.println("    FAIL!");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            }

                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    SUCCESS!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }

                        } catch (NoSolutionException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (UnboundedException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (InfeasibleException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (Exception e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        }
                    }

                    // Upper bound: the same problem maximised, failing when the maximum exceeds
                    // up.coefficient; a lower-bound failure has already returned before this
                    // point.
                    if(up!=null){
                        try {
                            SizableProblemI prob = new Problem(consNum, varNum);
                            prob.getMetadata().put("lp.isMaximize", "true");

                            for (int j = 0; j < i; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }

                            for (int j = i+seq.length; j <path.size() ; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }


                            for (int j = i; j < i+seq.length; j++) {
                                bMSC b = path.get(j).ref;
                                for (int jp = 0; jp < b.event.length; jp++) {
                                    boolean isIn=false;
                                    for (int k = 0; k <constrain.size() ; k++) {
                                        if(b.event[jp].actualName.equals(constrain.get(k).name)){
                                            prob.newVariable(b.event[jp].name).setObjectiveCoefficient(constrain.get(k).coefficient);
                                            isIn=true;
                                            break;
                                        }
                                    }
                                    if(isIn==false) prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                }
                            }

                            if(isSync) addConstraints(prob,path);
                            else bAddConstraints(prob,path);
                            LinearProgrammingI lp = new DenseSimplex(prob);
                            double ans = lp.solve();

                            // Strict test: a maximum exactly equal to the bound passes.
                            if(ans>up.coefficient){
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    pw.println("    FAIL!");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            }

                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    SUCCESS!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }

                        } catch (NoSolutionException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (UnboundedException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (InfeasibleException e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        } catch (Exception e) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e1) {
                            }
                            return "false";
                        }
                    }
                }
            }
        }

        // Reached only when no match failed; exist distinguishes checked matches from a sequence
        // that never occurred.
        if(exist) return "true";

        return "notExist";
    }

    /**
     * Bounded-delay check on one path: pairs an occurrence of event paramep with a later
     * occurrence of event parame and optimises time(parame) minus time(paramep). With isMin the
     * minimum must not fall below paramd; otherwise the maximum must not exceed it. Events are
     * matched by actualName, and each pair found along the path is checked in turn. "true" means
     * at least one pair and no failure; an exception other than the solver's three gives
     * "inputError".
     */
    private String bBounded(List<Node> currentpath, boolean isMin,String parame, String paramep, String paramd, String log,boolean isSync) {
        ArrayList<Node> path=consummatePath(currentpath);

        // onlyEventName is called on every chart of the path before events are matched by
        // actualName; every entry has a chart because consummatePath drops the others.
        for (int g = 0; g <path.size() ; g++) {
            Node n=path.get(g);
            n.ref.onlyEventName();
        }

        boolean exist=false;
        // g jumps to the chart that held the matched parame (g=k below), so the next pair search
        // starts after that chart.
        l0:for (int g = 0; g < path.size(); g++) {

            String eStr="";
            String epStr="";
            bMSC basic=path.get(g).ref;
            // For each paramep event in chart g, later charts are scanned in order; parame inside
            // chart g itself is not considered.
            l1:for (int gf = 0; gf <basic.event.length ; gf++) {
                if(basic.event[gf].actualName.equals(paramep)){
                    epStr=basic.event[gf].name;
                    for (int k=g+1;k<path.size(); k++){
                        bMSC basicp=path.get(k).ref;
                        for (int kf = 0; kf < basicp.event.length ; kf++) {
                            // eStr is still empty throughout this scan, so each later paramep
                            // replaces epStr and the pair uses the paramep nearest before parame.
                            // Example: charts B1{p}, B2{p}, B3{q} with paramep p and parame q give
                            // the pair of B2's p and B3's q.
                            if(basicp.event[kf].actualName.equals(paramep)&&eStr.equals("")){
                                epStr=basicp.event[kf].name;
                            }
                            if(basicp.event[kf].actualName.equals(parame)){
                                eStr=basicp.event[kf].name;
                                g=k;
                                break l1;
                            }
                        }
                    }
                }
            }

            // Both names are required; a paramep with no later parame produces no check.
            if(!eStr.equals("")&&!epStr.equals("")){

                try {
                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        pw.print(node.name+" ");
                    }
                    pw.flush();
                    pw.close();
                } catch (IOException e) {
                }

                // Set before solving, so a pair that fails still counts as found, although the
                // "false" returned then makes this moot.
                exist=true;
                int consNum=mss.consArray.size();
                int varNum=0;
                for (int i = 0; i <path.size() ; i++) {
                    Node node=path.get(i);
                    bMSC b=node.ref;
                    if(b!=null) {
                        b.generateEvent();
                        consNum += b.consArray.size();
                        varNum += b.event.length;
                    }
                }
                SizableProblemI prob = new Problem(consNum, varNum);
                // isMin picks the direction: minimise to test a lower limit, maximise to test an
                // upper one.
                if(isMin) prob.getMetadata().put("lp.isMaximize", "false");
                else prob.getMetadata().put("lp.isMaximize", "true");

                try {
                    for (int i = 0; i <path.size() ; i++) {
                        bMSC b=path.get(i).ref;
                        // Objective +1 on the parame variable and -1 on the paramep variable, so
                        // its optimum is the extreme delay between the two events.
                        for (int j = 0; j <b.event.length ; j++) {
                            if(b.event[j].name.equals(eStr)){
                                prob.newVariable(b.event[j].name).setObjectiveCoefficient(1.0);
                            }else if(b.event[j].name.equals(epStr)){
                                prob.newVariable(b.event[j].name).setObjectiveCoefficient(-1.0);
                            }
                            else {
                                prob.newVariable(b.event[j].name).setObjectiveCoefficient(0.0);
                            }
                        }
                    }

                    if(isSync) addConstraints(prob,path);
                    else bAddConstraints(prob,path);
                    LinearProgrammingI lp = new DenseSimplex(prob);
                    double ans = lp.solve();
                    // paramd is parsed only after solving; a non-numeric value falls into the
                    // generic catch and yields "inputError".
                    double delay=Double.parseDouble(paramd);

                    if(isMin){
                        if(ans<delay) {
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    FAIL!");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                            }
                            return "false";
                        }

                        try {
                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                            pw.println("    SUCCESS!");
                            pw.flush();
                            pw.close();
                        } catch (IOException e) {
                        }
                        // A passing minimum moves on to the next pair; the maximising case reaches
                        // the same point by leaving the try normally.
                        continue l0;
                    }

                    if(ans>delay) {
                        try {
                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                            pw.println("    FAIL!");
                            pw.flush();
                            pw.close();
                        } catch (IOException e) {
                        }
                        return "false";
                    }

                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        pw.println("    SUCCESS!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                    }

                } catch (NoSolutionException e) {
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        pw.println("    FAIL!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e1) {
                    }
                    return "false";
                } catch (UnboundedException e) {
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        pw.println("    FAIL!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e1) {
                    }
                    return "false";
                } catch (InfeasibleException e) {
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        pw.println("    FAIL!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e1) {
                    }
                    return "false";
                } catch (Exception e) {
                    // Unlike the solver exceptions, this case writes no FAIL! line.
                    return "inputError";
                }
            }
        }
        if(exist) return "true";

        return "notExist";
    }

    /**
     * Copies the chart-bearing nodes of a walk into fresh Node objects, so replacing a clone's
     * chart leaves the MSS nodes untouched, then gives each repeated chart a renamed copy.
     * Example: a walk A, B, A whose nodes all have charts gives clones A, B, A, and the second A's
     * chart is replaced by the result of changeEventName because its eventName equals the first
     * A's.
     */
    private ArrayList<Node> consummatePath(List<Node> currentpath) {
            ArrayList<Node> path=new ArrayList<Node>();
            for (int i = 0; i <currentpath.size() ; i++) {
                Node n=currentpath.get(i);
                // Nodes without a chart, such as any start or end marker nodes, add no events and
                // are left out.
                if(n.ref!=null){
                    Node clone = new Node(n.name, n.id);
                    clone.setRef(n.ref);
                    path.add(clone);
                }
            }

        for (int i = 0; i <path.size() ; i++) {
            Node n=path.get(i);
            bMSC b=n.ref;
            for (int j = 0; j <i ; j++) {
                Node np=path.get(j);
                bMSC bp=np.ref;
                // The comparison uses the possibly renamed b, so a chart appearing three times is
                // compared against both earlier occurrences in turn.
                if(b.eventName.equals(bp.eventName)){
                    b=b.changeEventName();
                    n.setRef(b);
                }
            }
        }
        return path;
    }

    /**
     * For each MSS-wide constraint, the term with a positive coefficient is taken as e and the
     * term with coefficient 0 or less as ep; with more terms the last of each kind wins. For every
     * basic MSC holding an event whose actualName equals a term, that term's owner is set to the
     * chart's eventName, so when several charts hold it the last one in basicMSCs wins.
     * addGeneralConstraints uses these owners to find the charts on a path holding each term.
     */
    private void matchMSSConstraints(){
        for (int i = 0; i <basicMSCs.size() ; i++){
            bMSC b=basicMSCs.get(i);
            if(b!=null){
                // onlyEventName runs before the chart's event actualNames are compared.
                b.onlyEventName();
                for (int k = 0; k < mss.consArray.size(); k++) {
                    Variable e=null;
                    Variable ep=null;
                    ArrayList<Variable> con=mss.consArray.get(k);
                    for (int j = 0; j <con.size() ; j++) {
                        Variable var=con.get(j);
                        // The bound pseudo-variables carry numbers, not events, and take no owner.
                        if(var.name.equals("lowerbound")||var.name.equals("upperbound")) continue;
                        if(var.coefficient>0) e=var;
                        else ep=var;
                    }
                    for (int j = 0; j < b.event.length; j++) {
                        if(e.name.equals(b.event[j].actualName)){
                            e.owner=b.eventName;
                        }
                        if(ep.name.equals(b.event[j].actualName)){
                            ep.owner=b.eventName;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the constraints shared by both ordering modes, each named "c" plus a running number: a
     * time origin, each chart's own bounds, MSS-wide bounds between charts, message delays from
     * mss.comTime and each chart's order pairs. matchMSSConstraints runs only on the first call
     * for an MSS, guarded by its hasMatchMSSConstraints flag, so later calls reuse the owners set
     * then.
     */
    private void addGeneralConstraints(SizableProblemI prob , List<Node> path) throws Exception{
        if(mss.hasMatchMSSConstraints==false){
            matchMSSConstraints();
            mss.hasMatchMSSConstraints=true;
        }

        // Type codes handed to setType for the two kinds of constraint used in this class.
        final byte LTE = 11;
        final byte GTE = 12;

        // Numbering from sizeOfConstraints()+1 keeps names unique even if the caller has already
        // added constraints.
        int num=prob.sizeOfConstraints()+1;
        // An LTE and a GTE constraint with right side 0 on the first event of the first chart fix
        // its time at 0, giving all other events a common origin; an empty path or a first chart
        // without events throws here.
        String one=path.get(0).ref.event[0].name;
        prob.newConstraint("c"+num).setType(LTE).
                setRightHandSide(0.0);
        prob.setCoefficientAt("c" + num, one, 1.0);
        num++;

        prob.newConstraint("c"+num).setType(GTE).
                setRightHandSide(0.0);
        prob.setCoefficientAt("c" + num, one, 1.0);
        num++;

        // Per-chart bounds: a constraint with a lower bound becomes a GTE row and one with an
        // upper bound an LTE row over the same terms, so a two-sided constraint yields two rows.
        for (int pathIndex = 0; pathIndex <path.size() ; pathIndex++) {
            bMSC b=path.get(pathIndex).ref;
            for (int j = 0; j < b.consArray.size(); j++) {
                ArrayList<Variable> con=b.consArray.get(j);
                Variable low=null;
                Variable up=null;
                for (int k = 0; k <con.size() ; k++) {
                    Variable var=con.get(k);
                    if(var.name.equals("lowerbound")) low=var;
                    else if(var.name.equals("upperbound")) up=var;
                }
                if(low!=null){
                    prob.newConstraint("c"+num).setType(GTE).
                            setRightHandSide(low.coefficient);
                    for (int k = 0; k <con.size() ; k++) {
                        Variable va=con.get(k);
                        // Variables are named by the term name with the chart's eventAlias
                        // appended; this has to equal an event name registered by the caller or
                        // the row refers to an unknown variable.
                        if(!va.name.equals("lowerbound")&&!va.name.equals("upperbound")) prob.setCoefficientAt("c"+num, va.name + b.eventAlias, va.coefficient);
                    }
                    num++;
                }
                if(up!=null){
                    prob.newConstraint("c"+num).setType(LTE).
                            setRightHandSide(up.coefficient);
                    for (int k = 0; k <con.size() ; k++) {
                        Variable va=con.get(k);
                        if(!va.name.equals("lowerbound")&&!va.name.equals("upperbound")) prob.setCoefficientAt("c"+num, va.name + b.eventAlias, va.coefficient);
                    }
                    num++;
                }
            }
        }

        // MSS-wide bounds link an event of one chart with an event of an earlier chart on the
        // path.
        for (int conIndex = 0; conIndex < mss.consArray.size(); conIndex++) {
            ArrayList<Variable> con=mss.consArray.get(conIndex);
            Variable e=null;
            Variable ep=null;
            Variable low=null;
            Variable up=null;
            for (int j = 0; j <con.size() ; j++) {
                Variable var=con.get(j);
                if(var.name.equals("lowerbound")) low=var;
                else if(var.name.equals("upperbound")) up=var;
                else if(var.coefficient>0) e=var;
                else ep=var;
            }
            // lastIndex is the last position holding e's owner; the backward search for ep's owner
            // stops above it, so each occurrence of e's chart pairs with the nearest ep chart
            // since the previous one. Example: owners P E P P E at positions 0 to 4 give pairs
            // (1,0) and (4,3); with E P E only (2,1) is made, since position 0 has no earlier P.
            int lastIndex=-1;
            for (int j = 0; j <path.size() ; j++) {
                String eName="";
                String epName="";
                bMSC b=path.get(j).ref;
                if(e.owner.equals(b.eventName)){
                    eName=e.name+b.eventAlias;
                }
                if(!eName.equals("")){
                    // The search starts at j-1, so an ep held by the same chart occurrence as e is
                    // not paired with it.
                    l:for(int l=j-1;l>lastIndex;l--){
                        bMSC bpre=path.get(l).ref;
                        if(ep.owner.equals(bpre.eventName)){
                            epName=ep.name+bpre.eventAlias;
                            break l;
                        }
                    }
                    // Updated even when no ep chart was found, so a later e occurrence cannot
                    // reach back past this one.
                    lastIndex=j;
                }
                else continue;

                // Each pair gets a GTE row for a lower bound and an LTE row for an upper bound,
                // with the coefficients written in the MSS constraint.
                if(!eName.equals("")&&!epName.equals("")){
                    if(low!=null){
                        prob.newConstraint("c"+num).setType(GTE).
                                setRightHandSide(low.coefficient);
                        prob.setCoefficientAt("c"+num, eName, e.coefficient);
                        prob.setCoefficientAt("c"+num, epName, ep.coefficient);
                        num++;
                    }
                    if(up!=null){
                        prob.newConstraint("c"+num).setType(LTE).
                                setRightHandSide(up.coefficient);
                        prob.setCoefficientAt("c"+num,eName,e.coefficient);
                        prob.setCoefficientAt("c"+num,epName,ep.coefficient);
                        num++;
                    }
                }
            }
        }

        // constraints for the time delay of communication messages
        for (int pathIndex = 0; pathIndex < path.size(); pathIndex++) {
            bMSC b=path.get(pathIndex).ref;
            if(b==null) continue;
            // mss.comTime entries name processes, so the message's sender and receiver ids are
            // looked up in the chart's process list first.
            for (int j = 0; j < b.message.length; j++) {
                String send="";
                String receive="";
                Message m=b.message[j];
                //get the process name of this message
                for (int k = 0; k < b.process.length; k++) {
                    String pid=b.process[k].id;
                    if(m.sender.equals(pid)) send=b.process[k].name;
                    if(m.receiver.equals(pid)) receive=b.process[k].name;
                }
                //if the sender/receiver pair has a communication time specification
                for (int k = 0; k < mss.comTime.size(); k++) {
                    String[] timeSpec=mss.comTime.get(k);
                    // A spec [p, q, d] applies in either direction and adds receive time minus
                    // send time GTE d; a d that does not parse as a number is skipped.
                    if((send.equals(timeSpec[0])&&receive.equals(timeSpec[1]))
                            ||(send.equals(timeSpec[1])&&receive.equals(timeSpec[0]))){
                        String e=m.getSendEvent().name;
                        String ep=m.getReceiveEvent().name;
                        try{
                            double d=Double.parseDouble(timeSpec[2]);
                            prob.newConstraint("c"+num).setType(GTE).
                                    setRightHandSide(d);

                            // Send and receive events are addressed by their own name, without
                            // eventAlias.
                            prob.setCoefficientAt("c"+num, ep, 1.0);
                            prob.setCoefficientAt("c"+num, e, -1.0);
                            num++;
                        }catch (Exception e1){}
                    }
                }
            }
        }

        // constraints for order pairs of each basic MSC
        for (int pathIndex = 0; pathIndex <path.size() ; pathIndex++) {
            bMSC b=path.get(pathIndex).ref;
            if(b==null) continue;
            // Order pairs inside a chart: predecessor minus successor LTE 0, so the predecessor is
            // never later.
            ArrayList<OrderPair> orderPair=b.orderPair;
            for (int j = 0; j < orderPair.size(); j++) {
                OrderPair op=orderPair.get(j);
                prob.newConstraint("c"+num).setType(LTE).
                        setRightHandSide(0.0);
                prob.setCoefficientAt("c"+num,op.predecessor.name,1.0);
                prob.setCoefficientAt("c"+num,op.successor.name,-1.0);
                num++;
            }
        }

    }

    /**
     * Ordering for charts composed per process: the general constraints first, then each pair from
     * generateGlobalOrder as predecessor minus successor LTE 0. num is read again after
     * addGeneralConstraints so the names continue its sequence.
     */
    private void bAddConstraints(SizableProblemI prob , List<Node> path) throws Exception{
        addGeneralConstraints(prob,path);
        final byte LTE = 11;
        int num=prob.sizeOfConstraints()+1;

        ArrayList<OrderPair> orderPair=generateGlobalOrder(path);
        for (int j = 0; j < orderPair.size(); j++) {
            OrderPair op=orderPair.get(j);
            prob.newConstraint("c"+num).setType(LTE).
                    setRightHandSide(0.0);
            prob.setCoefficientAt("c"+num,op.predecessor.name,1.0);
            prob.setCoefficientAt("c"+num,op.successor.name,-1.0);
            num++;
        }
    }

    /**
     * Ordering for charts composed one after another: after the general constraints, the last
     * entry of each chart's event array must come no later than any send event of the next chart
     * on the path. Pairs where either chart is null are skipped.
     */
    private void addConstraints(SizableProblemI prob , List<Node> path) throws Exception {
        addGeneralConstraints(prob, path);
        final byte LTE = 11;
        int num = prob.sizeOfConstraints() + 1;

        // Only neighbours on the path are linked; order across longer distances follows by
        // transitivity of the rows.
        for (int i = 0; i < path.size() - 1; i++) {
            bMSC pre = path.get(i).ref;
            bMSC suc = path.get(i + 1).ref;
            if(pre==null||suc==null) continue;

            Event e1 = pre.event[pre.event.length - 1];
            for (int k = 0; k < suc.message.length; k++) {
                Event e2 = suc.message[k].getSendEvent();
                prob.newConstraint("c" + num).setType(LTE).
                        setRightHandSide(0.0);
                prob.setCoefficientAt("c" + num, e1.name, 1.0);
                prob.setCoefficientAt("c" + num, e2.name, -1.0);
                num++;
            }
        }
    }

    /**
     * Decides whether node vName lies on a path from mss.initial to mss.finalNode whose timing
     * constraints can all hold. Each complete path through it is checked as walked and, when loops
     * are not closed, also with loops inserted by createTransformedPath; the first feasible one
     * returns "true". Otherwise the answer is "notExist" when no path passed the node, "false"
     * when mss.loopUnlimited is set and "undecided" if not.
     */
    public String reachability(String vName, String log) {
        Node v=null;
        for (int m = 0; m < mss.node.length; m++) {
            if(vName.equals(mss.node[m].name)){
                v=mss.node[m];
                break;
            }
        }
        // An unknown node name is reported before any loop analysis or walk.
        if(v==null) return "inputError";

        mss.checkLoopCondition();
        // checkLoopCondition sets loopClosed and loopTransformable; with neither, the walk is not
        // attempted.
        if(mss.loopClosed==false&&mss.loopTransformable==false) return "unclosed";

        LinkedList<Node> currentpath=new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root=mss.initial;
        Node last=mss.initial;
        boolean refLast=false;
        boolean exist=false;
        do{
            root=currentpath.getLast();

            boolean hasNext=false;

            // Position of v on the stack, or -1; found before the edges are scanned and used by
            // the repeat test.
            int indexOfV=-1;
            for (int i = 0; i <currentpath.size() ; i++)
            {
                Node current=currentpath.get(i);
                if(current.id.equals(v.id)){
                    indexOfV=i;
                    break;
                }
            }

            for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].pre.equals(root.id)){
                    if(refLast==false){
                        hasNext = true;
                        Node next = mss.succ[i].sucNode;
                        int index = -1;
                        // Once v is on the path only nodes from v onward count as repeats, so a
                        // node visited before v may be entered again after it.
                        if(indexOfV>=0) {
                            for (int j = indexOfV; j < currentpath.size(); j++) {
                                Node current = currentpath.get(j);
                                if (current.id.equals(next.id)) {
                                    index = j;
                                    break;
                                }
                            }
                        }else {
                            for (int j = 0; j < currentpath.size(); j++) {
                                Node current = currentpath.get(j);
                                if (current.id.equals(next.id)) {
                                    index = j;
                                    break;
                                }
                            }
                        }
                        if (index < 0) {
                            currentpath.add(next);
                            refLast = false;
                        } else {
                            refLast = true;
                        }
                        last = next;
                        break;
                    }
                    else if(refLast==true){
                        if(mss.succ[i].suc.equals(last.id)){
                            hasNext = false;
                            refLast = false;
                        }
                    }
                }
            }

            // Only complete paths that contain v are checked.
            if(hasNext&&last.id.equals(mss.finalNode.id)&&indexOfV>=0){
                exist=true;
                // Pass 0 uses the path as walked; pass 1, skipped when mss.loopClosed is true,
                // uses the path with loops inserted.
                for (int s = 0; s <=1; s++) {

                    if(s==1&&mss.loopClosed==true) break;
                    ArrayList<Node>  path;
                    if(s==0) path=consummatePath(currentpath);
                    else path=createTransformedPath(currentpath);

                    // Path names start a log line that FAIL! or SUCCESS! ends below.
                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        for (int i = 0; i <path.size() ; i++) {
                            Node node=path.get(i);
                            pw.print(node.name+" ");
                        }
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                    }

                    int consNum=mss.consArray.size();
                    int varNum=0;
                    for (int i = 0; i <path.size() ; i++) {
                        Node node=path.get(i);
                        bMSC b=node.ref;
                        if(b!=null){
                            b.generateEvent();
                            consNum+=b.consArray.size();
                            varNum+=b.event.length;
                        }
                    }
                    SizableProblemI prob = new Problem(consNum, varNum);
                    prob.getMetadata().put("lp.isMaximize", "false");

                    try {
                        for (int i = 0; i <path.size() ; i++) {
                            Node n=path.get(i);
                            bMSC b=n.ref;
                            if(b!=null){
                                for (int j = 0; j <b.event.length ; j++) {
                                    prob.newVariable(b.event[j].name).setObjectiveCoefficient(0.0);
                                }
                            }
                        }
                        // This check uses addConstraints, the one-after-another ordering, with no
                        // choice of mode.
                        addConstraints(prob,path);
                        LinearProgrammingI lp = new DenseSimplex(prob);
                        double ans = lp.solve();

                        // Zero objective as in bReach, so this test passes for any solved problem.
                        if(ans>=0){
                            try {
                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                pw.println("    SUCCESS!");
                                pw.println("The node "+vName+" is reachable!");
                                pw.println("**********"+new Date().toString()+"**********");
                                pw.flush();
                                pw.close();
                            } catch (IOException e) {
                                return "true";
                            }
                            return "true";
                        }
                    } catch (NoSolutionException e) {
                    } catch (UnboundedException e) {

                    } catch (InfeasibleException e) {
                    } catch (Exception e) {
                        return "inputError";
                    }

                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        pw.println("    FAIL!");
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                    }
                }

            }

            if(hasNext==false){
                last=currentpath.removeLast();
                refLast=true;
            }
        }while(currentpath.size()!=0);

        // Every checked path failed: loopUnlimited turns that into a firm "false", otherwise the
        // result is left open.
        if(exist==false) return "notExist";
        else if(mss.loopUnlimited){
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The node "+vName+" is NOT reachable!");
                pw.println("**********"+new Date().toString()+"**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "false";
        }else{
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The problem is not decidable!");
                pw.println("**********"+new Date().toString()+"**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "undecided";
        }
    }

    // Check the conformance of the specification and constraints, having the path s^i^0<=exp<=1^j
    // Input: s^i^0<=exp<=1^j
    // Output: true-satisfied, false-not satisfied, inputError-inputs don't correspond to the specification
    //         notExist--s^i^0<=exp<=1^j doesn't exist
    public String conformance(String s, String t, String log) {

        mss.checkLoopCondition();
        // Same loop precondition as reachability.
        if(mss.loopClosed==false&&mss.loopTransformable==false) return "unclosed";

        boolean exist=false;

        ArrayList<Variable> constrain=parseConstraints(t);
        String[] seq=s.split("\\^");

        // seqList holds the graph nodes for s: the first is found by name, and each next one has
        // to be the target of an edge from a node with the previous name, otherwise "inputError".
        ArrayList<Node> seqList=new ArrayList<Node>();
        boolean foundFirst=false;
        for (int i = 0; i <mss.node.length ; i++) {
            if(mss.node[i].name.equals(seq[0])){
                seqList.add(mss.node[i]);
                foundFirst=true;
                break;
            }
        }
        if(foundFirst==false) return "inputError";
        for (int k = 0; k <seq.length-1 ; k++) {
            boolean success=false;
            for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].preNode.name.equals(seq[k])&&mss.succ[i].sucNode.name.equals(seq[k+1])){
                    success=true;
                    seqList.add(mss.succ[i].sucNode);
                    break;
                }
            }
            if(success==false) return "inputError";
        }

        LinkedList<Node> currentpath=new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root=mss.initial;
        Node last=mss.initial;
        boolean refLast=false;
        // start is the lowest stack index the repeat test looks at, and oneTime records that
        // seqList is on the stack.
        int start=0;
        boolean oneTime=false;

        do{
            root=currentpath.getLast();

            boolean hasNext=false;
            l:for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].pre.equals(root.id)){
                    if(refLast==false){
                        hasNext=true;
                        Node next=mss.succ[i].sucNode;
                        // When the walk reaches a node named seq[0] and the sequence is not on the
                        // stack, all of seqList is pushed at once, so every checked path holds s
                        // as a consecutive run.
                        if(next.name.equals(seq[0])&&oneTime==false){
                            currentpath.addAll(seqList);
                            // The repeat test then starts at the sequence's last node, so nodes
                            // before it may be entered again.
                            start=currentpath.size()-1;
                            refLast=false;
                            oneTime=true;
                            // last points at the end of the inserted run, so the next iteration
                            // continues from its successors.
                            last=seqList.get(seqList.size()-1);
                            break l;
                        }
                        int index=-1;
                        for (int j = start; j < currentpath.size(); j++)
                        {
                            Node current=currentpath.get(j);
                            if(current.id.equals(next.id)){
                                index=j;
                                break;
                            }
                        }
                        if(index<0) {
                            currentpath.add(next);
                            refLast=false;
                        }
                        else refLast=true;
                        last=next;
                        break;
                    }
                    else if(refLast==true){
                        if(mss.succ[i].suc.equals(last.id)){
                            hasNext=false;
                            refLast=false;
                        }
                    }
                }
            }

            // Only complete paths that include the inserted sequence are checked.
            if(hasNext&&last.id.equals(mss.finalNode.id)&&oneTime==true){
                exist=true;
                // Pass 0 uses the path as walked; pass 1, skipped when loops are closed, uses the
                // loop-inserted path.
                for (int sp = 0; sp <=1; sp++) {
                    if(sp==1&&mss.loopClosed==true) break;

                    ArrayList<Node> path;
                    if(sp==0) path=consummatePath(currentpath);
                    else path=createTransformedPath(currentpath);

                    try {
                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                        for (int i = 0; i <path.size() ; i++) {
                            Node node=path.get(i);
                            pw.print(node.name+" ");
                        }
                        pw.flush();
                        pw.close();
                    } catch (IOException e) {
                    }

                    // Only the first place where seq matches in the path is checked; break loop0
                    // ends the search after it.
                    loop0:for (int i = 0; i <path.size() ; i++) {

                        if(path.get(i).name.equals(seq[0])) {

                            if(path.size()-i>=seq.length) {

                                boolean success=true;
                                for (int j = 0; j <seq.length ; j++) {
                                    if(!seq[j].equals(path.get(j+i).name)) {
                                        success=false;
                                        break;
                                    }
                                }
                                if(success==false) continue;

                                int consNum=mss.consArray.size();
                                int varNum=0;
                                for (int ip = 0; ip <path.size() ; ip++) {
                                    Node node=path.get(ip);
                                    bMSC b=node.ref;
                                    b.generateEvent();
                                    consNum+=b.consArray.size();
                                    varNum+=b.event.length;
                                }
                                Variable low=null;
                                Variable up=null;

                                for (int j = 0; j <constrain.size() ; j++) {
                                    Variable var=constrain.get(j);
                                    if(var.name.equals("lowerbound")) low=var;
                                    else if(var.name.equals("upperbound")) up=var;
                                }

                                // Same minimum and maximum bound tests as bConform, always with
                                // addConstraints.
                                if(low!=null) {
                                    try {
                                        SizableProblemI prob = new Problem(consNum, varNum);
                                        prob.getMetadata().put("lp.isMaximize", "false");

                                        for (int j = 0; j < i; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }
                                        for (int j = i+seq.length; j <path.size() ; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }

                                        for (int j = i; j < i+seq.length; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                boolean isIn=false;
                                                for (int k = 0; k <constrain.size() ; k++) {
                                                    if(b.event[jp].actualName.equals(constrain.get(k).name)){
                                                        prob.newVariable(b.event[jp].name).setObjectiveCoefficient(constrain.get(k).coefficient);
                                                        isIn=true;
                                                        break;
                                                    }
                                                }
                                                if(isIn==false) prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }

                                        addConstraints(prob,path);
                                        LinearProgrammingI lp = new DenseSimplex(prob);
                                        double ans = lp.solve();

                                        // A failing bound ends the whole check with "false" and a
                                        // verdict line in the log.
                                        if(ans<low.coefficient){
                                            try {
                                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                                pw.println("    FAIL!");
                                                pw.println("The constraint conformance problem is NOT satisfied!");
                                                pw.println("**********"+new Date().toString()+"**********");
                                                pw.flush();
                                                pw.close();
                                            } catch (IOException e1) {
                                            }
                                            return "false";
                                        }

                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    SUCCESS!");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e) {
                                        }

                                    } catch (NoSolutionException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (UnboundedException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (InfeasibleException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (Exception e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    }
                                }

                                if(up!=null){
                                    try {
                                        SizableProblemI prob = new Problem(consNum, varNum);
                                        prob.getMetadata().put("lp.isMaximize", "true");

                                        for (int j = 0; j < i; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }
                                        for (int j = i+seq.length; j <path.size() ; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }

                                        for (int j = i; j < i+seq.length; j++) {
                                            bMSC b = path.get(j).ref;
                                            for (int jp = 0; jp < b.event.length; jp++) {
                                                boolean isIn=false;
                                                for (int k = 0; k <constrain.size() ; k++) {
                                                    if(b.event[jp].actualName.equals(constrain.get(k).name)){
                                                        prob.newVariable(b.event[jp].name).setObjectiveCoefficient(constrain.get(k).coefficient);
                                                        isIn=true;
                                                        break;
                                                    }
                                                }
                                                if(isIn==false) prob.newVariable(b.event[jp].name).setObjectiveCoefficient(0.0);
                                            }
                                        }

                                        addConstraints(prob,path);
                                        LinearProgrammingI lp = new DenseSimplex(prob);
                                        double ans = lp.solve();

                                        if(ans>up.coefficient){
                                            try {
                                                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                                pw.println("    FAIL!");
                                                pw.println("The constraint conformance problem is NOT satisfied!");
                                                pw.println("**********"+new Date().toString()+"**********");
                                                pw.flush();
                                                pw.close();
                                            } catch (IOException e1) {
                                            }
                                            return "false";
                                        }

                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    SUCCESS!");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e) {
                                        }

                                    } catch (NoSolutionException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (UnboundedException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (InfeasibleException e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    } catch (Exception e) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            pw.println("    FAIL!");
                                            pw.println("The constraint conformance problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e1) {
                                        }
                                        return "false";
                                    }
                                }

                                // A passing match ends the search in this path; the walk then
                                // continues to other paths.
                                break loop0;
                            }
                        }

                    }

                }

            }

            // Popping the last node of an inserted sequence also pops the rest of it, down to and
            // including seq[0]. The sequence can then be inserted again on a later branch.
            if(hasNext==false){
                last=currentpath.removeLast();
                if(oneTime&&last.name.equals(seq[seq.length-1])){
                    while(!last.name.equals(seq[0])){
                        last=currentpath.removeLast();
                    }
                    // The repeat test covers the whole stack again once the sequence is gone.
                    start=0;
                    oneTime=false;
                }
                refLast=true;

            }
        }while(currentpath.size()!=0);

        // No path held s: "notExist". Otherwise every checked path passed and loopUnlimited
        // decides between "true" and "undecided".
        if(exist==false) return "notExist";
        else if(mss.loopUnlimited){
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The constraint conformance problem is satisfied!");
                pw.println("**********"+new Date().toString()+"**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "true";
        }else{
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The problem is not decidable!");
                pw.println("**********"+new Date().toString()+"**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "undecided";
        }

    }

    /**
     * Checks a minimum separation between events paramep and parame on paths from mss.initial to
     * mss.finalNode. For each complete path, and its loop-inserted form when loops are not closed,
     * the first pair found is minimised as time(parame) minus time(paramep); a value below paramd
     * or a solver failure returns "false". After the walk the answer is "notExist" without any
     * pair, "true" when mss.loopUnlimited is set and "undecided" otherwise.
     */
    public String minbounded(String parame, String paramep, String paramd, String log) {
        mss.checkLoopCondition();
        if(mss.loopClosed==false&&mss.loopTransformable==false) return "unclosed";

        boolean exist=false;

        LinkedList<Node> currentpath=new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root=mss.initial;
        Node last=mss.initial;
        boolean refLast=false;

        // epIndex is the stack index of the latest node holding paramep before any parame, eIndex
        // the first node holding parame after it; pos, the start of the repeat test, follows
        // whichever was set last.
        int eIndex=-1;
        int epIndex=-1;
        int pos=0;

        do{
            root=currentpath.getLast();

            boolean hasNext=false;
            l:for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].pre.equals(root.id)){
                    if(refLast==false){
                        hasNext=true;
                        Node next=mss.succ[i].sucNode;

                        // Nodes below pos may be entered again, so the walk can revisit earlier
                        // nodes once it has passed the paramep or parame node.
                        int index=-1;
                        for (int j = pos; j < currentpath.size(); j++)
                        {
                            Node current=currentpath.get(j);
                            if(current.id.equals(next.id)){
                                index=j;
                                break;
                            }
                        }
                        if(index<0) {
                            currentpath.add(next);
                            // onlyEventName is called before eventOccurs compares event names on
                            // this chart.
                            if(next.ref!=null) next.ref.onlyEventName();
                            // While no parame has been seen, each new node holding paramep moves
                            // epIndex forward.
                            if(eIndex==-1&&eventOccurs(next.ref, paramep)) {
                                epIndex = currentpath.size()-1;
                                pos=epIndex;
                            }
                            if(epIndex!=-1){
                                // parame counts only after a paramep node is on the stack.
                                if(eIndex==-1&&eventOccurs(next.ref, parame)) {
                                    eIndex = currentpath.size()-1;
                                    pos=eIndex;
                                }
                            }
                            refLast=false;
                        }
                        else refLast=true;
                        last=next;
                        break;
                    }
                    else if(refLast==true){
                        if(mss.succ[i].suc.equals(last.id)){
                            hasNext=false;
                            refLast=false;
                        }
                    }
                }
            }

            if(hasNext&&last.id.equals(mss.finalNode.id)){

                for (int s = 0; s <=1; s++) {

                    if(s==1&&mss.loopClosed==true) break;
                    ArrayList<Node> path;
                    if(s==0) path=consummatePath(currentpath);
                    else path=createTransformedPath(currentpath);

                    // onlyEventName is called on every chart of the checked path before the pair
                    // search compares actualNames.
                    for (int g = 0; g <path.size() ; g++) {
                        Node n=path.get(g);
                        n.ref.onlyEventName();
                    }

                    loop0:
                    for (int g = 0; g < path.size(); g++) {
                        String eStr = "";
                        String epStr = "";
                        bMSC basic = path.get(g).ref;
                        l1:
                        for (int gf = 0; gf < basic.event.length; gf++) {
                            if (basic.event[gf].actualName.equals(paramep)) {
                                epStr = basic.event[gf].name;
                                for (int k = g + 1; k < path.size(); k++) {
                                    bMSC basicp = path.get(k).ref;
                                    for (int kf = 0; kf < basicp.event.length; kf++) {
                                        if (basicp.event[kf].actualName.equals(paramep) && eStr.equals("")) {
                                            epStr = basicp.event[kf].name;
                                        }
                                        if (basicp.event[kf].actualName.equals(parame)) {
                                            eStr = basicp.event[kf].name;
                                            g = k;
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }

                        if (!eStr.equals("") && !epStr.equals("")) {

                            exist = true;
                            int consNum = mss.consArray.size();
                            int varNum = 0;
                            for (int i = 0; i < path.size(); i++) {
                                Node node = path.get(i);
                                bMSC b = node.ref;
                                if (b != null) {
                                    b.generateEvent();
                                    consNum += b.consArray.size();
                                    varNum += b.event.length;
                                }
                            }
                            SizableProblemI prob = new Problem(consNum, varNum);
                            prob.getMetadata().put("lp.isMaximize", "false");

                            try {
                                for (int i = 0; i < path.size(); i++) {
                                    bMSC b = path.get(i).ref;
                                    for (int j = 0; j < b.event.length; j++) {
                                        if (b.event[j].name.equals(eStr)) {
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(1.0);
                                        } else if (b.event[j].name.equals(epStr)) {
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(-1.0);
                                        } else {
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(0.0);
                                        }
                                    }
                                }

                                addConstraints(prob, path);
                                LinearProgrammingI lp = new DenseSimplex(prob);
                                double ans = lp.solve();
                                double delay = Double.parseDouble(paramd);
                                // Strict test: a minimum exactly equal to paramd passes.
                                if (ans < delay) {
                                    try {
                                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                        for (int ik = 0; ik < path.size(); ik++) {
                                            Node node = path.get(ik);
                                            pw.print(node.name + " ");
                                        }
                                        pw.println("    FAIL!");
                                        pw.println("The bounded delay problem is NOT satisfied!");
                                        pw.println("**********" + new Date().toString() + "**********");
                                        pw.flush();
                                        pw.close();
                                    } catch (IOException e) {
                                    }
                                    return "false";
                                }
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    SUCCESS!");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e) {
                                }
                                break loop0;

                            } catch (NoSolutionException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (UnboundedException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (InfeasibleException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (Exception e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                // Any other exception, such as a non-numeric paramd, logs FAIL!
                                // but returns "inputError".
                                return "inputError";
                            }

                        }
                    }

                }

            }

            // Popping the node at eIndex forgets parame and moves pos back to epIndex; popping the
            // node at epIndex forgets paramep and lets the whole stack be tested for repeats
            // again.
            if(hasNext==false){
                last=currentpath.removeLast();
                if(currentpath.size()==eIndex){
                    eIndex=-1;
                    pos=epIndex;
                }
                if(currentpath.size()==epIndex){
                    epIndex=-1;
                    pos=0;
                }
                refLast=true;
            }
        }while(currentpath.size()!=0);

        if(exist==false) return "notExist";
        else if(mss.loopUnlimited){
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The bounded delay problem is satisfied!");
                pw.println("**********" + new Date().toString() + "**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "true";
        }else{
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The problem is not decidable!");
                pw.println("**********" + new Date().toString() + "**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "undecided";
        }
    }

    /**
     * Upper-bound counterpart of minbounded: pairs are maximised as time(parame) minus
     * time(paramep), and a value above paramd returns "false". When mss.loopUnlimited is set, a
     * path with the start node of a listed loop strictly between the paramep and parame charts
     * fails at once without solving. Unlike minbounded, a passing path writes nothing to the log,
     * and "undecided" is returned without a log line.
     */
    public String maxbounded(String parame, String paramep, String paramd, String log) {
        mss.checkLoopCondition();
        if(mss.loopClosed==false&&mss.loopTransformable==false) return "unclosed";

        boolean exist=false;

        // loopStart collects start nodes of mss.loopset loops none of whose nodes holds parame or
        // paramep; the first pass lists each start once.
        ArrayList<Node> loopStart=new ArrayList<Node>();
        for (int i = 0; i < mss.loopset.size(); i++) {
            Node[] loop=mss.loopset.get(i);
            Node start=loop[0];
            boolean in=false;
            for (int j = 0; j < loopStart.size(); j++) {
                if(start.id.equals(loopStart.get(j).id)) {
                    in=true;
                    break;
                }
            }
            boolean relative=false;
            if(in==false){
                // Stops at the first node of the loop holding either event; onlyEventName is
                // called on each node's chart before eventOccurs tests it.
                for (int j = 0; j < loop.length; j++) {
                    loop[j].ref.onlyEventName();
                    if(eventOccurs(loop[j].ref,parame)||eventOccurs(loop[j].ref,paramep)) {
                        relative=true;
                        break;
                    }
                }
                if(!relative) loopStart.add(start);
            }
        }
        // Second pass: a loop whose start is not yet listed is added when any of its nodes is a
        // listed start; its start can be added once per such node.
        for (int i = 0; i < mss.loopset.size(); i++) {
            Node[] loop=mss.loopset.get(i);
            boolean in=false;
            for (int j = 0; j < loopStart.size(); j++) {
                if(loop[0].id.equals(loopStart.get(j).id)) {
                    in=true;
                    break;
                }
            }
            if(in==false){
                for (int j = 0; j < loop.length; j++) {
                    Node n=loop[j];
                    for (int k = 0; k < loopStart.size(); k++) {
                        Node s=loopStart.get(k);
                        if(n.id.equals(s.id)){
                            loopStart.add(loop[0]);
                            break;
                        }
                    }
                }
            }
        }

        LinkedList<Node> currentpath=new LinkedList<Node>();
        currentpath.add(mss.initial);
        Node root=mss.initial;
        Node last=mss.initial;
        boolean refLast=false;

        int eIndex=-1;
        int epIndex=-1;
        int pos=0;

        do{
            root=currentpath.getLast();

            boolean hasNext=false;
            for (int i = 0; i <mss.succ.length ; i++) {
                if(mss.succ[i].pre.equals(root.id)){
                    if(refLast==false){
                        hasNext=true;
                        Node next=mss.succ[i].sucNode;

                        int index=-1;
                        for (int j = pos; j < currentpath.size(); j++)
                        {
                            Node current=currentpath.get(j);
                            if(current.id.equals(next.id)){
                                index=j;
                                break;
                            }
                        }
                        if(index<0) {
                            currentpath.add(next);
                            if(next.ref!=null) next.ref.onlyEventName();
                            // Same paramep and parame tracking as minbounded, moving pos so
                            // earlier nodes may be revisited.
                            if(eIndex==-1&&eventOccurs(next.ref, paramep)) {
                                epIndex = currentpath.size()-1;
                                pos=epIndex;
                            }
                            if(epIndex!=-1){
                                if(eIndex==-1&&eventOccurs(next.ref, parame)) {
                                    eIndex = currentpath.size()-1;
                                    pos=eIndex;
                                }
                            }
                            refLast=false;
                        }
                        else refLast=true;
                        last=next;
                        break;
                    }
                    else if(refLast==true){
                        if(mss.succ[i].suc.equals(last.id)){
                            hasNext=false;
                            refLast=false;
                        }
                    }
                }
            }

            if(hasNext&&last.id.equals(mss.finalNode.id)){
                for (int s = 0; s <=1; s++) {
                    if(s==1&&mss.loopClosed==true) break;

                    ArrayList<Node> path;
                    if(s==0) path=consummatePath(currentpath);
                    else path=createTransformedPath(currentpath);

                    for (int g = 0; g <path.size() ; g++) {
                        Node n=path.get(g);
                        n.ref.onlyEventName();
                    }

                    loop0:for (int g = 0; g < path.size(); g++) {

                        String eStr="";
                        String epStr="";
                        // eindex and epindex record the path positions of the chosen pair for the
                        // loop test below; without a full pair the range tested there is empty.
                        int eindex=-1;
                        int epindex=-1;
                        bMSC basic=path.get(g).ref;
                        l1:for (int gf = 0; gf <basic.event.length ; gf++) {
                            if(basic.event[gf].actualName.equals(paramep)){
                                epStr=basic.event[gf].name;
                                epindex=g;
                                for (int k=g+1;k<path.size(); k++){
                                    bMSC basicp=path.get(k).ref;
                                    for (int kf = 0; kf < basicp.event.length ; kf++) {
                                        if(basicp.event[kf].actualName.equals(paramep)&&eStr.equals("")){
                                            epStr=basicp.event[kf].name;
                                            epindex=k;
                                        }
                                        if(basicp.event[kf].actualName.equals(parame)){
                                            eStr=basicp.event[kf].name;
                                            eindex=k;
                                            g=k;
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }

                        if(mss.loopUnlimited){
                            // Positions strictly between the two charts are compared with
                            // loopStart; the first hit logs FAIL! and returns "false".
                            l2:for (int i = epindex+1; i < eindex; i++) {
                                Node node=path.get(i);
                                for (int j = 0; j < loopStart.size(); j++) {
                                    Node st=loopStart.get(j);
                                    if(node.id.equals(st.id)) {
                                        try {
                                            PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                            for (int ik = 0; ik <path.size() ; ik++) {
                                                Node node2=path.get(ik);
                                                pw.print(node2.name+" ");
                                            }
                                            pw.println("    FAIL!");
                                            pw.println("The bounded delay problem is NOT satisfied!");
                                            pw.println("**********"+new Date().toString()+"**********");
                                            pw.flush();
                                            pw.close();
                                        } catch (IOException e) {
                                        }
                                        return "false";
                                    }
                                }
                            }
                        }

                        if(!eStr.equals("")&&!epStr.equals("")){
                            exist=true;
                            int consNum = mss.consArray.size();
                            int varNum = 0;
                            for (int i = 0; i < path.size(); i++) {
                                Node node = path.get(i);
                                bMSC b = node.ref;
                                if (b != null) {
                                    b.generateEvent();
                                    consNum += b.consArray.size();
                                    varNum += b.event.length;
                                }
                            }
                            SizableProblemI prob = new Problem(consNum, varNum);
                            // Maximise the delay; the objective coefficients are as in bBounded.
                            prob.getMetadata().put("lp.isMaximize", "true");

                            try {
                                for (int i = 0; i <path.size() ; i++) {
                                    bMSC b=path.get(i).ref;
                                    for (int j = 0; j <b.event.length ; j++) {
                                        if(b.event[j].name.equals(eStr)){
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(1.0);
                                        }else if(b.event[j].name.equals(epStr)){
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(-1.0);
                                        }
                                        else {
                                            prob.newVariable(b.event[j].name).setObjectiveCoefficient(0.0);
                                        }
                                    }
                                }
                                addConstraints(prob,path);
                                LinearProgrammingI lp = new DenseSimplex(prob);
                                double ans = lp.solve();
                                double delay = Double.parseDouble(paramd);
                                // Strict test: a maximum exactly equal to paramd passes.
                                if (ans > delay) {
                                    try {
                                        PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                        for (int ik = 0; ik < path.size(); ik++) {
                                            Node node = path.get(ik);
                                            pw.print(node.name + " ");
                                        }
                                        pw.println("    FAIL!");
                                        pw.println("The bounded delay problem is NOT satisfied!");
                                        pw.println("**********" + new Date().toString() + "**********");
                                        pw.flush();
                                        pw.close();
                                    } catch (IOException e) {
                                    }
                                    return "false";
                                }
                                // A passing maximum ends the pair search for this path with no log
                                // line.
                                break loop0;

                            } catch (NoSolutionException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (UnboundedException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (InfeasibleException e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "false";
                            } catch (Exception e) {
                                try {
                                    PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                                    for (int ik = 0; ik < path.size(); ik++) {
                                        Node node = path.get(ik);
                                        pw.print(node.name + " ");
                                    }
                                    pw.println("    FAIL!");
                                    pw.println("The bounded delay problem is NOT satisfied!");
                                    pw.println("**********" + new Date().toString() + "**********");
                                    pw.flush();
                                    pw.close();
                                } catch (IOException e1) {
                                }
                                return "inputError";
                            }
                        }
                    }

                }

            }

            // Same pop bookkeeping as minbounded.
            if(hasNext==false){
                last=currentpath.removeLast();
                if(currentpath.size()==eIndex){
                    eIndex=-1;
                    pos=epIndex;
                }
                if(currentpath.size()==epIndex){
                    epIndex=-1;
                    pos=0;
                }
                refLast=true;
            }
        }while(currentpath.size()!=0);

        if(exist==false) return "notExist";
        else if(mss.loopUnlimited){
            try {
                PrintWriter pw = new PrintWriter(new FileWriter(log, true));
                pw.println("The bounded delay problem is satisfied!");
                pw.println("**********" + new Date().toString() + "**********");
                pw.flush();
                pw.close();
            } catch (IOException e) {
            }
            return "true";
        }else{
            // Unlike the other checks, the undecided case writes nothing to the log.
            return "undecided";
        }
    }

    /**
     * True when b is non-null and one of its events has name e; compares event.name, not
     * actualName.
     */
    private boolean eventOccurs(bMSC b, String e) {
        if(b!=null){
            for (int i = 0; i < b.event.length; i++) {
                if(e.equals(b.event[i].name)) return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Builds cross-chart order pairs for per-process composition, for each chart from the last
     * down to the second. A send in chart i follows the latest earlier send by the same process,
     * found by scanning earlier charts backwards and their messages from last to first, and also
     * follows each receive by that process met on the way; the scan stops at that send. Example:
     * chart 1 with p->q and chart 2 with p->r give the pair (send of p->q, send of p->r).
     */
    private ArrayList<OrderPair> generateGlobalOrder(List<Node> path) {
        ArrayList<OrderPair> opList=new ArrayList<OrderPair>();
        for (int i = path.size()-1; i > 0; i--) {
            bMSC b=path.get(i).ref;

            for (int k = 0; k <b.message.length ; k++) {
                l0:for (int j = i-1; j >=0; j--) {
                    bMSC bpre=path.get(j).ref;
                    for (int m = bpre.message.length-1; m >=0 ; m--) {
                        if(b.getMsgSenderName(b.message[k]).equals(bpre.getMsgSenderName(bpre.message[m]))){
                            opList.add(new OrderPair(bpre.message[m].getSendEvent(),b.message[k].getSendEvent()));
                            break l0;
                        }
                        else if(b.getMsgSenderName(b.message[k]).equals(bpre.getMsgReceiverName(bpre.message[m]))){
                            opList.add(new OrderPair(bpre.message[m].getReceiveEvent(),b.message[k].getSendEvent()));
                            // continue only moves to the next earlier message, so receives keep
                            // adding pairs until a matching send ends the scan.
                            continue;
                        }
                    }
                }
            }


            // A receive follows the receive of the latest earlier message with the same sender and
            // receiver, keeping each channel's deliveries in order; without such a message no pair
            // is added.
            for (int k = 0; k <b.message.length ; k++) {
                l0:for (int j = i-1; j >=0; j--) {
                    bMSC bpre=path.get(j).ref;
                    for (int m = bpre.message.length-1; m >=0 ; m--) {
                        if(b.getMsgSenderName(b.message[k]).equals(bpre.getMsgSenderName(bpre.message[m]))
                                &&b.getMsgReceiverName(b.message[k]).equals(bpre.getMsgReceiverName(bpre.message[m]))){
                            opList.add(new OrderPair(bpre.message[m].getReceiveEvent(),b.message[k].getReceiveEvent()));
                            break l0;
                        }
                    }
                }
            }
        }
        return opList;
    }


}
