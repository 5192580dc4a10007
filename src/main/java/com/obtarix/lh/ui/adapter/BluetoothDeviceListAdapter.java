/*
 * A ListView adapter over a list of Bluetooth devices held by reference, so changes the caller
 * makes to that list show after notifyDataSetChanged. Each row shows a device's name and address.
 * Both the row and its button hand that device to the single OnBluethoothConnectClick set on the
 * adapter.
 */
package com.obtarix.lh.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtarix.lh.R;

import java.util.List;

/**
 * A row a found reader with its name and address; a tap on the row or its button connects.
 */
public class BluetoothDeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<BluetoothDevice> list;
    private OnBluethoothConnectClick onBluethoothConnectClick;

    public BluetoothDeviceListAdapter(Context context, List<BluetoothDevice> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips only inflation; every text and listener is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, parent, false);
        }
        // Final, so the click listener captures this row's device and not one a reused view shows
        // later.
        final BluetoothDevice device = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(device.getAddress());
        // One listener serves both the row and btnConnect. It reads the callback at click time, so
        // a callback set after the rows are built still works, and a null one makes taps do
        // nothing.
        View.OnClickListener connect = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBluethoothConnectClick != null) {
                    onBluethoothConnectClick.onConnect(device);
                }
            }
        };
        convertView.setOnClickListener(connect);
        convertView.findViewById(R.id.btnConnect).setOnClickListener(connect);
        return convertView;
    }

    public void setOnBluethoothConnectClick(OnBluethoothConnectClick onBluethoothConnectClick) {
        this.onBluethoothConnectClick = onBluethoothConnectClick;
    }

    public interface OnBluethoothConnectClick {
        void onConnect(BluetoothDevice bluetoothDevice);
    }
}
