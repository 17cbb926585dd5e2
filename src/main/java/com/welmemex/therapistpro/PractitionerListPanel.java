package com.welmemex.therapistpro;

import com.welmemex.therapistpro.TherapistConstants.Mode;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * The panel's only direct child is practitionerListPanel. The list table, contact fields,
 * consultation-time selectors and modality box all sit inside it and are created once by
 * initComponents. Apart from the table, the popup menu and the send-mail button, the loaders leave
 * every control read-only or disabled, so the panel only displays what it loads.
 */
public class PractitionerListPanel extends javax.swing.JPanel
{

  private static final long serialVersionUID = 1L;
  /**
   * Mode last chosen for this panel. It is set from showPanel's argument, forced to View whenever
   * a row is selected through selectPractitioner, and set to View or Edit by the popup items just
   * before it is passed to AdministrationGUI.showPractitionerDetailsPanel.
   */
  private Mode currentMode;
  /**
   * Owning window, handed to the constructor. It is used only to open the practitioner details
   * panel, either with a mode from the View and Edit popup items or without one on a double-click.
   */
  private AdministrationGUI administrationGUI = null;
  /**
   * Boxed flag raised while the day buttons and time selectors are being filled by showPanel,
   * setPractitionerTimeFields and clearPractitionerTimeFields, and set back to false at the end of
   * each of their full runs.
   */
  private Boolean loadingSelectors = false;
  /**
   * True only while a modal message or option dialog opened by this class is on screen: it is set
   * just before each JOptionPane call and cleared just after it returns. Being static, the flag is
   * shared by every PractitionerListPanel instance rather than held per panel.
   */
  private static boolean dialogOpen = false;
  /**
   * Practitioner whose details are on screen. The constructor starts it as an empty Practitioner,
   * which getCurrentPractitionerID and delete fall back on if called before any row is chosen.
   * setPractitionerFields replaces it with one built from the selected number, and add replaces it
   * with the caller's object.
   */
  private Practitioner currentPractitioner;
  /**
   * Source list of practitioners for the table. A new one is created on every
   * refreshPractitionerListTable call, so it is null until the first showPanel, refresh or add.
   */
  private PractitionerList practitionerList;
  /**
   * Wrapper that joins practitionerTable with practitionerList. It supplies the selected
   * practitioner's number and handles insert and delete. It is rebuilt by each refresh and is null
   * before the first one, so add, delete and the field loaders all depend on a refresh having run
   * first.
   */
  private PractitionerListTable practitionerListTable;
  /**
   * Raised by showPanel only around the single setSelectionInterval call it makes. While it is
   * raised the listener ignores that selection change, leaving showPanel to decide for itself
   * whether fields are loaded or cleared.
   */
  private boolean falsePractitionerSelectionEvt = false;
  /**
   * True while refreshPractitionerListTable swaps the table contents and reselects a row, and
   * while setPractitionerFields or clearPractitionerFields write the name and number fields. The
   * listener drops every selection event that arrives at those times, which keeps a reload from
   * starting inside another load.
   */
  private boolean loadingPractitionerNames = false;
  /**
   * One listener instance for the panel's lifetime. Because it is always the same object,
   * refreshPractitionerListTable can remove it and add it back on every refresh, and the selection
   * model never ends up holding it twice and firing each change twice.
   */
  private final PractitionerListSelectionListener practitionerSelectionListener = new PractitionerListSelectionListener();
  /**
   * Reassigned in initComponents once for each text field. Only the last LGSCutPaste created, the
   * one for emailAddress, stays referenced here; the earlier ones are passed their fields at
   * construction and are not kept in this field.
   */
  private LGSCutPaste cutPasteMenu = null;

  /**
   * Creates the practitioner list panel.
   * 
   * @param parent the owning administration window
   */
  public PractitionerListPanel(AdministrationGUI parent)
  {
    // initComponents has to run before anything else here, because it creates every component
    // field that the other methods touch, including the table that refresh and the loaders read.
    initComponents();
    this.administrationGUI = parent;
    // An empty Practitioner gives currentPractitioner a non-null value until the first row is
    // loaded, so getCurrentPractitionerID does not fail on a freshly built panel.
    this.currentPractitioner = new Practitioner();
  }

  /**
   * Prepares the panel for display in the given mode. It rebuilds the table, which also selects
   * and loads the first row when there is one, and makes the inner panel visible. When a
   * practitioner is selected, it goes on to fill or clear the fields, lock the contact fields and
   * give the table keyboard focus.
   */
  public void showPanel(Mode mode)
  {
    Log.debug("PractitionerListPanel.showPanel(" + mode + ")");
    this.currentMode = mode;
    // Rebuilding first means the table reflects any practitioners added or removed elsewhere since
    // the panel was last shown, and it leaves row 0 selected whenever the table is not empty.
    refreshPractitionerListTable();
    this.practitionerListPanel.setVisible(true);
    loadingSelectors = true;
    // PractitionerSelected returns false without a message for an empty table, and shows a 'No
    // Practitioner selected' dialog when there are rows but no selection. In both cases the rest
    // of the set-up, including the focus request, is skipped.
    if (!PractitionerSelected())
    {
      return;
    }
    practitionerScrollPane.setVisible(true);
    if (practitionerTable.getSelectionModel().isSelectionEmpty())
    {
      Log.debug("PractitionerListPanel.showPanel-selection is empty");
      if (practitionerTable.getRowCount() > 0)
      {
        falsePractitionerSelectionEvt = true;
        practitionerTable.getSelectionModel().setSelectionInterval(0, 0);
        falsePractitionerSelectionEvt = false;
      }
      clearPractitionerFields();
    }
    else
    {
      Log.debug("PractitionerListPanel.showPanel-selection is not empty");
      // Both loaders run again against whatever row is selected at this point, so the name,
      // contact and time fields match the selection even when it is not the row the refresh above
      // loaded.
      setPractitionerFields();
      setPractitionerTimeFields();
    }
    // Called on both branches, so the contact fields are read-only however they were filled.
    // sendMailButton is the one control it leaves enabled.
    disablePractitionerFields();
    practitionerScrollPane.setVisible(true);
    // Focus goes to the table so keyboard selection works as soon as the panel appears. Focus
    // requests only take effect once the table is showing, which the setVisible calls above
    // provide.
    practitionerTable.requestFocus();
    loadingSelectors = false;
    return;
  }

  /**
   * Reads from currentPractitioner rather than from the table. The result therefore reflects the
   * last Practitioner loaded by setPractitionerFields or handed to add, even if the table's
   * selection has changed without a reload.
   */
  public int getCurrentPractitionerID()
  {
    Log.debug("PractitionerListPanel.getCurrentPractitionerID");
    return currentPractitioner.getPractitionerNumber();
  }

  /**
   * Locks every contact and name field against typing. It also greys the modalities area, which,
   * being a JTextArea, does not change its background on its own when made uneditable.
   */
  private void disablePractitionerFields()
  {
    Log.debug("PractitionerListPanel.disablePractitionerContactFields");
    practitionerNumber.setEditable(false);
    surname.setEditable(false);
    firstName.setEditable(false);
    homePhone.setEditable(false);
    workPhone.setEditable(false);
    mobilePhone.setEditable(false);
    emailAddress.setEditable(false);
    sendMailButton.setEnabled(true);
    modalities.setEditable(false);
    // UIManager.getColor returns null when the look and feel has no value under this key. Passing
    // null to setBackground makes the component show its parent's background instead.
    modalities.setBackground(UIManager.getColor("TextField.disabledbackground"));
  }

  /**
   * Public entry for callers outside the panel. It rebuilds the table, reselects the first row and
   * reloads the fields from it, with no mode change and no focus change.
   */
  public void refresh()
  {
    Log.debug("PractitionerListPanel.refresh");
    refreshPractitionerListTable();
  }

  /**
   * Replaces the table contents with a fresh PractitionerList and re-attaches the selection
   * listener. When the table has rows, it selects the first one and loads its fields directly,
   * because the listener is muted for the whole rebuild.
   */
  private void refreshPractitionerListTable()
  {
    Log.debug("PractitionerListPanel.refreshPractitionerListTable");
    // Raised first so that the clearSelection and setSelectionInterval calls below, which both
    // fire selection events, are ignored by the listener instead of each triggering a full reload.
    loadingPractitionerNames = true;
    // The second argument names the surname and first-name columns. It is the only ordering
    // information passed, and the first argument is an empty string.
    practitionerList = new PractitionerList("", "pract_Surname,pract_FirstName");
    // A new wrapper is made on each refresh because it holds the list it was built from; a wrapper
    // kept from an earlier refresh would still point at the old list.
    practitionerListTable = new PractitionerListTable(practitionerTable, practitionerList);
    // Clearing before selecting means the row chosen below is the only selection, whatever was
    // selected before the rebuild.
    practitionerTable.clearSelection();
    ListSelectionModel listSelectionModel;
    listSelectionModel = practitionerTable.getSelectionModel();
    listSelectionModel.setLeadSelectionIndex(0);
    // Removing before adding keeps exactly one registration of the shared listener on the
    // selection model, however many times refresh runs. Removing a listener that is not registered
    // does nothing, so the first refresh is handled the same way.
    listSelectionModel.removeListSelectionListener(practitionerSelectionListener);
    listSelectionModel.addListSelectionListener(practitionerSelectionListener);
    // With no rows nothing is selected, and the name, contact and time fields keep whatever they
    // showed before this refresh.
    if (practitionerTable.getRowCount() > 0)
    {
      // Row 0 is selected and then loaded explicitly, since the listener is still muted by
      // loadingPractitionerNames at this point.
      listSelectionModel.setSelectionInterval(0, 0);
      setPractitionerFields();
      setPractitionerTimeFields();
    }
    // Lowered only after the loads above, so selection events from this point on reach the
    // listener again.
    loadingPractitionerNames = false;
  }

