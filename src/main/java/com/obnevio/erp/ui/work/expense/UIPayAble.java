/*
 * A fragment that shows paged rows fetched from the GetCiteAccRecSub web operation, filtered by
 * the id argument, a search keyword and a currency code, each with a checkbox; submitting returns
 * the checked rows to the calling activity as JSON strings. onStart clears the list and the
 * selection, loads the currency list and calls onRefresh. onRefresh resets pageIndex to 1 and
 * calls loadData, which requests 20 rows. onRequestResult checks the HTTP code and IsSuccess, then
 * onRequestResponse either appends rows or rebuilds mType, by operation name. The adapter asks for
 * the next page when its last row attaches. Checked rows are kept in select, which both the
 * checkbox listener and the bind step update.
 */
package com.obnevio.erp.ui.work.expense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.RvPayAbleItemBinding;
import com.obnevio.erp.databinding.UiPayAbleBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.http.RequestJobS;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.model.ui.work.CiteAccRecSub;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.search.RelationSearch;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

//应收明细
public class UIPayAble extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener, RelationSearch.OnSearchListener{
    /**
     * Argument key for the value sent as "Id" with every GetCiteAccRecSub request.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Argument key for a boolean that shows or hides both the submit button and the row
     * checkboxes; it defaults to true when absent.
     */
    public static final String EXTRA_TAG = "EXTRA_TAG";
    /**
     * Argument key for a string of ids; a row is preselected when its id, as text, occurs anywhere
     * in this string.
     */
    public static final String EXTRA_SELECTED = "EXTRA_SELECTED";

    private UiPayAbleBinding mBinding;
    private Adapter mAdapter;
    private ArrayList<CiteAccRecSub> mData = new ArrayList<>();
    /**
     * Rows the user has checked, in the order they were checked, and submitted in that order.
     * onStart and a currency change clear it, but onRefresh leaves it as it is.
     */
    private ArrayList<CiteAccRecSub> select = new ArrayList<>();
    /**
     * One-based page number sent as PageIndex; onRefresh and a currency change reset it to 1, and
     * a scroll to the last row increments it.
     */
    private int pageIndex = 1;
    private String id = "";
    private String selected = "";
    private boolean show = true;

    //币种类型
    private ArrayList<SelectorItemModel>mType = new ArrayList<>();
    //币种选择器
    private SelectorFragment selectorFragment = new SelectorFragment();
    /**
     * Currency code sent as "Code". It starts empty, and choosing the "全部" entry sets it back to
     * empty.
     */
    private String code = "";
    /**
     * Search text sent as "Conditions". search() and onKeyWorkChanged() both set it.
     */
    private String keyWord = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getString(EXTRA_DATA);
            show = arguments.getBoolean(EXTRA_TAG, true);
            selected = arguments.getString(EXTRA_SELECTED,"");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiPayAbleBinding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden while this list is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //单选
        selectorFragment.setSelectMode(0);
        mAdapter = new Adapter();
        mBinding.list.setAdapter(mAdapter);
        setupSwipreRefreshColors(mBinding.swipeRefresh);
        mBinding.swipeRefresh.setOnRefreshListener(this);

