/*
 * Search version of the BOM list, with the same adapter, paging and detail navigation as
 * UIBomList. Each request sends the style code and brand held in DialogPlateSearch's static fields
 * with the SearchBOMManage operation. The search dialog opens when the list starts and from the
 * menu, and its search callback restarts at page 1. Results clear dataList on page 1 and append on
 * later pages, and loadMore pages only once something has been found. autoLoad and onTabchanged
 * are empty, so there is no timed reload.
 */
package com.obnevio.erp.ui.information.design.bom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.base.listener.SearchListener;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;
import com.obnevio.erp.ui.information.design.plate.DialogPlateSearch;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UIBomSearch extends ListBase {

    private DialogPlateSearch dialogSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created once per fragment instance, but its listener is set again on every
        // onCreate.
        if(dialogSearch == null){
            dialogSearch = new DialogPlateSearch();
        }
        dialogSearch.setSearchListener(new SearchListener() {
            @Override
            public void search() {
                // A new search always restarts paging, so the page-1 branch in onRequestResult
                // clears the previous results.
                mPage = 1;
                getList();
            }
        });
    }

    @Override
    protected void initAdapter() {
        adapter = new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE", dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE", dataList.get(adapter.currentPosition).getState());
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
                // With no rows yet there is nothing to page past, so an empty result never leads
                // to a request for page 2.
                if(!dataList.isEmpty()){
                    mPage++;
                    getList();
                }
            }
        });
    }

    @Override
    protected void getList() {
        // Unlike UIBomList this does not stamp lastLoadTime; no method in this class reads it.
        binding.refresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        // The criteria come from static fields of DialogPlateSearch, so each request uses whatever
        // the dialog last stored there.
        params.put("styleCode", DialogPlateSearch.params_sys_id);
        params.put("brandCode", DialogPlateSearch.params_brand);
        params.put("pageNum", mPage);
        params.put("pageSize", 20);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "SearchBOMManage");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    protected void loadStart() {
        if(dialogSearch != null){
            // Starting the list opens the search dialog instead of loading, so nothing is fetched
            // until a search runs.
            dialogSearch.show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)){
            case "SearchBOMManage":
                binding.refresh.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        JSONArray jsonArray = result.response.result.getJSONObject("result").getJSONArray("rows");
                        // Fewer than 20 rows means the last page: 12 rows sets noMore, 20 keeps
                        // paging open.
                        adapter.noMore = jsonArray.length() < 20;
                        if(mPage == 1){//第一页，清理数据
                            dataList.clear();
                        }
                        // An empty page returns after noMore and any page-1 clear, notifying the
                        // adapter first.
                        if(jsonArray.length() == 0){
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        dataList.addAll(JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class));
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A malformed body is only logged; the list and mPage stay as they were.
                        e.printStackTrace();
                    }
                } else {
                    // Undoes the increment made by loadMore so the same page is requested next
                    // time; page 1 stays at 1.
                    if(mPage > 1){
                        mPage--;
                    }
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

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 2, 0, "Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2:
                // Reopens the dialog instance created in onCreate, which keeps the listener set
                // there.
                dialogSearch.show(getChildFragmentManager(), null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
