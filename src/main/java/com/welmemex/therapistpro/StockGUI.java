/*
 * Builds and runs the stock window, which moves between a stock item list, a stock item details
 * screen, a supplier list, a supplier form and a not-authorised screen. The static StockGUI() and
 * exitGUI() keep one frame at a time. Toolbar buttons, menu items, the table popup and double
 * clicks all call the process methods. These set currentMode and read currentView, then call a
 * show method, which hides everything through hideAllPanels and makes visible only its own
 * toolbar, filters and viewport view. The loadingSelectors flag stops the combo box listeners from
 * acting while the code itself fills or sets those boxes.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The stock window: the practice's stock items and their suppliers. Stock items are listed by
 * StockListTable and shown by StockDetailsPanel. Suppliers are listed by SupplierListTable and
 * shown in a form built here, with the supplier's catalogue in SupplierStockItemListTable.
 */
public class StockGUI extends JFrame {

    /**
     * This is the single frame handed out by StockGUI(), and stockWindowOpen records whether it
     * exists. Only exitGUI resets them.
     */
    private static StockGUI stockGUI;
    /**
     * Background shared by the frame, content panel, title panel, detail layers and supplier form.
     */
    private final static Color stockColour              = new Color(204, 223, 253);
    private static boolean stockWindowOpen              = false;
    private static final long serialVersionUID = 1L;
    /**
     * The icon is loaded from the classpath when the frame is built, so a missing image resource
     * makes construction fail.
     */
    private final ImageIcon stockIcon                   = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/StockIcon.jpg"));
    /**
     * True while the selectors are being filled. The selector handlers do nothing while it is set.
     */
    private boolean loadingSelectors                    = false;

    // Panels on the details layer
    private final StockDetailsPanel stockDetailsPanel;
    /**
     * Shown in place of every list when the signed-on user lacks the Stock privilege.
     */
    private final NotAuthorisedPanel notAuthorisedPanel;

    // Helpers that fill the list tables
    private StockListTable stockListTable;
    /**
     * Stays null until Suppliers is first chosen in the function selector, which runs
     * loadSupplierList. The methods that read it run only in the supplier views, which are reached
     * after that load.
     */
    private SupplierListTable supplierListTable;
    /**
     * One helper serves every supplier: each supplier form fills catalogueTable through it again.
     */
    private final SupplierStockItemListTable supplierStockItemListTable = new SupplierStockItemListTable();

    // businesslogic
    private StockItem currentStockItem = null;
    /**
     * Replaced on each Add, Edit or View of a supplier. saveSupplier copies the form into it, and
     * processSaveButton reads its number to select it in the reloaded list.
     */
    private Supplier currentSupplier = null;
    /**
     * Set by the Add, Edit and View handlers before showDetails. The details screens read it to
     * choose the toolbar and whether the fields can be edited, and saveSupplier reads it to choose
     * insert or update. It goes back to View whenever a list is shown again.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Left null when sign-on is not required.
     */
    User currentUser                         = null;

