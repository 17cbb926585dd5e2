/*
 * Shows and edits the sclerology part of a care record. There are ten eye views, five per eye, and
 * each has a drawing image and a notes text kept in numbered slots of a CareRecord. showPanel
 * fills the baseline images, loads the current view onto the PaintPanel, refreshes the thumbnails
 * and sets each field's editability by mode. Clicking a thumbnail runs switchView, which writes
 * the palette and notes back into the old view's slots before loading the new ones, so drawings
 * from views already left are in the record before save. save() forces that write-back, copies the
 * form fields into the record and inserts or updates it, and printCareRecordDetails builds a
 * report from the same slots.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.JCalendarButton;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.LimitedPlainDocument;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PaintPanel;
import com.welmemex.utilities.PhotoFilter;
import com.welmemex.utilities.Platform;
import com.welmemex.utilities.StringFunctions;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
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
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class SclerologyPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1;
    private TherapistConstants.Mode currentMode;
    /**
     * Set true just before the mode switch in showPanel and set back to false after
     * setCareDetailsFields returns. No other method here reads or writes it.
     */
    private Boolean loadingSelectors = false;
    private Boolean dialogOpen = false;
    /**
     * Holds ten image byte slots and ten notes slots, which the panel reads and writes in memory
     * as the user moves between views. Only save() sends the record to the database, through
     * update() or insert().
     */
    private CareRecord currentCareRecord;
    /**
     * Filled from the record's practitioner id when the record is shown outside Add mode. save()
     * replaces it with a lookup on the name chosen in practitionerSelector.
     */
    private Practitioner currentPractitioner;
    /**
     * Created afresh each time the Edit or Add setup fills practitionerSelector, so the list
     * reflects the practitioners at that moment.
     */
    private PractitionerList practitionerList;
    /**
     * Built in showPanel from the record's patient number. It supplies the name for clientName and
     * the print header, and the patient number that save() writes back into the record.
     */
    private Client currentClient;
    private LGSCutPaste cutPasteMenu;
    /**
     * The same object as drawingPanel, held with its PaintPanel type so calls such as setStroke,
     * undo, reset and setBackground need no cast at each use.
     */
    private final PaintPanel palette;

    enum DrawingColor {

        BLACK, BLUE, GREEN, RED, WHITE, YELLOW
    }

    ;

    /**
     * The declaration order matters throughout. A view's ordinal indexes backgroundImages and
     * initialImages, and its ordinal plus one gives the care record image and notes slot, so
     * RightIris is image 1 and LeftUpper is image 10. Reordering or inserting a constant shifts
     * every one of these mappings.
     */
    public enum SclerologyView {

        RightIris, RightLower, RightLateral, RightMedial, RightUpper, LeftIris, LeftLower, LeftLateral, LeftMedial, LeftUpper
    }
    ;
    /**
     * The view now on the palette. It starts at RightIris to match the border and label the
     * constructor sets, and every slot switch in this class keys off it.
     */
    private SclerologyView currentDrawingView = SclerologyView.RightIris;
    /**
     * The view whose slots receive the palette and the notes on the next setDrawingBackground or
     * setDrawingNotes. Null means there is nothing to save and forces the current view to be
     * reloaded from its slot.
     */
    private SclerologyView previousDrawingView = null;
    /**
     * Set to Sclerology in showPanel. save() stores its text as the care record type, and Add mode
     * uses the same text as the default visit reason.
     */
    private TherapistConstants.CareRecordView currentView;
    /**
     * A rounded one-pixel border in the system highlight colour. switchView clears every
     * thumbnail's border and then puts this one on the selected label.
     */
    private final Border selectedView = new LineBorder(SystemColor.textHighlight, 1, true);
    /**
     * Indexed by SclerologyView ordinal: entries 0 to 4 are the right-eye views and 5 to 9 the
     * left-eye views. The array must keep ten entries in enum order. Each name is resolved under
     * /images/Client Care/ on the classpath.
     */
    private final String[] backgroundImages = {"SclerologyRightEyeLarge.jpg", "SclerologyRightEyeLarge.jpg", "SclerologyRightEyeLarge.jpg",
        "SclerologyRightEyeLarge.jpg", "SclerologyRightEyeLarge.jpg", "SclerologyLeftEyeLarge.jpg", "SclerologyLeftEyeLarge.jpg", "SclerologyLeftEyeLarge.jpg",
        "SclerologyLeftEyeLarge.jpg", "SclerologyLeftEyeLarge.jpg"};
    /**
     * Holds the baseline image for each view, in ordinal order, as it stood when the record was
     * shown or when a photo was last loaded or removed. clear() and openImage() read from here,
     * not from the care record, so drawings made since then are not included.
     */
    private final ImageIcon[] initialImages = new ImageIcon[10];
    /**
     * Written only by setImagesFolder, which also points the shared file chooser directory at the
     * same path.
     */
    private String imagesFolder = "";
    /**
     * Static, so the last directory chosen in any instance's file chooser becomes the starting
     * directory for every instance.
     */
    private static File imageDirectory = null;
    /**
     * Rebuilt on every print. The print helpers below all write through reportTable, so they only
     * work after printCareRecordDetails has created it.
     */
    private PrintTable printJob;
    private ReportTable reportTable;
    /**
     * The components below are created in initComponents. showPanel changes their visibility,
     * editability and background according to currentMode.
     */
    public javax.swing.JTextField careRecordDate;
    public javax.swing.JLabel careRecordDateLabel;
    public com.welmemex.utilities.JCalendarButton careRecordDateSelector;
    public javax.swing.JPanel centrePanel;
    public javax.swing.JTextField clientName;
    public javax.swing.JLabel clientNameLabel;
    public javax.swing.JLabel colourLabel;
    public javax.swing.JComboBox colourSelector;
    public javax.swing.JTextArea consultationDetails;
    public javax.swing.JScrollPane consultationDetailsScrollPane;
    public javax.swing.JLabel currentDisplayLabel;
    public javax.swing.JPanel detailsPanel;
    /**
     * Declared as JPanel, but initComponents creates it as a PaintPanel, and the constructor keeps
     * the same object as palette.
     */
    public javax.swing.JPanel drawingPanel;
    public javax.swing.JScrollPane drawingPanelScrollPane;
    /**
     * Shown on a right-click over the drawing panel. showPopupMenu rewrites its three item labels
     * with the current view's name before each showing.
     */
    public javax.swing.JPopupMenu imagePopupMenu;
    public javax.swing.JPanel infoPanel;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel10;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JLabel jLabel4;
    public javax.swing.JLabel jLabel5;
    public javax.swing.JLabel jLabel6;
    public javax.swing.JLabel jLabel7;
    public javax.swing.JLabel jLabel8;
    public javax.swing.JLabel jLabel9;
    public javax.swing.JLabel leftIris;
    public javax.swing.JLabel leftLateralSclera;
    public javax.swing.JLabel leftLowerSclera;
    public javax.swing.JLabel leftMedialSclera;
    public javax.swing.JPanel leftThumbnailsPanel;
    public javax.swing.JLabel leftUpperSclera;
    public javax.swing.JPanel messagePanel;
    public javax.swing.JTextArea notes;
    public javax.swing.JScrollPane notesScrollPane;
    public javax.swing.JMenuItem openImagePopupMenuItem;
    public javax.swing.JLabel practionerLabel;
    public javax.swing.JTextField practitioner;
    public javax.swing.JPanel practitionerPanel;
    public javax.swing.JComboBox practitionerSelector;
    public javax.swing.JMenuItem removeImagePopupMenuItem;
    public javax.swing.JMenuItem replaceImagePopupMenuItem;
    public javax.swing.JLabel rightIris;
    public javax.swing.JLabel rightLateralSclera;
    public javax.swing.JLabel rightLowerSclera;
    public javax.swing.JLabel rightMedialSclera;
    public javax.swing.JPanel rightThumbnailsPanel;
    public javax.swing.JLabel rightUpperSclera;
    public javax.swing.JPanel sclerologyPanel;
    public javax.swing.JLabel thicknessLabel;
    public javax.swing.JComboBox thicknessSelector;
    public javax.swing.JTextField visitReason;
    public javax.swing.JLabel visitReasonLabel;

    /**
     * Creates new form SclerologyPanel
     */
    public SclerologyPanel() {
        // Must come first. Every component field, including the drawingPanel cast below, is null
        // until it has run.
        initComponents();
        // Ensure that consultation detail TextAreas focus traversal keys work properly

        notes.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        notes.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        // A null set makes each area inherit its container's traversal keys, so Tab and Shift+Tab
        // move focus instead of typing into the text.
        consultationDetails.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        consultationDetails.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

        // Limit the amount of text that can be entered into the textAreas to 32000 characters
        notes.setDocument(new LimitedPlainDocument(32000));
        consultationDetails.setDocument(new LimitedPlainDocument(32000));
        // drawingPanel is created as a PaintPanel in initComponents, so this cast holds only after
        // initComponents has run.
        palette = (PaintPanel) drawingPanel;
        // Marked non-opaque, so Swing paints whatever lies behind the palette before the palette
        // paints itself.
        palette.setOpaque(false);
        // Matches the initial value of currentDrawingView, RightIris.
        rightIris.setBorder(selectedView);
        // Must match the text that switchView gives RightIris, because no switch has run yet when
        // the panel is built.
        currentDisplayLabel.setText("Right Iris");
    }

    /**
     * Also replaces the static imageDirectory shared by all instances, including any directory
     * remembered by loadImage.
     */
    public void setImagesFolder(String value) {
        imagesFolder = value;
        // Replaces the shared starting directory that loadImage hands to its file chooser, for
        // this and every other instance.
        imageDirectory = new File(imagesFolder);
    }

    /**
     * Reads the colour selector and applies that colour to the palette. It runs on every selector
     * action and once at the start of showPanel, so the first pen colour is the selector's current
     * item.
     */
    private void setDrawingColour() {
        Log.debug("SclerologyPanel.setDrawingColour");
        // Upper-cased so the item names match Color's upper-case constants in stringToColor.
        palette.setCurrentColor(stringToColor(colourSelector.getSelectedItem().toString().trim().toUpperCase()));
    }

    private void setDrawingThickness() {
        Log.debug("SclerologyPanel.setDrawingThickness");
        // The items are "1" to "10" in order, so index 0 gives stroke 1 and index 9 gives 10.
        // Reordering the items would break this mapping.
        palette.setStroke(thicknessSelector.getSelectedIndex() + 1);
    }

    /**
     * Saves the palette into the slot for previousDrawingView, then, when the view has changed,
     * loads currentDrawingView's stored image as the palette background, or the side's default
     * outline when the slot is empty. currentCareRecord must be set before this is called.
     */
    private void setDrawingBackground() {
        Log.debug("SclerologyPanel.setDrawingBackground previousView= " + previousDrawingView + ", currentView=" + currentDrawingView);
        // previousDrawingView is null on the first call, so nothing is saved from an empty
        // palette. loadImage and removeImage also set it to null to force a reload of the same view.
// Save any drawing on the palette in canvas for the previous drawing
            if (currentMode != TherapistConstants.Mode.View && previousDrawingView != null) {
                // Reached only outside View mode. In View mode the palette is read-only and
                // nothing is written back, so browsing a record through several views leaves its
                // slots exactly as they were loaded.
                byte[] byteImage = null;
                BufferedImage bi;
                // Captures what the palette paints, background plus strokes, at its current size.
                // TYPE_INT_RGB has no alpha channel, which the JPEG writer needs.
                bi = new BufferedImage(palette.getWidth(), palette.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = bi.getGraphics();
                // paint is used rather than a screen repaint, so the panel's whole rendering,
                // background and strokes together, goes into the offscreen buffer at once.
                palette.paint(g);
                g.dispose();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    // JPEG is lossy, so every save re-encodes the drawing. A view that is left and
                    // revisited many times is compressed again on each pass.
                    ImageIO.write(bi, "jpg", baos);
                } catch (IOException ex) {
                    Log.error(SclerologyPanel.class.getName() + ".setDrawingBackground - error converting palette to byte array" + ex);

                }
                byteImage = baos.toByteArray();

                // This writes to the slot of the view being left, not the one about to be shown.
                // switchView has already moved currentDrawingView on, so using it here would file
                // the drawing under the wrong view.
                switch (previousDrawingView) {
                    case RightIris:
                        currentCareRecord.setImage1(byteImage);
                        break;
                    case RightLower:
                        currentCareRecord.setImage2(byteImage);
                        break;
                    case RightLateral:
                        currentCareRecord.setImage3(byteImage);
                        break;
                    case RightMedial:
                        currentCareRecord.setImage4(byteImage);
                        break;
                    case RightUpper:
                        currentCareRecord.setImage5(byteImage);
                        break;
                    case LeftIris:
                        currentCareRecord.setImage6(byteImage);
                        break;
                    case LeftLower:
                        currentCareRecord.setImage7(byteImage);
                        break;
                    case LeftLateral:
                        currentCareRecord.setImage8(byteImage);
                        break;
                    case LeftMedial:
                        currentCareRecord.setImage9(byteImage);
                        break;
                    case LeftUpper:
                        currentCareRecord.setImage10(byteImage);
                        break;
                }
            }

        if (previousDrawingView != currentDrawingView) {// reload only when the view has changed
// Load the appropriate background image from the care record
            ImageIcon icon = null;
            byte[] imageBytes = null;
            // Picks the stored bytes for the view about to be shown. The slot number is the view's
            // ordinal plus one, so LeftLateral, ordinal 7, reads getImage8.
            switch (currentDrawingView) {
                case RightIris:
                    imageBytes = currentCareRecord.getImage1();
                    break;
                case RightLower:
                    imageBytes = currentCareRecord.getImage2();
                    break;
                case RightLateral:
                    imageBytes = currentCareRecord.getImage3();
                    break;
                case RightMedial:
                    imageBytes = currentCareRecord.getImage4();
                    break;
                case RightUpper:
                    imageBytes = currentCareRecord.getImage5();
                    break;
                case LeftIris:
                    imageBytes = currentCareRecord.getImage6();
                    break;
                case LeftLower:
                    imageBytes = currentCareRecord.getImage7();
                    break;
                case LeftLateral:
                    imageBytes = currentCareRecord.getImage8();
                    break;
                case LeftMedial:
                    imageBytes = currentCareRecord.getImage9();
                    break;
                case LeftUpper:
                    imageBytes = currentCareRecord.getImage10();
                    break;
            }
            // A view with no stored image starts from the eye outline for its side.
            if (imageBytes == null) {
                // For example, LeftLower, ordinal 6, loads SclerologyLeftEyeLarge.jpg from
                // /images/Client Care/ on the classpath, the outline shared by all five left-eye
                // views.
                icon = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[currentDrawingView.ordinal()]));
            } else {
                // The ImageIcon constructor waits for the bytes to decode, so the width and height
                // used just below are already known when they are read.
                icon = new ImageIcon(imageBytes);
            }

