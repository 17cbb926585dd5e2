/*
 * Swing panel that shows one client care record and switches its fields between a read-only View
 * state and editable Edit or Add states. A caller passes a CareRecord, and usually a mode, to
 * showPanel, which sets each widget's state for the mode and then has setCareDetailsFields fill
 * the widgets from the record, or with blank defaults in Add. validateInput checks the visit
 * reason and date. save copies the widgets back into the record, calls update or insert by mode,
 * then drops back to View. printCareRecordDetails lays the same record out as a landscape report
 * through ReportTable and prints it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.JCalendarButton;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Holds a single record at a time in currentCareRecord. showPanel must run before save,
 * validateInput or printCareRecordDetails, because it sets the record, client, view and mode
 * fields they read.
 */
public class CareRecordDetailsPanel extends javax.swing.JPanel {

	/**
	 * Fixed serial version for the serializable JPanel superclass.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Picks the branch in showPanel(), setCareDetailsFields and save. It is set by
	 * showPanel(record, mode) and reset to View after save. showPanel(record) keeps the value
	 * already held, so it must have been set before the switch in showPanel() first runs, or that
	 * switch throws NullPointerException.
	 */
	private TherapistConstants.Mode currentMode;
	/**
	 * Set to true only while showPanel() sets field states and fills the widgets, and back to
	 * false once they are filled.
	 */
	private Boolean loadingSelectors = false;
	/**
	 * True only while one of validateInput's message dialogs is open; each dialog is bracketed by
	 * a set and a clear.
	 */
	private Boolean dialogOpen = false;
	/**
	 * The record being shown. save writes the widget values into this same object before update or
	 * insert.
	 */
	private CareRecord currentCareRecord;
	private Practitioner currentPractitioner;
	/**
	 * Rebuilt each time a selector is populated, in Edit from showPanel and in Add from
	 * setCareDetailsFields.
	 */
	private PractitionerList practitionerList;
	/**
	 * Looked up afresh from the record's patient number on every showPanel() call, and then used
	 * for the client name, for save and for the printed header.
	 */
	private Client currentClient;
	/**
	 * Reassigned once for each text component in initComponents, so afterwards it refers to the
	 * menu built for consultationNotes.
	 */
	private LGSCutPaste cutPasteMenu;
	/**
	 * printJob and reportTable are recreated on every print. The detailLine helpers write into
	 * reportTable, so they work only after printCareRecordDetails has built it.
	 */
	private PrintTable printJob;
	private ReportTable reportTable;
	/**
	 * Derived from the record's type string and written back as that type when adding or saving.
	 */
	private TherapistConstants.CareRecordView currentView;


