/*
 * Exposes typed references to the views of the problem_item layout: an image view, a pictures
 * container and text views for a user name, creation time, two ids, branch info, comment and reply
 * count. Each static inflate or bind method funnels into DataBindingUtil with
 * R.layout.problem_item. The shorter overloads substitute the default component, or a null parent
 * with attachToRoot false.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class ProblemItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout picsContent;

  @NonNull
  public final TextView tvBranchInfo;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvGoodId;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvUserName;

  /**
   * The nine views arrive already cast by the concrete subclass and are kept in final fields, so
   * none can be swapped after construction.
   */
  protected ProblemItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead,
      LinearLayout picsContent,
      TextView tvBranchInfo,
      TextView tvComment,
      TextView tvCreateTime,
      TextView tvGoodId,
      TextView tvId,
      TextView tvReplyCount,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.picsContent = picsContent;
    this.tvBranchInfo = tvBranchInfo;
    this.tvComment = tvComment;
    this.tvCreateTime = tvCreateTime;
    this.tvGoodId = tvGoodId;
    this.tvId = tvId;
    this.tvReplyCount = tvReplyCount;
    this.tvUserName = tvUserName;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(), so a caller that needs no custom
   * component can leave it out.
   */
  @NonNull
  public static ProblemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProblemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProblemItemBinding>inflate(inflater, R.layout.problem_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProblemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root has no parent and no
   * parent-derived layout parameters until something adds it.
   */
  @NonNull
  public static ProblemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProblemItemBinding>inflate(inflater, R.layout.problem_item, null, false, component);
  }

  public static ProblemItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view; the cast succeeds only if that view was inflated from problem_item.
   */
  public static ProblemItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ProblemItemBinding)bind(component, view, R.layout.problem_item);
  }
}