        mBinding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no row is checked. Otherwise each row is serialized with
                // fastjson and returned with use type 9, and the activity finishes with RESULT_OK.
                if (!select.isEmpty()){
                    Intent intent = new Intent();
                    ArrayList<String> list = new ArrayList<>();
                    for (CiteAccRecSub data : select) {
                        list.add(JSON.toJSONString(data));
                    }
                    intent.putStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA(),list);
                    intent.putExtra(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 9);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            }
        });

        mBinding.fabSubmit.setVisibility(show ? View.VISIBLE :View.GONE);

        mBinding.tvMoneyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mType stays empty until the SearchSC_AccRecType response arrives, so a tap
                // before then does nothing. Every flag is cleared so the single-choice picker
                // opens with nothing marked.
                if (!mType.isEmpty()) {
                    for (SelectorItemModel model : mType) {
                        model.setSelected(false);
                    }
                    selectorFragment.setItemModels(mType);
                    selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            // The picker is in single-select mode, so the first item is the only
                            // choice.
                            SelectorItemModel itemModel = items.get(0);
                            code =  itemModel.getData().paramValue();
                            mBinding.tvMoneyType.setText(itemModel.getData().showValue());

                            // A new currency discards the checked rows and the loaded rows, then
                            // reloads from page 1.
                            select.clear();
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            pageIndex = 1;
                            loadData();
                        }
                    });
                    selectorFragment.show(getFragmentManager(), "show");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment comes back to the foreground, so the list and the
        // selection are rebuilt each time. Preselection from the selected argument is applied
        // again during binding.
        select.clear();
        mData.clear();
        loadMoneyType();
        onRefresh();
    }

    private void loadMoneyType(){
        // An empty JSON object is sent because this operation takes no parameters; the reply fills
        // mType.
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SearchSC_AccRecType", new JSONObject())));
    }

    private void loadData() {
        showPrompt(new PromptModel(null, 0));

        HashMap<String, Object> values = new HashMap<>();
        values.put("Conditions",keyWord);
        values.put("Id",id);
        values.put("Code",code);
        values.put("PageIndex",pageIndex);
        // The page size is sent as the string "20"; onRequestResponse compares the row count with
        // the same 20 to decide noMore.
        values.put("PageSize","20");
        doRequest(new RequestJobS("SCWebService.ashx", createParams2("GetCiteAccRecSub", values)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The spinner, the prompt and the loading flag are reset for every reply, failures
        // included, so a later scroll can request a page again.
        hidePrompt();
        mAdapter.loading = false;
        mBinding.swipeRefresh.setRefreshing(false);
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            JSONObject response = result.response.result;
            // A reply without an IsSuccess field is dropped without any message.
            if (response.has("IsSuccess")) {
                if (response.optBoolean("IsSuccess")) {
                    onRequestResponse(getOpType(result),response);
                } else {
                    showSnackBarShort(response.optString("Message"),null,null);
                }
            }
        } else {
            // The message is the exception text, or the generic request error when there is no
            // exception, followed by the code in brackets, e.g. "<message>[500]".
            showSnackBarShort(String.format(Locale.CHINESE, "%s[%d]", result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(), result.resultCode),null,null);
        }
    }

    protected void onRequestResponse(String op, JSONObject response) {
        switch (op) {
            case "GetCiteAccRecSub":
                JSONObject result = response.optJSONObject("Result");
                JSONArray array = result.optJSONArray("Rows");
                // With a full page of 20 rows, noMore stays false. With 7 rows, noMore becomes
                // true, and 8 entries are added, the 7 rows plus the empty footer placeholder.
                mAdapter.noMore = array.length() < 20;
                mData.addAll(JSON.parseArray(array.toString(), CiteAccRecSub.class));
                if (mAdapter.noMore) {
                    // The empty placeholder becomes the last element. getItemViewType treats that
                    // last position as the footer only while noMore is true.
                    mData.add(new CiteAccRecSub());
                }
                mAdapter.notifyDataSetChanged();
                break;

            case "SearchSC_AccRecType":
                mType.clear();
                JSONArray rows = response.optJSONObject("Result").optJSONArray("Rows");
                // A leading "全部" entry with an empty code, so choosing it sends an empty Code.
                mType.add(new SelectorItemModel(new StorageInfo("","全部"),false));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject ob = rows.optJSONObject(i);
                    mType.add(new SelectorItemModel(new StorageInfo(ob.optString("Code"),ob.optString("Remarks")),false));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the rows are cleared here; select keeps any rows that were checked before the
        // refresh.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mBinding.swipeRefresh.setRefreshing(true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void search(String string) {
        // search() stores the keyword and reloads at once. onKeyWorkChanged() only stores it, so
        // the next load uses it.
        keyWord = string;
        onRefresh();
    }

    @Override
    public void onKeyWorkChanged(String string) {
        keyWord = string;
    }

    /**
     * Position mData.size() - 1 uses view type 0 (footer) once noMore is set and the footer is
     * added; all other positions are rows.
     */
    private class Adapter extends RecyclerViewAdapter {
        public boolean noMore;
        public boolean loading;

        @Override
        public int getItemViewType(int position) {
            // For example, with 8 entries and noMore true, position 7 is the footer (type 0) and
            // positions 0 to 6 are rows (type 1).
            return position == mData.size() - 1 && noMore ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BindableViewHolder holder;
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(from,parent,false);
                holder = new BindableViewHolder(binding);
            } else {
                RvPayAbleItemBinding binding = RvPayAbleItemBinding.inflate(from,parent,false);
                holder = new BindableViewHolder(binding);
                final BindableViewHolder finalHolder = holder;
                binding.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // -1 means the holder is not bound to any position at the moment, so there
                        // is no row to update.
                        int position = finalHolder.getAdapterPosition();
                        if (position == -1) return;
                        // This listener also fires when onBindViewHolder calls setChecked, which
                        // keeps select in step with what the box shows.
                        CiteAccRecSub data = mData.get(position);
                        if (isChecked){
                            // contains and remove depend on CiteAccRecSub equality, so a row that
                            // is checked twice is stored only once.
                            if (!select.contains(data)) select.add(data);
                        }else{
                            select.remove(data);
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int pos) {
            // The footer has no row data to bind.
            if (getItemViewType(pos) == 1) {
                RvPayAbleItemBinding binding = (RvPayAbleItemBinding) holder.binding;
                CiteAccRecSub data = mData.get(pos);

                binding.setVariable(BR.sub,data);
                // Row checkboxes follow the same show flag as the submit button.
                binding.cbSelect.setVisibility(show ? View.VISIBLE :View.GONE);
                // Preselected rows are added to select here; the box then mirrors select.
                if (selected.contains(String.valueOf(data.getId())) && !select.contains(data)){
                    select.add(data);
                }
                // Set after the preselection step, so a preselected row appears checked the first
                // time it is bound.
                binding.cbSelect.setChecked(select.contains(data));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the footer placeholder when one was added, since it is stored in mData
            // itself.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Loads the next page when the last entry scrolls into view, unless a request is
            // already in flight or the last page is known. Once noMore is true the last entry is
            // the footer, so no further request is made.
            if (holder.getAdapterPosition() == mData.size() - 1 && !noMore && !loading) {
                loading = true;
                pageIndex++;
                loadData();
            }
        }
    }
}
