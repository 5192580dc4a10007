/*
 * Singleton that holds at most one BluetoothGatt and turns the framework's callbacks into
 * main-thread calls. scanBle and connect each end earlier work first. connect then goes through
 * connectGatt, service discovery and the write of the notification descriptor, and only
 * onDescriptorWrite sets connected, which writeBuffer checks. Every gatt callback goes through
 * post, which drops it once gatt has been replaced or closed. A posted timeout reports failure
 * when these steps take too long.
 */
package com.telralor.h_ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telralor.h_ble.callback.BleDeviceScanCallback;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.telralor.h_ble.callback.ScanCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One BLE link to the reader: scan, connect, write commands and hand every notification to the
 * registered receivers. Callers get every callback on the main thread.
 */
public class BleController {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client characteristic configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns the reader's notifications on.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Used when a caller passes a time of 0, in milliseconds. */
    public static final int DEFAULT_SCAN_TIME = 10000;
    /**
     * Connect's timeout in milliseconds, used when the time given is 0 or less.
     */
    public static final int DEFAULT_CONNECT_TIME = 10000;

    private static BleController instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OnReceiverCallback> receivers = new HashMap<>();
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean connected;
    private BleDeviceScanCallback leScanCallback;
    private ScanCallback scanCallback;
    private ConnectCallback connectCallback;
    private OnWriteCallback writeCallback;

    /**
     * Kept as fields so that handler.removeCallbacks gets the very Runnable that postDelayed
     * queued; a new method reference each time would not match it.
     */
    private final Runnable stopScan = this::stopScan;
    private final Runnable connectFailed = this::connectFailed;

    public static synchronized BleController getInstance() {
        if (instance == null) {
            instance = new BleController();
        }
        return instance;
    }

    public BleController init(Context context) {
        // The application context keeps no Activity alive. init must run before scanBle or
        // connect, since both use adapter.
        this.context = context.getApplicationContext();
        adapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return this;
    }

    /**
     * Scans for time milliseconds, then calls onSuccess; a scan that can't start ends at once.
     */
    public void scanBle(int time, ScanCallback callback) {
        stopScan();
        scanCallback = callback;
        leScanCallback = new BleDeviceScanCallback(callback);
        long delay = time > 0 ? time : DEFAULT_SCAN_TIME;
        // When startLeScan returns false, leScanCallback is cleared so stopScan does not try to
        // stop it, and a delay of 0 still delivers onSuccess through the handler.
        if (!adapter.startLeScan(leScanCallback)) {
            leScanCallback = null;
            delay = 0;
        }
        handler.postDelayed(stopScan, delay);
    }

    private void stopScan() {
        // Removes any pending timed stop, so a stop that comes early does not run again when the
        // timer would have fired.
        handler.removeCallbacks(stopScan);
        if (leScanCallback != null) {
            adapter.stopLeScan(leScanCallback);
            leScanCallback = null;
        }
        ScanCallback callback = scanCallback;
        // Cleared before onSuccess, so each scan reports only once, and onSuccess may start a new
        // scan without that scan's callback being wiped.
        scanCallback = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Ends any scan and earlier link, then connects to address, finds the reader's service and
     * turns its notifications on; fails when that takes more than time milliseconds.
     */
    public void connect(int time, String address, ConnectCallback callback) {
        stopScan();
        // closeBleConn clears connectCallback and any pending timeout, so the new callback and the
        // new timeout are set only after it.
        closeBleConn();
        connectCallback = callback;
        // Posted before connectGatt, so the timeout covers connecting, discovery and the
        // descriptor write.
        handler.postDelayed(connectFailed, time > 0 ? time : DEFAULT_CONNECT_TIME);
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
    }

    private void connectFailed() {
        // Read before closeBleConn, which clears connectCallback.
        ConnectCallback callback = connectCallback;
        closeBleConn();
        if (callback != null) {
            callback.onConnFailed();
        }
    }

    public void writeBuffer(byte[] buffer, final OnWriteCallback callback) {
        if (!connected) {
            // Posted rather than called, so this failure also reaches the caller on the main
            // thread after writeBuffer returns.
            handler.post(() -> callback.onFailed(-1));
            return;
        }
        // Only one write callback is kept: a second writeBuffer before the first result replaces
        // it, and onCharacteristicWrite reports to the latest.
        writeCallback = callback;
        writeCharacteristic.setValue(buffer);
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            handler.post(() -> callback.onFailed(BluetoothGatt.GATT_FAILURE));
        }
    }

    public void registReciveListener(String key, OnReceiverCallback callback) {
        // A second registration under the same key replaces the first.
        receivers.put(key, callback);
    }

    public void unregistReciveListener(String key) {
        receivers.remove(key);
    }

    /**
     * Drops the link without telling the connect callback.
     */
    public void closeBleConn() {
        handler.removeCallbacks(connectFailed);
        connectCallback = null;
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // With gatt null, post drops every callback still coming from the closed link.
            gatt = null;
        }
    }

    /**
     * Runs action on the main thread, unless the link it came from has been dropped by then.
     */
    private void post(final BluetoothGatt from, final Runnable action) {
        handler.post(() -> {
            // Identity check: after connecting to a second address, a late disconnect from the
            // first gatt fails this test and cannot fail the new link.
            if (from == gatt) {
                action.run();
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // A successful connect goes on to service discovery. Any other status, or a
            // disconnect, fails the connection, even after success, because connectCallback stays
            // set.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                post(g, connectFailed);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG_UUID);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
            // Fails when discovery failed, the service or either characteristic is missing, the
            // notify characteristic has no configuration descriptor, or notifications can't be
            // turned on locally.
            if (status != BluetoothGatt.GATT_SUCCESS || descriptor == null || write == null
                    || !g.setCharacteristicNotification(notify, true)) {
                post(g, connectFailed);
                return;
            }
            writeCharacteristic = write;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Success is reported only when this write completes, in onDescriptorWrite.
            g.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(g, () -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFailed();
                    return;
                }
                // Stops the timeout. connectCallback stays set, so a later disconnect still
                // reaches onConnFailed.
                handler.removeCallbacks(connectFailed);
                connected = true;
                if (connectCallback != null) {
                    connectCallback.onConnSuccess();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeCallback.onSuccess();
                } else {
                    writeCallback.onFailed(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            post(g, () -> {
                // Loops over a copy, so a receiver may register or unregister during dispatch
                // without disturbing the loop.
                for (OnReceiverCallback receiver : new ArrayList<>(receivers.values())) {
                    receiver.onRecive(value);
                }
            });
        }
    };
}
