/*
 * Swing panel that shows an image above a centred message telling the user they may not use a
 * function. The constructor builds the components with GroupLayout, and showPanel then swaps in a
 * caller's message and background colour. The inner details panel is transparent, so the outer
 * panel's background is the colour seen behind the image and text.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class NotAuthorisedPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    public JPanel detailsPanel;
    public JLabel imageLabel;
    public JLabel messageLabel;

    public NotAuthorisedPanel() {
        initComponents();

    }

    public void showPanel(String text, Color c) {
        Log.debug("NotAuthorisedPanel.showPanel");
        // Only the outer panel's colour changes, and the transparent details panel lets it show
        // through.
        this.setBackground(c);
        this.messageLabel.setText(text);
        this.detailsPanel.setVisible(true);
    }

    private void initComponents() {

        detailsPanel = new JPanel();
        imageLabel = new JLabel();
        messageLabel = new JLabel();

        setBackground(new Color(218, 218, 251));

        detailsPanel.setBackground(new Color(218, 218, 251));
        // Not opaque, so the colour set just above is never painted and the outer panel's
        // background shows instead.
        detailsPanel.setOpaque(false);

        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Loaded from the classpath, so the image must be packaged under /images.
        imageLabel.setIcon(new ImageIcon(getClass().getResource("/images/NotAuthorised.jpg")));

        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setText("Sorry, but you are not authorised to access this function");

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // The image takes the full width, preferring 622 pixels and stretching without limit; the
        // message sits between standard container gaps and prefers 612 pixels.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The image sits on top at its natural height, then a small related gap, then the message
        // held at a fixed 23 pixels tall.
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The details panel fills the outer panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

}
