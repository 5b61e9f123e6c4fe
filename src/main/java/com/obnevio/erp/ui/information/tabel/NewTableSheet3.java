/*
 * Shows a table whose first row and first column stay fixed, loaded by one request that is sent
 * each time the fragment starts. onCreate reads the request path, op type, product code, product
 * color and title from the arguments. onRequestResult builds a SimpleTableModel whose dataSet row
 * 0 is the header row and column 0 is the first column. calculateItemSizez measures every cell's
 * text to fill column-width and row-height arrays, which reach the adapter through an
 * ItemSizeLooker. The nested adapter maps the table view's -1 header indices to dataSet index 0 by
 * adding 1.
 */
package com.obnevio.erp.ui.information.tabel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固定单元格的表格
 */
public class NewTableSheet3 extends SimpleTableFragment {
    protected String pathSeg;
    protected String opType;
    protected RequestJob searchJob;
    protected String title;
    protected boolean isNew;
    /**
     * Current adapter; onRequestResult assigns it before calling setAdapter.
     */
    private NewTableSheet3.SimpleTableAdapter adapter;

    /**
     * Read from the "ProductCode" and "ProductColor" arguments and sent unchanged in each request.
     */
    private String paramsProductCode;
    private String paramsProductColor;

    public static final String IS_NEW = "IS_NEW";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNew = getArguments().getBoolean(IS_NEW, true);
        Bundle args = getArguments();
        pathSeg = args.getString("com.obnevio.erp.EXTRA_PATH_SEG");
        if (TextUtils.isEmpty(pathSeg)) {
            throw new IllegalArgumentException("PathSeg is null");
        }
        opType = args.getString("com.obnevio.erp.OP_TYPE");
        if (TextUtils.isEmpty(opType)) {
            throw new IllegalArgumentException("OpType is null");
        }
        paramsProductCode = args.getString("ProductCode");
        paramsProductColor = args.getString("ProductColor");
        title = args.getString("com.obnevio.erp.EXTRA_TITLE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.obnevio.erp.R.layout.ui_base_table_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no title the options menu is turned off and the footer is hidden; hasToolBar also
        // returns false in that case.
        if (TextUtils.isEmpty(this.title)) {
            setHasOptionsMenu(false);
            view.findViewById(com.obnevio.erp.R.id.footer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so the request is sent again each time the fragment returns
        // to the foreground; "years" and "type" carry the same value as "ProductColor".
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductCode",paramsProductCode);
        params.put("ProductColor",paramsProductColor);
        params.put("years",paramsProductColor);
        params.put("type",paramsProductColor);
        doSearch(params);
    }

    protected void doSearch(HashMap<String, Object> params) {
        showRefresh();
        searchJob = new RequestJob(pathSeg, createParams2(opType, params));
        doRequest(searchJob);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if (result.requestJob == searchJob) {

            JSONObject joContent = new JSONObject(result.requestJob.getParams()),
                    joParams = joContent.optJSONObject("params");

            String thisOpType = joParams.optString("OpType");
            // Replies whose request OpType differs from this fragment's opType are dropped before
            // the refresh indicator is hidden.
            if(thisOpType.equals(opType)==false){
                return;
            }

            hideRefresh();
            if (result.resultCode == 200) {
                try {

                    // For this op type, the reply is also dropped unless the request's
                    // params.Data.type equals ProductColor; the refresh indicator is already
                    // hidden by then.
                    if(getOpType(result).equals("SearchOA_WorkPlanBrieflyByUserId")){
                        String data = new JSONObject(result.requestJob.getParams()).getJSONObject("params").getJSONObject("Data").getString("type");
                        if(!paramsProductColor.equals(data)){ return; }
                    }
                    // getJSONObject throws when "Result" is missing or is not an object, which
                    // sends control to the catch below.
                    JSONObject result1 = result.response.result.getJSONObject("Result");
                    if (result.response.result.getBoolean("IsSuccess")) {
                        SimpleTableModel tableModel;
                        // isNew selects the SimpleTableModel constructor that takes the extra true
                        // flag.
                        if (isNew) {
                            tableModel = new SimpleTableModel(result1, true);
                        } else {
                            tableModel = new SimpleTableModel(result1);
                        }
                        // An empty dataSet returns with no adapter change and no message, so any
                        // earlier table stays on screen.
                        if (tableModel.dataSet == null || tableModel.dataSet.length < 1) {
                            return;
                        }
                        adapter = new SimpleTableAdapter(getContext(), tableModel);
                        // The column count comes from row 0, so every row must be at least as long
                        // as the header row for the measuring loops.
                        int[] columnWidths = new int[tableModel.dataSet[0].length];
                        int[] rowHeights = new int[tableModel.dataSet.length];
                        // Both arrays start at zero and only grow, because each entry is the
                        // maximum of itself and a measured size.
                        calculateItemSizez(tableModel, columnWidths, rowHeights);

                        // The looker returns the filled arrays by dataSet index; the adapter's
                        // getWidth and getHeight add 1 before asking, so the header row and first
                        // column use index 0.
                        adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {

                            @Override
                            public int findRowHeight(int rowPosition) {
                                return rowHeights[rowPosition];
                            }
                            @Override
                            public int findColumnWidth(int columnPosition) {
                                return columnWidths[columnPosition];
                            }
                        });
                        setAdapter(adapter);
                    } else
                        showSnackBar("请求出错", null, null, 0);
                } catch (JSONException e) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), result.response.result.optString("result")), null, null, 0);
                }
            } else {
                if (-1 == result.resultCode) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), result.responseBody), null, null, 0);
                } else {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(com.obnevio.erp.R.string.requestError), result.resultCode), null, null, 0);
                }
            }
        }
    }

    /**
     * 用来计算每列Cell的宽和每行Cell的高
     * <p>最终的值会保存在 columnWidths 和 rowHeights 里</p>
     *
     * @param model        当前的表格 model
     * @param columnWidths 列宽
     * @param rowHeights   行高
     */
    @Override
    protected void calculateItemSizez(SimpleTableModel model, int[] columnWidths, int[] rowHeights) {
        // 先生成item布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A single item_table view is reused to measure every cell; setEms(7) fixes its width at 7
        // ems, so text longer than that wraps and raises the row height rather than the column
        // width.
        View view = inflater.inflate(com.obnevio.erp.R.layout.item_table, null, false);
        // 再绑定需要计算的view
        TextView tvLableCalculate = view.findViewById(android.R.id.text1);
        //设置TextView的字符数
        tvLableCalculate.setEms(7);
        // 用于记录高宽的容器
        int[] measuredTVSize = new int[2];

        // 组装匹配父容器用的约束
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // AT_MOST with the screen size lets a cell measure up to, but not beyond, the display's
        // width and height.
        int parentWidthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        int parentHeightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);

        BaseTableItemModel[][] dataSet = model.dataSet;
        // 直接为列和行来赋值
        int colCount = dataSet[0].length;
        for (int col = 0; col < colCount; col++) {
            int rowCount = dataSet.length;
            // Each cell updates both its column width and its row height; if column 0 measures
            // 120, 180 and 150 px down three rows, its width becomes 180.
            for (int row = 0; row < rowCount; row++) {
                // 拿当前Cell的文字更新文字以便计算，因为汉字与字母的高宽很有可能是不一样的
                tvLableCalculate.setText(dataSet[row][col].getValue());
                // 开始计算
                tvLableCalculate.measure(parentWidthSpec, parentHeightSpec);
                measuredTVSize[0] = tvLableCalculate.getMeasuredWidth();
                measuredTVSize[1] = tvLableCalculate.getMeasuredHeight();
                // 更新列宽
                columnWidths[col] = Math.max(measuredTVSize[0], columnWidths[col]);
                // 更新行高
                rowHeights[row] = Math.max(measuredTVSize[1], rowHeights[row]);
            }
        }
        // 给TextView加一些margin
        int extraMargin = getResources().getDimensionPixelOffset(com.obnevio.erp.R.dimen.size24);
        // The size24 margin is added to every column width after measuring, e.g. 180 px plus the
        // margin; row heights get no margin.
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] += extraMargin;
        }
    }

    /**
     * When onRequestResult calls this, the field already holds the passed adapter, so the first
     * branch runs: notify, then hand the same adapter to the table view.
     */
    private void setAdapter(SimpleTableAdapter adapter) {
        if (this.adapter == adapter) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter = adapter;
        }
        // stickTableView is null before the view exists; the adapter stays in the field in that
        // case.
        if (stickTableView != null) {
            stickTableView.setAdapter(this.adapter);
        }
    }

    @Override
    protected boolean hasToolBar() {
        // The toolbar is shown only when the arguments supplied a non-empty title.
        return !TextUtils.isEmpty(title);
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
        return com.yx.common.R.id.toolbar;
    }

    /**
     * 固定单元格专用的SimpleTableAdapter
     * */
    static protected class SimpleTableAdapter extends BaseTableAdapter {
        /**
         * Supplies sizes by dataSet index, in which 0 is the fixed header row or first column.
         */
        abstract static class ItemSizeLooker {
            /**
             * 用于查找某一行的高度
             *
             * @param rowPosition 行的index，内部已经将左上角的单元格默认屏蔽
             * @return 当前行的高度
             */
            public abstract int findRowHeight(int rowPosition);

            /**
             * 用于查找某一列的宽度
             *
             * @param columnPosition 列的index，内部已经将左上角的单元格默认屏蔽
             * @return 当前列的宽度
             */
            public abstract int findColumnWidth(int columnPosition);
        }

        private Context context;

        private SimpleTableModel tableModel;

        /**
         * Default sizes used until setSizeLooker replaces them: 40 dp rows, 90 dp for index 0 and
         * 100 dp for other columns; at density 2 that is 80 px rows and 180 and 200 px columns.
         */
        private SimpleTableAdapter.ItemSizeLooker sizeLooker = new SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int rowPosition) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            }

            @Override
            public int findColumnWidth(int columnPosition) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnPosition == 0 ? 90 : 100, context.getResources().getDisplayMetrics());
            }
        };

        public SimpleTableAdapter.ItemSizeLooker getSizeLooker() {
            return sizeLooker;
        }

        public void setSizeLooker(SimpleTableAdapter.ItemSizeLooker sizeLooker) {
            this.sizeLooker = sizeLooker;
        }

        public SimpleTableAdapter(Context context, SimpleTableModel tableModel) {
            this.context = context;
            this.tableModel = tableModel;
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
            // Excludes the header row, so a dataSet of 5 rows gives 4 body rows.
            return null == tableModel ? 0 : tableModel.dataSet.length - 1;
        }

        @Override
        public int getColumnCount() {
            // Excludes the first column, and gives 0 when dataSet has no rows.
            return null == tableModel || tableModel.dataSet.length == 0 ? 0 : tableModel.dataSet[0].length - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            // getItemViewType sorts cells by whether row or column is -1, the index the table view
            // uses for the fixed header row and first column.
            switch (getItemViewType(row, column)) {
                case 0: // 左上角
                    return getCornerView(convertView, parent);
                case 2: // 第一列
                    return getFirstBody(row, column, convertView, parent);
                case 1: // 第一行
                    return getHeader(row, column, convertView, parent);
                case 3: // 普通Cell
                    return getBody(row, column, convertView, parent);
            }
            // Reached only if getItemViewType returned a value outside 0 to 3.
            throw new RuntimeException("wtf?");
        }

        @Override
        public int getWidth(int column) {
            // Adds 1 to turn the table's column index into a dataSet index, so the first column,
            // column -1, asks for index 0.
            return sizeLooker.findColumnWidth(column + 1);
        }

        @Override
        public int getHeight(int row) {
            return sizeLooker.findRowHeight(row + 1);
        }

        View getCornerView(View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Each of the four view types inflates its own layout, matching the 4 returned by
                // getViewTypeCount.
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.obnevio.erp.R.layout.item_table_header_first, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(tableModel.dataSet[0][0].getValue());
            return convertView;
        }

        View getHeader(int row, int column, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.obnevio.erp.R.layout.item_table_header, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            // Header cells read dataSet row 0, shifted by one column.
            tv.setText(tableModel.dataSet[0][column + 1].getValue());
            return convertView;
        }

        View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.obnevio.erp.R.layout.item_table_first, parent, false);
            }
            // Rows alternate backgrounds by parity: even rows get bg_table_color1 and odd rows
            // bg_table_color2.
            convertView.setBackgroundResource(row % 2 == 0 ? com.obnevio.erp.R.drawable.bg_table_color1 : com.obnevio.erp.R.drawable.bg_table_color2);
            TextView tv = convertView.findViewById(android.R.id.text1);
            // This is called with column -1, so column + 1 reads dataSet column 0 of row row + 1.
            BaseTableItemModel cell = tableModel.dataSet[row + 1][column + 1];
            tv.setText(cell.getValue());
            return convertView;
        }

        View getBody(int row, int column, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.obnevio.erp.R.layout.item_table, parent, false);
            }
            convertView.setBackgroundResource(row % 2 == 0 ? com.obnevio.erp.R.drawable.bg_table_color1 : com.obnevio.erp.R.drawable.bg_table_color2);
            TextView tv = convertView.findViewById(android.R.id.text1);
            BaseTableItemModel cell = tableModel.dataSet[row + 1][column + 1];
            tv.setText(cell.getValue());
            return convertView;
        }

        @Override
        public int getItemViewType(int row, int column) {
            // -1 in both indices marks the top-left corner; -1 in only the row marks the header
            // row, and -1 in only the column marks the first column.
            if (row == -1 && column == -1) {
                return 0;
            }
            if (row == -1) {
                return 1;
            }
            if (column == -1) {
                return 2;
            }
            return 3; /*Normal Cells*/
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }
    }
}
