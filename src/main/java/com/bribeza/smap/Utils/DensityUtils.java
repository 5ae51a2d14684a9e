package com.bribeza.smap.Utils;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to px at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
