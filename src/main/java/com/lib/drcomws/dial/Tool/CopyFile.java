/*
 * Copies a bundled asset to a filesystem path through one process-wide instance. The instance
 * keeps the application context given on the first call, and later calls ignore the context they
 * pass.
 */
package com.lib.drcomws.dial.Tool;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled asset to a file.
 */
public class CopyFile {
    private static CopyFile mInstance;
    private final Context mContext;

    private CopyFile(Context context) {
        // Keeping the application context rather than the caller's stops the static instance from
        // holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized CopyFile getSingleCopyFile(Context context) {
        if (mInstance == null) {
            mInstance = new CopyFile(context);
        }
        return mInstance;
    }

    /**
     * Copies the asset named assetName to destPath, replacing its content.
     */
    public void copyBigDataToSD(String destPath, String assetName) throws IOException {
        // Both streams close even when a read or write throws. The IOException reaches the caller,
        // and the destination may be left partly written.
        try (InputStream in = mContext.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
