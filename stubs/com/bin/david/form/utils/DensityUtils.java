// Stand-in for SmartTable 2.2 (com.bin.david.form.utils.DensityUtils).
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
