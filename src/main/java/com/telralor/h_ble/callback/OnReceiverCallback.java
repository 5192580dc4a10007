package com.telralor.h_ble.callback;

/**
 * Every notification the reader sends, as it came.
 */
public interface OnReceiverCallback {
    void onRecive(byte[] value);
}
