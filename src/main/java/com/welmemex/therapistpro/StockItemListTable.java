/*
 * Fills a read-only, sortable JTable with stock items and keeps its rows in step with StockItem
 * objects. The column constants are both the header texts and the column identifiers, and their
 * order in columnNames fixes each column's model index. populateTable calls loadStockItems, which
 * runs getStockItemList to get item numbers, builds a StockItem for each one and writes its fields
 * into a DefaultTableModel. It then hides most columns from the view while keeping them in the
 * model. The static helpers locate model columns by name, select or scroll to a row, and add,
 * update or remove rows through buildRow. Values set with setFilter are bound to the placeholders
 * in the filter text passed to populateTable.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class StockItemListTable 
{
	//the constants for the developer to place in tables
    public static final String ITEM_COL = "Item";
    public static final String NAME_COL = "Name";
    public static final String DESCRIPTION_COL = "Description";
    public static final String TYPE_COL = "Type";
    public static final String BATCH_COL = "Batch";
    public static final String QUANTITY_IN_STOCK_NO_UNIT_COL = "Quantity In Stock No Unit";
    public static final String QUANTITY_IN_STOCK_UNIT_COL = "Quantity In Stock Unit";
    /**
     * HTML labels let the header span two lines. getColumn lookups need this exact string, markup
     * included.
     */
    public static final String QUANTITY_IN_STOCK_COL = "<html>Quantity<br>In Stock</html>";
    public static final String PRODUCT_ID_COL = "ID";
    public static final String CONCENTRATION_COL = "Mix";
    public static final String PACKAGE_NO_UNIT_COL = "Pkg No Unit";
    public static final String PACKAGE_UNIT_COL = "Pkg Unit";
    public static final String PACKAGE_COL = "Package";
    public static final String MANUFACTURER_COL = "<html>Brand</html>";
    public static final String NOTES_COL = "Notes";
    public static final String WARNINGS_COL = "Warnings";
    public static final String STORAGE_REQUIREMENTS_COL = "<html>Storage<br>Requirements</html>";
    public static final String STORAGE_LOCATION_COL = "<html>Storage<br>Location</html>";
    /**
     * This column holds the StockItem object itself, so a row can be mapped back to its item.
     */
    public static final String OBJECT_COL = "StockItem";
    
    //columnNames simply must match in spelling and order the constants above
    private static final String columnNames[] =
    {
        ITEM_COL,
        NAME_COL,
        DESCRIPTION_COL,
        TYPE_COL,
        BATCH_COL,
        QUANTITY_IN_STOCK_NO_UNIT_COL,
        QUANTITY_IN_STOCK_UNIT_COL,
        QUANTITY_IN_STOCK_COL,
        PRODUCT_ID_COL,
        CONCENTRATION_COL,
        PACKAGE_NO_UNIT_COL,
        PACKAGE_UNIT_COL,
        PACKAGE_COL,
        MANUFACTURER_COL,
        NOTES_COL,
        WARNINGS_COL,
        STORAGE_REQUIREMENTS_COL,
        STORAGE_LOCATION_COL,
        OBJECT_COL
    };
    
    //sqlFilter values are bound, in order, to the placeholders of the filter passed to the query
    public static int sqlFilterSize = 8; //must match the number of filter index constants below
    /**
     * Each non-empty entry is bound, in index order, to the next placeholder. For example
     * {"Oil","","","Cream",...} binds "Oil" to the first ? and "Cream" to the second, so the
     * filter text must hold one ? for each non-empty entry, in that order.
     */
    private String[] sqlFilter = new String[sqlFilterSize];
    
    /**
     * Positions within the filter array passed to setFilter.
     */
    public static final int ITEMNAMEINDEX = 0;
    public static final int PRODUCTIDINDEX = 1;
    public static final int DESCRIPTIONINDEX = 2;
    public static final int TYPEINDEX = 3;
    public static final int BATCHNUMBERINDEX = 4;
    public static final int CONCENTRATIONINDEX = 5;
    public static final int SUPPLIERNAMEINDEX = 6;
    public static final int SUPPLIERNUMBERINDEX = 7;
    
    
    public StockItemListTable()
    {
        clearFilter();
    }
    
    private void clearFilter()
    {
        //blank all the filter elements
        for( int i = 0; i < sqlFilter.length; i++ ) sqlFilter[i] = "";
    }
    
    /**
     * Requires exactly sqlFilterSize entries; an array of any other length is logged and ignored,
     * and the previous filter is kept.
     */
    public void setFilter( String[] filter )
    {
        //check arraySize
        if( sqlFilter.length != filter.length )
        {
            Log.debug("StockItemList-setFilter..filter not set..require filter length of '" + sqlFilter.length + "' but found '" + filter.length + "'");
            return;
        }
        
        //Check content for 'all' filters, which should equal a blank filter
        for( int i = 0; i < sqlFilter.length; i++ )
        {
            sqlFilter[i] = filter[i];
            // null or "all" in any case becomes "", so that entry binds no placeholder.
            if( sqlFilter[i] == null || sqlFilter[i].equalsIgnoreCase("all") ) sqlFilter[i] = "";
        }
    }
    

    /**
     * Clears the bound values and passes no filter text, so every stock item is listed.
     */
    public void populateTable(JTable table)
    {
        clearFilter();
        populateTable(table, "");
    }
    
    /**
     * filter is SQL text placed between the table name and ORDER BY, so it must include WHERE and
     * end with a space, e.g. "WHERE Name LIKE ? ".
     */
    public void populateTable(JTable table, String filter)
    {
    	loadStockItems(table, filter);
        
        //Hide the internal columns and widen name and brand columns
        table.removeColumn(table.getColumn(ITEM_COL));
        table.removeColumn(table.getColumn(DESCRIPTION_COL));
        table.removeColumn(table.getColumn(BATCH_COL));
        table.removeColumn(table.getColumn(QUANTITY_IN_STOCK_NO_UNIT_COL));
        table.removeColumn(table.getColumn(QUANTITY_IN_STOCK_UNIT_COL));
        table.removeColumn(table.getColumn(PRODUCT_ID_COL));
        table.removeColumn(table.getColumn(CONCENTRATION_COL));
        table.removeColumn(table.getColumn(PACKAGE_NO_UNIT_COL));
        table.removeColumn(table.getColumn(PACKAGE_UNIT_COL));
        table.removeColumn(table.getColumn(PACKAGE_COL));
        table.removeColumn(table.getColumn(NOTES_COL));
        table.removeColumn(table.getColumn(WARNINGS_COL));
        table.removeColumn(table.getColumn(STORAGE_REQUIREMENTS_COL));      
        table.removeColumn(table.getColumn(OBJECT_COL));

        table.getColumn(NAME_COL).setPreferredWidth(250);
        table.getColumn(MANUFACTURER_COL).setPreferredWidth(130);
        
        //add some head spacing
        int width = table.getTableHeader().getPreferredSize().width;
        // 38 pixels leaves room for the two-line HTML headers.
        table.getTableHeader().setPreferredSize(new Dimension(width,38));
        table.updateUI();
    }
    
    
    private void loadStockItems(JTable table, String filter)
    {
        Log.debug("StockItemList-loadStockItems");
        
        ResultSet rs = null;
        try
        {
            //Setup the table model and associated rowSorter
            rs = getStockItemList(filter);
            int rowsFetched = 0;
             
            if(rs != null)
            {
                // Jumping to the last row and reading its number gives the row count (12 rows give
                // 12), and beforeFirst rewinds for the fill loop. This is why getStockItemList
                // asks for a scrollable result set.
                if(rs.last())
                {
                    rowsFetched = rs.getRow();
                    rs.beforeFirst();
                }
            }

            Log.debug("StockItemList-loadStockItems..rowsFetched =" +  rowsFetched);
            // The model starts with rowsFetched empty rows that setValueAt fills, and returning
            // false from isCellEditable blocks edits in the table.
            DefaultTableModel tm = new DefaultTableModel(columnNames,rowsFetched)
            {
                @Override
                public boolean isCellEditable(int row,int column)
                {
                    return(false);
                }
            };
            
            table.setModel(tm);
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tm);
            table.setRowSorter(sorter);
            //don't sort as I add it 
            sorter.setSortsOnUpdates(false);
            
            // All 19 columns still exist at this point, so every one is made sortable.
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++)
            {
                sorter.setSortable(j,true);
            }
            
            //draw the sort indicators, arrows etc.
            table.getTableHeader().setDefaultRenderer( new HeaderRenderer());
            
            // The getColumn(name) lookups below, and in populateTable, rely on these identifiers.
            for (int i=0; i < columnNames.length; i++)
            {
                table.getColumnModel().getColumn(i).setIdentifier(columnNames[i]);
            }
            
            // An empty model is left in place; the finally block still closes the statement.
            if(rowsFetched==0)
                return;
            
            //load the data into the model
            int row = 0;
           
            while(rs.next())
            {
               // Each item number becomes a StockItem, which supplies every column value for this
               // row.
               StockItem si = new StockItem(rs.getInt("ItemNumber"));
               
               tm.setValueAt(si.getItemNumber(),row,table.getColumn(ITEM_COL).getModelIndex());
               tm.setValueAt(si.getName(),row,table.getColumn(NAME_COL).getModelIndex());
               tm.setValueAt(si.getDescription(),row,table.getColumn(DESCRIPTION_COL).getModelIndex());
               tm.setValueAt(si.getType(),row,table.getColumn(TYPE_COL).getModelIndex());
               tm.setValueAt(si.getBatchNumber(),row,table.getColumn(BATCH_COL).getModelIndex());
               tm.setValueAt(si.getQuantityInStock(), row,table.getColumn(QUANTITY_IN_STOCK_NO_UNIT_COL).getModelIndex());
               tm.setValueAt(si.getQuantityInStockUnit(), row,table.getColumn(QUANTITY_IN_STOCK_UNIT_COL).getModelIndex());
               // The combined column holds the sum of both parts, while the two columns above keep
               // the parts separately.
               tm.setValueAt(si.getQuantityInStock() + si.getQuantityInStockUnit(),row,table.getColumn(QUANTITY_IN_STOCK_COL).getModelIndex());
               tm.setValueAt(si.getProductID(),row,table.getColumn(PRODUCT_ID_COL).getModelIndex());
               tm.setValueAt(si.getConcentration(),row,table.getColumn(CONCENTRATION_COL).getModelIndex());
               tm.setValueAt(si.getPackageSize(),row,table.getColumn(PACKAGE_NO_UNIT_COL).getModelIndex());
               tm.setValueAt(si.getPackageSizeUnit(),row,table.getColumn(PACKAGE_UNIT_COL).getModelIndex());
               tm.setValueAt(si.getPackageSize() + si.getPackageSizeUnit(),row,table.getColumn(PACKAGE_COL).getModelIndex());
               tm.setValueAt(si.getManufacturer(),row,table.getColumn(MANUFACTURER_COL).getModelIndex());
               tm.setValueAt(si.getNotes(),row,table.getColumn(NOTES_COL).getModelIndex());
               tm.setValueAt(si.getWarnings(),row,table.getColumn(WARNINGS_COL).getModelIndex());
               tm.setValueAt(si.getStorageLocation(),row,table.getColumn(STORAGE_LOCATION_COL).getModelIndex());
               tm.setValueAt(si.getStorageRequirements(),row,table.getColumn(STORAGE_REQUIREMENTS_COL).getModelIndex());
               //store the object against this row
               tm.setValueAt(si,row,table.getColumn(OBJECT_COL).getModelIndex());
               
               row++;
               si = null;
            }

        }
        catch(Exception e)
        {
            Log.debug("StockItem-loadStockItems..exception =" + e);
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing the statement also closes the result set it produced, as JDBC specifies.
                if(rs != null) rs.getStatement().close();
            }
            catch(Exception e)
            {
                Log.debug("StockItem-loadStockItems..close exception =" + e);
            }
        }
    }

  
    /**
     * Searches the model's column names case-insensitively and returns the first match, or -1 when
     * none is found. For example ITEM_COL gives 0 and NAME_COL gives 1, whatever has been hidden.
     * Setting colCount to the column count ends the loop after a match.
     */
    public static int getColumnModelIndex(JTable table,String columnIdentifier)
    {
        //returns the 'true' model index i.e. table.getModel().getColumn(colModelIndex) rather than table.getColumn(colModelIndex)
    	// as the view may contain gaps once columns have been removed...so only the model can be relied upon (unless you set the columns back..but that's unpredictable too).
    	
    	int colModelIndex = -1;
 
        for(int colCount = 0; colCount < table.getModel().getColumnCount(); colCount++)
        {
            if( table.getModel().getColumnName(colCount).equalsIgnoreCase(columnIdentifier) )
            {
                colModelIndex = colCount;
                colCount = table.getModel().getColumnCount();
            }
        }
        return(colModelIndex);
    }

    
    public static void setSelected(JTable table, int itemNumber)
    {
    	int itemValue;
    	
    	int selectedRow = -1;
        int itemColumn = getColumnModelIndex(table, ITEM_COL);
        
        DefaultTableModel tm = (DefaultTableModel)table.getModel();
        
        // Walks view rows in their sorted order and converts each one to a model row to read its
        // item number; the loop stops at the first match, so the selected index is a view index.
        for(int row=0; (row < table.getRowCount() && selectedRow == -1); row++)
        {
            itemValue = Integer.parseInt(tm.getValueAt(table.convertRowIndexToModel(row),itemColumn).toString());
            if(itemValue == itemNumber)
            {
                selectedRow = row;
            }
        }
        table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }
    
   /**
    * The target y is row times the row height (row 10 at 16 pixels gives 160), which assumes every
    * row has the same height. The visible rectangle keeps its size.
    */
   public static void positionScroll(JTable table, int row)
   {
        Rectangle viewPosition = new Rectangle(table.getVisibleRect());
        int rowHeight = table.getRowHeight();
        viewPosition.y = row * rowHeight;
        table.scrollRectToVisible(viewPosition);
   }    
   
        
