/*
 * Holds one job-change record parsed from a JSON object for data binding. The constructor fills
 * the old and new department and position names plus the update time. Bindable getters and
 * notifying setters expose those five values. Each key is read in its own try block, so a missing
 * key leaves only that field null and logs the error, while the remaining keys are still read.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangMyJobModel extends BaseObservable {
	private static final String TAG = "ChangMyJobModel";
	private String U_CName;
	private String UserId;
	private String OldDepartmentId;
	private String OldDepartmentName;
	private String OldPositionId;
	private String OldPositionName;
	private String OldCentreId;
	private String OldCentreName;
	private String UpdateDepartmentId;
	private String UpdatePositionId;
	private String UpdateCentreId;
	private String NewCentreName;
	private String NewDepartmentName;
	private String NewPositionName;
	private String UpdateTime;
	private String UpdateMan;
	private String UpdateManName;

	/**
	 * The blocks are independent on purpose: one combined try would skip every read after the
	 * first missing key.
	 */
	public ChangMyJobModel(JSONObject jsonObject) {
		try {
			// getString throws when the key is absent; the catch logs it and leaves the field
			// null.
			this.OldDepartmentName = jsonObject.getString("OldDepartmentName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.OldPositionName = jsonObject.getString("OldPositionName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.NewDepartmentName = jsonObject.getString("NewDepartmentName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.NewPositionName = jsonObject.getString("NewPositionName");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}

		try {
			// Kept as the server's string with no date parsing, so bound views show it exactly as
			// received.
			this.UpdateTime = jsonObject.getString("UpdateTime");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	@Bindable
	public String getOldDepartmentName() {
		return OldDepartmentName;
	}

	/**
	 * Each setter notifies with its generated BR id, so a bound layout refreshes just that field
	 * instead of the whole object.
	 */
	public void setOldDepartmentName(String oldDepartmentName) {
		OldDepartmentName = oldDepartmentName;
		notifyPropertyChanged(BR.oldDepartmentName);
	}

	@Bindable
	public String getOldPositionName() {
		return OldPositionName;
	}

	public void setOldPositionName(String oldPositionName) {
		OldPositionName = oldPositionName;
		notifyPropertyChanged(BR.oldPositionName);
	}

	@Bindable
	public String getNewDepartmentName() {
		return NewDepartmentName;
	}

	public void setNewDepartmentName(String newDepartmentName) {
		NewDepartmentName = newDepartmentName;
		notifyPropertyChanged(BR.newDepartmentName);
	}

	@Bindable
	public String getNewPositionName() {
		return NewPositionName;
	}

	public void setNewPositionName(String newPositionName) {
		NewPositionName = newPositionName;
		notifyPropertyChanged(BR.newPositionName);
	}

	@Bindable
	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
		notifyPropertyChanged(BR.updateTime);
	}
}
