/*
 * Gives typed access to the map_title layout, which pairs a map view with a title bar, a relative
 * layout and an included content block. inflate builds the tree, optionally attaches it and calls
 * bind. bind resolves six views in a fixed order, one of them an include bound through
 * ContentBinding. The first absent id ends the lookup with a NullPointerException naming it. The
 * root must be a LinearLayout and is returned by getRoot.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class MapTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  /**
   * Nested binding over the include found under the contentBinding3 id.
   */
  @NonNull
  public final ContentBinding contentBinding;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TitleBarItem titleBar;

  private MapTitleBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull ImageView toolBarBackgroundView, @NonNull ImageView toolBarBackgroundView2,
      @NonNull ContentBinding contentBinding, @NonNull RelativeLayout relativeLayout,
      @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.contentBinding = contentBinding;
    this.relativeLayout = relativeLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static MapTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation and must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static MapTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTitleBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolBarBackgroundView;
      ImageView toolBarBackgroundView = rootView.findViewById(id);
      if (toolBarBackgroundView == null) {
        break missingId;
      }

      id = R.id.toolBarBackgroundView2;
      ImageView toolBarBackgroundView2 = rootView.findViewById(id);
      if (toolBarBackgroundView2 == null) {
        break missingId;
      }

      id = R.id.contentBinding3;
      // The include root is found as a plain View; ContentBinding.bind resolves its children
      // before the relative layout and title bar are checked.
      View contentBinding = rootView.findViewById(id);
      if (contentBinding == null) {
        break missingId;
      }
      ContentBinding binding_contentBinding = ContentBinding.bind(contentBinding);

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new MapTitleBinding((LinearLayout) rootView, mapView, toolBarBackgroundView,
          toolBarBackgroundView2, binding_contentBinding, relativeLayout, titleBar);
    }
    // Reached only through a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
