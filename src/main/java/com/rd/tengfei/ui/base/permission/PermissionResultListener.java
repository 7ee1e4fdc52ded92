package com.rd.tengfei.ui.base.permission;

/**
 * Gets the final result of a permission request for one PermissionType.
 */
public interface PermissionResultListener {
    /**
     * @param result true 成功 false 失败
     */
    void onPermissionResult(PermissionType permissionEnum, boolean result);
}
