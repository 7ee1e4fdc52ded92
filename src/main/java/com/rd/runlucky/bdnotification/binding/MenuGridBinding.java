/*
 * Binds the menu_grid layout: an image, a content layout, eight menu items, a title text and a
 * divider become public final fields of one holder. inflate creates the tree without attaching,
 * adds it to the parent when asked, and calls bind. bind looks up fourteen ids in a fixed order,
 * stops at the first one not found, and succeeds only when every one of them is present.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class MenuGridBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MenuItem menuItem1;

  @NonNull
  public final MenuItem menuItem2;

  @NonNull
  public final MenuItem menuItem3;

  @NonNull
  public final MenuItem menuItem4;

  @NonNull
  public final MenuItem menuItem5;

  @NonNull
  public final MenuItem menuItem6;

  @NonNull
  public final MenuItem menuItem7;

  @NonNull
  public final MenuItem menuItem8;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final View divider;

  private MenuGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout contentLayout,
      @NonNull MenuItem menuItem1,
      @NonNull MenuItem menuItem2, @NonNull MenuItem menuItem3, @NonNull MenuItem menuItem4,
      @NonNull MenuItem menuItem5, @NonNull MenuItem menuItem6, @NonNull MenuItem menuItem7,
      @NonNull MenuItem menuItem8, @NonNull AutoFitTextView labelText,
      @NonNull AutoFitTextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.image = image;
    this.contentLayout = contentLayout;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the explicit addView below performs the
    // single attachment; the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The first four menu items are read from ids ending in 2 (menuItem12 to menuItem42), while
      // items five to eight use menuItem5 to menuItem8, so each field's id must be checked
      // individually when the layout changes.
      id = R.id.menuItem12;
      MenuItem menuItem1 = rootView.findViewById(id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.menuItem22;
      MenuItem menuItem2 = rootView.findViewById(id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.menuItem32;
      MenuItem menuItem3 = rootView.findViewById(id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.menuItem42;
      MenuItem menuItem4 = rootView.findViewById(id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.menuItem5;
      MenuItem menuItem5 = rootView.findViewById(id);
      if (menuItem5 == null) {
        break missingId;
      }

      id = R.id.menuItem6;
      MenuItem menuItem6 = rootView.findViewById(id);
      if (menuItem6 == null) {
        break missingId;
      }

      id = R.id.menuItem7;
      MenuItem menuItem7 = rootView.findViewById(id);
      if (menuItem7 == null) {
        break missingId;
      }

      id = R.id.menuItem8;
      MenuItem menuItem8 = rootView.findViewById(id);
      if (menuItem8 == null) {
        break missingId;
      }

      id = R.id.labelText2;
      AutoFitTextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The titleText field is filled from the tvRight id, so the field name does not reveal which
      // view in the layout it refers to.
      id = R.id.tvRight;
      AutoFitTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any kind of view under divider2 passes this check;
      // it is the last lookup, meaning a missing divider is reported only after all thirteen
      // earlier ids were found.
      id = R.id.divider2;
      View _auxilliary = rootView.findViewById(id);
      if (_auxilliary == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new MenuGridBinding((LinearLayout) rootView, image, containerLayout, contentLayout,
          menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7, menuItem8,
          labelText, titleText, _auxilliary);
    }
    // Resolves the id recorded just before the break, for example the menuItem5 entry if the first
    // four menu items were found but the fifth was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
