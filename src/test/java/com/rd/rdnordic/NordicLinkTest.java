/*
 * Runs the app's Nordic link end to end under Robolectric against a scripted watch device. It
 * checks the exact frames the app writes and the beans it reports. Every test starts after
 * connect(), which links and waits until the last reported state is Authenticated. Each frame is a
 * six-byte header followed by the payload: 0xED, a flags byte (0x40 for single or last, 0xC0 for
 * more to follow), 0x00, the CRC-8 of the payload, and the payload length as two big-endian bytes.
 * The helpers watch() and lastRequest() work on payloads, adding or stripping that header.
 */
package com.rd.rdnordic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdnordic.ble.Crc8Utils;
import com.rd.rdnordic.ble.NordicGattCallback;
import com.rd.rdnordic.device.data.AlarmClockBean;
import com.rd.rdnordic.device.data.BloodPressurePartBean;
import com.rd.rdnordic.device.data.BreathePartResponse;
import com.rd.rdnordic.device.data.EcgPartResponse;
import com.rd.rdnordic.device.data.HeartRatePartResponse;
import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.device.data.OxygenPartBean;
import com.rd.rdnordic.device.data.SleepResponse;
import com.rd.rdnordic.device.data.SportPartResponse;
import com.rd.rdnordic.device.data.StepPartBean2;
import com.rd.rdnordic.device.data.SyncBean;
import com.rd.rdnordic.device.data.TempPartBean;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdnordic.model.ConnectionState;
import com.rd.rdnordic.standin.StandInNordicWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's Nordic link (NordicGattCallback, GattWriteQueue, NordicCommands, NordicParser)
 * against the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NordicLinkTest {

    /**
     * Every state the link reports, in arrival order. Tests read the last one as the outcome.
     */
    private final List<ConnectionState> states = new ArrayList<>();
    /**
     * Every parsed bean in arrival order. find returns the first bean of a class, and the sync
     * test reads the tail of the list.
     */
    private final List<NordicBaseBean> responses = new ArrayList<>();
    private StandInNordicWatch watch;
    /**
     * Shared by connect() and by the test that builds its own link, so both record into the same
     * lists.
     */
    private final ConnectListener recorder = new ConnectListener() {
        @Override
        public void onConnectState(ConnectionState connectionState) {
            states.add(connectionState);
        }

        @Override
        public void onResponse(NordicBaseBean response) {
            responses.add(response);
        }
    };

    @Before
    public void connect() {
        watch = new StandInNordicWatch("C0:11:22:33:44:55", "W1");
        // A new link each test, so no queue or reassembly state carries over between tests.
        NordicGattCallback link = new NordicGattCallback(RuntimeEnvironment.getApplication(), recorder);
        link.connectDevice(watch.getDevice());
        // Runs up to 10 s of main-looper time so the connection, service discovery and
        // authentication steps all complete before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(ConnectionState.Authenticated, states.get(states.size() - 1));
        // Drops the handshake writes so each test sees only the frames its own commands produce.
        watch.getWritten().clear();
    }

    @Test
    public void clockListGoesOutAsOneFrameWithCrcAndLength() {
        ArrayList<NordicClockBean> clocks = new ArrayList<>();
        clocks.add(clock(7, 30, 0x1F, 1, true));
        clocks.add(clock(22, 5, 0x41, 0, false));
        NordicCommands.sendClockList(clocks);

        assertEquals(1, watch.getWritten().size());
        // Payload is 0x02 0x0B, clock count 2, then five bytes per clock: hour, minute, week byte
        // with bit 7 set (0x1F becomes 0x9F, 0x41 becomes 0xC1), label and on flag. That is 3 +
        // 2×5 = 13 = 0x0D bytes, and 0xDB sits in the CRC-8 position.
        assertArrayEquals(bytes(0xED, 0x40, 0x00, 0xDB, 0x00, 0x0D, 0x02, 0x0B, 0x02,
                7, 30, 0x9F, 1, 1, 22, 5, 0xC1, 0, 0), watch.getWritten().get(0));
    }

    @Test
    public void clockListFromTheWatchKeepsASundayRepeat() {
        // one clock, 22:05, label 0, off; its week byte carries the flag bit 7 with Monday and Sunday
        watch(false, bytes(0x02, 0x11, 1, 22, 5, 0xC1, 0, 0));

        // Going the other way, bit 7 is dropped on parse, so 0xC1 is read back as 0x41 and the
        // other day bits survive.
        assertEquals(0x41, ((AlarmClockBean) find(AlarmClockBean.class)).getClocks().get(0).getWeeks());
    }

    @Test
    public void userProfileCarriesSexAgeHeightWeightAndStepGoal() {
        NordicUserBean user = new NordicUserBean();
        user.setSex(1);
        user.setAge(30);
        user.setHeight_cm(175);
        user.setWeight_kg(70);
        user.setStep_goal(10000);
        NordicCommands.sendUserInfo(user);

        // Payload 0x02 0x07, then sex 1, age 30, height 175, weight 70, then the step goal as four
        // big-endian bytes: 0x00002710 = 10000. The length is 10 = 0x0A.
        assertArrayEquals(bytes(0xED, 0x40, 0x00, 0x2F, 0x00, 0x0A, 0x02, 0x07,
                1, 30, 175, 70, 0, 0, 0x27, 0x10), watch.getWritten().get(0));
    }

    @Test
    public void weatherForMoreThan198BytesIsSplitIntoFlaggedFrames() {
        List<NordicWeatherBean> days = new ArrayList<>();
        // 23 days × 9 bytes = 207 record bytes, which is more than one frame's 198.
        byte[] payload = new byte[23 * 9];
        for (int i = 0; i < 23; i++) {
            NordicWeatherBean day = new NordicWeatherBean();
            day.setTmpMin(-3);
            day.setTmpMax(25);
            day.setWeatherStatus(i % 8);
            day.setTmp(20);
            days.add(day);
            // Only the first four of each day's nine bytes are filled: min, max, status and
            // current temperature, with -3 stored as 0xFD. The other five stay zero, and the
            // frames must match that.
            System.arraycopy(bytes(-3, 25, i % 8, 20), 0, payload, i * 9, 4);
        }
        NordicCommands.sendWeatherForecast(days);

        List<byte[]> frames = watch.getWritten();
        // 207 bytes split as 198 + 9. Each frame repeats the command bytes 0x03 0x30, so the
        // lengths are 200 and 11, and only the first is flagged 0xC0.
        assertEquals(2, frames.size());
        assertArrayEquals(concat(bytes(0xED, 0xC0, 0x00, 0xBB, 0x00, 200, 0x03, 0x30),
                Arrays.copyOfRange(payload, 0, 198)), frames.get(0));
        assertArrayEquals(concat(bytes(0xED, 0x40, 0x00, 0x96, 0x00, 11, 0x03, 0x30),
                Arrays.copyOfRange(payload, 198, 207)), frames.get(1));
    }

    @Test
    public void fullSyncRequestsEachKindAndReassemblesItsSplitRecord() {
        // Watch info with feature bits 12..23 set, so every optional kind is synced.
        watch(false, bytes(0x01, 0x04, 'W', '1', 3, 0xFF, 0xF0, 0x00, 0, 0, 0, 0));
        watch.getWritten().clear();
        // The watch starts the sync. From here the app must ask for each kind in the order of the
        // rows below.
        watch(false, bytes(0x0A, 0x01, 0x0F, 0x00, 0x09));

        // Each row holds the request type byte, the data command byte, the bean class the
        // reassembled record must yield, and the record bytes. Type 4 precedes type 3 because that
        // is the request order expected.
        Object[][] kinds = {
                {1, 0x03, StepPartBean2.class, bytes(24, 1, 1, 0, 0, 0, 0, 100, 0, 0, 0, 10, 0, 0, 0, 5)},
                {2, 0x04, SleepResponse.class, bytes(24, 1, 1, 1, 22, 30)},
                {4, 0x0F, SportPartResponse.class, concat(bytes(24, 1, 1, 8, 0, 0, 8, 30, 0, 1), new byte[27])},
                {3, 0x05, HeartRatePartResponse.class, bytes(24, 1, 1, 8, 0, 0, 72)},
                {5, 0x07, BloodPressurePartBean.class, bytes(24, 1, 1, 8, 0, 0, 120, 80)},
                {6, 0x08, OxygenPartBean.class, bytes(24, 1, 1, 8, 0, 0, 98)},
                {7, 0x11, TempPartBean.class, bytes(24, 1, 1, 8, 0, 0, 36, 5)},
                {8, 0x13, EcgPartResponse.class, concat(bytes(24, 1, 1, 8, 0, 0), new byte[864])},
                {9, 0x14, BreathePartResponse.class, bytes(24, 1, 1, 0, 16)},
        };
        for (Object[] kind : kinds) {
            int type = (int) kind[0];
            int cmd = (int) kind[1];
            // Per kind, the handshake is: the app asks with 0x0A 0x01 type, the watch answers with
            // the type plus two bytes, the app then asks with 0x0A cmd 0, and the record follows.
            assertArrayEquals(bytes(0x0A, 0x01, type), lastRequest());
            watch(false, bytes(0x0A, 0x01, type, 0x00, 0x01));
            assertArrayEquals(bytes(0x0A, cmd, 0), lastRequest());

            // The watch splits records over 198 bytes into frames flagged "more follows".
            byte[] record = (byte[]) kind[3];
            // Only the ECG record, 6 + 864 = 870 bytes, exceeds 198. It goes out as four 198-byte
            // frames and a 78-byte last one, each carrying the two command bytes in front.
            for (int from = 0; from < record.length; from += 198) {
                int to = Math.min(record.length, from + 198);
                watch(to < record.length, concat(bytes(0x0A, cmd), Arrays.copyOfRange(record, from, to)));
            }
            // Checked only after the last frame, so it passes only if the app joined the pieces
            // into one bean instead of reporting each frame.
            assertEquals(kind[2], responses.get(responses.size() - 1).getClass());
        }
        // 12 × 35 = 420 samples are expected from the reassembled ECG record.
        assertEquals(12 * 35, ((EcgPartResponse) find(EcgPartResponse.class)).getSampleValues().size());
        assertEquals(72, ((HeartRatePartResponse) find(HeartRatePartResponse.class)).getEntries().get(0).getValue());
        // The SyncBean arrives just before the final kind's bean in the response list.
        SyncBean done = (SyncBean) responses.get(responses.size() - 2);
        assertEquals(2, done.getTotal());
    }

    @Test
    public void queuedSettingsStillGoOutWhenWriteAcknowledgementsAreLost() {
        // The watch takes every write, but the acknowledgements of the first two never arrive.
        BluetoothGatt gatt = shadowOf(watch.getDevice()).getBluetoothGatts().get(0);
        // The original callback is kept so writes after the first two can still be acknowledged
        // normally.
        BluetoothGattCallback acknowledged = shadowOf(gatt).getGattCallback();
        int[] writes = {0};
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The first two writes are recorded but never acknowledged. From the third on, the
                // original callback handles them.
                if (++writes[0] > 2) {
                    acknowledged.onCharacteristicWrite(g, c, status);
                } else {
                    watch.getWritten().add(c.getValue().clone());
                }
            }
        });
        // Three writes are queued back to back. The third can only go out if the queue moves past
        // each unacknowledged write on its own.
        NordicCommands.sendModeSetting(1);
        NordicCommands.sendOptionSetting(2);
        NordicCommands.sendSyncRequest(true);

        // Each lost acknowledgement costs the queue its 3 s write timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Three writes means none was dropped, and the last is the sync request's payload.
        assertEquals(3, watch.getWritten().size());
        assertArrayEquals(bytes(0x02, 0x09, 1), lastRequest());
    }

    @Test
    public void watchWithoutTheNotifyCharacteristicIsNeverAuthenticated() {
        // A watch whose UART service has the write characteristic but no notify characteristic.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:66");
        // The device's GATT offers only this service, with write but no notify, and the connection
        // is reported by a post to the main looper.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService uart = new BluetoothGattService(NordicUuids.secondUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            uart.addCharacteristic(new BluetoothGattCharacteristic(NordicUuids.thirdUuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(uart);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
        });
        // Clears the states from connect() so the assertions see only this device's sequence.
        states.clear();
        new NordicGattCallback(RuntimeEnvironment.getApplication(), recorder).connectDevice(device);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(states.contains(ConnectionState.Connected));
        assertFalse(states.toString(), states.contains(ConnectionState.Authenticated));
        // The link reaches Connected, never authenticates, and ends in Unbind.
        assertEquals(ConnectionState.Unbind, states.get(states.size() - 1));
    }

    /**
     * Hands the app one frame from the watch, in notifications of at most 20 bytes.
     */
    private void watch(boolean more, byte[] data) {
        // The CRC covers the payload only, and the length goes high byte first. A 9-byte payload
        // gives length bytes 0x00 0x09.
        byte[] frame = concat(bytes(0xED, more ? 0xC0 : 0x40, 0x00, Crc8Utils.computeCrc8(data),
                data.length >> 8, data.length & 0xFF), data);
        // Splits the frame into 20-byte notifications plus a shorter tail. A 206-byte frame gives
        // ten of 20 and one of 6.
        for (int i = 0; i < frame.length; i += 20) {
            watch.deliver(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
    }

    private byte[] lastRequest() {
        // Throws IndexOutOfBoundsException if nothing was written. Callers rely on a preceding
        // write.
        byte[] frame = watch.getWritten().get(watch.getWritten().size() - 1);
        // Strips the six-byte header, leaving the payload.
        return Arrays.copyOfRange(frame, 6, frame.length);
    }

    /**
     * Returns the first matching bean in arrival order, or fails the test naming the missing
     * class.
     */
    private NordicBaseBean find(Class<?> type) {
        for (NordicBaseBean bean : responses) {
            if (type.isInstance(bean)) return bean;
        }
        throw new AssertionError(type.getSimpleName() + " not received");
    }

    private static NordicClockBean clock(int hours, int minutes, int weeks, int label, boolean on) {
        NordicClockBean clock = new NordicClockBean();
        clock.setHours(hours);
        clock.setMinutes(minutes);
        clock.setWeeks(weeks);
        clock.setClockLabel(label);
        clock.setClockCheck(on);
        return clock;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // The cast keeps the low eight bits, so 0xED and -3 can be written alike as ints.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a, padded to the combined length, then fills the tail with b.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
