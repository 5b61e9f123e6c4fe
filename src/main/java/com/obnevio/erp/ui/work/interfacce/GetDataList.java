/*
 * Contract for a component that can return its list of ApproveDetail entries.
 */
package com.obnevio.erp.ui.work.interfacce;

import com.obnevio.erp.model.ui.work.ApproveDetail;

import java.util.ArrayList;

public interface GetDataList {
    ArrayList<ApproveDetail> getDataList();
}
