/*
 * Builds one report request with fixed parameters each time the fragment starts, sends it through
 * the base class's doRequest, and turns the matching response into a table. onRequestResult keeps
 * only a 200 result whose OpType matches the one sent here. It parses the JSON text inside the
 * response into an ordered list of column names, then into one name-to-value map per row. Both go
 * to a new MyTableAdapter passed to setAdapter, so each restart re-fetches and replaces the whole
 * table.
 */
package com.obnevio.erp.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obnevio.erp.adapter.MyTableAdapter;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.SimpleTableViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 商品促销表
 * */
public class UIGoodsPromotionTable extends SimpleTableViewFragment{

    private final static String LOG_TAG = "UIGoodsPromotionTable";
    private SharedPreferences sp;




    /*获取商品促销表数据*/
    private void getGoodsPromotionTableServer(){

        // Request parameters sent to the report service; OpType is also how onRequestResult
        // recognizes this request's result.
        final HashMap<String,Object> map = new HashMap<>();
        sp = getActivity().getSharedPreferences("sp",Context.MODE_PRIVATE);
        // Must stay equal to the string compared in onRequestResult, or the result is ignored.
        map.put("OpType","SearchDRPProductPromotion");  // 操作类型
        map.put("SysPinPM", "QF"); //  品牌id
        map.put("BranchCode", ""); // 商店编号
        map.put("Date", "2016-08-17"); // 日期
        map.put("DistrCode", "01,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,20,21,22,25,30,31,32,33,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,55,56,58,59,60,61,62,63,64,65,66,67,68"); // 大区编号
        map.put("LoginCode", "0"); //  操作人
        map.put("GroupCode", "0000,0001,0002,0003,0004,0005,0006,0182"); // 机构组别
        map.put("ProductCode", "163"); // 商品编号
        map.put("SelectType", "0"); // 类型
        map.put("StockRatio", "0"); // 百分比

        // Sends asynchronously; the result comes back later through onRequestResult.
        doRequest(new RequestJob("ReportWebService.ashx",map,20));


    }

    @Override
    protected String getTitle() {

        return "商品促销表";
    }


    @Override
    public void onRequestResult(RequestResult result) {
        // Every request's result arrives here: only a 200 result of this table's OpType fills it.
        if(result.resultCode == 200 && "SearchDRPProductPromotion".equals(result.requestJob.getParams().get("OpType"))){
            JSONObject response = result.response.result;
            try {
                // The "result" field holds JSON as a string, not an object, so it is parsed again
                // for each array it holds.
                String resultJson = response.getString("result");
                JSONArray columns = new JSONObject(resultJson).getJSONArray("columns");
                JSONArray rows = new JSONObject(resultJson).getJSONArray("rows");
                List<String> columnsList = getColumnsList(columns);
                List<Map<String,String>> rowsList = getRowsList(rows,columnsList);
                // A new adapter replaces the old one, so an earlier table is never merged with
                // this one.
                setAdapter(new MyTableAdapter(getContext(),columnsList,rowsList));

            } catch (JSONException e) {
                // On any parse failure nothing is set, and the table keeps whatever it showed
                // before.
                e.printStackTrace();
            }


        }
    }


    /*Json解析获取表数据*/

    /*解析获取表列数据*/
    private List<String> getColumnsList(JSONArray columns) throws JSONException {

        // Column order follows the JSON array, and rows are later read in this same order; each
        // element must be an object with a "Name" key, or getString throws.
        List<String>  columnsList = new ArrayList<>();
        for(int i = 0 ; i < columns.length(); i ++){
            String Name = ((JSONObject) columns.get(i)).getString("Name");
            columnsList.add(Name);
        }
        return columnsList;
    }

    /*解析获取表行数据*/
    private List<Map<String,String>> getRowsList(JSONArray rows,List<String> columns) throws JSONException {
        List<Map<String,String>> rowList = new ArrayList<>();

        // Each row becomes a map keyed by column name; for columns ["A","B"] and row
        // {"A":"x","B":"y","C":"z"} the map is {A=x, B=y}, so keys not among the columns are
        // dropped. A row missing any column key throws and aborts the whole parse.
        for(int i = 0 ; i < rows.length(); i++){
            Map<String,String> maps = new HashMap<>();
            JSONObject jsonObject = (JSONObject)rows.get(i);
            for( int j = 0 ; j < columns.size() ; j++){
                String contant = jsonObject.getString(columns.get(j));
                maps.put(columns.get(j),contant);
            }
            rowList.add(maps);
        }
        return rowList;
    }





    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the data is reloaded whenever the fragment comes back into view.
        getGoodsPromotionTableServer();
    }
}
