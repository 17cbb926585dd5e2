/*
 * Holds one row of the PRACTITIONERMODALITIES table, which links a practitioner number to a
 * modality number under a generated identity key. Both constructors call init, which zeroes the
 * fields and creates the table and its index when the metadata lookup does not find it; the ID
 * constructor then loads that row with fetch. insert writes the two numbers and reads back the
 * generated key, while update and delete address the row by its key. lock switches off auto-commit
 * and holds a SELECT ... FOR UPDATE when settings require locks, and unlock commits and restores
 * auto-commit. SQL errors are logged and not rethrown.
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PractitionerModality 
{

	/**
	 * Identity key. It stays 0 until set, fetched or returned by insert.
	 */
	private int practitionerModalityNumber;
	private int practitionerNumber;
	private int modalityNumber;

	//============================================================
	// Constructor for PractitionerModality
	//============================================================
	public PractitionerModality()					
	{
		init();
	}
	
	//============================================================
	// Constructor for PractitionerModality 
	//============================================================	
	public PractitionerModality(int ID)  //specific constructor
	{
		init();
		// Set after init because init resets the key to 0.
		this.practitionerModalityNumber = ID;
		// If no row has this key, the key stays as given and the other two fields stay 0.
		fetch();
	}

	//============================================================
	// init: Initialise the practitioner Modality
	//============================================================
	public final void init()
	{
		practitionerModalityNumber = 0;
		practitionerNumber = 0;
		modalityNumber = 0;
		// Runs a metadata query on every construction; when it finds no table, or fails, createDB
		// is tried.
		if (!existsDB()) {createDB();}
	}
	
	//============================================================
	// display the contents of the practitioner modality
	//============================================================
	public void display()
	{
		Log.always("practitionerModalityNumber="+practitionerModalityNumber);
		Log.always("practitionerNumber="+practitionerNumber);
		Log.always("modalityNumber="+modalityNumber);
	}
	
	//==================================================================
	// Get methods for properties follow
	//==================================================================
	public	int	getPractitionerModalityNumber()	{return practitionerModalityNumber;}
	public	int	getPractitionerNumber()	{return practitionerNumber;}
	public	int	getModalityNumber()	{return modalityNumber;}
	
	//============================================================
	// Set methods for properties follow
	//============================================================
	public void setPractitionerModalityNumber(int  value)	{practitionerModalityNumber = value;}
	public void setPractitionerNumber(int  value)	{practitionerNumber = value;}
	public void setModalityNumber(int  value)	{modalityNumber = value;}

	//============================================================
	//method to test whether DB exists.
	//============================================================
	public static boolean existsDB()
	{
		boolean result = false;
		ResultSet rs;
		Connection con = DBConnection.getConnection();
		try
		{
			DatabaseMetaData dbm = con.getMetaData();
			// check if table is there
			rs = dbm.getTables(null, "THERAPISTPRO", "PRACTITIONERMODALITIES", null);
			result = rs.next(); 
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.existsDB - sql exception "+ e);
		}
		return result;
	}
	
	//============================================================
	//method to drop the practitioner modalities table
	//============================================================
	public static void dropDB()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE PRACTITIONERMODALITIES");
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PRACTITIONERMODALITIES.dropDB - sql exception " + e);
		}	
	}
	//============================================================
	//method to create the practitioner modalities table
	//============================================================				
	public static void createDB()
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE PRACTITIONERMODALITIES(");
			// The key is always generated by the database, so insert must not supply it.
			sb.append("practitionerModalityNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,");
			sb.append("practitionerNumber INTEGER NOT NULL DEFAULT 0,");
			sb.append("modalityNumber INTEGER NOT NULL DEFAULT 0");
			sb.append(")");
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(sb.toString());
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX PRACTITIONERMODALITIESIndex01 ON PRACTITIONERMODALITIES(practitionerModalityNumber ASC)");
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.createDB - sql exception " + e);
		}
	}
	//============================================================
	//method to test whether row with parameter ID  exists.
	//============================================================
	public static boolean exists(int ID)
	{
		boolean result = false;	
		ResultSet rs = null;
		Statement st = null;
		try
		{
			st = DBConnection.getConnection().createStatement();
			// Returns true only when a row with this key exists; an SQL error also gives false.
			rs = st.executeQuery("select practitionerModalityNumber from PRACTITIONERMODALITIES where practitionerModalityNumber= "+ID);
			if (rs.next())
			{
				rs.close();
				result = true;
			}
			else
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			result = false;
			Log.error("PractitionerModality.exists-SQL Exception ="+ e);
		}				
		closeStatement(st);
		return result;
	}
	//============================================================
	// checks to see if there is a practitioner modality
	//============================================================
	public boolean practitionerModalityNumberExists()
	{
		ResultSet rs = null;
		String SQL;
		int count = 0;
		Statement st = null;
		try
		{
			st = DBConnection.getConnection().createStatement();
			// Counts rows with the current key, compared as a quoted literal; an error leaves
			// count at 0, so the result is false.
			if (practitionerModalityNumber > 0)
			{
				SQL = "SELECT COUNT(*) AS Count FROM PRACTITIONERMODALITIES " +
				                       " WHERE practitionerModalityNumber = '" 
				                        + practitionerModalityNumber + "'";
				rs = st.executeQuery(SQL); 
			}
			else 
			{
				SQL = "SELECT COUNT(*) AS Count FROM PRACTITIONERMODALITIES " +
		                	" WHERE practitionerModalityNumber = '" 
		                 	+ practitionerModalityNumber + "'";
				rs = st.executeQuery(SQL); 
			}
			if (rs.next())
			{
				count = rs.getInt("Count");
				
			}
			rs.close();
		}		
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.practitionerModalityNumberExists - SQL Exception =" + e);
		}
		closeStatement(st);
		return count > 0;
	}

	//==================================================================
	// method to get practitioner modality entry for this ID from DB
	//==================================================================
	public final void fetch()
	{
		ResultSet rs = null;
		Statement st = null;
		try
		{
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery("SELECT practitionerModalityNumber,practitionerNumber,modalityNumber FROM PRACTITIONERMODALITIES " +
			                           " WHERE practitionerModalityNumber = " + practitionerModalityNumber);
			// With no matching row, the fields keep their previous values.
			if(rs.next())
			{
				practitionerModalityNumber =  rs.getInt("practitionerModalityNumber");
				practitionerNumber =  rs.getInt("practitionerNumber");
				modalityNumber =  rs.getInt("modalityNumber");
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.fetch - SQL Exception =" + e);
		}
		closeStatement(st);
	}
	//================================================================
	// method to save arguments to practitioner modalities table in database
	//================================================================
	public int insert()
	{	
		try
		{
			// The key column is left out because the database generates it.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO PRACTITIONERMODALITIES" +
					"(practitionerNumber,modalityNumber) VALUES(?,?) ");
			int i = 1;
			ps.setInt(i++, practitionerNumber);
			ps.setInt(i++, modalityNumber);
			ps.executeUpdate();
			ps.close();
			// IDENTITY_VAL_LOCAL gives the identity value last generated on this connection. Every
			// returned row holds the same value, so reading the first is enough. If the insert
			// fails, the previous key (0 for a new record) is returned.
			ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM PRACTITIONERMODALITIES ");
			rs.next();					
			practitionerModalityNumber = rs.getInt("ID");
			rs.getStatement().close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.insert - SQL Exception =" + e);
		}
		return practitionerModalityNumber;
	}

	//============================================================
	// method to update practitioner modality in database
	//============================================================
	public void update()
	{					
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update PRACTITIONERMODALITIES SET " +
					"practitionerNumber=?,modalityNumber=? WHERE practitionerModalityNumber="+practitionerModalityNumber);
			int i = 1;
			ps.setInt(i++, practitionerNumber);
			ps.setInt(i++, modalityNumber);
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.update - SQL Exception =" + e);
		}
	}
	//============================================================
	// method to delete practitioner modality  from database
	//============================================================
	public void delete()
	{	
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM PRACTITIONERMODALITIES " +
                    " WHERE practitionerModalityNumber=" +practitionerModalityNumber);
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.delete - SQL Exception =" + e);
		}
	}
	
	//============================================================
	// methods to lock & unlock rows in database
	//============================================================
	public boolean lock(int ID)
	{
		boolean rowLocked = false;
		// When settings don't require locks, the method returns true without touching the
		// database.
		if(Settings.getLocksRqd() == true)
		{
			PreparedStatement ps = null;
			try
			{
				ps = DBConnection.getConnection().prepareStatement("SELECT " +
						"practitionerModalityNumber from PRACTITIONERMODALITIES " +
                		" WHERE practitionerModalityNumber = ? FOR UPDATE");	
				ps.setInt(1, ID);
				// Auto-commit is switched off so the FOR UPDATE lock lasts until unlock commits.
				// rowLocked becomes true even when no row matched.
				DBConnection.getConnection().setAutoCommit(false);

				ResultSet rs = ps.executeQuery();
				rs.next();
				rs.close();
				ps.close();
				rowLocked = true;
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				Log.error("PractitionerModality.lock-SQL Exception =" + e);
				// On failure the statement is closed and unlock commits and restores auto-commit,
				// so false is returned with no transaction left open.
				if (ps != null) {closeStatement(ps); unlock();}
			}
		}
		else
		{
			rowLocked = true;
		}
		return rowLocked;
	}

	public boolean unlock()
	{
		boolean rowLockReleased = false;
		try
		{
			// The commit ends the transaction and releases any FOR UPDATE lock taken by lock.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.unlock-SQL Exception =" + e);
		}
		try
		{
			// Overwrites the earlier read, so the result is the auto-commit state after the
			// restore: true unless a call failed.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.error("PractitionerModality.unlock-SQL Exception =" + e);
		}
		return rowLockReleased;
	}
	
	//============================================================
	//methods to return xml data that describes property values
	//============================================================
	public String[] getXML()
	{
		// The array holds 36 slots, but only the first five are filled; the rest stay null, so
		// readers must stop at the first null.
		int XMLEntries = 3*12;
		String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<PRACTITIONERMODALITIES>";
		XMLArray[i++] = "<practitionerModalityNumber>" + practitionerModalityNumber + "</practitionerModalityNumber>";
		XMLArray[i++] = "<practitionerNumber>" + practitionerNumber + "</practitionerNumber>";
		XMLArray[i++] = "<modalityNumber>" + modalityNumber + "</modalityNumber>";
		XMLArray[i++] = "</PRACTITIONERMODALITIES>";
		return XMLArray;
	}

	
	//============================================================
	//methods to set practitioner modalities property values from xml node 
	//============================================================
	public void setXML(Node node)
	{
		// The node must be an Element, or the cast throws ClassCastException.
		Element element = (Element) node;

		// Each value is parsed as an int; a missing tag, empty text or "null" text becomes "" and
		// parseInt throws NumberFormatException.
		practitionerModalityNumber = this.getXMLNodeIntValue(element, "practitionerModalityNumber");
		practitionerNumber = this.getXMLNodeIntValue(element,"practitionerNumber");
		modalityNumber = this.getXMLNodeIntValue(element, "modalityNumber");
	}

	//====================================================================================
	//utility methods to get value from a node for string and integer values 
	//====================================================================================		
	private String  getXMLNodeValue(Element element, String tag)
	{
		// Returns the trimmed text of the first child of the first matching element;
		// "<modalityNumber> 7 </modalityNumber>" gives "7". A missing element or text, or the word
		// "null" in any case, gives "".
		NodeList list =  element.getElementsByTagName(tag);
		       
		if (list != null)
		{
			Element subElement = (Element) list.item(0);
			if (subElement != null) 
			{
				NodeList subList = subElement.getChildNodes();
				if (subList != null) 
				{
					if(subList.item(0) != null)
					{
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null") ) {return "";}
						return subList.item(0).getNodeValue().trim();
					}
					else 
					{
						return "";
					}
				}
				else
				{
					return "";
				}
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	
	private static void closeStatement(Statement st)
	{
		// A null statement is ignored, so callers can pass one that was never created.
		if (st == null) {return;}
		try {st.close();}
		catch(SQLException e) {Log.error("PractitionerModality.closeStatement - SQL Exception =" + e);}
	}

	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		return Integer.parseInt(this.getXMLNodeValue(element, tag));
	}
}
