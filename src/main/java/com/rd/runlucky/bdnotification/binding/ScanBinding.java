/*
 * Binds the scan view and title bar of the layout_scan layout to final fields. inflate creates the
 * tree and delegates to bind. bind finds both children by id and either returns a binding or
 * throws naming the first missing id. Unlike most layouts here, the root is a RelativeLayout,
 * which is the type getRootView returns.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.camera.CusScanView;
import com.rd.tengfei.view.item.TitleBarItem;

public final class ScanBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CusScanView scanView;

  @NonNull
  public final TitleBarItem titleBar;

  private ScanBinding(@NonNull RelativeLayout root, @NonNull CusScanView scanView,
      @NonNull TitleBarItem titleBar) {
    this.root = root;
    this.scanView = scanView;
    this.titleBar = titleBar;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return root;
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    // Records the id being resolved, so the final throw can name the view that was not found.
    int id;
    missingId: {
      id = R.id.scanView;
      CusScanView scanView = rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Example: with the scan view present and no R.id.titleBar, id holds R.id.titleBar at the
      // break, and the exception names titleBar.
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout whose root is a LinearLayout or any other
      // type fails here with ClassCastException.
      return new ScanBinding((RelativeLayout) rootView, scanView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until a caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout root that bind casts.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
