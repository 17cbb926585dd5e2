/*
 * Shows one Condition record in a form and moves its fields in and out of the form, for display,
 * editing and printing. The form has a read-only number field, a name field and seven scrolling
 * text areas. showPanel(item, mode) stores the record and the mode, fills every field and sets
 * whether the fields can be edited. save copies the fields back into the same record and then
 * inserts or updates it according to the stored mode. printDetails reads the record into a report
 * built row by row through the detailLine helpers. Every method except the constructor needs a
 * record already stored by showPanel, and showPanel() needs a mode from an earlier showPanel(item,
 * mode) call.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * A Swing panel whose components are built once in the constructor and reused for each record
 * shown, so every showPanel call must overwrite all field values and caret positions.
 */
public class ConditionDetailsPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Decides two things: whether showPanel makes the fields editable, and whether save inserts or
     * updates. It is null until showPanel(item, mode) runs, and showPanel(item) leaves it
     * unchanged.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * Set to true while showPanel fills the fields and back to false at its end.
     */
    private Boolean loadingSelectors = false;
    private Boolean dialogOpen = false;
    /**
     * The record shared by all methods: showPanel reads it, save writes the form back into it and
     * printDetails reads it for the report.
     */
    private Condition currentCondition;
    /**
     * initComponents builds one LGSCutPaste for each text component, storing each one here in
     * turn.
     */
    private LGSCutPaste cutPasteMenu;
    /**
     * printDetails replaces this with a new print job on every call.
     */
    private PrintTable printJob;
    /**
     * printDetails creates this before any row is added. The detailLine and longDetailLine helpers
     * write through it, so they work only while printDetails is building a report.
     */
    private ReportTable reportTable;
    public JTextArea alternativeTreatments;
    public JPanel alternativeTreatmentsPanel;
    public JPanel conditionInfoPanel;
    public JPanel detailsPanel;
    public JPanel infoPanel;
    /**
     * jScrollPane1 to jScrollPane7 wrap vitamins, minerals, supplements, alternativeTreatments,
     * research, notes1 and notes2, in that order.
     */
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JScrollPane jScrollPane3;
    public JScrollPane jScrollPane4;
    public JScrollPane jScrollPane5;
    public JScrollPane jScrollPane6;
    public JScrollPane jScrollPane7;
    public JTextArea minerals;
    public JPanel mineralsPanel;
    public JTextField name;
    public JLabel nameLabel;
    public JTextArea notes1;
    public JPanel notes1Panel;
    public JTextArea notes2;
    public JPanel notes2Panel;
    public JTextField number;
    public JLabel numberLabel;
    public JTextArea research;
    public JPanel researchPanel;
    public JTextArea supplements;
    public JPanel supplementsPanel;
    public JTextArea vitamins;
    public JPanel vitaminsPanel;

    /**
     * Only builds and lays out the components. The fields stay empty and no record is stored until
     * showPanel runs, so save and printDetails cannot be called before that.
     */
    public ConditionDetailsPanel() {
        initComponents();
    }

    //----------------==========< showPanel >==========--------------------
    /**
     * showPanel - called when panel is displayed
     *
     * @param item
     */
    public void showPanel(Condition item) {
        // item must not be null, because its name is read for the log before it is stored. The
        // mode from the previous call is kept.
        Log.debug("ConditionDetailsPanel.showPanel(" + item.getConditionName() + ")");
        this.currentCondition = item;
        showPanel();
    }

    //----------------==========< showPanel >==========--------------------
    /**
     * showPanel - called when panel is displayed
     *
     * @param item
     * @param mode
     */
    public void showPanel(Condition item, TherapistConstants.Mode mode) {
        // Stores the mode before the no-argument showPanel reads it. This is the call that must
        // come first, so that currentMode is not null.
        Log.debug("ConditionDetailsPanel.showPanel(" + item.getConditionName() + ","+mode+")");
        this.currentMode = mode;
        this.currentCondition = item;
        showPanel();
    }

    //----------------==========< showPanel >==========--------------------
    /**
     * showPanel - called when panel is displayed
     */
    public void showPanel() {
        Log.debug("ConditionDetailsPanel.showPanel");
        // detailsPanel holds all of the form, so showing it shows every field.
        detailsPanel.setVisible(true);
        
        loadingSelectors = true;

        // The number is never editable in any mode. It comes only from the record, and save never
        // copies it back.
        number.setEditable(false);

        // Inherit the parent's focus traversal keys so Tab moves between fields
        vitamins.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        vitamins.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        minerals.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        minerals.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        supplements.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        supplements.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        alternativeTreatments.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        alternativeTreatments.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        research.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        research.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        notes1.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        notes1.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        notes2.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        notes2.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        
        // The two notes titles are read from Settings each time the panel is shown. They replace
        // the fixed Notes1 and Notes2 titles set in initComponents, so a changed setting appears
        // the next time the panel is shown. printDetails uses the same settings for its section
        // titles.
        notes1Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), Settings.getConditionsField1Text(), TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        notes2Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), Settings.getConditionsField2Text(), TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));

        // Set Mode for current display
        boolean enableEdit = false;
        // Add and Edit both allow editing and View does not. A switch on a null enum throws
        // NullPointerException, so this fails if no mode has been stored yet.
        switch (currentMode) {
            case Add:
                enableEdit = true;
                break;
            case Edit:
                enableEdit = true;
                break;
            case View:
                enableEdit = false;
                break;
        }
        // The name and the seven text areas all follow the same flag, while number stays
        // read-only.
        name.setEditable(enableEdit);
        vitamins.setEditable(enableEdit);
        minerals.setEditable(enableEdit);
        supplements.setEditable(enableEdit);
        alternativeTreatments.setEditable(enableEdit);
        research.setEditable(enableEdit);
        notes1.setEditable(enableEdit);
        notes2.setEditable(enableEdit);
        
        // Calling toString needs a non-null number object, even for a record about to be added.
        number.setText(currentCondition.getConditionNumber().toString());
        name.setText(currentCondition.getConditionName());
        // JTextComponent.setText with null simply clears the area, so missing text does not fail
        // here. printDetails is stricter than this.
        vitamins.setText(currentCondition.getVitamins());
        minerals.setText(currentCondition.getMinerals());
        supplements.setText(currentCondition.getSupplements());
        alternativeTreatments.setText(currentCondition.getAlternativeTreatments());
        research.setText(currentCondition.getResearch());
        notes1.setText(currentCondition.getNotes1());
        notes2.setText(currentCondition.getNotes2());

        // Make sure all fields are set to start at beginning
        name.setCaretPosition(0);
        // The form is reused across records, so each caret goes back to the start. This scrolls
        // every long area to its first line instead of keeping the position left by the previous
        // record.
        vitamins.setCaretPosition(0);
        minerals.setCaretPosition(0);
        supplements.setCaretPosition(0);
        alternativeTreatments.setCaretPosition(0);
        research.setCaretPosition(0);
        notes1.setCaretPosition(0);
        notes2.setCaretPosition(0);
        
        // Re-Enable load displays
        loadingSelectors = false;
    }

    //----------------==========< save >==========---------------------
    public void save() {
        Log.debug("ConditionDetailsPanel.save");
        // Copies the name and all seven text areas. The number is not copied because the form
        // never lets it change.
        currentCondition.setConditionName(this.name.getText());
        currentCondition.setVitamins(this.vitamins.getText());
        currentCondition.setMinerals(this.minerals.getText());
        currentCondition.setSupplements(this.supplements.getText());
        currentCondition.setAlternativeTreatments(this.alternativeTreatments.getText());
        currentCondition.setResearch(this.research.getText());
        currentCondition.setNotes1(this.notes1.getText());
        currentCondition.setNotes2(this.notes2.getText());
        // Add inserts the record and Edit updates it. View matches no case, so in View mode the
        // field values are copied into the record but nothing is stored.
        switch (currentMode) {
            case Add:
                currentCondition.insert();
                break;
            case Edit:
                currentCondition.update();
                break;
        }
        // After a stored save the mode drops to View, so a second save only copies the fields
        // back and does not insert or update again. A failed insert or update throws first. The
        // editable flags on the fields stay as they were until showPanel runs again.
        currentMode = TherapistConstants.Mode.View;
    }

    //----------------==========< printDetails >==========---------------------
    /**
     * Print Condition details
     *
     */
    public void printDetails() {
        // A new print job and report are built on each call, so nothing from an earlier printout
        // carries over.
        printJob = new PrintTable();
        printJob.setPortrait();
        printJob.setJobName("TherapistPro Condition Details");
        // The report rows are written through reportTable into the print job's table. The helpers
        // below depend on this assignment.
        reportTable = new ReportTable(new JTable(), printJob.getTable(), true);
        reportTable.reportHeader("Condition Details for "+currentCondition.getConditionName());
        reportTable.reportSeparator();
        this.reportTable.reportSection("<u>Basic Info</u>");
            // The only four-cell row: two label and value pairs on one line. The number is
            // converted with String.valueOf.
            this.detailLine("Condition", currentCondition.getConditionName(), "Number", String.valueOf(currentCondition.getConditionNumber()));
        this.reportTable.reportSection("<u>Vitamins</u>");
            // Vitamins is passed as stored, while the sections below are trimmed first. With
            // trimming, a value of only spaces becomes empty, takes the empty branch of
            // longDetailLine and prints a single blank row. Each getter must return non-null text,
            // since length and trim are called on it.
            this.longDetailLine(currentCondition.getVitamins());
        this.reportTable.reportSection("<u>Minerals</u>");
            this.longDetailLine(currentCondition.getMinerals().trim());
        this.reportTable.reportSection("<u>Supplements</u>");
            this.longDetailLine(currentCondition.getSupplements().trim());
        this.reportTable.reportSection("<u>Alternative Treatments</u>");
            this.longDetailLine(currentCondition.getAlternativeTreatments().trim());
        this.reportTable.reportSection("<u>Research</u>");
            this.longDetailLine(currentCondition.getResearch().trim());
        // The two notes section titles come from the same Settings text used for the notes panel
        // borders, so the screen and the printout match.
        this.reportTable.reportSection("<u>"+Settings.getConditionsField1Text()+"</u>");
            this.longDetailLine(currentCondition.getNotes1().trim());
        this.reportTable.reportSection("<u>"+Settings.getConditionsField2Text()+"</u>");
            this.longDetailLine(currentCondition.getNotes2().trim());
        this.reportTable.reportSeparator();
        reportTable.reportFooter();
        // The wait cursor is shown only around the print call itself, after the report rows are
        // already built, and the default cursor is set again once print returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        printJob.print();

        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * A single-cell row. In each detailLine overload the widths add up to 100: here 100, then
     * 25+75, then 15+35+15+35.
     */
    private void detailLine(String value) {
        String values[] = {value};
        Integer widths[] = {100};
        this.reportTable.reportDetail(values, widths);
    }

    private void detailLine(String text, String value) {
        // The label cell is wrapped in Strong tags, just as the section titles are wrapped in u
        // tags, so ReportTable receives markup in both kinds of cell.
        String values[] = {"<Strong>"+text+"</Strong>", value};
        Integer widths[] = {25, 75};
        this.reportTable.reportDetail(values, widths);
    }

    private void detailLine(String text1, String value1, String text2, String value2) {
        String values[] = {"<Strong>"+text1+"</Strong>", value1, "<Strong>"+text2+"</Strong>", value2};
        // The trailing comma is legal in a Java array initializer. The array still has four
        // entries, one for each value.
        Integer widths[] = {15, 35, 15, 35,};
        this.reportTable.reportDetail(values, widths);
    }

    /**
     * Splits the text into lines with formatLines, at a width of 450 measured with the font
     * metrics for a 12-point plain font, and adds one single-cell row per line. For example, text
     * that wraps into three lines gives three rows. Empty text skips the measuring and still adds
     * one empty row, so every section has at least one row under its title. Null text throws at
     * the length check.
     */
    private void longDetailLine(String text) {
        String[] textLines;
        if (text.length() > 0) {
            // getFontMetrics on the panel returns metrics for the given font, not for the panel's
            // own bold font, so line breaks are measured in the font the rows are meant to use.
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", Font.PLAIN, 12));
            textLines = StringFunctions.formatLines(text, 450, fontMetrics);
            for (String textLine : textLines) {
                this.detailLine(textLine);
            }
        } else {
            this.detailLine(text);
        }
    }

    /**
     * Same wrapping as above, but at a width of 300 and with a label column. The label appears
     * only on the first row, and the rows after it get an empty label. For example, label Note
     * with three wrapped lines gives (Note, line1), ("", line2) and ("", line3). Empty text still
     * gives one row that carries the label.
     */
    private void longDetailLine(String label, String text) {
        String textLines[], textLabel = label;
        if (text.length() > 0) {
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", Font.PLAIN, 12));
            textLines = StringFunctions.formatLines(text, 300, fontMetrics);
            for (String textLine : textLines) {
                this.detailLine(textLabel, textLine);
                textLabel = "";
            }
        } else {
            this.detailLine(textLabel, text);
        }
    }

    //----------------==========< validateInput >==========---------------------
    /**
     * Validate user input
     *
     * @return true if the input is valid
     */
    public boolean validateInput() {
        Log.debug("ConditionDetailsPanel.validateInput");
        boolean validInput = true;

        return validInput;
    }

    //----------------==========< urlEncode >==========---------------------
    /**
     * Get encoded value of incoming String.
     *
     * @param value - The value to encode
     * @return
     */
    private String urlEncode(String value) {
        // URLEncoder produces form encoding, which writes a space as a plus sign. The replace
        // turns that into %20. A plus sign in the input is already encoded as %2B, so the replace
        // does not touch it. For example, "a b+c" becomes "a%20b%2Bc".
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the Java platform, so this checked exception is wrapped
            // in an unchecked one rather than declared.
            throw new RuntimeException(e);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component first and then sets up the layouts from the inside out. Each
        // text area sits in a scroll pane, inside a titled section panel, inside
        // conditionInfoPanel, inside detailsPanel, inside this panel.
        detailsPanel = new JPanel();
        conditionInfoPanel = new JPanel();
        infoPanel = new JPanel();
        numberLabel = new JLabel();
        number = new JTextField();
        nameLabel = new JLabel();
        name = new JTextField();
        // Each LGSCutPaste is built right after the component it takes as its argument, so that
        // component already exists when it is passed in.
        cutPasteMenu = new LGSCutPaste(name);
        vitaminsPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        vitamins = new JTextArea();
        cutPasteMenu = new LGSCutPaste(vitamins);
        mineralsPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        minerals = new JTextArea();
        cutPasteMenu = new LGSCutPaste(minerals);
        supplementsPanel = new JPanel();
        jScrollPane3 = new JScrollPane();
        supplements = new JTextArea();
        cutPasteMenu = new LGSCutPaste(supplements);
        alternativeTreatmentsPanel = new JPanel();
        jScrollPane4 = new JScrollPane();
        alternativeTreatments = new JTextArea();
        cutPasteMenu = new LGSCutPaste(alternativeTreatments);
        researchPanel = new JPanel();
        jScrollPane5 = new JScrollPane();
        research = new JTextArea();
        cutPasteMenu = new LGSCutPaste(research);
        notes1Panel = new JPanel();
        jScrollPane6 = new JScrollPane();
        notes1 = new JTextArea();
        cutPasteMenu = new LGSCutPaste(notes1);
        notes2Panel = new JPanel();
        jScrollPane7 = new JScrollPane();
        notes2 = new JTextArea();
        cutPasteMenu = new LGSCutPaste(notes2);

        // This panel and every inner panel are given the same background color, so no panel edge
        // shows.
        setBackground(new Color(251, 251, 187));

        detailsPanel.setBackground(new Color(251, 251, 187));
        detailsPanel.setFont(new java.awt.Font("Arial", Font.BOLD, 12));
        detailsPanel.setMinimumSize(new Dimension(20, 20));

        conditionInfoPanel.setBackground(new Color(251, 251, 187));

        infoPanel.setBackground(new Color(251, 251, 187));
        // A titled border is placed over an empty-titled border. Every section panel below uses
        // the same pattern, so all the frames look alike.
        infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Info"));
        infoPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        numberLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        numberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        numberLabel.setText("Number");
        numberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        numberLabel.setPreferredSize(new Dimension(80, 20));

        number.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        number.setHorizontalAlignment(JTextField.LEFT);
        number.setPreferredSize(new Dimension(50, 20));

        nameLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        nameLabel.setText("Name");

        name.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        name.setMinimumSize(new Dimension(75, 20));
        name.setPreferredSize(new Dimension(75, 20));

        // Two columns: the labels on the left, after a 10-pixel gap, and the fields on the right.
        // The number field is fixed at 71 wide and the name field at 536 wide. Only the trailing
        // gap (at least 24) stretches when the panel widens.
        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(
                infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(nameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(number, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addComponent(name, GroupLayout.PREFERRED_SIZE, 536, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
                );
        // The two labels get the same width, so the number and name fields start at the same x
        // position. Because numberLabel's preferred width is 80, nameLabel also takes 80.
        infoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{nameLabel, numberLabel});

        // Each label and its field share a row and are centered vertically on each other, with the
        // number row above the name row.
        infoPanelLayout.setVerticalGroup(
                infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(number, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(nameLabel)
                .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                );

        vitaminsPanel.setBackground(new Color(251, 251, 187));
        vitaminsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Vitamins", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        vitaminsPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        // Each text area asks for 20 columns and 5 rows. In practice its scroll pane's layout
        // gives the area its visible height.
        vitamins.setColumns(20);
        vitamins.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        vitamins.setRows(5);
        jScrollPane1.setViewportView(vitamins);

        GroupLayout vitaminsPanelLayout = new GroupLayout(vitaminsPanel);
        vitaminsPanel.setLayout(vitaminsPanelLayout);
        // A fixed 97-pixel gap sits to the left of the scroll pane, so the text is indented inside
        // its titled frame. The scroll pane takes all the remaining width up to the container gap
        // on the right. The same horizontal layout repeats for each of the seven sections.
        vitaminsPanelLayout.setHorizontalGroup(
                vitaminsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, vitaminsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane1)
                .addContainerGap())
                );
        // The scroll pane's preferred height is 251, and it can grow without limit. The next four
        // sections use the same vertical setting.
        vitaminsPanelLayout.setVerticalGroup(
                vitaminsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                );

        mineralsPanel.setBackground(new Color(251, 251, 187));
        mineralsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Minerals", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        mineralsPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        minerals.setColumns(20);
        minerals.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        minerals.setRows(5);
        jScrollPane2.setViewportView(minerals);

        GroupLayout mineralsPanelLayout = new GroupLayout(mineralsPanel);
        mineralsPanel.setLayout(mineralsPanelLayout);
        mineralsPanelLayout.setHorizontalGroup(
                mineralsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, mineralsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane2)
                .addContainerGap())
                );
        mineralsPanelLayout.setVerticalGroup(
                mineralsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                );

        supplementsPanel.setBackground(new Color(251, 251, 187));
        supplementsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Supplements", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        supplementsPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        supplements.setColumns(20);
        supplements.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        supplements.setRows(5);
        jScrollPane3.setViewportView(supplements);

        GroupLayout supplementsPanelLayout = new GroupLayout(supplementsPanel);
        supplementsPanel.setLayout(supplementsPanelLayout);
        supplementsPanelLayout.setHorizontalGroup(
                supplementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, supplementsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane3)
                .addContainerGap())
                );
        supplementsPanelLayout.setVerticalGroup(
                supplementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                );

        alternativeTreatmentsPanel.setBackground(new Color(251, 251, 187));
        alternativeTreatmentsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Alternative Treatments", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        alternativeTreatmentsPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        alternativeTreatments.setColumns(20);
        alternativeTreatments.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        alternativeTreatments.setRows(5);
        jScrollPane4.setViewportView(alternativeTreatments);

        GroupLayout alternativeTreatmentsPanelLayout = new GroupLayout(alternativeTreatmentsPanel);
        alternativeTreatmentsPanel.setLayout(alternativeTreatmentsPanelLayout);
        alternativeTreatmentsPanelLayout.setHorizontalGroup(
                alternativeTreatmentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, alternativeTreatmentsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane4)
                .addContainerGap())
                );
        alternativeTreatmentsPanelLayout.setVerticalGroup(
                alternativeTreatmentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                );

        researchPanel.setBackground(new Color(251, 251, 187));
        researchPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Research", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        researchPanel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        research.setColumns(20);
        research.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        research.setRows(5);
        jScrollPane5.setViewportView(research);

        GroupLayout researchPanelLayout = new GroupLayout(researchPanel);
        researchPanel.setLayout(researchPanelLayout);
        researchPanelLayout.setHorizontalGroup(
                researchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, researchPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane5)
                .addContainerGap())
                );
        researchPanelLayout.setVerticalGroup(
                researchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                );

        notes1Panel.setBackground(new Color(251, 251, 187));
        notes1Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Notes1", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        notes1Panel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        notes1.setColumns(20);
        notes1.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        notes1.setRows(5);
        jScrollPane6.setViewportView(notes1);

        GroupLayout notes1PanelLayout = new GroupLayout(notes1Panel);
        notes1Panel.setLayout(notes1PanelLayout);
        notes1PanelLayout.setHorizontalGroup(
                notes1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, notes1PanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane6)
                .addContainerGap())
                );
        // Unlike the sections above, notes1's scroll pane has a fixed height of 251, and a gap
        // below it that can stretch absorbs any extra height.
        notes1PanelLayout.setVerticalGroup(
                notes1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notes1PanelLayout.createSequentialGroup()
                .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                );

        notes2Panel.setBackground(new Color(251, 251, 187));
        notes2Panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Notes2", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Arial",Font.PLAIN,12)));
        notes2Panel.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        notes2.setColumns(20);
        notes2.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
        notes2.setRows(5);
        jScrollPane7.setViewportView(notes2);

        GroupLayout notes2PanelLayout = new GroupLayout(notes2Panel);
        notes2Panel.setLayout(notes2PanelLayout);
        notes2PanelLayout.setHorizontalGroup(
                notes2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, notes2PanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(jScrollPane7)
                .addContainerGap())
                );
        // notes2's scroll pane is fixed at 250 high, with a stretchable gap below it.
        notes2PanelLayout.setVerticalGroup(
                notes2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notes2PanelLayout.createSequentialGroup()
                .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                );

        GroupLayout conditionInfoPanelLayout = new GroupLayout(conditionInfoPanel);
        conditionInfoPanel.setLayout(conditionInfoPanelLayout);
        // The parallel group is marked non-resizable, and the section panels are left-aligned with
        // unlimited maximum width. As a result, all eight section panels line up to one common
        // width, while infoPanel keeps its preferred width. A stretchable container gap on the
        // right takes any extra width.
        conditionInfoPanelLayout.setHorizontalGroup(
                conditionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(conditionInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(conditionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(vitaminsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mineralsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(supplementsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(alternativeTreatmentsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(researchPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(notes1Panel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(infoPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(notes2Panel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Stacks the panels top to bottom at their preferred heights: info, vitamins, minerals,
        // supplements, alternative treatments, research, notes1, notes2. A related gap separates
        // each pair, and any leftover height goes to the gap at the bottom.
        conditionInfoPanelLayout.setVerticalGroup(
                conditionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(conditionInfoPanelLayout.createSequentialGroup()
                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vitaminsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mineralsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplementsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(alternativeTreatmentsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(researchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(notes1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(notes2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Six section panels are forced to the same height. notes2Panel is not in this list, so it
        // keeps its own height, based on its 250-pixel scroll pane.
        conditionInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{alternativeTreatmentsPanel, mineralsPanel, notes1Panel, researchPanel, supplementsPanel, vitaminsPanel});

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // detailsPanel holds only conditionInfoPanel. The content fills the full width but stays
        // at its preferred height, and the 0-size gap below it soaks up any extra height.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(conditionInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                .addComponent(conditionInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                );

        // The outer panel holds detailsPanel in the same way, filling the width and keeping its
        // preferred height, with any extra height going to the bottom container gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

}
