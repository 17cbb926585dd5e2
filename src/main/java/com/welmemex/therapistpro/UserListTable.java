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

public class UserListTable
{
	private TableColumn idCol;
	private TableColumn useridCol;
	private TableColumn nameCol;
	private TableColumn typeCol;
	private JTable userTable;
	private final UserList userList;

	public static final Font textFont = new Font("Arial", Font.PLAIN, 12);

	public UserListTable(JTable table, UserList list)
		{
			Log.logDebug("UserListTable.constructor");	
			userTable = table;
			userList = list;
			// createTable configures and returns the same table passed in.
			userTable = createTable();
		}

	
	/**
	 * Create the JTable for viewing Users
 	 */
	private JTable createTable()
		{
			Log.logDebug("UserListTable.createTable");	
			userTable.setModel(new UserListTableModel());
			userTable.setRowHeight(18);
			userTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			userTable.setFont(textFont);

			// Set column properties
			int i = 0;
			idCol       = userTable.getColumnModel().getColumn(i++);
			useridCol   = userTable.getColumnModel().getColumn(i++);
			nameCol     = userTable.getColumnModel().getColumn(i++);
			typeCol     = userTable.getColumnModel().getColumn(i++);
			// The ID column is hidden from the view only; it stays at model index 0, so every
			// lookup below goes through getModelIndex rather than view positions.
			userTable.removeColumn(idCol);

			nameCol.setPreferredWidth(80);
			useridCol.setPreferredWidth(60);
			typeCol.setPreferredWidth(80);

			// Add a sorter to the table
			final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(userTable.getModel());
			userTable.setRowSorter(sorter);
			int cc = userTable.getColumnModel().getColumnCount();
			for (int j = 0;j < cc;j++)
				{
					sorter.setSortable(j,true);
				}
			
			// Add a comparator to sort based on the text in the string field, not the object the cell contains.
			final Comparator<String> nameComparator = new Comparator<String>(){
				@Override
				public int compare(String l1, String l2)
					{
						return l1.compareTo(l2);
					}
			};
			// Cells in these columns are always the trimmed Strings written by buildRow, so the
			// String comparator applies. The comparison is case-sensitive.
			sorter.setComparator(nameCol.getModelIndex(),nameComparator);
			sorter.setComparator(useridCol.getModelIndex(),nameComparator);
			sorter.setComparator(typeCol.getModelIndex(),nameComparator);
			
			populateTable();

			userTable.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
					{
						Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

						if (!isSelected && !hasFocus)
							{
								// select alternating colors
								c.setBackground(row % 2 == 0 ? Color.white : new Color(240,240,240));
								c.setForeground(table.getForeground());
							}
							else
							{
								c.setForeground(table.getSelectionForeground());
								c.setBackground(table.getSelectionBackground());
							}

						return c;
					}
			});

			return userTable;
		}


	/**
	 * Populate the JTable with Users.
	 */
	public void populateTable()
		{
			Log.logDebug("UserListTable.populateTable - row count="+userList.getCount());	
			UserListTableModel TM = (UserListTableModel)userTable.getModel();         
			// Replaces all rows with empty ones before each is filled in order from the list.
			TM.setRowCount(userList.getCount());		
			TM.fireTableDataChanged();
			for (int row = 0;row < userList.getCount();row++)
				{
					int ID = userList.getNext();
					User user = new User(ID);
					this.buildRow(row,user);
				}
			// Needed because setRowCount fires no table event.
			userTable.updateUI();	
		}

	/**
	 * Scroll to a row in the JTable for a given User code
	 * @param userid the users userid
	 */
	public void updateScrollToUserid(String userid)
		{
				Log.logDebug("UserListTable.updateScrollToUserid code="+userid);	
				int row = 0;
				boolean noMatch = true;
				DefaultRowSorter sorter = (DefaultRowSorter)userTable.getRowSorter();
				List <RowSorter.SortKey>sortKeys = new ArrayList<RowSorter.SortKey>();
				sortKeys.add(new RowSorter.SortKey(useridCol.getModelIndex(),SortOrder.ASCENDING));
				sorter.setSortKeys(sortKeys);
				sorter.sort();
				UserListTableModel tm = (UserListTableModel)userTable.getModel();
				userTable.getSelectionModel();

				// Walks rows in view order and selects the first one whose userid is greater than
				// or equal to the target, ignoring case. With no match, row ends at the row count
				// and nothing is selected.
				while (row < tm.getRowCount() & noMatch)
					{
						// Convert from View location to data location
						String compareCode = tm.getValueAt(userTable.convertRowIndexToModel(row),useridCol.getModelIndex()).toString();

						// Selection interval must be the View location
						if (compareCode.compareToIgnoreCase(userid.trim()) >= 0)
							{
								userTable.getSelectionModel().setSelectionInterval(row,row);
								noMatch = false;
							}
							else
							{
								row++;
							}
					}
				// Passes a model index, which positionScroll converts to the view. After no match
				// it scrolls past the last row.
				this.positionScroll(noMatch ? row : userTable.convertRowIndexToModel(row));
		}
		
	// Scroll to top of JTable for for a given User ID.
	public void updateScrollToID(Integer IDint)
		{
				Log.logDebug("UserListTable.updateScrollToID ID="+IDint);	
				String ID = IDint.toString();
				int row = 0;
				boolean noMatch = true;
				UserListTableModel tm = (UserListTableModel)userTable.getModel();
				int modelRow = 0;
				while (row < tm.getRowCount() & noMatch)
					{
						// Convert from View location to data location
						modelRow = userTable.convertRowIndexToModel(row);
						String compareID = tm.getValueAt(modelRow,idCol.getModelIndex()).toString().trim();
                                          
						// Selection interval must be the View location - so use that for row also
						if (compareID.equalsIgnoreCase(ID.trim()))
							{
								userTable.getSelectionModel().setSelectionInterval(row,row);
								noMatch = false;
							}
							else
							{
								row++;
							}
					}
				// Passes the model index of the last view row checked, which is the match or else
				// the last row; on an empty table it is 0.
				this.positionScroll(modelRow);
		}

	// Put a specific row at top of display
	private void positionScroll(int row)
		{
				Log.logDebug("UserListTable.positionScroll row="+row);	
				int rowHeight = userTable.getRowHeight();
				Rectangle viewPosition = new Rectangle(userTable.getVisibleRect());

				// If the table is sorted use view location
				if (row < userTable.getRowCount())
					{
						int viewRow = userTable.convertRowIndexToView(row);
						viewPosition.y = viewRow * rowHeight;
					}
					else
					{
						viewPosition.y = row * rowHeight;
					}

				userTable.scrollRectToVisible(viewPosition);
				userTable.updateUI();
		}

	/**
	 * Get the selected User number from the JTable.
	 * @return id of the User number
	 */
	public Integer getNumber()
		{
				Log.logDebug("UserListTable.getNumber");	
				Integer id = null;
				ListSelectionModel lsm = userTable.getSelectionModel();
				UserListTableModel tableModel = (UserListTableModel)userTable.getModel();

				// With no selection the first view row is selected as a side effect. At least one
				// row must exist, because an empty model returns a String, not an Integer.
				if (lsm.isSelectionEmpty())
					{
						lsm.setSelectionInterval(0,0);
						lsm.setLeadSelectionIndex(0);
					}

				int selectedRow = lsm.getMinSelectionIndex();
				int modelRow = userTable.convertRowIndexToModel(selectedRow);
				id = (Integer)tableModel.getValueAt(modelRow,idCol.getModelIndex());
				return id;
		}
		

	/**
	 * Insert a User into the JTable.
	 * @param user is the user
	 */
	public void insert(User user)
		{
			Log.logDebug("UserListTable.insert");	
			UserListTableModel TM = (UserListTableModel)userTable.getModel();
			int row = TM.addRow();
			TM.fireTableRowsInserted(row,row);
			buildRow(row,user);
			this.positionScroll(row);
		}
		
	/**
	 * Delete a User from the JTable.
	 * @param user is the user
	 */
	public void delete(User user)
		{
			Log.logDebug("UserListTable.delete");	
			UserListTableModel TM = (UserListTableModel)userTable.getModel();
			TM.deleteRow(user.getUserNumber());
		}

	/**
	 * Update a User in the JTable.
	 * @param user is the User
	 */
	public void update(User user)
		{
			Log.logDebug("UserListTable.update");	
			// The user must already be in the table, because getItemRow returns -1 when it is not
			// found.
			int row = getItemRow(user.getUserNumber());
			buildRow(row,user);
		}

		
	// Build a row in the table
	private void buildRow(int row,User user)
		{
			UserListTableModel TM = (UserListTableModel)userTable.getModel();
			TM.setValueAt(Integer.valueOf(user.getUserNumber()),row,idCol.getModelIndex());
			TM.setValueAt(user.getName().trim(),row,nameCol.getModelIndex());
			TM.setValueAt(user.getUserid().trim(),row,useridCol.getModelIndex());
			TM.setValueAt(user.getType().trim(),row,typeCol.getModelIndex());
		}
		
	// retrieve row of a given uesr
	private int getItemRow(int ID)
		{
			UserListTableModel TM = (UserListTableModel)userTable.getModel();
			String TableIDString;
			int TableID;
			int selectedRow = -1;
			for (int row = 0;row < TM.getRowCount();row++)
				{
					TableIDString = TM.getValueAt(row,idCol.getModelIndex()).toString();
					// The ID cell holds an Integer; it round-trips through its text to compare as
					// an int.
					TableID = Integer.parseInt(TableIDString);
					if (TableID == ID)
						{
							selectedRow = row;
							break;
						}
				}
			if (selectedRow == -1)
				{
					Log.debug("UserListTable.getItemRow - ItemId not found in List");
				}
			return selectedRow;
		}

	/**
	 * model for the JTable
	 */
	private class UserListTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		final String[] columnNames = {"ID","Userid","Name","Type"};
		Object[][] rowData = new Object[0][columnNames.length];
		@Override
		public String getColumnName(int col)
		{
				return columnNames[col];
		}
		@Override
		public boolean isCellEditable(int row,int column)
		{
				return false;
		}
		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}
		@Override
		public int getRowCount()
		{
			return rowData.length;
		}

		private void setRowCount(int newRowCount)
		{
				// Negative counts are ignored and the old rows are kept.
				if (newRowCount > -1)
				{
					rowData = new Object[newRowCount][columnNames.length];
				}
		}
		private int addRow()
		{
				Object[][] NewData = new Object[rowData.length + 1][columnNames.length];
				System.arraycopy(rowData,0,NewData,0,rowData.length);
				rowData = NewData;
				return NewData.length - 1;
		}
		private void deleteRow(int ID)
		{
				Object[][] oldData = rowData;
				// Exactly one row must match ID, because the new array is sized one smaller. No
				// match overruns it, and duplicates leave a trailing null row.
				Object[][] newData = new Object[rowData.length - 1][columnNames.length];

				int oldRowCount = 0;
				int newRowCount = 0;
				while (oldRowCount < oldData.length)
					{
						if (Integer.parseInt(rowData[oldRowCount][0].toString()) != ID)
						{
							System.arraycopy(oldData[oldRowCount],0,newData[newRowCount],0,columnNames.length);
							newRowCount++;
						}
						oldRowCount++;
					}
				rowData = newData;
		}
		@Override
		public Object getValueAt(int row,int col)
		{
				if (getRowCount() == 0)
				{
					// With zero rows every cell reads as this placeholder, whatever row or column
					// is asked for.
					return "empty table";
				}
				else
				{
					return rowData[row][col];
				}
		}

		@Override
		public void setValueAt(Object value,int row,int col)
		{
				rowData[row][col] = value;

				try
					{
						// Should the sorter still hold an old row count and throw
						// IndexOutOfBoundsException for a row it doesn't know yet, that is
						// swallowed here and the view is refreshed later by updateUI.
						fireTableCellUpdated(row,col);
					}
					catch (IndexOutOfBoundsException e)
					{
					}
		}
	}

}
