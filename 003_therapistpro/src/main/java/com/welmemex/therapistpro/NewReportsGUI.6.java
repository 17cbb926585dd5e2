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

public class NewReportsGUI extends JFrame {

    /**
     * Prints one subtotal row per financial year, then a grand total row. Rows are grouped only
     * when the year changes from one invoice to the next, so invoiceQuery must return invoices
     * ordered by financial year. Otherwise the same year shows up in several subtotal rows.
     */
    private void showInvoiceReportSubtotalsByFinancialYear()
    {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByFinancialYear");
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0);
        BigDecimal taxSubTotal = new BigDecimal(0);
        BigDecimal fundSubTotal = new BigDecimal(0);
        BigDecimal amountSubTotal = new BigDecimal(0);
        BigDecimal paidSubTotal = new BigDecimal(0);
        BigDecimal balanceSubTotal = new BigDecimal(0);
        
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0);
        BigDecimal taxTotal = new BigDecimal(0);
        BigDecimal fundTotal = new BigDecimal(0);
        BigDecimal amountTotal = new BigDecimal(0);
        BigDecimal paidTotal = new BigDecimal(0);
        BigDecimal balanceTotal = new BigDecimal(0);       
        String currentFinancialYear = "";
  
        reportTable.reportHeader(invoiceTitle);
        // The columns, widths and alignment arrays must stay the same length (10), position for
        // position. The first two columns are blank with width 0.
        String [] columns = {"", "", "Financial Year", "Invoices", "Amount", "Tax", "Total", "Fund", "Paid", "Balance"};
        Integer[] widths = {0, 0, 15, 14, 14, 14, 14, 14, 14, 14};
        String [] dataAlignment = new String[]{"LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);
        
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++)
        {
            Invoice invoice = new Invoice(invoiceList.getNext(), false);
            // The first invoice sets the year, so no empty subtotal row is printed before the
            // first group.
            if(currentFinancialYear.equalsIgnoreCase(""))
            {
                currentFinancialYear = invoice.getInvoiceFinancialYear();    
            }
            
            // The break is checked before the current invoice is added, so the printed subtotal
            // covers only the earlier year. The invoice that caused the break becomes the first
            // row of the new group. Years are compared ignoring case.
            if(!currentFinancialYear.equalsIgnoreCase(invoice.getInvoiceFinancialYear()))
            {
                // Values follow the heading order (Amount, Tax, Total, Fund, Paid, Balance), not
                // the order the sums are added up below.
                columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(),
                    (decimalFormatter.format(amountSubTotal)),
                    (decimalFormatter.format(taxSubTotal)),
                    (decimalFormatter.format(totalSubTotal)),
                    (decimalFormatter.format(fundSubTotal)),
                    (decimalFormatter.format(paidSubTotal)),
                    (decimalFormatter.format(balanceSubTotal))};
                reportTable.reportDetail(columns, widths, dataAlignment);                
      
                //Reset subtotals for next Financial Year
                count = 0;
                totalSubTotal = new BigDecimal(0);
                taxSubTotal = new BigDecimal(0);
                fundSubTotal = new BigDecimal(0);
                amountSubTotal = new BigDecimal(0);
                paidSubTotal = new BigDecimal(0);
                balanceSubTotal = new BigDecimal(0);
                
                currentFinancialYear = invoice.getInvoiceFinancialYear();
            }
                
            // This runs after a possible reset, so a new group starts with count 1.
            count++;

            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
                
            // Grand totals are never reset, so each one equals the sum of all the subtotal rows
            // printed above.
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        //Print final financial year subtotals
        columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(),
            (decimalFormatter.format(amountSubTotal)),
            (decimalFormatter.format(taxSubTotal)),
            (decimalFormatter.format(totalSubTotal)),
            (decimalFormatter.format(fundSubTotal)),
            (decimalFormatter.format(paidSubTotal)),
            (decimalFormatter.format(balanceSubTotal))};
        // The last year never hits a break inside the loop, so its subtotal is printed here. With
        // no invoices, this still prints one row with a blank year and all zeros.
        reportTable.reportDetail(columns, widths, dataAlignment);            
        //Print totals
        columns = new String[]{"", "", "Totals", String.valueOf(invoiceCountTotal).trim(),
            (decimalFormatter.format(amountTotal)),
            (decimalFormatter.format(taxTotal)),
            (decimalFormatter.format(totalTotal)),
            (decimalFormatter.format(fundTotal)),
            (decimalFormatter.format(paidTotal)),
            (decimalFormatter.format(balanceTotal))};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);            
        reportTable.reportFooter();         
    }   
    
