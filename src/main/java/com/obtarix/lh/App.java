package com.obtarix.lh;

import android.app.Application;

import com.obtarix.lh.bean.SaveLanguageInfo;
import com.obtarix.lh.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

/**
 * Starts the key-value store, gives ToastUtil its context and applies the saved language.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        ToastUtil.init(this);
        SaveLanguageInfo.applyLanguage(this, SaveLanguageInfo.getLanguage(this, 0));
    }
}
