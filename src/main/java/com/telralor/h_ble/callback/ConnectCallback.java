package com.telralor.h_ble.callback;

/**
 * onConnSuccess once the reader's notifications are on; onConnFailed on a failure, a disconnect or
 * no connection in time.
 */
public interface ConnectCallback {
    void onConnSuccess();

    void onConnFailed();
}
