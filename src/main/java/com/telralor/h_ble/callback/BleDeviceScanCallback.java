/*
 * Bridges the platform's LeScanCallback to the library's ScanCallback: each scan result's device,
 * RSSI and raw record are forwarded to onScanning.
 */
package com.telralor.h_ble.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    private ScanCallback mScanCallback;

    public BleDeviceScanCallback(ScanCallback callback){
        this.mScanCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // With a null callback, results are silently dropped.
        if (mScanCallback != null){
            mScanCallback.onScanning(device,rssi, scanRecord);
        }
    }
}
