/*
 * Holds typed references to a label TextView, an AutoFitTextView and a value TextView found in the
 * auto_fit_text layout, whose root must be a LinearLayout. Callers either inflate the layout
 * through inflate, which then calls bind, or pass a root inflated elsewhere straight to bind. Both
 * paths end in a single lookup pass that throws if any of the three ids is absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.text.AutoFitTextView;

public final class AutoFitTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoFitTextView autoFitText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private AutoFitTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull AutoFitTextView autoFitText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.autoFitText = autoFitText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoFitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout's own root rather than parent,
    // which the LinearLayout cast in bind depends on. Parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.auto_fit_text, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoFitTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.autoFitText;
      AutoFitTextView autoFitText = rootView.findViewById(id);
      if (autoFitText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a LinearLayout,
      // for example a child of the layout instead of its root.
      return new AutoFitTextBinding((LinearLayout) rootView, labelText, autoFitText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
