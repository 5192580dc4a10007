/*
 * Shows a message with a cancel button and a confirm button, and reports which was pressed through
 * two optional listeners. The constructor keeps the text, and onCreate sizes the window and wires
 * the buttons. Either button dismisses the dialog before calling its listener.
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
import com.obtarix.lh.util.DensityUtil;
import com.obtarix.lh.util.ScreenUtil;

/**
 * Two-button confirm dialog. The button views exist only after onCreate, which show() runs, or
 * create() in the button text setters.
 */
public class CommonDialog extends Dialog {
    private Context context;
    private String content;

    private TextView tv_cancel,tv_sure;

    private OnSureClickListener mSureClickListener;

    private OnCancelClickListener mCancelClickListener;

    public CommonDialog(Context context,String content) {
        super(context, R.style.Mydialog);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width less a margin that DensityUtil.dp2px computes for 70, and
        // the height follows the content.
        lp.width = ScreenUtil.getScreenWidth(getContext())-DensityUtil.dp2px(getContext(),70);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_ok);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Dismissal comes first, so a listener that opens another dialog does so after
                    // this one has been asked to close.
                    dismiss();

                if (mSureClickListener != null) {
                    mSureClickListener.onClick();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only this button reaches the cancel listener. Closing by back press or by an
                // outside touch, both allowed below, calls neither listener.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置左侧按钮文字
     * @param str
     */
    public void setLeftBtnText(String str){
        // create() runs onCreate if it has not run yet, so tv_cancel is set before use. A later
        // show() does not run onCreate again, so the text set here is kept.
        create();
        tv_cancel.setText(str);
    }

    /**
     * 设置右侧按钮文字
     * @param str
     */
    public void setRightBtnText(String str){
        create();
        tv_sure.setText(str);
    }

    //ok
    public interface OnSureClickListener {
        void onClick();
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        mSureClickListener = listener;
    }

/**
 * 左按钮事件
 */
    public interface OnCancelClickListener {
        void onClick();
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mCancelClickListener = listener;
    }
}
