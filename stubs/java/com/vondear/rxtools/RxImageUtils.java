// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture into the phone gallery.
 */
public class RxImageUtils {

    /**
     * Saves the bitmap as a JPEG file in the phone's pictures directory (Pictures/&lt;app&gt;) and
     * asks the media scanner to add it to the gallery. True when the image was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (context == null || bmp == null || bmp.isRecycled()) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getPackageName());
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
                // nothing to do
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
