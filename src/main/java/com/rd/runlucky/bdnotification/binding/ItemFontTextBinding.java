/*
 * Binds the item_font_text layout, a LinearLayout with an auto-fitting title and a FontTextView.
 * inflate creates the tree, and bind finds both children or throws naming the first missing id.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.FontTextView;
import com.rd.tengfei.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class ItemFontTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final FontTextView fontText;

  private ItemFontTextBinding(@NonNull LinearLayout rootView, @NonNull AutoFitTextView titleText,
      @NonNull FontTextView fontText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.fontText = fontText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root rather than parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_font_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view exposed as titleText comes from the id subtitle, so the layout must carry that id
      // for bind to succeed.
      id = R.id.subtitle;
      AutoFitTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fontText;
      FontTextView fontText = rootView.findViewById(id);
      if (fontText == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root that is not a LinearLayout but has both
      // children throws ClassCastException here.
      return new ItemFontTextBinding((LinearLayout) rootView, titleText, fontText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
