/*
 * Edits an expense reimbursement form whose header fields and invoice pictures live on the first
 * ExtraEntityList of the inherited dataList. Every entry of that list is also an allocation row
 * drawn by the inner AttrAdapter. Text watchers and pickers write user input straight into those
 * entities, and replies arriving in onRequestResult fill the option lists, the default amoeba node
 * and per-row budget hints. Linking approved work or payable records in onActivityResult replaces
 * the rows with one row holding their summed amount, and picked invoice photos are uploaded one at
 * a time through UploadPicJob events. On submit, checkParams validates and fills derived fields,
 * then backToApply returns every row as JSON to the calling activity.
 */
package com.obnevio.erp.ui.work.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.chenjie.QiuNiuClient;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.RecyclerItemExpenseType3Binding;
import com.obnevio.erp.databinding.UiExpenseApplyNewType3Binding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.http.RequestJobS;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.SearchHistoryDao;
import com.obnevio.erp.model.dao.entity.SearchHistory;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.CiteAccRecSub;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.ExtraEntityList;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.obnevio.erp.ui.information.tools.DataUtils;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.search.RelationSearch;
import com.obnevio.erp.ui.work.worklist.SearchRelated;
import com.obnevio.erp.utils.FileUtils;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment screen built on BaseUiExpanseApplyTable, from which dataList, enable,
 * reimbursementType, linkId, type, userContact and the shared selector lists come, since they are
 * not declared here. It implements View.OnClickListener only for the submit button, registered in
 * onViewCreated.
 */
public class UIExpenseApplyTableNew3  extends BaseUiExpanseApplyTable implements View.OnClickListener {
    private UiExpenseApplyNewType3Binding binding;
    /**
     * Kept so onRequestResult can tell, by object identity, which "SearchBussesTypeSub" reply
     * answers loadEAway; both that request and the payment-method request report the same op type.
     */
    private RequestJob eaWayJob;
    /**
     * Option lists filled by pushData and handed to the shared mSelector by the row pickers; the
     * stored codes are later matched back against these lists in onBindViewHolder to show display
     * names.
     */
    private ArrayList<SelectorItemModel> yearInfo = new ArrayList<>();
    private ArrayList<SelectorItemModel> seasonInfo = new ArrayList<>();
    private ArrayList<SelectorItemModel> feiInfo = new ArrayList<>();
    /**
     * Reimbursement categories from the loadEAway reply; onStart requests them only while this
     * list is empty, so one successful reply covers later restarts of the fragment.
     */
    private ArrayList<SelectorItemModel> selectorExpenseApplyType = new ArrayList<>();

    /**
     * One SelectorFragment reused by the dev-fee, season and year pickers of every row; each click
     * replaces its items and listener before showing it, so only the listener set by the most
     * recent click runs.
     */
    private SelectorFragment mSelector = new SelectorFragment();


    /**
     * Row index recorded by a row click before a picker, dialog or photo picker opens; the
     * asynchronous callbacks read it later, so they write into the row tapped last, including the
     * photo upload result for request code 4.
     */
    private int currentPosition;

