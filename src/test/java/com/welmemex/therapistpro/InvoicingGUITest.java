/*
 * Opens the invoicing window once for all tests and drives it through its private controls,
 * reached by reflection on the static invoicingGUI instance, always on the Swing event thread
 * through edt. practice seeds one client, one billing item and one stock item. addTwoItems and
 * raiseInvoice build invoices from them through the controls, and the tests read the saved
 * invoices back with new Invoice(number) to check sums, dates, deletion and mail. Because the
 * window is shared, the builders start with returnButton to get back to the client list from
 * whatever view the previous test left.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** The invoicing window's jobs, driven through its own controls, and the sums they rest on. */
class InvoicingGUITest {

    private static List<String> dialogs;
    /**
     * The one client every invoice is raised for.
     */
    private static Client client;

    @BeforeAll
    static void practice() throws Exception {
        TestSupport.newDataPath();
        dialogs = TestSupport.answerDialogs("Yes");
        client = new Client();
        client.setFirstName("Ada");
        client.setSurname("Moss");
        client.setDOB("1980-03-15");
        client.setEmailAddress("ada@example.com");
        client.save();
        // Read back by name so that the client number is filled in, since a test later compares
        // the invoice's client number against it.
        client.fetchByName("Ada Moss");
        BillingItem consult = new BillingItem();
        consult.setBillingCode("CONS");
        consult.setDescription("Initial consultation");
        consult.setHealthCareItem("001");
        // 85.50 with 10% GST gives the 8.55 of tax seen in the sums below.
        consult.setItemAmount(85.50);
        consult.setTaxRate(10);
        consult.setTaxName("GST");
        consult.insert();
        StockItem tincture = new StockItem();
        tincture.setName("Echinacea tincture");
        // Tax 10 on 22.00: the expected totals treat the price as 20.00 plus 2.00 of tax, so two
        // of them add 40.00 to the invoice amount and 4.00 to the tax.
        tincture.setRetailPrice(new BigDecimal("22.00"));
        tincture.setTax(10);
        tincture.insert();
        // The window opens only here and is shared by every test.
        edt(() -> { InvoicingGUI.InvoicingGUI(); return null; });
    }

