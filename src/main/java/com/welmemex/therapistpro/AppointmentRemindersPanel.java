/*
 * Swing panel that shows and edits the appointment reminder settings held in Settings: a master
 * on/off checkbox, email and SMS channel checkboxes, three reminder offsets picked from fixed
 * lists, and the hour at which reminders go out. showPanel(mode) records the mode, then
 * showPanel() enables the controls only in Edit mode and loads each one from Settings. save()
 * writes every control back, calls Settings.update() once, and sets the mode to View. Each flag is
 * stored as a "Y"/"N" string, and each selector value as the exact text of its list entry.
 * validateInput() accepts any state.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

/**
 * AppointmentRemindersPanel
 */
public class AppointmentRemindersPanel extends javax.swing.JPanel
{
    private static final long serialVersionUID = 1L;

    // Panel attributes
    private TherapistConstants.Mode currentMode;
    /**
     * Set to true while showPanel() pushes stored values into the controls and reset to false once
     * all of them are loaded.
     */
    private Boolean loadingSelectors = false;
    @SuppressWarnings("unused")
    private final Boolean dialogOpen = false;
    private LGSCutPaste cutPasteMenu;

    /**
     * Creates a new AppointmentRemindersPanel
     */
    public AppointmentRemindersPanel()
    {
        // Every component field is null until this runs, so showPanel() and save() depend on the
        // constructor having completed.
        initComponents();
    }

    /**
     * showPanel()
     */
    public void showPanel(TherapistConstants.Mode mode)
    {
        Log.debug("EmailAndSMSPanel.showPanel(" + mode + ")");

        // The mode is kept so that a later call to showPanel() with no argument reuses it; save()
        // is the only other place that changes it.
        currentMode = mode;
        showPanel();
    }

    /**
     * showPanel()
     */
    public void showPanel()
    {
        Log.debug("EmailAndSMSPanel.showPanel");

        // display the panel
        detailsPanel.setVisible(true);

        loadingSelectors = true;

        // Only Mode.Edit enables the controls. Any other mode, including a currentMode that was
        // never set because showPanel(mode) was not called, leaves all seven inputs read-only
        // while still showing the stored values.
        boolean enableEdit = false;

        if (currentMode == TherapistConstants.Mode.Edit) {enableEdit = true;}

        // The master checkbox, both channel checkboxes and all four selectors share one enabled
        // state, so channels and offsets stay editable even when the master checkbox is cleared.
        sendReminders.setEnabled(enableEdit);

        sendEmailReminders.setEnabled(enableEdit);
        sendSMSReminders.setEnabled(enableEdit);
        firstReminderSelector.setEnabled(enableEdit);
        secondReminderSelector.setEnabled(enableEdit);
        thirdReminderSelector.setEnabled(enableEdit);
        sendRemindersTimeSelector.setEnabled(enableEdit);

        // The comparison ignores case, so "Y" or "y" checks the box and any other stored value
        // clears it. Each box is set explicitly in both branches, so a value left over from an
        // earlier showPanel() cannot remain.
        if (Settings.getSendAppointmentReminders().equalsIgnoreCase("Y"))
        {
            sendReminders.setSelected(true);
        }
        else
        {
            sendReminders.setSelected(false);
        }

        // Uses the same "Y"/other rule for the email channel, independent of the master flag.
        if (Settings.getSendEmailAppointmentReminders().equalsIgnoreCase("Y"))
        {
            sendEmailReminders.setSelected(true);
        }
        else
        {
            sendEmailReminders.setSelected(false);
        }

        // Uses the same "Y"/other rule for the SMS channel.
        if (Settings.getSendSMSAppointmentReminders().equalsIgnoreCase("Y"))
        {
            sendSMSReminders.setSelected(true);
        }
        else
        {
            sendSMSReminders.setSelected(false);
        }

        // The stored text is trimmed and then matched with equals against the list entries, so "1
        // Week  " selects "1 Week", but "1 week" matches nothing. These combo boxes are not
        // editable, so an unmatched value leaves the previous selection in place. Before any
        // match, that is the first entry, "None".
        firstReminderSelector.setSelectedItem(Settings.getFirstReminder().trim());
        secondReminderSelector.setSelectedItem(Settings.getSecondReminder().trim());
        thirdReminderSelector.setSelectedItem(Settings.getThirdReminder().trim());
        // Hours are listed as two-digit strings, so a stored "9" would not match "09" and the
        // selector keeps its current hour.
        sendRemindersTimeSelector.setSelectedItem(Settings.getSendRemindersTime().trim());

        // Cleared only after all four selectors are set, so the flag covers every setSelectedItem
        // call above.
        loadingSelectors = false;
    }

