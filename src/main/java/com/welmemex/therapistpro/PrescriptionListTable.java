/*
 * Shows a list of prescriptions in a Swing JTable with a hidden ID column and visible date,
 * practitioner and dispensed columns, backed by a private array-based table model. The constructor
 * installs the model, the columns, a row sorter with label-aware comparators and the renderers,
 * then fills rows from the PrescriptionList and pads the table to 25 rows. Text cells are JLabels
 * wrapping their text in HTML. Callers keep the table in step through insert, update and delete,
 * read the selected ID with getPrescriptionNumber, and move the selection with updateScroll or
 * updateScrollID, which search in view order and scroll by model row.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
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

public class PrescriptionListTable {
	/**
	 * Column references are kept after the ID column leaves the view, so getModelIndex still
	 * reaches the hidden ID cells for reads, writes and searches.
	 */
	private TableColumn idCol;
	private TableColumn practitionerCol;
	private TableColumn dateCol;
	private TableColumn dispensedCol;

	private JTable prescriptionTable;
	private final PrescriptionList prescriptionList;

	/**
	 * Shared by every instance and replaced with the table's own font each time a
	 * PrescriptionListTable is constructed, so the Arial value only holds until the first one
	 * exists.
	 */
	public static Font textFont = new Font("Arial", Font.PLAIN, 12);

	public PrescriptionListTable(JTable aT,PrescriptionList list) {
		Log.logDebug("PrescriptionListTable.constructor");
		prescriptionTable = aT;
		prescriptionList = list;
		// createTable works on the field set just above and returns that same table.
		prescriptionTable = createTable();
		textFont = prescriptionTable.getFont();
	}

	private JTable createTable() {
		Log.logDebug("PrescriptionListTable.createPrescriptionListTable");

		prescriptionTable.setModel(new PrescriptionListTableModel());
		prescriptionTable.setRowHeight(18);
		prescriptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Columns are taken by position before any removal, so this order must match columnNames
		// in the model: ID, Date, Practitioner, Dispensed.
		int i = 0;
		idCol = prescriptionTable.getColumnModel().getColumn(i++);
		dateCol = prescriptionTable.getColumnModel().getColumn(i++);
		practitionerCol = prescriptionTable.getColumnModel().getColumn(i++);
		dispensedCol = prescriptionTable.getColumnModel().getColumn(i++);

		// Removal only hides the ID from view; the model keeps it at index 0, where deleteRow also
		// reads it.
		prescriptionTable.removeColumn(idCol);

		dateCol.setPreferredWidth(80);
		practitionerCol.setPreferredWidth(120);

		dateCol.setCellRenderer(new LabelRenderer());
		practitionerCol.setCellRenderer(new LabelRenderer());
		dispensedCol.setCellRenderer(new LabelRenderer());

		// Sort
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(prescriptionTable.getModel());
		prescriptionTable.setRowSorter(sorter);

		// enable sorting on every column
		for (int j = 0; j < prescriptionTable.getColumnModel().getColumnCount(); j++)
		{
			sorter.setSortable(j, true);
		}

		// and make compareable
		@SuppressWarnings("rawtypes")
		Comparator<String> nameComparator = new Comparator() {
			public int compare(Object l1, Object l2) {
				String s1 = ((JLabel) l1).getText();
				String s2 = ((JLabel) l2).getText();
				return s1.compareTo(s2);
			}
		};

		@SuppressWarnings("rawtypes")
		Comparator<String> dateComparator = new Comparator() {
			public int compare(Object l1, Object l2) {
				// Cells hold textCell's labels, so the date is read from the label without its HTML.
				String s1 = ((JLabel) l1).getText().replaceAll("<[^>]*>", "");
				String s2 = ((JLabel) l2).getText().replaceAll("<[^>]*>", "");
				Date date1 = DateFunctions.stringToDate(s1);
				Date date2 = DateFunctions.stringToDate(s2);

				return date1.compareTo(date2);
			}
		};

		// Comparators are registered by model index, which the sorter uses whichever columns are
		// visible.
		sorter.setComparator(dateCol.getModelIndex(), dateComparator);
		sorter.setComparator(practitionerCol.getModelIndex(), nameComparator);

		// Filling happens after the sorter is attached, so each cell update also reaches the
		// sorter; positionScroll(0) then brings model row 0 into view.
		populateTable();

		positionScroll(0);


		// add shading to alternative rows
		prescriptionTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row, column);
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

		return prescriptionTable;
	}

	public void populateTable() {
		// populates the table with the prescription details
		Log.logDebug("PrescriptionListTable.populateTable - row count=" + prescriptionList.getRowCount());
		// setRowCount replaces the row array outright, dropping earlier rows, and fires no event
		// of its own.
		PrescriptionListTableModel TM = (PrescriptionListTableModel) prescriptionTable.getModel();
		TM.setRowCount(prescriptionList.getRowCount());

		// Populate Known Prescriptions
		for (int row = 0; row < prescriptionList.getRowCount(); row++) {
			int prescriptionID = prescriptionList.getNext();
			Prescription prescription = new Prescription(prescriptionID);
			buildRow(row,prescription);
		}

		// Pad with empty rows up to 25
		for (int i = prescriptionList.getRowCount(); i < 25; i++) {
			TM.addRow();
			TM.setValueAt(0, i, idCol.getModelIndex());
			TM.setValueAt(textCell("",i), i, dateCol.getModelIndex());
			TM.setValueAt(textCell("",i), i, practitionerCol.getModelIndex());
			TM.setValueAt(textCell("",i), i, dispensedCol.getModelIndex());
		}
	}

	public void updateScroll(String name) {
		Log.logDebug("PrescriptionListTable.updateScroll name=" + name);
		// finds where to scroll to highlight the row

		int row = 0;
		boolean noMatch = true;

		// sort by practitioner and find the first row matching the name
		@SuppressWarnings("unchecked")
		DefaultRowSorter<PrescriptionListTableModel,Integer> sorter = (DefaultRowSorter<PrescriptionListTableModel,Integer>)prescriptionTable.getRowSorter();
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add(new RowSorter.SortKey(practitionerCol.getModelIndex(), SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.sort();

		PrescriptionListTableModel tm = (PrescriptionListTableModel) prescriptionTable.getModel();

		@SuppressWarnings("unused")
		ListSelectionModel lsm = prescriptionTable.getSelectionModel();

		int modelRow = 0;
		// Rows are walked in view order and mapped to model rows to read cells, so selection uses
		// the view index while scrolling uses the model index.
		while (row < tm.getRowCount() & noMatch) {
			modelRow = prescriptionTable.convertRowIndexToModel(row);
			// Blank padding rows compare below any non-empty name and are passed over; an empty
			// name matches the first row. With Adams, Brown and Clark and the name "br", Adams
			// compares below and Brown is selected.
			String compareSurname = ((JLabel) tm.getValueAt(modelRow, practitionerCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
			// This stops at the first row, in the sorted order, whose practitioner text sorts at or
			// after the name, ignoring case. If none does, nothing is selected.
			if (compareSurname.compareToIgnoreCase(name.trim()) >= 0) {
				prescriptionTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else {
				row++;
			}
		}

		// With no match the loop has run to the end, so modelRow is the last view row's model
		// index and the view scrolls there with the selection unchanged.
		positionScroll(modelRow);

	}

	public void updateScrollID(Integer IDint) {
		Log.logDebug("PrescriptionListTable.updateScrollID ID=" + IDint);
		// finds where to scroll to highlight the row

		String ID = IDint.toString();

		int row = 0;
		int modelRow = 0;
		boolean noMatch = true;

		PrescriptionListTableModel tm = (PrescriptionListTableModel) prescriptionTable.getModel();

		// The search follows the current sort order and stops at the first equal ID; padding rows
		// hold 0, so an ID of 0 selects the first blank row in view.
		while (row < tm.getRowCount() & noMatch) {
			modelRow = prescriptionTable.convertRowIndexToModel(row);
			String compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
			if (compareID.equalsIgnoreCase(ID.trim())) {
				prescriptionTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else {
				row++;
			}
		}

		positionScroll(modelRow);

	}
	
	/**
	 * Takes a model row index. Copying the visible rectangle keeps its size, so only y moves and
	 * scrollRectToVisible tries to bring that row to the top; with row height 18 and view row 10,
	 * y is 180.
	 */
	private void positionScroll(int row ) {
		Log.logDebug("PrescriptionListTable.positionScroll row=" + row);
		// positions the highlighted row
		int rowHeight = prescriptionTable.getRowHeight();
		Rectangle viewPosition = new Rectangle(prescriptionTable.getVisibleRect());

		// The sorter only converts existing model rows, so an index past the end skips conversion
		// and uses the raw index, scrolling toward the bottom.
		if (row < prescriptionTable.getRowCount()) {
			int viewRow =  prescriptionTable.convertRowIndexToView(row);
			viewPosition.y = viewRow*rowHeight;
		} else {
			viewPosition.y = row*rowHeight;
		}

		
		prescriptionTable.scrollRectToVisible(viewPosition);
		prescriptionTable.updateUI();
	}

	/**
	 * gets the highlighted prescription number
	 * 
	 * @return the selected prescription number, or 0 if nothing is selected
	 */
	public Integer getPrescriptionNumber() {
		Log.logDebug("PrescriptionListTable.getPrescriptionNumber");
		int id = 0;
		ListSelectionModel lsm = prescriptionTable.getSelectionModel();
		PrescriptionListTableModel tableModel = (PrescriptionListTableModel) prescriptionTable.getModel();

		if (!lsm.isSelectionEmpty()) {
			// convert the highlighted row to a model rather than view number
			int selectedRow = lsm.getMinSelectionIndex();
			int modelRow = prescriptionTable.convertRowIndexToModel(selectedRow);
			// The ID is parsed from the cell text; a selected blank padding row holds 0 and so
			// also gives 0.
			id = Integer.parseInt(tableModel.getValueAt(modelRow,idCol.getModelIndex()).toString());
		}

		return id;
	}

	public void insert(Prescription prescription) {
		Log.logDebug("PrescriptionListTable.insert");
		PrescriptionListTableModel TM = (PrescriptionListTableModel) prescriptionTable.getModel();
		// addRow grows the array by one, copies the old rows and returns the new last index. It
		// fires no row event, so the insert is announced once the row is built.
		int row = TM.addRow();
		// The new row lands after any blank padding rows in the model; its screen position depends
		// on the active sort.
		buildRow(row,prescription);
		// The whole-table event lets the sorter pick up the new row count before positionScroll
		// converts the row.
		TM.fireTableDataChanged();
		positionScroll(row);
		prescriptionTable.updateUI();
	}

	public void delete(Prescription prescription) {
		Log.logDebug("PrescriptionListTable.delete");
		PrescriptionListTableModel TM = (PrescriptionListTableModel) prescriptionTable.getModel();
		// deleteRow's new array is exactly one row shorter, so the number must appear in exactly
		// one row.
		TM.deleteRow(prescription.getPrescriptionNumber());
		TM.fireTableDataChanged();
		prescriptionTable.updateUI();
	}

	public void update(Prescription prescription) {
		Log.logDebug("PrescriptionListTable.update");
		// The prescription must already have a row, since getPrescriptionRow returns -1 otherwise.
		// Each setValueAt fires its own cell update, so no table-wide event follows.
		int row = getPrescriptionRow(prescription.getPrescriptionNumber());
		buildRow(row,prescription);
		prescriptionTable.updateUI();
	}

	private void buildRow(int row,Prescription prescription) {
		PrescriptionListTableModel TM = (PrescriptionListTableModel) prescriptionTable.getModel();
		// The ID is stored as given, not as a label; later lookups read it back with toString and
		// parse it.
		TM.setValueAt(prescription.getPrescriptionNumber(), row, idCol.getModelIndex());
		TM.setValueAt(textCell(prescription.getDatePrescribedFormatted(),row), row, dateCol.getModelIndex());
		TM.setValueAt(textCell(prescription.getPrescribedBy(),row), row, practitionerCol.getModelIndex());
		TM.setValueAt(textCell(prescription.getDispensed().toString(),row), row, dispensedCol.getModelIndex());
	}

	private JLabel textCell(String text, int row) {
		JLabel label = new JLabel();

		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		label.setIcon(null);

		// The date comparator and updateScroll strip these tags with a regex before reading the
		// text.
		label.setText("<html><p>" + text + "</p></html>");
		
		// add shading to alternative rows
		if (row % 2 == 0) {
			label.setBackground(Color.white);
		} else {
			label.setBackground(new Color(240,240,240));
		}

		return label;

	}

	private class PrescriptionListTableModel extends AbstractTableModel {
		// Table Model for the Prescription List Table
		final String[] columnNames = { "ID", "Date", "Practitioner", "Dispensed" };
		/**
		 * Starts with zero rows; setRowCount, addRow and deleteRow each replace the array rather
		 * than resize it, and none fires an event, so callers must announce changes.
		 */
		Object[][] rowData = new Object[0][columnNames.length];

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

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

		// allocate memory for a number of rows
		private void setRowCount(int newRowCount) {
			// Any non-negative count replaces all rows with empty ones, so earlier data is lost.
			if (newRowCount > -1)
				rowData = new Object[newRowCount][columnNames.length];
		}

		// add a row to the end of the table
		private int addRow() {
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			// Only the outer array is copied, so the row arrays themselves are shared with the new
			// array.
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return newData.length - 1;
		}

		// remove a row by  prescription ID
		private void deleteRow(int prescriptionNumber) {
			Object[][] oldData = rowData;
			Object[][] newData = new Object[rowData.length - 1][columnNames.length];

			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
				// Column 0 is the ID; each kept row moves into the next free slot, so relative
				// order is kept.
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != prescriptionNumber) {
					System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
			}
			rowData = newData;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// With no rows, any cell returns the placeholder text instead of indexing the empty
			// array.
			if (getRowCount() == 0) {
				return "empty table";
			}

			return rowData[row][col];
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			rowData[row][col] = value;

			try {
				// Rows added by setRowCount or addRow are not announced, so the row sorter may
				// reject an update for a row it does not yet know with IndexOutOfBoundsException;
				// the value is already stored, and the exception is swallowed here.
				fireTableCellUpdated(row, col);

			} catch (IndexOutOfBoundsException e) {
			}

		}
	}

	/**
	 * Linear search over model rows, returning the first index whose parsed ID equals ID, or -1
	 * after logging when none does; blank rows with ID 0 are searched too.
	 */
	private int getPrescriptionRow(int ID) {

		PrescriptionListTableModel TM = (PrescriptionListTableModel) prescriptionTable.getModel();
		int selectedRow = -1;
		for (int row = 0; row < TM.getRowCount(); row++) {
			String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
			int TableID = Integer.parseInt(TableIDString);

			if (TableID == ID) {
				selectedRow = row;
				break;
			}
		}

		if (selectedRow == -1) {
			Log.logDebug("PrescriptionListTable.getPractitionerRow..PractitionerId not found in PractitionerList");
			return selectedRow;
		}

		return selectedRow;
	}

	}
