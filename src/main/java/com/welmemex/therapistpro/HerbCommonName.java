/*
 * Holds one row of COMMON_NAMES, a herb number paired with a common name, and makes sure that
 * table exists. Every constructor calls init, which checks the database metadata for the table in
 * schema THERAPISTPRO and, if it is absent, creates it with one index on each column. The static
 * existsDB flag caches that result for all instances, and dropDB clears it. Rows have no key of
 * their own: the herb number plus the name identify a row. originalCommonName therefore keeps the
 * name as stored, so that update and delete still match the row after setCommonName changes the
 * name.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 *  HerbCommonName
 *
 * =====================================================
 */

public class HerbCommonName {
	
	private int herbNumber;
	private String commonName;
	/**
	 * Set only by a successful fetch, insert or update; it stays null until one of them succeeds.
	 */
	private String originalCommonName;
	
	/**
	 * Static and shared by every instance; once true, existsDB returns without querying metadata.
	 */
	private static Boolean existsDB=false;
	
	public HerbCommonName(){
		init();
	}

	/**
	 * init runs before the fields are set, so the table exists before fetch queries it.
	 */
	public HerbCommonName(int herbId ,String value){
		init();
		herbNumber=herbId;
		commonName=value;
		fetch();
	}
	private void init(){
		herbNumber=0;
		commonName="";
		if(!existsDB()) { createDB();}
	}
	
private boolean existsDB() {
        
        boolean result=false;
        
        if(existsDB) return true;
               
        Connection con = DBConnection.getConnection();
        
        try {
          DatabaseMetaData dbm = con.getMetaData();
          // check if "COMMON_NAMES" table is there
          ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "COMMON_NAMES", null);

          // A row from getTables means the table was found under that exact schema and table name.
          if (rs.next()) { 
              existsDB=true;
              result=true;
          } else {
              existsDB=false;
              result=false;
          }
          rs.close();
        } catch (SQLException e) {
            Log.error("HerbCommonName.existsDB - sql exception "+e);
            e.printStackTrace();
        }
               
        return result;
    }
    
    /**
     * Clearing the flag makes the next init check the metadata again and recreate the table.
     */
    public static void dropDB() {
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE COMMON_NAMES")) {
            ps.executeUpdate();
            existsDB=false;
        } catch (SQLException e) {
            Log.error("HerbCommonName.dropDB - sql exception "+e);
        }             
    }
    
    public void createDB() {
        PreparedStatement ps = null;
        try {
            
            // Both columns are NOT NULL with defaults 0 and ''; neither index below is unique, so
            // duplicate pairs are allowed.
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE COMMON_NAMES(Herb_Number INTEGER NOT NULL DEFAULT 0,Common_Name VARCHAR(1000) NOT NULL DEFAULT ''"+")");
            ps.executeUpdate();
            ps.close();
            
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX COMMON_NAMESIndex01 ON COMMON_NAMES(Herb_Number ASC)");
            ps.executeUpdate();
            ps.close();
            
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX COMMON_NAMESIndex02 ON COMMON_NAMES(Common_Name ASC)");
            ps.executeUpdate();
            ps.close();
            // Set only after the table and both indexes were created; if any step throws, the flag
            // stays false and the next init checks again.
            existsDB=true;
            
        } catch (SQLException e) {
            Log.error("HerbCommonName.createDB - sql exception "+e);
            e.printStackTrace();
        } finally {
            if (ps != null) {
                // Closes a statement left open by an exception; after success it is already
                // closed, and in JDBC closing a closed statement has no effect.
                try { ps.close(); } catch (SQLException ex) { Log.error("HerbCommonName.createDB - sql exception "+ex); }
            }
        }             
    }
	
	public int getHerbNumber(){
		return herbNumber;
	}
	
	public String getCommonName(){
		return commonName;
	}
	
	public void setHerbNumber(int value){
		herbNumber=value;
	}
	
	public void setCommonName(String value){
		// The setter trims the name, while the two-argument constructor stores its value as given.
		commonName=value.trim();
	}
	
	private void fetch(){
		Log.debug("HerbCommonName.fetch");
		ResultSet rs=null;
		
		// Looks for the exact pair; if no row matches, commonName stays as passed and
		// originalCommonName stays null.
		try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT Herb_Number, Common_Name FROM Common_Names WHERE Herb_Number = ? AND Common_Name=?")) {
			ps.setInt(1, herbNumber);
			ps.setString(2, commonName);
			rs=ps.executeQuery();
			
			if (rs.next()) {
                    // The stored name is trimmed before it is kept, so trailing spaces from the
                    // column do not carry over.
                    commonName = rs.getString("Common_Name").trim();
                    originalCommonName=commonName;
             }
             rs.close();
        } catch (Exception e) {
            Log.error("HerbCommonName.fetch..exception selecting from herb table =" + e);
            e.printStackTrace();
        }
		
	}
	
	public int insert() {
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Common_Names (Herb_Number,Common_Name ) VALUES (?,?)")) {
            int i = 1;
            ps.setInt(i++, herbNumber);            
            ps.setString(i++, commonName);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.error("HerbCommonName.insert - Exception inserting into Common_Names table =" + e);
            e.printStackTrace();
            // -1 signals failure; success returns the herb number, not a generated key.
            return -1;
        }
        // Records the stored name so a later update or delete matches this row.
        originalCommonName=commonName;
        Log.debug("HerbCommonName.insert - herb number "+herbNumber+" inserted into Common_Names table");
        return herbNumber;
    }
	
	 public void update() {
	        Log.debug("HerbCommonName.update");
	        try {
	            // Matches on the herb number and the old name, so every duplicate row with that
	            // pair is renamed.
	            PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update Common_Names SET Common_Name=? WHERE Herb_Number=? AND Common_Name=?");
	            int i = 1;
	            ps.setString(i++, commonName);
	            ps.setInt(i++, this.herbNumber);
	            ps.setString(i++, originalCommonName);
	            ps.executeUpdate();
	            ps.close();
	            // Moving the original to the new name lets a second update find the row it just
	            // wrote.
	            originalCommonName=commonName;
	        } catch (SQLException e) {
	            Log.error("HerbCommonName.update - Exception updating Common_Names table =" + e);
	            e.printStackTrace();
	        }
	    }
	 
	 public void delete() {
	        try {
	            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Common_Names WHERE Herb_Number=? AND Common_Name=?");
	            ps.setInt(1, this.herbNumber);
	            // Example: after fetching herb 5 with "Sage", then setCommonName("Salvia") without
	            // an update, the delete still removes the stored (5, "Sage") row.
	            ps.setString(2, originalCommonName != null ? originalCommonName : this.commonName);
	            ps.executeUpdate();
	            ps.close();
	        } catch (SQLException e) {
	            Log.error("HerbCommonName.delete - Exception deleting from Common_Names table =" + e);
	            e.printStackTrace();
	        }
	    }
}
