/*
 * Shows the practice's settings in a Swing panel and writes them back: name, address, contact
 * details, sign-on and stock options, retail tax and logo. initComponents builds and lays out
 * every control once. showPanel copies values out of Settings and makes the controls editable or
 * read-only by the current mode; save copies them back in and switches the mode to View. The mode
 * must be set through showPanel(mode) before the no-argument showPanel is used. The logo is held
 * as raw bytes in practiceLogoPhoto: showPanel loads it, and a double click in edit mode picks a
 * new image file, which is scaled into the label and stored in Settings at once.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingConstants;

/**
 * Values move between the controls and Settings through showPanel and save, except the logo, which
 * editCompanyLogo also writes to Settings directly.
 */
public class PracticeDetailsPanel extends javax.swing.JPanel {

    /**
     * Fixed serialization version for this Serializable Swing component.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Read by the switch in showPanel to choose editable or read-only controls; stays null until
     * showPanel(mode) runs, and save resets it to View.
     */
    private TherapistConstants.Mode currentMode;
    /**
     * True only while showPanel is pushing stored values into the controls, and false again once
     * it has finished.
     */
    private Boolean loadingSelectors = false;
    private final Boolean dialogOpen = false;
    private LGSCutPaste cutPasteMenu;
    /**
     * Raw bytes of the logo currently shown: set from Settings by showPanel, replaced when
     * editCompanyLogo reads a new file, and passed to Settings by save.
     */
    private byte[] practiceLogoPhoto = null;
    /**
     * Every control below is created in initComponents and is public, so other code can reach it
     * directly; showPanel fills these controls and save reads them back.
     */
    public javax.swing.JTextField ABN;
    public javax.swing.JLabel ABNLabel;
    public javax.swing.JLabel GSTLabel;
    public javax.swing.JTextField addressCountry;
    public javax.swing.JTextField addressPostcode;
    public javax.swing.JTextField addressState;
    public javax.swing.JTextField addressStreet;
    public javax.swing.JTextField addressTown;
    public javax.swing.JCheckBox careRecordNewWindowSelector;
    public javax.swing.JPanel contactPanel;
    public javax.swing.JLabel countryLabel;
    public javax.swing.JPanel detailsPanel;
    public javax.swing.JLabel emailLabel;
    public javax.swing.JLabel facebookLabel;
    public javax.swing.JPanel logoPanel;
    public javax.swing.JCheckBox maintainStockSelector;
    public javax.swing.JPanel miscellaneousPanel;
    /**
     * Laid out in the miscellaneous panel with a fixed 413 by 20 slot, but no text is given to it
     * in this class.
     */
    public javax.swing.JLabel passwordText;
    public javax.swing.JLabel phoneLabel;
    public javax.swing.JLabel postcodeLabel;
    public javax.swing.JTextField practiceEmail;
    public javax.swing.JTextField practiceFacebook;
    /**
     * Shows the logo image; a double click on it, handled in practiceLogoMouseClicked, is the only
     * route into editCompanyLogo.
     */
    public javax.swing.JLabel practiceLogo;
    public javax.swing.JTextField practiceName;
    public javax.swing.JLabel practiceNameLabel;
    public javax.swing.JPanel practiceNamePanel;
    public javax.swing.JTextField practicePhone;
    public javax.swing.JTextField practiceTwitter;
    public javax.swing.JTextField practiceWebsite;
    public javax.swing.JLabel signonLabel;
    public javax.swing.JCheckBox signonSelector;
    public javax.swing.JLabel stateLabel;
    public javax.swing.JLabel streetLabel;
    /**
     * Free text for the tax percent; save keeps only the part before the first dot and parses that
     * as an int.
     */
    public javax.swing.JTextField taxAmount;
    public javax.swing.JTextField taxName;
    public javax.swing.JLabel taxPercentLabel;
    public javax.swing.JLabel townLabel;
    public javax.swing.JLabel twitterLabel;
    public javax.swing.JLabel websiteLabel;

    /**
     * Creates new form PracticeDetailsPanel
     */
    public PracticeDetailsPanel() {
        // Builds and lays out every control; the fields hold no settings until showPanel is
        // called.
        initComponents();
    }

