/*
 * Gives typed, non-null access to the views of the device state card: the state and authorization
 * texts, a content layout, a progress bar, the name, mac and version texts, an authorization
 * switch and a battery view. There is no inflate here; the caller passes a root it has already
 * inflated to bind. bind checks the views in a fixed order and throws at the first one missing,
 * naming its resource. The fields are final, so a binding stays valid for as long as its root view
 * does.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.BatteryView;

/**
 * Binding for the device state card that MainDeviceStateItem inflates into itself; every view is
 * required and the root must be a RelativeLayout.
 */
public final class MainDeviceStateBinding {
  /**
   * The view passed to bind, which getRoot returns. findViewById also matches the view itself, so
   * this may be the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView stateText;

  /**
   * Filled from R.id.authText in bind, not from an id of its own name.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView macText;

  @NonNull
  public final SwitchCompat authSwitch;

  @NonNull
  public final TextView versionText;

  /**
   * The lookup is typed by the assignment, so the layout must declare this view class for
   * R.id.batteryItem. Otherwise bind fails with a ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final BatteryView batteryItem;

  private MainDeviceStateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView stateText,
      @NonNull TextView statusText, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView nameText, @NonNull TextView macText,
      @NonNull SwitchCompat authSwitch, @NonNull TextView versionText,
      @NonNull BatteryView batteryItem) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.stateText = stateText;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.macText = macText;
    this.authSwitch = authSwitch;
    this.versionText = versionText;
    this.batteryItem = batteryItem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDeviceStateBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still set to that view. Only when all ten views are
    // found does the method return.
    missingId: {
      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // The authorization text has its own id, so a screen holding this card can still use
      // statusText for a view of its own.
      id = R.id.authText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.macText;
      TextView macText = rootView.findViewById(id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.authSwitch;
      SwitchCompat authSwitch = rootView.findViewById(id);
      if (authSwitch == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.batteryItem;
      BatteryView batteryItem = rootView.findViewById(id);
      if (batteryItem == null) {
        break missingId;
      }

      // MainDeviceStateItem, a RelativeLayout, is the root the layout is inflated into.
      return new MainDeviceStateBinding((RelativeLayout) rootView, rootLayout, stateText,
          statusText, contentLayout, progressBar, nameText, macText, authSwitch, versionText,
          batteryItem);
    }
    // The message gives the resource name in package:id/entry form. A missing authorization text
    // therefore reports authText, not statusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
