/*
 * Before running a table search, checks the product code with the server unless the user's
 * isPCodeYZ setting is "False". The check is sent with IsExistType 0, then 1, then 2 for as long
 * as the server answers "false". After the third "false" a not-found toast is shown and no search
 * runs. On any other answer, the saved parameters are replayed through doSearch, and the is flag
 * makes that call skip the check.
 */
package com.obnevio.erp.ui.base;

import android.widget.Toast;

import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;

import java.util.HashMap;

import org.json.JSONException;

public class ScanProductCodeFragment extends SimpleTableViewFragment{

    /**
     * Current check pass, from 0 to 2; it is reset to 0 whenever a check sequence ends.
     */
    int isExistType = 0;
    /**
     * One-shot flag: when true, the next doSearch clears it and searches without a check.
     */
    boolean is = false;
    private HashMap<String, Object> getParams;
    private String productCode;

    @Override
    protected void doSearch(HashMap<String, Object> beforeObject) {
        if (is) {
            is = false;
            super.doSearch(beforeObject);
            return;
        }

        getParams = beforeObject;
        if ("False".equals(userInfo.isPCodeYZ())) {
            super.doSearch(beforeObject);
            return;
        }
        productCode = (String) beforeObject.get("ProductCode");

        searchStyle(productCode, isExistType + "");

    }

    private void searchStyle(String productCode, String isExistType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "IsExistProductCode");
        params.put("SysPinPM", "QF");
        params.put("ProductCode", productCode);
        params.put("IsExistType", isExistType);

        doRequest(new RequestJob("BaseInfoWebService.ashx", params));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if ("IsExistProductCode".equals(result.requestJob.getParams().get("OpType"))) {
            if (result.resultCode == 200) {
                try {
                    // A missing IsExistProductCode yields "" rather than "false" and so counts as
                    // found. A missing result object throws and is caught below.
                    if ("false".equals(result.response.result.getJSONObject("result").optJSONArray("rows").optJSONObject(0).optString("IsExistProductCode"))) {
                        if (isExistType == 2) {
                            Toast.makeText(getActivity(), R.string.errorNoFund, Toast.LENGTH_SHORT).show();
                            isExistType = 0;
                            return;
                        }
                        isExistType++;
                        searchStyle(productCode, isExistType + "");
                    } else {
                        isExistType = 0;
                        is = true;

                        doSearch(getParams);
                    }
                } catch (JSONException e) {
                    isExistType = 0;
                    e.printStackTrace();
                }
            } else {
                // A non-200 answer ends the sequence without searching.
                isExistType = 0;
            }
        } else {
            super.onRequestResult(result);
        }

    }

}
