/*
 * Shows five text settings, two herb fields, two conditions fields and one prescriptions text, in
 * three titled groups and lets them be edited. showPanel(mode) stores the mode and fills each
 * field from Settings, enabling the fields only in Edit mode. validateInput checks that every
 * field holds text after trimming and focuses the first blank one. save writes the trimmed texts
 * back through the Settings setters, calls Settings.update() and returns the panel to View mode.
 * save does no checking of its own, so callers run validateInput first when blank values must be
 * kept out of Settings.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Lets the herb, conditions and prescriptions field texts held in Settings be viewed and edited
 *
 */
public class FieldNamesPanel extends javax.swing.JPanel
{
	private static final long serialVersionUID = 1L;

	// Private Properties
	private TherapistConstants.Mode currentMode;
	private Boolean loadingSelectors = false;
	private Boolean dialogOpen = false;
	private LGSCutPaste cutPasteMenu;

	/** Creates new form FieldNamesPanel */
	public FieldNamesPanel()
	{
		// Every component field is created here, so showPanel, save and validateInput depend on
		// this running first; before it all those fields are null.
		initComponents();
	}

	public void showPanel(TherapistConstants.Mode mode)
	//show the field names in the given mode
	{
		Log.debug("FieldNamesPanel.showPanel("+mode+")");
		currentMode = mode;
		showPanel();
	}

	/**
	 * Reloads every field from Settings, discarding any unsaved typing. Uses the mode last stored
	 * by showPanel(mode) or save; if neither has run, currentMode is null and the fields come up
	 * read-only.
	 */
	public void showPanel()
	//show the field names from the settings
	{
		Log.debug("FieldNamesPanel.showPanel");
		detailsPanel.setVisible(true);
		loadingSelectors = true;
		boolean enableEdit = false;
		// Only Edit mode enables editing; View, any other mode and null all leave the fields
		// disabled but still showing their text.
		if (currentMode == TherapistConstants.Mode.Edit) {
			enableEdit = true;
		}
		//FieldNames details
		herbField1.setText(Settings.getHerbField1Text());
		herbField2.setText(Settings.getHerbField2Text());
		conditionsField1.setText(Settings.getConditionsField1Text());
		conditionsField2.setText(Settings.getConditionsField2Text());
		prescriptionsText.setText(Settings.getPrescriptionCustomText());
		herbField1.setEnabled(enableEdit);
		herbField2.setEnabled(enableEdit);
		conditionsField1.setEnabled(enableEdit);
		conditionsField2.setEnabled(enableEdit);
		prescriptionsText.setEnabled(enableEdit);
		loadingSelectors = false;
	}

	/**
	 * Copies the five fields back into Settings in the same pairing showPanel reads them, trimmed
	 * first, so " Root " is stored as "Root".
	 */
	public void save()
	{
		Log.debug("FieldNamesPanel.save");
		//FieldNames details
		Settings.setHerbField1Text(herbField1.getText().trim());
		Settings.setHerbField2Text(herbField2.getText().trim());
		Settings.setConditionsField1Text(conditionsField1.getText().trim());
		Settings.setConditionsField2Text(conditionsField2.getText().trim());
		Settings.setPrescriptionCustomText(prescriptionsText.getText().trim());
		// Runs once, after all five setters, rather than once per field.
		Settings.update();
		// Back to View: a later showPanel() with no argument shows the saved texts read-only until
		// showPanel is called again with Edit.
		currentMode = TherapistConstants.Mode.View;
	}

	/**
	 * Returns true only when all five fields hold text after trimming; whitespace-only input
	 * counts as blank. At most one message dialog is shown, however many fields are blank.
	 */
	public boolean validateInput()
	//make sure all input fields are populated
	{
		Log.debug("FieldNamesPanel.validateInput");
		String herb1=herbField1.getText().trim();
		String herb2=herbField2.getText().trim();
		String condition1=conditionsField1.getText().trim();
		String condition2=conditionsField2.getText().trim();
		String prescriptions=prescriptionsText.getText().trim();
		if (herb1.isEmpty() || herb2.isEmpty() || condition1.isEmpty() || condition2.isEmpty() || prescriptions.isEmpty()) {
			JOptionPane.showMessageDialog(this,"<html>Text may not be blank");
		}
		// Fields are tested in screen order and the first blank one gets focus with the caret at
		// its start. Example: herb field 2 and conditions field 1 both blank gives one dialog,
		// focus in herb field 2, and false; conditions field 1 is reached on a later attempt.
		if (herb1.equalsIgnoreCase("")) {
			herbField1.requestFocusInWindow();
			herbField1.setCaretPosition(0);
			return false;
		} else if (herb2.equalsIgnoreCase("")) {
			herbField2.requestFocusInWindow();
			herbField2.setCaretPosition(0);
			return false;
		} else if (condition1.equalsIgnoreCase("")) {
			conditionsField1.requestFocusInWindow();
			conditionsField1.setCaretPosition(0);
			return false;
		} else if (condition2.equalsIgnoreCase("")) {
			conditionsField2.requestFocusInWindow();
			conditionsField2.setCaretPosition(0);
			return false;
		} else if (prescriptions.equalsIgnoreCase("")) {
			prescriptionsText.requestFocusInWindow();
			prescriptionsText.setCaretPosition(0);
			return false;
		}
		return true;
	}
    
