// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a picture into the phone gallery.
 */
public class RxImageUtils {

    /**
     * Saves the bitmap as a JPEG in the gallery: through MediaStore (Pictures/&lt;app&gt;) on
     * Android 10 and later; if that cannot be written, or on older versions, as a file in the
     * pictures directory that the media scanner is asked to add. True when the image was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (context == null || bmp == null || bmp.isRecycled()) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= 29 && saveToMediaStore(context, bmp, name)) {
            return true;
        }
        File dir;
        if (Build.VERSION.SDK_INT >= 29) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getPackageName());
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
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

    private static boolean saveToMediaStore(Context context, Bitmap bmp, String name) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getPackageName());
        Uri uri = null;
        OutputStream out = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            out = resolver.openOutputStream(uri);
            if (out == null || !bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IllegalStateException("not written");
            }
            out.flush();
            return true;
        } catch (Exception e) {
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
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
    }
}
