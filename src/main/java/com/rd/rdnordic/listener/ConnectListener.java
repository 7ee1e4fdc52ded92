/*
 * Receives connection state changes and parsed responses, including NordicParser's SyncBean
 * progress.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.model.ConnectionState;

public interface ConnectListener {

    void onConnectState(ConnectionState connectionState);

    void onResponse(NordicBaseBean response);
}