    /**
     * Records the mode, then refreshes the controls. This must run at least once before the
     * no-argument showPanel, which switches on currentMode.
     */
    public void showPanel(final TherapistConstants.Mode mode) {

        Log.debug("PracticeDetailsPanel.showPanel(" + mode + ")");
        // Kept so that later calls to showPanel() without a mode reuse it.
        currentMode = mode;
        showPanel();

    }

    /**
     * Reloads every control from Settings and applies the current mode. Any unsaved text in the
     * fields is overwritten.
     */
    public void showPanel() {
        Log.debug("PracticeDetailsPanel.showPanel");
        detailsPanel.setVisible(true);

        // Raised before the controls are filled and lowered at the very end, so it covers every
        // setText and setSelected below.
        loadingSelectors = true;

        // Text values are trimmed for display, so spaces stored around a value never show; save
        // trims again on the way back.
        practiceName.setText(Settings.getPracticeName().trim());
        addressStreet.setText(Settings.getPracticeAddressStreet().trim());
        addressTown.setText(Settings.getPracticeAddressTown().trim());
        addressState.setText(Settings.getPracticeAddressState().trim());
        addressPostcode.setText(Settings.getPracticeAddressPostcode().trim());
        addressCountry.setText(Settings.getPracticeAddressCountry().trim());
        signonSelector.setSelected(Settings.getSignOnRequired());
        practicePhone.setText(Settings.getPracticePhone().trim());
        practiceWebsite.setText(Settings.getPracticeWebsite().trim());
        practiceFacebook.setText(Settings.getPracticeFacebook().trim());
        practiceTwitter.setText(Settings.getPracticeTwitter().trim());
        practiceEmail.setText(Settings.getPracticeEmail().trim());
        ABN.setText(Settings.getPracticeABN().trim());
        maintainStockSelector.setSelected(Settings.getMaintainStock());
        careRecordNewWindowSelector.setSelected(Settings.getShowCareRecordsInNewWindow());
        // Unlike the other text fields, the tax name is shown as stored, without trimming; save
        // does trim it.
        taxName.setText(Settings.getTaxName());
        // Shown through toString, so a stored rate of 10 appears as "10"; since save stores an
        // int, a rate saved from this panel never shows a fraction.
        taxAmount.setText(Settings.getTaxAmount().toString());

        // Cleared first so that the hint only remains when the Edit case sets it again below.
        practiceLogo.setToolTipText("");
        // Read-only unless the mode is Edit; the default branch leaves this false, so any other
        // mode also locks the controls.
        boolean enableEdit = false;
        // Switching on a null enum throws NullPointerException, so currentMode must already be
        // set, either by showPanel(mode) or by save.
        switch (currentMode) {

            case Edit:
                enableEdit = true;
                practiceLogo.setToolTipText("Double click to change logo");
                break;

            case View:
                enableEdit = false;
                break;

            default:
                break;

        }

        // Text fields use setEditable, which keeps their text selectable in View mode; the check
        // boxes have no editable state, so they use setEnabled instead.
        practiceName.setEditable(enableEdit);
        addressStreet.setEditable(enableEdit);
        addressTown.setEditable(enableEdit);
        addressState.setEditable(enableEdit);
        addressPostcode.setEditable(enableEdit);
        addressCountry.setEditable(enableEdit);
        practicePhone.setEditable(enableEdit);
        signonSelector.setEnabled(enableEdit);
        practiceWebsite.setEditable(enableEdit);
        practiceFacebook.setEditable(enableEdit);
        practiceTwitter.setEditable(enableEdit);
        practiceEmail.setEditable(enableEdit);
        ABN.setEditable(enableEdit);
        taxName.setEditable(enableEdit);
        taxAmount.setEditable(enableEdit);
        maintainStockSelector.setEnabled(enableEdit);
        careRecordNewWindowSelector.setEnabled(enableEdit);

        // Reloaded from Settings on every call, so the bytes held always match the stored logo
        // when the panel opens.
        practiceLogoPhoto = Settings.getPracticeLogo();
        // When no logo is stored, the icon is left as it is: the bundled image set in
        // initComponents, or whatever was shown before.
        if (Settings.getPracticeLogo() != null) {
            // Scaled to the label's preferred size, fixed at 100 by 100 in initComponents, not to
            // the 126 by 180 box the layout gives the label.
            practiceLogo.setIcon(Settings.getScaledLogo((int) practiceLogo.getPreferredSize().getWidth(),
                    (int) practiceLogo.getPreferredSize().getHeight()));
        }
        // Enabled in both modes, so double clicks always reach the handler; the actual edit gate
        // is the practiceName.isEditable check in editCompanyLogo.
        practiceLogo.setEnabled(true);

        // Puts the cursor in the first field of the form.
        practiceName.requestFocus();
        loadingSelectors = false;

    }

