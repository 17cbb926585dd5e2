package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.Log;
import java.awt.Cursor;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Window that builds the stock, supplier, prescription, appointment and invoice reports into
 * reportTable. Each report writes a header, then column headings, then detail rows or sections,
 * and ends with reportFooter.
 */
public class ReportsGUI extends JFrame {

    private DateSelector startDateSelector;
    private DateSelector endDateSelector;
    /**
     * Read once when the window is built. The prescription report compares the selected label
     * against text built from it.
     */
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    private ReportTable reportTable;
    private String currentReport;
    /**
     * Currency formatter for the default locale, used for all invoice subtotal and total cells.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();
    private String invoiceQuery = "";
    private String invoiceTitle = "";
    private JComboBox recordSelector;
    private JComboBox reportTypeSelector;

    /**
     * Groups only consecutive invoices. The query's rows must arrive ordered by financial year, or
     * one year appears as several subtotal lines.
     */
    private void showInvoiceReportSubtotalsByFinancialYear() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByFinancialYear");
        //subtotals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.00);
        BigDecimal taxSubTotal = new BigDecimal(0.00);
        BigDecimal fundSubTotal = new BigDecimal(0.00);
        BigDecimal amountSubTotal = new BigDecimal(0.00);
        BigDecimal paidSubTotal = new BigDecimal(0.00);
        BigDecimal balanceSubTotal = new BigDecimal(0.00);
        //grand totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.00);
        BigDecimal taxTotal = new BigDecimal(0.00);
        BigDecimal fundTotal = new BigDecimal(0.00);
        BigDecimal amountTotal = new BigDecimal(0.00);
        BigDecimal paidTotal = new BigDecimal(0.00);
        BigDecimal balanceTotal = new BigDecimal(0.00);

        String currentFinancialYear = "";

        reportTable.reportHeader(invoiceTitle);

        String[] columns = {"", "", "Financial Year", "Invoices", "Amount", "Tax", "Total", "Fund", "Paid", "Balance"};
        // All three arrays hold ten entries. Every row written below must also have ten cells,
        // because each row reuses these widths and alignments.
        Integer[] widths = {0, 0, 15, 14, 14, 14, 14, 14, 14, 14};
        String[] dataAlignment = {"LEFT","LEFT","LEFT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int cRows = invoiceList.getRowCount();
        for (int c = 0; c < cRows; c++) {

            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // The first invoice sets the starting year, so no empty subtotal row is written before
            // it.
            if (currentFinancialYear.equalsIgnoreCase("")) currentFinancialYear = invoice.getInvoiceFinancialYear();

            //initiate and show subtotals
            if (currentFinancialYear.equalsIgnoreCase(invoice.getInvoiceFinancialYear()) == false) {
                // When the year changes, write the finished year's subtotal and reset before
                // adding this invoice, so the invoice counts toward its own year.
                columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(), decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(paidSubTotal), decimalFormatter.format(balanceSubTotal) };
                reportTable.reportDetail(columns, widths, dataAlignment);

                count = 0;
                totalSubTotal = new BigDecimal(0.00);
                taxSubTotal = new BigDecimal(0.00);
                fundSubTotal = new BigDecimal(0.00);
                amountSubTotal = new BigDecimal(0.00);
                paidSubTotal = new BigDecimal(0.00);
                balanceSubTotal = new BigDecimal(0.00);

                currentFinancialYear = invoice.getInvoiceFinancialYear();
            }

            //add to subtotals
            count++;
            // Each invoice is added to both the subtotals and the grand totals, so the grand total
            // equals the sum of the printed subtotal rows.
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());

