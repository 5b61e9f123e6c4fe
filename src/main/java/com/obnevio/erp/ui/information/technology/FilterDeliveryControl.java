/*
 * Reuses the FilterBase fields and only changes how they become request parameters: the date
 * range, ProductCode from the text field, TypeSub and VendorId from the selectors with empty
 * values sent as empty strings, and the branch code as LoginCode.
 */
package com.obnevio.erp.ui.information.technology;

import android.text.TextUtils;

import java.util.HashMap;

public class FilterDeliveryControl extends FilterBase {
    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        params.put("ProductCode", mFilters.get(2).getParamsValue());
        params.put("TypeSub", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("VendorId", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }
}
