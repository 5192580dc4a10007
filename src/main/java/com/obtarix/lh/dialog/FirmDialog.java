/*
 * Displays the firmware and hardware versions from a Version object, with one OK button. The
 * constructor keeps the Version, and onCreate formats both strings into their views. The button
 * calls the optional callback before dismissing.
 */
package com.obtarix.lh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtarix.lh.R;
import com.obtarix.lh.bean.Version;
import com.obtarix.lh.util.DensityUtil;
import com.obtarix.lh.util.ScreenUtil;

public class FirmDialog extends Dialog {
    private Context context;
    private Version version;


    private OnCancelDialogCallBack onCancelDialogCallBack;

    public FirmDialog(Context context, Version version) {
        super(context, R.style.Mydialog);
        this.context = context;
        // version must be non-null by the time onCreate runs, because both of its getters are
        // called there.
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width less a margin that DensityUtil.dp2px computes for 80, and
        // the height follows the content.
        lp.width = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        TextView tv_ok = findViewById(R.id.tv_ok);
        TextView tv_firm = findViewById(R.id.tv_firm);
        TextView tv_hard = findViewById(R.id.tv_hard);


        // Each resource string is used as a format pattern, with the version value as its one
        // argument.
        tv_firm.setText(String.format(context.getString(R.string.firm_version_text), version.getFirmVersion()));
        tv_hard.setText(String.format(context.getString(R.string.hard_version_text), version.getHardVersion()));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other dialogs, this one runs the callback before dismissal, while the
                // dialog is still showing.
                if (onCancelDialogCallBack != null) {
                    onCancelDialogCallBack.onCancelDialog();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // A back press closes the dialog without the callback, and outside touches do nothing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }




    public void setOnCancelDialogCallBack(OnCancelDialogCallBack onCancelDialogCallBack) {
        this.onCancelDialogCallBack = onCancelDialogCallBack;
    }

    public interface OnCancelDialogCallBack {
        void onCancelDialog();
    }

}
