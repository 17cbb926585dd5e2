/*
 * Shows one client's documents folder as a table of files and lets the user browse to another
 * folder or file, open or delete a document, save the folder on the client record and print a file
 * list. showPanel(Client) sets the client, and showPanel() works out the folder from Settings and
 * the client, possibly creating it after a prompt, then writes it into the documentFolder text
 * field and reloads the table. That text field is the shared state: the refresh, open, delete and
 * print paths all read the folder from it. The mouse handlers set selectedDocument from the table
 * before open or delete uses it, so a client must be shown before any of these run.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

public class ClientDocumentsPanel extends javax.swing.JPanel 
{

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	
	 public ClientDocumentsPanel()
	 {
	        // Builds every widget and wires its listeners; the fields used by showPanel exist only
	        // after this.
	        initComponents();
	 }
  
	 /**
	  * showPanel 
	  * @param clientRecord
	  */
	 
	 public void showPanel(Client clientRecord)
	 {
		Log.debug("ClientDocumentsPanel.showPanel"); 
		// The test compares references, not equals, so passing a different Client object for the
		// same client also clears the folder and reruns the lookup.
		if (clientRecord != currentClient) currentDocumentFolder = "";
		currentClient = clientRecord;
		
		showPanel();
	 }

	 public void showPanel()
	 {
		Log.debug("ClientDocumentsPanel.showPanel");  	
	
	    detailsPanel.setVisible(true);
	    
	    loadingSelectors = true;

	    boolean enableEdit = false;
	    
	    // Only the folder text field follows the mode; the browse and remember buttons are enabled
	    // below whatever the mode.
	    if (currentMode == TherapistConstants.Mode.Edit) enableEdit = true;
	    
	    //
	    // Get folder details
	    //
	    
	    folderFormat = Settings.getClientScansFolderFormat();  
		createFolder = Settings.getCreateClientScansFolder();
		// An empty value from the client record means no folder has been saved for this client, so
		// the default path is built below.
		clientScanFolder = currentClient.getClientScansFolder();
		
		// Example, if the formatted number is 007 and the name is Kim: format 1 gives
		// Client007(Kim), format 2 gives Kim(Client007) and format 3 gives Kim. Any other value
		// leaves clientFolder as set by an earlier call, or empty on the first call.
		switch (folderFormat)
		{
		case 1 : clientFolder = "Client" + currentClient.getClientNumberFormatted() + "(" + currentClient.getName() + ")";
					break;
						
		case 2 :  clientFolder = currentClient.getName() + "(" + "Client" + currentClient.getClientNumberFormatted() + ")";
					break;
						
		case 3 : clientFolder = currentClient.getName();
					break;	
		}
	
		if (clientScanFolder.isEmpty())
		{
			// With a documents folder of /docs on a Unix-style system and format 1, this gives
			// /docs/Client Scans/Client007(Kim).
			clientScanFolder = Settings.getDocumentsFolder().trim() + File.separator + "Client Scans" + File.separator + clientFolder;
		}
	    
		// Folder lookup runs only while no folder is set. showPanel(Client) clears
		// currentDocumentFolder when the client changes, so later calls for the same client keep
		// the folder found first.
		if (currentDocumentFolder.isEmpty())
		{
			// Candidates are tried in order: the saved or formatted path, then Client plus the
			// number, then the bare name, and only then the create prompt or the Client Scans
			// root.
			if (new File(clientScanFolder).exists())
			{
				currentDocumentFolder = clientScanFolder;
		    }
		    else // if the folder doesn't exist, try Client007
		    {
		    	if (new File(Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans" + File.separator + "Client" + currentClient.getClientNumberFormatted()).exists())
		    	{
		    		currentDocumentFolder = Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans" + File.separator + "Client" + currentClient.getClientNumberFormatted();
		    		// clientScanFolder is set to the folder found so that both fields name the
		    		// same path.
		    		clientScanFolder = currentDocumentFolder;
		    	}
		    	else
		    	{
		    		if ((new File(Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans" + File.separator + currentClient.getName())).exists())
			    	{
			    		currentDocumentFolder = Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans" + File.separator + currentClient.getName();
			    		clientScanFolder = currentDocumentFolder;
			    	}
		    	    else
		    	    {
		    	    	// The prompt appears only when Settings allows folder creation; otherwise
		    	    	// the Client Scans root is shown.
		    	    	if (createFolder)
		    	    	{

		    	    		Object options[] = {"Yes", "No"};
		    	    		
		    	    		int choice = JOptionPane.showOptionDialog
		    	    				(this,
		    	    				"There is no documents folder for Client \n'" + currentClient.getName() + "'\n Do you want to create one?\n\n ",
		    	    				"Confirm Folder Creation",
		    	    				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
		    	    				null, options, options[1]);
		    	    		// showOptionDialog returns the index of the chosen option, and "Yes"
		    	    		// at index 0 equals YES_OPTION; "No" or closing the dialog lands in
		    	    		// the else branch.
		    	    		if (choice == JOptionPane.YES_OPTION)
		    	    		{
		    	    			// mkdirs also creates the Client Scans folder and any other missing
		    	    			// parent. On failure currentDocumentFolder stays empty, and the next
		    	    			// showPanel call runs the whole lookup and the prompt again.
		    	    			boolean ok = new File(clientScanFolder).mkdirs();
		    	    			if (ok)
		    	    			{
		    	    				Log.debug("ClientDocumentsPanel.showPanel - created folder " + clientScanFolder);
		    	    				currentDocumentFolder = clientScanFolder;
		    	    			}
		    	    			else
		    	    			{
		    	    				Log.error("ClientDocumentsPanel.showPanel - could not create folder " + clientScanFolder);
		    	    			}
		    	    		}
		    	    		else
		    	    		{
		    	    			// Declining still fills currentDocumentFolder, so the prompt is
		    	    			// not shown again for this client until a different client is
		    	    			// passed in.
		    	    			currentDocumentFolder = Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans";
		    	    		
		    	    		}
		    	    	}
		    	    	else // don't create
		    	    	{
		    	    		currentDocumentFolder = Settings.getDocumentsFolder().trim() + File.separator  + "Client Scans";
		    	    	
		    	    	}
		    	    }
		    	}
		    }	
		}
	
	    // From here on the text field, not currentDocumentFolder, is what the table, open, delete
	    // and print code read.
	    documentFolder.setText(currentDocumentFolder.toString());
	    // The refresh reads the text field, so it has to run after setText.
	    refreshDocumentTable();
		
		documentFolder.setEnabled(enableEdit);
		folderBrowseButton.setEnabled(true);
		folderRememberButton.setEnabled(true);
		
		loadingSelectors = false;
		
	 } 
	 
	 /**
	  * printDocumentList
	  */
	 
	 public void printDocumentList()
	 {
		 // Prints a header with the client's basic details and then one row per file name in the
		 // folder named by the text field, showing a wait cursor while printing.
		 Log.debug("ClientDocumentsPanel.printDocumentList");
		 
	 	// Set up for print ...
		 
	        printJob = new PrintTable();
	        printJob.setJobName("TherapistPro Document List");
	        printJob.setLandscape();
	        // The printed table is given twice the height of the on-screen table.
	        printJob.setTableHeight(documentsTable.getSize().height * 2);
	        
		// Instantiate the ReportTable and bind them

		reportTable = new ReportTable(new JTable(), printJob.getTable());
		
		reportTable.reportHeader("Document List for " + currentClient.getName());
		reportTable.reportSeparator();
	    
		reportTable.reportSection("<u>Basic Info</u>");
		
		// The client number is an int here, turned into text for the report cell.
		detailLine("Number", String.valueOf(currentClient.getClientNumber()));
		detailLine("First Name", currentClient.getFirstName());
		detailLine("Last Name", currentClient.getSurname());
		detailLine("Birth Date",currentClient.getFormattedDOB(),"Sex",currentClient.getSex());
		// This row shows currentDocumentFolder, while the file rows come from the text field, so
		// the two can differ after the user has browsed elsewhere.
		detailLine("Folder",currentDocumentFolder);
		
		String columns[] = {"File Name"};
		Integer widths[] = {95};
		reportTable.reportColumnHeadings(columns,widths);
		
		// Replaces the shared fileList field; the on-screen DocumentListTable keeps whatever list
		// it was given when it was built.
		fileList = new FileList(documentFolder.getText().trim());
		
		// getNext is called exactly once per counted row, so each file name is printed once in
		// list order.
		for (int r=0;r<fileList.getRowCount();r++)
		{
			
	    	// A one-element array matches the single "File Name" column above.
	    	String detailData[] = {fileList.getNext()};
	    	 		
	    	reportTable.reportDetail(detailData,widths);
	    	
	    }	
		reportTable.reportSeparator();
		reportTable.reportFooter();
      	
	    // The wait cursor covers only the blocking print call.
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
		printJob.print();
		setCursor(Cursor.getDefaultCursor());
				
	}
	 
	/**
	 * Report rows
	 * @param text
	 * @param value
	 */
	private void detailLine(String text, String value)
	{
		// The label is wrapped in Strong tags so it prints bold; the two widths add up to 100, as
		// do the four in the other form.
		String columns[] = {"<Strong>" + text + "</Strong>",value};
	    Integer widths[] = {15, 85};
	    reportTable.reportDetail(columns,widths);
	
	}
	
	private void detailLine(String text1, String value1, String text2, String value2)
	{
		// Puts two label/value pairs on one report row, for example Birth Date with Sex.
		String columns[] = {"<Strong>" + text1 + "</Strong>",value1,"<Strong>" + text2 + "</Strong>",value2};
	    Integer widths[] = {15, 35, 15, 35};
	    reportTable.reportDetail(columns,widths);
	}

	/**
     * refreshDocumentTable
     */
    
    private void refreshDocumentTable()
    {
    	// Rebuilds the file list from the folder in the text field and builds a new
    	// DocumentListTable over the same JTable.
    	Log.debug("ClientDocumentsPanel.refreshDocumentTable folder=" + documentFolder.getText().trim());
    	
    	// loadingFileNames is true only while the list and table are being rebuilt.
    	loadingFileNames = true;
    	
    	fileList = new FileList(documentFolder.getText().trim());
    	
    	documentListTable = new DocumentListTable(documentsTable, fileList);
    	
    	documentsTable.clearSelection();
    	
    	ListSelectionModel listSelectionModel = documentsTable.getSelectionModel(); 	
    	// After clearSelection this moves the lead to the first row without selecting it, so
    	// nothing is selected after a refresh.
    	listSelectionModel.setLeadSelectionIndex(0);
    	
    	loadingFileNames = false;
    	
    	// Puts the table back into the scroll pane's viewport after the rebuild.
    	documentsScrollPane.setViewportView(documentsTable);
    	
    }
    private void browseForDocument()
    {
    	Log.debug("ClientDocumentsPanel.browseForDocument");
    	
        //Create a file chooser
       
    	final JFileChooser fc = new JFileChooser();
       
        // Both kinds are selectable: a directory becomes the new folder, a file is opened straight
        // away without changing the folder.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
       
        // The chooser starts in the folder typed in the text field, untrimmed.
        fc.setCurrentDirectory(new File(documentFolder.getText())); 
       
	    int result = fc.showOpenDialog(this);
    	if (result == JFileChooser.APPROVE_OPTION)
    	{
    		if (fc.getSelectedFile().isDirectory())
    		{
    			documentFolder.setText(fc.getSelectedFile().toString());
    			refreshDocumentTable();
    		}
    		else
    		{
    			openDocument(fc.getSelectedFile().toString());
    		}
    	}
	}
    
    private void processRememberButton()
    {
    	// Saves the trimmed text field on the client and calls updateFolder; a later showPanel for
    	// a new client object then reads this non-empty path instead of building one.
    	currentClient.setClientScansFolder(documentFolder.getText().trim());
    	currentClient.updateFolder();
    }
    private void openSelectedDocument()
    {
    	Log.debug("ClientDocumentsPanel.openSelectedDocument");
    	
        // The path is the text field plus the name the mouse handlers stored; if that name is a
        // folder, the else branch moves into it and reloads the table.
        File documentFile = new File(documentFolder.getText().trim() + File.separator + selectedDocument);
        if (documentFile.exists())
        {
        	if (documentFile.isFile())
        	{
        		// Any failure from launching the file is logged and reported to the user.
        		try
        		{
	   		 	Platform p = new Platform();
			    // A false result is turned into an exception so a launch that opens nothing is
			    // handled by the same catch as a launch that throws; catching Throwable also takes
			    // in Errors.
			    if (!p.Launch(documentFile)) throw new java.io.IOException("no program opened it");
 
        		}
        		catch (Throwable t)
        		{
        			Log.error("ClientDocumentsPanel.openSelectedDocument - could not open " + documentFile.toString() + ": " + t);
        			JOptionPane.showMessageDialog(this, "Could not open document\n" + documentFile.toString(), "Open Document", JOptionPane.ERROR_MESSAGE);
		    	}
        		
        	}
        	else
        	{
        		// Opening a subfolder navigates into it: the text field takes the full path and
        		// the table reloads from it.
        		documentFolder.setText(documentFile.toString());
        		refreshDocumentTable();
        	}
  	      }
  	    else
  	      {
  		    // A missing file is only logged; no message is shown to the user.
  		    Log.debug("Document " + documentFile.toString() + " does not exist");
  	      }    
      }
    
    private void openDocument(String selectedDocument)
    {
    	Log.debug("ClientDocumentsPanel.openDocument");
    	
        // The chooser gives a full path, so it is used as is rather than joined to the folder.
        File documentFile = new File(selectedDocument);
        try
        {
       	 	Platform p = new Platform();
		    // Same false-to-exception conversion as in openSelectedDocument, so both failure kinds
		    // get the same log line and message.
		    if (!p.Launch(documentFile)) throw new java.io.IOException("no program opened it");
		} 
		catch (Throwable t)
		{
			Log.error("ClientDocumentsPanel.openDocument - could not open " + documentFile.toString() + ": " + t);
			JOptionPane.showMessageDialog(this, "Could not open document\n" + documentFile.toString(), "Open Document", JOptionPane.ERROR_MESSAGE);
	    }
    	
    }
    private void deleteDocument()
    {
    	Log.debug("ClientDocumentsPanel.deleteDocument");
    	
        // Deletion applies only to existing regular files; a folder name does nothing and a
        // missing file is only logged.
        File documentFile = new File(documentFolder.getText().trim() + File.separator + selectedDocument);
        if (documentFile.exists())
        {
        	if (documentFile.isFile())
        	{
         		
        		Object options[] = {"Delete", "Cancel"};
        		
        		int choice = JOptionPane.showOptionDialog
        				(this,
        				"Are you sure that you want to delete this File\n" + documentFile.toString() + "?\n\n " +
        				"Click 'Delete' to continue",
        				"Confirm File Deletion",
        				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
        				null, options, options[1]);
        		// "Delete" is index 0 and so equals YES_OPTION; "Cancel" is the default button
        		// and, like closing the dialog, leaves the file alone.
        		if (choice == JOptionPane.YES_OPTION)
        		{
        			documentFile.delete();
        			// The table is reloaded after the delete so the list matches the folder.
        			refreshDocumentTable();
         		}
  		    }
       	}
  	   else
  	   {
  		    Log.debug("Document " + documentFile.toString() + " does not exist");
  	   }    
     }
    
	/***
	 *  
	 * @param e
	 */
	
	private void processMousePressed (MouseEvent e)
	{
	    Log.debug("ClientDocumentsPanel.processMousePressed");
	       		
	    Point point = e.getPoint();
	    // rowAtPoint returns -1 for a click below the last row, and the handler then stops before
	    // touching the selection.
	    int currentRow = documentsTable.rowAtPoint(point);
	    
	    if (currentRow < 0) return;
	    
	    // Selecting the clicked row first means a right click also picks the row that the popup
	    // menu will act on.
	    documentsTable.getSelectionModel().setSelectionInterval(currentRow, currentRow);
	    
	    // documentListTable is only built by refreshDocumentTable, so a panel must have been shown
	    // before the table is clicked.
	    selectedDocument = documentListTable.getSelectedFile();
	    
	    // A double click opens the document or enters the folder through openSelectedDocument.
	    if (e.getClickCount() == 2)
		{
	    	openSelectedDocument();
	    }
	    
	    // Swing reports the popup trigger on press on some platforms and on release on others,
	    // which is why both the press and release handlers check it.
	    if (e.isPopupTrigger())
	    { 
    		Log.debug("ClientDocumentsPanel.processMousePressed - Right Click");
    		
    	    // Only the third mouse button shows the popup menu, even when the platform reports a
    	    // trigger for some other input.
    	    if (e.getButton() != MouseEvent.BUTTON3)
		    { 
		    	Log.debug("ClientDocumentsPanel.processMouseRelease - Not Button 3");
    			return;   	    
		    }
    		  	    
    	    filePopupMenu.show(documentsTable, point.x, point.y);	
    	}    	
	}
	
	/***
	 *  
	 * @param e
	 */
	
	private void processMouseRelease (MouseEvent e)
	{
	    Log.debug("ClientDocumentsPanel.processMouseRelease");
	    
	    Point point = e.getPoint();
	    int currentRow = documentsTable.rowAtPoint(point);
	    
	    // A release outside any row is ignored, as for a press.
	    if (currentRow < 0) return;
	    
	    documentsTable.getSelectionModel().setSelectionInterval(currentRow, currentRow);
	    
	    // Re-reading the selection on release keeps selectedDocument on the row under the pointer
	    // when the button goes up.
	    selectedDocument = documentListTable.getSelectedFile();
	    
	    if (e.isPopupTrigger())
	    { 
    		Log.debug("ClientDocumentsPanel.processMouseRelease - Right Click");
    		
    	    if (e.getButton() != MouseEvent.BUTTON3)
		    { 
		    	Log.debug("ClientDocumentsPanel.processMouseRelease - Not Button 3");
    			return;   	    
		    }
    		  
	    	filePopupMenu.show(documentsTable, point.x, point.y);
	    }   
	}
    
	
    /**
     * In Edit mode the folder text field is editable; in any other mode it is read-only.
     */
    private TherapistConstants.Mode currentMode;
    
    private Client currentClient = null;
    
    // other initialisations
        
    private Boolean loadingSelectors = false;
    
    private final Boolean dialogOpen = false;
    private LGSCutPaste   cutPasteMenu;
    /**
     * Empty means the folder lookup in showPanel() has to run; showPanel(Client) clears it when
     * the client object changes.
     */
    private String          currentDocumentFolder = "";
    /**
     * Picks one of the three folder name patterns in showPanel(); the value comes from Settings
     * each time.
     */
    private int folderFormat = 1;
	private Boolean createFolder = true;
	private String clientFolder = "";
	/**
	 * Path taken from the client record, or built from the documents folder and folder format when
	 * the record has none.
	 */
	private String clientScanFolder ="";
	private boolean loadingFileNames = false;
	private FileList fileList = null;
	private DocumentListTable documentListTable;
	/**
	 * A name relative to the folder in the text field, set by the mouse handlers and read by open
	 * and delete.
	 */
	private String selectedDocument = "";
	private PrintTable printJob;
    private ReportTable reportTable;
  
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
     public javax.swing.JMenuItem deleteFilePopupMenuItem;
    public javax.swing.JPanel detailsPanel;
    public javax.swing.JTextField documentFolder;
    public javax.swing.JLabel documentsFolderLabel;
    public javax.swing.JPanel documentsPanel;
    public javax.swing.JScrollPane documentsScrollPane;
    public javax.swing.JTable documentsTable;
    public javax.swing.JPopupMenu filePopupMenu;
    public javax.swing.JButton folderBrowseButton;
    public javax.swing.JButton folderRememberButton;
    public javax.swing.JMenuItem openFilePopupMenuItem;
    // End of variables declaration//GEN-END:variables
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates the widgets, the two-item popup menu and the layout, and routes each listener to
        // the handler methods at the end of the class.
        filePopupMenu = new javax.swing.JPopupMenu();
        openFilePopupMenuItem = new javax.swing.JMenuItem();
        deleteFilePopupMenuItem = new javax.swing.JMenuItem();
        detailsPanel = new javax.swing.JPanel();
        documentsPanel = new javax.swing.JPanel();
        documentsFolderLabel = new javax.swing.JLabel();
        documentFolder = new javax.swing.JTextField();
        folderBrowseButton = new javax.swing.JButton();
        documentsScrollPane = new javax.swing.JScrollPane();
        documentsTable = new javax.swing.JTable();
        folderRememberButton = new javax.swing.JButton();

        openFilePopupMenuItem.setText("Open Document");
        openFilePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFilePopupMenuItemActionPerformed(evt);
            }
        });

        filePopupMenu.add(openFilePopupMenuItem);

        deleteFilePopupMenuItem.setText("Delete Document");
        deleteFilePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteFilePopupMenuItemActionPerformed(evt);
            }
        });

        filePopupMenu.add(deleteFilePopupMenuItem);

        setBackground(new java.awt.Color(218, 218, 251));
        detailsPanel.setBackground(new java.awt.Color(218, 218, 251));
        documentsPanel.setBackground(new java.awt.Color(218, 218, 251));
        documentsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Documents", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        documentsFolderLabel.setText("Document Folder");

        folderBrowseButton.setText("Browse...");
        folderBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderBrowseButtonActionPerformed(evt);
            }
        });

        // Starts with nine empty rows under one "Document Name" column.
        documentsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Document Name"
            }
        ));
        // Both press and release are handled because the popup trigger can come from either event.
        documentsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                documentsTableMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                documentsTableMouseReleased(evt);
            }
        });

        documentsScrollPane.setViewportView(documentsTable);

        folderRememberButton.setText("Remember");
        folderRememberButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderRememberButtonActionPerformed(evt);
            }
        });

        GroupLayout documentsPanelLayout = new GroupLayout(documentsPanel);
        documentsPanel.setLayout(documentsPanelLayout);
        documentsPanelLayout.setHorizontalGroup(
            documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(documentsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(documentsFolderLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(documentFolder, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(folderBrowseButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(folderRememberButton)
                .addContainerGap(45, Short.MAX_VALUE))
            .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(documentsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(documentsScrollPane, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // The folder row sits at the top and the scroll pane below it keeps a fixed preferred
        // height of 173.
        documentsPanelLayout.setVerticalGroup(
            documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(documentsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentsFolderLabel)
                    .addComponent(folderBrowseButton)
                    .addComponent(documentFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderRememberButton))
                .addContainerGap(186, Short.MAX_VALUE))
            .addGroup(documentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, documentsPanelLayout.createSequentialGroup()
                    .addContainerGap(36, Short.MAX_VALUE)
                    .addComponent(documentsScrollPane, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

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

        // The details panel fills this whole panel in both directions.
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

private void folderBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_folderBrowseButtonActionPerformed
    
       // Browse can either change the folder or open a single file, depending on what the user
       // selects.
       browseForDocument();
   
    
}//GEN-LAST:event_folderBrowseButtonActionPerformed

private void documentsTableMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_documentsTableMouseReleased
 
    processMouseRelease (evt);
    
}//GEN-LAST:event_documentsTableMouseReleased

private void openFilePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openFilePopupMenuItemActionPerformed
 
    // Acts on the row chosen by the last press or release on the table.
    openSelectedDocument();
    
}//GEN-LAST:event_openFilePopupMenuItemActionPerformed

private void deleteFilePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteFilePopupMenuItemActionPerformed
 
    // Asks for confirmation before deleting the file named by the last selected row.
    deleteDocument();
    
}//GEN-LAST:event_deleteFilePopupMenuItemActionPerformed

private void documentsTableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_documentsTableMousePressed
 
    processMousePressed (evt);
    
}//GEN-LAST:event_documentsTableMousePressed

private void folderRememberButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_folderRememberButtonActionPerformed
  
    // Stores the folder shown in the text field on the current client.
    processRememberButton();
    
}//GEN-LAST:event_folderRememberButtonActionPerformed
    
   
}
