package com.welmemex.utilities;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * A button that pops up a month calendar. Picking a day fires a PropertyChangeEvent named "date"
 * whose new value is the picked java.util.Date (at midnight).
 */
public class JCalendarButton extends JButton {

    private Date targetDate;

    public JCalendarButton() {
        super("...");
        setMargin(new Insets(1, 4, 1, 4));
        setToolTipText("Pick a date");
        addActionListener(e -> showCalendar());
    }

    /**
     * The date the calendar opens on; null opens on the current month.
     */
    public void setTargetDate(Date date) {
        Log.debug("JCalendarButton.setTargetDate");
        targetDate = date;
    }

    private void showCalendar() {
        Log.debug("JCalendarButton.showCalendar");
        final JPopupMenu popup = new JPopupMenu();
        popup.add(new MonthPanel(targetDate, date -> {
            popup.setVisible(false);
            targetDate = date;
            // No old value, so the event fires even when the same day is picked again.
            firePropertyChange("date", null, date);
        }));
        popup.show(this, 0, getHeight());
    }

    /**
     * A month of day buttons, Sunday first, with previous and next month buttons. Clicking a day
     * hands its date to the picker. Also used by DateSelector.
     */
    static class MonthPanel extends JPanel {

        private final Calendar month = Calendar.getInstance(); // first day of the month shown
        private final String selectedDay; // yyyy-MM-dd of the date to mark, or null
        private final Consumer<Date> picker;
        private final JLabel title = new JLabel("", SwingConstants.CENTER);
        private final JPanel days = new JPanel(new GridLayout(7, 7));

        MonthPanel(Date selected, Consumer<Date> picker) {
            super(new BorderLayout());
            this.picker = picker;
            selectedDay = selected == null ? null : DateFunctions.date2String(selected);
            if (selected != null) {
                month.setTime(selected);
            }
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.set(Calendar.HOUR_OF_DAY, 0);
            month.set(Calendar.MINUTE, 0);
            month.set(Calendar.SECOND, 0);
            month.set(Calendar.MILLISECOND, 0);

            JButton previous = new JButton("<");
            previous.setMargin(new Insets(0, 4, 0, 4));
            previous.addActionListener(e -> moveMonth(-1));
            JButton next = new JButton(">");
            next.setMargin(new Insets(0, 4, 0, 4));
            next.addActionListener(e -> moveMonth(1));
            JPanel top = new JPanel(new BorderLayout());
            top.add(previous, BorderLayout.WEST);
            top.add(title, BorderLayout.CENTER);
            top.add(next, BorderLayout.EAST);
            add(top, BorderLayout.NORTH);
            add(days, BorderLayout.CENTER);
            fill();
        }

        private void moveMonth(int months) {
            month.add(Calendar.MONTH, months);
            fill();
        }

        /**
         * Rebuilds the grid: a row of day names and always six rows of days, so the size stays
         * the same from month to month.
         */
        private void fill() {
            days.removeAll();
            title.setText(new SimpleDateFormat("MMMM yyyy", new Locale("en", "AU")).format(month.getTime()));
            for (String name : new String[] {"S", "M", "T", "W", "T", "F", "S"}) {
                days.add(new JLabel(name, SwingConstants.CENTER));
            }
            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar day = (Calendar) month.clone();
            for (int cell = 0; cell < 42; cell++) {
                int dayNumber = cell - blanks + 1;
                if (dayNumber < 1 || dayNumber > last) {
                    days.add(new JLabel());
                    continue;
                }
                day.set(Calendar.DAY_OF_MONTH, dayNumber);
                final Date date = day.getTime();
                JButton button = new JButton(String.valueOf(dayNumber));
                button.setMargin(new Insets(1, 1, 1, 1));
                // The marked day is bold, the others plain.
                boolean marked = DateFunctions.date2String(date).equals(selectedDay);
                button.setFont(button.getFont().deriveFont(marked ? Font.BOLD : Font.PLAIN));
                button.addActionListener(e -> picker.accept(date));
                days.add(button);
            }
            days.revalidate();
            days.repaint();
        }
    }
}
