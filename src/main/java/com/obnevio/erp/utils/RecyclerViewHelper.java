/*
 * Static setup helpers that give lists the same refresh spinner colours and a vertical divider.
 */
package com.obnevio.erp.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;

/**
 * The list look the screens share: refresh spinner colours and a divider between rows.
 */
public class RecyclerViewHelper {

    public static void setupSwipreRefreshColors(SwipeRefreshLayout refreshLayout) {
        // The spinner cycles through the three colours in this order on a nearly opaque white
        // disc.
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorYellow500, R.color.colorBlue800);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#F0FFFFFF"));
    }

    public static void setupItemDecoration(RecyclerView recyclerView, Context context) {
        // Each call adds another divider, so calling it twice on one list draws two.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
