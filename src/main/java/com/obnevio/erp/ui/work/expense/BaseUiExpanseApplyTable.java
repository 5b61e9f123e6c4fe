/*
 * Base fragment for expense table screens; it rebuilds its state from launch arguments and starts
 * the lookups these screens need. onCreate reads the enable flag, the upload token, the link id
 * and type, the reimbursement type JSON and the serialized line items. It seeds one default line
 * when none are given, resolves the applicant's contact and loads recent search keys into units.
 * onStart then sends server requests only for the values still empty: the upload token, the
 * expense subject types and the method list. Subclasses build on the shared fields and on helpers
 * for decimal addition, choosing an applicant and picking photos.
 */
package com.obnevio.erp.ui.work.expense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.birbit.android.jobqueue.JobManager;
import com.obnevio.erp.App;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.http.RequestJobS;
import com.obnevio.erp.model.dao.SearchHistoryDao;
import com.obnevio.erp.model.dao.entity.SearchHistory;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.ExtraEntityList;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class BaseUiExpanseApplyTable extends AbsFragment {

    /**
     * Argument key for an ArrayList of JSON strings, one ExtraEntityList per string; the launching
     * screen writes the list under this key.
     */
    public static final String KEY_DATA = "dataList";

    public static final String EXTRA_APPLY_USER_ID = "com.yx.EXTRA_APPLY_USER_ID";
    public static final String EXTRA_LINK_ID = "com.yx.EXTRA_LINK_ID";
    public static final String EXTRA_LINK_TYPE = "com.yx.EXTRA_LINK_TYPE";
    public static final String EXTRA_REIMBURSEMENT_TYPE = "com.yx.EXTRA_REIMBURSEMENT_TYPE";

    /**
     * Request codes for startActivityForResult; each one must stay distinct so that the results
     * can be told apart.
     */
    protected static final int REQUEST_CHOOSE_APPROVAL_USER = 1001;

    public static final int REQUEST_CHOOSE_PHOTO = 3;

    protected String uptoken;
    public static final int REQUEST_CODE = 1215;
    public static final int REQ_CODE_SELECT_AMIBA = 4124, REQ_CODE_REFERENCE = 4125;

    protected JobManager mJobManager;
    protected UserContact userContact;

    protected ArrayList<SelectorItemModel> selector = new ArrayList<>();
    protected ArrayList<SelectorItemModel> selectorMethod = new ArrayList<>();
    protected SelectorFragment mFragment = new SelectorFragment();
    protected Map<String, String> selectorMethodMap = new HashMap<>();
    protected Calendar calendar = Calendar.getInstance();

    protected String linkId;
    protected String type;
    protected Map<String, String> reimbursementType = new HashMap<>();
    /**
     * When false, onStart does not fetch the expense subject types.
     */
    protected boolean enable = true;

    protected SearchHistoryDao historyDao;
    /**
     * Keys of up to 50 search history rows, newest first, filled in onCreate.
     */
    protected ArrayList<String> units;

    protected List<ExtraEntityList> dataList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mFragment.setSelectMode(0);
        // Requires a non-null arguments bundle, because each read below calls getArguments()
        // without a null check.
        enable = getArguments().getBoolean("enable", true);
        uptoken = getArguments().getString("uptoken");
        linkId = getArguments().getString(EXTRA_LINK_ID, "");
        type = getArguments().getString(EXTRA_LINK_TYPE, "");
        // The default "{}" parses to an empty object, so a missing extra leaves reimbursementType
        // empty; only Code and Name are copied.
        JSONObject reimbursement = JSON.parseObject(getArguments().getString(EXTRA_REIMBURSEMENT_TYPE, "{}"));
        if (reimbursement.containsKey("Code")) {
            reimbursementType.put("Code", reimbursement.getString("Code"));
        }
        if (reimbursement.containsKey("Name")) {
            reimbursementType.put("Name", reimbursement.getString("Name"));
        }

        dataList = new ArrayList<>();
        ArrayList<String> data = getArguments().getStringArrayList(KEY_DATA);
        if (data != null && !data.isEmpty()) {
            for (String str : data) {
                dataList.add(JSON.parseObject(str, ExtraEntityList.class));
            }
        }

        // When no lines arrive, one blank line is seeded with attr15 "0" and attr20 "4", so the
        // table never starts with zero rows.
        if (dataList.isEmpty()) {
            ExtraEntityList entityList = new ExtraEntityList();
            entityList.setAttr15("0");
            entityList.setAttr20("4");
            dataList.add(entityList);
        }

        mJobManager = App.getInstance().getJobManager();

        // The applicant falls back to the signed-in user's code when the extra is absent or empty.
        String applyUserId = getArguments().getString(EXTRA_APPLY_USER_ID, null);
        if (TextUtils.isEmpty(applyUserId)) {
            userContact = getContact(userInfo.getUserCode());
        } else {
            userContact = getContact(applyUserId);
        }

        // The DAO is fetched from the application's DAO session only on the first pass for this
        // instance.
        if (historyDao == null) {
            historyDao = ((App) getActivity().getApplication()).getDaoSession().getSearchHistoryDao();
        }
        units = new ArrayList<>();
        // Sorted newest first by CreateTime and capped at 50 rows; each row's key becomes one
        // entry of units.
        List<SearchHistory> searchHistoryList = historyDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.CreateTime).limit(50).list();
        if (searchHistoryList != null && !searchHistoryList.isEmpty()) {
            for (int i = 0; i < searchHistoryList.size(); i++) {
                units.add(searchHistoryList.get(i).getKey());
            }
        }
    }

    /**
     * BigDecimal.valueOf goes through the shortest decimal string of each double, so add(0.1, 0.2)
     * returns 0.3, where plain double addition gives 0.30000000000000004.
     */
    protected double add(double d1, double d2) {
        BigDecimal b1 = BigDecimal.valueOf(d1);
        BigDecimal b2 = BigDecimal.valueOf(d2);
        return b1.add(b2).doubleValue();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each request is sent only while its value is still empty, so a later onStart repeats
        // only the lookups whose values are still missing.
        if (TextUtils.isEmpty(uptoken)) {
            getUpToken();
        }
        if (selector.isEmpty()) {
            getExesSubjectType();
        }
        if (selectorMethod.isEmpty()) {
            loadMethod();
        }
    }

    private void loadMethod() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the sub-types of type 0072 with DBType 4, through the createParams2 and
        // RequestJobS pair.
        params.put("DBType", 4);
        params.put("TypeId", "0072");
        doRequest(new RequestJobS("SysWebService.ashx", createParams2("SearchBussesTypeSub", params)));
    }

    private void getExesSubjectType() {
        if (enable) {
            // Shows a progress prompt before the request; the request is scoped to the user's
            // centre id.
            showPrompt(new PromptModel(null, 0));
            HashMap<String, Object> params = new HashMap<>();
            params.put("CentreId", userInfo.getCenterId());
            doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("SearchOA_ExesSubjectType", params)));
        }
    }

    private void getUpToken() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        params.put("bucket", "sysimg");
        // The params are sent as given, without the createParams wrapper the other requests use.
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    protected void chooseApplyUser() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        // Opens the contact screen in choose mode; the pick comes back to onActivityResult under
        // REQUEST_CHOOSE_APPROVAL_USER.
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_APPROVAL_USER);
    }

    protected void choosePics() {
        // Allows up to nine photos, with camera and preview; the result arrives under
        // REQUEST_CHOOSE_PHOTO.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .setPhotoCount(9)
                .start(getContext(), this, REQUEST_CHOOSE_PHOTO);
    }
}
