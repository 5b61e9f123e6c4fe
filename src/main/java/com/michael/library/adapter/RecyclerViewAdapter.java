/*
 * Abstract RecyclerView adapter whose holders carry a data binding of the given type. As written
 * it creates no holders, binds nothing and reports zero items, so a subclass must override these
 * to show anything.
 */
package com.michael.library.adapter;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter<Binding extends ViewDataBinding>
    extends RecyclerView.Adapter<BindableViewHolder<Binding>> {
  @Override
  public BindableViewHolder<Binding> onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(BindableViewHolder holder, int position) {}

  @Override
  public int getItemCount() {
    return 0;
  }
}
