/*
 * Represents one HERB_ACTIONS row, a herb number paired with an action text. The table has no key
 * column of its own, so a row is identified by both values. originalAction remembers the text as
 * last read or written, so update and delete can still find the row after setAction changes the
 * text. Like Herb, each constructor makes sure the table and its two indexes exist, and caches the
 * answer in a static flag.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HerbAction {
	private int herbNumber;
	private String action;
	/**
	 * Null until fetch finds a row or insert or update succeeds; init does not set it.
	 */
	private String originalAction;		// Used to locate this row

	private static Boolean existsDB = false; // Does this table exist in the database

	public HerbAction() {
		init();
	}

	/**
	 * When the pair exists, action is replaced by the trimmed stored text and originalAction is
	 * set. Otherwise originalAction stays null.
	 */
	public HerbAction(int herbID, String value) {
		init();
		herbNumber = herbID;
		action = value;
		fetch();
	}

	private void init() {
		herbNumber = 0;
		action = "";
		if (!existsDB()) {
			createDB();
		}
	}

	/**
	 * Same lookup as in Herb, but for table HERB_ACTIONS in schema THERAPISTPRO. A failure leaves
	 * the result false, which makes init attempt createDB.
	 */
	private boolean existsDB() {
		boolean result = false;
		
		// We already know about it
		if (existsDB) {
			return (true);
		}
		Connection con = DBConnection.getConnection();
		DatabaseMetaData dbm;
		try {
			dbm = con.getMetaData();
			// check if "HERB_ACTIONS" table is there
			ResultSet rs =  dbm.getTables(null,"THERAPISTPRO","HERB_ACTIONS",null);
			if (rs.next()) {
				existsDB = true;
				result = true;
			}
			else {
				existsDB = false;
				result = false;
			}
			rs.close();
		} catch (SQLException e) {
			Log.error("HerbAction.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return(result);
	}
	
	public static void dropDB() {
		try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE HERB_ACTIONS")) {
			ps.executeUpdate();
			existsDB = false;		
		} catch (SQLException e) {
			Log.error("HerbAction.dropDB - sql exception " + e);
		}
	}
	
	/**
	 * Indexes are created on both columns. The flag is set only after all three statements
	 * succeed.
	 */
	public void createDB() {
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection().prepareStatement(
					"CREATE TABLE HERB_ACTIONS" +
					"(" +
					"Herb_Number INTEGER NOT NULL DEFAULT 0," +
					"Herb_Action VARCHAR(1000) NOT NULL DEFAULT ''" +
					")");
			ps.executeUpdate();
			ps.close();
			
			// Create indexes
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX HERB_ACTIONSIndex01 ON HERB_ACTIONS(Herb_Number ASC)");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX HERB_ACTIONSIndex02 ON HERB_ACTIONS(Herb_Action ASC)");
			ps.executeUpdate();			
            ps.close();

			existsDB = true;
		
		} catch (SQLException e) {
			Log.error("HerbAction.createDB - sql exception " + e);
			e.printStackTrace();
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ex) { Log.error("HerbAction.createDB - sql exception " + ex); }
			}
		}
	}

	public int getHerbNumber() {
		return(herbNumber);
	}
	
	public String getAction() {
		return(action);
	}
	
	public void setHerbNumber(int value) {
		herbNumber = value;
	}
	
	/**
	 * Only action changes, so a later update still targets the row stored under the old text.
	 */
	public void setAction(String value) {
		action = value.trim();
	}

	private void fetch() {
		Log.debug("HerbAction.fetch");
		ResultSet rs = null;
		try (PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"SELECT Herb_Number, Herb_Action FROM Herb_Actions" +
					        " WHERE Herb_Number = " + herbNumber + " AND Herb_Action=?")) {
			ps.setString(1, action);
			rs = ps.executeQuery();
			if (rs.next()) {
				action = rs.getString("Herb_Action").trim();
				originalAction = action;
			}
			rs.close();
		} catch (Exception e) {
			Log.error("HerbAction.fetch..exception selecting from herb table ="
					+ e);
			e.printStackTrace();
		}

	}

	/**
	 * Nothing checks for duplicates, so inserting the same pair twice gives two rows. Returns
	 * herbNumber, or -1 on failure.
	 */
	public int insert() {
		try (PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO Herb_Actions (Herb_Number,Herb_Action ) VALUES (?,?)")) {
			int i = 1;
			ps.setInt(i++, herbNumber);
			ps.setString(i++, action);
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("HerbAction.insert - Exception inserting into Herb_Actions table ="
					+ e);
			e.printStackTrace();
			return (-1);
		}
		originalAction = action;
		Log.debug("HerbAction.insert - herb number " + herbNumber + " inserted into Herb_Actions table");
		return (herbNumber);

	}

	/**
	 * Example: a row (3, "Tonic") is fetched and setAction("Sedative") is called; update rewrites
	 * every row matching 3 and "Tonic", then sets originalAction to "Sedative" so a second update
	 * still finds the row. Errors are only logged.
	 */
	public void update() {
		Log.debug("HerbAction.update");

		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"Update Herb_Actions SET Herb_Action=? WHERE Herb_Number="
									+ herbNumber + " AND Herb_Action=?");
			int i = 1;
			ps.setString(i++, action);
			ps.setString(i++, originalAction);
			ps.executeUpdate();
			ps.close();
			originalAction = action;

		} catch (SQLException e) {
			Log.error("HerbAction.update - Exception updating Herb_Actions table =" + e);
			e.printStackTrace();
		}

	}

	public void delete() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"DELETE FROM Herb_Actions WHERE Herb_Number="+ herbNumber + " AND Herb_Action=?");
			// Falls back to the current text when no fetch or insert has set originalAction. Every
			// row with the pair is removed.
			ps.setString(1, originalAction != null ? originalAction : action);
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("HerbAction.delete - Exception deleting from Herb_Actions table =" + e);
			e.printStackTrace();
		}

	}

}
