/*
 * Resolves the two images and two text views of an included row into final fields. Only bind
 * exists here, so the caller supplies an already inflated root. bind checks each id in turn and
 * throws with the first missing resource name. The root is not kept, so this binding exposes only
 * its four child views.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class ImagePairBinding {
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ImagePairBinding(@NonNull LinearLayout root, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageFirst is looked up under R.id.imageStart and imageSecond under R.id.imageEnd.
      id = R.id.imageStart;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageEnd;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.autoFitText;
      // The view with R.id.autoFitText is assigned to a TextView variable, so any TextView
      // subclass under that id satisfies the lookup.
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      // secondText comes from R.id.detailText. If only this one is absent, the exception names
      // detailText after three successful lookups.
      id = R.id.detailText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // Even though the root is not stored, the cast still requires it to be a LinearLayout.
      return new ImagePairBinding((LinearLayout) rootView, imageFirst, imageSecond, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
