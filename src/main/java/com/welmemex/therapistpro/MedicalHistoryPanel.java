/*
 * Shows and edits one client's body-systems text and family/personal history in two word-wrapped
 * text areas, and prints both as a report. showPanel(Client, Mode) supplies the client and mode.
 * The other showPanel overloads and refresh reuse that client, reload the areas from it, and
 * unlock them only for Add or Edit. save() copies both areas into the client, calls update and
 * returns the mode to View. printClientMedicalHistory() builds ReportTable rows from the client's
 * stored values and hands the PrintTable job to print.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;

import javax.swing.GroupLayout;
import javax.swing.JTable;

/**
 * Lists past and current health history
 */
public class MedicalHistoryPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Mode from the last showPanel call. Only Add and Edit leave the text areas editable, and
     * save() resets it to View.
     */
    private TherapistConstants.Mode currentMode;
    private static boolean dialogOpen;
    /**
     * Client being shown. It is null until showPanel(Client, Mode) runs, and every reader of it
     * (showPanel, save, print, getCurrentPatientID) needs it set.
     */
    private Client currentClient;
    private LGSCutPaste cutPasteMenu;
    /**
     * Both are rebuilt on each print, and the detailLine helpers write rows into reportTable while
     * the report is assembled.
     */
    private PrintTable printJob;
    private ReportTable reportTable;

    /** Creates new form MedicalHistoryPanel */
    public MedicalHistoryPanel() {
	super();
	initComponents();
    }

    /**
     * The client is assigned nowhere else, so this overload has to precede the others and any save
     * or print.
     */
    public void showPanel(Client patientToShow, TherapistConstants.Mode newMode) {
	Log.debug("MedicalHistoryPanel.showPanel");

	currentClient = patientToShow;
	currentMode = newMode;
	showPanel();
    }

    /**
     * Keeps the client and only changes the mode, for example View to Edit to unlock the same
     * text.
     */
    public void showPanel(TherapistConstants.Mode newMode) {
	Log.debug("MedicalHistoryPanel.showPanel("+newMode+")");
	currentMode = newMode;

	showPanel();
    }
    
    /**
     * Reloads the areas from the client, which discards any unsaved typing, before the mode
     * decides whether they can be edited.
     */
    public void showPanel() {
	Log.debug("MedicalHistoryPanel.showPanel");

	familyHistoryPanel.setVisible(true);
	// With null sets, each text area inherits its parent's traversal keys, so Tab and Shift-Tab
	// follow the container's handling rather than the text area's own set.
	bodySystems.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
	bodySystems.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	history.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
	history.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

	setHistoryFields();

	// The body-systems area gets focus in every mode, before the fields are locked or unlocked.
	bodySystems.requestFocus();
	// Add shares Edit's branch by falling through; any other mode, including View, locks both
	// areas.
	switch (currentMode) {
	    case Add:
	    case Edit:
		enableHistoryFields();
		break;
	    default:
		disableHistoryFields();
	}
    }

    /**
     * Prints the current client's body systems and family/personal history
     */
    public void printClientMedicalHistory() {
	Log.debug("TherapistPro.printClientMedicalHistory");

	// The report reads the client's stored body systems and family history, not the text areas, so
	// unsaved edits are not printed.
	printJob = new PrintTable();
	printJob.setPortrait();
	printJob.setJobName("TherapistPro Medical History");
	reportTable = new ReportTable(new JTable(), printJob.getTable(), true);

	reportTable.reportHeader("Medical History for " + currentClient.getName());
	reportTable.reportSeparator();

	reportTable.reportSection("<u>Basic Info</u>");
	detailLine("Number", String.valueOf(currentClient.getClientNumber()));
	detailLine("First Name", currentClient.getFirstName());
	detailLine("Last Name", currentClient.getSurname());
	// Birth date and sex share one four-column row of widths 15, 35, 15 and 35, again totalling
	// 100.
	detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());

	reportTable.reportSection("<u>Body Systems</u>");
	// Trimming here sends blank or whitespace-only text to the empty branch of longDetailLine,
	// which prints a single blank row.
	longDetailLine(currentClient.getBodySystems().trim());
	
	reportTable.reportSection("<u>Family/Personal History</u>");
	longDetailLine(currentClient.getFamilyHistory().trim());
	
	reportTable.reportSeparator();
	reportTable.reportFooter();
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	printJob.print();
	setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Full-width row with a single column of width 100.
     */
    private void detailLine(String value) {
	String columns[] = {value};
	Integer columnWidth[] = {100};

	reportTable.reportDetail(columns, columnWidth);
    }

    /**
     * Two-column row: the bold-tagged label takes 15 width units and the value the remaining 85.
     */
    private void detailLine(String text, String value) {
	String columns[] = {"<Strong>" + text + "</Strong>", value};
	Integer columnWidth[] = {15, 85};

	reportTable.reportDetail(columns, columnWidth);
    }

    private void detailLine(String text1, String value1, String text2, String value2) {
	String columns[] = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
	Integer columnWidth[] = {15, 35, 15, 35};

	reportTable.reportDetail(columns, columnWidth);
    }

    /**
     * Gets plain 12-point Arial metrics from bodySystemsPanel and asks StringFunctions.formatLines
     * to split the text for width 550, printing one full-width row per returned line. An empty
     * string skips formatting and prints one blank row.
     */
    private void longDetailLine(String text) {
	FontMetrics fontMetrics;
	String[] textLines;

	if (text.length() > 0) {
	    fontMetrics = bodySystemsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
	    textLines = StringFunctions.formatLines(text, 550, fontMetrics);

	    for (String textLine : textLines) {
		detailLine(textLine);
	    }
	} else {
	    detailLine(text);
	}
    }

    /**
     * The label appears only beside the first returned line; for two lines the rows are (label,
     * l1) and ("", l2). This form passes width 450 to formatLines instead of 550.
     */
    private void longDetailLine(String label, String text) {
	FontMetrics fontMetrics;
	String[] textLines;
	String textLabel = label;

	if (text.length() > 0) {
	    fontMetrics = bodySystemsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
	    textLines = StringFunctions.formatLines(text, 450, fontMetrics);

	    for (String textLine : textLines) {
		detailLine(textLabel, textLine);
		textLabel = "";
	    }
	} else {
	    detailLine(textLabel, text);
	}
    }

    public void refresh() {
	showPanel();
    }

    /**
     * Gives the client's patient number, which is a different getter from the client number in the
     * printed report.
     */
    public int getCurrentPatientID() {
	Log.debug("MedicalHistoryPanel.getCurrentPatientID");
	return currentClient.getPatientNumber();
    }

    /**
     * Locks both areas and paints them with TherapistConstants.disabledBackground;
     * enableHistoryFields undoes both settings.
     */
    private void disableHistoryFields() {
	Log.debug("MedicalHistoryPanel.disableHistoryFields");

	bodySystems.setEditable(false);
	history.setEditable(false);
	bodySystems.setBackground(TherapistConstants.disabledBackground);
	history.setBackground(TherapistConstants.disabledBackground);
    }

    private void enableHistoryFields() {
	Log.debug("MedicalHistoryPanel.enableHistoryFields");

	bodySystems.setEditable(true);
	history.setEditable(true);
	bodySystems.setBackground(Color.white);
	history.setBackground(Color.white);
    }

    /**
     * Setting each caret to 0 scrolls the areas back to the start of the loaded text. The method
     * always returns true.
     */
    private boolean setHistoryFields() {
	Log.debug("MedicalHistoryPanel.setHistoryFields");

	bodySystems.setText(currentClient.getBodySystems());
	history.setText(currentClient.getFamilyHistory());
	bodySystems.setCaretPosition(0);
	history.setCaretPosition(0);
		
	return true;
    }

    /**
     * Blanks the areas on screen only; the client's stored values stay as they were.
     */
    private void clearHistoryFields() {
	Log.debug("MedicalHistoryPanel.clearHistoryFields");

	bodySystems.setText("");
	history.setText("");
    }

    /**
     * Family history and body systems are copied into the client before update() so it works on
     * the edited text. The areas stay editable after the mode becomes View, until showPanel or
     * refresh runs again.
     */
    public void save() {
	Log.debug("MedicalHistoryPanel.save- patient=" + currentClient.getName());

	currentClient.setFamilyHistory(history.getText());
	currentClient.setBodySystems(bodySystems.getText());
	currentClient.update();
	currentMode = TherapistConstants.Mode.View;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
	// Components are created first and styled and laid out afterwards. Both text areas start
	// read-only until showPanel applies the mode.
	bodySystemsPanel = new javax.swing.JPanel();
	bodySystemsScrollPane = new javax.swing.JScrollPane();
	// Vertical scroll bars are not focusable, so keyboard traversal moves only between the text
	// areas.
	bodySystemsScrollPane.getVerticalScrollBar().setFocusable(false);
	bodySystemsScrollPane.getVerticalScrollBar().setFocusable(false);
	bodySystemsScrollPane.getVerticalScrollBar().setOpaque(false);
	bodySystemsScrollPane.getHorizontalScrollBar().setOpaque(false);
	bodySystems = new javax.swing.JTextArea();
	cutPasteMenu = new LGSCutPaste(bodySystems);
	// showPanel() makes it visible.
	familyHistoryPanel = new javax.swing.JPanel();
	historyScrollPane = new javax.swing.JScrollPane();
	historyScrollPane.getVerticalScrollBar().setFocusable(false);
	historyScrollPane.getVerticalScrollBar().setFocusable(false);
	historyScrollPane.getVerticalScrollBar().setOpaque(false);
	historyScrollPane.getHorizontalScrollBar().setOpaque(false);
	history = new javax.swing.JTextArea();
	cutPasteMenu = new LGSCutPaste(history);

	setBackground(new java.awt.Color(218, 218, 251));
	bodySystemsPanel.setBackground(new java.awt.Color(218, 218, 251));
	bodySystemsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Body Systems (Cardio Vascular, Gastrointestinal, Immune, Genital/Urinary Tract, Menstrual, Respiratory, Central Nervous, ENT)"));
	bodySystemsScrollPane.setBackground(new java.awt.Color(204, 235, 204));
	bodySystemsScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	bodySystemsScrollPane.setFont(new java.awt.Font("Arial", 0, 12));
	bodySystemsScrollPane.setMaximumSize(new java.awt.Dimension(700, 200));
	bodySystemsScrollPane.setMinimumSize(new java.awt.Dimension(700, 200));
	bodySystemsScrollPane.setPreferredSize(new java.awt.Dimension(700, 200));
	bodySystems.setEditable(false);
	bodySystems.setColumns(20);
	bodySystems.setFont(new java.awt.Font("Arial", 0, 12));
	bodySystems.setLineWrap(true);
	bodySystems.setRows(5);
	// A tab size of 4 places tab stops every four character columns in both areas.
	bodySystems.setTabSize(4);
	bodySystems.setWrapStyleWord(true);
	bodySystemsScrollPane.setViewportView(bodySystems);

	GroupLayout bodySystemsPanelLayout = new GroupLayout(bodySystemsPanel);
	bodySystemsPanel.setLayout(bodySystemsPanelLayout);
	// Minimum and preferred width are both 689, because PREFERRED_SIZE as the minimum takes the
	// given preferred value. There is no upper bound, and a fixed 21-pixel gap is on the right.
	bodySystemsPanelLayout.setHorizontalGroup(
	    bodySystemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(bodySystemsPanelLayout.createSequentialGroup()
	    .addContainerGap()
	    .addComponent(bodySystemsScrollPane, GroupLayout.PREFERRED_SIZE, 689, Short.MAX_VALUE)
	    .addGap(21, 21, 21))
	);
	// The scroll pane takes its component minimum height (200), prefers 260 and may grow without
	// limit.
	bodySystemsPanelLayout.setVerticalGroup(
	    bodySystemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(bodySystemsScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
	);

	familyHistoryPanel.setBackground(new java.awt.Color(218, 218, 251));
	familyHistoryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Family/Personal history"));
	historyScrollPane.setBackground(new java.awt.Color(204, 235, 204));
	historyScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	historyScrollPane.setFont(new java.awt.Font("Arial", 0, 12));
	historyScrollPane.setMaximumSize(new java.awt.Dimension(700, 200));
	historyScrollPane.setMinimumSize(new java.awt.Dimension(700, 200));
	historyScrollPane.setPreferredSize(new java.awt.Dimension(700, 200));
	history.setEditable(false);
	history.setColumns(20);
	history.setFont(new java.awt.Font("Arial", 0, 12));
	history.setLineWrap(true);
	history.setRows(5);
	history.setTabSize(4);
	history.setWrapStyleWord(true);
	historyScrollPane.setViewportView(history);

	GroupLayout familyHistoryPanelLayout = new GroupLayout(familyHistoryPanel);
	familyHistoryPanel.setLayout(familyHistoryPanelLayout);
	// Same scheme as body systems, with a width of 688 and a 22-pixel right gap.
	familyHistoryPanelLayout.setHorizontalGroup(
	    familyHistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(familyHistoryPanelLayout.createSequentialGroup()
	    .addContainerGap()
	    .addComponent(historyScrollPane, GroupLayout.PREFERRED_SIZE, 688, Short.MAX_VALUE)
	    .addGap(22, 22, 22))
	);
	// The history scroll pane prefers 249 pixels in height, keeps its component minimum and can
	// grow.
	familyHistoryPanelLayout.setVerticalGroup(
	    familyHistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(historyScrollPane, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
	);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	// Both titled panels stretch across the width, each followed by a fixed 21-pixel gap; the zero
	// gap before bodySystemsPanel adds no space.
	layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addComponent(familyHistoryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addGap(21, 21, 21))
	    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addGap(0, 0, 0)
	    .addComponent(bodySystemsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addGap(21, 21, 21)))
	);
	// The two panels share one parallel group. familyHistoryPanel begins after a fixed 287-pixel
	// gap from the top, and bodySystemsPanel starts at the top and is followed by a fixed
	// 287-pixel gap, so body systems sits above family history.
	layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addGap(287, 287, 287)
	    .addComponent(familyHistoryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addContainerGap())
	    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addGap(0, 0, 0)
	    .addComponent(bodySystemsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addGap(287, 287, 287)))
	);
    }
    // Variables declaration
    public javax.swing.JTextArea bodySystems;
    public javax.swing.JPanel bodySystemsPanel;
    public javax.swing.JScrollPane bodySystemsScrollPane;
    public javax.swing.JTextArea history;
    public javax.swing.JScrollPane historyScrollPane;
    public javax.swing.JPanel familyHistoryPanel;
    // End of variables declaration
}
