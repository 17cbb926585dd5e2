package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/******************************************************
 * HerbValidation keeps a type/item pair in the
 * Validation table using JDBC.
 *
 * It provides methods for creating, reading, updating
 * and deleting the records of that table.
 *
 ******************************************************/
public class HerbValidation
{
    /**
     * type is the key used by fetch, update and delete.
     */
    private String type;
    private String item;

    /** Create a new blank instance of HerbValidation. */
    public HerbValidation()
    {
        init();
    }

    /**Create a new instance of the class and initialize it with
    * information retrieved from the Validation table for a specific
    * value based on the type parameter.
    */
    public HerbValidation(String name)
    {
        init();
        type = name;
        fetch();
    }

    /** Return the type. */
    public String getType() { return type; }

    /** Return the item. */
    public String getItem() { return item; }

    /** Set the type. */
    public void setType( String value) { type = value; }

    /** Set the item. */
    public void setItem( String value) { item = value; }

    /** Initialize the class with blank values and create the table if it is missing. */
    public final void init()
    {
        type = "";
        item = "";

        // Every new instance checks the database metadata and creates the table when it is absent.
        if ( !existsDB() )
            createDB();

    }

    /** Test for existence of the Validation table. */
    public static boolean existsDB()
    {
        boolean result = false;

        Connection con = DBConnection.getConnection();
        try
        {
            DatabaseMetaData dbm = con.getMetaData();
            // getTables matches names as stored, so the schema and table names are given in upper
            // case. On an SQLException this returns false, and init then attempts createDB.
            ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "VALIDATION", null);
            // if rs.next returns false then the table does not exist
            result = rs.next();
            rs.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
          Log.error("HerbValidation.existsDB - sql exception " + e);
        }
        return result;
    }

    /** Drop the Validation table. */
    public static void dropDB()
    {
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE VALIDATION")) {
          ps.executeUpdate();
          } catch (SQLException e) {
          e.printStackTrace();
          Log.error("HerbValidation.dropDB - sql exception " + e);
          }
    }

    /** Create the Validation table. */
    public static void createDB()
    {
        try (PreparedStatement ps = DBConnection.getConnection()
          .prepareStatement( "CREATE TABLE VALIDATION("+
                "Type VARCHAR(4000) NOT NULL DEFAULT ''," +
                "Item VARCHAR(1000) NOT NULL DEFAULT ''"         +
                ")" )) {
          ps.executeUpdate();
          ps.close();
        }
          catch (SQLException e) {
          e.printStackTrace();
          Log.error("HerbValidation.createDB - sql exception " + e);
        }

    }

    /** Fetch information about the setting from the table. */
    private void fetch()
    {
        // get the data from the database

        String query = "SELECT Type, Item FROM Validation " +
                 "WHERE Type = ? "+
                 " ORDER BY LOWER(Type)";
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(query)) {

            ps.setString(1, type);
            ResultSet rs = ps.executeQuery();
            // The result of next() is not checked. With no row, getString throws, the exception is
            // caught, and the fields keep their earlier values.
            rs.next();
            type = rs.getString("Type");
            item = rs.getString("Item");
            rs.close();
        }
        catch (Exception e) {
          e.printStackTrace();
          Log.debug("HerbValidation.fetch - exception executing query " + query + " exception="+e);
        }
    }

    /** Insert a new record into the table. */
    public boolean insert()
    {
         try (PreparedStatement ps = DBConnection.getConnection().prepareStatement( "INSERT INTO Validation(Type,Item "+
                                                ") VALUES(?,?) " )) {
          int i = 1;
          ps.setString(i++, type);
          ps.setString(i++, item);
          ps.executeUpdate();
          ps.close();
        }
        catch (Exception e) {
          e.printStackTrace();
          Log.error("HerbValidation.insert - SQL Exception =" + e );
          // Only insert reports failure to its caller. The other write methods just log the error.
          return false;
        }
      return true;
    }
    /** Update a record in the table using data from the member variables. */
    public void update()
    {
        try {
          // Type is set to itself, so this only changes Item, and it does so on every row sharing
          // this type.
          PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update Validation SET "+
               "Type=?,"+
               "Item=?"+
                       "  WHERE type=?");
          int i = 1;
          ps.setString(i++, type);
          ps.setString(i++, item);
          ps.setString(i++, type);
          ps.executeUpdate();
          ps.close();
        }
        catch (Exception e) {
          e.printStackTrace();
          Log.error("HerbValidation.update - SQL Exception =" + e );
        }
    }

    /** Delete a record from the table. */
    public void delete()
    {
       try {
         // This removes every row with this type, not just one.
         PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Validation "+
                                                      " WHERE Type=?");
         ps.setString(1, type);
         ps.executeUpdate();
         ps.close();
       }
       catch (Exception e) {
         e.printStackTrace();
         Log.error("HerbValidation.delete - SQL Exception =" + e );
       }
    }
}
