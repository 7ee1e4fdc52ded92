package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.runlucky.bdnotification.binding.CameraBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 遥控拍照: the watch opens this screen (8001), presses the shutter (8003) and closes it (8000);
 * the middle button takes a picture too.
 */
public class CameraActivity extends BaseActivity {

    private CameraBinding binding;
    // The watch closed the camera itself, so it need not be told.
    private boolean closedByWatch = false;

    private void takePicture(View view) {
        binding.cameraView.takePicture();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        // Closing from the phone goes through onDestroy, which tells the watch.
        binding.imageFirst.setOnClickListener(v -> finish());
        binding.imageSecond.setOnClickListener(this::takePicture);
        EventUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
        // Leaving from the phone tells a Nordic watch to leave its camera mode.
        ChangesDeviceEvent event = getApp().getChangesDeviceEvent();
        // Only an authenticated Nordic watch is told. Other watches get no message.
        if (!closedByWatch && DeviceCommandDispatcher.isEventAuthenticated(event)
                && event.getBleBase().isNordicDevice()) {
            DeviceCommandDispatcher.setNotifyOff(this, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherEvent otherEvent) {
        // Other states are ignored.
        switch (otherEvent.getState()) {
            case OtherEvent.STATE_CAMERA_TAKE:
                binding.cameraView.takePicture();
                break;
            case OtherEvent.STATE_CAMERA_OFF:
                // Set before finish, so onDestroy does not send the watch the close it already
                // made.
                closedByWatch = true;
                finish();
                break;
        }
    }
}
