package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.tengfei.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * Holds six MenuItem rows and a title bar from menu_panel. The fields menuOne to menuSix map to
 * ids menu_one to menu_six in the same order.
 */
public final class MenuPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem menuOne;

  @NonNull
  public final MenuItem menuTwo;

  @NonNull
  public final MenuItem menuThree;

  @NonNull
  public final MenuItem menuFour;

  @NonNull
  public final MenuItem menuFive;

  @NonNull
  public final MenuItem menuSix;

  @NonNull
  public final TitleBarItem titleBar;

  private MenuPanelBinding(@NonNull LinearLayout rootView, @NonNull MenuItem menuOne,
      @NonNull MenuItem menuTwo, @NonNull MenuItem menuThree, @NonNull MenuItem menuFour,
      @NonNull MenuItem menuFive, @NonNull MenuItem menuSix, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.menuOne = menuOne;
    this.menuTwo = menuTwo;
    this.menuThree = menuThree;
    this.menuFour = menuFour;
    this.menuFive = menuFive;
    this.menuSix = menuSix;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false, then adds the view manually, so the return value
   * is always this layout's root. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All seven views are required. Because title_bar is checked last, a layout missing several
   * views reports the first missing menu id and not title_bar.
   */
  @NonNull
  public static MenuPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_one;
      MenuItem menuOne = rootView.findViewById(id);
      if (menuOne == null) {
        break missingId;
      }

      id = R.id.menu_two;
      MenuItem menuTwo = rootView.findViewById(id);
      if (menuTwo == null) {
        break missingId;
      }

      id = R.id.menu_three;
      MenuItem menuThree = rootView.findViewById(id);
      if (menuThree == null) {
        break missingId;
      }

      id = R.id.menu_four;
      MenuItem menuFour = rootView.findViewById(id);
      if (menuFour == null) {
        break missingId;
      }

      id = R.id.menu_five;
      MenuItem menuFive = rootView.findViewById(id);
      if (menuFive == null) {
        break missingId;
      }

      id = R.id.menu_six;
      MenuItem menuSix = rootView.findViewById(id);
      if (menuSix == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs menu_panel's root to be a LinearLayout, or this throws ClassCastException.
      return new MenuPanelBinding((LinearLayout) rootView, menuOne, menuTwo, menuThree, menuFour,
          menuFive, menuSix, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