            //add to grand totals
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());

        }

        //final subtotals
        columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(), decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(paidSubTotal), decimalFormatter.format(balanceSubTotal) };
        // The loop writes a subtotal only when the year changes, so the last year is written here.
        // With no invoices, this writes one row with a blank year, a count of 0 and zero amounts.
        reportTable.reportDetail(columns, widths, dataAlignment);

        //get grand totals and display
        columns = new String[]{"", "", "Totals", String.valueOf(invoiceCountTotal), decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(paidTotal), decimalFormatter.format(balanceTotal) };
        // The grand totals are written with reportColumnHeadings, not reportDetail.
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        reportTable.reportFooter();
    }    

    private void showStockReport() {
        Log.debug("ReportsGUI.showStockReport");
        // Dispatches on the exact label, ignoring case. A label that matches nothing writes no
        // header or footer at all. currentReport is set first because the detail reports use it as
        // their header.
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        if (selection.equalsIgnoreCase("Stock Reorder"))
            showStockReorderReport();
        else if (selection.equalsIgnoreCase("Stock on Hand"))
            showStockOnHandReport();
        else if (selection.equalsIgnoreCase("Stock Value"))
            showStockValueReport();
        else if (selection.equalsIgnoreCase("Stocktake Form"))
            showStocktakeReport();
        else if (selection.equalsIgnoreCase("Stock Details"))
            showStockDetailsReport();
        else if (selection.equalsIgnoreCase("Suppliers"))
            showSuppliersReport();
        else if (selection.equalsIgnoreCase("Supplier Details"))
            showSupplierDetailsReport();
    }    

    private void showStockReorderReport() {
        Log.debug("ReportsGUI.showStockReorderReport");

        reportTable.reportHeader("Stock Reorder");
        String[] columns = { "Name" , "Supplier", "Pkg", "Batch#", "In Stock" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        Double stocklevel = 0.0;
        if (list.getRowCount() > 0) {
            // getNext advances through the list, so getRowCount calls walk each row once.
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                // calculate reorder point - 10% of the package size
                int tenPercent = (int) ((double) stockItem.getPackageSize() / 10.0);
                if (stockItem.getQuantityInStock() <= tenPercent){
                    int packageSize = (int) stockItem.getPackageSize();
                    // Quantity is truncated for display, so 3.7 in stock shows as 3.
                    Integer itemQty = (int) stockItem.getQuantityInStock();
                    columns = new String[]{ stockItem.getName(), stockItem.getSupplierName(), (packageSize + " " + stockItem.getPackageSizeUnit().trim()), stockItem.getBatchNumber().trim(), itemQty.toString() };
                    reportTable.reportDetail(columns, widths);
                }
            }
        }
        reportTable.reportFooter();
    }

    private void showStockOnHandReport() {
        Log.debug("ReportsGUI.showStockOnHandReport");

        reportTable.reportHeader("Stock On Hand");
        String[] columns = { "Name" , "Supplier", "Pkg", "Batch#", "In Stock" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                int packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();
                columns = new String[]{ stockItem.getName().trim(), stockItem.getSupplierName().trim(), packageSize + " " + stockItem.getPackageSizeUnit().trim(), stockItem.getBatchNumber().trim(), itemQty.toString() };
                reportTable.reportDetail(columns, widths);
            }
        }
        reportTable.reportFooter();
    }

    private void showStockValueReport() {
        Log.debug("ReportsGUI.showStockValueReport");
        reportTable.reportHeader("Stock Value");
        String[] columns = { "Name", "Supplier", "Count", "Price/Unit", "Value" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        BigDecimal stockValue = BigDecimal.ZERO;
        DecimalFormat twoDForm = new DecimalFormat("0.00");
        twoDForm.setMinimumFractionDigits(2);
        twoDForm.setMaximumFractionDigits(2);
        Locale locale = Locale.getDefault();
        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // country.
        Currency currency = Currency.getInstance(locale);
        String currencySymbol = currency.getSymbol();
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                // Only positive quantities are listed and added to the total. Zero or negative
                // stock adds nothing.
                if (stockItem.getQuantityInStock() > 0.0) {
                    String price = "";
                    if (stockItem.getPrice().equals(BigDecimal.ZERO)) {
                        price = "No Price";
                    } else {
                        price = stockItem.getPriceFormatted();
                        price = price + "/" + stockItem.getPackageSize() + " " + stockItem.getPackageSizeUnit();
                    } // if price
                    stockValue = stockValue.add(stockItem.getInStockValue());
                    columns = new String[]{stockItem.getName().trim(), stockItem.getSupplierName().trim(), String.valueOf(stockItem.getQuantityInStock()) + " " + stockItem.getQuantityInStockUnit(), price, stockItem.getInStockValueFormatted()};
                    reportTable.reportDetail(columns, widths);
                } // if qty rem > 0
            } // for stock items
        } // if rowcount > 0
        // The "0.00" pattern has no grouping. For example, a total of 1234.5 prints as the symbol
        // followed by 1234.50.
        reportTable.reportSection("Total value of stock on hand " + currencySymbol + twoDForm.format(stockValue), "");
        reportTable.reportFooter();
    }

    private void showStocktakeReport() {
        Log.debug("ReportsGUI.showStocktakeReport");

        reportTable.reportHeader("Stocktake");
        String[] columns = { "Name", "Supplier", "Pkg", "In Stock", "Actual" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                int packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();

                // The Actual column is left as a blank line to be filled in by hand during the
                // count.
                columns = new String[]{ stockItem.getName().trim(), stockItem.getSupplierName().trim(), packageSize + " " + stockItem.getPackageSizeUnit().trim(), itemQty.toString(), "_____" };
                reportTable.reportDetail(columns, widths);
            }
        }

        reportTable.reportFooter();        
    }

    private void showStockDetailsReport() {
        // The wait cursor covers the per-item fetch loop and is restored after the footer.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        reportTable.reportHeader(currentReport);
        // "All Items" is the selector's entry for every item. Any other entry is treated as an
        // item name.
        if (recordSelector.getSelectedItem().toString().trim().equals("All Items")) {
            StockItemList itemList = new StockItemList();
            for (int i = 0; i < itemList.getRowCount(); i++) {
                StockItem item = new StockItem(itemList.getNext());
                stockDetails(item);
            }
        } else {
            // A single item is fetched by the name shown in the selector.
            StockItem item = new StockItem();
            item.fetchByName(recordSelector.getSelectedItem().toString().trim());
            stockDetails(item);
        }
        reportTable.reportFooter();
        this.setCursor(Cursor.getDefaultCursor());
        
    }

    private void stockDetails(StockItem item) {
        // Sections are always written in this order. The long text fields are trimmed before being
        // passed to longDetailLine.
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Name", item.getName(), "Number", String.valueOf(item.getItemNumber()));
        detailLine("Brand", item.getManufacturer());
        detailLine("Supplier", item.getSupplierName());
        detailLine("Concentration", item.getConcentration());
        detailLine("Product ID", item.getProductID());
        detailLine("Batch Number", item.getBatchNumber());
        detailLine("Type", item.getType());
        detailLine("Dose", item.getDose());
        reportTable.reportSection("<u>On Hand</u>");
        detailLine("Package Size", String.valueOf(item.getPackageSize()), "Package Unit", item.getPackageSizeUnit());
        detailLine("In stock", String.valueOf(item.getQuantityInStock()), "In Stock Unit", item.getQuantityInStockUnit());
        detailLine("Value", item.getInStockValueFormatted());
        reportTable.reportSection("<u>Pricing</u>");
        detailLine("Wholesale", item.getPriceFormatted());
        detailLine("Markup", String.valueOf(item.getMarkup()) + "%");
        detailLine(Settings.getTaxName(), String.valueOf(item.getTax()) + "%");
        detailLine("Retail", item.getRetailPriceFormatted());
        reportTable.reportSection("<u>Description</u>");
        longDetailLine(item.getDescription().trim());
        reportTable.reportSection("<u>Supplier Notes</u>");
        longDetailLine(item.getSuppliersNotes().trim());
        reportTable.reportSection("<u>Notes</u>");
        longDetailLine(item.getNotes().trim());
        reportTable.reportSection("<u>Warnings</u>");
        longDetailLine(item.getWarnings().trim());
        reportTable.reportSection("<u>Storage Requirements</u>");
        longDetailLine(item.getStorageRequirements().trim());
        reportTable.reportSection("<u>Storage Location</u>");
        longDetailLine(item.getStorageLocation().trim());
        
    }

    private void showSuppliersReport() {
        Log.debug("ReportsGUI.showSuppliersReport");
        reportTable.reportHeader("Suppliers");
        String[] columns = { "Supplier", "Contact", "Phone", "Fax", "Email" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        SupplierList list = new SupplierList();
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                Supplier supplier = new Supplier(ID);
                columns = new String[]{ supplier.getSupplierName().trim(), supplier.getContact().trim(), supplier.getPhone().trim(), supplier.getFax().trim(), supplier.getEmail().trim() };
                reportTable.reportDetail(columns, widths);
            }
        }
        reportTable.reportFooter();        
    }

    private void showSupplierDetailsReport() {
        reportTable.reportHeader(currentReport);
        // "All Suppliers" lists every supplier. Any other entry is looked up by supplier name.
        if (recordSelector.getSelectedItem().toString().trim().equals("All Suppliers")) {
            SupplierList list = new SupplierList();
            for (int i = 0; i < list.getRowCount(); i++) {
                Supplier supplier = new Supplier(list.getNext());
                supplierDetails(supplier);
            }
        } else {
            Supplier supplier = new Supplier();
            supplier.fetchByName(recordSelector.getSelectedItem().toString().trim());
            supplierDetails(supplier);
        }
        reportTable.reportFooter();
    }

    private void supplierDetails(Supplier supplier) {
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Name", supplier.getSupplierName(), "Number", String.valueOf(supplier.getSupplierNumber()));
        detailLine("Description", supplier.getDescription());
        reportTable.reportSection("<u>Address</u>");
        detailLine("Street", supplier.getAddressStreet());
        detailLine("City", supplier.getAddressTown(), "State", supplier.getAddressState());
        detailLine("Postcode", supplier.getAddressPostcode(), "Country", supplier.getAddressCountry());
        reportTable.reportSection("<u>Contact Details</u>");
        detailLine("Contact", supplier.getContact());
        detailLine("Phone", supplier.getPhone());
        detailLine("Fax", supplier.getFax());
        detailLine("Email", supplier.getEmail());
        detailLine("Website", supplier.getWebsite());
        reportTable.reportSection("<u>Notes</u>");
        longDetailLine(supplier.getNotes().trim());
    }

    private void showPrescriptionReport() {
        Log.debug("ReportsGUI.showPrescriptionReport");
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        reportTable.reportHeader(currentReport);
        String where = "", and = "";
        // "All Clients" leaves the client filter off. Otherwise the selected text is treated as a
        // surname, and the filter is on that client's number.
        if (!recordSelector.getSelectedItem().toString().trim().equals("All Clients")) {
            Client client = new Client();
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
            where = "clientNumber=" + client.getClientNumber();
            // The connector is set only when a client filter exists, so the dispensed condition
            // never starts with a dangling AND.
            and = " AND ";
        }
        // For example, a custom text of "Script" matches the label "Dispensed Scripts". The
        // parentheses keep the OR inside the AND, so both Y and P rows are kept for the chosen
        // client. Any other label lists all prescriptions. With no client chosen either, the where
        // string stays empty.
        if (selection.equalsIgnoreCase("Dispensed " + prescriptionText + "s")) {
            where = where + and + "(dispensed='Y' OR dispensed='P')";
        }
        PrescriptionList list = new PrescriptionList(where);

        String[] columns = { "ID", "Date", "Client", "Practitioner" };
        Integer[] widths = { 15, 15 , 35 , 35 };
        reportTable.reportColumnHeadings(columns, widths);
        for (int i = 0; i < list.getRowCount(); i++) {
            Prescription prescription = new Prescription(list.getNext());
            Client client = new Client(prescription.getClientNumber());
            columns = new String[]{ prescription.getPrescriptionNumberFormatted(), prescription.getDatePrescribedFormatted(), client.getName(), prescription.getPrescribedBy() };
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    private void showAppointmentReport() {
        Log.debug("ReportsGUI.showAppointmentReport");
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        reportTable.reportHeader("Appointments " + currentReport);
        String[] columns = { "Date", "Time", "Duration", "Client", "Practitioner", "Modality"};
        Integer[] widths = { 12, 8, 8, 20, 20, 20 };
        reportTable.reportColumnHeadings(columns, widths);
        String practitionerSelection = "";
        String dateRange = "";

        // "All Practitioners" leaves the practitioner filter off. Otherwise the practitioner is
        // looked up by the selected name.
        if (!recordSelector.getSelectedItem().toString().trim().equals("All Practitioners")) {
            Practitioner practitioner = new Practitioner();
            practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
            practitionerSelection = "pract_Number=" + practitioner.getPractitionerNumber();
        }

        // Any other label leaves dateRange empty, so no date filter is applied.
        if (selection.equalsIgnoreCase("Today"))
            dateRange = "appt_Date=CURRENT_DATE";
        else if (selection.equalsIgnoreCase("This Week"))
            dateRange = "appt_Date>='"+DateFunctions.startOfWeek()+"' "+"AND appt_Date<='"+DateFunctions.endOfWeek()+"'";
        else if (selection.equalsIgnoreCase("Date Range")) {
            // Both ends of the range are converted the same way and are inclusive.
            String customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
            String customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
            dateRange = "appt_Date>='" + customDate1 + "' " + "AND appt_Date<='" + customDate2 + "'";
        }   // else date range
        String where = "";
        where = practitionerSelection ;
        // Either part may be empty, and AND is added only when both are present. For example,
        // practitioner 3 with Today gives "pract_Number=3 AND appt_Date=CURRENT_DATE". Neither
        // part gives an empty string.
        if (where.isEmpty())
            where = dateRange ;
        else if (!dateRange.isEmpty())
            where = where + " AND " + dateRange;
        // Rows are ordered by date, then time within each date.
        AppointmentList list = new AppointmentList(where, "appt_Date,appt_Time");

        for (int l = 0; l < list.getRowCount(); l++) {
            int ID = list.getNext();
            Appointment appointment = new Appointment(ID);
            Practitioner practitioner = new Practitioner(appointment.getPractitionerNumber().intValue());
            Client client = new Client(appointment.getClientNumber().intValue());
            // Duration is shown as a count of minutes, such as "45 min".
            columns = new String[]{ appointment.getAppointmentStartDateFormatted(), appointment.getAppointmentStartTimeFormatted(), (String.valueOf(appointment.getAppointmentDuration())+ " min"), client.getName(), practitioner.getName().trim(), String.valueOf(appointment.getAppointmentText())  };
            reportTable.reportDetail(columns, widths);
        }        
        reportTable.reportFooter();
    }
    
}
