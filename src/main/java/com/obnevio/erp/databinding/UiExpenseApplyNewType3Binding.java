/*
 * Base binding for R.layout.ui_expense_apply_new_type3. It exposes an included AppbarBinding and
 * 24 views of the layout as public final fields, which the constructor fills once. Every inflate
 * overload ends in DataBindingUtil.inflate with that layout id, and those without a
 * DataBindingComponent pass the default component. The bind overloads wrap a view that is already
 * inflated. Form code reads and writes the controls directly through these fields; the class
 * declares no variable setters.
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

public abstract class UiExpenseApplyNewType3Binding extends ViewDataBinding {
  /**
   * This holds the binding of the included appbar layout, not a View. The appbar's own views are
   * reached through it.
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
   * Unlike the EditText fields, this is an AutoCompleteTextView, so a suggestions adapter and
   * dropdown can be attached to it.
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
  public final EditText etRemark;

  /**
   * Held as a FloatingActionButton, so material-specific calls such as show and hide are available
   * without a cast.
   */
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
  public final TextView tvLinkId;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvType;

  /**
   * Declared last because parameters and fields run in alphabetical order. Its slot in the
   * implementation is 6, not the last one.
   */
  @NonNull
  public final LinearLayout typeArea;

  /**
   * The subclass supplies parameters in alphabetical field order from its mapped array.
   * _localFieldCount counts observed objects: 1 in the implementation, for appBar.
   */
  protected UiExpenseApplyNewType3Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppbarBinding appBar,
      RecyclerView attrsList,
      Button btnClear,
      Button btnSelect,
      EditText etBank,
      EditText etBankId,
      AutoCompleteTextView etCompanyGetmoney,
      EditText etCount,
      EditText etCustomer,
      EditText etExpenseName,
      EditText etRemark,
      FloatingActionButton fabSubmit,
      LinearLayout llBank,
      LinearLayout llBankId,
      LinearLayout llCompany,
      LinearLayout llContainer,
      RadioButton rbIn,
      RadioButton rbOut,
      RadioGroup rgLend,
      TextView tvAddAttrs,
      TextView tvApplyUser,
      TextView tvLinkId,
      TextView tvMethod,
      TextView tvType,
      LinearLayout typeArea) {
    // Fields are assigned after super returns, so they are still null while the ViewDataBinding
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.attrsList = attrsList;
    this.btnClear = btnClear;
    this.btnSelect = btnSelect;
    this.etBank = etBank;
    this.etBankId = etBankId;
    this.etCompanyGetmoney = etCompanyGetmoney;
    this.etCount = etCount;
    this.etCustomer = etCustomer;
    this.etExpenseName = etExpenseName;
    this.etRemark = etRemark;
    this.fabSubmit = fabSubmit;
    this.llBank = llBank;
    this.llBankId = llBankId;
    this.llCompany = llCompany;
    this.llContainer = llContainer;
    this.rbIn = rbIn;
    this.rbOut = rbOut;
    this.rgLend = rgLend;
    this.tvAddAttrs = tvAddAttrs;
    this.tvApplyUser = tvApplyUser;
    this.tvLinkId = tvLinkId;
    this.tvMethod = tvMethod;
    this.tvType = tvType;
    this.typeArea = typeArea;
  }

  @NonNull
  public static UiExpenseApplyNewType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters it supplies apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the new view is added to root, but the binding is still what is
    // returned.
    return DataBindingUtil.<UiExpenseApplyNewType3Binding>inflate(inflater, R.layout.ui_expense_apply_new_type3, root, attachToRoot, component);
  }

  @NonNull
  public static UiExpenseApplyNewType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiExpenseApplyNewType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the view is created detached, and its root layout params are
    // not resolved against a container.
    return DataBindingUtil.<UiExpenseApplyNewType3Binding>inflate(inflater, R.layout.ui_expense_apply_new_type3, null, false, component);
  }

  public static UiExpenseApplyNewType3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiExpenseApplyNewType3Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects which binding the library builds; the cast holds for views inflated
    // from ui_expense_apply_new_type3.
    return (UiExpenseApplyNewType3Binding)bind(component, view, R.layout.ui_expense_apply_new_type3);
  }
}
