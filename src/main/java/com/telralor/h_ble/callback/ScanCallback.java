package com.telralor.h_ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Scan results as they come, then onSuccess once the scan time is over.
 */
public interface ScanCallback {
    void onSuccess();

    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);
}
