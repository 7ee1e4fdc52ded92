/*
 * Binds the single text view of the bp_card layout, whose root must be a LinearLayout. inflate
 * creates the layout, and bind checks for the text view and wraps it together with the root.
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

public final class BpCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardText;

  private BpCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.cardText = cardText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the new root rather than parent, and parent only supplies layout
    // params. Attachment happens by hand afterwards, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bp_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpCardBinding bind(@NonNull View rootView) {
    int id = R.id.bp_text;
    TextView cardText = rootView.findViewById(id);
    if (cardText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BpCardBinding((LinearLayout) rootView, cardText);
  }
}
