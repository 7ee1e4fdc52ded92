/*
 * Wraps the edit_input layout and exposes its EditText, ImageView, divider View and TitleBarItem
 * through final fields. bind checks eight ids in a fixed order: three buttons, the input, the
 * icon, the divider, a LinearLayout and the title bar. It builds the binding only when all eight
 * are found, and the first one absent is named in the exception. Both inflate overloads route
 * through bind, so the fields are non-null on every returned instance.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.item.TitleBarItem;

public final class EditInputBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TitleBarItem titleBar;

  private EditInputBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull EditText input,
      @NonNull ImageView icon, @NonNull View divider, @NonNull LinearLayout firstLayout,
      @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.input = input;
    this.icon = icon;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as LayoutParams until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_input, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If firstButton and input are both absent,
      // the message names firstButton because its check runs first.
      id = R.id.firstButton;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      // findViewById's generic result is cast to the declared type on assignment. A view with id
      // firstLayout that is not a LinearLayout therefore throws ClassCastException here, not
      // NullPointerException.
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's LinearLayout root.
      return new EditInputBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          input, icon, divider, firstLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
