/*
 * Typed view holder for the notification_detail layout. inflate creates the view tree and passes
 * it to bind, which requires eight ids in order and stops at the first missing one with a
 * NullPointerException naming it. Seven of the found views are kept as public fields; viewCover is
 * checked but dropped.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class NotificationDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TextView tvSuggest1;

  @NonNull
  public final TextView tvSuggest2;

  @NonNull
  public final TextView tvSuggest3;

  @NonNull
  public final TextView tvSuggest4;

  // viewCover is only checked for presence, not kept
  private NotificationDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView viewCover, @NonNull LinearLayout container,
      @NonNull TitleBarItem titleBar, @NonNull TextView tvSuggest1, @NonNull TextView tvSuggest2,
      @NonNull TextView tvSuggest3, @NonNull TextView tvSuggest4) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleBar = titleBar;
    this.tvSuggest1 = tvSuggest1;
    this.tvSuggest2 = tvSuggest2;
    this.tvSuggest3 = tvSuggest3;
    this.tvSuggest4 = tvSuggest4;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes produce no layout params, and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and attached by hand afterwards, so bind receives the layout's
    // root rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    // Last id tried; read only when a lookup fails.
    int id;
    missingId: {
      // The icon field is filled from the detailIcon id.
      id = R.id.detailIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Required even though it is not stored, so a layout without viewCover still fails to bind.
      id = R.id.viewCover;
      ImageView viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_suggest_1;
      TextView tvSuggest1 = rootView.findViewById(id);
      if (tvSuggest1 == null) {
        break missingId;
      }

      id = R.id.tv_suggest_2;
      TextView tvSuggest2 = rootView.findViewById(id);
      if (tvSuggest2 == null) {
        break missingId;
      }

      id = R.id.tv_suggest_3;
      TextView tvSuggest3 = rootView.findViewById(id);
      if (tvSuggest3 == null) {
        break missingId;
      }

      id = R.id.tv_suggest_4;
      TextView tvSuggest4 = rootView.findViewById(id);
      if (tvSuggest4 == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root to be one; otherwise it throws
      // ClassCastException.
      return new NotificationDetailBinding((LinearLayout) rootView, icon, viewCover, container,
          titleBar, tvSuggest1, tvSuggest2, tvSuggest3, tvSuggest4);
    }
    // The message ends with the failing id's full resource name, package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
