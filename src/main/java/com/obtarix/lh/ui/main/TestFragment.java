/*
 * Runs the device test screen: a banner with four instruction steps, a Test button that asks the
 * connected device for its result, and a result label with an icon. initData registers for
 * EventBus, gets the BleController, builds the banner and clears the result. Tapping Test checks
 * the stored connection flag, disables the button, shows loading and writes the request through
 * sendData. A code 3 event carrying the test-result command ends loading, shows the state and
 * saves a record through DBManager. The result is cleared again whenever the fragment is shown.
 */
package com.obtarix.lh.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.orhanobut.hawk.Hawk;
import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseFragment;
import com.obtarix.lh.bean.BannerBean;
import com.obtarix.lh.bean.NetTestResult;
import com.obtarix.lh.bean.SerialPortPackage;
import com.obtarix.lh.bean.TestResultBean;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.date.DateUtils;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.event.CommonEvent;
import com.obtarix.lh.net.Protocol;
import com.obtarix.lh.ui.adapter.ImageTitleAdapter;
import com.obtarix.lh.util.DeviceUtil;
import com.obtarix.lh.util.EventBusUtil;
import com.obtarix.lh.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends BaseFragment {
    @BindView(R.id.btnTest)
    Button btnTest;
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.tvResult)
    TextView tvResult;
    private BleController mBleController;
    /**
     * Write attempts since the last success or give-up; sendData increments it and its callbacks
     * reset it.
     */
    private int sendCount;
    /**
     * Set while a result is being handled so that repeated result packets are ignored.
     */
    private boolean isAcceptFlag;
    private long startTime;

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The cast requires a LinearLayout parent. Setting the height to the status bar height
        // makes this spacer fill exactly the area under the transparent status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Context context) {
        EventBusUtil.register(this);
        mBleController = BleController.getInstance();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(false)  //使用该属性,必须指定状态栏颜色
                .flymeOSStatusBarFontColor(R.color.black)
                .transparentStatusBar()  //透明状态栏,不写默认透明色
                .init();
        initBanner();
        // -1 shows the placeholder icon with empty text, so no old result is visible at start.
        showResult(-1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 重新显示时清空上次结果
            showResult(-1);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initBanner() {
        // The order in which items are added to this list is the order of the banner pages, steps
        // 1 to 4.
        List<BannerBean> imageTitleList = new ArrayList<>();
        BannerBean bannerBean = new BannerBean();
        bannerBean.setImgRes(R.mipmap.ic_banner_1);
        bannerBean.setTitle(getString(R.string.steps1_title));
        bannerBean.setTwoTitle(getString(R.string.steps1_content));
        BannerBean bannerBean1 = new BannerBean();
        bannerBean1.setImgRes(R.mipmap.ic_banner_2);
        bannerBean1.setTitle(getString(R.string.steps2_title));
        bannerBean1.setTwoTitle(getString(R.string.steps2_content));

        BannerBean bannerBean2 = new BannerBean();
        bannerBean2.setImgRes(R.mipmap.ic_banner_3);
        bannerBean2.setTitle(getString(R.string.steps3_title));
        bannerBean2.setTwoTitle(getString(R.string.steps3_content));
        BannerBean bannerBean3 = new BannerBean();
        bannerBean3.setImgRes(R.mipmap.ic_banner_4);
        bannerBean3.setTitle(getString(R.string.steps4_title));
        bannerBean3.setTwoTitle(getString(R.string.steps4_content));
        imageTitleList.add(bannerBean);
        imageTitleList.add(bannerBean1);
        imageTitleList.add(bannerBean2);
        imageTitleList.add(bannerBean3);
        mBanner.setAdapter(new ImageTitleAdapter(imageTitleList));
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        mBanner.setIndicatorSelectedColorRes(R.color.colorPrimary);
        mBanner.setIndicatorNormalColorRes(R.color.color_d5d5d5);
        mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // Margins are left 0, top 0, right BannerConfig.INDICATOR_MARGIN, and bottom 12dp
        // converted to pixels.
        mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12.0F)));
    }

    @OnClick({R.id.btnTest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTest:
                boolean isConnect= Hawk.get(Define.HAWK_BLE_CONNECT, false);
                if (isConnect){
                    // The button stays disabled until a write succeeds, a write fails, or a result
                    // event arrives, so no second request starts while one is pending.
                    btnTest.setEnabled(false);
                    showLoading(getString(R.string.loading));
                    //发送获取测量数据命令
                    sendData(Protocol.getTestResult(), "查询失败,请稍候再试");
                } else {
                    ToastUtil.showToast(getString(R.string.connect_to_device_first));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same retry scheme as a counted send: each call increments sendCount, and a failure resends
     * while the count is below 3, so at most three attempts are made. Every outcome re-enables
     * btnTest. Loading is dismissed only on the final failure; after a successful write it stays
     * visible until the device's result event arrives.
     */
    private void sendData(final byte[] data,final String errorMsg) {
        sendCount++;
        mBleController.writeBuffer(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                sendCount = 0;
                btnTest.setEnabled(true);
            }

            @Override
            public void onFailed(int state) {
                btnTest.setEnabled(true);
                Log.e("哈哈", "====onFailed=====" + state);
                if (sendCount < 3) {
                    sendData(data, errorMsg);
                } else {
                    dismissLoading();
                    sendCount = 0;
                    ToastUtil.showToast(errorMsg);
                    dismissLoading();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        switch (event.code) {
            case 3:
                // Loading and the button are reset for every code 3 packet, including packets that
                // turn out not to be test results.
                dismissLoading();
                btnTest.setEnabled(true);
                // event.t is cast without a check, so a code 3 event must always carry a
                // SerialPortPackage.
                SerialPortPackage packet = (SerialPortPackage) event.t;
                // The test-result command carries a NetTestResult.
                if (packet.getCmd() == Protocol.CMD_TEST && packet.getCmdSub() == Protocol.SUB_TEST_RESULT) {
                    // While isAcceptFlag is set, further result packets are dropped. It is cleared
                    // 600 ms later, without holding up the main thread.
                    if (!isAcceptFlag) {
                        isAcceptFlag = true;
                        NetTestResult netTestResult = (NetTestResult) packet.getData();
                        Log.e("哈哈", "====ResultState=====" + netTestResult.getResultState());
                        Log.e("哈哈", "====getValue=====" + netTestResult.getValue());
                        showResult(netTestResult.getResultState());
                        saveTestData(netTestResult);
                        tvResult.postDelayed(() -> isAcceptFlag = false, 600);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示测试结果在屏幕上
     *
     * @param state 结果
     */

    private void showResult(int state) {
        // Maps a result state to an icon and text: -1 gives the placeholder with no text, 0
        // invalid, 1 negative, 2 positive, 3 strong positive. Any other value leaves the label
        // unchanged. setCompoundDrawables draws with the drawable's current bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so each branch sets the bounds to the minimum
        // size first.
        switch (state) {
            case -1:
                Drawable infoDrawable = getResources().getDrawable(R.mipmap.ic_invalid);
                // 这一步必须要做,否则不会显示.
                infoDrawable.setBounds(0, 0, infoDrawable.getMinimumWidth(), infoDrawable.getMinimumHeight());
                tvResult.setText("");
                tvResult.setCompoundDrawables(infoDrawable, null, null, null);
                break;
            case 0:
                Drawable infoDrawableInvalid = getResources().getDrawable(R.mipmap.ic_invalid);
                // 这一步必须要做,否则不会显示.
                infoDrawableInvalid.setBounds(0, 0, infoDrawableInvalid.getMinimumWidth(), infoDrawableInvalid.getMinimumHeight());
                tvResult.setText(R.string.invalid);
                tvResult.setCompoundDrawables(infoDrawableInvalid, null, null, null); //设置到控件中
                break;
            case 1:
                Drawable infoDrawableNeg = getResources().getDrawable(R.mipmap.ic_neg);
                infoDrawableNeg.setBounds(0, 0, infoDrawableNeg.getMinimumWidth(), infoDrawableNeg.getMinimumHeight());
                tvResult.setCompoundDrawables(infoDrawableNeg, null, null, null); //设置到控件中
                tvResult.setText(R.string.neg);
                break;
            case 2:
                Drawable infoDrawablePos = getResources().getDrawable(R.mipmap.ic_pos);
                // 这一步必须要做,否则不会显示.
                infoDrawablePos.setBounds(0, 0, infoDrawablePos.getMinimumWidth(), infoDrawablePos.getMinimumHeight());
                tvResult.setCompoundDrawables(infoDrawablePos, null, null, null); //设置到控件中
                tvResult.setText(R.string.pos);
                break;
            case 3:
                Drawable infoDrawableStrongPos = getResources().getDrawable(R.mipmap.ic_strong_pos);
                // 这一步必须要做,否则不会显示.
                infoDrawableStrongPos.setBounds(0, 0, infoDrawableStrongPos.getMinimumWidth(), infoDrawableStrongPos.getMinimumHeight());
                tvResult.setCompoundDrawables(infoDrawableStrongPos, null, null, null); //设置到控件中
                tvResult.setText(R.string.strong_pos);
                break;
            default:
                break;
        }
    }

    /**
     * 保存本地数据
     *
     * @param value 结果
     */
    private void saveTestData(NetTestResult value) {
        if (value == null) {
            return;
        }
        // Builds one record from the result: current user, current time, state and value as text,
        // plus a conclusion and a probability chosen by state. Example: state 2 with value 37
        // saves result "37", the pos1 conclusion and "40%". A state outside 0 to 3 is still saved,
        // but without a conclusion or probability.
        int result = value.getResultState();
        TestResultBean testResultBean = new TestResultBean();
        testResultBean.setUser(Hawk.get(Define.HAWK_LOGIN_USER));
        // The timestamp comes from the phone's clock at save time, not from the device packet.
        testResultBean.setTestTime(DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
        testResultBean.setResultState(result);
        testResultBean.setResult(value.getValue() + "");
        switch (result) {
            case 0:
                testResultBean.setConclusion(getString(R.string.invalid1));
                testResultBean.setProbability("--");
                break;
            case 1:
                testResultBean.setConclusion(getString(R.string.neg1));
                testResultBean.setProbability("5%");
                testResultBean.setResult(value.getValue() + "");
                break;
            case 2:
                testResultBean.setConclusion(getString(R.string.pos1));
                testResultBean.setProbability("40%");
                break;
            case 3:
                testResultBean.setConclusion(getString(R.string.strong_pos1));
                testResultBean.setProbability("80%");
                break;
            default:
                break;
        }
        DBManager.getInstance(getContext()).addTestResult(testResultBean);
    }
}
