/*
 * Binds the header_page layout, which embeds two included sub-layouts besides its own content
 * layout and title bar. bind finds the root of each include by ID and passes it to the matching
 * nested binding's bind, which checks that include's own children. The nested bindings are exposed
 * as fields next to the direct views, so callers reach the included views through them.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class HeaderPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NotificationStatsBinding headerInclude;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final StatsTextBinding footerInclude;

  private HeaderPageBinding(@NonNull LinearLayout rootView,
                            @NonNull NotificationStatsBinding headerInclude,
                            @NonNull StatsTextBinding footerInclude,
                            @NonNull LinearLayout contentLayout, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerInclude = headerInclude;
    this.titleBar = titleBar;
    this.footerInclude = footerInclude;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.header_include;
      // The include is fetched as a plain View because its inner structure is resolved by
      // NotificationStatsBinding.bind, not here.
      View headerInclude = rootView.findViewById(id);
      if (headerInclude == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates directly and does not pass through the
      // error path at the end of this method.
      NotificationStatsBinding binding_headerInclude = NotificationStatsBinding.bind(headerInclude);

      id = R.id.footer_include;
      View footerInclude = rootView.findViewById(id);
      if (footerInclude == null) {
        break missingId;
      }
      StatsTextBinding binding_footerInclude = StatsTextBinding.bind(footerInclude);

      // Both includes are resolved before content_layout and title_bar. A broken include therefore
      // fails before these two views are checked.
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise, even after
      // every child was found.
      return new HeaderPageBinding((LinearLayout) rootView, binding_headerInclude,
          binding_footerInclude, contentLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
