/*
 * Callback that receives a Date through onSure.
 */
package com.obtarix.lh.date;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
