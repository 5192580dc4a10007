package com.telralor.h_ble.callback;

/**
 * The outcome of one write; state is the GATT status, or -1 when there was no connection.
 */
public interface OnWriteCallback {
    void onSuccess();

    void onFailed(int state);
}
