/*
 * Fills a caller-supplied JTable with one row per herb in a HerbList and keeps a hidden
 * herb-number column for lookups. Creation installs a private array-backed model with four
 * columns, hides the ID column from the view, sets renderers and widths, attaches a row sorter and
 * then fills the rows. Each row loads a Herb by number and stores HTML-formatted JLabels for the
 * name and description, plus a label holding the scaled photo. The other public methods work
 * through the sorter on that model: they select and scroll to a row by name or herb number, read
 * the selected herb number, or remove a herb's row.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class HerbListTable {

    private TableColumn idCol;
    private TableColumn nameCol;
    private TableColumn descriptionCol;
    private TableColumn photoCol;
    private JTable herbTable;
    private final HerbList herbList;
    /**
     * Shared by every instance. Each table creation replaces it with that table's font, and labels
     * built afterwards use it.
     */
    public static Font textFont = new Font("Arial", Font.PLAIN, 12);
    /**
     * buildRow compares this with "Scientific Name", ignoring case. The default value takes the
     * other branch, which shows the list's name followed by the herb's scientific name in italics.
     */
    private String nameOrder = "scientificName";
    private final Integer photoWidth = 150;

    /**
     * The table field is set before createHerbListTable runs, because that method configures the
     * same table and then returns it.
     */
    public HerbListTable(JTable table, HerbList list) {
        Log.logDebug("HerbListTable.constructor");
        this.herbTable = table;
        this.herbList = list;
        this.herbTable = createHerbListTable();
    }

    public HerbListTable(JTable table, HerbList list, String order) {
        Log.logDebug("HerbListTable.constructor");
        this.nameOrder = order;
        this.herbTable = table;
        this.herbList = list;
        this.herbTable = createHerbListTable();
    }

    private JTable createHerbListTable() {
        Log.logDebug("HerbListTable.createHerbListTable");

        textFont = this.herbTable.getFont();
        // Create model (data)
        this.herbTable.setModel(new HerbListTableModel());

        // Seting the appropriate selection mode for the table.
        this.herbTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Configure Column Widths and other column requirements
        int i = 0;
        // Columns are captured in model order before the ID column is removed. Removal only hides
        // it from the view, so its model index still reaches the herb numbers.
        this.idCol = this.herbTable.getColumnModel().getColumn(i++);
        this.nameCol = this.herbTable.getColumnModel().getColumn(i++);
        this.descriptionCol = this.herbTable.getColumnModel().getColumn(i++);
        this.photoCol = this.herbTable.getColumnModel().getColumn(i++);
        this.herbTable.removeColumn(this.idCol);
        this.nameCol.setPreferredWidth(50);
        this.nameCol.setCellRenderer(new LabelRenderer());
        this.descriptionCol.setPreferredWidth(400);
        this.descriptionCol.setCellRenderer(new LabelRenderer());
        this.photoCol.setPreferredWidth(this.photoWidth);
        this.photoCol.setCellRenderer(new LabelRenderer());
        // Caps the photo column at the width that buildRow scales images to.
        this.photoCol.setMaxWidth(this.photoWidth);

        // The sorter wraps the model, so once rows are sorted, view row indexes differ from model
        // indexes; the methods below convert between them.
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(this.herbTable.getModel());
        this.herbTable.setRowSorter(sorter);
        for (int j = 0; j < herbTable.getColumnModel().getColumnCount(); j++) {
            sorter.setSortable(j, true);
        }

        populateTable();

        return this.herbTable;
    }

    /**
     * Replaces every row: setRowCount allocates a fresh grid, then each herb is read by advancing
     * the list's cursor. The list must therefore sit before its first row, as fetch leaves it.
     * Each row loads its own Herb by number.
     */
    public void populateTable() {
        Log.logDebug("HerbListTable.populateTable - row count=" + this.herbList.getCount());
        // Populate rows for table (display data)
        HerbListTableModel TM = (HerbListTableModel) this.herbTable.getModel();
        TM.setRowCount(this.herbList.getCount());
        TM.fireTableDataChanged();
        int row = 0;
        for (int i = 0; i < this.herbList.getCount(); i++) {
            int ID = this.herbList.getNext();
            Herb herb = new Herb(ID);
            buildRow(row++, herb, this.herbList.getCurrentName());
        }
        this.herbTable.updateUI();
    }

    public void updateHerbScroll(String name) {
        Log.logDebug("HerbListTable.updateHerbScroll name=" + name);
        String compareName;
        int row = 0;
        boolean noMatch = true;
        // Sorts ascending on the name column, then selects the first row in sorted order whose cell
        // text is greater than or equal to the given name, ignoring case.
        DefaultRowSorter sorter = ((DefaultRowSorter) this.herbTable.getRowSorter());
        ArrayList<RowSorter.SortKey> sortKeys = new ArrayList();
        sortKeys.add(new RowSorter.SortKey(this.nameCol.getModelIndex(), SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();
        // Force the selection in the herbTable
        HerbListTableModel tm = (HerbListTableModel) this.herbTable.getModel();
        ListSelectionModel lsm = this.herbTable.getSelectionModel();
        int visibleRow;
        while (row < tm.getRowCount() & noMatch) {
            visibleRow = row;
            // Name cells hold JLabels with HTML text, and stripping the tags leaves plain text to
            // compare. For example, text starting "<html><i>Achillea</i>" compares as "Achillea…",
            // which is not less than "ach" ignoring case, so that row is chosen.
            compareName = ((JLabel) tm.getValueAt(this.herbTable.convertRowIndexToModel(row), this.nameCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
            if (compareName.compareToIgnoreCase(name.trim()) >= 0) {
                this.herbTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
                noMatch = false;
            } else {
                row++;
            }
        }

        // With no match, row equals the row count and is passed unchanged, and positionHerbScroll
        // turns it into a pixel offset past the last row. Otherwise the view row is converted to
        // the model index that positionHerbScroll expects.
        positionHerbScroll(noMatch ? row : this.herbTable.convertRowIndexToModel(row));
    }

    /**
     * Same search as updateHerbScroll, but it keeps the last model row examined. With no match,
     * that is the model index of the last sorted row; with an empty table it stays 0.
     */
    public void updateHerbScrollCommonName(String name) {
        Log.logDebug("HerbListTable.updateHerbScrollCommonName name=" + name);
        String compareName;
        int row = 0;
        boolean noMatch = true;
        DefaultRowSorter sorter = ((DefaultRowSorter) this.herbTable.getRowSorter());
        ArrayList<RowSorter.SortKey> sortKeys = new ArrayList();
        sortKeys.add(new RowSorter.SortKey(this.nameCol.getModelIndex(), SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();
        HerbListTableModel tm = (HerbListTableModel) this.herbTable.getModel();
        int modelRow = 0;
        while (row < tm.getRowCount() & noMatch) {
            modelRow = this.herbTable.convertRowIndexToModel(row);
            compareName = ((JLabel) tm.getValueAt(modelRow, this.nameCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
            Log.logDebug("HerbListTable.updateHerbScrollCommonName comparing with " + compareName);
            if (compareName.compareToIgnoreCase(name.trim()) >= 0) {
                this.herbTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            } else {
                row++;
            }
        }

        positionHerbScroll(modelRow);
    }

    /**
     * Finds the row whose hidden ID cell, compared as trimmed text, equals the given number, in
     * the current view order without re-sorting. With no match, it scrolls to the last model row
     * examined.
     */
    public void updateHerbScrollID(Integer IDint) {
        Log.logDebug("HerbListTable.updateHerbScrollID ID=" + IDint);
        String ID = IDint.toString();
        String compareID;
        int row = 0;
        boolean noMatch = true;
        // Force the selection in the herbTable
        HerbListTableModel tm = (HerbListTableModel) this.herbTable.getModel();
        int modelRow = 0;
        while (row < tm.getRowCount() & noMatch) {
            modelRow = this.herbTable.convertRowIndexToModel(row);
            compareID = tm.getValueAt(modelRow, this.idCol.getModelIndex()).toString().trim();
            if (compareID.equalsIgnoreCase(ID.trim())) {
                this.herbTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            } else {
                row++;
            }
        }

        positionHerbScroll(modelRow);
    }

    /**
     * Takes a model row index. It copies the visible rectangle so that only y changes, then aligns
     * y with the row's top. An index beyond the table maps to row times row height, e.g. row 40 at
     * height 16 gives 640.
     */
    private void positionHerbScroll(int row) {
        Log.logDebug("HerbListTable.positionHerbScroll row=" + row);
        int rowHeight = this.herbTable.getRowHeight();
        Rectangle viewPosition = new Rectangle(this.herbTable.getVisibleRect());

        if (row < this.herbTable.getRowCount()) {
            int viewRow = this.herbTable.convertRowIndexToView(row);
            viewPosition.y = this.herbTable.getCellRect(viewRow, 0, true).y;
        } else {
            viewPosition.y = row * rowHeight;
        }
        this.herbTable.scrollRectToVisible(viewPosition);
        this.herbTable.updateUI();
    }

    /**
     * Returns the selected row's herb number as text, or null when nothing is selected; under
     * single selection, the minimum index is that row.
     */
    public String getHerbNumber() {
        Log.logDebug("HerbListTable.getHerbNumber");
        // Retrieve the number for the selected herb
        String id = null;
        ListSelectionModel lsm = this.herbTable.getSelectionModel();
        HerbListTableModel tableModel = (HerbListTableModel) this.herbTable.getModel();
        if (!lsm.isSelectionEmpty()) {
            // Row is selected
            int selectedRow = lsm.getMinSelectionIndex();
            int modelRow = this.herbTable.convertRowIndexToModel(selectedRow);
            id = tableModel.getValueAt(modelRow, this.idCol.getModelIndex()).toString();
        }
        return id;
    }

    public void delete(Herb herb) {
        Log.logDebug("HerbListTable.delete");
        HerbListTableModel TM = (HerbListTableModel) this.herbTable.getModel();
        // The model removes the row by its herb number. The deletion event then updates the sorter
        // and the table, and updateUI redraws.
        int modelRow = getHerbRow(herb.getHerbNumber());
        TM.deleteRow(herb.getHerbNumber());
        TM.fireTableRowsDeleted(modelRow, modelRow);
        this.herbTable.updateUI();
    }

    /**
     * Writes one model row: the herb number, a name label, a description label and a photo label,
     * then sets that row's height. row is a model index, filled in list order.
     */
    private void buildRow(int row, Herb herb, String herbName) {
        HerbListTableModel TM = (HerbListTableModel) this.herbTable.getModel();

        // Load Herb Number
        TM.setValueAt(herb.getHerbNumber(), row, this.idCol.getModelIndex());

        // HTML Format the name
        String nameText = "<html>";
        JLabel nameLabel = new JLabel();
        nameLabel.setFont(textFont);
        if (this.nameOrder.equalsIgnoreCase("Scientific Name")) {
            nameText = nameText + "<i>" + herbName.trim() + "</i><br><br><p>";
            // Common names are joined with commas and no spaces, e.g. "Yarrow,Milfoil".
            HerbCommonNameList list = new HerbCommonNameList(herb.getHerbNumber());
            for (int i = 0; i < list.getRowCount(); i++) {
                if (i > 0) {
                    nameText = nameText + ",";

                }
                nameText = nameText + list.getNextName().trim();
            }
        } else {
            nameText = nameText + herbName.trim() + "<br><br><p><i>";
            nameText = nameText + herb.getScientificName().trim();
        }
        nameText = nameText + "</i></p></html>";
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT); // set label  x-axis allignment to left of cell
        nameLabel.setVerticalAlignment(SwingConstants.TOP);
        nameLabel.setVerticalTextPosition(SwingConstants.TOP);
        nameLabel.setText(nameText);
        TM.setValueAt(nameLabel, row, this.nameCol.getModelIndex());

        // HTML Format the description
        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setFont(textFont);
        descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT); // set label  x-axis allignment to left of cell
        descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
        descriptionLabel.setVerticalTextPosition(SwingConstants.TOP);
        String description = "<html><p>";
        // Pairs of newlines are first reduced to single newlines, then each newline becomes a
        // sentence break, so "A\n\nB" becomes "A. B".
        description = description + herb.getDetailedDescription().replace("\n\n", "\n").replace("\n", ". ");
        description = description + "</p></html>";
        descriptionLabel.setText(description);
        TM.setValueAt(descriptionLabel, row, this.descriptionCol.getModelIndex());

        // Load Herb Photo
        JLabel photoLabel = new JLabel();
        Image herbImage = Settings.getDefaultImage();
        if (herb.getPhoto() != null) {
            herbImage = new ImageIcon(herb.getPhoto()).getImage();
        }
        // A height of -1 keeps the aspect ratio, so every photo is 150 pixels wide and as tall as
        // its proportions give.
        herbImage = herbImage.getScaledInstance(this.photoWidth, -1, Image.SCALE_SMOOTH);
        photoLabel.setIcon(new ImageIcon(herbImage));
        photoLabel.setDisabledIcon(new ImageIcon(herbImage));
        photoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        photoLabel.setForeground(Color.BLACK);
        photoLabel.setFont(textFont);
        TM.setValueAt(photoLabel, row, this.photoCol.getModelIndex());

        // Adjust the row height
        if (herbImage.getHeight(null) > descriptionLabel.getPreferredSize().getHeight()) {
            this.herbTable.setRowHeight(row, herbImage.getHeight(null));
        } else {
            this.herbTable.setRowHeight(row, (int) descriptionLabel.getPreferredSize().getHeight());
        }
    }

    /**
     * Linear search over model rows that parses each ID cell; returns -1 and logs when no row
     * holds that number.
     */
    private int getHerbRow(int ID) {
        HerbListTableModel TM = (HerbListTableModel) this.herbTable.getModel();
        int selectedRow = -1;
        String TableIDString;
        for (int row = 0; row < TM.getRowCount(); row++) {
            TableIDString = TM.getValueAt(row, this.idCol.getModelIndex()).toString();
            int TableID = Integer.parseInt(TableIDString);
            if (TableID == ID) {
                selectedRow = row;
                break;
            }
        }
        if (selectedRow == -1) {
            Log.logDebug("HerbListTable.getHerbRow-HerbId not found in HerbList");
        }
        return selectedRow;
    }

    /**
     * Read-only model over a plain Object grid. Column 0 holds herb numbers and the other columns
     * hold JLabels. Only setValueAt fires an event, so callers fire row and data events after
     * resizing the grid.
     */
    private class HerbListTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        final String[] columnNames = {"ID",
            "Name",
            "Description",
            "Photo"
        };

        Object[][] rowData = new Object[0][this.columnNames.length];

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public int getColumnCount() {
            return this.columnNames.length;
        }

        @Override
        public int getRowCount() {
            return this.rowData.length;

        }

        /**
         * Discards all existing rows; negative counts are ignored.
         */
        private void setRowCount(int newRowCount) {
            if (newRowCount > -1) {
                this.rowData = new Object[newRowCount][this.columnNames.length];
            }
        }

        /**
         * Grows the grid by one empty row at the end and returns its index, e.g. 5 for a table
         * that had 5 rows.
         */
        private int addRow() {

            Object[][] newData = new Object[this.rowData.length + 1][this.columnNames.length];

            System.arraycopy(rowData, 0, newData, 0, rowData.length);

            rowData = newData;

            return newData.length - 1;

        }

        /**
         * Copies every row whose column 0 differs from herbNumber into a grid one row shorter, so
         * it expects exactly one matching row.
         */
        private void deleteRow(int herbNumber) {
            Object[][] oldData = rowData;
            Object[][] newData = new Object[this.rowData.length - 1][this.columnNames.length];

            int newRowCount = 0;
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
                if (Integer.parseInt(this.rowData[oldRowCount][0].toString()) != herbNumber) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, this.columnNames.length);
                    newRowCount++;
                }
            }
            this.rowData = newData;

        }

        @Override
        public Object getValueAt(int row, int col) {
            // With no rows, it returns placeholder text rather than indexing the empty grid.
            if (getRowCount() == 0) {
                return "empty table";
            }

            return this.rowData[row][col];

        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            this.rowData[row][col] = value;
            // An IndexOutOfBoundsException thrown while listeners handle the update is discarded;
            // the value is already stored by then.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
            }
        }

    }
}