    /**
     * A single listener instance is added to the stock and supplier tables. See showPopupMenu.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    // Views
    private TherapistConstants.StockView currentView = TherapistConstants.StockView.StockList;

    /**
     * Builds every panel, then chooses between the stock list and the not-authorised screen.
     * initComponents creates the layers, toolbars and selectors the code below uses.
     */
    private StockGUI() {
        Log.debug("StockGUI.StockGUI.constructor");
        setIconImage(stockIcon.getImage());
        // Must run first, because every Swing field used below stays null until initComponents has
        // created it.
        initComponents();
        // The scroll bar moves 16 pixels for each arrow click or wheel notch, so the long details
        // panels scroll at a usable pace.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The sample texts set in initComponents are replaced here by the practice's own name,
        // address and logo from Settings.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Shrinks the frame where the screen is smaller, then centres it at its final size.
        setFrameSize();
        // Centring uses the frame's current size, so it has to come after setFrameSize. Otherwise
        // a shrunk frame would sit off centre.
        setLocationRelativeTo(null);

        Boolean authorised = true;
        // Stays empty unless the privilege check below refuses access.
        String authFailureMessage = "";
        // Without sign-on, currentUser stays null and every function is open.
        if(TherapistPro4.signOnRequired) {
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            // Access to this window depends only on the Stock privilege. Other privileges are not
            // checked here.
            if(!currentUser.hasPrivilege(User.Privilege.Stock)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Stock functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // A panel's inner panel is not added to detailLayers: adding it there would take it out of
        // its panel and leave the panel empty in the scroll pane.
        stockDetailsPanel = new StockDetailsPanel();
        notAuthorisedPanel = new NotAuthorisedPanel();

        // The lists given tableMouseAdapter get the shared right-click popup menu.
        stockTable.addMouseListener(tableMouseAdapter);
        supplierTable.addMouseListener(tableMouseAdapter);

        // In backing-store mode the viewport keeps an offscreen copy of its view and repaints only
        // the newly exposed strip on each scroll.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        if(authorised) {
            // A StockItem and a Supplier create their tables on a new database, before the lists
            // read them.
            currentStockItem = new StockItem();
            currentSupplier = new Supplier();
            // The list has to be loaded before it is shown: this creates stockListTable and fills
            // the brand and type selectors, which the list screen and the search use.
            loadStockList();
            showStockListPanel();
        } else {
            // On this path the lists are never loaded, so stockListTable and supplierListTable
            // stay null.
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the stock window only on the first call, or on the first call after exitGUI. Later
     * calls make the existing frame visible again, keeping its view and mode.
     */
    public static void StockGUI() {
        Log.debug("StockGUI.StockGUI");
        // Example: on a first call the flag is false and a frame is built. On a second call it is
        // true, so the same frame is shown again, still on the screen and mode it was left in.
        if(!stockWindowOpen) {
            stockGUI = new StockGUI();
        }
        stockWindowOpen = true;
        // setVisible also shows a frame that was closed with the window's close box.
        // DISPOSE_ON_CLOSE does not clear stockWindowOpen.
        stockGUI.setVisible(true);
    }

    /**
     * Clears the flag so that the next StockGUI() call constructs a fresh frame. The reference is
     * nulled so the disposed frame is never shown again.
     */
    public static void exitGUI() {
        Log.debug("StockGUI.exitGUI");
        stockWindowOpen = false;
        if(stockGUI != null) {
            // dispose releases the frame's native resources. The frame object itself is dropped
            // only when the reference is cleared below.
            stockGUI.dispose();
            stockGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        // This is the whole screen size in pixels, taskbars included.
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // Example: on a 1366x768 screen the 867x895 frame is too tall but not too wide. The height
        // becomes 768 - 150 = 618 and the width stays 867, so the frame is set to 867x618. A frame
        // that fits on both axes keeps its size.
        if ((width < this.getWidth()) || (height < this.getHeight())) {
            height = (height < this.getHeight()) ? myScreenSize.height - 150 : this.getHeight();
            width = (width < this.getWidth()) ? myScreenSize.width - 150 : this.getWidth();
            this.setSize(width, height);
            // The preferred size is set as well, so that a later layout or pack keeps the reduced
            // size.
            this.setPreferredSize(new Dimension(width, height));
        }
        // validate lays the content out again at the new size.
        this.validate();
    }

    /**
     * Reads the stock items again into the stock table, ordered by name so that search as you
     * type finds the first name at or after the text typed. The filters are refilled and applied.
     */
    private void loadStockList() {
        Log.debug("StockGUI.loadStockList");
        // A new StockListTable replaces the old helper each time, while the same stockTable
        // component is kept. So the list shows the database as it is now, including items saved or
        // deleted since the last load.
        stockListTable = new StockListTable(stockTable, new StockItemList("", "upper(Name)"));
        // The selectors are refilled before the filter is applied, because applyStockFilter reads
        // their current selection.
        loadFilterSelectors();
        // The filter goes on the row sorter that stockTable has after the refill, so the chosen
        // brand and type still apply to the reloaded rows.
        applyStockFilter();
    }

    /**
     * Reads the suppliers again into the supplier table, ordered by name.
     */
    private void loadSupplierList() {
        Log.debug("StockGUI.loadSupplierList");
        // The supplier table is read again on every call, with no filters. Only the search field
        // applies to this list.
        supplierListTable = new SupplierListTable(supplierTable, new SupplierList("", "upper(SupplierName)"));
    }

    /**
     * Fills the brand and type filters from the stock items, keeping the entries chosen before
     * where they still exist.
     */
    private void loadFilterSelectors() {
        Log.debug("StockGUI.loadFilterSelectors");
        // The flag is set before populateSelector changes the selection, so the selector listeners
        // do not run applyStockFilter on a half-filled selector.
        loadingSelectors = true;
        // When nothing is selected, as on the first fill, an empty string is passed as the entry
        // to keep.
        String brand = (manufacturerSelector.getSelectedItem() == null) ? "" : manufacturerSelector.getSelectedItem().toString();
        String type = (typeSelector.getSelectedItem() == null) ? "" : typeSelector.getSelectedItem().toString();
        ManufacturerList manufacturerList = new ManufacturerList();
        // The selectors get an all entry. applyStockFilter lets every row through when the
        // selected text is "All".
        manufacturerList.setIncludeAllEntry(true);
        manufacturerList.populateSelector(manufacturerSelector, brand);
        StockTypeList stockTypeList = new StockTypeList();
        stockTypeList.setIncludeAllEntry(true);
        stockTypeList.populateSelector(typeSelector, type);
        loadingSelectors = false;
    }

    /**
     * Shows only the stock items of the chosen brand and type. "All" lets every value through.
     * The table cells are labels holding HTML, so their plain text is compared.
     */
    private void applyStockFilter() {
        Log.debug("StockGUI.applyStockFilter");
        // A selector with no selection counts as "All", so an empty selector filters nothing out.
        final String brand = (manufacturerSelector.getSelectedItem() == null) ? "All" : manufacturerSelector.getSelectedItem().toString();
        final String type = (typeSelector.getSelectedItem() == null) ? "All" : typeSelector.getSelectedItem().toString();
        // getColumn looks the column up by its identifier and throws IllegalArgumentException when
        // no column has that identifier. Model indexes are used because RowFilter entries are read
        // by model column, and these stay the same when the user drags columns around.
        final int brandColumn = stockTable.getColumn("Brand").getModelIndex();
        final int typeColumn = stockTable.getColumn("Type").getModelIndex();
        // The cast needs stockTable to have a TableRowSorter installed when it is filled. With
        // none, getRowSorter returns null and setRowFilter fails.
        TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) stockTable.getRowSorter();
        // The new filter replaces any earlier one, and the sorter applies it to the rows at once.
        sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                // Example: brand "Herbal" and type "All". A row whose brand label holds
                // "<html><b>herbal</b></html>" gives "herbal", which matches ignoring case, and
                // the type test passes because its choice is "All". The "All" test itself is
                // case-sensitive.
                return (brand.equals("All") || cellText(entry.getValue(brandColumn)).equalsIgnoreCase(brand))
                        && (type.equals("All") || cellText(entry.getValue(typeColumn)).equalsIgnoreCase(type));
            }
        });
    }

    private static String cellText(Object cell) {
        // Every "<...>" tag is removed and the result trimmed, so "<html><b> Tea </b>" gives
        // "Tea". A cell that is not a JLabel is compared by String.valueOf, which gives "null" for
        // an empty cell.
        return (cell instanceof JLabel) ? ((JLabel) cell).getText().replaceAll("<[^>]*>", "").trim() : String.valueOf(cell);
    }

    private void showNotAuthorisedPanel(String text) {
        Log.debug("StockGUI.showNotAuthorisedPanel");
        // Setting the view to NotAuthorised makes showDetails, processSaveButton and
        // processCancelButton do nothing.
        currentView = TherapistConstants.StockView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        // The list actions are hidden while the main toolbar stays visible, so the buttons for the
        // other modules can still be reached.
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);

