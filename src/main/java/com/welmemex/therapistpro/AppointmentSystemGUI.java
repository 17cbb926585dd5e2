package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The appointments window: one day's grid of time slots by practitioner, one appointment's
 * details in View, Add and Edit, and a client's appointments found by name. getInstance() hands
 * out the single frame.
 */
public class AppointmentSystemGUI extends JFrame {

    /**
     * This is the single frame handed out by getInstance(), and appointmentWindowOpen records
     * whether it exists. Only exitGUI resets them.
     */
    private static AppointmentSystemGUI appointmentSystemGUI;
    // the colour of the appointment panels
    private final static Color appointmentColour        = new Color(183, 231, 231);
    private static boolean appointmentWindowOpen        = false;
    private static final long serialVersionUID = 1L;
    private final ImageIcon appointmentIcon             = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/AppointmentsIcon.jpg"));
    /**
     * True while the selectors are being set from code. The selector handlers do nothing while it
     * is set.
     */
    private boolean loadingSelectors                    = false;

    // Panels shown in the details scroll pane
    private final AppointmentDetailsPanel appointmentDetailsPanel;
    private final AppointmentSearchListPanel appointmentSearchListPanel;
    private final NotAuthorisedPanel notAuthorisedPanel;
    private JTable appointmentTable;
    private AppointmentListTable appointmentListTable;

    // businesslogic
    /**
     * The day the grid shows, yyyy-MM-dd.
     */
    private String currentDate                          = DateFunctions.getTodaysDate(5);
    private Appointment currentAppointment              = null;
    /**
     * The clients offered for a booking, in clientSelector order.
     */
    private ClientList clientList                       = null;
    private TherapistConstants.Mode currentMode         = TherapistConstants.Mode.View;
    private TherapistConstants.AppointmentView currentView = TherapistConstants.AppointmentView.AppointmentList;
    /**
     * Null unless sign-on is required.
     */
    User currentUser                                    = null;
    private final TableMouseAdapter tableMouseAdapter   = new TableMouseAdapter();

