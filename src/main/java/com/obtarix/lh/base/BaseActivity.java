/*
 * Base for the app's activities. onCreate locks portrait, inflates the subclass layout when its id
 * is nonzero, binds ButterKnife views, styles the status bar with ImmersionBar, and then calls
 * initView before initData. It also owns one lazily created progress dialog used by showLoading
 * and dismissLoading. onDestroy unbinds the views and closes that dialog.
 */
package com.obtarix.lh.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.obtarix.lh.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder unbinder;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getLayoutResource() != 0){
            setContentView(getLayoutResource());
        }
        // Binding follows setContentView so annotated views exist when looked up, and comes before
        // initView so subclasses can use them there.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
        initView();
        initData();
    }
    protected abstract int getLayoutResource();
    protected abstract void initView();
    protected abstract void initData();

    public void showLoading(String msg) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this,R.style.Mydialog);
        // The message is set only when the dialog is newly shown; a call while it is already
        // showing keeps the old message.
        if(!progressDialog.isShowing()){
            progressDialog.show();
            progressDialog.setMessage(msg);
        }
    }
    public void dismissLoading(){
        if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
    }

    public void startActivity(Class<?> cls,Bundle bundle){
        Intent intent = new Intent(this,cls);
        if (bundle != null)intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dismissLoading();
    }
}
