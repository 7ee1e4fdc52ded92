/*
 * Binds the feature_panel_detail layout: a LinearLayout root holding a carousel, a title bar and
 * three auto-fitting texts. inflate builds the tree and delegates to bind. bind looks up the five
 * children in order, throws on the first missing id and otherwise wraps them. getRoot returns the
 * root so it can be attached to a screen or container.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.image.CarouselView;
import com.rd.tengfei.R;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class ItemCarouselBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselView carousel;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final AutoFitTextView firstText;

  @NonNull
  public final AutoFitTextView secondText;

  @NonNull
  public final AutoFitTextView thirdText;

  private ItemCarouselBinding(@NonNull LinearLayout rootView, @NonNull CarouselView carousel,
      @NonNull TitleBarItem titleBar, @NonNull AutoFitTextView firstText,
      @NonNull AutoFitTextView secondText, @NonNull AutoFitTextView thirdText) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.titleBar = titleBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root gets no parent layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself rather than the parent,
    // which is what bind needs. Attachment, if requested, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.feature_panel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is the first id not found. For example, when second_text is absent the
    // exception names second_text, and third_text is never searched.
    missingId: {
      id = R.id.carousel;
      CarouselView carousel = rootView.findViewById(id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.first_text;
      AutoFitTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AutoFitTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      AutoFitTextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      return new ItemCarouselBinding((LinearLayout) rootView, carousel, titleBar, firstText,
          secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