/**
 * Picks the report by the trimmed selector text, ignoring case. Text that matches no entry draws
 * nothing, but currentReport is still updated.
 */
private void showStockReport()
{
   Log.debug("ReportsGUI.showStockReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   if(selection.equalsIgnoreCase("Stock Reorder"))
   {
       showStockReorderReport();
   }    
   else if(selection.equalsIgnoreCase("Stock on Hand"))
   {
       showStockOnHandReport();
   }    
   else if(selection.equalsIgnoreCase("Stock Value"))
   {
       showStockValueReport();
   }    
   else if(selection.equalsIgnoreCase("Stocktake Form"))
   {
       showStocktakeReport();
   }    
   else if(selection.equalsIgnoreCase("Stock Details"))
   {
       showStockDetailsReport();
   }   
   else if(selection.equalsIgnoreCase("Suppliers"))
   {
       showSuppliersReport();
   }   
   else if(selection.equalsIgnoreCase("Supplier Details"))
   {
       showSupplierDetailsReport();
   }     
}  

private void showStockReorderReport()
{
    Log.debug("ReportsGUI.showStockReorderReport");
    reportTable.reportHeader("Stock Reorder");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "Batch#", "In Stock"};
    Integer[] widths=new Integer[]{35,25,11,11,11};
    String[] columns;
    
    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;
    if(list.getRowCount() > 0)
    {
        // getNext advances through the list, so it must be called exactly once per row.
        for (int row = 0; row < list.getRowCount(); row++)
        {
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            // Items at or below a tenth of their package size need reordering
            int tenPercent = (int) (stockItem.getPackageSize() / 10.0);
            if (stockItem.getQuantityInStock() <= tenPercent)
            {
                // The casts drop any fractional part for display only, e.g. 2.5 in stock shows as
                // 2. The reorder test above uses the value before casting.
                Integer packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();
                columns = new String[]{stockItem.getName(),
                                       stockItem.getSupplierName(),
                                       packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                       stockItem.getBatchNumber().trim(),
                                       itemQty.toString()};
                reportTable.reportDetail(columns, widths);
            }
        }
    }
    reportTable.reportFooter();
}

private void showStockOnHandReport()
{
    Log.debug("ReportsGUI.showStockOnHandReport");
    reportTable.reportHeader("Stock On Hand");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "Batch#", "In Stock"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            Integer packageSize = (int) stockItem.getPackageSize();
            Integer itemQty = (int) stockItem.getQuantityInStock();
            columns = new String[]{stockItem.getName().trim(),
                                   stockItem.getSupplierName().trim(),
                                   packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                   stockItem.getBatchNumber().trim(),
                                   itemQty.toString()};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}

