/*
 * Binds the detail_panel layout to typed references. inflate creates the view tree and passes its
 * root to bind, which looks up 34 child views by ID in a fixed order and hands them all to the
 * private constructor. Only 17 of them are kept as public fields; getRoot reaches the whole tree.
 * The first missing ID aborts binding with a NullPointerException that names it, so an instance
 * exists only when every lookup succeeded.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.RoundAnimationView;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.TypefaceTextView;

public final class DetailPanelBinding {
  /**
   * This is the same view passed to bind, cast to LinearLayout. getRoot returns it, and it is the
   * only route to the children that have no field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TypefaceTextView detailList1Hint;

  @NonNull
  public final TextView detailList1Time1;

  @NonNull
  public final TypefaceTextView detailList1ItemName1;

  @NonNull
  public final TextView detailList1UnitType;

  @NonNull
  public final TypefaceTextView detailList1Value1;

  @NonNull
  public final TypefaceTextView totalActiveCaloriesValue;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout bottomActionLayout;

  @NonNull
  public final RoundAnimationView percentSportView1;

  @NonNull
  public final ImageButton detailList1BtnStart;

  @NonNull
  public final ImageButton detailList1BtnStop;

  @NonNull
  public final RoundAnimationView rv2YDayPercent;

  @NonNull
  public final LinearLayout singleValueLayout;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final ImageView singleValueIcon;

  @NonNull
  public final TextView activeCaloriesValue;

  /**
   * Takes the root plus all 34 looked-up views but stores only some of them. The argument order in
   * bind must match this parameter list. Many neighbouring parameters share a type, such as
   * TextView or ImageButton, so a swapped pair would still compile and put the wrong view in a
   * field.
   */
  private DetailPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull TypefaceTextView detailList1Hint,
      @NonNull TextView detailList1Time1, @NonNull TextView activeDurationUnit,
      @NonNull TypefaceTextView detailList1ItemName1, @NonNull TextView detailList1UnitType,
      @NonNull TypefaceTextView detailList1Value1, @NonNull TextView activeDurationValue,
      @NonNull TypefaceTextView totalActiveCaloriesValue, @NonNull View dividerLine,
      @NonNull LinearLayout bottomActionLayout, @NonNull RelativeLayout detailList1YDAYPercent,
      @NonNull RoundAnimationView percentSportView1, @NonNull ImageButton detailList1BtnStart,
      @NonNull ImageButton detailList1BtnStop, @NonNull ImageButton previewStart,
      @NonNull ImageButton nextStart, @NonNull RoundAnimationView rv2YDayPercent,
      @NonNull LinearLayout singleValueLayout, @NonNull LinearLayout totalActiveCaloriesLayout,
      @NonNull LinearLayout totalActiveDurationLayout, @NonNull ImageView detailList1DataIncrease,
      @NonNull ImageView totalActiveCaloriesTitlePic, @NonNull ImageView totalActiveDurationTitlePic,
      @NonNull LinearLayout totalStepLayout, @NonNull TitleBarItem titleBar,
      @NonNull LinearLayout title, @NonNull ImageView singleValueIcon,
      @NonNull RelativeLayout vpListMovementgoalContainer, @NonNull TextView activeCaloriesValue,
      @NonNull TextView totalActiveDurationValue, @NonNull TextView totalRecordCount,
      @NonNull TextView totalStepCount, @NonNull TextView yesterdatTotal) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.detailList1Hint = detailList1Hint;
    this.detailList1Time1 = detailList1Time1;
    this.detailList1ItemName1 = detailList1ItemName1;
    this.detailList1UnitType = detailList1UnitType;
    this.detailList1Value1 = detailList1Value1;
    this.totalActiveCaloriesValue = totalActiveCaloriesValue;
    this.dividerLine = dividerLine;
    this.bottomActionLayout = bottomActionLayout;
    this.percentSportView1 = percentSportView1;
    this.detailList1BtnStart = detailList1BtnStart;
    this.detailList1BtnStop = detailList1BtnStop;
    this.rv2YDayPercent = rv2YDayPercent;
    this.singleValueLayout = singleValueLayout;
    this.titleBar = titleBar;
    this.singleValueIcon = singleValueIcon;
    this.activeCaloriesValue = activeCaloriesValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout parameters
    // derived from the parent. It still returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    // The view is attached by hand after inflation. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child is reported only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces 34 nested ifs. Each lookup first writes its ID into id, and the
    // first null result breaks out with id still naming that view. Example: if actionLayout and
    // title are both missing, the break happens at the first check with id equal to
    // R.id.actionLayout, and title is never tried.
    missingId: {
      id = R.id.actionLayout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.detailList1Hint;
      // findViewById is generic, so the cast to TypefaceTextView happens on this assignment. A
      // view of another class under this ID throws ClassCastException instead of reaching the null
      // check.
      TypefaceTextView detailList1Hint = rootView.findViewById(id);
      if (detailList1Hint == null) {
        break missingId;
      }

      id = R.id.detailList1Time1;
      TextView detailList1Time1 = rootView.findViewById(id);
      if (detailList1Time1 == null) {
        break missingId;
      }

      // activeDurationUnit has no field, yet a layout without it still fails here. The same holds
      // for every lookup whose view is not among the public fields.
      id = R.id.activeDurationUnit;
      TextView activeDurationUnit = rootView.findViewById(id);
      if (activeDurationUnit == null) {
        break missingId;
      }

      id = R.id.detailList1ItemName1;
      TypefaceTextView detailList1ItemName1 = rootView.findViewById(id);
      if (detailList1ItemName1 == null) {
        break missingId;
      }

      id = R.id.detailList1UnitType;
      TextView detailList1UnitType = rootView.findViewById(id);
      if (detailList1UnitType == null) {
        break missingId;
      }

      id = R.id.detailList1Value1;
      TypefaceTextView detailList1Value1 = rootView.findViewById(id);
      if (detailList1Value1 == null) {
        break missingId;
      }

      id = R.id.activeDurationValue;
      TextView activeDurationValue = rootView.findViewById(id);
      if (activeDurationValue == null) {
        break missingId;
      }

      id = R.id.totalActiveCaloriesValue;
      TypefaceTextView totalActiveCaloriesValue = rootView.findViewById(id);
      if (totalActiveCaloriesValue == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.bottomActionLayout;
      LinearLayout bottomActionLayout = rootView.findViewById(id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      // A RelativeLayout under this ID is required. As with the other container lookups, the
      // assignment throws ClassCastException if the layout uses a different class.
      id = R.id.detailList1YDAYPercent;
      RelativeLayout detailList1YDAYPercent = rootView.findViewById(id);
      if (detailList1YDAYPercent == null) {
        break missingId;
      }

      id = R.id.percentSportView1;
      RoundAnimationView percentSportView1 = rootView.findViewById(id);
      if (percentSportView1 == null) {
        break missingId;
      }

      id = R.id.detailList1BtnStart;
      ImageButton detailList1BtnStart = rootView.findViewById(id);
      if (detailList1BtnStart == null) {
        break missingId;
      }

      id = R.id.detailList1BtnStop;
      ImageButton detailList1BtnStop = rootView.findViewById(id);
      if (detailList1BtnStop == null) {
        break missingId;
      }

      // previewStart and nextStart are ImageButtons that must be present for bind to succeed,
      // though the class keeps no field for them.
      id = R.id.previewStart;
      ImageButton previewStart = rootView.findViewById(id);
      if (previewStart == null) {
        break missingId;
      }

      id = R.id.nextStart;
      ImageButton nextStart = rootView.findViewById(id);
      if (nextStart == null) {
        break missingId;
      }

      id = R.id.rv2YDayPercent;
      RoundAnimationView rv2YDayPercent = rootView.findViewById(id);
      if (rv2YDayPercent == null) {
        break missingId;
      }

      id = R.id.singleValueLayout;
      LinearLayout singleValueLayout = rootView.findViewById(id);
      if (singleValueLayout == null) {
        break missingId;
      }

      id = R.id.totalActiveCaloriesLayout;
      LinearLayout totalActiveCaloriesLayout = rootView.findViewById(id);
      if (totalActiveCaloriesLayout == null) {
        break missingId;
      }

      id = R.id.totalActiveDurationLayout;
      LinearLayout totalActiveDurationLayout = rootView.findViewById(id);
      if (totalActiveDurationLayout == null) {
        break missingId;
      }

      id = R.id.detailList1DataIncrease;
      ImageView detailList1DataIncrease = rootView.findViewById(id);
      if (detailList1DataIncrease == null) {
        break missingId;
      }

      id = R.id.totalActiveCaloriesTitlePic;
      ImageView totalActiveCaloriesTitlePic = rootView.findViewById(id);
      if (totalActiveCaloriesTitlePic == null) {
        break missingId;
      }

      id = R.id.totalActiveDurationTitlePic;
      ImageView totalActiveDurationTitlePic = rootView.findViewById(id);
      if (totalActiveDurationTitlePic == null) {
        break missingId;
      }

      id = R.id.totalStepLayout;
      LinearLayout totalStepLayout = rootView.findViewById(id);
      if (totalStepLayout == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so this ID must be unique within the
      // panel for titleBar to get the intended view. If the ID is duplicated, the first match
      // found is used.
      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.singleValueIcon;
      ImageView singleValueIcon = rootView.findViewById(id);
      if (singleValueIcon == null) {
        break missingId;
      }

      id = R.id.vpListMovementgoalContainer;
      RelativeLayout vpListMovementgoalContainer = rootView.findViewById(id);
      if (vpListMovementgoalContainer == null) {
        break missingId;
      }

      id = R.id.activeCaloriesValue;
      TextView activeCaloriesValue = rootView.findViewById(id);
      if (activeCaloriesValue == null) {
        break missingId;
      }

      id = R.id.totalActiveDurationValue;
      TextView totalActiveDurationValue = rootView.findViewById(id);
      if (totalActiveDurationValue == null) {
        break missingId;
      }

      id = R.id.totalRecordCount;
      TextView totalRecordCount = rootView.findViewById(id);
      if (totalRecordCount == null) {
        break missingId;
      }

      id = R.id.totalStepCount;
      TextView totalStepCount = rootView.findViewById(id);
      if (totalStepCount == null) {
        break missingId;
      }

      // This is the last check in the chain; getting past it means all 34 lookups returned
      // non-null views.
      id = R.id.yesterdatTotal;
      TextView yesterdatTotal = rootView.findViewById(id);
      if (yesterdatTotal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout, even after every child was
      // found.
      return new DetailPanelBinding((LinearLayout) rootView, actionLayout, detailList1Hint, detailList1Time1, activeDurationUnit, detailList1ItemName1, detailList1UnitType, detailList1Value1, activeDurationValue, totalActiveCaloriesValue, dividerLine, bottomActionLayout, detailList1YDAYPercent, percentSportView1, detailList1BtnStart, detailList1BtnStop, previewStart, nextStart, rv2YDayPercent, singleValueLayout, totalActiveCaloriesLayout, totalActiveDurationLayout, detailList1DataIncrease, totalActiveCaloriesTitlePic, totalActiveDurationTitlePic, totalStepLayout, titleBar, title, singleValueIcon, vpListMovementgoalContainer, activeCaloriesValue, totalActiveDurationValue, totalRecordCount, totalStepCount, yesterdatTotal);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
