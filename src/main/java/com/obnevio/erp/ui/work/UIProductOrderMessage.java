/*
 * Shows a pull-to-refresh, paged list of product order messages of one type, taken from the TYPE
 * argument with "0001" as the default. loadData requests pages of 10. Each reply drops the footer
 * placeholder, appends the new rows and adds a fresh empty ProductOrderModel at the end, so once a
 * reply has arrived the last element of mData is the footer. When that footer view is attached and
 * more rows may exist, the adapter asks for the next page. Messages with attached files show them
 * in a nested list whose items open an image viewer or a file viewer.
 */
package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemFileNameBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemProductOrderMessageBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UIProductOrderMessage extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the message type that is sent as Type.
     */
    public static final String TYPE = "TYPE";
    private String type;
    private UiNoticeListBinding mBinding;
    private List<ProductOrderModel> mData = new ArrayList<>();
    private Adapter adapter;
    /**
     * Page to request next, counted from 1; reset by onRefresh and advanced by the adapter.
     */
    private int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments Bundle; a missing TYPE entry falls back to "0001".
        type = getArguments().getString(TYPE, "0001");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.list.setBackgroundResource(R.color.colorGrey300);
        mBinding.refresh.setOnRefreshListener(this);
        adapter = new Adapter();
        mBinding.list.setAdapter(adapter);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Loads the first page as soon as the view exists.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mBinding.refresh.setRefreshing(true);
        // Empties the list at once, so old rows and the footer disappear while page 1 loads.
        mData.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", type);
        params.put("PageIndex", page);
        // The page size of 10 must match the check in onRequestResult that decides whether more
        // pages exist.
        params.put("PageSize", 10);
        doRequest(new RequestJob("SysWebService.ashx", createParams2("SearchSys_ProductOrderMessage", params)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String method = getOpType(result);
        // The refresh spinner and the adapter's loading flag are cleared for every reply, failed
        // ones included, so a later footer attach can request again.
        mBinding.refresh.setRefreshing(false);
        adapter.loading = false;
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            if (method.equals("SearchSys_ProductOrderMessage")) {
                JSONObject json = result.response.result;
                if (json.optBoolean("IsSuccess")) {
                    List<ProductOrderModel> data = JSON.parseArray(json.optJSONObject("Result").optString("Rows"), ProductOrderModel.class);
                    // drop the footer placeholder left by the previous page
                    if (!mData.isEmpty()) {
                        mData.remove(mData.size() - 1);
                    }
                    // A page with fewer than 10 rows, for example 7, sets noMore so the footer
                    // stops requesting; a null parse leaves noMore as it was.
                    if (data != null) {
                        mData.addAll(data);
                        adapter.noMore = data.size() < 10;
                    }
                    // The empty model is only a placeholder that the adapter draws as the footer.
                    mData.add(new ProductOrderModel());
                    adapter.notifyDataSetChanged();
                } else {
                    showPromptShort(new PromptModel(json.optString("Message"), 1));
                }
            }
        } else {
            String errorMsg = result.exception == null ? getString(R.string.requestError) : result.exception.getMessage();
            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", errorMsg, result.resultCode), 1));
        }
    }

    private class Adapter extends RecyclerViewAdapter {
        /**
         * True once a page came back short; checked before another page is loaded.
         */
        private boolean noMore;
        /**
         * True while a next-page request is in flight, so attaching the footer again does not send
         * a second request.
         */
        private boolean loading;

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer (type 0); every other position is a message row
            // (type 1).
            return position == mData.size() - 1 ? 0 : 1;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(inflater, parent, false);
                return new BindableViewHolder<>(binding);
            } else {
                ItemProductOrderMessageBinding binding = ItemProductOrderMessageBinding.inflate(inflater, parent, false);
                return new BindableViewHolder<>(binding);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            // The footer needs no binding.
            if (position != mData.size() - 1) {
                ItemProductOrderMessageBinding binding = (ItemProductOrderMessageBinding) holder.binding;
                ProductOrderModel model = mData.get(position);
                binding.setVariable(BR.model, model);
                // Shows the file area only when the message has at least one attachment, and gives
                // it a new FileAdapter on each bind.
                if (model.getSub() != null && !model.getSub().isEmpty()) {
                    binding.fileLayout.setVisibility(View.VISIBLE);
                    binding.fileList.setAdapter(new FileAdapter(model.getSub()));
                    binding.fileList.setLayoutManager(new LinearLayoutManager(getContext()));
                } else {
                    binding.fileLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Paging trigger: fires when the footer becomes visible; for example, scrolling to the
            // end of the 10 rows of page 1 requests page 2.
            if (holder.getAdapterPosition() == mData.size() - 1 && !noMore && !loading) {
                loading = true;
                page++;
                loadData();
            }
        }
    }

    /**
     * Message row parsed by fastjson, with JSONField names mapping the reply keys and Sub holding
     * the attached files; a default-constructed instance serves as the footer placeholder.
     */
    public static class ProductOrderModel {
        @JSONField(name = "TypeSubName")
        private String TypeSubName;
        @JSONField(name = "ContentTime")
        private String ContentTime;
        @JSONField(name = "SendContent")
        private String SendContent;
        @JSONField(name = "UserName")
        private String UserName;
        @JSONField(name = "CUserName")
        private String CUserName;
        @JSONField(name = "Sub")
        private List<WorkFileInfo> Sub;

        public String getTypeSubName() {
            return TypeSubName;
        }

        public void setTypeSubName(String typeSubName) {
            TypeSubName = typeSubName;
        }

        public String getContentTime() {
            return ContentTime;
        }

        public void setContentTime(String contentTime) {
            ContentTime = contentTime;
        }

        public String getSendContent() {
            return SendContent;
        }

        public void setSendContent(String sendContent) {
            SendContent = sendContent;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getCUserName() {
            return CUserName;
        }

        public void setCUserName(String CUserName) {
            this.CUserName = CUserName;
        }

        public List<WorkFileInfo> getSub() {
            return Sub;
        }

        public void setSub(List<WorkFileInfo> sub) {
            Sub = sub;
        }
    }

    /**
     * Lists one message's attachments by file name.
     */
    private class FileAdapter extends RecyclerViewAdapter {

        private List<WorkFileInfo> list;

        FileAdapter(List<WorkFileInfo> list) {
            this.list = list;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemFileNameBinding binding = ItemFileNameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            ItemFileNameBinding binding = (ItemFileNameBinding) holder.binding;
            WorkFileInfo info = list.get(position);
            binding.tvFileName.setText(info.getFileName());
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // The listener reads the holder's position at click time, so it follows whatever item
            // the holder shows then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkFileInfo info = list.get(holder.getAdapterPosition());
                    // Type 1 attachments open in the large-picture viewer as a one-item list
                    // starting at index 0; any other type opens the file viewer with the same URL.
                    if (info.getType() != 1) {
                        startActivity(IntentHelper.fileScanIntent(UIProductOrderMessage.this.getContext(), "http://files.example/" + info.getName()));
                    } else {
                        ArrayList<String> list = new ArrayList<>(1);
                        list.add("http://files.example/" + info.getName());
                        Intent intent = IntentHelper.scanLargePic(UIProductOrderMessage.this.getContext(), list, 0);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
