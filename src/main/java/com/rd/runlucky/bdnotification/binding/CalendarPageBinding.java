/*
 * Wraps an already inflated calendar page view. bind turns two included sub-layouts into their own
 * binding objects and looks up the calendar and text views, stopping with a NullPointerException
 * at the first missing id. This class has no inflate or getRoot, so the caller creates and keeps
 * the root view. Each include is resolved by its own class's bind, so lookups inside an include
 * happen there rather than here.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.rd.runlucky.bdnotification.R;

public final class CalendarPageBinding {
  /**
   * Binding over the included layout found under the toolbarBinding id.
   */
  @NonNull
  public final BreatheTimeBinding toolbarBinding;

  @NonNull
  public final ItemDetailBinding weekBinding;

  @NonNull
  public final CalendarView calendarView;

  /**
   * Text view found under the headerText id and exposed as monthText.
   */
  @NonNull
  public final TextView monthText;

  /**
   * Text view found under the footerText id and exposed as yearText.
   */
  @NonNull
  public final TextView yearText;

  private CalendarPageBinding(@NonNull LinearLayout rootView,
      @NonNull BreatheTimeBinding toolbarBinding, @NonNull ItemDetailBinding weekBinding,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ConsecutiveScrollerLayout scrollerLayout, @NonNull TextView monthText,
      @NonNull TextView yearText) {
    this.toolbarBinding = toolbarBinding;
    this.weekBinding = weekBinding;
    this.calendarView = calendarView;
    this.monthText = monthText;
    this.yearText = yearText;
  }

  @NonNull
  public static CalendarPageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.toolbarBinding;
      // Only the root of the include is found here; BreatheTimeBinding.bind resolves the views
      // inside it, so any failure inside the include comes from that call and not from the message
      // below.
      View toolbarBinding = rootView.findViewById(id);
      if (toolbarBinding == null) {
        break missingId;
      }
      BreatheTimeBinding binding_toolbarBinding = BreatheTimeBinding.bind(toolbarBinding);

      id = R.id.weekBinding;
      View weekBinding = rootView.findViewById(id);
      if (weekBinding == null) {
        break missingId;
      }
      ItemDetailBinding binding_weekBinding = ItemDetailBinding.bind(weekBinding);

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.scrollerLayout;
      ConsecutiveScrollerLayout scrollerLayout = rootView.findViewById(id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new CalendarPageBinding((LinearLayout) rootView, binding_toolbarBinding,
          binding_weekBinding, calendarLayout, calendarView, scrollerLayout, monthText, yearText);
    }
    // Reached only through a break, with id still set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
