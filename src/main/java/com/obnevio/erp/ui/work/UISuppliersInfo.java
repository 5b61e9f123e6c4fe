/*
 * Shows a paged, searchable list of suppliers fetched from SCWebService.ashx, and lets the user
 * dial a supplier's contact phone. onStart and a non-empty search submission both reset the page
 * index and the list, then loadData sends a SearchSC_SupplierInfo request. onRequestResult appends
 * the returned Rows to mData, which the inner adapter reads directly. The adapter asks for the
 * next page when the last row is attached to the window. Paging continues until a page shorter
 * than PAGESIZE sets noMore, and then an empty SupplierModel is appended as a footer row.
 */
package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.RvSupplierListItemBinding;
import com.obnevio.erp.databinding.UiSupplierInfoBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SupplierModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UISuppliersInfo extends AbsFragment {
    private ArrayList<SupplierModel> mData = new ArrayList<>();
    private SupplierAdapter mAdapter;
    private static final int PAGESIZE = 20;
    /**
     * One-based page number sent as PageIndex; reset to 1 whenever mData is cleared and
     * incremented by the adapter before it fetches the next page.
     */
    private int index = 1;
    /**
     * Search text sent as KeyWord; it is replaced only by a non-empty submitted query, so editing
     * the box alone never changes it.
     */
    private String keyWord = "";
    private UiSupplierInfoBinding mBinding;
    private String typeId;

    @Override
    protected String getTitle() {
        return getString(R.string.supplier_info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // The fragment must be created with an arguments bundle; a missing bundle throws here.
        typeId = arg.getString("com.obnevio.erp.EXTRA_TITLE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiSupplierInfoBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SupplierAdapter();
        mBinding.rcSupplierList.setAdapter(mAdapter);
        mBinding.rcSupplierList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Empty submissions are ignored, but returning true still consumes the event.
                if (s.length() > 0) {
                    keyWord = s;
                    index = 1;
                    // Clearing before loading keeps rows from the previous query from mixing with
                    // the new results.
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every time the fragment starts, earlier pages are dropped and page 1 is fetched again.
        index = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Responses from other endpoints are ignored.
        if (result.requestJob.getPathSegs().equals("SCWebService.ashx")) {
            hidePrompt();
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                JSONObject joResult = result.response.result.optJSONObject("Result");
                JSONArray dataList = joResult.optJSONArray("Rows");
                // A missing or empty Rows array leaves mData and noMore unchanged.
                if (dataList != null && dataList.length() > 0) {
                    // With PAGESIZE 20, a page of 7 rows sets noMore and stops paging, while a
                    // full page of 20 keeps it false so scrolling loads more.
                    mAdapter.noMore = dataList.length() < PAGESIZE;
                    for (int i = 0; i < dataList.length(); i++) {
                        SupplierModel model = JSON.parseObject(dataList.optString(i), SupplierModel.class);
                        // Rows that parse to null are skipped, so mData can grow by fewer entries
                        // than the page held.
                        if (model != null) {
                            mData.add(model);
                        }
                    }
                    if (mAdapter.noMore) {
                        // This blank model takes the last position, which getItemViewType maps to
                        // footer type 0.
                        mData.add(new SupplierModel());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // The message is the exception text, or the generic request error string, followed
                // by the status code in brackets, such as "...[500]".
                String msg = String.format(Locale.CHINESE, "%s[%d]", result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(), result.resultCode);
                showPromptLong(new PromptModel(msg, 1));
            }
        }
    }

    private void loadData() {
        // Shows the loading prompt that onRequestResult hides.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> param = new HashMap<>();
        param.put("TypeId", typeId);
        param.put("UserId", userInfo.getUserCode());
        param.put("KeyWord", keyWord);
        param.put("PageIndex", index);
        param.put("PageSize", PAGESIZE);

        doRequest(new RequestJob("SCWebService.ashx", createParams2("SearchSC_SupplierInfo", param)));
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
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Uses view type 1 for supplier rows and 0 for the footer, and reads the outer fragment's
     * mData and index fields.
     */
    private class SupplierAdapter extends RecyclerViewAdapter {
        private boolean noMore;

        @Override
        public int getItemViewType(int position) {
            // The last position uses footer view type 0 once noMore is set and the footer is added.
            return position == mData.size() - 1 && noMore ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ItemNoMoreDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            }
            final RvSupplierListItemBinding binding = RvSupplierListItemBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            final BindableViewHolder holder = new BindableViewHolder(binding);
            binding.ivMakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the holder is detached or awaiting layout,
                    // so the click is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SupplierModel model = mData.get(position);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Uri data = Uri.parse("tel:" + model.getContactPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer layout has no supplier variable to bind.
            if (getItemViewType(position) == 1) {
                holder.binding.setVariable(BR.model, mData.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // After a full first page, attaching row 19 raises index to 2 and loads page 2; once
            // noMore is set, the footer row triggers nothing.
            if (holder.getAdapterPosition() == mData.size() - 1 && !noMore) {
                index++;
                loadData();
            }
        }
    }
}
