/*
 * Item with an id, branch, name and two pin fields, built either empty or from one JSON object.
 * Each key is read in its own try block, so a missing key leaves only that field null and logs the
 * error. branchId and chName are bindable and notify bound views on change; the other fields are
 * plain accessors.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayItemModel extends BaseObservable {


	private static final String TAG = "DisplayItemModel";
	private String id;
	private String branchId;
	private String chName;
	private String pinPm;
	private String pinPmName;

	/**
	 * Leaves every field null for callers that fill it through setters.
	 */
	public DisplayItemModel() {
	}

	public DisplayItemModel(JSONObject jsonObject) {
		try {
			this.id = jsonObject.getString("ID");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.branchId = jsonObject.getString("BranchId");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.chName = jsonObject.getString("CHName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.pinPm = jsonObject.getString("PinPM");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			// Read from the key "PingPMName", which is spelled with a g, unlike "PinPM" above.
			this.pinPmName = jsonObject.getString("PingPMName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Bindable
	public String getBranchId() {
		return branchId;
	}

	/**
	 * Notifies BR.branchId so bound layouts refresh this value.
	 */
	public void setBranchId(String branchId) {
		this.branchId = branchId;
		notifyPropertyChanged(BR.branchId);
	}

	@Bindable
	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
		notifyPropertyChanged(BR.chName);
	}

	public String getPinPm() {
		return pinPm;
	}

	public void setPinPm(String pinPm) {
		this.pinPm = pinPm;
	}

	public String getPinPmName() {
		return pinPmName;
	}

	public void setPinPmName(String pinPmName) {
		this.pinPmName = pinPmName;
	}
}
