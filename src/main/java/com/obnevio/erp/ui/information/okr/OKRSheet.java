/*
 * Loads a server-provided OKR table into a sticky table view and turns extra columns into per-row
 * actions. onCreate reads the request path, op type and filters from the arguments. onStart calls
 * doSearch, and its response reaches onRequestResult, which parses the rows into OKREntity
 * objects, appends action columns (six for the sheet's own user, four otherwise), measures every
 * cell and installs a SimpleTableAdapter. Clicks on action cells in getBody open other screens
 * with the row's entity, or send a delete request whose success runs doSearch again. Adapter rows
 * and columns are offset by one from dataSet indices, because dataSet row 0 and column 0 are drawn
 * as the fixed header row and left column.
 */
package com.obnevio.erp.ui.information.okr;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;

import com.alibaba.fastjson.JSON;
import com.michael.sticktableview.adapter.BaseTableAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.information.alps.UIAlpsProject;
import com.obnevio.erp.ui.information.okr.model.OKREntity;
import com.obnevio.erp.ui.information.point.UISinglePointLimit;
import com.obnevio.erp.ui.information.tools.CommonUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on SimpleTableFragment for its request helpers, prompts, refresh indicator and
 * stickTableView; every instance depends on the argument keys read in onCreate and doSearch.
 */
public class OKRSheet extends SimpleTableFragment {

    /**
     * Chooses the two-argument SimpleTableModel constructor when true; read from IS_NEW, and true
     * when the key is absent.
     */
    protected boolean isNew;
    /**
     * 从参数里获取请求路径段
     */
    protected String pathSeg;
    /**
     * 从参数里获取请求操作类型
     */
    protected String opType;
    /**
     * 从参数里获取标题
     */
    protected String title;

    /**
     * Argument key read into isNew.
     */
    public static final String IS_NEW = "IS_NEW";

    /**
     * Latest delete request; onRequestResult compares jobs by identity, so only the newest
     * delete's response is treated as a delete.
     */
    protected RequestJob deleteJob;
    /**
     * Context captured in onCreate and used by click handlers and the confirm dialog to start
     * screens.
     */
    private Context mContext;

    private UserInfo userInfo;
    /**
     * True only when the current user's code equals the userId argument; it selects wrapData or
     * wrapData1 and which set of click handlers getBody attaches.
     */
    private boolean editable;
    /**
     * These fields belong to each OKRSheet instance and are set by its own onCreate or search.
     */
    protected ArrayList<OKREntity> entityList = new ArrayList<>();
    /**
     * Value of the type argument, passed on as the type key when UIOKRUpdate is opened for edit or
     * copy.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing IS_NEW key defaults to true.
        isNew = getArguments().getBoolean(IS_NEW, true);

        Bundle arguments = getArguments();
        pathSeg = arguments.getString("com.obnevio.erp.EXTRA_PATH_SEG");
        // Both the path segment and the op type are needed for every search request, so an empty
        // value throws here before anything loads.
        if (TextUtils.isEmpty(pathSeg)) {
            throw new IllegalArgumentException("PathSeg is null");
        }

        opType = arguments.getString("com.obnevio.erp.OP_TYPE");
        if (TextUtils.isEmpty(opType)) {
            throw new IllegalArgumentException("OpType is null");
        }

        title = arguments.getString("com.obnevio.erp.EXTRA_TITLE");

        userInfo = UserInfo.Companion.current(getContext());
        // A null userId argument makes equals return false, so the sheet then opens read-only with
        // the four-column action set.
        editable = userInfo.getUserCode().equals(getArguments().getString("userId"));

        mType = getArguments().getString("type");

        mContext = getContext();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared base table layout without attaching it; the framework adds it to the
        // container.
        return inflater.inflate(R.layout.ui_base_table_view, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from an edit, score, review or history screen
        // reloads the table.
        doSearch();
    }

    /**
     * Latest search request; responses to older searches fail the identity check in
     * onRequestResult and are dropped.
     */
    protected RequestJob searchJob;

