/*
 * Drives the stock window through its own buttons on the event thread, then reloads stock items
 * and suppliers from the database to check what was stored. The database is made once for the
 * class. Each test opens a fresh window, captures its static instance and clears the dialog
 * messages, so a test only sees its own. Private components are reached by reflection on
 * StockGUI's fields, while the detail panel's fields are set directly. Data a test adds stays in
 * the shared database for later tests, so each test uses its own names.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stock window's jobs, driven through its own buttons as the program opens it. */
class StockGUITest {

    /**
     * Messages of the dialogs shown, cleared before each test.
     */
    private static List<String> dialogs;
    /**
     * Window open for the current test, replaced by every open.
     */
    private StockGUI gui;

    @BeforeAll
    static void database() throws Exception {
        TestSupport.newDataPath();
        Settings.fetch();
        // "Cancel" closes a print dialog; a confirmation gets its first button, "Yes".
        dialogs = TestSupport.answerDialogs("Cancel");
    }

    @BeforeEach
    void open() throws Exception {
        // StockGUI here is a static method that opens the window and stores it in the static
        // stockGUI field, read with a null owner.
        SwingUtilities.invokeAndWait(StockGUI::StockGUI);
        gui = (StockGUI) get(null, "stockGUI");
        // Messages from an earlier test would otherwise satisfy this test's contains checks.
        dialogs.clear();
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(StockGUI::exitGUI);
    }

    @Test
    void addsAStockItemWithSupplierAndCalculatesItsRetailPrice() throws Exception {
        // The supplier exists before Add, so the form can select it by name.
        supplier("Herbal Wholesale");
        press("addButton");
        StockDetailsPanel panel = (StockDetailsPanel) get(gui, "stockDetailsPanel");
        run(() -> {
            // Retail is left empty, so the price is worked out from wholesale, markup and tax.
            fill(panel, "Echinacea", "Mediherb", "10", "50", "20", "");
            panel.quantityInStock.setText("12");
            panel.supplierSelector.setSelectedItem("Herbal Wholesale");
        });
        press("saveButton");

        // The list table's current number is the saved item's, and the item is reloaded by it.
        StockItem saved = new StockItem(Integer.parseInt(((StockListTable) get(gui, "stockListTable")).getNumber()));
        assertEquals("Echinacea", saved.getName());
        assertEquals("Herbal Wholesale", saved.getSupplierName());
        assertEquals(12.0, saved.getQuantityInStock());
        // 10 plus 50% markup is 15, plus 20% tax is 18.
        assertEquals(0, new BigDecimal("18.00").compareTo(saved.getRetailPrice()));

        // The item holds its supplier's number, so renaming the supplier renames it on the item.
        Supplier wholesale = new Supplier();
        wholesale.fetchByName("Herbal Wholesale");
        assertEquals(wholesale.getSupplierNumber(), saved.getSupplierNumber());
        // A second supplier is added before the rename; the item must still point to the first.
        supplier("A1 Bottles");
        wholesale.setSupplierName("Herbal Wholesale Pty");
        wholesale.update();
        // Editing and saving the item unchanged keeps its supplier number and picks up the new
        // name.
        press("editButton");
        press("saveButton");
        saved = new StockItem(saved.getItemNumber());
        assertEquals("Herbal Wholesale Pty", saved.getSupplierName());
        assertEquals(wholesale.getSupplierNumber(), saved.getSupplierNumber());

        // A change of letter case alone reaches the item as well.
        wholesale.setSupplierName("HERBAL WHOLESALE PTY");
        wholesale.update();
        // Only the supplier was updated here, and the item reloads with the new case.
        assertEquals("HERBAL WHOLESALE PTY", new StockItem(saved.getItemNumber()).getSupplierName());
    }

