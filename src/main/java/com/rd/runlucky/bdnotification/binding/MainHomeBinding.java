/*
 * Gives typed access to the main_home layout: a RecyclerView, a MainHomeTitleItem and a divider.
 * inflate builds the tree, attaches it only when asked and hands it to bind. bind looks up the
 * three views in that order and throws a NullPointerException naming the first id it cannot find.
 * A returned object therefore has all three fields non-null, and the root, which must be a
 * LinearLayout, is returned by getRoot.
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

import com.rd.tengfei.view.item.MainHomeTitleItem;

public final class MainHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MainHomeTitleItem titleItem;

  /**
   * Found under the divider2 id and typed as View, so any view class placed there satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  private MainHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull MainHomeTitleItem titleItem, @NonNull View divider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleItem = titleItem;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that this method, not the inflater, decides attachment;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleItem;
      MainHomeTitleItem titleItem = rootView.findViewById(id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new MainHomeBinding((LinearLayout) rootView, recyclerView, titleItem, divider);
    }
    // Reached only through a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
