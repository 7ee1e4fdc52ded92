/*
 * Binds the number_picker screen to typed fields: a title bar, two menu items and three
 * NumberPicker wheels under a LinearLayout root. The one-argument inflate forwards with no parent.
 * The other inflate builds the tree and calls bind. bind finds the six children by id in order and
 * throws, naming the first one missing.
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

public final class NumberPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem aaItemYear;

  @NonNull
  public final MenuItem aaItemYear0;

  @NonNull
  public final NumberPicker npDay1;

  @NonNull
  public final NumberPicker npDay2;

  @NonNull
  public final NumberPicker npDay3;

  @NonNull
  public final TitleBarItem titleBar;

  private NumberPickerBinding(@NonNull LinearLayout rootView, @NonNull MenuItem aaItemYear,
      @NonNull MenuItem aaItemYear0, @NonNull NumberPicker npDay1, @NonNull NumberPicker npDay2,
      @NonNull NumberPicker npDay3, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.aaItemYear = aaItemYear;
    this.aaItemYear0 = aaItemYear0;
    this.npDay1 = npDay1;
    this.npDay2 = npDay2;
    this.npDay3 = npDay3;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives correct layout params without attaching; attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(R.layout.number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // aaItemYear is found under the id menuItem, while aaItemYear0 below uses an id matching its
      // own name.
      id = R.id.menuItem;
      MenuItem aaItemYear = rootView.findViewById(id);
      if (aaItemYear == null) {
        break missingId;
      }

      id = R.id.aaItemYear0;
      MenuItem aaItemYear0 = rootView.findViewById(id);
      if (aaItemYear0 == null) {
        break missingId;
      }

      // The three pickers are only found here; the binding sets no range, value or listener on
      // them.
      id = R.id.npDay1;
      NumberPicker npDay1 = rootView.findViewById(id);
      if (npDay1 == null) {
        break missingId;
      }

      id = R.id.npDay2;
      NumberPicker npDay2 = rootView.findViewById(id);
      if (npDay2 == null) {
        break missingId;
      }

      id = R.id.npDay3;
      NumberPicker npDay3 = rootView.findViewById(id);
      if (npDay3 == null) {
        break missingId;
      }

      // titleBar is checked last, so it is named in the error only when all five earlier views
      // were found.
      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Argument order must match the constructor; npDay1 to npDay3 share a type, so a swap would
      // compile but wire the wrong picker.
      return new NumberPickerBinding((LinearLayout) rootView, aaItemYear, aaItemYear0, npDay1,
          npDay2, npDay3, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
