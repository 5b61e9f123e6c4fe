/*
 * Shows a paged, pull-to-refresh list of commission records fetched from OAWebService.ashx with
 * OpType GetOA_CommissionDetail, 20 rows per page. getList sends a request for the current pageNum
 * and cType and keeps that job, so onRequestResult only handles the reply to the latest request.
 * Pull-to-refresh and autoLoad reset pageNum to 1. When the last row's view is attached, the
 * adapter advances pageNum and asks for the next page, until a short page sets noMore. After a
 * short page an empty OrderModel is appended as a footer row with its own view type, and tapping a
 * regular row opens UIOrderDetail with that order serialized to JSON.
 */
package com.obnevio.erp.ui.me.order.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.library.tab.DataLoader;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemOrderUserCentreBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.order.OrderModel;
import com.obnevio.erp.ui.me.order.UIOrderDetail;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UIOrderListBase extends AbsFragment implements DataLoader
{
    /**
     * The adapter reads this list directly for counts and rows, so every change here has to be
     * followed by a notify call. When noMore is true, its last entry is the empty placeholder and
     * not a real order.
     */
    protected List<OrderModel> dataList = new ArrayList<>();

    protected OrderAdapter adapter;
    /**
     * One-based page index sent as PageNum. It is advanced before a next-page request and stepped
     * back when that request fails, so a later scroll retries the same page.
     */
    protected int pageNum = 1;
    /**
     * The latest request sent; replies belonging to any other job are dropped, so an older slow
     * page cannot overwrite newer results.
     */
    protected RequestJob job;
    /**
     * Set by getList in milliseconds; autoLoad skips reloading for 60 seconds after it.
     */
    protected long lastLoadTime = 0;
    /**
     * Sent to the server as CType; when it is 3, rows hide the read/unread label.
     */
    protected int cType = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance, so it and dataList outlive a rebuilt
        // view and are simply reattached in onViewCreated.
        adapter = new OrderAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.refresh_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        SwipeRefreshLayout srl = view.findViewById(R.id.refresh_layout);
        RecyclerView rv = view.findViewById(R.id.list);

        RecyclerViewHelper.setupSwipreRefreshColors(srl);
        RecyclerViewHelper.setupItemDecoration(rv, getContext());
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Restarting at page 1 makes the reply handler clear dataList instead of appending
                // to it.
                pageNum = 1;
                getList();
            }
        });

        rv.setAdapter(adapter);
    }

    @Override
    public void autoLoad()
    {
        // Reloads only when the list is empty and more than 60 seconds have passed; on the first
        // call lastLoadTime is 0, so the difference is the current time and a load happens.
        if (dataList.isEmpty())
        {
            if (System.currentTimeMillis() - lastLoadTime > 60000L)
            {
                pageNum = 1;
                getList();
            }
        }
    }

    @Override
    public void onTabchanged()
    {

    }

    @Override
    public void onRequestResult(RequestResult result)
    {
        String type = (String) result.requestJob.getParams().get("OpType");
        switch (type)
        {
            case "GetOA_CommissionDetail":
            {
                // Ignores replies from superseded jobs, including their failure prompts.
                if (result.requestJob == job)
                {
                    SwipeRefreshLayout srl = getView().findViewById(R.id.refresh_layout);
                    srl.setRefreshing(false);
                    if(result.resultCode == 200)
                    {
                        JSONObject jsonObject = result.response.result;
                        try
                        {
                            if(jsonObject.getBoolean("IsSuccess"))
                            {
                                // Page 1 replaces the list, which also drops any old footer
                                // placeholder; later pages append.
                                if(pageNum == 1)
                                {
                                    dataList.clear();
                                }

                                // The server returns the rows as a JSON array encoded inside a
                                // string, so it is parsed with org.json first and then handed to
                                // fastjson as text.
                                JSONArray resultJsonArray = new JSONArray(jsonObject.getString("Result"));
                                // A page shorter than PageSize 20 is treated as the last one: 13
                                // rows sets noMore, while exactly 20 triggers one more request
                                // that may come back empty and set it then.
                                adapter.noMore = resultJsonArray.length() < 20;
                                List<OrderModel> list = JSON.parseArray(resultJsonArray.toString(), OrderModel.class);

                                dataList.addAll(list);
                                // The footer must be the final entry, because getItemViewType only
                                // checks the last position.
                                if(adapter.noMore)
                                {
                                    // placeholder item shown as the "no more data" footer
                                    dataList.add(new OrderModel());
                                }
                                adapter.notifyDataSetChanged();

                                for (OrderModel dataModel : dataList)
                                {
                                    dataModel.getUnRead();
                                }
                            }
                            else
                            {
                                PromptModel promptModel = new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), jsonObject.getString("Message")), Toast.LENGTH_LONG);
                                showPromptLong(promptModel);
                                // Stepping back keeps pageNum on the last page that loaded; page 1
                                // is never lowered.
                                if (pageNum > 1) pageNum--;
                            }
                        }
                        catch (JSONException e)
                        {
                            PromptModel promptModel = new PromptModel("解析出错", Toast.LENGTH_LONG);
                            showPromptLong(promptModel);
                            if (pageNum > 1) pageNum--;
                        }
                    }
                    else
                    {
                        // Non-200 HTTP codes are shown with the numeric code in brackets.
                        PromptModel promptModel = new PromptModel(String.format(Locale.CHINESE, "%s[%d]", "请求出错", result.resultCode), Toast.LENGTH_LONG);
                        showPromptLong(promptModel);
                        if (pageNum > 1) pageNum--;
                    }
                }
                break;
            }
        }
    }

    /**
     * Renders orders and the footer from the fragment's dataList and pageNum, and triggers
     * next-page loads.
     */
    private class OrderAdapter extends RecyclerViewAdapter
    {
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm", Locale.CHINESE);

        /**
         * Written by the fragment on each successful reply; read here to pick the footer view type
         * and to stop paging.
         */
        boolean noMore = false;

        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // View type 0 is the footer, which gets no click listener and no binding.
            if(viewType == 0)
            {
                ItemNoMoreDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_no_more_data, parent, false);
                return new BindableViewHolder(binding);
            }
            else
            {
                ItemOrderUserCentreBinding binding = ItemOrderUserCentreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                final BindableViewHolder holder = new BindableViewHolder(binding);
                binding.getRoot().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The position can be NO_POSITION while a layout change is pending;
                        // returning early avoids reading dataList at -1.
                        int position = holder.getAdapterPosition();
                        if(position == RecyclerView.NO_POSITION)
                        {
                            return;
                        }

                        OrderModel orderModel = dataList.get(position);

                        // The whole order goes to the detail screen as a fastjson string under the
                        // key "order" in the args bundle.
                        String mxString = JSON.toJSONString(orderModel);
                        Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOrderDetail.class.getName());

                        Bundle bd = new Bundle();
                        bd.putString("order", mxString);
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bd);
                        intent.putExtra("com.michael.EXTRA_TITLE", "委托单详情");

                        startActivity(intent);
                    }
                });

                return holder;
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only the final position, and only after a short page, is the footer; every other row
            // is an order.
            if(position == dataList.size() - 1 && adapter.noMore)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position)
        {
            // Footer holders carry no data, so only type 1 is bound.
            if(holder.getItemViewType() == 1)
            {
                OrderModel model = dataList.get(position);
                ItemOrderUserCentreBinding binding = (ItemOrderUserCentreBinding) holder.binding;
                binding.tvCentre.setText(String.format(Locale.CHINESE, "委托部门：%s", model.getFromDepartmentName()));
                binding.tvName.setText(String.format(Locale.CHINESE, "委托人：%s", model.getFromUserName()));
                binding.tvContent.setText(String.format(Locale.CHINESE, "委托事件：%s", model.getCommissionContent()));
                // Creation time is in seconds and is scaled to milliseconds with a long factor, so
                // 1,000,000 s becomes 1,000,000,000 ms.
                binding.tvTime.setText(String.format(Locale.CHINESE, "委托时间：%s", sdf.format(new Date(model.getCreatTime() * 1000L))));
                binding.tvReaded.setVisibility(cType == 3 ? View.GONE : View.VISIBLE);
                binding.tvReaded.setText(model.getUnRead() == 1 ? "未读" : "已读");
            }
        }

        @Override
        public int getItemCount()
        {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
        {
            // Paging is driven by attach events rather than a scroll listener: reaching the last
            // attached row asks for more.
            int position = holder.getAdapterPosition();

            // load the next page when the last item becomes visible
            if(position == dataList.size() - 1)
            {
                SwipeRefreshLayout srl = getView().findViewById(R.id.refresh_layout);
                // A running refresh spinner means a request is already in flight, so this check
                // prevents duplicate page requests; after a short page, noMore stops paging.
                if(!noMore && !srl.isRefreshing())
                {
                    pageNum++;
                    getList();
                }
            }
        }
    }

    protected void getList()
    {
        SwipeRefreshLayout srl = getView().findViewById(R.id.refresh_layout);
        // The spinner also serves as the busy flag that onViewAttachedToWindow checks, until the
        // matching reply turns it off.
        srl.setRefreshing(true);

        lastLoadTime = System.currentTimeMillis();

        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("OpType", "GetOA_CommissionDetail");
        conditionMap.put("UserId", userInfo.getUserCode());
        conditionMap.put("CType", cType);
        conditionMap.put("PageNum", pageNum);
        // Must stay in step with the 20 used in onRequestResult to detect the last page.
        conditionMap.put("PageSize", 20);

        // The job is stored before sending, so the reply can be matched against it.
        this.job = new RequestJob("OAWebService.ashx", conditionMap);
        doRequest(job);
    }
}
