/*
 * Wraps the menu_item layout, whose LinearLayout root must contain one MenuItem view with id
 * menuItem. inflate creates the tree, optionally adds it to parent, and passes it to bind. bind
 * throws NullPointerException naming the id when that view is absent.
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

public final class MenuItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem menuItem;

  private MenuItemBinding(@NonNull LinearLayout rootView, @NonNull MenuItem menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.menuItem;
      MenuItem menuItem = rootView.findViewById(id);
      if (menuItem == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or the cast throws ClassCastException.
      return new MenuItemBinding((LinearLayout) rootView, menuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
