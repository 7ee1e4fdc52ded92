/*
 * Builds styled Android toasts. The typed factory methods (normal, success, error, info, warning)
 * each choose an icon and a frame colour from resources, fill in a short duration and a visible
 * icon when the caller omits them, and pass everything to makeToast. makeToast inflates the toast
 * layout, tints the frame and icon, and styles the text from the shared ToastConfig singleton.
 * When keepPrevious is off, it cancels the toast held in the static lastToast and records the new
 * one. ToastConfig is read on every build, so changes to it apply only to toasts made afterwards.
 */
package com.rd.rdutils.toast;

import static com.rd.rdutils.toast.ToastResources.getColor;
import static com.rd.rdutils.toast.ToastResources.getDrawable;
import static com.rd.rdutils.toast.ToastResources.getTintedFrame;
import static com.rd.rdutils.toast.ToastResources.setViewBackground;
import static com.rd.rdutils.toast.ToastResources.tintDrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.rd.rdutils.R;

/** 用于创建自定义Toast的工厂. */
public class ToastFactory {

  /**
   * Most recent toast built while keepPrevious was false; left untouched while keepPrevious is
   * true.
   */
  private static Toast lastToast;

  /** 使用指定的上下文和文本创建一个正常的Toast. */
  public static Toast createNormalToast(Context ctx, CharSequence text) {
    // No icon is supplied, so withIcon must stay false; passing true with a null icon makes
    // makeToast throw.
    return createNormalToast(ctx, text, Toast.LENGTH_SHORT, null, false);
  }

  /** 使用指定的上下文和文本创建一个正常的Toast. */
  public static Toast createNormalToast(Context ctx, @StringRes int text) {
    // The string resource is resolved here, so an unknown id fails in the resource lookup before
    // any view is built.
    return createNormalToast(ctx, ctx.getString(text), Toast.LENGTH_SHORT, null, false);
  }

  /** 使用指定的上下文、文本、时长和图标创建一个正常的Toast. */
  public static Toast createNormalToast(
      Context ctx,
      CharSequence text,
      int duration,
      Drawable icon,
      boolean withIcon) {
    // Normal toasts use the normal tint for the frame and the default text colour, which also
    // colours the icon when tintIcon is on.
    return makeToast(
        ctx,
        text,
        icon,
        getColor(ctx, R.color.toast_normal_tint_color),
        getColor(ctx, R.color.toast_default_text_color),
        duration,
        withIcon,
        true);
  }

  /** 使用指定的上下文和文本创建一个成功的Toast. */
  public static Toast createSuccessToast(Context ctx, CharSequence text) {
    // Defaults to a short duration with the check icon shown.
    return createSuccessToast(ctx, text, Toast.LENGTH_SHORT, true);
  }

  /** 使用指定的上下文和文本创建一个成功的Toast. */
  public static Toast createSuccessToast(Context ctx, @StringRes int text) {
    return createSuccessToast(ctx, ctx.getString(text), Toast.LENGTH_SHORT, true);
  }

  /** 使用指定的上下文和文本创建一个成功的Toast. */
  public static Toast createSuccessToast(Context ctx, CharSequence text, int duration,
      boolean withIcon) {
    return makeToast(
        ctx,
        text,
        getDrawable(ctx, R.drawable.xtoast_ic_check_white_24dp),
        getColor(ctx, R.color.toast_success_color),
        getColor(ctx, R.color.toast_default_text_color),
        duration,
        withIcon,
        true);
  }

  /** 使用指定的上下文和文本创建一个错误的Toast. */
  public static Toast createErrorToast(Context ctx, @StringRes int text) {
    return createErrorToast(ctx, ctx.getString(text), Toast.LENGTH_SHORT, true);
  }

  /** 使用指定的上下文和文本创建一个错误的Toast. */
  public static Toast createErrorToast(Context ctx, CharSequence text, int duration,
      boolean withIcon) {
    return makeToast(
        ctx,
        text,
        getDrawable(ctx, R.drawable.xtoast_ic_clear_white_24dp),
        getColor(ctx, R.color.toast_error_color),
        getColor(ctx, R.color.toast_default_text_color),
        duration,
        withIcon,
        true);
  }

  /** 使用指定的上下文和文本创建一个Info Toast. */
  public static Toast createInfoToast(Context ctx, @StringRes int text) {
    return createInfoToast(ctx, ctx.getString(text), Toast.LENGTH_SHORT, true);
  }

  /** 使用指定的上下文和文本创建一个Info Toast. */
  public static Toast createInfoToast(Context ctx, CharSequence text, int duration, boolean withIcon) {
    return makeToast(
        ctx,
        text,
        getDrawable(ctx, R.drawable.xtoast_ic_info_outline_white_24dp),
        getColor(ctx, R.color.toast_info_color),
        getColor(ctx, R.color.toast_default_text_color),
        duration,
        withIcon,
        true);
  }

  /** 使用指定的上下文和文本创建一个警告Toast. */
  public static Toast createWarningToast(Context ctx, @StringRes int text) {
    return createWarningToast(ctx, ctx.getString(text), Toast.LENGTH_SHORT, true);
  }

