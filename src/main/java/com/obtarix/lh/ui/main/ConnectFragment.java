/*
 * Drives one BLE connection and shows its state in the screen header. initData prepares the
 * controller, asks for storage, camera and Bluetooth/location permissions, builds the picker
 * dialog and registers a receive listener; once the Bluetooth permissions are held, initBleScan
 * either reconnects to the saved device or starts a scan that feeds the dialog. Picking a device
 * or reconnecting ends in connectBluetooth, whose callbacks switch the header between connected
 * and disconnected and write the device and the connect flag to Hawk. Tapping the add icon either
 * asks to disconnect or opens the dialog and reruns the permission check.
 */
package com.obtarix.lh.ui.main;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.ScanCallback;
import com.orhanobut.hawk.Hawk;
import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseFragment;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.dialog.CommonDialog;
import com.obtarix.lh.dialog.DeviceConnectedDialog;
import com.obtarix.lh.net.BluetoothResponseUtil;
import com.obtarix.lh.util.DeviceUtil;
import com.obtarix.lh.util.RxTimerUtil;
import com.obtarix.lh.util.StringTransformUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Connection tab. It reconnects to the saved device or scans and lets the user pick one in
 * DeviceConnectedDialog. The last good device is kept in Hawk under HAWK_BLUETOOTH_MAC as
 * "name,address".
 */
