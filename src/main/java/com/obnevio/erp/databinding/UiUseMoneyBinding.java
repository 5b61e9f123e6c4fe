/*
 * Declares the typed handle for the ui_use_money layout: public final references to its buttons,
 * text fields, radio controls and row containers, plus the bound UseMoneyModel. The static inflate
 * and bind factories route through DataBindingUtil, which returns the binding class registered for
 * that layout. Callers then pass a model to setModel, after which the binding keeps the views in
 * step with it and getModel returns it.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.approval.UseMoneyApproval;

public abstract class UiUseMoneyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bankLayout;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnLendOk;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final AutoCompleteTextView etGetMoneyUnit;

  @NonNull
  public final EditText etLendBank;

  @NonNull
  public final EditText etLendBankNumber;

  @NonNull
  public final EditText etLendMoneyContent;

  @NonNull
  public final EditText etLendMoneyNumber;

  @NonNull
  public final TextView etUpperNumber;

  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final RadioButton rbIn;

  @NonNull
  public final RadioButton rbOut;

  @NonNull
  public final RadioGroup rgLend;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final TextView tvChooseWay;

  @NonNull
  public final TextView tvLinkId;

  @NonNull
  public final LinearLayout unitLayout;

  @Bindable
  protected UseMoneyApproval.UseMoneyModel mModel;

  /**
   * Receives views a subclass has already located and stores them unchanged; _localFieldCount
   * tells the base class how many observable objects the subclass may register.
   */
  protected UiUseMoneyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bankLayout, Button btnClear, Button btnLendOk, Button btnSelect,
      AutoCompleteTextView etGetMoneyUnit, EditText etLendBank, EditText etLendBankNumber,
      EditText etLendMoneyContent, EditText etLendMoneyNumber, TextView etUpperNumber,
      LinearLayout numberLayout, RadioButton rbIn, RadioButton rbOut, RadioGroup rgLend,
      TextView textView2, TextView tvChooseTime, TextView tvChooseWay, TextView tvLinkId,
      LinearLayout unitLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankLayout = bankLayout;
    this.btnClear = btnClear;
    this.btnLendOk = btnLendOk;
    this.btnSelect = btnSelect;
    this.etGetMoneyUnit = etGetMoneyUnit;
    this.etLendBank = etLendBank;
    this.etLendBankNumber = etLendBankNumber;
    this.etLendMoneyContent = etLendMoneyContent;
    this.etLendMoneyNumber = etLendMoneyNumber;
    this.etUpperNumber = etUpperNumber;
    this.numberLayout = numberLayout;
    this.rbIn = rbIn;
    this.rbOut = rbOut;
    this.rgLend = rgLend;
    this.textView2 = textView2;
    this.tvChooseTime = tvChooseTime;
    this.tvChooseWay = tvChooseWay;
    this.tvLinkId = tvLinkId;
    this.unitLayout = unitLayout;
  }

  /**
   * Implementations must store the model, watch it for field changes and schedule a rebind; null
   * is allowed by the annotation.
   */
  public abstract void setModel(@Nullable UseMoneyApproval.UseMoneyModel model);

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public UseMoneyApproval.UseMoneyModel getModel() {
    return mModel;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static UiUseMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating through DataBindingUtil, rather than a plain LayoutInflater, is what returns a
   * binding object, with the given component supplying any custom adapters.
   */
  @NonNull
  public static UiUseMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiUseMoneyBinding>inflate(inflater, R.layout.ui_use_money, root, attachToRoot, component);
  }

  @NonNull
  public static UiUseMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the caller adds the returned root view itself.
   */
  @NonNull
  public static UiUseMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiUseMoneyBinding>inflate(inflater, R.layout.ui_use_money, null, false, component);
  }

  public static UiUseMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from ui_use_money.
   */
  public static UiUseMoneyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UiUseMoneyBinding)bind(component, view, R.layout.ui_use_money);
  }
}
