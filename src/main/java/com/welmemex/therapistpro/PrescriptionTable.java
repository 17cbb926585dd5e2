/*
 * Fills a Swing JTable with one-line rows that show a prescription. The full layout has a practice
 * and client header with an optional logo, one or more wrapped rows per item and per stock
 * sub-item, and a practitioner, signature and notes footer; the items-only layout has just the
 * item rows. Each constructor stores the table and prescription and calls createTable, which
 * installs the private table model, hides two of its three columns and runs populateTable to emit
 * rows through addTextRow. While rows are emitted, currentRowType and the current item fields
 * decide which object goes into each row's hidden object column. The public methods later read
 * that column to report row types and find and select rows, and they add, insert, update or remove
 * rows, with insertRow tracking where new rows go.
 */
package com.welmemex.therapistpro;

import com.welmemex.therapistpro.PrescriptionsGUI.RowType;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class PrescriptionTable {
    private TableColumn itemCol;
    private TableColumn detailCol;
    public TableColumn objectCol;      // this can hold an item object
    public Font textFont;
    /**
     * Counts rows added through addTextRow, addRow and insertRow, less those removed through
     * removeRow.
     */
    private int rowcount = 0;
    private int insertRow = 0;
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    private JTable prescriptionTable;
    private final Prescription currentPrescription;
    /**
     * Set by prescriptionItems and prescriptionSubItems before their rows are emitted; addTextRow
     * stores whichever one matches currentRowType in the new row's object column.
     */
    private PrescriptionItem currentPrescriptionItem;
    private PrescriptionStockItem currentPrescriptionSubItem;
    private Client currentClient;
    private final String[] columnNames = {"Item", "Detail", "Object"};
    private boolean itemsOnly = false;
    private boolean forPrint = false ;
    /**
     * Chooses the object that addTextRow stores: Item and SubItem store the current item or
     * sub-item, and every other value, Header, Footer and Unknown included, stores the
     * prescription.
     */
    private RowType currentRowType = RowType.Unknown;
    private int fontSize = 12;
    /**
     * Pixel width that item, sub-item and notes text is wrapped to, less a small margin; the array
     * is final, but createTable sets its one element to 410 for print.
     */
    private final int[] widths = {820};
    /**
     * Widths of the five cells in each two-sided header row; createTable swaps in narrower values
     * for print.
     */
    private int[] headerWidths = {10, 380, 40, 150, 170};
    private FontMetrics fontMetrics;
    /**
     * Scratch buffer shared by every method that wraps text; each one fills it with
     * StringFunctions.formatLines and then emits one row per element.
     */
    private String[] textLines = {};
    private int rowHeight = 20;

    /**
     * With only set to true, just the item and sub-item rows are emitted, with no header,
     * separators or footer.
     */
    public PrescriptionTable(JTable table, Prescription prescription, boolean only) {
        Log.logDebug("PrescriptionTable.constructor - itemsOnly=" +only);
        itemsOnly = only;
        prescriptionTable = table;
        currentPrescription = prescription;
        prescriptionTable = createTable();
    }
    /**
     * Builds the full on-screen layout with header, items and footer.
     */
    public PrescriptionTable(JTable table, Prescription prescription) {
        Log.logDebug("PrescriptionTable.constructor");
        prescriptionTable = table;
        currentPrescription = prescription;
        prescriptionTable = createTable();
    }

    /**
     * Sets forPrint before createTable runs, because createTable reads it to pick the print font,
     * widths and row height; itemsOnly keeps its default of false here, so the full layout is
     * built.
     */
    public PrescriptionTable(JTable table, Prescription prescription, boolean only, boolean print) {
        Log.logDebug("PrescriptionTable.constructor");
        forPrint = print;
        prescriptionTable = table;
        currentPrescription = prescription;
        prescriptionTable = createTable();
    }


    /**
     * Must run after prescriptionTable and currentPrescription are set, because it measures fonts
     * on the table and fills it straight away. The model keeps all three columns, and removing the
     * item and object columns from the column model only hides them from view. So the model
     * indexes taken from these TableColumn objects stay valid for reading and writing the hidden
     * values.
     */
    private JTable createTable() {
        Log.logDebug("PrescriptionTable.createTable");
        // Print uses an 11 point Arial font, 18 pixel rows and narrower widths. The metrics of the
        // chosen font are what formatLines wraps against, so they must be set before
        // populateTable.
        if (forPrint) {
            fontSize = 11;
            widths[0] = 410;
            headerWidths = new int[] {0, 160, 10, 140, 100};
            rowHeight = 18;
            textFont = new Font("Arial", Font.PLAIN, fontSize);
            fontMetrics = prescriptionTable.getFontMetrics(textFont);
            prescriptionTable.setFont(textFont);
        }else{
            fontMetrics = prescriptionTable.getFontMetrics(prescriptionTable.getFont());
            fontSize = prescriptionTable.getFont().getSize();
        }
        // Setting a new model each time drops any rows the table held before.
        prescriptionTable.setModel(new PrescriptionTableModel());
        prescriptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int i = 0;
        itemCol = prescriptionTable.getColumnModel().getColumn(i++);
        detailCol = prescriptionTable.getColumnModel().getColumn(i++);
        objectCol = prescriptionTable.getColumnModel().getColumn(i++);
        detailCol.setPreferredWidth(930);
        // A print table is never laid out on screen, so it is given its print width here.
        if (forPrint) detailCol.setWidth(widths[0]);
        prescriptionTable.removeColumn(itemCol);
         prescriptionTable.removeColumn(objectCol);
        LabelRenderer cellRenderer = new LabelRenderer();

        if (itemsOnly) cellRenderer.setToolTipText("Right click to add/edit/delete prescription items");

        detailCol.setCellRenderer(cellRenderer);
        prescriptionTable.setTableHeader(null);
        prescriptionTable.setShowHorizontalLines(false);
        prescriptionTable.setShowHorizontalLines(false);
        prescriptionTable.setRowHeight(rowHeight);
        prescriptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        populateTable();
        return prescriptionTable;
    }


    /**
     * Emits rows in a fixed order; the separators around the items appear only in the full layout.
     * The client is looked up by the prescription's client number before any row is added.
     */
    private void populateTable() {
        Log.debug("PrescriptionTable.populateTable");
        currentClient = new Client(currentPrescription.getClientNumber());
        if (itemsOnly) {
            prescriptionItems();
        } else {
            prescriptionHeader();
            separator();
            prescriptionItems();
            separator();
            prescriptionFooter();
            // Row 0 is the practice block holding the logo and the 24 point name, so it gets 100
            // pixels while every other row keeps rowHeight.
            prescriptionTable.setRowHeight(0,100);
       }
        // Starts at the row count after filling. Each insertRow call raises it by one, removeRow
        // lowers it for a row above it, and getInsertRow reports it.
        insertRow = prescriptionTable.getRowCount();
    }

    /**
     * Scans the hidden object column of every row and keeps the PrescriptionItem objects in row
     * order. Every wrapped line of an item, its notes lines included, stores the same item object,
     * so an item that takes three rows appears three times in the list. Sub-item, header and
     * separator rows are skipped.
     */
    public List<PrescriptionItem> getPrescriptionItems() {
        Log.debug("PrescriptionTable.getPrescriptionItems");

        List<PrescriptionItem> prescriptionItemList = new ArrayList<>();

        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        for (int row = 0; row < prescriptionTable.getRowCount(); row++) {
            Object object = tm.getValueAt(row, objectCol.getModelIndex());
            if (object instanceof PrescriptionItem) {
                prescriptionItemList.add((PrescriptionItem) object);
            }
        }
        return prescriptionItemList;
    }


    /**
     * Builds the practice block as one HTML label, then adds a separator, then two-sided header
     * rows: client name with the prescription number, postal street with the date, the remaining
     * address lines, and a blank row. Website, email, phone and ABN are added only when they are
     * not empty.
     */
    private void prescriptionHeader() {
        Log.debug("PrescriptionTable.prescriptionHeader");
        currentRowType = RowType.Header;
        String text = "";
        text = "<html>" + Settings.getPracticeName() + "<br>";
        text = text + "<center><font size='-2'>" + Settings.getPracticeAddress() + "<br>";
        if (Settings.getPracticeWebsite().isEmpty() == false)
            text = text + Settings.getPracticeWebsite() + "<br>";
        if (Settings.getPracticeEmail().isEmpty() == false)
            text = text + Settings.getPracticeEmail() + "<br>";
        if (Settings.getPracticePhone().isEmpty() == false)
            text = text + Settings.getPracticePhone() + "<br>";
        if (Settings.getPracticeABN().isEmpty() == false)
            text = text + "ABN " + Settings.getPracticeABN() + "<br>";
        text = text + "</font></center></html>";
        Image logoImage = null;
        // With no logo stored the header row is text only.
        if (Settings.getPracticeLogo() != null) {
        logoImage = new ImageIcon(Settings.getPracticeLogo()).getImage();
        int imageWidth = logoImage.getWidth(prescriptionTable);
        int imageHeight = logoImage.getHeight(prescriptionTable);
        int scaleWidth, scaleHeight;
        // Scales the logo by its longer side. A landscape 300 by 200 image becomes 150 wide and
        // 150*200/300+1 = 101 high; a portrait or square 200 by 400 image becomes 100 high and
        // 100*200/400+1 = 51 wide. Integer division truncates, and the +1 keeps the short side at
        // least one pixel.
        if (imageWidth > imageHeight) {
            scaleWidth = 150;
            scaleHeight = (scaleWidth * imageHeight) / imageWidth + 1;
        } else {
            scaleHeight = 100;
            scaleWidth = (scaleHeight * imageWidth) / imageHeight + 1;
        }
        logoImage = logoImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);
        }
        // This is the only call that passes its own size and an image; the scaled logo becomes the
        // label's icon beside the centered practice text.
        addTextRow(text, JLabel.CENTER, "Arial", 24, Font.PLAIN, logoImage);
        separator();
        Client client = new Client(currentPrescription.getClientNumber());
        String text1 =  "";
        String text2 =  "";
        String text3 =  "";
        String text4 =  "";

        text2 = client.getName();
        text3 = Settings.getPrescriptionCustomText() + " No:";
        text4 = currentPrescription.getPrescriptionNumberFormatted();
        prescriptionHeaderRow(text1, text2, text3, text4);

        text4 = "";
        text3 = "";
        text2 = "";
        text1 = "";

        text2 = client.getStreet1Postal();
        text3 = " Date:";
        text4 = currentPrescription.getDatePrescribedFormatted();
        prescriptionHeaderRow(text1, text2, text3, text4);
        // A postal address longer than 20 characters selects the postal street 2, city, state and
        // postcode; otherwise the residential ones are used. Each part gets its own row, and empty
        // parts are skipped.
        if (client.getPostalAddress().length() > 20) {
            if (!client.getStreet2Postal().isEmpty()) prescriptionHeaderRow("", client.getStreet2Postal());
            if (!client.getCityPostal().isEmpty()) prescriptionHeaderRow("", client.getCityPostal());
            if (!client.getStatePostal().isEmpty()) prescriptionHeaderRow("", client.getStatePostal());
            if (!client.getPostcodePostal().isEmpty()) prescriptionHeaderRow("", client.getPostcodePostal());
        } else {
            if (!client.getStreet2().isEmpty()) prescriptionHeaderRow("", client.getStreet2());
            if (!client.getCity().isEmpty()) prescriptionHeaderRow("", client.getCity());
            if (!client.getState().isEmpty()) prescriptionHeaderRow("", client.getState());
            if (!client.getPostcode().isEmpty()) prescriptionHeaderRow("", client.getPostcode());
        }
        // Blank header row that leaves space before the following separator.
        prescriptionHeaderRow("", "");


    }

    /**
     * Emits a horizontal rule row sized to the table's current pixel width. Because it sets
     * currentRowType to Unknown, the row stores the prescription, and getRowType reports it as
     * Header.
     */
    private void separator() {
        Log.debug("PrescriptionTable.separator");
        currentRowType = RowType.Unknown;
        int separatorWidth = prescriptionTable.getWidth();
        addTextRow("<html><hr size='-5' noshade width='" + separatorWidth + "' ></html>", JLabel.CENTER);

    }

    /**
     * Two-cell form: label and value on the left, with the right-hand cells left empty.
     */
    private void prescriptionHeaderRow(String text, String value) {
        prescriptionHeaderRow(text, value, "", "");
    }

    /**
     * Every argument is trimmed, so none may be null.
     */
    private void prescriptionHeaderRow(String text1, String value1, String text2, String value2) {
        Log.debug("PrescriptionTable-prescriptionHeaderRow");
        // Cell widths add up to 10+380+40+150+170 = 750 px, in print to 410 px. A bold label and
        // value sit on the left, then a gap, then a bold label and value aligned right.
        String rowText = "<html><table><tr>"
                + "<td width='" + headerWidths[0] + "' align ='left'><strong>" + text1.trim() + "</strong></td>"
                + "<td width='" + headerWidths[1] + "'  align ='left'>" + value1.trim() + "</td>"
                + "<td width='" + headerWidths[2] + "'>&nbsp </td>"
                + "<td width='" + headerWidths[3] + "' align ='right'><strong>" + text2.trim() + "</strong></td>"
                + "<td width='" + headerWidths[4] + "' align ='right'>" + value2.trim() + "</td>"
                + "</tr></table></html>";
        addTextRow(rowText, JLabel.LEFT);
    }

    /**
     * For each item, emits its item rows followed by its sub-item rows. A null list returns with
     * no rows at all, while an empty list still gets the trailing blank row. That blank row is
     * typed Unknown, so it holds the prescription rather than the last sub-item.
     */
    private void prescriptionItems() {
        Log.debug("PrescriptionTable-prescriptionItems");
        List<PrescriptionItem> prescriptionItems = currentPrescription.getPrescriptionItems();
        if (prescriptionItems == null) {
            return;
        }
        for (PrescriptionItem prescriptionItem : prescriptionItems) {
            currentPrescriptionItem = prescriptionItem;
            prescriptionItemRow();
            prescriptionSubItems();
        }
        currentRowType = RowType.Unknown;
        addTextRow("");
    }

    /**
     * Sets SubItem before the loop, and prescriptionSubItemRow sets it again for each sub-item, so
     * each emitted row stores its own sub-item. A null sub-item list adds nothing.
     */
    private void prescriptionSubItems() {
        Log.debug("PrescriptionTable.prescriptionSubItems");
        currentRowType = RowType.SubItem;
        List<PrescriptionStockItem> prescriptionSubItems = currentPrescriptionItem.getPrescriptionSubItems();
        if (prescriptionSubItems == null) return;
        for (PrescriptionStockItem prescriptionSubItem : prescriptionSubItems) {
            currentPrescriptionSubItem = prescriptionSubItem;
            prescriptionSubItemRow();
        }
    }

    /**
     * Wraps the practitioner and practice names to 150 pixels, or 120 in print, so they fit the
     * right-aligned two-cell rows. It then adds the signature and date lines, a separator, a Notes
     * heading and the wrapped notes. Every footer row stores the prescription, since Footer falls
     * to the default case in addTextRow.
     */
    private void prescriptionFooter() {
        Log.debug("PrescriptionTable.prescriptionFooter");
        currentRowType = RowType.Footer;
        int signatureWidth = 150;
        if (forPrint) signatureWidth = 120;
        textLines = StringFunctions.formatLines(currentPrescription.getPrescribedBy(), signatureWidth, fontMetrics);
        String practitioner = "Practitioner";
        for (String textLine : textLines) {
            addTextRow("<html><table><tr><td width='120'><strong>" + practitioner + "</strong></td><td width='" + signatureWidth + "'>" + textLine + "</html>", JLabel.RIGHT);
            // After the first wrapped line the label becomes a non-breaking space, so continuation
            // lines keep the label cell but show no label. With two lines, the rows read
            // Practitioner plus line one, then blank plus line two.
            practitioner = "&nbsp";
        }
        textLines = StringFunctions.formatLines(currentPrescription.getPrescribedByPractice(),signatureWidth,fontMetrics);
        String from = "From";
        for (String textLine : textLines) {
            addTextRow("<html><table><tr><td width='120'><strong>" + from + "</strong></td><td width='" + signatureWidth + "'>" + textLine + "</html>", JLabel.RIGHT);
            from = "&nbsp";
        }

        textLines = StringFunctions.formatLines(currentPrescription.getPrescribedByPractice(),signatureWidth,fontMetrics);
        addTextRow("<html><table><tr><td width='120'><strong>Signed</strong></td><td width='" + signatureWidth + "'>_________________</td></tr></table></html>", JLabel.RIGHT);
        addTextRow("<html><table><tr><td width='120'><strong>Date</strong></td><td width='" + signatureWidth + "'>_________________</td></tr></table></html>", JLabel.RIGHT);
        separator();
        addTextRow("<html><strong>Notes</strong></html>", JLabel.CENTER);
        String text = currentPrescription.getNotes().trim();
        // Notes wrap to widths[0]-10, which is 810 pixels on screen and 400 in print.
        textLines = StringFunctions.formatLines(text, widths[0] - 10,fontMetrics);
        for (String textLine : textLines) {
            addTextRow("<html>" + textLine + "</html>", JLabel.LEFT);
        }

    }

    /**
     * Joins the non-empty description in bold, the dose after Take, the frequency and the
     * duration, each followed by a space, then wraps the text and emits one row per line. Example:
     * description Tonic, dose 2, frequency daily and an empty duration give <strong>Tonic</strong>
     * Take 2 daily. The item notes follow as extra wrapped rows, and every row stores the current
     * item through the Item row type.
     */
    private void prescriptionItemRow() {
        Log.debug("PrescriptionTable.prescriptionItemRow");
        currentRowType = RowType.Item;

        String text = "";
        if (currentPrescriptionItem.getDescription().trim().isEmpty() == false)
            text = text + "<strong>" + currentPrescriptionItem.getDescription() + "</strong> ";
        if (currentPrescriptionItem.getDose().trim().isEmpty() == false)
            text = text + "Take " + currentPrescriptionItem.getDose() + " ";
        if (currentPrescriptionItem.getFrequency().trim().isEmpty() == false)
            text = text + currentPrescriptionItem.getFrequency() + " ";
        if (currentPrescriptionItem.getDuration().trim().isEmpty() == false)
            text = text + currentPrescriptionItem.getDuration() + " ";
        textLines = StringFunctions.formatLines(text, widths[0] - 10,fontMetrics);

        for (String textLine : textLines) {
            addTextRow("<html>" + textLine + "</html>", JLabel.LEFT);
        }
        // Notes are checked with isEmpty without trimming, so notes made only of spaces still
        // produce a row.
        if (!currentPrescriptionItem.getNotes().isEmpty()) {
            text = (currentPrescriptionItem.getNotes());
            textLines = StringFunctions.formatLines(text, widths[0] - 10,fontMetrics);
            for (String textLine : textLines) {
                addTextRow("<html>" + textLine + "</html>", JLabel.LEFT);
            }
        }
    }

    /**
     * Builds one line from the sub-item's non-empty fields in a fixed order and indents each
     * wrapped line by four non-breaking spaces. The text wraps 4 pixels narrower than item text to
     * leave room for that indent.
     */
    private void prescriptionSubItemRow() {
        Log.debug("PrescriptionTable.prescriptionSubItemRow");
        String text = "";
        currentRowType = RowType.SubItem;
        if (currentPrescriptionSubItem.getName().trim().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getName().trim() + " ";
        if (currentPrescriptionSubItem.getDescription().trim().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getDescription().trim() + " ";
        if (currentPrescriptionSubItem.getType().trim().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getType().trim() + " ";
        if (currentPrescriptionSubItem.getConcentration().trim().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getConcentration().trim() + " ";
        // Amount and unit are shown together only for a positive amount; a zero or negative amount
        // drops both.
        if (currentPrescriptionSubItem.getAmount() > 0) {
            text = text + currentPrescriptionSubItem.getAmount() + " ";
            text = text + currentPrescriptionSubItem.getUnit().trim() + " ";
        }
        if (currentPrescriptionSubItem.getDose().isEmpty() == false)
            text = text + "Take " + currentPrescriptionSubItem.getDose() + " ";
        if (currentPrescriptionSubItem.getFrequency().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getFrequency() + " ";
        if (currentPrescriptionSubItem.getDuration().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getDuration() + " ";
        if (currentPrescriptionSubItem.isDispensed())
            text = text + " - Dispensed on " + currentPrescriptionSubItem.getDispensedDateFormatted();
        if (currentPrescriptionSubItem.getNotes().trim().isEmpty() == false)
            text = text + currentPrescriptionSubItem.getNotes().trim() + " ";
        textLines = StringFunctions.formatLines(text, widths[0] - 14,fontMetrics);
        for (String textLine : textLines) {
            addTextRow("<html>&nbsp;&nbsp;&nbsp;&nbsp;" + textLine + "</html>", JLabel.LEFT);
        }
    }

    /**
     * Creates a new JLabel for each row, top-aligned so that multi-line HTML starts at the top of
     * the cell, and appends a model row. It fills all three model columns: 0 in the item column,
     * the label in the detail column, and in the object column the object chosen by
     * currentRowType. The font is derived at fontSize from textFont in print, and from the label's
     * default font otherwise.
     */
    private void addTextRow(String text, int alignment, String font, int fontSize, int fontStyle, Image image) {
        Log.debug("PrescriptionTable.addTextRow");
        JLabel label = new JLabel();
        label.setHorizontalAlignment(alignment);
        label.setVerticalTextPosition(SwingConstants.TOP);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setFont((forPrint ? textFont : label.getFont()).deriveFont((float) fontSize));

        if (image != null) {
            label.setIcon(new ImageIcon(image));
        }else {
            label.setIcon(null);
        }

        label.setText(text);
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        int newrow = tm.addRow();
        Log.debug("PrescriptionTable.addTextRow(" + newrow + ")=" + text +
                ",row type=" + currentRowType);
        // Generated rows always hold 0 here, so setSelectedPrescriptionItem and
        // setSelectedPrescriptionSubItem can match them only for item number 0.
        tm.setValueAt(0, newrow, itemCol.getModelIndex());
        tm.setValueAt(label, newrow, detailCol.getModelIndex());
        switch (currentRowType)
        {
            case Item -> tm.setValueAt(currentPrescriptionItem, newrow, objectCol.getModelIndex());
            case SubItem -> tm.setValueAt(currentPrescriptionSubItem, newrow, objectCol.getModelIndex());
            default -> tm.setValueAt(currentPrescription, newrow, objectCol.getModelIndex());
        }

        rowcount++;
    }
    private void addTextRow(String text, int alignment) {
        addTextRow(text,alignment,"Arial",fontSize, Font.PLAIN, null);
    }
   private void addTextRow(String text) {
        addTextRow(text,JLabel.LEFT,"Arial",fontSize, Font.PLAIN, null);
    }


    /**
     * Returns c repeated n times; a zero or negative n gives an empty string.
     */
    private String repeat(char c, int n) {
        StringBuilder mystringbuf = new StringBuilder();
        for (int i = 0; i < n; i++) {
            mystringbuf.append(c);
        }
        return mystringbuf.toString();
    }


    /**
     * Appends a row at the end from a three-element array in item, detail, object order; insertRow
     * is left unchanged.
     */
    public void addRow(Object[] rowData) {
        Log.debug("PrescriptionTable.addRow");
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        int newrow = tm.addRow();
        tm.setValueAt(rowData[0], newrow, itemCol.getModelIndex());
        tm.setValueAt(rowData[1], newrow, detailCol.getModelIndex());
        tm.setValueAt(rowData[2], newrow, objectCol.getModelIndex());
        rowcount++;
    }

    /**
     * The row must be between 0 and the row count; the row already at that index and every row
     * below it shift down by one. rowData must hold at least three values in item, detail, object
     * order.
     */
    public void insertRow(int row, Object[] rowData) {
        Log.debug("PrescriptionTable.insertRow(" + row + ")");
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        tm.insertRow(row);
        tm.setValueAt(rowData[0], row, itemCol.getModelIndex());
        tm.setValueAt(rowData[1], row, detailCol.getModelIndex());
        tm.setValueAt(rowData[2], row, objectCol.getModelIndex());
        insertRow++;
        rowcount++;
    }

    /**
     * The row must exist. A row removed before the insert position moves it up one.
     */
    public void removeRow(int row) {
        Log.debug("PrescriptionTable.removeRow(" + row + ")");
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        tm.removeRow(row);
        if (row < insertRow) insertRow--;
        rowcount--;
    }

    /**
     * Overwrites the three model values of an existing row in place; the row count and insertRow
     * are unchanged.
     */
    public void updateRow(int row, Object[] rowData) {
        Log.debug("PrescriptionTable.updateRow(" + row + ")");
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        tm.setValueAt(rowData[0], row, itemCol.getModelIndex());
        tm.setValueAt(rowData[1], row, detailCol.getModelIndex());
        tm.setValueAt(rowData[2], row, objectCol.getModelIndex());
    }

    public int getInsertRow() {
        Log.debug("PrescriptionTable.getInsertRow(" + insertRow + ")");
        return insertRow;
    }


    /**
     * Finds the first row whose object column holds this very object, compared by reference with
     * == rather than equals, and selects that one row. The previous selection is cleared first;
     * with no match, selectedRow stays -1 and is passed to the selection model as it is.
     */
    public void setSelectedItem(Object itemObject) {
        Log.debug("PrescriptionTable.setSelectedItem");
        prescriptionTable.getSelectionModel().clearSelection();
        int selectedRow = -1;
        int objectColumn = objectCol.getModelIndex();
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        Object itemValue;
        for (int row = 0; row < prescriptionTable.getRowCount() && selectedRow == -1; row++) {
            itemValue = tm.getValueAt(row, objectColumn);
            if (itemValue == itemObject) {
                selectedRow = row;
                Log.debug("PrescriptionTable-setSelectedItem..object found..row =" + row);
            }
        }
        prescriptionTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Looks for the first Item row whose item column parses to itemNumber. Each row's item column
     * must print as an integer, because it is parsed before the row type is checked, and a
     * non-numeric value throws NumberFormatException. Unlike setSelectedItem, this does not clear
     * the old selection first.
     */
    public void setSelectedPrescriptionItem(int itemNumber) {
        Log.debug("PrescriptionTable.setSelectedPrescriptionItem");

        int selectedRow = -1;
        int itemColumn = itemCol.getModelIndex();
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        int itemValue;
        for (int row = 0; row < prescriptionTable.getRowCount() && selectedRow == -1; row++) {
            itemValue = Integer.parseInt(tm.getValueAt(row, itemColumn).toString());
            if (getRowType(row) == RowType.Item && itemValue == itemNumber) {
                selectedRow = row;
            }
        }
        prescriptionTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Same search as setSelectedPrescriptionItem, but it matches SubItem rows.
     */
    public void setSelectedPrescriptionSubItem(int itemNumber) {
        Log.debug("PrescriptionTable.setSelectedPrescriptionItem");

        int selectedRow = -1;
        int itemColumn = itemCol.getModelIndex();
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        int itemValue;
        for (int row = 0; row < prescriptionTable.getRowCount() && selectedRow == -1; row++) {
            itemValue = Integer.parseInt(tm.getValueAt(row, itemColumn).toString());
            if (getRowType(row) == RowType.SubItem && itemValue == itemNumber) {
                selectedRow = row;
            }
        }
        prescriptionTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * With nothing selected, getSelectedRow gives -1, which getRowType reports as Unknown.
     */
    public RowType getSelectedRowType() {
        return getRowType(prescriptionTable.getSelectedRow());
    }

    /**
     * Derives the type from the class of the object-column value: Prescription gives Header,
     * PrescriptionItem gives Item and PrescriptionStockItem gives SubItem. Separator, blank and
     * footer rows also store the prescription, so they report Header too. A row outside 0 to the
     * row count minus one, or one holding any other object, gives Unknown.
     */
    public RowType getRowType(int rowNumber) {
        Log.debug("PrescriptionTable.getRowType row=" + rowNumber);
        RowType type = RowType.Unknown;
        PrescriptionTableModel tm = (PrescriptionTableModel) prescriptionTable.getModel();
        if (rowNumber >= 0 && rowNumber < tm.getRowCount()) {
            int objectColumnModelIndex = objectCol.getModelIndex();
            Object object = tm.getValueAt(rowNumber, objectColumnModelIndex);
            if (object instanceof Prescription) {
                type = RowType.Header;
            }
            if (object instanceof PrescriptionItem) {
                type = RowType.Item;
            }
            if (object instanceof PrescriptionStockItem) {
                type = RowType.SubItem;
            }
        }
        Log.debug("PrescriptionTable.getRowType row=" + rowNumber + ",type=" + type);
        return type;
    }


    /**
     * Table model backed by a two-dimensional array, with one inner array per row and one entry
     * per name in columnNames. The user can never edit a cell. Its addRow, insertRow, removeRow
     * and setValueAt each fire the matching table event.
     */
    private class PrescriptionTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        Object[][] rowData = new Object[0][columnNames.length];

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
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rowData.length;
        }

        // resets the table model to the given number of empty rows
        private void setRowCount(int newRowCount) {
            // A negative count leaves the rows as they are; zero or more replaces every row with
            // that many rows of nulls.
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }

        }

        // adds rows to the table model
        private int addRow() {
            // Copies the row references into an array one longer, so each append costs time in
            // proportion to the row count; it returns the new last index.
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            fireTableRowsInserted(rowData.length - 1, rowData.length - 1);
            return rowData.length - 1;
        }

        // inserts a single row into the table model at the specified row
        private void insertRow(int row) {
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            // Copies the rows before row unchanged and the rows from row onward one place later,
            // leaving a null-filled new row at row. Example: with 3 rows and row 1, old rows 0, 1
            // and 2 end up at 0, 2 and 3.
            System.arraycopy(rowData, 0, newData, 0, row);
            System.arraycopy(rowData, row, newData, row + 1, rowData.length - row);
            rowData = newData;
            fireTableRowsInserted(row, row);
        }

        // deletes a single row at the specified row
        private void removeRow(int row) {
            int rows = rowData.length;
            // j counts the rows after the removed one; they move up by one, and then the array is
            // cut to rows-1. Example: with 5 rows, removing row 1 gives j=3, and rows 2 to 4 move
            // to 1 to 3. Removing the last row gives j=0, so only the cut happens.
            int j = rows - row - 1;
            if (j > 0) {
                System.arraycopy(rowData, row + 1, rowData, row, j);
            }
            rowData = Arrays.copyOf(rowData, rows - 1);
            fireTableRowsDeleted(row, row);
        }

        // deletes a row based on a delete ID at the first column of the row from the table model
        private void deleteRow(int ID) {
            // Copies every row whose first column does not parse to ID into an array one row
            // shorter. Every first column must parse as an int, and exactly one row may match:
            // with no match the copy overruns the new array and throws, and each extra match
            // leaves a trailing row of nulls.
            int oldRowCount = 0;
            int newRowCount = 0;
            Object[][] oldData = rowData;
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];
            while (oldRowCount < oldData.length) {
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != ID) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
                oldRowCount++;
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // An empty model answers every cell with a placeholder string instead of indexing into
            // the empty array.
            if (getRowCount() == 0)
                return "empty table";

            return rowData[row][col];
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            // The value is stored before the event fires. An IndexOutOfBoundsException raised
            // while listeners handle the update is caught and ignored, so the write still stands.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }
}
