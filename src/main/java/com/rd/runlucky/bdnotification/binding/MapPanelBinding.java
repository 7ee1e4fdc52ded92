/*
 * Binds the map_panel layout: a RelativeLayout holding a MapView under ID map, three ImageViews
 * named back, locate and refresh, and an included innerPanel view. bind checks these in order and
 * binds innerPanel through InnerPanelBinding.bind. It keeps the root, the map view and the nested
 * binding as fields.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapView;
import com.rd.runlucky.bdnotification.R;

public final class MapPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.map, not from an ID named mapView.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final InnerPanelBinding innerPanel;

  private MapPanelBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapView,
      @NonNull ImageView back, @NonNull ImageView locate, @NonNull ImageView refresh,
      @NonNull InnerPanelBinding innerPanel) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.innerPanel = innerPanel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.locate;
      ImageView locate = rootView.findViewById(id);
      if (locate == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // innerPanel is looked up as a plain View so that InnerPanelBinding can bind its own
      // children; only its presence is checked here. Anything InnerPanelBinding.bind throws
      // propagates out of this method, bypassing the missing-ID message below.
      id = R.id.innerPanel;
      View innerPanel = rootView.findViewById(id);
      if (innerPanel == null) {
        break missingId;
      }
      InnerPanelBinding binding_innerPanel = InnerPanelBinding.bind(innerPanel);

      // back, locate and refresh must exist but are not stored; callers reach them through
      // getRoot.
      return new MapPanelBinding((RelativeLayout) rootView, mapView, back, locate, refresh,
          binding_innerPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
