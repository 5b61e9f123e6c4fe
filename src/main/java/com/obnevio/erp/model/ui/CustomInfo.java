/*
 * Branch choice parsed from JSON for use as a SelectableItem: showValue gives the branch name for
 * display, and paramValue gives the branch code. BranchCode and BranchName are read in separate
 * try blocks, so either one can be null when its key is missing.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomInfo implements SelectableItem {

	private static final String TAG = "CustomInfo";

	private String branchCode;
	private String branchName;

	public CustomInfo(JSONObject jsonObject) {
		try {
			this.branchCode = jsonObject.getString("BranchCode");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.branchName = jsonObject.getString("BranchName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	@Override
	public String showValue() {
		return branchName;
	}

	@Override
	public String paramValue() {
		return branchCode;
	}
}
