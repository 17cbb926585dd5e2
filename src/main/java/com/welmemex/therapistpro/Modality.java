/*
 * Represents one therapy modality (a number, a name and a description) and maps it to the
 * MODALITIES table. Every constructor runs init, which resets the fields and creates the table and
 * its index when the metadata lookup does not find it. The number and name constructors then load
 * a stored row. insert, update and delete write the current field values, and the database assigns
 * the number on insert. lock and unlock bracket an edit: lock switches the shared connection out
 * of autocommit and holds a row lock until unlock commits. getXML and setXML convert the fields to
 * and from a flat XML element.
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

public class Modality 
{
	/**
	 * Zero means the object has no stored row; positive values come from the identity column on
	 * insert or from a fetch.
	 */
	private int 		 modalityNumber;
	private String 		 name;
	private String 		 description;
  
  public Modality()
  {
  	this.init();
  } // Modality()
  
  public Modality(int ID)
  {
  	// init runs first so the table exists before fetch queries it.
  	this.init();
    this.modalityNumber = ID;
    this.fetch();
  } // Modality(int)

  public Modality(String name)
  {
    this.init();
    // If no row has this name, the object keeps the values init set, so the number stays 0.
    this.fetchByName(name);
  } // Modality(String)
 
  public final void init()
  {
  	this.modalityNumber = 0;
  	this.name = "";
  	this.description = "";
  	// Each construction checks the table, so the first Modality created against a new database
  	// also creates MODALITIES.
  	if (!this.existsDB())
  	{
  		this.createDB();
  	}
  } // init()
  
  public void display()
  {
    Log.always("modalityNumber="+ this.modalityNumber);
    Log.always("name=" + this.name);
    Log.always("description=" + this.description);
} // display()
  
  public int getModalityNumber()
  {
  	return this.modalityNumber;
  } // getModalityNumber()

  public String getName()
  {
  	return this.name;
  } // getName()
  
  public String getDescription()
  {
  	return this.description;
  } // getDescription()
  
  public void setModalityNumber(int value)
  {
  	this.modalityNumber = value;
  } // setModalityNumber()
  
  public void setName(String value)
  {
  	this.name = value;
  } // setName()
  
  public void setDescription(String value)
  {
  	this.description = value;
  } // setDescription()
  
  //========================================================
  // DB functions
 
  public static boolean existsDB()
  {
  	// Stays false when the metadata call throws, so init then tries createDB.
  	boolean result = false;

  	Connection con = DBConnection.getConnection();
  	try
  	{
   		DatabaseMetaData dbm = con.getMetaData();
  		// Looks in schema THERAPISTPRO, so a MODALITIES table in another schema is not counted.
  		ResultSet rs = dbm.getTables(null,"THERAPISTPRO","MODALITIES", null);
  		result = rs.next();
  		rs.close();
  	} // try
  	catch (SQLException e)
  	{
  		e.printStackTrace();
  		Log.error("Modality.existsDB - sql exception "+ e);
  	} // catch(SQLException) 

   	return result;
  }  // existsDB()


  static public void dropDB()
  {
  	try
  	{
     	PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE MODALITIES");
  		ps.executeUpdate();
  		ps.close();
  	} // try
  	catch (SQLException e)
  	{
  		e.printStackTrace();
  		Log.error("MODALITIES.dropDB - sql exception " + e );
  	} // catch(SQLException) 
  } // dropDB()


  public static void createDB()
  {
  	try
  	{
    	// modalityNumber is generated always, so insert names only name and description, and both
    	// text columns default to ''.
    	PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE MODALITIES" +
    			"(modalityNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY," +
    			"name VARCHAR(100) NOT NULL DEFAULT ''," +
    			"description VARCHAR(500) NOT NULL DEFAULT '')");
  		ps.executeUpdate();
  		ps.close();
  		// index on the number column
  		ps = DBConnection.getConnection().prepareStatement("CREATE INDEX MODALITIESIndex01 ON MODALITIES(modalityNumber ASC)");
  		ps.executeUpdate();
  		ps.close();
  	} // try
  	catch (SQLException e)
  	{
  		e.printStackTrace();
  		Log.error("Modality.createDB - sql exception " + e);
  	} // catch(SQLException) 
  } // createDB()

  public static boolean exists(int ID)
  {
  	ResultSet rs = null;
  	try
  	{
  		Statement st = DBConnection.getConnection().createStatement();
  		// Reports whether any row has this number; a SQL error is logged and treated as absent.
  		rs  = st.executeQuery ("select modalityNumber from MODALITIES where modalityNumber= " + ID);
  		if (rs.next())
  		{
  			rs.close();
  			st.close();
  			return true;
  		} // if (rs.next())
  		rs.close();
  		st.close();
  		return false;
  	} // try
  	catch (SQLException e)
  	{
  		e.printStackTrace();
  		Log.error("Modality.exists-SQL Exception =" + e);
    	return false;
  	} // catch(SQLException) 
  } // exists()

  public static boolean exists(String name)
  {
  	ResultSet rs = null;
  	try
  	{
  		// Exact name match via a bound parameter; a SQL error is logged and returns false.
  		PreparedStatement ps = DBConnection.getConnection().prepareStatement("select modalityNumber from MODALITIES where name= ?");
  		ps.setString(1, name);
  		rs  = ps.executeQuery();
  		if (rs.next())
  		{
  			rs.close();
  			ps.close();
  			return true;
  		} // if (rs.next())
  		rs.close();
  		ps.close();
  		return false;
  	} // try
  	catch (SQLException e)
  	{
  		e.printStackTrace();
  		Log.error("Modality.exists-SQL Exception =" + e);
    	return false;
  	} // catch(SQLException) 
  } // exists()

  public boolean nameExists()
  {
  	ResultSet rs = null;
  	int count = 0;
  	
    try
    {
      PreparedStatement ps;
      // A stored modality leaves out its own row, so saving it under its current name is not a
      // clash; for example, row 3 named "CBT" counts only other rows named "CBT" and gets 0.
      if (this.modalityNumber > 0)
      {
        ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM MODALITIES  WHERE name = ? AND modalityNumber <> ?");
        ps.setInt(2, this.modalityNumber);
      }
      else
      {
        ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM MODALITIES  WHERE name = ?");
      } // else
      ps.setString(1, this.name);
      rs = ps.executeQuery();
      if (rs.next())
      {
        count = rs.getInt("Count");
      } // if (rs.next())
      rs.close();
      ps.close();
    }  // try
    catch (SQLException e)   
    {
        e.printStackTrace();
  	    Log.error("Modality.nameExists - SQL Exception =" + e);
    } // catch(SQLException)
    // When the query fails, count stays 0, so a SQL error reads as no duplicate.
    return (count > 0);
  } // nameExists ()
  
  //========================================================
  // Main methods
  public final void fetch()
  {
    Log.debug("Modality.fetch - ID= "+ this.modalityNumber);
  	ResultSet rs = null;
    try
    {
      Statement st = DBConnection.getConnection().createStatement();
      rs  = st.executeQuery ("SELECT modalityNumber,name,description FROM MODALITIES  WHERE modalityNumber = " + this.modalityNumber);
      // With no matching row, all three fields keep their previous values.
      if (rs.next())
      {
        this.modalityNumber  = rs.getInt("modalityNumber");
        this.name  = rs.getString("name");
        this.description  = rs.getString("description");
      } // if (rs.next())
      rs.close();
      st.close();
    }  // try
    catch (SQLException e)   
    {
        e.printStackTrace();
  	    Log.error("Modality.fetch - SQL Exception =" + e);
    } // catch(SQLException)
  } // fetch()

  public final void fetchByName(String name)
  {
    Log.debug("Modality.fetchByName - for "+ name);
    ResultSet rs = null;
    try
    {
      // Only the number is read here; if several rows share the name, the first returned is used.
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT modalityNumber FROM MODALITIES  WHERE name = ?");
      ps.setString(1, name);
      rs = ps.executeQuery();
      if (rs.next())
      {
        this.modalityNumber = rs.getInt("modalityNumber");
        rs.close();
        Log.debug("Modality.fetchByName - ID for " + name + " ="+ this.modalityNumber);
        // fetch then reloads the full row by that number, filling name and description.
        this.fetch();
      } // if (rs.next())
      rs.close();
      ps.close();
    }  // try
    catch (SQLException e)   
    {
        e.printStackTrace();
        Log.error("Modality.fetchByName - SQL Exception =" + e);
    } // catch(SQLException)
  } // fetchByName()

  public int insert()
  {
  	try
  	{
  		// name and description go in as parameters, and the identity column supplies the number.
  		PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO MODALITIES(name,description) VALUES(?,?) ");
  		int i = 1;
  		ps.setString(i++,this.name);
  		ps.setString(i++,this.description);
  		ps.executeUpdate();
  		ps.close();
      Statement st = DBConnection.getConnection().createStatement();
      // IDENTITY_VAL_LOCAL() gives the last identity generated on this connection; selecting it
      // FROM MODALITIES yields one copy per row, and only the first is read.
      ResultSet rs = st.executeQuery ("SELECT IDENTITY_VAL_LOCAL() AS ID FROM MODALITIES ");
      rs.next();
  		
      this.modalityNumber= rs.getInt("ID");
      rs.close();
      st.close();
    } // try
    catch (SQLException e)
    {
    	e.printStackTrace();
    	Log.error("Modality.insert - SQL Exception =" + e);
    } // catch(SQLException)
  	// If the insert fails, the number keeps its earlier value, so a new object returns 0.
  	return this.modalityNumber;
  } // insert()

  public void update()
  {
  	try
  	{
  		// Rewrites the row matching the current number; no number check is made, and a number with
  		// no row changes nothing.
  		PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update MODALITIES SET name=?,description=? WHERE modalityNumber=" + this.modalityNumber);
  		int i = 1;
  		ps.setString(i++,this.name);
  		ps.setString(i++,this.description);
  		ps.executeUpdate();
  		ps.close();
    } // try
    catch (SQLException e)
    {
    	e.printStackTrace();
    	Log.error("Modality.update - SQL Exception =" + e);
    } // catch(SQLException)
  } // update()
  
  public void delete()
  {
  	try
  	{
  		// Removes the row with the current number; the fields are left as they were.
  		PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM MODALITIES  WHERE modalityNumber=" + this.modalityNumber);
  		ps.executeUpdate();
  		ps.close();
    } // try
    catch (SQLException e)
    {
    	e.printStackTrace();
    	Log.error("Modality.delete - SQL Exception =" + e);
    } // catch(SQLException)
  } // delete ()
 
  public boolean lock(int ID)
  {
    boolean rowLocked = false;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // When Settings.getLocksRqd() is false, no lock is taken and the method reports success.
    if (Settings.getLocksRqd())
    {
      try
      {
         stmt = DBConnection.getConnection().prepareStatement("SELECT modalityNumber from MODALITIES  WHERE modalityNumber = " + ID + " FOR UPDATE");
         // Autocommit is turned off first so the FOR UPDATE lock outlives this call and is
         // released only by the commit in unlock.
         DBConnection.getConnection().setAutoCommit(false);
         rs = stmt.executeQuery();
         rs.next();
         rs.close();
         stmt.close();
         rowLocked = true;
      } // try
      catch (SQLException e)
      {
          e.printStackTrace();
  	  Log.error("Modality.lock-SQL Exception ="+e);
          try
          {
            if (stmt != null)
            {
              stmt.close();
            }
            DBConnection.getConnection().setAutoCommit(true);
          } // try
          catch (SQLException e2)
          {
            e2.printStackTrace();
            Log.error("Modality.lock-SQL Exception ="+e2);
          } // catch(SQLException)
      } // catch(SQLException)
    } // if (locksRqd)
    else
    {
      rowLocked = true;
    } // else (locksRqd)
    return rowLocked;
  } // lock()

  public boolean unlock()
  {
    boolean rowLockReleased = false;
    try
    {
      
    	// The commit ends the transaction that lock opened, releasing the row lock.
    	DBConnection.getConnection().commit();
    	rowLockReleased = DBConnection.getConnection().getAutoCommit();
    	DBConnection.getConnection().setAutoCommit(true);
    } // try
    catch (SQLException e)
    {
    	e.printStackTrace();
    	Log.error("Modality.unlock-SQL Exception =" + e);
    } // catch(SQLException)
    try
    {
      
    	// The result is the autocommit flag read after it is set back to true.
    	rowLockReleased = DBConnection.getConnection().getAutoCommit();
    } // try
    catch (SQLException e)
    {
    	e.printStackTrace();
    	Log.error("Modality.unlock-SQL Exception =" + e);
    } // catch(SQLException)
    return rowLockReleased;
  } // unlock()


  //========================================================
  // XML functions

  public String[] getXML()
  {
    // Only the first five slots are filled; the rest stay null, so callers reading the array must
    // stop at the first null.
    int XMLEntries = 36;
    String[] XMLArray = new String[XMLEntries];

    int i=0;
    XMLArray[i++] = "<MODALITIES>";
    XMLArray[i++] = "<modalityNumber>" + this.modalityNumber + "</modalityNumber>";
    // name and description pass through CareRecord.escapeXml before they are embedded.
    XMLArray[i++] = "<name>" + CareRecord.escapeXml(this.name) + "</name>";
    XMLArray[i++] = "<description>" + CareRecord.escapeXml(this.description) + "</description>";
    XMLArray[i++] = "</MODALITIES>";
    return XMLArray;
  } // getXML()

  public void setXML(Node node)
  {
    Element element = (Element) node;
    // A missing or empty modalityNumber tag gives "", which makes parseInt throw
    // NumberFormatException out of setXML.
    this.modalityNumber = this.getXMLNodeIntValue(element, "modalityNumber");
    this.name = this.getXMLNodeValue(element,"name");
    this.description = this.getXMLNodeValue(element,"description");
  } // setXML()

  private String getXMLNodeValue(Element element,String tag)
  {
    // getElementsByTagName searches all descendants and only the first match is used, so a nested
    // element with the same tag can be read.
    NodeList list = element.getElementsByTagName(tag);
    Element subElement = null;
    NodeList subList = null;
    if (list != null)
    {
      subElement = (Element) list.item(0);
      if ( subElement!= null)
      {
        subList = subElement.getChildNodes();
        if (subList != null)
        {
          if (subList.item(0) != null)
          {
            // The literal text "null", in any case, is read as an empty value, as is an element
            // with no child node.
            if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
            {
              return "";
            } // if(subList.item
            return subList.item(0).getNodeValue().trim();
          } // if(subList.item(0)
          else
          {
            return "";
          } // else(subList.item(0)
        } // if(subList
        else
        {
          return "";
        } // else(subList
      } // if(subElement
      else
      {
        return "";
      } // else(subElement
    } // if(list
    else
    {
      return "";
    } // else(list
  } // getXMLNodeValue()

  private Integer getXMLNodeIntValue (Element element,String tag)
  {
    // The Integer is unboxed when setXML assigns it to the int field.
    return Integer.parseInt(this.getXMLNodeValue(element,tag));
  } // getXMLNodeIntValue()

} // class
