/*
 * RecyclerView holder that keeps a data binding and uses the binding's root view as its item view.
 */
package com.michael.library.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindableViewHolder<Binding extends ViewDataBinding> extends RecyclerView.ViewHolder {
  public Binding binding;

  public BindableViewHolder(Binding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
