/*
 * A Swing panel that lists users in a table and shows the selected user's name, userid, type,
 * access rights and notes, so that users can be viewed, added, edited, given a new password or
 * deleted. A caller sets a mode through showPanel(mode) or one of the popup menu items. showPanel
 * then rebuilds the table, enables the fields that mode allows and picks a row. The table's
 * selection listener loads that row into currentUser and copies it into the form. save writes the
 * form back in the way the mode requires and returns the panel to View mode. The flags
 * loadingUsers and falseSelectionEvent keep the listener quiet while the code moves the selection
 * itself, and appliedType stops the user-type radio buttons from overwriting the access checkboxes
 * more than once for the same type.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.event.MouseAdapter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UsersPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Chooses which fields showPanel enables and what save does. It stays null until
     * showPanel(mode) or a popup item sets it.
     */
    private TherapistConstants.Mode currentMode;
    private Boolean loadingSelectors = false;
    private Boolean dialogOpen = false;
    private LGSCutPaste cutPasteMenu;
    /**
     * The user the form is showing or building. selectUser replaces it with a freshly loaded User,
     * Add mode replaces it with a blank one, and save and delete act on whatever it holds at that
     * moment.
     */
    private User currentUser = null;
    private UserList userList;
    private UserListTable userListTable;
    /**
     * Set to true while refreshTable rebuilds the table, so that the selection events it causes do
     * not reach selectUser before the table is ready. refreshTable then calls selectUser once
     * itself.
     */
    private boolean loadingUsers = false;
    /**
     * Set to true only around a selection that showPanel makes in code, so the listener skips that
     * event and leaves the cleared fields alone.
     */
    private boolean falseSelectionEvent = false;
    /**
     * A single final instance, so that refreshTable's remove-then-add always finds and replaces
     * the same listener and never registers a second copy.
     */
    private final UserListSelectionListener userSelectionListener = new UserListSelectionListener();
    /**
     * Supplied from outside through setMouseAdapter and attached to userTable each time showPanel
     * runs.
     */
    private MouseAdapter mouseAdapter = null;
    /**
     * The user type whose default access rights were last applied. It starts empty, so the first
     * change event from any radio button applies that button's defaults.
     */
    private String appliedType = "";

    /**
     * Creates new form UsersPanel
     */
    public UsersPanel() {
        // Builds and lays out every component. No mode or mouse adapter is set yet, so
        // showPanel(mode) must run before the panel is usable.
        initComponents();
    }

    /**
     * Stores the mode before redisplaying, because both switch statements in showPanel() read
     * currentMode.
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("UsersPanel.showPanel(" + mode + ")");
        currentMode = mode;
        showPanel();
    }

    /**
     * Rebuilds the table, enables the fields the current mode allows, clears them, then either
     * sets up a new user (Add) or reloads the selected row. currentMode must already be set: a
     * switch on a null enum throws NullPointerException.
     */
    public void showPanel() {

        Log.debug("UsersPanel.showPanel");

        detailsPanel.setVisible(true);

        loadingSelectors = true;

        // The table is rebuilt first, and it may already load a user into the form. The clearing
        // of the fields further down then wipes that load, and selectUser refills the form only
        // when a row is still selected.
        refreshTable();

        // Removing the adapter before adding it means repeated showPanel calls do not stack the
        // same adapter on the table. Only the adapter this field holds at that moment is removed.
        userTable.removeMouseListener(mouseAdapter);
        userTable.addMouseListener(mouseAdapter);

        // Both password fields start disabled for every mode. Only Add and PasswordReset enable
        // them again below.
        password.setEnabled(false);
        repeatPassword.setEnabled(false);

        // Add and Edit set this to true. PasswordReset leaves it false, so only the two password
        // fields can be typed in. View and any other mode leave every field read-only.
        boolean enableEdit = false;
        switch (currentMode) {
            case Add -> {
                enableEdit = true;
                Log.debug("UsersPanel.showPanel in Add mode");
                // A blank User replaces the row refreshTable selected, so save in Add mode fills
                // and inserts a new record instead of changing an existing one.
                currentUser = new User();
                password.setEnabled(true);
                repeatPassword.setEnabled(true);
            }
            case Edit -> {
                Log.debug("UsersPanel.showPanel in Edit mode");
                enableEdit = true;
            }
            case PasswordReset -> {
                Log.debug("UsersPanel.showPanel in Password Reset mode");
                password.setEnabled(true);
                repeatPassword.setEnabled(true);
            }

            default -> {
            }
        }

        // One flag drives the name, userid and notes fields, the four user-type radio buttons and
        // the eleven access checkboxes, so they are always enabled or disabled together.
        userFirstName.setEnabled(enableEdit);
        userLastName.setEnabled(enableEdit);
        userid.setEnabled(enableEdit);
        notes.setEnabled(enableEdit);
        notes.setEditable(enableEdit);
        systemAdministratorSelector.setEnabled(enableEdit);
        receptionistSelector.setEnabled(enableEdit);
        practitionerSelector.setEnabled(enableEdit);
        userSelector.setEnabled(enableEdit);
        clientCareSelector.setEnabled(enableEdit);
        careRecordsSelector.setEnabled(enableEdit);
        appointmentsSelector.setEnabled(enableEdit);
        stockSelector.setEnabled(enableEdit);
        prescriptionsSelector.setEnabled(enableEdit);
        herbsSelector.setEnabled(enableEdit);
        conditionsSelector.setEnabled(enableEdit);
        invoicingSelector.setEnabled(enableEdit);
        reportsSelector.setEnabled(enableEdit);
        adminSelector.setEnabled(enableEdit);
        usersSelector.setEnabled(enableEdit);

        // Clears any values loaded during refreshTable. In every mode except Add, the default
        // branch below reloads them when a row is selected.
        userFirstName.setText("");
        userLastName.setText("");
        userid.setText("");
        password.setText("");
        repeatPassword.setText("");
        notes.setText("");

        // now do all the selectors for the user
        // if select a row, then it will reset them
        switch (currentMode) {
            case Add -> {
                // most to know is that this is a user!!
                userSelector.setSelected(true);
                // These boxes are set explicitly because the User radio button may already have
                // been selected. In that case setSelected(true) causes no state change, no
                // ChangeListener runs, and processUserTypeSelection would leave the previous
                // user's boxes ticked.
                clientCareSelector.setSelected(false);
                careRecordsSelector.setSelected(false);
                appointmentsSelector.setSelected(false);
                stockSelector.setSelected(false);
                prescriptionsSelector.setSelected(false);
                herbsSelector.setSelected(true);
                conditionsSelector.setSelected(true);
                invoicingSelector.setSelected(false);
                reportsSelector.setSelected(false);
                adminSelector.setSelected(false);
                usersSelector.setSelected(false);
            }
            default -> {
                // If no row is selected and the table has rows, row 0 is highlighted without
                // loading it, so the fields stay as cleared above. If the table is empty, nothing
                // is selected.
                if (userTable.getSelectionModel().isSelectionEmpty()) {
                    Log.debug("UsersPanel.showPanel-selection is empty");
                    if (userTable.getRowCount() > 0) {
                        // Must be reset to false straight after the call, or later selections made
                        // by clicking would also be ignored by the listener.
                        falseSelectionEvent = true;
                        userTable.getSelectionModel().setSelectionInterval(0, 0);
                        falseSelectionEvent = false;
                    }
                } else {
                    Log.debug("UsersPanel.showPanel-selection is not empty");
                    // Reloads the still-selected user into the freshly cleared fields and sets the
                    // type radio buttons and access checkboxes from that user's stored values.
                    selectUser();
                }
            }
        }

        usersScrollPane.setVisible(true);
        userTable.requestFocus();
        // Clears the flag set near the start of showPanel, after every field and selector has been
        // set.
        loadingSelectors = false;
    }

    /**
     * The adapter takes effect at the next showPanel call, which attaches whatever this field
     * holds at that time.
     */
    public void setMouseAdapter(MouseAdapter value) {
        mouseAdapter = value;
    }

    /**
     * Applies the default access profile for whichever user type radio button is selected. The
     * buttons share userTypeButtonGroup, so at most one is selected, and they are tested in the
     * order Administrator, Practitioner, Receptionist, User. If none is selected, the checkboxes
     * are left as they are. This runs from each radio button's ChangeListener, which fires on any
     * change to the button model (rollover, press, arm), so the defaults are applied only when the
     * selected type differs from the one last applied, and checkboxes ticked by hand survive.
     */
    private void processUserTypeSelection(ChangeEvent e) {
        if (determineType().equals(appliedType)) {
            return;
        }
        // Example: when Receptionist becomes selected while appliedType is "Practitioner", the
        // type changes to "Receptionist" and the receptionist defaults are applied. Later rollover
        // or press events on the same button return early at the check above.
        appliedType = determineType();
        // Defaults by type. Administrator ticks all eleven boxes. Practitioner ticks all but Admin
        // and Users. Receptionist ticks Client Care, Appointments, Stock and Invoicing. User ticks
        // only Herbs and Conditions.
        if (systemAdministratorSelector.isSelected()) {
            clientCareSelector.setSelected(true);
            careRecordsSelector.setSelected(true);
            appointmentsSelector.setSelected(true);
            stockSelector.setSelected(true);
            prescriptionsSelector.setSelected(true);
            herbsSelector.setSelected(true);
            conditionsSelector.setSelected(true);
            invoicingSelector.setSelected(true);
            reportsSelector.setSelected(true);
            adminSelector.setSelected(true);
            usersSelector.setSelected(true);
        } else if (practitionerSelector.isSelected()) {
            clientCareSelector.setSelected(true);
            careRecordsSelector.setSelected(true);
            appointmentsSelector.setSelected(true);
            stockSelector.setSelected(true);
            prescriptionsSelector.setSelected(true);
            herbsSelector.setSelected(true);
            conditionsSelector.setSelected(true);
            invoicingSelector.setSelected(true);
            reportsSelector.setSelected(true);
            adminSelector.setSelected(false);
            usersSelector.setSelected(false);
        } else if (receptionistSelector.isSelected()) {
            clientCareSelector.setSelected(true);
            careRecordsSelector.setSelected(false);
            appointmentsSelector.setSelected(true);
            stockSelector.setSelected(true);
            prescriptionsSelector.setSelected(false);
            herbsSelector.setSelected(false);
            conditionsSelector.setSelected(false);
            invoicingSelector.setSelected(true);
            reportsSelector.setSelected(false);
            adminSelector.setSelected(false);
            usersSelector.setSelected(false);
        } else if (userSelector.isSelected()) {
            clientCareSelector.setSelected(false);
            careRecordsSelector.setSelected(false);
            appointmentsSelector.setSelected(false);
            stockSelector.setSelected(false);
            prescriptionsSelector.setSelected(false);
            herbsSelector.setSelected(true);
            conditionsSelector.setSelected(true);
            invoicingSelector.setSelected(false);
            reportsSelector.setSelected(false);
            adminSelector.setSelected(false);
            usersSelector.setSelected(false);
        }
    }

    /**
     * Public entry point that rebuilds the table only. It leaves the mode, the enabled state of
     * the fields and the password fields as they are.
     */
    public void refresh() {
        Log.debug("UsersPanel.refresh");
        refreshTable();
    }

    /**
     * Rebuilds the list and table model, reinstalls the selection listener, then positions the
     * table on the current user or on row 0 and loads that user into the form.
     */
    private void refreshTable() {
        Log.debug("UsersPanel.refreshTable");
        // Stays true until the end of this method, so the selection changes made below do not each
        // call selectUser through the listener.
        loadingUsers = true;

        // A new UserList and UserListTable are built on every refresh. userListTable, which
        // selectUser and delete use, therefore always refers to the latest pair.
        userList = new UserList();
        userListTable = new UserListTable(userTable, userList);
        userTable.clearSelection();
        ListSelectionModel listSelectionModel = userTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        // Removing the listener before adding it keeps exactly one registration, however many
        // times the panel is refreshed.
        listSelectionModel.removeListSelectionListener(userSelectionListener);
        listSelectionModel.addListSelectionListener(userSelectionListener);

        // With an empty table nothing is selected and the form keeps whatever it held before.
        if (userTable.getRowCount() > 0) {
            // After a save or an earlier selection, the table returns to that user's number. Only
            // when no user has been set yet does it fall back to the first row.
            if (currentUser != null) {
                // we have a current user - so go to that entry
                userListTable.updateScrollToID(currentUser.getUserNumber());
            } else {
                listSelectionModel.setSelectionInterval(0, 0);
            }
            // Loads the user explicitly, because the listener was muted by loadingUsers while the
            // selection moved.
            selectUser();
        }
        loadingUsers = false;
        // Puts userTable back into the scroll pane's viewport after the rebuild.
        usersScrollPane.setViewportView(userTable);
    }

    /**
     * Copies the form into currentUser and stores it as the current mode requires. It returns
     * false only when the password check fails; in that case the mode is left unchanged so the
     * user can correct the entry and save again.
     */
    public boolean save() {

        Log.debug("UsersPanel.save");

        switch (currentMode) {
            case Add -> {
                // Names and userid are trimmed but notes are stored as typed. For example, "  Ann
                // " is saved as "Ann".
                currentUser.setFirstName(userFirstName.getText().trim());
                currentUser.setSurname(userLastName.getText().trim());
                currentUser.setUserid(userid.getText().trim());
                currentUser.setType(determineType());
                currentUser.setNotes(notes.getText());
                // Privilege numbers map to checkboxes as follows: 1 Admin, 2 Users, 3 Client Care,
                // 4 Appointments, 5 Stock, 6 Prescriptions, 7 Herbs, 8 Conditions, 9 Invoicing, 10
                // Reports, 11 Care Records. setUserFields reads back with the same mapping, so
                // both must change together.
                currentUser.setPrivilege1(privilegeSelected(adminSelector));
                currentUser.setPrivilege2(privilegeSelected(usersSelector));
                currentUser.setPrivilege3(privilegeSelected(clientCareSelector));
                currentUser.setPrivilege4(privilegeSelected(appointmentsSelector));
                currentUser.setPrivilege5(privilegeSelected(stockSelector));
                currentUser.setPrivilege6(privilegeSelected(prescriptionsSelector));
                currentUser.setPrivilege7(privilegeSelected(herbsSelector));
                currentUser.setPrivilege8(privilegeSelected(conditionsSelector));
                currentUser.setPrivilege9(privilegeSelected(invoicingSelector));
                currentUser.setPrivilege10(privilegeSelected(reportsSelector));
                currentUser.setPrivilege11(privilegeSelected(careRecordsSelector));

                // The other fields are copied into currentUser before this check. If it fails, the
                // object keeps those values but insert is never called.
                if (checkPassword()) {
                    currentUser.setPassword(new String( password.getPassword()));
                    currentUser.insert();
                } else {
                    return false;
                }
            }
            // Edit saves the same fields as Add but never touches the password. The password
            // fields are disabled in this mode anyway.
            case Edit -> {
                currentUser.setFirstName(userFirstName.getText().trim());
                currentUser.setSurname(userLastName.getText().trim());
                currentUser.setUserid(userid.getText().trim());
                currentUser.setType(determineType());
                currentUser.setNotes(notes.getText());
                currentUser.setPrivilege1(privilegeSelected(adminSelector));
                currentUser.setPrivilege2(privilegeSelected(usersSelector));
                currentUser.setPrivilege3(privilegeSelected(clientCareSelector));
                currentUser.setPrivilege4(privilegeSelected(appointmentsSelector));
                currentUser.setPrivilege5(privilegeSelected(stockSelector));
                currentUser.setPrivilege6(privilegeSelected(prescriptionsSelector));
                currentUser.setPrivilege7(privilegeSelected(herbsSelector));
                currentUser.setPrivilege8(privilegeSelected(conditionsSelector));
                currentUser.setPrivilege9(privilegeSelected(invoicingSelector));
                currentUser.setPrivilege10(privilegeSelected(reportsSelector));
                currentUser.setPrivilege11(privilegeSelected(careRecordsSelector));

                currentUser.update();
            }
            // Only the password is replaced. The other fields on screen are disabled and are not
            // copied back, so the stored name, type and access stay as loaded.
            case PasswordReset -> {
                if (checkPassword()) {
                    currentUser.setPassword(new String( password.getPassword()));
                    Log.always("Password reset for " + currentUser.getName() + "(" + currentUser.getUserid()+ ")");
                    currentUser.update();
                } else {
                    return false;
                }
            }

            default -> {
            }
        }

        // Every mode, including View and any other mode that saves nothing, ends here and returns
        // to View. The next showPanel call therefore disables editing.
        currentMode = TherapistConstants.Mode.View;
        return true;
    }

    /**
     * Requires a non-empty password whose repeat matches it exactly (the match is case-sensitive).
     * On failure it logs the reason, moves focus to the field to correct and returns false.
     */
    private boolean checkPassword() {
        String enteredPassword = new String(password.getPassword());
        String enteredPassword2 = new String(repeatPassword.getPassword());

        // The blank check comes first, so an empty first field is reported as blank even if the
        // repeat field is also empty.
        if (enteredPassword.isEmpty()) {
            Log.always("UsersPanel.save - password reset - entered password is blank");
            Log.logInfo("Password may not be blank");
            password.requestFocus();
            return false;
        } else if (enteredPassword2.isEmpty() || (!enteredPassword.equals(enteredPassword2))) {
            Log.always("UsersPanel.save - password reset - passwords not matched");
            Log.logInfo("Passwords not matched");
            repeatPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Encodes a checkbox as the "Y" or "N" flag that setUserFields later tests case-insensitively
     * against "Y".
     */
    private String privilegeSelected(JCheckBox selector) {
        if (selector.isSelected()) {
            return "Y";
        } else {
            return "N";
        }
    }

    private byte[] charToByte(char[] charArray) {
        Charset latin1Charset = Charset.forName("ISO-8859-1");
        CharBuffer charBuffer = CharBuffer.wrap(charArray);
        ByteBuffer byteBuffer = latin1Charset.encode(charBuffer);
        return byteBuffer.array();
    }

    /**
     * Checks the radio buttons in a fixed order and falls back to "User". That fallback also
     * applies when no button is selected, so a missing selection is saved as "User".
     */
    private String determineType() {

        if (systemAdministratorSelector.isSelected()) {
            return "Administrator";
        }
        if (practitionerSelector.isSelected()) {
            return "Practitioner";
        }
        if (receptionistSelector.isSelected()) {
            return "Receptionist";
        } else {
            return "User";
        }
    }

    /**
     * Inverse of determineType, matched case-insensitively. Any unrecognised string, including
     * empty, selects User. Example: "practitioner" selects the Practitioner button.
     */
    private void establishType(String userType) {
        if (userType.equalsIgnoreCase("Administrator")) {
            systemAdministratorSelector.setSelected(true);
        } else if (userType.equalsIgnoreCase("Practitioner")) {
            practitionerSelector.setSelected(true);
        } else if (userType.equalsIgnoreCase("Receptionist")) {
            receptionistSelector.setSelected(true);
        } else {
            userSelector.setSelected(true);
        }

    }

    /**
     * Copies currentUser into the form. A stored flag counts as ticked only when it equals "Y" in
     * any case; any other value leaves the box unticked.
     */
    private void setUserFields() {
        userFirstName.setText(currentUser.getFirstName());
        userLastName.setText(currentUser.getSurname());
        userid.setText(currentUser.getUserid());
        // The type is set before the checkboxes on purpose. Selecting a radio button can trigger
        // processUserTypeSelection and tick that type's defaults, and the assignments that follow
        // then overwrite those defaults with the user's stored rights.
        establishType(currentUser.getType().trim());
        notes.setText(currentUser.getNotes());
        adminSelector.setSelected(currentUser.getPrivilege1().equalsIgnoreCase("Y"));
        usersSelector.setSelected(currentUser.getPrivilege2().equalsIgnoreCase("Y"));
        clientCareSelector.setSelected(currentUser.getPrivilege3().equalsIgnoreCase("Y"));
        careRecordsSelector.setSelected(currentUser.getPrivilege11().equalsIgnoreCase("Y"));
        appointmentsSelector.setSelected(currentUser.getPrivilege4().equalsIgnoreCase("Y"));
        stockSelector.setSelected(currentUser.getPrivilege5().equalsIgnoreCase("Y"));
        prescriptionsSelector.setSelected(currentUser.getPrivilege6().equalsIgnoreCase("Y"));
        herbsSelector.setSelected(currentUser.getPrivilege7().equalsIgnoreCase("Y"));
        conditionsSelector.setSelected(currentUser.getPrivilege8().equalsIgnoreCase("Y"));
        invoicingSelector.setSelected(currentUser.getPrivilege9().equalsIgnoreCase("Y"));
        reportsSelector.setSelected(currentUser.getPrivilege10().equalsIgnoreCase("Y"));
    }

    public boolean validateInput() {

        Log.debug("UsersPanel.validateInput");

        return true;
    }

    public JTable getUserTable() {
        return userTable;
    }

    /**
     * Loads the chosen row into the form when the user changes the table selection.
     */
    private class UserListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Skips events while a mouse drag is still adjusting the selection, during the silent
            // row-0 selection in showPanel, and while refreshTable rebuilds the table.
            if (!e.getValueIsAdjusting() && !falseSelectionEvent && !loadingUsers) {
                Log.debug("UserListPanel.UserListSelectionListener");
                selectUser();
            }
        }
    }

    /**
     * Needs refreshTable to have run first, because it reads the user number from the current
     * userListTable. It replaces currentUser with a newly loaded User for that number and fills
     * the form from it.
     */
    private void selectUser() {
        Log.debug("UserListPanel.selectUser");
        currentUser = new User(userListTable.getNumber().intValue());
        setUserFields();
    }

    /**
     * Refuses to delete the signed-on user by comparing trimmed display names (not userids).
     * Otherwise it asks for confirmation and deletes only on an explicit "Delete".
     */
    public void delete() {
        Log.debug("UsersPanel.delete");

        if (currentUser.getName().trim().equals(TherapistPro4.signedOnUserName.trim())) {
            Log.logInfo("You may not delete your own userid");
        } else {
            // tell them what they are doing to do
            Object[] options = {"Delete", "Cancel"};
            dialogOpen = true;
            // "Cancel" is the default button. The result is the index in options, so 0 means
            // Delete, 1 means Cancel, and closing the dialog returns CLOSED_OPTION, which also
            // skips deletion.
            int n = JOptionPane.showOptionDialog(this,
                    "Are you sure that you want to delete User \n'" + currentUser.getName() + "'?\n\n "
                    + "Click 'Delete' to continue",
                    "Confirm User Deletion",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    options[1]);

            dialogOpen = false;

            if (n == 0) {
                // The row is taken out of the table through userListTable before the record itself
                // is deleted. currentUser still refers to the deleted user afterwards.
                userListTable.delete(currentUser);
                currentUser.delete();
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        // Creates the popup menu, the details form and the user table, wires their listeners and
        // lays them out with GroupLayout.
        userTypeButtonGroup = new javax.swing.ButtonGroup();
        popupMenu = new javax.swing.JPopupMenu();
        viewPopupMenuItem = new javax.swing.JMenuItem();
        editPopupMenuItem = new javax.swing.JMenuItem();
        deletePopupMenuItem = new javax.swing.JMenuItem();
        passwordResetPopupMenuItem = new javax.swing.JMenuItem();
        detailsPanel = new javax.swing.JPanel();
        userPanel = new javax.swing.JPanel();
        userNameLabel = new javax.swing.JLabel();
        useridLabel = new javax.swing.JLabel();
        passwordLabel = new javax.swing.JLabel();
        userTypeLabel = new javax.swing.JLabel();
        userid = new javax.swing.JTextField();
        userFirstName = new javax.swing.JTextField();
        systemAdministratorSelector = new javax.swing.JRadioButton();
        receptionistSelector = new javax.swing.JRadioButton();
        practitionerSelector = new javax.swing.JRadioButton();
        accessLabel = new javax.swing.JLabel();
        clientCareSelector = new javax.swing.JCheckBox();
        appointmentsSelector = new javax.swing.JCheckBox();
        stockSelector = new javax.swing.JCheckBox();
        prescriptionsSelector = new javax.swing.JCheckBox();
        herbsSelector = new javax.swing.JCheckBox();
        conditionsSelector = new javax.swing.JCheckBox();
        invoicingSelector = new javax.swing.JCheckBox();
        reportsSelector = new javax.swing.JCheckBox();
        adminSelector = new javax.swing.JCheckBox();
        usersSelector = new javax.swing.JCheckBox();
        password = new javax.swing.JPasswordField();
        userNameLabel1 = new javax.swing.JLabel();
        userLastName = new javax.swing.JTextField();
        notesScrollPane = new javax.swing.JScrollPane();
        notes = new javax.swing.JTextArea();
        notesLabel = new javax.swing.JLabel();
        userSelector = new javax.swing.JRadioButton();
        careRecordsSelector = new javax.swing.JCheckBox();
        passwordLabel1 = new javax.swing.JLabel();
        repeatPassword = new javax.swing.JPasswordField();
        usersScrollPane = new javax.swing.JScrollPane();
        userTable = new javax.swing.JTable();

        // Each popup item hands off to a handler further down. View, Edit and Reset set a mode and
        // call showPanel, and Delete calls delete.
        viewPopupMenuItem.setText("View User");
        viewPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewPopupMenuItemActionPerformed(evt);
            }
        });
        popupMenu.add(viewPopupMenuItem);

        editPopupMenuItem.setText("Edit User");
        editPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPopupMenuItemActionPerformed(evt);
            }
        });
        popupMenu.add(editPopupMenuItem);

        deletePopupMenuItem.setText("Delete User");
        deletePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePopupMenuItemActionPerformed(evt);
            }
        });
        popupMenu.add(deletePopupMenuItem);

        passwordResetPopupMenuItem.setText("Reset Users Password");
        passwordResetPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwordResetPopupMenuItemActionPerformed(evt);
            }
        });
        popupMenu.add(passwordResetPopupMenuItem);

        // The same RGB colour is set on the panel, the details panels and every radio button and
        // checkbox, so their backgrounds match.
        setBackground(new java.awt.Color(255, 213, 197));

        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

        userPanel.setBackground(new java.awt.Color(255, 213, 197));
        userPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "User Details", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12))); // NOI18N

        userNameLabel.setText("First Name");

        useridLabel.setText("Userid");

        passwordLabel.setText("Password");

        userTypeLabel.setText("User Type");

        userid.setColumns(8);

        userFirstName.setColumns(8);

        systemAdministratorSelector.setBackground(new java.awt.Color(255, 213, 197));
        // Adding each type button to one ButtonGroup makes the four buttons mutually exclusive.
        // determineType and processUserTypeSelection rely on at most one being selected.
        userTypeButtonGroup.add(systemAdministratorSelector);
        systemAdministratorSelector.setText("System Administrator");
        // ChangeListeners fire for rollover, press and arm as well as selection, which is why
        // processUserTypeSelection checks appliedType before changing anything.
        systemAdministratorSelector.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                systemAdministratorSelectorStateChanged(evt);
            }
        });

        receptionistSelector.setBackground(new java.awt.Color(255, 213, 197));
        userTypeButtonGroup.add(receptionistSelector);
        receptionistSelector.setText("Receptionist");
        receptionistSelector.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                receptionistSelectorStateChanged(evt);
            }
        });

        practitionerSelector.setBackground(new java.awt.Color(255, 213, 197));
        userTypeButtonGroup.add(practitionerSelector);
        practitionerSelector.setText("Practitioner");
        practitionerSelector.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                practitionerSelectorStateChanged(evt);
            }
        });

        accessLabel.setText("Access");

        clientCareSelector.setBackground(new java.awt.Color(255, 213, 197));
        clientCareSelector.setText("Client Care");

        appointmentsSelector.setBackground(new java.awt.Color(255, 213, 197));
        appointmentsSelector.setText("Appointments");

        stockSelector.setBackground(new java.awt.Color(255, 213, 197));
        stockSelector.setText("Stock");

        prescriptionsSelector.setBackground(new java.awt.Color(255, 213, 197));
        prescriptionsSelector.setText("Prescriptions");

        herbsSelector.setBackground(new java.awt.Color(255, 213, 197));
        herbsSelector.setText("Herbs");

        conditionsSelector.setBackground(new java.awt.Color(255, 213, 197));
        conditionsSelector.setText("Conditions");

        invoicingSelector.setBackground(new java.awt.Color(255, 213, 197));
        invoicingSelector.setText("Invoicing");

        reportsSelector.setBackground(new java.awt.Color(255, 213, 197));
        reportsSelector.setText("Reports");

        adminSelector.setBackground(new java.awt.Color(255, 213, 197));
        adminSelector.setText("Admin");

        usersSelector.setBackground(new java.awt.Color(255, 213, 197));
        usersSelector.setText("Users");

        userNameLabel1.setText("Last Name");

        userLastName.setColumns(8);

        notes.setColumns(20);
        notes.setRows(5);
        notesScrollPane.setViewportView(notes);

        notesLabel.setText("Notes");

        userSelector.setBackground(new java.awt.Color(255, 213, 197));
        userTypeButtonGroup.add(userSelector);
        userSelector.setText("User");
        userSelector.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                userSelectorStateChanged(evt);
            }
        });

        careRecordsSelector.setBackground(new java.awt.Color(255, 213, 197));
        careRecordsSelector.setText("Care Records");

        passwordLabel1.setText("repeat");

        javax.swing.GroupLayout userPanelLayout = new javax.swing.GroupLayout(userPanel);
        userPanel.setLayout(userPanelLayout);
        userPanelLayout.setHorizontalGroup(
            userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(userPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(userPanelLayout.createSequentialGroup()
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(useridLabel)
                            .addComponent(userNameLabel)
                            .addComponent(userNameLabel1)
                            .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(passwordLabel1)
                                .addComponent(passwordLabel)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(userPanelLayout.createSequentialGroup()
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(userid, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                                    .addComponent(password)
                                    .addComponent(repeatPassword))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(userPanelLayout.createSequentialGroup()
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(userLastName, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                                    .addComponent(userFirstName, javax.swing.GroupLayout.Alignment.LEADING))
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(userPanelLayout.createSequentialGroup()
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(userTypeLabel)
                            .addComponent(accessLabel)
                            .addComponent(notesLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(notesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 354, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(userPanelLayout.createSequentialGroup()
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(appointmentsSelector)
                                    .addComponent(clientCareSelector)
                                    .addComponent(usersSelector))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(userPanelLayout.createSequentialGroup()
                                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(careRecordsSelector)
                                            .addComponent(stockSelector))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(userPanelLayout.createSequentialGroup()
                                                .addComponent(invoicingSelector)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(prescriptionsSelector))
                                            .addGroup(userPanelLayout.createSequentialGroup()
                                                .addComponent(herbsSelector)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(conditionsSelector))))
                                    .addGroup(userPanelLayout.createSequentialGroup()
                                        .addComponent(adminSelector)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(reportsSelector))))
                            .addGroup(userPanelLayout.createSequentialGroup()
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(systemAdministratorSelector)
                                    .addComponent(receptionistSelector))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(userSelector)
                                    .addComponent(practitionerSelector))))
                        .addGap(53, 53, 53))))
        );
        // Gives the eleven access checkboxes the same width, so they line up in columns whatever
        // their label lengths.
        userPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {adminSelector, appointmentsSelector, careRecordsSelector, clientCareSelector, conditionsSelector, herbsSelector, invoicingSelector, prescriptionsSelector, reportsSelector, stockSelector, usersSelector});

        userPanelLayout.setVerticalGroup(
            userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(userPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(userNameLabel)
                    .addComponent(userFirstName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(userNameLabel1)
                    .addComponent(userLastName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(userid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(useridLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(password, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel1)
                    .addComponent(repeatPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(userTypeLabel)
                    .addComponent(systemAdministratorSelector)
                    .addComponent(practitionerSelector))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(receptionistSelector)
                    .addComponent(userSelector))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(userPanelLayout.createSequentialGroup()
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(clientCareSelector)
                            .addComponent(accessLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(appointmentsSelector))
                    .addGroup(userPanelLayout.createSequentialGroup()
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(herbsSelector)
                                .addComponent(careRecordsSelector))
                            .addComponent(conditionsSelector))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(stockSelector)
                            .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(invoicingSelector)
                                .addComponent(prescriptionsSelector)))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(usersSelector)
                    .addComponent(adminSelector)
                    .addComponent(reportsSelector))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(userPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(notesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(notesLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The design-time model has twelve empty rows under the headers Name, Userid and Type.
        // refreshTable builds the table's content through UserListTable whenever the panel is
        // shown or refreshed.
        userTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Name", "Userid", "Type"
            }
        ));
        usersScrollPane.setViewportView(userTable);

        // Places the user table in a scroll pane 313 wide on the left and the details box to its
        // right, with the table's height following the details box.
        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(usersScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(userPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(usersScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(userPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(31, Short.MAX_VALUE))
        );

        // The whole panel holds only detailsPanel, which may grow vertically but keeps its
        // preferred width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    /**
     * Switches to read-only View mode and redisplays the form for the selected row.
     */
    private void viewPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        currentMode = TherapistConstants.Mode.View;
        showPanel();
    }                                                 

    /**
     * Enables editing of the selected user. The changes are stored only when save is called.
     */
    private void editPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        currentMode = TherapistConstants.Mode.Edit;
        showPanel();
    }                                                 

    /**
     * Delegates to delete, which applies the own-user check and the confirmation dialog.
     */
    private void deletePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        delete();
    }                                                   

    /**
     * Enables only the two password fields. A later save replaces just the password of the
     * selected user.
     */
    private void passwordResetPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                           
        currentMode = TherapistConstants.Mode.PasswordReset;
        showPanel();
    }                                                          

    /**
     * All four type buttons route to the same handler, which works out the selected type itself
     * instead of reading the event.
     */
    private void practitionerSelectorStateChanged(javax.swing.event.ChangeEvent evt) {                                                  
        processUserTypeSelection(evt);
    }                                                 

    private void systemAdministratorSelectorStateChanged(javax.swing.event.ChangeEvent evt) {                                                         
        processUserTypeSelection(evt);
    }                                                        

    private void receptionistSelectorStateChanged(javax.swing.event.ChangeEvent evt) {                                                  
        processUserTypeSelection(evt);
    }                                                 

    private void userSelectorStateChanged(javax.swing.event.ChangeEvent evt) {                                          
        processUserTypeSelection(evt);
    }                                         

    // Variables declaration
    public javax.swing.JLabel accessLabel;
    public javax.swing.JCheckBox adminSelector;
    public javax.swing.JCheckBox appointmentsSelector;
    public javax.swing.JCheckBox careRecordsSelector;
    public javax.swing.JCheckBox clientCareSelector;
    public javax.swing.JCheckBox conditionsSelector;
    public javax.swing.JMenuItem deletePopupMenuItem;
    public javax.swing.JPanel detailsPanel;
    public javax.swing.JMenuItem editPopupMenuItem;
    public javax.swing.JCheckBox herbsSelector;
    public javax.swing.JCheckBox invoicingSelector;
    public javax.swing.JTextArea notes;
    public javax.swing.JLabel notesLabel;
    public javax.swing.JScrollPane notesScrollPane;
    public javax.swing.JPasswordField password;
    public javax.swing.JLabel passwordLabel;
    public javax.swing.JLabel passwordLabel1;
    public javax.swing.JMenuItem passwordResetPopupMenuItem;
    public javax.swing.JPopupMenu popupMenu;
    public javax.swing.JRadioButton practitionerSelector;
    public javax.swing.JCheckBox prescriptionsSelector;
    public javax.swing.JRadioButton receptionistSelector;
    public javax.swing.JPasswordField repeatPassword;
    public javax.swing.JCheckBox reportsSelector;
    public javax.swing.JCheckBox stockSelector;
    public javax.swing.JRadioButton systemAdministratorSelector;
    public javax.swing.JTextField userFirstName;
    public javax.swing.JTextField userLastName;
    public javax.swing.JLabel userNameLabel;
    public javax.swing.JLabel userNameLabel1;
    public javax.swing.JPanel userPanel;
    public javax.swing.JRadioButton userSelector;
    public javax.swing.JTable userTable;
    /**
     * Holds the four user-type radio buttons that initComponents adds to it.
     */
    public javax.swing.ButtonGroup userTypeButtonGroup;
    public javax.swing.JLabel userTypeLabel;
    public javax.swing.JTextField userid;
    public javax.swing.JLabel useridLabel;
    public javax.swing.JScrollPane usersScrollPane;
    public javax.swing.JCheckBox usersSelector;
    public javax.swing.JMenuItem viewPopupMenuItem;
    // End of variables declaration
}
