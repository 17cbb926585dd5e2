/*
 * Shows one herb record in a Swing form, lets the user edit and save it, and prints it as a
 * report. A caller hands a Herb and a mode to showPanel, which fills every field from the herb and
 * from the per-herb common-name, action and indication lists, and makes the fields editable only
 * in Add or Edit mode. save copies the edited text and the photo bytes back into that same Herb,
 * inserts or updates it by mode, then drops to View. The chosen photo lives in photoStore, which
 * showPanel, the double-click file chooser and save all share. printDetails builds a portrait
 * report from the herb, wrapping long text with the panel's font metrics.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PhotoFilter;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * User interface for Herb details
 */
public class HerbDetailsPanel extends JPanel {
	// GUI generated code
	private static final long serialVersionUID = 1L;
	/**
	 * The public component fields below are all created and laid out in initComponents, which the
	 * constructor runs, so none of them is null once an instance exists.
	 */
	public JTextArea actions;
	public JLabel actionsLabel;
	public JPanel actionsPanel;
	public JTextArea briefDescription;
	public JLabel briefDescriptionLabel;
	public JTextArea cautions;
	public JLabel cautionsLabel;
	public JTextArea chemistry;
	public JLabel chemistryLabel;
	public JPanel chemistryPanel;
	public JTextArea commonNames;
	public JLabel commonNamesLabel;
	public JPanel descriptionPanel;
	public JTextArea detailedDescription;
	public JLabel detailedDescriptionLabel;
	/**
	 * Inner panel that holds every section; showPanel makes it visible, and the report code
	 * borrows its font to measure wrapped lines.
	 */
	public JPanel herbDetailsPanel;
	public JPanel herbInfoPanel;
	/**
	 * Holds the herb's number as text; it is never editable, because showPanel and initComponents
	 * both switch editing off whatever the mode.
	 */
	public JTextField herbNumber;
	public JLabel herbNumberLabel;
	/**
	 * Label that shows the scaled herb photo and is also the click target for changing it;
	 * showPanel enables it only in Add and Edit mode.
	 */
	public JLabel herbPhoto;
	public JTextArea historyAndFolklore;
	public JLabel historyLabel;
	public JPanel historyPanel;
	public JTextArea indications;
	public JLabel indicationsLabel;
	public JScrollPane jScrollPane1;
	public JScrollPane jScrollPane10;
	public JScrollPane jScrollPane12;
	public JScrollPane jScrollPane13;
	public JScrollPane jScrollPane14;
	public JScrollPane jScrollPane15;
	public JScrollPane jScrollPane2;
	public JScrollPane jScrollPane3;
	public JScrollPane jScrollPane4;
	public JScrollPane jScrollPane5;
	public JScrollPane jScrollPane6;
	public JScrollPane jScrollPane7;
	public JPanel namePanel;
	public JTextArea notes1;
	public JLabel notes1Label;
	public JTextArea notes2;
	public JLabel notes2Label;
	public JPanel notesPanel;
	public JTextArea partsUsed;
	public JLabel partsUsedLabel;
	public JPanel photoPanel;
	public JTextArea preparation;
	public JLabel preparationLabel;
	public JTextField scientificName;
	public JLabel scientificNameLabel;
	public JPanel usePanel;
	// End of GUI generated code
	// local attributes
	private TherapistConstants.Mode currentMode;
	/**
	 * True only while showPanel is filling the fields, from the start of population until the last
	 * caret reset.
	 */
	private Boolean loadingSelectors = false;
	/**
	 * True while this panel has a modal dialog (file chooser or message box) on screen, and reset
	 * to false once the dialog returns.
	 */
	private Boolean dialogOpen = false;
	/**
	 * The herb being shown; showPanel reads from it, and save writes the field values back into
	 * this same object before inserting or updating it.
	 */
	private Herb currentHerb;
	/**
	 * Cut and paste menu bound to the scientific name field in initComponents; the field keeps the
	 * reference so the menu object stays reachable.
	 */
	private LGSCutPaste cutPasteMenu;
	/**
	 * Raw bytes of the photo to show and to save. Null means there is no herb photo, and
	 * setHerbPhoto then falls back to the default image.
	 */
	private byte[] photoStore = null;
	/**
	 * Print job for the current report; printDetails replaces it with a fresh one on every call.
	 */
	private PrintTable printJob;
	/**
	 * Report builder wrapping the print job's table; all the detailLine and longDetailLine helpers
	 * write their rows into it, so it must be set before they run.
	 */
	private ReportTable reportTable;

	/**
	 * Creates new form HerbDetailsPanel
	 */
	public HerbDetailsPanel() {
		// Builds and lays out the whole component tree; the fields hold no herb data until
		// showPanel is called.
		initComponents();
	}

	/**
	 * Swaps in a new herb but keeps whatever mode was set before, so the two-argument form must
	 * have been called at least once or the mode switch in showPanel fails.
	 */
	public void showPanel(Herb herb) {
		Log.debug("HerbDetailsPanel.showPanel(herb)");
		// Overwrites any herb shown before; unsaved edits are lost because the fields are reloaded
		// from this herb.
		currentHerb = herb;

		showPanel();
	}

	/**
	 * Sets both the mode and the herb, then repopulates; this is the form to use for the first
	 * display or when switching between Add, Edit and View.
	 */
	public void showPanel(Herb herb, TherapistConstants.Mode mode) {
		Log.debug("HerbDetailsPanel.showPanel(herb,mode)");

		currentMode = mode;
		currentHerb = herb;

		showPanel();
	}

