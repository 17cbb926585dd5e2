/*
 * Draws each table column header with one reused, opaque, centred label. On every call it copies
 * the header's foreground, background and font and the look and feel's header cell border, so
 * headers follow the table and the current look and feel.
 */
package com.welmemex.therapistpro;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer showing the header text centred, in the header's colours and font.
 */
public class TableCellHeaderRenderer extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public TableCellHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Opaque so the label fills its bounds with the header background copied below; a
        // non-opaque label would let whatever lies behind it show through.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JTableHeader header = table.getTableHeader();
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText(value == null ? "" : value.toString());
        return this;
    }
}
