/*
 * Shows a ClientList in a JTable with the columns ID, Name, Address, Phone and Date of Birth. A
 * constructor stores the display options and then builds the table: it installs a private model,
 * hides the ID column (plus three more in compact mode), and adds a row sorter, mouse tooltips and
 * striped rendering. It then fills one row per patient number by loading a Client for each.
 * Because the sorter reorders rows, methods that search, select or scroll convert between view and
 * model indices. insert, delete and update change single model rows so the table follows client
 * edits without a refetch.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ClientListTable {

	/**
	 * These handles are kept after removeColumn so that their model indices stay available for
	 * reading and writing cells.
	 */
	private TableColumn idCol;
	private TableColumn nameCol;
	private TableColumn addressCol;
	private TableColumn phoneCol;
	private TableColumn birthDateCol;
	
	private JTable clientTable;
	/**
	 * Supplies the patient numbers; populateTable consumes its cursor.
	 */
	private final ClientList clientList;
	
	/**
	 * Static, so every table built overwrites the font that all instances see.
	 */
	public static Font textFont;
	
	/**
	 * "surname" in any case gives "Surname, First"; any other value uses client.getName().
	 */
	private String nameOrder = "firstName";
	private Boolean compactFormat = false;
	private boolean forPrint = false;
	/**
	 * Screen defaults; print mode changes them to 18 and 11 before the table is styled.
	 */
	private int rowHeight = 25;
	private int fontSize = 12;
	
	public ClientListTable(JTable table, ClientList list) {
		
		Log.logDebug("ClientListTable.constructor");
		
		clientTable = table;
		// The fields are set before createClientListTable because it reads nameOrder,
		// compactFormat and forPrint.
		clientList = list;
		
		clientTable = createClientListTable();
		
	} // end ClientListTable constructor 
	public ClientListTable(JTable aT, ClientList list,String order,Boolean format) {
		
		Log.logDebug("ClientListTable.constructor");
		
		clientTable = aT;
		clientList = list;
		nameOrder = order;
		compactFormat = format;
		
		clientTable = createClientListTable();
		
	}
	
	public ClientListTable(JTable aT, ClientList list,String order,Boolean format, Boolean print) {
		
		Log.logDebug("ClientListTable.constructor");
		
		clientTable = aT;
		clientList = list;
		nameOrder = order;
		compactFormat = format;
		forPrint = print;
		
		clientTable = createClientListTable();
		
	}
	
	public ClientListTable(JTable aT, ClientList list,String order) {
		
		Log.logDebug("ClientListTable.constructor");
		
		nameOrder = order;
		clientTable = aT;
		clientList = list;
		
		clientTable = createClientListTable();
		
	}

	// set up table
	private JTable createClientListTable() {
		
		Log.logDebug("ClientListTable.createClientListTable");
		
		// adjust for printing. Use smaller text etc.
		if (forPrint) {
			fontSize = 11;
			rowHeight = 18;
			textFont = new Font("Arial", Font.PLAIN, fontSize);
			
		    clientTable.setFont(textFont);
		} else {
			// For screen use the table keeps its own font, which is recorded in textFont.
			textFont = clientTable.getFont();	
		}
		
	    // Setting a new model rebuilds the table's columns, so the column handles are fetched only
	    // after this.
	    clientTable.setModel(new ClientListTableModel());
	    clientTable.setRowHeight(rowHeight);
		
		clientTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// The order here must match columnNames in ClientListTableModel.
		int i=0;
		idCol = clientTable.getColumnModel().getColumn(i++);
		nameCol = clientTable.getColumnModel().getColumn(i++);
		addressCol = clientTable.getColumnModel().getColumn(i++);
		phoneCol = clientTable.getColumnModel().getColumn(i++);
		birthDateCol = clientTable.getColumnModel().getColumn(i++);
		
		nameCol.setCellRenderer(new LabelRenderer());
		
		// hide the ID column
		clientTable.removeColumn(idCol);
		
		// remove some columns if compact specified
		if (compactFormat) {
			clientTable.removeColumn(addressCol);
			clientTable.removeColumn(phoneCol);
			clientTable.removeColumn(birthDateCol);
		}
		
		if (forPrint) {
			nameCol.setPreferredWidth(100);
			addressCol.setPreferredWidth(100);
			phoneCol.setPreferredWidth(100);
			birthDateCol.setPreferredWidth(50);	
		} else {
			nameCol.setPreferredWidth(150);
			addressCol.setPreferredWidth(200);
			phoneCol.setPreferredWidth(200);
			birthDateCol.setPreferredWidth(120);
		}

		// sort
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(clientTable.getModel());
        clientTable.setRowSorter(sorter);
        
        for (int j = 0; j < clientTable.getColumnModel().getColumnCount(); j++)
        {
            sorter.setSortable(j, true);
        }
        
        // compare birth dates as dates rather than as strings
        Comparator<String> dateComparator = new Comparator<String>()
		{
		    public int compare(String s1, String s2)
		    {
		    	Date date1 = DateFunctions.stringToDate( s1 );
		    	Date date2 = DateFunctions.stringToDate( s2 );

		    	return date1.compareTo(date2);
		    }
		};
        
        // Keyed by the model index, so birth dates sort by date even when sorting happens through
        // the view. The strings are the formatted dates written by buildRow.
        sorter.setComparator(birthDateCol.getModelIndex(), dateComparator);
		
		// Runs after the sorter is installed, so the filled rows are sorted through it.
		populateTable();
		
		// bring top row in view
		positionClientScroll( 0 );
 		
 		// tool tips follow the mouse
		clientTable.addMouseMotionListener( new MouseMotionAdapter() {
 			public void mouseMoved( MouseEvent evt ) {
 				setToolTipText( evt );
 			}
 		}
 	);
		
 		// this sets even and odd rows to different colors.
	    clientTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
	        
            private static final long serialVersionUID = 1L;

	    	public Component getTableCellRendererComponent(JTable table,
	                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	                
	            Component c = super.getTableCellRendererComponent(
	                    table, value, isSelected, hasFocus, row, column);

	            // A focused cell is coloured like a selected one.
	            if (!isSelected && !hasFocus) {
	                c.setBackground(row % 2 == 0 ? Color.white : new Color(240,240,240));
	                c.setForeground(table.getForeground());
	            } else {
	            	
	                c.setForeground(table.getSelectionForeground());
	                c.setBackground(table.getSelectionBackground());
	            }
	            
	            return c;
	        }

	    });
	    

	    return clientTable;
	    
	} // end CreateClientListTable
	
	
	
	// method to populate the table with client list
	
	public void populateTable()   {

		Log.logDebug("ClientListTable.populateTable - row count=" + clientList.getRowCount());

		ClientListTableModel TM = (ClientListTableModel)clientTable.getModel();

		// This replaces the model data with empty rows of this size before they are filled.
		TM.setRowCount(clientList.getRowCount()); // set the row count
		
	    for (int row=0; row<clientList.getRowCount();row++) {
	    	
	    	// Expects the list cursor to be before its first row, as it is after fetch or rewind;
	    	// each call moves it forward by one.
	    	int clientID = clientList.getNext(); // get the next client in the list
	    	
	    	Client client = new Client(clientID);
	    	
	    	buildRow(row, client);
	    }
	    
	    clientTable.updateUI(); // refresh the table

	} // end populateTable

	
	// shows the tool tip of the client under the mouse
	private void setToolTipText ( MouseEvent evt ) {
		// A null tip clears the tooltip.
		String tip = null;
		Point p = evt.getPoint();
		int rowIndex = clientTable.rowAtPoint( p );
		
		ClientListTableModel tableModel = (ClientListTableModel)clientTable.getModel();
		
		if ( rowIndex >= 0 ) { 
			int modelRow = clientTable.convertRowIndexToModel(rowIndex);
			// Rows without an ID cell get no tooltip.
			if ( tableModel.getValueAt(modelRow, idCol.getModelIndex()) != null ) {
				int id = Integer.parseInt(tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString());
				Client client = new Client(id);
				tip = client.getToolTip();
			}
		// This runs only when the pointer is over a row, so the previous tip stays when the
		// pointer is below the last row.
		clientTable.setToolTipText( tip );		
		}
	}

	// updateClientScroll
	// sorts by name and selects the first name not before the given text

	public void updateClientScroll( String name ) {
		
		Log.logDebug("ClientListTable.updateClientScroll name="+name.trim());
		
		int row=0;
	    boolean match = false;
	    
	    // sort by names
	    
		DefaultRowSorter<String,String> sorter = (DefaultRowSorter) clientTable.getRowSorter();
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add( new RowSorter.SortKey(nameCol.getModelIndex(), SortOrder.ASCENDING) );
		sorter.setSortKeys(sortKeys);
		sorter.sort();
	    
	    // scroll to the name
		
	    ClientListTableModel tm =(ClientListTableModel)clientTable.getModel();
	    
		ListSelectionModel selectionModel = clientTable.getSelectionModel();
		  
		int visibleRow = 0;
	    
	    while (row < tm.getRowCount() & !match) {    	
	       visibleRow = row;
	       
	       // The name comes from the JLabel text stored in the model.
	       String compareName = ((JLabel)tm.getValueAt(clientTable.convertRowIndexToModel(row), nameCol.getModelIndex())).getText();  // get name in row
	       
	       // compare name with found names - but only use the smallest of lengths 
	       // for comparison as the name may be shorter then the compare string entered.
	       int compareLength = 0;
	       
	       // The typed text is cut to the row name's length, e.g. row "Tom" with search "Tommy"
	       // compares 3 characters, "Tom" against "Tommy", which is negative, so the row is
	       // skipped.
	       if (compareName.length() >= name.trim().length()) {
	    	   compareLength = name.trim().length();
	       }
	       else {
	    	   compareLength = compareName.length();
	       } // to handle case of comparename=Tom and searching for Tommy
	       		   

	       // Selects the first row whose leading characters sort at or after the typed text,
	       // ignoring case. E.g. with "smi", row "Adams" gives "Ada" < "smi" and is skipped, while
	       // "Smith" gives "Smi" == "smi" and is selected.
	       if ( compareName.substring(0,compareLength).compareToIgnoreCase( name.trim())>=0) {  
	          // Selection models index view rows, not model rows.
	          selectionModel.setSelectionInterval(visibleRow, visibleRow);
	          match = true;
	       }  else {
	          row++;
	       }
	    } // end while
		
	    // positionClientScroll takes a model row, so a match is converted. With no match, row
	    // equals the row count and is passed as is.
	    positionClientScroll( match ? clientTable.convertRowIndexToModel(row) : row );
	     
	}
	
	// update ClientScroll with ID
	// works through all table IDs; positionClientScroll expects a model row.
	
	public void updateClientScrollID( Integer IDint ) {
		
		Log.logDebug("ClientListTable.updateClientScrollID ID="+IDint);
		String ID = IDint.toString();
		
		int row = 0;
		boolean noMatch = true;
		ClientListTableModel tm =(ClientListTableModel)clientTable.getModel();

		int modelRow=0;
	    
	    // Walks the view rows and compares each ID as trimmed text.
	    while (row < tm.getRowCount() & noMatch) {    	
	       modelRow = clientTable.convertRowIndexToModel(row); //convert
	       String compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim(); // get id in row
	       
	       if ( compareID.equalsIgnoreCase( ID.trim() ) ) {  
		          // Selects the view row.
		          clientTable.getSelectionModel().setSelectionInterval(row, row);
		          noMatch = false;
		       }  else {
		          row++;
		       }
	    } // end while
	    
	    // With no match the table scrolls to the top. With a match, the model row is passed
	    // because positionClientScroll converts it back to the view.
	    if (noMatch) { // then the row doesn't exist
	    	row = 0;
	    } else { // we need to get the model row.
	    	row = modelRow;
	    }
	    
	    positionClientScroll( row );
	}
	
	/**
	 * Takes a model row, converts it to a view row and scrolls so that this row is at the top of
	 * the visible rectangle, keeping its size. E.g. a row height of 25 and view row 4 give y =
	 * 100.
	 */
	private void positionClientScroll( int row ) {
		
		// we take in a model row 
		Log.logDebug("ClientListTable.positionClientScroll row="+row);
		
		int rowHeight = clientTable.getRowHeight();
	    Rectangle viewPosition = new Rectangle( clientTable.getVisibleRect() );
	    int viewRow;
		
	    if ( row < clientTable.getRowCount() ) {
			viewRow = clientTable.convertRowIndexToView(row); //convert
	    	viewPosition.y = viewRow * rowHeight;
	    }
	    else {
	        // Rows at or past the count are not converted and scale directly by the row height.
	        viewPosition.y = row * rowHeight;
	    }
		
	    clientTable.scrollRectToVisible( viewPosition );
	    
		clientTable.updateUI();
	} 
	
	
	// getClientNumber - get details of client with current focus in table
	public String getClientNumber( ) {
		
		Log.logDebug("ClientListTable.getClientNumber" );
		
		String id = "0";
		
		ListSelectionModel lsm = clientTable.getSelectionModel();
		ClientListTableModel tableModel = (ClientListTableModel)clientTable.getModel();
		
		if (!lsm.isSelectionEmpty()) {
		
			int selectedRow = lsm.getMinSelectionIndex();
			int modelRow = clientTable.convertRowIndexToModel(selectedRow);
			
			id = tableModel.getValueAt( modelRow , idCol.getModelIndex() ).toString();
			
		}
		
		Log.logDebug("ClientListTable.getClientNumber returning " + id );
		return( id );
		
	}
	
	// insert data
	public void insert(Client client) {
		
		Log.logDebug( "ClientListTable.insert" ); 

		// add a new empty row
		ClientListTableModel TM = (ClientListTableModel)clientTable.getModel();
		// The new row is always the last model row; the sorter may show it elsewhere, which
		// positionClientScroll handles by converting it.
		int row = TM.addRow();
		
		// load data into this new row
		buildRow(row, client);
		// A full data-changed event lets the sorter pick up the new row count.
		TM.fireTableDataChanged();

		// scroll so that the new entry is displayed
		positionClientScroll( row );
		clientTable.updateUI();
		
	}
	
	// delete row
	public void delete(Client client) {
		
		Log.logDebug( "ClientListTable.delete" ); 

		// delete this row
		ClientListTableModel TM = (ClientListTableModel)clientTable.getModel();
		// Removes the model row whose column 0 holds this client number.
		TM.deleteRow( client.getClientNumber() );
		TM.fireTableDataChanged();
		
		clientTable.updateUI( );
		
	}
	
	
	public void update(Client client) {
		
		Log.logDebug( "ClientListTable.update" ); 

		// Finds the model row by ID, then rebuilds it in place.
		int row = getClientRow( client.getClientNumber() ); // get the row number
		
		buildRow( row, client ); // update the row
		clientTable.updateUI( );

	}
	
	/**
	 * Writes all five cells of one model row; each setValueAt fires a cell-update event.
	 */
	private void buildRow( int row, Client client) {

		// get a handle on the table
		ClientListTableModel TM = (ClientListTableModel)clientTable.getModel();

		// add values to cells of this row
		TM.setValueAt(client.getClientNumber(), row, idCol.getModelIndex());
		
		String nameText = "";
		
		// E.g. surname "Smith" and first name "John" give "Smith, John".
		if ( nameOrder.equalsIgnoreCase("surname") ) {
			nameText = client.getSurname() + ", " + client.getFirstName();
		}
		else {
			nameText = client.getName();
		}
		
		// name label, with a camera icon when the client has a photo
		JLabel label = new JLabel( nameText );
			if (client.getPhoto() != null) {
	    		// The icon is loaded from the classpath resource /images/Camera.gif.
	    		label.setIcon(new ImageIcon(getClass().getResource("/images/Camera.gif")));
			}

    	label.setHorizontalTextPosition(SwingConstants.LEFT);
	    label.setHorizontalAlignment(SwingConstants.LEFT);
	    label.setVerticalTextPosition(SwingConstants.CENTER);
		
	    label.setForeground(Color.BLACK);
	    
	    // The label background follows the model row parity, unlike the view-based stripes of the
	    // default renderer.
	    if ( row%2 == 0 ) {
    		label.setBackground(Color.white);
    	} else {
    		label.setBackground( new Color(240, 240, 240 ) );
    	}
    	
	    TM.setValueAt(label, row, nameCol.getModelIndex());
		
		TM.setValueAt(client.getAddress(), row, addressCol.getModelIndex());

		String homePhone = client.getHomePhone();
		String workPhone = client.getWorkPhone();
		String mobilePhone = client.getMobilePhone();
		// Only non-empty numbers are joined and tagged, e.g. home "123" and mobile "456" give
		// "123(h), 456(m)".
		String phones = "";
		String comma = "";
		
		if (!homePhone.isEmpty()) {
			phones = phones + homePhone + "(h)";
			comma = ", ";
		}
		
		if (!workPhone.isEmpty()) {
			phones = phones + comma + workPhone + "(w)";
			comma = ", ";
		}
		
		if (!mobilePhone.isEmpty()) {
			phones = phones + comma + mobilePhone + "(m)";
			comma = ", ";
		}
		TM.setValueAt(phones, row, phoneCol.getModelIndex());

		TM.setValueAt(client.getFormattedDOB(), row, birthDateCol.getModelIndex());

	}
	
	// get the row number of a given client in the clientlist
	private int getClientRow( int ID ) {

		ClientListTableModel TM = (ClientListTableModel)clientTable.getModel();
		int selectedRow = -1;

		for (int row=0; row<TM.getRowCount();row++) {

			String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
			
			int TableID = Integer.parseInt(TableIDString);

			if (TableID == ID) {
				selectedRow=row; //row counting starts at 0
				break;
			}
		
	    } //end for

		if (selectedRow == -1)
			Log.logDebug( "ClientListTable.getClientRow-ClientId not found in ClientList");
	
		return selectedRow;

	} // end getClientRow
	
	
	// ClientListTableModel
	private class ClientListTableModel extends AbstractTableModel {
		
	    private static final long serialVersionUID = 1L;
		
		/**
		 * The index order matches the column handles taken in createClientListTable.
		 */
		final String[] columnNames = { "ID", "Name", "Address", "Phone", "Date of Birth"};
		/**
		 * Starts with zero rows until setRowCount or addRow is called.
		 */
		Object[][] rowData = new Object[0][columnNames.length]; //create empty data array.
		
		
		public String getColumnName(int col) {
			return columnNames[col];
		}
		
	    public boolean isCellEditable(int row, int column) {
	    	return false; // turn off cell editing
	    }
	    
		public int getColumnCount() {
			return columnNames.length;
		}
		
		public int getRowCount() {
			return rowData.length;
		}
		
		/**
		 * Negative counts are ignored; any other count discards the existing rows.
		 */
		private void setRowCount( int newRowCount ) {
			if ( newRowCount > -1 ) {
				rowData = new Object[newRowCount][columnNames.length]  ;
			}
		}
		/**
		 * Copies the existing row references into an array one longer, e.g. 3 rows become 4 and
		 * the method returns index 3.
		 */
		private int addRow() {
			Object[][] newData = new Object[rowData.length+1][columnNames.length]  ;
			System.arraycopy( rowData, 0, newData, 0, rowData.length );
			rowData = newData;
			return newData.length-1; //return the last row added
		}
		
		/**
		 * Builds an array one row shorter and copies every row whose column 0 ID differs, so
		 * exactly one row should hold clientID.
		 */
		private void deleteRow( int clientID ) {
			
			// copy current array of data but without the row
			Object[][] oldData = rowData;
			
			Object[][] newData = new Object[rowData.length-1][columnNames.length]  ;

			int newRowCount = 0;
			
			for (int oldRowCount=0; oldRowCount<oldData.length;oldRowCount++) {
		
					if ( Integer.parseInt( rowData[oldRowCount][0].toString() ) != clientID) {
						System.arraycopy( oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length );
						newRowCount++;
					}
			}
			
			rowData = newData;
			
		}
		
		/**
		 * With zero rows this returns placeholder text instead of indexing the array.
		 */
		public Object getValueAt(int row, int col) {
			if (getRowCount()==0){
				return "empty table"; }
			return rowData[row][col];
		}
		
		public void setValueAt(Object value, int row, int col) {
			
			// The value is stored before the notification, so it stays even when the
			// IndexOutOfBoundsException from the event is swallowed.
			rowData[row][col] = value;
			
			try {
				fireTableCellUpdated(row, col); 
			} catch (IndexOutOfBoundsException ex) {
				// ignored
			}
		}
		
	} // end ClientListTableModel


	
} // end ClientListTable class