    @Test
    void aRetailPriceTypedByHandIsKept() throws Exception {
        press("addButton");
        StockDetailsPanel panel = (StockDetailsPanel) get(gui, "stockDetailsPanel");
        // A typed retail of 25.00 is stored as it is, although the calculation would give 18.
        run(() -> fill(panel, "Ginkgo", "Mediherb", "10", "50", "20", "25.00"));
        press("saveButton");
        StockItem saved = new StockItem(Integer.parseInt(((StockListTable) get(gui, "stockListTable")).getNumber()));
        assertEquals(0, new BigDecimal("25.00").compareTo(saved.getRetailPrice()));
    }

    @Test
    void refusesAnItemWithoutABrandAndASupplierWithoutAName() throws Exception {
        press("addButton");
        StockDetailsPanel panel = (StockDetailsPanel) get(gui, "stockDetailsPanel");
        run(() -> fill(panel, "Valerian", "", "10", "50", "20", ""));
        press("saveButton");
        assertTrue(String.join("|", dialogs).contains("Brand is required"));
        // The save button still showing means the form stayed in adding mode.
        assertTrue(((AbstractButton) get(gui, "saveButton")).isShowing(), "still adding");
        StockItem refused = new StockItem();
        refused.fetchByName("Valerian");
        // fetchByName leaves the number at 0 when no item has that name, so nothing was stored.
        assertEquals(0, refused.getItemNumber());

        run(() -> ((JComboBox<?>) get(gui, "functionSelector")).setSelectedItem("Suppliers"));
        press("addButton");
        // Saving a blank supplier form brings up its own message.
        press("saveButton");
        assertTrue(String.join("|", dialogs).contains("Supplier name is required"));
    }

