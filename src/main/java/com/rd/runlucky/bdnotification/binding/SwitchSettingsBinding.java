/*
 * Binds a settings row that has a switch, several images, a progress bar and two texts from a view
 * that is already inflated. The ids come from org.litepal.R. bind looks up ten children in a fixed
 * order and builds the holder only if all are found, else throws naming the first missing id.
 * There is no inflate and no getRoot, so the caller must keep the root view it passed in.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.tengfei.view.MenuSwitch;

import org.litepal.R;

public final class SwitchSettingsBinding {
  @NonNull
  public final ImageView autoIvImg;

  @NonNull
  public final ImageView ivImgLeft;

  @NonNull
  public final ImageView ivImgLeft2;

  @NonNull
  public final ImageView ivImgLeft3;

  @NonNull
  public final ImageView ivImgRight;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final MenuSwitch switchMenu;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * rootView is taken but not stored; it must still be a LinearLayout, because bind casts it
   * before calling here.
   */
  private SwitchSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView autoIvImg,
      @NonNull ImageView ivImgLeft, @NonNull ImageView ivImgLeft2, @NonNull ImageView ivImgLeft3,
      @NonNull ImageView ivImgRight, @NonNull LinearLayout menuContent, @NonNull ProgressBar pb,
      @NonNull MenuSwitch switchMenu, @NonNull TextView tvItem, @NonNull TextView tvSubTitle) {
    this.autoIvImg = autoIvImg;
    this.ivImgLeft = ivImgLeft;
    this.ivImgLeft2 = ivImgLeft2;
    this.ivImgLeft3 = ivImgLeft3;
    this.ivImgRight = ivImgRight;
    this.menuContent = menuContent;
    this.pb = pb;
    this.switchMenu = switchMenu;
    this.tvItem = tvItem;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // autoIvImg is found under the id image, and ivImgLeft under ivImg, so field names and ids
      // differ.
      id = R.id.image;
      ImageView autoIvImg = rootView.findViewById(id);
      if (autoIvImg == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImgLeft = rootView.findViewById(id);
      if (ivImgLeft == null) {
        break missingId;
      }

      id = R.id.ivImgLeft2;
      ImageView ivImgLeft2 = rootView.findViewById(id);
      if (ivImgLeft2 == null) {
        break missingId;
      }

      id = R.id.ivImgLeft3;
      ImageView ivImgLeft3 = rootView.findViewById(id);
      if (ivImgLeft3 == null) {
        break missingId;
      }

      id = R.id.ivImgRight;
      ImageView ivImgRight = rootView.findViewById(id);
      if (ivImgRight == null) {
        break missingId;
      }

      id = R.id.menuContent;
      LinearLayout menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      // pb is found under the id progress and must be a ProgressBar or a subclass of it.
      id = R.id.progress;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      // switchMenu is found under the id switchCompat; the view there has to be a MenuSwitch, or
      // the assignment fails with a ClassCastException.
      id = R.id.switchCompat;
      MenuSwitch switchMenu = rootView.findViewById(id);
      if (switchMenu == null) {
        break missingId;
      }

      // tvItem is found under tvItem3.
      id = R.id.tvItem3;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      // tvSubTitle is found under tvRight, the same id ImageTextItemBinding maps to its tvItem
      // field.
      id = R.id.tvRight;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; the argument order must match the constructor, where
      // several ImageView parameters sit side by side.
      return new SwitchSettingsBinding((LinearLayout) rootView, autoIvImg, ivImgLeft, ivImgLeft2,
          ivImgLeft3, ivImgRight, menuContent, pb, switchMenu, tvItem, tvSubTitle);
    }
    // Only reached by a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
