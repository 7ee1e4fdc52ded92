/*
 * Binds the menu_panel layout. bind finds six MenuItem rows with IDs item_one through item_six and
 * a TitleBarItem with ID titleBar, then stores each one along with the LinearLayout root. titleBar
 * is checked before item_six, so if both are missing the error names titleBar. Any missing ID
 * stops binding with a NullPointerException carrying its resource name.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class MenuPanelBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel case while the layout IDs use underscores: itemOne comes from
   * R.id.item_one, and so on through itemSix.
   */
  @NonNull
  public final MenuItem itemOne;

  @NonNull
  public final MenuItem itemTwo;

  @NonNull
  public final MenuItem itemThree;

  @NonNull
  public final MenuItem itemFour;

  @NonNull
  public final MenuItem itemFive;

  @NonNull
  public final MenuItem itemSix;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * The parameter order puts titleBar before itemSix, matching bind's lookup order. The first five
   * MenuItem parameters share one type, so swapping two of them in the bind call would still
   * compile.
   */
  private MenuPanelBinding2(@NonNull LinearLayout rootView, @NonNull MenuItem itemOne,
      @NonNull MenuItem itemTwo, @NonNull MenuItem itemThree, @NonNull MenuItem itemFour,
      @NonNull MenuItem itemFive, @NonNull TitleBarItem titleBar, @NonNull MenuItem itemSix) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.titleBar = titleBar;
    this.itemSix = itemSix;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.menu_panel with the parent supplying layout parameters only. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.menu_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_one;
      MenuItem itemOne = rootView.findViewById(id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.item_two;
      MenuItem itemTwo = rootView.findViewById(id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.item_three;
      MenuItem itemThree = rootView.findViewById(id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.item_four;
      MenuItem itemFour = rootView.findViewById(id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.item_five;
      MenuItem itemFive = rootView.findViewById(id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.item_six;
      MenuItem itemSix = rootView.findViewById(id);
      if (itemSix == null) {
        break missingId;
      }

      return new MenuPanelBinding2((LinearLayout) rootView, itemOne, itemTwo, itemThree, itemFour,
          itemFive, titleBar, itemSix);
    }
    // Example: if item_one through item_five are present but titleBar is not, id still holds
    // R.id.titleBar here, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
