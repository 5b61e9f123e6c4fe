/*
 * Typed holder for the item_doc layout, exposing a title TextView, a subtitle TextView and the
 * ListItemModel bound to them. The inflate overloads build the views and the binding from the
 * layout resource. The bind overloads wrap views that are already inflated, using the library's
 * default DataBindingComponent when none is passed. setModel is left to a subclass, which stores
 * the model and schedules the text update.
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
import com.obnevio.erp.model.ui.ListItemModel;

public abstract class ItemDocBinding extends ViewDataBinding {
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;

    /**
     * This stays null until a subclass's setModel stores a model, and getModel returns it
     * unchanged.
     */
    @Bindable
    protected ListItemModel mModel;

    protected ItemDocBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView subTitle
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subTitle = subTitle;
        this.title = title;
    }
    public abstract void setModel(@Nullable ListItemModel Model);

    @Nullable
    public ListItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ItemDocBinding)androidx.databinding.DataBindingUtil.<ItemDocBinding>inflate(inflater, R.layout.item_doc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // This inflates detached, with no parent, so the caller must add the returned root view
        // where it belongs.
        return (ItemDocBinding)androidx.databinding.DataBindingUtil.<ItemDocBinding>inflate(inflater, R.layout.item_doc, null, false, bindingComponent);
    }
    public static ItemDocBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDocBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Hands the item_doc layout id and the view to the library's bind, then casts the binding
        // it returns.
        return (ItemDocBinding)bind(bindingComponent, view, R.layout.item_doc);
    }
}
