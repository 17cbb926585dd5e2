/*
 * Drives the prescriptions window through its own buttons on the Swing event thread, reading its
 * private components by reflection, and checks what each action leaves in the database. setUp
 * builds one shared database holding a client and two stock items of 500 each, and registers "Yes"
 * as the dialog answer with TestSupport, keeping the list of messages it returns. The helpers
 * build on each other: launch opens the window and captures its static instance, open also picks
 * the client, and openPrescription also scrolls to a prescription and views it. Later helpers read
 * fields of whichever instance launch captured last. Each test stores its own prescription, and
 * close shuts the window after every test.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.welmemex.utilities.DateFunctions;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The prescriptions window as the program opens it, and the rules its jobs rest on. */
class PrescriptionsGUITest {

    /**
     * Messages of the dialogs shown so far; a test notes the size before an action, so the entry
     * at that index is the action's own message.
     */
    private static List<String> dialogs;
    /**
     * Number of the shared client; every prescription in these tests belongs to it.
     */
    private static int client;
    /**
     * Instance captured by the latest launch; field reads from it, so it changes each time a test
     * opens the window.
     */
    private static PrescriptionsGUI gui;

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.newDataPath();
        Settings.fetch();
        Client c = new Client();
        c.setFirstName("Mary");
        c.setSurname("Brown");
        c.insert();
        client = c.getClientNumber();
        // The tablets go in first, and storedPrescription and the dispensing test refer to them as
        // stock item number 1.
        for (String name : new String[] {"Valerian Tablets", "Echinacea Tincture"}) {
            StockItem s = new StockItem();
            s.setName(name);
            // 500 is the quantity the dispensing test expects to find unchanged afterwards.
            s.setQuantityInStock(500);
            s.insert();
        }
        dialogs = TestSupport.answerDialogs("Yes");
    }

    @AfterEach
    void close() throws Exception {
        // Waiting for the close keeps it from overlapping the next test's window. The sign-on flag
        // is static and one test turns it on, so it is switched off here.
        SwingUtilities.invokeAndWait(PrescriptionsGUI::exitGUI);
        TherapistPro4.signOnRequired = false;
    }

    /**
     * A wrong field name throws NoSuchFieldException and fails the test at once.
     */
    private static Object field(String name) throws Exception {
        Field f = PrescriptionsGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(gui);
    }

    /**
     * invokeAndWait returns only after the action has run, so the test's next line sees its
     * effects; an exception inside comes back wrapped in InvocationTargetException.
     */
    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void click(String button) throws Exception {
        AbstractButton b = (AbstractButton) field(button);
        edt(b::doClick);
    }

    private static void type(String textField, String text) throws Exception {
        JTextField f = (JTextField) field(textField);
        edt(() -> f.setText(text));
    }

    /** Opens the window as its callers do. */
    private static void launch() throws Exception {
        // PrescriptionsGUI here is a static method named like the class; it leaves the window in
        // the static prescriptionsGUI field, read below with a null target.
        edt(PrescriptionsGUI::PrescriptionsGUI);
        Field f = PrescriptionsGUI.class.getDeclaredField("prescriptionsGUI");
        f.setAccessible(true);
        gui = (PrescriptionsGUI) f.get(null);
    }

    /** Opens the window and picks the client. */
    private static void open() throws Exception {
        launch();
        ClientListTable clients = (ClientListTable) field("clientListTable");
        // Scrolls the window's client list to the shared client, as a user would pick it, so later
        // actions apply to that client.
        edt(() -> clients.updateClientScrollID(client));
    }

    /** Opens the window on one prescription's preview. */
    private static void openPrescription(int number) throws Exception {
        open();
        PrescriptionListTable list = (PrescriptionListTable) field("prescriptionListTable");
        edt(() -> list.updateScrollID(number));
        // View shows the prescription the list was scrolled to, filling previewTable with its
        // rows.
        click("viewMI");
    }

    /** Selects the first preview row whose text contains the given text. */
    private static void selectRow(String text) throws Exception {
        JTable table = (JTable) field("previewTable");
        edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 1 holds JLabel cells, so the label's text is matched. If no row matches,
                // the selection stays as it was and the caller's next click acts on that.
                if (((JLabel) table.getModel().getValueAt(row, 1)).getText().contains(text)) {
                    table.setRowSelectionInterval(row, row);
                    return;
                }
            }
        });
    }

    /** A stored prescription with two items, each with one stock sub-item. */
    private static int storedPrescription() {
        // Built and inserted directly rather than through the window, so the tests that edit,
        // dispense, print or delete start from known content.
        Prescription p = new Prescription();
        p.setClientNumber(client);
        for (String description : new String[] {"Sleep support", "Immune support"}) {
            PrescriptionItem item = new PrescriptionItem();
            item.setDescription(description);
            PrescriptionStockItem stock = new PrescriptionStockItem();
            stock.setStockItemNumber(1);
            stock.setName("Valerian Tablets");
            item.addPrescriptionSubItem(stock);
            p.addPrescriptionItem(item);
        }
        // Zero is the result a successful insert gives here; anything else stops the test before
        // the number is used.
        assertEquals(0, p.insert());
        return p.getPrescriptionNumber();
    }

    /** Adds an item from the preview, then a stock item to it through its row. */
    private static void addItemWithStock(String description, String amount) throws Exception {
        JTable preview = (JTable) field("previewTable");
        // With no row selected, Add makes a new item rather than a stock line under a selected
        // row, as the refused-item test also relies on.
        edt(preview::clearSelection);
        click("addButton");
        type("descriptionField", description);
        click("saveButton");
        selectRow(description);
        click("addButton");
        JTable stock = (JTable) field("stockTable");
        // With the new item's row selected, Add shows the stock table; row 0 is the tablets.
        edt(() -> stock.setRowSelectionInterval(0, 0));
        type("amountField", amount);
        click("saveButton");
    }

    @Test
    void writesPrescriptionWithTwoItemsEachWithStock() throws Exception {
        open();
        // With the client picked and no prescription shown, Add starts a new prescription; saving
        // it makes it currentPrescription.
        click("addButton");
        type("practiceField", "Green Valley Natural Health");
        click("saveButton");
        addItemWithStock("Sleep support", "60");
        addItemWithStock("Immune support", "100");

        // Reloading by number checks what was stored, not the window's copy.
        Prescription stored = new Prescription(((Prescription) field("currentPrescription")).getPrescriptionNumber());
        assertEquals(client, stored.getClientNumber());
        assertEquals(DateFunctions.getTodaysDate(5), stored.getDatePrescribed());
        assertEquals(2, stored.getPrescriptionItems().size());
        for (PrescriptionItem item : stored.getPrescriptionItems()) {
            assertEquals(1, item.getPrescriptionSubItems().size());
            assertEquals("Valerian Tablets", item.getPrescriptionSubItems().get(0).getName());
        }
        // Items come back in the order added, so index 1 is the second item, saved with amount
        // 100.
        assertEquals(100.0, stored.getPrescriptionItems().get(1).getPrescriptionSubItems().get(0).getAmount());
    }

    @Test
    void itemWithoutDescriptionIsRefused() throws Exception {
        int number = storedPrescription();
        openPrescription(number);
        // Index of the first message this test will cause.
        int seen = dialogs.size();
        edt(((JTable) field("previewTable"))::clearSelection);
        click("addButton");
        click("saveButton");
        assertTrue(dialogs.get(seen).contains("description"));
        assertEquals(TherapistConstants.PrescriptionView.PrescriptionItem, field("currentView"));
        // The refusal leaves the item form open and stores nothing, so the prescription still has
        // its two items.
        assertEquals(2, new Prescription(number).getPrescriptionItems().size());
    }

    @Test
    void editWorksOnTheSelectedRowsType() throws Exception {
        int number = storedPrescription();
        openPrescription(number);
        selectRow("Immune support");
        // Edit opens the form for the kind of row selected: here an item, then a stock line, then
        // the header row.
        click("editButton");
        assertEquals("Immune support", ((JTextField) field("descriptionField")).getText());
        type("doseField", "5 ml");
        click("saveButton");
        selectRow("Valerian");
        click("editButton");
        // Editing a stock line preselects the stock item it holds, which is row 0.
        assertEquals(0, ((JTable) field("stockTable")).getSelectedRow());
        type("amountField", "30");
        click("saveButton");
        // The "Prescription No" row is the header, so editing it changes the prescription's own
        // details.
        selectRow("Prescription No");
        click("editButton");
        type("practiceField", "Hill Clinic");
        click("saveButton");

        Prescription stored = new Prescription(number);
        assertEquals("Hill Clinic", stored.getPrescribedByPractice());
        assertEquals("5 ml", stored.getPrescriptionItems().get(1).getDose());
        // Both items hold a tablets line and selectRow takes the first, so the first item's amount
        // became 30.
        assertEquals(30.0, stored.getPrescriptionItems().get(0).getPrescriptionSubItems().get(0).getAmount());
    }

    @Test
    void dispensingMarksTickedRowsAndLeavesStockAlone() throws Exception {
        int number = storedPrescription();
        openPrescription(number);
        click("dispenseButton");
        JTable rows = (JTable) field("dispenseTable");
        edt(() -> {
            // Ticking rows 0 and 1 dispenses the first item and its stock line only, so the
            // prescription is part dispensed, 'P'.
            rows.setValueAt(true, 0, 0);
            rows.setValueAt(true, 1, 0);
        });
        click("saveButton");

        Prescription stored = new Prescription(number);
        assertEquals('P', (char) stored.getDispensed());
        PrescriptionItem first = stored.getPrescriptionItems().get(0);
        assertTrue(first.isDispensed());
        assertEquals(DateFunctions.getTodaysDate(5), DateFunctions.date2String(first.getDipsensedDate()));
        assertTrue(first.getPrescriptionSubItems().get(0).isDispensed());
        assertTrue(!stored.getPrescriptionItems().get(1).isDispensed());

        click("dispenseButton");
        // One more tick, at row 2, is enough to turn the status to 'Y'.
        edt(() -> rows.setValueAt(true, 2, 0));
        click("saveButton");
        assertEquals('Y', (char) new Prescription(number).getDispensed());
        // Dispensing does not deduct from stock: the tablets still number 500.
        assertEquals(500.0, new StockItem(1).getQuantityInStock());
    }

    @Test
    void printsThePrescriptionShownWhole() throws Exception {
        openPrescription(storedPrescription());
        click("printButton");
        TestSupport.assertPrintsWhole(((PrintTable) field("printJob")).getTable());
    }

    @Test
    void deletesPrescriptionWithItsItems() throws Exception {
        int number = storedPrescription();
        open();
        PrescriptionListTable list = (PrescriptionListTable) field("prescriptionListTable");
        edt(() -> list.updateScrollID(number));
        click("deleteButton");
        // Both lists are queried with a condition on the number, so zero rows means the
        // prescription and all its items are gone.
        assertEquals(0, new PrescriptionList("ItemNumber = " + number).getRowCount());
        assertEquals(0, new PrescriptionItemList("PrescriptionNumber = " + number).getRowCount());
        JTable rows = (JTable) field("prescriptionTable");
        // The window's own table no longer lists it either; column 0 holds the number.
        for (int row = 0; row < rows.getRowCount(); row++) {
            assertTrue(number != Integer.parseInt(rows.getModel().getValueAt(row, 0).toString()));
        }
    }

    @Test
    void userWithoutThePrivilegeIsNotAuthorised() throws Exception {
        new User(); // creates and seeds USERS, and holds the seeded administrator
        User user = new User();
        user.setFirstName("Nora");
        user.setSurname("Clerk");
        user.setUserid("nora");
        // Privilege6 set to "N" is what leaves this user out of the window.
        user.setPrivilege6("N");
        user.insert();
        // With sign-on on and the name matching this user's full name, the window checks this
        // user's privileges when it opens.
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Nora Clerk";
        launch();
        assertEquals(TherapistConstants.PrescriptionView.NotAuthorised, field("currentView"));
    }
}
