/*
 * Binds the item_three_text layout: a LinearLayout root with a label, a value and an auto-fitting
 * detail text. inflate creates the tree, and bind finds the three children in order. It throws
 * with the name of the first missing id, or wraps the children together with the root.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.tengfei.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class ItemThreeTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AutoFitTextView detailText;

  private ItemThreeTextBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull AutoFitTextView detailText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root itself. The manual addView below then
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_label;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // detailText comes from the id subtitle, which ItemFontTextBinding and ItemTwoTextBinding
      // also use. findViewById searches only below rootView, so the shared id never reaches into
      // another layout's views.
      id = R.id.subtitle;
      AutoFitTextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      return new ItemThreeTextBinding((LinearLayout) rootView, labelText, valueText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
