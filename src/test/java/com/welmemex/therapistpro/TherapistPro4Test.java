/*
 * Drives the program through its own windows in a fresh temporary database: signing on, then
 * adding, finding, printing and deleting clients, and adding, editing and printing care records,
 * with the rules each job enforces. The sign-on test carries @Order(1) and so runs first; the
 * others share one main window from getInstance, reset to the full client list by open(). Most
 * tests insert their data straight through the model classes and then press buttons by their text
 * on the event thread. From the first open() on, a background thread answers every modal dialog,
 * and its list of dialog texts is what the rule tests check.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The start and the client-care jobs through the window as main opens it, then their rules. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TherapistPro4Test {

    /**
     * The temporary folder holding this class's database; the documents test builds its expected
     * paths from it.
     */
    private static Path data;
    /**
     * Stays null until the first open() starts the dialog-answering thread, then fills for the
     * rest of the run, so tests either search it by substring or count only the entries added
     * after a recorded size.
     */
    private static List<String> dialogs;

    /**
     * Runs before anything touches the database. newDataPath sets the property with a trailing
     * "/", and it is then overwritten without one, so the later check that start() adds it really
     * tests something.
     */
    @BeforeAll
    static void database() throws Exception {
        data = TestSupport.newDataPath();
        // Without its trailing separator, which the start adds.
        System.setProperty("therapistpro.dataPath", data.toString());
    }

    /** Runs first: the dialog helper below would answer the sign-on dialog too. */
    @Test
    @Order(1)
    void signOnRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        // start() blocks while its modal sign-on dialog is showing, so it runs on its own thread
        // and the FutureTask hands its result back to the test.
        FutureTask<Boolean> start = new FutureTask<>(TherapistPro4::start);
        new Thread(start).start();
        // signOn types "sysadm" into each text field that comes before the password field, then
        // the given password into the password field, and presses OK.
        signOn("wrong");
        // A wrong password keeps the dialog open with an error label; waitFor polls it for up to
        // about 20 seconds.
        waitFor(() -> signOnDialog() != null && text(signOnDialog()).contains("Invalid password for sysadm"));
        press(signOnDialog(), "Cancel");
        // Cancelling after the failed attempt makes start() return false.
        assertFalse(start.get());
        // The path set without a separator comes back with one appended.
        assertEquals(data + "/", TherapistPro4.dataPath);
        // The refused attempt is recorded against the user's account as one bad password.
        assertEquals(1, new User("System Administrator").getBadPasswordCount());

        // A second start on a fresh thread, this time with the right password.
        start = new FutureTask<>(TherapistPro4::start);
        new Thread(start).start();
        signOn("sysadm");
        assertTrue(start.get());
        assertEquals("System Administrator", TherapistPro4.signedOnUserName);
        // The client-list frame appears only after start() has returned true.
        waitFor(() -> frame(TherapistPro4.class) != null);
        assertEquals("NaturalTherapist/Pro - Client List", frame(TherapistPro4.class).getTitle());
        // A successful sign-on sets the bad-password count back to zero.
        assertEquals(0, new User("System Administrator").getBadPasswordCount());
    }

    @Test
    void addsAClientWithItsDetailsAndFindsItBySearch() throws Exception {
        // Both clients go straight into the database; the surnames "Zed" and the lower-case "de
        // Silva" are what the two searches below must find.
        Client other = client("Bob", "Zed", "1970-02-01");
        Client lowerCase = client("Ann", "de Silva", "1980-04-03");
        // open() returns the shared window showing all clients ordered by first name.
        TherapistPro4 win = open();
        click("Add");
        // The fields are private, so get reads them by reflection; the birth date is typed as
        // day/month/year.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(win, "firstName")).setText("Jane");
            ((JTextField) get(win, "surname")).setText("Citizen");
            ((JTextField) get(win, "dateOfBirth")).setText("15/03/1980");
            ((JTextField) get(win, "mobilePhone")).setText("0400 111 222");
            ((JComboBox<?>) get(win, "sexSelector")).setSelectedItem("Female");
        });
        click("Save");
        // After a save the window stays on the client's details, named in the title.
        assertEquals("NaturalTherapist/Pro - Client Details for Jane Citizen", win.getTitle());
        // The highest client number belongs to the client just saved.
        Client saved = new Client(Client.maxClientNumber());
        // The typed 15/03/1980 is stored as 1980-03-15.
        assertEquals("1980-03-15", saved.getDOB());
        assertEquals("0400 111 222", saved.getMobilePhone());
        assertEquals("Female", saved.getSex());

        // Back on the list, with the order by surname, typing "Ze" must select Bob Zed rather than
        // Citizen or de Silva.
        click("Return");
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) get(win, "orderSelector")).setSelectedItem("Surname");
            ((JTextField) get(win, "searchField")).setText("Ze");
        });
        JTable table = (JTable) get(win, "clientTable");
        // The table can be sorted, so the selected view row is turned into a model row; column 0
        // of the model holds the client number.
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        assertEquals(other.getClientNumber(), table.getModel().getValueAt(row, 0));

        // A surname in lower case is listed between C and Z, and the search finds it there.
        SwingUtilities.invokeAndWait(() -> ((JTextField) get(win, "searchField")).setText("d"));
        // A lower-case "d" still finds "de Silva" among the surnames.
        row = table.convertRowIndexToModel(table.getSelectedRow());
        assertEquals(lowerCase.getClientNumber(), table.getModel().getValueAt(row, 0));
    }

    @Test
    void addsACareRecordAndListsIt() throws Exception {
        // The practitioner is inserted before any care record is added.
        Client client = client("Pat", "Moss", "1975-06-01");
        Practitioner practitioner = new Practitioner();
        practitioner.setFirstName("Ann");
        practitioner.setSurname("Healer");
        practitioner.insert();
        // With this setting off, Add shows the care-record details inside the main window instead
        // of in a window of its own.
        Settings.setShowCareRecordsInNewWindow(false);
        TherapistPro4 win = open();
        // show selects the client in the list and then picks the function from the selector.
        show(win, client, "Care Records");
        click("Add");
        CareRecordDetailsPanel panel = (CareRecordDetailsPanel) get(win, "careRecordDetailsPanel");
        SwingUtilities.invokeAndWait(() -> panel.visitReason.setText("Back pain"));
        click("Save");
        assertTrue(win.getTitle().startsWith("NaturalTherapist/Pro - Care Record for Pat Moss dated"), win.getTitle());
        click("Return");
        // The listed records are read from the list panel's own table.
        JTable list = ((CareRecordListPanel) get(win, "careRecordListPanel")).careRecordTable;
        assertEquals(1, list.getRowCount());
        // Column 2 holds the visit reason; trim drops any spacing around the shown text.
        assertEquals("Back pain", list.getValueAt(0, 2).toString().trim());

        // In a window of its own the record is saved there, and the list is reloaded on closing.
        Settings.setShowCareRecordsInNewWindow(true);
        // With the setting on, Add opens a separate CareRecordGUI frame, found below once it is
        // showing.
        click("Add");
        waitFor(() -> frame(CareRecordGUI.class) != null);
        Frame careRecordWindow = frame(CareRecordGUI.class);
        // The first details panel found in that frame is the one the typed reason goes into.
        CareRecordDetailsPanel other = find(careRecordWindow, CareRecordDetailsPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> other.visitReason.setText("Follow up"));
        press(careRecordWindow, "Save");
        // Closing the frame must make the main window's list reload, seen as a second row.
        SwingUtilities.invokeAndWait(careRecordWindow::dispose);
        waitFor(() -> list.getRowCount() == 2);
    }

    @Test
    void printsTheClientListWithTheClientsAddedSinceItLoaded() throws Exception {
        // The window loads its list before Zoe is inserted, so printing must fetch the clients
        // again to include her.
        TherapistPro4 win = open();
        client("Zoe", "Later", "2001-01-01");
        click("Print");
        // printJob holds the PrintTable built by the last print; getTable is the table as laid out
        // for paper.
        JTable printed = ((PrintTable) get(win, "printJob")).getTable();
        // Each cell's preferred size must fit its column's width and stay under two row heights.
        TestSupport.assertPrintsWhole(printed);
        List<String> names = new ArrayList<>();
        // Column 0 of the printed table holds JLabels whose text is the client's full name.
        for (int row = 0; row < printed.getRowCount(); row++) names.add(((JLabel) printed.getValueAt(row, 0)).getText());
        assertTrue(names.contains("Zoe Later"), names.toString());
    }

    @Test
    void printsACareRecordWholeWithTheNotesBesideItsImage() throws Exception {
        Client client = client("Iris", "Print", "1980-01-01");
        practitioner("Ivy", "Printer");
        Settings.setShowCareRecordsInNewWindow(false);
        TherapistPro4 win = open();
        show(win, client, "Care Records");
        click("Add");
        CareRecordDetailsPanel panel = (CareRecordDetailsPanel) get(win, "careRecordDetailsPanel");
        SwingUtilities.invokeAndWait(() -> {
            panel.visitReason.setText("Back pain");
            // Text long enough to need wrapping, so the check tests that the row grows to hold
            // every line.
            panel.consultationDetails.setText("Lower back pain for three weeks since lifting boxes in the garden shed;"
                    + " it is worse in the morning and eases with gentle movement, and her sleep is broken.");
        });
        click("Save");
        click("Print");
        // The print job belongs to the details panel here, not to the main window.
        TestSupport.assertPrintsWhole(((PrintTable) get(panel, "printJob")).getTable());

        // An iridology record built only in memory and never inserted; printing it needs no
        // database row.
        CareRecord iris = new CareRecord();
        iris.setClientNumber(client.getClientNumber());
        iris.setCareRecordType("Iridology");
        iris.setDate("2026-12-17");
        // A blank 420 by 420 image, encoded as PNG, stands as the drawing beside the notes.
        BufferedImage drawing = new BufferedImage(420, 420, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(drawing, "png", png);
        iris.setImage2(png.toByteArray());
        iris.setImage2Notes("Nerve rings in the outer zone, more on the right");
        IridologyPanel iridology = new IridologyPanel();
        SwingUtilities.invokeAndWait(() -> {
            // Shown in View mode and printed on the event thread, like the window's own calls.
            iridology.showPanel(iris, TherapistConstants.Mode.View);
            iridology.printCareRecordDetails();
        });
        TestSupport.assertPrintsWhole(((PrintTable) get(iridology, "printJob")).getTable());
    }

    @Test
    void theCareRecordWindowRefusesABlankReasonInEachKind() throws Exception {
        Client client = client("Rhea", "Blank", "1981-01-01");
        practitioner("Rae", "Reason");
        Settings.setShowCareRecordsInNewWindow(true);
        TherapistPro4 win = open();
        show(win, client, "Care Records");
        click("Add");
        waitFor(() -> frame(CareRecordGUI.class) != null);
        Frame careRecordWindow = frame(CareRecordGUI.class);
        // The selector's items are the kinds of care record the window can add.
        JComboBox<?> kinds = (JComboBox<?>) get(careRecordWindow, "visitTypeSelector");
        // Only the dialogs raised from here on are counted below.
        int before = dialogs.size();
        for (int i = 0; i < kinds.getItemCount(); i++) {
            int kind = i;
            SwingUtilities.invokeAndWait(() -> kinds.setSelectedIndex(kind));
            // Each kind shows its own panel in the scroll pane, and get finds a visitReason field
            // on whichever panel class it is.
            Object panel = ((JScrollPane) get(careRecordWindow, "detailScrollPane")).getViewport().getView();
            SwingUtilities.invokeAndWait(() -> ((JTextField) get(panel, "visitReason")).setText(""));
            // A blank reason should raise an error dialog, which the helper answers with OK, and
            // leave the window in Add, where the kind selector is still enabled.
            press(careRecordWindow, "Save");
            assertTrue(kinds.isEnabled(), "still in Add after " + kinds.getItemAt(kind));
        }
        // Exactly one blank-reason error for each kind in the selector.
        assertEquals(kinds.getItemCount(), dialogs.subList(before, dialogs.size()).stream()
                .filter(d -> d.contains("Reason for visit must not be blank")).count());
        SwingUtilities.invokeAndWait(careRecordWindow::dispose);
    }

    @Test
    void editKeepsThePractitionerAndSaveStoresTheStrokeOnScreen() throws Exception {
        Client client = client("Ed", "Keeps", "1985-05-05");
        practitioner("Ian", "First");
        // Records are given the second practitioner, so an edit that fell back to the first one
        // would show in the check below.
        int second = practitioner("Una", "Second");
        List<CareRecord> records = new ArrayList<>();
        // One saved record for every kind of care-record view.
        for (TherapistConstants.CareRecordView kind : TherapistConstants.CareRecordView.values()) {
            CareRecord record = new CareRecord();
            record.setClientNumber(client.getClientNumber());
            record.setCareRecordType(kind.toString());
            record.setDate("2024-05-01");
            record.setVisitReason("Check up");
            record.setPractId(second);
            record.insert();
            records.add(record);
        }
        Settings.setShowCareRecordsInNewWindow(false);
        TherapistPro4 win = open();
        show(win, client, "Care Records");
        for (CareRecord record : records) {
            String kind = record.getCareRecordType();
            // reposition selects the record by its care number before Edit is pressed.
            SwingUtilities.invokeAndWait(() -> {
                ((CareRecordListPanel) get(win, "careRecordListPanel")).reposition(record.getCareNumber());
                ((AbstractButton) get(win, "editButton")).doClick();
            });
            boolean drawing = kind.equals("Iridology") || kind.equals("Sclerology");
            if (drawing) {
                // A red stroke along y = 30 on the right iris: Sclerology shows it first, Iridology
                // (which shows the left first) from a click on its thumbnail.
                Component canvas;
                if (kind.equals("Iridology")) {
                    IridologyPanel iridology = (IridologyPanel) get(win, "iridologyPanel");
                    // A click at x = 5, y = 30 on the right iris thumbnail switches the drawing
                    // canvas to that eye.
                    mouse(iridology.rightIris, MouseEvent.MOUSE_CLICKED, 5);
                    canvas = iridology.drawingPanel;
                } else {
                    canvas = ((SclerologyPanel) get(win, "sclerologyPanel")).drawingPanel;
                }
                // Press at x = 20, drag to x = 100 and release there, all at y = 30, so the stroke
                // runs from (20, 30) to (100, 30).
                mouse(canvas, MouseEvent.MOUSE_PRESSED, 20);
                mouse(canvas, MouseEvent.MOUSE_DRAGGED, 100);
                mouse(canvas, MouseEvent.MOUSE_RELEASED, 100);
            }
            click("Save");
            click("Return");
            CareRecord saved = new CareRecord(record.getCareNumber());
            assertEquals(second, saved.getPractId(), kind);
            if (drawing) {
                // Iridology keeps the right iris in image2, Sclerology in image1.
                byte[] rightIris = kind.equals("Iridology") ? saved.getImage2() : saved.getImage1();
                assertTrue(rightIris != null, kind + " right iris not stored");
                // (60, 30) lies halfway along the stroke; red above 150 and green below 100 accept
                // a reddish pixel.
                Color pixel = new Color(ImageIO.read(new ByteArrayInputStream(rightIris)).getRGB(60, 30));
                assertTrue(pixel.getRed() > 150 && pixel.getGreen() < 100, kind + " stroke missing: " + pixel);
            }
        }
    }

    @Test
    void refusesABlankNameAnInvalidBirthDateAndADuplicateClient() throws Exception {
        // The existing client that the third entry below duplicates.
        client("Ada", "Lovelace", "1815-12-10");
        // Any save, even of a refused entry, would raise the highest client number.
        int before = Client.maxClientNumber();
        TherapistPro4 win = open();
        click("Add");
        // A blank first name, 31 February, and an exact duplicate whose 10/12/1815 equals the
        // stored 1815-12-10.
        String[][] entries = {{"", "Lovelace", "10/12/1815"}, {"Ada", "Lovelace", "31/02/1815"}, {"Ada", "Lovelace", "10/12/1815"}};
        for (String[] entry : entries) {
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) get(win, "firstName")).setText(entry[0]);
                ((JTextField) get(win, "surname")).setText(entry[1]);
                ((JTextField) get(win, "dateOfBirth")).setText(entry[2]);
            });
            click("Save");
        }
        // The whole run's dialog texts, checked for each expected message.
        String seen = dialogs.toString();
        assertTrue(seen.contains("First name must not be blank"), seen);
        assertTrue(seen.contains("Date of birth invalid"), seen);
        assertTrue(seen.contains("A client named Ada Lovelace with this date of birth already exists"), seen);
        assertEquals(before, Client.maxClientNumber());
        // Cancel leaves Add and returns to the client list.
        click("Cancel");
        assertEquals("NaturalTherapist/Pro - Client List", win.getTitle());
    }

    @Test
    void aClientAfterOneNumberedAbove32767GetsTheNextNumber() throws Exception {
        // 40000 is above 32767, the largest signed 16-bit value, so the next number, 40001, must
        // not wrap or be capped.
        Client imported = new Client();
        imported.setClientNumber(40000);
        imported.setFirstName("Ida");
        imported.setSurname("Import");
        imported.setDOB("1975-05-05");
        imported.insert();
        assertEquals(40001, client("Ned", "Next", "1976-06-06").getClientNumber());
    }

    @Test
    void keepsTheDocumentsFolderThePanelRemembers() throws Exception {
        Client client = client("Ben", "Folder", "1990-01-01");
        TherapistPro4 win = open();
        show(win, client, "Documents");
        // A new database: Yes (the dialog helper presses the first button) makes the folder.
        String folder = data + "/Documents/Client Scans/Client" + client.getClientNumberFormatted() + "(Ben Folder)";
        // On a new database the folder-missing question is answered by the first button, Yes,
        // which makes this folder.
        assertEquals(folder, ((ClientDocumentsPanel) get(win, "clientDocumentsPanel")).documentFolder.getText());
        // A double-click on a listed sub-folder opens it once, not also the folder inside it.
        new File(folder + "/Letters/Old").mkdirs();
        // Showing the documents again lists the new Letters folder.
        show(win, client, "Documents");
        ClientDocumentsPanel panel = (ClientDocumentsPanel) get(win, "clientDocumentsPanel");
        SwingUtilities.invokeAndWait(() -> {
            // A press and release with a click count of 2 at (5, 5), on the first listed row,
            // which must open Letters and not Letters/Old.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                panel.documentsTable.dispatchEvent(new MouseEvent(panel.documentsTable, id, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(folder + "/Letters", panel.documentFolder.getText());
        SwingUtilities.invokeAndWait(() -> {
            // The remember button stores the typed folder on the client's record.
            panel.documentFolder.setText(data + "/Scans/Ben");
            panel.folderRememberButton.doClick();
        });
        assertEquals(data + "/Scans/Ben", new Client(client.getClientNumber()).getClientScansFolder());
    }

    @Test
    void aDeletedClientIsOnNoLetterPage() throws Exception {
        Client eve = client("Eve", "Walsh", "1985-04-04");
        TherapistPro4 win = open();
        // Selects Eve so that Delete applies to her; any confirmation is answered by the dialog
        // helper.
        SwingUtilities.invokeAndWait(() -> ((ClientListTable) get(win, "clientListTable")).updateClientScrollID(eve.getClientNumber()));
        click("Delete");
        // open() ordered the list by first name, so "E" is the letter page where Eve would appear.
        for (String page : new String[] {"E", "All Clients"}) {
            SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) get(win, "subFunctionSelector")).setSelectedItem(page));
            JTable table = (JTable) get(win, "clientTable");
            for (int row = 0; row < table.getRowCount(); row++) {
                assertNotEquals(eve.getClientNumber(), table.getModel().getValueAt(row, 0), page);
            }
        }
    }

    @Test
    void aListSortedByAHeadingShowsTheClientAddedAndNotTheOneDeleted() throws Exception {
        TherapistPro4 win = open();
        JTable table = (JTable) get(win, "clientTable");
        // Sorting by the first column puts a row sorter in front of the model, and the row counts
        // below must stay in step with it.
        SwingUtilities.invokeAndWait(() -> table.getRowSorter().toggleSortOrder(table.convertColumnIndexToModel(0)));
        click("Add");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(win, "firstName")).setText("Sol");
            ((JTextField) get(win, "surname")).setText("Sorted");
            ((JTextField) get(win, "dateOfBirth")).setText("01/02/1990");
        });
        click("Save");
        click("Return");
        // Equal view and model row counts mean the sorted view has picked up the added row.
        assertEquals(table.getModel().getRowCount(), table.getRowCount());
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        // The selected row is the client just saved.
        assertEquals(Client.maxClientNumber(), table.getModel().getValueAt(row, 0));
        click("Delete");
        // After the delete, the sorted view again matches the model.
        assertEquals(table.getModel().getRowCount(), table.getRowCount());
    }

    @Test
    void withoutTheClientsPrivilegeOnlyTheOtherModulesAreOffered() throws Exception {
        new User();
        // These statics are shared by every test, so they are saved here and restored in finally.
        boolean required = TherapistPro4.signOnRequired;
        String name = TherapistPro4.signedOnUserName;
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Nobody Known";
        try {
            // The constructor is private; calling it directly builds a fresh window for the
            // unknown user instead of reusing the shared instance.
            Constructor<TherapistPro4> constructor = TherapistPro4.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            TherapistPro4 win = constructor.newInstance();
            assertEquals("NaturalTherapist/Pro - Not Authorised", win.getTitle());
            assertFalse(((AbstractButton) get(win, "addButton")).isVisible());
            win.dispose();
        } finally {
            TherapistPro4.signOnRequired = required;
            TherapistPro4.signedOnUserName = name;
        }
    }

    // ---- helpers ----

    private static Client client(String first, String surname, String dob) {
        // Inserts the client straight into the database, with the birth date in year-month-day
        // form.
        Client client = new Client();
        client.setFirstName(first);
        client.setSurname(surname);
        client.setDOB(dob);
        client.insert();
        return client;
    }

    /**
     * insert's result is used as the practitioner's id, as with setPractId above.
     */
    private static int practitioner(String first, String surname) {
        Practitioner practitioner = new Practitioner();
        practitioner.setFirstName(first);
        practitioner.setSurname(surname);
        return practitioner.insert();
    }

    /**
     * The button-1-down modifier makes a dragged event count as a drag with the button held; y is
     * always 30.
     */
    private static void mouse(Component target, int id, int x) throws Exception {
        SwingUtilities.invokeAndWait(() -> target.dispatchEvent(
                new MouseEvent(target, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 30, 1, false, MouseEvent.BUTTON1)));
    }

    private static TherapistPro4 open() throws Exception {
        // getInstance runs on the event thread, and the FutureTask hands its window back.
        FutureTask<TherapistPro4> task = new FutureTask<>(TherapistPro4::getInstance);
        SwingUtilities.invokeAndWait(task);
        TherapistPro4 win = task.get();
        // The helper starts only after the first open(), so the sign-on test can answer its dialog
        // by hand first.
        if (dialogs == null) {
            dialogs = TestSupport.answerDialogs("OK");
        }
        // Back to a freshly loaded client list, whatever an earlier test left showing.
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) get(win, "subFunctionSelector")).setSelectedItem("All Clients");
            ((JComboBox<?>) get(win, "orderSelector")).setSelectedItem("First Name");
        });
        return win;
    }

    /** Selects the client in the list, then chooses the function for it. */
    private static void show(TherapistPro4 win, Client client, String function) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((ClientListTable) get(win, "clientListTable")).updateClientScrollID(client.getClientNumber());
            ((JComboBox<?>) get(win, "functionSelector")).setSelectedItem(function);
        });
    }

    /**
     * Looks the field up on the owner's own class only, so a field declared in a superclass fails
     * with IllegalStateException.
     */
    private static Object get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first showing frame of the given class, or null.
     */
    private static Frame frame(Class<?> type) {
        for (Frame frame : Frame.getFrames()) {
            if (type.isInstance(frame) && frame.isShowing()) return frame;
        }
        return null;
    }

    private static void click(String text) throws Exception {
        press(frame(TherapistPro4.class), text);
    }

    /**
     * get() throws if no showing button has exactly this text. invokeAndWait returns only once the
     * click's handler has finished, including any modal dialog it opens, which the helper thread
     * closes.
     */
    private static void press(Container container, String text) throws Exception {
        AbstractButton button = find(container, AbstractButton.class).stream()
                .filter(b -> text.equals(b.getText()) && b.isShowing()).findFirst().get();
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * The sign-on dialog while it is showing, or null.
     */
    private static TherapistSignon signOnDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof TherapistSignon && w.isShowing()) return (TherapistSignon) w;
        }
        return null;
    }

    /**
     * Waits for the dialog, then fills its fields in component order up to the password field.
     */
    private static void signOn(String password) throws Exception {
        waitFor(() -> signOnDialog() != null);
        TherapistSignon dialog = signOnDialog();
        SwingUtilities.invokeAndWait(() -> {
            for (JTextComponent field : find(dialog, JTextComponent.class)) {
                if (field instanceof JPasswordField) {
                    field.setText(password);
                    break;
                }
                field.setText("sysadm");
            }
        });
        press(dialog, "OK");
    }

    /**
     * Collects label texts only, unlike TestSupport's text, which also reads option-pane messages.
     */
    private static String text(Container container) {
        StringBuilder text = new StringBuilder();
        find(container, JLabel.class).forEach(label -> text.append(label.getText()).append(' '));
        return text.toString();
    }

    /**
     * Depth-first search that includes components nested at any level.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    /**
     * Up to 200 polls at 100 ms, about 20 seconds; a condition still false afterwards fails the
     * test.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }
}
