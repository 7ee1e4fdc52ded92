/*
 * Binds an already-inflated layout to typed references: bind() looks up eight views by id under
 * the given root, in a fixed order, and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Only the five BreatheTimeItem rows and the MenuSwitch are
 * kept as public fields. The LinearLayout root and the two TextViews must be present for bind() to
 * succeed, but they are not stored, so callers keep their own reference to the root. There is no
 * inflate method here, so the caller must inflate the layout before calling bind().
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.MenuSwitch;
import com.rd.tengfei.view.item.BreatheTimeItem;

public final class BreatheTimeBinding {
  @NonNull
  public final BreatheTimeItem firstBreatheTimeSetting;

  @NonNull
  public final BreatheTimeItem fourthBreatheTimeSetting;

  @NonNull
  public final BreatheTimeItem secondBreatheTimeSetting;

  @NonNull
  public final BreatheTimeItem thirdBreatheTimeSetting;

  @NonNull
  public final BreatheTimeItem fifthBreatheTimeSetting;

  @NonNull
  public final MenuSwitch userDefinedTimeSetting;

  /**
   * The root and the two user-defined TextViews arrive here but are not assigned, so removing
   * either text view from the layout still makes bind() throw even though no field exposes it.
   */
  private BreatheTimeBinding(@NonNull LinearLayout rootView,
      @NonNull BreatheTimeItem firstBreatheTimeSetting,
      @NonNull BreatheTimeItem secondBreatheTimeSetting,
      @NonNull BreatheTimeItem thirdBreatheTimeSetting,
      @NonNull BreatheTimeItem fourthBreatheTimeSetting,
      @NonNull BreatheTimeItem fifthBreatheTimeSetting, @NonNull MenuSwitch userDefinedTimeSetting,
      @NonNull TextView userDefinedTextOne, @NonNull TextView userDefinedTextTwo) {
    this.firstBreatheTimeSetting = firstBreatheTimeSetting;
    this.fourthBreatheTimeSetting = fourthBreatheTimeSetting;
    this.secondBreatheTimeSetting = secondBreatheTimeSetting;
    this.thirdBreatheTimeSetting = thirdBreatheTimeSetting;
    this.fifthBreatheTimeSetting = fifthBreatheTimeSetting;
    this.userDefinedTimeSetting = userDefinedTimeSetting;
  }

  @NonNull
  public static BreatheTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both the first and fifth rows
      // absent, the message names first_breathe_time_setting only.
      id = R.id.first_breathe_time_setting;
      BreatheTimeItem firstBreatheTimeSetting = rootView.findViewById(id);
      if (firstBreatheTimeSetting == null) {
        break missingId;
      }

      id = R.id.second_breathe_time_setting;
      BreatheTimeItem secondBreatheTimeSetting = rootView.findViewById(id);
      if (secondBreatheTimeSetting == null) {
        break missingId;
      }

      id = R.id.third_breathe_time_setting;
      BreatheTimeItem thirdBreatheTimeSetting = rootView.findViewById(id);
      if (thirdBreatheTimeSetting == null) {
        break missingId;
      }

      id = R.id.fourth_breathe_time_setting;
      BreatheTimeItem fourthBreatheTimeSetting = rootView.findViewById(id);
      if (fourthBreatheTimeSetting == null) {
        break missingId;
      }

      id = R.id.fifth_breathe_time_setting;
      BreatheTimeItem fifthBreatheTimeSetting = rootView.findViewById(id);
      if (fifthBreatheTimeSetting == null) {
        break missingId;
      }

      id = R.id.user_defined_time_setting;
      MenuSwitch userDefinedTimeSetting = rootView.findViewById(id);
      if (userDefinedTimeSetting == null) {
        break missingId;
      }

      id = R.id.user_defined_text_one;
      TextView userDefinedTextOne = rootView.findViewById(id);
      if (userDefinedTextOne == null) {
        break missingId;
      }

      id = R.id.user_defined_text_two;
      TextView userDefinedTextTwo = rootView.findViewById(id);
      if (userDefinedTextTwo == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout; any other root type
      // throws ClassCastException here, after every id lookup has passed.
      return new BreatheTimeBinding((LinearLayout) rootView, firstBreatheTimeSetting,
          secondBreatheTimeSetting, thirdBreatheTimeSetting, fourthBreatheTimeSetting,
          fifthBreatheTimeSetting, userDefinedTimeSetting, userDefinedTextOne, userDefinedTextTwo);
    }
    // Reached only through a break; getResourceName turns the numeric id into the
    // package:type/name form, for example ending in id/user_defined_text_two when the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
