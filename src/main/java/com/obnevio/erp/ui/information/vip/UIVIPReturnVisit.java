/*
 * Searches VIP clothing-matching records by VIP card number and lists them. The search text is
 * stored on every change; submitting the search or pulling to refresh sends a
 * CRM_VIPClothingMatching request with that text, type 1 and the user's branch code. The reply's
 * rows are parsed into RecommendedModel objects that replace the contents of the list shared with
 * VIPReturnVisitAdapter.
 */
package com.obnevio.erp.ui.information.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.databinding.UiVipReturnVisitBinding;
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

public class UIVIPReturnVisit extends AbsFragment {

    private UiVipReturnVisitBinding binding;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<RecommendedModel> dataList = new ArrayList<>();
    private VIPReturnVisitAdapter adapter;
    /**
     * Updated on every keystroke in onQueryTextChange and read by getList when a search is sent.
     */
    private String params_vip_code = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            adapter = new VIPReturnVisitAdapter(getContext(), dataList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiVipReturnVisitBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerViewHelper.setupItemDecoration(binding.list, getContext());
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and search submit both send only the base parameters built in
                // getList.
                getList(null);
            }
        });
        binding.list.setAdapter(adapter);
        binding.search.setQueryHint("VIP卡号");
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getList(null);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                params_vip_code = newText;
                return true;
            }
        });
    }

    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "CRM_VIPClothingMatching":
                // The spinner turned on in getList is stopped before the reply is checked, so it
                // also stops on errors.
                binding.refresh.setRefreshing(false);
                try {
                    if (200 == result.resultCode) {
                        // When IsSuccess is false, the server's Message is shown and the current
                        // rows are kept.
                        if (result.response.result.getBoolean("IsSuccess")) {
                            JSONObject resultData = result.response.result.getJSONObject("Result");
                            if (resultData.has("Rows")) {
                                JSONArray rows = resultData.getJSONArray("Rows");
                                // An empty result clears the previous rows and shows a message.
                                if (rows.length() == 0) {
                                    dataList.clear();
                                    adapter.notifyDataSetChanged();
                                    showSnackBarShort("没有查到数据", null, null);
                                } else {
                                    dataList.clear();
                                    // fastjson maps each row's fields to a RecommendedModel.
                                    dataList.addAll(JSON.parseArray(rows.toString(), RecommendedModel.class));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no Rows key the message is shown but the previous rows stay
                                // on screen, unlike the empty-array case above.
                                showSnackBarShort("没有查到数据", null, null);
                            }
                        } else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
                        }
                    } else {
                        // A non-200 reply shows a long prompt with the status code, e.g.
                        // "...[404]".
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; the list is left as it was.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getList(HashMap<String, Object> params) {
        // Passing null starts from an empty map; a map passed in is modified by the puts below.
        if (params == null) {
            params = new HashMap<>();
        }
        binding.refresh.setRefreshing(true);
        params.put("Query", params_vip_code);
        params.put("Type", 1);
        params.put("LoginBranchId", userInfo.getBranchCode());
        doRequest(new RequestJob("CRMWebService.ashx",
                createParams("CRM_VIPClothingMatching", params)));
    }

}
