/*
 * Gives typed access to the views of the ui_expense_apply_new_amiba layout: text inputs, row
 * containers, a radio group with two buttons, an attribute list, a submit button, and an included
 * appbar binding. The static inflate and bind methods all go through DataBindingUtil with this
 * layout id and return the concrete subclass. That subclass locates each view and passes all of
 * them to the protected constructor, which fills the final fields and registers appBar as a child
 * binding. Callers read or wire the views through these fields. Rebinds of appBar then travel
 * through this binding.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

/**
 * Ameba 费用申请
 */
public abstract class UiExpenseApplyNewAmibaBinding extends ViewDataBinding {
  /**
   * Binding of the included appbar layout rather than a plain view, so it has its own dirty state
   * that this binding forwards.
   */
  @NonNull
  public final AppbarBinding appBar;

  @NonNull
  public final RecyclerView attrsList;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final EditText etBank;

  @NonNull
  public final EditText etBankId;

  /**
   * An AutoCompleteTextView, so it can offer suggestions once an adapter is set on it.
   */
  @NonNull
  public final AutoCompleteTextView etCompanyGetmoney;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etCustomer;

  @NonNull
  public final EditText etExpenseName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final LinearLayout llBank;

  @NonNull
  public final LinearLayout llBankId;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDate;

  /**
   * rbIn and rbOut are separate fields from rgLend. The checked state can be read from either the
   * buttons or the group.
   */
  @NonNull
  public final RadioButton rbIn;

  @NonNull
  public final RadioButton rbOut;

  @NonNull
  public final RadioGroup rgLend;

  @NonNull
  public final TextView tvAddAttrs;

  @NonNull
  public final TextView tvApplyUser;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLinkId;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Parameters come in name order, which differs from the slot order of the subclass's bindings
   * array. A new view needs both a parameter here and a matching cast there.
   */
  protected UiExpenseApplyNewAmibaBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppbarBinding appBar, RecyclerView attrsList, Button btnClear,
      Button btnSelect, EditText etBank, EditText etBankId, AutoCompleteTextView etCompanyGetmoney,
      EditText etCount, EditText etCustomer, EditText etExpenseName, EditText etPrice,
      EditText etRemark, FloatingActionButton fabSubmit, LinearLayout llBank, LinearLayout llBankId,
      LinearLayout llCompany, LinearLayout llContainer, LinearLayout llDate, RadioButton rbIn,
      RadioButton rbOut, RadioGroup rgLend, TextView tvAddAttrs, TextView tvApplyUser,
      TextView tvDate, TextView tvDelete, TextView tvLinkId, TextView tvMethod, TextView tvTime,
      TextView tvTitle, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Makes this binding the container of appBar, so rebind requests raised by appBar are routed
    // through this binding.
    setContainedBinding(this.appBar);
    this.attrsList = attrsList;
    this.btnClear = btnClear;
    this.btnSelect = btnSelect;
    this.etBank = etBank;
    this.etBankId = etBankId;
    this.etCompanyGetmoney = etCompanyGetmoney;
    this.etCount = etCount;
    this.etCustomer = etCustomer;
    this.etExpenseName = etExpenseName;
    this.etPrice = etPrice;
    this.etRemark = etRemark;
    this.fabSubmit = fabSubmit;
    this.llBank = llBank;
    this.llBankId = llBankId;
    this.llCompany = llCompany;
    this.llContainer = llContainer;
    this.llDate = llDate;
    this.rbIn = rbIn;
    this.rbOut = rbOut;
    this.rgLend = rgLend;
    this.tvAddAttrs = tvAddAttrs;
    this.tvApplyUser = tvApplyUser;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvLinkId = tvLinkId;
    this.tvMethod = tvMethod;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static UiExpenseApplyNewAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil builds the binding tied to
    // R.layout.ui_expense_apply_new_amiba.
    return (UiExpenseApplyNewAmibaBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_expense_apply_new_amiba, root, attachToRoot, component);
  }

  @NonNull
  public static UiExpenseApplyNewAmibaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewAmibaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root returns detached and parent-dependent layout parameters are
    // not applied.
    return (UiExpenseApplyNewAmibaBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_expense_apply_new_amiba, null, false, component);
  }

  public static UiExpenseApplyNewAmibaBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiExpenseApplyNewAmibaBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated ui_expense_apply_new_amiba layout.
    return (UiExpenseApplyNewAmibaBinding)bind(component, view, R.layout.ui_expense_apply_new_amiba);
  }
}
