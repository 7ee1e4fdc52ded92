package com.rd.rdmtk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.mediatek.wearable.x;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdmtk.MtkCallback;
import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkClockBean;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.protocol.BatteryPacket;
import com.rd.rdmtk.protocol.BloodOxygenPacket;
import com.rd.rdmtk.protocol.BpPacket;
import com.rd.rdmtk.protocol.CameraPacket;
import com.rd.rdmtk.protocol.FindPhonePacket;
import com.rd.rdmtk.protocol.HeartListPacket;
import com.rd.rdmtk.protocol.HeartPacket;
import com.rd.rdmtk.protocol.MtkPacket;
import com.rd.rdmtk.protocol.PacketType;
import com.rd.rdmtk.protocol.SleepPacket;
import com.rd.rdmtk.protocol.SleepPartPacket;
import com.rd.rdmtk.protocol.SportPacket;
import com.rd.rdmtk.protocol.SportPartPacket;
import com.rd.rdmtk.protocol.StepPartReply;
import com.rd.rdmtk.protocol.StepReply;
import com.rd.rdmtk.protocol.TempPartReply;
import com.rd.rdmtk.protocol.WatchDialDownload;
import com.rd.rdmtk.protocol.WatchInfo;
import com.rd.rdmtk.utils.ExcdController;
import com.rd.rdutils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sos.SosController;
import app.sos.SosListener;

