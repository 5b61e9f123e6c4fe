/*
 * Redirects straight to a generic table screen. onCreate launches ContentActivity hosting
 * SimpleTableViewFragment, passing arguments that name the shop operating-analysis report, its web
 * service path, the user's branch code and the filter class. It then finishes the current
 * activity, so this fragment never shows a view of its own.
 */
package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.SimpleTableViewFragment;
import com.obnevio.erp.ui.filter.ShopServiceAnalysis;
import com.obnevio.erp.v2.ui.ContentActivity;

public class UIShopAnalysisTable extends AbsFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getContext(), ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.erp.OP_TYPE", "GetShopOperateAnalyze");
        bundle.putString("com.obnevio.erp.EXTRA_SYS_PM", "QF");
        bundle.putString("com.obnevio.erp.EXTRA_TITLE", "营运指标对比");
        bundle.putString("com.obnevio.erp.EXTRA_LOGIN_CODE", userInfo.getBranchCode());
        bundle.putString("com.obnevio.erp.EXTRA_PATH_SEG", "ReportWebService.ashx");
        bundle.putString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME", ShopServiceAnalysis.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", SimpleTableViewFragment.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivity(intent);
        // Finishing here keeps this redirect off the back stack, so Back skips past it.
        getActivity().finish();
    }
}
