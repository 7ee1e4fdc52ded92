/*
 * Tags which permission group a reported result belongs to.
 */
package com.rd.tengfei.ui.base.permission;

public enum PermissionType {
    Location,
    Sport,
    PhoneCall,
    Sms,
    Contacts,
    Storage,
    CameraAndStorage,
    CameraAndLocation;
}
