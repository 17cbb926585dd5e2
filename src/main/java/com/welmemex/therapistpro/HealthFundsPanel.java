/*
 * Shows twenty health fund ID text fields in a two-column grid and moves their values between the
 * Settings class and the screen. The constructor builds the widgets once through initComponents.
 * showPanel then copies Settings.getHealthFundIds into the fields and enables them only in Edit
 * mode. save trims each field into its numbered Settings setter, calls Settings.update and returns
 * to View mode. The mode passed to showPanel(mode) is kept in currentMode and read by the
 * no-argument showPanel, so callers can refresh the panel later without passing the mode again.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

public class HealthFundsPanel extends javax.swing.JPanel {

    /**
     * JPanel is Serializable, so a fixed serialVersionUID keeps the serialized form's identifier
     * constant while fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts as null and is changed only by showPanel(mode) and save; showPanel treats null like
     * View, because only the Edit constant enables the fields.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * Raised to true while showPanel writes text into the fields and lowered again once every
     * field has been filled and enabled or disabled.
     */
    private Boolean loadingSelectors = false;
    private Boolean dialogOpen = false;
    private LGSCutPaste cutPasteMenu;    
    
    /**
     * Outermost child of this panel, which fills it completely and holds healthFundsPanel inside a
     * default container margin.
     */
    public javax.swing.JPanel detailsPanel;
    /**
     * The twenty fields and twenty labels below are declared in alphabetical name order, not
     * numeric order. The number in each name is the fund number shown on its label and is one more
     * than its index in the Settings ID array.
     */
    public javax.swing.JTextField fund1;
    public javax.swing.JTextField fund10;
    public javax.swing.JTextField fund11;
    public javax.swing.JTextField fund12;
    public javax.swing.JTextField fund13;
    public javax.swing.JTextField fund14;
    public javax.swing.JTextField fund15;
    public javax.swing.JTextField fund16;
    public javax.swing.JTextField fund17;
    public javax.swing.JTextField fund18;
    public javax.swing.JTextField fund19;
    public javax.swing.JTextField fund2;
    public javax.swing.JTextField fund20;
    public javax.swing.JTextField fund3;
    public javax.swing.JTextField fund4;
    public javax.swing.JTextField fund5;
    public javax.swing.JTextField fund6;
    public javax.swing.JTextField fund7;
    public javax.swing.JTextField fund8;
    public javax.swing.JTextField fund9;
    /**
     * Label fundLblN always sits in the same layout row as field fundN, to its left, with the text
     * "Health Fund N".
     */
    public javax.swing.JLabel fundLbl1;
    public javax.swing.JLabel fundLbl10;
    public javax.swing.JLabel fundLbl11;
    public javax.swing.JLabel fundLbl12;
    public javax.swing.JLabel fundLbl13;
    public javax.swing.JLabel fundLbl14;
    public javax.swing.JLabel fundLbl15;
    public javax.swing.JLabel fundLbl16;
    public javax.swing.JLabel fundLbl17;
    public javax.swing.JLabel fundLbl18;
    public javax.swing.JLabel fundLbl19;
    public javax.swing.JLabel fundLbl2;
    public javax.swing.JLabel fundLbl20;
    public javax.swing.JLabel fundLbl3;
    public javax.swing.JLabel fundLbl4;
    public javax.swing.JLabel fundLbl5;
    public javax.swing.JLabel fundLbl6;
    public javax.swing.JLabel fundLbl7;
    public javax.swing.JLabel fundLbl8;
    public javax.swing.JLabel fundLbl9;
    /**
     * Inner panel that carries the "Health Funds" titled border and holds all forty labels and
     * fields.
     */
    public javax.swing.JPanel healthFundsPanel;

    
    /**
     * Creates new form HealthFundsPanel
     */
    public HealthFundsPanel() {
        // Every widget field stays null until initComponents assigns it, so it must run before
        // showPanel, save or any layout work touches the fields.
        initComponents();
    }
    
    /**
     * Stores the requested mode and then runs the shared refresh. Passing Edit makes the fields
     * editable; any other value, including null, shows them read-only.
     */
    public void showPanel(TherapistConstants.Mode mode) 
    {
        Log.debug("HealthFundsPanel.showPanel(" + mode + ")");
        // The mode must be stored before the call below, because the no-argument showPanel reads
        // currentMode rather than taking a parameter.
        currentMode = mode;
        showPanel();
    } 
    
    /**
     * Refreshes from the last stored mode. For example, after save has set currentMode to View,
     * calling this reloads the saved IDs and greys out all twenty fields.
     */
    public void showPanel() 
    {
        Log.debug("HealthFundsPanel.showPanel");

        // Makes sure the details area is shown even if other code has hidden it through the public
        // detailsPanel field.
        detailsPanel.setVisible(true);

        // Stays true from here until every field has been loaded and its enabled state set, and is
        // cleared at the end of this method.
        loadingSelectors = true;

        boolean enableEdit = false;

        // Enum constants are compared by identity here, so a null currentMode is simply unequal
        // and leaves editing off, with no exception.
        if(currentMode == TherapistConstants.Mode.Edit) 
        {
            enableEdit = true;
        }    
        
        // The array must hold at least twenty entries. Indices 0 to 19 are read and any extra
        // entries are ignored. With fewer entries, an ArrayIndexOutOfBoundsException is thrown at
        // the first missing index, after the earlier fields have already received their text.
        String[] fundIds = Settings.getHealthFundIds();

        // Index i goes to field i+1. For example, fundIds[9] lands in fund10 at the bottom of the
        // left column, and fundIds[10] lands in fund11 at the top of the right column.
        fund1.setText(fundIds[0]);
        fund2.setText(fundIds[1]);
        fund3.setText(fundIds[2]);
        fund4.setText(fundIds[3]);
        fund5.setText(fundIds[4]);
        fund6.setText(fundIds[5]);
        fund7.setText(fundIds[6]);
        fund8.setText(fundIds[7]);
        fund9.setText(fundIds[8]);
        fund10.setText(fundIds[9]);
        fund11.setText(fundIds[10]);
        fund12.setText(fundIds[11]);
        fund13.setText(fundIds[12]);
        fund14.setText(fundIds[13]);
        fund15.setText(fundIds[14]);
        fund16.setText(fundIds[15]);
        fund17.setText(fundIds[16]);
        fund18.setText(fundIds[17]);
        fund19.setText(fundIds[18]);
        fund20.setText(fundIds[19]);
        
        // The enabled state is set after the text, and both are set on every call. A disabled
        // field still shows the loaded ID but does not accept typing, so View mode displays the
        // values without letting the user change them.
        fund1.setEnabled(enableEdit);
        fund2.setEnabled(enableEdit);
        fund3.setEnabled(enableEdit);
        fund4.setEnabled(enableEdit);
        fund5.setEnabled(enableEdit);
        fund6.setEnabled(enableEdit);
        fund7.setEnabled(enableEdit);
        fund8.setEnabled(enableEdit);
        fund9.setEnabled(enableEdit);
        fund10.setEnabled(enableEdit);
        fund11.setEnabled(enableEdit);
        fund12.setEnabled(enableEdit);
        fund13.setEnabled(enableEdit);
        fund14.setEnabled(enableEdit);
        fund15.setEnabled(enableEdit);
        fund16.setEnabled(enableEdit);
        fund17.setEnabled(enableEdit);
        fund18.setEnabled(enableEdit);
        fund19.setEnabled(enableEdit);
        fund20.setEnabled(enableEdit);

        // Cleared only when the loading steps above finish normally; an exception thrown earlier
        // in the method leaves it true.
        loadingSelectors = false;
    }

    /**
     * Copies every field back into Settings whether or not the fields are enabled. Calling it in
     * View mode therefore writes back the text currently shown, with only the trimming applied.
     */
    public void save() 
    {
        Log.debug("HealthFundsPanel.save");        
        
        // Here we save everything to the settings class...
        Settings.setHealthFundID01(fund1.getText().trim());
        // Each field is trimmed before storing, so " 12345 " is saved as "12345" and a field
        // holding only spaces is saved as an empty string. Field N feeds setter NN, with the
        // number zero-padded to two digits.
        Settings.setHealthFundID02(fund2.getText().trim());
        Settings.setHealthFundID03(fund3.getText().trim());
        Settings.setHealthFundID04(fund4.getText().trim());
        Settings.setHealthFundID05(fund5.getText().trim());
        Settings.setHealthFundID06(fund6.getText().trim());
        Settings.setHealthFundID07(fund7.getText().trim());
        Settings.setHealthFundID08(fund8.getText().trim());
        Settings.setHealthFundID09(fund9.getText().trim());
        Settings.setHealthFundID10(fund10.getText().trim());
        Settings.setHealthFundID11(fund11.getText().trim());
        Settings.setHealthFundID12(fund12.getText().trim());
        Settings.setHealthFundID13(fund13.getText().trim());
        Settings.setHealthFundID14(fund14.getText().trim());
        Settings.setHealthFundID15(fund15.getText().trim());
        Settings.setHealthFundID16(fund16.getText().trim());
        Settings.setHealthFundID17(fund17.getText().trim());
        Settings.setHealthFundID18(fund18.getText().trim());
        Settings.setHealthFundID19(fund19.getText().trim());
        // The setters run in numeric order from 01 to 20, each reading its own field, so a mistake
        // in one line affects only that fund slot.
        Settings.setHealthFundID20(fund20.getText().trim());
        
        // Called once, after all twenty setters, so whatever it does works with the complete new
        // set of IDs rather than a partly updated one.
        Settings.update();
        
        // Only the stored mode changes here; the fields stay enabled until the caller runs
        // showPanel again, which then disables them because the mode is now View.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * Returns true for any field contents, including empty, duplicate or whitespace-only IDs, so
     * nothing entered in the fields can make a save conditional on this check fail.
     */
    public boolean validateInput() 
    {
        Log.debug("HealthFundsPanel.validateInput");
        return true;
    }
    
    /**
     * Builds the widget tree this, then detailsPanel, then healthFundsPanel, then the twenty
     * labels and twenty fields. It sets text, sizes and colours, and then defines the GroupLayout
     * groups from the innermost panel outwards.
     */
    private void initComponents() {

        // All components are created before any properties or layouts are set, because the layout
        // groups below refer to each of them and would otherwise receive null.
        detailsPanel = new javax.swing.JPanel();
        healthFundsPanel = new javax.swing.JPanel();
        fundLbl1 = new javax.swing.JLabel();
        fundLbl2 = new javax.swing.JLabel();
        fundLbl3 = new javax.swing.JLabel();
        fundLbl4 = new javax.swing.JLabel();
        fundLbl5 = new javax.swing.JLabel();
        fundLbl6 = new javax.swing.JLabel();
        fundLbl7 = new javax.swing.JLabel();
        fundLbl8 = new javax.swing.JLabel();
        fundLbl9 = new javax.swing.JLabel();
        fundLbl10 = new javax.swing.JLabel();
        fund1 = new javax.swing.JTextField();
        fund2 = new javax.swing.JTextField();
        fund3 = new javax.swing.JTextField();
        fund4 = new javax.swing.JTextField();
        fund5 = new javax.swing.JTextField();
        fund6 = new javax.swing.JTextField();
        fund7 = new javax.swing.JTextField();
        fund8 = new javax.swing.JTextField();
        fund9 = new javax.swing.JTextField();
        fund10 = new javax.swing.JTextField();
        fundLbl11 = new javax.swing.JLabel();
        fundLbl12 = new javax.swing.JLabel();
        fundLbl13 = new javax.swing.JLabel();
        fundLbl14 = new javax.swing.JLabel();
        fundLbl15 = new javax.swing.JLabel();
        fundLbl16 = new javax.swing.JLabel();
        fundLbl17 = new javax.swing.JLabel();
        fundLbl18 = new javax.swing.JLabel();
        fundLbl19 = new javax.swing.JLabel();
        fundLbl20 = new javax.swing.JLabel();
        fund11 = new javax.swing.JTextField();
        fund12 = new javax.swing.JTextField();
        fund13 = new javax.swing.JTextField();
        fund14 = new javax.swing.JTextField();
        fund15 = new javax.swing.JTextField();
        fund16 = new javax.swing.JTextField();
        fund17 = new javax.swing.JTextField();
        fund18 = new javax.swing.JTextField();
        fund19 = new javax.swing.JTextField();
        fund20 = new javax.swing.JTextField();

        // The same peach RGB value is applied to this panel and both nested panels, so the nesting
        // shows no colour seams behind the titled border.
        setBackground(new java.awt.Color(255, 213, 197));

        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

        healthFundsPanel.setBackground(new java.awt.Color(255, 213, 197));
        // The titled border draws the "Health Funds" caption and frame around the grid; the layout
        // places components inside the border's insets.
        healthFundsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Health Funds"));

        // The label text numbers follow the field numbers, so "Health Fund 1" describes fund1,
        // which shows fundIds[0].
        fundLbl1.setText("Health Fund 1");

        fundLbl2.setText("Health Fund 2");

        fundLbl3.setText("Health Fund 3");

        fundLbl4.setText("Health Fund 4");

        fundLbl5.setText("Health Fund 5");

        fundLbl6.setText("Health Fund 6");

        fundLbl7.setText("Health Fund 7");

        fundLbl8.setText("Health Fund 8");

        fundLbl9.setText("Health Fund 9");

        fundLbl10.setText("Health Fund 10");

        // Minimum and preferred sizes are both 150 by 20. Because the layout below also gives each
        // field PREFERRED_SIZE as its minimum and maximum, every field stays exactly 150 pixels
        // wide and 20 tall whatever size the window has.
        fund1.setMinimumSize(new java.awt.Dimension(150, 20));
        fund1.setPreferredSize(new java.awt.Dimension(150, 20));

        fund2.setMinimumSize(new java.awt.Dimension(150, 20));
        fund2.setPreferredSize(new java.awt.Dimension(150, 20));

        fund3.setMinimumSize(new java.awt.Dimension(150, 20));
        fund3.setPreferredSize(new java.awt.Dimension(150, 20));

        fund4.setMinimumSize(new java.awt.Dimension(150, 20));
        fund4.setPreferredSize(new java.awt.Dimension(150, 20));

        fund5.setMinimumSize(new java.awt.Dimension(150, 20));
        fund5.setPreferredSize(new java.awt.Dimension(150, 20));

        // fund6, fund12 and fund16 are the only fields given a tooltip text, and it is set to the
        // empty string; the other fields get no tooltip call at all.
        fund6.setToolTipText("");
        fund6.setMinimumSize(new java.awt.Dimension(150, 20));
        fund6.setPreferredSize(new java.awt.Dimension(150, 20));

        fund7.setMinimumSize(new java.awt.Dimension(150, 20));
        fund7.setPreferredSize(new java.awt.Dimension(150, 20));

        fund8.setMinimumSize(new java.awt.Dimension(150, 20));
        fund8.setPreferredSize(new java.awt.Dimension(150, 20));

        fund9.setMinimumSize(new java.awt.Dimension(150, 20));
        fund9.setPreferredSize(new java.awt.Dimension(150, 20));

        fund10.setMinimumSize(new java.awt.Dimension(150, 20));
        fund10.setPreferredSize(new java.awt.Dimension(150, 20));

        // Labels 11 to 20 head the right-hand column and are paired row by row with labels 1 to 10
        // on the left.
        fundLbl11.setText("Health Fund 11");

        fundLbl12.setText("Health Fund 12");

        fundLbl13.setText("Health Fund 13");

        fundLbl14.setText("Health Fund 14");

        fundLbl15.setText("Health Fund 15");

        fundLbl16.setText("Health Fund 16");

        fundLbl17.setText("Health Fund 17");

        fundLbl18.setText("Health Fund 18");

        fundLbl19.setText("Health Fund 19");

        fundLbl20.setText("Health Fund 20");

        // The right-hand fields use the same fixed 150 by 20 size as the left-hand ones, so both
        // columns of fields have equal widths.
        fund11.setMinimumSize(new java.awt.Dimension(150, 20));
        fund11.setPreferredSize(new java.awt.Dimension(150, 20));

        fund12.setToolTipText("");
        fund12.setMinimumSize(new java.awt.Dimension(150, 20));
        fund12.setPreferredSize(new java.awt.Dimension(150, 20));

        fund13.setMinimumSize(new java.awt.Dimension(150, 20));
        fund13.setPreferredSize(new java.awt.Dimension(150, 20));

        fund14.setMinimumSize(new java.awt.Dimension(150, 20));
        fund14.setPreferredSize(new java.awt.Dimension(150, 20));

        fund15.setMinimumSize(new java.awt.Dimension(150, 20));
        fund15.setPreferredSize(new java.awt.Dimension(150, 20));

        fund16.setToolTipText("");
        fund16.setMinimumSize(new java.awt.Dimension(150, 20));
        fund16.setPreferredSize(new java.awt.Dimension(150, 20));

        fund17.setMinimumSize(new java.awt.Dimension(150, 20));
        fund17.setPreferredSize(new java.awt.Dimension(150, 20));

        fund18.setMinimumSize(new java.awt.Dimension(150, 20));
        fund18.setPreferredSize(new java.awt.Dimension(150, 20));

        fund19.setMinimumSize(new java.awt.Dimension(150, 20));
        fund19.setPreferredSize(new java.awt.Dimension(150, 20));

        fund20.setMinimumSize(new java.awt.Dimension(150, 20));
        fund20.setPreferredSize(new java.awt.Dimension(150, 20));

        // A GroupLayout must be constructed with the container it lays out and then installed on
        // that same container; using it on a different panel fails at layout time.
        javax.swing.GroupLayout healthFundsPanelLayout = new javax.swing.GroupLayout(healthFundsPanel);
        healthFundsPanel.setLayout(healthFundsPanelLayout);
        // Horizontally, the left labels share one column whose width is the widest of them. After
        // a 23-pixel gap, each row runs fieldN, a 46-pixel gap, label N+10, a 23-pixel gap, then
        // field N+10. A row's width is therefore the left label column plus 23 + 150 + 46 + 23 +
        // 150 = 392 pixels plus its right label's width. Because each right field follows its own
        // row's label, the right fields line up only as far as labels 11 to 20 have equal widths.
        healthFundsPanelLayout.setHorizontalGroup(
            healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(healthFundsPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fundLbl1)
                    .addComponent(fundLbl2)
                    .addComponent(fundLbl3)
                    .addComponent(fundLbl4)
                    .addComponent(fundLbl5)
                    .addComponent(fundLbl6)
                    .addComponent(fundLbl7)
                    .addComponent(fundLbl8)
                    .addComponent(fundLbl9)
                    .addComponent(fundLbl10))
                .addGap(23, 23, 23)
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl11)
                        .addGap(23, 23, 23)
                        .addComponent(fund11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl12)
                        .addGap(23, 23, 23)
                        .addComponent(fund12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl13)
                        .addGap(23, 23, 23)
                        .addComponent(fund13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl14)
                        .addGap(23, 23, 23)
                        .addComponent(fund14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl15)
                        .addGap(23, 23, 23)
                        .addComponent(fund15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl16)
                        .addGap(23, 23, 23)
                        .addComponent(fund16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl17)
                        .addGap(23, 23, 23)
                        .addComponent(fund17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl18)
                        .addGap(23, 23, 23)
                        .addComponent(fund18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl19)
                        .addGap(23, 23, 23)
                        .addComponent(fund19, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addComponent(fund10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(fundLbl20)
                        .addGap(23, 23, 23)
                        .addComponent(fund20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );
        // Vertically, ten row groups are stacked with no gaps between them, because none are added
        // and GroupLayout does not create gaps automatically by default. Each row holds both
        // fields plus both labels pushed down 3 pixels, so its height is the larger of 20 and 3
        // plus the label height. With 16-pixel labels each row is 20 pixels tall and the grid is
        // 200 pixels tall.
        healthFundsPanelLayout.setVerticalGroup(
            healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(healthFundsPanelLayout.createSequentialGroup()
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl1)
                            .addComponent(fundLbl11))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl2)
                            .addComponent(fundLbl12))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl3)
                            .addComponent(fundLbl13))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl4)
                            .addComponent(fundLbl14))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl5)
                            .addComponent(fundLbl15))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl6)
                            .addComponent(fundLbl16))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl7)
                            .addComponent(fundLbl17))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl8)
                            .addComponent(fundLbl18))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund19, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl9)
                            .addComponent(fundLbl19))))
                .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fund10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fund20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(healthFundsPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(healthFundsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fundLbl10)
                            .addComponent(fundLbl20)))))
        );

        // Wraps healthFundsPanel in the platform's default container gaps. A maximum of
        // Short.MAX_VALUE lets the bordered panel stretch with detailsPanel, while the fields
        // inside it keep their fixed size.
        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(healthFundsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The vertical group mirrors the horizontal one, with the same default gaps above and
        // below and the same stretching, so extra height goes into the bordered panel rather than
        // into the margins.
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(healthFundsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outermost layout places detailsPanel directly in this panel with no gaps, and its
        // Short.MAX_VALUE maximum lets it fill this panel horizontally.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically detailsPanel also fills the whole height, so resizing this panel passes
        // straight down to detailsPanel and then to healthFundsPanel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

}
