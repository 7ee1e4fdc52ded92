/*
 * Binds the title bar and the custom typeface text view of the layout_typeface layout to final
 * fields. inflate creates the tree and hands its root to bind. bind checks both ids in order and
 * throws with the resource name of the first missing view. A returned binding always holds both
 * views together with the root LinearLayout.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.TypefaceTextView;

public final class TypefaceBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TypefaceTextView typefaceText;

  private TypefaceBinding(@NonNull LinearLayout root, @NonNull TitleBarItem titleBar,
      @NonNull TypefaceTextView typefaceText) {
    this.root = root;
    this.titleBar = titleBar;
    this.typefaceText = typefaceText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static TypefaceBinding bind(@NonNull View rootView) {
    // Holds whichever id is being resolved, so the throw reports the lookup that returned null.
    int id;
    missingId: {
      id = R.id.titleBar;
      // The title bar is checked first. If both views are missing, the exception names titleBar
      // and typefaceText is never searched for.
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typefaceText;
      TypefaceTextView typefaceText = rootView.findViewById(id);
      if (typefaceText == null) {
        break missingId;
      }

      // The constructor is private and reached only here, after both checks. The cast fails if the
      // root is not a LinearLayout.
      return new TypefaceBinding((LinearLayout) rootView, titleBar, typefaceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's XML layout_ attributes are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypefaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the layout root. Attaching happens afterwards through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
