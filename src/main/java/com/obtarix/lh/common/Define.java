/*
 * App-wide constants: Hawk-named storage keys, the two language codes that
 * SaveLanguageInfo.applyLanguage maps to locales, and an event bus code.
 */
package com.obtarix.lh.common;

public class Define {

    public static final String HAWK_LOGIN_USER = "username";
    /**上次连接到的蓝牙MAC*/
    public static final String HAWK_BLUETOOTH_MAC = "BLUETOOTH_MAC";
    /**是否要连接上一次连接的蓝牙*/
    public static final String HAWK_BLE_CONNECT = "HAWK_BLE_CONNECT";

    //当前语言为中文
    public static final int LANGUAGE_CHINESE = 0x1A00001;
    //当前语言为英文
    public static final int LANGUAGE_ENGLISH = 0x1A00002;

    //事件总线相关
    public static final int EVENT_FIND_PWD = 100;
}
