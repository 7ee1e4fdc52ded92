/*
 * Opens each history screen the way a user reaches it, after saving one database record under the
 * cached device address. Most tests reach a screen through a home card or a labelled tap on the
 * main screen; the six-month test opens its screen by intent with a chosen day. The tests count
 * the rows or look for a value, then step one day back with the date bar and look for the empty
 * state. The sleep tests check totals worked out from the sleep records, and the breathing test
 * checks that a database event refreshes the open screen.
 */
package com.rd.tengfei.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdbluetooth.bean.litepal.BreatheBean;
import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
import com.rd.rdbluetooth.bean.litepal.SleepBean;
import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;
import com.rd.tengfei.adapter.summary.CardType;
import com.rd.tengfei.ui.history.breathe.BreatheActivity;
import com.rd.tengfei.ui.history.sleep.MoreSleepActivity;
import com.rd.tengfei.ui.history.sleep.SleepActivity;
import com.rd.tengfei.ui.history.sleep.chart.HalfYearSleepFragment;
import com.rd.tengfei.ui.history.step.StepPartActivity;
import com.rd.tengfei.ui.main.MainActivity;
import com.rd.tengfei.ui.main.fragment.MainHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each history screen, opened as the app opens it (home cards; device tab), on a day the database
 * holds and on a day it does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryScreensTest {

    private final ScreenFlow flow = new ScreenFlow();
    /**
     * Read once per test instance; every record is stored on this day and the screens are expected
     * to open on it.
     */
    private final String today = DateUtils.getTodayDate();

    @After
    public void close() {
        flow.close();
    }

    private long at(String day, String time) {
        // The day and the time are joined by one space, so at(today, "10:00:00") parses today's
        // date followed by 10:00:00.
        return DateUtils.parseDateTimeToMillis(day + " " + time);
    }

    private String address() {
        // Records carry the cached device address.
        return flow.app().getBleSpUtils().getCacheDeviceMac();
    }

    /** The screen a tap on this home card opens. */
    private Activity card(CardType type) {
        MainActivity main = (MainActivity) flow.main();
        RecyclerView cards = null;
        // If more than one home fragment is attached, the last one's list is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                cards = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        int position = 0;
        // Positions are walked from 0 until the adapter's view type equals the card's id.
        while (cards.getAdapter().getItemViewType(position) != type.getId()) {
            position++;
        }
        // A view holder exists only for laid-out rows, so the list is scrolled and idled before
        // the click looks it up.
        cards.scrollToPosition(position);
        flow.idle();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        return flow.next(main);
    }

    /** The day before, through the date bar's arrow. */
    private void previousDay(Activity screen) {
        screen.findViewById(R.id.iconLeft).performClick();
        flow.idle();
    }

    @Test
    public void steps() {
        StepPartBean part = new StepPartBean();
        part.setAddress(address());
        part.setWatchDate(at(today, "10:00:00"));
        part.setWatchStep(1234);
        part.save();

        Activity screen = card(CardType.Step);
        assertEquals(StepPartActivity.class, screen.getClass());
        // One stored record gives one row.
        assertEquals(1, flow.rows(screen));
        assertTrue(flow.shows(screen, "1234"));
        assertFalse(flow.shows(screen, "No data"));

        previousDay(screen);
        assertEquals(0, flow.rows(screen));
        assertTrue(flow.shows(screen, "No data"));
    }

    @Test
    public void sleep() {
        // the night before the day shown, each record giving the state that lasted until it:
        // light sleep from 23:00, deep sleep until 06:30, awake until 07:00
        String night = DateUtils.formatShiftedDate(today, 0, -1);
        // With days shifted by the second argument, formatShiftedDate(today, 0, -1) is yesterday.
        sleepRecord(at(night, "23:00:00"), 1);
        sleepRecord(at(night, "06:30:00"), 2);
        sleepRecord(at(night, "07:00:00"), 0);

        Activity screen = card(CardType.Sleep);
        assertEquals(SleepActivity.class, screen.getClass());
        // Sleep runs from 23:00 to 06:30, 7.5 hours, shown as 07H30M; the awake half hour to 07:00
        // is left out.
        assertTrue(flow.shows(screen, "07H30M"));
        assertFalse(flow.shows(screen, "No sleep data"));

        previousDay(screen);
        assertTrue(flow.shows(screen, "No sleep data"));
    }

    @Test
    public void sixMonthSleepCountsANightInItsCalendarMonthOnly() {
        // chosen 15 March 2024 (a leap year's February has 29 days); the night of 13 February,
        // shown for the 14th, is in February's column only, not also in March's
        String chosen = "2024-03-15";
        // Going back one month and two days from 2024-03-15 gives 2024-02-13.
        String night = DateUtils.formatShiftedDate(chosen, -1, -2);
        // awake until 23:00, light sleep until 06:30, awake until 07:00
        sleepRecord(at(night, "23:00:00"), 0);
        sleepRecord(at(night, "06:30:00"), 1);
        sleepRecord(at(night, "07:00:00"), 0);

        // This screen is opened by intent with YMD_KEY holding the chosen day, not through a card.
        MoreSleepActivity screen = (MoreSleepActivity) flow.open(
                new Intent(flow.app(), MoreSleepActivity.class).putExtra("YMD_KEY", chosen));
        flow.tap(screen, screen.getString(R.string.more6Months));
        Fragment chart = null;
        // The chart is the last six-month sleep fragment attached after the tap.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HalfYearSleepFragment) {
                chart = fragment;
            }
        }
        // the six months' total is that one night of 7.5 hours
        TextView total = chart.getView().findViewById(R.id.captionText);
        // Light sleep from 23:00 to 06:30 is 7.5 hours, written with two decimals as 7.50H.
        assertEquals("7.50H", total.getText().toString());
    }

    /** The screen lists the stored day's one record, and the day before shows the empty state. */
    private void showsTheDayThenAnEmptyDay(Activity screen, Class<?> expected) {
        assertEquals(expected, screen.getClass());
        // Exactly one record must be on the stored day, and the day before none.
        assertEquals(1, flow.rows(screen));
        assertFalse(flow.shows(screen, "No data"));

        previousDay(screen);
        assertEquals(0, flow.rows(screen));
        assertTrue(flow.shows(screen, "No data"));
    }

    /**
     * Each record's mode is the state that lasted until its time.
     */
    private void sleepRecord(long time, int mode) {
        SleepBean bean = new SleepBean();
        bean.setAddress(address());
        bean.setWatchDate(time);
        bean.setWatchSleepMode(mode);
        bean.save();
    }

    @Test
    public void heartRate() {
        HeartRateBean bean = new HeartRateBean();
        bean.setAddress(address());
        bean.setWatchDate(at(today, "09:00:00"));
        bean.setWatchHeartRate(72);
        bean.save();

        showsTheDayThenAnEmptyDay(card(CardType.HeartRate), HeartRateActivity.class);
    }

    @Test
    public void bloodPressure() {
        BPBean bean = new BPBean();
        bean.setAddress(address());
        bean.setWatchDate(at(today, "09:00:00"));
        bean.setWatchHp(120);
        bean.setWatchLp(80);
        bean.save();

        showsTheDayThenAnEmptyDay(card(CardType.BP), BPActivity.class);
    }

    @Test
    public void bloodOxygen() {
        BOBean bean = new BOBean();
        bean.setAddress(address());
        bean.setWatchDate(at(today, "09:00:00"));
        bean.setWatchBO(98);
        bean.save();

        showsTheDayThenAnEmptyDay(card(CardType.BO), BOActivity.class);
    }

    @Test
    public void temperature() {
        // The watch is paired with bit 18 set (262144) before the temperature entry is looked up
        // on the main screen.
        flow.pairNordicWatch(1 << 18);
        TempBean bean = new TempBean();
        bean.setAddress(address());
        bean.setWatchDate(at(today, "09:00:00"));
        bean.setWatchTemp(36.6f);
        bean.save();

        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.temperature));
        showsTheDayThenAnEmptyDay(flow.next(main), TempActivity.class);
    }

    @Test
    public void breathing() {
        // Bit 12 set, 4096, is the flag word paired here before the breathing entry is tapped.
        flow.pairNordicWatch(1 << 12);
        Activity main = flow.main();
        flow.tap(main, main.getString(R.string.bn_breathe_title));
        Activity screen = flow.next(main);
        assertEquals(BreatheActivity.class, screen.getClass());
        // nothing done today: 0 of the day's 10 sessions
        assertTrue(flow.shows(screen, "0"));
        assertTrue(flow.shows(screen, "10"));

        // a synced record arrives for today
        BreatheBean bean = new BreatheBean();
        bean.setAddress(address());
        // The record's time is the start of today, parsed from the date alone.
        bean.setWatchDate(DateUtils.parseDateToMillis(today));
        bean.setBreatheTime(3);
        bean.save();
        // Event 1016 is posted so the open screen reloads; three sessions out of ten leaves 7,
        // hence 3 and 7.
        EventUtils.post(new MySqlEvent(1016));
        flow.idle();
        assertTrue(flow.shows(screen, "3"));
        assertTrue(flow.shows(screen, "7"));
    }
}
