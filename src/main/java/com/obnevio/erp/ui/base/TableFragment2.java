/*
 * Base fragment that hosts a StickTableView with an optional swipe refresh indicator, plus a table
 * adapter whose cell views and sizes come from a TableModel. An adapter can be set before or after
 * the view exists: setAdapter stores it and onViewCreated attaches it once the view is built.
 * showRefresh and hideRefresh enable the refresh layout only while a request runs, and isLoading
 * reports that state. calculateItemSizez measures every cell of a SimpleTableModel to fill column
 * width and row height arrays for a size looker.
 */
package com.obnevio.erp.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.sticktableview.StickTableView;
import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;

import java.util.List;
import java.util.Map;

public class TableFragment2 extends AbsFragment {
    private static final String LOG_TAG = "BaseTableViewFragment";

    /**
     * Required in the layout; onViewCreated throws if it is missing.
     */
    protected StickTableView stickTableView;
    /**
     * Optional; every refresh method checks it for null.
     */
    private SwipeRefreshLayout refreshLayout;
    private BaseTableAdapter adapter;
    private BaseUIFilter uiFilter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_base_table_view, container, false);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        stickTableView = view.findViewById(com.michael.sticktableview.R.id.stickTableView);
        if (stickTableView == null) {
            throw new IllegalStateException("Must has one StickTableView with id `stickTableView`");
        }
        // Without a refresh layout, isLoading always returns false and the refresh calls do
        // nothing.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.colorRed500, R.color.colorYellow500, R.color.colorBlue700);
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.argb(80, 0xFF, 0xFF, 0xFF));
        }
        // Attaches an adapter that was set before the view existed.
        if (adapter != null) {
            stickTableView.setAdapter(adapter);
        }
    }

    public boolean isLoading() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }


    public void setAdapter(BaseTableAdapter adapter) {
        // Passing the same instance refreshes it instead of replacing it; the adapter is then
        // reattached if the view exists.
        if (this.adapter == adapter) adapter.notifyDataSetChanged();
        else this.adapter = adapter;
        if (this.stickTableView != null) {
            stickTableView.setAdapter(adapter);
        }
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    protected final void showRefresh() {
        if (refreshLayout != null) {
            // Enabled here and disabled in hideRefresh, so the pull gesture is only active while a
            // request runs.
            refreshLayout.setEnabled(true);
            Log.d(LOG_TAG, "Show refresh");
            refreshLayout.setRefreshing(true);
        }
    }

    protected final void hideRefresh() {
        if (refreshLayout != null) {
            Log.d(LOG_TAG, "Hide refresh");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Fills columnWidths with the widest cell of each column and rowHeights with the tallest cell
     * of each row, in pixels, using the item_table text view. Callers pass zeroed arrays sized to
     * dataSet[0].length and dataSet.length, and every row must have at least as many cells as the
     * first.
     */
    protected void calculateItemSizez(SimpleTableModel model, int[] columnWidths, int[] rowHeights) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_table, null, false);
        TextView textView = view.findViewById(android.R.id.text1);
        // Limiting the text to 7 ems makes long values wrap, so they add height rather than width.
        textView.setMaxEms(7);

        int[] measureSpacez = new int[2];
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // AT_MOST with the display size caps a single cell at the screen's width and height.
        int widthUnspecifiedSpace = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightUnspecifiedSpace = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST);

        // Widest cell per column and tallest cell per row
        BaseTableItemModel[][] dataSet = model.dataSet;
        for (int i = 0, len = dataSet[0].length; i < len; i++) {
            for (int j = 0, num = dataSet.length; j < num; j++) {
                textView.setText(dataSet[j][i].getValue());
                textView.measure(widthUnspecifiedSpace, heightUnspecifiedSpace);
                measureSpacez[0] = textView.getMeasuredWidth();
                measureSpacez[1] = textView.getMeasuredHeight();
                // For example, cells measuring 120, 200 and 90 pixels in one column give that
                // column 200 before padding.
                columnWidths[i] = Math.max(measureSpacez[0], columnWidths[i]);
                rowHeights[j] = Math.max(measureSpacez[1], rowHeights[j]);
            }
        }
        // Only widths get the size24 padding; heights are used as measured.
        int padding = getResources().getDimensionPixelOffset(R.dimen.size24);
        for (int i = 0, len = columnWidths.length; i < len; i++) {
            columnWidths[i] += padding;
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Adapter for StickTableView in which column info 0 describes the leftmost column and each row
     * is a map handed to the column infos. The library addresses the header row and the leftmost
     * column as index -1, so sizes are looked up at index + 1.
     */
    public static class SimpleTableAdapter extends BaseTableAdapter {
        private static final String TAG = "SimpleTableAdapter";

        protected Context context;
        protected TableModel tableModel;
        /**
         * Default sizes are in dp and converted to pixels: the header row takes the tallest header
         * height, other rows 40 dp, and columns at least 90 dp.
         */
        private ItemSizeLooker sizeLooker = new ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {

                int height = 0;
                // Looker index 0 is the header row, reached from getHeight(-1).
                if (row != 0) {
                    height = 40;
                } else {
                    List<TableModel.HeadInfo> headInfos = tableModel.getColumnInfos();
                    for (TableModel.HeadInfo headInfo :
                            headInfos) {
                        int len = headInfo.calColumnHeight();
                        if (height < len) height = len;
                    }
                }
                height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
                return height;
            }

            @Override
            public int findColumnWidth(int column) {

                int width = tableModel.getColumnInfos().get(column).calColumnWith();
                final int min = 90;
                if (width < min) width = min;
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
                return width;
            }
        };

        public SimpleTableAdapter(Context context, TableModel tableModel) {
            this.context = context;
            this.tableModel = tableModel;
        }

        public ItemSizeLooker getSizeLooker() {
            return sizeLooker;
        }

        public void setSizeLooker(ItemSizeLooker sizeLooker) {
            this.sizeLooker = sizeLooker;
        }

        public TableModel getTableModel() {
            return tableModel;
        }

        public void setTableModel(TableModel tableModel) {
            this.tableModel = tableModel;
            notifyDataSetChanged();
        }

        @Override
        public int getRowCount() {
            return tableModel.getRows() == null ? 0 : tableModel.getRows().size();
        }

        @Override
        public int getColumnCount() {
            // The first column info is the leftmost column drawn at index -1, so it is left out of
            // the count; 5 infos give 4 scrollable columns.
            return tableModel == null || tableModel.getColumnInfos() == null ? 0 : tableModel.getColumnInfos().size() - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            View view;
            switch (getItemViewType(row, column)) {
                case 0:
                    view = getCornerView(convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstBody(row, column, convertView, parent);
                    break;
                case 3:
                    view = getBody(row, column, convertView, parent);
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            return view;
        }

        @Override
        public int getWidth(int column) {
            // For example, column -1 reads looker index 0, then 10 dp of spacing is added;
            // getHeight does the same for rows.
            int ret = sizeLooker.findColumnWidth(column + 1);
            ret += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            return (int) ret;
        }

        @Override
        public int getHeight(int row) {
            int ret = sizeLooker.findRowHeight(row + 1);
            ret += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            return (int) ret;
        }

        protected View getCornerView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_table_header_first, parent, false);
            }
            // The corner reuses the header view of column info 0.
            View ret = tableModel.getColumnInfos().get(0).createHeaderView(parent.getContext());
            ret.setBackgroundResource(R.drawable.bg_table_header);
            return ret;
        }

        protected View getHeader(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_table_header, parent, false);
            }
            View ret = tableModel.getColumnInfos().get(column + 1).createHeaderView(parent.getContext());
            ret.setBackgroundResource(R.drawable.bg_table_header);
            return ret;
        }

        protected View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            // The leftmost column is drawn from column info 0 by passing -1.
            return getBody(row, -1, convertView, parent);
        }

        protected View getBody(int row, int column, View convertView, ViewGroup parent) {

            // The row's map is handed to the column info, which builds the cell and is offered
            // convertView for reuse.
            View ret = tableModel.getColumnInfos().get(column + 1).createContent(parent.getContext(), convertView, (Map) tableModel.getRows().get(row));
            // Even rows use the first background and odd rows the second, giving striped rows.
            ret.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            return ret;
        }

        // 0: corner, 1: header, 2: first column, 3: body
        @Override
        public int getItemViewType(int row, int column) {
            if (row == -1 && column == -1) {
                return 0;
            }
            if (row == -1) {
                return 1;
            }
            if (column == -1) {
                return 2;
            }
            return 3;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the four types returned by getItemViewType.
            return 4;
        }


        /**
         * Sizes are in pixels; indices start at 0 for the header row and the leftmost column, one
         * above the library's index.
         */
        public static abstract class ItemSizeLooker {
            public abstract int findRowHeight(int row);

            public abstract int findColumnWidth(int column);
        }
    }
}
