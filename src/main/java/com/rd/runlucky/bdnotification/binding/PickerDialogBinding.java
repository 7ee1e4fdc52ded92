/*
 * Binds the picker_dialog layout. bind finds two LoopView wheels and a DialogTitlebarItem by ID
 * and keeps them with the LinearLayout root. A missing ID aborts binding with a
 * NullPointerException naming it.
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

public final class PickerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * endPicker is bound from R.id.choice_date_ll and startPicker from R.id.choice_date_ll1.
   * Changing either ID in the layout changes which wheel each field refers to.
   */
  @NonNull
  public final LoopView endPicker;

  @NonNull
  public final LoopView startPicker;

  @NonNull
  public final DialogTitlebarItem titleBar;

  /**
   * endPicker comes before startPicker and both are LoopView, so exchanging the two arguments in
   * bind would still compile but swap the fields.
   */
  private PickerDialogBinding(@NonNull LinearLayout rootView, @NonNull LoopView endPicker,
      @NonNull LoopView startPicker, @NonNull DialogTitlebarItem titleBar) {
    this.rootView = rootView;
    this.endPicker = endPicker;
    this.startPicker = startPicker;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choice_date_ll;
      LoopView endPicker = rootView.findViewById(id);
      if (endPicker == null) {
        break missingId;
      }

      id = R.id.choice_date_ll1;
      LoopView startPicker = rootView.findViewById(id);
      if (startPicker == null) {
        break missingId;
      }

      // The title bar uses the ID dialogTitleBar rather than titleBar. The view must be a
      // DialogTitlebarItem for the assignment cast to succeed.
      id = R.id.dialogTitleBar;
      DialogTitlebarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new PickerDialogBinding((LinearLayout) rootView, endPicker, startPicker, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
