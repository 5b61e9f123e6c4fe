/*
 * Shows the clothing items matched to a set of VIP filters. onCreate copies six filter values from
 * the fragment arguments. getList sends them as a CRM_VIPClothingMatching request on first start
 * or on swipe refresh. onRequestResult parses the Sub array of the reply into dataList and
 * refreshes the adapter. The refresh spinner is turned on in getList and off when the reply
 * arrives.
 */
package com.obnevio.erp.ui.information.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIMatch extends AbsFragment {
    /**
     * Filter values from the arguments; a missing key leaves the field null, and getList passes it
     * on as a null parameter.
     */
    private String params_style;
    private String params_size;
    private String params_skin_color;
    private String params_category;
    private String params_season;
    private String params_age;

    private VIPSubAdapter adapter;
    /**
     * Refilled in place rather than replaced, so the list handed to the adapter at construction
     * stays the one being updated.
     */
    private ArrayList<SubModel> dataList = new ArrayList();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (adapter == null) {
            adapter = new VIPSubAdapter(getContext(), dataList);
        }

        // getArguments must not be null: the fragment has to be created with an arguments Bundle,
        // or the next lines throw.
        Bundle args = getArguments();

        params_style = args.getString("params_style");
        params_size = args.getString("params_size");
        params_skin_color = args.getString("params_skin_color");
        params_category = args.getString("params_category");
        params_season = args.getString("params_season");
        params_age = args.getString("params_age");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = rootView.findViewById(R.id.list);

        RecyclerViewHelper.setupItemDecoration(recyclerView, getContext());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetching only while empty keeps earlier results when the fragment restarts; after an
        // empty or failed reply the list is still empty, so every start tries again.
        if (dataList.isEmpty()) getList();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "CRM_VIPClothingMatching":
                // The spinner is stopped before any parsing, so an error branch or a JSONException
                // below cannot leave it spinning.
                SwipeRefreshLayout swipeRefresh = getView().findViewById(R.id.refresh_layout);
                swipeRefresh.setRefreshing(false);

                JSONArray arrayMessage;

                try {
                    if (200 == result.resultCode) {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            JSONObject jsonResult = result.response.result.getJSONObject("Result");
                            if (jsonResult.has("Sub")) {
                                arrayMessage = jsonResult.getJSONArray("Sub");
                                // An empty or missing Sub only shows a notice and leaves dataList
                                // untouched, so rows from the previous query stay on screen.
                                if (arrayMessage.length() == 0) {
                                    showSnackBarShort("没有查到数据", null, null);
                                } else {
                                    dataList.clear();
                                    dataList.addAll(JSON.parseArray(arrayMessage.toString(), SubModel.class));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showSnackBarShort("没有查到数据", null, null);
                            }
                        } else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
                        }
                    } else {
                        // For a resultCode of 500, the format gives the message text followed by
                        // [500].
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getList() {
        SwipeRefreshLayout swipeRefresh = getView().findViewById(R.id.refresh_layout);
        // getView is used directly, so this must run only after onCreateView; onStart and the
        // refresh listener both meet that condition.
        swipeRefresh.setRefreshing(true);

        HashMap<String, Object> params = new HashMap<>();
        params.put("Query", "");
        params.put("LoginBranchId", userInfo.getBranchCode());
        params.put("StyleType", params_style);
        params.put("VIPSomatotype", params_size);
        params.put("VIPFuseType", params_skin_color);
        params.put("CategoryCode", params_category);
        // Unlike the other filters, colour is always sent empty rather than taken from the
        // arguments, and Type is fixed at 2.
        params.put("ColorCode", "");
        params.put("Type", 2);
        params.put("SuitableAgeCode", params_age);
        params.put("QuarterCode", params_season);

        doRequest(new RequestJob("CRMWebService.ashx", createParams("CRM_VIPClothingMatching", params)));
    }
}
