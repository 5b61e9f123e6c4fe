/*
 * Fragment screen for filling in an expense claim, kept as a list of ExtraEntityList entries in
 * dataList. The first entry also carries the shared header fields: payment method, payee and bank,
 * amiba, bill count, remark, applicant side and pictures. Text watchers, pickers and dialogs write
 * straight into those entries, and initData copies the first entry back into the views and
 * rebuilds the item list. Submitting checks the entries, returns each one as JSON in the activity
 * result and closes the screen. Photo upload runs one picture at a time through the job manager,
 * and EventBus events drive each next step. Picking linked work through request 11 replaces
 * dataList with one entry built from the chosen records.
 */
package com.obnevio.erp.ui.work.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.RecyclerItemExpenseShixiangBinding;
import com.obnevio.erp.databinding.UiExpenseApplyNewShixiangBinding;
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
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.obnevio.erp.ui.information.tools.DataUtils;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.search.RelationSearch;
import com.obnevio.erp.ui.work.worklist.SearchRelated;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base table fragment supplies dataList, enable, the selector lists and the upload job
 * manager; as a click listener this class reacts only to the submit button id.
 */
public class UIExpenseApplyTableNew extends BaseUiExpanseApplyTable implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every listener and initData reach the views through it, so it must
     * exist before onViewCreated runs.
     */
    private UiExpenseApplyNewShixiangBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = UiExpenseApplyNewShixiangBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView ends by calling initData, which reads dataList.get(0), so dataList must already
        // hold at least one entry at this point.
        initView();

        binding.fabSubmit.setOnClickListener(UIExpenseApplyTableNew.this);
        if (enable) {
            binding.fabSubmit.show();
        } else {
            binding.fabSubmit.hide();
        }

        // Sets the toolbar total once from the current amounts; the price watcher and row deletion
        // recompute it afterwards.
        showCount();
    }

    /**
     * Copies the code and name of the first selected amiba into attr16 and attr17 of every entry,
     * not only the first, and then redraws. An empty selection returns early and leaves all
     * entries unchanged.
     */
    private void selectAmiba() {
        DialogSelectAmiba amiba = new DialogSelectAmiba();
        UIExpenseApplyTableNew expense = this;
        amiba.setSuccessListener(() -> {
            if (amiba.getSelected().isEmpty()) return;
            DialogSelectAmiba.DataModel dataModel = amiba.getSelected().get(0);
            for (ExtraEntityList extraEntityList : expense.dataList) {
                extraEntityList.setAttr16(dataModel.getCode());
                extraEntityList.setAttr17(dataModel.getName());
            }
            expense.initData();
        });
        amiba.show(expense.getChildFragmentManager(), null);
    }

    private void initView() {
        // In read-only mode (enable false) every header input is disabled, so the watchers below
        // never fire from typing.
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
        binding.layAmiba.setEnabled(enable);
        binding.tvAmiba.setEnabled(enable);
        binding.tvApplyUser.setEnabled(enable);

        UIExpenseApplyTableNew expense = this;
        binding.tvApplyUser.setOnClickListener(v -> expense.chooseApplyUser());
        // Adding rows is only offered while editing.
        binding.tvAddAttrs.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.tvAddAttrs.setOnClickListener(view -> {
            // The new row is a copy made through a JSON round trip of the first entry, so it is a
            // separate object that keeps the shared fields. The per-row fields attr1, attr2,
            // attr5, attr9, attr21 and attr22 are then cleared.
            ExtraEntityList entityList = JSON.parseObject(JSON.toJSONString(expense.dataList.get(0)), ExtraEntityList.class);
            entityList.setAttr1("");
            entityList.setAttr2("");
            entityList.setAttr5("");
            entityList.setAttr9("");
            entityList.setAttr21("");
            entityList.setAttr22("");
            expense.dataList.add(entityList);
            // Only the appended position is notified. showCount is not needed because the cleared
            // amount adds nothing to the total.
            Objects.requireNonNull(expense.binding.attrsList.getAdapter()).notifyItemInserted(expense.dataList.size() - 1);
        });

        binding.layAmiba.setOnClickListener(view -> selectAmiba());
        binding.tvAmiba.setOnClickListener(view -> selectAmiba());

        // attr15 is "0" for rb_in and "1" for rb_out; initData reads it back and treats any value
        // other than "0" as rb_out.
        binding.rgLend.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_in) {
                expense.dataList.get(0).setAttr15("0");
            } else if (checkedId == R.id.rb_out) {
                expense.dataList.get(0).setAttr15("1");
            }
        });
        // Reuses the shared selector fragment with the method list and clears the old selected
        // flags, so no earlier choice shows as preselected.
        binding.tvMethod.setOnClickListener(view -> {
            expense.mFragment.setItemModels(expense.selectorMethod);
            if (expense.selectorMethod.size() > 0) {
                for (SelectorItemModel model : expense.selectorMethod) {
                    model.setSelected(false);
                }
            }
            expense.mFragment.setListener(models -> {
                SelectorItemModel model = models.get(0);
                expense.binding.tvMethod.setText(model.getData().showValue());
                expense.dataList.get(0).setAttr11(model.getData().paramValue());
                expense.dataList.get(0).setAttr19(model.getData().showValue());
                // paramValue "2" or "4" marks the entry as cash and hides the payee, bank and
                // account rows; checkParams then skips those three checks. Any other value shows
                // the rows again and requires them.
                if (model.getData().paramValue().equals("2") || model.getData().paramValue().equals("4")) {
                    expense.dataList.get(0).setCash(true);
                    expense.binding.llBank.setVisibility(View.GONE);
                    expense.binding.llBankId.setVisibility(View.GONE);
                    expense.binding.llCompany.setVisibility(View.GONE);
                } else {
                    expense.dataList.get(0).setCash(false);
                    expense.binding.llBank.setVisibility(View.VISIBLE);
                    expense.binding.llBankId.setVisibility(View.VISIBLE);
                    expense.binding.llCompany.setVisibility(View.VISIBLE);
                }
            });
            expense.mFragment.show(expense.getChildFragmentManager(), "show");
        });
        // All header watchers write to dataList.get(0) only, so header data lives solely in the
        // first entry. setText in initData also fires them, which writes the same values back.
        binding.etExpenseName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr10(s.toString());
            }
        });
        // Suggestions for the payee field come from units. Picking one looks up search history
        // whose key equals the picked text.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(expense.getContext()),
                android.R.layout.simple_list_item_1, expense.units);
        expense.binding.etCompanyGetmoney.setAdapter(adapter);
        expense.binding.etCompanyGetmoney.setOnItemClickListener((parent, view, position, id) -> {
            String value = ((TextView) view).getText().toString();
            List<SearchHistory> list = expense.historyDao.queryBuilder().where(SearchHistoryDao.Properties.Key.eq(value)).list();
            // With no history match, the three fields keep what the user typed.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Only the first matching history row is used. Setting the texts below also fires the
            // payee, bank and account watchers, which store the same values again.
            SearchHistory history = list.get(0);
            expense.dataList.get(0).setAttr12(history.getKey());
            expense.dataList.get(0).setAttr13(history.getValue1());
            expense.dataList.get(0).setAttr14(history.getValue2());

            expense.binding.etCompanyGetmoney.setText(expense.dataList.get(0).getAttr12());
            expense.binding.etBank.setText(expense.dataList.get(0).getAttr13());
            expense.binding.etBankId.setText(expense.dataList.get(0).getAttr14());
        });
        expense.binding.etCompanyGetmoney.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr12(s.toString());
            }
        });
        expense.binding.etBank.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr13(s.toString());
            }
        });
        expense.binding.etBankId.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr14(s.toString());
            }
        });
        expense.binding.etRemark.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr7(s.toString());
            }
        });
        expense.binding.etCustomer.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr4(s.toString());
            }
        });
        expense.binding.etCount.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                expense.dataList.get(0).setAttr3(s.toString());
            }
        });

        // Does nothing while linkId is empty. When type is "3", as set after picking receivable
        // records, it opens the payable screen with linkId; any other type opens SearchRelated
        // with linkId as the comma-joined work ids.
        binding.tvLinkId.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(expense.linkId)) {
                if (expense.type.equals("3")) {
                    // 前往应付单
                    Intent intent = new Intent(expense.getActivity(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPayAble.class.getName());
                    intent.putExtra("com.michael.EXTRA_TITLE", "应付");
                    Bundle args = new Bundle();
                    args.putString("EXTRA_DATA", expense.linkId);
                    args.putBoolean("EXTRA_TAG", false);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                    expense.startActivity(intent);
                } else {
                    Intent intent = new Intent(expense.getContext(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchRelated.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchRelated.Companion.getEXTRA_WORK_IDS(), expense.linkId);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    intent.putExtra("com.michael.EXTRA_TITLE", "工作");
                    expense.startActivity(intent);
                }
            }

        });

        // Drops the link and all rows and starts again from one empty entry, because initData and
        // every header watcher need dataList.get(0) to exist. type is left as it was.
        binding.btnClear.setOnClickListener(view -> {
            expense.linkId = "";
            dataList.clear();
            ExtraEntityList entity = new ExtraEntityList();
            dataList.add(entity);
            initData();
        });

        // Opens RelationSearch with use type 2 and work type "0013", passing the current linkId as
        // already selected. The choice comes back in onActivityResult under request 11.
        binding.btnSelect.setOnClickListener(view -> {
            Intent intent = new Intent(expense.getActivity(), ContentActivityNew.class);
            Bundle args = new Bundle();
            args.putString("com.yx.EXTRA_HAS_SELECTED", expense.linkId);
            args.putInt(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 2);
            args.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "0013");
            intent.putExtra("com.michael.EXTRA_TITLE", "审批");
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", RelationSearch.class.getName());
            expense.startActivityForResult(intent, 11);
        });
        initData();
    }

    private void initData() {
        // getString formats linkId into the link_id resource text.
        binding.tvLinkId.setText(getString(R.string.link_id, linkId));
        ExtraEntityList data = dataList.get(0);
        // Any attr15 other than "0", including empty, checks rb_out.
        if ("0".equals(data.getAttr15())) {
            binding.rbIn.setChecked(true);
            binding.rbOut.setChecked(false);
        } else {
            binding.rbOut.setChecked(true);
            binding.rbIn.setChecked(false);
        }

        // A fresh adapter is set on each call, so every row is rebound after header changes,
        // clears or linked-work results.
        AttrAdapter adapter = new AttrAdapter();
        binding.attrsList.setAdapter(adapter);

        // userContact must already be set here, either by the base class or by the contact result
        // under request 1001.
        binding.tvApplyUser.setText(userContact.getCName());
        binding.btnClear.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.btnSelect.setVisibility(enable ? View.VISIBLE : View.GONE);

        binding.tvLinkId.setText(getString(R.string.link_id, linkId));
        binding.etCompanyGetmoney.setText(data.getAttr12());
        binding.etBank.setText(data.getAttr13());
        binding.etBankId.setText(data.getAttr14());
        binding.etCount.setText(data.getAttr3());
        // "无" is shown when no amiba has been chosen yet.
        binding.tvAmiba.setText(TextUtils.isEmpty(data.getAttr17()) ? "无" : data.getAttr17());

        binding.etExpenseName.setText(TextUtils.isEmpty(data.getAttr10()) ? "" : data.getAttr10());
        binding.etRemark.setText(TextUtils.isEmpty(data.getAttr7()) ? "" : data.getAttr7());
        binding.etCustomer.setText(TextUtils.isEmpty(data.getAttr4()) ? "" : data.getAttr4());

        // This only hides the bank rows for cash methods. Showing them again is left to the method
        // selector listener.
        if ("2".equals(data.getAttr11()) || "4".equals(data.getAttr11())) {
            binding.llBank.setVisibility(View.GONE);
            binding.llBankId.setVisibility(View.GONE);
            binding.llCompany.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getAttr11())) {
            binding.tvMethod.setText("未填写(点我选择)");
        } else {
            // The method label comes from selectorMethodMap. The method list response may arrive
            // after this call, and onRequestResult then sets the label again.
            binding.tvMethod.setText(selectorMethodMap.get(data.getAttr11()));
        }

        // 填充其他属性
        resetOtherContent();
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view registered with this listener.
        if (v.getId() == R.id.fab_submit) {
            if (checkParams()) {
                // When the checks pass, attr12 to attr14 are saved as one history row. The current
                // time is the first constructor value, and this is the triple the payee
                // autocomplete reads back through getKey, getValue1 and getValue2.
                historyDao.insertOrReplace(new SearchHistory(System.currentTimeMillis(),
                        dataList.get(0).getAttr12(),
                        dataList.get(0).getAttr13(),
                        dataList.get(0).getAttr14(),
                        "", "", ""));
                ArrayList<String> dataStringList = new ArrayList<>();
                for (ExtraEntityList data : dataList) {
                    dataStringList.add(JSON.toJSONString(data));
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("dataList", dataStringList);
                data.putExtra("com.yx.EXTRA_LINK_ID", linkId);
                data.putExtra("com.yx.EXTRA_LINK_TYPE", type);
                data.putExtra("com.yx.EXTRA_APPLY_USER_ID", userContact.getUserId());
                // Each item is returned as a JSON string, together with
                // the link id, link type and applicant.
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a snackbar. The header rules
     * use the first entry: attr11 and attr16 are required, non-cash claims need attr12, attr13 and
     * attr14, attr3 must be at least 1, and at least one picture must be present. After that,
     * every row is checked.
     */
    private boolean checkParams() {
        ExtraEntityList entity = dataList.get(0);
        if (TextUtils.isEmpty(entity.getAttr11())) {
            showSnackBarShort("请选择报销方式", null, null);
            return false;
        }

        if (TextUtils.isEmpty(entity.getAttr16())) {
            showSnackBarShort("阿米巴必选", null, null);
            return false;
        }

        if (!entity.isCash()) {
            if (TextUtils.isEmpty(entity.getAttr12())) {
                showSnackBarShort("请填写收款单位", null, null);
                return false;
            }

            if (TextUtils.isEmpty(entity.getAttr13())) {
                showSnackBarShort("请填写开户银行", null, null);
                return false;
            }

            if (TextUtils.isEmpty(entity.getAttr14())) {
                showSnackBarShort("请填写银行账号", null, null);
                return false;
            }
        }

        if (TextUtils.isEmpty(entity.getAttr3())) {
            showSnackBarShort("单据张数必须填写，最少为1", null, null);
            return false;
        } else {
            // A count such as "0" is rejected with the same message as an empty one.
            if (Integer.parseInt(entity.getAttr3()) < 1) {
                showSnackBarShort("单据张数必须填写，最少为1", null, null);
                return false;
            }
        }


        if (entity.getPicList().isEmpty()) {
            showSnackBarShort("请上传发票图片", null, null);
            return false;
        }

        // Each row needs attr1, attr2 and attr5. For attr9 "0015" or "0016", both attr21 and
        // attr22 are also required.
        for (ExtraEntityList data : dataList) {
            if (TextUtils.isEmpty(data.getAttr1())) {
                showSnackBarShort("请填写发生日期", null, null);
                return false;
            }
            if (TextUtils.isEmpty(data.getAttr2())) {
                showSnackBarShort("请填写费用名称", null, null);
                return false;
            }
            if (TextUtils.isEmpty(data.getAttr5())) {
                showSnackBarShort("请填写正确金额", null, null);
                return false;
            }
            if ("0015".equals(data.getAttr9()) || "0016".equals(data.getAttr9())) {
                if (TextUtils.isEmpty(data.getAttr21()) || TextUtils.isEmpty(data.getAttr22())) {
                    showSnackBarShort("请填写（费用开始日期）或者（费用开始日期）", null, null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sums attr5 of all rows as doubles, skipping empty values; a value that cannot be parsed is
     * logged and left out. For example, rows "10" and "" give 10.0, shown through %s as "共10.0元".
     */
    private void showCount() {
        double count = 0;
        for (ExtraEntityList data : dataList) {
            if (!TextUtils.isEmpty(data.getAttr5())) {
                try {
                    count += Double.parseDouble(data.getAttr5());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        binding.appBar.toolbar.setTitle(String.format(Locale.CHINESE, "报销 - (共%s元)", count));
    }

    /**
     * One row per dataList entry. currentPosition is shared by all rows: each click stores its
     * holder's position before opening a picker, and the picker callback writes to dataList at
     * that stored position.
     */
    private class AttrAdapter extends RecyclerViewAdapter {

        private int currentPosition;

        @Override
        public int getItemCount() {
            // The count follows dataList directly, so every change to the list must be followed by
            // a notify call or by replacing the adapter.
            return dataList.size();
        }

        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder and look up the current position when
            // clicked, so they stay correct when holders are reused.
            AttrAdapter adapter = this;
            RecyclerItemExpenseShixiangBinding binding = RecyclerItemExpenseShixiangBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            BindableViewHolder holder = new BindableViewHolder(binding);
            binding.tvIndexDelete.setOnClickListener(v -> {
                adapter.currentPosition = holder.getAdapterPosition();
                // Guards against a stored position past the end of the list, for example after
                // rows were removed.
                if (adapter.currentPosition < adapter.getItemCount()) {
                    adapter.delete();
                }
            });
            binding.tvTime.setOnClickListener(v -> {
                adapter.currentPosition = holder.getAdapterPosition();
                if (adapter.currentPosition < adapter.getItemCount()) {
                    adapter.selectTime();
                }
            });

            binding.tvTimeStart.setOnClickListener(v -> {
                adapter.currentPosition = holder.getAdapterPosition();
                if (adapter.currentPosition < adapter.getItemCount()) {
                    adapter.selectStartTime();
                }
            });
            binding.tvTimeEnd.setOnClickListener(v -> {
                adapter.currentPosition = holder.getAdapterPosition();
                if (adapter.currentPosition < adapter.getItemCount()) {
                    adapter.selectEndTime();
                }
            });
            binding.tvType.setOnClickListener(v -> {
                adapter.currentPosition = holder.getAdapterPosition();
                if (adapter.currentPosition < adapter.getItemCount()) {
                    adapter.selectType();
                }
            });
            // Keeps the price to at most two decimals: "3.456" becomes "3.45", "." becomes "0.",
            // and "05" becomes "0". Each setText fires this watcher again with the fixed text.
            binding.etPrice.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition < adapter.getItemCount()) {
                        String money = s.toString().trim();
                        // 金额最多保留两位小数
                        if (money.contains(".")) {
                            // length - 1 - indexOf(".") counts the digits after the point. For
                            // "3.456" that is 5 - 1 - 1 = 3, so the text is cut at index 1 + 3 =
                            // 4, giving "3.45".
                            if (money.length() - 1 - money.indexOf(".") > 2) {
                                money = money.subSequence(0,
                                        money.indexOf(".") + 3).toString();
                                binding.etPrice.setText(money);
                                binding.etPrice.setSelection(money.length());
                            }
                        }
                        if (money.equals(".")) {
                            money = "0" + money;
                            binding.etPrice.setText(money);
                            binding.etPrice.setSelection(2);
                        }

                        // A leading zero followed by anything other than a point is cut back to
                        // the single "0", while "0.5" is kept.
                        if (money.startsWith("0")
                                && money.length() > 1) {
                            if (!money.substring(1, 2).equals(".")) {
                                binding.etPrice.setText(money.subSequence(0, 1));
                                binding.etPrice.setSelection(1);
                            }
                        }
                        // Reads the field instead of money, because a setText above may have
                        // replaced the text. Then the toolbar total is refreshed.
                        dataList.get(adapterPosition).setAttr5(binding.etPrice.getText().toString());
                        showCount();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            RecyclerItemExpenseShixiangBinding binding = (RecyclerItemExpenseShixiangBinding) holder.binding;
            ExtraEntityList data = dataList.get(position);

            // Rows are labelled "事项" followed by a 1-based number.
            binding.tvIndex.setText(String.format(Locale.CHINESE, "事项%d", position + 1));
            // The first row is never deletable, because it holds the header fields that every
            // watcher and check reads.
            binding.tvIndexDelete.setVisibility(position > 0 && enable ? View.VISIBLE : View.GONE);

            binding.etPrice.setText(data.getAttr5());

            if (TextUtils.isEmpty(data.getAttr1())) {
                binding.tvTime.setText("未填写(点我选择)");
            } else {
                // attr1 holds epoch seconds, so it is multiplied by 1000 to build the Date.
                binding.tvTime.setText(DataUtils.yyyyMMdd.format(new Date(Long.parseLong(data.getAttr1()) * 1000)));
            }
            if (TextUtils.isEmpty(data.getAttr21())) {
                binding.tvTimeStart.setText("未填写(点我选择)");
            } else {
                binding.tvTimeStart.setText(data.getAttr21());
            }
            if (TextUtils.isEmpty(data.getAttr22())) {
                binding.tvTimeEnd.setText("未填写(点我选择)");
            } else {
                binding.tvTimeEnd.setText(data.getAttr22());
            }
            // Emptiness is tested on attr9 but attr2 is shown; selectType always sets both
            // together.
            if (TextUtils.isEmpty(data.getAttr9())) {
                binding.tvType.setText("未填写(点我选择)");
            } else {
                binding.tvType.setText(data.getAttr2());
            }

            binding.tvType.setEnabled(enable);
            binding.etPrice.setEnabled(enable);
            binding.tvTime.setEnabled(enable);
            binding.tvTimeStart.setEnabled(enable);
            binding.tvTimeEnd.setEnabled(enable);
        }

        /**
         * Works on the shared calendar, which opens the dialog at the last picked date. The chosen
         * day is set to midnight and stored in attr1 as epoch seconds (milliseconds / 1000).
         */
        private void selectTime() {
            AttrAdapter adapter = this;
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(java.util.Calendar.YEAR, year);
                calendar.set(java.util.Calendar.MONTH, month);
                calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                calendar.set(java.util.Calendar.MINUTE, 0);
                calendar.set(java.util.Calendar.SECOND, 0);
                dataList.get(adapter.currentPosition).setAttr1(String.valueOf(calendar.getTime().getTime() / 1000));
                adapter.notifyItemChanged(adapter.currentPosition);
            }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
        }

        /**
         * Unlike attr1, the start date is stored as text formatted with yyyyMMdd, and
         * onBindViewHolder shows that text as it is.
         */
        private void selectStartTime() {
            AttrAdapter adapter = this;
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(java.util.Calendar.YEAR, year);
                calendar.set(java.util.Calendar.MONTH, month);
                calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(java.util.Calendar.HOUR, 0);
                calendar.set(java.util.Calendar.MINUTE, 0);
                calendar.set(java.util.Calendar.SECOND, 0);
                dataList.get(adapter.currentPosition).setAttr21(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                adapter.notifyItemChanged(adapter.currentPosition);
            }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
        }

        /**
         * Same as the start date picker, but it writes attr22.
         */
        private void selectEndTime() {
            AttrAdapter adapter = this;
            new DatePickerDialog(Objects.requireNonNull(getContext()), (view, year, month, dayOfMonth) -> {
                calendar.set(java.util.Calendar.YEAR, year);
                calendar.set(java.util.Calendar.MONTH, month);
                calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(java.util.Calendar.HOUR, 0);
                calendar.set(java.util.Calendar.MINUTE, 0);
                calendar.set(java.util.Calendar.SECOND, 0);
                dataList.get(adapter.currentPosition).setAttr22(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                adapter.notifyItemChanged(adapter.currentPosition);
            }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
        }

        /**
         * Uses the position stored by the delete click, then recomputes the total because that
         * row's amount no longer counts.
         */
        private void delete() {
            dataList.remove(currentPosition);
            notifyItemRemoved(currentPosition);
            showCount();
        }

        /**
         * Swaps the shared selector fragment to the expense type list and listener. The same
         * fragment serves the method picker, so each opening must set both again.
         */
        private void selectType() {
            mFragment.setItemModels(selector);
            if (selector.size() > 0) {
                for (SelectorItemModel model : selector) {
                    model.setSelected(false);
                }
            }
            AttrAdapter adapter = this;
            mFragment.setListener(models -> {
                // An empty result is ignored. attr2 receives the display name and attr9 the code
                // that checkParams tests against "0015" and "0016".
                if (!models.isEmpty()) {
                    SelectorItemModel model = models.get(0);
                    dataList.get(adapter.currentPosition).setAttr2(model.getData().showValue());
                    dataList.get(adapter.currentPosition).setAttr9(model.getData().paramValue());
                    adapter.notifyItemChanged(adapter.currentPosition);
                }
            });
            mFragment.show(getChildFragmentManager(), "show");
        }
    }

    /**
     * Rebuilds the picture grid from scratch. While editing, it shows the first entry's pictures
     * plus a trailing placeholder with a null path. In read-only mode it shows the comma-separated
     * paths in attr6, loaded from a fixed remote host prefix.
     */
    private void resetOtherContent() {
        List<EditablePicModel> datas = new ArrayList<>();
        if (enable) {
            datas.addAll(dataList.get(0).getPicList());
            datas.add(new EditablePicModel(null, true, false));
        } else {
            for (String path : dataList.get(0).getAttr6().split(",")) {
                datas.add(new EditablePicModel(path, true, false));
            }
        }
        binding.llContainer.removeAllViews();
        final Context context = getContext();

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1f;
        params1.gravity = android.view.Gravity.CENTER;

        int totalCount = datas.size();
        // Each cell is a quarter of the screen width minus the size24 dimension; on a 1080 px wide
        // screen that is 270 px minus that offset.
        int width = (getResources().getDisplayMetrics().widthPixels >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
        // 每行四张图片，不足的用不可见的占位补齐
        for (int i = 0; i < totalCount; ) {
            LinearLayout llContainer = new LinearLayout(getContext());
            llContainer.setGravity(android.view.Gravity.CENTER);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < 4; j++, i++) {
                if (i < totalCount) {
                    EditablePicModel picModel = datas.get(i);
                    DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, llContainer, false);

                    if (enable) {
                        binding.btnDel.setVisibility(picModel.isDeletable() ? View.VISIBLE : View.GONE);
                        if (picModel.isDeletable()) {
                            // Removes the picture and also the last element, which is the
                            // placeholder, so only real pictures are stored back into picList. The
                            // rebuild then adds a new placeholder.
                            binding.btnDel.setOnClickListener(v -> {
                                datas.remove(picModel);
                                datas.remove(datas.size() - 1);
                                dataList.get(0).setPicList(datas);
                                resetOtherContent();
                            });
                            // While editing, a real picture opens full size from its local path.
                            binding.image.setOnClickListener(v -> {
                                ArrayList<String> imgUrls = new ArrayList<>(1);
                                imgUrls.add(picModel.getPath());
                                context.startActivity(IntentHelper.scanLargePic(context, imgUrls, 0));
                            });
                        } else {
                            // In edit mode the non-deletable cell is the placeholder, and tapping
                            // it starts photo picking.
                            binding.image.setOnClickListener(v -> choosePics());
                        }
                    } else {
                        binding.btnDel.setVisibility(View.GONE);
                        binding.image.setOnClickListener(v -> {
                            ArrayList<String> imgUrls = new ArrayList<>(1);
                            imgUrls.add("http://images.example/" + picModel.getPath());
                            context.startActivity(IntentHelper.scanLargePic(context, imgUrls, 0));
                        });
                    }

                    // A null path draws the add icon. In edit mode paths are local files; in
                    // read-only mode they are appended to the remote image prefix.
                    if (picModel.getPath() == null) {
                        ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, binding.image, true, width, width);
                    } else {
                        if (enable) {
                            ImageLoaderUtil.loadImage(Uri.fromFile(new File(picModel.getPath())), binding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, width, width);
                        } else {
                            ImageLoaderUtil.loadImage("http://images.example/" + picModel.getPath(), binding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, width, width);
                        }
                    }
                    llContainer.addView(binding.getRoot(), params1);
                } else {
                    DeletablePicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item, llContainer, false);
                    binding.getRoot().setVisibility(View.INVISIBLE);
                    llContainer.addView(binding.getRoot(), params1);
                }
            }
            binding.llContainer.addView(llContainer, containerParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The first id of the returned contact array becomes the applicant, and
                    // initData shows its name.
                    userContact = getContact((data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID()))[0]);
                    initData();
                    break;
                case 3:
                    if (data != null) {
                        // New photos go into the first entry as not yet uploaded, and then the
                        // one-by-one upload chain starts.
                        for (String path : data.getStringArrayListExtra("SELECTED_PHOTOS")) {
                            dataList.get(0).addPic(new EditablePicModel(path, false, true));
                        }
                        recursionUploadPic();
                    }
                    break;
                case 11:
                    if (data != null) {
                        try {
                            // Use type 9 returns receivable records. Their summary lines fill
                            // attr10, their amounts are summed into attr5, and their ids are
                            // joined with commas and the trailing comma is cut: ids 5 and 8 give
                            // "5,8". type "3" makes the link label open the payable screen.
                            int anInt = data.getIntExtra(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 0);
                            double money = 0d;
                            if (anInt == 9) {
                                ArrayList<String> result = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                                StringBuilder name = new StringBuilder();
                                StringBuilder ids = new StringBuilder();
                                for (String s : result) {
                                    CiteAccRecSub sub = JSON.parseObject(s, CiteAccRecSub.class);
                                    name.append(String.format("%s-%s-%s-(金额:%s元)\n", sub.getSupplierName(), sub.getCode(), sub.getType(), sub.getMoney()));
                                    money = add(money, Double.parseDouble(sub.getMoney()));
                                    ids.append(sub.getId()).append(",");
                                }
                                ExtraEntityList entity = new ExtraEntityList();
                                entity.setAttr10(name.toString());
                                entity.setAttr5(String.valueOf(money));
                                type = "3";
                                linkId = ids.substring(0, ids.lastIndexOf(","));

                                dataList.clear();
                                dataList.add(entity);
                                initData();
                            } else {
                                // Other results are approval records. For each one, the first
                                // WorkSubList element of AdditionalEntity is read, its sId is
                                // joined into linkId and its attr4 is summed. For example, "100"
                                // and "50.5" put "150.5" into attr5 of the entry formatted from
                                // the first record.
                                ArrayList<String> flowWorkListJsons = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                                StringBuilder sb = new StringBuilder();
                                List<ExtraEntity> entities = new ArrayList<>();
                                for (String json : flowWorkListJsons) {
                                    ApproveDetail flowWorkList = JSON.parseObject(json, ApproveDetail.class);
                                    ExtraEntity extraEntity = JSON.parseObject(flowWorkList.toParamsJSON()
                                            .optJSONObject("AdditionalEntity")
                                            .optJSONArray("WorkSubList")
                                            .optString(0), ExtraEntity.class);
                                    sb.append(extraEntity.getsId()).append(",");
                                    money = add(money, Double.parseDouble(extraEntity.getAttr4()));
                                    entities.add(extraEntity);
                                }
                                type = "1";
                                linkId = sb.substring(0, sb.length() - 1);
                                ExtraEntityList list = ExtraEntityList.format(entities.get(0));
                                list.setAttr5(String.valueOf(money));
                                dataList.clear();
                                dataList.add(list);
                                initData();
                            }
                        } catch (NumberFormatException e) {
                            showSnackBarShort("金额获取失败...", null, null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. It marks the first picture whose path matches as uploaded, keeps
     * its key, and then continues with the next pending picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        List<EditablePicModel> pics = dataList.get(0).getPicList();
        for (EditablePicModel pic : pics) {
            if (pic.getPath().equals(event.path)) {
                pic.setUploaded(true);
                pic.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        recursionUploadPic();
    }

    /**
     * A failure only shows a prompt and does not continue the chain. The remaining pictures stay
     * pending until recursionUploadPic runs again, for example after more photos are picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }


    /**
     * Uploads one picture at a time. It queues the first picture not yet uploaded, shows its
     * 1-based index, and returns; the completion event calls it again. With three pictures where
     * only the first is uploaded, it queues the second and shows "正在上传第2张". When none are pending,
     * it redraws the grid and hides the prompt.
     */
    private void recursionUploadPic() {
        for (EditablePicModel pic : dataList.get(0).getPicList()) {
            if (!pic.isUploaded()) {
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", dataList.get(0).getPicList().indexOf(pic) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(pic.getPath(), uptoken));
                return;
            }
        }
        resetOtherContent();
        hidePrompt();
    }

    @Override
    public void onRequestResult(RequestResult rr) {
        // Dispatches on the operation name of each finished request; unknown names are ignored.
        switch (getOpType(rr)) {
            case "SearchBussesTypeSub":
                // The method list and its lookup map are rebuilt from the Rows TypeId and TypeName
                // pairs. The label is then refreshed, because initData may already have run while
                // the map was still empty.
                selectorMethod.clear();
                selectorMethodMap.clear();
                try {
                    JSONArray rows = rr.response.result.getJSONObject("Result").getJSONArray("Rows");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        String typeId = row.getString("TypeId");
                        String typeName = row.getString("TypeName");
                        SelectorItemModel<CodeNamePair> model = new SelectorItemModel<>(new CodeNamePair(typeId, typeName), false);
                        selectorMethod.add(model);
                        selectorMethodMap.put(typeId, typeName);
                    }
                    ExtraEntityList data = dataList.get(0);
                    if (TextUtils.isEmpty(data.getAttr11())) {
                        binding.tvMethod.setText("未填写(点我选择)");
                    } else {
                        binding.tvMethod.setText(selectorMethodMap.get(data.getAttr11()));
                    }
                } catch (JSONException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case "SearchOA_ExesSubjectType":
                hidePrompt();
                try {
                    // Result is JSON array text whose elements are themselves JSON strings, so
                    // each one is parsed again. Items are appended to selector without clearing it
                    // first, and IsSuccess false adds nothing.
                    if (rr.response.result.getBoolean("IsSuccess")) {
                        String result = rr.response.result.getString("Result");
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = new JSONObject(array.getString(i));
                            CodeNamePair pair = new CodeNamePair(object.getString("TypeSubId"), object.getString("TypeSubName"));
                            selector.add(new SelectorItemModel(pair, false));
                        }
                    }
                } catch (JSONException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case "QiniuUpToken": {
                // Reads the upload token from "result". An empty token is treated as an error by
                // throwing IllegalArgumentException, which the same catch turns into a prompt.
                if (rr.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        uptoken = rr.response.result.getString("result");
                        if (TextUtils.isEmpty(uptoken)) {
                            throw new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    String message;
                    if (rr.exception == null) {
                        message = getString(R.string.requestError);
                    } else {
                        message = rr.exception.getMessage();
                    }
                    // Non-200 replies append the status code to the message, as in "…[500]".
                    message = String.format(Locale.CHINESE, "%s[%d]", message, rr.resultCode);
                    showPromptLong(new PromptModel(message, 1));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Initial toolbar title; showCount replaces it with the running total.
     */
    @Override
    protected String getTitle() {
        return "报销";
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the shared common module resources.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

}
