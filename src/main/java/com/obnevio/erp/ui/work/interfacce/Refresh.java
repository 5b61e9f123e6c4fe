/*
 * Contract for a component that exposes its RecyclerView adapter.
 */
package com.obnevio.erp.ui.work.interfacce;

import androidx.recyclerview.widget.RecyclerView;

public interface Refresh {
    RecyclerView.Adapter getAdapter();
}
