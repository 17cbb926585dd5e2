package com.welmemex.therapistpro;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Report window. The filter area chooses a report, its variant, a client, a month count, a date
 * range and subtotals, and Create starts the report. previewTable sits below, and the toolbar and
 * menus offer further actions. JFrame is Serializable and no serialVersionUID is declared, hence
 * the suppressed warning.
 */
@SuppressWarnings("serial")
public class ReportsGUI extends javax.swing.JFrame {

    /**
     * Creates, styles and lays out every component, wires the listeners, installs the menu bar,
     * then sizes and centres the frame. Every component field is null until this runs. Like any
     * Swing construction, it belongs on the event dispatch thread. The raw JComboBox and
     * DefaultComboBoxModel types cause the suppressed unchecked warnings.
     */
    @SuppressWarnings({"unchecked"})
    private void initComponents() {

        clientListPrintingButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        titlePanel = new  JPanel();
        logo = new JLabel();
        practiceName = new JLabel();
        practiceAddress = new JLabel();
        userName = new JLabel();
        toolBarLayers = new JLayeredPane();
        therapistToolBar = new JToolBar();
        clientButton = new JButton();
        appointmentsButton = new JButton();
        herbsButton = new JButton();
        stockButton = new JButton();
        prescriptionsButton = new JButton();
        conditionsButton = new JButton();
        invoicingButton = new JButton();
        reportsButton = new JButton();
        adminButton = new JButton();
        helpLogoffToolbar = new JToolBar();
        printButton = new JButton();
        helpButton = new JButton();
        detailLayers = new JLayeredPane();
        filterPanel = new JPanel();
        reportSelector = new JComboBox();
        reportTypeSelector = new JComboBox();
        clientMonthLabel = new JLabel();
        clientMonthSelector = new JComboBox();
        recordSelector = new JComboBox();
        invoiceDateRangeSelector = new JComboBox();
        invoiceSubTotalSelector = new JComboBox();
        startDateLabel = new JLabel();
        startDateSelectorPanel = new JPanel();
        endDateLabel = new JLabel();
        endDateSelectorPanel = new JPanel();
        createButton = new JButton();
        clientMonthLabel1 = new JLabel();
        previewScrollPane = new JScrollPane();
        previewTable = new JTable();
        footerBar = new JPanel();
        copyright = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        printMI = new JMenuItem();
        exitMI = new JMenuItem();
        editMenu = new JMenu();
        viewMI = new JMenuItem();
        cancelMI = new JMenuItem();
        viewMenu = new JMenu();
        clientCareMI = new JMenuItem();
        apptMI = new JMenuItem();
        herbsMI = new JMenuItem();
        stockMI = new JMenuItem();
        prescriptionsMI = new JMenuItem();
        conditionsMI = new JMenuItem();
        invoicingMI = new JMenuItem();
        reportsMI = new JMenuItem();
        adminMI = new JMenuItem();
        helpMenu = new JMenu();
        helpMenuItem = new JMenuItem();
        userGuideMenuItem = new JMenuItem();
        aboutHelpMenuItem = new JMenuItem();

        // Closing disposes only this window. Unlike EXIT_ON_CLOSE, it does not end the JVM while
        // other windows remain.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reports");
        setBackground(new java.awt.Color(255, 213, 197));
        // The setLocationRelativeTo(null) call at the end of this method sets a location, which
        // turns platform placement back off, so the frame opens centred.
        setLocationByPlatform(true);

        contentPanel.setBackground(new java.awt.Color(255, 204, 204));
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new java.awt.Dimension(850, 610));

        titlePanel.setBackground(new java.awt.Color(255, 204, 204));

        // Paths starting with "/" resolve from the classpath root. getResource returns null for a
        // missing file, and ImageIcon(URL) then throws NullPointerException. Every image named in
        // this method must be on the classpath, or the frame cannot be built.
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N

