/*
 * Observable, parcelable description of one tab: the fragment class to show, its arguments,
 * string, drawable and color resource ids, and a badge count. The setters for title, icon, color
 * and badge notify data binding so bound tab views redraw. The class-name and args setters do not
 * notify. Instances can travel inside intents, and the parcel form covers all six fields.
 */
package com.michael.library.tab;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;

public class TabItemModel extends BaseObservable implements Parcelable {
  private String contentClass;
  private Bundle args;
  @StringRes
  private int title;
  @DrawableRes
  private int iconRes;
  @ColorRes
  private int titleColor;
  /**
   * ViewPagerActivity's badge receiver caps this at 99 before setting it; other callers can store
   * any value.
   */
  private int badgeValue;

  public TabItemModel(String contentClass, Bundle args,
      @StringRes int title,
      @DrawableRes int iconRes,
      @ColorRes int titleColor,
      int badgeValue) {
    this.contentClass = contentClass;
    this.args = args;
    this.title = title;
    this.iconRes = iconRes;
    this.titleColor = titleColor;
    this.badgeValue = badgeValue;
  }

  @ColorRes
  @Bindable
  public int getTitleColor() {
    return titleColor;
  }

  public void setTitleColor(@ColorRes int titleColor) {
    this.titleColor = titleColor;
    // The BR id must match the @Bindable getter's property name, or bound views will not update.
    notifyPropertyChanged(BR.titleColor);
  }

  public String getContentClass() {
    return contentClass;
  }

  public void setContentClass(String contentClass) {
    this.contentClass = contentClass;
  }

  public Bundle getArgs() {
    return args;
  }

  public void setArgs(Bundle args) {
    this.args = args;
  }

  @Bindable
  @StringRes
  public int getTitle() {
    return title;
  }

  public void setTitle(@StringRes int title) {
    this.title = title;
    notifyPropertyChanged(BR.title);
  }

  @Bindable
  @DrawableRes
  public int getIconRes() {
    return iconRes;
  }

  public void setIconRes(@DrawableRes int iconRes) {
    this.iconRes = iconRes;
    notifyPropertyChanged(BR.iconRes);
  }

  @Bindable
  public int getBadgeValue() {
    return badgeValue;
  }

  public void setBadgeValue(int badgeValue) {
    this.badgeValue = badgeValue;
    notifyPropertyChanged(BR.badgeValue);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: a string, a bundle, then four
   * ints. Reordering either side corrupts every field after the change.
   */
  protected TabItemModel(Parcel in) {
    this.contentClass = in.readString();
    // Uses this object's class loader so custom Parcelable values inside the bundle can be
    // recreated.
    this.args = in.readBundle(getClass().getClassLoader());
    this.title = in.readInt();
    this.iconRes = in.readInt();
    this.titleColor = in.readInt();
    this.badgeValue = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.contentClass);
    dest.writeBundle(this.args);
    dest.writeInt(this.title);
    dest.writeInt(this.iconRes);
    dest.writeInt(this.titleColor);
    dest.writeInt(this.badgeValue);
  }

  public static final Parcelable.Creator<TabItemModel> CREATOR =
      new Parcelable.Creator<TabItemModel>() {
        @Override
        public TabItemModel createFromParcel(Parcel source) {
          return new TabItemModel(source);
        }

        @Override
        public TabItemModel[] newArray(int size) {
          return new TabItemModel[size];
        }
      };
}
