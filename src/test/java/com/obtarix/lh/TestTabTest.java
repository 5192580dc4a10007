/*
 * Robolectric tests of the main screen's test tab and of the frame parser behind it. Tapping
 * btnTest writes a read-result command, and the ReaderStandIn answers with a frame of its state
 * and value. The tests check the shown conclusion, the rows stored this month, write retries and
 * the 600 ms drop of repeats. They then feed hex frames straight to BluetoothResponseUtil and
 * collect what it posts.
 */
package com.obtarix.lh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtarix.lh.bean.NetTestResult;
import com.obtarix.lh.bean.SerialPortPackage;
import com.obtarix.lh.bean.TestResultBean;
import com.obtarix.lh.bean.Version;
import com.obtarix.lh.date.DateUtils;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.event.CommonEvent;
import com.obtarix.lh.net.BluetoothResponseUtil;
import com.obtarix.lh.net.Protocol;
import com.obtarix.lh.stub.ReaderStandIn;
import com.obtarix.lh.ui.main.MainActivity;
import com.obtarix.lh.util.EventBusUtil;
import com.obtarix.lh.util.StringTransformUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestTabTest extends AppTestBase {

    @Test
    public void tapShowsAndStoresTheReadersResult() {
        savedReader(2, 57);
        View test = openTestTab("super");
        click(test.findViewById(R.id.btnTest));

        // With savedReader(2, 57) the screen shows pos, and one row is stored with result "57",
        // conclusion pos1, probability 40% and state 2.
        assertEquals(app.getString(R.string.pos), ((TextView) test.findViewById(R.id.tvResult)).getText().toString());
        List<TestResultBean> stored = thisMonth("super");
        assertEquals(1, stored.size());
        assertEquals("57", stored.get(0).getResult());
        assertEquals(app.getString(R.string.pos1), stored.get(0).getConclusion());
        assertEquals("40%", stored.get(0).getProbability());
        assertEquals(2, stored.get(0).getResultState());

        // A second result within 600 ms is dropped; one after that is stored.
        click(test.findViewById(R.id.btnTest));
        assertEquals(1, thisMonth("super").size());
        // Advances the main looper's clock by 600 ms, running whatever falls due, so the next
        // result falls outside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(test.findViewById(R.id.btnTest));
        assertEquals(2, thisMonth("super").size());
    }

    @Test
    public void tapWithoutConnectionStoresNothing() {
        View test = openTestTab("super");
        click(test.findViewById(R.id.btnTest));
        assertEquals(app.getString(R.string.connect_to_device_first), ShadowToast.getTextOfLatestToast());
        assertTrue(thisMonth("super").isEmpty());
    }

    @Test
    public void writeIsTriedThreeTimesBeforeTheError() {
        ReaderStandIn reader = savedReader(3, 90);
        View test = openTestTab("super");
        // failWrites counts only characteristic writes, each failing with GATT_FAILURE and getting
        // no answer. Two failures leave the third attempt to succeed, and its state 3 shows
        // strong_pos.
        reader.failWrites(2);
        click(test.findViewById(R.id.btnTest));
        assertEquals(app.getString(R.string.strong_pos), ((TextView) test.findViewById(R.id.tvResult)).getText().toString());

        // Three failures use up every attempt: the failure toast shows, no row is added and the
        // button is enabled again.
        reader.failWrites(3);
        click(test.findViewById(R.id.btnTest));
        assertEquals("查询失败,请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, thisMonth("super").size());
        assertTrue(test.findViewById(R.id.btnTest).isEnabled());
    }

    @Test
    public void framesAreCheckedBeforeTheyArePosted() {
        Collector subscriber = new Collector();
        List<Object> posted = subscriber.posted;
        EventBusUtil.register(subscriber);
        try {
            // Data is the state, then a big-endian value: 0x01 * 256 + 0x2C = 300.
            byte[] reply = Protocol.pack(Protocol.CMD_TEST, Protocol.SUB_TEST_RESULT, Protocol.UNIT_READER, Protocol.UNIT_APP,
                    (byte) 0, new byte[]{1, 0x01, 0x2C});
            BluetoothResponseUtil.handleSerialData(StringTransformUtil.byteToHexString(reply, reply.length));
            NetTestResult result = (NetTestResult) posted.get(0);
            assertEquals(1, result.getResultState());
            assertEquals(300, result.getValue());

            // Changing the last byte breaks the checksum over the bytes before it, and the 8-byte
            // prefix is cut short; neither is posted.
            reply[reply.length - 1]++;
            BluetoothResponseUtil.handleSerialData(StringTransformUtil.byteToHexString(reply, reply.length));
            BluetoothResponseUtil.handleSerialData(StringTransformUtil.byteToHexString(reply, 8));
            assertEquals(1, posted.size());

            // (byte) 200 is negative in Java, so the firmware field must be read unsigned to print
            // 200; 0x10 and 0x00 give length 0x10 * 256 = 4096.
            byte[] version = Protocol.pack(Protocol.CMD_VERSION, Protocol.SUB_VERSION, Protocol.UNIT_READER, Protocol.UNIT_APP,
                    (byte) 0, new byte[]{2, 1, 1, 0, 3, (byte) 200, 0x10, 0x00});
            BluetoothResponseUtil.handleSerialData(StringTransformUtil.byteToHexString(version, version.length));
            Version parsed = (Version) posted.get(1);
            assertEquals("V2.1", parsed.getHardVersion());
            assertEquals("V1.0.3.200", parsed.getFirmVersion());
            assertEquals(4096, parsed.getPackageLen());
        } finally {
            EventBusUtil.unRegister(subscriber);
        }
    }

    /**
     * Subscribe with no thread mode delivers on the posting thread, so posted is filled before
     * handleSerialData returns. Every CommonEvent is taken to carry a SerialPortPackage.
     */
    public static class Collector {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(CommonEvent event) {
            posted.add(((SerialPortPackage) event.t).getData());
        }
    }

    private View openTestTab(String user) {
        MainActivity main = startMain(user);
        click(main.findViewById(R.id.rbTest));
        return tab(main, 1).getView();
    }

    private List<TestResultBean> thisMonth(String user) {
        // Rows are looked up by user and by the current month as yyyy-MM, which covers results
        // stored during the test.
        return DBManager.getInstance(app).searchTestResult(DateUtils.date2String(new Date(), "yyyy-MM"), user);
    }
}
