/*
 * Declares the binding type for the signage_send_data_dialog layout. It exposes a text field and
 * three text views (title, cancel and OK) as final fields set once by the constructor. Static
 * inflate overloads end in DataBindingUtil.inflate with R.layout.signage_send_data_dialog. The
 * bind overloads wrap a view that has already been inflated. Overloads without a component use the
 * library default.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class SignageSendDataDialogBinding extends ViewDataBinding {
  /**
   * The entered text is read from this field directly. The binding keeps no variable for it.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass all four views after finding them in the inflated tree. Because the fields are
   * final, they stay fixed for the binding's lifetime.
   */
  protected SignageSendDataDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etText,
      TextView tvCancel,
      TextView tvOk,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SignageSendDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * attached beneath it.
   */
  @NonNull
  public static SignageSendDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SignageSendDataDialogBinding>inflate(inflater, R.layout.signage_send_data_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SignageSendDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignageSendDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attach suits code that sets the returned root view into a container
    // itself.
    return DataBindingUtil.<SignageSendDataDialogBinding>inflate(inflater, R.layout.signage_send_data_dialog, null, false, component);
  }

  public static SignageSendDataDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SignageSendDataDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when the view's tree was inflated from signage_send_data_dialog.
    return (SignageSendDataDialogBinding)bind(component, view, R.layout.signage_send_data_dialog);
  }
}
