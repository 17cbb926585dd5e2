/*
 * Holds the on/off switches and two custom text strings that decide which parts of an invoice are
 * included, mirroring columns of the Settings table. The constructor calls init to set defaults,
 * then fetch reads the stored row and overwrites them, so a failed read leaves the defaults in
 * place. Callers change values through the setters and then call update, which writes every field
 * back and then calls Settings.fetch(). Each include flag is kept in the database as a text column
 * holding Y or N, and is turned into a Boolean when read.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class InvoiceLayout {

	/**
	 * Flags are boxed Booleans, so a setter can store null; update unboxes every flag, and a null
	 * one throws there, making update return false.
	 */
	private Boolean includePracticeLogo;
	private Boolean includePracticeName;
	private Boolean includePracticeAddress;
	/**
	 * Pairs with customText1: this flag and the text are separate columns and are read and written
	 * independently.
	 */
	private Boolean includeCustomText1;
	private Boolean includeCustomText2;
	private Boolean includeClientName;
	private Boolean includeClientAddress;
	private Boolean includeInvoiceNumber;
	private Boolean includeInvoiceDate;
	private Boolean includeItemDate;
	private Boolean includeItemCode;
	private Boolean includeItemPractitioner;
	private Boolean includeItemDescription;
	private Boolean includeItemAmount;
	private Boolean includeProviderNumbers;
	private Boolean includeWebsite;
	private Boolean includeEmail;
	private Boolean includePhone;
	private Boolean includeABN;
	/**
	 * Free text read straight from the text columns; JDBC getString yields null for a SQL NULL, so
	 * after fetch these can be null even though init sets non-null values.
	 */
	private String customText1;
	private String customText2;
	
	
	//****************************************************************************************************
	// Constructor for invoice layout
	//****************************************************************************************************
	public InvoiceLayout(){
		// init must run first so that any field fetch fails to read keeps a default rather than
		// null.
		init();
		// fetch overwrites the defaults with the stored row; its exceptions are caught inside it,
		// so a database failure does not stop construction.
		fetch();
		
	}
	
	//****************************************************************************************************
	// get access methods
	//****************************************************************************************************
	public Boolean getIncludePracticeLogo(){ return includePracticeLogo; }
	public Boolean getIncludePracticeName(){ return includePracticeName; }
	public Boolean getIncludePracticeAddress(){ return includePracticeAddress; }
	public Boolean getIncludeCustomText1(){return includeCustomText1;}
	public Boolean getIncludeCustomText2(){return includeCustomText2;}
	public Boolean getIncludeClientName(){ return includeClientName; }
	public Boolean getIncludeClientAddress(){ return includeClientAddress; }
	public Boolean getIncludeInvoiceNumber(){ return includeInvoiceNumber; }
	public Boolean getIncludeInvoiceDate(){ return includeInvoiceDate; }
	public Boolean getIncludeItemDate(){ return includeItemDate; }
	public Boolean getIncludeItemCode(){ return includeItemCode; }
	public Boolean getIncludeItemPractitioner(){ return includeItemPractitioner; }
	public Boolean getIncludeItemDescription(){ return includeItemDescription; }
	public Boolean getIncludeItemAmount(){ return includeItemAmount; }
	public Boolean getIncludeProviderNumbers(){return includeProviderNumbers;}
	public Boolean getIncludeWebsite(){ return includeWebsite;}
	public Boolean getIncludeEmail(){ return includeEmail;}
	public Boolean getIncludePhone(){ return includePhone;}
	public Boolean getIncludeABN(){ return includeABN;}
	public String getcustomText1(){return customText1;}
	public String getcustomText2(){return customText2;}
	
	//****************************************************************************************************
	// set access methods
	//****************************************************************************************************
	public void setIncludePracticeLogo(Boolean includePracticeLogo){ this.includePracticeLogo = includePracticeLogo; }
	public void setIncludePracticeName(Boolean includePracticeName){ this.includePracticeName = includePracticeName; }
	public void setIncludePracticeAddress(Boolean includePracticeAddress){ this.includePracticeAddress = includePracticeAddress; }
	public void setIncludeCustomText1(Boolean includeCustomText1){this.includeCustomText1 = includeCustomText1;}
	public void setIncludeCustomText2(Boolean includeCustomText2){this.includeCustomText2 = includeCustomText2;}
	public void setIncludeClientName(Boolean includeClientName){ this.includeClientName = includeClientName; }
	public void setIncludeClientAddress(Boolean includeClientAddress){ this.includeClientAddress = includeClientAddress; }
	public void setIncludeInvoiceNumber(Boolean includeInvoiceNumber){ this.includeInvoiceNumber = includeInvoiceNumber; }
	public void setIncludeInvoiceDate(Boolean includeInvoiceDate){ this.includeInvoiceDate = includeInvoiceDate; }
	public void setIncludeItemDate(Boolean includeItemDate){ this.includeItemDate = includeItemDate; }
	public void setIncludeItemCode(Boolean includeItemCode){ this.includeItemCode = includeItemCode; }
	public void setIncludeItemPractitioner(Boolean includeItemPractitioner){ this.includeItemPractitioner = includeItemPractitioner; }
	public void setIncludeItemDescription(Boolean includeItemDescription){ this.includeItemDescription = includeItemDescription; }
	public void setIncludeItemAmount(Boolean includeItemAmount){ this.includeItemAmount = includeItemAmount; }
	public void setIncludeProviderNumbers(Boolean includeProviderNumbers){ this.includeProviderNumbers = includeProviderNumbers;}
	public void setIncludeWebsite(Boolean includeWebsite){ this.includeWebsite = includeWebsite;}
	public void setIncludeEmail(Boolean includeEmail){ this.includeEmail = includeEmail;}
	public void setIncludePhone(Boolean includePhone){ this.includePhone = includePhone;}
	public void setIncludeABN(Boolean includeABN){ this.includeABN = includeABN;}
	/**
	 * The two text setters store the value unchanged; update binds whatever is held here,
	 * including an empty string.
	 */
	public void setCustomText1(String value){customText1 = value;}
	public void setCustomText2(String value){customText2 = value;}
	
	//****************************************************************************************************
	// Initialise default values
	//****************************************************************************************************
	private void init(){
		
		// initialize the class variables to some default values
		includePracticeLogo = true;
		includePracticeName = true;
		includePracticeAddress = true;
		// Custom text 1 defaults off with empty text, while custom text 2 defaults on with a fixed
		// heading, so with no stored values only the second custom text flag is set.
		includeCustomText1 = false;
		includeCustomText2 = true;
		includeClientName = true;
		includeClientAddress = true;
		includeInvoiceNumber = true;
		includeInvoiceDate = true;
		includeItemDate = true;
		includeItemCode = true;
		includeItemPractitioner = true;
		includeItemDescription = true;
		includeItemAmount = true;
		includeProviderNumbers = true;
		includeWebsite = true;
		includeEmail = true;
		includePhone = true;
		includeABN = true;
		customText1 = "";
		customText2 = "Tax Invoice";
	}
	
	//****************************************************************************************************
	// Fetch method
	//****************************************************************************************************
	public final void fetch(){
		
		// Any failure, such as no row, a missing column or a NULL flag column, lands in the catch
		// below; fields assigned before the failure keep their stored values, and the rest keep
		// what they held, which after construction means the init defaults.
		try{
			// fetch row from settings table
			String statement = "SELECT INVOICE_CUSTOM_TEXT1, " + 
					                  "INVOICE_CUSTOM_TEXT2, " + 
					                  "INVOICE_INCLUDE_COMPANY_LOGO, " + 
					                  "INVOICE_INCLUDE_COMPANY_NAME, " + 
					                  "INVOICE_INCLUDE_COMPANY_ADDRESS, " + 
					                  "INVOICE_INCLUDE_CUSTOM_TEXT1, " + 
					                  "INVOICE_INCLUDE_CUSTOM_TEXT2, " + 
					                  "INVOICE_INCLUDE_CLIENT_NAME, " + 
					                  "INVOICE_INCLUDE_CLIENT_ADDRESS, " + 
					                  "INVOICE_INCLUDE_NUMBER, " + 
					                  "INVOICE_INCLUDE_DATE, " + 
					                  "INVOICE_INCLUDE_ITEM_DATE, " + 
					                  "INVOICE_INCLUDE_BILLING_CODE, " +
					                  "INVOICE_INCLUDE_PRACTITIONER, " +
					                  "INVOICE_INCLUDE_ITEM_DESCRIPTION, " +
					                  "INVOICE_INCLUDE_ITEM_AMOUNT, " +
					                  "INVOICE_INCLUDE_PROVIDER_NUMBERS," +
					                  "INVOICE_INCLUDE_WEBSITE," + 
					                  "INVOICE_INCLUDE_EMAIL," + 
					                  "INVOICE_INCLUDE_PHONE," + 
					                  "INVOICE_INCLUDE_ABN " +
					        "FROM Settings ";
		    
		    
			// try-with-resources closes the Statement and ResultSet; the connection from
			// DBConnection is not closed here.
			try (Statement stmt = com.welmemex.utilities.DBConnection.getConnection().createStatement();
			     ResultSet rs = stmt.executeQuery(statement)) {
			
			// get the single row that results
			rs.next();
			// get columns from returned row
			customText1 = rs.getString("INVOICE_CUSTOM_TEXT1");
			// The result of rs.next() is not checked, so with an empty Settings table the first
			// getString throws and control jumps to the catch with every field unchanged.
			customText2 = rs.getString("INVOICE_CUSTOM_TEXT2");
			// Only Y or y gives true; N, blank or any other text gives false, and a SQL NULL makes
			// equalsIgnoreCase run on null and throw NullPointerException.
			includePracticeLogo = (rs.getString("INVOICE_INCLUDE_COMPANY_LOGO").equalsIgnoreCase("Y"));
			includePracticeName = (rs.getString("INVOICE_INCLUDE_COMPANY_NAME").equalsIgnoreCase("Y"));
			includePracticeAddress = (rs.getString("INVOICE_INCLUDE_COMPANY_ADDRESS").equalsIgnoreCase("Y"));
			includeCustomText1 = (rs.getString("INVOICE_INCLUDE_CUSTOM_TEXT1").equalsIgnoreCase("Y"));
			includeCustomText2 = (rs.getString("INVOICE_INCLUDE_CUSTOM_TEXT2").equalsIgnoreCase("Y"));
			includeClientName = (rs.getString("INVOICE_INCLUDE_CLIENT_NAME").equalsIgnoreCase("Y"));
			includeClientAddress = (rs.getString("INVOICE_INCLUDE_CLIENT_ADDRESS").equalsIgnoreCase("Y"));
			includeInvoiceNumber = (rs.getString("INVOICE_INCLUDE_NUMBER").equalsIgnoreCase("Y"));
			includeInvoiceDate = (rs.getString("INVOICE_INCLUDE_DATE").equalsIgnoreCase("Y"));
			includeItemDate = (rs.getString("INVOICE_INCLUDE_ITEM_DATE").equalsIgnoreCase("Y"));
			// Column and field names differ: BILLING_CODE feeds includeItemCode, PRACTITIONER
			// feeds includeItemPractitioner, and the COMPANY columns feed the practice fields.
			includeItemCode = (rs.getString("INVOICE_INCLUDE_BILLING_CODE").equalsIgnoreCase("Y"));
			includeItemPractitioner = (rs.getString("INVOICE_INCLUDE_PRACTITIONER").equalsIgnoreCase("Y"));
			includeItemDescription = (rs.getString("INVOICE_INCLUDE_ITEM_DESCRIPTION").equalsIgnoreCase("Y"));
			includeItemAmount = (rs.getString("INVOICE_INCLUDE_ITEM_AMOUNT").equalsIgnoreCase("Y"));
			includeProviderNumbers = (rs.getString("INVOICE_INCLUDE_PROVIDER_NUMBERS").equalsIgnoreCase("Y"));
			includeWebsite = (rs.getString("INVOICE_INCLUDE_WEBSITE").equalsIgnoreCase("Y"));
			includeEmail = (rs.getString("INVOICE_INCLUDE_EMAIL").equalsIgnoreCase("Y"));
			includePhone = (rs.getString("INVOICE_INCLUDE_PHONE").equalsIgnoreCase("Y"));
			includeABN = (rs.getString("INVOICE_INCLUDE_ABN").equalsIgnoreCase("Y"));
			rs.close();	
			}
			}
		catch (Exception e){
			// The exception is logged and not rethrown, so callers, including the constructor,
			// cannot tell that fetch failed.
			Log.error("InvoiceLayout.fetch-exception executing query ="+e);
			e.printStackTrace();
			}
	}

	//****************************************************************************************************
	// Update method
	//****************************************************************************************************
	public Boolean update(){
		
		Log.debug("InvoiceLayout.update");
		// construct an update statement to update the database with current field values
		try{
			
			// There is no WHERE clause, so every row of Settings receives these values; fetch
			// reads only the first row the query returns.
			String statement =  "UPDATE Settings " +	"SET INVOICE_INCLUDE_COMPANY_LOGO = (?), INVOICE_INCLUDE_COMPANY_NAME = (?)," +
					"INVOICE_INCLUDE_COMPANY_ADDRESS = (?)," + 				"INVOICE_INCLUDE_CUSTOM_TEXT1 = (?)," +
					"INVOICE_INCLUDE_CUSTOM_TEXT2 = (?)," +					"INVOICE_INCLUDE_CLIENT_NAME = (?)," +
					"INVOICE_INCLUDE_CLIENT_ADDRESS = (?)," +				"INVOICE_INCLUDE_NUMBER = (?)," + 
					"INVOICE_INCLUDE_DATE = (?)," +    						"INVOICE_INCLUDE_ITEM_DATE = (?)," +
					"INVOICE_INCLUDE_BILLING_CODE = (?)," +     			"INVOICE_INCLUDE_PRACTITIONER = (?)," +
					"INVOICE_INCLUDE_ITEM_DESCRIPTION = (?)," +     		"INVOICE_INCLUDE_ITEM_AMOUNT = (?)," +
					"INVOICE_INCLUDE_PROVIDER_NUMBERS = (?)," +				"INVOICE_INCLUDE_WEBSITE = (?)," +
					"INVOICE_INCLUDE_EMAIL = (?)," +						"INVOICE_INCLUDE_PHONE = (?)," +
					"INVOICE_INCLUDE_ABN = (?)," +							"INVOICE_CUSTOM_TEXT1 = (?), " +
					"INVOICE_CUSTOM_TEXT2 = (?)";
			
			// bind variables and execute
			PreparedStatement stmt = DBConnection.getConnection().prepareStatement(statement);
			// JDBC placeholders are numbered from 1 in statement order, so the binds below must
			// follow the SET list exactly: 19 flags, then custom text 1 at 20 and custom text 2 at
			// 21; reordering either side writes values into the wrong columns.
			int columnPointer = 1;
			
			// Each flag is written as Y or N, the form fetch reads back with
			// equalsIgnoreCase("Y"); for example, includePracticeLogo false binds N at position 1.
			if (includePracticeLogo) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includePracticeName) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includePracticeAddress) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeCustomText1) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeCustomText2) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeClientName) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeClientAddress) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeInvoiceNumber) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeInvoiceDate) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeItemDate) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeItemCode) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeItemPractitioner) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeItemDescription) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeItemAmount) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeProviderNumbers) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeWebsite) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeEmail) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includePhone) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			if (includeABN) stmt.setString(columnPointer++, "Y"); else stmt.setString(columnPointer++, "N");
			// The text values go after all 19 flags, matching the last two SET entries.
			stmt.setString(columnPointer++, customText1);
			stmt.setString(columnPointer++, customText2);
			
			// The affected-row count is ignored, so an empty Settings table still leads to a true
			// result.
			stmt.executeUpdate();
			stmt.close();
			// update the settings cache
			Settings.fetch();
			// Reached only when the write and Settings.fetch() both complete without throwing.
			return true;
			}
		catch(Exception e){
			// Any exception, including one from Settings.fetch() or from unboxing a null flag, is
			// logged and reported as false.
			Log.error("InvoiceLayout.update-exception executing query ="+e);
			e.printStackTrace();
			return false;
			}
			
	}
	
	
	//****************************************************************************************************
	// display the values for debugging
	//****************************************************************************************************
	public void display(){
		
		// Logs every field at debug level in declaration order; it reads only the in-memory values
		// and does not touch the database.
		Log.debug("InvoiceLayout.includePracticeLogo="+includePracticeLogo);
		Log.debug("InvoiceLayout.includePracticeName="+includePracticeName);
		Log.debug("InvoiceLayout.includePracticeAddress="+includePracticeAddress);
		Log.debug("InvoiceLayout.includeCustomText1="+includeCustomText1);
		Log.debug("InvoiceLayout.includeCustomText2="+includeCustomText2);
		Log.debug("InvoiceLayout.includeClientName="+includeClientName);
		Log.debug("InvoiceLayout.includeClientAddress="+includeClientAddress);
		Log.debug("InvoiceLayout.includeInvoiceNumber="+includeInvoiceNumber);
		Log.debug("InvoiceLayout.includeInvoiceDate="+includeInvoiceDate);
		Log.debug("InvoiceLayout.includeItemDate="+includeItemDate);
		Log.debug("InvoiceLayout.includeItemCode="+includeItemCode);
		Log.debug("InvoiceLayout.includeItemPractitioner="+includeItemPractitioner);
		Log.debug("InvoiceLayout.includeItemDescription="+includeItemDescription);
		Log.debug("InvoiceLayout.includeItemAmount="+includeItemAmount);
		Log.debug("InvoiceLayout.includeProviderNumbers="+includeProviderNumbers);
		Log.debug("InvoiceLayout.includeWebsite="+includeWebsite);
		Log.debug("InvoiceLayout.includeEmail="+includeEmail);
		Log.debug("InvoiceLayout.includePhone="+includePhone);
		Log.debug("InvoiceLayout.includeABN="+includeABN);
		Log.debug("InvoiceLayout.customText1="+customText1);
		Log.debug("InvoiceLayout.customText2="+customText2);
		
	}
	
}
