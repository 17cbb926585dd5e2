package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.Log;
import java.awt.Cursor;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Report window for invoices: builds an SQL query from the combo selections, then writes rows and
 * totals through reportTable.
 */
public class NewReportsGUI extends JFrame {

    // Class Variables
    private DateSelector startDateSelector;
    private DateSelector endDateSelector;

    private ReportTable reportTable;       // Used for table reports

    // Invoice Query Stuff
    private String currentReport;

    /**
     * Uses the default locale's currency format for every total and subtotal cell.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();

    private String invoiceQuery = "";             // Holds the query used to retrieve the invoice list

    private String invoiceTitle = "";             // Holds the generated report title

    private JComboBox invoiceDateRangeSelector;
    private JComboBox invoiceSubTotalSelector;
    private JComboBox recordSelector;
    private JComboBox reportTypeSelector;

    private void showInvoiceReport() {
        Log.debug("ReportsGUI.showInvoiceReport");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Remember the selected report type
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        // Build query to retrieve invoices
        buildInvoiceQuery();

        // Build Report Title
        invoiceTitle = reportTypeSelector.getSelectedItem().toString() + " for " + recordSelector.getSelectedItem().toString();
        if (invoiceDateRangeSelector.getSelectedItem().toString().trim().equals("Custom Date")) {
            invoiceTitle = invoiceTitle + " between " + startDateSelector.getMediumDate();
            invoiceTitle = invoiceTitle + " and " + endDateSelector.getMediumDate();
        } else {
            invoiceTitle = invoiceTitle + " for " + invoiceDateRangeSelector.getSelectedItem().toString();

        }

        invoiceTitle = invoiceTitle + " " + invoiceSubTotalSelector.getSelectedItem().toString();

        // Subtotals by day
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Day")) {
            showInvoiceReportSubtotalsByDay();
        }

        // Subtotals by month
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Month")) {
            showInvoiceReportSubtotalsByMonth();
        }

        // Subtotals by quarter
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Quarter")) {
            showInvoiceReportSubtotalsByQuarter();
        }

        // Subtotals by year
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Year")) {
            showInvoiceReportSubtotalsByYear();
        }

        // Subtotals by financial year
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Financial Year")) {
            showInvoiceReportSubtotalsByFinancialYear();
        }

        // Subtotals by client
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Client")) {
            showInvoiceReportSubtotalsByClient();
        }

        // No subtotals
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("No Subtotals")) {
            showInvoiceReportNoSubtotals();
        }

        this.setCursor(Cursor.getDefaultCursor());
    } // end showInvoiceReport()

    /**
     * Build query to retrieve invoices
     */
    private void buildInvoiceQuery() {
        String balanceSelection;     // Balance selection string
        String clientSelection;      // Client selection string
        String dateRange;            // Date selection string
        String order;                // Order by string

        // Build date range segment of query
        String selection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
        if (selection.equals("All Dates")) {
            // "All Dates" still leaves out invoices dated after today.
            dateRange = "Invoices.invoiceDate<=CURRENT_DATE";
        } else if (selection.equals("Current Day")) {
            dateRange = "Invoices.invoiceDate=CURRENT_DATE";
        } else if (selection.equals("Current Month")) {
            dateRange = "MONTH(Invoices.invoiceDate)=MONTH(CURRENT_DATE) AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
        } else if (selection.equals("Current Quarter")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startCurrentQuarter() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endCurrentQuarter() + "'";
        } else if (selection.equals("Current Year")) {
            dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
        } else if (selection.equals("Current Financial Year")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startCurrentFinancialYear() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endCurrentFinancialYear() + "'";
        } else if (selection.equals("Last Month")) {
            // Gives the month number before the current one, e.g. March (3): (3 + 11) mod 12 = 2.
            dateRange = "MONTH(Invoices.invoiceDate)=MOD(MONTH(CURRENT_DATE)+11,12) AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
        } else if (selection.equals("Last Quarter")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPreviousQuarter() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endPreviousQuarter() + "'";
        } else if (selection.equals("Last Year")) {
            dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-1";
        } else if (selection.equals("Last Financial Year")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPreviousFinancialYear() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endPreviousFinancialYear() + "'";
        } else if (selection.equals("Last 30 Days")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startLast30Days() + "'";
        } else if (selection.equals("Last 12 Months")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPrevious12Months() + "'";
        } else if (selection.equals("Custom Date")) {
            String customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
            String customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
            // Both ends of the custom range are inclusive.
            dateRange = "Invoices.invoiceDate>='" + customDate1 + "' " + "AND Invoices.invoiceDate<='" + customDate2 + "'";
        } else {
            // Any unrecognised date option falls back to today's invoices.
            dateRange = "Invoices.invoiceDate=CURRENT_DATE";
        }

        // Build balance selection
        selection = reportTypeSelector.getSelectedItem().toString().trim();
        // Report types other than the three below add no balance filter.
        balanceSelection = "";

        // All invoices
        if (selection.equals("All Invoices")) {
            balanceSelection = "";
        } else if (selection.equals("Paid Invoices")) {
            // Paid invoices
            balanceSelection = "Invoices.balance = 0 ";
        } else if (selection.equals("Unpaid Invoices")) {
            balanceSelection = "Invoices.balance > 0 ";
        }

        // A null selection is treated the same as "All Clients".
        if (recordSelector.getSelectedItem() == null || recordSelector.getSelectedItem().toString().equalsIgnoreCase("All Clients")) {
            clientSelection = "";
        } else {
            Client client = new Client();
            // The client filter uses the number of whichever record fetchBySurname loads for the
            // displayed text.
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
            clientSelection = "Invoices.PatientNumber=" + client.getClientNumber();
        }

        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Client")) {
            // Sorting by client name first keeps each client's invoices together, which the
            // subtotal break in showInvoiceReportSubtotalsByClient relies on.
            order = "Patients.surname, Patients.firstName, Invoices.invoiceDate, Invoices.invoiceNumber ";
        } else {
            order = "Invoices.invoiceDate,Invoices.invoiceNumber";
        }

