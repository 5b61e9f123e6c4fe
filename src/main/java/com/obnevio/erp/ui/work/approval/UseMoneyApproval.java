/*
 * Fragment form for a single fund-use record. It reads an ExtraEntity from the first JSON string
 * in its arguments and copies its attr fields into the bindable UseMoneyModel for display. On
 * confirm, it copies the edited text back into attr, validates it, and returns attr as JSON,
 * together with linkId and type, as the hosting activity's result before finishing. Payee units
 * saved in a search-history DAO feed an autocomplete that also fills bank and account. A signature
 * image is uploaded with a token fetched through a request job, and its key lands in attr8, which
 * validation requires. initData must re-run after every change to attr or linkId so that the model
 * shows the new values.
 */
package com.obnevio.erp.ui.work.approval;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.michael.ui.SignActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.App;
import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiUseMoneyBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.SearchHistoryDao;
import com.obnevio.erp.model.dao.entity.SearchHistory;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.CiteAccRecSub;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.ExtraEntityList;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.expense.UIPayAble;
import com.obnevio.erp.ui.work.search.RelationSearch;
import com.obnevio.erp.ui.work.worklist.SearchRelated;
import com.obnevio.erp.utils.MoneyUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseMoneyApproval extends AbsFragment implements View.OnClickListener, BackHandlerHelper.FragmentBackHandler {

    /**
     * Opened in onCreate from the application's DAO session. It supplies the autocomplete list,
     * fills bank and account when an entry is picked, and receives a row on every submit.
     */
    private SearchHistoryDao historyDao;
    /**
     * Created on the first upload and reused for later uploads.
     */
    private UploadManager manager;
    /**
     * Mirror of attr used for display. Values reach attr only through check(), the radio listener
     * and the payment-way dialog, never from this model.
     */
    private UseMoneyModel model = new UseMoneyModel();
    private UiUseMoneyBinding binding;
    /**
     * Keys of at most 50 history rows, newest first, loaded once in onCreate. Rows inserted later
     * appear only when the fragment is created again.
     */
    private ArrayList<String> units;
    /**
     * Payment-way labels. attr3 stores an index into this array as a string and is read back with
     * items[way], so the order must stay fixed. Index 2 is the one that sets the cash flag.
     */
    private String[] items = new String[]{"转账支票", "汇票", "现金", "电汇"};
    /**
     * Comma-joined ids of the linked records, or empty when nothing is linked.
     */
    private String linkId;
    /**
     * "3" means linkId is opened through UIPayAble and "4" means it is opened through
     * SearchRelated. onActivityResult case 11 sets it from the selection.
     */
    private String type;
    /**
     * Record that is edited and returned. attr1 holds nature, attr3 the way index, attr4 the
     * amount, attr5 the unit, attr6 the bank, attr7 the account, attr8 the signature key, attr9
     * the time in seconds and attr10 the content.
     */
    private ExtraEntity attr;
    /**
     * Milliseconds. Defaults to creation time and is replaced from attr9 when an existing record
     * is loaded.
     */
    private long time = System.currentTimeMillis();
    /**
     * Local path of the last signature image, kept so the upload can continue once a token
     * arrives.
     */
    private String signPath;
    /**
     * Upload token, fetched once and reused for every later upload in this fragment.
     */
    private String upToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle arguments = getArguments();
        // submit returns results under these same key strings, so the caller reads back the keys
        // it passed in.
        linkId = arguments.getString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", "");
        type = arguments.getString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TYPE", "");
        // Only the first element is used. When the list is absent or empty, attr stays null and
        // initData builds a blank record.
        ArrayList<String> tableData = arguments.getStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA");
        if (tableData != null && !tableData.isEmpty()) {
            attr = JSON.parseObject(tableData.get(0), ExtraEntity.class);
        }

        // Defaults to editable. When false, the signature menu shows the stored image instead of
        // the sign screen, and back presses are not intercepted.
        model.setEdited(arguments.getBoolean("enable", true));

        initData();
        if (historyDao == null) {
            historyDao = ((App) getActivity().getApplication()).getDaoSession().getSearchHistoryDao();
        }

        units = new ArrayList<>();
        // Newest 50 rows by CreateTime, so units keeps that newest-first order.
        List<SearchHistory> list = historyDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.CreateTime).limit(50).list();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                units.add(list.get(i).getKey());
            }
        }
    }

    /**
     * Copies attr into the model. With attr null, it creates a blank record: nature 0, way
     * items[3], not cash, and attr9 set to the current time in seconds. Otherwise each non-empty
     * attr field is parsed into the model, and an empty nature or way leaves the model's earlier
     * value. Example: attr3 "2" gives way items[2] and cash true.
     */
    private void initData() {
        model.setLinkId(linkId);
        if (attr == null) {
            attr = new ExtraEntity();
            model.setNature(0);
            model.setWay(items[3]);
            model.setCash(false);
            model.setAmount("");
            model.setUnit("");
            model.setBlank("");
            model.setAccount("");
            model.setB_amount("");
            model.setContent("");
            attr.setAttr1("0");
            attr.setAttr3("3");
            attr.setAttr9(String.valueOf(time / 1000));
        } else {
            if (!TextUtils.isEmpty(attr.getAttr1())) {
                model.setNature(Integer.parseInt(attr.getAttr1()));
            }
            if (!TextUtils.isEmpty(attr.getAttr3())) {
                // attr3 must be a digit from 0 to 3. Other text makes parseInt or items[way]
                // throw.
                int way = Integer.parseInt(attr.getAttr3());
                model.setWay(items[way]);
                model.setCash(way == 2);
            }
            model.setAmount(attr.getAttr4());
            if (!TextUtils.isEmpty(attr.getAttr4())) {
                // The spelled-out amount is recomputed from the stored text, with the same suffix
                // the amount field's watcher appends.
                model.setB_amount(MoneyUtil.toChinese(attr.getAttr4()) + "整");
            }
            model.setUnit(attr.getAttr5());
            model.setBlank(attr.getAttr6());
            model.setAccount(attr.getAttr7());
            model.setContent(attr.getAttr10());
            if (!TextUtils.isEmpty(attr.getAttr9())) {
                // attr9 holds seconds, so it is scaled to milliseconds; the blank-record branch
                // divides by 1000 for the reverse. Example: "60" becomes 60000.
                time = Long.parseLong(attr.getAttr9()) * 1000;
            }
        }
        model.setDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", time).toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This binding is the one later read by onViewCreated and check().
        binding = UiUseMoneyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the model before the listeners are attached, so the layout first shows the values
        // prepared in onCreate.
        binding.setVariable(BR.model, model);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, units);
        binding.etGetMoneyUnit.setAdapter(adapter);

        binding.tvLinkId.setOnClickListener(this);
        binding.btnClear.setOnClickListener(this);
        binding.btnSelect.setOnClickListener(this);
        binding.tvChooseWay.setOnClickListener(this);
        binding.btnLendOk.setOnClickListener(this);

        // Writes straight into attr1: rb_in gives "0" and any other checked button gives "1". The
        // model's nature changes only when initData rereads attr1.
        binding.rgLend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                attr.setAttr1((checkedId == R.id.rb_in) ? "0" : "1");
            }
        });

        // Only refreshes the spelled-out amount; attr4 is read from this field later in check().
        // Clearing the field keeps the last spelled text, because only non-empty text is
        // converted.
        binding.etLendMoneyNumber.addTextChangedListener(new BaseTextWatcher(binding.etLendMoneyNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String string = s.toString();
                    model.setB_amount(MoneyUtil.toChinese(string) + "整");
                }
            }
        });

        // Looks the picked key up again and fills bank and account from the first match's value1
        // and value2.
        binding.etGetMoneyUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = ((TextView) view).getText().toString();
                List<SearchHistory> historyList = historyDao.queryBuilder().where(SearchHistoryDao.Properties.Key.eq(key)).list();
                if (historyList != null && !historyList.isEmpty()) {
                    SearchHistory history = historyList.get(0);
                    model.setBlank(history.getValue1());
                    model.setAccount(history.getValue2());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Type "3" opens the payable screen with linkId and EXTRA_TAG false. Type "4" opens
            // the related-work screen with linkId as the work ids. Any other type, including the
            // empty default, does nothing.
            case R.id.tv_link_id: {
                //关联对象
                if (type.equals("3")) {
                    Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPayAble.class.getName());
                    intent.putExtra("com.michael.EXTRA_TITLE", "应付");
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_DATA", linkId);
                    bundle.putBoolean("EXTRA_TAG", false);

                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    startActivity(intent);
                } else if (type.equals("4")) {  //工作
                    Intent intent = new Intent(getContext(), ContentActivityNew.class);
                    intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchRelated.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchRelated.Companion.getEXTRA_WORK_IDS(), linkId);
                    intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                    intent.putExtra("com.michael.EXTRA_TITLE", "工作");
                    startActivity(intent);
                }
                break;
            }

            case R.id.tv_choose_way: {
                //选择付款方式
                showDialog();
                break;
            }
            // Opens the approval search with linkId as the preselected entries, use type 1 and
            // work type "0012". The choice returns to onActivityResult with request code 11.
            case R.id.btn_select: {
                //选择申请
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.yx.EXTRA_HAS_SELECTED", linkId);
                bundle.putInt(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 1);
                bundle.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "0012");
                intent.putExtra("com.michael.EXTRA_TITLE", "审批");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", RelationSearch.class.getName());
                startActivityForResult(intent, 11);
                break;
            }
            case R.id.btn_lend_ok: {
                // check() first copies the text fields into attr, so submit always sends the
                // current entries.
                if (check()) {
                    submit();
                }
                break;
            }
            case R.id.btn_clear: {
                //清空申请关联
                linkId = "";
                // With attr null, initData builds a fresh blank record, so clearing also drops the
                // amount, payee, content and signature key. type is left as it was.
                attr = null;
                initData();
                break;
            }
        }
    }

    /**
     * Saves unit, bank and account as a history row, then returns attr as a one-element JSON list
     * plus linkId and type, and finishes the activity. It relies on check() having filled attr
     * just before.
     */
    private void submit() {
        historyDao.insertOrReplace(new SearchHistory(System.currentTimeMillis(),
                attr.getAttr5(), attr.getAttr6(), attr.getAttr7(), "", "", ""));
        Intent data = new Intent();
        ArrayList<String> list = new ArrayList<>();
        list.add(JSON.toJSONString(attr));
        data.putStringArrayListExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", list);
        data.putExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", linkId);
        data.putExtra("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TYPE", type);
        UseMoneyApproval.this.getActivity().setResult(Activity.RESULT_OK, data);
        UseMoneyApproval.this.getActivity().finish();
    }

    /**
     * Copies the trimmed amount, unit, bank, account and content text into attr4, attr5, attr6,
     * attr7 and attr10 before validating, so attr holds them even when validation fails. Checks
     * run in this order and stop at the first failure with a short prompt: way, amount, then the
     * payee fields, then content, then signature.
     */
    private boolean check() {
        attr.setAttr4(binding.etLendMoneyNumber.getText().toString().trim());
        attr.setAttr5(binding.etGetMoneyUnit.getText().toString().trim());
        attr.setAttr6(binding.etLendBank.getText().toString().trim());
        attr.setAttr7(binding.etLendBankNumber.getText().toString().trim());
        attr.setAttr10(binding.etLendMoneyContent.getText().toString().trim());

        if (TextUtils.isEmpty(attr.getAttr3())) {
            showPromptShort(new PromptModel("请选择用款方式", 0x01));
            return false;
        }

        if (TextUtils.isEmpty(attr.getAttr4())) {
            showPromptShort(new PromptModel("请填写用款金额", 0x01));
            return false;
        }
        // When cash is chosen (index 2), unit, bank and account may stay empty.
        if (!model.isCash()) {
            if (TextUtils.isEmpty(attr.getAttr5())) {
                showPromptShort(new PromptModel("请填写收款单位", 0x01));
                return false;
            }
            if (TextUtils.isEmpty(attr.getAttr6())) {
                showPromptShort(new PromptModel("请填写开户银行", 0x01));
                return false;
            }
            if (TextUtils.isEmpty(attr.getAttr7())) {
                showPromptShort(new PromptModel("请输入银行账号", 0x01));
                return false;
            }
        }

        if (TextUtils.isEmpty(attr.getAttr10())) {
            showPromptShort(new PromptModel("用款内容不能为空", 0x01));
            return false;
        }

        // attr8 is only set by a successful upload, so signing must finish before submitting.
        if (TextUtils.isEmpty(attr.getAttr8())) {
            showPromptShort(new PromptModel("请点击右上角签名", 0x01));
            return false;
        }
        return true;
    }

    /**
     * The token arrives asynchronously in onRequestResult, matched by the same OpType.
     */
    private void getUpToken() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        params.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    /**
     * The upload name is built from the current time in milliseconds. attr8 takes that name only
     * in the success callback, so a failed upload keeps any earlier key.
     */
    private void uploadPic(String filePath) {
        showPrompt(new PromptModel(getString(R.string.startUpload), 0));
        if (manager == null) {
            manager = new UploadManager();
        }
        final String name = String.format(Locale.CHINESE, "ERP_%d", System.currentTimeMillis());
        manager.put(filePath, name, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            showPromptLong(new PromptModel("上传成功", 0x02));
                            attr.setAttr8(name);
                        } else {
                            showPromptShort(new PromptModel("上传失败", 0x01));
                        }
                    }
                }, null);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = getOpType(result);
        if (opType.equals("QiniuUpToken")) {
            try {
                upToken = result.response.result.getString("result");
                if (TextUtils.isEmpty(upToken)) {
                    throw new IllegalArgumentException("Up token is null");
                }
                if (!TextUtils.isEmpty(signPath)) {
                    uploadPic(signPath);
                }
            } catch (JSONException | IllegalArgumentException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // When a token is cached, the upload starts at once. Otherwise signPath is kept and
            // onRequestResult starts the upload after the token arrives.
            case 100: {
                signPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
                if (TextUtils.isEmpty(upToken)) {
                    getUpToken();
                } else {
                    uploadPic(signPath);
                }
                break;
            }

            // Use type 9 means payable records; any other use type is parsed as work approvals.
            case 11: {
                if (data == null) {
                    return;
                }
                try {
                    int useType = data.getIntExtra(WorkContentBase.Companion.getEXTRA_USE_TYPE(), 0);
                    ArrayList<String> work = data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());
                    StringBuilder contentAppend = new StringBuilder();
                    StringBuilder idAppend = new StringBuilder();
                    double total = 0;
                    if (useType == 9) {
                        type = "3";
                        CiteAccRecSub record;
                        // Each record adds one content line with supplier, code, type and money,
                        // appends its id and a comma, and adds its money to the total. Example:
                        // moneys "100.5" and "20" give attr4 "120.5".
                        for (String json : work) {
                            record = JSON.parseObject(json, CiteAccRecSub.class);
                            contentAppend.append(String.format("%s-%s-%s-(金额:%s元)\n", record.getSupplierName(), record.getCode(), record.getType(), record.getMoney()));

                            total = add(total, Double.parseDouble(record.getMoney()));
                            idAppend.append(record.getId());
                            idAppend.append(",");
                        }
                        // Drops the trailing comma left by the loop.
                        linkId = idAppend.substring(0, idAppend.lastIndexOf(","));
                        // Only amount and content change on the existing attr. initData then
                        // refreshes the model and keeps the other fields.
                        attr.setAttr4(String.valueOf(total));
                        attr.setAttr10(contentAppend.toString());
                        initData();
                        return;
                    }
                    // For each approval, the first entry of AdditionalEntity.WorkSubList supplies
                    // the sId for linkId and the attr5 that is summed as money.
                    type = "4";
                    ExtraEntityList record;
                    idAppend = new StringBuilder();
                    List<ExtraEntityList> list = new ArrayList<>();
                    for (String json : work) {
                        ApproveDetail approveDetail = JSON.parseObject(json, ApproveDetail.class);
                        JSONArray jsonArray = approveDetail.toParamsJSON()
                                .optJSONObject("AdditionalEntity")
                                .optJSONArray("WorkSubList");
                        record = JSON.parseObject(jsonArray.optString(0), ExtraEntityList.class);
                        idAppend.append(record.getsId());
                        idAppend.append(",");
                        total = add(total, Double.parseDouble(record.getAttr5()));
                        list.add(record);
                    }
                    // Same trailing-comma removal, done by dropping the last character.
                    linkId = idAppend.substring(0, idAppend.length() - 1);
                    // attr becomes the record ExtraEntityList.reFormat builds from the first
                    // selection, and the summed total then overwrites its attr4.
                    attr = ExtraEntityList.reFormat(list.get(0));
                    attr.setAttr4(String.valueOf(total));
                    initData();
                } catch (NumberFormatException e) {
                    showSnackBarShort("金额获取失败...", null, null);
                }
                break;
            }
        }
    }

    /**
     * BigDecimal.valueOf uses each double's shortest decimal text, so 0.1 plus 0.2 yields 0.3
     * rather than 0.30000000000000004.
     */
    private double add(double target, double other) {
        return BigDecimal.valueOf(target).add(BigDecimal.valueOf(other)).doubleValue();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.lend_sgin, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lend_sign) {
            if (!model.isEdited()) {
                ArrayList<String> sign = new ArrayList<>(1);
                sign.add("http://img.example/" + attr.getAttr8());
                Intent intent = IntentHelper.scanLargePic(getContext(), sign, 0);
                getActivity().startActivity(intent);
            } else {
                Intent intent = IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL());
                startActivityForResult(intent, 100);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Choosing entry "which" sets the label, stores the index as attr3 and flags cash for
        // index 2, so model and attr stay in step.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                model.setWay(items[which]);
                attr.setAttr3(String.valueOf(which));
                model.setCash(which == 2);
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (model.isEdited) {
                showConfirm();
                return true;
            }
        }
        return false;
    }

    /**
     * Not cancelable, so the user must pick a button. Saving runs the same check and submit as the
     * confirm button. When check fails, the dialog closes and the form stays open with the prompt
     * shown.
     */
    protected void showConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("你确定要退出吗？");
        builder.setCancelable(false);

        builder.setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (check()) {
                    submit();
                }
            }
        });

        builder.setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackAction();
            }
        });
        builder.show();
    }

    /**
     * Each setter stores its value and notifies its BR id so that bound views refresh. It holds
     * display values only; nothing written here flows back into attr.
     */
    public static class UseMoneyModel extends BaseObservable {
        private String linkId;
        private String date;
        private String sign;
        private String amount;
        /**
         * Spelled-out form of amount with a suffix, set by initData and by the amount field's
         * watcher.
         */
        private String b_amount;
        private String unit;
        private String blank;
        private String account;
        private String content;
        private String way;
        private boolean isCash;
        /**
         * onBackPressed reads this field directly, and the signature menu reads it through
         * isEdited().
         */
        private boolean isEdited;
        /**
         * 0 or 1, mirroring attr1 as last read by initData.
         */
        private int nature;

        @Bindable
        public String getLinkId() {
            return linkId;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
            notifyPropertyChanged(BR.linkId);
        }

        @Bindable
        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
            notifyPropertyChanged(BR.nature);
        }

        @Bindable
        public String getContent() {
            return content;
        }


        public void setContent(String content) {
            this.content = content;
            notifyPropertyChanged(BR.content);
        }

        @Bindable
        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
            notifyPropertyChanged(BR.way);
        }

        @Bindable
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
            notifyPropertyChanged(BR.amount);
        }

        @Bindable
        public String getB_amount() {
            return b_amount;
        }

        public void setB_amount(String b_amount) {
            this.b_amount = b_amount;
            notifyPropertyChanged(BR.b_amount);
        }

        @Bindable
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
            notifyPropertyChanged(BR.unit);
        }

        @Bindable
        public String getBlank() {
            return blank;
        }

        public void setBlank(String blank) {
            this.blank = blank;
            notifyPropertyChanged(BR.blank);
        }

        @Bindable
        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
            notifyPropertyChanged(BR.account);
        }

        @Bindable
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
            notifyPropertyChanged(BR.date);
        }

        @Bindable
        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
            notifyPropertyChanged(BR.sign);
        }

        @Bindable
        public boolean isCash() {
            return isCash;
        }

        public void setCash(boolean cash) {
            isCash = cash;
            notifyPropertyChanged(BR.cash);
        }

        @Bindable
        public boolean isEdited() {
            return isEdited;
        }

        public void setEdited(boolean edited) {
            isEdited = edited;
            notifyPropertyChanged(BR.edited);
        }
    }

}
