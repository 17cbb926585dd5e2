/*
 * Shows the invoice layout's print flags as check boxes and its two custom texts as text fields,
 * and writes edits back. showPanel(mode) reads a fresh InvoiceLayout, copies it into the controls
 * and enables them only in Edit. validateInput checks the custom texts, and save copies every
 * control back into that same InvoiceLayout object before calling update and returning to View.
 * The InvoiceLayout object is shared state between showPanel and save, so showPanel must run
 * before save.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Lets the parts printed on an invoice, and its two custom texts, be viewed and edited. The values
 * live in the INVOICE_* columns of the settings row and are read and written through InvoiceLayout.
 */
public class InvoiceLayoutPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /** Both custom text columns are CHAR(80). */
    private static final int customTextLength = 80;
    /**
     * One colour is used for this panel, its group panels, the custom text panel and every check
     * box, so the boxes blend into the background.
     */
    private final Color adminColour = new Color(255, 213, 197);

    /**
     * Null until showPanel(mode) is first called; showPanel() on its own then treats the mode as
     * not Edit, which leaves every control disabled.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * Set by each showPanel and written back by save, so save updates the values read at the last
     * showPanel, overlaid with the controls' contents.
     */
    private InvoiceLayout invoiceLayout;
    private LGSCutPaste cutPasteMenu;

    /**
     * Builds and lays out the controls only; they stay unticked and empty until showPanel loads
     * them.
     */
    public InvoiceLayoutPanel() {
        initComponents();
    }

    /**
     * Stores the mode, then reloads the layout. Only Edit enables the fields.
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("InvoiceLayoutPanel.showPanel(" + mode + ")");
        currentMode = mode;
        showPanel();
    }

    /**
     * Reads the layout afresh from the database, so unsaved changes are dropped.
     */
    public void showPanel() {
        Log.debug("InvoiceLayoutPanel.showPanel");
        detailsPanel.setVisible(true);
        // A new object is built on every call, and it replaces the one save would otherwise write
        // back.
        invoiceLayout = new InvoiceLayout();
        // The getters are applied in the same order as the setters in save; a new flag needs a
        // line in both places, a check box in initComponents, a place in one of the group panels
        // and an entry in allCheckBoxes.
        includePracticeLogo.setSelected(invoiceLayout.getIncludePracticeLogo());
        includePracticeName.setSelected(invoiceLayout.getIncludePracticeName());
        includePracticeAddress.setSelected(invoiceLayout.getIncludePracticeAddress());
        includePhone.setSelected(invoiceLayout.getIncludePhone());
        includeWebsite.setSelected(invoiceLayout.getIncludeWebsite());
        includeEmail.setSelected(invoiceLayout.getIncludeEmail());
        includeABN.setSelected(invoiceLayout.getIncludeABN());
        includeProviderNumbers.setSelected(invoiceLayout.getIncludeProviderNumbers());
        includeClientName.setSelected(invoiceLayout.getIncludeClientName());
        includeClientAddress.setSelected(invoiceLayout.getIncludeClientAddress());
        includeInvoiceNumber.setSelected(invoiceLayout.getIncludeInvoiceNumber());
        includeInvoiceDate.setSelected(invoiceLayout.getIncludeInvoiceDate());
        includeItemDate.setSelected(invoiceLayout.getIncludeItemDate());
        includeItemCode.setSelected(invoiceLayout.getIncludeItemCode());
        includeItemPractitioner.setSelected(invoiceLayout.getIncludeItemPractitioner());
        includeItemDescription.setSelected(invoiceLayout.getIncludeItemDescription());
        includeItemAmount.setSelected(invoiceLayout.getIncludeItemAmount());
        includeCustomText1.setSelected(invoiceLayout.getIncludeCustomText1());
        includeCustomText2.setSelected(invoiceLayout.getIncludeCustomText2());
        // The columns are fixed-width CHAR, so the stored text comes back padded.
        customText1.setText(trim(invoiceLayout.getcustomText1()));
        customText2.setText(trim(invoiceLayout.getcustomText2()));

        // Add, View and a null mode all give false here, so only Edit unlocks the check boxes and
        // texts.
        boolean enableEdit = currentMode == TherapistConstants.Mode.Edit;
        // Enabling goes through allCheckBoxes, so a check box missing from that list would stay in
        // whatever state it was built with.
        for (JCheckBox checkBox : allCheckBoxes()) {
            checkBox.setEnabled(enableEdit);
        }
        customText1.setEditable(enableEdit);
        customText2.setEditable(enableEdit);
    }

    /**
     * A custom text may not be longer than its column, and a text that is to be printed may not
     * be blank.
     */
    public boolean validateInput() {
        Log.debug("InvoiceLayoutPanel.validateInput");
        // The two arrays are paired by index: i = 0 is Custom Text 1 with its include box, and i =
        // 1 is Custom Text 2.
        JTextField[] texts = {customText1, customText2};
        JCheckBox[] includes = {includeCustomText1, includeCustomText2};
        for (int i = 0; i < texts.length; i++) {
            // The trimmed length is measured, matching the trimmed text that save stores, so "
            // abc  " counts as 3 characters.
            String text = texts[i].getText().trim();
            // The length check comes first, so a 90-character text is rejected even when its box
            // is unticked. The blank check below only applies when the text is to be printed. For
            // example, ticked and empty fails, while unticked and empty passes.
            if (text.length() > customTextLength) {
                JOptionPane.showMessageDialog(this, "Custom Text " + (i + 1) + " may not be longer than " + customTextLength + " characters");
                texts[i].requestFocusInWindow();
                return false;
            }
            if (includes[i].isSelected() && text.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Custom Text " + (i + 1) + " is to be printed, so it may not be blank");
                texts[i].requestFocusInWindow();
                return false;
            }
        }
        return true;
    }

    /**
     * Copies every field into the layout and writes it with InvoiceLayout.update, which also
     * refreshes the settings cache. Call validateInput first.
     */
    public void save() {
        Log.debug("InvoiceLayoutPanel.save");
        invoiceLayout.setIncludePracticeLogo(includePracticeLogo.isSelected());
        invoiceLayout.setIncludePracticeName(includePracticeName.isSelected());
        invoiceLayout.setIncludePracticeAddress(includePracticeAddress.isSelected());
        invoiceLayout.setIncludePhone(includePhone.isSelected());
        invoiceLayout.setIncludeWebsite(includeWebsite.isSelected());
        invoiceLayout.setIncludeEmail(includeEmail.isSelected());
        invoiceLayout.setIncludeABN(includeABN.isSelected());
        invoiceLayout.setIncludeProviderNumbers(includeProviderNumbers.isSelected());
        invoiceLayout.setIncludeClientName(includeClientName.isSelected());
        invoiceLayout.setIncludeClientAddress(includeClientAddress.isSelected());
        invoiceLayout.setIncludeInvoiceNumber(includeInvoiceNumber.isSelected());
        invoiceLayout.setIncludeInvoiceDate(includeInvoiceDate.isSelected());
        invoiceLayout.setIncludeItemDate(includeItemDate.isSelected());
        invoiceLayout.setIncludeItemCode(includeItemCode.isSelected());
        invoiceLayout.setIncludeItemPractitioner(includeItemPractitioner.isSelected());
        invoiceLayout.setIncludeItemDescription(includeItemDescription.isSelected());
        invoiceLayout.setIncludeItemAmount(includeItemAmount.isSelected());
        invoiceLayout.setIncludeCustomText1(includeCustomText1.isSelected());
        invoiceLayout.setIncludeCustomText2(includeCustomText2.isSelected());
        invoiceLayout.setCustomText1(customText1.getText().trim());
        invoiceLayout.setCustomText2(customText2.getText().trim());
        // A failed update only shows a message; the mode below still becomes View, and the
        // controls keep the unsaved entries until the next showPanel.
        if (!invoiceLayout.update()) {
            JOptionPane.showMessageDialog(this, "The invoice layout could not be saved");
        }
        // Only the mode changes here; the controls stay enabled until showPanel is called again
        // and applies the new mode.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * A null from the layout becomes an empty field, and padded column text loses its trailing
     * spaces.
     */
    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Every check box on the panel, in display order; a new list is built on each call.
     */
    private JCheckBox[] allCheckBoxes() {
        return new JCheckBox[] {includePracticeLogo, includePracticeName, includePracticeAddress, includePhone,
            includeWebsite, includeEmail, includeABN, includeProviderNumbers, includeClientName,
            includeClientAddress, includeInvoiceNumber, includeInvoiceDate, includeItemDate, includeItemCode,
            includeItemPractitioner, includeItemDescription, includeItemAmount, includeCustomText1,
            includeCustomText2};
    }

    /**
     * A titled panel holding the given check boxes in rows of four.
     */
    private JPanel checkBoxPanel(String title, JCheckBox... checkBoxes) {
        // Zero rows lets GridLayout add rows as needed with four columns. For example, the eight
        // Practice boxes fill two rows, the five Invoice Items boxes take two rows with three
        // empty cells, and the four Client and Invoice boxes take one row.
        JPanel panel = new JPanel(new GridLayout(0, 4, 6, 2));
        panel.setBackground(adminColour);
        panel.setBorder(BorderFactory.createTitledBorder(null, title, 0, 0, new Font("Arial", 0, 12)));
        for (JCheckBox checkBox : checkBoxes) {
            panel.add(checkBox);
        }
        return panel;
    }

    /**
     * Each check box gets the panel colour and the same 12-point font as the titles and text
     * fields.
     */
    private JCheckBox checkBox(String text) {
        JCheckBox checkBox = new JCheckBox(text);
        checkBox.setBackground(adminColour);
        checkBox.setFont(new Font("Arial", 0, 12));
        return checkBox;
    }

    private void initComponents() {
        detailsPanel = new JPanel();
        includePracticeLogo = checkBox("Logo");
        includePracticeName = checkBox("Practice Name");
        includePracticeAddress = checkBox("Address");
        includePhone = checkBox("Phone");
        includeWebsite = checkBox("Website");
        includeEmail = checkBox("Email");
        includeABN = checkBox("ABN");
        includeProviderNumbers = checkBox("Provider Numbers");
        includeClientName = checkBox("Client Name");
        includeClientAddress = checkBox("Client Address");
        includeInvoiceNumber = checkBox("Invoice Number");
        includeInvoiceDate = checkBox("Invoice Date");
        includeItemDate = checkBox("Date");
        includeItemCode = checkBox("Billing Code");
        includeItemPractitioner = checkBox("Practitioner");
        includeItemDescription = checkBox("Description");
        includeItemAmount = checkBox("Amount");
        includeCustomText1 = checkBox("Custom Text 1");
        includeCustomText2 = checkBox("Custom Text 2");
        customText1 = new JTextField();
        customText2 = new JTextField();
        customText1.setFont(new Font("Arial", 0, 12));
        customText2.setFont(new Font("Arial", 0, 12));
        // Each text field gets its own LGSCutPaste, and the field keeps a reference to the last
        // one only.
        cutPasteMenu = new LGSCutPaste(customText1);
        cutPasteMenu = new LGSCutPaste(customText2);

        // The Practice group holds eight boxes, Client and Invoice four, and Invoice Items five.
        // The two custom text boxes sit in customTextPanel instead, beside the texts they control.
        practicePanel = checkBoxPanel("Practice", includePracticeLogo, includePracticeName, includePracticeAddress,
                includePhone, includeWebsite, includeEmail, includeABN, includeProviderNumbers);
        clientPanel = checkBoxPanel("Client and Invoice", includeClientName, includeClientAddress,
                includeInvoiceNumber, includeInvoiceDate);
        itemsPanel = checkBoxPanel("Invoice Items", includeItemDate, includeItemCode, includeItemPractitioner,
                includeItemDescription, includeItemAmount);

        customTextPanel = new JPanel();
        customTextPanel.setBackground(adminColour);
        customTextPanel.setBorder(BorderFactory.createTitledBorder(null, "Custom Text", 0, 0, new Font("Arial", 0, 12)));
        GroupLayout customTextLayout = new GroupLayout(customTextPanel);
        customTextPanel.setLayout(customTextLayout);
        customTextLayout.setAutoCreateGaps(true);
        customTextLayout.setAutoCreateContainerGaps(true);
        // There are two columns: the include boxes on the left at their own width, and the texts
        // on the right, starting at 450 pixels and growing with the panel.
        customTextLayout.setHorizontalGroup(customTextLayout.createSequentialGroup()
            .addGroup(customTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(includeCustomText1)
                .addComponent(includeCustomText2))
            .addGroup(customTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(customText1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addComponent(customText2, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)));
        // Each row aligns a box with its text on the baseline, and the texts keep their preferred
        // height.
        customTextLayout.setVerticalGroup(customTextLayout.createSequentialGroup()
            .addGroup(customTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(includeCustomText1)
                .addComponent(customText1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(customTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(includeCustomText2)
                .addComponent(customText2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        setBackground(adminColour);
        detailsPanel.setBackground(adminColour);
        // The four groups stack at their preferred heights and share the full width.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // Only the edge gaps are automatic; the gaps between the four groups are the explicit
        // RELATED gaps in the vertical group.
        detailsPanelLayout.setAutoCreateContainerGaps(true);
        detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(practicePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(clientPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(itemsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customTextPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createSequentialGroup()
            .addComponent(practicePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(clientPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(itemsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(customTextPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(25, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The outer layout stretches detailsPanel to fill this panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    public JPanel detailsPanel;
    public JPanel practicePanel;
    public JPanel clientPanel;
    public JPanel itemsPanel;
    public JPanel customTextPanel;
    public JCheckBox includePracticeLogo;
    public JCheckBox includePracticeName;
    public JCheckBox includePracticeAddress;
    public JCheckBox includePhone;
    public JCheckBox includeWebsite;
    public JCheckBox includeEmail;
    public JCheckBox includeABN;
    public JCheckBox includeProviderNumbers;
    public JCheckBox includeClientName;
    public JCheckBox includeClientAddress;
    public JCheckBox includeInvoiceNumber;
    public JCheckBox includeInvoiceDate;
    public JCheckBox includeItemDate;
    public JCheckBox includeItemCode;
    public JCheckBox includeItemPractitioner;
    public JCheckBox includeItemDescription;
    public JCheckBox includeItemAmount;
    public JCheckBox includeCustomText1;
    public JCheckBox includeCustomText2;
    public JTextField customText1;
    public JTextField customText2;
}
