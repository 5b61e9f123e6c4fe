/*
 * Reuses the FilterBase fields and maps them to received-date parameters, ProductStyle from the
 * text field, TypeSub and VendorId from the selectors with empty values sent as empty strings, and
 * the user's branch code as LoginCode.
 */
package com.obnevio.erp.ui.information.technology;

import android.text.TextUtils;

import java.util.HashMap;

public class FilterInventoryInventory extends FilterBase {
    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ReceivedDateBegin", mFilters.get(0).getParamsValue());
        params.put("ReceivedDateEnd", mFilters.get(1).getParamsValue());
        params.put("ProductStyle", mFilters.get(2).getParamsValue());
        params.put("TypeSub", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("VendorId", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }
}
