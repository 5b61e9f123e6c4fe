// Stand-in for SmartTable 2.2 (com.bin.david.form.data.table.TableData): a table's name, rows, columns and click listeners.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("rawtypes")
public class TableData<T> {
    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }

    public interface OnRowClickListener<T> {
        void onClick(Column<T> column, T t, int col, int row);
    }

    public interface OnColumnClickListener<T> {
        void onClick(Column<T> column, int col);
    }

    private String tableName;
    private List<Column> columns;
    private List<T> t;
    private OnItemClickListener<T> onItemClickListener;
    private OnRowClickListener<T> onRowClickListener;
    private OnColumnClickListener<T> onColumnClickListener;

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t != null ? t : new ArrayList<>();
        this.columns = new ArrayList<>(columns);
    }

    public TableData(String tableName, List<T> t, Column... columns) {
        this(tableName, t, Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<T> getT() {
        return t;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public OnRowClickListener<T> getOnRowClickListener() {
        return onRowClickListener;
    }

    public void setOnRowClickListener(OnRowClickListener<T> listener) {
        onRowClickListener = listener;
    }

    public OnColumnClickListener<T> getOnColumnClickListener() {
        return onColumnClickListener;
    }

    public void setOnColumnClickListener(OnColumnClickListener<T> listener) {
        onColumnClickListener = listener;
    }
}