        // The filter bar is hidden here. Every other show method makes it visible again through
        // showFilters.
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The panel is given the frame's background colour along with the message.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        // Panels were hidden and shown above, so the layout is redone and the content repainted to
        // show the change.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The stock list offers Add, Edit and Delete, and the brand and type filters.
     */
    private void showStockListPanel() {
        Log.debug("StockGUI.showStockListPanel");
        currentView = TherapistConstants.StockView.StockList;
        hideAllPanels();
        // hideAllPanels has hidden Return and the print controls. A list offers only Add, Edit and
        // Delete, next to the module buttons.
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Stock List");
        // This sets the function selector to Stock and shows the search field and the brand and
        // type filters.
        showFilters(true, true);
        detailScrollPane.setVisible(true);
        stockTable.setVisible(true);
        // The table becomes the scroll pane's view, so the earlier view, such as a details panel,
        // is taken out.
        detailScrollPane.setViewportView(stockTable);
        // The search field gets the focus so that typing starts a search at once.
        searchField.requestFocusInWindow();
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Add builds an empty StockItem. Edit and View load the item selected in the stock list, or
     * stay on the list with a message when none is selected.
     */
    private void showStockDetailsPanel() {
        Log.debug("StockGUI.showStockDetailsPanel");
        if (currentMode == TherapistConstants.Mode.Add) {
            currentStockItem = new StockItem();
        } else {
            // A null number means that no row is selected. The number is parsed as an int, so a
            // value that is not numeric would throw NumberFormatException.
            String number = stockListTable.getNumber();
            if (number == null) {
                // The mode goes back to View so that a later action does not keep the refused
                // Edit. The list stays on screen.
                currentMode = TherapistConstants.Mode.View;
                JOptionPane.showMessageDialog(this, "Please select a stock item first", "Stock", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            currentStockItem = new StockItem(Integer.parseInt(number));
        }
        currentView = TherapistConstants.StockView.StockDetails;
        hideAllPanels();
        // In Add and Edit only the Save and Cancel toolbar shows, so the user leaves the form
        // through Save or Cancel. In View the main toolbar shows Edit, Delete, Return and Print,
        // with Add hidden.
        switch (currentMode) {
            case Add:
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                editButton.setVisible(true);
                deleteButton.setVisible(true);
                returnButton.setVisible(true);
                therapistToolBar.setVisible(true);
                // Print is offered only on the stock details screen, and processPrintButton prints
                // only from there.
                printButton.setVisible(true);
                printMI.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Stock Details");
        // The function selector stays on Stock, while the search and the brand and type filters
        // are hidden on a details screen.
        showFilters(true, false);
        detailScrollPane.setVisible(true);
        // The panel is given the item and the mode, and decides itself what it shows and which
        // fields can be edited.
        stockDetailsPanel.showPanel(currentStockItem, currentMode);
        stockDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(stockDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    private void showSupplierListPanel() {
        Log.debug("StockGUI.showSupplierListPanel");
        currentView = TherapistConstants.StockView.SupplierList;
        hideAllPanels();
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Suppliers");
        // The supplier list shows the search field but not the brand and type filters.
        showFilters(false, true);
        detailScrollPane.setVisible(true);
        supplierTable.setVisible(true);
        detailScrollPane.setViewportView(supplierTable);
        searchField.requestFocusInWindow();
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Add builds an empty Supplier with an empty catalogue. Edit and View load the supplier
     * selected in the supplier list, with the stock items it supplies.
     */
    private void showSupplierDetailsPanel() {
        Log.debug("StockGUI.showSupplierDetailsPanel");
        if (currentMode == TherapistConstants.Mode.Add) {
            currentSupplier = new Supplier();
        } else {
            // Same rule as for stock items: with no selected supplier the mode goes back to View
            // and the screen stays on the supplier list.
            String number = supplierListTable.getNumber();
            if (number == null) {
                currentMode = TherapistConstants.Mode.View;
                JOptionPane.showMessageDialog(this, "Please select a supplier first", "Suppliers", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            currentSupplier = new Supplier(Integer.parseInt(number));
        }
        currentView = TherapistConstants.StockView.SupplierDetails;
        hideAllPanels();
        switch (currentMode) {
            case Add:
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                editButton.setVisible(true);
                deleteButton.setVisible(true);
                returnButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        // The fields can be edited in Add and Edit, and are read-only in View.
        boolean editable = (currentMode != TherapistConstants.Mode.View);
        JTextField[] fields = supplierFields();
        // values[i] goes into fields[i], so this array must keep the same order as supplierFields.
        // Both hold eleven entries.
        String[] values = { currentSupplier.getSupplierName(), currentSupplier.getContact(), currentSupplier.getAddressStreet(),
            currentSupplier.getAddressTown(), currentSupplier.getAddressState(), currentSupplier.getAddressPostcode(),
            currentSupplier.getAddressCountry(), currentSupplier.getPhone(), currentSupplier.getFax(),
            currentSupplier.getEmail(), currentSupplier.getWebsite() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
            fields[i].setEditable(editable);
            // Each caret is moved to the start so that a long value shows from its beginning, not
            // from its end.
            fields[i].setCaretPosition(0);
        }
        supplierDescription.setText(currentSupplier.getDescription());
        supplierDescription.setEditable(editable);
        supplierNotes.setText(currentSupplier.getNotes());
        supplierNotes.setEditable(editable);
        // A supplier being added has no number yet, so its catalogue is shown empty. Any other
        // supplier's catalogue is filtered by its supplier number.
        if (currentMode == TherapistConstants.Mode.Add) {
            supplierStockItemListTable.setEmptyTableCharacter(catalogueTable);
        } else {
            supplierStockItemListTable.filterBySupplier(catalogueTable, currentSupplier.getSupplierNumber());
        }

        setTitle("NaturalTherapist/Pro - Supplier Details");
        showFilters(false, false);
        detailScrollPane.setVisible(true);
        supplierDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(supplierDetailsPanel);
        // Focus goes to the name field, the one field that validateSupplierInput requires.
        supplierName.requestFocusInWindow();
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The supplier form's text fields, in the order of the values in showSupplierDetailsPanel
     * and saveSupplier.
     */
    private JTextField[] supplierFields() {
        // A new array is built on each call, holding the form's current field objects.
        return new JTextField[] { supplierName, supplierContact, supplierStreet, supplierTown, supplierState, supplierPostcode,
            supplierCountry, supplierPhone, supplierFax, supplierEmail, supplierWebsite };
    }

    /**
     * A supplier needs a name. Shows one error dialog and returns false when it is blank.
     */
    private boolean validateSupplierInput() {
        Log.debug("StockGUI.validateSupplierInput");
        // The name is trimmed for the check, so a name of only spaces is refused.
        if (supplierName.getText().trim().isEmpty()) {
            // The focus is set before the modal dialog, so the caret is in the name field once the
            // dialog closes.
            supplierName.requestFocus();
            JOptionPane.showMessageDialog(this, "Supplier name is required", "Supplier Detail Error", JOptionPane.ERROR_MESSAGE);
            return(false);
        }
        return(true);
    }

    /**
     * Copies the form into currentSupplier, then inserts it in Add mode or updates it in Edit mode.
     */
    private void saveSupplier() {
        Log.debug("StockGUI.saveSupplier");
        // Each value is stored as typed, without trimming. Only the check above trims the name.
        currentSupplier.setSupplierName(supplierName.getText());
        currentSupplier.setContact(supplierContact.getText());
        currentSupplier.setAddressStreet(supplierStreet.getText());
        currentSupplier.setAddressTown(supplierTown.getText());
        currentSupplier.setAddressState(supplierState.getText());
        currentSupplier.setAddressPostcode(supplierPostcode.getText());
        currentSupplier.setAddressCountry(supplierCountry.getText());
        currentSupplier.setPhone(supplierPhone.getText());
        currentSupplier.setFax(supplierFax.getText());
        currentSupplier.setEmail(supplierEmail.getText());
        currentSupplier.setWebsite(supplierWebsite.getText());
        currentSupplier.setDescription(supplierDescription.getText());
        currentSupplier.setNotes(supplierNotes.getText());
        // In View mode the supplier is copied but neither inserted nor updated.
        switch (currentMode) {
            case Add:
                currentSupplier.insert();
                break;
            case Edit:
                currentSupplier.update();
                break;
            default:
                break;
        }
    }

    /**
     * The function selector shows on every screen. The search field serves both lists, and the
     * brand and type filters belong to the stock list.
     */
    private void showFilters(boolean stock, boolean list) {
        // The flag stops the action event that setSelectedItem can fire from reaching
        // processFunctionSelector. That method would reload the lists and switch screens.
        loadingSelectors = true;
        functionSelector.setSelectedItem(stock ? "Stock" : "Suppliers");
        loadingSelectors = false;
        // The search text is cleared on every screen change, so a search typed on one list is not
        // carried over to the other.
        searchField.setText("");
        searchLabel.setVisible(list);
        searchField.setVisible(list);
        // The brand and type filters show only on the stock list, when both stock and list are
        // true.
        manufacturerLabel.setVisible(stock && list);
        manufacturerSelector.setVisible(stock && list);
        typeLabel.setVisible(stock && list);
        typeSelector.setVisible(stock && list);
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
    }

    /**
     * Hides every panel and toolbar, including the scroll pane, which the caller makes visible
     * again.
     */
    private void hideAllPanels() {
        Log.debug("StockGUI.hideAllPanels");
        // The scroll pane is hidden first. Each show method makes it visible again once its own
        // view is in place.
        detailScrollPane.setVisible(false);
        stockTable.setVisible(false);
        stockDetailsPanel.setVisible(false);
        supplierTable.setVisible(false);
        supplierDetailsPanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        saveCancelToolBar.setVisible(false);
        // Return, Print and the Print menu item are hidden separately because the show methods
        // turn them on only in View details. The buttons sit on the shared toolbars, so hiding a
        // toolbar alone would not reset them.
        returnButton.setVisible(false);
        therapistToolBar.setVisible(false);
        printButton.setVisible(false);
        printMI.setVisible(false);
    }

    /**
     * Each function starts in View mode on its list.
     */
    private void processFunctionSelector() {
        Log.debug("StockGUI.processFunctionSelector");
        currentMode = TherapistConstants.Mode.View;
        // Choosing Suppliers reloads the supplier list each time. Choosing Stock shows the stock
        // list as it was last loaded.
        if (functionSelector.getSelectedItem().toString().equalsIgnoreCase("Suppliers")) {
            loadSupplierList();
            showSupplierListPanel();
        } else {
            showStockListPanel();
        }
    }

    /**
     * Moves the selection of the list showing to the first name at or after the text typed.
     */
    private void processSearch() {
        Log.debug("StockGUI.processSearch");
        // The supplier table is searched only on the supplier list. Any other view searches the
        // stock table, and the search field is visible only on the two lists.
        if (currentView == TherapistConstants.StockView.SupplierList) {
            // updateScroll receives the whole search text after each key release, not just the
            // last key typed.
            supplierListTable.updateScroll(searchField.getText());
        } else {
            stockListTable.updateScroll(searchField.getText());
        }
    }

    private void processEditButton() {
        Log.debug("StockGUI.processEditButton");
        // From a details screen this shows the same details again in Edit mode.
        // showStockDetailsPanel and showSupplierDetailsPanel read the list selection, which is
        // kept while the details show.
        currentMode = TherapistConstants.Mode.Edit;
        showDetails();
    }

    private void processAddButton() {
        Log.debug("StockGUI.processAddButton");
        // Add on either list opens an empty form for that list's kind of entry.
        currentMode = TherapistConstants.Mode.Add;
        showDetails();
    }

    private void processViewButton() {
        Log.debug("StockGUI.processViewButton");
        // Called by View in the menu and popup, and by a double click on a row.
        currentMode = TherapistConstants.Mode.View;
        showDetails();
    }

    /**
     * Shows the details screen that belongs to the current list, in currentMode.
     */
    private void showDetails() {
        // A list view and its details view lead to the same details screen. The NotAuthorised view
        // matches no case, so it shows nothing.
        switch (currentView) {
            case StockList:
            case StockDetails:
                showStockDetailsPanel();
                break;
            case SupplierList:
            case SupplierDetails:
                showSupplierDetailsPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Return has the same effect as Cancel: from the details it goes back to the list.
     */
    private void processReturnButton() {
        processCancelButton();
    }

    /**
     * Validates first. When validation fails the mode and the screen stay as they were, so the
     * entries can be corrected. A save returns to the list with the saved entry selected.
     */
    private void processSaveButton() {
        Log.debug("StockGUI.processSaveButton");
        // Only the two details views have anything to save. On a list, Save from the Edit menu
        // does nothing.
        switch (currentView) {
            case StockDetails:
                // The details panel checks and saves the item it was given in showPanel. On a
                // failed check the mode and screen stay as they were.
                if (stockDetailsPanel.validateInput()) {
                    stockDetailsPanel.save();
                    // The mode is set to View before the list is shown. The list is then reloaded,
                    // so a new or renamed item appears in name order and can be selected by its
                    // number.
                    currentMode = TherapistConstants.Mode.View;
                    loadStockList();
                    showStockListPanel();
                    stockListTable.updateScrollID(currentStockItem.getItemNumber());
                }
                break;
            case SupplierDetails:
                if (validateSupplierInput()) {
                    saveSupplier();
                    currentMode = TherapistConstants.Mode.View;
                    // The supplier list is reloaded before it is shown so that the saved supplier
                    // is in it. The reloaded list is then scrolled to the saved supplier's number.
                    loadSupplierList();
                    showSupplierListPanel();
                    supplierListTable.updateScrollID(currentSupplier.getSupplierNumber());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns to View and to the list of the current function.
     */
    private void processCancelButton() {
        Log.debug("StockGUI.processCancelButton");
        currentMode = TherapistConstants.Mode.View;
        switch (currentView) {
            case StockList:
            case StockDetails:
                showStockListPanel();
                break;
            case SupplierList:
            case SupplierDetails:
                showSupplierListPanel();
                break;
            default:
                break;
        }
    }

    private void processPrintButton() {
        Log.debug("StockGUI.processPrintButton");
        // From any other view Print does nothing.
        if (currentView == TherapistConstants.StockView.StockDetails) {
            stockDetailsPanel.printDetails();
        }
    }

    /**
     * Deletes the stock item or supplier showing, or the one selected in the list, once the user
     * confirms. The list then shows without it.
     */
    private void processDeleteButton() {
        Log.debug("StockGUI.processDeleteButton");
        String number;
        switch (currentView) {
            case StockList:
            case StockDetails:
                // On the list the selected row is deleted. On the details screen the item showing
                // is deleted.
                number = (currentView == TherapistConstants.StockView.StockList) ? stockListTable.getNumber() : String.valueOf(currentStockItem.getItemNumber());
                // A null number means that no row is selected. "0" is refused the same way, as on
                // a stock item that was never saved.
                if (number == null || number.equals("0")) {
                    JOptionPane.showMessageDialog(this, "Please select a stock item first", "Stock", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The item is loaded again by its number so that the confirmation can show its
                // name.
                StockItem item = new StockItem(Integer.parseInt(number));
                if (confirmDelete("stock item " + item.getName())) {
                    item.delete();
                    // The row is removed from the table without reading the list from the database
                    // again.
                    stockListTable.delete(item);
                    // The brand and type selectors are refilled in case the deleted item held the
                    // last use of a value, and the filter is applied again afterwards.
                    loadFilterSelectors();
                    applyStockFilter();
                    currentMode = TherapistConstants.Mode.View;
                    showStockListPanel();
                }
                break;
            case SupplierList:
            case SupplierDetails:
                // Same choice as for stock items: the selected supplier on the list, or the
                // supplier showing on its form.
                number = (currentView == TherapistConstants.StockView.SupplierList) ? supplierListTable.getNumber() : String.valueOf(currentSupplier.getSupplierNumber());
                if (number == null || number.equals("0")) {
                    JOptionPane.showMessageDialog(this, "Please select a supplier first", "Suppliers", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                Supplier supplier = new Supplier(Integer.parseInt(number));
                if (confirmDelete("supplier " + supplier.getSupplierName())) {
                    supplier.delete();
                    // Suppliers have no brand or type selectors, so only the row is removed.
                    supplierListTable.delete(supplier);
                    currentMode = TherapistConstants.Mode.View;
                    showSupplierListPanel();
                }
                break;
            default:
                break;
        }
    }

    private boolean confirmDelete(String what) {
        // "No" (options[1]) is the initially selected button, so pressing Enter straight away
        // declines the delete.
        Object[] options = {"Yes", "No"};
        int answer = JOptionPane.showOptionDialog(this, "Are you sure that you want to delete " + what + "?",
                "Delete confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
        // Only a click on "Yes" (index 0, which equals YES_OPTION) confirms. Closing the dialog
        // returns CLOSED_OPTION and counts as No.
        return(answer == JOptionPane.YES_OPTION);
    }

    /**
     * Forwards both press and release, because isPopupTrigger is set on only one of them,
     * depending on the platform. A double click views the entry clicked.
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
            // The first press has already selected the row under the pointer, so a left double
            // click views that row.
            if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
                processViewButton();
            }
        }
    }

    /**
     * The table and the menu texts are chosen from currentView. The row under the pointer is
     * selected on every press and release.
     */
    private void showPopupMenu(MouseEvent evt) {
        Log.debug("StockGUI.showPopupMenu");
        JTable table;
        String what;
        // Only the supplier list uses the supplier table. The stock list and any other view use
        // the stock table.
        if (currentView == TherapistConstants.StockView.SupplierList) {
            table = supplierTable;
            what = "Supplier";
        } else {
            table = stockTable;
            what = "Stock Item";
        }
        // The one popup menu serves both tables, so its texts are set again on every press and
        // release.
        addPopupMenuItem.setText("Add " + what);
        viewPopupMenuItem.setText("View " + what);
        editPopupMenuItem.setText("Edit " + what);
        deletePopupMenuItem.setText("Delete " + what);

        Point point = evt.getPoint();
        // rowAtPoint returns -1 below the last row. The selection is then left as it was.
        int row = table.rowAtPoint(point);
        if (row >= 0) {
            table.getSelectionModel().setSelectionInterval(row, row);
        }
        // The menu opens only for the right button on the event that the platform marks as the
        // popup trigger.
        if (evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            // The point is in the table's own coordinates, so the menu opens at the pointer.
            stockPopupMenu.show(table, point.x, point.y);
        }
    }

    private JPopupMenu stockPopupMenu;
    private JMenuItem addPopupMenuItem;
    private JMenuItem viewPopupMenuItem;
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
    private JToolBar saveCancelToolBar;
    private JButton saveButton;
    private JButton cancelButton;
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JLabel functionLabel;
    private JComboBox<String> functionSelector;
    private JLabel searchLabel;
    private JTextField searchField;
    private JLabel manufacturerLabel;
    private JComboBox<String> manufacturerSelector;
    private JLabel typeLabel;
    private JComboBox<String> typeSelector;
    private JScrollPane detailScrollPane;
    private JTable stockTable;
    private JTable supplierTable;
    private JPanel supplierDetailsPanel;
    private JTextField supplierName;
    private JTextField supplierContact;
    private JTextField supplierStreet;
    private JTextField supplierTown;
    private JTextField supplierState;
    private JTextField supplierPostcode;
    private JTextField supplierCountry;
    private JTextField supplierPhone;
    private JTextField supplierFax;
    private JTextField supplierEmail;
    private JTextField supplierWebsite;
    private JTextArea supplierDescription;
    private JTextArea supplierNotes;
    private JTable catalogueTable;
    private JPanel footerBar;
    private JLabel copyright;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem printMI;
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
     * A toolbar button in the style of every module window: icon over text, one point smaller
     * than the default font.
     */
    private JButton toolBarButton(JToolBar toolBar, String icon, String text, String tip, ActionListener action) {
        JButton button = new JButton();
        button.setBackground(new Color(230, 239, 250));
        // The font is one point smaller than the button's default, for example 12 points become
        // 11.
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        // Each icon is loaded from the classpath under the toolbar icon folder. A missing file
        // makes the ImageIcon constructor fail.
        button.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(tip);
        // The buttons do not take the focus, so a click leaves it in the search field or the form
        // field being edited.
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        // Narrower side margins than the other windows, so that Add, Return or Edit, and Delete fit
        // beside all nine module buttons.
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The action given by the caller is the button's only listener.
        button.addActionListener(action);
        toolBar.add(button);
        return(button);
    }

    /**
     * menu is typed as JComponent so that the same helper fills both the popup menu and the menu
     * bar's JMenus. A null icon gives a text-only item, as in the popup.
     */
    private JMenuItem menuItem(JComponent menu, String icon, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        if (icon != null) {
            item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon))); // NOI18N
        }
        item.addActionListener(action);
        menu.add(item);
        return(item);
    }

    private JToolBar toolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBackground(new Color(230, 239, 250));
        // The toolbars cannot be dragged away, so they stay at the bounds set for them in
        // toolBarLayers.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return(toolBar);
    }

    private void initComponents() {

        // The popup texts are only starting values. showPopupMenu rewrites them for the list
        // clicked.
        stockPopupMenu = new JPopupMenu();
        // Every popup item calls the same handler as the matching toolbar button. That handler
        // picks stock or supplier from currentView.
        addPopupMenuItem = menuItem(stockPopupMenu, null, "Add Stock Item", evt -> processAddButton());
        viewPopupMenuItem = menuItem(stockPopupMenu, null, "View Stock Item", evt -> processViewButton());
        editPopupMenuItem = menuItem(stockPopupMenu, null, "Edit Stock Item", evt -> processEditButton());
        deletePopupMenuItem = menuItem(stockPopupMenu, null, "Delete Stock Item", evt -> processDeleteButton());

        // Closing the window disposes the frame but leaves stockWindowOpen set, so the next
        // StockGUI() call shows this same frame again, keeping its view.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Stock");
        setBackground(stockColour);

        contentPanel = new JPanel();
        contentPanel.setBackground(stockColour);
        // The preferred size of 800x610 is what the frame's GroupLayout starts from.
        contentPanel.setPreferredSize(new Dimension(800, 610));

        // title panel: logo, practice name and address, signed-on user
        titlePanel = new JPanel();
        titlePanel.setBackground(stockColour);
        logo = new JLabel(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        // These sample texts appear only until the constructor sets the values from Settings.
        practiceName = new JLabel("Sample Health Practice", SwingConstants.CENTER);
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceAddress = new JLabel("12 Sample Street, Exampletown, State, 0000", SwingConstants.CENTER);
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        userName = new JLabel("Not Signed In", SwingConstants.CENTER);
        userName.setForeground(new Color(6, 75, 31));

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The logo takes 100 pixels, then the practice name 610 pixels. The address and user name
        // can stretch, and a gap of up to 124 pixels takes up the rest of the width.
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE)
        );
        // The three text rows (43 + 17 + 17 = 77 pixels) stand beside the 100-pixel logo, which
        // sets the panel's height.
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // toolBarLayers has no layout manager, so each toolbar is placed with setBounds.
        toolBarLayers = new JLayeredPane();
        toolBarLayers.setBackground(new Color(230, 239, 250));
        // The pane is opaque so that its pale blue background paints behind the toolbars.
        toolBarLayers.setOpaque(true);

        therapistToolBar = toolBar();
        // The first four buttons act on this window. Their tooltips name a stock item even on the
        // supplier screens.
        addButton = toolBarButton(therapistToolBar, "AddIcon.jpg", "Add", "Add a new Stock Item", evt -> processAddButton());
        returnButton = toolBarButton(therapistToolBar, "ReturnIcon.jpg", "Return", "Return to the list", evt -> processReturnButton());
        editButton = toolBarButton(therapistToolBar, "EditIcon.jpg", "Edit", "Edit this Stock Item", evt -> processEditButton());
        deleteButton = toolBarButton(therapistToolBar, "DeleteIcon.jpg", "Delete", "Delete this Stock Item", evt -> processDeleteButton());
        // Clients brings the main window to the front instead of opening a new one.
        clientButton = toolBarButton(therapistToolBar, "ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton(therapistToolBar, "AppointmentsIcon.jpg", "Appts", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsButton = toolBarButton(therapistToolBar, "HerbIcon.jpg", "Herbs", "Herbs", evt -> HerbsGUI.Herbs());
        // Calls the static StockGUI(), which only shows this frame again while it is open.
        stockButton = toolBarButton(therapistToolBar, "StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI());
        prescriptionsButton = toolBarButton(therapistToolBar, "PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsButton = toolBarButton(therapistToolBar, "ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingButton = toolBarButton(therapistToolBar, "InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        reportsButton = toolBarButton(therapistToolBar, "ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton(therapistToolBar, "AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        toolBarLayers.add(therapistToolBar);
        // 730 pixels wide, which holds the four action buttons and the nine module buttons with
        // the narrow margins.
        therapistToolBar.setBounds(0, 0, 730, 50);

        helpLogoffToolbar = toolBar();
        printButton = toolBarButton(helpLogoffToolbar, "PrintIcon.jpg", "Print", "Print this Stock Item", evt -> processPrintButton());
        helpButton = toolBarButton(helpLogoffToolbar, "HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        toolBarLayers.add(helpLogoffToolbar);
        // The help toolbar starts where the main toolbar ends (x = 730), so together they cover
        // 840 pixels.
        helpLogoffToolbar.setBounds(730, 0, 110, 50);

        // The save/cancel toolbar sits at the same origin as the main toolbar, on layer 99. The
        // show methods make only one of them visible.
        saveCancelToolBar = toolBar();
        saveButton = toolBarButton(saveCancelToolBar, "SaveIcon.jpg", "Save", "Save", evt -> processSaveButton());
        cancelButton = toolBarButton(saveCancelToolBar, "CancelIcon.jpg", "Cancel", "Cancel", evt -> processCancelButton());
        toolBarLayers.add(saveCancelToolBar);
        // 130 pixels wide, enough for Save and Cancel. It covers the left part of the main
        // toolbar's space.
        saveCancelToolBar.setBounds(0, 0, 130, 50);
        // Layer 99 is above the default layer 0, so the save toolbar paints above the main toolbar
        // wherever they overlap.
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        // filter panel: function, search as you type, brand and type filters
        detailLayers = new JLayeredPane();
        detailLayers.setBackground(stockColour);
        filterPanel = new JPanel();
        filterPanel.setBackground(new Color(255, 255, 255));
        functionLabel = new JLabel("Function");
        // These item strings are matched in processFunctionSelector and showFilters.
        functionSelector = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "Stock", "Suppliers" }));
        // A change made by the user switches function. The change made by showFilters is ignored
        // while loadingSelectors is set.
        functionSelector.addActionListener(evt -> {
            if (!loadingSelectors) {
                processFunctionSelector();
            }
        });
        searchLabel = new JLabel("Search");
        searchField = new JTextField();
        searchField.setToolTipText("Type the start of a name");
        // keyReleased is used because the field's text already includes the typed character by
        // then. Keys that do not change the text also start a search.
        searchField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                processSearch();
            }
        });
        manufacturerLabel = new JLabel("Brand");
        manufacturerSelector = new JComboBox<>();
        typeLabel = new JLabel("Type");
        typeSelector = new JComboBox<>();
        // One listener serves both selectors. A user's change applies the filter at once, and the
        // fills in loadFilterSelectors are skipped through the flag.
        ActionListener filterListener = evt -> {
            if (!loadingSelectors) {
                applyStockFilter();
            }
        };
        manufacturerSelector.addActionListener(filterListener);
        typeSelector.addActionListener(filterListener);

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // The widgets sit in one row with fixed widths (110, 150, 140 and 120 pixels). The
        // trailing container gap takes any spare width.
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(functionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(functionSelector, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(searchLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(manufacturerLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(manufacturerSelector, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(typeLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(typeSelector, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // All the controls are centred on one line, with up to 15 pixels of stretch below them.
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(functionLabel)
                    .addComponent(functionSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(manufacturerLabel)
                    .addComponent(manufacturerSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeLabel)
                    .addComponent(typeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE)
        );

        // The lists are shown as the scroll pane's view, so their headers sit in the scroll pane.
        detailScrollPane = new JScrollPane();
        // Both tables start empty. StockListTable and SupplierListTable fill them when the lists
        // are loaded.
        stockTable = new JTable();
        supplierTable = new JTable();
        // The supplier form is built here, while the other components are built, so its fields
        // exist before any screen is shown.
        initSupplierDetailsPanel();

        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        // The filter bar and the scroll pane share the full width, with the scroll pane preferring
        // 849 pixels.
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
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
        );

        footerBar = new JPanel();
        // 847 pixels wide preferred. The content layout gives the bar 14 pixels of height.
        footerBar.setPreferredSize(new Dimension(847, 20));
        copyright = new JLabel("<html>&copy; Copyright Example Software Co, 2014", SwingConstants.CENTER);
        footerBar.setLayout(new BorderLayout());
        footerBar.add(copyright, BorderLayout.CENTER);

        // The detail area starts 151 pixels down: the 100-pixel title, the 49-pixel toolbar strip
        // and a 2-pixel margin. It stops 19 pixels above the bottom to leave room for the footer.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The title, toolbar strip, footer and detail area all share the content panel's full
        // width.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addComponent(detailLayers)
        );
        // The first sequence stacks the title, the 49-pixel toolbar strip, a stretchable gap and
        // the footer. The second places detailLayers 151 pixels from the top, so it overlaps the
        // stretchable gap of the first.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addComponent(detailLayers)
                .addGap(19, 19, 19))
        );
        // contentPanel fills the centre of the content pane, whose default layout is BorderLayout.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbar.
        menuBar = new JMenuBar();
        // The menu bar gets its own colour, which differs from the window's blue.
        menuBar.setBackground(new Color(221, 179, 197));
        fileMenu = new JMenu("File");
        // printMI is hidden and shown together with the Print button, so the menu offers Print
        // only on stock details in View mode.
        printMI = menuItem(fileMenu, "MenuIconPrint.jpg", "Print", evt -> processPrintButton());
        // Exit disposes the frame and clears the singleton, so the next open builds a new frame.
        exitMI = menuItem(fileMenu, "MenuIconExit.jpg", "Exit", evt -> exitGUI());
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        // The Edit menu's items are visible on every screen. Each handler checks currentView or
        // currentMode itself before acting.
        addMI = menuItem(editMenu, "MenuIconAdd.jpg", "Add", evt -> processAddButton());
        viewMI = menuItem(editMenu, "MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem(editMenu, "MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem(editMenu, "MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        saveMI = menuItem(editMenu, "MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem(editMenu, "MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        clientCareMI = menuItem(viewMenu, "MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem(viewMenu, "MenuIconAppointments.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsMI = menuItem(viewMenu, "MenuIconHerbs.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        // As with the Stock toolbar button, this only shows the frame that is already open.
        stockMI = menuItem(viewMenu, "MenuIconStock.jpg", "Stock", evt -> StockGUI());
        prescriptionsMI = menuItem(viewMenu, "MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsMI = menuItem(viewMenu, "MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingMI = menuItem(viewMenu, "MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI.InvoicingGUI());
        reportsMI = menuItem(viewMenu, "MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem(viewMenu, "MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        // The three Help entries open the help, the user guide and the About screen through
        // TherapistProHelpGUI.
        helpMenuItem = menuItem(helpMenu, "MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        userGuideMenuItem = menuItem(helpMenu, "MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem(helpMenu, "MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        menuBar.add(helpMenu);
        // The menu bar sits above the content pane, outside contentPanel's layout.
        setJMenuBar(menuBar);

        // This is the starting size. setFrameSize in the constructor shrinks it to fit the screen.
        setSize(new Dimension(867, 895));
        // The frame is centred here, then again in the constructor once setFrameSize may have
        // shrunk it.
        setLocationRelativeTo(null);
    }

    /**
     * The supplier form: a label and a field for each of Supplier's fields, the description and
     * notes, and the supplier's catalogue.
     */
    private void initSupplierDetailsPanel() {
        supplierDetailsPanel = new JPanel();
        supplierDetailsPanel.setBackground(stockColour);
        supplierName = new JTextField();
        supplierContact = new JTextField();
        supplierStreet = new JTextField();
        supplierTown = new JTextField();
        supplierState = new JTextField();
        supplierPostcode = new JTextField();
        supplierCountry = new JTextField();
        supplierPhone = new JTextField();
        supplierFax = new JTextField();
        supplierEmail = new JTextField();
        supplierWebsite = new JTextField();
        // Four rows by twenty columns sets the preferred size. Long lines wrap at word boundaries
        // instead of scrolling sideways.
        supplierDescription = new JTextArea(4, 20);
        supplierDescription.setLineWrap(true);
        supplierDescription.setWrapStyleWord(true);
        supplierNotes = new JTextArea(4, 20);
        supplierNotes.setLineWrap(true);
        supplierNotes.setWrapStyleWord(true);
        catalogueTable = new JTable();
        JScrollPane catalogueScrollPane = new JScrollPane(catalogueTable);
        // The catalogue gets its own scroll pane, 600x160 preferred, so a long catalogue scrolls
        // inside the form.
        catalogueScrollPane.setPreferredSize(new Dimension(600, 160));

        // labels[i] names fields[i]. Both arrays hold fourteen entries, and the first eleven
        // fields are in the order of supplierFields.
        String[] labels = { "Name", "Contact", "Street", "Town", "State", "Postcode", "Country", "Phone", "Fax", "Email", "Website",
            "Description", "Notes", "Catalogue" };
        JComponent[] fields = { supplierName, supplierContact, supplierStreet, supplierTown, supplierState, supplierPostcode,
            supplierCountry, supplierPhone, supplierFax, supplierEmail, supplierWebsite,
            new JScrollPane(supplierDescription), new JScrollPane(supplierNotes), catalogueScrollPane };

        GroupLayout layout = new GroupLayout(supplierDetailsPanel);
        supplierDetailsPanel.setLayout(layout);
        // GroupLayout adds the standard gaps between components and around the panel's edge
        // itself.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Labels are right-aligned in one column and fields left-aligned in the next, so each
        // label ends next to its field.
        GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(Alignment.TRAILING);
        GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            labelColumn.addComponent(label);
            // Horizontally each field prefers 600 pixels and can grow to any width.
            fieldColumn.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE);
            // Each row lines the label and field up on their baseline, at the field's preferred
            // height.
            rows.addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(label)
                .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        // Horizontally the label column comes before the field column. Vertically the rows follow
        // one another down the panel.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labelColumn).addGroup(fieldColumn));
        layout.setVerticalGroup(rows);
    }
}
