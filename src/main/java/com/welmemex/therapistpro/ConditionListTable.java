/*
 * Shows a list of conditions in a Swing table and lets callers jump to, select, read and remove
 * rows. The constructor installs a private array-backed model with four columns, hides the ID
 * column from the view, adds a row sorter and fills the model. populateTable walks the
 * ConditionList, loads each Condition by ID and writes its ID, name and two notes fields into one
 * row, sizing the row height from the note text width. updateScroll and updateScrollID search the
 * rows, select a match and scroll to it through positionScroll. getNumber and delete read or
 * remove rows by the hidden ID.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ConditionListTable 
{
	/**
	 * Column handles are taken before the ID column is removed from the view; their model indexes
	 * stay valid, so the hidden ID can still be read from model column 0.
	 */
	private TableColumn idCol;
	private TableColumn nameCol;
	private TableColumn notes1Col;
	private TableColumn notes2Col;
	private JTable conditionTable = null;
	
	private final ConditionList conditionList;
	/**
	 * This field is static and is replaced by the given table's font on every construction, so all
	 * instances and every label built by textCell share the font most recently assigned.
	 */
	public static Font textFont = new Font("Arial", Font.PLAIN, 12);
			
	public ConditionListTable(JTable table, ConditionList list)
	{
		Log.logDebug("ConditionListTable.constructor");
		this.conditionTable = table;
		conditionList = list;
		// createConditionListTable works on the table stored above and returns it, so
		// conditionTable must be set before this call.
		conditionTable = createConditionListTable();
	}
			
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private JTable createConditionListTable()
	{
		Log.logDebug("ConditionListTable.createConditionListTable");
		// The table's own font is kept and reused for cell labels and for measuring note widths in
		// buildRow.
		textFont = conditionTable.getFont();
		conditionTable.setModel(
				new ConditionListTableModel());
		conditionTable.setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		conditionTable.setFont(textFont);
		
		int i = 0;
		// Columns are captured in model order: 0 ID, 1 condition name, 2 first notes field, 3
		// second notes field.
		idCol = conditionTable.getColumnModel().getColumn(i++);
		nameCol = conditionTable.getColumnModel().getColumn(i++);
		notes1Col = conditionTable.getColumnModel().getColumn(i++);
		notes2Col = conditionTable.getColumnModel().getColumn(i++);
		// Removing the column only hides it in the view; the model still holds the ID for lookups
		// and deletes.
		conditionTable.removeColumn(idCol);
		nameCol.setPreferredWidth(150);
		nameCol.setCellRenderer(new LabelRenderer());;
		notes1Col.setPreferredWidth(150);
		notes1Col.setCellRenderer(new LabelRenderer());;
		notes2Col.setPreferredWidth(150);
		notes2Col.setCellRenderer(new LabelRenderer());;
		
		// The sorter maps view rows to model rows, so every method that reads a selected or
		// visible row converts the index before reading the model.
		TableRowSorter<TableModel> sorter =
				new TableRowSorter<TableModel>(conditionTable.getModel());
			conditionTable.setRowSorter(sorter);
		
		for(int j = 0; j < 
				conditionTable.getColumnModel().getColumnCount(); j++)	   //iterate over each column in the table
		{
				sorter.setSortable(j, true);                   //enabling sorting on each column
		}
		
		// The model and columns must be in place before populating, since buildRow writes through
		// the column model indexes.
		populateTable();
		return conditionTable;
	}
	
	/**
	 * call this from outside to repopulate content
	 */
	public void populateTable()
	{
		Log.logDebug("ConditionListTable.populateTable - row count=" + conditionList.getRowCount());
		ConditionListTableModel TM = (ConditionListTableModel) conditionTable.getModel();
		// Resizing replaces the whole row array with empty cells, so previous rows are discarded
		// before the new ones are written.
		TM.setRowCount(conditionList.getRowCount());
			
		Condition condition;
		int row,ID;
		// The list is rewound so getNext starts from its first ID on every repopulation.
		conditionList.rewind();
		for (row=0; row<conditionList.getRowCount() ; row++)
		{	
			ID = conditionList.getNext();
			// Each row builds a Condition from its ID, and buildRow reads its number, name and
			// notes from that object.
			condition = new Condition(ID); 
			buildRow(row,condition);
		}
		conditionTable.updateUI();
	}
