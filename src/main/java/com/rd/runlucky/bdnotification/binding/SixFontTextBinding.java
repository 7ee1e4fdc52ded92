/*
 * Looks up six FontTextView children of a view tree that has already been inflated and keeps them
 * as final fields named first through sixth. bind is the sole entry point and the binding exposes
 * only the six text views, so callers must already hold the root view. bind checks the ids in a
 * fixed order and fails on the first one absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rd.rdutils.view.FontTextView;
import com.rd.runlucky.bdnotification.R;

public final class SixFontTextBinding {
  @NonNull
  public final FontTextView firstText;

  @NonNull
  public final FontTextView fifthText;

  @NonNull
  public final FontTextView fourthText;

  @NonNull
  public final FontTextView secondText;

  @NonNull
  public final FontTextView sixthText;

  @NonNull
  public final FontTextView thirdText;

  /**
   * Parameters follow lookup order: first, fifth, fourth, second, sixth, third. All six share one
   * type, so swapped arguments compile without error.
   */
  private SixFontTextBinding(@NonNull LinearLayout rootView, @NonNull FontTextView firstText,
      @NonNull FontTextView fifthText, @NonNull FontTextView fourthText,
      @NonNull FontTextView secondText, @NonNull FontTextView sixthText,
      @NonNull FontTextView thirdText) {
    this.firstText = firstText;
    this.fifthText = fifthText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
  }

  public static SixFontTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Four of the ids carry a 2 suffix, while sixthText and thirdText do not. Each id is used
      // exactly as named in the layout.
      id = R.id.firstText2;
      FontTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fifthText2;
      FontTextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.fourthText2;
      FontTextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.secondText2;
      FontTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.sixthText;
      FontTextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      FontTextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast still runs, so bind throws ClassCastException when given a root that is not a
      // LinearLayout.
      return new SixFontTextBinding((LinearLayout) rootView, firstText, fifthText, fourthText,
          secondText, sixthText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
