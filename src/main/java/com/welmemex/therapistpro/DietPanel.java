/*
 * Shows and edits one client's diet-and-lifestyle text and diet notes in two word-wrapped text
 * areas, and prints them as a report. A caller first passes the client and a mode through
 * showPanel(Client, Mode). Later showPanel calls reuse that client, copy its stored text into the
 * areas, and make them editable only in Add or Edit mode. save() writes the area text back to the
 * client, calls its update, and resets the mode to View. printClientDiet() reads the client's
 * stored values rather than the on-screen text, and builds ReportTable rows before sending the
 * PrintTable job.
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
import javax.swing.LayoutStyle;

/**
 * Diet related information
 */
public class DietPanel extends javax.swing.JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Mode from the last showPanel call. Add and Edit make the areas editable, any other value
     * leaves them read-only, and save() sets it back to View.
     */
    private TherapistConstants.Mode currentMode;
    private static boolean dialogOpen;
    /**
     * Client being shown. Every method that reads it needs showPanel(Client, Mode) to have run
     * first; until then it is null.
     */
    private Client currentClient;
    private LGSCutPaste cutPasteMenu;
    /**
     * Print job and report from the most recent printClientDiet call. Both are replaced on each
     * print and read by the detailLine helpers while rows are added.
     */
    private PrintTable printJob;
    private ReportTable reportTable;

    /** Creates new form DietPanel */
    public DietPanel() {
	super();
	initComponents();
    }

    /**
     * Only place the client is assigned, so this overload must run before any other showPanel,
     * refresh, save or print call.
     */
    public void showPanel(Client patientToShow, TherapistConstants.Mode newMode) {
	Log.debug("DietPanel.showPanel");

	currentClient = patientToShow;
	currentMode = newMode;
	showPanel();
    }

    /**
     * Changes the mode but keeps the client; for example, View to Edit redraws the same text and
     * unlocks the areas.
     */
    public void showPanel(TherapistConstants.Mode newMode) {
	Log.debug("DietPanel.showPanel("+newMode+")");
	currentMode = newMode;

	showPanel();
    }
    
    /**
     * Reloads both areas from currentClient, so text typed but not saved is replaced by the stored
     * values before the mode is applied.
     */
    public void showPanel() {
	Log.debug("DietPanel.showPanel");

	dietPanel.setVisible(true);
	// A null set makes each text area inherit its parent's traversal keys, so the container's Tab
	// and Shift-Tab handling applies instead of the text area's own set.
	currentDiet.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
	currentDiet.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	notes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
	notes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

	setDietFields();

	// Focus goes to the diet area in every mode, before editability is decided.
	currentDiet.requestFocus();
	// Add falls through to Edit; View and any other mode lock both areas.
	switch (currentMode) {
	    case Add:
	    case Edit:
		enableDietFields();
		break;
	    default:
		disableDietFields();
	}
    }

    /**
     * Prints the current client's diet and lifestyle details and notes
     */
    public void printClientDiet() {
	Log.debug("TherapistPro.printClientDiet");

	// Builds the report from the client's stored diet and notes, not from the text areas, so edits
	// appear in print only after save() has copied them into the client.
	printJob = new PrintTable();
	printJob.setPortrait();
	printJob.setJobName("TherapistPro Diet and Lifestyle");
	reportTable = new ReportTable(new JTable(), printJob.getTable(), true);

	reportTable.reportHeader("Diet & Lifestyle for " + currentClient.getName());
	reportTable.reportSeparator();

	reportTable.reportSection("<u>Basic Info</u>");
	detailLine("Number", String.valueOf(currentClient.getClientNumber()));
	detailLine("First Name", currentClient.getFirstName());
	detailLine("Last Name", currentClient.getSurname());
	// Four-column row puts birth date and sex side by side; like every row shape here, its widths
	// add up to 100.
	detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());

	reportTable.reportSection("<u>Diet & Lifestyle</u>");
	// Trimming first means text made only of spaces or newlines takes the empty branch of
	// longDetailLine and prints one blank row.
	longDetailLine(currentClient.getDiet().trim());
	
	reportTable.reportSection("<u>Notes</u>");
	longDetailLine(currentClient.getDietNotes().trim());
	
	reportTable.reportSeparator();
	reportTable.reportFooter();
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	printJob.print();
	setCursor(Cursor.getDefaultCursor());
    }

    /**
     * One full-width row, used for each wrapped line of a long text.
     */
    private void detailLine(String value) {
	String columns[] = {value};
	Integer columnWidth[] = {100};

	reportTable.reportDetail(columns, columnWidth);
    }

    /**
     * Label and value row; the label is wrapped in Strong markup, in the same style as the
     * underlined section titles, and gets 15 of the 100 width units.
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
     * Passes the text, a width of 550 and the metrics of plain 12-point Arial to
     * StringFunctions.formatLines, then prints each returned line as its own full-width row. Empty
     * text still yields one blank row, so the section always has at least one row.
     */
    private void longDetailLine(String text) {
	FontMetrics fontMetrics;
	String[] textLines;

	if (text.length() > 0) {
	    fontMetrics = dietPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
	    textLines = StringFunctions.formatLines(text, 550, fontMetrics);

	    for (String textLine : textLines) {
		detailLine(textLine);
	    }
	} else {
	    detailLine(text);
	}
    }

    /**
     * Labelled variant: only the first row carries the label and later rows get an empty one, so
     * three returned lines print as (label, l1), ("", l2), ("", l3). It asks formatLines for width
     * 450, smaller than the unlabelled 550.
     */
    private void longDetailLine(String label, String text) {
	FontMetrics fontMetrics;
	String[] textLines;
	String textLabel = label;

	if (text.length() > 0) {
	    fontMetrics = dietPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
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
     * Returns the patient number, not the client number printed in the report's Basic Info.
     */
    public int getCurrentClientID() {
	Log.debug("DietPanel.getCurrentClientID");
	return currentClient.getPatientNumber();
    }

    /**
     * Read-only look: not editable and filled with TherapistConstants.disabledBackground.
     * enableDietFields reverses both.
     */
    private void disableDietFields() {
	Log.debug("DietPanel.disableDietFields");

	currentDiet.setEditable(false);
	notes.setEditable(false);
	currentDiet.setBackground(TherapistConstants.disabledBackground);
	notes.setBackground(TherapistConstants.disabledBackground);
    }

    private void enableDietFields() {
	Log.debug("DietPanel.enableDietFields");

	currentDiet.setEditable(true);
	notes.setEditable(true);
	currentDiet.setBackground(Color.white);
	notes.setBackground(Color.white);
    }

    /**
     * Moving each caret to 0 makes long text open at its top. The method returns true in every
     * case.
     */
    private boolean setDietFields() {
	Log.debug("DietPanel.setDietFields");

	currentDiet.setText(currentClient.getDiet());
	notes.setText(currentClient.getDietNotes());
	currentDiet.setCaretPosition(0);
	notes.setCaretPosition(0);
		
	return true;
    }

    private void clearDietFields() {
	Log.debug("DietPanel.clearDietFields");

	currentDiet.setText("");
	notes.setText("");
    }

    /**
     * Copies the area text into the client before update(), so update sees the new values. The
     * View mode set here shows on screen only at the next showPanel or refresh, since the areas
     * stay editable until then.
     */
    public void save() {
	Log.debug("DietPanel.save- patient=" + currentClient.getName());

	currentClient.setDiet(currentDiet.getText());
	currentClient.setDietNotes(notes.getText());
	currentClient.update();
	currentMode = TherapistConstants.Mode.View;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
	// All child components are created before any of them is styled or laid out. Both text areas
	// start read-only until showPanel applies the mode.
	dietPanel = new javax.swing.JPanel();
	currentDietScrollPane = new javax.swing.JScrollPane();
	// Taking the vertical scroll bars out of the focus cycle keeps keyboard traversal on the text
	// areas.
	currentDietScrollPane.getVerticalScrollBar().setFocusable(false);
	currentDietScrollPane.getVerticalScrollBar().setFocusable(false);
	currentDietScrollPane.getHorizontalScrollBar().setOpaque(false);
	currentDietScrollPane.getVerticalScrollBar().setOpaque(false);
	currentDiet = new javax.swing.JTextArea();
	cutPasteMenu = new LGSCutPaste(currentDiet);
	notesPanel = new javax.swing.JPanel();
	notesScrollPane = new javax.swing.JScrollPane();
	notesScrollPane.getVerticalScrollBar().setFocusable(false);
	notesScrollPane.getVerticalScrollBar().setFocusable(false);
	notesScrollPane.getHorizontalScrollBar().setOpaque(false);
	notesScrollPane.getVerticalScrollBar().setOpaque(false);
	notes = new javax.swing.JTextArea();
	cutPasteMenu = new LGSCutPaste(notes);

	setBackground(new java.awt.Color(218, 218, 251));
	dietPanel.setBackground(new java.awt.Color(218, 218, 251));
	dietPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Current Diet & Lifestyle"));
	// Font style 1 is Font.BOLD; style 0, used below, is Font.PLAIN.
	dietPanel.setFont(new java.awt.Font("Arial", 1, 12));
	dietPanel.setMinimumSize(new java.awt.Dimension(20, 20));
	currentDietScrollPane.setBackground(new java.awt.Color(204, 235, 204));
	currentDietScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	currentDietScrollPane.setFont(new java.awt.Font("Arial", 0, 12));
	currentDietScrollPane.setMaximumSize(new java.awt.Dimension(700, 200));
	currentDietScrollPane.setMinimumSize(new java.awt.Dimension(700, 200));
	currentDietScrollPane.setPreferredSize(new java.awt.Dimension(700, 200));
	currentDiet.setEditable(false);
	currentDiet.setColumns(20);
	currentDiet.setFont(new java.awt.Font("Arial", 0, 12));
	// Line wrap with word wrap style breaks lines at word boundaries instead of widening the text
	// beyond the viewport.
	currentDiet.setLineWrap(true);
	currentDiet.setRows(5);
	currentDiet.setWrapStyleWord(true);
	currentDietScrollPane.setViewportView(currentDiet);

	GroupLayout dietPanelLayout = new GroupLayout(dietPanel);
	dietPanel.setLayout(dietPanelLayout);
	// Horizontally the scroll pane takes its component minimum (700), a preferred width of 739 and
	// no upper bound, so it widens with the panel between the container gaps.
	dietPanelLayout.setHorizontalGroup(
	    dietPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(dietPanelLayout.createSequentialGroup()
	    .addContainerGap()
	    .addComponent(currentDietScrollPane, GroupLayout.DEFAULT_SIZE, 739, Short.MAX_VALUE)
	    .addContainerGap())
	);
	// PREFERRED_SIZE as both minimum and maximum pins the scroll pane to exactly 220 pixels high.
	dietPanelLayout.setVerticalGroup(
	    dietPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(currentDietScrollPane, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
	);

	notesPanel.setBackground(new java.awt.Color(218, 218, 251));
	notesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Notes"));
	notesScrollPane.setBackground(new java.awt.Color(204, 235, 204));
	notesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	notesScrollPane.setFont(new java.awt.Font("Arial", 0, 12));
	notesScrollPane.setMaximumSize(new java.awt.Dimension(700, 200));
	notesScrollPane.setMinimumSize(new java.awt.Dimension(700, 200));
	notesScrollPane.setPreferredSize(new java.awt.Dimension(700, 200));
	notes.setEditable(false);
	notes.setColumns(20);
	notes.setFont(new java.awt.Font("Arial", 0, 12));
	notes.setLineWrap(true);
	notes.setRows(5);
	notes.setWrapStyleWord(true);
	notesScrollPane.setViewportView(notes);

	GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
	notesPanel.setLayout(notesPanelLayout);
	notesPanelLayout.setHorizontalGroup(
	    notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(notesPanelLayout.createSequentialGroup()
	    .addContainerGap()
	    .addComponent(notesScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addContainerGap())
	);
	// Same pinning for the notes scroll pane, here at 249 pixels high.
	notesPanelLayout.setVerticalGroup(
	    notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(notesScrollPane, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
	);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addComponent(dietPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .addComponent(notesPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    .addContainerGap())
	);
	// Both panels keep their preferred heights, stacked with a related gap. The trailing container
	// gap can grow without limit, so extra height collects below the notes panel.
	layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
	    .addComponent(dietPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(notesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
    }
    // Variables declaration
    public javax.swing.JTextArea currentDiet;
    public javax.swing.JScrollPane currentDietScrollPane;
    public javax.swing.JPanel dietPanel;
    public javax.swing.JTextArea notes;
    public javax.swing.JPanel notesPanel;
    public javax.swing.JScrollPane notesScrollPane;
    // End of variables declaration
}
