/*
 * Pairs the watch, opens the device tab, drops the link and checks that the tab and the service's
 * foreground notification both show it gone. The watch then advertises again, and the app is
 * expected to reconnect, repeat the GET,0 handshake and keep the same bound address.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lost link: the app shows the watch disconnected, looks for it and connects again when it is back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReconnectTest {

    private MtkRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void theWatchComesBackAfterALostLink() throws Exception {
        run = new MtkRun();
        View tab = run.deviceTab(run.pairedMain());
        // Clearing here means the GET,0 found later can only come from the reconnect.
        run.received.clear();

        run.linkLost();
        assertEquals(tab.getContext().getString(R.string.app_status_unauthenticated), text(tab, R.id.authText));
        assertTrue(status().endsWith(tab.getContext().getString(R.string.app_disconnected)));

        // The table entry for GET,0 was used up at pairing, since each answer is removed once
        // given; without queuing it again the handshake after the reconnect would get no info.
        run.answer("GET,0", MtkRun.INFO);
        // Waits for the service's scan to start before advertising.
        run.advertise();
        // Looper time for the connect and the handshake to finish.
        run.idle(2);
        assertTrue(run.received.contains("GET,0"));
        assertEquals(tab.getContext().getString(R.string.app_status_authenticated), text(tab, R.id.authText));
        assertEquals(MtkRun.ADDRESS, run.flow.app().getBleSpUtils().getBindingDevice().getAddress());
    }

    private String status() {
        // The title of the notification the service last put in the foreground ends with the link
        // state.
        Notification status = shadowOf(run.service()).getLastForegroundNotification();
        return status.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