  /**
   * Fills the number, name, phone, e-mail and modality fields and the popup labels from the
   * selected row. It returns true after loading, or false after clearing the fields when nothing
   * is selected. The boxing suppression covers the int values joined into log strings. Its callers
   * here ignore the return value.
   */
  @SuppressWarnings("boxing")
  private boolean setPractitionerFields()
  {
    Log.debug("PractitionerListPanel.setPractitionerFields");
    // This check can put up the 'No Practitioner selected' dialog when the table has rows but no
    // selection. The fields are then emptied, not left showing an earlier practitioner.
    if (!PractitionerSelected())
    {
      clearPractitionerFields();
      return false;
    }
    // The selected row's number comes back as a String. The same text is shown in the number
    // field, and it is parsed for the Practitioner constructor.
    String selectedpractitionerNumber = practitionerListTable.getPractitionerNumber();
    // Integer.parseInt throws NumberFormatException on empty or non-digit text, so a row without a
    // plain decimal number stops the load here, before any field has changed.
    int ID = Integer.parseInt(selectedpractitionerNumber);
    practitionerNumber.setText(selectedpractitionerNumber);
    // A new Practitioner is built from the number on every selection, so each selection reads
    // fresh values rather than reusing the object from a previous selection.
    currentPractitioner = new Practitioner(ID);
    // The name and number writes are bracketed by this flag, the same way clearPractitionerFields
    // brackets them, so any selection event fired during them is ignored by the listener.
    loadingPractitionerNames = true;
    firstName.setText(currentPractitioner.getFirstName());
    surname.setText(currentPractitioner.getSurname());
    practitionerNumber.setText(selectedpractitionerNumber);
    // Moving the caret to 0 keeps the start of each value in view; a long name would otherwise
    // show its tail in these narrow fields.
    firstName.setCaretPosition(0);
    surname.setCaretPosition(0);
    practitionerNumber.setCaretPosition(0);
    loadingPractitionerNames = false;
    homePhone.setText(currentPractitioner.getHomePhone());
    workPhone.setText(currentPractitioner.getWorkPhone());
    mobilePhone.setText(currentPractitioner.getMobilePhone());
    emailAddress.setText(currentPractitioner.getEmailAddress());
    // The modality list is looked up by the practitioner's number and read through getNext, so
    // each pass of the loop below moves one entry forward.
    PractitionerModalityList list = new PractitionerModalityList(currentPractitioner.getPractitionerNumber());
    // The separator starts empty and becomes a comma after the first name, so no leading comma
    // appears. For two modalities named A and B the text is "A,B", with no space. With no
    // modalities the field is set to an empty string.
    String comma = "";
    String modalityString = "";
    for (int i = 0; i < list.getRowCount(); i++)
    {
      Log.debug("Populating modalities for " + currentPractitioner.getName() + "("
          + currentPractitioner.getPractitionerNumber() + ")");
      // Each list entry holds only a modality number. A Modality is then built from that number to
      // get the name shown in the text area.
      PractitionerModality practitionerModality = new PractitionerModality(list.getNext());
      Modality modality = new Modality(practitionerModality.getModalityNumber());
      Log.debug("modality number " + practitionerModality.getModalityNumber() + "(" + modality.getName() + ")");
      modalityString = modalityString + comma + modality.getName();
      comma = ",";
    }
    modalities.setText(modalityString);
    homePhone.setCaretPosition(0);
    workPhone.setCaretPosition(0);
    mobilePhone.setCaretPosition(0);
    emailAddress.setCaretPosition(0);
    // The popup items are relabelled here as well as in checkForPopupMenu, so the menu carries the
    // practitioner's name even if it is shown before another right-click relabels it.
    viewPractitionerPopupMenuItem.setText("View " + currentPractitioner.getName());
    editPractitionerPopupMenuItem.setText("Edit " + currentPractitioner.getName());
    deletePractitionerPopupMenuItem.setText("Delete " + currentPractitioner.getName());
    return true;
  }

