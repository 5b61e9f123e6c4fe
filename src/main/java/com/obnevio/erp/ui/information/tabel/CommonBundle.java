/*
 * Builds the argument Bundles for the table screens in this package, each one a set of string and
 * boolean extras. The createBundle overloads use literal "com.obnevio.erp.*" keys, which are the
 * keys NewTableSheet.onCreate reads, plus NewTableSheet.IS_NEW. createBundleNew takes its key
 * names from BaseSheetNew's companion object instead. A filter class is stored by name so that the
 * receiving fragment can instantiate it.
 */
package com.obnevio.erp.ui.information.tabel;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obnevio.erp.ui.base.BaseUIFilter;

public class CommonBundle {
    /**
     * Key names come from BaseSheetNew.Companion rather than literals; newTable goes under the
     * request-type key and post under the parse-type key.
     */
    public static Bundle createBundleNew(@NonNull String opType, @NonNull String pathSeg, @NonNull Class<? extends BaseUIFilter> filterClassName, @NonNull boolean newTable,@NonNull boolean post) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseSheetNew.Companion.getEXTRA_PATH_SEG(), pathSeg);
        bundle.putString(BaseSheetNew.Companion.getEXTRA_OP_TYPE(), opType);
        // getName gives the binary class name, which NewTableSheet passes to Fragment.instantiate
        // to build the filter.
        bundle.putString(BaseSheetNew.Companion.getEXTRA_FILTER_CLASS_NAME(), filterClassName.getName());
        bundle.putBoolean(BaseSheetNew.Companion.getKEY_REQUEST_TYPE(), newTable);
        bundle.putBoolean(BaseSheetNew.Companion.getKEY_PARSE_TYPE(), post);
        return bundle;
    }

    /**
     * Writes all three keys NewTableSheet.onCreate requires (path seg, op type, filter class),
     * plus the optional title and the IS_NEW flag.
     */
    public static Bundle createBundle(@NonNull String opType, @NonNull String pathSeg, @NonNull Class<? extends BaseUIFilter> filterClassName, String title, @NonNull boolean newTable) {
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.erp.EXTRA_PATH_SEG", pathSeg);
        bundle.putString("com.obnevio.erp.OP_TYPE", opType);
        bundle.putString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME", filterClassName.getName());
        bundle.putString("com.obnevio.erp.EXTRA_TITLE", title);
        bundle.putBoolean(NewTableSheet.IS_NEW, newTable);
        return bundle;
    }

    /**
     * No filter class name is written, and NewTableSheet.onCreate throws when that key is empty.
     */
    public static Bundle createBundle(@NonNull String opType, @NonNull String pathSeg, String title, @NonNull boolean newTable) {
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.erp.EXTRA_PATH_SEG", pathSeg);
        bundle.putString("com.obnevio.erp.OP_TYPE", opType);
        bundle.putString("com.obnevio.erp.EXTRA_TITLE", title);
        bundle.putBoolean(NewTableSheet.IS_NEW, newTable);
        return bundle;
    }

    /**
     * No IS_NEW entry is written, so NewTableSheet falls back to its default of true.
     */
    public static Bundle createBundle(@NonNull String opType, @NonNull String pathSeg, @NonNull Class<? extends BaseUIFilter> filterClassName, @NonNull String sysPm, @NonNull String loginCode, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.erp.EXTRA_PATH_SEG", pathSeg);
        bundle.putString("com.obnevio.erp.OP_TYPE", opType);
        bundle.putString("com.obnevio.erp.EXTRA_SYS_PM", sysPm);
        bundle.putString("com.obnevio.erp.EXTRA_LOGIN_CODE", loginCode);
        bundle.putString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME", filterClassName.getName());
        bundle.putString("com.obnevio.erp.EXTRA_TITLE", title);
        return bundle;
    }

    public static Bundle createBundle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.erp.EXTRA_TITLE", title);
        return bundle;
    }
}
