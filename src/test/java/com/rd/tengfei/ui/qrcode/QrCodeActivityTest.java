package com.rd.tengfei.ui.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.application.RDApplication;
import com.rd.tengfei.ui.setting.ConnectedNordicWatch;
import com.rd.tengfei.ui.setting.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A QR code for one of the watch's apps: tapped in the list, read by the scanner, saved and sent
 * to the watch (app type, QR type, name length, name, content).
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Test
    public void scannedCodeIsSavedAndSent() {
        RDApplication app = (RDApplication) RuntimeEnvironment.getApplication();
        StandInNordicWatch watch = ConnectedNordicWatch.connect(app, "C0:11:22:33:44:77");
        Intent open = new Intent(app, QrCodeActivity.class).putExtra("QR_TYPE_KEY", "0");
        Activity screen = Robolectric.buildActivity(QrCodeActivity.class, open).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.menuContent).performClick();
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        scanDialog.findViewById(R.id.cameraButton).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanTextKey", "wxp://f2f0abc"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wxp://f2f0abc", app.getBleSpUtils().getQrCode("0", "0").getContent());
        byte[] frame = watch.getWritten().get(0);
        byte[] expected = ("\u0003\u0043\u0000\u0000\u0006WeChatwxp://f2f0abc").getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, Arrays.copyOfRange(frame, 6, frame.length));
    }
}
