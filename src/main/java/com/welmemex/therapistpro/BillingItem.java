/*
 * Represents one row of the BILLINGITEMS table and reads and writes it through the connection
 * returned by DBConnection.getConnection(). Every constructor first runs init, which sets defaults
 * and creates the table if it is not found. The int constructor then loads the row by item number,
 * and the String constructor loads it by billing code. insert writes the fields and then reads
 * back the largest ItemNumber; update and delete key on itemNumber. SQL failures are logged rather
 * than thrown, so callers see a false return or fields left at their defaults.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BillingItem {
	private int itemNumber;
	private String billingCode;
	private String description;
	private String healthCareItem;
	private double taxRate;
	private double itemAmount;
	private String taxName;

	/**
	 * Shared by all instances: set true when the table is found or created, and false by dropDB.
	 * Once true, existsDB() returns without querying metadata.
	 */
	private static Boolean existsDB = false;

	// constructorS
	// ----------------------------------------------------------
	public BillingItem() {
		init();
	}

	/**
	 * If no row has this ID, itemNumber keeps ID and the other fields keep init's defaults.
	 */
	public BillingItem(int ID) {
		init();
		itemNumber = ID;
		fetch();
	}

	/**
	 * If no row matches the code, itemNumber stays 0, so a later update or delete targets
	 * ItemNumber 0.
	 */
	public BillingItem(String code) {
		init();
		billingCode = code;
		fetchByCode();
	}

	// GETTERS
	// ----------------------------------------------------------
	public int getItemNumber() {
		return itemNumber;
	}

	public String getBillingCode() {
		return billingCode;
	}

	public String getDescription() {
		return description;
	}

	public String getHealthCareItem() {
		return healthCareItem;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public String getTaxName() {
		return taxName;
	}

	public double getItemAmount() {
		return itemAmount;
	}

	// SETTERS
	// ----------------------------------------------------------
	public void setItemNumber(int value) {
		itemNumber = value;
	}

	public void setBillingCode(String value) {
		// trim() throws NullPointerException on a null value, here and in the other String
		// setters.
		billingCode = value.trim();
	}

	public void setDescription(String value) {
		description = value.trim();
	}

	public void setHealthCareItem(String value) {
		healthCareItem = value.trim();
	}

	public void setTaxRate(double value) {
		taxRate = value;
	}

	public void setItemAmount(double value) {
		itemAmount = value;
	}

	public void setTaxName(String value) {
		taxName = value.trim();
	}

	// INIT DATABASE ITEMS
	// ----------------------------------------------------------
	private void init() {
		Log.debug("BillingItem-initBillingItem");
		// default field values
		itemNumber = 0;
		billingCode = "";
		description = "";
		healthCareItem = "";
		itemAmount = 0;
		taxRate = 0;
		// "TAX" survives a fetch only when the row's TaxName is null.
		taxName = "TAX";

		// create the table if it does not exist yet
		if (!existsDB()) {
			// init runs before fetch or fetchByCode in the constructors, so the table exists
			// before they select from it.
			createDB();
		}
	}

	// EXISTS DATABASE
	// ----------------------------------------------------------
	private boolean existsDB() {
		boolean result = false;

		// if it was found before assume it still exists
		if (existsDB) {
			return true;
		}

		// if it was not found before check
		Connection con = DBConnection.getConnection();

		try {
			DatabaseMetaData dbm = con.getMetaData();
			// check if table is there
			ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "BILLINGITEMS",
					null);

			if (rs.next()) { // Table exists
				existsDB = true;
				result = true;
			} else { // Table does not exist
				existsDB = false;
				result = false;
			}

			rs.close();
		} catch (SQLException e) {
			// On failure result stays false, so init goes on to call createDB.
			Log.error("BillingItem.existsDB - sql exception " + e);
			e.printStackTrace();
		}

		return result;
	}

	// ----------------------------------------------------------
	public static void dropDB() {
		try {
			DBConnection
					.getConnection()
					.prepareStatement("DROP TABLE BILLINGITEMS")
					.executeUpdate();
			// Clearing the flag makes the next init check metadata again and recreate the table.
			existsDB = false;
		} catch (SQLException e) {
			Log.error("BillingItem.dropDB - sql exception " + e);
		}
	}

	// ----------------------------------------------------------
	public void createDB() {
		try {
			// itemNumber is an identity column, so insert leaves it out and the database assigns
			// it. CHAR columns hold fixed-width values, which is why fetched strings are trimmed.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE BILLINGITEMS("
									+ "itemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
									+ "Description CHAR(60) NOT NULL DEFAULT '',"
									+ "taxrate DECIMAL(5,2) NOT NULL DEFAULT 0,"
									+ "defaultfee DECIMAL(9,2) NOT NULL DEFAULT 0,"
									+ "defaultamount DECIMAL(9,2) NOT NULL DEFAULT 0,"
									+ "billingcode CHAR(100) NOT NULL DEFAULT '',"
									+ "healthcareitem CHAR(100) NOT NULL DEFAULT '',"
									+ "taxname CHAR(100) NOT NULL DEFAULT ''" + ")");

			ps.executeUpdate();
			ps.close();

			ps = DBConnection.getConnection().prepareStatement(
					"CREATE INDEX BILLINGITEMSIndex01 ON BILLINGITEMS("
							+ "itemNumber ASC" + ")");
			ps.executeUpdate();
			ps.close();

			// assume this worked so set database to exist
			existsDB = true;

		} catch (SQLException e) {
			Log.error("BillingItem.createDB - sql exception " + e);
			e.printStackTrace();
		}
		return;
	}

	// FETCH
	// ----------------------------------------------------------
	private void fetch() {
		Log.debug("BillingItem-fetch");

		ResultSet rs = null;

		try {
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"SELECT ItemNumber, BillingCode, Description, HealthCareItem, TaxRate, TaxName, DefaultAmount "
									+ "FROM BillingItems "
									+ "WHERE ItemNumber = " + itemNumber);
			if (rs.next()) { // if anything is there
				// A null column leaves the field at its init default instead of throwing on
				// trim().
				if (rs.getString("BillingCode") != null) { // header information
					billingCode = rs.getString("BillingCode").trim();
				}
				if (rs.getString("Description") != null) {
					description = rs.getString("Description").trim();
				}
				if (rs.getString("HealthCareItem") != null) {
					healthCareItem = rs.getString("HealthCareItem").trim();
				}
				// DefaultAmount feeds itemAmount. getDouble returns 0 for SQL NULL.
				itemAmount = rs.getDouble("DefaultAmount");
				taxRate = rs.getDouble("TaxRate");
				if (rs.getString("TaxName") != null) {
					taxName = rs.getString("TaxName").trim();
				}
			}
			rs.close();

		} catch (Exception e) {
			Log.debug("BillingItem-fetch..Exception selecting from BillingItems table ="
					+ e);
			e.printStackTrace();
		}
	}

	// FETCH BY CODE
	// ----------------------------------------------------------
	private void fetchByCode() {
		Log.debug("BillingItem-fetchByCode");

		ResultSet rs = null;

		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT ItemNumber, BillingCode, Description, HealthCareItem, TaxRate, TaxName, DefaultAmount "
									+ "FROM BillingItems "
									+ "WHERE BillingCode = ?");
			ps.setString(1, billingCode);
			rs = ps.executeQuery();
			if (rs.next()) { // if anything is there
				// Unlike fetch, this also takes itemNumber from the row, so later update and
				// delete calls target that row.
				itemNumber = rs.getInt("ItemNumber");
				if (rs.getString("BillingCode") != null) { // header information
					billingCode = rs.getString("BillingCode").trim();
				}
				if (rs.getString("Description") != null) {
					description = rs.getString("Description").trim();
				}
				if (rs.getString("HealthCareItem") != null) {
					healthCareItem = rs.getString("HealthCareItem").trim();
				}
				itemAmount = rs.getDouble("DefaultAmount");
				taxRate = rs.getDouble("TaxRate");
				if (rs.getString("TaxName") != null) {
					taxName = rs.getString("TaxName").trim();
				}
			}
			rs.close();

		} catch (Exception e) {
			Log.debug("BillingItem.fetchByCode - Exception selecting from BillingItems table ="
					+ e);
			e.printStackTrace();
		}
	}

	// UPDATE
	// ----------------------------------------------------------
	public boolean update() {
		Log.debug("BillingItem-update");

		boolean result = false;
		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"UPDATE BillingItems SET BillingCode = ?, Description = ?, HealthCareItem = ?, DefaultAmount = ?, TaxRate = ?, TaxName = ? WHERE ItemNumber = "
									+ itemNumber);

			// The parameter order must match the order of the SET list; the same holds for the
			// INSERT column list.
			int i = 1;
			ps.setString(i++, billingCode);
			ps.setString(i++, description);
			ps.setString(i++, healthCareItem);
			ps.setDouble(i++, itemAmount);
			ps.setDouble(i++, taxRate);
			ps.setString(i++, taxName);

			ps.executeUpdate();
			ps.close();
			// True whenever no exception occurs, even if no row has this ItemNumber, since the
			// update count is not checked.
			result = true;

		} catch (Exception e) {
			Log.debug("BillingItem-update..Billing Item Number '"
					+ itemNumber + "' Billing Code '" + billingCode
					+ "' Description '" + description
					+ "' \nexception updating =" + e);
			e.printStackTrace();

		}

		return result;
	}

	// INSERT
	// ----------------------------------------------------------
	public boolean insert() {
		Log.debug("BillingItem-insert");
		boolean result = false;

		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO BillingItems "
									+ "(BillingCode, Description, HealthCareItem, DefaultAmount, TaxRate, TaxName) "
									+ "VALUES (?,?,?,?,?,?)");

			int i = 1;
			ps.setString(i++, billingCode);
			ps.setString(i++, description);
			ps.setString(i++, healthCareItem);
			ps.setDouble(i++, itemAmount);
			ps.setDouble(i++, taxRate);
			ps.setString(i++, taxName);

			ps.executeUpdate();
			ps.close();

			// get max itemNumber to return as itemNumber of new item
			ResultSet rs;
			// Takes the largest ItemNumber in the table as the new row's number. For example, with
			// rows 1 to 6 present and the insert assigned 7, itemNumber becomes 7.
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"SELECT MAX (ItemNumber) AS MaxItemNumber FROM BillingItems");
			if (rs.next()) {
				setItemNumber(rs.getInt("MaxItemNumber"));
			}
			rs.close();
			result = true;

		} catch (Exception e) {
			Log.debug("BillingItem-insert..Billing Code ='" + billingCode
					+ "', Description ='" + description
					+ "' \nexception inserting new billing item =" + e);
			e.printStackTrace();
		}
		return result;
	}

	// DELETE
	// ----------------------------------------------------------
	public boolean delete() {
		boolean result = false;
		Log.debug("BillingItem-delete");

		try {
			DBConnection
					.getConnection()
					.createStatement()
					.executeUpdate(
							"DELETE from BillingItems WHERE ItemNumber = "
									+ itemNumber);
			// True whenever the statement runs, including when no row matched itemNumber.
			result = true;

		} catch (Exception e) {
			Log.debug("BillingItem-delete..error deleting BillingItem number '"
					+ itemNumber + "', Billing Code '" + billingCode
					+ "', Description '" + description + "'\n" + "exception ="
					+ e);
			e.printStackTrace();
		}
		return result;
	}

}
