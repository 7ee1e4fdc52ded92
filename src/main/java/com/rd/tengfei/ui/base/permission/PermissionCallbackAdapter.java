/*
 * Turns the permission library's callbacks into one PermissionResultListener result, tagged with
 * the PermissionType given at construction. onFinish reports true, while onDeny and onGuarantee
 * report false.
 */
package com.rd.tengfei.ui.base.permission;

import me.weyye.hipermission.PermissionCallback;

public class PermissionCallbackAdapter implements PermissionCallback {
    private PermissionResultListener listener;
    private PermissionType permissionEnum;

    public PermissionCallbackAdapter(PermissionResultListener listener, PermissionType permissionEnum) {
        this.listener = listener;
        this.permissionEnum = permissionEnum;
    }

    /**
     * Closing reports no result, so the listener hears nothing for it.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onFinish() {
        listener.onPermissionResult(permissionEnum, true);
    }

    @Override
    public void onDeny(String permission, int position) {
        listener.onPermissionResult(permissionEnum, false);
    }

    @Override
    public void onGuarantee(String permission, int position) {
        listener.onPermissionResult(permissionEnum, false);
    }

}
