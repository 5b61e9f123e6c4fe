/*
 * Typed holder for the item_display_info layout, exposing its detail TextView and the
 * DisplayItemModel it is bound to. The inflate overloads build the views and the binding from that
 * layout resource, with or without a parent. The bind overloads wrap views that are already
 * inflated. The variants without a DataBindingComponent use the library default. A subclass
 * implements setModel to store the model and schedule a view update.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.DisplayItemModel;

public abstract class ItemDisplayInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDetail;
    /**
     * This stays null until setModel runs in a subclass, and getModel returns it as it is.
     */
    @Bindable
    protected DisplayItemModel mModel;

    protected ItemDisplayInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvDetail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDetail = tvDetail;
    }
    public abstract void setModel(@Nullable DisplayItemModel Model);

    @Nullable
    public DisplayItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDisplayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ItemDisplayInfoBinding)androidx.databinding.DataBindingUtil.<ItemDisplayInfoBinding>inflate(inflater, R.layout.item_display_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDisplayInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached, so the caller adds the returned root view to
        // its own container.
        return (ItemDisplayInfoBinding)androidx.databinding.DataBindingUtil.<ItemDisplayInfoBinding>inflate(inflater, R.layout.item_display_info, null, false, bindingComponent);
    }
    public static ItemDisplayInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDisplayInfoBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes the item_display_info layout id to the library's bind, which returns the binding
        // for the given view.
        return (ItemDisplayInfoBinding)bind(bindingComponent, view, R.layout.item_display_info);
    }
}
