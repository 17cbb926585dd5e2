package com.welmemex.utilities;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Hands files and mailto: links to the desktop's default programs. Failures are logged.
 */
public class Platform {

    /**
     * Opens the file with the program the desktop associates with it. Returns false when it
     * could not.
     */
    public boolean Launch(File file) {
        Log.debug("Platform.Launch file=" + file);
        try {
            Desktop.getDesktop().open(file);
            return true;
        } catch (Exception e) {
            Log.error("Platform.Launch - unable to open " + file + " " + e);
            return false;
        }
    }

    /**
     * Opens a mailto: URI in the default mail program.
     */
    public void Launch(String uri) {
        Log.debug("Platform.Launch uri");
        try {
            Desktop.getDesktop().mail(new URI(uri));
        } catch (Exception e) {
            Log.error("Platform.Launch - unable to open mail program " + e);
        }
    }
}
