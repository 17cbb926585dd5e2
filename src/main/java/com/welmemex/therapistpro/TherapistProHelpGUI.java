/*
 * Shows an About window for the application, and opens the help pages and the user guide through
 * the platform launcher. The About window is kept as one static instance. The static
 * TherapistProHelpGUI() method builds it the first time it is called. About() then rebuilds the
 * licence text from the current database mode, debug flag and licence settings, puts that text in
 * the label, sets the icon and shows the window. setAbout() writes a static HTML string that both
 * the constructor and About() copy into the label, so About() needs the static factory to have run
 * first. Help() and UserGuide() only build a file path under the application path and hand it to
 * Platform.Launch.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.io.File;

import javax.swing.ImageIcon;

public class TherapistProHelpGUI extends javax.swing.JFrame {

    /**
     * Set by the constructor and never cleared in this class, so the static factory builds the
     * window at most once per run.
     */
    private static boolean therapistProHelpRunning = false;
    /**
     * Single instance shown by About(); it stays null until the static factory has run.
     */
    private static TherapistProHelpGUI therapistHelp;
    /**
     * HTML built by setAbout() and shared by the constructor and About(); it is empty until the
     * first setAbout() call.
     */
    private static String licenseText = "";
    private static final long serialVersionUID = 1L;
    /**
     * Loaded from the classpath each time an instance is created; About() reaches it through the
     * static lgrsIcon copy.
     */
    private final javax.swing.ImageIcon helpIcon = new javax.swing.ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.gif"));
    /**
     * Static copy of the last instance's icon, so that the static About() can set the window image
     * without an instance field.
     */
    private static ImageIcon lgrsIcon;
    
    /**
     * Creates new form TherapistProHelpGUI
     */
    private TherapistProHelpGUI() {
        // The components must exist before the labels below are written.
        initComponents();
        lgrsIcon = helpIcon;
        // Replaces the placeholder version text set by initComponents with the three Settings
        // parts joined by dots and wrapped in HTML.
        versionLabel.setText("<html>" + "NaturalTherapist/Pro V" + Settings.getVersion() + "." + Settings.getRelease() + "." + Settings.getFixPack() + "</html>");
        // Builds licenseText first, so the next line does not show the empty initial value.
        setAbout();
        licenseLabel.setText(licenseText);
        therapistProHelpRunning = true;
    }
    
    /**
     * Static method sharing the class name. Outside main, it is the only caller of the private
     * constructor, and it builds a window only when none has been built yet. It does not show the
     * window; About() does that.
     */
    public static void TherapistProHelpGUI() {
        if (!therapistProHelpRunning) {
            therapistHelp = new TherapistProHelpGUI();
        }
    }
    
    /**
     * Rebuilds licenseText from scratch on each call, with one line per setting separated by br
     * tags. The mode is compared without regard to case. A mode other than server, client or
     * standalone adds no Mode line, and only client mode adds the server name.
     */
    private static void setAbout() {
        licenseText = "<html>";
        if (DBConnection.getDBMode().equalsIgnoreCase("server")) {
            licenseText += "Mode         : Server<br>";
        } else if (DBConnection.getDBMode().equalsIgnoreCase("client")) {
            licenseText += "Mode         : Client<br>";
            licenseText += "Server Name  : " + DBConnection.getDBHost() + "<br>";
        } else if (DBConnection.getDBMode().equalsIgnoreCase("standalone")) {
            licenseText += "Mode         : Stand Alone<br>";
        }
        if (Log.getDebug()) {
            licenseText += "Debug        : On<br>";
        } else {
            licenseText += "Debug        : Off<br>";
        }
        licenseText += "DB Location  : " + DBConnection.getDBLocation() + "<br>";
        // The licensee is trimmed and compared case-insensitively against one fixed value. When it
        // matches, fixed master text is shown in place of the real key and licensee.
        if (Settings.getLicensee().trim().equalsIgnoreCase("jsample")) {
            licenseText += "License Key  : Master Key" + "  <br>" + "Licensed to  : Master User ";
        } else {
            licenseText += "License Key  : " + Settings.getLicenseKey() + "<br>"
                           + "Licensed to  : " + Settings.getLicensee();
        }
        licenseText += "</html>";
    }
    
    /**
     * Refreshes the licence text so that changes made since construction appear, then shows the
     * shared window. therapistHelp and lgrsIcon are set only during construction, so the static
     * factory must be called before this.
     */
    public static void About() {
        setAbout();
        therapistHelp.licenseLabel.setText(licenseText);
        therapistHelp.setIconImage(lgrsIcon.getImage());
        therapistHelp.setVisible(true);
    }
    
    /**
     * Builds the help index path under the application path and hands it to Platform to open;
     * nothing here checks that the file exists.
     */
    public static void Help() {
        Platform platform = new Platform();
        File helpFile = new File(ApplicationPath.getApplicationPath() + "/Help/html/index.html");
        platform.Launch(helpFile);
    }
    
    /**
     * Works like Help() but for the PDF guide. The file name is appended directly to
     * getApplicationPath(), so the result depends on that path ending in a separator.
     */
    public static void UserGuide() {
        File userGuide = new File(ApplicationPath.getApplicationPath() + "TherapistPro 4.1 Users Guide.pdf");
        Platform platform = new Platform();
        platform.Launch(userGuide);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        Backgroundlayer = new javax.swing.JLayeredPane();
        backgroundColourPanel = new javax.swing.JPanel();
        versionLabel = new javax.swing.JLabel();
        BackgroundImageLabel = new javax.swing.JLabel();
        licenseLabel = new javax.swing.JLabel();
        copyrightLabel = new javax.swing.JLabel();
        imageCreditsLabel = new javax.swing.JLabel();

        setTitle("About NaturalTherapist/Pro");
        setLocationByPlatform(true);

        Backgroundlayer.setBackground(new java.awt.Color(218, 218, 251));

        backgroundColourPanel.setBackground(new java.awt.Color(218, 218, 251));

        // Font style 0 is plain. The text set here is a placeholder that the constructor replaces.
        versionLabel.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        versionLabel.setText("NaturalTherapist/Pro V4.1.00");

        BackgroundImageLabel.setBackground(new java.awt.Color(218, 218, 251));
        BackgroundImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.gif"))); // NOI18N
        BackgroundImageLabel.setOpaque(true);

        // Placeholder licence text, overwritten by the constructor and again by every About()
        // call.
        licenseLabel.setText("<html>License Key : xxxx-xxxx-xxxx-xxxx<br>Licensee : </html>");

        copyrightLabel.setFont(copyrightLabel.getFont().deriveFont(copyrightLabel.getFont().getSize()-1f));
        copyrightLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        copyrightLabel.setText("<html><center>(c) Copyright Example Software Pty Ltd 2008 All rights reserved</center></html>");

        imageCreditsLabel.setFont(imageCreditsLabel.getFont().deriveFont(imageCreditsLabel.getFont().getSize()-1f));
        imageCreditsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        imageCreditsLabel.setText("<html>Various photographic images are copyright to:Jane Sample - http://photos.example,<br>Anna Example - www.herbs.example and<br> Example Software Pty Ltd - www.examplesoftware.example</html>");

        javax.swing.GroupLayout backgroundColourPanelLayout = new javax.swing.GroupLayout(backgroundColourPanel);
        backgroundColourPanel.setLayout(backgroundColourPanelLayout);
        backgroundColourPanelLayout.setHorizontalGroup(
            backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(73, 73, 73)
                        .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(versionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(BackgroundImageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(licenseLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 368, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(imageCreditsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 425, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(copyrightLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 335, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    )
                .addContainerGap(36, Short.MAX_VALUE))
        );
        // Only the licence label may grow beyond its preferred height of 114, so any extra
        // vertical space in the panel goes to it.
        backgroundColourPanelLayout.setVerticalGroup(
            backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(backgroundColourPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(versionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(BackgroundImageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 216, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(licenseLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyrightLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imageCreditsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        Backgroundlayer.add(backgroundColourPanel);
        // A JLayeredPane has no layout manager by default, so the panel needs explicit bounds to
        // be visible.
        backgroundColourPanel.setBounds(0, 0, 482, 482);

        // The content pane lets the layered pane fill the frame, with a preferred size of 482 by
        // 475.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 482, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(Backgroundlayer, javax.swing.GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 475, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(Backgroundlayer, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes given by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Builds a window directly on the event thread rather than through the static
                // factory, so therapistHelp is not set by this path.
                new TherapistProHelpGUI().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel BackgroundImageLabel;
    private javax.swing.JLayeredPane Backgroundlayer;
    private javax.swing.JPanel backgroundColourPanel;
    private javax.swing.JLabel copyrightLabel;
    private javax.swing.JLabel imageCreditsLabel;
    /**
     * The only label rewritten after construction, by About().
     */
    private javax.swing.JLabel licenseLabel;
    private javax.swing.JLabel versionLabel;
    // End of variables declaration//GEN-END:variables
}