    /**
     * Builds a column of three titled groups inside detailsPanel, each laid out with GroupLayout:
     * herbs and conditions put label, field, label, field on one row, prescriptions a single label
     * and field. GroupLayout needs every component in both the horizontal and the vertical group,
     * so a new field must be added to both.
     */
    private void initComponents()
    {
		detailsPanel = new JPanel();
		herbButtonsPanel = new JPanel();
		herbButton1Label = new JLabel();
		herbField1 = new JTextField();
		herbButton2Label = new JLabel();
		herbField2 = new JTextField();
		conditionsButtonsPanel = new JPanel();
		conditionsButton1Label = new JLabel();
		conditionsField1 = new JTextField();
		conditionsButton2Label = new JLabel();
		conditionsField2 = new JTextField();
		prescriptionsPanel = new JPanel();
		prescriptionsTextLabel = new JLabel();
		prescriptionsText = new JTextField();

		setBackground(new java.awt.Color(255, 213, 197));
		detailsPanel.setBackground(new java.awt.Color(255, 213, 197));
		herbButtonsPanel.setBackground(new java.awt.Color(255, 213, 197));
		herbButtonsPanel.setBorder(BorderFactory.createTitledBorder("Herbs"));
		herbButton1Label.setText("Herb Field 1");
		// Each text field asks for 150 by 20 pixels as minimum and preferred size, which the
		// layouts use as its fixed width wherever they pass PREFERRED_SIZE.
		herbField1.setMinimumSize(new java.awt.Dimension(150, 20));
		herbField1.setPreferredSize(new java.awt.Dimension(150, 20));

		herbButton2Label.setText("Herb Field 2");
		herbField2.setMinimumSize(new java.awt.Dimension(150, 20));
		herbField2.setPreferredSize(new java.awt.Dimension(150, 20));

		GroupLayout herbButtonsPanelLayout = new GroupLayout(herbButtonsPanel);
		herbButtonsPanel.setLayout(herbButtonsPanelLayout);
		// Row: gap, label, 57 px, herb field 1, 18 px, label, 53 px, herb field 2, gap. Herb field
		// 1 gets 158 px as preferred with minimum and maximum tied to it, so it is 8 px wider than
		// herb field 2, which keeps its own 150 px.
		herbButtonsPanelLayout.setHorizontalGroup(
			herbButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(herbButtonsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(herbButton1Label)
                .addGap(57, 57, 57)
                .addComponent(herbField1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(herbButton2Label)
                .addGap(53, 53, 53)
                .addComponent(herbField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addContainerGap())
		);
		// Herb field 2 sits beside a baseline group of herb field 1 and the second label, the
		// first label is trailing-aligned against that block, and the bottom gap of at least 13 px
		// takes up any extra height.
		herbButtonsPanelLayout.setVerticalGroup(
			herbButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(herbButtonsPanelLayout.createSequentialGroup()
		    	.addContainerGap()
		        .addGroup(herbButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
		            .addGroup(herbButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                .addComponent(herbField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                .addGroup(herbButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		                    .addComponent(herbField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(herbButton2Label)))
		            .addComponent(herbButton1Label))
		        .addContainerGap(13, Short.MAX_VALUE))
		);

		conditionsButtonsPanel.setBackground(new java.awt.Color(255, 213, 197));
		conditionsButtonsPanel.setBorder(BorderFactory.createTitledBorder("Conditions"));
		conditionsButton1Label.setText("Conditions Field 1");
		conditionsField1.setMinimumSize(new java.awt.Dimension(150, 20));
		conditionsField1.setPreferredSize(new java.awt.Dimension(150, 20));

        conditionsButton2Label.setText("Conditions Field 2");
        conditionsField2.setMinimumSize(new java.awt.Dimension(150, 20));
        conditionsField2.setPreferredSize(new java.awt.Dimension(150, 20));

		GroupLayout conditionsButtonsPanelLayout = new GroupLayout(conditionsButtonsPanel);
		conditionsButtonsPanel.setLayout(conditionsButtonsPanelLayout);
		// Same row pattern as the herbs with 23 px and 29 px label gaps; the closing gap may
		// stretch to Short.MAX_VALUE, so extra width collects on the right and the fields keep 150
		// px.
		conditionsButtonsPanelLayout.setHorizontalGroup(
			conditionsButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(conditionsButtonsPanelLayout.createSequentialGroup()
			    .addContainerGap()
			    .addComponent(conditionsButton1Label)
			    .addGap(23, 23, 23)
			    .addComponent(conditionsField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addGap(18, 18, 18)
			    .addComponent(conditionsButton2Label)
			    .addGap(29, 29, 29)
			    .addComponent(conditionsField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Labels start 3 px below the top of the fields instead of being baseline-aligned.
		conditionsButtonsPanelLayout.setVerticalGroup(
			conditionsButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(conditionsButtonsPanelLayout.createSequentialGroup()
			    .addContainerGap()
			    .addGroup(conditionsButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			        .addComponent(conditionsField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addComponent(conditionsField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addGroup(conditionsButtonsPanelLayout.createSequentialGroup()
			            .addGap(3, 3, 3)
			            .addGroup(conditionsButtonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(conditionsButton2Label)
		                	.addComponent(conditionsButton1Label))))
		     	.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		prescriptionsPanel.setBackground(new java.awt.Color(255, 213, 197));
		prescriptionsPanel.setBorder(BorderFactory.createTitledBorder("Prescriptions"));
		prescriptionsTextLabel.setText("Prescriptions Text");
		prescriptionsText.setMinimumSize(new java.awt.Dimension(150, 20));
		prescriptionsText.setPreferredSize(new java.awt.Dimension(150, 20));

		GroupLayout prescriptionsPanelLayout = new GroupLayout(prescriptionsPanel);
		prescriptionsPanel.setLayout(prescriptionsPanelLayout);
		// One label and the prescriptions field 32 px apart, with the same stretching right-hand
		// gap; vertically the label again starts 3 px down.
		prescriptionsPanelLayout.setHorizontalGroup(
			prescriptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(prescriptionsPanelLayout.createSequentialGroup()
			    .addContainerGap()
			    .addComponent(prescriptionsTextLabel)
			    .addGap(32, 32, 32)
			    .addComponent(prescriptionsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		prescriptionsPanelLayout.setVerticalGroup(
			prescriptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(prescriptionsPanelLayout.createSequentialGroup()
			    .addContainerGap()
			    .addGroup(prescriptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			        .addComponent(prescriptionsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addGroup(prescriptionsPanelLayout.createSequentialGroup()
			            .addGap(3, 3, 3)
			            .addComponent(prescriptionsTextLabel)))
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // The three groups share one column and may stretch to Short.MAX_VALUE, so each takes the
        // full width of detailsPanel and their borders line up.
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
           	.addGroup(detailsPanelLayout.createSequentialGroup()
       			.addContainerGap()
           		.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
           			.addComponent(herbButtonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           			.addComponent(conditionsButtonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           			.addComponent(prescriptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
           		.addContainerGap())
		);
		// Groups keep their preferred heights with the look-and-feel's related spacing between
		// them; the last gap of at least 25 px absorbs extra height so the groups stay at the top.
		detailsPanelLayout.setVerticalGroup(
			detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(detailsPanelLayout.createSequentialGroup()
          		.addContainerGap()
           		.addComponent(herbButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
           		.addComponent(conditionsButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
           		.addComponent(prescriptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           		.addContainerGap(25, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

	/**
	 * Components are public fields set only in initComponents; text and enabled state changed from
	 * other classes are overwritten by the next showPanel.
	 */
	public JLabel conditionsButton1Label;
	public JLabel conditionsButton2Label;
	public JPanel conditionsButtonsPanel;
	public JPanel prescriptionsPanel;
	public JTextField conditionsField1;
    public JTextField conditionsField2;
    public JPanel detailsPanel;
    public JLabel herbButton1Label;
	public JLabel herbButton2Label;
    public JPanel herbButtonsPanel;
    public JTextField herbField1;
	public JTextField herbField2;
    public JTextField prescriptionsText;
	public JLabel prescriptionsTextLabel;

}
