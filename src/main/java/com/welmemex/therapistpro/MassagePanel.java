/*
 * Swing panel for one massage care record: a client info strip, four anatomy drawings (front,
 * rear, side, spine) that the user marks up on a PaintPanel, notes for each drawing, and printing
 * of the whole record. Each drawing and its notes live in the CareRecord's four image slots and
 * four note slots, and only one view is on the canvas at a time. switchView first copies the
 * canvas and the notes text back into the record for the view being left, then loads the next
 * view. A record must be handed over through showPanel before printing, clearing or saving, and
 * the mode must have been given at least once by the two-argument showPanel. save copies the form
 * into the record, then inserts or updates it, and afterwards the panel's mode is View.
 */
package com.welmemex.therapistpro;

import com.welmemex.therapistpro.TherapistConstants.CareRecordView;
import com.welmemex.therapistpro.TherapistConstants.MassageView;
import com.welmemex.therapistpro.TherapistConstants.Mode;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PaintPanel;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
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

/**
 * The record being edited and the canvas state are held in fields, so every method works on
 * currentCareRecord and the two view fields rather than on arguments passed between them.
 */
public class MassagePanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Chosen only by showPanel(careRecord, mode) and set to View by save. showPanel() and
     * setCareDetailsFields switch on it, so it must be set before the one-argument or no-argument
     * showPanel is used, because a switch on a null enum throws.
     */
    private Mode currentMode;
    /**
     * Raised while showPanel configures the selectors and lowered once setCareDetailsFields has
     * filled the fields.
     */
    private Boolean loadingSelectors = false;
    /**
     * True only while validateInput has a message dialog on screen.
     */
    private Boolean dialogOpen = false;
    private CareRecord currentCareRecord;
    private Practitioner currentPractitioner;
    private PractitionerList practitionerList;
    private Client currentClient;
    private LGSCutPaste cutPasteMenu;
    /**
     * Full-size blank figures indexed by MassageView ordinal, so this order must follow the enum's
     * declaration order. The switches in this class pair Front with image 1, Rear with 2, Side
     * with 3 and Spine with 4.
     */
    private final String[] backgroundImages = {"AnatomyFrontViewLarge.jpg", "AnatomyRearViewLarge.jpg", "AnatomySideViewLarge.jpg", "AnatomySpineViewLarge.jpg"};
    /**
     * Snapshot of the four views taken by storeInitialImages when a record is shown. clear paints
     * the current view's entry back, so clearing returns to what the record held at that moment,
     * not always to a blank figure.
     */
    private final Icon[] initialImages = new Icon[4];
    private final PaintPanel palette;
    /**
     * Starts at Front, which matches the selection border the constructor puts on the front
     * thumbnail.
     */
    private MassageView currentDrawingView = MassageView.Front;
    /**
     * Null until the first switchView. While it is null, setDrawingBackground and setDrawingNotes
     * have nothing to save and only load the current view.
     */
    private MassageView previousDrawingView = null;
    /**
     * Set to Massage by showPanel. Its string form becomes the record type on save and the default
     * reason for visit in Add mode.
     */
    private CareRecordView currentView;
    /**
     * Rounded one-pixel border that marks the thumbnail of the view now on the canvas.
     */
    private final Border selectedView = new javax.swing.border.LineBorder(java.awt.SystemColor.textHighlight, 1, true);
    /**
     * Both are built anew on each print. The detail and image helpers below write through
     * reportTable, so they only work while printCareRecordDetails runs.
     */
    private PrintTable printJob;
    private ReportTable reportTable;

    /**
     * Initialise the massage and anatomical controls
     */
    public MassagePanel() {
        initComponents();
        // Clearing the text area's own traversal key sets makes it inherit them from its
        // container, so Tab and Shift-Tab move focus instead of being typed into the notes.
        drawingNotes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        drawingNotes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        // initComponents creates drawingPanel as a PaintPanel, which is what makes this cast hold.
        palette = (PaintPanel) drawingPanel;
        palette.setOpaque(false);
        // currentDrawingView starts at Front, so the front thumbnail is the one marked as
        // selected.
        massageFrontView.setBorder(selectedView);
    }

    /**
     * Select the colour for the drawing
     */
    private void setDrawingColour() {
        Log.debug("MassagePanel.setDrawingColour");
        // The selector text is trimmed and upper-cased before lookup. "Red" becomes "RED", which
        // Color.decode rejects and reflection then finds as the Color.RED constant. Each of the
        // six items has such a constant.
        palette.setCurrentColor(stringToColor(colourSelector.getSelectedItem().toString().trim().toUpperCase()));
    }

    /**
     * Set the thickness of the drawing
     */
    private void setDrawingThickness() {
        Log.debug("MassagePanel.setDrawingThickness");
        // Items run "1" to "10" in order, so index plus one equals the shown number: index 2,
        // shown as "3", gives a stroke of 3.
        palette.setStroke(thicknessSelector.getSelectedIndex() + 1);
    }

    /**
     * Switch the background to whatever is selected (one of front view, rear
     * view, side view and spine view
     */
    private void setDrawingBackground() {
        Log.debug("MassagePanel.setDrawingBackground previousView= " + previousDrawingView + ", currentView=" + currentDrawingView);
        // If there is an existing image, convert it to a byte array and save it in the current care record
        if (previousDrawingView != null) {
            byte[] byteImage = null;
            // Renders the palette, background plus markings, into an RGB image of the palette's
            // current on-screen size. The palette must have a non-zero width and height here,
            // because BufferedImage rejects zero.
            BufferedImage bi = new java.awt.image.BufferedImage(palette.getWidth(), palette.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            palette.paint(g);
            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // JPEG encoding into memory. An IOException is only logged, and the method goes on
                // with whatever bytes the stream holds.
                ImageIO.write(bi, "jpg", baos);
            } catch (IOException ex) {
                Log.error(MassagePanel.class.getName() + ".setDrawingBackground - error converting palette to byte array" + ex);
            }
            byteImage = baos.toByteArray();
            // The canvas belongs to the view being left, so it goes into that view's slot: Front
            // to image 1, Rear to 2, Side to 3, Spine to 4.
            switch (previousDrawingView) {
                case Front ->
                    {Log.debug("MassagePanel.setDrawingBackground saving canvas to Image1");
                     currentCareRecord.setImage1(byteImage);
                    }
                    case Rear ->
                    {Log.debug("MassagePanel.setDrawingBackground saving canvas to Image2");
                     currentCareRecord.setImage2(byteImage);
                }
                case Side ->
                    {Log.debug("MassagePanel.setDrawingBackground saving canvas to Image3");
                     currentCareRecord.setImage3(byteImage);
                 }
                case Spine ->
                    {Log.debug("MassagePanel.setDrawingBackground saving canvas to Image4");
                     currentCareRecord.setImage4(byteImage);
                 }
            }
        }
        Icon icon = null;
        byte[] ba = null;
        // Reads the saved drawing of the view being entered. A null slot means the record has no
        // drawing for that view yet.
        switch (currentDrawingView) {
            case Front ->
                ba = currentCareRecord.getImage1();
            case Rear ->
                ba = currentCareRecord.getImage2();
            case Side ->
                ba = currentCareRecord.getImage3();
            case Spine ->
                ba = currentCareRecord.getImage4();
        }
        // Falls back to the bundled full-size blank figure, picked by ordinal. For example Side,
        // ordinal 2, loads AnatomySideViewLarge.jpg.
        if (ba == null) {
            icon = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[currentDrawingView.ordinal()]));
        } else {
            icon = new ImageIcon(ba);
        }
        // The icon, stored drawing or blank figure, is copied into a BufferedImage of the icon's
        // own size, because the palette's background is set from an image.
        BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        palette.setBackground(bi);
        palette.reset();
        // Only slots that hold bytes get a fresh 150-pixel thumbnail. A label for an empty slot
        // keeps the icon it already has.
        if (currentCareRecord.getImage1() != null) {
            setThumbnail(new ImageIcon((currentCareRecord.getImage1())), massageFrontView);
        }
        if (currentCareRecord.getImage2() != null) {
            setThumbnail(new ImageIcon((currentCareRecord.getImage2())), massageRearView);
        }
        if (currentCareRecord.getImage3() != null) {
            setThumbnail(new ImageIcon((currentCareRecord.getImage3())), massageSideView);
        }
        if (currentCareRecord.getImage4() != null) {
            setThumbnail(new ImageIcon((currentCareRecord.getImage4())), massageSpineView);
        }
    }

    /**
     * Save the initial images to be restored if we want to clear changes
     */
    private void storeInitialImages() {
        // Each of the four entries gets the record's stored drawing or, when that slot is null,
        // the bundled blank figure, in the same index order as backgroundImages. It reads
        // currentCareRecord, so it must run after that field is set, as both record-taking
        // showPanel overloads do.
        if (currentCareRecord.getImage1() != null) {
            initialImages[0] = new ImageIcon((currentCareRecord.getImage1()));
        } else {
            initialImages[0] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[0]));
        }
        if (currentCareRecord.getImage2() != null) {
            initialImages[1] = new ImageIcon((currentCareRecord.getImage2()));
        } else {
            initialImages[1] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[1]));
        }
        if (currentCareRecord.getImage3() != null) {
            initialImages[2] = new ImageIcon((currentCareRecord.getImage3()));
        } else {
            initialImages[2] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[2]));
        }
        if (currentCareRecord.getImage4() != null) {
            initialImages[3] = new ImageIcon((currentCareRecord.getImage4()));
        } else {
            initialImages[3] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[3]));
        }
    }

    /**
     * Output the details to the printer
     */
    public void printCareRecordDetails() {
        Log.debug("MassagePanel.printCareRecordDetails");
        testJasperReports();
        // Report row of each view's image. It stays 0 for a view without an image, and the loop
        // after the footer skips those.
        int[] photoRows = {0, 0, 0, 0};
        // Image height in report pixels, which is also the row height forced on each image row.
        // Notes beside an image wrap at 280 pixels, and overflow notes below it wrap at 450.
        int imageHeight = 260;
        int printLabelWidth1 = 450;
        int printLabelWidth2 = 280;
        printJob = new PrintTable();
        // The table height is eight times the panel's current on-screen height.
        printJob.setTableHeight(detailsPanel.getSize().height * 8);
        printJob.setPortrait();
        printJob.setJobName("TherapistPro Massage Details");
        // The report writes into printJob's table, and each detailLine and printImageAndNotes call
        // below appends rows to it in order.
        reportTable = new ReportTable(new JTable(), printJob.getTable(), true);
        reportTable.reportHeader("Massage Details for " + currentClient.getName());
        reportTable.reportSeparator();
        reportTable.reportSection("<u>Info</u>");
        // Client details come from currentClient, which showPanel sets, so a record must have been
        // shown before printing.
        detailLine("Number", String.valueOf(currentClient.getClientNumber()));
        detailLine("First Name", currentClient.getFirstName());
        detailLine("Last Name", currentClient.getSurname());
        detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());
        detailLine("Reason", currentCareRecord.getVisitReason());
        // The practitioner name is looked up from the number stored on the record, not taken from
        // the on-screen selector.
        Practitioner thePractitioner = new Practitioner(currentCareRecord.getPractitionerNumber());
        detailLine("Practitioner", thePractitioner.getName());
        detailLine("Date", currentCareRecord.getFormattedDate());
        detailLine("");
        reportTable.reportSeparator();
        // Narrow label width for notes printed beside an image. printImageAndNotes widens it for
        // overflow text and then sets it back.
        reportTable.setPrintLabelWidth(printLabelWidth2);
        // Each call returns 0 when that view has no image, and then nothing at all is printed for
        // the view. Up to sixteen wrapped note lines sit beside a 260-pixel image.
        photoRows[0] = printImageAndNotes("Front View", currentCareRecord.getImage1(), imageHeight, printLabelWidth1, 16, currentCareRecord.getImage1Notes(), printLabelWidth2);
        photoRows[1] = printImageAndNotes("Rear View", currentCareRecord.getImage2(), imageHeight, printLabelWidth1, 16, currentCareRecord.getImage2Notes(), printLabelWidth2);
        photoRows[2] = printImageAndNotes("Side View", currentCareRecord.getImage3(), imageHeight, printLabelWidth1, 16, currentCareRecord.getImage3Notes(), printLabelWidth2);
        photoRows[3] = printImageAndNotes("Spine View", currentCareRecord.getImage4(), imageHeight, printLabelWidth1, 16, currentCareRecord.getImage4Notes(), printLabelWidth2);
        reportTable.reportFooter();
        // Row heights are set only after the footer, once every row exists. Each image row is then
        // made 260 pixels tall so the scaled picture fits.
        for (int i = 0; i < photoRows.length; i++) {
            if (photoRows[i] > 0) {
                reportTable.rowHeight(photoRows[i], imageHeight);
            }
    }
        // The wait cursor is shown while print runs and is reset to the default afterwards.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }

    private void testJasperReports() {
    }

    /**
     * Print images and notes side by side. If the text is long enough that it
     * wraps onto multiple lines, print the first bit up beside the image and
     * the rest underneath.
     *
     * @param section Str - name of section in report eg Front View
     * @param imagex byte[] - the image to print, nothing is printed if null
     * @param imageHeight Int - height of image to display on report
     * @param w1 Int - width of body text
     * @param linesBesideImage Int - number of lines to print beside image
     * @param notes Str - body text
     * @param w2 Int - width of body text
     * @return Int - report row holding the image, 0 if there is no image
     */
    private int printImageAndNotes(String section, byte[] imagex, int imageHeight, int w1, int linesBesideImage, String notes, int w2) {
        String text = "";
        String[] lines = new String[0];
        int photoRow = 0;
        // With no image nothing is added, not even the section heading. When an image is present
        // the notes must be non-null, because their length is read.
        if (imagex != null) {
            reportTable.reportSection("<u>" + section + "</u>");
            lines = getSplitLines(notes, w2);
            if (lines.length > linesBesideImage) {
                text = "";
                for (int i = 0; i < linesBesideImage; i++) {
                    text += lines[i] + "<br>";
                }
                // A width of -1 lets getScaledInstance keep the aspect ratio while scaling to
                // imageHeight. The caller uses the returned row number to set that row's height.
                photoRow = reportTable.addImageReportRow(new ImageIcon(imagex).getImage().getScaledInstance(-1, imageHeight, java.awt.Image.SCALE_SMOOTH), imageHeight, text);
                text = "";
                Log.debug("MassagePanel.printImageAndNotes - linesBeside=" + linesBesideImage + ",lines" + lines.length);
                // The overflow lines are joined with spaces rather than breaks, so longDetailLine
                // can re-wrap them at the wider w1 width.
                for (int i = linesBesideImage; i < lines.length; i++) {
                    text += lines[i] + " ";
                }
                // Widens the label to w1 for the overflow rows, then restores w2 so the next
                // view's image row uses the narrow width again.
                reportTable.setPrintLabelWidth(w1);
                longDetailLine(text, w1);
                reportTable.setPrintLabelWidth(w2);
            } else {
                // Notes that fit beside the image go there in full. splitText returns empty notes
                // unchanged, so an image without notes gets an empty text cell.
                text = splitText(notes, w2);
                photoRow = reportTable.addImageReportRow(new ImageIcon(imagex).getImage().getScaledInstance(-1, imageHeight, java.awt.Image.SCALE_SMOOTH), imageHeight, text);
            }
        }
        return photoRow;
    }

    /**
     * Split text to fit into a lgth field
     *
     * @param inText String the text to print
     * @param lgth Integer the number of pixels to print on a single row
     * @return Text formatted with <br> to fit lgth number of pixels
     */
    private String splitText(String inText, int lgth) {
        String outText = "";
        // Wraps the text to lgth pixels, measured with an 11-point Arial font, and appends <br>
        // after every returned line, including the last. Two lines "a" and "b" give "a<br>b<br>".
        if (inText.length() > 0) { // if there is some text
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            String[] textLines = StringFunctions.formatLinesContainingNL(inText, lgth, fontMetrics); // split it into lgth number of lines
            for (String textLine : textLines) {
                outText += textLine + "<br>"; // and return each line separated with <br>
            }
        } else {
            outText = inText; // if there is no text just return what we have
        }
        Log.debug("MassagePanel.splitText - " + outText);
        return outText;
    }

    /**
     * Split text to fit into a lgth field
     *
     * @param inText String the text to print
     * @param lgth Integer the number pixels to print on a single row
     * @return String[] 0..n = print line
     */
    private String[] getSplitLines(String inText, int lgth) {
        String[] textLines;
        // Uses the same font and width handling as splitText, so both agree on where lines break.
        // Empty text gives a zero-length array, which printImageAndNotes treats as fitting beside
        // the image.
        if (inText.length() > 0) { // if there is some text
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            textLines = StringFunctions.formatLinesContainingNL(inText, lgth, fontMetrics); // split it into lgth number of lines
        } else {
            textLines = new String[0];
        }
        Log.debug("MassagePanel.getSplitLines - " + textLines.length);
        return textLines;
    }

    /**
     * Allow one bit of detail to be printed
     *
     * @param value Str - what will be displayed
     */
    private void detailLine(String value) {
        // A single column spanning the whole row. The widths in every detailLine overload add up
        // to 100.
        String[] columns = {value};
        Integer width2[] = {100};
        reportTable.reportDetail(columns, width2);
    }

    /**
     * Allow two bits of detail to be printed
     *
     * @param text Str - column one header
     * @param value Str - column one value
     */
    private void detailLine(String text, String value) {
        // Bold label, then its value, split 15 and 85.
        String[] columns = {"<Strong>" + text + "</Strong>", value};
        Integer width2[] = {15, 85};
        reportTable.reportDetail(columns, width2);
    }

    /**
     * Allow four bits of detail to be printed
     *
     * @param text1 column one header
     * @param value1 column one value
     * @param text2 column two header
     * @param value2 column two value
     */
    private void detailLine(String text1, String value1, String text2, String value2) {
        // Two label-value pairs side by side, as used for birth date and sex, split 15, 35, 15 and
        // 35.
        String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
        Integer width2[] = {15, 35, 15, 35};
        reportTable.reportDetail(columns, width2);
    }

    /**
     * Allows multiline data to be printed a row at a time
     *
     * @param text Str - a multiline bit of detail text
     * @param lgth width of print width in pixels
     */
    private void longDetailLine(String text, int lgth) {
        // formatLines wraps the text to lgth pixels, and each piece is then split again on
        // newline, so every resulting line becomes its own one-column row.
        if (text.length() > 0) {
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            String[] textLines = StringFunctions.formatLines(text, lgth, fontMetrics);
            for (String textLine : textLines) {
                String[] lines = textLine.split("\n");
                for (String line : lines) {
                    detailLine(line);
                }
            }
        } else {
            // Empty text still gives one blank row, because splitting "" on newline yields a
            // single empty string.
            String[] lines = text.split("\n");
            for (String line : lines) {
                detailLine(line);
            }
        }
    }

    /**
     * Allows multiline data to be printed a row at a time including a multiline
     * label
     *
     * @param label Str - a multi-word label before the multiline bit of detail text
     * @param text Str - a multiline bit of detail text
     */
    private void longDetailLine(String label, String text) {
        // The label appears on the first row only. Later rows get an empty label, so the wrapped
        // text lines up under the value column.
        String textLabel = label;
        if (text.length() > 0) {
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(detailsPanel.getFont());
            // Wraps at a fixed 450 pixels in the panel's own font, unlike the other overload,
            // which uses Arial 11 and a width passed in.
            String[] textLines = StringFunctions.formatLines(text, 450, fontMetrics);
            for (String textLine : textLines) {
                detailLine(textLabel, textLine);
                textLabel = "";
            }
        } else {
            // With empty text the label is still printed, next to an empty value.
            detailLine(textLabel, text);
        }
    }

    /**
     * Create a scaled thumbnail
     *
     * @param icon The original image
     * @param label Where the thumbnail will appear
     */
    private void setThumbnail(ImageIcon icon, JLabel label) {
        Image iconImage = icon.getImage();
        // Thumbnails are scaled to 150 pixels high, and a width of -1 keeps the aspect ratio.
        int tgtHeight = 150;
        if (tgtHeight == 0) {
            tgtHeight = Double.valueOf(label.getPreferredSize().getHeight()).intValue();
        }
        int tgtWidth = -1;
        iconImage = iconImage.getScaledInstance(tgtWidth, tgtHeight, java.awt.Image.SCALE_SMOOTH);
        label.setIcon(new ImageIcon(iconImage));
        // The same image serves as the disabled icon, so the thumbnail is not drawn greyed out
        // when its label is disabled.
        label.setDisabledIcon(new ImageIcon(iconImage));
        label.setToolTipText("Click to edit");
    }

    /**
     * Set the drawing notes for the page. If there is an existing page then
     * store those notes in the care record
     */
    private void setDrawingNotes() {
        Log.debug("MassagePanel.setDrawingNotes");
        // Stores the text area, trimmed, into the note slot of the view being left. This must
        // happen before the text area is reloaded below, or the typed notes would be lost.
        if (previousDrawingView != null) {
            switch (previousDrawingView) {
                case Front->
                    currentCareRecord.setImage1Notes(drawingNotes.getText().trim());
                case Rear->
                    currentCareRecord.setImage2Notes(drawingNotes.getText().trim());
                case Side->
                    currentCareRecord.setImage3Notes(drawingNotes.getText().trim());
                case Spine->
                    currentCareRecord.setImage4Notes(drawingNotes.getText().trim());
            }
        }
        // Loads the notes of the view being entered. When the view does not change, as when save
        // switches to Front while Front is showing, the text just stored is read straight back.
        switch (currentDrawingView) {
            case Front->
                drawingNotes.setText(currentCareRecord.getImage1Notes());
            case Rear->
                drawingNotes.setText(currentCareRecord.getImage2Notes());
            case Side->
                drawingNotes.setText(currentCareRecord.getImage3Notes());
            case Spine->
                drawingNotes.setText(currentCareRecord.getImage4Notes());
            default->
                drawingNotes.setText(currentCareRecord.getImage1Notes());
        }
    }

    /**
     * Convert the String representing a colour to a colour object
     *
     * @param value String
     * @return Colour
     */
    private Color stringToColor(String value) {
        // Resolution order: a numeric string such as "#FF0000" or "0xFF0000" is decoded first.
        // Otherwise the text must exactly name a public static field of Color, so "RED" works and
        // "Purple" does not. Null or anything unresolved gives black.
        if (value == null) {
            return Color.black;
        }
        try {
            // Try to decode the String as a hex color
            // This is a static method of Color
            return Color.decode(value);

        } catch (NumberFormatException nfe) {

            // getField matches case exactly. The upper-cased names from setDrawingColour hit
            // Color's upper-case constants.
            try {
                // Try to use reflection to find the color
                Field f = Color.class.getField(value);
                // This is a static field - that is, it is accessed without an instance
                // ie both the instance parameter and arguments parameter can be null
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
     * Show the panel in the current mode
     *
     * @param careRecord Current visit
     */
    public void showPanel(CareRecord careRecord) {
        Log.debug("MassagePanel.showPanel(careRecord)");
        // Keeps the mode from an earlier call, so the two-argument overload must have run at least
        // once before this one.
        currentCareRecord = careRecord;
        // The snapshot is taken before the canvas is loaded, so clear can later return to the
        // state the record had on arrival.
        storeInitialImages();
        showPanel();
    }

    /**
     * Show the panel and set the mode
     *
     * @param mode Editing mode
     * @param careRecord Current visit
     */
    public void showPanel(CareRecord careRecord, Mode mode) {
        Log.debug("MassagePanel.showPanel(careRecord," + mode + ")");
        // The mode is stored first because showPanel() and setCareDetailsFields both switch on it.
        currentMode = mode;
        currentCareRecord = careRecord;
        storeInitialImages();
        showPanel();
    }

    /**
     * Show the panel
     */
    public void showPanel() {
        Log.debug("MassagePanel.showPanel");
        // The colour is applied first, so the pen matches the selector before any drawing.
        setDrawingColour();
        // Loads the current view's drawing, or its blank figure, from the record and refreshes the
        // thumbnails of slots that hold drawings.
        setDrawingBackground(); // ensure it's there
        // Selecting "3" fires the thickness listener, which sets a stroke of 3 (index 2 plus one).
        thicknessSelector.setSelectedItem("3"); // and the pen size
        detailsPanel.setVisible(true);
        loadingSelectors = true;
        // The client is looked up from the record's patient number. setCareDetailsFields, save and
        // printing all read it from currentClient.
        currentClient = new Client(currentCareRecord.getPatientNumber());
        currentView = CareRecordView.Massage;
        // View mode hides the selectors and shows the practitioner as read-only text. Edit and Add
        // show the selector instead, because practitionerPanel holds both as cards.
        switch (currentMode) {
            case View -> {
                DBConnection.releaseRowLock(); // release any row lock held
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
                // In View mode the canvas ignores drawing, matching the read-only fields above.
                palette.setReadOnly(true);
            }
            case Edit -> {
                practitionerList = new PractitionerList();
                // Preselects the record's own practitioner; setCareDetailsFields runs only afterwards.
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
                careRecordDate.setEditable(false);
                drawingNotes.setEditable(true);
                drawingNotes.setEnabled(true);
                drawingNotes.setBackground(Color.white);
                palette.setReadOnly(false);
            }
            // In Add mode the practitioner selector is filled later, in setCareDetailsFields,
            // rather than here.
            case Add -> {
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
                // Focus starts on the reason for visit, the field that validateInput requires to
                // be non-blank.
                visitReason.requestFocus();
                palette.setReadOnly(false);
            }
        }
        setCareDetailsFields();
        loadingSelectors = false;
        detailsPanel.setVisible(true);
        massagePanel.setVisible(true);
    }

    /**
     * Make the panel's fields match those on the current care notes
     */
    private void setCareDetailsFields() {
        Log.debug("MassagePanel.setCareDetailsFields mode=" + currentMode.toString());
        String notes = "";
        // The client name is shown in every mode.
        clientName.setText(currentClient.getName());
        switch (currentMode) {
            case Add -> {
                careRecordDate.setText("");
                // A new record's reason defaults to currentView's string form. Its date defaults
                // to today in both the text field and the calendar button, and the text uses the
                // same format argument that save converts from.
                visitReason.setText(currentView.toString());
                careRecordDate.setText(DateFunctions.getTodaysDate(9));
                careRecordDateSelector.setTargetDate(new Date());
                practitionerList = new PractitionerList();
                // Preselection uses the practitioner text field's current contents. These are the
                // last shown record's practitioner name, or the initial "Practitioner" text if no
                // record has been shown in Edit or View mode.
                practitionerList.populateSelector(practitionerSelector, practitioner.getText());
                drawingNotes.setText("");
            }
            default -> {
                // Edit and View load every field from the record. The notes shown are those of
                // currentDrawingView.
                currentPractitioner = new Practitioner(currentCareRecord.getPractId());
                careRecordDate.setText(currentCareRecord.getFormattedDate());
                careRecordDateSelector.setTargetDate(currentCareRecord.getCareDateAsDate());
                practitioner.setText(currentPractitioner.getName());
                visitReason.setText(currentCareRecord.getVisitReason());
                // The caret is moved to 0 so the start of long text is visible.
                careRecordDate.setCaretPosition(0);
                visitReason.setCaretPosition(0);
                switch (currentDrawingView) {
                    case Front ->
                        notes = currentCareRecord.getImage1Notes();
                    case Rear ->
                        notes = currentCareRecord.getImage2Notes();
                    case Side ->
                        notes = currentCareRecord.getImage3Notes();
                    case Spine ->
                        notes = currentCareRecord.getImage4Notes();
                }
                drawingNotes.setText(notes);
                drawingNotes.setCaretPosition(0);
            }
        }
    }

    /**
     * Remove the most recent marking from the picture
     */
    public void undo() {
        Log.debug("MassagePanel.undo");
        // Uses the palette's own history. The record does not change until switchView or save next
        // copies the canvas into it.
        palette.undo();
    }

    /**
     * Put back the most recently removed marking onto the picture
     */
    public void redo() {
        Log.debug("MassagePanel.redo");
        palette.redo();
    }

    /**
     * Remove all markings from the current picture
     */
    public void clear() {
        Log.debug("MassagePanel.clear");
        // Takes the snapshot stored when the record was shown. Clearing therefore removes marks
        // made since then, but keeps marks that were already saved in the record.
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
            // The restored image is also written into the record's slot as JPEG bytes right away.
            // An encoding failure is only logged.
            ImageIO.write(bi, "jpg", baos);
        } catch (IOException ex) {
            Log.error("MassagePanel.clear - error converting palette to byte array" + ex);
        }
        byteImage = baos.toByteArray();
        switch (currentDrawingView) {
            case Front ->
                {currentCareRecord.setImage1(byteImage);
                }
                case Rear ->
                {currentCareRecord.setImage2(byteImage);
            }
            case Side ->
                {currentCareRecord.setImage3(byteImage);}
            case Spine ->
                {currentCareRecord.setImage4(byteImage);}
        }
    }

    /**
     * Write the details on the current form to the database
     */
    public void save() {
        Log.debug("MassagePanel.save");
        // Switching to Front pushes the current canvas and notes into the record through
        // setDrawingBackground and setDrawingNotes, and leaves the front view on screen.
        switchView(MassageView.Front); // force a save of the current canvas
        currentCareRecord.setCareRecordType(currentView.toString());
        // validateInput runs the same date conversion, so calling it before save catches dates
        // that would fail here.
        String careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
        currentCareRecord.setVisitReason(visitReason.getText());
        currentCareRecord.setDate(careDate);
        currentCareRecord.setPatientNumber(currentClient.getPatientNumber());
        // The practitioner is looked up by the name shown in the selector, and its number is
        // stored on the record.
        currentPractitioner = new Practitioner(practitionerSelector.getSelectedItem().toString().trim());
        currentCareRecord.setPractId(currentPractitioner.getPractitionerNumber());
        // After the switch to Front the text area holds the front view's notes, so those also
        // become the record's general notes.
        currentCareRecord.setNotes(drawingNotes.getText());
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Edit updates and Add inserts. In View mode neither happens, though the record object has
        // still been changed above.
        switch (currentMode) {
            case Edit -> currentCareRecord.update();
            case Add -> { 
                currentCareRecord.setCareNumber(0);
                currentCareRecord.insert();
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Only the mode changes here. The controls keep their editable state until showPanel is
        // called again.
        currentMode = Mode.View;
    }

    /**
     * Switch to the currently selected view
     *
     * @param view One of MassageView
     */
    private void switchView(MassageView view) {
        Log.debug("MassagePanel.switchView to " + view + " from " + currentDrawingView);
        // The previous view must be recorded before the background and notes are switched, because
        // both steps use it to decide which slot to save into.
        previousDrawingView = currentDrawingView;
        currentDrawingView = view;
        // All four borders are cleared before the chosen one is set, so exactly one thumbnail is
        // marked.
        massageFrontView.setBorder(null);
        massageRearView.setBorder(null);
        massageSideView.setBorder(null);
        massageSpineView.setBorder(null);
        switch (view) {
            case Front ->
                massageFrontView.setBorder(selectedView);
            case Rear ->
                massageRearView.setBorder(selectedView);
            case Side ->
                massageSideView.setBorder(selectedView);
            case Spine ->
                massageSpineView.setBorder(selectedView);
        }
        setDrawingBackground(); // ensure it's there
        setDrawingNotes();
    }

    /**
     * Check that the data represents something legitimate
     *
     * @return true or false
     */
    public boolean validateInput() {
        Log.debug("MassagePanel.validateInput");
        String careDate = "";
        // Ensure they have put SOMETHING here
        if (visitReason.getText().trim().isEmpty()) {
            // dialogOpen brackets each modal dialog, so it reads true only while a message is
            // showing.
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Reason for visit must not be blank");
            dialogOpen = false;
            visitReason.requestFocus();
            return false;
        }
        // Bad care date
        if (!DateFunction.validDate(careRecordDate.getText())) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Care date invalid");
            dialogOpen = false;
            careRecordDate.requestFocus();
            return false;
        }
        // A date that passes the check can still fail conversion. Any exception here counts as
        // invalid, and the caret goes back to the start of the date.
        try {
            careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
        } catch (Exception e) {
            Log.debug("MassagePanel-ValidateInput - invalid date");
            e.printStackTrace();
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Invalid care record date");
            dialogOpen = false;
            careRecordDate.requestFocus();
            careRecordDate.setCaretPosition(0);
            return false;
        }
        // All the fields are kosher...
        return true;
    }

    /**
     * Put the selected date from the JCalendar control into the text field on
     * show
     *
     * @param dateField the field to receive the date
     * @param date the date picked in the calendar
     */
    private void setDateFromPopupCalendar(JTextField dateField, java.util.Date date) {
        // The Date's toString text is converted between two DateFunctions format arguments into
        // the form the date field shows.
        dateField.setText(DateFunctions.convertDate(date.toString(), 6, 9));
    }

    /**
     * All components are public and created in initComponents. showPanel changes their visibility
     * and editability according to the mode.
     */
    public javax.swing.JTextField careRecordDate;
    public javax.swing.JLabel careRecordDateLabel;
    /**
     * Calendar button whose chosen date is copied into careRecordDate. That field is never
     * editable by typing.
     */
    public com.welmemex.utilities.JCalendarButton careRecordDateSelector;
    public javax.swing.JTextField clientName;
    public javax.swing.JLabel clientNameLabel;
    public javax.swing.JComboBox colourSelector;
    public javax.swing.JPanel controlsPanel;
    public javax.swing.JPanel detailsPanel;
    public javax.swing.JTextArea drawingNotes;
    /**
     * Created as a PaintPanel and used through the palette field.
     */
    public javax.swing.JPanel drawingPanel;
    public javax.swing.JPanel infoPanel;
    public javax.swing.JLabel massageFrontView;
    public javax.swing.JPanel massagePanel;
    public javax.swing.JLabel massageRearView;
    public javax.swing.JLabel massageSideView;
    public javax.swing.JLabel massageSpineView;
    public javax.swing.JScrollPane notesScrollPane;
    public javax.swing.JLabel practionerLabel;
    /**
     * practitioner and practitionerSelector share practitionerPanel's card layout. showPanel shows
     * the text field in View mode and the selector in Edit and Add.
     */
    public javax.swing.JTextField practitioner;
    public javax.swing.JPanel practitionerPanel;
    public javax.swing.JComboBox practitionerSelector;
    public javax.swing.JComboBox thicknessSelector;
    public javax.swing.JPanel thumbnailsPanel;
    public javax.swing.JTextField visitReason;
    public javax.swing.JLabel visitReasonLabel;

    /**
     * Create components
     */
    private void initComponents() {

        // Every component is created before any is configured, because the layout groups below
        // refer to all of them.
        detailsPanel = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        clientNameLabel = new javax.swing.JLabel();
        clientName = new javax.swing.JTextField();
        // Attaches a cut-and-paste menu to the client name, and below to the visit reason.
        cutPasteMenu = new com.welmemex.utilities.LGSCutPaste(clientName);
        visitReasonLabel = new javax.swing.JLabel();
        visitReason = new javax.swing.JTextField();
        cutPasteMenu = new com.welmemex.utilities.LGSCutPaste(visitReason);
        practionerLabel = new javax.swing.JLabel();
        practitionerPanel = new javax.swing.JPanel();
        practitionerSelector = new javax.swing.JComboBox<>();
        practitioner = new javax.swing.JTextField();
        careRecordDateLabel = new javax.swing.JLabel();
        careRecordDate = new javax.swing.JTextField();
        careRecordDateSelector = new com.welmemex.utilities.JCalendarButton();
        massagePanel = new javax.swing.JPanel();
        controlsPanel = new javax.swing.JPanel();
        colourSelector = new javax.swing.JComboBox();
        thicknessSelector = new javax.swing.JComboBox();
        thumbnailsPanel = new javax.swing.JPanel();
        massageFrontView = new javax.swing.JLabel();
        massageRearView = new javax.swing.JLabel();
        massageSideView = new javax.swing.JLabel();
        massageSpineView = new javax.swing.JLabel();
        drawingPanel = new com.welmemex.utilities.PaintPanel();
        notesScrollPane = new javax.swing.JScrollPane();
        drawingNotes = new javax.swing.JTextArea();

        detailsPanel.setBackground(new java.awt.Color(218, 218, 251));
        detailsPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        infoPanel.setBackground(new java.awt.Color(218, 218, 251));
        infoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Info"));
        infoPanel.setMaximumSize(new java.awt.Dimension(83, 43));
        infoPanel.setMinimumSize(new java.awt.Dimension(83, 43));

        clientNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        clientNameLabel.setText("Client");
        clientNameLabel.setMaximumSize(new java.awt.Dimension(85, 20));
        clientNameLabel.setMinimumSize(new java.awt.Dimension(85, 20));
        clientNameLabel.setPreferredSize(new java.awt.Dimension(85, 20));

        clientName.setEditable(false);
        clientName.setBackground(new java.awt.Color(255, 255, 255));
        clientName.setMaximumSize(new java.awt.Dimension(225, 20));
        clientName.setMinimumSize(new java.awt.Dimension(225, 20));
        clientName.setPreferredSize(new java.awt.Dimension(225, 20));

        visitReasonLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        visitReasonLabel.setText("Reason for visit");
        visitReasonLabel.setMaximumSize(new java.awt.Dimension(85, 20));
        visitReasonLabel.setMinimumSize(new java.awt.Dimension(85, 20));
        visitReasonLabel.setPreferredSize(new java.awt.Dimension(85, 20));

        // Starts read-only. showPanel makes it editable in Edit and Add modes.
        visitReason.setEditable(false);
        visitReason.setBackground(new java.awt.Color(255, 255, 255));
        visitReason.setMaximumSize(new java.awt.Dimension(225, 20));
        visitReason.setMinimumSize(new java.awt.Dimension(225, 20));
        visitReason.setPreferredSize(new java.awt.Dimension(225, 20));

        practionerLabel.setBackground(new java.awt.Color(218, 218, 251));
        practionerLabel.setText("Practitioner");
        practionerLabel.setMaximumSize(new java.awt.Dimension(62, 20));
        practionerLabel.setMinimumSize(new java.awt.Dimension(62, 20));
        practionerLabel.setPreferredSize(new java.awt.Dimension(62, 20));

        practitionerPanel.setLayout(new java.awt.CardLayout());

        // Placeholder item until a PractitionerList fills the selector in Edit or Add mode.
        practitionerSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Select Practitioner"}));
        practitionerSelector.setMinimumSize(new java.awt.Dimension(107, 20));
        practitionerSelector.setPreferredSize(new java.awt.Dimension(150, 20));
        practitionerPanel.add(practitionerSelector, "card2");

        practitioner.setText("Practitioner");
        practitioner.setMaximumSize(new java.awt.Dimension(120, 20));
        practitioner.setMinimumSize(new java.awt.Dimension(120, 20));
        practitioner.setPreferredSize(new java.awt.Dimension(120, 20));
        practitionerPanel.add(practitioner, "card3");

        careRecordDateLabel.setText("Date");

        // Stays non-editable in every mode, so the date only changes through the calendar button.
        careRecordDate.setEditable(false);
        careRecordDate.setBackground(new java.awt.Color(255, 255, 255));
        careRecordDate.setMinimumSize(new java.awt.Dimension(70, 20));
        careRecordDate.setPreferredSize(new java.awt.Dimension(70, 20));

        // Any property change on the button reaches this listener. The handler keeps only changes
        // that carry a Date.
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
                .addContainerGap())
        );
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
                            .addComponent(careRecordDate, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))))
        );

        massagePanel.setBackground(new java.awt.Color(218, 218, 251));
        massagePanel.setMinimumSize(new java.awt.Dimension(800, 0));
        massagePanel.setPreferredSize(new java.awt.Dimension(800, 967));

        controlsPanel.setBackground(new java.awt.Color(218, 218, 251));

        // setDrawingColour upper-cases these names into Color constant names. An entry with no
        // matching constant would draw in black unless it decodes as a numeric colour.
        colourSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Red", "Yellow", "Green", "Blue", "Black", "White" }));
        colourSelector.setToolTipText("Select drawing colour");
        colourSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colourSelectorActionPerformed(evt);
            }
        });

        // Ten stroke sizes. The selected index plus one is the stroke width.
        thicknessSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }));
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
                .addComponent(colourSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        controlsPanelLayout.setVerticalGroup(
            controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(controlsPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(controlsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(colourSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(thicknessSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        thumbnailsPanel.setBackground(new java.awt.Color(218, 218, 251));

        // Small thumbnail images, shown until setThumbnail replaces them with the record's own
        // drawings.
        massageFrontView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AnatomyFrontView.jpg"))); // NOI18N
        massageFrontView.setToolTipText("Click to Edit");
        massageFrontView.setOpaque(true);
        massageFrontView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                massageFrontViewMouseClicked(evt);
            }
        });

        massageRearView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AnatomyRearView.jpg"))); // NOI18N
        massageRearView.setToolTipText("Click to Edit");
        massageRearView.setOpaque(true);
        massageRearView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                massageRearViewMouseClicked(evt);
            }
        });

        massageSideView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AnatomySideView.jpg"))); // NOI18N
        massageSideView.setToolTipText("Click to Edit");
        massageSideView.setOpaque(true);
        massageSideView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                massageSideViewMouseClicked(evt);
            }
        });

        massageSpineView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Client Care/AnatomySpineView.jpg"))); // NOI18N
        massageSpineView.setToolTipText("Click to Edit");
        massageSpineView.setOpaque(true);
        massageSpineView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                massageSpineViewMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout thumbnailsPanelLayout = new javax.swing.GroupLayout(thumbnailsPanel);
        thumbnailsPanel.setLayout(thumbnailsPanelLayout);
        thumbnailsPanelLayout.setHorizontalGroup(
            thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(thumbnailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(massageFrontView)
                    .addComponent(massageSideView))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(massageRearView)
                    .addComponent(massageSpineView))
                .addContainerGap())
        );

        // Linking sizes keeps the four thumbnails the same width, and the vertical link below
        // keeps them the same height, whatever icons they hold.
        thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {massageFrontView, massageRearView, massageSideView, massageSpineView});

        thumbnailsPanelLayout.setVerticalGroup(
            thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(thumbnailsPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(massageFrontView)
                    .addComponent(massageRearView))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(thumbnailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(massageSideView)
                    .addComponent(massageSpineView))
                .addContainerGap())
        );

        thumbnailsPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {massageFrontView, massageRearView, massageSideView, massageSpineView});

        drawingPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The canvas's actual size at the time of a view switch, not this preferred size, sets the
        // size of the saved JPEG.
        drawingPanel.setPreferredSize(new java.awt.Dimension(234, 600));

        javax.swing.GroupLayout drawingPanelLayout = new javax.swing.GroupLayout(drawingPanel);
        drawingPanel.setLayout(drawingPanelLayout);
        drawingPanelLayout.setHorizontalGroup(
            drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 234, Short.MAX_VALUE)
        );
        drawingPanelLayout.setVerticalGroup(
            drawingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
        );

        notesScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Notes"));

        // Notes wrap at word boundaries inside the scroll pane, so long notes need no horizontal
        // scrolling.
        drawingNotes.setColumns(20);
        drawingNotes.setLineWrap(true);
        drawingNotes.setRows(5);
        drawingNotes.setWrapStyleWord(true);
        notesScrollPane.setViewportView(drawingNotes);

        javax.swing.GroupLayout massagePanelLayout = new javax.swing.GroupLayout(massagePanel);
        massagePanel.setLayout(massagePanelLayout);
        massagePanelLayout.setHorizontalGroup(
            massagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(massagePanelLayout.createSequentialGroup()
                .addGroup(massagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(massagePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(controlsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(drawingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(notesScrollPane))
        );
        massagePanelLayout.setVerticalGroup(
            massagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(massagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(massagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(notesScrollPane)
                    .addGroup(massagePanelLayout.createSequentialGroup()
                        .addGroup(massagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(drawingPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(massagePanelLayout.createSequentialGroup()
                                .addComponent(controlsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(thumbnailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(massagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 743, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // The massage area starts 100 pixels down, and the info panel is placed at the top of the
        // same panel above it.
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                .addGap(100, 100, 100)
                .addComponent(massagePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(613, Short.MAX_VALUE)))
        );

        // The outer panel holds only detailsPanel, stretched to its full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }

    private void careRecordDateSelectorPropertyChange(java.beans.PropertyChangeEvent evt) {                                                      
        // Only Date values are copied into the date field, and other property changes from the
        // button are ignored.
        if (evt.getNewValue() instanceof java.util.Date) {
            setDateFromPopupCalendar(careRecordDate, (java.util.Date) evt.getNewValue());
        }
    }                                                     
 
    private void massageFrontViewMouseClicked(java.awt.event.MouseEvent evt) {                                              
        // Each thumbnail click saves the canvas and notes of the view being left and loads the
        // clicked view. Clicking the view already showing saves it and reloads it.
        switchView(MassageView.Front);
    }                                             

    private void massageRearViewMouseClicked(java.awt.event.MouseEvent evt) {                                             
        switchView(MassageView.Rear);
    }                                            

    private void massageSideViewMouseClicked(java.awt.event.MouseEvent evt) {                                             
        switchView(MassageView.Side);
    }                                            

    private void massageSpineViewMouseClicked(java.awt.event.MouseEvent evt) {                                              
        switchView(MassageView.Spine);
    }                                             

    private void colourSelectorActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // Fires on each colour selection and applies the new colour to the pen at once.
        setDrawingColour();
    }                                              

    private void thicknessSelectorActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        // Also fired when showPanel selects "3", which is how the default stroke is set.
        setDrawingThickness();
    }                                                 
}
