/*
 * Holds the label string resource, icon drawable resource and badge count for one tab as a
 * data-binding observable. Each setter stores its value and then calls notifyPropertyChanged with
 * the matching generated BR id, so bound views refresh only that one property.
 */
package com.obnevio.erp.model.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.obnevio.erp.BR;

public class BadgedTabItemModel extends BaseObservable {

	@StringRes
	private int label;
	@DrawableRes
	private int icon;
	/**
	 * A plain count with no range check: zero or negative values are stored as given.
	 */
	private int badgeValue;

	public BadgedTabItemModel(@StringRes int label, @DrawableRes int icon, int badgeValue) {
		this.label = label;
		this.icon = icon;
		this.badgeValue = badgeValue;
	}

	@Bindable
	@StringRes
	public int getLabel() {
		return label;
	}

	public void setLabel(@StringRes int label) {
		this.label = label;
		notifyPropertyChanged(BR.label);
	}

	@Bindable
	@DrawableRes
	public int getIcon() {
		return icon;
	}

	public void setIcon(@DrawableRes int icon) {
		this.icon = icon;
		notifyPropertyChanged(BR.icon);
	}

	@Bindable
	public int getBadgeValue() {
		return badgeValue;
	}

	public void setBadgeValue(int badgeValue) {
		this.badgeValue = badgeValue;
		notifyPropertyChanged(BR.badgeValue);
	}
}
