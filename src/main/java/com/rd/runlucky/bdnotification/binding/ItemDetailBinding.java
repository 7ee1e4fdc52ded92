/*
 * Binds an already inflated item view. bind looks up 13 child views by ID in order, and on success
 * builds a holder exposing the icon, the type name and value, and three line views. Unlike the
 * other bindings, it passes each ID straight to findViewById and writes it into id only when that
 * lookup fails. There is no inflate or getRoot here; the root is only cast to LinearLayout and
 * passed to the constructor.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class ItemDetailBinding {
  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailTypeName;

  @NonNull
  public final TextView detailTypeValue;

  @NonNull
  public final View detailline1;

  @NonNull
  public final View detailline2;

  @NonNull
  public final View detailline3;

  /**
   * Receives all 13 views in the order bind finds them. Several neighbours share the TextView
   * type, such as detailname and detailTypeName, so swapped arguments would still compile and put
   * the wrong view in a field.
   */
  private ItemDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView detailIcon,
      @NonNull ImageView detailTypeIcon, @NonNull LinearLayout detailNameLayout,
      @NonNull LinearLayout detailValueLayout, @NonNull TextView detailname,
      @NonNull TextView detailTypeName, @NonNull TextView detailunit,
      @NonNull TextView detailTypeUnit, @NonNull TextView detailvalue,
      @NonNull TextView detailTypeValue, @NonNull View detailline1, @NonNull View detailline2,
      @NonNull View detailline3) {
    this.detailIcon = detailIcon;
    this.detailTypeName = detailTypeName;
    this.detailTypeValue = detailTypeValue;
    this.detailline1 = detailline1;
    this.detailline2 = detailline2;
    this.detailline3 = detailline3;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Java's definite assignment requires id to be set on every path that leaves this block by
    // break. Each failing branch assigns id before breaking, and the success path returns, so the
    // read after the block always sees the ID that was not found.
    missingId: {
      ImageView detailIcon = rootView.findViewById(R.id.detailIcon);
      if (detailIcon == null) {
        id = R.id.detailIcon;
        break missingId;
      }

      ImageView detailTypeIcon = rootView.findViewById(R.id.detailTypeIcon);
      if (detailTypeIcon == null) {
        id = R.id.detailTypeIcon;
        break missingId;
      }

      LinearLayout detailNameLayout = rootView.findViewById(R.id.detailNameLayout);
      if (detailNameLayout == null) {
        id = R.id.detailNameLayout;
        break missingId;
      }

      LinearLayout detailValueLayout = rootView.findViewById(R.id.detailValueLayout);
      if (detailValueLayout == null) {
        id = R.id.detailValueLayout;
        break missingId;
      }

      // Lower-case detailname, detailunit and detailvalue are separate IDs from detailTypeName,
      // detailTypeUnit and detailTypeValue. Both sets must exist in the layout for bind to
      // succeed.
      TextView detailname = rootView.findViewById(R.id.detailname);
      if (detailname == null) {
        id = R.id.detailname;
        break missingId;
      }

      TextView detailTypeName = rootView.findViewById(R.id.detailTypeName);
      if (detailTypeName == null) {
        id = R.id.detailTypeName;
        break missingId;
      }

      TextView detailunit = rootView.findViewById(R.id.detailunit);
      if (detailunit == null) {
        id = R.id.detailunit;
        break missingId;
      }

      TextView detailTypeUnit = rootView.findViewById(R.id.detailTypeUnit);
      if (detailTypeUnit == null) {
        id = R.id.detailTypeUnit;
        break missingId;
      }

      TextView detailvalue = rootView.findViewById(R.id.detailvalue);
      if (detailvalue == null) {
        id = R.id.detailvalue;
        break missingId;
      }

      TextView detailTypeValue = rootView.findViewById(R.id.detailTypeValue);
      if (detailTypeValue == null) {
        id = R.id.detailTypeValue;
        break missingId;
      }

      View detailline1 = rootView.findViewById(R.id.detailline1);
      if (detailline1 == null) {
        id = R.id.detailline1;
        break missingId;
      }

      View detailline2 = rootView.findViewById(R.id.detailline2);
      if (detailline2 == null) {
        id = R.id.detailline2;
        break missingId;
      }

      View detailline3 = rootView.findViewById(R.id.detailline3);
      if (detailline3 == null) {
        id = R.id.detailline3;
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ItemDetailBinding((LinearLayout) rootView, detailIcon, detailTypeIcon,
          detailNameLayout, detailValueLayout, detailname, detailTypeName, detailunit,
          detailTypeUnit, detailvalue, detailTypeValue, detailline1, detailline2, detailline3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
