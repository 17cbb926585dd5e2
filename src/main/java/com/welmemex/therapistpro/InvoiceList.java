/*
 * Builds an array of invoice itemNumber values matching an optional SQL filter and sort order, and
 * lets callers walk it with a cursor. Construction runs a count query to size the array, then a
 * second query fills it, so the array length is fixed by the first count. The where and order
 * strings are appended verbatim after WHERE and ORDER BY.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InvoiceList {

	private int[] list;
	private String whereClause = "";
	private String orderBy = "";
	private int rowCount = 0;
	/**
	 * -1 means before the first entry, so the first getNext moves to index 0.
	 */
	private int currentRow = -1;
	
	//****************************************************************************************************
	// constructor for list
	//****************************************************************************************************
	public InvoiceList(){
		init();
	}
	
	//****************************************************************************************************
	// constructor for list
	//****************************************************************************************************
	public InvoiceList(String where){
		// A null where makes trim() in init throw NullPointerException, which init does not catch
		// because it only handles SQLException.
		whereClause = where;
		init();
	}
	
	//****************************************************************************************************
	// constructor for list
	//****************************************************************************************************
	public InvoiceList(String where, String order){
		whereClause = where;
		orderBy = order;
		init();
	}
	
	//****************************************************************************************************
	// methods
	//****************************************************************************************************
	public int[] getList(){
		return list;
	}
	
	public int getRowCount(){
		// Equals rowCount, because init sizes list from it.
		return list.length;
	}
	
	public void rewind(){
		currentRow = -1;
	}
	
	public int getFirst(){
		
		currentRow = 0;
		if (rowCount > 0){
			return list[0];
		} else {
			// An empty list gives 0 here, while getNext and getPrev give -1 past either end.
			return 0;
		}
	}
	
	public int getLast(){
		
		currentRow = rowCount-1;
		if (currentRow >= 0){
			return list[currentRow];
		} else {
			return 0;
		}
	}
	
	public int getCurrent(){
		if (currentRow >= 0 && currentRow < rowCount){
			return list[currentRow];
		} else {
			return 0;
		}
	}
	
	public int getNext(){
		
		// With list [5, 9]: after rewind, getNext gives 5, then 9, then -1 with currentRow left at
		// 2; a getPrev after that steps back to index 1 and gives 9.
		currentRow++;
		if (currentRow < rowCount){
			return list[currentRow];
		} else {
			return -1;
		}
	}
	
	public int getPrev(){
		
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount){
			return list[currentRow];
		} else {
			return -1;
		}
	}
	
	//****************************************************************************************************
	//	Create a list from the invoice table based on the script contained in whereClause
	//****************************************************************************************************
	private void init(){
		
		// get the number of invoice records
		String statement = "SELECT count(*) as rowCount from invoices ";	
		// A blank or all-space clause counts as no filter, so every invoice is counted.
		if (!whereClause.trim().isEmpty()){
			statement += "WHERE " + whereClause;
		}

		ResultSet rs = null;

		try{
			
			// fetch the number of rows
			try (Statement stmt = DBConnection.getConnection().createStatement()){
			rs = stmt.executeQuery(statement);
			if (rs.next()){
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			
			rs.close();	
	
			}
		}catch (SQLException e){
			Log.debug("InvoiceList.init - Exception selecting from invoices table ="+e);
			e.printStackTrace();
		}
		
		// If the count query failed, rowCount is still 0, so the array is empty and fetch stores
		// nothing.
		list = new int[rowCount];
		fetch();
		currentRow = -1;
		
	}
	
	//****************************************************************************************************
	// fetch the invoice item numbers matching the where clause
	//****************************************************************************************************
	private void fetch(){
		
		String statement = "SELECT itemNumber from invoices ";	
		if (!whereClause.trim().isEmpty()){
			statement += " WHERE " + whereClause;
		}
		if (!orderBy.trim().isEmpty()){
			statement += " ORDER BY " + orderBy;
		}

		ResultSet rs = null;
		
		try{
			
			// fetch the item numbers
			try (Statement stmt = DBConnection.getConnection().createStatement()){
			rs = stmt.executeQuery(statement);
			int i = 0;
			// Rows beyond the counted size are dropped; if fewer rows come back than were counted,
			// the remaining entries stay 0.
			while (i < list.length && rs.next()){
				list[i++] = rs.getInt("itemNumber");
			}
			
			rs.close();	
	
			}
		}catch (SQLException e){
			Log.debug("InvoiceList.fetch - Exception selecting from invoices table ="+e);
			e.printStackTrace();
		}
	}
}
