/*
 * Binds a check box and its label from a row view that is already inflated. bind finds both by id
 * in turn and returns a holder, or throws naming the first id it could not find. No inflate or
 * getRoot is offered, so the caller keeps its own reference to the root.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

public final class CheckBoxItemBinding {
  @NonNull
  public final CheckBox ckItem;

  @NonNull
  public final TextView tvItem;

  /**
   * rootView only has to pass the LinearLayout cast in bind; it is not stored.
   */
  private CheckBoxItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckItem,
      @NonNull TextView tvItem) {
    this.ckItem = ckItem;
    this.tvItem = tvItem;
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ckItem;
      CheckBox ckItem = rootView.findViewById(id);
      if (ckItem == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new CheckBoxItemBinding((LinearLayout) rootView, ckItem, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