//****** DATABASE SPECIFIC CODE *****************************************************************************   
    public ResultSet getStockItemList()
    {
       return getStockItemList("");
    }

    /**
     * Returns null if preparing or running the query throws. The statement stays open, and the
     * caller closes it through rs.getStatement().
     */
    public ResultSet getStockItemList(String filter)
    {
    	ResultSet rs=null;

        Log.debug("StockItemList.getStockItemList Filter=" + filter);
        try
        {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT ItemNumber FROM PracticeStockItems " + filter +"ORDER BY ItemNumber, BatchNumber",ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
            // FETCH_UNKNOWN is only a hint to the driver, given because loadStockItems moves both
            // forward and back through the rows.
            ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);
            
            int psIndex = 1;
            for(int i = 0;i < sqlFilter.length;i++)
            {
                Log.debug("StockItemList.getStockItemList-filter length=" + sqlFilter.length);
                Log.debug("StockItemList.getStockItemList-sqlFilter["+i+"]='" + sqlFilter[i] + "'");
                if(!sqlFilter[i].equalsIgnoreCase(""))
                {
                    Log.debug("StockItemList.getStockItemList-setting string["+psIndex+"] to " +sqlFilter[i]);
                    ps.setString(psIndex, sqlFilter[i]);
                    psIndex++;
                }
            }
            
            rs = ps.executeQuery();
        }
        catch(Exception e)
        {
            Log.debug("StockItemList-getStockItemList..returning null resultSet..exception =" + e);
            e.printStackTrace();
        }
        return (rs);
    }

    public static void addRow(JTable table,StockItem practiceStockItem)
    {
        DefaultTableModel tm = (DefaultTableModel)table.getModel();
        tm.addRow(buildRow(table,practiceStockItem));
    }
    
    /**
     * row is a model index; when the table is sorted, convert a view row with
     * convertRowIndexToModel first.
     */
    public static void removeRow(JTable table, int row)
    {
        DefaultTableModel tm = (DefaultTableModel)table.getModel();
        tm.removeRow(row);
    }
    
    /**
     * Removing and then inserting at the same index replaces the row in place.
     */
    public static void updateRow(JTable table, int row, StockItem practiceStockItem)
    {
        DefaultTableModel tm = (DefaultTableModel)table.getModel();
        tm.removeRow(row);
        tm.insertRow(row,buildRow(table,practiceStockItem));
    }

    /**
     * Places each value by model index, so every constant used here must appear in columnNames; a
     * missing name gives -1 and the assignment throws.
     */
    private static Object[] buildRow(JTable table,StockItem practiceStockItem)
    {
        Object[] rowData = new Object[columnNames.length];
        
        rowData[getColumnModelIndex(table,ITEM_COL)]=practiceStockItem.getItemNumber();
        rowData[getColumnModelIndex(table,NAME_COL)]=practiceStockItem.getName();
        rowData[getColumnModelIndex(table,DESCRIPTION_COL)]=practiceStockItem.getDescription();
        rowData[getColumnModelIndex(table,TYPE_COL)]=practiceStockItem.getType();
        rowData[getColumnModelIndex(table,BATCH_COL)]=practiceStockItem.getBatchNumber();
        rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_NO_UNIT_COL)]=practiceStockItem.getQuantityInStock();
        rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_UNIT_COL)]=practiceStockItem.getQuantityInStockUnit();
        rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_COL)]=practiceStockItem.getQuantityInStock() + practiceStockItem.getQuantityInStockUnit();

        rowData[getColumnModelIndex(table,PRODUCT_ID_COL)]=practiceStockItem.getProductID();
        rowData[getColumnModelIndex(table,CONCENTRATION_COL)]=practiceStockItem.getConcentration();
        rowData[getColumnModelIndex(table,PACKAGE_NO_UNIT_COL)]=practiceStockItem.getPackageSize();
        rowData[getColumnModelIndex(table,PACKAGE_UNIT_COL)]=practiceStockItem.getPackageSizeUnit();
        rowData[getColumnModelIndex(table,PACKAGE_COL)]=practiceStockItem.getPackageSize() + practiceStockItem.getPackageSizeUnit();
        rowData[getColumnModelIndex(table,MANUFACTURER_COL)]=practiceStockItem.getManufacturer();
        rowData[getColumnModelIndex(table,NOTES_COL)]=practiceStockItem.getNotes();
        rowData[getColumnModelIndex(table,WARNINGS_COL)]=practiceStockItem.getWarnings();
        rowData[getColumnModelIndex(table,STORAGE_REQUIREMENTS_COL)]=practiceStockItem.getStorageRequirements();
        rowData[getColumnModelIndex(table,STORAGE_LOCATION_COL)]=practiceStockItem.getStorageLocation();

        //store object not showing
        rowData[getColumnModelIndex(table,OBJECT_COL)]=practiceStockItem;
        
        //return the row data
        return(rowData);
    }
}
