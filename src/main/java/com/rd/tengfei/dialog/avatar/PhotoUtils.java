/*
 * Starts the system camera, gallery picker and crop activities for results, and turns the returned
 * uris into file paths and EXIF rotations. Files are shared with other apps through a FileProvider
 * uri from API 24 on, and as plain file uris before that. cropImage records its output file and
 * uri in static fields, which getCroppedUri and getPathFromUri read later. Those two therefore
 * refer only to the most recent crop, and croppedUri is null until a crop has started.
 */
package com.rd.tengfei.dialog.avatar;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.rd.rdutils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Camera, album and crop requests of PhotoPickDialog (request codes 1 album, 2 camera, 3 crop), and
 * the image helpers it reads their results with.
 */
public class PhotoUtils {

    /**
     * Shared by every caller in the process; each cropImage call replaces both.
     */
    private static File croppedFile;
    private static Uri croppedUri;

    private static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus .fileProvider, so it must match a provider
            // the app declares. From API 24, handing a file uri to another app throws
            // FileUriExposedException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    public static void takePhoto(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image into file instead of returning a thumbnail. The caller
        // reads that file when request 2 comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 2);
    }

    public static void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Square crop to width x height, written to RdCrop.jpg in the user folder (getCroppedUri).
     */
    public static void cropImage(Activity activity, Uri uri, int width, int height) {
        // The output name is fixed, so each crop overwrites the previous result.
        croppedFile = new File(FileUtils.getUserDir(activity), "RdCrop.jpg");
        croppedUri = getUri(activity, croppedFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The clip carries the grant for the output file to the crop app.
        intent.setClipData(ClipData.newRawUri("output", croppedUri));
        intent.putExtra("crop", "true");
        // An aspect of 1 to 1 keeps the crop box square; outputX and outputY set the result size,
        // e.g. 300 and 300 give a 300 by 300 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // The image comes back through croppedUri, not as a bitmap extra in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedUri);
        activity.startActivityForResult(intent, 3);
    }

    public static Uri getCroppedUri() {
        return croppedUri;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // The crop output's file is already known, so it skips the media store query. Before any
        // crop, croppedUri is null and equals returns false.
        if (uri.equals(croppedUri)) {
            return croppedFile.getPath();
        }
        return resolveFilePath(context, uri);
    }

    /**
     * The file behind a file or media-store uri; null if the provider does not give one.
     */
    public static String resolveFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column, the file path the media store keeps, is asked for. A missing row
        // or a null cursor leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static int readRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped orientations, a missing tag and a read failure all return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 the width and height swap, e.g. 400 by 300 becomes 300 by 400. filter true
        // smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
