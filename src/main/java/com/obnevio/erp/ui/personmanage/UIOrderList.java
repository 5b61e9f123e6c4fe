/*
 * Shows a branch's order records in a pull-to-refresh list and opens a detail screen for each one.
 * A refresh, from the swipe or from onViewCreated, sends one "SearchBranchOrderList" request with
 * the user's branch code. onRequestResult turns the "Table" text of a successful reply into Table
 * beans in mData, and the inner Adapter reads them by position. Tapping a row starts
 * ContentActivityNew hosting UIOrderAnalysis, passing that row as JSON and the fragment's type.
 * onActivityResult then copies the returned sign flag and picture path back onto the matching row.
 */
package com.obnevio.erp.ui.personmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemOrderListBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UIOrderList extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set in onCreateView; every other method uses it and so assumes the view exists.
     */
    private UiNoticeListBinding mBinding;
    /**
     * The rows Adapter shows. Only onRequestResult fills it, and onBindViewHolder and
     * onActivityResult change its entries in place.
     */
    private List<Table> mData = new ArrayList<>();
    /**
     * Read from the arguments under TYPE, where Bundle.getInt gives 0 if the key is absent. It is
     * passed to each row binding, picks the detail title and is sent on as EXTRA_TYPE.
     */
    private int type;
    public static final String TYPE = "TYPE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeListBinding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt(TYPE);
        mBinding.refresh.setOnRefreshListener(this);
        mBinding.list.setBackgroundResource(R.color.colorGrey300);
        // The first load takes the same path as a swipe, so the spinner shows until the reply
        // arrives.
        onRefresh();
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("BranchCode", userInfo.getBranchCode());
        map = createParams2("SearchBranchOrderList", map);

        // The operation name passed to createParams2 is the one onRequestResult compares getOpType
        // against.
        doRequest(new RequestJob("SysWebService.ashx", map));
    }

    @Override
    public void onRefresh() {
        mBinding.refresh.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        // The spinner is stopped for every reply, whether it succeeded or failed.
        mBinding.refresh.setRefreshing(false);
        String op_type = getOpType(requestResult);

        if (requestResult.resultCode == 200){
            if (op_type.equals("SearchBranchOrderList")){
                JSONObject json = requestResult.response.result;
                // A reply without a "Result" key is ignored and the current rows stay.
                if (json.has("Result")){
                    // The list is cleared and redrawn before IsSuccess is checked, so a failed
                    // reply or an empty table leaves an empty list rather than stale rows.
                    mData.clear();
                    if (mBinding.list.getAdapter() != null){
                        mBinding.list.getAdapter().notifyDataSetChanged();
                    }
                    if (json.optBoolean("IsSuccess")){
                        json = json.optJSONObject("Result");
                        String s = json.optString("Table");
                        // "Table" holds a JSON array as text, so fastjson parses it a second time.
                        // A null or empty result adds nothing, and the adapter already cleared
                        // above stays in place.
                        List<Table> data = JSON.parseArray(s,Table.class);
                        if (data !=null && !data.isEmpty()){
                            mData.addAll(data);
                            // Each non-empty reply gets a fresh Adapter and layout manager, which
                            // redraws every row.
                            mBinding.list.setAdapter(new Adapter());
                            mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                    }
                    else {
                        // The list is already cleared when the server's "Message" is shown.
                        showPromptShort(new PromptModel(json.optString("Message"),1));
                    }
                }
            }
        }
        else {
            String message = requestResult.exception!=null?requestResult.exception.getMessage():getString(R.string.requestError);
            // For example, message "timeout" with code 500 becomes "timeout[500]".
            message = String.format(Locale.CHINESE,"%s[%d]",message,requestResult.resultCode);
            showPromptLong(new PromptModel(message, 1));
        }
    }

    public static class Table extends BaseObservable{

        /**
         * fastjson's parseArray and parseObject build instances through this no-argument
         * constructor.
         */
        public Table(){}

        @JSONField(name = "PingPM")
        private String PingPM;
        @JSONField(name = "Year")
        private String Year;
        @JSONField(name = "Quarter")
        private String Quarter;
        @JSONField(name = "State")
        private String State;
        @JSONField(name = "IsSign")
        private int sign;
        @JSONField(name = "SignPic")
        private String path;

        @Bindable
        public String getPingPM() {
            return PingPM;
        }

        public void setPingPM(String pingPM) {
            PingPM = pingPM;
            notifyPropertyChanged(122);
        }

        @Bindable
        public String getYear() {
            return Year;
        }

        public void setYear(String year) {
            Year = year;
            notifyPropertyChanged(2);
        }

        @Bindable
        public String getQuarter() {
            return Quarter;
        }

        public void setQuarter(String quarter) {
            Quarter = quarter;
            notifyPropertyChanged(62);
        }

        @Bindable
        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
            notifyPropertyChanged(18);
        }

        @Bindable
        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
            notifyPropertyChanged(69);
        }

        @Bindable
        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
            notifyPropertyChanged(11);
        }
    }

    private class Adapter extends RecyclerViewAdapter{
        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ItemOrderListBinding binding = ItemOrderListBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            ItemOrderListBinding binding = (ItemOrderListBinding)holder.binding;
            Table table = mData.get(position);
            // The state is replaced by its display text, so a rebound item already shows "已确认"
            if (table.getState().equals("Z") || table.getState().equals("已确认")){
                table.setState("已确认");
                binding.tvState.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGreen400));
            }
            else {
                table.setState("已驳回");
                binding.tvState.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRed400));
            }
            // The row is bound after setState, so the view reads the display text and not the raw
            // code.
            binding.setVariable(BR.table, table);
            binding.setShow(type);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // The listener is set again on each attach and replaces the old one. The position is
            // looked up at click time, so a recycled holder opens the row it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the holder's item was removed or a layout is pending, and
                    // the click is dropped.
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Table table = mData.get(position);

                    Intent intent = new Intent(getContext(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_TITLE", type==0 ?"订货":"订货分析"); //标题
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOrderAnalysis.class.getName());//Fragment路径
                    Bundle bundle = new Bundle();//参数
                    // The detail screen gets a serialized copy of the row, so its changes come
                    // back only through onActivityResult.
                    bundle.putString("EXTRA_DATA", JSON.toJSONString(table));
                    bundle.putInt("EXTRA_TYPE",type);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    // Request code 1 is the only case onActivityResult handles.
                    startActivityForResult(intent,1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    if (data!=null){
                        String json = data.getStringExtra("EXTRA_DATA");
                        // The returned row is a new object, so it is matched to a row in mData by
                        // PingPM, Quarter and Year together.
                        Table t = JSON.parseObject(json,Table.class);
                        for (Table table:mData){
                            // Only the first match is updated. If nothing matches, no row changes.
                            if (table.getPingPM().equals(t.getPingPM()) && table.getQuarter().equals(t.getQuarter()) && table.getYear().equals(t.getYear())){
                                table.setSign(t.getSign());
                                table.setPath(t.getPath());
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
