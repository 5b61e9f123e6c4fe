/*
 * Lists styles page by page and lets the user delete one, switch between a list and a picture
 * grid, or scan a code to open a style's detail. getList posts a StyleManageList request for 20
 * rows at page mPage. onRequestResult, keyed on the reply's OpType, fills the shared dataList:
 * page 1 replaces it and later pages append. A long press stores the row index in currentPosition,
 * confirms in a dialog and sends DelStyle, and the reply removes that index. Both adapter builders
 * assign the inherited adapter field as they return it, so the active adapter matches the last
 * builder called.
 */
package com.obnevio.erp.ui.information.design.style;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapterH;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapterS;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIStyleManagerListNew extends ListBase {
    /**
     * Index of the row chosen for deletion, kept until the asynchronous DelStyle reply arrives so
     * that the same row can be removed.
     */
    private int currentPosition;

    /**
     * Builds the linear-list adapter. A tap opens the detail screen, a long press starts deletion,
     * and reaching the end asks for the next page.
     */
    private SimpleStyleAdapter getAdapterS() {
        adapter = new SimpleStyleAdapterS(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                // The row's id, design type and state, read at adapter.currentPosition, become the
                // detail arguments. UIStyleManagerDetail hides its scan item when that state is
                // "8".
                bundle.putString("KEY_ID", dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE", dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE", dataList.get(adapter.currentPosition).getState());
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public void longClick() {
                currentPosition = adapter.currentPosition;
                showDelDialog(dataList.get(currentPosition));
            }

            @Override
            public void loadMore() {
                // mPage grows before the request, so a reply for page 2 or later appends instead
                // of clearing.
                mPage ++;
                getList();
            }
        });
        return adapter;
    }

    /**
     * Builds the grid adapter, shown three per row, where a tap opens a full-size picture viewer
     * instead of the detail screen.
     */
    private SimpleStyleAdapter getAdapterH() {
        adapter = new SimpleStyleAdapterH(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {
                ArrayList<String> data = new ArrayList<>();
                // The viewer gets one URL for every loaded row, in list order, and opens at the
                // tapped position, so the user can move across all loaded styles.
                for (Object datum : dataList) {
                    data.add("http://pictures.example/" + ((SimpleStyleModel) datum).getImgPath());
                }
                Intent intentPic = IntentHelper.scanLargePic(getContext(), data, position);
                startActivity(intentPic);
            }

            @Override
            public void longClick() {
                currentPosition = adapter.currentPosition;
                showDelDialog(dataList.get(currentPosition));
            }

            @Override
            public void loadMore() {
                mPage ++;
                getList();
            }
        });
        return adapter;
    }

    @Override
    protected void initAdapter() {
        getAdapterS();
    }

    @Override
    protected void getList(){
        // loadStart compares against this stamp, so a load-more request also delays the next
        // automatic reload.
        lastLoadTime = System.currentTimeMillis() ;
        binding.refresh.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", String.valueOf(mPage));
        // This page size of 20 must match the threshold in onRequestResult that decides whether
        // more pages exist.
        map.put("pageSize", String.valueOf(20));
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "StyleManageList");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", map);
        doRequest(job);
    }

    @Override
    protected void loadStart() {
        //两次加载间隔大于30秒
        if(System.currentTimeMillis() - lastLoadTime > 1000 * 30){
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)){
            case "StyleManageList":
                // The spinner is stopped for every StyleManageList reply, including failures.
                binding.refresh.setRefreshing(false);
                if(HttpURLConnection.HTTP_OK == result.resultCode){
                    try {
                        JSONObject apiResult = result.response.result.getJSONObject("result");
                        JSONArray jsonArray = apiResult.getJSONArray("rows");
                        // Fewer rows than the page size marks the end. With 45 styles, pages 1 and
                        // 2 return 20 each and page 3 returns 5, which sets noMore.
                        adapter.noMore = jsonArray.length() < 20;
                        // Page 1 replaces the list, so a reload from loadStart does not duplicate
                        // rows.
                        if(mPage == 1){
                            dataList.clear();
                        }
                        // An empty page still notifies the adapter, so a cleared page 1 shows as
                        // empty.
                        if(jsonArray.length() == 0){
                            adapter.notifyDataSetChanged();
                        } else {
                            dataList.addAll(JSON.parseArray(jsonArray.toString(), SimpleStyleModel.class));
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code shows a long prompt such as " 请求出错[500]", and the rows
                    // already loaded stay.
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                }
                break;
            case "DelStyle":
                hidePrompt();
                try {
                    String s = result.response.result.getString("result");
                    // Only the exact string "True" counts as success. Anything else leaves the row
                    // in place and just hides the deleting prompt.
                    if("True".equals(s)){
                        dataList.remove(currentPosition);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void autoLoad() {

    }

    /**
     * The dialog names the style by its id. Only the positive button sends the delete; cancel and
     * back just close it.
     */
    private void showDelDialog(final SimpleStyleModel model) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("删除款式")
                .setCancelable(true)
                .setMessage(String.format(Locale.CHINESE, "确定要删除款式 %s 吗?", model.getId()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteStyle(model);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    public void deleteStyle(SimpleStyleModel model){
        // The DelStyle branch of onRequestResult hides this prompt when the reply arrives.
        showPrompt(new PromptModel("正在删除", 0));
        HashMap<String, Object>map = new HashMap<>();
        map.put("sysStyleId", model.getId());
        map.put("DesignType", model.getDesignType());
        map.put("UserCode", userInfo.getUserCode());
        map.put("SysPinPM", "QF");
        map.put("OpType", "DelStyle");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", map);
        doRequest(job);
    }

    @Override
    public void onTabchanged() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 3, 1, "Scan").setIcon(R.drawable.ic_scan_bg).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 5, 1, "Switch").setIcon(R.drawable.ic_switch_meeting).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 3:
                IntentIntegrator.forSupportFragment(UIStyleManagerListNew.this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
                return true;
            case 5:
                // The current layout manager decides the direction. A grid switches to the linear
                // list with the tap-to-detail adapter, and anything else switches to a
                // three-column grid with the picture adapter. The adapter is rebuilt each time
                // over the same dataList, so loaded pages are kept.
                if(getListView().getLayoutManager() instanceof GridLayoutManager){
                    adapter=getAdapterS();
                    getListView().setLayoutManager(new LinearLayoutManager(getContext()));
                    getListView().setAdapter(adapter);
                    getListView().getAdapter().notifyDataSetChanged();
                } else {
                    adapter = getAdapterH();
                    getListView().setLayoutManager(new GridLayoutManager(getContext(), 3));
                    getListView().setAdapter(adapter);
                    getListView().getAdapter().notifyDataSetChanged();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == IntentIntegrator.REQUEST_CODE){
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if(scanResult != null){
                    String contents = scanResult.getContents();
                    try {
                        JSONObject jsonObject = new JSONObject(contents);
                        String type = jsonObject.optString("type");
                        String id = jsonObject.optString("id");
                        // A code without DesignType opens the detail with "0". No KEY_STATE is
                        // set, so the detail screen shows its scan item. Content that is not JSON
                        // is only logged and opens nothing.
                        String designType = jsonObject.optString("DesignType", "0");
                        Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_ID", id);
                        bundle.putString("KEY_DESIGN_TYPE", designType);
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerDetail.class.getName());
                        intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
