/*
 * Shows approval work items as a scrollable table fetched from a web service, filtered by the sign
 * state and work type given in the fragment arguments. reloadData fills in the search map,
 * remembers it in searchParams and sends a RequestJob, which it keeps in current. onRequestResult
 * accepts only that job's result and hands it to parseData. parseData builds a TableModel from the
 * response, rebuilds the list of row Ids and gives the model and cell sizes to the adapter.
 * Tapping a row uses those Ids to open the approval detail screen.
 */
package com.obnevio.erp.ui.work.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.work.UIApprovalDetail;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UISearchApproveData extends SimpleTableFragment{
    /**
     * Operation name passed to createParams on every request, whatever the map holds.
     */
    private static final String OP_SEARCH_DATA = "SearchOA_WorkAllByParamters";

    private static final String TAG = UISearchApproveData.class.getSimpleName();
    /**
     * Argument key for the sign state; UISearchShopSub sets it to "A" for one tab and "B" for the
     * other.
     */
    public static final String EXTRA_SIGN_STATE = "com.yx.EXTRA_SIGN_STATE";

    /**
     * One entry per element of the last response's Rows, in the same order, holding null where
     * that row has no int Id; cleared and rebuilt by each successful parse.
     */
    private List<Integer> ids = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SimpleTableAdapter adapter;
    private SimpleTableModel tableModel;
    /**
     * Job most recently sent by reloadData. Results from any other job are ignored, and it is
     * cleared once its own result arrives.
     */
    private RequestJob current;

    private String signState = "";
    /**
     * Null until the first reloadData, so the first load uses the default filters; after that,
     * pull-to-refresh resends this same map.
     */
    private HashMap<String,Object> searchParams;

    private String workType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tableModel = new SimpleTableModel();
        // Adds a click listener only for row indexes of zero or more; each listener passes its row
        // index to showDetail.
        adapter = new SimpleTableAdapter(getContext(),tableModel){
            @Override
            public View getView(final int row, int column, View convertView, ViewGroup parent) {
                View itemView = super.getView(row, column, convertView, parent);
                if (row >= 0){
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(row);
                        }
                    });
                }
                return itemView;
            }
        };

        Bundle bundle = getArguments();

        // signState falls back to an empty string, while workType stays null when its key is
        // missing.
        if (bundle!=null){
            signState = bundle.getString(EXTRA_SIGN_STATE,"");
        }

        if (bundle!=null){
            workType = bundle.getString("com.yx.EXTRA_WORK_TYPE");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_approve_table,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resends the last search. reloadData writes its paging and user fields into that
                // map again.
                reloadData(searchParams);
            }
        });
        setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only while the current model holds no rows, so coming back to the fragment after
        // a load keeps the table without a new request.
        if (tableModel.dataSet.length == 0){
            reloadData(searchParams);
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Compares references. If reloadData runs twice before a reply, the first reply is dropped
        // and the spinner keeps going until the second one arrives.
        if (current == result.requestJob){
            swipeRefreshLayout.setRefreshing(false);
            current = null;
            parseData(result);
        }
    }

    private void showDetail(int index){
        // Indices past the end of ids do nothing. ids holds null for rows without an Id.
        if (index<ids.size() && ids.get(index) != null){
            Intent intent = new Intent(getContext(), ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("com.obnevio.EXTRA_WORK_DATA", ids.get(index));
            bundle.putInt("com.obnevio.EXTRA_SHOW_TYPE", -1);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
            startActivity(intent);
        }
    }

    private void parseData(RequestResult result){
        // Non-200 replies show the error text followed by the code, such as "...[500]", and leave
        // the table and ids unchanged.
        if (result.resultCode!=HttpURLConnection.HTTP_OK){
            showPromptShort(new PromptModel(String.format(Locale.CHINESE,"%s[%d]",
                    getString(R.string.requestError),result.resultCode),1));
            return;
        }

        try {
            JSONObject jsonObject = result.response.result;
            // The server can report failure inside a 200 reply; its Message is shown instead.
            if (!jsonObject.getBoolean("IsSuccess")){
                showPromptShort(new PromptModel(jsonObject.getString("Message"),1));
                return;
            }

            // The field is replaced before ids are rebuilt. If TableModel throws, the catch below
            // reports it and ids keeps the previous rows.
            tableModel = new TableModel(jsonObject.getJSONObject("Result"));
            JSONArray mJSON = jsonObject.getJSONObject("Result").getJSONArray("Rows");
            ids.clear();
            for (int i=0, isize = mJSON.length();i<isize;i++){
                JSONObject mObj = mJSON.getJSONObject(i);
                try{
                    ids.add(mObj.getInt("Id"));
                }catch (JSONException e){
                    // rows without an id are not clickable
                    ids.add(null);
                }
            }

            // dataSet[0] is the title row that TableModel always allocates, so its length is the
            // column count; rowHeights includes that title row.
            final int[] columnWidths = new int[tableModel.dataSet[0].length] ;
            final int[] rowHeights = new int[tableModel.dataSet.length];
            calculateItemSizez(tableModel,columnWidths,rowHeights);
            // The look-up reads only the arrays built in this parse, indexed by row and column.
            adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
                @Override
                public int findRowHeight(int row) {
                    return rowHeights[row];
                }

                @Override
                public int findColumnWidth(int column) {
                    return columnWidths[column];
                }
            });
            adapter.setTableModel(tableModel);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            // A missing or mistyped key shows the error text with the exception message.
            showPromptShort(new PromptModel(String.format(Locale.CHINESE,"%s[%s]", getString(R.string.requestError),e.getMessage()), 1));
        }
    }

    /**
     * Shows the refresh spinner before sending. A null map becomes the default search: end now in
     * seconds, begin -1, empty keyword and user, and this fragment's workType. The map passed in
     * is changed in place, then kept as searchParams.
     */
    public void reloadData(HashMap<String,Object> mparams){
        swipeRefreshLayout.setRefreshing(true);
        if (mparams == null){
            mparams = new HashMap<>();
            mparams.put("EndDate", System.currentTimeMillis()/1000);
            mparams.put("BeginDate",-1);
            mparams.put("KeyWord","");
            mparams.put("UserId","");
            mparams.put("WorkType",workType);
        }
        // These four fields are written on every call, overwriting anything the caller set, so
        // each tab always searches its own sign state and page 1 of up to 1000 rows.
        mparams.put("LoginUserId",userInfo.getUserCode());
        mparams.put("SignState",signState);
        mparams.put("PageIndex",1);
        mparams.put("PageSize",1000);
        searchParams = mparams;
        // Stored before doRequest so onRequestResult can recognise the result.
        current = new RequestJob("OA_WorkWebService.ashx",createParams(OP_SEARCH_DATA,searchParams));
        doRequest(current);
    }

    /**
     * Builds a table whose row 0 holds the titles from the first Columns object and whose later
     * rows each hold one entry of Rows.
     */
    public class TableModel extends SimpleTableModel{

        public TableModel(JSONObject jsonObject) throws JSONException {
            super(jsonObject,true);
        }

        @Override
        public void parseDataNew(JSONObject jsonObject) throws JSONException {
            JSONArray Columns = jsonObject.getJSONArray("Columns");
            JSONArray Rows = jsonObject.getJSONArray("Rows");

            // For example, Columns [{"Title":"Name","UserIds":"Users"}] with 3 Rows gives colCount
            // 2 and a 4 by 2 dataSet.
            int colCount = Columns.getJSONObject(0).length();
            int rowCount = Rows.length();

            // first row holds the column titles
            dataSet = new BaseTableItemModel[rowCount + 1][colCount];
            // The iterator's key order fixes the column order; keys keeps that order so each row's
            // cells line up with their titles.
            Iterator<String> mKeys = Columns.getJSONObject(0).keys();
            int Index=0;
            String [] keys = new String[colCount];
            while (mKeys.hasNext()){
                Index++;
                String mKey = mKeys.next();
                String mValue =  Columns.getJSONObject(0).getString(mKey);
                BaseTableItemModel itemModel = new BaseTableItemModel();
                itemModel.setValue(mValue);
                dataSet[0][Index-1] = itemModel;
                keys[Index-1] = mKey;
            }

            for (int i=0,isize = rowCount;i<isize;i++){
                JSONObject mRow = Rows.getJSONObject(i);

                for (int j=0;j<colCount;j++){
                    String mKey = keys[j];
                    // optString gives an empty string when a row lacks the key, so missing cells
                    // still get an item.
                    String mValue = mRow.optString(mKey);
                    // Turns a comma-separated list of codes into contact names. For example, "a,b"
                    // builds "NameA,NameB," and the substring drops the trailing comma. Empty
                    // values skip this, so substring never runs on an empty string.
                    if ("UserIds".equals(mKey) && mValue.length() > 0){
                        String mResult = "";
                        String[] cc = mValue.split(",");
                        for (String c:cc){
                            mResult += getContact(c).getCName() + ",";
                        }
                        mValue = mResult.substring(0,mResult.length()-1);
                    }

                    BaseTableItemModel itemModel = new BaseTableItemModel();
                    itemModel.setValue(mValue);
                    // i+1 skips the title row.
                    dataSet[i+1][j] = itemModel;
                }
            }
        }
    }

}
