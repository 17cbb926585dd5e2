/*
 * Edits one care record's pair of iris drawings. A canvas shows the selected eye's image with
 * strokes drawn over it, two thumbnails switch between the right and left eye, and a notes area
 * holds text for each eye. showPanel binds a CareRecord and a mode, then runs
 * setDrawingBackground, setAllThumbnails and setCareDetailsFields. switchView moves the outgoing
 * eye's canvas and notes into the record before it loads the incoming eye. Throughout, image2 and
 * image2Notes hold the right eye, image1 and image1Notes hold the left, and index 0 is right and 1
 * is left in both arrays. save flushes the visible eye, copies the form fields and inserts or
 * updates the record, and printCareRecordDetails reports the client, the visit and both eyes.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.JCalendarButton;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PaintPanel;
import com.welmemex.utilities.PhotoFilter;
import com.welmemex.utilities.Platform;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Panel state is only valid after one of the showPanel overloads has bound a record and a mode.
 * The drawing, thumbnail, notes, print and save methods all read currentCareRecord, and they do
 * not check it for null.
 */
public class IridologyPanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Add, Edit or View. It decides which controls are editable, whether a view change writes the
	 * canvas back to the record, and whether save inserts or updates. save sets it to View when it
	 * finishes.
	 */
	private TherapistConstants.Mode currentMode;
	/**
	 * Set true while showPanel fills in the controls, and set back to false once
	 * setCareDetailsFields has run.
	 */
	private Boolean loadingSelectors = false;
	/**
	 * True only while validateInput has a message dialog on screen.
	 */
	private Boolean dialogOpen = false;
	/**
	 * The record being shown. Every drawing, thumbnail and notes method reads or writes it, so
	 * showPanel must bind one before any of them runs.
	 */
	private CareRecord currentCareRecord;
	private Practitioner currentPractitioner;
	/**
	 * Built anew in Edit and Add mode to fill practitionerSelector with names.
	 */
	private PractitionerList practitionerList;
	private Client currentClient;
	/**
	 * Receives each cut and paste helper made in initComponents. Because the field is reassigned,
	 * it ends up holding only the last one.
	 */
	private LGSCutPaste cutPasteMenu;
    /**
     * The drawing canvas. It is the same object as drawingPanel, cast once in the constructor so
     * that PaintPanel methods can be called on it.
     */
    private final PaintPanel palette;

    enum DrawingColor {BLACK,BLUE,GREEN,RED,WHITE,YELLOW};
	/**
	 * Declaration order fixes the ordinals at Right 0 and Left 1. These ordinals index
	 * backgroundImages and initialImages.
	 */
	public enum IridologyView {Right, Left};
    /**
     * Eye currently on the canvas. It starts as Left, which matches the highlighted left thumbnail
     * and the label text set in the constructor.
     */
    private IridologyView currentDrawingView = IridologyView.Left;
    /**
     * Eye the canvas showed before the latest switch. Null means there is nothing to save and
     * forces setDrawingBackground to reload. loadImage and removeImage set it to null so that the
     * freshly stored image is loaded instead of being overwritten.
     */
    private IridologyView previousDrawingView = null;
    /**
     * Record type written by save and, in Add mode, the default reason for the visit. showPanel
     * sets it to Iridology.
     */
    private  TherapistConstants.CareRecordView currentView;
	/**
	 * Rounded one-pixel highlight drawn around the thumbnail of the eye on the canvas.
	 */
	private final Border selectedView=new LineBorder(SystemColor.textHighlight,1,true);

	/**
	 * Bundled full-size backgrounds under /images/Client Care/, in ordinal order: the right eye
	 * first, the left eye second.
	 */
	private final String[] backgroundImages={"RightIrisLarge.jpg","LeftIrisLarge.jpg"};
	/**
	 * Starting image for each eye, index 0 right and 1 left. It is the record's stored image when
	 * showPanel bound the record, or else the bundled background. loadImage and removeImage
	 * replace an entry, and clear, openImage and the thumbnail fallback all draw from it.
	 */
	private final ImageIcon[] initialImages = new ImageIcon[2];
	/**
	 * Last directory the file chooser showed. It is static, so it carries across panels. While it
	 * is null, JFileChooser starts in its default folder.
	 */
	private static File imageDirectory=null;
	/**
	 * Print job and report model, both built fresh by each printCareRecordDetails call. The
	 * detailLine helpers write into reportTable.
	 */
	private PrintTable printJob;
	private ReportTable reportTable;
		
	/**
	 * Creates new form IridologyPanel
	 */
	public IridologyPanel() {
		super();	
		// Builds every child component, so it must come before anything below that touches them.
		initComponents();
		// Passing null makes the notes area inherit its forward and backward focus traversal keys
		// from its ancestors, so the container's focus keys also apply inside the notes.
		iridologyNotes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		iridologyNotes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		// The cast holds because initComponents creates drawingPanel as a PaintPanel.
		palette = (PaintPanel) drawingPanel;
		// Non-opaque, so Swing paints the parent behind the canvas before the canvas paints
		// itself.
		palette.setOpaque(false);
		// Highlights the left thumbnail to match the initial currentDrawingView of Left.
		leftIris.setBorder(selectedView);
		currentDisplayLabel.setText("Left Iris");
	}

    /**
     * Maps the selector text to a Color. For example, "Red" is trimmed and uppercased to "RED",
     * which stringToColor resolves to Color.RED. Runs from showPanel and whenever the colour
     * selector fires.
     */
    private void setDrawingColour() {
		Log.debug("IridologyPanel.setDrawingColour");
		palette.setCurrentColor(stringToColor(colourSelector.getSelectedItem().toString().trim().toUpperCase()));
	}
  
    /**
     * Thickness labels run from 1 to 10 in index order, so index plus one equals the chosen label.
     * Index 2, the "3" that showPanel selects, gives stroke 3.
     */
    private void setDrawingThickness() {
		Log.debug("IridologyPanel.setDrawingThickness");
		palette.setStroke(thicknessSelector.getSelectedIndex()+1);
	}
	
	/**
	 * In any mode but View it first renders the outgoing view's canvas to a JPEG and stores it on
	 * the record. Only when the view has changed does it then load the incoming view's stored
	 * image, or the bundled background if there is none, and resize the canvas to that image.
	 * Callers force a reload by setting previousDrawingView to null, which also skips the save.
	 */
	private void setDrawingBackground() {
		Log.debug("IridologyPanel.setDrawingBackground previousView= "+previousDrawingView+", currentView="+currentDrawingView);
			// In View mode the canvas is read-only, so the outgoing view is never written back.
			if (currentMode!=TherapistConstants.Mode.View)
			{
				if (previousDrawingView!=null)
				{
					// save previous background
					byte[] byteImage=null;
					// Renders the canvas at its current size, background and strokes together,
					// into an RGB image. RGB suits the JPEG encoding below, which has no alpha
					// channel.
					BufferedImage bi = new BufferedImage(palette.getWidth(),palette.getHeight(),BufferedImage.TYPE_INT_RGB);
					Graphics g = bi.getGraphics();
					// paint draws the component and its children into the offscreen graphics
					// instead of onto the screen.
					palette.paint(g);
					g.dispose();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						// An encoding error is only logged, and the bytes the stream holds at that
						// point are still stored below.
						ImageIO.write(bi, "jpg", baos);
					} catch (IOException ex) {
						Log.error(IridologyPanel.class.getName() + ".setDrawingBackground - error converting palette to byte array" + ex);
					}
					byteImage = baos.toByteArray();			
					// Right maps to image2 and Left to image1, the same pairing every other method
					// here uses.
					switch (previousDrawingView)
					{
					case Right:
						Log.debug("IridologyPanel.setDrawingBackground saving canvas to Image2" );
							currentCareRecord.setImage2(byteImage);
						break;
					case Left:
						Log.debug("IridologyPanel.setDrawingBackground saving canvas to Image1" );
							currentCareRecord.setImage1(byteImage);
						break;
					}
				}
			}
		// If the two views are equal, the canvas already shows this eye and keeps its strokes, so
		// no reload happens. Switching onto the eye already shown therefore only saves.
		if (previousDrawingView!=currentDrawingView)
		{
			ImageIcon icon=null;
			// set new background
			byte[] ba = null;
			switch(currentDrawingView)
			{
			case Right:
				ba = currentCareRecord.getImage2();
				break;      
			case Left:
				ba = currentCareRecord.getImage1();
				break;      

			}
			// No stored image yet, so the bundled background is used, chosen by ordinal. For
			// example, Right loads RightIrisLarge.jpg.
			if (ba==null)
			{
				icon = new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[currentDrawingView.ordinal()]));
			}
			else
				icon = new ImageIcon(ba);
			// Copies the icon into an RGB BufferedImage, because the canvas takes a BufferedImage
			// as its background.
			BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);   
			Graphics g = bi.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			// Resets the canvas before the new size and background are applied.
			palette.reset();
			// drawingPanel and palette are the same object, so each pair of calls sets one
			// property. Every size bound is set to the image size, so a 420 by 420 stored JPEG
			// gives a 420 by 420 canvas, and the next save renders exactly that area.
			Dimension maxSize = new Dimension(icon.getIconWidth(),icon.getIconHeight());
			drawingPanel.setMaximumSize(maxSize);
			palette.setMaximumSize(maxSize);
			drawingPanel.setPreferredSize(maxSize);
			palette.setPreferredSize(maxSize);
			drawingPanel.setSize(maxSize);
			palette.setSize(maxSize);
			palette.setBackground(bi);
		}
	}

    /**
     * Refreshes both thumbnails from the record, right first and then left.
     */
    private void setAllThumbnails()
    {
    	Log.debug("IridologyPanel.setAllThumbnails");
    	setThumbnail(IridologyView.Right);
    	setThumbnail(IridologyView.Left);
    }
    
	/**
	 * Shows the record's stored image for the given eye, or the matching initialImages entry when
	 * the record has none. Right draws from image2 into rightIris, and Left from image1 into
	 * leftIris.
	 */
	private void setThumbnail(IridologyView view)
	{
    	Log.debug("IridologyPanel.setThumbnail("+view+")");
		switch(view)
		{
		case Right:
			if (currentCareRecord.getImage2() != null)
				setThumbnail(new ImageIcon(currentCareRecord.getImage2()), rightIris);
			else
				setThumbnail(initialImages[0],rightIris);
			break;      
		case Left:
			if (currentCareRecord.getImage1() != null)
				setThumbnail(new ImageIcon(currentCareRecord.getImage1()),leftIris);
			else
				setThumbnail(initialImages[1], leftIris);
			break;      

		}
	}
	
	/**
	 * Fills initialImages from the newly bound record, so clear, openImage and the thumbnail
	 * fallback start from what the record held when it was opened. Index 0 takes image2, the right
	 * eye, and index 1 takes image1, the left eye.
	 */
	private void storeInitialImages()
	{
		if (currentCareRecord.getImage2()!=null)
			initialImages[0]=new ImageIcon(currentCareRecord.getImage2());
		else
			initialImages[0]=new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[0]));	
		if (currentCareRecord.getImage1()!=null)
			initialImages[1]=new ImageIcon(currentCareRecord.getImage1());
		else
			initialImages[1]=new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[1]));
		}
    
	/**
	 * Scales the icon to 250 pixels high. A width of -1 tells getScaledInstance to keep the aspect
	 * ratio, so a 500 by 400 image becomes about 312 by 250. The same scaled image serves as the
	 * disabled icon, so a disabled label still shows the picture.
	 */
	private void setThumbnail(ImageIcon icon, JLabel label) {
		Image iconImage = icon.getImage();
			int tgtHeight = 250;
			if (tgtHeight == 0) {
				tgtHeight = Double.valueOf(label.getPreferredSize().getHeight()).intValue();
			}
			int tgtWidth = -1;
			iconImage = iconImage.getScaledInstance(tgtWidth, tgtHeight, Image.SCALE_SMOOTH);
			label.setIcon(new ImageIcon(iconImage));
			label.setDisabledIcon(new ImageIcon(iconImage));
			label.setToolTipText("Click to edit");
	}

	/**
	 * Swaps the notes area between eyes. The trimmed text typed for the outgoing eye goes into
	 * that eye's notes field, then the incoming eye's notes are shown. When previousDrawingView is
	 * null nothing is saved, and the text area is simply overwritten.
	 */
	private void setDrawingNotes() {
		Log.debug("IridologyPanel.setDrawingNotes");
		if (previousDrawingView!=null)
		{
			switch(previousDrawingView)
			{
			case Right:
				currentCareRecord.setImage2Notes(iridologyNotes.getText().trim());
				break;      
			case Left:
				currentCareRecord.setImage1Notes(iridologyNotes.getText().trim());
				break;      
			}
		}
		// Right reads image2Notes and Left reads image1Notes, matching the save branch above.
		switch(currentDrawingView)
		{
		case Right:
			iridologyNotes.setText(currentCareRecord.getImage2Notes());
			break;      
		case Left:
			iridologyNotes.setText(currentCareRecord.getImage1Notes());
			break;      
		default:
				iridologyNotes.setText(currentCareRecord.getImage2Notes());
			break;      
		}
	}
    
	/**
	 * First tries Color.decode, which accepts numeric forms such as "#FF0000" or "0xFF0000". Then
	 * it looks for a public static Color field of exactly that name, so "RED" yields Color.RED and
	 * "red" matches the lowercase field, but "Red" matches neither. Any other text, or null, gives
	 * black.
	 */
	private  Color stringToColor(String value)      {
	  	if (value == null)
	     	return Color.black;
	   	try {
	      	// Try to decode HTML colors first
	      	return Color.decode(value);
	   	} catch (NumberFormatException nfe) {
	      try {
	      	// Try to get the color by reflection
	      	Field f = Color.class.getField( value );
	      	return (Color)f.get( null );
	      }
	      	catch ( NoSuchFieldException ce )			{
	      	    return Color.black;
	      	} catch ( SecurityException ce )		{
	      	    return Color.black;
	      	} catch ( IllegalArgumentException ce ) {
		        return Color.black;
	      	} catch ( IllegalAccessException ce )	{
	      	    return Color.black;
	      	}
	   	}
	}
	
	/**
	 * Binds a record without changing currentMode, so an earlier call must already have set the
	 * mode. Otherwise the switch in showPanel() is given null and throws a NullPointerException.
	 */
	public void showPanel(CareRecord careRecord) {
		Log.debug("IridologyPanel.showPanel(careRecord)");
		currentCareRecord = careRecord;
		// initialImages must come from the new record before showPanel() draws thumbnails that
		// fall back to it.
		storeInitialImages();
		showPanel();
	}
	/**
	 * Same as the one-argument form, but it also sets the mode first, which showPanel() needs.
	 */
	public void showPanel(CareRecord careRecord, TherapistConstants.Mode mode) {	
		Log.debug("IridologyPanel.showPanel(careRecord,"+mode+")");
		currentMode = mode;
		currentCareRecord = careRecord;
		storeInitialImages();
		showPanel();
	}
	
	/**
	 * Redraws the whole panel from currentCareRecord and currentMode. The order matters in three
	 * places: the colour is set before drawing starts; the background runs before the thumbnails,
	 * because it may store the outgoing canvas in the record; and the mode switch runs before
	 * setCareDetailsFields, which fills the fields the switch has just configured.
	 */
	public void showPanel() {	
		Log.debug("IridologyPanel.showPanel");
		this.setDrawingColour();
		// When previousDrawingView is null, as on the first call, nothing is saved and the current
		// eye's image is loaded.
		this.setDrawingBackground();
		this.setAllThumbnails();
		// the following is the default
		thicknessSelector.setSelectedItem("3");
		detailsPanel.setVisible(true);
		loadingSelectors = true;
		// Loads the client by the record's patient number. Printing and setCareDetailsFields read
		// its name and details.
		currentClient = new Client(currentCareRecord.getPatientNumber());
		currentView = TherapistConstants.CareRecordView.Iridology;
	    
		switch (currentMode) {
		case View:
			DBConnection.releaseRowLock();
			// View mode hides the selectors and shows the plain practitioner text field. All text
			// inputs become read-only on the disabled background, and the canvas is set read-only.
			practitionerSelector.setVisible(false);
			colourSelector.setVisible(false);
			thicknessSelector.setVisible(false);
			colourLabel.setVisible(false);
			thicknessLabel.setVisible(false);  
			practitioner.setVisible(true);
			practitioner.setEditable(false);
			practitioner.setBackground(TherapistConstants.disabledBackground);
			clientName.setEditable(false);
			clientName.setBackground(TherapistConstants.disabledBackground);
			visitReason.setEditable(false);
			visitReason.setBackground(TherapistConstants.disabledBackground);
			careRecordDateSelector.setEnabled(false);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			iridologyNotes.setEditable(false);
			iridologyNotes.setBackground(TherapistConstants.disabledBackground);
			palette.setReadOnly(true);
			break;
		case Edit:
			// The selector is filled with the name of the record's practitioner, looked up by
			// practitioner id.
			practitionerList = new PractitionerList();
			practitionerList.populateSelector(practitionerSelector, new Practitioner(currentCareRecord.getPractId()).getName());
			practitioner.setVisible(false);
			practitionerSelector.setVisible(true);
			colourSelector.setVisible(true);
			thicknessSelector.setVisible(true);
			colourLabel.setVisible(true);
			thicknessLabel.setVisible(true);     
			clientName.setEditable(false);
			clientName.setEnabled(true);
			clientName.setBackground(Color.white);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			careRecordDate.setEditable(false);
			iridologyNotes.setEditable(true);
			iridologyNotes.setEnabled(true);
			iridologyNotes.setBackground(Color.white);
			palette.setReadOnly(false);
			break;
		case Add:
			// Add mode shows the editing controls. The practitioner list is filled later, in
			// setCareDetailsFields, instead of here.
			practitionerSelector.setVisible(true);
			colourSelector.setVisible(true);
			thicknessSelector.setVisible(true);
			colourLabel.setVisible(true);
			thicknessLabel.setVisible(true);     
			practitioner.setVisible(false);
			clientName.setEditable(false);
			clientName.setBackground(Color.WHITE);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			iridologyNotes.setEditable(true);
			iridologyNotes.setEnabled(true);
			iridologyNotes.setBackground(Color.white);
			// Puts the cursor in the reason field, the first field a new record needs.
			visitReason.requestFocus();
			palette.setReadOnly(false);
			break;
		}
		setCareDetailsFields();
		loadingSelectors = false;
		detailsPanel.setVisible(true);
		iridologyPanel.setVisible(true);
	}
	
	/**
	 * Builds a portrait report of the client details, visit reason, practitioner and date. It then
	 * adds each eye that has a stored image, with that eye's notes, and prints with a wait cursor
	 * shown. Eyes without an image are left out.
	 */
	public void printCareRecordDetails() {
		Log.debug("IridologyPanel.printCareRecordDetails");
		// Report row index for each eye's photo, right then left. A value of 0 means no photo row
		// was added.
		int[] photoRows = {0, 0};
		// Photos are scaled to 360 pixels high, with width -1 keeping the aspect ratio. The same
		// height is later forced onto their rows.
		int imageHeight = 360;

		printJob = new PrintTable();
		// Table height is eight times the details panel's current height.
		printJob.setTableHeight(detailsPanel.getSize().height * 8);

		printJob.setPortrait();
		printJob.setJobName("TherapistPro Iridology Details");

		reportTable = new ReportTable(new JTable(),printJob.getTable(), true);
		reportTable.reportHeader("Iridology Details for " + currentClient.getName());
		reportTable.reportSeparator();
		reportTable.reportSection("<u>Info</u>");
		detailLine("Number",String.valueOf(currentClient.getClientNumber()));
		detailLine("First Name",currentClient.getFirstName());
		detailLine("Last Name",currentClient.getSurname());
		detailLine("Birth Date",currentClient.getFormattedDOB(),"Sex",currentClient.getSex());
        detailLine("Reason", currentCareRecord.getVisitReason());
		// The practitioner is looked up by practitioner number here, while the rest of the panel
		// uses getPractId.
		Practitioner thePractitioner=new Practitioner(currentCareRecord.getPractitionerNumber());
		detailLine("Practitioner",thePractitioner.getName());
		detailLine("Date",currentCareRecord.getFormattedDate());
		// A blank single-column row separates the details from the photos.
		detailLine("");

		if(currentCareRecord.getImage2() != null) {
			reportTable.reportSection("<u>Right Iris</u>");
			photoRows[0] = reportTable.addImageReportRow(new ImageIcon(currentCareRecord.getImage2()).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, currentCareRecord.getImage2Notes());
		}

		if(currentCareRecord.getImage1() != null) {
			reportTable.reportSection("<u>Left Iris</u>");
	 		photoRows[1] = reportTable.addImageReportRow(new ImageIcon(currentCareRecord.getImage1()).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, currentCareRecord.getImage1Notes());	     				
		}

		reportTable.reportFooter();

		// Row heights are set after the footer, once all rows exist. Entries left at 0 are
		// skipped.
		for (int i=0;i<photoRows.length;i++){
			if(photoRows[i] > 0)
			reportTable.rowHeight(photoRows[i], imageHeight);	
		}
		
		// print runs between the two cursor changes, so the wait cursor stays up for as long as
		// printing takes.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		printJob.print();
		setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * One column spanning the whole width of 100.
	 */
	private void detailLine(String value) {
		String columns[] = {value};
		Integer widths[] = {100};
		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Bold label at width 15 and value at width 85. In each overload the widths add up to 100.
	 */
	private void detailLine(String text, String value) {
		String columns[] = {"<Strong>" + text + "</Strong>", value};
		Integer widths[] = {15,85};
		reportTable.reportDetail(columns, widths);
	}
	
	/**
	 * Two label and value pairs side by side, with widths 15, 35, 15 and 35.
	 */
	private void detailLine(String text1, String value1, String text2, String value2) {
		String columns[] = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
		Integer widths[] = {15,35,15,35};
		reportTable.reportDetail(columns, widths);
	}
	
	/**
	 * Wraps text to 550 units using Arial 12 metrics, one single-column row per line, then pads
	 * with blank rows. When lineCount is at or below minimumLines, it adds minimumLines minus
	 * lineCount plus one blanks. For example, 2 lines with a minimum of 3 gives 2 blanks, 4 rows
	 * in all.
	 */
	private void longDetailLine(String text, int minimumLines) {
		int lineCount = 0;

		// Empty text still produces one blank row, and that row counts as a line.
		if(text.length() > 0) {
			FontMetrics fontMetrics = detailsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
			String[] textLines = StringFunctions.formatLines(text, 550, fontMetrics);

			for(String textLine : textLines) {
				detailLine(textLine);
				lineCount++;
			}
		} else {
			detailLine(text);
			lineCount++;
		}

		if(lineCount <= minimumLines) {
			for(int i=0;i<=minimumLines - lineCount;i++) {
				detailLine("");
			}
		}
	}

	/**
	 * Wraps text to 450 units using Arial 12 metrics and prints the label only on the first row,
	 * with blank labels after it. A three-line note therefore shows the label once, beside line
	 * one.
	 */
	private void longDetailLine(String label, String text) {
		String textLabel = label;
 
		if(text.length() > 0) {
			FontMetrics fontMetrics = detailsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
			String[] textLines = StringFunctions.formatLines(text, 450, fontMetrics);

			for(String textLine : textLines) {
				detailLine(textLabel, textLine);
				textLabel = "";
			}
		} else {
			detailLine(textLabel, text);
		}
	}

	/**
	 * Fills the visible fields for the current mode. Add starts a blank entry dated today, with
	 * the view name as the reason. Every other mode copies the date, practitioner, reason and the
	 * shown eye's notes from the record.
	 */
	private void setCareDetailsFields() {
		Log.debug("IridologyPanel.setCareDetailsFields mode="+currentMode.toString());
		String notes="";
		clientName.setText(currentClient.getName());
		switch (currentMode) {
		case Add:
			careRecordDate.setText("");
			// currentView is Iridology here, so the reason defaults to that text.
			visitReason.setText(currentView.toString());
			// The date is in format code 9, the format that validateInput and save read back from
			// this field.
			careRecordDate.setText(DateFunctions.getTodaysDate(9));
			careRecordDateSelector.setTargetDate(new Date());
			practitionerList = new PractitionerList();
			// Uses the practitioner text field's content as the name to select. In Add mode it
			// holds whatever it was last set to, which is "Practitioner" on a fresh panel.
			practitionerList.populateSelector(practitionerSelector, practitioner.getText());
			iridologyNotes.setText("");
			break;
		default:
			currentPractitioner = new Practitioner(currentCareRecord.getPractId());
			careRecordDate.setText(currentCareRecord.getFormattedDate());
			careRecordDateSelector.setTargetDate(currentCareRecord.getCareDateAsDate());
			practitioner.setText(currentPractitioner.getName());
			visitReason.setText(currentCareRecord.getVisitReason());
			// Moves the caret to the start so that long values show their beginning.
			careRecordDate.setCaretPosition(0);
			visitReason.setCaretPosition(0);
			// The notes follow the eye on the canvas: image2Notes for Right and image1Notes for
			// Left.
			switch (currentDrawingView)
			{
			case Right:
				notes=currentCareRecord.getImage2Notes();
				break;
			case Left:
				notes=currentCareRecord.getImage1Notes();
				break;
			}
			iridologyNotes.setText(notes);
			iridologyNotes.setCaretPosition(0);
			break;
		}
	}

	/**
	 * Routes clicks on the canvas. A popup trigger or the third button opens the menu in any mode.
	 * Outside View mode, a double click loads a new photo and a single click opens the eye's image
	 * in an outside application.
	 */
	private void processMouseClick(MouseEvent evt) {
		// BUTTON3 is also checked because on some platforms the popup trigger is set on press or
		// release rather than on the click event received here.
		if (evt.isPopupTrigger() || (evt.getButton() == java.awt.event.MouseEvent.BUTTON3)) {
			Log.debug("IridologyPanel.processMouseClick - Popup Trigger");
			showPopupMenu(evt);
		}
		else {
			if (evt.getClickCount()>1) {
				Log.debug("IridologyPanel.processMouseClick - clickCount>1");
				if (currentMode != TherapistConstants.Mode.View) {
					loadImage();
				}
			}
			else {
				Log.debug("IridologyPanel.processMouseClick - single click");
				if (currentMode != TherapistConstants.Mode.View) {
					openImage();
				}
			}
		}
	}
	
	/**
	 * In View mode only Open is offered. In every other mode, Replace, Open and Remove are all
	 * enabled and visible.
	 */
	private void showPopupMenu(MouseEvent evt) {
		if (currentMode != TherapistConstants.Mode.View) {
			 replaceImagePopupMenuItem.setEnabled(true);
			 openImagePopupMenuItem.setEnabled(true);
			 removeImagePopupMenuItem.setEnabled(true);	
			 replaceImagePopupMenuItem.setVisible(true);
			 openImagePopupMenuItem.setVisible(true);
			 removeImagePopupMenuItem.setVisible(true);	
		} else {
			 replaceImagePopupMenuItem.setEnabled(false);
			 openImagePopupMenuItem.setEnabled(true);
			 removeImagePopupMenuItem.setEnabled(false);
			 replaceImagePopupMenuItem.setVisible(false);
			 openImagePopupMenuItem.setVisible(true);
			 removeImagePopupMenuItem.setVisible(false);
		}
		
		// The point is relative to drawingPanel, the listener's source, so the menu opens at the
		// cursor.
		Point point = evt.getPoint();

		// Repeats the trigger check made by processMouseClick. The item texts name the eye on the
		// canvas, for example "Replace image for Left Iris".
		if (evt.isPopupTrigger() || (evt.getButton() == java.awt.event.MouseEvent.BUTTON3)) {
			Log.debug("IridologyPanel.showPopupMenu - Popup Trigger");
			String menuText = "";
			switch (currentDrawingView) {
			case Right: menuText="Right Iris";break;
			case Left: menuText="Left Iris";break;
			}
			replaceImagePopupMenuItem.setText("Replace image for " + menuText);
			openImagePopupMenuItem.setText("Open image for " + menuText);
			removeImagePopupMenuItem.setText("Remove image for " + menuText);
			imagePopupMenu.show(drawingPanel, point.x, point.y);
		}
	}

	/**
	 * Lets the user pick a photo and reads it if it is under the size limit. It scales the photo
	 * to the canvas's preferred width, re-encodes it as JPEG and stores it as the current eye's
	 * record image and initial image. It then redraws the thumbnail and the canvas.
	 */
	private void loadImage() {
		JFileChooser fileChooser=new JFileChooser();
		byte[] photo=null;
		fileChooser.setCurrentDirectory(imageDirectory);
		fileChooser.setDialogTitle("Select new photo");
		fileChooser.setFileFilter(new PhotoFilter());
		int result=fileChooser.showOpenDialog(this);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		File photoFile=fileChooser.getSelectedFile();
		// Remembered even when the dialog is cancelled, so the next chooser opens where this one
		// ended.
		imageDirectory=fileChooser.getCurrentDirectory();
		if (result==JFileChooser.APPROVE_OPTION)
		{
			Log.debug("IridologyPanel.loadImage - Image size is " + photoFile.length());
			// The limit is 3048576 bytes. A larger file is only warned about, and nothing is
			// stored.
			if (photoFile.length() > 3048576) { // greater than 3M
				Log.logWarning("IridologyPanel-Image file is too large, please reduce to less than 3M");
			} else {
				// The cast to int stays in range, because the length is at most 3048576 on this
				// path.
				byte[] imageStore = new byte[(int) photoFile.length()];
				try (FileInputStream fis = new FileInputStream(photoFile)) {
					fis.read(imageStore);
					photo=imageStore;
				} catch (IOException e) {
					Log.error("IridologyPanel.loadImage-Exception  =" + e);
				}					
			}
		}
		// photo stays null after a cancel, a file that is too large, or a read error, and then
		// nothing changes.
		if (photo!=null)
		{
			Image irisImage=new ImageIcon(photo).getImage();
			// The width matches drawingPanel's preferred size, which setDrawingBackground set to
			// the current image's width. A height of -1 keeps the aspect ratio, so a 2000 by 1500
			// photo on a 420-wide canvas becomes 420 by 315.
			irisImage = irisImage.getScaledInstance(drawingPanel.getPreferredSize().width,-1, Image.SCALE_SMOOTH);
			Icon icon = new ImageIcon(irisImage);		   
			// Paints into an RGB image so that the JPEG written below has no alpha channel.
			BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);	   
			Graphics g = bi.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			byte[] scaledPhoto = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ImageIO.write(bi, "jpg", baos);
			} catch (IOException ex) {
				Log.error("IridologyPanel.loadImage - error converting icon to byte array" + ex);
			}
			scaledPhoto = baos.toByteArray();
			// Null makes setDrawingBackground skip saving the canvas, which would otherwise
			// overwrite the photo just stored in the same slot. It also forces a load of that
			// photo, because the two views no longer compare equal.
			previousDrawingView=null;
			switch (currentDrawingView)
			{
			case Right:
				currentCareRecord.setImage2(scaledPhoto);
				// Replacing the initial image as well makes clear and openImage use this photo
				// instead of what the record held when it was opened.
				initialImages[0]=new ImageIcon(scaledPhoto);
				break;
			case Left:
				currentCareRecord.setImage1(scaledPhoto);
				initialImages[1]=new ImageIcon(scaledPhoto);
				break;
			}
			setThumbnail(currentDrawingView);
			setDrawingBackground();
		} else {
			Log.debug("IridologyPanel.loadImage photo is null");
		}
	}
	
	/**
	 * Resets the current eye to its bundled background. The initial image becomes that resource,
	 * and the record gets it as JPEG bytes scaled to the canvas width. The record therefore still
	 * holds an image rather than null, so printing includes the eye.
	 */
	private void removeImage()  {	
		Log.debug("IridologyPanel.removeImage "+currentDrawingView);
		switch (currentDrawingView)
		{
		case Right:
			initialImages[0]=new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[0]));	
			currentCareRecord.setImage2(backgroundImageToByteArray(0));
			break;
		case Left:
			initialImages[1]=new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[1]));	
			currentCareRecord.setImage1(backgroundImageToByteArray(1));
			break;
		}
		// Forces setDrawingBackground to load the new bytes without first saving the old canvas
		// over them.
		previousDrawingView=null;
		setDrawingBackground();
		setThumbnail(currentDrawingView);
	}

	/**
	 * The index follows the ordinals, 0 for right and 1 for left. Scales the bundled background to
	 * drawingPanel's current width, with the height keeping its ratio, and encodes it as JPEG. If
	 * encoding fails, the error is logged and the returned array holds whatever was written.
	 */
	private byte[] backgroundImageToByteArray(int index)
	{
		Image irisImage=new ImageIcon(getClass().getResource("/images/Client Care/"+backgroundImages[index])).getImage();
		irisImage = irisImage.getScaledInstance(drawingPanel.getWidth(),-1, Image.SCALE_SMOOTH);
		Icon icon = new ImageIcon(irisImage);		   
		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);	   
		Graphics g = bi.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bi, "jpg", baos);
		} catch (IOException ex) {
			Log.error("IridologyPanel.backgroundImageToByteArray - error converting icon to byte array" + ex);
		}
		return baos.toByteArray();	
	}

	/**
	 * Writes the eye's initial image, not the drawn canvas, to a JPEG named after the view in the
	 * system temp directory, for example Left.jpg. It then asks Platform to open that file in an
	 * outside application. The same file is rewritten on each call for that eye.
	 */
	private void openImage(){
		Log.debug("SclerologyPanel.openImage");	 
		Image img=null;
		switch (currentDrawingView)
		{
		// initialImages holds the last loaded or removed image, or else what the record held when
		// it was opened.
		case Right: img=initialImages[0].getImage();break;
		case Left: img=initialImages[1].getImage();break;
		}
		
		if (img!=null)
		{
			// Width and height are read with drawingPanel as the observer. TYPE_INT_BGR has no
			// alpha, which suits the JPEG writer.
			BufferedImage bi = new BufferedImage(img.getWidth(drawingPanel),img.getHeight(drawingPanel),BufferedImage.TYPE_INT_BGR);
			Graphics2D g = bi.createGraphics();
			g.drawImage(img,0,0,null);  
			g.dispose();
			String tempName=System.getProperty("java.io.tmpdir")+File.separator+currentDrawingView+".jpg";
			try {
				ImageIO.write(bi,"jpg",new File(tempName));
			}
			catch (IOException ex)
			{
				Log.logError("Unable to create temporary file to open image " + ex);
			}
			File file=new File(tempName);
			Platform platform=new Platform();
			Log.debug("SclerologyPanel.openImage - launching windows application");
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			platform.Launch(file);// this will either work or not, could take a while!
			Log.debug("SclerologyPanel.openImage - back from launching windows application");
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Delegates to the canvas. The record changes only when the canvas is next saved, by a view
	 * switch or by save.
	 */
	public void undo() {
	   Log.debug("IridologyPanel.undo");
	   palette.undo();
	}
	  
	/**
	 * Delegates to the canvas, with the same saving rule as undo.
	 */
	public void redo() {
	  Log.debug("IridologyPanel.redo");
	  palette.redo();
	}

	/**
	 * Puts the eye's initial image back as the canvas background, resets the canvas, and writes
	 * that image to the record at once, so the cleared state is stored before the next switch or
	 * save. Indexing by ordinal picks 0 for Right and 1 for Left.
	 */
	public void clear() {
	  Log.debug("IridologyPanel.clear");
		Icon icon = initialImages[currentDrawingView.ordinal()];
		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		byte[] byteImage=null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bi, "jpg", baos);
		} catch (IOException ex) {
			Log.error("IridologyPanel.clear - error converting palette to byte array" + ex);
		}
		byteImage = baos.toByteArray();
		palette.setBackground(bi);
		palette.reset();
		switch (currentDrawingView)
		{
		case Right:
			currentCareRecord.setImage2(byteImage);
			break;
		case Left:
			currentCareRecord.setImage1(byteImage);
			break;
		}
    }

	/**
	 * Flushes the visible eye into the record, copies the form fields, writes the record, and then
	 * leaves the panel in View mode. validateInput runs the same date conversion beforehand, so it
	 * belongs before this call.
	 */
	public void save() {
		Log.debug("IridologyPanel.save");
		// Switching to Right saves the outgoing canvas and notes. Coming from Left, the left
		// drawing and notes go into image1 and image1Notes; if Right is already shown, its canvas
		// is saved in place. Either way, the right eye ends up on the canvas.
		switchView(IridologyView.Right);
		currentCareRecord.setCareRecordType(currentView.toString());
		// Converts the field's format 9 text to format 5 for storage, the same conversion that
		// validateInput tries.
		String careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
		currentCareRecord.setVisitReason(visitReason.getText());
		currentCareRecord.setDate(careDate);
		currentCareRecord.setPatientNumber(currentClient.getPatientNumber());
		// The practitioner is looked up by the name shown in the selector.
		currentPractitioner = new Practitioner(practitionerSelector.getSelectedItem().toString().trim());
		currentCareRecord.setPractId(currentPractitioner.getPractitionerNumber());
		// After the switch above, the notes area shows the right eye's notes, and that text is
		// what goes into the record's general notes.
		currentCareRecord.setNotes(iridologyNotes.getText());
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Edit updates the existing record. Add zeroes the care number and then inserts.
		switch (currentMode) {
		case Edit: 	
			currentCareRecord.update();
			break;
		case Add:
			currentCareRecord.setCareNumber(0);
			currentCareRecord.insert();
			break;
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// From here the panel behaves as View, so later view switches no longer write the canvas
		// back.
		currentMode=TherapistConstants.Mode.View;
	}
	
	/**
	 * The order matters. The previous and current views are set first, so setDrawingBackground
	 * saves the outgoing canvas and loads the incoming one. The outgoing thumbnail is then
	 * refreshed from the bytes just saved, and setDrawingNotes swaps the notes. Clicking the eye
	 * already shown saves its canvas and notes without reloading.
	 */
	private void switchView(IridologyView view)
	{
		Log.debug("IridologyPanel.switchView to "+view+" from "+currentDrawingView);
		previousDrawingView=currentDrawingView;
		currentDrawingView=view;
		setDrawingBackground();
		setThumbnail(previousDrawingView);
		setDrawingNotes();
		// Clears both borders, then highlights only the chosen thumbnail and names it in the label
		// above the canvas.
		leftIris.setBorder(null);
		rightIris.setBorder(null);
		switch(view)
		{
		case Right:
			rightIris.setBorder(selectedView);
			currentDisplayLabel.setText("Right Iris");
			break;      
		case Left:
			leftIris.setBorder(selectedView);
			currentDisplayLabel.setText("Left Iris");
			break;      
		}
	}
	
	/**
	 * Checks that the reason is not blank and that the date is valid and convertible. On the first
	 * failure it shows a message, moves focus to the offending field and returns false; otherwise
	 * it returns true.
	 */
	public boolean  validateInput() {	
		Log.debug("IridologyPanel.validateInput");
		String careDate="";
		
		if (visitReason.getText().trim().isEmpty()) {
			// dialogOpen stays true only while the modal message is on screen.
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, "Reason for visit must not be blank");
			dialogOpen = false;
            visitReason.requestFocus();
			return false;
		}	
		if (!DateFunction.validDate(careRecordDate.getText())) {
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, "Care date invalid"); 
			dialogOpen = false;
            careRecordDate.requestFocus();
			return false;
		}
		
		// The converted value is not kept. The call only confirms that the format 9 to format 5
		// conversion used by save succeeds.
		try {
			careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);	
			return true;
		} catch (Exception e) {
			Log.debug("IridologyPanel-ValidateInput - invalid date");
			e.printStackTrace();
			dialogOpen = true;	
			JOptionPane.showMessageDialog(this, "Invalid care record date"); 
			dialogOpen = false;
            careRecordDate.requestFocus();
            careRecordDate.setCaretPosition(0);
			return false;
		}
	}

	/**
	 * Writes Date.toString text into the field after converting it from format code 6 to code 9,
	 * the code the date field is read in.
	 */
	private void setDateFromPopupCalendar(JTextField field, Date date) {
		field.setText(DateFunctions.convertDate(date.toString(),6,9));
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	public JPopupMenu imagePopupMenu;
	public JMenuItem openImagePopupMenuItem;
	public JMenuItem replaceImagePopupMenuItem;
	public JMenuItem removeImagePopupMenuItem;
	public JPanel detailsPanel;
	public JPanel infoPanel;
	public JLabel clientNameLabel;
	public JTextField clientName;
	public JLabel visitReasonLabel;
	public JTextField visitReason;
	public JLabel practionerLabel;
	public JPanel practitionerPanel;
	/**
	 * Shown in Edit and Add mode. save reads the practitioner name from its selection.
	 */
	public JComboBox practitionerSelector;
	/**
	 * Read-only alternative to the selector, shown in View mode.
	 */
	public JTextField practitioner;
	public JLabel careRecordDateLabel;
	/**
	 * Never made editable in any mode, so dates reach it only from the calendar button through
	 * careRecordDateSelectorPropertyChange.
	 */
	public JTextField careRecordDate;
	public JCalendarButton careRecordDateSelector;
	public JLabel colourLabel;
	public JComboBox colourSelector;
	public JComboBox thicknessSelector;
	public JLabel thicknessLabel;
	public JPanel iridologyPanel;
	public JPanel thumbnailsPanel;
	/**
	 * Eye thumbnails. Clicking either one calls switchView for that eye.
	 */
	public JLabel leftIris;
	public JLabel rightIris;
	public JPanel centrePanel;
	public JPanel messagePanel;
	public JLabel currentDisplayLabel;
	/**
	 * Created as a PaintPanel in initComponents and cast to palette in the constructor.
	 */
	public JPanel drawingPanel;
	public JScrollPane notesScrollPane;
	public JTextArea iridologyNotes;

	
	// End of variables declaration//GEN-END:variables
	private void initComponents() {

        imagePopupMenu = new javax.swing.JPopupMenu();
        replaceImagePopupMenuItem = new javax.swing.JMenuItem();
        openImagePopupMenuItem = new javax.swing.JMenuItem();
        removeImagePopupMenuItem = new javax.swing.JMenuItem();
        detailsPanel = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        clientNameLabel = new javax.swing.JLabel();
        clientName = new javax.swing.JTextField();
        // Each of the two text fields gets its own LGSCutPaste. Only the last assignment stays in
        // cutPasteMenu.
        cutPasteMenu=new LGSCutPaste(clientName);
        visitReasonLabel = new javax.swing.JLabel();
        visitReason = new javax.swing.JTextField();
        cutPasteMenu=new LGSCutPaste(visitReason);
        practionerLabel = new javax.swing.JLabel();
        practitionerPanel = new javax.swing.JPanel();
        practitionerSelector = new javax.swing.JComboBox();
        practitioner = new javax.swing.JTextField();
        careRecordDateLabel = new javax.swing.JLabel();
        careRecordDate = new javax.swing.JTextField();
        careRecordDateSelector = new JCalendarButton();
        colourLabel = new javax.swing.JLabel();
        colourSelector = new javax.swing.JComboBox();
        thicknessSelector = new javax.swing.JComboBox();
        thicknessLabel = new javax.swing.JLabel();
        iridologyPanel = new javax.swing.JPanel();
        thumbnailsPanel = new javax.swing.JPanel();
        leftIris = new javax.swing.JLabel();
        rightIris = new javax.swing.JLabel();
        centrePanel = new javax.swing.JPanel();
        messagePanel = new javax.swing.JPanel();
        currentDisplayLabel = new javax.swing.JLabel();
        drawingPanel = new PaintPanel();
        notesScrollPane = new javax.swing.JScrollPane();
        iridologyNotes = new javax.swing.JTextArea();

        // showPopupMenu replaces these menu texts with the eye's name before each display.
        replaceImagePopupMenuItem.setText("Replace Image");
        replaceImagePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                replaceImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(replaceImagePopupMenuItem);

        openImagePopupMenuItem.setText("Open Image");
        openImagePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(openImagePopupMenuItem);

        removeImagePopupMenuItem.setText("Remove Image");
        removeImagePopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(removeImagePopupMenuItem);

        // The same RGB 218, 218, 251 background is repeated on each panel below.
        detailsPanel.setBackground(new java.awt.Color(218, 218, 251));
        detailsPanel.setFont(new java.awt.Font("Arial", 1, 12));
        detailsPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        infoPanel.setBackground(new java.awt.Color(218, 218, 251));
        infoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Info"));
        infoPanel.setMaximumSize(new java.awt.Dimension(83, 43));
        infoPanel.setMinimumSize(new java.awt.Dimension(83, 43));

        clientNameLabel.setFont(new java.awt.Font("Arial", 0, 12));
        clientNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        clientNameLabel.setText("Client");
        clientNameLabel.setMaximumSize(new java.awt.Dimension(85, 20));
        clientNameLabel.setMinimumSize(new java.awt.Dimension(85, 20));
        clientNameLabel.setPreferredSize(new java.awt.Dimension(85, 20));

        clientName.setEditable(false);
        clientName.setBackground(new java.awt.Color(255, 255, 255));
        clientName.setFont(new java.awt.Font("Arial", 0, 12));
        clientName.setMaximumSize(new java.awt.Dimension(225, 20));
        clientName.setMinimumSize(new java.awt.Dimension(225, 20));
        clientName.setPreferredSize(new java.awt.Dimension(225, 20));

        visitReasonLabel.setFont(new java.awt.Font("Arial", 0, 12));
        visitReasonLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        visitReasonLabel.setText("Reason for visit");
        visitReasonLabel.setMaximumSize(new java.awt.Dimension(85, 20));
        visitReasonLabel.setMinimumSize(new java.awt.Dimension(85, 20));
        visitReasonLabel.setPreferredSize(new java.awt.Dimension(85, 20));

        // Starts read-only. showPanel makes it editable in Edit and Add mode.
        visitReason.setEditable(false);
        visitReason.setBackground(new java.awt.Color(255, 255, 255));
        visitReason.setFont(new java.awt.Font("Arial", 0, 12));
        visitReason.setMaximumSize(new java.awt.Dimension(225, 20));
        visitReason.setMinimumSize(new java.awt.Dimension(225, 20));
        visitReason.setPreferredSize(new java.awt.Dimension(225, 20));

        practionerLabel.setBackground(new java.awt.Color(218, 218, 251));
        practionerLabel.setFont(new java.awt.Font("Arial", 0, 12));
        practionerLabel.setText("Practitioner");
        practionerLabel.setMaximumSize(new java.awt.Dimension(62, 20));
        practionerLabel.setMinimumSize(new java.awt.Dimension(62, 20));
        practionerLabel.setPreferredSize(new java.awt.Dimension(62, 20));

        // CardLayout stacks the selector and the practitioner text field in one slot. showPanel
        // toggles their visibility for each mode.
        practitionerPanel.setLayout(new java.awt.CardLayout());

        practitionerSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Select Practitioner" }));
        practitionerSelector.setMinimumSize(new java.awt.Dimension(107, 20));
        practitionerSelector.setPreferredSize(new java.awt.Dimension(150, 20));
        practitionerPanel.add(practitionerSelector, "card2");

        practitioner.setFont(new java.awt.Font("Arial", 0, 12));
        practitioner.setText("Practitioner");
        practitioner.setMaximumSize(new java.awt.Dimension(120, 20));
        practitioner.setMinimumSize(new java.awt.Dimension(120, 20));
        practitioner.setPreferredSize(new java.awt.Dimension(120, 20));
        practitionerPanel.add(practitioner, "card3");

        careRecordDateLabel.setFont(new java.awt.Font("Arial", 0, 12));
        careRecordDateLabel.setText("Date");

        careRecordDate.setEditable(false);
        careRecordDate.setBackground(new java.awt.Color(255, 255, 255));
        careRecordDate.setFont(new java.awt.Font("Arial", 1, 12));
        careRecordDate.setMinimumSize(new java.awt.Dimension(70, 20));
        careRecordDate.setPreferredSize(new java.awt.Dimension(70, 20));

        // The calendar button reports its chosen date as a property change, and the handler
        // ignores values that are not Dates.
        careRecordDateSelector.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                careRecordDateSelectorPropertyChange(evt);
            }
        });

        colourLabel.setText("Pen Colour");

        colourSelector.setFont(new java.awt.Font("Arial", 0, 12));
        // The colour comes from the item text through stringToColor, so "Red", the first entry, is
        // the default pen colour.
        colourSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Red", "Yellow", "Green", "Blue", "Black", "White" }));
        colourSelector.setToolTipText("Select drawing colour");
        colourSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colourSelectorActionPerformed(evt);
            }
        });

        thicknessSelector.setFont(new java.awt.Font("Arial", 0, 12));
        // Labels 1 to 10 match index plus one, which setDrawingThickness relies on.
        thicknessSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }));
        thicknessSelector.setToolTipText("Select thickness of drawing line");
        thicknessSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thicknessSelectorActionPerformed(evt);
            }
        });

        thicknessLabel.setText("Pen Thickness");

        javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // The thickness label sits in its own parallel group, 485 from the left, instead of in the
        // main row beside the selector.
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(clientNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(practionerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(visitReasonLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(infoPanelLayout.createSequentialGroup()
                        .addComponent(practitionerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 234, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(colourLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colourSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(135, 135, 135)
                        .addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 39, Short.MAX_VALUE)
                        .addComponent(careRecordDateLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(careRecordDate, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(careRecordDateSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(clientName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(visitReason, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(485, 485, 485)
                    .addComponent(thicknessLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(279, Short.MAX_VALUE))));
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(clientName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(visitReason, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(visitReasonLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(practionerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(practitionerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(careRecordDateSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(colourSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(colourLabel))
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(careRecordDateLabel)
                            .addComponent(careRecordDate, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, infoPanelLayout.createSequentialGroup()
                    .addGap(0, 52, Short.MAX_VALUE)
                    .addComponent(thicknessLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))));

        // Gives the two pen labels the same height.
        infoPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {colourLabel, thicknessLabel});

        iridologyPanel.setBackground(new java.awt.Color(218, 218, 251));
        iridologyPanel.setMinimumSize(new java.awt.Dimension(800, 0));
        iridologyPanel.setPreferredSize(new java.awt.Dimension(800, 967));

        thumbnailsPanel.setBackground(new java.awt.Color(218, 218, 251));

        // Small placeholder icons. setAllThumbnails replaces them when showPanel runs.
        leftIris.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/LeftIrisSmall.jpg"))); // NOI18N
        leftIris.setToolTipText("Click to Edit");
        leftIris.setOpaque(true);
        // Any click on this label switches the canvas to the left eye.
        leftIris.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                leftIrisMouseClicked(evt);
            }
        });

        rightIris.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/RightIrisSmall.jpg"))); // NOI18N
        rightIris.setToolTipText("Click to Edit");
        rightIris.setOpaque(true);
        rightIris.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                rightIrisMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout thumbnailsPanelLayout = new javax.swing.GroupLayout(thumbnailsPanel);
        thumbnailsPanel.setLayout(thumbnailsPanelLayout);
        thumbnailsPanelLayout.setHorizontalGroup(
            thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(thumbnailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rightIris)
                    .addComponent(leftIris, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linked in both directions, so the two thumbnails share width and height.
        thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {leftIris, rightIris});

        thumbnailsPanelLayout.setVerticalGroup(
            thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(thumbnailsPanelLayout.createSequentialGroup()
                .addComponent(leftIris, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rightIris)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {leftIris, rightIris});

        centrePanel.setBackground(new java.awt.Color(218, 218, 251));
        // PAGE_AXIS stacks the eye label, the canvas and the notes from top to bottom.
        centrePanel.setLayout(new javax.swing.BoxLayout(centrePanel, javax.swing.BoxLayout.PAGE_AXIS));

        messagePanel.setBackground(new java.awt.Color(218, 218, 251));

        currentDisplayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        currentDisplayLabel.setText("Left Iris");
        currentDisplayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout messagePanelLayout = new javax.swing.GroupLayout(messagePanel);
        messagePanel.setLayout(messagePanelLayout);
        messagePanelLayout.setHorizontalGroup(
            messagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(currentDisplayLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        messagePanelLayout.setVerticalGroup(
            messagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messagePanelLayout.createSequentialGroup()
                .addComponent(currentDisplayLabel)
                .addGap(0, 0, 0))
        );

        centrePanel.add(messagePanel);

        drawingPanel.setBackground(new java.awt.Color(255, 255, 255));
        // 420 by 420 is only the starting size. setDrawingBackground resizes the canvas to each
        // image it loads.
        drawingPanel.setMaximumSize(new java.awt.Dimension(420, 420));
        drawingPanel.setPreferredSize(new java.awt.Dimension(420, 420));
        // Clicks on the canvas go to processMouseClick for the menu, open and load actions.
        drawingPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                drawingPanelMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout drawingPanelLayout = new javax.swing.GroupLayout(drawingPanel);
        drawingPanel.setLayout(drawingPanelLayout);
        // The layout holds only a 420 gap, because the canvas has no child components and its
        // content is painted.
        drawingPanelLayout.setHorizontalGroup(
            drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );
        drawingPanelLayout.setVerticalGroup(
            drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );

        centrePanel.add(drawingPanel);

        notesScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Notes"));
        // Notes are at most 610 wide, with the height left unbounded.
        notesScrollPane.setMaximumSize(new java.awt.Dimension(610, 32767));

        // Wraps at word boundaries, so long notes grow downward instead of sideways.
        iridologyNotes.setColumns(20);
        iridologyNotes.setFont(new java.awt.Font("Arial", 0, 12));
        iridologyNotes.setLineWrap(true);
        iridologyNotes.setRows(5);
        iridologyNotes.setWrapStyleWord(true);
        notesScrollPane.setViewportView(iridologyNotes);

        centrePanel.add(notesScrollPane);

        javax.swing.GroupLayout iridologyPanelLayout = new javax.swing.GroupLayout(iridologyPanel);
        iridologyPanel.setLayout(iridologyPanelLayout);
        // Thumbnails sit on the left at their preferred size, and the centre column takes the
        // rest, with a 15 pixel right margin.
        iridologyPanelLayout.setHorizontalGroup(
            iridologyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(iridologyPanelLayout.createSequentialGroup()
                .addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(centrePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
                .addGap(15, 15, 15))
        );
        iridologyPanelLayout.setVerticalGroup(
            iridologyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(iridologyPanelLayout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
            .addGroup(iridologyPanelLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(centrePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // iridologyPanel and infoPanel share the same area. The info panel sits at the top, and
        // the drawing area starts 97 down.
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(iridologyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 902, Short.MAX_VALUE)
            .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                .addGap(97, 97, 97)
                .addComponent(iridologyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE))
            .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(621, Short.MAX_VALUE)))
        );

        // The details panel fills this panel, leaving a 10 pixel gap on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only Date values are used, and the field then gets that date in format code 9.
     */
    private void careRecordDateSelectorPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_careRecordDateSelectorPropertyChange
        if (evt.getNewValue() instanceof Date) {
            setDateFromPopupCalendar(careRecordDate, (Date) evt.getNewValue());
        }
    }//GEN-LAST:event_careRecordDateSelectorPropertyChange

    /**
     * Saves the eye on the canvas, then shows the left eye.
     */
    private void leftIrisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_leftIrisMouseClicked
        switchView(IridologyView.Left);
    }//GEN-LAST:event_leftIrisMouseClicked

    /**
     * Saves the eye on the canvas, then shows the right eye.
     */
    private void rightIrisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_rightIrisMouseClicked
        switchView(IridologyView.Right);
    }//GEN-LAST:event_rightIrisMouseClicked

    /**
     * Applies the selected thickness to the canvas.
     */
    private void thicknessSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_thicknessSelectorActionPerformed
        setDrawingThickness();
    }//GEN-LAST:event_thicknessSelectorActionPerformed

    /**
     * Applies the selected colour to the canvas.
     */
    private void colourSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_colourSelectorActionPerformed
        setDrawingColour();
    }//GEN-LAST:event_colourSelectorActionPerformed

    /**
     * Forwards the click so that all click rules live in processMouseClick.
     */
    private void drawingPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_drawingPanelMouseClicked
        processMouseClick(evt);
    }//GEN-LAST:event_drawingPanelMouseClicked

    /**
     * Replace follows the same file-picker path as a double click on the canvas.
     */
    private void replaceImagePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_replaceImagePopupMenuItemActionPerformed
        loadImage();
    }//GEN-LAST:event_replaceImagePopupMenuItemActionPerformed

    /**
     * Open shows the eye's initial image in an outside application, and it is available in View
     * mode as well.
     */
    private void openImagePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openImagePopupMenuItemActionPerformed
        openImage();
    }//GEN-LAST:event_openImagePopupMenuItemActionPerformed

    /**
     * Remove restores the bundled background for the eye on the canvas.
     */
    private void removeImagePopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeImagePopupMenuItemActionPerformed
        removeImage();
    }//GEN-LAST:event_removeImagePopupMenuItemActionPerformed

}
