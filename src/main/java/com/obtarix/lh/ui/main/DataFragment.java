/*
 * Shows one user's test results for a chosen month as a list and a line chart. showDate stores the
 * picked year and month and labels up to three month tabs; a tab click builds the "yyyy-MM" key in
 * selectYearMonth and initAdapter queries DBManager with it and the logged-in user from Hawk.
 * initAdapter then shows either the list and chart or the two empty-state texts, and showChart
 * plots the results in reverse order of the query. The data reloads whenever the fragment is shown
 * again.
 */
package com.obtarix.lh.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseFragment;
import com.obtarix.lh.bean.TestResultBean;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.date.DateType;
import com.obtarix.lh.date.DateUtils;
import com.obtarix.lh.date.OnSureLisener;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.ui.adapter.DataListAdapter;
import com.obtarix.lh.util.DeviceUtil;
import com.obtarix.lh.widget.DatePickDialog;
import com.obtarix.lh.widget.MyChartBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DataFragment extends BaseFragment {
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvFirst)
    TextView tvFirst;
    @BindView(R.id.tvMid)
    TextView tvMid;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindView(R.id.lvData)
    ListView lvData;
    @BindView(R.id.flCurve)
    FrameLayout flCurve;
    @BindView(R.id.tvEmptyData)
    TextView tvEmptyData;
    @BindView(R.id.tvCurveEmptyData)
    TextView tvCurveEmptyData;
    /**
     * Rebuilt on every reload instead of updated in place.
     */
    private DataListAdapter adapter;

    /**
     * Replaced by each query and read by showChart and getNewList; may be null or empty, which
     * both handle as no data.
     */
    private List<TestResultBean> list = new ArrayList<>();
    /**
     * year and month are set only by showDate, and month is treated as 1 to 12.
     */
    private int year;
    private int month;
    /**
     * The query key, in the form year, dash, two-digit month.
     */
    private String selectYearMonth;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //获取状态栏高度
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The cast requires the spacer's parent to be a LinearLayout; the height fills the
        // transparent status bar area.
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

        // The tabs are labeled before the first query so the current month's tab text is ready.
        showDate(new Date());

        selectYearMonth = DateUtils.date2String(new Date(), "yyyy-MM");
        initAdapter();

    }

    private void initAdapter() {
        String username = Hawk.get(Define.HAWK_LOGIN_USER);
        list = DBManager.getInstance(getActivity()).searchTestResult(selectYearMonth, username);
        // An empty or null result hides the list and chart and shows both empty texts instead.
        if (list != null && list.size() > 0) {
            lvData.setVisibility(View.VISIBLE);
            flCurve.setVisibility(View.VISIBLE);
            tvCurveEmptyData.setVisibility(View.GONE);
            tvEmptyData.setVisibility(View.GONE);
            adapter = new DataListAdapter(getActivity(), list);
            lvData.setAdapter(adapter);
            showChart();
        } else {
            lvData.setVisibility(View.GONE);
            flCurve.setVisibility(View.GONE);
            tvCurveEmptyData.setVisibility(View.VISIBLE);
            tvEmptyData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on becoming visible, so data saved while hidden appears without recreating the
        // fragment.
        if (!hidden) {
            initAdapter();
        }
    }

    @OnClick({R.id.tvYear, R.id.tvFirst, R.id.tvMid, R.id.tvLast})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvYear:
                showDatePickDialog(DateType.TYPE_YM, new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        showDate(date);
                        // Simulates a tap on the middle tab so the new month loads and is marked
                        // selected in one step.
                        tvMid.performClick();
                    }
                });
                break;
            case R.id.tvFirst:
                // With month 5 this gives year + "-04"; the tab is hidden when month is 1, so
                // month 0 is never requested from here.
                selectYearMonth = year + "-" + getMonth(month - 1);
                initAdapter();

                showSelectState(tvFirst);
                showNoSelectState(tvMid);
                showNoSelectState(tvLast);
                break;
            case R.id.tvMid:
                selectYearMonth = year + "-" + getMonth(month);
                initAdapter();

                showNoSelectState(tvFirst);
                showSelectState(tvMid);
                showNoSelectState(tvLast);
                break;
            case R.id.tvLast:
                // The tab is hidden when month is 12, so month 13 is never requested; the year
                // never rolls over.
                selectYearMonth = year + "-" + getMonth(month + 1);
                initAdapter();

                showNoSelectState(tvFirst);
                showNoSelectState(tvMid);
                showSelectState(tvLast);
                break;
            default:
                break;
        }
    }

    private String getMonth(int month) {
        // Pads to two digits: 4 gives "04" and 11 gives "11".
        return month < 10 ? "0" + month : "" + month;
    }

    private void showChart() {
        if (list != null && list.size() > 0) {
            List<TestResultBean> newList = getNewList();
            HashMap<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < newList.size(); i++) {
                // Points are keyed 1 to n in reversed order; a result that is not an integer
                // string throws NumberFormatException.
                map.put(i + 1, Integer.parseInt(newList.get(i).getResult()));
            }
            MyChartBuilder myChartBuilder = new MyChartBuilder(getActivity(), map);
            myChartBuilder.initData(myChartBuilder.getDataSetInstance());
            myChartBuilder.initRender(myChartBuilder.getRenderInstance());

            // Old chart views are removed first so only one chart is ever shown.
            flCurve.removeAllViews();
            flCurve.addView(myChartBuilder.getView());
        } else {
            flCurve.removeAllViews();
        }
    }

    private List<TestResultBean> getNewList() {
        List<TestResultBean> newList = new ArrayList<>();
        // Copies the list in reverse without changing the original, which the list adapter still
        // shows in query order.
        for (int i = list.size() - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }

    private void showDatePickDialog(DateType type, OnSureLisener onSureLisener) {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle(getString(R.string.select_time));
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM");
        //设置选择回调
        dialog.setOnSureLisener(onSureLisener);
        dialog.show();
    }

    private void showDate(Date date) {
        year = DateUtils.getYear(date);
        month = DateUtils.getMoth(date);
        tvYear.setText("- " + year + getString(R.string.year) + " -");

        // January has no previous tab and December no next one, so only two tabs show at the ends
        // of the year.
        if (month == 1) {
            tvFirst.setVisibility(View.GONE);
            tvLast.setVisibility(View.VISIBLE);
            tvMid.setText(month + getString(R.string.month));
            tvLast.setText((month + 1) + getString(R.string.month));
        } else if (month == 12) {
            tvFirst.setVisibility(View.VISIBLE);
            tvLast.setVisibility(View.GONE);
            tvFirst.setText((month - 1) + getString(R.string.month));
            tvMid.setText(month + getString(R.string.month));
        } else {
            tvFirst.setVisibility(View.VISIBLE);
            tvLast.setVisibility(View.VISIBLE);
            tvFirst.setText((month - 1) + getString(R.string.month));
            tvMid.setText(month + getString(R.string.month));
            tvLast.setText((month + 1) + getString(R.string.month));
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showSelectState(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_dot_pink);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size; the dot goes above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @SuppressLint("ResourceAsColor")
    private void showNoSelectState(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.color_adadad));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_dot_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }
}
