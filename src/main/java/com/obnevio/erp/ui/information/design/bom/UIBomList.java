/*
 * Paged list of BOM styles for the current user, loaded 20 rows at a time with the BomMangeList
 * operation. getList sends the current mPage. onRequestResult clears the shared dataList on page
 * 1, appends later pages and sets the adapter's noMore flag, while the adapter's loadMore callback
 * advances mPage. Tapping a row opens UIBomDetail in ContentActivityNew with that row's id, design
 * type and state. A failed page moves mPage back, so the next loadMore asks for the same page
 * again.
 */
package com.obnevio.erp.ui.information.design.bom;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UIBomList extends ListBase {


    @Override
    protected void initAdapter() {
        adapter = new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                // The row is read through adapter.currentPosition, not through the callback's
                // position argument.
                bundle.putString("KEY_ID", dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE", dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE", dataList.get(adapter.currentPosition).getState());
                // These three extras give the fragment class, the title and the argument bundle
                // for the screen that opens.
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBomDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "\u6b3e\u5f0f\u8be6\u60c5");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public void longClick() {

            }

            @Override
            public void loadMore() {
                // Advanced before the request; onRequestResult moves it back if that page fails,
                // e.g. a failed page 3 leaves mPage at 2.
                mPage++;
                getList();
            }
        });
    }

    @Override
    protected void getList() {
        binding.refresh.setRefreshing(true);
        // Set on every request; loadStart relies on it to run only once, and autoLoad uses it to
        // space out reloads.
        lastLoadTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", mPage);
        params.put("pageSize", 20);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "BomMangeList");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    protected void loadStart() {
        // Only the very first start loads. Once any request has stamped lastLoadTime, later starts
        // do nothing even if the list is still empty.
        if(dataList.isEmpty() && lastLoadTime == 0){
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)){
            case "BomMangeList":
                binding.refresh.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        JSONArray jsonArray = result.response.result.getJSONObject("result").getJSONArray("rows");
                        // A short page marks the end: 20 rows keeps loading enabled, 7 rows sets
                        // noMore.
                        adapter.noMore = jsonArray.length() < 20;
                        if(mPage == 1){//第一页，清理数据
                            dataList.clear();
                        }
                        // An empty page returns after noMore is set and after any page-1 clear, so
                        // the adapter is notified before returning.
                        if(jsonArray.length() == 0){
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // The JSONArray is turned back into a string so fastjson can map each row
                        // to SimpleStyleModel.
                        dataList.addAll(JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class));
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A missing result object or rows array throws here and the page counter
                        // rolls back as it does on an HTTP error; mPage never drops below 1.
                        if (mPage > 1) mPage--;
                        e.printStackTrace();
                    }
                } else {
                    if (mPage > 1) mPage--;
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " \u8bf7\u6c42\u51fa\u9519", result.resultCode), 1));
                }
                break;

        }
    }

    @Override
    public void onTabchanged() {

    }

    @Override
    public void autoLoad() {
        // 30000 ms is 30 seconds; a reload after that always restarts at page 1 and so replaces
        // the list.
        if((System.currentTimeMillis() - lastLoadTime) > 30000){
            mPage = 1;
            getList();
        }
    }
}
