package com.welmemex.therapistpro;
import com.welmemex.utilities.Log;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JFrame;

/**
 * Invoice report that lists one row per day, month, quarter or year and then a Totals row. Each
 * method reads the invoices once, in order, and uses a control break: a subtotal row is printed
 * whenever the grouping key changes from the previous invoice.
 */
public class NewReportsGUI extends JFrame {

    /**
     * Every report method writes through reportTable, so it must be set before any of them runs.
     */
    private ReportTable reportTable;
    /**
     * Uses the default locale's currency format, so symbols, grouping and decimal places follow
     * that locale; in a US locale 1234.5 prints as "$1,234.50". All amount cells in all four
     * reports go through this one formatter.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();

    /**
     * All four reports run this query and print invoiceTitle as the header, so both must be set
     * before a report method is called.
     */
    private String invoiceQuery = "";
    private String invoiceTitle = "";

    /**
     * Groups only adjacent invoices with the same formatted date, so the query must return rows
     * ordered by invoice date. Otherwise the same day shows up as several rows, although the
     * Totals row stays correct.
     */
    private void showInvoiceReportSubtotalsByDay(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByDay");

        int invoiceCountByDay;
        BigDecimal totalAmountByDay = new BigDecimal(0);
        BigDecimal taxAmountByDay = new BigDecimal(0);
        BigDecimal fundAmountByDay = new BigDecimal(0);
        BigDecimal invoiceAmountByDay = new BigDecimal(0);
        BigDecimal paidAmountByDay = new BigDecimal(0);
        BigDecimal balanceAmountByDay = new BigDecimal(0);

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        String curInvoiceDate = "";
        Invoice invoice;
        invoiceCountByDay=0;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Day", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        // columns, columnWidth and dataJustify are index-aligned: ten entries each, in the same
        // order. Every columns array built below must keep that order: the first two cells are
        // blank, then label, count, Amount, Tax, Total, Fund, Paid, Balance.
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        //instantiate an invoice report list to fill screen
        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        // getNext is called exactly getRowCount times, once per row.
        for (int x=0; x < invoiceReportList.getRowCount(); x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceDate.isEmpty()){
                // Seeds the current day from the first invoice, so the change test below does not
                // fire before any subtotal exists.
                curInvoiceDate = invoice.getInvoiceDateFormatted() ;
            }

            //Chk for date change
            if (!invoice.getInvoiceDateFormatted().equals(curInvoiceDate)) {
                //print output
                columns = new String[]{"","", curInvoiceDate,String.valueOf(invoiceCountByDay).trim(),
                        decimalFormatter.format(invoiceAmountByDay), decimalFormatter.format(taxAmountByDay),decimalFormatter.format(totalAmountByDay)
                        ,decimalFormatter.format(fundAmountByDay)
                        ,decimalFormatter.format(paidAmountByDay),decimalFormatter.format(balanceAmountByDay)};
                // The change test runs before this invoice is added, so the row printed here holds
                // only the previous day. The invoice that caused the break is counted in the new
                // day below.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset values
                invoiceCountByDay=0;
                // BigDecimal is immutable and add returns a new value. Each reset and each add
                // must assign back to the variable, or the sum is lost.
                totalAmountByDay = new BigDecimal(0);
                taxAmountByDay = new BigDecimal(0);
                fundAmountByDay = new BigDecimal(0);
                invoiceAmountByDay = new BigDecimal(0);
                balanceAmountByDay = new BigDecimal(0);
                paidAmountByDay = new BigDecimal(0);
                // Switch to the new date only after the old day's row is printed, because that row
                // uses curInvoiceDate as its label.
                curInvoiceDate = invoice.getInvoiceDateFormatted() ;
            }

            //Update day subtotals
            invoiceCountByDay++;
            // Day and grand accumulators are updated from the same invoice in the same pass. The
            // Totals row therefore equals the sum of the printed day rows. For example, invoices
            // of 10.00 and 5.00 on one day and 7.00 on the next give rows of 15.00 and 7.00 and
            // Totals of 22.00.
            totalAmountByDay = totalAmountByDay.add(invoice.getTotalAmount());
            taxAmountByDay = taxAmountByDay.add(invoice.getTaxAmount());
            fundAmountByDay = fundAmountByDay.add(invoice.getHealthFundAmount());
            // The "Amount" column takes getInvoiceAmount and "Total" takes getTotalAmount. Keep
            // the order of these values in step with the headings.
            invoiceAmountByDay = invoiceAmountByDay.add(invoice.getInvoiceAmount());
            balanceAmountByDay = balanceAmountByDay.add(invoice.getBalance());
            paidAmountByDay = paidAmountByDay.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last day
        if (!curInvoiceDate.isEmpty()) {
            // The last day never meets a date change inside the loop, so it is printed here. When
            // the query returns no invoices, no day row is printed and only a Totals row of zeros
            // follows.
            columns = new String[]{"", "",curInvoiceDate, String.valueOf(invoiceCountByDay).trim(),
                    decimalFormatter.format(invoiceAmountByDay), decimalFormatter.format(taxAmountByDay), decimalFormatter.format(totalAmountByDay),
                    decimalFormatter.format(fundAmountByDay),decimalFormatter.format(paidAmountByDay), decimalFormatter.format(balanceAmountByDay)};
            reportTable.reportDetail(columns, columnWidth, dataJustify);
        }

        //Print Totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        // The Totals row goes through reportColumnHeadings, not reportDetail, so any change to how
        // headings render also changes this row.
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);

