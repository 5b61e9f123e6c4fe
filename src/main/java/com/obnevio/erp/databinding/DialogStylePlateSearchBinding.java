/*
 * Gives typed access to the views of the dialog_style_plate_search layout: a system-ID text field,
 * a scan image button, and brand, year, season and search buttons, each held in a final public
 * field so callers need no findViewById. The static inflate overloads build a new view tree, and
 * the bind overloads wrap a tree that already exists. Every path goes through DataBindingUtil,
 * which picks the concrete subclass for this layout id and passes the found views into the
 * protected constructor. The overloads that take no component use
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

public abstract class DialogStylePlateSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBrand;

  @NonNull
  public final ImageButton btnScan;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSeason;

  @NonNull
  public final Button btnYear;

  @NonNull
  public final EditText etSysId;

  /**
   * Only subclasses call this. The six views must arrive already looked up, in this parameter
   * order, and each is stored once and never reassigned.
   */
  protected DialogStylePlateSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnBrand,
      ImageButton btnScan,
      Button btnSearch,
      Button btnSeason,
      Button btnYear,
      EditText etSysId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBrand = btnBrand;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.btnSeason = btnSeason;
    this.btnYear = btnYear;
    this.etSysId = etSysId;
  }

  @NonNull
  public static DialogStylePlateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the new tree is added to root. When it is false, root (which may be
   * null) only supplies layout params.
   */
  @NonNull
  public static DialogStylePlateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogStylePlateSearchBinding>inflate(inflater, R.layout.dialog_style_plate_search, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStylePlateSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStylePlateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller must place getRoot() into a dialog or
    // container itself.
    return DataBindingUtil.<DialogStylePlateSearchBinding>inflate(inflater, R.layout.dialog_style_plate_search, null, false, component);
  }

  public static DialogStylePlateSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogStylePlateSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view should be the root of a dialog_style_plate_search tree. The cast relies on the library
    // returning this binding type for that layout id.
    return (DialogStylePlateSearchBinding)bind(component, view, R.layout.dialog_style_plate_search);
  }
}