// Convert ImageIcon to BufferedImage
            BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            // The palette takes a BufferedImage, so the icon is painted into one of exactly the
            // icon's size. TYPE_INT_RGB drops any transparency the source had.
            Graphics g = bi.createGraphics();
            // A null component is accepted here because the icon only draws its image and needs no
            // component to paint against.
            icon.paintIcon(null, g, 0, 0);
            g.dispose();
// Set size of drawing panel to size of icon
            Log.debug("SclerologyPanel.setDrawingBackground setting maximum size to(" + icon.getIconWidth() + "," + icon.getIconHeight() + ")");
            // The drawing panel, palette and scroll pane are all sized to the icon, so each pixel
            // drawn maps one to one onto the background. For a 600x458 image all three become
            // 600x458. loadImage scales photos to the panel's preferred width, so this also sets
            // the width used for the next loaded photo.
            Dimension d = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            drawingPanel.setMaximumSize(d);
            palette.setMaximumSize(d);
            drawingPanelScrollPane.setMaximumSize(d);
            drawingPanel.setPreferredSize(d);
            palette.setPreferredSize(d);
            drawingPanelScrollPane.setPreferredSize(d);
            drawingPanel.setSize(d);
            palette.setSize(d);
            drawingPanelScrollPane.setSize(d);
            palette.reset();
            // The record's bytes are not touched by this call. They change only when this view is
            // next left and the palette is captured again.
            palette.setBackground(bi);
            palette.repaint();
        }
    }

    /**
     * Refreshes all ten thumbnails in enum order. showPanel calls it after storeInitialImages,
     * because setThumbnail falls back to initialImages for empty slots.
     */
    private void setAllThumbnails() {
        Log.debug("SclerologyPanel.setAllThumbnails");
        setThumbnail(SclerologyView.RightIris);
        setThumbnail(SclerologyView.RightLower);
        setThumbnail(SclerologyView.RightLateral);
        setThumbnail(SclerologyView.RightMedial);
        setThumbnail(SclerologyView.RightUpper);
        setThumbnail(SclerologyView.LeftIris);
        setThumbnail(SclerologyView.LeftLower);
        setThumbnail(SclerologyView.LeftLateral);
        setThumbnail(SclerologyView.LeftMedial);
        setThumbnail(SclerologyView.LeftUpper);
    }

    /**
     * Refreshes one thumbnail from the care record, falling back to the view's baseline image when
     * its slot is empty. view must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    private void setThumbnail(SclerologyView view) {
        Log.debug("SclerologyPanel.setThumbnail(" + view + ")");
        switch (view) {
            case RightIris:
                if (currentCareRecord.getImage1() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage1()), rightIris);
                } else {
                    // initialImages[0] was filled by storeInitialImages from this same empty slot,
                    // so here it is the right-eye outline at its natural size.
                    setThumbnail(initialImages[0], rightIris);
                }
                break;
            case RightLower:
                if (currentCareRecord.getImage2() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage2()), rightLowerSclera);
                } else {
                    setThumbnail(initialImages[1], rightLowerSclera);
                }
                break;
            case RightLateral:
                if (currentCareRecord.getImage3() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage3()), rightLateralSclera);
                } else {
                    setThumbnail(initialImages[2], rightLateralSclera);
                }
                break;
            case RightMedial:
                if (currentCareRecord.getImage4() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage4()), rightMedialSclera);
                } else {
                    setThumbnail(initialImages[3], rightMedialSclera);
                }
                break;
            case RightUpper:
                if (currentCareRecord.getImage5() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage5()), rightUpperSclera);
                } else {
                    setThumbnail(initialImages[4], rightUpperSclera);
                }
                break;
            case LeftIris:
                if (currentCareRecord.getImage6() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage6()), leftIris);
                } else {
                    setThumbnail(initialImages[5], leftIris);
                }
                break;
            case LeftLower:
                if (currentCareRecord.getImage7() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage7()), leftLowerSclera);
                } else {
                    setThumbnail(initialImages[6], leftLowerSclera);
                }
                break;
            case LeftLateral:
                if (currentCareRecord.getImage8() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage8()), leftLateralSclera);
                } else {
                    setThumbnail(initialImages[7], leftLateralSclera);
                }
                break;
            case LeftMedial:
                if (currentCareRecord.getImage9() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage9()), leftMedialSclera);
                } else {
                    setThumbnail(initialImages[8], leftMedialSclera);
                }
                break;
            case LeftUpper:
                if (currentCareRecord.getImage10() != null) {
                    setThumbnail(new ImageIcon(currentCareRecord.getImage10()), leftUpperSclera);
                } else {
                    setThumbnail(initialImages[9], leftUpperSclera);
                }
                break;
        }
    }

    /**
     * Must run before showPanel(), because setAllThumbnails, clear and openImage read
     * initialImages. The constructor leaves every entry null.
     */
    private void storeInitialImages() {
        Log.debug("SclerologyPanel.storeInitialImages");
        // Every block follows one rule: copy the stored bytes when the slot is filled, otherwise
        // load the outline named at the same index of backgroundImages.
        if (currentCareRecord.getImage1() != null) {
            initialImages[0] = new ImageIcon(currentCareRecord.getImage1());
        } else {
            // Index 0 is RightIris, so this loads SclerologyRightEyeLarge.jpg. Indexes 5 to 9 load
            // the left-eye file instead.
            initialImages[0] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[0]));
        }

        if (currentCareRecord.getImage2() != null) {
            initialImages[1] = new ImageIcon(currentCareRecord.getImage2());
        } else {
            initialImages[1] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[1]));
        }

        if (currentCareRecord.getImage3() != null) {
            initialImages[2] = new ImageIcon(currentCareRecord.getImage3());
        } else {
            initialImages[2] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[2]));
        }

        if (currentCareRecord.getImage4() != null) {
            initialImages[3] = new ImageIcon(currentCareRecord.getImage4());
        } else {
            initialImages[3] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[3]));
        }

        if (currentCareRecord.getImage5() != null) {
            initialImages[4] = new ImageIcon(currentCareRecord.getImage5());
        } else {
            initialImages[4] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[4]));
        }

        if (currentCareRecord.getImage6() != null) {
            initialImages[5] = new ImageIcon(currentCareRecord.getImage6());
        } else {
            initialImages[5] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[5]));
        }

        if (currentCareRecord.getImage7() != null) {
            initialImages[6] = new ImageIcon(currentCareRecord.getImage7());
        } else {
            initialImages[6] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[6]));
        }

        if (currentCareRecord.getImage8() != null) {
            initialImages[7] = new ImageIcon(currentCareRecord.getImage8());
        } else {
            initialImages[7] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[7]));
        }

        if (currentCareRecord.getImage9() != null) {
            initialImages[8] = new ImageIcon(currentCareRecord.getImage9());
        } else {
            initialImages[8] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[8]));
        }

        if (currentCareRecord.getImage10() != null) {
            initialImages[9] = new ImageIcon(currentCareRecord.getImage10());
        } else {
            initialImages[9] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[9]));
        }
    }

    /**
     * Scales to the label's preferred width and passes -1 for height so the aspect ratio is kept.
     * A 600x458 image on an 80-wide label becomes about 80x61. The same image is set as the
     * disabled icon so a disabled thumbnail still shows the drawing.
     */
    private void setThumbnail(ImageIcon icon, JLabel label) {
        Log.debug("SclerologyPanel.setThumbnail");
        Image iconImage = icon.getImage();
        int tgtHeight = -1;
        // Every thumbnail label is given an 80 by 55 preferred size in initComponents, so this
        // width is 80 for each of the ten labels.
        int tgtWidth = label.getPreferredSize().width;
        iconImage = iconImage.getScaledInstance(tgtWidth, tgtHeight, Image.SCALE_SMOOTH);
        // Wrapping the scaled image in an ImageIcon waits until the scaled pixels are ready, so
        // the size read below is the real size of the image.
        label.setIcon(new ImageIcon(iconImage));
        label.setDisabledIcon(new ImageIcon(iconImage));
        // setSize uses the scaled image's own size, so a label's height follows the image's aspect
        // ratio rather than its 55-pixel preferred height.
        label.setSize(iconImage.getWidth(sclerologyPanel), iconImage.getHeight(sclerologyPanel));
    }

    /**
     * Saves the notes area into the slot of the view being left, then loads the slot of the new
     * view. The text is trimmed when stored but shown as stored.
     */
    private void setDrawingNotes() {
        Log.debug("SclerologyPanel.setDrawingNotes");
        if (previousDrawingView != null) {// save notes
            // Unlike the image save in setDrawingBackground, this runs in every mode. In View mode
            // the area is read-only, so the text already shown is written back, trimmed.
            switch (previousDrawingView) {
                case RightIris:
                    currentCareRecord.setImage1Notes(notes.getText().trim());
                    break;
                case RightLower:
                    currentCareRecord.setImage2Notes(notes.getText().trim());
                    break;
                case RightLateral:
                    currentCareRecord.setImage3Notes(notes.getText().trim());
                    break;
                case RightMedial:
                    currentCareRecord.setImage4Notes(notes.getText().trim());
                    break;
                case RightUpper:
                    currentCareRecord.setImage5Notes(notes.getText().trim());
                    break;
                case LeftIris:
                    currentCareRecord.setImage6Notes(notes.getText().trim());
                    break;
                case LeftLower:
                    currentCareRecord.setImage7Notes(notes.getText().trim());
                    break;
                case LeftLateral:
                    currentCareRecord.setImage8Notes(notes.getText().trim());
                    break;
                case LeftMedial:
                    currentCareRecord.setImage9Notes(notes.getText().trim());
                    break;
                case LeftUpper:
                    currentCareRecord.setImage10Notes(notes.getText().trim());
                    break;
            }
        }
        // display notes for current section
        switch (currentDrawingView) {
            case RightIris:
                // A null stored note is passed straight to setText, which on a JTextArea simply
                // clears the area.
                notes.setText(currentCareRecord.getImage1Notes());
                break;
            case RightLower:
                notes.setText(currentCareRecord.getImage2Notes());
                break;
            case RightLateral:
                notes.setText(currentCareRecord.getImage3Notes());
                break;
            case RightMedial:
                notes.setText(currentCareRecord.getImage4Notes());
                break;
            case RightUpper:
                notes.setText(currentCareRecord.getImage5Notes());
                break;
            case LeftIris:
                notes.setText(currentCareRecord.getImage6Notes());
                break;
            case LeftLower:
                notes.setText(currentCareRecord.getImage7Notes());
                break;
            case LeftLateral:
                notes.setText(currentCareRecord.getImage8Notes());
                break;
            case LeftMedial:
                notes.setText(currentCareRecord.getImage9Notes());
                break;
            case LeftUpper:
                notes.setText(currentCareRecord.getImage10Notes());
                break;
        }
    }

    /**
     * Accepts either a numeric colour string, handled by Color.decode, or the name of a public
     * static Color field. null, and any name with no matching field, give black.
     */
    private Color stringToColor(String value) {
        // null never reaches Color.decode or the reflection lookup below, so neither has to deal
        // with it.
        if (value == null) {
            return Color.black;
        }
        // turn the color name into a Color object.
        try {
            // handles #FF8040, 0x00FF80, #f08, 0xF0C
            return Color.decode(value);
        } catch (NumberFormatException nfe) {
        }
        // Get the datafield of Color with the name that was entered.
        // If no field is found, we assume that it is black
        try {
            // The caller upper-cases selector items, so "Red" is looked up as Color.RED.
            Field field = Color.class.getField(value);
            // Color.decode fails on names such as RED, so named colours end up here. getField is
            // case-sensitive: RED finds Color.RED, but Red would find nothing and give black. The
            // null argument to get works because the field is static.
            return (Color) field.get(null);
        } catch (NoSuchFieldException e) {
            // Every lookup or access failure gives black rather than throwing, so a bad colour
            // item only changes the pen colour and never stops the panel.
            return Color.black;
        } catch (SecurityException e) {
            return Color.black;
        } catch (IllegalArgumentException e) {
            return Color.black;
        } catch (IllegalAccessException e) {
            return Color.black;
        }
    }

    /**
     * Keeps whatever mode an earlier call set. currentMode has no default, so calling this first
     * makes the switch in showPanel() throw NullPointerException.
     */
    public void showPanel(CareRecord careRecord) {
        Log.debug("SclerologyPanel.showPanel(careRecord)");
        currentCareRecord = careRecord;
        // Runs before showPanel() because setAllThumbnails, clear and openImage all read the
        // baselines this fills.
        storeInitialImages();
        showPanel();
    }

    /**
     * The usual entry point. It sets the mode first so the shared showPanel() can branch on it,
     * then the record, then fills the baselines from that record.
     */
    public void showPanel(CareRecord careRecord, TherapistConstants.Mode mode) {
        Log.debug("SclerologyPanel.showPanel(careRecord," + mode + ")");
        currentMode = mode;
        currentCareRecord = careRecord;
        storeInitialImages();
        showPanel();
    }

    /**
     * Requires currentCareRecord and currentMode to be set and initialImages to be filled, which
     * both overloads above do first.
     */
    public void showPanel() {
        Log.debug("SclerologyPanel.showPanel");
        // Applies the colour selector's current item so the pen matches it before any drawing.
        setDrawingColour();
        // The first time the panel is shown, previousDrawingView is null, so this only loads
        // currentDrawingView's slot onto the palette and sizes the drawing area to it.
        setDrawingBackground();
        // Runs after the baselines are stored, so views with empty slots show the eye outline for
        // their side.
        setAllThumbnails();
        // Selecting "3" fires thicknessSelector's listener, which sets the stroke to 3 (index 2
        // plus one).
        thicknessSelector.setSelectedItem("3");
        detailsPanel.setVisible(true);
        loadingSelectors = true;
        // The client is looked up from the record's patient number. setCareDetailsFields and
        // printCareRecordDetails both read its name.
        currentClient = new Client(currentCareRecord.getPatientNumber());
        // Must be set before setCareDetailsFields runs, because that method uses its text as the
        // Add-mode visit reason.
        currentView = TherapistConstants.CareRecordView.Sclerology;
        // Each branch sets visibility, editability and background for the fields it touches,
        // because the same panel may be shown again in a different mode.
        switch (currentMode) { //enable or disable field depending on mode
            // View mode hides the three selectors and their labels and shows the plain
            // practitioner text field in the practitioner slot instead.
            case View:
                // Nothing is written in View mode, and the row lock held through DBConnection is
                // released here.
                DBConnection.releaseRowLock();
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
                // With the calendar button disabled and the date field read-only, the care date
                // cannot change in View mode.
                careRecordDateSelector.setEnabled(false);
                careRecordDate.setEditable(false);
                careRecordDate.setBackground(TherapistConstants.disabledBackground);
                consultationDetails.setEditable(false);
                consultationDetails.setBackground(TherapistConstants.disabledBackground);
                notes.setEditable(false);
                notes.setBackground(TherapistConstants.disabledBackground);
                palette.setReadOnly(true);
                break;
            // Edit shows the practitioner, colour and thickness selectors and makes the text
            // fields editable. clientName stays read-only, as it is in every mode.
            case Edit:
                practitionerList = new PractitionerList();
                // Pre-selects the record's own practitioner.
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
                consultationDetails.setEditable(true);
                consultationDetails.setBackground(Color.white);
                careRecordDateSelector.setEnabled(true);
                // The date field stays read-only. The only way to change it is the calendar
                // button, whose property change handler writes the text.
                careRecordDate.setEditable(false);
                notes.setEditable(true);
                notes.setEnabled(true);
                notes.setBackground(Color.white);
                palette.setReadOnly(false);
                break;
            // Add does not fill practitionerSelector here. setCareDetailsFields does that,
            // selecting whatever text the hidden practitioner field holds.
            case Add:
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
                consultationDetails.setEditable(true);
                consultationDetails.setBackground(Color.WHITE);
                notes.setEditable(true);
                notes.setEnabled(true);
                notes.setBackground(Color.white);
                // Puts the cursor in the visit reason field, the first field that validateInput
                // checks.
                visitReason.requestFocus();
                palette.setReadOnly(false);
                break;
        }
        // Runs after the mode switch because it branches on currentMode to decide what to fill in.
        setCareDetailsFields();
        loadingSelectors = false;
        // Only the right iris thumbnail is enabled here. The other nine keep whatever enabled
        // state they already had.
        rightIris.setEnabled(true);
        detailsPanel.setVisible(true);
        sclerologyPanel.setVisible(true);
    }

    /**
     * Builds an HTML-formatted report table from the current record and sends it to the printer.
     * The report has a header with client and date, the visit details wrapped across full-width
     * rows, then an image section for each view whose slot holds an image.
     */
    public void printCareRecordDetails() {
        // 450 is the width for full-width text such as the visit details and overflow notes. 250
        // is the width of notes printed beside an image.
        int printLabelWidth1 = 450;
        int printLabelWidth2 = 250;
        Log.debug("SclerologyPanel.printCareRecordDetails");
        // One entry per printed section. 0 marks a section with no image, whose row height is left
        // alone.
        int[] photoRows = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Must match the 120 that printImageAndNotes scales images to, otherwise the resized rows
        // would clip or pad the printed images.
        int imageHeight = 120;
        printJob = new PrintTable();
        // The print table is allowed eight times the on-screen height of the details panel.
        printJob.setTableHeight(detailsPanel.getSize().height * 8);
        printJob.setJobName("TherapistPro Sclerology Details");
        reportTable = new ReportTable(new JTable(), printJob.getTable(), true);
        // The header is HTML, so each <br> puts the title, client name and formatted date on their
        // own lines.
        reportTable.reportHeaderNoDate("Sclerology Details <br>" + currentClient.getName() + "<br>" + currentCareRecord.getFormattedDate());
        reportTable.reportSeparator();
        reportTable.setPrintLabelWidth(printLabelWidth1);
        reportTable.reportSection("<u>Visit Details</u>");
        // Empty visit details still print one blank row, because longDetailLine splits empty text
        // into a single empty line.
        longDetailLine(currentCareRecord.getVisitDetails(), printLabelWidth1);
        // Adds an empty full-width row as a spacer before the first image section.
        detailLine("");
        reportTable.setPrintLabelWidth(printLabelWidth2);
        // Both irises print first, then medial, lateral, lower and upper for each eye. The
        // photoRows indices therefore do not follow the view ordinals.
        photoRows[0] = printImageAndNotes("Right Iris", currentCareRecord.getImage1(), printLabelWidth1, currentCareRecord.getImage1Notes(), printLabelWidth2);
        photoRows[1] = printImageAndNotes("Left Iris", currentCareRecord.getImage6(), printLabelWidth1, currentCareRecord.getImage6Notes(), printLabelWidth2);
        photoRows[2] = printImageAndNotes("Right Medial", currentCareRecord.getImage4(), printLabelWidth1, currentCareRecord.getImage4Notes(), printLabelWidth2);
        photoRows[3] = printImageAndNotes("Right Lateral", currentCareRecord.getImage3(), printLabelWidth1, currentCareRecord.getImage3Notes(), printLabelWidth2);
        photoRows[4] = printImageAndNotes("Right Lower", currentCareRecord.getImage2(), printLabelWidth1, currentCareRecord.getImage2Notes(), printLabelWidth2);
        photoRows[5] = printImageAndNotes("Right Upper", currentCareRecord.getImage5(), printLabelWidth1, currentCareRecord.getImage5Notes(), printLabelWidth2);
        photoRows[6] = printImageAndNotes("Left Medial", currentCareRecord.getImage9(), printLabelWidth1, currentCareRecord.getImage9Notes(), printLabelWidth2);
        photoRows[7] = printImageAndNotes("Left Lateral", currentCareRecord.getImage8(), printLabelWidth1, currentCareRecord.getImage8Notes(), printLabelWidth2);
        photoRows[8] = printImageAndNotes("Left Lower", currentCareRecord.getImage7(), printLabelWidth1, currentCareRecord.getImage7Notes(), printLabelWidth2);
        photoRows[9] = printImageAndNotes("Left Upper", currentCareRecord.getImage10(), printLabelWidth1, currentCareRecord.getImage10Notes(), printLabelWidth2);
        // Row heights are set after the footer, using the row indexes that each printImageAndNotes
        // call returned.
        reportTable.reportFooter();
// Set row height of rows with images
        for (int i = 0; i < photoRows.length; i++) {
            // If only Left Iris has an image, photoRows[1] holds its row index and every other
            // entry is 0, so exactly one row is made 120 high.
            if (photoRows[i] > 0) {
                reportTable.rowHeight(photoRows[i], imageHeight);
            }
        }
        // The wait cursor covers the print call, which runs on the calling thread. The default
        // cursor comes back once print returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Prints nothing and returns 0 when the view has no image, so that view's notes are left out
     * as well. Otherwise it returns the index of the image row for the caller to resize. notes
     * must not be null.
     */
    private int printImageAndNotes(String section, byte[] imageBytes, int labelWidth, String notes, int textWidth) {
        // text, lines and photoRow keep these empty defaults when there is no image, so the method
        // returns 0 without adding anything to the report.
        String text = "";
        String[] lines = new String[]{};
        int imageHeight = 120;
        int photoRow = 0;
        if (imageBytes != null) {
            // The section title is underlined through HTML and printed only when the view has an
            // image.
            reportTable.reportSection("<u>" + section + "</u>");
            // Split notes into lines
            lines = getSplitLines(notes, textWidth);
            // With 11 wrapped lines, lines 0 to 7 sit beside the image, and lines 8 to 10 are
            // rejoined with spaces and wrapped again at labelWidth below it.
            if (lines.length > 8) {// Up to first 8 to go in same row as image
                text = "";
                for (int i = 0; i < 8; i++) {
                    // Each line ends with <br>, so the image row's single text cell renders as
                    // stacked lines, up to eight of them.
                    text += lines[i] + "<br>";
                }
                // A width of -1 keeps the aspect ratio at 120 pixels high.
                photoRow = reportTable.addImageReportRow(new ImageIcon(imageBytes).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, text);
// Rest to go into separate rows (8+)
                text = "";
                for (int i = 8; i < lines.length; i++) {
                    // The overflow lines are joined with spaces, dropping their earlier breaks,
                    // because longDetailLine wraps them again at the wider width.
                    text += lines[i] + " ";
                }

                // Switched to the wider label width for the overflow text, then restored because
                // the next section expects textWidth.
                reportTable.setPrintLabelWidth(labelWidth);
                longDetailLine(text, labelWidth);
                reportTable.setPrintLabelWidth(textWidth);
            } else {
                // Eight lines or fewer all go beside the image. Empty notes give an empty string,
                // so the image row prints with no text.
                text = splitText(notes, textWidth);
                // The same 120-high scaling as the long path. photoRow records the new row's index
                // for the caller to resize.
                photoRow = reportTable.addImageReportRow(new ImageIcon(imageBytes).getImage().getScaledInstance(-1, imageHeight, Image.SCALE_SMOOTH), imageHeight, text);
            }
        }
        return photoRow;
    }

    /**
     * A full-width single-column row, used for blank spacers and for each wrapped line of long
     * text.
     */
    private void detailLine(String value) {
        String[] columns = new String[]{value};
        Integer[] widths = new Integer[]{100};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * A two-column row with a bold label in the first column and its value in the second.
     */
    private void detailLine(String text, String value) {
        String[] columns = new String[]{"<Strong>" + text + "</Strong>", value};
        // These widths add up to 100, as do 15+35+15+35 in the four-column form and 100 in the
        // single-column form.
        Integer[] widths = new Integer[]{15, 85};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * A four-column row holding two label and value pairs side by side, each label in bold.
     */
    private void detailLine(String text1, String value1, String text2, String value2) {
        String[] columns = new String[]{"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
        Integer[] widths = new Integer[]{15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * Wraps text to length using Arial 11 metrics and emits one detail row per line, splitting
     * again on any newlines the wrapper leaves in. Empty text still yields one blank row, because
     * splitting "" gives one empty string. text must not be null.
     */
    private void longDetailLine(String text, int length) {
        if (text.length() > 0) {
            // Arial, plain style, 11 point. The metrics let the wrapper measure each line's
            // printed width rather than count characters.
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            String[] textLines = StringFunctions.formatLines(text, length, fontMetrics);

            for (String textLine : textLines) {
                // Lines from the wrapper may still contain newlines, and each piece becomes its
                // own row.
                String[] lines = textLine.split("\n");
                for (String line : lines) {
                    detailLine(line);
                }
            }
        } else {
            // Reached only for empty text. split returns one empty string, so one blank row is
            // printed.
            String[] lines = text.split("\n");
            for (String line : lines) {
                detailLine(line);
            }
        }
    }

    /**
     * Returns each wrapped line followed by <br>, for use as HTML in a single cell. Empty input is
     * returned unchanged.
     */
    private String splitText(String inText, int maxLength) {
        String outText = "";
        if (inText.length() > 0) {
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            // Unlike longDetailLine, this uses formatLinesContainingNL, and all lines are joined
            // into one HTML string instead of separate rows.
            String[] textLines = StringFunctions.formatLinesContainingNL(inText, maxLength, fontMetrics);

            for (String textLine : textLines) {
                outText += textLine + "<br>";
            }
        } else {
            outText = inText;
        }
        Log.debug("SclerologyPanel.splitText - " + outText);
        return outText;
    }

    /**
     * Empty input gives an empty array rather than one blank line, so printImageAndNotes takes the
     * short path and prints no notes text.
     */
    private String[] getSplitLines(String inText, int maxLength) {
        String[] textLines;
        if (inText.length() > 0) {
            FontMetrics fontMetrics = detailsPanel.getFontMetrics(new java.awt.Font("Arial", 0, 11));
            textLines = StringFunctions.formatLinesContainingNL(inText, maxLength, fontMetrics);
        } else {
            textLines = new String[]{};
        }
        Log.debug("SclerologyPanel.getSplitLines - " + textLines.length);
        return textLines;
    }

    /**
     * Add mode starts a fresh record: the reason defaults to the view name, and the date to today
     * with the calendar button set to now. Other modes copy the stored values and put carets at 0
     * so long text shows from its start.
     */
    private void setCareDetailsFields() {
        Log.debug("SclerologyPanel.setCareDetailsFields mode=" + currentMode.toString());
        String notesText = "";
        // clientName is filled in every mode from the client built in showPanel.
        clientName.setText(currentClient.getName());
        switch (currentMode) {
            case Add:
                // currentView is Sclerology by this point, so a new record's reason starts as the
                // text Sclerology.
                visitReason.setText(currentView.toString());
                // Format 9 is the same code that save() and validateInput convert from, so the
                // default date goes through the same conversion as a picked one.
                careRecordDate.setText(DateFunctions.getTodaysDate(9));
                // The calendar button is set to the current moment, so its popup opens on today.
                careRecordDateSelector.setTargetDate(new Date());
                consultationDetails.setText("");
                practitionerList = new PractitionerList();
                // The hidden practitioner field holds the text Practitioner from initComponents on
                // a first show, or a name that an earlier View or Edit show put there. That text
                // is what gets pre-selected.
                practitionerList.populateSelector(practitionerSelector, practitioner.getText());
                notes.setText("");
                break;
            default:
                // Covers both Edit and View. Every value here comes from the stored record.
                currentPractitioner = new Practitioner(currentCareRecord.getPractId());
                careRecordDate.setText(currentCareRecord.getFormattedDate());
                // Keeps the calendar button's date in step with the formatted text shown just
                // above.
                careRecordDateSelector.setTargetDate(currentCareRecord.getCareDateAsDate());
                consultationDetails.setText(currentCareRecord.getVisitDetails());
                practitioner.setText(currentPractitioner.getName());
                visitReason.setText(currentCareRecord.getVisitReason());
                consultationDetails.setCaretPosition(0);
                careRecordDate.setCaretPosition(0);
                visitReason.setCaretPosition(0);
                // display notes for current section
                switch (currentDrawingView) {
                    case RightIris:
                        notesText = currentCareRecord.getImage1Notes();
                        break;
                    case RightLower:
                        notesText = currentCareRecord.getImage2Notes();
                        break;
                    case RightLateral:
                        notesText = currentCareRecord.getImage3Notes();
                        break;
                    case RightMedial:
                        notesText = currentCareRecord.getImage4Notes();
                        break;
                    case RightUpper:
                        notesText = currentCareRecord.getImage5Notes();
                        break;
                    case LeftIris:
                        notesText = currentCareRecord.getImage6Notes();
                        break;
                    case LeftLower:
                        notesText = currentCareRecord.getImage7Notes();
                        break;
                    case LeftLateral:
                        notesText = currentCareRecord.getImage8Notes();
                        break;
                    case LeftMedial:
                        notesText = currentCareRecord.getImage9Notes();
                        break;
                    case LeftUpper:
                        notesText = currentCareRecord.getImage10Notes();
                        break;
                }
                // Reads currentDrawingView's slot without saving anything first. setDrawingNotes
                // would instead write the area back into the previous view.
                notes.setText(notesText);
                notes.setCaretPosition(0);
                break;
        }
    }

    /**
     * isPopupTrigger depends on the platform and on whether a press or a release is reported, so
     * button 3 is also checked to catch right-clicks on mouseClicked. A double-click replaces the
     * image except in View mode.
     */
    private void processMouseClick(MouseEvent evt) {
        if (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3) {// right click
            Log.debug("SclerologyPanel.processMouseClick - Popup Trigger");
            showPopupMenu(evt);
        } else {
            if (evt.getClickCount() > 1) {// double click
                Log.debug("SclerologyPanel.processMouseClick - clickCount>1");
                if (currentMode != TherapistConstants.Mode.View) {
                    loadImage();
                }
            } else {
                // A single click is only logged here and has no other effect in this method.
                Log.debug("SclerologyPanel.processMouseClick - single click");
            }
        }
    }

    /**
     * Only logs. The drawing panel's mouseReleased handler calls it.
     */
    private void processMouseRelease(MouseEvent evt) {
        Log.debug("SclerologyPanel.processMouseRelease");
    }

    /**
     * In View mode only Open is offered. The other two items are hidden as well as disabled.
     */
    private void showPopupMenu(MouseEvent evt) {
        // The items are re-enabled and re-shown each time, because a View-mode popup shown earlier
        // may have hidden them.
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

        // The point is relative to drawingPanel, the component whose listener received the event,
        // so the menu opens at the mouse position.
        Point point = evt.getPoint();
        // Repeats the test made by processMouseClick, the only caller, so the menu is always shown
        // when called from there.
        if (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3) { // right click
            Log.debug("SclerologyPanel.showPopupMenu - Popup Trigger");
            String menuText = "";
            // The same ten names that switchView writes into currentDisplayLabel, so the menu and
            // the label agree.
            switch (currentDrawingView) {
                case RightIris:
                    menuText = "Right Iris";
                    break;
                case RightLower:
                    menuText = "Right Lower Sclera";
                    break;
                case RightLateral:
                    menuText = "Right Lateral Sclera";
                    break;
                case RightMedial:
                    menuText = "Right Medial Sclera";
                    break;
                case RightUpper:
                    menuText = "Right Upper Sclera";
                    break;
                case LeftIris:
                    menuText = "Left Iris";
                    break;
                case LeftLower:
                    menuText = "Left Lower Sclera";
                    break;
                case LeftLateral:
                    menuText = "Left Lateral Sclera";
                    break;
                case LeftMedial:
                    menuText = "Left Medial Sclera";
                    break;
                case LeftUpper:
                    menuText = "Left Upper Sclera";
                    break;
            }
            // The labels name the view, for example Remove image for Left Lower Sclera.
            replaceImagePopupMenuItem.setText("Replace image for " + menuText);
            openImagePopupMenuItem.setText("Open image for " + menuText);
            removeImagePopupMenuItem.setText("Remove image for " + menuText);
            imagePopupMenu.show(drawingPanel, point.x, point.y);
        }
    }

    /**
     * Lets the user pick a photo file and refuses files over the size cap. It scales the photo to
     * the drawing area's width, re-encodes it as JPEG and stores it in both the record slot and
     * the baseline for the current view.
     */
    private void loadImage() {
        Log.debug("SclerologyPanel.loadImage");
        JFileChooser fileChooser = new JFileChooser();
        byte[] photo = null;

        // A null imageDirectory, the state before any choice or setImagesFolder call, leaves the
        // chooser on its own default directory.
        fileChooser.setCurrentDirectory(imageDirectory);
        fileChooser.setDialogTitle("Select new photo");
        fileChooser.setFileFilter(new PhotoFilter());

        // Blocks until the user closes the dialog. The result is checked only after the chosen
        // directory has been remembered.
        int result = fileChooser.showOpenDialog(this);

        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        File photoFile = fileChooser.getSelectedFile();
        // The chooser's directory is stored even when the dialog is cancelled.
        imageDirectory = fileChooser.getCurrentDirectory();

        // Any other result, such as a cancel or an error, leaves photo null and falls through to
        // the final log line.
        if (result == JFileChooser.APPROVE_OPTION) {
            Log.debug("SclerologyPanel.loadImage - Image size is " + photoFile.length());
            // Check file is small enough
            if (photoFile.length() > 3048576) {
                // Files over 3048576 bytes get only this log warning, with no dialog. photo stays
                // null, so nothing else changes.
                Log.logWarning("SclerologyPanel-Image file is too large, please reduce to less than 3M");
            } else {
                // Read the selected file from the file system into the byte array photo
                byte[] imageStore = new byte[(int) photoFile.length()];
                // Get a file input stream on the file
                try (FileInputStream fis = new FileInputStream(photoFile)) {
                    // Read the image into the imageStore array
                    fis.read(imageStore);
                    // The buffer was sized from the file length, which the cap keeps far inside
                    // int range. photo is set only once read returns without throwing, and the try
                    // closes the stream either way.
                    photo = imageStore;
                } catch (IOException e) {
                    Log.error("SclerologyPanel.loadImage-Exception  =" + e);
                }
            }
        }
        // Null here after a cancel, a file over the cap or a read error.
        if (photo != null) {
            // Scale image to size of drawing panel
            Image irisImage = new ImageIcon(photo).getImage();
            // Scaled to the drawing panel's preferred width, with -1 for height to keep the aspect
            // ratio. The preferred width is the width of the last background set by
            // setDrawingBackground.
            irisImage = irisImage.getScaledInstance(drawingPanel.getPreferredSize().width, -1, Image.SCALE_SMOOTH);
            // A 1200 by 900 photo on a 600-wide drawing panel becomes 600 by 450.
            // setDrawingBackground then resizes the palette to that size.
            Icon icon = new ImageIcon(irisImage);
// Convert ImageIcon to BufferedImage
            BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.createGraphics();
            icon.paintIcon(null, g, 0, 0);
            g.dispose();


            byte[] scaledPhoto = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // Re-encoded as JPEG whatever the source format, so the slot always receives JPEG
                // bytes at the scaled size.
                ImageIO.write(bi, "jpg", baos);
            } catch (IOException ex) {
                Log.error("SclerologyPanel.loadImage - error converting icon to byte array" + ex);

            }
            scaledPhoto = baos.toByteArray();


            // Cleared so setDrawingBackground reloads this same view and does not write the
            // palette's old drawing over the photo just stored.
            previousDrawingView = null;
            // Writes the slot and the baseline for the current view together, so the thumbnail
            // fallback, clear and open all see the new photo.
            switch (currentDrawingView) {
                case RightIris:
                    currentCareRecord.setImage1(scaledPhoto);
                    // Also updates the baseline, so clear() returns to this photo and openImage()
                    // opens it.
                    initialImages[0] = new ImageIcon(scaledPhoto);
                    break;
                case RightLower:
                    currentCareRecord.setImage2(scaledPhoto);
                    initialImages[1] = new ImageIcon(scaledPhoto);
                    break;
                case RightLateral:
                    currentCareRecord.setImage3(scaledPhoto);
                    initialImages[2] = new ImageIcon(scaledPhoto);
                    break;
                case RightMedial:
                    currentCareRecord.setImage4(scaledPhoto);
                    initialImages[3] = new ImageIcon(scaledPhoto);
                    break;
                case RightUpper:
                    currentCareRecord.setImage5(scaledPhoto);
                    initialImages[4] = new ImageIcon(scaledPhoto);
                    break;
                case LeftIris:
                    currentCareRecord.setImage6(scaledPhoto);
                    initialImages[5] = new ImageIcon(scaledPhoto);
                    break;
                case LeftLower:
                    currentCareRecord.setImage7(scaledPhoto);
                    initialImages[6] = new ImageIcon(scaledPhoto);
                    break;
                case LeftLateral:
                    currentCareRecord.setImage8(scaledPhoto);
                    initialImages[7] = new ImageIcon(scaledPhoto);
                    break;
                case LeftMedial:
                    currentCareRecord.setImage9(scaledPhoto);
                    initialImages[8] = new ImageIcon(scaledPhoto);
                    break;
                case LeftUpper:
                    currentCareRecord.setImage10(scaledPhoto);
                    initialImages[9] = new ImageIcon(scaledPhoto);
                    break;
            }
            // The thumbnail can be refreshed before setDrawingBackground here, because the slot
            // already holds the new photo rather than a drawing still on the palette.
            setThumbnail(currentDrawingView);
            // With previousDrawingView null, this skips the save, reloads the current view from
            // the new bytes and resizes the palette to the scaled photo.
            setDrawingBackground();
        } else {
            Log.debug("SclerologyPanel.loadImage photo is null");
        }
    }

    /**
     * Stores the side's default outline as encoded bytes, not null, so the slot still counts as
     * filled. The outline shows in the thumbnail and still prints as an image section.
     */
    private void removeImage() {
        Log.debug("SclerologyPanel.removeImage " + currentDrawingView);
        // store default image
        switch (currentDrawingView) {
            case RightIris:
                // The baseline gets the outline at its natural size, while the slot gets a copy
                // scaled to the drawing panel's current width.
                initialImages[0] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[0]));
                currentCareRecord.setImage1(backgroundImageToByteArray(0));
                break;
            case RightLower:
                initialImages[1] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[1]));
                currentCareRecord.setImage2(backgroundImageToByteArray(1));
                break;
            case RightLateral:
                initialImages[2] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[2]));
                currentCareRecord.setImage3(backgroundImageToByteArray(2));
                break;
            case RightMedial:
                initialImages[3] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[3]));
                currentCareRecord.setImage4(backgroundImageToByteArray(3));
                break;
            case RightUpper:
                initialImages[4] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[4]));
                currentCareRecord.setImage5(backgroundImageToByteArray(4));
                break;
            case LeftIris:
                initialImages[5] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[5]));
                currentCareRecord.setImage6(backgroundImageToByteArray(5));
                break;
            case LeftLower:
                initialImages[6] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[6]));
                currentCareRecord.setImage7(backgroundImageToByteArray(6));
                break;
            case LeftLateral:
                initialImages[7] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[7]));
                currentCareRecord.setImage8(backgroundImageToByteArray(7));
                break;
            case LeftMedial:
                initialImages[8] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[8]));
                currentCareRecord.setImage9(backgroundImageToByteArray(8));
                break;
            case LeftUpper:
                initialImages[9] = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[9]));
                currentCareRecord.setImage10(backgroundImageToByteArray(9));
                break;
        }
