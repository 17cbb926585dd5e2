/*
 * Shows one acupuncture care record as a panel with visit details, two drawable body views (front
 * and rear) on a PaintPanel, per-view notes, and save and print actions. A caller passes the
 * record and a mode to showPanel, which sets the pen, loads the current view's image as the
 * palette background and makes fields editable or read-only by mode. Clicking a thumbnail runs
 * switchView: the palette is captured as JPEG bytes into the record's slot for the view being left
 * (Image1 for Front, Image2 for Rear), its notes are stored, and the new view's image and notes
 * are loaded. save first switches to Front so the live drawing reaches the record, then copies the
 * fields and updates or inserts it. printCareRecordDetails builds a report from the same record.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PaintPanel;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Display and maintain acupuncture (front and rear) details
 *
 */
public class AcupuncturePanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the two-argument showPanel and kept by the one-argument overload, so a mode must
	 * already be set before that overload runs; a null mode makes the switch statements throw
	 * NullPointerException. It decides which controls are editable, whether setCareDetailsFields
	 * prefills or loads the fields, and whether save updates or inserts; save sets it back to
	 * View.
	 */
	private TherapistConstants.Mode currentMode;
	/**
	 * Set to true by showPanel while it fills the fields and back to false once they are filled.
	 */
	private Boolean loadingSelectors = false;
	/**
	 * True only while a validation message dialog from validateInput is open.
	 */
	private Boolean dialogOpen = false;
	/**
	 * Record being shown; view switches, clear and save write drawings and notes into it in place,
	 * so its images and notes hold what was drawn up to the last view switch.
	 */
	private CareRecord currentCareRecord;
	private Practitioner currentPractitioner;
	/**
	 * Rebuilt by showPanel in Edit mode and by setCareDetailsFields in Add mode to fill
	 * practitionerSelector.
	 */
	private PractitionerList practitionerList;
	private Client currentClient;
	/**
	 * Assigned once per text field in initComponents, so after construction it refers to the menu
	 * made for visitReason.
	 */
	private LGSCutPaste cutPasteMenu;
	/**
	 * Created afresh by each printCareRecordDetails call; the detailLine helpers write into
	 * reportTable, so they can run only after that method has built it.
	 */
	private PrintTable printJob;
	private ReportTable reportTable;

	/**
	 * The ordinal indexes backgroundImages and initialImages: Front is 0 and Rear is 1. Image1 and
	 * its notes belong to Front, Image2 and its notes to Rear.
	 */
	public enum AcupunctureView {
		Front, Rear
	};

	// current drawing view front to begin with
	private AcupunctureView currentDrawingView = AcupunctureView.Front;
	/**
	 * Null until the first switchView; while null, setDrawingBackground and setDrawingNotes load
	 * the current view without first copying the palette and notes into the record.
	 */
	private AcupunctureView previousDrawingView = null;

	/**
	 * Set to Acupuncture by showPanel; its string is the default visit reason in Add mode and the
	 * care record type written by save.
	 */
	private TherapistConstants.CareRecordView currentView;
	/**
	 * Rounded one-pixel outline in the system text-highlight colour marking the thumbnail of the
	 * view being edited.
	 */
	private final Border selectedView = new LineBorder(SystemColor.textHighlight, 1, true);
	/**
	 * Blank full-size body images, used when the record has no stored bytes for a view; loaded
	 * from the /images/Client Care/ resource folder by index, Front at 0 and Rear at 1.
	 */
	private final String[] backgroundImages = new String[] {
			"AcupunctureFrontLarge.jpg",
			"AcupunctureRearLarge.jpg" };

	/**
	 * Snapshot of each view's image as it was when a record was shown, either the record's bytes
	 * or the blank image; clear restores the current view from here.
	 */
	private final Icon[] initialImages = new Icon[2]; // store initial careRecord images
	/**
	 * The same object as drawingPanel, held as a PaintPanel so its drawing methods can be called.
	 */
	private final PaintPanel palette;

	/**
	 * Creates new form acupunturePanel
	 */
	public AcupuncturePanel() {
		// Must run first, since it creates every component used below.
		initComponents();
		// A null set makes the text area inherit the focus keys of its ancestors, so Tab and
		// Shift-Tab move focus out of the notes instead of being typed into them.
		drawingNotes.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		drawingNotes.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		palette = (PaintPanel) drawingPanel;
		palette.setOpaque(false);
		// The Front thumbnail starts outlined to match the initial value of currentDrawingView.
		acupunctureFrontView.setBorder(selectedView);
	}

	/**
	 * Set drawing colour
	 */
	private void setDrawingColour() {
		Log.debug("AcupuncturePanel.setDrawingColour");
		// The selected name is trimmed and upper-cased before lookup, e.g. "Red" becomes "RED",
		// which stringToColor resolves to Color.RED.
		palette.setCurrentColor(stringToColor(colourSelector.getSelectedItem().toString().trim().toUpperCase()));
	}

	/**
	 * Set the drawing thickness
	 */
	private void setDrawingThickness() {
		Log.debug("AcupuncturePanel.setDrawingThickness");
		// Index 0 to 9 maps to stroke 1 to 10, matching the item labels, e.g. item "3" at index 2
		// gives stroke 3.
		int thickness = thicknessSelector.getSelectedIndex() + 1;
		palette.setStroke(thickness);
	}

	/**
	 * Save the current drawing into the care record
	 * Setup the appropriate background for the view
	 */
	private void setDrawingBackground() {

		// Works in two phases: when a view was left, the palette is flattened into the record's
		// slot for that view; then the current view's image, or the blank one, becomes the palette
		// background and the thumbnails are refreshed. switchView sets both view fields before
		// calling this.
		Log.debug("AcupuncturePanel.setDrawingBackground previousView= " + previousDrawingView
				+ ", currentView=" + currentDrawingView);
		if (previousDrawingView != null) {
			// We need to save the current palette before we display a new one
			byte[] byteImage = null;
			// Painting the palette into an RGB image of the palette's own size flattens background
			// and strokes into one picture, which is then JPEG-encoded.
			BufferedImage bi = new BufferedImage(palette.getWidth(), palette.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = bi.getGraphics();
			palette.paint(g);
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// If encoding fails the error is only logged, and whatever bytes the stream holds,
				// possibly none, are still stored for that view.
				ImageIO.write(bi, "jpg", baos);
			} catch (IOException ex) {
				Log.error(AcupuncturePanel.class.getName() + ".setDrawingBackground - error converting palette to byte array"
						+ ex);
			}
			byteImage = baos.toByteArray();
			// switch to previous view to store image
			switch (previousDrawingView) {
			case Front:
				Log.debug("AcupuncturePanel.setDrawingBackground saving canvas to Image1");
				currentCareRecord.setImage1(byteImage);
				break;
			case Rear:
				Log.debug("AcupuncturePanel.setDrawingBackground saving canvas to Image2");
				currentCareRecord.setImage2(byteImage);
				break;
			}
		}
		// The image now comes from the view being shown; on a switch to the view already shown,
		// this reloads the bytes just written above.
		Icon icon = null;
		byte[] ba = null;

		// retrieve image
		switch (currentDrawingView) {
		case Front:
			ba = currentCareRecord.getImage1();
			break;
		case Rear:
			ba = currentCareRecord.getImage2();
			break;
		}
		// A view with no stored bytes falls back to the bundled blank body image for its index.
		if (ba == null) {
			// read default blank image
			icon = new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[currentDrawingView.ordinal()]));
		} else {
			// use careRecord image
			icon = new javax.swing.ImageIcon(ba);
		}
		// The icon is repainted into an RGB image of its own size, e.g. a 300x600 image stays
		// 300x600, and that image becomes the palette background.
		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		palette.setBackground(bi);
		palette.reset();

		/* update thumbnails */
		if (currentCareRecord.getImage1() != null) {
			// Only views with stored bytes get a new thumbnail; a view never drawn keeps its
			// current icon, at first the small image set in initComponents.
			setThumbnail(new ImageIcon(currentCareRecord.getImage1()), acupunctureFrontView);
		}
		if (currentCareRecord.getImage2() != null) {
			setThumbnail(new ImageIcon(currentCareRecord.getImage2()), acupunctureRearView);
		}
	}

	/**
	 * Called by both showPanel overloads before the panel is built, so clear can return a view to
	 * the state it had when the record was opened, even after later switches have rewritten the
	 * record's bytes.
	 */
	private void storeInitialImages() {
		if (currentCareRecord.getImage1() != null) {
			initialImages[0] = new ImageIcon(currentCareRecord.getImage1());
		} else {
			initialImages[0] = new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[0]));
		}
		if (currentCareRecord.getImage2() != null) {
			initialImages[1] = new ImageIcon(currentCareRecord.getImage2());
		} else {
			initialImages[1] = new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[1]));
		}
	}

	/**
	 * Scales the image to 150 pixels high; a width of -1 tells getScaledInstance to keep the
	 * aspect ratio, so a 300x600 image becomes 75x150. The same image is set as the disabled icon
	 * so a disabled label shows it unchanged rather than greyed out.
	 */
	private void setThumbnail(ImageIcon icon, JLabel label) {
		Image iconImage = icon.getImage();
		int tgtHeight = 150;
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
	 * Set notes for drawing
	 */
	private void setDrawingNotes() {
		// Mirrors setDrawingBackground for notes: the text area's trimmed text is stored under the
		// view being left, then the current view's notes replace it. switchView must call this
		// after updating previousDrawingView and currentDrawingView, or the notes would be filed
		// under the wrong view.
		Log.debug("AcupuncturePanel.setDrawingNotes");
		// save notes for previous view
		if (previousDrawingView != null) {
			switch (previousDrawingView) {
			case Front:
				currentCareRecord.setImage1Notes(drawingNotes.getText().trim());
				break;
			case Rear:
				currentCareRecord.setImage2Notes(drawingNotes.getText().trim());
				break;
			}
		}
		// retrieve notes for current view
		switch (currentDrawingView) {
		case Front:
			drawingNotes.setText(currentCareRecord.getImage1Notes());
			break;
		case Rear:
			drawingNotes.setText(currentCareRecord.getImage2Notes());
			break;
		default:
			drawingNotes.setText(currentCareRecord.getImage1Notes());
		}
	}

	/**
	 * Common colour function
	 */
	private Color stringToColor(String value) {

		// Null gives black. Otherwise the text is first parsed as a number by Color.decode, e.g.
		// "#FF0000" or "0xFF0000", and when that fails it is looked up as a public static field of
		// Color by exact name, e.g. "RED" yields Color.RED. A name with no such field, such as
		// "PURPLE", falls back to black.
		if (value == null) {
			return Color.black;
		}

		try {
			return Color.decode(value);
		} catch (NumberFormatException nfe) {
			try {
				// Field names are case-sensitive; the upper-casing in setDrawingColour lets all
				// six selector names match a Color constant.
				Field f = Color.class.getField(value);
				// Passing null to get works because the field is static.
				return (Color) f.get(null);
			} catch (NoSuchFieldException ce) {
				return Color.black;
			} catch (SecurityException ce) {
				return Color.black;
			} catch (IllegalArgumentException ce) {
				return Color.black;
			} catch (IllegalAccessException ce) {
				return Color.black;
			}
		}
	}

	/**
	 * Show visit details and drawing using the current mode
	 */
	public void showPanel(CareRecord careRecord) {
		// Keeps the existing currentMode, so the mode from an earlier call, or the View mode set
		// by save, applies.
		Log.debug("AcupuncturePanel.showPanel(careRecord)");
		currentCareRecord = careRecord;
		storeInitialImages();
		showPanel();
	}

	/**
	 * Show visit details and drawing in the given mode
	 */
	public void showPanel(CareRecord careRecord, TherapistConstants.Mode mode) {
		// Sets the mode and record, snapshots both views' images for clear, then builds the
		// display.
		Log.debug("AcupuncturePanel.showPanel(careRecord," + mode + ")");
		currentMode = mode;
		currentCareRecord = careRecord;
		storeInitialImages();
		showPanel();
	}

	/**
	 * Show original careRecord background image and details
	 */
	public void showPanel() {
		// The order matters: the pen colour is set before the background is loaded, and selecting
		// "3" fires the thickness combo box's action listener so the palette stroke becomes 3. The
		// view shown is whatever currentDrawingView holds, which is not reset to Front here.
		Log.debug("AcupuncturePanel.showPanel");

		setDrawingColour();

		// If a view switch happened earlier in this panel's life, previousDrawingView is still
		// set, so this call also captures the palette into the record before loading the view.
		setDrawingBackground();

		thicknessSelector.setSelectedItem("3");

		detailsPanel.setVisible(true);
		loadingSelectors = true;
		// The client is looked up from the record's patient number each time the panel is shown.
		currentClient = new Client(currentCareRecord.getPatientNumber());
		currentView = TherapistConstants.CareRecordView.Acupuncture;
		
		switch (currentMode) {
		case View:
			// release row lock (possibly set by any previous add/edit)
			DBConnection.releaseRowLock();

			// In View mode the selectors are hidden, the read-only practitioner text field shows
			// in their place, and the visible fields and the palette are locked against edits.
			practitionerSelector.setVisible(false);
			colourSelector.setVisible(false);
			thicknessSelector.setVisible(false);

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
			drawingNotes.setEditable(false);
			drawingNotes.setBackground(TherapistConstants.disabledBackground);
			palette.setReadOnly(true);
			break;

		case Edit:
			// Edit mode fills the selector afresh from the practitioner list, passing the record's
			// practitioner name to populateSelector, and shows it in place of the read-only field.
			practitionerList = new PractitionerList();
			practitionerList.populateSelector(practitionerSelector, new Practitioner(currentCareRecord.getPractId()).getName());
			practitioner.setVisible(false);
			practitionerSelector.setVisible(true);
			colourSelector.setVisible(true);
			thicknessSelector.setVisible(true);

			clientName.setEditable(false);
			clientName.setEnabled(true);
			clientName.setBackground(Color.white);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			// The date text stays non-editable in Edit and Add; it changes only through the
			// calendar button.
			careRecordDate.setEditable(false);
			drawingNotes.setEditable(true);
			drawingNotes.setEnabled(true);
			drawingNotes.setBackground(Color.white);
			palette.setReadOnly(false);
			break;

		// Add mode does not fill the selector here; setCareDetailsFields does that in its Add
		// branch.
		case Add:
			practitionerSelector.setVisible(true);
			colourSelector.setVisible(true);
			thicknessSelector.setVisible(true);
			practitioner.setVisible(false);
			clientName.setEditable(false);
			clientName.setBackground(Color.WHITE);
			visitReason.setEditable(true);
			visitReason.setEnabled(true);
			visitReason.setBackground(Color.white);
			careRecordDateSelector.setEnabled(true);
			careRecordDate.setEditable(false);
			careRecordDate.setBackground(TherapistConstants.disabledBackground);
			drawingNotes.setEditable(true);
			drawingNotes.setEnabled(true);
			drawingNotes.setBackground(Color.white);
			// Focus goes to the visit reason, the first field a new record needs.
			visitReason.requestFocus();
			palette.setReadOnly(false);
			break;
		}
		// Runs after the mode switch because its own branches depend on the same mode, and in Add
		// mode it fills the selector.
		setCareDetailsFields();
		loadingSelectors = false;
		detailsPanel.setVisible(true);
		acupuncturePanel.setVisible(true);
	}

	/**
	 * Print care record details - first set up print job
	 */
	public void printCareRecordDetails() {
		Log.debug("AcupuncturePanel.printCareRecordDetails");
		// Zero means no image row was added for that view; addImageReportRow returns the row
		// number used later to fix its height.
		int[] photoRows = {0,0}; // row number for front & rear photo report rows
		// Printed images are scaled to 360 pixels high with the width kept proportional, e.g.
		// 300x600 becomes 180x360.
		int imageHeight = 360;
		printJob = new PrintTable();
		// The print table height is set to eight times the panel's current height.
		printJob.setTableHeight(detailsPanel.getSize().height * 8);
		printJob.setPortrait();
		printJob.setJobName("TherapistPro Acupuncture Details");

		reportTable = new ReportTable(
				new JTable(),
				printJob.getTable(),
				true);

		/* first header line showing patient details */
		reportTable.reportHeader("Acupuncture Details for " + currentClient.getName());
		reportTable.reportSeparator();

		/* next section - patient details */
		reportTable.reportSection("<u>Info</u>");
		// Each detailLine call adds one row to reportTable, so the call order is the printed
		// order.
		detailLine("Number", String.valueOf(currentClient.getClientNumber()));
		detailLine("First Name", currentClient.getFirstName());
		detailLine("Last Name", currentClient.getSurname());
		// Four columns of 15, 35, 15 and 35 percent put birth date and sex on one line.
		detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());

		/* next section - visit details */
		detailLine("Reason", currentCareRecord.getVisitReason());
		// The practitioner name is looked up from the record's practitioner number at print time.
		Practitioner thePractitioner = new Practitioner(currentCareRecord.getPractitionerNumber());
		detailLine("Practitioner", thePractitioner.getName());
		detailLine("Date", currentCareRecord.getFormattedDate());
		// Blank full-width row separating the visit details from the images.
		detailLine("");

		/* next section - front view if present*/
		if (currentCareRecord.getImage1() != null) {
			// Views with no stored bytes are left out of the report entirely, and their photoRows
			// entry stays 0.
			reportTable.reportSection("<u>Front View</u>");
			photoRows[0] = reportTable.addImageReportRow(new ImageIcon(currentCareRecord.getImage1()).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, currentCareRecord.getImage1Notes());
		}
		/* next section - rear view if present*/
		if (currentCareRecord.getImage2() != null) {
			reportTable.reportSection("<u>Rear View</u>");
			photoRows[1] = reportTable.addImageReportRow(new ImageIcon(currentCareRecord.getImage2()).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, currentCareRecord.getImage2Notes());
		}

		// The footer closes the table before row heights are set.
		reportTable.reportFooter(); // end of details table

		/* now readjust images to desired height if required */
		for(int i=0; i < photoRows.length; i++){
			// Row heights are reapplied after the table is complete so each image row is exactly
			// 360 pixels tall.
			if (photoRows[i] > 0) {
				reportTable.rowHeight(photoRows[i], imageHeight); 
			}
		}
		
		/* now launch print job */
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		printJob.print();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Detail line - print single detail value across whole width
	 */
	private void detailLine(String value) {
		// One column at 100 percent spans the whole width; an empty string prints a blank row.
		String[] columns = {value};
		Integer[] widths = {100};
		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Detail line - print label & detail column sized 15 & 85% respectively
	 */
	private void detailLine(String text, String value) {
		// The label is wrapped in Strong markup so it stands apart from its value; the widths are
		// 15 and 85 percent of the row.
		String[] columns = {"<Strong>" + text + "</Strong>", value};
		Integer[] widths = {15, 85};
		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Detail line - print 2x label & detail column sized 15,35,15,35% respectively
	 */
	private void detailLine(String text1, String value1, String text2, String value2) {
		// Same markup as the two-column line, with two label and value pairs side by side.
		String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
		Integer[] widths = {15, 35, 15, 35};
		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Function to process long details and print them as full width detail lines,
	 * padded with blank lines up to a minimum number of lines
	 */
	private void longDetailLine(String text, int minimumLines) {
		// text must not be null. Non-empty text is split into lines fitting 550 pixels in 12-point
		// Arial, measured with the panel's font metrics; empty text gives one blank line. Padding
		// adds minimumLines - lineCount + 1 blank rows when lineCount is at most minimumLines,
		// e.g. 2 lines with a minimum of 5 add 4 blank rows, 6 rows in all; more lines than the
		// minimum add none.
		int lineCount = 0;
		if (text.length() > 0) {
			FontMetrics fontMetrics = detailsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
			String[] textLines = StringFunctions.formatLines(text, 550, fontMetrics);
			for (String textLine : textLines) {
				detailLine(textLine);
				lineCount++;
			}
		} else {
			// text.length =0
			detailLine(text);
			lineCount++;
		}
		if (lineCount <= minimumLines) {
			for (int i = 0; i <= (minimumLines - lineCount); i++) {
				detailLine("");
			}
		}
	}

	/**
	 * Function to process long details and print them as detail lines indented
	 * for 1st detail line
	 */
	private void longDetailLine(String label, String text) {
		String textLabel = label;
		if (text.length() > 0) {
			FontMetrics fontMetrics = detailsPanel.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
			String[] textLines = StringFunctions.formatLines(text, 450, fontMetrics);
			for (String textLine : textLines) {
				detailLine(textLabel, textLine);
				textLabel = "";
			}
		} else {
			// text.length =0
			detailLine(textLabel, text);
		}
	}

	/**
	 * Display client/visit details in text fields
	 */
	private void setCareDetailsFields() {
		String notesText = "";
		// Add mode resets the fields for a new record; every other mode loads them from the
		// current care record.
		Log.debug("AcupuncturePanel.setCareDetailsFields mode=" + currentMode.toString());
		clientName.setText(currentClient.getName());
		switch (currentMode) {
		case Add:
			// The date is cleared and then set to today in the code 9 format that save and
			// validateInput convert from, and the calendar button is pointed at today.
			careRecordDate.setText("");
			// A new record's reason defaults to the string of currentView.
			visitReason.setText(currentView.toString());
			careRecordDate.setText(DateFunctions.getTodaysDate(9));
			careRecordDateSelector.setTargetDate(new Date());
			practitionerList = new PractitionerList();
			// The selector is filled using whatever the hidden practitioner text field holds; on a
			// fresh panel that is the "Practitioner" text set in initComponents.
			practitionerList.populateSelector(practitionerSelector, practitioner.getText());
			drawingNotes.setText("");
			break;

		default:
			// The practitioner is looked up from the record's practitioner id and its name shown
			// in the read-only field.
			currentPractitioner = new Practitioner(currentCareRecord.getPractId());
			careRecordDate.setText(currentCareRecord.getFormattedDate());
			careRecordDateSelector.setTargetDate(currentCareRecord.getCareDateAsDate());
			practitioner.setText(currentPractitioner.getName());

			visitReason.setText(currentCareRecord.getVisitReason());
			// The caret is moved to 0 so long text shows from its start instead of scrolled to its
			// end.
			careRecordDate.setCaretPosition(0);
			visitReason.setCaretPosition(0);
			// The notes shown are those of the view currently selected, the same ones
			// setDrawingNotes would load.
			switch (currentDrawingView) {
			case Front:
				notesText = currentCareRecord.getImage1Notes();
				break;
			case Rear:
				notesText = currentCareRecord.getImage2Notes();
				break;
			}
			drawingNotes.setText(notesText);
			drawingNotes.setCaretPosition(0);
			break;
		}
	}

	/**
	 * Undo latest stroke
	 */
	public void undo() {
		Log.debug("AcupuncturePanel.undo");
		// Undo and redo act on the palette only; the record's bytes change only when the view is
		// switched, cleared or saved.
		palette.undo();
	}

	/**
	 * Redo latest stroke
	 */
	public void redo() {
		Log.debug("AcupuncturePanel.redo");
		palette.redo();
	}

	/**
	 * Clear current view - return to the image it had when the panel was shown
	 */
	public void clear() {
		Log.debug("AcupuncturePanel.clear");
		// Takes the snapshot for the current view from storeInitialImages, so showPanel must have
		// run first. The image is repainted into an RGB buffer, made the palette background,
		// JPEG-encoded and written to the record's slot for this view, so a later save keeps the
		// cleared picture. The thumbnail is not refreshed here; setDrawingBackground does that on
		// the next switch.
		Icon icon = initialImages[currentDrawingView.ordinal()];

		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		palette.setBackground(bi);
		palette.reset();
		byte[] byteImage = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// As in setDrawingBackground, an encoding failure is only logged and the stream's
			// bytes are stored regardless.
			ImageIO.write(bi, "jpg", baos);
		} catch (IOException ex) {
			Log.error("AcupuncturePanel.clear - error converting palette to byte array" + ex);
		}
		byteImage = baos.toByteArray();
		// store cleared image
		switch (currentDrawingView) {
		case Front:
			currentCareRecord.setImage1(byteImage);
			break;
		case Rear:
			currentCareRecord.setImage2(byteImage);
			break;
		}
	}

	/**
	 * Save care record details
	 */
	public void save() {
		// No validation runs here; validateInput is a separate check.
		Log.debug("AcupuncturePanel.save");
		// switch back to the front view so the current drawing and notes are stored in the care record
		switchView(AcupunctureView.Front);

		// After the switch the notes area holds the Front notes, so the setNotes call below copies
		// the Front view's notes as the record's general notes.
		currentCareRecord.setCareRecordType(currentView.toString());
		// The displayed date is converted from code 9 format to code 5 before being stored.
		String careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
		currentCareRecord.setVisitReason(visitReason.getText());
		currentCareRecord.setDate(careDate);
		currentCareRecord.setPatientNumber(currentClient.getPatientNumber());
		// The practitioner is looked up by the name chosen in the selector; the selector is read
		// whatever the mode.
		currentPractitioner = new Practitioner(practitionerSelector.getSelectedItem().toString().trim());
		currentCareRecord.setPractId(currentPractitioner.getPractitionerNumber());
		currentCareRecord.setNotes(drawingNotes.getText());
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switch (currentMode) {
		case Edit:
			currentCareRecord.update();
			break;
		case Add:
			// Add sets the care number to 0 before insert; in View mode nothing is written to the
			// database.
			currentCareRecord.setCareNumber(0);
			currentCareRecord.insert();
			break;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Afterwards the mode is View, but the controls keep their editable state until showPanel
		// runs again.
		currentMode = TherapistConstants.Mode.View;
	}

	/**
	 * Switch through to different view
	 */
	private void switchView(final AcupunctureView view) {
		// Both view fields change before setDrawingBackground and setDrawingNotes run, since those
		// read previousDrawingView to know where to store the outgoing drawing and notes and
		// currentDrawingView to know what to load. Switching to the view already shown still saves
		// and reloads it. The palette is captured in every mode, View included.
		Log.debug("AcupuncturePanel.switchView to " + view + " from " + currentDrawingView);
		previousDrawingView = currentDrawingView;
		currentDrawingView = view;
		// Both borders are cleared first so only the chosen thumbnail keeps the outline.
		acupunctureFrontView.setBorder(null);
		acupunctureRearView.setBorder(null);

		switch (view) {
		case Front:
			acupunctureFrontView.setBorder(selectedView);
			break;
		case Rear:
			acupunctureRearView.setBorder(selectedView);
			break;
		}
		// setup background save previous graphic and notes
		setDrawingBackground();
		setDrawingNotes();
	}

	/**
	 * Validate care record details
	 */
	public boolean validateInput() {
		// Checks run in order and stop at the first failure, which shows a message, moves focus to
		// the offending field and returns false: a blank reason (whitespace counts as blank), a
		// date rejected by DateFunction.validDate, then a date DateFunctions.convertDate cannot
		// convert from code 9 to 5 as save will.
		Log.debug("AcupuncturePanel.validateInput");
		String careDate = "";
		
		if (visitReason.getText().trim().isEmpty()) {
			// showMessageDialog is modal, so dialogOpen is true exactly while the message is on
			// screen.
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
		} else {
			try {
				careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
			} catch (Exception e) {
				Log.debug("AcupuncturePanel-ValidateInput - invalid date");
				e.printStackTrace();
				dialogOpen = true;
				JOptionPane.showMessageDialog(this, "Invalid care record date");
				dialogOpen = false;
				careRecordDate.requestFocus();
				careRecordDate.setCaretPosition(0);
				return false;
			}
		}
		return true;
	}

	/**
	 * Process handler for popup calendar for care date
	 */
	private void setDateFromPopupCalendar(JTextField field, Date date) {
		// The Date's toString text is read as code 6 format and rewritten as code 9, the format
		// the date field holds everywhere else in this panel.
		field.setText(DateFunctions.convertDate(date.toString(), 6, 9));
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Builds every component and nested GroupLayout; the constructor calls it before touching
		// any field.
		detailsPanel = new javax.swing.JPanel();
		infoPanel = new javax.swing.JPanel();
		clientNameLabel = new javax.swing.JLabel();
		clientName = new javax.swing.JTextField();
		// Each text field gets its own cut and paste menu.
		cutPasteMenu = new LGSCutPaste(clientName);
		visitReasonLabel = new javax.swing.JLabel();
		visitReason = new javax.swing.JTextField();
		cutPasteMenu = new LGSCutPaste(visitReason);
		practionerLabel = new javax.swing.JLabel();
		practitionerPanel = new javax.swing.JPanel();
		practitionerSelector = new javax.swing.JComboBox<String>();
		practitioner = new javax.swing.JTextField();
		careRecordDateLabel = new javax.swing.JLabel();
		careRecordDate = new javax.swing.JTextField();
		careRecordDateSelector = new com.welmemex.utilities.JCalendarButton();
		acupuncturePanel = new javax.swing.JPanel();
		controlsPanel = new javax.swing.JPanel();
		colourSelector = new javax.swing.JComboBox<String>();
		thicknessSelector = new javax.swing.JComboBox<String>();
		thumbnailsPanel = new javax.swing.JPanel();
		acupunctureFrontView = new javax.swing.JLabel();
		acupunctureRearView = new javax.swing.JLabel();
		drawingPanel = new PaintPanel();
		notesScrollPane = new javax.swing.JScrollPane();
		drawingNotes = new javax.swing.JTextArea();

		detailsPanel.setBackground(new java.awt.Color(218, 218, 251));
		detailsPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		detailsPanel.setMinimumSize(new java.awt.Dimension(20, 20));

		infoPanel.setBackground(new java.awt.Color(218, 218, 251));
		infoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Info"));
		infoPanel.setMaximumSize(new java.awt.Dimension(83, 43));
		infoPanel.setMinimumSize(new java.awt.Dimension(83, 43));

		clientNameLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		clientNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		clientNameLabel.setText("Client");
		clientNameLabel.setMaximumSize(new java.awt.Dimension(85, 20));
		clientNameLabel.setMinimumSize(new java.awt.Dimension(85, 20));
		clientNameLabel.setPreferredSize(new java.awt.Dimension(85, 20));

		clientName.setEditable(false);
		clientName.setBackground(new java.awt.Color(255, 255, 255));
		clientName.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		clientName.setMaximumSize(new java.awt.Dimension(225, 20));
		clientName.setMinimumSize(new java.awt.Dimension(225, 20));
		clientName.setPreferredSize(new java.awt.Dimension(225, 20));

		visitReasonLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		visitReasonLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		visitReasonLabel.setText("Reason for visit");
		visitReasonLabel.setMaximumSize(new java.awt.Dimension(85, 20));
		visitReasonLabel.setMinimumSize(new java.awt.Dimension(85, 20));
		visitReasonLabel.setPreferredSize(new java.awt.Dimension(85, 20));

		visitReason.setEditable(false);
		visitReason.setBackground(new java.awt.Color(255, 255, 255));
		visitReason.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		visitReason.setMaximumSize(new java.awt.Dimension(225, 20));
		visitReason.setMinimumSize(new java.awt.Dimension(225, 20));
		visitReason.setPreferredSize(new java.awt.Dimension(225, 20));

		practionerLabel.setBackground(new java.awt.Color(218, 218, 251));
		practionerLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		practionerLabel.setText("Practitioner");
		practionerLabel.setMaximumSize(new java.awt.Dimension(62, 20));
		practionerLabel.setMinimumSize(new java.awt.Dimension(62, 20));
		practionerLabel.setPreferredSize(new java.awt.Dimension(62, 20));

		// CardLayout stacks the selector and the read-only practitioner field in one slot;
		// showPanel toggles their visibility by mode so one shows at a time.
		practitionerPanel.setLayout(new java.awt.CardLayout());

		// This single entry is replaced when a PractitionerList fills the selector.
		practitionerSelector.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {
			"Select Practitioner"
		}));
		practitionerSelector.setMinimumSize(new java.awt.Dimension(107, 20));
		practitionerSelector.setPreferredSize(new java.awt.Dimension(150, 20));
		practitionerPanel.add(practitionerSelector, "card2");

		practitioner.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		practitioner.setText("Practitioner");
		practitioner.setMaximumSize(new java.awt.Dimension(120, 20));
		practitioner.setMinimumSize(new java.awt.Dimension(120, 20));
		practitioner.setPreferredSize(new java.awt.Dimension(120, 20));
		practitionerPanel.add(practitioner, "card3");

		careRecordDateLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		careRecordDateLabel.setText("Date");

		careRecordDate.setEditable(false);
		careRecordDate.setBackground(new java.awt.Color(255, 255, 255));
		careRecordDate.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		careRecordDate.setMinimumSize(new java.awt.Dimension(70, 20));
		careRecordDate.setPreferredSize(new java.awt.Dimension(70, 20));

		// The listener fires for every bound property of the calendar button; the handler ignores
		// values that are not Dates.
		careRecordDateSelector.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				careRecordDateSelectorPropertyChange(evt);
			}
		});

		javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
		infoPanel.setLayout(infoPanelLayout);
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
										.addComponent(practitionerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(careRecordDateLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(careRecordDate, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(careRecordDateSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(clientName, javax.swing.GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
								.addComponent(visitReason, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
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
												.addComponent(careRecordDateLabel)
												.addComponent(careRecordDate, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))));

		acupuncturePanel.setBackground(new java.awt.Color(218, 218, 251));
		acupuncturePanel.setMinimumSize(new java.awt.Dimension(800, 0));
		acupuncturePanel.setPreferredSize(new java.awt.Dimension(800, 967));

		controlsPanel.setBackground(new java.awt.Color(218, 218, 251));

		colourSelector.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		// Six names, each matching a Color constant once upper-cased.
		colourSelector.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {
			"Red",
			"Yellow",
			"Green",
			"Blue",
			"Black",
			"White"
		}));
		colourSelector.setToolTipText("Select drawing colour");
		// Also fires when the selection is changed in code, as showPanel does for thickness.
		colourSelector.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				colourSelectorActionPerformed(evt);
			}
		});

		thicknessSelector.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		// Each label equals its index plus one, which setDrawingThickness relies on.
		thicknessSelector.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {
			"1",
			"2",
			"3",
			"4",
			"5",
			"6",
			"7",
			"8",
			"9",
			"10"
		}));
		thicknessSelector.setToolTipText("Select drawing line");
		thicknessSelector.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thicknessSelectorActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout controlsPanelLayout = new javax.swing.GroupLayout(controlsPanel);
		controlsPanel.setLayout(controlsPanelLayout);
		controlsPanelLayout.setHorizontalGroup(
				controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlsPanelLayout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addComponent(colourSelector, 0, 82, Short.MAX_VALUE)
						.addGap(26, 26, 26)
						.addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		controlsPanelLayout.setVerticalGroup(
				controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(controlsPanelLayout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(colourSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))));

		thumbnailsPanel.setBackground(new java.awt.Color(218, 218, 251));

		// Small bundled images shown until setThumbnail replaces an icon with a scaled copy of the
		// stored drawing.
		acupunctureFrontView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AcupunctureFrontSmall.jpg"))); // NOI18N
		acupunctureFrontView.setToolTipText("Click to Edit");
		acupunctureFrontView.setOpaque(true);
		// Clicks switch views in every mode, including View.
		acupunctureFrontView.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				acupunctureFrontViewMouseClicked(evt);
			}
		});

		acupunctureRearView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AcupunctureRearSmall.jpg"))); // NOI18N
		acupunctureRearView.setToolTipText("Click to Edit");
		acupunctureRearView.setOpaque(true);
		acupunctureRearView.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				acupunctureRearViewMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout thumbnailsPanelLayout = new javax.swing.GroupLayout(thumbnailsPanel);
		thumbnailsPanel.setLayout(thumbnailsPanelLayout);
		thumbnailsPanelLayout.setHorizontalGroup(
				thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(thumbnailsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(acupunctureFrontView)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(acupunctureRearView)
						.addContainerGap()));
		// Linking sizes gives both thumbnails the same width and height.
		thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {
			acupunctureFrontView,
			acupunctureRearView
		});
		thumbnailsPanelLayout.setVerticalGroup(
				thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(thumbnailsPanelLayout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(acupunctureFrontView)
								.addComponent(acupunctureRearView))
						.addContainerGap(-1, Short.MAX_VALUE)));
		thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {
			acupunctureFrontView,
			acupunctureRearView
		});

		// Preferred drawing area of 300x600; setDrawingBackground captures the palette at its
		// actual size, so that is the size stored drawings take.
		drawingPanel.setBackground(new java.awt.Color(255, 255, 255));
		drawingPanel.setPreferredSize(new java.awt.Dimension(300, 600));

		javax.swing.GroupLayout drawingPanelLayout = new javax.swing.GroupLayout(drawingPanel);
		drawingPanel.setLayout(drawingPanelLayout);
		drawingPanelLayout.setHorizontalGroup(
				drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 300, Short.MAX_VALUE));
		drawingPanelLayout.setVerticalGroup(
				drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 600, Short.MAX_VALUE));

		notesScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Notes"));

		drawingNotes.setColumns(20);
		drawingNotes.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
		// Wrapping at word boundaries keeps long notes inside the scroll pane's width.
		drawingNotes.setLineWrap(true);
		drawingNotes.setRows(5);
		drawingNotes.setWrapStyleWord(true);
		notesScrollPane.setViewportView(drawingNotes);

		// The controls sit above the thumbnails in a column left of the drawing area, with the
		// notes pane filling the remaining width to the right.
		javax.swing.GroupLayout acupuncturePanelLayout = new javax.swing.GroupLayout(acupuncturePanel);
		acupuncturePanel.setLayout(acupuncturePanelLayout);
		acupuncturePanelLayout.setHorizontalGroup(
				acupuncturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(acupuncturePanelLayout.createSequentialGroup()
						.addGroup(acupuncturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(acupuncturePanelLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(controlsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(drawingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(notesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)));
		acupuncturePanelLayout.setVerticalGroup(
				acupuncturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(acupuncturePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(acupuncturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(notesScrollPane)
								.addGroup(acupuncturePanelLayout.createSequentialGroup()
										.addGroup(acupuncturePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(drawingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(acupuncturePanelLayout.createSequentialGroup()
														.addComponent(controlsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));

		// The info panel and the drawing area share the same space: the info panel sits at the top
		// while the drawing area starts 100 pixels down.
		javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
		detailsPanel.setLayout(detailsPanelLayout);
		detailsPanelLayout.setHorizontalGroup(
				detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addComponent(acupuncturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 743, Short.MAX_VALUE)
						.addContainerGap())
				.addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
								.addGap(0, 0, 0)
								.addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap())));
		detailsPanelLayout.setVerticalGroup(
				detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
						.addGap(100, 100, 100)
						.addComponent(acupuncturePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
						.addContainerGap())
				.addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(detailsPanelLayout.createSequentialGroup()
								.addGap(0, 0, 0)
								.addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(613, Short.MAX_VALUE))));

		// The whole form is the details panel, stretched horizontally and kept at its preferred
		// height.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Writes the calendar's chosen Date into the date field.
	 */
	private void careRecordDateSelectorPropertyChange(java.beans.PropertyChangeEvent evt) {// GEN-FIRST:event_careRecordDateSelectorPropertyChange
		// GEN-HEADBEGIN:event_careRecordDateSelectorPropertyChange
		if (evt.getNewValue() instanceof Date)
			setDateFromPopupCalendar(careRecordDate, (Date) evt.getNewValue());
		// GEN-HEADEND:event_careRecordDateSelectorPropertyChange
	}// GEN-LAST:event_careRecordDateSelectorPropertyChange

	/**
	 * Runs switchView, which saves the view being left before showing Front.
	 */
	private void acupunctureFrontViewMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_acupunctureFrontViewMouseClicked
		// GEN-HEADBEGIN:event_acupunctureFrontViewMouseClicked
		switchView(AcupunctureView.Front);
		// GEN-HEADEND:event_acupunctureFrontViewMouseClicked
	}// GEN-LAST:event_acupunctureFrontViewMouseClicked

	private void acupunctureRearViewMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_acupunctureRearViewMouseClicked
		// GEN-HEADBEGIN:event_acupunctureRearViewMouseClicked
		switchView(AcupunctureView.Rear);
		// GEN-HEADEND:event_acupunctureRearViewMouseClicked
	}// GEN-LAST:event_acupunctureRearViewMouseClicked

	/**
	 * Colour and thickness handlers pass the selection straight to the palette.
	 */
	private void colourSelectorActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_colourSelectorActionPerformed
		// GEN-HEADBEGIN:event_colourSelectorActionPerformed
		setDrawingColour();
		// GEN-HEADEND:event_colourSelectorActionPerformed
	}// GEN-LAST:event_colourSelectorActionPerformed

	private void thicknessSelectorActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_thicknessSelectorActionPerformed
		// GEN-HEADBEGIN:event_thicknessSelectorActionPerformed
		setDrawingThickness();
		// GEN-HEADEND:event_thicknessSelectorActionPerformed
	}// GEN-LAST:event_thicknessSelectorActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JLabel acupunctureFrontView;
	public javax.swing.JPanel acupuncturePanel;
	public javax.swing.JLabel acupunctureRearView;
	public javax.swing.JTextField careRecordDate;
	public javax.swing.JLabel careRecordDateLabel;
	public com.welmemex.utilities.JCalendarButton careRecordDateSelector;
	public javax.swing.JTextField clientName;
	public javax.swing.JLabel clientNameLabel;
	/**
	 * Holds the six colour names as Strings.
	 */
	public javax.swing.JComboBox colourSelector;
	public javax.swing.JPanel controlsPanel;
	public javax.swing.JPanel detailsPanel;
	public javax.swing.JTextArea drawingNotes;
	/**
	 * Created as a PaintPanel in initComponents and held again as palette.
	 */
	public javax.swing.JPanel drawingPanel;
	public javax.swing.JPanel infoPanel;
	public javax.swing.JScrollPane notesScrollPane;
	public javax.swing.JLabel practionerLabel;
	/**
	 * Shown read-only in View mode; in Add mode its text is passed when filling the selector.
	 */
	public javax.swing.JTextField practitioner;
	public javax.swing.JPanel practitionerPanel;
	/**
	 * Read by save for the practitioner name, in whatever mode save runs.
	 */
	public javax.swing.JComboBox practitionerSelector;
	public javax.swing.JComboBox thicknessSelector;
	public javax.swing.JPanel thumbnailsPanel;
	public javax.swing.JTextField visitReason;
	public javax.swing.JLabel visitReasonLabel;
	// End of variables declaration//GEN-END:variables

}
