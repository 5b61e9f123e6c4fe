/*
 * Order list screen that sets cType to 1 and, on each start while visible, reloads from page 1
 * once the last load is older than ten minutes.
 */
package com.obnevio.erp.ui.me.order.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obnevio.erp.ui.me.order.base.UIOrderListBase;

public class Mine extends UIOrderListBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cType = 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 600000 ms is ten minutes, measured from lastLoadTime.
        if (this.isVisible() && (System.currentTimeMillis() - lastLoadTime) > 600000) {
            pageNum = 1;
            getList();
        }
    }
}
