/*
 * Static helpers that start Glide image loads from a URL or bitmap into an ImageView or a
 * CustomTarget, each logging the request first. Every load uses fit-center scaling and shows a
 * placeholder drawable while loading. Variants add rounded corners with a radius given in dp, crop
 * to a circle, or turn off animation. Glide.with(context) ties each request to the lifecycle of
 * that context.
 */
package com.rd.rdutils.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.RequestOptions;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.R;
import com.rd.rdutils.UnitConverter;

public class ImageLoader {
    /**
     * 加载一个普通图片
     */
    public static void showImage(Context context, String url, ImageView targetView) {
        LogUtils.log("TAG showImage url=" + url);
        RequestOptions glideOption = (RequestOptions) new RequestOptions().fitCenter();
        RequestBuilder<Drawable> build = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        //设置参数
        build.apply(glideOption).into(targetView);
    }

    /**
     * 给一个ImageView设置一个圆角的图片
     */
    public static void showRoundedImage(Context context, String url, float radius, ImageView targetView) {
        LogUtils.log("TAG showImageRoundFillet url=" + url);
        // RoundedCorners takes pixels, so the dp radius is converted first: 8 dp at density 2.75
        // gives 22.5, which truncates to 22 px.
        int roundingRadius = UnitConverter.dpToPx(context, radius);
        RequestOptions glideOption = ((RequestOptions) new RequestOptions().fitCenter()).transform(new RoundedCorners(roundingRadius));
        RequestBuilder<Drawable> build = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        build.apply(glideOption).into(targetView);
    }

    /**
     * 加载一个drawable
     */
    public static void showDrawable(Context context, String url, CustomTarget<Drawable> simpleTarget) {
        LogUtils.log("TAG showDrawable url=" + url);
        RequestOptions glideOption = new RequestOptions().fitCenter();
        RequestBuilder<Drawable> build = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        // The result goes to the target's callbacks instead of a view, so the caller decides where
        // the drawable is shown.
        build.apply(glideOption).into(simpleTarget);

    }

    /**
     * 加载一个圆角drawable
     */
    public static void showRoundedDrawable(Context context, String url, float radius, CustomTarget<Drawable> simpleTarget) {
        LogUtils.log("TAG url=" + url);
        int roundingRadius = UnitConverter.dpToPx(context, radius);
        // dontAnimate skips the transition, so the target receives the rounded drawable directly.
        RequestOptions glideOption = ((RequestOptions) new RequestOptions().fitCenter().dontAnimate()).transform(new RoundedCorners(roundingRadius));
        RequestBuilder<Drawable> build = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        build.apply(glideOption).into(simpleTarget);
    }

    /**
     * 展示一个bitmap
     */
    public static void showBitmap(Context context, Bitmap image, ImageView targetView) {
        LogUtils.log("TAG showImage url= bitmap");
        RequestOptions glideOption = new RequestOptions().fitCenter().dontAnimate();
        // Goes through Glide, so the given bitmap gets the same placeholder and fit-center
        // handling as URL loads.
        RequestBuilder<Drawable> build = Glide.with(context).load(image).placeholder(R.drawable.def_image);
        build.apply(glideOption).into(targetView);
    }

    public static void showRoundImage(Context context, String url, ImageView targetView) {
        LogUtils.log("TAG showRoundImage url=" + url);
        // CircleCrop crops the image to a circle.
        RequestOptions glideOption = ((RequestOptions) new RequestOptions().fitCenter()).transform(new CircleCrop());
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        requestBuilder.apply(glideOption).into(targetView);

    }

    public static void showRoundDrawable(Context context, String url, CustomTarget<Drawable> simpleTarget) {
        LogUtils.log("TAG showRoundDrawable url=" + url);
        // Circular version of showRoundedDrawable, with animation off, for delivering a drawable
        // to a callback target.
        RequestOptions glideOption = ((RequestOptions) new RequestOptions().fitCenter().dontAnimate()).transform(new CircleCrop());
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).placeholder(R.drawable.def_image);
        requestBuilder.apply(glideOption).into(simpleTarget);
    }

    public static void showRoundImageWithPlaceholder(Context context, String url, int placeholder, ImageView targetView) {
        LogUtils.log("TAG showRoundImage url=" + url);
        // The caller's drawable serves both as the loading placeholder and as the error image when
        // the load fails.
        RequestOptions glideOption = ((RequestOptions) new RequestOptions().fitCenter().error(placeholder)).transform(new CircleCrop());
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).placeholder(placeholder);
        requestBuilder.apply(glideOption).into(targetView);
    }
}