    @Test
    void findsFiltersViewsEditsPrintsAndDeletesStockItems() throws Exception {
        item("Arnica", "Weleda", "Cream");
        item("Zinc", "Blackmores", "Tablet");
        item("Zinc Forte", "Blackmores", "Capsule");
        // Closing and reopening makes the window list the three items inserted straight into the
        // database.
        close();
        open();
        JTable table = (JTable) get(gui, "stockTable");
        StockListTable list = (StockListTable) get(gui, "stockListTable");

        run(() -> ((JTextField) get(gui, "searchField")).setText("zinc f"));
        JTextField search = (JTextField) get(gui, "searchField");
        // Setting the text alone does not search; the key release does. "zinc f" finding "Zinc
        // Forte" shows the match ignores case.
        run(() -> search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F, 'f')));
        assertEquals("Zinc Forte", new StockItem(Integer.parseInt(list.getNumber())).getName());

        run(() -> ((JComboBox<?>) get(gui, "manufacturerSelector")).setSelectedItem("Blackmores"));
        // Two items share that brand, and the type filter then narrows them to one.
        assertEquals(2, table.getRowCount());
        run(() -> ((JComboBox<?>) get(gui, "typeSelector")).setSelectedItem("Tablet"));
        assertEquals(1, table.getRowCount());

        run(() -> table.setRowSelectionInterval(0, 0));
        press("viewMI");
        assertEquals("NaturalTherapist/Pro - Stock Details", gui.getTitle());
        press("printButton");
        Field printJob = StockDetailsPanel.class.getDeclaredField("printJob");
        printJob.setAccessible(true);
        // The print job belongs to the detail panel, not the window.
        TestSupport.assertPrintsWhole(((PrintTable) printJob.get(get(gui, "stockDetailsPanel"))).getTable());

        press("editButton");
        StockDetailsPanel panel = (StockDetailsPanel) get(gui, "stockDetailsPanel");
        run(() -> panel.name.setText("Zinc Plus"));
        press("saveButton");
        int number = Integer.parseInt(list.getNumber());
        assertEquals("Zinc Plus", new StockItem(number).getName());

        press("deleteButton");
        // A deleted item reloads with an empty name.
        assertEquals("", new StockItem(number).getName());
        assertEquals(1, table.getRowCount(), "only Zinc Forte is left, as no tablet is");
    }

    @Test
    void suppliersAreAddedEditedAndDeletedAndShowTheirCatalogue() throws Exception {
        run(() -> ((JComboBox<?>) get(gui, "functionSelector")).setSelectedItem("Suppliers"));
        press("addButton");
        run(() -> {
            ((JTextField) get(gui, "supplierName")).setText("Nature Supplies");
            ((JTextField) get(gui, "supplierPhone")).setText("02 9999 1234");
        });
        press("saveButton");
        SupplierListTable list = (SupplierListTable) get(gui, "supplierListTable");
        Supplier saved = new Supplier(Integer.parseInt(list.getNumber()));
        assertEquals("02 9999 1234", saved.getPhone());

        // A catalogue entry inserted directly for this supplier shows in the edit form's catalogue
        // table.
        SupplierStockItem offered = new SupplierStockItem();
        offered.setSupplierNumber(saved.getSupplierNumber());
        offered.setName("Calendula Cream");
        offered.insert();
        press("editButton");
        assertEquals(1, ((JTable) get(gui, "catalogueTable")).getRowCount());
        run(() -> ((JTextField) get(gui, "supplierName")).setText("Nature Supplies Pty"));
        press("saveButton");
        assertEquals("Nature Supplies Pty", new Supplier(saved.getSupplierNumber()).getSupplierName());

        // A name too long for its column is not saved, and the form stays open to put it right.
        press("editButton");
        run(() -> ((JTextField) get(gui, "supplierName")).setText("S".repeat(101)));
        // The save fails inside the click, and invokeAndWait hands that failure back as
        // InvocationTargetException.
        assertThrows(InvocationTargetException.class, () -> press("saveButton"));
        assertTrue(((AbstractButton) get(gui, "saveButton")).isShowing());
        assertEquals("Nature Supplies Pty", new Supplier(saved.getSupplierNumber()).getSupplierName());
        press("cancelButton");

        press("deleteButton");
        // A deleted supplier reloads with an empty name.
        assertEquals("", new Supplier(saved.getSupplierNumber()).getSupplierName());

        press("addButton");
        run(() -> ((JTextField) get(gui, "supplierName")).setText("S".repeat(101)));
        // The same length limit applies when adding.
        assertThrows(InvocationTargetException.class, () -> press("saveButton"));
        assertTrue(((AbstractButton) get(gui, "saveButton")).isShowing());
    }

    @Test
    void aUserWithoutTheStockPrivilegeIsNotAuthorised() throws Exception {
        // Closes the window from the per-test open, so the next open runs with sign-on on.
        close();
        new User();
        User user = new User();
        user.setFirstName("Stock");
        user.setSurname("Less");
        user.setUserid("stockless");
        // No privilege is set on this user before it is stored.
        user.insert();
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Stock Less";
        try {
            open();
            assertEquals("NaturalTherapist/Pro - Not Authorised", gui.getTitle());
        } finally {
            // Reset even on failure, since the flag is static and the other tests run with sign-on
            // off.
            TherapistPro4.signOnRequired = false;
        }
    }

    /**
     * Sets the six detail fields as text; callers run it on the event thread through run.
     */
    private static void fill(StockDetailsPanel panel, String name, String brand, String price, String markup, String tax, String retail) {
        panel.name.setText(name);
        panel.brand.setText(brand);
        panel.wholesalePrice.setText(price);
        panel.markup.setText(markup);
        panel.tax.setText(tax);
        panel.retailPrice.setText(retail);
    }

    private static void supplier(String name) {
        Supplier supplier = new Supplier();
        supplier.setSupplierName(name);
        supplier.insert();
    }

    private static void item(String name, String brand, String type) {
        StockItem item = new StockItem();
        item.setName(name);
        item.setManufacturer(brand);
        item.setType(type);
        item.insert();
    }

    private void press(String button) throws Exception {
        run(() -> ((AbstractButton) get(gui, button)).doClick());
    }

    /**
     * Owner is null for static fields such as stockGUI. Reflection failures become
     * IllegalStateException, so the lambdas that call this need not declare them.
     */
    private static Object get(Object owner, String name) {
        try {
            Field field = StockGUI.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void run(Runnable action) throws Exception {
        // Waits for the action, so its effects are in place when the test goes on.
        SwingUtilities.invokeAndWait(action);
    }
}
