/*
 * Drives the herbs window through its visible controls on the Swing event thread, then checks the
 * database through Herb and its list classes. The helpers find controls by walking the showing
 * component tree of the open HerbsGUI frame: all collects components of a type, button finds one
 * by its text, and type, select and click act on them. Each test opens the window itself, and
 * close shuts it and turns sign-on off again. herb inserts a herb with one common name and one
 * action straight into the database as a test's starting data.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The herb jobs through the window as the program opens it, then the rules they rest on. */
class HerbsGUITest {

    /**
     * Dialog texts collected by TestSupport.answerDialogs, which answers every question the window
     * asks with Yes.
     */
    private static List<String> dialogs;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.newDataPath();
        dialogs = TestSupport.answerDialogs("Yes");
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(HerbsGUI::exitGUI);
        // One test turns sign-on on; resetting it here keeps the later tests from being checked
        // for a privilege.
        TherapistPro4.signOnRequired = false;
    }

    @Test
    void addsHerbWithCommonNamesActionsAndIndications() throws Exception {
        open();
        click("Add");
        // The first showing details panel, which after Add is the form being filled in.
        HerbDetailsPanel panel = all(HerbDetailsPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            panel.scientificName.setText("Symphytum officinale");
            panel.commonNames.setText("Comfrey, Knitbone");
            panel.actions.setText("Vulnerary, Demulcent");
            panel.indications.setText("Bruises");
        });
        click("Save");

        Herb herb = new Herb();
        herb.fetchByName("Symphytum officinale");
        int number = herb.getHerbNumber();
        assertTrue(number > 0);
        // The comma-separated field is expected as one name per row; the names come back in no set
        // order, so they are sorted first.
        assertEquals(List.of("Comfrey", "Knitbone"), sorted(herb.getCommonNames()));
        // Unlike the common names, the action list is expected to be in alphabetical order
        // already.
        assertArrayEquals(new String[] {"Demulcent", "Vulnerary"}, new HerbActionList(number).getList());
        assertArrayEquals(new String[] {"Bruises"}, new HerbIndicationList(number).getList());
        assertEquals("NaturalTherapist/Pro - Herb Details", window().getTitle());
    }

    @Test
    void findsHerbsByEitherNameAndByFilter() throws Exception {
        int yarrow = herb("Achillea millefolium", "Yarrow", "Astringent");
        int chamomile = herb("Matricaria recutita", "Chamomile", "Carminative");
        open();
        // With the first selector left as it is, Matr matches the scientific name Matricaria
        // recutita.
        type("Matr");
        assertEquals(chamomile, selectedHerb());

        // The first combo box picks which name is searched and the second filters by action, as
        // the selections below use them.
        List<JComboBox> selectors = all(JComboBox.class);
        SwingUtilities.invokeAndWait(() -> selectors.get(0).setSelectedItem("Common Name"));
        type("Yarr");
        assertEquals(yarrow, selectedHerb());

        SwingUtilities.invokeAndWait(() -> selectors.get(1).setSelectedItem("Carminative"));
        JTable table = all(JTable.class).get(0);
        assertEquals(1, table.getRowCount());
        // Column 0 of the model holds the herb number.
        assertEquals(chamomile, table.getModel().getValueAt(0, 0));
    }

    @Test
    void searchScrollsTheFoundHerbIntoView() throws Exception {
        int last = 0;
        // Eight herbs, Zea a to Zea h; last ends up holding the number of Zea h.
        for (char c = 'a'; c <= 'h'; c++) last = herb("Zea " + c, "Maize " + c, "Nutritive");
        open();
        type("Zea h");
        JTable table = all(JTable.class).get(0);
        assertEquals(last, selectedHerb());
        // The selected row's cell rectangle must overlap the visible part of the table, which
        // holds only if the table scrolled to that row.
        assertTrue(table.getVisibleRect().intersects(table.getCellRect(table.getSelectedRow(), 0, true)));
    }

    @Test
    void herbDetailsOpenAtTheStartOfTheFirstNotes() throws Exception {
        int number = herb("Thymus vulgaris", "Thyme", "Antiseptic");
        Herb herb = new Herb(number);
        // 200 lines of notes; once Edit opens the form, the caret must still be at position 0.
        herb.setNotes1("Line\n".repeat(200));
        herb.update();
        open();
        select(number);
        click("Edit");
        assertEquals(0, all(HerbDetailsPanel.class).get(0).notes1.getCaretPosition());
    }

    @Test
    void editsHerbAndReplacesItsCommonNames() throws Exception {
        int number = herb("Calendula officinalis", "Marigold", "Vulnerary");
        open();
        select(number);
        click("Edit");
        HerbDetailsPanel panel = all(HerbDetailsPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            panel.briefDescription.setText("Bright orange flowers");
            panel.commonNames.setText("Pot Marigold");
        });
        click("Save");

        Herb herb = new Herb(number);
        assertEquals("Bright orange flowers", herb.getBriefDescription());
        assertEquals(List.of("Pot Marigold"), sorted(herb.getCommonNames()));

        // A change too long for its column is not saved, and the form stays open to put it right.
        click("Edit");
        HerbDetailsPanel again = all(HerbDetailsPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> again.chemistry.setText("x".repeat(32001)));
        // The failure on the event thread surfaces from invokeAndWait as
        // InvocationTargetException; the Save button still showing means the form stayed open.
        assertThrows(InvocationTargetException.class, () -> click("Save"));
        assertTrue(button("Save") != null);
        // Nothing was saved: chemistry is still empty in the database, and Cancel sets the field
        // back to that empty value.
        assertEquals("", new Herb(number).getChemistry());
        click("Cancel");
        assertEquals("", again.chemistry.getText());
    }

    @Test
    void deletesHerbWithItsCommonNamesActionsAndIndications() throws Exception {
        int number = herb("Urtica dioica", "Nettle", "Diuretic");
        HerbIndication indication = new HerbIndication();
        indication.setHerbNumber(number);
        indication.setIndication("Eczema");
        indication.insert();
        open();
        select(number);
        click("Delete");

        // A deleted herb reads back with an empty scientific name, and its common name, action and
        // indication rows are gone too.
        assertEquals("", new Herb(number).getScientificName());
        assertEquals(0, new HerbCommonNameList(number).getCount());
        assertEquals(0, new HerbActionList(number).getRowCount());
        assertEquals(0, new HerbIndicationList(number).getRowCount());
    }

    @Test
    void emptyScientificNameIsRefusedByThePanel() throws Exception {
        int before = Herb.maxHerbNumber();
        open();
        click("Add");
        // Cleared after Add so that only the dialogs raised by Save are checked.
        dialogs.clear();
        click("Save");

        assertTrue(dialogs.toString().contains("is required"), dialogs.toString());
        // The highest herb number is unchanged, which shows that no row was inserted.
        assertEquals(before, Herb.maxHerbNumber());
        assertTrue(button("Save") != null);
    }

    @Test
    void onlyUsersWithTheHerbsPrivilegeSeeTheHerbs() throws Exception {
        new User(); // a new database gets its USERS table, with only the administrator
        // With sign-on on and an unknown user name, the window opens but shows no Add button.
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Nobody Known";
        open();
        assertEquals("NaturalTherapist/Pro - Not Authorised", window().getTitle());
        assertNull(button("Add"));

        SwingUtilities.invokeAndWait(HerbsGUI::exitGUI);
        // Signed on as the administrator, the only user a new USERS table has, the user gets the
        // herb list.
        TherapistPro4.signedOnUserName = "System Administrator";
        open();
        assertEquals("NaturalTherapist/Pro - Herbs", window().getTitle());
    }

    private static int herb(String scientificName, String commonName, String action) {
        Herb herb = new Herb();
        herb.setScientificName(scientificName);
        // insert returns the new herb number, and the common name and action rows are tied to it.
        int number = herb.insert();
        HerbCommonName name = new HerbCommonName();
        name.setHerbNumber(number);
        name.setCommonName(commonName);
        name.insert();
        HerbAction herbAction = new HerbAction();
        herbAction.setHerbNumber(number);
        herbAction.setAction(action);
        herbAction.insert();
        return number;
    }

    private static List<String> sorted(String[] values) {
        List<String> list = new ArrayList<>(Arrays.asList(values));
        // Null means natural order; the copy leaves the array passed in untouched.
        list.sort(null);
        return list;
    }

    private static void open() throws Exception {
        SwingUtilities.invokeAndWait(HerbsGUI::Herbs);
    }

    private static Frame window() {
        // getFrames can still list frames that were closed, so only a showing HerbsGUI counts; the
        // result is null when none is showing.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof HerbsGUI && frame.isShowing()) return frame;
        }
        return null;
    }

    /** Types into the search field of the filter bar, the field beside the "Search" label. */
    private static void type(String text) throws Exception {
        // get() throws if no Search label is showing.
        JLabel label = all(JLabel.class).stream().filter(l -> "Search".equals(l.getText())).findFirst().get();
        // The text field that shares the label's parent is taken as the search field.
        JTextField field = find(label.getParent(), JTextField.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            // A key release follows setText, as typing would produce; its key and char are fixed
            // whatever the text is.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
    }

    private static int selectedHerb() {
        JTable table = all(JTable.class).get(0);
        // The selected view row is mapped to a model row because sorting can reorder the view.
        return (Integer) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
    }

    private static void select(int number) throws Exception {
        JTable table = all(JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Every row is checked and the matching one selected; if no row matches, the selection
            // is left as it was.
            for (int row = 0; row < table.getRowCount(); row++) {
                // equals(number) boxes the int to an Integer, the type held in the model column.
                if (table.getModel().getValueAt(table.convertRowIndexToModel(row), 0).equals(number)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    private static AbstractButton button(String text) {
        // Returns null when no showing button has this text, which the tests use to check that a
        // button is absent.
        return all(AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
    }

    private static void click(String text) throws Exception {
        AbstractButton button = button(text);
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** The showing components of a type in the window, in tree order. */
    private static <T> List<T> all(Class<T> type) {
        return find(window(), type, new ArrayList<>());
    }

    private static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            // Depth first: a match is added before its own children are searched, so the list
            // comes out in tree order.
            if (type.isInstance(child) && child.isShowing()) found.add(type.cast(child));
            if (child instanceof Container) find((Container) child, type, found);
        }
        return found;
    }
}
