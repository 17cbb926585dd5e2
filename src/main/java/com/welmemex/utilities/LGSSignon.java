/*
 * Builds a sign-on dialog from a grid of labelled fields: a message line, four entry rows and a
 * right-aligned OK/Cancel bar. Both OK and Cancel end by hiding the dialog; OK first copies the
 * field values into the protected fields and sets the flag, while Cancel and the window's close
 * box share one path that clears the flag. Callers read the flag and protected fields only after
 * the dialog is hidden.
 */
package com.welmemex.utilities;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Sign-on form with userid, password and an optional new password entered twice. When modal,
 * setVisible(true) returns once OK or Cancel is pressed or the window is closed. After OK the
 * entered values are in the protected fields and getSignonPressed is true; the password fields are
 * then cleared, so a dialog shown again asks for them afresh.
 */
public class LGSSignon extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty rather than null, so reading any value before the first OK gives an empty
     * value.
     */
    protected String userid = "";
    protected char[] password = new char[0];
    protected char[] newPassword = new char[0];
    protected char[] newPassword2 = new char[0];
    private boolean signonPressed = false;

    private JPanel contentPanel;
    private JLabel messageLabel;
    private JTextField useridField;
    private JPasswordField passwordField;
    private JPasswordField newPasswordField;
    private JPasswordField newPassword2Field;
    private JButton okButton;
    private JButton cancelButton;

    public LGSSignon(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        Log.debug("LGSSignon.constructor");
        // The components must exist before pack sizes the window, and centring runs after pack so
        // it uses the final size.
        initComponents();
        pack();
        setLocationRelativeTo(parent);
    }

    public void setBackgroundColour(Color colour) {
        Log.debug("LGSSignon.setBackgroundColour");
        // The content pane is this panel; the button bar is non-opaque so the colour also shows
        // behind the buttons.
        contentPanel.setBackground(colour);
    }

    /**
     * Shows a line of text above the fields, such as the reason the last attempt failed.
     */
    public void setMessage(String text) {
        Log.debug("LGSSignon.setMessage");
        messageLabel.setText(text);
    }

    /**
     * True when the dialog was last left with OK, false after Cancel or closing the window.
     */
    public boolean getSignonPressed() {
        return signonPressed;
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        Log.debug("LGSSignon.okButtonActionPerformed");
        // Only the userid is trimmed; password characters, spaces included, are kept as typed.
        userid = useridField.getText().trim();
        // getPassword returns a new array, so blanking the field below leaves the copies held here
        // intact.
        password = passwordField.getPassword();
        newPassword = newPasswordField.getPassword();
        newPassword2 = newPassword2Field.getPassword();
        passwordField.setText("");
        newPasswordField.setText("");
        newPassword2Field.setText("");
        signonPressed = true;
        // Hiding the dialog is what lets a modal setVisible(true) return to the caller.
        setVisible(false);
    }

    private void cancelSignon() {
        Log.debug("LGSSignon.cancelSignon");
        // Cleared here so an OK from an earlier showing is not reported after a later Cancel.
        signonPressed = false;
        setVisible(false);
    }

    private void initComponents() {
        contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // A single space keeps the row's height when there is no message.
        messageLabel = new JLabel(" ");
        messageLabel.setForeground(Color.RED);
        useridField = new JTextField(20);
        passwordField = new JPasswordField(20);
        newPasswordField = new JPasswordField(20);
        newPassword2Field = new JPasswordField(20);
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        // The message spans both the label and field columns.
        c.gridwidth = 2;
        contentPanel.add(messageLabel, c);
        c.gridwidth = 1;
        addRow(c, 1, "Userid", useridField);
        addRow(c, 2, "Password", passwordField);
        addRow(c, 3, "New password (optional)", newPasswordField);
        addRow(c, 4, "Repeat new password", newPassword2Field);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Non-opaque so setBackgroundColour's colour shows through behind the buttons.
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.EAST;
        contentPanel.add(buttonPanel, c);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelSignon();
            }
        });
        // Closing then runs only cancelSignon, which both hides the dialog and clears the flag;
        // hiding by default would leave the flag unchanged.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                cancelSignon();
            }
        });
        // Enter in any field presses OK.
        getRootPane().setDefaultButton(okButton);
        setContentPane(contentPanel);
        setResizable(false);
    }

    /**
     * Changes the shared constraints in place and leaves gridx at 1, so callers set gridx and
     * gridy again before adding other components.
     */
    private void addRow(GridBagConstraints c, int row, String text, JTextField field) {
        c.gridy = row;
        c.gridx = 0;
        contentPanel.add(new JLabel(text), c);
        c.gridx = 1;
        contentPanel.add(field, c);
    }
}