    /**
     * save()
     */
    public void save()
    {
        Log.debug("EmailAndSMSPanel.save");

        // This mirrors the loading in showPanel() but always writes an upper-case "Y" or "N", so a
        // stored "y" becomes "Y" after one save.
        if (sendReminders.isSelected()) { Settings.setSendAppointmentReminders("Y"); } else { Settings.setSendAppointmentReminders("N"); }

        if (sendEmailReminders.isSelected()) { Settings.setSendEmailAppointmentReminders("Y"); } else { Settings.setSendEmailAppointmentReminders("N"); }
        if (sendSMSReminders.isSelected()) { Settings.setSendSMSAppointmentReminders("Y"); } else { Settings.setSendSMSAppointmentReminders("N"); }

        // getSelectedItem() has a value here because each model is built from a non-empty array
        // and starts with its first entry selected. A reminder never matched on load is therefore
        // saved as "None", and an unmatched hour as "06".
        Settings.setFirstReminder(firstReminderSelector.getSelectedItem().toString().trim());
        Settings.setSecondReminder(secondReminderSelector.getSelectedItem().toString().trim());
        Settings.setThirdReminder(thirdReminderSelector.getSelectedItem().toString().trim());
        Settings.setSendRemindersTime(sendRemindersTimeSelector.getSelectedItem().toString().trim());

        // This runs once, after all seven setters, so it sees the complete new set of values
        // rather than a partial one.
        Settings.update();

        // Only the mode changes here. The controls stay enabled until showPanel() runs again and
        // recomputes enableEdit from the View mode.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * validateInput
     */
    public boolean validateInput()
    {
        Log.debug("EmailAndSMSPanel.validateInput");

        // Always true, because every value save() can write comes from a checkbox or a fixed list
        // entry.
        return true;
    }

    /**
     * Builds three nested panels: this panel holds detailsPanel, which holds
     * appointmentRemindersPanel with its titled border and all the inputs. Every panel and
     * checkbox gets the same background colour, and labels use plain 12-point Arial.
     */
    private void initComponents()
    {

        detailsPanel = new javax.swing.JPanel();
        appointmentRemindersPanel = new javax.swing.JPanel();
        sendRemindersLabel = new javax.swing.JLabel();
        sendReminders = new javax.swing.JCheckBox();
        emailRemindersLabel = new javax.swing.JLabel();
        sendEmailReminders = new javax.swing.JCheckBox();
        smsRemindersLabel = new javax.swing.JLabel();
        sendSMSReminders = new javax.swing.JCheckBox();
        firstReminderLabel = new javax.swing.JLabel();
        firstReminderSelector = new javax.swing.JComboBox<>();
        secondReminderLabel = new javax.swing.JLabel();
        secondReminderSelector = new javax.swing.JComboBox<>();
        thirdReminderLabel = new javax.swing.JLabel();
        thirdReminderSelector = new javax.swing.JComboBox<>();
        sendRemindersTimeLabel = new javax.swing.JLabel();
        sendRemindersTimeSelector = new javax.swing.JComboBox<>();
        sendRemindersTimeLabel1 = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 213, 197));

        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

        appointmentRemindersPanel.setBackground(new java.awt.Color(255, 213, 197));
        // Passing null as the border makes the titled border draw around the look-and-feel default
        // border, with only the title text and font chosen here.
        appointmentRemindersPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appointment Reminders", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        appointmentRemindersPanel.setFont(new java.awt.Font("Arial", 0, 12));


        // Appointment Reminders Panel

        sendRemindersLabel.setFont(new java.awt.Font("Arial", 0, 12));
        sendRemindersLabel.setText("Send Appointment Reminders");

        sendReminders.setBackground(new java.awt.Color(255, 213, 197));

        emailRemindersLabel.setFont(new java.awt.Font("Arial", 0, 12));
        emailRemindersLabel.setText("Email");

        sendEmailReminders.setBackground(new java.awt.Color(255, 213, 197));


        smsRemindersLabel.setFont(new java.awt.Font("Arial", 0, 12));
        smsRemindersLabel.setText("SMS");

        sendSMSReminders.setBackground(new java.awt.Color(255, 213, 197));


        firstReminderLabel.setFont(new java.awt.Font("Arial", 0, 12));
        firstReminderLabel.setText("First Reminder");


