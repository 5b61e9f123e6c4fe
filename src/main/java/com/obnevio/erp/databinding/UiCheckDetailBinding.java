/*
 * Abstract binding for the check-detail layout, holding final references to fourteen views: a
 * before and an after section, each with a yes/no RadioGroup, a remark EditText and a
 * RecyclerView, plus a time button and three text views. The four inflate overloads create
 * R.layout.ui_check_detail through DataBindingUtil, and the two bind overloads wrap a view already
 * inflated from it. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views through the protected
 * constructor.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;

public abstract class UiCheckDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTime;

  @NonNull
  public final EditText etRemarkAfter;

  @NonNull
  public final EditText etRemarkBefore;

  @NonNull
  public final RadioButton rbAfterNo;

  @NonNull
  public final RadioButton rbAfterYes;

  @NonNull
  public final RadioButton rbBeforeNo;

  @NonNull
  public final RadioButton rbBeforeYes;

  @NonNull
  public final RecyclerView rcvAfter;

  @NonNull
  public final RecyclerView rcvBefore;

  @NonNull
  public final RadioGroup rgAfter;

  @NonNull
  public final RadioGroup rgBefore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the alphabetical order of the field names, not their order in the layout, so a
   * subclass must pass them in exactly this sequence. _localFieldCount goes to ViewDataBinding as
   * the number of observed fields; UiCheckDetailBindingImpl passes 0.
   */
  protected UiCheckDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnTime,
      EditText etRemarkAfter,
      EditText etRemarkBefore,
      RadioButton rbAfterNo,
      RadioButton rbAfterYes,
      RadioButton rbBeforeNo,
      RadioButton rbBeforeYes,
      RecyclerView rcvAfter,
      RecyclerView rcvBefore,
      RadioGroup rgAfter,
      RadioGroup rgBefore,
      TextView tvContent,
      TextView tvHead,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTime = btnTime;
    this.etRemarkAfter = etRemarkAfter;
    this.etRemarkBefore = etRemarkBefore;
    this.rbAfterNo = rbAfterNo;
    this.rbAfterYes = rbAfterYes;
    this.rbBeforeNo = rbBeforeNo;
    this.rbBeforeYes = rbBeforeYes;
    this.rcvAfter = rcvAfter;
    this.rcvBefore = rcvBefore;
    this.rgAfter = rgAfter;
    this.rgBefore = rgBefore;
    this.tvContent = tvContent;
    this.tvHead = tvHead;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UiCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; with a null root the layout's own
    // root layout parameters are not applied.
    return DataBindingUtil.<UiCheckDetailBinding>inflate(inflater, R.layout.ui_check_detail, root, attachToRoot, component);
  }

  @NonNull
  public static UiCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return DataBindingUtil.<UiCheckDetailBinding>inflate(inflater, R.layout.ui_check_detail, null, false, component);
  }

  public static UiCheckDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UiCheckDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a ui_check_detail hierarchy; the base bind call resolves the
    // binding for that layout id, and the result is cast to this type.
    return (UiCheckDetailBinding)bind(component, view, R.layout.ui_check_detail);
  }
}
