/*
 * A Swing panel for viewing and editing the practice's appointment length and its opening and
 * closing times for each weekday, with values read from and written to Settings. showPanel loads
 * Settings into one row of controls per day, mapping screen rows (Monday first) to Settings day
 * numbers through dayNumbers. Times are stored as 24-hour "HH:MM" strings but shown in 12-hour
 * form, converted through HourConversion both ways. The mode from showPanel(mode) decides whether
 * the controls are enabled. validateInput must pass before save writes every day and the length
 * back and switches the mode to View.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Lets the practice's opening hours for each day of the week, and the appointment length, be
 * viewed and edited. A day is closed when it has no times. Settings derives the opening days, the
 * time slots of the appointment grid and isPracticeOpen from these values.
 */
public class PracticeHoursPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /** Rows in screen order, Monday first. */
    private static final String[] dayNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /** Settings' day number of each row: 0 is Sunday. */
    private static final int[] dayNumbers = {1, 2, 3, 4, 5, 6, 0};
    /**
     * Lengths offered in minutes, kept ascending because selectLength inserts a stored length that
     * is not in this list before the first larger entry.
     */
    private static final int[] appointmentLengths = {5, 10, 15, 20, 30, 45, 60, 90, 120};
    /** The opening and closing times offered are this many minutes apart. */
    private static final int timeStep = 15;
    /**
     * Background shared by this panel, its subpanels and every day check box.
     */
    private final Color adminColour = new Color(255, 213, 197);

    /**
     * Null until showPanel(mode) is called, and enableFields treats null like any mode other than
     * Edit, so the controls start disabled.
     */
    private TherapistConstants.Mode currentMode;

    public PracticeHoursPanel() {
        // Builds and lays out the components only; nothing is loaded from Settings until showPanel
        // runs.
        initComponents();
    }

    /**
     * Stores the mode, then reloads the hours from Settings. Only Edit enables the fields.
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("PracticeHoursPanel.showPanel(" + mode + ")");
        currentMode = mode;
        showPanel();
    }

    public void showPanel() {
        Log.debug("PracticeHoursPanel.showPanel");
        detailsPanel.setVisible(true);
        selectLength(Settings.getAppointmentLength());
        for (int row = 0; row < dayNames.length; row++) {
            String start = getStartTime(dayNumbers[row]);
            String end = getEndTime(dayNumbers[row]);
            // A day is open when its times differ, as Settings decides.
            boolean open = !start.isEmpty() && !end.isEmpty() && !start.equals(end);
            openSelectors[row].setSelected(open);
            // A closed day is given 09:00 to 17:00 rather than its empty stored times, because
            // loadTimes parses the time with minutes(), which throws on an empty string; stored
            // times that are equal, such as "08:00" and "08:00", also count as closed and are
            // saved back as empty.
            loadTimes(startTimeSelectors[row], open ? start : "09:00");
            loadTimes(endTimeSelectors[row], open ? end : "17:00");
        }
        // Runs after the loop because it reads the check box states that were just set.
        enableFields();
    }

    /**
     * Every open day must close after it opens, with room for at least one appointment, and at
     * least one day must be open.
     */
    public boolean validateInput() {
        Log.debug("PracticeHoursPanel.validateInput");
        // selectLength has filled this box with Integer items, so the cast holds.
        int length = (Integer) appointmentLengthSelector.getSelectedItem();
        boolean anyDayOpen = false;
        for (int row = 0; row < dayNames.length; row++) {
            if (openSelectors[row].isSelected()) {
                anyDayOpen = true;
                int start = minutes(selectedTime(startTimeSelectors[row]));
                int end = minutes(selectedTime(endTimeSelectors[row]));
                // Times are compared in minutes since midnight: opening 09:00 (540) and closing
                // 09:20 (560) with a 30-minute length gives 20 < 30 and fails; a closing time
                // earlier than the opening time gives a negative gap and fails too.
                if (end - start < length) {
                    JOptionPane.showMessageDialog(this, dayNames[row] + " must close at least one appointment length ("
                            + length + " minutes) after it opens", "Practice Hours Error", JOptionPane.ERROR_MESSAGE);
                    // Only the first failing row is reported, and focus moves to its closing time.
                    endTimeSelectors[row].requestFocusInWindow();
                    return false;
                }
            }
        }
        // Checked after the loop, so a time error on an open day is shown before this one.
        if (!anyDayOpen) {
            JOptionPane.showMessageDialog(this, "The practice must be open on at least one day", "Practice Hours Error", JOptionPane.ERROR_MESSAGE);
            openSelectors[0].requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Writes each day's times ("HH:MM", empty for a closed day) and the appointment length, then
     * stores them with one Settings.update(). Call validateInput first.
     */
    public void save() {
        Log.debug("PracticeHoursPanel.save");
        Settings.setAppointmentLength((Integer) appointmentLengthSelector.getSelectedItem());
        for (int row = 0; row < dayNames.length; row++) {
            boolean open = openSelectors[row].isSelected();
            // A closed day is written as two empty strings, which showPanel reads back as closed.
            setDayTimes(dayNumbers[row], open ? selectedTime(startTimeSelectors[row]) : "",
                    open ? selectedTime(endTimeSelectors[row]) : "");
        }
        Settings.update();
        // The controls are not disabled here; the next showPanel() call applies View and reloads
        // them read-only.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * The time selectors of a closed day stay disabled.
     */
    private void enableFields() {
        boolean enableEdit = currentMode == TherapistConstants.Mode.Edit;
        appointmentLengthSelector.setEnabled(enableEdit);
        for (int row = 0; row < dayNames.length; row++) {
            openSelectors[row].setEnabled(enableEdit);
            // A closed day's times stay disabled even in Edit; the check box listener enables them
            // when the day is ticked.
            startTimeSelectors[row].setEnabled(enableEdit && openSelectors[row].isSelected());
            endTimeSelectors[row].setEnabled(enableEdit && openSelectors[row].isSelected());
        }
    }

    /**
     * Lists the usual lengths and selects the stored one, which is added in order when it is not
     * one of them.
     */
    private void selectLength(int length) {
        appointmentLengthSelector.removeAllItems();
        // A length of zero or less counts as already placed, so it is never added to the list and
        // setSelectedItem finds no match for it.
        boolean placed = length <= 0;
        for (int value : appointmentLengths) {
            // Trace for a stored 25: 5, 10, 15 and 20 are added, then at 30 the 25 goes in first,
            // giving 5 to 20, 25, 30 and on; a stored 30 equals an entry and is not added twice.
            if (!placed && length <= value) {
                if (length < value) {
                    appointmentLengthSelector.addItem(length);
                }
                placed = true;
            }
            appointmentLengthSelector.addItem(value);
        }
        // A length above every entry, such as 150, is appended at the end.
        if (!placed) {
            appointmentLengthSelector.addItem(length);
        }
        appointmentLengthSelector.setSelectedItem(length);
    }

    /**
     * Fills a time selector with the times of the day a step apart, shown in 12-hour form, and
     * selects the given "HH:MM" time, which is added in order when it falls between the steps.
     */
    private void loadTimes(JComboBox<String> box, String selected) {
        box.removeAllItems();
        int wanted = minutes(selected);
        for (int time = 0; time < 24 * 60; time += timeStep) {
            // Inserts a time that falls between two steps before the later step: 09:10 (550) lies
            // between 540 and 555, so it is added just before 09:15; 09:00 (540) fails the strict
            // test and appears only once, as its own step.
            if (wanted > time - timeStep && wanted < time) {
                box.addItem(HourConversion.convertTo12hour(timeText(wanted)));
            }
            box.addItem(HourConversion.convertTo12hour(timeText(time)));
        }
        // A time after the last step, 23:45 (1425), such as 23:50, has no later step to precede,
        // so it is appended at the end.
        if (wanted > 24 * 60 - timeStep) {
            box.addItem(HourConversion.convertTo12hour(timeText(wanted)));
        }
        // The wanted time goes through the same conversion as the items, so the text matches an
        // item that was just added.
        box.setSelectedItem(HourConversion.convertTo12hour(timeText(wanted)));
    }

    /**
     * The selected time as "HH:MM".
     */
    private static String selectedTime(JComboBox<String> box) {
        // Converts the shown 12-hour item back and keeps only the first five characters, the
        // "HH:MM" part that Settings stores and minutes() parses.
        return HourConversion.convertTo24hour(box.getSelectedItem().toString()).substring(0, 5);
    }

    /**
     * Turns "HH:MM" into minutes since midnight, for example " 09:30" gives 9 * 60 + 30 = 570;
     * text without a colon or with non-numeric parts throws.
     */
    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * The inverse of minutes(), padding each field to two digits: 570 gives "09:30" and 75 gives
     * "01:15".
     */
    private static String timeText(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Day numbers follow dayNumbers, 0 for Sunday up to 6 for Saturday; any number outside 0 to 5
     * reads Saturday.
     */
    private static String getStartTime(int day) {
        switch (day) {
            case 0: return Settings.getAppointmentSundayStartTime();
            case 1: return Settings.getAppointmentMondayStartTime();
            case 2: return Settings.getAppointmentTuesdayStartTime();
            case 3: return Settings.getAppointmentWednesdayStartTime();
            case 4: return Settings.getAppointmentThursdayStartTime();
            case 5: return Settings.getAppointmentFridayStartTime();
            default: return Settings.getAppointmentSaturdayStartTime();
        }
    }

    /**
     * Uses the same day numbering as getStartTime, with Saturday as the fallback.
     */
    private static String getEndTime(int day) {
        switch (day) {
            case 0: return Settings.getAppointmentSundayEndTime();
            case 1: return Settings.getAppointmentMondayEndTime();
            case 2: return Settings.getAppointmentTuesdayEndTime();
            case 3: return Settings.getAppointmentWednesdayEndTime();
            case 4: return Settings.getAppointmentThursdayEndTime();
            case 5: return Settings.getAppointmentFridayEndTime();
            default: return Settings.getAppointmentSaturdayEndTime();
        }
    }

    /**
     * Sets both times of one day in Settings; like the getters, any number outside 0 to 5 writes
     * Saturday.
     */
    private static void setDayTimes(int day, String start, String end) {
        switch (day) {
            case 0:
                Settings.setAppointmentSundayStartTime(start);
                Settings.setAppointmentSundayEndTime(end);
                break;
            case 1:
                Settings.setAppointmentMondayStartTime(start);
                Settings.setAppointmentMondayEndTime(end);
                break;
            case 2:
                Settings.setAppointmentTuesdayStartTime(start);
                Settings.setAppointmentTuesdayEndTime(end);
                break;
            case 3:
                Settings.setAppointmentWednesdayStartTime(start);
                Settings.setAppointmentWednesdayEndTime(end);
                break;
            case 4:
                Settings.setAppointmentThursdayStartTime(start);
                Settings.setAppointmentThursdayEndTime(end);
                break;
            case 5:
                Settings.setAppointmentFridayStartTime(start);
                Settings.setAppointmentFridayEndTime(end);
                break;
            default:
                Settings.setAppointmentSaturdayStartTime(start);
                Settings.setAppointmentSaturdayEndTime(end);
                break;
        }
    }

    /**
     * Java cannot create an array of a generic type, so a raw JComboBox array is made and assigned
     * unchecked; every slot gets its own empty box, filled later by loadTimes.
     */
    @SuppressWarnings("unchecked")
    private static JComboBox<String>[] newSelectors() {
        JComboBox<String>[] boxes = new JComboBox[dayNames.length];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new JComboBox<>();
        }
        return boxes;
    }

    private void initComponents() {
        detailsPanel = new JPanel();
        appointmentsPanel = new JPanel();
        hoursPanel = new JPanel();
        appointmentLengthSelector = new JComboBox<>();
        // Style 0 is Font.PLAIN; this one font is used by every label, check box and combo box.
        Font font = new Font("Arial", 0, 12);

        setBackground(adminColour);
        detailsPanel.setBackground(adminColour);
        appointmentsPanel.setBackground(adminColour);
        hoursPanel.setBackground(adminColour);
        // The two zeros are TitledBorder's default justification and default position.
        appointmentsPanel.setBorder(BorderFactory.createTitledBorder(null, "Appointments", 0, 0, font));
        hoursPanel.setBorder(BorderFactory.createTitledBorder(null, "Opening Hours", 0, 0, font));

        JLabel lengthLabel = new JLabel("Appointment Length");
        JLabel minutesLabel = new JLabel("minutes");
        lengthLabel.setFont(font);
        minutesLabel.setFont(font);
        appointmentLengthSelector.setFont(font);
        // One more row than there are standard lengths, so an inserted non-standard length still
        // leaves the whole list visible without scrolling.
        appointmentLengthSelector.setMaximumRowCount(appointmentLengths.length + 1);
        GroupLayout appointmentsLayout = new GroupLayout(appointmentsPanel);
        appointmentsPanel.setLayout(appointmentsLayout);
        appointmentsLayout.setAutoCreateGaps(true);
        appointmentsLayout.setAutoCreateContainerGaps(true);
        // The trailing stretchable gap keeps the label, box and unit pinned to the left edge when
        // the panel widens.
        appointmentsLayout.setHorizontalGroup(appointmentsLayout.createSequentialGroup()
            .addComponent(lengthLabel)
            .addComponent(appointmentLengthSelector, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
            .addComponent(minutesLabel)
            .addGap(0, 0, Short.MAX_VALUE));
        appointmentsLayout.setVerticalGroup(appointmentsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lengthLabel)
            .addComponent(appointmentLengthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(minutesLabel));

        // One row per day: the open check box (named for the day), the opening and closing times.
        GroupLayout hoursLayout = new GroupLayout(hoursPanel);
        hoursPanel.setLayout(hoursLayout);
        hoursLayout.setAutoCreateGaps(true);
        hoursLayout.setAutoCreateContainerGaps(true);
        JLabel openLabel = new JLabel("Open");
        JLabel fromLabel = new JLabel("Opens");
        JLabel toLabel = new JLabel("Closes");
        // Each column group begins with its heading, and every row later adds its control, so
        // columns line up under the headings.
        GroupLayout.ParallelGroup dayColumn = hoursLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(openLabel);
        GroupLayout.ParallelGroup startColumn = hoursLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(fromLabel);
        GroupLayout.ParallelGroup endColumn = hoursLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toLabel);
        // The vertical group starts with the heading row; each day's row is appended in the loop
        // below.
        GroupLayout.SequentialGroup rows = hoursLayout.createSequentialGroup()
            .addGroup(hoursLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(openLabel).addComponent(fromLabel).addComponent(toLabel));
        for (JLabel label : new JLabel[] {openLabel, fromLabel, toLabel}) {
            label.setFont(font);
        }
        for (int row = 0; row < dayNames.length; row++) {
            // A final copy of the loop index, which the anonymous listener needs to capture.
            final int thisRow = row;
            openSelectors[row] = new JCheckBox(dayNames[row]);
            openSelectors[row].setBackground(adminColour);
            openSelectors[row].setFont(font);
            // Enables or disables only this row's time boxes as the day is ticked, without
            // reloading them, so a newly opened day shows the times set by showPanel.
            openSelectors[row].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    startTimeSelectors[thisRow].setEnabled(openSelectors[thisRow].isSelected());
                    endTimeSelectors[thisRow].setEnabled(openSelectors[thisRow].isSelected());
                }
            });
            startTimeSelectors[row].setFont(font);
            endTimeSelectors[row].setFont(font);
            // Sixteen of the 96 quarter-hour times are visible at once before scrolling.
            startTimeSelectors[row].setMaximumRowCount(16);
            endTimeSelectors[row].setMaximumRowCount(16);
            dayColumn.addComponent(openSelectors[row]);
            startColumn.addComponent(startTimeSelectors[row], GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE);
            endColumn.addComponent(endTimeSelectors[row], GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE);
            rows.addGroup(hoursLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(openSelectors[row])
                .addComponent(startTimeSelectors[row], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(endTimeSelectors[row], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        hoursLayout.setHorizontalGroup(hoursLayout.createSequentialGroup()
            .addGroup(dayColumn)
            .addGap(20)
            .addGroup(startColumn)
            .addGroup(endColumn)
            .addGap(0, 0, Short.MAX_VALUE));
        // Rows stack vertically in day order, so the screen order follows dayNames.
        hoursLayout.setVerticalGroup(rows);

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setAutoCreateContainerGaps(true);
        detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(appointmentsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(hoursPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The titled panels keep their preferred heights, and the final container gap absorbs
        // extra height below them.
        detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createSequentialGroup()
            .addComponent(appointmentsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(hoursPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(25, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    public JPanel detailsPanel;
    public JPanel appointmentsPanel;
    public JPanel hoursPanel;
    public JComboBox<Integer> appointmentLengthSelector;
    /** One per row, Monday first. */
    public final JCheckBox[] openSelectors = new JCheckBox[dayNames.length];
    /**
     * Field initialisers run before the constructor body, so both time arrays already hold their
     * combo boxes when initComponents lays them out; each is indexed like openSelectors.
     */
    public final JComboBox<String>[] startTimeSelectors = newSelectors();
    public final JComboBox<String>[] endTimeSelectors = newSelectors();
}
