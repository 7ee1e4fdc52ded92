/*
 * Shrinks an image file in place on a background thread until it fits within maxBytes, then
 * reports the path on the main thread. compress records the target size and starts the task.
 * doInBackground decodes the file and, if it is over the limit, optionally redraws it at the
 * target width and height. It then rewrites it as JPEG at decreasing quality. An AsyncTask
 * instance can be executed only once, so each compression needs a new ImageCompressTask.
 */
package com.rd.tengfei.dialog.avatar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressTask extends AsyncTask<String, Integer, String> {

    private CompressListener listener;
    /**
     * 20480 bytes is 20 KiB. Files at or below this size are returned unchanged.
     */
    private int maxBytes = 20480;
    /**
     * A zero or negative width or height makes scaleBitmap return the decoded image as is.
     */
    private int targetWidth = 0;
    private int targetHeight = 0;

    public ImageCompressTask(Activity activity, CompressListener compressListener) {
        this.listener = compressListener;
    }

    /**
     * Scales uniformly by the smaller ratio and draws from the top-left into a new width×height
     * RGB_565 bitmap. For example, 800×600 into 400×400 gives ratioX 0.5 and ratioY about 0.667.
     * The scale is 0.5, so a 400×300 image fills the top, and the bottom 100 rows are left
     * unpainted.
     */
    private Bitmap scaleBitmap(Bitmap original, int width, int height) {
        if (width <= 0 || height <= 0) {
            return original;
        }
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        float ratioX = (width * 1.0f) / originalWidth;
        float ratioY = (height * 1.0f) / originalHeight;
        float scale = Math.min(ratioX, ratioY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0, 0);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(original, matrix, paint);
        return result;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String path = strings[0];
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            File file = new File(path);
            // The first rewrite uses quality 100, and the loop only runs if that is still too
            // large.
            if (file.exists() && file.length() > (long) maxBytes) {
                file.delete();
                bitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                // Lower the JPEG quality step by step until the file fits the size limit
                int quality = 90;
                // Quality drops by 5 per pass: 90, 85, 80... down to 0; the last pass is kept
                // even if the file is still over the limit.
                while (file.length() > (long) maxBytes && quality >= 0) {
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    out.flush();
                    out.close();
                    quality -= 5;
                }
            }
            // The path is returned whether or not the file was rewritten.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means the work threw. One case is an oversized file that BitmapFactory
        // could not decode, which leaves bitmap null.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with either the path or an empty string. The listener must be
        // non-null.
        listener.onCompressed(result);
        super.onPostExecute(result);
    }

    public void compress(String filePath, int width, int height) {
        // The target size is stored before execute because doInBackground reads these fields.
        this.targetWidth = width;
        this.targetHeight = height;
        execute(new String[]{filePath});
    }

    public interface CompressListener {
        void onCompressed(String path);
    }
}
