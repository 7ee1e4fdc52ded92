/*
 * Binds the views of the auto_fit_text_item layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up each child by id and either returns a holder or
 * throws naming the first id it could not find. The holder keeps the LinearLayout root, one
 * auto-fitting title and two text views.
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

public final class AutoFitTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoFitTextView lpTitle;

  @NonNull
  public final TextView lpValue;

  @NonNull
  public final TextView tvSubTitle;

  private AutoFitTextItemBinding(@NonNull LinearLayout rootView, @NonNull AutoFitTextView lpTitle,
      @NonNull TextView lpValue, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.lpTitle = lpTitle;
    this.lpValue = lpValue;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoFitTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but false stops
    // the inflater from attaching. Attaching happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.auto_fit_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoFitTextItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw,
    // so only the first missing id in this order is reported.
    missingId: {
      id = R.id.autoFitText;
      // lpTitle is found under the id autoFitText, not under an id matching its field name.
      AutoFitTextView lpTitle = rootView.findViewById(id);
      if (lpTitle == null) {
        break missingId;
      }

      id = R.id.lpValue;
      TextView lpValue = rootView.findViewById(id);
      if (lpValue == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new AutoFitTextItemBinding((LinearLayout) rootView, lpTitle, lpValue, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
