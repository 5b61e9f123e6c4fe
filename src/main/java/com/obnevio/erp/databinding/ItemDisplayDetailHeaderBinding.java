/*
 * Declares the binding type for the item_display_detail_header layout: it holds the bound
 * DDItemModel and exposes the tvStyleColor TextView. Static inflate and bind overloads create the
 * binding, using DataBindingUtil's default component when none is passed. A concrete subclass
 * implements setModel and writes the model into the views.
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
import com.obnevio.erp.model.ui.DDItemModel;

public abstract class ItemDisplayDetailHeaderBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setModel; getModel returns the last value set, possibly null.
     */
    @Bindable
    protected DDItemModel mModel;
    /**
     * Public so callers can reach this TextView directly.
     */
    @NonNull
    public final TextView tvStyleColor;

    protected ItemDisplayDetailHeaderBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
        TextView tvStyleColor) {
        // localFieldCount is the number of observable slots the subclass uses for change tracking.
        super(bindingComponent, root_, localFieldCount);
        this.tvStyleColor = tvStyleColor;
    }
    public abstract void setModel(@Nullable DDItemModel model);

    @Nullable
    public DDItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDisplayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class matching
        // item_display_detail_header.
        return (ItemDisplayDetailHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_display_detail_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDisplayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; the caller adds the root to a container.
        return (ItemDisplayDetailHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_display_detail_header, null, false, bindingComponent);
    }
    public static ItemDisplayDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDisplayDetailHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id makes the framework build this binding type around a view already inflated
        // from item_display_detail_header.
        return (ItemDisplayDetailHeaderBinding)bind(bindingComponent, view, R.layout.item_display_detail_header);
    }
}
