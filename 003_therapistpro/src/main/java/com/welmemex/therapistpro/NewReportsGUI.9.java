package com.welmemex.therapistpro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
  * Reports window: a header with practice details, a navigation toolbar holding the same nine
  * destinations as the View menu, filter controls for choosing and creating a report, and a
  * preview table. Each listener calls a handler method of this class named after its component.
  */
 public class NewReportsGUI extends javax.swing.JFrame {

    /**
     * Creates, configures and lays out every component; all fields are null until this runs.
     * GroupLayout sizes and gaps are in pixels, and some gaps assume the heights of other
     * components, as the 73 px and 149 px gaps do.
     */
    private void initComponents() {
        clientListPrintingButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        titlePanel = new JPanel();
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
        reportSelector = new JComboBox<>();
        reportTypeSelector = new JComboBox<>();
        clientMonthLabel = new JLabel();
        clientMonthSelector = new JComboBox<>();
        recordSelector = new JComboBox<>();
        invoiceDateRangeSelector = new JComboBox<>();
        invoiceSubTotalSelector = new JComboBox<>();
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

        // Closing disposes only this frame instead of exiting the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reports");
        setBackground(new Color(255, 213, 197));
        // setLocationRelativeTo at the end of this method replaces this placement.
        setLocationByPlatform(true);

        contentPanel.setBackground(new Color(255, 204, 204));
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(850, 610));

        titlePanel.setBackground(new Color(255, 204, 204));

        // The leading slash resolves the path from the classpath root. getResource returns null
        // for a missing file and ImageIcon(URL) throws NullPointerException on null, so any
        // missing image below stops the frame from being built.
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N

        // Style 0 is Font.PLAIN.
        practiceName.setFont(new Font("Arial", 0, 30));
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        practiceName.setText("The Sample Practice");

        practiceAddress.setFont(new Font("Arial", 0, 14));
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("1 Example Street, Sampletown, ST, 0000");

        userName.setFont(new Font("Arial", 0, 12));
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        userName.setText("Not Signed In");

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The logo is fixed at 100 px. The text column is a non-resizable group, so it always
        // takes its widest member's preferred width, at least 621 px from the address label, and
        // the labels set to stretch fill it. The trailing gap, preferred 124 px, absorbs extra
        // window width.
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
        // The text stack is 43 + 17 + 17 = 77 px with no gaps between; the logo fills the full
        // height, so the panel is as tall as the larger of the icon and 77 px.
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar.setBackground(new Color(230, 239, 250));
        therapistToolBar.setFloatable(false);
        therapistToolBar.setRollover(true);
        therapistToolBar.setBorderPainted(false);

        clientButton.setBackground(new Color(230, 239, 250));
        // deriveFont with a float changes only the size, one point below the look-and-feel
        // default, and keeps family and style.
        clientButton.setFont(clientButton.getFont().deriveFont(clientButton.getFont().getSize()-1f));
        clientButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ClientCareIcon.jpg"))); // NOI18N
        clientButton.setText("Clients");
        clientButton.setToolTipText("Client List");
        // A click on a non-focusable toolbar button leaves keyboard focus in the report form.
        clientButton.setFocusable(false);
        clientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clientButton.setMargin(new Insets(2, 12, 2, 12));
        // Only this button gets a minimum and preferred size; the others size from their icon and
        // text inside a toolbar 50 px tall.
        clientButton.setMinimumSize(new Dimension(50, 53));
        clientButton.setPreferredSize(new Dimension(50, 53));
        clientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clientButton.addActionListener(evt -> clientButtonActionPerformed(evt));
        therapistToolBar.add(clientButton);

        appointmentsButton.setBackground(new Color(230, 239, 250));
        appointmentsButton.setFont(appointmentsButton.getFont().deriveFont(appointmentsButton.getFont().getSize()-1f));
        appointmentsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AppointmentsIcon.jpg"))); // NOI18N
        appointmentsButton.setText("Appts");
        appointmentsButton.setToolTipText("Appointments");
        appointmentsButton.setFocusable(false);
        appointmentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        appointmentsButton.setMargin(new Insets(2, 12, 2, 12));
        appointmentsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        appointmentsButton.addActionListener(evt -> appointmentsButtonActionPerformed(evt));
        therapistToolBar.add(appointmentsButton);

        herbsButton.setBackground(new Color(230, 239, 250));
        herbsButton.setFont(herbsButton.getFont().deriveFont(herbsButton.getFont().getSize()-1f));
        herbsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HerbIcon.jpg"))); // NOI18N
        herbsButton.setText("Herbs");
        herbsButton.setToolTipText("Herbs");
        herbsButton.setFocusable(false);
        herbsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        herbsButton.setMargin(new Insets(2, 12, 2, 12));
        herbsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        herbsButton.addActionListener(evt -> herbsButtonActionPerformed(evt));
        therapistToolBar.add(herbsButton);

        stockButton.setBackground(new Color(230, 239, 250));
        stockButton.setFont(stockButton.getFont().deriveFont(stockButton.getFont().getSize()-1f));
        stockButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/StockIcon.jpg"))); // NOI18N
        stockButton.setText("Stock");
        stockButton.setToolTipText("Stock Control");
        stockButton.setFocusable(false);
        stockButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stockButton.setMargin(new Insets(2, 12, 2, 12));
        stockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stockButton.addActionListener(evt -> stockButtonActionPerformed(evt));
        therapistToolBar.add(stockButton);

        prescriptionsButton.setBackground(new Color(230, 239, 250));
        prescriptionsButton.setFont(prescriptionsButton.getFont().deriveFont(prescriptionsButton.getFont().getSize()-1f));
        prescriptionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrescriptionsIcon.jpg"))); // NOI18N
        prescriptionsButton.setText("Scripts");
        prescriptionsButton.setToolTipText("Prescriptions");
        prescriptionsButton.setFocusable(false);
        prescriptionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prescriptionsButton.setMargin(new Insets(2, 12, 2, 12));
        prescriptionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prescriptionsButton.addActionListener(evt -> prescriptionsButtonActionPerformed(evt));
        therapistToolBar.add(prescriptionsButton);

        conditionsButton.setBackground(new Color(230, 239, 250));
        conditionsButton.setFont(conditionsButton.getFont().deriveFont(conditionsButton.getFont().getSize()-1f));
        conditionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ConditionsIcon.jpg"))); // NOI18N
        conditionsButton.setText("Conditions");
        conditionsButton.setToolTipText("Conditions");
        conditionsButton.setFocusable(false);
        conditionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        conditionsButton.setMargin(new Insets(2, 12, 2, 12));
        conditionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        conditionsButton.addActionListener(evt -> conditionsButtonActionPerformed(evt));
        therapistToolBar.add(conditionsButton);

        invoicingButton.setBackground(new Color(230, 239, 250));
        invoicingButton.setFont(invoicingButton.getFont().deriveFont(invoicingButton.getFont().getSize()-1f));
        invoicingButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/InvoicingIcon.jpg"))); // NOI18N
        invoicingButton.setText("Invoices");
        invoicingButton.setToolTipText("Invoicing");
        invoicingButton.setFocusable(false);
        invoicingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicingButton.setMargin(new Insets(2, 12, 2, 12));
        invoicingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicingButton.addActionListener(evt -> invoicingButtonActionPerformed(evt));
        therapistToolBar.add(invoicingButton);

        reportsButton.setBackground(new Color(230, 239, 250));
        reportsButton.setFont(reportsButton.getFont().deriveFont(reportsButton.getFont().getSize()-1f));
        reportsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ReportsIcon.jpg"))); // NOI18N
        reportsButton.setText("Reports");
        reportsButton.setToolTipText("Reports");
        reportsButton.setFocusable(false);
        reportsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportsButton.setMargin(new Insets(2, 12, 2, 12));
        reportsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reportsButton.addActionListener(evt -> reportsButtonActionPerformed(evt));
        therapistToolBar.add(reportsButton);

        adminButton.setBackground(new Color(230, 239, 250));
        adminButton.setFont(adminButton.getFont().deriveFont(adminButton.getFont().getSize()-1f));
        adminButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AdminIcon.jpg"))); // NOI18N
        adminButton.setText("Admin");
        adminButton.setToolTipText("Administration");
        adminButton.setFocusable(false);
        adminButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adminButton.setMargin(new Insets(2, 12, 2, 12));
        adminButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adminButton.addActionListener(evt -> adminButtonActionPerformed(evt));
        therapistToolBar.add(adminButton);

        // JLayeredPane has no layout manager, so each toolbar needs explicit bounds after it is
        // added; without setBounds it stays 0×0 and is not painted. The main toolbar spans x 0–630
        // and the help toolbar x 660–850, a 30 px gap between them, and 850 matches the content
        // panel's preferred width. Resizing the window moves neither toolbar.
        toolBarLayers.add(therapistToolBar);
        therapistToolBar.setBounds(0, 0, 630, 50);

        helpLogoffToolbar.setBackground(new Color(230, 239, 250));
        helpLogoffToolbar.setFloatable(false);
        helpLogoffToolbar.setRollover(true);
        helpLogoffToolbar.setBorderPainted(false);

        printButton.setBackground(new Color(230, 239, 250));
        printButton.setFont(printButton.getFont().deriveFont(printButton.getFont().getSize()-1f));
        printButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrintIcon.jpg"))); // NOI18N
        printButton.setText("Print");
        printButton.setToolTipText("Administration");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMargin(new Insets(2, 12, 2, 12));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));
        helpLogoffToolbar.add(printButton);

        helpButton.setBackground(new Color(230, 239, 250));
        helpButton.setFont(helpButton.getFont().deriveFont(helpButton.getFont().getSize()-1f));
        helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HelpIcon.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setFocusable(false);
        // When the button is wider than its content, the icon and text block sits at its right
        // edge.
        helpButton.setHorizontalAlignment(SwingConstants.RIGHT);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMargin(new Insets(2, 12, 2, 12));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(evt -> helpButtonActionPerformed(evt));
        helpLogoffToolbar.add(helpButton);

        toolBarLayers.add(helpLogoffToolbar);
        helpLogoffToolbar.setBounds(660, 0, 190, 50);

        detailLayers.setBackground(new Color(255, 255, 255));
        detailLayers.setOpaque(true);
        // This explicit preferred size replaces the one the layout below would compute. The
        // content panel still stretches detailLayers between its 149 px top gap and 12 px bottom
        // gap.
        detailLayers.setPreferredSize(new Dimension(800, 532));

        filterPanel.setBackground(new Color(255, 255, 255));

        reportSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Client List", "Address Labels", "Herb List", "Condition List", "Invoice List" }));
        // An item listener on a combo box gets two events per change, DESELECTED for the old entry
        // and SELECTED for the new one, so a handler that ignores the state change runs twice.
        reportSelector.addItemListener(evt -> reportSelectorItemStateChanged(evt));

        reportTypeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "None", "All Clients", "All Clients plus Email", "Upcoming Birthdays", "Recent Birthdays", "Appointment Reminders", "Referred By", "Condition", "Address Labels" }));
        reportTypeSelector.addItemListener(evt -> reportTypeSelectorItemStateChanged(evt));
        // A user change runs both listeners: the item listener first gets a DESELECTED and then a
        // SELECTED event, and the action listener runs after them. Choosing the entry that is
        // already shown fires only the action event, so only the action handler sees a repeated
        // pick.
        reportTypeSelector.addActionListener(evt -> reportTypeSelectorActionPerformed(evt));

        clientMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel.setText("In the next");

        // The list jumps from 12 to 18 and 24, so the month count equals the selected index plus
        // one only up to index 11; index 12 holds "18" and index 13 holds "24".
        clientMonthSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "18", "24" }));
        clientMonthSelector.addItemListener(evt -> clientMonthSelectorItemStateChanged(evt));

        // Starts with the single entry "All Clients".
        recordSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Clients" }));
        recordSelector.setToolTipText("Client name for invoices");
        recordSelector.addItemListener(evt -> recordSelectorItemStateChanged(evt));

        // "Custom Date" is the last entry, index 12.
        invoiceDateRangeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Dates", "Current Day", "Current Month", "Current Quarter", "Current Year", "Current Financial Year", "Last Month", "Last Quarter", "Last Year", "Last Financial Year", "Last 30 Days", "Last 12 Months", "Custom Date" }));
        invoiceDateRangeSelector.addItemListener(evt -> invoiceDateRangeSelectorItemStateChanged(evt));
        invoiceDateRangeSelector.addActionListener(evt -> invoiceDateRangeSelectorActionPerformed(evt));

        invoiceSubTotalSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Client" }));
        invoiceSubTotalSelector.addItemListener(evt -> invoiceSubTotalSelectorItemStateChanged(evt));

        startDateLabel.setText("Start Date");

        startDateSelectorPanel.setBackground(new Color(255, 255, 255));
        // Inside filterPanel only the 21 px preferred height is used; the width there is fixed at
        // 182 px by that layout.
        startDateSelectorPanel.setMinimumSize(new Dimension(200, 21));
        startDateSelectorPanel.setPreferredSize(new Dimension(210, 21));

        GroupLayout startDateSelectorPanelLayout = new GroupLayout(startDateSelectorPanel);
        startDateSelectorPanel.setLayout(startDateSelectorPanelLayout);
        // This layout holds only a gap, preferred 21 px high and 0 px wide but free to stretch, so
        // the panel only reserves the space it is given. A child added to this panel must also be
        // placed in both groups, or GroupLayout throws when it lays the panel out.
        startDateSelectorPanelLayout.setHorizontalGroup(
            startDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        startDateSelectorPanelLayout.setVerticalGroup(
            startDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        endDateLabel.setText("End Date");

        endDateSelectorPanel.setBackground(new Color(255, 255, 255));
        endDateSelectorPanel.setMinimumSize(new Dimension(204, 21));
        endDateSelectorPanel.setPreferredSize(new Dimension(204, 21));

        GroupLayout endDateSelectorPanelLayout = new GroupLayout(endDateSelectorPanel);
        endDateSelectorPanel.setLayout(endDateSelectorPanelLayout);
        endDateSelectorPanelLayout.setHorizontalGroup(
            endDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        endDateSelectorPanelLayout.setVerticalGroup(
            endDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
        createButton.addActionListener(evt -> createButtonActionPerformed(evt));

        clientMonthLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel1.setText("Month(s)");

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // The horizontal layout lists the month and date row first and the create and report row
        // second; the vertical layout stacks the create and report row on top. Widths of 152, 122,
        // 207 and 182 px are fixed here.
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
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
        // Linking gives both date panels the larger of their preferred widths as set in this
        // layout, 182 px each. The sizes set on the panels themselves do not decide their width
        // here.
        filterPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{endDateSelectorPanel, startDateSelectorPanel});
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(filterPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(createButton))
                    .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(startDateLabel)
                    .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDateLabel)
                    .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel1)
                    .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel))
                .addGap(5, 5, 5))
        );
        // The six top-row controls share the tallest preferred height among them, so the button
        // and all combo boxes match in height although only two of them are baseline-aligned.
        filterPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{createButton, invoiceDateRangeSelector, invoiceSubTotalSelector, recordSelector, reportSelector, reportTypeSelector});

        previewScrollPane.setBackground(new Color(255, 255, 255));
        // An empty title still draws the titled border's line around the preview.
        previewScrollPane.setBorder(BorderFactory.createTitledBorder(""));
        // With the vertical scroll bar always visible, the table's width does not change when the
        // row count passes what the view can show.
        previewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The starting model has four rows of one unnamed column with every cell null, so the
        // preview shows blank lines until another model is set.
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
        // Filling the viewport makes the table's white background, not the scroll pane's, show
        // below the last row.
        previewTable.setFillsViewportHeight(true);
        // Row selection is off and the selection colours match a white background and black text,
        // so clicking a cell shows no highlight.
        previewTable.setRowSelectionAllowed(false);
        previewTable.setSelectionBackground(new Color(255, 255, 255));
        previewTable.setSelectionForeground(new Color(0, 0, 0));
        previewTable.setShowHorizontalLines(false);
        previewTable.setShowVerticalLines(false);
        previewScrollPane.setViewportView(previewTable);

        // Both are on the same layer, so layering does not keep the filter row and the preview
        // apart; only the vertical gaps in the layout below do.
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(previewScrollPane, JLayeredPane.DEFAULT_LAYER);
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 897, Short.MAX_VALUE))
        );
        // filterPanel and previewScrollPane share one parallel group, so they occupy the same
        // space. The preview is pushed down by a fixed 73 px instead of following filterPanel's
        // height. filterPanel is two rows of controls plus container gaps; if it grows past 73 px
        // the two overlap. The preview column's preferred height is 73 + 480 = 553 px.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 482, Short.MAX_VALUE))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                    .addGap(73, 73, 73)
                    .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)))
        );

        footerBar.setPreferredSize(new Dimension(847, 20));

        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        copyright.setText("<html>&copy; Copyright Example Software Co, 2014");

        GroupLayout footerBarLayout = new GroupLayout(footerBar);
        footerBar.setLayout(footerBarLayout);
        footerBarLayout.setHorizontalGroup(
            footerBarLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(copyright)
        );
        footerBarLayout.setVerticalGroup(
            footerBarLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, footerBarLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(copyright, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE))
        );
        // detailLayers sits in a parallel group beside the column of title, toolbar and footer, so
        // it is not stacked under them; its own 149 px top gap places it. 149 px equals a 100 px
        // tall title panel plus the 49 px toolbar strip. The title panel is as tall as the larger
        // of the logo icon and its 77 px of text, so a logo of another height makes detailLayers
        // either cover the toolbar or leave a band above it. In the other column the gap of at
        // least 447 px stretches, which keeps the 14 px footer at the bottom edge.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 447, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(149, 149, 149)
                    .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                    .addGap(12, 12, 12)))
        );

        // The content pane uses BorderLayout, so CENTER gives the content panel all of the frame's
        // space below the menu bar.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        menuBar.setBackground(new Color(221, 179, 197));

        fileMenu.setBackground(new Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        printMI.addActionListener(evt -> printMIActionPerformed(evt));
        fileMenu.add(printMI);

        exitMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(evt -> exitMIActionPerformed(evt));
        fileMenu.add(exitMI);

        menuBar.add(fileMenu);

        editMenu.setBackground(new Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        viewMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");
        viewMI.addActionListener(evt -> viewMIActionPerformed(evt));
        editMenu.add(viewMI);

        cancelMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(evt -> cancelMIActionPerformed(evt));
        editMenu.add(cancelMI);

        menuBar.add(editMenu);

        viewMenu.setBackground(new Color(184, 184, 251));
        viewMenu.setText("View");

        clientCareMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconClients.jpg"))); // NOI18N
        clientCareMI.setText("Clients");
        clientCareMI.addActionListener(evt -> clientCareMIActionPerformed(evt));
        viewMenu.add(clientCareMI);

        apptMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAppointments.jpg"))); // NOI18N
        apptMI.setText("Appointments");
        apptMI.addActionListener(evt -> apptMIActionPerformed(evt));
        viewMenu.add(apptMI);

        herbsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHerbs.jpg"))); // NOI18N
        herbsMI.setText("Herbs");
        herbsMI.addActionListener(evt -> herbsMIActionPerformed(evt));
        viewMenu.add(herbsMI);

        stockMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconStock.jpg"))); // NOI18N
        stockMI.setText("Stock");
        stockMI.addActionListener(evt -> stockMIActionPerformed(evt));
        viewMenu.add(stockMI);

        prescriptionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrescriptions.jpg"))); // NOI18N
        prescriptionsMI.setText("Prescriptions");
        prescriptionsMI.addActionListener(evt -> prescriptionsMIActionPerformed(evt));
        viewMenu.add(prescriptionsMI);

        conditionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconConditions.jpg"))); // NOI18N
        conditionsMI.setText("Conditions");
        conditionsMI.addActionListener(evt -> conditionsMIActionPerformed(evt));
        viewMenu.add(conditionsMI);

        invoicingMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconInvoices.jpg"))); // NOI18N
        invoicingMI.setText("Invoices");
        invoicingMI.addActionListener(evt -> invoicingMIActionPerformed(evt));
        viewMenu.add(invoicingMI);

        reportsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconReports.jpg"))); // NOI18N
        reportsMI.setText("Reports");
        reportsMI.addActionListener(evt -> reportsMIActionPerformed(evt));
        viewMenu.add(reportsMI);

        adminMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdmin.jpg"))); // NOI18N
        adminMI.setText("Administration");
        adminMI.addActionListener(evt -> adminMIActionPerformed(evt));
        viewMenu.add(adminMI);

        menuBar.add(viewMenu);

        helpMenu.setBackground(new Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(evt -> helpMenuItemActionPerformed(evt));
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(evt -> userGuideMenuItemActionPerformed(evt));
        helpMenu.add(userGuideMenuItem);

        aboutHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAbout.jpg"))); // NOI18N
        aboutHelpMenuItem.setText("About NaturalTherapist/Pro");
        aboutHelpMenuItem.setToolTipText("");
        aboutHelpMenuItem.addActionListener(evt -> aboutHelpMenuItemActionPerformed(evt));
        helpMenu.add(aboutHelpMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // setSize replaces any packed size, so the frame opens at 867×773 whatever the preferred
        // sizes add up to. It must come before setLocationRelativeTo, which centres the frame
        // using its current size. Centring on null means on the screen, and it replaces the
        // platform placement requested earlier.
        setSize(new Dimension(867, 773));
        setLocationRelativeTo(null);
    }

    // Variables declaration - do not modify
    private JMenuItem aboutHelpMenuItem;
    private JButton adminButton;
    private JMenuItem adminMI;
    private JButton appointmentsButton;
    private JMenuItem apptMI;
    private JMenuItem cancelMI;
    private JButton clientButton;
    private JMenuItem clientCareMI;
    private javax.swing.ButtonGroup clientListPrintingButtonGroup;
    private javax.swing.JLabel clientMonthLabel;
    private javax.swing.JLabel clientMonthLabel1;
    /**
     * Declared as a raw JComboBox, so getItemAt returns Object; every model placed in these
     * selectors holds Strings.
     */
    private javax.swing.JComboBox clientMonthSelector;
    private JButton conditionsButton;
    private JMenuItem conditionsMI;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel copyright;
    private JButton createButton;
    private javax.swing.JLayeredPane detailLayers;
    private javax.swing.JMenu editMenu;
    private javax.swing.JLabel endDateLabel;
    private javax.swing.JPanel endDateSelectorPanel;
    private JMenuItem exitMI;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JPanel footerBar;
    private JButton helpButton;
    private javax.swing.JToolBar helpLogoffToolbar;
    private javax.swing.JMenu helpMenu;
    private JMenuItem helpMenuItem;
    private JButton herbsButton;
    private JMenuItem herbsMI;
    private javax.swing.JComboBox invoiceDateRangeSelector;
    private javax.swing.JComboBox invoiceSubTotalSelector;
    private JButton invoicingButton;
    private JMenuItem invoicingMI;
    private javax.swing.JLabel logo;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JLabel practiceAddress;
    private javax.swing.JLabel practiceName;
    private JButton prescriptionsButton;
    private JMenuItem prescriptionsMI;
    private javax.swing.JScrollPane previewScrollPane;
    private javax.swing.JTable previewTable;
    private JButton printButton;
    private javax.swing.JMenuItem printMI;
    private javax.swing.JComboBox recordSelector;
    private javax.swing.JComboBox reportSelector;
    private javax.swing.JComboBox reportTypeSelector;
    private JButton reportsButton;
    private JMenuItem reportsMI;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JPanel startDateSelectorPanel;
    private JButton stockButton;
    private JMenuItem stockMI;
    private javax.swing.JToolBar therapistToolBar;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JLayeredPane toolBarLayers;
    private JMenuItem userGuideMenuItem;
    private javax.swing.JLabel userName;
    private javax.swing.JMenuItem viewMI;
    private javax.swing.JMenu viewMenu;
    // End of variables declaration
}
