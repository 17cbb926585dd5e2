/*
 * Maps one row of the HOLIDAYTYPES table, an identity-generated integer number and a name, to an
 * object and back. Every constructor first calls init, which resets the fields and creates the
 * table and its index when the metadata lookup does not find it; the ID and name constructors then
 * load the matching row. insert, update and delete write the current fields, and insert reads back
 * the number the database generated. lock and unlock bracket an edit by switching autocommit on
 * the shared DBConnection connection. getXML and setXML move the two fields to and from XML, and
 * SQL errors are logged rather than thrown, so callers get default values on failure.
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

public class HolidayType {
    /**
     * Key of the row; 0 after init and until a constructor, fetch, insert, setXML or setNumber
     * assigns it.
     */
    private int number;
    private String name;
    public HolidayType () {
        init();
    }
    public HolidayType (int ID) {
        init();
        this.number = ID;
        fetch();
    }
    public HolidayType (String name) {
        init();
        fetchByName(name);
    }
    /**
     * Final because each constructor calls it; each call costs one metadata round trip to check
     * for the table.
     */
    public final void init () {
        this.number = 0;
        this.name = "";
        if (!existsDB())
            createDB();
    }
    public void display() {
        Log.always("number="+this.number);
        Log.always("name="+this.name);
    }
    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
    public void setNumber(int value) {
        this.number = value;
    }

    public void setName(String value) {
        this.name = value;
    }
    /**
     * The lookup uses the uppercase schema THERAPISTPRO and table name HOLIDAYTYPES; an SQL error
     * returns false, so init will then try createDB.
     */
    public static boolean existsDB() {
        boolean result = false;
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "HOLIDAYTYPES", null);
            result = rs.next();
            rs.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.existsDB - sql exception " +e);
        } 
        return result;
    }
    /**
     * Removes the table and all its rows; errors are logged only.
     */
    public static void dropDB () {
        try {
            PreparedStatement  ps = DBConnection.getConnection().prepareStatement("DROP TABLE HOLIDAYTYPES");
            ps.executeUpdate();
            ps.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HOLIDAYTYPES.dropDB - sql exception " +e);
        }       
    }
    /**
     * The identity column means the database always assigns number, so inserts supply only name.
     * If the table statement throws, the index statement is skipped.
     */
    public static void createDB () {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE HOLIDAYTYPES"+
                    "(number INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"+
                    "name VARCHAR(100) NOT NULL DEFAULT '')");
            ps.executeUpdate();
            ps.close();
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX HOLIDAYTYPESIndex01 ON HOLIDAYTYPES(number ASC)");
            ps.executeUpdate();
            ps.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.createDB - sql exception " +e);
        }
    }
    /**
     * Returns false both when no row has this number and when the query fails, so the two cases
     * cannot be told apart.
     */
    public static boolean exists(int ID) {
        ResultSet rs = null;
        try {
            Statement s = DBConnection.getConnection().createStatement();
            rs = s.executeQuery ("select number from HOLIDAYTYPES where "+
                "number= " +ID);
            if (rs.next()) {
                rs.close();
                s.close();
                return true;
            } else {
                rs.close();
                s.close();
                return false;
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.exists-SQL Exception ="+e);
            return false;
        }
    }
    /**
     * Matches the name exactly through a bound parameter; false on no match or on an SQL error.
     */
    public static boolean exists(String name) {
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("select number from HOLIDAYTYPES where "+
                "name= ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                rs.close();
                ps.close();
                return true;
            } else {
                rs.close();
                ps.close();
                return false;
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.exists-SQL Exception ="+e);
            return false;
        }
    }
    /**
     * Checks the name currently held in the field, not a parameter; any matching row count above
     * zero gives true, and an error leaves count at 0, giving false.
     */
    public boolean nameExists() {
        ResultSet rs = null;
        int count = 0;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM HOLIDAYTYPES  WHERE "+
                "name = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                count = rs.getInt("Count");
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.nameExists - SQL Exception ="+e);
        }
        return count > 0;
    }    
    /**
     * Loads the row whose number equals the current field. With no match the fields stay as they
     * were, so new HolidayType(99) for an unknown 99 keeps number 99 and an empty name.
     */
    public final void fetch() {
        Log.debug("HolidayType.fetch - ID= "+ number);
        ResultSet rs = null;
        try {
            Statement s = DBConnection.getConnection().createStatement();
            rs = s.executeQuery ("SELECT number,name "+
                "FROM HOLIDAYTYPES  WHERE number = " + number);
            if (rs.next()) {
                    number = rs.getInt("number");
                    name = rs.getString("name");
            }
            rs.close();
            s.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.fetch - SQL Exception ="+e);
        }
    }
    /**
     * With no match, number stays 0 from init and the name field stays empty, because the
     * parameter is never copied into the field.
     */
    public final void fetchByName(String name) {
        // when the record is found, the name field is updated with the name in the record
        Log.debug("HolidayType.fetchByName - for " + name);
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT number,name "+
                "FROM HOLIDAYTYPES  WHERE name = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                    number = rs.getInt("number");
                    this.name = rs.getString("name");
                    Log.debug("HolidayType.fetchByName - ID for "+name+ " =" + number);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.fetchByName - SQL Exception ="+e);
        }   
    }
    /**
     * Writes only name, then reads the generated key with IDENTITY_VAL_LOCAL(), which gives the
     * identity value most recently generated on this connection. On an SQL error the previous
     * number is returned, 0 for a fresh object.
     */
    public int insert() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("INSERT INTO HOLIDAYTYPES(name) VALUES(?) ");
            int i = 1;
            ps.setString(i++, name);
            ps.executeUpdate();
            ps.close();
            Statement s = DBConnection.getConnection().createStatement();
            ResultSet rs = s.executeQuery ("SELECT IDENTITY_VAL_LOCAL() AS ID "+
                "FROM HOLIDAYTYPES ");
           // The query returns one row per table row, each carrying the same value, so reading the
           // first is enough; the table is never empty here because of the insert just made.
           rs.next();
           number = rs.getInt("ID");
           rs.close();
           s.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.insert - SQL Exception ="+e);
        }
        return number;
    }
    /**
     * Rewrites only the name of the row keyed by the current number; no row changes when that
     * number matches none.
     */
    public void update() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("Update HOLIDAYTYPES"+
                    " SET name=? WHERE number=" +number);
            int i = 1;
            ps.setString(i++, name);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.update - SQL Exception ="+e);
        }

    }
    /**
     * Removes the row keyed by the current number; the object keeps its field values.
     */
    public void delete() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement ("DELETE FROM HOLIDAYTYPES "+
                " WHERE number=" +number);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.delete - SQL Exception ="+e);
        }
    }
    /**
     * When Settings.getLocksRqd() is false this returns true without touching the database.
     * Otherwise it locks the row given by ID, not the number field, and returns true once the
     * query runs whether or not a row matched; on failure autocommit is restored and false
     * returned.
     */
    public boolean lock(int ID) {
        PreparedStatement ps;
        ResultSet rs;
        boolean rowLocked = false;
        if (Settings.getLocksRqd()) {
            try {
                ps = DBConnection.getConnection().prepareStatement("SELECT number from HOLIDAYTYPES "+
                    " WHERE number = ? FOR UPDATE");
                ps.setInt(1, ID);
                // Autocommit must be off before the query runs, or the FOR UPDATE lock would end
                // with the statement instead of lasting until unlock commits.
                DBConnection.getConnection().setAutoCommit(false);
                rs = ps.executeQuery();
                rs.next();
                rs.close();
                ps.close();
                rowLocked = true;
            } catch (SQLException e) {
                e.printStackTrace();
                Log.error("HolidayType.lock-SQL Exception ="+e);
                try {
                    DBConnection.getConnection().setAutoCommit(true);
                } catch (SQLException e2) {
                    Log.error("HolidayType.lock-SQL Exception ="+e2);
                }
            }
        } else {
            rowLocked = true;
        }
        return rowLocked;
    }
    /**
     * Commits everything pending on the shared connection, which releases any row lock, then
     * restores autocommit. The result is the autocommit state read afterwards, so true means the
     * connection is back in autocommit mode; it runs regardless of getLocksRqd.
     */
    public boolean unlock() {
        boolean rowLockReleased = false;
        try {
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        }
        catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.unlock-SQL Exception ="+e);
        }
        try {
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("HolidayType.unlock-SQL Exception ="+e);
        }             
        return rowLockReleased;
    }
    /**
     * Returns a fixed 36-slot array of which only the first four slots are filled and the rest are
     * null, so callers must skip or stop at nulls. Only the name is escaped, as number is a plain
     * integer.
     */
    public String[] getXML() {
        final int XMLEntries=36;
        int i;
        String[] XMLArray = new String[XMLEntries];
        i = 0;
        XMLArray[i++] = "<HOLIDAYTYPES>";
        XMLArray[i++] = "<number>"+this.number+"</number>";
        XMLArray[i++] = "<name>"+CareRecord.escapeXml(this.name)+"</name>";
        XMLArray[i++] = "</HOLIDAYTYPES>";
        return XMLArray;
    }
    /**
     * Expects an Element holding number and name children. A missing or empty number tag yields
     * "", which makes Integer.parseInt throw NumberFormatException.
     */
    public void setXML(Node node) {
        Element element = (Element)node;
        this.number = getXMLNodeIntValue(element,"number");
        this.name = getXMLNodeValue(element,"name");
    }
    /**
     * Returns the trimmed text of the first child of the first descendant with this tag, and "" at
     * any missing level. For example, <name> Easter </name> gives "Easter", while
     * <name>NULL</name> gives "" because the literal null is matched in any case.
     */
    private String getXMLNodeValue(Element element,String tag) {
        String text = "";
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            Element subElement = (Element)list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
                            text = "";
                        else
                            text = subList.item(0).getNodeValue().trim();
                    } else {
                        text = "";
                    }
                } else {
                    text = "";
                }
            } else {
                text = "";
            }
        } else {
            text = "";
        }
        // search through list - if cant find return ""
        return text;
    }
    /**
     * The boxed result is unboxed when assigned to the int field in setXML.
     */
    private Integer getXMLNodeIntValue(Element element,String tag) {
        return Integer.parseInt(getXMLNodeValue(element,tag));
    } 
}
