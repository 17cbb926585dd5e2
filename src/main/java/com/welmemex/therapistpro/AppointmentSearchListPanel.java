/*
 * Swing panel that lists the appointments for one client name in a table and tracks which
 * appointment the user picks. showPanel(name) stores the name and calls refresh(), which builds a
 * new AppointmentSearchListTable over the same JTable for that name before the panel is shown and
 * the table focused. One selection listener, registered again on each refresh, asks the helper for
 * the selected appointment number and loads it into currentAppointment. loadingValues keeps the
 * listener quiet while a refresh is running. recordSelected() lets callers check for a selection
 * and shows a message dialog when there is none.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * AppointmentSearchListPanel
 */
public class AppointmentSearchListPanel extends javax.swing.JPanel 
{
    private static final long serialVersionUID = 1L;

    // Objects and variables
    private AppointmentSearchListTable appointmentSearchListTable;
    private boolean loadingValues = false;
    /**
     * A single final instance lets refresh() remove and re-add the same object, so the listener is
     * never registered twice.
     */
    private final AppointmentSearchListSelectionListener appointmentSearchListSelectionListener = new AppointmentSearchListSelectionListener();
    private LGSCutPaste cutPasteMenu;
    /**
     * Empty until showPanel(name) supplies a name; refresh() passes the current value to the table
     * helper.
     */
    private String currentClientName = "";
    /**
     * Null until the user first selects a row, then replaced by a new Appointment on each
     * selection.
     */
    private Appointment currentAppointment = null;
    
    /**
     * Creates new form AppointmentSearchListPanel
     */
    public AppointmentSearchListPanel() 
    {
        initComponents();
    }

    /**
     * showPanel
     * @param name
     */
    public void showPanel(String name)
    {
        // The name must be stored before refresh(), because the table is rebuilt from this field.
        currentClientName = name;
        refresh();
        showPanel();
    }

    /**
     * showPanel()
     */
    public void showPanel()
    {
        Log.debug("AppointmentSearchListPanel.showPanel");

        appointmentListPanel.setVisible(true);
        appointmentScrollPane.setVisible(true);
        // Focus goes to the table so keyboard navigation works at once.
        appointmentTable.requestFocus();
    }

    /**
     * reposition()
     */
    public void reposition(int ID)
    {
        // Delegates to the helper built in the last refresh, so refresh() must have run before
        // this is called.
        appointmentSearchListTable.updateScroll(ID);
    }

    /**
     * Refreshes the record list table
     */
    public void refresh()
    {
        Log.debug("AppointmentSearchListPanel.refresh");
        
        refreshAppointmentListTable();
    }
    
    private void refreshAppointmentListTable()
    {
        Log.debug("AppointmentSearchListPanel.refreshCareRecordListTable");
        
        // Raised so that selection events fired while the table is rebuilt and its selection reset
        // are ignored by the listener.
        loadingValues = true;
        
        // A new helper replaces the previous one on each refresh, and selectRecord() and
        // reposition() always use the latest.
        appointmentSearchListTable = new AppointmentSearchListTable (appointmentTable, currentClientName);
        
        // Clearing the selection and moving the lead to row 0 means the table starts with nothing
        // chosen, so recordSelected() reports no selection until the user clicks.
        appointmentTable.clearSelection();
        
        ListSelectionModel listSelectionModel = appointmentTable.getSelectionModel();
        
        listSelectionModel.setLeadSelectionIndex(0); 
        // Removing before adding keeps exactly one registration however many times refresh() runs.
        // On the first run, the remove does nothing.
        listSelectionModel.removeListSelectionListener(appointmentSearchListSelectionListener);
        listSelectionModel.addListSelectionListener(appointmentSearchListSelectionListener);
   
        loadingValues = false;
    }
    
