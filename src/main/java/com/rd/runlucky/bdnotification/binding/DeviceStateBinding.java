/*
 * Exposes the device state item and status text found under a caller-supplied view. It offers only
 * bind, with no inflate method, and keeps no reference to the root, so callers use the view they
 * passed in.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.item.MainDeviceStateItem;

public final class DeviceStateBinding {
  @NonNull
  public final MainDeviceStateItem deviceState;

  @NonNull
  public final TextView statusText;

  private DeviceStateBinding(@NonNull LinearLayout rootView,
      @NonNull MainDeviceStateItem deviceState, @NonNull TextView statusText) {
    this.deviceState = deviceState;
    this.statusText = statusText;
  }

  @NonNull
  public static DeviceStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deviceState;
      MainDeviceStateItem deviceState = rootView.findViewById(id);
      if (deviceState == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root is still cast to LinearLayout for the constructor, so binding any other root type
      // throws ClassCastException even though the constructor does not store it.
      return new DeviceStateBinding((LinearLayout) rootView, deviceState, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
