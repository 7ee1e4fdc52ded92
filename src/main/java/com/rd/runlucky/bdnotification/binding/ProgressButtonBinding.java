/*
 * Binds the progress_button layout and exposes a Button and two inner LinearLayouts as final
 * fields. bind requires five ids in order: button, firstLayout3, secondLayout2, progress and
 * valueText. It constructs the binding only after every one resolves, so the layout must also hold
 * a ProgressBar and a TextView under the last two ids.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

public final class ProgressButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Looked up by the id firstLayout3, so the field name and the layout id differ. Search the
   * layout for that id when changing this view.
   */
  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Looked up by the id secondLayout2, so it is resolved separately from firstLayout even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout secondLayout;

  private ProgressButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent because attachToRoot is false, which is what
    // bind's LinearLayout cast expects.
    View root = inflater.inflate(R.layout.progress_button, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firstLayout3;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout2;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      // The progress id must resolve to a ProgressBar or a subclass. Otherwise the typed
      // assignment throws ClassCastException before the null check runs.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ProgressButtonBinding((LinearLayout) rootView, button, firstLayout, secondLayout,
          progress, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
