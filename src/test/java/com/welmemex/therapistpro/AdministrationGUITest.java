/*
 * Drives the Administration window through its own controls on the event thread, then reads back
 * what each job stored through the data classes, such as Settings, User and Client. The window is
 * one instance held in a static field of AdministrationGUI, and the helpers reach its private
 * buttons, panels and selectors by field name, so renaming one of those fields breaks these tests
 * when they run rather than when they compile. Dialogs are handled by TestSupport.answerDialogs
 * with "Yes", and their texts gather in one list, cleared before each test, which saw() searches.
 * All tests share one data directory made once for the class, so a later test sees what an earlier
 * one saved.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Administration jobs through the window as the program opens it, then the rules they rest on. */
class AdministrationGUITest {

    /**
     * Texts of the dialogs raised, gathered by the handler installed at start and searched by
     * saw().
     */
    private static List<String> dialogs;

    @BeforeAll
    static void start() throws Exception {
        // Every test in the class works in this one fresh data directory.
        TherapistPro4.dataPath = TestSupport.newDataPath() + "/";
        // As the start's sign-on does: USERS exists, with its administrator.
        new User();
        dialogs = TestSupport.answerDialogs("Yes");
    }

    @BeforeEach
    void forget() {
        // Cleared before each test so saw() finds only the dialogs that test raised.
        dialogs.clear();
    }

    @AfterEach
    void close() throws Exception {
        // The window is closed on the event thread after each test, and sign-on is switched back
        // off because the user test turns it on to check a refusal.
        SwingUtilities.invokeAndWait(AdministrationGUI::exitGUI);
        TherapistPro4.signOnRequired = false;
    }

    @Test
    void invoiceLayoutIsSavedAndShownWhenReopened() throws Exception {
        open("Setup", "Invoice Layout");
        press("editButton");
        InvoiceLayoutPanel panel = field("invoiceLayoutPanel");
        edt(() -> {
            panel.includeABN.setSelected(false);
            panel.includeCustomText1.setSelected(true);
        });
        // This first save has Custom Text 1 chosen for printing but still blank, so it is refused
        // with a dialog.
        press("saveButton");
        assertTrue(saw("Custom Text 1 is to be printed, so it may not be blank"));
        edt(() -> panel.customText1.setText("Thank you for your visit"));
        press("saveButton");
        // Closing and reopening shows the values come back from storage, not from the panel left
        // open.
        close();

        open("Setup", "Invoice Layout");
        InvoiceLayoutPanel reopened = field("invoiceLayoutPanel");
        assertFalse(reopened.includeABN.isSelected());
        assertTrue(reopened.includeCustomText1.isSelected());
        assertEquals("Thank you for your visit", reopened.customText1.getText());
        // A fresh InvoiceLayout reads the same stored flag, outside the window.
        assertFalse(new InvoiceLayout().getIncludeABN());
    }

    @Test
    void practiceHoursSetTheTimeSlotsAndOpeningDays() throws Exception {
        open("Setup", "Practice Hours");
        press("editButton");
        PracticeHoursPanel panel = field("practiceHoursPanel");
        edt(() -> {
            // 15-minute appointments over Monday 08:00 to 12:00 give 4 hours × 4 = 16 slots, the
            // count checked below.
            panel.appointmentLengthSelector.setSelectedItem(15);
            panel.startTimeSelectors[0].setSelectedItem(HourConversion.convertTo12hour("08:00"));
            panel.endTimeSelectors[0].setSelectedItem(HourConversion.convertTo12hour("12:00"));
            // The panel's selectors count from Monday, so index 6 is Sunday.
            panel.openSelectors[6].setSelected(false);
        });
        press("saveButton");

        Settings.fetch();
        assertEquals(15, Settings.getAppointmentLength());
        // getTimeSlots counts from Sunday as 0: Monday (1) holds the 16 slots, and closed Sunday
        // has none, so it gives null.
        assertEquals(16, Settings.getTimeSlots(1).length);
        assertNull(Settings.getTimeSlots(0));
        // getPracticeOpeningDays uses the Monday-first order, so index 6 is again Sunday.
        assertFalse(Settings.getPracticeOpeningDays()[6]);
        // The first date checked is a Sunday, closed above; the next two are the Monday after it.
        assertFalse(Settings.isPracticeOpen("2024-01-07"));
        // The last Monday slot runs from 11:45 to 12:00, so 11:45 is open and 12:00, the closing
        // time itself, is not.
        assertTrue(Settings.isPracticeOpen("2024-01-08", "11:45"));
        assertFalse(Settings.isPracticeOpen("2024-01-08", "12:00"));
    }

