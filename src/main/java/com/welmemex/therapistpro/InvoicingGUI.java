/*
 * Runs the invoicing window of the practice program. It shows a client list beside the chosen
 * client's invoices, one invoice as a print preview or as a form, and a form for one item of that
 * invoice. The editing controls (toolbar buttons, menu items, the popup menu, form buttons and
 * double clicks) all lead to the process handlers. These branch on currentView and currentMode,
 * then call a show method that swaps the panel in the scroll pane and sets which toolbars are
 * visible. The handlers share currentClient, currentInvoice and currentInvoiceItem for what is
 * open, and invoiceMode keeps the invoice's mode while the item form borrows currentMode. Item and
 * payment changes live on currentInvoice until the invoice's Save writes it and reads it back;
 * Cancel rereads it or drops it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.EmailMessage;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The invoicing window: a client's invoices, one invoice previewed as it prints or opened as a form
 * with its items and payments, and one item added from a billing item or from stock.
 * InvoicingGUI() hands out the single frame.
 */
public class InvoicingGUI extends JFrame {

    /**
     * This is the single frame handed out by InvoicingGUI(), and invoicingWindowOpen records
     * whether it exists. Only exitGUI resets them.
     */
    private static InvoicingGUI invoicingGUI;
    /**
     * Background shared by the frame, the content, title and detail areas and every form panel, so
     * each screen of the module has the same colour behind it.
     */
    private final static Color invoiceColour              = new Color(253, 234, 200);
    private static boolean invoicingWindowOpen            = false;
    private static final long serialVersionUID = 1L;
    /**
     * Loaded from the classpath as each frame is built; the constructor makes it the frame's icon
     * image.
     */
    private final ImageIcon invoiceIcon                   = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/InvoicingIcon.jpg"));
    /**
     * Currency format of the default locale. Only the item form's tax and total labels use it; the
     * invoice form takes its figures already formatted from Invoice.
     */
    private final NumberFormat formatter                  = NumberFormat.getCurrencyInstance();
    /**
     * True while the selectors are being refilled. The selector handlers do nothing while it is
     * set.
     */
    private boolean loadingSelectors                      = false;

    // Tables and panels on the details layer
    private final NotAuthorisedPanel notAuthorisedPanel;
    /**
     * Left side of the split in the invoice list. ClientListTable fills it, and the selection
     * listener added in the constructor decides which invoices the right side shows.
     */
    private final JTable clientTable                      = new JTable();
    /**
     * Right side of the split. loadInvoiceList builds a new InvoiceListTable on it each time the
     * client changes.
     */
    private final JTable invoiceTable                     = new JTable();
    /**
     * The invoice form's item rows, refilled by showInvoiceAmounts. The column at objectCol holds
     * each row's InvoiceItem object, which getSelectedInvoiceItem reads back.
     */
    private final JTable invoiceItemTable                 = new JTable();
    /**
     * Shown alone in the scroll pane by showInvoicePreviewPanel, which builds a fresh InvoiceTable
     * on it on each call.
     */
    private final JTable previewTable                     = new JTable();
    /**
     * Built once in the constructor and kept for the life of the frame; processClientSelection
     * reads the picked client from it and processSearch scrolls it.
     */
    private ClientListTable clientListTable;
    /**
     * Replaced on every loadInvoiceList call. Save and delete change its rows in place with
     * insert, update and delete instead of reloading the list.
     */
    private InvoiceListTable invoiceListTable;
    /**
     * Replaced by each showInvoiceAmounts call, so its row types and objectCol always describe the
     * item rows now shown in the form.
     */
    private InvoiceTable invoiceItemsTable;

