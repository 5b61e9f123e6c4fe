/*
 * A fragment that lists notices of the type and sub-type given in its arguments, fetched 10 at a
 * time from SearchOA_NoticeDetail, with pull-to-refresh and paging as the user scrolls. The
 * adapter always has one extra trailing position for the footer; when it scrolls into view and
 * more pages may exist, the next page is requested. onStart loads only when the list is empty, so
 * coming back to this screen keeps rows that were already loaded. Tapping a row serializes its
 * NoticeModel to JSON and opens UINoticeDetail inside ContentActivityNew.
 */
package com.obnevio.erp.ui.work.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemNoticeBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.NoticeModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UINotice extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String NOTICE_EXTRA_TYPE = "NOTICE_EXTRA_TYPE";
    public static final String NOTICE_EXTRA_TYPESUBID = "NOTICE_EXTRA_TYPESUBID";

    /**
     * Values sent as "Type", given through NOTICE_EXTRA_TYPE; TYPE_NOTICE is the default.
     */
    public static final String TYPE_NOTICE = "0001";
    public static final String TYPE_NOTIFICATION = "0002";
    //设计交底
    public static final String TYPESUBID_DESIGN = "0001";
    //一般公告
    public static final String TYPESUBID_ANNOUNCEMENT = "0002";
    private static final String TAG = "UINotice";

    private UiNoticeListBinding mBinding;

    private NoticeAdapter mAdapter;

    /**
     * One-based page number sent as PageIndex; onRefresh resets it to 1.
     */
    private int page = 1;

    private ArrayList<NoticeModel> mModels = new ArrayList<>();

    private String type;
    private String typeSubId;

    /**
     * Holds the most recent request job; loadData assigns it and nothing else here reads it.
     */
    private RequestJob job;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. An empty typeSubId is sent when no sub-type is given.
        type = getArguments().getString(NOTICE_EXTRA_TYPE, TYPE_NOTICE);
        typeSubId = getArguments().getString(NOTICE_EXTRA_TYPESUBID, "");
        mAdapter = new NoticeAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.refresh.setOnRefreshListener(this);
        mBinding.list.setAdapter(mAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Only the first start, or a start after the list was emptied, triggers a load.
        if (mModels.isEmpty()) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        mModels.clear();
        mAdapter.notifyDataSetChanged();
        mBinding.refresh.setRefreshing(true);
        page = 1;
        loadData();
    }

    /**
     * Public entry point that lets callers force a reload from page 1.
     */
    public void autoLoad() {
        onRefresh();
    }

    private void loadData() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("Id", 0);
        values.put("PageIndex", page);
        // The page size of 10 must match the < 10 test in onRequestResult that decides noMore.
        values.put("PageSize", 10);
        values.put("Type", type);
        values.put("TypeSubId", typeSubId);
        job = new RequestJob("OA_WorkWebService.ashx", createParams2("SearchOA_NoticeDetail", values));
        doRequest(job);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        mBinding.refresh.setRefreshing(false);
        mAdapter.loading = false;
        String opType = getOpType(result);
        // Replies to any other operation are ignored.
        if (opType.equals("SearchOA_NoticeDetail")) {
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                JSONObject message = result.response.result;
                JSONArray array = message.optJSONArray("Result");
                // A missing or empty Result array leaves both the list and noMore unchanged.
                if (array != null && array.length() > 0) {
                    // For example, 10 entries mean another page may exist, while 4 entries mark
                    // this page as the last.
                    mAdapter.noMore = array.length() < 10;
                    for (int i = 0; i < array.length(); i++) {
                        // Entries that fastjson parses to null are skipped rather than added.
                        NoticeModel model = JSON.parseObject(array.optString(i), NoticeModel.class);
                        if (model != null) {
                            mModels.add(model);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // Only non-200 codes are reported here; no IsSuccess field is checked in this
                // screen.
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                        getString(R.string.requestError), result.resultCode), null, null);
            }
        }
    }


    private class NoticeAdapter extends RecyclerViewAdapter {
        private boolean noMore;
        private boolean loading;

        @Override
        public int getItemViewType(int pos) {
            // For example, with 5 notices, positions 0 to 4 are rows and position 5 is the footer.
            // With an empty list, position 0 is the footer.
            return pos < mModels.size() ? 1 : 0;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());

            if (viewType == 0) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(from, parent, false);
                return new BindableViewHolder(binding);
            }
            ItemNoticeBinding binding = ItemNoticeBinding.inflate(from, parent, false);
            final BindableViewHolder<ItemNoticeBinding> holder = new BindableViewHolder<>(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // -1 means the holder is not bound to a position, so the tap is ignored.
                    if (position == -1) return;

                    NoticeModel model = mModels.get(position);

                    Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                    Bundle bundle = new Bundle();
                    String data = JSON.toJSONString(model);
                    Log.e(TAG, data);
                    bundle.putString("NOTICE_DETAIL_EXTRA_DATA", data);
                    intent.putExtra("com.michael.EXTRA_TITLE", "详情");
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    // ContentActivityNew receives a title, an argument bundle holding the notice
                    // JSON under NOTICE_DETAIL_EXTRA_DATA, and the class name of the fragment it
                    // should host.
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UINoticeDetail.class.getName());
                    startActivity(intent);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int pos) {
            if (pos < mModels.size()) {
                ItemNoticeBinding binding = (ItemNoticeBinding) holder.binding;

                NoticeModel model = mModels.get(pos);

                binding.noticeId.setText(getString(R.string.notice_code, model.getId()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // CreateTime is read as seconds since the epoch and multiplied by 1000 to get
                // milliseconds, e.g. "1000" becomes 1,000,000 ms. Long.parseLong throws
                // NumberFormatException for text that is not a number.
                String createTime = format.format(new Date(Long.parseLong(model.getCreateTime()) * 1000));
                binding.noticeDate.setText(createTime);

                binding.noticeTitle.setText(model.getTitle() );

                // Every notice shows the same icon_sys_msg drawable as a circle image, since no
                // image source is passed.
                ImageLoaderUtil.loadCircleImage(null, binding.noticeIcon, R.drawable.icon_sys_msg);
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer slot, present whether or not more pages exist.
            return mModels != null ? mModels.size() + 1 : 1;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Loads the next page when the footer attaches, unless the list is empty, a request is
            // in flight or the last page is known. The empty check stops the footer of an empty
            // list from starting a second request alongside onRefresh.
            if (!mModels.isEmpty() && holder.getAdapterPosition() == mModels.size() && !noMore && !loading) {
                loading = true;
                page++;
                loadData();
            }
        }
    }
}
