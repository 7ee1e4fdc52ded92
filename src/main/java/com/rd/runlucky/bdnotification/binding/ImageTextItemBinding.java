/*
 * Binds the image_text_item menu row into a holder with a LinearLayout root, two images, a content
 * layout and two text views. The layout and every id come from org.litepal.R rather than the app's
 * own R class. inflate builds the tree and passes it to bind. bind looks up five children in order
 * and throws, naming the first missing one.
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

import org.litepal.R;

public final class ImageTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoIvImg;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView tvItem;

  /**
   * ivImg is passed in but not kept, so it must exist in the layout for bind to succeed, yet no
   * field exposes it.
   */
  private ImageTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView autoIvImg,
      @NonNull ImageView ivImg, @NonNull LinearLayout menuContent, @NonNull TextView menuTitle,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.autoIvImg = autoIvImg;
    this.menuContent = menuContent;
    this.menuTitle = menuTitle;
    this.tvItem = tvItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is resolved through org.litepal.R, so the layout name and the ids below
    // must exist under that class.
    View root = inflater.inflate(R.layout.image_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // autoIvImg is found under the id image, and ivImg under ivImg next.
      id = R.id.image;
      ImageView autoIvImg = rootView.findViewById(id);
      if (autoIvImg == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.menuContent;
      LinearLayout menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = rootView.findViewById(id);
      if (menuTitle == null) {
        break missingId;
      }

      // tvItem is found under the id tvRight, not under tvItem.
      id = R.id.tvRight;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ImageTextItemBinding((LinearLayout) rootView, autoIvImg, ivImg, menuContent,
          menuTitle, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