        practiceName.setFont(new java.awt.Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new java.awt.Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        practiceName.setText("Example Health Practice");

        practiceAddress.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new java.awt.Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("1 Sample Street, Exampleton, ST, 0000");

        userName.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        userName.setForeground(new java.awt.Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        userName.setText("Not Signed In"); // NOI18N

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The logo is fixed at 100 px and the practice name at 610 px. The non-resizable parallel
        // group stretches the address and user lines to the group's width, the larger of 610 and
        // the address's 621. The trailing 0 to 124 px gap absorbs spare width.
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE))
        );
        // The three text lines stack with no gaps: 43 + 17 + 17 = 77 px. The logo spans the full
        // panel height, so the taller of the logo and those 77 px sets the panel's height.
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        toolBarLayers.setBackground(new java.awt.Color(230, 239, 250));
        // JLayeredPane is not opaque by default. Without this, the background colour above is
        // never painted and the content panel's colour shows through.
        toolBarLayers.setOpaque(true);

        therapistToolBar.setBackground(new java.awt.Color(230, 239, 250));
        therapistToolBar.setFloatable(false);
        therapistToolBar.setRollover(true);
        therapistToolBar.setBorderPainted(false);

        clientButton.setBackground(new java.awt.Color(230, 239, 250));
        // The font is one point below the button's default size; each toolbar button below derives
        // its font the same way.
        clientButton.setFont(clientButton.getFont().deriveFont(clientButton.getFont().getSize()-1f));
        clientButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ClientCareIcon.jpg"))); // NOI18N
        clientButton.setText("Clients");
        clientButton.setToolTipText("Client List");
        // Not focusable, so clicking a toolbar button leaves keyboard focus where it was, such as
        // in the filter controls. Every toolbar button below repeats this.
        clientButton.setFocusable(false);
        clientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clientButton.setMargin(new Insets(2, 12, 2, 12));
        // Only this button has a set 50 x 53 minimum and preferred size. The other toolbar buttons
        // size from their icon, their text and their 2/12 px margins.
        clientButton.setMinimumSize(new Dimension(50, 53));
        clientButton.setPreferredSize(new Dimension(50, 53));
        clientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each listener forwards to a handler method of this class; the same pattern wires every
        // button, selector and menu item below.
        clientButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clientButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(clientButton);

        appointmentsButton.setBackground(new java.awt.Color(230, 239, 250));
        appointmentsButton.setFont(appointmentsButton.getFont().deriveFont(appointmentsButton.getFont().getSize()-1f));
        appointmentsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AppointmentsIcon.jpg"))); // NOI18N
        appointmentsButton.setText("Appts");
        appointmentsButton.setToolTipText("Appointments");
        appointmentsButton.setFocusable(false);
        appointmentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        appointmentsButton.setMargin(new Insets(2, 12, 2, 12));
        appointmentsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        appointmentsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                appointmentsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(appointmentsButton);

        herbsButton.setBackground(new java.awt.Color(230, 239, 250));
        herbsButton.setFont(herbsButton.getFont().deriveFont(herbsButton.getFont().getSize()-1f));
        herbsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HerbIcon.jpg"))); // NOI18N
        herbsButton.setText("Herbs");
        herbsButton.setToolTipText("Herbs");
        herbsButton.setFocusable(false);
        herbsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        herbsButton.setMargin(new Insets(2, 12, 2, 12));
        herbsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        herbsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                herbsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(herbsButton);
        
        stockButton.setBackground(new java.awt.Color(230, 239, 250));
        stockButton.setFont(stockButton.getFont().deriveFont(stockButton.getFont().getSize()-1f));
        stockButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/StockIcon.jpg"))); // NOI18N
        stockButton.setText("Stock");
        stockButton.setToolTipText("Stock Control");
        stockButton.setFocusable(false);
        stockButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stockButton.setMargin(new Insets(2, 12, 2, 12));
        stockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stockButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stockButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(stockButton);

        prescriptionsButton.setBackground(new java.awt.Color(230, 239, 250));
        prescriptionsButton.setFont(prescriptionsButton.getFont().deriveFont(prescriptionsButton.getFont().getSize()-1f));
        prescriptionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrescriptionsIcon.jpg"))); // NOI18N
        prescriptionsButton.setText("Scripts");
        prescriptionsButton.setToolTipText("Prescriptions");
        prescriptionsButton.setFocusable(false);
        prescriptionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prescriptionsButton.setMargin(new Insets(2, 12, 2, 12));
        prescriptionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prescriptionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prescriptionsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(prescriptionsButton);
        
        conditionsButton.setBackground(new java.awt.Color(230, 239, 250));
        conditionsButton.setFont(conditionsButton.getFont().deriveFont(conditionsButton.getFont().getSize()-1f));
        conditionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ConditionsIcon.jpg"))); // NOI18N
        conditionsButton.setText("Conditions");
        conditionsButton.setToolTipText("Conditions");
        conditionsButton.setFocusable(false);
        conditionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        conditionsButton.setMargin(new Insets(2, 12, 2, 12));
        conditionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        conditionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conditionsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(conditionsButton);
        
        invoicingButton.setBackground(new java.awt.Color(230, 239, 250));
        invoicingButton.setFont(invoicingButton.getFont().deriveFont(invoicingButton.getFont().getSize()-1f));
        invoicingButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/InvoicingIcon.jpg"))); // NOI18N
        invoicingButton.setText("Invoices");
        invoicingButton.setToolTipText("Invoicing");
        invoicingButton.setFocusable(false);
        invoicingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicingButton.setMargin(new Insets(2, 12, 2, 12));
        invoicingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicingButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(invoicingButton);

        reportsButton.setBackground(new java.awt.Color(230, 239, 250));
        reportsButton.setFont(reportsButton.getFont().deriveFont(reportsButton.getFont().getSize()-1f));
        reportsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ReportsIcon.jpg"))); // NOI18N
        reportsButton.setText("Reports");
        reportsButton.setToolTipText("Reports");
        reportsButton.setFocusable(false);
        reportsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportsButton.setMargin(new Insets(2, 12, 2, 12));
        reportsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reportsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(reportsButton);

        adminButton.setBackground(new java.awt.Color(230, 239, 250));
        adminButton.setFont(adminButton.getFont().deriveFont(adminButton.getFont().getSize()-1f));
        adminButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AdminIcon.jpg"))); // NOI18N
        adminButton.setText("Admin");
        adminButton.setToolTipText("Administration");
        adminButton.setFocusable(false);
        adminButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adminButton.setMargin(new Insets(2, 12, 2, 12));
        adminButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adminButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adminButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(adminButton);
        
        // JLayeredPane has no layout manager by default, so each toolbar needs explicit bounds;
        // without setBounds a toolbar keeps a zero size and does not show. The main toolbar spans
        // x 0 to 630 and the help toolbar x 660 to 850, leaving a 30 px gap, and both fit the 850
        // px preferred width of contentPanel.
        toolBarLayers.add(therapistToolBar);
        therapistToolBar.setBounds(0, 0, 630, 50);
        
        helpLogoffToolbar.setBackground(new java.awt.Color(230, 239, 250));
        helpLogoffToolbar.setFloatable(false);
        helpLogoffToolbar.setRollover(true);
        helpLogoffToolbar.setBorderPainted(false);
        
        printButton.setBackground(new java.awt.Color(230, 239, 250));
        printButton.setFont(printButton.getFont().deriveFont(printButton.getFont().getSize()-1f));
        printButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrintIcon.jpg"))); // NOI18N
        printButton.setText("Print");
        printButton.setToolTipText("Print");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMargin(new Insets(2, 12, 2, 12));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(printButton);
        
        helpButton.setBackground(new java.awt.Color(230, 239, 250));
        helpButton.setFont(helpButton.getFont().deriveFont(helpButton.getFont().getSize()-1f));
        helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HelpIcon.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.RIGHT);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMargin(new Insets(2, 12, 2, 12));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(helpButton);
        
        toolBarLayers.add(helpLogoffToolbar);       
        helpLogoffToolbar.setBounds(660, 0, 190, 50);

        detailLayers.setBackground(new java.awt.Color(255, 255, 255));
        // Opaque for the same reason as toolBarLayers, so the white background is actually
        // painted.
        detailLayers.setOpaque(true);
        // A set preferred size replaces the size the GroupLayout below would compute for this
        // pane.
        detailLayers.setPreferredSize(new java.awt.Dimension(800, 532));

        filterPanel.setBackground(new java.awt.Color(255, 255, 255));

        // A DefaultComboBoxModel built from an array selects its first entry. So "Client List" is
        // the initial report, and each selector below starts on its first entry ("None", "1", "All
        // Clients", "All Dates", "No SubTotals"). The listener is added after the model, so that
        // initial selection fires no event.
        reportSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                                    "Client List",
                                    "Address Labels",
                                    "Herb List",
                                    "Condition List",
                                    "Invoice List" }));
        // itemStateChanged runs twice per change: once with DESELECTED for the old entry and once
        // with SELECTED for the new one. The handler sees both unless it checks getStateChange().
        // The same holds for every item listener below.
        reportSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                reportSelectorItemStateChanged(evt);
            }
        });

        reportTypeSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                                        "None",
                                        "All Clients",
                                        "All Clients plus Email",
                                        "Upcoming Birthdays",
                                        "Recent Birthdays",
                                        "Appointment Reminders",
                                        "Referred By",
                                        "Condition",
                                        "Address Labels" }));
        reportTypeSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                reportTypeSelectorItemStateChanged(evt);
            }
        });
        // JComboBox also fires an action event on every selection, including reselecting the
        // current entry. One choice here therefore reaches both the item handler and this action
        // handler.
        reportTypeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportTypeSelectorActionPerformed(evt);
            }
        });

        clientMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel.setText("In the next");

        // Values are strings and jump from 12 to 18. Index + 1 gives the month count only up to
        // index 11; index 12 holds "18" and index 13 holds "24". The count comes from the selected
        // text, not the index.
        clientMonthSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "18", "24" }));
        clientMonthSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                clientMonthSelectorItemStateChanged(evt);
            }
        });

        // With this model, "All Clients" is the only choice; any client names have to be added to
        // this model.
        recordSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Clients" }));
        recordSelector.setToolTipText("Client name for invoices");
        recordSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                recordSelectorItemStateChanged(evt);
            }
        });

        // Thirteen ranges, with "All Dates" at index 0 and "Custom Date" last at index 12.
        invoiceDateRangeSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Dates", "Current Day", 
                                        "Current Month", "Current Quarter", "Current Year", "Current Financial Year", "Last Month", "Last Quarter", 
                                        "Last Year", "Last Financial Year", "Last 30 Days", "Last 12 Months", "Custom Date" }));
        invoiceDateRangeSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                invoiceDateRangeSelectorItemStateChanged(evt);
            }
        });
        // As with reportTypeSelector, one selection reaches both the item handler and this action
        // handler.
        invoiceDateRangeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoiceDateRangeSelectorActionPerformed(evt);
            }
        });

        invoiceSubTotalSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "No SubTotals", 
                "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Client" }));
        invoiceSubTotalSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                invoiceSubTotalSelectorItemStateChanged(evt);
            }
        });

        startDateLabel.setText("Start Date");

        startDateSelectorPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The filter layout adds this panel at a fixed 182 px width, so these minimum and
        // preferred widths do not set its width there; only the 21 px height is used.
        startDateSelectorPanel.setMinimumSize(new java.awt.Dimension(200, 21));
        startDateSelectorPanel.setPreferredSize(new java.awt.Dimension(210, 21));

        GroupLayout startDateSelectorPanelLayout = new GroupLayout(startDateSelectorPanel);
        startDateSelectorPanel.setLayout(startDateSelectorPanelLayout);
        // This GroupLayout holds only an empty gap with a 21 px preferred height and no
        // components. GroupLayout requires every child of its container to be in both the
        // horizontal and vertical groups. Anything later added to this panel must go into both
        // groups or get a new layout, or layout fails with IllegalStateException.
        startDateSelectorPanelLayout.setHorizontalGroup(
            startDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        startDateSelectorPanelLayout.setVerticalGroup(
            startDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        endDateLabel.setText("End Date");

        endDateSelectorPanel.setBackground(new java.awt.Color(255, 255, 255));
        // As with the start-date panel, the filter layout fixes this panel at 182 px wide, so only
        // the 21 px height applies.
        endDateSelectorPanel.setMinimumSize(new java.awt.Dimension(204, 21));
        endDateSelectorPanel.setPreferredSize(new java.awt.Dimension(204, 21));

        GroupLayout endDateSelectorPanelLayout = new GroupLayout(endDateSelectorPanel);
        endDateSelectorPanel.setLayout(endDateSelectorPanelLayout);
        // Same empty placeholder layout as the start-date panel, and the same rule for added
        // children applies.
        endDateSelectorPanelLayout.setHorizontalGroup(
            endDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        endDateSelectorPanelLayout.setVerticalGroup(
            endDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createButtonActionPerformed(evt);
            }
        });

        clientMonthLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel1.setText("Month(s)");

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // The first sequential group is the lower row: "In the next" (152 px), the month count,
        // "Month(s)", then start and end date with fixed 18, 18, 18 and 28 px gaps. Its fixed
        // parts alone add to 152 + 182 + 182 + 18 + 18 + 18 + 28 = 598 px. The second group is the
        // upper row, starting 9 px in: Create, report (122 px), report type, record (207 px), date
        // range and subtotal.
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(clientMonthLabel, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(clientMonthLabel1)
                .addGap(18, 18, 18)
                .addComponent(startDateLabel)
                .addGap(18, 18, 18)
                .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(endDateLabel)
                .addGap(28, 28, 28)
                .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE))
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(createButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // The two date panels are tied to one width, the larger of their widths in this layout.
        // Both are given 182 px above, so each stays 182 px; widening one widens the other.
        filterPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {endDateSelectorPanel, startDateSelectorPanel});
        // Top row: Create and reportSelector share a baseline, and the other combos align to the
        // top edge. The bottom row's items are centred on one another, 5 px above the panel's
        // bottom.
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(createButton))
                    .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(startDateLabel)
                    .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDateLabel)
                    .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel1)
                    .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel))
                .addGap(5, 5, 5))
        );
        // All six top-row controls share the height of the tallest. The button and combo boxes
        // line up, even though only the button and reportSelector are baseline-aligned.
        filterPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {createButton, invoiceDateRangeSelector, invoiceSubTotalSelector, recordSelector, reportSelector, reportTypeSelector});

        previewScrollPane.setBackground(new java.awt.Color(255, 255, 255));
        // An empty title gives the titled-border line with no caption.
        previewScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // The scrollbar is always shown, so the table's width does not jump once its rows overflow
        // the view.
        previewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The starting model has four empty rows under one blank-headed column.
        previewTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                ""
            }
        ));
        // The table paints its background over the whole viewport, even when its rows end above
        // the view's bottom.
        previewTable.setFillsViewportHeight(true);
        // Row selection is off, and column selection is off by default, so no cell reports as
        // selected. The white and black selection colours match the plain look in any case.
        previewTable.setRowSelectionAllowed(false);
        previewTable.setSelectionBackground(new java.awt.Color(255, 255, 255));
        previewTable.setSelectionForeground(new java.awt.Color(0, 0, 0));
        previewTable.setShowHorizontalLines(false);
        previewTable.setShowVerticalLines(false);
        previewScrollPane.setViewportView(previewTable);

        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        // The filter panel stretches to the full width minus 1 px; the preview stretches from a
        // 897 px preferred width.
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 897, Short.MAX_VALUE))
        );
        // The preview starts a fixed 73 px below the top, while the filter panel above it takes
        // only its preferred height. Both sit on the same layer, so the filter panel's two rows
        // must fit within 73 px, or the preview draws over them.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 482, Short.MAX_VALUE))
            .addGroup(detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                    .addGap(73, 73, 73)
                    .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
            )
        );

        // Both children sit in the default layer, so layering does not decide which one draws on
        // top where they overlap.
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER.intValue());
        detailLayers.setLayer(previewScrollPane, JLayeredPane.DEFAULT_LAYER.intValue());

        // Only the 847 px width matters here; the content layout fixes the footer at 14 px tall,
        // not 20.
        footerBar.setPreferredSize(new java.awt.Dimension(847, 20));

        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        copyright.setText("<html>&copy; Copyright Example Software Pty Ltd, 2014"); // NOI18N

        GroupLayout footerBarLayout = new GroupLayout(footerBar);
        footerBar.setLayout(footerBarLayout);
        footerBarLayout.setHorizontalGroup(
            footerBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(copyright)
        );
        // The label is pushed to the bottom edge at a fixed 14 px height.
        footerBarLayout.setVerticalGroup(
            footerBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerBarLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(copyright, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // All four sections span the panel's full width; the footer and the detail area prefer 851
        // px.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE))
        );
        // Two parallel stacks share this panel. One holds the title, the 49 px toolbar strip, a
        // stretchable gap and the 14 px footer. The other holds detailLayers alone, starting 149
        // px down. That 149 clears the title and the toolbar strip only while the title panel is
        // at most 100 px tall (100 + 49 = 149); a taller title puts the toolbar under the detail
        // area. The second stack's preferred heights add to 149 + 552 + 12 = 713 px.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 447, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(149, 149, 149)
                    .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                    .addGap(12, 12, 12))
            )
        );

        // The JFrame content pane uses BorderLayout, so CENTER gives contentPanel all the space
        // inside the frame's borders below the menu bar.
        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        menuBar.setBackground(new java.awt.Color(221, 179, 197));

        fileMenu.setBackground(new java.awt.Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        printMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printMIActionPerformed(evt);
            }
        });
        fileMenu.add(printMI);

        exitMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMIActionPerformed(evt);
            }
        });
        fileMenu.add(exitMI);

        menuBar.add(fileMenu);

        editMenu.setBackground(new java.awt.Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        viewMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");
        viewMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewMIActionPerformed(evt);
            }
        });
        editMenu.add(viewMI);

        cancelMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelMIActionPerformed(evt);
            }
        });
        editMenu.add(cancelMI);

        menuBar.add(editMenu);

        viewMenu.setBackground(new java.awt.Color(184, 184, 251));
        viewMenu.setText("View");

        clientCareMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconClients.jpg"))); // NOI18N
        clientCareMI.setText("Clients");
        clientCareMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clientCareMIActionPerformed(evt);
            }
        });
        viewMenu.add(clientCareMI);

        apptMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAppointments.jpg"))); // NOI18N
        apptMI.setText("Appointments");
        apptMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                apptMIActionPerformed(evt);
            }
        });
        viewMenu.add(apptMI);

        herbsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHerbs.jpg"))); // NOI18N
        herbsMI.setText("Herbs");
        herbsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                herbsMIActionPerformed(evt);
            }
        });
        viewMenu.add(herbsMI);
        
        stockMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconStock.jpg"))); // NOI18N
        stockMI.setText("Stock");
        stockMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stockMIActionPerformed(evt);
            }
        });
        viewMenu.add(stockMI);
        
        prescriptionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrescriptions.jpg"))); // NOI18N
        prescriptionsMI.setText("Prescriptions");
        prescriptionsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prescriptionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(prescriptionsMI);

        conditionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconConditions.jpg"))); // NOI18N
        conditionsMI.setText("Conditions");
        conditionsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conditionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(conditionsMI);

        invoicingMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconInvoices.jpg"))); // NOI18N
        invoicingMI.setText("Invoices");
        invoicingMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicingMIActionPerformed(evt);
            }
        });
        viewMenu.add(invoicingMI);
        
        reportsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconReports.jpg"))); // NOI18N
        reportsMI.setText("Reports");
        reportsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportsMIActionPerformed(evt);
            }
        });
        viewMenu.add(reportsMI);
        
        adminMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdmin.jpg"))); // NOI18N
        adminMI.setText("Administration");
        adminMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adminMIActionPerformed(evt);
            }
        });
        viewMenu.add(adminMI);

        menuBar.add(viewMenu);

        helpMenu.setBackground(new java.awt.Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userGuideMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(userGuideMenuItem);

        aboutHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAbout.jpg"))); // NOI18N
        aboutHelpMenuItem.setText("About NaturalTherapist/Pro");
        aboutHelpMenuItem.setToolTipText("");
        aboutHelpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutHelpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutHelpMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The size is fixed at 867 x 773 rather than packed. The preferred sizes above shape the
        // inner layouts but not the frame.
        setSize(new java.awt.Dimension(867, 773));
        // Must follow setSize, because centring uses the current size; done earlier, it would
        // centre a zero-sized frame.
        setLocationRelativeTo(null);
    }

    // Variables declaration - do not modify
    private ButtonGroup clientListPrintingButtonGroup;
    private JButton adminButton;
    private JMenuItem adminMI;
    private JButton appointmentsButton;
    private JMenuItem apptMI;
    private JMenuItem cancelMI;
    private JButton clientButton;
    private JMenuItem clientCareMI;
    private JLabel clientMonthLabel;
    /**
     * Shows "Month(s)" after clientMonthSelector, pairing with clientMonthLabel's "In the next" to
     * read "In the next n Month(s)".
     */
    private JLabel clientMonthLabel1;
    private JComboBox clientMonthSelector;
    private JButton conditionsButton;
    private JMenuItem conditionsMI;
    private JPanel contentPanel;
    private JButton herbsButton;
    private JMenuItem herbsMI;
    private JButton invoicingButton;
    private JMenuItem invoicingMI;
    private JButton prescriptionsButton;
    private JMenuItem prescriptionsMI;
    private JLabel copyright;
    private JButton createButton;
    private JLayeredPane detailLayers;
    private JMenu editMenu;
    private JLabel endDateLabel;
    private JPanel endDateSelectorPanel;
    private JMenuItem exitMI;
    private JMenu fileMenu;
    private JPanel filterPanel;
    private JLabel logo;
    private JMenuBar menuBar;
    private JScrollPane previewScrollPane;
    private JTable previewTable;
    private JButton printButton;
    private JMenuItem printMI;
    private JComboBox recordSelector;
    private JComboBox reportSelector;
    private JButton reportsButton;
    private JMenuItem reportsMI;
    private JLabel startDateLabel;
    private JPanel startDateSelectorPanel;
    private JButton stockButton;
    private JMenuItem stockMI;
    private JToolBar therapistToolBar;
    private JLabel userName;
    private JMenuItem viewMI;
    private JMenu viewMenu;
    private JLayeredPane toolBarLayers;
    private JToolBar helpLogoffToolbar;
    private JButton helpButton;
    private JMenu helpMenu;
    private JPanel footerBar;
    private JPanel titlePanel;
    private JMenuItem helpMenuItem;
    private JMenuItem userGuideMenuItem;
    private JMenuItem aboutHelpMenuItem;
    private JComboBox reportTypeSelector;
    private JComboBox invoiceDateRangeSelector;
    private JComboBox invoiceSubTotalSelector;
    private JLabel practiceName;
    private JLabel practiceAddress;
    
}
