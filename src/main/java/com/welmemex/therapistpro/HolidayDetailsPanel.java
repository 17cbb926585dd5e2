package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the practice's holidays and shows, adds, edits and deletes one at a time. A holiday is an
 * Appointment row of subtype Holiday with no client: its text is the holiday type (HOLIDAYTYPES),
 * its note the description, practitioner 0 means every practitioner. The appointment grid blocks
 * the slots a holiday covers on each day it matches.
 */
public class HolidayDetailsPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * The holiday types the upgrade to version 4 puts in HOLIDAYTYPES
     * (TherapistProUpgradeGUI.populateHolidayTypes). A new database gets the same set.
     */
    private static final String[] defaultHolidayTypes = {"Public Holiday", "Annual Leave", "Sick Leave",
        "Long Service Leave", "Compassionate Leave", "Maternity Leave", "Conference", "Meeting", "Jury Duty"};
    private static final String allPractitioners = "All";
    /**
     * The repeat choices in selector order. Each repeats every period from the start date.
     */
    private static final String[] recurrenceNames = {"None", "Weekly", "Monthly", "Yearly"};
    private static final Appointment.RecurrenceType[] recurrenceTypes = {Appointment.RecurrenceType.None,
        Appointment.RecurrenceType.Week, Appointment.RecurrenceType.Month, Appointment.RecurrenceType.Year};
    /** appointmentNote is CHAR(100). */
    private static final int descriptionLength = 100;
    private static final int minutesPerDay = 24 * 60;
    private final Color adminColour = new Color(255, 213, 197);

    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * The holiday on show. In Add mode it is a new Appointment with ID 0.
     */
    private Appointment currentHoliday = null;
    private HolidayListTable holidayListTable;
    private MouseAdapter mouseAdapter = null;
    /**
     * Set while the table is rebuilt, so the selection changes made then load nothing.
     */
    private boolean loadingHolidays = false;
    /**
     * 24-hour times (HH:mm:ss) parallel to the items of the start and end time selectors.
     */
    private String[] startTimes = new String[0];
    private String[] endTimes = new String[0];
    private LGSCutPaste cutPasteMenu;

    public HolidayDetailsPanel() {
        initComponents();
        holidayTable.getSelectionModel().addListSelectionListener(new HolidaySelectionListener());
    }

    /**
     * The adapter gives the holiday table the host's popup menu. It is attached on showPanel.
     */
    public void setMouseAdapter(MouseAdapter value) {
        mouseAdapter = value;
    }

    public JTable getHolidayTable() {
        return holidayTable;
    }

    /**
     * Stores the mode, then reloads the selectors, the holiday list and the fields. Add starts a
     * new all-day holiday for today; Edit and View show the selected holiday.
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("HolidayDetailsPanel.showPanel(" + mode + ")");
        currentMode = mode;
        showPanel();
    }

    public void showPanel() {
        Log.debug("HolidayDetailsPanel.showPanel");
        detailsPanel.setVisible(true);
        seedHolidayTypes();
        loadSelectors();
        if (currentMode == TherapistConstants.Mode.Add) {
            currentHoliday = new Appointment();
            currentHoliday.setAppointmentType(Appointment.AppointmentType.Holiday);
            currentHoliday.setAppointmentStartDate(DateFunctions.getTodaysDate(5));
            currentHoliday.setAppointmentEndDate(DateFunctions.getTodaysDate(5));
            currentHoliday.setAppointmentAllDay(1);
        }
        refreshTable();
        showHoliday();
        // Removing first keeps repeated showPanel calls from stacking the same listener.
        holidayTable.removeMouseListener(mouseAdapter);
        holidayTable.addMouseListener(mouseAdapter);
        boolean enableEdit = currentMode == TherapistConstants.Mode.Add || currentMode == TherapistConstants.Mode.Edit;
        holidayTypeSelector.setEnabled(enableEdit);
        practitionerSelector.setEnabled(enableEdit);
        description.setEditable(enableEdit);
        startDate.setEditable(enableEdit);
        endDate.setEditable(enableEdit);
        allDaySelector.setEnabled(enableEdit);
        recurrenceSelector.setEnabled(enableEdit);
        recurrenceEndDate.setEditable(enableEdit);
        enableTimeSelectors();
    }

    /**
     * Reloads the holiday list after an invalid entry and keeps the current holiday selected. The
     * entries in the detail fields and the mode are left as they are, so they can be corrected.
     */
    public void refreshPanel() {
        Log.debug("HolidayDetailsPanel.refreshPanel");
        refreshTable();
    }

    /**
     * Checks the entries. A message names the first fault and focus moves to its field.
     */
    public boolean validInput() {
        Log.debug("HolidayDetailsPanel.validInput");
        if (currentHoliday == null || (currentMode == TherapistConstants.Mode.Edit && currentHoliday.getAppointmentID() <= 0)) {
            return invalid("Please select the holiday to edit", holidayTable);
        }
        if (holidayTypeSelector.getSelectedItem() == null) {
            return invalid("Please choose the type of holiday", holidayTypeSelector);
        }
        if (description.getText().trim().length() > descriptionLength) {
            return invalid("The description may not be longer than " + descriptionLength + " characters", description);
        }
        String start = toDatabaseDate(startDate.getText());
        if (start == null) {
            return invalid("The start date must be a date such as 25/12/2024", startDate);
        }
        String end = endDate.getText().trim().isEmpty() ? start : toDatabaseDate(endDate.getText());
        if (end == null) {
            return invalid("The end date must be a date such as 25/12/2024", endDate);
        }
        // yyyy-MM-dd text sorts in date order.
        if (end.compareTo(start) < 0) {
            return invalid("The end date may not be before the start date", endDate);
        }
        if (!allDaySelector.isSelected()) {
            if (startTimeSelector.getSelectedIndex() < 0 || endTimeSelector.getSelectedIndex() < 0) {
                return invalid("Please choose the start and end times, or tick All Day", startTimeSelector);
            }
            if (minutes(endTimes[endTimeSelector.getSelectedIndex()]) <= minutes(startTimes[startTimeSelector.getSelectedIndex()])) {
                return invalid("The end time must be after the start time", endTimeSelector);
            }
        }
        if (recurrenceSelector.getSelectedIndex() > 0) {
            // A repeat is matched one day at a time.
            if (!end.equals(start)) {
                return invalid("A repeating holiday must start and end on the same day", endDate);
            }
            if (!recurrenceEndDate.getText().trim().isEmpty()) {
                String until = toDatabaseDate(recurrenceEndDate.getText());
                if (until == null || until.compareTo(start) < 0) {
                    return invalid("Repeat Until must be a date on or after the start date, or blank to repeat always", recurrenceEndDate);
                }
            }
        }
        return true;
    }

    /**
     * Writes the entries to the current holiday, inserting it in Add mode and updating it in Edit
     * mode. Call validInput first.
     */
    public void save() {
        Log.debug("HolidayDetailsPanel.save");
        Appointment holiday = currentHoliday;
        holiday.setAppointmentType(Appointment.AppointmentType.Holiday);
        holiday.setClientNumber(0);
        holiday.setAppointmentText(holidayTypeSelector.getSelectedItem().toString());
        holiday.setAppointmentNote(description.getText().trim());
        String practitionerName = practitionerSelector.getSelectedItem() == null ? allPractitioners : practitionerSelector.getSelectedItem().toString();
        holiday.setPractitionerNumber(practitionerName.equals(allPractitioners) ? 0 : new Practitioner(practitionerName).getPractitionerNumber());
        String start = toDatabaseDate(startDate.getText());
        String end = endDate.getText().trim().isEmpty() ? start : toDatabaseDate(endDate.getText());
        holiday.setAppointmentStartDate(start);
        holiday.setAppointmentEndDate(end);
        if (allDaySelector.isSelected()) {
            // A whole day from midnight covers every slot of the grid.
            holiday.setAppointmentAllDay(1);
            holiday.setAppointmentStartTime(timeText(0));
            holiday.setAppointmentEndTime(timeText(minutesPerDay - 1));
            holiday.setAppointmentDuration(minutesPerDay);
        } else {
            String startTime = startTimes[startTimeSelector.getSelectedIndex()];
            String endTime = endTimes[endTimeSelector.getSelectedIndex()];
            holiday.setAppointmentAllDay(0);
            holiday.setAppointmentStartTime(startTime);
            holiday.setAppointmentEndTime(endTime);
            holiday.setAppointmentDuration(minutes(endTime) - minutes(startTime));
        }
        Appointment.RecurrenceType recurrence = recurrenceTypes[Math.max(0, recurrenceSelector.getSelectedIndex())];
        holiday.setAppointmentRecurrence(recurrence);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(DateFunctions.sqlStringToSQLDate(start));
        // Weekly repeats on the start date's weekday (flag 1 is Sunday); monthly on its day of the
        // month and yearly on its day and month.
        StringBuilder weekday = new StringBuilder("0000000");
        if (recurrence == Appointment.RecurrenceType.Week) {
            weekday.setCharAt(startCal.get(Calendar.DAY_OF_WEEK) - 1, '1');
        }
        holiday.setRecurrenceFrequency(recurrence == Appointment.RecurrenceType.None ? 0 : 1);
        holiday.setRecurrenceWeekday(weekday.toString());
        holiday.setRecurrenceDay(startCal.get(Calendar.DAY_OF_MONTH));
        holiday.setRecurrenceMonth(startCal.get(Calendar.MONTH) + 1);
        holiday.setRecurrenceEndDate(recurrence == Appointment.RecurrenceType.None || recurrenceEndDate.getText().trim().isEmpty()
                ? "" : toDatabaseDate(recurrenceEndDate.getText()));
        switch (currentMode) {
            case Add:
                holiday.insert();
                break;
            case Edit:
                holiday.update();
                break;
            default:
                break;
        }
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * Asks before deleting the current holiday, then removes it from the list and the database.
     */
    public void processDeleteButton() {
        Log.debug("HolidayDetailsPanel.processDeleteButton");
        if (currentHoliday == null || currentHoliday.getAppointmentID() <= 0) {
            JOptionPane.showMessageDialog(this, "Please select the holiday to delete");
            return;
        }
        Object[] options = {"Delete", "Cancel"};
        int choice = JOptionPane.showOptionDialog(this,
                "Are you sure that you want to delete the holiday \n'" + holidayName(currentHoliday) + "'?\n\n"
                + "Click 'Delete' to continue",
                "Confirm Holiday Deletion",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                options,
                options[1]);
        if (choice == 0) {
            holidayListTable.delete(currentHoliday);
            currentHoliday.delete();
            currentHoliday = null;
        }
    }

    /**
     * Fills HOLIDAYTYPES with the standard types when it is missing or empty.
     */
    private void seedHolidayTypes() {
        // Building a HolidayType creates the table when it does not exist.
        new HolidayType();
        if (new HolidayTypeList().getRowCount() == 0) {
            Log.debug("HolidayDetailsPanel.seedHolidayTypes");
            for (String name : defaultHolidayTypes) {
                HolidayType holidayType = new HolidayType();
                holidayType.setName(name);
                holidayType.insert();
            }
        }
    }

    /**
     * Loads the type, practitioner and time selectors. The time lists follow the practice hours:
     * each start time is a slot and each end time is the end of a slot.
     */
    private void loadSelectors() {
        new HolidayTypeList().populateSelector(holidayTypeSelector);
        PractitionerList practitionerList = new PractitionerList();
        practitionerList.setIncludeAllEntry(true);
        practitionerList.setAllItemsText(allPractitioners);
        practitionerList.populateSelector(practitionerSelector);
        Object[] slots = Settings.get24hourTimeSlots();
        if (slots == null) {
            slots = new Object[0];
        }
        int length = Settings.getAppointmentLength();
        startTimes = new String[slots.length];
        endTimes = new String[slots.length];
        startTimeSelector.removeAllItems();
        endTimeSelector.removeAllItems();
        for (int i = 0; i < slots.length; i++) {
            int slot = minutes(slots[i].toString());
            startTimes[i] = timeText(slot);
            endTimes[i] = timeText(Math.min(slot + length, minutesPerDay - 1));
            startTimeSelector.addItem(HourConversion.convertTo12hour(startTimes[i]));
            endTimeSelector.addItem(HourConversion.convertTo12hour(endTimes[i]));
        }
    }

    /**
     * Rebuilds the holiday list in date order and selects the current holiday. In View mode with
     * no current holiday the first row is selected and shown.
     */
    private void refreshTable() {
        Log.debug("HolidayDetailsPanel.refreshTable");
        loadingHolidays = true;
        // Building an Appointment creates APPOINTMENTS when it does not exist yet.
        new Appointment();
        holidayListTable = new HolidayListTable(holidayTable, new HolidayList("", "", "appt_Date"));
        holidayTable.clearSelection();
        if (currentHoliday != null && currentHoliday.getAppointmentID() > 0) {
            holidayListTable.updateScrollID(currentHoliday.getAppointmentID());
        }
        if (holidayTable.getSelectionModel().isSelectionEmpty() && currentMode != TherapistConstants.Mode.Add) {
            currentHoliday = null;
            if (holidayTable.getRowCount() > 0) {
                holidayTable.getSelectionModel().setSelectionInterval(0, 0);
                currentHoliday = new Appointment(Integer.parseInt(holidayListTable.getNumber()));
            }
        }
        loadingHolidays = false;
        holidayScrollPane.setViewportView(holidayTable);
    }

    /**
     * Copies the current holiday into the fields, or clears them when there is none.
     */
    private void showHoliday() {
        Log.debug("HolidayDetailsPanel.showHoliday");
        if (currentHoliday == null) {
            description.setText("");
            startDate.setText("");
            endDate.setText("");
            recurrenceEndDate.setText("");
            allDaySelector.setSelected(false);
            recurrenceSelector.setSelectedIndex(0);
            return;
        }
        if (!currentHoliday.getAppointmentText().isEmpty()) {
            selectItem(holidayTypeSelector, currentHoliday.getAppointmentText());
        }
        int practitionerNumber = currentHoliday.getPractitionerNumber();
        selectItem(practitionerSelector, practitionerNumber > 0 ? new Practitioner(practitionerNumber).getName() : allPractitioners);
        description.setText(currentHoliday.getAppointmentNote().trim());
        description.setCaretPosition(0);
        startDate.setText(toScreenDate(currentHoliday.getAppointmentStartDate()));
        endDate.setText(toScreenDate(currentHoliday.getAppointmentEndDate()));
        allDaySelector.setSelected(currentHoliday.getAppointmentAllDay() == 1);
        if (!allDaySelector.isSelected()) {
            startTimeSelector.setSelectedIndex(indexOfTime(startTimes, currentHoliday.getAppointmentStartTime()));
            endTimeSelector.setSelectedIndex(indexOfTime(endTimes, currentHoliday.getAppointmentEndTime()));
        }
        int recurrence = 0;
        for (int i = 0; i < recurrenceTypes.length; i++) {
            if (recurrenceTypes[i].toInt().equals(currentHoliday.getAppointmentRecurrence())) {
                recurrence = i;
            }
        }
        recurrenceSelector.setSelectedIndex(recurrence);
        recurrenceEndDate.setText(toScreenDate(currentHoliday.getRecurrenceEndDate()));
    }

    /**
     * The time selectors are used only for a holiday that is not all day.
     */
    private void enableTimeSelectors() {
        boolean enableEdit = currentMode == TherapistConstants.Mode.Add || currentMode == TherapistConstants.Mode.Edit;
        startTimeSelector.setEnabled(enableEdit && !allDaySelector.isSelected());
        endTimeSelector.setEnabled(enableEdit && !allDaySelector.isSelected());
    }

    private boolean invalid(String message, Component field) {
        JOptionPane.showMessageDialog(this, message, "Holiday Detail Error", JOptionPane.ERROR_MESSAGE);
        field.requestFocusInWindow();
        return false;
    }

    private String holidayName(Appointment holiday) {
        String note = holiday.getAppointmentNote().trim();
        return note.isEmpty() ? holiday.getAppointmentText() : note;
    }

    /**
     * Selects the item with this text, adding it first when the list lacks it (a type or
     * practitioner removed since the holiday was saved).
     */
    private static void selectItem(JComboBox<Object> box, String text) {
        String value = text.trim();
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).toString().trim().equals(value)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        box.addItem(value);
        box.setSelectedItem(value);
    }

    /**
     * The index of the time with the same hour and minute, or -1 when there is none.
     */
    private static int indexOfTime(String[] times, String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        int wanted = minutes(time);
        for (int i = 0; i < times.length; i++) {
            if (minutes(times[i]) == wanted) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Minutes after midnight of a 24-hour time "H:mm" or "HH:mm:ss".
     */
    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String timeText(int minutes) {
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    /**
     * yyyy-MM-dd for a screen date (day first, with / or -), or null when it is not a date.
     */
    private static String toDatabaseDate(String screenDate) {
        String date = screenDate.trim().replace('-', '/');
        if (!DateFunction.validDate(date)) {
            return null;
        }
        try {
            return DateFunctions.convertDate(date, 9, 5);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String toScreenDate(String databaseDate) {
        if (databaseDate == null || databaseDate.trim().isEmpty()) {
            return "";
        }
        return DateFunctions.convertDate(databaseDate.trim(), 5, 9);
    }

    /**
     * Loads the holiday the user selects, while the panel is only showing holidays.
     */
    private class HolidaySelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting() || loadingHolidays || currentMode != TherapistConstants.Mode.View) {
                return;
            }
            String number = holidayListTable == null ? null : holidayListTable.getNumber();
            if (number != null) {
                Log.debug("HolidayDetailsPanel.HolidaySelectionListener");
                currentHoliday = new Appointment(Integer.parseInt(number));
                showHoliday();
            }
        }
    }

    private void initComponents() {
        detailsPanel = new JPanel();
        holidayScrollPane = new JScrollPane();
        holidayTable = new JTable();
        holidayPanel = new JPanel();
        holidayTypeSelector = new JComboBox<>();
        practitionerSelector = new JComboBox<>();
        description = new JTextField();
        startDate = new JTextField();
        endDate = new JTextField();
        allDaySelector = new JCheckBox();
        startTimeSelector = new JComboBox<>();
        endTimeSelector = new JComboBox<>();
        recurrenceSelector = new JComboBox<>(recurrenceNames);
        recurrenceEndDate = new JTextField();

        Font font = new Font("Arial", 0, 12);
        setBackground(adminColour);
        detailsPanel.setBackground(adminColour);
        holidayPanel.setBackground(adminColour);
        allDaySelector.setBackground(adminColour);
        holidayPanel.setBorder(BorderFactory.createTitledBorder(null, "Holiday", 0, 0, font));
        holidayTable.setFont(font);
        holidayScrollPane.setViewportView(holidayTable);
        for (JTextField field : new JTextField[] {startDate, endDate, recurrenceEndDate}) {
            field.setColumns(10);
            field.setToolTipText("dd/mm/yyyy");
        }
        for (JTextField field : new JTextField[] {description, startDate, endDate, recurrenceEndDate}) {
            field.setFont(font);
            cutPasteMenu = new LGSCutPaste(field);
        }
        allDaySelector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                enableTimeSelectors();
            }
        });

        String[] labels = {"Type", "Practitioner", "Description", "Start Date", "End Date", "All Day", "Start Time",
            "End Time", "Repeats", "Repeat Until"};
        JComponent[] fields = {holidayTypeSelector, practitionerSelector, description, startDate, endDate,
            allDaySelector, startTimeSelector, endTimeSelector, recurrenceSelector, recurrenceEndDate};
        GroupLayout holidayPanelLayout = new GroupLayout(holidayPanel);
        holidayPanel.setLayout(holidayPanelLayout);
        holidayPanelLayout.setAutoCreateGaps(true);
        holidayPanelLayout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labelColumn = holidayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fieldColumn = holidayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = holidayPanelLayout.createSequentialGroup();
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setFont(font);
            fields[i].setFont(font);
            labelColumn.addComponent(label);
            // Dates and the check box keep their own width; the others fill the column.
            if (fields[i] instanceof JCheckBox || fields[i].getToolTipText() != null) {
                fieldColumn.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            } else {
                fieldColumn.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE);
            }
            rows.addGroup(holidayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(label)
                .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        holidayPanelLayout.setHorizontalGroup(holidayPanelLayout.createSequentialGroup().addGroup(labelColumn).addGroup(fieldColumn));
        holidayPanelLayout.setVerticalGroup(rows);

        // The list is on the left and the holiday's details on the right.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setAutoCreateGaps(true);
        detailsPanelLayout.setAutoCreateContainerGaps(true);
        detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createSequentialGroup()
            .addComponent(holidayScrollPane, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
            .addComponent(holidayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE));
        detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(holidayScrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addComponent(holidayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    public JPanel detailsPanel;
    public JScrollPane holidayScrollPane;
    public JTable holidayTable;
    public JPanel holidayPanel;
    public JComboBox<Object> holidayTypeSelector;
    public JComboBox<Object> practitionerSelector;
    public JTextField description;
    public JTextField startDate;
    public JTextField endDate;
    public JCheckBox allDaySelector;
    public JComboBox<Object> startTimeSelector;
    public JComboBox<Object> endTimeSelector;
    public JComboBox<Object> recurrenceSelector;
    public JTextField recurrenceEndDate;
}
