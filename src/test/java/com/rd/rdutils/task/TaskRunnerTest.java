/*
 * Checks that TaskRunner.runAsync calls a listener's onStart on a thread other than the main
 * looper's, and then calls onComplete on the main looper's own thread. The test records the thread
 * of each callback, pumps the Robolectric main looper until onComplete has run, and then compares
 * the threads.
 */
package com.rd.rdutils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnerTest {

    @Test
    public void runsTheWorkOffTheMainThreadAndCompletesOnIt() throws Exception {
        AtomicReference<Thread> workThread = new AtomicReference<>();
        AtomicReference<Thread> completeThread = new AtomicReference<>();
        List<Integer> records = new ArrayList<>();

        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                workThread.set(Thread.currentThread());
                records.add(120);
            }

            @Override
            public void onComplete() {
                completeThread.set(Thread.currentThread());
            }
        });

        // Polls for up to a minute. Each pass idles the main looper, so a posted onComplete can
        // run, and sleeps 10 ms so the background work can go on.
        long deadline = System.currentTimeMillis() + 60_000;
        while (completeThread.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Fails here, before the thread checks, if onComplete never ran before the deadline.
        assertTrue(completeThread.get() != null);
        assertNotSame(Looper.getMainLooper().getThread(), workThread.get());
        assertSame(Looper.getMainLooper().getThread(), completeThread.get());
        // A single entry shows onStart ran exactly once.
        assertEquals(1, records.size());
    }
}
