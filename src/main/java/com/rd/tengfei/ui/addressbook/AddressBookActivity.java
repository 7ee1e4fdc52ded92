/*
 * Uses the adapter's address book as the current contact list. It is loaded from the settings
 * store on create, grows when a picked phone contact is added, and is sent to the device after
 * each change. Sending goes through DeviceCommandDispatcher with the application's device change
 * event, and a toast reports the returned result. Select mode lives in this screen and is mirrored
 * to the adapter and to the visibility of the delete button. When the adapter reports a deletion,
 * select mode ends and the list is sent again.
 */
package com.rd.tengfei.ui.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotificationListBinding;
import com.rd.tengfei.adapter.AddressBookAdapter;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * 通讯录: the contacts kept for the watch. Add (f1) picks one from the phone's contacts; select
 * (f5) lets rows be ticked and delete (f6) removes them. Each change is saved and sent.
 */
public class AddressBookActivity extends BaseActivity implements AddressBookAdapter.ContactActionListener {

    /**
     * Request code that onActivityResult matches.
     */
    private static final int PICK_CONTACT = 1;

    private NotificationListBinding binding;
    private AddressBookAdapter adapter;
    /**
     * Starts false without calling setSelectMode, so the delete button keeps its layout visibility
     * until the first toggle.
     */
    private boolean selectMode = false;

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        adapter.setSelectMode(selectMode);
        binding.f6.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void pickContact(View view) {
        // Picking from the phone data table returns the uri of one phone row, which has both a
        // display name and a number.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    private void sendAddressBook() {
        // Sends the adapter's current list; a false return is reported as the device not being
        // connected.
        if (DeviceCommandDispatcher.sendAddressBook(this, getApp().getChangesDeviceEvent(), adapter.getAddressBook())) {
            ToastUtils.showSuccess(R.string.save_success);
        } else {
            ToastUtils.showSuccess(R.string.device_not_connected);
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Adapter callback after ticked contacts are removed: select mode is left and the shortened
     * list is sent.
     */
    @Override
    public void onContactsDeleted() {
        setSelectMode(false);
        sendAddressBook();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.address_book, true);
        // The adapter gets the settings store and this screen, as its listener, along with the
        // context.
        adapter = new AddressBookAdapter(this, getBleSpUtils(), this);
        adapter.setAddressBook(getBleSpUtils().getAddressBook());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.f1.setOnClickListener(this::pickContact);
        binding.f5.setOnClickListener(v -> setSelectMode(!selectMode));
        binding.f6.setOnClickListener(v -> adapter.confirmDelete());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a contact uri.
        if (requestCode != PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        // Only the first row is read; a uri with no rows adds nothing, and the cursor is closed
        // either way.
        if (cursor.moveToFirst()) {
            AddressBookBean addressBook = adapter.getAddressBook();
            // Contact has no setters: it is filled from its JSON form, the form the settings store
            // keeps it in.
            JsonObject contact = new JsonObject();
            // Column 0 is the display name and column 1 the number, in projection order.
            contact.addProperty("name", cursor.getString(0));
            contact.addProperty("phoneNumber", cursor.getString(1));
            // No duplicate check is made: picking the same contact twice adds it twice.
            addressBook.getContacts().add(new Gson().fromJson(contact, AddressBookBean.Contact.class));
            // Saved before the adapter refresh and the send, so the stored list matches what is
            // sent.
            getBleSpUtils().saveAddressBook(addressBook);
            adapter.setAddressBook(addressBook);
            sendAddressBook();
        }
        cursor.close();
    }
}
