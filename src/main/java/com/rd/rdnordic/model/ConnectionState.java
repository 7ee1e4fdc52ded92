/*
 * Values passed to ConnectListener.onConnectState to report the link's state.
 */
package com.rd.rdnordic.model;

public enum ConnectionState {
    Disconnect,
    Unbind,
    Authenticated_fail,
    Connecting,
    Connected,
    ServicesDiscovered,
    Authenticated,
    DataUp
}
