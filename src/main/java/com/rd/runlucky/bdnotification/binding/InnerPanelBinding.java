/*
 * Gives typed access to a panel of auto-fitting texts, an icon and labels, whose root must be a
 * LinearLayout. bind checks fourteen child ids in a fixed order, jumps out at the first missing
 * one and throws naming it. Otherwise it passes all the views to the private constructor, which
 * keeps eight of them as public fields. No inflate method is offered, so callers bind an existing
 * view tree.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.tengfei.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class InnerPanelBinding {
  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final AutoFitTextView subtitleText;

  @NonNull
  public final AutoFitTextView valueText;

  @NonNull
  public final AutoFitTextView detailText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AutoFitTextView footerText;

  @NonNull
  public final AutoFitTextView badgeText;

  /**
   * Parameter order mirrors the lookup order in bind. Several parameters share the AutoFitTextView
   * type, so swapped arguments would still compile but bind the wrong views.
   */
  private InnerPanelBinding(@NonNull LinearLayout rootView, @NonNull AutoFitTextView titleText,
      @NonNull TextView labelSmall, @NonNull TextView statusText,
      @NonNull AutoFitTextView subtitleText, @NonNull AutoFitTextView hrvLabel,
      @NonNull AutoFitTextView valueText, @NonNull AutoFitTextView hrvValue,
      @NonNull AutoFitTextView hrvUnit, @NonNull AutoFitTextView detailText,
      @NonNull ImageView iconView, @NonNull LinearLayout secondaryLayout,
      @NonNull TextView labelText, @NonNull AutoFitTextView footerText,
      @NonNull AutoFitTextView badgeText) {
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.iconView = iconView;
    this.labelText = labelText;
    this.footerText = footerText;
    this.badgeText = badgeText;
  }

  @NonNull
  public static InnerPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that failed. For
    // example, a layout lacking hrvUnit reports hrvUnit even though the seven earlier lookups
    // succeeded.
    missingId: {
      id = R.id.titleText;
      // findViewById searches the whole subtree below rootView, so a view nested at any depth
      // satisfies its id.
      AutoFitTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelSmall;
      TextView labelSmall = rootView.findViewById(id);
      if (labelSmall == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AutoFitTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hrvLabel;
      AutoFitTextView hrvLabel = rootView.findViewById(id);
      if (hrvLabel == null) {
        break missingId;
      }

      id = R.id.valueText;
      AutoFitTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hrvValue;
      AutoFitTextView hrvValue = rootView.findViewById(id);
      if (hrvValue == null) {
        break missingId;
      }

      id = R.id.hrvUnit;
      AutoFitTextView hrvUnit = rootView.findViewById(id);
      if (hrvUnit == null) {
        break missingId;
      }

      id = R.id.detailText;
      AutoFitTextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      LinearLayout secondaryLayout = rootView.findViewById(id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AutoFitTextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      AutoFitTextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A missing child is therefore reported before
      // a wrong root type, which throws ClassCastException.
      return new InnerPanelBinding((LinearLayout) rootView, titleText, labelSmall, statusText,
          subtitleText, hrvLabel, valueText, hrvValue, hrvUnit, detailText, iconView,
          secondaryLayout, labelText, footerText, badgeText);
    }
    // getResourceName maps the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
