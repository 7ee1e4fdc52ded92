/*
 * Binds the image_text2 layout, an image beside a text, into a holder with a LinearLayout root.
 * inflate builds the tree and calls bind. bind finds the image first and then the text by id, and
 * throws naming the first id it could not find.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

public final class ImageTextBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvItem;

  private ImageTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvItem = tvItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.image_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // ivImg is found under the id dkaBottomLeft, the id CardInfoBinding uses for one of its
      // corner images, and tvItem under tvItem2.
      id = R.id.dkaBottomLeft;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      // Succeeds only when the root view is a LinearLayout.
      return new ImageTextBinding2((LinearLayout) rootView, ivImg, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
