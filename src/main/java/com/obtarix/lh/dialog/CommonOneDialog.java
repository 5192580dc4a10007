/*
 * Shows a message with a single confirm button whose label is given at construction, falling back
 * to a string resource. onCreate sizes the window, fills both views and wires the button. The
 * button dismisses the dialog before calling the optional listener.
 */
package com.obtarix.lh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtarix.lh.R;
import com.obtarix.lh.util.DensityUtil;
import com.obtarix.lh.util.ScreenUtil;

public class CommonOneDialog extends Dialog {
    private Context context;
    private String content;
    private String btnText = "";

    private OnSureClickListener mSureClickListener;

    public CommonOneDialog(Context context, String content,String btnText) {
        super(context, R.style.Mydialog);
        this.context = context;
        this.content = content;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog2_common);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width less a margin that DensityUtil.dp2px computes for 80, and
        // the height follows the content.
        lp.width = ScreenUtil.getScreenWidth(getContext())-DensityUtil.dp2px(getContext(),80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        TextView tv_ok = findViewById(R.id.tv_ok);
        TextView tv_content = findViewById(R.id.tv_content);
        // TextUtils.isEmpty is true for null as well as for an empty string, so either one gives
        // the default label.
        if(TextUtils.isEmpty(btnText)){
            tv_ok.setText(R.string.sure);
        }else{
            tv_ok.setText(btnText);
        }
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (mSureClickListener != null) {
                    mSureClickListener.onClick();
                }
            }
        });
        // A back press closes the dialog but touches outside do not. Neither path calls the
        // listener.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    //ok
    public interface OnSureClickListener {
        void onClick();
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        mSureClickListener = listener;
    }
}
