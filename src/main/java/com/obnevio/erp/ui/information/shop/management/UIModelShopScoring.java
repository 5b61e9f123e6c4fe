/*
 * Shows a paged list of shop records of one kind, picked by the TYPE argument. Kind 1 rows have
 * editable scores and kind 2 rows are read-only. A load starts from the search dialog, the
 * pull-to-refresh gesture or scrolling the last row into view. getList sends the dialog's static
 * criteria plus pageIndex, and onRequestResult turns the returned Rows array into models in
 * dataList. The fragment and its inner adapter share dataList, pageIndex and the adapter's noMore
 * and loading flags: the adapter asks for the next page, and the result handler clears loading
 * again. A typed score stays in its row's model until that row's button posts it.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemScoringMethodBinding;
import com.obnevio.erp.databinding.ItemScoringShopBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIModelShopScoring extends AbsFragment {
    /**
     * Its spinner is switched off in onRequestResult whenever a list page arrives, whether the
     * load came from a pull, a search or paging.
     */
    private SwipeRefreshLayout refreshLayout;
    private MyAdapter adapter;
    private DialogSearch dialogSearch;

    /**
     * Record kind from the TYPE argument: 1 selects Type1Model rows in the scoring layout, 2
     * selects Type2Model rows in the method layout, and 0 finishes the host activity.
     */
    private int type = 0;
    private String title;

    /**
     * One-based page number sent as PageIndex; search and refresh reset it to 1, and the adapter
     * advances it when the last row attaches.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; a reply shorter than this ends paging.
     */
    private int pageSize = 20;

    /**
     * Rows in display order, shared with the adapter; once paging has ended its last entry is a
     * plain TypeBase that serves only as the footer.
     */
    private ArrayList<TypeBase> dataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt("TYPE", 0);
        title = getArguments().getString("TITLE");

        // A missing or zero TYPE leaves no kind of record to list, so the host activity is
        // finished.
        if (type == 0) {
            getActivity().finish();
        }

        dialogSearch = new DialogSearch();
        // A confirmed search restarts from page 1 with the dialog's new criteria and closes the
        // dialog.
        dialogSearch.setSearchListener(new DialogSearch.SearchListener() {
            @Override
            public void search() {
                pageIndex = 1;
                getList();
                dialogSearch.dismiss();
            }
        });

        adapter = new MyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.list);

        setupSwipreRefreshColors(refreshLayout);

        // Refreshing reloads page 1, which makes the result handler replace dataList rather than
        // append to it.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getList();
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The search dialog opens on every start, and nothing loads before it is confirmed,
        // because getList is called only from the search listener, the refresh gesture and the
        // adapter's paging.
        dialogSearch.show(getChildFragmentManager(), null);
    }

    /**
     * Criteria come from DialogSearch's static fields, so they carry over from one request to the
     * next; only the page fields come from this fragment.
     */
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", type);
        params.put("StartDate", DialogSearch.params_start_time);
        params.put("EndDate", DialogSearch.params_end_time);
        params.put("BranchCode", DialogSearch.params_customer);
        params.put("DistrCode", DialogSearch.params_institute);
        params.put("PageSize", pageSize);
        params.put("PageIndex", pageIndex);

        // The operation name passed here is the OpType that onRequestResult reads back to route
        // the reply.
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_BranchScoreORImprove", params)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies to ControlWebService.ashx jobs return before the OpType parsing below; this file
        // sends none.
        if (result.requestJob.getPathSegs().equals("ControlWebService.ashx")) {
            return;
        }

        try {
            // The operation is recovered from the job's own parameter string, parsed as JSON, by
            // reading OpType inside its params object, so each reply is matched to the request
            // that produced it.
            JSONObject paramsObj = new JSONObject(result.requestJob.getParams());
            JSONObject contentObj = paramsObj.getJSONObject("params");
            String OpType = contentObj.getString("OpType");

            switch (OpType) {
                // 加载列表
                case "SearchSys_BranchScoreORImprove":
                    // Both flags are reset before the rows are parsed, so even if parsing throws,
                    // the spinner stops and the adapter may request again.
                    refreshLayout.setRefreshing(false);
                    adapter.loading = false;
                    JSONArray rows = result.response.result.getJSONObject("Result").getJSONArray("Rows");

                    // With pageSize 20, a reply of 20 rows leaves paging open, while a reply of 7
                    // rows sets noMore and a footer follows.
                    adapter.noMore = rows.length() < pageSize;

                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        dataList.clear();
                    }

                    // Rows are parsed into the model class for the current kind; for any other
                    // type value no rows are added.
                    switch (type) {
                        case 1:
                            dataList.addAll(JSON.parseArray(rows.toString(), Type1Model.class));
                            break;
                        case 2:
                            dataList.addAll(JSON.parseArray(rows.toString(), Type2Model.class));
                            break;
                    }

                    // Added after the rows, so the footer is always the last entry. With 27 rows
                    // loaded, dataList holds 28 entries and getItemViewType reports view type 0 at
                    // position 27.
                    if (adapter.noMore) {
                        dataList.add(new TypeBase());
                    }

                    adapter.notifyDataSetChanged();

                    break;
                // type=1 打分并提交
                case "SaveSys_BranchScore":
                    // Closes the wait prompt that save1 opened; the success snackbar appears only
                    // when IsSuccess is true, and nothing is shown otherwise.
                    hidePrompt();
                    if (result.response.result.getBoolean("IsSuccess")) {
                        showSnackBarShort("打分成功", null, null);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 2 and 3 are the ids given to the Search and Add items in onCreateOptionsMenu.
        switch (item.getItemId()) {
            case 2:
                dialogSearch.show(getChildFragmentManager(), null);
                return true;
            case 3: {
                // 跳转添加改善方案的ui
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                // The add screen is chosen by putting UIAddMethodScore's class name into this
                // extra on a ContentActivity intent.
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAddMethodScore.class.getName());
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 2, 0, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 1, "Add").setIcon(R.drawable.ic_add_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected String getTitle() {
        return title;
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
     * Adapter over dataList. The footer position gets view type 0, and the last position acts as
     * the paging trigger.
     */
    private class MyAdapter extends RecyclerViewAdapter {

        /**
         * Set from the row count of the latest page in onRequestResult; while true, the last entry
         * is the footer and no further page is requested.
         */
        boolean noMore = false;
        /**
         * Stops a second request for the same next page while one is in flight; it is set when
         * paging starts and cleared when a list reply arrives.
         */
        boolean loading = false;
        /**
         * Keeps the watcher currently attached to each recycled score field, so a rebind can
         * detach it before reusing the field.
         */
        private final HashMap<View, TextWatcher> scoreWatchers = new HashMap<>();

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 comes from getItemViewType for the footer entry.
            if (viewType == 0) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder<>(binding);
            }

            switch (type) {
                case 1:
                    ViewDataBinding viewDataBinding1 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_scoring_shop, parent, false);
                    return new BindableViewHolder<>(viewDataBinding1);
                case 2:
                    ViewDataBinding viewDataBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_scoring_method, parent, false);
                    return new BindableViewHolder<>(viewDataBinding2);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder viewHolder, int position) {
            // The footer row is never bound with model data.
            if (getItemViewType(position) == 0) {
                return;
            }

            switch (type) {
                case 1:
                    bindType1(viewHolder, position);
                    break;
                case 2:
                    bindType2(viewHolder, position);
                    break;
            }
        }

        private void bindType1(BindableViewHolder viewHolder, int position) {
            // The position indexes dataList directly, which holds Type1Model rows when type is 1;
            // the footer never reaches this point because onBindViewHolder returns early for view
            // type 0.
            final Type1Model model = (Type1Model) dataList.get(position);
            ItemScoringShopBinding binding = (ItemScoringShopBinding) viewHolder.binding;

            binding.tvId.setText(String.format(Locale.CHINESE, "Id：%s", model.getId()));
            binding.tvShop.setText(String.format(Locale.CHINESE, "店铺：%s", model.getcName()));
            binding.tvPosition.setText(String.format(Locale.CHINESE, "部位：%s", model.getPosition()));
            binding.tvStandard.setText(String.format(Locale.CHINESE, "标准：%s", model.getStandard()));
            binding.tvHighestScore.setText(String.format(Locale.CHINESE, "分值：%s", model.getHighestScore()));

            // The old watcher must be detached before setText; otherwise showing this row's score
            // would fire it and overwrite the score of the model the field showed before.
            TextWatcher oldWatcher = scoreWatchers.get(binding.etScore);
            if (oldWatcher != null) {
                binding.etScore.removeTextChangedListener(oldWatcher);
            }
            binding.etScore.setText(String.format(Locale.CHINESE, "%s", model.getScore()));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke is written into the model, so the typed score survives
                    // scrolling and is the value save1 sends.
                    model.setScore(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.etScore.addTextChangedListener(watcher);
            scoreWatchers.put(binding.etScore, watcher);

            binding.btnScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save1(model);
                }
            });
        }

        /**
         * Posts the model's current Id and Score under a wait prompt, which the
         * SaveSys_BranchScore branch of onRequestResult hides.
         */
        private void save1(Type1Model model) {
            showPrompt(new PromptModel("请等待", 0));
            HashMap<String, Object> params = new HashMap<>();
            params.put("Id", model.getId());
            params.put("Score", model.getScore());

            RequestJob requestJob = new RequestJob("SysWebService.ashx", createParams2("SaveSys_BranchScore", params));
            doRequest(requestJob);
        }

        private void bindType2(BindableViewHolder viewHolder, int position) {
            final Type2Model model = (Type2Model) dataList.get(position);
            ItemScoringMethodBinding binding = (ItemScoringMethodBinding) viewHolder.binding;

            binding.tvId.setText(String.format(Locale.CHINESE, "Id：%s", model.getId()));
            binding.tvShop.setText(String.format(Locale.CHINESE, "店铺：%s", model.getcName()));
            binding.tvDirection.setText(String.format(Locale.CHINESE, "方向：%s", model.getTypeSubName()));
            binding.tvDetail.setText(String.format(Locale.CHINESE, "改善方面：%s", model.getAspect()));
            binding.tvRemark.setText(String.format(Locale.CHINESE, "具体改善：%s", model.getSpecific()));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Paging starts when the last entry attaches, but only while more pages may exist and
            // none is in flight. With 20 rows loaded, attaching position 19 sets pageIndex to 2
            // and requests that page.
            if (holder.getAdapterPosition() == dataList.size() - 1 && !noMore && !loading) {
                loading = true;
                pageIndex += 1;
                getList();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for the footer position and 1 for every other position.
            return noMore && position == dataList.size() - 1 ? 0 : 1;
        }
    }
}
