/*
 * Wraps an inflated ecg_item row and gives typed access to its date text and average heart rate
 * text. inflate builds the row and hands it to bind, which looks up each required view in turn and
 * throws, naming the missing view's resource, if one is absent.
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
 * Binds ecg_item, a row of the ECG history: the date and time and the average heart rate.
 */
public final class EcgItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView avgHrText;

  private EcgItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText, @NonNull TextView avgHrText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.avgHrText = avgHrText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for its layout params but never attached here. When
    // attachToParent is true it is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.ecg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up. Breaking out of the labelled block leaves the
    // missing view's id for the message below.
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.avgHrText;
      TextView avgHrText = rootView.findViewById(id);
      if (avgHrText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new EcgItemBinding((LinearLayout) rootView, dateText, avgHrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
