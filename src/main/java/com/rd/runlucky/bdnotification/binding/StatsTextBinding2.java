/*
 * Gathers TypefaceTextView, TextView and AutoFitTextView children from an inflated view and
 * exposes seven of them as fields: title, subtitle, caption, value and three auto-fit texts. bind
 * resolves twelve ids in a fixed order and fails on the first one absent. The layout must
 * therefore contain all twelve, including the sleep, work, other, snore and steps labels, for any
 * binding to be returned.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.text.AutoFitTextView;
import com.rd.tengfei.view.text.TypefaceTextView;

public final class StatsTextBinding2 {
  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final TypefaceTextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TypefaceTextView valueText;

  @NonNull
  public final AutoFitTextView autoFitFirst;

  @NonNull
  public final AutoFitTextView autoFitSecond;

  @NonNull
  public final AutoFitTextView autoFitThird;

  /**
   * The constructor takes its arguments in lookup order, interleaving TypefaceTextView and
   * TextView parameters. The five label TextViews and captionText share one type, so a swapped
   * argument among them compiles silently.
   */
  private StatsTextBinding2(@NonNull LinearLayout rootView, @NonNull TypefaceTextView titleText,
      @NonNull TextView sleepLabel, @NonNull TextView workLabel,
      @NonNull TypefaceTextView subtitleText, @NonNull TextView otherLabel,
      @NonNull TextView captionText, @NonNull TextView snoreLabel, @NonNull TextView stepsLabel,
      @NonNull TypefaceTextView valueText, @NonNull AutoFitTextView autoFitFirst,
      @NonNull AutoFitTextView autoFitSecond, @NonNull AutoFitTextView autoFitThird) {
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.valueText = valueText;
    this.autoFitFirst = autoFitFirst;
    this.autoFitSecond = autoFitSecond;
    this.autoFitThird = autoFitThird;
  }

  public static StatsTextBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Several ids carry numeric suffixes (titleText2, subtitleText2, captionText3, valueText6)
      // that the field names drop.
      id = R.id.titleText2;
      TypefaceTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sleepLabel;
      TextView sleepLabel = rootView.findViewById(id);
      if (sleepLabel == null) {
        break missingId;
      }

      id = R.id.workLabel;
      TextView workLabel = rootView.findViewById(id);
      if (workLabel == null) {
        break missingId;
      }

      // subtitleText2 must resolve to a TypefaceTextView. A plain TextView with that id fails the
      // typed assignment with ClassCastException rather than reaching the null check.
      id = R.id.subtitleText2;
      TypefaceTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.otherLabel;
      TextView otherLabel = rootView.findViewById(id);
      if (otherLabel == null) {
        break missingId;
      }

      id = R.id.captionText3;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.snoreLabel;
      TextView snoreLabel = rootView.findViewById(id);
      if (snoreLabel == null) {
        break missingId;
      }

      id = R.id.stepsLabel;
      TextView stepsLabel = rootView.findViewById(id);
      if (stepsLabel == null) {
        break missingId;
      }

      id = R.id.valueText6;
      TypefaceTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The three auto-fit views are checked last, ninth to twelfth counting valueText6 before
      // them, so any earlier absent id is the one reported.
      id = R.id.autoFitFirst;
      AutoFitTextView autoFitFirst = rootView.findViewById(id);
      if (autoFitFirst == null) {
        break missingId;
      }

      id = R.id.autoFitSecond;
      AutoFitTextView autoFitSecond = rootView.findViewById(id);
      if (autoFitSecond == null) {
        break missingId;
      }

      id = R.id.autoFitThird;
      AutoFitTextView autoFitThird = rootView.findViewById(id);
      if (autoFitThird == null) {
        break missingId;
      }

      // If only stepsLabel and autoFitThird are absent, the message names stepsLabel, since it is
      // checked eighth and autoFitThird twelfth. The cast requires a LinearLayout root.
      return new StatsTextBinding2((LinearLayout) rootView, titleText, sleepLabel, workLabel,
          subtitleText, otherLabel, captionText, snoreLabel, stepsLabel, valueText, autoFitFirst,
          autoFitSecond, autoFitThird);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
