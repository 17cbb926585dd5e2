/*
 * Shows a modal dialog that upgrades the application's database schema from version 3 to version 4
 * on a background SwingWorker, while the user watches a progress bar and a status line. The
 * constructor shows the dialog, and because the dialog is modal it returns only after
 * processContinueButton disposes it. Callers then read getResult, which is true only when the
 * dialog was closed with the button labelled Continue. Pressing Start relabels that button and
 * starts Task, which backs up the database, applies pending version 3 fixes, alters and fills the
 * tables in applyV41Base, backs up again and records the new version in Settings. Every schema
 * statement goes through SQLexec, which logs failures and swallows them, so a failing step does
 * not stop the steps after it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Form to upgrade a Therapist/Pro database from version 3 to version 4.
 * @see FixLevel
 */
public class TherapistProUpgradeGUI extends javax.swing.JDialog {
 
	private static final long serialVersionUID = 1L;
    /**
     * Application icon loaded from the classpath when the dialog is built; the constructor sets it
     * as the window icon.
     */
    private final ImageIcon upgradeIcon = new ImageIcon(this.getClass().getResource("/images/NaturalTherapistProIcon.gif")); ;
    /**
     * A new worker is created on each Start press. The Start button is disabled at once and is
     * never re-enabled, so only one worker runs per dialog.
     */
    private Task task;
    /**
     * Answer returned by getResult. processContinueButton overwrites it, and that method is the
     * only shown path that disposes the dialog, because the window's close button does nothing.
     */
    private boolean result=true;
    
    /** Creates new form TherapistProUpgradeGUI */
    public TherapistProUpgradeGUI(java.awt.Frame parent) {
        // Modal dialog owned by parent, so setVisible below blocks the caller until the dialog is
        // disposed.
        super(parent, true);
        initComponents();
        setIconImage(upgradeIcon.getImage());
        // Passing null centres the dialog on the screen.
        setLocationRelativeTo(null);
        // Draws the percentage text inside the bar as progress events arrive.
        upgradeProgressBar.setStringPainted(true);
        // Must stay last: on a modal dialog this call blocks until dispose, so everything the user
        // needs has to be set up before it.
        setVisible(true);
    }
    
    private void processStartButton(){
    	// Both buttons are disabled while the worker runs, so the dialog can be neither closed nor
    	// restarted mid-upgrade. done later re-enables only continueButton.
    	startButton.setEnabled(false);
    	continueButton.setEnabled(false);
    	// Relabelling here is what makes the eventual click report success, because
    	// processContinueButton compares this text with Continue.
    	continueButton.setText("Continue");
    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        task = new Task();
        // The listener is attached before execute, so no progress event is missed.
        task.addPropertyChangeListener(new ChangeListener());
        // execute returns at once. doInBackground runs on a worker thread, and this method returns
        // control to the event thread.
        task.execute();
    }

    private void processContinueButton(){
    	Log.debug("TherapistUpgradeGUI.processContinueButton text='"+continueButton.getText()+"'");
    	// A case-insensitive text test decides the outcome. Before Start the label is Cancel
    	// Upgrade, which gives false; after Start it is Continue, which gives true.
    	result=continueButton.getText().equalsIgnoreCase("Continue");
    	Log.debug("TherapistUpgradeGUI.processContinueButton result="+result);
    	// Disposing ends the modal loop and lets the constructor return to its caller.
    	dispose();
   	}
    
