/*
 * Wraps the group_list layout: inflate() creates it and hands it to bind(), which finds a
 * GroupRecyclerView, a TitleBarItem and a TextView under a RelativeLayout root. The three children
 * and the root are all kept, and getRoot() returns the root for the caller to place in a parent or
 * use as a content view.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.group.GroupRecyclerView;
import com.rd.tengfei.view.item.TitleBarItem;

public final class GroupListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GroupRecyclerView groupListHome;

  @NonNull
  public final TitleBarItem titleBarHomeGroup;

  @NonNull
  public final TextView void_;

  private GroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull GroupRecyclerView groupListHome, @NonNull TitleBarItem titleBarHomeGroup,
      @NonNull TextView void_) {
    this.rootView = rootView;
    this.groupListHome = groupListHome;
    this.titleBarHomeGroup = titleBarHomeGroup;
    this.void_ = void_;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is done
    // separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.group_list_home;
      GroupRecyclerView groupListHome = rootView.findViewById(id);
      if (groupListHome == null) {
        break missingId;
      }

      // The shared titlebar id is stored under the field name titleBarHomeGroup; findViewById
      // returns the first match in the tree, so the layout must hold one view with this id for the
      // right one to be bound.
      id = R.id.titlebar;
      TitleBarItem titleBarHomeGroup = rootView.findViewById(id);
      if (titleBarHomeGroup == null) {
        break missingId;
      }

      id = R.id.void_;
      TextView void_ = rootView.findViewById(id);
      if (void_ == null) {
        break missingId;
      }

      return new GroupListBinding((RelativeLayout) rootView, groupListHome, titleBarHomeGroup,
          void_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
