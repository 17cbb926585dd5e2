/*
 * Holds one row of SYMPTOMS, a herb number paired with a symptom text, and creates that table on
 * demand. Every constructor calls init, which looks up SYMPTOMS under schema THERAPISTPRO through
 * the database metadata and, when it is missing, builds it with an index on each column. A static
 * flag remembers that the table exists across instances, and dropDB resets it. The herb number and
 * the symptom text together identify a row, so originalIndication keeps the text as stored; update
 * and delete match on that value even after setIndication has changed the current one.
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
 *  HerbIndication
 *
 * =====================================================
 */

public class HerbIndication {
	
	private int herbNumber;
	private String indication;
	/**
	 * Null until a fetch finds the row or an insert or update succeeds; delete falls back to
	 * indication while it is null.
	 */
	private String originalIndication;
	
	/**
	 * Static, so one successful check or create serves every later instance.
	 */
	private static Boolean existsDB=false;
	
	public HerbIndication(){
		init();
	}

	/**
	 * init runs first so the table exists before fetch reads it; herbNumber and indication are
	 * then overwritten.
	 */
	public HerbIndication(int herbId ,String value){
		init();
		herbNumber=herbId;
		indication=value;
		fetch();
	}
	private void init(){
		herbNumber=0;
		indication="";
		if(!existsDB()) { createDB();}
	}
	
private boolean existsDB() {
        
        boolean result=false;
        
        if(existsDB) return true;
               
        Connection con = DBConnection.getConnection();
        
        try {
          DatabaseMetaData dbm = con.getMetaData();
          // check if "SYMPTOMS" table is there
          ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "SYMPTOMS", null);

          // Any row returned means the table exists under that schema and name.
          if (rs.next()) { 
              existsDB=true;
              result=true;
          } else {
              existsDB=false;
              result=false;
          }
          rs.close();
        } catch (SQLException e) {
            Log.error("HerbIndication.existsDB - sql exception "+e);
            e.printStackTrace();
        }
               
        return result;
    }
    
    /**
     * Resetting the flag makes the next init check the metadata again and recreate the table.
     */
    public static void dropDB() {
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE SYMPTOMS")) {
            ps.executeUpdate();
            existsDB=false;
        } catch (SQLException e) {
            Log.error("HerbIndication.dropDB - sql exception "+e);
        }             
    }
    
    public void createDB() {
        PreparedStatement ps = null;
        try {
            
            // Neither index created below is unique, so the same herb and symptom pair can be
            // stored more than once.
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE SYMPTOMS(Herb_Number INTEGER NOT NULL DEFAULT 0,Symptom VARCHAR(1000) NOT NULL DEFAULT ''"+")");
            ps.executeUpdate();
            ps.close();
            
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX SYMPTOMSIndex01 ON SYMPTOMS(Herb_Number ASC)");
            ps.executeUpdate();
            ps.close();
            
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX SYMPTOMSIndex02 ON SYMPTOMS(Symptom ASC)");
            ps.executeUpdate();
            ps.close();
            // Reached only when all three statements succeed; after a failure the flag stays false
            // and the next init retries the check.
            existsDB=true;
            
        } catch (SQLException e) {
            Log.error("HerbIndication.createDB - sql exception "+e);
            e.printStackTrace();
        } finally {
            if (ps != null) {
                // Covers a statement left open when an exception skipped its close; closing an
                // already closed JDBC statement has no effect.
                try { ps.close(); } catch (SQLException ex) { Log.error("HerbIndication.createDB - sql exception "+ex); }
            }
        }             
    }
	
	public int getHerbNumber(){
		return herbNumber;
	}
	
	public String getIndication(){
		return indication;
	}
	
	public void setHerbNumber(int value){
		herbNumber=value;
	}
	
	public void setIndication(String value){
		// Trims the new value, unlike the constructor, which stores its argument unchanged.
		indication=value.trim();
	}
	
	private void fetch(){
		Log.debug("HerbIndication.fetch");
		ResultSet rs=null;
		
		// Both values must match exactly; with no match the fields keep the constructor's values
		// and originalIndication stays null.
		try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT Herb_Number, Symptom FROM Symptoms WHERE Herb_Number = ? AND symptom=?")) {
			ps.setInt(1, herbNumber);
			ps.setString(2, indication);
			rs=ps.executeQuery();
			
			if (rs.next()) {
                    // Trims what the database returns, and stores it as the original for later
                    // matching.
                    indication = rs.getString("Symptom").trim();
                    originalIndication=indication;
             }
             rs.close();
        } catch (Exception e) {
            Log.error("HerbIndication.fetch..exception selecting from herb table =" + e);
            e.printStackTrace();
        }
		
	}
	
	public int insert() {
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Symptoms (Herb_Number,Symptom ) VALUES (?,?)")) {
            int i = 1;
            ps.setInt(i++, herbNumber);            
            ps.setString(i++, indication);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.error("HerbIndication.insert - Exception inserting into Symptoms table =" + e);
            e.printStackTrace();
            // -1 marks a failed insert; on success the herb number is returned.
            return -1;
        }
        // From here on, update and delete match the row just written.
        originalIndication=indication;
        Log.debug("HerbIndication.insert - herb number "+herbNumber+" inserted into Symptoms table");
        return herbNumber;
    }
	
	 public void update() {
	        Log.debug("HerbIndication.update");
	        try {
	            // The WHERE uses the old text, so every row holding that herb and old symptom gets
	            // the new text.
	            PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update Symptoms SET Symptom=? WHERE Herb_Number=? AND symptom=?");
	            int i = 1;
	            ps.setString(i++, indication);
	            ps.setInt(i++, this.herbNumber);
	            ps.setString(i++, originalIndication);
	            ps.executeUpdate();
	            ps.close();
	            // Updated only on success, so after a failed update the next attempt still targets
	            // the stored text.
	            originalIndication=indication;
	        } catch (SQLException e) {
	            Log.error("HerbIndication.update - Exception updating Symptoms table =" + e);
	            e.printStackTrace();
	        }
	    }
	 
	 public void delete() {
	        try {
	            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Symptoms WHERE Herb_Number=? AND symptom=?");
	            ps.setInt(1, this.herbNumber);
	            // Example: after an insert of (3, "Cough") followed by setIndication("Dry cough"),
	            // this binds "Cough" and deletes the stored row.
	            ps.setString(2, originalIndication != null ? originalIndication : this.indication);
	            ps.executeUpdate();
	            ps.close();
	        } catch (SQLException e) {
	            Log.error("HerbIndication.delete - Exception deleting from Symptoms table =" + e);
	            e.printStackTrace();
	        }
	    }

}
