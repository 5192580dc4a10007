/*
 * Bottom-anchored panel that lists Bluetooth devices as they are supplied and shows connection
 * progress. Callers feed devices with setData and states with setConnectStatus. A tap in the list
 * goes from the adapter through this dialog to the OnBlueToothConnect listener. onCreate inflates
 * the layout, binds the views and sizes the window, then builds the adapter over deviceList, so
 * devices added before showing appear once the adapter exists.
 */
package com.obtarix.lh.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtarix.lh.R;
import com.obtarix.lh.ui.adapter.BluetoothDeviceListAdapter;
import com.obtarix.lh.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接蓝牙
 */
public class DeviceConnectedDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.lvBluetooth)
    ListView lvBluetooth;
    @BindView(R.id.tvConnectStatus)
    TextView tvConnectStatus;
    private BluetoothDeviceListAdapter bluetoothDeviceListAdapter;
    /**
     * Nothing here removes entries, so devices stay listed across dismissal and a later show.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    private OnBlueToothConnect onBlueToothConnect;

    public DeviceConnectedDialog(@NonNull Context context) {
        super(context, R.style.Mydialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.dialog_device_connected2, null);
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(inflate);
        // Binding must come before initData, which uses lvBluetooth.
        ButterKnife.bind(this, inflate);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(getContext());
        // The window takes the full screen width and half the height, truncated to int: a 1917 px
        // tall screen gives 958 px.
        lp.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.5);

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        // Neither a back press nor an outside touch closes the dialog; only iv_close does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initData();
    }

    private void initData() {
        bluetoothDeviceListAdapter = new BluetoothDeviceListAdapter(mContext, deviceList);
        lvBluetooth.setAdapter(bluetoothDeviceListAdapter);
        bluetoothDeviceListAdapter.setOnBluethoothConnectClick(new BluetoothDeviceListAdapter.OnBluethoothConnectClick() {
            @Override
            public void onConnect(BluetoothDevice bluetoothDevice) {
                // A tap arriving while no listener is set is dropped.
                if(onBlueToothConnect !=null){
                    onBlueToothConnect.onConnect(bluetoothDevice);
                }
            }
        });
    }


    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    public void setData(BluetoothDevice bluetoothDevice) {
        // Devices are appended without a duplicate check. Before onCreate the adapter is still
        // null, and the list is read only when the adapter is built.
        deviceList.add(bluetoothDevice);
        if (bluetoothDeviceListAdapter != null) {
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    // -1: 连接失败, 0: 连接中, 1: 连接成功, 其他: 隐藏状态
    public void setConnectStatus(int type) {
        // A status that arrives before the dialog is shown, or after it is dismissed, is dropped,
        // not stored for later.
        if (isShowing()) {
            if (type == -1) {
                tvConnectStatus.setVisibility(View.VISIBLE);
                tvConnectStatus.setText(R.string.connect_fail1);
            } else if (type == 0) {
                tvConnectStatus.setVisibility(View.VISIBLE);
                tvConnectStatus.setText(R.string.connecting);
            } else if (type == 1) {
                tvConnectStatus.setVisibility(View.VISIBLE);
                tvConnectStatus.setText(R.string.connect_success);
            } else {
                tvConnectStatus.setVisibility(View.GONE);
            }
        }
    }

    public interface OnBlueToothConnect {
        void onConnect(BluetoothDevice device);
    }

    public void setOnBlueToothConnect(OnBlueToothConnect onBlueToothConnect) {
        this.onBlueToothConnect = onBlueToothConnect;
    }

}