    /**
     * Sum of the amounts of the records linked through request 4125, kept as a string; it stays
     * "0" until a link is chosen and is copied into attr25 or attr26 whenever the payment method
     * is picked.
     */
    private String returnTotal = "0";
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The option lists are filled here so they exist before onViewCreated binds any row that
        // looks up year, season or dev-fee names in them.
        super.onCreate(savedInstanceState);
        pushData();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = UiExpenseApplyNewType3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before showCount, since showCount reads amounts from dataList and
        // writes the toolbar title of the inflated binding.
        initView();
        binding.fabSubmit.setOnClickListener(this);
        // The submit button is offered only in edit mode; a read-only form can still be viewed but
        // not returned.
        if (enable) {
            binding.fabSubmit.show();
        } else {
            binding.fabSubmit.hide();
        }
        showCount();
    }

    /**
     * Binds the header controls to the first row, so dataList must hold at least one entity before
     * this runs; every header watcher writes into dataList.get(0).
     */
    private void initView() {
        binding.etRemark.setEnabled(enable);
        binding.etCompanyGetmoney.setEnabled(enable);
        binding.etBank.setEnabled(enable);
        binding.etBankId.setEnabled(enable);
        binding.etCustomer.setEnabled(enable);
        binding.etCount.setEnabled(enable);
        binding.etExpenseName.setEnabled(enable);
        binding.rbIn.setEnabled(enable);
        binding.rbOut.setEnabled(enable);
        binding.tvMethod.setEnabled(enable);
        binding.tvApplyUser.setEnabled(enable);
        // Tapping the applicant opens the inherited chooseApplyUser flow; its result comes back
        // through request code 1001 below.
        binding.tvApplyUser.setOnClickListener(view -> chooseApplyUser());
        if (enable) {
            // The add-row button is hidden while reimbursementIs0001Or0002 is true, which also
            // covers a missing category code, and always hidden in read-only mode.
            binding.tvAddAttrs.setVisibility(reimbursementIs0001Or0002()?View.GONE:View.VISIBLE);
        } else {
            binding.tvAddAttrs.setVisibility(View.GONE);
        }
        binding.tvAddAttrs.setOnClickListener(view -> {
            // The new row is a deep copy of row 0 made by a fastjson serialize-and-parse round
            // trip, so it does not share the entity instance; the per-row fields (amount attr5,
            // amoeba attr16/attr17, attr21/attr22 and the split amounts attr25/attr26) are then
            // cleared.
            ExtraEntityList data = JSON.parseObject(JSON.toJSONString(dataList.get(0)), ExtraEntityList.class);
            data.setAttr5("");
            data.setAttr16("");
            data.setAttr17("");
            data.setAttr21("");
            data.setAttr22("");
            data.setAttr25("");
            data.setAttr26("");
            // In the 0001/0002 (or empty) category mode rows carry the fixed fee code "0028" and
            // its fixed name, matching what selectEAway writes; otherwise the fee is left blank
            // for selectType to fill.
            if (reimbursementIs0001Or0002()) {
                data.setAttr9("0028");
                data.setAttr2("其它");
            } else {
                data.setAttr9("");
                data.setAttr2("");
            }
            dataList.add(data);
            // Only the appended index is announced, so existing rows keep their views and scroll
            // position.
            binding.attrsList.getAdapter().notifyItemInserted(dataList.size() - 1);
        });
        // The lend radio group stores "0" for rb_in and "1" for rb_out in attr15; initData reads
        // the same field back, checking rb_out for any value other than "0", including null.
        binding.rgLend.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_in:
                    dataList.get(0).setAttr15("0");
                    break;
                case R.id.rb_out:
                    dataList.get(0).setAttr15("1");
                    break;
            }
        });
        // The payment-method picker shares the inherited mFragment and selectorMethod list, which
        // is filled by the non-eaWayJob "SearchBussesTypeSub" reply; selections are cleared first
        // so the dialog opens with nothing ticked.
        binding.tvMethod.setOnClickListener(view -> {
            mFragment.setItemModels(selectorMethod);
            if (selectorMethod.size() > 0) {
                for (SelectorItemModel model: selectorMethod) {
                    model.setSelected(false);
                }
            }
            mFragment.setListener(models -> {
                SelectorItemModel model = models.get(0);
                binding.tvMethod.setText(model.getData().showValue());
                ExtraEntityList dataEntity = dataList.get(0);
                dataEntity.setAttr11(model.getData().paramValue());
                dataEntity.setAttr19(model.getData().showValue());
                // Splits the linked total between attr25 and attr26 by method code on row 0 only.
                // Example: returnTotal "150.0" with method "5" gives attr25 "150.0" and attr26
                // "0"; methods "4" and "6" give attr25 "0" and attr26 "150.0"; any other code
                // zeroes both.
                if ("4".equals(dataEntity.getAttr11())) {
                    dataEntity.setAttr25("0");
                    dataEntity.setAttr26(returnTotal);
                } else if ("5".equals(dataEntity.getAttr11())) {
                    dataEntity.setAttr25(returnTotal);
                    dataEntity.setAttr26("0");
                } else if ("6".equals(dataEntity.getAttr11())) {
                    dataEntity.setAttr25("0");
                    dataEntity.setAttr26(returnTotal);
                } else {
                    dataEntity.setAttr25("0");
                    dataEntity.setAttr26("0");
                }
                // Sets the cash flag and the payee section for the chosen method. Only code "6"
                // clears the cash flag and marks the payee fields as required; checkParams demands
                // company, bank and account only when isCash is false.
                switch (model.getData().paramValue()) {
                    case "4":
                        dataEntity.setCash(true);
                        binding.llBank.setVisibility(View.GONE);
                        binding.llBankId.setVisibility(View.GONE);
                        binding.llCompany.setVisibility(View.GONE);
                        binding.etBank.setHint("(非必填)");
                        binding.etBankId.setHint("(非必填)");
                        binding.etCompanyGetmoney.setHint("(非必填)");
                        break;
                    case "5":
                        dataEntity.setCash(true);
                        binding.llBank.setVisibility(View.VISIBLE);
                        binding.llBankId.setVisibility(View.VISIBLE);
                        binding.llCompany.setVisibility(View.VISIBLE);
                        binding.etBank.setHint("(非必填)");
                        binding.etBankId.setHint("(非必填)");
                        binding.etCompanyGetmoney.setHint("(非必填)");
                        break;
                    case "6":
                        dataEntity.setCash(false);
                        binding.llBank.setVisibility(View.VISIBLE);
                        binding.llBankId.setVisibility(View.VISIBLE);
                        binding.llCompany.setVisibility(View.VISIBLE);
                        binding.etBank.setHint("(必填)");
                        binding.etBankId.setHint("(必填)");
                        binding.etCompanyGetmoney.setHint("(必填)");
                        break;
                    default:
                        dataEntity.setCash(true);
                        binding.llBank.setVisibility(View.GONE);
                        binding.llBankId.setVisibility(View.GONE);
                        binding.llCompany.setVisibility(View.GONE);
                        binding.etBank.setHint("(非必填)");
                        binding.etBankId.setHint("(非必填)");
                        binding.etCompanyGetmoney.setHint("(非必填)");
                }
                // A full refresh is needed because onBindViewHolder reads row 0's attr11 to decide
                // which amount inputs every row shows and whether the total is editable.
                Objects.requireNonNull(binding.attrsList.getAdapter()).notifyDataSetChanged();
            });
            mFragment.show(getChildFragmentManager(), "show");

        });
        // Header watchers mirror each field into row 0: expense name to attr10, company to attr12,
        // bank to attr13, account to attr14, remark to attr7, customer to attr4 and invoice count
        // to attr3. Because watchers also fire on setText, initData rewriting the fields stores
        // the same values back.
        binding.etExpenseName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr10(charSequence.toString());
            }
        });
        // Suggestions for the payee company come from the inherited units list; picking one looks
        // up the SearchHistory entry saved by a previous submit and refills bank and account from
        // it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, units);
        binding.etCompanyGetmoney.setAdapter(adapter);
        binding.etCompanyGetmoney.setOnItemClickListener((adapterView, view, i, l) -> {
            String key = ((TextView) view).getText().toString();
            // The history key is the company text; when several entries match, the first returned
            // one is used, and no match leaves the fields untouched.
            List<SearchHistory> t = historyDao.queryBuilder().where(SearchHistoryDao.Properties.Key.eq(key)).list();
            if (t != null && !t.isEmpty()) {
                SearchHistory history = t.get(0);
                dataList.get(0).setAttr12(history.getKey());
                dataList.get(0).setAttr13(history.getValue1());
                dataList.get(0).setAttr14(history.getValue2());
                // These setText calls re-trigger the header watchers, which write the same three
                // values into row 0 again.
                binding.etCompanyGetmoney.setText(dataList.get(0).getAttr12());
                binding.etBank.setText(dataList.get(0).getAttr13());
                binding.etBankId.setText(dataList.get(0).getAttr14());
            }
        });
        binding.etCompanyGetmoney.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr12(charSequence.toString());
            }
        });
        binding.etBank.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr13(charSequence.toString());
            }
        });
        binding.etBankId.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr14(charSequence.toString());
            }
        });
        binding.etRemark.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr7(charSequence.toString());
            }
        });
        binding.etCustomer.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr4(charSequence.toString());
            }
        });
        binding.etCount.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr3(charSequence.toString());
            }
        });
        // Tapping the link label does nothing without a link. With type "3", set when linked
        // records came back with use type 9, it opens the payable detail for linkId read-only;
        // otherwise it opens the related-work search with linkId as the work id list.
        binding.tvLinkId.setOnClickListener(view -> {
            if (TextUtils.isEmpty(linkId)) {
                return;
            }
            if (type.equals("3")) {
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPayAble.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "应付");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DATA", linkId);
                bundle.putBoolean("EXTRA_TAG", false);
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(getContext(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchRelated.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString(SearchRelated.Companion.getEXTRA_WORK_IDS(), linkId);
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            intent.putExtra("com.michael.EXTRA_TITLE", "工作");
            startActivity(intent);
        });
        // Clearing drops every row and starts over with one fresh entity whose attr20 is "4", the
        // value onBindViewHolder checks on row 0 before toggling the amoeba, time and fee-name
        // areas; initData then rebinds the header and a new adapter.
        binding.btnClear.setOnClickListener(view -> {
            linkId = "";
            dataList.clear();
            ExtraEntityList data = new ExtraEntityList();
            data.setAttr20("4");
            dataList.add(data);
            initData();
        });
        // Opens the relation search with the current linkId preselected, use type 2 and work type
        // "0013"; the chosen records return through onActivityResult under request code 4125.
        binding.btnSelect.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ContentActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putString("com.yx.EXTRA_HAS_SELECTED", linkId);
            bundle.putInt(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 2);
            bundle.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "0013");
            intent.putExtra("com.michael.EXTRA_TITLE", "审批");
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", RelationSearch.class.getName());
            startActivityForResult(intent, 4125);
        });
        // initData installs the row adapter, which must exist before the category text is set and
        // before any notify call from the pickers.
        initData();
        binding.typeArea.setEnabled(enable);
        binding.typeArea.setOnClickListener(view -> selectEAway(binding.tvType));
        // Shows the category name kept under the "Name" key of reimbursementType; selectEAway
        // updates both this text and the map.
        binding.tvType.setText(reimbursementType.get("Name"));
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The category list is fetched only once it is known to be missing; the default amoeba
        // request runs on every start in edit mode, and its reply overwrites attr16/attr17 on
        // every row.
        if (selectorExpenseApplyType.isEmpty()) {
            loadEAway();
        }
        if (enable) {
            loadDefaultAmiba();
        }
    }
    
    /**
     * Requests business sub-types with DBType 4 and TypeId "0074"; storing the job in eaWayJob is
     * what routes its reply into selectorExpenseApplyType rather than the method list.
     */
    private void loadEAway() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DBType", 4);
        params.put("TypeId", "0074");
        eaWayJob = new RequestJobS("SysWebService.ashx", createParams2("SearchBussesTypeSub", params));
        doRequest(eaWayJob);
    }
    
    private void loadExpInfo(ExtraEntityList models, String pos) {
        // The budget lookup waits until enough is chosen: for a dev-fee type containing "0003" the
        // year suffices, otherwise year and season (stored as month) are both needed; attr21 is
        // read before the emptiness test, so callers reach here after a type is stored.
        if (models.getAttr21().contains("0003")) {
            if (TextUtils.isEmpty(models.getAttr21()) || TextUtils.isEmpty(models.getYear())) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(models.getAttr21()) || TextUtils.isEmpty(models.getYear()) || TextUtils.isEmpty(models.getMonth())) {
                return;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // attr21 holds "code-name" as written by the dev-fee picker, so only the part before the
        // first dash is sent; for example "0001-样衣" sends DesignType "0001".
        String idsParam = models.getAttr21().split("-")[0];
        String season = models.getMonth();
        String year = models.getYear();
        params.put("DesignType", idsParam);//开发费类型
        params.put("Year", year);
        params.put("Quarter", season);
        params.put("UserId", userContact.getUserId());
        // Pos carries the row index as a string; onRequestResult reads it back out of the
        // request's own parameters to put the budget hint on the right row.
        params.put("Pos", pos);
        RequestJob requestJob = new RequestJob("SCWebService.ashx", createParams2("SearchDesignDevelopmentBudgetByUserId", params));
        doRequest(requestJob);
    }

    /**
     * A fresh SelectorFragment over the category list is used here instead of the shared one. The
     * chosen code and name go into reimbursementType, and every row's fee code and name are reset
     * to the fixed "0028" pair or cleared, so in the other categories each row must pick its fee
     * again.
     */
    private void selectEAway(TextView textView) {
        SelectorFragment mFragment = new SelectorFragment();
        mFragment.setItemModels(selectorExpenseApplyType);
        for (SelectorItemModel mm : selectorExpenseApplyType) {
            mm.setSelected(false);
        }
        mFragment.setListener(models -> {
            SelectorItemModel model = models.get(0);
            textView.setText(model.getShowValue());
            reimbursementType.put("Code", model.getParamValue());
            reimbursementType.put("Name", model.getShowValue());
            if (reimbursementIs0001Or0002()) {
                binding.tvAddAttrs.setVisibility(View.GONE);
                for (ExtraEntity data: dataList) {
                    data.setAttr9("0028");
                    data.setAttr2("其它");
                }
            } else {
                binding.tvAddAttrs.setVisibility(View.VISIBLE);
                for (ExtraEntity data: dataList) {
                    data.setAttr9("");
                    data.setAttr2("");
                }
            }
            // A full refresh is needed because every row's fee label and fee-name area depend on
            // the new category.
            Objects.requireNonNull(binding.attrsList.getAdapter()).notifyDataSetChanged();
        });
        mFragment.show(getChildFragmentManager(), null);
    }

    /**
     * True for codes "0001" and "0002" and also when no code is set, so a form without a category
     * behaves like those two; the result is boxed but compared only as a condition.
     */
    private Boolean reimbursementIs0001Or0002() {
        return "0001".equals(reimbursementType.get("Code"))
                || "0002".equals(reimbursementType.get("Code"))
                || TextUtils.isEmpty(reimbursementType.get("Code"));
    }

    /**
     * Rebinds the header from row 0 and installs a new AttrAdapter, so every row is redrawn; it
     * runs at view creation, after clearing, after a link is chosen and after the applicant
     * changes.
     */
    private void initData() {
        binding.tvLinkId.setText(getString(R.string.link_id, linkId));
        ExtraEntityList data = dataList.get(0);
        if ("0".equals(data.getAttr15())) {
            binding.rbIn.setChecked(true);
            binding.rbOut.setChecked(false);
        } else {
            binding.rbOut.setChecked(true);
            binding.rbIn.setChecked(false);
        }
        AttrAdapter adapter = new AttrAdapter();
        binding.attrsList.setAdapter(adapter);
        binding.tvApplyUser.setText(userContact.getCName());
        binding.btnClear.setVisibility(enable?View.VISIBLE:View.GONE);
        binding.btnSelect.setVisibility(enable?View.VISIBLE:View.GONE);
        binding.tvLinkId.setText(getString(R.string.link_id, linkId));
        binding.etCompanyGetmoney.setText(data.getAttr12());
        binding.etBank.setText(data.getAttr13());
        binding.etBankId.setText(data.getAttr14());
        binding.etCount.setText(data.getAttr3());
        binding.etExpenseName.setText(TextUtils.isEmpty(data.getAttr10())?"":data.getAttr10());
        binding.etRemark.setText(TextUtils.isEmpty(data.getAttr7())?"":data.getAttr7());
        binding.etCustomer.setText(TextUtils.isEmpty(data.getAttr4())?"":data.getAttr4());
        // Methods "2" and "4" hide the payee section; other methods leave its visibility as it
        // already is, either the layout default or the last method pick.
        if ("2".equals(data.getAttr11())
                || "4".equals(data.getAttr11())) {
            binding.llBank.setVisibility(View.GONE);
            binding.llBankId.setVisibility(View.GONE);
            binding.llCompany.setVisibility(View.GONE);
        }
        // The label is looked up in selectorMethodMap, which may not be filled yet on first bind;
        // the method-list reply sets this label again once the map is loaded.
        if (TextUtils.isEmpty(data.getAttr11())) {
            binding.tvMethod.setText("未填写(点我选择)");
        } else {
            binding.tvMethod.setText(selectorMethodMap.get(data.getAttr11()));
        }
        // The invoice picture grid is redrawn last, after the header text.
        resetOtherContent();
    }

    @Override
    public void onClick(View view) {
        // Only a passing checkParams lets the form return; the payee company, bank and account are
        // then saved as a SearchHistory entry keyed by company, with the current time as id, so
        // the autocomplete can refill them next time.
        if (view.getId() == R.id.fab_submit) {
            if (checkParams()) {
                historyDao.insertOrReplace(new SearchHistory(System.currentTimeMillis(), dataList.get(0).getAttr12(),
                        dataList.get(0).getAttr13(), dataList.get(0).getAttr14(), "", "", ""));
                backToApply();
            }
        }
    }

    /**
     * Asks for the user's default amoeba node; the reply is handled under
     * "SearchFX_AmoebaUserDefaultNode" in onRequestResult.
     */
    private void loadDefaultAmiba() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userContact.getUserId());
        RequestJobS requestJob = new RequestJobS("SalesWebService.ashx", createParams2("SearchFX_AmoebaUserDefaultNode", params));
        doRequest(requestJob);
    }

    /**
     * Serializes every row with fastjson into the "dataList" string list and returns it with the
     * link id, link type, applicant id and the category map as JSON; checkParams must run first
     * because it writes attr23 on dev-fee rows.
     */
    private void backToApply() {
        ArrayList<String> datas = new ArrayList<>();
        for(ExtraEntityList model: dataList) {
            datas.add(JSON.toJSONString(model));
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("dataList", datas);
        result.putExtra("com.yx.EXTRA_LINK_ID", linkId);
        result.putExtra("com.yx.EXTRA_LINK_TYPE", type);
        result.putExtra("com.yx.EXTRA_APPLY_USER_ID", userContact.getUserId());
        result.putExtra("com.yx.EXTRA_REIMBURSEMENT_TYPE", JSON.toJSONString(reimbursementType));
        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    /**
     * Checks stop at the first failure, showing one snackbar and returning false. Header fields
     * are read from row 0: method, payee details only for non-cash methods, an invoice count of at
     * least 1 (for example "0" fails with the same message as an empty field) and at least one
     * invoice picture.
     */
    private boolean checkParams() {
        ExtraEntityList data = dataList.get(0);
        if (TextUtils.isEmpty(data.getAttr11())) {
            showSnackBarShort("请选择报销方式", null, null);
            return false;
        }
        if (!data.isCash()) {
            if (TextUtils.isEmpty(data.getAttr12())) {
                showSnackBarShort("请填写收款单位", null, null);
                return false;
            }
            if (TextUtils.isEmpty(data.getAttr13())) {
                showSnackBarShort("请填写开户银行", null, null);
                return false;
            }
            if (TextUtils.isEmpty(data.getAttr14())) {
                showSnackBarShort("请填写银行账号", null, null);
                return false;
            }
        }
        if (TextUtils.isEmpty(data.getAttr3())) {
            showSnackBarShort("单据张数必须填写，最少为1", null, null);
            return false;
        }
        if (Integer.parseInt(data.getAttr3()) < 1) {
            showSnackBarShort("单据张数必须填写，最少为1", null, null);
            return false;
        }
        if (data.getPicList().isEmpty()) {
            showSnackBarShort("请上传发票图片", null, null);
            return false;
        }
        // An empty map means no category has been chosen yet.
        if (reimbursementType.isEmpty()) {
            showSnackBarShort("请选择报销类别", null, null);
            return false;
        }
        // Per-row checks. For category "0003" the date attr1 and fee name attr2 are required, and
        // every row needs an amount in attr5.
        for (ExtraEntityList model: dataList) {
            if ("0003".equals(reimbursementType.get("Code"))) {
                if (TextUtils.isEmpty(model.getAttr1())) {
                    showSnackBarShort("请填写发生日期", null, null);
                    return false;
                }
                if (TextUtils.isEmpty(model.getAttr2())) {
                    showSnackBarShort("请选择费用名称", null, null);
                    return false;
                }
            }
            if (TextUtils.isEmpty(model.getAttr5())) {
                showSnackBarShort("请填写正确金额", null, null);
                return false;
            }
            // For fee codes "0015" and "0016", attr21 and attr22 hold the start and end dates set
            // by selectStartTime and selectEndTime; for fee code "0040" the same attr21 holds the
            // dev-fee type and attr22 the uploaded image list.
            if ("0015".equals(model.getAttr9()) || "0016".equals(model.getAttr9())) {
                if (TextUtils.isEmpty(model.getAttr21()) || TextUtils.isEmpty(model.getAttr22())) {
                    showSnackBarShort("请填写（费用开始日期）或者（费用开始日期）", null, null);
                    return false;
                }
            }
            if ("0040".equals(model.getAttr9())) {
                if (TextUtils.isEmpty(model.getAttr21())) {
                    showSnackBarShort("请填写（开发费类型）", null, null);
                    return false;
                }
                // Besides checking, this writes attr23, which onBindViewHolder splits to restore
                // year and season. Example: year "2021" and month "3" give "2021-3"; for a type
                // containing "0003" attr23 is just "2021".
                if(model.getAttr21().contains("0001")){
                    if ( TextUtils.isEmpty(model.getYear())||TextUtils.isEmpty(model.getMonth())){
                        showSnackBarShort("请填写（所属年份）或者（所属季度）", null, null);
                        return false;
                    }
                    model.setAttr23(model.getYear()+"-"+model.getMonth());
                    if ( TextUtils.isEmpty(model.getAttr24())){
                        showSnackBarShort("请填写（样衣件数）", null, null);
                        return false;
                    }
                    if ( TextUtils.isEmpty(model.getAttr22())){
                        showSnackBarShort("请填写（服装图片）", null, null);
                        return false;
                    }
                }
                if (model.getAttr21().contains("0002")) {
                    if (TextUtils.isEmpty(model.getYear()) || TextUtils.isEmpty(model.getMonth())) {
                        showSnackBarShort("请填写（所属年份）或者（所属季度）", null, null);
                        return false;
                    }
                    model.setAttr23(model.getYear() + "-" + model.getMonth());
                }
                if (model.getAttr21().contains("0003")) {
                    if (TextUtils.isEmpty(model.getYear())) {
                        showSnackBarShort("请填写（所属年份）", null, null);
                        return false;
                    }
                    model.setAttr23(model.getYear());
                }
            }
        }
        return true;
    }
    
    /**
     * Sums attr5 over every row; empty amounts are skipped and unparsable ones are logged and
     * skipped. Example: "100", "" and "20.5" total 120.5, shown through %s as "120.5", while no
     * amounts show "0.0".
     */
    private void showCount() {
        double count = 0;
        for (ExtraEntityList model: dataList) {
            if (!TextUtils.isEmpty(model.getAttr5())) {
                try {
                    count += Double.parseDouble(model.getAttr5());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        binding.appBar.toolbar.setTitle(String.format(Locale.CHINESE, "报销 - (共%s元)", count));
    }

    /**
     * Draws row 0's invoice pictures. In edit mode the list is the row's picList plus a trailing
     * add placeholder with a null path; in read-only mode it is built from the comma-separated
     * keys in attr6.
     */
    private void resetOtherContent() {
        ArrayList<EditablePicModel> list = new ArrayList<>();
        if (enable) {
            list.addAll(dataList.get(0).getPicList());
            list.add(new EditablePicModel(null, true, false));
        } else {
            String[] pics = dataList.get(0).getAttr6().split(",");
            for (String pic : pics) {
                list.add(new EditablePicModel(pic, true, false));
            }
        }
        binding.llContainer.removeAllViews();
        Context context = getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cell size is a quarter of the screen width minus the size24 dimension; for example a
        // 1080 px wide screen with size24 at 72 px gives 270 - 72 = 198 px.
        int singleWidth = (getResources().getDisplayMetrics().widthPixels >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
        int size = list.size();
        int j = 0;
        // Lays the pictures out four to a horizontal row. The inner loop always makes four cells
        // and fills slots past the end with invisible items, so each cell keeps the same weight;
        // five pictures give two rows, the second with one visible and three invisible cells.
        while (j < size) {
            LinearLayout innerContainer = new LinearLayout(getContext());
            innerContainer.setGravity(Gravity.CENTER);
            innerContainer.setOrientation(LinearLayout.HORIZONTAL);
            for (int k = 0; k < 4; k++) {
                if (j < size) {
                    EditablePicModel model = list.get(j);
                    DeletablePicItemBinding innerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, innerContainer, false);
                    if (enable) {
                        innerBinding.btnDel.setVisibility(model.isDeletable()?View.VISIBLE:View.GONE);
                        if (model.isDeletable()) {
                            // Removes the tapped picture, then drops the last entry, which in edit
                            // mode is the add placeholder, before saving the list as picList;
                            // resetOtherContent appends a fresh placeholder on redraw, so leaving
                            // it in would store a null-path picture.
                            innerBinding.btnDel.setOnClickListener(view -> {
                                list.remove(model);
                                list.remove(list.size() - 1);
                                dataList.get(0).setPicList(list);
                                resetOtherContent();
                            });
                            innerBinding.image.setOnClickListener(view -> {
                                ArrayList<String> strings = new ArrayList<>(1);
                                strings.add(model.getPath());
                                context.startActivity(IntentHelper.scanLargePic(context, strings, 0));
                            });
                        } else {
                            // The non-deletable cell is the add placeholder, which opens the
                            // inherited photo chooser; its result comes back under request code 3.
                            innerBinding.image.setOnClickListener(view -> choosePics());
                        }
                    } else {
                        innerBinding.btnDel.setVisibility(View.GONE);
                        // In read-only mode paths are storage keys, so the large view is given the
                        // image host prefix plus the key.
                        innerBinding.image.setOnClickListener(view -> {
                            ArrayList<String> strings = new ArrayList<>(1);
                            strings.add("http://images.example/" + model.getPath());
                            context.startActivity(IntentHelper.scanLargePic(context, strings, 0));
                        });
                    }
                    // A null path marks the add placeholder; edit-mode paths are local files,
                    // read-only paths are keys loaded from the image host.
                    if (model.getPath() == null) {
                        ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, innerBinding.image, true, singleWidth, singleWidth);
                    } else if (enable) {
                        ImageLoaderUtil.loadImage(Uri.fromFile(new File(model.getPath())), innerBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, singleWidth, singleWidth);
                    } else {
                        ImageLoaderUtil.loadImage("http://images.example/" + model.getPath(), innerBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, singleWidth, singleWidth);
                    }
                    innerContainer.addView(innerBinding.getRoot(), params);
                } else {
                    DeletablePicItemBinding innerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item, innerContainer, false);
                    innerBinding.getRoot().setVisibility(View.INVISIBLE);
                    innerContainer.addView(innerBinding.getRoot(), params);
                }
                j++;
            }
            binding.llContainer.addView(innerContainer, innerParams);
        }
    }

    private void showSelectStorage() {
        mSelector.show(getChildFragmentManager(), null);
    }

    private void resetList(ArrayList<SelectorItemModel> values) {
        for (SelectorItemModel model: values) {
            model.setSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Codes: 3 is invoice photos for row 0, 4 is photos for one
        // row's image strip, 4125 is linked records from the relation search, 1001 is the chosen
        // applicant.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String path : photos) {
                        // New invoice photos are added as not yet uploaded; recursionUploadPic
                        // then uploads them one at a time.
                        dataList.get(0).addPic(new EditablePicModel(path, false, true));
                    }
                    recursionUploadPic();
                }
                break;
            case 4:
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Row photos are wrapped as WorkFileInfo of type 1 and uploaded through
                    // FileUtils; only the completion callback acts, the others are empty.
                    List<WorkFileInfo> mList = new ArrayList<>();
                    for (String photo : photos) {
                        WorkFileInfo info = new WorkFileInfo();
                        info.setName(photo);
                        info.setType(1);
                        mList.add(info);
                    }
                    // 上传图片
                    FileUtils.INSTANCE.uploadFile(mList, new QiuNiuClient.QiuNiuUploadListener() {
                        @Override
                        public void uploadComplete(@NotNull List<? extends WorkFileInfo> fileList) {
                            // Appends the new URLs to the row's existing attr22, each followed by
                            // a comma; for example "" plus uploads a and b gives "a,b,", and
                            // onBindViewHolder skips the empty piece after the last comma. The row
                            // is the currentPosition at completion time.
                            StringBuilder builder = new StringBuilder(dataList.get(currentPosition).getAttr22());
                            for (WorkFileInfo i : fileList) {
                                builder.append(i.getUrl());
                                builder.append(",");
                            }
                            dataList.get(currentPosition).setAttr22(builder.toString());
                            Objects.requireNonNull(binding.attrsList.getAdapter()).notifyItemChanged(currentPosition);
                        }

                        @Override
                        public void uploadFailure(@NotNull String fileName) {

                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                break;
            case 4125:
                if (data != null) {
                    try {
                        // Use type 9 means accounts-payable records. Each is parsed as
                        // CiteAccRecSub, described on its own line in attr10 and its money summed
                        // with the inherited add; a bad amount throws before any field of the form
                        // changes and shows the amount-error snackbar.
                        int useType = data.getIntExtra(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 0);
                        if (useType == 9) {
                            ArrayList<String> strings = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                            StringBuilder builder = new StringBuilder();
                            StringBuilder linkIdBuilder = new StringBuilder();
                            double count = 0;
                            for (String json: strings) {
                                CiteAccRecSub model = JSON.parseObject(json, CiteAccRecSub.class);
                                builder.append(String.format("%s-%s-%s-(金额:%s元)\n", model.getSupplierName(), model.getCode(), model.getType(), model.getMoney()));
                                // Example: money "100" and "50.5" give count 150.5, so returnTotal
                                // becomes "150.5" and the new row's attr5 is the same.
                                count = add(count, Double.parseDouble(model.getMoney()));
                                linkIdBuilder.append(model.getId());
                                linkIdBuilder.append(",");
                            }
                            ExtraEntityList model = new ExtraEntityList();
                            model.setAttr10(builder.toString());
                            returnTotal = String.valueOf(count);
                            model.setAttr5(returnTotal);
                            model.setAttr20("4");
                            // The total is split by row 0's current method: here "4" and "6" put
                            // it in attr25 and "5" in attr26, any other method zeroes both.
                            if ("4".equals(dataList.get(0).getAttr11())) {
                                model.setAttr25(String.valueOf(count));
                                model.setAttr26(String.valueOf(0));
                            } else if ("5".equals(dataList.get(0).getAttr11())) {
                                model.setAttr25(String.valueOf(0));
                                model.setAttr26(String.valueOf(count));
                            }

                            else if ("6".equals(dataList.get(0).getAttr11())) {
                                model.setAttr25(String.valueOf(count));
                                model.setAttr26(String.valueOf(0));
                            } else {
                                model.setAttr25(String.valueOf(0));
                                model.setAttr26(String.valueOf(0));
                            }
                            // Type "3" makes the link label open the payable detail; the id list
                            // drops its trailing comma, so ids 7 and 9 give "7,9", and the single
                            // new row replaces every existing one.
                            type = "3";
                            linkId = linkIdBuilder.substring(0, linkIdBuilder.lastIndexOf(","));
                            dataList.clear();
                            dataList.add(model);
                            initData();
                            break;
                        }
                        // Other use types return approval details. From each, the first
                        // WorkSubList entry inside AdditionalEntity is parsed as ExtraEntity, its
                        // sId is collected and its attr4 summed as the amount; only the first
                        // entry becomes the new row through ExtraEntityList.format.
                        ArrayList<String> datas = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                        StringBuilder linkIds = new StringBuilder();
                        double count = 0;
                        List<ExtraEntity> list = new ArrayList<>();
                        for (String result: datas) {
                            ExtraEntity model = JSON.parseObject(JSON.parseObject(result, ApproveDetail.class).toParamsJSON()
                                    .optJSONObject("AdditionalEntity").optJSONArray("WorkSubList").optString(0), ExtraEntity.class);
                            linkIds.append(model.getsId());
                            linkIds.append(",");
                            count = add(count, Double.parseDouble(model.getAttr4()));
                            list.add(model);
                        }
                        type = "1";
                        linkId = linkIds.substring(0, linkIds.length() - 1);
                        ExtraEntityList extraEntityList = ExtraEntityList.format(list.get(0));
                        // The new row keeps row 0's payment method so the amount split and visible
                        // inputs stay consistent.
                        extraEntityList.setAttr11(dataList.get(0).getAttr11());
                        returnTotal = String.valueOf(count);
                        extraEntityList.setAttr5(returnTotal);
                        extraEntityList.setAttr20("4");
                        // In this branch "4" and "6" put the total in attr26 and "5" in attr25;
                        // any other method zeroes both.
                        if ("4".equals(dataList.get(0).getAttr11())) {
                            extraEntityList.setAttr26(String.valueOf(count));
                            extraEntityList.setAttr25(String.valueOf(0));
                        } else if ("5".equals(dataList.get(0).getAttr11())) {
                            extraEntityList.setAttr25(String.valueOf(count));
                            extraEntityList.setAttr26(String.valueOf(0));
                        }

                        else if ("6".equals(dataList.get(0).getAttr11())) {
                            extraEntityList.setAttr26(String.valueOf(count));
                            extraEntityList.setAttr25(String.valueOf(0));
                        } else {
                            extraEntityList.setAttr25(String.valueOf(0));
                            extraEntityList.setAttr26(String.valueOf(0));
                        }

                        dataList.clear();
                        dataList.add(extraEntityList);
                        initData();
                    } catch (NumberFormatException e) {
                        showSnackBarShort("金额获取失败...", null, null);
                    }
                }
                break;
            case 1001:
                // The first chosen contact id becomes the applicant; initData then shows the new
                // name, and later budget queries and the returned applicant id use this contact.
                long[] result = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                userContact = getContact(result[0]);
                initData();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. The picture with the uploaded path is marked
     * uploaded and given its storage key, then the chain continues with the next picture that is
     * not uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        for (EditablePicModel model : dataList.get(0).getPicList()) {
            if (model.getPath().equals(event.path)) {
                model.setUploaded(true);
                model.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        recursionUploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        // A failure only shows a prompt and does not continue the chain; picking more photos calls
        // recursionUploadPic again, which restarts from the first picture that is not yet
        // uploaded.
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Starts an upload for the first picture not yet uploaded and returns, so one job runs at a
     * time; each completion event calls back here. With three new photos the prompt counts 1, 2,
     * 3, and when none remain the grid is redrawn and the prompt hidden.
     */
    private void recursionUploadPic() {
        for (EditablePicModel model : dataList.get(0).getPicList()) {
            if (!model.isUploaded()) {
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", dataList.get(0).getPicList().indexOf(model) + 1), 0));
                // The upload uses the token stored by the "QiniuUpToken" reply.
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
                // 每次只执行一个上传
                // 上传成功之后就回调到这个回来
                return;
            }
        }
        // 如果全部都上传完了，则刷新一下View
        resetOtherContent();
        hidePrompt();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are routed by the op type of their request; branches with no match are ignored.
        switch (getOpType(result)) {
            case "SearchDesignDevelopmentBudgetByUserId":
                // The row index is recovered from the request's own parameters, params then Data
                // then Pos, as set by loadExpInfo, so replies arriving out of order still land on
                // the row that asked.
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(result.requestJob.getParams().get("params").toString());
                com.alibaba.fastjson.JSONObject paramsResult = JSON.parseObject(params.get("Data").toString());
                int po = Integer.parseInt(Objects.requireNonNull(paramsResult.get("Pos")).toString());

                try {
                    JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                    if (array.length() != 0) {
                        //预算
                        JSONObject obj = array.getJSONObject(0);
                        // Missing budget values count as 0. Example: BudgetMoney 5000 and
                        // UserMoney 1200.5 with SurplusMoney 3799.5 show as 5000.00, 1200.50 and
                        // 3799.50 in the row's hint text.
                        double budgetMoney = obj.optDouble("BudgetMoney", 0);
                        double userMoney = obj.optDouble("UserMoney", 0);
                        double surplusMoney = obj.optDouble("SurplusMoney", 0);
                        String addition = String.format(Locale.CHINESE, "该季预算:%.2f  已用金额:%.2f  剩余预算:%.2f", budgetMoney, userMoney, surplusMoney);
                        dataList.get(po).setAddtionInfo0(addition);
                        Objects.requireNonNull(binding.attrsList.getAdapter()).notifyItemChanged(po);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // The first returned node becomes the amoeba of every row, replacing any amoeba chosen
            // by hand; an empty result changes nothing.
            case "SearchFX_AmoebaUserDefaultNode":
                try {
                    JSONArray array = result.response.result.getJSONArray("Result");
                    if (array.length() != 0) {
                        int id = array.getJSONObject(0).getInt("AmoebaNodeId");
                        String name = array.getJSONObject(0).getString("AmoebaNodeName");
                        for (ExtraEntityList model: dataList) {
                            model.setAttr16(id + "");
                            model.setAttr17(name);
                        }
                        Objects.requireNonNull(binding.attrsList.getAdapter()).notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "SearchBussesTypeSub":
                // Both category and method requests use this op type; the reply to the stored
                // eaWayJob fills the category list, any other reply rebuilds the method list and
                // its code-to-name map and refreshes the method label.
                if (eaWayJob != result.requestJob) {
                    try {
                        selectorMethod.clear();
                        selectorMethodMap.clear();
                        JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.getJSONObject(i);
                            String id = object.getString("TypeId");
                            String name = object.getString("TypeName");
                            SelectorItemModel model = new SelectorItemModel<>(new CodeNamePair(id, name), false);
                            selectorMethod.add(model);
                            selectorMethodMap.put(id, name);
                        }
                        ExtraEntityList dataEntity = dataList.get(0);
                        if (TextUtils.isEmpty(dataEntity.getAttr11())) {
                            binding.tvMethod.setText("未填写(点我选择)");
                        } else {
                            binding.tvMethod.setText(selectorMethodMap.get(dataEntity.getAttr11()));
                        }
                    } catch (JSONException e) {
                        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                    }
                } else {
                    try {
                        selectorExpenseApplyType.clear();
                        JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.getJSONObject(i);
                            String id = object.getString("TypeId");
                            String name = object.getString("TypeName");
                            SelectorItemModel model = new SelectorItemModel<>(new CodeNamePair(id, name), false);
                            selectorExpenseApplyType.add(model);
                        }
                    } catch (JSONException e) {
                        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                    }
                }
                break;
            // Expense subject types are parsed from a Result string holding a JSON array of JSON
            // strings, each parsed again; they are appended to the inherited selector list used by
            // selectType without clearing it first.
            case "SearchOA_ExesSubjectType":
                hidePrompt();
                try {
                    if(result.response.result.getBoolean("IsSuccess")){
                        String string  = result.response.result.getString("Result");
                        JSONArray array = new JSONArray(string);
                        for (int i = 0;i<array.length();i++){
                            JSONObject jsonObject = new JSONObject(array.getString(i));
                            CodeNamePair codeNamePair = new CodeNamePair(jsonObject.getString("TypeSubId"),jsonObject.getString("TypeSubName"));
                            selector.add(new SelectorItemModel(codeNamePair,false));
                        }
                    }
                } catch (JSONException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            // A 200 reply with a non-empty token stores it for uploads; an empty token or bad JSON
            // shows an error prompt, and other status codes show the exception message, or a
            // generic error, with the code.
            case "QiniuUpToken":
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        uptoken = result.response.result.getString("result");
                        if (TextUtils.isEmpty(uptoken)) {
                            throw  new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    String msg = String.format(Locale.CHINESE, "%s[%d]", result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(), result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                break;
        }
    }

    /**
     * Each list is filled only when empty, so a repeated onCreate on the same instance adds no
     * duplicates. Year codes run "2014" to "2025" in the listed display order, season codes "1" to
     * "6", dev-fee codes "0001" to "0003".
     */
    private void pushData() {
        if(yearInfo.isEmpty()){
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2019","2019年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2020","2020年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2021","2021年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2022","2022年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2023","2023年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2024","2024年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2025","2025年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2018","2018年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2017","2017年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2016","2016年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2015","2015年"),false));
            yearInfo.add(new SelectorItemModel(new CodeNamePair("2014","2014年"),false));



        }
    if(seasonInfo.isEmpty()){
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("1","第一季度"),false));
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("2","第二季度"),false));
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("3","第三季度"),false));
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("4","第四季度"),false));
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("5","第五季度"),false));
            seasonInfo.add(new SelectorItemModel(new CodeNamePair("6","第六季度"),false));
        }
        if (feiInfo.isEmpty()) {
            feiInfo.add(new SelectorItemModel(new CodeNamePair("0001", "样衣"), false));
            feiInfo.add(new SelectorItemModel(new CodeNamePair("0002", "样布"), false));
            feiInfo.add(new SelectorItemModel(new CodeNamePair("0003", "其他"), false));
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * This is the initial title; showCount replaces it with the amount total once the view is
     * created.
     */
    @Override
    protected String getTitle() {
        return "报销";
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the R class of the com.yx.common module, not this app's R.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Shows one allocation row per dataList entry. Listeners are attached once per holder in
     * onCreateViewHolder and read the holder's adapter position at click time, so they follow rows
     * after inserts and deletes; onBindViewHolder only fills content and visibility.
     */
    private class AttrAdapter extends RecyclerViewAdapter {
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerItemExpenseType3Binding innerBinding = RecyclerItemExpenseType3Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            BindableViewHolder holder = new BindableViewHolder<>(innerBinding);
            // The delete button is shown only from the second row on, so row 0, which holds the
            // header data, is not removed this way.
            innerBinding.tvIndexDelete.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    delete();
                }
            });
            innerBinding.tvTime.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectTime();
                }
            });
            innerBinding.tvType.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectType();
                }
            });
            innerBinding.tvAmiba.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectAmiba();
                }
            });
            // Dev-fee type picker on the shared mSelector. It stores "code-name" in attr21, for
            // example "0002-样布", shows the year, season, sample count and image fields by code,
            // then tries the budget lookup, which waits until the needed year and season exist.
            innerBinding.llKaifafeileixing.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                resetList(feiInfo);
                mSelector.setItemModels(feiInfo);
                mSelector.setListener(values -> {
                    SelectorItemModel model = values.get(0);
                    innerBinding.tvKaifafeileixing.setText(model.getData().showValue());
                    dataList.get(currentPosition).setAttr21(model.getParamValue() + "-" + model.getData().showValue());
                    if (dataList.get(currentPosition).getAttr21().contains("0001")) {
                    innerBinding.llYear.setVisibility(View.VISIBLE);
                    innerBinding.llSeasoon.setVisibility(View.VISIBLE);
                    innerBinding.llYangyiCount.setVisibility(View.VISIBLE);
                    innerBinding.rcvImage.setVisibility(View.VISIBLE);
                    }else if (dataList.get(currentPosition).getAttr21().contains("0002")){
                        innerBinding.llYear.setVisibility(View.VISIBLE);
                        innerBinding.llSeasoon.setVisibility(View.VISIBLE);
                        innerBinding.llYangyiCount.setVisibility(View.GONE);
                        innerBinding.rcvImage.setVisibility(View.GONE);
                    }else if (dataList.get(currentPosition).getAttr21().contains("0003")){
                        innerBinding.llYear.setVisibility(View.VISIBLE);
                        innerBinding.llSeasoon.setVisibility(View.GONE);
                        innerBinding.llYangyiCount.setVisibility(View.GONE);
                        innerBinding.rcvImage.setVisibility(View.GONE);
                    }
                    loadExpInfo(dataList.get(currentPosition), "" + currentPosition);
                });
                showSelectStorage();
            });
            // Season and year pickers store the code into the row's month or year field and retry
            // the budget lookup with the updated values.
            innerBinding.llSeasoon.setOnClickListener(view->{
                currentPosition = holder.getAdapterPosition();
                resetList(seasonInfo);
                mSelector.setItemModels(seasonInfo);
                mSelector.setListener(values -> {
                    SelectorItemModel model = values.get(0);
                    innerBinding.tvSeason.setText(model.getData().showValue());
                    dataList.get(currentPosition).setMonth(model.getParamValue());
                    loadExpInfo(dataList.get(currentPosition), "" + currentPosition);
                });
                showSelectStorage();
            });
            innerBinding.llYear.setOnClickListener(view->{
                currentPosition = holder.getAdapterPosition();
                resetList(yearInfo);
                mSelector.setItemModels(yearInfo);
                mSelector.setListener(values -> {
                    SelectorItemModel model = values.get(0);
                    innerBinding.tvYear.setText(model.getData().showValue());
                    dataList.get(currentPosition).setYear(model.getParamValue());
                    loadExpInfo(dataList.get(currentPosition), "" + currentPosition);
                });
                showSelectStorage();
            });
            // Sample count goes into attr24 trimmed; the position is checked on both bounds before
            // writing.
            innerBinding.etYangyiCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < getItemCount()) {
                        dataList.get(pos).setAttr24(s.toString().trim());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Normalizes the total as typed: "12.345" is cut to "12.34", "." becomes "0." and "05"
            // becomes "0". Each setText re-enters this watcher with the corrected text, and the
            // amount stored in attr5 is read from the field afterwards, then the title total is
            // recomputed.
            innerBinding.etPriceTT.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int pos = holder.getAdapterPosition();
                    if (pos < getItemCount()) {
                        String temp = charSequence.toString().trim();
                        //数据检测：保留在小数点后两位
                        if(temp.contains(".")){
                            if(temp.length()-1-temp.indexOf(".")>2){
                                temp = temp.subSequence(0,temp.indexOf(".")+3).toString();
                                innerBinding.etPriceTT.setText(temp);
                                innerBinding.etPriceTT.setSelection(temp.length());
                            }
                        }
                        //数据检测：小数点直接输入则自动转为0.
                        if(temp.equals(".")){
                            temp = "0"+temp;
                            innerBinding.etPriceTT.setText(temp);
                            innerBinding.etPriceTT.setSelection(2);
                        }
                        //以0开头且第二位不是小数点时只保留0
                        if(temp.startsWith("0")&&temp.length()>1&&!temp.substring(1,2).equals(".")){
                            innerBinding.etPriceTT.setText(temp.subSequence(0,1));
                            innerBinding.etPriceTT.setSelection(1);
                        }
                        dataList.get(pos).setAttr5(innerBinding.etPriceTT.getText().toString());
                        showCount();
                    }
                }
            });
            // Same normalization for attr25. The total field is then rebuilt from attr25 and
            // attr26, unparsable ones counting as 0: method "4" uses attr26, "5" uses attr25, "6"
            // their sum, for example "30" and "20.5" give "50.5". Writing the total triggers its
            // watcher, which stores attr5.
            innerBinding.etPriceBX.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int pos = holder.getAdapterPosition();
                    if (pos < getItemCount()) {
                        String temp = charSequence.toString().trim();
                        //数据检测：保留在小数点后两位
                        if (temp.contains(".")) {
                            if (temp.length() - 1 - temp.indexOf(".") > 2) {
                                temp = temp.subSequence(0, temp.indexOf(".") + 3).toString();
                                innerBinding.etPriceBX.setText(temp);
                                innerBinding.etPriceBX.setSelection(temp.length());
                            }
                        }
                        //数据检测：小数点直接输入则自动转为0.
                        if (temp.equals(".")) {
                            temp = "0" + temp;
                            innerBinding.etPriceBX.setText(temp);
                            innerBinding.etPriceBX.setSelection(2);
                        }
                        //以0开头且第二位不是小数点时只保留0
                        if (temp.startsWith("0") && temp.length() > 1 && !temp.substring(1, 2).equals(".")) {
                            innerBinding.etPriceBX.setText(temp.subSequence(0, 1));
                            innerBinding.etPriceBX.setSelection(1);
                        }
                        ExtraEntityList data = dataList.get(pos);
                        data.setAttr25(innerBinding.etPriceBX.getText().toString());
                        double otherPrice = 0;
                        double bxPrice;
                        try {
                            otherPrice = Double.parseDouble(data.getAttr25().toString());
                        } catch (Exception e) {

                        }
                        try {
                            bxPrice = Double.parseDouble(dataList.get(pos).getAttr26().toString());
                        } catch (Exception e) {
                            bxPrice = 0;

                        }
                        if("4".equals(dataList.get(0).getAttr11())) {
                            innerBinding.etPriceTT.setText(bxPrice + "");
                        }else if ("5".equals(dataList.get(0).getAttr11())){
                            innerBinding.etPriceTT.setText(otherPrice + "");
                        }else if ("6".equals(dataList.get(0).getAttr11())){
                            innerBinding.etPriceTT.setText((bxPrice+otherPrice)+"");
                        }else{
                            innerBinding.etPriceTT.setText(data.getAttr5());
                        }
                        showCount();
                    }
                }
            });
            // Mirror of the attr25 watcher for attr26, with the same total rule by row 0's method;
            // a double written into the total field, such as 30 shown as "30.0", passes the
            // two-decimal check unchanged.
            innerBinding.etPriceCZ.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int pos = holder.getAdapterPosition();
                    if (pos < getItemCount()) {
                        String temp = charSequence.toString().trim();
                        //数据检测：保留在小数点后两位
                        if (temp.contains(".")) {
                            if (temp.length() - 1 - temp.indexOf(".") > 2) {
                                temp = temp.subSequence(0, temp.indexOf(".") + 3).toString();
                                innerBinding.etPriceCZ.setText(temp);
                                innerBinding.etPriceCZ.setSelection(temp.length());
                            }
                        }
                        //数据检测：小数点直接输入则自动转为0.
                        if (temp.equals(".")) {
                            temp = "0" + temp;
                            innerBinding.etPriceCZ.setText(temp);
                            innerBinding.etPriceCZ.setSelection(2);
                        }
                        //以0开头且第二位不是小数点时只保留0
                        if (temp.startsWith("0") && temp.length() > 1 && !temp.substring(1, 2).equals(".")) {
                            innerBinding.etPriceCZ.setText(temp.subSequence(0, 1));
                            innerBinding.etPriceCZ.setSelection(1);
                        }
                        ExtraEntityList data = dataList.get(pos);
                        data.setAttr26(innerBinding.etPriceCZ.getText().toString());

                        double bxPrice;
                        double otherPrice;
                        try {
                            bxPrice = Double.parseDouble(data.getAttr26());
                        } catch (Exception e) {
                            bxPrice = 0;
                        }
                        try {
                            otherPrice = Double.parseDouble(data.getAttr25().toString());
                        } catch (Exception e) {
                            otherPrice = 0;
                        }
                        if("4".equals(dataList.get(0).getAttr11())) {
                            innerBinding.etPriceTT.setText(bxPrice + "");
                        }else if ("5".equals(dataList.get(0).getAttr11())){
                            innerBinding.etPriceTT.setText(otherPrice + "");
                        }else if ("6".equals(dataList.get(0).getAttr11())){
                            innerBinding.etPriceTT.setText((bxPrice+otherPrice)+"");
                        }else{
                            innerBinding.etPriceTT.setText(data.getAttr5());
                        }
                        showCount();
                    }
                }
            });
            // Start and end date pickers for the fee codes "0015" and "0016"; they write attr21
            // and attr22 of the tapped row.
            innerBinding.startDateArea.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectStartTime();
                }
            });
            innerBinding.endDateArea.setOnClickListener(view -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectEndTime();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder baseViewHolder, int i) {
            RecyclerItemExpenseType3Binding innerBinding = (RecyclerItemExpenseType3Binding) baseViewHolder.binding;
            ExtraEntityList model = dataList.get(i);
            // When row 0's attr20 is "4", category "0003" shows the amoeba, date and fee-name
            // areas; the fee-name visibility set here is replaced at the end of this method by the
            // category check.
            if ("4".equals(dataList.get(0).getAttr20()) ) {
                if ("0003".equals(reimbursementType.get("Code"))) {
                    innerBinding.llAmiba.setVisibility(View.VISIBLE);
                    innerBinding.llTime.setVisibility(View.VISIBLE);
                    innerBinding.feeNameArea.setVisibility(View.VISIBLE);
                } else {
                    innerBinding.llAmiba.setVisibility(View.GONE);
                    innerBinding.llTime.setVisibility(View.GONE);
                    innerBinding.feeNameArea.setVisibility(View.GONE);
                }
            }
            innerBinding.etPriceTT.setEnabled(enable);
            // Row 0's method decides the inputs of every row: for "4", "5" and "6" the total is
            // read-only and derived from the split fields, otherwise it is editable and taken from
            // attr5.
            if ("4".equals(dataList.get(0).getAttr11())) {
                innerBinding.llPriceBX.setVisibility(View.GONE);
                innerBinding.llPriceCZ.setVisibility(View.VISIBLE);
                innerBinding.etPriceTT.setEnabled(false);
            }else if ("5".equals(dataList.get(0).getAttr11())) {
                innerBinding.llPriceBX.setVisibility(View.VISIBLE);
                innerBinding.llPriceCZ.setVisibility(View.GONE);
                innerBinding.etPriceTT.setEnabled(false);
            }else if ("6".equals(dataList.get(0).getAttr11())) {
                innerBinding.llPriceBX.setVisibility(View.VISIBLE);
                innerBinding.llPriceCZ.setVisibility(View.VISIBLE);
                innerBinding.etPriceTT.setEnabled(false);
            }else {
                innerBinding.llPriceBX.setVisibility(View.GONE);
                innerBinding.llPriceCZ.setVisibility(View.GONE);
                innerBinding.etPriceTT.setEnabled(enable);
                innerBinding.etPriceTT.setText(model.getAttr5());
            }
            // Setting the split fields fires their watchers, which for methods "4", "5" and "6"
            // also rewrite the total from attr25 and attr26, so the total field gets its value
            // through this order.
            innerBinding.etPriceCZ.setText(model.getAttr26());
            innerBinding.etPriceBX.setText(model.getAttr25());
            // Labels are 1-based, so row 0 shows "阿米巴1".
            innerBinding.tvIndex.setText(String.format(Locale.CHINESE, "阿米巴%d", i + 1));
            innerBinding.tvIndexDelete.setVisibility(i > 0 && enable ? View.VISIBLE : View.GONE);
            // attr1 holds seconds since the epoch as written by selectTime, multiplied by 1000
            // back to milliseconds for formatting.
            innerBinding.tvTime.setText(TextUtils.isEmpty(model.getAttr1())?"未填写(点我选择)":DataUtils.yyyyMMdd.format(new Date(Long.parseLong(model.getAttr1())*1000)));
            innerBinding.tvTimeStart.setText(TextUtils.isEmpty(model.getAttr21())?"未填写(点我选择)":model.getAttr21());
            innerBinding.tvTimeEnd.setText(TextUtils.isEmpty(model.getAttr22())?"未填写(点我选择)":model.getAttr22());
            // The fee label shows the name in attr2 only once a fee code in attr9 is set.
            innerBinding.tvType.setText(TextUtils.isEmpty(model.getAttr9())?"未填写(点我选择)":model.getAttr2());
            innerBinding.tvAmiba.setText(TextUtils.isEmpty(model.getAttr17())?"未填写(点我选择)":model.getAttr17());
            innerBinding.tvHint.setVisibility(TextUtils.isEmpty(model.getAddtionInfo0())?View.GONE:View.VISIBLE);
            innerBinding.tvHint.setText(model.getAddtionInfo0());
            innerBinding.tvType.setEnabled(enable);
            innerBinding.etPriceCZ.setEnabled(enable);
            innerBinding.etPriceBX.setEnabled(enable);
            innerBinding.tvTime.setEnabled(enable);
            innerBinding.tvAmiba.setEnabled(enable);
            innerBinding.tvTimeStart.setEnabled(enable);
            innerBinding.tvTimeEnd.setEnabled(enable);
            innerBinding.llYear.setEnabled(enable);
            innerBinding.etYangyiCount.setEnabled(enable);
            innerBinding.llSeasoon.setEnabled(enable);
            innerBinding.llKaifafeileixing.setEnabled(enable);
            innerBinding.tvKaifafeileixing.setText(TextUtils.isEmpty(model.getAttr21()) ? "未填写" : model.getAttr21());
            // Fee code "0040" opens the dev-fee area. attr23 restores year and season: "2021-3"
            // sets year "2021" and month "3", while for a type containing "0003" attr23 is the
            // year itself. Names come from scanning the option lists, falling back to "未填写" when
            // nothing matches.
            if ("0040".equals(model.getAttr9())) {
                innerBinding.ll0.setVisibility(View.VISIBLE);
                if (model.getAttr21() != null) {
                    if (model.getAttr21().contains("0001")) {
                        innerBinding.llYear.setVisibility(View.VISIBLE);
                        innerBinding.llSeasoon.setVisibility(View.VISIBLE);
                        innerBinding.llYangyiCount.setVisibility(View.VISIBLE);
                        innerBinding.rcvImage.setVisibility(View.VISIBLE);
                    } else if (model.getAttr21().contains("0002")) {
                        innerBinding.llYear.setVisibility(View.VISIBLE);
                        innerBinding.llSeasoon.setVisibility(View.VISIBLE);
                        innerBinding.llYangyiCount.setVisibility(View.GONE);
                        innerBinding.rcvImage.setVisibility(View.GONE);
                    } else if (model.getAttr21().contains("0003")) {
                        innerBinding.llYear.setVisibility(View.VISIBLE);
                        innerBinding.llSeasoon.setVisibility(View.GONE);
                        innerBinding.llYangyiCount.setVisibility(View.GONE);
                        innerBinding.rcvImage.setVisibility(View.GONE);
                    }
                }
                // Null attr23 and attr21 are replaced by empty strings so the split and contains
                // calls below have a string to work on.
                if(TextUtils.isEmpty(model.getAttr23())){
                    model.setAttr23("");
                }
                if(TextUtils.isEmpty(model.getAttr21())){
                    model.setAttr21("");
                }
                if(model.getAttr21().contains("0003")){
                    String yearName = "";
                    for (SelectorItemModel sm : yearInfo) {
                        if (sm.getParamValue().equals(model.getAttr23())) {
                            yearName = sm.getShowValue();
                            break;
                        }
                    }
                    innerBinding.tvYear.setText(TextUtils.isEmpty(yearName) ? "未填写" : yearName);

                }else {
                    String[] years = model.getAttr23().split("-");
                    if (years.length == 2){
                        model.setYear(years[0]);
                        model.setMonth(years[1]);
                    }
                    String yearName = "";
                    for (SelectorItemModel sm: yearInfo) {
                        if (sm.getParamValue().equals(model.getYear())) {
                            yearName = sm.getShowValue();
                            break;
                        }
                    }
                    innerBinding.tvYear.setText(TextUtils.isEmpty(yearName) ? "未填写" : yearName);
                    innerBinding.etYangyiCount.setText(TextUtils.isEmpty(model.getAttr24()) ? "" : model.getAttr24());
                    yearName = "";
                    for (SelectorItemModel sm: seasonInfo) {
                        if (sm.getParamValue().equals(model.getMonth())) {
                            yearName = sm.getShowValue();
                            break;
                        }
                    }
                    innerBinding.tvSeason.setText(TextUtils.isEmpty(yearName) ? "未填写" : yearName);

                }
            } else {
                innerBinding.ll0.setVisibility(View.GONE);
            }
            // Rebuilds the row's image strip from the comma-separated keys in attr22, skipping
            // empty pieces such as the one after a trailing comma; images load from the image host
            // at the grid's cell size.
            int singleWidth = (getResources().getDisplayMetrics().widthPixels >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
            innerBinding.rcvImage.removeAllViews();
            if (TextUtils.isEmpty(model.getAttr22())) {
                model.setAttr22("");
            }
            String[] paths = model.getAttr22().split(",");
            for (String path : paths) {
                if(TextUtils.isEmpty(path)){
                    continue;
                }

                View imageItem = LayoutInflater.from(getContext()).inflate(R.layout.item_image, innerBinding.rcvImage, false);
                ImageView iv1 = imageItem.findViewById(R.id.iv_image);
                iv1.setTag(null);
                ImageLoaderUtil.loadImage("http://images.example/" + path, iv1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, singleWidth, singleWidth);
                iv1.setOnClickListener(view -> {
                });
                innerBinding.rcvImage.addView(imageItem);
            }
            // In edit mode an add button follows the images. It records this row in
            // currentPosition and opens the photo picker for up to nine photos with request code
            // 4, whose result is uploaded and appended to this row.
            if (enable ) {
                View imageView = LayoutInflater.from(getContext()).inflate(R.layout.item_image, innerBinding.rcvImage, false);
                ImageView iv = imageView.findViewById(R.id.iv_image);
                iv.setTag(null);
                ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, iv, true, singleWidth, singleWidth);
                iv.setOnClickListener(view -> {
                    currentPosition = baseViewHolder.getAdapterPosition();
                    PhotoPicker.builder()
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setPhotoCount(9)
                            .start(Objects.requireNonNull(getContext()), UIExpenseApplyTableNew3.this, 4);
                });
                innerBinding.rcvImage.addView(imageView);
            }
            // Fee codes "0015" and "0016" show the start and end date areas with their own hints;
            // only "0015" also shows the extra remark.
            if ("0015".equals(model.getAttr9())) {
                innerBinding.startDateArea.setVisibility(View.VISIBLE);
                innerBinding.endDateArea.setVisibility(View.VISIBLE);
                innerBinding.tvStartHint.setText("该笔装修费用分摊的开始时间");
                innerBinding.tvEndHint.setText("该笔装修费用分摊的结束时间");
                innerBinding.tvRemark.setVisibility(View.VISIBLE);
                innerBinding.tvRemark.setText("店铺合同期大于36个月，按36个月来分摊，小于36个月，按实际月份分摊");
            } else if ("0016".equals(model.getAttr9())) {
                innerBinding.startDateArea.setVisibility(View.VISIBLE);
                innerBinding.endDateArea.setVisibility(View.VISIBLE);
                innerBinding.tvStartHint.setText("该笔房租用于的开始时间");
                innerBinding.tvEndHint.setText("该笔房租用于的结束时间");
                innerBinding.tvRemark.setVisibility(View.GONE);
            }
            else {
                innerBinding.startDateArea.setVisibility(View.GONE);
                innerBinding.endDateArea.setVisibility(View.GONE);
                innerBinding.tvRemark.setVisibility(View.GONE);
            }
            // This final check decides the fee-name area, overriding the earlier category-0003
            // setting.
            if (reimbursementIs0001Or0002()) {
                innerBinding.feeNameArea.setVisibility(View.GONE);
            } else {
                innerBinding.feeNameArea.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The amoeba dialog returns levels and nodes: type 0 gives a level id and name, anything
         * else a node id and name; both are stored in attr16 and attr17 of the tapped row. An
         * empty selection changes nothing.
         */
        private void selectAmiba() {
            DialogSelectAmibaNew mSelector = new DialogSelectAmibaNew();
            mSelector.setSuccessListener(() -> {
                if (mSelector.getSelected().isEmpty()) {
                    return;
                }
                DialogSelectAmibaNew.DataModel dataModel = mSelector.getSelected().get(0);
                int id;
                String name;
                if (dataModel.getType() == 0) {
                    id = dataModel.getAmoebaLevelId();
                    name = dataModel.getAmoebaLevelName();
                } else {
                    id = dataModel.getAmoebaNodeId();
                    name = dataModel.getAmoebaNodeName();
                }
                dataList.get(currentPosition).setAttr16(id + "");
                dataList.get(currentPosition).setAttr17(name);
                notifyItemChanged(currentPosition);
            });
            mSelector.show(getChildFragmentManager(), null);
        }

        private void selectTime() {
            // Uses the inherited shared calendar, so the dialog opens at the last date picked
            // anywhere on the form. The date is set to local midnight and stored in attr1 as whole
            // seconds since the epoch.
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                dataList.get(currentPosition).setAttr1(calendar.getTime().getTime() / 1000 + "");
                notifyItemChanged(currentPosition);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        /**
         * Start and end dates are stored as text formatted by DataUtils.yyyyMMdd into attr21 and
         * attr22; checkParams only tests that they are not empty.
         */
        private void selectStartTime() {
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                dataList.get(currentPosition).setAttr21(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                notifyItemChanged(currentPosition);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        private void selectEndTime() {
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                dataList.get(currentPosition).setAttr22(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                notifyItemChanged(currentPosition);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        /**
         * Removes the tapped row and announces only that index, then recomputes the title total
         * since the row's amount no longer counts.
         */
        private void delete() {
            dataList.remove(currentPosition);
            notifyItemRemoved(currentPosition);
            showCount();
        }

        /**
         * The fee picker shares the inherited mFragment with the method picker and uses the
         * selector list filled by the "SearchOA_ExesSubjectType" reply; the chosen name goes into
         * attr2 and code into attr9, and rebinding the row applies the code-driven visibility.
         */
        private void selectType() {
            mFragment.setItemModels(selector);
            if (selector.size() > 0) {
                for (SelectorItemModel model: selector) {
                    model.setSelected(false);
                }
            }
            mFragment.setListener(models -> {
                if (!models.isEmpty()) {
                    SelectorItemModel model = models.get(0);
                    dataList.get(currentPosition).setAttr2(model.getData().showValue());
                    dataList.get(currentPosition).setAttr9(model.getData().paramValue());
                    notifyItemChanged(currentPosition);
                }
            });
            mFragment.show(getChildFragmentManager(), "show");
        }
    }
}
