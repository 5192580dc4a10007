/*
 * Shows the account page: the stored user name, app and firmware version labels, and rows for
 * exit, language and firmware checks. initView moves the title below the status bar. initData
 * registers for EventBus events, gets the shared BleController and fills the labels, and onDestroy
 * unregisters. Clicks go through onClick, where a firmware row first checks the stored Bluetooth
 * connection flag. A code 3 event with the version command opens a FirmDialog with the device's
 * Version.
 */
package com.obtarix.lh.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.orhanobut.hawk.Hawk;
import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseActivity;
import com.obtarix.lh.base.BaseFragment;
import com.obtarix.lh.bean.SerialPortPackage;
import com.obtarix.lh.bean.Version;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.dialog.CommonBottomDialog;
import com.obtarix.lh.dialog.FirmDialog;
import com.obtarix.lh.dialog.LanguageDialog;
import com.obtarix.lh.event.CommonEvent;
import com.obtarix.lh.net.Protocol;
import com.obtarix.lh.util.DensityUtil;
import com.obtarix.lh.util.DeviceUtil;
import com.obtarix.lh.util.EventBusUtil;
import com.obtarix.lh.util.RxTimerUtil;
import com.obtarix.lh.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvFVersion)
    TextView tvFVersion;
    @BindView(R.id.tvFVersion1)
    TextView tvFVersion1;
    /**
     * Shared BLE controller, fetched in initData; sendData writes through it.
     */
    private BleController mBleController;
    /**
     * Write attempts since the last success or give-up. sendData increments it, and its callbacks
     * reset it to 0.
     */
    private int sendCount;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The top margin is the status bar height plus whatever DensityUtil.dp2px returns for
        // 15dp, so the title sits below the transparent status bar set up in initData.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The cast requires tvTitle's parent to be a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + DensityUtil.dp2px(getActivity(), 15.0F);
        tvTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Context context) {
        // Pairs with unRegister in onDestroy; onEvent receives nothing until initData has run.
        EventBusUtil.register(this);
        mBleController = BleController.getInstance();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(false)  //使用该属性,必须指定状态栏颜色
                .flymeOSStatusBarFontColor(R.color.black)
                .transparentStatusBar()  //透明状态栏,不写默认透明色
                .init();
        String username = Hawk.get(Define.HAWK_LOGIN_USER);
        tvUserName.setText(username);
        tvVersion.setText("V1.0.0.0.0");
    }

    @OnClick({R.id.btnExit, R.id.ll_version, R.id.ll_language,R.id.ll_firm,R.id.ll_firm1})
    public void onClick(View view) {
        // ll_firm and ll_firm1 fall through to the same branch, so both firmware rows behave the
        // same way.
        switch (view.getId()) {
            case R.id.btnExit:
                exitApp();
                break;
            case R.id.ll_version:
                ToastUtil.showToast(getString(R.string.lastVersionTip));
                break;
            case R.id.ll_language:
                LanguageDialog languageDialog = new LanguageDialog(getActivity());
                languageDialog.show();
                break;
            case R.id.ll_firm:
            case R.id.ll_firm1:
                // Defaults to false when the key was never stored, so the user is asked to connect
                // to the device before any version labels are filled.
                boolean isConnect= Hawk.get(Define.HAWK_BLE_CONNECT,false);
                if (isConnect){
                    tvFVersion1.setText("V1.0");
                    tvFVersion.setText("V1.0.0.0.0");
                    ToastUtil.showToast(getString(R.string.lastVersionTip));
                }else {
                    ToastUtil.showToast(getString(R.string.connect_to_device_first));
                }
                break;
        }
    }

    private void exitApp() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        CommonBottomDialog commonDialog = new CommonBottomDialog(baseActivity);
        commonDialog.show();
    }

    /**
     * Writes data over BLE and retries on failure. Each call increments sendCount, and onFailed
     * sends again while the count is below 3. Trace: the first call makes the count 1 and fails,
     * the retry makes it 2 and fails, the next retry makes it 3 and fails. Since 3 < 3 is false,
     * errorMsg is toasted and the count goes back to 0. A failing write is therefore tried three
     * times in all.
     */
    private void sendData(final byte[] data,final String errorMsg) {
        sendCount++;
        mBleController.writeBuffer(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                sendCount = 0;
            }

            @Override
            public void onFailed(int state) {
                Log.e("哈哈", "====onFailed=====" + state);
                if (sendCount < 3) {
                    sendData(data, errorMsg);
                } else {
                    sendCount = 0;
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }


    /**
     * Every 4000 ms, doNext sends the data again until its third tick, which cancels the timer and
     * shows errorMsg. Sends happen on ticks 1 and 2, and the give-up comes at about 12 seconds.
     */
    private void setTimer(final String errorMsg,final byte[] data) {
        RxTimerUtil.interval(4000L, new RxTimerUtil.IRxNext() {
            // Tick counter held in the anonymous callback, so each setTimer call starts counting
            // from 0.
            int timeCount = 0;

            @Override
            public void doNext(long number) {
                timeCount++;
                if (timeCount >= 3) {
                    RxTimerUtil.cancel();
                    ToastUtil.showToast(errorMsg);
                } else {
                    sendData(data, errorMsg);
                }
            }
        });
    }

    /**
     * Only code 3 carries a SerialPortPackage. The version command holds the Version
     * shown in the firmware dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        switch (event.code) {
            case 3:
                // Packets with any other cmd or cmdSub pair are ignored here.
                SerialPortPackage packet = (SerialPortPackage) event.t;
                if (packet.getCmd() == Protocol.CMD_VERSION && packet.getCmdSub() == Protocol.SUB_VERSION) {
                    setVersion((Version) packet.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null Version returns without a dialog. Otherwise each matching packet opens its own new
     * FirmDialog.
     */
    private void setVersion(Version data){
        if (data == null){
            return;
        }
        FirmDialog firmDialog = new FirmDialog(getActivity(),data);
        firmDialog.show();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops onEvent from reaching this fragment's views once it is
        // destroyed.
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
}
