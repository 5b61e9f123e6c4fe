/*
 * Binding base for the deletable_head_item_2 layout, holding its four views: the ImageButton
 * btnDel, the TextViews btnHV and text, and the ImageView image. The four inflate overloads reduce
 * to two DataBindingUtil.inflate calls with that layout id, filling in the default component when
 * none is given. The two bind overloads reach the base class's bind with the same id.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DeletableHeadItem2Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final TextView btnHV;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Takes the views a generated subclass pulls from the layout; _localFieldCount is the number of
   * observed fields, passed straight on to ViewDataBinding.
   */
  protected DeletableHeadItem2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel,
      TextView btnHV,
      ImageView image,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.btnHV = btnHV;
    this.image = image;
    this.text = text;
  }

  @NonNull
  public static DeletableHeadItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletableHeadItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a root but attachToRoot false, the root only supplies layout params for the inflated
    // view.
    return DataBindingUtil.<DeletableHeadItem2Binding>inflate(inflater, R.layout.deletable_head_item_2, root, attachToRoot, component);
  }

  @NonNull
  public static DeletableHeadItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeletableHeadItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent, for callers that attach the view themselves.
    return DataBindingUtil.<DeletableHeadItem2Binding>inflate(inflater, R.layout.deletable_head_item_2, null, false, component);
  }

  public static DeletableHeadItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeletableHeadItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // bind goes through the layout id, so the view must come from deletable_head_item_2 for the
    // cast to hold.
    return (DeletableHeadItem2Binding)bind(component, view, R.layout.deletable_head_item_2);
  }
}