/**
 * The MTK text protocol end to end: PedometerCommands sends through the controller MtkUtils
 * registers with the SDK manager, a scripted watch answers, and DataAnalysisUtils turns the
 * answers into the packets MtkEventHandler reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MtkProtocolTest {

    private Context context;
    private ExcdController controller;
    /** What the phone sent, without the SDK header. */
    private final List<String> sent = new ArrayList<>();
    /** The watch's answers, by the phone message that triggers them. */
    private final Map<String, List<String>> watch = new HashMap<>();
    private final List<MtkPacket> packets = new ArrayList<>();

    @Before
    public void connect() {
        context = RuntimeEnvironment.getApplication();
        x.setResponder((tag, message) -> {
            String text = new String(message).split(" ", 6)[5];
            sent.add(text);
            List<byte[]> replies = new ArrayList<>();
            List<String> answers = watch.remove(text);
            if (answers != null) {
                for (String answer : answers) {
                    replies.add(("CMD_PEDOMETER cmd_pedometer 0 0 " + answer.length() + " " + answer).getBytes());
                }
            }
            return replies;
        });
        controller = ExcdController.getInstance(context);
        x.u().f(controller);
        controller.setListener(new MtkCallback() {
            @Override
            public void onDataReceived(MtkPacket packet) {
                if (packet.getType() != PacketType.MtkBean) {
                    packets.add(packet);
                }
            }

            @Override
            public void onStateChanged(int oldState, int newState) {
            }
        });
        x.u().H(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        x.u().m();
        idle();
    }

    @After
    public void disconnect() {
        x.u().G(controller);
        x.u().G(SosController.getInstance());
        SosController.setListener(null);
        x.u().q();
        idle();
        x.setResponder(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(String request, String... replies) {
        watch.put(request, Arrays.asList(replies));
    }

    @SuppressWarnings("unchecked")
    private <T extends MtkPacket> T packet(PacketType type) {
        for (MtkPacket p : packets) {
            if (p.getType() == type) {
                return (T) p;
            }
        }
        throw new AssertionError("no " + type + " packet in " + packets);
    }

    @Test
    public void watchInfoIsAcknowledgedAndRequestsTheHistory() {
        answer("GET,0", "GET,0,1,25,1|240|280,0|1|1|2|3|4,1|1,30,1,1,80,0,W1,0,0");

        PedometerCommands.syncAll(context);
        idle();

        assertEquals(Arrays.asList("GET,0", "RET,0", "GET,10", "GET,11", "GET,12", "GET,13", "GET,14",
                "GET,22", "GET,23"), sent);
        WatchInfo info = packet(PacketType.WatchInfo);
        assertEquals("W1_V25_H1.0_" + DateUtils.getTodayDate().replace("-", ""), info.getVersion());
        assertEquals(240, info.getWatchDial().getWidth());
        assertEquals(280, info.getWatchDial().getHeight());
        assertEquals(80, info.getRawLevel());
        assertEquals(4, info.getLevel());
    }

    @Test
    public void historyRepliesAreAcknowledgedAndParsed() {
        answer("GET,10", "GET,10,2024-05-01|1000|57|30");
        answer("GET,11", "GET,11,1,1,2024-05-01|08:00|0|300|20|10");
        answer("GET,12", "GET,12,2024-05-01|02:30|04:10");
        answer("GET,13", "GET,13,2,1,2024-05-01|2|23:00", "GET,13,2,2,2024-05-02|1|01:30");
        answer("GET,14", "GET,14,2024-05-01 08:00:00|72,2024-05-01 09:00:00|80");
        answer("GET,22", "GET,22,2024-05-01 08:00:00|120|80");
        answer("GET,23", "GET,23,2024-05-01 08:00:00|98");
        answer("GET,115", "GET,108,2024-05-01 08:00:00|365");

        PedometerCommands.requestCode10(context);
        PedometerCommands.requestCode11(context);
        PedometerCommands.requestCode12(context);
        PedometerCommands.requestCode13(context);
        PedometerCommands.requestCode14(context);
        PedometerCommands.requestCode22(context);
        PedometerCommands.requestCode23(context);
        PedometerCommands.requestCode115(context);
        idle();

        assertTrue(sent.containsAll(Arrays.asList("RET,10", "RET,11,1,1", "RET,12", "RET,13,2,1", "RET,13,2,2",
                "RET,14", "RET,22", "RET,23", "RET,108")));

        StepReply step = packet(PacketType.Step);
        assertEquals(1000, step.getStepsOn("2024-05-01"));
        assertEquals(5.7f, step.getStepList().get(0).getDistance(), 0.001f);
        StepPartReply stepPart = packet(PacketType.StepPart);
        assertEquals(300, stepPart.getStepList().get(0).getStep());
        assertEquals(DateUtils.parseMinuteToMillis("2024-05-01 08:00"), stepPart.getStepList().get(0).getWatchDate());

        SleepPacket.SleepItem sleep = ((SleepPacket) packet(PacketType.Sleep)).getItems().get(0);
        assertEquals(150, sleep.getStartMinute());
        assertEquals(250, sleep.getEndMinute());
        SleepPartPacket sleepPart = packet(PacketType.SleepPart);
        assertEquals(2, sleepPart.getItems().size());
        assertEquals("2024-05-02", sleepPart.getDate());
        assertEquals(DateUtils.parseMinuteToMillis("2024-05-01 23:00"), sleepPart.getItems().get(0).getTimestamp());
        assertEquals(1, sleepPart.getItems().get(1).getValue());

        HeartListPacket heart = packet(PacketType.HeartPart);
        assertEquals(80, heart.getItems().get(1).getValue());
        assertEquals(DateUtils.parseDateTimeToMillis("2024-05-01 09:00:00"), heart.getItems().get(1).getTimestamp());
        BpPacket.BpItem bp = ((BpPacket) packet(PacketType.BpPart)).getItems().get(0);
        assertEquals(120, bp.getSystolic());
        assertEquals(80, bp.getDiastolic());
        assertEquals(98, ((BloodOxygenPacket) packet(PacketType.BoPart)).getItems().get(0).getValue());
        TempPartReply.TempEntry temp = ((TempPartReply) packet(PacketType.TempPart)).getEntries().get(0);
        assertEquals(36.5f, temp.getTemperature(), 0.001f);
        assertEquals(DateUtils.parseDateTimeToMillis("2024-05-01 08:00:00"), temp.getTimeMillis());
    }

    @Test
    public void sportSummaryRequestsTheNamedRecord() {
        answer("SET,15,1", "GET,17,5");
        answer("GET,18,5", "GET,18,1,1,5,1800,2024|5|1|7|0|0,1,150.5,3.2,330,0,160,0,0,4200,end");

        PedometerCommands.setFlag15(context, true);
        idle();

        assertEquals(Arrays.asList("SET,15,1", "GET,18,5", "RET,18,1,1,5", "GET,112"), sent);
        assertTrue(((SportPacket) packet(PacketType.Sport)).isValid());
        SportPartPacket sport = packet(PacketType.SportPart);
        assertEquals(1800, sport.getDuration());
        assertEquals(DateUtils.parseDateTimeToMillis("2024-5-1 7:0:0"), sport.getStartTime());
        assertEquals(1, sport.getSportType());
        assertEquals(150.5f, sport.getCalories(), 0.001f);
        assertEquals(160, sport.getCadence());
        assertEquals(4200, sport.getSteps());
    }

    @Test
    public void watchEventsParse() {
        answer("SET,15,0", "SEND,29,20|0", "SEND,13,1", "SET,40,0", "SEND,26,2", "SEND,12,75");

        PedometerCommands.setFlag15(context, false);
        idle();

        BatteryPacket battery = packet(PacketType.Battery);
        assertEquals(20, battery.getLevel());
        assertEquals(1, battery.getLevelBucket());
        assertTrue(battery.isLow());
        assertTrue(((FindPhonePacket) packets.get(1)).isActive());
        assertFalse(((FindPhonePacket) packets.get(2)).isActive());
        assertEquals(2, ((CameraPacket) packet(PacketType.Camera)).getMode());
        assertEquals(75, ((HeartPacket) packet(PacketType.Heart)).getValue());
        assertEquals(Arrays.asList("SET,15,0", "RET,26"), sent);
    }

    @Test
    public void settingsText() {
        MtkClockBean clock = new MtkClockBean();
        clock.setHours(7);
        clock.setMinutes(30);
        clock.setWeeks(31);
        clock.setClockCheck(true);

        PedometerCommands.setUserProfile(context, new MtkUserBean(8000, 1, 175, 70));
        PedometerCommands.setClockList(context, new ArrayList<>(Arrays.asList(clock, new MtkClockBean())));
        PedometerCommands.setValuePair(context, 1, 0);
        PedometerCommands.setAutoHeartConfig(context, new MtkAutoHeartBean(true, 8, 0, 22, 30, 60));
        PedometerCommands.setTwoStrings(context, "1", "https://a.b/c", "Ann");
        PedometerCommands.sendWeather(context, "Paris;3,2024-05-01,10,20,1");
        PedometerCommands.setFlag124(context, true);
        PedometerCommands.setUnitMode(context);
        PedometerCommands.toggleGattMode();
        PedometerCommands.toggleGattMode();
        PedometerCommands.syncTime(context);

        assertEquals(Arrays.asList(
                "SET,1,8000|1|175|70",
                "SET,2,7|30|31|1|2|3|1,0|0|0|1|2|3|0",
                "SET,102,1|0",
                "SET,6,1|8|0|22|30|60",
                "SET,7,1,Ann,https://a.b/c",
                "SET,3,Paris;3,2024-05-01,10,20,1",
                "SET,124,1",
                "SET,5,1",
                "SET,40,1",
                "SET,40,0"), sent.subList(0, 10));
        assertTrue(sent.get(10).matches("SET,4,\\d{4}\\|\\d\\d\\|\\d\\d\\|\\d\\d\\|\\d\\d\\|\\d\\d"));
    }

    @Test
    public void dialTransferSendsFilePacketsAndParsesTheWatchSteps() {
        answer("SET,109,3,1,0,bg,1,2,3", "RET,109,80,A1,4,1");
        answer("SET,111,A1,1,5", "RET,111,82,1");

        PedometerCommands.startDial(context, 3, "1", "0", "bg", 1, 2, 3);
        PedometerCommands.sendDialData(context, "A1", "bg", "5", "2", "1", "4", new byte[]{'a', 'b', 'c', 'd'});
        PedometerCommands.endDial(context, "A1", 1, 5);
        idle();

        assertEquals("SET,110,A1,bg,5,2,1,4,abcd", sent.get(1));
        assertEquals(2, packets.size());
        assertEquals(Arrays.asList("RET", "109", "80", "A1", "4", "1"),
                Arrays.asList(((WatchDialDownload) packets.get(0)).getCommandArgs()));
        assertEquals("82", ((WatchDialDownload) packets.get(1)).getCommandArgs()[2]);
    }

    @Test
    public void watchSosMessagesMakeThePhoneReadTheContacts() {
        x.u().f(SosController.getInstance());
        List<String> heard = new ArrayList<>();
        SosController.setListener(new SosListener() {
            @Override
            public void onStateChanged(int dialogState) {
            }

            @Override
            public void onReadFinished() {
            }

            @Override
            public void onUnknownResponse(byte[] data) {
            }

            @Override
            public void onIndexUpdated(int key, int value) {
                heard.add(key + "," + value);
            }
        });
        // SOS alert (0x11): reason 1, mode 4 (read all), level 1, warning type 2
        byte[] alert = {0x11, 0x01, 0x04, 0x00, 1, 4, 1, 2};
        // indication (0x12): one key (2), one index slot holding contact 3, max 5, flag 0
        byte[] indication = {0x12, 0x02, 0x06, 0x00, 1, 1, 2, 3, 5, 0};
        for (byte[] payload : Arrays.asList(alert, indication)) {
            byte[] head = ("onekeysos mtk_onekeysos 0 0 " + payload.length + " ").getBytes();
            byte[] message = Arrays.copyOf(head, head.length + payload.length);
            System.arraycopy(payload, 0, message, head.length, payload.length);
            x.u().watchSends(message);
        }
        idle();

        assertEquals(2, sent.size());
        // sendReadAll: read request 0x03 with 6 bytes: key (warning type 2), index (level 1), tags 1-4
        assertTrue(sent.get(0).startsWith("\u0003"));
        assertTrue(sent.get(0).endsWith("\u0006\u0000\u0002\u0001\u0001\u0002\u0003\u0004"));
        // sendReadContact: read request 0x03 with 4 bytes: key 2, index 3, tags 1-2
        assertTrue(sent.get(1).startsWith("\u0003"));
        assertTrue(sent.get(1).endsWith("\u0004\u0000\u0002\u0003\u0001\u0002"));
        // the alert's reason and mode reach the listener
        assertEquals(Collections.singletonList("1,4"), heard);
    }

    @Test
    public void savingAlarmsOnAnAuthenticatedMtkWatchSucceeds() {
        BleBase base = new BleBase();
        base.setMtkDevice(true);
        BleStatus status = new BleStatus();
        status.setState(3);
        ClockBean clocks = new ClockBean();
        ClockBean.clock clock = new ClockBean.clock();
        clock.setHours(7);
        clock.setMinutes(30);
        clock.setWeeks(31);
        clock.setClockCheck(true);
        clocks.getClocks().add(clock);

        assertTrue(DeviceCommandDispatcher.sendClocks(context, new ChangesDeviceEvent(base, status), clocks));
        assertEquals(Arrays.asList("SET,2,7|30|31|1|2|3|1"), sent);
    }
}
