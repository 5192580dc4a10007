/*
 * Drives the connect tab against a ReaderStandIn through the UI: scanning from the add dialog,
 * connecting, saving the reader, reconnecting on a new start and disconnecting through the confirm
 * dialog. Further tests cover a refused link, a reader that never answers before the connect
 * timeout, a scan that starts once location permission is granted, and button texts set on the
 * confirm dialog before it shows.
 */
package com.obtarix.lh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtarix.lh.common.Define;
import com.obtarix.lh.dialog.CommonDialog;
import com.obtarix.lh.dialog.DeviceConnectedDialog;
import com.obtarix.lh.stub.ReaderStandIn;
import com.obtarix.lh.ui.main.ConnectFragment;
import com.obtarix.lh.ui.main.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.telralor.h_ble.BleController;

import org.junit.Test;

import java.time.Duration;

public class ConnectTest extends AppTestBase {

    @Test
    public void scanPickConnectReconnectAndDisconnect() {
        ReaderStandIn reader = new ReaderStandIn(app, 2, 57);
        MainActivity main = startMain("admin");
        View view = ((ConnectFragment) tab(main, 0)).getView();
        assertWordShown(view);
        // A real touch rather than performClick, so the word has to be laid out and visible where
        // the touch lands.
        tap(main, view.findViewById(R.id.tvAddDevice));
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof DeviceConnectedDialog && dialog.isShowing());

        // The dialog's scan has to list exactly the one advertising reader.
        reader.advertise();
        idle();
        ListView list = dialog.findViewById(R.id.lvBluetooth);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(ReaderStandIn.NAME, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        click(row.findViewById(R.id.btnConnect));

        // Connecting closes the dialog, shows the reader as connected and saves it as
        // name,address.
        assertFalse(dialog.isShowing());
        assertConnected(view, true);
        assertWordShown(view);
        assertEquals(ReaderStandIn.NAME + "," + ReaderStandIn.ADDRESS, Hawk.get(Define.HAWK_BLUETOOTH_MAC));

        // A new start reconnects to the saved reader by itself.
        View again = ((ConnectFragment) tab(startMain("admin"), 0)).getView();
        // A second MainActivity connects to the saved reader with no tap.
        assertConnected(again, true);

        click(again.findViewById(R.id.ivAddDevice));
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof CommonDialog);
        click(confirm.findViewById(R.id.tv_ok));
        assertConnected(again, false);
        // The default of true makes this pass only when false was actually stored.
        assertFalse(Hawk.get(Define.HAWK_BLE_CONNECT, true));
    }

    @Test
    public void refusedConnectionLeavesDisconnected() {
        savedReader(2, 57).refuseConnections();
        View view = ((ConnectFragment) tab(startMain("admin"), 0)).getView();
        // A saved reader that refuses the connection leaves the tab disconnected and stores the
        // flag as false.
        assertConnected(view, false);
        assertFalse(Hawk.get(Define.HAWK_BLE_CONNECT, true));
    }

    @Test
    public void noAnswerInTimeLeavesDisconnected() {
        Hawk.put(Define.HAWK_BLUETOOTH_MAC, ReaderStandIn.NAME + "," + ReaderStandIn.ADDRESS);
        startMain("admin");
        // No ReaderStandIn is created here, so before the timeout nothing has been stored.
        assertNull(Hawk.get(Define.HAWK_BLE_CONNECT));
        // Moves the clock forward by exactly the default connect time, so BleController's posted
        // timeout fires and reports failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleController.DEFAULT_CONNECT_TIME));
        assertFalse(Hawk.get(Define.HAWK_BLE_CONNECT, true));
    }

    @Test
    public void firstGrantStartsTheScan() {
        // With location denied, the main screen requests it, and the request code is read back to
        // answer that request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain("admin");
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        idle();
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // After the grant, exactly one scan callback is registered with the adapter.
        assertEquals(1, shadowOf(manager.getAdapter()).getLeScanCallbacks().size());
    }

    @Test
    public void confirmTakesButtonTextsBeforeItShows() {
        CommonDialog confirm = new CommonDialog(startMain("admin"), "?");
        confirm.setLeftBtnText("No");
        confirm.setRightBtnText("Yes");
        // The texts are set before show, which is when the dialog builds its views, and must still
        // appear.
        confirm.show();
        assertEquals("No", ((TextView) confirm.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("Yes", ((TextView) confirm.findViewById(R.id.tv_ok)).getText().toString());
    }

    /** A finger's tap at the middle of target, through the activity's window as a user's would go. */
    private static void tap(MainActivity main, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The middle of the target in window coordinates, which is where the activity's
        // dispatchTouchEvent expects them.
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the pair reads as a tap.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void assertWordShown(View view) {
        TextView word = view.findViewById(R.id.tvAddDevice);
        // A width above 0 proves the word was laid out, not only marked visible.
        assertTrue(word.isShown() && word.getWidth() > 0);
        assertEquals(word.getContext().getString(R.string.reader), word.getText().toString());
    }

    private static void assertConnected(View view, boolean connected) {
        TextView name = view.findViewById(R.id.tvDeviceName);
        assertEquals(connected, view.findViewById(R.id.tvDeviceState).getVisibility() == View.VISIBLE);
        // Connected shows tvDeviceState and the reader's name; disconnected hides the state and
        // empties the name.
        assertEquals(connected ? ReaderStandIn.NAME : "", name.getText().toString());
    }
}
