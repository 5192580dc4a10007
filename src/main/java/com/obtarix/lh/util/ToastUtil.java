/*
 * Shows short toasts through one static context, so init has to run before the first showToast.
 */
package com.obtarix.lh.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Called once by the Application with its own context.
     */
    public static void init(Context appContext) {
        // Keeping the application context means the static field never holds an Activity.
        context = appContext.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
