/*
 * Binds the list_settings layout: seven check boxes, seven row containers, a title and a summary.
 * inflate creates the tree from R.layout.list_settings and defers to bind. bind looks up all
 * sixteen child views by ID: check boxes first, then rows, then the two texts. It stops at the
 * first absent view. Each checkBoxN and rowLayoutN field holds the view with ID check_box_N and
 * row_layout_N.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;

public final class ListSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox5;

  @NonNull
  public final CheckBox checkBox6;

  @NonNull
  public final CheckBox checkBox7;

  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final LinearLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final LinearLayout rowLayout6;

  @NonNull
  public final LinearLayout rowLayout7;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  /**
   * Of the seventeen parameters, eight are LinearLayout (the root and seven rows) and seven are
   * CheckBox. Only their position keeps same-typed views from being crossed, so the call in bind
   * must list them in exactly this order.
   */
  private ListSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox1,
                              @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
                              @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox5,
                              @NonNull CheckBox checkBox6, @NonNull CheckBox checkBox7,
                              @NonNull LinearLayout rowLayout1, @NonNull LinearLayout rowLayout2,
                              @NonNull LinearLayout rowLayout3, @NonNull LinearLayout rowLayout4,
                              @NonNull LinearLayout rowLayout5, @NonNull LinearLayout rowLayout6,
                              @NonNull LinearLayout rowLayout7, @NonNull TextView summaryText,
                              @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to parent by hand,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.list_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Inside this block, id is reassigned before each lookup. A break therefore leaves id holding
    // the ID whose findViewById returned null, and the code after the block turns that ID into the
    // exception message.
    missingId: {
      id = R.id.check_box_1;
      CheckBox checkBox1 = rootView.findViewById(id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.check_box_2;
      CheckBox checkBox2 = rootView.findViewById(id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.check_box_3;
      CheckBox checkBox3 = rootView.findViewById(id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.check_box_4;
      CheckBox checkBox4 = rootView.findViewById(id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.check_box_5;
      CheckBox checkBox5 = rootView.findViewById(id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.check_box_6;
      CheckBox checkBox6 = rootView.findViewById(id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.check_box_7;
      CheckBox checkBox7 = rootView.findViewById(id);
      if (checkBox7 == null) {
        break missingId;
      }

      // Row lookups start only after all seven check boxes are found. For example, a layout
      // missing both check_box_3 and row_layout_1 reports check_box_3.
      id = R.id.row_layout_1;
      LinearLayout rowLayout1 = rootView.findViewById(id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout_2;
      LinearLayout rowLayout2 = rootView.findViewById(id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout_3;
      LinearLayout rowLayout3 = rootView.findViewById(id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout_4;
      LinearLayout rowLayout4 = rootView.findViewById(id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout_5;
      LinearLayout rowLayout5 = rootView.findViewById(id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.row_layout_6;
      LinearLayout rowLayout6 = rootView.findViewById(id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = R.id.row_layout_7;
      LinearLayout rowLayout7 = rootView.findViewById(id);
      if (rowLayout7 == null) {
        break missingId;
      }

      // summary_text is resolved before title_text, so if both are absent the message names
      // summary_text.
      id = R.id.summary_text;
      TextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The argument order must match the constructor
      // exactly, because a CheckBox or LinearLayout placed in the wrong slot still compiles.
      return new ListSettingsBinding((LinearLayout) rootView, checkBox1, checkBox2, checkBox3,
          checkBox4, checkBox5, checkBox6, checkBox7, rowLayout1, rowLayout2, rowLayout3,
          rowLayout4, rowLayout5, rowLayout6, rowLayout7, summaryText, titleText);
    }
    // id here is the last ID assigned in the block, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
