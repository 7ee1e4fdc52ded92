/*
 * Binds a dialog layout whose root is a FrameLayout, exposing two buttons, a WrapHeightGridView,
 * the layout around it and two TextViews as public fields. There is no inflate or getRoot here:
 * the caller inflates the view, passes it to bind(), and keeps the root itself, since the
 * constructor receives it but does not store it. bind() looks up six ids in turn and throws a
 * NullPointerException naming the first one absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

import me.weyye.hipermission.WrapHeightGridView;

public final class DialogGridBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final WrapHeightGridView gridView;

  @NonNull
  public final LinearLayout layoutGridView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogGridBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull WrapHeightGridView gridView,
      @NonNull LinearLayout layoutGridView, @NonNull TextView text, @NonNull TextView title) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.gridView = gridView;
    this.layoutGridView = layoutGridView;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static DialogGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // The field names differ from the ids (button_one feeds firstButton), so a missing button is
      // reported under its id, not under the field name.
      id = R.id.button_one;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button_two;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.grid_view;
      WrapHeightGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.layout_grid_view;
      LinearLayout layoutGridView = rootView.findViewById(id);
      if (layoutGridView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type fails with ClassCastException
      // even when all six views are found.
      return new DialogGridBinding((FrameLayout) rootView, firstButton, secondButton, gridView,
          layoutGridView, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