    /**
     * Meant to be read after the constructor returns and the dialog has closed. It stays true if
     * the continue button never set it.
     */
    public boolean getResult(){
    	Log.debug("TherapistUpgradeGUI.getResult returning="+result);
    	return result;
    	}

    
    /**
     * Listen for PropertyChanged events on the running task and update the progress bar accordingly
     */
    private class ChangeListener implements PropertyChangeListener {
        /**
         * SwingWorker delivers these events on the event dispatch thread, so the progress bar can
         * be updated directly here.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the progress property is handled; the worker's state-change events are ignored.
            if ("progress".equals(evt.getPropertyName())) {
                // The value is the Integer from 0 to 100 passed to setProgress. The worker can
                // merge several quick calls into one event, so some intermediate values may never
                // reach the bar.
                int progress = (Integer) evt.getNewValue();
                upgradeProgressBar.setValue(progress);
            }
        }
    }

    /**
     * Class to run an upgrade in the background and update the progress bar
     *
     */
    class Task extends SwingWorker<Void, Void> {
        /*
         * Run the backups and the database upgrade in the background
         */
        @Override
        public Void doInBackground() {
   	        // Progress milestones are 0 at the start, 28 after the first backup, 30 after the
   	        // version 3 fixes, 32 to 99 inside applyV41Base, and 100 once the version is recorded.
   	        setProgress(0);
	   	        // The status text is set before each stage so the user can see which step is
	   	        // running.
	   	        TherapistProUpgradeGUI.this.upgradeStep.setText("Backing up database prior to upgrade");
		        // The upgrade goes on whatever backupDB returns; a failed backup only shows an
		        // error message to the user.
		        backupDB(0);
    	        TherapistProUpgradeGUI.this.upgradeStep.setText("Backup complete");
	        setProgress(28);
	        
	        TherapistProUpgradeGUI.this.upgradeStep.setText("Applying outstanding Version 3 changes");
	        // The version 3 fixes run before any version 4 statement, so the version 4 changes are
	        // applied on top of whatever these fixes leave.
	        FixLevel.applyV31Fixes();
	        setProgress(30);
	        
	        TherapistProUpgradeGUI.this.upgradeStep.setText("Upgrading database to Version 4");
	        applyV41Base();

	        TherapistProUpgradeGUI.this.upgradeStep.setText("Backing up database after upgrade");
	        // The second backup captures the upgraded schema before the new version numbers are
	        // recorded.
	        backupDB(1);
	        Settings.setDateInstalled(DateFunctions.getTodaysDate(5));
    	    // Version 4, release 1 and fix pack 0 are all set on Settings before
    	    // updateVersionRelease is called, so these setters must come before that call.
    	    Settings.setVersion(4);
    	    Settings.setRelease(1);
    	    Settings.setFixPack(0);
    		Settings.updateVersionRelease();
       		// The applied fix pack id is reset to 0, matching the fixPack = 0 updates run inside
       		// applyV41Base.
       		FixLevel.setAppliedFixPackId(0);
	        TherapistProUpgradeGUI.this.upgradeStep.setText("Upgrade complete");
	        // Completes the bar; done then runs on the event thread.
	        setProgress(100);
            // Returns null because the worker's result type is Void. The outcome reaches the user
            // through progress, status text and the buttons.
            return null;
        }
 
        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            // done runs on the event dispatch thread after doInBackground ends, so the Swing
            // components can be changed directly.
            Toolkit.getDefaultToolkit().beep();
            // Start stays disabled so the upgrade cannot run twice. Continue is enabled and
            // already carries the text Continue, so pressing it makes getResult return true.
            startButton.setEnabled(false);
            continueButton.setEnabled(true);
            setCursor(null); //turn off the wait cursor
        }

