package com.welmemex.therapistpro;

import java.awt.Component;
import java.awt.Container;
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
