package com.welmemex.utilities;

import java.awt.GraphicsEnvironment;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's log. Every line goes to standard output (errors to standard error) with a time
 * stamp. debug and logDebug write only while the debug flag is on; the start turns it on with the
 * system property therapistpro.debug=true. logInfo and logWarning carry texts written for the user,
 * so they are also shown in a message dialog.
 */
public class Log {

    private static boolean debug = Boolean.getBoolean("therapistpro.debug");

    public static boolean getDebug() {
        return debug;
    }

    public static void debug(String text) {
        if (debug) write("DEBUG", text);
    }

    public static void logDebug(String text) {
        debug(text);
    }

    public static void always(String text) {
        write("INFO", text);
    }

    public static void logAlways(String text) {
        always(text);
    }

    public static void error(String text) {
        write("ERROR", text);
    }

    public static void logError(String text) {
        error(text);
    }

    public static void logError(String text, Throwable t) {
        error(text + " " + t);
    }

    public static void logInfo(String text) {
        write("INFO", text);
        show(text, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void logWarning(String text) {
        write("WARNING", text);
        show(text, JOptionPane.WARNING_MESSAGE);
    }

    private static synchronized void write(String level, String text) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level + " " + text;
        if (level.equals("ERROR")) System.err.println(line);
        else System.out.println(line);
    }

    private static void show(String text, int type) {
        if (GraphicsEnvironment.isHeadless()) return;
        Runnable dialog = () -> JOptionPane.showMessageDialog(null, text, "Message", type);
        if (SwingUtilities.isEventDispatchThread()) dialog.run();
        else SwingUtilities.invokeLater(dialog);
    }
}
