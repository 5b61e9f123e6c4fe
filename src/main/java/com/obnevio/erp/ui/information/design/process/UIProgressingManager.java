/*
 * A pager with three progress-list tabs, plus action-bar buttons to scan a code or search. Scan
 * asks for camera permission and then starts the barcode scanner. The scanned text is read as JSON
 * and its id, type and DesignType are sent as an APP_GetProductDetailInfo request. When the reply
 * arrives, onRequestResult opens the style detail screen for the first returned row. Search opens
 * a dialog whose callback posts an InputSearchEvent tagged with the current tab number.
 */
package com.obnevio.erp.ui.information.design.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.library.tab.TabItemModel;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.information.design.InputSearchEvent;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.tools.PermissionRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIProgressingManager extends ViewPagerBase {
    /**
     * Found in onViewCreated; read only to learn which tab is showing when a search is confirmed.
     */
    private ViewPager vpContent;

    @Override
    protected void addFragments() {
        // Tab order here fixes the tab numbers used by the search event: this first tab is item 0,
        // so it is sent as 1.
        contents.add(new TabItemModel(UIProgressingList1.class.getName(),new Bundle(),R.string.string_progressing_1,0, com.obnevio.erp.R.color.tab_item_text_selector,0));
        contents.add(new TabItemModel(UIProgressingList2.class.getName(),new Bundle(),R.string.string_progressing_2,0, com.obnevio.erp.R.color.tab_item_text_selector,0));
        contents.add(new TabItemModel(UIProgressingList3.class.getName(),new Bundle(),R.string.string_progressing_3,0, com.obnevio.erp.R.color.tab_item_text_selector,0));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContent = view.findViewById(R.id.vpContent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item ids 2 and 11 must match the cases in onOptionsItemSelected.
        menu.add(0,2,0,"Scan").setIcon(R.drawable.ic_scan_bg).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0,11,0,"Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2: {
                // The scanner starts only inside the permission callback. Because it is started
                // with forSupportFragment, the scan result comes back to this fragment's
                // onActivityResult.
                PermissionRequest.requestCameraPermission(getActivity(), new PermissionRequest.PermissionRequestCallback() {
                    @Override
                    public void callback() {
                        IntentIntegrator.forSupportFragment(UIProgressingManager.this)
                                .setCaptureActivity(BarCodeScanActivity.class)
                                .initiateScan();
                    }
                });
                return true;
            }
            case 11:{
                DialogProgressSearchKt searchDialog = new DialogProgressSearchKt();
                searchDialog.setSearchListener(() -> {
                    // getCurrentItem is zero-based, so the third tab (index 2) is sent as 3. The
                    // search text passed here is an empty string.
                    EventBus.getDefault().post(new InputSearchEvent("",vpContent.getCurrentItem()+1));
                    searchDialog.dismiss();
                });
                searchDialog.show(getChildFragmentManager(),null);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip parsing and go straight to super.
        if (Activity.RESULT_OK == resultCode) {
            // parseActivityResult returns null when the request code is not the scanner's, so
            // other results pass untouched to super.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (null != scanResult) {
                String result = scanResult.getContents();
                try {
                    // The scanned content must be a JSON object. Plain barcode text throws
                    // JSONException, which is only logged, and no request is sent.
                    JSONObject resultObj = new JSONObject(result);
                    String type=resultObj.optString("type");
                    // optString gives "" for a missing id or type, and DesignType falls back to
                    // "0".
                    requestPlate(resultObj.optString("id"),
                            type,
                            resultObj.optString("DesignType","0")
                    );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        super.onRequestResult(result);
        // Only the product-detail reply is handled here; other op types fall through the switch.
        String opType = getOpType(result);
        switch (opType) {
            case "APP_GetProductDetailInfo": {
                // Hides the prompt that requestPlate showed before sending.
                hidePrompt();
                try {
                    JSONObject res = result.response.result.optJSONObject("Result");
                    JSONArray data = res.optJSONArray("Rows");
                    // Only the first row is used, even if several come back.
                    if (data.length() != 0) {
                        JSONObject goodsData = data.getJSONObject(0);
                        //获取参数
                        String id = goodsData.getString("SysStyleId");
                        String state = goodsData.getString("States");
                        String designType=goodsData.optString("DesignType","0");

                        //跳转至款式详情
                        Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_ID", id);
                        bundle.putString("KEY_STATE", state);
                        bundle.putString("KEY_DESIGN_TYPE",designType);
                        // ContentActivityNew hosts the fragment named by this class name and
                        // passes it the bundle below as its arguments.
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIProgressingDetail.class.getName());
                        intent.putExtra("com.michael.EXTRA_TITLE", "款式详情");
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                        startActivity(intent);
                    } else {
                        // An empty Rows array means the code is invalid or the user lacks brand
                        // permission for that style.
                        Toast.makeText(getActivity(), "此码无效或无权查看此款号信息（无响应品牌权限）", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void requestPlate(String id, String type,String DesignType) {
        // The prompt stays up until the APP_GetProductDetailInfo reply reaches onRequestResult.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("Type",type);
        params.put("DesignType",DesignType);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "APP_GetProductDetailInfo");
        // createParams wraps the map together with the op type for the SCWebService endpoint.
        doRequest(new RequestJob("SCWebService.ashx", createParams("APP_GetProductDetailInfo", params)));
    }
}
