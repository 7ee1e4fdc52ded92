/*
 * Sends a location permission request through PermissionUtils from a bare AppCompatActivity and
 * follows it to MyPermissionActivity. The screen's first button makes the system request, whose
 * grant the test hands back by calling the result callback itself. The listener must then have
 * received Location and true, and the screen must be finishing.
 */
package com.rd.tengfei.ui.base.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void aMissingPermissionIsAskedForAndItsGrantReachesTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Object> results = new ArrayList<>();

        // The listener appends the type then the flag, so results holds them at 0 and 1.
        new PermissionUtils(activity).requestLocationPermission((type, granted) -> {
            results.add(type);
            results.add(granted);
        });

        // the request hands the missing permission to the permission screen
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPermissionActivity.class.getName(), intent.getComponent().getClassName());
        MyPermissionActivity screen = Robolectric.buildActivity(MyPermissionActivity.class, intent).setup().get();

        screen.findViewById(R.id.button_one).performClick();
        // The last request must hold exactly the fine location permission and nothing else.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked);

        // The result is called directly with request code 1 and one grant matching the asked
        // array.
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(PermissionType.Location, results.get(0));
        assertEquals(true, results.get(1));
        assertTrue(screen.isFinishing());
    }
}
