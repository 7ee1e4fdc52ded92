/*
 * Binds the loop_picker layout, a LinearLayout root with a LoopView and a DialogTitlebarItem. The
 * caller can bind a view it already has with bind(), or inflate first with inflate(). Both public
 * fields and the root are kept, and getRoot() returns the root for the caller to show.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.pickerview.LoopView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.DialogTitlebarItem;

public final class LoopPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopView loopViewPickerTime;

  @NonNull
  public final DialogTitlebarItem titlebarPickerTime;

  private LoopPickerBinding(@NonNull LinearLayout rootView, @NonNull LoopView loopViewPickerTime,
      @NonNull DialogTitlebarItem titlebarPickerTime) {
    this.rootView = rootView;
    this.loopViewPickerTime = loopViewPickerTime;
    this.titlebarPickerTime = titlebarPickerTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoopPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoopPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException; a null parent works when attachToParent is false.
    View root = inflater.inflate(R.layout.loop_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoopPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.loop_view_picker_time;
      LoopView loopViewPickerTime = rootView.findViewById(id);
      if (loopViewPickerTime == null) {
        break missingId;
      }

      id = R.id.titlebar_picker_time;
      // The lookup type must match the layout: findViewById is generic, so a view of another class
      // under this id throws ClassCastException on assignment, not the NullPointerException below.
      DialogTitlebarItem titlebarPickerTime = rootView.findViewById(id);
      if (titlebarPickerTime == null) {
        break missingId;
      }

      return new LoopPickerBinding((LinearLayout) rootView, loopViewPickerTime, titlebarPickerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
