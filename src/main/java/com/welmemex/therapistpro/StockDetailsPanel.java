/*
 * A Swing panel that shows one StockItem for adding, editing or viewing. It recomputes the retail
 * price and the stock value as the user types, copies the fields back into the item and stores it,
 * and prints the item as a report. A caller passes the item and a mode to showPanel, which sets
 * each field's editability from the mode, fills the fields from the item and computes the in-stock
 * value. After validateInput checks name and brand, save writes the fields into the item, inserts
 * or updates it by mode, and drops the mode to View. printDetails reads the item itself rather
 * than the fields, and builds its rows through the detailLine helpers on a fresh ReportTable kept
 * in a field.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The panel lays itself out with GroupLayout around one inner stockDetailsPanel. That panel holds
 * stockItemInfoPanel, which in turn holds the nine bordered subpanels for info, on-hand stock,
 * pricing and the six long texts.
 */
public class StockDetailsPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the two-argument showPanel and reset to View by save. showPanel switches on it,
     * so it must be non-null before any showPanel call. save inserts only in Add and updates only
     * in Edit.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * Raised near the start of showPanel and lowered as its last step, so it is true only while
     * showPanel fills the selector and the fields.
     */
    private Boolean loadingSelectors = false;
    /**
     * True only while validateInput's error dialog is up. showMessageDialog is modal and returns
     * only after the user closes it, so the flag drops back to false right after.
     */
    private Boolean dialogOpen = false;
    /**
     * The item the fields mirror. showPanel reads from it and save writes the fields into it.
     * printDetails reads it directly, so edits still sitting only in the fields do not appear in
     * print.
     */
    private StockItem currentStockItem;
    /**
     * Reassigned for each text component in initComponents, so once the constructor returns it
     * refers only to the instance built for storageLocation.
     */
    private LGSCutPaste cutPasteMenu;

    private final Locale locale = Locale.getDefault();  // Get the default locale
    /**
     * This is evaluated when the panel is constructed. A default locale with no country gives the
     * unknown currency XXX.
     */
    private final Currency currency = java.text.NumberFormat.getCurrencyInstance(locale).getCurrency();  // Get the currency based on the default locale
    private final String currencySymbol = currency.getSymbol();  // Get the currency symbol based on the default locale
    /**
     * Both are replaced on every printDetails call. The detailLine and longDetailLine helpers
     * write to reportTable, so they rely on printDetails having built it first.
     */
    private PrintTable printJob;
    private ReportTable reportTable;


    /**
     * Creates new form StockDetailsPanel
     */
    public StockDetailsPanel() {
        // Only creates and lays out the components; no item is loaded yet. showPanel must run
        // before save or printDetails, because both use currentStockItem, which is still null
        // here.
        initComponents();
    }


    /**
     * Keeps the mode from an earlier call, so a two-argument showPanel must have set currentMode
     * first; otherwise the switch in showPanel() meets null and throws NullPointerException.
     * getName is called for the log line, so a null item fails at once.
     */
    public void showPanel(StockItem theStockItem) {

        Log.debug("StockDetailsPanel.showPanel(" + theStockItem.getName() + ")");
        currentStockItem = theStockItem;
        showPanel();
    }


    /**
     * Sets both the mode and the item before loading, so it is the call that can be made first on
     * a new panel.
     */
    public void showPanel(StockItem theStockItem, TherapistConstants.Mode inputMode) {
        Log.debug("StockDetailsPanel.showPanel(" + theStockItem.getName() + "," + inputMode + ")");
        currentMode = inputMode;
        currentStockItem = theStockItem;

        showPanel();
    }




    /**
     * Loads currentStockItem into the fields in a fixed order: labels and supplier choices first,
     * then editability by mode, then text, then the computed stock value, then caret and focus.
     * The stock value is computed from the field text, so it must come after the fields are
     * filled.
     */
    public void showPanel() {
        Log.debug("StockDetailsPanel.showPanel");

        // Replaces the fixed tax label text set in initComponents with the configured tax name.
        // For example, a tax name of GST shows "GST %".
        taxLabel.setText(Settings.getTaxName() + " %");

        stockDetailsPanel.setVisible(true);

        loadingSelectors = true;    // set while the panel is loading its selectors

        // populate the supplier selector
        SupplierList supplierList = new SupplierList();
        supplierList.setIncludeAllEntry(false);
        supplierList.populateSelector(supplierSelector);
        // Appends an empty entry after the suppliers. save trims the selected entry's text, so
        // choosing this one stores an empty supplier name on the item.
        supplierSelector.addItem("");


        // item number is read only
        itemNumber.setEditable(false);

        // A null set makes each text area inherit the traversal keys of its container. Plain Tab
        // and Shift+Tab then move focus out of the area instead of being typed into it. The same
        // is done for all six areas.
        description.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        description.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        supplierNotes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        supplierNotes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        notes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        notes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        warnings.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        warnings.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        storageRequirements.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        storageRequirements.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        storageLocation.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        storageLocation.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);


        // Add and Edit share one branch that unlocks every listed field, and View locks them.
        // itemNumber stays read-only in every mode. The supplier selector is switched with
        // setEnabled, because setEditable on a combo box would allow typed entries rather than
        // lock it. A mode value outside these three cases leaves editability as the last call set
        // it.
        switch (currentMode) {

            case Add:
            case Edit:
                brand.setEditable(true);
                name.setEditable(true);
                supplierSelector.setEnabled(true);
                productID.setEditable(true);
                type.setEditable(true);
                concentration.setEditable(true);
                batchNumber.setEditable(true);
                dose.setEditable(true);
                packageSize.setEditable(true);

                packageUnit.setEditable(true);
                quantityInStock.setEditable(true);
                inStockUnit.setEditable(true);
                inStockValue.setEditable(true);

                wholesalePrice.setEditable(true);
                markup.setEditable(true);
                tax.setEditable(true);
                retailPrice.setEditable(true);
                description.setEditable(true);
                supplierNotes.setEditable(true);
                notes.setEditable(true);
                warnings.setEditable(true);
                storageRequirements.setEditable(true);
                storageLocation.setEditable(true);

                break;

            case View:
                brand.setEditable(false);
                name.setEditable(false);
                supplierSelector.setEnabled(false);
                productID.setEditable(false);
                type.setEditable(false);
                concentration.setEditable(false);
                batchNumber.setEditable(false);
                dose.setEditable(false);

                packageSize.setEditable(false);
                packageUnit.setEditable(false);
                quantityInStock.setEditable(false);
                inStockUnit.setEditable(false);
                inStockValue.setEditable(false);

                wholesalePrice.setEditable(false);
                markup.setEditable(false);
                tax.setEditable(false);
                retailPrice.setEditable(false);

                description.setEditable(false);
                supplierNotes.setEditable(false);
                notes.setEditable(false);
                warnings.setEditable(false);
                storageRequirements.setEditable(false);
                storageLocation.setEditable(false);
                break;

        }   // end case


        // populate fields
        itemNumber.setText(Integer.valueOf(currentStockItem.getItemNumber()).toString());

        brand.setText(currentStockItem.getManufacturer());
        name.setText(currentStockItem.getName());
        // For a combo box that is not editable, a name not among its entries leaves the current
        // selection unchanged, so a supplier missing from the list is not shown.
        supplierSelector.setSelectedItem(currentStockItem.getSupplierName());
        productID.setText(currentStockItem.getProductID());
        type.setText(currentStockItem.getType());
        concentration.setText(currentStockItem.getConcentration());
        batchNumber.setText(currentStockItem.getBatchNumber());
        dose.setText(currentStockItem.getDose());

        // Double.toString always shows a decimal point, so a package size of 12 shows as "12.0",
        // and very large or very small values appear in E notation. save reads these fields back
        // with Double.parseDouble, which accepts both forms.
        packageSize.setText(Double.toString(currentStockItem.getPackageSize()));
        packageUnit.setText(currentStockItem.getPackageSizeUnit());
        quantityInStock.setText(Double.toString(currentStockItem.getQuantityInStock()));
        inStockUnit.setText(currentStockItem.getQuantityInStockUnit());

        // save parses both price fields back with new BigDecimal, so their text has to stay a
        // plain number without currency symbols or grouping separators.
        wholesalePrice.setText(currentStockItem.getPrice().toString());
        markup.setText(Double.toString(currentStockItem.getMarkup()));
        tax.setText(Double.toString(currentStockItem.getTax()));
        retailPrice.setText(currentStockItem.getRetailPrice().toString());

        description.setText(currentStockItem.getDescription());
        supplierNotes.setText(currentStockItem.getSuppliersNotes());
        notes.setText(currentStockItem.getNotes());
        warnings.setText(currentStockItem.getWarnings());
        storageRequirements.setText(currentStockItem.getStorageRequirements());
        storageLocation.setText(currentStockItem.getStorageLocation());

        // Only the stock value is recomputed on load. The retail price shown is the stored one,
        // and it changes only when a key is released in the wholesale, markup or tax field, or
        // when save finds it empty.
        calculateInStockValue();

        // position the cursor to start of each field so the beginning of the typed text is visible
        // if the text is too long to fit inside the field
        brand.setCaretPosition(0);
        name.setCaretPosition(0);
        productID.setCaretPosition(0);
        type.setCaretPosition(0);
        concentration.setCaretPosition(0);
        batchNumber.setCaretPosition(0);
        dose.setCaretPosition(0);

        packageSize.setCaretPosition(0);
        packageUnit.setCaretPosition(0);
        quantityInStock.setCaretPosition(0);
        inStockUnit.setCaretPosition(0);
        inStockValue.setCaretPosition(0);

        wholesalePrice.setCaretPosition(0);
        markup.setCaretPosition(0);
        tax.setCaretPosition(0);
        retailPrice.setCaretPosition(0);

        description.setCaretPosition(0);
        supplierNotes.setCaretPosition(0);
        notes.setCaretPosition(0);
        warnings.setCaretPosition(0);
        storageRequirements.setCaretPosition(0);
        storageLocation.setCaretPosition(0);

        // Focus goes to brand, the top editable row of the info panel. This happens even in View
        // mode, where brand is read-only.
        brand.requestFocus();
        loadingSelectors = false;
    }


    /**
     * Builds a portrait print job and a new report table, then writes a header and six sections in
     * a fixed order. Short values go out as label/value rows; the long texts go out as wrapped
     * full-width rows under their own section titles. Every value comes from currentStockItem's
     * getters, so an item must be loaded first. The wait cursor is shown only for the duration of
     * the print call.
     */
    public void printDetails() {

        printJob = new PrintTable();
        printJob.setPortrait();
        printJob.setJobName("TherapistPro Stock Details");
        reportTable = new ReportTable(new JTable(), printJob.getTable(), true);

        // The item name appears both in this header and in the first detail row.
        reportTable.reportHeader("Stock Details for " + currentStockItem.getName());
        reportTable.reportSeparator();

        reportTable.reportSection("<u>Basic Info</u>");
        // Name and number share one row through the four-cell helper, and the number is turned
        // into digits with String.valueOf.
        detailLine("Name", currentStockItem.getName(), "Number", String.valueOf(currentStockItem.getItemNumber()));
        detailLine("Brand", currentStockItem.getManufacturer());
        detailLine("Supplier", currentStockItem.getSupplierName());
        detailLine("Concentration", currentStockItem.getConcentration());
        detailLine("Product ID", currentStockItem.getProductID());
        detailLine("Batch Number", currentStockItem.getBatchNumber());
        detailLine("Type", currentStockItem.getType());
        detailLine("Dose", currentStockItem.getDose());

        reportTable.reportSection("<u>On Hand</u>");
        detailLine("Package Size", String.valueOf(currentStockItem.getPackageSize()), "Package Unit", currentStockItem.getPackageSizeUnit());
        // Quantities print through String.valueOf, so a whole amount of 5 prints as "5.0",
        // matching how showPanel displays it.
        detailLine("In stock", String.valueOf(currentStockItem.getQuantityInStock()), "In Stock Unit", currentStockItem.getQuantityInStockUnit());
        detailLine("Value",currentStockItem.getInStockValueFormatted());

        reportTable.reportSection("<u>Pricing</u>");
        detailLine("Wholesale Price", currentStockItem.getPriceFormatted());
        detailLine("Markup", String.valueOf(currentStockItem.getMarkup()) + "%");
        // The tax row's label comes from the configured tax name, the same source showPanel uses
        // for the on-screen tax label.
        detailLine(Settings.getTaxName(), String.valueOf(currentStockItem.getTax()) + "%");
        detailLine("Retail Price", currentStockItem.getRetailPriceFormatted());

        reportTable.reportSection("<u>Description</u>");
        // Each long text is trimmed first, so leading and trailing blank lines or spaces add no
        // rows. Text made only of whitespace trims to empty and prints one blank row. trim is
        // called on each getter's result, so each getter must return a non-null string.
        longDetailLine(currentStockItem.getDescription().trim());

        reportTable.reportSection("<u>Supplier Notes</u>");
        longDetailLine(currentStockItem.getSuppliersNotes().trim());

        reportTable.reportSection("<u>Notes</u>");
        longDetailLine(currentStockItem.getNotes().trim());

        reportTable.reportSection("<u>Warnings</u>");
        longDetailLine(currentStockItem.getWarnings().trim());

        reportTable.reportSection("<u>Storage Requirements</u>");
        longDetailLine(currentStockItem.getStorageRequirements().trim());

        reportTable.reportSection("<u>Storage Location</u>");
        longDetailLine(currentStockItem.getStorageLocation().trim());

        // The closing separator and footer come after the last section, so any section added later
        // has to go above these two calls.
        reportTable.reportSeparator();
        reportTable.reportFooter();

        // show the wait cursor while printing
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The wait cursor is set on this panel before the call and put back to the default after
        // it returns.
        printJob.print();
        this.setCursor(Cursor.getDefaultCursor());
    }


    /**
     * The lowest-level row writer. It sends one cell with width 100, the full row, and
     * longDetailLine uses it for each wrapped line of a long text. reportDetail pairs the text
     * array with the width array by index, so the two must stay the same length.
     */
    private void detailLine(String detail) {
        String[] detailLine;
        Integer[] fieldWidth;

        // print the text in a single full-width column
        detailLine = new String[] { detail
        };
        fieldWidth = new Integer[] { 100
        };

        reportTable.reportDetail(detailLine, fieldWidth);
    }


    /**
     * A label cell and a value cell at widths 25 and 75, which add up to the same 100 as the
     * single-cell row. The label is wrapped in Strong markup that travels to reportDetail as part
     * of the cell text.
     */
    private void detailLine(String fieldName, String detail) {
        String[] detailLine;
        Integer[] fieldWidth;

        // print field and text in two columns with fixed widths
        detailLine = new String[] { "<Strong>" + fieldName + "</Strong>",
                detail
        };
        fieldWidth = new Integer[] { 25,
                75
        };

        reportTable.reportDetail(detailLine, fieldWidth);
    }


    private void detailLine(String fieldName1, String detail1, String fieldName2, String detail2) {
        String[] detailLine;
        Integer[] fieldWidth;
        // print four fields per line with fixed widths
        detailLine = new String[] { "<Strong>" + fieldName1 + "</Strong>",
                detail1,
                "<Strong>" + fieldName2 + "</Strong>",
                detail2

        };
        // Two label/value pairs share one row, and the widths total 20 + 30 + 20 + 30 = 100, so a
        // label such as "Package Size" keeps to one line in print.
        fieldWidth = new Integer[] { 20,
                30,
                20,
                30
        };
        reportTable.reportDetail(detailLine, fieldWidth);

    }


    /**
     * Splits a long text with StringFunctions.formatLines, passing a width of 450 and the
     * FontMetrics of stockDetailsPanel's font. Each returned line becomes its own full-width row.
     * An empty text still produces one blank row, so every section heading in printDetails has at
     * least one row beneath it.
     */
    private void longDetailLine(String detail) {

        FontMetrics fontMetrics;
        String textLines[];
        String fullText = detail;

        if (detail.length() > 0) {

            // The metrics are taken from the on-screen panel's font. Line breaks therefore depend
            // on that font and not on any setting of the print job.
            fontMetrics = stockDetailsPanel.getFontMetrics(stockDetailsPanel.getFont());
            textLines = StringFunctions.formatLines(fullText, 450, fontMetrics);
            for (String textLine : textLines) {
                detailLine(textLine);
            }
        }
        else {
            detailLine(detail);     // print blank detail
        }

    }


    // this long version is for the col that can contain multiple lines
    private void longDetailLine(String fieldName, String detail) {

        FontMetrics fontMetrics;
        String textLines[];
        String fullText = detail;
        String textLabel = fieldName;

        if (detail.length() > 0) {
            fontMetrics = stockDetailsPanel.getFontMetrics(stockDetailsPanel.getFont());

            textLines = StringFunctions.formatLines(fullText, 300, fontMetrics);
            for (String textLine : textLines) {
                detailLine(textLabel, textLine);
                textLabel = "";
            }   // end for
        }
        else {
            detailLine(textLabel,detail);
        }
    }



    /**
     * Copies every editable field into currentStockItem in screen order, then inserts or updates
     * according to the mode. validateInput checks only name and brand. Package size, quantity,
     * markup and tax go through Double.parseDouble, and the prices through new BigDecimal, so text
     * that does not parse throws NumberFormatException partway through. Setters that ran before
     * the failing field have already changed the item, and no insert or update takes place.
     */
    public void save() {
        Log.debug("StockDetailsPanel.save");

        currentStockItem.setManufacturer(brand.getText());
        currentStockItem.setName(name.getText());
        // getSelectedItem returns null when nothing is selected, in which case toString throws
        // NullPointerException. trim strips surrounding spaces, so the stored name matches the
        // entry text without padding.
        currentStockItem.setSupplierName(supplierSelector.getSelectedItem().toString().trim());
        // The supplier number is not held in the selector. It is found by fetching a Supplier by
        // the chosen name and copying that record's number onto the item.
        Supplier supplier = new Supplier();
        supplier.fetchByName(currentStockItem.getSupplierName());
        currentStockItem.setSupplierNumber(supplier.getSupplierNumber());
        currentStockItem.setProductID(productID.getText());
        currentStockItem.setType(type.getText());
        currentStockItem.setConcentration(concentration.getText());
        currentStockItem.setBatchNumber(batchNumber.getText());
        currentStockItem.setDose(dose.getText());

        currentStockItem.setPackageSize(Double.parseDouble(packageSize.getText()));
        currentStockItem.setPackageSizeUnit(packageUnit.getText());
        currentStockItem.setQuantityInStock(Double.parseDouble(quantityInStock.getText()));
        currentStockItem.setQuantityInStockUnit(inStockUnit.getText());

        currentStockItem.setPrice(new BigDecimal(wholesalePrice.getText()));
        currentStockItem.setMarkup(Double.parseDouble(markup.getText()));
        currentStockItem.setTax(Double.parseDouble(tax.getText()));
        // An empty retail price is filled from wholesale, markup and tax before parsing. If that
        // calculation also fails, the field is blank again and new BigDecimal throws
        // NumberFormatException on the next line.
        if (retailPrice.getText().trim().isEmpty()) {
            calculateRetailPrice();
        }
        currentStockItem.setRetailPrice(new BigDecimal(retailPrice.getText()));


        currentStockItem.setDescription(description.getText());
        currentStockItem.setSuppliersNotes(supplierNotes.getText());
        currentStockItem.setNotes(notes.getText());
        currentStockItem.setWarnings(warnings.getText());
        currentStockItem.setStorageRequirements(storageRequirements.getText());
        currentStockItem.setStorageLocation(storageLocation.getText());

        // In View mode neither branch runs, so nothing is stored.
        switch (currentMode) {

            case Add:
                currentStockItem.insert();
                break;

            case Edit:
                currentStockItem.update();
                break;
        }

        // Only the mode changes here. The fields keep the editability they had until showPanel
        // runs again and applies the View branch.
        currentMode = TherapistConstants.Mode.View;

    }


    /**
     * Reads wholesale, markup and tax from the fields, not from the item, so it reflects unsaved
     * typing. Markup is applied first and tax on the marked-up price. For example, wholesale 10,
     * markup 50 and tax 10 give 10 + 5 = 15, then 15 + 1.5 = 16.5, shown as "16.50".
     */
    private void calculateRetailPrice() {
        // calculated the retail price of stock from the wholesale price and markup and tax if any

        Double retail = 0D;
        Double wholesale = 0D;
        Double markupRate = 0D;
        Double taxRate = 0D;


        // will have data type conversion errors if any of the needed fields are empty
        try {
            // Double.parseDouble throws NumberFormatException on empty or non-numeric text, and on
            // comma decimals such as "12,5". That sends control to the catch below.
            wholesale = Double.parseDouble(wholesalePrice.getText().trim());
            markupRate = Double.parseDouble(markup.getText().trim());
            taxRate = Double.parseDouble(tax.getText().trim());

            // Tax compounds on top of markup rather than both being added to wholesale. With 50%
            // and 10% the total factor is 1.5 × 1.1 = 1.65, not 1.6.
            retail = wholesale + wholesale * (markupRate / 100);
            retail = retail + retail * (taxRate/100);

            // "0.00" always shows two decimals and rounds with DecimalFormat's default half-even
            // mode. For example, 16.505 in binary may print as "16.50" or "16.51" depending on its
            // exact stored value.
            DecimalFormat TwoPlaces = new DecimalFormat("0.00");
            retailPrice.setText(TwoPlaces.format(retail));
        }
        catch (Exception e) {
            // Any parse failure blanks the retail price instead of leaving a stale figure. save
            // relies on this blank to fail its BigDecimal parse when the inputs are unusable.
            retailPrice.setText("");
        }
    }


    /**
     * Computes quantity times wholesale price from the field text and writes it into inStockValue.
     * It leaves the field blank when the quantity is empty, zero or negative, when the price is
     * zero, or when either field fails to parse. For example, quantity 3 and price 2.50 give
     * "7.50".
     */
    private void calculateInStockValue() {
        // calculated the value of stock

        String value = "";
        BigDecimal itemPrice;
        BigDecimal itemValue;
        Double quantity = 0D;

        DecimalFormat twoDForm = new DecimalFormat("0.00");

        try {
            // An empty quantity stays at 0 and falls through to the blank result, rather than
            // raising an error from the parse.
            if ( ! quantityInStock.getText().trim().isEmpty()) {
                quantity = Double.parseDouble(quantityInStock.getText().trim());
            }

            // A quantity of "Infinity" passes this test, but new BigDecimal then throws
            // NumberFormatException on the infinite value and the catch blanks the field. "NaN"
            // fails the test and also yields a blank.
            if (quantity > 0) {

                itemPrice = new BigDecimal(wholesalePrice.getText().trim());
                // new BigDecimal(double) keeps the exact binary value, so a quantity of 0.1
                // becomes 0.1000000000000000055511151231257827... The two-place format below
                // rounds that tail away.
                itemValue = itemPrice.multiply( new BigDecimal(quantity) );
                // The zero test is on the price, made after the multiplication, so a zero price
                // shows blank rather than "0.00". compareTo is used instead of equals so that
                // "0.00" also counts as zero.
                if (itemPrice.compareTo(BigDecimal.ZERO) == 0) {
                    value="";
                }
                else {
                    value = twoDForm.format(itemValue);

                }

            }   // end quantity > 0

        }
        catch (Exception e) {
            value = "";
        }

        inStockValue.setText(value);

    }


    /**
     * Requires non-blank name and brand and reports both problems in one error dialog. When both
     * are blank, focus goes to name and the message reads "Name is required," then a new line and
     * "Brand is required". When only brand is blank, focus goes to brand. It returns false right
     * after the dialog closes and true otherwise.
     */
    public boolean validateInput() {
        Log.debug("StockDetailsPanel.validateInput");

        StringBuilder errorMsg = new StringBuilder("");
        boolean validInput = true;
        String ID;
        String productName;
        String brandName;

        ID = productID.getText().trim();
        productName = name.getText().trim();
        brandName = brand.getText().trim();
        ID = itemNumber.getText().trim();

        if (productName.equalsIgnoreCase("")) {
            name.requestFocus();
            validInput = false;
            errorMsg.append("Name is required");
        }


        // Focus moves to brand only when name passed. If name already failed, focus stays on name
        // and a comma and line break separate the two messages.
        if (brandName.equalsIgnoreCase("")) {
            if (validInput) {
                brand.requestFocus();
            } else {
                errorMsg.append(", \n");
            }
            errorMsg.append("Brand is required");
            validInput = false;
        }


        if (!validInput) {
            // The flag brackets the modal dialog, so it is true exactly while the dialog is open.
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, errorMsg.toString(), "Stock Detail Error", JOptionPane.ERROR_MESSAGE);
            dialogOpen = false;
            return(validInput);
        }

        // An empty item number, as on an item not yet stored, counts as 0 for the parse below.
        // Text that is not an integer makes Integer.parseInt throw NumberFormatException to the
        // caller.
        if (ID.equalsIgnoreCase("")) {
            ID = "0";
        }

        Integer.parseInt(ID);

        return(validInput);
    }



    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }



    // Variables declaration - do not modify
    public JTextField batchNumber;
    public JLabel batchNumberLabel;
    public JTextField brand;
    public JLabel brandLabel;
    public JTextField concentration;
    public JLabel concentrationLabel;
    public JTextArea description;
    public JPanel descriptionPanel;
    public JTextField dose;
    public JLabel doseLabel;
    public JTextField inStockUnit;
    public JLabel inStockUnitLabel;
    public JTextField inStockValue;
    public JLabel inStockValueLabel;
    public JPanel infoPanel;
    /**
     * Read-only in every mode. It is filled from getItemNumber, and save never copies it back to
     * the item.
     */
    public JTextField itemNumber;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JScrollPane jScrollPane3;
    public JScrollPane jScrollPane4;
    public JScrollPane jScrollPane5;
    public JScrollPane jScrollPane6;
    public JPanel locationPanel;
    public JTextField markup;
    public JLabel markupLabel;
    public JTextField name;
    public JLabel nameLabel;
    public JTextArea notes;
    public JPanel notesPanel;
    public JLabel numberLabel;
    public JPanel onHandPanel;
    public JTextField packageSize;
    public JLabel packageSizeLabel;
    public JTextField packageUnit;
    public JLabel packageUnitLabel;
    public JPanel pricingPanel;
    public JTextField productID;
    public JLabel productIDLabel;
    public JTextField quantityInStock;
    public JLabel quantityInStockLabel;
    public JTextField retailPrice;
    public JLabel retailPriceLabel;
    /**
     * The inner container for all the subpanels. Its font also supplies the metrics that
     * longDetailLine wraps printed text with.
     */
    public JPanel stockDetailsPanel;
    public JPanel stockItemInfoPanel;
    public JTextArea storageLocation;
    public JPanel storagePanel;
    public JTextArea storageRequirements;
    public JLabel supplierLabel;
    public JTextArea supplierNotes;
    public JPanel supplierNotesPanel;
    public JComboBox supplierSelector;
    public JTextField tax;
    public JLabel taxLabel;
    public JTextField type;
    public JLabel typeLabel;
    public JTextArea warnings;
    public JPanel warningsPanel;
    public JTextField wholesalePrice;
    public JLabel wholesalePriceLabel;
    // End of variables declaration


    private void initComponents() {
        // Creates every component first, then sets each subpanel's properties and layout. Finally
        // it nests them: the nine bordered subpanels go into stockItemInfoPanel, that goes into
        // stockDetailsPanel, and that goes into this panel.
        stockDetailsPanel = new JPanel();
        stockItemInfoPanel = new JPanel();
        infoPanel = new JPanel();
        name = new JTextField();
        // An LGSCutPaste is built right after each text field or area, with that component as its
        // argument. The shared field is overwritten each time, so the instances are not kept in
        // this class.
        cutPasteMenu = new LGSCutPaste(name);
        nameLabel = new JLabel();
        brand = new JTextField();
        cutPasteMenu = new LGSCutPaste(brand);
        brandLabel = new JLabel();
        productIDLabel = new JLabel();
        supplierLabel = new JLabel();
        supplierSelector = new JComboBox<>();
        numberLabel = new JLabel();
        itemNumber = new JTextField();
        productID = new JTextField();
        cutPasteMenu = new LGSCutPaste(productID);
        batchNumberLabel = new JLabel();
        batchNumber = new JTextField();
        cutPasteMenu = new LGSCutPaste(batchNumber);
        typeLabel = new JLabel();
        type = new JTextField();
        cutPasteMenu = new LGSCutPaste(type);
        concentrationLabel = new JLabel();
        concentration = new JTextField();
        cutPasteMenu = new LGSCutPaste(concentration);
        doseLabel = new JLabel();
        dose = new JTextField();
        cutPasteMenu = new LGSCutPaste(dose);
        onHandPanel = new JPanel();
        packageSize = new JTextField();
        cutPasteMenu = new LGSCutPaste(packageSize);
        packageUnit = new JTextField();
        cutPasteMenu = new LGSCutPaste(packageUnit);
        packageSizeLabel = new JLabel();
        packageUnitLabel = new JLabel();
        quantityInStock = new JTextField();
        cutPasteMenu = new LGSCutPaste(quantityInStock);
        quantityInStockLabel = new JLabel();
        inStockUnitLabel = new JLabel();
        inStockUnit = new JTextField();
        cutPasteMenu = new LGSCutPaste(inStockUnit);
        inStockValueLabel = new JLabel();
        inStockValue = new JTextField();
        cutPasteMenu = new LGSCutPaste(inStockValue);
        pricingPanel = new JPanel();
        wholesalePriceLabel = new JLabel();
        wholesalePrice = new JTextField();
        cutPasteMenu = new LGSCutPaste(wholesalePrice);
        markup = new JTextField();
        cutPasteMenu = new LGSCutPaste(markup);
        tax = new JTextField();
        cutPasteMenu = new LGSCutPaste(tax);
        markupLabel = new JLabel();
        taxLabel = new JLabel();
        retailPrice = new JTextField();
        cutPasteMenu = new LGSCutPaste(retailPrice);
        retailPriceLabel = new JLabel();
        descriptionPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        description = new JTextArea();
        cutPasteMenu = new LGSCutPaste(description);
        supplierNotesPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        supplierNotes = new JTextArea();
        cutPasteMenu = new LGSCutPaste(supplierNotes);
        notesPanel = new JPanel();
        jScrollPane3 = new JScrollPane();
        notes = new JTextArea();
        cutPasteMenu = new LGSCutPaste(notes);
        warningsPanel = new JPanel();
        jScrollPane4 = new JScrollPane();
        warnings = new JTextArea();
        cutPasteMenu = new LGSCutPaste(warnings);
        storagePanel = new JPanel();
        jScrollPane5 = new JScrollPane();
        storageRequirements = new JTextArea();
        cutPasteMenu = new LGSCutPaste(storageRequirements);
        locationPanel = new JPanel();
        jScrollPane6 = new JScrollPane();
        storageLocation = new JTextArea();
        cutPasteMenu = new LGSCutPaste(storageLocation);

        // The same light blue, RGB 204, 223, 253, is set on this panel and on every subpanel, so
        // no default grey shows between them.
        setBackground(new Color(204, 223, 253));

        stockDetailsPanel.setBackground(new Color(204, 223, 253));
        stockDetailsPanel.setMinimumSize(new Dimension(20, 20));

        stockItemInfoPanel.setBackground(new Color(204, 223, 253));

        infoPanel.setBackground(new Color(204, 223, 253));
        // The outer titled border draws its frame from an inner titled border with an empty title,
        // and the word Info is drawn on it.
        infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Info"));

        name.setMinimumSize(new Dimension(75, 20));
        name.setPreferredSize(new Dimension(75, 20));

        nameLabel.setText("Name");

        brand.setMinimumSize(new Dimension(100, 20));
        brand.setPreferredSize(new Dimension(100, 20));

        brandLabel.setText("Brand");

        productIDLabel.setText("Product ID");

        supplierLabel.setText("Supplier");

        supplierSelector.setMinimumSize(new Dimension(24, 20));
        supplierSelector.setPreferredSize(new Dimension(24, 20));

        numberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        numberLabel.setText("Number");
        numberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        numberLabel.setPreferredSize(new Dimension(80, 20));

        itemNumber.setHorizontalAlignment(SwingConstants.LEFT);
        itemNumber.setPreferredSize(new Dimension(50, 20));

        productID.setHorizontalAlignment(SwingConstants.LEFT);
        productID.setPreferredSize(new Dimension(50, 20));

        batchNumberLabel.setText("Batch #");

        batchNumber.setHorizontalAlignment(SwingConstants.LEFT);
        batchNumber.setPreferredSize(new Dimension(50, 20));

        typeLabel.setText("Type");

        type.setMinimumSize(new Dimension(246, 20));
        type.setPreferredSize(new Dimension(246, 20));

        concentrationLabel.setText("Concentration");

        concentration.setMinimumSize(new Dimension(246, 20));
        concentration.setPreferredSize(new Dimension(246, 20));

        doseLabel.setText("Dose");

        dose.setMinimumSize(new Dimension(100, 20));
        dose.setPreferredSize(new Dimension(100, 20));

        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // The first column holds the labels. After an 18-pixel gap come the fields. Number sits
        // alone at the top, brand and name span the full width, and supplier, product ID and type
        // sit on the left of a second column of concentration, batch and dose.
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandLabel)
                    .addComponent(nameLabel)
                    .addComponent(supplierLabel)
                    .addComponent(productIDLabel)
                    .addComponent(typeLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(infoPanelLayout.createSequentialGroup()
                        .addComponent(itemNumber, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(infoPanelLayout.createSequentialGroup()
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(infoPanelLayout.createSequentialGroup()
                                .addGroup(infoPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                    .addComponent(supplierSelector, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(productID, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(type, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 224, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(concentrationLabel, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                                    .addComponent(doseLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(batchNumberLabel, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(batchNumber, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dose, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(concentration, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                            .addGroup(infoPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(name, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(brand, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)))
                        .addGap(0, 8, Short.MAX_VALUE)))));
        // Gives the five listed labels one shared width, the widest of them, so their fields start
        // at the same x position.
        infoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {brandLabel, nameLabel, numberLabel, productIDLabel, supplierLabel});

        // Rows run top to bottom as number, brand, name, then supplier with concentration, product
        // ID with batch, and type with dose. The paired rows share baselines so their texts line
        // up.
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addGroup(infoPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(itemNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(infoPanelLayout.createSequentialGroup()
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(brandLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(nameLabel)
                            .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(supplierSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(supplierLabel)
                            .addComponent(concentration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(concentrationLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(productIDLabel)
                            .addComponent(productID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(batchNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(batchNumberLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(infoPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(typeLabel)
                                .addComponent(type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(dose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(doseLabel))
                .addGap(0, 0, Short.MAX_VALUE)));

        onHandPanel.setBackground(new Color(204, 223, 253));
        // Font style 0 is plain, so each section title after Info is drawn in 12-point plain
        // Arial.
        onHandPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "On Hand", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        packageSize.setMinimumSize(new Dimension(100, 20));
        packageSize.setPreferredSize(new Dimension(100, 20));

        packageUnit.setMinimumSize(new Dimension(100, 20));
        packageUnit.setPreferredSize(new Dimension(100, 20));

        packageSizeLabel.setText("Package Size");

        packageUnitLabel.setText("Package Unit");

        quantityInStock.setMinimumSize(new Dimension(100, 20));
        quantityInStock.setPreferredSize(new Dimension(100, 20));
        // Recomputes the stock value after each key release, so the Value field follows the
        // quantity as it is typed.
        quantityInStock.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                quantityInStockKeyReleased(evt);
            }
        });

        quantityInStockLabel.setText("Qty In Stock");

        inStockUnitLabel.setText("In Stock Unit");

        inStockUnit.setMinimumSize(new Dimension(100, 20));
        inStockUnit.setPreferredSize(new Dimension(100, 20));

        inStockValueLabel.setText("Value");

        inStockValue.setMinimumSize(new Dimension(100, 20));
        inStockValue.setPreferredSize(new Dimension(100, 20));

        GroupLayout onHandPanelLayout = new GroupLayout(onHandPanel);
        onHandPanel.setLayout(onHandPanelLayout);
        onHandPanelLayout.setHorizontalGroup(
            onHandPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(onHandPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(onHandPanelLayout.createSequentialGroup()
                        .addGroup(onHandPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(packageUnitLabel)
                            .addComponent(quantityInStockLabel)
                            .addComponent(inStockUnitLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                            .addComponent(inStockValueLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(onHandPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(quantityInStock, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                            .addComponent(packageUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(inStockUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(inStockValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(onHandPanelLayout.createSequentialGroup()
                        .addComponent(packageSizeLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(packageSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap()));

        onHandPanelLayout.setVerticalGroup(
            onHandPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(onHandPanelLayout.createSequentialGroup()
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(packageSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packageSizeLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(packageUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packageUnitLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(quantityInStock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(quantityInStockLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(inStockUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inStockUnitLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(onHandPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(inStockValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inStockValueLabel))
                .addGap(0, 0, Short.MAX_VALUE)));

        pricingPanel.setBackground(new Color(204, 223, 253));
        pricingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Pricing", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        wholesalePriceLabel.setText("Wholesale Price");

        wholesalePrice.setMinimumSize(new Dimension(246, 20));
        wholesalePrice.setPreferredSize(new Dimension(246, 20));
        // Wholesale changes both derived figures, so its listener recomputes the retail price and
        // the stock value.
        wholesalePrice.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                wholesalePriceKeyReleased(evt);
            }
        });

        markup.setMinimumSize(new Dimension(100, 20));
        markup.setPreferredSize(new Dimension(100, 20));
        // Markup and tax affect only the retail price. Their listeners overwrite any retail price
        // typed by hand, and blank it when the inputs do not parse.
        markup.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                markupKeyReleased(evt);
            }
        });

        // Tax alone also has a maximum size of 100 by 20, but the horizontal group below gives it
        // a maximum of Short.MAX_VALUE, which takes the place of this size in the layout.
        tax.setMaximumSize(new Dimension(100, 20));
        tax.setMinimumSize(new Dimension(100, 20));
        tax.setPreferredSize(new Dimension(100, 20));
        tax.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                taxKeyReleased(evt);
            }
        });

        markupLabel.setText("Markup %");

        // This text is replaced by the configured tax name on every showPanel call.
        taxLabel.setText("Tax %");

        retailPrice.setMinimumSize(new Dimension(100, 20));
        retailPrice.setPreferredSize(new Dimension(100, 20));

        retailPriceLabel.setText("Retail Price");

        GroupLayout pricingPanelLayout = new GroupLayout(pricingPanel);
        pricingPanel.setLayout(pricingPanelLayout);
        pricingPanelLayout.setHorizontalGroup(
            pricingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pricingPanelLayout.createSequentialGroup()
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(taxLabel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(markupLabel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(wholesalePriceLabel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                    .addComponent(retailPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pricingPanelLayout.createSequentialGroup()
                        .addGroup(pricingPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(markup, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                            .addComponent(tax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(retailPrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(pricingPanelLayout.createSequentialGroup()
                        .addComponent(wholesalePrice, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));

        pricingPanelLayout.setVerticalGroup(
            pricingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pricingPanelLayout.createSequentialGroup()
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(wholesalePriceLabel)
                    .addComponent(wholesalePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(markup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(markupLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pricingPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(retailPriceLabel)
                    .addComponent(retailPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        descriptionPanel.setBackground(new Color(204, 223, 253));
        descriptionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Description", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        // Twenty columns and five rows set the area's preferred size. The scroll pane is fixed at
        // 75 pixels high below, so longer text scrolls inside it.
        description.setColumns(20);
        description.setRows(5);
        jScrollPane1.setViewportView(description);

        GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(descriptionPanelLayout);
        // The 97-pixel leading gap indents each long-text box, and addContainerGap keeps the
        // default margin on the right.
        descriptionPanelLayout.setHorizontalGroup(
            descriptionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, descriptionPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        // The scroll pane's height is fixed at 75. The trailing gap of 0 to Short.MAX_VALUE takes
        // up any extra height the panel is given.
        descriptionPanelLayout.setVerticalGroup(
            descriptionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));

        supplierNotesPanel.setBackground(new Color(204, 223, 253));
        supplierNotesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Supplier Notes", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        supplierNotes.setColumns(20);
        supplierNotes.setRows(5);
        jScrollPane2.setViewportView(supplierNotes);

        GroupLayout supplierNotesPanelLayout = new GroupLayout(supplierNotesPanel);
        supplierNotesPanel.setLayout(supplierNotesPanelLayout);
        supplierNotesPanelLayout.setHorizontalGroup(
            supplierNotesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, supplierNotesPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane2)
                .addContainerGap())
        );
        supplierNotesPanelLayout.setVerticalGroup(
            supplierNotesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(supplierNotesPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));

        notesPanel.setBackground(new Color(204, 223, 253));
        notesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Notes", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        notes.setColumns(20);
        notes.setRows(5);
        jScrollPane3.setViewportView(notes);

        GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
        notesPanel.setLayout(notesPanelLayout);
        notesPanelLayout.setHorizontalGroup(
            notesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, notesPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane3)
                .addContainerGap())
        );
        notesPanelLayout.setVerticalGroup(
            notesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(notesPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));

        warningsPanel.setBackground(new Color(204, 223, 253));
        warningsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Warnings", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        warnings.setColumns(20);
        warnings.setRows(5);
        jScrollPane4.setViewportView(warnings);

        GroupLayout warningsPanelLayout = new GroupLayout(warningsPanel);
        warningsPanel.setLayout(warningsPanelLayout);
        warningsPanelLayout.setHorizontalGroup(
            warningsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, warningsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane4)
                .addContainerGap())
        );
        warningsPanelLayout.setVerticalGroup(
            warningsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(warningsPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));

        storagePanel.setBackground(new Color(204, 223, 253));
        storagePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Storage Requirements", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        storageRequirements.setColumns(20);
        storageRequirements.setRows(5);
        jScrollPane5.setViewportView(storageRequirements);

        GroupLayout storagePanelLayout = new GroupLayout(storagePanel);
        storagePanel.setLayout(storagePanelLayout);
        storagePanelLayout.setHorizontalGroup(
            storagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, storagePanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane5)
                .addContainerGap())
        );
        // Unlike the first four text panels, the storage and location scroll panes can grow past
        // 75 pixels, to fill the height set by the vertical linkSize below.
        storagePanelLayout.setVerticalGroup(
            storagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
        );

        locationPanel.setBackground(new Color(204, 223, 253));
        locationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Storage Location", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12)));

        storageLocation.setColumns(20);
        storageLocation.setRows(5);
        jScrollPane6.setViewportView(storageLocation);

        GroupLayout locationPanelLayout = new GroupLayout(locationPanel);
        locationPanel.setLayout(locationPanelLayout);
        locationPanelLayout.setHorizontalGroup(
            locationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, locationPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane6)
                .addContainerGap())
        );
        locationPanelLayout.setVerticalGroup(
            locationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
        );

        GroupLayout stockItemInfoPanelLayout = new GroupLayout(stockItemInfoPanel);
        stockItemInfoPanel.setLayout(stockItemInfoPanelLayout);
        // The six text panels and the info panel stack in one column. On hand and pricing sit side
        // by side in a single row, with pricing taking the remaining width.
        stockItemInfoPanelLayout.setHorizontalGroup(
            stockItemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(stockItemInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stockItemInfoPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(descriptionPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(supplierNotesPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(notesPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(warningsPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(storagePanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(locationPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, stockItemInfoPanelLayout.createSequentialGroup()
                        .addComponent(onHandPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pricingPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addComponent(infoPanel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical order is info, then on hand beside pricing, then description, supplier
        // notes, notes, warnings, storage requirements and location. At least 22 pixels are left
        // below the last panel.
        stockItemInfoPanelLayout.setVerticalGroup(
            stockItemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(stockItemInfoPanelLayout.createSequentialGroup()
                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(stockItemInfoPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(pricingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(onHandPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(supplierNotesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(notesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(warningsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(storagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(locationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // Gives the six text panels one shared height, the tallest of them, so the sections line
        // up evenly.
        stockItemInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {descriptionPanel, locationPanel, notesPanel, storagePanel, supplierNotesPanel, warningsPanel});

        GroupLayout stockDetailsPanelLayout = new GroupLayout(stockDetailsPanel);
        stockDetailsPanel.setLayout(stockDetailsPanelLayout);
        stockDetailsPanelLayout.setHorizontalGroup(
            stockDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(stockItemInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the content keeps its preferred height instead of stretching, while
        // horizontally it fills the width.
        stockDetailsPanelLayout.setVerticalGroup(
            stockDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(stockItemInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(stockDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(stockDetailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }


    /**
     * Runs on each key release in the wholesale field. It recomputes the retail price first and
     * then the stock value, and each reads the field text on its own.
     */
    private void wholesalePriceKeyReleased(KeyEvent evt) {
        calculateRetailPrice();
        calculateInStockValue();
    }


    /**
     * Recomputes only the retail price, because the markup does not enter the stock value.
     */
    private void markupKeyReleased(KeyEvent evt) {
        calculateRetailPrice();
    }


    private void taxKeyReleased(KeyEvent evt) {
        calculateRetailPrice();
    }


    /**
     * Recomputes only the stock value, because the quantity does not enter the retail price.
     */
    private void quantityInStockKeyReleased(KeyEvent evt) {
        calculateInStockValue();
    }

}
