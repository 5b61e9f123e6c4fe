/*
 * A fragment that shows workload totals per staff member, driven by filters chosen in
 * DialogStatisticsSearch. The dialog keeps its choices in its companion object, and its search
 * callback runs getList and then dismisses itself. getList fills in default brands and positions,
 * sends a WorkSum request, and onRequestResult shows the overall total and replaces dataList with
 * one row per person. Tapping a person opens UIStatisticsDetailList with the same filters plus
 * that person's position code and user id. The dialog opens by itself on start while no data has
 * been loaded, and again from the search menu item.
 */
package com.obnevio.erp.ui.information.design.statistics;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemStatisticsBinding;
import com.obnevio.erp.databinding.UiStatisticsListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.base.listener.SearchListener;
import com.obnevio.erp.ui.information.design.model.WorkSumModel;
import com.obnevio.erp.ui.information.option.Brand;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class UIStatisticsList extends AbsFragment{

    private MyAdapter adapter;
    private List<WorkSumModel> dataList=new ArrayList<>();
    private UiStatisticsListBinding binding;
    /**
     * This is the filter dialog, created once per fragment instance. Its selections are read
     * through DialogStatisticsSearch.Companion and not through this reference.
     */
    private DialogStatisticsSearch dialogSearch;


    /**
     * These hold the brand and position values actually sent in the last getList, after defaults
     * were applied. params_brand is passed on to the detail screen.
     */
    private String params_brand;
    private String params_position;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dialogSearch==null)
        {
            dialogSearch=new DialogStatisticsSearch();
            // The search is sent before the dialog is dismissed, so the request uses the values
            // just chosen.
            dialogSearch.setSearchListener(new SearchListener() {
                @Override
                public void search() {
                 getList();
                 dialogSearch.dismiss();
                }
            });
        }
        // The adapter is built in onCreate, where the fragment is already attached and
        // getContext() is available for the dimension lookup in its constructor.
        adapter=new MyAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=UiStatisticsListBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerViewHelper.setupSwipreRefreshColors(binding.refresh);
        RecyclerViewHelper.setupItemDecoration(binding.list, getContext());
        // The swipe gesture only hides the spinner; new data is loaded only through the search
        // dialog.
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.refresh.setRefreshing(false);
            }
        });

        binding.list.setAdapter(adapter);


    }



    @Override
    public void onStart() {
        super.onStart();
        // The dialog opens automatically only while nothing has been loaded. isAdded stops a
        // second show when onStart runs again with the dialog still attached.
        if(dialogSearch!=null&&dataList.isEmpty()&&!dialogSearch.isAdded())
        {
            dialogSearch.show(getChildFragmentManager(),null);
        }
    }

    /**
     * Data rows use view type 1001, and one trailing footer of type 1000 is added after the last
     * data row.
     */
    private class MyAdapter extends RecyclerViewAdapter{

        private int picSize=0;
        private Context context;

        MyAdapter(Context context) {
            this.context = context;
            if (picSize == 0) {
                picSize = UIStatisticsList.this.getContext().getResources().getDimensionPixelSize(com.obnevio.erp.R.dimen.size64);
            }
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 1000: trailing "no more data" row
            if (viewType == 1000) {
                ItemNoMoreDataBinding noMoreDataBinding = ItemNoMoreDataBinding.inflate(LayoutInflater.from(context), parent, false);
                return new BindableViewHolder<>(noMoreDataBinding);
            }
            ItemStatisticsBinding binding = ItemStatisticsBinding.inflate(LayoutInflater.from(context), parent, false);
            BindableViewHolder holder = new BindableViewHolder<>(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so it matches the row's current
                    // place. NO_POSITION occurs while the adapter is waiting on a layout update,
                    // and that click is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    WorkSumModel m = dataList.get(position);

                    Bundle args = new Bundle();
                    // The dates, season and year are read from the dialog's current values, while
                    // brandCodes uses params_brand from the last request. A blank brand filter
                    // therefore reaches the detail screen as the full comma-joined code list.
                    args.putString("beginTime", DialogStatisticsSearch.Companion.getParams_start_time());
                    args.putString("endTime", DialogStatisticsSearch.Companion.getParams_end_time());
                    args.putString("season", DialogStatisticsSearch.Companion.getParams_season());
                    args.putString("brandCodes", params_brand);
                    args.putString("year", DialogStatisticsSearch.Companion.getParams_year());
                    args.putString("position",m.getPositionCode());
                    args.putString("UserCode",m.getUserId());

                    Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_TITLE", "工作量统计");
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStatisticsDetailList.class.getName());
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                    startActivity(intent);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            // The footer has nothing to bind.
            if (viewType == 1000) {
                return;
            }

            ItemStatisticsBinding binding= (ItemStatisticsBinding) holder.binding;
            WorkSumModel m = dataList.get(position);
            // This loads the person's head picture as a circle, falling back to the default round
            // user icon.
            ImageLoaderUtil.loadCircleImage("http://cdn.example/"+m.getHeadPic(), binding.ivPic, com.obnevio.erp.R.drawable.icon_user_head_default_round);
            binding.tvName.setText(m.getUserName()+"    "+m.getPositionName());
            binding.tvSum.setText(String.format(Locale.CHINESE,"数量:%s",m.getCount()));

        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer. For example, three people give four items, and
            // position 3 maps to view type 1000.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside dataList are data rows; the one position past its end is the
            // footer.
            if (position < dataList.size()) {
                return 1001;
            } else {
                return 1000;
            }
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)){
            case "WorkSum":{

                binding.refresh.setRefreshing(false);
                if(HttpURLConnection.HTTP_OK==result.resultCode){

                    try {
                        // The per-person rows come from result2[0].rows, and the total comes from
                        // SumQty in the first row of result[0].rows. The total is shown before the
                        // row count is checked, so it updates even when no people are returned.
                        JSONArray jsonArray=result.response.result.getJSONArray("result2").optJSONObject(0).optJSONArray("rows");
                        String sum=result.response.result.optJSONArray("result").optJSONObject(0).optJSONArray("rows").optJSONObject(0).optString("SumQty");

                        binding.tvCount.setVisibility(View.VISIBLE);
                        binding.tvCount.setText("统计结果-合计 "+sum+" 款");


                        // When zero rows come back, the previous list stays on screen and only a
                        // toast is shown.
                        if(jsonArray.length()>0)
                        {
                            dataList.clear();
                            dataList.addAll(JSON.parseArray(jsonArray.toString(),WorkSumModel.class));
                            adapter.notifyDataSetChanged();
                        }
                        else{
                            Toast.makeText(getContext(),"没有数据",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // JSONException is thrown only by the getJSONArray call for result2. The
                        // opt calls return null instead of throwing.
                        e.printStackTrace();
                        showPromptLong(new PromptModel(" 数据解析出错", 1));
                    }


                }
                else
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                break;
            }

        }
    }

    private void getList() {

        // When no brand is chosen, every code from Brand.getCodeList is joined with a comma after
        // each one. For example, codes A and B give "A,B,".
        if(TextUtils.isEmpty(DialogStatisticsSearch.Companion.getParams_brand()))
        {
            StringBuilder stringBuilder=new StringBuilder();
            for(String s: Brand.getCodeList())
            {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }

            params_brand=stringBuilder.toString();
        }
        else
            params_brand=DialogStatisticsSearch.Companion.getParams_brand();

        if(TextUtils.isEmpty(DialogStatisticsSearch.Companion.getParams_position()))
        {
            // When no position is chosen, all three roles are requested together.
            params_position="design,plate,sample";
        }
        else
            params_position=DialogStatisticsSearch.Companion.getParams_position();


        binding.refresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();

        params.put("beginTime",DialogStatisticsSearch.Companion.getParams_start_time());
        params.put("endTime",DialogStatisticsSearch.Companion.getParams_end_time());
        params.put("season",DialogStatisticsSearch.Companion.getParams_season());
        params.put("brandCodes",params_brand);
        params.put("position",params_position);
        params.put("SysPinPM","QF");
        params.put("OpType", "WorkSum");
        // The year goes under the key Years here, while the detail request sends it as year.
        params.put("Years",DialogStatisticsSearch.Companion.getParams_year());
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value that onOptionsItemSelected checks to open the search dialog.
        menu.add(0, 2, 0, "Search").setIcon(com.obnevio.erp.R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2:
            {
                dialogSearch.show(getChildFragmentManager(),null);
                break;
            }
            default:
                // Other items go to the superclass; the search item is handled here and reported
                // as consumed by returning true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
