/*
 * Binds the title bar, two menu items and four number pickers of the layout_picker layout to final
 * fields. inflate creates the tree and hands its root to bind. bind finds the seven children in a
 * fixed order and returns a binding only when all are present. Otherwise it throws with the
 * resource name of the first missing id. The root LinearLayout is kept so callers can place the
 * whole layout.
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

public final class PickerBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MenuItem firstMenu;

  @NonNull
  public final MenuItem secondMenu;

  @NonNull
  public final NumberPicker pickerFour;

  @NonNull
  public final NumberPicker pickerOne;

  @NonNull
  public final NumberPicker pickerThree;

  @NonNull
  public final NumberPicker pickerTwo;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * Parameters follow lookup order, while the fields are declared in another order. Each field
   * receives the parameter with its own name, so the two orders do not interact.
   */
  private PickerBinding(@NonNull LinearLayout root, @NonNull MenuItem firstMenu,
      @NonNull MenuItem secondMenu, @NonNull NumberPicker pickerOne, @NonNull NumberPicker pickerTwo,
      @NonNull NumberPicker pickerThree, @NonNull NumberPicker pickerFour,
      @NonNull TitleBarItem titleBar) {
    this.root = root;
    this.firstMenu = firstMenu;
    this.secondMenu = secondMenu;
    this.pickerFour = pickerFour;
    this.pickerOne = pickerOne;
    this.pickerThree = pickerThree;
    this.pickerTwo = pickerTwo;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is what the exception reports if that lookup
    // returns null.
    int id;
    missingId: {
      id = R.id.firstMenu;
      MenuItem firstMenu = rootView.findViewById(id);
      if (firstMenu == null) {
        break missingId;
      }

      id = R.id.secondMenu;
      // The menus are checked before any picker, so a missing menu is reported even if pickers are
      // missing too.
      MenuItem secondMenu = rootView.findViewById(id);
      if (secondMenu == null) {
        break missingId;
      }

      // The pickers are looked up One, Two, Three, Four. Example: with the menus and pickerOne
      // present but pickerTwo absent, id ends on R.id.pickerTwo. pickerThree, pickerFour and
      // titleBar are never searched for.
      id = R.id.pickerOne;
      NumberPicker pickerOne = rootView.findViewById(id);
      if (pickerOne == null) {
        break missingId;
      }

      id = R.id.pickerTwo;
      NumberPicker pickerTwo = rootView.findViewById(id);
      if (pickerTwo == null) {
        break missingId;
      }

      id = R.id.pickerThree;
      NumberPicker pickerThree = rootView.findViewById(id);
      if (pickerThree == null) {
        break missingId;
      }

      id = R.id.pickerFour;
      NumberPicker pickerFour = rootView.findViewById(id);
      if (pickerFour == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The four NumberPicker arguments share a type, so passing them in a different order would
      // compile and swap pickers between fields without any error.
      return new PickerBinding((LinearLayout) rootView, firstMenu, secondMenu, pickerOne, pickerTwo,
          pickerThree, pickerFour, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. The root's XML layout_ attributes are not applied, and the
    // caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root. Attaching is done afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
