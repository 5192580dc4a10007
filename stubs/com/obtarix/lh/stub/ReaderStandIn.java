package com.obtarix.lh.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.obtarix.lh.net.Protocol;
import com.telralor.h_ble.BleController;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;

/**
 * Stand-in for the test-strip reader, a BLE device that can't be had here, built on Robolectric's
 * Bluetooth shadows. It is not the real reader: it shows up in scans as NAME at ADDRESS, accepts
 * a connection with the service and characteristics that BleController looks for, answers each
 * read-result command of Protocol with a reply frame made of the state and value it was given,
 * sends a version frame when asked, and can fail writes or refuse connections.
 */
public class ReaderStandIn {
    public static final String NAME = "LH-Reader";
    public static final String ADDRESS = "00:11:22:33:44:55";
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final int resultState;
    private final int value;
    private boolean refuse;
    private int failingWrites;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public ReaderStandIn(Context context, int resultState, int value) {
        this.resultState = resultState;
        this.value = value;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * From now on every connection is dropped as soon as it is asked for.
     */
    public void refuseConnections() {
        refuse = true;
    }

    /**
     * The next count writes fail, as over a poor radio link, and get no answer.
     */
    public void failWrites(int count) {
        failingWrites = count;
    }

    /**
     * Reports the reader to every scan that is running.
     */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
    }

    /**
     * Sends the version frame: data as Protocol lays it out (hardware major and minor, firmware
     * v1 to v4, packageLen high and low).
     */
    public void sendVersion(byte[] data) {
        send(Protocol.pack(Protocol.CMD_VERSION, Protocol.SUB_VERSION, Protocol.UNIT_READER, Protocol.UNIT_APP, (byte) 0, data));
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        if (refuse) {
            shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        this.gatt = gatt;
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleController.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BleController.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleController.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleController.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        // Sees every write on its way to the app's callback, to answer it.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (failingWrites > 0) {
                    failingWrites--;
                    app.onCharacteristicWrite(g, characteristic, BluetoothGatt.GATT_FAILURE);
                    return;
                }
                app.onCharacteristicWrite(g, characteristic, status);
                answer(characteristic.getValue());
            }
        });
        shadow.notifyConnection(ADDRESS);
    }

    private void answer(byte[] command) {
        boolean readable = command.length >= Protocol.FRAME_OVERHEAD
                && Protocol.checksum(command, command.length - 1) == command[command.length - 1];
        if (readable && command[3] == Protocol.CMD_TEST && command[4] == Protocol.SUB_TEST_RESULT) {
            byte[] data = {(byte) resultState, (byte) (value >> 8), (byte) value};
            send(Protocol.pack(Protocol.CMD_TEST, Protocol.SUB_TEST_RESULT, Protocol.UNIT_READER, Protocol.UNIT_APP, (byte) 0, data));
        }
    }

    private void send(byte[] frame) {
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
    }
}
