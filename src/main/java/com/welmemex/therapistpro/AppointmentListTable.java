/*
 * Shows one day's appointments in a Swing JTable as a grid, with a row per time slot from Settings
 * and a column per practitioner who works that weekday, optionally narrowed to one practitioner
 * name or one modality. The constructor loads the day's appointments and holidays and installs the
 * inner table model, whose columns come from a practitioner query; populateTable then writes each
 * Appointment object into every slot row it covers. The cell renderer colours each cell as closed,
 * busy, holiday, booked, arrived or available. The mouse listener toggles a client's arrived flag
 * on right click and keeps column selections off the time column, while the public methods read
 * the current cell selection to check availability, report times and practitioner, and insert,
 * update or delete bookings. The table, the time column and the hidden 24-hour column are static
 * fields, so every instance shares them and the latest construction replaces them.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AppointmentListTable  {
    
    /**
     * View column 0 of the grid, showing the display time; it is static, set by each new instance
     * and read by the renderer, listeners and every method that has to skip the time column.
     */
    private static TableColumn  timeCol;
    /**
     * Model column 1, the 24-hour time of each slot; it is removed from the view but kept in the
     * model, and every time lookup reads it through getModelIndex.
     */
    private static TableColumn  time24hourCol;
    private TableColumn  practitionerCol;    
    /**
     * The JTable handed to the constructor, filled and returned by createAppointmentListTable;
     * being static, a later instance replaces it for all.
     */
    private static JTable appointmentTable;
    /**
     * The day's appointment IDs, walked once with getNext in populateTable.
     */
    private final AppointmentList appointmentList;
    /**
     * The day's holiday entries, also walked once with getNext in populateTable.
     */
    private final HolidayList holidayList;
    /**
     * The day shown, as "year-month-day" text split on "-" by the model; used in queries,
     * availability checks, the delete dialog and new Appointments.
     */
    private final String currentDate;
    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);
    public Color ourGrey = new Color(219,219,219);
    /**
     * Filled by the model constructor with "Time", "24hourTime", then practitioner names and " "
     * padding; the model's getColumnName and getColumnCount read it, so its length is the model's
     * column count.
     */
    private String[] columnNames;
    private final AppointmentTableMouseListener appointmentTableMouseListener = new AppointmentTableMouseListener();
    /**
     * Row and column selection models of the table; delete, the availability checks and the
     * getters read their min and max indices, which are view indices.
     */
    private ListSelectionModel listSelectionModel;    
    private ListSelectionModel colListSelectionModel;  
    /**
     * Renderer colours, one per cell state: closed practice, busy (practitioner not working),
     * holiday, booked and available; evenColor stripes the even rows of the time column.
     */
    private final Color closedColor = new Color(255,255,224);
    private final Color busyColor = new Color(173,216,230);
    private final Color holidayColor = new Color(250, 128, 114);
    private final Color bookedColor = new Color(255,228,196);
    private final Color availableColor = new Color(144,238,144);
    private final Color evenColor = new Color(220,220,220);
    
    /**
     * At least this many practitioner columns are built; when fewer practitioners match, columns
     * named " " fill the rest.
     */
    private final int minimumColumns = 4;
    /**
     * Filters from the caller: an empty value, "All Practitioners" or "All" adds no filter.
     */
    private final String practitionerFilter;
    private final String modalityFilter;

    /**
     * Order matters: the date and filters must be stored before createAppointmentListTable runs,
     * because the model constructor, an inner class, reads currentDate, practitionerFilter and
     * modalityFilter. forDate goes straight into the quoted appt_date filter of the appointment
     * query.
     */
    public AppointmentListTable(JTable table, String forDate, String practitioner, String modality) {
        super();
        Log.logDebug("AppointmentListTable.constructor date="+forDate+",practitioner="+practitioner+",modality="+modality);
        appointmentTable = table;
        currentDate = forDate;
        practitionerFilter = practitioner;
        modalityFilter = modality;
        appointmentList = new AppointmentList("appt_date='"+forDate+"'") ;
        holidayList = new HolidayList(forDate);
        appointmentTable = createAppointmentListTable();    
    }
    
    /**
     * Installs the model, hides the 24-hour column, fixes the column widths, fills the grid, then
     * sets up selection and mouse handling. The model must exist before timeCol and time24hourCol
     * are taken, and populateTable needs both of them.
     */
    private JTable createAppointmentListTable() {
        Log.logDebug("AppointmentListTable.createAppointmentListTable");
        appointmentTable.setModel(new AppointmentListTableModel());
        appointmentTable.getTableHeader().setDefaultRenderer(new TableCellHeaderRenderer());
        appointmentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int i = 0;
        int tableWidth = 0;
        timeCol = appointmentTable.getColumnModel().getColumn(i++);
        time24hourCol = appointmentTable.getColumnModel().getColumn(i++);
        // removeColumn drops the column from the column model only; its data stays in the model,
        // where all time lookups read it.
        appointmentTable.removeColumn(time24hourCol); // hide internal format time column
        timeCol.setPreferredWidth(75);
        timeCol.setMinWidth(75);
        timeCol.setMaxWidth(75);  
        tableWidth = timeCol.getPreferredWidth();
        // After the removal view column 0 is the time column, so the loop starts at 1 and gives
        // each practitioner or padding column a fixed 150 pixels. With 2 practitioners the model
        // has 6 columns and the view 5: the 75-wide time column and four 150-wide columns.
        for (i = 1; i < appointmentTable.getColumnCount(); i++) {
            practitionerCol = appointmentTable.getColumnModel().getColumn(i);
            practitionerCol.setPreferredWidth(150);
            practitionerCol.setMinWidth(150);
            practitionerCol.setMaxWidth(150);
            tableWidth += practitionerCol.getPreferredWidth();
        } 
        populateTable();
        listSelectionModel = appointmentTable.getSelectionModel();
        colListSelectionModel = appointmentTable.getColumnModel().getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        colListSelectionModel.setLeadSelectionIndex(2);
        // Replaces the single selection set above: rows and columns each allow one contiguous
        // range, so with cell selection on the user can select a rectangle of cells, which delete
        // and getSelectedEndTime read.
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        colListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The tooltip follows the pointer, showing the text of the appointment under it.
        appointmentTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                setToolTipText(evt);
            }
        });
        appointmentTable.addMouseListener(appointmentTableMouseListener);
        return appointmentTable;
    }
    
    /**
     * Fills the model in three passes: both time columns for every slot, then each appointment in
     * its practitioner's column, then holidays. Cells are only overwritten, never cleared, so a
     * holiday covering a booked slot replaces the booking in that cell.
     */
    public void populateTable() {
        Appointment appointment;
        Appointment holiday;
        Practitioner practitioner;
        Log.logDebug("AppointmentListTable.populateTable - appointment row count="+appointmentList.getRowCount());
        int id = 0;
        int row = 0;
        int col = 0;       
        int l;
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        Object [] times = Settings.getTimeSlots();
        Object [] times24 = Settings.get24hourTimeSlots();        
        for (int i = 0; i < times.length; i++) { 
            // timeCol's model index is 0 and time24hourCol's is 1; the hidden column is still
            // written because the model keeps it. times and times24 are read with the same index,
            // so slot i gets both forms of its time.
            TM.setValueAt(times[i], i, timeCol.getModelIndex());    
            TM.setValueAt(times24[i], i, time24hourCol.getModelIndex());  
            
        }
        // Each getNext yields the next appointment ID; the row count bounds the walk to one pass.
        for (l=0;l<appointmentList.getRowCount();l++) {
            id = appointmentList.getNext();
            appointment = new Appointment(id);
            practitioner  = new Practitioner(appointment.getPractitionerNumber());
            // findColumn, from AbstractTableModel, matches the practitioner's name against the
            // column names and gives -1 when there is no such column, for example when the
            // practitioner is filtered out or not working that weekday; such appointments are
            // skipped by the col check.
            col = TM.findColumn(practitioner.getName());
            // A start time after the last slot gives row -1, and buildRow then fills nothing.
            row = findRowForTime(times24,appointment.getAppointmentStartTime());
            Log.debug("AppointmentListTable.populateTable practitionerID="+
                    appointment.getPractitionerNumber()+",name="+practitioner.getName());
            if (col >= 0) {        
               buildRow(row,col,appointment);
            }
        } 
        for (l=0;l<holidayList.getRowCount();l++) {
            id = holidayList.getNext();
            holiday = new Appointment(id);
            // A practitioner number of 0 or less marks a holiday for every practitioner shown.
            if (holiday.getPractitionerNumber() > 0) { // not all practitioners
                practitioner  = new Practitioner(holiday.getPractitionerNumber());
                col = TM.findColumn(practitioner.getName());
                row = findRowForTime(times24,holiday.getAppointmentStartTime());
                Log.debug("AppointmentListTable.populateTable  with holidays for practitionerID="+holiday.getPractitionerNumber()+",name="+practitioner.getName());
                Log.debug("AppointmentListTable.populateTable row="+row+"practitioner column="+col);
                if (col >= 0) {        
                   buildRow(row,col,holiday);
                }
            } else {
                Log.debug("AppointmentListTable.populateTable  with holidays for All practitioners");
                // all practioners, create holiday for all practitioner columns
                row = findRowForTime(times24,holiday.getAppointmentStartTime());
                // Starting at model column 2 skips both time columns, and the blank-name check
                // skips padding columns.
                for (int i=2;i<TM.getColumnCount();i++) {
                    if (!TM.getColumnName(i).trim().isEmpty()) {
                        Log.debug("AppointmentListTable.populateTable row="+row+"practitioner column="+i+"("+TM.getColumnName(i)+")");
                        buildRow(row,i,holiday); 
                    }
                }
            }
        } 
        // set renderers
        for (int i = 0; i < appointmentTable.getColumnCount(); i++){
            // The model does not override getColumnClass, so AbstractTableModel reports Object for
            // every column and each pass installs a fresh renderer for Object; the last one
            // installed paints every cell.
            Class<?> colClass = appointmentTable.getColumnClass(i);
            appointmentTable.setDefaultRenderer(colClass, new AppointmentListTableCellRenderer());
        }
        // Cell selection makes the row and column selection models act together as one rectangle
        // of cells.
        appointmentTable.setCellSelectionEnabled(true);
        appointmentTable.updateUI();

    }
    
    /**
     * Gives the first slot that ends after the time: the slot the time falls in, or the first slot
     * for a time before it (an all-day holiday starts at midnight). A time after the last slot
     * gives -1.
     */
    private int findRowForTime(Object [] times24,String time) {
        int i;
        for (i = 0; i < times24.length; i++) {
            // With slots of 15 at 09:00 and 09:15, a time of 09:10 gives 540 + 15 = 555 > 550 at
            // row 0; a time of 09:15 fails at row 0 (555 > 555 is false) and matches row 1 (570 >
            // 555).
            if (minutes(times24[i].toString()) + Settings.getAppointmentLength() > minutes(time)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns "HH:MM" into minutes since midnight as hours * 60 + minutes: "09:30" gives 570.
     * Anything after a second colon is ignored, so "09:30:00" also gives 570; text with no colon
     * or with non-digits throws.
     */
    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
    
    /**
     * Sets the table's single tooltip to the text of the appointment under the pointer; model
     * column 0, the display time, is excluded by col > 0, and an empty cell sets "". The renderer
     * also sets the table tooltip while painting, so the text shown is whichever was set last.
     */
    private void setToolTipText(java.awt.event.MouseEvent evt) {                                        
        java.awt.Point p = evt.getPoint();
        int row = appointmentTable.convertRowIndexToModel(appointmentTable.rowAtPoint(p));
        int col = appointmentTable.convertColumnIndexToModel(appointmentTable.columnAtPoint(p));
        AppointmentListTableModel tableModel = (AppointmentListTableModel) appointmentTable.getModel();
        
        if ((row >= 0) && (col > 0)) {
            appointmentTable.setToolTipText(tableModel.getTextValueAt(row, col));
        }
    } 
    
    /**
     * Scrolls so the given model row sits at the top of the visible area where possible, keeping
     * the current x, width and height. A row past the end is used without conversion: with a row
     * height of 16, row 8 gives y = 128.
     */
    private void positionScroll(int row) {
        Log.logDebug("AppointmentListTable.positionScroll row="+row);
        int rowHeight = appointmentTable.getRowHeight();
        Rectangle viewPosition = new Rectangle(appointmentTable.getVisibleRect());
        if (row < appointmentTable.getRowCount()) {
            int viewRow = appointmentTable.convertRowIndexToView(row);
            viewPosition.y = viewRow*rowHeight;
        } else {
            viewPosition.y = row*rowHeight;
        }
        appointmentTable.scrollRectToVisible(viewPosition);
        appointmentTable.updateUI();
    }    
    
    /**
     * row and col are model indices, since buildRow writes the model directly; buildRow fills
     * every slot the appointment covers and positionScroll converts row to the view before
     * scrolling.
     */
    public void insert(Appointment appointment, int row, int col) {
        Log.logDebug("AppointmentListTable.insert");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        buildRow(row,col,appointment);
        positionScroll(row);
        appointmentTable.updateUI();
    }
    
    /**
     * Walks the selected cell rectangle in view coordinates, row by row, skipping the time column.
     * A cell counts as booked only when its shown text is non-blank, which getValueAt gives just
     * for type-0 appointments, so holidays and empty cells are passed over. Each booked cell asks
     * for confirmation, so a booking over three selected rows asks three times.
     */
    public void delete() {
        Log.logDebug("AppointmentListTable.delete");
        int row = listSelectionModel.getMinSelectionIndex();
        int rowFin= listSelectionModel.getMaxSelectionIndex();
        int col = colListSelectionModel.getMinSelectionIndex();
        int colFin = colListSelectionModel.getMaxSelectionIndex();
        
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        int patientID;
        int practitionerID;
        String appTime;        
        String practitionerName;
        for (; row <= rowFin; row++) {
            for (; col <= colFin; col++) {
                if (col != appointmentTable.convertColumnIndexToView(timeCol.getModelIndex())) {
                    // The slot time comes from the hidden 24-hour column of that model row, and
                    // the practitioner from the column name.
                    appTime = TM.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
                    practitionerName = TM.getColumnName(appointmentTable.convertColumnIndexToModel(col));
                    Practitioner practitioner = new Practitioner(practitionerName);
                    practitionerID = practitioner.getPractitionerNumber();
                    if (appointmentTable.getValueAt(row, col).toString().trim().equals("")) { // not booked
                    } else {
                        patientID = TM.getClientIDValueAt(appointmentTable.convertRowIndexToModel(row), appointmentTable.convertColumnIndexToModel(col));
                        Appointment appointment = new Appointment(currentDate, appTime, patientID, practitionerID);
                        Client currentPatient = new Client(patientID);
                        Object[] options = {"Delete","Cancel"};
                        // showOptionDialog returns the index of the chosen option, 0 for "Delete";
                        // closing the dialog returns CLOSED_OPTION (-1), which deletes nothing.
                        int n = JOptionPane.showOptionDialog(appointmentTable,
                            "Are you sure that you want to delete this  appointment for \n'" +currentPatient.getName()+ "' on "+currentDate+ " at "+appTime+"?\n\n "
                            + "Click 'Delete' to continue",
                            "Confirm Appointment Deletion" ,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE,
                            null,     //do not use a custom Icon
                            options,  //the titles of buttons
                            options[1]);//default button title
                        if (n == 0) {
                            // delete appointment                
                            appointment.delete();
                        }
                    }
                }
            }
            // The inner loop leaves col past colFin, so it is reset to the first selected column
            // before the next row; without this only the first row would be checked.
            col = colListSelectionModel.getMinSelectionIndex();
        }
        appointmentTable.clearSelection();
        appointmentTable.updateUI();
    }	
    
    public void update(Appointment appointment, int row, int col) {
        Log.logDebug("AppointmentListTable.update");
        buildRow(row,col,appointment);
        appointmentTable.updateUI();
    }    
    
    /**
     * Checks the top-left cell of the selection, the smallest selected row and column.
     */
    public boolean timeIsAvailable() {
        Log.debug("AppointmentListTable.timeIsAvailable");
        int col;
        int row;
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();  
        col = colListSelectionModel.getMinSelectionIndex();
        row = listSelectionModel.getMinSelectionIndex();
        return timeIsAvailable(row,col);
    }
    
    /**
     * Returns true only when the practice opens on currentDate, the column belongs to a
     * practitioner rather than padding, that practitioner is available at the slot's 24-hour time,
     * and the cell holds nothing or an appointment of type None. row and col are view indices and
     * are converted here; every other case returns false.
     */
    public boolean timeIsAvailable(int row, int col) {
        Log.debug("AppointmentListTable.timeIsAvailable("+row+","+col+")");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel(); 
        if (Settings.isPracticeOpen(currentDate)) {
            // time is on a valid day for the practice
            String whenTime = TM.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
            String practitionerName = TM.getColumnName(appointmentTable.convertColumnIndexToModel(col));
            if (practitionerName.trim().isEmpty()) {
                return false;
            }
            Practitioner practitioner = new Practitioner(practitionerName);
            // check the practitioner is working at the given time and day
            if (practitioner.isAvailable(currentDate,whenTime)) {
                // check that an appointment has not already been made
                if (TM.getTypeValueAt(appointmentTable.convertRowIndexToModel(row), appointmentTable.convertColumnIndexToModel(col)) == Appointment.AppointmentType.None.toInt() ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // practitioner is busy
                return false;
            }
        } else {
            // practice is closed
            return false;
        }
    }
    
    /**
     * Like timeIsAvailable but ignores existing bookings: it answers only whether the practice
     * opens that day and the selected column's practitioner works at the selected slot's time, and
     * it has no padding-column check.
     */
    public boolean practitionerIsAvailable() {
        Log.debug("AppointmentListTable.practitionerIsAvailable");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        int column = colListSelectionModel.getMinSelectionIndex();
        int row  = listSelectionModel.getMinSelectionIndex();
        if (Settings.isPracticeOpen(currentDate)) {
            String whenTime = TM.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
            String practitionerName = TM.getColumnName(appointmentTable.convertColumnIndexToModel(column));
            Practitioner practitioner = new Practitioner(practitionerName);
            // check the practitioner is working at the given time and day
            return practitioner.isAvailable(currentDate,whenTime);
        } else {
            return false;
        }
    }   

    public int getPractitionerID() {
        Log.debug("AppointmentListTable.getPractitionerID");
        int column = colListSelectionModel.getMinSelectionIndex();
        // View column 0 is the time column, the 24-hour column being out of the view, so only a
        // selected column above 0 names a practitioner; no selection (-1) or the time column gives
        // 0.
        if (column > 0) {
            AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
            String practitionerName = TM.getColumnName(appointmentTable.convertColumnIndexToModel(column));
            Practitioner practitioner = new Practitioner(practitionerName);
            return practitioner.getPractitionerNumber();        
        } else {
            return 0;
        }
    }      
    
    /**
     * row and col go straight to the model, so callers pass model indices.
     */
    public int getAppointmentID(int row, int col) {
        Log.debug("AppointmentListTable.getAppointmentID");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        return TM.getAppointmentValueAt(row, col).getAppointmentID();
    }     
    
    public String getSelectedStartTime() {
        Log.debug("AppointmentListTable.getSelectedStartTime");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel(); 
        // get 24 hour time
        int row = listSelectionModel.getMinSelectionIndex();
        return TM.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
    }
    
    public String getSelectedEndTime() {
        Log.debug("AppointmentListTable.getSelectedEndTime");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel(); 
        // get 24 hour time
        int row = listSelectionModel.getMaxSelectionIndex();
        return TM.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
    }
    
    public Appointment getCurrentAppointment() {
        Log.debug("AppointmentListTable.getCurrentAppointment");
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel(); 
        // Uses the last selected row with the first selected column; on an empty cell the model
        // gives a placeholder Appointment, as getAppointmentValueAt describes.
        int row = listSelectionModel.getMaxSelectionIndex();
        int col = colListSelectionModel.getMinSelectionIndex();
        return TM.getAppointmentValueAt(appointmentTable.convertRowIndexToModel(row), appointmentTable.convertColumnIndexToModel(col));
    }
    

    private void buildRow(int row, int col, Appointment appointment) {
        Log.logDebug("AppointmentListTable.buildRow("+row+","+col+"), appointmentID="+appointment.getAppointmentID());
        AppointmentListTableModel TM = (AppointmentListTableModel) appointmentTable.getModel();
        // End of the appointment in minutes since midnight: a 09:00 start with a duration of 45
        // gives 540 + 45 = 585.
        int end = minutes(appointment.getAppointmentStartTime()) + appointment.getAppointmentDuration();
        int r;
        // From row on, every row whose slot starts before the appointment ends is filled, stopping
        // at the last row. A negative row fills nothing. With slots of 15 from 09:00, a 09:00
        // appointment of 45 fills three rows, of 40 also three and of 1 to 15 one, and an all-day
        // holiday from midnight fills every row. Every filled cell holds the same Appointment object.
        for (r=row;r >= 0 && r < appointmentTable.getRowCount() && minutes(TM.getValueAt(r, time24hourCol.getModelIndex()).toString()) < end;r++) {
            Log.logDebug("AppointmentListTable.buildRow-calling setValueAt ("+r+","+col+") type="+appointment.getAppointmentType());
            TM.setValueAt(appointment,r,col);
        }
    }   
    
    /**
     * Grid data for the day: column 0 is the display time, column 1 the 24-hour time, and from
     * column 2 each cell holds an Appointment or null. The typed getters below cast cells from
     * column 2 on to Appointment and return 0, "" or None for an empty cell.
     */
    public class AppointmentListTableModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;
        private PractitionerList practitionerList = null;
        private int numberOfPractitioners = 0;
        /**
         * Indexed as rowData[slot][column]; the number of rows is fixed at the number of time
         * slots when the model is built.
         */
        Object [][]	rowData;

        private AppointmentListTableModel() {
            int currentDateYear;
            int currentDateMonth;
            int currentDateDay;
            String[] splitCurrentDate;
            Log.logDebug("AppointmentListTable.AppointmentListTableModel - date="+currentDate);
            // A practitioner query runs only when the practice opens on currentDate; on a closed
            // day numberOfPractitioners stays 0 and every practitioner column is padding.
            if (Settings.isPracticeOpen(currentDate)) {
                Log.logDebug("AppointmentListTable.AppointmentListTableModel - Practice is open");
                splitCurrentDate=currentDate.split("-");
                currentDateYear=Integer.parseInt(splitCurrentDate[0]);
                // Calendar months count from 0, so a month part of 3 is set as 2, Calendar's
                // March.
                currentDateMonth=Integer.parseInt(splitCurrentDate[1])-1; //get the date number of month and minus 1 to rectify required date format in constructor 
                currentDateDay=Integer.parseInt(splitCurrentDate[2]);    
                Calendar calCurrentDate = Calendar.getInstance();
                // setFirstDayOfWeek does not change what DAY_OF_WEEK returns, which is always one
                // of Calendar's fixed day constants, mapped by dayIndex below.
                calCurrentDate.setFirstDayOfWeek(Calendar.MONDAY);
                calCurrentDate.set(currentDateYear, currentDateMonth, currentDateDay);
                Log.logDebug("AppointmentListTable.AppointmentListTableModel Day ="+currentDateDay);
                Log.logDebug("AppointmentListTable.AppointmentListTableModel Day of Week="+calCurrentDate.get(Calendar.DAY_OF_WEEK));
                String whereClause = "";
                String and = "";
                String comma = "";
                // Matches the first name, a space and the surname against the filter; single
                // quotes in the filter are doubled so the name stays one SQL string literal.
                if (!practitionerFilter.isEmpty() && !practitionerFilter.equalsIgnoreCase("All Practitioners")) {
                    // filter on given practitioner
                    whereClause = "(CAST(pract_FirstName||' '||pract_Surname AS VARCHAR(128)) = '" + practitionerFilter.replace("'", "''") + "')";
                    and = " AND ";
                }
                if (!modalityFilter.isEmpty() && !modalityFilter.equalsIgnoreCase("All")) {
                    Modality modality = new Modality(modalityFilter);
                    ModalityPractitionerList modalityPractitionerList = new ModalityPractitionerList(modality.getModalityNumber());
                    // The query keeps only practitioners linked to the modality, e.g. IDs 3 and 7
                    // give "(pract_ID IN(3,7))"; when no practitioner is linked, no modality
                    // clause is added at all.
                    if (modalityPractitionerList.getRowCount() > 0) {
                        // filter on given modality
                        whereClause += and + "(pract_ID IN(";
                        for (int i=0;i<modalityPractitionerList.getRowCount();i++) {
                            whereClause += comma + modalityPractitionerList.getNext();
                            comma = ",";
                        }
                        whereClause += "))";
                        and = " AND ";
                    }                        
                }
                // The weekday test is always added: the character at the day's position in
                // Pract_Days must be '1', so a Wednesday, dayIndex 3, gives
                // SUBSTR(Pract_Days,3,1)='1'. With no filter before it, and is "" and the clause
                // starts the where text.
                whereClause += and + "(SUBSTR(Pract_Days," + dayIndex(calCurrentDate.get(Calendar.DAY_OF_WEEK)) + ",1)='1')";
                Log.logDebug("AppointmentListTable.AppointmentListTableModel - whereClause=" + whereClause); 
                practitionerList = new PractitionerList(whereClause);
                numberOfPractitioners = practitionerList.getCount();
            } else {
                Log.logDebug("AppointmentListTable.AppointmentListTableModel - Practice is closed");
            }
            // Column count is the larger of the practitioner count and minimumColumns, plus the
            // two time columns: 6 practitioners give 8 columns, 2 give 6.
            if (numberOfPractitioners > minimumColumns) {
                columnNames	= new String[numberOfPractitioners+2];      // allow for time columns                 
            } else {
                columnNames	= new String[minimumColumns+2];  // minimum default as there may not be +minimumColumns fitting screen
            }
            columnNames[0] = "Time";
            columnNames[1] = "24hourTime";
            Log.logDebug("AppointmentListTable.AppointmentListTableModel - practitioners=" + numberOfPractitioners);
            int columnCount = 0;
            if (Settings.isPracticeOpen(currentDate)) {
                // Names are taken in query order. populateTable finds columns by
                // Practitioner.getName, so an appointment lands only when that name equals the one
                // stored here.
                for (int i = 0; i < numberOfPractitioners; i++) {
                    practitionerList.getNext();
                    Log.logDebug("AppointmentListTable.AppointmentListTableModel - practitioner="+practitionerList.getCurrentName()+" "+practitionerList.getCurrentName2());
                    columnNames[i+2] = practitionerList.getCurrentName();
                    columnCount++;
                }
            }
            // Padding columns are named " "; other code recognises them by trimming the name to
            // empty.
            if (columnCount < minimumColumns) {
                for (int i = columnCount; i < minimumColumns; i++) {
                    // pad out columns to fill screen
                    Log.logDebug("AppointmentListTable.AppointmentListTableModel - adding padding column");
                    columnNames[i+2] = " ";
                    columnCount++;
                }
            }
            Object [] times = Settings.getTimeSlots();
            Object [] times24 = Settings.get24hourTimeSlots();
            // setRowCount replaces this array with one of the same size, and the loop then puts
            // both times in each row and null in every practitioner cell.
            rowData = new Object[times.length][columnNames.length]; // max number of rows
            setRowCount(times.length);
            for (int i = 0; i < times.length; i++ ) {
                rowData[i][0] = times[i];
                rowData[i][1] = times24[i];
                for (int j = 2; j < columnNames.length;j++)
                    rowData[i][j] = null;
            }

        }
        
        public int getNumberOfPractitioners() {
            return numberOfPractitioners;
        }
        @Override 
        public String getColumnName(int col) { 
            return columnNames[col];
        }        

        /**
         * Gives Monday 1 to Sunday 7, the character position in Pract_Days; any other value gives
         * 1.
         */
        private int dayIndex(int day) {
            switch (day) {
                case Calendar.MONDAY    : return 1;
                case Calendar.TUESDAY   : return 2;
                case Calendar.WEDNESDAY : return 3;
                case Calendar.THURSDAY  : return 4;
                case Calendar.FRIDAY    : return 5;
                case Calendar.SATURDAY  : return 6;
                case Calendar.SUNDAY    : return 7;
                default : return 1;
            }
        }
        @Override
        public boolean isCellEditable(int row, int column) {
            return false; // disable cell editing
        }
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }
        @Override
        public int getRowCount() {
            return rowData.length;        
        }

        private void setRowCount(int newRowCount) {
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }
        /**
         * Display value, never null: the stored times for columns 0 and 1; for a practitioner cell
         * the client's name only for type 0, and "" for other types and empty cells, so holidays
         * show no text. Negative indices give "".
         */
        @Override
        public Object getValueAt(int row, int col) {
            Appointment appointment;
            if (row < 0 || col < 0) { return ""; }
            if (getRowCount() == 0) { return ""; }
            if (rowData[row][col]	== null) { return ""; }
            if ( col < 2) {
                return rowData[row][col];
            } else {
                appointment = (Appointment) rowData[row][col];
                Client client = new Client(appointment.getClientNumber());
                switch (appointment.getAppointmentType()) {
                    case 0 :    // normal appointment
                        return client.getName();
                    default : return "";
                }
            }
        }	
        
        /**
         * An empty cell with row at least 0 and col above 0 gives a placeholder of type None for
         * currentDate; an empty cell outside that check gives null, and a filled one gives the
         * stored object.
         */
        public Appointment getAppointmentValueAt(int row, int col) {
            Appointment appointment;
            Log.debug("AppointmentListTable.getAppointmentValueAt("+row+","+col+")");
            appointment = null;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                if (row >= 0 && col > 0) {
                    appointment = new Appointment();    //  return dummy appointment
                    appointment.setAppointmentStartDate(currentDate);
                    // The placeholder's time and practitioner come from the current selection, not
                    // from row and col.
                    appointment.setAppointmentStartTime(getSelectedStartTime());
                    appointment.setAppointmentType(Appointment.AppointmentType.None);
                    appointment.setPractitionerNumber(getPractitionerID());
                }
            } else {
                appointment = (Appointment) rowData[row][col];                
            }
            return appointment;
        }          

        /**
         * The appointment's own text, used for the tooltips and, in the renderer, as the modality
         * string.
         */
        public String getTextValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return "";
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getAppointmentText();
            }
        }          
        
        /**
         * The appointment's client number, 0 for an empty cell.
         */
        public Integer getClientIDValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return 0;
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getClientNumber();
            }
        }
        
        public Integer getPractitionerIDValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return 0;
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getPractitionerNumber();
            }
        }  
        
        /**
         * The appointment's arrived flag, 0 for an empty cell; the renderer shows 1 as arrived.
         */
        public int getFlagValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return 0;
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getArrived();
            }
        }           
        
        public int getTypeValueAt(int row, int col) {
            Appointment appointment;
            // An empty cell and a stored value whose text form is empty both count as None.
            if (getRowCount() == 0 || rowData[row][col]	== null || rowData[row][col].toString().isEmpty()) {
                return Appointment.AppointmentType.None.toInt();
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getAppointmentType();
            }
        }           
        
        /**
         * The start time stored on the appointment, so the 09:30 row of a booking from 09:00 gives
         * "09:00", not its slot time.
         */
        public String getTimeValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return "";
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getAppointmentStartTime();
            }
        }          

        public Integer getDurationValueAt(int row, int col) {
            Appointment appointment;
            if (getRowCount() == 0 || rowData[row][col]	== null) {
                return 0;
            } else {
                appointment = (Appointment) rowData[row][col];    //  return appointment from given date and time
                return appointment.getAppointmentDuration();
            }
        }        
        
        /**
         * An out-of-range row or col throws from the array write, which is outside the try; only
         * an IndexOutOfBoundsException raised while listeners handle the update is ignored.
         */
        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
                // ignore this exception
            }
        }

    }
    
    /**
     * Colours each cell by the first case that matches: time column striped; slot outside practice
     * hours closed; padding column or practitioner not working busy; stored appointment with a
     * positive ID holiday, arrived or booked; anything else available. The selection background
     * wins over all of these.
     */
    private class AppointmentListTableCellRenderer  extends DefaultTableCellRenderer implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row,  int column) {
            AppointmentListTableModel TM = (AppointmentListTableModel) table.getModel(); 
            int clientID = 0;
            String practitionerName;  
                 
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);
            if (column == table.convertColumnIndexToView(timeCol.getModelIndex())) {
                timeCell((JComponent)c, row);
            } else if (value != null && row >= 0) {
                String appTime = TM.getValueAt(table.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
                // This overload also takes the slot time, so the check is for practice hours at
                // that slot and not just the day.
                if (Settings.isPracticeOpen(currentDate, appTime)) {                    
                    practitionerName = TM.getColumnName(table.convertColumnIndexToModel(column));
                    // Padding columns have no practitioner and are painted busy.
                    if (practitionerName.trim().isEmpty()) {
                        showBusy((JComponent) c);
                    } else {
                        Practitioner practitioner = new Practitioner(practitionerName);
                        boolean practitionerAvailable = practitioner.isAvailable(AppointmentListTable.this.currentDate, appTime);
                        if (!practitionerAvailable) {
                            showBusy((JComponent) c);
                            if (!practitionerName.trim().isEmpty()) {
                                table.setToolTipText(practitionerName +" is not available at "+appTime);
                            }
                        } else {
                            // An empty cell yields a placeholder or null, which falls through to
                            // available unless its ID is positive.
                            Appointment appointment = TM.getAppointmentValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
                            if (appointment != null && appointment.getAppointmentID() > 0) {
                                clientID = TM.getClientIDValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
                                // A holiday's tooltip joins its text with its trimmed note.
                                if (appointment.getAppointmentType().equals(Appointment.AppointmentType.Holiday.toInt())) {
                                    showHoliday((JComponent) c);
                                    table.setToolTipText(appointment.getAppointmentText()+" "+appointment.getAppointmentNote().trim());
                                } else {
                                    Client client = new Client(clientID);
                                    String modalityString = TM.getTextValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column)).trim();
                                    // The arrived flag picks the colour: 1 shows arrived, any
                                    // other value booked.
                                    switch(TM.getFlagValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column))) {
                                        case 1 : 
                                            showClientHasArrived((JComponent)c);
                                            table.setToolTipText(client.getToolTip()+" "+modalityString+" (arrived)");
                                            break;
                                        default : 
                                            showBooked((JComponent)c);
                                            table.setToolTipText(client.getToolTip()+" "+modalityString);
                                            break;
                                    }
                                }
                            } else {
                                showAvailable((JComponent) c);
                                table.setToolTipText(practitionerName +" is available at "+appTime);
                            }
                        }
                    }
                } else { 
                    // practice is closed at this time
                    showClosed((JComponent)c);
                    table.setToolTipText("Practice is closed");
                }
            } else {
                showAvailable((JComponent) c);
            }
            // The selection background replaces the state colour; a border set by a show method
            // stays.
            if (isSelected) {
                c.setBackground(table.getSelectionBackground());
            }            
            return c;
        }
        
        /**
         * Stripes by view row: row 0 grey, row 1 white, row 2 grey.
         */
        private void timeCell(JComponent c, int row) {
            if (row %2 == 0) {
                c.setBackground(evenColor);
            } else {
                c.setBackground(Color.WHITE);
            }
            c.setForeground(Color.BLACK);            
        }         

        /**
         * Arrived and booked cells get coloured borders and closed, busy and holiday cells a light
         * grey one; available and time cells keep the border the superclass set.
         */
        private void showAvailable(JComponent c) {
            c.setBackground(availableColor);
            c.setForeground(Color.BLACK);            
        }          
        
        private void showClosed(JComponent c) {
            c.setBorder(new LineBorder(Color.LIGHT_GRAY));
            c.setBackground(closedColor);            
        }         
        
        private void showBusy(JComponent c) {
            c.setBorder(new LineBorder(Color.LIGHT_GRAY));
            c.setBackground(busyColor);            
        }        
          
        private void showHoliday(JComponent c) {
            c.setBorder(new LineBorder(Color.LIGHT_GRAY));
            c.setBackground(holidayColor);            
        }          
        
        private void showClientHasArrived(JComponent c) {
            c.setBorder(new LineBorder(Color.GREEN));
            c.setBackground(Color.GREEN);
        }        
        
        private void showBooked(JComponent c) {
            c.setBorder(new LineBorder(Color.YELLOW));
            c.setBackground(bookedColor);            
        }        
        
   }     
    
    /**
     * Handles clicks on the grid: a right click toggles the arrived flag of a client's booking,
     * and mouse release keeps the time column out of the selected column range.
     */
    private class AppointmentTableMouseListener implements MouseListener {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Only the third button, usually the right one, is acted on.
            if (e.getButton() != MouseEvent.BUTTON3) {
                return; // do nothing
            }  
            Point point = e.getPoint();
            int row = appointmentTable.rowAtPoint(point);
            int col = appointmentTable.columnAtPoint(point);
            // Clicks on the time column are ignored, as are clicks off the table.
            if (row == -1 || col == -1 || col == appointmentTable.convertColumnIndexToView(timeCol.getModelIndex())){  // -1 occurs if the user clicks off the table, eg: below the last row.
                return;
            }
            AppointmentListTableModel tableModel = (AppointmentListTableModel) appointmentTable.getModel();
            int cellPatientNumber = tableModel.getClientIDValueAt(appointmentTable.convertRowIndexToModel(row),appointmentTable.convertColumnIndexToModel(col));  
            // Only a cell with a client number above 0 is acted on; an empty cell gives 0.
            if (cellPatientNumber <= 0) {
                return;
            }
            // Walks upward while the cell above holds the same client number, so row ends on the
            // first row of the block: client 12 in rows 4 to 6, clicked at row 6, gives row 4. The
            // block is found by client number alone, so two back-to-back bookings of one client in
            // a column count as one block.
            boolean findingStartRow = true;
            while (findingStartRow) {
                int nextRow = row;
                if (nextRow <= 0) {
                    findingStartRow = false;
                    break;
                }
                nextRow--;
                String patientNumberString = tableModel.getClientIDValueAt(appointmentTable.convertRowIndexToModel(nextRow), appointmentTable.convertColumnIndexToModel(col)).toString();
                if (patientNumberString.trim().equalsIgnoreCase("")) {
                    findingStartRow = false;
                    break;
                }                
                int nextCellPatientNumber = tableModel.getClientIDValueAt(appointmentTable.convertRowIndexToModel(nextRow), appointmentTable.convertColumnIndexToModel(col));  
                if(nextCellPatientNumber == cellPatientNumber){
                   row--;
                } else {
                   //This is the end of that patient block
                   findingStartRow = false;
                   break;
                }
            }    
            // row is now the start of the current block
            int nextCellPatientNumber = cellPatientNumber;
            // Gives every row of the block the opposite of its first row's arrived and saves it,
            // stopping at the last table row or at a different client.
            int arrived = 1 - tableModel.getAppointmentValueAt(appointmentTable.convertRowIndexToModel(row),appointmentTable.convertColumnIndexToModel(col)).getArrived();
            while (nextCellPatientNumber == cellPatientNumber) {
                String appTime = tableModel.getValueAt(appointmentTable.convertRowIndexToModel(row), time24hourCol.getModelIndex()).toString();
                String practitionerName = tableModel.getColumnName(appointmentTable.convertColumnIndexToModel(col));
                Practitioner practitioner = new Practitioner(practitionerName);
                Appointment appointment = new Appointment(AppointmentListTable.this.currentDate, appTime, cellPatientNumber, practitioner.getPractitionerNumber());
                // The cell's stored Appointment is the one changed and saved; buildRow puts the
                // same object in every row of a booking, so each row of the block saves it again.
                appointment = tableModel.getAppointmentValueAt(appointmentTable.convertRowIndexToModel(row),appointmentTable.convertColumnIndexToModel(col));
                appointment.setArrived(arrived);
                appointment.update();
                row++;
                // Reaching the last table row ends the block.
                if (row >= appointmentTable.getRowCount()){
                    nextCellPatientNumber = 0;
                    break;
                }
                String patientNumberString = tableModel.getClientIDValueAt(appointmentTable.convertRowIndexToModel(row), appointmentTable.convertColumnIndexToModel(col)).toString();
                if (patientNumberString.trim().equalsIgnoreCase("")) {
                    nextCellPatientNumber = 0;
                    continue;
                }                
                nextCellPatientNumber = tableModel.getClientIDValueAt(appointmentTable.convertRowIndexToModel(row), appointmentTable.convertColumnIndexToModel(col));                   
            }
            appointmentTable.updateUI();
        }
        @Override
        public void mouseEntered(MouseEvent e) {    }
        @Override
        public void mouseExited(MouseEvent e) { }
        @Override
        public void mousePressed(MouseEvent e) {
          
        }
        /**
         * Adjusts the selection after a drag so the column range leaves out the time column.
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            int col1;
            int col2;
            int row1;
            int row2;
            
            // Min and max give col1 <= col2 and row1 <= row2; -1 means nothing is selected.
            col1 = colListSelectionModel.getMinSelectionIndex();
            col2 = colListSelectionModel.getMaxSelectionIndex();
            row1 = listSelectionModel.getMinSelectionIndex();
            row2 = listSelectionModel.getMaxSelectionIndex();
            if (col1 == -1 || col2 == -1 || row1 == -1 || row2 == -1) {
                return;
            }
            int timeColumnViewIndex = appointmentTable.convertColumnIndexToView(timeCol.getModelIndex());
                    
            // A selection lying only in the time column is cleared.
            if ((col1 == timeColumnViewIndex) && (col2 == timeColumnViewIndex)) {
                appointmentTable.clearSelection();
                return;
            }            
            
            // An end on the time column moves one column toward the other end: a selection of view
            // columns 0 to 3 becomes 1 to 3.
            if (col1 == timeColumnViewIndex) {
                if (col1 < col2) {
                    col1++;
                } else {
                    col1--;
                }
            }
            if (col2 == timeColumnViewIndex) {
                if (col2 > col1) {
                    col2--;
                } else {
                    col2++;
                }
            }
            // In single-interval mode, setting anchor and lead reselects the range between them,
            // so this applies the adjusted column and row range.
            if (col2 < col1) {
                colListSelectionModel.setAnchorSelectionIndex(col2);
                colListSelectionModel.setLeadSelectionIndex(col1);
            } else {
                colListSelectionModel.setAnchorSelectionIndex(col1);
                colListSelectionModel.setLeadSelectionIndex(col2);
            }
            
            if (row2 < row1) {
                listSelectionModel.setAnchorSelectionIndex(row2);
                listSelectionModel.setLeadSelectionIndex(row1);
            } else {
                listSelectionModel.setAnchorSelectionIndex(row1);
                listSelectionModel.setLeadSelectionIndex(row2);
            }                                       
        }        
        
    }
      
    
}