private void showStockValueReport()
{
    Log.debug("ReportsGUI.showStockValueReport");
    reportTable.reportHeader("Stock Value");
    String[] header = new String[]{"Name", "Supplier", "Count", "Price/Unit", "Value"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    BigDecimal stockValue = BigDecimal.ZERO;
    // Fixed at two decimals with no grouping separators, e.g. 1234.5 prints as "1234.50".
    DecimalFormat twoDForm = new DecimalFormat("0.00"); 
    twoDForm.setMinimumFractionDigits(2);
    twoDForm.setMaximumFractionDigits(2);
    int ID = 0;
    Locale locale = Locale.getDefault();
    // Currency.getInstance throws IllegalArgumentException when the default locale has no country,
    // so this report needs a locale with a country.
    Currency currency = Currency.getInstance(locale);
    String currencySymbol = currency.getSymbol();    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            // Only items with a positive quantity are listed, and only their values go into the
            // total printed below.
            if (stockItem.getQuantityInStock() > 0)
            {
                String price = "";
                // BigDecimal.equals also compares scale, so only a zero with scale 0 matches ZERO
                // here.
                if (stockItem.getPrice().equals(BigDecimal.ZERO))
                {
                    price = "No Price";
                }
                else
                {
                    price = stockItem.getPriceFormatted();
                    price += "/" + stockItem.getPackageSize() + " " + stockItem.getPackageSizeUnit();
                }                    
                stockValue = stockValue.add(stockItem.getInStockValue());
                columns = new String[]{stockItem.getName().trim(),
                                       stockItem.getSupplierName().trim(),
                                       String.valueOf(stockItem.getQuantityInStock()) + " " + stockItem.getQuantityInStockUnit(),
                                       price,
                                       (stockItem.getInStockValueFormatted())};
                reportTable.reportDetail(columns, widths);
            }
        }
    }
    // The total is formatted from the summed BigDecimal, not from the per-row formatted strings.
    reportTable.reportSection("Total value of stock on hand " + currencySymbol + twoDForm.format(stockValue), "");
    reportTable.reportFooter();
}

private void showStocktakeReport()
{
    Log.debug("ReportsGUI.showStocktakeReport");
    reportTable.reportHeader("Stocktake");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "In Stock", "Actual"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            Integer packageSize = (int) stockItem.getPackageSize();
            Integer itemQty = (int) stockItem.getQuantityInStock();
            columns = new String[]{stockItem.getName().trim(),
                                   stockItem.getSupplierName().trim(),
                                   packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                   itemQty.toString(),
                                   "_____"};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}

private void showStockDetailsReport()
{
   // The wait cursor stays on while every item's details are built.
   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));    
   reportTable.reportHeader(currentReport);
   
   // "All Items" must match the selector entry exactly after trimming. Any other text is looked up
   // as an item name.
   if(recordSelector.getSelectedItem().toString().trim().equals("All Items"))
   {
       StockItemList itemList = new StockItemList();

       for (int i = 0; i < itemList.getRowCount(); i++)
       {
           StockItem item = new StockItem(itemList.getNext());
           stockDetails(item);
       }
   }
   else
   {
       StockItem item = new StockItem();
       item.fetchByName(recordSelector.getSelectedItem().toString().trim());
       stockDetails(item);
   }
   reportTable.reportFooter();
   setCursor(Cursor.getDefaultCursor());
}
    
/**
 * Writes one item's detail block under fixed section headings. Each long-text getter must return
 * non-null, because trim is called on it.
 */
private void stockDetails(StockItem item)
{
    //Basic Info
    reportTable.reportSection("<u>Basic Info</u>");
    detailLine("Name", item.getName(), "Number", String.valueOf(item.getItemNumber()));
    detailLine("Brand", item.getManufacturer());
    detailLine("Supplier", item.getSupplierName());
    detailLine("Concentration", item.getConcentration());
    detailLine("Product ID", item.getProductID());
    detailLine("Batch Number", item.getBatchNumber());
    detailLine("Type", item.getType());
    detailLine("Dose", item.getDose());

    // On Hand
    reportTable.reportSection("<u>On Hand</u>");
    detailLine("Package Size", String.valueOf(item.getPackageSize()), "Package Unit", item.getPackageSizeUnit());
    detailLine("In stock", String.valueOf(item.getQuantityInStock()), "In Stock Unit", item.getQuantityInStockUnit());
    detailLine("Value", item.getInStockValueFormatted());

    // Pricing
    reportTable.reportSection("<u>Pricing</u>");
    detailLine("Wholesale", item.getPriceFormatted());
    detailLine("Markup", String.valueOf(item.getMarkup()) + "%");
    detailLine(Settings.getTaxName(), String.valueOf(item.getTax()) + "%");
    detailLine("Retail", item.getRetailPriceFormatted());

    // Description
    reportTable.reportSection("<u>Description</u>");
    longDetailLine(item.getDescription().trim());

    // Supplier's Notes
    reportTable.reportSection("<u>Supplier Notes</u>");
    longDetailLine(item.getSuppliersNotes().trim());

    // Notes
    reportTable.reportSection("<u>Notes</u>");
    longDetailLine(item.getNotes().trim());

    // Warnings
    reportTable.reportSection("<u>Warnings</u>");
    longDetailLine(item.getWarnings().trim());

    // Storage Requirements
    reportTable.reportSection("<u>Storage Requirements</u>");
    longDetailLine(item.getStorageRequirements().trim());

    // Storage Location
    reportTable.reportSection("<u>Storage Location</u>");
    longDetailLine(item.getStorageLocation().trim());
}
    
