/*
 * Holds blood_pressure_item's root LinearLayout with its date, systolic and diastolic TextViews.
 * inflate creates the layout unattached, attaches it itself when attachToParent is true, and
 * returns bind's result. bind checks dateText, systolicText and diastolicText in that order. The
 * first one absent ends the search with a NullPointerException carrying that view's resource name,
 * so only one missing view is reported even if several are absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;

/**
 * Binds blood_pressure_item, a row of the blood-pressure history: the time, systolic and diastolic.
 */
public final class BloodPressureItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView systolicText;

  @NonNull
  public final TextView diastolicText;

  private BloodPressureItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText, @NonNull TextView systolicText, @NonNull TextView diastolicText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.systolicText = systolicText;
    this.diastolicText = diastolicText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, not the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.blood_pressure_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressureItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it identifies the failing view once control leaves the
    // labelled block.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.systolicText;
      TextView systolicText = rootView.findViewById(id);
      if (systolicText == null) {
        break missingId;
      }

      id = R.id.diastolicText;
      TextView diastolicText = rootView.findViewById(id);
      if (diastolicText == null) {
        // A break from any of the three checks jumps past the constructor call to the error path.
        break missingId;
      }

      // Casting the root to LinearLayout means a layout whose root is another view type throws
      // ClassCastException.
      return new BloodPressureItemBinding((LinearLayout) rootView, dateText, systolicText,
          diastolicText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
