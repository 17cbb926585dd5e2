package com.welmemex.therapistpro;
import com.welmemex.utilities.Log;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JFrame;

/**
 * Frame that prints invoice summaries grouped by day, month, quarter or year. Each report writes a
 * header, a heading row, one row per group, a totals row and a footer to reportTable. reportTable,
 * invoiceQuery and invoiceTitle must be set before a report runs.
 */
public class ReportsGUI extends JFrame {
    private ReportTable reportTable;
    /**
     * Currency format of the default locale: the symbol, grouping and number of decimals follow
     * that locale, with half-even rounding. For example, 1234.5 prints as "$1,234.50" in a US
     * locale.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();
    private String invoiceQuery = "";
    private String invoiceTitle = "";

    /**
     * Prints one row per invoice day with count and summed amount, tax, total, fund, paid and
     * balance, followed by a grand totals row.
     */
    private void showInvoiceReportSubtotalsByDay() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByDay");
        String currentInvoiceDate;
        Invoice invoice;
        int invoiceCountTotal;
    // sub totals
        int count = 0;
        // new BigDecimal(0.0) is an exact zero with scale 0. add keeps the larger scale, so the
        // sums take the scale of the invoice amounts. Rounding to the currency's decimals happens
        // only when formatting.
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        currentInvoiceDate = "";
        reportTable.reportHeader(invoiceTitle);
        // Every row has 10 cells that match width and align by index. Columns 0 and 1 are blank
        // with width 0 in every row, and column 2 holds the group label.
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Day";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        // This is a control-break loop: a group row is written whenever the day text changes, so
        // the rows from invoiceQuery must arrive grouped by day. If a day shows up again after a
        // different day, it gets a second row and the two are not merged.
        for (int i = 0; i < invoiceList.getRowCount(); i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            // The empty string means there is no group yet. Seeding it from the first invoice
            // stops the change test below from writing a blank row with a count of zero before any
            // invoice is read.
            if (currentInvoiceDate.isEmpty()) {
                currentInvoiceDate = invoice.getInvoiceDateFormatted();
            }
            // The finished day's row is written before this invoice is added, so the invoice that
            // changes the day starts the new group with a count of 1.
            if (!invoice.getInvoiceDateFormatted().equals(currentInvoiceDate)) {
                // A fresh array is used for each row, so a row already passed to reportTable is
                // not changed by this method's later writes.
                values = new String[10];
                values[0] = "";
                values[1] = "";
                values[2] = currentInvoiceDate;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                // All six subtotals must be reset together with the count. If one were left out,
                // the previous group's amount would carry into the next row.
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                currentInvoiceDate = invoice.getInvoiceDateFormatted();
            }
            // Each invoice is added to both the group sums and the grand totals. So the totals
            // line always equals the sum of the group rows above it, and invoiceCountTotal equals
            // the sum of their counts.
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
    // write last date details if existing    
        if (!currentInvoiceDate.isEmpty()) {
            values = new String[10];
            values[0] = "";
            values[1] = "";
            values[2] = currentInvoiceDate;
            values[3] = String.valueOf(count).trim();
            values[4] = decimalFormatter.format(amountSubTotal);
            values[5] = decimalFormatter.format(taxSubTotal);
            values[6] = decimalFormatter.format(totalSubTotal);
            values[7] = decimalFormatter.format(fundSubTotal);
            values[8] = decimalFormatter.format(paidSubTotal);
            values[9] = decimalFormatter.format(balanceSubTotal);
            reportTable.reportDetail(values, width, align);
        }
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        // The totals row goes through reportColumnHeadings, the same call as the heading row, not
        // reportDetail.
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }

    /**
     * Same layout as the daily report, grouped by month name and year. The row count is read once
     * before the loop.
     */
    private void showInvoiceReportSubtotalsByMonth() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByMonth");
        int invoiceCount;
        String currentMonth;
        Invoice invoice;
        int currentYear;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        // An empty month together with year 0 means there is no group yet. Only the month is
        // tested when seeding.
        currentMonth = "";
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Month";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        // The list is built from invoiceQuery when the report runs. The loop calls getNext exactly
        // getRowCount times.
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            if (currentMonth.equalsIgnoreCase("")) {
                currentMonth = invoice.getInvoiceMonthName();
                currentYear = invoice.getInvoiceYear();
            }

            // Both month name and year are compared because a name alone repeats every year. For
            // example, "March" 2023 followed by "March" 2024 gives two rows, not one. The name
            // match ignores case.
            if (!invoice.getInvoiceMonthName().equalsIgnoreCase(currentMonth) || (currentYear != invoice.getInvoiceYear())) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                // The label is the month name, a space and the year; a name of "March" in 2024
                // gives "March 2024".
                values[2] = currentMonth + " " + currentYear;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                // All six subtotals are reset with the count so the next month starts from zero.
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                // Both month and year are taken from the invoice that opened the new group.
                currentMonth = invoice.getInvoiceMonthName();
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add( invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // This row has no guard, so with no invoices it is still written, labelled " 0" with a
        // count of zero and zero amounts. The daily report skips this case.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = currentMonth + " " + currentYear;
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
       reportTable.reportFooter();

    }

    /**
     * Same layout as the daily report, grouped by quarter text and year.
     */
    private void showInvoiceReportSubtotalsByQuarter() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByQuarter");
        int invoiceCount;
        String currentQuarter;
        int currentYear;
        Invoice invoice;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        // An empty quarter together with year 0 means there is no group yet. Only the quarter is
        // tested when seeding.
        currentQuarter = "";
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Qtr";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            if (currentQuarter.equalsIgnoreCase("")) {
                currentQuarter = invoice.getInvoiceQuarter();
                currentYear = invoice.getInvoiceYear();
            }

            // Both quarter text and year are compared so that the same quarter in the next year
            // opens a new group. The quarter match ignores case.
            if (!invoice.getInvoiceQuarter().equalsIgnoreCase(currentQuarter) || (currentYear != invoice.getInvoiceYear())) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                // For example, a quarter of "2" in 2024 gives "2 Qtr 2024".
                values[2] = currentQuarter + " Qtr " + currentYear;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                // All six subtotals are reset with the count so the next quarter starts from zero.
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                
                currentQuarter = invoice.getInvoiceQuarter();
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // This row has no guard, so with no invoices it is still written, labelled " Qtr 0" with
        // zero amounts.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = currentQuarter + " Qtr " + currentYear;
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }

    /**
     * Same layout as the daily report, grouped by invoice year only.
     */
    private void showInvoiceReportSubtotalsByYear() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByYear");
        Invoice invoice;
        int invoiceCount;
        int currentYear;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Year";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);

            // Year 0 means there is no group yet, and the first invoice's year replaces it before
            // the change test.
            if (currentYear == 0) {
                currentYear = invoice.getInvoiceYear();
            }
            // The year's row is written before this invoice is added, so the invoice with the new
            // year starts the next group.
            if (currentYear != invoice.getInvoiceYear()) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                values[2] = String.valueOf(currentYear);
// invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                // All six subtotals are reset with the count so the next year starts from zero.
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // This row has no guard, so with no invoices it is still written, labelled "0" with zero
        // amounts.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = String.valueOf(currentYear);
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }
}
