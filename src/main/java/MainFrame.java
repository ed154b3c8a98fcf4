/*
 * Provides a Swing window that loads an XML or XMI interaction model with ProcessXML, lets the
 * user edit timing constraints for pc.mss, for each bMSC and for each role pair, and runs checks
 * through a Function built from that model. Loading a file fills the left list, and each list
 * selection sets the shared fields select and isComTime and copies the stored text into the
 * constraints area. Apply writes that text back to the object the current selection names.
 * Radio-button changes rebuild the right-hand input area through redrawPanel. Check picks one
 * Function method from the selected problem, analyzer and mode, then shows its string result in a
 * dialog; closing the window saves all constraints to "<model path>.cons" and exits.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MainFrame extends JFrame implements ActionListener {

	static final long serialVersionUID = 1L;
	/**
	 * Filled once in the constructor from the screen size and used only to size and place the
	 * window.
	 */
	int screenHeight = 0, screenWidth = 0;
	/**
	 * Parsed model; null until a file loads successfully. The list listener, Apply and the close
	 * handler all read it, and each of them can only run with a non-null value because file and
	 * the editing controls are set only after a successful parse.
	 */
	ProcessXML pc;
	/**
	 * Rebuilt from pc.mss and pc.basicMSCs on every load; Check is disabled until then, so it
	 * never runs against a null value.
	 */
	Function function;
	/**
	 * Set only after a successful parse; its absolute path gives both the ".cons" save file and
	 * the ".log.txt" path passed to every check.
	 */
	File file;

	JPanel left = new JPanel();
	JPanel leftDown = new JPanel();// 放导入文件按钮
	JPanel center = new JPanel();
	JPanel centerDown = new JPanel();
	JPanel centerUp = new JPanel();
	JPanel centerDownDown = new JPanel();// 放"apply"按钮
	JPanel right = new JPanel();
	JPanel rightCenter = new JPanel();
	JPanel rightCenterUp = new JPanel();
	JPanel rightCenterDown = new JPanel();
	JPanel rightDown = new JPanel();

	JFileChooser fc = new JFileChooser();
	JButton openButton = new JButton("open file...");
	JList list;
	JScrollPane listScrollPane;
	/**
	 * Rows, in order: a header, the pc.mss name at index 1, a header, one row per bMSC, a header,
	 * then one "X - Y" row per role pair.
	 */
	DefaultListModel listModel = new DefaultListModel();

	/**
	 * Holds constraint text for pc.mss or a bMSC, or a single communication time when isComTime is
	 * true.
	 */
	JTextArea constraints = new JTextArea();// 约束输入框

	JLabel constraintsLabel = new JLabel();
	JButton constraintsButton = new JButton();
	JLabel startNameLabel = new JLabel();
	JTextField startNameField = new JTextField();
	JPanel centerDownCenter = new JPanel();// 放置JSCrollPane,实现约束输入的可滚动

	// 简单设置约束输入框的滚动轴
	JScrollPane textScrollPane;

	// 分析方法选项，三选一
	JRadioButton RButton = new JRadioButton();
	/**
	 * Together with RButton these pick the problem; exactly one is selected through group, and
	 * each change calls redrawPanel.
	 */
	JRadioButton CButton = new JRadioButton();
	JRadioButton BButton = new JRadioButton();
	ButtonGroup group = new ButtonGroup();
	/**
	 * Disabled until a model loads, so function is set whenever Check runs.
	 */
	JButton checkButton = new JButton();

	JLabel functionLabel = new JLabel();
	/**
	 * functionField holds the node name, the sequence or the first event, depending on the
	 * problem; Check reads it under that meaning.
	 */
	JTextField functionField = new JTextField();

	JLabel functionLabel2 = new JLabel();
	/**
	 * functionField2 (constraint or second event) and functionField3 (delay) are placed in the
	 * panel only for the problems that read them.
	 */
	JTextField functionField2 = new JTextField();
	JLabel functionLabel3 = new JLabel();
	JTextField functionField3 = new JTextField();

	JLabel functionLabel4 = new JLabel();
	/**
	 * Under the path analyzer functionField4 is the path and functionField5 the bound; under the
	 * bounded analyzer functionField4 alone is the bound.
	 */
	JTextField functionField4 = new JTextField();
	JLabel functionLabel5 = new JLabel();
	JTextField functionField5 = new JTextField();

	// 放置输入的textfield的区域
	JPanel functionPanel = new JPanel();

	JLabel wait = new JLabel();// 一个空的JLabel，放在那里就行了

	// 如果是BButton被选中，显示最大最小按钮组
	JRadioButton minButton = new JRadioButton();
	/**
	 * Shown only for the bounded-delay problem; the selected one sets isMin in Check.
	 */
	JRadioButton maxButton = new JRadioButton();
	ButtonGroup mgroup = new ButtonGroup();

	// 选择同步模式与异步模式
	JRadioButton asyncButton = new JRadioButton();
	/**
	 * Read only when Check runs: Sync passes true as the final pathCheck/boundedCheck argument,
	 * and Async passes false or routes to asyncCheck. Changing the mode does not redraw the panel.
	 */
	JRadioButton syncButton = new JRadioButton();
	ButtonGroup syncgroup = new ButtonGroup();

	// 选择分析器
	JRadioButton analysisButton = new JRadioButton();
	/**
	 * Picks the analyzer. A change calls redrawPanel, because the path and bounded analyzers need
	 * extra input fields.
	 */
	JRadioButton pathButton = new JRadioButton();
	JRadioButton boundedButton = new JRadioButton();
	ButtonGroup modegroup = new ButtonGroup();

	JPanel modePanel = new JPanel();
	JPanel syncPanel = new JPanel();
	JPanel probPanel = new JPanel();

	/**
	 * Text of the last selected list row; Apply decides what to update from this value and
	 * isComTime.
	 */
	String select;
	/**
	 * True while a role-pair row (after the communication-time header) is selected, so Apply edits
	 * pc.mss.comTime instead of constraint text.
	 */
	boolean isComTime = false;

	public MainFrame() {
		// Closing always ends the process. If a model was loaded, it first overwrites
		// "<path>.cons" (e.g. /m/a.xmi gives /m/a.xmi.cons) with an optional IOD line, one SD line
		// per bMSC and one TimeSpecification line per stored communication time.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				String path = null;
				if (file != null)
					path = file.getAbsolutePath();
				if (path != null && !path.equals("")) {
					File filecons = new File(path + ".cons");
					FileWriter fw;
					try {
						fw = new FileWriter(filecons);
						PrintWriter pw = new PrintWriter(fw);
						pw.write("<Constrains>");
						pw.println();
						// The IOD line is written only when the model has a pc.mss.
						if (pc.mss != null) {
							// Newlines become spaces and '<' becomes '*' so the constraint text
							// fits inside a single-quoted XML attribute on one line; any reader of
							// this file has to map '*' back to '<'. Every value is written through
							// attribute(), which escapes '&' and apostrophes.
							String cons = pc.mss.cons.replace('\n', ' ').replace('<', '*');
							pw.write("    <IOD name='" + attribute(pc.mss.name)
									+ "' constraints='" + attribute(cons) + "' />");
							pw.println();
						}
						// SD lines follow pc.basicMSCs order, each carrying the diagram's start
						// event name as well as its constraints.
						if (pc.basicMSCs.size() != 0) {
							for (int i = 0; i < pc.basicMSCs.size(); i++) {
								bMSC b = pc.basicMSCs.get(i);
								String cons = b.cons.replace('\n', ' ').replace('<', '*');
								pw.write("    <SD name='" + attribute(b.name)
										+ "' eventName='" + attribute(b.eventName)
										+ "' constraints='" + attribute(cons) + "'/>");
								pw.println();
							}
						}
						// Each comTime entry is {role, role, time}; for example {"A", "B", "5"} is
						// written as roles='A-B' time='5'.
						if (pc.mss.comTime.size() != 0) {
							for (int i = 0; i < pc.mss.comTime.size(); i++) {
								String[] timeSpec = pc.mss.comTime.get(i);
								pw.write("    <TimeSpecification roles='"
										+ attribute(timeSpec[0] + "-" + timeSpec[1])
										+ "' time='" + attribute(timeSpec[2]) + "'/>");
								pw.println();
							}
						}
						pw.write("</Constrains>");
						pw.flush();
						pw.close();
					} catch (IOException e1) {
						// The dialog is modal, so the process still exits once it is dismissed; a
						// failed save loses the edits.
						JOptionPane.showMessageDialog(MainFrame.this,
								"Constraints not saved: " + e1.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				System.exit(0);
			}
		});
		// 设置窗口相关参数
		Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
		Dimension screenSize = kit.getScreenSize(); // 获取屏幕的尺寸
		screenHeight = screenSize.height; // 获取屏幕的高
		screenWidth = screenSize.width; // 获取屏幕的宽
		// Half the screen width by two thirds of its height, offset a quarter and a sixth: on
		// 1920x1080 that is 960x720 at (480,180), which leaves equal margins on every side.
		this.setSize(screenWidth / 2, screenHeight / 3 * 2);// 设置窗口大小
		this.setLocation(screenWidth / 4, screenHeight / 6);// 设置窗口居中显示
		this.setTitle("TASS");// 设置窗口标题

		Container pane = this.getContentPane();
		// Zero rows with three columns gives the three panels equal widths side by side.
		pane.setLayout(new GridLayout(0, 3));
		pane.add(left);
		pane.add(center);
		pane.add(right);

		// left
		left.setLayout(new BorderLayout());
		openButton.setSize(10, 5);
		left.add(leftDown, BorderLayout.SOUTH);
		leftDown.add(openButton);
		list = new JList(listModel);
		// Single selection keeps select naming exactly one row.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new ListListener());
		listScrollPane = new JScrollPane(list);
		left.add(listScrollPane, BorderLayout.CENTER);

		// center
		centerDown.setLayout(new BorderLayout());
		constraintsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		constraintsLabel.setVerticalTextPosition(SwingConstants.CENTER);
		constraintsLabel.setText("Constraints,seperate by Enter");
		centerDown.add(constraintsLabel, BorderLayout.NORTH);
		centerDown.add(centerDownCenter, BorderLayout.CENTER);
		centerDownCenter.setLayout(new BorderLayout());
		// Editing stays off until a model loads; the list listener turns it back on per row.
		constraints.setEnabled(false);
		textScrollPane = new JScrollPane(constraints);
		centerDownCenter.add(textScrollPane, BorderLayout.CENTER);
		constraintsButton.setText("Apply");
		constraintsButton.setEnabled(false);
		centerDownCenter.add(centerDownDown, BorderLayout.SOUTH);
		centerDownDown.add(constraintsButton);
		center.setLayout(new BorderLayout());
		center.add(centerDown, BorderLayout.CENTER);
		centerUp.setLayout(new BorderLayout());
		startNameLabel.setText("input event name,no number");
		centerUp.add(startNameLabel, BorderLayout.NORTH);
		// Enabled only while a bMSC row is selected, since only bMSCs store a start event name.
		startNameField.setEnabled(false);
		centerUp.add(startNameField);
		center.add(centerUp, BorderLayout.NORTH);

		// One actionPerformed serves every button and tells them apart by event source.
		openButton.addActionListener(this);
		constraintsButton.addActionListener(this);

		// right
		RButton.setText("Reachability Analysis");
		CButton.setText("Constraint Conformance Analysis");
		BButton.setText("Bounded Delay Analysis");
		// Reachability, Sync and Path are the initial choices, matching the input fields added
		// below, so no redraw is needed at start-up.
		RButton.setSelected(true);
		group.add(RButton);
		group.add(CButton);
		group.add(BButton);
		syncButton.setText("Sync. Mode");
		asyncButton.setText("Async. Mode");
		syncButton.setSelected(true);
		syncgroup.add(syncButton);
		syncgroup.add(asyncButton);

		analysisButton.setText("Loop-unlimited Timing Analyzer");
		pathButton.setText("Path-Oriented Timing Analyzer");
		boundedButton.setText("Bounded Timing Analyzer");
		modegroup.add(pathButton);
		modegroup.add(boundedButton);
		modegroup.add(analysisButton);
		pathButton.setSelected(true);
		right.setLayout(new BorderLayout());

		right.add(rightCenter, BorderLayout.CENTER);
		right.add(rightDown, BorderLayout.SOUTH);
		rightCenter.setLayout(new BorderLayout());
		rightCenter.add(rightCenterUp, BorderLayout.NORTH);
		rightCenter.add(rightCenterDown, BorderLayout.CENTER);
		modePanel.setLayout(new GridLayout(3, 1));

		modePanel.add(pathButton);
		modePanel.add(boundedButton);
		modePanel.add(analysisButton);

		syncPanel.setLayout(new GridLayout(2, 1));
		syncPanel.add(syncButton);
		syncPanel.add(asyncButton);

		probPanel.setLayout(new GridLayout(3, 1));
		probPanel.add(RButton);
		probPanel.add(CButton);
		probPanel.add(BButton);

		rightCenterUp.setLayout(new BorderLayout());
		rightCenterUp.add(modePanel, BorderLayout.PAGE_START);
		rightCenterUp.add(syncPanel, BorderLayout.CENTER);
		rightCenterUp.add(probPanel, BorderLayout.PAGE_END);

		RButton.addActionListener(this);
		CButton.addActionListener(this);
		BButton.addActionListener(this);
		checkButton.setText("Check");
		checkButton.addActionListener(this);
		checkButton.setEnabled(false);
		rightDown.add(checkButton);
		boundedButton.addActionListener(this);
		analysisButton.addActionListener(this);
		pathButton.addActionListener(this);
		syncButton.addActionListener(this);
		asyncButton.addActionListener(this);
		// The labels and fields added below give the same layout redrawPanel builds for
		// Reachability with the path analyzer.
		functionLabel.setText("Input node name");
		functionLabel4.setText("Input path");
		functionLabel5.setText("input bound");

		rightCenterDown.setLayout(new BorderLayout());
		rightCenterDown.add(functionPanel, BorderLayout.PAGE_START);
		rightCenterDown.add(wait, BorderLayout.CENTER);
		functionPanel.setLayout(new BoxLayout(functionPanel, BoxLayout.PAGE_AXIS));
		functionPanel.add(functionLabel4);
		functionPanel.add(functionField4);
		functionPanel.add(functionLabel5);
		functionPanel.add(functionField5);
		functionPanel.add(functionLabel);
		functionPanel.add(functionField);

		// Minimal is preselected so isMin has a defined value the first time bounded delay is
		// checked.
		minButton.setText("minimal");
		maxButton.setText("maximal");
		minButton.setSelected(true);
		mgroup.add(minButton);
		mgroup.add(maxButton);

		// 设置标题
		TitledBorder leftTitle = BorderFactory
				.createTitledBorder("Interaction Model");
		left.setBorder(leftTitle);
		TitledBorder centerTitle = BorderFactory
				.createTitledBorder("Timing Constraints");
		center.setBorder(centerTitle);
		TitledBorder modeTitle = BorderFactory
				.createTitledBorder("Timing Analyzer");
		modePanel.setBorder(modeTitle);
		TitledBorder syncTitle = BorderFactory
				.createTitledBorder("Composition Semantics");
		syncPanel.setBorder(syncTitle);
		TitledBorder probTitle = BorderFactory.createTitledBorder("Problem");
		probPanel.setBorder(probTitle);
		TitledBorder rightCenterDownTitle = BorderFactory
				.createTitledBorder("Input Area");
		rightCenterDown.setBorder(rightCenterDownTitle);
	}

	/** Escapes a value for a single-quoted attribute of the ".cons" file. */
	static String attribute(String value) {
		// '&' must be replaced first; otherwise the '&' inside "&apos;" would be escaped again.
		// For example "a'b&c" becomes "a&apos;b&amp;c".
		return value.replace("&", "&amp;").replace("'", "&apos;");
	}

	public static void main(String[] args) {
		MainFrame frame = new MainFrame();
		frame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The log path comes from the file loaded before this event and is left empty when none is
		// loaded; every check receives it.
		String log = "";
		if (file != null) {
			String path = file.getAbsolutePath();
			if (path != null && !path.equals("")) {
				log = path + ".log.txt";
			}
		}

		// 导入文件按钮
		if (e.getSource() == openButton) {
			// 设置文件过滤器
			ExampleFileFilter filter = new ExampleFileFilter();
			// Only .xml and .xmi files are listed in the chooser.
			filter.addExtension("xml");
			filter.addExtension("xmi");
			filter.setDescription("XMI File");
			fc.setFileFilter(filter);

			// 得到要导入的文件，把文件信息分类整理后存放到动态数组中
			int returnVal = fc.showOpenDialog(MainFrame.this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File selected = fc.getSelectedFile();
				// Loading a new file replaces the parsed model and the analysis Function, so all
				// edits made to the previous model are dropped. A file that cannot be read
				// leaves the previous model, and the file its constraints are saved to, in place.
				try {
					pc = new ProcessXML(selected);
				} catch (IllegalArgumentException ex) {
					JOptionPane.showMessageDialog(this, ex.getMessage(),
							"Input Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Assigned only after the parse succeeds, so file and pc always describe the same
				// model.
				this.file = selected;

				function = new Function(pc.mss, pc.basicMSCs);

				// Example: bMSCs D1 and D2 with roles A, B, C in the first diagram give rows
				// header, mss name, header, D1, D2, header, "A - B", "A - C", "B - C".
				listModel.clear();
				listModel.addElement("**Scenario-Based Specifications**");
				listModel.addElement(pc.mss.name);
				listModel.addElement("********Sequence Diagrams********");
				for (int i = 0; i < pc.basicMSCs.size(); i++) {
					String name = pc.basicMSCs.get(i).name;
					listModel.addElement(name);
				}
				listModel.addElement("*******Communication Time********");
				// Role pairs come only from the first bMSC's process array: each unordered pair
				// once, lower index first, so n roles give n(n-1)/2 rows.
				bMSC first = pc.basicMSCs.get(0);
				for (int i = 0; i < first.process.length; i++) {
					String pre = first.process[i].name;
					for (int j = i + 1; j < first.process.length; j++) {
						String after = first.process[j].name;
						listModel.addElement(pre + " - " + after);
					}
				}
				constraintsButton.setEnabled(true);
				constraints.setEnabled(true);
				// Selecting row 1 fires ListListener, which sets select to the pc.mss name and
				// loads its constraints, so Apply always has a target.
				list.setSelectedIndex(1);
				checkButton.setEnabled(true);
			}
		}

		// 约束输入面板中的apply按钮
		if (e.getSource() == constraintsButton) {

			String text = constraints.getText();// 得到约束输入面板中输入的文本内容

			// 如果是输入通信时间
			// 如果输入框中的内容为空则删除相应的通信时间
			if (isComTime) {
				// The " - " separator matches the row text built at load, so roles[0] is the role
				// with the lower process index.
				String[] roles = select.split(" - ");
				String time = constraints.getText();
				// A non-empty time replaces the time stored for the same ordered pair or adds a
				// new entry, so a pair is never stored twice. An empty time deletes the entry. The
				// text is stored unchecked.
				if (!time.equals("")) {
					String[] timeSpec = new String[3];
					timeSpec[0] = roles[0];
					timeSpec[1] = roles[1];
					timeSpec[2] = time;
					boolean found = false;
					for (int k = 0; k < pc.mss.comTime.size(); k++) {
						String[] t = pc.mss.comTime.get(k);
						if (t[0].equals(timeSpec[0]) && t[1].equals(timeSpec[1])) {
							t[2] = timeSpec[2];
							found = true;
							break;
						}
					}
					if (!found) {
						pc.mss.comTime.add(timeSpec);
					}
				}else{
					for (int k = 0; k < pc.mss.comTime.size(); k++) {
						String[] t = pc.mss.comTime.get(k);
						if (t[0].equals(roles[0]) && t[1].equals(roles[1])) {
							pc.mss.comTime.remove(k);
							break;
						}
					}
				}
			} else {
				// Every bMSC whose name equals select is updated, because the loop does not stop
				// at the first match. An empty start name shows an error and leaves that diagram
				// unchanged.
				if (!select.equals(pc.mss.name)) {
					Iterator<bMSC> it = pc.basicMSCs.iterator();
					while (it.hasNext()) {
						bMSC b = it.next();
						if (b.name.equals(select)) {
							String startName = startNameField.getText();
							if (startName.equals("")) {
								JOptionPane.showMessageDialog(this,
										"Start Name cannot be void!",
										"Input Error",
										JOptionPane.ERROR_MESSAGE);
							} else {
								b.setConstraints(text);
								b.setEventName(startName);
							}
						}
					}
				} else {
					// The pc.mss row carries no start event name, so only its constraint text is
					// stored.
					pc.mss.setConstraints(text);
				}
			}
		}

		// Changing the problem or the analyzer changes which inputs are needed; Sync/Async changes
		// are ignored here.
		if (e.getSource() == analysisButton || e.getSource() == pathButton
				|| e.getSource() == boundedButton || e.getSource() == RButton
				|| e.getSource() == CButton || e.getSource() == BButton) {
			redrawPanel();
		}
		// Each group always has exactly one selected button, so exactly one problem branch runs
		// and one method sets result. Result strings outside the listed cases show no dialog.
		if (e.getSource() == checkButton) {
			if (RButton.isSelected()) {
				String node = functionField.getText();
				String result = "";
				// The loop-unlimited analyzer calls reachability in sync mode and asyncCheck with
				// "reach" in async mode, leaving the unused arguments empty.
				if (analysisButton.isSelected()) {
					if (syncButton.isSelected())
						result = function.reachability(node, log);
					if (asyncButton.isSelected())
						result = function.asyncCheck("reach", log, node, "", "",
								true);
				}
				// pathCheck receives the path text and bound text unparsed; its last argument is
				// true for sync mode.
				if (pathButton.isSelected()) {
					String checkpath = functionField4.getText();
					String k = functionField5.getText();
					if (syncButton.isSelected())
						result = function.pathCheck("reach", k, checkpath, log,
								node, "", "", true, true);
					if (asyncButton.isSelected())
						result = function.pathCheck("reach", k, checkpath, log,
								node, "", "", true, false);
				}
				if (boundedButton.isSelected()) {
					// The bounded analyzer reads the bound from functionField4, which redrawPanel
					// labels "Input bound" in this mode.
					String k = functionField4.getText();
					if (syncButton.isSelected())
						result = function.boundedCheck("reach", k, log, node,
								"", "", true, true);
					if (asyncButton.isSelected())
						result = function.boundedCheck("reach", k, log, node,
								"", "", true, false);
				}
				String pre = "";
				// Read after the check so the prefix reflects the model's loop flags as they stand
				// once the analysis has run; the "unclosed" dialog does not use it.
				if(!function.mss.loopClosed && function.mss.loopTransformable){
					pre = "Loop-closed condition is not satisfied and the model has been transformed!\n";
				}
				if (result.equals("unclosed")) {
					JOptionPane.showMessageDialog(this,
							"Loop-closed condition is not satisfied!",
							"Condition Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("inputError")) {
					JOptionPane.showMessageDialog(this, "Input Error!",
							"Input Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("notExist")) {
					JOptionPane.showMessageDialog(this,
							pre+"The node " + node
									+ " is NOT reachable! No Analysis Performed",
							"Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("true")) {
					JOptionPane.showMessageDialog(this, pre+"The node " + node
							+ " is reachable", "Successful",
							JOptionPane.INFORMATION_MESSAGE);
				} else if (result.equals("false")) {
					JOptionPane.showMessageDialog(this, pre+"The node " + node
							+ " is NOT reachable", "Fail",
							JOptionPane.WARNING_MESSAGE);
				} else if (result.equals("undecided")) {
					JOptionPane.showMessageDialog(this,
							pre+"The problem is undecidable", "Undecidable",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			if (CButton.isSelected()) {
				String s = functionField.getText();// 得到用户输入的序列字符串
				String t = functionField2.getText();// 得到用户输入的约束条件字符串
				String result = "";
				// Both fields are required; on empty input only the error shows, since result
				// stays "" and no result dialog matches.
				if (s.equals("") || t.equals("")) {
					JOptionPane.showMessageDialog(this, "Input Error!",
							"Input Error", JOptionPane.ERROR_MESSAGE);
				} else {
					if (analysisButton.isSelected()) {
						if (syncButton.isSelected())
							result = function.conformance(s, t, log);
						if (asyncButton.isSelected())
							result = function.asyncCheck("conform", log, s, t,
									"", true);
					}
					if (pathButton.isSelected()) {
						String checkpath = functionField4.getText();
						String k = functionField5.getText();
						if (syncButton.isSelected())
							result = function.pathCheck("conform", k,
									checkpath, log, s, t, "", true, true);
						if (asyncButton.isSelected())
							result = function.pathCheck("conform", k,
									checkpath, log, s, t, "", true, false);
					}
					if (boundedButton.isSelected()) {
						String k = functionField4.getText();
						if (syncButton.isSelected())
							result = function.boundedCheck("conform", k, log,
									s, t, "", true, true);
						if (asyncButton.isSelected())
							result = function.boundedCheck("conform", k, log,
									s, t, "", true, false);
					}
				}
				String pre = "";
				if(!function.mss.loopClosed && function.mss.loopTransformable){
					pre = "Loop-closed condition is not satisfied and the model has been transformed!\n";
				}
				if (result.equals("unclosed")) {
					JOptionPane.showMessageDialog(this,
							"Loop-closed condition is not satisfied!",
							"Condition Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("inputError")) {
					JOptionPane.showMessageDialog(this, "Input Error!",
							"Input Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("notExist")) {
					JOptionPane.showMessageDialog(this,
							"No Analysis Performed", "Error",
							JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("true")) {
					JOptionPane.showMessageDialog(this,
							pre+"The constraint conformance is satisfied",
							"Successful", JOptionPane.INFORMATION_MESSAGE);
				} else if (result.equals("false")) {
					JOptionPane.showMessageDialog(this,
							pre+"The constraint conformance is NOT satisfied", "Fail",
							JOptionPane.WARNING_MESSAGE);
				} else if (result.equals("undecided")) {
					JOptionPane.showMessageDialog(this,
							pre+"The problem is undecidable", "Undecidable",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			if (BButton.isSelected()) {
				String eTxt = functionField.getText();
				String epTxt = functionField2.getText();
				String d = functionField3.getText();
				String result = "";
				if (eTxt.equals("") || epTxt.equals("") || d.equals("")) {
					JOptionPane.showMessageDialog(this, "Input Error!",
							"Input Error", JOptionPane.ERROR_MESSAGE);
				} else {
					// min and max share mgroup, so exactly one of the following tests overrides
					// the default.
					boolean isMin = true;
					if (minButton.isSelected()) {
						isMin = true;
					}
					if (maxButton.isSelected()) {
						isMin = false;
					}
					// The sync loop-unlimited case picks minbounded or maxbounded directly; every
					// other case passes isMin along.
					if (analysisButton.isSelected()) {
						if (syncButton.isSelected()) {
							if (isMin)
								result = function.minbounded(eTxt, epTxt, d,
										log);
							else
								result = function.maxbounded(eTxt, epTxt, d,
										log);
						}
						if (asyncButton.isSelected())
							result = function.asyncCheck("bounded", log, eTxt,
									epTxt, d, isMin);
					}
					if (pathButton.isSelected()) {
						String checkpath = functionField4.getText();
						String k = functionField5.getText();
						if (syncButton.isSelected())
							result = function.pathCheck("bounded", k,
									checkpath, log, eTxt, epTxt, d, isMin, true);
						if (asyncButton.isSelected())
							result = function.pathCheck("bounded", k,
									checkpath, log, eTxt, epTxt, d, isMin,
									false);
					}
					if (boundedButton.isSelected()) {
						String k = functionField4.getText();
						if (syncButton.isSelected())
							result = function.boundedCheck("bounded", k, log,
									eTxt, epTxt, d, isMin, true);
						if (asyncButton.isSelected())
							result = function.boundedCheck("bounded", k, log,
									eTxt, epTxt, d, isMin, false);
					}
				}
				String pre = "";
				if(!function.mss.loopClosed && function.mss.loopTransformable){
					pre = "Loop-closed condition is not satisfied and the model has been transformed!\n";
				}
				if (result.equals("unclosed")) {
					JOptionPane.showMessageDialog(this,
							"Loop-closed condition is not satisfied!",
							"Condition Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("inputError")) {
					JOptionPane.showMessageDialog(this, "Input Error!",
							"Input Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("notExist")) {
					// For this problem "notExist" means no path was found, so the message names
					// input or model errors as the possible cause.
					JOptionPane
							.showMessageDialog(
									this,
									"No path exist!The cause may be input error or MSS error",
									"Error", JOptionPane.ERROR_MESSAGE);
				} else if (result.equals("true")) {
					JOptionPane.showMessageDialog(this,
							pre+"The bounded delay is satisfied", "Successful",
							JOptionPane.INFORMATION_MESSAGE);
				} else if (result.equals("false")) {
					JOptionPane.showMessageDialog(this,
							pre+"The bounded delay is NOT satisfied", "Fail",
							JOptionPane.WARNING_MESSAGE);
				} else if (result.equals("undecided")) {
					JOptionPane.showMessageDialog(this,
							pre+"The problem is undecidable", "Undecidable",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}

	/**
	 * Rebuilds the input area for the selected problem and analyzer: analyzer fields come first,
	 * then the problem fields. Every call clears the fields it shows, so switching options
	 * discards typed input.
	 */
	private void redrawPanel() {
		if (RButton.isSelected()) {
			functionField.setText("");
			functionField2.setText("");
			functionField3.setText("");

			// Both containers are emptied and refilled so no component from the previous layout
			// remains, and wait again takes the center.
			functionPanel.removeAll();
			rightCenterDown.removeAll();
			functionLabel.setText("Input node name");

			rightCenterDown.setLayout(new BorderLayout());
			rightCenterDown.add(functionPanel, BorderLayout.PAGE_START);
			rightCenterDown.add(wait, BorderLayout.CENTER);
			functionPanel
					.setLayout(new BoxLayout(functionPanel, BoxLayout.PAGE_AXIS));
			if (pathButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input path");
				functionField5.setText("");
				functionLabel5.setText("input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
				functionPanel.add(functionLabel5);
				functionPanel.add(functionField5);
			}
			// The bounded analyzer reuses functionField4 as its bound, which matches what Check
			// reads in that mode.
			if (boundedButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
			}
			functionPanel.add(functionLabel);
			functionPanel.add(functionField);
			// Called after the children change so the rebuilt panels are laid out and shown again.
			functionPanel.updateUI();
			rightCenterDown.updateUI();
		}
		if (CButton.isSelected()) {
			functionField.setText("");
			functionField2.setText("");
			functionField3.setText("");

			functionPanel.removeAll();
			rightCenterDown.removeAll();
			functionLabel.setText("Input the sequence");
			functionLabel2.setText("Input the constraint");
			rightCenterDown.setLayout(new BorderLayout());
			rightCenterDown.add(functionPanel, BorderLayout.PAGE_START);
			rightCenterDown.add(wait, BorderLayout.CENTER);
			functionPanel
					.setLayout(new BoxLayout(functionPanel, BoxLayout.PAGE_AXIS));
			if (pathButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input path");
				functionField5.setText("");
				functionLabel5.setText("input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
				functionPanel.add(functionLabel5);
				functionPanel.add(functionField5);
			}
			if (boundedButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
			}
			functionPanel.add(functionLabel);
			functionPanel.add(functionField);
			functionPanel.add(functionLabel2);
			functionPanel.add(functionField2);
			functionPanel.updateUI();
			rightCenterDown.updateUI();
		}
		if (BButton.isSelected()) {
			functionField.setText("");
			functionField2.setText("");
			functionField3.setText("");

			functionPanel.removeAll();
			rightCenterDown.removeAll();
			// The texts of functionLabel, functionLabel2 and functionLabel3 follow the order Check
			// reads them for bounded delay: first event, second event, delay.
			functionLabel.setText("Fisrt event e");
			functionLabel2.setText("Second event e'");
			functionLabel3.setText("Bounded delay");
			rightCenterDown.setLayout(new BorderLayout());
			rightCenterDown.add(functionPanel, BorderLayout.PAGE_START);
			rightCenterDown.add(wait, BorderLayout.CENTER);
			// Six rows yield two columns for 8, 10 or 12 components, so minimal sits beside
			// maximal and each label beside its field.
			functionPanel.setLayout(new GridLayout(6, 2));

			functionPanel.add(minButton);
			functionPanel.add(maxButton);
			if (pathButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input path");
				functionField5.setText("");
				functionLabel5.setText("input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
				functionPanel.add(functionLabel5);
				functionPanel.add(functionField5);
			}
			if (boundedButton.isSelected()) {
				functionField4.setText("");
				functionLabel4.setText("Input bound");
				functionPanel.add(functionLabel4);
				functionPanel.add(functionField4);
			}
			functionPanel.add(functionLabel);
			functionPanel.add(functionField);
			functionPanel.add(functionLabel2);
			functionPanel.add(functionField2);
			functionPanel.add(functionLabel3);
			functionPanel.add(functionField3);
			functionPanel.updateUI();
			rightCenterDown.updateUI();
		}

	}

	/**
	 * Keeps the editors in step with the selected row: role-pair rows edit a communication time,
	 * header rows disable editing, bMSC rows load constraints and start event name, and the pc.mss
	 * row loads its constraints.
	 */
	class ListListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Skips intermediate drag events and the empty selection (index -1), such as when a
			// new load clears the list.
			if (!e.getValueIsAdjusting()
					&& list.getSelectedIndex() != -1) {
				int comIndex = listModel.indexOf("*******Communication Time********");
				select = (String) list.getSelectedValue();// 得到列表中用户选中的句子
				int i = list.getSelectedIndex();

				// Rows below the communication-time header are role pairs; the pc.mss and bMSC
				// rows all lie above it.
				if (i > comIndex) {
					String[] roles = select.split(" - ");
					boolean found = false;
					// Looks up the ordered pair; a pair with no stored time shows an empty area,
					// and Apply then adds an entry.
					for (int k = 0; k < pc.mss.comTime.size(); k++) {
						String[] timeSpec = pc.mss.comTime.get(k);
						if (roles[0].equals(timeSpec[0])
								&& roles[1].equals(timeSpec[1])) {
							constraints.setText(timeSpec[2]);
							found = true;
							break;
						}
					}
					if (!found) {
						constraints.setText("");
					}
					constraintsLabel.setText("Input Communication Time");
					isComTime = true;
					constraintsButton.setEnabled(true);
					constraints.setEnabled(true);
					startNameField.setText("");
					startNameField.setEnabled(false);
					// Returns early so the constraint-text handling below does not overwrite the
					// communication-time state.
					return;
				}

				isComTime = false;
				constraintsLabel.setText("Constraints,seperate by Enter");

				// Header rows are not editable, so clearing and disabling them keeps Apply from
				// running with a header as select.
				if (select.equals("**Scenario-Based Specifications**")
						|| select.equals("********Sequence Diagrams********")
						|| select.equals("*******Communication Time********")) {
					startNameField.setText("");
					constraints.setText("");
					startNameField.setEnabled(false);
					constraints.setEnabled(false);
					constraintsButton.setEnabled(false);
				} else if (!select.equals(pc.mss.name)) {
					constraintsButton.setEnabled(true);
					Iterator<bMSC> it = pc.basicMSCs.iterator();
					while (it.hasNext()) {
						bMSC b = it.next();
						if (b.name.equals(select)) {
							constraints.setText(b.cons);
							startNameField.setEnabled(true);
							constraints.setEnabled(true);
							startNameField.setText(b.eventName);
						}
					}
				} else {
					// The pc.mss row has no start event name, so that field is cleared and
					// disabled.
					constraintsButton.setEnabled(true);
					startNameField.setText("");
					constraints.setText(pc.mss.cons);
					startNameField.setEnabled(false);
					constraints.setEnabled(true);
				}
			}
		}
	}

}
