/*
 * Exposes six views of the progress_card2 layout: three TextViews, a BorderProgressView, a
 * TitleBarItem and an action Button. bind finds them in the order subtitle, title, value,
 * progress, title bar, button, and the constructor takes them in that order. The fields are
 * assigned by name, so their declaration order does not matter. Both inflate overloads end in
 * bind, so every instance has all six references set.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.BorderProgressView;
import com.rd.tengfei.view.item.TitleBarItem;

public final class ProgressCardBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final BorderProgressView progress;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The first three parameters are TextViews in lookup order. Swapping subtitleText, titleText or
   * valueText in a call compiles but binds the wrong views.
   */
  private ProgressCardBinding2(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView valueText,
      @NonNull BorderProgressView progress, @NonNull TitleBarItem titleBar,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progress = progress;
    this.subtitleText = subtitleText;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes, so the caller
    // sets them when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_card2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // valueText comes from the id valueText5 and progress from progress2, so the field names do
      // not match the layout ids.
      id = R.id.valueText5;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.progress2;
      BorderProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires bind to receive the layout's LinearLayout root, otherwise it throws
      // ClassCastException.
      return new ProgressCardBinding2((LinearLayout) rootView, subtitleText, titleText, valueText,
          progress, titleBar, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name, so no caller ever receives a
    // binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