    // businesslogic
    private Client currentClient = null;
    /**
     * The invoice open in the preview or the form, or picked for printing, editing or deleting.
     * Save and the Cancel of an edit swap it for a copy read back from the database, so a
     * reference taken before then no longer matches it.
     */
    private Invoice currentInvoice = null;
    /**
     * Only processPrintButton sets and uses it, with a new job for each print.
     */
    private PrintTable printJob;
    /**
     * The item open in the item form: a new InvoiceItem from processAddItem, or for an edit the
     * object read from the item table, which saveItem changes in place.
     */
    private InvoiceItem currentInvoiceItem = null;
    /**
     * The mode of the invoice form. It is kept while an item is being added or edited, so the form
     * comes back in the same mode.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Holds the invoice form's mode, Add or Edit, while currentMode serves the item form.
     * processAddItem and the item branch of processEditButton set it; saving or cancelling the
     * item copies it back into currentMode.
     */
    private TherapistConstants.Mode invoiceMode = TherapistConstants.Mode.View;
    /**
     * Which screen is showing; every handler branches on it. showInvoicePanel reads it before
     * overwriting it, to tell a return from the item form from a first entry.
     */
    private TherapistConstants.InvoiceView currentView = TherapistConstants.InvoiceView.InvoiceList;
    /**
     * Within the invoice detail it is Preview or Invoice and sets the show selector. For the item
     * form it is Item or StockItem and chooses billing items or stock.
     */
    private TherapistConstants.InvoiceDetailView currentDetailView = TherapistConstants.InvoiceDetailView.Preview;
    /**
     * Null unless sign-on is required.
     */
    User currentUser                                      = null;
    /**
     * One listener shared by invoiceTable and invoiceItemTable. showPopupMenu picks the table from
     * currentView, not from the event's source.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    /**
     * Builds the tables, then shows either the invoice list or the not-authorised screen.
     */
    private InvoicingGUI() {
        Log.debug("InvoicingGUI.InvoicingGUI.constructor");
        setIconImage(invoiceIcon.getImage());
        // Creates every component used below, among them the scroll pane, the labels and the
        // tables' panels, so nothing after this line can run before it.
        initComponents();
        // Scrolls 16 pixels per wheel notch or arrow click instead of the default of 1.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The practice's own name, address and scaled logo replace the sample text and default
        // icon that initComponents set.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        setFrameSize();
        // Centred again because setFrameSize may have changed the size since initComponents
        // centred the frame at its starting size.
        setLocationRelativeTo(null);

        // Without sign-on everyone is authorised. With sign-on, the signed-on user needs the
        // Invoices privilege.
        Boolean authorised = true;
        String authFailureMessage = "";
        if(TherapistPro4.signOnRequired) {
            // The user is looked up by the name TherapistPro4 holds, and that name is shown under
            // the practice address.
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if(!currentUser.hasPrivilege(User.Privilege.Invoices)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Invoice functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // Built whether or not access is granted, because hideAllPanels hides it on every screen
        // change and would otherwise meet a null field.
        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        // The tables fill their scroll panes, so a right click below the last row still reaches them.
        invoiceTable.setFillsViewportHeight(true);
        invoiceItemTable.setFillsViewportHeight(true);
        invoiceTable.addMouseListener(tableMouseAdapter);
        invoiceItemTable.addMouseListener(tableMouseAdapter);
        // Only a settled selection reloads the invoices, not each step of a drag, and none while
        // loadingSelectors is set.
        clientTable.getSelectionModel().addListSelectionListener(evt -> {
            if(!evt.getValueIsAdjusting() && !loadingSelectors) {
                processClientSelection();
            }
        });
        // The viewport scrolls by copying an offscreen image of its view instead of repainting the
        // whole view on each step.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        if(authorised) {
            // Building one of each creates its table when the database lacks it. The lists read
            // these tables and fail on a new database otherwise.
            new Invoice();
            new InvoiceItem();
            new BillingItem();
            new StockItem();
            new Practitioner();
            // Filling the client table fires selection events while clientListTable is still
            // unassigned. The flag keeps processClientSelection from running on them.
            loadingSelectors = true;
            clientListTable = new ClientListTable(clientTable, new ClientList("", "firstName"), "firstName", true);
            loadingSelectors = false;
            // currentClient is still null here, so the list opens under the heading that asks for
            // a client.
            loadInvoiceList();
            showInvoiceListPanel();
        } else {
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the invoicing window only on the first call, or on the first call after exitGUI. Later
     * calls make the existing frame visible again.
     */
    public static void InvoicingGUI() {
        Log.debug("InvoicingGUI.InvoicingGUI");
        // When the flag is set the existing frame is reused with all its state: the screen, the
        // mode and the invoice it was left on.
        if(!invoicingWindowOpen) {
            invoicingGUI = new InvoicingGUI();
        }
        invoicingWindowOpen = true;
        invoicingGUI.setVisible(true);
    }

    /**
     * Clears the flag so that the next InvoicingGUI() call constructs a fresh frame.
     */
    public static void exitGUI() {
        invoicingWindowOpen = false;
        // The null check lets exitGUI run when no frame has been built.
        if(invoicingGUI != null) {
            invoicingGUI.dispose();
            invoicingGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // The frame is resized only when it overflows the screen on some axis. For a screen of
        // 1366 by 768 and a frame of 867 by 895, height becomes 768 - 150 = 618 and width stays
        // 867.
        if ((width < this.getWidth()) || (height < this.getHeight())) {

            if (height < this.getHeight()) {
                height = myScreenSize.height - 150;
            } else {
                height = this.getHeight();
            }

            if (width < this.getWidth()) {
                width = myScreenSize.width - 150;
            } else {
                width = this.getWidth();
            }

            this.setSize(width, height);
            this.setPreferredSize(new Dimension(width, height));
        }
        // Lays the components out at the new size, or again at the old one when nothing changed.
        this.validate();
    }

    /**
     * Loads the invoices of currentClient, newest first, into the invoice list.
     */
    private void loadInvoiceList() {
        Log.debug("InvoicingGUI.loadInvoiceList");
        // With no client chosen, the filter uses client number 0.
        int clientNumber = currentClient == null ? 0 : currentClient.getClientNumber();
        // Filter and order are passed to InvoiceList as column text: the client's number, then
        // newest date first and, within one date, the highest item number first.
        invoiceListTable = new InvoiceListTable(invoiceTable, new InvoiceList("patientNumber = " + clientNumber, "InvoiceDate DESC, ItemNumber DESC"));
        invoiceListHeading.setText(currentClient == null ? "Choose a client to see their invoices" : "Invoices for " + currentClient.getName());
    }

    /**
     * Loads the invoice picked in the list into currentInvoice. Shows a message and returns false
     * when no invoice is picked.
     */
    private boolean loadSelectedInvoice() {
        // A number of 0 is taken as no row picked in the list.
        int number = invoiceListTable.getInvoiceNumber();
        if(number == 0) {
            JOptionPane.showMessageDialog(this, "Please select an Invoice first", "Invoices", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        // A fresh read by number, so the invoice opened holds what the database holds, not what
        // the list row shows.
        currentInvoice = new Invoice(number);
        return(true);
    }

    /**
     * The item on the row picked in the invoice form, or null after a message when no item row is
     * picked.
     */
    private InvoiceItem getSelectedInvoiceItem() {
        // Rows of any other type hold no item to edit or delete.
        if(invoiceItemsTable.getSelectedRowType() != InvoiceTable.RowType.Item) {
            JOptionPane.showMessageDialog(this, "Please select an Item first", "Invoices", JOptionPane.INFORMATION_MESSAGE);
            return(null);
        }
        // The selected view row and the model index of objectCol locate the cell that holds the
        // InvoiceItem object itself.
        return((InvoiceItem) invoiceItemTable.getModel().getValueAt(invoiceItemTable.getSelectedRow(), invoiceItemsTable.objectCol.getModelIndex()));
    }

    /**
     * Whether the text is an amount: the digits and at most one point that isNumeric and isDecimal
     * allow.
     */
    private static boolean isAmount(String text) {
        // isDecimal is asked only when the text has a point, so a whole number such as 12 passes
        // on isNumeric alone.
        return(AdministrationGUI.isNumeric(text) && (!text.contains(".") || AdministrationGUI.isDecimal(text)));
    }

    /**
     * Tax on an amount at a rate given as a percentage, rounded half up to cents: 85.50 at 10 gives
     * 8.55.
     */
    static BigDecimal taxOn(BigDecimal amount, BigDecimal ratePercent) {
        // Rounding happens once, after the multiply: 33.33 at 10 gives 333.30 / 100 = 3.333,
        // stored as 3.33.
        return(amount.multiply(ratePercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
    }

    /**
     * Whether the text is a date in the screen form dd/mm/yyyy.
     */
    private static boolean isDate(String text) {
        // convertDate is taken to reject the text by throwing IllegalArgumentException; its result
        // is thrown away.
        try {
            DateFunctions.convertDate(text, 9, 5);
            return(true);
        } catch(IllegalArgumentException e) {
            return(false);
        }
    }

    /**
     * Callers pass only text that isDate has accepted, so the conversion here has no guard of its
     * own.
     */
    private static java.sql.Date toSqlDate(String text) {
        return(DateFunctions.sqlStringToSQLDate(DateFunctions.convertDate(text, 9, 5)));
    }

    /**
     * A missing date shows as an empty field, which validateInvoiceInput accepts for Date Paid but
     * not for the invoice date.
     */
    private static String toScreenDate(java.sql.Date date) {
        return(date == null ? "" : DateFunctions.convertDate(DateFunctions.date2String(date), 5, 9));
    }

    /**
     * Always two decimals and never an exponent: 7 shows as 7.00 and 12.345 as 12.35.
     */
    private static String amountText(BigDecimal amount) {
        return(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * Hides every panel and toolbar, including the scroll pane and the print and email controls,
     * which the caller makes visible again.
     */
    private void hideAllPanels() {
        Log.debug("InvoicingGUI.hideAllPanels");
        // The add, edit and delete buttons are left as they are; each show method sets them
        // itself.
        detailScrollPane.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        invoiceListPanel.setVisible(false);
        invoicePanel.setVisible(false);
        itemPanel.setVisible(false);
        previewTable.setVisible(false);
        saveCancelToolBar.setVisible(false);
        returnButton.setVisible(false);
        emailButton.setVisible(false);
        emailMI.setVisible(false);
        therapistToolBar.setVisible(false);
        printButton.setVisible(false);
        printMI.setVisible(false);
        showLabel.setVisible(false);
        showSelector.setVisible(false);
        clientSearchLabel.setVisible(false);
        clientSearchField.setVisible(false);
    }

    /**
     * The client list beside the chosen client's invoices. The list is always in View mode; Add
     * raises an invoice for the chosen client, and Edit, Delete and Print act on the invoice picked.
     */
    private void showInvoiceListPanel() {
        Log.debug("InvoicingGUI.showInvoiceListPanel");
        currentView = TherapistConstants.InvoiceView.InvoiceList;
        hideAllPanels();
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        printButton.setVisible(true);
        printMI.setVisible(true);
        therapistToolBar.setVisible(true);
        clientSearchLabel.setVisible(true);
        clientSearchField.setVisible(true);

        setTitle("NaturalTherapist/Pro - Invoices");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        invoiceListPanel.setVisible(true);
        // The viewport holds one panel at a time, so setting it here replaces whichever form or
        // preview was there.
        detailScrollPane.setViewportView(invoiceListPanel);
        // Visibility changes alone do not lay out the scroll pane's new content again; revalidate
        // and repaint do.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows currentInvoice as it prints, laid out by InvoiceLayout. View mode only; Return goes back
     * to the list and Email sends it to the client.
     */
    private void showInvoicePreviewPanel() {
        Log.debug("InvoicingGUI.showInvoicePreviewPanel");
        currentView = TherapistConstants.InvoiceView.InvoiceDetail;
        currentDetailView = TherapistConstants.InvoiceDetailView.Preview;
        hideAllPanels();
        // The View toolbar and show selector are set after hideAllPanels, so nothing from the
        // previous screen stays visible.
        showDetailViewToolBar();

        setTitle("NaturalTherapist/Pro - Invoice Preview");
        // The InvoiceTable fills previewTable from currentInvoice; the wrapper object itself is
        // not kept.
        new InvoiceTable(previewTable, currentInvoice);
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        previewTable.setVisible(true);
        detailScrollPane.setViewportView(previewTable);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * In View mode the invoice shown offers Return, Edit, Delete, Email and Print, and the filter bar
     * offers the choice between the form and the preview.
     */
    private void showDetailViewToolBar() {
        addButton.setVisible(false);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        returnButton.setVisible(true);
        emailButton.setVisible(true);
        emailMI.setVisible(true);
        printButton.setVisible(true);
        printMI.setVisible(true);
        therapistToolBar.setVisible(true);
        // setSelectedItem fires the selector's action listener. The flag keeps that from calling
        // processShowSelector and rebuilding a panel from inside a show method.
        loadingSelectors = true;
        showSelector.setSelectedItem(currentDetailView == TherapistConstants.InvoiceDetailView.Preview ? "Preview" : "Invoice");
        loadingSelectors = false;
        showLabel.setVisible(true);
        showSelector.setVisible(true);
    }

    /**
     * Shows currentInvoice as a form in currentMode: its date, its items and its payments. Add and
     * Edit show only the save/cancel toolbar and let the items be added, edited and deleted.
     */
    private void showInvoicePanel() {
        Log.debug("InvoicingGUI.showInvoicePanel");
        // Coming back from an item keeps what was typed in the invoice fields.
        boolean returning = currentView == TherapistConstants.InvoiceView.InvoiceItem;
        currentView = TherapistConstants.InvoiceView.InvoiceDetail;
        currentDetailView = TherapistConstants.InvoiceDetailView.Invoice;
        hideAllPanels();
        // In View the read-only form gets the View toolbar. In Add and Edit that toolbar is
        // hidden, so only Save and Cancel lead away from the form.
        boolean enableEdit = currentMode != TherapistConstants.Mode.View;
        if(enableEdit) {
            saveCancelToolBar.setVisible(true);
        } else {
            showDetailViewToolBar();
        }

        setTitle("NaturalTherapist/Pro - Invoice");
        // The client is read by the invoice's own client number.
        Client client = new Client(currentInvoice.getClientNumber());
        clientNameText.setText(client.getName());
        // A new invoice has item number 0 until it is saved, so it shows New.
        invoiceNumberText.setText(currentInvoice.getItemNumber() == 0 ? "New" : currentInvoice.getInvoiceNumberFormatted());
        // processPaymentEntry may already have copied valid payments into currentInvoice, but the
        // dates and payment method exist only in the fields until Save.
        if(!returning) {
            invoiceDateField.setText(toScreenDate(currentInvoice.getInvoiceDate()));
            amountPaidField.setText(amountText(currentInvoice.getAmountPaid()));
            healthFundField.setText(amountText(currentInvoice.getHealthFundAmount()));
            datePaidField.setText(toScreenDate(currentInvoice.getDatePaid()));
            paymentMethodSelector.setSelectedItem(currentInvoice.getPaymentMethod());
        }
        // In View every field and item button is disabled; in Add and Edit every one is enabled.
        for(JComponent field : new JComponent[] {invoiceDateField, amountPaidField, healthFundField, datePaidField, paymentMethodSelector,
                addItemButton, addStockItemButton, editItemButton, deleteItemButton}) {
            field.setEnabled(enableEdit);
        }
        // Rebuilt on each call, so items added, edited or deleted appear with the amounts
        // updateInvoiceAmountValues worked out.
        showInvoiceAmounts();

        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        invoicePanel.setVisible(true);
        detailScrollPane.setViewportView(invoicePanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Refills the item table and the amounts of the invoice form from currentInvoice.
     */
    private void showInvoiceAmounts() {
        // A new InvoiceTable on each call, so invoiceItemsTable is read only after this, as
        // getSelectedInvoiceItem does.
        invoiceItemsTable = new InvoiceTable(invoiceItemTable, currentInvoice, true);
        invoiceAmountText.setText(currentInvoice.getInvoiceAmountFormatted());
        taxAmountText.setText(currentInvoice.getTaxAmountFormatted());
        totalAmountText.setText(currentInvoice.getTotalAmountFormatted());
        balanceText.setText(currentInvoice.getBalanceFormatted());
    }

    /**
     * Shows currentInvoiceItem as a form in currentMode, picked from the billing items or, for the
     * StockItem view, from stock.
     */
    private void showInvoiceItemPanel() {
        Log.debug("InvoicingGUI.showInvoiceItemPanel");
        currentView = TherapistConstants.InvoiceView.InvoiceItem;
        hideAllPanels();
        saveCancelToolBar.setVisible(true);
        // The detail view set by processAddItem or processEditButton decides whether this is a
        // stock line or a billing line.
        boolean stock = currentDetailView == TherapistConstants.InvoiceDetailView.StockItem;
        setTitle(stock ? "NaturalTherapist/Pro - Invoice Stock Item" : "NaturalTherapist/Pro - Invoice Item");

        // Filling the selectors fires their action listeners. With the flag set those return at
        // once, so the item's stored description and amount are not overwritten by the entry the
        // selector lands on.
        loadingSelectors = true;
        if(stock) {
            itemSourceLabel.setText("Stock Item");
            new StockItemList("", "name").populateSelector(stockItemSelector);
            // The list always puts its "all" entry first, and an invoice item is one stock item.
            stockItemSelector.removeItemAt(0);
            // The stock selector opens on the name of the stock item whose number the item holds.
            stockItemSelector.setSelectedItem(new StockItem(currentInvoiceItem.getStockItemNumber()).getName());
        } else {
            itemSourceLabel.setText("Billing Item");
            BillingItemList billingItemList = new BillingItemList("", "BillingCode");
            // The empty entry is an item typed in without a billing item.
            billingItemList.setIncludeAllEntry(true);
            billingItemList.setAllItemsText("");
            // The item's billing code is passed so the selector opens on it.
            billingItemList.populateSelector(billingItemSelector, currentInvoiceItem.getBillingCode());
        }
        PractitionerList practitionerList = new PractitionerList();
        practitionerList.setIncludeAllEntry(true);
        practitionerList.setAllItemsText("");
        // The empty first entry stands for no practitioner; the item's own practitioner is
        // preselected.
        practitionerList.populateSelector(practitionerSelector, currentInvoiceItem.getPractitioner());
        loadingSelectors = false;
        billingItemSelector.setVisible(!stock);
        stockItemSelector.setVisible(stock);

        serviceDateField.setText(toScreenDate(currentInvoiceItem.getServiceDate()));
        itemCodeField.setText(currentInvoiceItem.getHealthCareItem());
        descriptionField.setText(currentInvoiceItem.getDescription());
        // A stored count below 1, such as 0, shows as 1.
        countField.setText(String.valueOf(Math.max(1, currentInvoiceItem.getStockItemCount())));
        itemAmountField.setText(amountText(currentInvoiceItem.getItemAmount()));
        // The rate is not stored with the item, so an edited item shows the rate its amounts give.
        if(currentInvoiceItem.getItemAmount().signum() == 0) {
            taxRateField.setText(Settings.getTaxAmount().toString());
        } else {
            // Tax times 100 over amount: a tax of 8.55 on 85.50 gives 855.00 / 85.50 = 10.00,
            // shown as 10. The zero branch above keeps this from dividing by zero.
            taxRateField.setText(currentInvoiceItem.getTaxAmount().multiply(new BigDecimal(100))
                    .divide(currentInvoiceItem.getItemAmount(), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }
        // Only a new stock item takes its description, amount and rate from the stock item the
        // selector shows, since the flag kept the selector silent while it was filled. An edited
        // item keeps its stored values.
        if(currentMode == TherapistConstants.Mode.Add && stockItemSelector.getItemCount() > 0 && stock) {
            processStockItemSelector();
        }
        // Fills the tax and total labels from the fields just set.
        showItemAmounts();

        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        itemPanel.setVisible(true);
        detailScrollPane.setViewportView(itemPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows the item's tax and total as they stand in the form; blank while an entry is not a
     * number.
     */
    private void showItemAmounts() {
        String amount = itemAmountField.getText().trim();
        String rate = taxRateField.getText().trim();
        String count = countField.getText().trim();
        // Any field that fails its check blanks both labels. Count must also be a whole number, so
        // 1.5 blanks them.
        if(isAmount(amount) && isAmount(rate) && AdministrationGUI.isNumeric(count) && !count.contains(".")) {
            BigDecimal tax = taxOn(new BigDecimal(amount), new BigDecimal(rate));
            itemTaxText.setText(formatter.format(tax));
            // Tax is per unit and the count multiplies amount plus tax: 85.50 at 10 with count 2
            // gives tax 8.55 and total (85.50 + 8.55) × 2 = 188.10.
            itemTotalText.setText(formatter.format(new BigDecimal(amount).add(tax).multiply(new BigDecimal(count))));
        } else {
            itemTaxText.setText("");
            itemTotalText.setText("");
        }
    }

    /**
     * Hides the filter bar and shows only the buttons that open other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        currentView = TherapistConstants.InvoiceView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        // therapistToolBar stays visible so the user can still open other windows; only the
        // invoice actions are hidden.
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);

        // Without the filter bar there is no client search and no switch between form and preview.
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * A client picked in the list, or found by the search, brings up that client's invoices.
     */
    private void processClientSelection() {
        Log.debug("InvoicingGUI.processClientSelection");
        // Client number 0 is taken as no client, which clears currentClient before the invoice
        // list is loaded.
        int clientNumber = Integer.parseInt(clientListTable.getClientNumber());
        currentClient = clientNumber == 0 ? null : new Client(clientNumber);
        loadInvoiceList();
    }

    /**
     * Selects the first client whose name is not before the text typed so far.
     */
    private void processSearch() {
        if(currentView == TherapistConstants.InvoiceView.InvoiceList) {
            // Moving the selection fires the client table's listener, which loads that client's
            // invoices through processClientSelection.
            clientListTable.updateClientScroll(clientSearchField.getText());
        }
    }

    /**
     * Switches the invoice shown between the form and the preview.
     */
    private void processShowSelector() {
        Log.debug("InvoicingGUI.processShowSelector");
        // Only an invoice open in View mode can switch; in Add and Edit the selector is hidden and
        // a change does nothing.
        if(currentView == TherapistConstants.InvoiceView.InvoiceDetail && currentMode == TherapistConstants.Mode.View) {
            if(showSelector.getSelectedItem().toString().equals("Preview")) {
                showInvoicePreviewPanel();
            } else {
                showInvoicePanel();
            }
        }
    }

    /**
     * Fills the item from the billing item picked: its code, description, item number, amount and
     * tax rate. The empty entry leaves the form as it is.
     */
    private void processBillingItemSelector() {
        // A null selection, as while the model is empty, is treated like the empty entry.
        String code = billingItemSelector.getSelectedItem() == null ? "" : billingItemSelector.getSelectedItem().toString();
        if(loadingSelectors || code.isEmpty()) {
            return;
        }
        // The billing item is looked up by the code the selector shows.
        BillingItem billingItem = new BillingItem(code);
        descriptionField.setText(billingItem.getDescription());
        itemCodeField.setText(billingItem.getHealthCareItem());
        // getItemAmount gives a double, so it goes through BigDecimal.valueOf and then to two
        // decimals: 85.5 shows as 85.50.
        itemAmountField.setText(amountText(BigDecimal.valueOf(billingItem.getItemAmount())));
        // The rate shows without trailing zeros: 10.0 shows as 10.
        taxRateField.setText(BigDecimal.valueOf(billingItem.getTaxRate()).stripTrailingZeros().toPlainString());
        showItemAmounts();
    }

    /**
     * Fills the item from the stock item picked: its name, its retail price less tax and its tax
     * rate.
     */
    private void processStockItemSelector() {
        if(loadingSelectors || stockItemSelector.getSelectedItem() == null) {
            return;
        }
        StockItem stockItem = new StockItem();
        // Looked up by name, since the selector holds names only.
        stockItem.fetchByName(stockItemSelector.getSelectedItem().toString());
        descriptionField.setText(stockItem.getName());
        // The retail price less tax becomes the per-unit amount, and showItemAmounts adds tax back
        // at the stock item's rate.
        itemAmountField.setText(amountText(stockItem.getRetailPriceExTax()));
        taxRateField.setText(BigDecimal.valueOf(stockItem.getTax()).stripTrailingZeros().toPlainString());
        showItemAmounts();
    }

    /**
     * Keeps the balance on the invoice form in step with the payments typed.
     */
    private void processPaymentEntry() {
        // While either field holds text isAmount rejects, currentInvoice and the balance keep
        // their last values.
        if(isAmount(amountPaidField.getText().trim()) && isAmount(healthFundField.getText().trim())) {
            // Payments go into currentInvoice at once, before Save. Cancel of an edit rereads the
            // invoice and Cancel of a new one drops it, so they last only if the invoice is saved.
            currentInvoice.setAmountPaid(new BigDecimal(amountPaidField.getText().trim()));
            currentInvoice.setHealthFundAmount(new BigDecimal(healthFundField.getText().trim()));
            currentInvoice.updateBalance();
            balanceText.setText(currentInvoice.getBalanceFormatted());
        }
    }

    /**
     * On the list, Add raises a new invoice for the chosen client in Add mode. On the invoice form
     * it adds a billing item, which processAddItem allows only in Add or Edit.
     */
    private void processAddButton() {
        Log.debug("InvoicingGUI.processAddButton");
        switch(currentView) {
            case InvoiceList:
                if(currentClient == null) {
                    JOptionPane.showMessageDialog(this, "Please select a Client first", "Invoices", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The new invoice has no item number until saved and belongs to the client chosen
                // in the list.
                currentInvoice = new Invoice();
                currentInvoice.setClientNumber(currentClient.getClientNumber());
                currentMode = TherapistConstants.Mode.Add;
                showInvoicePanel();
                break;
            case InvoiceDetail:
                processAddItem(TherapistConstants.InvoiceDetailView.Item);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a new item of the invoice in the form, from the billing items or from stock.
     */
    private void processAddItem(TherapistConstants.InvoiceDetailView itemView) {
        Log.debug("InvoicingGUI.processAddItem");
        // Add from the View toolbar or the Edit menu reaches here too; in View mode, or outside
        // the invoice form, it does nothing.
        if(currentView != TherapistConstants.InvoiceView.InvoiceDetail || currentMode == TherapistConstants.Mode.View) {
            return;
        }
        // Checked before any state changes, so a refusal leaves the invoice form as it was.
        if(itemView == TherapistConstants.InvoiceDetailView.StockItem && new StockItemList().getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "There are no stock items to invoice", "Invoices", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The invoice's mode is kept first, since currentMode is about to serve the item form;
        // saving or cancelling the item restores it.
        invoiceMode = currentMode;
        currentInvoiceItem = new InvoiceItem();
        currentDetailView = itemView;
        currentMode = TherapistConstants.Mode.Add;
        showInvoiceItemPanel();
    }

    /**
     * On the list, Edit opens the picked invoice in Edit mode. On an invoice in View it switches
     * that invoice to Edit. On an invoice already being changed it opens the picked item.
     */
    private void processEditButton() {
        Log.debug("InvoicingGUI.processEditButton");
        switch(currentView) {
            case InvoiceList:
                if(loadSelectedInvoice()) {
                    currentMode = TherapistConstants.Mode.Edit;
                    showInvoicePanel();
                }
                break;
            case InvoiceDetail:
                if(currentMode == TherapistConstants.Mode.View) {
                    currentMode = TherapistConstants.Mode.Edit;
                    showInvoicePanel();
                } else {
                    InvoiceItem item = getSelectedInvoiceItem();
                    if(item != null) {
                        invoiceMode = currentMode;
                        currentInvoiceItem = item;
                        // A stock number above 0 marks a stock line, so it reopens in the stock
                        // form; any other item opens as a billing line.
                        currentDetailView = item.getStockItemNumber() > 0 ? TherapistConstants.InvoiceDetailView.StockItem : TherapistConstants.InvoiceDetailView.Item;
                        currentMode = TherapistConstants.Mode.Edit;
                        showInvoiceItemPanel();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * From the list, opens the invoice picked as a preview.
     */
    private void processViewButton() {
        Log.debug("InvoicingGUI.processViewButton");
        // Only the list can open a preview this way; View from any other screen changes nothing.
        if(currentView == TherapistConstants.InvoiceView.InvoiceList && loadSelectedInvoice()) {
            currentMode = TherapistConstants.Mode.View;
            showInvoicePreviewPanel();
        }
    }

    /**
     * When a check fails, the mode and the screen stay as they were, so the entries can be
     * corrected. A saved item goes back to the invoice form; a saved invoice is shown as a preview
     * and the list is brought up to date.
     */
    private void processSaveButton() {
        Log.debug("InvoicingGUI.processSaveButton");
        if(currentMode == TherapistConstants.Mode.View) {
            return;
        }
        switch(currentView) {
            case InvoiceItem:
                // A failed check leaves the item form open in its mode.
                if(validateItemInput()) {
                    saveItem();
                    // The invoice returns to the mode it had before the item was opened, Add or
                    // Edit.
                    currentMode = invoiceMode;
                    showInvoicePanel();
                }
                break;
            case InvoiceDetail:
                if(validateInvoiceInput()) {
                    // Read before saveInvoice, which replaces currentInvoice with a copy that
                    // carries its assigned number.
                    boolean adding = currentInvoice.getItemNumber() == 0;
                    Invoice saving = currentInvoice;
                    saveInvoice();
                    // saveInvoice swaps currentInvoice only after a successful write, so the same
                    // object here means the write failed; the form stays open with its entries.
                    if(currentInvoice == saving) {
                        break;
                    }
                    if(adding) {
                        // A new invoice is added to the list and an edited one updated, without
                        // reloading the whole list.
                        invoiceListTable.insert(currentInvoice);
                    } else {
                        invoiceListTable.update(currentInvoice);
                    }
                    invoiceListTable.updateScrollID(currentInvoice.getInvoiceNumber());
                    currentMode = TherapistConstants.Mode.View;
                    showInvoicePreviewPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the item form. Amounts must pass isNumeric, the count must be a whole number of at
     * least 1 and the service date must be dd/mm/yyyy.
     */
    private boolean validateItemInput() {
        Log.debug("InvoicingGUI.validateItemInput");
        String message = null;
        String count = countField.getText().trim();
        // Checks run in order and stop at the first failure, so the user sees one message at a
        // time.
        if(currentDetailView == TherapistConstants.InvoiceDetailView.StockItem && stockItemSelector.getSelectedItem() == null) {
            message = "Please choose a Stock Item";
        } else if(descriptionField.getText().trim().isEmpty()) {
            message = "Please enter a Description";
        } else if(!isDate(serviceDateField.getText())) {
            message = "Service Date must be a date in the form dd/mm/yyyy";
        } else if(!AdministrationGUI.isNumeric(count) || count.contains(".") || Integer.parseInt(count) < 1) {
            message = "Count must be a whole number of 1 or more";
        } else if(!isAmount(itemAmountField.getText().trim())) {
            message = "Amount must be numeric";
        } else if(!isAmount(taxRateField.getText().trim())) {
            message = "Tax Rate must be numeric";
        }
        if(message != null) {
            JOptionPane.showMessageDialog(this, message, "Invoice Item", JOptionPane.WARNING_MESSAGE);
            return(false);
        }
        return(true);
    }

    /**
     * Copies the item form into currentInvoiceItem, adds a new item to the invoice and works out
     * the invoice's amounts again. The amounts are per unit; the count multiplies them.
     */
    private void saveItem() {
        Log.debug("InvoicingGUI.saveItem");
        boolean stock = currentDetailView == TherapistConstants.InvoiceDetailView.StockItem;
        // The amount is rounded to cents before tax is worked from it: 85.555 becomes 85.56, and
        // 10 percent of that, 8.556, is stored as 8.56.
        BigDecimal amount = new BigDecimal(itemAmountField.getText().trim()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal tax = taxOn(amount, new BigDecimal(taxRateField.getText().trim()));
        int count = Integer.parseInt(countField.getText().trim());
        if(stock) {
            StockItem stockItem = new StockItem();
            stockItem.fetchByName(stockItemSelector.getSelectedItem().toString());
            currentInvoiceItem.setStockItemNumber(stockItem.getItemNumber());
            // A stock line clears any billing code, and a billing line clears the stock number, so
            // each item is one kind or the other.
            currentInvoiceItem.setBillingCode("");
        } else {
            currentInvoiceItem.setStockItemNumber(0);
            currentInvoiceItem.setBillingCode(billingItemSelector.getSelectedItem() == null ? "" : billingItemSelector.getSelectedItem().toString());
        }
        currentInvoiceItem.setClientNumber(currentInvoice.getClientNumber());
        currentInvoiceItem.setServiceDate(toSqlDate(serviceDateField.getText()));
        currentInvoiceItem.setPractitioner(practitionerSelector.getSelectedItem() == null ? "" : practitionerSelector.getSelectedItem().toString());
        currentInvoiceItem.setHealthCareItem(itemCodeField.getText());
        currentInvoiceItem.setDescription(descriptionField.getText());
        currentInvoiceItem.setStockItemCount(count);
        currentInvoiceItem.setItemAmount(amount);
        currentInvoiceItem.setTaxAmount(tax);
        // Amount plus tax, times the count: 85.50 and 8.55 with count 2 give 188.10, the same as
        // the item form's Total label.
        currentInvoiceItem.setTotalAmount(amount.add(tax).multiply(new BigDecimal(count)));
        // An edited item is the object from the item table, changed in place by the setters above,
        // so only a new item is added.
        if(currentMode == TherapistConstants.Mode.Add) {
            currentInvoice.addInvoiceItem(currentInvoiceItem);
        }
        // The invoice's totals are worked out again so the form shows the changed item at once.
        currentInvoice.updateInvoiceAmountValues();
    }

    /**
     * Checks the invoice form. The date is required; the amounts paid must pass isNumeric, and a
     * payment needs the date it was paid.
     */
    private boolean validateInvoiceInput() {
        Log.debug("InvoicingGUI.validateInvoiceInput");
        String message = null;
        String paid = amountPaidField.getText().trim();
        if(!isDate(invoiceDateField.getText())) {
            message = "Invoice Date must be a date in the form dd/mm/yyyy";
        } else if(!isAmount(paid)) {
            message = "Amount Paid must be numeric";
        } else if(!isAmount(healthFundField.getText().trim())) {
            message = "Health Fund amount must be numeric";
        } else if(!datePaidField.getText().trim().isEmpty() && !isDate(datePaidField.getText())) {
            message = "Date Paid must be a date in the form dd/mm/yyyy";
        } else if(new BigDecimal(paid).signum() > 0 && datePaidField.getText().trim().isEmpty()) {
            message = "Please enter the Date Paid";
        }
        if(message != null) {
            JOptionPane.showMessageDialog(this, message, "Invoice", JOptionPane.WARNING_MESSAGE);
            return(false);
        }
        return(true);
    }

    /**
     * Copies the invoice form into currentInvoice and writes it with its items, then reads it back,
     * so its number is the one the list shows. When the write fails it is not read back.
     */
    private void saveInvoice() {
        Log.debug("InvoicingGUI.saveInvoice");
        currentInvoice.setInvoiceDate(toSqlDate(invoiceDateField.getText()));
        currentInvoice.setAmountPaid(new BigDecimal(amountPaidField.getText().trim()));
        currentInvoice.setHealthFundAmount(new BigDecimal(healthFundField.getText().trim()));
        // An empty field stores no date paid.
        currentInvoice.setDatePaid(datePaidField.getText().trim().isEmpty() ? null : toSqlDate(datePaidField.getText()));
        // The editor holds what was typed; it reaches the selected item only when the field loses
        // focus, and the toolbar buttons take no focus.
        currentInvoice.setPaymentMethod(String.valueOf(paymentMethodSelector.getEditor().getItem()));
        // The totals are worked out again before the write, so the stored amounts match the items
        // and payments just copied.
        currentInvoice.updateInvoiceAmountValues();
        if(!currentInvoice.update()) {
            JOptionPane.showMessageDialog(this, "The invoice could not be saved", "Invoice", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Read back by item number, which the write has given a new invoice.
        currentInvoice = new Invoice(currentInvoice.getItemNumber());
    }

    /**
     * Cancelling an item goes back to the invoice form. Cancelling a new invoice returns to the
     * list, and cancelling an edit shows the invoice as it was saved.
     */
    private void processCancelButton() {
        Log.debug("InvoicingGUI.processCancelButton");
        switch(currentView) {
            case InvoiceItem:
                // Nothing typed in the item form reaches currentInvoiceItem before Save, so the
                // item is untouched and the invoice form keeps its own typing.
                currentMode = invoiceMode;
                showInvoicePanel();
                break;
            case InvoiceDetail:
                // Cancel in View mode has nothing to undo.
                if(currentMode == TherapistConstants.Mode.View) {
                    break;
                }
                currentMode = TherapistConstants.Mode.View;
                // A new invoice was never written, so it is dropped and the list shown.
                if(currentInvoice.getItemNumber() == 0) {
                    showInvoiceListPanel();
                } else {
                    // Rereading discards the item and payment changes held only in memory.
                    currentInvoice = new Invoice(currentInvoice.getItemNumber());
                    showInvoicePreviewPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The list is not reloaded, so it keeps its rows as they were.
     */
    private void processReturnButton() {
        Log.debug("InvoicingGUI.processReturnButton");
        currentMode = TherapistConstants.Mode.View;
        showInvoiceListPanel();
    }

    /**
     * Deletes the invoice picked in the list, or the one shown, with its items after the user
     * confirms. In the invoice form an item is taken off the invoice, which keeps the change until
     * it is saved.
     */
    private void processDeleteButton() {
        Log.debug("InvoicingGUI.processDeleteButton");
        switch(currentView) {
            case InvoiceList:
                if(!loadSelectedInvoice()) {
                    return;
                }
                break;
            case InvoiceDetail:
                // While the invoice is being changed, Delete acts on the picked item instead and
                // asks for no confirmation. Cancelling the edit rereads the invoice and brings the
                // item back.
                if(currentMode != TherapistConstants.Mode.View) {
                    InvoiceItem item = getSelectedInvoiceItem();
                    if(item != null) {
                        currentInvoice.deleteInvoiceItem(item);
                        currentInvoice.updateInvoiceAmountValues();
                        showInvoiceAmounts();
                    }
                    return;
                }
                break;
            default:
                // The item form and the not-authorised screen have nothing to delete.
                return;
        }
        // The prompt names the invoice about to go: the list's pick or the invoice shown.
        int answer = JOptionPane.showConfirmDialog(this, "Delete invoice " + currentInvoice.getInvoiceNumberFormatted() + "?", "Delete confirmation", JOptionPane.YES_NO_OPTION);
        if(answer == JOptionPane.YES_OPTION) {
            // The list row is removed only when delete reports success; the list is shown either
            // way.
            if(currentInvoice.delete()) {
                invoiceListTable.delete(currentInvoice);
            }
            currentMode = TherapistConstants.Mode.View;
            showInvoiceListPanel();
        }
    }

    /**
     * Prints the invoice shown, or the one picked in the list, laid out for the page.
     */
    private void processPrintButton() {
        Log.debug("InvoicingGUI.processPrintButton");
        // Nothing prints while an invoice or item is being changed.
        if(currentMode != TherapistConstants.Mode.View) {
            return;
        }
        if(currentView == TherapistConstants.InvoiceView.InvoiceList && !loadSelectedInvoice()) {
            return;
        }
        if(currentView == TherapistConstants.InvoiceView.InvoiceList || currentView == TherapistConstants.InvoiceView.InvoiceDetail) {
            printJob = new PrintTable();
            printJob.setJobName("Invoice " + currentInvoice.getInvoiceNumberFormatted());
            printJob.setPortrait();
            // The invoice is laid into the print job's own table, apart from previewTable.
            new InvoiceTable(printJob.getTable(), currentInvoice, false, true);
            // The wait cursor is set for the length of the print call.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            printJob.print();
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Emails the invoice shown to the client, through the email server set up in Administration.
     */
    private void processEmailButton() {
        Log.debug("InvoicingGUI.processEmailButton");
        // Only an invoice shown in View mode, preview or form, can be emailed.
        if(currentView != TherapistConstants.InvoiceView.InvoiceDetail || currentMode != TherapistConstants.Mode.View) {
            return;
        }
        Client client = new Client(currentInvoice.getClientNumber());
        if(client.getEmailAddress().isEmpty()) {
            JOptionPane.showMessageDialog(this, client.getName() + " has no email address", "Email Invoice", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if(Settings.getEmailServer().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please set up the email server in Administration, Setup, Email and SMS", "Email Invoice", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The server settings are set on EmailMessage before the message is created, so each email
        // picks up the current settings.
        EmailMessage.setEmailServer(Settings.getEmailServer().trim());
        EmailMessage.setEmailPort(Settings.getEmailServerPort().trim());
        EmailMessage.setEmailUser(Settings.getEmailServerUserName().trim());
        EmailMessage.setEmailPassword(Settings.getEmailServerPassword().trim());
        EmailMessage.setEmailSender(Settings.getEmailReplyAddress().trim());
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The subject is the practice name with the invoice number; the body comes from an
        // InvoiceTable built on a throwaway JTable.
        new EmailMessage(client.getEmailAddress(), Settings.getPracticeName() + " invoice " + currentInvoice.getInvoiceNumberFormatted(),
                new InvoiceTable(new JTable(), currentInvoice).getInvoiceEmail());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * A double click opens the invoice in the list, or the item of an invoice being changed.
     * Presses and releases go to showPopupMenu, because isPopupTrigger is set on only one of
     * them, depending on the platform. One instance serves the invoice list and the item table of
     * the invoice form.
     */
    private class TableMouseAdapter extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent evt) {
            showPopupMenu(evt);
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
            showPopupMenu(evt);
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
            // The press that began the double click already selected the row under the pointer, so
            // the handlers act on that row.
            if(evt.getClickCount() == 2) {
                if(currentView == TherapistConstants.InvoiceView.InvoiceList) {
                    processViewButton();
                } else if(currentMode != TherapistConstants.Mode.View) {
                    // In the invoice form only Add or Edit mode opens the item; in View a double
                    // click does nothing.
                    processEditButton();
                }
            }
        }
    }

    /**
     * Moves the selection to the row under the pointer, and on a right-button popup trigger shows
     * the menu, worded for invoices in the list and for items in the invoice form.
     */
    private void showPopupMenu(MouseEvent evt) {
        Log.debug("InvoicingGUI.showPopupMenu");
        JTable table;
        // The popup's entries are renamed on each press, so one menu serves both tables.
        if(currentView == TherapistConstants.InvoiceView.InvoiceList) {
            table = invoiceTable;
            addPopupMenuItem.setText("Add Invoice");
            editPopupMenuItem.setText("Edit Invoice");
            deletePopupMenuItem.setText("Delete Invoice");
            // Add Stock Item shows only for items; in the invoice list it is hidden.
            addStockPopupMenuItem.setVisible(false);
        } else if(currentView == TherapistConstants.InvoiceView.InvoiceDetail && currentMode != TherapistConstants.Mode.View) {
            table = invoiceItemTable;
            addPopupMenuItem.setText("Add Item");
            editPopupMenuItem.setText("Edit Item");
            deletePopupMenuItem.setText("Delete Item");
            addStockPopupMenuItem.setVisible(true);
        } else {
            // A preview, or a form in View mode, gets no popup and keeps its selection.
            return;
        }
        Point point = evt.getPoint();
        int row = table.rowAtPoint(point);
        // The row is selected on a press or release with any button, so a right click also picks
        // the row the menu acts on.
        table.clearSelection();
        table.getSelectionModel().setSelectionInterval(row, row);
        // Only the right button opens the menu, and only on the event the platform marks as the
        // trigger.
        if(evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            invoicePopupMenu.show(table, point.x, point.y);
        }
    }

    private JPopupMenu invoicePopupMenu;
    private JMenuItem addPopupMenuItem;
    private JMenuItem addStockPopupMenuItem;
    private JMenuItem editPopupMenuItem;
    private JMenuItem deletePopupMenuItem;
    private JPanel contentPanel;
    private JPanel titlePanel;
    private JLabel logo;
    private JLabel practiceName;
    private JLabel practiceAddress;
    private JLabel userName;
    private JLayeredPane toolBarLayers;
    private JToolBar therapistToolBar;
    private JButton addButton;
    private JButton returnButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton emailButton;
    private JButton clientButton;
    private JButton appointmentsButton;
    private JButton herbsButton;
    private JButton stockButton;
    private JButton prescriptionsButton;
    private JButton conditionsButton;
    private JButton invoicingButton;
    private JButton reportsButton;
    private JButton adminButton;
    private JToolBar helpLogoffToolbar;
    private JButton printButton;
    private JButton helpButton;
    /**
     * Shown alone, in place of therapistToolBar, while an invoice or item is being added or
     * edited.
     */
    private JToolBar saveCancelToolBar;
    private JButton saveButton;
    private JButton cancelButton;
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JLabel clientSearchLabel;
    private JTextField clientSearchField;
    private JLabel showLabel;
    /**
     * Switches an invoice in View between Preview and Invoice; its entries are the strings
     * showDetailViewToolBar selects and processShowSelector tests for.
     */
    private JComboBox<String> showSelector;
    private JScrollPane detailScrollPane;
    private JPanel invoiceListPanel;
    private JLabel invoiceListHeading;
    private JPanel invoicePanel;
    private JLabel clientNameText;
    private JLabel invoiceNumberText;
    private JTextField invoiceDateField;
    private JButton addItemButton;
    private JButton addStockItemButton;
    private JButton editItemButton;
    private JButton deleteItemButton;
    private JLabel invoiceAmountText;
    private JLabel taxAmountText;
    private JLabel totalAmountText;
    private JTextField amountPaidField;
    private JTextField healthFundField;
    private JTextField datePaidField;
    /**
     * Editable, so a method not in the list can be typed; saveInvoice reads the editor text.
     */
    private JComboBox<String> paymentMethodSelector;
    private JLabel balanceText;
    private JPanel itemPanel;
    private JLabel itemSourceLabel;
    private JComboBox<String> billingItemSelector;
    private JComboBox<String> stockItemSelector;
    private JTextField serviceDateField;
    private JComboBox<String> practitionerSelector;
    private JTextField itemCodeField;
    private JTextField descriptionField;
    private JTextField countField;
    private JTextField itemAmountField;
    private JTextField taxRateField;
    private JLabel itemTaxText;
    private JLabel itemTotalText;
    private JPanel footerBar;
    private JLabel copyright;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem printMI;
    private JMenuItem emailMI;
    private JMenuItem exitMI;
    private JMenu editMenu;
    private JMenuItem addMI;
    private JMenuItem viewMI;
    private JMenuItem editMI;
    private JMenuItem deleteMI;
    private JMenuItem saveMI;
    private JMenuItem cancelMI;
    private JMenu viewMenu;
    private JMenuItem clientCareMI;
    private JMenuItem apptMI;
    private JMenuItem herbsMI;
    private JMenuItem stockMI;
    private JMenuItem prescriptionsMI;
    private JMenuItem conditionsMI;
    private JMenuItem invoicingMI;
    private JMenuItem reportsMI;
    private JMenuItem adminMI;
    private JMenu helpMenu;
    private JMenuItem helpMenuItem;
    private JMenuItem userGuideMenuItem;
    private JMenuItem aboutHelpMenuItem;

    /**
     * A toolbar button in the style of the other module windows: icon above text, one point
     * smaller than the default font.
     */
    private JButton toolBarButton(String icon, String text, String tip, ActionListener action) {
        JButton button = new JButton();
        button.setBackground(new Color(230, 239, 250));
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        // An icon path starting with / is used as it stands, as for the email icon; any other name
        // is taken from the toolbar icon folder, as for AddIcon.jpg.
        button.setIcon(new ImageIcon(getClass().getResource(icon.startsWith("/") ? icon : "/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(tip);
        // Not focusable, so a click leaves focus in the form field; this is why saveInvoice reads
        // the payment method from the editor.
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setMinimumSize(new Dimension(50, 53));
        button.setPreferredSize(new Dimension(50, 53));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(action);
        return(button);
    }

    private JMenuItem menuItem(String icon, String text, ActionListener action) {
        JMenuItem item = new JMenuItem();
        // A null icon gives a text-only item, as in the popup menu and for Email.
        if(icon != null) {
            item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon))); // NOI18N
        }
        item.setText(text);
        item.addActionListener(action);
        return(item);
    }

    private JToolBar toolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBackground(new Color(230, 239, 250));
        // Not floatable, since toolBarLayers places each toolbar at fixed bounds.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return(toolBar);
    }

    private JButton formButton(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.setFont(new Font("Arial", 0, 12));
        button.addActionListener(action);
        return(button);
    }

    /**
     * Puts a label and its field at a row and column pair of a form laid out by GridBagLayout, and
     * returns the label.
     */
    private JLabel addFormField(JPanel panel, int row, int column, String label, JComponent field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        // Each form column takes two grid columns, label then field: row 4, column 1 puts the
        // label at gridx 2 and the field at gridx 3.
        constraints.gridx = column * 2;
        constraints.insets = new Insets(4, 10, 4, 4);
        constraints.anchor = GridBagConstraints.WEST;
        JLabel fieldLabel = new JLabel(label);
        fieldLabel.setFont(new Font("Arial", 0, 12));
        panel.add(fieldLabel, constraints);
        constraints.gridx = column * 2 + 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Only fields get horizontal weight, so spare width widens the fields while labels keep
        // their size.
        constraints.weightx = 1;
        field.setFont(new Font("Arial", 0, 12));
        panel.add(field, constraints);
        return(fieldLabel);
    }

    private JPanel formPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBackground(invoiceColour);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return(panel);
    }

    /**
     * A form row that only fills the rest of the panel, so the fields above keep to the top.
     */
    private void addFormFiller(JPanel panel, int row) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        // The only row with vertical weight, so it takes all spare height and the rows above stay
        // packed at the top.
        constraints.weighty = 1;
        panel.add(new JLabel(), constraints);
    }

    /**
     * The client list with the chosen client's invoices beside it.
     */
    private void initInvoiceListPanel() {
        invoiceListPanel = new JPanel(new BorderLayout());
        invoiceListPanel.setBackground(invoiceColour);
        // Small enough for the scroll pane to stretch it to the window, not scroll it.
        invoiceListPanel.setPreferredSize(new Dimension(800, 500));
        invoiceListHeading = new JLabel();
        invoiceListHeading.setFont(new Font("Arial", Font.BOLD, 14));
        // The 290-pixel left inset sets the heading just past the divider at 280, over the invoice
        // side.
        invoiceListHeading.setBorder(BorderFactory.createEmptyBorder(4, 290, 4, 4));
        invoiceListPanel.add(invoiceListHeading, BorderLayout.NORTH);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(clientTable), new JScrollPane(invoiceTable));
        splitPane.setDividerLocation(280);
        invoiceListPanel.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * The invoice form: client, number and date, the items with the buttons that change them, the
     * amounts, and the payments with the balance they leave.
     */
    private void initInvoicePanel() {
        invoicePanel = formPanel();
        clientNameText = new JLabel();
        invoiceNumberText = new JLabel();
        invoiceDateField = new JTextField(10);
        addFormField(invoicePanel, 0, 0, "Client", clientNameText);
        addFormField(invoicePanel, 0, 1, "Invoice No", invoiceNumberText);
        addFormField(invoicePanel, 1, 0, "Invoice Date", invoiceDateField);

        JScrollPane itemScrollPane = new JScrollPane(invoiceItemTable);
        itemScrollPane.setPreferredSize(new Dimension(780, 220));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 2;
        // Four grid columns span both label and field pairs, so the item table runs the full width
        // of the form.
        constraints.gridwidth = 4;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(8, 10, 4, 4);
        invoicePanel.add(itemScrollPane, constraints);

        JPanel itemButtons = new JPanel();
        itemButtons.setBackground(invoiceColour);
        addItemButton = formButton("Add Item", evt -> processAddItem(TherapistConstants.InvoiceDetailView.Item));
        addStockItemButton = formButton("Add Stock Item", evt -> processAddItem(TherapistConstants.InvoiceDetailView.StockItem));
        editItemButton = formButton("Edit Item", evt -> processEditButton());
        deleteItemButton = formButton("Delete Item", evt -> processDeleteButton());
        for(JButton button : new JButton[] {addItemButton, addStockItemButton, editItemButton, deleteItemButton}) {
            itemButtons.add(button);
        }
        // The same constraints, moved to row 3 with new insets, keep the buttons to the full width
        // under the table.
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 10, 8, 4);
        invoicePanel.add(itemButtons, constraints);

        invoiceAmountText = new JLabel();
        taxAmountText = new JLabel();
        totalAmountText = new JLabel();
        amountPaidField = new JTextField(10);
        healthFundField = new JTextField(10);
        datePaidField = new JTextField(10);
        paymentMethodSelector = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "", "Cash", "Cheque", "Credit Card", "EFTPOS", "Direct Deposit" }));
        // Editable, so a payment method outside the list can be typed.
        paymentMethodSelector.setEditable(true);
        balanceText = new JLabel();
        balanceText.setFont(new Font("Arial", Font.BOLD, 12));
        addFormField(invoicePanel, 4, 0, "Amount", invoiceAmountText);
        addFormField(invoicePanel, 4, 1, "Amount Paid", amountPaidField);
        // The tax label takes its wording from Settings, as does the item form's.
        addFormField(invoicePanel, 5, 0, Settings.getTaxName().trim(), taxAmountText);
        addFormField(invoicePanel, 5, 1, "Date Paid", datePaidField);
        addFormField(invoicePanel, 6, 0, "Total", totalAmountText);
        addFormField(invoicePanel, 6, 1, "Payment Method", paymentMethodSelector);
        addFormField(invoicePanel, 7, 1, "Health Fund", healthFundField);
        addFormField(invoicePanel, 8, 1, "Balance", balanceText);
        addFormFiller(invoicePanel, 9);
        // Key releases, so the field text already holds the key just typed when the balance is
        // redone.
        KeyAdapter paymentListener = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                processPaymentEntry();
            }
        };
        amountPaidField.addKeyListener(paymentListener);
        healthFundField.addKeyListener(paymentListener);
    }

    /**
     * The item form. The billing item and stock selectors share a row; the show method makes one
     * of them visible.
     */
    private void initItemPanel() {
        itemPanel = formPanel();
        billingItemSelector = new JComboBox<>();
        stockItemSelector = new JComboBox<>();
        JPanel sourcePanel = new JPanel(new BorderLayout());
        sourcePanel.setOpaque(false);
        // BorderLayout leaves a hidden component out of the layout, so whichever selector is
        // visible fills the row.
        sourcePanel.add(billingItemSelector, BorderLayout.NORTH);
        sourcePanel.add(stockItemSelector, BorderLayout.SOUTH);
        serviceDateField = new JTextField(10);
        practitionerSelector = new JComboBox<>();
        itemCodeField = new JTextField(10);
        descriptionField = new JTextField(40);
        countField = new JTextField(5);
        itemAmountField = new JTextField(10);
        taxRateField = new JTextField(5);
        itemTaxText = new JLabel();
        itemTotalText = new JLabel();
        itemTotalText.setFont(new Font("Arial", Font.BOLD, 12));
        // The label is kept so showInvoiceItemPanel can switch its text between Billing Item and
        // Stock Item.
        itemSourceLabel = addFormField(itemPanel, 0, 0, "Billing Item", sourcePanel);
        addFormField(itemPanel, 1, 0, "Service Date", serviceDateField);
        addFormField(itemPanel, 2, 0, "Practitioner", practitionerSelector);
        addFormField(itemPanel, 3, 0, "Health Care Item", itemCodeField);
        addFormField(itemPanel, 4, 0, "Description", descriptionField);
        addFormField(itemPanel, 5, 0, "Count", countField);
        addFormField(itemPanel, 6, 0, "Amount (each)", itemAmountField);
        addFormField(itemPanel, 7, 0, "Tax Rate %", taxRateField);
        addFormField(itemPanel, 8, 0, Settings.getTaxName().trim() + " (each)", itemTaxText);
        addFormField(itemPanel, 9, 0, "Total", itemTotalText);
        addFormFiller(itemPanel, 10);
        // These fire on changes made by code too, which is why both handlers check
        // loadingSelectors.
        billingItemSelector.addActionListener(evt -> processBillingItemSelector());
        stockItemSelector.addActionListener(evt -> processStockItemSelector());
        KeyAdapter amountListener = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                showItemAmounts();
            }
        };
        countField.addKeyListener(amountListener);
        itemAmountField.addKeyListener(amountListener);
        taxRateField.addKeyListener(amountListener);
    }

    private void initComponents() {

        // The popup's entries lead to the same handlers as the toolbar, which branch on
        // currentView.
        invoicePopupMenu = new JPopupMenu();
        addPopupMenuItem = menuItem(null, "Add Invoice", evt -> processAddButton());
        addStockPopupMenuItem = menuItem(null, "Add Stock Item", evt -> processAddItem(TherapistConstants.InvoiceDetailView.StockItem));
        editPopupMenuItem = menuItem(null, "Edit Invoice", evt -> processEditButton());
        deletePopupMenuItem = menuItem(null, "Delete Invoice", evt -> processDeleteButton());
        invoicePopupMenu.add(addPopupMenuItem);
        invoicePopupMenu.add(addStockPopupMenuItem);
        invoicePopupMenu.add(editPopupMenuItem);
        invoicePopupMenu.add(deletePopupMenuItem);

        // Closing the window disposes the frame without clearing invoicingWindowOpen, so the next
        // InvoicingGUI() call shows the same frame again with its state; the File menu's Exit goes
        // through exitGUI instead.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Invoices");
        setBackground(invoiceColour);
        setLocationByPlatform(true);

        contentPanel = new JPanel();
        contentPanel.setBackground(invoiceColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel = new JPanel();
        titlePanel.setBackground(invoiceColour);
        logo = new JLabel();
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        practiceName = new JLabel();
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        practiceName.setText("Sample Health Practice");
        practiceAddress = new JLabel();
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("12 Sample Street, Exampletown, State, 0000");
        userName = new JLabel();
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        userName.setText("Not Signed In");

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // toolBarLayers has no layout manager, so each toolbar is placed with setBounds.
        toolBarLayers = new JLayeredPane();
        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        // Email shows only where Add is hidden, so the toolbar keeps its width.
        therapistToolBar = toolBar();
        addButton = toolBarButton("AddIcon.jpg", "Add", "Add a new Invoice", evt -> processAddButton());
        returnButton = toolBarButton("ReturnIcon.jpg", "Return", "Return to the Invoice list", evt -> processReturnButton());
        editButton = toolBarButton("EditIcon.jpg", "Edit", "Edit this Invoice", evt -> processEditButton());
        deleteButton = toolBarButton("DeleteIcon.jpg", "Delete", "Delete this Invoice", evt -> processDeleteButton());
        emailButton = toolBarButton("/images/sendMail.jpg", "Email", "Email this Invoice to the Client", evt -> processEmailButton());
        // Clients brings the main window forward instead of opening a window of its own.
        clientButton = toolBarButton("ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton("AppointmentsIcon.jpg", "Appts", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsButton = toolBarButton("HerbIcon.jpg", "Herbs", "Herbs", evt -> HerbsGUI.Herbs());
        stockButton = toolBarButton("StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI.StockGUI());
        prescriptionsButton = toolBarButton("PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsButton = toolBarButton("ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI.ConditionGUI());
        // Invoices calls the static InvoicingGUI(), which shows this same frame again.
        invoicingButton = toolBarButton("InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI());
        reportsButton = toolBarButton("ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton("AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        for(JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, emailButton, clientButton, appointmentsButton,
                herbsButton, stockButton, prescriptionsButton, conditionsButton, invoicingButton, reportsButton, adminButton}) {
            therapistToolBar.add(button);
        }
        toolBarLayers.add(therapistToolBar);
        // 730 pixels wide from x 0, so the help toolbar placed at x 730 sits beside it.
        therapistToolBar.setBounds(0, 0, 730, 50);

        helpLogoffToolbar = toolBar();
        printButton = toolBarButton("PrintIcon.jpg", "Print", "Print this Invoice", evt -> processPrintButton());
        helpButton = toolBarButton("HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        helpLogoffToolbar.add(printButton);
        helpLogoffToolbar.add(helpButton);
        toolBarLayers.add(helpLogoffToolbar);
        // Starts where therapistToolBar ends, at x 730, and runs 110 pixels to x 840.
        helpLogoffToolbar.setBounds(730, 0, 110, 50);

        // The save/cancel toolbar sits at the same origin as the main toolbar, on layer 99. The
        // show methods make only one of them visible.
        saveCancelToolBar = toolBar();
        saveButton = toolBarButton("SaveIcon.jpg", "Save", "Save", evt -> processSaveButton());
        cancelButton = toolBarButton("CancelIcon.jpg", "Cancel", "Cancel", evt -> processCancelButton());
        saveCancelToolBar.add(saveButton);
        saveCancelToolBar.add(cancelButton);
        toolBarLayers.add(saveCancelToolBar);
        saveCancelToolBar.setBounds(0, 0, 130, 50);
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers = new JLayeredPane();
        detailLayers.setBackground(invoiceColour);

        filterPanel = new JPanel();
        filterPanel.setBackground(new Color(255, 255, 255));
        clientSearchLabel = new JLabel("Client");
        clientSearchField = new JTextField();
        clientSearchField.setToolTipText("Type the start of a client's first name");
        showLabel = new JLabel("Show");
        // Its entries are the exact strings showDetailViewToolBar selects and processShowSelector
        // compares.
        showSelector = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "Preview", "Invoice" }));
        showSelector.addActionListener(evt -> {
            if(!loadingSelectors) {
                processShowSelector();
            }
        });
        clientSearchField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                processSearch();
            }
        });

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(clientSearchLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(clientSearchField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addGap(18)
                .addComponent(showLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(showSelector, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(338, Short.MAX_VALUE)
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(clientSearchLabel)
                    .addComponent(clientSearchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showLabel)
                    .addComponent(showSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE)
        );

        // The three panels are built before the scroll pane, which later shows one at a time
        // through setViewportView.
        initInvoiceListPanel();
        initInvoicePanel();
        initItemPanel();

        detailScrollPane = new JScrollPane();
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 849, Short.MAX_VALUE)
        );
        // The scroll pane starts 49 pixels down, leaving the top strip to the filter bar.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(619, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
        );
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, JLayeredPane.DEFAULT_LAYER);

        footerBar = new JPanel();
        footerBar.setPreferredSize(new Dimension(847, 20));
        copyright = new JLabel("<html>&copy; Copyright Example Software Co, 2014");
        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        footerBar.setLayout(new BorderLayout());
        footerBar.add(copyright, BorderLayout.SOUTH);

        // The detail area starts 151 pixels down, below the 100-pixel logo and the 49-pixel
        // toolbar strip, and stops 19 pixels above the bottom to leave room for the footer.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addComponent(detailLayers)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addComponent(detailLayers)
                .addGap(19, 19, 19))
        );
        // contentPanel fills the frame's content pane; the fixed gaps in its layout place the
        // detail area.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbar.
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        printMI = menuItem("MenuIconPrint.jpg", "Print", evt -> processPrintButton());
        emailMI = menuItem(null, "Email", evt -> processEmailButton());
        // Exit goes through exitGUI, clearing the flag so the next call builds a new frame.
        exitMI = menuItem("MenuIconExit.jpg", "Exit", evt -> exitGUI());
        fileMenu.add(printMI);
        fileMenu.add(emailMI);
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        addMI = menuItem("MenuIconAdd.jpg", "Add", evt -> processAddButton());
        // View exists only as a menu item; from the list it opens the picked invoice's preview.
        viewMI = menuItem("MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem("MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem("MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        saveMI = menuItem("MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem("MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        for(JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        clientCareMI = menuItem("MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem("MenuIconAppointments.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsMI = menuItem("MenuIconHerbs.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        stockMI = menuItem("MenuIconStock.jpg", "Stock", evt -> StockGUI.StockGUI());
        prescriptionsMI = menuItem("MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsMI = menuItem("MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingMI = menuItem("MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI());
        reportsMI = menuItem("MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem("MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        for(JMenuItem item : new JMenuItem[] {clientCareMI, apptMI, herbsMI, stockMI, prescriptionsMI, conditionsMI, invoicingMI, reportsMI, adminMI}) {
            viewMenu.add(item);
        }
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        helpMenuItem = menuItem("MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        userGuideMenuItem = menuItem("MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem("MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        helpMenu.add(helpMenuItem);
        helpMenu.add(userGuideMenuItem);
        helpMenu.add(aboutHelpMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // setFrameSize in the constructor shrinks this starting size to fit the screen.
        setSize(new Dimension(867, 895));
        // Centres the frame at its starting size; the constructor centres it again after
        // setFrameSize.
        setLocationRelativeTo(null);
    }
}
