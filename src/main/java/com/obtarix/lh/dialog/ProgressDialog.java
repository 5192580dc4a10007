/*
 * A modal loading dialog whose message can be set before or after it is shown.
 */
package com.obtarix.lh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obtarix.lh.R;

/**
 * Loading dialog: a spinner over a message. Back closes it; outside taps do not.
 */
public class ProgressDialog extends Dialog {
    private String msg;
    private TextView tvMsg;

    public ProgressDialog(Context context, String msg) {
        super(context, R.style.Mydialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        tvMsg = findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        // Only outside taps are turned off, so Back still cancels the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Before onCreate the view is null, so the text is only kept in msg and set on the view
        // when onCreate runs.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
