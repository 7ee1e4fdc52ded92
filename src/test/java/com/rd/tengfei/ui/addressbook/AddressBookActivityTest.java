/*
 * Runs the address book screen under Robolectric with a connected Nordic watch and a contacts
 * provider that always answers one fixed row. The provider is registered under the contacts
 * authority before the screen starts, so the screen's contact lookup reaches it. Tapping f1 starts
 * a pick intent; the test feeds back an OK result holding a Data URI and idles the main looper. It
 * then checks the stored address book and the first frame written to the watch.
 */
package com.rd.tengfei.ui.addressbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdnordic.standin.StandInNordicWatch;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.application.RDApplication;
import com.rd.tengfei.ui.setting.ConnectedNordicWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * A contact picked from the phone's contacts is added to the watch's address book, saved and
 * sent (the first frame carries the contact count).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    /** Stand-in for the phone's contacts provider: one phone row. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true tells Android the provider started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's own projection as its columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // MatrixCursor.addRow throws IllegalArgumentException unless the array length matches
            // the column count, so the query must ask for exactly two columns, read as name then
            // number.
            cursor.addRow(new Object[]{"Ada", "+44 20 7946 0000"});
            return cursor;
        }

        /**
         * The other operations change nothing: getType and insert give null, delete and update
         * report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedContactIsSavedAndSent() {
        RDApplication app = (RDApplication) RuntimeEnvironment.getApplication();
        // The returned watch records every frame written to it, read back at the end.
        StandInNordicWatch watch = ConnectedNordicWatch.connect(app, "C0:11:22:33:44:88");
        // Registered before the activity is built so its lookup reaches this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Activity screen = Robolectric.setupActivity(AddressBookActivity.class);

        screen.findViewById(R.id.f1).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // getNextStartedActivityForResult takes the intent off the queue, so it is read once here.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The row id in the URI is not looked at by the provider, which answers every query with
        // the same row.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        // Idling runs work posted while the result was handled, before the stored book is read.
        shadowOf(Looper.getMainLooper()).idle();

        AddressBookBean saved = app.getBleSpUtils().getAddressBook();
        assertEquals(1, saved.getContacts().size());
        assertEquals("Ada", saved.getContacts().get(0).getName());
        assertEquals("+44 20 7946 0000", saved.getContacts().get(0).getPhoneNumber());
        byte[] frame = watch.getWritten().get(0);
        // Only bytes from index 6 on are compared, so the frame must be exactly 10 bytes long, and
        // it must be the first write the watch got.
        assertArrayEquals(new byte[]{3, 56, 0, 1}, Arrays.copyOfRange(frame, 6, frame.length));
    }
}
