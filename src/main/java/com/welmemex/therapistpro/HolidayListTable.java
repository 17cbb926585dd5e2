/*
 * Shows a HolidayList in a read-only, sortable JTable and maps the selected row back to an
 * appointment ID. Construction installs a six-column model, hides the ID and Time columns from the
 * view while keeping them in the model, sets renderers and a row sorter, then fills each row by
 * loading the listed Appointment. Cells other than ID hold HTML-wrapped JLabels, so sorting and
 * text search strip tags before comparing. The table and its ID, description and date columns are
 * static, so they are shared by every instance and the latest construction wins. Selection and
 * scrolling methods convert between view and model rows through the sorter.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultRowSorter;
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

public class HolidayListTable {
	// Private Variables
	private static TableColumn idCol;
	private static TableColumn descriptionCol;
	private static TableColumn dateCol;
	private TableColumn timeCol;
	private TableColumn practitionerCol;
	private TableColumn recurringCol;
	private static JTable holidayTable;

	private final HolidayList holidayList;
	/**
	 * Replaced by the table's own font during createHolidayListTable, so labels built afterwards
	 * match the table.
	 */
	public static Font textFont = new Font("Arial", Font.PLAIN, 12);

	public Color ourGrey = new Color(219, 219, 219);
	private String columnNames[];
	private ListSelectionModel listSelectionModel;
	private ListSelectionModel colListSelectionModel;
	private final Color evenColor = new Color(220, 220, 220);

	// Constructor for the object
	public HolidayListTable(JTable table) {
		// Create a Holiday List
		Log.logDebug("HolidayListTable.constructor");
		// holidayTable must be set before createHolidayListTable, which configures that same table
		// and returns it.
		holidayTable = table;
		holidayList = new HolidayList();
		holidayTable = createHolidayListTable();
	}

	public HolidayListTable(JTable table, HolidayList list) {
		Log.logDebug("HolidayListTable.constructor");
		holidayTable = table;
		holidayList = list;
		holidayTable = createHolidayListTable();
	}

	// ' Table Methods

	private JTable createHolidayListTable() {
		Log.logDebug("HolidayListTable.createHolidayListTable");
		textFont = holidayTable.getFont();
		// The model must be installed before the column lookups, because the columns come from it.
		holidayTable.setModel(new HolidayListTableModel());
		holidayTable.getTableHeader().setDefaultRenderer(
				new TableCellHeaderRenderer());

		holidayTable
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		// Collect Column Definitions
		int i = 0;

		// Indices follow the model's column order: ID 0, Date 1, Time 2, Practitioner 3,
		// Description 4, R 5.
		idCol = holidayTable.getColumnModel().getColumn(i++);
		dateCol = holidayTable.getColumnModel().getColumn(i++);
		timeCol = holidayTable.getColumnModel().getColumn(i++);
		practitionerCol = holidayTable.getColumnModel().getColumn(i++);
		descriptionCol = holidayTable.getColumnModel().getColumn(i++);
		recurringCol = holidayTable.getColumnModel().getColumn(i++);

		// remove unwanted columns
		holidayTable.removeColumn(idCol);
		// Removing a column only hides it from the view; buildRow and the ID lookups still reach
		// it through getModelIndex.
		holidayTable.removeColumn(timeCol);

		dateCol.setPreferredWidth(80);
		practitionerCol.setPreferredWidth(100);
		recurringCol.setPreferredWidth(15);
		descriptionCol.setPreferredWidth(75);
		descriptionCol.setMinWidth(75);

		// Rows are filled before the selection models are set up, so a lead index of 0 can point
		// at real data.
		populateTable();

		listSelectionModel = holidayTable.getSelectionModel();
		colListSelectionModel = holidayTable.getColumnModel()
				.getSelectionModel();
		listSelectionModel.setLeadSelectionIndex(0);
		colListSelectionModel.setLeadSelectionIndex(2);

		listSelectionModel
				.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		colListSelectionModel
				.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		descriptionCol.setCellRenderer(new LabelRenderer());
		dateCol.setCellRenderer(new LabelRenderer());
		timeCol.setCellRenderer(new LabelRenderer());
		practitionerCol.setCellRenderer(new LabelRenderer());
		recurringCol.setCellRenderer(new LabelRenderer());

		// The sorter is built over the model, so it sees all six columns, including the hidden
		// ones.
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				holidayTable.getModel());
		holidayTable.setRowSorter(sorter);
		for (int j = 0; j < holidayTable.getColumnModel().getColumnCount(); j++)
			sorter.setSortable(j, true);

		// Date cells hold JLabels whose text is HTML, so tags are stripped and the remaining text
		// is parsed as a date. Comparing the raw strings would order the dates as text.
		Comparator<JLabel> dateComparator = new Comparator<JLabel>() {
			@Override
			public int compare(JLabel s1, JLabel s2) {
				Date date1 = DateFunctions.stringToDate(s1.getText().replaceAll("<[^>]*>", ""));
				Date date2 = DateFunctions.stringToDate(s2.getText().replaceAll("<[^>]*>", ""));
				return date1.compareTo(date2);
			}
		};

		sorter.setComparator(dateCol.getModelIndex(), dateComparator);

		holidayTable.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent evt) {
			}
		});

		// alternate row shading, selection colours for selected cells
		holidayTable.setDefaultRenderer(Object.class,
				new DefaultTableCellRenderer() {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						Component c = super.getTableCellRendererComponent(
								table, value, isSelected, hasFocus, row,
								column);
						// Rows that are neither selected nor focused alternate white (even view
						// rows) and light grey; selected or focused cells take the table's
						// selection colours.
						if (!isSelected && !hasFocus) {
							c.setBackground(row % 2 == 0 ? Color.white
									: new Color(240, 240, 240));
							c.setForeground(table.getForeground());
						} else {
							c.setForeground(table.getSelectionForeground());
							c.setBackground(table.getSelectionBackground());
						}
						return c;
					}
				});
		return holidayTable;
	}

	public void populateTable() {
		Log.logDebug("HolidayListTable.populateTable - row count="
				+ holidayList.getRowCount());
		HolidayListTableModel TM = (HolidayListTableModel) holidayTable
				.getModel();
		// setRowCount replaces every row with a blank one, so a second call drops the old contents
		// before refilling.
		TM.setRowCount(holidayList.getRowCount());

		// IDs are read through the list's cursor, so it is rewound first for a second call.
		holidayList.rewind();
		for (int row = 0; row < holidayList.getRowCount(); row++) {
			int ID = holidayList.getNext();
			// An ID of 0 or less leaves that row's cells null.
			if (ID > 0) {
				Appointment holiday = new Appointment(ID);
				buildRow(row, holiday);
			}
		}
		// A single data-changed event is fired after all cells are set.
		TM.fireTableDataChanged();

		holidayTable.updateUI();
	}

	// ' provides the appointment ID given the row selection
	public int getAppointmentID() {
		Log.debug("HolidayListTable.getAppointmentID");
		int id = 0;
		ListSelectionModel lsm = holidayTable.getSelectionModel();
		HolidayListTableModel tableModel = (HolidayListTableModel) holidayTable
				.getModel();
		// With nothing selected, the first view row is selected and its ID returned. This differs
		// from getNumber, which returns null. An empty table gives 0.
		if (holidayTable.getRowCount() == 0) {
			return id;
		}
		if (lsm.isSelectionEmpty()) {
			lsm.setSelectionInterval(0, 0);
			lsm.setLeadSelectionIndex(0);
		}
		// The selection index is a view row; it is converted to a model row because the sorter may
		// have reordered rows.
		int selectedRow = lsm.getMinSelectionIndex();
		int modelRow = holidayTable.convertRowIndexToModel(selectedRow);
		id = Integer.parseInt(tableModel.getValueAt(modelRow,
				idCol.getModelIndex()).toString());
		return id;
	}

	// set the selected row based on a text string
	public void updateScroll(String description) {
		Log.logDebug("HolidayListTable.updateScroll description=" + description);
		int row = 0;
		boolean noMatch = true;

		@SuppressWarnings("rawtypes")
		DefaultRowSorter sorter = ((DefaultRowSorter) holidayTable
				.getRowSorter());
		// Forces an ascending sort on description, replacing any sort the user chose, so the
		// search below walks names in order.
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add(new RowSorter.SortKey(descriptionCol.getModelIndex(),
				SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.sort();

		HolidayListTableModel tm = (HolidayListTableModel) holidayTable
				.getModel();
		holidayTable.getSelectionModel();

		// Walks view rows in the sorted order and selects the first match.
		int modelRow = 0;
		while ((row < tm.getRowCount()) & noMatch) {
			modelRow = holidayTable.convertRowIndexToModel(row);
			String compareName = ((JLabel) tm.getValueAt(modelRow,
					descriptionCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
			// Selects the first row whose description sorts at or after the given text, ignoring
			// case. With rows "Easter" and "Xmas" and the text "f", "Xmas" is selected. With no
			// such row nothing is selected, and modelRow keeps the last row checked (0 for an
			// empty table).
			if (compareName.compareToIgnoreCase(description.trim()) >= 0) {
				holidayTable.getSelectionModel().setSelectionInterval(
						row, row);
				noMatch = false;
			} else
				row++;
		}
		// This passes a model index. positionScroll converts it to a view row.
		positionScroll(modelRow);
	}

	// ' set the selected row based on Holiday ID
	public void updateScrollID(Integer IDint) {
		Log.logDebug("HolidayListTable.updateScrollID ID=" + IDint);
		String ID = IDint.toString();

		int row = 0;
		boolean noMatch = true;

		HolidayListTableModel tm = (HolidayListTableModel) holidayTable
				.getModel();
		int modelRow = 0;

		// Compares the ID text exactly in the current view order, without re-sorting.
		while (row < tm.getRowCount() & noMatch) {
			modelRow = holidayTable.convertRowIndexToModel(row);
			String compareID = tm.getValueAt(modelRow,
					idCol.getModelIndex()).toString().trim();

			if (compareID.equalsIgnoreCase(ID.trim())) {
				holidayTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else
				row++;
		}
		// With no match, the scroll targets the last row examined.
		positionScroll(modelRow);
	}

	// ' position the scroll to the selected row
	private void positionScroll(int row) {
		// Shifts the visible rectangle to the row's pixel offset and asks the table to bring it
		// into view. Example: row height 16 and a model row shown at view row 2 give y = 32. An
		// index outside the row count is used as a row position without conversion.
		Log.logDebug("HolidayListTable.positionScroll row=" + row);

		int rowHeight = holidayTable.getRowHeight();

		Rectangle viewPosition = new Rectangle(holidayTable.getVisibleRect());

		if (row < holidayTable.getRowCount()) {
			int viewRow = holidayTable.convertRowIndexToView(row);
			viewPosition.y = viewRow * rowHeight;
		} else
			viewPosition.y = row * rowHeight;
		holidayTable.scrollRectToVisible(viewPosition);
		holidayTable.updateUI();
	}

	// ' provides the Holiday ID number from the selected row
	public String getNumber() {
		Log.logDebug("HolidayListTable.getNumber");
		String id = null;
		ListSelectionModel lsm = holidayTable.getSelectionModel();
		HolidayListTableModel tableModel = (HolidayListTableModel) holidayTable
				.getModel();
		// Returns null when nothing is selected; unlike getAppointmentID, it does not select a
		// row.
		if (!lsm.isSelectionEmpty()) {

			int selectedRow = lsm.getMinSelectionIndex();
			Log.logDebug("HolidayListTable.getNumber selectedRow=" + selectedRow);
			int modelRow = holidayTable.convertRowIndexToModel(selectedRow);
			id = tableModel.getValueAt(modelRow, idCol.getModelIndex())
					.toString();
		}

		Log.logDebug("HolidayListTable.getNumber ID=" + id);

		return id;
	}

	// ' Row manipulation
	// ' Method to delete a row from the table

	public void delete(Appointment holiday) {
		Log.logDebug("HolidayListTable.delete");
		HolidayListTableModel TM = (HolidayListTableModel) holidayTable
				.getModel();
		// The row is matched on column 0, the model's ID column.
		TM.deleteRow(holiday.getAppointmentID());
		TM.fireTableDataChanged();
		holidayTable.updateUI();
	}

	// ' buildRow

	private void buildRow(int row, Appointment holiday) {
        // Cells are written by model index, so the hidden ID and Time columns are filled as well.
        HolidayListTableModel TM = (HolidayListTableModel) holidayTable.getModel();

        TM.setValueAt(holiday.getAppointmentID(), row, idCol.getModelIndex());
        TM.setValueAt(textCell(holiday.getAppointmentNote()), row, descriptionCol.getModelIndex());
        TM.setValueAt(textCell(holiday.getAppointmentStartDateFormatted()), row, dateCol.getModelIndex());
        TM.setValueAt(textCell(holiday.getAppointmentStartTime()), row, timeCol.getModelIndex());
        // Practitioner numbers of 0 or less show "All"; any other number loads the Practitioner to
        // show its name.
        int practitionerID = holiday.getPractitionerNumber();
        if (practitionerID > 0) {
            Practitioner practitioner = new Practitioner(practitionerID);
            TM.setValueAt(textCell(practitioner.getName()), row, practitionerCol.getModelIndex());
        } else {
            TM.setValueAt(textCell("All"), row, practitionerCol.getModelIndex());
        }
        // Any recurrence other than None shows "Y"; otherwise the cell holds a single space.
        if (holiday.getAppointmentRecurrence().equals(com.welmemex.therapistpro.Appointment.RecurrenceType.None.toInt())) {
            TM.setValueAt(textCell(" "), row, recurringCol.getModelIndex());
        } else {
            TM.setValueAt(textCell("Y"), row, recurringCol.getModelIndex());
        }
	}

	/**
	 * Each cell becomes a JLabel with the text inside an HTML paragraph; the date comparator and
	 * updateScroll strip these tags before reading the text.
	 */
	private JLabel textCell(String text) {
		// ' This builds a html text cell for the table

		javax.swing.JLabel label = new javax.swing.JLabel();
		label.setFont(textFont);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		label.setIcon(null);
		label.setText("<html><p>" + text + "</p></html>");
		return label;
	}

	// ' function to get the row for a given holiday ID

	private int getRow(int ID) {
		// Scans model rows in order and returns the model index of the first row with the given
		// ID, or -1 if none matches.
		HolidayListTableModel TM = (HolidayListTableModel) holidayTable
				.getModel();

		int selectedRow = -1;

		for (int row = 0; row < TM.getRowCount(); row++) {
			// ' Get the id for this row
			String TableIDString = TM.getValueAt(row,
					idCol.getModelIndex()).toString();
			int TableID = Integer.parseInt(TableIDString);

			if (TableID == ID) {
				selectedRow = row;
				break; // ' Early exit from loop
			}
		}
		if (selectedRow == -1)
			Log.logDebug("HolidayListTable.getRow-Id not found in HolidayList");

		return selectedRow;
	}

	// ' TableModel defines the column headings and holds an
	// ' object array for the table contents

	private class HolidayListTableModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

        // set up column names
        final String[] columnNames = { "ID", "Date", "Time", "Practitioner", "Description", "R" };

        // set up default data
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        // this stops the cells from being editable
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rowData.length;
        }

        /**
         * Negative counts are ignored; otherwise all rows are replaced with blank ones.
         */
        private void setRowCount(int newRowCount) {
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }

        /**
         * Example: a 3-row table grows to 4 and returns 3. Existing rows are copied into the new
         * array by reference.
         */
        private int addRow() {
        // ' Adds a blank row to the array, returns the number for new row

            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }

        /**
         * Copies every row whose column 0 ID differs, keeping their order; the new array is always
         * exactly one row shorter than the old one.
         */
        private void deleteRow(int appointmentID) {
            Object[][] oldData = rowData;
            // one row fewer than before
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];
            int newRowCount = 0;
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {

                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != appointmentID) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
            }

            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Returns a placeholder string instead of a cell when the model has no rows.
            if (getRowCount() == 0) {
                return "empty table";
            } else {
                return rowData[row][col];
            }
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // ' Sets a cell value
            rowData[row][col] = value;
            // The value is already stored, so any IndexOutOfBoundsException raised while notifying
            // listeners is ignored.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }
}
