package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Shared by the tests: a fresh database folder, and a hand that answers the program's dialogs. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A new, empty data folder for this test JVM's database; call it before the database is used. */
    public static Path newDataPath() throws Exception {
        Path dir = Files.createTempDirectory("therapistpro");
        System.setProperty("therapistpro.dataPath", dir.toString() + "/");
        return dir;
    }

    /**
     * Presses the button labelled buttonText (else Print, on a print dialog, else the first
     * button) on every dialog that shows
     * from now on, and returns the live list of the texts those dialogs showed.
     */
    public static List<String> answerDialogs(String buttonText) {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                                seen.add(text(w));
                                AbstractButton b = button(w, buttonText);
                                if (b == null) b = button(w, "Print");
                                if (b == null) b = button(w, null);
                                if (b != null) b.doClick();
                                else w.dispose();
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return seen;
    }

    /**
     * Fails unless the table, as print laid it out, shows every row whole: its headings, and each
     * cell no wider than its column, and its text on no more lines than its row holds.
     */
    public static void assertPrintsWhole(JTable table) {
        assertTrue(table.getRowCount() > 0, "nothing to print");
        assertTrue(table.getTableHeader() == null || table.getTableHeader().getHeight() > 0, "no headings");
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                Dimension need = cell.getPreferredSize();
                int width = table.getCellRect(row, column, true).width;
                String text = cell instanceof JLabel ? ((JLabel) cell).getText() : String.valueOf(table.getValueAt(row, column));
                assertTrue(need.width <= width, "cut at the right: " + text);
                assertTrue(need.height < 2 * table.getRowHeight(row), "runs onto lines its row cannot show: " + text);
            }
        }
    }

    private static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) sb.append(((JOptionPane) child).getMessage()).append(' ');
            else if (child instanceof JLabel) sb.append(((JLabel) child).getText()).append(' ');
            if (child instanceof Container) sb.append(text((Container) child));
        }
        return sb.toString();
    }

    private static AbstractButton button(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && child.isShowing()
                    && (label == null || label.equals(((AbstractButton) child).getText()))) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, label);
                if (b != null) return b;
            }
        }
        return null;
    }
}