	public CareRecordDetailsPanel() {
		// Must come first: it creates every widget the following lines configure.
		initComponents();	
		
		// text areas inherit the container's traversal keys so Tab moves focus instead of inserting a tab
		consultationDetails.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
		consultationDetails.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);		
		consultationCurrentTreatment.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
		consultationCurrentTreatment.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);		
		consultationTreatment.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
		consultationTreatment.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);		
		consultationNotes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
		consultationNotes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);		
		
	}

	/**
	 * Keeps the current mode and only swaps the record and its view before redrawing.
	 */
	public void showPanel(CareRecord careRecord) {
		Log.debug("CareRecordDetailsPanel.showPanel(careRecord)");

		currentCareRecord = careRecord;
		// valueOf needs the exact constant name, so surrounding spaces are trimmed first. Any
		// other text throws IllegalArgumentException, and so does a null type string.
		currentView = TherapistConstants.CareRecordView.valueOf(currentCareRecord.getCareRecordType().trim());
		showPanel();
	}
	
	public void showPanel(CareRecord careRecord, TherapistConstants.Mode mode) {

		// Reads the record's type before it is stored, so a null record fails here, on the first
		// line.
		Log.debug("CareRecordDetailsPanel.showPanel(" + careRecord.getCareRecordType() + "," + mode + ")");
		currentMode = mode;
		currentCareRecord = careRecord;
		currentView = TherapistConstants.CareRecordView.valueOf(currentCareRecord.getCareRecordType().trim());
		showPanel();
	}


	/**
	 * Shows the outer panel and hides the consultation panel, then configures the widgets per
	 * mode. After that, setCareDetailsFields fills them, and the consultation panel is shown again
	 * at the end.
	 */
	public void showPanel() {

		Log.debug("CareRecordDetailsPanel.showPanel");

		careRecordDetailsPanel.setVisible(true);
		hideAllPanels();
		loadingSelectors = true;
		// The client comes from the record's patient number, so a changed patient number on the
		// record shows here only after the next call.
		currentClient = new Client(currentCareRecord.getPatientNumber());

		switch (currentMode) {
		case View:
			// View is entered both on first display and after save, and each time it calls
			// DBConnection.releaseRowLock before making the widgets read-only.
			DBConnection.releaseRowLock();
			// practitionerSelector and practitioner are two cards in practitionerPanel's
			// CardLayout. Toggling their visibility chooses which one shows: the read-only name
			// field in View, the selector in Edit and Add.
			practitionerSelector.setVisible(false);
			practitioner.setVisible(true);
			practitioner.setEditable(false);
			practitioner.setBackground(TherapistConstants.disabledBackground);
			clientName.setEditable(false);
			clientName.setBackground(TherapistConstants.disabledBackground);
			visitReason.setEditable(false);
			visitReason.setBackground(TherapistConstants.disabledBackground);
			// careRecordDate is never typed into. In the edit states the calendar button is the
			// only way for the user to change it, so disabling that button here freezes the date.
			careRecordDateSelector.setEnabled(false);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			consultationDetails.setEditable(false);
			consultationDetails.setBackground(TherapistConstants.disabledBackground);						
			consultationCurrentTreatment.setEditable(false);
			consultationCurrentTreatment.setBackground(TherapistConstants.disabledBackground);						
			consultationTreatment.setEditable(false);
			consultationTreatment.setBackground(TherapistConstants.disabledBackground);						
			consultationNotes.setEditable(false);
			consultationNotes.setBackground(TherapistConstants.disabledBackground);						
			break;
		case Edit:
			// The selector is filled here, before setCareDetailsFields, because the default branch
			// there only sets the read-only practitioner field and does not touch the selector.
			practitionerList = new PractitionerList();
			// Preselects the record's own practitioner; setCareDetailsFields runs only afterwards.
			practitionerList.populateSelector(practitionerSelector, new Practitioner(currentCareRecord.getPractId()).getName());
			practitioner.setVisible(false);
			practitionerSelector.setVisible(true);
			clientName.setEditable(false);			
			// clientName stays read-only in every mode; only its background differs between View
			// and the edit states.
			clientName.setEnabled(true);			
			clientName.setBackground(Color.white);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			consultationNotes.setEditable(true);
			consultationNotes.setBackground(Color.white);
			consultationDetails.setEditable(true);
			consultationDetails.setBackground(Color.white);
			consultationCurrentTreatment.setEditable(true);
			consultationCurrentTreatment.setBackground(Color.white);
			consultationTreatment.setEditable(true);
			consultationTreatment.setBackground(Color.white);
			consultationPanel.setVisible(true);

			break;
		case Add:
			// Writes the view name back as the record type. For example, a type of "X " gives view
			// X, and the record's type becomes "X".
			currentCareRecord.setCareRecordType(currentView.toString());
			practitionerSelector.setVisible(true);
			practitioner.setVisible(false);
			clientName.setEditable(false);
			clientName.setBackground(Color.WHITE);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			consultationNotes.setEditable(true);
			consultationNotes.setBackground(Color.WHITE);
			consultationDetails.setEditable(true);
			consultationDetails.setBackground(Color.WHITE);	
			consultationCurrentTreatment.setEditable(true);
			consultationCurrentTreatment.setBackground(Color.WHITE);
			consultationTreatment.setEditable(true);
			consultationTreatment.setBackground(Color.WHITE);
			consultationPanel.setVisible(true);
			// In Add, the cursor starts in the visit reason, the first field validateInput checks.
			visitReason.requestFocus();
			break;
		// Any other mode leaves the widget states from the previous call unchanged, but the fields
		// are still refilled below.
		default:
			break;
		}

		// Runs after the mode switch, so in Add the selector it repopulates already has the state
		// set above.
		setCareDetailsFields();
		loadingSelectors = false;
		Log.debug("CareRecordDetailsPanel.showPanel currentView is " + currentView);
			consultationPanel.setVisible(true);

	}

	/**
	 * Builds the report top to bottom: a header with the client name, an Info section of label and
	 * value rows, four free-text sections, then a footer. Only after that does it send the job to
	 * the printer.
	 */
	public void printCareRecordDetails() {
		
		Log.debug("CareRecordDetailsPanel.printCareRecordDetails");

		printJob = new PrintTable();
		printJob.setLandscape();
		printJob.setJobName("TherapistPro Care Record Details");
		
		// The true flag and the fresh JTable are passed straight to ReportTable. The report is
		// built into the table obtained from printJob.
		reportTable = new ReportTable(new JTable(), printJob.getTable(), true);
		reportTable.reportHeader("Care Record Details for " + currentClient.getName());
		reportTable.reportSeparator();
		// Section titles carry underline markup, and labels carry bold markup, which ReportTable
		// is given as part of the cell text.
		reportTable.reportSection("<u>Info</u>");
		detailLine("Number", String.valueOf(currentClient.getClientNumber()));		
		detailLine("First Name", currentClient.getFirstName());		
		detailLine("Last Name", currentClient.getSurname());		
		detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());		
		detailLine("Reason", currentCareRecord.getVisitReason());		
		
		// The practitioner is looked up again from the record's practitioner number for the
		// printed name, rather than read from the screen widgets.
		Practitioner thePractitioner = new Practitioner(currentCareRecord.getPractitionerNumber());
		
		detailLine("Practitioner", thePractitioner.getName());
		detailLine("Date", currentCareRecord.getFormattedDate());
		reportTable.reportSection("<u>Visit Details</u>");	
		// Each free-text field becomes one or more full-width rows wrapped to the page; an empty
		// field still gives one blank row under its heading.
		longDetailLine(currentCareRecord.getVisitDetails());
		reportTable.reportSection("<u>Current Medication</u>");	
		longDetailLine(currentCareRecord.getCurrTreatment());
		reportTable.reportSection("<u>Treatment Plan</u>");	
		longDetailLine(currentCareRecord.getRecTreatment());
		reportTable.reportSection("<u>Notes</u>");	
		longDetailLine(currentCareRecord.getNotes());

		reportTable.reportSeparator();
		reportTable.reportFooter();

		// Wait cursor for the duration of print; it is restored on return, but an exception from
		// print would leave it showing.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		printJob.print();
		setCursor(Cursor.getDefaultCursor());

	}

	
	/**
	 * Each overload's widths add up to 100, across one, two or four columns: 100, 15+85 and
	 * 15+35+15+35.
	 */
	private void detailLine(String value)	{
		String[] columns = {value};
		Integer[] widths = {100};
		reportTable.reportDetail(columns, widths);
	}
	
	private void detailLine(String text, String value)	{
		// The label cell is wrapped in bold markup; the value is passed as given.
		String[] columns = {"<Strong>" + text + "</Strong>", value};
		Integer[] widths = {15, 85};
		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Puts two label and value pairs on one row, as for birth date and sex.
	 */
	private void detailLine(String text1, String value1, String text2, String value2)	{
		String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
		Integer[] widths = {15, 35, 15, 35};
		reportTable.reportDetail(columns, widths);
	}
	
	/**
	 * Wraps text with StringFunctions.formatLines to a width of 550, measured with Arial 12
	 * metrics. Each wrapped piece becomes its own single-column row. Text must not be null,
	 * because length() is called on it.
	 */
	private void longDetailLine(String text)	{
		if (text.length() > 0) {
			// The font is built here and measured through the panel, so the wrap points match
			// Arial 12, whatever font the screen widgets use.
			FontMetrics fontMetrics = careRecordDetailsPanel.getFontMetrics(new Font("Arial",Font.PLAIN,12));
			String[] textLines = StringFunctions.formatLines(text, 550, fontMetrics);
			for (String textLine: textLines) {
				detailLine(textLine);
			}	
		} else {
			// Empty text still adds one blank row, so a section heading is never left without a
			// row.
			detailLine(text);
		}
	}
	
	/**
	 * Like the single-column version, but it wraps to 450, which leaves room for the label column.
	 * For example, text that wraps to three pieces gives rows (label, piece1), ("", piece2), ("",
	 * piece3).
	 */
	private void longDetailLine(String label, String text)	{
		String textLabel = label;
		if (text.length() > 0) {
			FontMetrics fontMetrics = careRecordDetailsPanel.getFontMetrics(new Font("Arial",Font.PLAIN,12));
			String[] textLines = StringFunctions.formatLines(text, 450, fontMetrics);
			for (String textLine: textLines) {
				detailLine(textLabel, textLine);
				// The label is cleared after the first row, so it appears once beside the first
				// wrapped piece.
				textLabel="";
			}	
		} else {
			detailLine(textLabel, text);
		}
	}
	
	
	
	
	/**
	 * Hides the consultation panel, which is the only panel it touches. showPanel() shows it again
	 * before returning.
	 */
	private void hideAllPanels()	{
		consultationPanel.setVisible(false);
	}
	
   /**
    * Copies data into the widgets. Add blanks the text areas and uses today's date and the view
    * name as defaults. Every other mode copies the stored record, including its practitioner, into
    * the read-only practitioner field.
    */
   private void setCareDetailsFields() {

    	Log.debug("CareRecordDetailsPanel.setCareDetailsFields" + " mode=" + currentMode.toString());
    	String notes = "";

    	clientName.setText(currentClient.getName());
    	
    	switch (currentMode) {
    	
    	case Add:
    		careRecordDate.setText("");
    		visitReason.setText(currentView.toString());
    		// Today's date is written in format 9, the same format that save and validateInput
    		// read back from this field.
    		careRecordDate.setText(DateFunctions.getTodaysDate(9));    	
    		// The calendar button's target date is set to match the text field, so the popup opens
    		// on the date that is shown.
    		careRecordDateSelector.setTargetDate(new Date());
    		practitionerList = new PractitionerList();
    		// Preselects whatever text the hidden practitioner field holds. On a fresh panel that
    		// is its initial label text; after an earlier View or Edit it is the previous record's
    		// practitioner name.
    		practitionerList.populateSelector(practitionerSelector, practitioner.getText());
    		consultationDetails.setText("");
    		consultationCurrentTreatment.setText("");
    		consultationTreatment.setText("");
    		consultationNotes.setText("");
    		break;
    		
    		// Covers View and Edit, which both show the stored record.
    		default:
    	    	currentPractitioner = new Practitioner(currentCareRecord.getPractId());
    			careRecordDate.setText(currentCareRecord.getFormattedDate());
    	        careRecordDateSelector.setTargetDate(currentCareRecord.getCareDateAsDate());	        
    	    	practitioner.setText(currentPractitioner.getName());
    			visitReason.setText(currentCareRecord.getVisitReason());
    			// Puts each caret at position 0, so long text is shown from its start, not
    			// scrolled to the end after setText.
    			careRecordDate.setCaretPosition(0);
    			visitReason.setCaretPosition(0);
    			consultationDetails.setText(currentCareRecord.getVisitDetails());
    			consultationCurrentTreatment.setText(currentCareRecord.getCurrTreatment());
    			consultationTreatment.setText(currentCareRecord.getRecTreatment());  			
    			consultationNotes.setText(currentCareRecord.getNotes());
    			consultationDetails.setCaretPosition(0);
    			consultationCurrentTreatment.setCaretPosition(0);
    			consultationTreatment.setCaretPosition(0);   			
    			consultationNotes.setCaretPosition(0);
    			
    	}
    	
    }
	
	/**
	 * Copies every widget back into currentCareRecord and then writes it. Edit calls update, Add
	 * calls insert, and any other mode only changes the object in memory. The date conversion here
	 * is not guarded, so call validateInput first; it tries the same conversion and reports a
	 * failure instead.
	 */
	public void save() {
		
		Log.debug("CareRecordDetailsPanel.save");
		// save summary database record
		currentCareRecord.setCareRecordType(currentView.toString());
		// Converts the displayed date from format 9, the one shown on screen, to format 5, the one
		// stored on the record.
		String careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
		currentCareRecord.setVisitReason(visitReason.getText());
		currentCareRecord.setDate(careDate);	
		currentCareRecord.setPatientNumber(currentClient.getPatientNumber());
		
		// look up the practitioner from the name selected in the selector
		currentPractitioner = new Practitioner(practitionerSelector.getSelectedItem().toString().trim());
		currentCareRecord.setPractId(currentPractitioner.getPractitionerNumber());
		currentCareRecord.setCurrTreatment(consultationCurrentTreatment.getText());
		currentCareRecord.setVisitDetails(consultationDetails.getText());
		currentCareRecord.setRecTreatment(consultationTreatment.getText());
		currentCareRecord.setNotes(consultationNotes.getText());		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		switch (currentMode) {

		case Edit:	
			currentCareRecord.update();		
			break;

		case Add:
			// In Add the care number is set to zero before insert, so a number carried over on the
			// passed-in record is not reused.
			currentCareRecord.setCareNumber(0);
			currentCareRecord.insert();
			break;

		default:
			break;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// After saving, the panel is in View, so the next showPanel(record) without a mode shows
		// the record read-only.
		currentMode = TherapistConstants.Mode.View;
	}

	/**
	 * Runs three checks in order: a non-blank visit reason, DateFunction.validDate on the date
	 * text, then a trial conversion from format 9 to 5. The first failure shows a message, moves
	 * focus to the bad field and returns false; no later check runs.
	 */
	public boolean validateInput()	{
		
		Log.debug("CareRecordDetailsPanel.validateInput");
		String careDate = "";
		
    	// Trimmed first, so a reason made only of spaces counts as blank.
    	if (visitReason.getText().trim().isEmpty()){
    		dialogOpen = true;
    		JOptionPane.showMessageDialog(this, "Reason for visit must not be blank");
    		dialogOpen = false;
    		visitReason.requestFocus();
    		return false;
    	}  
		
		if (!DateFunction.validDate(careRecordDate.getText())) {
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, "Care date invalid");
			dialogOpen = false;
			careRecordDate.requestFocus();
			return false;
		}
        
        try {
			// The converted value is thrown away; the call is made only to see whether save's
			// conversion of the same text would throw.
			careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
			
        } catch (Exception e) {
			Log.debug("CareRecordDetailsPanel-ValidateInput - invalid date");
			e.printStackTrace();
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, "Invalid care record date");
			dialogOpen = false;
			careRecordDate.requestFocus();
			// The caret is reset to 0 so the start of the rejected date is visible.
			careRecordDate.setCaretPosition(0);
			return false;
        }

		
		return true;
	}
	
    /**
     * Called from the calendar listener with the chosen Date. It rewrites the date field in the
     * on-screen format 9.
     */
    private void setDateFromPopupCalendar(JTextField field, Date date) {
    	
    	// Date.toString text is read as format 6 and converted to format 9, so the picked date
    	// matches the format that setCareDetailsFields and save use.
    	field.setText(DateFunctions.convertDate(date.toString(), 6, 9));
    }
    

	/**
	 * Creates and lays out every widget. infoPanel at the top holds the client, reason,
	 * practitioner and date rows. consultationPanel below it holds four titled, scrolling text
	 * areas. Both sit in careRecordDetailsPanel, which fills this panel.
	 */
	private void initComponents() {

		careRecordDetailsPanel = new javax.swing.JPanel();
		infoPanel = new javax.swing.JPanel();
		clientNameLabel = new javax.swing.JLabel();
		clientName = new javax.swing.JTextField();
		// Each text component gets its own cut and paste menu right after it is created, before
		// any other setup.
		cutPasteMenu = new LGSCutPaste(clientName); 
		visitReasonLabel = new javax.swing.JLabel();
		visitReason = new javax.swing.JTextField();
		cutPasteMenu = new LGSCutPaste(visitReason); 
		practionerLabel = new javax.swing.JLabel();
		practitionerPanel = new javax.swing.JPanel();
		practitionerSelector = new javax.swing.JComboBox();
		practitioner = new javax.swing.JTextField();
		careRecordDateLabel = new javax.swing.JLabel();
		careRecordDate = new javax.swing.JTextField();
		careRecordDateSelector = new JCalendarButton();
		consultationPanel = new javax.swing.JPanel();
		consultationDetailsScrollPane = new javax.swing.JScrollPane();
		consultationDetailsScrollPane.getVerticalScrollBar().setOpaque(false);
		consultationDetailsScrollPane.getHorizontalScrollBar().setOpaque(false);
		consultationDetails = new javax.swing.JTextArea();
		cutPasteMenu = new LGSCutPaste(consultationDetails); 
		consultationCurrentTreatmentScrollPane = new javax.swing.JScrollPane();		
		consultationCurrentTreatmentScrollPane.getVerticalScrollBar().setOpaque(false);
		consultationCurrentTreatmentScrollPane.getHorizontalScrollBar().setOpaque(false);
		consultationCurrentTreatment = new javax.swing.JTextArea();
		cutPasteMenu = new LGSCutPaste(consultationCurrentTreatment); 		
		consultationTreatmentScrollPane = new javax.swing.JScrollPane();		
		consultationTreatmentScrollPane.getVerticalScrollBar().setOpaque(false);
		consultationTreatmentScrollPane.getHorizontalScrollBar().setOpaque(false);
		consultationTreatment = new javax.swing.JTextArea();
		cutPasteMenu = new LGSCutPaste(consultationTreatment); 		
		consultationNotesScrollPane = new javax.swing.JScrollPane();
		// Only the notes pane's scroll bars are made unfocusable; the other three panes keep their
		// default scroll bar focus.
		consultationNotesScrollPane.getVerticalScrollBar().setFocusable(false);  
		consultationNotesScrollPane.getHorizontalScrollBar().setFocusable(false);		
		consultationNotesScrollPane.getVerticalScrollBar().setOpaque(false);
		consultationNotesScrollPane.getHorizontalScrollBar().setOpaque(false);
		consultationNotes = new javax.swing.JTextArea();
		cutPasteMenu = new LGSCutPaste(consultationNotes); 
		

		// The same light background colour is set on every container and scroll pane here, so they
		// blend into one surface.
		careRecordDetailsPanel.setBackground(new java.awt.Color(218, 218, 251));
		careRecordDetailsPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		careRecordDetailsPanel.setMinimumSize(new java.awt.Dimension(20, 20));

		infoPanel.setBackground(new java.awt.Color(218, 218, 251));
		infoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Info"));
		infoPanel.setMaximumSize(new java.awt.Dimension(83, 43));
		infoPanel.setMinimumSize(new java.awt.Dimension(83, 43));

		clientNameLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		clientNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		clientNameLabel.setText("Client");
		clientNameLabel.setMaximumSize(new java.awt.Dimension(85, 20));
		clientNameLabel.setMinimumSize(new java.awt.Dimension(85, 20));
		clientNameLabel.setPreferredSize(new java.awt.Dimension(85, 20));

		// Every text field and area starts read-only; showPanel turns on editing per mode.
		clientName.setEditable(false);
		clientName.setBackground(new java.awt.Color(255, 255, 255));
		clientName.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		clientName.setMaximumSize(new java.awt.Dimension(225, 20));
		clientName.setMinimumSize(new java.awt.Dimension(225, 20));
		clientName.setPreferredSize(new java.awt.Dimension(225, 20));
		
		visitReasonLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		visitReasonLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		visitReasonLabel.setText("Reason for visit");
		visitReasonLabel.setMaximumSize(new java.awt.Dimension(85, 20));
		visitReasonLabel.setMinimumSize(new java.awt.Dimension(85, 20));
		visitReasonLabel.setPreferredSize(new java.awt.Dimension(85, 20));
		
		visitReason.setEditable(false);
		visitReason.setBackground(new java.awt.Color(255, 255, 255));
		visitReason.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		visitReason.setMaximumSize(new java.awt.Dimension(225, 20));
		visitReason.setMinimumSize(new java.awt.Dimension(225, 20));
		visitReason.setPreferredSize(new java.awt.Dimension(225, 20));
		
		practionerLabel.setBackground(new java.awt.Color(218, 218, 251));
		practionerLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		practionerLabel.setText("Practitioner");
		practionerLabel.setMaximumSize(new java.awt.Dimension(62, 20));
		practionerLabel.setMinimumSize(new java.awt.Dimension(62, 20));
		practionerLabel.setPreferredSize(new java.awt.Dimension(62, 20));

		// CardLayout keeps just one of practitionerSelector and practitioner showing in the same
		// slot, and showPanel's visibility calls choose which.
		practitionerPanel.setLayout(new java.awt.CardLayout());

		// The placeholder entry is the selector's model until a PractitionerList fills it.
		practitionerSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Select Practitioner" }));
		practitionerSelector.setMinimumSize(new java.awt.Dimension(107, 20));
		practitionerSelector.setPreferredSize(new java.awt.Dimension(150, 20));
		practitionerPanel.add(practitionerSelector, "card2");

		practitioner.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		practitioner.setText("Practitioner");
		practitioner.setMaximumSize(new java.awt.Dimension(120, 20));
		practitioner.setMinimumSize(new java.awt.Dimension(120, 20));
		practitioner.setPreferredSize(new java.awt.Dimension(120, 20));
		practitionerPanel.add(practitioner, "card3");

		careRecordDateLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		careRecordDateLabel.setText("Date");

		// Read-only so the date can be changed only through the calendar button, which always
		// writes a correctly formatted value.
		careRecordDate.setEditable(false);
		careRecordDate.setBackground(new java.awt.Color(255, 255, 255));
		careRecordDate.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		careRecordDate.setMinimumSize(new java.awt.Dimension(70, 20));
		careRecordDate.setPreferredSize(new java.awt.Dimension(70, 20));

		// Every property change from the calendar button reaches the handler, which acts only when
		// the new value is a Date.
		careRecordDateSelector.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				careRecordDateSelectorPropertyChange(evt);
			}
		});

		// Horizontal layout puts the labels in one column and the fields in a second. The
		// practitioner row also carries the date label, the date field and the calendar button,
		// pushed right by a stretchable gap.
		javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
		infoPanel.setLayout(infoPanelLayout);
		infoPanelLayout.setHorizontalGroup(infoPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						infoPanelLayout
								.createSequentialGroup()
								.addGroup(
										infoPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(clientNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(practionerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 65,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(visitReasonLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85,
														javax.swing.GroupLayout.PREFERRED_SIZE) )
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										infoPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														infoPanelLayout
																.createSequentialGroup()
																.addComponent(practitionerPanel,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 234,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																		240, Short.MAX_VALUE)
																.addComponent(careRecordDateLabel)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(careRecordDate,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 106,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(careRecordDateSelector,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE))
												.addComponent(clientName, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(visitReason, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												)
								.addContainerGap()

				));
		// Vertical layout stacks the client, reason and practitioner rows. Labels are aligned on
		// the baseline, and the date controls share the practitioner row.
		infoPanelLayout.setVerticalGroup(infoPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						infoPanelLayout
								.createSequentialGroup()
								.addGap(0, 0, 0)
								.addGroup(
										infoPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(clientName, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)

												.addComponent(clientNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
														20, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)								
								.addGroup(infoPanelLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(visitReason, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(visitReasonLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
												20, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)	
								.addGroup(
										infoPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)												
												.addComponent(practionerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(practitionerPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(
														infoPanelLayout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(careRecordDateSelector,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGroup(
																		infoPanelLayout
																				.createParallelGroup(
																						javax.swing.GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						careRecordDateLabel)
																				.addComponent(
																						careRecordDate,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						20,
																						javax.swing.GroupLayout.PREFERRED_SIZE)))


								)));

		// This preferred size asks for more room than the four text area panes' own preferred
		// sizes, which are each 105 pixels high.
		consultationPanel.setBackground(new java.awt.Color(218, 218, 251));
		consultationPanel.setPreferredSize(new java.awt.Dimension(952, 672));

		consultationDetailsScrollPane.setBackground(new java.awt.Color(218, 218, 251));
		consultationDetailsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Visit Details"));
		// Every text area pane always shows a vertical scroll bar, so the layout width does not
		// shift when text grows.
		consultationDetailsScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		consultationDetailsScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationDetailsScrollPane.setMaximumSize(new java.awt.Dimension(600, 105));
		consultationDetailsScrollPane.setMinimumSize(new java.awt.Dimension(600, 105));
		consultationDetailsScrollPane.setPreferredSize(new java.awt.Dimension(600, 105));

		consultationDetails.setEditable(false);
		consultationDetails.setColumns(20);
		consultationDetails.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		// Line wrapping at word boundaries means no horizontal scrolling is needed in normal use.
		consultationDetails.setLineWrap(true);
		consultationDetails.setRows(5);
		consultationDetails.setWrapStyleWord(true);
		consultationDetailsScrollPane.setViewportView(consultationDetails);
		
		consultationCurrentTreatmentScrollPane.setBackground(new java.awt.Color(218, 218, 251));
		consultationCurrentTreatmentScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Current medical/ complementary health care treatments and prescription medicines"));
		consultationCurrentTreatmentScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		consultationCurrentTreatmentScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationCurrentTreatmentScrollPane.setMaximumSize(new java.awt.Dimension(700, 105));
		consultationCurrentTreatmentScrollPane.setMinimumSize(new java.awt.Dimension(700, 105));
		consultationCurrentTreatmentScrollPane.setPreferredSize(new java.awt.Dimension(600, 105));

		consultationCurrentTreatment.setEditable(false);
		consultationCurrentTreatment.setColumns(20);
		consultationCurrentTreatment.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationCurrentTreatment.setLineWrap(true);
		consultationCurrentTreatment.setRows(5);
		consultationCurrentTreatment.setWrapStyleWord(true);
		consultationCurrentTreatmentScrollPane.setViewportView(consultationCurrentTreatment);
		
		consultationTreatmentScrollPane.setBackground(new java.awt.Color(218, 218, 251));
		consultationTreatmentScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Treatment Plan"));
		consultationTreatmentScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		consultationTreatmentScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationTreatmentScrollPane.setMaximumSize(new java.awt.Dimension(700, 105));
		consultationTreatmentScrollPane.setMinimumSize(new java.awt.Dimension(700, 105));
		consultationTreatmentScrollPane.setPreferredSize(new java.awt.Dimension(600, 105));

		consultationTreatment.setEditable(false);
		consultationTreatment.setColumns(20);
		consultationTreatment.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationTreatment.setLineWrap(true);
		consultationTreatment.setRows(5);
		consultationTreatment.setWrapStyleWord(true);
		consultationTreatmentScrollPane.setViewportView(consultationTreatment);

		consultationNotesScrollPane.setBackground(new java.awt.Color(218, 218, 251));
		consultationNotesScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Notes"));
		consultationNotesScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		consultationNotesScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationNotesScrollPane.setMaximumSize(new java.awt.Dimension(700, 105));
		consultationNotesScrollPane.setMinimumSize(new java.awt.Dimension(700, 105));
		consultationNotesScrollPane.setPreferredSize(new java.awt.Dimension(600, 105));

		consultationNotes.setEditable(false);
		consultationNotes.setColumns(20);
		consultationNotes.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		consultationNotes.setLineWrap(true);
		// Notes gets 7 rows where the other areas get 5.
		consultationNotes.setRows(7);
		consultationNotes.setWrapStyleWord(true);
		consultationNotesScrollPane.setViewportView(consultationNotes);

		// The four panes stretch together to the panel width. Vertically, the first gap can grow,
		// and the panes ask for heights of 300, 249, 250 and 251 pixels.
		javax.swing.GroupLayout consultationPanelLayout = new javax.swing.GroupLayout(consultationPanel);
		consultationPanel.setLayout(consultationPanelLayout);
		consultationPanelLayout
				.setHorizontalGroup(consultationPanelLayout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						consultationPanelLayout
								.createSequentialGroup()
								.addGap(0, 0, 0)
								.addGroup(
										consultationPanelLayout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(consultationDetailsScrollPane,
														javax.swing.GroupLayout.DEFAULT_SIZE, 746, Short.MAX_VALUE)
												.addComponent(consultationCurrentTreatmentScrollPane,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(consultationTreatmentScrollPane,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(consultationNotesScrollPane,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

								)
								.addContainerGap()));
		consultationPanelLayout.setVerticalGroup(consultationPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				consultationPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(consultationDetailsScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 300,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addComponent(consultationCurrentTreatmentScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 249,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(consultationTreatmentScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 250,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(consultationNotesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE,
								251,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// consultationPanel starts 100 pixels from the top, to sit under infoPanel, which is laid
		// out from the top edge in a parallel group.
		javax.swing.GroupLayout careRecordDetailsPanelLayout = new javax.swing.GroupLayout(careRecordDetailsPanel);
		careRecordDetailsPanel.setLayout(careRecordDetailsPanelLayout);
		careRecordDetailsPanelLayout.setHorizontalGroup(careRecordDetailsPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						careRecordDetailsPanelLayout
								.createSequentialGroup()
								.addGap(0, 0, 0)
								.addComponent(consultationPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 756,
										Short.MAX_VALUE).addGap(33, 33, 33))
				.addGroup(
						careRecordDetailsPanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(
										careRecordDetailsPanelLayout
												.createSequentialGroup()
												.addGap(0, 0, 0)
												.addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGap(41, 41, 41))));
		careRecordDetailsPanelLayout
				.setVerticalGroup(careRecordDetailsPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								careRecordDetailsPanelLayout
										.createSequentialGroup()
										.addGap(100, 100, 100)
										.addComponent(consultationPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1090,
												Short.MAX_VALUE).addGap(566, 566, 566))
						.addGroup(
								careRecordDetailsPanelLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												careRecordDetailsPanelLayout
														.createSequentialGroup()
														.addGap(0, 0, 0)
														.addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addContainerGap(595, Short.MAX_VALUE))));

		// careRecordDetailsPanel fills this panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				careRecordDetailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				careRecordDetailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	/**
	 * Ignores calendar property changes whose new value is not a Date, such as ordinary component
	 * property events.
	 */
	private void careRecordDateSelectorPropertyChange(java.beans.PropertyChangeEvent evt) {
		
		if (evt.getNewValue() instanceof java.util.Date) {
			// The text field is the only thing updated here; the record itself changes only when
			// save reads this field.
			setDateFromPopupCalendar(careRecordDate, (java.util.Date) evt.getNewValue());
		}
	}

	// Variables declaration - do not modify
	public javax.swing.JTextField careRecordDate;
	/**
	 * Widget fields are public, so code outside the panel can reach them directly, as well as
	 * through the methods here.
	 */
	public javax.swing.JLabel careRecordDateLabel;
	public JCalendarButton careRecordDateSelector;
	public javax.swing.JPanel careRecordDetailsPanel;
	public javax.swing.JTextField clientName;
	public javax.swing.JLabel clientNameLabel;
	public javax.swing.JPanel consultationPanel;
	public javax.swing.JScrollPane consultationDetailsScrollPane;
	public javax.swing.JTextArea consultationDetails;
	public javax.swing.JScrollPane consultationCurrentTreatmentScrollPane;
	public javax.swing.JTextArea consultationCurrentTreatment;
	public javax.swing.JScrollPane consultationTreatmentScrollPane;
	public javax.swing.JTextArea consultationTreatment;
	public javax.swing.JScrollPane consultationNotesScrollPane;
	public javax.swing.JTextArea consultationNotes;
	public javax.swing.JPanel infoPanel;
	public javax.swing.JLabel practionerLabel;
	public javax.swing.JTextField practitioner;
	public javax.swing.JPanel practitionerPanel;
	/**
	 * The raw JComboBox type means getSelectedItem returns Object, and save converts it with
	 * toString.
	 */
	public javax.swing.JComboBox practitionerSelector;
	public javax.swing.JTextField visitReason;
	public javax.swing.JLabel visitReasonLabel;
	// End of variables declaration

}
