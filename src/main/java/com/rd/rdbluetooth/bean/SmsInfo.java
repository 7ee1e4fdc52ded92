package com.rd.rdbluetooth.bean;

/**
 * 短信的实体类, one row of the SMS inbox
 */
public class SmsInfo {
    /**
     * All fields start as empty strings, so they are null only if null is assigned.
     */
    public String id = "";
    public String thread_id = "";
    public String person = "";
    public String smsAddress = "";
    public String smsBody = "";
}
