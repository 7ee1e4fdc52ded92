/*
 * Card that shows the watch connection state from a ChangesDeviceEvent, alongside a battery
 * widget. setDeviceState stores the event and picks one of two render paths. The disconnected path
 * shows a progress bar and hides the details. The connected path fills in name, MAC,
 * authentication text, switch and firmware version. Taps on the state text go to an optional
 * OnDeviceActionListener. showConnectedState reads the stored deviceEvent, so setDeviceState
 * assigns it before rendering.
 */
package com.rd.tengfei.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdutils.firmware.FirmwareInfo;
import com.rd.rdutils.firmware.FirmwareUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MainDeviceStateBinding;

public class MainDeviceStateItem extends RelativeLayout {

    /**
     * Last event passed to setDeviceState. It may be null, in which case only the disconnected
     * path runs.
     */
    private ChangesDeviceEvent deviceEvent;
    private MainDeviceStateBinding binding;
    private OnDeviceActionListener listener;

    public MainDeviceStateItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    @SuppressLint("SetTextI18n")
    private void showConnectedState() {
        getBinding().stateText.setText(R.string.app_connected);
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        getBinding().progressBar.setVisibility(View.GONE);
        // deviceEvent is non-null here because setDeviceState calls this method only after its
        // null check.
        getBinding().nameText.setText(deviceEvent.getBleBase().getName());
        getBinding().macText.setText("MAC:" + deviceEvent.getBleBase().getAddress());
        if (deviceEvent.getBleStatus().isAuthenticated()) {
            getBinding().statusText.setText(getContext().getText(R.string.app_status_authenticated));
            getBinding().authSwitch.setChecked(true);
        } else {
            getBinding().statusText.setText(getContext().getText(R.string.app_status_unauthenticated));
            getBinding().authSwitch.setChecked(false);
        }
        // The firmware version info is parsed into a FirmwareInfo, and only its version name is
        // shown, appended to the localized prefix string.
        FirmwareInfo info = FirmwareUtils.parse(deviceEvent.getBleBase().getFirmwareVersionInfo());
        getBinding().versionText.setText(getContext().getString(R.string.app_device_version3) + info.getVersionName());

    }

    private void initViews(Context context, AttributeSet attributeSet) {
        binding = MainDeviceStateBinding.bind(inflate(context, R.layout.watch_main_device_state, this));
        // Color value 0 is fully transparent, so the parent's background shows through.
        binding.rootLayout.setBackgroundColor(0);
        binding.stateText.setOnClickListener(view -> this.onBindingClick(view));
    }

    private void onBindingClick(View view) {
        if (listener != null) {
            listener.onDeviceClick();
        }
    }

    private void showDisconnectedState() {
        // Clears the battery widget with null inputs. setDeviceState then calls updateBattery
        // again with its own arguments, so the widget ends up showing whatever that second call
        // produces.
        getBinding().batteryItem.updateBattery(null, null);
        getBinding().stateText.setText(R.string.app_disconnected);
        getBinding().contentLayout.setVisibility(View.GONE);
        getBinding().authSwitch.setChecked(false);
        getBinding().progressBar.setVisibility(View.VISIBLE);

    }

    public void setDeviceState(ChangesDeviceEvent deviceEvent, BatteryEvent batteryEvent) {
        this.deviceEvent = deviceEvent;
        if (deviceEvent != null) {
            // A state of -2 is treated as disconnected; any other state value takes the connected
            // path.
            if (deviceEvent.getBleStatus().getState() == -2)
                this.showDisconnectedState();
            else
                this.showConnectedState();
        } else
            this.showDisconnectedState();

        // Runs after either path, so the battery widget always reflects the latest arguments,
        // nulls included.
        getBinding().batteryItem.updateBattery(batteryEvent, deviceEvent);
    }

    public MainDeviceStateBinding getBinding() {
        return binding;
    }


    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on the state text. When no listener is set, taps are ignored.
     */
    public interface OnDeviceActionListener {
        void onDeviceClick();
    }
}
