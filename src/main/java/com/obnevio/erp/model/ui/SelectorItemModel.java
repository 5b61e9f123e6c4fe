package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * One entry of a pick list: the item and whether it is ticked.
 */
public class SelectorItemModel<T extends SelectableItem> extends BaseObservable {
    private SelectableItem data;
    private boolean selected;

    public SelectorItemModel(SelectableItem data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    public SelectableItem getData() {
        return data;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(79);
    }

    public String getShowValue() {
        return data.showValue();
    }

    public String getParamValue() {
        return data.paramValue();
    }
}
