/*
 * Observable row model for one staff member's work-hour record. The @JSONField names map server
 * JSON keys onto the nine string fields for fastjson parsing and serializing. Each setter stores
 * the value and calls notifyPropertyChanged so bound views re-read the matching @Bindable getter.
 * isMin is kept out of JSON entirely and holds local view state only.
 */
package com.obnevio.erp.ui.information.signage;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;

public class SignageModel extends BaseObservable{
	
	/**
	 * The Java field names differ from the server keys, so renaming a field is safe, but changing
	 * a name value breaks the mapping to that key.
	 */
	@JSONField(name = "StaffName")
	private String name;						//姓名
	@JSONField(name = "Station")
	private String position;					//岗位
	@JSONField(name = "StandardGSD")
	private String standardHour;			//标准工时
	@JSONField(name = "Graphic")
	private String picture;					//图示
	@JSONField(name = "PHGSD")
	private String firstHour;					//首次工时
	@JSONField(name = "OKNumber")
	private String complete;					//完成次数
	@JSONField(name = "AddOrMinus")
	private String plus;
	@JSONField(name = "TZGSD")
	private String secondHour;				//调整工时
	@JSONField(name = "Adjust")
	private String adjust;					//调整
	
	/**
	 * isMin is excluded in both directions on the field and on both accessors, so fastjson's
	 * field-based and getter/setter-based mapping both skip it.
	 */
	@JSONField(serialize = false, deserialize = false)
	boolean isMin;
	
	/**
	 * The no-argument constructor lets a parser build an empty instance and fill it through
	 * setters.
	 */
	public SignageModel() {
		super();
		
	}

	/**
	 * Assigns the fields directly, without notifying observers, and leaves isMin false.
	 */
	public SignageModel(String name, String position, String standardHour,
			String picture, String firstHour, String complete, String plus,
			String secondHour, String adjust) {
		super();
		this.name = name;
		this.position = position;
		this.standardHour = standardHour;
		this.picture = picture;
		this.firstHour = firstHour;
		this.complete = complete;
		this.plus = plus;
		this.secondHour = secondHour;
		this.adjust = adjust;
	}
	
	@Bindable
	public String getName() {
		return name;
	}
	
	/**
	 * Every setter passes a fixed integer field id; each id must stay matched to its getter for
	 * the right binding to refresh.
	 */
	public void setName(String name) {
		this.name = name;
		notifyPropertyChanged(96);
	}
	
	@Bindable
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
		notifyPropertyChanged(97);
	}
	
	@Bindable
	public String getStandardHour() {
		return standardHour;
	}
	public void setStandardHour(String standardHour) {
		this.standardHour = standardHour;
		notifyPropertyChanged(30);
	}
	
	@Bindable
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
		notifyPropertyChanged(54);
	}
	
	@Bindable
	public String getFirstHour() {
		return firstHour;
	}
	public void setFirstHour(String firstHour) {
		this.firstHour = firstHour;
		notifyPropertyChanged(42);
	}
	
	@Bindable
	public String getComplete() {
		return complete;
	}
	public void setComplete(String complete) {
		this.complete = complete;
		notifyPropertyChanged(59);
	}
	
	@Bindable
	public String getPlus() {
		return plus;
	}
	public void setPlus(String plus) {
		this.plus = plus;
		notifyPropertyChanged(89);
	}
	
	@Bindable
	public String getSecondHour() {
		return secondHour;
	}
	public void setSecondHour(String secondHour) {
		this.secondHour = secondHour;
		notifyPropertyChanged(31);
	}
	
	@Bindable
	public String getAdjust() {
		return adjust;
	}
	public void setAdjust(String adjust) {
		this.adjust = adjust;
		notifyPropertyChanged(94);
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean isMin() {
		return isMin;
	}

	/**
	 * Unlike the other setters, this one does not notify observers, so bindings on isMin do not
	 * refresh by themselves.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setMin(boolean isMin) {
		this.isMin = isMin;
	}	
	
}
