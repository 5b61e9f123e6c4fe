/*
 * Extends UserInfoModel with a distance string and converts the record to and from JSON with
 * English keys such as Id, La and Distance. toUserInfoDistanceJSON writes every field into one
 * object wrapped in a one-element array, and the JSONObject constructor reads the same keys back.
 * Both use the parent's DATE_FORMAT, so an OpenDate that was written out parses back to the same
 * second.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDistanceModel extends UserInfoModel {
	private static final String TAG = "UserInfoDistanceModel";

	/** 距离 **/
	private String distance;	

	public void setDistance(String distance){
		this.distance = distance;
	}

	public String getDistance(){
		return this.distance;
	}

	public UserInfoDistanceModel(String id, String num, String name, String group, double la, double lo, Date openDate, int openDay,
								 int newDay, String tel, String address, String distance) {
		super(id, num, name, group, la, lo, openDate, openDay, newDay, tel, address);
		this.distance = distance;
	}

	/**
	 * Returns null instead of throwing when a put fails, so callers must check the result.
	 * org.json rejects NaN or infinite doubles, which la or lo could hold.
	 */
	public JSONArray toUserInfoDistanceJSON() {
		try {
			JSONArray array = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("Id"			, this.id);
			object.put("Num"		, this.num);
			object.put("Name"		, this.name);
			object.put("Group"		, this.group);
			object.put("La"			, this.la);
			object.put("Lo"			, this.lo);
			// A null openDate is written as an empty string. Reading that empty string back fails
			// to parse and leaves openDate null again.
			object.put("OpenDate"	, formatOpenDatte());
			object.put("OpenDay"	, this.openDay);
			object.put("NewDay"		, this.newDay);
			object.put("Tel"		, this.tel);
			object.put("Address"	, this.address);
			object.put("Distance"	, this.distance);
			array.put(object);
			return array;
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
			return null;
		}
	}

	/**
	 * Each key is read in its own try block, so a missing or malformed key leaves only that field
	 * at its default (null, 0 or 0.0) and the rest still load. The implicit super() relies on
	 * UserInfoModel's no-argument constructor.
	 */
	public UserInfoDistanceModel(JSONObject user2JSON){
		try {
			this.id = user2JSON.getString("Id");
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.num = user2JSON.getString("Num");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.name = user2JSON.getString("Name");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.group = user2JSON.getString("Group");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			// La and Lo are fetched as text and then parsed, so both a numeric value and a numeric
			// string are accepted. A non-numeric value raises NumberFormatException and leaves the
			// field at 0.0.
			this.la = Double.parseDouble(user2JSON.getString("La"));
		} catch ( JSONException | NumberFormatException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.lo = Double.parseDouble(user2JSON.getString("Lo"));
		} catch ( JSONException | NumberFormatException e) {
			Log.e(TAG, e.toString());
		}

		try {
			// Expects the yyyy-MM-dd HH:mm:ss pattern of DATE_FORMAT. A value that does not match
			// leaves openDate null.
			this.openDate = DATE_FORMAT.parse(user2JSON.getString("OpenDate"));
		} catch ( JSONException | ParseException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.openDay = user2JSON.getInt("OpenDay");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.newDay = user2JSON.getInt("NewDay");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.tel = user2JSON.getString("Tel");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.address = user2JSON.getString("Address");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
		try {
			this.distance = user2JSON.getString("Distance");
		} catch ( JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public String formatOpenDatte() {
		// A null date yields an empty string rather than an exception from format.
		if(this.openDate == null)	return "";
		return DATE_FORMAT.format(this.openDate);
	}
}
