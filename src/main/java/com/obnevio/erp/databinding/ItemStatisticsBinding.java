/*
 * Abstract binding type for the statistics item layout, exposing its picture ImageView and its
 * name and sum TextViews as public fields. The static inflate overloads fill in DataBindingUtil's
 * default component when none is passed and end in DataBindingUtil.inflate on item_statistics.
 * That happens either under a given parent with an attach flag or detached, and bind wraps a view
 * already inflated from that layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSum;

  protected ItemStatisticsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic,
      TextView tvName,
      TextView tvSum) {
    // _localFieldCount sets how many observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.tvName = tvName;
    this.tvSum = tvSum;
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied here before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; with false, root only serves as the
    // parent for layout params.
    return DataBindingUtil.<ItemStatisticsBinding>inflate(inflater, R.layout.item_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false attach return a detached view with no parent layout params.
    return DataBindingUtil.<ItemStatisticsBinding>inflate(inflater, R.layout.item_statistics, null, false, component);
  }

  public static ItemStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStatisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id identifies which binding class the view belongs to; the cast narrows the
    // result.
    return (ItemStatisticsBinding)bind(component, view, R.layout.item_statistics);
  }
}
