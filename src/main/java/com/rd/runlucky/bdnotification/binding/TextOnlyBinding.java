/*
 * Binds a single required text view inside an inflated LinearLayout root, and throws a
 * NullPointerException naming text_view if it is absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class TextOnlyBinding {
  @NonNull
  public final TextView textView;

  private TextOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.textView = textView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // With only one view to check, a failed lookup throws directly instead of going through a
    // labeled block.
    TextView textView = rootView.findViewById(R.id.text_view);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here, even though only the text
    // view is kept.
    return new TextOnlyBinding((LinearLayout) rootView, textView);
  }
}
