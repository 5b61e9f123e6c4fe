// Stand-in for SmartTable 2.2 (com.bin.david.form.data.column.Column): title, value lookup (field, map key, dotted path), format, sub-columns.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.count.ICountFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Column<T> {
    private String columnName;
    private String fieldName;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat;
    private final List<Column> children = new ArrayList<>();
    private boolean fixed;
    private Paint.Align textAlign;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    private ICountFormat<T, ? extends Number> countFormat;
    private final List<T> datas = new ArrayList<>();

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, List children) {
        this.columnName = columnName;
        this.children.addAll(children);
    }

    public Column(String columnName, Column... children) {
        this(columnName, Arrays.asList(children));
    }

    public Column(String columnName, String fieldName, IFormat format) {
        this(columnName, fieldName, format, null);
    }

    public Column(String columnName, String fieldName, IDrawFormat drawFormat) {
        this(columnName, fieldName, null, drawFormat);
    }

    public Column(String columnName, String fieldName, IFormat format, IDrawFormat drawFormat) {
        this(columnName, fieldName);
        this.format = format;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        onColumnItemClickListener = listener;
    }

    public ICountFormat<T, ? extends Number> getCountFormat() {
        return countFormat;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** The value of this column in one row: the row's field, map entry or dotted path named by fieldName. */
    public T getData(Object o) {
        if (fieldName == null) return null;
        Object value = o;
        for (String name : fieldName.split("\\.")) {
            if (value == null) return null;
            // This stub reads a Map row by key at each step of the path. SmartTable's Column reads
            // only declared fields at each step and leaves map rows to MapColumn.
            value = value instanceof Map ? ((Map) value).get(name) : readField(value, name);
        }
        return (T) value;
    }

    // In this stub, an absent field or a refused read gives null. SmartTable's Column.getData
    // instead declares NoSuchFieldException and IllegalAccessException and throws them.
    private static Object readField(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** Reads this column's value out of every row. */
    public void fillData(List<?> objects) {
        if (countFormat != null) countFormat.clearCount();
        datas.clear();
        for (Object o : objects) {
            T value = getData(o);
            addData(value, true);
            countColumnValue(value);
        }
    }

    public void addData(T t, boolean isFoot) {
        if (isFoot) datas.add(t);
        else datas.add(0, t);
    }

    public void countColumnValue(T t) {
        if (countFormat != null) countFormat.count(t);
    }

    public String format(int position) {
        return position >= 0 && position < datas.size() ? format(datas.get(position)) : "";
    }

    public String format(T t) {
        if (format != null) return format.format(t);
        return t == null ? "" : t.toString();
    }
}
