/*
 * Creates each report through the Reports window on the event thread and checks the text of its
 * preview. start fills one shared database, dating everything from today: four clients, two
 * visits, a care record, four invoices, a herb, a condition, a supplier and two prescriptions.
 * report opens the window and sets the type, the name and any extra selectors by reflection. It
 * then clicks Create and flattens every preview row's label to plain text with single spaces, and
 * the tests match against that text. The tests without an order go first; the export test is
 * ordered last because it shuts the Derby database down. close shuts the window and clears the
 * sign-on state after every test.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.welmemex.utilities.DBConnection;

/** The reports through the Reports window as the program opens it, then the rules they rest on. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReportsGUITest {

    /**
     * Every date in the data is taken from TODAY, so the date range, birthday and reminder checks
     * hold on whichever day the tests run.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Names of the window's selector fields, passed to report in name, value pairs.
     */
    private static final String RANGE = "invoiceDateRangeSelector", SUBTOTAL = "invoiceSubTotalSelector",
            RECORD = "recordSelector", MONTHS = "clientMonthSelector";
    /**
     * Data path of the new database, passed on to the export's separate JVM.
     */
    private static Path data;
    /**
     * Messages of dialogs shown so far; the print test counts them.
     */
    private static List<String> dialogs;

    @BeforeAll
    static void start() throws Exception {
        Locale.setDefault(new Locale("en", "AU")); // amounts in dollars
        data = TestSupport.newDataPath();
        dialogs = TestSupport.answerDialogs("Cancel");
        // Birthdays are spaced from today: the first client's is today, the second's two months
        // ahead, the third's a month past, the fourth's six months ahead. The second client has no
        // email address and no mailings, and the fourth has an address but no mailings.
        int alice = client("Alice", "Smith", TODAY.minusYears(30), "alice@example.com", true);
        int bob = client("Bob", "Jones", TODAY.minusYears(40).plusMonths(2), "", false);
        int carol = client("Carol", "Brown", TODAY.minusYears(50).minusMonths(1), "carol@example.com", true);
        client("Dan", "White", TODAY.minusYears(20).plusMonths(6), "dan@example.com", false);
        // A new database has no PRACTITIONERS table yet; the window opens all the same.
        SwingUtilities.invokeAndWait(ReportsGUI::Reports);
        // Inserted after the window has opened, so the visits below can use practitioner 1.
        new Practitioner().insert();
        // One visit today for the first client and one a year ago for the second; the Today report
        // and the reminder cut-offs rest on them.
        for (int i = 0; i < 2; i++) {
            Appointment visit = new Appointment();
            visit.setAppointmentStartDate(TODAY.minusYears(i).toString());
            visit.setAppointmentStartTime("10:00:00");
            visit.setClientNumber(i == 0 ? alice : bob);
            visit.setPractitionerNumber(1);
            visit.insert();
        }
        // Three months back, this record counts as contact for the reminders: within six months,
        // but not within one.
        CareRecord care = new CareRecord();
        care.setClientNumber(carol);
        care.setDate(TODAY.minusMonths(3).toString());
        care.save();
        // Chosen so the invoice totals can be traced: the unpaid ones are 2 and 3, 50 + 80 = 130;
        // today's are 1 and 2, 100 + 50 = 150; last month holds only 3; and the first client has
        // one invoice this year and one last year.
        invoice(1, alice, TODAY, "100", "100");
        invoice(2, bob, TODAY, "50", "0");
        invoice(3, carol, TODAY.minusMonths(1), "80", "30");
        invoice(4, alice, TODAY.minusYears(1), "20", "20");
        Herb mint = new Herb();
        mint.setScientificName("Mentha piperita");
        // insert returns the herb's number, used for the common name; the action and indication
        // read it back with getHerbNumber.
        new HerbCommonName(mint.insert(), "Peppermint").insert();
        new HerbAction(mint.getHerbNumber(), "Carminative").insert();
        new HerbIndication(mint.getHerbNumber(), "Colic").insert();
        Condition insomnia = new Condition();
        insomnia.setConditionName("Insomnia");
        insomnia.insert();
        Supplier supplier = new Supplier();
        supplier.setSupplierName("Herbal Supplies");
        supplier.insert();
        for (int client : new int[] {alice, bob}) {
            Prescription script = new Prescription();
            script.setClientNumber(client);
            script.setDatePrescribed(TODAY.toString());
            // Only the first client's script is dispensed, so the dispensed report leaves the
            // second client out while the full list shows them.
            script.setDispensed(client == alice ? 'Y' : 'N');
            script.insert();
        }
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(ReportsGUI::exitGUI);
        TherapistPro4.signOnRequired = false;
        TherapistPro4.signedOnUserName = "";
    }

    @Test
    void clientReports() throws Exception {
        // Client names appear surname first.
        assertTrue(report("Clients", "Client List").contains("Brown Carol"));
        assertTrue(report("Clients", "Upcoming Birthdays").contains("Surname First Name DOB"));
        String labels = report("Clients", "Address Labels");
        // Labels go only to clients who take post, and the second client does not.
        assertTrue(labels.contains("Carol Brown") && !labels.contains("Bob Jones"));
    }

    @Test
    void herbConditionStockScriptAppointmentAndAdminReports() throws Exception {
        assertTrue(report("Herbs", "Herb Details").contains("Carminative"));
        assertTrue(report("Conditions", "Condition List").contains("Insomnia"));
        assertTrue(report("Stock", "Supplier Details").contains("Name Herbal Supplies"));
        assertFalse(report("Prescription", "Dispensed Prescriptions").contains("Bob Jones"));
        assertTrue(report("Prescription", "Prescription List").contains("Bob Jones"));
        String today = report("Appointments", "Today");
        // Only the visit dated today appears.
        assertTrue(today.contains("Alice Smith") && !today.contains("Bob Jones"));
        String users = report("Admin", "User Details");
        // Equal first and last positions mean the end marker does not occur twice.
        assertEquals(users.indexOf("End of Report"), users.lastIndexOf("End of Report"));
    }

    @Test
    void stockValueUnderALocaleWithNoCountry() throws Exception {
        StockItem drops = new StockItem();
        drops.setName("Rescue drops");
        // Two at 4.80 gives the 9.60 value expected below.
        drops.setQuantityInStock(2);
        drops.setPrice(new BigDecimal("4.80"));
        drops.insert();
        // Locale.ENGLISH has a language but no country, so no currency is known and amounts show
        // the generic currency sign.
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertTrue(report("Stock", "Stock Value").contains("Rescue drops 2.0 \u00a44.80/0.0 9.60\nTotal value of stock on hand \u00a49.60"));
        } finally {
            // Restored even on failure, so later reports still show dollars.
            Locale.setDefault(new Locale("en", "AU"));
        }
    }

    @Test
    void emailsListTheirRecipientsAndOfferToSend() throws Exception {
        String newsletter = report("Email", "Newsletter");
        // The newsletter goes to clients with email mailings set; the fourth client has an address
        // but no mailings, so is left out.
        assertTrue(newsletter.contains("alice@example.com") && !newsletter.contains("dan@"));
        // For an email report the create button becomes Send.
        assertEquals("Send", ((JButton) field("createButton")).getText());
        // The all-clients email takes every address, whatever the mailing choice.
        assertTrue(report("Email", "All Clients").contains("dan@example.com"));
    }

    @Test
    void printsTheReportShown() throws Exception {
        report("Invoices", "All Invoices");
        int before = dialogs.size();
        SwingUtilities.invokeAndWait(() -> ((JButton) field("printButton")).doClick());
        // The print job holds as many rows as the preview shows.
        assertEquals(((JTable) field("previewTable")).getRowCount(), ((PrintTable) field("printJob")).getTable().getRowCount());
        // Printing brought up at least one dialog, answered with Cancel.
        assertTrue(dialogs.size() > before);
        TestSupport.assertPrintsWhole(((PrintTable) field("printJob")).getTable());
    }

    @Test
    void refusesUserWithoutReportsPrivilege() throws Exception {
        User reader = new User();
        reader.setFirstName("Nora");
        reader.setSurname("Reader");
        // No privilege is set on this user before it is stored.
        reader.insert();
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Nora Reader";
        SwingUtilities.invokeAndWait(ReportsGUI::Reports);
        // The refusal shows a NotAuthorisedPanel in the preview area and hides the filters.
        assertTrue(((JScrollPane) field("previewScrollPane")).getViewport().getView() instanceof NotAuthorisedPanel);
        assertFalse(((JPanel) field("filterPanel")).isVisible());
    }

    @Test
    void newReportsWindowOpensClientDetailsInTheViewer() throws Exception {
        // The window opens through its main, and is then found among the frames by its type.
        NewReportsGUI.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {
            Frame window = List.of(Frame.getFrames()).stream().filter(f -> f instanceof NewReportsGUI).findAny().get();
            ((JComboBox<?>) field(window, "reportTypeSelector")).setSelectedItem("Client Details");
            ((JComboBox<?>) field(window, RECORD)).setSelectedItem("Brown Carol");
            ((JButton) field(window, "createButton")).doClick();
            // Disposing the window leaves the report viewer that Create opened.
            window.dispose();
        });
        // Exactly one JasperReports viewer is showing afterwards.
        assertEquals(1, List.of(Window.getWindows()).stream().filter(w -> w instanceof JasperViewer && w.isShowing()).count());
    }

    @Test
    void invoiceDateRangesAndSubtotals() throws Exception {
        assertTrue(report("Invoices", "Unpaid Invoices").contains("\nTotals $130.00"));
        // Last month holds only invoice 3: amount 80, tax 0, total 80.
        assertTrue(report("Invoices", "All Invoices", RANGE, "Last Month").contains("\nTotals $80.00 $0.00 $80.00"));
        String byClient = report("Invoices", "All Invoices", RANGE, "Current Day", SUBTOTAL, "SubTotal By Client");
        // Today's invoices are 1 and 2; subtotalling by client shows the second client's 50, and
        // the grand total is 150.
        assertTrue(byClient.contains("Sub totals $50.00") && byClient.contains("\nTotals $150.00"));
        String byYear = report("Invoices", "All Invoices", RANGE, "All Dates",
                SUBTOTAL, "SubTotal By Year", RECORD, "Smith Alice");
        // The year sum is worked out first, then joined to the text; the first client has one
        // invoice in each of the two years, 20 and 100.
        assertTrue(byYear.contains(TODAY.getYear() - 1 + " 1 $20.00") && byYear.contains(TODAY.getYear() + " 1 $100.00"));
        String none = report("Invoices", "All Invoices", SUBTOTAL, "SubTotal By Month",
                RECORD, "White Dan");
        // The fourth client has no invoices: the totals show a zero count and amount, and no
        // all-zero subtotal line appears.
        assertTrue(none.contains("\nTotals 0 $0.00") && !none.contains("\n0 0 $0.00"));
    }

    @Test
    void birthdayAndReminderCutOffs() throws Exception {
        // The second client's birthday is two months ahead, so a one-month window misses it and
        // three months catches it.
        assertFalse(report("Clients", "Upcoming Birthdays", MONTHS, "1").contains("Jones Bob"));
        assertTrue(report("Clients", "Upcoming Birthdays", MONTHS, "3").contains("Jones Bob"));
        // The third client's birthday was a month ago, outside a one-month look back but inside
        // two.
        assertFalse(report("Clients", "Recent Birthdays", MONTHS, "1").contains("Brown Carol"));
        assertTrue(report("Clients", "Recent Birthdays", MONTHS, "2").contains("Brown Carol"));
        String notSeen1 = report("Clients", "Appointment Reminders", MONTHS, "1");
        // Within one month only the first client, seen today, is left out; the care record three
        // months back does not count.
        assertTrue(notSeen1.contains("Brown Carol") && notSeen1.contains("Jones Bob") && !notSeen1.contains("Smith"));
        String notSeen6 = report("Clients", "Appointment Reminders", MONTHS, "6");
        // Over six months the care record counts, and the client seen a year ago is still due.
        assertTrue(notSeen6.contains("Jones Bob") && !notSeen6.contains("Brown Carol") && !notSeen6.contains("White"));
        String email6 = report("Email", "Appointment Reminder", MONTHS, "6");
        // The email reminder over six months takes the fourth client's address and leaves out the
        // third client, seen three months ago.
        assertTrue(email6.contains("dan@example.com") && !email6.contains("carol@example.com"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void pdfReportExportsTheClientListToDocx() throws Exception {
        // The embedded database can be opened by one JVM at a time. Derby reports a successful
        // shutdown by throwing SQLException, which is why the exception is swallowed.
        DBConnection.closeConnection();
        try {
            DriverManager.getConnection("jdbc:derby:DerbyDB;shutdown=true"); // frees it for the export's JVM
        } catch (java.sql.SQLException shutDown) {
        }
        // The output folder and the design are placed at those paths resolved against the temp
        // directory, which becomes the export's working directory.
        Path dir = Files.createTempDirectory("docx");
        Files.createDirectories(dir.resolve("c:/temp"));
        String design = "C:\\Users\\ExampleUser\\JaspersoftWorkspace\\TherapistPro\\ClientList.jrxml";
        Files.copy(Path.of(design), dir.resolve(design)); // the design shipped in the repository root
        // A separate JVM runs TherapistPdfReport with the same class path and with the data path
        // as a system property; inheritIO sends its output to this test's console.
        Process export = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "-Dtherapistpro.dataPath=" + data + "/",
                TherapistPdfReport.class.getName()).directory(dir.toFile()).inheritIO().start();
        // An exit code of 0 means the export finished without error.
        assertEquals(0, export.waitFor());
        try (ZipFile docx = new ZipFile(dir.resolve("c:/temp/therapistProClientListReport.docx").toFile())) {
            // A docx file is a zip whose body text is word/document.xml; the third client's names
            // and the shared city must appear there.
            String text = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes());
            assertTrue(text.contains("Carol") && text.contains("Brown") && text.contains("Ballarat"));
        }
    }

    /** Opens the window, picks the report and any further selectors (name, value pairs), creates it. */
    private static String report(String type, String name, String... choices) throws Exception {
        StringBuilder text = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            // Opens the window the way the program does; field then finds it as the showing
            // ReportsGUI frame.
            ReportsGUI.Reports();
            ((JComboBox<?>) field("reportSelector")).setSelectedItem(type);
            ((JComboBox<?>) field("reportTypeSelector")).setSelectedItem(name);
            // Extra choices are read two at a time, a selector's field name followed by the value
            // to select.
            for (int i = 0; i < choices.length; i += 2) ((JComboBox<?>) field(choices[i])).setSelectedItem(choices[i + 1]);
            ((JButton) field("createButton")).doClick();
            JTable preview = field("previewTable");
            for (int row = 0; row < preview.getRowCount(); row++) {
                // Column 0 holds JLabel cells with HTML text; tags and non-breaking space entities
                // become spaces.
                text.append(((JLabel) preview.getValueAt(row, 0)).getText().replaceAll("<[^>]*>|&nbsp", " ")).append('\n');
            }
        });
        // Runs of spaces and tabs shrink to one space and spaces around line breaks are dropped,
        // so checks can match text such as "\nTotals $130.00".
        return text.toString().replaceAll("[ \\t]+", " ").replaceAll(" ?\n ?", "\n");
    }

    private static <T> T field(String name) {
        // With no ReportsGUI frame showing, get throws NoSuchElementException.
        return field(List.of(Frame.getFrames()).stream().filter(f -> f instanceof ReportsGUI && f.isShowing()).findAny().get(), name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every client gets the city the export test looks for.
     */
    private static int client(String first, String last, LocalDate dob, String email, boolean mailings) {
        Client client = new Client();
        client.setFirstName(first);
        client.setSurname(last);
        client.setCity("Ballarat");
        client.setDOB(dob.toString());
        client.setEmailAddress(email);
        // Email mailings need both the wish and an address; post follows the wish alone.
        client.setEmail(mailings && !email.isEmpty());
        client.setPost(mailings);
        // insert's result is used as the client's number.
        return client.insert();
    }

    /**
     * Tax and health fund are zero, so the total equals the amount and the balance is total less
     * paid, for example 80 - 30 = 50.
     */
    private static void invoice(int number, int client, LocalDate date, String amount, String paid) {
        BigDecimal total = new BigDecimal(amount);
        Invoice invoice = new Invoice();
        invoice.setInvoiceNumber(number);
        invoice.setClientNumber(client);
        invoice.setInvoiceDate(java.sql.Date.valueOf(date));
        invoice.setInvoiceAmount(total);
        invoice.setTaxAmount(BigDecimal.ZERO);
        invoice.setTotalAmount(total);
        invoice.setAmountPaid(new BigDecimal(paid));
        invoice.setHealthFundAmount(BigDecimal.ZERO);
        invoice.setBalance(total.subtract(new BigDecimal(paid)));
        invoice.insert();
    }
}
