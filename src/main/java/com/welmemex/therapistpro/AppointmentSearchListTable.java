/*
 * Wraps a caller-supplied JTable and fills it with one row per appointment of every client whose
 * surname or first name contains the given text. Each row shows the client name, date of birth,
 * appointment date and time, and practitioner. The constructor sets the table up once through
 * createAppointmentSearchListTable. That method installs the private array-backed model, hides the
 * ID column from view, adds a row sorter with a date comparator on the birth-date column, fills
 * the rows and installs a striped renderer. The hidden ID stays in the model, so updateScroll and
 * getAppointmentNumber read it by model index and convert between view and model rows, because the
 * sorter may reorder the view.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class AppointmentSearchListTable 
{
	/**
	 * Column handles are captured by position before the ID column is removed from view. Every
	 * model read and write goes through their model indexes, so the order here must match
	 * columnNames in the model.
	 */
	private TableColumn idCol;
	private TableColumn nameCol;
	private TableColumn birthDateCol;
	private TableColumn dateCol;
	private TableColumn timeCol;
	private TableColumn practitionerCol;

	private JTable appointmentTable;
	/**
	 * Substring matched against surname and first name in populateTable.
	 */
	private String clientName = "";
	/**
	 * Static, so it is shared by all instances; each table built stores its own font here, and the
	 * most recent construction's font is the one that remains.
	 */
	public static Font textFont = new Font( "Arial", Font.PLAIN, 12 );
	
	//constructor
	public AppointmentSearchListTable(JTable table, String name) 
	{	
		Log.logDebug("AppointmentSearchListTable.constructor");
		appointmentTable = table;
		clientName = name;
		// Setup and population happen here, so clientName must already be assigned before this
		// call.
		appointmentTable = createAppointmentSearchListTable();
		
	}

	//sets up the table model, columns, sorting and renderer, then populates the table
	private JTable createAppointmentSearchListTable() 
	{
		Log.logDebug("AppointmentSearchListTable.createAppointmentSearchListTable");
		textFont = appointmentTable.getFont();
		appointmentTable.setModel(new AppointmentSearchListTableModel());
		appointmentTable.setRowHeight(24);
		appointmentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		appointmentTable.setFont(textFont);

		// Set up columns.
		int i = 0;
		// All six columns are fetched in model order before removeColumn, because removing idCol
		// shifts every later view position down by one.
		idCol = appointmentTable.getColumnModel().getColumn(i++);
		nameCol = appointmentTable.getColumnModel().getColumn(i++);
		birthDateCol = appointmentTable.getColumnModel().getColumn(i++);
		dateCol = appointmentTable.getColumnModel().getColumn(i++);
		timeCol = appointmentTable.getColumnModel().getColumn(i++);
		practitionerCol = appointmentTable.getColumnModel().getColumn(i++);
		nameCol.setPreferredWidth(60);
		// Removes ID only from the view; the model still holds it at index 0, which updateScroll
		// and getAppointmentNumber depend on.
		appointmentTable.removeColumn(idCol);
		dateCol.setPreferredWidth(30);
		timeCol.setPreferredWidth(20);
		birthDateCol.setPreferredWidth(30);
		practitionerCol.setPreferredWidth(60);
		
		// set up sorting
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(appointmentTable.getModel());
        appointmentTable.setRowSorter(sorter);
        //list of columns that should be sortable
        for(int j=0; j < appointmentTable.getColumnModel().getColumnCount();j++)
        {
        	// The loop bound is the view's column count, five once ID is hidden, while setSortable
        	// takes model indexes; TableRowSorter treats columns as sortable by default in any
        	// case.
        	sorter.setSortable(j, true);
        }
        
        //comparator to sort on dates of birth
        Comparator<String> dateComparator = new Comparator<String>()
        {
            @Override
            public int compare(String s1, String s2)
            {
                // Parses both formatted birth dates so the column sorts by calendar date rather
                // than by the text of the dates.
                Date date1 = DateFunctions.stringToDate(s1);
                Date date2 = DateFunctions.stringToDate(s2);
                return date1.compareTo(date2);
            }
        };
        // Keyed by the birth-date model index only; the appointment Date column gets no comparator
        // and sorts by its text.
        sorter.setComparator(birthDateCol.getModelIndex(), dateComparator);
		
		// populate it
		populateTable();
		
		// scroll to the first row
		positionScroll(0);
		
		// Registered for Object.class, which matches every column because AbstractTableModel
		// reports Object as each column's class.
		appointmentTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;
			@Override
			public Component getTableCellRendererComponent
			(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
			{

				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if (isSelected == false && hasFocus == false)
				{
					// The row argument is the view row, so stripes stay alternating after sorting:
					// even rows white, odd rows light grey.
					c.setBackground ((row % 2) == 0 ? Color.white : new Color(240, 240, 240));
					c.setForeground (table.getForeground());
				} 
				else 
				{
					// A focused cell in an unselected row also gets selection colours, because
					// either flag picks this branch.
					c.setForeground (table.getSelectionForeground());
					c.setBackground (table.getSelectionBackground());
				}
				return c;

			}

		});
		
		return appointmentTable;
	}

	//adds a row for each appointment of every client matching the name
	public void populateTable() 
	{
		// New rows are appended to whatever the model already holds; the model is not cleared
		// first.
		Log.debug ("AppointmentSearchListTable.populateTable - name=" + clientName);		
		AppointmentSearchListTableModel TM = (AppointmentSearchListTableModel) appointmentTable.getModel();

		// find all clients matching name string (quotes escaped for the SQL literal)
		String safeName = (clientName == null) ? null : clientName.replace("'", "''");
		// Matching is case-insensitive and anywhere in the name, so "ann" finds both Joanne and
		// Annabel; an empty name gives '%%', which matches every client.
		ClientList clients = new ClientList(" LOWER(surname) LIKE LOWER(" + "'%" + safeName + "%')" +
				" OR  LOWER(firstname) LIKE LOWER(" + "'%" + safeName + "%')");
		
		// Tracks the model row being filled across all clients. It equals the index addRow returns
		// only while the model started out empty.
		int row = 0;
		for (int i = 0; i < clients.getRowCount(); i++) 
		{
			// Advances the ClientList cursor once per loop pass, so the loop visits each counted
			// client exactly once.
			Client client = new Client(clients.getNext());
			//get appointments in date order for this client
			AppointmentList clientAppointments = new AppointmentList("patientNumber=" + client.getClientNumber(), 
					"appt_Date,appt_Time");
			Log.debug("Client=" + client.getName() + ",DOB=" + client.getFormattedDOB());
			if (clientAppointments.getRowCount() == 0)
			{
				Log.debug("No Appointments");
			}
			else
			{
				for (int j = 0; j < clientAppointments.getRowCount(); j++) 
				{
					Appointment appointment = new Appointment(clientAppointments.getNext());
					// A separate Practitioner lookup runs for every appointment row.
					Practitioner practitioner = new Practitioner (appointment.getPractitionerNumber());
					// addRow must come before buildRow, because setValueAt writes straight into
					// the array and the row only exists after it has been appended.
					TM.addRow();
					buildRow(row, client, appointment, practitioner);
					row++;	
					Log.debug(appointment.getAppointmentStartDateFormatted() + " " + appointment.getAppointmentStartTimeFormatted() + 
							" with " + practitioner.getName());
				}
			}
		}
		Log.logDebug ("AppointmentSearchListTable.populateTable - rows=" + row);
		// addRow fires no insert event, so the table is refreshed here instead.
		appointmentTable.updateUI();
	}


	//finds and selects the row then scrolls
	public void updateScroll(Integer IDint)
	{
		// IDint must be non-null, since toString is called on it.
		Log.logDebug("AppointmentSearchListTable.updateScroll ID=" + IDint);
		
		String ID = IDint.toString();
		int row = 0;
		boolean noMatch = true;
		AppointmentSearchListTableModel tm = (AppointmentSearchListTableModel)appointmentTable.getModel();
		
		// find the table row for the appointment ID
		int modelRow = 0;
		// Walks view rows from the top, converting each one to a model row to read the hidden ID,
		// and stops at the first match.
		while (row < tm.getRowCount() & noMatch)
		{
			// get model row
			modelRow = appointmentTable.convertRowIndexToModel(row);
			// Trimmed, case-insensitive string comparison, so an ID stored as the Integer 42
			// matches the argument 42.
			String compareID  = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
			if (compareID.equalsIgnoreCase(ID.trim()))
			{
				// The selection model works in view rows, so the view index is selected, not
				// modelRow.
				appointmentTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			}
			else 
			{
				row++;
			}
		}

		// When nothing matches, the selection is left as it was and the view returns to the top.
		if (noMatch == true)
		{
			positionScroll(0);
		}
		else
		{
			// Passes the model row; positionScroll converts it to a view row itself.
			positionScroll(modelRow);
		}
	}

	//scrolls the table to position a row
	private void positionScroll(int row)
	{
		Log.logDebug("AppointmentSearchListTable.positionScroll row=" + row);
		// Keeps the current visible size but moves its top to the target row, then asks the table
		// to scroll that rectangle into view; a row height of 24 and view row 5 give y = 120.
		int rowHeight = appointmentTable.getRowHeight();

		Rectangle viewPosition;
		viewPosition = new Rectangle(appointmentTable.getVisibleRect());
		if (row < appointmentTable.getRowCount())
		{
			// convert model row to view
			int viewRow = appointmentTable.convertRowIndexToView(row);
			viewPosition.y = (viewRow * rowHeight);
		}
		else
		{
			// An index beyond the row count is not converted and is multiplied directly, placing
			// the rectangle past the last row.
			viewPosition.y = (row * rowHeight);
		}
		appointmentTable.scrollRectToVisible(viewPosition);
		appointmentTable.updateUI();
	}

	/**
	 * Returns the hidden ID of the lowest selected row as text, or null when nothing is selected;
	 * the view index is converted to a model row before the model is read.
	 */
	public String getAppointmentNumber() 
	{
		Log.logDebug("AppointmentSearchListTable.getAppointmentNumber");
		String id = null;
		ListSelectionModel lsm = appointmentTable.getSelectionModel();
		AppointmentSearchListTableModel tableModel = (AppointmentSearchListTableModel) appointmentTable.getModel();
		if (!lsm.isSelectionEmpty()) 
		{
			int selectedRow = lsm.getMinSelectionIndex();
			// get model row
			int modelRow = appointmentTable.convertRowIndexToModel(selectedRow);
			id = tableModel.getValueAt(modelRow,idCol.getModelIndex()).toString();
		}
		Log.logDebug("AppointmentSearchListTable.getAppointmentNumber returning " + id);
		return id;
	}

	/**
	 * Writes every column, including the hidden ID, at a model row that addRow must already have
	 * created.
	 */
	private void buildRow(int row, Client client, Appointment appointment, Practitioner practitioner)
	{
		AppointmentSearchListTableModel TM = (AppointmentSearchListTableModel) appointmentTable.getModel();
		TM.setValueAt(appointment.getAppointmentID(), row, idCol.getModelIndex());			
		TM.setValueAt(client.getName(), row, nameCol.getModelIndex());			
		TM.setValueAt(client.getFormattedDOB(), row, birthDateCol.getModelIndex());			
		TM.setValueAt(appointment.getAppointmentStartDateFormatted(), row, dateCol.getModelIndex());			
		TM.setValueAt(appointment.getAppointmentStartTimeFormatted(), row, timeCol.getModelIndex());	
		TM.setValueAt(practitioner.getName(), row, practitionerCol.getModelIndex());	

	}
	
	//table model
	private class AppointmentSearchListTableModel extends AbstractTableModel 
	{
		private static final long serialVersionUID = 1L;
		final String[] columnNames = {"ID","Name", "Date of Birth", "Date", "Time", "Practitioner"};
		/**
		 * Starts with no rows and is replaced by a larger or smaller copy on each add or delete.
		 */
		Object[][] rowData = new Object[0][columnNames.length];

		public String getColumnName(int col) 
		{ 
			//cell names
			return columnNames[col];
		}
		/**
		 * No cell can be edited in place; data enters only through setValueAt calls made by this
		 * class.
		 */
		public boolean isCellEditable(int row, int column) { return false;}

		//get the number of columns
		public int getColumnCount() 
		{ 
			return columnNames.length;
		}

		//get the number of rows in the table
		public int getRowCount() 
		{ 
			return rowData.length; 
		}

		/**
		 * Replaces all data with that many blank rows; a negative count leaves the data unchanged.
		 */
		private void setRowCount(int newRowCount)
		{ 
			if (newRowCount > -1)
			{
				rowData = new Object[newRowCount][columnNames.length]; 
			}
		}

		/**
		 * Copies the existing row references into an array one row longer, with the new last row
		 * filled with nulls; no insert event is fired, so callers refresh the table themselves.
		 */
		private int addRow()
		{
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return(newData.length -1); //returns new row number
		}

		/**
		 * Builds an array exactly one row shorter and copies every row whose column 0, parsed as
		 * an int, differs from the given ID. That size assumes exactly one row carries the ID.
		 */
		private void deleteRow(int appointmentID)
		{
			Object[][] oldData = rowData;
			Object[][] newData = new Object[rowData.length -1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
			{
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) == appointmentID)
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
		public Object getValueAt(int row, int col) 
		{

			// On an empty model every cell reads as this placeholder text instead of indexing the
			// array.
			if (this.getRowCount() == 0)
			{
				return ("empty table");
			}
			return rowData[row][col];
		}

		//update a cell
		public void setValueAt(Object value, int row, int col) 
		{
			rowData[row][col] = value;
			// An IndexOutOfBoundsException raised while listeners handle the update is ignored,
			// and the value stays stored.
			try{
				fireTableCellUpdated(row, col);
			}catch (IndexOutOfBoundsException iobe){}
		}
	}
}
