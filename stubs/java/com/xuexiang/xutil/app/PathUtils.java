// Stand-in for XUtil (com.xuexiang.xutil): well-known folders.
package com.xuexiang.xutil.app;

import android.os.Environment;

public final class PathUtils {

    private PathUtils() {
    }

    /** The shared Downloads folder. */
    public static String getExtDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