        // Put it all together

        String where = "";

        // The condition starts from the balance filter, or from the client filter when there is no
        // balance filter.
        if (balanceSelection.isEmpty()) {
            where = clientSelection;
        } else {
            where = balanceSelection;
        }

        // dateRange is set on every path, so from here on where is never empty.
        if (where.isEmpty()) {
            where = dateRange;
        } else {
            where = where + " AND " + dateRange;
        }

        if (!clientSelection.isEmpty()) {
            if (where.isEmpty()) {
                where = clientSelection;
            } else {
                where = where + " AND " + clientSelection;
            }
        }

        // The join between Patients and Invoices is always added last; it leaves where ending in a
        // space, which separates it from ORDER BY below.
        if (where.isEmpty()) {
            where = where + " Patients.patientNumber=Invoices.patientNumber ";
        } else {
            where = where + " AND Patients.patientNumber=Invoices.patientNumber ";
        }

        // Only item numbers are selected; each invoice is loaded by number when the report is
        // written.
        invoiceQuery = "SELECT Invoices.itemNumber FROM Patients, Invoices WHERE " + where + "ORDER BY " + order;
        Log.debug("ReportsGUI.buildInvoiceQuery=" + invoiceQuery);
    } // end buildInvoiceQuery

    /**
     * Process change to date range selection
     */
    private void processInvoiceDateChanged() {
        // Currently only logs the change.
        Log.debug("ReportsGUI.processInvoiceDateChanged");
    }

    /**
     * Show Invoice Report with No Subtotals
     */
    private void showInvoiceReportNoSubtotals() {
        Log.debug("ReportsGUI.showInvoiceReportNoSubtotals");

        // Start Report with Header
        reportTable.reportHeader(invoiceTitle);

        // Report Column Headings
        String[] columns = {"Surname", "First Name", "Invoice", "Date", "Amount", "Tax", "Total", "Fund", "Balance"};
        Integer[] widths = {12, 12, 10, 12, 10, 10, 10, 12, 12};             // Column widths
        String[] dataAlignment = {"LEFT", "LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Declare total variables
        BigDecimal taxTotal = new BigDecimal(0.00);                // Grand total tax
        BigDecimal amountTotal = new BigDecimal(0.00);               // Grand totals amount
        BigDecimal totalTotal = new BigDecimal(0.00);                // Grand totals amount plus tax
        BigDecimal balanceTotal = new BigDecimal(0.00);                // Grand totals balance
        BigDecimal fundTotal = new BigDecimal(0.00);                // Grand totals health fund

        // -1 never equals a fetched client number, so the first row always loads names.
        int currentClient = -1;
        String clientSurname = "";
        String clientFirstName = "";

        // Build list of invoices from the query
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();

        for (int i = 0; i < invoiceCount; i++) {
            // One Invoice and one Client are fetched per row, so the cost grows with the row
            // count.
            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // Build client
            Client client = new Client(invoice.getClientNumber());

            // Names are copied only when the client changes; consecutive rows of the same client
            // reuse them.
            if (currentClient != client.getClientNumber()) {
                clientSurname = client.getSurname();
                clientFirstName = client.getFirstName();
            }

            currentClient = client.getClientNumber();

            // Display line
            columns = new String[]{clientSurname, clientFirstName, String.valueOf(invoice.getInvoiceNumberFormatted()), invoice.getInvoiceDateFormatted(), invoice.getInvoiceAmountFormatted(), invoice.getTaxAmountFormatted(), invoice.getTotalAmountFormatted(), invoice.getHealthFundAmountFormatted(), invoice.getBalanceFormatted()};
            reportTable.reportDetail(columns, widths, dataAlignment);

            // Add to grand totals
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
        }

        // Display Grand Totals
        columns = new String[]{"&nbsp", "&nbsp", "&nbsp", "Totals", decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(balanceTotal)};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Report footer
        reportTable.reportFooter();
    } // end showInvoiceReportNoSubtotals();

    /**
     * Show Invoice Report with Subtotals by Client
     */
    private void showInvoiceReportSubtotalsByClient() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByClient");

        // Start Report with Header
        reportTable.reportHeader(invoiceTitle);

        // Report Column Headings
        String[] columns = {"Surname", "First Name", "Invoice", "Date", "Amount", "Tax", "Total", "Fund", "Balance"};
        Integer[] widths = {12, 12, 10, 12, 10, 10, 10, 12, 12};             // Column widths
        String[] dataAlignment = {"LEFT", "LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Declare total and subtotal variables
        BigDecimal taxTotal = new BigDecimal(0.00);             // Grand total tax
        BigDecimal amountTotal = new BigDecimal(0.00);           // Grand totals amount
        BigDecimal totalTotal = new BigDecimal(0.00);                // Grand totals amount plus tax
        BigDecimal balanceTotal = new BigDecimal(0.00);                // Grand totals balance
        BigDecimal fundTotal = new BigDecimal(0.00);                 // Grand totals Health Fund

        BigDecimal taxSubTotal = new BigDecimal(0);            // Sub totals Tax
        BigDecimal fundSubTotal = new BigDecimal(0);              // Sub totals Health Fund
        BigDecimal amountSubTotal = new BigDecimal(0);           // Sub totals Amount
        BigDecimal totalSubTotal = new BigDecimal(0.00);            // Sub totals amount plus tax
        BigDecimal balanceSubTotal = new BigDecimal(0);          // Sub total balance

        // Zero means no client yet; together with the previousClient > 0 test below, the first row
        // never prints a subtotal.
        int currentClient = 0;
        int previousClient = 0;
        String clientSurname = "";
        String clientFirstName = "";

        // Build list of invoices by client surname, invoice date and invoice number
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();

        for (int i = 0; i < invoiceCount; i++) {
            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // Saved before currentClient is overwritten so a change of client can be detected.
            previousClient = currentClient;

            // Build client
            Client client = new Client(invoice.getClientNumber());

            // Set client grouping
            currentClient = client.getClientNumber();

            // Display Total and reset subtotals
            if (previousClient > 0 && currentClient != previousClient) {
                columns = new String[]{"", "", "", "Sub totals", decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(balanceSubTotal)};
                reportTable.reportColumnHeadings(columns, widths, dataAlignment);

                // Reset subtotals
                taxSubTotal = new BigDecimal(0);
                fundSubTotal = new BigDecimal(0);
                amountSubTotal = new BigDecimal(0);
                totalSubTotal = new BigDecimal(0);
                balanceSubTotal = new BigDecimal(0);
            }

            clientSurname = client.getSurname();
            clientFirstName = client.getFirstName();

            // Display line
            columns = new String[]{clientSurname, clientFirstName, String.valueOf(invoice.getInvoiceNumberFormatted()), invoice.getInvoiceDateFormatted(), decimalFormatter.format(invoice.getInvoiceAmount()), decimalFormatter.format(invoice.getTaxAmount()), decimalFormatter.format(invoice.getTotalAmount()), decimalFormatter.format(invoice.getHealthFundAmount()), decimalFormatter.format(invoice.getBalance())};
            reportTable.reportDetail(columns, widths, dataAlignment);

            // Add to subtotals
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());

            // Add to grand totals
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
        }

        // Display last subtotal
        if (invoiceCount > 0) {
            columns = new String[]{"", "", "", "Sub Totals", decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(balanceSubTotal)};
            reportTable.reportColumnHeadings(columns, widths, dataAlignment);
        }

        // Display Grand Totals
        columns = new String[]{"", "", "", "Totals", decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(balanceTotal)};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Report footer
        reportTable.reportFooter();
    } // end showInvoiceReportSubtotalsByClient();
}
