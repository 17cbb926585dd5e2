package com.welmemex.therapistpro;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer for sortable tables. The text is centred, so HTML headers such as
 * "&lt;html&gt;Quantity&lt;br&gt;In Stock&lt;/html&gt;" show on two lines, and the column that the
 * table's RowSorter sorts first on shows the look and feel's ascending or descending arrow.
 */
public class HeaderRenderer extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public HeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JTableHeader header = table.getTableHeader();
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText(value == null ? "" : value.toString());
        setIcon(getSortIcon(table, column));
        return this;
    }

    /**
     * The arrow for the primary sort key when it is this column, otherwise null.
     */
    private Icon getSortIcon(JTable table, int column) {
        RowSorter<?> sorter = table.getRowSorter();
        if (sorter == null) {
            return null;
        }
        List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
        if (keys.isEmpty() || keys.get(0).getColumn() != table.convertColumnIndexToModel(column)) {
            return null;
        }
        SortOrder order = keys.get(0).getSortOrder();
        if (order == SortOrder.ASCENDING) {
            return UIManager.getIcon("Table.ascendingSortIcon");
        } else if (order == SortOrder.DESCENDING) {
            return UIManager.getIcon("Table.descendingSortIcon");
        }
        return null;
    }
}
