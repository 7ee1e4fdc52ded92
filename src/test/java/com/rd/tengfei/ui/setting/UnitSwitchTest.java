/*
 * Switches the unit system through the settings screen. It opens the third tab, the general
 * settings row, then the unit system picker dialog. Turning the dialog's wheel one step and
 * clicking its header must store DistanceUnit.Imperial and change the row's label.
 */
package com.rd.tengfei.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.view.pickerview.LoopView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnitSwitchTest {

    private final ScreenFlow flow = new ScreenFlow();

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void distancesSwitchToImperialFromTheSettings() {
        Activity main = flow.main();
        main.findViewById(R.id.thirdTab).performClick();
        flow.tap(main, main.getString(R.string.general_settings));
        Activity settings = flow.next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        // Metric is shown first, so the label change at the end comes from the switch and not from
        // the starting state.
        assertTrue(flow.shows(settings, settings.getString(R.string.metric_units)));

        flow.tap(settings, settings.getString(R.string.unit_system));
        Dialog picker = ShadowDialog.getLatestDialog();
        // One step on the dialog's first LoopView moves from metric to imperial.
        flow.turn(flow.first(picker.getWindow().getDecorView(), LoopView.class), 1);
        picker.findViewById(R.id.header).performClick();
        // Runs the main looper's pending work before the stored unit is read.
        flow.idle();

        assertEquals(DistanceUnit.Imperial, flow.app().getBleSpUtils().getUnitMeasure());
        assertTrue(flow.shows(settings, settings.getString(R.string.imperial_units)));
    }
}
