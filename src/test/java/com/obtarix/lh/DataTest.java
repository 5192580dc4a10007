/*
 * Tests the data tab on stored results. It covers one user's month list and chart, all users'
 * results for factory, and the empty views for a user with none. It also covers the date dialog
 * moving the tab to May of last year, and how GenWheelText flattens grouped wheel data into
 * positions.
 */
package com.obtarix.lh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtarix.lh.bean.TestResultBean;
import com.obtarix.lh.date.DateUtils;
import com.obtarix.lh.date.GenWheelText;
import com.obtarix.lh.date.WheelView;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.ui.main.MainActivity;
import com.obtarix.lh.widget.DatePickDialog;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DataTest extends AppTestBase {
    /**
     * Built from today's date, so the stored times fall in the month the data tab opens on.
     */
    private final String thisMonth = DateUtils.date2String(new Date(), "yyyy-MM");

    @Test
    public void monthListChartAndUsers() {
        store("anna", thisMonth + "-02 09:00:00", "30");
        store("anna", thisMonth + "-03 09:00:00", "45");
        store("bob", thisMonth + "-03 10:00:00", "12");

        View data = openData("anna");
        ListView list = data.findViewById(R.id.lvData);
        // Only anna's two results from this month are listed; bob's is left out.
        assertEquals(2, list.getAdapter().getCount());
        // The result from the 3rd comes first, ahead of the one from the 2nd.
        assertEquals("45", ((TestResultBean) list.getAdapter().getItem(0)).getResult());
        // The chart view has been added into flCurve.
        assertEquals(1, ((ViewGroup) data.findViewById(R.id.flCurve)).getChildCount());
        assertEquals(View.GONE, data.findViewById(R.id.tvEmptyData).getVisibility());

        // factory lists all three results, anna's and bob's.
        assertEquals(3, ((ListView) openData("factory").findViewById(R.id.lvData)).getAdapter().getCount());

        View empty = openData("carl");
        // With no results, the list is hidden and both empty texts show.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmptyData).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvCurveEmptyData).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lvData).getVisibility());
    }

    @Test
    public void pickedYearAndMonthMoveTabsAndList() {
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        store("anna", lastYear + "-05-20 08:00:00", "61");
        View data = openData("anna");
        click(data.findViewById(R.id.tvYear));
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof DatePickDialog);
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.flPicker)).getChildAt(0);
        WheelView year = (WheelView) picker.getChildAt(0);
        WheelView month = (WheelView) picker.getChildAt(1);

        // One item back on the year wheel, to last year.
        drag(year, -1);
        // Moves from the current month to index 4, which is May: from October, at index 9, that is
        // a drag of -5.
        drag(month, 5 - 1 - month.getCurrentItem());
        assertEquals(lastYear + "-05", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // Child 1 of the year wheel has to show last year at full alpha after the drag.
        TextView shownYear = (TextView) year.getChildAt(1);
        assertEquals(String.valueOf(lastYear), shownYear.getText().toString());
        assertEquals(0xFF, Color.alpha(shownYear.getCurrentTextColor()));

        click(dialog.findViewById(R.id.tv_ok));
        // The tab shows the chosen year between dashes, and the month without a leading zero.
        assertEquals("- " + lastYear + app.getString(R.string.year) + " -", ((TextView) data.findViewById(R.id.tvYear)).getText().toString());
        assertEquals("5" + app.getString(R.string.month), ((TextView) data.findViewById(R.id.tvMid)).getText().toString());
        ListView list = data.findViewById(R.id.lvData);
        // Only last year's May result is listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("61", ((TestResultBean) list.getAdapter().getItem(0)).getResult());
    }

    @Test
    public void groupedWheelDataStartsEachGroupWithItsKey() {
        LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("2025", List.of("11", "12", "13"));
        groups.put("2026", List.of("1", "2"));
        // Each key takes a position before its items: 2025 at 0, its items at 1 to 3, 2026 at 4
        // and its 1 at 5.
        assertEquals("2025", wheelText(groups, 0));
        assertEquals("11", wheelText(groups, 1));
        assertEquals("2026", wheelText(groups, 4));
        assertEquals("1", wheelText(groups, 5));
    }

    private String wheelText(Object data, int position) {
        return ((TextView) new GenWheelText().setup(app, position, null, null, data)).getText().toString();
    }

    /** Drags the wheel by whole items: a positive count moves to later items. */
    private static void drag(WheelView wheel, int items) {
        // One item per third of the wheel height, from integer division and kept at least 1, so an
        // unmeasured wheel still moves.
        float step = Math.max(1, wheel.getHeight() / 3);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // The finger moves up by items times step, so a positive count pulls the wheel to later
        // items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 500 - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 500 - items * step, 0));
    }

    private View openData(String user) {
        MainActivity main = startMain(user);
        // Selecting rbData shows tab 2, whose view is returned.
        click(main.findViewById(R.id.rbData));
        return tab(main, 2).getView();
    }

    private void store(String user, String time, String result) {
        TestResultBean bean = new TestResultBean();
        bean.setUser(user);
        bean.setTestTime(time);
        bean.setResult(result);
        DBManager.getInstance(app).addTestResult(bean);
    }
}
