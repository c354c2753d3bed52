/*
 * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 gives 27.5 plus 0.5,
 * which is 28.
 */
package com.driver.driverlibrary.util;

import android.content.Context;

public class DipUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
