/*
 * Declares the typed handles for the password-change layout and the static methods that inflate or
 * bind it. The handles are a submit button, three TextInputEditText fields (the old password and
 * the new one entered twice) and the three TextInputLayout wrappers for them. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public abstract class UiPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText editNewPass;

  @NonNull
  public final TextInputEditText editNewPass2;

  @NonNull
  public final TextInputEditText editOldPass;

  @NonNull
  public final TextInputLayout pNewEditPass;

  @NonNull
  public final TextInputLayout pNewEditPass2;

  @NonNull
  public final TextInputLayout pOldEditPass;

  /**
   * Same-typed parameters sit side by side (three edit texts, then three layouts), so a caller
   * that swaps two still compiles but binds the wrong field. The subclass passes them by slot; for
   * example, editOldPass comes from slot 2.
   */
  protected UiPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit,
      TextInputEditText editNewPass,
      TextInputEditText editNewPass2,
      TextInputEditText editOldPass,
      TextInputLayout pNewEditPass,
      TextInputLayout pNewEditPass2,
      TextInputLayout pOldEditPass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.editNewPass = editNewPass;
    this.editNewPass2 = editNewPass2;
    this.editOldPass = editOldPass;
    this.pNewEditPass = pNewEditPass;
    this.pNewEditPass2 = pNewEditPass2;
    this.pOldEditPass = pOldEditPass;
  }

  @NonNull
  public static UiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UiPasswordBinding>inflate(inflater, R.layout.ui_password, root, attachToRoot, component);
  }

  @NonNull
  public static UiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Creates the view with no parent and attachToRoot false.
    return DataBindingUtil.<UiPasswordBinding>inflate(inflater, R.layout.ui_password, null, false, component);
  }

  public static UiPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id chooses the binding class, and the cast returns it as this type.
    return (UiPasswordBinding)bind(component, view, R.layout.ui_password);
  }
}
