/*
 * Gives typed, non-null access to the views of the new_problem_record layout: an app bar with a
 * toolbar, a scroll view with a container, inputs for a product code and a comment, buttons to add
 * a picture and scan a code, a pictures area and a floating send button. Every inflate overload
 * ends in DataBindingUtil.inflate with R.layout.new_problem_record, and the shorter ones fill in
 * the default component or a null, unattached parent. The bind pair wraps a view that already
 * exists. The class is abstract with a protected constructor, so a subclass has to find the views
 * and hand them in.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.obnevio.erp.R;

public abstract class NewProblemRecordBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnAddPic;

  @NonNull
  public final Button btnScanCode;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final TextInputEditText editProductCode;

  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout picsContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Passes the root and the count of observed fields to the base class, then keeps each of the ten
   * views in a final field, so the references never change for the life of the binding.
   */
  protected NewProblemRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar,
      ImageButton btnAddPic,
      Button btnScanCode,
      LinearLayout container,
      EditText editComment,
      TextInputEditText editProductCode,
      FloatingActionButton fabSend,
      NestedScrollView nestedScrollView,
      LinearLayout picsContent,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAddPic = btnAddPic;
    this.btnScanCode = btnScanCode;
    this.container = container;
    this.editComment = editComment;
    this.editProductCode = editProductCode;
    this.fabSend = fabSend;
    this.nestedScrollView = nestedScrollView;
    this.picsContent = picsContent;
    this.toolbar = toolbar;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent(). With attachToRoot true the new tree is added
   * to root, and a non-null root also supplies its layout parameters.
   */
  @NonNull
  public static NewProblemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewProblemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NewProblemRecordBinding>inflate(inflater, R.layout.new_problem_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false through the overload below, so the caller must
   * attach the returned root view itself.
   */
  @NonNull
  public static NewProblemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewProblemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<NewProblemRecordBinding>inflate(inflater, R.layout.new_problem_record, null, false, component);
  }

  public static NewProblemRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated; the cast holds only if that view came from
   * new_problem_record.
   */
  public static NewProblemRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (NewProblemRecordBinding)bind(component, view, R.layout.new_problem_record);
  }
}
