/*
 * Binds a date-select layout. bind finds a DateSelectView and a LinearLayout, then finds two
 * included sub-layouts and binds each with its own binding class. It stops with a
 * NullPointerException at the first id that has no view. Only the date view and the two nested
 * bindings are exposed as fields. The caller keeps the root, which must be a LinearLayout.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.dateselect.DateSelectView;

public final class DateSelectBinding {
  @NonNull
  public final DateSelectView dateSelectView;

  /**
   * Nested binding for the include found under the startBinding id.
   */
  @NonNull
  public final SixFontTextBinding startBinding;

  /**
   * Nested binding for the include found under the endBinding id.
   */
  @NonNull
  public final SleepChartBinding endBinding;

  private DateSelectBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectView dateSelectView, @NonNull LinearLayout startLayout,
      @NonNull SixFontTextBinding startBinding, @NonNull SleepChartBinding endBinding) {
    this.dateSelectView = dateSelectView;
    this.startBinding = startBinding;
    this.endBinding = endBinding;
  }

  @NonNull
  public static DateSelectBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dateSelectView;
      DateSelectView dateSelectView = rootView.findViewById(id);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.dkaVwSquid;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.startBinding;
      // Found as a plain View because it is the root of an include; SixFontTextBinding.bind then
      // resolves the views inside it.
      View startBinding = rootView.findViewById(id);
      if (startBinding == null) {
        break missingId;
      }
      SixFontTextBinding binding_startBinding = SixFontTextBinding.bind(startBinding);

      id = R.id.endBinding;
      View endBinding = rootView.findViewById(id);
      if (endBinding == null) {
        break missingId;
      }
      SleepChartBinding binding_endBinding = SleepChartBinding.bind(endBinding);

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DateSelectBinding((LinearLayout) rootView, dateSelectView, startLayout,
          binding_startBinding, binding_endBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
