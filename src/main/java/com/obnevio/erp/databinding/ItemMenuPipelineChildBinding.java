/*
 * Declares the binding for the item_menu_pipeline_child layout. It exposes the layout's icon
 * ImageView, badge TextView and label TextView as public fields, and provides static factories
 * that inflate the layout or bind a view already inflated from it. Every overload without a
 * component argument forwards to a fuller overload with DataBindingUtil's default component. The
 * fuller overloads cast the result to this type, assuming the layout resolves to it.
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

public abstract class ItemMenuPipelineChildBinding extends ViewDataBinding{

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvBadge;
    @NonNull
    public final TextView tvText;

    /**
     * _localFieldCount is passed to the base class as the number of observed slots. The three
     * views arrive already located by the concrete subclass, in the order icon, badge, text.
     */
    protected ItemMenuPipelineChildBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvBadge
        , TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvBadge = tvBadge;
        this.tvText = tvText;
    }
    //methods
    @NonNull
    public static ItemMenuPipelineChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMenuPipelineChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent and attachToRoot flag go straight to inflation of item_menu_pipeline_child.
        // With attachToRoot true, the new view is added to the given parent.
        return (ItemMenuPipelineChildBinding)DataBindingUtil.<ItemMenuPipelineChildBinding>inflate(inflater, com.obnevio.erp.R.layout.item_menu_pipeline_child, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMenuPipelineChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMenuPipelineChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root, for example when a list adapter adds it.
        return (ItemMenuPipelineChildBinding)DataBindingUtil.<ItemMenuPipelineChildBinding>inflate(inflater, com.obnevio.erp.R.layout.item_menu_pipeline_child, null, false, bindingComponent);
    }
    public static ItemMenuPipelineChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMenuPipelineChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from item_menu_pipeline_child. The layout id lets the binding for
        // that layout be chosen, and the cast assumes it is this type.
        return (ItemMenuPipelineChildBinding)bind(bindingComponent, view, com.obnevio.erp.R.layout.item_menu_pipeline_child);
    }
}