    protected void doSearch() {
        // Each filter is copied from the arguments as a string; absent keys are sent as null
        // values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getArguments().getString("type"));
        params.put("sId", getArguments().getString("sId"));
        params.put("weekNumber", getArguments().getString("weekNumber"));
        params.put("userId", getArguments().getString("userId"));
        params.put("year", getArguments().getString("year"));
        params.put("month", getArguments().getString("month"));
        params.put("postId", getArguments().getString("postId"));
        params.put("centreId", getArguments().getString("centreId"));
        // The refresh indicator stays up until a search response with a matching op type arrives.
        showRefresh();
        // opType names the server operation; onRequestResult later reads it back out of the job's
        // serialized params.
        searchJob = new RequestJob(pathSeg, createParams2(opType, params));
        doRequest(searchJob);
    }

    @Override
    public void onRequestResult(RequestResult result) {

        // For delete responses the prompt shown by delete is hidden; a true Result shows success
        // and reloads through doSearch, and false shows an error prompt. A missing or non-boolean
        // Result only prints the stack trace.
        if (result.requestJob == deleteJob) {
            hidePrompt();
            try {
                if (result.response.result.getBoolean("Result")) {
                    showPromptShort(new PromptModel("成功", 2));
                    doSearch();
                } else {
                    showPromptShort(new PromptModel("错误", 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (result.requestJob == searchJob) {
            // Parses the job's own request params to recover the op type; a response whose OpType
            // differs from this sheet's opType is ignored and leaves the refresh indicator
            // showing.
            JSONObject jo = new JSONObject(result.requestJob.getParams());
            JSONObject params = jo.optJSONObject("params");
            String Operation = params.optString("OpType");
            if (!Operation.equals(opType)) {
                return;
            }
            hideRefresh();
            // Three outcomes: HTTP 200 parses the body, -1 shows the raw response body, and any
            // other code shows the number, for example requestError[500].
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Result is read before IsSuccess, so a body without a Result object goes to
                    // the JSONException branch even when IsSuccess is false.
                    JSONObject object = result.response.result.getJSONObject("Result");
                    if (result.response.result.getBoolean("IsSuccess")) {
                        SimpleTableModel simpleTableModel;
                        if (isNew) {
                            simpleTableModel = new SimpleTableModel(object, true);
                        } else {
                            simpleTableModel = new SimpleTableModel(object);
                        }
                        // An empty table returns early and leaves the previous entityList, adapter
                        // and table on screen.
                        if (simpleTableModel.dataSet == null || simpleTableModel.dataSet.length < 1) {
                            return;
                        }

                        // Rows is parsed again into OKREntity objects so that the click handlers
                        // for body row r can use entityList.get(r), while the text for that row
                        // comes from dataSet row r + 1, below the header row.
                        JSONArray jsonArray = object.getJSONArray("Rows");
                        try {
                            // Cleared first so the list never mixes rows from two searches; a
                            // JSONException stops the loop and keeps the entries parsed so far.
                            entityList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                entityList.add(JSON.parseObject(jsonArray.getString(i), OKREntity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Widens tableModel.dataSet in place: six action cells per row for the
                        // owner, four for anyone else.
                        if (editable){
                            wrapData(simpleTableModel);
                        }else {
                            wrapData1(simpleTableModel);
                        }

                        adapter = new SimpleTableAdapter(getContext(), simpleTableModel);
                        // Sizes are indexed by dataSet position, header row 0 and first column 0
                        // included, so they are computed after the action columns are added.
                        // Example: 5 server columns plus 6 actions over 4 rows give 11 widths and
                        // 4 heights.
                        final int[] columnWidths = new int[simpleTableModel.dataSet[0].length];
                        final int[] rowHeights = new int[simpleTableModel.dataSet.length];
                        calculateItemSizez(simpleTableModel, columnWidths, rowHeights);

                        // Replaces the adapter's default fixed sizes with the measured ones;
                        // getWidth and getHeight add one to the adapter index before looking a
                        // size up here.
                        ItemSizeLooker sizeLooker = new ItemSizeLooker() {
                            @Override
                            public int findRowHeight(int row) {
                                return rowHeights[row];
                            }

                            @Override
                            public int findColumnWidth(int column) {
                                return columnWidths[column];
                            }
                        };
                        adapter.setSizeLooker(sizeLooker);
                        setAdapter(adapter);
                    } else {
                        showSnackBar("请求出错", null, null, 0);
                    }

                } catch (JSONException e) {
                    // A JSONException here means a required key was missing or had the wrong type;
                    // the message appends the response's result string.
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.response.result.optString("result")), null, null, 0);
                }
            } else if (-1 == result.resultCode) {
                showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.responseBody), null, null, 0);
            } else {
                showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null, 0);
            }
        }
    }

    /**
     * Current adapter; onRequestResult assigns it before calling setAdapter.
     */
    private SimpleTableAdapter adapter;

    /**
     * Widens every row by six cells for the owner. Original cells keep indices 0..columnLength-1,
     * and columnLength..columnLength+5 hold 检视, 编辑, 评议 (上级评议 in the header), 打分, 删除 and 历史.
     * getBody finds these cells by their distance from the end of row 0, so the order here must
     * match its column checks. Needs at least one row, which onRequestResult ensures before
     * calling.
     */
    protected void wrapData(SimpleTableModel tableModel) throws JSONException {
        if (tableModel == null)
            return;
        BaseTableItemModel[][] array = tableModel.dataSet;

        int rowLength = array.length;
        int columnLength = array[0].length;
        // With two lengths, Array.newInstance creates a rectangular array whose cells start null;
        // the loops below fill every cell.
        BaseTableItemModel[][] baseTableItemModels = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, rowLength, columnLength + 6);
        for (int i = 0; i < rowLength; i++) {
            for (int j = 0; j < columnLength; j++) {
                baseTableItemModels[i][j] = array[i][j];
            }
            if (i == 0) {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("检视");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("编辑");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("上级评议");
                baseTableItemModels[i][columnLength + 3] = new BaseTableItemModel("打分");
                baseTableItemModels[i][columnLength + 4] = new BaseTableItemModel("删除");
                baseTableItemModels[i][columnLength + 5] = new BaseTableItemModel("历史");
            } else {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("检视");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("编辑");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("评议");
                baseTableItemModels[i][columnLength + 3] = new BaseTableItemModel("打分");
                baseTableItemModels[i][columnLength + 4] = new BaseTableItemModel("删除");
                baseTableItemModels[i][columnLength + 5] = new BaseTableItemModel("历史");
            }
        }

        tableModel.dataSet = baseTableItemModels;
    }

