/*
 * Shows the user's history of position changes in a list, under a toolbar with a title and an up
 * button. Every onStart and every pull-to-refresh calls loadData, which shows the spinner and
 * sends GetChangePositionHistory with the user code. parseChangJobInfo replaces dataList with one
 * ChangMyJobModel per element of Result and then notifies the adapter. The adapter hands each
 * model to the item layout through a data binding variable. Failures are reported in a snackbar.
 */
package com.obnevio.erp.ui.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemChangMyJobBinding;
import com.obnevio.erp.databinding.UiListWhiteBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.ChangMyJobModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 岗位变动
 */
public class UiChangeMyJob extends AbsFragment {

    private String TAG = "UiChangeMyJob";
    private Adapter adapter;
    private UiListWhiteBinding binding;
    private ArrayList<ChangMyJobModel> dataList = new ArrayList<>();

    @Override
    protected String getTitle() {
        return getString(R.string.myJobChange);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar(){
        return true;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The operation type is read back from the request's own parameter map, where loadData
        // stored it under OpType.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "GetChangePositionHistory":
                parseChangJobInfo(result);
                break;
        }
    }

    /**
     * Stops the spinner before anything else. A -1 result shows the exception message, and any
     * other non-200 code shows the code itself.
     */
    private void parseChangJobInfo(RequestResult result) {
        binding.swipeRefresh.setRefreshing(false);
        if (result.resultCode == 200) {
            try {
                // getJSONArray throws when Result is missing or is not an array. That happens
                // before clear, so the rows already shown stay and the exception message is shown
                // instead.
                JSONArray jsonArray = result.response.result.getJSONArray("Result");
                dataList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    dataList.add(new ChangMyJobModel(jsonArray.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // The JSON error text is placed in the brackets after the generic request error
                // string.
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        e.getMessage()), null, null);
            }
        } else if (result.resultCode == -1)
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                    getString(R.string.requestError),
                    result.exception.getMessage()), null, null);
        else
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                    getString(R.string.requestError),
                    result.resultCode), null, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiListWhiteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list; there is no paging here.
                loadData();
            }
        });
        setupSwipreRefreshColors(binding.swipeRefresh);
        // The adapter comes from onCreate, so a recreated view reattaches the same adapter and
        // dataList.
        binding.list.setAdapter(adapter);

        //add the decoration
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 1dp is converted to pixels for the current display and used as the top offset of
                // every item, leaving a thin gap above each row.
                outRect.set(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics()), 0, 0);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the list is fetched from the server each time the screen
        // becomes visible.
        loadData();
    }

    private void loadData() {
        binding.swipeRefresh.setRefreshing(true);
        HashMap<String, Object> fp = new HashMap<>();
        fp.put("OpType", "GetChangePositionHistory");
        fp.put("SysPinPM", "QF");
        fp.put("UserCode", userInfo.getUserCode());
        // Sent to OAWebService.ashx as a plain parameter map, with OpType among the parameters.
        doRequest(new RequestJob("OAWebService.ashx", fp));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new Adapter();
    }

    /**
     * Single-view-type adapter over dataList.
     */
    private class Adapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemChangMyJobBinding itemBinding = ItemChangMyJobBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(itemBinding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ChangMyJobModel model = dataList.get(position);
            // The model is set as the layout's changMyJob variable, and the layout's binding
            // expressions read their text from it.
            holder.binding.setVariable(BR.changMyJob, model);
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }
}
