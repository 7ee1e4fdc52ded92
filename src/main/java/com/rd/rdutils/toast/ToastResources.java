/*
 * Small helpers the toast factory uses to load colours and drawables through the AndroidX compat
 * loaders, to set a view background across API levels, and to recolour drawables with a colour
 * filter.
 */
package com.rd.rdutils.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.rd.rdutils.R;

/** Toast 资源. */
public class ToastResources {

  static int getColor(Context context, int colorResId) {
    return androidx.core.content.ContextCompat.getColor(context, colorResId);
  }

  static Drawable getDrawable(Context context, int drawableResId) {
    return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableResId);
  }

  @SuppressWarnings("deprecation")
  static void setViewBackground(View view, Drawable background) {
    // setBackground exists from API 16 (Jelly Bean); older releases only have
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(background);
    } else {
      view.setBackgroundDrawable(background);
    }
  }

  static Drawable tintDrawable(Drawable drawable, int color) {
    // SRC_IN keeps the drawable's shape and alpha but paints it entirely in the given colour; the
    // same drawable object is changed and returned.
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    return drawable;
  }

  static Drawable getTintedFrame(Context context, int color) {
    Drawable drawableFrame = getDrawable(context, R.drawable.rdtoast_frame);
    // Nine-patch, state-list and any other drawable are all tinted the same way and returned as
    // loaded.
    if (drawableFrame instanceof NinePatchDrawable) {
      NinePatchDrawable patchDrawable = ((NinePatchDrawable) drawableFrame);
      tintDrawable(patchDrawable, color);
      return patchDrawable;
    } else if (drawableFrame instanceof StateListDrawable) {
      StateListDrawable stateListDrawable = (StateListDrawable) drawableFrame;
      tintDrawable(stateListDrawable, color);
      return stateListDrawable;
    } else {
      return tintDrawable(drawableFrame, color);
    }
  }
}
