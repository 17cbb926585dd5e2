/*
 * Wraps a caller-supplied JTable as a one-column list of file names taken from a FileList, either
 * a new one or one passed in. Construction installs the array-backed model and a header renderer,
 * fills every row once, configures the selection models and adds a row sorter. updateScroll
 * selects the first model row whose name sorts at or after a given name. getSelectedFile reads the
 * selected name back through a view-to-model conversion, and delete drops a name from the model.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class BackupListTable 
{

	private TableColumn nameCol;
	private JTable backupTable;
	/**
	 * Read through its getNext cursor by populateTable, one name per row.
	 */
	private final FileList backupList;
	public Font textFont = new Font( "Arial", Font.PLAIN, 12 );
    public Color ourGrey = new Color(219,219,219);	
	private String[] columnNames;
	private ListSelectionModel listSelectionModel;
	private ListSelectionModel colListSelectionModel;
	private final Color evenColor = new Color(220, 220, 220);	

	//constructor
	public BackupListTable(JTable aT) 
	{	
		Log.logDebug("BackupListTable.constructor");
		backupTable = aT;
		backupList = new FileList();
		// backupList must be assigned before this call, because population reads it.
		backupTable = createBackupListTable();
	}

	//constructor
	public BackupListTable(JTable aT, FileList list) 
	{	
		Log.logDebug("BackupListTable.constructor");
		backupTable = aT;
		backupList = list;
		backupTable = createBackupListTable();
	}

	//sets up the table model, columns, selection and sorting, then populates the table
	private JTable createBackupListTable() 
	{
		Log.logDebug("BackupListTable.createBackupListTable");
		textFont = backupTable.getFont();
		backupTable.setModel(new BackupListTableModel());
		backupTable.getTableHeader().setDefaultRenderer(new TableCellHeaderRenderer());
		backupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Set up columns.
		int i = 0;
		// The single File Name column, model index 0.
		nameCol = backupTable.getColumnModel().getColumn(i++);

		// populate it
		populateTable();

		listSelectionModel = backupTable.getSelectionModel();
		colListSelectionModel = backupTable.getColumnModel().getSelectionModel();
		// Sets a lead row of 0 and a lead column index on the table's row and column selection
		// models.
		listSelectionModel.setLeadSelectionIndex(0);
		colListSelectionModel.setLeadSelectionIndex(2);
		// Replaces the SINGLE_SELECTION set above on the same row model, so a contiguous range can
		// be selected; getSelectedFile still reads only the lowest selected index.
		listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		colListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		// set up sorting
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(backupTable.getModel());
        // The sorter is attached after population, so it starts over the full set of rows.
        backupTable.setRowSorter(sorter);
        //list of columns that should be sortable
        for(int j=0; j < backupTable.getColumnModel().getColumnCount();j++)
        {
        	sorter.setSortable(j, true);
        }
        
        //date comparator, not applied to any column
        Comparator<String> dateComparator = new Comparator<String>()
        {
            @Override
            public int compare(String s1, String s2)
            {
                Date date1 = DateFunctions.stringToDate(s1);
                Date date2 = DateFunctions.stringToDate(s2);
                return date1.compareTo(date2);
            }
        };
        
		return backupTable;
	}

	//clears and populates the table from the file list
	public void populateTable() 
	{
		Log.logDebug("BackupListTable.populateTable - row count=" + backupList.getRowCount());
		BackupListTableModel TM = (BackupListTableModel) backupTable.getModel();
		// Resizing discards all previous rows, so each call rebuilds the list from the FileList
		// rather than appending to it.
		TM.setRowCount(backupList.getRowCount());
		
		for (int row = 0; row < backupList.getRowCount(); row++) 
		{
			String fileName = backupList.getNext();
			// An empty name is skipped, which leaves that model cell null.
			if (!fileName.isEmpty())
			{
				buildRow(row, fileName);
			}
		}
		// setRowCount fires no model event, so the table is refreshed here.
		backupTable.updateUI();
	}

	//finds and selects the row then scrolls
	public void updateScroll(String name)
	{
		// Walks model rows in model order, not sorted view order, and stops at the first name that
		// compares at or after the target ignoring case. For example, target "b" over "a.zip",
		// "backup1", "c" stops at row 1. The name must be non-null.
		Log.logDebug("BackupListTable.updateScroll file=" + name);
		int row = 0;
		boolean noMatch = true;
		BackupListTableModel tm = (BackupListTableModel)backupTable.getModel();
		backupTable.getSelectionModel();
		
		while (row < tm.getRowCount() & noMatch)
		{
			// get view row
			int visibleRow = backupTable.convertRowIndexToView(row);
			String compareName  = tm.getValueAt(row, nameCol.getModelIndex()).toString();
			if (compareName.compareToIgnoreCase(name.trim())>= 0)
			{
				// Selects the view position of the matched model row.
				backupTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
				noMatch = false;
			}
			else 
			{
				row++;
			}
		}
		
		// With no match, row equals the row count and the view scrolls past the last row;
		// otherwise the matched model row is converted inside positionScroll.
		positionScroll(row);
	}

	//scrolls the table to position a row
	private void positionScroll(int row)
	{
		Log.logDebug("BackupListTable.positionScroll row=" + row);
		
		// Moves a copy of the visible rectangle so its top sits at the row's view position times
		// the row height, then scrolls to it.
		int rowHeight = backupTable.getRowHeight();

		Rectangle viewPosition;
		viewPosition = new Rectangle(backupTable.getVisibleRect());
		if (row < backupTable.getRowCount())
		{
			// convert model row to view
			int viewRow = backupTable.convertRowIndexToView(row);
			viewPosition.y = (viewRow * rowHeight);
		}
		else
		{
			viewPosition.y = (row * rowHeight);
		}
		backupTable.scrollRectToVisible(viewPosition);
		backupTable.updateUI();
	}


	//deletes a row
	public void delete(String value)
	{
		// Removes the rows whose stored name equals the value, then refreshes the table because
		// the model fires no event.
		Log.logDebug("BackupListTable.delete");
		BackupListTableModel TM = (BackupListTableModel) backupTable.getModel();
		TM.deleteRow(value);
		backupTable.updateUI();
	}

	//sets a row to a file name
	private void buildRow(int row, String value)
	{
		BackupListTableModel TM = (BackupListTableModel) backupTable.getModel();
		// Stores the name at a model row that setRowCount has already created.
		TM.setValueAt(value, row, nameCol.getModelIndex());	

	}

	//gets the table row from an ID
	private int getRow(int ID) 
	{
		// Parses each stored name with Integer.parseInt, so it expects numeric names, and returns
		// the first model row equal to ID, or -1 when none matches.
		BackupListTableModel TM = (BackupListTableModel) backupTable.getModel();
		int TableID = -1;
		int selectedRow = -1;
		String TableIDString;
		for (int row = 0; row < TM.getRowCount(); row++) 
		{
			TableIDString = (TM.getValueAt(row,nameCol.getModelIndex()).toString());
			TableID = Integer.parseInt(TableIDString);
			if (TableID == ID) 
			{
				selectedRow = row;
				break;
			}
		}
		if (selectedRow == -1)
		{
			Log.logDebug("BackupListTable.getRow-Id not found in FileList");
		}
		return selectedRow;
	}

	//gets the file name of the selected row
	public String getSelectedFile() 
	{
		// Returns the name in the lowest selected row, converted from view to model, or null when
		// nothing is selected.
		Log.logDebug("BackupListTable.getSelectedFile");
		String fileName = null;
		ListSelectionModel lsm = backupTable.getSelectionModel();
		BackupListTableModel tableModel = (BackupListTableModel) backupTable.getModel();
		if (!lsm.isSelectionEmpty()) 
		{
			int selectedRow = lsm.getMinSelectionIndex();
			// get model row
			int modelRow = backupTable.convertRowIndexToModel(selectedRow);
			fileName = tableModel.getValueAt(modelRow,nameCol.getModelIndex()).toString();
		}
		Log.logDebug("BackupListTable.getSelectedFile returning " + fileName);
		return fileName;
	}

	//table model
	private class BackupListTableModel extends AbstractTableModel 
	{
		private static final long serialVersionUID = 1L;
		final String[] columnNames = {"File Name"};
		Object[][] rowData = new Object[0][columnNames.length];

		@Override
		public String getColumnName(int col) 
		{ 
			//cell names
			return columnNames[col];
		}
		@Override
		public boolean isCellEditable(int row, int column) { return false;}

		//get the number of columns
		@Override
		public int getColumnCount() 
		{ 
			return columnNames.length;
		}

		//get the number of rows in the table
		@Override
		public int getRowCount() 
		{ 
			return rowData.length; 
		}

		private void setRowCount(int newRowCount)
		{ 
			if (newRowCount > -1)
			{
				// Replaces all data with blank rows; a negative count leaves the data unchanged.
				rowData = new Object[newRowCount][columnNames.length]; 
			}
		}

		private int addRow()
		{
			// Appends a null row by copying the existing row references into a longer array.
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return(newData.length -1); //returns new row number
		}

		private void deleteRow(String value)
		{
			Object[][] oldData = rowData;
			// Builds an array one row shorter and copies every row whose name differs;
			// Objects.equals lets null cells and a null value compare without an exception.
			Object[][] newData = new Object[rowData.length -1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
			{
				if (Objects.equals(rowData[oldRowCount][0], value))
				{
					//dont copy
				}
				else
				{
					System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
			}
			rowData = newData;
		}

		//get the value in a cell
		@Override
		public Object getValueAt(int row, int col) 
		{

			if (this.getRowCount() == 0)
			{
				// On an empty model every cell reads as this placeholder text.
				return ("empty table");
			}
			return rowData[row][col];
		}

		//update a cell
		@Override
		public void setValueAt(Object value, int row, int col) 
		{
			rowData[row][col] = value;
			try{
				// An IndexOutOfBoundsException raised by listeners is ignored, and the stored
				// value stays.
				fireTableCellUpdated(row, col);
			}catch (IndexOutOfBoundsException iobe){}
		}
	}
}
