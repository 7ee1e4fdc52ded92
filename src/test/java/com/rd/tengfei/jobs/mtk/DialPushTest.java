/*
 * Drives a dial push from DownloadWatchMtkActivity against a scripted watch and checks the
 * commands the phone sends. A zip with one entry, 1.bin, is written where
 * FileUtils.getFirmwareFile places dial d1. The screen is then opened with that dial, and the test
 * polls until the screen finishes. It checks the last toast, the opening SET,109 line, the three
 * SET,110 packets with their reassembled data, and the closing SET,111 line.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdutils.FileUtils;
import com.rd.tengfei.ui.watchdial.DownloadWatchMtkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded dial pushed from its download screen: the watch takes the file in packets of the
 * size it names (80), acknowledges each (81) and the end (82); the screen reports success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DialPushTest {

    /**
     * 20 ASCII characters, matching the size field 20 that every SET,110 packet carries below.
     */
    private static final String FILE = "dial-background-020b";

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theDialFileReachesTheWatchInAcknowledgedPackets() throws Exception {
        run = new MtkRun();
        run.answerOthers(text -> {
            // Split limit 9 keeps any commas in the trailing data inside f[8].
            String[] f = text.split(",", 9);
            switch (f[0] + "," + f[1]) {
                case "SET,109":
                    return Collections.singletonList("RET,109,80,A1,8,1");
                case "SET,110": // address, file, size, packets, packet, length, data
                    // The acknowledgement echoes the received packet's f[2] and f[3], then f[6]
                    // before f[5], and ends with 1.
                    return Collections.singletonList("RET,110,81," + f[2] + "," + f[3] + "," + f[6] + "," + f[5] + ",1");
                case "SET,111":
                    return Collections.singletonList("RET,111,82,1");
            }
            return null;
        });
        Activity main = run.pairedMain();
        // The dial file must exist before the screen opens, so the push has a file to read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(FileUtils.getFirmwareFile(main, "d1")))) {
            zip.putNextEntry(new ZipEntry("1.bin"));
            zip.write(FILE.getBytes(StandardCharsets.US_ASCII));
        }
        DialData dial = new DialData();
        dial.setDialId("d1");
        dial.setDialType("0");
        dial.setScreenType("1");
        dial.setTimePosition(1);
        dial.setStepPosition(2);
        dial.setHeartPosition(3);
        // Cleared here so that received.get(0) is the first command of the push itself.
        run.received.clear();

        Activity push = run.flow.open(new Intent(main, DownloadWatchMtkActivity.class).putExtra("EXTRA_DATA", dial));
        // Polls against a one-minute deadline, calling run.idle(1) and sleeping 20 ms on each pass
        // until the screen finishes.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!push.isFinishing()) {
            assertTrue("not pushed within a minute", System.currentTimeMillis() < deadline);
            run.idle(1);
            Thread.sleep(20);
        }

        // The last toast must equal the string resource read by this number.
        assertEquals(push.getString(2131755156), run.lastToast());
        // The last three fields, 1, 2 and 3, match the time, step and heart positions set on the
        // dial above.
        assertEquals("SET,109,0,0,1,1,1,2,3", run.received.get(0));
        StringBuilder data = new StringBuilder();
        List<String> packets = new ArrayList<>();
        for (String text : run.receivedStartingWith("SET,110,")) {
            String[] f = text.split(",", 9);
            packets.add(f[3] + "," + f[4] + "," + f[5] + "," + f[6] + "," + f[7]);
            // Drops the last character of each data field before appending; the joined parts must
            // equal FILE.
            data.append(f[8], 0, f[8].length() - 1);
        }
        // Fields f[3] to f[7] of each packet; only the fourth field, 1 to 3, and the last field,
        // 9, 9 and 5, differ between packets.
        assertEquals(List.of("1,20,3,1,9", "1,20,3,2,9", "1,20,3,3,5"), packets);
        assertEquals(FILE, data.toString());
        // The push ends with SET,111 carrying A1, the value in the watch's RET,109 reply, followed
        // by 1 and 20.
        assertEquals("SET,111,A1,1,20", run.received.get(run.received.size() - 1));
    }
}
