/*
 * Base list fragment that connects a swipe-refresh layout and a RecyclerView to a
 * SimpleStyleAdapter built by the subclass. Subclasses supply initAdapter, getList and loadStart.
 * The adapter is created in onCreate, before any view exists, and attached in onViewCreated.
 * Pulling to refresh resets mPage to 1 and calls getList, and loadStart runs on every onStart.
 */
package com.obnevio.erp.ui.information.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.tab.DataLoader;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBase extends AbsFragment implements DataLoader {
    public UiNoticeListBinding binding;
    public SimpleStyleAdapter adapter;
    protected long lastLoadTime = 0;
    /**
     * One-based page number shared with subclasses; a refresh sets it back to 1 before reloading.
     */
    public int mPage = 1;
    public List<SimpleStyleModel> dataList = new ArrayList<>();

    protected RecyclerView getListView() {
        return binding.list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before onViewCreated calls setAdapter. Because it is made once
        // per fragment, it outlives view recreation while binding is replaced.
        initAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiNoticeListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerViewHelper.setupSwipreRefreshColors(binding.refresh);
        RecyclerViewHelper.setupItemDecoration(binding.list, getContext());
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page resets before getList, so a refresh always requests the first page.
                mPage = 1;
                getList();
            }
        });
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts again, including a return from the back stack, so
        // each subclass decides whether to reload.
        loadStart();
    }

    protected abstract void initAdapter();

    protected abstract void getList();

    protected abstract void loadStart();
}
