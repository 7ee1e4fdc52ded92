/*
 * Binds the list view and title bar of the layout_recycler layout to final fields. inflate creates
 * the tree and passes its root to bind, which checks both ids in turn. bind throws with the first
 * missing id's resource name, so a returned binding always holds both views. The root LinearLayout
 * is stored for getRootView.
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

public final class RecyclerBinding2 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarItem titleBar;

  private RecyclerBinding2(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull TitleBarItem titleBar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static RecyclerBinding2 bind(@NonNull View rootView) {
    // Kept outside the labelled block so it is still readable after a break.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The RecyclerView is checked first, so if both views are missing the exception names
      // recyclerView rather than titleBar.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The constructor is reached only after both lookups return non-null views. The cast
      // requires the root to be a LinearLayout.
      return new RecyclerBinding2((LinearLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The returned root has no layout params
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
