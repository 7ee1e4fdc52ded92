/*
 * Checks which setting rows SettingAdapter lists for a connected device on each watch platform,
 * and that rebinding a recycled row does not fire the switch listener for the item it showed
 * before. Each case builds an event with status state 3 and initialises the event's platform from
 * a watch reply too short to parse, so only defaults remain. It loads the adapter from that event,
 * then reads row titles or switch state back through bound holders. Expected lists are built from
 * SettingItem text ids, so they follow whatever the string resources hold.
 */
package com.rd.tengfei.adapter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdmtk.protocol.WatchInfo;
import com.rd.rdnordic.device.data.WatchInfoBean;
import com.rd.runlucky.bdnotification.binding.SwitchItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingAdapterTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, shared by
     * the adapter and the expected titles.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The titles the rows show, in order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<String> rowTitles(ChangesDeviceEvent event) {
        // A new adapter on each call, so rows loaded from another event never mix in.
        SettingAdapter adapter = new SettingAdapter(activity);
        adapter.loadItemsForDevice(event);
        RecyclerView.Adapter rows = adapter;
        FrameLayout parent = new FrameLayout(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Each position gets its own holder, of view type 0, under one shared parent; binding
            // position i fills the title that is read back through the binding.
            RecyclerView.ViewHolder holder = rows.createViewHolder(parent, 0);
            rows.bindViewHolder(holder, i);
            titles.add(SwitchItemBinding.bind(holder.itemView).titleText.getText().toString());
        }
        return titles;
    }

    /**
     * Resolves each item's text id to its string, keeping argument order, the same form rowTitles
     * returns.
     */
    private List<String> titlesOf(SettingItem... items) {
        List<String> titles = new ArrayList<>();
        for (SettingItem item : items) {
            titles.add(activity.getString(item.getTextId()));
        }
        return titles;
    }

    private ChangesDeviceEvent connectedEvent() {
        BleStatus status = new BleStatus();
        // Every event from this helper carries state 3, the status all expected row lists here are
        // built for.
        status.setState(3);
        return new ChangesDeviceEvent(new BleBase(), status);
    }

    @Test
    public void mtkWatchWithDefaultInfoShowsItsRows() {
        ChangesDeviceEvent event = connectedEvent();
        // a reply too short to parse keeps WatchInfo's defaults
        event.getDevicePlatform().initPlatformMtk(new WatchInfo(activity, new String[0]));

        assertEquals(titlesOf(SettingItem.notifications, SettingItem.takePhoto, SettingItem.findDevice,
                        SettingItem.bluetoothCall, SettingItem.weatherPush),
                rowTitles(event));
    }

    @Test
    public void nordicWatchWithoutOptionalFeaturesShowsItsRows() {
        ChangesDeviceEvent event = connectedEvent();
        // a frame too short to carry a feature mask: no optional features
        event.getDevicePlatform().initPlatformNordic(new WatchInfoBean(new byte[2]));

        // List equality is element by element, so both the set of rows and their order are
        // checked.
        assertEquals(titlesOf(SettingItem.notifications, SettingItem.takePhoto, SettingItem.findDevice,
                        SettingItem.sedentary, SettingItem.drinkNotify, SettingItem.notifyMode,
                        SettingItem.raiseBright, SettingItem.brightTime, SettingItem.notDisturb,
                        SettingItem.heartCheck, SettingItem.notifyAlarm, SettingItem.firmwareUpgrade),
                rowTitles(event));
    }

    @Test
    public void aRowReboundToAnotherItemNoLongerActsForTheOldOne() {
        ChangesDeviceEvent event = connectedEvent();
        event.getDevicePlatform().initPlatformMtk(new WatchInfo(activity, new String[0]));
        SettingAdapter adapter = new SettingAdapter(activity);
        adapter.loadItemsForDevice(event);
        // the camera row is shown, and the camera is turned on
        SettingAdapter.ItemViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        // Position 1 is the takePhoto row, second in the MTK list asserted above.
        adapter.bindViewHolder(holder, 1);
        // Set before the listener is attached, so this change cannot appear in the recorded
        // changes.
        adapter.setSwitchState(SettingItem.takePhoto, true, true);
        List<String> changes = new ArrayList<>();
        // Records each reported change as "item=state".
        adapter.setSwitchCheckedChangeListener((item, on) -> changes.add(item + "=" + on));

        // the list scrolls and the same row now shows "find device", whose switch is off
        adapter.bindViewHolder(holder, 2);

        // Rebinding the holder to the findDevice row, whose switch is off, must report nothing,
        // and takePhoto must still read as on.
        assertEquals(new ArrayList<String>(), changes);
        assertTrue(adapter.isSwitchOn(SettingItem.takePhoto));
    }
}
