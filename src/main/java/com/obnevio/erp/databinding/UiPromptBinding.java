/*
 * Binds the ui_prompt layout to a single bindable PromptModel held in mModel. The concrete
 * subclass implements setModel and pushes the model's values into the views. Every static factory
 * ends in a DataBindingUtil call with R.layout.ui_prompt and casts the result to this type. The
 * inflate overloads create new views, and bind wraps a view that is already inflated. Overloads
 * without a DataBindingComponent pass DataBindingUtil.getDefaultComponent().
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
import com.obnevio.erp.model.ui.PromptModel;

public abstract class UiPromptBinding extends ViewDataBinding {


    /**
     * Only setModel in the subclass writes this field, and getModel reads it straight back;
     * reading it never schedules a rebind.
     */
    @Bindable
    protected PromptModel mModel;


    protected UiPromptBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    /**
     * An implementation must store the model, observe it for property changes and schedule a
     * rebind, so the views follow the new value.
     */
    public abstract void setModel(@Nullable PromptModel model);


    @Nullable
    public PromptModel getModel() {
        return mModel;
    }


    @NonNull
    public static UiPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (UiPromptBinding) DataBindingUtil.<UiPromptBinding>inflate(inflater, R.layout.ui_prompt, root, attachToRoot, component);
    }


    @NonNull
    public static UiPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The null root and attachToRoot false leave the returned root view detached, so the
        // caller must add it to a parent.
        return (UiPromptBinding) DataBindingUtil.<UiPromptBinding>inflate(inflater, R.layout.ui_prompt, null, false, component);
    }

    public static UiPromptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UiPromptBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of an inflated ui_prompt layout, because the cast assumes that
        // layout's binding class.
        return (UiPromptBinding) bind(component, view, R.layout.ui_prompt);
    }
}
