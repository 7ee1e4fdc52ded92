/*
 * Stand-in for me.weyye.hipermission.PermissionItem (HiPermission library), which is not served
 * here: one permission with the name and icon shown for it.
 */
package me.weyye.hipermission;

import java.io.Serializable;

/**
 * Serializable because the list is handed to the permission screen in an Intent.
 */
public class PermissionItem implements Serializable {
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
