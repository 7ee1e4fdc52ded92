/*
 * Gives typed access to the sport_stop_map layout: a map, five SportStopDataItem rows, an included
 * content block, a MapRelayout, a scroll view and a title bar. inflate builds the tree from the
 * layout id, attaches it only when asked and calls bind. bind resolves eleven views in a fixed
 * order and throws a NullPointerException naming the first id with no view. A returned object
 * therefore has every public field set. The root must be a LinearLayout and is returned by
 * getRoot.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapView;
import com.rd.tengfei.view.MapRelayout;
import com.rd.tengfei.view.item.SportStopDataItem;
import com.rd.tengfei.view.item.TitleBarItem;

import org.litepal.R;

public final class SportStopMapBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  /**
   * The five stop item fields map onto the ids stopItem1 through stopItem5, in order.
   */
  @NonNull
  public final SportStopDataItem stopItem1;

  @NonNull
  public final SportStopDataItem stopItem2;

  @NonNull
  public final SportStopDataItem stopItem3;

  @NonNull
  public final SportStopDataItem stopItem4;

  @NonNull
  public final SportStopDataItem stopItem5;

  /**
   * Nested binding over the include found under the contentBinding4 id, built by
   * TextOnlyBinding.bind.
   */
  @NonNull
  public final TextOnlyBinding contentBinding;

  @NonNull
  public final MapRelayout mapRelayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TitleBarItem titleBar;

  private SportStopMapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull SportStopDataItem stopItem1, @NonNull SportStopDataItem stopItem2,
      @NonNull SportStopDataItem stopItem3, @NonNull SportStopDataItem stopItem4,
      @NonNull SportStopDataItem stopItem5, @NonNull ImageView toolBarBackgroundView,
      @NonNull TextOnlyBinding contentBinding, @NonNull MapRelayout mapRelayout,
      @NonNull ScrollView scrollView, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.stopItem1 = stopItem1;
    this.stopItem2 = stopItem2;
    this.stopItem3 = stopItem3;
    this.stopItem4 = stopItem4;
    this.stopItem5 = stopItem5;
    this.contentBinding = contentBinding;
    this.mapRelayout = mapRelayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no container layout params and is not attached.
   */
  @NonNull
  public static SportStopMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attachment happens afterwards through
   * addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static SportStopMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_stop_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportStopMapBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // Stop items are checked in ascending order, so if both stopItem3 and stopItem5 were absent,
      // the message would name stopItem3.
      id = R.id.stopItem1;
      SportStopDataItem stopItem1 = rootView.findViewById(id);
      if (stopItem1 == null) {
        break missingId;
      }

      id = R.id.stopItem2;
      SportStopDataItem stopItem2 = rootView.findViewById(id);
      if (stopItem2 == null) {
        break missingId;
      }

      id = R.id.stopItem3;
      SportStopDataItem stopItem3 = rootView.findViewById(id);
      if (stopItem3 == null) {
        break missingId;
      }

      id = R.id.stopItem4;
      SportStopDataItem stopItem4 = rootView.findViewById(id);
      if (stopItem4 == null) {
        break missingId;
      }

      id = R.id.stopItem5;
      SportStopDataItem stopItem5 = rootView.findViewById(id);
      if (stopItem5 == null) {
        break missingId;
      }

      // This lookup uses the toolBarBackgroundView3 id, and it must succeed before the include and
      // the later views are checked.
      id = R.id.toolBarBackgroundView3;
      ImageView toolBarBackgroundView = rootView.findViewById(id);
      if (toolBarBackgroundView == null) {
        break missingId;
      }

      id = R.id.contentBinding4;
      // The include root is found as a plain View; TextOnlyBinding.bind resolves its children.
      View contentBinding = rootView.findViewById(id);
      if (contentBinding == null) {
        break missingId;
      }
      TextOnlyBinding binding_contentBinding = TextOnlyBinding.bind(contentBinding);

      id = R.id.mapRelayout;
      MapRelayout mapRelayout = rootView.findViewById(id);
      if (mapRelayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The five stop items share one type, so swapping
      // two of them would compile but wire views to the wrong fields.
      return new SportStopMapBinding((LinearLayout) rootView, mapView, stopItem1, stopItem2,
          stopItem3, stopItem4, stopItem5, toolBarBackgroundView, binding_contentBinding,
          mapRelayout, scrollView, titleBar);
    }
    // Reached only through a break; getResourceName expands the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
