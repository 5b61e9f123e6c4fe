/*
 * Declares the binding for the item_me_exit layout. It exposes that layout's exit button as a
 * field and offers static factories that either inflate the layout or bind an existing view of it.
 * Every overload without a component argument forwards to a fuller overload with DataBindingUtil's
 * default component. The casts rely on that layout resolving to this binding type.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMeExitBinding extends ViewDataBinding{

    @NonNull
    public final Button btnExit;

    /**
     * _localFieldCount is the number of observed slots the concrete binding tracks. The button
     * arrives already located by the subclass.
     */
    protected ItemMeExitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnExit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExit = btnExit;
    }
    //methods
    @NonNull
    public static ItemMeExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMeExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot are passed straight through to the inflater, together with the
        // item_me_exit layout id.
        return (ItemMeExitBinding)DataBindingUtil.<ItemMeExitBinding>inflate(inflater, com.obnevio.erp.R.layout.item_me_exit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMeExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMeExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned binding's root is
        // not attached to any parent.
        return (ItemMeExitBinding)DataBindingUtil.<ItemMeExitBinding>inflate(inflater, com.obnevio.erp.R.layout.item_me_exit, null, false, bindingComponent);
    }
    public static ItemMeExitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMeExitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must already have been inflated from item_me_exit. The layout id is passed so
        // the binding for that layout is created.
        return (ItemMeExitBinding)bind(bindingComponent, view, com.obnevio.erp.R.layout.item_me_exit);
    }
}