	/**
	 * Fills all the fields from currentHerb and sets editability by currentMode. Both must be
	 * non-null: a null mode makes the enum switch throw NullPointerException, and a null herb
	 * fails at its first getter.
	 */
	public void showPanel() {
		Log.debug("HerbDetailsPanel.showPanel");

		// Makes the inner panel visible each time the panel is shown.
		herbDetailsPanel.setVisible(true);
		loadingSelectors = true;
		// The herb number is display-only in every mode, so it is locked before the mode switch,
		// which only touches it in the View branch.
		herbNumber.setEditable(false);

		// set the herb note labels
		notes1Label.setText(Settings.getHerbField1Text());
		// The two note labels take their captions from Settings, so renamed note fields show up
		// here and in the printed report alike.
		notes2Label.setText(Settings.getHerbField2Text());

		// set the focus traversal keys for the text areas
		initTextArea(commonNames);
		// Resets tab and shift-tab on every multi-line area; the call is idempotent, so repeating
		// it on each showPanel does no harm.
		initTextArea(briefDescription);
		initTextArea(detailedDescription);
		initTextArea(partsUsed);
		initTextArea(preparation);
		initTextArea(cautions);
		initTextArea(historyAndFolklore);
		initTextArea(chemistry);
		initTextArea(notes1);
		initTextArea(notes2);
		initTextArea(actions);
		initTextArea(indications);

		// enable/disable various fields based on the current mode
		switch (currentMode) {
			// Add and Edit share one branch: every text field and the photo label become active.
			// The herb number is left as locked above.
			case Add:
			case Edit:
				commonNames.setEditable(true);
				briefDescription.setEditable(true);
				detailedDescription.setEditable(true);
				partsUsed.setEditable(true);
				preparation.setEditable(true);
				cautions.setEditable(true);
				historyAndFolklore.setEditable(true);
				chemistry.setEditable(true);
				notes1.setEditable(true);
				notes2.setEditable(true);
				actions.setEditable(true);
				indications.setEditable(true);
				scientificName.setEditable(true);
				herbPhoto.setEnabled(true);
				break;
			// View locks every field and disables the photo label; a disabled label ignores the
			// double-click check in processPhotoMouseClick and shows its disabled icon.
			case View:
				commonNames.setEditable(false);
				briefDescription.setEditable(false);
				detailedDescription.setEditable(false);
				partsUsed.setEditable(false);
				preparation.setEditable(false);
				cautions.setEditable(false);
				historyAndFolklore.setEditable(false);
				chemistry.setEditable(false);
				notes1.setEditable(false);
				notes2.setEditable(false);
				actions.setEditable(false);
				indications.setEditable(false);
				herbNumber.setEditable(false);
				scientificName.setEditable(false);
				herbPhoto.setEnabled(false);
				break;
		} // end switch

		// Converts the int herb number to text for the read-only field.
		herbNumber.setText(Integer.valueOf(currentHerb.getHerbNumber()).toString());

		// Joins all common names for this herb into one comma-separated line: each name is
		// trimmed, and a separator goes before every name except the first. For example "Foxglove
		// " and " Digitalis" become "Foxglove, Digitalis"; an empty list leaves the field blank.
		HerbCommonNameList list = new HerbCommonNameList(currentHerb.getHerbNumber());
		String text = "";
		for (int i = 0; i < list.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			// getNextName is called exactly getRowCount times, once per row.
			text += list.getNextName().trim();
		}
		commonNames.setText(text);
		// Each double newline is collapsed to one, left to right without overlap, so "a\n\n\nb"
		// becomes "a\n\nb" and three line breaks shrink to two. Chemistry below is set unchanged,
		// so its blank lines stay.
		briefDescription.setText(currentHerb.getBriefDescription().replace("\n\n", "\n"));
		detailedDescription.setText(currentHerb.getDetailedDescription().replace("\n\n", "\n"));
		partsUsed.setText(currentHerb.getPartsUsed().replace("\n\n", "\n"));
		preparation.setText(currentHerb.getPreparation().replace("\n\n", "\n"));
		cautions.setText(currentHerb.getCautions().replace("\n\n", "\n"));
		historyAndFolklore.setText(currentHerb.getHistoryAndFolklore().replace("\n\n", "\n"));
		chemistry.setText(currentHerb.getChemistry());
		notes1.setText(currentHerb.getNotes1().replace("\n\n", "\n"));
		notes2.setText(currentHerb.getNotes2().replace("\n\n", "\n"));

		// Actions are joined the same way as the common names: trimmed entries separated by ", ",
		// or an empty string when the herb has none.
		HerbActionList actionList = new HerbActionList(currentHerb.getHerbNumber());
		text = "";
		for (int i = 0; i < actionList.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			text += actionList.getNext().trim();
		}
		actions.setText(text);

		// Indications are built the same way from this herb's indication list.
		HerbIndicationList indicationList = new HerbIndicationList(currentHerb.getHerbNumber());
		text = "";
		for (int i = 0; i < indicationList.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			text += indicationList.getNext().trim();
		}
		indications.setText(text);

		// Set after the lists have been loaded; the herb getters above are expected to return
		// non-null strings, since replace is called on them directly.
		scientificName.setText(currentHerb.getScientificName());

		// set the herb photo (if present)
		photoStore = currentHerb.getPhoto();
		// photoStore takes the herb's stored bytes before display, so a photo chosen earlier but
		// not saved is dropped here.
		setHerbPhoto(photoStore);

		// reset the caret position
		commonNames.setCaretPosition(0);
		// After setText the caret would sit at the end of each text, scrolling long areas to their
		// bottom; moving it to 0 shows every field from its first line.
		briefDescription.setCaretPosition(0);
		detailedDescription.setCaretPosition(0);
		partsUsed.setCaretPosition(0);
		preparation.setCaretPosition(0);
		cautions.setCaretPosition(0);
		historyAndFolklore.setCaretPosition(0);
		chemistry.setCaretPosition(0);
		notes1.setCaretPosition(0);
		notes2.setCaretPosition(0);
		actions.setCaretPosition(0);
		indications.setCaretPosition(0);
		herbNumber.setCaretPosition(0);
		scientificName.setCaretPosition(0);
		// Focus lands on the scientific name, which validateInput requires.
		scientificName.requestFocus();

		// set this after we have finished populating the panel
		loadingSelectors = false;
	}

