/*
 * Lists file names from a FileList in a single-column, headerless Swing table that can be sorted,
 * searched, read and trimmed. Either constructor stores the table and a FileList, given directly
 * or built from a folder, then createDocumentListTable installs a private array-backed model,
 * fills it and adds a row sorter. populateTable writes one name per row; updateScroll finds the
 * first name not less than a search string, selects it and scrolls there through positionScroll.
 * getSelectedFile maps the selected view row to the model to return its name, and delete removes
 * the row holding a given name.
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

public class DocumentListTable
{
	private TableColumn nameCol;
	private JTable documentTable;
	
	private final FileList documentList;
	/**
	 * Replaced by the table's own font when the table is built.
	 */
	public Font textFont = new Font("Arial", Font.PLAIN, 12);
	public Color ourGrey = new Color(219,219,219);
	private String[] columnNames;

	private javax.swing.ListSelectionModel listSelectionModel;
	private javax.swing.ListSelectionModel colListSelectionModel;
	//	row background color management
	private final Color evenColor = new Color(220,220,220);

	/**
	 * This constructor builds its own FileList from the folder; the other uses a list supplied by
	 * the caller.
	 */
	public DocumentListTable(JTable table,String folder)
	{
		Log.logDebug("DocumentListTable.constructor");
		this.documentTable = table;
		documentList = new FileList(folder);
		documentTable= createDocumentListTable();
	}
	
	public DocumentListTable(JTable table, FileList list)
	{
		Log.logDebug("DocumentListTable.constructor");
		this.documentTable = table;
		documentList = list;
		documentTable= createDocumentListTable();
	}
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private JTable createDocumentListTable()
	{
		Log.logDebug("DocumentListTable.createDocumentListTable");
		textFont = documentTable.getFont();
		documentTable.setModel(
				new DocumentListTableModel());
		documentTable.setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		
		
		int i = 0;
		nameCol = documentTable.getColumnModel().getColumn(i++);
		// Removing the header leaves only the file names visible.
		documentTable.setTableHeader(null);
		// The model is filled before the selection settings and sorter are applied.
		populateTable();
		
		
		//Now set specifics for the selection listener
			listSelectionModel = documentTable.getSelectionModel();
			colListSelectionModel = documentTable.getColumnModel().getSelectionModel();
			listSelectionModel.setLeadSelectionIndex(0);      							//Set lead selection for row
			colListSelectionModel.setLeadSelectionIndex( 2);
			// This selection model is the one the table uses, so the mode set here replaces the
			// single-selection mode set earlier.
			listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION); 			//Allow a single range selection
			colListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			
			//*********Setup sorting *************************************
			final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(documentTable.getModel());
			documentTable.setRowSorter(sorter);
			for(int j = 0; j < documentTable.getColumnModel().getColumnCount(); j++)	   //iterate over each column in the table
			{
					sorter.setSortable(j, true);                   //enabling sorting on each column
			}
		 Comparator<String> compareStringsAsDates = new
				 Comparator<String>(  )                                     //compare strings as dates
			   { public int compare( String s1, String s2 )
			      {                                                           //convert the parameters from string to date prior to comparison
			          Date date1 = DateFunctions.stringToDate( s1 );
			          Date date2 = DateFunctions.stringToDate( s2 );
			          return date1.compareTo(date2);                           //return the value computed by comparator
		      	   }
			   };			   


	
		return documentTable;
	}


	/**
	 * call this from outside to repopulate content
	 */
public void populateTable()
{
	Log.logDebug("DocumentListTable.populateTable - row count=" + documentList.getRowCount());
	DocumentListTableModel TM = (DocumentListTableModel) documentTable.getModel();
	// Resizing replaces all rows with empty cells before the names are written.
	TM.setRowCount(documentList.getRowCount());
	String fileName;
	int row;
	for (row=0; row<documentList.getRowCount() ; row++)
	{	
		fileName = documentList.getNext();
		// An empty name is not written, so its row keeps a null cell, which getSelectedFile
		// reports as null.
		if (!fileName.isEmpty())
		{
			buildRow(row,fileName);
		}
	}
	documentTable.updateUI();
}
//***********************************************************************************************	
/**
 * Attempt to match a search name and place there
 * @param name
 */
