package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * A two-line list row; data is the (title, subtitle) pair the row shows.
 */
public class ListItemModel<T> extends BaseObservable {
    private final T data;

    public ListItemModel(T data) {
        this.data = data;
    }

    @Bindable
    public T getData() {
        return data;
    }
}
