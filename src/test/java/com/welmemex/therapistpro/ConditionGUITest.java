/*
 * Drives the Conditions window through its own controls, found by type and text rather than by
 * field name, and checks both the screen and the stored conditions. find() walks the component
 * tree of the showing ConditionGUI frame, collecting showing components in tree order, so the
 * first JComboBox and first JTable are those of the page on screen: the letter selector and its
 * list. Buttons are found by their text and clicked on the event thread, where an exception from a
 * save comes back as InvocationTargetException. Conditions are inserted directly into one data
 * directory shared by the class, and the window is closed after each test.
 */
package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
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

/** The condition jobs through the window as the program opens it, then the rules they rest on. */
class ConditionGUITest {

    private static List<String> dialogs;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.newDataPath();
        dialogs = TestSupport.answerDialogs("Yes");
    }

    @AfterEach
    void close() throws Exception {
        // Sign-on is reset after each test, as the privilege test turns it on.
        SwingUtilities.invokeAndWait(ConditionGUI::exitGUI);
        TherapistPro4.signOnRequired = false;
    }

    @Test
    void addsConditionAndShowsItOnItsPage() throws Exception {
        open();
        click("Add");
        ConditionDetailsPanel panel = all(ConditionDetailsPanel.class).get(0);
        // A name too long for its column is not saved, and the form stays open to put it right.
        SwingUtilities.invokeAndWait(() -> panel.name.setText("M".repeat(101)));
        // A 101-character name is refused: the save throws, and the Save button still showing
        // proves the form stayed open.
        assertThrows(InvocationTargetException.class, () -> click("Save"));
        assertNotNull(button("Save"));
        SwingUtilities.invokeAndWait(() -> {
            panel.name.setText("Migraine");
            panel.vitamins.setText("B2");
        });
        click("Save");

        Condition condition = new Condition("Migraine");
        assertTrue(condition.getConditionNumber() > 0);
        assertEquals("B2", condition.getVitamins());
        // After the save the window stays on the details page.
        assertEquals("NaturalTherapist/Pro - Condition Details", window().getTitle());
        click("Return");
        // Return goes back to the list on the condition's first letter, with it selected.
        assertEquals("M", all(JComboBox.class).get(0).getSelectedItem());
        assertEquals((int) condition.getConditionNumber(), selectedCondition());
    }

    @Test
    void findsConditionsOnTheirPageAndBySearch() throws Exception {
        condition("Acne");
        int asthma = condition("Asthma");
        int allergy = condition("allergy");
        int zinc = condition("Zinc deficiency");
        int fever = condition("3-day fever");
        open();
        JTable table = all(JTable.class).get(0);
        // Only the A page is listed at first: Acne, Asthma and allergy.
        assertEquals(3, table.getRowCount());

        // The search moves the selection to the matching condition.
        type("ast");
        assertEquals(asthma, selectedCondition());
        // A name in lower case is listed between Acne and Asthma, and the search finds it there.
        type("al");
        assertEquals(allergy, selectedCondition());
        // A match under another letter switches the page to that letter.
        type("zin");
        assertEquals("Z", all(JComboBox.class).get(0).getSelectedItem());
        assertEquals(zinc, selectedCondition());

        // A name that does not start with a letter, such as "3-day fever", is on the "?" page.
        SwingUtilities.invokeAndWait(() -> all(JComboBox.class).get(0).setSelectedItem("?"));
        table = all(JTable.class).get(0);
        assertEquals(1, table.getRowCount());
        // Column 0 of the model holds the condition number.
        assertEquals(fever, table.getModel().getValueAt(0, 0));
    }

    @Test
    void editsCondition() throws Exception {
        int number = condition("Eczema");
        open();
        SwingUtilities.invokeAndWait(() -> all(JComboBox.class).get(0).setSelectedItem("E"));
        select(number);
        click("Edit");
        ConditionDetailsPanel panel = all(ConditionDetailsPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> panel.minerals.setText("Zinc"));
        click("Save");

        assertEquals("Zinc", new Condition(number).getMinerals());

        click("Edit");
        // A name too long while editing is refused, and the stored name is kept.
        SwingUtilities.invokeAndWait(() -> panel.name.setText("E".repeat(101)));
        assertThrows(InvocationTargetException.class, () -> click("Save"));
        assertNotNull(button("Save"));
        assertEquals("Eczema", new Condition(number).getConditionName());
        // Cancel puts the stored name back in the form.
        click("Cancel");
        assertEquals("Eczema", panel.name.getText());
    }

    @Test
    void deletesCondition() throws Exception {
        int number = condition("Gout");
        open();
        SwingUtilities.invokeAndWait(() -> all(JComboBox.class).get(0).setSelectedItem("G"));
        select(number);
        click("Delete");

        assertFalse(Condition.exists(number));
        // Gout was the only G condition, so its page is now empty.
        assertEquals(0, all(JTable.class).get(0).getRowCount());
    }

    @Test
    void onlyUsersWithTheConditionsPrivilegeSeeTheConditions() throws Exception {
        new User(); // a new database gets its USERS table, with only the administrator
        TherapistPro4.signOnRequired = true;
        TherapistPro4.signedOnUserName = "Nobody Known";
        open();
        // An unknown name gets the refusal page, which has no Add button.
        assertEquals("NaturalTherapist/Pro - Not Authorised", window().getTitle());
        assertNull(button("Add"));

        SwingUtilities.invokeAndWait(ConditionGUI::exitGUI);
        // The administrator made with USERS has the privilege.
        TherapistPro4.signedOnUserName = "System Administrator";
        open();
        assertEquals("NaturalTherapist/Pro - Conditions", window().getTitle());
    }

    private static int condition(String name) {
        Condition condition = new Condition();
        condition.setConditionName(name);
        // insert gives back the new condition's number.
        return condition.insert();
    }

    private static void open() throws Exception {
        SwingUtilities.invokeAndWait(ConditionGUI::ConditionGUI);
    }

    private static Frame window() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ConditionGUI && frame.isShowing()) return frame;
        }
        // Null when no ConditionGUI frame is showing.
        return null;
    }

    /** Types into the search field of the filter bar, the field beside the "Search" label. */
    private static void type(String text) throws Exception {
        JLabel label = all(JLabel.class).stream().filter(l -> "Search".equals(l.getText())).findFirst().get();
        JTextField field = find(label.getParent(), JTextField.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            // setText sends no key event, so a key release is dispatched by hand as typing would.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
    }

    private static int selectedCondition() {
        JTable table = all(JTable.class).get(0);
        // The view row is converted to its model row, as the table may be sorted or filtered.
        return (Integer) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
    }

    private static void select(int number) throws Exception {
        JTable table = all(JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Each view row is converted before its number is read, so the selection lands on
                // the row the table shows.
                if (table.getModel().getValueAt(table.convertRowIndexToModel(row), 0).equals(number)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    private static AbstractButton button(String text) {
        // Null when no showing button has that text.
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
            // Hidden components are not collected, but every container is still descended into,
            // hidden or not.
            if (type.isInstance(child) && child.isShowing()) found.add(type.cast(child));
            if (child instanceof Container) find((Container) child, type, found);
        }
        return found;
    }
}
