/*
 * Starts the app with no watch bound, goes from the device tab to the search screen, lets the
 * watch advertise and taps it. The test then checks that the search screen closes, that the watch
 * is stored as the bound MTK device and that the handshake texts went out in order.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.setting.SearchDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScanAndBindTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theScanListsTheMtkWatchAndTheChosenOneIsBound() throws Exception {
        run = new MtkRun();
        Activity main = run.main();
        main.findViewById(R.id.secondTab).performClick();
        run.flow.idle();
        // With nothing bound, the state text is expected to open the search screen, as the class
        // check just below confirms.
        main.findViewById(R.id.stateText).performClick();
        run.flow.idle();
        Activity search = run.flow.next(main);
        assertEquals(SearchDeviceActivity.class, search.getClass());

        run.advertise();
        // The watch advertises once to each running scan, and the list must still hold a single
        // row for its one address.
        assertEquals(1, run.flow.rows(search));
        assertTrue(run.flow.shows(search, MtkRun.NAME));
        run.flow.tap(search, MtkRun.ADDRESS);
        // Choosing the watch starts the service with new intents; they reach it only through
        // serve.
        run.serve();
        run.idle(2);

        assertTrue(search.isFinishing());
        BleBase bound = run.flow.app().getBleSpUtils().getBindingDevice();
        assertEquals(MtkRun.ADDRESS, bound.getAddress());
        assertTrue(bound.isMtkDevice());
        // Finds the first SET,15,1 and expects GET,0 to be the very next text the watch received.
        assertEquals("GET,0", run.received.get(run.received.indexOf("SET,15,1") + 1));
    }
}
