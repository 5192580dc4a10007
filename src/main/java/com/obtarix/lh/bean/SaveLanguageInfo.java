package com.obtarix.lh.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obtarix.lh.common.Define;

import java.util.Locale;

public class SaveLanguageInfo {
    //保存当前选择语言
    public static void saveLanguage(Context context, int language){
        // The file "language" and key "change" must match those in getLanguage.
        SharedPreferences sharedPreferences = context.getSharedPreferences("language",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("change",language);
        // commit writes synchronously, unlike apply.
        editor.commit();
    }

    //获取当前语言，index 为默认值
    public static int getLanguage(Context context,int index){
        SharedPreferences sharedPreferences = context.getSharedPreferences("language",Context.MODE_PRIVATE);
        return sharedPreferences.getInt("change",index);
    }

    /**
     * Puts the context's resources and the default locale in Define.LANGUAGE_CHINESE or
     * Define.LANGUAGE_ENGLISH; any other value leaves the system's language.
     */
    public static void applyLanguage(Context context, int language) {
        Locale locale = language == Define.LANGUAGE_ENGLISH ? Locale.ENGLISH
                : language == Define.LANGUAGE_CHINESE ? Locale.SIMPLIFIED_CHINESE : null;
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
