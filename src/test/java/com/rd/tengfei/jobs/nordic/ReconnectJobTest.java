package com.rd.tengfei.jobs.nordic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;

import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Reconnect: the link to the paired watch is lost, the app looks for the bound watch, connects to
 * it when it advertises again, and pairs it anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReconnectJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theBoundWatchIsFoundAndPairedAgain() throws Exception {
        Activity main = run.main();
        run.pair(0);
        run.syncNothing();
        main.findViewById(R.id.secondTab).performClick();
        run.idle();
        assertTrue(run.flow.shows(main, main.getString(R.string.app_status_authenticated)));

        List<BluetoothGatt> links = shadowOf(run.watch.getDevice()).getBluetoothGatts();
        // The newest link is the one in use.
        shadowOf(links.get(links.size() - 1)).notifyDisconnection(NordicRun.ADDRESS);
        run.idle(1);
        assertTrue(run.flow.shows(main, main.getString(R.string.app_status_unauthenticated)));

        // The service's scan for the bound watch starts from its timer thread.
        run.watch.getWritten().clear();
        // Clearing the written chunks above lets answerInfo find only the new link's info request.
        // Up to 3000 tries of 20 ms of real time, about a minute, since the timer thread runs
        // outside the looper's clock.
        for (int i = 0; i < 3000 && run.watch.advertise() == 0; i++) {
            Thread.sleep(20);
            run.idle();
        }
        // Ten seconds for the link to come up and the info request to go out.
        run.idle(10);
        run.answerInfo(0);
        assertTrue(run.flow.shows(main, main.getString(R.string.app_status_authenticated)));
    }
}
