package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.Log;
import java.awt.Cursor;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JComboBox;
import javax.swing.JFrame;

//*********************************************************************
//                            ReportsGUI
//---------------------------------------------------------------------
/**
* Window to create and view reports such as invoice reports.
*/

public class ReportsGUI extends JFrame
{

  private DateSelector startDateSelector;
  private DateSelector endDateSelector;
  private ReportTable reportTable;
  private String currentReport;
  /**
   * Currency symbol and grouping follow the JVM's default locale.
   */
  private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();
  /**
   * Written by buildInvoiceQuery and read by each report method when it loads its
   * InvoiceReportList.
   */
  private String invoiceQuery = "";
  private String invoiceTitle = "";
  /**
   * These selectors are compared by the text of their selected item against fixed labels. Renaming
   * an item silently changes which filter or report is used.
   */
  private JComboBox invoiceDateRangeSelector;
  private JComboBox invoiceSubTotalSelector;
  private JComboBox recordSelector;
  private JComboBox reportTypeSelector;
  

  //===============================================================
  // showInvoiceReport
  //---------------------------------------------------------------
  /**
  *  Build a SQL query based on the parameters the user has
  *  selected on the GUI and then do the appropriate type of
  *  subtotals for those results.
  */

	private void showInvoiceReport ()
  {
    Log.debug("ReportsGUI.showInvoiceReport");

    //show hourglass cursor while we work
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // do the report
		currentReport = reportTypeSelector.getSelectedItem().toString().trim ();
    // This runs before the report is chosen because every report method uses the invoiceQuery it
    // stores.
    buildInvoiceQuery();
    invoiceTitle = reportTypeSelector.getSelectedItem().toString () + " for " +
                               recordSelector.getSelectedItem().toString ();
    if (invoiceDateRangeSelector.getSelectedItem().toString().trim ().equals ("Custom Date"))
    {
      invoiceTitle = invoiceTitle + " between " + startDateSelector.getMediumDate ();
      invoiceTitle = invoiceTitle + " and " + endDateSelector.getMediumDate ();
    } else
    {
      invoiceTitle = invoiceTitle + " for " + invoiceDateRangeSelector.getSelectedItem().toString ();
    }
    // The report methods below read invoiceTitle and invoiceQuery, so both must be set before this
    // dispatch. The labels are distinct, so at most one report is drawn, and a label matching none
    // draws nothing. Example title: "Paid Invoices for All Clients for Last Year No Subtotals".
    invoiceTitle = invoiceTitle+" "+invoiceSubTotalSelector.getSelectedItem().toString ();

    //=================================================================
    // Create the type of report requested by the user
    //=================================================================

    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Day"))
       showInvoiceReportSubtotalsByDay ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Month"))
       showInvoiceReportSubtotalsByMonth ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Quarter"))
       showInvoiceReportSubtotalsByQuarter ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Year"))
       showInvoiceReportSubtotalsByYear ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Financial Year"))
       showInvoiceReportSubtotalsByFinancialYear ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Client"))
       showInvoiceReportSubtotalsByClient ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("No Subtotals"))
       showInvoiceReportNoSubtotals ();

