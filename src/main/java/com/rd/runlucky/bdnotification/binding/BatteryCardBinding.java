/*
 * Holds typed references to the views of a battery card whose root is a RelativeLayout, so callers
 * avoid repeated findViewById calls. bind looks up each required child by id in a fixed order. It
 * stops at the first missing view and throws with that id's resource name; otherwise it hands all
 * the views to the private constructor. There is no inflate method here, so the caller must
 * inflate or obtain the root view and pass it to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.tengfei.R;
import com.rd.tengfei.view.BatteryView;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class BatteryCardBinding {
  @NonNull
  public final BatteryView battery;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Same object as the root view passed to bind, because bind casts the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final AutoFitTextView description;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView summary;

  private BatteryCardBinding(@NonNull RelativeLayout rootView, @NonNull BatteryView battery,
      @NonNull CheckBox checkBox, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout bloodLayout,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull AutoFitTextView description, @NonNull TextView status, @NonNull TextView summary) {
    this.battery = battery;
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.description = description;
    this.status = status;
    this.summary = summary;
  }

  @NonNull
  public static BatteryCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the
    // last id tried, so the message names the first view that was missing. For example, if
    // checkBox is absent, the message ends with the checkBox resource name and the later ids are
    // never looked up.
    missingId: {
      id = R.id.battery;
      BatteryView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. A root that is not a RelativeLayout throws
      // ClassCastException here, but only after battery and checkBox were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.bloodLayout;
      RelativeLayout bloodLayout = rootView.findViewById(id);
      if (bloodLayout == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.description;
      AutoFitTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      return new BatteryCardBinding(rootLayout, battery, checkBox, rootLayout,
          linearLayout, bloodLayout, label1, label2, label3, description, status, summary);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
