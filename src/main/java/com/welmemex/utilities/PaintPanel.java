package com.welmemex.utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A drawing canvas: freehand strokes drawn with the left mouse button over a background picture.
 * Painting draws the background at the top left corner and then every stroke in order, so painting
 * the panel into an image captures the drawing. Strokes can be undone and redone; a new stroke
 * clears the redo list.
 */
public class PaintPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private BufferedImage backgroundImage;
    private final List<Line> strokes = new ArrayList<Line>();
    private final List<Line> undoneStrokes = new ArrayList<Line>();
    private Line currentStroke;
    private Color currentColor = Color.BLACK;
    private int strokeWidth = 1;
    private boolean readOnly = false;

    /** One freehand line: its points, colour and width. */
    private static class Line {
        private final List<Point> points = new ArrayList<Point>();
        private final Color color;
        private final int width;

        Line(Color color, int width) {
            this.color = color;
            this.width = width;
        }
    }

    public PaintPanel() {
        Log.debug("PaintPanel.constructor");
        MouseAdapter ma = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                if (readOnly || !SwingUtilities.isLeftMouseButton(evt)) {
                    return;
                }
                currentStroke = new Line(currentColor, strokeWidth);
                currentStroke.points.add(evt.getPoint());
                strokes.add(currentStroke);
                undoneStrokes.clear();
                repaint();
            }

            @Override
            public void mouseDragged(MouseEvent evt) {
                if (currentStroke == null) {
                    return;
                }
                currentStroke.points.add(evt.getPoint());
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                if (SwingUtilities.isLeftMouseButton(evt)) {
                    currentStroke = null;
                }
            }
        };
        addMouseListener(ma);
        addMouseMotionListener(ma);
    }

    /**
     * Sets the picture drawn under the strokes. The strokes are kept; callers use reset to clear
     * them.
     */
    public void setBackground(BufferedImage image) {
        Log.debug("PaintPanel.setBackground");
        backgroundImage = image;
        repaint();
    }

    /**
     * Clears all strokes and the undo and redo history, keeping the background.
     */
    public void reset() {
        Log.debug("PaintPanel.reset");
        strokes.clear();
        undoneStrokes.clear();
        currentStroke = null;
        repaint();
    }

    /**
     * Removes the latest stroke; redo puts it back.
     */
    public void undo() {
        Log.debug("PaintPanel.undo");
        if (!strokes.isEmpty()) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            currentStroke = null;
            repaint();
        }
    }

    /**
     * Restores the stroke most recently removed by undo.
     */
    public void redo() {
        Log.debug("PaintPanel.redo");
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            repaint();
        }
    }

    /**
     * Colour for the strokes drawn from now on.
     */
    public void setCurrentColor(Color color) {
        Log.debug("PaintPanel.setCurrentColor");
        currentColor = color;
    }

    /**
     * Line width in pixels for the strokes drawn from now on.
     */
    public void setStroke(int width) {
        Log.debug("PaintPanel.setStroke");
        strokeWidth = width;
    }

    /**
     * When true the mouse draws nothing.
     */
    public void setReadOnly(boolean value) {
        Log.debug("PaintPanel.setReadOnly");
        readOnly = value;
        if (readOnly) {
            currentStroke = null;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        if (backgroundImage != null) {
            g2.drawImage(backgroundImage, 0, 0, null);
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (Line s : strokes) {
            g2.setColor(s.color);
            g2.setStroke(new BasicStroke(s.width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            Point previous = s.points.get(0);
            // A single press draws a dot.
            for (Point p : s.points) {
                g2.drawLine(previous.x, previous.y, p.x, p.y);
                previous = p;
            }
        }
        g2.dispose();
    }
}
