/*
 * Fills the pager's inherited contents in onCreate from the "tabItemModels" parcelable list in the
 * arguments, so arguments must be set before onCreate; addFragments adds nothing.
 */
package com.obnevio.erp.ui.work;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obnevio.erp.ui.information.design.base.ViewPagerBase;

public class MineApprovalViewPager extends ViewPagerBase {
    @Override
    protected void addFragments() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        contents = bundle.getParcelableArrayList("tabItemModels");
    }
}
