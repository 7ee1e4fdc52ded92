/*
 * Prompt that asks the user to switch Bluetooth on. checkBluetooth returns true when the adapter
 * is already enabled; otherwise it shows this dialog and returns false, so the caller must check
 * again later. The content is built on first show from a MyPermissionView holding one item.
 * Confirm enables Bluetooth and closes the dialog; cancel only closes it.
 */
package com.rd.tengfei.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.rd.rdutils.bluetooth.BleUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.ui.base.permission.MyPermissionView;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionItem;

public class BLEDialog extends AlertDialog implements MyPermissionView.PermissionActionListener {

    private Context context;
    private BleUtils bleUtils;

    public BLEDialog(Context context) {
        super(context);
        this.context = context;
        // A transparent window background means only the permission view's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bleUtils = new BleUtils(context);
    }

    private void initView() {
        int bleStyleId = R.style.PermissionStyle;
        MyPermissionView permissionView = new MyPermissionView(context);
        List<PermissionItem> plist = new ArrayList<>();
        plist.add(new PermissionItem(context.getString(R.string.please_turn_on_bluetooth), context.getString(R.string.please_turn_on_bluetooth), R.mipmap.permission_ic_bluetooth));
        // The grid gets one column because the list holds exactly one item.
        permissionView.setGridViewColum(plist.size());
        permissionView.setTitle(context.getString(R.string.ble_dialog_title));
        permissionView.setMsg(context.getString(R.string.please_turn_on_bluetooth));
        permissionView.refresh();
        permissionView.setGridViewAdapter(new PermissionAdapter(plist));
        permissionView.setStyleId(bleStyleId);

        permissionView.setBtnOnClickListener(this);
        setContentView(permissionView);
    }


    @Override
    public void onConfirm() {
        // enable is requested and the dialog closes at once, without waiting for the adapter to
        // turn on.
        bleUtils.enable();
        cancel();
    }

    @Override
    public void onCancel() {
        cancel();
    }

    public boolean checkBluetooth() {
        if (bleUtils.isEnabled()) {
            return true;
        } else {
            show();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, so it is created on the first show and not in the constructor.
        initView();
    }
}
