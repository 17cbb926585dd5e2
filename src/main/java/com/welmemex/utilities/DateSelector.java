package com.welmemex.utilities;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A date with buttons for the previous and next day. Clicking the date opens a month calendar
 * in a dialog over the parent window. Every change of date is passed to the
 * DateSelectorListeners.
 */
public class DateSelector extends JPanel {

    private static final Locale LOCALE = new Locale("en", "AU");
    private final List<DateSelectorListener> listeners = new ArrayList<DateSelectorListener>();
    private final Calendar date = Calendar.getInstance();
    private final JButton display = new JButton();
    private int dateFormat = DateFormat.MEDIUM; // a java.text.DateFormat style
    private Frame parent;
    private boolean displayCleared = false;

    public DateSelector() {
        super(new BorderLayout());
        JButton previous = new JButton("<");
        previous.setMargin(new Insets(0, 2, 0, 2));
        previous.setToolTipText("Previous day");
        previous.addActionListener(e -> moveDays(-1));
        JButton next = new JButton(">");
        next.setMargin(new Insets(0, 2, 0, 2));
        next.setToolTipText("Next day");
        next.addActionListener(e -> moveDays(1));
        display.setMargin(new Insets(0, 2, 0, 2));
        display.setFont(display.getFont().deriveFont(Font.PLAIN));
        display.setToolTipText("Pick a date");
        display.addActionListener(e -> pickDate());
        add(previous, BorderLayout.WEST);
        add(display, BorderLayout.CENTER);
        add(next, BorderLayout.EAST);
        showDate();
    }

    public void addDateSelectorListener(DateSelectorListener listener) {
        listeners.add(listener);
    }

    /**
     * The window that owns the calendar dialog.
     */
    public void setParent(Frame parent) {
        this.parent = parent;
    }

    /**
     * Blanks the date text until the user next picks or steps to a date.
     */
    public void clearDateDisplayText() {
        Log.debug("DateSelector.clearDateDisplayText");
        displayCleared = true;
        display.setText("");
    }

    /**
     * The java.text.DateFormat style (FULL, LONG, MEDIUM or SHORT) of the date text.
     */
    public void setDateFormat(int dateFormat) {
        Log.debug("DateSelector.setDateFormat");
        this.dateFormat = dateFormat;
        showDate();
    }

    public void setDate(Date newDate) {
        Log.debug("DateSelector.setDate");
        date.setTime(newDate);
        dateChanged();
    }

    /**
     * The day of the month.
     */
    public int getDay() {
        return date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the day of the month, keeping the month and year.
     */
    public void setDay(int day) {
        Log.debug("DateSelector.setDay");
        date.set(Calendar.DAY_OF_MONTH, day);
        dateChanged();
    }

    /**
     * The date as full text (DateFunctions format 4), e.g. "Thursday, 7 March 2024".
     */
    public String getFullDate() {
        return DateFunctions.convertDate(DateFunctions.date2String(date.getTime()), 5, 4);
    }

    /**
     * The date as medium text (DateFunctions format 2).
     */
    public String getMediumDate() {
        return DateFunctions.convertDate(DateFunctions.date2String(date.getTime()), 5, 2);
    }

    private void moveDays(int days) {
        displayCleared = false;
        date.add(Calendar.DAY_OF_MONTH, days);
        dateChanged();
    }

    private void pickDate() {
        Log.debug("DateSelector.pickDate");
        final JDialog dialog = new JDialog(parent, "Select Date", true);
        dialog.add(new JCalendarButton.MonthPanel(date.getTime(), picked -> {
            dialog.dispose();
            displayCleared = false;
            setDate(picked);
        }));
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    private void showDate() {
        if (!displayCleared) {
            display.setText(DateFormat.getDateInstance(dateFormat, LOCALE).format(date.getTime()));
        }
    }

    private void dateChanged() {
        showDate();
        DateSelectorEvent event = new DateSelectorEvent(this);
        for (DateSelectorListener listener : new ArrayList<DateSelectorListener>(listeners)) {
            listener.dateSelectionOccurred(event);
        }
    }
}
