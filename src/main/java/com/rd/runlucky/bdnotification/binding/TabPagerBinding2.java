/*
 * Binds the tab strip, title bar and pager of the layout_tab_pager layout to final fields. inflate
 * builds the tree and passes its root to bind. bind resolves the three ids in order and throws
 * with the resource name of the first missing one, so a binding never holds a null view. Linking
 * the tab strip to the pager is not done here and is left to the caller.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class TabPagerBinding2 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding2(@NonNull LinearLayout root, @NonNull XTabLayout tabLayout,
      @NonNull TitleBarItem titleBar, @NonNull ViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress across the break to the failure message.
    int id;
    missingId: {
      id = R.id.tabLayout;
      // The tab strip type comes from the xtablayout library. A view with this id that is not an
      // XTabLayout fails with ClassCastException at this assignment.
      XTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Example: with the tab strip and title bar found but no R.id.viewPager, id ends on
      // R.id.viewPager and the exception names viewPager.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new TabPagerBinding2((LinearLayout) rootView, tabLayout, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root. addView afterwards attaches it
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
