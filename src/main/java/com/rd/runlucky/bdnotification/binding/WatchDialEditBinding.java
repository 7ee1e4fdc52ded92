/*
 * Binds the watch_dial_edit layout, a LinearLayout root holding an EditWatchDialView, a
 * TitleBarItem and four TextViews. inflate() inflates without attaching, adds the view to the
 * parent only when attachToParent is true, and passes it to bind(). bind() checks the six ids in
 * order and either stores every view and the root or throws a NullPointerException with the name
 * of the first missing id.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.EditWatchDialView;
import com.rd.tengfei.view.item.TitleBarItem;

public final class WatchDialEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditWatchDialView editViewEdit;

  @NonNull
  public final TitleBarItem titlebarEdit;

  @NonNull
  public final TextView typeEditFirst;

  @NonNull
  public final TextView typeEditSecond;

  @NonNull
  public final TextView typeEditThird;

  @NonNull
  public final TextView typeEditFourth;

  private WatchDialEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditWatchDialView editViewEdit, @NonNull TitleBarItem titlebarEdit,
      @NonNull TextView typeEditFirst, @NonNull TextView typeEditSecond,
      @NonNull TextView typeEditThird, @NonNull TextView typeEditFourth) {
    this.rootView = rootView;
    this.editViewEdit = editViewEdit;
    this.titlebarEdit = titlebarEdit;
    this.typeEditFirst = typeEditFirst;
    this.typeEditSecond = typeEditSecond;
    this.typeEditThird = typeEditThird;
    this.typeEditFourth = typeEditFourth;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchDialEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the result is a detached root that the caller must
    // add to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchDialEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watch_dial_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchDialEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // The edit view is checked before the title bar and the four type views, so if it is absent
      // the message names edit_view_edit regardless of the others.
      id = R.id.edit_view_edit;
      EditWatchDialView editViewEdit = rootView.findViewById(id);
      if (editViewEdit == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarItem titlebarEdit = rootView.findViewById(id);
      if (titlebarEdit == null) {
        break missingId;
      }

      // The four type views are looked up first to fourth; as with every lookup here, a view of a
      // different class under one of these ids throws ClassCastException on assignment.
      id = R.id.type_edit_first;
      TextView typeEditFirst = rootView.findViewById(id);
      if (typeEditFirst == null) {
        break missingId;
      }

      id = R.id.type_edit_second;
      TextView typeEditSecond = rootView.findViewById(id);
      if (typeEditSecond == null) {
        break missingId;
      }

      id = R.id.type_edit_third;
      TextView typeEditThird = rootView.findViewById(id);
      if (typeEditThird == null) {
        break missingId;
      }

      id = R.id.type_edit_fourth;
      TextView typeEditFourth = rootView.findViewById(id);
      if (typeEditFourth == null) {
        break missingId;
      }

      return new WatchDialEditBinding((LinearLayout) rootView, editViewEdit, titlebarEdit,
          typeEditFirst, typeEditSecond, typeEditThird, typeEditFourth);
    }
    // getResourceName gives the full resource name, for example one ending in id/type_edit_fourth
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
