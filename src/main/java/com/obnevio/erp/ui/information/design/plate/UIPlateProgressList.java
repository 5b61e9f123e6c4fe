/*
 * Lists plates in progress through two kinds of request that share the OpType PlateOngoingList.
 * getList pages through every plate, 20 per page. A type-5 InputSearchEvent sends one 99-row
 * request filtered by DialogProgressSearchKt's companion values. The searching flag tells
 * onRequestResult to stop paging after a search, and any page-1 getList call clears it again.
 * lastLoadTime, set by both kinds of request, decides whether loadStart and autoLoad start a load.
 */
package com.obnevio.erp.ui.information.design.plate;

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
import com.obnevio.erp.ui.information.design.process.DialogProgressSearchKt;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class UIPlateProgressList extends ListBase {

    /**
     * Set true by onSearchEvent and false by getList at page 1; read only when a result comes
     * back.
     */
    private boolean searching;

    @Override
    protected void initAdapter() {
        adapter = new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void loadMore() {
                // Moves to the next page of the normal list through getList.
                mPage++;
                getList();
            }

            @Override
            public void click(int position) {
                //打开款式详情
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID",dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE",dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE",dataList.get(adapter.currentPosition).getState());

                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPlateDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public void longClick() {

            }
        });
    }

    @Override
    protected void getList() {
        // Page 1 means a fresh normal load, so search mode ends here.
        if (mPage == 1) {
            searching = false;
        }
        binding.refresh.setRefreshing(true);
        // Stamped before sending, so loadStart and autoLoad see that a load has started even
        // before it returns.
        lastLoadTime = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", mPage);
        map.put("pageSize", 20);
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "PlateOngoingList");
        doRequest(new RequestJob("PIPELINEWebService.ashx", map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(InputSearchEvent event) {
        // Type 5 is what UIPlateManager posts while this list, at tab index 1, is showing.
        if (event.getType() == 5) {
            searching = true;


            // Page 1 makes the result handler replace the current rows with the search results.
            mPage = 1;

            binding.refresh.setRefreshing(true);
            lastLoadTime = System.currentTimeMillis();
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyWord", DialogProgressSearchKt.Companion.getParams_sys_id());
            map.put("Years", DialogProgressSearchKt.Companion.getParams_year());
            map.put("brandCode", DialogProgressSearchKt.Companion.getParams_brand());
            map.put("Season", DialogProgressSearchKt.Companion.getParams_season());
            map.put("pageNum", mPage);
            // Asks for up to 99 rows in one request; with searching true, no further page is
            // requested.
            map.put("pageSize", 99);
            map.put("UserCode", userInfo.getUserCode());
            map.put("SysPinPM", "QF");
            map.put("OpType", "PlateOngoingList");
            doRequest(new RequestJob("PIPELINEWebService.ashx", map));
        }
    }

    @Override
    protected void loadStart() {
        // Loads only while the list is empty and lastLoadTime is still 0, meaning neither getList
        // nor a search has stamped it.
        if (dataList.isEmpty() && lastLoadTime == 0) {
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "PlateOngoingList":
                binding.refresh.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        JSONArray jsonArray = result.response.result.getJSONObject("result").getJSONArray("rows");

                        // Fewer than 20 rows means the last page has been reached; search results come in one page.
                        adapter.noMore = searching || jsonArray.length() < 20;
                        // Page 1, whether from a normal load or a search, replaces the list; later
                        // pages are appended.
                        if (mPage == 1) {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // An empty first page leaves the list cleared.
                        if (jsonArray.length() == 0) return;

                        List<SimpleStyleModel> models = JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class);
                        dataList.addAll(models);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                }
                break;
        }
    }

    @Override
    public void autoLoad() {
        // Reloads only when more than 30,000 ms have passed since the last request, e.g. 45 s
        // later. Because this goes through getList at page 1, it also ends search mode and
        // replaces search results with the normal list.
        if ((System.currentTimeMillis() - lastLoadTime) > 30 * 1000) {

            mPage = 1;
            getList();
        }
    }
    @Override
    public void onTabchanged() {

    }
}