  /**
   * Fills the consultation-time area for currentPractitioner. It resets every list and default
   * through clearPractitionerTimeFields, ticks a day's button only when both the practice and the
   * practitioner work that day, and selects the practitioner's two sessions of times for each
   * ticked day. Finally it disables all 28 selectors so the area is display-only.
   */
  private void setPractitionerTimeFields()
  {
    Log.debug("PractitionerListPanel.setPractitionerTimeFields");
    // The reset comes first, so a day left unticked shows the default selections chosen there:
    // first slot, finish time and two blanks. Selections from the previously shown practitioner do
    // not carry over.
    clearPractitionerTimeFields();
    loadingSelectors = true;
    final boolean[] practiceDaysOpen;
    // One character per day, Monday first, where "1" means the practitioner is available. For
    // "1101100" the checks below tick Monday, Tuesday, Thursday and Friday. A string shorter than
    // six characters makes substring throw StringIndexOutOfBoundsException for an open day past
    // its end.
    final String practitionerDaysAvailable = currentPractitioner.getDaysAvailable();
    // Indexed 0 for Monday up to 6 for Sunday, so it must hold at least seven entries. This
    // ordering differs from the day numbers passed to loadTimeSlots, where Sunday is 0.
    practiceDaysOpen = Settings.getPracticeOpeningDays();
    // A day the practice is closed is always unticked, whatever the practitioner's string says for
    // it.
    if (practiceDaysOpen[0])
    {
      mondayRb.setSelected(practitionerDaysAvailable.substring(0, 1).equals("1"));
    }
    else
    {
      mondayRb.setSelected(false);
    }
    if (practiceDaysOpen[1])
    {
      tuesdayRb.setSelected(practitionerDaysAvailable.substring(1, 2).equals("1"));
    }
    else
    {
      tuesdayRb.setSelected(false);
    }
    if (practiceDaysOpen[2])
    {
      wednesdayRb.setSelected(practitionerDaysAvailable.substring(2, 3).equals("1"));
    }
    else
    {
      wednesdayRb.setSelected(false);
    }
    if (practiceDaysOpen[3])
    {
      thursdayRb.setSelected(practitionerDaysAvailable.substring(3, 4).equals("1"));
    }
    else
    {
      thursdayRb.setSelected(false);
    }
    if (practiceDaysOpen[4])
    {
      fridayRb.setSelected(practitionerDaysAvailable.substring(4, 5).equals("1"));
    }
    else
    {
      fridayRb.setSelected(false);
    }
    if (practiceDaysOpen[5])
    {
      saturdayRb.setSelected(practitionerDaysAvailable.substring(5, 6).equals("1"));
    }
    else
    {
      saturdayRb.setSelected(false);
    }
    if (practiceDaysOpen[6])
    {
      // substring(6) takes every character from index 6 to the end, so it equals "1" only when
      // exactly one character remains. An eight-character "11111111" gives "11" and leaves Sunday
      // unticked, and a six-character string gives "" and does the same.
      sundayRb.setSelected(practitionerDaysAvailable.substring(6).equals("1"));
    }
    else
    {
      sundayRb.setSelected(false);
    }
    // Only ticked days get the practitioner's times. JComboBox.setSelectedItem leaves the
    // selection unchanged on a non-editable combo when the value equals no list item, so a stored
    // time that is not one of the loaded slots leaves the default chosen by
    // clearPractitionerTimeFields in place.
    if (mondayRb.isSelected())
    {
      mondayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayStartTime()));
      mondayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayEndTime()));
      mondayStartTime1Selector
          .setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayStartTime1()));
      mondayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayEndTime1()));
    }
    if (tuesdayRb.isSelected())
    {
      tuesdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayStartTime()));
      tuesdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayEndTime()));
      tuesdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getTuesdayStartTime1()));
      tuesdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayEndTime1()));
    }
    if (wednesdayRb.isSelected())
    {
      wednesdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getWednesdayStartTime()));
      wednesdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getWednesdayEndTime()));
      wednesdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getWednesdayStartTime1()));
      wednesdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getWednesdayEndTime1()));
    }
    if (thursdayRb.isSelected())
    {
      thursdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getThursdayStartTime()));
      thursdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getThursdayEndTime()));
      thursdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getThursdayStartTime1()));
      thursdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getThursdayEndTime1()));
    }
    if (fridayRb.isSelected())
    {
      fridayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayStartTime()));
      fridayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayEndTime()));
      fridayStartTime1Selector.setSelectedItem(HourConversion
          .convertTo12hour(currentPractitioner.getFridayStartTime1()));
      fridayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayEndTime1()));
    }
    if (saturdayRb.isSelected())
    {
      saturdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getSaturdayStartTime()));
      saturdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSaturdayEndTime()));
      saturdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getSaturdayStartTime1()));
      saturdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner
          .getSaturdayEndTime1()));
    }
    if (sundayRb.isSelected())
    {
      sundayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayStartTime()));
      sundayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayEndTime()));
      sundayStartTime1Selector
          .setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayStartTime1()));
      sundayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayEndTime1()));
    }
    // Every selector is disabled after the values are in, whether or not its day is ticked, so the
    // times can be read but not changed from this panel.
    mondayStartTimeSelector.setEnabled(false);
    mondayEndTimeSelector.setEnabled(false);
    tuesdayStartTimeSelector.setEnabled(false);
    tuesdayEndTimeSelector.setEnabled(false);
    wednesdayStartTimeSelector.setEnabled(false);
    wednesdayEndTimeSelector.setEnabled(false);
    thursdayStartTimeSelector.setEnabled(false);
    thursdayEndTimeSelector.setEnabled(false);
    fridayStartTimeSelector.setEnabled(false);
    fridayEndTimeSelector.setEnabled(false);
    saturdayStartTimeSelector.setEnabled(false);
    saturdayEndTimeSelector.setEnabled(false);
    sundayStartTimeSelector.setEnabled(false);
    sundayEndTimeSelector.setEnabled(false);
    mondayStartTime1Selector.setEnabled(false);
    mondayEndTime1Selector.setEnabled(false);
    tuesdayStartTime1Selector.setEnabled(false);
    tuesdayEndTime1Selector.setEnabled(false);
    wednesdayStartTime1Selector.setEnabled(false);
    wednesdayEndTime1Selector.setEnabled(false);
    thursdayStartTime1Selector.setEnabled(false);
    thursdayEndTime1Selector.setEnabled(false);
    fridayStartTime1Selector.setEnabled(false);
    fridayEndTime1Selector.setEnabled(false);
    saturdayStartTime1Selector.setEnabled(false);
    saturdayEndTime1Selector.setEnabled(false);
    sundayStartTime1Selector.setEnabled(false);
    sundayEndTime1Selector.setEnabled(false);
    loadingSelectors = false;
  }

  /**
   * Resets all seven day buttons to unticked and disabled. It refills all 28 time lists from
   * Settings and picks defaults: the first slot and the finish time for the first session of each
   * day, and blanks for the second.
   */
  private void clearPractitionerTimeFields()
  {
    Log.debug("PractitionerListPanel.clearPractitionerTimeFields");
    loadingSelectors = true;
    // The day buttons are unticked here and never enabled again in this class, so they only ever
    // show what setPractitionerTimeFields sets.
    mondayRb.setSelected(false);
    tuesdayRb.setSelected(false);
    wednesdayRb.setSelected(false);
    thursdayRb.setSelected(false);
    fridayRb.setSelected(false);
    saturdayRb.setSelected(false);
    sundayRb.setSelected(false);
    mondayRb.setEnabled(false);
    tuesdayRb.setEnabled(false);
    wednesdayRb.setEnabled(false);
    thursdayRb.setEnabled(false);
    fridayRb.setEnabled(false);
    saturdayRb.setEnabled(false);
    sundayRb.setEnabled(false);
    // Day numbers passed to Settings.getTimeSlots run 1 for Monday through 6 for Saturday, with 0
    // for Sunday, unlike the Monday-first array indexes used for opening days.
    loadTimeSlots(mondayStartTimeSelector, 1);
    loadTimeSlots(tuesdayStartTimeSelector, 2);
    loadTimeSlots(wednesdayStartTimeSelector, 3);
    loadTimeSlots(thursdayStartTimeSelector, 4);
    loadTimeSlots(fridayStartTimeSelector, 5);
    loadTimeSlots(saturdayStartTimeSelector, 6);
    loadTimeSlots(sundayStartTimeSelector, 0);
    loadTimeSlots(mondayEndTimeSelector, 1);
    // After the slots, each end list also gets the practice's appointment finish time, converted
    // to 12-hour form. The finish time can therefore be chosen as the close of a session even if
    // it is not one of the start slots.
    mondayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(tuesdayEndTimeSelector, 2);
    tuesdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(wednesdayEndTimeSelector, 3);
    wednesdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(thursdayEndTimeSelector, 4);
    thursdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(fridayEndTimeSelector, 5);
    fridayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(saturdayEndTimeSelector, 6);
    saturdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(sundayEndTimeSelector, 0);
    sundayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    // The second-session lists are built from the same day slots, so both sessions of a day offer
    // identical start choices and identical end choices.
    loadTimeSlots(mondayStartTime1Selector, 1);
    loadTimeSlots(tuesdayStartTime1Selector, 2);
    loadTimeSlots(wednesdayStartTime1Selector, 3);
    loadTimeSlots(thursdayStartTime1Selector, 4);
    loadTimeSlots(fridayStartTime1Selector, 5);
    loadTimeSlots(saturdayStartTime1Selector, 6);
    loadTimeSlots(sundayStartTime1Selector, 0);
    loadTimeSlots(mondayEndTime1Selector, 1);
    mondayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(tuesdayEndTime1Selector, 2);
    tuesdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(wednesdayEndTime1Selector, 3);
    wednesdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(thursdayEndTime1Selector, 4);
    thursdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(fridayEndTime1Selector, 5);
    fridayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(saturdayEndTime1Selector, 6);
    saturdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));
    loadTimeSlots(sundayEndTime1Selector, 0);
    sundayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFinishTime()));

    // Every time list starts with a blank at index 0, so index 1 is the first real slot of the
    // day. On a day Settings.getTimeSlots gives no slot (the practice is closed) the start list
    // holds only the blank, which is then selected.
    mondayStartTimeSelector.setSelectedIndex(Math.min(1, mondayStartTimeSelector.getItemCount()-1));
    // The last item in an end list is the appended finish time. For a day with slots "9:00" and
    // "9:30" the list is blank, 9:00, 9:30, finish, and index 3 selects the finish time, while the
    // matching start list picks index 1, "9:00".
    mondayEndTimeSelector.setSelectedIndex(mondayEndTimeSelector.getItemCount() - 1);
    tuesdayStartTimeSelector.setSelectedIndex(Math.min(1, tuesdayStartTimeSelector.getItemCount()-1));
    tuesdayEndTimeSelector.setSelectedIndex(tuesdayEndTimeSelector.getItemCount() - 1);
    wednesdayStartTimeSelector.setSelectedIndex(Math.min(1, wednesdayStartTimeSelector.getItemCount()-1));
    wednesdayEndTimeSelector.setSelectedIndex(wednesdayEndTimeSelector.getItemCount() - 1);
    thursdayStartTimeSelector.setSelectedIndex(Math.min(1, thursdayStartTimeSelector.getItemCount()-1));
    thursdayEndTimeSelector.setSelectedIndex(thursdayEndTimeSelector.getItemCount() - 1);
    fridayStartTimeSelector.setSelectedIndex(Math.min(1, fridayStartTimeSelector.getItemCount()-1));
    fridayEndTimeSelector.setSelectedIndex(fridayEndTimeSelector.getItemCount() - 1);
    saturdayStartTimeSelector.setSelectedIndex(Math.min(1, saturdayStartTimeSelector.getItemCount()-1));
    saturdayEndTimeSelector.setSelectedIndex(saturdayEndTimeSelector.getItemCount() - 1);
    sundayStartTimeSelector.setSelectedIndex(Math.min(1, sundayStartTimeSelector.getItemCount()-1));
    sundayEndTimeSelector.setSelectedIndex(sundayEndTimeSelector.getItemCount() - 1);
    // Index 0 is the blank entry that loadTimeSlots puts first, so a second session shows empty
    // unless setPractitionerTimeFields finds a matching stored time.
    mondayStartTime1Selector.setSelectedIndex(0);
    mondayEndTime1Selector.setSelectedIndex(0);
    tuesdayStartTime1Selector.setSelectedIndex(0);
    tuesdayEndTime1Selector.setSelectedIndex(0);
    wednesdayStartTime1Selector.setSelectedIndex(0);
    wednesdayEndTime1Selector.setSelectedIndex(0);
    thursdayStartTime1Selector.setSelectedIndex(0);
    thursdayEndTime1Selector.setSelectedIndex(0);
    fridayStartTime1Selector.setSelectedIndex(0);
    fridayEndTime1Selector.setSelectedIndex(0);
    saturdayStartTime1Selector.setSelectedIndex(0);
    saturdayEndTime1Selector.setSelectedIndex(0);
    sundayStartTime1Selector.setSelectedIndex(0);
    sundayEndTime1Selector.setSelectedIndex(0);
    loadingSelectors = false;
  }

  /**
   * Empties the given combo and refills it with a blank entry followed by the slots Settings gives
   * for the day number. The blank always sits at index 0, which the default selections in
   * clearPractitionerTimeFields rely on.
   */
  private void loadTimeSlots(javax.swing.JComboBox cb, int day)
  {
    cb.removeAllItems();
    Object[] times = Settings.getTimeSlots(day);
    // The blank goes in before any slot, so even a day with no slots has an item at index 0 that
    // can be selected.
    cb.addItem("");
    // A null slot array leaves just the blank entry, the same result as an empty array.
    if (times != null)
    {
      for (Object time : times)
      {
        cb.addItem(time);
      }
    }

  }

  /**
   * True only when the table has rows and one is selected. An empty table returns false silently.
   * A table with rows but no selection returns false after a modal message, which blocks the
   * caller until the user dismisses it.
   */
  public boolean PractitionerSelected()
  {
    Log.debug("PractitionerListPanel.PractitionerSelected");
    if (practitionerTable.getRowCount() > 0)
    {
      if (practitionerTable.getSelectionModel().isSelectionEmpty())
      {
        // dialogOpen brackets the modal call, so it is true for exactly as long as the message is
        // on screen.
        dialogOpen = true;
        JOptionPane.showMessageDialog(this, "No Practitioner selected");
        dialogOpen = false;
        return false;
      }
      return true;
    }
    // No message for an empty table, so showing the panel with no practitioners brings up no
    // dialog.
    return false;
  }

  /**
   * Blanks the name, number, phone and e-mail fields only. The modalities text, the popup labels,
   * the time area and currentPractitioner keep their earlier values.
   */
  private void clearPractitionerFields()
  {
    Log.debug("PractitionerListPanel.clearPractitionerFields");
    // The flag covers the name and number writes here in the same way as in setPractitionerFields,
    // so the two stay consistent for the listener.
    loadingPractitionerNames = true;
    firstName.setText("");
    surname.setText("");
    practitionerNumber.setText("");
    loadingPractitionerNames = false;
    homePhone.setText("");
    workPhone.setText("");
    mobilePhone.setText("");
    emailAddress.setText("");
  }

  /**
   * Takes a newly created practitioner, inserts it through the table wrapper, rebuilds the table,
   * then asks the wrapper to scroll by a practitioner number. It needs a prior refresh, because
   * practitionerListTable is used before refresh runs here.
   */
  public void add(Practitioner practitioner)
  {
    Log.debug("PractitionerListPanel.add");
    currentPractitioner = practitioner;
    // The insert goes through the wrapper, which was built on the current practitionerList.
    // refresh straight after replaces both the list and the wrapper.
    practitionerListTable.insert(currentPractitioner);
    // refresh selects row 0 when there are rows, and that reloads currentPractitioner from the
    // first row through setPractitionerFields, so currentPractitioner is read again after this
    // call.
    refresh();
    practitionerListTable.updatePractitionerScrollID(currentPractitioner.getPractitionerNumber());
  }

  /**
   * Builds a mailto URI from the e-mail field and a subject naming the practice, and passes it to
   * Platform.Launch. An empty e-mail field does nothing. Text that is only spaces is not empty
   * here, so it still produces a URI.
   */
  private void processSendMailButton()
  {
    Log.debug("PractitionerListPanel.processSendMailButton");
    if (!emailAddress.getText().isEmpty())
    {
      // The subject takes the practice name from Settings at click time, so a renamed practice
      // shows in the next message without a refresh.
      String subjectLine = "Email from " + Settings.getPracticeName();
      String recipient = emailAddress.getText();
      // Only the subject is percent-encoded; the address goes in as typed. With a practice named
      // "My Practice" the subject becomes "Email%20from%20My%20Practice".
      String uriStr = String.format("mailto:%s?subject=%s", recipient, urlEncode(subjectLine));
      Platform platform = new Platform();
      platform.Launch(uriStr);
    }
  }

  /**
   * Percent-encodes text for a URI query. URLEncoder uses form encoding, which turns spaces into
   * '+'; a mailto subject takes '+' literally, so each '+' is changed to %20. A literal plus in
   * the input is already encoded as %2B before the replace, so only former spaces are affected.
   */
  private String urlEncode(String text)
  {
    try
    {
      return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java platform is required to support UTF-8, so this catch exists only because the
      // checked exception has to be handled; wrapping it avoids a throws clause on every caller.
      throw new RuntimeException(e);
    }
  }

  /**
   * The single selection listener for the table. It forwards a settled, user-driven selection
   * change to selectPractitioner and drops events fired while the panel itself is changing the
   * selection.
   */
  private class PractitionerListSelectionListener implements javax.swing.event.ListSelectionListener
  {

    /**
     * Events that are still adjusting, or that arrive while either guard flag is raised, return
     * before any loading, so only the final change of a user selection reaches selectPractitioner.
     */
    @SuppressWarnings("unqualified-field-access")
    public void valueChanged(javax.swing.event.ListSelectionEvent e)
    {
      // Ignore extra messages
      if (e.getValueIsAdjusting()) 
      {
        return;
      }
      // Raised during refresh and during name-field writes. Without this check, the selection
      // changes inside refreshPractitionerListTable would start a second load before the new table
      // was ready.
      if (loadingPractitionerNames) 
      {
        return;
      }
      // Raised by showPanel around its own selection call, so that call does not trigger a load.
      if (falsePractitionerSelectionEvt)
      {
        return;
      }
      Log.debug("PractitionerListPanel.PractitionerListSelectionListener");
      selectPractitioner();
    }
  }

  /**
   * Common handler for a row chosen by mouse or through the listener. It switches to View mode and
   * reloads the number, name, contact, modality and time fields for the selected row.
   */
  private void selectPractitioner()
  {
    Log.debug("PractitionerListPanel.selectPractitioner");
    // Any selection resets the mode to View, so an Edit mode set earlier by a popup item does not
    // carry over to another practitioner.
    currentMode = Mode.View;
    setPractitionerFields();
    setPractitionerTimeFields();
  }

  /**
   * Deletes currentPractitioner after a confirmation, unless it reports future appointments, in
   * which case only an information message is shown. It does not refresh the table or reload the
   * fields afterwards.
   */
  public void delete()
  {
    Log.debug("PractitionerListPanel.deletePractitioner");
    // Checked first, so a practitioner with future appointments never reaches the confirmation
    // dialog.
    if (currentPractitioner.futureAppointments())
    {
      dialogOpen = true;
      JOptionPane.showMessageDialog(this, "A practitioner with future appointments may not be deleted",
          "Deletion Unsuccessful", JOptionPane.INFORMATION_MESSAGE);
      dialogOpen = false;
      return;
    }
    // Custom button labels. showOptionDialog returns the index of the chosen label, so Delete is 0
    // and Cancel is 1.
    Object[] options =
    {
        "Delete", "Cancel"
    };
    dialogOpen = true;
    // options[1] makes Cancel the initial choice, so pressing Enter straight away does not delete.
    // Closing the window returns JOptionPane.CLOSED_OPTION, which is -1.
    int choice = JOptionPane
        .showOptionDialog(this, "Are you sure that you want to delete Practitioner \n'" + currentPractitioner.getName()
            + "'\n from the Practitioner list?\n\n " + "Click 'Delete' to continue", "Confirm Practitioner Deletion",
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
    dialogOpen = false;
    // YES_OPTION is 0, the index of "Delete", so only that button passes. Cancel (1) and closing
    // the window (-1) both fall through with nothing removed.
    if (choice == JOptionPane.YES_OPTION)
    {
      // The row is removed from the table through the wrapper before the Practitioner deletes
      // itself; both calls act on the same currentPractitioner object.
      practitionerListTable.delete(currentPractitioner);
      currentPractitioner.delete();
    }
    return;
  }

  /**
   * Exposes the live table rather than a copy, so a caller can read or change its selection
   * directly. Selection changes made that way still pass through the panel's listener.
   */
  public JTable getPractitionerTable()
  {
    return practitionerTable;
  }

  /**
   * Handles both mousePressed and mouseClicked. A press or click on a row selects that row,
   * reloads its details and checks for a popup trigger. rowAtPoint returns -1 below the last row,
   * and then nothing happens.
   */
  private void processMouseClick(MouseEvent e)
  {
    Log.debug("PractitionerListPanel.processMouseClick - mouseClicked");
    final Point point = e.getPoint();
    final int row = practitionerTable.rowAtPoint(point);
    if (row >= 0)
    {
      // The selection model fires only when the selection actually changes, so re-clicking the
      // selected row produces no listener event. The explicit selectPractitioner call below
      // reloads in that case too.
      practitionerTable.getSelectionModel().setSelectionInterval(row, row);
      selectPractitioner();
      // On platforms where the popup trigger comes with the press, this is the call that shows the
      // menu.
      checkForPopupMenu(e);
    }
  }

  /**
   * Handles mouseReleased on a row: selects it, reloads its details, opens the details panel on a
   * double-click, and checks for a popup trigger. Together with the press and click handlers, a
   * single click reaches selectPractitioner up to three times.
   */
  private void processMouseRelease(MouseEvent e)
  {
    Log.debug("PractitionerListPanel.processMouseRelease - mouseClicked");
    final Point point = e.getPoint();
    final int row = practitionerTable.rowAtPoint(point);
    if (row >= 0)
    {
      practitionerTable.getSelectionModel().setSelectionInterval(row, row);
      selectPractitioner();
      // getClickCount is 2 on the release of the second click of a double-click, so the details
      // panel opens once, after that row's details have been loaded.
      if (e.getClickCount() == 2)
      {
        // Called without a mode argument, unlike the View and Edit popup items, which pass
        // currentMode.
        administrationGUI.showPractitionerDetailsPanel();
      }
      // On platforms where the popup trigger comes with the release, this is the call that shows
      // the menu.
      checkForPopupMenu(e);
    }
  }

  /**
   * Shows the practitioner popup at the mouse position when the event is a popup trigger from
   * mouse button 3. It first enables and relabels all three items with the current practitioner's
   * name.
   */
  private void checkForPopupMenu(MouseEvent e)
  {
    final Point point = e.getPoint();
    practitionerTable.rowAtPoint(point);
    // isPopupTrigger is true on the press on some platforms and on the release on others, which is
    // why both the press path and the release path call this method.
    if (e.isPopupTrigger())
    {
      Log.debug("PractitionerListPanel.checkForPopupMenu - Right Click");
      // Triggers from other buttons, such as a platform's control-click, stop here without a menu.
      if (e.getButton() != MouseEvent.BUTTON3)
      {
        Log.debug("PractitionerListPanel.checkForPopupMenu - Not Button 3");
        return;
      }
      editPractitionerPopupMenuItem.setEnabled(true);
      editPractitionerPopupMenuItem.setVisible(true);
      deletePractitionerPopupMenuItem.setEnabled(true);
      deletePractitionerPopupMenuItem.setVisible(true);
      viewPractitionerPopupMenuItem.setEnabled(true);
      viewPractitionerPopupMenuItem.setVisible(true);
      // Labels are rebuilt from currentPractitioner, which the caller has just reloaded for the
      // clicked row, so the menu names the row under the pointer.
      viewPractitionerPopupMenuItem.setText("View " + currentPractitioner.getName());
      editPractitionerPopupMenuItem.setText("Edit " + currentPractitioner.getName());
      deletePractitionerPopupMenuItem.setText("Delete " + currentPractitioner.getName());
      // The coordinates come from the event, which is relative to practitionerTable, the same
      // component the menu is shown against.
      practitionerPopupMenu.show(practitionerTable, point.x, point.y);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents()
  {
    // All components are created before any of them is configured or laid out, because the
    // GroupLayout code further down refers to every field and needs them to exist.
    practitionerPopupMenu = new javax.swing.JPopupMenu();
    viewPractitionerPopupMenuItem = new javax.swing.JMenuItem();
    editPractitionerPopupMenuItem = new javax.swing.JMenuItem();
    deletePractitionerPopupMenuItem = new javax.swing.JMenuItem();
    practitionerListPanel = new javax.swing.JPanel();
    practitionerScrollPane = new javax.swing.JScrollPane();
    // Non-opaque scroll bars let the panel background colour show through behind them.
    practitionerScrollPane.getVerticalScrollBar().setOpaque(false);
    practitionerScrollPane.getHorizontalScrollBar().setOpaque(false);
    practitionerTable = new javax.swing.JTable();
    practitionerInfoPanel = new javax.swing.JPanel();
    namePanel = new javax.swing.JPanel();
    firstName = new javax.swing.JTextField();
    // Each editable-looking text field is passed to its own LGSCutPaste as it is created; reusing
    // the one cutPasteMenu field for each keeps only the last reference.
    cutPasteMenu = new LGSCutPaste(firstName);
    firstNameLbl = new javax.swing.JLabel();
    surname = new javax.swing.JTextField();
    cutPasteMenu = new LGSCutPaste(surname);
    surnameLbl = new javax.swing.JLabel();
    practitionerNumberLbl = new javax.swing.JLabel();
    practitionerNumber = new javax.swing.JTextField();
    contactPanel = new javax.swing.JPanel();
    homePhoneLbl = new javax.swing.JLabel();
    workPhoneLbl = new javax.swing.JLabel();
    mobilePhoneLbl = new javax.swing.JLabel();
    emailLbl = new javax.swing.JLabel();
    homePhone = new javax.swing.JTextField();
    cutPasteMenu = new LGSCutPaste(homePhone);
    workPhone = new javax.swing.JTextField();
    cutPasteMenu = new LGSCutPaste(workPhone);
    mobilePhone = new javax.swing.JTextField();
    cutPasteMenu = new LGSCutPaste(mobilePhone);
    emailAddress = new javax.swing.JTextField();
    cutPasteMenu = new LGSCutPaste(emailAddress);
    sendMailButton = new javax.swing.JButton();
    workingHoursPanel = new javax.swing.JPanel();
    mondayStartTimeSelector = new javax.swing.JComboBox<>();
    dash1 = new javax.swing.JLabel();
    mondayEndTimeSelector = new javax.swing.JComboBox<>();
    dash2 = new javax.swing.JLabel();
    mondayStartTime1Selector = new javax.swing.JComboBox<>();
    mondayEndTime1Selector = new javax.swing.JComboBox<>();
    tuesdayStartTimeSelector = new javax.swing.JComboBox<>();
    dash3 = new javax.swing.JLabel();
    tuesdayEndTimeSelector = new javax.swing.JComboBox<>();
    tuesdayStartTime1Selector = new javax.swing.JComboBox<>();
    dash4 = new javax.swing.JLabel();
    tuesdayEndTime1Selector = new javax.swing.JComboBox<>();
    wednesdayEndTime1Selector = new javax.swing.JComboBox<>();
    wednesdayEndTimeSelector = new javax.swing.JComboBox<>();
    wednesdayStartTimeSelector = new javax.swing.JComboBox<>();
    wednesdayStartTime1Selector = new javax.swing.JComboBox<>();
    dash5 = new javax.swing.JLabel();
    dash6 = new javax.swing.JLabel();
    thursdayEndTimeSelector = new javax.swing.JComboBox<>();
    dash7 = new javax.swing.JLabel();
    thursdayStartTime1Selector = new javax.swing.JComboBox<>();
    dash8 = new javax.swing.JLabel();
    thursdayEndTime1Selector = new javax.swing.JComboBox<>();
    thursdayStartTimeSelector = new javax.swing.JComboBox<>();
    fridayStartTimeSelector = new javax.swing.JComboBox<>();
    dash9 = new javax.swing.JLabel();
    fridayStartTime1Selector = new javax.swing.JComboBox<>();
    dash10 = new javax.swing.JLabel();
    fridayEndTime1Selector = new javax.swing.JComboBox<>();
    fridayEndTimeSelector = new javax.swing.JComboBox<>();
    dash11 = new javax.swing.JLabel();
    saturdayEndTimeSelector = new javax.swing.JComboBox<>();
    saturdayStartTime1Selector = new javax.swing.JComboBox<>();
    saturdayEndTime1Selector = new javax.swing.JComboBox<>();
    dash12 = new javax.swing.JLabel();
    saturdayStartTimeSelector = new javax.swing.JComboBox<>();
    sundayEndTimeSelector = new javax.swing.JComboBox<>();
    dash13 = new javax.swing.JLabel();
    sundayStartTime1Selector = new javax.swing.JComboBox<>();
    sundayEndTime1Selector = new javax.swing.JComboBox<>();
    dash14 = new javax.swing.JLabel();
    sundayStartTimeSelector = new javax.swing.JComboBox<>();
    mondayRb = new javax.swing.JRadioButton();
    tuesdayRb = new javax.swing.JRadioButton();
    wednesdayRb = new javax.swing.JRadioButton();
    thursdayRb = new javax.swing.JRadioButton();
    fridayRb = new javax.swing.JRadioButton();
    saturdayRb = new javax.swing.JRadioButton();
    sundayRb = new javax.swing.JRadioButton();
    modalitiesPanel = new javax.swing.JPanel();
    modalitiesScrollPane = new javax.swing.JScrollPane();
    // modalities is a text area, not a field, so a long comma-joined modality list can wrap over
    // several lines inside its scroll pane.
    modalities = new javax.swing.JTextArea();

    viewPractitionerPopupMenuItem.setText("View Practitioner");
    viewPractitionerPopupMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        viewPractitionerPopupMenuItemActionPerformed(evt);
      }
    });
    practitionerPopupMenu.add(viewPractitionerPopupMenuItem);

    editPractitionerPopupMenuItem.setText("Edit Practitioner");
    editPractitionerPopupMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        editPractitionerPopupMenuItemActionPerformed(evt);
      }
    });
    practitionerPopupMenu.add(editPractitionerPopupMenuItem);

    deletePractitionerPopupMenuItem.setText("Delete Practitioner");
    deletePractitionerPopupMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        deletePractitionerPopupMenuItemActionPerformed(evt);
      }
    });
    practitionerPopupMenu.add(deletePractitionerPopupMenuItem);

    // The same RGB 255, 213, 197 background is set separately on every panel, the scroll pane and
    // each day button, so changing the colour means changing every one of these calls.
    setBackground(new java.awt.Color(255, 213, 197));

    practitionerListPanel.setBackground(new java.awt.Color(255, 213, 197));
    practitionerListPanel.setMinimumSize(new java.awt.Dimension(20, 20));

    practitionerScrollPane.setBackground(new java.awt.Color(255, 213, 197));
    practitionerScrollPane.setToolTipText("Click on a client to view their contact details");
    // Minimum, preferred and maximum are all 100 by 230, but the list panel's layout later fixes
    // the scroll pane at 312 wide and 570 tall, and those layout sizes win.
    practitionerScrollPane.setMaximumSize(new java.awt.Dimension(100, 230));
    practitionerScrollPane.setMinimumSize(new java.awt.Dimension(100, 230));
    practitionerScrollPane.setPreferredSize(new java.awt.Dimension(100, 230));

    // Starts the table with no rows and two columns, Surname and First Name. PractitionerListTable
    // is built on this same JTable in refreshPractitionerListTable.
    practitionerTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][]
    {

    },
        new String[]
        {
            "Surname", "First Name"
        }));
    practitionerTable.setFillsViewportHeight(true);
    practitionerTable.setShowHorizontalLines(false);
    practitionerTable.setShowVerticalLines(false);
    // Press and click are both routed to processMouseClick and release to processMouseRelease, so
    // selection, reloading and the popup check happen on whichever mouse event the platform fires.
    practitionerTable.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        practitionerTableMouseClicked(evt);
      }

      public void mousePressed(java.awt.event.MouseEvent evt)
      {
        practitionerTableMousePressed(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt)
      {
        practitionerTableMouseReleased(evt);
      }
    });
    // The motion listener forwards to practitionerTableMouseMoved, whose body is empty, so moving
    // the pointer changes nothing.
    practitionerTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(java.awt.event.MouseEvent evt)
      {
        practitionerTableMouseMoved(evt);
      }
    });
    practitionerScrollPane.setViewportView(practitionerTable);

    practitionerInfoPanel.setBackground(new java.awt.Color(255, 213, 197));

    namePanel.setBackground(new java.awt.Color(255, 213, 197));
    namePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("")));

    // Set read-only here as well as in disablePractitionerFields, so the fields cannot be typed
    // into even before showPanel has run.
    firstName.setEditable(false);
    firstName.setMinimumSize(new java.awt.Dimension(75, 20));
    firstName.setPreferredSize(new java.awt.Dimension(75, 20));

    firstNameLbl.setText("Given Name");

    surname.setEditable(false);
    surname.setMinimumSize(new java.awt.Dimension(100, 20));
    surname.setPreferredSize(new java.awt.Dimension(100, 20));

    surnameLbl.setText("Surname");

    practitionerNumberLbl.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    practitionerNumberLbl.setText("Number");
    practitionerNumberLbl.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    practitionerNumberLbl.setPreferredSize(new java.awt.Dimension(80, 20));

    practitionerNumber.setEditable(false);
    // The number is right-aligned in its field, unlike the text fields.
    practitionerNumber.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    practitionerNumber.setPreferredSize(new java.awt.Dimension(50, 20));

    javax.swing.GroupLayout namePanelLayout = new javax.swing.GroupLayout(namePanel);
    namePanel.setLayout(namePanelLayout);
    // Labels form the first column, then a fixed 27-pixel gap, then the fields. The number field
    // is held at 79 wide, while the name fields stretch, with the surname given a preferred width
    // of 311.
    namePanelLayout.setHorizontalGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(namePanelLayout.createSequentialGroup()
            .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(practitionerNumberLbl, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(surnameLbl).addComponent(firstNameLbl))
            .addGap(27, 27, 27)
            .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(namePanelLayout.createSequentialGroup()
                    .addComponent(practitionerNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 79,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(namePanelLayout.createSequentialGroup()
                    .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(firstName, javax.swing.GroupLayout.DEFAULT_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(surname, javax.swing.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))
                    .addContainerGap()))));
    namePanelLayout.setVerticalGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(namePanelLayout.createSequentialGroup()
            .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(practitionerNumber, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(practitionerNumberLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 12,
                    javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(surnameLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 12,
                    javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(surname, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(6, 6, 6)
            .addGroup(namePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(firstNameLbl)
                .addComponent(firstName, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // Font style 1 in the title font is Font.BOLD, so the Contacts, Consultation Times and
    // Modalities titles show in bold 12-point Arial.
    contactPanel.setBackground(new java.awt.Color(255, 213, 197));
    contactPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
        javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.LEFT,
            javax.swing.border.TitledBorder.TOP),
        "Contacts", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12)));

    homePhoneLbl.setText("Home Phone");

    workPhoneLbl.setText("Work Phone");

    mobilePhoneLbl.setText("Mobile Phone");

    emailLbl.setText("Email ");

    homePhone.setEditable(false);
    homePhone.setMinimumSize(new java.awt.Dimension(100, 20));
    homePhone.setPreferredSize(new java.awt.Dimension(100, 20));

    workPhone.setEditable(false);
    workPhone.setMinimumSize(new java.awt.Dimension(100, 20));
    workPhone.setPreferredSize(new java.awt.Dimension(100, 20));

    mobilePhone.setEditable(false);
    mobilePhone.setMaximumSize(new java.awt.Dimension(75, 20));
    mobilePhone.setMinimumSize(new java.awt.Dimension(100, 20));
    mobilePhone.setPreferredSize(new java.awt.Dimension(100, 20));

    emailAddress.setEditable(false);
    emailAddress.setMaximumSize(new java.awt.Dimension(200, 20));
    emailAddress.setMinimumSize(new java.awt.Dimension(246, 20));
    emailAddress.setPreferredSize(new java.awt.Dimension(246, 20));

    // getResource returns null when the image is not on the class path, and ImageIcon then fails
    // while this panel is being built.
    sendMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sendMail.jpg")));
    sendMailButton.setToolTipText("Send email to this client");
    sendMailButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
    sendMailButton.setIconTextGap(0);
    sendMailButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    sendMailButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
    sendMailButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        sendMailButtonActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout contactPanelLayout = new javax.swing.GroupLayout(contactPanel);
    contactPanel.setLayout(contactPanelLayout);
    // The e-mail field is fixed at 220 wide and followed by a gap that prefers 80 and can grow,
    // which pushes the 22-pixel send button to the right edge; the phone fields stretch over the
    // same column.
    contactPanelLayout.setHorizontalGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(contactPanelLayout.createSequentialGroup()
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                    contactPanelLayout.createSequentialGroup().addComponent(mobilePhoneLbl,
                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18))
                .addGroup(contactPanelLayout.createSequentialGroup()
                    .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(homePhoneLbl).addComponent(workPhoneLbl).addComponent(emailLbl))
                    .addGap(32, 32, 32)))
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contactPanelLayout.createSequentialGroup()
                    .addComponent(emailAddress, javax.swing.GroupLayout.PREFERRED_SIZE, 220,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 80, Short.MAX_VALUE)
                    .addComponent(sendMailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22,
                        javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(mobilePhone, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)
                .addComponent(workPhone, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(homePhone, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap()));
    contactPanelLayout.setVerticalGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(contactPanelLayout.createSequentialGroup()
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(homePhone, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(homePhoneLbl))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(workPhone, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(workPhoneLbl))
            .addGap(4, 4, 4)
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(mobilePhone, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(mobilePhoneLbl))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLbl)
                    .addComponent(emailAddress, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(sendMailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
                    javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap()));

    workingHoursPanel.setBackground(new java.awt.Color(255, 213, 197));
    workingHoursPanel
        .setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(""),
            "Consultation Times", javax.swing.border.TitledBorder.LEFT,
            javax.swing.border.TitledBorder.TOP, new java.awt.Font("Arial", 1, 12)));

    // Each time selector and dash label is drawn one point smaller than the default font, so a row
    // of four selectors fits beside its day button.
    mondayStartTimeSelector.setFont(mondayStartTimeSelector.getFont()
        .deriveFont(mondayStartTimeSelector.getFont().getSize() - 1f));
    // These placeholder models are shown only until the first clearPractitionerTimeFields call,
    // whose loadTimeSlots empties each list and refills it from Settings.
    mondayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    dash1.setFont(dash1.getFont().deriveFont(dash1.getFont().getSize() - 1f));
    dash1.setText("-");

    mondayEndTimeSelector.setFont(mondayEndTimeSelector.getFont()
        .deriveFont(mondayEndTimeSelector.getFont().getSize() - 1f));
    mondayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    dash2.setFont(dash2.getFont().deriveFont(dash2.getFont().getSize() - 1f));
    dash2.setText("-");

    mondayStartTime1Selector.setFont(mondayStartTime1Selector.getFont().deriveFont(
        mondayStartTime1Selector.getFont().getSize() - 1f));
    mondayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    mondayEndTime1Selector.setFont(mondayEndTime1Selector.getFont().deriveFont(
        mondayEndTime1Selector.getFont().getSize() - 1f));
    mondayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    tuesdayStartTimeSelector.setFont(tuesdayStartTimeSelector.getFont().deriveFont(
        tuesdayStartTimeSelector.getFont().getSize() - 1f));
    tuesdayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    dash3.setFont(dash3.getFont().deriveFont(dash3.getFont().getSize() - 1f));
    dash3.setText("-");

    tuesdayEndTimeSelector.setFont(tuesdayEndTimeSelector.getFont().deriveFont(
        tuesdayEndTimeSelector.getFont().getSize() - 1f));
    tuesdayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    tuesdayStartTime1Selector.setFont(tuesdayStartTime1Selector.getFont().deriveFont(
        tuesdayStartTime1Selector.getFont().getSize() - 1f));
    tuesdayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    dash4.setFont(dash4.getFont().deriveFont(dash4.getFont().getSize() - 1f));
    dash4.setText("-");

    tuesdayEndTime1Selector.setFont(tuesdayEndTime1Selector.getFont().deriveFont(
        tuesdayEndTime1Selector.getFont().getSize() - 1f));
    tuesdayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    wednesdayEndTime1Selector.setFont(wednesdayEndTime1Selector.getFont().deriveFont(
        wednesdayEndTime1Selector.getFont().getSize() - 1f));
    wednesdayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    wednesdayEndTimeSelector.setFont(wednesdayEndTimeSelector.getFont().deriveFont(
        wednesdayEndTimeSelector.getFont().getSize() - 1f));
    wednesdayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    wednesdayStartTimeSelector.setFont(wednesdayStartTimeSelector.getFont().deriveFont(
        wednesdayStartTimeSelector.getFont().getSize() - 1f));
    wednesdayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    wednesdayStartTime1Selector.setFont(wednesdayStartTime1Selector.getFont().deriveFont(
        wednesdayStartTime1Selector.getFont().getSize() - 1f));
    wednesdayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    dash5.setFont(dash5.getFont().deriveFont(dash5.getFont().getSize() - 1f));
    dash5.setText("-");

    dash6.setFont(dash6.getFont().deriveFont(dash6.getFont().getSize() - 1f));
    dash6.setText("-");

    thursdayEndTimeSelector.setFont(thursdayEndTimeSelector.getFont().deriveFont(
        thursdayEndTimeSelector.getFont().getSize() - 1f));
    thursdayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    dash7.setFont(dash7.getFont().deriveFont(dash7.getFont().getSize() - 1f));
    dash7.setText("-");

    thursdayStartTime1Selector.setFont(thursdayStartTime1Selector.getFont().deriveFont(
        thursdayStartTime1Selector.getFont().getSize() - 1f));
    thursdayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    dash8.setFont(dash8.getFont().deriveFont(dash8.getFont().getSize() - 1f));
    dash8.setText("-");

    thursdayEndTime1Selector.setFont(thursdayEndTime1Selector.getFont().deriveFont(
        thursdayEndTime1Selector.getFont().getSize() - 1f));
    thursdayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    thursdayStartTimeSelector.setFont(thursdayStartTimeSelector.getFont().deriveFont(
        thursdayStartTimeSelector.getFont().getSize() - 1f));
    thursdayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    fridayStartTimeSelector.setFont(fridayStartTimeSelector.getFont().deriveFont(
        fridayStartTimeSelector.getFont().getSize() - 1f));
    fridayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    dash9.setFont(dash9.getFont().deriveFont(dash9.getFont().getSize() - 1f));
    dash9.setText("-");

    fridayStartTime1Selector.setFont(fridayStartTime1Selector.getFont().deriveFont(
        fridayStartTime1Selector.getFont().getSize() - 1f));
    fridayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    dash10.setFont(dash10.getFont().deriveFont(dash10.getFont().getSize() - 1f));
    dash10.setText("-");

    fridayEndTime1Selector.setFont(fridayEndTime1Selector.getFont().deriveFont(
        fridayEndTime1Selector.getFont().getSize() - 1f));
    fridayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    fridayEndTimeSelector.setFont(fridayEndTimeSelector.getFont().deriveFont(
        fridayEndTimeSelector.getFont().getSize() - 1f));
    fridayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    dash11.setFont(dash11.getFont().deriveFont(dash11.getFont().getSize() - 1f));
    dash11.setText("-");

    saturdayEndTimeSelector.setFont(saturdayEndTimeSelector.getFont().deriveFont(
        saturdayEndTimeSelector.getFont().getSize() - 1f));
    saturdayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    saturdayStartTime1Selector.setFont(saturdayStartTime1Selector.getFont().deriveFont(
        saturdayStartTime1Selector.getFont().getSize() - 1f));
    saturdayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    saturdayEndTime1Selector.setFont(saturdayEndTime1Selector.getFont().deriveFont(
        saturdayEndTime1Selector.getFont().getSize() - 1f));
    saturdayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    dash12.setFont(dash12.getFont().deriveFont(dash12.getFont().getSize() - 1f));
    dash12.setText("-");

    saturdayStartTimeSelector.setFont(saturdayStartTimeSelector.getFont().deriveFont(
        saturdayStartTimeSelector.getFont().getSize() - 1f));
    saturdayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    sundayEndTimeSelector.setFont(sundayEndTimeSelector.getFont().deriveFont(
        sundayEndTimeSelector.getFont().getSize() - 1f));
    sundayEndTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "11:00", "11:30", "12:00"
    }));

    dash13.setFont(dash13.getFont().deriveFont(dash13.getFont().getSize() - 1f));
    dash13.setText("-");

    sundayStartTime1Selector.setFont(sundayStartTime1Selector.getFont().deriveFont(
        sundayStartTime1Selector.getFont().getSize() - 1f));
    sundayStartTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "12:30", "13:00", "13:30", "14:00"
    }));

    sundayEndTime1Selector.setFont(sundayEndTime1Selector.getFont().deriveFont(
        sundayEndTime1Selector.getFont().getSize() - 1f));
    sundayEndTime1Selector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "16:00", "16:30", "17:00"
    }));

    dash14.setFont(dash14.getFont().deriveFont(dash14.getFont().getSize() - 1f));
    dash14.setText("-");

    sundayStartTimeSelector.setFont(sundayStartTimeSelector.getFont().deriveFont(
        sundayStartTimeSelector.getFont().getSize() - 1f));
    sundayStartTimeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
    {
        "9:00", "9:30", "10:00"
    }));

    mondayRb.setBackground(new java.awt.Color(255, 213, 197));
    mondayRb.setText("Mon");

    tuesdayRb.setBackground(new java.awt.Color(255, 213, 197));
    tuesdayRb.setText("Tue");

    wednesdayRb.setBackground(new java.awt.Color(255, 213, 197));
    wednesdayRb.setText("Wed");

    thursdayRb.setBackground(new java.awt.Color(255, 213, 197));
    thursdayRb.setText("Thu");

    fridayRb.setBackground(new java.awt.Color(255, 213, 197));
    fridayRb.setText("Fri");

    saturdayRb.setBackground(new java.awt.Color(255, 213, 197));
    saturdayRb.setText("Sat");

    sundayRb.setBackground(new java.awt.Color(255, 213, 197));
    sundayRb.setText("Sun");

    javax.swing.GroupLayout workingHoursPanelLayout = new javax.swing.GroupLayout(workingHoursPanel);
    workingHoursPanel.setLayout(workingHoursPanelLayout);
    // Each row shows a day button, then the first session as start, dash and end, then the second
    // session the same way. The rows are declared out of day order here, but the vertical group
    // places them Monday to Sunday.
    workingHoursPanelLayout
        .setHorizontalGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(workingHoursPanelLayout.createSequentialGroup()
                .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sundayRb, javax.swing.GroupLayout.Alignment.TRAILING,
                        javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(saturdayRb, javax.swing.GroupLayout.PREFERRED_SIZE, 51,
                            javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(workingHoursPanelLayout.createParallelGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(fridayRb, javax.swing.GroupLayout.Alignment.LEADING,
                                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addComponent(tuesdayRb, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(wednesdayRb, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mondayRb, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(thursdayRb, javax.swing.GroupLayout.PREFERRED_SIZE, 51,
                                javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(wednesdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(thursdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(fridayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash10)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(saturdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash12)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash11)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(sundayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash14)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash13)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(tuesdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(mondayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 68,
                            javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dash2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE)));
    // All 28 selectors share one width, the largest preferred width among them, so none is
    // narrower than the 68 pixels given to Monday's start selector and the columns line up across
    // days.
    workingHoursPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]
    {
        fridayEndTime1Selector, fridayEndTimeSelector, fridayStartTime1Selector, fridayStartTimeSelector,
        mondayEndTime1Selector, mondayEndTimeSelector, mondayStartTime1Selector, mondayStartTimeSelector,
        saturdayEndTime1Selector, saturdayEndTimeSelector, saturdayStartTime1Selector, saturdayStartTimeSelector,
        sundayEndTime1Selector, sundayEndTimeSelector, sundayStartTime1Selector, sundayStartTimeSelector,
        thursdayEndTime1Selector, thursdayEndTimeSelector, thursdayStartTime1Selector, thursdayStartTimeSelector,
        tuesdayEndTime1Selector, tuesdayEndTimeSelector, tuesdayStartTime1Selector, tuesdayStartTimeSelector,
        wednesdayEndTime1Selector, wednesdayEndTimeSelector, wednesdayStartTime1Selector,
        wednesdayStartTimeSelector
    });

    // Each day row is centre-aligned, so the day button, selectors and dashes share a midline;
    // rows are separated by related gaps, with a stretchable zero gap after Sunday.
    workingHoursPanelLayout.setVerticalGroup(workingHoursPanelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(workingHoursPanelLayout.createSequentialGroup()
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(mondayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash1)
                .addComponent(mondayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash2)
                .addComponent(mondayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(mondayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(mondayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(tuesdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash3)
                .addComponent(tuesdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(tuesdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash4)
                .addComponent(tuesdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(tuesdayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(wednesdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(wednesdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(wednesdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(wednesdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash5)
                .addComponent(dash6)
                .addComponent(wednesdayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(thursdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash7)
                .addComponent(thursdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash8)
                .addComponent(thursdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(thursdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(thursdayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(fridayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(fridayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(fridayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash9)
                .addComponent(dash10)
                .addComponent(fridayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(fridayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(dash11)
                .addComponent(saturdayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(saturdayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(saturdayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash12)
                .addComponent(saturdayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(saturdayRb))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(workingHoursPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(sundayEndTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash13)
                .addComponent(sundayStartTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(sundayEndTime1Selector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dash14)
                .addComponent(sundayStartTimeSelector, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(sundayRb))
            .addGap(0, 0, Short.MAX_VALUE)));

    modalitiesPanel.setBackground(new java.awt.Color(255, 213, 197));
    modalitiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
        javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.LEFT,
            javax.swing.border.TitledBorder.TOP),
        "Modalities", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12)));

    // Word wrapping with one column means the text wraps at word breaks to the scroll pane's width
    // instead of scrolling sideways.
    modalities.setEditable(false);
    modalities.setColumns(1);
    modalities.setLineWrap(true);
    modalities.setRows(5);
    modalities.setWrapStyleWord(true);
    modalitiesScrollPane.setViewportView(modalities);

    javax.swing.GroupLayout modalitiesPanelLayout = new javax.swing.GroupLayout(modalitiesPanel);
    modalitiesPanel.setLayout(modalitiesPanelLayout);
    // The modalities box is at least 424 wide and 75 tall and can grow in both directions.
    modalitiesPanelLayout
        .setHorizontalGroup(modalitiesPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 424, Short.MAX_VALUE)
            .addGroup(modalitiesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(modalitiesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)));
    modalitiesPanelLayout.setVerticalGroup(modalitiesPanelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 75, Short.MAX_VALUE).addGroup(
        modalitiesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
            modalitiesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)));

    javax.swing.GroupLayout practitionerInfoPanelLayout = new javax.swing.GroupLayout(practitionerInfoPanel);
    practitionerInfoPanel.setLayout(practitionerInfoPanelLayout);
    // All four sub-panels share one column and stretch to the widest of them.
    practitionerInfoPanelLayout.setHorizontalGroup(practitionerInfoPanelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addComponent(namePanel, javax.swing.GroupLayout.DEFAULT_SIZE,
        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(contactPanel,
        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
        workingHoursPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(modalitiesPanel,
        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    // Name, contacts, times and modalities are stacked with no gaps between them, followed by 67
    // pixels of empty space below.
    practitionerInfoPanelLayout.setVerticalGroup(practitionerInfoPanelLayout
        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            practitionerInfoPanelLayout.createSequentialGroup()
                .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(contactPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(workingHoursPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)
                .addComponent(modalitiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(67, 67, 67)));

    javax.swing.GroupLayout practitionerListPanelLayout = new javax.swing.GroupLayout(practitionerListPanel);
    practitionerListPanel.setLayout(practitionerListPanelLayout);
    // The info panel is right-aligned after a gap of at least 314, and the list scroll pane is
    // fixed at 312 wide from the left edge. Both sit in one parallel group, so those two extra
    // pixels keep the info panel clear of the list.
    practitionerListPanelLayout
        .setHorizontalGroup(practitionerListPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                javax.swing.GroupLayout.Alignment.TRAILING,
                practitionerListPanelLayout.createSequentialGroup().addContainerGap(314, Short.MAX_VALUE).addComponent(
                    practitionerInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(31, 31, 31))
            .addGroup(
                practitionerListPanelLayout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(
                        practitionerListPanelLayout.createSequentialGroup().addComponent(practitionerScrollPane,
                            javax.swing.GroupLayout.PREFERRED_SIZE, 312, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 403, Short.MAX_VALUE))));
    // Both the info panel and the list start at the top; the list is fixed at 570 tall whatever
    // the height of the info panel.
    practitionerListPanelLayout.setVerticalGroup(practitionerListPanelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addComponent(practitionerInfoPanel,
        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
        javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(
        practitionerListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            practitionerListPanelLayout.createSequentialGroup().addComponent(practitionerScrollPane,
                javax.swing.GroupLayout.PREFERRED_SIZE, 570, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0,
                Short.MAX_VALUE))));

    // The outer panel holds only practitionerListPanel, at its preferred size in both directions.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
        practitionerListPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
        javax.swing.GroupLayout.PREFERRED_SIZE));
    layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
        practitionerListPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
        javax.swing.GroupLayout.PREFERRED_SIZE));
  }

  private void practitionerTableMouseMoved(java.awt.event.MouseEvent evt)
  {
  }

  /**
   * The mode is stored on the panel and then passed on, so currentMode records the last popup
   * choice until the next row selection resets it to View.
   */
  private void viewPractitionerPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt)
  {
    currentMode = Mode.View;
    administrationGUI.showPractitionerDetailsPanel(currentMode);
  }

  private void editPractitionerPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt)
  {
    currentMode = Mode.Edit;
    administrationGUI.showPractitionerDetailsPanel(currentMode);
  }

  /**
   * The same path as any other delete: the future-appointment check and the confirmation dialog
   * both apply to the practitioner the popup was opened for.
   */
  private void deletePractitionerPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt)
  {
    delete();
  }

  private void practitionerTableMouseReleased(java.awt.event.MouseEvent evt)
  {
    processMouseRelease(evt);
  }

  private void practitionerTableMouseClicked(java.awt.event.MouseEvent evt)
  {
    processMouseClick(evt);
  }

  private void sendMailButtonActionPerformed(java.awt.event.ActionEvent evt)
  {
    processSendMailButton();
  }

  /**
   * Presses share processMouseClick with clicks, so a row is selected as soon as the button goes
   * down, before the release or the click is reported.
   */
  private void practitionerTableMousePressed(java.awt.event.MouseEvent evt)
  {
    processMouseClick(evt);
  }

  /**
   * Component fields created by initComponents. They are null until the constructor has run it,
   * and they are public, so code outside the class can reach any control directly.
   */
  public javax.swing.JMenuItem deletePractitionerPopupMenuItem;
  public javax.swing.JLabel dash1;
  public javax.swing.JLabel dash10;
  public javax.swing.JLabel dash11;
  public javax.swing.JLabel dash12;
  public javax.swing.JLabel dash13;
  public javax.swing.JLabel dash14;
  public javax.swing.JLabel dash2;
  public javax.swing.JLabel dash3;
  public javax.swing.JLabel dash4;
  public javax.swing.JLabel dash5;
  public javax.swing.JLabel dash6;
  public javax.swing.JLabel dash7;
  public javax.swing.JLabel dash8;
  public javax.swing.JLabel dash9;
  public javax.swing.JMenuItem editPractitionerPopupMenuItem;
  public javax.swing.JPanel contactPanel;
  public javax.swing.JLabel emailLbl;
  public javax.swing.JTextField firstName;
  public javax.swing.JTextField emailAddress;
  public javax.swing.JLabel firstNameLbl;
  /**
   * Raw JComboBox fields, although initComponents creates them with the diamond form;
   * loadTimeSlots fills them with a blank String plus whatever objects Settings returns.
   */
  public javax.swing.JComboBox fridayEndTime1Selector;
  public javax.swing.JComboBox fridayEndTimeSelector;
  public javax.swing.JRadioButton fridayRb;
  public javax.swing.JComboBox fridayStartTime1Selector;
  public javax.swing.JComboBox fridayStartTimeSelector;
  public javax.swing.JTextField homePhone;
  public javax.swing.JLabel homePhoneLbl;
  public javax.swing.JTextField mobilePhone;
  public javax.swing.JLabel mobilePhoneLbl;
  /**
   * Holds the comma-joined modality names written by setPractitionerFields.
   * clearPractitionerFields leaves it unchanged.
   */
  public javax.swing.JTextArea modalities;
  public javax.swing.JPanel modalitiesPanel;
  public javax.swing.JScrollPane modalitiesScrollPane;
  public javax.swing.JComboBox mondayEndTime1Selector;
  public javax.swing.JComboBox mondayEndTimeSelector;
  public javax.swing.JRadioButton mondayRb;
  public javax.swing.JComboBox mondayStartTime1Selector;
  public javax.swing.JComboBox mondayStartTimeSelector;
  public javax.swing.JPanel namePanel;
  public javax.swing.JPanel practitionerInfoPanel;
  public javax.swing.JPanel practitionerListPanel;
  public javax.swing.JTextField practitionerNumber;
  public javax.swing.JLabel practitionerNumberLbl;
  public javax.swing.JPopupMenu practitionerPopupMenu;
  public javax.swing.JScrollPane practitionerScrollPane;
  /**
   * The one table both the mouse handlers and the shared selection listener act on;
   * getPractitionerTable hands out this same reference.
   */
  public javax.swing.JTable practitionerTable;
  public javax.swing.JComboBox saturdayEndTime1Selector;
  public javax.swing.JComboBox saturdayEndTimeSelector;
  public javax.swing.JRadioButton saturdayRb;
  public javax.swing.JComboBox saturdayStartTime1Selector;
  public javax.swing.JComboBox saturdayStartTimeSelector;
  public javax.swing.JButton sendMailButton;
  public javax.swing.JComboBox sundayEndTime1Selector;
  public javax.swing.JComboBox sundayEndTimeSelector;
  public javax.swing.JRadioButton sundayRb;
  public javax.swing.JComboBox sundayStartTime1Selector;
  public javax.swing.JComboBox sundayStartTimeSelector;
  public javax.swing.JTextField surname;
  public javax.swing.JLabel surnameLbl;
  public javax.swing.JComboBox thursdayEndTime1Selector;
  public javax.swing.JComboBox thursdayEndTimeSelector;
  public javax.swing.JRadioButton thursdayRb;
  public javax.swing.JComboBox thursdayStartTime1Selector;
  public javax.swing.JComboBox thursdayStartTimeSelector;
  public javax.swing.JComboBox tuesdayEndTime1Selector;
  public javax.swing.JComboBox tuesdayEndTimeSelector;
  public javax.swing.JRadioButton tuesdayRb;
  public javax.swing.JComboBox tuesdayStartTime1Selector;
  public javax.swing.JComboBox tuesdayStartTimeSelector;
  public javax.swing.JMenuItem viewPractitionerPopupMenuItem;
  public javax.swing.JComboBox wednesdayEndTime1Selector;
  public javax.swing.JComboBox wednesdayEndTimeSelector;
  public javax.swing.JRadioButton wednesdayRb;
  public javax.swing.JComboBox wednesdayStartTime1Selector;
  public javax.swing.JComboBox wednesdayStartTimeSelector;
  public javax.swing.JTextField workPhone;
  public javax.swing.JLabel workPhoneLbl;
  public javax.swing.JPanel workingHoursPanel;
}
