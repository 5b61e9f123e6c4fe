/*
 * Gives typed access to the ui_document_sign_add layout: two text inputs for a document name and
 * number, three text views and a sign button. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and bind wraps a view tree already inflated from
 * it. The overloads without a component pass the default DataBindingComponent. A subclass looks up
 * the six views and passes them to the protected constructor in the order of the fields.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class UiDocumentSignAddBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSign;

  @NonNull
  public final EditText etDocumentName;

  @NonNull
  public final EditText etDocumentNum;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  /**
   * The arguments must come in the declared order; the subclass takes them from slots 7, 2, 3, 4,
   * 5 and 6 of its binding array, so the button, declared first, comes from the last slot.
   */
  protected UiDocumentSignAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSign,
      EditText etDocumentName,
      EditText etDocumentNum,
      TextView tvText1,
      TextView tvText2,
      TextView tvText3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSign = btnSign;
    this.etDocumentName = etDocumentName;
    this.etDocumentNum = etDocumentNum;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
  }

  @NonNull
  public static UiDocumentSignAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDocumentSignAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the result's root is added to the given parent; with false the
    // parent only supplies layout parameters.
    return DataBindingUtil.<UiDocumentSignAddBinding>inflate(inflater, R.layout.ui_document_sign_add, root, attachToRoot, component);
  }

  @NonNull
  public static UiDocumentSignAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDocumentSignAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root view is returned detached and its layout parameters come from no
    // container.
    return DataBindingUtil.<UiDocumentSignAddBinding>inflate(inflater, R.layout.ui_document_sign_add, null, false, component);
  }

  public static UiDocumentSignAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiDocumentSignAddBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from ui_document_sign_add.
    return (UiDocumentSignAddBinding)bind(component, view, R.layout.ui_document_sign_add);
  }
}
