/*
 * Binds the card_info layout, whose root must be a CardView, to typed fields for its corner
 * images, inner layouts and text views. inflate creates the tree and passes its root to bind. bind
 * looks up sixteen children by id in a fixed order and builds the holder only if every one is
 * found; otherwise it throws, naming the first missing id. The holder is then used through its
 * public fields and getRoot.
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
import androidx.cardview.widget.CardView;
import com.rd.runlucky.bdnotification.R;

public final class CardInfoBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dkaBottomLeft;

  @NonNull
  public final ImageView dkaTopLeft;

  @NonNull
  public final LinearLayout dkaVwSquid;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvGraphMsg;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNumb;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The constructor takes all sixteen views found by bind, but dkaBottomRight, dkaTopRight,
   * ivExtra, dkaVwBottom and dkaVwGridGray are not stored. They only have to exist in the layout
   * for bind to succeed, so removing any of them from the XML still breaks binding.
   */
  private CardInfoBinding(@NonNull CardView rootView, @NonNull ImageView dkaBottomLeft,
      @NonNull ImageView dkaBottomRight, @NonNull ImageView dkaTopLeft,
      @NonNull ImageView dkaTopRight, @NonNull ImageView ivExtra,
      @NonNull LinearLayout dkaVwBottom, @NonNull LinearLayout dkaVwGridGray,
      @NonNull LinearLayout dkaVwSquid, @NonNull TextView tvBottom, @NonNull TextView tvGraphMsg,
      @NonNull TextView tvMsg, @NonNull TextView tvNumb, @NonNull TextView tvOk,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.dkaBottomLeft = dkaBottomLeft;
    this.dkaTopLeft = dkaTopLeft;
    this.dkaVwSquid = dkaVwSquid;
    this.tvBottom = tvBottom;
    this.tvGraphMsg = tvGraphMsg;
    this.tvMsg = tvMsg;
    this.tvNumb = tvNumb;
    this.tvOk = tvOk;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false resolves layout params without attaching; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below, so the lookup order decides which id is
    // named when several are missing.
    missingId: {
      id = R.id.dkaBottomLeft;
      ImageView dkaBottomLeft = rootView.findViewById(id);
      if (dkaBottomLeft == null) {
        break missingId;
      }

      id = R.id.dkaBottomRight;
      ImageView dkaBottomRight = rootView.findViewById(id);
      if (dkaBottomRight == null) {
        break missingId;
      }

      id = R.id.dkaTopLeft;
      ImageView dkaTopLeft = rootView.findViewById(id);
      if (dkaTopLeft == null) {
        break missingId;
      }

      id = R.id.dkaTopRight;
      ImageView dkaTopRight = rootView.findViewById(id);
      if (dkaTopRight == null) {
        break missingId;
      }

      id = R.id.ivExtra;
      ImageView ivExtra = rootView.findViewById(id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.dkaVwBottom;
      LinearLayout dkaVwBottom = rootView.findViewById(id);
      if (dkaVwBottom == null) {
        break missingId;
      }

      id = R.id.dkaVwGridGray;
      LinearLayout dkaVwGridGray = rootView.findViewById(id);
      if (dkaVwGridGray == null) {
        break missingId;
      }

      id = R.id.dkaVwSquid;
      LinearLayout dkaVwSquid = rootView.findViewById(id);
      if (dkaVwSquid == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvGraphMsg;
      TextView tvGraphMsg = rootView.findViewById(id);
      if (tvGraphMsg == null) {
        break missingId;
      }

      // tvMsg is looked up under the id autoFitText, the same id AutoFitTextItemBinding uses for
      // its title. Whatever view has that id here must be a TextView or a subclass of it.
      id = R.id.autoFitText;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvNumb;
      TextView tvNumb = rootView.findViewById(id);
      if (tvNumb == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a CardView for this cast. Argument order must match the constructor's
      // parameter list, because many neighbouring parameters share a type and a swap would still
      // compile.
      return new CardInfoBinding((CardView) rootView, dkaBottomLeft, dkaBottomRight, dkaTopLeft,
          dkaTopRight, ivExtra, dkaVwBottom, dkaVwGridGray, dkaVwSquid, tvBottom, tvGraphMsg,
          tvMsg, tvNumb, tvOk, tvRight, tvTitle, tvType);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
