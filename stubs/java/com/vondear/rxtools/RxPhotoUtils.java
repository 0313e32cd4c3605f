// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.provider.MediaStore;

import com.vondear.rxtools.view.RxToast;

import java.io.File;

/**
 * Camera, album and crop intents. Results come back to the activity's onActivityResult with
 * request codes 5001 (camera), 5002 (album, Uri in data.getData()) and 5003 (crop).
 */
public class RxPhotoUtils {

    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int CROP_IMAGE = 5003;

    /** Where the camera writes the photo; set by {@link #openCameraImage}. */
    public static Uri imageUriFromCamera;
    /** Where the crop writes its result; set by the cropImage methods. */
    public static Uri cropImageUri;

    /**
     * Creates a gallery entry (content Uri) for the photo in {@link #imageUriFromCamera} and starts
     * the camera with request code 5001.
     */
    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = createImageUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, GET_IMAGE_BY_CAMERA, "无法打开相机");
    }

    /**
     * Opens the album (ACTION_GET_CONTENT, image/*) with request code 5002.
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(activity, intent, GET_IMAGE_FROM_PHONE, "无法打开相册");
    }

    /**
     * Crops to a square, 480 x 480 pixels.
     */
    public static void cropImage(Activity activity, Uri srcUri) {
        cropImage(activity, srcUri, 1, 1, 480, 480);
    }

    /**
     * Creates {@link #cropImageUri} and starts the crop intent for srcUri with the given aspect
     * ratio and output size, request code 5003.
     */
    public static void cropImage(Activity activity, Uri srcUri, int aspectX, int aspectY, int outputX, int outputY) {
        cropImageUri = Uri.fromFile(newImageFile(activity, "crop_"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        start(activity, intent, CROP_IMAGE, "无法裁剪图片");
    }

    /**
     * A new MediaStore image entry for the camera to write into; a file Uri only if the entry
     * cannot be made.
     */
    private static Uri createImageUri(Context context) {
        String name = "camera_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException ignored) {
            // no media store: use a file below
        }
        return uri != null ? uri : Uri.fromFile(newImageFile(context, "camera_"));
    }

    private static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private static void start(Activity activity, Intent intent, int requestCode, String failText) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | FileUriExposedException e) {
            RxToast.error(activity, failText).show();
        }
    }
}
