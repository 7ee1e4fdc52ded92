package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static com.rd.tengfei.jobs.nordic.NordicRun.concat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

/**
 * A full sync after pairing: the app asks the watch for each kind of history record by record,
 * stores them, and shows them on the home cards and history screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FullSyncJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void everyKindIsStoredAndShown() {
        Calendar now = Calendar.getInstance();
        // The watch takes the year as two digits and the month from 1, so Calendar's zero-based
        // month is raised by one.
        int y = now.get(Calendar.YEAR) % 100, m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        Activity main = run.main();
        // breathing (12), ECG (15), temperature (18), blood pressure (19) and oxygen (20)
        run.pair(1 << 12 | 1 << 15 | 1 << 18 | 1 << 19 | 1 << 20);
        // today's steps, asked for with the info
        run.sends(bytes(0x0A, 0x0B, 0, 0, 0x10, 0xE1, 0, 0, 0x7A, 0x12, 0, 0, 0, 150));
        // 4321 on the steps card below comes from 0x10E1 in the frame above. The app then asks the
        // count of kind 0x0F.
        assertArrayEquals(bytes(0x0A, 0x01, 0x0F), run.received(0x0A, 0x01));
        // The count 9 matches the nine record() calls below.
        run.sends(bytes(0x0A, 0x01, 0x0F, 0, 9));

        // step parts: 1234 steps yesterday from 23:00 (today's parts screen adds the day's total to
        // the current hour, which may be any of today's); last night: light sleep from 23:00, deep until
        // 06:30, awake at 07:00; a watch sport from 00:10 to 00:40 over 500 m; one reading each of
        // heart rate, blood pressure, oxygen and temperature
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // 23 empty 12-byte slots put 1234 (0x04D2) in the slot for 23:00. At 4 + 276 + 12 = 292
        // bytes this record goes in two frames, of 198 and 94 bytes.
        record(1, 0x03, concat(bytes(yesterday.get(Calendar.YEAR) % 100, yesterday.get(Calendar.MONTH) + 1,
                yesterday.get(Calendar.DAY_OF_MONTH), 23), concat(new byte[23 * 12], bytes(0, 0, 0x04, 0xD2, 0, 0, 0x03, 0xE8, 0, 0, 0, 50))));
        record(2, 0x04, bytes(y, m, d, 1, 23, 0, 2, 6, 30, 0, 7, 0));
        // Kinds are answered in the order the app asks for them, 4 before 3. If two are swapped,
        // record() fails on its first assert.
        record(4, 0x0F, concat(bytes(y, m, d, 0, 10, 0, 0, 40, 0, 1, 0, 0, 0, 90, 0, 0, 0x13, 0x88, 0, 0, 0x0F, 0xA0, 60, 120, 150),
                new byte[12]));
        record(3, 0x05, bytes(y, m, d, 0, 5, 0, 72));
        record(5, 0x07, bytes(y, m, d, 0, 5, 0, 120, 80));
        record(6, 0x08, bytes(y, m, d, 0, 5, 0, 98));
        record(7, 0x11, bytes(y, m, d, 0, 5, 0, 36, 6));
        // ECG: 12 blocks of 36 samples, each block led by its heart rate (70)
        byte[] ecgRecord = new byte[6 + 864];
        // Each block is 72 bytes, 36 samples of two, and 12 × 72 = 864 bytes follow the 6-byte
        // time. Offset 1 of a block is the low byte of its leading heart rate, high byte first
        // like 0x04D2 above.
        System.arraycopy(bytes(y, m, d, 0, 5, 0), 0, ecgRecord, 0, 6);
        for (int block = 0; block < 12; block++) ecgRecord[6 + block * 72 + 1] = 70;
        // The 870 bytes go in five frames: four of 198 flagged more, then one of 78.
        record(8, 0x13, ecgRecord);
        // three breathing sessions
        record(9, 0x14, bytes(y, m, d, 0, 3));
        // One second lets the app store the last record and refresh the cards.
        run.idle(1);

        ScreenFlow flow = run.flow;
        // the home cards: steps, sleep, heart rate, blood pressure, oxygen, the watch sport's distance
        for (String shown : new String[]{"4321", "07H35M", "72", "80/120", "98", "0.50"}) {
            assertTrue(shown, flow.shows(main, shown));
        }
        // the step parts, a day back
        flow.tap(main, "4321");
        Activity steps = flow.next(main);
        // iconLeft steps the parts screen back to yesterday, where the 23:00 slot is.
        steps.findViewById(R.id.iconLeft).performClick();
        run.idle(1);
        assertTrue(flow.shows(steps, "1234"));
        steps.finish();
        flow.returnTo(main);
        // temperature, breathing and ECG, from the device tab
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        Activity temperature = open(main, R.string.temperature);
        assertEquals(1, flow.rows(temperature));
        // The bytes 36 and 6 of the temperature record show as 36.6.
        assertTrue(flow.shows(temperature, "36.6"));
        Activity breathing = open(main, R.string.bn_breathe_title);
        // 3 is the session count from the breathing record.
        assertTrue(flow.shows(breathing, "3"));
        flow.tap(main, main.getString(R.string.ecg_check));
        Activity ecg = flow.next(main);
        ecg.findViewById(R.id.cover_image).performClick();
        Activity ecgHistory = flow.next(ecg);
        assertEquals(1, flow.rows(ecgHistory));
        assertTrue(flow.shows(ecgHistory, "70"));
    }

    /** The screen this item of the device tab opens; the main screen is back on top after. */
    private Activity open(Activity main, int item) {
        run.flow.tap(main, main.getString(item));
        Activity screen = run.flow.next(main);
        screen.finish();
        run.flow.returnTo(main);
        return screen;
    }

    /** The watch answers the count request for this kind with one record, then sends it when asked. */
    private void record(int kind, int command, byte[] record) {
        // The app first asks the count of this kind, so the calls above must follow its order.
        assertArrayEquals(bytes(0x0A, 0x01, kind), last());
        run.sends(bytes(0x0A, 0x01, kind, 0, 1));
        assertArrayEquals(bytes(0x0A, command, 0), last());
        // Records over 198 bytes come in frames flagged "more follows".
        for (int from = 0; from < record.length; from += 198) {
            // Every frame but the last carries 198 bytes and the more flag. A record of at most
            // 198 bytes goes in one unflagged frame.
            int to = Math.min(record.length, from + 198);
            run.sends(to < record.length, concat(bytes(0x0A, command), Arrays.copyOfRange(record, from, to)));
        }
    }

    private byte[] last() {
        // Throws if the watch has received nothing yet.
        return run.frames().get(run.frames().size() - 1);
    }
}
