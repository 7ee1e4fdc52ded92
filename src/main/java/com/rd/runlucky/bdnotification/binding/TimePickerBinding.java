/*
 * Binds the time_picker layout: a LinearLayout root containing an inner LinearLayout, a MenuItem,
 * three NumberPickers and a TitleBarItem. inflate() produces the view tree and hands it to bind(),
 * which checks six ids in order and throws a NullPointerException naming the first one absent. On
 * success, every found view becomes a public field and the root is returned by getRoot().
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class TimePickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPickerTime;

  @NonNull
  public final MenuItem menuPickerTime;

  @NonNull
  public final NumberPicker numberPickerTimeFirst;

  @NonNull
  public final NumberPicker numberPickerTimeSecond;

  @NonNull
  public final NumberPicker numberPickerTimeThird;

  @NonNull
  public final TitleBarItem titleBarPickerTime;

  private TimePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPickerTime,
      @NonNull MenuItem menuPickerTime, @NonNull NumberPicker numberPickerTimeFirst,
      @NonNull NumberPicker numberPickerTimeSecond,
      @NonNull NumberPicker numberPickerTimeThird, @NonNull TitleBarItem titleBarPickerTime) {
    this.rootView = rootView;
    this.layoutPickerTime = layoutPickerTime;
    this.menuPickerTime = menuPickerTime;
    this.numberPickerTimeFirst = numberPickerTimeFirst;
    this.numberPickerTimeSecond = numberPickerTimeSecond;
    this.numberPickerTimeThird = numberPickerTimeThird;
    this.titleBarPickerTime = titleBarPickerTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the view passed to bind() is always the
    // picker layout; with attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_picker_time;
      LinearLayout layoutPickerTime = rootView.findViewById(id);
      if (layoutPickerTime == null) {
        break missingId;
      }

      id = R.id.menu_picker_time;
      MenuItem menuPickerTime = rootView.findViewById(id);
      if (menuPickerTime == null) {
        break missingId;
      }

      // The three pickers are looked up first, second, third; bind() sets no range or value on
      // them, so their configuration comes from the layout or the caller.
      id = R.id.number_picker_time_first;
      NumberPicker numberPickerTimeFirst = rootView.findViewById(id);
      if (numberPickerTimeFirst == null) {
        break missingId;
      }

      id = R.id.number_picker_time_second;
      NumberPicker numberPickerTimeSecond = rootView.findViewById(id);
      if (numberPickerTimeSecond == null) {
        break missingId;
      }

      id = R.id.number_picker_time_third;
      NumberPicker numberPickerTimeThird = rootView.findViewById(id);
      if (numberPickerTimeThird == null) {
        break missingId;
      }

      // Shares the titlebar id with other bindings in this package; the field name
      // titleBarPickerTime is local to this class and has no effect on the lookup.
      id = R.id.titlebar;
      TitleBarItem titleBarPickerTime = rootView.findViewById(id);
      if (titleBarPickerTime == null) {
        break missingId;
      }

      // The root is cast last; a time_picker layout whose top-level view is not a LinearLayout
      // fails here with ClassCastException.
      return new TimePickerBinding((LinearLayout) rootView, layoutPickerTime, menuPickerTime,
          numberPickerTimeFirst, numberPickerTimeSecond, numberPickerTimeThird, titleBarPickerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
