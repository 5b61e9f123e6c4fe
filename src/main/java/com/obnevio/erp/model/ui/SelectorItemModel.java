/*
 * Pairs one pick-list item with its tick state for data binding. Only selected is observable:
 * setSelected notifies BR.selected so bound views redraw, while data is fixed at construction and
 * its shown and parameter texts are read from it on each call.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.obnevio.erp.BR;

/**
 * One entry of a pick list: the item and whether it is ticked.
 */
public class SelectorItemModel<T extends SelectableItem> extends BaseObservable {
    private T data;
    private boolean selected;

    public SelectorItemModel(T data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    public T getData() {
        return data;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    public String getShowValue() {
        return data.showValue();
    }

    public String getParamValue() {
        return data.paramValue();
    }
}
