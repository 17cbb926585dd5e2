/*
 * Fills a Swing JTable with herb names, either scientific or common, optionally narrowed by a
 * medical indication and/or a medical action. The two filter slots set by the setters, together
 * with the selected sort, make buildSqlSelectString pick one query text. The builder that produces
 * a filtered query also refills the shared sqlParameters list in the order of its ? markers, so
 * building must come right before binding. Each populate method sets its sort and builds the
 * query, binds the parameters and counts the rows. It then installs a pre-sized read-only
 * two-column model, fills it, and hides the herb number column from view.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

////////////////////////////////////////////////////////////
// A helper class for populating the main herb panel
// table.
///////////////////////////////////////////////////////
public class HerbTable
{
    // column names.
    public static final String HERB_NUMBER_COL        = "Herb #";
    public static final String SCIENTIFIC_NAME_COL     = "Scientific Name";
    public static final String COMMON_NAME_COL         = "Common Name";
    public static final String BRIEF_DESCRIPTION_COL   = "Brief Description";
    public static final String DETAILED_DESCRIPTION_COL= "Detailed Description";
    public static final String HISTORY_AND_FOLKLORE_COL= "History and Folklore";
    public static final String PARTS_USED_COL          = "Parts Used";
    public static final String PREPARATION_COL         = "Preparation";
    public static final String CAUTIONS_COL            = "Cautions";
    public static final String PLANT_PHOTO_COL         = "Photo";
    public static final String USER_UPDATES_COL        = "User Updates";
    public static final String OBJECT_COL              = "Herb";

    /**
     * Slot count for sqlFilter, read whenever an instance is created; it must stay at least 2 so
     * both index constants below fall inside the array.
     */
    public static int sqlFilterSize = 2;
    /**
     * One filter value per index constant, where an empty string means that filter is off; setters
     * must not pass null, since buildSqlSelectString calls equalsIgnoreCase on each slot.
     */
    private String[] sqlFilter = new String[sqlFilterSize];
    /**
     * Bind values for the ? markers of the most recently built query, in marker order; the
     * unfiltered default queries leave it empty, so nothing is bound for them.
     */
    private List<String> sqlParameters = new ArrayList<String>();

    /**
     * Positions in sqlFilter; every builder reads the filter values only through these indexes.
     */
    public static final int MEDICAL_INDICATION_INDEX           = 0;
    public static final int MEDICAL_ACTION_INDEX               = 1;

	/**
	 * Switch labels used by every query builder to choose both the name column and the ORDER BY.
	 */
	public static final int SCIENTIFIC_NAME_SORT  = 0;
	public static final int COMMON_NAME_SORT      = 1;
    /**
     * Any value other than the two sort constants falls through the default branches, so every
     * builder returns an empty query string.
     */
    private int SELECTED_SORT = SCIENTIFIC_NAME_SORT;

    public HerbTable()
    {
       // Empty filter to start.
       clearSqlFilter();
    }

    /**
     * Replaces the table's model with a read-only list of scientific names matching the current
     * filters, ordered by name and then herb number. Any exception is logged and printed rather
     * than thrown; the table then keeps whatever model it had at that point.
     */
    public void populateWithHerbScientificNames(JTable herbTable)
    {
      Log.debug("HerbTable-populateWithHerbScientificNames");
      // Must precede the build, because buildSqlSelectString reads the sort; the sort stays set
      // after this call returns.
      setSelectedSort(SCIENTIFIC_NAME_SORT);
      // Built here, just before binding, because building clears and refills sqlParameters to
      // match this query's markers.
      String sqlSelectString = buildSqlSelectString();
      PreparedStatement ps = null;
      try
      {
        // A scrollable result set is required because the row count below moves with last() and
        // beforeFirst(), which a forward-only result set would reject with an SQLException.
        ps = com.welmemex.utilities.DBConnection.getConnection().prepareStatement(sqlSelectString, 
                                                 ResultSet.TYPE_SCROLL_SENSITIVE,
                                                 ResultSet.CONCUR_READ_ONLY );
        // JDBC parameter indexes start at 1, so list entry i binds to marker i + 1.
        for (int i = 0; i < sqlParameters.size(); i++)
          ps.setString(i + 1, sqlParameters.get(i));
        ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);
        ResultSet rs = ps.executeQuery();
        int rowsFetched = 0;
        if (rs != null){
          // last() moves to the final row, and getRow gives its 1-based number; for 12 rows it
          // gives 12. beforeFirst then rewinds so the fill loop starts at row one. With no rows,
          // last() is false and the count stays 0.
          if (rs.last()){
            rowsFetched = rs.getRow();
            rs.beforeFirst();
          }
        }
        Log.debug("HerbTable-populateWithHerbScientificNames..rowsFetched =" + rowsFetched);
        // The model is pre-sized to rowsFetched rows so setValueAt can write by row index; the
        // header strings must match the getColumn lookups below, which throw
        // IllegalArgumentException for an unknown identifier.
        DefaultTableModel tm = new DefaultTableModel(new String[]{"Scientific Name","Herb #"},rowsFetched)
                      {
                        // Every cell is read-only, so a click never opens an editor on the list.
                        public boolean isCellEditable(int row, int column)
                        {
                              return false;
                        }
                      };
        // Installed before the loop because the getColumn lookups resolve against the table's own
        // columns.
        herbTable.setModel(tm);
        int row = 0;
        while(rs.next())
        {
          // getModelIndex turns the table column found by header into the model column that
          // setValueAt expects.
          tm.setValueAt(rs.getString("Scientific_Name"),row,herbTable.getColumn("Scientific Name").getModelIndex());
          tm.setValueAt(rs.getInt("Herb_Number"),row,herbTable.getColumn("Herb #").getModelIndex());
          row++;
        }
        rs.close();
        // removeColumn only hides the column from view; the herb numbers stay in the model at
        // index 1, so a selected row can still be mapped back to its herb.
        herbTable.removeColumn(herbTable.getColumn("Herb #"));
      }
      catch (Exception e) {
        Log.debug("HerbTable-populateWithHerbScientificNames..exception =" + e);
        e.printStackTrace();
      }
      finally {
        // The statement is closed even after a failure, and a failure while closing it is ignored.
        if (ps != null) {
          try { ps.close(); } catch (Exception ce) { }
        }
      }
   }

    /**
     * Same steps as the scientific-name version, but it selects common names. The default query
     * reads Common_Names rows with status 'A' plus every Common_Names_User row, so one herb number
     * can appear once per common name.
     */
    public void populateWithHerbCommonNames(JTable herbTable)
    {
      Log.debug("HerbTable-populateWithHerbCommonNames");
      setSelectedSort(COMMON_NAME_SORT);
      String sqlSelectString = buildSqlSelectString();
      PreparedStatement ps = null;
      try
      {
        ps = com.welmemex.utilities.DBConnection.getConnection().prepareStatement(sqlSelectString,
                                                 ResultSet.TYPE_SCROLL_SENSITIVE,
                                                 ResultSet.CONCUR_READ_ONLY );
        for (int i = 0; i < sqlParameters.size(); i++)
          ps.setString(i + 1, sqlParameters.get(i));
        ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);
        ResultSet rs = ps.executeQuery();
        int rowsFetched = 0;
        if (rs != null){
          if (rs.last()){
            rowsFetched = rs.getRow();
            rs.beforeFirst();
          }
        }
        Log.debug("HerbTable-populateWithHerbCommonNames..rowsFetched =" + rowsFetched);
        DefaultTableModel tm = new DefaultTableModel(new String[]{"Common Name","Herb #"},rowsFetched)
                                 {
                                   public boolean isCellEditable(int row, int column)
                                   {
                                         return false;
                                   }
                                 };
        herbTable.setModel(tm);
        int row = 0;
        while(rs.next())
        {
          tm.setValueAt(rs.getString("Common_Name"),row,herbTable.getColumn("Common Name").getModelIndex());
          tm.setValueAt(rs.getInt("Herb_Number"),row,herbTable.getColumn("Herb #").getModelIndex());
          row++;
        }
        rs.close();
        // Hides the herb number from view while keeping it in the model, as in the scientific-name
        // list.
        herbTable.removeColumn(herbTable.getColumn("Herb #"));
      }
      catch (Exception e) {
        Log.debug("HerbTable-populateWithHerbCommonNames..exception =" + e);
        e.printStackTrace();
      }
      finally {
        if (ps != null) {
          try { ps.close(); } catch (Exception ce) { }
        }
      }
    }

    /**
     * Puts an empty string, meaning no filter, in every slot; it is called only from the
     * constructor, which lets buildSqlSelectString compare slots without meeting null.
     */
    private void clearSqlFilter()
    {
      Log.debug("HerbTable-clearSqlFilter");
      for (int i = 0; i < sqlFilter.length; i++)
      {
        sqlFilter[i] = "";
      }
    }

    /**
     * The value is only stored and takes effect at the next populate call; passing an empty string
     * turns this filter off.
     */
    public void setMedicalIndicationFilter(String medicalIndication)
    {
      sqlFilter[MEDICAL_INDICATION_INDEX] = medicalIndication;
      Log.debug("HerbTable-setMedicalIndicationFilter ="+medicalIndication+"'");
    }

    /**
     * Stored for the next populate call; an empty string turns the action filter off.
     */
    public void setMedicalActionFilter(String medicalAction)
    {
      sqlFilter[MEDICAL_ACTION_INDEX] = medicalAction;
      Log.debug("HerbTable-setMedicalActionFilter ="+medicalAction+"'");
    }
    /**
     * Both populate methods overwrite this before building, so a value set here is replaced by the
     * next populate call.
     */
    public void setSelectedSort(int sortType){ SELECTED_SORT = sortType;}

    // Pick the query according to which filters are set and the selected sort.
    private String buildSqlSelectString()
    {
      // Cleared first so values from an earlier build do not pile up and shift bindings onto the
      // wrong markers.
      sqlParameters.clear();
      String medicalIndication = sqlFilter[MEDICAL_INDICATION_INDEX];
      String medicalAction     = sqlFilter[MEDICAL_ACTION_INDEX];
      // Picks the query from which filters are non-empty: an indication alone, an action alone,
      // both, or neither. A whitespace-only value counts as set, since only an exact empty string
      // means off.
      if (medicalAction.equalsIgnoreCase("") && (!medicalIndication.equalsIgnoreCase("")))
         return buildMedicalIndicationSqlFilter();
      else if ((!medicalAction.equalsIgnoreCase("")) && medicalIndication.equalsIgnoreCase(""))
          return buildMedicalActionSqlFilter();
      else if ((!medicalAction.equalsIgnoreCase("")) && (!medicalIndication.equalsIgnoreCase("")))
          return buildMedicalActionAndIndicationSqlFilter();
      else
      {
        // Stays empty for an unknown sort, and an empty query then fails inside the populate
        // method's try block.
        String defaultSqlString = "";
        switch (SELECTED_SORT)
        {
          case(SCIENTIFIC_NAME_SORT):
           // Base Herbs rows whose User_Updates starts with 'N', plus Herbs_User rows that have a
           // scientific name. UNION ALL keeps duplicates, and the ORDER BY applies to the combined
           // result.
           defaultSqlString =
            "SELECT Herb_Number, Scientific_Name FROM Herbs " +
            "WHERE SUBSTR(User_Updates,1,1)='N' " +
            " UNION ALL " +
            "SELECT Herb_Number, Scientific_Name FROM Herbs_User " +
            "WHERE Herbs_User.Scientific_Name is not null " +
            "ORDER BY Scientific_Name, Herb_Number";
           break;
          case(COMMON_NAME_SORT):
           // Active base common names plus all user-added common names, with duplicates kept by
           // UNION ALL.
           defaultSqlString =
            "SELECT Herb_Number, Common_Name FROM Common_Names " +
            "WHERE Status = 'A' " +
            " UNION ALL " +
            "SELECT Herb_Number, Common_Name FROM Common_Names_User " +
            "ORDER BY Common_Name, Herb_Number";
           break;
          default:
        }
        return defaultSqlString;
        }
    }

    /**
     * Hands off to the sort-specific builder; an unknown sort returns an empty string and adds no
     * parameters.
     */
    private String buildMedicalIndicationSqlFilter()
    {
      String filterString = "";
      switch (SELECTED_SORT)
      {
       case(SCIENTIFIC_NAME_SORT):
         filterString = buildMedicalIndicationSqlFilterSortedByScientificName();
         break;
       case(COMMON_NAME_SORT):
         filterString = buildMedicalIndicationSqlFilterSortedByCommonName();
         break;
       default:
        break;
      }
      return filterString;
    }

    /**
     * Same dispatch as the indication builder, for the action filter.
     */
    private String buildMedicalActionSqlFilter()
    {
      String filterString = "";
      switch (SELECTED_SORT)
      {
       case(SCIENTIFIC_NAME_SORT):
         filterString = buildMedicalActionSqlFilterSortedByScientificName();
         break;
       case(COMMON_NAME_SORT):
         filterString = buildMedicalActionSqlFilterSortedByCommonName();
         break;
       default:
        break;
      }
      return filterString;
    }

    /**
     * Same dispatch, for the query that needs both filters to match.
     */
    private String buildMedicalActionAndIndicationSqlFilter()
    {
      String filterString = "";
      switch (SELECTED_SORT)
      {
       case(SCIENTIFIC_NAME_SORT):
         filterString = buildMedicalActionAndIndicationSqlFilterSortedByScientificName();
         break;
       case(COMMON_NAME_SORT):
         filterString = buildMedicalActionAndIndicationSqlFilterSortedByCommonName();
         break;
       default:
        break;
      }
      return filterString;
    }


    /**
     * The indication marker appears four times, once in each base and user symptom lookup of each
     * half. That takes four identical bind values, and their order cannot matter here.
     */
    private String buildMedicalIndicationSqlFilterSortedByScientificName()
    {
      // the filter value is passed as a statement parameter
      String medicalIndication = sqlFilter[MEDICAL_INDICATION_INDEX];
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);

      // The inner UNION drops repeated herb numbers across base symptoms with status 'A' and user
      // symptoms. The outer UNION ALL joins the base herbs that pass the User_Updates test with
      // the named user herbs.
      String filter =
          "SELECT Herb_Number, Scientific_Name FROM Herbs " +
          "WHERE herb_Number IN " +
            "(SELECT Herb_Number FROM Symptoms " +
            "WHERE Symptom = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM Symptoms_User "+
            "WHERE Symptom = ? ) "+
          "AND SUBSTR(User_Updates,1,1)='N' " +
          "UNION ALL " +
          "SELECT Herb_Number, Scientific_Name FROM Herbs_User " +
          "WHERE Herb_Number IN "+
            "(SELECT Herb_Number FROM Symptoms " +
            "WHERE Symptom = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM Symptoms_User " +
            "WHERE Symptom = ? ) " +
          "AND Scientific_Name is not null "+
          "ORDER BY Scientific_Name, Herb_Number";

      Log.debug("HerbTable-buildMedicalIndicationSqlFilterSortedByScientificName..filter ="+filter+"'");
      return filter;
    }

    /**
     * Unlike the scientific version, neither half checks User_Updates or a null name; both halves
     * only test the herb number against the symptom lookups.
     */
    private String buildMedicalIndicationSqlFilterSortedByCommonName()
    {
      String medicalIndication = sqlFilter[MEDICAL_INDICATION_INDEX];
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);

      String filter =
          "SELECT Herb_Number, Common_Name FROM Common_Names " +
          "WHERE herb_Number IN " +
            "(SELECT Herb_Number FROM Symptoms " +
            "WHERE Symptom = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM Symptoms_User "+
            "WHERE Symptom = ? ) "+
          "UNION ALL " +
          "SELECT Herb_Number, Common_Name FROM Common_Names_User " +
          "WHERE Herb_Number IN "+
            "(SELECT Herb_Number FROM Symptoms " +
            "WHERE Symptom = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM Symptoms_User " +
            "WHERE Symptom = ? ) " +
          "ORDER BY Common_Name, Herb_Number";

      Log.debug("HerbTable-buildMedicalIndicationSqlFilterSortedByCommonName..filter ="+filter+"'");
      return filter;
    }


    /**
     * Same shape as the indication query, but it looks up herb_actions and herb_actions_User by
     * herb_action, again with four identical bind values.
     */
    private String buildMedicalActionSqlFilterSortedByScientificName()
    {
      String medicalAction = sqlFilter[MEDICAL_ACTION_INDEX];
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);

      String filter =
          "SELECT Herb_Number, Scientific_Name FROM Herbs " +
          "WHERE herb_Number IN " +
            "(SELECT Herb_Number FROM herb_actions " +
            "WHERE herb_action = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM herb_actions_User "+
            "WHERE herb_action = ? ) "+
          "AND SUBSTR(User_Updates,1,1)='N' " +
          "UNION ALL " +
          "SELECT Herb_Number, Scientific_Name FROM Herbs_User " +
          "WHERE Herb_Number IN "+
            "(SELECT Herb_Number FROM herb_actions " +
            "WHERE herb_action = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM herb_actions_User " +
            "WHERE herb_action = ? ) " +
          "AND Scientific_Name is not null "+
          "ORDER BY Scientific_Name, Herb_Number";

      Log.debug("HerbTable-buildMedicalActionSqlFilterSortedByScientificName..filter ="+filter+"'");
      return filter;
    }
    /**
     * Common-name counterpart of the action filter, binding the action value once for each of its
     * four markers.
     */
    private String buildMedicalActionSqlFilterSortedByCommonName()
    {
      Log.debug("HerbTable-buildMedicalActionSqlFilterSortedByCommonName");
      String medicalAction = sqlFilter[MEDICAL_ACTION_INDEX];
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);

      String filter =
          "SELECT Herb_Number, Common_Name FROM Common_Names " +
          "WHERE herb_Number IN " +
            "(SELECT Herb_Number FROM herb_actions " +
            "WHERE herb_action = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM herb_actions_User "+
            "WHERE herb_action = ? ) "+
          "UNION ALL " +
          "SELECT Herb_Number, Common_Name FROM Common_Names_User " +
          "WHERE Herb_Number IN "+
            "(SELECT Herb_Number FROM herb_actions " +
            "WHERE herb_action = ? AND status = 'A' " +
            "UNION " +
            "SELECT Herb_Number FROM herb_actions_User " +
            "WHERE herb_action = ? ) " +
          "ORDER BY Common_Name, Herb_Number";

      Log.debug("HerbTable-buildMedicalActionSqlFilterSortedByCommonName..filter ="+filter+"'");
      return filter;
    }

    /**
     * Binds eight values in the order action, action, indication, indication, repeated for the
     * second half. Each half tests the action lookup before the symptom lookup, so reordering the
     * conditions in the text needs the same change here.
     */
    private String buildMedicalActionAndIndicationSqlFilterSortedByScientificName()
    {
      String medicalIndication = sqlFilter[MEDICAL_INDICATION_INDEX];
      String medicalAction = sqlFilter[MEDICAL_ACTION_INDEX];
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      // The AND of the two IN conditions keeps only herbs found under both the action and the
      // symptom. A herb matching only one filter is left out.
      String filter =
       "SELECT Herb_Number, Scientific_Name FROM Herbs " +
       "WHERE Herb_Number IN " +
         "(SELECT herb_number FROM Herb_Actions " +
         "WHERE herb_action = ? AND status = 'A' " +
         "UNION " +
         "SELECT herb_number FROM Herb_Actions_User "+
         "WHERE herb_action = ? ) " +
       "AND SUBSTR(User_Updates,1,1)='N' " +
       "AND Herb_Number IN " +
         "(SELECT herb_number FROM Symptoms " +
         "WHERE symptom = ? AND status = 'A' "+
         "UNION " +
         "SELECT herb_number FROM Symptoms_user " +
         "WHERE symptom = ? ) "+
       "UNION ALL " +
       "SELECT Herb_Number, Scientific_Name FROM Herbs_User " +
       "WHERE Herb_Number IN " +
         "(SELECT herb_number FROM Herb_Actions " +
          "WHERE herb_action = ? AND status = 'A' " +
          "UNION " +
          "SELECT herb_number FROM Herb_Actions_User "+
          "WHERE herb_action = ? ) " +
       "AND Scientific_Name is not null "+
       "AND Herb_Number IN " +
        "(SELECT herb_number FROM Symptoms " +
         "WHERE symptom = ? AND status = 'A' "+
           "UNION " +
           "SELECT herb_number FROM Symptoms_User " +
           "WHERE symptom = ? ) "+
       "ORDER BY Scientific_Name, Herb_Number";

     Log.debug("HerbTable-buildMedicalActionAndIndicationSqlFilterSortedByScientificName..filter ="+filter+"'");
     return filter;
    }

    /**
     * Same eight-value order as the scientific version, since each half again places the action
     * lookup before the symptom lookup.
     */
    private String buildMedicalActionAndIndicationSqlFilterSortedByCommonName()
    {
      String medicalIndication = sqlFilter[MEDICAL_INDICATION_INDEX];
      String medicalAction = sqlFilter[MEDICAL_ACTION_INDEX];
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalAction);
      sqlParameters.add(medicalIndication);
      sqlParameters.add(medicalIndication);
      String filter =
       "SELECT Herb_Number, Common_Name FROM Common_Names " +
       "WHERE Herb_Number IN " +
         "(SELECT herb_number FROM Herb_Actions " +
          "WHERE herb_action = ? AND status = 'A' " +
          "UNION " +
          "SELECT herb_number FROM Herb_Actions_User "+
          "WHERE herb_action = ? ) " +
        "AND Herb_Number IN " +
          "(SELECT herb_number FROM Symptoms " +
          "WHERE symptom = ? AND status = 'A' "+
          "UNION " +
          "SELECT herb_number FROM Symptoms_user " +
          "WHERE symptom = ? ) "+
       "UNION ALL " +
       "SELECT Herb_Number, Common_Name FROM Common_Names_User " +
       "WHERE Herb_Number IN " +
         "(SELECT herb_number FROM Herb_Actions " +
          "WHERE herb_action = ? AND status = 'A' " +
          "UNION " +
          "SELECT herb_number FROM Herb_Actions_User "+
          "WHERE herb_action = ? ) " +
       "AND Herb_Number IN " +
        "(SELECT herb_number FROM Symptoms " +
          "WHERE symptom = ? AND status = 'A' "+
          "UNION " +
          "SELECT herb_number FROM Symptoms_User " +
          "WHERE symptom = ? ) "+
       " ORDER BY Common_Name, Herb_Number";

     // Logs the finished query text without the bound values, which live only in sqlParameters.
     Log.debug("HerbTable-buildMedicalActionAndIndicationSqlFilterSortedByCommonName..filter ="+filter+"'");
     return filter;
    }
}
