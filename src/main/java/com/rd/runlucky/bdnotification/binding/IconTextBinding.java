/*
 * Binds an already inflated view whose root is a RelativeLayout. bind checks that the iconView,
 * subtitle and titleText children exist and exposes the two text views. No inflate method is
 * offered, so the caller supplies the view.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class IconTextBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private IconTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView subtitle, @NonNull TextView titleText) {
    // subtitleText is filled from the view whose ID is subtitle; the field name and the ID differ.
    this.subtitleText = subtitle;
    this.titleText = titleText;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new IconTextBinding((RelativeLayout) rootView, iconView, subtitle, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
