/*
 * Books, edits, finds and refuses appointments through the appointments window, selecting cells of
 * its day grid and clicking its buttons on the event thread, then reads the stored appointments
 * back. The setup makes one practitioner, Anna, working Monday to Friday, and two clients, Bob and
 * Carol, in a fresh data directory all tests share; each test books on a different Monday weeks
 * ahead, so their bookings never meet. The window is held in gui and its private fields are
 * reached by name. Dialog texts gather in dialogs, handled with "Delete", and a test clears the
 * list just before the step whose message it checks.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.welmemex.utilities.DateSelector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The appointments window as the program opens it, and the rules its bookings rest on. */
class AppointmentSystemGUITest {

    /**
     * Dialog texts gathered by the handler; tests clear it just before the step they check.
     */
    private static List<String> dialogs;
    /**
     * Client numbers in surname order, Brown before White.
     */
    private static int bob;
    private static int carol;
    private static String practitioner;
    /**
     * The appointments window the tests drive; the privilege test rebuilds it so later tests still
     * have a usable one.
     */
    private static AppointmentSystemGUI gui;

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.newDataPath();
        Settings.fetch();
        Practitioner p = new Practitioner();
        p.setFirstName("Anna");
        p.setSurname("Green");
        // Availability from Monday: weekdays on, weekend off.
        p.setDaysAvailable("1111100");
        p.setMondayStartTime("09:00");
        p.setMondayEndTime("17:00");
        p.insert();
        practitioner = "Anna Green";
        for (String[] name : new String[][] {{"Bob", "Brown"}, {"Carol", "White"}}) {
            Client c = new Client();
            c.setFirstName(name[0]);
            c.setSurname(name[1]);
            c.insert();
        }
        ClientList clients = new ClientList("", "surname,firstName");
        // Sorted by surname then first name, so Brown comes first and White second.
        bob = clients.getList()[0];
        carol = clients.getList()[1];
        dialogs = TestSupport.answerDialogs("Delete");
        TherapistPro4.signOnRequired = false;
        SwingUtilities.invokeAndWait(() -> gui = AppointmentSystemGUI.getInstance());
    }

    /** A Monday weeks ahead, yyyy-MM-dd. */
    private static String monday(int weeks) {
        // TemporalAdjusters.next never gives today, so monday(0) is a later day even when today is
        // a Monday.
        return LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(weeks).toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        Field f = AppointmentSystemGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(gui);
    }

    private static JTable grid() throws Exception {
        // The grid is whichever table the detail pane shows; after a search the pane holds a
        // results panel instead.
        return (JTable) ((JScrollPane) field("detailScrollPane")).getViewport().getView();
    }

    private static void onScreen(ThrowingRunnable action) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                // Checked exceptions are wrapped so they can leave the Runnable; invokeAndWait
                // then wraps them again in InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    private static void showDay(String date) throws Exception {
        // Setting the date selector makes the window show that day.
        onScreen(() -> ((DateSelector) field("dateSelector")).setDate(Date.valueOf(date)));
    }

    /** Selects the 24-hour time in Anna's column of the day shown. */
    private static void select(String time) throws Exception {
        // The row is the time's place in the slot list: with 30-minute slots from 09:00, 10:00:00
        // is row 2; a time not in the list gives -1.
        int row = java.util.Arrays.asList(Settings.get24hourTimeSlots()).indexOf(time);
        onScreen(() -> grid().changeSelection(row, 1, false, false));
    }

    private static void press(String button) throws Exception {
        onScreen(() -> ((JButton) field(button)).doClick());
    }

    private static Appointment only(String date, int client) {
        // The count is asserted so a stray second booking fails here rather than later.
        AppointmentList list = new AppointmentList("appt_date='" + date + "' AND patientNumber=" + client);
        assertEquals(1, list.getRowCount(), "appointments of client " + client + " on " + date);
        return new Appointment(list.getNext());
    }

    /** Books the slots rows from time for the client, picked after Add. */
    private static void book(String date, String time, int clientIndex, int slots) throws Exception {
        showDay(date);
        select(time);
        // The selection is extended by slots − 1 rows: with 2 slots from 09:00 it covers the 09:00
        // and 09:30 rows.
        onScreen(() -> grid().changeSelection(grid().getSelectedRow() + slots - 1, 1, false, true));
        press("addButton");
        // Index 0 picks Bob and 1 picks Carol, as the first test shows.
        onScreen(() -> ((JComboBox<?>) field("clientSelector")).setSelectedIndex(clientIndex));
        press("saveButton");
    }

    @Test
    void booksTwoClientsOnADay() throws Exception {
        String day = monday(2);
        book(day, "10:00:00", 0, 1);
        book(day, "10:30:00", 1, 1);

        // Rows count slots from 09:00: row 2 is 10:00, row 3 is 10:30.
        assertEquals("Bob Brown", grid().getValueAt(2, 1));
        assertEquals("Carol White", grid().getValueAt(3, 1));
    }

    @Test
    void refusesATakenSlot() throws Exception {
        String day = monday(8);
        book(day, "11:00:00", 0, 1);
        // Cleared after the booking so only the refusal's message is checked.
        dialogs.clear();
        select("11:00:00");
        press("addButton");
        assertTrue(String.join("|", dialogs).contains("not available"), dialogs.toString());
        // The refused Add left the day with its single appointment.
        assertEquals(1, new AppointmentList("appt_date='" + day + "'").getRowCount());
    }

    @Test
    void booksAnHourEditsItsNoteMarksArrivedAndDeletes() throws Exception {
        String day = monday(12);
        // Two slots selected: the hour stays after the client is picked.
        book(day, "09:00:00", 1, 2);
        // Two 30-minute slots make 60 minutes.
        assertEquals(60, only(day, carol).getAppointmentDuration());

        select("09:00:00");
        press("editButton");
        onScreen(() -> ((AppointmentDetailsPanel) field("appointmentDetailsPanel")).appointmentNote.setText("Bring scans"));
        press("saveButton");
        assertEquals("Bring scans", only(day, carol).getAppointmentNote().trim());

        // A right click on the hour marks Carol arrived, a second one unmarks her.
        for (int arrived : new int[] {1, 0}) {
            onScreen(() -> {
                JTable grid = grid();
                java.awt.Rectangle cell = grid.getCellRect(1, 1, true);
                // The right click is built by hand: button 3, one click, 5 pixels inside the
                // cell's corner.
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON3));
            });
            assertEquals(arrived, only(day, carol).getArrived());
        }

        select("09:00:00");
        press("deleteButton");
        assertEquals(0, new AppointmentList("appt_date='" + day + "'").getRowCount());
    }

    @Test
    void findsAClientsAppointmentsAndGoesToItsDay() throws Exception {
        String day = monday(20);
        book(day, "15:00:00", 1, 1);
        onScreen(() -> {
            JTextField search = field("searchField");
            search.setText("whit");
            search.postActionEvent();
        });
        JTable found = ((AppointmentSearchListPanel) ((JScrollPane) field("detailScrollPane")).getViewport().getView()).getTable();
        // At least one, since other tests in the class also book Carol.
        assertTrue(found.getRowCount() >= 1);
        onScreen(() -> {
            found.setRowSelectionInterval(found.getRowCount() - 1, found.getRowCount() - 1);
            ((javax.swing.JMenuItem) field("viewMI")).doClick();
        });
        // Viewing a found appointment moves the window to its day and selects its cell.
        assertEquals(day, field("currentDate"));
        assertEquals("Carol White", grid().getValueAt(grid().getSelectedRow(), grid().getSelectedColumn()));
    }

    @Test
    void anEditRunningIntoTheNextAppointmentIsRefused() throws Exception {
        String day = monday(30);
        book(day, "14:00:00", 0, 1);
        book(day, "14:30:00", 1, 1);
        select("14:00:00");
        press("editButton");
        // Cleared once the edit is open, so only the save's message is checked.
        dialogs.clear();
        // 60 minutes from 14:00 would run into Carol's booking at 14:30.
        onScreen(() -> ((AppointmentDetailsPanel) field("appointmentDetailsPanel")).appointmentDurationSelector.setSelectedItem(60));
        press("saveButton");
        assertTrue(String.join("|", dialogs).contains("is not free"), dialogs.toString());
        // The refused save left Bob's stored duration at 30.
        assertEquals(30, only(day, bob).getAppointmentDuration());
        press("cancelButton");
    }

    @Test
    void entriesOffTheSlotsFillEverySlotTheyCover() throws Exception {
        String day = monday(40);
        String closed = monday(41);
        int anna = new Practitioner(practitioner).getPractitionerNumber();
        // 45 minutes, and 30 minutes from 11:15, on the grid of 30-minute slots from 09:00, as
        // booked under other slot settings; and an all-day holiday, which starts at midnight.
        for (Object[] entry : new Object[][] {{day, "10:00:00", 45, bob}, {day, "11:15:00", 30, bob}, {closed, "00:00:00", 1440, 0}}) {
            Appointment a = new Appointment();
            a.setAppointmentStartDate((String) entry[0]);
            a.setAppointmentStartTime((String) entry[1]);
            a.setAppointmentDuration((Integer) entry[2]);
            a.setClientNumber((Integer) entry[3]);
            // A client number of 0 marks the holiday row: no practitioner, type Holiday.
            a.setPractitionerNumber((Integer) entry[3] == 0 ? 0 : anna);
            a.setAppointmentType((Integer) entry[3] == 0 ? Appointment.AppointmentType.Holiday : Appointment.AppointmentType.Appointment);
            a.insert();
        }
        showDay(day);
        // Row 0, 09:00, is empty.
        assertEquals("", grid().getValueAt(0, 1));
        // 10:00 for 45 minutes ends 10:45, filling rows 2 and 3 (10:00, 10:30); 11:15 for 30
        // minutes ends 11:45, touching rows 4 and 5 (11:00, 11:30).
        assertEquals("Bob Brown", grid().getValueAt(3, 1));
        assertEquals("Bob Brown", grid().getValueAt(4, 1));
        assertEquals("Bob Brown", grid().getValueAt(5, 1));

        showDay(closed);
        dialogs.clear();
        select("11:00:00");
        press("addButton");
        // The all-day holiday closes the whole day to booking.
        assertTrue(String.join("|", dialogs).contains("not available"), dialogs.toString());
    }

    @Test
    void aYearlyHolidayClosesItsDayInTheYearsAfter() throws Exception {
        String day = monday(44);
        // The holiday begins two years earlier on the same month and day, so only its yearly
        // repeat can close the day shown.
        LocalDate first = LocalDate.parse(day).minusYears(2);
        Appointment holiday = new Appointment();
        holiday.setAppointmentType(Appointment.AppointmentType.Holiday);
        holiday.setAppointmentStartDate(first.toString());
        holiday.setAppointmentStartTime("00:00:00");
        holiday.setAppointmentDuration(1440);
        holiday.setAppointmentRecurrence(Appointment.RecurrenceType.Year);
        holiday.setRecurrenceFrequency(1);
        holiday.setRecurrenceMonth(first.getMonthValue());
        holiday.setRecurrenceDay(first.getDayOfMonth());
        holiday.insert();
        showDay(day);
        dialogs.clear();
        select("11:00:00");
        press("addButton");
        assertTrue(String.join("|", dialogs).contains("not available"), dialogs.toString());
    }

    @Test
    void aUserWithoutTheAppointmentsPrivilegeSeesNotAuthorised() throws Exception {
        // The first User built creates the users table holding only the administrator.
        new User();
        onScreen(() -> {
            // Sign-on is switched on with a name no user has, so the new window opens refused.
            AppointmentSystemGUI.exitGUI();
            TherapistPro4.signOnRequired = true;
            TherapistPro4.signedOnUserName = "Nobody Here";
            try {
                assertEquals("NaturalTherapist/Pro - Not Authorised", AppointmentSystemGUI.getInstance().getTitle());
            } finally {
                AppointmentSystemGUI.exitGUI();
                TherapistPro4.signOnRequired = false;
                gui = AppointmentSystemGUI.getInstance();
            }
        });
    }
}
