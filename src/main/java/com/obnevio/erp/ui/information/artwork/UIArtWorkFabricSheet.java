/*
 * Builds a scrap record in a barcode-scanning fragment, from items, approvers, a supplier, a date,
 * an amount and a reason. Each scanned or typed code is checked with a web-service call, and
 * onRequestResult routes the reply by operation name. A found code adds one unit to mData, and
 * initTable then rebuilds the table grid and the total. On submit, check validates the fields, and
 * submit packs each item into an IN JSON string and the header fields into one OUT JSON string as
 * the activity result. The same IN and OUT lists can be passed back as arguments, and onCreate and
 * bindData then restore the screen.
 */
package com.obnevio.erp.ui.information.artwork;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiFabricScrapSheetBinding;
import com.obnevio.erp.databinding.UiFabricUpdateValueBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.SupplierModel;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.SelectedModel;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.shop.UISearchShopSub;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scan results arrive through handleCode from the base class. The class is also the click listener
 * for the search, submit, supplier and date buttons wired in onViewCreated.
 */
public class UIArtWorkFabricSheet extends BarCodeScanFragmentBase implements View.OnClickListener {
    /**
     * IN and OUT are used both as argument keys and as result-intent keys. Each list entry is one
     * ExtraEntity serialized with fastjson.
     */
    public static final String IN = "in";
    public static final String OUT = "out";
    private static final java.lang.String TAG = "UIArtWorkFabricSheet";
    /**
     * These operation names are passed to createParams2 and matched again in onRequestResult
     * through getOpType to pick the parser.
     */
    private static final String OP_SEARCH_PRODUCT_STYLE = "SearchSC_DeliveryForScrap";
    private static final String OP_SEARCH_SUPPLIER = "SearchSC_SupplierInfo";
    private UiFabricScrapSheetBinding mBinding;
    private TableAdapter mTableAdapter;
    private SimpleTableModel mTableModel;
    /**
     * One selector instance is reused for every supplier pick. It gets a fresh listener each time
     * the supplier button is tapped.
     */
    private SelectorFragment mSelector = new SelectorFragment();
    /**
     * parseSupplier fills this list. While it is empty, the supplier button does nothing.
     */
    private ArrayList<SelectorItemModel> mSuppliersList = new ArrayList<SelectorItemModel>();
    /**
     * Approvers shown in the horizontal list. They come from OUT attr2 in bindData or from the
     * contact picker in onActivityResult.
     */
    private ArrayList<UserContact> mUserList = new ArrayList<UserContact>();
    private ChooseUserListAdapter mUserListAdapter;
    /**
     * Table rows, with each code present at most once when rows are added through add, which
     * merges duplicates.
     */
    private ArrayList<ProductInfoModel> mData = new ArrayList<>();
    /**
     * Raw entries parsed in onCreate and consumed once the view exists, in bindData.
     */
    private ArrayList<ExtraEntity> in = new ArrayList<>();
    private ArrayList<ExtraEntity> out = new ArrayList<>();
    /**
     * Code of the lookup in flight, read by parseProductCode as the new row's code. A second
     * search before the reply overwrites it.
     */
    private String curOpStyle;
    private SelectorItemModel supplierModel;
    /**
     * Milliseconds since the epoch, where 0 means no date is chosen and check rejects it. It is
     * stored in OUT as whole seconds (date / 1000), and bindData multiplies by 1000 on restore, so
     * any sub-second part is dropped.
     */
    private long date;
    /**
     * Holds the last picked day, and the date picker opens on it. The time-of-day fields keep the
     * values from when the calendar was created.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Torch state, flipped by the light menu item.
     */
    private boolean isOpen;

    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        // mBinding is assigned in onCreateView, so this is only valid after the view exists.
        return mBinding.barcodeScanner;
    }

    @Override
    protected String getTitle() {
        return "报废审批";
    }
    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    public void handleCode(String code) {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", code));
        // Empty scan results are ignored here, and doSearchCode checks again because the search
        // button also calls it.
        if (!TextUtils.isEmpty(code)) {
            doSearchCode(code);
        }
    }

    private void doSearchCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The prompt stays up until onRequestResult calls hidePrompt, whatever the outcome.
        showPrompt(new PromptModel(null, 0));
        // Recorded before the request so that the reply handler knows which code it confirmed.
        curOpStyle = code;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ProductStyle", code);
        params.put("UserId", userInfo.getUserCode());
        doRequest(new RequestJob("SCWebService.ashx", createParams2(OP_SEARCH_PRODUCT_STYLE,params)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout when the keyboard opens, so lower fields stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = getArguments();
        // Each IN string becomes an ExtraEntity. A missing or empty list leaves in untouched, and
        // OUT below works the same way.
        ArrayList<String> list = bundle.getStringArrayList(IN);
        if (list != null && list.size() > 0) {
            in.clear();
            for (String wareInfo : list) {
                Log.e("123",wareInfo);
                in.add(JSON.parseObject(wareInfo, ExtraEntity.class));
            }
        }
        ArrayList<String> list2 = bundle.getStringArrayList(OUT);
        if (list2 != null && list2.size() > 0) {
            out.clear();
            for (String wareInfo : list2) {
                Log.e("123",wareInfo);
                out.add(JSON.parseObject(wareInfo, ExtraEntity.class));
            }
        }

        // The table model must exist before the adapter is built on it, and the grid holds only
        // the header row at this point.
        initTable();
        mTableAdapter = new TableAdapter(getContext(), mTableModel);
        // Rows use a fixed dimension height, and columns use 90dp converted to pixels, for example
        // 180px at a density of 2.
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0f, getResources().getDisplayMetrics());
        mTableAdapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int i) {

                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                int width;
                // Every column index falls into the shared case, so all columns get the same
                // width.
                switch (column) {
                    case 0:
                    default:
                        width = 1 * columnWidth;
                        break;

                }
                return width;
            }


        });
        // addUser opens the contact screen in multi-choose mode. Request code 1 is matched in
        // onActivityResult, which appends the picked users.
        mUserListAdapter = new ChooseUserListAdapter(getActivity(), mUserList, rowHeight) {
            @Override
            protected void addUser() {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bd = new Bundle();
                bd.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bd);
                startActivityForResult(intent, 1);

            }
        };


    }

    private void initTable() {
        if (mTableModel == null) {
            mTableModel = new SimpleTableModel();
        }

        // The grid has one header row plus one row per item, across three columns: code, count and
        // a delete label. For example, two items give a 3×3 grid.
        BaseTableItemModel[][] dataSet2 = new BaseTableItemModel[(mData.size() + 1)][3];
        String[] title = new String[]{"款色", "数量", "删除"};
        for (int i = 0; i < dataSet2[0].length; i++) {
            BaseTableItemModel itemModel = new BaseTableItemModel();
            itemModel.setValue(title[i]);
            dataSet2[0][i] = itemModel;
        }

        // i is incremented before use, so item k of mData lands in grid row k + 1, under the
        // header.
        int i = 0;
        for (ProductInfoModel wareInfo : mData) {
            i++;
            dataSet2[i][0] = new BaseTableItemModel(wareInfo.getCode());
            dataSet2[i][1] = new BaseTableItemModel(String.valueOf(wareInfo.getCount()));
            dataSet2[i][2] = new BaseTableItemModel(getString(R.string.delete));


        }

        // The grid is replaced on every call, so callers must notify the adapter afterwards, as
        // delete, update, bindData and parseProductCode do.
        mTableModel.dataSet = dataSet2;

        // The total is kept in step with the rebuilt grid.
        calculateCount();
    }

    private int count;

    /**
     * Sums every row's count into the count field. The label is only written once the binding
     * exists, and before that onViewCreated and onResume show it.
     */
    private void calculateCount() {
        count = 0;
        for (ProductInfoModel temp : mData) {
            count += temp.getCount();
        }
        if (mBinding != null) {
            mBinding.tvFabricCount.setText(String.format(Locale.CHINESE, "总数量: %s", count));
        }
    }

    /**
     * Merges by code. With mData holding A:2, the input A:1, B:1 gives A:3 and appends B:1.
     * Unmatched items are added as the same objects, not copies.
     */
    private void add(List<ProductInfoModel> list) {

        for (ProductInfoModel wareInfo : list) {
            boolean added = false;
            for (ProductInfoModel fabric : mData) {
                if (wareInfo.getCode().equals(fabric.getCode())) {
                    fabric.setCount(fabric.getCount() + wareInfo.getCount());
                    added = true;
                    break;
                }
            }
            if (!added) {
                mData.add(wareInfo);
            }
        }
    }

    /**
     * Unticks every supplier so that the selector opens with nothing preselected. The parameter
     * shadows the field of the same name.
     */
    private void reSet(ArrayList<SelectorItemModel> mSuppliersList) {

        for (SelectorItemModel model : mSuppliersList) {
            model.setSelected(false);
        }

    }

    /**
     * position indexes mData. The grid and total are rebuilt before notifying, so the table never
     * shows the removed row.
     */
    private void delete(int position) {
        mData.remove(position);
        initTable();
        mTableAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a dialog to edit one row. Only column 0 writes the entered value back into wareInfo;
     * for any other column, submit just closes the dialog and redraws.
     */
    private void update(final ProductInfoModel wareInfo, final int column) {
        Log.d(TAG, "Change price");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final UiFabricUpdateValueBinding binding = UiFabricUpdateValueBinding.inflate(LayoutInflater.from(getContext()), null, false);

        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(getString(R.string.materie_code_, wareInfo.getCode()));
        binding.editCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the empty-count error as soon as the user types again.
                binding.input.setError(null);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the text while it is typed. "1.234" becomes "1.23", "." becomes "0.",
                // and a leading zero followed by a non-dot, such as "05", collapses to "0". Each
                // setText re-enters this watcher, but the rewritten text passes through unchanged.
                String temp = s.toString().trim();
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.subSequence(0,
                                temp.indexOf(".") + 3).toString();
                        binding.editCount.setText(temp);
                        binding.editCount.setSelection(temp.length());
                    }
                }
                if (temp.equals(".")) {
                    temp = "0" + temp;
                    binding.editCount.setText(temp);
                    binding.editCount.setSelection(2);
                }

                if (temp.startsWith("0") && temp.length() > 1) {
                    if (!temp.substring(1, 2).equals(".")) {
                        binding.editCount.setText(temp.subSequence(0, 1));
                        binding.editCount.setSelection(1);

                    }
                }
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = binding.editCount.getText().toString();
                // An empty count shows an error on the input layout and keeps the dialog open.
                if (column == 0) {
                    if (TextUtils.isEmpty(count)) {
                        binding.input.setError(getString(R.string.errorCountNull));
                        return;
                    }
                    wareInfo.setCount(Integer.parseInt(count));
                }


                // The grid is rebuilt after the edit, so the row and the total show the new count.
                dialog.dismiss();
                initTable();
                mTableAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiFabricScrapSheetBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the table adapter built in onCreate to the base class, which needs it before
        // bindData notifies it.
        setAdapter(mTableAdapter);
        bindData(view);
        mSelector.setSelectMode(0);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rc_fabric_name);
        recyclerView.setAdapter(mUserListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.fabricSubmit.setOnClickListener(this);
        mBinding.fabricSearch.setOnClickListener(this);
        Button btSupplier = (Button) view.findViewById(R.id.btn_supplier);
        btSupplier.setOnClickListener(this);
        // The scrap-part field, its layout and the edit row are hidden on this screen.
        EditText tieScrapPart = (EditText) view.findViewById(R.id.tie_scrap_part);
        tieScrapPart.setVisibility(View.GONE);
        TextInputLayout tieScrapPartP = (TextInputLayout) view.findViewById(R.id.tie_scrap_part_p);
        tieScrapPartP.setVisibility(View.GONE);
        LinearLayout llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        llEdit.setVisibility(View.GONE);
        // Shows the total computed in onCreate, before a binding existed.
        mBinding.tvFabricCount.setText(String.format(Locale.CHINESE, "总数量: %s", count));
        EditText tieScrapMoney = (EditText) view.findViewById(R.id.tie_scrap_money);
        tieScrapMoney.addTextChangedListener(new BaseTextWatcher(tieScrapMoney));
        Button btnTime = (Button) view.findViewById(R.id.btn_time);
        btnTime.setOnClickListener(this);


    }

    private void bindData(View view) {
        // When IN items were passed in, the table is rebuilt with one entry per item, each with its
        // stored code and count.
        if (in.size() > 0) {
            // Rows passed in through IN replace any current rows instead of merging with them.
            mData.clear();
            for (ExtraEntity extra : in) {
                ProductInfoModel wareInfo = new ProductInfoModel();
                wareInfo.setCode(extra.getAttr1());
                wareInfo.setCount(Integer.parseInt(extra.getAttr2()));
                mData.add(wareInfo);
            }
            initTable();
            mTableAdapter.notifyDataSetChanged();
        }
        // Only the first OUT entry is read, which matches submit writing exactly one.
        if (out.size() > 0) {
            ExtraEntity extraEntity = out.get(0);
            String attr2 = extraEntity.getAttr2();
            if (!TextUtils.isEmpty(attr2)) {
                mUserList.clear();
                // attr2 holds comma-joined ids as written by submit. For example, "12,34" gives
                // two getContact lookups and "12" gives one.
                if (attr2.contains(",")) {
                    for (String name : attr2.split(",")) {
                        mUserList.add(getContact(name));
                    }
                } else {
                    mUserList.add(getContact(attr2));
                }
            }
            EditText tieScrapReason = (EditText) view.findViewById(R.id.tie_scrap_reason);
            tieScrapReason.setText(extraEntity.getAttr9());
            // Shows the saved total as raw text. onResume, which runs after this, replaces it with
            // the formatted total from count.
            mBinding.tvFabricCount.setText(extraEntity.getAttr5());
            // Rebuilds the supplier from attr3 (the parameter value) and attr13 (the shown name),
            // the same fields that submit writes.
            supplierModel = new SelectorItemModel<>(new SelectedModel(extraEntity.getAttr3(), extraEntity.getAttr13()), false);
            Button btSupplier = (Button) view.findViewById(R.id.btn_supplier);
            btSupplier.setText(TextUtils.isEmpty(extraEntity.getAttr13()) ? getString(R.string.supplier) : getString(R.string.show_supplier, extraEntity.getAttr13()));

            EditText tieScrapMoney = (EditText) view.findViewById(R.id.tie_scrap_money);
            tieScrapMoney.setText(extraEntity.getAttr7());
            // attr4 holds seconds. For example, "120" becomes 120000 ms. The calendar is not moved
            // to this date, so the picker still opens on its own day.
            date = Long.parseLong(extraEntity.getAttr4()) * 1000;
            Button btnTime = (Button) view.findViewById(R.id.btn_time);
            btnTime.setText(InputItemModel.DATE_FORMAT.format(new Date(date)));


        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_clothes_scrap, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // Opens a separate search screen in another activity and leaves this one in place.
            Intent intent = new Intent(getContext(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_TITLE", "工艺加工报废查询");
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchShopSub.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("com.yx.EXTRA_WORK_TYPE", "0028");
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.menu_open_light) {
            // Each tap flips the torch on the scanner's camera.
            isOpen = !isOpen;
            mBinding.barcodeScanner.getBarcodeView().setTorch(isOpen);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_supplier:
                // Only acts once suppliers have loaded. The first selected item becomes the
                // supplier, and the button shows its name.
                if (mSuppliersList.size() > 0) {
                    reSet(mSuppliersList);
                    mSelector.setItemModels(mSuppliersList);
                    mSelector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> indexes) {
                            supplierModel = indexes.get(0);
                            Button btSupplier = (Button) getView().findViewById(R.id.btn_supplier);
                            btSupplier.setText(getString(R.string.show_supplier, supplierModel.getData().showValue()));


                        }
                    });
                    mSelector.show(getChildFragmentManager(), "show");
                }


                break;
            case R.id.fabric_search:
                // A typed code follows the same lookup path as a scanned one.
                String code = getText(mBinding.editBarCode);
                if (!TextUtils.isEmpty(code)) {
                    doSearchCode(code);
                }

                break;
            case R.id.fabric_submit:
                // submit only runs when check finds every required field filled.
                if (check()) {
                    submit();
                }
                break;
            case R.id.btn_time:
                chooseDate();
                break;
        }
    }

    private void chooseDate() {
        // The picker starts on the calendar's current day. On confirm, only the year, month and
        // day change, so date keeps the calendar's time of day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                date = calendar.getTime().getTime();
                Log.e("123",date+"");
                Button btDate = (Button) getView().findViewById(R.id.btn_time);
                btDate.setText(InputItemModel.DATE_FORMAT.format(calendar.getTime()));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Writes the same attribute layout that onCreate and bindData read, so reopening with this
     * result restores the screen. The result goes back to the calling activity, which then
     * finishes.
     */
    private void submit() {

        ArrayList<String> in = new ArrayList<>();
        ExtraEntity extraEntity;
        // Each row becomes its own IN entry, with attr1 holding the code and attr2 the count as
        // text.
        for (ProductInfoModel wareInfo : mData) {
            extraEntity = new ExtraEntity();
            extraEntity.setAttr1(wareInfo.getCode());
            extraEntity.setAttr2(String.valueOf(wareInfo.getCount()));
            in.add(JSON.toJSONString(extraEntity));
        }

        ArrayList<String> out = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Ids are joined with a trailing comma that is removed afterwards. Ids 12 and 34 give
        // "12,34," and then "12,34". The size check avoids deleteCharAt on an empty builder.
        for (UserContact u : mUserList) {
            sb.append(u.getUserId()).append(",");
        }
        extraEntity = new ExtraEntity();
        extraEntity.setAttr2(mUserList.size() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "");
        extraEntity.setAttr3(supplierModel != null ? supplierModel.getData().paramValue() : "");
        extraEntity.setAttr13(supplierModel != null ? supplierModel.getData().showValue() : "");
        // The date is stored as whole seconds to match the × 1000 in bindData.
        extraEntity.setAttr4(String.valueOf(date / 1000));
        // count comes from the last calculateCount, run in initTable.
        extraEntity.setAttr5(String.valueOf(count));
        EditText tieScrapMoney = (EditText) getView().findViewById(R.id.tie_scrap_money);
        extraEntity.setAttr7(getText(tieScrapMoney));
        EditText tieScrapReason = (EditText) getView().findViewById(R.id.tie_scrap_reason);
        extraEntity.setAttr9(getText(tieScrapReason));
        EditText tieScrapPart = (EditText) getView().findViewById(2131296863);
        extraEntity.setAttr1(getText(tieScrapPart));
        out.add(JSON.toJSONString(extraEntity));
        Intent intent = new Intent();
        intent.putStringArrayListExtra(IN, in);
        intent.putStringArrayListExtra(OUT, out);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * Trims surrounding whitespace, so input made only of spaces counts as empty in check.
     */
    private String getText(EditText editText) {
        return editText.getText().toString().trim();
    }


    /**
     * Checks run in order: amount, reason, at least one row, then the date. The first failure
     * shows its prompt and stops. The date passes when it was picked or restored from OUT.
     */
    private boolean check() {
        EditText tieScrapMoney = (EditText) getView().findViewById(R.id.tie_scrap_money);
        if (TextUtils.isEmpty(getText(tieScrapMoney))) {
            showPromptShort(new PromptModel("请输入供应商扣款金额", 1));
            return false;

        }
        EditText tieScrapReason = (EditText) getView().findViewById(R.id.tie_scrap_reason);

        if (TextUtils.isEmpty(getText(tieScrapReason))) {
            showPromptShort(new PromptModel("请输入供应商扣款原因", 1));
            return false;
        }

        if (mData.size() == 0) {
            showPromptShort(new PromptModel("请输入报废物品", 1));
            return false;
        }

        if (date == 0) {
            showPromptShort(new PromptModel("请选择报废日期", 1));
            return false;
        }

        return true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Suppliers are fetched only while the list is empty, so after a successful load later
        // starts don't refetch.
        if (mSuppliersList.size() == 0) {
            getSupplier();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBinding != null) {
            // Refreshes the total label each time the fragment resumes, which replaces the raw
            // text set by bindData.
            mBinding.tvFabricCount.setText(String.format(Locale.CHINESE, "总数量：%d", count));
        }
    }

    private void getSupplier() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TypeId", "0014");
        params.put("UserId", userInfo.getUserCode());
        // The reply is routed back by OP_SEARCH_SUPPLIER in onRequestResult.
        HashMap<String, Object> apiParams = createParams2(OP_SEARCH_SUPPLIER,params);
        doRequest(new RequestJob("SCWebService.ashx", apiParams));
    }

    @Override
    public void onRequestResult(RequestResult rr) {

        // The type is read before the prompt is hidden. Replies of any type other than the two
        // matched below are dropped without notice.
        String type = getOpType(rr);
        hidePrompt();
        if (rr.resultCode == HttpURLConnection.HTTP_OK) {
            JSONObject rs = rr.response.result;
            switch (type) {

                case OP_SEARCH_SUPPLIER:
                    parseSupplier(rs);
                    break;
                case OP_SEARCH_PRODUCT_STYLE:
                    parseProductCode(rs);
                    break;
            }
        } else {
            // Transport-level errors show the response body, and other non-200 codes show the
            // numeric status.
            if (rr.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), rr.responseBody), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), rr.resultCode), null, null);
            }
        }
    }

    /**
     * Each row is parsed into a SupplierModel, whose id becomes the parameter value and whose name
     * becomes the shown value. The list is only replaced when rows exist, so an empty reply keeps
     * the earlier suppliers and shows a snackbar.
     */
    private void parseSupplier(JSONObject rs) {
        try {
            JSONArray dataset = rs.optJSONObject("Result").optJSONArray("Rows");
            if (dataset != null && dataset.length() > 0) {
                mSuppliersList.clear();
                for (int i = 0; i < dataset.length(); i++) {
                    String json = dataset.getString(i);
                    SupplierModel supplierModel = JSON.parseObject(json, SupplierModel.class);
                    if (supplierModel != null) {
                        mSuppliersList.add(new SelectorItemModel<>(new SelectedModel(String.valueOf(supplierModel.getId()), supplierModel.getSupplierName()), false));
                    }
                }
            } else {
                showSnackBarShort("供应商数量为0", null, null);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
        }


    }

    /**
     * Any returned row confirms the code, and the row contents themselves are unused. One unit of
     * curOpStyle is then added, so scanning the same code twice gives a count of 2.
     */
    private void parseProductCode(JSONObject rs) {
        try {
            JSONObject result = rs.optJSONObject("Result");
            JSONArray dataset = result.optJSONArray("Rows");
            if (dataset.length() > 0) {
                ProductInfoModel m = new ProductInfoModel();
                m.setCode(curOpStyle);
                m.setCount(1);
                add(Collections.singletonList(m));
                initTable();
                mTableAdapter.notifyDataSetChanged();
            } else {
                showSnackBarLong("没有查到数据", null, null);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.toString());
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
        }
        // Cleared on every path, so a late reply with no pending search has no code to use.
        curOpStyle = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                        ArrayList<UserContact> userList = new ArrayList<>(ids.length);
                        for (long id : ids) {
                            UserContact u = contactDao.load(id);
                            if (!mUserList.contains(u) && !TextUtils.isEmpty(u.getCName())) {
                                userList.add(u);
                            }
                        }
                        int oldsize = mUserList.size();
                        mUserList.addAll(userList);
                        // Only the appended range is announced. For example, with 3 existing users
                        // and 2 new ones this is the range (3, 2).
                        mUserListAdapter.notifyItemRangeInserted(oldsize, userList.size());
                        break;


                }
            }
        }
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }


    /**
     * Each cell's look and tap action depend on its column. The delete column is derived from the
     * header width, and with the three columns built in initTable that is index 1.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel tabelModel) {
            super(context, tabelModel);
        }

        @Override
        protected View getBody(final int row, final int column, View convertView, ViewGroup parent) {
            convertView = super.getBody(row, column, convertView, parent);
            if (row >= 0 && column == mTableModel.dataSet[0].length - 2) {
                TextView second = (TextView) convertView.findViewById(android.R.id.text1);
                // The accent colour marks cells that delete their row when tapped.
                second.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(row);
                    }
                });
            } else if (row >= 0 && column == 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Column 0 is passed through, and that is the only column update writes
                        // back.
                        update(mData.get(row), column);

                    }
                });
            } else {
                TextView second = (TextView) convertView.findViewById(android.R.id.text1);
                // Every other cell gets the secondary text colour and no tap action.
                second.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorDarkSecondary));

            }
            return convertView;
        }
    }
}