    /**
     * Copies every control into Settings, asks Settings to update once, and leaves the panel in
     * View mode. Nothing is checked beyond the tax rate parse; validateInput adds no checks.
     */
    public void save() {

        Log.debug("PracticeDetailsPanel.save");

        // Only the whole-number part of the tax rate is kept. For example, "12.75" becomes "12"
        // and is stored as 12. The text before the dot must parse as an int, or Integer.parseInt
        // throws NumberFormatException before any setting is changed.
        String taxRate = taxAmount.getText().trim();
        // Cuts at the first dot only, so "1.2.3" becomes "1" and " 15 " becomes "15" after the
        // trim.
        if (taxRate.contains(".")) {
            taxRate = taxRate.substring(0, taxRate.indexOf("."));
        }
        final int taxPercent = Integer.parseInt(taxRate);

        // These setters run only once the tax rate has parsed; every text value is trimmed before
        // storing, so " Main St " is stored as "Main St".
        Settings.setPracticeName(practiceName.getText().trim());
        Settings.setPracticeAddressStreet(addressStreet.getText().trim());
        Settings.setPracticeAddressTown(addressTown.getText().trim());
        Settings.setPracticeAddressState(addressState.getText().trim());
        Settings.setPracticeAddressPostcode(addressPostcode.getText().trim());
        Settings.setPracticeAddressCountry(addressCountry.getText().trim());
        Settings.setPracticePhone(practicePhone.getText().trim());
        Settings.setSignOnRequired(signonSelector.isSelected());
        Settings.setPracticeWebsite(practiceWebsite.getText().trim());
        Settings.setPracticeFacebook(practiceFacebook.getText().trim());
        Settings.setPracticeTwitter(practiceTwitter.getText().trim());
        Settings.setPracticeEmail(practiceEmail.getText().trim());
        Settings.setPracticeABN(ABN.getText().trim());
        Settings.setMaintainStock(maintainStockSelector.isSelected());
        Settings.setShowCareRecordsInNewWindow(careRecordNewWindowSelector.isSelected());
        Settings.setTaxName(taxName.getText().trim());
        Settings.setTaxAmount(taxPercent);
        // Stores whichever bytes the panel holds: the logo loaded by showPanel, or a newer one
        // read in editCompanyLogo, which has in fact already been stored there.
        Settings.setPracticeLogo(practiceLogoPhoto);
        // Called once, after every setter above has run.
        Settings.update();

        // The controls are not refreshed here; the next showPanel() call shows them read-only
        // because of this mode.
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * Lets the user pick an image file, shows it scaled in the logo label and stores its bytes in
     * Settings straight away, without waiting for save. Does nothing outside Edit mode.
     */
    private void editCompanyLogo() {

        Log.debug("PracticeDetailsPanel.editCompanyLogo");
        // The name field is editable only after showPanel ran in Edit mode, so this stands in for
        // a mode check.
        if (practiceName.isEditable()) {

            final JFileChooser fileChooser = new JFileChooser();
            // Turns URL-encoded spaces back into real ones so the chooser can open the folder; for
            // example "/my%20apps/" becomes "/my apps/".
            final File currDirectory = new File(ApplicationPath.getApplicationPath().replaceAll("%20", " "));
            fileChooser.setCurrentDirectory(currDirectory);
            fileChooser.setDialogTitle("Select new company Logo");

            // Blocks until the user closes the dialog; the result tells approval apart from cancel
            // or error.
            final int result = fileChooser.showOpenDialog(this);
            fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            // Read before the result is checked, but only used inside the approved branch below.
            File photoFile = fileChooser.getSelectedFile();

            if (result == JFileChooser.APPROVE_OPTION) {

                Log.debug("AdministrationGUI.editCompanyLogo Selected image=" + photoFile.getName() + " size is "
                        + photoFile.length());

                // 1 * 1024 * 1024 is 1,048,576 bytes; a larger file is only logged here and the
                // read below still goes ahead.
                if (photoFile.length() > 1 * 1024 * 1024) {
                    Log.error("Image file is too large, please reduce to less than 1M");
                }

                // The array is sized from the file length as an int, and one read call fills it.
                final byte[] newLogoPhoto = new byte[(int) photoFile.length()];
                // try-with-resources closes the stream whether the read succeeds or throws.
                try (final FileInputStream fis = new FileInputStream(photoFile)) {
                    fis.read(newLogoPhoto);
                    // Replaces the held bytes only when the read returned without an exception;
                    // after an IOException the previous logo bytes are kept.
                    practiceLogoPhoto = newLogoPhoto;
                } catch (final IOException ioe) {
                    Log.error("AdministrationGUI.Exception in editPhoto =" + ioe);
                }
            }

            // Runs whether or not a file was chosen: after a cancel, the logo already held is
            // scaled and stored again. It is skipped only when no logo was stored and none was
            // read.
            if (practiceLogoPhoto != null) {
                Log.debug("AdministrationGUI.editCompanyLogo Scaling new image");

                // ImageIcon decodes the bytes and waits for the image to load, so the width and
                // height below are known.
                Image logoImage = new ImageIcon(
                        practiceLogoPhoto).getImage();
                // The panel is passed as image observer, which these calls require.
                final int imageWidth = logoImage.getWidth(this);
                final int imageHeight = logoImage.getHeight(this);
                int scaleWidth;
                int scaleHeight;
                // The longer side of the image is fitted to the matching side of the logo panel,
                // and the other side is scaled in proportion. A square image takes the else branch
                // and is fitted by height.
                if (imageWidth > imageHeight) {
                    scaleWidth = logoPanel.getWidth();
                    // Integer division truncates, and one is added; for example a 400 by 200 image
                    // in a 250 wide panel gives 250 * 200 / 400 + 1 = 126.
                    scaleHeight = ((scaleWidth * imageHeight) / imageWidth) + 1;
                } else {
                    scaleHeight = logoPanel.getHeight();
                    // For example a 300 by 600 image in a 250 high panel gives 250 * 300 / 600 + 1
                    // = 126 wide.
                    scaleWidth = ((scaleHeight * imageWidth) / imageHeight) + 1;
                }
                // SCALE_SMOOTH trades speed for a better looking downscale.
                logoImage = logoImage.getScaledInstance(scaleWidth, scaleHeight,
                        Image.SCALE_SMOOTH);
                practiceLogo.setIcon(new ImageIcon(logoImage));
                // Stored at once, independent of save, so a new logo stays in Settings even if the
                // other edits are never saved.
                Settings.setPracticeLogo(practiceLogoPhoto);
                Settings.update();
            }
        }
    }

    /**
     * Returns true in every case; no field is checked here.
     */
    public boolean validateInput() {

        Log.debug("PracticeDetailsPanel.validateInput");
        final boolean validInput = true;

        return validInput;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every control is created first, then styled, then placed with one GroupLayout per
        // sub-panel, and the sub-panels are placed in detailsPanel.
        detailsPanel = new javax.swing.JPanel();
        logoPanel = new javax.swing.JPanel();
        practiceLogo = new javax.swing.JLabel();
        practiceNamePanel = new javax.swing.JPanel();
        practiceNameLabel = new javax.swing.JLabel();
        practiceName = new javax.swing.JTextField();
        ABNLabel = new javax.swing.JLabel();
        ABN = new javax.swing.JTextField();
        streetLabel = new javax.swing.JLabel();
        addressStreet = new javax.swing.JTextField();
        townLabel = new javax.swing.JLabel();
        addressTown = new javax.swing.JTextField();
        stateLabel = new javax.swing.JLabel();
        addressState = new javax.swing.JTextField();
        postcodeLabel = new javax.swing.JLabel();
        addressPostcode = new javax.swing.JTextField();
        countryLabel = new javax.swing.JLabel();
        addressCountry = new javax.swing.JTextField();
        signonSelector = new javax.swing.JCheckBox();
        signonLabel = new javax.swing.JLabel();
        contactPanel = new javax.swing.JPanel();
        practiceWebsite = new javax.swing.JTextField();
        practiceFacebook = new javax.swing.JTextField();
        twitterLabel = new javax.swing.JLabel();
        websiteLabel = new javax.swing.JLabel();
        phoneLabel = new javax.swing.JLabel();
        facebookLabel = new javax.swing.JLabel();
        practiceEmail = new javax.swing.JTextField();
        practiceTwitter = new javax.swing.JTextField();
        practicePhone = new javax.swing.JTextField();
        emailLabel = new javax.swing.JLabel();
        miscellaneousPanel = new javax.swing.JPanel();
        GSTLabel = new javax.swing.JLabel();
        taxName = new javax.swing.JTextField();
        taxPercentLabel = new javax.swing.JLabel();
        taxAmount = new javax.swing.JTextField();
        maintainStockSelector = new javax.swing.JCheckBox();
        passwordText = new javax.swing.JLabel();
        careRecordNewWindowSelector = new javax.swing.JCheckBox();

        // This one RGB colour is also given to the sub-panels, the logo label and the check boxes,
        // so they blend with the panel behind them.
        setBackground(new java.awt.Color(255, 213, 197));
        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

        logoPanel.setBackground(new java.awt.Color(255, 213, 197));
        logoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("logo"));
        // Keeps the logo panel at least 250 by 250 whatever the layout asks; editCompanyLogo
        // scales new images to this panel's actual width or height.
        logoPanel.setMinimumSize(new java.awt.Dimension(250, 250));

        practiceLogo.setBackground(new java.awt.Color(255, 213, 197));
        practiceLogo.setHorizontalAlignment(SwingConstants.CENTER);
        // Default image loaded from the classpath; it stays until showPanel or editCompanyLogo
        // sets a stored logo.
        practiceLogo.setIcon(
                new javax.swing.ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg")));
        practiceLogo.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        practiceLogo.setHorizontalTextPosition(SwingConstants.CENTER);
        // This preferred size is what showPanel reads to scale the stored logo; the layout below
        // still sizes the label separately.
        practiceLogo.setPreferredSize(new java.awt.Dimension(100, 100));
        // Forwards every click to practiceLogoMouseClicked, which filters for double clicks.
        practiceLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(final java.awt.event.MouseEvent evt) {
                practiceLogoMouseClicked(evt);
            }
        });

