/*
 * A paged list of work records from the OA work web service, 10 per page. Each row shows an
 * avatar, a horizontal strip of pictures and a column of attachment links. When an EXTRA_ID
 * argument is given, the query is by that Id and the filter menu is hidden. Otherwise the query is
 * general: it uses empty default criteria, or the criteria chosen in the FilterOpenNotice dialog.
 * pendingJob holds the latest request: replies to any other job are dropped, and a non-null
 * pendingJob blocks paging. params keeps the active filter so later pages reuse it. When the last
 * page arrives, the adapter shows a footer row after the data.
 */
package com.obnevio.erp.ui.shopmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.OpenPaperItemBinding;
import com.obnevio.erp.databinding.UiListWhiteBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.shopmanage.OpenPaperModel;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.information.shop.process.FilterOpenNotice;
import com.obnevio.erp.ui.work.UIPreviewPhoto;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作管理-开市专报
 */
public class UIOpenPaperNotice extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the record Id; when present, the list shows only that record's query.
     */
    public static final String EXTRA_ID = "com.yx.EXTRA_ID";
    private static final String OP_SEARCH_OPEN_PAPER = "SearchOA_WorkSetUpShop";
    private static final String TAG = "UIOpenPaperNotice";
    private UiListWhiteBinding binding;
    private OpenPaperAdapter adapter;
    private List<OpenPaperModel> dataList = new ArrayList<>();
    private int pageNum = 1;
    /**
     * When non-empty, selects the query by Id and leaves out the filter menu item.
     */
    private String id;
    private BaseUIFilter uiFilter;
    /**
     * The most recent request; onRequestResult drops replies to any other job, so a refresh or a
     * new filter replaces a load that is still running. It is null when no load is pending.
     */
    private RequestJob pendingJob;
    /**
     * The active filter criteria, reused when loading later pages; onRefresh sets it to null to go
     * back to the default query.
     */
    private HashMap<String, Object> params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the filter item.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString(EXTRA_ID, null);
        }
        adapter = new OpenPaperAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiListWhiteBinding.inflate(inflater, container, false);
        // The toolbar and app bar are taken out of the inflated layout, so the list alone fills
        // the root.
        binding.appBar.removeView(binding.toolbar);
        ((ViewGroup) binding.getRoot()).removeView(binding.appBar);
        binding.getRoot().setFitsSystemWindows(false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.swipeRefresh.setOnRefreshListener(this);
        setupSwipreRefreshColors(binding.swipeRefresh);

        binding.list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when nothing is loaded yet, so coming back to this fragment keeps the pages
        // already fetched.
        if (dataList.size() == 0) {
            onRefresh();
        }
    }

    @Override
    public void onRequestResult(RequestResult r) {
        HashMap<String, Object> hash = r.requestJob.getParams();
        String opType = (String) hash.get("OpType");
        switch (opType) {
            case OP_SEARCH_OPEN_PAPER:
                // A reply to a request that has since been replaced is dropped without touching
                // the spinner or the list.
                if (r.requestJob != pendingJob) {
                    break;
                }
                // Clearing pendingJob lets the adapter start the next page load again.
                pendingJob = null;
                binding.swipeRefresh.setRefreshing(false);
                parseData(r);
                break;
        }
    }

    @Override
    public void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        // Pull-to-refresh drops any filter and reloads page 1 with the default criteria; the
        // inline assignment keeps the pageNum field in step with the argument.
        params = null;
        loadData(pageNum = 1, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter is offered only in general mode, not when showing a single Id.
        if(TextUtils.isEmpty(id)) {
            // Item id 2 is the value onOptionsItemSelected checks for.
            MenuItem item = menu.add(0, 2, 0, R.string.action_filter);
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2) {
            showFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void showFilter() {
        // The filter dialog is created once and reused, so its fields keep their values between
        // openings.
        if(uiFilter == null) {
            uiFilter = createFilter();
        }
        // The isAdded check stops the dialog being shown twice, e.g. on a quick double tap.
        if(uiFilter == null ||uiFilter.isAdded()){
            return;
        }
        uiFilter.show(getChildFragmentManager(), uiFilter.getClass().getSimpleName());
    }

    /**
     * Creates the filter dialog once. Its search callback stores the chosen criteria and reloads
     * from page 1.
     */
    protected BaseUIFilter createFilter(){
        if (uiFilter == null) {
            uiFilter = new FilterOpenNotice();
            uiFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> hash) {
                    params = hash;
                    loadData(pageNum = 1, hash);
                }
            });
        }
        return uiFilter;
    }

    /**
     * The pageNum parameter hides the field of the same name; callers assign the field inline
     * (pageNum = 1, ++pageNum) so both hold the same value. Exactly one of three criteria sets is
     * used: the filter's criteria, empty general criteria, or the Id.
     */
    private void loadData(int pageNum, HashMap<String, Object> params) {
        HashMap<String, Object> hash = new HashMap<>();
        if(params != null) {
            hash.putAll(params);
            // Remembers the criteria so the next-page loads from the adapter send the same filter.
            this.params = params;
        } else if(TextUtils.isEmpty(id)){
            //综合查询
            hash.put("BranchCategoryId", ""); //智能标签
            hash.put("BranchId", ""); //专营店
            hash.put("GroupId", ""); //大区
            hash.put("POSTypeCode", ""); //店铺类型
        } else {
            //门店-工作管理-开市专报
            hash.put("Id", id);
        }
        // These keys are put after the filter criteria, so they replace any keys with the same
        // names from the filter.
        hash.put("LoginCode", userInfo.getBranchCode()); //当前注册点编码
        hash.put("UserId", userInfo.getUserCode()); //当前登录用户编码
        hash.put("PageIndex", pageNum);
        // Must match the 10 in parseData that detects the last page.
        hash.put("PageSize", 10);

        HashMap<String, Object> map = createParams(OP_SEARCH_OPEN_PAPER, hash);
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", map);
        // Set before the request is sent, so its reply is the only one onRequestResult accepts.
        pendingJob = job;
        doRequest(job);
    }


    private void parseData(RequestResult r) {
        if (r.resultCode == HttpURLConnection.HTTP_OK) { // 请求成功
            JSONObject result = r.response.result;
            try {
                // A missing IsSuccess key throws JSONException and takes the catch path, which
                // also rolls the page back.
                boolean success = result.getBoolean("IsSuccess");
                if (success) {
                    // For page 1, the list is emptied and the footer removed before new rows are
                    // added, so a refresh or a new filter starts clean.
                    if (pageNum == 1) {
                        adapter.nomore = false;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    JSONObject resultObject = result.getJSONObject("Result");
                    // fastjson maps each entry of Rows to an OpenPaperModel.
                    List<OpenPaperModel> list = JSON.parseArray(resultObject.getJSONArray("Rows").toString(), OpenPaperModel.class);
                    // The insert notice starts at the old size; e.g. 10 rows loaded plus 10 new
                    // gives notifyItemRangeInserted(10, 10).
                    int offset = dataList.size();
                    dataList.addAll(list);
                    adapter.notifyItemRangeInserted(offset, list.size());
                    // Fewer than 10 rows ends paging, and the footer is announced at position
                    // dataList.size(); e.g. 23 rows in total puts the footer at 23.
                    adapter.nomore = list.size() < 10;
                    if (adapter.nomore) {
                        adapter.notifyItemInserted(dataList.size());
                    }
                } else {
                    // Any failure moves the page back one, so the next scroll to the end asks for
                    // the same page again.
                    if (pageNum > 1) pageNum--;
                    showPromptShort(new PromptModel(result.optString("Message"), 1));
                }

            } catch (JSONException e) {
                if (pageNum > 1) pageNum--;
                showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
            }
        } else {
            // This branch covers RESULT_ERROR as well as other HTTP statuses, and shows only the
            // status code.
            if (pageNum > 1) pageNum--;
            showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), r.resultCode), 1));
        }
    }

    private class OpenPaperAdapter extends RecyclerViewAdapter {
        /**
         * While true, getItemCount adds a footer row and onViewAttachedToWindow does not load more
         * pages. It stays true until a page 1 reply succeeds.
         */
        private boolean nomore = true;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the footer; the cast to OpenPaperItemBinding and the horizontal
            // layout manager apply only to record rows.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType == 1 ? R.layout.item_no_more_data : R.layout.open_paper_item, parent, false);
            if (viewType == 0) {
                OpenPaperItemBinding itemBinding = (OpenPaperItemBinding) binding;
                LinearLayoutManager lm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
                itemBinding.picList.setLayoutManager(lm);
            }
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The footer position (dataList.size()) and NO_POSITION have no record to bind.
            if (position == -1 || position >= dataList.size()) {
                return;
            }
            OpenPaperModel model = dataList.get(position);
            OpenPaperItemBinding binding = (OpenPaperItemBinding) holder.binding;
            binding.setModel(model);
            // The avatar URL is the head picture name placed after a fixed base URL; the default
            // icon is used both while loading and on error.
            ImageLoaderUtil.loadImage("http://cdn.example/" + model.getHeadPic(), binding.ivHead, R.drawable.icon_default_avatar_24dp, R.drawable.icon_default_avatar_24dp);
            final List<EditablePicModel> pics = new ArrayList<>();
            // Holders are recycled, so attachment rows left from an earlier record are removed
            // before new ones are added.
            binding.lFiles.removeAllViews();
            if (model.getFileList() != null) {
                for (WorkFileInfo info : model.getFileList()) {
                    // Files of type 1 go into the picture strip; every other type becomes an
                    // attachment link.
                    if (info.getType() == 1) { //图片
                        EditablePicModel editablePicModel = new EditablePicModel("http://cdn.example/" + info.getName(), true, false);
                        pics.add(editablePicModel);
                    } else {//附件
                        bindAttatchment(binding, info);
                    }
                }
            }
            // Each bind gets a new PicsAdapter; a record without pictures sets a null adapter so a
            // recycled holder shows no old pictures.
            if (pics.size() > 0) {
                PicsAdapter picsAdapter = new PicsAdapter(pics);
                binding.picList.setAdapter(picsAdapter);
            } else {
                binding.picList.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer when nomore is set.
            return nomore ? dataList.size() + 1 : dataList.size();
        }

        public int getItemViewType(int position) {
            // Only the position just past the data is the footer.
            return position == dataList.size() ? 1 : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Loads the next page when the last data row comes on screen, more rows may exist and
            // no request is pending; ++pageNum updates the field before the call.
            if(holder.getAdapterPosition() == dataList.size() -1 && !nomore && pendingJob == null) {
                loadData(++pageNum, params);
            }
        }

        /**
         * Adds one clickable row with the file name to the record's file list; a tap opens the
         * file's URL through IntentHelper.fileScanIntent.
         */
        private void bindAttatchment(OpenPaperItemBinding binding, WorkFileInfo fileInfo) {
            final Context context = binding.getRoot().getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_attachment, binding.lFiles, false);
            TextView tvAttachment = view.findViewById(R.id.tvAttachment);
            tvAttachment.setText(fileInfo.getFileName());
            tvAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = fileInfo.getName();
                    context.startActivity(IntentHelper.fileScanIntent(context, "http://cdn.example/" + filePath));
                }
            });
            binding.lFiles.addView(view);
        }
    }

    private static class PicsAdapter extends RecyclerViewAdapter {
        /**
         * Pixel size of the size64 dimension, read on the first onCreateViewHolder and then used
         * as the width and height for every image load.
         */
        private int picSize = 0;
        private List<EditablePicModel> picModels;

        public PicsAdapter(List<EditablePicModel> picModels) {
            this.picModels = picModels;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DeletablePicItemBinding binding = DeletablePicItemBinding.inflate(LayoutInflater.from(parent.getContext()), null, false);
            // The delete button is hidden because these pictures are read-only here.
            binding.btnDel.setVisibility(View.GONE);
            if (picSize == 0) {
                picSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.size64);
            }
            final BindableViewHolder holder = new BindableViewHolder(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens; -1 means the holder is being
                    // removed, so the tap is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    showLarge(v.getContext(), picModels, position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            if (position == -1) {
                return;
            }
            DeletablePicItemBinding binding = (DeletablePicItemBinding) holder.binding;
            EditablePicModel model = picModels.get(position);
            ImageLoaderUtil.loadImage(model.getPath(), binding.image, R.drawable.icon_default_avatar_24dp, R.drawable.icon_default_avatar_24dp, false, picSize, picSize);
        }

        @Override
        public int getItemCount() {
            return picModels == null ? 0 : picModels.size();
        }

        /**
         * Passes every picture path plus the tapped index, so the preview opens at that picture
         * and can page through the rest, with deletion turned off.
         */
        private void showLarge(Context context, List<EditablePicModel> models, int pos) {
            ArrayList<String> paths = new ArrayList<>(models.size());
            for(EditablePicModel model: models) {
                paths.add(model.getPath());
            }
            Intent intent = new Intent(context, UIPreviewPhoto.class);
            intent.putExtra("photos", paths);
            intent.putExtra("current_item", pos);
            intent.putExtra("show_delete", false);
            context.startActivity(intent);
        }
    }
}