    @Test
    void practiceHoursRefuseADayClosingTooSoonOrNoOpenDay() throws Exception {
        open("Setup", "Practice Hours");
        press("editButton");
        PracticeHoursPanel panel = field("practiceHoursPanel");
        // Monday's stored end time, kept to show that Cancel leaves it unchanged after both
        // refused saves.
        String monday = Settings.getAppointmentMondayEndTime();
        // Closing Monday at its opening time leaves room for no appointment at all.
        edt(() -> panel.endTimeSelectors[0].setSelectedItem(panel.startTimeSelectors[0].getSelectedItem()));
        press("saveButton");
        assertTrue(saw("Monday must close at least one appointment length"));
        edt(() -> {
            // With every day closed the save is refused as well.
            for (int day = 0; day < 7; day++) {
                panel.openSelectors[day].setSelected(false);
            }
        });
        press("saveButton");
        assertTrue(saw("The practice must be open on at least one day"));
        press("cancelButton");
        assertEquals(monday, Settings.getAppointmentMondayEndTime());
    }

    @Test
    void practitionerWithHoursAndTwoModalitiesIsAddedWhileADayIsClosed() throws Exception {
        // Blank start and end times close Sunday in the stored settings before the practitioner is
        // added.
        Settings.setAppointmentSundayStartTime("");
        Settings.setAppointmentSundayEndTime("");
        open("Setup", "Modalities");
        ModalitiesPanel modalities = field("modalitiesPanel");
        for (String name : new String[] {"Massage", "Naturopathy"}) {
            // Each Add must start from a blank name, even straight after a save.
            press("addButton");
            assertEquals("", modalities.name.getText());
            edt(() -> modalities.name.setText(name));
            press("saveButton");
        }
        JComboBox<?> subFunctions = field("subFunctionSelector");
        edt(() -> subFunctions.setSelectedItem("Practitioners"));
        press("addButton");
        PractitionerDetailsPanel panel = field("practitionerDetailsPanel");
        // Saving an empty form is refused and writes no practitioner.
        press("saveButton");
        assertTrue(saw("First name is required"));
        assertEquals(0, new PractitionerList().getRowCount());
        edt(() -> {
            panel.surname.setText("Smith");
            panel.firstName.setText("Anna");
            // Choosing Monday alone sets the availability string checked below.
            panel.mondayRb.doClick();
            panel.providerNumber1.setText("1".repeat(41));
        });
        // A provider number too long for its column is not saved, and the form stays open.
        assertThrows(InvocationTargetException.class, () -> press("saveButton"));
        assertEquals(0, new PractitionerList().getRowCount());
        edt(() -> panel.providerNumber1.setText("40123"));
        press("saveButton");
        // The practitioner is looked up by her full name, first name then surname.
        Practitioner anna = new Practitioner("Anna Smith");
        // One character per day from Monday: only the first is 1, for Monday.
        assertEquals("1000000", anna.getDaysAvailable());

        // A modality is linked to a saved practitioner, so in Edit mode.
        press("editButton");
        for (int i = 0; i < 2; i++) {
            // The loop index is copied to an effectively final local so the lambda can use it to
            // pick the first, then the second, modality.
            int item = i;
            edt(() -> {
                panel.addModality();
                panel.practitionerModalitySelector.setSelectedIndex(item);
                panel.addButton.doClick();
            });
        }
        press("saveButton");
        // Both links are stored under her practitioner number.
        assertEquals(2, new PractitionerModalityList(anna.getPractitionerNumber()).getRowCount());
        // Saved under her own name, she is no duplicate of herself.
        assertFalse(saw("already exists"));

        press("editButton");
        // A failed save while editing must leave the stored provider number as it was.
        edt(() -> panel.providerNumber1.setText("1".repeat(41)));
        assertThrows(InvocationTargetException.class, () -> press("saveButton"));
        assertEquals("40123", new Practitioner(anna.getPractitionerNumber()).getHealthFund1ProviderNumber());
    }

