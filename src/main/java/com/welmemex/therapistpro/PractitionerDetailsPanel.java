/*
 * Shows one practitioner's record in a Swing form and writes edits back: contact details, two
 * addresses, status, twenty health-fund and provider-number pairs, a two-session weekly schedule
 * and the linked modalities. showPanel copies a Practitioner into the widgets, rebuilds the time
 * combos from Settings and allows editing only in Add and Edit modes. validateInput and save are
 * separate public calls; save copies the widgets back and inserts or updates according to the
 * mode. The loadingSelectors and loadingModalities flags mark changes made from code, so the item
 * and selection handlers ignore them. In Edit mode a right-click menu on the modality table opens
 * an add panel or deletes the last loaded link.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Every widget is a public field that initComponents builds once, in the constructor. The methods
 * share state through currentPractitioner and currentMode, which only the showPanel overloads set.
 * save, deleteModality and processAddModalityButton read currentPractitioner without a null check,
 * so one of the showPanel overloads must run before any of them is reached.
 */
public class PractitionerDetailsPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    
    /**
     * Decides between an editable form (Add, Edit) and a read-only one, and in save between insert
     * and update. Only showPanel(practitioner, mode) and save assign it, so it is null until the
     * two-argument showPanel has run once. Until then the switch statements in
     * setPractitionerTimeFields, enablePractitionerFields and save throw NullPointerException, as
     * Java does for a switch on a null enum.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * True while this class changes the day radios or the status combo from code.
     * processDaySelectors and statusSelectorItemStateChanged return early while it is set, so
     * loading a record neither toggles combo enablement half way nor calls
     * setPractitionerTimeFields again. It is a boxed Boolean but is only tested with the !
     * operator, which unboxes it.
     */
    private Boolean loadingSelectors = false;
    /**
     * True only while one of the modal JOptionPane dialogs in validateInput or deleteModality is
     * on screen. Each dialog call sets it before the call and clears it after, because
     * showMessageDialog and showOptionDialog block until the user closes them.
     */
    private Boolean dialogOpen = false;
    /**
     * The record on display. showPanel copies it into the widgets, and save copies the widgets
     * back into this same object before insert or update, so the object holds edited values after
     * save whatever the outcome.
     */
    private Practitioner currentPractitioner;
    /**
     * The link record for the most recent table selection, set by selectModality, and the one
     * deleteModality removes. After refreshPractitionerModalitiesTable it refers to row 0 even
     * though no row looks selected. When the table is empty it keeps whatever it held before.
     */
    private PractitionerModality currentPractitionerModality;
    /**
     * The Modality built from currentPractitionerModality's modality number, or from the selector
     * name in processAddModalityButton. deleteModality shows its name in the confirmation text.
     */
    private Modality currentModality;
    /**
     * Replaced on every refresh with a new wrapper around the same JTable. selectModality asks it
     * for the selected row's number, and the add and delete paths tell it about changes they
     * store.
     */
    private PractitionerModalitiesListTable practitionerModalitiesListTable;
    /**
     * True only inside refreshPractitionerModalitiesTable, so the list-selection listener ignores
     * the selection changes that method makes itself.
     */
    private boolean loadingModalities = false;
    /**
     * A single instance for the life of the panel. removeListSelectionListener matches by object
     * identity, so only this same reference can be taken off before it is added again on each
     * refresh.
     */
    private final ModalityListSelectionListener modalitySelectionListener = new ModalityListSelectionListener();
    /**
     * Reassigned for each text field in initComponents, so it ends up holding only the LGSCutPaste
     * built for postcodePostal.
     */
    private LGSCutPaste cutPasteMenu;
    
    public PractitionerDetailsPanel() {
        // Builds the widgets but loads no data. Until showPanel runs, the form shows designer
        // placeholders such as the sample times and the Health Fund N texts.
        initComponents();
    }
    
    public void showPanel(Practitioner practitioner) {
        // Keeps the mode set by an earlier call, so moving to another practitioner stays in the
        // same Add, Edit or View mode. On a panel that has never had a mode, currentMode is still
        // null at this point.
        Log.debug("PractitionerDetailsPanel.showPanel(practitioner)");
        
        currentPractitioner = practitioner;
        showPanel();
    }
    
    public void showPanel(Practitioner practitioner, TherapistConstants.Mode mode) {
        Log.debug("PractitionerDetailsPanel.showPanel(practitioner,mode)");
        
        // The mode is stored before the load because every later step reads it:
        // setPractitionerTimeFields and enablePractitionerFields for edit rights, and
        // populateHealthFundFields for the Add-mode defaults.
        currentMode = mode;
        currentPractitioner = practitioner;
        showPanel();
    }
    
    public void showPanel() {
        // Loads in a fixed order: the text fields, the modality table, caret resets, status, then
        // the schedule, enablement and health funds. enablePractitionerFields must follow
        // setPractitionerTimeFields, because it disables the time combos of each day whose radio
        // setPractitionerTimeFields has just left unticked.
        Log.debug("PractitionerDetailsPanel.showPanel");
        
        practitionerDetailsPanel.setVisible(true);
        
        // Raised before the status combo is set further down. Otherwise
        // statusSelectorItemStateChanged would run processPractitionerStatusChange in the middle
        // of the load; setPractitionerTimeFields is called explicitly afterwards instead.
        loadingSelectors = true;
        
        // Turns the practitioner number into text. The field is always read-only, and
        // validateInput reads it back as the id for the duplicate check, with an empty field
        // meaning 0.
        practitionerNumber.setText(Integer.valueOf(currentPractitioner.getPractitionerNumber()).toString());
        // Each stored value goes into its field as it stands. The field order here matches the
        // reads in save, which writes the same fields back one for one.
        city.setText(currentPractitioner.getCity());
        cityPostal.setText(currentPractitioner.getCityPostal());
        emailAddress.setText(currentPractitioner.getEmailAddress());
        firstName.setText(currentPractitioner.getFirstName());
        homePhone.setText(currentPractitioner.getHomePhone());
        mobilePhone.setText(currentPractitioner.getMobilePhone());
        postcode.setText(currentPractitioner.getPostcode());
        postcodePostal.setText(currentPractitioner.getPostcodePostal());
        state.setText(currentPractitioner.getState());
        statePostal.setText(currentPractitioner.getStatePostal());
        streetLine1.setText(currentPractitioner.getStreet1());
        streetLine1Postal.setText(currentPractitioner.getStreet1Postal());
        streetLine2.setText(currentPractitioner.getStreet2());
        streetLine2Postal.setText(currentPractitioner.getStreet2Postal());
        workPhone.setText(currentPractitioner.getWorkPhone());
        surname.setText(currentPractitioner.getSurname());
        // Rebuilt on every load so the list matches the database for this practitioner; it also
        // resets the current modality link and returns the list view from any open add panel.
        refreshPractitionerModalitiesTable();
        
        // setText leaves each caret at the end of the new text, so a long value in a narrow field
        // would show its tail. Moving every caret to 0 shows the start of each value instead.
        city.setCaretPosition(0);
        cityPostal.setCaretPosition(0);
        emailAddress.setCaretPosition(0);
        firstName.setCaretPosition(0);
        homePhone.setCaretPosition(0);
        mobilePhone.setCaretPosition(0);
        postcode.setCaretPosition(0);
        postcodePostal.setCaretPosition(0);
        state.setCaretPosition(0);
        statePostal.setCaretPosition(0);
        streetLine1.setCaretPosition(0);
        streetLine1Postal.setCaretPosition(0);
        streetLine2.setCaretPosition(0);
        streetLine2Postal.setCaretPosition(0);
        workPhone.setCaretPosition(0);
        practitionerNumber.setCaretPosition(0);
        surname.setCaretPosition(0);
        
        // Leaves keyboard focus in the surname field after the load; validateInput moves it to the
        // first missing name when a check fails.
        surname.requestFocus();
        
        // Maps the stored one-letter status to a combo entry, ignoring case: "A" gives Active, "I"
        // gives Inactive, and any other code, such as the "L" that save writes, gives On Leave. A
        // null status throws NullPointerException at equalsIgnoreCase. The label text must match
        // the combo model exactly, or setSelectedItem keeps the old selection.
        if (currentPractitioner.getStatus().equalsIgnoreCase("A")) {
            statusSelector.setSelectedItem("Active");
        } else {
            if (currentPractitioner.getStatus().equalsIgnoreCase("I")) {
                statusSelector.setSelectedItem("Inactive");
            } else {
                statusSelector.setSelectedItem("On Leave");
            }
        }
        
        // Cleared here, once the status change above is done. setPractitionerTimeFields raises and
        // lowers the flag itself, and later user edits must reach the handlers.
        loadingSelectors = false;
        
        setPractitionerTimeFields();
        
        enablePractitionerFields();
        
        // Runs last; only its Add-mode test depends on currentMode, and nothing it sets affects
        // the schedule or enablement above.
        populateHealthFundFields();
    }
    
    /**
     * Rebuilds the modality table for the current practitioner and resets the current link. If
     * there are rows, the first is selected just long enough for selectModality to load it, and
     * then the highlight is cleared. So after a refresh currentPractitionerModality and
     * currentModality describe row 0 while ModalitySelected reports false. With no rows, both keep
     * their previous values.
     */
    private void refreshPractitionerModalitiesTable() {
        
        // The list is queried by the practitioner number that currentPractitioner holds now.
        PractitionerModalityList list = new PractitionerModalityList(currentPractitioner.getPractitionerNumber());
        
        // Raised before any selection change below, because clearSelection and
        // setSelectionInterval fire valueChanged. The listener returns early while this is true,
        // and selectModality is called directly where it is wanted.
        loadingModalities = true;
        
        practitionerModalitiesListTable = new PractitionerModalitiesListTable(practitionerModalityTable, list);
        
        practitionerModalityTable.clearSelection();
        // Removing the header from the table and clearing the scroll pane's column header view
        // together leave a headerless single-column list; the scroll pane keeps the header it
        // installed unless it is cleared there as well.
        practitionerModalityTable.setTableHeader(null);
        practitionerModalitiesScrollPane.setColumnHeaderView(null);
        
        ListSelectionModel listSelectionModel = practitionerModalityTable.getSelectionModel();
        
        listSelectionModel.setLeadSelectionIndex(0);
        // The same listener instance is removed and added again on every refresh, so it is
        // registered only once.
        listSelectionModel.removeListSelectionListener(modalitySelectionListener);
        listSelectionModel.addListSelectionListener(modalitySelectionListener);
        
        // setSelectionInterval(0, 0) makes ModalitySelected true, which selectModality requires
        // before it reads the row. The guard skips all of this for a practitioner with no links.
        if (practitionerModalityTable.getRowCount() > 0) {
            listSelectionModel.setSelectionInterval(0, 0);
            
            selectModality();
        }
        
        // Removes the highlight again. The current link fields keep the row-0 values loaded just
        // above.
        listSelectionModel.clearSelection();
        
        // Lowered only after the last programmatic selection change, so user selections from here
        // on reach selectModality through the listener.
        loadingModalities = false;
        
        // The scroll pane and the add panel fill the same layered-pane area, so the visible one is
        // chosen here. Each refresh returns to the list view, which also closes an add panel
        // opened by addModality.
        practitionerModalitiesScrollPane.setVisible(true);
        addPractitionerModalityPanel.setVisible(false);
        
    }

    /**
     * Loads the link for a row the user selects. It skips intermediate events while a selection is
     * still being dragged (getValueIsAdjusting) and any change made while
     * refreshPractitionerModalitiesTable is running, then calls selectModality for the final
     * selection.
     */
    private class ModalityListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }

            if (loadingModalities) {
                return;
            }

            Log.debug("PractitionerDetailsPanel.ModalityListSelectionListener");

            selectModality();
        }
    }
    
    /**
     * Turns the selected row into the two current records: the row's number string from the
     * wrapper is parsed and used to construct a PractitionerModality, whose modality number then
     * constructs the Modality. With an empty table or no selection it returns and leaves both
     * fields as they were.
     */
    private void selectModality() {
        Log.debug("PractitionerDetailsPanel.selectModality");
        
		if (!ModalitySelected()) {
            return;
        }
		
        String selectedNumber = practitionerModalitiesListTable.getModalityNumber();
        
        // Integer.parseInt accepts only a decimal integer string such as "17". Anything else,
        // including an empty string, throws NumberFormatException, which leaves the previous
        // current link in place.
        int ID = Integer.parseInt(selectedNumber);
        currentPractitionerModality = new PractitionerModality(ID);
        
        currentModality = new Modality(currentPractitionerModality.getModalityNumber());
    }
    
    /**
     * Fills the twenty health-fund name fields and their provider-number fields from
     * currentPractitioner. In Add mode an empty stored name falls back to the matching Settings
     * value, so a new record starts with the practice's configured names. In Edit and View an
     * empty name stays empty. Provider numbers never take defaults. Every name getter must return
     * a non-null String, because isEmpty on null throws NullPointerException.
     */
    private void populateHealthFundFields() {
        
        Log.debug("PractitionerDetailsPanel.populateHealthFundFields");
        // healthFundPanel healthFund fields 
        // If new practitioner then set the health fund name according to the setting
        if (currentPractitioner.getHealthFund1().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund1.setText(Settings.getHealthFundID01() );
        else
            healthFund1.setText(currentPractitioner.getHealthFund1());
        // The same rule repeats for slots 2 to 20, pairing getHealthFundN with
        // Settings.getHealthFundIDN. Example: in Add mode, with getHealthFund2() returning "", the
        // field shows Settings.getHealthFundID02(); if a name is stored, that name is shown in
        // every mode.
        if (currentPractitioner.getHealthFund2().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund2.setText(Settings.getHealthFundID02() );
        else
            healthFund2.setText(currentPractitioner.getHealthFund2());
        if (currentPractitioner.getHealthFund3().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund3.setText(Settings.getHealthFundID03() );
        else
            healthFund3.setText(currentPractitioner.getHealthFund3());
        if (currentPractitioner.getHealthFund4().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund4.setText(Settings.getHealthFundID04() );
        else
            healthFund4.setText(currentPractitioner.getHealthFund4());
        if (currentPractitioner.getHealthFund5().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund5.setText(Settings.getHealthFundID05() );
        else
            healthFund5.setText(currentPractitioner.getHealthFund5());
        if (currentPractitioner.getHealthFund6().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund6.setText(Settings.getHealthFundID06() );
        else
            healthFund6.setText(currentPractitioner.getHealthFund6());
        if (currentPractitioner.getHealthFund7().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund7.setText(Settings.getHealthFundID07() );
        else
            healthFund7.setText(currentPractitioner.getHealthFund7());
        if (currentPractitioner.getHealthFund8().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund8.setText(Settings.getHealthFundID08() );
        else
            healthFund8.setText(currentPractitioner.getHealthFund8());
        if (currentPractitioner.getHealthFund9().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund9.setText(Settings.getHealthFundID09() );
        else
            healthFund9.setText(currentPractitioner.getHealthFund9());
        if (currentPractitioner.getHealthFund10().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund10.setText(Settings.getHealthFundID10() );
        else
            healthFund10.setText(currentPractitioner.getHealthFund10());
        if (currentPractitioner.getHealthFund11().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund11.setText(Settings.getHealthFundID11() );
        else
            healthFund11.setText(currentPractitioner.getHealthFund11());
        if (currentPractitioner.getHealthFund12().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund12.setText(Settings.getHealthFundID12() );
        else
            healthFund12.setText(currentPractitioner.getHealthFund12());
        if (currentPractitioner.getHealthFund13().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund13.setText(Settings.getHealthFundID13() );
        else
            healthFund13.setText(currentPractitioner.getHealthFund13());
        if (currentPractitioner.getHealthFund14().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund14.setText(Settings.getHealthFundID14() );
        else
            healthFund14.setText(currentPractitioner.getHealthFund14());
        if (currentPractitioner.getHealthFund15().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund15.setText(Settings.getHealthFundID15() );
        else
            healthFund15.setText(currentPractitioner.getHealthFund15());
        if (currentPractitioner.getHealthFund16().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund16.setText(Settings.getHealthFundID16() );
        else
            healthFund16.setText(currentPractitioner.getHealthFund16());
        if (currentPractitioner.getHealthFund17().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund17.setText(Settings.getHealthFundID17() );
        else
            healthFund17.setText(currentPractitioner.getHealthFund17());
        if (currentPractitioner.getHealthFund18().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund18.setText(Settings.getHealthFundID18() );
        else
            healthFund18.setText(currentPractitioner.getHealthFund18());
        if (currentPractitioner.getHealthFund19().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund19.setText(Settings.getHealthFundID19() );
        else
            healthFund19.setText(currentPractitioner.getHealthFund19());
        if (currentPractitioner.getHealthFund20().isEmpty() && currentMode == TherapistConstants.Mode.Add) 
            healthFund20.setText(Settings.getHealthFundID20() );
        else
            healthFund20.setText(currentPractitioner.getHealthFund20());
        
        // Each of the twenty rows is made visible and given its provider number, even when both
        // values are empty. Another slot would need its own field pair here, in save, in
        // enablePractitionerFields and in initComponents.
        healthFund1.setVisible(true);
        providerNumber1.setVisible(true);
        providerNumber1.setText(currentPractitioner.getHealthFund1ProviderNumber());

        healthFund2.setVisible(true);
        providerNumber2.setVisible(true);
        providerNumber2.setText(currentPractitioner.getHealthFund2ProviderNumber());

        healthFund3.setVisible(true);
        providerNumber3.setVisible(true);
        providerNumber3.setText(currentPractitioner.getHealthFund3ProviderNumber());

        healthFund4.setVisible(true);
        providerNumber4.setVisible(true);
        providerNumber4.setText(currentPractitioner.getHealthFund4ProviderNumber());

        healthFund5.setVisible(true);
        providerNumber5.setVisible(true);
        providerNumber5.setText(currentPractitioner.getHealthFund5ProviderNumber());

        healthFund6.setVisible(true);
        providerNumber6.setVisible(true);
        providerNumber6.setText(currentPractitioner.getHealthFund6ProviderNumber());

        healthFund7.setVisible(true);
        providerNumber7.setVisible(true);
        providerNumber7.setText(currentPractitioner.getHealthFund7ProviderNumber());

        healthFund8.setVisible(true);
        providerNumber8.setVisible(true);
        providerNumber8.setText(currentPractitioner.getHealthFund8ProviderNumber());

        healthFund9.setVisible(true);
        providerNumber9.setVisible(true);
        providerNumber9.setText(currentPractitioner.getHealthFund9ProviderNumber());

        healthFund10.setVisible(true);
        providerNumber10.setVisible(true);
        providerNumber10.setText(currentPractitioner.getHealthFund10ProviderNumber());

        healthFund11.setVisible(true);
        providerNumber11.setVisible(true);
        providerNumber11.setText(currentPractitioner.getHealthFund11ProviderNumber());

        healthFund12.setVisible(true);
        providerNumber12.setVisible(true);
        providerNumber12.setText(currentPractitioner.getHealthFund12ProviderNumber());

        healthFund13.setVisible(true);
        providerNumber13.setVisible(true);
        providerNumber13.setText(currentPractitioner.getHealthFund13ProviderNumber());

        healthFund14.setVisible(true);
        providerNumber14.setVisible(true);
        providerNumber14.setText(currentPractitioner.getHealthFund14ProviderNumber());

        healthFund15.setVisible(true);
        providerNumber15.setVisible(true);
        providerNumber15.setText(currentPractitioner.getHealthFund15ProviderNumber());

        healthFund16.setVisible(true);
        providerNumber16.setVisible(true);
        providerNumber16.setText(currentPractitioner.getHealthFund16ProviderNumber());

        healthFund17.setVisible(true);
        providerNumber17.setVisible(true);
        providerNumber17.setText(currentPractitioner.getHealthFund17ProviderNumber());

        healthFund18.setVisible(true);
        providerNumber18.setVisible(true);
        providerNumber18.setText(currentPractitioner.getHealthFund18ProviderNumber());

        healthFund19.setVisible(true);
        providerNumber19.setVisible(true);
        providerNumber19.setText(currentPractitioner.getHealthFund19ProviderNumber());

        healthFund20.setVisible(true);
        providerNumber20.setVisible(true);
        providerNumber20.setText(currentPractitioner.getHealthFund20ProviderNumber());

    }
    
    /**
     * Rebuilds the weekly schedule from currentPractitioner and the practice settings.
     * clearPractitionerTimeFields first refills every time combo and resets the radios. Each day's
     * radio is then set from the practitioner's availability string, but only for days the
     * practice opens. The four times of each ticked day are then selected, and all 28 combos are
     * enabled or disabled by mode alone; enablePractitionerFields later disables the combos of
     * unticked days.
     */
    private void setPractitionerTimeFields() {
        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields entry");
        
        // Add and Edit allow editing; View and any other mode give a read-only schedule. A null
        // currentMode throws NullPointerException at this switch.
        boolean enableEdit = true;
        
        switch (currentMode) {
            case Add:
            case Edit:
                enableEdit = true;
                break;
            default:
                enableEdit = false;
                break;
        }
        
        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields calling clearPractitionerTimeFields");
        // Refills the combos before any stored time is selected. setSelectedItem can only pick an
        // item that is already in the list, so the loads must come first.
        clearPractitionerTimeFields();
        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields back from clearPractitionerTimeFields");
        // clearPractitionerTimeFields lowers the flag on return, so it is raised again here.
        // Without it, each setSelected below would reach processDaySelectors and enable combos by
        // radio state alone.
        loadingSelectors = true;

        // Seven characters, index 0 for Monday through index 6 for Sunday, with "1" meaning
        // available; save writes the same layout. Example: "1101100" marks Monday, Tuesday,
        // Thursday and Friday. A null string throws NullPointerException, and one too short for an
        // open day's index makes substring throw StringIndexOutOfBoundsException.
        String practitionerDaysAvailable = currentPractitioner.getDaysAvailable();
        
        // Uses the same order, 0 for Monday to 6 for Sunday, and needs at least seven entries. A
        // closed practice day overrides the practitioner's flag: its radio stays unticked and
        // disabled in every mode.
        boolean[] practiceDaysOpen = Settings.getPracticeOpeningDays();
        
        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields practice days open=" + Arrays.toString(practiceDaysOpen));
        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields practitioner days=" + practitionerDaysAvailable);
        
        // Open day: the radio takes the practitioner's flag and is enabled only in edit modes.
        // Closed day: it is disabled and unticked, so a stored "1" for that day is lost on the
        // next save.
        if (practiceDaysOpen[0]) {
            mondayRb.setSelected(practitionerDaysAvailable.substring(0, 1).equals("1"));
            mondayRb.setEnabled(enableEdit);
        } else {
            mondayRb.setEnabled(false);
            mondayRb.setSelected(false);
        }

        if (practiceDaysOpen[1]) {
            tuesdayRb.setSelected(practitionerDaysAvailable.substring(1, 2).equals("1"));
            tuesdayRb.setEnabled(enableEdit);
        } else {
            tuesdayRb.setEnabled(false);
            tuesdayRb.setSelected(false);
        }
        
        if (practiceDaysOpen[2]) {
            wednesdayRb.setSelected(practitionerDaysAvailable.substring(2, 3).equals("1"));
            wednesdayRb.setEnabled(enableEdit);
        } else {
            wednesdayRb.setEnabled(false);
            wednesdayRb.setSelected(false);
        }

        Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields practiceDaysOpen[3]=" + practiceDaysOpen[3]);
        if (practiceDaysOpen[3]) {
            Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields practice open on Thursday");
            Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields practitioner available Thursday=" + practitionerDaysAvailable.substring(3, 4));
            
            thursdayRb.setSelected(practitionerDaysAvailable.substring(3, 4).equals("1"));
            thursdayRb.setEnabled(enableEdit);
        } else {
            thursdayRb.setEnabled(false);
            thursdayRb.setSelected(false);
        }

        if (practiceDaysOpen[4]) {
            fridayRb.setSelected(practitionerDaysAvailable.substring(4, 5).equals("1"));
            fridayRb.setEnabled(enableEdit);
        } else {
            fridayRb.setEnabled(false);
            fridayRb.setSelected(false);
        }

        if (practiceDaysOpen[5]) {
            saturdayRb.setSelected(practitionerDaysAvailable.substring(5, 6).equals("1"));
            saturdayRb.setEnabled(enableEdit);
        } else {
            saturdayRb.setEnabled(false);
            saturdayRb.setSelected(false);
        }

        if (practiceDaysOpen[6]) {
            // Sunday uses substring(6), which is everything from index 6 to the end, so it counts
            // only if exactly "1" remains. Example: a seven-character string ending in "1" ticks
            // Sunday, but an eight-character string "11111111" leaves it unticked.
            sundayRb.setSelected(practitionerDaysAvailable.substring(6).equals("1"));
            sundayRb.setEnabled(enableEdit);
        } else {
            sundayRb.setEnabled(false);
            sundayRb.setSelected(false);
        }
        
        // Times are loaded only for ticked days; other days keep the defaults from
        // clearPractitionerTimeFields. Each stored value passes through
        // HourConversion.convertTo12hour before selection. The combos are not editable, so
        // setSelectedItem leaves the default in place when the converted value is not one of the
        // listed items. Comparing with Boolean.TRUE unboxes to the same result as isSelected()
        // alone.
        if (mondayRb.isSelected() == Boolean.TRUE) {

            mondayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayStartTime()));
            mondayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayEndTime()));
            mondayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayStartTime1()));
            mondayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getMondayEndTime1()));
        }

        // Tuesday through Sunday repeat Monday's four selections; the second session's start and
        // end use the getters ending in Time1.
        if (tuesdayRb.isSelected()) {

            tuesdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayStartTime()));
            tuesdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayEndTime()));
            tuesdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayStartTime1()));
            tuesdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getTuesdayEndTime1()));
        }

        if (wednesdayRb.isSelected()) {

            wednesdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getWednesdayStartTime()));
            wednesdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getWednesdayEndTime()));
            wednesdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getWednesdayStartTime1()));
            wednesdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getWednesdayEndTime1()));
        }

        if (thursdayRb.isSelected()) {
			Log.debug("PractitionerDetailsPanel.setPractitionerTimeFields - ThursdayRb is selected, practitioner end time is " + currentPractitioner.getThursdayEndTime1());
            thursdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getThursdayStartTime()));
            thursdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getThursdayEndTime()));
            thursdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getThursdayStartTime1()));
            thursdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getThursdayEndTime1()));
        }

        if (fridayRb.isSelected()) {

            fridayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayStartTime()));
            fridayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayEndTime()));
            fridayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayStartTime1()));
            fridayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getFridayEndTime1()));
        }

        if (saturdayRb.isSelected()) {
            
            saturdayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSaturdayStartTime()));
            saturdayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSaturdayEndTime()));
            saturdayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSaturdayStartTime1()));
            saturdayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSaturdayEndTime1()));
        }

        if (sundayRb.isSelected()) {

            sundayStartTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayStartTime()));
            sundayEndTimeSelector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayEndTime()));
            sundayStartTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayStartTime1()));
            sundayEndTime1Selector.setSelectedItem(HourConversion.convertTo12hour(currentPractitioner.getSundayEndTime1()));
        }

        // Enables or disables all four combos of every day by mode alone, unticked days included.
        // enablePractitionerFields, which showPanel and processPractitionerStatusChange call next,
        // then narrows this by the radios.
        mondayStartTimeSelector.setEnabled(enableEdit);
        mondayEndTimeSelector.setEnabled(enableEdit);
        tuesdayStartTimeSelector.setEnabled(enableEdit);
        tuesdayEndTimeSelector.setEnabled(enableEdit);
        wednesdayStartTimeSelector.setEnabled(enableEdit);
        wednesdayEndTimeSelector.setEnabled(enableEdit);
        thursdayStartTimeSelector.setEnabled(enableEdit);
        thursdayEndTimeSelector.setEnabled(enableEdit);
        fridayStartTimeSelector.setEnabled(enableEdit);
        fridayEndTimeSelector.setEnabled(enableEdit);
        saturdayStartTimeSelector.setEnabled(enableEdit);
        saturdayEndTimeSelector.setEnabled(enableEdit);
        sundayStartTimeSelector.setEnabled(enableEdit);
        sundayEndTimeSelector.setEnabled(enableEdit);

        mondayStartTime1Selector.setEnabled(enableEdit);
        mondayEndTime1Selector.setEnabled(enableEdit);
        tuesdayStartTime1Selector.setEnabled(enableEdit);
        tuesdayEndTime1Selector.setEnabled(enableEdit);
        wednesdayStartTime1Selector.setEnabled(enableEdit);
        wednesdayEndTime1Selector.setEnabled(enableEdit);
        thursdayStartTime1Selector.setEnabled(enableEdit);
        thursdayEndTime1Selector.setEnabled(enableEdit);
        fridayStartTime1Selector.setEnabled(enableEdit);
        fridayEndTime1Selector.setEnabled(enableEdit);
        saturdayStartTime1Selector.setEnabled(enableEdit);
        saturdayEndTime1Selector.setEnabled(enableEdit);
        sundayStartTime1Selector.setEnabled(enableEdit);
        sundayEndTime1Selector.setEnabled(enableEdit);

        loadingSelectors = false;
    }
    
    /**
     * Resets the schedule to a template: all seven radios unticked and disabled, every combo
     * refilled from Settings, the first session defaulted to the first slot through the practice's
     * closing time, and the second session blank. It raises loadingSelectors because unticking
     * radios fires item events, and clears the flag on exit, so a caller that needs the guard
     * afterwards must raise it again.
     */
    private void clearPractitionerTimeFields() {

        Log.debug("PractitionerDetailsPanel.clearPractitionerTimeFields");
        
        loadingSelectors = true;

        // Unticking runs under the guard, so processDaySelectors ignores these events and leaves
        // the time combos' enablement unchanged.
        mondayRb.setSelected(false);
        tuesdayRb.setSelected(false);
        wednesdayRb.setSelected(false);
        thursdayRb.setSelected(false);
        fridayRb.setSelected(false);
        saturdayRb.setSelected(false);
        sundayRb.setSelected(false);

        // Disabled here for every day; only setPractitionerTimeFields enables radios again, for
        // open practice days in edit modes.
        mondayRb.setEnabled(false);
        tuesdayRb.setEnabled(false);
        wednesdayRb.setEnabled(false);
        thursdayRb.setEnabled(false);
        fridayRb.setEnabled(false);
        saturdayRb.setEnabled(false);
        sundayRb.setEnabled(false);
        
        // time slot days: 0 = Sunday, 1 = Monday ... 6 = Saturday
        loadTimeSlots(mondayStartTimeSelector, 1);
        // Each day's start and end combos receive the same slot list, filled by loadTimeSlots from
        // its day number.
        loadTimeSlots(tuesdayStartTimeSelector, 2);
        loadTimeSlots(wednesdayStartTimeSelector, 3);
        loadTimeSlots(thursdayStartTimeSelector, 4);
        loadTimeSlots(fridayStartTimeSelector, 5);
        loadTimeSlots(saturdayStartTimeSelector, 6);
        loadTimeSlots(sundayStartTimeSelector, 0);
        
        loadTimeSlots(mondayEndTimeSelector, 1);
        // End combos also get the practice's closing time for that day appended after the slots,
        // so the last item is always that time. Example: with three Monday slots,
        // mondayEndTimeSelector holds the blank, the three slots and the closing time, five items
        // in all.
        mondayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentMondayEndTime()));
        loadTimeSlots(tuesdayEndTimeSelector, 2);
        tuesdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentTuesdayEndTime()));
        loadTimeSlots(wednesdayEndTimeSelector, 3);
        wednesdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentWednesdayEndTime()));
        loadTimeSlots(thursdayEndTimeSelector, 4);
        thursdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentThursdayEndTime()));
        loadTimeSlots(fridayEndTimeSelector, 5);
        fridayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFridayEndTime()));
        loadTimeSlots(saturdayEndTimeSelector, 6);
        saturdayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentSaturdayEndTime()));
        loadTimeSlots(sundayEndTimeSelector, 0);
        sundayEndTimeSelector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentSundayEndTime()));

        // The second session uses the same slot lists and the same appended closing times as the
        // first, so both sessions offer the same choices.
        loadTimeSlots(mondayStartTime1Selector, 1);
        loadTimeSlots(tuesdayStartTime1Selector, 2);
        loadTimeSlots(wednesdayStartTime1Selector, 3);
        loadTimeSlots(thursdayStartTime1Selector, 4);
        loadTimeSlots(fridayStartTime1Selector, 5);
        loadTimeSlots(saturdayStartTime1Selector, 6);
        loadTimeSlots(sundayStartTime1Selector, 0);
        
        loadTimeSlots(mondayEndTime1Selector, 1);
        mondayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentMondayEndTime()));
        loadTimeSlots(tuesdayEndTime1Selector, 2);
        tuesdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentTuesdayEndTime()));
        loadTimeSlots(wednesdayEndTime1Selector, 3);
        wednesdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentWednesdayEndTime()));
        loadTimeSlots(thursdayEndTime1Selector, 4);
        thursdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentThursdayEndTime()));
        loadTimeSlots(fridayEndTime1Selector, 5);
        fridayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentFridayEndTime()));
        loadTimeSlots(saturdayEndTime1Selector, 6);
        saturdayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentSaturdayEndTime()));
        loadTimeSlots(sundayEndTime1Selector, 0);
        sundayEndTime1Selector.addItem(HourConversion.convertTo12hour(Settings.getAppointmentSundayEndTime()));
        
        // Index 1 is the first real slot, because index 0 is the blank item. If
        // Settings.getTimeSlots gives null or an empty array for a day (the practice is closed),
        // the combo holds only the blank item, which is then selected.
        mondayStartTimeSelector.setSelectedIndex(Math.min(1, mondayStartTimeSelector.getItemCount()-1));
        // Selects the last item, which is always the appended closing time. With no slots for the
        // day, that is index 1, just after the blank.
        mondayEndTimeSelector.setSelectedIndex(mondayEndTimeSelector.getItemCount()-1);
        tuesdayStartTimeSelector.setSelectedIndex(Math.min(1, tuesdayStartTimeSelector.getItemCount()-1));
        tuesdayEndTimeSelector.setSelectedIndex(tuesdayEndTimeSelector.getItemCount()-1);
        wednesdayStartTimeSelector.setSelectedIndex(Math.min(1, wednesdayStartTimeSelector.getItemCount()-1));
        wednesdayEndTimeSelector.setSelectedIndex(wednesdayEndTimeSelector.getItemCount()-1);
        thursdayStartTimeSelector.setSelectedIndex(Math.min(1, thursdayStartTimeSelector.getItemCount()-1));
        thursdayEndTimeSelector.setSelectedIndex(thursdayEndTimeSelector.getItemCount()-1);
        fridayStartTimeSelector.setSelectedIndex(Math.min(1, fridayStartTimeSelector.getItemCount()-1));
        fridayEndTimeSelector.setSelectedIndex(fridayEndTimeSelector.getItemCount()-1);
        saturdayStartTimeSelector.setSelectedIndex(Math.min(1, saturdayStartTimeSelector.getItemCount()-1));
        saturdayEndTimeSelector.setSelectedIndex(saturdayEndTimeSelector.getItemCount()-1);
        sundayStartTimeSelector.setSelectedIndex(Math.min(1, sundayStartTimeSelector.getItemCount()-1));
        sundayEndTimeSelector.setSelectedIndex(sundayEndTimeSelector.getItemCount()-1);
        
        // The second session starts blank at both ends. For a ticked day whose second session
        // stays unset, save passes the empty string through HourConversion.convertTo24hour.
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
     * Replaces a combo's items with a leading empty string followed by Settings.getTimeSlots(day)
     * in the order returned. Here day 0 is Sunday through 6 for Saturday, unlike the Monday-first
     * indexes of the availability string and the 1 to 7 numbering of processDaySelectors. A null
     * slot array leaves only the blank item. Items are stored as the returned Objects, and save
     * reads them through toString.
     */
    private void loadTimeSlots(JComboBox cb, int day) {

        // Clearing first means repeated loads, on every showPanel and every status change, never
        // duplicate entries. It also drops the designer's sample times.
        cb.removeAllItems();
        Object[] times = Settings.getTimeSlots(day);
        cb.addItem("");
        if (times != null) {
            for (Object time : times) {
                cb.addItem(time);
            }
        }
    }
    
    /**
     * Applies the mode to every widget: editable or enabled in Add and Edit, read-only otherwise.
     * Time combos are first set by mode and then, in edit modes, switched off for each unticked
     * day, so a day's combos end up enabled only when editing is allowed and its radio is ticked.
     * The day radios are left as setPractitionerTimeFields or clearPractitionerTimeFields set
     * them.
     */
    private void enablePractitionerFields() {
        boolean enableEdit = true;

        switch (currentMode) {
            case Add:
            case Edit:
                enableEdit = true;
                break;
            default:
                enableEdit = false;
                break;
        }

        // Never editable in any mode; it shows the stored record's number, which validateInput
        // uses as the id.
        practitionerNumber.setEditable(false);
        city.setEditable(enableEdit);
        cityPostal.setEditable(enableEdit);
        emailAddress.setEditable(enableEdit);
        firstName.setEditable(enableEdit);
        homePhone.setEditable(enableEdit);
        mobilePhone.setEditable(enableEdit);
        postcode.setEditable(enableEdit);
        postcodePostal.setEditable(enableEdit);
        state.setEditable(enableEdit);
        statePostal.setEditable(enableEdit);
        streetLine1.setEditable(enableEdit);
        streetLine1Postal.setEditable(enableEdit);
        streetLine2.setEditable(enableEdit);
        streetLine2Postal.setEditable(enableEdit);
        workPhone.setEditable(enableEdit);
        surname.setEditable(enableEdit);

        // The status combo and the Same as Above checkbox follow the mode too. In View mode
        // neither can be changed, so the postal fields cannot be copied or cleared there.
        postalSameAsResidential.setEnabled(enableEdit);
        statusSelector.setEnabled(enableEdit);

        // Health-fund names and provider numbers are disabled rather than made non-editable, so in
        // View mode they appear greyed while the contact fields above stay selectable.
        healthFund1.setEnabled(enableEdit);
        healthFund2.setEnabled(enableEdit);
        healthFund3.setEnabled(enableEdit);
        healthFund4.setEnabled(enableEdit);
        healthFund5.setEnabled(enableEdit);
        healthFund6.setEnabled(enableEdit);
        healthFund7.setEnabled(enableEdit);
        healthFund8.setEnabled(enableEdit);
        healthFund9.setEnabled(enableEdit);
        healthFund10.setEnabled(enableEdit);
        healthFund11.setEnabled(enableEdit);
        healthFund12.setEnabled(enableEdit);
        healthFund13.setEnabled(enableEdit);
        healthFund14.setEnabled(enableEdit);
        healthFund15.setEnabled(enableEdit);
        healthFund16.setEnabled(enableEdit);
        healthFund17.setEnabled(enableEdit);
        healthFund18.setEnabled(enableEdit);
        healthFund19.setEnabled(enableEdit);
        healthFund20.setEnabled(enableEdit);

        providerNumber1.setEnabled(enableEdit);
        providerNumber2.setEnabled(enableEdit);
        providerNumber3.setEnabled(enableEdit);
        providerNumber4.setEnabled(enableEdit);
        providerNumber5.setEnabled(enableEdit);
        providerNumber6.setEnabled(enableEdit);
        providerNumber7.setEnabled(enableEdit);
        providerNumber8.setEnabled(enableEdit);
        providerNumber9.setEnabled(enableEdit);
        providerNumber10.setEnabled(enableEdit);
        providerNumber11.setEnabled(enableEdit);
        providerNumber12.setEnabled(enableEdit);
        providerNumber13.setEnabled(enableEdit);
        providerNumber14.setEnabled(enableEdit);
        providerNumber15.setEnabled(enableEdit);
        providerNumber16.setEnabled(enableEdit);
        providerNumber17.setEnabled(enableEdit);
        providerNumber18.setEnabled(enableEdit);
        providerNumber19.setEnabled(enableEdit);
        providerNumber20.setEnabled(enableEdit);

        // Sets all 28 time combos by mode first; the block at the end of the method then turns off
        // those of unticked days when editing is allowed.
        mondayStartTimeSelector.setEnabled(enableEdit);
        mondayEndTimeSelector.setEnabled(enableEdit);
        tuesdayStartTimeSelector.setEnabled(enableEdit);
        tuesdayEndTimeSelector.setEnabled(enableEdit);
        wednesdayStartTimeSelector.setEnabled(enableEdit);
        wednesdayEndTimeSelector.setEnabled(enableEdit);
        thursdayStartTimeSelector.setEnabled(enableEdit);
        thursdayEndTimeSelector.setEnabled(enableEdit);
        fridayStartTimeSelector.setEnabled(enableEdit);
        fridayEndTimeSelector.setEnabled(enableEdit);
        saturdayStartTimeSelector.setEnabled(enableEdit);
        saturdayEndTimeSelector.setEnabled(enableEdit);
        sundayStartTimeSelector.setEnabled(enableEdit);
        sundayEndTimeSelector.setEnabled(enableEdit);

        mondayStartTime1Selector.setEnabled(enableEdit);
        mondayEndTime1Selector.setEnabled(enableEdit);
        tuesdayStartTime1Selector.setEnabled(enableEdit);
        tuesdayEndTime1Selector.setEnabled(enableEdit);
        wednesdayStartTime1Selector.setEnabled(enableEdit);
        wednesdayEndTime1Selector.setEnabled(enableEdit);
        thursdayStartTime1Selector.setEnabled(enableEdit);
        thursdayEndTime1Selector.setEnabled(enableEdit);
        fridayStartTime1Selector.setEnabled(enableEdit);
        fridayEndTime1Selector.setEnabled(enableEdit);
        saturdayStartTime1Selector.setEnabled(enableEdit);
        saturdayEndTime1Selector.setEnabled(enableEdit);
        sundayStartTime1Selector.setEnabled(enableEdit);
        sundayEndTime1Selector.setEnabled(enableEdit);

        // Disables the table and its row and column selection in View mode, and switches to the
        // look and feel's inactive text-field colour. UIManager.getColor returns null for a key
        // the look and feel does not define, and a null background makes the table use its
        // parent's colour.
        practitionerModalityTable.setEnabled(enableEdit);
        
        practitionerModalityTable.setRowSelectionAllowed(enableEdit);
        practitionerModalityTable.setColumnSelectionAllowed(enableEdit);

        if (enableEdit) {
            practitionerModalityTable.setBackground(UIManager.getColor("TextField.background"));
        } else {
            practitionerModalityTable.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        }

        // Only needed in edit modes, because in View mode every combo was already disabled above.
        // Example: in Edit mode with Monday ticked and Tuesday unticked, Monday's four combos stay
        // enabled and Tuesday's four are disabled.
        if (enableEdit) {

            if (mondayRb.isSelected() == Boolean.FALSE) {
                mondayStartTimeSelector.setEnabled(false);
                mondayEndTimeSelector.setEnabled(false);
                mondayStartTime1Selector.setEnabled(false);
                mondayEndTime1Selector.setEnabled(false);
            }

            if (tuesdayRb.isSelected() == Boolean.FALSE) {
                tuesdayStartTimeSelector.setEnabled(false);
                tuesdayEndTimeSelector.setEnabled(false);
                tuesdayStartTime1Selector.setEnabled(false);
                tuesdayEndTime1Selector.setEnabled(false);
            }

            if (wednesdayRb.isSelected() == Boolean.FALSE) {
                wednesdayStartTimeSelector.setEnabled(false);
                wednesdayEndTimeSelector.setEnabled(false);
                wednesdayStartTime1Selector.setEnabled(false);
                wednesdayEndTime1Selector.setEnabled(false);
            }

            if (thursdayRb.isSelected() == Boolean.FALSE) {
                thursdayStartTimeSelector.setEnabled(false);
                thursdayEndTimeSelector.setEnabled(false);
                thursdayStartTime1Selector.setEnabled(false);
                thursdayEndTime1Selector.setEnabled(false);
            }

            if (fridayRb.isSelected() == Boolean.FALSE) {
                fridayStartTimeSelector.setEnabled(false);
                fridayEndTimeSelector.setEnabled(false);
                fridayStartTime1Selector.setEnabled(false);
                fridayEndTime1Selector.setEnabled(false);
            }

            if (saturdayRb.isSelected() == Boolean.FALSE) {
                saturdayStartTimeSelector.setEnabled(false);
                saturdayEndTimeSelector.setEnabled(false);
                saturdayStartTime1Selector.setEnabled(false);
                saturdayEndTime1Selector.setEnabled(false);
            }

            if (sundayRb.isSelected() == Boolean.FALSE) {
                sundayStartTimeSelector.setEnabled(false);
                sundayEndTimeSelector.setEnabled(false);
                sundayStartTime1Selector.setEnabled(false);
                sundayEndTime1Selector.setEnabled(false);
            }

        }
    }
 
    //---------------------------------------------------------------------
    // save - a practitioner to the database
    //---------------------------------------------------------------------
    public void save() {    
        // Copies every widget back onto currentPractitioner, then stores it: insert in Add mode,
        // update in Edit mode, nothing in other modes. It runs no checks of its own, so
        // validateInput is a separate call. The practitioner number field is not read, so the
        // number stays whatever currentPractitioner already holds.
        Log.debug("PractitionerDetailsPanel.save");
        
        // Text is copied exactly as typed, without trimming. Only validateInput trims, and only
        // for its own checks and for the over-length truncation it writes back into the two name
        // fields.
        currentPractitioner.setFirstName(firstName.getText());
        currentPractitioner.setSurname(surname.getText());
        currentPractitioner.setEmailAddress(emailAddress.getText());
        currentPractitioner.setHomePhone(homePhone.getText());
        currentPractitioner.setMobilePhone(mobilePhone.getText());
        currentPractitioner.setWorkPhone(workPhone.getText());
        currentPractitioner.setStreet1(streetLine1.getText());
        currentPractitioner.setStreet2(streetLine2.getText());
        currentPractitioner.setCity(city.getText());
        currentPractitioner.setState(state.getText());
        currentPractitioner.setPostcode(postcode.getText());
        currentPractitioner.setStreet1Postal(streetLine1Postal.getText());
        currentPractitioner.setStreet2Postal(streetLine2Postal.getText());
        currentPractitioner.setCityPostal(cityPostal.getText());
        currentPractitioner.setStatePostal(statePostal.getText());
        currentPractitioner.setPostcodePostal(postcodePostal.getText());
        // All twenty name and provider-number pairs are copied whatever their content, including
        // the Settings defaults that populateHealthFundFields showed in Add mode; those defaults
        // are stored with the record.
        currentPractitioner.setHealthFund1(healthFund1.getText());
        currentPractitioner.setHealthFund2(healthFund2.getText());
        currentPractitioner.setHealthFund3(healthFund3.getText());
        currentPractitioner.setHealthFund4(healthFund4.getText());
        currentPractitioner.setHealthFund5(healthFund5.getText());
        currentPractitioner.setHealthFund6(healthFund6.getText());
        currentPractitioner.setHealthFund7(healthFund7.getText());
        currentPractitioner.setHealthFund8(healthFund8.getText());
        currentPractitioner.setHealthFund9(healthFund9.getText());
        currentPractitioner.setHealthFund10(healthFund10.getText());
        currentPractitioner.setHealthFund11(healthFund11.getText());
        currentPractitioner.setHealthFund12(healthFund12.getText());
        currentPractitioner.setHealthFund13(healthFund13.getText());
        currentPractitioner.setHealthFund14(healthFund14.getText());
        currentPractitioner.setHealthFund15(healthFund15.getText());
        currentPractitioner.setHealthFund16(healthFund16.getText());
        currentPractitioner.setHealthFund17(healthFund17.getText());
        currentPractitioner.setHealthFund18(healthFund18.getText());
        currentPractitioner.setHealthFund19(healthFund19.getText());
        currentPractitioner.setHealthFund20(healthFund20.getText());
        currentPractitioner.setHealthFund1ProviderNumber(providerNumber1.getText());
        currentPractitioner.setHealthFund2ProviderNumber(providerNumber2.getText());
        currentPractitioner.setHealthFund3ProviderNumber(providerNumber3.getText());
        currentPractitioner.setHealthFund4ProviderNumber(providerNumber4.getText());
        currentPractitioner.setHealthFund5ProviderNumber(providerNumber5.getText());
        currentPractitioner.setHealthFund6ProviderNumber(providerNumber6.getText());
        currentPractitioner.setHealthFund7ProviderNumber(providerNumber7.getText());
        currentPractitioner.setHealthFund8ProviderNumber(providerNumber8.getText());
        currentPractitioner.setHealthFund9ProviderNumber(providerNumber9.getText());
        currentPractitioner.setHealthFund10ProviderNumber(providerNumber10.getText());
        currentPractitioner.setHealthFund11ProviderNumber(providerNumber11.getText());
        currentPractitioner.setHealthFund12ProviderNumber(providerNumber12.getText());
        currentPractitioner.setHealthFund13ProviderNumber(providerNumber13.getText());
        currentPractitioner.setHealthFund14ProviderNumber(providerNumber14.getText());
        currentPractitioner.setHealthFund15ProviderNumber(providerNumber15.getText());
        currentPractitioner.setHealthFund16ProviderNumber(providerNumber16.getText());
        currentPractitioner.setHealthFund17ProviderNumber(providerNumber17.getText());
        currentPractitioner.setHealthFund18ProviderNumber(providerNumber18.getText());
        currentPractitioner.setHealthFund19ProviderNumber(providerNumber19.getText());
        currentPractitioner.setHealthFund20ProviderNumber(providerNumber20.getText());
        
        // For a ticked day the four selected items go through HourConversion.convertTo24hour; an
        // unticked day stores empty strings for all four, discarding any times left in its
        // disabled combos. After showPanel, getSelectedItem is never null here, because
        // clearPractitionerTimeFields leaves every combo with at least its blank item selected.
        if (mondayRb.isSelected()) {
            currentPractitioner.setMondayStartTime(HourConversion.convertTo24hour(mondayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setMondayEndTime(HourConversion.convertTo24hour(mondayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setMondayStartTime1(HourConversion.convertTo24hour(mondayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setMondayEndTime1(HourConversion.convertTo24hour(mondayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setMondayStartTime("");
            currentPractitioner.setMondayEndTime("");
            currentPractitioner.setMondayStartTime1("");
            currentPractitioner.setMondayEndTime1("");
        }

        if (tuesdayRb.isSelected()) {
            currentPractitioner.setTuesdayStartTime(HourConversion.convertTo24hour(tuesdayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setTuesdayEndTime(HourConversion.convertTo24hour(tuesdayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setTuesdayStartTime1(HourConversion.convertTo24hour(tuesdayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setTuesdayEndTime1(HourConversion.convertTo24hour(tuesdayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setTuesdayStartTime("");
            currentPractitioner.setTuesdayEndTime("");
            currentPractitioner.setTuesdayStartTime1("");
            currentPractitioner.setTuesdayEndTime1("");
        }

        if (wednesdayRb.isSelected()) {
            currentPractitioner.setWednesdayStartTime(HourConversion.convertTo24hour(wednesdayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setWednesdayEndTime(HourConversion.convertTo24hour(wednesdayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setWednesdayStartTime1(HourConversion.convertTo24hour(wednesdayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setWednesdayEndTime1(HourConversion.convertTo24hour(wednesdayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setWednesdayStartTime("");
            currentPractitioner.setWednesdayEndTime("");
            currentPractitioner.setWednesdayStartTime1("");
            currentPractitioner.setWednesdayEndTime1("");
        }

        if (thursdayRb.isSelected()) {
            currentPractitioner.setThursdayStartTime(HourConversion.convertTo24hour(thursdayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setThursdayEndTime(HourConversion.convertTo24hour(thursdayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setThursdayStartTime1(HourConversion.convertTo24hour(thursdayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setThursdayEndTime1(HourConversion.convertTo24hour(thursdayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setThursdayStartTime("");
            currentPractitioner.setThursdayEndTime("");
            currentPractitioner.setThursdayStartTime1("");
            currentPractitioner.setThursdayEndTime1("");
        }

        if (fridayRb.isSelected()) {
            currentPractitioner.setFridayStartTime(HourConversion.convertTo24hour(fridayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setFridayEndTime(HourConversion.convertTo24hour(fridayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setFridayStartTime1(HourConversion.convertTo24hour(fridayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setFridayEndTime1(HourConversion.convertTo24hour(fridayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setFridayStartTime("");
            currentPractitioner.setFridayEndTime("");
            currentPractitioner.setFridayStartTime1("");
            currentPractitioner.setFridayEndTime1("");
        }

        if (saturdayRb.isSelected()) {
            currentPractitioner.setSaturdayStartTime(HourConversion.convertTo24hour(saturdayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setSaturdayEndTime(HourConversion.convertTo24hour(saturdayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setSaturdayStartTime1(HourConversion.convertTo24hour(saturdayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setSaturdayEndTime1(HourConversion.convertTo24hour(saturdayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setSaturdayStartTime("");
            currentPractitioner.setSaturdayEndTime("");
            currentPractitioner.setSaturdayStartTime1("");
            currentPractitioner.setSaturdayEndTime1("");
        }

        if (sundayRb.isSelected()) {
            currentPractitioner.setSundayStartTime(HourConversion.convertTo24hour(sundayStartTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setSundayEndTime(HourConversion.convertTo24hour(sundayEndTimeSelector.getSelectedItem().toString()));
            currentPractitioner.setSundayStartTime1(HourConversion.convertTo24hour(sundayStartTime1Selector.getSelectedItem().toString()));
            currentPractitioner.setSundayEndTime1(HourConversion.convertTo24hour(sundayEndTime1Selector.getSelectedItem().toString()));
        } else {
            currentPractitioner.setSundayStartTime("");
            currentPractitioner.setSundayEndTime("");
            currentPractitioner.setSundayStartTime1("");
            currentPractitioner.setSundayEndTime1("");
        }

        // Maps the combo text back to one letter: Active gives "A", Inactive (compared
        // case-insensitively with "InActive") gives "I", and anything else, which in this model
        // can only be On Leave, gives "L". showPanel reads these letters back, so all three values
        // round-trip.
        if (statusSelector.getSelectedItem().toString().equalsIgnoreCase("Active")) {
            currentPractitioner.setStatus("A");
        } else {
            if (statusSelector.getSelectedItem().toString().equalsIgnoreCase("InActive")) {
                currentPractitioner.setStatus("I");
            } else {
                currentPractitioner.setStatus("L");
            }
        }

        // Calculate the days available flags
        String days = "";
        // Builds the availability string in the order setPractitionerTimeFields reads it, Monday
        // first. Example: Monday, Wednesday and Friday ticked give "1010100". Days the practice
        // does not open were forced unticked on load, so they save as "0" even if the stored
        // record had "1".
        if (mondayRb.isSelected()) {
            Log.debug("PractitionerDetailsPanel.save - days[0] set to 1");
            days += "1";
        } else {
            days += "0";
        }
        if (tuesdayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }
        if (wednesdayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }
        if (thursdayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }
        if (fridayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }
        if (saturdayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }
        if (sundayRb.isSelected()) {
            days += "1";
        } else {
            days += "0";
        }

        // Always exactly seven characters, which setPractitionerTimeFields needs to read every day
        // with substring without going out of range.
        currentPractitioner.setDaysAvailable(days);

        // View, and any other mode without a case, falls through without storing anything. A null
        // currentMode throws NullPointerException at this switch, before any store.
        switch (currentMode) {
            case Add:
                currentPractitioner.insert();
                break;
            case Edit:
                currentPractitioner.update();
                break;
        }
        // After a stored save the panel is in View mode; a failed insert or update throws first.
        // A second save() call without a new mode writes nothing.
        currentMode = TherapistConstants.Mode.View;
    }
    
    //---------------------------------------------------------------------
    // validateInput - make sure that there is valid data in the fields
    // before saving practitioner details
    //---------------------------------------------------------------------
	public boolean validateInput() {
        // Checks the form and returns whether saving may go on. Missing names fail at once, with
        // one error dialog listing each. Names longer than 100 characters are cut down in their
        // fields after a warning, without failing. A first name and surname pair that
        // Practitioner.exists reports for this id asks for confirmation. Every dialog is modal, so
        // the method blocks until the user answers.
        Log.debug("PractitionerDetailsPanel.validateInput");
        
		// The limits apply to trimmed text. The field is rewritten with the first 100 characters
		// of the trimmed value, so surrounding spaces are dropped as well.
		final int maxFirstNameLength = 100;
		final int maxSurnameLength = 100;

        StringBuilder errorMsg = new StringBuilder("");
        boolean validInput = true;
        // Trimmed copies are used for every check, so a name made only of spaces counts as
        // missing.
        String firstname = firstName.getText().trim();
        String surName = surname.getText().trim();
        String ID = practitionerNumber.getText().trim();

        // Focus goes to the first missing field: first name when it is empty, otherwise surname.
        // Example: with both empty, the message is "First name is required", then a comma and a
        // line break, then "Surname is required", and focus stays on the first-name field.
        if (firstname.equalsIgnoreCase("")) {
            firstName.requestFocus();
            validInput = false;
            errorMsg.append("First name is required");
        }
        
        if (surName.equalsIgnoreCase("")) {
            // validInput still true here means the surname is the only problem, so it takes the
            // focus. Otherwise the separator goes in before the second message.
            if (validInput) {
                surname.requestFocus();
            } else {
                errorMsg.append(", \n");
            }
            
            errorMsg.append("Surname is required");
            validInput = false;
        }
        
        // Returns false right after the error dialog, skipping the length and duplicate checks, so
        // those never run on a missing name.
        if (validInput == false) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, errorMsg.toString(), "Practitioner Detail Error", JOptionPane.ERROR_MESSAGE);

            dialogOpen = false;
            return validInput;
        }
		
		// see if we have a field that is too long
		if (firstname.length() > maxFirstNameLength) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, 
				"Practitioner first name is too long and will be truncated", 
				"Practitioner Detail Warning", 
				JOptionPane.WARNING_MESSAGE);

			dialogOpen = false;
			// Example: a 130-character trimmed first name becomes its first 100 characters in the
			// field. firstname is read again so the duplicate check below uses the shortened
			// value, which is also what save stores.
			firstName.setText(firstname.substring(0, maxFirstNameLength));
			firstname = firstName.getText().trim();
        }
        
		// The same warning and truncation as for the first name, checked separately, so both
		// dialogs can appear in one call.
		if (surName.length() > maxSurnameLength) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, 
				"Practitioner surname is too long and " + 
				"will be truncated", 
				"Practitioner Detail Warning", 
				JOptionPane.WARNING_MESSAGE);

			dialogOpen = false;
			surname.setText(surName.substring(0, maxSurnameLength));
			surName = surname.getText().trim();
        }
		
        // An empty number field is treated as id 0, so the duplicate check also runs for a record
        // not yet stored. Any other non-numeric text would make Integer.parseInt throw
        // NumberFormatException, but the field is read-only and showPanel fills it from the
        // record's number.
        if (ID.equalsIgnoreCase("")) {
            ID = "0";
        }

        // Check first and sirname combination to prevent dups
        if (Practitioner.exists(Integer.parseInt(ID), firstname, surName)) {

            // The buttons are Yes (index 0) and No (index 1), with No as the default. Only an
            // explicit No (n == 1) fails validation. Yes, and closing the dialog, which returns
            // JOptionPane.CLOSED_OPTION (-1), leave validInput true.
            Object[] options = {"Yes", "No"};

            dialogOpen = true;
            int n = JOptionPane.showOptionDialog(this,
                    "A practitioner with '" + firstname + " "
                    + surName + " already exists. \n\n"
                    + "Do you wish to continue?\n", "Duplicate practitioner Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                    null, //do not use a custom Icon
                    options, //the titles of buttons
                    options[1]); //default button title

            dialogOpen = false;

            if (n == 1) {
                validInput = false;
            }
        }

        return validInput;
    }
    
    private void processSendMailButton() {
        // Builds a mailto URI from the practitioner's address and a subject naming the practice,
        // and hands it to Platform.Launch. Only the subject is percent-encoded; the address goes
        // in as typed. Example: a practice named Clinic gives
        // mailto:<address>?subject=Email%20from%20Clinic. An empty address field does nothing.
        Log.debug("PractitionerDetailsPanel.processSendMailButton");
        
        if (!emailAddress.getText().isEmpty()) {
            String subjectLine = "Email from " + Settings.getPracticeName();
            String recipient = emailAddress.getText();
            String uriStr = String.format("mailto:%s?subject=%s", recipient, urlEncode(subjectLine));
            final Platform platform = new Platform();
            platform.Launch(uriStr);
        }
    }

    /**
     * URLEncoder.encode produces form encoding, where a space becomes "+". In a mailto URI "+" is
     * not read as a space, so each "+" is changed to "%20". A plus sign in the input has already
     * become "%2B", so the replace affects spaces only. Example: "Email from A+B" becomes
     * "Email%20from%20A%2BB".
     */
    private String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // should never happen as UTF-8 should be supported
            throw new RuntimeException(e);
        }
    }
    
    private void processPostalAddressCheckBox() {
        // Ticking copies the five residential fields into the postal fields once; later
        // residential edits are not copied. Unticking blanks all five postal fields, including any
        // postal address typed before the box was ticked. Neither save nor showPanel reads or sets
        // the checkbox, so its state is not stored with the record.
        Log.debug("PractitionerDetailsPanel.processPostalAddressCheckBox");
        
        if (postalSameAsResidential.isSelected()) {
            streetLine1Postal.setText(streetLine1.getText());
            streetLine2Postal.setText(streetLine2.getText());
            cityPostal.setText(city.getText());
            statePostal.setText(state.getText());
            postcodePostal.setText(postcode.getText());
        } else {
            streetLine1Postal.setText("");
            streetLine2Postal.setText("");
            cityPostal.setText("");
            statePostal.setText("");
            postcodePostal.setText("");
        }
    }
    
    // day: 1 = Monday ... 7 = Sunday
    private void processDaySelectors(int day,ItemEvent evt) {
        // Enables a day's four time combos when its radio becomes ticked and disables them when it
        // is unticked, keeping their selections; save ignores those selections for an unticked
        // day. Events raised while loadingSelectors is set come from this class's own setSelected
        // calls and are skipped. A day number outside 1 to 7 matches no case and changes nothing.
        if (!loadingSelectors) {
            // The flag is true for ItemEvent.SELECTED and false for DESELECTED. Radios not in a
            // ButtonGroup fire exactly one of these per toggle.
            boolean toggle = (evt.getStateChange() == ItemEvent.SELECTED);

            switch (day) {
                case 1:
                    mondayStartTimeSelector.setEnabled(toggle);
                    mondayEndTimeSelector.setEnabled(toggle);
                    mondayStartTime1Selector.setEnabled(toggle);
                    mondayEndTime1Selector.setEnabled(toggle);
                    break;
                case 2:
                    tuesdayStartTimeSelector.setEnabled(toggle);
                    tuesdayEndTimeSelector.setEnabled(toggle);
                    tuesdayStartTime1Selector.setEnabled(toggle);
                    tuesdayEndTime1Selector.setEnabled(toggle);
                    break;
                case 3:
                    wednesdayStartTimeSelector.setEnabled(toggle);
                    wednesdayEndTimeSelector.setEnabled(toggle);
                    wednesdayStartTime1Selector.setEnabled(toggle);
                    wednesdayEndTime1Selector.setEnabled(toggle);
                    break;
                case 4:
                    thursdayStartTimeSelector.setEnabled(toggle);
                    thursdayEndTimeSelector.setEnabled(toggle);
                    thursdayStartTime1Selector.setEnabled(toggle);
                    thursdayEndTime1Selector.setEnabled(toggle);
                    break;
                case 5:
                    fridayStartTimeSelector.setEnabled(toggle);
                    fridayEndTimeSelector.setEnabled(toggle);
                    fridayStartTime1Selector.setEnabled(toggle);
                    fridayEndTime1Selector.setEnabled(toggle);
                    break;
                case 6:
                    saturdayStartTimeSelector.setEnabled(toggle);
                    saturdayEndTimeSelector.setEnabled(toggle);
                    saturdayStartTime1Selector.setEnabled(toggle);
                    saturdayEndTime1Selector.setEnabled(toggle);
                    break;
                case 7:
                    sundayStartTimeSelector.setEnabled(toggle);
                    sundayEndTimeSelector.setEnabled(toggle);
                    sundayStartTime1Selector.setEnabled(toggle);
                    sundayEndTime1Selector.setEnabled(toggle);
                    break;
            }
        }

    }
    
    private void processPractitionerStatusChange() {
        // Rebuilds the schedule whenever the status changes. Active reloads days and times from
        // currentPractitioner, so unsaved schedule edits are discarded and closed practice days
        // stay off. Any other status clears the schedule, leaving every radio unticked and
        // disabled, so a following save stores "0000000" and empty times. enablePractitionerFields
        // then applies the mode and radio rules again.
        if (statusSelector.getSelectedItem().toString().equalsIgnoreCase("Active")) {
            setPractitionerTimeFields();
        } else {
            clearPractitionerTimeFields();

            // Unticking here runs under the guard, so processDaySelectors ignores these events and
            // the combo enablement is left to enablePractitionerFields below.
            loadingSelectors = true;

            mondayRb.setSelected(false);
            tuesdayRb.setSelected(false);
            wednesdayRb.setSelected(false);
            thursdayRb.setSelected(false);
            fridayRb.setSelected(false);
            saturdayRb.setSelected(false);
            sundayRb.setSelected(false);

            loadingSelectors = false;
        }
        enablePractitionerFields();
    }
    
    /**
     * Handles both mouse press and mouse click on the modality table. A press or click on a row
     * selects that row alone, loads it with selectModality and then checks for the popup, so a
     * right click on another row moves the selection there before the menu acts on it. A point
     * below the last row gives rowAtPoint -1 and is ignored.
     */
    private void processModalityTableMouseClick(java.awt.event.MouseEvent e) {
        
        Log.debug("PractitionerDetailsPanel.processModalityTableMouseClick - mouseClicked");

        java.awt.Point point = e.getPoint();
        int row = practitionerModalityTable.rowAtPoint(point);

        if (row >= 0) {
            // setSelectionInterval also fires the list listener, which calls selectModality when
            // loadingModalities is false. The direct call below makes sure the current records are
            // loaded even when the row was already selected and no event fired.
            practitionerModalityTable.getSelectionModel().setSelectionInterval(row, row);
            selectModality();
            checkForPopupMenu(e);
        }
    }
    
    /**
     * Release performs the same selection and load as press and click, so whichever of these
     * events carries the popup trigger, checkForPopupMenu sees a selected row with its link
     * loaded.
     */
    private void processModalityTableMouseRelease(java.awt.event.MouseEvent e) {
        
        Log.debug("PractitionerDetailsPanel.processModalityTableMouseRelease - mouseClicked");
        
        java.awt.Point point = e.getPoint();
        int row = practitionerModalityTable.rowAtPoint(point);

        if (row >= 0) {
            practitionerModalityTable.getSelectionModel().setSelectionInterval(row, row);

			selectModality();
			
            if (e.getClickCount() == 2) {
            }
            checkForPopupMenu(e);
        }
    }
    
    /**
     * JTable's isPopupTrigger is platform dependent. Some platforms report the trigger on mouse
     * press and others on release. This check is therefore reached from the press, release and
     * click handlers. The menu is shown only for the third mouse button, over an existing row, and
     * only in Edit mode.
     */
    private void checkForPopupMenu(java.awt.event.MouseEvent e) {
        java.awt.Point point = e.getPoint();
        int row = practitionerModalityTable.rowAtPoint(point);

        // Needs both a row under the pointer and a popup-trigger event; an ordinary left click is
        // not a trigger and never reaches the button check.
        if (row >= 0 && e.isPopupTrigger()) {

            Log.debug("PractitionerDetailsPanel.checkForPopupMenu - Right Click");
            // A trigger reported for any button other than the third, such as a modified
            // first-button click on platforms that treat it as a popup trigger, returns without
            // showing the menu.
            if (e.getButton() != MouseEvent.BUTTON3) {
                Log.debug("PractitionerDetailsPanel.checkForPopupMenu - Not Button 3");
                return;
            }

            // Only Edit mode shows the menu. In View mode a right click just selects the row, and
            // in Add mode the practitioner has no number to link a modality to until it is saved.
            if (currentMode == TherapistConstants.Mode.Edit) {
                // Both items are enabled and made visible on every show, so their state never
                // depends on an earlier display. The menu is placed at the pointer, in the table's
                // own coordinates, the same point used for rowAtPoint.
                addModalityPopupMenuItem.setEnabled(true);
                addModalityPopupMenuItem.setVisible(true);
                deleteModalityPopupMenuItem.setEnabled(true);
                deleteModalityPopupMenuItem.setVisible(true);
                modalityPopupMenu.show(practitionerModalityTable, point.x, point.y);
            }
        }
    }
    
    public boolean ModalitySelected() {
        // True only when the table has rows and its selection model is not empty. Right after
        // refreshPractitionerModalitiesTable it is false, even though the current link was loaded
        // from row 0. selectModality uses it as its guard.
        Log.debug("PractitionerDetailsPanel.ModalitySelected");

        if (practitionerModalityTable.getRowCount() > 0) {
            return !practitionerModalityTable.getSelectionModel().isSelectionEmpty();
        }
        else {
            return false;
        }
    }
    
    private void processAddModalityButton() {
        // Links the modality chosen in the selector to the current practitioner. The selector
        // holds the names added by populateModalitySelector, and the chosen name builds the
        // Modality. A new PractitionerModality gets both numbers and is inserted. An empty
        // selector makes getSelectedItem null and toString throw NullPointerException. No check
        // for a modality already linked to this practitioner is made here.
        currentModality = new Modality(practitionerModalitySelector.getSelectedItem().toString());
        currentPractitionerModality = new PractitionerModality();
        
        currentPractitionerModality.setModalityNumber(currentModality.getModalityNumber());
        currentPractitionerModality.setPractitionerNumber(currentPractitioner.getPractitionerNumber());
        currentPractitionerModality.insert();
        
        // The current wrapper is told about the new link, then the refresh replaces it with a
        // wrapper built from a fresh database list. The refresh also resets the current link to
        // row 0, so the new link's number for updateModalityScrollID is taken from
        // currentPractitionerModality only after the refresh has run; currentPractitionerModality
        // then refers to row 0.
        practitionerModalitiesListTable.insert(currentPractitionerModality);

		refreshPractitionerModalitiesTable();
		practitionerModalitiesListTable.updateModalityScrollID(currentPractitionerModality.getPractitionerModalityNumber());
    }
    
    public void addModality() {
        Log.debug("PractitionerDetailsPanel.addModality");
        
        // Swaps the list for the add panel in the shared layered-pane area and fills the selector
        // with every modality name. The list comes back only through
        // refreshPractitionerModalitiesTable, which the Add button and showPanel call.
        practitionerModalitiesScrollPane.setVisible(false);
        addPractitionerModalityPanel.setVisible(true);
        populateModalitySelector();
    }
    
    private void populateModalitySelector() {
        // Removes the designer's placeholder items, or the names from an earlier opening, before
        // the names are loaded.
        practitionerModalitySelector.removeAllItems();

        ModalityList list = new ModalityList();

        // Calls getNext once for each of getRowCount rows, in list order, wrapping each result in
        // a Modality and adding its name. An empty list leaves the selector empty.
        for (int i = 0; i < list.getRowCount(); i++) {
            Modality modality = new Modality(list.getNext());
            practitionerModalitySelector.addItem(modality.getName());
        }
    }
    
    public void deleteModality() {
        // Removes the link held in currentPractitionerModality after a confirmation naming the
        // modality and the practitioner. Delete is option 0 and Cancel option 1, the default;
        // closing the dialog returns -1 and deletes nothing. The target is the last loaded link,
        // which after a refresh is row 0 even though no row looks selected. If no link has ever
        // been loaded, currentModality is null and getName throws.
        Log.debug("PractitionerDetailsPanel.deleteModality");
        
        Object[] options = {"Delete", "Cancel"};

        dialogOpen = true;
        int n = JOptionPane.showOptionDialog(this,
                "Are you sure that you want to delete Modality \n'"
                + currentModality.getName() + "' from Practitioner " + currentPractitioner.getName() + "?\n\n "
                + "Click 'Delete' to continue", "Confirm Modality Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                null, //do not use a custom Icon
                options, //the titles of buttons
                options[1]); //default button title

        dialogOpen = false;

        if (n == 0) {
            // The link is removed from the table wrapper and from storage, but the table is not
            // rebuilt here and both current fields still refer to the removed link afterwards.
            practitionerModalitiesListTable.delete(currentPractitionerModality);
            currentPractitionerModality.delete();
        }
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // Designer-built construction of every widget, its listeners and the nested GroupLayouts;
        // the constructor calls it once. It sets only placeholder content, such as the sample
        // times and the Health Fund N texts, which showPanel replaces. The listeners wired here
        // forward to the handler methods near the end of the class.
        modalityPopupMenu = new JPopupMenu();
        addModalityPopupMenuItem = new JMenuItem();
        deleteModalityPopupMenuItem = new JMenuItem();
        practitionerDetailsPanel = new JPanel();
        practitionerInfoPanel = new JPanel();
        NamePanel = new JPanel();
        firstName = new JTextField();
        // Each of these assignments builds an LGSCutPaste for one text field and reuses the same
        // field. The provider-number, health-fund and practitioner-number fields get none.
        cutPasteMenu=new LGSCutPaste(firstName);
        firstNameLabel = new JLabel();
        surname = new JTextField();
        cutPasteMenu=new LGSCutPaste(surname);
        surnameLabel = new JLabel();
        practitionerNumberLabel = new JLabel();
        practitionerNumber = new JTextField();
        homePhoneLabel = new JLabel();
        homePhone = new JTextField();
        cutPasteMenu=new LGSCutPaste(homePhone);
        workPhoneLabel = new JLabel();
        workPhone = new JTextField();
        cutPasteMenu=new LGSCutPaste(workPhone);
        mobilePhoneLabel = new JLabel();
        mobilePhone = new JTextField();
        cutPasteMenu=new LGSCutPaste(mobilePhone);
        emailLabel = new JLabel();
        emailAddress = new JTextField();
        cutPasteMenu=new LGSCutPaste(emailAddress);
        sendMailButton = new JButton();
        modalitiesLabel = new JLabel();
        statusLabel = new JLabel();
        // The combo and table fields use raw or diamond-typed Swing classes; the time combos are
        // declared as raw JComboBox, so their items come back as Object and save reads them
        // through toString.
        statusSelector = new JComboBox<>();
        practitionerModalitiesLayeredPane = new JLayeredPane();
        practitionerModalitiesScrollPane = new JScrollPane();
        practitionerModalityTable = new JTable();
        addPractitionerModalityPanel = new JPanel();
        practitionerModalitySelector = new JComboBox<>();
        addButton = new JButton();
        AddressPanel = new JPanel();
        streetLine1Label = new JLabel();
        streetLine1 = new JTextField();
        cutPasteMenu=new LGSCutPaste(streetLine1);
        streetLine2 = new JTextField();
        cutPasteMenu=new LGSCutPaste(streetLine2);
        city = new JTextField();
        cutPasteMenu=new LGSCutPaste(city);
        state = new JTextField();
        cutPasteMenu=new LGSCutPaste(state);
        cityLabel = new JLabel();
        stateLabel = new JLabel();
        postcode = new JTextField();
        cutPasteMenu=new LGSCutPaste(postcode);
        postcodeLabel = new JLabel();
        PostalPanel = new JPanel();
        streetLine1PostalLabel = new JLabel();
        streetLine1Postal = new JTextField();
        cutPasteMenu=new LGSCutPaste(streetLine1Postal);
        streetLine2Postal = new JTextField();
        cutPasteMenu=new LGSCutPaste(streetLine2Postal);
        cityPostal = new JTextField();
        cutPasteMenu=new LGSCutPaste(cityPostal);
        statePostal = new JTextField();
        cutPasteMenu=new LGSCutPaste(statePostal);
        cityPostalLabel = new JLabel();
        statePostalLabel = new JLabel();
        postcodePostal = new JTextField();
        cutPasteMenu=new LGSCutPaste(postcodePostal);
        postcodePostalLabel = new JLabel();
        postalSameAsResidential = new JCheckBox();
        healthFundPanel = new JPanel();
        providerNumber1 = new JTextField();
        providerNumber2 = new JTextField();
        providerNumber3 = new JTextField();
        providerNumber4 = new JTextField();
        providerNumber5 = new JTextField();
        providerNumber6 = new JTextField();
        providerNumber7 = new JTextField();
        providerNumber8 = new JTextField();
        providerNumber9 = new JTextField();
        providerNumber10 = new JTextField();
        providerNumber11 = new JTextField();
        providerNumber12 = new JTextField();
        providerNumber13 = new JTextField();
        providerNumber14 = new JTextField();
        providerNumber15 = new JTextField();
        providerNumber16 = new JTextField();
        providerNumber17 = new JTextField();
        providerNumber18 = new JTextField();
        providerNumber19 = new JTextField();
        providerNumber20 = new JTextField();
        healthFund1 = new JTextField();
        healthFund2 = new JTextField();
        healthFund4 = new JTextField();
        healthFund3 = new JTextField();
        healthFund5 = new JTextField();
        healthFund6 = new JTextField();
        healthFund7 = new JTextField();
        healthFund8 = new JTextField();
        healthFund9 = new JTextField();
        healthFund10 = new JTextField();
        healthFund11 = new JTextField();
        healthFund12 = new JTextField();
        healthFund13 = new JTextField();
        healthFund14 = new JTextField();
        healthFund15 = new JTextField();
        healthFund16 = new JTextField();
        healthFund17 = new JTextField();
        healthFund18 = new JTextField();
        healthFund19 = new JTextField();
        healthFund20 = new JTextField();
        workingHoursPanel = new JPanel();
        mondayStartTimeSelector = new JComboBox<>();
        dash1 = new JLabel();
        mondayEndTimeSelector = new JComboBox<>();
        dash2 = new JLabel();
        mondayStartTime1Selector = new JComboBox<>();
        mondayEndTime1Selector = new JComboBox<>();
        tuesdayStartTimeSelector = new JComboBox<>();
        dash3 = new JLabel();
        tuesdayEndTimeSelector = new JComboBox<>();
        tuesdayStartTime1Selector = new JComboBox<>();
        dash4 = new JLabel();
        tuesdayEndTime1Selector = new JComboBox<>();
        wednesdayEndTime1Selector = new JComboBox<>();
        wednesdayEndTimeSelector = new JComboBox<>();
        wednesdayStartTimeSelector = new JComboBox<>();
        wednesdayStartTime1Selector = new JComboBox<>();
        dash5 = new JLabel();
        dash6 = new JLabel();
        thursdayEndTimeSelector = new JComboBox<>();
        dash7 = new JLabel();
        thursdayStartTime1Selector = new JComboBox<>();
        dash8 = new JLabel();
        thursdayEndTime1Selector = new JComboBox<>();
        thursdayStartTimeSelector = new JComboBox<>();
        fridayStartTimeSelector = new JComboBox<>();
        dash9 = new JLabel();
        fridayStartTime1Selector = new JComboBox<>();
        dash10 = new JLabel();
        fridayEndTime1Selector = new JComboBox<>();
        fridayEndTimeSelector = new JComboBox<>();
        dash11 = new JLabel();
        saturdayEndTimeSelector = new JComboBox<>();
        saturdayStartTime1Selector = new JComboBox<>();
        saturdayEndTime1Selector = new JComboBox<>();
        dash12 = new JLabel();
        saturdayStartTimeSelector = new JComboBox<>();
        sundayEndTimeSelector = new JComboBox<>();
        dash13 = new JLabel();
        sundayStartTime1Selector = new JComboBox<>();
        sundayEndTime1Selector = new JComboBox<>();
        dash14 = new JLabel();
        sundayStartTimeSelector = new JComboBox<>();
        mondayRb = new JRadioButton();
        tuesdayRb = new JRadioButton();
        wednesdayRb = new JRadioButton();
        thursdayRb = new JRadioButton();
        fridayRb = new JRadioButton();
        saturdayRb = new JRadioButton();
        sundayRb = new JRadioButton();

        // The two popup items forward to addModality and deleteModality; checkForPopupMenu only
        // shows the menu in Edit mode.
        addModalityPopupMenuItem.setText("Add Modality");
        addModalityPopupMenuItem.addActionListener(new ActionListener()        {
            public void actionPerformed(ActionEvent evt)            {
                addModalityPopupMenuItemActionPerformed(evt);
            }
        });
        modalityPopupMenu.add(addModalityPopupMenuItem);

        deleteModalityPopupMenuItem.setText("Delete Modality");
        deleteModalityPopupMenuItem.addActionListener(new ActionListener()        {
            public void actionPerformed(ActionEvent evt)            {
                deleteModalityPopupMenuItemActionPerformed(evt);
            }
        });
        modalityPopupMenu.add(deleteModalityPopupMenuItem);

        // The same background, RGB 255, 213, 197, is set on this panel, every nested panel, the
        // checkbox and the day radios, so any new widget needs it set too in order to match.
        setBackground(new Color(255, 213, 197));

        practitionerDetailsPanel.setBackground(new Color(255, 213, 197));
        practitionerDetailsPanel.setMinimumSize(new Dimension(20, 20));
        practitionerDetailsPanel.setPreferredSize(new Dimension(736, 698));

        practitionerInfoPanel.setBackground(new Color(255, 213, 197));
        practitionerInfoPanel.setPreferredSize(new Dimension(736, 698));

        NamePanel.setBackground(new Color(255, 213, 197));
        // The inner createTitledBorder("") supplies the outline. Justification 0 and position 0
        // are TitledBorder's defaults, and style 0 is Font.PLAIN. The other panels pass 1 (LEFT),
        // 2 (TOP) and style 1 (Font.BOLD).
        NamePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Practitioner", 0, 0, new Font("Arial", 0, 12)));

        firstName.setMinimumSize(new Dimension(75, 20));
        firstName.setPreferredSize(new Dimension(75, 20));

        firstNameLabel.setText("Given Name");

        surname.setMinimumSize(new Dimension(100, 20));
        surname.setPreferredSize(new Dimension(100, 20));

        surnameLabel.setText("Surname");

        practitionerNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        practitionerNumberLabel.setText("Number");
        practitionerNumberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        practitionerNumberLabel.setPreferredSize(new Dimension(80, 20));

        // Right-aligned because it shows a number; enablePractitionerFields keeps it non-editable
        // in every mode.
        practitionerNumber.setHorizontalAlignment(SwingConstants.RIGHT);
        practitionerNumber.setPreferredSize(new Dimension(50, 20));

        homePhoneLabel.setText("Home Phone");

        homePhone.setMinimumSize(new Dimension(100, 20));
        homePhone.setPreferredSize(new Dimension(100, 20));

        workPhoneLabel.setText("Work Phone");

        workPhone.setMinimumSize(new Dimension(100, 20));
        workPhone.setPreferredSize(new Dimension(100, 20));

        mobilePhoneLabel.setText("Mobile Phone");

        mobilePhone.setMaximumSize(new Dimension(75, 20));
        mobilePhone.setMinimumSize(new Dimension(100, 20));
        mobilePhone.setPreferredSize(new Dimension(100, 20));

        emailLabel.setText("Email ");

        emailAddress.setMaximumSize(new Dimension(200, 20));
        emailAddress.setMinimumSize(new Dimension(246, 20));
        emailAddress.setPreferredSize(new Dimension(246, 20));

        // getResource returns null when /images/sendMail.jpg is not on the class path, and
        // ImageIcon's URL constructor then throws NullPointerException, so the panel cannot be
        // built without that resource.
        sendMailButton.setIcon(new ImageIcon(getClass().getResource("/images/sendMail.jpg")));
        sendMailButton.setToolTipText("Send email to this client");
        sendMailButton.setHorizontalTextPosition(SwingConstants.LEFT);
        sendMailButton.setIconTextGap(0);
        sendMailButton.setVerticalAlignment(SwingConstants.TOP);
        sendMailButton.setVerticalTextPosition(SwingConstants.TOP);
        sendMailButton.addActionListener(new ActionListener()        {
            public void actionPerformed(ActionEvent evt)            {
                sendMailButtonActionPerformed(evt);
            }
        });

        modalitiesLabel.setText("Modalities");

        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setText("Status");
        statusLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        statusLabel.setPreferredSize(new Dimension(80, 20));

        // These three labels are matched by text in showPanel, save and
        // processPractitionerStatusChange. Renaming one means changing those comparisons too;
        // otherwise setSelectedItem keeps the old selection on load and save maps the new label to
        // "L".
        statusSelector.setModel(new DefaultComboBoxModel<>(new String[]{"Active", "Inactive", "On Leave"}));
        // JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
        // one, so the handler runs twice for each user change. Both runs read getSelectedItem,
        // which already holds the new item, so both rebuild the schedule the same way.
        statusSelector.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                statusSelectorItemStateChanged(evt);
            }
        });

        // Designer placeholder: eleven empty rows in one String column named Modality.
        // refreshPractitionerModalitiesTable hands this table to a new
        // PractitionerModalitiesListTable, together with the database list, on every showPanel.
        practitionerModalityTable.setModel(new DefaultTableModel(new Object[][] {{null}, {null}, {null}, {null}, {null}, {null}, {null}, {null}, {null}, {null}, {null}}, new String[] {"Modality"}
        ) {
            Class[] types = new Class[] {String.class};

            // Reports String for column 0. The types array has a single entry, so any other column
            // index throws ArrayIndexOutOfBoundsException.
            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // Press and click both go to processModalityTableMouseClick, and release goes to
        // processModalityTableMouseRelease. One click on a row therefore selects and loads it up
        // to three times and checks for the popup trigger on each event.
        practitionerModalityTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                practitionerModalityTableMouseClicked(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                practitionerModalityTableMousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                practitionerModalityTableMouseReleased(evt);
            }
        });

        practitionerModalitiesScrollPane.setViewportView(practitionerModalityTable);

        addPractitionerModalityPanel.setBackground(new Color(255, 213, 197));
        addPractitionerModalityPanel.setToolTipText("");

        // Placeholder items, removed by populateModalitySelector before the add panel is shown.
        practitionerModalitySelector.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        addButton.setText("Add");
        // createBevelBorder(0) is BevelBorder.RAISED; the inner empty border adds 1, 6, 1 and 1
        // pixels of padding at top, left, bottom and right.
        addButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(0), BorderFactory.createEmptyBorder(1, 6, 1, 1)));
        addButton.setContentAreaFilled(false);
        addButton.setHorizontalAlignment(SwingConstants.LEFT);
        addButton.setMaximumSize(new Dimension(75, 30));
        addButton.setOpaque(true);
        addButton.setPreferredSize(new Dimension(75, 30));
        addButton.addActionListener(new ActionListener()        {
            public void actionPerformed(ActionEvent evt)            {
                addButtonActionPerformed(evt);
            }
        });

        GroupLayout addPractitionerModalityPanelLayout = new GroupLayout(addPractitionerModalityPanel);
        addPractitionerModalityPanel.setLayout(addPractitionerModalityPanelLayout);
        // In these designer chains -1 is GroupLayout.DEFAULT_SIZE, -2 is
        // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE, in the order minimum,
        // preferred, maximum. So addComponent(c, -2, 42, -2) fixes c at 42 pixels, while (c, 0,
        // 193, 32767) prefers 193 but may shrink to zero or grow without limit.
        addPractitionerModalityPanelLayout.setHorizontalGroup(addPractitionerModalityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(addPractitionerModalityPanelLayout.createSequentialGroup().addContainerGap().addComponent(practitionerModalitySelector, 0, 193, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addButton, -2, 42, -2).addContainerGap()));
        addPractitionerModalityPanelLayout.setVerticalGroup(addPractitionerModalityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(addPractitionerModalityPanelLayout.createSequentialGroup().addContainerGap().addGroup(addPractitionerModalityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(practitionerModalitySelector, -2, -1, -2).addComponent(addButton, -2, 20, -2)).addContainerGap(72, 32767)));

        GroupLayout practitionerModalitiesLayeredPaneLayout = new GroupLayout(practitionerModalitiesLayeredPane);
        practitionerModalitiesLayeredPane.setLayout(practitionerModalitiesLayeredPaneLayout);
        // The scroll pane and the add panel are laid out over the same area in parallel groups,
        // both on DEFAULT_LAYER. Which one is seen depends only on the setVisible calls in
        // refreshPractitionerModalitiesTable and addModality.
        practitionerModalitiesLayeredPaneLayout.setHorizontalGroup(practitionerModalitiesLayeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerModalitiesLayeredPaneLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(practitionerModalitiesScrollPane, -2, 261, -2).addContainerGap()).addGroup(practitionerModalitiesLayeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerModalitiesLayeredPaneLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(addPractitionerModalityPanel, -1, -1, 32767).addContainerGap())));
        practitionerModalitiesLayeredPaneLayout.setVerticalGroup(practitionerModalitiesLayeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerModalitiesLayeredPaneLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(practitionerModalitiesScrollPane, -1, 104, 32767).addContainerGap()).addGroup(practitionerModalitiesLayeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, practitionerModalitiesLayeredPaneLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(addPractitionerModalityPanel, -1, -1, 32767).addContainerGap())));
        practitionerModalitiesLayeredPane.setLayer(practitionerModalitiesScrollPane, JLayeredPane.DEFAULT_LAYER);
        practitionerModalitiesLayeredPane.setLayer(addPractitionerModalityPanel, JLayeredPane.DEFAULT_LAYER);

        GroupLayout NamePanelLayout = new GroupLayout(NamePanel);
        NamePanel.setLayout(NamePanelLayout);
        // Two label columns feed two field columns: number, status and surname share one block,
        // and the email field sits beside a send button 22 pixels wide. The first-name field is
        // fixed at 265 pixels and the status combo at 113.
        NamePanelLayout.setHorizontalGroup(
            NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(NamePanelLayout.createSequentialGroup()
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(NamePanelLayout.createSequentialGroup()
                        .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(modalitiesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(homePhoneLabel, GroupLayout.Alignment.LEADING)
                            .addComponent(workPhoneLabel, GroupLayout.Alignment.LEADING)
                            .addComponent(emailLabel, GroupLayout.Alignment.LEADING)
                            .addComponent(mobilePhoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(NamePanelLayout.createSequentialGroup()
                                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(NamePanelLayout.createSequentialGroup()
                                        .addComponent(emailAddress, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(sendMailButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(mobilePhone, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                    .addComponent(workPhone, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(homePhone, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(practitionerModalitiesLayeredPane)))
                    .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(NamePanelLayout.createSequentialGroup()
                            .addComponent(firstNameLabel)
                            .addGap(36, 36, 36)
                            .addComponent(firstName, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))
                        .addGroup(NamePanelLayout.createSequentialGroup()
                            .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(practitionerNumberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(surnameLabel))
                            .addGap(13, 13, 13)
                            .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(NamePanelLayout.createSequentialGroup()
                                    .addComponent(practitionerNumber, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                    .addGap(18, 18, 18)
                                    .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(statusSelector, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                                .addComponent(surname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Rows stack number and status, surname, first name, the three phones, email and then the
        // modality area. The top three rows use CENTER alignment and the phone and email rows
        // BASELINE.
        NamePanelLayout.setVerticalGroup(
            NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(NamePanelLayout.createSequentialGroup()
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(practitionerNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practitionerNumberLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(surnameLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                    .addComponent(surname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(firstNameLabel)
                    .addComponent(firstName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(homePhone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(homePhoneLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(workPhone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(workPhoneLabel))
                .addGap(4, 4, 4)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mobilePhone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mobilePhoneLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(emailLabel)
                        .addComponent(emailAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(sendMailButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(NamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(modalitiesLabel)
                    .addComponent(practitionerModalitiesLayeredPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 32767))
        );

        AddressPanel.setBackground(new Color(255, 213, 197));
        // Justification 1 (LEFT), position 2 (TOP) and a bold font put the title at the top left
        // of the outline; the postal, provider and hours panels use the same settings.
        AddressPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Residential Address", 1, 2, new Font("Arial", 1, 12)));

        streetLine1Label.setText("Street");

        streetLine1.setMinimumSize(new Dimension(246, 20));
        streetLine1.setPreferredSize(new Dimension(246, 20));

        streetLine2.setMinimumSize(new Dimension(246, 20));
        streetLine2.setPreferredSize(new Dimension(246, 20));

        city.setMinimumSize(new Dimension(100, 20));
        city.setPreferredSize(new Dimension(100, 20));

        state.setMinimumSize(new Dimension(100, 20));
        state.setPreferredSize(new Dimension(100, 20));

        cityLabel.setText("City");

        stateLabel.setText("State");

        postcode.setMinimumSize(new Dimension(100, 20));
        postcode.setPreferredSize(new Dimension(100, 20));

        postcodeLabel.setText("Post Code");

        GroupLayout AddressPanelLayout = new GroupLayout(AddressPanel);
        AddressPanel.setLayout(AddressPanelLayout);
        // The street fields are fixed at 261 pixels, the postcode at 104 and the city at 162; the
        // state field prefers 1 pixel and may stretch to fill the row.
        AddressPanelLayout.setHorizontalGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(AddressPanelLayout.createSequentialGroup().addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(AddressPanelLayout.createSequentialGroup().addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cityLabel).addComponent(postcodeLabel)).addComponent(streetLine1Label, -2, 59, -2)).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, AddressPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(streetLine1, -2, 261, -2)).addGroup(AddressPanelLayout.createSequentialGroup().addGap(47, 47, 47).addComponent(postcode, -2, 104, -2).addGap(0, 0, 32767)).addGroup(AddressPanelLayout.createSequentialGroup().addGap(213, 213, 213).addComponent(stateLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(state, -2, 1, 32767)))).addGroup(GroupLayout.Alignment.TRAILING, AddressPanelLayout.createSequentialGroup().addContainerGap(-1, 32767).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(city, -2, 162, -2).addComponent(streetLine2, GroupLayout.Alignment.TRAILING, -2, 261, -2)))).addContainerGap()));
        AddressPanelLayout.setVerticalGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(AddressPanelLayout.createSequentialGroup().addGap(2, 2, 2).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(streetLine1Label).addComponent(streetLine1, -2, -1, -2)).addGap(5, 5, 5).addComponent(streetLine2, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(city, -2, -1, -2).addComponent(state, -2, -1, -2).addComponent(stateLabel).addComponent(cityLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(AddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(postcode, -2, -1, -2).addComponent(postcodeLabel)).addContainerGap(-1, 32767)));

        PostalPanel.setBackground(new Color(255, 213, 197));
        PostalPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Postal Address", 1, 2, new Font("Arial", 1, 12)));

        streetLine1PostalLabel.setText("Street");

        streetLine1Postal.setMinimumSize(new Dimension(246, 20));
        streetLine1Postal.setPreferredSize(new Dimension(246, 20));

        streetLine2Postal.setMinimumSize(new Dimension(246, 20));
        streetLine2Postal.setPreferredSize(new Dimension(246, 20));

        cityPostal.setMinimumSize(new Dimension(100, 20));
        cityPostal.setPreferredSize(new Dimension(100, 20));

        statePostal.setMaximumSize(new Dimension(100, 20));
        statePostal.setMinimumSize(new Dimension(100, 20));
        statePostal.setPreferredSize(new Dimension(100, 20));

        cityPostalLabel.setText("City");

        statePostalLabel.setText("State");

        postcodePostal.setMinimumSize(new Dimension(100, 20));
        postcodePostal.setPreferredSize(new Dimension(100, 20));

        postcodePostalLabel.setText("Post Code");

        postalSameAsResidential.setBackground(new Color(255, 213, 197));
        postalSameAsResidential.setText("Same as Above");
        // An action event fires only when the user toggles the box, not when setSelected is called
        // from code, so nothing in the load path copies or clears the postal fields.
        postalSameAsResidential.addActionListener(new ActionListener()        {
            public void actionPerformed(ActionEvent evt)            {
                postalSameAsResidentialActionPerformed(evt);
            }
        });

        GroupLayout PostalPanelLayout = new GroupLayout(PostalPanel);
        PostalPanel.setLayout(PostalPanelLayout);
        PostalPanelLayout.setHorizontalGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PostalPanelLayout.createSequentialGroup().addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PostalPanelLayout.createSequentialGroup().addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(cityPostalLabel).addComponent(postcodePostalLabel, -1, -1, 32767).addComponent(streetLine1PostalLabel, -1, -1, 32767)).addGap(46, 46, 46).addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PostalPanelLayout.createSequentialGroup().addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(cityPostal, -1, 156, 32767).addComponent(postcodePostal, -1, -1, 32767)).addGap(18, 18, 18).addComponent(statePostalLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statePostal, -2, 1, 32767)).addComponent(streetLine1Postal, -1, 269, 32767).addComponent(streetLine2Postal, -1, -1, 32767))).addGroup(PostalPanelLayout.createSequentialGroup().addContainerGap().addComponent(postalSameAsResidential))).addContainerGap()));
        PostalPanelLayout.setVerticalGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PostalPanelLayout.createSequentialGroup().addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(streetLine1PostalLabel).addComponent(streetLine1Postal, -2, -1, -2)).addGap(5, 5, 5).addComponent(streetLine2Postal, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(PostalPanelLayout.createSequentialGroup().addComponent(cityPostalLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(postcodePostalLabel)).addGroup(PostalPanelLayout.createSequentialGroup().addGroup(PostalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cityPostal, -2, -1, -2).addComponent(statePostal, -2, -1, -2).addComponent(statePostalLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(postcodePostal, -2, -1, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(postalSameAsResidential).addContainerGap(30, 32767)));

        healthFundPanel.setBackground(new Color(255, 213, 197));
        healthFundPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Provider Numbers", 1, 2, new Font("Arial", 1, 12)));

        // The provider fields use a font two points smaller than the default, through
        // deriveFont(size - 2f); the health-fund names, time combos and dash labels do the same.
        providerNumber1.setFont(providerNumber1.getFont().deriveFont(providerNumber1.getFont().getSize()-2f));
        providerNumber1.setMinimumSize(new Dimension(150, 20));
        providerNumber1.setPreferredSize(new Dimension(150, 20));

        providerNumber2.setFont(providerNumber2.getFont().deriveFont(providerNumber2.getFont().getSize()-2f));
        providerNumber2.setMinimumSize(new Dimension(150, 20));
        providerNumber2.setPreferredSize(new Dimension(150, 20));

        providerNumber3.setFont(providerNumber3.getFont().deriveFont(providerNumber3.getFont().getSize()-2f));
        providerNumber3.setMinimumSize(new Dimension(150, 20));
        providerNumber3.setPreferredSize(new Dimension(150, 20));

        providerNumber4.setFont(providerNumber4.getFont().deriveFont(providerNumber4.getFont().getSize()-2f));
        providerNumber4.setMinimumSize(new Dimension(150, 20));
        providerNumber4.setPreferredSize(new Dimension(150, 20));

        providerNumber5.setFont(providerNumber5.getFont().deriveFont(providerNumber5.getFont().getSize()-2f));
        providerNumber5.setMinimumSize(new Dimension(150, 20));
        providerNumber5.setPreferredSize(new Dimension(150, 20));

        providerNumber6.setFont(providerNumber6.getFont().deriveFont(providerNumber6.getFont().getSize()-2f));
        providerNumber6.setToolTipText("");
        providerNumber6.setMinimumSize(new Dimension(150, 20));
        providerNumber6.setPreferredSize(new Dimension(150, 20));

        providerNumber7.setFont(providerNumber7.getFont().deriveFont(providerNumber7.getFont().getSize()-2f));
        providerNumber7.setMinimumSize(new Dimension(150, 20));
        providerNumber7.setPreferredSize(new Dimension(150, 20));

        providerNumber8.setFont(providerNumber8.getFont().deriveFont(providerNumber8.getFont().getSize()-2f));
        providerNumber8.setMinimumSize(new Dimension(150, 20));
        providerNumber8.setPreferredSize(new Dimension(150, 20));

        providerNumber9.setFont(providerNumber9.getFont().deriveFont(providerNumber9.getFont().getSize()-2f));
        providerNumber9.setMinimumSize(new Dimension(150, 20));
        providerNumber9.setPreferredSize(new Dimension(150, 20));

        providerNumber10.setFont(providerNumber10.getFont().deriveFont(providerNumber10.getFont().getSize()-2f));
        providerNumber10.setMinimumSize(new Dimension(150, 20));
        providerNumber10.setPreferredSize(new Dimension(150, 20));

        providerNumber11.setFont(providerNumber11.getFont().deriveFont(providerNumber11.getFont().getSize()-2f));
        providerNumber11.setMinimumSize(new Dimension(150, 20));
        providerNumber11.setPreferredSize(new Dimension(150, 20));

        providerNumber12.setFont(providerNumber12.getFont().deriveFont(providerNumber12.getFont().getSize()-2f));
        providerNumber12.setToolTipText("");
        providerNumber12.setMinimumSize(new Dimension(150, 20));
        providerNumber12.setPreferredSize(new Dimension(150, 20));

        providerNumber13.setFont(providerNumber13.getFont().deriveFont(providerNumber13.getFont().getSize()-2f));
        providerNumber13.setMinimumSize(new Dimension(150, 20));
        providerNumber13.setPreferredSize(new Dimension(150, 20));

        providerNumber14.setFont(providerNumber14.getFont().deriveFont(providerNumber14.getFont().getSize()-2f));
        providerNumber14.setMinimumSize(new Dimension(150, 20));
        providerNumber14.setPreferredSize(new Dimension(150, 20));

        providerNumber15.setFont(providerNumber15.getFont().deriveFont(providerNumber15.getFont().getSize()-2f));
        providerNumber15.setMinimumSize(new Dimension(150, 20));
        providerNumber15.setPreferredSize(new Dimension(150, 20));

        providerNumber16.setFont(providerNumber16.getFont().deriveFont(providerNumber16.getFont().getSize()-2f));
        providerNumber16.setToolTipText("");
        providerNumber16.setMinimumSize(new Dimension(150, 20));
        providerNumber16.setPreferredSize(new Dimension(150, 20));

        providerNumber17.setFont(providerNumber17.getFont().deriveFont(providerNumber17.getFont().getSize()-2f));
        providerNumber17.setMinimumSize(new Dimension(150, 20));
        providerNumber17.setPreferredSize(new Dimension(150, 20));

        providerNumber18.setFont(providerNumber18.getFont().deriveFont(providerNumber18.getFont().getSize()-2f));
        providerNumber18.setMinimumSize(new Dimension(150, 20));
        providerNumber18.setPreferredSize(new Dimension(150, 20));

        providerNumber19.setFont(providerNumber19.getFont().deriveFont(providerNumber19.getFont().getSize()-2f));
        providerNumber19.setMinimumSize(new Dimension(150, 20));
        providerNumber19.setPreferredSize(new Dimension(150, 20));

        providerNumber20.setFont(providerNumber20.getFont().deriveFont(providerNumber20.getFont().getSize()-2f));
        providerNumber20.setMinimumSize(new Dimension(150, 20));
        providerNumber20.setPreferredSize(new Dimension(150, 20));

        healthFund1.setFont(healthFund1.getFont().deriveFont(healthFund1.getFont().getSize()-2f));
        // Placeholder text; populateHealthFundFields overwrites all twenty names on every
        // showPanel.
        healthFund1.setText("Health Fund 1");

        healthFund2.setFont(healthFund2.getFont().deriveFont(healthFund2.getFont().getSize()-2f));
        healthFund2.setText("Health Fund 2");

        healthFund4.setFont(healthFund4.getFont().deriveFont(healthFund4.getFont().getSize()-2f));
        healthFund4.setText("Health Fund 4");

        healthFund3.setFont(healthFund3.getFont().deriveFont(healthFund3.getFont().getSize()-2f));
        healthFund3.setText("Health Fund 3");

        healthFund5.setFont(healthFund5.getFont().deriveFont(healthFund5.getFont().getSize()-2f));
        healthFund5.setText("Health Fund 5");

        healthFund6.setFont(healthFund6.getFont().deriveFont(healthFund6.getFont().getSize()-2f));
        healthFund6.setText("Health Fund 6");

        healthFund7.setFont(healthFund7.getFont().deriveFont(healthFund7.getFont().getSize()-2f));
        healthFund7.setText("Health Fund 7");

        healthFund8.setFont(healthFund8.getFont().deriveFont(healthFund8.getFont().getSize()-2f));
        healthFund8.setText("Health Fund 8");

        healthFund9.setFont(healthFund9.getFont().deriveFont(healthFund9.getFont().getSize()-2f));
        healthFund9.setText("Health Fund 9");

        healthFund10.setFont(healthFund10.getFont().deriveFont(healthFund10.getFont().getSize()-2f));
        healthFund10.setText("Health Fund 10");

        healthFund11.setFont(healthFund11.getFont().deriveFont(healthFund11.getFont().getSize()-2f));
        healthFund11.setText("Health Fund 11");

        healthFund12.setFont(healthFund12.getFont().deriveFont(healthFund12.getFont().getSize()-2f));
        healthFund12.setText("Health Fund 12");

        healthFund13.setFont(healthFund13.getFont().deriveFont(healthFund13.getFont().getSize()-2f));
        healthFund13.setText("Health Fund 13");

        healthFund14.setFont(healthFund14.getFont().deriveFont(healthFund14.getFont().getSize()-2f));
        healthFund14.setText("Health Fund 14");

        healthFund15.setFont(healthFund15.getFont().deriveFont(healthFund15.getFont().getSize()-2f));
        healthFund15.setText("Health Fund 15");

        healthFund16.setFont(healthFund16.getFont().deriveFont(healthFund16.getFont().getSize()-2f));
        healthFund16.setText("Health Fund 16");

        healthFund17.setFont(healthFund17.getFont().deriveFont(healthFund17.getFont().getSize()-2f));
        healthFund17.setText("Health Fund 17");

        healthFund18.setFont(healthFund18.getFont().deriveFont(healthFund18.getFont().getSize()-2f));
        healthFund18.setText("Health Fund 18");

        healthFund19.setFont(healthFund19.getFont().deriveFont(healthFund19.getFont().getSize()-2f));
        healthFund19.setText("Health Fund 19");

        healthFund20.setFont(healthFund20.getFont().deriveFont(healthFund20.getFont().getSize()-2f));
        healthFund20.setText("Health Fund 20");

        GroupLayout healthFundPanelLayout = new GroupLayout(healthFundPanel);
        healthFundPanel.setLayout(healthFundPanelLayout);
        // Names sit in one column that prefers 211 pixels and may grow, and provider numbers in a
        // second column fixed at 100. linkSize then gives all twenty provider fields the same
        // width.
        healthFundPanelLayout.setHorizontalGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(healthFundPanelLayout.createSequentialGroup().addContainerGap().addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(healthFund1, -1, 211, 32767).addComponent(healthFund2, -1, 211, 32767).addComponent(healthFund4, -1, 211, 32767).addComponent(healthFund3, -1, 211, 32767).addComponent(healthFund5, -1, 211, 32767).addComponent(healthFund6, -1, 211, 32767).addComponent(healthFund7, -1, 211, 32767).addComponent(healthFund8, -1, 211, 32767).addComponent(healthFund9, -1, 211, 32767).addComponent(healthFund10, -1, 211, 32767).addComponent(healthFund11, -1, 211, 32767).addComponent(healthFund12, -1, 211, 32767).addComponent(healthFund13, -1, 211, 32767).addComponent(healthFund14, -1, 211, 32767).addComponent(healthFund15, -1, 211, 32767).addComponent(healthFund16, -1, 211, 32767).addComponent(healthFund17, -1, 211, 32767).addComponent(healthFund18, -1, 211, 32767).addComponent(healthFund19, -1, 211, 32767).addComponent(healthFund20, -1, 211, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber1, -2, 100, -2).addComponent(providerNumber2, -2, 100, -2).addComponent(providerNumber3, -2, 100, -2).addComponent(providerNumber4, -2, 100, -2).addComponent(providerNumber5, -2, 100, -2).addComponent(providerNumber6, -2, 100, -2).addComponent(providerNumber7, -2, 100, -2).addComponent(providerNumber8, -2, 100, -2).addComponent(providerNumber9, -2, 100, -2).addComponent(providerNumber10, -2, 100, -2).addComponent(providerNumber11, -2, 100, -2).addComponent(providerNumber12, -2, 100, -2).addComponent(providerNumber13, -2, 100, -2).addComponent(providerNumber14, -2, 100, -2).addComponent(providerNumber15, -2, 100, -2).addComponent(providerNumber16, -2, 100, -2).addComponent(providerNumber17, -2, 100, -2).addComponent(providerNumber18, -2, 100, -2).addComponent(providerNumber19, -2, 100, -2).addComponent(providerNumber20, -2, 100, -2)).addGap(35, 35, 35)));
        healthFundPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{providerNumber1, providerNumber10, providerNumber11, providerNumber12, providerNumber13, providerNumber14, providerNumber15, providerNumber16, providerNumber17, providerNumber18, providerNumber19, providerNumber2, providerNumber20, providerNumber3, providerNumber4, providerNumber5, providerNumber6, providerNumber7, providerNumber8, providerNumber9});
        // Twenty rows are stacked with zero gaps, each pairing a name with its provider number at
        // preferred height.
        healthFundPanelLayout.setVerticalGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(healthFundPanelLayout.createSequentialGroup().addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(healthFund1, -2, -1, -2).addComponent(providerNumber1, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber2, -2, -1, -2).addComponent(healthFund2, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber3, -2, -1, -2).addComponent(healthFund3, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber4, -2, -1, -2).addComponent(healthFund4, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber5, -2, -1, -2).addComponent(healthFund5, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber6, -2, -1, -2).addComponent(healthFund6, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber7, -2, -1, -2).addComponent(healthFund7, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber8, -2, -1, -2).addComponent(healthFund8, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber9, -2, -1, -2).addComponent(healthFund9, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber10, -2, -1, -2).addComponent(healthFund10, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber11, -2, -1, -2).addComponent(healthFund11, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber12, -2, -1, -2).addComponent(healthFund12, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber13, -2, -1, -2).addComponent(healthFund13, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber14, -2, -1, -2).addComponent(healthFund14, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber15, -2, -1, -2).addComponent(healthFund15, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber16, -2, -1, -2).addComponent(healthFund16, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber17, -2, -1, -2).addComponent(healthFund17, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber18, -2, -1, -2).addComponent(healthFund18, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(providerNumber19, -2, -1, -2).addComponent(healthFund19, -2, -1, -2)).addGap(0, 0, 0).addGroup(healthFundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(healthFund20, -2, -1, -2).addComponent(providerNumber20, -2, -1, -2)).addGap(0, 0, 0)));

        workingHoursPanel.setBackground(new Color(255, 213, 197));
        workingHoursPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Consultation Times", 1, 2, new Font("Arial", 1, 12)));

        mondayStartTimeSelector.setFont(mondayStartTimeSelector.getFont().deriveFont(mondayStartTimeSelector.getFont().getSize()-2f));
        // Sample times for the designer only; loadTimeSlots removes them when showPanel first
        // fills the schedule.
        mondayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        dash1.setFont(dash1.getFont().deriveFont(dash1.getFont().getSize()-2f));
        dash1.setText("-");

        mondayEndTimeSelector.setFont(mondayEndTimeSelector.getFont().deriveFont(mondayEndTimeSelector.getFont().getSize()-2f));
        mondayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        dash2.setFont(dash2.getFont().deriveFont(dash2.getFont().getSize()-2f));
        dash2.setText("-");

        mondayStartTime1Selector.setFont(mondayStartTime1Selector.getFont().deriveFont(mondayStartTime1Selector.getFont().getSize()-2f));
        mondayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        mondayEndTime1Selector.setFont(mondayEndTime1Selector.getFont().deriveFont(mondayEndTime1Selector.getFont().getSize()-2f));
        mondayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        tuesdayStartTimeSelector.setFont(tuesdayStartTimeSelector.getFont().deriveFont(tuesdayStartTimeSelector.getFont().getSize()-2f));
        tuesdayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        dash3.setFont(dash3.getFont().deriveFont(dash3.getFont().getSize()-2f));
        dash3.setText("-");

        tuesdayEndTimeSelector.setFont(tuesdayEndTimeSelector.getFont().deriveFont(tuesdayEndTimeSelector.getFont().getSize()-2f));
        tuesdayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        tuesdayStartTime1Selector.setFont(tuesdayStartTime1Selector.getFont().deriveFont(tuesdayStartTime1Selector.getFont().getSize()-2f));
        tuesdayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        dash4.setFont(dash4.getFont().deriveFont(dash4.getFont().getSize()-2f));
        dash4.setText("-");

        tuesdayEndTime1Selector.setFont(tuesdayEndTime1Selector.getFont().deriveFont(tuesdayEndTime1Selector.getFont().getSize()-2f));
        tuesdayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        wednesdayEndTime1Selector.setFont(wednesdayEndTime1Selector.getFont().deriveFont(wednesdayEndTime1Selector.getFont().getSize()-2f));
        wednesdayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        wednesdayEndTimeSelector.setFont(wednesdayEndTimeSelector.getFont().deriveFont(wednesdayEndTimeSelector.getFont().getSize()-2f));
        wednesdayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        wednesdayStartTimeSelector.setFont(wednesdayStartTimeSelector.getFont().deriveFont(wednesdayStartTimeSelector.getFont().getSize()-2f));
        wednesdayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        wednesdayStartTime1Selector.setFont(wednesdayStartTime1Selector.getFont().deriveFont(wednesdayStartTime1Selector.getFont().getSize()-2f));
        wednesdayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        dash5.setFont(dash5.getFont().deriveFont(dash5.getFont().getSize()-2f));
        dash5.setText("-");

        dash6.setFont(dash6.getFont().deriveFont(dash6.getFont().getSize()-2f));
        dash6.setText("-");

        thursdayEndTimeSelector.setFont(thursdayEndTimeSelector.getFont().deriveFont(thursdayEndTimeSelector.getFont().getSize()-2f));
        thursdayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        dash7.setFont(dash7.getFont().deriveFont(dash7.getFont().getSize()-2f));
        dash7.setText("-");

        thursdayStartTime1Selector.setFont(thursdayStartTime1Selector.getFont().deriveFont(thursdayStartTime1Selector.getFont().getSize()-2f));
        thursdayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        dash8.setFont(dash8.getFont().deriveFont(dash8.getFont().getSize()-2f));
        dash8.setText("-");

        thursdayEndTime1Selector.setFont(thursdayEndTime1Selector.getFont().deriveFont(thursdayEndTime1Selector.getFont().getSize()-2f));
        thursdayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        thursdayStartTimeSelector.setFont(thursdayStartTimeSelector.getFont().deriveFont(thursdayStartTimeSelector.getFont().getSize()-2f));
        thursdayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        fridayStartTimeSelector.setFont(fridayStartTimeSelector.getFont().deriveFont(fridayStartTimeSelector.getFont().getSize()-2f));
        fridayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        dash9.setFont(dash9.getFont().deriveFont(dash9.getFont().getSize()-2f));
        dash9.setText("-");

        fridayStartTime1Selector.setFont(fridayStartTime1Selector.getFont().deriveFont(fridayStartTime1Selector.getFont().getSize()-2f));
        fridayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        dash10.setFont(dash10.getFont().deriveFont(dash10.getFont().getSize()-2f));
        dash10.setText("-");

        fridayEndTime1Selector.setFont(fridayEndTime1Selector.getFont().deriveFont(fridayEndTime1Selector.getFont().getSize()-2f));
        fridayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        fridayEndTimeSelector.setFont(fridayEndTimeSelector.getFont().deriveFont(fridayEndTimeSelector.getFont().getSize()-2f));
        fridayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        dash11.setFont(dash11.getFont().deriveFont(dash11.getFont().getSize()-2f));
        dash11.setText("-");

        saturdayEndTimeSelector.setFont(saturdayEndTimeSelector.getFont().deriveFont(saturdayEndTimeSelector.getFont().getSize()-2f));
        saturdayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        saturdayStartTime1Selector.setFont(saturdayStartTime1Selector.getFont().deriveFont(saturdayStartTime1Selector.getFont().getSize()-2f));
        saturdayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        saturdayEndTime1Selector.setFont(saturdayEndTime1Selector.getFont().deriveFont(saturdayEndTime1Selector.getFont().getSize()-2f));
        saturdayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        dash12.setFont(dash12.getFont().deriveFont(dash12.getFont().getSize()-2f));
        dash12.setText("-");

        saturdayStartTimeSelector.setFont(saturdayStartTimeSelector.getFont().deriveFont(saturdayStartTimeSelector.getFont().getSize()-2f));
        saturdayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        sundayEndTimeSelector.setFont(sundayEndTimeSelector.getFont().deriveFont(sundayEndTimeSelector.getFont().getSize()-2f));
        sundayEndTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"11:00", "11:30", "12:00"}));

        dash13.setFont(dash13.getFont().deriveFont(dash13.getFont().getSize()-2f));
        dash13.setText("-");

        sundayStartTime1Selector.setFont(sundayStartTime1Selector.getFont().deriveFont(sundayStartTime1Selector.getFont().getSize()-2f));
        sundayStartTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"12:30", "13:00", "13:30", "14:00"}));

        sundayEndTime1Selector.setFont(sundayEndTime1Selector.getFont().deriveFont(sundayEndTime1Selector.getFont().getSize()-2f));
        sundayEndTime1Selector.setModel(new DefaultComboBoxModel<>(new String[]{"16:00", "16:30", "17:00"}));

        dash14.setFont(dash14.getFont().deriveFont(dash14.getFont().getSize()-2f));
        dash14.setText("-");

        sundayStartTimeSelector.setFont(sundayStartTimeSelector.getFont().deriveFont(sundayStartTimeSelector.getFont().getSize()-2f));
        sundayStartTimeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"9:00", "9:30", "10:00"}));

        mondayRb.setBackground(new Color(255, 213, 197));
        mondayRb.setText("Mon");
        // The day radios are not in a ButtonGroup, so each day toggles on its own. Each listener
        // goes through its own handler, which passes a day number from 1 to 7 to
        // processDaySelectors.
        mondayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                mondayRbItemStateChanged(evt);
            }
        });

        tuesdayRb.setBackground(new Color(255, 213, 197));
        tuesdayRb.setText("Tue");
        tuesdayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                tuesdayRbItemStateChanged(evt);
            }
        });

        wednesdayRb.setBackground(new Color(255, 213, 197));
        wednesdayRb.setText("Wed");
        wednesdayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                wednesdayRbItemStateChanged(evt);
            }
        });

        thursdayRb.setBackground(new Color(255, 213, 197));
        thursdayRb.setText("Thu");
        thursdayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                thursdayRbItemStateChanged(evt);
            }
        });

        fridayRb.setBackground(new Color(255, 213, 197));
        fridayRb.setText("Fri");
        fridayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                fridayRbItemStateChanged(evt);
            }
        });

        saturdayRb.setBackground(new Color(255, 213, 197));
        saturdayRb.setText("Sat");
        saturdayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                saturdayRbItemStateChanged(evt);
            }
        });

        sundayRb.setBackground(new Color(255, 213, 197));
        sundayRb.setText("Sun");
        sundayRb.addItemListener(new ItemListener()        {
            public void itemStateChanged(ItemEvent evt)            {
                sundayRbItemStateChanged(evt);
            }
        });

        GroupLayout workingHoursPanelLayout = new GroupLayout(workingHoursPanel);
        workingHoursPanel.setLayout(workingHoursPanelLayout);
        // One row per day: the radio, then start, dash, end, second start, dash and second end.
        // The Monday start combo prefers 68 pixels, and linkSize below sets every time combo to a
        // common width.
        workingHoursPanelLayout.setHorizontalGroup(
            workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(workingHoursPanelLayout.createSequentialGroup()
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sundayRb, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(saturdayRb, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                        .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(fridayRb, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tuesdayRb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(wednesdayRb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mondayRb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(thursdayRb, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(wednesdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wednesdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(thursdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thursdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(fridayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fridayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(saturdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saturdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(sundayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash14)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash13)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sundayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(tuesdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tuesdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(workingHoursPanelLayout.createSequentialGroup()
                        .addComponent(mondayStartTimeSelector, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dash2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mondayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 7, Short.MAX_VALUE))
        );

        // All 28 time combos are listed so the columns line up across days; a combo left out would
        // size to its own contents.
        workingHoursPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fridayEndTime1Selector, fridayEndTimeSelector, fridayStartTime1Selector, fridayStartTimeSelector, mondayEndTime1Selector, mondayEndTimeSelector, mondayStartTime1Selector, mondayStartTimeSelector, saturdayEndTime1Selector, saturdayEndTimeSelector, saturdayStartTime1Selector, saturdayStartTimeSelector, sundayEndTime1Selector, sundayEndTimeSelector, sundayStartTime1Selector, sundayStartTimeSelector, thursdayEndTime1Selector, thursdayEndTimeSelector, thursdayStartTime1Selector, thursdayStartTimeSelector, tuesdayEndTime1Selector, tuesdayEndTimeSelector, tuesdayStartTime1Selector, tuesdayStartTimeSelector, wednesdayEndTime1Selector, wednesdayEndTimeSelector, wednesdayStartTime1Selector, wednesdayStartTimeSelector});

        // Each day is one CENTER-aligned row in Monday-to-Sunday order, with related gaps between
        // rows.
        workingHoursPanelLayout.setVerticalGroup(
            workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(workingHoursPanelLayout.createSequentialGroup()
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(mondayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash1)
                    .addComponent(mondayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash2)
                    .addComponent(mondayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mondayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mondayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(tuesdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash3)
                    .addComponent(tuesdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tuesdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash4)
                    .addComponent(tuesdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tuesdayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(wednesdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(wednesdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(wednesdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(wednesdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash5)
                    .addComponent(dash6)
                    .addComponent(wednesdayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(thursdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash7)
                    .addComponent(thursdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash8)
                    .addComponent(thursdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(thursdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(thursdayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(fridayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fridayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fridayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash9)
                    .addComponent(dash10)
                    .addComponent(fridayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fridayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dash11)
                    .addComponent(saturdayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saturdayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saturdayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash12)
                    .addComponent(saturdayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saturdayRb))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(workingHoursPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sundayEndTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash13)
                    .addComponent(sundayStartTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sundayEndTime1Selector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dash14)
                    .addComponent(sundayStartTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sundayRb))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout practitionerInfoPanelLayout = new GroupLayout(practitionerInfoPanel);
        practitionerInfoPanel.setLayout(practitionerInfoPanelLayout);
        // The name, address and postal panels form the left column and the hours and provider
        // panels the right column; linkSize makes the name and postal panels the same width.
        practitionerInfoPanelLayout.setHorizontalGroup(practitionerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerInfoPanelLayout.createSequentialGroup().addGroup(practitionerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(NamePanel, -1, -1, 32767).addComponent(PostalPanel, -1, -1, 32767).addComponent(AddressPanel, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(practitionerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(workingHoursPanel, -2, -1, -2).addComponent(healthFundPanel, -2, -1, -2)).addContainerGap()));
        practitionerInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{NamePanel, PostalPanel});
        // The residential address panel is fixed at 131 pixels high; the other panels take their
        // preferred heights.
        practitionerInfoPanelLayout.setVerticalGroup(practitionerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerInfoPanelLayout.createSequentialGroup().addComponent(NamePanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(AddressPanel, -2, 131, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(PostalPanel, -2, -1, -2)).addGroup(practitionerInfoPanelLayout.createSequentialGroup().addComponent(workingHoursPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(healthFundPanel, -2, -1, -2)));

        GroupLayout practitionerDetailsPanelLayout = new GroupLayout(practitionerDetailsPanel);
        practitionerDetailsPanel.setLayout(practitionerDetailsPanelLayout);
        // The two outer layouts only wrap the inner panels, with preferred sizes of 771 by 634 and
        // 781 by 634 that may grow to fill the space they are given.
        practitionerDetailsPanelLayout.setHorizontalGroup(practitionerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(practitionerDetailsPanelLayout.createSequentialGroup().addComponent(practitionerInfoPanel, -1, 771, 32767).addContainerGap()));
        practitionerDetailsPanelLayout.setVerticalGroup(practitionerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(practitionerInfoPanel, -1, 634, 32767));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(practitionerDetailsPanel, -1, 781, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(practitionerDetailsPanel, -1, 634, 32767));
    }//GEN-END:initComponents

    private void sendMailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendMailButtonActionPerformed
        // Each handler from here down forwards its event to one of the process methods above.
        processSendMailButton();
    }//GEN-LAST:event_sendMailButtonActionPerformed
    
    private void postalSameAsResidentialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postalSameAsResidentialActionPerformed
        processPostalAddressCheckBox();
    }//GEN-LAST:event_postalSameAsResidentialActionPerformed
    
    private void mondayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_mondayRbItemStateChanged
        // Day numbers passed from these handlers run from 1 for Monday to 7 for Sunday, matching
        // the switch in processDaySelectors.
        processDaySelectors(1, evt);
    }//GEN-LAST:event_mondayRbItemStateChanged
    
    private void tuesdayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_tuesdayRbItemStateChanged
        processDaySelectors(2, evt);
    }//GEN-LAST:event_tuesdayRbItemStateChanged
    
    private void wednesdayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_wednesdayRbItemStateChanged
        processDaySelectors(3, evt);
    }//GEN-LAST:event_wednesdayRbItemStateChanged
    
    private void thursdayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_thursdayRbItemStateChanged
        processDaySelectors(4, evt);
    }//GEN-LAST:event_thursdayRbItemStateChanged
    
    private void fridayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_fridayRbItemStateChanged
        processDaySelectors(5, evt);
    }//GEN-LAST:event_fridayRbItemStateChanged
    
    private void saturdayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_saturdayRbItemStateChanged
        processDaySelectors(6, evt);
    }//GEN-LAST:event_saturdayRbItemStateChanged
    
    private void sundayRbItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sundayRbItemStateChanged
        processDaySelectors(7, evt);
    }//GEN-LAST:event_sundayRbItemStateChanged
    
    private void statusSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_statusSelectorItemStateChanged
        // Skips changes made while loading, when showPanel sets the status from the stored record,
        // so a load does not rebuild the schedule a second time through
        // processPractitionerStatusChange.
        if (!loadingSelectors) {
            processPractitionerStatusChange();
        }
    }//GEN-LAST:event_statusSelectorItemStateChanged
    
    private void addModalityPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addModalityPopupMenuItemActionPerformed
        // Reached only from the popup menu, which checkForPopupMenu shows only in Edit mode.
        addModality();
    }//GEN-LAST:event_addModalityPopupMenuItemActionPerformed
    
    private void deleteModalityPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteModalityPopupMenuItemActionPerformed
        deleteModality();
    }//GEN-LAST:event_deleteModalityPopupMenuItemActionPerformed
    
    private void practitionerModalityTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_practitionerModalityTableMouseClicked
        processModalityTableMouseClick(evt);
    }//GEN-LAST:event_practitionerModalityTableMouseClicked
    
    private void practitionerModalityTableMouseReleased(MouseEvent evt) {//GEN-FIRST:event_practitionerModalityTableMouseReleased
        processModalityTableMouseRelease(evt);
    }//GEN-LAST:event_practitionerModalityTableMouseReleased
    
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // The add panel's button; processAddModalityButton stores the link and then refreshes back
        // to the list view.
        processAddModalityButton();
    }//GEN-LAST:event_addButtonActionPerformed
    
    private void practitionerModalityTableMousePressed(MouseEvent evt) {//GEN-FIRST:event_practitionerModalityTableMousePressed
        // Presses use the click handler so a row is selected and loaded as soon as the button goes
        // down, before any popup menu opens.
        processModalityTableMouseClick(evt);
    }//GEN-LAST:event_practitionerModalityTableMousePressed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JPanel AddressPanel;
    /**
     * Widget fields are public and assigned once in initComponents. The methods above keep them in
     * step by hand, so a new widget needs handling in showPanel, save and enablePractitionerFields
     * as well as in the layout.
     */
    public JPanel NamePanel;
    public JPanel PostalPanel;
    public JButton addButton;
    public JMenuItem addModalityPopupMenuItem;
    public JPanel addPractitionerModalityPanel;
    public JTextField city;
    public JLabel cityLabel;
    public JTextField cityPostal;
    public JLabel cityPostalLabel;
    public JLabel dash1;
    public JLabel dash10;
    public JLabel dash11;
    public JLabel dash12;
    public JLabel dash13;
    public JLabel dash14;
    public JLabel dash2;
    public JLabel dash3;
    public JLabel dash4;
    public JLabel dash5;
    public JLabel dash6;
    public JLabel dash7;
    public JLabel dash8;
    public JLabel dash9;
    public JMenuItem deleteModalityPopupMenuItem;
    public JTextField emailAddress;
    public JLabel emailLabel;
    public JTextField firstName;
    public JLabel firstNameLabel;
    public JComboBox fridayEndTime1Selector;
    public JComboBox fridayEndTimeSelector;
    public JRadioButton fridayRb;
    public JComboBox fridayStartTime1Selector;
    public JComboBox fridayStartTimeSelector;
    public JTextField healthFund1;
    public JTextField healthFund10;
    public JTextField healthFund11;
    public JTextField healthFund12;
    public JTextField healthFund13;
    public JTextField healthFund14;
    public JTextField healthFund15;
    public JTextField healthFund16;
    public JTextField healthFund17;
    public JTextField healthFund18;
    public JTextField healthFund19;
    public JTextField healthFund2;
    public JTextField healthFund20;
    public JTextField healthFund3;
    public JTextField healthFund4;
    public JTextField healthFund5;
    public JTextField healthFund6;
    public JTextField healthFund7;
    public JTextField healthFund8;
    public JTextField healthFund9;
    public JPanel healthFundPanel;
    public JTextField homePhone;
    public JLabel homePhoneLabel;
    public JTextField mobilePhone;
    public JLabel mobilePhoneLabel;
    public JLabel modalitiesLabel;
    public JPopupMenu modalityPopupMenu;
    public JComboBox mondayEndTime1Selector;
    public JComboBox mondayEndTimeSelector;
    public JRadioButton mondayRb;
    public JComboBox mondayStartTime1Selector;
    public JComboBox mondayStartTimeSelector;
    public JCheckBox postalSameAsResidential;
    public JTextField postcode;
    public JLabel postcodeLabel;
    public JTextField postcodePostal;
    public JLabel postcodePostalLabel;
    public JPanel practitionerDetailsPanel;
    public JPanel practitionerInfoPanel;
    public JLayeredPane practitionerModalitiesLayeredPane;
    public JScrollPane practitionerModalitiesScrollPane;
    public JComboBox practitionerModalitySelector;
    /**
     * Every PractitionerModalitiesListTable the panel creates wraps this same table, so its mouse
     * listener and the single selection listener stay attached across refreshes.
     */
    public JTable practitionerModalityTable;
    public JTextField practitionerNumber;
    public JLabel practitionerNumberLabel;
    public JTextField providerNumber1;
    public JTextField providerNumber10;
    public JTextField providerNumber11;
    public JTextField providerNumber12;
    public JTextField providerNumber13;
    public JTextField providerNumber14;
    public JTextField providerNumber15;
    public JTextField providerNumber16;
    public JTextField providerNumber17;
    public JTextField providerNumber18;
    public JTextField providerNumber19;
    public JTextField providerNumber2;
    public JTextField providerNumber20;
    public JTextField providerNumber3;
    public JTextField providerNumber4;
    public JTextField providerNumber5;
    public JTextField providerNumber6;
    public JTextField providerNumber7;
    public JTextField providerNumber8;
    public JTextField providerNumber9;
    public JComboBox saturdayEndTime1Selector;
    public JComboBox saturdayEndTimeSelector;
    public JRadioButton saturdayRb;
    public JComboBox saturdayStartTime1Selector;
    public JComboBox saturdayStartTimeSelector;
    public JButton sendMailButton;
    public JTextField state;
    public JLabel stateLabel;
    public JTextField statePostal;
    public JLabel statePostalLabel;
    public JLabel statusLabel;
    /**
     * Holds Active, Inactive and On Leave, the labels that showPanel, save and
     * processPractitionerStatusChange compare against.
     */
    public JComboBox statusSelector;
    public JTextField streetLine1;
    public JLabel streetLine1Label;
    public JTextField streetLine1Postal;
    public JLabel streetLine1PostalLabel;
    public JTextField streetLine2;
    public JTextField streetLine2Postal;
    public JComboBox sundayEndTime1Selector;
    public JComboBox sundayEndTimeSelector;
    public JRadioButton sundayRb;
    public JComboBox sundayStartTime1Selector;
    public JComboBox sundayStartTimeSelector;
    public JTextField surname;
    public JLabel surnameLabel;
    public JComboBox thursdayEndTime1Selector;
    public JComboBox thursdayEndTimeSelector;
    public JRadioButton thursdayRb;
    public JComboBox thursdayStartTime1Selector;
    public JComboBox thursdayStartTimeSelector;
    public JComboBox tuesdayEndTime1Selector;
    public JComboBox tuesdayEndTimeSelector;
    public JRadioButton tuesdayRb;
    public JComboBox tuesdayStartTime1Selector;
    public JComboBox tuesdayStartTimeSelector;
    public JComboBox wednesdayEndTime1Selector;
    public JComboBox wednesdayEndTimeSelector;
    public JRadioButton wednesdayRb;
    public JComboBox wednesdayStartTime1Selector;
    public JComboBox wednesdayStartTimeSelector;
    public JTextField workPhone;
    public JLabel workPhoneLabel;
    public JPanel workingHoursPanel;
    // End of variables declaration//GEN-END:variables
    
}
