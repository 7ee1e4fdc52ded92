/*
 * Camera view that plays a shutter sound each time a picture is taken. It can also save a JPEG
 * into a watch folder under the shared Pictures directory and ask the media scanner to index it.
 * takePicture starts the capture through the parent view before starting the sound. saveJpeg takes
 * the JPEG bytes, builds the target file from the current time, and writes the image there.
 */
package com.rd.rdutils.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;

import com.google.android.cameraview.CameraView;
import com.rd.rdutils.music.PlayCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照时播放快门声，并可将照片保存到图库
 */
public class RDCameraView extends CameraView {


    private PlayCamera playCamera;

    public RDCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playCamera = new PlayCamera(context);
    }

    private File getOutputMediaFile() {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + File.separator
                        + "watch");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    public void saveJpeg(byte[] jpeg) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            return;
        }
        try {
            int facing = getFacing();
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // The bytes are decoded to a Bitmap and re-encoded at quality 100, so the file holds a
            // fresh encoding, not the bytes passed in.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            fos.write(stream.toByteArray());
            fos.close();
            // Scanning runs after close so that the finished file appears in the gallery.
            scanMediaFile(pictureFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 通知图库更新
    public void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        getContext().sendBroadcast(mediaScanIntent);
    }

    @Override
    public void takePicture() {
        super.takePicture();
        playCamera.setShutterSoundPlaying(true);
    }
}
