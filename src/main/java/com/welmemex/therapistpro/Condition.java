/*
 * Holds one row of the CONDITIONS table: a numbered condition name with vitamin, mineral,
 * supplement, alternative treatment, research and two note text fields. It reads and writes that
 * row through the shared DBConnection connection. Every constructor runs init, which resets the
 * fields to empty values and creates the table and its index when the table is missing; the int
 * and String constructors then load a row with fetch or fetchByName. Callers set fields and then
 * call insert, update or delete, all keyed on conditionNumber. lock and unlock are meant to be
 * called as a pair around a change, since lock turns auto-commit off and unlock commits and turns
 * it back on.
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

public class Condition {


    /**
     * Key of the row; 0 means not yet stored, and insert replaces 0 with the next free number.
     */
    private int  conditionNumber  ;
    private String  conditionName  ;
    private String  vitamins  ;
    private String  minerals  ;
    private String  supplements  ;
    private String  alternativeTreatments  ;
    private String  research  ;
    private String  notes1  ;
    private String  notes2  ;


    public Condition() {
          init();
     }

    /**
     * If no row has this number, fetch changes nothing, so the text fields stay empty while
     * conditionNumber keeps ID; exists(int) tells the two cases apart.
     */
    public Condition(int ID) {
      init();
        conditionNumber = ID;
        fetch();
     }
     /**
      * If no row has this name, conditionNumber stays 0 and every field stays empty, name
      * included, so the name passed in is not kept.
      */
     public Condition(String name) {
       init();
         fetchByName(name);
     }

     /**
      * Runs from every constructor, so each new object costs a metadata lookup; the table check
      * sits here so that any later query on this object finds the CONDITIONS table in place.
      */
     public final void init() {
          conditionNumber = 0;
          conditionName = "";
          vitamins = "";
          minerals = "";
          supplements = "";
          alternativeTreatments = "";
          research = "";
          notes1 = "";
          notes2 = "";
         if (!existsDB() ) {
             createDB();
         }

     }

    public void display() {
        Log.always("conditionNumber="+conditionNumber);
        Log.always("name="+conditionName);
        Log.always("description="+vitamins);
        Log.always("minerals = "+minerals);
        Log.always("supplements = "+supplements);
        Log.always("alternativeTreatments = "+alternativeTreatments);
        Log.always("research = "+research);
        Log.always("notes1 = "+notes1);
        Log.always("notes2 = "+notes2);
    }
   public Integer getConditionNumber()
      { return conditionNumber;}
   public String getConditionName()  
      { return conditionName;}
   public String getVitamins()  
      { return vitamins;}
    public String getMinerals() { return minerals; }
    public String getSupplements() { return supplements; }
    public String getAlternativeTreatments() { return alternativeTreatments; }
    public String getResearch() { return research; }
    /**
     * setNotes1 accepts null, so the getter maps it to an empty string for its callers; getNotes2
     * does the same.
     */
    public String getNotes1() {
        if (notes1 == null) { return ""; }
        return notes1;
    }

    public String getNotes2()
    {
      if (notes2 == null) {
          return "";
      }
        return notes2;
    }


   public void setConditionNumber(int value)   { conditionNumber  = value;}
   public void setConditionName(String value)   { conditionName  = value;}
   public void setVitamins(String value)   { vitamins  = value;}
    public void setMinerals(String value) { minerals = value; }
    public void setSupplements(String value) { supplements = value; }
    public void setAlternativeTreatments(String value) { alternativeTreatments = value; }
    public void setResearch(String value) { research = value; }
    public void setNotes1(String value) { notes1 = value; }
    public void setNotes2(String value) { notes2 = value; }


    // Methods for accessing the DB

    public static boolean existsDB() {
         boolean result = false;
         Connection con = DBConnection.getConnection();
         try {
             DatabaseMetaData dbm = con.getMetaData();
             // Only a table named CONDITIONS in schema THERAPISTPRO counts; both are written in
             // upper case because unquoted SQL identifiers are stored that way.
             ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "CONDITIONS", null);  // look for the CONDITIONS table

             result = rs.next() ? true : false;  // if exists table then rs.next() will return true
             rs.close();

         } catch (SQLException e) {
                 e.printStackTrace();
                 Log.error("Condition.existsDB - sql exception "+e);
         }
         return result;
     }

     /**
      * Drops the table only when existsDB finds it, so calling this on a missing table does
      * nothing.
      */
     public static void dropDB() {
         if (existsDB()) {
             try {
                 PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE CONDITIONS");
                 ps.executeUpdate();
             } catch (SQLException e) {
                 e.printStackTrace();
                Log.error("CONDITIONS.dropDB - sql exception "+e);
             }
         }
     }

     public static void createDB() {

         try {

             // create the CONDITIONS table.

             PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE CONDITIONS(condition_Number INTEGER NOT NULL GENERATED BY DEFAULT AS IDENTITY,condition_Name VARCHAR(100) NOT NULL DEFAULT '',vitamins VARCHAR(32000) NOT NULL DEFAULT '',minerals VARCHAR(32000) NOT NULL DEFAULT '',supplements VARCHAR(32000) NOT NULL DEFAULT '',alt_Treatments VARCHAR(32000) NOT NULL DEFAULT '',research VARCHAR(32000) NOT NULL DEFAULT '',notes1 VARCHAR(32000) NOT NULL DEFAULT '',notes2 VARCHAR(32000) NOT NULL DEFAULT '')");
             ps.executeUpdate();
             ps.close();

             // create indexes for the table

             ps = DBConnection.getConnection().prepareStatement("CREATE INDEX CONDITIONSIndex01 ON CONDITIONS(condition_Number ASC)");
             ps.executeUpdate();
             ps.close();

         } catch (SQLException e) {
               e.printStackTrace();
            Log.error("Condition.createDB - sql exception "+e);
         }
     }

     // Note: if you add/remove attributes, look for 'NOTE: addAttribute' and maybe update these

    public static boolean exists(int ID) {
        ResultSet rs = null;
        try {
            Statement st = DBConnection.getConnection().createStatement();
            // ID is an int, so concatenating it into the SQL text always yields a plain number.
            rs = st.executeQuery("select condition_Number from CONDITIONS where condition_Number= "+ID);
            // The answer is whether any row matched; both branches close the result set and
            // statement before returning.
            if (rs.next()) { rs.close(); st.close(); return true;}
            else { rs.close(); st.close(); return false;}
        } catch (SQLException e) {
            e.printStackTrace();
           Log.error("Condition.exists-SQL Exception ="+e);
        }
        return false;
    }

       /**
        * Same test as exists(int) but by exact name, bound as a parameter; an SQL error also gives
        * false.
        */
       public static boolean exists(String name) {
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("select condition_Number from CONDITIONS where condition_Name= ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) { rs.close();  return true;}
            else { rs.close();   return false;}
        } catch (SQLException e) {
            e.printStackTrace();
           Log.error("Condition.exists-SQL Exception ="+e);
        }
        return false;
         }

         /**
          * Counts rows holding this object's conditionName, its own row included, so a stored
          * condition whose row still has that name gives true; isDuplicate(name, id) is the form
          * that skips one number.
          */
         public boolean nameExists() {
             ResultSet rs = null;
             int count =0;
             try {
                 PreparedStatement ps;
                 if (conditionNumber>0) {
                     ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM CONDITIONS  WHERE condition_Name = ?");
                 } else {
                     ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM CONDITIONS  WHERE condition_Name = ?");
                 }
                 ps.setString(1, conditionName);
                 rs = ps.executeQuery();

                 if (rs.next()) {
                     count =  rs.getInt("Count");
                 }
                 rs.close();
             } catch (SQLException e) {
                 e.printStackTrace();
                 Log.error("Condition.nameExists - SQL Exception ="+e);
            }
            if (count >0) {
                return true;
             }   else  {
                 return false;
             }
         }

     /**
      * Loads every field for the current conditionNumber; when no row matches, all fields keep
      * their previous values.
      */
     public final void fetch() {
         Log.debug("Condition.fetch - ID= "+conditionNumber);
         ResultSet rs = null;
         try {
             Statement st = DBConnection.getConnection().createStatement();
             rs = st.executeQuery("SELECT condition_Number,condition_Name,vitamins ,minerals ,supplements ,alt_Treatments ,research ,notes1 ,notes2  FROM CONDITIONS  WHERE condition_Number = "+conditionNumber);
             if (rs.next()) {
                 // NOTE: addAttribute
                 conditionNumber =  rs.getInt(    "condition_Number");
                 // The name is copied as stored, while each text column goes through emptyIfNull
                 // and so comes back trimmed.
                 conditionName =  rs.getString(  "condition_Name" ); 
                 vitamins =  emptyIfNull(rs.getString("vitamins" ));
                 minerals = emptyIfNull(rs.getString("minerals" ));
                 supplements = emptyIfNull(rs.getString("supplements" ));
                 alternativeTreatments =  emptyIfNull(rs.getString("alt_Treatments" ));
                 research =  emptyIfNull(rs.getString("research" ));
                 notes1 =  emptyIfNull(rs.getString("notes1" ));
                 notes2 =  emptyIfNull(rs.getString("notes2" ));
             }
             rs.close();
             st.close();
         } catch (SQLException e) {
             e.printStackTrace();
            Log.error("Condition.fetch - SQL Exception ="+e);
         }
     }

    /**
     * Returns the trimmed value, or an empty string for null; for example "  zinc " becomes
     * "zinc".
     */
    private String emptyIfNull(String value) {
        if (value == null) {
            return "";
        } else {
            return value.trim();
        }
    }

    /**
     * Looks up the number by exact name and then reuses fetch for the full row, so a match costs
     * two queries; with several rows of the same name only the first row returned is used.
     */
    public final void fetchByName(String name) {
         Log.debug("Condition.fetchByName - for "+name);
         ResultSet rs = null;
         try {
             PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT condition_Number FROM CONDITIONS  WHERE condition_Name = ?");
             ps.setString(1, name);
             rs = ps.executeQuery();
             if (rs.next()) {
                 conditionNumber =  rs.getInt("condition_Number");
                 rs.close();
                 Log.debug("Condition.fetchByName - ID for "+name+" ="+conditionNumber);
                 fetch();
               } else {
                 rs.close();
               }
             ps.close();
         } catch (SQLException e) {
             e.printStackTrace();
            Log.error("Condition.fetchByName - SQL Exception ="+e);
         }
     }

     /**
      * A zero number is replaced with max+1. For example, a max of 41 gives 42, and an empty table
      * gives 1. A non-zero number is inserted as given. A failed insert throws, so the caller
      * does not take the condition as saved.
      */
     public int insert() {
         int newNumber=0;
         // Storing the computed number back in conditionNumber lets a following update or delete
         // on this object find the new row, and it is also the value returned.
         if (conditionNumber ==0) {
             newNumber = maxConditionNumber();
             newNumber++;
             conditionNumber = newNumber;
         }
         try {
             // Placeholders are filled in the order the columns are listed here, using the counter
             // i, so a new column must go into the list and the setters at the same position.
             PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO CONDITIONS(condition_Number,condition_Name,vitamins ,minerals ,supplements ,alt_Treatments ,research ,notes1 ,notes2 ) VALUES(?,?,?,?,?,?,?,?,?) ");
             int i =1;
             ps.setInt( i++, conditionNumber);
             ps.setString( i++,  conditionName );
             ps.setString( i++,  vitamins );
             ps.setString( i++,  minerals );
             ps.setString( i++,  supplements );
             ps.setString( i++,  alternativeTreatments );
             ps.setString( i++,  research );
             ps.setString( i++,  notes1 );
             ps.setString( i++,  notes2 );
             ps.executeUpdate();
             ps.close();
         } catch (SQLException e) {
             e.printStackTrace();
            Log.error("Condition.insert - SQL Exception ="+e);
            throw new RuntimeException("Condition.insert - SQL Exception", e);
         }
         return conditionNumber;
     }

     /**
      * Returns the highest stored number, or 0 when the table is empty or the query fails, which
      * insert then turns into 1.
      */
     public static int maxConditionNumber() {
         int maxNumber = 0;

         try {
             ResultSet maxRs = DBConnection.getConnection().createStatement().executeQuery("SELECT MAX (condition_Number) AS MaxNumber FROM CONDITIONS");
             if (maxRs.next()) {
                   // On an empty table MAX yields SQL NULL, and getInt reads that as 0.
                   maxNumber = maxRs.getInt("MaxNumber");
             }
             maxRs.close();
         } catch ( SQLException e) {
            Log.error("Condition.maxConditionNumber - Exception on Conditions table ="+e);
            e.printStackTrace();
         }

         return  maxNumber;
     }
     /**
      * Rows are matched on conditionNumber, and the number itself is never changed. If no row
      * matches, nothing is updated and no error is raised. A failed update throws.
      */
     public void update() {
         try {
             // The number is written into the WHERE text directly, while the eight text fields are
             // bound in the order of the SET list.
             PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update CONDITIONS SET condition_Name=? ,vitamins=? ,minerals=? ,supplements=? ,alt_Treatments=? ,research=? ,notes1=? ,notes2=?  WHERE condition_Number="+conditionNumber);
             int i = 1;
             ps.setString( i++,  conditionName );
             ps.setString( i++,  vitamins );
             ps.setString( i++,  minerals );
             ps.setString( i++,  supplements );
             ps.setString( i++,  alternativeTreatments );
             ps.setString( i++,  research );
             ps.setString( i++,  notes1 );
             ps.setString( i++,  notes2);
             ps.executeUpdate();
             ps.close();
         } catch ( SQLException e) {
             e.printStackTrace();
            Log.error("Condition.update - SQL Exception ="+e);
            throw new RuntimeException("Condition.update - SQL Exception", e);
         }
     }

     /**
      * Removes the row with this number while the object keeps its fields; errors are logged and
      * not thrown, unlike insert and update.
      */
     public void delete() {
         try {
             PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM CONDITIONS  WHERE condition_Number="+conditionNumber);
             ps.executeUpdate();
             ps.close();
         } catch (SQLException e) {
             e.printStackTrace();
            Log.error("Condition.delete - SQL Exception ="+e);
         }
     }

    public static boolean isDuplicate(String cName) {
         // Starts as true so that an SQL error reports a duplicate; otherwise true means at least
         // one row has exactly this name.
         boolean result = true;
         try{
             PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT condition_name FROM conditions WHERE condition_name = (?) ");
             ps.setString(1,cName);
             ResultSet rs = ps.executeQuery();
             result = rs.next() ? true :  false;
             rs.close();
             ps.close();
         } catch(SQLException e) {
             Log.error("Condition.isDuplicate-sql error ="+e);
            e.printStackTrace();
         }
         return  result;
     }

    public static boolean isDuplicate(String name,int id) {

        // returns false if no duplicates, true if another condition has this name

        boolean result = false;

        try{
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT condition_name, condition_number FROM conditions WHERE condition_name = (?) ");
            ps.setString(1,name);
            ResultSet rs = ps.executeQuery();
            // Any row with this name and a number other than id sets the flag; for example rows
            // (Acne, 3) and (Acne, 7) give true for id 3 and for id 9, while a single row (Acne,
            // 3) gives false for id 3.
            while (rs.next()) {
                if (rs.getInt("condition_number") != id) {
                    result = true;
                }
            }
            rs.close();
            ps.close();
        } catch(SQLException e) {
            // An error counts as a duplicate, so a caller that refuses to save on true also
            // refuses when the check cannot run.
            result = true;
            Log.error("Condition.isDuplicate-sql error ="+e);
            e.printStackTrace();
        }

        return  result;

    }



       /**
        * Otherwise it turns off auto-commit on the shared connection and selects the row FOR
        * UPDATE, so the row lock lasts until unlock commits.
        */
       public boolean lock(int ID) {
           boolean rowLocked = false;
           if (Settings.getLocksRqd()) { // check if we are leaving row locking for update and delete functions to the database engine
               try {
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT condition_Number from CONDITIONS  WHERE condition_Number = ? FOR UPDATE");
                   ps.setInt(1, ID);
                   DBConnection.getConnection().setAutoCommit(false);
                   ResultSet rs = ps.executeQuery();
                   // The result of next is not checked, so a number with no row still returns
                   // true.
                   rs.next();
                   rs.close();
                   ps.close();
                   rowLocked = true; // will only get to here if we hold the lock
               } catch (SQLException e) {
                   e.printStackTrace();
                  Log.error("Condition.lock-SQL Exception ="+e);
               }
           } else {
               rowLocked = true;
           }
           return rowLocked;
       }

       /**
        * Commits the work done since lock and restores auto-commit; the value returned is the
        * auto-commit state read after the attempt, so it is true only when auto-commit ended up
        * on.
        */
       public boolean unlock() {
           boolean rowLockReleased = false;
           try {
               DBConnection.getConnection().commit();
               rowLockReleased = DBConnection.getConnection().getAutoCommit();
               DBConnection.getConnection().setAutoCommit(true);
           } catch (SQLException e) {
               e.printStackTrace();
              Log.error("Condition.unlock-SQL Exception ="+e);
           }
           try {
               rowLockReleased = DBConnection.getConnection().getAutoCommit();
           } catch (SQLException e) {
               e.printStackTrace();
              Log.error("Condition.unlock-SQL Exception ="+e);
           }
           return rowLockReleased;
       }

    /**
     * Writes one string per element: opening tag, number, escaped name, escaped vitamins and
     * closing tag. The array is sized 36, so only the first five slots are filled and the rest
     * stay null.
     */
    public String[] getXML() {
        // NOTE: addAttribute


        int XMLEntries = 36;
        String[] XMLArray = new String[XMLEntries];
        int i = 0;
        XMLArray[i++] = "<CONDITIONS>";
        XMLArray[i++] = "<conditionNumber>" + conditionNumber + "</conditionNumber>";
        XMLArray[i++] = "<conditionName>" + CareRecord.escapeXml(conditionName) + "</conditionName>";

        XMLArray[i++] = "<vitamins>" + CareRecord.escapeXml(vitamins) + "</vitamins>";

       XMLArray[i++] = "</CONDITIONS>";
        return XMLArray;
    }

    /**
     * Reads back the three fields getXML writes and leaves the others as they were; the node must
     * be an Element, and a missing or empty conditionNumber tag makes parseInt throw
     * NumberFormatException.
     */
    public void setXML(Node node) {
        // NOTE: addAttribute

        Element element = (Element) node;
        conditionNumber = getXMLNodeIntValue(element, "conditionNumber");
        conditionName = getXMLNodeValue(element, "conditionName");
        vitamins = getXMLNodeValue(element, "vitamins");
    }


    /**
     * Returns the trimmed text of the first child of the first matching descendant, or an empty
     * string when the tag or its text is absent or reads null in any case; for example <vitamins>
     * NULL </vitamins> gives an empty string.
     */
    private String getXMLNodeValue(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
                            return "";
                        } else {
                            return subList.item(0).getNodeValue().trim();
                        }
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private Integer getXMLNodeIntValue(Element element, String tag) {
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }

}
