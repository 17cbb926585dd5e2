/*
 * Shows the modalities linked to a practitioner in a supplied JTable, one row per link, with a
 * hidden ID column and a visible modality name. The constructor puts a private array-backed model
 * on the table, removes the ID column from the view, adds a name-sorting row sorter, fills the
 * rows from a PractitionerModalityList and sets an alternating-shade renderer. populateTable,
 * insert, delete and update keep the model in step with PractitionerModality records, and buildRow
 * looks up each row's name through Modality. The scroll methods select a view row and hand a model
 * row to positionModalityScroll, while getModalityNumber maps the selected view row back to its
 * model ID.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PractitionerModalitiesListTable 
{
    /**
     * Kept after the column is removed from the view, so its model index (0) can still address the
     * ID cell in the model.
     */
    private TableColumn idCol;
    private TableColumn nameCol;
    private JTable modalityTable;
    private final PractitionerModalityList modalityList;
    /**
     * Static, so it is shared by every instance; each createTable call overwrites it with the
     * table's own font.
     */
    public static Font textFont = new Font("Arial", Font.PLAIN, 12);

     //============================================================
    // Constructor for PractitionerModalitiesListTable 
    //============================================================
    public PractitionerModalitiesListTable(JTable table, PractitionerModalityList list) 
    {
		Log.logDebug("PractitionerModalitiesListTable.constructor");
        // Assigned before createTable runs because createTable configures this same JTable and
        // returns it.
        modalityTable = table;
        modalityList = list;
        modalityTable = createTable();
    }

    //============================================================
    // Creates the modality list table
    //============================================================
    @SuppressWarnings({ "serial", "unchecked", "rawtypes" })
	private JTable createTable() 
    {    	
		//----------------------------------
		// start of construction table model
        //----------------------------------
		Log.logDebug("PractitionerModalitiesListTable.createModalitiesListTable");
		textFont = modalityTable.getFont();
		
    	// Create default model
		modalityTable.setModel(new ModalityListTableModel());
        
        // Set up table properties including header
        modalityTable.setRowHeight(18);
        modalityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        modalityTable.setFont(textFont);

        //---------------------------------
        //set up columns
        //---------------------------------
        int i = 0;
        // The model has two columns, ID at 0 and Name at 1; both are read here before the ID
        // column is removed from the view.
        idCol = modalityTable.getColumnModel().getColumn(i++);
        nameCol = modalityTable.getColumnModel().getColumn(i++);
        
        //----------------------------------
        // remove id column 
        //----------------------------------
        modalityTable.removeColumn(idCol);
        // After the removal the view holds only the Name column.
        nameCol.setPreferredWidth(120);
        // Create sorted model
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(modalityTable.getModel());
        modalityTable.setRowSorter(sorter);
        for (int j = 0; j < modalityTable.getColumnModel().getColumnCount(); j++) 
        {
        	sorter.setSortable(j, true);
        }
        // String.compareTo is case-sensitive, so upper-case names sort before lower-case ones:
        // "Zen" comes before "acupuncture".
        final Comparator<String> nameComparator = new Comparator<String>() {
        	@Override
			public int compare(String l1, String l2)
        	{
        		return l1.compareTo(l2);
        	}
        };    
    	// Comparators are keyed by model index, so this uses the Name column's model index (1),
    	// not its view index (0).
    	sorter.setComparator(nameCol.getModelIndex(),nameComparator);    	        
    	// The sorter is already installed here, so the data-changed event that populateTable fires
    	// makes it pick up the new rows.
    	populateTable();
		
		ListSelectionModel lsm = modalityTable.getSelectionModel();
		// No row starts selected, so getModalityNumber returns null until one is chosen.
		lsm.clearSelection();
		
	    modalityTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
	        private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable aTable, Object aValue,
                    boolean aIsSelected, boolean aHasFocus, int aRow, int aColumn) 
	        {
	            Component c = super.getTableCellRendererComponent(aTable, aValue,
	                    aIsSelected, aHasFocus, aRow, aColumn);
	            // Alternates colours
	            if (!aIsSelected && !aHasFocus) 
	            {	c.setBackground(aRow % 2 == 0 ? Color.white : new Color(240,240,240)); 
	            	c.setForeground(aTable.getForeground());
	            } 
	            else 
	            {
	            	// A focused cell gets selection colours even when it is not selected.
	            	c.setForeground(aTable.getSelectionForeground());
	            	c.setBackground(aTable.getSelectionBackground());
	            }
	            return c;
	        }
	    });
	    return modalityTable;
	    
    }
    //============================================================
    // populates the table with rows from the data base
    //============================================================
    public void populateTable()
    {
    	Log.logDebug("PractitionerModalitiesListTable.populateTable - row count="+modalityList.getRowCount());
        ModalityListTableModel TM =  (ModalityListTableModel) modalityTable.getModel();
        // With no links, one placeholder row is built from a default PractitionerModality (ID 0,
        // modality 0), so the model is never left with zero rows.
        if (modalityList.getRowCount() > 0 )
        {
        	// Replaces every existing row with empty ones, so earlier contents are discarded.
        	TM.setRowCount(modalityList.getRowCount());
        	for (int row = 0; row < modalityList.getRowCount(); row++)
        	{
        		// Each getNext call takes the list's next ID, so rows are filled in the order the
        		// list returns them.
        		int practitionerModalityID = modalityList.getNext();
        		PractitionerModality practionerModality = new PractitionerModality(practitionerModalityID);	       
        		buildRow(row, practionerModality);
	      	}
        }
        else
        {
        	TM.setRowCount(1);
            PractitionerModality practitionerModality = new PractitionerModality();
            buildRow(0, practitionerModality);  	
        }
        // setRowCount fires no model event, so the sorter is told here that every row changed.
        TM.fireTableDataChanged();
        modalityTable.updateUI();
    }
    //============================================================
    // scrolls to the row using the modality name
    //============================================================
    public void updateModalityScroll(String name)
    {
    	Log.logDebug("PractitionerModalitiesListTable.updateModalityScroll name="+name);
	  	int row = 0;
    	String compareName;
       boolean noMatch = true;
       // add sorted model
	   DefaultRowSorter sorter = ((DefaultRowSorter)modalityTable.getRowSorter());
	   // Forces an ascending sort on the Name column before the search, so the view rows walked
	   // below are in name order.
	   List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
	   sortKeys.add(new RowSorter.SortKey(nameCol.getModelIndex(), SortOrder.ASCENDING));
       sorter.setSortKeys(sortKeys);
       sorter.sort();
	   int visibleRow = 0;
     
	   ModalityListTableModel tm = (ModalityListTableModel)modalityTable.getModel();

	   ListSelectionModel lsm = modalityTable.getSelectionModel();
	   // Walks view rows and stops at the first name that is at or after the given name, ignoring
	   // case. Example: with "Acupuncture", "Massage" and "Reiki", searching "mas" selects view
	   // row 1. If no name qualifies, row ends equal to the row count and the selection is left
	   // unchanged. The name must not be null, because it is trimmed.
	   while (row < tm.getRowCount() & noMatch)
 	   {
		   visibleRow = row;
	       // row is a view index, so it is converted to a model index before reading the model.
	       compareName = tm.getValueAt(modalityTable.convertRowIndexToModel(row), nameCol.getModelIndex()).toString();

	       if (compareName.compareToIgnoreCase(name.trim()) >= 0)
		   {
	    	   modalityTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
	    	   noMatch = false;
			}
	       else
		   {
			   row++;
		   }
	    }
	  // row is a view index; positionModalityScroll takes the model row and converts it back.
	  positionModalityScroll(noMatch ? row : modalityTable.convertRowIndexToModel(row));
    }

    //============================================================
    // scrolls to the row using the modality id
    //============================================================
    public void updateModalityScrollID(Integer IDint)
    {
    	Log.logDebug("PractitionerModalitiesListTable.updateModalityScrollID ID="+IDint);
    	// Throws NullPointerException when IDint is null.
    	String ID = IDint.toString();
	  	int row = 0;		    	
    	String compareID;
       boolean noMatch = true;
       int modelRow =0;
       ModalityListTableModel tm = (ModalityListTableModel)modalityTable.getModel();
       // Compares IDs as trimmed strings, walking the view rows in their current sorted order.
       while (row < tm.getRowCount() & noMatch)
 	   {
    	   modelRow = modalityTable.convertRowIndexToModel(row);
	       compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
	       if (compareID.equalsIgnoreCase(ID.trim()))
		   {
	    	   modalityTable.getSelectionModel().setSelectionInterval(row, row);
	    	   noMatch = false;
			}
	       else
		   {
			   row++;
		   }
	     }
	  // With no match, modelRow still holds the model index of the last view row checked, so the
	  // view scrolls there.
	  positionModalityScroll(modelRow);
    }
    
    //============================================================
    // scrolls to the supplied row
    //============================================================
    private void positionModalityScroll(int row)
    {
    	Log.logDebug("PractitionerModalitiesListTable.positionModalityScroll row="+row);
	    int rowHeight = modalityTable.getRowHeight();
	    // A copy of the visible rectangle keeps its width and height, so only y moves when
	    // scrolled.
	    Rectangle viewPosition = new Rectangle(modalityTable.getVisibleRect());
	    // A row below the row count is treated as a model row and converted to its view position.
	    // The no-match case from updateModalityScroll passes the row count itself and lands past
	    // the last row.
	    if (row < modalityTable.getRowCount())
	    {
	    
	    	int viewRow = modalityTable.convertRowIndexToView(row);
	    	// Pixel offset is view row times row height. Example: view row 5 with height 18 gives
	    	// y = 90.
	    	viewPosition.y = viewRow*rowHeight;
	    }
	    else
	    {
	    	viewPosition.y = row*rowHeight;
	    }
	    modalityTable.scrollRectToVisible(viewPosition);
    	modalityTable.updateUI();
    }
    
    //============================================================
    // get the code from the selected row in the modality table
    //============================================================
    public String getModalityNumber()
    {
    	Log.logDebug("PractitionerModalitiesListTable.getModalityNumber");
    	String id = null;
		ListSelectionModel lsm = modalityTable.getSelectionModel();
	    ModalityListTableModel tableModel =  (ModalityListTableModel) modalityTable.getModel();
        if (!lsm.isSelectionEmpty()) 
        {
        	// Single selection mode means the minimum index is the one selected view row.
        	int selectedRow = lsm.getMinSelectionIndex();
        	int modelRow = modalityTable.convertRowIndexToModel(selectedRow);
            // Returns the ID as text, such as "42", or null when nothing is selected.
            id = tableModel.getValueAt(modelRow,idCol.getModelIndex()).toString();
        }
		return id;
    }
    //============================================================
    // add row to practitioner modality list table
    //============================================================
    public void insert(PractitionerModality modality)
    {
    	Log.logDebug("PractitionerModalitiesListTable.insert");
    	ModalityListTableModel TM = (ModalityListTableModel)modalityTable.getModel();
    	// addRow appends at the end of the model, so row is a model index; positionModalityScroll
    	// converts it to the view position.
    	int row = TM.addRow();
    	buildRow(row, modality);
    	// The data-changed event makes the sorter accept the new row count, so the row can be
    	// converted and scrolled to.
    	TM.fireTableDataChanged();
    	positionModalityScroll(row);
    	modalityTable.updateUI();
    }
    //============================================================
    //delete row from practitioner modality list table
    //============================================================
    public void delete(PractitionerModality practitionerModality)
    {
    	Log.logDebug("PractitionerModalitiesListTable.delete");
    	ModalityListTableModel TM = (ModalityListTableModel)modalityTable.getModel();
    	// Removes the model row whose ID matches the record's practitionerModalityNumber.
    	TM.deleteRow(practitionerModality.getPractitionerModalityNumber());
    	TM.fireTableDataChanged();
    	modalityTable.updateUI();
    }
    //============================================================
    //update row in practitioner modality list table
    //============================================================
    public void update(PractitionerModality modality)
    {
    	Log.logDebug("PractitionerModalitiesListTable.update");
    	// The ID must already be in the table; otherwise -1 reaches buildRow and the array access
    	// throws.
    	int row = getModalityRow(modality.getPractitionerModalityNumber());
    	buildRow(row, modality);
    	modalityTable.updateUI();
    }
    //============================================================
    // builds a row in the practitioner modality list table
    //============================================================
    private void buildRow(int row, PractitionerModality practitionerModality)
    {	
    	ModalityListTableModel TM = (ModalityListTableModel)modalityTable.getModel();
    	// The ID is stored as a boxed Integer; getModalityRow and deleteRow read it back through
    	// toString and parseInt.
    	TM.setValueAt(practitionerModality.getPractitionerModalityNumber(), row, idCol.getModelIndex());
    	// The visible name comes from a Modality built from the link's modality number, not from
    	// the link record itself.
    	Modality modality = new Modality(practitionerModality.getModalityNumber());
    	TM.setValueAt(modality.getName(), row, nameCol.getModelIndex());
    }
    //============================================================
    // search for row containing supplied ID
    //============================================================
    private int getModalityRow(int ID)
    {	
    	ModalityListTableModel TM = (ModalityListTableModel)modalityTable.getModel();
    	int selectedRow = -1;
    	// Linear scan over model rows; returns the model index of the first matching ID, or -1 if
    	// there is none.
    	for (int row = 0; row < TM.getRowCount(); row ++)
    	{
    		String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
        	int TableID = (Integer.parseInt(TableIDString));
    		if (TableID == ID)
    		{
    			selectedRow = row;
    			break;
    		}
    	}
    	return selectedRow;
    }
    //============================================================
    //inner class for practitioner modality list table model
    //============================================================
    @SuppressWarnings("rawtypes")
	private class ModalityListTableModel extends AbstractTableModel 
	{
        private static final long serialVersionUID = 1L;

        final String[] columnNames =
        {   "ID",
            "Name",
        };
        

        /**
         * Starts with zero rows; each row is an array of columnNames.length cells.
         */
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
		public String getColumnName(int col) 
        {
            return columnNames[col];
        }

        @Override
		public boolean isCellEditable(int row, int column) 
        {
            return false;
        }

        @Override
		public int getColumnCount() 
        {
            return columnNames.length;
        }

        @SuppressWarnings("unchecked")
		@Override
		public Class getColumnClass(int c) 
        {
            // The class comes from the value in row 0. On an empty model it is the "empty table"
            // placeholder, so the result is String.class.
            return getValueAt(0, c).getClass();
        }

        @Override
		public int getRowCount() 
        {
            return rowData.length;
        }

        private void setRowCount(int newRowCount) 
        {
        	// Negative counts are ignored; any other count replaces all rows with null-filled
        	// ones.
        	if(newRowCount > -1)
        	{
        		rowData = new Object[newRowCount][columnNames.length];
        	}
        }
        
		private int addRow() 
		{ 
			//adds a blank row
			Object[][] newData = new Object[rowData.length+1][columnNames.length]; 
			// Copies row references, so the existing row arrays carry over unchanged and only the
			// new last row is empty.
			System.arraycopy(rowData, 0, newData, 0, rowData.length); 
			rowData = newData; 
			// The new row's index equals the old row count.
			return newData.length-1; 
		}
		
        private void deleteRow(int ID) 
        {
        	
        	Object[][] oldData = rowData;
        	int oldRowCount = oldData.length;
        	int newRowCount = oldRowCount - 1;
        	// Exactly one row should carry the given ID. With none, the copy overruns newData and
        	// throws ArrayIndexOutOfBoundsException; with two, the last slot stays null. Column 0
        	// of every row must hold a parseable number.
        	Object[][] newData = new Object[newRowCount][columnNames.length];
        	int j = 0;
        	for (int i = 0; i < oldRowCount;i++)
        		{	
        		Log.debug("deleterow i="+i+",j="+j+",ID="+ID+",data[i][0]="+rowData[i][0]);
        		if (Integer.parseInt(rowData[i][0].toString()) != ID)
        			{
        				System.arraycopy(oldData[i], 0, newData[j], 0, columnNames.length);
        				j++;
        		}
        	}
			rowData = newData; 
        }
		
        @Override
		public Object getValueAt(int row, int col) 
        {
            // Returns a placeholder instead of indexing into the empty array, which would throw.
            if (getRowCount() == 0) 
            {
                return "empty table";
            }
            return rowData[row][col];
        }

        @Override
		public void setValueAt(Object value, int row, int col) 
        {
            rowData[row][col] = value;
            // setRowCount and addRow fire no structure event, so the row sorter can still hold the
            // old row count and reject the update with IndexOutOfBoundsException. The value is
            // stored either way.
            try 
            {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {}
        }
    }
}
