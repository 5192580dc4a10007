package com.obtarix.lh.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels, rounded: 15dp at density 3 gives 45.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