    /**
     * Builds the panels, then shows either today's grid or the not-authorised screen.
     */
    private AppointmentSystemGUI() {
        Log.debug("AppointmentSystemGUI.AppointmentSystemGUI.constructor");
        setIconImage(appointmentIcon.getImage());
        initComponents();
        // Scrolls 16 pixels per wheel notch or arrow click instead of the default of 1.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        setFrameSize();
        setLocationRelativeTo(null);

        Boolean authorised = true;
        String authFailureMessage = "";
        if(TherapistPro4.signOnRequired) {
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if(!currentUser.hasPrivilege(User.Privilege.Appointments)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Appointment functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // The panels are shown as the scroll pane's view. Their inner panels are not added to
        // detailLayers, which would take them out of the panels that lay them out.
        appointmentDetailsPanel = new AppointmentDetailsPanel();
        appointmentSearchListPanel = new AppointmentSearchListPanel();
        appointmentSearchListPanel.getTable().addMouseListener(tableMouseAdapter);
        notAuthorisedPanel = new NotAuthorisedPanel();

        dateSelector.setParent(this);
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        if(authorised) {
            // Building one of each creates its table when the database lacks it. The grid and the
            // selectors read these tables.
            new Appointment();
            new Practitioner();
            new Modality();
            new PractitionerModality();
            new Client();
            loadSelectors();
            loadAppointmentList();
            showAppointmentListPanel();
        } else {
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the window only on the first call, or on the first call after exitGUI. A later call
     * brings the existing frame back; when it shows the grid, the selectors and the grid are
     * reloaded, since practitioners, clients or appointments may have changed in another window.
     */
    public static AppointmentSystemGUI getInstance() {
        Log.debug("AppointmentSystemGUI.getInstance");
        if(!appointmentWindowOpen) {
            appointmentSystemGUI = new AppointmentSystemGUI();
        } else if(appointmentSystemGUI.currentView == TherapistConstants.AppointmentView.AppointmentList) {
            appointmentSystemGUI.loadSelectors();
            appointmentSystemGUI.loadAppointmentList();
            appointmentSystemGUI.showAppointmentListPanel();
        }
        appointmentWindowOpen = true;
        appointmentSystemGUI.setVisible(true);
        return(appointmentSystemGUI);
    }

    /**
     * Clears the flag so that the next getInstance() call constructs a fresh frame.
     */
    public static void exitGUI() {
        appointmentWindowOpen = false;
        if(appointmentSystemGUI != null) {
            appointmentSystemGUI.dispose();
            appointmentSystemGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        if ((width < this.getWidth()) || (height < this.getHeight())) {

            if (height < this.getHeight()) {
                height = myScreenSize.height - 150;
            } else {
                height = this.getHeight();
            }

            if (width < this.getWidth()) {
                width = myScreenSize.width - 150;
            } else {
                width = this.getWidth();
            }

            this.setSize(width, height);
            this.setPreferredSize(new Dimension(width, height));
        }
        this.validate();
    }

    /**
     * Whether the practitioner can take an appointment of slots time slots from time24 ("HH:MM:SS")
     * on date, by the day grid's own check for each slot: the practice opens that day, the
     * practitioner works then, and no appointment or holiday fills it. Slots held by the
     * appointment ignoreID, the one being changed, count as free; 0 ignores none. This builds a
     * hidden grid, and AppointmentListTable keeps its table in a static field, so the caller must
     * rebuild the grid on screen afterwards.
     */
    static boolean slotIsFree(String date, String time24, int slots, String practitionerName, int ignoreID) {
        Log.debug("AppointmentSystemGUI.slotIsFree " + date + " " + time24 + " " + practitionerName);
        JTable dayTable = new JTable();
        // Filtered on the practitioner, whose column is the first after the time when they work
        // that day; otherwise it is a padding column, which is never free.
        AppointmentListTable dayGrid = new AppointmentListTable(dayTable, date, practitionerName, "");
        int row = Arrays.asList(Settings.get24hourTimeSlots()).indexOf(time24);
        if(row < 0 || row + slots > dayTable.getRowCount()) {
            return(false);
        }
        for(int r = row; r < row + slots; r++) {
            if(!dayGrid.timeIsAvailable(r, 1) && !(ignoreID > 0 && dayGrid.getAppointmentID(r, 2) == ignoreID)) {
                return(false);
            }
        }
        return(true);
    }

    /**
     * Refills the practitioner and modality filters, keeping the current choice where it still
     * exists, and the client list offered for bookings.
     */
    private void loadSelectors() {
        Log.debug("AppointmentSystemGUI.loadSelectors");
        loadingSelectors = true;
        PractitionerList practitionerList = new PractitionerList("", "pract_FirstName,pract_Surname");
        practitionerList.setIncludeAllEntry(true);
        practitionerList.populateSelector(practitionerSelector, selectedText(practitionerSelector));
        ModalityList modalityList = new ModalityList("", "name");
        modalityList.setIncludeAllEntry(true);
        modalityList.populateSelector(modalitySelector, selectedText(modalitySelector));
        clientList = new ClientList("", "surname,firstName");
        clientList.populateSelector(clientSelector);
        loadingSelectors = false;
    }

    private String selectedText(JComboBox box) {
        return(box.getSelectedItem() == null ? "" : box.getSelectedItem().toString());
    }

    /**
     * Builds the grid of currentDate for the chosen practitioner and modality. A new table is used
     * each time, because the grid adds its own listeners to the table it is given.
     */
    private void loadAppointmentList() {
        Log.debug("AppointmentSystemGUI.loadAppointmentList date=" + currentDate);
        appointmentTable = new JTable();
        appointmentTable.setToolTipText("Double-click a free time to book it, or an appointment to see it. Right-click an appointment to mark the client arrived.");
        appointmentTable.addMouseListener(tableMouseAdapter);
        appointmentListTable = new AppointmentListTable(appointmentTable, currentDate, selectedText(practitionerSelector), selectedText(modalitySelector));
    }

    /**
     * Sets the date selector to the date without reloading through its listener.
     */
    private void setSelectorDate(String date) {
        loadingSelectors = true;
        dateSelector.setDate(DateFunctions.sqlStringToSQLDate(date));
        loadingSelectors = false;
    }

    /**
     * Shows a message and returns false unless a time in a practitioner column is selected.
     */
    private boolean slotSelected() {
        if(appointmentTable.getSelectedRow() < 0 || appointmentTable.getSelectedColumn() < 1) {
            JOptionPane.showMessageDialog(this, "Please select a time in a practitioner's column first", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        return(true);
    }

    /**
     * Loads the appointment selected in the grid into currentAppointment. Shows a message and
     * returns false when no booked appointment is selected, or when its practitioner no longer
     * works at its time, since the details panel then shows nothing.
     */
    private boolean loadSelectedAppointment() {
        Log.debug("AppointmentSystemGUI.loadSelectedAppointment");
        if(!slotSelected()) {
            return(false);
        }
        Appointment appointment = appointmentListTable.getCurrentAppointment();
        if(appointment == null || appointment.getAppointmentID() <= 0 || appointment.isHolidayEntry()) {
            JOptionPane.showMessageDialog(this, "Please select a booked appointment first", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        currentAppointment = new Appointment(appointment.getAppointmentID());
        Practitioner practitioner = new Practitioner(currentAppointment.getPractitionerNumber());
        if(!practitioner.isAvailable(currentAppointment.getAppointmentStartDate(), currentAppointment.getAppointmentStartTime())) {
            JOptionPane.showMessageDialog(this, practitioner.getName() + " no longer works at this time, so the appointment can only be deleted", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        return(true);
    }

    /**
     * Selects the appointment's first slot in the grid, when the grid shows its practitioner.
     */
    private void selectAppointment(Appointment appointment) {
        int row = Arrays.asList(Settings.get24hourTimeSlots()).indexOf(appointment.getAppointmentStartTime());
        String practitioner = new Practitioner(appointment.getPractitionerNumber()).getName();
        for(int col = 1; col < appointmentTable.getColumnCount() && row >= 0; col++) {
            if(appointmentTable.getColumnName(col).equals(practitioner)) {
                appointmentTable.setRowSelectionInterval(row, row);
                appointmentTable.setColumnSelectionInterval(col, col);
                appointmentTable.scrollRectToVisible(appointmentTable.getCellRect(row, col, true));
                return;
            }
        }
    }

    /**
     * Shows the filter controls of the list views or of a booking.
     */
    private void showFilters(boolean list, boolean booking) {
        for(Component component : new Component[] {dateLabel, dateSelector, practitionerLabel, practitionerSelector, modalityLabel, modalitySelector, searchLabel, searchField}) {
            component.setVisible(list);
        }
        clientLabel.setVisible(booking);
        clientSelector.setVisible(booking);
    }

    /**
     * Hides every panel and toolbar, including the scroll pane, which the caller makes visible
     * again.
     */
    private void hideAllPanels() {
        Log.debug("AppointmentSystemGUI.hideAllPanels");
        detailScrollPane.setVisible(false);
        appointmentDetailsPanel.setVisible(false);
        appointmentSearchListPanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        saveCancelToolBar.setVisible(false);
        returnButton.setVisible(false);
        therapistToolBar.setVisible(false);
    }

    /**
     * The grid is always in View mode. Add books the selected free time; Edit and Delete act on
     * the selected appointment.
     */
    private void showAppointmentListPanel() {
        Log.debug("AppointmentSystemGUI.showAppointmentListPanel");
        currentView = TherapistConstants.AppointmentView.AppointmentList;
        hideAllPanels();
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Appointments");
        showFilters(true, false);
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        detailScrollPane.setViewportView(appointmentTable);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows currentAppointment in currentMode. Add and Edit show only the save/cancel toolbar, with
     * the client choice for Add. View offers Return to the grid.
     */
    private void showAppointmentDetailsPanel() {
        Log.debug("AppointmentSystemGUI.showAppointmentDetailsPanel");
        currentView = TherapistConstants.AppointmentView.AppointmentDetail;
        hideAllPanels();
        int clientID = currentAppointment.getClientNumber();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                clientID = clientList.getList()[Math.max(0, clientSelector.getSelectedIndex())];
                showFilters(false, true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                editButton.setVisible(true);
                deleteButton.setVisible(true);
                returnButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Appointment Details");
        filterPanel.setVisible(currentMode == TherapistConstants.Mode.Add);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        appointmentDetailsPanel.showPanel(currentMode, currentAppointment, clientID);
        appointmentDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(appointmentDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The appointments of the clients whose names contain the text in the search field. A chosen
     * one is shown on its day.
     */
    private void showAppointmentSearchListPanel() {
        Log.debug("AppointmentSystemGUI.showAppointmentSearchListPanel");
        currentView = TherapistConstants.AppointmentView.AppointmentSearchList;
        hideAllPanels();
        addButton.setVisible(false);
        editButton.setVisible(true);
        deleteButton.setVisible(false);
        returnButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Appointment Search");
        showFilters(true, false);
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        appointmentSearchListPanel.showPanel(searchField.getText().trim());
        appointmentSearchListPanel.setVisible(true);
        detailScrollPane.setViewportView(appointmentSearchListPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Hides the filter bar and shows only the buttons that open other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        currentView = TherapistConstants.AppointmentView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows the grid of the appointment's day, unfiltered, with the appointment selected.
     */
    private void showAppointmentDay(Appointment appointment) {
        Log.debug("AppointmentSystemGUI.showAppointmentDay");
        currentDate = appointment.getAppointmentStartDate();
        setSelectorDate(currentDate);
        loadingSelectors = true;
        practitionerSelector.setSelectedIndex(0);
        modalitySelector.setSelectedIndex(0);
        loadingSelectors = false;
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        selectAppointment(appointment);
        showAppointmentListPanel();
    }

    /**
     * Loads the appointment picked in the search list. Shows a message and returns null when none
     * is picked.
     */
    private Appointment searchedAppointment() {
        if(!appointmentSearchListPanel.recordSelected()) {
            return(null);
        }
        // The appointment ID is model column 0, which the search list does not show.
        JTable table = appointmentSearchListPanel.getTable();
        Object id = table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
        return(new Appointment(Integer.parseInt(id.toString())));
    }

    /**
     * A new date shows its grid.
     */
    private void processDateSelector() {
        Log.debug("AppointmentSystemGUI.processDateSelector");
        currentDate = DateFunctions.convertDate(dateSelector.getFullDate(), 4, 5);
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        showAppointmentListPanel();
    }

    private void processFilterSelector() {
        Log.debug("AppointmentSystemGUI.processFilterSelector");
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        showAppointmentListPanel();
    }

    /**
     * A booking for another client shows the details of that client, keeping the chosen length.
     */
    private void processClientSelector() {
        Log.debug("AppointmentSystemGUI.processClientSelector");
        if(currentView == TherapistConstants.AppointmentView.AppointmentDetail && currentMode == TherapistConstants.Mode.Add) {
            Object length = appointmentDetailsPanel.appointmentDurationSelector.getSelectedItem();
            showAppointmentDetailsPanel();
            appointmentDetailsPanel.appointmentDurationSelector.setSelectedItem(length);
        }
    }

    private void processSearch() {
        Log.debug("AppointmentSystemGUI.processSearch");
        if(searchField.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please type part of the client's name", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        currentMode = TherapistConstants.Mode.View;
        showAppointmentSearchListPanel();
    }

    /**
     * Books the selected free time in the grid. The panel offers durations up to the number of
     * free slots that follow, and starts with the number of slots selected.
     */
    private void processAddButton() {
        Log.debug("AppointmentSystemGUI.processAddButton");
        if(currentView != TherapistConstants.AppointmentView.AppointmentList || !slotSelected()) {
            return;
        }
        if(!appointmentListTable.timeIsAvailable()) {
            JOptionPane.showMessageDialog(this, "This time is not available. Please select a free (green) time.", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        loadSelectors();
        if(clientSelector.getItemCount() == 0) {
            JOptionPane.showMessageDialog(this, "There are no clients yet. Please add the client in the Clients window first.", "Appointments", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int row = appointmentTable.getSelectedRow();
        int col = appointmentTable.getSelectedColumn();
        int freeSlots = 0;
        while(freeSlots < 8 && row + freeSlots < appointmentTable.getRowCount() && appointmentListTable.timeIsAvailable(row + freeSlots, col)) {
            freeSlots++;
        }
        currentAppointment = new Appointment();
        currentAppointment.setAppointmentStartDate(currentDate);
        currentAppointment.setAppointmentStartTime(appointmentListTable.getSelectedStartTime());
        currentAppointment.setPractitionerNumber(appointmentListTable.getPractitionerID());
        appointmentDetailsPanel.setMaximumAppointmentDuration(freeSlots * Settings.getAppointmentLength());
        currentMode = TherapistConstants.Mode.Add;
        showAppointmentDetailsPanel();
        appointmentDetailsPanel.appointmentDurationSelector.setSelectedItem(Math.min(appointmentTable.getSelectedRowCount(), freeSlots) * Settings.getAppointmentLength());
    }

    /**
     * Edit opens the selected appointment for editing; from the search list it first goes to the
     * appointment's day.
     */
    private void processEditButton() {
        Log.debug("AppointmentSystemGUI.processEditButton");
        switch(currentView) {
            case AppointmentList:
                if(loadSelectedAppointment()) {
                    appointmentDetailsPanel.setMaximumAppointmentDuration(8 * Settings.getAppointmentLength());
                    currentMode = TherapistConstants.Mode.Edit;
                    showAppointmentDetailsPanel();
                }
                break;
            case AppointmentDetail:
                currentMode = TherapistConstants.Mode.Edit;
                showAppointmentDetailsPanel();
                break;
            case AppointmentSearchList:
                Appointment appointment = searchedAppointment();
                if(appointment != null) {
                    showAppointmentDay(appointment);
                    processEditButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * View shows the selected appointment; from the search list it shows the appointment's day.
     */
    private void processViewButton() {
        Log.debug("AppointmentSystemGUI.processViewButton");
        switch(currentView) {
            case AppointmentList:
                if(loadSelectedAppointment()) {
                    appointmentDetailsPanel.setMaximumAppointmentDuration(8 * Settings.getAppointmentLength());
                    currentMode = TherapistConstants.Mode.View;
                    showAppointmentDetailsPanel();
                }
                break;
            case AppointmentDetail:
                currentMode = TherapistConstants.Mode.View;
                showAppointmentDetailsPanel();
                break;
            case AppointmentSearchList:
                Appointment appointment = searchedAppointment();
                if(appointment != null) {
                    showAppointmentDay(appointment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A double click on a free time books it; on an appointment it shows it.
     */
    private void processDoubleClick() {
        Log.debug("AppointmentSystemGUI.processDoubleClick");
        if(currentView == TherapistConstants.AppointmentView.AppointmentList && appointmentTable.getSelectedColumn() > 0
                && appointmentListTable.timeIsAvailable()) {
            processAddButton();
        } else {
            processViewButton();
        }
    }

    private void processSaveButton() {
        Log.debug("AppointmentSystemGUI.processSaveButton");
        if(currentView != TherapistConstants.AppointmentView.AppointmentDetail) {
            return;
        }
        switch(currentMode) {
            case Add:
                saveNewAppointment();
                break;
            case Edit:
                saveChangedAppointment();
                break;
            default:
                break;
        }
    }

    /**
     * The panel stores the booking after its own checks.
     */
    private void saveNewAppointment() {
        Log.debug("AppointmentSystemGUI.saveNewAppointment");
        Appointment appointment = appointmentDetailsPanel.getCurrentAppointment();
        appointmentDetailsPanel.save(TherapistConstants.Mode.Add);
        // save stores nothing when its checks fail, and only an insert gives the appointment an ID.
        if(appointment.getAppointmentID() <= 0) {
            return;
        }
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        selectAppointment(appointment);
        showAppointmentListPanel();
    }

    /**
     * The panel stores the changed details, then the appointment goes to the practitioner chosen,
     * when another. Its times must be free for that practitioner and the duration apart from the
     * appointment itself.
     */
    private void saveChangedAppointment() {
        Log.debug("AppointmentSystemGUI.saveChangedAppointment");
        Appointment appointment = appointmentDetailsPanel.getCurrentAppointment();
        String date = appointment.getAppointmentStartDate();
        String time = appointment.getAppointmentStartTime();
        Practitioner practitioner = new Practitioner(selectedText(appointmentDetailsPanel.practitionerSelector));
        int slots = Math.max(1, Integer.parseInt(selectedText(appointmentDetailsPanel.appointmentDurationSelector)) / Settings.getAppointmentLength());
        boolean free = slotIsFree(date, time, slots, practitioner.getName(), appointment.getAppointmentID());
        // slotIsFree replaced the grid's table, so the grid is rebuilt before anything else uses it.
        loadAppointmentList();
        if(!free) {
            JOptionPane.showMessageDialog(this, practitioner.getName() + " is not free for this appointment at " + HourConversion.convertTo12hour(time.substring(0, 5))
                    + " on " + DateFunctions.convertDate(date, 5, 4), "Appointment Detail Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A blank end date is worked out again from the start and the duration when stored. save
        // stores nothing when its checks fail, leaving it blank.
        appointment.setAppointmentEndDate("");
        appointmentDetailsPanel.save(TherapistConstants.Mode.Edit);
        if(appointment.getAppointmentEndDate().isEmpty()) {
            return;
        }
        if(practitioner.getPractitionerNumber() != appointment.getPractitionerNumber()) {
            appointment.setPractitionerNumber(practitioner.getPractitionerNumber());
            appointment.setAppointmentEndDate("");
            appointment.update();
        }
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        selectAppointment(appointment);
        showAppointmentListPanel();
    }

    /**
     * Cancelling a booking returns to the grid, cancelling an edit shows the appointment as it
     * was.
     */
    private void processCancelButton() {
        Log.debug("AppointmentSystemGUI.processCancelButton");
        if(currentView != TherapistConstants.AppointmentView.AppointmentDetail) {
            return;
        }
        boolean adding = currentMode == TherapistConstants.Mode.Add;
        currentMode = TherapistConstants.Mode.View;
        if(adding) {
            showAppointmentListPanel();
        } else {
            currentAppointment = new Appointment(currentAppointment.getAppointmentID());
            showAppointmentDetailsPanel();
        }
    }

    private void processReturnButton() {
        Log.debug("AppointmentSystemGUI.processReturnButton");
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        showAppointmentListPanel();
    }

    /**
     * The grid deletes the appointments selected in it, each after the user confirms.
     */
    private void processDeleteButton() {
        Log.debug("AppointmentSystemGUI.processDeleteButton");
        boolean fromGrid = currentView == TherapistConstants.AppointmentView.AppointmentList
                || (currentView == TherapistConstants.AppointmentView.AppointmentDetail && currentMode == TherapistConstants.Mode.View);
        if(!fromGrid || !slotSelected()) {
            return;
        }
        appointmentListTable.delete();
        currentMode = TherapistConstants.Mode.View;
        loadAppointmentList();
        showAppointmentListPanel();
    }

    /**
     * A double click with the left button on the grid or the search list. The grid's own listener
     * uses the right button to mark arrivals.
     */
    private class TableMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent evt) {
            if(evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
                processDoubleClick();
            }
        }
    }

    private JPanel contentPanel;
    private JPanel titlePanel;
    private JLabel logo;
    private JLabel practiceName;
    private JLabel practiceAddress;
    private JLabel userName;
    private JLayeredPane toolBarLayers;
    private JToolBar therapistToolBar;
    private JButton addButton;
    private JButton returnButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton clientButton;
    private JButton appointmentsButton;
    private JButton herbsButton;
    private JButton stockButton;
    private JButton prescriptionsButton;
    private JButton conditionsButton;
    private JButton invoicingButton;
    private JButton reportsButton;
    private JButton adminButton;
    private JToolBar helpLogoffToolbar;
    private JButton helpButton;
    private JToolBar saveCancelToolBar;
    private JButton saveButton;
    private JButton cancelButton;
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JLabel dateLabel;
    private DateSelector dateSelector;
    private JLabel practitionerLabel;
    private JComboBox<String> practitionerSelector;
    private JLabel modalityLabel;
    private JComboBox<String> modalitySelector;
    private JLabel searchLabel;
    private JTextField searchField;
    private JLabel clientLabel;
    private JComboBox<String> clientSelector;
    private JScrollPane detailScrollPane;
    private JPanel footerBar;
    private JLabel copyright;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem exitMI;
    private JMenu editMenu;
    private JMenuItem addMI;
    private JMenuItem viewMI;
    private JMenuItem editMI;
    private JMenuItem deleteMI;
    private JMenuItem saveMI;
    private JMenuItem cancelMI;
    private JMenu viewMenu;
    private JMenuItem clientCareMI;
    private JMenuItem apptMI;
    private JMenuItem herbsMI;
    private JMenuItem stockMI;
    private JMenuItem prescriptionsMI;
    private JMenuItem conditionsMI;
    private JMenuItem invoicingMI;
    private JMenuItem reportsMI;
    private JMenuItem adminMI;
    private JMenu helpMenu;
    private JMenuItem helpMenuItem;
    private JMenuItem userGuideMenuItem;
    private JMenuItem aboutHelpMenuItem;

    /**
     * A toolbar button in the style of the other module windows: icon above text, one point
     * smaller than the default font. The module buttons take the width of their text.
     */
    private JButton toolBarButton(String icon, String text, String tip, ActionListener action) {
        JButton button = new JButton();
        button.setBackground(new Color(230, 239, 250));
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        button.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(tip);
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(action);
        return(button);
    }

    private JMenuItem menuItem(String icon, String text, ActionListener action) {
        JMenuItem item = new JMenuItem();
        item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon))); // NOI18N
        item.setText(text);
        item.addActionListener(action);
        return(item);
    }

    private JToolBar toolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBackground(new Color(230, 239, 250));
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return(toolBar);
    }

    /**
     * A selector whose handler runs only for choices made by the user.
     */
    private <T> JComboBox<T> selector(int width, Runnable handler) {
        JComboBox<T> box = new JComboBox<>();
        box.setPreferredSize(new Dimension(width, 24));
        box.addActionListener(evt -> {
            if(!loadingSelectors) {
                handler.run();
            }
        });
        return(box);
    }

    private void initComponents() {

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Appointments");
        setBackground(appointmentColour);
        setLocationByPlatform(true);

        contentPanel = new JPanel();
        contentPanel.setBackground(appointmentColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel = new JPanel();
        titlePanel.setBackground(appointmentColour);
        logo = new JLabel();
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        practiceName = new JLabel("Sample Health Practice");
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress = new JLabel("12 Sample Street, Exampletown, State, 0000");
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        userName = new JLabel("Not Signed In");
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // toolBarLayers has no layout manager, so each toolbar is placed with setBounds.
        toolBarLayers = new JLayeredPane();
        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar = toolBar();
        addButton = toolBarButton("AddIcon.jpg", "Add", "Book the selected free time", evt -> processAddButton());
        returnButton = toolBarButton("ReturnIcon.jpg", "Return", "Return to the day's appointments", evt -> processReturnButton());
        editButton = toolBarButton("EditIcon.jpg", "Edit", "Edit this Appointment", evt -> processEditButton());
        deleteButton = toolBarButton("DeleteIcon.jpg", "Delete", "Delete this Appointment", evt -> processDeleteButton());
        clientButton = toolBarButton("ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton("AppointmentsIcon.jpg", "Appts", "Appointments", evt -> getInstance());
        herbsButton = toolBarButton("HerbIcon.jpg", "Herbs", "Herbs", evt -> HerbsGUI.Herbs());
        stockButton = toolBarButton("StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI.StockGUI());
        prescriptionsButton = toolBarButton("PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsButton = toolBarButton("ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingButton = toolBarButton("InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        reportsButton = toolBarButton("ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton("AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        for(JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, clientButton, appointmentsButton, herbsButton,
                stockButton, prescriptionsButton, conditionsButton, invoicingButton, reportsButton, adminButton}) {
            therapistToolBar.add(button);
        }
        toolBarLayers.add(therapistToolBar);
        therapistToolBar.setBounds(0, 0, 730, 50);

        helpLogoffToolbar = toolBar();
        helpButton = toolBarButton("HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        helpLogoffToolbar.add(helpButton);
        toolBarLayers.add(helpLogoffToolbar);
        helpLogoffToolbar.setBounds(730, 0, 110, 50);

        // The save/cancel toolbar sits at the same origin as the main toolbar, on layer 99. The
        // show methods make only one of them visible.
        saveCancelToolBar = toolBar();
        saveButton = toolBarButton("SaveIcon.jpg", "Save", "Save", evt -> processSaveButton());
        cancelButton = toolBarButton("CancelIcon.jpg", "Cancel", "Cancel", evt -> processCancelButton());
        saveCancelToolBar.add(saveButton);
        saveCancelToolBar.add(cancelButton);
        // The edit buttons share one size, as in the other module windows.
        for(JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, saveButton, cancelButton}) {
            button.setMinimumSize(new Dimension(50, 53));
            button.setPreferredSize(new Dimension(50, 53));
        }
        toolBarLayers.add(saveCancelToolBar);
        saveCancelToolBar.setBounds(0, 0, 130, 50);
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers = new JLayeredPane();
        detailLayers.setBackground(appointmentColour);

        // showFilters picks the controls shown: the date, practitioner, modality and client search
        // for the grid and the search list, and the client for a booking.
        filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 8));
        filterPanel.setBackground(new Color(255, 255, 255));
        dateLabel = new JLabel("Date");
        dateSelector = new DateSelector();
        dateSelector.setDateFormat(DateFormat.FULL);
        dateSelector.setPreferredSize(new Dimension(215, 24));
        dateSelector.addDateSelectorListener(evt -> {
            if(!loadingSelectors) {
                processDateSelector();
            }
        });
        practitionerLabel = new JLabel("Practitioner");
        practitionerSelector = selector(140, this::processFilterSelector);
        modalityLabel = new JLabel("Modality");
        modalitySelector = selector(95, this::processFilterSelector);
        searchLabel = new JLabel("Find Client");
        searchField = new JTextField(7);
        searchField.setToolTipText("Type part of a client's name and press Enter to list their appointments");
        searchField.addActionListener(evt -> processSearch());
        clientLabel = new JLabel("Client");
        clientSelector = selector(220, this::processClientSelector);
        for(Component component : new Component[] {dateLabel, dateSelector, practitionerLabel, practitionerSelector,
                modalityLabel, modalitySelector, searchLabel, searchField, clientLabel, clientSelector}) {
            filterPanel.add(component);
        }

        detailScrollPane = new JScrollPane();
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 849, Short.MAX_VALUE)
        );
        // The scroll pane starts 49 pixels down, leaving the top strip to the filter bar.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(619, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
        );
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, JLayeredPane.DEFAULT_LAYER);

        footerBar = new JPanel();
        footerBar.setPreferredSize(new Dimension(847, 20));
        copyright = new JLabel("<html>&copy; Copyright Example Software Co, 2014");
        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        footerBar.setLayout(new BorderLayout());
        footerBar.add(copyright, BorderLayout.SOUTH);

        // The detail area starts 151 pixels down, below the 100-pixel logo and the 49-pixel
        // toolbar strip, and stops 19 pixels above the bottom to leave room for the footer.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addComponent(detailLayers)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addComponent(detailLayers)
                .addGap(19, 19, 19))
        );
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbar.
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        exitMI = menuItem("MenuIconExit.jpg", "Exit", evt -> exitGUI());
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        addMI = menuItem("MenuIconAdd.jpg", "Add", evt -> processAddButton());
        viewMI = menuItem("MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem("MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem("MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        saveMI = menuItem("MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem("MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        for(JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        clientCareMI = menuItem("MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem("MenuIconAppointments.jpg", "Appointments", evt -> getInstance());
        herbsMI = menuItem("MenuIconHerbs.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        stockMI = menuItem("MenuIconStock.jpg", "Stock", evt -> StockGUI.StockGUI());
        prescriptionsMI = menuItem("MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsMI = menuItem("MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingMI = menuItem("MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI.InvoicingGUI());
        reportsMI = menuItem("MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem("MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        for(JMenuItem item : new JMenuItem[] {clientCareMI, apptMI, herbsMI, stockMI, prescriptionsMI, conditionsMI, invoicingMI, reportsMI, adminMI}) {
            viewMenu.add(item);
        }
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        helpMenuItem = menuItem("MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        userGuideMenuItem = menuItem("MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem("MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        helpMenu.add(helpMenuItem);
        helpMenu.add(userGuideMenuItem);
        helpMenu.add(aboutHelpMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // setFrameSize in the constructor shrinks this starting size to fit the screen.
        setSize(new Dimension(867, 895));
        setLocationRelativeTo(null);
    }
}