        reportTable.reportFooter();

    }

    /**
     * Same control break as the day report, keyed on month name plus year. Rows must come ordered
     * by invoice date for each month to appear once.
     */
    private void showInvoiceReportSubtotalsByMonth(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByMonth");

        BigDecimal totalAmountByMonth = new BigDecimal(0);
        BigDecimal taxAmountByMonth = new BigDecimal(0);
        BigDecimal fundAmountByMonth = new BigDecimal(0);
        BigDecimal invoiceAmountByMonth = new BigDecimal(0);
        BigDecimal balanceAmountByMonth = new BigDecimal(0);
        BigDecimal paidAmountByMonth = new BigDecimal(0);
        int invoiceCountByMonth=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        String curInvoiceMth = "";
        int     curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Month", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceMth.equalsIgnoreCase("")){
                curInvoiceMth = invoice.getInvoiceMonthName();
                // The year is tracked together with the month name because a month name repeats
                // every year. With names alone, a query returning only March invoices from two
                // years would merge them into one row.
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for month/year change
            if ((!invoice.getInvoiceMonthName().equalsIgnoreCase(curInvoiceMth)) || curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current month
                columns = new String[]{"", "",curInvoiceMth + " " + curInvoiceYear,String.valueOf(invoiceCountByMonth).trim(),
                        decimalFormatter.format(invoiceAmountByMonth), decimalFormatter.format(taxAmountByMonth),decimalFormatter.format(totalAmountByMonth)
                        ,decimalFormatter.format(fundAmountByMonth)
                        ,decimalFormatter.format(paidAmountByMonth),decimalFormatter.format(balanceAmountByMonth)};
                // Printed before this invoice is added, so the new month starts with the invoice
                // that caused the break.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset month values
                invoiceCountByMonth=0;
                // Reassigned rather than mutated, since BigDecimal values are immutable.
                totalAmountByMonth = new BigDecimal(0);
                taxAmountByMonth = new BigDecimal(0);
                fundAmountByMonth = new BigDecimal(0);
                invoiceAmountByMonth = new BigDecimal(0);
                balanceAmountByMonth = new BigDecimal(0);
                paidAmountByMonth = new BigDecimal(0);
                //set new month
                curInvoiceMth = invoice.getInvoiceMonthName();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update month subtotals
            invoiceCountByMonth++;
            totalAmountByMonth = totalAmountByMonth.add(invoice.getTotalAmount());
            taxAmountByMonth = taxAmountByMonth.add(invoice.getTaxAmount());
            fundAmountByMonth = fundAmountByMonth.add(invoice.getHealthFundAmount());
            invoiceAmountByMonth = invoiceAmountByMonth.add(invoice.getInvoiceAmount());
            balanceAmountByMonth = balanceAmountByMonth.add(invoice.getBalance());
            paidAmountByMonth = paidAmountByMonth.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last month
        columns = new String[]{"", "",curInvoiceMth + " " + curInvoiceYear,String.valueOf(invoiceCountByMonth).trim(),
                decimalFormatter.format(invoiceAmountByMonth), decimalFormatter.format(taxAmountByMonth),decimalFormatter.format(totalAmountByMonth)
                ,decimalFormatter.format(fundAmountByMonth)
                ,decimalFormatter.format(paidAmountByMonth),decimalFormatter.format(balanceAmountByMonth)};
        // The final month is never closed by a change inside the loop, so it is printed after it.
        reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }

    /**
     * Same control break keyed on quarter plus year. Rows must come ordered by invoice date so
     * that each quarter appears once.
     */
    private void showInvoiceReportSubtotalsByQuarter(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByQuarter");

        BigDecimal totalAmountByQtr = new BigDecimal(0);
        BigDecimal taxAmountByQtr = new BigDecimal(0);
        BigDecimal fundAmountByQtr = new BigDecimal(0);
        BigDecimal invoiceAmountByQtr = new BigDecimal(0);
        BigDecimal balanceAmountByQtr = new BigDecimal(0);
        BigDecimal paidAmountByQtr = new BigDecimal(0);
        int invoiceCountByQtr=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        String curInvoiceQtr = "";
        int     curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Qtr", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceQtr.equalsIgnoreCase("")){
                curInvoiceQtr = invoice.getInvoiceQuarter();
                // The year is kept with the quarter because the same quarter value recurs each
                // year.
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for quarter/year change
            if ((!invoice.getInvoiceQuarter().equalsIgnoreCase(curInvoiceQtr)) || curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current quarter
                columns = new String[]{"", "",curInvoiceQtr + " Qtr " + curInvoiceYear,String.valueOf(invoiceCountByQtr).trim(),
                        decimalFormatter.format(invoiceAmountByQtr), decimalFormatter.format(taxAmountByQtr),decimalFormatter.format(totalAmountByQtr)
                        ,decimalFormatter.format(fundAmountByQtr)
                        ,decimalFormatter.format(paidAmountByQtr),decimalFormatter.format(balanceAmountByQtr)};
                // Printed before this invoice is added, so the invoice that caused the break opens
                // the new quarter.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset quarter values
                invoiceCountByQtr=0;
                totalAmountByQtr = new BigDecimal(0);
                taxAmountByQtr = new BigDecimal(0);
                fundAmountByQtr = new BigDecimal(0);
                invoiceAmountByQtr = new BigDecimal(0);
                balanceAmountByQtr = new BigDecimal(0);
                paidAmountByQtr = new BigDecimal(0);
                //set new quarter
                curInvoiceQtr = invoice.getInvoiceQuarter();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update quarter subtotals
            invoiceCountByQtr++;
            totalAmountByQtr = totalAmountByQtr.add(invoice.getTotalAmount());
            taxAmountByQtr = taxAmountByQtr.add(invoice.getTaxAmount());
            fundAmountByQtr = fundAmountByQtr.add(invoice.getHealthFundAmount());
            invoiceAmountByQtr = invoiceAmountByQtr.add(invoice.getInvoiceAmount());
            balanceAmountByQtr = balanceAmountByQtr.add(invoice.getBalance());
            paidAmountByQtr = paidAmountByQtr.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last quarter
        columns = new String[]{"", "",curInvoiceQtr + " Qtr " + curInvoiceYear,String.valueOf(invoiceCountByQtr).trim(),
                decimalFormatter.format(invoiceAmountByQtr), decimalFormatter.format(taxAmountByQtr),decimalFormatter.format(totalAmountByQtr)
                ,decimalFormatter.format(fundAmountByQtr)
                ,decimalFormatter.format(paidAmountByQtr),decimalFormatter.format(balanceAmountByQtr)};
        // The final quarter is never closed by a change inside the loop, so it is printed after
        // it.
        reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }

    /**
     * Same control break keyed on year alone. Rows must come ordered by invoice year.
     */
    private void showInvoiceReportSubtotalsByYear(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByYear");

        BigDecimal totalAmountByYr = new BigDecimal(0);
        BigDecimal taxAmountByYr = new BigDecimal(0);
        BigDecimal fundAmountByYr = new BigDecimal(0);
        BigDecimal invoiceAmountByYr = new BigDecimal(0);
        BigDecimal balanceAmountByYr = new BigDecimal(0);
        BigDecimal paidAmountByYr = new BigDecimal(0);
        int invoiceCountByYr=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        int curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);

        //Column headings
        String columns[] = {"", "","Year", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0 ,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceYear == 0){
                // A year of 0 marks that no invoice has been read yet. The first invoice's year
                // replaces it, so the change test does not fire on the first row.
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for year change
            if (curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current year
                columns = new String[]{"", "",String.valueOf(curInvoiceYear),String.valueOf(invoiceCountByYr).trim(),
                        decimalFormatter.format(invoiceAmountByYr), decimalFormatter.format(taxAmountByYr),decimalFormatter.format(totalAmountByYr)
                        ,decimalFormatter.format(fundAmountByYr)
                        ,decimalFormatter.format(paidAmountByYr),decimalFormatter.format(balanceAmountByYr)};
                // Printed before this invoice is added, so the invoice that caused the break
                // starts the new year's subtotals.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset year values
                invoiceCountByYr=0;
                totalAmountByYr = new BigDecimal(0);
                taxAmountByYr = new BigDecimal(0);
                fundAmountByYr = new BigDecimal(0);
                invoiceAmountByYr = new BigDecimal(0);
                balanceAmountByYr = new BigDecimal(0);
                paidAmountByYr = new BigDecimal(0);
                //set new year
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update year subtotals
            invoiceCountByYr++;
            totalAmountByYr = totalAmountByYr.add(invoice.getTotalAmount());
            taxAmountByYr = taxAmountByYr.add(invoice.getTaxAmount());
            fundAmountByYr = fundAmountByYr.add(invoice.getHealthFundAmount());
            invoiceAmountByYr = invoiceAmountByYr.add(invoice.getInvoiceAmount());
            balanceAmountByYr = balanceAmountByYr.add(invoice.getBalance());
            paidAmountByYr = paidAmountByYr.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last year
        columns = new String[]{"", "",String.valueOf(curInvoiceYear),String.valueOf(invoiceCountByYr).trim(),
                decimalFormatter.format(invoiceAmountByYr), decimalFormatter.format(taxAmountByYr),decimalFormatter.format(totalAmountByYr)
                ,decimalFormatter.format(fundAmountByYr)
                ,decimalFormatter.format(paidAmountByYr),decimalFormatter.format(balanceAmountByYr)};
        // The final year is never closed by a change inside the loop, so it is printed after it.
        reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        // As in the other reports, the Totals row is written with reportColumnHeadings.
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }
}