public void updateScroll(String name)
{
	Log.logDebug("DocumentListTable.updateScroll file=" + name);
	int row = 0,visibleRow=0;
	boolean noMatch = true;
	String compareName;	
	DocumentListTableModel tm = (DocumentListTableModel) documentTable.getModel();
	ListSelectionModel lsm = documentTable.getSelectionModel();
		
	// This walk follows model order, not the sorted view, and selects the view position of the
	// first model row whose name is not less than the search text.
	while(row < tm.getRowCount() & noMatch)
	{
		visibleRow=documentTable.convertRowIndexToView(row);
		// A null cell is compared as an empty string, so it never matches a non-empty search.
		compareName = Objects.toString(tm.getValueAt(row, nameCol.getModelIndex()), "");
		if (compareName.compareToIgnoreCase(name.trim()) >= 0 )
			{
			documentTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
			noMatch = false;
			}
		else
			row = row + 1;
	}// end while
	
	// Without a match row equals the row count, so positionScroll scrolls past the last row.
	positionScroll(row);
}// end updateScroll
//***********************************************************************************************	
private void positionScroll(int row)
{
	Log.logDebug("DocumentListTable.positionScroll row=" + row);
	int rowHeight = documentTable.getRowHeight();
	Rectangle viewPosition = new Rectangle(documentTable.getVisibleRect());
	int viewRow;

	// A model row within range is converted to its view position; a larger index scrolls to a
	// point past the last row.
	if (row < documentTable.getRowCount())
	{
		viewRow = documentTable.convertRowIndexToView(row);
		viewPosition.y = viewRow * rowHeight;
	}
	else
		viewPosition.y = row * rowHeight;
		
	documentTable.scrollRectToVisible(viewPosition);
	documentTable.updateUI();
}
/**
 * remove the row holding the given file name
 */
public void delete(String value)
{
	Log.logDebug("DocumentListTable.delete");
	DocumentListTableModel TM = (DocumentListTableModel) documentTable.getModel();	
	// The model drops the row equal to the given name, then the data-changed event makes the
	// sorter and view rebuild.
	TM.deleteRow(value);
	TM.fireTableDataChanged();
	documentTable.updateUI();
}
//********************Private Methods *******************************************	
private void buildRow(int row, String value)
{
	DocumentListTableModel TM = (DocumentListTableModel) documentTable.getModel();
		TM.setValueAt(value,row,nameCol.getModelIndex());		
}

@SuppressWarnings("unused")
private int getRow(int ID)
{
	DocumentListTableModel TM = (DocumentListTableModel) documentTable.getModel();
	
	String TableIDString;
	int TableID,selectedRow=-1;
	//Loop through table to find selected row
	for (int row=0;row<TM.getRowCount();row++)
	{ 
		TableIDString = TM.getValueAt(row, nameCol.getModelIndex()).toString();
		TableID = Integer.parseInt(TableIDString);
		if (TableID == ID)
		{
			selectedRow = row;
			break;
		}
	}
	if (selectedRow==-1)
	{
		Log.logDebug("DocumentListTable.getRow-Id not found in FileList");
	}
	return selectedRow;
}


public String getSelectedFile()
{
	Log.logDebug("DocumentListTable.getSelectedFile");
	String fileName = null;

	final ListSelectionModel lsm = this.documentTable.getSelectionModel();
	DocumentListTableModel tableModel=(DocumentListTableModel)documentTable.getModel();
	int selectedRow;
	if(!lsm.isSelectionEmpty())
	{	
		selectedRow=lsm.getMinSelectionIndex();
		int modelRow=documentTable.convertRowIndexToModel(selectedRow);  //get the row in data model, not view
		// The selected view row is mapped to the model; a null cell gives a null result.
		fileName = Objects.toString(tableModel.getValueAt(modelRow,nameCol.getModelIndex()), null); 	
	}
	Log.logDebug("DocumentListTable.getSelectedFile returning " + fileName);
		return fileName;	
	}

private class DocumentListTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	/**
	 * One column whose model index is 0, which both deleteRow and nameCol rely on.
	 */
	final String[] columnNames = {"File Name"};
	Object[][] rowData = new Object[0][columnNames.length];

	public String getColumnName(int col) 
	{
		return columnNames[col];
	}

	public boolean isCellEditable(int row, int column) 
	{
		return false;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount() 
	{
		return rowData.length;
	}
	private void setRowCount(int newRowCount)
	{
		if (newRowCount > -1)
			rowData = new Object[newRowCount][columnNames.length];	
	}
			
	private int addRow()
	{
		Object[][] newData = new Object[rowData.length+1][columnNames.length];
		System.arraycopy(rowData, 0, newData, 0, rowData.length);
		rowData = newData;
		return newData.length - 1;
	}
	
	/**
	 * Builds an array one row shorter and copies every row whose name does not equal the value,
	 * comparing with Objects.equals so null cells are handled; it expects exactly one matching
	 * row.
	 */
	private void deleteRow(String value)
	{
		Object [][] oldData = rowData;
		Object[][] newData = new Object[rowData.length-1][columnNames.length];
		int newRowCount = 0;
		for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) 
		{
			if(!Objects.equals(rowData[oldRowCount][0], value)) 
			{
				System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount],
						0, columnNames.length);
				newRowCount++;
			}
		}
		rowData = newData;
	}// end delete Row

	public Object getValueAt(int row, int col)
	{
		// With no rows any cell request yields this placeholder string instead of indexing the
		// empty array.
		if (getRowCount() == 0)//an empty table returns a placeholder
		{
			return "empty table";
		}
		return rowData[row][col];
	}

	public void setValueAt(Object value, int row, int col) 
	{
		rowData[row][col] = value;
		try {
		fireTableCellUpdated(row, col);}
		catch (IndexOutOfBoundsException e) {}
	}
	

}// end document table model
}