        // The label is fixed at 126 wide and 180 high, because its minimum and maximum both follow
        // the given preferred size, and a stretchable gap fills the rest of the panel.
        final javax.swing.GroupLayout logoPanelLayout = new javax.swing.GroupLayout(logoPanel);
        logoPanel.setLayout(logoPanelLayout);
        logoPanelLayout.setHorizontalGroup(
                logoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(logoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(practiceLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 126,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)));
        logoPanelLayout.setVerticalGroup(logoPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(logoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(practiceLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 180,
                                javax.swing.GroupLayout.PREFERRED_SIZE)));

        // The titled "Practice" panel holds the name, ABN, address and sign-on controls.
        practiceNamePanel.setBackground(new java.awt.Color(255, 213, 197));
        practiceNamePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Practice"));

        practiceNameLabel.setText("Practice Name");

        ABNLabel.setText("ABN");

        streetLabel.setText("Street");

        townLabel.setText("Town");

        stateLabel.setText("State");

        postcodeLabel.setText("Postcode");

        countryLabel.setText("Country");

        signonSelector.setBackground(new java.awt.Color(255, 213, 197));
        signonSelector.setText("Required");

        signonLabel.setText("Signon");

        final javax.swing.GroupLayout practiceNamePanelLayout = new javax.swing.GroupLayout(practiceNamePanel);
        practiceNamePanel.setLayout(practiceNamePanelLayout);
        // ABNLabel starts a row whose second part stacks practiceName after a 68 gap and ABN after
        // a 65 gap, ABN fixed at 141 wide, so both fields start just past the ABN label's width.
        // The street, town, state and signon labels share one column, 53 pixels before the field
        // column. In that column, state (116 wide), the postcode label, postcode (71 wide), the
        // country label and country (135 preferred, growable) share one row.
        practiceNamePanelLayout.setHorizontalGroup(practiceNamePanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                        .addComponent(ABNLabel)
                                        .addGroup(practiceNamePanelLayout
                                                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                                        .addGap(68, 68, 68)
                                                        .addComponent(practiceName))
                                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                                        .addGap(65, 65, 65)
                                                        .addComponent(ABN, javax.swing.GroupLayout.PREFERRED_SIZE, 141,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                        .addComponent(practiceNameLabel)
                                        .addGap(0, 0, Short.MAX_VALUE))

                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                        .addGroup(practiceNamePanelLayout
                                                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(streetLabel)
                                                .addComponent(townLabel)
                                                .addComponent(stateLabel)
                                                .addComponent(signonLabel))
                                        .addGap(53, 53, 53)
                                        .addGroup(practiceNamePanelLayout
                                                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                                        .addComponent(addressState, javax.swing.GroupLayout.PREFERRED_SIZE, 116,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(35, 35, 35)
                                                        .addComponent(postcodeLabel)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(addressPostcode,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE, 71,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(countryLabel)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(addressCountry, javax.swing.GroupLayout.DEFAULT_SIZE, 135,
                                                                Short.MAX_VALUE))
                                                .addComponent(addressTown, javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(addressStreet)
                                                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                                                        .addComponent(signonSelector)
                                                        .addGap(0, 0, Short.MAX_VALUE))))

                        )
                .addContainerGap()));

        // Six rows top to bottom, each aligned on text baseline: name, ABN, street, town, then
        // state with postcode and country, and after a wider unrelated gap the sign-on check box
        // with its label.
        practiceNamePanelLayout.setVerticalGroup(practiceNamePanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(practiceNamePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(practiceNameLabel)
                                .addComponent(practiceName, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)

                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(ABN, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(ABNLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)

                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(streetLabel)
                                .addComponent(addressStreet, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)

                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(townLabel)
                                .addComponent(addressTown, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)

                        .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(stateLabel)
                                .addComponent(addressState, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(addressPostcode, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(addressCountry, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(postcodeLabel)
                                .addComponent(countryLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(practiceNamePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(signonSelector)
                                                        .addComponent(signonLabel))
                        .addContainerGap(10, Short.MAX_VALUE)));

        // The titled "Contact" panel holds phone, email, website, Facebook and Twitter.
        contactPanel.setBackground(new java.awt.Color(255, 213, 197));
        contactPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Contact"));

        practiceWebsite.setHorizontalAlignment(SwingConstants.LEFT);

        practiceFacebook.setHorizontalAlignment(SwingConstants.LEFT);

        twitterLabel.setText("Twitter");

        websiteLabel.setText("Website");

        phoneLabel.setText("Phone");

        facebookLabel.setText("Facebook");

        practiceTwitter.setHorizontalAlignment(SwingConstants.LEFT);

        emailLabel.setText("Email");

        // All contact labels share one column 31 pixels before the fields. Phone and email sit on
        // one row, each 297 wide by default and allowed to grow, with 18 pixel gaps around the
        // email label.
        final javax.swing.GroupLayout contactPanelLayout = new javax.swing.GroupLayout(contactPanel);
        contactPanel.setLayout(contactPanelLayout);
        contactPanelLayout.setHorizontalGroup(contactPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contactPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(websiteLabel)
                                .addComponent(phoneLabel)
                                .addComponent(facebookLabel)
                                .addComponent(twitterLabel))
                        .addGap(31, 31, 31)
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(practiceTwitter)
                                .addComponent(practiceFacebook)
                                .addGroup(contactPanelLayout.createSequentialGroup()
                                        .addComponent(practicePhone, javax.swing.GroupLayout.DEFAULT_SIZE, 297,
                                                Short.MAX_VALUE)
                                        .addGap(18, 18, 18)
                                        .addComponent(emailLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(practiceEmail, javax.swing.GroupLayout.DEFAULT_SIZE, 297,
                                                Short.MAX_VALUE))
                                .addComponent(practiceWebsite))
                        .addContainerGap()));
        // Rows top to bottom: phone with email, website, Facebook, Twitter, each aligned on
        // baseline, with any spare height left below.
        contactPanelLayout.setVerticalGroup(contactPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contactPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(phoneLabel)
                                .addComponent(practicePhone, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(practiceEmail, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(emailLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(practiceWebsite, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(websiteLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(practiceFacebook, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(facebookLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(practiceTwitter, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(twitterLabel))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The titled "Miscellaneous" panel holds the retail tax fields, the two option check boxes
        // and the empty passwordText slot.
        miscellaneousPanel.setBackground(new java.awt.Color(255, 213, 197));
        miscellaneousPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Miscellaneous"));

        GSTLabel.setText("Retail Tax Name");

        taxPercentLabel.setText("Retail Tax Percent");

        maintainStockSelector.setBackground(new java.awt.Color(255, 213, 197));
        maintainStockSelector.setText("Update stock amounts when dispensing prescriptions");
        // Puts the text to the left of the box.
        maintainStockSelector.setHorizontalTextPosition(SwingConstants.LEFT);

        careRecordNewWindowSelector.setBackground(new java.awt.Color(255, 213, 197));
        // The trailing spaces widen the text, pushing the box further right, since the text sits
        // to the left of the box.
        careRecordNewWindowSelector.setText("Open Each Care Record in a New Window                      ");
        careRecordNewWindowSelector.setHorizontalTextPosition(SwingConstants.LEFT);

        final javax.swing.GroupLayout miscellaneousPanelLayout = new javax.swing.GroupLayout(miscellaneousPanel);
        miscellaneousPanel.setLayout(miscellaneousPanelLayout);
        // The tax row has fixed widths: label 102, name 56, percent label 102, percent 51. It
        // shares a non-resizable group with the two check boxes, which stretch to that group's
        // width, so they line up with the widest member. passwordText sits 306 pixels in, outside
        // that group.
        miscellaneousPanelLayout
                .setHorizontalGroup(miscellaneousPanelLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(miscellaneousPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(miscellaneousPanelLayout
                                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(miscellaneousPanelLayout.createSequentialGroup()
                                                .addGap(306, 306, 306)
                                                .addComponent(passwordText, javax.swing.GroupLayout.PREFERRED_SIZE, 413,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(miscellaneousPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(careRecordNewWindowSelector, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(maintainStockSelector, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, miscellaneousPanelLayout.createSequentialGroup()
                                                        .addComponent(GSTLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 102,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(26, 26, 26)
                                                        .addComponent(taxName, javax.swing.GroupLayout.PREFERRED_SIZE, 56,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(taxPercentLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 102,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(23, 23, 23)
                                                        .addComponent(taxAmount, javax.swing.GroupLayout.PREFERRED_SIZE, 51,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))))

                                .addContainerGap(22, Short.MAX_VALUE)));

        // Rows top to bottom: the tax label and fields, the stock check box, the care record check
        // box, then the 20 pixel high passwordText slot, with at least 65 pixels below.
        miscellaneousPanelLayout
                .setVerticalGroup(miscellaneousPanelLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(miscellaneousPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                                                .addGroup(miscellaneousPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                                                .addGroup(miscellaneousPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(taxPercentLabel)
                                                                        .addComponent(taxAmount, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(taxName, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(GSTLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(maintainStockSelector)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(careRecordNewWindowSelector)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(passwordText, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(65, Short.MAX_VALUE)));

        // Two independent branches share the area: the Practice, Contact and Miscellaneous panels
        // stacked in one column, and the logo panel with a stretchable gap of at least 639 to its
        // right.
        final javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(detailsPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(practiceNamePanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(contactPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(miscellaneousPanel,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 14, Short.MAX_VALUE))
                .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addComponent(logoPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 639, Short.MAX_VALUE))));

        // Gives Contact and Miscellaneous the same width, the larger of their preferred widths, so
        // their right edges line up.
        detailsPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
                new java.awt.Component[] { contactPanel, miscellaneousPanel });

        // Vertically the three panels stack with related gaps and at least 33 pixels below; the
        // logo panel branch starts at the top container gap and keeps at least 372 pixels beneath
        // it.
        detailsPanelLayout.setVerticalGroup(detailsPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(practiceNamePanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contactPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(miscellaneousPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(33, Short.MAX_VALUE))
                .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(logoPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(372, Short.MAX_VALUE))));

        // detailsPanel fills this panel in both directions and grows without limit.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE));
    }

    /**
     * Opens the logo picker only on a double click; single clicks and third clicks, whose click
     * count is 1 or 3, are ignored.
     */
    private void practiceLogoMouseClicked(final java.awt.event.MouseEvent evt) {
        // isEnabled is always true after showPanel, so in practice the double click alone passes;
        // editCompanyLogo then ignores it unless the form is in Edit mode.
        if (practiceLogo.isEnabled() && (evt.getClickCount() == 2)) {
            editCompanyLogo();

        }
    }
}