    //return cursor to normal
    this.setCursor(Cursor.getDefaultCursor());
  }


  //===============================================================
  // buildInvoiceQuery
  //---------------------------------------------------------------
  /**
  * Builds a SQL query to extract a list of invoice based on the the 
  * criteria they have selected.
  */

  private void buildInvoiceQuery ()
  {
    String balanceSelection = "", clientSelection = "", dateRange = "", order = "";

    // build the date range selection
    String selection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
    // Any label not matched below falls back to today's invoices only. For "Last Month",
    // MOD(MONTH+10,12)+1 gives the previous month, so in January MOD(11,12)+1 = 12 and in March
    // MOD(13,12)+1 = 2.
    if (selection.equals ("All Dates")) 
      dateRange = "Invoices.invoiceDate<=CURRENT_DATE";
      else
    if (selection.equals ("Current Day")) 
      dateRange = "Invoices.invoiceDate=CURRENT_DATE";
      else
    if (selection.equals ("Current Month"))
      dateRange = "MONTH(Invoices.invoiceDate)=MONTH(CURRENT_DATE) AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
      else
    if (selection.equals ("Current Quarter")) 
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startCurrentQuarter ()+"' "
      +"AND Invoices.invoiceDate<='"+DateFunctions.endCurrentQuarter ()+"'";
      else
    if (selection.equals ("Current Year"))
      dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
      else
    if (selection.equals("Current Financial Year"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startCurrentFinancialYear ()+"' "
          + "AND Invoices.invoiceDate<='"+DateFunctions.endCurrentFinancialYear ()+"'";
      else
    if (selection.equals("Last Month"))
      // in January the previous month is December of the previous year
      dateRange = "MONTH(Invoices.invoiceDate)=MOD(MONTH(CURRENT_DATE)+10,12)+1 AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-(CASE WHEN MONTH(CURRENT_DATE)=1 THEN 1 ELSE 0 END)";
      else
    if (selection.equals ("Last Quarter"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPreviousQuarter ()+"' "
      +"AND Invoices.invoiceDate<='"+DateFunctions.endPreviousQuarter ()+"'";
      else
    if (selection.equals("Last Year"))
      dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-1";
      else
    if (selection.equals("Last Financial Year"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPreviousFinancialYear ()+"' "
          + "AND Invoices.invoiceDate<='"+DateFunctions.endPreviousFinancialYear ()+"'";



      else
    if (selection.equals("Last 30 Days"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startLast30Days ()+"'";
      else
    if (selection.equals("Last 12 Months"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPrevious12Months ()+"'";

      else
    if (selection.equals ("Custom Date"))
    {
      // Both custom dates are quoted into the SQL, and the >= and <= that follow include invoices
      // on the start and end days.
      String customDate1 = DateFunctions.convertDate (startDateSelector.getFullDate (),
              4, 5);
      String customDate2 = DateFunctions.convertDate (endDateSelector.getFullDate (),
              4, 5);
      dateRange="Invoices.invoiceDate>='"+customDate1+"' "
          + "AND Invoices.invoiceDate<='"+customDate2+"'";
    } else
       dateRange = "Invoices.invoiceDate=CURRENT_DATE";

    // build the balance selection
    selection = reportTypeSelector.getSelectedItem().toString().trim();
    // A report type other than the three listed leaves no balance filter, the same as "All
    // Invoices". Paid means a balance of exactly zero, and unpaid a positive one. A negative
    // balance appears only under "All Invoices".
    balanceSelection = "";
    if (selection.equals("All Invoices"))
      balanceSelection = "";
      else
    if (selection.equals("Paid Invoices"))
      balanceSelection = "Invoices.balance = 0 ";
      else
    if (selection.equals("Unpaid Invoices"))
      balanceSelection = "Invoices.balance > 0 ";

    // build the client selection
    if (  recordSelector.getSelectedItem() == null ||
           recordSelector.getSelectedItem().toString ().equalsIgnoreCase ("All Clients"))
      clientSelection = "";
    else
    {
      // The selector holds surnames, and the filter uses the client number of the client fetched
      // by that surname.
      Client client = new Client ();
      client.fetchBySurname (recordSelector.getSelectedItem().toString ().trim ());
      clientSelection = "Invoices.PatientNumber="+client.getClientNumber();
    }

    // build the order by decision
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase ("Subtotal by Client"))
      order = "Patients.surname, Patients.firstName, Invoices.invoiceDate, Invoices.invoiceNumber ";
    else
      order = "Invoices.invoiceDate,Invoices.invoiceNumber";


    // now create the selection string
    String where = ""  ;
    // The patient join clause is always appended last and ends in a space. That space is what
    // separates the WHERE text from "ORDER BY", so keep the join as the final step.
    if (balanceSelection.isEmpty ())
      where = clientSelection;
    else
      where=balanceSelection;

    // extend selection to include date range string
    if (where.isEmpty ())
      where = dateRange;
    else
      where=where + " AND "+dateRange;
      
    // extend selection to include client string
    if (!clientSelection.isEmpty())
    {
      // The client clause is only added when one was built, so "All Clients" adds no condition
      // here.
      if (where.isEmpty ())
        where = clientSelection;
      else
        where = where+" AND "+clientSelection;
    }

    // extend with a join for patients and invoices
    if (where.isEmpty ())
      where = where+" Patients.patientNumber=Invoices.patientNumber ";
    else
      where = where+" AND Patients.patientNumber=Invoices.patientNumber ";

    // finished building the selection query
    invoiceQuery = "SELECT Invoices.itemNumber FROM Patients, Invoices " +
                               "WHERE " + where + "ORDER BY " + order;
    Log.debug("ReportsGUI.buildInvoiceQuery="+invoiceQuery);
  }

  //===============================================================
  // processInvoiceDateChanged
  //---------------------------------------------------------------
  /**
  *  Called when the user chooses a new invoice date option; only
  *  logs the change.
  */
  
	private void processInvoiceDateChanged()
  {
    Log.debug ("ReportsGUI.processInvoiceDateChanged");
  }

	
  //===============================================================
  // showInvoiceReportNoSubtotals
  //---------------------------------------------------------------
	/**
  *  Build a report with no subtotals using the current invoice
  *  query.
  */

	private void showInvoiceReportNoSubtotals ()
  {
    Log.debug("ReportsGUI.showInvoiceReportNoSubtotals");

    // fill report header before beginning
		reportTable.reportHeader (invoiceTitle);

    // setup what we want our headings to be
    String [] columns = { "Surname", "First Name", "Invoice", "Date",
                                   "Amount", "Tax", "Total", "Fund", "Balance" };

    // and the default width for those columns
    // where we want a fixed width
    Integer [] widths = { 12, 12, 10, 12, 10, 10, 10, 12, 12};

    // how to align each column
    String [] dataAlignment = { "LEFT", "LEFT", "LEFT", "LEFT",
                                         "RIGHT","RIGHT","RIGHT", "RIGHT", "RIGHT"};

    // fill heading information using the defaults we setup above
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);

		// A BigDecimal built from 0.00 is an exact zero. Each sum then takes the scale of the
		// amounts added to it.
		BigDecimal taxTotal = new BigDecimal (0.00);
    BigDecimal amountTotal = new BigDecimal (0.00);
    BigDecimal totalTotal = new BigDecimal (0.00);
    BigDecimal balanceTotal = new BigDecimal (0.00);
    BigDecimal fundTotal = new BigDecimal (0.00);
    // Starting at -1 makes the first row take its own client's names for any non-negative client
    // number. After that, names are only replaced when the client changes.
    int currentClient = -1;
    String clientSurname = "";
    String clientFirstName = "";

    // load the invoice list
		InvoiceReportList invoiceList = new InvoiceReportList (invoiceQuery);

		// display the list of invoices
		int invoiceCount = invoiceList.getRowCount ();
		// getNext advances through the list, so the loop must run exactly getRowCount times. An
		// empty list leaves every total at zero.
		for (int i=0; i < invoiceCount; i++)
    {
      // create the selected invoice
      Invoice invoice = new Invoice (invoiceList.getNext (), false);
      Client client = new Client (invoice.getClientNumber());
      if (currentClient != client.getClientNumber ())
      {
        clientSurname = client.getSurname ();
        clientFirstName = client.getFirstName ();
      }
      currentClient = client.getClientNumber ();

      // fill the details information now
      columns = new String [] { clientSurname, clientFirstName,
                                      String.valueOf (invoice.getInvoiceNumberFormatted ()),
                                      invoice.getInvoiceDateFormatted (),
                                      invoice.getInvoiceAmountFormatted (),
                                      invoice.getTaxAmountFormatted (),
				                              invoice.getTotalAmountFormatted (),
                                      invoice.getHealthFundAmountFormatted (),
                                      invoice.getBalanceFormatted () };
      // Detail cells here use the invoice's own formatted strings, while the totals row uses
      // decimalFormatter.
      reportTable.reportDetail (columns, widths, dataAlignment);

			// add total information
      taxTotal = taxTotal.add (invoice.getTaxAmount ());
      amountTotal = amountTotal.add (invoice.getInvoiceAmount ());
      totalTotal = totalTotal.add (invoice.getTotalAmount ());
      fundTotal = fundTotal.add (invoice.getHealthFundAmount ());
      balanceTotal = balanceTotal.add (invoice.getBalance ());
    }

    // fill total information at the bottom of the table
    columns = new String [] { "&nbsp", "&nbsp", "&nbsp", "Totals",
                  decimalFormatter.format (amountTotal),
                  decimalFormatter.format (taxTotal),
                  decimalFormatter.format (totalTotal),
                  decimalFormatter.format (fundTotal),
                  decimalFormatter.format (balanceTotal)};
    // The totals row reuses the heading row format, with the "Totals" label under the Date column
    // and each sum under its matching amount column.
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    reportTable.reportFooter ();
  }

  //===============================================================
  // showInvoiceReportSubtotalsByClient
  //---------------------------------------------------------------
	/**
  *  Build a report with subtotals by client using the current
  *  invoice query.
  */

	private void showInvoiceReportSubtotalsByClient ()
  {
    Log.debug("ReportsGUI.showInvoiceReportSubtotalsByClient");

    // fill report header before beginning
		reportTable.reportHeader (invoiceTitle);

    // setup what we want our headings to be
    String [] columns = { "Surname", "First Name", "Invoice", "Date",
                                   "Amount", "Tax", "Total", "Fund", "Balance" };

    // and the default width for those columns
    // where we want a fixed width
    Integer [] widths = { 12, 12, 10, 12, 10, 10, 10, 12, 12};

    // how to align each column
    String [] dataAlignment = { "LEFT", "LEFT", "LEFT", "LEFT",
                                         "RIGHT","RIGHT","RIGHT", "RIGHT", "RIGHT"};

    // fill heading information using the defaults we setup above
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);

		BigDecimal taxTotal = new BigDecimal (0.0);
    BigDecimal amountTotal = new BigDecimal(0.0);
    BigDecimal totalTotal = new BigDecimal(0.0);
    BigDecimal balanceTotal = new BigDecimal(0.0);
    BigDecimal fundTotal = new BigDecimal(0.0);

    // sub-totals
    BigDecimal taxSubTotal = new BigDecimal (0);
    BigDecimal fundSubTotal = new BigDecimal (0);
    BigDecimal amountSubTotal = new BigDecimal (0);
    BigDecimal totalSubTotal = new BigDecimal(0.0);
    BigDecimal balanceSubTotal = new BigDecimal(0);

    // A previousClient of 0 means no earlier row, so the first invoice never closes a group. A
    // client number of 0 or below would likewise never trigger a subtotal.
    int currentClient = 0, previousClient = 0;
    String clientSurname = "";
    String clientFirstName = "";

    // load the invoice list
		InvoiceReportList invoiceList = new InvoiceReportList (invoiceQuery);

		// display the list of invoices
		int invoiceCount = invoiceList.getRowCount ();
		// This loop relies on the query ordering by surname and first name when subtotalling by
		// client, so that each client's invoices arrive together. Any other order would split one
		// client into several groups.
		for (int i=0; i < invoiceCount; i++)
    {
      
      // create the selected invoice
      Invoice invoice = new Invoice (invoiceList.getNext (), false);

      // create the client
      previousClient = currentClient;
      Client client = new Client (invoice.getClientNumber());
      // currentClient must be updated after previousClient is saved, or the change-of-client test
      // would always compare equal.
      currentClient = client.getClientNumber ();

      // check if previous sub-total required
      if (previousClient > 0 && (currentClient != previousClient))
      {
        // fill sub-total information for the previous client
        columns = new String [] { "", "", "", "Sub totals",
                      decimalFormatter.format (amountSubTotal),
                      decimalFormatter.format (taxSubTotal),
                      decimalFormatter.format (totalSubTotal),
                      decimalFormatter.format (fundSubTotal),
                      decimalFormatter.format (balanceSubTotal)};
        // The finished client's subtotal row is written before the new client's detail row, and
        // the subtotals are reset afterwards so the new row starts a fresh group.
        reportTable.reportColumnHeadings (columns, widths, dataAlignment);

        // reset subtotals to zero
        taxSubTotal = new BigDecimal (0);
        fundSubTotal = new BigDecimal (0);
        amountSubTotal = new BigDecimal (0);
        totalSubTotal = new BigDecimal(0);
        balanceSubTotal = new BigDecimal (0);

      }

      // take the client's names
      clientSurname = client.getSurname ();
      clientFirstName = client.getFirstName ();

      // fill the details information now
      columns = new String [] { clientSurname, clientFirstName,
                                      String.valueOf (invoice.getInvoiceNumberFormatted ()),
                                      invoice.getInvoiceDateFormatted (),
                                      decimalFormatter.format (invoice.getInvoiceAmount()) ,
                                      decimalFormatter.format (invoice.getTaxAmount()),
                                      decimalFormatter.format (invoice.getTotalAmount()),
                                      decimalFormatter.format (invoice.getHealthFundAmount()),
                                      decimalFormatter.format (invoice.getBalance ())};
      // Detail amounts here use the same currency formatter as the subtotal and total rows, so all
      // three rows show figures in one format.
      reportTable.reportDetail (columns, widths, dataAlignment);

			// add sub-total information
      taxSubTotal = taxSubTotal.add (invoice.getTaxAmount ());
      fundSubTotal = fundSubTotal.add (invoice.getHealthFundAmount ());
      amountSubTotal = amountSubTotal.add (invoice.getInvoiceAmount ());
      totalSubTotal = totalSubTotal.add (invoice.getTotalAmount ());
      balanceSubTotal = balanceSubTotal.add (invoice.getBalance ());

      // add total information
      taxTotal = taxTotal.add (invoice.getTaxAmount ());
      fundTotal = fundTotal.add (invoice.getHealthFundAmount ());
      amountTotal = amountTotal.add (invoice.getInvoiceAmount ());
      totalTotal = totalTotal.add (invoice.getTotalAmount ());
      balanceTotal = balanceTotal.add (invoice.getBalance ());
    }

    // print the final sub-total if required
    if (invoiceCount > 0)
    {
      // fill sub-total information for the last client
      columns = new String [] { "", "", "", "Sub Totals",
                    decimalFormatter.format (amountSubTotal),
                    decimalFormatter.format (taxSubTotal),
                    decimalFormatter.format (totalSubTotal),
                    decimalFormatter.format (fundSubTotal),
                    decimalFormatter.format (balanceSubTotal)};
      // The last client's group is never closed inside the loop, so its subtotal is written here.
      // It is skipped when there are no invoices, so an empty report shows only headings and zero
      // totals.
      reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    }

    // fill total information at the bottom of the table
    columns = new String [] { "", "", "", "Totals",
                  decimalFormatter.format (amountTotal),
                  decimalFormatter.format (taxTotal),
                  decimalFormatter.format (totalTotal),
                  decimalFormatter.format (fundTotal),
                  decimalFormatter.format (balanceTotal)};
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    reportTable.reportFooter ();
  }

}
