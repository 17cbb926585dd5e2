package com.welmemex.utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and JPEG, GIF and PNG pictures.
 */
public class PhotoFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png");
    }

    @Override
    public String getDescription() {
        return "Pictures (*.jpg, *.jpeg, *.gif, *.png)";
    }
}
