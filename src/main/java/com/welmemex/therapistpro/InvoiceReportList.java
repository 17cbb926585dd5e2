/*
 * Runs a SQL query, caches the integer itemNumber column of every result row, and hands the
 * numbers out one at a time through a cursor. The query comes either from the constructor, which
 * fetches at once, or from setInvoiceQuery followed by Fetch. Each Fetch replaces the array and
 * resets the cursor.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InvoiceReportList {
	private int [] invoiceNumberArray;
	private int rowCount;
	private int current;
	private String invoiceQuery;
	
	public InvoiceReportList() {
		Log.debug("InvoiceReportList()");
		rowCount = 0;
		current = 0;
		invoiceQuery = "";
	}

	public InvoiceReportList(String query) {
		Log.debug("InvoiceReportList(invoiceQuery)");
		rowCount = 0;
		current = 0;
		invoiceQuery = query;
		Fetch();
	}

	public void setInvoiceQuery(String query) {
		Log.debug("InvoiceReportList.setInvoiceQuery(invoiceQuery)");
		invoiceQuery = query;
	}
	
	public String getInvoiceQuery() {
		Log.debug("InvoiceReportList.getInvoiceQuery()");
		return invoiceQuery;
	}
	
	public int getRowCount() {
		Log.debug("InvoiceReportList.getRowCount()");
		return rowCount;
	}

	public final int Fetch() {
		Log.debug("InvoiceReportList.Fetch()");
		// The count and the cursor are both reset on each fetch.
		rowCount = 0;
		current = 0;
		
		// A scrollable result set lets last() report the row count, which sizes the array before
		// rewinding to read the rows.
		try (Statement invoiceStmt = DBConnection.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY)) {
			ResultSet invoicesRs = invoiceStmt.executeQuery(invoiceQuery);
			invoicesRs.last();
			invoiceNumberArray = new int[invoicesRs.getRow()];
			invoicesRs.beforeFirst();
			while (invoicesRs.next()) {
				invoiceNumberArray[rowCount] = invoicesRs.getInt("itemNumber");
				rowCount++;
			}
			invoicesRs.close();

		} catch (SQLException e) {
			// On failure the error is logged and the count reached so far is returned.
			Log.debug("InvoiceReportList.Fetch() exception =" + e);
			Log.debug("InvoiceReportList.Fetch() query =" + invoiceQuery);
			e.printStackTrace();
		}
		return rowCount;
	}

	public int getNext() {
		// Returns -1 once past the end: with numbers 7 and 9, getNext gives 7, 9, then -1.
		if (current < rowCount) {
			current++;
			return invoiceNumberArray[current - 1];
		}
		return -1;
	}

	public int getPrev() {
		// Steps back over the number last returned, so after 7 and 9 from getNext, getPrev gives
		// 9, then 7, then -1.
		if (current > 0) {
			current--;
			return invoiceNumberArray[current];
		}
		return -1;
	}

}
