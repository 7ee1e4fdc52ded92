/*
 * Binds the picker_panel layout: a LinearLayout root with a menu item, three NumberPickers, a
 * title bar and a description text. inflate creates the tree and calls bind. bind looks up six
 * children in order, throws on the first missing id and otherwise keeps the menu item, pickers and
 * title bar as fields. getRoot gives the root for placing on screen.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.tengfei.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class PickerPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem menuItem;

  @NonNull
  public final NumberPicker pickerOne;

  @NonNull
  public final NumberPicker pickerTwo;

  @NonNull
  public final NumberPicker pickerThree;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * The three NumberPicker parameters share a type, so their order must match the lookups in bind.
   * Otherwise the pickers get swapped without a compile error.
   */
  private PickerPanelBinding(@NonNull LinearLayout rootView, @NonNull MenuItem menuItem,
      @NonNull NumberPicker pickerOne, @NonNull NumberPicker pickerTwo,
      @NonNull NumberPicker pickerThree, @NonNull TitleBarItem titleBar,
      @NonNull AutoFitTextView tvDesc) {
    this.rootView = rootView;
    this.menuItem = menuItem;
    this.pickerOne = pickerOne;
    this.pickerTwo = pickerTwo;
    this.pickerThree = pickerThree;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root itself. Adding it to parent is done by hand
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.picker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_item;
      MenuItem menuItem = rootView.findViewById(id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.picker_one;
      NumberPicker pickerOne = rootView.findViewById(id);
      if (pickerOne == null) {
        break missingId;
      }

      id = R.id.picker_two;
      NumberPicker pickerTwo = rootView.findViewById(id);
      if (pickerTwo == null) {
        break missingId;
      }

      id = R.id.picker_three;
      NumberPicker pickerThree = rootView.findViewById(id);
      if (pickerThree == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // tv_desc must be present for bind to succeed; if it is absent, bind throws like it does for
      // any other missing id.
      id = R.id.tv_desc;
      AutoFitTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new PickerPanelBinding((LinearLayout) rootView, menuItem, pickerOne, pickerTwo,
          pickerThree, titleBar, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
