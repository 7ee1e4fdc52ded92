/*
 * Receives the push beans NordicParser builds for push type 50.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.bean.other.NordicWatchPushBean;

public interface PushListener {
    void onWatchPush(NordicWatchPushBean nordicWatchPushBean);
}