    /**
     * recordSelected()
     * @return boolean - returns whether an record has been selected or not
     */    
    public boolean recordSelected()
    {
        Log.debug("AppointmentSearchListPanel.recordSelected");
        
        // There are two failure cases: an empty table reports that the client has no appointments,
        // while a filled table with no selection reports that none is chosen. Both return false
        // after the dialog closes.
        if (appointmentTable.getRowCount() > 0)
        {
            if (appointmentTable.getSelectionModel().isSelectionEmpty())
            {
                JOptionPane.showMessageDialog(this, "No appointment selected");
                return false;
            }
            else
            {
                return true;
            }    
        }
        else
        {
            JOptionPane.showMessageDialog(this, "No appointments for specified client name");
            return false;
        }
    }

    /**
     * A class provides the listener for handling a change in the record list table selections
     */
    private class AppointmentSearchListSelectionListener implements ListSelectionListener
    {
        /**
         * Handles a change in the record list table selection
         */
        public void valueChanged(ListSelectionEvent e) 
        {
            // Skips events while a selection is still changing, such as mid-drag, and any fired
            // during refresh, so each completed user choice loads one appointment.
            if (e.getValueIsAdjusting() || loadingValues) { return; }
         
            Log.debug("AppointmentSearchListPanel.AppointmentSearchListSelectionListener");
            
            selectRecord();
        }
    }
    
    /**
     * The helper returns the number as text, and parseInt turns it into the ID, for example "42"
     * becomes 42. Text that is not a decimal integer makes parseInt throw NumberFormatException
     * out of the listener.
     */
    private void selectRecord()
    {
        Log.debug("AppointmentSearchListPanel.selectRecord");
        
        // work out which appointment number is selected in the table
        String selectedAppointmentNumber = appointmentSearchListTable.getAppointmentNumber();

        // get the record for that appointment number and save to the current record 
        int ID = Integer.parseInt(selectedAppointmentNumber);

		currentAppointment = new Appointment(ID);

    }

    /**
     * getTable() - provides access to the table
     */    
    public JTable getTable()
    {
        // Returns the live JTable itself, so callers see and affect its current rows and
        // selection.
        return appointmentTable;
    }

    /**
     * The table starts with an 11-row placeholder model of five string columns. Row sorting is
     * switched on, and the table fills the scroll pane's height.
     */
    private void initComponents() 
    {

        appointmentListPanel = new javax.swing.JPanel();
        appointmentScrollPane = new javax.swing.JScrollPane();
        appointmentScrollPane.getVerticalScrollBar().setOpaque(false);
        appointmentScrollPane.getHorizontalScrollBar().setOpaque(false);
        appointmentTable = new javax.swing.JTable();

        appointmentListPanel.setBackground(new java.awt.Color(218, 218, 251));
        appointmentListPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        appointmentListPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        appointmentScrollPane.setToolTipText("Click on a client to view their contact details");
        appointmentScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        appointmentScrollPane.setMinimumSize(new java.awt.Dimension(100, 230));
        appointmentScrollPane.setPreferredSize(new java.awt.Dimension(100, 230));

        appointmentTable.setAutoCreateRowSorter(true);
        appointmentTable.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        appointmentTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "Name", "Date of Birth", "Appointment Date", "Time", "Practitioner"
            }
        ) {
            // All five columns report String, so the table renders every cell as text.
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        appointmentTable.setFillsViewportHeight(true);
        appointmentScrollPane.setViewportView(appointmentTable);

        javax.swing.GroupLayout appointmentListPanelLayout = new javax.swing.GroupLayout(appointmentListPanel);
        appointmentListPanel.setLayout(appointmentListPanelLayout);
        // The list panel prefers 626 by 581 pixels and lets the scroll pane stretch in both
        // directions.
        appointmentListPanelLayout.setHorizontalGroup(
            appointmentListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 626, Short.MAX_VALUE)
            .addGroup(appointmentListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(appointmentListPanelLayout.createSequentialGroup()
                    .addComponent(appointmentScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        appointmentListPanelLayout.setVerticalGroup(
            appointmentListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 581, Short.MAX_VALUE)
            .addGroup(appointmentListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(appointmentScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The list panel fills this panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(appointmentListPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(appointmentListPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    // Components
    public javax.swing.JPanel appointmentListPanel;
    public javax.swing.JScrollPane appointmentScrollPane;
    public javax.swing.JTable appointmentTable;

}