// Update display the same as if moving from one image to another
        previousDrawingView = null;
        // Reloads the palette from the outline bytes just stored, without saving the drawing that
        // was on it.
        setDrawingBackground();
        // Runs after the reload and reads the same slot just written, so the thumbnail shows the
        // outline.
        setThumbnail(currentDrawingView);
    }

    /**
     * Scales the default outline at index to the drawing panel's current width, keeping the aspect
     * ratio, and encodes it as JPEG. The panel must already have a non-zero width, because
     * getScaledInstance rejects a width of 0.
     */
    private byte[] backgroundImageToByteArray(int index) {
// Scale image to size of drawing panel
        Image irisImage = new ImageIcon(getClass().getResource("/images/Client Care/" + backgroundImages[index])).getImage();
        // Uses the panel's actual width, where loadImage uses its preferred width.
        // setDrawingBackground sets both to the same value.
        irisImage = irisImage.getScaledInstance(drawingPanel.getWidth(), -1, Image.SCALE_SMOOTH);
        Icon icon = new ImageIcon(irisImage);
        // Convert ImageIcon to BufferedImage
        BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(bi, "jpg", baos);
        } catch (IOException ex) {
            Log.error("SclerologyPanel.backgroundImageToByteArray - error converting icon to byte array" + ex);
        }
        return baos.toByteArray();
    }

    /**
     * Opens the view's baseline image, not the current drawing, in the platform's default viewer.
     */
    private void openImage() {
        Log.debug("SclerologyPanel.openImage");

        Image img = null;
// Get the appropiate image
        switch (currentDrawingView) {
            case RightIris:
                img = initialImages[0].getImage();
                break;
            case RightLower:
                img = initialImages[1].getImage();
                break;
            case RightLateral:
                img = initialImages[2].getImage();
                break;
            case RightMedial:
                img = initialImages[3].getImage();
                break;
            case RightUpper:
                img = initialImages[4].getImage();
                break;
            case LeftIris:
                img = initialImages[5].getImage();
                break;
            case LeftLower:
                img = initialImages[6].getImage();
                break;
            case LeftLateral:
                img = initialImages[7].getImage();
                break;
            case LeftMedial:
                img = initialImages[8].getImage();
                break;
            case LeftUpper:
                img = initialImages[9].getImage();
                break;
        }
        if (img != null) {
// Convert to BufferedImage
            BufferedImage bi = new BufferedImage(img.getWidth(drawingPanel), img.getHeight(drawingPanel), BufferedImage.TYPE_INT_BGR);
            Graphics2D g = bi.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
// Save in temporary directory
            String tempName = System.getProperty("java.io.tmpdir") + File.separator + currentDrawingView + ".jpg";
            try {
                // The file is named after the enum constant, for example LeftUpper.jpg in the
                // system temp directory, so opening the same view again overwrites the earlier
                // file.
                ImageIO.write(bi, "jpg", new File(tempName));
            } catch (IOException ex) {
                // A failed write is only logged, and the launch below still runs with the same
                // path.
                Log.logError("Unable to create temporary file to open image " + ex);
            }
// Open in default image viewer
            File file = new File(tempName);
            Platform platform = new Platform();
            Log.debug("SclerologyPanel.openImage - launching windows application");
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The wait cursor is shown only while this launch call runs, then the default cursor
            // returns.
            platform.Launch(file);
            Log.debug("SclerologyPanel.openImage - back from launching windows application");
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Steps the palette's drawing history back. This panel keeps no history of its own.
     */
    public void undo() {
        Log.debug("SclerologyPanel.undo");
        palette.undo();
    }

    /**
     * Forwards to the palette and is the counterpart of undo.
     */
    public void redo() {
        Log.debug("SclerologyPanel.redo");
        palette.redo();
    }

    /**
     * Discards the strokes on the current view. The palette gets the baseline image back, and that
     * image is written straight into the care record slot for this view.
     */
    public void clear() {
        Log.debug("SclerologyPanel.clear");
// Set current drawing background to initial image

        Icon icon = initialImages[currentDrawingView.ordinal()];
// Convert ImageIcon to BufferedImage
        BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        // Painted into a buffer the size of the baseline. The baseline is taken by ordinal, so
        // LeftLower uses initialImages[6].
        Graphics g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
// Redraw the paint panel
        palette.setBackground(bi);
        // Here the background is set before reset, the reverse of the order used in
        // setDrawingBackground.
        palette.reset();

        byte[] byteImage = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The baseline is re-encoded rather than copied, so the slot holds freshly encoded
            // JPEG bytes of it.
            ImageIO.write(bi, "jpg", baos);
        } catch (IOException ex) {
            Log.error("SclerologyPanel.clear - error converting palette to byte array" + ex);

        }
        byteImage = baos.toByteArray();

        // Writes to currentDrawingView, not previousDrawingView, and checks no mode, so the
        // cleared image is in the record at once.
        switch (currentDrawingView) {
            case RightIris:
                currentCareRecord.setImage1(byteImage);
                break;
            case RightLower:
                currentCareRecord.setImage2(byteImage);
                break;
            case RightLateral:
                currentCareRecord.setImage3(byteImage);
                break;
            case RightMedial:
                currentCareRecord.setImage4(byteImage);
                break;
            case RightUpper:
                currentCareRecord.setImage5(byteImage);
                break;
            case LeftIris:
                currentCareRecord.setImage6(byteImage);
                break;
            case LeftLower:
                currentCareRecord.setImage7(byteImage);
                break;
            case LeftLateral:
                currentCareRecord.setImage8(byteImage);
                break;
            case LeftMedial:
                currentCareRecord.setImage9(byteImage);
                break;
            case LeftUpper:
                currentCareRecord.setImage10(byteImage);
                break;
        }
    }

    /**
     * Flushes the current view, copies the form into currentCareRecord and writes the record to
     * the database according to the mode.
     */
    public void save() {
        Log.debug("SclerologyPanel.save");
        // Called for its side effects: it stores the current view's drawing and notes into the
        // record before the record's other fields are set.
        switchView(SclerologyView.RightIris);// Force save of current
        // currentView is Sclerology, as set by showPanel.
        currentCareRecord.setCareRecordType(currentView.toString());
        // validateInput tries this same conversion and reports when it fails.
        String careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
        currentCareRecord.setVisitReason(visitReason.getText());
        // careDate is the date text converted from format 9 to format 5.
        currentCareRecord.setDate(careDate);
        // Written from the client built in showPanel, which itself came from this record's patient
        // number.
        currentCareRecord.setPatientNumber(currentClient.getPatientNumber());
        // The practitioner is found by the name shown in the selector.
        currentPractitioner = new Practitioner(practitionerSelector.getSelectedItem().toString().trim());
        currentCareRecord.setPractId(currentPractitioner.getPractitionerNumber());
        currentCareRecord.setVisitDetails(consultationDetails.getText());
        // After the switchView above, the notes area holds the Right Iris notes, so that is the
        // text passed to setNotes.
        currentCareRecord.setNotes(notes.getText());
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
// Update database
        switch (currentMode) {
            // Only Edit and Add reach the database. View matches neither case and makes no call.
            case Edit:
                currentCareRecord.update();
                break;
            case Add:
                // A care number of 0 marks the record as new before the insert.
                currentCareRecord.setCareNumber(0);
                currentCareRecord.insert();
                break;
        }
        // The cursor is restored before the mode becomes View. Only the field changes, and the
        // components stay editable until showPanel applies the View settings again.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
// Switch to view mode
        currentMode = TherapistConstants.Mode.View;
    }

    /**
     * Order matters here. Both view fields are updated first. Then setDrawingBackground saves the
     * palette into the old view's slot, the old view's thumbnail is rebuilt from that saved image,
     * and setDrawingNotes moves the notes. Calling setThumbnail before setDrawingBackground would
     * show the image from before this edit.
     */
    private void switchView(SclerologyView view) {
        Log.debug("SclerologyPanel.switchView to " + view + " from " + currentDrawingView);
        Log.debug("SclerologyPanel.showPanel - thumbnail size=(" + rightIris.getWidth() + "," + rightIris.getHeight() + ")");
        Log.debug("SclerologyPanel.showPanel - thumbnail preferredsize=(" + rightIris.getPreferredSize().width + "," + rightIris.getPreferredSize().height + ")");
        // previous must be recorded before current moves, because setDrawingBackground and
        // setDrawingNotes save into previous.
        previousDrawingView = currentDrawingView;
        // Set before the border change and the loading, so every later step sees the new view.
        currentDrawingView = view;
// Turn off borders
        rightIris.setBorder(null);
        rightLowerSclera.setBorder(null);
        rightLateralSclera.setBorder(null);
        rightMedialSclera.setBorder(null);
        rightUpperSclera.setBorder(null);
        leftIris.setBorder(null);
        leftLowerSclera.setBorder(null);
        leftLateralSclera.setBorder(null);
        leftMedialSclera.setBorder(null);
        leftUpperSclera.setBorder(null);
// Turn on appropriate border
        switch (view) {
            case RightIris:
                rightIris.setBorder(selectedView);
                currentDisplayLabel.setText("Right Iris");
                break;
            case RightLower:
                rightLowerSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Right Lower Sclera");
                break;
            case RightLateral:
                rightLateralSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Right Lateral Sclera");
                break;
            case RightMedial:
                rightMedialSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Right Medial Sclera");
                break;
            case RightUpper:
                rightUpperSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Right Upper Sclera");
                break;
            case LeftIris:
                leftIris.setBorder(selectedView);
                currentDisplayLabel.setText("Left Iris");
                break;
            case LeftLower:
                leftLowerSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Left Lower Sclera");
                break;
            case LeftLateral:
                leftLateralSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Left Lateral Sclera");
                break;
            case LeftMedial:
                leftMedialSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Left Medial Sclera");
                break;
            case LeftUpper:
                leftUpperSclera.setBorder(selectedView);
                currentDisplayLabel.setText("Left Upper Sclera");
                break;
        }

// Copy current drawing from previous drawing view and place in appropriate variable in current care record
        setDrawingBackground();
// update thumbnail with image from previous drawing view
        setThumbnail(previousDrawingView);
        setDrawingNotes();
    }

    /**
     * Checks the reason, then the date format, then the date conversion. It stops at the first
     * failure, shows a message and moves focus to that field. dialogOpen is true only while a
     * message dialog is up.
     */
    public boolean validateInput() {
        Log.debug("SclerologyPanel.validateInput");
        String careDate = "";

// *** perform validation checks on fields ***
// Check reason is entered
        if (visitReason.getText().trim().isEmpty()) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Reason for visit must not be blank");
            dialogOpen = false;
            visitReason.requestFocus();
            return false;
        }
// Check date is of valid format
        if (!DateFunction.validDate(careRecordDate.getText())) {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Care date invalid");
            dialogOpen = false;
            careRecordDate.requestFocus();
            return false;
        }
// Check that the date is a valid date
        try {
            // A date that passes the format check can still fail conversion, and that case is
            // reported separately.
            careDate = DateFunctions.convertDate(careRecordDate.getText(), 9, 5);
        } catch (Exception e) {
            Log.debug("SclerologyPanel-ValidateInput - invalid date");
            // The stack trace goes to standard error in addition to the debug log line above.
            e.printStackTrace();
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Invalid care record date");
            dialogOpen = false;
            careRecordDate.requestFocus();
            // The caret goes to 0, so the start of the rejected date is in view.
            careRecordDate.setCaretPosition(0);
            return false;
        }
        return true;
    }

    /**
     * Converts Date.toString() output from format 6 to format 9, the form held in careRecordDate.
     */
    private void setDateFromPopupCalendar(JTextField field, Date date) {
        field.setText(DateFunctions.convertDate(date.toString(), 6, 9));
    }

    /**
     * Only logs the paths of dropped files; nothing is loaded into the care record.
     */
    class DragDropListener implements DropTargetListener {

        /**
         * Only logs. The listener keeps no state of its own.
         */
        public DragDropListener() {
            Log.debug("SclerologyPanel.DragDropListener");
        }

        public void drop(DropTargetDropEvent event) {
            Log.debug("SclerologyPanel.DragDropListener.drop");
            // The drop must be accepted before getTransferData is called. ACTION_COPY leaves the
            // dragged source untouched.
            event.acceptDrop(DnDConstants.ACTION_COPY);
            // Get the transfer which can provide the dropped item data
            Transferable transferable = event.getTransferable();
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            // Every offered flavor is tried. Only the Java file list flavor is read, and others
            // are skipped.
            for (DataFlavor flavor : flavors) {
                try {
                    if (flavor.isFlavorJavaFileListType()) {
                        // getTransferData returns Object, so the list needs an unchecked cast. The
                        // suppression covers only that one declaration.
                        @SuppressWarnings("unchecked")
                        List<File> files = (List<File>) transferable.getTransferData(flavor);
                        for (File file : files) {
                            Log.debug("SclerologyPanel.DragDropListener - File path is '" + file.getPath() + "'.");
                        }
                    }
                } catch (UnsupportedFlavorException e) {
                    // A failure in one flavor is logged, and the loop moves on to the next flavor.
                    e.printStackTrace();
                    Log.error("SclerologyPanel.DragDropListener - UnsupportedFlavourException " + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.error("SclerologyPanel.DragDropListener - IOException " + e.getMessage());
                }
            }
            // The drop is reported complete even when reading the transfer data failed.
            event.dropComplete(true);
        }

        /**
         * The drag callbacks below only log. None of them accepts, rejects or changes the drag.
         */
        public void dragEnter(DropTargetDragEvent event) {
            Log.debug("SclerologyPanel.DragDropListener.dragEnter");
        }

        public void dragExit(DropTargetEvent event) {
            Log.debug("SclerologyPanel.DragDropListener.dragExit");
        }

        public void dragOver(DropTargetDragEvent event) {
            Log.debug("SclerologyPanel.DragDropListener.dragOver");
        }

        public void dropActionChanged(DropTargetDragEvent event) {
            Log.debug("SclerologyPanel.DragDropListener.dropActionChanged");
        }
    }

    /**
     * Creates every component, wires its listeners and builds the nested GroupLayouts: infoPanel
     * at the top, the drawing area with thumbnails on either side, and the visit details pane. It
     * must run before any other code here touches a component field.
     */
    private void initComponents() {

        imagePopupMenu = new JPopupMenu();
        replaceImagePopupMenuItem = new JMenuItem();
        openImagePopupMenuItem = new JMenuItem();
        removeImagePopupMenuItem = new JMenuItem();
        detailsPanel = new JPanel();
        infoPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientName = new JTextField();
        // An LGSCutPaste is made for clientName, visitReason and consultationDetails in turn, and
        // cutPasteMenu keeps the last one.
        cutPasteMenu = new LGSCutPaste(clientName);
        visitReasonLabel = new JLabel();
        visitReason = new JTextField();
        cutPasteMenu = new LGSCutPaste(visitReason);
        practionerLabel = new JLabel();
        practitionerPanel = new JPanel();
        practitionerSelector = new JComboBox<>();
        practitioner = new JTextField();
        careRecordDateLabel = new JLabel();
        careRecordDate = new JTextField();
        careRecordDateSelector = new JCalendarButton();
        colourLabel = new JLabel();
        colourSelector = new JComboBox<>();
        thicknessLabel = new JLabel();
        thicknessSelector = new JComboBox<>();
        sclerologyPanel = new JPanel();
        leftThumbnailsPanel = new JPanel();
        rightIris = new JLabel();
        jLabel1 = new JLabel();
        rightMedialSclera = new JLabel();
        jLabel4 = new JLabel();
        rightLateralSclera = new JLabel();
        jLabel3 = new JLabel();
        rightLowerSclera = new JLabel();
        jLabel2 = new JLabel();
        rightUpperSclera = new JLabel();
        jLabel5 = new JLabel();
        rightThumbnailsPanel = new JPanel();
        leftIris = new JLabel();
        jLabel6 = new JLabel();
        leftMedialSclera = new JLabel();
        jLabel9 = new JLabel();
        leftLateralSclera = new JLabel();
        jLabel8 = new JLabel();
        leftLowerSclera = new JLabel();
        jLabel7 = new JLabel();
        leftUpperSclera = new JLabel();
        jLabel10 = new JLabel();
        centrePanel = new JPanel();
        messagePanel = new JPanel();
        currentDisplayLabel = new JLabel();
        drawingPanelScrollPane = new JScrollPane();
        // Created as a PaintPanel, so the constructor's cast to palette succeeds.
        drawingPanel = new PaintPanel();
        notesScrollPane = new JScrollPane();
        notes = new JTextArea();
        consultationDetailsScrollPane = new JScrollPane();
        // Set before consultationDetails exists and affect only the scroll pane's own bars.
        consultationDetailsScrollPane.getVerticalScrollBar().setOpaque(false);
        consultationDetailsScrollPane.getHorizontalScrollBar().setOpaque(false);
        consultationDetails = new JTextArea();

        cutPasteMenu = new LGSCutPaste(consultationDetails);

        // Placeholder text. showPopupMenu replaces all three labels before each showing.
        replaceImagePopupMenuItem.setText("Replace Image");
        replaceImagePopupMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SclerologyPanel.this.replaceImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(replaceImagePopupMenuItem);

        openImagePopupMenuItem.setText("Open Image");
        openImagePopupMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SclerologyPanel.this.openImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(openImagePopupMenuItem);

        removeImagePopupMenuItem.setText("Remove Image");
        removeImagePopupMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SclerologyPanel.this.removeImagePopupMenuItemActionPerformed(evt);
            }
        });
        imagePopupMenu.add(removeImagePopupMenuItem);

        // 218, 218, 251 is the background used for every panel in this form.
        detailsPanel.setBackground(new Color(218, 218, 251));
        detailsPanel.setMinimumSize(new Dimension(20, 20));

        infoPanel.setBackground(new Color(218, 218, 251));
        infoPanel.setBorder(BorderFactory.createTitledBorder("Info"));
        infoPanel.setMaximumSize(new Dimension(83, 43));
        infoPanel.setMinimumSize(new Dimension(83, 43));

        clientNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        clientNameLabel.setText("Client");
        clientNameLabel.setMaximumSize(new Dimension(85, 20));
        clientNameLabel.setMinimumSize(new Dimension(85, 20));
        clientNameLabel.setPreferredSize(new Dimension(85, 20));

        // Read-only here and in every mode that showPanel sets.
        clientName.setEditable(false);
        clientName.setBackground(new Color(255, 255, 255));
        clientName.setMaximumSize(new Dimension(225, 20));
        clientName.setMinimumSize(new Dimension(225, 20));
        clientName.setPreferredSize(new Dimension(225, 20));

        visitReasonLabel.setHorizontalAlignment(SwingConstants.LEFT);
        visitReasonLabel.setText("Reason for visit");
        visitReasonLabel.setMaximumSize(new Dimension(85, 20));
        visitReasonLabel.setMinimumSize(new Dimension(85, 20));
        visitReasonLabel.setPreferredSize(new Dimension(85, 20));

        // Starts read-only. The Edit and Add setups make it editable.
        visitReason.setEditable(false);
        visitReason.setBackground(new Color(255, 255, 255));
        visitReason.setMaximumSize(new Dimension(225, 20));
        visitReason.setMinimumSize(new Dimension(225, 20));
        visitReason.setPreferredSize(new Dimension(225, 20));

        practionerLabel.setBackground(new Color(218, 218, 251));
        practionerLabel.setText("Practitioner");
        practionerLabel.setMaximumSize(new Dimension(62, 20));
        practionerLabel.setMinimumSize(new Dimension(62, 20));
        practionerLabel.setPreferredSize(new Dimension(62, 20));

        // The selector and the read-only text field share the practitioner slot, and showPanel
        // switches their visibility by mode.
        practitionerPanel.setLayout(new CardLayout());

        // A placeholder model. populateSelector replaces the items when Edit or Add is set up.
        practitionerSelector.setModel(new DefaultComboBoxModel<>(new String[]{"Select Practitioner"}));
        practitionerSelector.setMinimumSize(new Dimension(107, 20));
        practitionerSelector.setPreferredSize(new Dimension(150, 20));
        // CardLayout lays out one card at a time. The selector is added first, and showPanel then
        // switches visibility between it and the text field.
        practitionerPanel.add(practitionerSelector, "card2");

        practitioner.setText("Practitioner");
        practitioner.setMaximumSize(new Dimension(120, 20));
        practitioner.setMinimumSize(new Dimension(120, 20));
        practitioner.setPreferredSize(new Dimension(120, 20));
        practitionerPanel.add(practitioner, "card3");

        careRecordDateLabel.setText("Date");

        // Read-only from the start. careRecordDateSelectorPropertyChange writes it when a date is
        // picked.
        careRecordDate.setEditable(false);
        careRecordDate.setBackground(new Color(255, 255, 255));
        careRecordDate.setMinimumSize(new Dimension(70, 20));
        careRecordDate.setPreferredSize(new Dimension(70, 20));

        // Every property change on the button arrives here, and the handler acts only on Date
        // values.
        careRecordDateSelector.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                SclerologyPanel.this.careRecordDateSelectorPropertyChange(evt);
            }
        });

        colourLabel.setText("Pen Colour");

        // Each item, upper-cased, must name a static field of java.awt.Color, or stringToColor
        // falls back to black. The first item, Red, is the colour applied when the panel is first
        // shown.
        colourSelector.setModel(new DefaultComboBoxModel<>(new String[]{"Red", "Yellow", "Green", "Blue", "Black", "White"}));
        colourSelector.setToolTipText("Select drawing colour");
        // Fires on user choices and on programmatic selection alike, so every change of item
        // reaches setDrawingColour.
        colourSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SclerologyPanel.this.colourSelectorActionPerformed(evt);
            }
        });

        thicknessLabel.setText("Pen Thickness");

        thicknessSelector.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}));
        thicknessSelector.setToolTipText("Select thickness of drawing line");
        thicknessSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SclerologyPanel.this.thicknessSelectorActionPerformed(evt);
            }
        });

        // Labels sit in one column and fields in another. The practitioner row also carries the
        // colour, thickness and date controls.
        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(clientNameLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                .addComponent(practionerLabel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                .addComponent(visitReasonLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(infoPanelLayout.createSequentialGroup()
                                        .addComponent(practitionerPanel, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                        .addGap(83, 83, 83)
                                        .addComponent(colourLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(colourSelector, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(thicknessLabel, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(thicknessSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(27, 27, 27)
                                        .addComponent(careRecordDateLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(careRecordDate, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(careRecordDateSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(clientName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(visitReason, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The rows are client, then reason, then the practitioner row, whose controls are aligned
        // by baseline inside nested groups.
        infoPanelLayout.setVerticalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(clientName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(clientNameLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(visitReason, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(visitReasonLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(practionerLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addComponent(practitionerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(careRecordDateSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(thicknessLabel)
                                                .addComponent(thicknessSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(colourSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(colourLabel))
                                        .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(careRecordDateLabel)
                                                .addComponent(careRecordDate, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        sclerologyPanel.setBackground(new Color(218, 218, 251));
        // A minimum width of 800 and a preferred height of 967 for the whole thumbnail and drawing
        // area.
        sclerologyPanel.setMinimumSize(new Dimension(800, 0));
        sclerologyPanel.setPreferredSize(new Dimension(800, 967));

        leftThumbnailsPanel.setBackground(new Color(218, 218, 251));

        // A starting icon only. setThumbnail replaces it when a record is shown.
        rightIris.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyRightEyeSmall.jpg")));
        rightIris.setToolTipText("Click to Edit");
        rightIris.setOpaque(true);
        // setThumbnail scales each thumbnail to this 80-pixel preferred width, and every thumbnail
        // label uses the same size.
        rightIris.setPreferredSize(new Dimension(80, 55));
        // Clicks go to rightIrisMouseClicked, which switches the palette to this view.
        rightIris.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.rightIrisMouseClicked(evt);
            }
        });

        jLabel1.setText("Right Iris");

        rightMedialSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyRightEyeSmall.jpg")));
        rightMedialSclera.setToolTipText("Click to Edit");
        rightMedialSclera.setOpaque(true);
        rightMedialSclera.setPreferredSize(new Dimension(80, 55));
        rightMedialSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.rightMedialScleraMouseClicked(evt);
            }
        });

        jLabel4.setText("Right Medial");

        rightLateralSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyRightEyeSmall.jpg")));
        rightLateralSclera.setToolTipText("Click to Edit");
        rightLateralSclera.setOpaque(true);
        rightLateralSclera.setPreferredSize(new Dimension(80, 55));
        rightLateralSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.rightLateralScleraMouseClicked(evt);
            }
        });

        jLabel3.setText("Right Lateral");

        rightLowerSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyRightEyeSmall.jpg")));
        rightLowerSclera.setToolTipText("Click to Edit");
        rightLowerSclera.setOpaque(true);
        rightLowerSclera.setPreferredSize(new Dimension(80, 55));
        rightLowerSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.rightLowerScleraMouseClicked(evt);
            }
        });

        jLabel2.setText("Right Lower");

        rightUpperSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyRightEyeSmall.jpg")));
        rightUpperSclera.setToolTipText("Click to Edit");
        rightUpperSclera.setOpaque(true);
        rightUpperSclera.setPreferredSize(new Dimension(80, 55));
        rightUpperSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.rightUpperScleraMouseClicked(evt);
            }
        });

        jLabel5.setText("Right Upper");

        // Despite its name, this panel holds the five right-eye thumbnails and is placed to the
        // left of the drawing area.
        GroupLayout leftThumbnailsPanelLayout = new GroupLayout(leftThumbnailsPanel);
        leftThumbnailsPanel.setLayout(leftThumbnailsPanelLayout);
        leftThumbnailsPanelLayout.setHorizontalGroup(
                leftThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(leftThumbnailsPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(leftThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(rightIris, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1)
                                        .addComponent(rightMedialSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4)
                                        .addComponent(rightLateralSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3)
                                        .addComponent(rightLowerSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2)
                                        .addComponent(rightUpperSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The five right-eye thumbnails share one width, and the linkSize call below also gives
        // them one height.
        leftThumbnailsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{rightIris, rightLateralSclera, rightLowerSclera, rightMedialSclera, rightUpperSclera});

        leftThumbnailsPanelLayout.setVerticalGroup(
                leftThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(leftThumbnailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rightIris, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rightMedialSclera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rightLateralSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rightLowerSclera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(rightUpperSclera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        leftThumbnailsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{rightIris, rightLateralSclera, rightLowerSclera, rightMedialSclera, rightUpperSclera});

        // Holds the five left-eye thumbnails and sits to the right of the drawing area.
        rightThumbnailsPanel.setBackground(new Color(218, 218, 251));

        leftIris.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyLeftEyeSmall.jpg")));
        leftIris.setToolTipText("Click to Edit");
        leftIris.setOpaque(true);
        leftIris.setPreferredSize(new Dimension(80, 55));
        leftIris.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.leftIrisMouseClicked(evt);
            }
        });

        jLabel6.setText("Left Iris");

        leftMedialSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyLeftEyeSmall.jpg")));
        leftMedialSclera.setToolTipText("Click to Edit");
        leftMedialSclera.setOpaque(true);
        leftMedialSclera.setPreferredSize(new Dimension(80, 55));
        leftMedialSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.leftMedialScleraMouseClicked(evt);
            }
        });

        jLabel9.setText("Left Medial");

        leftLateralSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyLeftEyeSmall.jpg")));
        leftLateralSclera.setToolTipText("Click to Edit");
        leftLateralSclera.setOpaque(true);
        leftLateralSclera.setPreferredSize(new Dimension(80, 55));
        leftLateralSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.leftLateralScleraMouseClicked(evt);
            }
        });

        jLabel8.setText("Left Lateral");

        leftLowerSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyLeftEyeSmall.jpg")));
        leftLowerSclera.setToolTipText("Click to Edit");
        leftLowerSclera.setOpaque(true);
        leftLowerSclera.setPreferredSize(new Dimension(80, 55));
        leftLowerSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.leftLowerScleraMouseClicked(evt);
            }
        });

        jLabel7.setText("Left Lower");

        leftUpperSclera.setIcon(new ImageIcon(getClass().getResource("/images/SclerologyLeftEyeSmall.jpg")));
        leftUpperSclera.setToolTipText("Click to Edit");
        leftUpperSclera.setOpaque(true);
        leftUpperSclera.setPreferredSize(new Dimension(80, 55));
        leftUpperSclera.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.leftUpperScleraMouseClicked(evt);
            }
        });

        jLabel10.setText("Left Upper");

        GroupLayout rightThumbnailsPanelLayout = new GroupLayout(rightThumbnailsPanel);
        rightThumbnailsPanel.setLayout(rightThumbnailsPanelLayout);
        rightThumbnailsPanelLayout.setHorizontalGroup(
                rightThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rightThumbnailsPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(rightThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(leftIris, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(leftMedialSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel9)
                                        .addComponent(leftLateralSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(leftLowerSclera, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7)
                                        .addComponent(leftUpperSclera, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel10))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Links the left-eye thumbnail widths, as is done for the right eye.
        rightThumbnailsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{leftIris, leftLateralSclera, leftLowerSclera, leftMedialSclera, leftUpperSclera});
        rightThumbnailsPanelLayout.setVerticalGroup(
                rightThumbnailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rightThumbnailsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(leftIris, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(leftMedialSclera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(leftLateralSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addGap(12, 12, 12)
                                .addComponent(leftLowerSclera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(leftUpperSclera, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel10)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        rightThumbnailsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{leftIris, leftLateralSclera, leftLowerSclera, leftMedialSclera, leftUpperSclera});

        centrePanel.setBackground(new Color(218, 218, 251));
        // Stacks the view label, the drawing area and the notes from top to bottom, in the order
        // they are added.
        centrePanel.setLayout(new BoxLayout(centrePanel, BoxLayout.PAGE_AXIS));

        messagePanel.setBackground(new Color(218, 218, 251));
        messagePanel.setMaximumSize(new Dimension(600, Short.MAX_VALUE));
        messagePanel.setPreferredSize(new Dimension(600, 20));

        currentDisplayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        currentDisplayLabel.setText("Right Iris");
        currentDisplayLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
        messagePanel.setLayout(messagePanelLayout);
        messagePanelLayout.setHorizontalGroup(
                messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(currentDisplayLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        messagePanelLayout.setVerticalGroup(
                messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(messagePanelLayout.createSequentialGroup()
                                .addComponent(currentDisplayLabel)
                                .addGap(0, 4, Short.MAX_VALUE))
        );

        centrePanel.add(messagePanel);

        drawingPanelScrollPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Scroll bars are never shown because the panel is resized to each image.
        drawingPanelScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        drawingPanelScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // 610 by 470 leaves 10 and 12 pixels over the 600 by 458 starting drawing size.
        drawingPanelScrollPane.setMaximumSize(new Dimension(610, 470));

        drawingPanel.setAutoscrolls(true);
        // 600x458 is only the starting size. setDrawingBackground resizes the panel to each
        // background image.
        drawingPanel.setMaximumSize(new Dimension(600, 458));
        drawingPanel.setPreferredSize(new Dimension(600, 458));
        // Clicks go to processMouseClick for the popup and double-click handling. Releases are
        // only logged.
        drawingPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SclerologyPanel.this.drawingPanelMouseClicked(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                SclerologyPanel.this.drawingPanelMouseReleased(evt);
            }
        });

        // The layout has no child components, only gaps, so the panel's size comes from the sizes
        // set on it.
        GroupLayout drawingPanelLayout = new GroupLayout(drawingPanel);
        drawingPanel.setLayout(drawingPanelLayout);
        drawingPanelLayout.setHorizontalGroup(
                drawingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 608, Short.MAX_VALUE)
        );
        drawingPanelLayout.setVerticalGroup(
                drawingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 458, Short.MAX_VALUE)
        );

        drawingPanelScrollPane.setViewportView(drawingPanel);

        centrePanel.add(drawingPanelScrollPane);

        // Holds the notes area, whose text setDrawingNotes saves separately for each view.
        notesScrollPane.setBorder(BorderFactory.createTitledBorder("Notes"));
        notesScrollPane.setMaximumSize(new Dimension(610, Short.MAX_VALUE));
        notesScrollPane.setPreferredSize(new Dimension(610, 102));

        notes.setColumns(20);
        // Wraps at word boundaries, so long notes do not need horizontal scrolling.
        notes.setLineWrap(true);
        notes.setRows(5);
        notes.setWrapStyleWord(true);
        notesScrollPane.setViewportView(notes);

        centrePanel.add(notesScrollPane);

        // Right-eye thumbnails on the left, the drawing column in the centre, left-eye thumbnails
        // on the right.
        GroupLayout sclerologyPanelLayout = new GroupLayout(sclerologyPanel);
        sclerologyPanel.setLayout(sclerologyPanelLayout);
        sclerologyPanelLayout.setHorizontalGroup(
                sclerologyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sclerologyPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(leftThumbnailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(centrePanel, GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
                                .addGap(0, 0, 0)
                                .addComponent(rightThumbnailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        sclerologyPanelLayout.setVerticalGroup(
                sclerologyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sclerologyPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(sclerologyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(centrePanel, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                                        .addComponent(leftThumbnailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rightThumbnailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(26, 26, 26))
        );

        consultationDetailsScrollPane.setBackground(new Color(218, 218, 251));
        consultationDetailsScrollPane.setBorder(BorderFactory.createTitledBorder(null, "Visit Details", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12)));
        // The vertical bar always shows, so the text area's width does not change when text grows
        // past the visible rows.
        consultationDetailsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        consultationDetailsScrollPane.setMaximumSize(new Dimension(600, 105));
        consultationDetailsScrollPane.setMinimumSize(new Dimension(600, 105));
        consultationDetailsScrollPane.setPreferredSize(new Dimension(600, 105));

        consultationDetails.setEditable(false);
        consultationDetails.setColumns(20);
        consultationDetails.setLineWrap(true);
        consultationDetails.setRows(5);
        consultationDetails.setWrapStyleWord(true);
        consultationDetailsScrollPane.setViewportView(consultationDetails);

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // sclerologyPanel, infoPanel and the visit details pane all stretch to the details panel's
        // width.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(sclerologyPanel, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE)
                        .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(consultationDetailsScrollPane, GroupLayout.DEFAULT_SIZE, 932, Short.MAX_VALUE))
        );
        // Two parallel groups overlap. One holds infoPanel, a 155-pixel gap and the drawing area.
        // The other holds a 113-pixel gap and the 140-high visit details pane, which fills the
        // space under infoPanel.
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(155, 155, 155)
                                .addComponent(sclerologyPanel, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(detailsPanelLayout.createSequentialGroup()
                                        .addGap(113, 113, 113)
                                        .addComponent(consultationDetailsScrollPane, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(537, Short.MAX_VALUE)))
        );

        // The form's own layout gives all of its space to detailsPanel.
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
    }

    private void careRecordDateSelectorPropertyChange(PropertyChangeEvent evt) {

        // Property changes carrying anything other than a Date are ignored.
        if (evt.getNewValue() instanceof Date) {
            // Fills careRecordDate with the picked date in format 9, the form that save() and
            // validateInput read.
            setDateFromPopupCalendar(careRecordDate, (Date) evt.getNewValue());
        }
    }

    private void rightIrisMouseClicked(MouseEvent evt) {

        // Clicking the thumbnail that is already selected still goes through switchView. Previous
        // and current become equal, so the drawing is saved but not reloaded, and the thumbnail
        // and notes are refreshed.
        switchView(SclerologyView.RightIris);

    }

    /**
     * Each thumbnail handler here passes its own view to switchView, which saves the view being
     * left before loading this one.
     */
    private void rightLateralScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.RightLateral);

    }

    private void rightLowerScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.RightLower);

    }

    private void rightMedialScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.RightMedial);

    }

    /**
     * Runs for user choices and for programmatic selections alike.
     */
    private void colourSelectorActionPerformed(ActionEvent evt) {

        setDrawingColour();

    }

    /**
     * Sets the stroke from the selected index each time the thickness choice changes.
     */
    private void thicknessSelectorActionPerformed(ActionEvent evt) {

        setDrawingThickness();

    }

    private void rightUpperScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.RightUpper);

    }

    private void leftIrisMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.LeftIris);

    }

    private void leftLateralScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.LeftLateral);

    }

    private void leftLowerScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.LeftLower);

    }

    private void leftMedialScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.LeftMedial);

    }

    private void leftUpperScleraMouseClicked(MouseEvent evt) {

        switchView(SclerologyView.LeftUpper);

    }

    private void drawingPanelMouseClicked(MouseEvent evt) {

        processMouseClick(evt);

    }

    /**
     * Reachable only outside View mode, because showPopupMenu hides and disables this item there.
     */
    private void replaceImagePopupMenuItemActionPerformed(ActionEvent evt) {

        loadImage();

    }

    /**
     * Available in every mode, since opening the baseline never changes the record.
     */
    private void openImagePopupMenuItemActionPerformed(ActionEvent evt) {

        openImage();

    }

    /**
     * Like Replace, this item is hidden and disabled in View mode.
     */
    private void removeImagePopupMenuItemActionPerformed(ActionEvent evt) {

        removeImage();

    }

    private void drawingPanelMouseReleased(MouseEvent evt) {

        processMouseRelease(evt);

    }
}
