/*
 * Drives a paired MTK watch through MtkRun to send three music texts of its own, then checks the
 * phone's side: the media keys the audio manager recorded, the music volume after them, and what
 * the app answered each text with. Texts go in through watchSends, and the app's answers come back
 * in run.received.
 */
package com.rd.tengfei.jobs.mtk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The watch's music keys play, skip and turn up the phone's music. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MusicTest {

    private MtkRun run;

    @After
    public void close() {
        // Ends the screens and the service and removes the watch's responder, so the next test's
        // MtkRun starts from nothing left running.
        run.close();
    }

    @Test
    public void theWatchControlsThePhonesMusic() throws Exception {
        run = new MtkRun();
        run.pairedMain();
        AudioManager audio = run.flow.app().getSystemService(AudioManager.class);
        // Starting at 5 lets the volume-up key show as a step to exactly 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Drops the handshake texts of pairing, so only the answers to the three texts below
        // remain.
        run.received.clear();

        run.watchSends("SEND,27,3");
        run.watchSends("SEND,27,8");
        run.watchSends("SEND,27,5");

        List<Integer> pressed = new ArrayList<>();
        for (KeyEvent key : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            // Only down events count, so each key press gives one entry however many events it
            // dispatched.
            if (key.getAction() == KeyEvent.ACTION_DOWN) {
                pressed.add(key.getKeyCode());
            }
        }
        // Codes 3, 8 and 5 under 27 are expected to press play, next and volume up, in the order
        // sent.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_VOLUME_UP), pressed);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Each of the three texts is answered with its own RET,27.
        assertEquals(Arrays.asList("RET,27", "RET,27", "RET,27"), run.received);
    }
}
