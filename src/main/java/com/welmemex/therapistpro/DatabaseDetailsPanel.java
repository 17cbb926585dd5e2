/*
 * Provides a Swing panel for backing up, restoring or compressing the application's Derby
 * database, with the layout chosen by the current DatabaseView. showPanel sets the fields for that
 * view. backup, restore and compress then act on the path formed from the backupDirectory and
 * backupName text fields. In Restore view, refreshBackupTable lists the backups in the chosen
 * directory, and a selection listener copies the picked name into backupName so that restore()
 * uses it. The view must be set through showPanel(view) before the user browses, because
 * browseForBackup reads currentDatabaseView to decide whether to reload the list.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class DatabaseDetailsPanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;

	private TherapistConstants.Mode currentMode;
	private final Boolean dialogOpen = false;
	private LGSCutPaste cutPasteMenu;
	/**
	 * Starts as Backup; showPanel(view) replaces it, and both the no-argument showPanel and
	 * browseForBackup switch on it.
	 */
	private TherapistConstants.DatabaseView currentDatabaseView = TherapistConstants.DatabaseView.Backup;
	/**
	 * Rebuilt on every refreshBackupTable call; the selection listener asks it for the selected
	 * file name.
	 */
	private BackupListTable backupListTable;
	/**
	 * True only while refreshBackupTable repopulates the table, so selection events fired during
	 * the rebuild do not overwrite backupName.
	 */
	private boolean loadingFileNames = false;
	private FileList fileList = null;
	/**
	 * One shared instance, so refreshBackupTable can remove it before adding it and the table
	 * never carries it twice.
	 */
	private final BackupListSelectionListener backupSelectionListener = new BackupListSelectionListener();

	/**
	 * Default backup location; Backup and Restore views reset the directory field to it, and the
	 * unique-name search always checks this folder.
	 */
	String backupFolder = TherapistPro4.dataPath + "Backups";

	/**
	 * Creates new form DatabaseDetailsPanel
	 */
	public DatabaseDetailsPanel() {
		// Builds the components only; fields and visibility stay unset until showPanel runs.
		initComponents();
	}

	/**
	 * showPanel - show the panel and display according to the indicated view
	 * 
	 * @param view
	 *            - the database view to display
	 */
	public void showPanel(TherapistConstants.DatabaseView view) {
		Log.debug("DatabaseDetailsPanel.showPanel(" + view + ")");
		// Stored before redrawing so later no-argument calls and the Browse button follow this
		// view.
		currentDatabaseView = view;
		showPanel();
	}

	/**
	 * showPanel - show the panel and display according to the current view
	 */
	public void showPanel() {
		Log.debug("DatabaseDetailsPanel.showPanel");
		SimpleDateFormat yyyyMMddFormatter;
		String yyyymmdd;
		String uniqueBackupName;
		String backupFileName;
		int i = 1;

		// Every input is made visible first, because an earlier Compress view may have hidden them
		// and the Backup and Restore cases do not show them again.
		browseButton.setVisible(true);
		backupDirectory.setVisible(true);
		backupDirectoryLabel.setVisible(true);
		backupName.setVisible(true);
		backupNameLabel.setVisible(true);
		messageLabel.setVisible(false);

		switch (currentDatabaseView) {
		case Backup:
			yyyyMMddFormatter = new SimpleDateFormat("yyyyMMdd");
			yyyymmdd = yyyyMMddFormatter.format(new Date());
			backupFileName = "TherapistPro" + yyyymmdd;
			uniqueBackupName = backupFileName;
			// Adds a numeric suffix starting at 1 until no folder of that name exists, e.g. if
			// TherapistPro plus today's date and the same name with "-1" both exist, the loop
			// stops at "-2".
			while (new File(backupFolder + File.separator + uniqueBackupName).exists()) {
				uniqueBackupName = backupFileName + "-" + (i++);
			}
			backupName.setText(uniqueBackupName);
			// Caret at 0 keeps the start of a long value in view.
			backupName.setCaretPosition(0);
			backupDirectory.setText(new File(backupFolder).toString());
			backupDirectory.setCaretPosition(0);
			browseButton.setVisible(true);
			messageLabel.setText("");
			backupTable.setVisible(false);
			backupsScrollPane.setVisible(false);
			break;
		case Restore:
			backupDirectory.setText(new File(backupFolder).toString());
			backupDirectory.setCaretPosition(0);
			backupName.setText("");
			browseButton.setVisible(true);
			messageLabel.setText("");
			// Runs after the directory field is reset, because the list is read from that field's
			// text.
			refreshBackupTable();
			backupTable.setVisible(true);
			backupsScrollPane.setVisible(true);
			break;
		case Compress:
			browseButton.setVisible(false);
			backupDirectory.setVisible(false);
			backupDirectoryLabel.setVisible(false);
			backupName.setVisible(false);
			backupNameLabel.setVisible(false);
			messageLabel.setVisible(true);
			messageLabel.setText("<html>Compressing the database tables will reclaim unused space"
					+ "<br>Please backup the database before performing a compress.</html>");
			backupTable.setVisible(false);
			backupsScrollPane.setVisible(false);
			break;
		// Any other view keeps every input visible and changes nothing else.
		default:
			break;
		}
		// Revalidate so the layout picks up the visibility changes made above.
		detailsPanel.revalidate();
		detailsPanel.setVisible(true);
	}

	/**
	 * refreshBackupTable - get a list of existing Backups and display them
	 */
	private void refreshBackupTable() {
		Log.debug("databaseDetailsPanel.refreshBackupTable folder=" + backupDirectory.getText().trim());
		// Raised before the table is rebuilt and selection is reset, and lowered only after the
		// listener is attached again.
		loadingFileNames = true;
		fileList = new FileList(backupDirectory.getText().trim());
		backupListTable = new BackupListTable(backupTable, fileList);
		backupTable.clearSelection();
		ListSelectionModel listSelectionModel = backupTable.getSelectionModel();
		listSelectionModel.setLeadSelectionIndex(0);
		// Remove then add keeps exactly one registration no matter how many times the list is
		// refreshed.
		listSelectionModel.removeListSelectionListener(backupSelectionListener);
		listSelectionModel.addListSelectionListener(backupSelectionListener);
		loadingFileNames = false;
		// Puts the table back into the scroll pane after its contents were rebuilt.
		backupsScrollPane.setViewportView(backupTable);
	}

	private class BackupListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Acts only on the final event of a selection gesture, not the intermediate ones fired
			// while dragging.
			if (!e.getValueIsAdjusting()) {
				// ignore selection changes while the table is being loaded
				if (!loadingFileNames) {
					Log.debug("BackupDetailsPanel.BackupListSelectionListener - selected file name="
							+ backupListTable.getSelectedFile());
					// Copying the name here is what makes restore() target the selected backup.
					backupName.setText(backupListTable.getSelectedFile());
				}
			}
		}
	}

	/**
	 * backup - backup the database
	 */
	public void backup() {
		Log.debug("DatabaseDetailsPanel.backup");
		// The backup goes into its own folder, named by backupName, inside the chosen directory.
		File backupDestination = new File(backupDirectory.getText() + File.separator + backupName.getText());

		if (backupDestination.exists()) {
			Object[] Options = { "Replace", "Cancel" };
			int answer = JOptionPane.showOptionDialog(this,
					"<html>A backup file with this name already exists<br>"
							+ "Do you want to replace it or cancel the backup?</html>",
					"Backup name already exists?", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null,
					Options, Options[0]);
			// Anything other than "Replace" cancels, including Cancel (1) and closing the dialog
			// (-1).
			if (answer != 0) {
				JOptionPane.showMessageDialog(this, "Database backup cancelled");
				return;
			}

		} else {
			// A new name gets its folder created before Derby writes into it; with Replace the
			// existing folder is reused.
			backupDestination.mkdir();
		}

		// Derby's SYSCS_BACKUP_DATABASE copies the running database into the given directory;
		// try-with-resources closes the statement on every path.
		try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
			// The canonical path gives the procedure an absolute location; resolving it can throw
			// the IOException handled below.
			ps.setString(1, backupDestination.getCanonicalPath());
			ps.execute();
			JOptionPane.showMessageDialog(this, "<html>Database backup complete</html>");

		} catch (SQLException e) {
			Log.debug("DatabaseDetailsPanel.backup-exception =" + e);
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "<html>An error has occurred<br>Database backup unsuccessful</html>");
		} catch (IOException e) {
			Log.debug("DatabaseDetailsPanel.backup-exception =" + e);
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "<html>An error has occurred<br>Database backup unsuccessful</html>");
		} catch (HeadlessException e) {
			Log.debug("DatabaseDetailsPanel.backup-exception =" + e);
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "<html>An error has occurred<br>Database backup unsuccessful</html>");
		}

	}

	/**
	 * restore - restore a saved backup
	 */
	public void restore() {
		Log.debug("DatabaseDetailsPanel.restore");
		// A name that is empty after trimming is refused before any file check.
		if (backupName.getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, "Backup Name may not be blank");
			return;
		}
		File backupFileName = new File(backupDirectory.getText() + File.separator + backupName.getText());
		// A folder counts as a backup only if it holds a DerbyDB subfolder; a missing one stops
		// the restore before the database is touched.
		File backupDb = new File(backupFileName + File.separator + "DerbyDB");

		if (!backupDb.exists()) {
			JOptionPane.showMessageDialog(this,
					"<html>This is not a valid backup to restore<br><br>Database has not been restored</html>");
			return;
		}

		try {
			// DBConnection.restore reports failure by returning false; an IOException here comes
			// from resolving the canonical path.
			if (DBConnection.restore(backupFileName.getCanonicalPath())) {
				JOptionPane.showMessageDialog(this, "Database restore complete");
			} else {
				JOptionPane.showMessageDialog(this,
						"<html>An error was encountered while attempting to restore your database"
								+ "<br><br>Database has not been restored");
			}
		} catch (IOException e) {
			Log.debug("DatabaseDetailsPanel.restoreDatabase-IOException =" + e);
			e.printStackTrace();
			JOptionPane.showMessageDialog(this,
					"<html>An IO error was encountered while attempting to restore your database"
							+ "<br><br>Database has not been restored");
		}

		// The restored data may be at an older level, so the upgrade check runs straight after the
		// restore attempt.
		if (FixLevel.upgradeRequired()) {
			Log.always("DatabaseDetailsPanel.restoreDatabase - database needs upgrading");
			TherapistProUpgradeGUI upgradeGUI = new TherapistProUpgradeGUI(null);
			Log.always("DatabaseDetailsPanel.restoreDatabase - upgradeGUI.getResult() returned " + upgradeGUI.getResult());
			// Declining the upgrade closes the connection and ends the process, so the fixes below
			// never run on an un-upgraded database.
			if (!upgradeGUI.getResult()) {
				Log.logInfo("Database upgrade cancelled, TherapistPro will now shut down.");
				Log.always("DatabaseDetailsPanel.restoreDatabase - database upgrade cancelled");
				Log.always("DatabaseDetailsPanel.restoreDatabase shutting Down");
				DBConnection.closeConnection();
				System.exit(0);
			} else {
				Log.logInfo("Database upgrade complete.");
				Log.always("DatabaseDetailsPanel.restoreDatabase - database upgrade complete");
			}
		}
		// Fixes are applied on every path that reaches here, including after a failed restore. The
		// settings cache is then re-read, so later saves do not write the old settings back.
		FixLevel.applyFixes();
		Settings.fetch();
	}

	/**
	 * compress - compress the database
	 */
	public void compress() {
		Log.debug("DatabaseDetailsPanel.compress");

		// Each table name comes from TableList, which is read with getNext once per row it
		// reports.
		TableList list = new TableList();

		for (int row = 0; row < list.getRowCount(); row++) {
			String tableName = list.getNext();
			compressTable(tableName);
		}
		// The completion message appears even if some tables failed, since compressTable only logs
		// its errors.
		JOptionPane.showMessageDialog(this, "<html>Database has been compressed</html>");
	}

	/**
	 * compressTable - compress the named table
	 */
	private void compressTable(String tableName) {
		Log.debug("DatabaseDetailsPanel.compressTable - " + tableName);
		try {
			// Arguments are schema, table and a SMALLINT flag; the statement is not closed here.
			CallableStatement cs = DBConnection.getConnection().prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?, ?, ?)");
			// All tables are assumed to live in the THERAPISTPRO schema.
			cs.setString(1, "THERAPISTPRO");
			cs.setString(2, tableName.toUpperCase()); // must be in upper case!
			cs.setShort(3, (short) 1);
			cs.execute();
		} catch (SQLException ex) {
			Log.error("DatabaseDetailsPanel.compressTable - exception compressing " + tableName + " table =" + ex);
			ex.printStackTrace();
		}
		// The connection is closed after every table, success or failure, so each table asks
		// DBConnection.getConnection again.
		DBConnection.closeConnection();
	}

	/**
	 * browseForBackup - called when the "Browse" button is clicked. Query user
	 * for backup directory to be used.
	 */
	private void browseForBackup() {
		Log.debug("DatabaseDetailsPanel.browseForBackup");
		// Backup only changes the target directory; Restore also reloads the list from the new
		// directory; Compress has no Browse button and does nothing.
		switch (currentDatabaseView) {
		case Backup:
			browseForBackupDirectory();
			break;
		case Restore:
			browseForBackupDirectory();
			refreshBackupTable();
			break;
		default:
			break;
		}
	}

	/**
	 * browseForBackupDirectory - lets user choose the backup directory name
	 */
	private void browseForBackupDirectory() {
		Log.debug("DatabaseDetailsPanel.browseForBackupDirectory");
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The chooser opens at whatever directory the text field currently holds.
		fileChooser.setCurrentDirectory(new File(backupDirectory.getText()));
		int rc = fileChooser.showOpenDialog(this);
		// Cancelling the chooser leaves the directory field unchanged.
		if (rc == JFileChooser.APPROVE_OPTION) {
			backupDirectory.setText(fileChooser.getSelectedFile().toString());
		}
	}

	/**
	 * browseForBackupName - lets user choose the backup directory and name
	 */
	private void browseForBackupName() {
		Log.debug("DatabaseDetailsPanel.browseForBackupName");
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Starts inside the current backup's own folder, so its parent directory and siblings are
		// visible.
		fileChooser.setCurrentDirectory(new File(backupDirectory.getText() + File.separator + backupName.getText()));
		int rc = fileChooser.showOpenDialog(this);
		if (rc == JFileChooser.APPROVE_OPTION) {
			String backupLocation = fileChooser.getSelectedFile().toString();
			// Splits the chosen path at the last separator, e.g. a chosen folder /data/Backups/Old
			// gives name "Old" and directory "/data/Backups"; a path with no separator gives an
			// empty directory.
			backupName.setText(backupLocation.substring(backupLocation.lastIndexOf(File.separator) + 1));
			backupDirectory.setText(backupLocation.substring(0, backupLocation.lastIndexOf(File.separator)));
		}
	}

	/**
	 * getBackupTable - return the backupTable
	 * 
	 * @return table - the table
	 */
	public JTable getBackupTable() {
		return backupTable;
	}

	/**
	 * initComponents - create and lay out the form's components
	 */
	private void initComponents() {
		detailsPanel = new JPanel();
		messageLabel = new JLabel();
		backupDirectoryLabel = new JLabel();
		backupDirectory = new JTextField();
		backupNameLabel = new JLabel();
		backupName = new JTextField();
		browseButton = new JButton();
		backupsScrollPane = new JScrollPane();
		backupTable = new JTable();

		// Both the panel and its inner details panel use the same background.
		setBackground(new Color(255, 213, 197));

		detailsPanel.setBackground(new Color(255, 213, 197));

		messageLabel.setVerticalAlignment(SwingConstants.TOP);

		backupDirectoryLabel.setText("Backup Directory");

		backupNameLabel.setText("Backup Name");

		browseButton.setText("Browse...");
		browseButton.setToolTipText("Browse for the directory location for backups");
		browseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				browseButtonActionPerformed(evt);
			}
		});

		// The initial model has one "Backup Name" column and five empty rows.
		backupTable.setModel(new DefaultTableModel(new Object[][] { { null }, { null }, { null }, { null }, { null } },
				new String[] { "Backup Name" }));
		backupsScrollPane.setViewportView(backupTable);

		// Horizontally, the message label, the directory and name rows, and the scroll pane each
		// span the full width between container gaps.
		GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
		detailsPanel.setLayout(detailsPanelLayout);
		detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(detailsPanelLayout.createSequentialGroup()
										.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(backupDirectoryLabel).addComponent(backupNameLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(backupName, GroupLayout.DEFAULT_SIZE, 470,
														Short.MAX_VALUE)
												.addGroup(detailsPanelLayout.createSequentialGroup()
														.addComponent(backupDirectory)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(browseButton)))))
						.addContainerGap())
				.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(detailsPanelLayout.createSequentialGroup().addContainerGap()
								.addComponent(backupsScrollPane).addContainerGap())));
		// Vertically, the scroll pane sits in its own group that starts 142 pixels down and grows
		// from at least 161, so it fills the space below the name row.
		detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(backupDirectoryLabel)
								.addComponent(backupDirectory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(browseButton))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(backupName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(backupNameLabel))
						.addContainerGap(193, Short.MAX_VALUE))
				.addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(detailsPanelLayout.createSequentialGroup().addGap(142, 142, 142)
								.addComponent(backupsScrollPane, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
								.addGap(22, 22, 22))));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * The Browse button's only action; what it does depends on the current view.
	 */
	private void browseButtonActionPerformed(ActionEvent evt) {
		browseForBackup();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JTextField backupDirectory;
	public javax.swing.JLabel backupDirectoryLabel;
	public javax.swing.JTextField backupName;
	public javax.swing.JLabel backupNameLabel;
	/**
	 * The controls are public fields, so other classes can reach and change them directly.
	 */
	public javax.swing.JTable backupTable;
	public javax.swing.JScrollPane backupsScrollPane;
	public javax.swing.JButton browseButton;
	public javax.swing.JPanel detailsPanel;
	public javax.swing.JLabel messageLabel;
	// End of variables declaration//GEN-END:variables

}
