/*
 * Shows a table returned by the server, extending NewTableSheet, whose extra column and click
 * behaviour depend on a type number passed in the fragment arguments. When the inherited search
 * job returns, onRequestResult builds a SimpleTableModel from the "Result" object. It lets
 * wrapData append an IsPay or IsSign column for some types, then records per-row ids, contract
 * file paths or ranking entries that the adapter later reads by row index. MyAdapter routes each
 * body cell to one of the getBodyTypeN methods, which colour action cells and attach clicks that
 * open other screens, an image viewer or the dialer. Screens started with codes 1234 or 5678
 * re-run the search when they report success, so the flags in the table are refreshed.
 */
package com.obnevio.erp.ui.information.tabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.michael.ui.ContentActivityNew;
import com.michael.ui.ImageViewerActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.information.integral.UIIntegralWall;
import com.obnevio.erp.ui.information.technology.UIAccountingManagement;
import com.obnevio.erp.ui.information.technology.UIDebit;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTableSheet2 extends NewTableSheet {

    /**
     * Argument key read in onCreate. Its int value picks the layout and click behaviour used by
     * wrapData, onRequestResult and MyAdapter.getBody.
     */
    public static final String COLUMN_TYPE = "COLUMN_TYPE";
    /**
     * Zero means no type was supplied, and onCreate then finishes the host activity. Values 1 to
     * 11 have renderers in getBody; any other non-zero value gets no extra column and a null body
     * view.
     */
    private int columnType = 0;
    /**
     * Ranking entries keyed by zero-based data row index. Only type 10 fills it, and only
     * getBodyType10 reads it. It is cleared before each refill so entries from an earlier, longer
     * response don't linger.
     */
    private HashMap<Integer, IntegralRank> map = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt falls back to 0 when the key is absent, so a missing argument is handled the same
        // way as an explicit zero.
        columnType = getArguments().getInt(COLUMN_TYPE, 0);
        if (columnType == 0) {
            // finish() only asks for the activity to close; the rest of onCreate has already run
            // and the fragment is not torn down here.
            getActivity().finish();
        }
    }

    /**
     * Record id of each data row, with index i taken from JSON row i. Click handlers call
     * idList.get(row) for the same record they read at dataSet[row + 1], because dataSet row 0
     * holds the headers.
     */
    protected ArrayList<String> idList = new ArrayList<>();
    /**
     * ContractFile value of each JSON row, filled by wrapData for types 5 to 8. It is either
     * appended to an image host prefix or passed to the image viewer as a file path.
     */
    protected ArrayList<String> picList = new ArrayList<>();

    @Override
    public void onRequestResult(RequestResult result) {
        // Responses for any other request job are ignored here.
        if (result.requestJob == searchJob) {
            JSONObject paramsJ = null;
            try {
                // The request's own parameters are parsed back so the OpType it was sent with can
                // be compared with the fragment's current one.
                paramsJ = new JSONObject(result.requestJob.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String opType = paramsJ.optJSONObject("params").optString("OpType");
            // A response sent for a different OpType is dropped before the refresh indicator is
            // hidden, so only the matching request can replace the table.
            if (!opType.equals(this.opType)) return;
            hideRefresh();
            if (result.resultCode == 200) {
                try {
                    JSONObject resultJ = result.response.result.getJSONObject("Result");
                    boolean isSuccess = result.response.result.getBoolean("IsSuccess");
                    if (isSuccess) {
                        SimpleTableModel model;
                        // isNew chooses which SimpleTableModel constructor parses the Result
                        // object; both receive the same JSON.
                        if (isNew) {
                            model = new SimpleTableModel(resultJ, true);
                        } else {
                            model = new SimpleTableModel(resultJ);
                        }
                        // An empty model returns without setting hasData or replacing the adapter.
                        // wrapData and the size arrays below also rely on dataSet[0] existing.
                        if (model.dataSet == null || model.dataSet.length < 1) return;
                        hasData = true;
                        JSONObject resultObject = result.response.result.getJSONObject("Result");
                        JSONArray jsonArray = resultObject.getJSONArray("Rows");
                        // wrapData may replace model.dataSet with a wider copy. It must run before
                        // the adapter is built and the column widths are measured, otherwise the
                        // appended column would get no width entry.
                        wrapData(model, jsonArray);
                        // For types other than 10, map keeps whatever it held before.
                        if (columnType == 10) {
                            map.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is re-serialised as a string and parsed by fastjson
                                // into IntegralRank, so map key i matches adapter row i.
                                IntegralRank rank = JSON.parseObject(jsonArray.optString(i), IntegralRank.class);
                                map.put(i, rank);
                            }
                        }
                        // Type 11 rows carry their key as "ID", and all other types as "Id". A row
                        // without the key throws, which ends the loop and leaves idList holding
                        // only the rows read before it.
                        if (columnType == 11) {
                            try {
                                idList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    idList.add(jsonArray.getJSONObject(i).getString("ID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                idList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    idList.add(jsonArray.getJSONObject(i).getString("Id"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        MyAdapter adapter = new MyAdapter(getContext(), model);
                        // One width per header column and one height per dataSet row, header
                        // included. calculateItemSizez fills both arrays, and the size looker
                        // reads them by index.
                        final int[] columnWidths = new int[model.dataSet[0].length];
                        final int[] rowHeights = new int[model.dataSet.length];
                        calculateItemSizez(model, columnWidths, rowHeights);
                        // The anonymous looker captures these arrays, so each new adapter keeps
                        // the sizes measured for its own model.
                        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
                            @Override
                            public int findRowHeight(int row) {
                                return rowHeights[row];
                            }

                            @Override
                            public int findColumnWidth(int column) {
                                return columnWidths[column];
                            }
                        });
                        setAdapter(adapter);
                    } else {
                        // The server answered with status 200 but reported IsSuccess false.
                        showSnackBar("请求出错", null, null, 0);
                    }
                } catch (JSONException e) {
                    // A missing Result, IsSuccess or Rows key, or a failure inside wrapData, lands
                    // here. The message shows the response's "result" text in brackets after the
                    // generic error string.
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.response.result.optString("result")), null, null, 0);
                }
            } else {
                // A result code of -1 shows the raw response body in brackets; any other non-200
                // code shows the number itself, for example "[500]".
                if (-1 == result.resultCode) {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.responseBody), null, null, 0);
                } else {
                    showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null, 0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 1234 is used when the deduction screen is opened from type 1, and 5678 when the
            // accounting screen is opened from type 2. A success result re-runs the same search so
            // the deducted or paid flag shown in the table is refreshed.
            if (requestCode == 1234 || requestCode == 5678) {
                doRequest(searchJob);
            }
        }
    }

    // Appends one extra column whose values come from the row data
    private void wrapData(SimpleTableModel model, JSONArray array) throws JSONException {
        if (model == null) {
            return;
        }
        // The copy is one column wider than the header row, and every row is sized from
        // dataSet[0], so all rows are taken to be as wide as the header. For type 5 and the
        // default case the copy goes unused and dataSet stays as it was.
        BaseTableItemModel[][] newData = (BaseTableItemModel[][]) Array.newInstance(
                BaseTableItemModel.class, model.dataSet.length, model.dataSet[0].length + 1);
        switch (columnType) {
            case 2:
            case 4:
                // Example: 3 JSON rows and 6 columns give a 4x6 dataSet. newData is 4x7; row 0
                // gets the header label in column 6, and rows 1 to 3 take IsPay from JSON rows 0
                // to 2.
                for (int i = 0; i < model.dataSet.length; i++) {
                    for (int j = 0; j < model.dataSet[0].length; j++) {
                        newData[i][j] = model.dataSet[i][j];
                    }
                    if (i == 0) {
                        newData[i][model.dataSet[0].length] = new BaseTableItemModel("是否支付余额");
                    } else {
                        // A row lacking IsPay throws JSONException out of wrapData, which
                        // onRequestResult reports as a request error before any adapter is set.
                        newData[i][model.dataSet[0].length] = new BaseTableItemModel(array.getJSONObject(i - 1).getString("IsPay"));
                    }
                }
                // The wider copy replaces the model's table in place, so the caller's model now
                // carries the extra column.
                model.dataSet = newData;
                break;
            // Type 5 adds no column. It only records the contract file paths that its cell click
            // opens as images.
            case 5:
                try {
                    picList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        picList.add(array.getJSONObject(i).getString("ContractFile"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Types 6 to 8 record file paths like type 5 and also append the IsSign flag, which
            // their getBody methods read from the last column.
            case 6:
            case 7:
            case 8:
                try {
                    picList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        picList.add(array.getJSONObject(i).getString("ContractFile"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < model.dataSet.length; i++) {
                    for (int j = 0; j < model.dataSet[0].length; j++) {
                        newData[i][j] = model.dataSet[i][j];
                    }
                    if (i == 0) {
                        newData[i][model.dataSet[0].length] = new BaseTableItemModel("是否签约");
                    } else {
                        newData[i][model.dataSet[0].length] = new BaseTableItemModel(array.getJSONObject(i - 1).getString("IsSign"));
                    }
                }
                model.dataSet = newData;
                break;
            default:
                break;
        }
    }

    /**
     * Adapter that keeps the base table rendering and decorates each body cell according to
     * columnType. For a given row it reads the model at row + 1, skipping header row 0.
     */
    private class MyAdapter extends SimpleTableFragment.SimpleTableAdapter {

        MyAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            // Types 5 and 11 share a renderer, but its click only acts for type 5.
            switch (columnType) {
                case 1:
                    return getBodyType1(row, column, convertView, parent);
                case 2:
                    return getBodyType2(row, column, convertView, parent);
                case 3:
                    return getBodyType3(row, column, convertView, parent);
                case 4:
                    return getBodyType4(row, column, convertView, parent);
                case 5:
                case 11:
                    return getBodyType5(row, column, convertView, parent);
                case 6:
                    return getBodyType6(row, column, convertView, parent);
                case 7:
                    return getBodyType7(row, column, convertView, parent);
                case 8:
                    return getBodyType8(row, column, convertView, parent);
                case 9:
                    return getBodyType9(row, column, convertView, parent);
                case 10:
                    return getBodyType10(row, column, convertView, parent);
                default:
                    return null;
            }
        }

        private View getBodyType1(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // The second-to-last column is the action column. Its text is replaced according to
            // the flag in the last column, and "0" gets the accent colour. Type 1 appends no
            // column, so the flag is the server's own last column. With "0" the cell opens the
            // deduction screen for the row id, which returns on code 1234.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setOnClickListener(view -> {
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", idList.get(row));
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIDebit.class.getName());
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                        startActivityForResult(intent, 1234);
                    });
                    tv.setText("是否扣款");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    tv.setText("已扣款");
                    tv.setOnClickListener(null);
                }
            } else {
                // All other cells are reset to the normal colour with no listener, because a
                // recycled convertView may still carry the accent colour and click of an action
                // cell.
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        private View getBodyType2(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // Same layout as type 1, except that the flag in the last column is the IsPay value
            // appended by wrapData. Example: 8 server columns become 9, so column 7 is the action
            // cell and column 8 holds its flag.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", idList.get(row));
                            // The amount comes from fixed column 7 of the same row, whatever
                            // column holds the action. It goes to the accounting screen with the
                            // row id, and code 5678 triggers a refresh on success.
                            bundle.putString("money", tableModel.dataSet[row + 1][7].getValue());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAccountingManagement.class.getName());
                            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                            startActivityForResult(intent, 5678);
                        }
                    });
                    tv.setText("支付余额");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    tv.setText("已付余额");
                    tv.setOnClickListener(null);
                }
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        private View getBodyType3(final int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // Every cell of a data row opens the BOM detail sheet for that row's product; cells
            // with a negative row get no listener.
            if (row >= 0) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", NewTableSheet3.class.getName());
                        Bundle bundle = CommonBundle.createBundle("SearchBomByStyleOfColor", "SCWebService.ashx", "BOM详细", true);
                        // Product code and colour are read from columns 0 and 1 of the row,
                        // whichever column was tapped.
                        bundle.putString("ProductCode", tableModel.dataSet[row + 1][0].getValue());
                        bundle.putString("ProductColor", tableModel.dataSet[row + 1][1].getValue());
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                        startActivity(intent);
                    }
                });
            }
            return v;
        }

        private View getBodyType4(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // Same texts and colours as type 2, but the action cell gets no click listener here.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setText("支付余额");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    tv.setText("已付余额");
                }
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
            }
            return v;
        }

        private View getBodyType5(final int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            if (row >= 0) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 11 also reaches this method but does nothing on a tap; wrapData
                        // does not fill picList for type 11.
                        if (columnType == 5) {
                            ArrayList<String> strings = new ArrayList<>();
                            // The stored file name is appended to a fixed image host prefix and
                            // shown as a single image, starting at index 0.
                            strings.add("http://images.example/" + picList.get(row));
                            startActivity(IntentHelper.scanLargePic(getActivity(), strings, 0));
                        }
                    }
                });
            }
            return v;
        }

        private View getBodyType6(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // The action column is second-to-last, and its flag is the IsSign value that wrapData
            // appended. Unsigned rows ("0") open the image viewer with the row id, file path and
            // an operation name; signed rows show the contract image full size.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                            intent.putExtra("com.yx.EXTRA_ID",
                                    idList.get(row));
                            intent.putExtra("com.yx.EXTRA_FILE_PATH",
                                    picList.get(row));
                            // Types 6, 7 and 8 differ only in this operation name handed to the
                            // viewer.
                            intent.putExtra("com.yx.EXTRA_OP_TYPE",
                                    "UpdateSC_PurchaseContractSign");
                            startActivity(intent);
                        }
                    });
                    tv.setText("签约");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    // The signed state also sets a listener, and that listener replaces any
                    // unsigned handler left on a recycled view.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add("http://images.example/" + picList.get(row));
                            startActivity(IntentHelper.scanLargePic(getActivity(), strings, 0));
                        }
                    });
                    tv.setText("已签约");
                }
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        /**
         * Same as type 6 apart from the operation name sent to the image viewer.
         */
        private View getBodyType7(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                            intent.putExtra("com.yx.EXTRA_ID",
                                    idList.get(row));
                            intent.putExtra("com.yx.EXTRA_FILE_PATH",
                                    picList.get(row));
                            intent.putExtra("com.yx.EXTRA_OP_TYPE",
                                    "UpdateSC_BuyPlanSign");
                            startActivity(intent);
                        }
                    });
                    tv.setText("签约");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add("http://images.example/" + picList.get(row));
                            startActivity(IntentHelper.scanLargePic(getActivity(), strings, 0));
                        }
                    });
                    tv.setText("已签约");
                }
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        /**
         * Same as type 6 apart from the operation name sent to the image viewer.
         */
        private View getBodyType8(int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                if ("0".equals(tableModel.dataSet[row + 1][column + 1].getValue())) {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                            intent.putExtra("com.yx.EXTRA_ID",
                                    idList.get(row));
                            intent.putExtra("com.yx.EXTRA_FILE_PATH",
                                    picList.get(row));
                            intent.putExtra("com.yx.EXTRA_OP_TYPE",
                                    "UpdateFX_DeliveryContractSign");
                            startActivity(intent);
                        }
                    });
                    tv.setText("签约");
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add("http://images.example/" + picList.get(row));
                            startActivity(IntentHelper.scanLargePic(getActivity(), strings, 0));
                        }
                    });
                    tv.setText("已签约");
                }
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        private View getBodyType9(final int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // Column 2 is styled as a link. Tapping it reads the number from column 3 of the same
            // row.
            if (row >= 0 && column == 2) {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.colorAccent));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tel = tableModel.dataSet[row + 1][column + 1].getValue();
                        // Empty values and the literal text "null" are skipped, so no dialer opens
                        // for a row without a number.
                        if (!TextUtils.isEmpty(tel) && !"null".equals(tel)) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + tel);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
                tv.setOnClickListener(null);
            }
            return v;
        }

        private View getBodyType10(final int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // Every cell in every row gets a listener, and the row index selects the ranking entry
            // stored in map.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while building or starting the intent is printed, so it does
                    // not propagate out of the click.
                    try {
                        IntegralRank rank = map.get(row);
                        Intent intent = new Intent(getContext(), ContentActivityNew.class);
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIIntegralWall.class.getName());
                        intent.putExtra("com.michael.EXTRA_TITLE", "积分动态墙");
                        Bundle bundle = new Bundle();
                        // Only the ranking entry's user id is passed on to the integral wall
                        // screen.
                        bundle.putString("EXTRA_USER_ID", rank.getUserId());
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                        startActivity(intent);
                        Log.d("tag", rank.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return v;
        }
    }

    private static class IntegralRank {

        /**
         * RK and ClassId are parsed as ints, while Integral is kept as a string.
         */
        @JSONField(name = "RK")
        private int rk;
        @JSONField(name = "UserId")
        private String userId;
        @JSONField(name = "ClassId")
        private int classId;
        @JSONField(name = "GroupName")
        private String groupName;
        @JSONField(name = "U_CName")
        private String cName;
        @JSONField(name = "Integral")
        private String integral;

        @Override
        public String toString() {
            return "IntegralRank{" +
                    "rk=" + rk +
                    ", userId='" + userId + '\'' +
                    ", classId=" + classId +
                    ", groupName='" + groupName + '\'' +
                    ", cName='" + cName + '\'' +
                    ", integral='" + integral + '\'' +
                    '}';
        }

        public int getRk() {
            return rk;
        }

        public void setRk(int rk) {
            this.rk = rk;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }


}