    private static <T> T edt(Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // A checked exception from the job is kept and rethrown on the test thread as itself,
            // not wrapped.
            try { result.set(job.call()); } catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T control(String name) throws Exception {
        Field gui = InvoicingGUI.class.getDeclaredField("invoicingGUI");
        gui.setAccessible(true);
        Field field = InvoicingGUI.class.getDeclaredField(name);
        field.setAccessible(true);
        // The static field is read first, hence get(null), then the named field of that instance.
        return (T) field.get(gui.get(null));
    }

    private static void click(String button) throws Exception {
        AbstractButton b = control(button);
        edt(() -> { b.doClick(); return null; });
    }

    private static void type(String field, String text) throws Exception {
        JTextComponent f = control(field);
        edt(() -> { f.setText(text); return null; });
    }

    private static void choose(String box, String item) throws Exception {
        JComboBox<?> b = control(box);
        edt(() -> { b.setSelectedItem(item); return null; });
    }

    private static Invoice shown() throws Exception {
        return control("currentInvoice");
    }

    /** From the list: the client, Add, a billing item and two of a stock item, not yet saved. */
    private static void addTwoItems() throws Exception {
        // Goes back to the list from whatever view the last test left; row 0 is Ada, the only
        // client.
        click("returnButton");
        JTable clients = control("clientTable");
        edt(() -> { clients.setRowSelectionInterval(0, 0); return null; });
        click("addButton");
        click("addItemButton");
        choose("billingItemSelector", "CONS");
        // Each Save here saves the item form, and the invoice itself stays unsaved.
        click("saveButton");
        click("addStockItemButton");
        // Two of the stock item, at the price set in practice.
        type("countField", "2");
        click("saveButton");
    }

    /** Two items, 50 paid in cash, Save. */
    private static Invoice raiseInvoice() throws Exception {
        addTwoItems();
        type("amountPaidField", "50");
        // Dates are typed day first, as in 17/12/2026.
        type("datePaidField", "17/12/2026");
        JComboBox<?> method = control("paymentMethodSelector");
        // Sets the editor's text, as typing into an editable box would, rather than choosing an
        // entry from its list.
        edt(() -> { method.getEditor().setItem("Cash"); return null; });
        click("saveButton");
        return shown();
    }

    private static String previewText() throws Exception {
        JTable preview = control("previewTable");
        return edt(() -> {
            StringBuilder text = new StringBuilder();
            for (int row = 0; row < preview.getRowCount(); row++) {
                // Each cell in column 0 is a JLabel; their texts are joined so the tests can check
                // with contains.
                text.append(((JLabel) preview.getValueAt(row, 0)).getText());
            }
            return text.toString();
        });
    }

    @Test
    void invoiceWithABillingAndAStockItemIsSavedAndPreviewedWithItsTaxAndTotal() throws Exception {
        Invoice invoice = new Invoice(raiseInvoice().getItemNumber());

        assertEquals(2, invoice.getInvoiceItems().size());
        assertEquals(new BigDecimal("125.50"), invoice.getInvoiceAmount());
        assertEquals(new BigDecimal("12.55"), invoice.getTaxAmount());
        assertEquals(new BigDecimal("138.05"), invoice.getTotalAmount());
        // Worked: 85.50 + 40.00 = 125.50, tax 8.55 + 4.00 = 12.55, total 138.05, less 50 paid
        // leaves 88.05.
        assertEquals(new BigDecimal("88.05"), invoice.getBalance());
        assertEquals("Cash", invoice.getPaymentMethod());
        assertEquals(client.getClientNumber(), invoice.getClientNumber());
        String preview = previewText();
        assertTrue(preview.contains("Initial consultation") && preview.contains("Echinacea tincture"));
        assertTrue(preview.contains(invoice.getTotalAmountFormatted()) && preview.contains(invoice.getTaxAmountFormatted()));
    }

    @Test
    void datesTypedBeforeAnItemIsAddedAreSavedWithTheInvoice() throws Exception {
        click("returnButton");
        JTable clients = control("clientTable");
        edt(() -> { clients.setRowSelectionInterval(0, 0); return null; });
        click("addButton");
        type("invoiceDateField", "10/12/2026");
        type("amountPaidField", "20");
        type("datePaidField", "11/12/2026");
        click("addItemButton");
        choose("billingItemSelector", "CONS");
        click("saveButton");
        // The first Save closes the item form; the second saves the invoice together with the
        // dates typed before it.
        click("saveButton");

        Invoice saved = new Invoice(shown().getItemNumber());
        // 10/12/2026 is stored as 2026-12-10.
        assertEquals("2026-12-10", saved.getInvoiceDate().toString());
        assertEquals("2026-12-11", saved.getDatePaid().toString());
    }

    @Test
    void nonNumericAmountIsRefusedAndTheItemFormStays() throws Exception {
        raiseInvoice();
        click("editButton");
        click("addItemButton");
        type("descriptionField", "Follow up");
        type("itemAmountField", "8x.50");
        click("saveButton");

        assertTrue(String.join("|", dialogs).contains("Amount must be numeric"));
        Object view = control("currentView");
        // After the refusal, the view stays on the item form.
        assertEquals(TherapistConstants.InvoiceView.InvoiceItem, view);
        click("cancelButton");
        // Cancel drops the item, leaving the two from raiseInvoice.
        assertEquals(2, shown().getInvoiceItems().size());
    }

    @Test
    void payingTheRestClearsTheBalanceAndTheInvoicePrints() throws Exception {
        int number = raiseInvoice().getItemNumber();
        click("editButton");
        // 138.05 is the full total, so the balance goes to zero.
        type("amountPaidField", "138.05");
        click("saveButton");

        // Uses signum rather than equals, because BigDecimal equals also compares scale, so 0
        // would not equal 0.00.
        assertEquals(0, new Invoice(number).getBalance().signum());
        click("printButton");
        // The print leaves its job in printJob, whose table is checked to print whole.
        PrintTable printed = control("printJob");
        TestSupport.assertPrintsWhole(printed.getTable());
    }

    @Test
    void deletedInvoiceLeavesTheListAndTheDatabaseWithItsItems() throws Exception {
        raiseInvoice();
        raiseInvoice();
        JTable list = control("invoiceTable");
        // Sorted by each heading in turn, as clicks on them do.
        edt(() -> { for (int column = 1; column < 4; column++) list.getRowSorter().toggleSortOrder(column); return null; });
        int number = raiseInvoice().getItemNumber();
        // The view and model row counts agree both before and after the delete, which shows the
        // sorter keeps in step with the model.
        assertEquals(list.getModel().getRowCount(), (int) edt(list::getRowCount));
        click("deleteButton");

        Object view = control("currentView");
        assertEquals(TherapistConstants.InvoiceView.InvoiceList, view);
        assertEquals(list.getModel().getRowCount(), (int) edt(list::getRowCount));
        String listed = edt(() -> {
            // Padded with spaces on both sides so that invoice 1 cannot match inside 12.
            StringBuilder ids = new StringBuilder(" ");
            for (int row = 0; row < list.getModel().getRowCount(); row++) {
                ids.append(list.getModel().getValueAt(row, 0)).append(' ');
            }
            return ids.toString();
        });
        assertFalse(listed.contains(" " + number + " "));
        // A deleted invoice reads back with client number 0, and none of its item rows remain.
        assertEquals(0, new Invoice(number).getClientNumber());
        assertEquals(0, new InvoiceItemList("InvoiceNumber = " + number).getRowCount());
    }

    @Test
    void invoiceIsEmailedToTheClient() throws Exception {
        // A server of its own on a free port, stopped in finally even when an assertion fails.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            Settings.setEmailServer("127.0.0.1");
            Settings.setEmailServerPort(String.valueOf(smtp.getSmtp().getPort()));
            Settings.setEmailServerUserName("");
            Settings.setEmailServerPassword("");
            Settings.setEmailReplyAddress("clinic@example.com");
            Invoice invoice = raiseInvoice();
            click("emailButton");

            // Waits up to 10 seconds for one message rather than reading the mailbox at once.
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            var mail = smtp.getReceivedMessages()[0];
            assertEquals("ada@example.com", GreenMailUtil.getAddressList(mail.getAllRecipients()));
            assertTrue(mail.getSubject().contains("invoice " + invoice.getInvoiceNumberFormatted()));
        } finally {
            smtp.stop();
        }
    }

    @Test
    void anItemTakenOffBeforeSavingLeavesTheOtherAndTheTotalsFollow() throws Exception {
        addTwoItems();
        JTable items = control("invoiceItemTable");
        edt(() -> {
            for (int row = 0; row < items.getRowCount(); row++) {
                // Selects the row whose label names the tincture, leaving the consultation in
                // place.
                if (((JLabel) items.getValueAt(row, 0)).getText().contains("Echinacea")) items.setRowSelectionInterval(row, row);
            }
            return null;
        });
        click("deleteItemButton");
        click("saveButton");

        Invoice saved = new Invoice(shown().getItemNumber());
        assertEquals(1, saved.getInvoiceItems().size());
        assertEquals("Initial consultation", saved.getInvoiceItems().get(0).getDescription().trim());
        // Worked: 85.50 + 8.55 tax = 94.05, and with nothing paid the balance is the same.
        assertEquals(new BigDecimal("94.05"), saved.getTotalAmount());
        assertEquals(new BigDecimal("94.05"), saved.getBalance());
    }
}
