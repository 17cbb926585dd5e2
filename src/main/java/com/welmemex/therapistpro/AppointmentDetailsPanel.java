/*
 * Shows one appointment for a single client and practitioner in a Swing form, and writes it back
 * through the Appointment record. A caller first runs showPanel. It checks the practitioner's
 * availability, keeps or builds the Appointment, fills the client and appointment controls through
 * setAppointmentFields and the load methods, then enables or disables them by mode. The fields
 * currentMode, currentClient, currentPractitioner, currentAppointment, selectedDate and
 * selectedTime keep that state for later calls. save, run afterwards with a mode, calls
 * validateInput, copies duration, modality and note from the controls into the Appointment, and
 * inserts or updates it. initComponents builds the whole control tree once, from the constructor,
 * with nested GroupLayouts.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Form panel holding one client and one appointment at a time. Every method after the constructor
 * works on the state left by the latest showPanel call that got past its availability check, so
 * the getters and save have nothing to work on before that.
 */
public class AppointmentDetailsPanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Mode given to the last showPanel; validateInput reads it to decide whether the taken-slot
	 * check applies, while save takes its own mode argument.
	 */
	private TherapistConstants.Mode currentMode;
    /**
     * Set true while showPanel fills and enables the controls, and set back to false once it
     * finishes.
     */
    private Boolean loadingSelectors = false;
    private static boolean dialogOpen = false;
    private Client currentClient;
    /**
     * Holds the LGSCutPaste created for the text field built most recently in initComponents; each
     * new one replaces the reference to the one before.
     */
    private LGSCutPaste cutPasteMenu;
    /**
     * Record that save writes into. In Edit and View it is the very object passed to showPanel, so
     * values copied by save are visible to that caller; in Add it is a fresh Appointment built in
     * showPanel.
     */
    private Appointment currentAppointment;
    private Practitioner currentPractitioner;
    /**
     * Date and time of the slot, taken from the appointment passed to showPanel. The time must be
     * "hours:minutes" text with numeric parts, because convertTimeTo12HrFormat splits it on ':'
     * and parses both parts.
     */
    private String selectedDate;
    private String selectedTime;
    private String endTime;
    /**
     * Upper limit for the durations offered by loadTimeSelectors. It starts equal to the base
     * session length, so unless setMaximumAppointmentDuration raises it first, only the base
     * length itself fits; e.g. a base of 60 offers just 60.
     */
    private int maxAppointmentDuration = Settings.getAppointmentLength();
    
	/**
	 * Only builds the controls; nothing is filled in until showPanel is called.
	 */
	public AppointmentDetailsPanel() {
		initComponents();
	}
	
	/**
	 * Takes effect at the next showPanel, because loadTimeSelectors reads the limit only while it
	 * refills the duration list; e.g. a base length of 30 and a value of 90 then offer 30, 60 and
	 * 90.
	 */
	public void setMaximumAppointmentDuration(int value) {
		maxAppointmentDuration = value;
	}
	
	/**
	 * Loads the client and practitioner, then fills and enables or disables the form for the given
	 * mode. The practitioner, date and time come from the appointment argument, and the client
	 * comes from clientID. In Add mode only those key values are taken from the argument; in Edit
	 * and View the argument itself becomes currentAppointment.
	 */
	public void showPanel(TherapistConstants.Mode mode, 
			Appointment appointment, 
			int clientID) {
		
		// The client is loaded from clientID, not from the appointment's client number; save later
		// writes this client's number into the appointment, overriding the one copied in the Add
		// branch below.
		currentClient = new Client(clientID);
		int practitionerID = appointment.getPractitionerNumber();
		String forDate = appointment.getAppointmentStartDate();
		String forTime = appointment.getAppointmentStartTime();
		
		Log.debug("AppointmentDetailsPanel.showPanel("+mode+")");
		
	    // make sure the selected practitioner is available
		currentPractitioner = new Practitioner(practitionerID);
    	// When the practitioner is not available at that date and time the method returns at once.
    	// The controls, mode and appointment from the previous call stay as they were, the panel
    	// is not made visible, but currentClient and currentPractitioner have already been
    	// replaced.
    	if (!currentPractitioner.isAvailable(forDate, forTime)) {
    		return;
    	}
    	
    	appointmentPanel.setVisible(true);
    	
    	currentMode = mode;
    	// Only the start date, start time, client and practitioner are copied into the new
    	// Appointment; duration, text and note keep the Appointment's own defaults until save
    	// fills them.
    	if (currentMode!=TherapistConstants.Mode.Add) {
    		// edit or view mode
    		currentAppointment = appointment;
    	} else {
    	    // new Appointment
    		currentAppointment = new Appointment();
    		currentAppointment.setAppointmentStartDate(forDate);
        	currentAppointment.setAppointmentStartTime(forTime);
        	currentAppointment.setClientNumber(appointment.getClientNumber());
        	currentAppointment.setPractitionerNumber(appointment.getPractitionerNumber());
    	}
    	
        // Kept apart from the appointment so validateInput and save can use the slot even before
        // it is written back into currentAppointment.
        selectedDate = forDate;
        selectedTime = forTime;
        
        Log.debug("AppointmentDetailsPanel.showPanel("+mode+","
        		+practitionerID+","
        	    +currentPractitioner.getName()+","
        		+clientID+","
        	    +currentClient.getName()+","
				+currentAppointment.getAppointmentText()+","
				+selectedDate+","+selectedTime+","+endTime+")");
        
        // The flag stays true for the whole refill and the enabling that follows it.
        loadingSelectors = true;
        setAppointmentFields();
        // Add and Edit fall through to the same branch and open the form; View and any other mode
        // lock it.
        switch (currentMode) {
            case Add:
            case Edit:
            	enableAppointmentFields();
            	break;
            default:
            	disableAppointmentFields();
        }
        loadingSelectors = false;
	}
	
    /**
     * currentClient is only set by showPanel, so this throws NullPointerException if showPanel has
     * never run.
     */
    public int getCurrentClientID() {
    	Log.debug("AppointmentDetailsPanel.getCurrentClientID");
        return currentClient.getClientNumber();
    }

	/**
	 * Returns the object save writes into, so after a successful save it carries the stored
	 * values; it is null until showPanel has got past its availability check once.
	 */
	public Appointment getCurrentAppointment() {
		Log.debug("AppointmentDetailsPanel.getCurrentAppointment");
		return this.currentAppointment;
	}
    
	/**
	 * Returns true when the slot may be saved. In Add mode only, a slot already booked for this
	 * practitioner at the selected date and time is rejected with an error dialog. Then, in every
	 * mode, a past date needs the user's confirmation. Only selectedDate goes to the past check,
	 * so the time of day is not part of it.
	 */
	public boolean validateInput() {
		
		Log.debug("AppointmentDetailsPanel.validateInput");
		
		// see if the appointment has been taken
		if (currentMode == TherapistConstants.Mode.Add && Appointment.isTaken(selectedDate,selectedTime,currentPractitioner.getPractitionerNumber())) {
			JOptionPane.showMessageDialog(this, "This appointment appears to be taken",
			                "Appointment Detail Error",
			                JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// quick check to see if appointment is in the past; allow it only if the user confirms
		if (DateFunctions.isInThePast(DateFunctions.sqlStringToSQLDate(selectedDate))) {
			// "No", at index 1, is the default button. showOptionDialog returns the index of the
			// option chosen, so 1 means the user declined and the input is rejected; choosing
			// "Yes" (0) lets it through.
			Object[] options = {"Yes","No"};
	    	int confirm = JOptionPane.showOptionDialog(null,
	    			"Are you sure? This appointment is in the past\n",
	    			"Confirm Appointment in past",
	    			JOptionPane.YES_NO_OPTION,
	    			JOptionPane.QUESTION_MESSAGE,
	    			null, options, options[1]);
			if (confirm==1) {
				return false;
			}
		}
		
		// Reached when the slot is free, or not in Add mode, and the date is not in the past or
		// the user did not decline.
		return true;
	}
	
	/**
	 * Nothing is copied or stored when validateInput returns false. The mode argument, not
	 * currentMode, chooses between insert and update. For any other mode the values are still
	 * copied into currentAppointment, but nothing is stored.
	 */
	public void save(TherapistConstants.Mode mode) {
		
		Log.debug("AppointmentDetailsPanel.save mode="+mode);
		
		if (validateInput()) {
			
			// Date and time are the slot from showPanel; the time selector is disabled in every
			// mode, so its choice is never read back.
			currentAppointment.setAppointmentStartDate(selectedDate);
			currentAppointment.setAppointmentStartTime(selectedTime);
			// The duration items are Integers added by loadTimeSelectors, so toString yields
			// digits for parseInt. If no multiple fits under maxAppointmentDuration the list is
			// empty, getSelectedItem returns null and this line throws.
			currentAppointment.setAppointmentDuration(Integer.parseInt(appointmentDurationSelector.getSelectedItem().toString()));
			// The practitioner number comes from currentPractitioner, set in showPanel; the name
			// chosen in practitionerSelector is not read here.
			currentAppointment.setPractitionerNumber(currentPractitioner.getPractitionerNumber());
			currentAppointment.setClientNumber(currentClient.getClientNumber());
			
			// loadModalities always adds "Any" first, so after showPanel the count is at least one
			// and the "Consultation" text is used only when the selector holds no items.
			if (modalitySelector.getItemCount()>0) {
				currentAppointment.setAppointmentText(modalitySelector.getSelectedItem().toString());
			} else {
				currentAppointment.setAppointmentText("Consultation");
			}
			// Leading and trailing spaces are trimmed so a blank note is stored as an empty
			// string.
			currentAppointment.setAppointmentNote(appointmentNote.getText().trim());
			
			switch (mode) {
			    case Add: 
                	currentAppointment.insert(); 
                	break;
                case Edit: 
                	currentAppointment.update(); 
                	break;
                default:
                	break;
            }
		}
	}
	
	/**
	 * Used for View and any other read-only mode. Client fields, the date and the selectors are
	 * disabled outright. The note is only made non-editable and keeps its enabled state.
	 */
	private void disableAppointmentFields() {
		Log.debug("AppointmentDetailsPanel.disableAppointmentFields");
		clientSurname.setEnabled(false);
		clientFirstName.setEnabled(false);
		clientBirthDate.setEnabled(false);
		clientStreetLine1.setEnabled(false);
		clientStreetLine2.setEnabled(false);
		clientCity.setEnabled(false);
		clientState.setEnabled(false);
		appointmentDate.setEnabled(false);
		practitionerSelector.setEnabled(false);
		modalitySelector.setEnabled(false);
		appointmentNote.setEditable(false);
		
		// disable the time and duration controls
		appointmentTimeSelector.setEnabled(false);
	    appointmentDurationSelector.setEditable(false);
	    appointmentDurationSelector.setEnabled(false);
	}
	
	/**
	 * Client fields and the date are made non-editable but enabled, so their text stays readable
	 * and selectable while it cannot be changed. Practitioner, modality, note and duration are
	 * opened for input.
	 */
	private void enableAppointmentFields() {
		Log.debug("AppointmentDetailsPanel.enableAppointmentFields");
		clientSurname.setEditable(false);
		clientFirstName.setEditable(false);
		clientBirthDate.setEditable(false);
		clientStreetLine1.setEditable(false);
		clientStreetLine2.setEditable(false);
		clientCity.setEditable(false);
		clientState.setEditable(false);
		appointmentDate.setEditable(false);
		clientSurname.setEnabled(true);
		clientFirstName.setEnabled(true);
		clientBirthDate.setEnabled(true);
		clientStreetLine1.setEnabled(true);
		clientStreetLine2.setEnabled(true);
		clientCity.setEnabled(true);
		clientState.setEnabled(true);
		appointmentDate.setEnabled(true);
		practitionerSelector.setEnabled(true);
		modalitySelector.setEnabled(true);
		appointmentNote.setEnabled(true);
		appointmentNote.setEditable(true);
		
		// the time stays fixed, only the duration can be changed
		appointmentTimeSelector.setEnabled(false);
		appointmentDurationSelector.setEnabled(true);
	}
	
	/**
	 * Copies the current client into the client fields, shows the date, then rebuilds each
	 * selector and selects the stored value. Each selector is cleared and refilled before its
	 * setSelectedItem, so it has to be loaded first; a selection made before removeAllItems would
	 * be lost.
	 */
	private void setAppointmentFields() {
		
		Log.debug("AppointmentDetailsPanel.setAppointmentFields");
		
		clientFirstName.setText(currentClient.getFirstName());
		clientSurname.setText(currentClient.getSurname());
		clientNumber.setText(currentClient.getClientNumber().toString());
		// Moving the caret to the start makes a value longer than its field show from the
		// beginning.
		clientFirstName.setCaretPosition(0);
		clientSurname.setCaretPosition(0);
		clientNumber.setCaretPosition(0);
		
		clientStreetLine1.setText(currentClient.getStreet1());
		clientStreetLine2.setText(currentClient.getStreet2());
		clientCity.setText(currentClient.getCity());
		clientState.setText(currentClient.getState());
		clientBirthDate.setText(currentClient.getFormattedDOB());
		clientStreetLine1.setCaretPosition(0);
		clientStreetLine2.setCaretPosition(0);
		clientCity.setCaretPosition(0);
		clientState.setCaretPosition(0);
		clientBirthDate.setCaretPosition(0);
		
		// format the date ready for display
		appointmentDate.setText(DateFunctions.convertDate(selectedDate, 5, 4));
		
		// Set up the time slots
	    loadTimeSelectors();
	    // On a non-editable combo setSelectedItem only changes the selection when the converted
	    // text equals one of the slot entries. Otherwise the first slot, selected automatically
	    // when the list was refilled, stays selected.
	    appointmentTimeSelector.setSelectedItem(convertTimeTo12HrFormat(selectedTime));
	    Log.debug("AppointmentDetailsPanel.setAppointmentFields time="+selectedTime+
	    		",duration="+currentAppointment.getAppointmentDuration());
	    // The stored duration must equal one of the offered multiples to be selected; otherwise
	    // the first entry, the base length, remains.
	    appointmentDurationSelector.setSelectedItem(currentAppointment.getAppointmentDuration());

		// load the practitioners
		loadPractitioners();
		// Selection is by display name, so if this practitioner was left out for the selected date
		// the first entry, or the placeholder, stays selected.
		practitionerSelector.setSelectedItem(currentPractitioner.getName());
		
		// load the modalities
		loadModalities();
		// loadModalities runs after the practitioner is known, because the modality list is built
		// for currentPractitioner.
		modalitySelector.setSelectedItem(currentAppointment.getAppointmentText());
	}
	
	/**
	 * Turns "hours:minutes" 24-hour text into lowercase 12-hour text. E.g. "14:30" splits into
	 * "14" and "30", which set HOUR_OF_DAY 14 and MINUTE 30, and this formats as "02:30 pm" in an
	 * English locale. Parts after the second are ignored. Non-numeric parts throw
	 * NumberFormatException, and text without a ':' throws ArrayIndexOutOfBoundsException.
	 */
	private String convertTimeTo12HrFormat(String hr24Time) {
		String[] splitTime = hr24Time.split(":");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));
		cal.set(Calendar.SECOND, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		// "hh" pads the hour to two digits; "a" gives the default locale's AM/PM marker, which is
		// then lowercased.
		return sdf.format(cal.getTime()).toLowerCase();
	}

	/**
	 * Rebuilds the modality list for currentPractitioner. "Any" comes first, then the name of each
	 * modality linked to that practitioner. getNext is called getRowCount times, walking the list
	 * row by row.
	 */
	private void loadModalities() {
		
		Log.debug("AppointmentDetailsPanel.loadModalities");
		
		modalitySelector.removeAllItems();
		
	    PractitionerModalityList list = new PractitionerModalityList(currentPractitioner.getPractitionerNumber());
	    // Added before the loop, so "Any" is always present and always first, even when the
	    // practitioner has no modalities.
	    modalitySelector.addItem("Any");
	    for (int i=0;i<list.getRowCount();i++) {
		    PractitionerModality practitionerModality = new PractitionerModality(list.getNext());
			Modality modality = new Modality(practitionerModality.getModalityNumber());
			modalitySelector.addItem(modality.getName());
		}
	}
		
	/**
	 * Rebuilds the practitioner list from every practitioner, keeping only those available on
	 * selectedDate. Only the date is checked here, while showPanel checks date and time for the
	 * chosen practitioner.
	 */
	private void loadPractitioners() {
		Log.debug("AppointmentDetailsPanel.loadPractitioners");
		// only practitioners available on the selected date are offered
		practitionerSelector.removeAllItems();
		PractitionerList practitionerList = new PractitionerList();
		Log.debug("AppointmentDetailsPanel.loadPractitioners count="+practitionerList.getCount());
		for (int i=0;i<practitionerList.getCount();i++) {
			Practitioner practitioner = new Practitioner(practitionerList.getNext());
			if (practitioner.isAvailable(selectedDate)) {
				practitionerSelector.addItem(practitioner.getName());
				Log.debug("AppointmentDetailsPanel.loadPractitioners "+practitioner.getName()+" is available on "+selectedDate);
			} else {
				Log.debug("AppointmentDetailsPanel.loadPractitioners "+practitioner.getName()+" is not available on "+selectedDate);
			}
		}
		// With no one available, one placeholder entry is shown instead of an empty list; save
		// never reads this selector, so the placeholder does not reach the appointment.
		if (practitionerSelector.getItemCount() == 0) {
			practitionerSelector.addItem("No practitioners available");
		}
	}
	
	/**
	 * Refills both the time-slot and the duration selectors. Slots come straight from Settings;
	 * durations are whole multiples of the base session length.
	 */
	private void loadTimeSelectors() {
		Log.debug("AppointmentDetailsPanel.loadTimes");
		
		// time slot values are taken from settings
		appointmentTimeSelector.removeAllItems();
		Object[] timeSlots = Settings.getTimeSlots();
		for (int i=0;i<timeSlots.length;i++) {
			// Each slot is cast to String, so a non-String entry from Settings throws
			// ClassCastException.
			appointmentTimeSelector.addItem((String) timeSlots[i]);
		}
		
		// offer up to eight multiples of the base session length, capped at the maximum duration
		appointmentDurationSelector.removeAllItems();
		int sessionLength = Settings.getAppointmentLength();
		// E.g. with a base of 30 and a maximum of 100: i = 0, 1, 2 give 30, 60 and 90, and 120 and
		// up are over the limit, so three entries. The loop stops after eight multiples however
		// high the maximum is; a base of 30 and a maximum of 500 still end at 240.
		for (int i=0;i<8;i++) {
			if (sessionLength*(i+1)<=maxAppointmentDuration) {
				// Added as Integer objects, so save reads them back with toString and parseInt,
				// and setAppointmentFields must select an equal number.
				appointmentDurationSelector.addItem(sessionLength*(i+1));
			}
		}
	}

	/**
	 * Creates every control and sets its font, size and placeholder model. It then nests four
	 * GroupLayouts: client details above appointment details inside appointmentInfoPanel, that
	 * inside appointmentPanel, and appointmentPanel filling this panel. It runs once from the
	 * constructor; showPanel later replaces the placeholder items.
	 */
	private void initComponents() {
		appointmentPanel = new JPanel();
        appointmentInfoPanel = new JPanel();
        clientDetailsPanel = new JPanel();
        clientNumberLabel = new JLabel();
        clientNumber = new JTextField();
        clientFirstName = new JTextField();
        // Each text field gets its own LGSCutPaste as soon as it is created.
        cutPasteMenu = new LGSCutPaste(clientFirstName);
        clientFirstNameLabel = new JLabel();
        clientSurname = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientSurname);
        clientSurnameLabel = new JLabel();
        clientBirthDateLabel = new JLabel();
        clientBirthDate = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientBirthDate);
        clientStreetLine1Label = new JLabel();
        clientStreetLine1 = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientStreetLine1);
        clientStreetLine2 = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientStreetLine2);
        clientCityLabel = new JLabel();
        clientCity = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientCity);
        clientStateLabel = new JLabel();
        clientState = new JTextField();
        cutPasteMenu = new LGSCutPaste(clientState);
        appointmentDetailsPanel = new JPanel();
        appointmentDateLabel = new JLabel();
        appointmentDate = new JTextField();
        cutPasteMenu = new LGSCutPaste(appointmentDate);
        practitionerNameLabel = new JLabel();
        practitionerSelector = new JComboBox<>();
        practitionerModalitiesLabel = new JLabel();
        appointmentDurationLabel = new JLabel();
        appointmentNote = new JTextField();
        cutPasteMenu = new LGSCutPaste(appointmentNote);
        NoteLabel = new JLabel();
        appointmentTimeLabel = new JLabel();
        modalitySelector = new JComboBox<>();
        appointmentDurationSelector = new JComboBox<>();
        appointmentTimeSelector = new JComboBox<>();

        // This panel and each nested panel get the same background colour, and the two titled
        // sub-panels are also set non-opaque.
        setBackground(new Color(183, 231, 231));

        appointmentPanel.setBackground(new Color(183, 231, 231));

        appointmentInfoPanel.setBackground(new Color(183, 231, 231));

        clientDetailsPanel.setBackground(new Color(183, 231, 231));
        // Font style 1 is Font.BOLD; this titled border carries the "Patient Details" caption.
        clientDetailsPanel.setBorder(BorderFactory.createTitledBorder(null, "Patient Details", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12))); // NOI18N
        clientDetailsPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientDetailsPanel.setOpaque(false);

        clientNumberLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientNumberLabel.setText("Client Number");
        clientNumberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        clientNumberLabel.setPreferredSize(new Dimension(26, 15));

        // The client fields start non-editable; enableAppointmentFields keeps them that way, so
        // client data cannot be changed from this panel.
        clientNumber.setEditable(false);
        clientNumber.setHorizontalAlignment(JTextField.RIGHT);
        clientNumber.setPreferredSize(new Dimension(50, 20));

        clientFirstName.setEditable(false);
        clientFirstName.setMinimumSize(new Dimension(75, 20));
        clientFirstName.setPreferredSize(new Dimension(75, 20));

        clientFirstNameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientFirstNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientFirstNameLabel.setText("Given Name");
        clientFirstNameLabel.setPreferredSize(new Dimension(26, 15));

        clientSurname.setEditable(false);
        clientSurname.setMinimumSize(new Dimension(100, 20));
        clientSurname.setPreferredSize(new Dimension(100, 20));

        clientSurnameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientSurnameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientSurnameLabel.setText("Surname");
        clientSurnameLabel.setPreferredSize(new Dimension(26, 15));

        clientBirthDateLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientBirthDateLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientBirthDateLabel.setText("Birth Date");
        clientBirthDateLabel.setPreferredSize(new Dimension(26, 15));

        clientBirthDate.setEditable(false);
        clientBirthDate.setHorizontalAlignment(JTextField.LEFT);
        clientBirthDate.setPreferredSize(new Dimension(50, 20));

        clientStreetLine1Label.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientStreetLine1Label.setHorizontalAlignment(SwingConstants.LEFT);
        clientStreetLine1Label.setText("Street");
        clientStreetLine1Label.setPreferredSize(new Dimension(26, 15));

        clientStreetLine1.setEditable(false);
        clientStreetLine1.setMinimumSize(new Dimension(246, 20));
        clientStreetLine1.setPreferredSize(new Dimension(246, 20));

        clientStreetLine2.setEditable(false);
        clientStreetLine2.setMinimumSize(new Dimension(246, 20));
        clientStreetLine2.setPreferredSize(new Dimension(246, 20));

        clientCityLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientCityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientCityLabel.setText("City");
        clientCityLabel.setPreferredSize(new Dimension(26, 15));

        clientCity.setEditable(false);
        clientCity.setMinimumSize(new Dimension(100, 20));
        clientCity.setPreferredSize(new Dimension(100, 20));

        clientStateLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        clientStateLabel.setText("State");

        clientState.setEditable(false);
        clientState.setMinimumSize(new Dimension(100, 20));
        clientState.setPreferredSize(new Dimension(100, 20));

        // Labels sit in a left column and the fields stretch to the right; city and state share
        // one row.
        GroupLayout clientDetailsPanelLayout = new GroupLayout(clientDetailsPanel);
        clientDetailsPanel.setLayout(clientDetailsPanelLayout);
        clientDetailsPanelLayout.setHorizontalGroup(
            clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                        .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(clientFirstNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(clientBirthDateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(4, 4, 4)
                        .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                                .addComponent(clientBirthDate, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(clientFirstName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                        .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(clientStreetLine1Label, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(clientCityLabel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                                .addComponent(clientCity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(clientStateLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(clientState, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE))
                            .addComponent(clientStreetLine2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(clientStreetLine1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                        .addComponent(clientNumberLabel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(clientNumber, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                        .addComponent(clientSurnameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(clientSurname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Gives the five listed labels one common width, the largest of their preferred widths, so
        // the fields beside them start at the same x position.
        clientDetailsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {clientBirthDateLabel, clientFirstNameLabel, clientNumberLabel, clientStreetLine1Label, clientSurnameLabel});

        // Rows run top to bottom: number, surname, given name, birth date, two street lines, then
        // city with state.
        clientDetailsPanelLayout.setVerticalGroup(
            clientDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(clientDetailsPanelLayout.createSequentialGroup()
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(clientNumberLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(clientSurnameLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientSurname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(clientFirstNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientFirstName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(clientBirthDateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientBirthDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(clientStreetLine1Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientStreetLine1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(clientStreetLine2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(clientDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(clientCity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientStateLabel)
                    .addComponent(clientCityLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        appointmentDetailsPanel.setBackground(new Color(183, 231, 231));
        // A titled border wrapped around an empty titled border; the outer one carries the bold
        // "Appointment Details" caption at the top left.
        appointmentDetailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Appointment Details", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial", Font.BOLD, 12))); // NOI18N
        appointmentDetailsPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        appointmentDetailsPanel.setOpaque(false);

        appointmentDateLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        appointmentDateLabel.setText("Date");

        appointmentDate.setEditable(false);
        appointmentDate.setMinimumSize(new Dimension(246, 20));
        appointmentDate.setPreferredSize(new Dimension(246, 20));

        practitionerNameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        practitionerNameLabel.setText("Practitioner");

        // These placeholder entries are only visible until the first showPanel, whose load methods
        // clear each selector with removeAllItems.
        practitionerSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Select Practitioner" }));

        practitionerModalitiesLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        practitionerModalitiesLabel.setText("Modality");

        appointmentDurationLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        appointmentDurationLabel.setText("Duration");

        appointmentNote.setEditable(false);
        appointmentNote.setMinimumSize(new Dimension(100, 20));
        appointmentNote.setPreferredSize(new Dimension(100, 20));

        NoteLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        NoteLabel.setText("Note");

        appointmentTimeLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        appointmentTimeLabel.setText("Time");

        modalitySelector.setModel(new DefaultComboBoxModel<>(new String[] { "Select Modality" }));

        appointmentDurationSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Select Duration" }));

        appointmentTimeSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Select Time" }));

        // Labels on the left; time, duration label and duration selector share one row, and date
        // and practitioner use a fixed preferred width of 473.
        GroupLayout appointmentDetailsPanelLayout = new GroupLayout(appointmentDetailsPanel);
        appointmentDetailsPanel.setLayout(appointmentDetailsPanelLayout);
        appointmentDetailsPanelLayout.setHorizontalGroup(
            appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(appointmentDetailsPanelLayout.createSequentialGroup()
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(practitionerModalitiesLabel, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .addComponent(appointmentDateLabel, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practitionerNameLabel, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .addComponent(appointmentTimeLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .addComponent(NoteLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, appointmentDetailsPanelLayout.createSequentialGroup()
                        .addComponent(appointmentTimeSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(appointmentDurationLabel)
                        .addGap(8, 8, 8)
                        .addComponent(appointmentDurationSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(61, 61, 61))
                    .addComponent(appointmentNote, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(modalitySelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, appointmentDetailsPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(appointmentDate, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 473, GroupLayout.PREFERRED_SIZE)
                            .addComponent(practitionerSelector, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 473, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Gives the five appointment labels one common width so their controls line up.
        appointmentDetailsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {NoteLabel, appointmentDateLabel, appointmentTimeLabel, practitionerModalitiesLabel, practitionerNameLabel});

        // Rows run date, practitioner, modality, time with duration, then note; the note row can
        // grow from a preferred height of 42.
        appointmentDetailsPanelLayout.setVerticalGroup(
            appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(appointmentDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(appointmentDateLabel)
                    .addComponent(appointmentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(practitionerNameLabel)
                    .addComponent(practitionerSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(practitionerModalitiesLabel)
                    .addComponent(modalitySelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(appointmentTimeLabel)
                    .addComponent(appointmentTimeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(appointmentDurationSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(appointmentDurationLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(appointmentDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(appointmentDetailsPanelLayout.createSequentialGroup()
                        .addComponent(NoteLabel)
                        .addContainerGap())
                    .addComponent(appointmentNote, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))));

        // Client details sit above appointment details, and only the appointment details grow with
        // extra height.
        GroupLayout appointmentInfoPanelLayout = new GroupLayout(appointmentInfoPanel);
        appointmentInfoPanel.setLayout(appointmentInfoPanelLayout);
        appointmentInfoPanelLayout.setHorizontalGroup(
            appointmentInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, appointmentInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(appointmentInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(appointmentDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(clientDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        appointmentInfoPanelLayout.setVerticalGroup(
            appointmentInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(appointmentInfoPanelLayout.createSequentialGroup()
                .addComponent(clientDetailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(appointmentDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // appointmentInfoPanel keeps its preferred width and the trailing gap takes any extra
        // width.
        GroupLayout appointmentPanelLayout = new GroupLayout(appointmentPanel);
        appointmentPanel.setLayout(appointmentPanelLayout);
        appointmentPanelLayout.setHorizontalGroup(
            appointmentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(appointmentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(appointmentInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        appointmentPanelLayout.setVerticalGroup(
            appointmentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(appointmentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(appointmentInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // appointmentPanel fills this panel in both directions, with a container gap on its right
        // side.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(appointmentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(appointmentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
	}

	// Variables declaration - do not modify
    public JLabel NoteLabel;
    /**
     * Every control is declared public, so other classes can reach each one directly.
     */
    public JTextField appointmentDate;
    public JLabel appointmentDateLabel;
    public JPanel appointmentDetailsPanel;
    public JLabel appointmentDurationLabel;
    /**
     * Holds Integer multiples of the base session length once loadTimeSelectors has run, replacing
     * its "Select Duration" placeholder.
     */
    public JComboBox appointmentDurationSelector;
    public JPanel appointmentInfoPanel;
    public JTextField appointmentNote;
    public JPanel appointmentPanel;
    public JLabel appointmentTimeLabel;
    /**
     * Filled from Settings.getTimeSlots and disabled in every mode, so it only displays the slot
     * chosen for the appointment.
     */
    public JComboBox appointmentTimeSelector;
    public JTextField clientBirthDate;
    public JLabel clientBirthDateLabel;
    public JTextField clientCity;
    public JLabel clientCityLabel;
    public JPanel clientDetailsPanel;
    public JTextField clientFirstName;
    public JLabel clientFirstNameLabel;
    public JTextField clientNumber;
    public JLabel clientNumberLabel;
    public JTextField clientState;
    public JLabel clientStateLabel;
    public JTextField clientStreetLine1;
    public JLabel clientStreetLine1Label;
    public JTextField clientStreetLine2;
    public JTextField clientSurname;
    public JLabel clientSurnameLabel;
    public JComboBox modalitySelector;
    public JLabel practitionerModalitiesLabel;
    public JLabel practitionerNameLabel;
    /**
     * Lists only practitioners available on selectedDate, or a single placeholder when there are
     * none.
     */
    public JComboBox practitionerSelector;
    // End of variables declaration
}
