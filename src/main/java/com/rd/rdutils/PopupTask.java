/*
 * Draws a view into a bitmap on the calling thread, then saves it as a PNG on a new thread. Back
 * on the UI thread it offers the file through a send chooser and runs the callback. For a scroll
 * container, the first child is drawn, so content outside the visible area is included.
 */
package com.rd.rdutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import java.io.File;

/**
 * 截取整个页面（滚动视图取全部内容）保存成图片，并弹出分享
 */
public class PopupTask {
    private final Activity activity;
    private final View view;

    public PopupTask(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 截图在主线程，保存在后台线程，分享和回调回到主线程
     */
    public void execute(Runnable callback) {
        final Bitmap bitmap = capture();
        // The name comes from the current time in milliseconds, so each share writes a new file in
        // the share folder.
        final File file = new File(FileUtils.getUserDir(activity) + File.separator + "share",
                System.currentTimeMillis() + ".png");
        new Thread(() -> {
            ImageUtils.saveBitmap(bitmap, file.getParent(), file.getName());
            activity.runOnUiThread(() -> {
                // Both share and the callback run on the UI thread, because starting an activity
                // and most callbacks need it. If no file was written, share returns before the
                // chooser.
                share(file);
                if (callback != null) {
                    callback.run();
                }
            });
        }).start();
    }

    private Bitmap capture() {
        // A scroll container's content is drawn whole, not just the part scrolled into view.
        View content = view;
        if ((view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView)
                && ((ViewGroup) view).getChildCount() > 0) {
            content = ((ViewGroup) view).getChildAt(0);
        }
        // The size is at least 1 by 1 because createBitmap rejects a zero size, as with a view not
        // yet laid out. RGB_565 has no alpha, so the white fill below gives a known background.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(content.getWidth(), 1), Math.max(content.getHeight(), 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    private void share(File file) {
        if (!file.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }
}
