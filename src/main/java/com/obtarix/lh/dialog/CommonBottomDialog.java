/*
 * A bottom sheet that asks the user to confirm leaving. It fills the screen width, animates with
 * dialog_anim_style and shows the exit_tip text. Confirm closes the dialog, opens the login screen
 * through the BaseActivity helper and finishes the owning activity; cancel only closes the dialog.
 */
package com.obtarix.lh.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseActivity;
import com.obtarix.lh.ui.login.LoginActivity;

/**
 * Exit sheet from the bottom: confirm leaves the activity for the login screen, cancel closes it.
 */
public class CommonBottomDialog extends Dialog {
    /**
     * Must be a BaseActivity, because the two-argument startActivity used on confirm comes from
     * it.
     */
    private BaseActivity activity;

    public CommonBottomDialog(BaseActivity activity) {
        super(activity, R.style.Mydialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.exit_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the activity finishes, so the dialog's window is not left
                // attached to a finishing activity.
                dismiss();
                // Passes null as the second argument, so the login screen opens with nothing from
                // this screen.
                activity.startActivity(LoginActivity.class, null);
                activity.finish();
            }
        });
    }
}
