/*
 * Shows and edits where documents and scanned client images are stored, whether a scan folder is
 * made for each client, and which of three naming formats that folder uses. showPanel copies each
 * value from Settings into the text fields, check box and radio buttons, substituting default
 * paths when the stored folders are blank, and enables the controls only in Edit mode. save writes
 * the controls back to Settings, calls Settings.update and returns the panel to View mode. The two
 * Browse buttons open a file chooser whose chosen path goes into the matching text field, where
 * save later picks it up.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * The controls themselves are the working copy of the settings, so showPanel must run before the
 * user edits and save must run to store the edits.
 */
public class DocumentsPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;
    
    /** Creates new form DocumentsPanel */
    public DocumentsPanel() {
        initComponents();
    }

    /**
     * Null until showPanel(mode) runs; showPanel() treats null like View, so every editable
     * control stays disabled.
     */
    private TherapistConstants.Mode currentMode;
    private Boolean loadingSelectors = false;
    private final Boolean dialogOpen = false;
    private LGSCutPaste cutPasteMenu;

    /**
     * The mode is recorded before delegating because the no-argument showPanel reads it. Edit
     * enables the fields, browse buttons and selectors, and any other mode leaves them disabled.
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("DocumentsPanel.showPanel(" + mode + ")");
        this.currentMode = mode;

        showPanel();
    }

    public void showPanel() {
        Log.debug("DocumentsPanel.showPanel");
        this.detailsPanel.setVisible(true);
        loadingSelectors = true;

        Boolean enableEdit = false;
        if (currentMode == TherapistConstants.Mode.Edit) {
            enableEdit = true;
        }

        // Blank or whitespace-only text falls back to the data path with "Documents" appended
        // directly, with no separator added, so a dataPath of "/data/" gives "/data/Documents".
        String documentsFolder = Settings.getDocumentsFolder().trim();
        if(documentsFolder.isEmpty()) {
            documentsFolder = TherapistPro4.dataPath + "Documents";
        }
        // Passing the text through java.io.File normalizes it, so "/data/Documents/" is shown as
        // "/data/Documents". The field then holds what save will store unless the user edits it.
        documentFolder.setText(new File(documentsFolder).toString());
        documentFolder.setEnabled(enableEdit);
        folderBrowseButton.setEnabled(enableEdit);

        String imagesFolder = Settings.getImagesFolder().trim();
        // The images default is built from the documents folder worked out above, fallback
        // included, so "/data/Documents" gives "/data/Documents/Client Scans" where the separator
        // is "/".
        if (imagesFolder.isEmpty()) {
            imagesFolder = documentsFolder + File.separator + "Client Scans";
        }
        scannedImagesFolder.setText(new File(imagesFolder).toString());
        scannedImagesFolder.setEnabled(enableEdit);

        createFolderSelector.setEnabled(enableEdit);
        createFolderSelector.setSelected(Settings.getCreateClientScansFolder());
        folderNameFormat1Selector.setEnabled(enableEdit);
        folderNameFormat2Selector.setEnabled(enableEdit);
        folderNameFormat3Selector.setEnabled(enableEdit);
        // Only 1, 2 and 3 select a button. Any other stored value leaves the group as it was,
        // which on first display is format 3 from initComponents. Because the buttons share a
        // ButtonGroup, selecting one clears the others.
        switch (Settings.getClientScansFolderFormat()) {
            case 1:
                folderNameFormat1Selector.setSelected(true);
                break;
            case 2:
                folderNameFormat2Selector.setSelected(true);
                break;
            case 3:
                folderNameFormat3Selector.setSelected(true);
                break;
        }
        imagesFolderBrowseButton.setEnabled(enableEdit);

        loadingSelectors = false;
    }
    
    /**
     * Both paths are stored after trimming, exactly as typed. An emptied field is therefore saved
     * as empty, and the next showPanel shows the default path in its place.
     */
    public void save() {
        Log.debug("DocumentsPanel.save");
        Settings.setDocumentsFolder(documentFolder.getText().trim());
        Settings.setImagesFolder(scannedImagesFolder.getText().trim());
        Settings.setCreateClientScansFolder(createFolderSelector.isSelected());

        // The format starts at 1, so if no radio button were selected the stored value would be 1.
        // The checks run in button order and the first selected button wins.
        int format = 1;
        if(folderNameFormat1Selector.isSelected()) {
            format = 1;
        } else if(folderNameFormat2Selector.isSelected()) {
            format = 2;
        } else if(folderNameFormat3Selector.isSelected()) {
            format = 3;
        }
        Settings.setClientScansFolderFormat(format);

        // Settings.update is called after every setter, so it sees all four new values.
        Settings.update();
        // Only the mode field changes here. The controls keep their enabled state until showPanel
        // is called again.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * No field is checked, and true is returned for any contents, so a caller that gates save on
     * this result reaches save whatever paths were typed.
     */
    public boolean validateInput() {
        Log.debug("DocumentsPanel.validateInput");
        boolean validInput = true;
        return validInput;
    }

    /**
     * The chooser opens at the folder currently typed in the field and accepts either a file or a
     * directory. On approve, the selected path replaces the field text; cancel or close leaves the
     * text untouched. Nothing reaches Settings until save.
     */
    private void browseForDocument() {
        Log.debug("DocumentsPanel.browseForDocument");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setCurrentDirectory(new File(documentFolder.getText()));
        int rc = fileChooser.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            documentFolder.setText(fileChooser.getSelectedFile().toString());
        }
    }

    /**
     * Works like browseForDocument but reads and writes the scanned images field, so each chooser
     * starts from its own folder.
     */
    private void browseForImages() {
        Log.debug("DocumentsPanel.browseForImages");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setCurrentDirectory(new File(scannedImagesFolder.getText()));
        int rc = fileChooser.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            scannedImagesFolder.setText(fileChooser.getSelectedFile().toString());
        }
    }

    /**
     * Every control is created before any property is set, because the listeners, button group and
     * layout groups below refer to fields that must already be non-null.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        folderNameFormatSelector = new ButtonGroup();
        detailsPanel = new JPanel();
        documentsPanel = new JPanel();
        documentsFolderLabel = new JLabel();
        documentFolder = new JTextField();
        folderBrowseButton = new JButton();
        scannedImagesFolderLabel = new JLabel();
        scannedImagesFolder = new JTextField();
        imagesFolderBrowseButton = new JButton();
        createFolderSelector = new JCheckBox();
        folderNameFormat1Selector = new JRadioButton();
        folderNameFormat2Selector = new JRadioButton();
        folderNameFormat3Selector = new JRadioButton();

        // The same background color is given to this panel, both nested panels, the check box and
        // each radio button, so none of them shows a different default background.
        this.setBackground(new Color(255, 213, 197));

        detailsPanel.setBackground(new Color(255, 213, 197));

        documentsPanel.setBackground(new Color(255, 213, 197));
        // The titled border draws its "Documents" caption in a plain (style 0), 12-point Arial
        // font.
        documentsPanel.setBorder(BorderFactory.createTitledBorder(null, "Documents", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12)));

        documentsFolderLabel.setText("Document Folder");

        folderBrowseButton.setText("Browse...");
        // The anonymous listeners forward to the ActionPerformed methods, which call the browse
        // helpers. showOpenDialog is modal, so each click blocks input to this panel until the
        // chooser closes.
        folderBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                folderBrowseButtonActionPerformed(evt);
            }
        });

        scannedImagesFolderLabel.setText("Scanned Images");

        imagesFolderBrowseButton.setText("Browse...");
        imagesFolderBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                imagesFolderBrowseButtonActionPerformed(evt);
            }
        });

        createFolderSelector.setBackground(new Color(255, 213, 197));
        // These selections hold only until showPanel runs. It always overwrites the check box, and
        // it overwrites the radio group when the stored format is 1 to 3.
        createFolderSelector.setSelected(true);
        createFolderSelector.setText("Create Client Scan Folder for Each Client");

        folderNameFormat1Selector.setBackground(new Color(255, 213, 197));
        // Putting the three buttons in one group keeps at most one selected, which lets save map
        // the selection to a single format number.
        folderNameFormatSelector.add(folderNameFormat1Selector);
        folderNameFormat1Selector.setText("Clientnnnnn(Client Name)");

        folderNameFormat2Selector.setBackground(new Color(255, 213, 197));
        folderNameFormatSelector.add(folderNameFormat2Selector);
        folderNameFormat2Selector.setText("Client Name(Clientnnnnn)");

        folderNameFormat3Selector.setBackground(new Color(255, 213, 197));
        folderNameFormatSelector.add(folderNameFormat3Selector);
        folderNameFormat3Selector.setSelected(true);
        folderNameFormat3Selector.setText("Client Name");

        GroupLayout documentsPanelLayout = new GroupLayout(documentsPanel);
        documentsPanel.setLayout(documentsPanelLayout);
        // Horizontally, both path fields are fixed at 458 pixels, and a stretchable gap (at least
        // 71 pixels on the first row) pushes their Browse buttons to the right. The check box,
        // fixed at 265 pixels, sits under the scanned images field, with the three format buttons
        // indented a further 21 pixels below it.
        documentsPanelLayout.setHorizontalGroup(
            documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(documentsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(documentsPanelLayout.createSequentialGroup()
                        .addComponent(documentsFolderLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(documentFolder, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 71, Short.MAX_VALUE)
                        .addComponent(folderBrowseButton))
                    .addGroup(documentsPanelLayout.createSequentialGroup()
                        .addComponent(scannedImagesFolderLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(documentsPanelLayout.createSequentialGroup()
                                .addComponent(scannedImagesFolder, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(imagesFolderBrowseButton))
                            .addGroup(documentsPanelLayout.createSequentialGroup()
                                .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(documentsPanelLayout.createSequentialGroup()
                                        .addGap(21, 21, 21)
                                        .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(folderNameFormat1Selector)
                                            .addComponent(folderNameFormat2Selector)
                                            .addComponent(folderNameFormat3Selector)))
                                    .addComponent(createFolderSelector, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Vertically, each path row aligns its label, field and button on a shared baseline. The
        // check box and the three format buttons then stack one per row, with at least 42 pixels
        // of slack below.
        documentsPanelLayout.setVerticalGroup(
            documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(documentsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentsFolderLabel)
                    .addComponent(folderBrowseButton)
                    .addComponent(documentFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(scannedImagesFolderLabel)
                    .addComponent(imagesFolderBrowseButton)
                    .addComponent(scannedImagesFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(createFolderSelector)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(folderNameFormat1Selector)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(folderNameFormat2Selector)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(folderNameFormat3Selector)
                .addContainerGap(42, Short.MAX_VALUE))
        );

        // detailsPanel wraps the titled documents panel with container gaps and lets it grow in
        // both directions; showPanel is what makes detailsPanel visible.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(documentsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(documentsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer panel is filled by detailsPanel in both directions, so resizing this panel
        // resizes the documents panel inside it.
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
    }//GEN-END:initComponents

    /**
     * Ignores the event details and delegates to browseForDocument; the images button does the
     * same with browseForImages.
     */
    private void folderBrowseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_folderBrowseButtonActionPerformed
        browseForDocument();
    }//GEN-LAST:event_folderBrowseButtonActionPerformed

    private void imagesFolderBrowseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_imagesFolderBrowseButtonActionPerformed
        browseForImages();
    }//GEN-LAST:event_imagesFolderBrowseButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JCheckBox createFolderSelector;
    /**
     * These fields are public, so any class can read or change the controls directly, and save
     * stores whatever they hold at the moment it runs.
     */
    public JPanel detailsPanel;
    public JTextField documentFolder;
    public JLabel documentsFolderLabel;
    public JPanel documentsPanel;
    public JButton folderBrowseButton;
    public JRadioButton folderNameFormat1Selector;
    public JRadioButton folderNameFormat2Selector;
    public JRadioButton folderNameFormat3Selector;
    public ButtonGroup folderNameFormatSelector;
    public JButton imagesFolderBrowseButton;
    public JTextField scannedImagesFolder;
    public JLabel scannedImagesFolderLabel;
    // End of variables declaration//GEN-END:variables
}