        // All three reminder selectors get the same nine entries, ordered from farthest to nearest
        // the appointment, with "None" first. Stored values must equal one of these strings
        // exactly to be shown.
        firstReminderSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"None", "1 Week", "6 Days", "5 Days", "4 Days", "3 Days", "2 Days", "1 Day", "On the Day"}));


        secondReminderLabel.setFont(new java.awt.Font("Arial", 0, 12));
        secondReminderLabel.setText("Second Reminder");

        secondReminderSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"None","1 Week", "6 Days", "5 Days", "4 Days", "3 Days", "2 Days", "1 Day", "On the Day"}));

        thirdReminderLabel.setFont(new java.awt.Font("Arial", 0, 12));
        thirdReminderLabel.setText("Third Reminder");

        thirdReminderSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"None", "1 Week", "6 Days", "5 Days", "4 Days", "3 Days", "2 Days", "1 Day", "On the Day"}));


        sendRemindersTimeLabel.setFont(new java.awt.Font("Arial", 0, 12));
        sendRemindersTimeLabel.setText("Send Reminders at");

        // Thirteen whole hours, 06 through 18, in 24-hour form. The "o'clock" label after the
        // selector completes the phrase "Send Reminders at 09 o'clock".
        sendRemindersTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18"}));

        sendRemindersTimeLabel1.setFont(new java.awt.Font("Arial", 0, 12));
        sendRemindersTimeLabel1.setText("o'clock");

        // Horizontally there are two columns, labels and then controls, 26 pixels apart. The
        // master checkbox row also carries the time label, selector and "o'clock" label, with a
        // 74-pixel gap after the checkbox so the time controls sit to the right.
        javax.swing.GroupLayout appointmentRemindersPanelLayout = new javax.swing.GroupLayout(appointmentRemindersPanel);
        appointmentRemindersPanel.setLayout(appointmentRemindersPanelLayout);
        appointmentRemindersPanelLayout.setHorizontalGroup(
                appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(sendRemindersLabel)
                                        .addComponent(emailRemindersLabel)
                                        .addComponent(smsRemindersLabel)
                                        .addComponent(firstReminderLabel)
                                        .addComponent(secondReminderLabel)
                                        .addComponent(thirdReminderLabel))
                                .addGap(26, 26, 26)
                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(thirdReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(secondReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(firstReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sendSMSReminders)
                                        .addComponent(sendEmailReminders)
                                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                                .addComponent(sendReminders)
                                                .addGap(74, 74, 74)
                                                .addComponent(sendRemindersTimeLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(sendRemindersTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(sendRemindersTimeLabel1)))
                                .addContainerGap(46, Short.MAX_VALUE))
        );
        // Vertically the baseline-aligned time row runs in parallel with the left-hand stack, so
        // it lines up with the top row beside the master checkbox. The small 1- and 3-pixel gaps
        // before the reminder labels drop them level with their taller combo boxes. The third
        // reminder row follows the rest with an unrelated-size gap and at least 76 pixels below
        // it.
        appointmentRemindersPanelLayout.setVerticalGroup(
                appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(sendRemindersTimeLabel)
                                                .addComponent(sendRemindersTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(sendRemindersTimeLabel1))
                                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(sendRemindersLabel)
                                                        .addComponent(sendReminders))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(sendEmailReminders)
                                                        .addComponent(emailRemindersLabel))
                                                .addGap(2, 2, 2)
                                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(sendSMSReminders)
                                                        .addComponent(smsRemindersLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                                                .addGap(1, 1, 1)
                                                                .addComponent(firstReminderLabel))
                                                        .addComponent(firstReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(11, 11, 11)
                                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                                                .addGap(3, 3, 3)
                                                                .addComponent(secondReminderLabel))
                                                        .addComponent(secondReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(appointmentRemindersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(appointmentRemindersPanelLayout.createSequentialGroup()
                                                .addGap(3, 3, 3)
                                                .addComponent(thirdReminderLabel))
                                        .addComponent(thirdReminderSelector, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(76, Short.MAX_VALUE))
        );

        // Overall panel layout

        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        // detailsPanel keeps the reminders panel at its preferred width, with spare width going to
        // the trailing gap, and lets it stretch to fill the height.
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(appointmentRemindersPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(appointmentRemindersPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Panel layout

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        // The outer panel holds detailsPanel at its preferred size. The gap after it, which
        // prefers 10 pixels and can grow without limit, takes up any extra width.
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 10, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

    }

    // Components
    public javax.swing.JPanel appointmentRemindersPanel;
    /**
     * The component fields are public so that other classes can reach the controls directly. They
     * are assigned only in initComponents().
     */
    public javax.swing.JPanel detailsPanel;
    public javax.swing.JLabel emailRemindersLabel;
    public javax.swing.JLabel firstReminderLabel;
    public javax.swing.JComboBox<String> firstReminderSelector;
    public javax.swing.JLabel secondReminderLabel;
    public javax.swing.JComboBox<String> secondReminderSelector;
    public javax.swing.JCheckBox sendEmailReminders;
    public javax.swing.JCheckBox sendReminders;
    public javax.swing.JLabel sendRemindersLabel;
    public javax.swing.JLabel sendRemindersTimeLabel;
    /**
     * This label holds the "o'clock" text shown after the hour selector.
     */
    public javax.swing.JLabel sendRemindersTimeLabel1;
    public javax.swing.JComboBox<String> sendRemindersTimeSelector;
    public javax.swing.JCheckBox sendSMSReminders;
    public javax.swing.JLabel smsRemindersLabel;
    public javax.swing.JLabel thirdReminderLabel;
    public javax.swing.JComboBox<String> thirdReminderSelector;

}
