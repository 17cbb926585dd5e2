/*
 * Runs the reminder task and the settings panel's test buttons against a GreenMail SMTP server and
 * a JDK HttpServer acting as the SMS gateway, both bound to free loopback ports, then checks what
 * arrived. start points the saved settings at those two servers, adds one practitioner and
 * arranges the dialog answers. Before each test, forget empties the mailboxes, the captured SMS
 * bodies, the dialog list and the APPOINTMENTS table, so each assertion sees only its own test's
 * traffic. Tests book clients with booked, choose reminder tiers with reminders, and read results
 * through mailedTo and the sms list.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.welmemex.utilities.DBConnection;

/** Reminders and test messages delivered to a real SMTP server and an HTTP gateway on this machine. */
class EmailAndSMSTest {

    /**
     * Holds each URL-decoded request body the gateway receives; it is synchronized because the
     * HttpServer handler adds to it on the server's own thread while the tests read it on theirs.
     */
    private static final List<String> sms = Collections.synchronizedList(new ArrayList<>());
    private static GreenMail mail;
    private static HttpServer gateway;
    /**
     * Dialog messages as collected by TestSupport.answerDialogs; forget clears the list before
     * each test.
     */
    private static List<String> dialogs;
    /**
     * Number of the one practitioner every booking uses, set once in start.
     */
    private static int practitioner;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.newDataPath();
        // Port 0 lets GreenMail take any free port; the real port is read back later with
        // getSmtp().getPort().
        mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        // Also bound to port 0; gatewayUrl reads back the port actually chosen.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            // Stores the whole form body decoded, such as ...&to=+61412987654&text=Hi..., so the
            // tests can match it as plain text.
            sms.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8));
            // Length -1 sends a 200 with no body, and close ends the exchange so the sender's
            // request completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        gateway.start();
        // Loads the settings row before the setters below change it; reminders later calls update,
        // which saves these values along with the tiers.
        Settings.fetch();
        Settings.setEmailServer("127.0.0.1");
        Settings.setEmailServerPort(String.valueOf(mail.getSmtp().getPort()));
        Settings.setEmailReplyAddress("practice@example.test");
        Settings.setSMSServer(gatewayUrl());
        Settings.setSMSFrom("Practice");
        Settings.setSendAppointmentReminders("Y");
        Settings.setSendEmailAppointmentReminders("Y");
        Settings.setSendSMSAppointmentReminders("Y");
        Practitioner p = new Practitioner();
        p.setFirstName("Mary");
        p.setSurname("Jones");
        p.insert();
        practitioner = p.getPractitionerNumber();
        AppointmentReminderTask.setRepeat(false);
        // Every dialog the code opens is answered OK.
        dialogs = TestSupport.answerDialogs("OK");
    }

    @AfterAll
    static void stop() {
        mail.stop();
        gateway.stop(0);
    }

    @BeforeEach
    void forget() throws Exception {
        // Two tests change the default locale; resetting it to Australia keeps a national number
        // such as 0412 987 654 becoming +61412987654 in the other tests.
        Locale.setDefault(new Locale("en", "AU"));
        mail.purgeEmailFromAllMailboxes();
        sms.clear();
        dialogs.clear();
        // The table is only emptied when it exists, because the first test may run before any
        // appointment was ever written.
        if (Appointment.existsDB()) {
            DBConnection.getConnection().createStatement().executeUpdate("DELETE FROM APPOINTMENTS");
        }
    }

    private static String gatewayUrl() {
        // The handler sits on "/", so this /sms path reaches it like any other path.
        return "http://127.0.0.1:" + gateway.getAddress().getPort() + "/sms";
    }

    /** A client with an appointment at 10:00 that many days from today; returns the appointment. */
    private static Appointment booked(String firstName, String mobile, int days) {
        Client c = new Client();
        c.setFirstName(firstName);
        c.setSurname("Smith");
        c.setEmailAddress(firstName.toLowerCase() + "@example.test");
        c.setMobilePhone(mobile);
        // Each call inserts a new client, so two calls with one name give two clients; the date is
        // today plus days in ISO form, so days 1 means tomorrow.
        Appointment a = new Appointment(LocalDate.now().plusDays(days).toString(), "10:00:00", c.insert(), practitioner);
        a.insert();
        return a;
    }

    private static void reminders(String first, String second, String third) {
        Settings.setFirstReminder(first);
        Settings.setSecondReminder(second);
        Settings.setThirdReminder(third);
        // Cleared so that a run in this test is not taken as one already done today; the tier test
        // shows that a second run on the same day sends nothing.
        Settings.setAppointmentReminderDateProcessed("");
        Settings.update();
    }

    /** The addresses the mail server received messages for, in order. */
    private static String mailedTo() throws Exception {
        List<String> to = new ArrayList<>();
        // One entry per received message, so two messages to the same address list it twice.
        for (var m : mail.getReceivedMessages()) {
            to.add(GreenMailUtil.getAddressList(m.getAllRecipients()));
        }
        return String.join(" ", to);
    }

    @Test
    void reminderTaskMailsAndTextsTheClientWithAnAppointmentTomorrow() throws Exception {
        // Only the first tier is on, one day ahead, so Anna's appointment tomorrow is the one that
        // gets reminded.
        reminders("1 Day", "None", "None");
        booked("Anna", "0412 987 654", 1);

        new AppointmentReminderTask().run();

        assertEquals("anna@example.test", mailedTo());
        String body = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
        assertTrue(body.contains("Hi Anna Smith") && body.contains("with Mary Jones"), body);
        assertEquals(1, sms.size());
        // start sets no SMS user or password, so both go out empty, and the national 0412 987 654
        // arrives as +61412987654 under the en_AU locale.
        assertTrue(sms.get(0).startsWith("Action=sendsms&user=&password=&from=Practice&to=+61412987654&text=Hi Anna Smith"),
                sms.get(0));
    }

    @Test
    void reminderGivesTheTimeAsTheProgramShowsIt() throws Exception {
        reminders("1 Day", "None", "None");
        // Two appointments for two new clients named Tess, both without a mobile, moved to 12:30
        // and 09:00; the order of the messages is not assumed, so both bodies are joined before
        // the check.
        for (String time : new String[] {"12:30:00", "09:00:00"}) {
            Appointment a = booked("Tess", "", 1);
            a.setAppointmentStartTime(time);
            a.update();
        }

        new AppointmentReminderTask().run();

        String bodies = GreenMailUtil.getBody(mail.getReceivedMessages()[0]) + GreenMailUtil.getBody(mail.getReceivedMessages()[1]);
        // 12:30:00 must read 12:30 pm and 09:00:00 must read 09:00 am, with the hour kept at two
        // digits.
        assertTrue(bodies.contains("appointment at 12:30 pm on") && bodies.contains("appointment at 09:00 am on"), bodies);
    }

    @Test
    void testButtonsSendATestMailAndATestSMS() throws Exception {
        EmailAndSMSPanel panel = openEmailAndSMS();
        // The typing and both clicks run in one invokeAndWait on the event thread; the assertions
        // that follow read the results straight away, without waiting.
        edt(() -> {
            panel.emailServer.setText("127.0.0.1");
            panel.emailPort.setText(String.valueOf(mail.getSmtp().getPort()));
            panel.emailReplyAddress.setText("owner@example.test");
            panel.smsServer.setText(gatewayUrl());
            panel.smsFromText.setText("Clinic");
            panel.smsTestPhone.setText("+61 400 111 222");
            panel.emailTestButton.doClick();
            panel.smsTestButton.doClick();
        });

        assertEquals("owner@example.test", mailedTo());
        assertTrue(mail.getReceivedMessages()[0].getSubject().contains("Test"));
        assertEquals(1, sms.size());
        // The panel's own From text and test phone are used rather than the saved settings, and
        // +61 400 111 222 loses its spaces.
        assertTrue(sms.get(0).contains("from=Clinic&to=+61400111222&text=Hi If you received this SMS"), sms.get(0));
    }

    @Test
    void testSMSNeedsANumberAndNationalNumbersGetTheCountrysDiallingCode() throws Exception {
        EmailAndSMSPanel panel = openEmailAndSMS();
        // With Germany as the locale, national numbers below are given dialling code 49.
        Locale.setDefault(new Locale("de", "DE"));
        edt(() -> {
            panel.smsServer.setText(gatewayUrl());
            panel.smsTestPhone.setText("  ");
            panel.smsTestButton.doClick();
        });
        // A blank number brings up this dialog, and no request reaches the gateway.
        assertTrue(String.join("|", dialogs).contains("Please enter a mobile phone number to receive the test message"),
                dialogs.toString());
        assertEquals(0, sms.size());

        // Traced: 07700 900123 drops its leading 0 and gains +49; (0)7700-900.123 also loses the
        // brackets, dash and dot; +61 (0)4 1234 5678 keeps its own +61 and drops the (0); 0412 345
        // 678, under a locale with no country, gets +61.
        for (String number : new String[] {"07700 900123", "(0)7700-900.123", "+61 (0)4 1234 5678", "0412 345 678"}) {
            // The last has a locale that names no country.
            if (number.startsWith("0412")) Locale.setDefault(new Locale("en"));
            edt(() -> {
                panel.smsTestPhone.setText(number);
                panel.smsTestButton.doClick();
            });
        }
        assertEquals(List.of("+497700900123", "+497700900123", "+61412345678", "+61412345678"),
                sms.stream().map(s -> s.replaceAll(".*&to=(.*?)&.*", "$1")).collect(Collectors.toList()));
    }

    @Test
    void eachReminderTierSendsItsOwnWindowOnceAndNotAgainTheSameDay() throws Exception {
        // The week tier catches Wendy in 7 days and the two-day tier catches Tom in 2; Theo in 3
        // days falls in neither tier, so two mails and two texts go out.
        reminders("1 Week", "2 Days", "None");
        Appointment inAWeek = booked("Wendy", "0412 000 007", 7);
        Appointment inTwoDays = booked("Tom", "0412 000 002", 2);
        booked("Theo", "0412 000 003", 3);
        // Made ahead, as the start makes its task a minute before it runs.
        AppointmentReminderTask secondRun = new AppointmentReminderTask();

        new AppointmentReminderTask().run();

        assertEquals("wendy@example.test tom@example.test", mailedTo());
        assertEquals(2, sms.size());
        // Each tier sets its own flag on the stored appointment, which is read back fresh by its
        // ID.
        assertEquals(1, new Appointment(inAWeek.getAppointmentID()).getFirstReminderSent());
        assertEquals(1, new Appointment(inTwoDays.getAppointmentID()).getSecondReminderSent());

        // Booked after today's run: a second run the same day sends nothing...
        booked("Lena", "0412 000 004", 2);
        secondRun.run();
        assertEquals(2, mail.getReceivedMessages().length);
        // ...and the next day's windows start at the last run's day, so they take in the same
        // appointments again; the sent flags leave only the one not yet reminded.
        Settings.setAppointmentReminderDateProcessed(LocalDate.now().minusDays(1) + " 09:00:00");
        Settings.update();
        new AppointmentReminderTask().run();

        assertEquals("wendy@example.test tom@example.test lena@example.test", mailedTo());
        assertEquals(3, sms.size());
    }

    /**
     * exitGUI runs first so that a new window opens; the combo boxes then pick the Setup page, and
     * Edit is clicked before the panel is handed back.
     */
    private static EmailAndSMSPanel openEmailAndSMS() throws Exception {
        SwingUtilities.invokeAndWait(AdministrationGUI::exitGUI);
        SwingUtilities.invokeAndWait(AdministrationGUI::Administration);
        JComboBox<?> functions = adminField("functionSelector");
        JComboBox<?> subFunctions = adminField("subFunctionSelector");
        edt(() -> {
            functions.setSelectedItem("Setup");
            subFunctions.setSelectedItem("Email and SMS");
        });
        AbstractButton edit = adminField("editButton");
        edt(edit::doClick);
        return adminField("emailAndSMSPanel");
    }

    private static void edt(Runnable job) throws Exception {
        // Waits until the job has run on the Swing event thread; any exception the job throws
        // comes back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(job);
    }

    @SuppressWarnings("unchecked")
    private static <T> T adminField(String name) throws Exception {
        // The window is read from the static field administrationGUI, hence get(null); the named
        // field is then read from that instance, with setAccessible so that private fields can be
        // reached.
        Field window = AdministrationGUI.class.getDeclaredField("administrationGUI");
        window.setAccessible(true);
        Field f = AdministrationGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(window.get(null));
    }
}
