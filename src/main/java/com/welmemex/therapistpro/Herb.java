/*
 * Maps one row of the HERBS table to an object: constructing with a number loads that row, setters
 * stage changes, and insert, update or delete write them back. Every constructor runs init, which
 * resets the fields and creates the table and its two indexes when a metadata lookup under schema
 * THERAPISTPRO does not find it. The static existsDB flag, shared by all instances, caches a
 * positive answer so that later instances skip the lookup. New herb numbers are the current
 * maximum plus one. Deleting a herb also removes the rows keyed by its Herb_Number in
 * COMMON_NAMES, HERB_ACTIONS and SYMPTOMS.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Herb {
	private int herbNumber;
	private String scientificName;
	private String briefDescription;
	private String detailedDescription;
	private String historyAndFolklore;
	private String partsUsed;
	private String preparation;
	private String cautions;
	private byte[] plantPhoto;
	private String notes1;
	private String notes2;
	private String chemistry;

	/**
	 * Set to true after a successful lookup or createDB and back to false by dropDB; while it is
	 * false, every new Herb queries the database metadata again.
	 */
	private static Boolean existsDB = false; // Does this table exist in the
												// database

	public Herb() {
		init();
	}

	/**
	 * If no row has this number, the fields keep the empty values set by init, but herbNumber
	 * stays herbID.
	 */
	public Herb(int herbID) {
		init();
		herbNumber = herbID;
		fetch();
	}

	private void init() {
		herbNumber = 0;
		scientificName = "";
		briefDescription = "";
		detailedDescription = "";
		historyAndFolklore = "";
		partsUsed = "";
		preparation = "";
		cautions = "";
		plantPhoto = null;
		notes1 = "";
		notes2 = "";
		chemistry = "";
		// The table check runs here, so even a default-constructed Herb makes sure the table
		// exists before any insert.
		if (!existsDB()) {
			createDB();
		}
	}

	/**
	 * A cached true answer returns at once. Otherwise the metadata is searched for table HERBS in
	 * schema THERAPISTPRO, both in upper case. An SQLException leaves the result false, so init
	 * then attempts createDB.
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
			// check if "HERBS" table is there
			ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "HERBS", null);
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
			Log.error("Herb.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return(result);
	}

	/**
	 * The flag is cleared only when the DROP succeeds; a failure is only logged.
	 */
	public static void dropDB() {
		try (PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement("DROP TABLE HERBS")) {
			ps.executeUpdate();
			existsDB = false;
		} catch (SQLException e) {
			Log.error("Herb.dropDB - sql exception " + e);
		}
	}

	/**
	 * The flag is set only after the table and both indexes are created. If the table is created
	 * but an index fails, the flag stays false and the next instance checks the metadata again.
	 * All text columns default to '' and are NOT NULL; Plant_Photo is the only nullable column.
	 */
	public void createDB() {
		PreparedStatement ps = null;
		try {
			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE HERBS"
									+ "("
									+ "Herb_Number INTEGER NOT NULL DEFAULT 0,"
									+ "Scientific_Name VARCHAR(1000) NOT NULL DEFAULT '',"
									+ "Brief_Description VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Detailed_Description VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "History_And_Folklore VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Parts_Used VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Preparation VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Cautions VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Notes1 VARCHAR(32000) NOT NULL DEFAULT '',"
			                        + "Notes2 VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Chemistry VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Plant_Photo BLOB(3M)" + ")");
			ps.executeUpdate();
			// Each statement is closed before ps is reassigned, so the finally block only has to
			// deal with the last one.
			ps.close();
			
			// Create indexes
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX HERBSIndex01 ON HERBS(Herb_Number ASC)");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX HERBSIndex02 ON HERBS(Scientific_Name ASC)");
			ps.executeUpdate();			
            ps.close();

			existsDB = true;
		} catch (SQLException e) {
			Log.error("Herb.createDB - sql exception " + e);
			e.printStackTrace();
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ex) { Log.error("Herb.createDB - sql exception " + ex); }
			}
		}
	}

	public int getHerbNumber() {
		return (herbNumber);
	}

	public String getScientificName() {
		return (scientificName.trim());
	}

	public String getBriefDescription() {
		return (briefDescription);
	}

	public String getDetailedDescription() {
		return (detailedDescription);
	}

	public String getHistoryAndFolklore() {
		return (historyAndFolklore);
	}

	public String getPartsUsed() {
		return (partsUsed);
	}

	public String getPreparation() {
		return (preparation);
	}

	public String getCautions() {
		return (cautions);
	}

	public byte[] getPhoto() {
		return(plantPhoto);
	}
	
	public String getNotes1() {
		return(notes1);
	}

    public String getNotes2() {
        return(notes2);
    }

	public String getChemistry() {
		return(chemistry);
	}

	public void setHerbNumber(int value) {
		herbNumber = value;
	}

	/**
	 * The name is trimmed both here and in the getter, and fetchByName compares it exactly, so
	 * stored names should carry no surrounding spaces.
	 */
	public void setScientificName(String value) {
		scientificName = value.trim();
	}

	public void setBriefDescription(String value) {
		briefDescription = value;
	}

	public void setDetailedDescription(String value) {
		detailedDescription = value;
	}

	public void setHistoryAndFolklore(String value) {
		historyAndFolklore = value;
	}

	public void setPartsUsed(String value) {
		partsUsed = value;
	}

	public void setPreparation(String value) {
		preparation = value;
	}

	public void setCautions(String value) {
		cautions = value;
	}

	public void setPhoto(byte[] value) {
		plantPhoto = value;
	}

	public void setNotes1(String value) {
		notes1 = value;
	}

	public void setNotes2(String value) {
		notes2 = value;
	}

	public void setChemistry(String value) {
		chemistry = value;
	}

	/**
	 * The names come from HerbCommonNameList for this herb's number, and each one is trimmed.
	 */
	public String[] getCommonNames() {
		HerbCommonNameList herbCommonNameList = new HerbCommonNameList(
				herbNumber);
		String[] commonNames = new String[herbCommonNameList.getCount()];
		for (int i = 0; i < herbCommonNameList.getRowCount(); i++) {
			commonNames[i] = herbCommonNameList.getNextName().trim();
		}

		return (commonNames);
	}

	/**
	 * Names are joined with a bare comma: "Marigold " and "Pot marigold" give "Marigold,Pot
	 * marigold". A herb with no names gives "".
	 */
	public String getCommonNamesAsString() {
		HerbCommonNameList herbCommonNameList = new HerbCommonNameList(
				herbNumber);
		String commonNames = "";
		String comma = "";
		for (int i = 0; i < herbCommonNameList.getRowCount(); i++) {
			commonNames += comma + herbCommonNameList.getNextName().trim();
			comma = ",";
		}

		return (commonNames.trim());
	}
	
	/**
	 * Finds the number by an exact Scientific_Name match, then fetch loads the rest of the row.
	 * When nothing matches, the object is left unchanged. When several rows share the name, the
	 * first row returned wins.
	 */
	public final void fetchByName(String name) {
		Log.debug("Herb.fetchByName - for " + name);
		ResultSet rs = null;
		try (PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT Herb_Number FROM Herbs " +
							" WHERE Scientific_Name = ?")) {
			ps.setString(1, name);
			rs = ps.executeQuery();
			
			// if there is an occurrence hurrah!
			if (rs.next()) {
				herbNumber = rs.getInt("Herb_Number");
				rs.close();
				Log.debug("Herb.fetchByName - ID for " + name + " =" + herbNumber);
				fetch();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.error("Herb.fetchByName - SQL Exception ="
					+ e);
		}
	}

	/**
	 * Reads the row for the current herbNumber. Most text columns are trimmed, but Notes1, Notes2
	 * and Chemistry are kept exactly as stored. Plant_Photo may come back null.
	 */
	private void fetch() {
		Log.debug("Herb.fetch");
		ResultSet rs = null;
		try (Statement st = DBConnection.getConnection().createStatement()) {
			rs = st.executeQuery(
							"SELECT Herb_Number, Scientific_Name, Brief_Description, Detailed_Description, History_And_Folklore, Parts_Used, Preparation, Cautions, Notes1, Notes2, Chemistry, Plant_Photo FROM Herbs WHERE Herb_Number = "
									+ herbNumber);
			if (rs.next()) {
				scientificName = rs.getString("Scientific_Name").trim();
				briefDescription = rs.getString("Brief_Description").trim();
				detailedDescription = rs.getString("Detailed_Description")
						.trim();
				historyAndFolklore = rs.getString("History_And_Folklore").trim();
				partsUsed = rs.getString("Parts_Used").trim();
				preparation = rs.getString("Preparation").trim();
				cautions = rs.getString("Cautions").trim();
				plantPhoto = rs.getBytes("Plant_Photo");
				notes1 = rs.getString("Notes1");
				notes2 = rs.getString("Notes2");
				chemistry = rs.getString("Chemistry");
			}
			rs.close();
		} catch (Exception e) {
			Log.error("Herb.fetch..exception selecting from herb table ="
					+ e);
			e.printStackTrace();
		}

	}

	/**
	 * Returns the stored herb number, or -1 if the insert fails. A nonzero herbNumber is inserted
	 * as given, with no check for an existing row.
	 */
	public int insert() {
		int newNumber = 0;
		PreparedStatement ps = null;

		try {
			// Example: with a highest number of 41 the new herb gets 42, which is also kept in
			// herbNumber. An empty table gives 1. On failure herbNumber keeps the new value.
			if (herbNumber == 0) // A new herb
			{
				newNumber = maxHerbNumber();
				newNumber++; // increment max by 1
				herbNumber = newNumber;
			}

			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO Herbs (Herb_Number,Scientific_Name, Brief_Description, Detailed_Description, History_And_Folklore, Parts_Used, Preparation, Cautions, Notes1, Notes2, Chemistry, Plant_Photo ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
			// The parameter order must match the column list in the INSERT text; Plant_Photo comes
			// last.
			int i = 1;
			ps.setInt(i++, herbNumber);
			ps.setString(i++, scientificName);
			ps.setString(i++, briefDescription);
			ps.setString(i++, detailedDescription);
			ps.setString(i++, historyAndFolklore);
			ps.setString(i++, partsUsed);
			ps.setString(i++, preparation);
			ps.setString(i++, cautions);
			ps.setString(i++, notes1);
			ps.setString(i++, notes2);
			ps.setString(i++, chemistry);
			ps.setBytes(i++, plantPhoto);
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("Herb.insert - Exception inserting into Herbs table ="
					+ e);
			e.printStackTrace();
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException closeEx) {
					// ignore
				}
			}
			return (-1);
		}
		Log.debug("Herb.insert - herb number " + herbNumber + " inserted into Herbs table");
		return (herbNumber);

	}

	/**
	 * Rewrites every column of the row whose number matches herbNumber; the number itself is never
	 * changed. Unlike insert, a failure is rethrown as a RuntimeException. If no row matches,
	 * nothing changes and no error is raised.
	 */
	public void update() {
		Log.debug("Herb.update");

		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"Update Herbs SET Scientific_Name=?, Brief_Description=?, Detailed_Description=?, History_And_Folklore=?, Parts_Used=?, Preparation=?, Cautions=?, Notes1=?, Notes2=?, Chemistry=?, Plant_Photo=? WHERE Herb_Number="
									+ herbNumber);
			int i = 1;
			ps.setString(i++, scientificName);
			ps.setString(i++, briefDescription);
			ps.setString(i++, detailedDescription);
			ps.setString(i++, historyAndFolklore);
			ps.setString(i++, partsUsed);
			ps.setString(i++, preparation);
			ps.setString(i++, cautions);
			ps.setString(i++, notes1);
			ps.setString(i++, notes2);
			ps.setString(i++, chemistry);
			ps.setBytes(i++, plantPhoto);
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("Herb.update - Exception updating Herbs table =" + e);
			e.printStackTrace();
			throw new RuntimeException("Herb.update - Exception updating Herbs table", e);
		}

	}

	/**
	 * Returns 0 for an empty table, because MAX yields SQL NULL and getInt maps NULL to 0. It also
	 * returns 0 after an error. The statement is reached through the result set so that both can
	 * be closed.
	 */
	public static int maxHerbNumber() {
		int maxNumber = 0;
		try {
			// obtain the highest herb number in use
			ResultSet maxRs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"SELECT MAX (Herb_Number) AS MaxNumber FROM Herbs");
			if (maxRs.next()) {
				maxNumber = maxRs.getInt("MaxNumber");
			}
			Statement maxSt = maxRs.getStatement();
			maxRs.close();
			maxSt.close();
		} catch (SQLException e) {
			Log.error("Herb.maxHerbNumber - Exception on Herbs table =" + e);
			e.printStackTrace();
		}
		return (maxNumber);

	}

	/**
	 * The herb row is deleted first. If that fails, the method returns and the related tables are
	 * left alone. Each of the three related deletes then runs on its own, so a failure in one is
	 * logged and the others still run.
	 */
	public void delete() {
		try {
			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"DELETE FROM Herbs WHERE Herb_Number="
									+ herbNumber);
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("Herb.delete - Exception deleting from Herbs table =" + e);
			e.printStackTrace();
			return;
		}

		// Delete any associated Common Names
		try {
			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"DELETE FROM COMMON_NAMES WHERE Herb_Number="
									+ herbNumber);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.error("Herb.delete - Exception deleting from Common_Names table ="
					+ e);
			e.printStackTrace();
		}
		
		// Delete any associated Actions
		try {
			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"DELETE FROM HERB_ACTIONS WHERE Herb_Number="
									+ herbNumber);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.error("Herb.delete - Exception deleting from Herb_Actions table ="
					+ e);
			e.printStackTrace();
		}
		
		// Delete any associated Symptoms
		try {
			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"DELETE FROM SYMPTOMS WHERE Herb_Number="
									+ herbNumber);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.error("Herb.delete - Exception deleting from Symptoms table ="
					+ e);
			e.printStackTrace();
		}
		
	}

}
