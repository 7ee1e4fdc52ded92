/*
 * Gives typed access to the view_pager layout: an included tab bar bound through TabBarBinding,
 * and a MyViewPager. inflate builds the tree, attaches it only when asked and calls bind. bind
 * resolves the include first and the pager second, and throws a NullPointerException naming the
 * first id it cannot find. The root must be a LinearLayout and is returned by getRoot.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.ViewPager.MyViewPager;

public final class ViewPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the include found under the headerBinding id.
   */
  @NonNull
  public final TabBarBinding headerBinding;

  /**
   * Pager found under the viewPager2 id.
   */
  @NonNull
  public final MyViewPager viewPager;

  private ViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull TabBarBinding headerBinding, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation and must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.headerBinding;
      // The tab bar include is bound before the pager is looked up, so any exception from
      // TabBarBinding.bind surfaces before viewPager2 is checked.
      View headerBinding = rootView.findViewById(id);
      if (headerBinding == null) {
        break missingId;
      }
      TabBarBinding binding_headerBinding = TabBarBinding.bind(headerBinding);

      id = R.id.viewPager2;
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ViewPagerBinding((LinearLayout) rootView, binding_headerBinding, viewPager);
    }
    // Reached only through a break, with id left at the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
