/*
 * Pages through a plate style search whose filters come from DialogPlateSearch's static fields.
 * The dialog's search callback resets to page 1 and calls getList, which sends a SearchPlateWait
 * request for 20 rows. onRequestResult clears the rows when page 1 comes back, appends the parsed
 * rows and stops paging once a page is short. Nothing loads on open: loadStart and the menu icon
 * only show the filter dialog. Tapping a row opens UIPlateDetail with the row's id, design type
 * and state.
 */
package com.obnevio.erp.ui.information.design.plate;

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

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class UIPlateManagerSearch extends ListBase {
    private DialogPlateSearch dialogSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One dialog per fragment instance, reused by loadStart and the menu icon.
        if (dialogSearch == null) {
            dialogSearch = new DialogPlateSearch();
        }

        dialogSearch.setSearchListener(new SearchListener() {
            @Override
            public void search() {
                // A new search starts from page 1, so the result handler drops the old rows before
                // adding the new ones.
                mPage = 1;
                getList();
            }
        });

    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "SearchPlateWait":
                // The spinner stops before the status check, so it also stops on errors.
                binding.refresh.setRefreshing(false);
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        JSONArray jsonArray = result.response.result.getJSONObject("result").getJSONArray("rows");

                        // With pages of 20, a page of 20 rows allows another load, while a page of
                        // 7 ends paging.
                        adapter.noMore = jsonArray.length() < 20;
                        if (mPage == 1) {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Returning after the clear leaves an empty list when page 1 has no rows.
                        if (jsonArray.length() == 0) return;

                        List<SimpleStyleModel> models = JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class);
                        dataList.addAll(models);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shows the HTTP code in brackets, e.g. a 500 response gives " 请求出错[500]".
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                }
                break;
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void loadMore() {
                // Blocks paging until a search has filled the list, since nothing loads on open.
                if (!dataList.isEmpty()) {
                    mPage++;
                    getList();
                }
            }

            @Override
            public void click(int position) {
                //打开款式详情
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE", dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE", dataList.get(adapter.currentPosition).getState());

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
        binding.refresh.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        // brandCode is the comma-terminated list built by the dialog, e.g. "X,Y,".
        map.put("styleCode", DialogPlateSearch.params_sys_id);
        map.put("brandCode", DialogPlateSearch.params_brand);
        // Pages are counted from 1; the page size of 20 must match the short-page check in
        // onRequestResult.
        map.put("pageNum", mPage);
        map.put("pageSize", 20);
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "SearchPlateWait");
        // The reply is handled in onRequestResult under the same OpType.
        doRequest(new RequestJob("PIPELINEWebService.ashx", map));
    }




    @Override
    protected void loadStart() {

        // Opening the screen shows the filter dialog rather than loading, so the list stays empty
        // until a search runs.
        if (dialogSearch != null) {
            dialogSearch.show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 2, Menu.NONE, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case 2: {
                // Reopens the same dialog, which still shows the filters from the static fields.
                dialogSearch.show(getChildFragmentManager(), null);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public void onTabchanged() {

    }

    @Override
    public void autoLoad() {

    }

}
