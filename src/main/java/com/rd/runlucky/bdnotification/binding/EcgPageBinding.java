/*
 * Holds references to the views of the ecg_page layout, whose root is a RelativeLayout. inflate
 * turns R.layout.ecg_page into a view tree and passes its root to bind. bind finds each required
 * child by ID in a fixed order and throws on the first one that is absent. The ECG view, the
 * image, the inner row layout, the title bar and the third text view are exposed as fields. The
 * other views it looks up must also exist for bind to succeed.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.EcgView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * View Binding for the ECG page (ecg_page.xml layout)
 */
public final class EcgPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EcgView ecgView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TextView textView;

  private EcgPageBinding(@NonNull RelativeLayout rootView, @NonNull EcgView ecgView,
                         @NonNull ImageView imageView, @NonNull LinearLayout outerLayout,
                         @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rootLayout,
                         @NonNull TitleBarItem titleBar, @NonNull TextView textView1,
                         @NonNull TextView textView2, @NonNull TextView textView) {
    this.rootView = rootView;
    this.ecgView = ecgView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.titleBar = titleBar;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.ecg_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the ID that failed,
    // so the code after the block can name it. A full success returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.ecg_view;
      EcgView ecgView = rootView.findViewById(id);
      if (ecgView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout outerLayout = rootView.findViewById(id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.linear_row;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast before the title bar is looked up. A root that is not a RelativeLayout
      // throws ClassCastException here, before any later ID is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title_bar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.text_view_1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. For example, if text_view_2 and text_view_3 are
      // both absent, the exception names text_view_2.
      id = R.id.text_view_3;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new EcgPageBinding((RelativeLayout) rootView, ecgView, imageView, outerLayout, linearLayout,
          rootLayout, titleBar, textView1, textView2, textView);
    }
    // getResourceName gives the full package:type/entry name of the failed ID. For example, the
    // message ends in id/image_view when the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
