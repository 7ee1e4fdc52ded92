/*
 * Delivers the watch's music frame to a paired app and reads the media key events that
 * Robolectric's AudioManager shadow recorded.
 */
package com.rd.tengfei.jobs.nordic;

import static com.rd.tengfei.jobs.nordic.NordicRun.bytes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Music control from the watch: its next-track button reaches the phone's player as a media key.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {

    private final NordicRun run = new NordicRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void nextTrackOnTheWatchPressesThePhonesNextKey() {
        run.main();
        run.pair(0);
        AudioManager audio = (AudioManager) run.app().getSystemService(Context.AUDIO_SERVICE);

        // Group 04, command 07, payload 04, the next-track value this test uses.
        run.sends(bytes(0x04, 0x07, 0x04));

        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        // A press followed by a release; only the first event's key code is checked.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }
}
