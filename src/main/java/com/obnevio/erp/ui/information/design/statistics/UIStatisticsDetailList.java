/*
 * A fragment that lists the styles handled by one staff member, filtered by values passed in as
 * fragment arguments. onCreate copies those arguments into fields, getList sends them as a
 * GetStyleListByStaff request, and onRequestResult replaces dataList with the parsed rows. Tapping
 * a style opens UIBomDetail inside ContentActivityNew. The list is filled at most once per empty
 * state, because loadStart fetches only when dataList is empty and pull-to-refresh does not
 * reload.
 */
package com.obnevio.erp.ui.information.design.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter;
import com.obnevio.erp.ui.information.design.base.ListBase;
import com.obnevio.erp.ui.information.design.bom.UIBomDetail;
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class UIStatisticsDetailList extends ListBase {


    private String params_beginTime;
    private String params_endTime;
    private String params_season;
    private String params_brandCodes;
    private String params_year;
    private String params_position;
    private String params_user_code;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An arguments bundle is required here. Any missing key leaves its field null, and that
        // null is then sent as the matching request parameter.
        Bundle bundle=getArguments();
        params_beginTime=bundle.getString("beginTime");
        params_endTime=bundle.getString("endTime");
        params_season=bundle.getString("season");
        params_brandCodes=bundle.getString("brandCodes");
        params_year=bundle.getString("year");
        params_position=bundle.getString("position");
        params_user_code=bundle.getString("UserCode");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The swipe gesture only clears the spinner, so pulling down never sends a new request.
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initAdapter() {

        // The click callback sends the id, design type and state of the entry at
        // adapter.currentPosition to the detail screen. UIBomDetail reads them under the KEY_
        // prefixed names.
        adapter=new SimpleStyleAdapter(dataList, new SimpleStyleAdapter.AdapterInterface() {
            @Override
            public void click(int position) {

                Intent intent = new Intent(getActivity(), ContentActivityNew.class);

                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", dataList.get(adapter.currentPosition).getId());
                bundle.putString("KEY_DESIGN_TYPE", dataList.get(adapter.currentPosition).getDesignType());
                bundle.putString("KEY_STATE", dataList.get(adapter.currentPosition).getState());

                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBomDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public void loadMore() {

            }

            @Override
            public void longClick() {

            }
        });

        // getList sends no paging parameters, so the adapter is marked as having no more pages,
        // and loadMore and longClick stay empty.
        adapter.noMore=true;
    }

    @Override
    public void autoLoad() {

    }

    @Override
    public void onTabchanged() {

    }

    @Override
    protected void getList() {

        // The spinner is shown before the request starts and cleared in onRequestResult on every
        // path of the GetStyleListByStaff case.
        binding.refresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();

        params.put("beginTime",params_beginTime);
        params.put("endTime",params_endTime);
        params.put("season",params_season);
        params.put("year",params_year);
        params.put("brandCodes",params_brandCodes);
        params.put("position",params_position);
        params.put("UserCode",params_user_code);
        // SysPinPM and OpType are fixed values; the other entries come straight from the fragment
        // arguments. onRequestResult uses OpType to recognise the reply.
        params.put("SysPinPM","QF");

        params.put("OpType", "GetStyleListByStaff");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    protected void loadStart() {
        // This guard keeps a filled list from being fetched again.
        if (dataList.isEmpty()) {
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {

        // Only replies tagged GetStyleListByStaff are handled; any other op type falls through the
        // switch and is ignored.
        switch (getOpType(result)){
            case "GetStyleListByStaff":{

                binding.refresh.setRefreshing(false);
                if(HttpURLConnection.HTTP_OK==result.resultCode){

                    try {

                        // The rows are read from result.rows, and getJSONObject/getJSONArray throw
                        // JSONException when either level is absent.
                        JSONArray jsonArray=result.response.result.getJSONObject("result").getJSONArray("rows")
                              ;

                        // When zero rows come back, the current list is kept and a short toast is
                        // shown instead of clearing it.
                        if(jsonArray.length()>0)
                        {
                            dataList.clear();
                            dataList.addAll(JSON.parseArray(jsonArray.toString(),SimpleStyleModel.class));
                            adapter.notifyDataSetChanged();
                        }
                        else{
                            Toast.makeText(getContext(),"没有数据",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the spinner was already cleared above,
                        // and the user sees no message.
                        e.printStackTrace();
                    }


                }
                else
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                break;
            }

        }
    }
}