    @Test
    void modalityEditedUnderItsOwnNameIsSavedWithoutADuplicateWarning() throws Exception {
        open("Setup", "Modalities");
        ModalitiesPanel modalities = field("modalitiesPanel");
        press("addButton");
        edt(() -> modalities.name.setText("Reflexology"));
        press("saveButton");
        // The edit keeps the name, so the save must not treat the record as a duplicate of itself.
        press("editButton");
        edt(() -> modalities.description.setText("Pressure points of the feet"));
        press("saveButton");

        assertFalse(saw("already exists"));
        assertEquals("Pressure points of the feet", new Modality("Reflexology").getDescription());
    }

    @Test
    void modalityAddedFromTheMenuAfterSwitchingToDocumentsIsSaved() throws Exception {
        open("Setup", "Modalities");
        JComboBox<?> functions = field("functionSelector");
        // With another function selected, the Add menu item must still open the modality form.
        edt(() -> functions.setSelectedItem("Documents"));
        press("addMI");
        ModalitiesPanel modalities = field("modalitiesPanel");
        edt(() -> modalities.name.setText("Iridology"));
        press("saveButton");

        // A number above zero shows a row was stored under that name.
        assertTrue(new Modality("Iridology").getModalityNumber() > 0);
    }

    @Test
    void holidayIsAddedForItsDaysAndDeleted() throws Exception {
        open("Setup", "Holidays");
        press("addButton");
        HolidayDetailsPanel panel = field("holidayDetailsPanel");
        edt(() -> {
            panel.description.setText("Staff training");
            // Dates are typed day first; these two cover two days.
            panel.startDate.setText("08/01/2024");
            panel.endDate.setText("09/01/2024");
        });
        press("saveButton");

        assertEquals(1, panel.holidayTable.getRowCount());
        // The holiday is listed on its end date but not on the day after, so the end date is
        // included.
        assertEquals(1, new HolidayList("2024-01-09").getRowCount());
        assertEquals(0, new HolidayList("2024-01-10").getRowCount());
        // A holiday is stored as an appointment with no practitioner, its description kept as the
        // note.
        Appointment holiday = new Appointment(new HolidayList().getList()[0]);
        assertTrue(holiday.isHolidayEntry());
        assertEquals(0, holiday.getPractitionerNumber());
        assertEquals("Staff training", holiday.getAppointmentNote().trim());
        // The types the upgrade seeds are there to choose from.
        assertEquals(9, new HolidayTypeList().getRowCount());

        // Deleting removes the only holiday stored.
        press("deleteMI");
        assertEquals(0, new HolidayList().getRowCount());
    }

    @Test
    void holidayEntriesAreChecked() throws Exception {
        open("Setup", "Holidays");
        press("addButton");
        HolidayDetailsPanel panel = field("holidayDetailsPanel");
        edt(() -> {
            panel.startDate.setText("10/01/2024");
            // An end date before the start date is refused first.
            panel.endDate.setText("09/01/2024");
        });
        press("saveButton");
        assertTrue(saw("The end date may not be before the start date"));
        edt(() -> {
            panel.endDate.setText("11/01/2024");
            // A weekly holiday spanning two days is refused next.
            panel.recurrenceSelector.setSelectedItem("Weekly");
        });
        press("saveButton");
        assertTrue(saw("A repeating holiday must start and end on the same day"));
        // A day the month does not have is refused as not a date.
        edt(() -> panel.startDate.setText("31/02/2024"));
        press("saveButton");
        assertTrue(saw("The start date must be a date"));
        // None of the three attempts stored a holiday.
        assertEquals(0, new HolidayList().getRowCount());
    }

