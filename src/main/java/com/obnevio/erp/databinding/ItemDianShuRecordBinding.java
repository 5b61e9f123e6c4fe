/*
 * Declares the binding type for the item_dian_shu_record layout: it holds the bound
 * DianShuRecordModel and offers static factories that inflate the layout or wrap an already
 * inflated view. All inflate overloads without a component argument fall back to DataBindingUtil's
 * default component. The concrete subclass supplies setModel and does the actual view updates.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.DianShuRecordModel;

public abstract class ItemDianShuRecordBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setModel; getModel returns whatever was last set, including
     * null.
     */
    @Bindable
    protected DianShuRecordModel mModel;

    /**
     * localFieldCount is the number of observable slots the subclass will register.
     */
    protected ItemDianShuRecordBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }
    public abstract void setModel(@Nullable DianShuRecordModel model);

    @Nullable
    public DianShuRecordModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDianShuRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDianShuRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class that matches the layout
        // id it is given.
        return (ItemDianShuRecordBinding)DataBindingUtil.inflate(inflater, R.layout.item_dian_shu_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDianShuRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDianShuRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container itself.
        return (ItemDianShuRecordBinding)DataBindingUtil.inflate(inflater, R.layout.item_dian_shu_record, null, false, bindingComponent);
    }
    public static ItemDianShuRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDianShuRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to come from item_dian_shu_record; the layout id is passed so the
        // matching binding class is built for it.
        return (ItemDianShuRecordBinding)bind(bindingComponent, view, R.layout.item_dian_shu_record);
    }
}
