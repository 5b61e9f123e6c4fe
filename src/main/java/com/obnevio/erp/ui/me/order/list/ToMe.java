/*
 * Order list screen that keeps the UIOrderListBase behaviour and sets cType to 2 after the base
 * onCreate.
 */
package com.obnevio.erp.ui.me.order.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obnevio.erp.ui.me.order.base.UIOrderListBase;

public class ToMe extends UIOrderListBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cType = 2;
    }
}