    /**
     * Same widening for users who do not own the sheet, with four cells: 评议 (上级评议 in the header),
     * 打分, 复制 (操作 in the header) and 历史. Example: 5 server columns give rows of 9, and getBody
     * finds 历史 at adapter column 9 - 2 = 7, which is dataSet column 8.
     */
    protected void wrapData1(SimpleTableModel tableModel) throws JSONException {
        if (tableModel == null)
            return;
        BaseTableItemModel[][] array = tableModel.dataSet;

        int rowLength = array.length;
        int columnLength = array[0].length;
        BaseTableItemModel[][] baseTableItemModels = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, rowLength, columnLength + 4);
        for (int i = 0; i < rowLength; i++) {
            for (int j = 0; j < columnLength; j++) {
                baseTableItemModels[i][j] = array[i][j];
            }
            if (i == 0) {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("上级评议");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("打分");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("操作");
                baseTableItemModels[i][columnLength + 3] = new BaseTableItemModel("历史");
            } else {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("评议");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("打分");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("复制");
                baseTableItemModels[i][columnLength + 3] = new BaseTableItemModel("历史");
            }
        }

        tableModel.dataSet = baseTableItemModels;
    }

    /**
     * Appends three cells, 编辑, 复制 and 删除, to every row, with the same labels in the header row and
     * the body rows.
     */
    protected void wrapData2(SimpleTableModel tableModel) throws JSONException {
        if (tableModel == null)
            return;
        BaseTableItemModel[][] array = tableModel.dataSet;

        int rowLength = array.length;
        int columnLength = array[0].length;
        BaseTableItemModel[][] baseTableItemModels = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, rowLength, columnLength + 3);
        for (int i = 0; i < rowLength; i++) {
            for (int j = 0; j < columnLength; j++) {
                baseTableItemModels[i][j] = array[i][j];
            }
            if (i == 0) {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("编辑");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("复制");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("删除");
            } else {
                baseTableItemModels[i][columnLength] = new BaseTableItemModel("编辑");
                baseTableItemModels[i][columnLength + 1] = new BaseTableItemModel("复制");
                baseTableItemModels[i][columnLength + 2] = new BaseTableItemModel("删除");
            }
        }

        tableModel.dataSet = baseTableItemModels;
    }

    /**
     * Replaces dataSet with a row-by-row copy of the same size; System.arraycopy copies
     * references, so the new rows share the same cell objects.
     */
    protected void wrapData3(SimpleTableModel tableModel) throws JSONException {
        if (tableModel == null)
            return;
        BaseTableItemModel[][] array = tableModel.dataSet;

        int rowLength = array.length;
        int columnLength = array[0].length;
        BaseTableItemModel[][] baseTableItemModels = (BaseTableItemModel[][]) Array.newInstance(BaseTableItemModel.class, rowLength, columnLength);
        for (int i = 0; i < rowLength; i++) {
            System.arraycopy(array[i], 0, baseTableItemModels[i], 0, columnLength);
        }

        tableModel.dataSet = baseTableItemModels;
    }

    /**
     * Opens UIOKRPoint with the row's entity serialized as JSON under KEY_JSON_STR. The week
     * number is first written into the entity held in entityList, so the change lasts until the
     * next search. The weekNumber argument must be a decimal integer string, or Integer.parseInt
     * throws NumberFormatException.
     */
    private void gotoPoint(int row) {
        Intent intent = new Intent(mContext, ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE", "评议");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRPoint.class.getName());
        Bundle bundle = new Bundle();
        OKREntity okrEntity = entityList.get(row);
        okrEntity.setWeekNumber(Integer.parseInt(getArguments().getString("weekNumber")));
        bundle.putString("KEY_JSON_STR", JSON.toJSONString(okrEntity));
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Sends a delete for the row's entity id, with the type argument as dType, through
     * OA_WorkWebService.ashx. onRequestResult matches the response by deleteJob identity, hides
     * the prompt shown here and reloads on success.
     */
    private void delete(int row) {
        showPrompt(new PromptModel("", 0));
        HashMap<String, Object> map = new HashMap<>(2);
        // Formatting with a fixed locale keeps the digits independent of the device locale; an id
        // of 42 becomes "42".
        map.put("id", String.format(Locale.CHINESE, "%d", entityList.get(row).getId()));
        map.put("dType", getArguments().getString("type"));
        deleteJob = new RequestJob("OA_WorkWebService.ashx", createParams2("DeleteOA_WorkPlan", map));
        doRequest(deleteJob);
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected void calculateItemSizez(SimpleTableModel tableModel, int[] columnWidths, int[] rowHeights) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView view = inflater.inflate(R.layout.item_table, null, false).findViewById(android.R.id.text1);
        // setEms fixes the text width at seven ems, so longer values wrap and raise the row height
        // rather than widening the column.
        view.setEms(7);
        int[] tmp = new int[2];
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        BaseTableItemModel[][] dataSet = tableModel.dataSet;
        for (int column = 0, columnLength = dataSet[0].length; column < columnLength; column++) {
            for (int row = 0, rowLength = dataSet.length; row < rowLength; row++) {
                view.setText(dataSet[row][column].getValue());
                // AT_MOST with the screen size caps each measurement at the display dimensions.
                view.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));
                tmp[0] = view.getMeasuredWidth();
                tmp[1] = view.getMeasuredHeight();
                columnWidths[column] = Math.max(tmp[0], columnWidths[column]);
                rowHeights[row] = Math.max(tmp[1], rowHeights[row]);
            }
        }
        // Example: cells measuring 210 and 180 px in one column give 210 px, and then the size24
        // dimension in pixels is added to every column width; row heights get no padding.
        int padding = getResources().getDimensionPixelOffset(R.dimen.size24);
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] += padding;
        }
    }

    /**
     * When called from onRequestResult the field already holds the new adapter, so the first
     * branch runs and notifies it; if stickTableView is still null, the adapter is only stored.
     */
    protected void setAdapter(SimpleTableAdapter bsAdapter) {
        if (this.adapter == bsAdapter) {
            bsAdapter.notifyDataSetChanged();
        } else {
            this.adapter = bsAdapter;
        }
        if (stickTableView != null) {
            stickTableView.setAdapter(bsAdapter);
        }
    }

    /**
     * 从参数里获取标题
     */
    @Override
    protected String getTitle() {
        return title;
    }

    /**
     * 是否有回退按钮
     */
    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the only id handled in onOptionsItemSelected, and it is always shown as an
        // icon.
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, "Alps").setIcon(R.drawable.ic_today_black_24dp);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 opens UIAlpsProject; every other id goes to the superclass.
        switch (item.getItemId()) {
            case 2:
                Intent intent = new Intent(getContext(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_alph));
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAlpsProject.class.getName());
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapts a SimpleTableModel to the sticky table, which asks with row or column -1 for the
     * fixed header row and left column, so every lookup adds one to reach dataSet indices.
     */
    protected class SimpleTableAdapter extends BaseTableAdapter {

        protected Context context;
        protected SimpleTableModel tableModel;

        public SimpleTableAdapter(Context context, SimpleTableModel tableModel) {
            this.context = context;
            this.tableModel = tableModel;
        }

        /**
         * Fallback sizes of 40 dp for rows, 90 dp for the first column and 100 dp for the others,
         * used until setSizeLooker installs measured sizes. Example: at density 2, 100 dp becomes
         * 200 px.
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

        public ItemSizeLooker getSizeLooker() {
            return sizeLooker;
        }

        public void setSizeLooker(ItemSizeLooker sizeLooker) {
            this.sizeLooker = sizeLooker;
        }

        public SimpleTableModel getTableModel() {
            return tableModel;
        }

        /**
         * Notifies after swapping the model so the table redraws with the new counts.
         */
        public void setTableModel(SimpleTableModel simpleTableModel) {
            this.tableModel = simpleTableModel;
            notifyDataSetChanged();
        }

        @Override
        public int getRowCount() {
            // Subtracts the header row, which is drawn at row -1. Example: a dataSet of 4 rows
            // gives 3 body rows, 0..2.
            return tableModel == null ? 0 : tableModel.dataSet.length - 1;
        }

        @Override
        public int getColumnCount() {
            // Subtracts the left column drawn at column -1; an empty dataSet gives 0 instead of
            // reading row 0.
            return tableModel == null || tableModel.dataSet.length == 0 ? 0 : tableModel.dataSet[0].length - 1;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            View view = null;
            // Dispatches on the type from getItemViewType, which returns only 0 to 3; any other
            // value throws.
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
            // Adapter column -1 maps to measured column 0, and row -1 below likewise maps to
            // measured row 0.
            return sizeLooker.findColumnWidth(column + 1);
        }

        @Override
        public int getHeight(int row) {
            return sizeLooker.findRowHeight(row + 1);
        }

        View getCornerView(View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(parent.getContext());
                view = inflate.inflate(R.layout.item_table_header_first, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            // The top-left corner shows dataSet[0][0].
            textView.setText(tableModel.dataSet[0][0].getValue());//左上
            return view;
        }

        View getHeader(int row, int column, View convertView, ViewGroup parent) {//上端title
            View view = convertView;
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(parent.getContext());
                view = inflate.inflate(R.layout.item_table_header, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(tableModel.dataSet[0][column + 1].getValue());//顶端
            return view;
        }

        View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(parent.getContext());
                view = inflate.inflate(R.layout.item_table_first, parent, false);
            }

            // Backgrounds alternate by body row parity, and row 0 gets color1.
            view.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);

            TextView textView = view.findViewById(android.R.id.text1);//左边一列的view
            // Called with column -1, so this reads dataSet[row + 1][0].
            textView.setText(tableModel.dataSet[row + 1][column + 1].getValue());//body
            return view;
        }

        /**
         * Renders a body cell from dataSet[row + 1][column + 1]; for action columns it also
         * colours the text red and attaches a click handler. Action columns are found by offset
         * from the width W of header row 0, less one for the adapter shift: column W - 7 shows
         * dataSet column W - 6, the first cell wrapData added.
         */
        View getBody(final int row, final int column, View convertView, final ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(parent.getContext());
                view = inflate.inflate(R.layout.item_table, parent, false);
            }

            TextView textView = view.findViewById(android.R.id.text1);
            // Colour and listener are reset first because convertView may be a recycled action
            // cell; without this, a plain data cell could stay red and clickable.
            textView.setTextColor(getResources().getColor(R.color.colorBlackPrimary));

            view.setOnClickListener(null);

            view.setBackgroundResource(row % 2 == 0 ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);

            textView = view.findViewById(android.R.id.text1);
            textView.setText(tableModel.dataSet[row + 1][column + 1].getValue());//body

            if (editable) {
                // Example: 5 server columns plus six actions make W = 11, so 检视 is adapter column
                // 4, which is dataSet column 5.
                if (row >= 0 && column == tableModel.dataSet[0].length - 7) {//检视
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Writes the week, year and month from the arguments into the shared
                            // entity before serializing it for UIOKRCheck; each of those arguments
                            // must parse as an integer.
                            OKREntity okrEntity = entityList.get(row);
                            okrEntity.setWeekNumber(Integer.parseInt(getArguments().getString("weekNumber")));
                            okrEntity.setYear(Integer.parseInt(getArguments().getString("year")));
                            okrEntity.setMonth(Integer.parseInt(getArguments().getString("month")));
                            bundle.putString(UIOKRCheck.Companion.getKEY_DATA(), JSON.toJSONString(okrEntity));
                            Intent intent = new Intent(mContext, ContentActivityNew.class);
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRCheck.class.getName());
                            intent.putExtra("com.michael.EXTRA_TITLE", "打分");
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // W - 6 maps to dataSet column W - 5, the 编辑 cell; with W = 11 that is adapter
                // column 5.
                if (row >= 0 && column == tableModel.dataSet[0].length - 6) {//编辑
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ContentActivityNew.class);
                            Bundle bundle = new Bundle();
                            // Passes the id as a decimal string plus mType so UIOKRUpdate can load
                            // the record; the copy handler opens the same screen and adds
                            // KEY_ACTION 1.
                            bundle.putString(ViewPagerBase.Companion.getKEY_ID(), String.format(Locale.CHINESE, "%d", entityList.get(row).getId()));
                            bundle.putString(ViewPagerBase.Companion.getKEY_TYPE(), mType);
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRUpdate.class.getName());
                            intent.putExtra("com.michael.EXTRA_TITLE", "详情");
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // W - 5 maps to dataSet column W - 4, the 评议 cell.
                if (row >= 0 && column == tableModel.dataSet[0].length - 5) {//上级评议
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Review goes ahead only when the entity's isDeliberate flag is 1; any
                            // other value shows a toast.
                            if (entityList.get(row).getIsDeliberate() == 1) {
                                gotoPoint(row);
                            } else {
                                Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                // W - 4 maps to the 打分 cell.
                if (row >= 0 && column == tableModel.dataSet[0].length - 4) {//打分
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OKREntity entity = entityList.get(row);
                            if (entity.getIsDeliberate() == 1) {
                                // This local reads the same type argument as the mType field. Type
                                // "1" maps to 12 and any other non-empty value to 13; an empty or
                                // missing type returns without feedback. Opens UISinglePointLimit
                                // for the row's id, the userId argument and the week.
                                String mType = getArguments().getString("type");
                                if (TextUtils.isEmpty(mType))
                                    return;
                                int type;
                                if (mType.equals("1")) {
                                    type = 12;
                                } else {
                                    type = 13;
                                }
                                Intent intent = new Intent(context, ContentActivityNew.class);
                                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointLimit.class.getName());
                                intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分");
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_TYPE", type);
                                bundle.putString("KEY_USER_CODE", getArguments().getString("userId"));
                                bundle.putInt("KEY_SID", entity.getId());
                                bundle.putString("KEY_WORK_TYPE", "0033");
                                bundle.putString("KEY_WEEK", getArguments().getString("weekNumber"));
                                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "当前不能打分", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                // W - 3 maps to the 删除 cell.
                if (row >= 0 && column == tableModel.dataSet[0].length - 3) {//删除
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion waits for confirmation; row is captured as final, so the
                            // dialog deletes the row that was tapped.
                            CommonUtil.showChooseDialog(mContext, new CommonUtil.ChooseListener() {
                                @Override
                                public void choose() {
                                    delete(row);
                                }
                            }, "确认删除？");
                        }
                    });
                }

                // W - 2 maps to the last cell, 历史; getColumnCount reports W - 1 columns, numbered
                // 0..W - 2, so this is the rightmost adapter column.
                if (row >= 0 && column == tableModel.dataSet[0].length - 2) {//历史
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OKREntity entity = entityList.get(row);
                            Intent intent = new Intent(getContext(), ContentActivity.class);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", OKRSheetHistory.class.getName());
                            // This is the fragment's own arguments bundle, so the dimension key is
                            // added to it and stays there afterwards; OKRSheetHistory receives
                            // every filter plus the row's dimension.
                            Bundle bundle = getArguments();
                            bundle.putString("dimension", entity.getDimension());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }

            } else {
                // The read-only branch matches the four-column wrapData1 layout: 历史, then 复制, 打分
                // and 评议 by offset from the end.
                if (row >= 0 && column == tableModel.dataSet[0].length - 2) {//历史
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OKREntity entity = entityList.get(row);
                            Intent intent = new Intent(getContext(), ContentActivity.class);
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", OKRSheetHistory.class.getName());
                            Bundle bundle = getArguments();
                            bundle.putString("dimension", entity.getDimension());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivity(intent);
                        }
                    });
                }

                // W - 3 maps to 复制; with 5 server columns W = 9, so 复制 is adapter column 6, which
                // is dataSet column 7.
                if (row >= 0 && column == tableModel.dataSet[0].length - 3) {//复制
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ContentActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(ViewPagerBase.Companion.getKEY_ID(), String.format(Locale.CHINESE, "%d", entityList.get(row).getId()));
                            bundle.putString(ViewPagerBase.Companion.getKEY_TYPE(), mType);
                            // KEY_ACTION 1 is the only difference from the owner's edit handler,
                            // which opens the same UIOKRUpdate without it.
                            bundle.putInt(ViewPagerBase.Companion.getKEY_ACTION(), 1);
                            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRUpdate.class.getName());
                            intent.putExtra("com.michael.EXTRA_TITLE", "详情");
                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Same rule as the owner's score cell: only isDeliberate 1 proceeds, and the type
                // argument picks 12 or 13.
                if (row >= 0 && column == tableModel.dataSet[0].length - 4) {//打分
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OKREntity entity = entityList.get(row);
                            if (entity.getIsDeliberate() == 1) {
                                String mType = getArguments().getString("type");
                                if (TextUtils.isEmpty(mType))
                                    return;
                                int type;
                                if (mType.equals("1")) {
                                    type = 12;
                                } else {
                                    type = 13;
                                }
                                Intent intent = new Intent(context, ContentActivityNew.class);
                                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISinglePointLimit.class.getName());
                                intent.putExtra("com.michael.EXTRA_TITLE", "单次积分打分");
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_TYPE", type);
                                bundle.putString("KEY_USER_CODE", getArguments().getString("userId"));
                                bundle.putInt("KEY_SID", entity.getId());
                                bundle.putString("KEY_WORK_TYPE", "0033");
                                bundle.putString("KEY_WEEK", getArguments().getString("weekNumber"));
                                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "当前不能打分", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                // W - 5 maps to the first added cell, 评议, and it is gated on isDeliberate like the
                // owner's review cell.
                if (row >= 0 && column == tableModel.dataSet[0].length - 5) {//评议
                    textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.colorRed500));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entityList.get(row).getIsDeliberate() == 1) {
                                gotoPoint(row);
                            } else {
                                Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            return view;
        }

        @Override
        public int getItemViewType(int row, int column) {
            // -1 marks the fixed header row and left column: both -1 is the corner (0), row -1 is
            // the header (1), column -1 is the left column (2), and anything else is a body cell
            // (3).
            if (row == -1 && column == -1) {
                return 0;
            } else if (row == -1) {
                return 1;
            } else if (column == -1) {
                return 2;
            }
            return 3;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the four types returned by getItemViewType.
            return 4;
        }
    }

    /**
     * Maps dataSet row and column indices to pixel sizes; the adapter adds one to its own indices
     * before asking.
     */
    public abstract static class ItemSizeLooker {

        public abstract int findRowHeight(int row);

        public abstract int findColumnWidth(int column);
    }
}
