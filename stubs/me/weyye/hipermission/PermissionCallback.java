/*
 * Stand-in for me.weyye.hipermission.PermissionCallback (HiPermission library), which is not
 * served here.
 */
package me.weyye.hipermission;

/**
 * Outcome of a permission request: onFinish when every permission is granted, onDeny or
 * onGuarantee for one permission at its list position, onClose when the request is closed.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
