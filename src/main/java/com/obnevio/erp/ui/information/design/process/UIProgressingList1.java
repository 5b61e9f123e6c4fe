/*
 * Lists the styles waiting for follow-up, fetched with OpType SampleWaitList from
 * PIPELINEWebService.ashx in pages of 20 rows, and opens UIProgressingDetail for a tapped row.
 * onSearchEvent replaces the list with one search reply of up to 99 rows and sets searchShown. The
 * adapter's loadMore checks that flag before paging, and getList clears it so that any plain load
 * goes back to normal paging. lastLoadTime is stamped by both requests and gates the first load in
 * loadStart and the 30-second refresh in autoLoad.
 */
package com.obnevio.erp.ui.information.design.process;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.information.design.InputSearchEvent;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.ToastsKt;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description 跟单-待跟进界面
 *
 */
public class UIProgressingList1 extends ListBase {

    /**
     * Set by a search and cleared by getList; while it is true, loadMore requests no further
     * pages.
     */
    private boolean searchShown = false;

    @Override
    protected void initAdapter(){
        adapter = new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                // The row is read at adapter.currentPosition, and its id, design type and state go
                // in the Bundle that becomes EXTRA_CONTENT_ARGS.
                bundle.putString("KEY_ID",dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE",dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE",dataList.get(adapter.currentPosition).getState());
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIProgressingDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public void longClick() {
            }

            @Override
            public void loadMore() {
                // After a search, reaching the end marks the list complete instead of asking for
                // page 2 of the plain list.
                if (searchShown) {
                    adapter.noMore = true;
                    return;
                }
                mPage++;
                getList();
            }
        });
    }

    @Override
    protected void getList(){
        // Reset on every call, including the reloads from autoLoad and loadStart, so a plain load
        // after a search leaves search mode.
        searchShown = false;
        binding.refresh.setRefreshing(true);
        lastLoadTime = System.currentTimeMillis();
        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNum",mPage);
        map.put("pageSize",20);
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "SampleWaitList");
        doRequest(new RequestJob("PIPELINEWebService.ashx", map));
    }

    /**
     * 查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(InputSearchEvent event){
        // Only type 1 searches are for this list.
        if(event.getType()!= 1){
            return;
        }
        //refresh
        mPage = 1;
        // Raised before the reply arrives so that loadMore refuses to page the search result.
        searchShown = true;
        binding.refresh.setRefreshing(true);
        lastLoadTime = System.currentTimeMillis();
        HashMap<String,Object> map = new HashMap<>();
        // The filter values come from the DialogProgressSearchKt companion at event time.
        map.put("keyWord",DialogProgressSearchKt.Companion.getParams_sys_id());
        map.put("Years",DialogProgressSearchKt.Companion.getParams_year());
        map.put("brandCode",DialogProgressSearchKt.Companion.getParams_brand());
        map.put("Season",DialogProgressSearchKt.Companion.getParams_season());
        map.put("pageNum",mPage);
        map.put("pageSize",99);
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "SampleWaitList");
        doRequest(new RequestJob("PIPELINEWebService.ashx", map));
    }

    @Override
    protected void loadStart() {
        // Runs only on a first show, when the list is empty and no request has stamped
        // lastLoadTime yet.
        if(dataList.isEmpty() && lastLoadTime == 0) {
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result){
        switch (getOpType(result)){
            case "SampleWaitList":{
                // The spinner stops before any check, so it also clears on an HTTP error or a
                // JSONException.
                binding.refresh.setRefreshing(false);
                if(HttpURLConnection.HTTP_OK == result.resultCode){
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = result.response.result.getJSONObject("result").getJSONArray("rows");
                        // Here noMore depends only on the row count: 20 rows leave paging open and
                        // 13 close it. A search reply of 20 or more rows relies on the searchShown
                        // check in loadMore instead.
                        adapter.noMore = jsonArray.length() < 20;
                        // An empty reply for page 1 clears the rows shown, then the toast appears.
                        if(jsonArray.length() == 0){
                            if(mPage == 1) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            ToastsKt.toast(this.getContext(),"没有查到任何数据");
                            return;
                        }
                        // Page 1 replaces the rows shown and later pages append to them.
                        if(mPage == 1)
                            dataList.clear();
                        dataList.addAll(JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class));
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A non-200 code keeps the current rows and shows the code in brackets, e.g.
                    // 404 gives " 请求出错[404]".
                    this.showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                }
            } break;
        }
    }


    @Override
    public void autoLoad() {
        // Reloads page 1 only after more than 30000 ms since the last request, e.g. with the last
        // load at 0 s, a call at 31 s reloads.
        if(System.currentTimeMillis() - lastLoadTime > 30000L) {
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onTabchanged(){
    }
}
