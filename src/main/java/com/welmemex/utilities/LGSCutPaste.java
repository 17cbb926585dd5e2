package com.welmemex.utilities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Gives a text component a right-click menu with Cut, Copy and Paste. Cut and Paste are offered
 * only while the component is editable and enabled, Cut and Copy only while text is selected.
 */
public class LGSCutPaste {

    private final JTextComponent component;

    public LGSCutPaste(JTextComponent component) {
        this.component = component;
        component.addMouseListener(new MouseAdapter() {
            // The popup trigger comes on press on some platforms and on release on others.
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showMenu(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showMenu(e);
                }
            }
        });
    }

    private void showMenu(MouseEvent e) {
        Log.debug("LGSCutPaste.showMenu");
        if (!component.isEnabled()) {
            return;
        }
        boolean editable = component.isEditable();
        boolean selected = component.getSelectionStart() != component.getSelectionEnd();

        JPopupMenu menu = new JPopupMenu();
        JMenuItem cut = new JMenuItem("Cut");
        cut.setEnabled(editable && selected);
        cut.addActionListener(a -> component.cut());
        JMenuItem copy = new JMenuItem("Copy");
        copy.setEnabled(selected);
        copy.addActionListener(a -> component.copy());
        JMenuItem paste = new JMenuItem("Paste");
        paste.setEnabled(editable);
        paste.addActionListener(a -> component.paste());
        menu.add(cut);
        menu.add(copy);
        menu.add(paste);
        menu.show(component, e.getX(), e.getY());
    }
}
