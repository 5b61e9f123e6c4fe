/*
 * Declares typed fields for the views of the ui_award_ticket layout, plus static helpers that
 * inflate or bind that layout. The views are an included app bar binding, two EditTexts, a
 * RadioGroup with two RadioButtons and a TextView. Each overload without a component delegates to
 * the one that takes DataBindingUtil's default component. Only those overloads carry the layout
 * id.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiAwardTicketBinding extends ViewDataBinding {
    @NonNull
    public final AppbarBinding appBar;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final RadioButton rbPunish;
    @NonNull
    public final RadioButton rbReward;
    @NonNull
    public final RadioGroup rgGroup;
    @NonNull
    public final TextView tvStaff;


    protected UiAwardTicketBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        AppbarBinding appBar, EditText etDescription, EditText etMoney, RadioButton rbPunish,
        RadioButton rbReward, RadioGroup rgGroup, TextView tvStaff) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        // Registers the included app bar's binding as contained in this one, which makes this
        // binding its container.
        setContainedBinding(this.appBar);
        this.etDescription = etDescription;
        this.etMoney = etMoney;
        this.rbPunish = rbPunish;
        this.rbReward = rbReward;
        this.rgGroup = rgGroup;
        this.tvStaff = tvStaff;
    }

    @NonNull
    public static UiAwardTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiAwardTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and
        // without layout params from a parent.
        return (UiAwardTicketBinding)DataBindingUtil.inflate(inflater, R.layout.ui_award_ticket, null, false, component);
    }

    @NonNull
    public static UiAwardTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiAwardTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return (UiAwardTicketBinding)DataBindingUtil.inflate(inflater, R.layout.ui_award_ticket, root, attachToRoot, component);
    }

    public static UiAwardTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UiAwardTicketBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Delegates to ViewDataBinding.bind with this layout id, and the cast assumes that view is
        // the root of ui_award_ticket.
        return (UiAwardTicketBinding)bind(component, view, R.layout.ui_award_ticket);
    }
}