    @Test
    void userKeepsOnlyTheGivenPrivilegeAndIsRefusedAdmin() throws Exception {
        open("Setup", "Users");
        press("addButton");
        UsersPanel panel = field("usersPanel");
        edt(() -> {
            panel.userFirstName.setText("Jane");
            panel.userLastName.setText("Clerk");
            panel.userid.setText("jane");
            panel.password.setText("pw1");
            panel.repeatPassword.setText("pw1");
            panel.herbsSelector.setSelected(false);
            panel.conditionsSelector.setSelected(false);
            panel.clientCareSelector.setSelected(true);
            // The pointer passing over a user type leaves the boxes ticked by hand.
            panel.systemAdministratorSelector.getModel().setRollover(true);
        });
        press("saveButton");
        User jane = new User("Jane Clerk");
        // Only the privilege ticked by hand survives the save.
        assertTrue(jane.hasPrivilege(User.Privilege.Clients));
        assertFalse(jane.hasPrivilege(User.Privilege.Herbs));
        assertFalse(jane.hasPrivilege(User.Privilege.Admin));
        close();

        // With sign-on on and Jane signed on, the window opens on its refusal view, as she lacks
        // the admin privilege.
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Jane Clerk";
        SwingUtilities.invokeAndWait(AdministrationGUI::Administration);
        assertEquals(TherapistConstants.AdministrationView.NotAuthorised, field("currentView"));
        NotAuthorisedPanel refusal = field("notAuthorisedPanel");
        assertTrue(refusal.messageLabel.getText().contains("Jane Clerk does not have sufficient authority"));
    }

    @Test
    void deletedUserGoesAndTheAdministratorStays() throws Exception {
        open("Setup", "Users");
        press("addButton");
        UsersPanel panel = field("usersPanel");
        edt(() -> {
            panel.userFirstName.setText("Ivy");
            panel.userLastName.setText("Temp");
            panel.userid.setText("ivy");
            panel.password.setText("pw2");
            panel.repeatPassword.setText("pw2");
        });
        press("saveButton");
        // Deleting right after the save removes the user just added.
        press("deleteMI");

        // A lookup by a name no user has gives number 0.
        assertEquals(0, new User("Ivy Temp").getUserNumber());
        // The administrator row made at start is kept.
        assertTrue(new User("System Administrator").getUserNumber() > 0);
    }

    @Test
    void backupIsRestoredAndTheDatabaseCompressed() throws Exception {
        Client client = new Client();
        client.setFirstName("Bob");
        client.setSurname("Backup");
        // The client is inserted before the backup, so the backup holds it active.
        int number = client.insert();
        open("Database", "Backup");
        press("backupButton");
        assertTrue(saw("Database backup complete"));
        DatabaseDetailsPanel panel = field("databaseDetailsPanel");
        // The backup's name as the panel shows it, typed back in below to choose what to restore.
        String backup = panel.backupName.getText();

        // The newest client is marked deleted rather than removed.
        new Client(number).delete();
        assertEquals("D", new Client(number).getStatus().trim());
        open("Database", "Restore");
        edt(() -> panel.backupName.setText(backup));
        press("restoreButton");
        assertTrue(saw("Database restore complete"));
        // The restore brings back the status the backup held.
        assertEquals("A", new Client(number).getStatus().trim());

        open("Database", "Compress");
        press("compressButton");
        assertTrue(saw("Database has been compressed"));
        // Compressing keeps the client's data.
        assertEquals("Bob", new Client(number).getFirstName().trim());
    }

    private static boolean saw(String text) {
        // Scanned under the list's own lock, as the list is also written when dialogs appear.
        synchronized (dialogs) {
            return dialogs.stream().anyMatch(d -> d.contains(text));
        }
    }

    private static void open(String function, String subFunction) throws Exception {
        // Opens the window on the event thread, then picks the job in one step, function first and
        // sub-function second.
        SwingUtilities.invokeAndWait(AdministrationGUI::Administration);
        JComboBox<?> functions = field("functionSelector");
        JComboBox<?> subFunctions = field("subFunctionSelector");
        edt(() -> {
            functions.setSelectedItem(function);
            subFunctions.setSelectedItem(subFunction);
        });
    }

    private static void press(String button) throws Exception {
        // Clicks a button or menu item found by field name; an exception from its action comes
        // back wrapped in InvocationTargetException.
        AbstractButton b = field(button);
        edt(b::doClick);
    }

    private static void edt(Runnable job) throws Exception {
        // Runs the job on the event thread and waits, so the next line sees its result.
        SwingUtilities.invokeAndWait(job);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        // Reads the static administrationGUI field for the window, then the named private field of
        // that instance; a name the class lacks throws NoSuchFieldException.
        Field window = AdministrationGUI.class.getDeclaredField("administrationGUI");
        window.setAccessible(true);
        Field f = AdministrationGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(window.get(null));
    }
}
