/*
 * Binds the title_bar_progress screen, a LinearLayout with a title bar, an image, a RelativeLayout
 * content area, labels and a progress bar, to typed fields. The one-argument inflate forwards with
 * no parent. The other inflate builds the tree and calls bind. bind requires six children by id in
 * a fixed order and throws, naming the first one missing.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.item.TitleBarItem;

public final class TitleBarProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RelativeLayout menuContent;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * Parameters come in bind's lookup order, not field order. tvLabel is required but not stored,
   * so it must be present in the layout even though no field exposes it.
   */
  private TitleBarProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull RelativeLayout menuContent, @NonNull TextView tvLabel,
      @NonNull TitleBarItem titleBar, @NonNull TextView tvItem, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.menuContent = menuContent;
    this.titleBar = titleBar;
    this.tvItem = tvItem;
    this.pb = pb;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and its layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; attachToParent true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.title_bar_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarProgressBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // ivImg is found under ivImg2, and menuContent below under menuContent2, which here must be
      // a RelativeLayout rather than a LinearLayout.
      id = R.id.ivImg2;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.menuContent2;
      RelativeLayout menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      // tvLabel is looked up only so that its absence fails the bind.
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // tvItem is found under tvItem4, and pb under pb.
      id = R.id.tvItem4;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      // The root must be a LinearLayout. tvLabel and tvItem are both TextView, so swapping them
      // here would compile but change which view the field holds.
      return new TitleBarProgressBinding((LinearLayout) rootView, ivImg, menuContent, tvLabel,
          titleBar, tvItem, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
