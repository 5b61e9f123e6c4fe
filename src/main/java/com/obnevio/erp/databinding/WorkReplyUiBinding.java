/*
 * Declares the typed handle for the work_reply_ui layout, with one public final field per
 * id-bearing view plus the nested binding of the included actions layout. The static inflate and
 * bind methods all pass through DataBindingUtil with R.layout.work_reply_ui, and the overloads
 * without a component use the default component. The concrete subclass fills the fields through
 * the protected constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class WorkReplyUiBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNextUser;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final AppCompatEditText etCaiwu;

  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final LinearLayoutCompat llCaiwu;

  @NonNull
  public final LinearLayout picsContent;

  /**
   * Binding of the included work_actions layout, not a plain view; its own fields reach the views
   * inside it.
   */
  @NonNull
  public final WorkActionsBinding replyActions;

  protected WorkReplyUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnNextUser, EditText editContent, AppCompatEditText etCaiwu,
      FloatingActionButton fabSend, LinearLayoutCompat llCaiwu, LinearLayout picsContent,
      WorkActionsBinding replyActions) {
    // The local field count is passed straight to the superclass, so the subclass decides how many
    // observables it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextUser = btnNextUser;
    this.editContent = editContent;
    this.etCaiwu = etCaiwu;
    this.fabSend = fabSend;
    this.llCaiwu = llCaiwu;
    this.picsContent = picsContent;
    this.replyActions = replyActions;
    // Registers the included binding as a child, so this binding's lifecycle and rebinding reach
    // it too.
    setContainedBinding(this.replyActions);
  }

  @NonNull
  public static WorkReplyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkReplyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot works as it does for LayoutInflater; with a null root the view is inflated
    // without layout params from a parent.
    return DataBindingUtil.<WorkReplyUiBinding>inflate(inflater, R.layout.work_reply_ui, root, attachToRoot, component);
  }

  @NonNull
  public static WorkReplyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkReplyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, for callers that add the root view
    // themselves.
    return DataBindingUtil.<WorkReplyUiBinding>inflate(inflater, R.layout.work_reply_ui, null, false, component);
  }

  public static WorkReplyUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WorkReplyUiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from work_reply_ui; the cast assumes the view came
    // from that layout.
    return (WorkReplyUiBinding)bind(component, view, R.layout.work_reply_ui);
  }
}
