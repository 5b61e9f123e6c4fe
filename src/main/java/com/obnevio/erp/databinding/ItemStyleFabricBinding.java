/*
 * Abstract binding type for the style fabric item layout, exposing three EditTexts for fabric
 * number, price and width, an ImageView, a LinearLayout and the fabric code TextView as public
 * fields. The static inflate overloads fill in DataBindingUtil's default component when none is
 * given and end in DataBindingUtil.inflate on item_style_fabric. That happens either with a parent
 * and an attach flag or detached, and bind wraps a view already inflated from that layout.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ItemStyleFabricBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFabricNum;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llMenFu;

  @NonNull
  public final TextView tvFabricCode;

  protected ItemStyleFabricBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etFabricNum,
      EditText etPrice,
      EditText etWidth,
      ImageView imageView,
      LinearLayout llMenFu,
      TextView tvFabricCode) {
    // _localFieldCount is the number of observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are taken in field-name order rather than layout order, so a caller must pass
    // each view in the matching position.
    this.etFabricNum = etFabricNum;
    this.etPrice = etPrice;
    this.etWidth = etWidth;
    this.imageView = imageView;
    this.llMenFu = llMenFu;
    this.tvFabricCode = tvFabricCode;
  }

  @NonNull
  public static ItemStyleFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied here before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view
    // itself.
    return DataBindingUtil.<ItemStyleFabricBinding>inflate(inflater, R.layout.item_style_fabric, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStyleFabricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStyleFabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent with false attach returns a detached view.
    return DataBindingUtil.<ItemStyleFabricBinding>inflate(inflater, R.layout.item_style_fabric, null, false, component);
  }

  public static ItemStyleFabricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStyleFabricBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the lookup which binding class the view belongs to; the cast narrows the
    // base type.
    return (ItemStyleFabricBinding)bind(component, view, R.layout.item_style_fabric);
  }
}
