/*
 * An abstract fragment base for shop work forms: it inflates a shared layout, loads a branch list
 * on start, and passes validation and submission to subclass hooks. When connection() returns true
 * and shopInfos is empty, onStart calls loadData, which sends a SearchBranchInfo request.
 * onRequestResult then appends StorageInfo selector items to shopInfos, so later starts skip the
 * request while the list has entries. The submit button and the positive button of the exit dialog
 * both call checkParams before submit, and a toolbar action opens a search screen that carries the
 * subclass's work type.
 */
package com.obnevio.erp.ui.work.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.databinding.UiBaseShopBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.model.ui.work.BranchDetail;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.approval.BackHandlerHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

public abstract class BaseShop extends AbsFragment implements BackHandlerHelper.FragmentBackHandler {

    /**
     * None of these request-code and extra-key constants is read by the code in this class; they
     * are public for use elsewhere.
     */
    public static final int OPEN_SHOP_REQUEST_CODE = 1015;
    public static final int CLOSE_SHOP_REQUEST_CODE = 1020;

    public static final String OPEN_SHOP_EXTRA = "open_shop_extra";
    public static final String CLOSE_SHOP_EXTRA = "close_shop_extra";

    public static final int LEASE_CONTRACT_REQUEST_CODE = 1016;
    public static final int DECORATION_AGREEMENT_REQUEST_CODE = 1018;
    public static final int DECORATION_CHECK_REQUEST_CODE = 1019;
    public static final int WITHDRAWAL_CHARGE_REQUEST_CODE = 1021;
    public static final int CLOSE_SHOP_SUPPLIES_REQUEST_CODE = 1022;
    public static final int DECORATION_PRICE_REQUEST_CODE = 1023;


    public static final String LEASE_CONTRACT_EXTRA = "lease_contract_extra";
    public static final String DECORATION_AGREEMENT_EXTRA = "decoration_agreement_extra";
    public static final String DECORATION_CHECK_EXTRA = "decoration_check_extra";
    public static final String WITHDRAWAL_CHARGE_EXTRA = "withdrawal_charge_extra";
    public static final String CLOSE_SHOP_SUPPLIES_EXTRA = "close_shop_supplies_extra";
    public static final String DECORATION_PRICE_EXTRA = "decoration_price_extra";
    public static final String DESIGN_PAPER_EXTRA = "design_paper_extra";
    public static final int DESIGN_PAPER_REQUEST_CODE = 1017;
    public static final String EDITABLE = "enable";

    protected SelectorFragment mFragment = new SelectorFragment();
    private UiBaseShopBinding binding;
    /**
     * Only appended to by onRequestResult and never cleared here, so a non-empty list stops
     * onStart from reloading; restStatus resets selection flags but keeps the items.
     */
    protected ArrayList<SelectorItemModel> shopInfos = new ArrayList<>();
    public static final String DECORATION_COMPANY = "decoration_company";


