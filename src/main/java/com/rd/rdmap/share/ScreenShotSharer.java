/*
 * Captures the AMap map together with the views drawn over it and shares the result as a PNG.
 * requestScreenshot stores the callback and asks AMap for an asynchronous screenshot. The
 * two-argument onMapScreenShot draws the map bitmap and overlay views onto a bitmap the size of
 * layoutMap and saves it under a timestamped name. It then opens the system share chooser and
 * notifies the callback. Each request overwrites the stored callback and file name.
 */
package com.rd.rdmap.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.rd.rdutils.ImageUtils;
import com.rd.rdutils.FileUtils;

import java.io.File;

/**
 * 截屏分享
 */
public class ScreenShotSharer implements AMap.OnMapScreenShotListener {

    /**
     * 截屏分享
     * @param activity 页面
     * @param aMap 高德的aMap
     * @param mapView 高德的地图视图 MapView
     * @param layoutMap  需要截屏的页面
     * @param overlayViews 高德地图所有view
     */
    public ScreenShotSharer(Activity activity, AMap aMap ,MapView mapView, ViewGroup layoutMap, View... overlayViews) {
        this.activity = activity;
        this.aMap = aMap;
        this.overlayViews = overlayViews;
        this.mapView = mapView;
        this.layoutMap = layoutMap;
        // The save folder is fixed once, as a share subfolder of the user directory.
        initSaveDir(activity);
    }

    /**
     * 获取截屏结果回调
     */
    public interface ShareCallback {
        void onComplete();
    }
    private Activity activity;
    private ViewGroup layoutMap;//需要截屏的页面
    private AMap aMap;//地图AMap对象
    private MapView mapView;//地图View对象
    private View[] overlayViews;//地图所有的view
    private String saveDir = "";//保存路径
    /**
     * Set for each screenshot and read by shareImage; empty until the first capture.
     */
    private String fileName = "";//文件名
    private ShareCallback callback;

    /**
     * 合并位图
     * @param bitmapMap 高德截屏的位图
     * @param layoutMap 需要截屏的页面
     * @param mapView 高德的MapView
     * @param views 高德地图的views
     */
    private Bitmap composeScreenshot(Bitmap bitmapMap, ViewGroup layoutMap, MapView mapView, View... views){
        // 获取RGB_565格式的，也可以用ARGB_8888 但是后者图片要比前者大好多
        Bitmap bitmap = Bitmap.createBitmap(layoutMap.getWidth(), layoutMap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // getLeft and getTop are relative to each view's own parent, giving the map and overlays
        // their offsets within the composed image.
        canvas.drawBitmap(bitmapMap, mapView.getLeft(), mapView.getTop(), null);
        for(View childView : views){
            childView.setDrawingCacheEnabled(true);
            Bitmap childCache = childView.getDrawingCache();
            // A view not yet laid out can return a null drawing cache and is then left out of the
            // image.
            if (childCache != null) {
                canvas.drawBitmap(childCache, childView.getLeft(), childView.getTop(), null);
            }
        }
        return bitmap;
    }

    private void initSaveDir(Activity activity){
        saveDir = FileUtils.getUserDir(activity)+ File.separator + "share";
    }

    /**
     * 分享图片
     *
     */
    private void shareImage() {
        if (!saveDir.equals("") && !fileName.equals("")) {
            File file = new File(saveDir, fileName);
            // If saving failed, no file exists and nothing is shared, though the callback still
            // runs.
            if (file.exists()) {
                Uri outputFileUri;
                // From Android 7.0 a file URI handed to another app throws, so a content URI is
                // issued through the FileProvider registered under this authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
            }
        }
    }

    /**
     * 发起截屏请求
     */
    public void requestScreenshot(ShareCallback callback){
        this.callback = callback;
        aMap.getMapScreenShot(this);
    }

    /**
     * 高德地图截屏回调
     */
    @Override
    public void onMapScreenShot(Bitmap screenShot, int i) {
        Bitmap bitmap = composeScreenshot(screenShot, layoutMap, mapView, overlayViews);
        // Millisecond names keep each capture from overwriting the last.
        fileName = System.currentTimeMillis() + ".png";
        ImageUtils.saveBitmap(bitmap, saveDir, fileName);
        shareImage();

        if(callback != null){
            callback.onComplete();
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }
}
