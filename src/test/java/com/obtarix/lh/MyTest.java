/*
 * Robolectric tests of the main screen's My tab: the user name it shows, the firmware dialog
 * raised by a version frame from the connected ReaderStandIn, logging out, the firmware row with
 * no reader, and the language switch. openMy selects the tab by its radio button and returns the
 * view of tab 3, and text reads any TextView by id, dialog windows included.
 */
package com.obtarix.lh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obtarix.lh.dialog.CommonBottomDialog;
import com.obtarix.lh.dialog.FirmDialog;
import com.obtarix.lh.stub.ReaderStandIn;
import com.obtarix.lh.ui.login.LoginActivity;
import com.obtarix.lh.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyTest extends AppTestBase {

    @Test
    public void nameVersionFrameAndExit() {
        ReaderStandIn reader = savedReader(2, 57);
        MainActivity main = startMain("super");
        View my = openMy(main);
        assertEquals("super", text(my, R.id.tvUserName));

        reader.sendVersion(new byte[]{1, 2, 3, 0, 1, 5, 0, 100});
        idle();
        Dialog firm = latestDialog();
        assertTrue(firm instanceof FirmDialog && firm.isShowing());
        assertEquals(app.getString(R.string.firm_version_text, "V3.0.1.5"), text(firm.getWindow().getDecorView(), R.id.tv_firm));
        assertEquals(app.getString(R.string.hard_version_text, "V1.2"), text(firm.getWindow().getDecorView(), R.id.tv_hard));
        click(firm.findViewById(R.id.tv_ok));

        click(my.findViewById(R.id.btnExit));
        Dialog exit = latestDialog();
        assertTrue(exit instanceof CommonBottomDialog);
        // Confirming logout starts LoginActivity and finishes the main screen.
        click(exit.findViewById(R.id.tv_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void firmwareRowWithoutConnectionKeepsTheLabels() {
        View my = openMy(startMain("super"));
        click(my.findViewById(R.id.ll_firm));
        // With no reader connected, the tap leaves both version labels empty and only shows a
        // toast.
        assertEquals("", text(my, R.id.tvFVersion));
        assertEquals("", text(my, R.id.tvFVersion1));
        assertEquals(app.getString(R.string.connect_to_device_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageShowsAtOnceAndAfterANewStart() {
        MainActivity main = startMain("super");
        click(openMy(main).findViewById(R.id.ll_language));
        click(latestDialog().findViewById(R.id.tvChinese));
        // The choice is checked on a newly started activity, so it must outlive the activity that
        // made it.
        MainActivity again = startMain("super");
        assertEquals("我的", text(again.getWindow().getDecorView(), R.id.rbMy));

        click(openMy(again).findViewById(R.id.ll_language));
        click(latestDialog().findViewById(R.id.tvEnglish));
        assertEquals("Me", text(startMain("super").getWindow().getDecorView(), R.id.rbMy));
    }

    private static View openMy(MainActivity main) {
        click(main.findViewById(R.id.rbMy));
        return tab(main, 3).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
