/*
 * Shows one client's care record in a window that switches between viewing, editing and adding,
 * and picks a detail panel by the record's visit type: consultation, acupuncture, iridology,
 * massage or sclerology. Toolbar buttons and menu items go to process methods, which change
 * currentMode and then call showCareRecordDetailsPanel. That routine checks the signed-on user's
 * privilege, hides every panel and toolbar, shows again the parts the mode needs, and puts the
 * panel for the record's type in the scroll pane. Save, print, undo, redo and clear go by
 * currentCareRecordView to the panel on screen, and a successful save returns the window to View.
 * The loadingSelectors flag must be set around any change the code makes to the visit-type combo
 * box, so its listener does not start a second redisplay. Closing always goes through exitGUI,
 * which disposes at once in View and otherwise asks whether to save, discard or stay.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Each instance is one frame for one record; the two static fields below are shared by every
 * instance.
 */
public class CareRecordGUI extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;

	// ***********************************************
	// State variables and constants
	// ***********************************************	
	private final ImageIcon therapistIcon = new javax.swing.ImageIcon(getClass().getResource("/images/Start Bar Icons/NaturalTherapistProIcon.jpg"));
	/**
	 * Shared by all instances and assigned only in showPanel, where it is set to true along with
	 * the static careRecordGUI reference.
	 */
	private static boolean windowOpen = false;

	// Current object reference
	private static CareRecordGUI careRecordGUI;
	
	// Target Client
	private Client currentClient = null;
	
	// Target CareRecord
	private CareRecord currentCareRecord = null;
	
	// Panels
	private CareRecordDetailsPanel careRecordDetailsPanel;
	/**
	 * The four panels for the treatment types are replaced by new instances each time
	 * showCareRecordDetailsPanel shows their type. Later undo, redo, clear, print and save calls
	 * therefore reach the instance on screen, not the one made in establishLayers.
	 */
	private MassagePanel massagePanel;
	private IridologyPanel iridologyPanel;
	private AcupuncturePanel acupuncturePanel;
	private SclerologyPanel sclerologyPanel;

	/**
	 * Starts as View, but the constructor replaces it with the caller's mode. Add, Edit and View
	 * decide which toolbar and controls showCareRecordDetailsPanel shows.
	 */
	private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
	/**
	 * Tells which screen is showing: CareRecordDetails after a normal display, NotAuthorised after
	 * the privilege check fails.
	 */
	private TherapistConstants.ClientCareView currentView = TherapistConstants.ClientCareView.CareRecordDetails;
	/**
	 * Worked out again from the record's type string on every display, so the Consultation start
	 * value only matters until the constructor's first showPanel call.
	 */
	private TherapistConstants.CareRecordView currentCareRecordView = TherapistConstants.CareRecordView.Consultation;

	// Combo box loading state/flag
	private boolean loadingSelectors = false;

	// Cut and Paste Menu
	private LGSCutPaste cutPasteMenu;
	
	// Printing
	private PrintTable printJob;
	private ReportTable reportTable;
	
	// User screens support
	private NotAuthorisedPanel notAuthorisedPanel;
	
	// ***********************************************
	// Constructors
	// ***********************************************
	public CareRecordGUI(Client client, CareRecord careRecord, TherapistConstants.Mode mode) {
		// The client, record and mode must all be set before establishLayers and showPanel run,
		// because the title and the display routine read them.
		Log.debug("CareRecordGUI.constructor");
		// Runs first because every widget field used below, such as detailScrollPane and
		// detailLayers, is null until it has run.
		initComponents();
		currentClient = client;
		currentCareRecord = careRecord;
		currentMode = mode;

		setIconImage(therapistIcon.getImage());
		// Reads the client's name and the record's formatted date, so both objects must be
		// non-null when the frame is built.
		setTitle("NaturalTherapist/Pro - Care Record for " + currentClient.getName() + " dated " + currentCareRecord.getFormattedDate());

		// Each arrow click or wheel notch moves the view 16 pixels, a much larger step than a
		// plain panel gets by default, so long detail panels scroll at a usable pace.
		detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		// Backing-store mode keeps an off-screen copy of the viewport, so after a scroll only the
		// newly uncovered strip has to be painted.
		detailScrollPane.getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
		
		// The panels must exist before showPanel, because hideAllPanels and the show methods reach
		// them through these fields.
		establishLayers();
		showPanel();
		// Called last, so the frame first appears with the chosen panel and toolbar already in
		// place.
		setVisible(true);
	}
	
	private void establishLayers() {
		// Builds one panel per visit type plus the refusal panel, and adds each one's inner panel
		// to detailLayers on the default layer. Which one is visible is decided later by
		// hideAllPanels and the show methods.
		Log.debug("CareRecordGUI.establishLayers");
		
		careRecordDetailsPanel = new CareRecordDetailsPanel();
		detailLayers.add(careRecordDetailsPanel.careRecordDetailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		massagePanel = new MassagePanel();
		detailLayers.add(massagePanel.detailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		iridologyPanel = new IridologyPanel();
		detailLayers.add(iridologyPanel.detailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		acupuncturePanel = new AcupuncturePanel();
		detailLayers.add(acupuncturePanel.detailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		sclerologyPanel = new SclerologyPanel();
		detailLayers.add(sclerologyPanel.detailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		
		// User Panels
		notAuthorisedPanel = new NotAuthorisedPanel();
		detailLayers.add(notAuthorisedPanel.detailsPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		
	}

	// ***********************************************
	// Action methods
	// ***********************************************
	// Private utility methods
	private void hideAllPanels() {
		// Puts the window into a blank state before a show method turns on only what the current
		// mode and type need. The two toolbars overlap exactly, so both must be hidden here for
		// exactly one of them to be shown afterwards.
		Log.debug("CareRecordGUI.hideAllPanels");
		// Hide Panels
		filterPanel.setVisible(false);
		visitTypeLabel.setVisible(false);
		visitTypeSelector.setVisible(false);
		careRecordDetailsPanel.setVisible(false);
		massagePanel.setVisible(false);
		iridologyPanel.setVisible(false);
		acupuncturePanel.setVisible(false);
		sclerologyPanel.setVisible(false);
		
		// Hide Buttons
		clientToolBar.setVisible(false);
		 saveCancelToolBar.setVisible(false);
		undoButton.setVisible(false);
		redoButton.setVisible(false);
		clearButton.setVisible(false);

		// Not Authorised Panel
		notAuthorisedPanel.setVisible(false);

	
	}

	// ***********************************************
	// Private Utility methods
	// ***********************************************
	private void processViewButton() {
		// Switches to View without saving, and showPanel rebuilds the screen from
		// currentCareRecord, so the Edit toolbar takes the place of save and cancel.
		currentMode = TherapistConstants.Mode.View;		
		showPanel();		
	}

	private void processPrintButton() {
		Log.debug("CareRecordGUI.processPrintButton");
		// Each visit type prints through its own panel. There is no default branch, so a view
		// outside these five prints nothing.
		switch (currentCareRecordView) {
			case Consultation:
				careRecordDetailsPanel.printCareRecordDetails();
				break;
			case Massage:
				massagePanel.printCareRecordDetails();
				break;
			case Iridology:
				iridologyPanel.printCareRecordDetails();
				break;
			case Acupuncture:
				acupuncturePanel.printCareRecordDetails();
				break;
			case Sclerology:
				sclerologyPanel.printCareRecordDetails();
				break;
			}
	}

	// Report generation
	private void detailLine(String dItem, String dValue) {
		// Marks the label with Strong tags and places it before its value. The column widths 15
		// and 85 add up to 100.
		String[] items = {"<Strong>" + dItem + "</Strong>", dValue};
		Integer[] widths = {15,85};
		reportTable.reportDetail(items, widths);		
	}
	/**
	 * Two label and value pairs per row. The widths 15, 35, 15 and 35 again add up to 100.
	 */
	private void detailLine(String dItem1, String dValue1, String dItem2, String dValue2) {
		String[] items = {"<Strong>" + dItem1 + "</Strong>", dValue1, "<Strong>" + dItem2 + "</Strong>", dValue2};
		Integer[] widths = {15,35,15,35};
		reportTable.reportDetail(items, widths);		
	}

	private void printReport() {
		// Shows the busy cursor while print runs on the calling thread, then puts back the default
		// cursor.
		setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));  
		printJob.print();
		setCursor(Cursor.getDefaultCursor());
	}

	private void processCancelButton() {
		Log.debug("CareRecordGUI.processCancelButton ");		
		// In Add mode there is no stored record to go back to, so cancel leads to exitGUI. Because
		// the mode is not View, that method asks whether to save, discard or keep the window.
		if (currentMode == TherapistConstants.Mode.Add) {
			exitGUI();
		}
		else {
			currentMode = TherapistConstants.Mode.View;
			// The flag stops this reset from reaching processVisitTypeChange. The View branch of
			// showCareRecordDetailsPanel then sets the selector back to the record's own type.
			loadingSelectors = true;
			visitTypeSelector.setSelectedIndex(0);
			loadingSelectors = false;
			// Redisplays in View from currentCareRecord, so the Edit toolbar takes the place of
			// save and cancel.
			showCareRecordDetailsPanel();
		}
	}
	
	private void processEditButton() {
		// Edit locks the visit-type selector to the record's type and shows save and cancel. Undo,
		// redo and clear appear as well for every type except Consultation.
		currentMode = TherapistConstants.Mode.Edit;
		showCareRecordDetailsPanel();
	}
	
	private void processSaveButton() {
		
		// Validates and saves through the panel for the current visit type, as the main window
		// does. A refused entry stays in Add or Edit; a save returns to View and redisplays.
		switch (currentCareRecordView) {
			case Consultation:
				if (careRecordDetailsPanel.validateInput() == false) return;
				careRecordDetailsPanel.save();
				break;
			case Massage:
				if (massagePanel.validateInput() == false) return;
				massagePanel.save();
				break;
			case Iridology:
				if (iridologyPanel.validateInput() == false) return;
				iridologyPanel.save();
				break;
			case Acupuncture:
				if (acupuncturePanel.validateInput() == false) return;
				acupuncturePanel.save();
				break;
			case Sclerology:
				if (sclerologyPanel.validateInput() == false) return;
				sclerologyPanel.save();
				break;
		}	
		// Reached only after a panel has validated and saved. exitGUI checks this mode afterwards
		// to tell whether a save went through.
		currentMode = TherapistConstants.Mode.View;
		// showPanel redisplays in View. For any type other than Consultation it builds a new
		// panel, loaded from currentCareRecord.
		showPanel();
	}

	private void processNextButton() {
	}
	
	private void processPreviousButton() {
	}
	
	private void processVisitTypeChange() {
		// Ignores events raised while loadingSelectors is true, which covers every selection made
		// by showCareRecordDetailsPanel and processCancelButton. Only the user's own choices get
		// through, and the selector is enabled only in Add mode.
		if (loadingSelectors == false) {
			// valueOf needs the trimmed combo text to equal a CareRecordView constant name
			// exactly. For example, "Iridology" maps to Iridology; any other text would throw
			// IllegalArgumentException.
			currentCareRecordView = TherapistConstants.CareRecordView.valueOf(visitTypeSelector.getSelectedItem().toString().trim());
			// In Add mode this makes a new CareRecord of the chosen type, which this class fills
			// with only the client number and that type.
			showCareRecordDetailsPanel();
		}
	}
	
	private void processUndoButton() {
		// Consultation has no undo, and its undo, redo and clear buttons are never shown, so only
		// the other four types pass undo on to their panel.
		switch (currentCareRecordView) {
			case Consultation:
				break;
			case Massage:
				massagePanel.undo();
				break;
			case Iridology:
				iridologyPanel.undo();
				break;
			case Acupuncture:
				acupuncturePanel.undo();
				break;
			case Sclerology:
				sclerologyPanel.undo();
				break;
		}	
	}

	private void processRedoButton() {
		// Passes redo to the panel on screen, the same way undo is passed on, and again does
		// nothing for Consultation.
		switch (currentCareRecordView) {
		case Consultation:
			break;
		case Massage:
			massagePanel.redo();
			break;
		case Iridology:
			iridologyPanel.redo();
			break;
		case Acupuncture:
			acupuncturePanel.redo();
			break;
		case Sclerology:
			sclerologyPanel.redo();
			break;
	}	
	}
	
	private void processClearButton() {
		// The clear button is visible only outside View and has no menu item, so clear can only
		// run while adding or editing.
		switch (currentCareRecordView) {
		case Consultation:
			break;
		case Massage:
			massagePanel.clear();
			break;
		case Iridology:
			iridologyPanel.clear();
			break;
		case Acupuncture:
			acupuncturePanel.clear();
			break;
		case Sclerology:
			sclerologyPanel.clear();
			break;
	}	
	}
	
	private void showPanel() {
		// Refreshes the frame, stores this instance in the shared static fields, then hands over
		// to showCareRecordDetailsPanel, which works out the panel again and revalidates
		// contentPanel itself.
		Log.debug("CareRecordGUI.showPanel");
		requestFocus();
		getContentPane().validate();
		getContentPane().repaint();
		
		// Update static variables
		careRecordGUI = this;
		// With several care record windows open, the static reference points at whichever window
		// most recently ran showPanel.
		windowOpen = true;

		// Every case makes the same call, because showCareRecordDetailsPanel reads the record's
		// type itself to choose the panel.
		switch (currentCareRecordView) {
			case Consultation:
				showCareRecordDetailsPanel();
				break;
			case Massage:
				showCareRecordDetailsPanel();
				break;
			case Iridology:
				showCareRecordDetailsPanel();
				break;
			case Acupuncture:
				showCareRecordDetailsPanel();
				break;
			case Sclerology:
				showCareRecordDetailsPanel();
				break;
			}
	}

	private void showNotAuthorisedPanel(String notAuthorisedMessage) {

		// Marks the refusal screen, so currentView shows that no record details are on display.
		currentView = TherapistConstants.ClientCareView.NotAuthorised;
		hideAllPanels();		
		setTitle("CareRecordGUI.Not Authorised");
		
		// Buttons

		editButton.setVisible(false);

		// detailLayers holds the refusal panel, so the layered pane must be visible even though
		// everything inside it was just hidden.
		detailLayers.setVisible(true);
		
		// Passes the refusal message together with the frame's background colour.
		notAuthorisedPanel.showPanel(notAuthorisedMessage, getBackground());
		notAuthorisedPanel.detailsPanel.setVisible(true);
		notAuthorisedPanel.setVisible(true);
		
		// Making the panel the viewport's view is what puts the message on screen, in the place
		// where a record panel would otherwise be.
		detailScrollPane.setViewportView(notAuthorisedPanel);

		// Force refresh for new size & location
		contentPanel.revalidate();
		// Lays the panel out again for the new viewport child and repaints over what the previous
		// panel left.
		contentPanel.repaint();
	}

	/**
	 * Public route for code outside this class to change the mode, for example to View, and
	 * redisplay in one call.
	 */
	public void showCareRecordDetailsPanel(TherapistConstants.Mode mode) {
		currentMode = mode;
		showCareRecordDetailsPanel();
	}
	
	private void showCareRecordDetailsPanel() {
		
		Log.debug("CareRecordGUI.showCareRecordDetailsPanel");
		
		// User security
		boolean authorised = true;
		// The privilege is looked up for the user name held in a static field of TherapistPro4.
		// When sign-on is not required the check is skipped, and authorised stays true.
		User currentUser = new User(TherapistPro4.signedOnUserName);
		if (TherapistPro4.signOnRequired) {
			if (currentUser.hasPrivilege(User.Privilege.CareRecords) == false) {
				authorised = false;
			}
		}

		if (authorised == false) {
			// The message names the user taken from the same User object whose privilege was
			// checked.
			String msg = "Sorry, but User " + currentUser.getName() +
					" does not have sufficient authority to access the Client Care Records.";
			showNotAuthorisedPanel(msg);
		} else {

			// Held true for the whole rebuild. The Edit and View branches call setSelectedItem,
			// which fires the combo's action event, and without the flag that event would start
			// this routine again partway through.
			loadingSelectors = true;
			
			currentView = TherapistConstants.ClientCareView.CareRecordDetails;
			// Everything is hidden first, so each branch below only has to turn on its own parts.
			hideAllPanels();

			// The visit-type row is shown in every mode, but only Add enables it.
			filterPanel.setVisible(true);
			visitTypeLabel.setVisible(true);
			visitTypeSelector.setVisible(true);

			switch (currentMode) {
				case Add:
					// Add builds a new record each time this runs, linked to the client by client
					// number and typed from the selector's current text, replacing whatever record
					// the constructor received.
					currentCareRecord = new CareRecord();
					currentCareRecord.setClientNumber(currentClient.getClientNumber());
					currentCareRecord.setCareRecordType(visitTypeSelector.getSelectedItem().toString().trim());
					saveCancelToolBar.setVisible(true);
					// Only Add lets the user choose the visit type. Edit and View lock the
					// selector to the stored type.
					visitTypeSelector.setEnabled(true);
					break;
				case Edit:
					saveCancelToolBar.setVisible(true);
					visitTypeSelector.setEnabled(false);
					// Sets the selector to the record's type string. Because loadingSelectors is
					// true, this does not trigger processVisitTypeChange.
					visitTypeSelector.setSelectedItem(currentCareRecord.getCareRecordType());
					break;
				case View:
					visitTypeSelector.setEnabled(false);
					visitTypeSelector.setSelectedItem(currentCareRecord.getCareRecordType());
					editButton.setVisible(true);
					// View is the only mode that shows the client toolbar holding Edit. Add and
					// Edit show save and cancel in the same place instead.
					clientToolBar.setVisible(true);
				}

			// The view always comes from the record's type. In Add that type was just copied from
			// the selector, and in Edit and View the selector was just set to it. The string must
			// match a constant name exactly, or valueOf throws.
			currentCareRecordView = TherapistConstants.CareRecordView.valueOf(currentCareRecord.getCareRecordType());
			switch (currentCareRecordView) {
			case Consultation:
				// Consultation keeps the panel built in establishLayers, reloads it with the
				// record and mode, and gets no undo, redo or clear buttons.
				careRecordDetailsPanel.showPanel(currentCareRecord, currentMode);
				careRecordDetailsPanel.careRecordDetailsPanel.setVisible(true);
				careRecordDetailsPanel.setVisible(true);
				detailScrollPane.setViewportView(careRecordDetailsPanel);
				break;
			case Massage:
				// Undo, redo and clear appear only while adding or editing.
				if (currentMode != TherapistConstants.Mode.View) {
					undoButton.setVisible(true);
					redoButton.setVisible(true);
					clearButton.setVisible(true);
				}
				// A new panel is built for each display and the field then points at it, so the
				// undo, redo, clear, save and print dispatchers reach the panel now in the scroll
				// pane.
				massagePanel = new MassagePanel();
				massagePanel.showPanel(currentCareRecord, currentMode);
				massagePanel.detailsPanel.setVisible(true);
				massagePanel.setVisible(true);
				// Making the panel the scroll pane's view is what puts it on screen.
				detailScrollPane.setViewportView(massagePanel);
				break;
			case Iridology:
				if (currentMode != TherapistConstants.Mode.View) {
					undoButton.setVisible(true);
					redoButton.setVisible(true);
					clearButton.setVisible(true);
				}
				// Same pattern as Massage: editing buttons only outside View, then a new panel
				// loaded with the record and mode.
				iridologyPanel = new IridologyPanel();
				iridologyPanel.showPanel(currentCareRecord, currentMode);
				iridologyPanel.detailsPanel.setVisible(true);
				iridologyPanel.setVisible(true);
				detailScrollPane.setViewportView(iridologyPanel);
				break;
			case Acupuncture:
				if (currentMode != TherapistConstants.Mode.View) {
					undoButton.setVisible(true);
					redoButton.setVisible(true);
					clearButton.setVisible(true);
				}
				// Same pattern as Massage, for acupuncture records.
				acupuncturePanel = new AcupuncturePanel();
				acupuncturePanel.showPanel(currentCareRecord, currentMode);
				acupuncturePanel.detailsPanel.setVisible(true);
				acupuncturePanel.setVisible(true);
				detailScrollPane.setViewportView(acupuncturePanel);
				break;
			case Sclerology:
				if (currentMode != TherapistConstants.Mode.View) {
					undoButton.setVisible(true);
					redoButton.setVisible(true);
					clearButton.setVisible(true);
				}
				// Same pattern as Massage, for sclerology records.
				sclerologyPanel = new SclerologyPanel();
				sclerologyPanel.showPanel(currentCareRecord, currentMode);
				sclerologyPanel.detailsPanel.setVisible(true);
				sclerologyPanel.setVisible(true);
				detailScrollPane.setViewportView(sclerologyPanel);
				break;
			}
			// The scroll pane sits inside detailLayers, so both must be visible for the panel to
			// show.
			detailLayers.setVisible(true);
			detailScrollPane.setVisible(true);
			// Force refresh for new size & location
			contentPanel.revalidate();
			contentPanel.repaint();
			// Cleared only at the end, after every selector change this run made has fired its
			// event. The refusal path never sets the flag.
			loadingSelectors = false;
		}
	}
	
	private void exitGUI() {
		// In View there is nothing unsaved to ask about, so the window is disposed without a
		// prompt.
		if (currentMode == TherapistConstants.Mode.View) {
			Log.always("CareRecordGUI closing");
			this.dispose();
		}
		else {
			// The order of this array sets the returned index: 0 is Save, 1 is Discard and 2 is
			// Cancel. Closing the dialog with its own close box returns CLOSED_OPTION, which is
			// -1, and ends in the cancel branch.
			Object[] options = {"Save", "Discard", "Cancel"};
			
			// With a null parent the dialog is centred on the screen rather than on this frame.
			int confirm = JOptionPane.showOptionDialog(null, "Save changes before exit? \n", 
					"Confirm Therapist Shutdown", 
					JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE,
					null, 
					options, 
					options[0]);
			if (confirm == 0) {
				Log.always("CareRecordGUI saving changes and closing");
				// Saves through the current visit type's panel before disposing; a refused entry
				// keeps the window open, as the cancel branch below does.
				processSaveButton();
				// processSaveButton sets the mode to View only when validation passed and the
				// panel saved, so checking the mode tells this branch whether it may dispose.
				if (currentMode == TherapistConstants.Mode.View) this.dispose();
				else this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			}
			else if (confirm == 1) {
				Log.always("CareRecordGUI closing");
				this.dispose();
			}
			else {
				Log.always("CareRecordGUI close cancelled");
				// The frame starts with DISPOSE_ON_CLOSE, and JFrame applies that default after
				// the windowClosing listener has run. Switching to DO_NOTHING_ON_CLOSE keeps the
				// frame open for this close and for every later one, which then depend on
				// exitGUI's own dispose calls.
				this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			}			
		}		
	}
		
	// ***********************************************
	// NetBeans Methods
	// ***********************************************
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds and lays out the widgets. Each button and menu item is wired to a one-line
        // handler further down that calls a process method.
        contentPanel = new javax.swing.JPanel();
        toolBarLayers = new javax.swing.JLayeredPane();
        helpLogoffToolbar = new javax.swing.JToolBar();
        printButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        clientToolBar = new javax.swing.JToolBar();
        editButton = new javax.swing.JButton();
        saveCancelToolBar = new javax.swing.JToolBar();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        undoButton = new javax.swing.JButton();
        redoButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        detailLayers = new javax.swing.JLayeredPane();
        filterPanel = new javax.swing.JPanel();
        visitTypeLabel = new javax.swing.JLabel();
        visitTypeSelector = new javax.swing.JComboBox<>();
        detailScrollPane = new javax.swing.JScrollPane();
        footerBar = new javax.swing.JPanel();
        copyright = new javax.swing.JLabel();
        therapistMenuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        printMI = new javax.swing.JMenuItem();
        exitMI = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        viewMI = new javax.swing.JMenuItem();
        editMI = new javax.swing.JMenuItem();
        saveMI = new javax.swing.JMenuItem();
        cancelMI = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        helpMenuItem = new javax.swing.JMenuItem();
        userGuideMenuItem = new javax.swing.JMenuItem();

        // The window close box first runs the windowClosing listener below, which calls exitGUI.
        // That method may switch this setting to do-nothing so the frame stays open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Therapist/Pro Care Record");
        setBackground(new java.awt.Color(218, 218, 251));
        setForeground(new java.awt.Color(0, 0, 0));
        setLocationByPlatform(true);
        setName("TherapistPro");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        contentPanel.setBackground(new java.awt.Color(218, 218, 251));
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new java.awt.Dimension(940, 610));

        toolBarLayers.setBackground(new java.awt.Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        helpLogoffToolbar.setBackground(new java.awt.Color(230, 239, 250));
        helpLogoffToolbar.setFloatable(false);
        helpLogoffToolbar.setRollover(true);
        helpLogoffToolbar.setBorderPainted(false);

        printButton.setBackground(new java.awt.Color(230, 239, 250));
        // Deriving the font with its size minus 2 makes the toolbar text two points smaller than
        // the default.
        printButton.setFont(printButton.getFont().deriveFont(printButton.getFont().getSize()-2f));
        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/PrintIcon.jpg"))); // NOI18N
        printButton.setText("Print");
        printButton.setToolTipText("Administration");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        printButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(printButton);

        helpButton.setBackground(new java.awt.Color(230, 239, 250));
        helpButton.setFont(helpButton.getFont().deriveFont(helpButton.getFont().getSize()-2f));
        helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/HelpIcon.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        helpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        helpButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        helpButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(helpButton);

        toolBarLayers.add(helpLogoffToolbar);
        // Print and help sit at the right edge, from x 810 to 920, clear of the 740-pixel-wide
        // toolbars on the left.
        helpLogoffToolbar.setBounds(810, 0, 110, 50);

        clientToolBar.setBackground(new java.awt.Color(230, 239, 250));
        clientToolBar.setFloatable(false);
        clientToolBar.setRollover(true);
        clientToolBar.setBorderPainted(false);

        editButton.setBackground(new java.awt.Color(230, 239, 250));
        editButton.setFont(editButton.getFont().deriveFont(editButton.getFont().getSize()-2f));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/EditIcon.jpg"))); // NOI18N
        editButton.setText("Edit");
        editButton.setToolTipText("Edit this Client");
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        editButton.setMinimumSize(new java.awt.Dimension(50, 53));
        editButton.setPreferredSize(new java.awt.Dimension(50, 53));
        editButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        clientToolBar.add(editButton);

        toolBarLayers.add(clientToolBar);
        // The client toolbar and the save and cancel toolbar share bounds 0, 0, 740, 50 and layer
        // 99, so they overlap exactly. The show methods make sure that at most one of them is
        // visible.
        clientToolBar.setBounds(0, 0, 740, 50);
        toolBarLayers.setLayer(clientToolBar, 99);

        saveCancelToolBar.setBackground(new java.awt.Color(230, 239, 250));
        saveCancelToolBar.setFloatable(false);
        saveCancelToolBar.setRollover(true);
        saveCancelToolBar.setBorderPainted(false);

        saveButton.setBackground(new java.awt.Color(230, 239, 250));
        saveButton.setFont(saveButton.getFont().deriveFont(saveButton.getFont().getSize()-2f));
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/SaveIcon.jpg"))); // NOI18N
        saveButton.setText("Save");
        saveButton.setToolTipText("Save");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        saveButton.setMinimumSize(new java.awt.Dimension(50, 53));
        saveButton.setPreferredSize(new java.awt.Dimension(50, 53));
        saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(saveButton);

        cancelButton.setBackground(new java.awt.Color(230, 239, 250));
        cancelButton.setFont(cancelButton.getFont().deriveFont(cancelButton.getFont().getSize()-2f));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/CancelIcon.jpg"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        cancelButton.setMinimumSize(new java.awt.Dimension(50, 53));
        cancelButton.setPreferredSize(new java.awt.Dimension(50, 53));
        cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(cancelButton);

        undoButton.setBackground(new java.awt.Color(230, 239, 250));
        undoButton.setFont(undoButton.getFont().deriveFont(undoButton.getFont().getSize()-2f));
        undoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/undoIcon.jpg"))); // NOI18N
        undoButton.setText("Undo");
        undoButton.setToolTipText("Cancel");
        undoButton.setFocusable(false);
        undoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        undoButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        undoButton.setMinimumSize(new java.awt.Dimension(50, 53));
        undoButton.setPreferredSize(new java.awt.Dimension(50, 53));
        undoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        undoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(undoButton);

        redoButton.setBackground(new java.awt.Color(230, 239, 250));
        redoButton.setFont(redoButton.getFont().deriveFont(redoButton.getFont().getSize()-2f));
        redoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/redoIcon.jpg"))); // NOI18N
        redoButton.setText("Redo");
        redoButton.setToolTipText("Cancel");
        redoButton.setFocusable(false);
        redoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        redoButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        redoButton.setMinimumSize(new java.awt.Dimension(50, 53));
        redoButton.setPreferredSize(new java.awt.Dimension(50, 53));
        redoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(redoButton);

        clearButton.setBackground(new java.awt.Color(230, 239, 250));
        clearButton.setFont(clearButton.getFont().deriveFont(clearButton.getFont().getSize()-2f));
        clearButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Toolbar Icons/refreshIcon.jpg"))); // NOI18N
        clearButton.setText("Clear");
        clearButton.setToolTipText("Cancel");
        clearButton.setFocusable(false);
        clearButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clearButton.setMargin(new java.awt.Insets(2, 12, 2, 12));
        clearButton.setMinimumSize(new java.awt.Dimension(50, 53));
        clearButton.setPreferredSize(new java.awt.Dimension(50, 53));
        clearButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(clearButton);

        toolBarLayers.add(saveCancelToolBar);
        saveCancelToolBar.setBounds(0, 0, 740, 50);
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers.setBackground(new java.awt.Color(218, 218, 251));

        filterPanel.setBackground(new java.awt.Color(255, 255, 255));

        visitTypeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        visitTypeLabel.setText("Visit Type");
        visitTypeLabel.setMaximumSize(new java.awt.Dimension(85, 20));
        visitTypeLabel.setMinimumSize(new java.awt.Dimension(85, 20));
        visitTypeLabel.setPreferredSize(new java.awt.Dimension(85, 20));

        // These entries must spell CareRecordView constant names exactly, because
        // processVisitTypeChange and the Add branch pass their trimmed text to valueOf. Index 0,
        // Consultation, is the one processCancelButton resets to.
        visitTypeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Consultation", "Acupuncture", "Iridology", "Massage", "Sclerology" }));
        visitTypeSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                visitTypeSelectorActionPerformed(evt);
            }
        });

        // The label takes 85 pixels and the selector 128, and the trailing gap takes up the rest
        // of the row.
        org.jdesktop.layout.GroupLayout filterPanelLayout = new org.jdesktop.layout.GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(visitTypeLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(visitTypeSelector, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 128, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(706, Short.MAX_VALUE))
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(filterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(visitTypeLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(visitTypeSelector, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout detailLayersLayout = new org.jdesktop.layout.GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(filterPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(detailLayersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(detailScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 933, Short.MAX_VALUE))
        );
        // The scroll pane starts 44 pixels down, so it sits under the filter row rather than over
        // it, though both are on the default layer.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(detailLayersLayout.createSequentialGroup()
                .add(filterPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 436, Short.MAX_VALUE))
            .add(detailLayersLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(detailLayersLayout.createSequentialGroup()
                    .add(44, 44, 44)
                    .add(detailScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                    .add(0, 0, 0)))
        );

        detailLayers.setLayer(filterPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, javax.swing.JLayeredPane.DEFAULT_LAYER);

        footerBar.setPreferredSize(new java.awt.Dimension(847, 20));

        copyright.setFont(copyright.getFont().deriveFont(copyright.getFont().getSize()-2f));
        copyright.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        copyright.setText("<html>&copy; Copyright Example Software Co, 2014");

        org.jdesktop.layout.GroupLayout footerBarLayout = new org.jdesktop.layout.GroupLayout(footerBar);
        footerBar.setLayout(footerBarLayout);
        footerBarLayout.setHorizontalGroup(
            footerBarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(copyright, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 933, Short.MAX_VALUE)
        );
        footerBarLayout.setVerticalGroup(
            footerBarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, footerBarLayout.createSequentialGroup()
                .add(0, 3, Short.MAX_VALUE)
                .add(copyright, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        org.jdesktop.layout.GroupLayout contentPanelLayout = new org.jdesktop.layout.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(footerBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 933, Short.MAX_VALUE)
            .add(toolBarLayers)
            .add(contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(detailLayers))
        );
        // The toolbar strip takes the top 49 pixels and the detail layers start 51 pixels down,
        // leaving a two-pixel gap. The 14-pixel footer sits at the bottom.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(toolBarLayers, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 49, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 486, Short.MAX_VALUE)
                .add(footerBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, contentPanelLayout.createSequentialGroup()
                    .add(51, 51, 51)
                    .add(detailLayers)
                    .addContainerGap())
            )
        );

        therapistMenuBar.setBackground(new java.awt.Color(184, 184, 251));

        fileMenu.setBackground(new java.awt.Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        printMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printMIActionPerformed(evt);
            }
        });
        fileMenu.add(printMI);

        exitMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMIActionPerformed(evt);
            }
        });
        fileMenu.add(exitMI);

        therapistMenuBar.add(fileMenu);

        editMenu.setBackground(new java.awt.Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        viewMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");
        viewMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewMIActionPerformed(evt);
            }
        });
        editMenu.add(viewMI);

        editMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconEdit.jpg"))); // NOI18N
        editMI.setText("Edit");
        editMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editMIActionPerformed(evt);
            }
        });
        editMenu.add(editMI);

        saveMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconSave.jpg"))); // NOI18N
        saveMI.setText("Save");
        saveMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMIActionPerformed(evt);
            }
        });
        editMenu.add(saveMI);

        cancelMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelMIActionPerformed(evt);
            }
        });
        editMenu.add(cancelMI);

        therapistMenuBar.add(editMenu);

        helpMenu.setBackground(new java.awt.Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userGuideMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(userGuideMenuItem);

        therapistMenuBar.add(helpMenu);

        setJMenuBar(therapistMenuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 933, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
        );

        // The window starts at 949 by 609 pixels and is then centred on the screen.
        setSize(new java.awt.Dimension(949, 609));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void userGuideMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userGuideMenuItemActionPerformed
    	
    	TherapistProHelpGUI.UserGuide();

    }//GEN-LAST:event_userGuideMenuItemActionPerformed

    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpMenuItemActionPerformed
		
    	TherapistProHelpGUI.Help();

    }//GEN-LAST:event_helpMenuItemActionPerformed

    private void exitMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMIActionPerformed

    	// The menu exit and the window close box below both go through exitGUI, so both give the
    	// same save prompt outside View.
    	Log.always("CareRecordGUI shut down requested via menu");

    	exitGUI();

    }//GEN-LAST:event_exitMIActionPerformed

    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm

    	Log.always("CareRecordGUI shut down requested via window close");

    	exitGUI();

    }//GEN-LAST:event_exitForm

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed

    	TherapistProHelpGUI.Help();

    }//GEN-LAST:event_helpButtonActionPerformed

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
    	// processEditButton sets Edit again and redisplays, so the toolbar and the menu route end
    	// in the same state.
    	currentMode = TherapistConstants.Mode.Edit;
    	processEditButton();
    }//GEN-LAST:event_editButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    	processSaveButton();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	processCancelButton();
    }//GEN-LAST:event_cancelButtonActionPerformed

	private void visitTypeSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_visitTypeSelectorActionPerformed
		// Fires both for the user's choices and for selections made by code;
		// processVisitTypeChange uses loadingSelectors to ignore the second kind.
		processVisitTypeChange();
	}//GEN-LAST:event_visitTypeSelectorActionPerformed

	private void undoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_undoButtonActionPerformed
		processUndoButton();
	}//GEN-LAST:event_undoButtonActionPerformed

	private void redoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_redoButtonActionPerformed
		processRedoButton();
	}//GEN-LAST:event_redoButtonActionPerformed

	private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
		processClearButton();
	}//GEN-LAST:event_clearButtonActionPerformed

	private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
		// The toolbar button and the File menu's print item both use processPrintButton, which
		// prints through the current type's panel.
		processPrintButton();
	}//GEN-LAST:event_printButtonActionPerformed

	private void editMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editMIActionPerformed
		processEditButton();
	}//GEN-LAST:event_editMIActionPerformed

	private void saveMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMIActionPerformed
		processSaveButton();
	}//GEN-LAST:event_saveMIActionPerformed

	private void cancelMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelMIActionPerformed
		processCancelButton();
	}//GEN-LAST:event_cancelMIActionPerformed

	private void viewMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewMIActionPerformed
	    // Returns to View with no save and no prompt, unlike exitGUI, which asks before closing
	    // outside View.
	    processViewButton();
	}//GEN-LAST:event_viewMIActionPerformed

	private void printMIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printMIActionPerformed
	    processPrintButton();
	}//GEN-LAST:event_printMIActionPerformed
    // </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
    private javax.swing.JMenuItem cancelMI;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JToolBar clientToolBar;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel copyright;
    private javax.swing.JLayeredPane detailLayers;
    private javax.swing.JScrollPane detailScrollPane;
    private javax.swing.JButton editButton;
    private javax.swing.JMenuItem editMI;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem exitMI;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JPanel footerBar;
    private javax.swing.JButton helpButton;
    private javax.swing.JToolBar helpLogoffToolbar;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JButton printButton;
    private javax.swing.JMenuItem printMI;
    private javax.swing.JButton redoButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JToolBar saveCancelToolBar;
    private javax.swing.JMenuItem saveMI;
    private javax.swing.JMenuBar therapistMenuBar;
    private javax.swing.JLayeredPane toolBarLayers;
    private javax.swing.JButton undoButton;
    private javax.swing.JMenuItem userGuideMenuItem;
    private javax.swing.JMenuItem viewMI;
    private javax.swing.JLabel visitTypeLabel;
    /**
     * getSelectedItem returns Object here, which is why callers call toString and trim before
     * passing the text to valueOf.
     */
    private javax.swing.JComboBox visitTypeSelector;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

	// ***********************************************
	// Main Method
	// ***********************************************
	public static void main(String[] args) {
		// Prints one line and returns without opening a window; the frame only appears through the
		// constructor.
		System.out.println("CareRecordGUI..main");
	}

}
