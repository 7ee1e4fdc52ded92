/*
 * Holds the root LinearLayout of blood_oxygen_item and its two TextViews. inflate builds the
 * layout unattached, adds it to the parent only if asked, then hands the root to bind. bind looks
 * up each required view in turn. The first missing one stops the lookup and is reported by
 * resource name in a NullPointerException.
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
 * Binds blood_oxygen_item, a row of the blood-oxygen history: the time and the reading.
 */
public final class BloodOxygenItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView valueText;

  private BloodOxygenItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodOxygenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, while parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.blood_oxygen_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodOxygenItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view.
    int id;
    // Breaking out of this labelled block skips the return and reaches the exception below.
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new BloodOxygenItemBinding((LinearLayout) rootView, dateText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
