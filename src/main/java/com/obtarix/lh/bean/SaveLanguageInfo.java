package com.obtarix.lh.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLanguageInfo {
    //保存当前选择语言
    public static void saveLanguage(Context context, int language){
        // Mode 0 is MODE_PRIVATE. The file "language" and key "change" must match those in
        // getLanguage.
        SharedPreferences sharedPreferences = context.getSharedPreferences("language",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("change",language);
        // commit writes synchronously, unlike apply.
        editor.commit();
    }

    //获取当前语言，index 为默认值
    public static int getLanguage(Context context,int index){
        SharedPreferences sharedPreferences = context.getSharedPreferences("language",0);
        return sharedPreferences.getInt("change",index);
    }

}
