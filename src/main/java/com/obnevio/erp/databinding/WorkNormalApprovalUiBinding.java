/*
 * Gives typed access to the nine id-bearing views of the work_normal_approval_ui layout, and
 * provides the usual static factories. These are four inflate overloads and two bind overloads,
 * all keyed on R.layout.work_normal_approval_ui. The fields cover two RecyclerViews, approve and
 * otherContent, three ImageButtons, a route-change Button, a LinearLayout container, a
 * MultiAutoCompleteTextView for text entry and a FloatingActionButton. Inflation and binding both
 * go through DataBindingUtil or ViewDataBinding with that layout id, which selects the concrete
 * binding. Overloads that take no component use the default one. The included appbar layout is not
 * exposed here.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnevio.erp.R;

public abstract class WorkNormalApprovalUiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView approve;

  @NonNull
  public final ImageButton btnAt;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final Button btnChangeRoute;

  @NonNull
  public final ImageButton btnPhoto;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MultiAutoCompleteTextView editContent;

  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final RecyclerView otherContent;

  /**
   * Subclasses must pass the nine views in exactly this parameter order. Each is stored in a final
   * field of the same name.
   */
  protected WorkNormalApprovalUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView approve,
      ImageButton btnAt,
      ImageButton btnAttach,
      Button btnChangeRoute,
      ImageButton btnPhoto,
      LinearLayout container,
      MultiAutoCompleteTextView editContent,
      FloatingActionButton fabSend,
      RecyclerView otherContent) {
    // _localFieldCount is passed straight up. The subclass uses it to declare how many observed
    // values it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.approve = approve;
    this.btnAt = btnAt;
    this.btnAttach = btnAttach;
    this.btnChangeRoute = btnChangeRoute;
    this.btnPhoto = btnPhoto;
    this.container = container;
    this.editContent = editContent;
    this.fabSend = fabSend;
    this.otherContent = otherContent;
  }

  @NonNull
  public static WorkNormalApprovalUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, leaving parent and attach behaviour to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkNormalApprovalUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the layout with its included sub-layout. The returned binding's fields already
    // point at views inside the new hierarchy.
    return DataBindingUtil.<WorkNormalApprovalUiBinding>inflate(inflater, R.layout.work_normal_approval_ui, root, attachToRoot, component);
  }

  @NonNull
  public static WorkNormalApprovalUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkNormalApprovalUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the root view comes back detached, and layout params from a
    // parent are not applied.
    return DataBindingUtil.<WorkNormalApprovalUiBinding>inflate(inflater, R.layout.work_normal_approval_ui, null, false, component);
  }

  public static WorkNormalApprovalUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WorkNormalApprovalUiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the binding that the library resolves for this layout id to the abstract type.
    return (WorkNormalApprovalUiBinding)bind(component, view, R.layout.work_normal_approval_ui);
  }
}
