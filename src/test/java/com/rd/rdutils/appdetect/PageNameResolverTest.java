/*
 * Checks under Robolectric that PageNameResolver.resolveAppPackage maps an Android package name to
 * the page name that PushApp defines for it. Packages it does not know are passed through
 * unchanged.
 */
package com.rd.rdutils.appdetect;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rd.rdnordic.model.PushApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageNameResolverTest {

    @Test
    public void mapsANotifyingPackageToThePageNameTheWatchKnows() {
        Context context = RuntimeEnvironment.getApplication();
        // A variant package of a known app is reported under the group's first name.
        assertEquals(PushApp.QQ.getPageName(),
                PageNameResolver.resolveAppPackage(context, "com.tencent.mobileqqi"));
        // The platform messaging package is matched too, and comes back as PushApp.SMS's page
        // name.
        assertEquals(PushApp.SMS.getPageName(),
                PageNameResolver.resolveAppPackage(context, "com.android.mms"));
        // An unknown package comes back unchanged.
        assertEquals("org.example.chat", PageNameResolver.resolveAppPackage(context, "org.example.chat"));
    }
}
