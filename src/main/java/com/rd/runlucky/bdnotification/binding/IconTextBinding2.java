/*
 * Holds the left icon, right icon and text label of an already inflated row. It has no inflate
 * method, so a caller supplies the tree to bind, which finds the three views in that order and
 * otherwise throws naming the first absent id.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

public final class IconTextBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView label;

  private IconTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView label) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconLeft;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      // The label is typed as a plain TextView, so any TextView subclass declared under the
      // autoFitText id satisfies this lookup.
      id = R.id.autoFitText;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the cast fails otherwise.
      return new IconTextBinding2((LinearLayout) rootView, iconLeft, iconRight, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
