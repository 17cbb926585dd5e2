/*
 * Shows billing items in a table on the left and the selected item's fields in a form on the
 * right, and lets the caller view, add, edit, save or delete one item. showPanel(mode) stores the
 * mode, rebuilds the table through refreshTable, enables the form only in Add and Edit, and loads
 * the selected row's item into the form. Selecting a row reaches BillingItemListSelectionListener,
 * which calls selectItem; the loadingItems and falseSelectionEvent flags mute that listener while
 * the panel changes the selection itself. save and delete act on currentBillingItem, and save
 * parses the tax rate and amount that validateInput checks, so validateInput is the check to run
 * first. showPanel() and save both switch on currentMode, so showPanel(mode) has to set it first.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.event.MouseAdapter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BillingItemsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * showPanel reads it to decide whether the form fields are enabled, and save reads it to
	 * choose between insert and update.
	 */
	private TherapistConstants.Mode currentMode;		// Defines the current mode for this panel
	private Boolean loadingSelectors = Boolean.FALSE;	// Set while we are loading the selectors
	private Boolean dialogOpen = Boolean.FALSE;      	// Set while a dialog is open
	private LGSCutPaste cutPasteMenu;
	/**
	 * The item the form shows and that save and delete act on; setBillingItemValues replaces it on
	 * every selection, Add mode replaces it with an empty item, and refreshTable scrolls back to
	 * it when it is not null.
	 */
	private BillingItem currentBillingItem = null;
	/**
	 * Both are rebuilt on every refreshTable; billingItemListTable supplies the selected row's
	 * number to selectItem and drops the row in delete.
	 */
	private BillingItemList billingItemList;
	private BillingItemsListTable billingItemListTable;
    /**
     * True only while refreshTable rebuilds the table, so the listener ignores the selection
     * events this raises; refreshTable calls selectItem once itself instead.
     */
    private boolean loadingItems = false;
    /**
     * True only around showPanel's own selection of row 0, so the listener ignores that one event.
     */
    private boolean falseSelectionEvent = false;
    /**
     * One final instance, so refreshTable's remove-then-add finds the same listener and it stays
     * registered at most once however often the table is rebuilt.
     */
    private final BillingItemListSelectionListener billingitemSelectionListener = new BillingItemListSelectionListener();
    /**
     * Null until setMouseAdapter is called; showPanel attaches whatever value is here at that
     * moment.
     */
    private MouseAdapter mouseAdapter = null;
	
	/**
	 * Builds only the components; the table holds no billing items and no mode is set until
	 * showPanel(mode) runs.
	 */
	public BillingItemsPanel() {
		initComponents();
	}

	/**
	 * Keeps the mode for later showPanel() and save calls, then redraws the panel in that mode.
	 */
	public void showPanel(TherapistConstants.Mode mode) {
		Log.debug("BillingItemsPanel.showPanel(" + mode + ")");
		currentMode = mode;
		showPanel();
	}
	public void showPanel() {
		Log.debug("BillingItemsPanel.showPanel");
		detailsPanel.setVisible(true);
		loadingSelectors = true;
		// The table is rebuilt before the selection checks below, so the row count and selection
		// they read come from freshly loaded items.
		refreshTable();
		// Removing before adding keeps repeated showPanel calls from registering the same adapter
		// twice, which would run its handlers once per registration.
		billingItemsTable.removeMouseListener(mouseAdapter);
		billingItemsTable.addMouseListener(mouseAdapter);
		// Stays false for every mode other than Add and Edit, so a View panel shows all fields
		// disabled.
		boolean enableEdit = false;
		switch (currentMode) {
		case Add:
			enableEdit = true;
			Log.debug("BillingItemsPanel.showPanel in Add mode");
			// A fresh item means a later save in Add mode inserts a new record instead of
			// overwriting the row that was selected.
			currentBillingItem = new BillingItem();
			break;
		case Edit:
			Log.debug("BillingItemsPanel.showPanel in Edit mode");
			enableEdit = true;
			break;
		default:
			break;
		}
		billingItemCode.setEnabled(enableEdit);
		billingItemDescription.setEnabled(enableEdit);
		billingItemHealthCareItem.setEnabled(enableEdit);
		billingItemTaxRate.setEnabled(enableEdit);
		billingItemTaxType.setEnabled(enableEdit);
		billingItemAmount.setEnabled(enableEdit);
		billingItemDescription.setEditable(enableEdit);

		// This clearing runs after refreshTable has already loaded the selected item into the
		// form, so the branch below has to reload it or the fields stay blank; tax rate and type
		// start from the Settings defaults.
		billingItemCode.setText("");
		billingItemDescription.setText("");
		billingItemHealthCareItem.setText("");
		billingItemTaxRate.setText(Settings.getTaxAmount().toString());
		billingItemTaxType.setText(Settings.getTaxName());
		billingItemAmount.setText("");

		// In Add mode the form stays blank apart from the tax defaults.
		if (currentMode != TherapistConstants.Mode.Add) {
			if (billingItemsTable.getSelectionModel().isSelectionEmpty()) {
				Log.debug("BillingItemsPanel.showPanel-selection is empty");
				if (billingItemsTable.getRowCount() > 0) {
					// With the flag set, the listener skips the event raised by selecting row 0,
					// so this step only moves the selection and does not reload the form.
					falseSelectionEvent = true;
					billingItemsTable.getSelectionModel().setSelectionInterval(0, 0);
					falseSelectionEvent = false;
				}
			}
			else {
				Log.debug("BillingItemsPanel.showPanel-selection is not empty");
				// Reloads the already selected row into the form that was just cleared above.
				selectItem();
			}
		}
		billingItemsScrollPane.setVisible(true);
		// Focus goes to the table so the arrow keys change the selection straight away.
		billingItemsTable.requestFocus();
		loadingSelectors = false;
	}
	
	/**
	 * Rebuilds the table without touching the mode or whether the form fields are enabled.
	 */
	public void refresh() {
		Log.debug("BillingItemsPanel.refresh");
		refreshTable();
	}
	
	private void refreshTable() {
		Log.debug("BillingItemsPanel.refreshTable");
		// Get the list of billing items
		loadingItems = true;
		// A new list and table wrapper are made on each call, so items changed by save or delete
		// show up in the rebuilt table.
		billingItemList = new BillingItemList();
		billingItemListTable = new BillingItemsListTable(billingItemsTable, billingItemList);
		billingItemsTable.clearSelection();
		ListSelectionModel listSelectionModel = billingItemsTable.getSelectionModel();
		// Selection is cleared first so the selection made below starts from nothing; the lead
		// index is set to the top row.
		listSelectionModel.setLeadSelectionIndex(0);
		// Remove-then-add leaves exactly one registration of the shared listener no matter how
		// many times this method runs.
		listSelectionModel.removeListSelectionListener(billingitemSelectionListener);
		listSelectionModel.addListSelectionListener(billingitemSelectionListener);
		// On an empty table nothing is selected and selectItem is skipped, so the form keeps
		// whatever it held before.
		if (billingItemsTable.getRowCount() > 0) {
			if (currentBillingItem != null) {
				// Scroll to the current item
				billingItemListTable.updateScrollToID(currentBillingItem.getItemNumber());
			}
			else {
				// With no current item, row 0 becomes the selection; otherwise the table is asked
				// to scroll to the current item's number.
				listSelectionModel.setSelectionInterval(0, 0);
			}
			// Called directly because loadingItems keeps the listener from reacting to the
			// selection made above.
			selectItem();
		}
		loadingItems = false;
		// Puts the table back as the scroll pane's view after the rebuild.
		billingItemsScrollPane.setViewportView(billingItemsTable);
	}
	
	/**
	 * Exposes the table so other classes can work with it directly, for example to attach their
	 * own listeners.
	 */
	public JTable getBillingItemsTable() {
		return billingItemsTable;
	}

	/**
	 * Only stored; the adapter is attached the next time showPanel runs.
	 */
	public void setMouseAdapter(MouseAdapter value) {
		mouseAdapter = value;
	}

	/**
	 * Copies the trimmed form text into currentBillingItem and then persists it according to the
	 * mode.
	 */
	public void save() {
		Log.debug("BillingItemsPanel.save");
		currentBillingItem.setBillingCode(billingItemCode.getText().trim());
		currentBillingItem.setDescription(billingItemDescription.getText().trim());
		currentBillingItem.setHealthCareItem(billingItemHealthCareItem.getText().trim());
		currentBillingItem.setTaxName(billingItemTaxType.getText().trim());
		// Double.valueOf throws NumberFormatException for text such as "abc" or an empty field,
		// which is why validateInput checks these two fields.
		currentBillingItem.setTaxRate(Double.valueOf(billingItemTaxRate.getText().trim()));
		currentBillingItem.setItemAmount(Double.valueOf(billingItemAmount.getText().trim()));
		// Add inserts and Edit updates; any other mode copies the values into the item but writes
		// nothing.
		switch (currentMode) {
		case Add:
			currentBillingItem.insert();
			break;
		case Edit:
			currentBillingItem.update();
			break;
		default:
			break;
		}
		// The mode becomes View, so the next showPanel() call disables the form again.
		currentMode = TherapistConstants.Mode.View;
	}
	
	/**
	 * The length checks only warn and never make this return false: a 9-character health care item
	 * such as "ABCDEFGHI" shows a message but still passes if both numbers parse.
	 */
	public boolean validateInput() {
		Log.debug("BillingItemsPanel.validateInput");
		if (billingItemHealthCareItem.getText().trim().length() > 8)
			JOptionPane.showMessageDialog(this, "Health Care Item is too long and will be truncated to 8 characters");
		if (billingItemTaxType.getText().trim().length() > 4)
			JOptionPane.showMessageDialog(this, "Tax Type is too long and will be truncated to 4 characters");
		// The tax rate is checked before the amount, so one call shows at most one numeric error;
		// an empty field fails because Double.valueOf("") throws NumberFormatException.
		try {
			Double.valueOf(billingItemTaxRate.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Tax Rate must be numeric");
			return false;
		}
		try {
			Double.valueOf(billingItemAmount.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Amount must be numeric");
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a BillingItem from the given number, keeps it as currentBillingItem so save and
	 * delete act on it, and copies its fields into the form.
	 */
	private void setBillingItemValues(int billingItemId) {
		Log.debug("BillingItemsPanel.setBillingItemValues");
		currentBillingItem = new BillingItem(billingItemId);
		billingItemCode.setText(currentBillingItem.getBillingCode());
		billingItemDescription.setText(currentBillingItem.getDescription());
		billingItemHealthCareItem.setText(currentBillingItem.getHealthCareItem());
		// The numeric fields go through String.valueOf because the text fields hold only strings;
		// save parses them back with Double.valueOf.
		billingItemTaxRate.setText(String.valueOf(currentBillingItem.getTaxRate()));
		billingItemTaxType.setText(currentBillingItem.getTaxName());
		billingItemAmount.setText(String.valueOf(currentBillingItem.getItemAmount()));
	}

  	/*
   	 * This listener is set up on the list view to detect changes.
   	 */
  	private class BillingItemListSelectionListener implements ListSelectionListener {
  		/**
  		 * Runs for each change of the table's selection, whether the user or this panel made it.
  		 */
  		@Override
  		public void valueChanged(ListSelectionEvent e) {
  			if (e.getValueIsAdjusting()) {
  				// Make sure we don't process the event that fires on mouse down
  				return;
  			}
  			// Events raised by refreshTable or showPanel's own row-0 selection are dropped here,
  			// because those paths either call selectItem themselves or deliberately leave the form
  			// alone.
  			if (!falseSelectionEvent && !loadingItems) {
  				Log.debug("BillingItemsListPanel.BillingItemListSelectionListener");
  				selectItem();
  			}
  		}
  	}

	/**
	 * Takes the selected row's number that billingItemListTable reports as text, parses it as an
	 * int and loads that item; text that is not a whole number makes parseInt throw
	 * NumberFormatException.
	 */
	private void selectItem() {
		Log.debug("BillingItemsListPanel.selectItem");
			setBillingItemValues(Integer.parseInt(billingItemListTable.getNumber()));
	}

	/**
	 * Asks for confirmation and then removes currentBillingItem from both the table and its stored
	 * record.
	 */
	public void delete() {
		Log.debug("BillingItemsPanel.delete");
		final Object[] options =  {"Delete", "Cancel"};
		dialogOpen = Boolean.TRUE;
    	// Cancel (options[1]) is the default button; showOptionDialog returns the index of the
    	// chosen option, so 0 means Delete and closing the dialog returns -1.
    	final int choice = JOptionPane.showOptionDialog(this, "Are you sure that you want to delete Billing Item \n'" +
    			currentBillingItem.getBillingCode() + "'?\n\n " +
    			"Click 'Delete' to continue" ,
    			"Confirm Billing Item Deletion",
    			JOptionPane.YES_NO_OPTION,
    			JOptionPane.WARNING_MESSAGE,
    			null,
    			options,
    			options[1]);
    	dialogOpen = Boolean.FALSE;
    	// Only Delete removes anything; afterwards currentBillingItem still refers to the deleted
    	// item until another row is selected.
    	if (choice == 0) {
			billingItemListTable.delete(currentBillingItem);
			currentBillingItem.delete();
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any of them is configured or placed in a layout.
        detailsPanel = new javax.swing.JPanel();
        billingItemsPanel = new javax.swing.JPanel();
        billingCodeLabel = new javax.swing.JLabel();
        billingItemDescriptionLabel = new javax.swing.JLabel();
        billingItemHealthCareItemLabel = new javax.swing.JLabel();
        billingItemTaxRateLabel = new javax.swing.JLabel();
        billingItemTaxTypeLabel = new javax.swing.JLabel();
        billingItemHealthCareItem = new javax.swing.JTextField();
        billingItemTaxRate = new javax.swing.JTextField();
        billingItemTaxType = new javax.swing.JTextField();
        billingItemAmountLabel = new javax.swing.JLabel();
        billingItemAmount = new javax.swing.JTextField();
        billingItemTaxRatePercentLabel = new javax.swing.JLabel();
        descriptionScrollPane = new javax.swing.JScrollPane();
        billingItemDescription = new javax.swing.JTextArea();
        billingItemCode = new javax.swing.JTextField();
        billingItemsScrollPane = new javax.swing.JScrollPane();
        billingItemsTable = new javax.swing.JTable();

        // The same background colour is used for this panel, detailsPanel and billingItemsPanel so
        // they look like one surface.
        setBackground(new java.awt.Color(255, 213, 197));

        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

        billingItemsPanel.setBackground(new java.awt.Color(255, 213, 197));
        billingItemsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Billing Item", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));

        billingCodeLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingCodeLabel.setText("Billing Code");

        billingItemDescriptionLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemDescriptionLabel.setText("Description");

        billingItemHealthCareItemLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemHealthCareItemLabel.setText("Health Care Item");

        billingItemTaxRateLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemTaxRateLabel.setText("Tax Rate");

        billingItemTaxTypeLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemTaxTypeLabel.setText("Tax Type");

        // Eight columns sizes the field for the 8-character limit that validateInput warns about.
        billingItemHealthCareItem.setColumns(8);
        billingItemHealthCareItem.setFont(new java.awt.Font("Arial", 0, 12));

        billingItemTaxRate.setFont(new java.awt.Font("Arial", 0, 12));

        billingItemTaxType.setFont(new java.awt.Font("Arial", 0, 12));

        billingItemAmountLabel.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemAmountLabel.setText("Amount");

        billingItemAmount.setFont(new java.awt.Font("Arial", 0, 12));

        billingItemTaxRatePercentLabel.setText("%");

        billingItemDescription.setColumns(20);
        billingItemDescription.setFont(new java.awt.Font("Arial", 0, 12));
        billingItemDescription.setRows(5);
        descriptionScrollPane.setViewportView(billingItemDescription);

        billingItemCode.setFont(new java.awt.Font("Arial", 0, 12));

        // The form is two columns, labels on the left and input fields on the right, with the
        // percent sign after the fields and the description area below them.
        javax.swing.GroupLayout billingItemsPanelLayout = new javax.swing.GroupLayout(billingItemsPanel);
        billingItemsPanel.setLayout(billingItemsPanelLayout);
        billingItemsPanelLayout.setHorizontalGroup(
            billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(billingItemsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(billingItemHealthCareItemLabel)
                    .addComponent(billingItemTaxRateLabel)
                    .addComponent(billingItemTaxTypeLabel)
                    .addComponent(billingItemAmountLabel)
                    .addComponent(billingItemDescriptionLabel)
                    .addComponent(billingCodeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 267, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(billingItemsPanelLayout.createSequentialGroup()
                        .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(billingItemCode, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addComponent(billingItemAmount, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(billingItemTaxRate, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(billingItemHealthCareItem, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addComponent(billingItemTaxType, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                        .addGap(15, 15, 15)
                        .addComponent(billingItemTaxRatePercentLabel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row lines up a label with its field on their text baseline; the description area
        // grows to take any extra height.
        billingItemsPanelLayout.setVerticalGroup(
            billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(billingItemsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(billingCodeLabel)
                    .addComponent(billingItemCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(billingItemHealthCareItem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(billingItemHealthCareItemLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(billingItemTaxRate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(billingItemTaxRateLabel)
                    .addComponent(billingItemTaxRatePercentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(billingItemTaxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(billingItemTaxTypeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(billingItemAmountLabel)
                    .addComponent(billingItemAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(billingItemsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(billingItemsPanelLayout.createSequentialGroup()
                        .addComponent(billingItemDescriptionLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(descriptionScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
                .addContainerGap())
        );

        billingItemsTable.setFont(new java.awt.Font("Arial", 0, 12));
        // A placeholder model of twelve empty rows under the Code and Amount headings.
        billingItemsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Code", "Amount"
            }
        ));
        billingItemsScrollPane.setViewportView(billingItemsTable);

        // The table's scroll pane sits on the left at 313 pixels wide, with the form beside it at
        // its preferred size.
        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(billingItemsScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(billingItemsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The table stretches to the full height, while the form keeps its preferred height with a
        // gap of up to 93 below it.
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(billingItemsScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addComponent(billingItemsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 93, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // The outer panel holds only detailsPanel, which fills the available height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField billingItemAmount;
    /**
     * All components are public, so other classes can read or change the form directly without
     * going through showPanel.
     */
    public javax.swing.JLabel billingItemAmountLabel;
    public javax.swing.JTextField billingItemCode;
    public javax.swing.JTextArea billingItemDescription;
    public javax.swing.JLabel billingItemDescriptionLabel;
    public javax.swing.JTextField billingItemHealthCareItem;
    public javax.swing.JLabel billingItemHealthCareItemLabel;
    public javax.swing.JTextField billingItemTaxRate;
    public javax.swing.JLabel billingItemTaxRateLabel;
    public javax.swing.JLabel billingItemTaxRatePercentLabel;
    public javax.swing.JTextField billingItemTaxType;
    public javax.swing.JLabel billingItemTaxTypeLabel;
    public javax.swing.JLabel billingCodeLabel;
    public javax.swing.JPanel billingItemsPanel;
    public javax.swing.JScrollPane billingItemsScrollPane;
    /**
     * Shared with BillingItemsListTable, which refreshTable builds around it, and handed out by
     * getBillingItemsTable.
     */
    public javax.swing.JTable billingItemsTable;
    public javax.swing.JScrollPane descriptionScrollPane;
    /**
     * showPanel makes this visible; it holds both the table and the form.
     */
    public javax.swing.JPanel detailsPanel;
    // End of variables declaration//GEN-END:variables
}
