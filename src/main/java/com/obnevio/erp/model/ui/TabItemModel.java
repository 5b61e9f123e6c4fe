/*
 * Holds the icon, title and badge count of one tab for data binding. The icon and title are
 * Android resource ids, not drawables or text, and each setter notifies binding so the bound tab
 * view refreshes.
 */
package com.obnevio.erp.model.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class TabItemModel extends BaseObservable {
	@DrawableRes
	private int drawableRes;

	@StringRes
	private int title;

	private int badgeValue;

	@Bindable
	public int getDrawableRes() {
		return drawableRes;
	}

	public void setDrawableRes( int drawableRes ) {
		this.drawableRes = drawableRes;
		notifyPropertyChanged( 21 );
	}

	@Bindable
	public int getTitle() {
		return title;
	}

	public void setTitle( int title ) {
		this.title = title;
		notifyPropertyChanged( 105 );
	}

	@Bindable
	public int getBadgeValue() {
		return badgeValue;
	}

	public void setBadgeValue( int badgeValue ) {
		this.badgeValue = badgeValue;
		notifyPropertyChanged( 53 );
	}
}
