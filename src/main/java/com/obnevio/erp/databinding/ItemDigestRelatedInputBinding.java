/*
 * Declares the binding type for the item_digest_related_input layout, which holds a TabLayout and
 * two included item_input rows. Each row has its own InputItemModel, model1 and model2. The
 * constructor stores the views and makes this binding the container of both included bindings.
 * Static inflate and bind overloads create the binding, using DataBindingUtil's default component
 * when none is given.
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

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;

public abstract class ItemDigestRelatedInputBinding extends ViewDataBinding {

    /**
     * model1 and model2 are written only by the subclass setters, which also pass them on to
     * input1 and input2.
     */
    @Bindable
    protected InputItemModel mModel1;
    @Bindable
    protected InputItemModel mModel2;
    /**
     * Kept public so callers can reach the views inside each included row.
     */
    @NonNull
    public final ItemInputBinding input1;
    @NonNull
    public final ItemInputBinding input2;
    @NonNull
    public final TabItem first;
    @NonNull
    public final TabLayout tabLayout;

    protected ItemDigestRelatedInputBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
        TabItem first, ItemInputBinding input1, ItemInputBinding input2, TabLayout tabLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.first = first;
        this.input1 = input1;
        // setContainedBinding marks this binding as the parent of the included one, so a rebind
        // requested by that row is routed through this binding.
        setContainedBinding(this.input1);
        this.input2 = input2;
        setContainedBinding(this.input2);
        this.tabLayout = tabLayout;
    }
    /**
     * The concrete subclass registers model1 for change tracking and hands it to input1.
     */
    public abstract void setModel1(@Nullable InputItemModel model1);

    @Nullable
    public InputItemModel getModel1() {
        return mModel1;
    }
    /**
     * The concrete subclass hands model2 to input2 when rebinding.
     */
    public abstract void setModel2(@Nullable InputItemModel model2);

    @Nullable
    public InputItemModel getModel2() {
        return mModel2;
    }

    @NonNull
    public static ItemDigestRelatedInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDigestRelatedInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil building the class that matches
        // item_digest_related_input.
        return (ItemDigestRelatedInputBinding)DataBindingUtil.inflate(inflater, R.layout.item_digest_related_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDigestRelatedInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDigestRelatedInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment; the caller places the returned root.
        return (ItemDigestRelatedInputBinding)DataBindingUtil.inflate(inflater, R.layout.item_digest_related_input, null, false, bindingComponent);
    }
    public static ItemDigestRelatedInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDigestRelatedInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the framework which binding class to build around a view that is
        // already inflated.
        return (ItemDigestRelatedInputBinding)bind(bindingComponent, view, R.layout.item_digest_related_input);
    }
}