	/**
	 * Builds a portrait report of currentHerb in a fixed order: header, Info, optional Photo,
	 * Detailed Description, Use, History and Folklore, Chemistry, Notes, Actions and Indications,
	 * footer. It then prints it. currentHerb must already be set by showPanel.
	 */
	public void printDetails() {
		Log.debug("HerbDetailsPanel.printDetails");

		// A new print job and report table are made on each call, so earlier reports leave no rows
		// behind.
		printJob = new PrintTable();
		printJob.setPortrait();
		printJob.setJobName("TherapistPro Herb Details");

		// The report table writes into the print job's own table, so rows added through
		// reportTable are what printJob.print sends out.
		reportTable = new ReportTable(new JTable(), printJob.getTable(), true);

		reportTable.reportHeader("Herb Details for " + currentHerb.getScientificName());
		reportTable.reportSeparator();

		reportTable.reportSection("<u>Info</u>");
		// Short single-value fields use the two-column detailLine; multi-line text goes through
		// longDetailLine, which wraps it.
		detailLine("Number", String.valueOf(currentHerb.getHerbNumber()));
		detailLine("Scientific Name", currentHerb.getScientificName());

		// The common names are joined with ", " the same way as in showPanel, but fresh from the
		// database rather than from the edited field.
		HerbCommonNameList nameList = new HerbCommonNameList(currentHerb.getHerbNumber());
		String text = "";
		for (int i = 0; i < nameList.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			text += nameList.getNextName().trim();
		}
		longDetailLine("Common Names", text);
		longDetailLine("Brief Description", currentHerb.getBriefDescription());
		// print the herb photo on a separate line (only if we have one) - limit to 180 pixels height
		int photoRow = 0;
		// The photo section is added only when the herb has stored photo bytes; photoRow stays 0
		// otherwise, and the later row-height step is skipped.
		if (currentHerb.getPhoto() != null) {
			reportTable.reportSection("<u>Photo</u>");

			// A width of -1 tells getScaledInstance to keep the aspect ratio, so a 400x300 photo
			// becomes 240x180 and fits the 180-pixel row.
			photoRow = reportTable.addImageReportRow(new ImageIcon(currentHerb.getPhoto()).getImage().getScaledInstance(-1, 180, Image.SCALE_SMOOTH),
					180);
		}

		reportTable.reportSection("<u>Detailed Description</u>");
		// Section bodies with no label use the one-column longDetailLine, which gets the full
		// 450-pixel wrap width.
		longDetailLine(currentHerb.getDetailedDescription());

		reportTable.reportSection("<u>Use</u>");
		longDetailLine("Parts Used", currentHerb.getPartsUsed());
		longDetailLine("Preparation", currentHerb.getPreparation());
		longDetailLine("Cautions", currentHerb.getCautions());

		reportTable.reportSection("<u>History and Folklore</u>");
		longDetailLine(currentHerb.getHistoryAndFolklore());

		reportTable.reportSection("<u>Chemistry</u>");
		longDetailLine(currentHerb.getChemistry());

		reportTable.reportSection("<u>Notes</u>");
		// The note labels come from Settings, matching the captions showPanel puts on screen.
		longDetailLine(Settings.getHerbField1Text(), currentHerb.getNotes1());
		longDetailLine(Settings.getHerbField2Text(), currentHerb.getNotes2());

		reportTable.reportSection("<u>Actions and Indications</u>");
		// Actions and indications are rebuilt from their lists as comma-separated lines, each
		// shown under its label.
		HerbActionList actionList = new HerbActionList(currentHerb.getHerbNumber());
		text = "";
		for (int i = 0; i < actionList.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			text += actionList.getNext().trim();
		}
		longDetailLine("Actions", text);

		HerbIndicationList indicationList = new HerbIndicationList(currentHerb.getHerbNumber());
		text = "";
		for (int i = 0; i < indicationList.getRowCount(); i++) {
			if (i > 0) {
				text += ", ";
			}
			text += indicationList.getNext().trim();
		}
		longDetailLine("Indications", text);

		// The photo row's height is fixed only after all rows, including the footer, have been
		// added, so later rows do not get the tall height.
		reportTable.reportSeparator();
		reportTable.reportFooter();

		// set the row heights for any photos added to the table
		if (photoRow > 0) {
			reportTable.rowHeight(photoRow, 180);
		}

		// A wait cursor is shown for the length of the blocking print call and then restored; if
		// print throws, the wait cursor stays.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		printJob.print();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * One-column report row taking the full width; used for the wrapped lines of unlabelled
	 * sections.
	 */
	private void detailLine(String value) {
		String[] columns = {value};
		// The width sets of all three overloads add up to 100: {100}, {25,75} and {15,35,15,35}.
		Integer[] widths = {100};

		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Two-column row: a bold label at width 25 and its value at width 75.
	 */
	private void detailLine(String text, String value) {
		// The label is wrapped in Strong tags, so the report renders it in bold; the value is
		// passed through unchanged.
		String[] columns = {"<Strong>" + text + "</Strong>", value};
		Integer[] widths = {25, 75};

		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Four-column row holding two label and value pairs side by side.
	 */
	private void detailLine(String text1, String value1, String text2, String value2) {
		String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
		Integer[] widths = {15, 35, 15, 35};

		reportTable.reportDetail(columns, widths);
	}

	/**
	 * Wraps unlabelled text into lines no wider than 450 pixels in the panel's font and adds one
	 * full-width row per line. The text must not be null, since length is called on it.
	 */
	private void longDetailLine(String text) {
		if (text.length() > 0) {
			FontMetrics fontMetrics = herbDetailsPanel.getFontMetrics(herbDetailsPanel.getFont());
			String[] textLines = StringFunctions.formatLines(text, 450, fontMetrics);
			for (String textLine : textLines) {
				detailLine(textLine);
			}
		} else {
			// Empty text still adds one blank row, so the section header keeps a body line under
			// it.
			detailLine(text);
		}
	}

	/**
	 * Wraps labelled text to 300 pixels, which is narrower than the unlabelled 450 because the
	 * label column takes part of the row. The label appears only on the first row; each later row
	 * gets an empty label, so a three-line text gives Label/line1, blank/line2, blank/line3.
	 */
	private void longDetailLine(String label, String text) {
		String textLabel = label;
		// Empty text still prints one row holding just the label, so every field appears in the
		// report even without content.
		if (text.length() > 0) {
			FontMetrics fontMetrics = herbDetailsPanel.getFontMetrics(herbDetailsPanel.getFont());
			String[] textLines = StringFunctions.formatLines(text, 300, fontMetrics);
			for (String textLine : textLines) {
				detailLine(textLabel, textLine);
				// Cleared after the first row so the label is not repeated on continuation lines.
				textLabel = "";
			}
		} else {
			// Passes the empty text through as the value column.
			detailLine(textLabel, text);
		}
	}

	/**
	 * reset the focus traversal keys of a text area to the inherited defaults so we can navigate out of it using the tab & shift-tab keys - this is required as the
	 * text box can wrap to multiple lines
	 * 
	 * @param textArea
	 */
	private void initTextArea(JTextArea textArea) {
		// Passing null tells Swing to inherit the traversal keys from the parent, instead of the
		// text area's own set in which tab inserts a tab character.
		textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	}

	/**
	 * Copies the edited text fields and photoStore into currentHerb, then inserts it in Add mode
	 * or updates it in Edit mode. Any other mode writes nothing to the store. The mode then
	 * becomes View whichever branch ran, so a second save on the same herb neither inserts nor
	 * updates.
	 */
	public void save() {
		Log.debug("HerbDetailsPanel.save");

		currentHerb.setBriefDescription(briefDescription.getText());
		currentHerb.setDetailedDescription(detailedDescription.getText());
		currentHerb.setPartsUsed(partsUsed.getText());
		currentHerb.setPreparation(preparation.getText());
		currentHerb.setCautions(cautions.getText());
		currentHerb.setHistoryAndFolklore(historyAndFolklore.getText());
		currentHerb.setChemistry(chemistry.getText());
		currentHerb.setNotes2(notes2.getText());
		currentHerb.setNotes1(notes1.getText());
		currentHerb.setScientificName(scientificName.getText());
		// photoStore carries either the bytes loaded from the herb or the ones read from a newly
		// chosen file.
		currentHerb.setPhoto(photoStore);

		// The switch has no View case, so saving from View only changes the in-memory herb and
		// leaves the mode as it was.
		switch (currentMode) {
			case Add:
				currentHerb.insert();
				break;
			case Edit:
				currentHerb.update();
				break;
		}
		currentMode = TherapistConstants.Mode.View;
	}

	/**
	 * Loads the photo bytes, or the default image when they are null, and scales the result to the
	 * label's current size without distorting it. The same icon is set as both the normal and the
	 * disabled icon, so View mode shows the photo rather than a greyed copy.
	 */
	private void setHerbPhoto(byte[] photo) {
		// use the default image unless we have a herb photo
		Image herbImage = Settings.getDefaultImage();
		// ImageIcon waits for byte data to finish loading, so the width and height read next are
		// known.
		if (photo != null) {
			herbImage = new ImageIcon(photo).getImage();
		}

		int imageWidth = herbImage.getWidth(this);
		int imageHeight = herbImage.getHeight(this);

		// scale the photo to fit the panel properly preserving the natural ratio
		int scaleWidth, scaleHeight;
		// Wider images are fitted to the label's width and squarer or taller ones to its height; a
		// square image takes the height branch. For a 400x300 image in a 245-pixel-wide label,
		// height = 245*300/400 + 1 = 183 + 1 = 184.
		if (imageWidth > imageHeight) {
			scaleWidth = herbPhoto.getWidth();
			// Integer division drops the fraction, and the +1 adds back one pixel so the scaled
			// side is not left one short.
			scaleHeight = (scaleWidth * imageHeight / imageWidth) + 1;
		} else {
			// Tall example: 300x400 into a 276-pixel-high label gives width = 276*300/400 + 1 =
			// 207 + 1 = 208.
			scaleHeight = herbPhoto.getHeight();
			scaleWidth = (scaleHeight * imageWidth / imageHeight) + 1;
		}

		// resize smoothly
		herbImage = herbImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);

		// now set the herb icon to the one we have just created
		herbPhoto.setIcon(new ImageIcon(herbImage));
		// Without a disabled icon of its own, a disabled label would paint a greyed version of the
		// icon; setting the same image keeps the photo in full colour in View mode.
		herbPhoto.setDisabledIcon(new ImageIcon(herbImage));

		// in view mode the photo cannot be changed, so no help tip
		if (currentMode == TherapistConstants.Mode.View) {
			// The tooltip follows currentMode at the moment of the call, so showPanel must set the
			// mode before it calls this method, as it does.
			herbPhoto.setToolTipText("");
		}
		// otherwise tell the user how to change it
		else {
			herbPhoto.setToolTipText("Double click to change the photo");
		}
	}

	/**
	 * Opens a file chooser at the application folder, filtered by PhotoFilter. On approval it
	 * reads the chosen file's bytes into photoStore and redraws the photo. Nothing is saved to the
	 * herb until save runs.
	 */
	private void editHerbPhoto() {
		dialogOpen = true;

		// bring up a file chooser
		JFileChooser fileChooser = new JFileChooser();
		// The application path may hold spaces encoded as %20, which would not match a real folder
		// name, so they are turned back into spaces before the File is built.
		File currDirectory = new File(ApplicationPath.getApplicationPath().replaceAll("%20", " "));
		fileChooser.setCurrentDirectory(currDirectory);
		fileChooser.setDialogTitle("Select new photo");
		fileChooser.setFileFilter(new PhotoFilter());

		// Blocks until the user picks a file or cancels; getSelectedFile is used only when the
		// result is APPROVE_OPTION.
		int rc = fileChooser.showOpenDialog(this);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		File photoFile = fileChooser.getSelectedFile();

		// On cancel nothing is read, and photoStore keeps its previous bytes.
		if (rc == JFileChooser.APPROVE_OPTION) {
			// what size is it?
			Log.debug("Image size is " + photoFile.length());
			// 1048576 bytes is 1024 * 1024, or 1 MiB; a larger file is reported to the log.
			if (photoFile.length() > 1048576L) {
				Log.error("Image file is too large, please reduce to less than 1M");
			}

			try {
				// Reads the whole file into memory; on an IOException the error is logged and
				// photoStore keeps its previous bytes.
				photoStore = Files.readAllBytes(photoFile.toPath());
			} catch (IOException e) {
				Log.error("HerbDetailsPanel.editHerbPhoto-Exception =" + e);
			}
		}

		// try and set the image
		setHerbPhoto(photoStore);
		// The photo is redrawn whether or not a new file was read, so after a cancel or a read
		// error the old image is shown again.
		dialogOpen = false;
	}

	/**
	 * Checks the scientific name before save. An empty or all-blank name shows an error dialog,
	 * puts focus on the field and returns false. A name over 100 characters is cut to its first
	 * 100 after a warning and is then accepted.
	 */
	public boolean validateInput() {
		Log.debug("HerbDetailsPanel.validateInput");

		// validate the scientific name
		StringBuilder errorMsg = new StringBuilder("");
		// validInput starts true and turns false on the first error; the focus request goes with
		// the first error and separators with later ones, so several messages would join as "a,
		// \nb".
		boolean validInput = true;
		String scientificNameText = "";
		String ID = "";

		// Both values are trimmed, so a name of only spaces counts as empty.
		scientificNameText = scientificName.getText().trim();
		ID = herbNumber.getText().trim();
		// did we get a scientific name?
		if (scientificNameText.equalsIgnoreCase("")) {
			// This is the first check, so focus always moves to the scientific name here.
			if (validInput) {
				scientificName.requestFocus();
			} else {
				errorMsg.append(", \n");
			}
			errorMsg.append("Surname is required");
			validInput = false;
		}

		// did we fail any of the tests ?
		if (!validInput) {
			// dialogOpen is raised only while the modal message box is up.
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, errorMsg.toString(), "Herb Detail Error", JOptionPane.ERROR_MESSAGE);
			dialogOpen = false;
			return validInput;
		}

		// most input is acceptable but may need to be trimmed to size if it's too long
		if (scientificNameText.length() > 100) {
			// Example: a 120-character name shows the warning, the field is set to characters 0
			// through 99, and the method goes on to return true.
			dialogOpen = true;
			JOptionPane.showMessageDialog(this, "Herb surname is too long and will be truncated", "Herb Detail Warning", JOptionPane.WARNING_MESSAGE);
			dialogOpen = false;
			// The cut happens on the trimmed text, so leading and trailing spaces never count
			// toward the 100.
			scientificName.setText(scientificNameText.substring(0, 100));
			scientificNameText = scientificName.getText().trim();
		}

		// if the ID is empty set it to zero
		if (ID.equalsIgnoreCase("")) {
			// An empty herb number becomes "0" in this local copy only; the field itself is left
			// unchanged.
			ID = "0";
		}

		// Reaching this point means every check passed, so true is returned.
		return validInput;
	}

	/**
	 * process a click on the photo panel
	 * 
	 * @param evt
	 */
	private void processPhotoMouseClick(MouseEvent evt) {
		// only when the photo icon is enabled
		if (herbPhoto.isEnabled()) {
			// double click opens the photo file chooser
			if (evt.getClickCount() == 2) {
				// Runs only when the photo label is enabled, which showPanel allows in Add and
				// Edit mode, and only on a click count of exactly 2; single and triple clicks are
				// ignored.
				editHerbPhoto();
				return;
			}
		}
	}

	/**
	 * Creates every component, gives each section a titled border and the shared green background,
	 * and nests the section panels inside herbInfoPanel, then herbDetailsPanel, then this panel.
	 * All of this uses GroupLayout, where 32767 (Short.MAX_VALUE) as a maximum lets a component
	 * stretch to any free space.
	 */
	private void initComponents() {

		herbDetailsPanel = new JPanel();
		herbInfoPanel = new JPanel();
		namePanel = new JPanel();
		herbNumberLabel = new JLabel();
		herbNumber = new JTextField();
		scientificNameLabel = new JLabel();
		scientificName = new JTextField();
		// The cut and paste menu is attached to the scientific name field as soon as that field
		// exists.
		cutPasteMenu = new LGSCutPaste(scientificName);
		commonNamesLabel = new JLabel();
		jScrollPane1 = new JScrollPane();
		commonNames = new JTextArea();
		briefDescriptionLabel = new JLabel();
		jScrollPane2 = new JScrollPane();
		briefDescription = new JTextArea();
		photoPanel = new JPanel();
		herbPhoto = new JLabel();
		descriptionPanel = new JPanel();
		detailedDescriptionLabel = new JLabel();
		jScrollPane3 = new JScrollPane();
		detailedDescription = new JTextArea();
		usePanel = new JPanel();
		partsUsedLabel = new JLabel();
		preparationLabel = new JLabel();
		cautionsLabel = new JLabel();
		jScrollPane4 = new JScrollPane();
		partsUsed = new JTextArea();
		jScrollPane5 = new JScrollPane();
		preparation = new JTextArea();
		jScrollPane6 = new JScrollPane();
		cautions = new JTextArea();
		historyPanel = new JPanel();
		historyLabel = new JLabel();
		jScrollPane7 = new JScrollPane();
		historyAndFolklore = new JTextArea();
		chemistryPanel = new JPanel();
		chemistryLabel = new JLabel();
		jScrollPane10 = new JScrollPane();
		chemistry = new JTextArea();
		notesPanel = new JPanel();
		notes1Label = new JLabel();
		notes2Label = new JLabel();
		jScrollPane14 = new JScrollPane();
		notes1 = new JTextArea();
		jScrollPane15 = new JScrollPane();
		notes2 = new JTextArea();
		actionsPanel = new JPanel();
		actionsLabel = new JLabel();
		indicationsLabel = new JLabel();
		jScrollPane12 = new JScrollPane();
		actions = new JTextArea();
		jScrollPane13 = new JScrollPane();
		indications = new JTextArea();

		// RGB 186, 218, 197 is the same background used on every section panel, so the nested
		// panels blend into one surface.
		setBackground(new Color(186, 218, 197));
		herbDetailsPanel.setBackground(new Color(186, 218, 197));
		herbDetailsPanel.setMinimumSize(new Dimension(20, 20));

		herbInfoPanel.setBackground(new Color(186, 218, 197));

		namePanel.setBackground(new Color(186, 218, 197));
		// Each section border is a titled border wrapped around an untitled one, with a blue Arial
		// 12 title.
		namePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		herbNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
		herbNumberLabel.setText("Herb Number");
		herbNumberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		herbNumberLabel.setPreferredSize(new Dimension(80, 20));

		herbNumber.setEditable(false);
		herbNumber.setBackground(new Color(255, 255, 255));
		herbNumber.setHorizontalAlignment(SwingConstants.LEFT);
		herbNumber.setPreferredSize(new Dimension(50, 20));

		scientificNameLabel.setText("Scientific Name");

		scientificName.setEditable(false);
		scientificName.setBackground(new Color(255, 255, 255));
		scientificName.setMinimumSize(new Dimension(100, 20));
		scientificName.setPreferredSize(new Dimension(100, 20));

		commonNamesLabel.setText("Common Names");

		commonNames.setColumns(20);
		commonNames.setLineWrap(true);
		commonNames.setRows(5);
		commonNames.setWrapStyleWord(true);
		jScrollPane1.setViewportView(commonNames);

		briefDescriptionLabel.setText("Brief Description");

		briefDescription.setColumns(20);
		briefDescription.setLineWrap(true);
		briefDescription.setRows(5);
		briefDescription.setWrapStyleWord(true);
		jScrollPane2.setViewportView(briefDescription);

		// The Info section puts the labels in one column and the inputs in a second, 20 pixels to
		// the right; the common-names pane is at least 332 pixels wide.
		GroupLayout namePanelLayout = new GroupLayout(namePanel);
		namePanel.setLayout(namePanelLayout);
		namePanelLayout.setHorizontalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(namePanelLayout.createSequentialGroup().addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(scientificNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(herbNumberLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(commonNamesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(briefDescriptionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)).addGap(20, 20, 20)
						.addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(namePanelLayout.createSequentialGroup().addComponent(herbNumber, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 32767))
								.addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 332, 32767)
								.addComponent(scientificName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).addComponent(jScrollPane2))
						.addContainerGap()));
		// linkSize gives all four labels the width of the widest one, so the input column lines
		// up.
		namePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {briefDescriptionLabel, commonNamesLabel, herbNumberLabel, scientificNameLabel});

