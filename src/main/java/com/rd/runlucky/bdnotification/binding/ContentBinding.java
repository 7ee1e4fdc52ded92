package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binds the content panel of map_title that MapTitleBinding keeps as contentBinding; the panel has
 * no views of its own to look up, so bind only checks the root.
 */
public final class ContentBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no findViewById here, so this binding never throws the missing-ID
   * NullPointerException the row bindings do.
   */
  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new ContentBinding((LinearLayout) rootView);
  }
}