//***********************************************************************************************	
	/**
	 * Attempt to match a search name and place there
	 * @param name
	 */
	public void updateScroll(String name)
	{
		Log.logDebug("ConditionListTable.updateScroll name=" + name);
		int row = 0,visibleRow=0;
		boolean noMatch = true;
		String compareName;
		
		// Sorting by name ascending first makes the walk below visit names in alphabetical order.
		DefaultRowSorter sorter = (DefaultRowSorter )
				conditionTable.getRowSorter();
			java.util.List<RowSorter.SortKey> sortKeys = 
				new ArrayList<RowSorter.SortKey>();                           //sort by the name column
			sortKeys.add(new RowSorter.SortKey(
					nameCol.getModelIndex(), SortOrder.ASCENDING));
			sorter.setSortKeys(sortKeys);
			sorter.sort();
		
		ConditionListTableModel tm = (ConditionListTableModel) conditionTable.getModel();
		ListSelectionModel lsm = conditionTable.getSelectionModel();
			
		while(row < tm.getRowCount() & noMatch)
		{
			// The loop walks view rows in the sorted order. If nothing matches, row ends equal to
			// the row count and positionScroll scrolls past the last row.
			visibleRow=row;
			// The name cell is a JLabel holding HTML from textCell, so the tags are stripped
			// before comparing with the plain search text.
			compareName = ((JLabel) tm.getValueAt(conditionTable.convertRowIndexToModel(row), nameCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
			// The first name not less than the search text wins; for example with Asthma, Back
			// pain and Cough, searching "b" selects Back pain at view row 1.
			if (compareName.compareToIgnoreCase(name.trim()) >= 0 )
				{
				conditionTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
				noMatch = false;
				}
			else
				row = row + 1;
		}// end while
		
		// On a match the view row is converted to a model row, because positionScroll expects a
		// model index and converts it back to a view row.
		positionScroll(noMatch ? row : conditionTable.convertRowIndexToModel(row));
	}// end updateScroll
//***********************************************************************************************	
	/**
	 * Scroll to the row holding the given condition ID
	 * @param IDint
	 */
	public void updateScrollID(Integer IDint)
	{
		Log.logDebug("ConditionListTable.updateScrollID ID=" + IDint);
		String ID = IDint.toString();
		int row = 0,modelRow=0;
		boolean noMatch = true;
		String compareID;
		ConditionListTableModel tm = (ConditionListTableModel) conditionTable.getModel();
				
			while(row < tm.getRowCount() & noMatch)
			{
				modelRow = conditionTable.convertRowIndexToModel(row);
				// IDs are compared as trimmed strings against the hidden model column 0, walking
				// view rows in their current order.
				compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
				if (compareID.equalsIgnoreCase(ID.trim()))
					{
					conditionTable.getSelectionModel().setSelectionInterval(row, row);
					noMatch = false;
					}
				else
					row = row + 1;
			
			}// end while 

			// Without a match modelRow stays at the last row examined, so the scroll lands on the
			// last view row; with no rows it stays 0.
			positionScroll(modelRow);
			
	}// end update scroll
//***********************************************************************************************	
	private void positionScroll(int row)
	{
		Log.logDebug("ConditionListTable.positionScroll row=" + row);
		int rowHeight = conditionTable.getRowHeight();
		Rectangle viewPosition = new Rectangle(conditionTable.getVisibleRect());
		int viewRow;
	
		// A model row within range is converted to its view position; a larger index scrolls to a
		// point past the last row.
		if (row < conditionTable.getRowCount())
		{
			viewRow = conditionTable.convertRowIndexToView(row);
			// The y offset is the view row times the table's default row height.
			viewPosition.y = viewRow * rowHeight;
		}
		else
			viewPosition.y = row * rowHeight;
			
		conditionTable.scrollRectToVisible(viewPosition);
		conditionTable.updateUI();
	}
		
	public String getNumber()
	{
		Log.logDebug("ConditionListTable.getNumber");
		String id = null;
		
		final ListSelectionModel lsm = this.conditionTable.getSelectionModel();
		ConditionListTableModel tableModel=(ConditionListTableModel)conditionTable.getModel();
		int selectedRow;
		if(!lsm.isSelectionEmpty())
		{	
			selectedRow=lsm.getMinSelectionIndex();
			Log.logDebug("ConditionListTable.getNumber selectedRow="+selectedRow);
			// The selection index is a view row, so it is mapped to the model before reading the
			// ID.
			int modelRow=conditionTable.convertRowIndexToModel(selectedRow);  //get the row in data model, not view
			id = tableModel.getValueAt(modelRow,idCol.getModelIndex()).toString(); 	
		}
		Log.logDebug("ConditionListTable.getNumber ID=" + id);
			return id;	
		}
	
		/**
		 * remove the given condition's row from the table
		 */
	public void delete(Condition item)
	{
		Log.logDebug("ConditionListTable.delete");
		ConditionListTableModel TM = (ConditionListTableModel) conditionTable.getModel();	
		// The model drops the row whose ID equals the condition number, then the data-changed
		// event makes the sorter and view rebuild.
		TM.deleteRow(item.getConditionNumber());
		TM.fireTableDataChanged();
		conditionTable.updateUI();
	}
		
	
	
	//********************Private Methods *******************************************	
	private void buildRow(int row, Condition item)
	{
		ConditionListTableModel TM = (ConditionListTableModel) conditionTable.getModel();
			TM.setValueAt(item.getConditionNumber(),row,idCol.getModelIndex());
			TM.setValueAt(textCell(item.getConditionName()),row,nameCol.getModelIndex());
			// Blank lines are collapsed first and each remaining newline becomes ". ", so
			// "a\n\nb\nc" shows as "a. b. c".
			TM.setValueAt(textCell(item.getNotes1().replaceAll("\n\n", "\n").replaceAll("\n", ". ")),row,notes1Col.getModelIndex());
			TM.setValueAt(textCell(item.getNotes2().replaceAll("\n\n", "\n").replaceAll("\n", ". ")),row,notes2Col.getModelIndex());
			// Widths are measured on the same flattened text that is shown, using the shared font.
			FontMetrics fontMetrics = conditionTable.getFontMetrics(textFont);
			int length1 = fontMetrics.stringWidth(item.getNotes1().replaceAll("\n\n", "\n").replaceAll("\n", ". "));
			int length2 = fontMetrics.stringWidth(item.getNotes2().replaceAll("\n\n", "\n").replaceAll("\n", ". "));
			int rowHeight = fontMetrics.getHeight();
			int columnWidth = 275; // use column width		
			int numRows = 1;
			// The wider of the two notes decides the height; on equal widths the second one is
			// used.
			if (length1 > length2)
			{
				//calculate number of roughly rows needed and assign row height
				if (length1!=0)
				if (length1 >= columnWidth)
					numRows = length1/columnWidth;
			}
			else
			{
				if (length2!=0)
				if (length2 >= columnWidth)
					numRows = length2/columnWidth;
			}
				// Each row gets its own height of font height times the line count.
				conditionTable.setRowHeight(row,rowHeight * numRows);
	}
		
	private JLabel textCell(String text)
	{
		JLabel label = new JLabel();
		label.setFont(textFont);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		//add html to make wrap otherwise won't break long words 
		label.setIcon(null);
		// The HTML wrapper lets the label wrap long text, and updateScroll strips these tags again
		// when comparing names.
		label.setText("<html><p>" + text + "</p></html>");
		return label;
	}
	
	@SuppressWarnings("unused")
	private int getRow(int ID)
	{
		ConditionListTableModel TM = (ConditionListTableModel) conditionTable.getModel();
		
		String TableIDString;
		int TableID,selectedRow=-1;
		//Loop through table to find selected row
		for (int row=0;row<TM.getRowCount();row++)
		{ 
			TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
			TableID = Integer.parseInt(TableIDString);
			if (TableID == ID)
			{
				selectedRow = row;
				break;
			}
		}
		if (selectedRow==-1)
		{
			Log.logDebug("ConditionListTable.getRow-Id not found in List");
		}
		return selectedRow;
	}
	
	private class ConditionListTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The two notes column headers are read from Settings when the model is created.
		 */
		String notes1Text = Settings.getConditionsField1Text();
		String notes2Text = Settings.getConditionsField2Text();
		final String[] columnNames = {"ID","Condition",notes1Text,notes2Text};
		/**
		 * The model starts with no rows; setRowCount sizes it before cells are written.
		 */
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
			// A negative count is ignored and leaves the current rows in place.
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
		 * Builds an array one row shorter and copies every row whose column-0 ID is not conditionNumber.
		 * Precondition: exactly one row holds that ID.
		 */
		private void deleteRow(int conditionNumber)
		{
			Object [][] oldData = rowData;
			Object[][] newData = new Object[rowData.length-1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) 
			{
				if(Integer.parseInt(rowData[oldRowCount][0].toString()) != conditionNumber) 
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
	}// end condition table model
}
