/*
 * Exposes the two views of the ui_base_fragment layout, a FrameLayout and a FloatingActionButton,
 * and the static inflate and bind helpers that create this binding. Overloads without a component
 * use DataBindingUtil's default component. The others pass the layout id and cast the result.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class UiBaseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout approveLayout;
    @NonNull
    public final FloatingActionButton fabSubmit;


    protected UiBaseFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FrameLayout approveLayout, FloatingActionButton fabSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.approveLayout = approveLayout;
        this.fabSubmit = fabSubmit;
    }

    @NonNull
    public static UiBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiBaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent and attachToRoot false, so the returned root is detached.
        return (UiBaseFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.ui_base_fragment, null, false, component);
    }

    @NonNull
    public static UiBaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiBaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return (UiBaseFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.ui_base_fragment, root, attachToRoot, component);
    }

    public static UiBaseFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UiBaseFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes that view is the root of ui_base_fragment.
        return (UiBaseFragmentBinding)bind(component, view, R.layout.ui_base_fragment);
    }
}
