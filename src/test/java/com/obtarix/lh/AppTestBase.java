/*
 * Base for Robolectric tests that run the real app. Each test starts with the app's permissions
 * granted, and activities started through start are tracked so tearDown can end them. The helpers
 * drive the UI and then idle the paused main looper, so posted work such as fragment commits and
 * BleController's handler posts runs before the next assertion.
 */
package com.obtarix.lh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obtarix.lh.common.Define;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.stub.ReaderStandIn;
import com.obtarix.lh.ui.main.MainActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its manifest joins it, with its permissions granted; each test's activities
 * are destroyed and the database closed afterwards, since singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Idles before closing the database, so work posted during destroy runs first.
        idle();
        DBManager.getInstance(app).closeDB();
    }

    protected <T extends android.app.Activity> T start(Class<T> activity) {
        // setup drives create, start, resume and visible; the idle after it runs the fragment
        // transaction that MainActivity committed.
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Logs user in as LoginActivity does and opens the main screen. */
    protected MainActivity startMain(String user) {
        Hawk.put(Define.HAWK_LOGIN_USER, user);
        return start(MainActivity.class);
    }

    /** A reader in range that the app connected to before. */
    protected ReaderStandIn savedReader(int resultState, int value) {
        // Stored as the name, a comma, then the address, the same form the connect test expects
        // after a reader is picked.
        Hawk.put(Define.HAWK_BLUETOOTH_MAC, ReaderStandIn.NAME + "," + ReaderStandIn.ADDRESS);
        return new ReaderStandIn(app, resultState, value);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, int index) {
        // Uses the same tags MainActivity gives its tabs.
        return (T) main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks wait until the clock moves,
        // as it does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
