/*
 * Receives the file-push start responses and push beans NordicParser builds for push types 68 and
 * 69.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.device.data.PushFileStartResponse;

public interface WatchListener {

    void onPushData(PushFileStartResponse response);

    void onPushBean(NordicWatchPushBean nordicWatchPushBean);
}
