package com.rd.tengfei.ui.ecg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.rdbluetooth.event.EcgEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.setting.ConnectedNordicWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ECG measured by the watch is stored when it ends, and its report shows the stored record:
 * average heart rate, paper speed and the trace in seven strips.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgReportTest {

    @Test
    public void reportShowsTheStoredRecord() {
        Activity measure = Robolectric.setupActivity(EcgActivity.class);
        EcgEvent params = new EcgEvent(EcgEvent.STATE_ECG_INFO);
        // The report later shows this speed back as the text "2500", so it must survive storage
        // unchanged.
        params.setEcgSpeed(2500);
        params.setEcgGain(10);
        EventUtils.post(params);
        EventUtils.post(new EcgEvent(EcgEvent.STATE_ECG_START));
        // Two data packets give the report two heart-rate readings to average.
        for (int heartRate : new int[]{70, 80}) {
            EcgEvent data = new EcgEvent(EcgEvent.STATE_ECG_DATA);
            data.setEcgHeartRate(heartRate);
            ArrayList<Integer> samples = new ArrayList<>();
            for (int i = 0; i < 350; i++) {
                // This evaluates as ((i % 50) * 10) - 200, a sawtooth from -200 up to 290 that
                // repeats every 50 samples, so each 350-sample packet holds seven ramps.
                samples.add(i % 50 * 10 - 200);
            }
            data.setEcgList(samples);
            EventUtils.post(data);
        }
        EventUtils.post(new EcgEvent(EcgEvent.STATE_ECG_END));
        // Queued main-looper work runs here, so whatever the posted events scheduled is finished
        // before the screen is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        measure.findViewById(R.id.text_view_1).performClick();
        // Robolectric records the start request instead of launching it, so the report is built
        // from the same intent and its extras.
        Intent open = shadowOf(measure).getNextStartedActivity();
        assertEquals(EcgReportActivity.class.getName(), open.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(EcgReportActivity.class, open).setup().get();

        // 75 is the mean of the two packets' heart rates, (70 + 80) / 2.
        assertEquals("75", ((TextView) report.findViewById(R.id.fifthText)).getText().toString());
        assertEquals("2500", ((TextView) report.findViewById(R.id.tv_first)).getText().toString());
        assertEquals(7, ((ViewGroup) report.findViewById(R.id.content_layout)).getChildCount());
    }

    @Test
    public void theMeasureScreenSwitchesTheWatchEcgOnWhileItIsOpenAndOffWhenItCloses() {
        StandInNordicWatch watch = ConnectedNordicWatch.connect(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:77");
        ActivityController<EcgActivity> measure = Robolectric.buildActivity(EcgActivity.class).setup();
        // Pause, stop and destroy are the close path that must send the switch-off frame.
        measure.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        List<byte[]> written = watch.getWritten();
        // Exactly two frames means that opening and closing the screen wrote nothing else to the
        // watch.
        assertEquals(2, written.size());
        // The first six bytes are skipped as the frame header. The frame is type 4, command 17,
        // payload 1 to switch on, and payload 0 in the next frame to switch off.
        assertArrayEquals(new byte[]{4, 17, 1}, Arrays.copyOfRange(written.get(0), 6, written.get(0).length));
        assertArrayEquals(new byte[]{4, 17, 0}, Arrays.copyOfRange(written.get(1), 6, written.get(1).length));
    }
}
