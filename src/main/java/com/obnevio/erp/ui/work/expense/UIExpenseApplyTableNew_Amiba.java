/*
 * Edits one expense reimbursement split across one or more amiba rows, all held in the shared
 * dataList. Element 0 carries the header fields (date, method, payee, bank, document count,
 * remark, pictures). Every element carries its own amiba code and name, amount and start/end
 * dates. initView wires each input so it writes into dataList, initData repaints the header and
 * rebuilds AttrAdapter from dataList, and resetOtherContent redraws the picture grid. Pictures
 * upload one at a time through recursionUploadPic and the upload events. onRequestResult fills the
 * type and method selectors. On submit, onClick validates with checkParams and returns every row
 * as JSON in the activity result.
 */
package com.obnevio.erp.ui.work.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.RecyclerItemExpenseAmibaBinding;
import com.obnevio.erp.databinding.UiExpenseApplyNewAmibaBinding;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners call dataList.get(0) directly, so dataList must hold at least one element while the
 * view exists; btnClear and both result branches for code 4125 replace it with a single fresh row
 * rather than leaving it empty.
 */
public class UIExpenseApplyTableNew_Amiba extends BaseUiExpanseApplyTable implements View.OnClickListener {

    /**
     * Assigned in onCreateView; every view access goes through it, so nothing here may touch views
     * before onCreateView has run.
     */
    private UiExpenseApplyNewAmibaBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = UiExpenseApplyNewAmibaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView wires the listeners and ends with initData, so the fields show dataList before
        // showCount writes the running total into the toolbar title.
        initView();
        binding.fabSubmit.setOnClickListener(this);
        binding.fabSubmit.setVisibility(enable ? View.VISIBLE : View.GONE);
        showCount();
    }

    /**
     * The picker opens on the shared calendar's current day, so it reopens at whatever date any
     * picker in this screen chose last.
     */
    private void selectTime() {
        new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Time is cut to midnight so the stored value depends only on the chosen day; the
            // millisecond value is divided by 1000, so for example 1700000000000 ms is stored as
            // "1700000000".
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // The occurrence date goes into attr1 of every row, not just row 0, so rows added
            // later by tvAddAttrs and rows already present share it.
            for (ExtraEntityList item : dataList) {
                item.setAttr1(String.valueOf(calendar.getTime().getTime() / 1000));
            }
            initData();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * enable switches the whole form between editing and read-only; the submit button, the add-row
     * link and the clear/select buttons are hidden rather than disabled when it is false.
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
        binding.llDate.setEnabled(enable);
        binding.tvDate.setEnabled(enable);
        binding.tvType.setEnabled(enable);
        binding.tvApplyUser.setEnabled(enable);
        binding.tvApplyUser.setOnClickListener(v -> chooseApplyUser());
        binding.tvAddAttrs.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Row 0 is copied through a JSON round trip, so the new row is a separate object that
        // keeps the shared header values (date, type, method, payee) while the per-row amount
        // (attr5), amiba code and name (attr16, attr17) and start and end dates (attr21, attr22)
        // are blanked for the user to fill.
        binding.tvAddAttrs.setOnClickListener(v -> {
            ExtraEntityList item = JSON.parseObject(JSON.toJSONString(dataList.get(0)), ExtraEntityList.class);
            item.setAttr5("");
            item.setAttr16("");
            item.setAttr17("");
            item.setAttr21("");
            item.setAttr22("");
            dataList.add(item);
            binding.attrsList.getAdapter().notifyItemInserted(dataList.size() - 1);
        });
        binding.tvType.setOnClickListener(v -> selectType());
        binding.llDate.setOnClickListener(v -> selectTime());
        binding.tvDate.setOnClickListener(v -> selectTime());
        // rb_in maps to attr15 "0" and rb_out to "1"; initData reads it back and shows rb_out for
        // any value other than "0", including null.
        binding.rgLend.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_in) {
                dataList.get(0).setAttr15("0");
            } else if (checkedId == R.id.rb_out) {
                dataList.get(0).setAttr15("1");
            }
        });
        binding.tvMethod.setOnClickListener(v -> {
            // Previous selection flags are cleared each time so the dialog never opens with an old
            // method pre-checked.
            mFragment.setItemModels(selectorMethod);
            if (selectorMethod.size() > 0) {
                for (SelectorItemModel selectorItemModel : selectorMethod) {
                    selectorItemModel.setSelected(false);
                }
            }
            mFragment.setListener(list -> {
                // The listener only uses the first selected item; the code goes to attr11 for
                // submission and the display text to attr19.
                SelectorItemModel model = list.get(0);
                binding.tvMethod.setText(model.getData().showValue());
                dataList.get(0).setAttr11(model.getData().paramValue());
                dataList.get(0).setAttr19(model.getData().showValue());
                // Codes "2" and "4" are treated as cash: setCash(true) hides the payee, bank and
                // account rows and also makes checkParams skip their validation; any other code
                // shows the rows again and makes them required.
                if (model.getData().paramValue().equals("2") || model.getData().paramValue().equals("4")) {
                    dataList.get(0).setCash(true);
                    binding.llBank.setVisibility(View.GONE);
                    binding.llBankId.setVisibility(View.GONE);
                    binding.llCompany.setVisibility(View.GONE);
                } else {
                    dataList.get(0).setCash(false);
                    binding.llBank.setVisibility(View.VISIBLE);
                    binding.llBankId.setVisibility(View.VISIBLE);
                    binding.llCompany.setVisibility(View.VISIBLE);
                }
            });
            mFragment.show(getChildFragmentManager(), "show");
        });
        // Each watcher below mirrors one field into row 0 on every change: expense name to attr10,
        // payee to attr12, bank to attr13, account to attr14, remark to attr7, customer to attr4
        // and document count to attr3. Because initData fills these fields with setText, those
        // calls also pass through the watchers and write the same values back.
        binding.etExpenseName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr10(s.toString());
            }
        });

        // units supplies the payee autocomplete suggestions; onClick saves payee, bank and account
        // as SearchHistory entries on each successful submit.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, units);
        binding.etCompanyGetmoney.setAdapter(adapter);
        // Choosing a suggestion looks the payee up by key and copies its value1 and value2 into
        // bank (attr13) and account (attr14); nothing changes when no history matches.
        binding.etCompanyGetmoney.setOnItemClickListener((parent, view, position, id) -> {
            String key = ((TextView) view).getText().toString();
            List<SearchHistory> searchHistoryList = historyDao.queryBuilder().where(SearchHistoryDao.Properties.Key.eq(key)).list();
            if (searchHistoryList != null && !searchHistoryList.isEmpty()) {
                SearchHistory history = searchHistoryList.get(0);
                dataList.get(0).setAttr12(history.getKey());
                dataList.get(0).setAttr13(history.getValue1());
                dataList.get(0).setAttr14(history.getValue2());
                binding.etCompanyGetmoney.setText(dataList.get(0).getAttr12());
                binding.etBank.setText(dataList.get(0).getAttr13());
                binding.etBankId.setText(dataList.get(0).getAttr14());
            }
        });

        binding.etCompanyGetmoney.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr12(s.toString());
            }
        });

        binding.etBank.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr13(s.toString());
            }
        });

        binding.etBankId.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr14(s.toString());
            }
        });

        binding.etRemark.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr7(s.toString());
            }
        });
        binding.etCustomer.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataList.get(0).setAttr4(s.toString());
            }
        });

        binding.etCount.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dataList.get(0).setAttr3(charSequence.toString());
            }
        });

        // Does nothing while linkId is empty. Type "3" is set by the payable branch of
        // onActivityResult, so linkId then holds payable ids and opens UIPayAble; otherwise it
        // holds work ids and opens SearchRelated.
        binding.tvLinkId.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(linkId)) {
                if (type.equals("3")) {
                    Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPayAble.class.getName());
                    intent.putExtra("com.michael.EXTRA_TITLE", "应付");
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_DATA", linkId);
                    bundle.putBoolean("EXTRA_TAG", false);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchRelated.class.getName());
                    Bundle args = new Bundle();
                    args.putString(SearchRelated.Companion.getEXTRA_WORK_IDS(), linkId);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                    intent.putExtra("com.michael.EXTRA_TITLE", "工作");
                    startActivity(intent);
                }
            }
        });

        // The link and all rows are discarded and one blank row is added so dataList.get(0) stays
        // valid; initData then rebinds a fresh adapter with that single row.
        binding.btnClear.setOnClickListener(v -> {
            linkId = "";
            dataList.clear();
            ExtraEntityList item = new ExtraEntityList();
            dataList.add(item);
            initData();
        });

        // The current linkId is passed as already selected so the search can mark it; the answer
        // arrives in onActivityResult under request code 4125.
        binding.btnSelect.setOnClickListener(v -> {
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
        initData();
    }

    /**
     * Repaints the header from row 0 and installs a new AttrAdapter on every call, so the row list
     * fully rebinds after dataList has been replaced or rows were changed wholesale.
     */
    private void initData() {

        binding.tvLinkId.setText(getString(R.string.link_id, linkId));

        ExtraEntityList data = dataList.get(0);

        // With attr15 null or "1", rb_out is checked; since rgLend maps rb_in and rb_out, its
        // listener then writes the matching code into attr15.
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
        binding.btnClear.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.btnSelect.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.tvLinkId.setText(getString(R.string.link_id, linkId));
        binding.etCompanyGetmoney.setText(data.getAttr12());
        binding.etBank.setText(data.getAttr13());
        binding.etBankId.setText(data.getAttr14());
        binding.etCount.setText(data.getAttr3());
        // attr1 holds epoch seconds, so it is multiplied by 1000 before building the Date; when it
        // is null the previous text stays in tvDate.
        if (dataList.get(0).getAttr1() != null) {
            binding.tvDate.setText(DataUtils.yyyyMMdd.format(new Date(Long.parseLong(dataList.get(0).getAttr1()) * 1000)));
        }
        binding.etExpenseName.setText(TextUtils.isEmpty(data.getAttr10()) ? "" : data.getAttr10());
        binding.etRemark.setText(TextUtils.isEmpty(data.getAttr7()) ? "" : data.getAttr7());
        binding.etCustomer.setText(TextUtils.isEmpty(data.getAttr4()) ? "" : data.getAttr4());
        // attr2 is the expense type's display text set by selectType; empty shows the placeholder
        // inviting a tap.
        binding.tvType.setText(TextUtils.isEmpty(data.getAttr2()) ? "未填写(点我选择)" : data.getAttr2());
        // 现金类报销方式隐藏收款单位及银行信息
        if ("2".equals(data.getAttr11()) || "4".equals(data.getAttr11())) {
            binding.llBank.setVisibility(View.GONE);
            binding.llBankId.setVisibility(View.GONE);
            binding.llCompany.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getAttr11())) {
            binding.tvMethod.setText("未填写(点我选择)");
        } else {
            // selectorMethodMap is filled by the SearchBussesTypeSub response; if that has not
            // arrived yet the lookup finds nothing, and the response handler sets this text again
            // once the map is loaded.
            binding.tvMethod.setText(selectorMethodMap.get(data.getAttr11()));
        }

        // The picture grid is rebuilt last, after the header, from the same row 0.
        resetOtherContent();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; nothing happens unless checkParams passes.
        if (v.getId() == R.id.fab_submit) {
            if (checkParams()) {
                //缓存收款单位及银行信息
                historyDao.insertOrReplace(new SearchHistory(System.currentTimeMillis(),
                        dataList.get(0).getAttr12(),
                        dataList.get(0).getAttr13(),
                        dataList.get(0).getAttr14(), "", "", ""));

                // Each row is serialized separately to a JSON string so the caller receives a
                // string list under "dataList", along with the link id, link type and the chosen
                // applicant's user id.
                ArrayList<String> list = new ArrayList<>();
                for (ExtraEntityList item : dataList) {
                    list.add(JSON.toJSONString(item));
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("dataList", list);
                intent.putExtra("com.yx.EXTRA_LINK_ID", linkId);
                intent.putExtra("com.yx.EXTRA_LINK_TYPE", type);
                intent.putExtra("com.yx.EXTRA_APPLY_USER_ID", userContact.getUserId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Header fields are checked only on row 0, in a fixed order, and the first failure shows its
     * message and returns false, so the user sees one problem at a time; per-row fields are then
     * checked on every row.
     */
    private boolean checkParams() {
        ExtraEntityList data = dataList.get(0);
        if (TextUtils.isEmpty(data.getAttr1())) {
            showSnackBarShort("请填写发生日期", null, null);
            return false;
        }
        if (TextUtils.isEmpty(data.getAttr11())) {
            showSnackBarShort("请选择报销方式", null, null);
            return false;
        }
        if (TextUtils.isEmpty(data.getAttr2())) {
            showSnackBarShort("请选择费用名称", null, null);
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
        // The document count must be present and parse to at least 1; for example "0" passes the
        // empty check but fails this second one with the same message.
        if (TextUtils.isEmpty(data.getAttr3())) {
            showSnackBarShort("单据张数必须填写，最少为1", null, null);
            return false;
        }
        if (Integer.parseInt(data.getAttr3()) < 1) {
            showSnackBarShort("单据张数必须填写，最少为1", null, null);
            return false;
        }
        // At least one picture must be attached to row 0.
        if (data.getPicList().isEmpty()) {
            showSnackBarShort("请上传发票图片", null, null);
            return false;
        }
        for (ExtraEntityList item : dataList) {
            if (TextUtils.isEmpty(item.getAttr16())) {
                showSnackBarShort("请选择阿米巴", null, null);
                return false;
            }
            if (TextUtils.isEmpty(item.getAttr5())) {
                showSnackBarShort("请填写正确金额", null, null);
                return false;
            }
            // Expense types "0015" and "0016" (attr9, set for all rows by selectType) require both
            // a start date (attr21) and an end date (attr22) on every row.
            if (("0015".equals(item.getAttr9()) || "0016".equals(item.getAttr9()))
                    && (TextUtils.isEmpty(item.getAttr21()) || TextUtils.isEmpty(item.getAttr22()))) {
                showSnackBarShort("请填写（费用开始日期）或者（费用开始日期）", null, null);
                return false;
            }
        }
        return true;
    }

    /**
     * Sums attr5 over all rows, skipping empty amounts and those that do not parse. The total is
     * formatted with %s, so rows "12.5" and "7" produce 19.5 and the title "报销 - (共19.5元)". It
     * runs on view creation, on every price edit and after a row is deleted.
     */
    private void showCount() {
        double count = 0.00f;
        for (ExtraEntityList item : dataList) {
            if (!TextUtils.isEmpty(item.getAttr5())) {
                try {
                    count += Double.parseDouble(item.getAttr5());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        binding.appBar.toolbar.setTitle(String.format(Locale.CHINESE, "报销 - (共%s元)", count));
    }

    private void resetOtherContent() {
        List<EditablePicModel> pics = new ArrayList<>();
        // In edit mode the tiles are row 0's local pictures plus one trailing tile with a null
        // path that acts as the add button; read-only mode instead splits the comma-separated keys
        // in attr6, one tile per key.
        if (enable) {
            pics.addAll(dataList.get(0).getPicList());
            pics.add(new EditablePicModel(null, true, false));//最后一张为添加默认图片
        } else {
            String[] strPics = dataList.get(0).getAttr6().split(",");
            for (String strPic : strPics) {
                pics.add(new EditablePicModel(strPic, true, false));
            }
        }
        binding.llContainer.removeAllViews();
        final Context context = getContext();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tile size is a quarter of the screen width (shift right by 2) minus the size24
        // dimension; on a 1080 px wide screen that is 270 px minus size24.
        final int pxOfImage = (getResources().getDisplayMetrics().widthPixels >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
        // 每行放4张图片，不足的位置用不可见的占位补齐
        for (int i = 0, size = pics.size(); i < size; ) {
            LinearLayout stage = new LinearLayout(getContext());
            stage.setGravity(Gravity.CENTER);
            stage.setOrientation(LinearLayout.HORIZONTAL);
            for (int k = 0; k < 4; k++) {
                if (i < size) {
                    final EditablePicModel pic = pics.get(i);
                    final DeletablePicItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, stage, false);
                    if (enable) {
                        itemBinding.btnDel.setVisibility(pic.isDeletable() ? View.VISIBLE : View.GONE);
                        if (pic.isDeletable()) {
                            // Removing the tapped picture and then the last element (the add tile)
                            // leaves only real pictures before the list is stored back as row 0's
                            // pictures; the rebuild then appends a fresh add tile.
                            itemBinding.btnDel.setOnClickListener(v -> {
                                pics.remove(pic);
                                pics.remove(pics.size() - 1);
                                dataList.get(0).setPicList(pics);
                                resetOtherContent();
                            });
                            // In edit mode a picture's path is a local file path, shown full size
                            // as is.
                            itemBinding.image.setOnClickListener(v -> {
                                ArrayList<String> images = new ArrayList<>(1);
                                images.add(pic.getPath());
                                context.startActivity(IntentHelper.scanLargePic(context, images, 0));
                            });
                        } else {
                            // A tile without a delete button in edit mode starts picture selection
                            // through choosePics.
                            itemBinding.image.setOnClickListener(v -> choosePics());
                        }
                    } else {
                        itemBinding.btnDel.setVisibility(View.GONE);
                        // In read-only mode the path is a stored key, so the image host prefix is
                        // added before viewing or loading.
                        itemBinding.image.setOnClickListener(v -> {
                            ArrayList<String> images = new ArrayList<>(1);
                            images.add("http://images.example/" + pic.getPath());
                            context.startActivity(IntentHelper.scanLargePic(context, images, 0));
                        });
                    }

                    // A null path only occurs on the add tile, which shows the add icon instead of
                    // a photo.
                    if (pic.getPath() == null) {
                        ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, itemBinding.image, true, pxOfImage, pxOfImage);
                    } else {
                        if (enable) {
                            ImageLoaderUtil.loadImage(Uri.fromFile(new File(pic.getPath())), itemBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, pxOfImage, pxOfImage);
                        } else {
                            ImageLoaderUtil.loadImage("http://images.example/" + pic.getPath(), itemBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, pxOfImage, pxOfImage);
                        }
                    }
                    stage.addView(itemBinding.getRoot(), lp);
                } else {
                    DeletablePicItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item, stage, false);
                    itemBinding.getRoot().setVisibility(View.INVISIBLE);
                    stage.addView(itemBinding.getRoot(), lp);
                }
                i++;
            }
            binding.llContainer.addView(stage, llp);
        }
    }

    /**
     * Same selector dialog pattern as the method picker: stale selection flags are cleared first,
     * and only the first selected item is used.
     */
    private void selectType() {
        mFragment.setItemModels(selector);
        if (selector.size() > 0) {
            for (SelectorItemModel selectorItemModel : selector) {
                selectorItemModel.setSelected(false);
            }
        }
        mFragment.setListener(list -> {
            if (!list.isEmpty()) {
                SelectorItemModel model = list.get(0);
                // Type name (attr2) and code (attr9) are written to every row because checkParams
                // tests attr9 per row to decide whether dates are required.
                for (ExtraEntityList item : dataList) {
                    item.setAttr2(model.getData().showValue());
                    item.setAttr9(model.getData().paramValue());
                }
                initData();
            }
        });
        mFragment.show(getChildFragmentManager(), "show");
    }

    /**
     * Only RESULT_OK results are handled; cancelled results leave all state untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4125:
                    if (data != null) {
                        try {
                            int useType = data.getIntExtra(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 0);
                            // Use type 9 means payables were chosen: each JSON string becomes a
                            // CiteAccRecSub, contributes one description line, adds its money to
                            // the total via add, and appends its id plus a comma.
                            if (useType == 9) {//应付选择
                                ArrayList<String> list = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                                StringBuilder descBuilder = new StringBuilder();
                                StringBuilder idBuilder = new StringBuilder();
                                double amount = 0.00f;
                                for (String str : list) {
                                    CiteAccRecSub payable = JSON.parseObject(str, CiteAccRecSub.class);
                                    descBuilder.append(String.format("%s-%s-%s-(金额:%s元)\n", payable.getSupplierName(), payable.getCode(), payable.getType(), payable.getMoney()));
                                    amount = add(amount, Double.parseDouble(payable.getMoney()));
                                    idBuilder.append(payable.getId()).append(",");
                                }
                                ExtraEntityList item = new ExtraEntityList();
                                item.setAttr10(descBuilder.toString());
                                item.setAttr5(String.valueOf(amount));
                                type = "3";
                                // The trailing comma is cut, so ids 7 and 9 collected as "7,9,"
                                // become "7,9"; the form collapses to one row carrying the
                                // description (attr10) and the total (attr5), with type "3".
                                linkId = idBuilder.substring(0, idBuilder.lastIndexOf(","));
                                dataList.clear();
                                dataList.add(item);
                                initData();
                            } else {
                                // Otherwise approvals were chosen: from each, the first
                                // WorkSubList entry under AdditionalEntity is taken, its sId is
                                // linked and its attr4 amount is summed. The new single row is
                                // built from the first approval's entry with the summed amount,
                                // and type becomes "1".
                                ArrayList<String> list = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                                StringBuilder linkBuilder = new StringBuilder();
                                double count = 0.00f;
                                List<ExtraEntity> extraEntityList = new ArrayList<>();
                                for (String str : list) {
                                    ApproveDetail detail = JSON.parseObject(str, ApproveDetail.class);
                                    //取审批附加内容中的第一条明细
                                    JSONObject params = detail.toParamsJSON().optJSONObject("AdditionalEntity");
                                    JSONArray array = params.optJSONArray("WorkSubList");
                                    String jsonStr = array.optString(0);
                                    ExtraEntity entity = JSON.parseObject(jsonStr, ExtraEntity.class);
                                    linkBuilder.append(entity.getsId()).append(",");
                                    count = add(count, Double.parseDouble(entity.getAttr4()));
                                    extraEntityList.add(entity);
                                }
                                type = "1";
                                linkId = linkBuilder.substring(0, linkBuilder.length() - 1);
                                ExtraEntityList item = ExtraEntityList.format(extraEntityList.get(0));
                                item.setAttr5(String.valueOf(count));
                                dataList.clear();
                                dataList.add(item);
                                initData();
                            }
                        } catch (NumberFormatException e) {
                            showSnackBarShort("金额获取失败...", null, null);
                        }
                    }
                    break;
                case 1001:
                    // Only the first chosen contact becomes the applicant shown in tvApplyUser and
                    // returned on submit.
                    long[] userIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    userContact = getContact(userIds[0]);//只取第一个
                    initData();
                    break;
                case 3:
                    if (data != null) {
                        ArrayList<String> res = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Picked photos are added to row 0 as not-yet-uploaded pictures, then the
                        // upload chain starts with the first pending one.
                        for (String item : res) {
                            dataList.get(0).addPic(new EditablePicModel(item, false, true));
                        }
                        recursionUploadPic();
                    }
                    break;
            }
        }
    }

    /**
     * Renders one item per element of dataList. currentPosition records, at click time, which row
     * a dialog or delete acts on, since the dialog callbacks run later and write to
     * dataList.get(currentPosition).
     */
    private class AttrAdapter extends RecyclerViewAdapter {

        private int currentPosition;

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerItemExpenseAmibaBinding _binding = RecyclerItemExpenseAmibaBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            BindableViewHolder holder = new BindableViewHolder(_binding);
            _binding.tvIndexDelete.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                // Positions at or beyond the list size are ignored, so a tap on a stale view does
                // not index past dataList.
                if (currentPosition < getItemCount()) {
                    delete();
                }
            });
            _binding.tvAmiba.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectAmiba();
                }
            });
            // Keeps at most two decimals and a sane leading zero: "12.345" becomes "12.34", "."
            // becomes "0." and "05" becomes "0". Each setText re-enters this watcher once with the
            // corrected text.
            _binding.etPrice.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = holder.getAdapterPosition();
                    if (pos < getItemCount()) {
                        String temp = s.toString().trim();
                        if (temp.contains(".")) {
                            if (temp.length() - 1 - temp.indexOf(".") > 2) {
                                temp = temp.subSequence(0,
                                        temp.indexOf(".") + 3).toString();
                                _binding.etPrice.setText(temp);
                                _binding.etPrice.setSelection(temp.length());
                            }
                        }
                        if (temp.equals(".")) {
                            temp = "0" + temp;
                            _binding.etPrice.setText(temp);
                            _binding.etPrice.setSelection(2);
                        }
                        if (temp.startsWith("0")
                                && temp.length() > 1) {
                            if (!temp.substring(1, 2).equals(".")) {
                                _binding.etPrice.setText(temp.subSequence(0, 1));
                                _binding.etPrice.setSelection(1);
                            }
                        }

                        // The value stored is read back from the field rather than from temp, so
                        // it matches what is displayed after any correction, and the toolbar total
                        // is refreshed.
                        dataList.get(pos).setAttr5(_binding.etPrice.getText().toString());
                        showCount();
                    }
                }
            });
            _binding.tvTimeStart.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectStartTime();
                }
            });
            _binding.tvTimeEnd.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                if (currentPosition < getItemCount()) {
                    selectEndTime();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindableViewHolder viewHolder, int position) {

            RecyclerItemExpenseAmibaBinding _binding = (RecyclerItemExpenseAmibaBinding) viewHolder.binding;

            ExtraEntityList data = dataList.get(position);

            // Rows are numbered from 1; only rows after the first can be deleted and only in edit
            // mode, so row 0 with the header fields always remains.
            _binding.tvIndex.setText(String.format(Locale.CHINESE, "阿米巴%d", position + 1));
            _binding.tvIndexDelete.setVisibility(position > 0 && enable ? View.VISIBLE : View.GONE);
            _binding.etPrice.setText(data.getAttr5());
            if (TextUtils.isEmpty(data.getAttr17())) {
                _binding.tvAmiba.setText("未填写(点我选择)");
            } else {
                _binding.tvAmiba.setText(data.getAttr17());
            }

            if (TextUtils.isEmpty(data.getAttr21())) {
                _binding.tvTimeStart.setText("未填写(点我选择)");
            } else {
                _binding.tvTimeStart.setText(data.getAttr21());
            }

            if (TextUtils.isEmpty(data.getAttr22())) {
                _binding.tvTimeEnd.setText("未填写(点我选择)");
            } else {
                _binding.tvTimeEnd.setText(data.getAttr22());
            }

            _binding.tvTimeStart.setEnabled(enable);
            _binding.tvTimeEnd.setEnabled(enable);
            _binding.etPrice.setEnabled(enable);
            _binding.tvAmiba.setEnabled(enable);
        }

        /**
         * The first selected amiba's code goes to attr16 (checked by checkParams) and its name to
         * attr17 (shown in the row); an empty selection leaves the row unchanged.
         */
        private void selectAmiba() {
            DialogSelectAmiba fragment = new DialogSelectAmiba();
            fragment.setSuccessListener(() -> {
                if (fragment.getSelected().isEmpty()) {
                    return;
                }
                DialogSelectAmiba.DataModel model = fragment.getSelected().get(0);
                dataList.get(currentPosition).setAttr16(model.getCode());
                dataList.get(currentPosition).setAttr17(model.getName());
                notifyItemChanged(currentPosition);
            });
            fragment.show(getChildFragmentManager(), null);
        }

        /**
         * Uses the same calendar as selectTime, so the chosen day carries over to later pickers.
         * The start date is stored in attr21 as formatted text, unlike attr1, which stores epoch
         * seconds.
         */
        private void selectStartTime() {
            DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                dataList.get(currentPosition).setAttr21(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                notifyItemChanged(currentPosition);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }

        /**
         * Same as selectStartTime but stores the formatted end date in attr22.
         */
        private void selectEndTime() {
            DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                dataList.get(currentPosition).setAttr22(DataUtils.yyyyMMdd.format(new Date(calendar.getTime().getTime())));
                notifyItemChanged(currentPosition);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }

        /**
         * Removes the row the delete tap recorded and refreshes the total, since the removed
         * amount no longer counts.
         */
        private void delete() {
            dataList.remove(currentPosition);
            notifyItemRemoved(currentPosition);
            showCount();
        }
    }

    /**
     * Marks the first picture whose path matches the event as uploaded and stores its returned
     * key, then continues the chain with the next pending picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        List<EditablePicModel> pics = dataList.get(0).getPicList();
        for (EditablePicModel editablePicModel : pics) {
            if (editablePicModel.getPath().equals(event.path)) {
                editablePicModel.setUploaded(true);
                editablePicModel.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        recursionUploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Queues an upload for only the first picture not yet uploaded and returns; each completion
     * event calls back here, so pictures go up strictly one after another. When none are pending,
     * the grid is redrawn and the prompt hidden.
     */
    private void recursionUploadPic() {
        for (EditablePicModel model : dataList.get(0).getPicList()) {
            if (!model.isUploaded()) {
                // The prompt counts from 1, so the third pending picture shows "正在上传第3张".
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", dataList.get(0).getPicList().indexOf(model) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
                return;
            }
        }
        resetOtherContent();
        hidePrompt();
    }

    /**
     * Responses are routed by operation type; unknown types are ignored.
     */
    @Override
    public void onRequestResult(RequestResult requestResult) {
        switch (getOpType(requestResult)) {
            // Each expense type row becomes a TypeSubId/TypeSubName pair appended to selector,
            // which selectType shows; a response with IsSuccess false adds nothing.
            case "SearchOA_ExesSubjectType":
                hidePrompt();
                try {
                    if (requestResult.response.result.getBoolean("IsSuccess")) {
                        String result = requestResult.response.result.getString("Result");
                        JSONArray gites = new JSONArray(result);
                        for (int i = 0; i < gites.length(); i++) {
                            JSONObject item = new JSONObject(gites.getString(i));
                            CodeNamePair company = new CodeNamePair(item.getString("TypeSubId"), item.getString("TypeSubName"));
                            selector.add(new SelectorItemModel<>(company, false));
                        }
                    }
                } catch (JSONException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case "SearchBussesTypeSub":
                try {
                    // The method list and its code-to-name map are cleared and refilled together
                    // so lookups in initData match the dialog's choices.
                    selectorMethod.clear();
                    selectorMethodMap.clear();
                    JSONObject result = requestResult.response.result.getJSONObject("Result");
                    JSONArray array = result.getJSONArray("Rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String id = item.getString("TypeId");
                        String name = item.getString("TypeName");
                        SelectorItemModel model = new SelectorItemModel<>(new CodeNamePair(id, name), false);
                        selectorMethod.add(model);
                        selectorMethodMap.put(id, name);
                    }
                    // tvMethod is refreshed here because initData may have run before the map was
                    // loaded and shown nothing for a stored code.
                    ExtraEntityList item = dataList.get(0);
                    if (TextUtils.isEmpty(item.getAttr11())) {
                        binding.tvMethod.setText("未填写(点我选择)");
                    } else {
                        binding.tvMethod.setText(selectorMethodMap.get(item.getAttr11()));
                    }
                } catch (JSONException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case "QiniuUpToken":
                // The upload token is stored for UploadPicJob; an empty token is thrown as
                // IllegalArgumentException only so it lands in the same error prompt as a parse
                // failure.
                if (requestResult.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        uptoken = requestResult.response.result.getString("result");
                        if (TextUtils.isEmpty(uptoken)) {
                            throw new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    // For a non-OK status the prompt shows the exception message, or the generic
                    // request error, with the status code appended, for example "…[500]".
                    String error = requestResult.exception != null ? requestResult.exception.getMessage() : getString(R.string.requestError);
                    error = String.format(Locale.CHINESE, "%s[%d]", error, requestResult.resultCode);
                    showPromptLong(new PromptModel(error, 1));
                }
                break;
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "报销";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }
}
