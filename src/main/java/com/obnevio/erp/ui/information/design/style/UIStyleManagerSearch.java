/*
 * Shows a paged list of styles fetched from PIPELINEWebService.ashx, using the filter values held
 * in DialogStyleSearchKotlin's companion object. Confirming the search dialog resets paging and
 * calls getList. Scrolling to the end asks for the next page. A long press asks before sending a
 * delete request. Both requests share one onRequestResult, which tells them apart by OpType, and
 * they share mPage, dataList and currentPosition: mPage decides whether a response replaces or
 * extends the list, and currentPosition names the row a successful delete removes.
 */
package com.obnevio.erp.ui.information.design.style;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapterS;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.base.listener.SearchListener;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIStyleManagerSearch extends ListBase
{
    /**
     * Created once in onCreate and reused by loadStart and the Search menu item; the filters
     * themselves are read from its companion object, not from this instance.
     */
    private DialogStyleSearchKotlin dialogSearch;
    /**
     * Row index saved on long press, because the DelStyle response arrives later and needs to know
     * which row to remove.
     */
    private int currentPosition;

    @Override
    protected void getList()
    {
        // The spinner started here is stopped only in the SearchStyleManage branch of
        // onRequestResult.
        binding.refresh.setRefreshing(true);

        HashMap<String, Object> params = new HashMap<>();
        params.put("styleCode", DialogStyleSearchKotlin.Companion.getParams_code());
        params.put("brandCode", DialogStyleSearchKotlin.Companion.getParams_brand());
        params.put("state", DialogStyleSearchKotlin.Companion.getParams_status());
        params.put("pageNum", mPage);
        // The page size of 20 has to match the rows.length() < 20 check in onRequestResult, which
        // decides whether more pages exist.
        params.put("pageSize",20);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM","QF");
        params.put("OpType","SearchStyleManage");
        params.put("Source",DialogStyleSearchKotlin.Companion.getParams_source());
        params.put("Years",DialogStyleSearchKotlin.Companion.getParams_year());
        params.put("Season",DialogStyleSearchKotlin.Companion.getParams_season());
        params.put("DaLeiCode",DialogStyleSearchKotlin.Companion.getParams_dalei());
        params.put("PinLeiCode",DialogStyleSearchKotlin.Companion.getParams_pinlei());
        params.put("SysStyleId",DialogStyleSearchKotlin.Companion.getParams_sys_id());
        params.put("YuanPaiCode",DialogStyleSearchKotlin.Companion.getParams_yuanpai_code());
        // An empty designer filter is sent as an empty string. Otherwise the stored value is
        // parsed as a long contact id and sent as that contact's user id, so a non-numeric value
        // throws NumberFormatException here.
        params.put("Designer", TextUtils.isEmpty(DialogStyleSearchKotlin.Companion.getParams_designer()) ? "" : getContact(Long.parseLong(DialogStyleSearchKotlin.Companion.getParams_designer())).getUserId());
        doRequest(new RequestJob("PIPELINEWebService.ashx",params));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (dialogSearch == null)
        {
            dialogSearch = new DialogStyleSearchKotlin();
        }

        // Setting mPage to 1 before getList makes the response clear the old rows rather than
        // append to them.
        dialogSearch.setSearchListener(new SearchListener() {
            @Override
            public void search()
            {
                mPage = 1;
                getList();
                dialogSearch.dismiss();
            }
        });
    }

    @Override
    protected void loadStart() {
        // The dialog opens by itself only while nothing is loaded, and only if it is not already
        // attached, since showing an added fragment again fails.
        if (dialogSearch != null && dataList.isEmpty() && !dialogSearch.isAdded())
            dialogSearch.show(getChildFragmentManager(),null);
    }

    @Override
    protected void initAdapter() {
        adapter = new SimpleStyleAdapterS(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {

                // The row's id, design type and state are handed to UIStyleManagerDetail through
                // the argument bundle placed in the extras.
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle arguments = new Bundle();
                arguments.putString("KEY_ID",dataList.get(adapter.currentPosition).getId());
                arguments.putString("KEY_DESIGN_TYPE",dataList.get(adapter.currentPosition).getDesignType());
                arguments.putString("KEY_STATE",dataList.get(adapter.currentPosition).getState());

                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", arguments);
                startActivity(intent);
            }

            @Override
            public void longClick() {
                // The index is stored before the dialog opens, because the delete request it
                // starts can finish well after this callback returns.
                currentPosition = adapter.currentPosition;
                showDelDialog(dataList.get(currentPosition));
            }

            @Override
            public void loadMore() {
                // Paging is skipped while the list is empty, so no page 2 is requested before a
                // first page has arrived; otherwise the next page's rows are appended.
                if (dataList.isEmpty())
                    return;
                mPage++;
                getList();
            }
        });
    }

    /**
     * Confirming dismisses the dialog and calls deleteStyle; cancelling only dismisses it. The
     * message shows the model's id.
     */
    private void showDelDialog(final SimpleStyleModel ssm)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("删除款式")
                .setCancelable(true)
                .setMessage(String.format(Locale.CHINESE, "确定要删除款式 %s 吗?", ssm.getId()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteStyle(ssm);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void deleteStyle(SimpleStyleModel model)
    {
        // The progress prompt stays up until onRequestResult shows the success or failure prompt.
        showPrompt(new PromptModel("正在删除",0));

        HashMap<String, Object> params = new HashMap<>();
        params.put("sysStyleId",model.getId());
        params.put("DesignType",model.getDesignType());
        params.put("UserCode",userInfo.getUserCode());
        params.put("SysPinPM","QF");
        params.put("OpType","DelStyle");
        doRequest(new RequestJob("PIPELINEWebService.ashx",params));
    }

    @Override
    public void onRequestResult(RequestResult result)
    {
        // SearchStyleManage fills the list, and a successful DelStyle removes the deleted row.
        switch (getOpType(result))
        {
            case "SearchStyleManage":
                binding.refresh.setRefreshing(false);
                if(HttpURLConnection.HTTP_OK == result.resultCode)
                {
                    try
                    {
                        JSONObject response = result.response.result;
                        JSONObject res = response.getJSONObject("result");
                        JSONArray rows = res.getJSONArray("rows");

                        // A short page marks the end: 20 rows means another page may follow, while
                        // 7 means this was the last.
                        adapter.noMore = rows.length() < 20;

                        // The clear comes before the empty check, so a new search that finds
                        // nothing still empties the old list.
                        if (mPage == 1)
                            dataList.clear();

                        if(0 == rows.length())
                        {
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        // fastjson maps each object in rows onto a SimpleStyleModel.
                        List<SimpleStyleModel> groupList = JSON.parseArray(rows.toString(), SimpleStyleModel.class);
                        dataList.addAll(groupList);

                        adapter.notifyDataSetChanged();
                    }
                    catch(JSONException e)
                    {
                        // A malformed response is only logged; the spinner was already stopped
                        // above.
                        e.printStackTrace();
                    }
                }
                else
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                break;
            case "DelStyle":
                // Success needs HTTP 200 and a true "result" flag; optBoolean gives false when the
                // flag is missing.
                if(HttpURLConnection.HTTP_OK == result.resultCode && result.response.result.optBoolean("result"))
                {
                    dataList.remove(currentPosition);
                    adapter.notifyDataSetChanged();
                    showPromptShort(new PromptModel("删除成功", 2));
                }
                else
                    showPromptLong(new PromptModel("删除失败", 1));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value onOptionsItemSelected checks.
        menu.add(0,2,0,"Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == 2)
        {
            // Reopens the same dialog, so the filters chosen earlier are still in place.
            dialogSearch.show(getChildFragmentManager(),null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing loads automatically; requests start from the search dialog or from paging.
     */
    @Override
    public void autoLoad() {

    }

    @Override
    public void onTabchanged() {

    }
}
