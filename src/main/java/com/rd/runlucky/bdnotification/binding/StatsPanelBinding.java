/*
 * Gives typed access to a statistics panel of auto-fitting texts and status labels under a
 * LinearLayout root. bind looks up twelve child ids in a fixed order, breaks to a shared error
 * path at the first missing one and throws naming it. Otherwise the private constructor keeps
 * seven of the views and the root. There is no inflate method, so the view tree must come from
 * elsewhere.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.tengfei.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class StatsPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final AutoFitTextView subtitleText;

  @NonNull
  public final AutoFitTextView valueText;

  @NonNull
  public final AutoFitTextView detailText;

  @NonNull
  public final AutoFitTextView footerText;

  @NonNull
  public final AutoFitTextView badgeText;

  /**
   * Holds the view found under the id statusTextView, not the one under statusText, because the
   * constructor assigns it from its last parameter.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Parameter order follows the lookup order in bind. Most parameters are AutoFitTextView, so a
   * reordered call still compiles but binds the wrong views.
   */
  private StatsPanelBinding(@NonNull LinearLayout rootView, @NonNull AutoFitTextView titleText,
      @NonNull TextView labelSmall, @NonNull TextView statusText,
      @NonNull AutoFitTextView subtitleText, @NonNull AutoFitTextView hrvLabel,
      @NonNull AutoFitTextView valueText, @NonNull AutoFitTextView hrvValue,
      @NonNull AutoFitTextView hrvUnit, @NonNull AutoFitTextView detailText,
      @NonNull AutoFitTextView footerText, @NonNull AutoFitTextView badgeText,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.badgeText = badgeText;
    this.statusText = statusTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPanelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just tried. For example, a layout lacking footerText yields a message
    // naming footerText after the nine earlier lookups succeeded.
    missingId: {
      id = R.id.titleText;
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

      id = R.id.statusTextView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups pass, so a missing child is reported
      // before a root that is not a LinearLayout throws ClassCastException.
      return new StatsPanelBinding((LinearLayout) rootView, titleText, labelSmall, statusText,
          subtitleText, hrvLabel, valueText, hrvValue, hrvUnit, detailText, footerText, badgeText,
          statusTextView);
    }
    // getResourceName expands the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
