// Stand-in for SmartTable 2.2 (com.bin.david.form.data.column.MapColumn): a column read from map rows by key.
package com.bin.david.form.data.column;

import java.util.Map;

public class MapColumn<T> extends Column<T> {
    public MapColumn(String columnName, String fieldName) {
        super(columnName, fieldName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getData(Object o) {
        if (o instanceof Map && ((Map<?, ?>) o).containsKey(getFieldName())) return (T) ((Map<?, ?>) o).get(getFieldName());
        return super.getData(o);
    }
}
