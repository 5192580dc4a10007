/*
 * Offers two languages. A tap stores the pick, applies it to the application context and to the
 * dialog's context, then recreates the activity so its views are built again in the new language.
 */
package com.obtarix.lh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obtarix.lh.R;
import com.obtarix.lh.bean.SaveLanguageInfo;
import com.obtarix.lh.common.Define;

/**
 * Chinese or English: the choice is saved, applied, and the screen is built again in it.
 */
public class LanguageDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public LanguageDialog(Context context) {
        super(context, R.style.Mydialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        findViewById(R.id.tvChinese).setOnClickListener(this);
        findViewById(R.id.tvEnglish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than tvEnglish counts as Chinese; only the two text views get this
        // listener.
        int language = view.getId() == R.id.tvEnglish ? Define.LANGUAGE_ENGLISH : Define.LANGUAGE_CHINESE;
        SaveLanguageInfo.saveLanguage(context, language);
        // The application context is updated too, so strings read through it later follow the
        // pick, not only this screen.
        SaveLanguageInfo.applyLanguage(context.getApplicationContext(), language);
        SaveLanguageInfo.applyLanguage(context, language);
        dismiss();
        // Recreates only when the dialog was built with an Activity; with any other context the
        // setting is stored and applied, but nothing redraws.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
