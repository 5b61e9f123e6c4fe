/*
 * Shows a server-built table in a sticky table view, with a search filter dialog that drives it.
 * onCreate takes the request path, operation type, filter class name and title from the arguments.
 * onStart, or the filter menu item, opens the filter, which is created by reflection; its search
 * callback calls doSearch, and doSearch sends a RequestJob. onRequestResult accepts only the
 * newest search whose OpType matches this screen. It then parses a SimpleTableModel, measures
 * every cell and installs a SimpleTableAdapter. Row 0 and column 0 of the model are the header row
 * and first column, which the adapter maps to the table view's -1 indices.
 */
package com.obnevio.erp.ui.information.tabel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTableSheet extends SimpleTableFragment {

    /**
     * Argument key that chooses between the two SimpleTableModel constructors; read with a default
     * of true.
     */
    public static final String IS_NEW = "IS_NEW";

    /**
     * Created once by createFilter and reused each time the filter is shown.
     */
    protected BaseUIFilter uiFilter;
    protected String filterName;
    protected String title;
    protected String pathSeg;
    protected String opType;
    /**
     * Set only after a non-empty result has been installed; onStart uses it to decide whether to
     * open the filter on its own.
     */
    protected boolean hasData = false;
    protected boolean isNew;

    /**
     * The newest search request; onRequestResult compares by identity, so replies to older jobs
     * are ignored.
     */
    protected RequestJob searchJob;
    private static final String LOG_TAG = "NewTableSheet";

    /**
     * Null until the first successful, non-empty search.
     */
    private NewTableSheet.SimpleTableAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing IS_NEW entry counts as true.
        this.isNew = getArguments().getBoolean(IS_NEW, true);
        Bundle bundle = getArguments();
        pathSeg = bundle.getString("com.obnevio.erp.EXTRA_PATH_SEG");
        // Path seg, op type and filter name are required; an empty or missing value stops the
        // fragment here rather than when a request is made.
        if (TextUtils.isEmpty(pathSeg)) {
            throw new IllegalArgumentException("PathSeg is null");
        }
        opType = bundle.getString("com.obnevio.erp.OP_TYPE");
        if (TextUtils.isEmpty(opType)) {
            throw new IllegalArgumentException("OpType is null");
        }
        filterName = bundle.getString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME");
        if (TextUtils.isEmpty(filterName)) {
            throw new IllegalArgumentException("FilterName is null");
        }
        // The title is optional and may be null; getTitle returns it unchanged.
        title = bundle.getString("com.obnevio.erp.EXTRA_TITLE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_base_table_view, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Filter action uses the plain item id 2
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, R.string.action_filter);
        item.setIcon(R.drawable.icon_menu_search);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // While a request is loading, the tap is consumed but no filter is shown, so a
                // second search cannot start over a pending one.
                if (!isLoading()) {
                    showFilter();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once a table has been installed, returning to the fragment does not reopen the filter.
        if (adapter != null) {
            return;
        }
        // The first start with no data opens the filter at once, because there is nothing to show
        // until a search runs.
        if (!hasData) {
            showFilter();
        }
    }

    private void showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter();
        }
        // The isAdded check stops the same dialog fragment from being shown twice; its tag is the
        // filter's simple class name.
        if (uiFilter != null && !uiFilter.isAdded()) {
            uiFilter.show(getChildFragmentManager(), uiFilter.getClass().getSimpleName());
        }
    }

    protected void doSearch(HashMap<String, Object> params) {
        // showRefresh here is paired with hideRefresh in onRequestResult.
        showRefresh();
        // Assigning searchJob before doRequest makes this job the only one onRequestResult will
        // accept.
        searchJob = new RequestJob(pathSeg, createParams2(opType, params));
        doRequest(searchJob);
    }

    protected BaseUIFilter createFilter() {
        if (uiFilter == null) {
            // The class name comes from the arguments; a class that is not a BaseUIFilter fails at
            // this cast.
            uiFilter = (BaseUIFilter) Fragment.instantiate(getContext(), filterName);
            // The filter's search action sends its parameter map to doSearch.
            uiFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
                @Override
                public void onSearchAction(HashMap<String, Object> params) {
                    doSearch(params);
                }
            });
        }
        return uiFilter;
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        if (requestResult.requestJob == searchJob) {
            // The request's params string is parsed again, and the nested "params"."OpType" must
            // equal this screen's opType; a mismatch returns before hideRefresh.
            JSONObject params = new JSONObject(requestResult.requestJob.getParams());
            JSONObject jParams = params.optJSONObject("params");
            String opt = jParams.optString("OpType");
            if (!opt.equals(this.opType)) {
                return;
            }
            hideRefresh();

            // On HTTP 200, the body must hold a "Result" object and an "IsSuccess" flag; if either
            // is missing, the catch block below runs.
            if (requestResult.resultCode == 200) {
                try {
                    JSONObject result = requestResult.response.result.getJSONObject("Result");
                    boolean success = requestResult.response.result.getBoolean("IsSuccess");
                    if (success) {
                        SimpleTableModel model;
                        // isNew picks the two-argument SimpleTableModel constructor; otherwise the
                        // one-argument form parses the result.
                        if (isNew) {
                            model = new SimpleTableModel(result, true);
                        } else {
                            model = new SimpleTableModel(result);
                        }
                        // An empty dataset returns early, which leaves hasData false and any
                        // earlier table in place.
                        if (model.dataSet == null || model.dataSet.length < 1) {
                            return;
                        }
                        hasData = true;
                        adapter = new NewTableSheet.SimpleTableAdapter(getContext(), model);
                        // The arrays are sized over the full dataSet, header row and column
                        // included, so index 0 holds the header sizes; the size looker below reads
                        // them through closures.
                        int[] widthArray = new int[model.dataSet[0].length];
                        int[] heightArray = new int[model.dataSet.length];
                        calculateItemSizez(model, widthArray, heightArray);
                        adapter.setSizeLooker(new NewTableSheet.SimpleTableAdapter.ItemSizeLooker() {
                            @Override
                            public int findRowHeight(int row) {
                                return heightArray[row];
                            }

                            @Override
                            public int findColumnWidth(int column) {
                                return widthArray[column];
                            }
                        });
                        setAdapter(adapter);
                    } else {
                        // IsSuccess was false, so a fixed message is shown.
                        showSnackBar("\u8bf7\u6c42\u51fa\u9519", null, null, 0);
                    }
                } catch (JSONException e) {
                    // A missing or mistyped key shows requestError followed by the body's "result"
                    // field.
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), requestResult.response.result.optString("result")), null, null, 0);
                }
            } else if (-1 == requestResult.resultCode) {
                // Result code -1 shows the raw response body next to requestError.
                showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), requestResult.responseBody), null, null, 0);
            } else {
                // Any other code shows it as a number, for example "…[500]".
                showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), requestResult.resultCode), null, null, 0);
            }
        }
    }

    @Override
    protected void calculateItemSizez(SimpleTableModel model, int[] widthArray, int[] heightArray) {
        // A single cell TextView is reused to measure every value; setEms(7) pins its width to
        // seven ems, so long text wraps and makes its row taller rather than its column wider.
        final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_table, null, false)
                .findViewById(android.R.id.text1);
        textView.setEms(7);
        int[] maxSize = new int[2];

        // Measuring uses AT_MOST with the screen size as the limit, so no cell can measure larger
        // than the display.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;
        BaseTableItemModel[][] dataSet = model.dataSet;
        int columnCount = dataSet[0].length;
        for (int column = 0; column < columnCount; ++column) {
            int rowCount = dataSet.length;
            for (int row = 0; row < rowCount; ++row) {
                // Each column keeps its widest cell and each row its tallest; for example, a row
                // whose cells measure 40 and 72 px gets a height of 72.
                textView.setText(dataSet[row][column].getValue());
                textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
                maxSize[0] = textView.getMeasuredWidth();
                maxSize[1] = textView.getMeasuredHeight();
                widthArray[column] = Math.max(maxSize[0], widthArray[column]);
                heightArray[row] = Math.max(maxSize[1], heightArray[row]);
            }
        }
        // Only the widths get the size24 padding added; the heights stay as measured.
        int padding24 = getResources().getDimensionPixelOffset(R.dimen.size24);
        for (int i = 0; i < widthArray.length; ++i) {
            widthArray[i] += padding24;
        }
    }

    /**
     * Adapts a SimpleTableModel to the sticky table view. Model row 0 and column 0 become the
     * fixed header row and first column, and a size looker supplies pixel sizes.
     */
    protected static class SimpleTableAdapter extends BaseTableAdapter {

        private Context context;
        private SimpleTableModel tableModel;
        /**
         * Default sizes are 40dp rows, a 90dp first column and 100dp for the other columns,
         * converted with the current density (for example 40dp at density 2.0 is 80 px);
         * onRequestResult replaces this default with measured sizes.
         */
        private ItemSizeLooker sizeLooker = new ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            }

            @Override
            public int findColumnWidth(int column) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, column == 0 ? 90 : 100, context.getResources().getDisplayMetrics());
            }
        };

        public SimpleTableAdapter(Context context, SimpleTableModel tabel) {
            this.context = context;
            this.tableModel = tabel;
        }

        public SimpleTableAdapter(Context context, SimpleTableModel tableModel, LoadMoreListener listener) {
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
            // Notifying makes the table redraw with the new model.
            notifyDataSetChanged();
        }

        @Override
        public int getRowCount() {

            // One less than the row count, because model row 0 is the header; 11 dataSet rows give
            // 10 body rows.
            return tableModel == null ? 0 : tableModel.dataSet.length - 1;
        }

        @Override
        public int getColumnCount() {
            // The header column is excluded the same way; an empty dataSet gives 0 instead of an
            // index error.
            return tableModel == null || tableModel.dataSet.length == 0 ? 0 : tableModel.dataSet[0].length - 1;
        }

        @Override
        public View getView(final int row, int column, View converView, ViewGroup parent) {

            View contentView = null;
            // getItemViewType returns only 0 to 3, so the default branch cannot be reached.
            switch (getItemViewType(row, column)) {
                case 0:
                    contentView = getCornerView(converView, parent);
                    break;
                case 1:
                    contentView = getHeader(row, column, converView, parent);
                    break;
                case 2:
                    contentView = getFirstBody(row, column, converView, parent);
                    break;
                case 3:
                    contentView = getBody(row, column, converView, parent);
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            return contentView;
        }

        @Override
        public int getWidth(int column) {
            // The table view's column -1 is the first column, so adding 1 lines up with the size
            // arrays; for example, column 2 reads widthArray[3].
            return sizeLooker.findColumnWidth(column + 1);
        }

        @Override
        public int getHeight(int row) {
            return sizeLooker.findRowHeight(row + 1);
        }

        View getCornerView(View convertView, ViewGroup parentView) {
            // The corner shows the model's dataSet[0][0].
            convertView = initConverView(convertView, parentView,
                    R.layout.item_table_header_first);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    tableModel.dataSet[0][0].getValue()
            );
            return convertView;
        }

        View getHeader(int row, int column, View convertView, ViewGroup parentView) {
            // Header cells read model row 0, shifted by one column.
            convertView = initConverView(convertView, parentView,
                    R.layout.item_table_header);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    tableModel.dataSet[0][column + 1].getValue()
            );
            return convertView;
        }

        View getFirstBody(int row, int column, View convertView, ViewGroup parentView) {
            // Here column is -1, so column + 1 reads model column 0; the backgrounds alternate
            // with row parity.
            convertView = initConverView(convertView, parentView, R.layout.item_table_first);
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    tableModel.dataSet[row + 1][column + 1].getValue()
            );
            return convertView;
        }

        View getBody(int row, int column, View convertView, ViewGroup parentView) {
            convertView = initConverView(convertView, parentView, R.layout.item_table);
            // Body cells shift both indices by one to skip the header row and column.
            convertView.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            ((TextView) (convertView.findViewById(android.R.id.text1))).setText(
                    tableModel.dataSet[row + 1][column + 1].getValue()
            );
            return convertView;
        }

        private View initConverView(View converView, ViewGroup parent, @LayoutRes int layoutId) {
            // A non-null recycled view is returned unchanged; a new view is inflated only when
            // none is given.
            if (converView == null) {
                converView = LayoutInflater.from(parent.getContext()).inflate(
                        layoutId, parent, false
                );
            }
            return converView;
        }

        // 0: top-left corner, 1: header row, 2: first column, 3: body
        @Override
        public int getItemViewType(int row, int column) {
            // Cells are body cells by default; the corner test comes first because there both
            // indices are -1.
            int result = 3;
            if (row == -1 && column == -1) {
                result = 0;
            } else if (row == -1) {
                result = 1;
            } else if (column == -1) {
                result = 2;
            }
            return result;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the four values getItemViewType can return.
            return 4;
        }

        /**
         * Both methods take model indices, where 0 is the header row or column, which is why
         * getWidth and getHeight add 1.
         */
        abstract static class ItemSizeLooker {
            public abstract int findRowHeight(int row);

            public abstract int findColumnWidth(int column);
        }

        interface LoadMoreListener {
            void loadMore();
        }
    }

    private void setAdapter(SimpleTableAdapter adapter) {
        // onRequestResult stores the adapter in this.adapter before calling here, so that path
        // takes the notify branch.
        if (this.adapter == adapter) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter = adapter;
        }
        // The adapter is attached only if the table view already exists.
        if (stickTableView != null) {
            stickTableView.setAdapter(this.adapter);
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the resources of another module.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }
}
