/*
 * A bottom sheet offering camera, album or cancel for choosing a picture. The picked or captured
 * image goes through a crop step, and the cropped result is saved as a JPEG for the
 * PhotoResultListener. Camera and album start activities through PhotoUtils. The host activity
 * must forward its onActivityResult here so the flow can continue. Each result code drives one
 * stage: code 1 turns an album pick into a crop, code 2 fixes the camera file's rotation and crops
 * it, and code 3 saves the crop.
 */
package com.rd.tengfei.dialog.avatar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.rd.rdutils.FileUtils;
import com.rd.rdutils.ImageUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ContainerBinding;
import com.rd.tengfei.dialog.base.BaseBottomDialog;

import java.io.File;
import java.io.FileNotFoundException;

public class PhotoPickDialog extends BaseBottomDialog implements View.OnClickListener {

    private ContainerBinding binding;
    /**
     * This crop output size is passed to every cropImage call and can be changed with setSize
     * before the user picks.
     */
    private int outputWidth = 400;
    private int outputHeight = 400;
    private PhotoResultListener callback;
    private Activity activity;
    private File cropDir;
    private File cameraFile;
    private File storageDir;

    public PhotoPickDialog(Activity ctx, PhotoResultListener resultListener) {
        super(ctx);
        this.callback = resultListener;
        this.activity = ctx;
        // Paths are resolved in the constructor so cameraFile exists as a target before any button
        // is tapped.
        initFiles();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Size of the cropped picture.
     */
    public void setSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    private void bindClickListeners() {
        findViewById(R.id.cameraButton).setOnClickListener(this);
        findViewById(R.id.albumButton).setOnClickListener(this);
        findViewById(R.id.sheetCancelButton).setOnClickListener(this);
    }

    private void initFiles() {
        storageDir = FileUtils.getUserDir(activity);
        // The name is fixed, so each camera shot overwrites the previous one.
        cameraFile = new File(storageDir, "RdCamera.png");
        cropDir = new File(storageDir, "RdHeadPortrait");
    }

    /**
     * Reads the cropped image and scales it with ImageUtils to 200, 200. It then saves it under a
     * fresh name and hands the file to the callback. If PhotoUtils has no cropped Uri, it does
     * nothing.
     */
    private void saveCroppedPhoto() {
        Uri uri = PhotoUtils.getCroppedUri();
        if (uri == null)
            return;
        try {
            Bitmap backgroundBitmap = null;
            // On Android R and later the Uri is resolved to a file path and decoded from disk.
            // Earlier versions read it through the content resolver, whose openInputStream is what
            // can throw FileNotFoundException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String path = PhotoUtils.getPathFromUri(activity, uri);
                backgroundBitmap = BitmapFactory.decodeFile(path);
            } else {
                backgroundBitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
            }
            backgroundBitmap = ImageUtils.scaleBitmap(backgroundBitmap, 200, 200);
            // Keep only the newest cropped portrait in the folder
            if (cropDir.exists()) {
                FileUtils.deleteRecursively(cropDir);
            }
            // The folder is recreated after the clear so saveBitmap has a directory to write into.
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
            // A millisecond timestamp gives each save a name that differs from the previous one.
            String fileRes = System.currentTimeMillis() + ".jpg";
            File resultFile = new File(cropDir, fileRes);
            ImageUtils.saveBitmap(backgroundBitmap, cropDir.getPath(), fileRes);
            callback.onPhotoReady(resultFile);
            // The bitmap is recycled only after the callback, because the callback receives the
            // saved File, not the bitmap.
            backgroundBitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap fromPath = null;
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedUri = data.getData();
                    // From Android N on, the picked Uri is turned into a file path and re-wrapped
                    // as a FileProvider content Uri. The authority, package name plus
                    // ".fileProvider", must match the provider declared for the app. Any failure
                    // is printed and the crop is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            String filePath = PhotoUtils.resolveFilePath(activity, selectedUri);
                            File imgFile = new File(filePath);
                            Uri providerUri = FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileProvider", imgFile);
                            PhotoUtils.cropImage(activity, providerUri, outputWidth, outputHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        PhotoUtils.cropImage(activity, selectedUri, outputWidth, outputHeight);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // When the camera file reports a non-zero rotation, it is decoded, rotated and
                    // written back to the same path, so the crop sees an upright image.
                    int drgee = PhotoUtils.readRotationDegree(cameraFile.getPath());
                    if (drgee != 0) {
                        fromPath = BitmapFactory.decodeFile(cameraFile.getPath());
                        fromPath = PhotoUtils.rotateBitmap(fromPath, drgee);
                        ImageUtils.saveBitmap(fromPath, cameraFile.getParent(), cameraFile.getName());
                    }
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileProvider", cameraFile);
                    } else {
                        photoUri = Uri.fromFile(cameraFile);
                    }
                    PhotoUtils.cropImage(activity, photoUri, outputWidth, outputHeight);
                }
                break;
            case 3:
                // This stage depends only on data being present, not on resultCode.
                // saveCroppedPhoto then returns early when no cropped Uri is available.
                if (data != null) {
                    saveCroppedPhoto();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The cancel button matches no case, so only the cancel() below runs. Every button closes
        // the sheet.
        switch (view.getId()) {
            case R.id.cameraButton:
                PhotoUtils.takePhoto(activity, cameraFile);
                break;
            case R.id.albumButton:
                PhotoUtils.pickFromAlbum(activity);
                break;
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are bound after setContentView, because findViewById needs the inflated
        // content.
        binding = ContainerBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        bindClickListeners();
    }

}
