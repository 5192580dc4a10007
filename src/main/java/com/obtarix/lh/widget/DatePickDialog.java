/*
 * Builds the dialog in onCreate from the fields the setters filled, so the setters must be called
 * before the first show. The DatePicker reports each change to onChanged, which rewrites the
 * message in messageFormat. The ok button dismisses the dialog and then passes the picker's
 * current date to onSureLisener.
 */
package com.obtarix.lh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtarix.lh.R;
import com.obtarix.lh.date.DatePicker;
import com.obtarix.lh.date.DateType;
import com.obtarix.lh.date.DateUtils;
import com.obtarix.lh.date.OnChangeLisener;
import com.obtarix.lh.date.OnSureLisener;
import com.obtarix.lh.util.DensityUtil;
import com.obtarix.lh.util.ScreenUtil;

import java.util.Date;

/**
 * Date wheels under a title and a message that shows the chosen date; sure hands it on.
 */
public class DatePickDialog extends Dialog implements OnChangeLisener {
    private int yearLimit;
    private String title;
    private DateType type = DateType.TYPE_YM;
    private String messageFormat = "yyyy-MM";
    private OnSureLisener onSureLisener;
    private TextView tvMessage;
    private DatePicker datePicker;

    public DatePickDialog(Context context) {
        super(context, R.style.Mydialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves 20dp on each side: a 1080px-wide screen at density 3 gives 1080 - 120 = 960px.
        lp.width = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        tvMessage = findViewById(R.id.tvMessage);
        // The wheels start at today's date, laid out as type says.
        datePicker = new DatePicker(getContext(), type, yearLimit, new Date());
        datePicker.setOnChangeLisener(this);
        ((FrameLayout) findViewById(R.id.flPicker)).addView(datePicker);
        // Fills the message with the starting date before any wheel has moved.
        onChanged(datePicker.getSelectDate());
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, and reports a date only when a listener was set.
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(datePicker.getSelectDate());
                }
            }
        });
    }

    @Override
    public void onChanged(Date date) {
        tvMessage.setText(DateUtils.date2String(date, messageFormat));
    }

    /**
     * How many years the year wheel reaches on either side of this year.
     */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * An overload that takes a String and does not touch the window title: the text goes into the
     * tvTitle view when onCreate runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }
}