		namePanelLayout.setVerticalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(namePanelLayout.createSequentialGroup()
						.addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(namePanelLayout.createSequentialGroup().addComponent(herbNumber, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(scientificName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addGroup(namePanelLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(herbNumberLabel, GroupLayout.PREFERRED_SIZE, 12,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(scientificNameLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(commonNamesLabel).addComponent(jScrollPane1,
								GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(namePanelLayout.createSequentialGroup().addComponent(briefDescriptionLabel).addGap(0, 0, 32767))
								.addComponent(jScrollPane2))
						.addContainerGap()));

		photoPanel.setBackground(new Color(186, 218, 197));
		photoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Photo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12),
				Color.blue));

		// The photo label is centred and raised; its laid-out size (245 wide, 276 high in the
		// group below) is what setHerbPhoto reads when scaling.
		herbPhoto.setHorizontalAlignment(SwingConstants.CENTER);
		herbPhoto.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		herbPhoto.setOpaque(true);
		// Clicks on the photo label are passed through herbPhotoMouseClicked to
		// processPhotoMouseClick, which filters for a double-click.
		herbPhoto.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				herbPhotoMouseClicked(evt);
			}
		});

		GroupLayout photoPanelLayout = new GroupLayout(photoPanel);
		photoPanel.setLayout(photoPanelLayout);
		// The photo label is fixed at its preferred width of 245 pixels, with 26 pixels of gap
		// before it and a stretchable gap after.
		photoPanelLayout.setHorizontalGroup(photoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(photoPanelLayout
				.createSequentialGroup().addGap(26, 26, 26).addComponent(herbPhoto, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE).addContainerGap(17, 32767)));
		photoPanelLayout.setVerticalGroup(photoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(photoPanelLayout
				.createSequentialGroup().addComponent(herbPhoto, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE).addGap(0, 4, 32767)));

		descriptionPanel.setBackground(new Color(186, 218, 197));
		descriptionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Description", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", 0, 12),
				Color.blue));

		detailedDescriptionLabel.setText("Detailed Description");

		detailedDescription.setColumns(20);
		detailedDescription.setLineWrap(true);
		detailedDescription.setRows(5);
		detailedDescription.setWrapStyleWord(true);
		jScrollPane3.setViewportView(detailedDescription);

		GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
		descriptionPanel.setLayout(descriptionPanelLayout);
		descriptionPanelLayout
				.setHorizontalGroup(descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(descriptionPanelLayout.createSequentialGroup()
						.addComponent(detailedDescriptionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane3).addGap(21, 21, 21)));
		descriptionPanelLayout.setVerticalGroup(descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(descriptionPanelLayout
				.createSequentialGroup()
				.addGroup(descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(detailedDescriptionLabel)
						.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE))
				.addGap(0, 9, 32767)));

		usePanel.setBackground(new Color(186, 218, 197));
		usePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP), "Use", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		partsUsedLabel.setText("Parts Used");

		preparationLabel.setText("Preparation");

		cautionsLabel.setText("Cautions");

		partsUsed.setColumns(20);
		partsUsed.setLineWrap(true);
		partsUsed.setRows(5);
		partsUsed.setWrapStyleWord(true);
		jScrollPane4.setViewportView(partsUsed);

		preparation.setColumns(20);
		preparation.setLineWrap(true);
		preparation.setRows(5);
		preparation.setWrapStyleWord(true);
		jScrollPane5.setViewportView(preparation);

		cautions.setColumns(20);
		cautions.setLineWrap(true);
		cautions.setRows(5);
		cautions.setWrapStyleWord(true);
		jScrollPane6.setViewportView(cautions);

		GroupLayout usePanelLayout = new GroupLayout(usePanel);
		usePanel.setLayout(usePanelLayout);
		usePanelLayout.setHorizontalGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(usePanelLayout.createSequentialGroup()
						.addGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(cautionsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
								.addComponent(preparationLabel, GroupLayout.DEFAULT_SIZE, 111, 32767)
								.addComponent(partsUsedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane4).addComponent(jScrollPane5).addComponent(jScrollPane6))
						.addContainerGap()));
		usePanelLayout
				.setVerticalGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(usePanelLayout.createSequentialGroup()
								.addGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(usePanelLayout.createSequentialGroup().addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
										.addGroup(usePanelLayout.createSequentialGroup().addComponent(partsUsedLabel).addGap(18, 18, 18).addComponent(preparationLabel)))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(usePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(usePanelLayout.createSequentialGroup().addComponent(cautionsLabel).addContainerGap(55, 32767))
										.addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 0, 32767))));

		historyPanel.setBackground(new Color(186, 218, 197));
		historyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP), "History", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		historyLabel.setText("History & Folklore");

		historyAndFolklore.setColumns(20);
		historyAndFolklore.setLineWrap(true);
		historyAndFolklore.setRows(5);
		historyAndFolklore.setWrapStyleWord(true);
		jScrollPane7.setViewportView(historyAndFolklore);

		GroupLayout historyPanelLayout = new GroupLayout(historyPanel);
		historyPanel.setLayout(historyPanelLayout);
		historyPanelLayout.setHorizontalGroup(historyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(historyPanelLayout.createSequentialGroup()
				.addComponent(historyLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane7).addContainerGap()));
		historyPanelLayout.setVerticalGroup(historyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(historyPanelLayout.createSequentialGroup()
				.addGroup(historyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(historyPanelLayout.createSequentialGroup().addComponent(historyLabel).addGap(0, 0, 32767))
						.addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 156, 32767))
				.addContainerGap()));

		chemistryPanel.setBackground(new Color(186, 218, 197));
		chemistryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP), "Chemistry ",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		chemistryLabel.setText("Chemistry");

		chemistry.setColumns(20);
		chemistry.setLineWrap(true);
		chemistry.setRows(5);
		chemistry.setWrapStyleWord(true);
		jScrollPane10.setViewportView(chemistry);

		GroupLayout chemistryPanelLayout = new GroupLayout(chemistryPanel);
		chemistryPanel.setLayout(chemistryPanelLayout);
		chemistryPanelLayout.setHorizontalGroup(chemistryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(chemistryPanelLayout.createSequentialGroup()
				.addComponent(chemistryLabel, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane10)
				.addContainerGap()));
		chemistryPanelLayout.setVerticalGroup(chemistryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(chemistryPanelLayout.createSequentialGroup().addComponent(chemistryLabel).addContainerGap(51, 32767))
				.addComponent(jScrollPane10, GroupLayout.PREFERRED_SIZE, 0, 32767));

		notesPanel.setBackground(new Color(186, 218, 197));
		notesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP), "Notes",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		notes1Label.setText("Notes1");

		notes2Label.setText("Notes 2");

		notes1.setColumns(20);
		notes1.setLineWrap(true);
		notes1.setRows(5);
		notes1.setWrapStyleWord(true);
		jScrollPane14.setViewportView(notes1);

		notes2.setColumns(20);
		notes2.setLineWrap(true);
		notes2.setRows(5);
		notes2.setWrapStyleWord(true);
		jScrollPane15.setViewportView(notes2);

		GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
		notesPanel.setLayout(notesPanelLayout);
		notesPanelLayout.setHorizontalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(notesPanelLayout.createSequentialGroup()
				.addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(notes2Label).addComponent(notes1Label, GroupLayout.PREFERRED_SIZE, 109,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane15).addComponent(jScrollPane14)).addContainerGap()));
		notesPanelLayout.setVerticalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(notesPanelLayout.createSequentialGroup()
						.addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(notes1Label).addComponent(jScrollPane14, GroupLayout.PREFERRED_SIZE, 73,
								GroupLayout.PREFERRED_SIZE))
						.addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(notesPanelLayout.createSequentialGroup().addGap(7, 7, 7).addComponent(notes2Label))
								.addGroup(notesPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane15, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)))));
		// The two note panes are linked vertically, so they share one height (the larger of 73 and
		// 63) whatever each group asks for.
		notesPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jScrollPane14, jScrollPane15});

		actionsPanel.setBackground(new Color(186, 218, 197));
		actionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.LEFT, TitledBorder.TOP), "Actions & Indications",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12), Color.blue));

		actionsLabel.setText("Actions");

		indicationsLabel.setText("Indications");

		actions.setColumns(20);
		actions.setLineWrap(true);
		actions.setRows(5);
		actions.setWrapStyleWord(true);
		jScrollPane12.setViewportView(actions);

		indications.setColumns(20);
		indications.setLineWrap(true);
		indications.setRows(5);
		indications.setWrapStyleWord(true);
		jScrollPane13.setViewportView(indications);

		GroupLayout actionsPanelLayout = new GroupLayout(actionsPanel);
		actionsPanel.setLayout(actionsPanelLayout);
		actionsPanelLayout.setHorizontalGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(actionsPanelLayout.createSequentialGroup()
				.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(indicationsLabel).addComponent(actionsLabel, GroupLayout.PREFERRED_SIZE, 110,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane12).addComponent(jScrollPane13)).addContainerGap()));
		actionsPanelLayout.setVerticalGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(actionsPanelLayout.createSequentialGroup()
						.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(actionsLabel).addComponent(jScrollPane12, GroupLayout.PREFERRED_SIZE, 73,
								GroupLayout.PREFERRED_SIZE))
						.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(actionsPanelLayout.createSequentialGroup().addGap(7, 7, 7).addComponent(indicationsLabel))
								.addGroup(actionsPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane13, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		actionsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jScrollPane12, jScrollPane13});

		// Stacks the sections top to bottom: Info beside Photo, then Description, Use, History,
		// Chemistry, Notes and Actions. The Info and Photo row can stretch, while the lower
		// sections keep their preferred heights.
		GroupLayout herbInfoPanelLayout = new GroupLayout(herbInfoPanel);
		herbInfoPanel.setLayout(herbInfoPanelLayout);
		herbInfoPanelLayout.setHorizontalGroup(herbInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(herbInfoPanelLayout.createSequentialGroup()
				.addContainerGap().addGroup(herbInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						32767)
						.addGroup(GroupLayout.Alignment.LEADING, herbInfoPanelLayout.createSequentialGroup().addComponent(namePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(photoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(usePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(historyPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(chemistryPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(actionsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(notesPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
						.addGap(0, 0, 0)));
		herbInfoPanelLayout.setVerticalGroup(herbInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(herbInfoPanelLayout.createSequentialGroup()
				.addGroup(herbInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(namePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
						.addComponent(photoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 32767).addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(usePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(historyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(chemistryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(notesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(actionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));

		// herbDetailsPanel holds only herbInfoPanel and lets it fill all the space.
		GroupLayout herbDetailsPanelLayout = new GroupLayout(herbDetailsPanel);
		herbDetailsPanel.setLayout(herbDetailsPanelLayout);
		herbDetailsPanelLayout.setHorizontalGroup(herbDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(herbInfoPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, 32767));
		herbDetailsPanelLayout.setVerticalGroup(herbDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(herbInfoPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, 32767));

		// The outer panel holds only herbDetailsPanel, stretched to the full width and height with
		// no trailing gap.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(herbDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(herbDetailsPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, 32767).addGap(0, 0, 0)));
	}

	/**
	 * Mouse-listener entry point from the photo label; it just passes the event to
	 * processPhotoMouseClick.
	 */
	private void herbPhotoMouseClicked(MouseEvent evt) {
		processPhotoMouseClick(evt);
	}
}
