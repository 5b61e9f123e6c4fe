/*
 * Gives typed access to the views of the dialog_style_search layout. These are three text fields
 * (etStyleCode, etSysId, etYuanpaiId), a scan image button and nine plain buttons including
 * btnSearch, each kept in a final public field. Callers get an instance from the inflate overloads
 * for a fresh view tree, or from bind for a tree already inflated. Every path ends in
 * DataBindingUtil, which chooses the concrete subclass for the layout id and passes the found
 * views into the protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class DialogStyleSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBrand;

  @NonNull
  public final Button btnDalei;

  @NonNull
  public final Button btnDesigner;

  @NonNull
  public final Button btnPinlei;

  @NonNull
  public final ImageButton btnScan;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSeason;

  @NonNull
  public final Button btnSource;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final Button btnYear;

  @NonNull
  public final EditText etStyleCode;

  @NonNull
  public final EditText etSysId;

  @NonNull
  public final EditText etYuanpaiId;

  /**
   * The thirteen views arrive in alphabetical field order. A subclass must pass them in exactly
   * this order, because ten of them are Buttons and a swap would still compile while wiring the
   * wrong view.
   */
  protected DialogStyleSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnBrand,
      Button btnDalei,
      Button btnDesigner,
      Button btnPinlei,
      ImageButton btnScan,
      Button btnSearch,
      Button btnSeason,
      Button btnSource,
      Button btnStatus,
      Button btnYear,
      EditText etStyleCode,
      EditText etSysId,
      EditText etYuanpaiId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBrand = btnBrand;
    this.btnDalei = btnDalei;
    this.btnDesigner = btnDesigner;
    this.btnPinlei = btnPinlei;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.btnSeason = btnSeason;
    this.btnSource = btnSource;
    this.btnStatus = btnStatus;
    this.btnYear = btnYear;
    this.etStyleCode = etStyleCode;
    this.etSysId = etSysId;
    this.etYuanpaiId = etYuanpaiId;
  }

  @NonNull
  public static DialogStyleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. When attachToRoot is true, the inflated tree is added to root; when it is
   * false, root only lends layout params.
   */
  @NonNull
  public static DialogStyleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogStyleSearchBinding>inflate(inflater, R.layout.dialog_style_search, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStyleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStyleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the caller must place binding.getRoot() into
    // a dialog or container itself.
    return DataBindingUtil.<DialogStyleSearchBinding>inflate(inflater, R.layout.dialog_style_search, null, false, component);
  }

  public static DialogStyleSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogStyleSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view. The cast depends on view being the root of a dialog_style_search
    // tree, so that the library returns this binding type for that layout id.
    return (DialogStyleSearchBinding)bind(component, view, R.layout.dialog_style_search);
  }
}