  /** 使用指定的上下文和文本创建一个警告Toast. */
  public static Toast createWarningToast(Context ctx, CharSequence text, int duration,
      boolean withIcon) {
    return makeToast(
        ctx,
        text,
        getDrawable(ctx, R.drawable.xtoast_ic_error_outline_white_24dp),
        getColor(ctx, R.color.toast_warning_color),
        getColor(ctx, R.color.toast_default_text_color),
        duration,
        withIcon,
        true);
  }

  /**
   *
   * 构造Toast实例的基本方法. 接受一个icon和一个tint
   * 色，并相应地创建Toast。
   *
   */
  @SuppressLint("ShowToast")
  public static Toast makeToast(
      Context ctx,
      CharSequence text,
      Drawable icon,
      int tintColor,
      int textColor,
      int duration,
      boolean withIcon,
      boolean shouldTint) {
    // The toast is created only to carry the duration; its default view is replaced by the
    // inflated layout further down.
    final Toast currentToast = Toast.makeText(ctx, "", duration);
    // Inflated without a parent, so the layout stays detached until setView hands it to the toast.
    @SuppressLint("InflateParams") final View toastLayout =
        ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.xui_layout_rdtoast, null);
    final ImageView ivIcon = toastLayout.findViewById(R.id.toast_icon);
    final TextView tvText = toastLayout.findViewById(R.id.toast_text);
    final Drawable drawableFrame;

    // Every typed factory here passes true, which gives the rdtoast_frame drawable coloured with
    // tintColor; false uses xtoast_frame as drawn.
    if (shouldTint) {
      drawableFrame = getTintedFrame(ctx, tintColor);
    } else {
      drawableFrame = getDrawable(ctx, R.drawable.xtoast_frame);
    }
    setViewBackground(toastLayout, drawableFrame);

    if (withIcon) {
      // Precondition: withIcon true requires a non-null icon.
      if (icon == null) {
        throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
      }
      // With tintIcon on (the default), the icon is recoloured to textColor through a colour
      // filter set on the drawable that was passed in, then shown as the ImageView's background.
      setViewBackground(ivIcon, ToastConfig.getInstance().tintIcon ? tintDrawable(icon, textColor) : icon);
    } else {
      // GONE rather than INVISIBLE, so the hidden icon takes up no space in the layout.
      ivIcon.setVisibility(View.GONE);
    }

    tvText.setText(text);
    tvText.setTextColor(textColor);
    tvText.setTypeface(ToastConfig.getInstance().typeface, Typeface.NORMAL);
    // -1 is the sentinel for keeping the size set in the layout; any other value is applied in sp.
    if (ToastConfig.getInstance().textSize != -1) {
      tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToastConfig.getInstance().textSize);
    }

    // -1 leaves the frame's own opacity; other values go to the frame drawable set above, so
    // ToastUtils' 200 gives about 78% opacity (200 / 255).
    if (ToastConfig.getInstance().alpha != -1) {
      toastLayout.getBackground().setAlpha(ToastConfig.getInstance().alpha);
    }
    currentToast.setView(toastLayout);

    // With keepPrevious false, a previous toast that is still showing is cancelled so toasts do
    // not queue up; with it true, lastToast is never touched.
    if (!ToastConfig.getInstance().keepPrevious) {
      if (lastToast != null) {
        lastToast.cancel();
      }
      lastToast = currentToast;
    }
    return currentToast;
  }

  /**
   * Process-wide style settings that makeToast reads on each call. The defaults keep previous
   * toasts, leave alpha at -1, use sans-serif-condensed, keep the layout's text size and tint
   * icons.
   */
  public static class ToastConfig {

    private static final Typeface defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * volatile, so a thread that sees a non-null instance also sees the writes made by its
     * constructor.
     */
    private static volatile ToastConfig instance;

    private boolean keepPrevious;

    private int alpha;

    private Typeface typeface = defaultTypeface;
    private int textSize = -1;
    private boolean tintIcon = true;

    private ToastConfig() {
      keepPrevious = true;
      alpha = -1;
    }

    /**
     * Double-checked locking: the unsynchronised check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both passed the first check from each creating
     * an instance.
     */
    public static ToastConfig getInstance() {
      if (instance == null) {
        synchronized (ToastConfig.class) {
          if (instance == null) {
            instance = new ToastConfig();
          }
        }
      }
      return instance;
    }

    /**
     * Setters return this so calls can be chained, as ToastUtils does.
     */
    public ToastConfig setKeepPrevious(boolean keepPrevious) {
      this.keepPrevious = keepPrevious;
      return this;
    }

    /** Sets the alpha of the toast background. */
    public ToastConfig setAlpha2(int alpha) {
      // Stored without a range check and later passed to Drawable.setAlpha, which works on 0 to
      // 255; -1 switches it off.
      this.alpha = alpha;
      return this;
    }

    /** Sets the typeface used to display the text. */
    public ToastConfig setTypeface(Typeface newTypeface) {
      // A null typeface is ignored and the current one kept.
      if (newTypeface != null) {
        typeface = newTypeface;
      }
      return this;
    }
  }
}
