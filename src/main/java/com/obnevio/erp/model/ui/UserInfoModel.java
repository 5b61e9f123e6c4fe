/*
 * Holds one record's id, number, name, group, coordinates, opening date and day counts, phone and
 * address for data binding. It can be built from values, from a JSONObject keyed by Chinese
 * labels, or left empty so a subclass fills it. UserInfoDistanceModel relies on the protected
 * fields and the shared DATE_FORMAT. Every setter except setId notifies data binding so bound
 * views refresh.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UserInfoModel extends BaseObservable{
	private static final String TAG = "UserInfo";

	protected String id;
	
	protected String num;	

	protected String name;/** 客户名称 **/

	protected String group;/** 客户组别 **/

	protected double la;	/**  经度 **/

	protected double lo;/** 纬度 **/

	protected Date openDate/** 开户日期 **/;

	protected int openDay;

	protected int newDay;

	protected String tel;	

	protected String address;	

	/**
	 * Shared by all instances and by the subclass. Dates are written and parsed in the yyyy-MM-dd
	 * HH:mm:ss pattern with a Chinese locale.
	 */
	protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

	/**
	 * Leaves the coordinates at 0.0, openDate null, the day counts at 0, and tel and address null.
	 */
	public UserInfoModel(String id, String num, String name, String group) {
		this.id = id;
		this.num = num;
		this.name = name;
		this.group = group;
	}

	public UserInfoModel(String id, String num, String name, String group, double la, double lo, Date openDate, int openDay,
						 int newDay, String tel, String address) {
		this.id = id;
		this.num = num;
		this.name = name;
		this.group = group;
		this.la = la;
		this.lo = lo;
		this.openDate = openDate;
		this.openDay = openDay;
		this.newDay = newDay;
		this.tel = tel;
		this.address = address;
	}

	/**
	 * Needed by UserInfoDistanceModel's JSON constructor, which then assigns the fields itself.
	 */
	public UserInfoModel(){}

	/**
	 * Fields are read in order inside one try block, so the first missing key or unparsable number
	 * stops the rest and leaves them at their defaults. For example, a non-numeric 经度 value leaves
	 * la, lo, tel and address unset but keeps id through group. openDate, openDay and newDay are
	 * never read here.
	 */
	public UserInfoModel(JSONObject user2JSON){
		try {
			this.id = user2JSON.getString("ID");
			this.num = user2JSON.getString("编号");
			this.name = user2JSON.getString("客户名称");
			this.group = user2JSON.getString("客户组别");
			this.la = Double.parseDouble(user2JSON.getString("经度"));
			this.lo = Double.parseDouble(user2JSON.getString("纬度"));
			this.tel = user2JSON.getString("电话");
			this.address = user2JSON.getString("地址");
		} catch (Exception e) { }
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Bindable
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
		// The integer must equal the id data binding generated for getNum's property. The same
		// pairing applies to every notify call below, each with its own id.
		notifyPropertyChanged( 68 );
	}

	@Bindable
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		notifyPropertyChanged( 96 );
	}

	@Bindable
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
		notifyPropertyChanged( 81 );
	}

	@Bindable
	public double getLa() {
		return la;
	}

	public void setLa(double la) {
		this.la = la;
		notifyPropertyChanged( 58 );
	}

	@Bindable
	public double getLo() {
		return lo;
	}

	public void setLo(double lo) {
		this.lo = lo;
		notifyPropertyChanged( 66 );
	}

	@Bindable
	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
		notifyPropertyChanged( 125 );
	}

	@Bindable
	public int getOpenDay() {
		return openDay;
	}

	public void setOpenDay(int openDay) {
		this.openDay = openDay;
		notifyPropertyChanged( 32 );
	}

	@Bindable
	public int getNewDay() {
		return newDay;
	}

	public void setNewDay(int newDay) {
		this.newDay = newDay;
		notifyPropertyChanged( 84 );
	}

	@Bindable
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
		notifyPropertyChanged( 16 );
	}

	@Bindable
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		notifyPropertyChanged( 48 );
	}
}
