/*
 * Binds an item layout with a LinearLayout root to one ImageView and two AutoFitTextViews, found
 * by id in that order. Only bind() is offered: the caller inflates the view, and the root, passed
 * to the constructor as content, is not stored, so the caller keeps it.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class ItemInfoBinding {
  @NonNull
  public final ImageView imageItemInfo;

  @NonNull
  public final AutoFitTextView primaryTextItemInfo;

  @NonNull
  public final AutoFitTextView secondaryTextItemInfo;

  private ItemInfoBinding(@NonNull LinearLayout content, @NonNull ImageView imageItemInfo,
      @NonNull AutoFitTextView primaryTextItemInfo,
      @NonNull AutoFitTextView secondaryTextItemInfo) {
    this.imageItemInfo = imageItemInfo;
    this.primaryTextItemInfo = primaryTextItemInfo;
    this.secondaryTextItemInfo = secondaryTextItemInfo;
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // A missing image is reported first even if both text views are also absent.
      id = R.id.image_item_info;
      ImageView imageItemInfo = rootView.findViewById(id);
      if (imageItemInfo == null) {
        break missingId;
      }

      id = R.id.primary_text_item_info;
      AutoFitTextView primaryTextItemInfo = rootView.findViewById(id);
      if (primaryTextItemInfo == null) {
        break missingId;
      }

      id = R.id.secondary_text_item_info;
      AutoFitTextView secondaryTextItemInfo = rootView.findViewById(id);
      if (secondaryTextItemInfo == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a layout whose root isn't a LinearLayout passes all
      // id checks and then fails with ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      return new ItemInfoBinding(content, imageItemInfo, primaryTextItemInfo, secondaryTextItemInfo
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
