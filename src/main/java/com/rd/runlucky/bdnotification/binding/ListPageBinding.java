/*
 * Gives typed access to the list_page layout: an included header bound through DeviceStateBinding,
 * a RecyclerView and a divider view. inflate builds the tree, attaches it only when asked and
 * passes it to bind. bind resolves the three views in that order and throws a NullPointerException
 * naming the first missing id, so a returned object has all three fields set. The root must be a
 * LinearLayout and is returned by getRoot.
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

public final class ListPageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the include found under the contentBinding2 id.
   */
  @NonNull
  public final DeviceStateBinding contentBinding;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain View found under the divider2 id; the lookup requires only that a view exists there, not
   * that it has any particular type.
   */
  @NonNull
  public final View divider;

  private ListPageBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceStateBinding contentBinding, @NonNull RecyclerView recyclerView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used for layout params during inflation. When attachToParent is true it must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentBinding2;
      // The include root is resolved first, and DeviceStateBinding.bind runs before the
      // RecyclerView is even looked up.
      View contentBinding = rootView.findViewById(id);
      if (contentBinding == null) {
        break missingId;
      }
      DeviceStateBinding binding_contentBinding = DeviceStateBinding.bind(contentBinding);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ListPageBinding((LinearLayout) rootView, binding_contentBinding, recyclerView,
          divider);
    }
    // Reached only through a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