public class ConnectFragment extends BaseFragment {

    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    @BindView(R.id.ivAddDevice)
    ImageView ivAddDevice;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvDeviceState)
    TextView tvDeviceState;
    private BleController mBleController;
    /**
     * Same key is used to register the receive listener in initData and to remove it in onDestroy.
     */
    public final static String REQUESTKEY_HOMEPAGE_FRAGMENT = "ConnectFragment";

    /**
     * Checked together; initBleScan runs only when all three are granted on API 23 and up.
     */
    private String[] REQ_PERMISSION = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Decides what a tap on ivAddDevice does: ask to disconnect when true, open the picker when
     * false.
     */
    private boolean isDeviceConnected = false;
    /**
     * Shared between the pick or saved value and the success callback, which saves it beside the
     * address.
     */
    private String deviceName = "";
    /**
     * Used to skip devices already handed to the dialog; nothing here removes entries, so a device
     * seen once is not passed again in a later scan.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * The two request codes differ so EasyPermissions reruns the right annotated method.
     */
    private static final int BLE_PERMISSION = 1000;
    public static final int All_PERMISSION = 1;
    private DeviceConnectedDialog deviceConnectedDialog;
    /**
     * Set true by the first manual tap and not reset here, so later permission checks scan instead
     * of reconnecting to the saved device.
     */
    private boolean isClickConnect = false;

    public static ConnectFragment newInstance() {
        return new ConnectFragment();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //获取状态栏高度
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The cast needs the spacer's parent to be a LinearLayout; the height matches the status
        // bar because the bar is made transparent and the layout does not fit system windows.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Context context) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .flymeOSStatusBarFontColor(R.color.black)
                .transparentStatusBar()
                .init();

        // Initialized before judgePermission, which may call into it at once.
        mBleController = BleController.getInstance().init(getActivity());
        initPermission();
        judgePermission();
        deviceConnectedDialog = new DeviceConnectedDialog(getActivity());
        deviceConnectedDialog.setOnBlueToothConnect(new DeviceConnectedDialog.OnBlueToothConnect() {
            @Override
            public void onConnect(BluetoothDevice device) {
                // Status is set before connecting, and only the success callback saves the device,
                // so a failed pick leaves the old saved value.
                deviceConnectedDialog.setConnectStatus(0);
                deviceName = device.getName();
                Log.e("哈哈", "==========deviceName=========" + deviceName);
                connectBluetooth(device.getAddress());
            }
        });
        mBleController.registReciveListener(REQUESTKEY_HOMEPAGE_FRAGMENT, new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] datas) {
                RxTimerUtil.cancel();
                // Hex-encodes the whole received array before passing it to BluetoothResponseUtil.
                String data = StringTransformUtil.byteToHexString(datas, datas.length);
                Log.e("接收到数据-->", data);
                BluetoothResponseUtil.handleSerialData(data);
            }
        });
    }

    /**
     * EasyPermissions calls this again once the user grants every permission asked under
     * All_PERMISSION.
     */
    @AfterPermissionGranted(All_PERMISSION)
    private void initPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.need_permissions_url), All_PERMISSION, permissions);
        }
    }

    /**
     * Reruns when BLE_PERMISSION is granted, so the scan or reconnect starts without another tap.
     */
    @AfterPermissionGranted(BLE_PERMISSION)
    private void judgePermission() {
        // Below API 23 these permissions are granted at install, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(getActivity(), REQ_PERMISSION)) {
                initBleScan();
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.need_location_permission), BLE_PERMISSION, REQ_PERMISSION);
            }
        } else {
            initBleScan();
        }
    }

    private void initBleScan() {
        // The saved value splits on its last comma into name and address, e.g.
        // "Dev,00:11:22:33:44:55" gives name "Dev" and address "00:11:22:33:44:55"; a comma in
        // the name stays in the name.
        String deviceMAC = Hawk.get(Define.HAWK_BLUETOOTH_MAC, "");
        // Reconnects only on startup with a saved device; after a manual tap it always scans so
        // the user can choose.
        if (!TextUtils.isEmpty(deviceMAC) && !isClickConnect) {
            String[] strings = deviceMAC.split(",(?=[^,]*$)");
            deviceName = strings[0];
            Log.e("哈哈", "==========initBleScan===deviceName======" + deviceName);
            Log.e("哈哈", "==========initBleScan=========");
            connectBluetooth(strings[1]);
        } else {
            scanDevices();
        }
    }

    private void scanDevices() {
        mBleController.scanBle(0, new ScanCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onScanning(BluetoothDevice result, int rssi, byte[] scanRecord) {
                // Only devices with an address and a non-empty name reach the dialog, so a picked
                // device has a name to save.
                if (result == null || result.getAddress() == null) {
                    return;
                }
                if (TextUtils.isEmpty(result.getName())) {
                    return;
                }
                // BluetoothDevice equality compares addresses, so repeated reports of one device
                // are ignored.
                if (!deviceList.contains(result)) {
                    deviceList.add(result);
                    deviceConnectedDialog.setData(result);
                }
            }
        });
    }

    private void connectBluetooth(final String address) {
        mBleController.connect(0, address, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                Log.e("哈哈", "==========onConnSuccess=========");
                connectBlueToothSuccess();
                // Saved as "name,address" so initBleScan can split it on the last comma next time.
                Hawk.put(Define.HAWK_BLUETOOTH_MAC, deviceName + "," + address);
                Hawk.put(Define.HAWK_BLE_CONNECT, true);
            }

            @Override
            public void onConnFailed() {
                Log.e("哈哈", "==========onConnFailed=========");
                connectBlueToothFail();
            }
        });
    }

    /**
     * Updates the header and dismisses the picker; also reached from the reconnect path, when the
     * dialog may not be showing.
     */
    private void connectBlueToothSuccess() {
        isDeviceConnected = true;
        deviceConnectedDialog.setConnectStatus(1);
        tvDeviceName.setText(deviceName);
        tvDeviceName.setVisibility(View.VISIBLE);
        tvDeviceState.setVisibility(View.VISIBLE);
        ivAddDevice.setImageResource(R.mipmap.ic_add);

        if (deviceConnectedDialog != null && deviceConnectedDialog.isShowing()) {
            deviceConnectedDialog.dismiss();
        }
        try {
            Thread.sleep(200);
        } catch (Exception ignored) {
        }
    }

    /**
     * Also used after a manual disconnect, so the stored connect flag and header reset the same
     * way in both cases.
     */
    private void connectBlueToothFail() {
        Hawk.put(Define.HAWK_BLE_CONNECT, false);
        isDeviceConnected = false;
        deviceConnectedDialog.setConnectStatus(0);
        ivAddDevice.setImageResource(R.mipmap.ic_no_add);
        tvDeviceState.setVisibility(View.GONE);
        tvDeviceName.setVisibility(View.GONE);
        tvDeviceName.setText("");
    }

    @OnClick({R.id.ivAddDevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddDevice:
                if (isDeviceConnected) {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), getString(R.string.Do_you_want_to_disconnect));
                    commonDialog.show();
                    commonDialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onClick() {
                            // The connection is closed before the header is reset.
                            mBleController.closeBleConn();
                            connectBlueToothFail();
                        }
                    });
                } else {
                    isClickConnect = true;
                    // Shows the dialog only if hidden, then rechecks permissions, which starts a
                    // scan because isClickConnect is now true.
                    if (deviceConnectedDialog != null && !deviceConnectedDialog.isShowing()) {
                        deviceConnectedDialog.show();
                        deviceConnectedDialog.setConnectStatus(2);
                    }
                    judgePermission();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the @AfterPermissionGranted method that matches the
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener under the same key it was registered with, then closes the
        // connection.
        mBleController.unregistReciveListener(REQUESTKEY_HOMEPAGE_FRAGMENT);
        mBleController.closeBleConn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect;
    }
}
