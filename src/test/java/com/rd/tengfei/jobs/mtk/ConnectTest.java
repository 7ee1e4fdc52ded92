/*
 * Checks, through MtkRun, that a bound MTK watch connects when the app starts. It asserts the
 * first four messages the phone sends. It then checks the name, MAC, version and authentication
 * text on the device tab, and the battery bar. Finally it checks that a battery report from the
 * watch updates that bar.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConnectTest {

    /**
     * Created in the test body and closed after each test.
     */
    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theBoundWatchConnectsAtStartAndTheDeviceTabShowsItsInfoAndBattery() throws Exception {
        run = new MtkRun();
        View tab = run.deviceTab(run.pairedMain());

        // the handshake: the phone's language, the app in the foreground, the info asked and acknowledged
        assertEquals(Arrays.asList("DataSyncController: language mtk_language 1 0 5 en_US",
                "ExcdController: CMD_PEDOMETER cmd_pedometer 0 0 8 SET,15,1",
                "ExcdController: CMD_PEDOMETER cmd_pedometer 0 0 5 GET,0",
                "ExcdController: CMD_PEDOMETER cmd_pedometer 0 0 5 RET,0"), run.messages.subList(0, 4));

        assertEquals(MtkRun.NAME, text(tab, R.id.nameText));
        assertEquals("MAC:" + MtkRun.ADDRESS, text(tab, R.id.macText));
        // The version line is the resource prefix directly followed by "V25", with no separator.
        assertEquals(tab.getContext().getString(R.string.app_device_version3) + "V25", text(tab, R.id.versionText));
        assertEquals(tab.getContext().getString(R.string.app_status_authenticated), text(tab, R.id.authText));
        // 80 is the level shown right after connecting, before the watch sends any report.
        assertEquals(80, ((ProgressBar) tab.findViewById(R.id.batteryItem)).getProgress());

        // After the report "20|0" the bar reads 20, taken from the value before the bar.
        run.watchSends("SEND,29,20|0");
        assertEquals(20, ((ProgressBar) tab.findViewById(R.id.batteryItem)).getProgress());
    }

    /**
     * Reads the current text of the TextView with the given id inside the tab.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
