/*
 * Base fragment that shows a SimpleTableModel in a StickTableView, optionally inside a
 * SwipeRefreshLayout used only as a loading indicator. The model's dataSet keeps its header row
 * and first column at index 0. The table view addresses these as -1, so the adapter reads cell
 * (row, column) from dataSet[row + 1][column + 1] and sizes it through an ItemSizeLooker with the
 * same +1 shift. An adapter set before the view exists is attached in onViewCreated.
 * calculateItemSizez measures text into width and height arrays that a caller can feed into its
 * own size looker.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.sticktableview.StickTableView;
import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.utils.ImageLoaderUtil;

public abstract class SimpleTableFragment extends AbsFragment {

    private static final String LOG_TAG = "BaseTableViewFragment";
    protected StickTableView stickTableView;
    private SwipeRefreshLayout refreshLayout;
    private SimpleTableAdapter adapter;
    private BaseUIFilter uiFilter;

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        stickTableView = view.findViewById(com.michael.sticktableview.R.id.stickTableView);
        // The layout must contain a view with the library's stickTableView id; without it the
        // fragment fails at once.
        if(stickTableView == null) {
            throw new IllegalStateException("Must has one StickTableView with id `stickTableView`");
        }
        refreshLayout = view.findViewById(R.id.refresh_layout);
        if(refreshLayout != null) {
            refreshLayout.setColorSchemeResources(
                    R.color.colorRed500,
                    R.color.colorYellow500,
                    R.color.colorBlue700
            );
            // Partly transparent white behind the spinner.
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.argb(0x50, 0xFF, 0xFF, 0xFF));
        }
        // Attaches an adapter that setAdapter stored while there was no view yet.
        if (adapter != null) {
            stickTableView.setAdapter(adapter);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    public boolean isLoading() {
        // False when the layout has no refresh layout.
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    /**
     * Passing the adapter already held refreshes it in place, while a different one replaces it.
     * Either way it is attached now if the table view exists, otherwise onViewCreated attaches it
     * later.
     */
    public void setAdapter(SimpleTableAdapter adapter){
        if (this.adapter == adapter) {
            adapter.notifyDataSetChanged();
        } else {
            this.adapter = adapter;
        }
        if(stickTableView != null) {
            stickTableView.setAdapter(adapter);
        }
    }
    public SimpleTableAdapter getAdapter() {
        return adapter;
    }

    /**
     * The refresh layout is enabled only while progress shows, and hideRefresh disables it again,
     * so the user cannot pull to refresh between loads.
     */
    protected final void showRefresh() {
        if(refreshLayout != null) {
            refreshLayout.setEnabled(true);
            Log.d(LOG_TAG, "Show refresh");
            refreshLayout.setRefreshing(true);
        }
    }

    protected final void hideRefresh() {
        if(refreshLayout != null) {
            Log.d(LOG_TAG, "Hide refresh");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * widths needs a slot for every dataSet column and heights a slot for every dataSet row, both
     * in dataSet indexing with the header and first column at 0, and dataSet must have at least
     * one row. Each slot keeps the larger of its old value and the measured size, so pass zeroed
     * arrays or minimum sizes. For example, cells 120 px and 80 px wide in one column give that
     * column 120 plus the size24 padding.
     */
    protected void calculateItemSizez(SimpleTableModel tableModel, int[] widths, int[] heights) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // A throwaway item_table text view used only for measuring. It is capped at 7 ems, so long
        // texts wrap and grow in height instead of width.
        TextView tempView = layoutInflater.inflate(R.layout.item_table, null, false).findViewById(android.R.id.text1);
        tempView.setMaxEms(7);
        int[] size = new int[2];
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        BaseTableItemModel[][] data = tableModel.dataSet;
        // Widest cell per column, tallest cell per row
        for(int col = 0, columnCount = data[0].length; col < columnCount; col++) {
            for(int row = 0, rowCount = data.length; row < rowCount; row++) {
                tempView.setText(data[row][col].getValue());
                // AT_MOST with the screen size lets the text take its natural size, up to the size
                // of the screen.
                tempView.measure(
                        View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
                );
                size[0] = tempView.getMeasuredWidth();
                size[1] = tempView.getMeasuredHeight();
                widths[col] = Math.max(size[0], widths[col]);
                heights[row] = Math.max(size[1], heights[row]);
            }
        }
        int hpadding = getResources().getDimensionPixelOffset(R.dimen.size24);
        // Padding is added to widths only; heights keep the measured text height.
        for(int i = 0; i < widths.length; i++) {
            widths[i] += hpadding;
        }
    };

    public static class SimpleTableAdapter extends BaseTableAdapter {
        private static final String TAG = "SimpleTableAdapter";
        protected Context context;
        protected SimpleTableModel tableModel;
        /**
         * Default sizes: every row is 40 dp, the first column (position 0) is 90 dp and every
         * other column is 100 dp, converted to pixels with the context's display metrics.
         */
        protected ItemSizeLooker sizeLooker = new ItemSizeLooker() {
            @Override
            public int findRowHeight(int position) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            }

            @Override
            public int findColumnWidth(int position) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, position == 0 ? 90 : 100, context.getResources().getDisplayMetrics());
            }
        };

        public SimpleTableAdapter(Context context, SimpleTableModel tableModel) {
            this.context = context;
            this.tableModel = tableModel;
        }

        public ItemSizeLooker getSizeLooker() {
            return sizeLooker;
        }

        public void setSizeLooker(ItemSizeLooker sizeLooker) {
            this.sizeLooker = sizeLooker;
        }

        public SimpleTableModel getTableModel() {
            return tableModel;
        }

        public void setTableModel(SimpleTableModel tableModel) {
            this.tableModel = tableModel;
            this.notifyDataSetChanged();
        }

        @Override
        public int getRowCount() {
            // Excludes the header row. An empty dataSet gives -1, which is clamped to 0.
            int count = tableModel == null ? 0 : tableModel.dataSet.length - 1;
            if(count < 0) {
                count = 0;
            }
            return count;
        }

        @Override
        public int getColumnCount() {
            // Excludes the first column. For example, a dataSet of 4 rows by 3 columns gives 3
            // rows and 2 columns.
            int count = tableModel == null || tableModel.dataSet.length == 0 ? 0 : tableModel.dataSet[0].length - 1;
            count = count <= 0 ? 0 : count;
            return count;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            // With an empty dataSet or a header without columns there are no cells to index, so a blank view is returned.
            if (tableModel.dataSet.length == 0 || tableModel.dataSet[0].length == 0) {
                return new TextView(context);
            } else {
                // The view type decides which dataSet cell is read.
                switch (getItemViewType(row, column)) {
                    case 0:
                        return getCornerView(convertView, parent);
                    case 1:
                        return getHeader(row, column, convertView, parent);
                    case 2:
                        return getFirstBody(row, column, convertView, parent);
                    case 3:
                        return getBody(row, column, convertView, parent);
                    default:
                        throw new RuntimeException("wtf?");
                }
            }
        }

        @Override
        public int getWidth(int column) {
            // Shifted by one so that column -1, the first column, becomes looker position 0.
            return sizeLooker.findColumnWidth(column + 1);
        }

        @Override
        public int getHeight(int row) {
            // Same shift for rows: the header row -1 becomes position 0.
            return sizeLooker.findRowHeight(row + 1);
        }

        protected View getCornerView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_header_first, parent, false);
            }
            TextView txt = convertView.findViewById(android.R.id.text1);
            txt.setText(tableModel.dataSet[0][0].getValue());
            return convertView;
        }

        protected View getHeader(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_header, parent, false);
            }
            TextView txt = convertView.findViewById(android.R.id.text1);
            txt.setText(tableModel.dataSet[0][column + 1].getValue());
            return convertView;
        }

        protected View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_first, parent, false);
            }
            // Alternates backgrounds by data row: row 0 gets bg_table_color1, row 1 gets
            // bg_table_color2, and so on.
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            TextView textView = convertView.findViewById(android.R.id.text1);
            ImageView imageView = convertView.findViewById(R.id.iv_image);
            // A first-column cell shows an image when the corner header cell holds the image
            // marker text. The cell value is then passed to ImageLoaderUtil with the logo as both
            // fallback drawables.
            if (column == -1 && tableModel.dataSet[0][0].getValue().equals("图片")) { //显示为图片
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                ImageLoaderUtil.loadImage(tableModel.dataSet[row+1][column + 1].getValue(),imageView,R.drawable.ic_logo,R.drawable.ic_logo);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(tableModel.dataSet[row + 1][column + 1].getValue());
            }
            return convertView;
        }

        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
            }
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            TextView textView = convertView.findViewById(android.R.id.text1);
            ImageView imageView = convertView.findViewById(R.id.iv_image);
            // Body cells only occur for column >= 0, so the image choice rests on the column's own
            // header cell in dataSet[0].
            if ((column == -1 && tableModel.dataSet[0][0].getValue().equals("图片"))||(tableModel.dataSet[0][column + 1].getValue().equals("图片"))) { //显示为图片
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                ImageLoaderUtil.loadImage(tableModel.dataSet[row+1][column + 1].getValue(),imageView,R.drawable.ic_logo,R.drawable.ic_logo);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(tableModel.dataSet[row + 1][column + 1].getValue());
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Type 0 is the corner (-1, -1), 1 the header row (row -1), 2 the first column (column
            // -1) and 3 the body. getViewTypeCount returns 4 to match.
            return row == -1 && column == -1 ? 0 : row == -1 ? 1 : column == -1 ? 2 : 3;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Positions are table indices shifted by one, so 0 is the header row or the first column.
         */
        public static abstract class ItemSizeLooker {
            public abstract int findRowHeight(int position);

            public abstract int findColumnWidth(int position);
        }

    }
}
