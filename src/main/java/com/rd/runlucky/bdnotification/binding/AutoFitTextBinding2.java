/*
 * Gives typed access to the three child views of the layout_auto_fit_text layout, so callers can
 * use them without repeating lookups. inflate builds the layout and passes its root to bind. bind
 * finds each child by id and returns a binding only when every lookup succeeds, so the public
 * fields are never null. Otherwise it throws and names the first id it could not find.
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

public final class AutoFitTextBinding2 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AutoFitTextView autoFitText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private AutoFitTextBinding2(@NonNull LinearLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull AutoFitTextView autoFitText) {
    this.root = root;
    this.autoFitText = autoFitText;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static AutoFitTextBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being searched for, so after a break it still names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.labelText;
      // findViewById returns the first match it meets, checking the root itself before its
      // children, so a duplicated id resolves to the earlier view.
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.autoFitText;
      AutoFitTextView autoFitText = rootView.findViewById(id);
      if (autoFitText == null) {
        break missingId;
      }

      // firstText is taken from R.id.labelText and secondText from R.id.unitText. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new AutoFitTextBinding2((LinearLayout) rootView, firstText, secondText, autoFitText);
    }
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AutoFitTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching happens separately below.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_auto_fit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