		/**
		 * Creates a new folder under the Backups directory of the data path and calls the Derby
		 * SYSCS_BACKUP_DATABASE system procedure to copy the database into it. If the call or the
		 * path lookup throws, it shows an error dialog and returns false.
		 */
		private boolean backupDB(int stage) {
			Log.debug("TherapistUpgradeGUI.backupDB");
	    	String backupFolder=TherapistPro4.dataPath+"Backups";
	    	String backupName="";
	    	// Stage 0 names the pre-upgrade backup and stage 1 the post-upgrade one. Any other
	    	// value leaves the prefix empty, so the folder is named by the date string alone.
	    	switch (stage){
	    	case 0:backupName="PriorToV4Upgrade";break;
	    	case 1:backupName="AfterV4Upgrade";break;
	    	}
	    	// The string from getTodaysDate(5) is appended to the prefix, and the loop below keeps
	    	// the folder name unique if it is taken.
	    	backupName=backupName+DateFunctions.getTodaysDate(5);
	    	int i=1;
	    	// Suffixes accumulate rather than replace: if X and X(1) both exist, the name becomes
	    	// X(1) and then X(1)(2).
	    	while ((new File(backupFolder+File.separator+backupName)).exists()){
	    		Log.debug("TherapistUpgradeGUI.backupDB - folder already exists "+backupName);
	    		backupName=backupName+"("+i+")";
	    		i++;
	    	}
	    	File backupDestination=new File(backupFolder+File.separator+backupName);
	    	// mkdir creates only the last folder level, not the Backups parent.
	    	backupDestination.mkdir();
	    	Log.always("TherapistUpgradeGUI.backupDB - database will be backed up to "+backupFolder+File.separator+backupName);

			try {
				PreparedStatement ps=DBConnection.getConnection().prepareStatement("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)");
				// getCanonicalPath can throw IOException, which is why that exception is caught
				// below. It also hands the procedure an absolute folder name.
				ps.setString(1,backupDestination.getCanonicalPath());
				ps.execute();
			} catch (SQLException e) {
				// The three handlers are identical: each logs the exception, tells the user the
				// backup failed and returns false.
				Log.always("TherapistProUpgradeGUI.backup-exception ="+e);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,"<html>An error has occurred<br>Database backup unsuccessful</html>");
				return false;
			} catch (IOException e) {
				Log.always("TherapistProUpgradeGUI.backup-exception ="+e);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,"<html>An error has occurred<br>Database backup unsuccessful</html>");
				return false;
			} catch (HeadlessException e) {
				Log.always("TherapistProUpgradeGUI.backup-exception ="+e);
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,"<html>An error has occurred<br>Database backup unsuccessful</html>");
				return false;
			}
	    	// True means the procedure call completed without an exception.
	    	return true;
		}
		
		
    	/**
    	 * Upgrade the existing database tables to version 4.1
    	 */
    	private void applyV41Base(){
    		// Statements run strictly in order because later ones depend on earlier ones. Columns
    		// are added before the helper methods fill them, and each retyped column is copied to
    		// TEMP before the original is dropped. Each statement goes through SQLexec, so one
    		// that fails is logged and the rest still run.
    		Log.debug("TherapistUpgradeGUI - applyV41Base");
    		TherapistProUpgradeGUI.this.upgradeStep.setText("Upgrading Tables");

    		// The version and release columns default to 4 and 1, so the existing SETTINGS rows
    		// take those values as soon as the columns exist.
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN version INTEGER NOT NULL DEFAULT 4");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN release INTEGER NOT NULL DEFAULT 1");

    		//appointment change
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentID INTEGER DEFAULT 0");
    		// appointmentID and appointmentDuration start at 0 here; updateAppointmentTable later
    		// fills them row by row.
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentDuration INTEGER NOT NULL DEFAULT 0"); //in minutes

    		// A CHAR(100) column is blank-padded, so values read back from it carry trailing
    		// spaces.
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentNote CHAR(100) NOT NULL DEFAULT ''");
    		//Adding Practitioner table fields
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN street1 VARCHAR(1000) NOT NULL DEFAULT ''");
    		// All practitioner address, phone and email columns are added with empty-string
    		// defaults, so existing rows need no data migration.
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN street2 VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN city VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN state VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN postcode VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN street1Postal VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN street2Postal VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN cityPostal VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN statePostal VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN postcodePostal VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN homePhone VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN workPhone VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN mobilePhone VARCHAR(1000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN emailAddress VARCHAR(1000) NOT NULL DEFAULT ''");
    		// Weekday start and end times for practitioners are stored as VARCHAR text, unlike the
    		// TIME columns added to SETTINGS further down.
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Monday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Monday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Tuesday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Tuesday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Wednesday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Wednesday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Thursday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Thursday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Friday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Friday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Saturday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Saturday_End1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Sunday_Start1 VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN pract_Time_Sunday_End1 VARCHAR(500) NOT NULL DEFAULT ''");

    		// Resets the fix pack recorded in SETTINGS to 0; the same update runs again further
    		// down.
    		SQLexec("UPDATE SETTINGS SET fixPack = 0");

    		// Modality.createDB and PractitionerModality.createDB are called directly rather than
    		// through SQLexec, so any error handling is their own.
    		Modality.createDB();

    		PractitionerModality.createDB();
    		// The photo column is nullable and has no default, so existing client rows get null.
    		SQLexec("ALTER TABLE PATIENTS ADD COLUMN photo BLOB(3M)");
    		TherapistProUpgradeGUI.this.upgradeStep.setText("Upgrading Client Care records");
    		// Progress is reported after each PATIENTCARE column is added: 32, then 38, 44 and so
    		// on up to 86, six points per column.
    		setProgress(32);

    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image1Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(38);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image2Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(44);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image3Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(50);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image4Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(56);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image5Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(62);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image6Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(68);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image7Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(74);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image8Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(80);
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image9Notes VARCHAR(32000) NOT NULL DEFAULT ''");
    		setProgress(86);
    		// No progress step follows the tenth image column; the bar next moves to 92 after the
    		// appointments are updated.
    		SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Image10Notes VARCHAR(32000) NOT NULL DEFAULT ''");

    		SQLexec("ALTER TABLE HERBS ADD COLUMN Notes1 VARCHAR(32000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE HERBS ADD COLUMN Notes2 VARCHAR(32000) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE HERBS ADD COLUMN Chemistry VARCHAR(32000) NOT NULL DEFAULT ''");

    		SQLexec("UPDATE SETTINGS SET fixPack = 0");

    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceAddressStreet VARCHAR(500) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceAddressTown CHAR(200) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceAddressState CHAR(100) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceAddressPostcode CHAR(20) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceAddressCountry CHAR(40) NOT NULL DEFAULT 'Australia'");
    		
    		// The identity column numbers rows automatically, so inserts supply only the name. The
    		// table must exist before populateHolidayTypes fills it.
    		SQLexec("CREATE TABLE HOLIDAYTYPES("+
    				"number INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"+
    				"name VARCHAR(100) NOT NULL DEFAULT ''"+
    				")");
    		
    		// If the table could not be created, each insert fails and is only logged.
    		populateHolidayTypes();
    		// The subtype column must exist before updateAppointmentTable runs, because its cursor
    		// selects and updates appointmentSubType.
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentSubtype INTEGER NOT NULL DEFAULT 0"); //'0'=client,'1'=holiday
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentEndDate CHAR(100) NOT NULL DEFAULT ''"); // used for recurring appointments
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentEndTime CHAR(100) NOT NULL DEFAULT ''"); // used for recurring appointments
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentRecurrence INTEGER NOT NULL DEFAULT 0"); // 0 = no reccurrence
    		// Fills appointmentID, appointmentDuration and appointmentSubtype for each existing
    		// appointment row.
    		updateAppointmentTable();
    		setProgress(92);
    		
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceFrequency INTEGER NOT NULL DEFAULT 0");		// 0=daily,1=weekly,2=monthly,3=yearly
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceWeekday CHAR(7) NOT NULL DEFAULT '0000000'");	//week day of appointment - mon=1->sun=7
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceMonth INTEGER NOT NULL DEFAULT 0");				// month of appointment - jan=1->dec=12
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceDay INTEGER NOT NULL DEFAULT 0");				// day of appointment - 1->31
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceEndDate CHAR(100) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN recurrenceEndCount INTEGER NOT NULL DEFAULT 0");
    		SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentAllDay INTEGER NOT NULL DEFAULT 0");
    		
    		// The TIME columns are nullable and have no default, so they stay null until
    		// updateTimes copies the old start and finish times into them.
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN sundayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN sundayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN mondayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN mondayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN tuesdayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN tuesdayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN wednesdayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN wednesdayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN thursdayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN thursdayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN fridayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN fridayEndTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN saturdayStartTime TIME");
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN saturdayEndTime TIME");
    		updateTimes();
    		
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN signOnRequired CHAR(1) NOT NULL DEFAULT 'Y'");  // Y=sign in at start up, N=automatically sign on as the defaultClient

    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN licensee CHAR(100) NOT NULL DEFAULT ''"); 
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN licenseKey CHAR(19) NOT NULL DEFAULT ''");

    		SQLexec("ALTER TABLE INVOICEITEMS ADD COLUMN STOCKITEMNUMBER INTEGER NOT NULL DEFAULT 0");		//prescription stock item number            
    		SQLexec("ALTER TABLE INVOICEITEMS ADD COLUMN STOCKITEMCOUNT INTEGER NOT NULL DEFAULT 0");			//prescription stock item count            

    		//Recreate the item number and tax name columns as CHAR(100)            
    		SQLexec("ALTER TABLE BILLINGITEMS ADD COLUMN TEMP CHAR(100) NOT NULL DEFAULT ''");
    		// Retype pattern: add TEMP as CHAR(100), copy the old values into it, drop the
    		// original, then rename TEMP to the old name. The copy has to come before the DROP or
    		// the values are lost.
    		SQLexec("UPDATE BILLINGITEMS SET TEMP=HEALTHCAREITEM");
    		SQLexec("ALTER TABLE BILLINGITEMS DROP COLUMN HEALTHCAREITEM");
    		// Renaming TEMP back frees that name, so the next block can add its own TEMP column.
    		SQLexec("RENAME COLUMN BILLINGITEMS.TEMP TO HEALTHCAREITEM");
    		SQLexec("ALTER TABLE BILLINGITEMS ADD COLUMN TEMP CHAR(100) NOT NULL DEFAULT ''");
    		SQLexec("UPDATE BILLINGITEMS SET TEMP=TAXNAME");
    		SQLexec("ALTER TABLE BILLINGITEMS DROP COLUMN TAXNAME");
    		SQLexec("RENAME COLUMN BILLINGITEMS.TEMP TO TAXNAME");

    		// The same four-step retype is applied to INVOICEITEMS, first for BILLINGCODE and then
    		// for HealthCareItemNumber.
    		SQLexec("ALTER TABLE INVOICEITEMS ADD COLUMN TEMP CHAR(100) NOT NULL DEFAULT ''");
    		SQLexec("UPDATE INVOICEITEMS SET TEMP=BILLINGCODE");
    		SQLexec("ALTER TABLE INVOICEITEMS DROP COLUMN BILLINGCODE");
    		SQLexec("RENAME COLUMN INVOICEITEMS.TEMP TO BILLINGCODE");
    		SQLexec("ALTER TABLE INVOICEITEMS ADD COLUMN TEMP CHAR(100) NOT NULL DEFAULT ''");
    		SQLexec("UPDATE INVOICEITEMS SET TEMP=HealthCareItemNumber");
    		SQLexec("ALTER TABLE INVOICEITEMS DROP COLUMN HealthCareItemNumber");
    		SQLexec("RENAME COLUMN INVOICEITEMS.TEMP TO HealthCareItemNumber");

    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_WEBSITE CHAR(1) NOT NULL DEFAULT 'N'");  // Y=include practice website on invoices
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_EMAIL CHAR(1) NOT NULL DEFAULT 'N'"); // Y=include practice email address on invoices
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_PHONE CHAR(1) NOT NULL DEFAULT 'Y'"); // Y=include practice phone number on invoices
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_ABN CHAR(1) NOT NULL DEFAULT 'Y'"); // Y=include practice ABN on invoices
    		SQLexec("ALTER TABLE SETTINGS ADD COLUMN documentsFolder VARCHAR(300) NOT NULL DEFAULT ''"); // Full path name of document folder		
    		
    		SQLexec("ALTER TABLE PRESCRIPTIONSUBITEMS ADD COLUMN Dispensed CHAR(1) NOT NULL DEFAULT ''");
    		// Existing rows receive the current date as DispensedDate through the column default.
    		SQLexec("ALTER TABLE PRESCRIPTIONSUBITEMS ADD COLUMN DispensedDate DATE NOT NULL DEFAULT CURRENT DATE");
    		SQLexec("ALTER TABLE PRESCRIPTIONSUBITEMS ADD COLUMN Dose CHAR(40) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRESCRIPTIONSUBITEMS ADD COLUMN Frequency CHAR(40) NOT NULL DEFAULT ''");
    		SQLexec("ALTER TABLE PRESCRIPTIONSUBITEMS ADD COLUMN Duration CHAR(40) NOT NULL DEFAULT ''");
    		
    		// Runs after the PRESCRIPTIONSUBITEMS columns exist, carrying the dispensed state of
    		// each item over to its stock items.
    		updatePrescriptionStockItems();
    		
    		setProgress(95);
    		TherapistProUpgradeGUI.this.upgradeStep.setText("Creating new indexes");
    		// Indexes are created last, after all column and data changes.
    		SQLexec("CREATE INDEX ClientIndex04 on Patients(surname,firstname)");
    		SQLexec("CREATE INDEX ClientIndex05 on Patients(firstname,surname)");
    		SQLexec("CREATE INDEX ClientIndex06 on Patients(referredBy,surname,firstname)");
    		SQLexec("CREATE INDEX ClientCareIndex04 on PatientCare(Visit_Reason,patientnumber)");
    		// Stops at 99; doInBackground sets 100 only after the second backup and the version
    		// update.
    		setProgress(99);
    	}

    	/**
    	 * execute an SQL statement ignoring if it is successful
    	 * @param statement SQL statement to be executed
    	 * @return update count, or 0 if the statement failed
    	 */
    	private int SQLexec(String statement){
    		// Each statement is logged before and after it runs, so the log shows which statement
    		// was in progress if the upgrade stalls.
    		Log.always("TherapistUpgradeGUI-executing statement "+statement);
    		int rc=0;
    		try{
    			// A new PreparedStatement is used for each call. executeUpdate returns the
    			// affected row count, which is 0 for DDL such as ALTER TABLE.
    			rc=DBConnection.getConnection().prepareStatement(statement).executeUpdate();
    		} catch (SQLException e){
    			// Failures are logged at debug level and swallowed, so the caller sees 0, the same
    			// result as a statement that changed no rows.
    			Log.debug("TherapistUpgradeGUI.There has been a problem applying database changes - sql exception "+e);
    			e.printStackTrace();
            }
    		// This line is logged as executed even when the statement failed.
    		Log.always("TherapistUpgradeGUI-executed statement "+statement);
    		return rc ;
    	}
    	
    	/**
    	 * For each prescription item marked dispensed='Y', it loads the item's stock items and
    	 * sets each one as dispensed with the item's dispensed date.
    	 */
    	private void updatePrescriptionStockItems(){
    		Log.debug("TherapistUpgradeGUI.updatePrescriptionStockItems");
			// The filter text is passed into the list's query. Rows are then read one at a time
			// with getNext, once per counted row.
			PrescriptionItemList itemList=new PrescriptionItemList("dispensed='Y'");
			Log.debug("TherapistUpgradeGUI.updatePrescriptionStockItems - Number of dispensed Items="+itemList.getRowCount());
			for (int i=0;i<itemList.getRowCount();i++){
				int itemNumber=itemList.getNext();
				// Stock items are matched where StockItemNumber equals the prescription item
				// number. The item is loaded once so its date can be copied to every match.
				PrescriptionStockItemList stockItemList=new PrescriptionStockItemList("StockItemNumber="+itemNumber);
				PrescriptionItem item=new PrescriptionItem(itemNumber);
				Log.debug("FixLevel.updatePrescriptionStockItems - Number of stock items for item "+itemNumber+"="+stockItemList.getRowCount());
				for (int j=0;j<stockItemList.getRowCount();j++){
					int stockItemNumber=stockItemList.getNext();
					PrescriptionStockItem stockItem=new PrescriptionStockItem(stockItemNumber);
					stockItem.setDispensed('Y');
					stockItem.setDispensedDate(item.getDipsensedDate());
				}
			}			
    	}
    	
    	
    	/**
    	 * Insert initial set of holiday events into the HolidayType table
    	 */
    	private void populateHolidayTypes(){
    		// Inserts nine fixed leave types, then one type for each client row with Status 'C',
    		// named first name, a space and surname, in first-name order.
    		Log.debug("TherapistUpgradeGUI.populateHolidayTypes");
    		insertHolidayType("Public Holiday");
    		insertHolidayType("Annual Leave");
    		insertHolidayType("Sick Leave");
    		insertHolidayType("Long Service Leave");
    		insertHolidayType("Compassionate Leave");
    		insertHolidayType("Maternity Leave");
    		insertHolidayType("Conference");
    		insertHolidayType("Meeting");
    		insertHolidayType("Jury Duty");
    		ResultSet rs=null;
    		try {
    			// Auto-commit is off while the client rows are read and inserted. Switching it
    			// back on afterwards commits those inserts together.
    			DBConnection.getConnection().setAutoCommit(false);
    			rs= DBConnection.getConnection().createStatement().executeQuery("SELECT FirstName, Surname FROM Patients WHERE Status = 'C' ORDER BY FirstName");
    			while (rs.next()) {
    				// For example, FirstName Ann and Surname Lee gives the type Ann Lee. A null
    				// part is concatenated as the word null.
    				insertHolidayType(rs.getString("FirstName")+" "+rs.getString("Surname"));
    			}
    			rs.close();
    			DBConnection.getConnection().setAutoCommit(true);
    		} catch (SQLException e) {
    			e.printStackTrace();
    			Log.error("TherapistUpgradeGUI.populateHolidayTypes - Exception poulating HolidayTypes table from Client table ="+e);
    		}      
    	}
    	
    	/**
    	 * Inserts one row with only the name, and the identity column numbers it. A failure is
    	 * logged and the caller carries on.
    	 */
    	private void insertHolidayType(String name){
    		try {
    			PreparedStatement ps=DBConnection.getConnection().prepareStatement("INSERT INTO HOLIDAYTYPES(name) VALUES(?) ");
    			int i=1;
    			ps.setString(i++, name);
    			ps.executeUpdate();
    			ps.close();
    		} catch (SQLException e) {
    			e.printStackTrace();
    			Log.error("TherapistUpgradeGUI.populateHolidayTypes - Exception inserting into HolidayTypes table ="+e);
    		}
    	}

    	/**
    	 * Numbers every appointment 1, 2, 3 and so on in the order the cursor returns them, and
    	 * sets each duration to the default length from settings. Rows whose patientNumber is 0
    	 * get subtype 1.
    	 */
    	private void updateAppointmentTable(){
    		Log.debug("TherapistUpgradeGUI.updateAppointmentTable");
    		ResultSet rs=null;
    		int appointmentDuration=0;

    		//get default appointment length from settings    		
    		try {
    			// If settings holds several rows, the last apt_length read is used; with no rows
    			// the duration stays 0.
    			rs= DBConnection.getConnection().createStatement().executeQuery("SELECT apt_length from settings ");
    			while (rs.next()) {
    				appointmentDuration=rs.getInt("apt_length");
    			}
    			rs.close();
    			//now go through all appointments and update new columns
    			Statement statement= DBConnection.getConnection().createStatement();
    			// The cursor name lets the later UPDATE target the current row with WHERE CURRENT
    			// OF FIXLEVEL1. The query's FOR UPDATE OF list names every column that update
    			// sets.
    			statement.setCursorName("FIXLEVEL1");
    			// Auto-commit is turned off before the cursor opens, so the per-row updates share
    			// one transaction with it. Turning it back on after the loop commits them.
    			DBConnection.getConnection().setAutoCommit(false);
    			rs=statement.executeQuery("SELECT appointmentID,appointmentDuration,patientNumber,appointmentSubType from appointments FOR UPDATE OF appointmentID,appointmentDuration,appointmentSubType");
    			int ID=1;
    			while (rs.next()) {
    				int clientNumber=rs.getInt("patientNumber");
    				int appointmentSubType=0;
    				// Worked example: rows with patientNumber 5, 0 and 7 get IDs 1, 2, 3 and
    				// subtypes 0, 1, 0. The column's comment marks 1 as holiday.
    				if (clientNumber==0){
    					appointmentSubType=1;
    				}
    				// A separate Statement carries the positioned update because the cursor's own
    				// statement is still iterating.
    				Statement updateStatement= DBConnection.getConnection().createStatement();
    				updateStatement.executeUpdate("Update APPOINTMENTS SET appointmentID="+ID+
							",appointmentDuration="+appointmentDuration+
							",appointmentSubType="+appointmentSubType+" WHERE CURRENT OF FIXLEVEL1");

    				ID++;
    			}
    			rs.close();
   			DBConnection.getConnection().setAutoCommit(true);
    		} catch (SQLException e) {
    			e.printStackTrace();
    			Log.error("TherapistUpgradeGUI.updateAppointmentTable - Exception updating appointments table ="+e);
    		}

    	}
    
    	/**
    	 * Copies the single old start and finish times from settings into all fourteen new weekday
    	 * TIME columns with one UPDATE.
    	 */
    	private void updateTimes(){
    		Log.debug("TherapistUpgradeGUI.updateTimes");
    		ResultSet rs=null;
    		String startTime="";
    		String endTime="";

    		//get default times from settings
    		try {
    			// The last settings row read wins; with no rows both strings stay empty.
    			rs= DBConnection.getConnection().createStatement().executeQuery("SELECT apt_startime,apt_finishtime from settings ");
    			while (rs.next()) {
    				startTime=rs.getString("apt_startime");
    				endTime=rs.getString("apt_finishtime");
    			}
    			rs.close();
    			//now update the settings table with default times
    			DBConnection.getConnection().createStatement();
    			Statement updateStatement= DBConnection.getConnection().createStatement();
    			// The values are embedded as quoted literals, so the stored text must be in a form
    			// the TIME columns accept. If it is not, the update throws and the error is only
    			// logged.
    			updateStatement.executeUpdate("Update SETTINGS SET sundayStartTime='"+startTime+"'"+","+
					"sundayEndTime='"+endTime+"'"+","+
					"mondayStartTime='"+startTime+"'"+","+
					"mondayEndTime='"+endTime+"'"+","+
					"tuesdayStartTime='"+startTime+"'"+","+
					"tuesdayEndTime='"+endTime+"'"+","+
					"wednesdayStartTime='"+startTime+"'"+","+
					"wednesdayEndTime='"+endTime+"'"+","+
					"thursdayStartTime='"+startTime+"'"+","+
					"thursdayEndTime='"+endTime+"'"+","+
					"fridayStartTime='"+startTime+"'"+","+
					"fridayEndTime='"+endTime+"'"+","+
					"saturdayStartTime='"+startTime+"'"+","+
					"saturdayEndTime='"+endTime+"'");
    		} catch (SQLException e) {
    			e.printStackTrace();
    			Log.error("TherapistUpgradeGUI.updateTimes - Exception updating Settings table ="+e);
    		}

    	}
    
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(){
        // Builds the dialog's widgets and GroupLayout. upgradeStep, inside its scroll pane, shows
        // the current step text and upgradeProgressBar shows the percentage.
        Backgroundlayer = new javax.swing.JLayeredPane();
        backgroundColourPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        BackgroundImageLabel = new javax.swing.JLabel();
        peambleLabel = new javax.swing.JLabel();
        copyrightLabel = new javax.swing.JLabel();
        upgradeProgressBar = new javax.swing.JProgressBar();
        upgradeStepScrollPane = new javax.swing.JScrollPane();
        upgradeStep = new javax.swing.JTextPane();
        titleLabel1 = new javax.swing.JLabel();
        startButton = new javax.swing.JButton();
        continueButton = new javax.swing.JButton();

        // Closing the window does nothing, so the only way out is continueButton, which sets
        // result before disposing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Therapist/Pro Database Upgrade");
        setLocationByPlatform(true);

        Backgroundlayer.setBackground(new java.awt.Color(218, 218, 251));

        backgroundColourPanel.setBackground(new java.awt.Color(218, 218, 251));

        titleLabel.setFont(new java.awt.Font("Arial", 0, 24));
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel.setText("NaturalTherapist/Pro V4.1");

        BackgroundImageLabel.setBackground(new java.awt.Color(218, 218, 251));
        BackgroundImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/NaturalTherapistProSmallIcon.gif"))); // NOI18N
        BackgroundImageLabel.setOpaque(true);

        peambleLabel.setText("<html>The selected database is currently version 3 and needs to be upgraded to version 4 before it can be used.<br><br><p>The database will be backed up prior to being upgraded.</p><br><p>The upgrade will take about 15 minutes, please be patient.</html>");
        peambleLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        copyrightLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        copyrightLabel.setText("<html><center>(c) Copyright Sample Software Company 2008,2014 All rights reserved</center></html>");

        upgradeStepScrollPane.setViewportView(upgradeStep);

        titleLabel1.setFont(titleLabel1.getFont().deriveFont(titleLabel1.getFont().getSize()+2f));
        titleLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel1.setText("Database Upgrade");

        startButton.setText("Start Upgrade");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        // The initial label Cancel Upgrade makes an immediate click return false;
        // processStartButton relabels the button later.
        continueButton.setText("Cancel Upgrade");
        continueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                continueButtonActionPerformed(evt);
            }
        });

        // The horizontal layout puts the icon and title on one row, then the subtitle, preamble,
        // progress bar and step pane, with the two buttons side by side below.
        javax.swing.GroupLayout backgroundColourPanelLayout = new javax.swing.GroupLayout(backgroundColourPanel);
        backgroundColourPanel.setLayout(backgroundColourPanelLayout);
        backgroundColourPanelLayout.setHorizontalGroup(
            backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addComponent(BackgroundImageLabel)
                        .addGap(18, 18, 18)
                        .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .addGap(53, 53, 53))
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(copyrightLabel))
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(73, 73, 73)
                        .addComponent(titleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(98, 98, 98))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, backgroundColourPanelLayout.createSequentialGroup()
                        .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(upgradeProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 388, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                                .addGap(32, 32, 32)
                                .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                                        .addComponent(peambleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                                        .addGap(18, 18, 18))
                                    .addComponent(upgradeStepScrollPane))))
                        .addGap(28, 28, 28)))
                .addGap(36, 36, 36))
            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                .addGap(106, 106, 106)
                .addComponent(startButton)
                .addGap(29, 29, 29)
                .addComponent(continueButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        backgroundColourPanelLayout.setVerticalGroup(
            backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(BackgroundImageLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(titleLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(peambleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(56, 56, 56)
                .addComponent(upgradeProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(upgradeStepScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startButton)
                    .addComponent(continueButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 90, Short.MAX_VALUE)
                .addComponent(copyrightLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // JLayeredPane does no layout of its own, so the panel needs explicit bounds. The width of
        // 482 matches the content pane's preferred width.
        Backgroundlayer.add(backgroundColourPanel);
        backgroundColourPanel.setBounds(0, 0, 482, 482);

        // The content pane is sized around the layered pane, with a preferred size of 482 by 475.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 482, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(Backgroundlayer, javax.swing.GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 475, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(Backgroundlayer, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE))
        );

        // pack sizes the dialog to these preferred sizes before the constructor centres it.
        pack();
    }

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        processStartButton();
    }

    private void continueButtonActionPerformed(java.awt.event.ActionEvent evt) {
        processContinueButton();
    }


    // Variables declaration
    private javax.swing.JLabel BackgroundImageLabel;
    private javax.swing.JLayeredPane Backgroundlayer;
    private javax.swing.JPanel backgroundColourPanel;
    /**
     * Its label doubles as state: it reads Cancel Upgrade before the upgrade starts and Continue
     * afterwards.
     */
    private javax.swing.JButton continueButton;
    private javax.swing.JLabel copyrightLabel;
    private javax.swing.JLabel peambleLabel;
    private javax.swing.JButton startButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel titleLabel1;
    /**
     * Filled by ChangeListener from the worker's progress events.
     */
    private javax.swing.JProgressBar upgradeProgressBar;
    /**
     * Status text written by each upgrade stage.
     */
    private javax.swing.JTextPane upgradeStep;
    private javax.swing.JScrollPane upgradeStepScrollPane;
    // End of variables declaration
    
}
