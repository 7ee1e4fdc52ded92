package com.rd.tengfei;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdnordic.ble.NordicGattCallback;
import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.device.data.WatchInfoBean;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdnordic.model.ConnectionState;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.rdutils.view.pickerview.LoopView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.application.RDApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the screen tests share: the app started from its launcher as a user starts it, the screen
 * an activity opens next, a paired Nordic watch on the stand-in, and background loads run at once
 * (their results still come back through the main looper). close() ends every screen opened.
 */
public class ScreenFlow {

    /**
     * These are the controllers open() built, in order. close() ends them all, and controller()
     * looks activities up here.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public ScreenFlow() {
        // With io() running on the calling thread, work subscribed on it finishes inside the call.
        // close() resets this so it does not carry into the next test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public RDApplication app() {
        return (RDApplication) RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** The main screen of a user who agreed to the privacy policy before. */
    public Activity main() {
        // This is written before launch() so the launcher activity finds it on its first start.
        // apply() updates the in-memory preferences at once.
        app().getSharedPreferences("APP_AGREE_AGREEMENT", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_AGREE_AGREEMENT", true).apply();
        // next() fails if the launcher screen started no other screen.
        return next(launch());
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The controller is kept before idling, so close() still ends it if idling throws.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that activity opened last; the one below goes to the background. */
    public Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        // The assert comes first: with no next screen, from is left running.
        controller(from).pause().stop();
        return open(intent);
    }

    /** Back on this screen after the one above it closed. */
    public void returnTo(Activity activity) {
        // Restart, start, resume is the order in which a stopped activity comes back. The activity
        // must already be stopped, as next() leaves it.
        controller(activity).restart().start().resume();
        idle();
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            // This compares by identity: it must be the same activity instance.
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /**
     * Turns the wheel by dragging it (up for later items, down for earlier ones) until the item at
     * this index is in the middle, then lets go.
     */
    public void turn(LoopView wheel, int index) {
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        int moved = 0;
        // up is 1 when the target lies after the selected item, and y - up * moved then drags
        // upward. Each move goes one pixel further, for at most 2000 moves.
        int up = index < wheel.getSelectedItem() ? -1 : 1;
        while (wheel.getSelectedItem() != index && moved < 2000) {
            moved++;
            time += 100;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - up * moved, 0));
        }
        time += 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y - up * moved, 0));
        // the wheel settles on the item as it is drawn, frame by frame (nothing draws here)
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    /** Taps this day on the month page the calendar screen shows. */
    public void pickDay(Activity calendar, LocalDate day) {
        ViewPager months = first(calendar.findViewById(R.id.calendarView), ViewPager.class);
        // its cell on the month page of six weeks starting on Sunday
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        for (int i = 0; i < months.getChildCount(); i++) {
            View page = months.getChildAt(i);
            // Only the page scrolled into view is tapped: the one whose left edge equals the
            // pager's scroll offset.
            if (page.getLeft() == months.getScrollX()) {
                // drawn as the screen shows it, which lays out its days
                page.draw(new Canvas());
                // This is the centre of the cell: column 5 on a 700 px page gives x = 5.5 * 100 =
                // 550.
                float x = (cell % 7 + 0.5f) * page.getWidth() / 7;
                float y = (cell / 7 + 0.5f) * page.getHeight() / 6;
                long time = SystemClock.uptimeMillis();
                page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Whether a view on the screen shows this text. */
    public boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The rows of the screen's (first) list. */
    public int rows(Activity activity) {
        // This expects a RecyclerView with an adapter somewhere on the screen.
        return first(activity.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount();
    }

    /** The first view of this class in the tree. */
    public <T extends View> T first(View view, Class<T> cls) {
        // The search is depth-first and checks the view itself before its children. It returns
        // null when nothing matches.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    public void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        // Some ancestor must be clickable, because the climb has no other stop.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private View find(View view, String text) {
        // Only views shown on screen count. contentEquals compares characters, so styled text
        // matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A Nordic watch on the stand-in, linked and paired, announced to the app as the Bluetooth
     * service announces a paired watch whose info frame carries this feature mask (bit 12
     * breathing, 18 temperature, ...); what the app wrote before this returns is cleared.
     */
    public StandInNordicWatch pairNordicWatch(int features) {
        StandInNordicWatch watch = new StandInNordicWatch("C0:11:22:33:44:55", "W1");
        new NordicGattCallback(app(), new ConnectListener() {
            @Override
            public void onConnectState(ConnectionState connectionState) {
            }

            @Override
            public void onResponse(NordicBaseBean response) {
            }
        }).connectDevice(watch.getDevice());
        // Ten seconds of looper time lets the connection's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        BleBase base = new BleBase();
        base.setAddress("C0:11:22:33:44:55");
        base.setName("W1");
        base.setNordicDevice(true);
        BleStatus status = new BleStatus();
        status.setState(3);
        ChangesDeviceEvent event = new ChangesDeviceEvent(base, status);
        // Bytes 3 to 5 carry the mask's low 24 bits, high byte first. Features 1 << 12 (4096)
        // gives 0, 0x10, 0, and bit 18 gives 0x04, 0, 0. Bits 24 and up are dropped.
        byte[] info = {0, 0, 1, (byte) (features >> 16), (byte) (features >> 8), (byte) features, 0, 0, 0, 0};
        event.getDevicePlatform().initPlatformNordic(new WatchInfoBean(info));
        EventUtils.post(event);
        idle();
        // This is cleared so a test sees only what its own steps write to the watch.
        watch.getWritten().clear();
        return watch;
    }

    /** Runs what the main thread has to do now, and the next frames. */
    public void idle() {
        // Tasks due within the next 100 ms run, including any they post for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public void close() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.close();
        }
        // The application and the Rx hooks outlive the test, so undoing them keeps this test's
        // handlers out of the next one.
        EventUtils.unregister(app());
        RxJavaPlugins.reset();
    }
}
