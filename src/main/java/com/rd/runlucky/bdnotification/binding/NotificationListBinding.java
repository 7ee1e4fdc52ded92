/*
 * Typed view holder for the notification_list layout. bind requires nine ids under the root,
 * checked in the order written, and throws a NullPointerException naming the first missing one. It
 * keeps the root and five of the nine found views. inflate creates the layout and passes its root
 * to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * 有 RecyclerView 和标题栏的列表布局.
 */
public final class NotificationListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout f1;

  @NonNull
  public final LinearLayout f5;

  @NonNull
  public final LinearLayout f6;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarItem titleBar;

  // f2, f3, f4 and f7 are only checked for presence, not kept
  private NotificationListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout f1,
      @NonNull LinearLayout f2, @NonNull LinearLayout f3, @NonNull LinearLayout f4,
      @NonNull LinearLayout f5, @NonNull LinearLayout f6, @NonNull LinearLayout f7,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.f1 = f1;
    this.f5 = f5;
    this.f6 = f6;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root; attaching is a separate
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListBinding bind(@NonNull View rootView) {
    // Id of the current lookup; read only on the failure path.
    int id;
    // Only the first missing id is reported: if both f3 and recyclerView were absent, the message
    // would name f3, because the block exits at that break.
    missingId: {
      id = R.id.f1;
      LinearLayout f1 = rootView.findViewById(id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      LinearLayout f2 = rootView.findViewById(id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f3;
      LinearLayout f3 = rootView.findViewById(id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f4;
      LinearLayout f4 = rootView.findViewById(id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.f5;
      LinearLayout f5 = rootView.findViewById(id);
      if (f5 == null) {
        break missingId;
      }

      id = R.id.f6;
      LinearLayout f6 = rootView.findViewById(id);
      if (f6 == null) {
        break missingId;
      }

      id = R.id.f7;
      LinearLayout f7 = rootView.findViewById(id);
      if (f7 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; other root types throw ClassCastException here.
      return new NotificationListBinding((LinearLayout) rootView, f1, f2, f3, f4, f5, f6, f7,
          recyclerView, titleBar);
    }
    // getResourceName yields package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
