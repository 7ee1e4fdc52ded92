/*
 * Inflates or binds a layout whose LinearLayout root holds three LinearLayout containers, checking
 * that all three ids exist but keeping only the root, which getRoot() returns. inflate() routes
 * through bind(), so a freshly inflated layout gets the same presence check as a view handed in
 * from outside.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;

public final class ContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three containers are accepted but not stored; callers reach them only by searching the
   * root.
   */
  private ContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firsLayoutContainer, @NonNull LinearLayout secondLayoutContainer,
      @NonNull LinearLayout thirdLayoutContainer) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; the add happens below only on request, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.firs_layout_container;
      LinearLayout firsLayoutContainer = rootView.findViewById(id);
      if (firsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.second_layout_container;
      LinearLayout secondLayoutContainer = rootView.findViewById(id);
      if (secondLayoutContainer == null) {
        break missingId;
      }

      id = R.id.third_layout_container;
      LinearLayout thirdLayoutContainer = rootView.findViewById(id);
      if (thirdLayoutContainer == null) {
        break missingId;
      }

      return new ContainerBinding((LinearLayout) rootView, firsLayoutContainer,
          secondLayoutContainer, thirdLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
