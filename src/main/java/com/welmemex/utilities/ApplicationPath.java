package com.welmemex.utilities;

import java.io.File;

/**
 * Where the program is installed, and whether this is a test version. Both come from system
 * properties set at start: therapistpro.appPath and therapistpro.testVersion.
 */
public class ApplicationPath {

    /**
     * The installation folder, ending in a separator: therapistpro.appPath when set, else the
     * working directory.
     */
    public static String getApplicationPath() {
        Log.debug("ApplicationPath.getApplicationPath");
        String path = System.getProperty("therapistpro.appPath", System.getProperty("user.dir"));
        if (!path.endsWith(File.separator) && !path.endsWith("/")) {
            path = path + File.separator;
        }
        return path;
    }

    public static boolean isTestVersion() {
        Log.debug("ApplicationPath.isTestVersion");
        return Boolean.getBoolean("therapistpro.testVersion");
    }
}
