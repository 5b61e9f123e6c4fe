/*
 * Gives typed access to the views of the ui_expense_apply_new_shixiang layout: text inputs
 * including a multi-entry company field, row containers among them layAmiba, a radio group, an
 * attribute list, a submit button, and an included appbar binding. Every static inflate and bind
 * method hands R.layout.ui_expense_apply_new_shixiang to DataBindingUtil and casts the result to
 * this type. The concrete subclass locates each view and calls the protected constructor, which
 * fills the final fields. That constructor also registers appBar as a contained binding, so
 * rebinds of the appbar pass through this one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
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

public abstract class UiExpenseApplyNewShixiangBinding extends ViewDataBinding {
  /**
   * Binding of the included appbar layout, not a plain view, with its own bindings and dirty
   * state.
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
   * A MultiAutoCompleteTextView, which completes several entries in one field once an adapter and
   * a tokenizer are set.
   */
  @NonNull
  public final MultiAutoCompleteTextView etCompanyGetmoney;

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

  /**
   * layAmiba and tvAmiba are a container and a text view of their own, separate from the company,
   * bank and container rows below.
   */
  @NonNull
  public final LinearLayout layAmiba;

  @NonNull
  public final LinearLayout llBank;

  @NonNull
  public final LinearLayout llBankId;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadioButton rbIn;

  @NonNull
  public final RadioButton rbOut;

  @NonNull
  public final RadioGroup rgLend;

  @NonNull
  public final TextView tvAddAttrs;

  @NonNull
  public final TextView tvAmiba;

  @NonNull
  public final TextView tvApplyUser;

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
   * Parameters follow name order, not the slot order of the subclass's bindings array. Adding a
   * view means adding a parameter here and a matching cast in the subclass.
   */
  protected UiExpenseApplyNewShixiangBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppbarBinding appBar, RecyclerView attrsList, Button btnClear,
      Button btnSelect, EditText etBank, EditText etBankId,
      MultiAutoCompleteTextView etCompanyGetmoney, EditText etCount, EditText etCustomer,
      EditText etExpenseName, EditText etPrice, EditText etRemark,
      FloatingActionButton fabSubmit, LinearLayout layAmiba, LinearLayout llBank,
      LinearLayout llBankId, LinearLayout llCompany, LinearLayout llContainer, RadioButton rbIn,
      RadioButton rbOut, RadioGroup rgLend, TextView tvAddAttrs, TextView tvAmiba,
      TextView tvApplyUser, TextView tvDelete, TextView tvLinkId, TextView tvMethod,
      TextView tvTime, TextView tvTitle, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Makes this binding the container of appBar, so the appbar's rebind requests go through this
    // binding.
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
    this.layAmiba = layAmiba;
    this.llBank = llBank;
    this.llBankId = llBankId;
    this.llCompany = llCompany;
    this.llContainer = llContainer;
    this.rbIn = rbIn;
    this.rbOut = rbOut;
    this.rgLend = rgLend;
    this.tvAddAttrs = tvAddAttrs;
    this.tvAmiba = tvAmiba;
    this.tvApplyUser = tvApplyUser;
    this.tvDelete = tvDelete;
    this.tvLinkId = tvLinkId;
    this.tvMethod = tvMethod;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static UiExpenseApplyNewShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent when none is passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding for this layout id.
    return (UiExpenseApplyNewShixiangBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_expense_apply_new_shixiang, root, attachToRoot, component);
  }

  @NonNull
  public static UiExpenseApplyNewShixiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewShixiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root is returned detached and layout
    // parameters that need a parent are skipped.
    return (UiExpenseApplyNewShixiangBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ui_expense_apply_new_shixiang, null, false, component);
  }

  public static UiExpenseApplyNewShixiangBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiExpenseApplyNewShixiangBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated ui_expense_apply_new_shixiang layout.
    return (UiExpenseApplyNewShixiangBinding)bind(component, view, R.layout.ui_expense_apply_new_shixiang);
  }
}
