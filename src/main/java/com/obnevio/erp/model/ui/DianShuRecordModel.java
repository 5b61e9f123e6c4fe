/*
 * Record parsed from one JSON row, holding row number, id, branch, quantity, stock quantity,
 * remark, creator and creation time, all as strings. Each key is read in its own try block, so a
 * missing key leaves only that field null and logs the error. Quantity, comment and creation time
 * are bindable and notify on set. The other fields have plain accessors that do not refresh bound
 * views.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;
import org.json.JSONException;
import org.json.JSONObject;

public class DianShuRecordModel extends BaseObservable {

	private static final String TAG = "DianShuRecordModel";
	/**
	 * Read from the lowercase key "rownumber" and kept as text, with no numeric check.
	 */
	private String rowNumber;
	private String id;
	private String branchId;
	/**
	 * Quantities stay as strings; callers must parse them before doing any arithmetic.
	 */
	private String quantity;
	private String branchStockQuantity;
	/**
	 * Filled from the "Remark" key in the constructor.
	 */
	private String comment;
	private String creater;
	private String createTime;

	public DianShuRecordModel(JSONObject jsonObject) {
		try {
			this.rowNumber = jsonObject.getString("rownumber");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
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
			this.quantity = jsonObject.getString("Quantity");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.branchStockQuantity = jsonObject.getString("BranchStockQuantity");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.comment = jsonObject.getString("Remark");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.creater = jsonObject.getString("CreateMan");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.createTime = jsonObject.getString("CreateTime");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public String getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	@Bindable
	public String getQuantity() {
		return quantity;
	}

	/**
	 * Notifies BR.quantity so bound views update. Changing branchStockQuantity through its setter
	 * sends no notification.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
		notifyPropertyChanged(BR.quantity);
	}

	public String getBranchStockQuantity() {
		return branchStockQuantity;
	}

	public void setBranchStockQuantity(String branchStockQuantity) {
		this.branchStockQuantity = branchStockQuantity;
	}

	@Bindable
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
		notifyPropertyChanged(BR.comment);
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	@Bindable
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
		notifyPropertyChanged(BR.createTime);
	}
}
