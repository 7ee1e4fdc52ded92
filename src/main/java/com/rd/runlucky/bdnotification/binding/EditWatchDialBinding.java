/*
 * Gives typed access to the watch dial editing screen built from the edit_watch_dial layout, whose
 * root is a RelativeLayout. inflate creates the view tree and forwards it to bind. bind resolves,
 * in order, a dial view, one include bound through ProgressButtonBinding, three linear layouts and
 * six text views. The first id with no matching view ends the lookup with a NullPointerException
 * naming it, so callers get either a fully populated object or an exception. getRoot returns the
 * root so it can be attached.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.EditWatchDialView;

public final class EditWatchDialBinding {
  /**
   * Root kept for getRoot; it is a RelativeLayout because bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditWatchDialView watchDialView;

  /**
   * Binding over the included layout found under the contentBinding id; ProgressButtonBinding
   * supplies its inner views.
   */
  @NonNull
  public final ProgressButtonBinding contentBinding;

  /**
   * Holds the view found under the firstLayout2 id.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * The six text view fields map one to one onto the ids textView1 through textView6.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  private EditWatchDialBinding(@NonNull RelativeLayout rootView,
      @NonNull EditWatchDialView watchDialView, @NonNull ProgressButtonBinding contentBinding,
      @NonNull LinearLayout fourthLayout, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.watchDialView = watchDialView;
    this.contentBinding = contentBinding;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always choose whether to attach. parent
   * supplies layout params during inflation and must be non-null when attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static EditWatchDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_watch_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditWatchDialBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.watchDialView;
      EditWatchDialView watchDialView = rootView.findViewById(id);
      if (watchDialView == null) {
        break missingId;
      }

      id = R.id.contentBinding;
      // The include root is found as a plain View and handed to ProgressButtonBinding.bind, which
      // resolves its children.
      View contentBinding = rootView.findViewById(id);
      if (contentBinding == null) {
        break missingId;
      }
      ProgressButtonBinding binding_contentBinding = ProgressButtonBinding.bind(contentBinding);

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      // The firstLayout field is filled from this firstLayout2 id.
      id = R.id.firstLayout2;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. The four LinearLayouts and the six
      // TextViews share types, so swapping two of them would still compile but would wire views to
      // the wrong fields.
      return new EditWatchDialBinding((RelativeLayout) rootView, watchDialView,
          binding_contentBinding, fourthLayout, firstLayout, secondLayout, textView1, textView2,
          textView3, textView4, textView5, textView6);
    }
    // id still holds the failed lookup; for example, if only textView4 were absent it names
    // textView4, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
