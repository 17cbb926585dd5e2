/*
 * Renders table cells with a single JLabel, itself, reused for every cell. Selected or focused
 * cells take the table's selection colours and focus border; other cells are white, or, when
 * alternateBackground is on, alternately white and light grey by row. A JLabel value has its text,
 * alignment, text positions, font and icon copied, and any other value is shown through toString,
 * left-aligned with no icon.
 */
package com.welmemex.therapistpro;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class LabelRenderer extends JLabel implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to striping, so odd rows are grey unless this is turned off.
     */
    private boolean alternateBackground = true;
    public void setAlternateBackground(boolean value) {
        this.alternateBackground = value;
    }
    /**
     * Because one label draws every cell, any property set for one cell carries over to the next
     * unless it is set again, which is why the icon is cleared in both branches. value must be
     * non-null because getClass is called on it.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected || hasFocus) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        else {
            setForeground(table.getForeground());
            if (alternateBackground) {
                // Row 0 is white and row 1 is grey (240, 240, 240), alternating down the table.
                if (row%2 == 0)
                    setBackground(java.awt.Color.white);
                else
                    setBackground(new java.awt.Color(240,240,240));
            } else
                setBackground(java.awt.Color.white);
            setBorder(BorderFactory.createEmptyBorder());  // ie NO BORDER
        }
        setFont(table.getFont());
        // This is an exact class test, so a subclass of JLabel takes the toString branch instead.
        if (value.getClass()== JLabel.class) {
            // Opacity is set in both branches, so the shared component always paints its
            // background.
            setOpaque(true);
            JLabel tmp = (JLabel)value;
            setText(tmp.getText());
            setHorizontalAlignment(tmp.getHorizontalAlignment());
            setHorizontalTextPosition(tmp.getHorizontalTextPosition());
            setVerticalAlignment(tmp.getVerticalAlignment());
            setVerticalTextPosition(tmp.getVerticalTextPosition());
            if (isSelected || hasFocus) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            }
            else {
                setForeground(table.getForeground());
                if (alternateBackground) {
                    if (row%2 == 0)
                        setBackground(java.awt.Color.white);
                    else
                        setBackground(new java.awt.Color(240,240,240));
                } else
                    setBackground(java.awt.Color.white);
                setBorder(BorderFactory.createEmptyBorder());
            }
            // The value label's font replaces the table font set earlier.
            setFont(tmp.getFont());
            if (tmp.getIcon()!=null) {
                setIcon(tmp.getIcon());
            } else {
                setIcon(null);
            }
        }  else {
            setOpaque(true);
            setText(value.toString());
            setHorizontalAlignment(SwingConstants.LEFT);
            setIcon(null);
        }
        return this;
    }
}