private void showSuppliersReport()
{
    Log.debug("ReportsGUI.showSuppliersReport");
    reportTable.reportHeader("Suppliers");
    String[] header = new String[]{"Supplier", "Contact", "Phone", "Fax", "Email"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    SupplierList list = new SupplierList();
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            Supplier supplier = new Supplier(ID);
            columns = new String[]{supplier.getSupplierName().trim(),
                                   supplier.getContact().trim(),
                                   supplier.getPhone().trim(),
                                   supplier.getFax().trim(),
                                   supplier.getEmail().trim()};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}


private void showSupplierDetailsReport()
{
    reportTable.reportHeader(currentReport);
    // "All Suppliers" must match exactly. Any other text is looked up as a supplier name.
    if(recordSelector.getSelectedItem().toString().trim().equals("All Suppliers"))
    {
        SupplierList list = new SupplierList();

        for (int i = 0; i < list.getRowCount(); i++)
        {
            Supplier supplier = new Supplier(list.getNext());
            supplierDetails(supplier);
        }
    }
    else
    {
        Supplier supplier = new Supplier();
        supplier.fetchByName(recordSelector.getSelectedItem().toString().trim());
        supplierDetails(supplier);
    }       
    reportTable.reportFooter();
}

/**
 * Writes one supplier's detail block. getNotes must return non-null, because trim is called on it.
 */
private void supplierDetails(Supplier supplier)
{
    // Basic Info
    reportTable.reportSection("<u>Basic Info</u>");
    detailLine("Name", supplier.getSupplierName(), "Number", String.valueOf(supplier.getSupplierNumber()));
    detailLine("Description", supplier.getDescription());

    // Address
    reportTable.reportSection("<u>Address</u>");
    detailLine("Street", supplier.getAddressStreet());
    detailLine("City", supplier.getAddressTown(), "State", supplier.getAddressState());
    detailLine("Postcode", supplier.getAddressPostcode(), "Country", supplier.getAddressCountry());

    // Contact Details
    reportTable.reportSection("<u>Contact Details</u>");
    detailLine("Contact", supplier.getContact());
    detailLine("Phone", supplier.getPhone());
    detailLine("Fax", supplier.getFax());
    detailLine("Email", supplier.getEmail());
    detailLine("Website", supplier.getWebsite());

    // Notes
    reportTable.reportSection("<u>Notes</u>");
    longDetailLine(supplier.getNotes().trim());
}

private void showPrescriptionReport()
{
   Log.debug("ReportsGUI.showPrescriptionReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   String where = "";

   reportTable.reportHeader(currentReport);
   String and = "";
   // Any entry other than "All Clients" is treated as a surname, and the client found by it
   // filters the list.
   if(!recordSelector.getSelectedItem().toString().trim().equals("All Clients"))
   {
       Client client = new Client();
       client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
       where = "clientNumber=" + client.getClientNumber();
       // The joining AND is set only when a client filter exists, so the dispensed clause never
       // starts with AND. Example: "clientNumber=12 AND (dispensed='Y' OR dispensed='P')".
       and = " AND ";
   }

   // The selection text is built from the configured prescription text plus "s". Any other
   // selection lists every prescription, or only the chosen client's if one is set. Dispensed
   // means a flag of 'Y' or 'P'.
   if(selection.equalsIgnoreCase("Dispensed " + prescriptionText + "s"))
   {
       where += and + "(dispensed='Y' OR dispensed='P')";
   }

   // An empty where string means no filter at all.
   PrescriptionList list = new PrescriptionList(where);
   String[] header = new String[]{"ID", "Date", "Client", "Practitioner"};
   Integer[] widths = new Integer[]{15, 15, 35, 35};
   String[] columns;
   
   reportTable.reportColumnHeadings(header, widths);
   for(int i = 0; i < list.getRowCount(); i++)
   {
       Prescription prescription = new Prescription(list.getNext());
       Client client = new Client(prescription.getClientNumber());
       columns = new String []{prescription.getPrescriptionNumberFormatted(), prescription.getDatePrescribedFormatted(),
                               client.getName(), prescription.getPrescribedBy()};
       reportTable.reportDetail(columns, widths);
   }
   reportTable.reportFooter();
}

private void showAppointmentReport()
{
   Log.debug("ReportsGUI.showAppointmentReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   Practitioner practitioner;
   String customDate1 = "";
   String customDate2 = "";

   reportTable.reportHeader("Appointments " + currentReport);
   String[] header = new String[]{"Date", "Time", "Duration", "Client", "Practitioner", "Modality"};
   Integer[] widths = new Integer[]{12, 8, 8, 20, 20, 20};
   String[] columns;
   reportTable.reportColumnHeadings(header, widths);

   String practitionerSelection = "";
   String dateRange = "";

   // Any entry other than "All Practitioners" is looked up as a practitioner name, and that
   // practitioner's number filters the list.
   if(!recordSelector.getSelectedItem().toString().trim().equals("All Practitioners"))
   {
       practitioner = new Practitioner();
       practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
       practitionerSelection = "pract_Number=" + practitioner.getPractitionerNumber();
   }

    // CURRENT_DATE is taken from the database, not from this machine's clock.
    if(selection.equalsIgnoreCase("Today"))
    {
        dateRange = "appt_Date=CURRENT_DATE";
    }
    else if(selection.equalsIgnoreCase("This Week"))
    {
        // Both bounds are inclusive, so appointments on the first and last day of the week are
        // included.
        dateRange = "appt_Date>='" + DateFunctions.startOfWeek() + "' " + 
                "AND appt_Date<='" + DateFunctions.endOfWeek() + "'";
    }
    else if(selection.equalsIgnoreCase("Date Range"))
    {
        customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
        customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
        // Both bounds are inclusive. Both dates are read from the selectors at the moment the
        // report runs.
        dateRange = "appt_Date>='" + customDate1 + "' " + 
                "AND appt_Date<='" + customDate2 + "'";
    }
    
    // Combines the two optional filters. Practitioner only gives "pract_Number=3". Both give
    // "pract_Number=3 AND appt_Date=CURRENT_DATE". Neither gives an empty string, which lists
    // every appointment.
    String where = "";
    if(!practitionerSelection.isEmpty())
    {
        where = practitionerSelection;
    }

    if(where.isEmpty())
    {
        where = dateRange;
    }
    else
    {
        if(!dateRange.isEmpty())
        {
            where += " AND " + dateRange;
        }
    }
        
   // Rows come back sorted by date, then by time within a date.
   AppointmentList list = new AppointmentList(where, "appt_Date,appt_Time");
   int ID = 0;
   
   for(int row = 0; row < list.getRowCount(); row++)
   {
       ID = list.getNext();
       Appointment appointment = new Appointment(ID);
       Practitioner p = new Practitioner(appointment.getPractitionerNumber());
       Client c = new Client(appointment.getClientNumber());

       columns = new String[]{appointment.getAppointmentStartDateFormatted(),
                              appointment.getAppointmentStartTimeFormatted(),
                              String.valueOf(appointment.getAppointmentDuration()) + " min",                              
                              c.getName(), 
                              p.getName().trim(),
                              String.valueOf(appointment.getAppointmentText())};
       reportTable.reportDetail(columns, widths);
   }
   reportTable.reportFooter();
}

    private DateSelector startDateSelector;
    private DateSelector endDateSelector;
    /**
     * This is read once when the frame is built, so later changes to the setting are not seen
     * here. The dispensed report's selector text must match it.
     */
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();

    private ReportTable reportTable;

    private String currentReport;
    /**
     * The currency format comes from the default locale at construction time and is used for every
     * money column in the invoice report.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();   
    private String invoiceQuery = "";
    private String invoiceTitle = "";
    private JComboBox recordSelector;
    private JComboBox reportTypeSelector;
}
