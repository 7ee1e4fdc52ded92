/*
 * Binds an already inflated notification item whose root must be a LinearLayout. It resolves seven
 * child views: two images, a progress bar, a title container, a status image and two texts. There
 * is neither an inflate nor a getRoot method, so the caller keeps its own reference to the root
 * and reaches only the children through this binding. bind stops at the first absent ID and throws
 * with that ID's resource name.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class NotificationItemBinding2 {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private NotificationItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
                                   @NonNull ImageView iconImage, @NonNull ProgressBar progressBar,
                                   @NonNull RelativeLayout titleLayout,
                                   @NonNull ImageView statusImage, @NonNull TextView subtitleText,
                                   @NonNull TextView titleText) {
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.titleLayout = titleLayout;
    this.statusImage = statusImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static NotificationItemBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This ID comes from org.litepal.R rather than the app's R. findViewById matches on the
      // integer value alone, so the layout must give the container that same ID for this lookup to
      // succeed.
      id = org.litepal.R.id.title;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // notification_title is a TextView separate from the RelativeLayout found above, so
      // titleText and titleLayout refer to different views.
      id = R.id.notification_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // throws ClassCastException rather than the missing-view exception.
      return new NotificationItemBinding2((LinearLayout) rootView, coverImage, iconImage,
          progressBar, titleLayout, statusImage, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
