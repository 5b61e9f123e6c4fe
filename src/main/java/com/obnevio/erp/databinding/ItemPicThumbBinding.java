/*
 * Declares the binding surface for a thumbnail item layout: typed references to its delete button,
 * frame and image, plus a bindable model slot. Subclasses must supply setModel. Callers get an
 * instance from the inflate and bind overloads, all of which resolve R.layout.item_pic_thumb
 * through DataBindingUtil. They then assign a model, from which the subclass refreshes the image.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.ImageInfoModel;

public abstract class ItemPicThumbBinding extends ViewDataBinding {

  /**
   * Written only by the subclass's setModel. getModel just returns it, so it stays null until a
   * model has been set.
   */
  @Bindable
  protected ImageInfoModel mModel;

  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  protected ItemPicThumbBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel, FrameLayout container, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.container = container;
    this.image = image;
  }

  /**
   * Implementations must store the value in mModel and schedule a rebind. A null model is allowed.
   */
  public abstract void setModel(@Nullable ImageInfoModel model);

  @Nullable
  public ImageInfoModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemPicThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPicThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemPicThumbBinding)DataBindingUtil.inflate(inflater, R.layout.item_pic_thumb, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPicThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPicThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return (ItemPicThumbBinding)DataBindingUtil.inflate(inflater, R.layout.item_pic_thumb, null, false, component);
  }

  public static ItemPicThumbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPicThumbBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view that was already inflated from this layout. The cast is valid only for views
    // from item_pic_thumb.
    return (ItemPicThumbBinding)bind(component, view, R.layout.item_pic_thumb);
  }
}