    @Override
    protected String getTitle() {
        return title();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with an inflater taken from the activity rather than the one passed in;
        // attachToRoot is false because the fragment host attaches the returned root view.
        binding = UiBaseShopBinding.inflate(LayoutInflater.from(getActivity()), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragment.setSelectMode(0);
        binding.shopSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit runs only when checkParams returns true, so a form that fails validation
                // stays as it is.
                if (checkParams()) {
                    submit();
                }
            }
        });
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Hidden first so the loading prompt shown by loadData is dismissed on both the success
        // path and the error path.
        hidePrompt();
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            //success
            String type = getOpType(result);
            // On success only SearchBranchInfo results are handled; results of any other op type
            // are ignored here.
            if (type.equals("SearchBranchInfo")) {
                // Rows are read from result.rows inside the response's result object, and each row
                // supplies BranchCode and BranchName.
                JSONArray jsonArray = result.response.result.optJSONObject("result").optJSONArray("rows");
                for (int i = 0, max = jsonArray.length(); i < max; i++) {
                    String StorageNo = jsonArray.optJSONObject(i).optString("BranchCode");
                    String StorageName = jsonArray.optJSONObject(i).optString("BranchName");
                    // Rows with an empty BranchCode are skipped, and each added item starts
                    // unselected.
                    if(!TextUtils.isEmpty(StorageNo)){
                        shopInfos.add(new SelectorItemModel(new StorageInfo(StorageNo,StorageName), false));
                    }
                }
               }
        } else {
            //error occurs.
            String fs;
            // The message is the exception's own text when there is an exception, otherwise the
            // requestError string resource.
            if (result.exception == null) {
                fs = getString(com.obnevio.erp.R.string.requestError);
            } else {
                String msg = result.exception.getMessage();
                fs = msg;
            }

            // Example: fs "timeout" with resultCode 500 formats to "timeout[500]", which is shown
            // as a long prompt.
            String messgae = String.format(Locale.CHINESE,
                    "%s[%d]",
                    fs,
                    result.resultCode);
            this.showPromptLong(new PromptModel(messgae, Toast.LENGTH_LONG));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: connection() is true and the list is empty, so loadData runs; once a load has
        // added at least one row, later onStart calls make no request.
        if (connection() && shopInfos.isEmpty()) {
            loadData();
        }
    }

    private void loadData() {
        // A prompt with a null message is used while the request runs; onRequestResult hides it.
        showPrompt(new PromptModel(null, Toast.LENGTH_SHORT));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchBranchInfo");
        params.put("SysPinPM", "QF");
        // The BranchCode filter is sent only when the user has one; otherwise the request goes out
        // with just OpType and SysPinPM.
        if(!TextUtils.isEmpty(userInfo.getBranchCode())){
            params.put("BranchCode", userInfo.getBranchCode());
        }
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * Clears the selected flag on each item of the given list without removing any item.
     */
    protected void restStatus(ArrayList<SelectorItemModel> infos) {
        for (SelectorItemModel model : infos) {
            model.setSelected(false);
        }
    }


    /**
     * Gates both submit paths; a false result blocks submit.
     */
    public abstract boolean checkParams();

    public abstract void submit();

    public abstract String title();

    /**
     * Gates the branch load in onStart.
     */
    public abstract boolean connection();

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }


    /**
     * Returns false, so this class does not consume back presses.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Copies Attr1 through Attr10 from the branch detail into data, overwriting whatever values
     * data held before.
     */
    public void bindData(BranchDetail shopList, ExtraEntity data) {
        data.setAttr1(shopList.getAttr1());
        data.setAttr2(shopList.getAttr2());
        data.setAttr3(shopList.getAttr3());
        data.setAttr4(shopList.getAttr4());
        data.setAttr5(shopList.getAttr5());
        data.setAttr6(shopList.getAttr6());
        data.setAttr7(shopList.getAttr7());
        data.setAttr8(shopList.getAttr8());
        data.setAttr9(shopList.getAttr9());
        data.setAttr10(shopList.getAttr10());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The id Menu.FIRST + 1 is the one that onOptionsItemSelected matches; the item is always
        // shown as a toolbar action.
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "Search").setIcon(com.obnevio.erp.R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST + 1) {
            // Opens UISearchShopSub inside ContentActivityNew; the args bundle carries
            // getWorkType() under the work-type key.
            Intent intent = new Intent(getContext(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_TITLE", "\u641c\u7d22\u5de5\u4f5c");
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchShopSub.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("com.yx.EXTRA_WORK_TYPE", getWorkType());
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract String getWorkType();

    /**
     * Builds a dialog that cannot be cancelled, so the user must pick one of its two buttons.
     */
    protected void showConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f");
        builder.setCancelable(false);
        builder.setPositiveButton("\u4fdd\u5b58\u5e76\u9000\u51fa", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes on click even if checkParams fails, and in that case nothing
                // is submitted.
                if (checkParams()) {
                    submit();
                }
            }
        });
        builder.setNegativeButton("\u76f4\u63a5\u9000\u51fa", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls handleBackAction directly, with no validation and no submit.
                handleBackAction();
            }
        });
        builder.show();
    }

}
