/*
 * Binds an already inflated info row: a LinearLayout with an icon, a label, a value and a unit
 * text. There is no inflate method, so the caller inflates the row and passes its root to bind.
 * bind resolves the four views by ID and throws a NullPointerException naming the first missing
 * one.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class InfoRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  private InfoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
                         @NonNull TextView labelText, @NonNull TextView valueText,
                         @NonNull TextView unitText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // value_text is checked before unit_text. If both are absent, the message names value_text.
      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      // The arguments go in as label, value, unit. Swapping valueText and unitText here would
      // silently cross the two views, because both are TextView and the compiler cannot tell them
      // apart.
      return new InfoRowBinding((LinearLayout) rootView, iconImage, labelText, valueText, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
