/*
 * Collects and submits a price-comparison report for one shop. On start the fragment loads the
 * branch list and an upload token. Picking a branch in a selector fetches that branch's details
 * into labels, and the user adds photos through a grid with an add cell. Submitting validates the
 * form, then uploads the photos one at a time with background jobs: each completion event stores
 * the photo's key and calls uploadPic again. When no photo is left to upload, the form and file
 * keys are posted. Every server response arrives in onRequestResult, which dispatches on the
 * request's OpType.
 */
package com.obnevio.erp.ui.work.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.ShopCmMoneyUiBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.BranchDetail;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.MoneyUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIPriceParity extends AbsFragment {
    private static final String TAG = UIPriceParity.class.getSimpleName();

    /**
     * Request code passed to the photo picker; onActivityResult uses it to recognise the picker's
     * result.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 0X2712;
    /**
     * OpType of the report submission, used both when building the request through createParams
     * and as a case label in onRequestResult to recognise its reply.
     */
    private static final String OP_UPLOAD = "SaveSys_BranchComparePrice";

    private ShopCmMoneyUiBinding binding;
    /**
     * Filled by the SearchBranchInfo response and handed to the selector. onStart requests the
     * list only while this is empty, so a loaded list is kept for the life of the fragment
     * instance.
     */
    private ArrayList<SelectorItemModel> shopInfos = new ArrayList<>();
    /**
     * Set only by the selector callback. checkParams refuses to submit while it is null, and
     * uploadData sends its paramValue as BranchId.
     */
    private ShopModel selectedShop;
    /**
     * Created on the first chooseShop call and reused afterwards, so its listener is attached
     * once.
     */
    private SelectorFragment selector;
    /**
     * Photos in grid order. The upload flag and key of each entry are set by onPicUploaded, and
     * list positions drive both the grid cells and the upload progress number.
     */
    private List<EditablePicModel> picModels = new ArrayList<>();

    /**
     * Token taken from the QiniuUpToken reply and given to every UploadPicJob; it is requested
     * again on each onStart.
     */
    private String uptoken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShopCmMoneyUiBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Empty text sets nothing, so the field keeps whatever hint it last showed.
                if (!TextUtils.isEmpty(text)) {
                    binding.editMoneyP.setError(MoneyUtil.toChinese(text) + "整");
                }
            }
        });

        binding.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseShop();
            }
        });

        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first; uploadPic then starts the chain that ends in uploadData.
                if (checkParams()) {
                    uploadPic();
                }
            }
        });

        // Draws the grid with the current photos, which is just the add cell when the list is
        // empty.
        resetOtherContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The branch list is requested only once, while the token is requested again on every
        // start.
        if (shopInfos.size() == 0) {
            getSearchSys_Branchs();
        }
        getUpToken();
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        // Both the switch and the token branch below key on this OpType value taken from the
        // original request parameters.
        String opType = (String) requestResult.requestJob.getParams().get("OpType");
        switch (opType) {
            case "SearchBranchInfo":
                hidePrompt();
                if (requestResult.resultCode != HttpURLConnection.HTTP_OK) {
                    String text = String.format(Locale.CHINESE, "%s[%d]",
                            requestResult.exception == null ? getString(R.string.requestError) : requestResult.exception.getMessage(),
                            requestResult.resultCode);
                    showPromptLong(new PromptModel(text, 1));
                } else {
                    try {
                        // The reply is expected to be result.rows, an array of branch objects; a
                        // different shape throws JSONException and is reported below.
                        JSONArray resultArray = requestResult.response.result.getJSONObject("result").getJSONArray("rows");
                        int arrayLength = resultArray.length();
                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject obj = resultArray.getJSONObject(i);
                            String code = obj.optString("BranchCode");
                            String name = obj.optString("BranchName");
                            // Rows without a BranchCode are dropped; a missing BranchName becomes
                            // an empty string because optString falls back to "".
                            if (!TextUtils.isEmpty(code)) {
                                shopInfos.add(new SelectorItemModel(new ShopModel(code, name), false));
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        String text = String.format(Locale.CHINESE, "%s[%s]",
                                getString(R.string.requestError),
                                e.getMessage());
                        showPromptLong(new PromptModel(text, 1));
                    }
                }
                break;
            case "SearchSys_BranchDetail":
                hidePrompt();
                if (requestResult.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // Result.BranchDeatil holds a JSON array as text, parsed with fastjson. A
                        // missing Result makes optJSONObject return null, and the resulting
                        // exception is caught by the generic catch below.
                        List<BranchDetail> details = JSON.parseArray(
                                requestResult.response.result.optJSONObject("Result").optString("BranchDeatil"), BranchDetail.class);
                        // Only the first detail is shown; an empty array leaves the labels
                        // unchanged.
                        if (details.size() > 0) {
                            fillDetail(details.get(0));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        String text = String.format(Locale.CHINESE, "%s[%s]",
                                getString(R.string.requestError),
                                e.getMessage());
                        showPromptLong(new PromptModel(text, 1));
                    }
                } else {
                    String text = String.format(Locale.CHINESE, "%s[%d]",
                            requestResult.exception == null ? getString(R.string.requestError) : requestResult.exception.getMessage(),
                            requestResult.resultCode);
                    showPromptLong(new PromptModel(text, 1));
                }
                break;
            case OP_UPLOAD:
                hidePrompt();
                try {
                    // Success needs both HTTP 200 and IsSuccess true. A reply without IsSuccess
                    // makes getBoolean throw JSONException, which lands in the catch below.
                    if (requestResult.resultCode == HttpURLConnection.HTTP_OK && requestResult.response.result.getBoolean("IsSuccess")) {
                        showPromptShort(new PromptModel("上报成功", 2));
                        // The host activity is closed 2000 ms later so the success prompt can be
                        // seen; the null check covers a fragment that has been detached in the
                        // meantime.
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) getActivity().finish();
                            }
                        }, 2000);
                    } else {
                        // For a 200 reply with IsSuccess false, the exception is normally null, so
                        // the prompt shows the generic error text followed by [200].
                        String text = String.format(Locale.CHINESE, "%s[%d]",
                                requestResult.exception == null ? getString(R.string.requestError) : requestResult.exception.getMessage(),
                                requestResult.resultCode);
                        showPromptLong(new PromptModel(text, 1));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    String text = String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError),
                            e.getMessage());
                    showPromptLong(new PromptModel(text, 1));
                }
                break;
        }

        // The token reply is not a case in the switch above, so it is recognised here by both path
        // segment and OpType.
        if (requestResult.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            if (opType.equals("QiniuUpToken")) {
                if (requestResult.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // The token is stored before the emptiness check, so an empty value still
                        // replaces the previous one.
                        uptoken = requestResult.response.result.getString("result");
                        Log.d(TAG, String.format(Locale.CHINESE, "Token[%s]", uptoken));
                        // An empty token is raised as an IllegalArgumentException and reported
                        // like a JSON error.
                        if (TextUtils.isEmpty(uptoken)) {
                            throw new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        Log.e(TAG, e.toString());
                        String text = String.format(Locale.CHINESE, "%s[%s]",
                                getString(R.string.requestError),
                                e.getMessage());
                        showPromptLong(new PromptModel(text, 1));
                    }
                } else {
                    String text = String.format(Locale.CHINESE, "%s[%d]",
                            requestResult.exception == null ? getString(R.string.requestError) : requestResult.exception.getMessage(),
                            requestResult.resultCode);
                    showPromptLong(new PromptModel(text, 1));
                }
            }
        }
    }

    /**
     * Rebuilds the whole grid on every call: rows of four equal cells holding the photo
     * thumbnails, then one add cell, then invisible fillers to complete the last row.
     */
    private void resetOtherContent() {
        binding.lPics.removeAllViews();

        Context context = getContext();

        LinearLayout.LayoutParams plItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plItem.weight = 1;
        plItem.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams plParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each cell gets a square a quarter of the screen wide minus the size24 dimension. For
        // example, a 1080 px screen with a 24 px dimension gives 270 - 24 = 246 px.
        int itemWidth = (screenWidth >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
        int listSize = picModels.size();
        // each row holds four cells; i advances once per cell
        for (int i = 0; i <= listSize; ) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 4; j++) {
                DeletablePicItemBinding picItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.deletable_pic_item, layout, false);
                if (i < listSize) {
                    final EditablePicModel model = picModels.get(i);
                    picItemBinding.btnDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The photo is removed by identity and the grid is redrawn, so the
                            // cells after it shift left one place.
                            picModels.remove(model);
                            resetOtherContent();
                        }
                    });
                    ImageLoaderUtil.loadImage(Uri.fromFile(new File(model.getPath())), picItemBinding.image,
                            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                            true, itemWidth, itemWidth);
                } else if (i == listSize) {
                    ImageLoaderUtil.loadImageResouce(R.drawable.ic_add_grey_48dp, picItemBinding.image,
                            true, itemWidth, itemWidth);
                    picItemBinding.btnDel.setVisibility(View.GONE);
                    picItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            choosePics();
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the filler taking its weight, so a partial
                    // last row keeps the same cell widths as the full rows.
                    picItemBinding.getRoot().setVisibility(View.INVISIBLE);
                }
                // A weight of 1 on each of the four cells splits the row width equally.
                layout.addView(picItemBinding.getRoot(), plItem);
                i += 1;
            }

            binding.lPics.addView(layout, plParent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored, including for
        // other request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO:
                    if (data != null) {
                        // Paths already in the list are skipped, so picking the same image again
                        // does not add it twice; new entries start out not uploaded.
                        List<String> ps = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        for (String s : ps) {
                            if (containsPhoto(s)) {
                                continue;
                            } else {
                                picModels.add(new EditablePicModel(s, false, true));
                            }
                        }
                        // The grid is redrawn once after all new paths have been added.
                        resetOtherContent();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Linear search comparing stored paths with equals.
     */
    private boolean containsPhoto(String s) {
        for (EditablePicModel epm : picModels) {
            if (epm.getPath().equals(s)) {
                return true;
            }
        }
        return false;
    }

    private void choosePics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, if either permission is denied, both are requested with code
            // 101 and the method returns without opening the picker.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 101);
                return;
            }
        }

        // The picker reports back to this fragment's onActivityResult under REQUEST_CHOOSE_PHOTO.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(getContext(), this, REQUEST_CHOOSE_PHOTO);
    }

    protected void getUpToken() {
        // Asks for a token for the "sysimg" bucket; the reply is handled by the token branch of
        // onRequestResult.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        params.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        // The first photo whose path matches the event is marked uploaded with the returned key.
        // uploadPic then starts the next pending photo or, when none is left, the submission.
        for (EditablePicModel m : picModels) {
            if (m.getPath().equals(event.path)) {
                m.setUploaded(true);
                m.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        uploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        // A failure ends the chain because nothing calls uploadPic again. Pressing upload again
        // resumes it: photos already flagged as uploaded are skipped.
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Uploads run one at a time. Each call starts a job for the first photo not yet uploaded and
     * returns; the completion event calls back here. With 3 photos the calls show progress 1, 2
     * and 3, and a fourth call reaches uploadData. With no photos, uploadData runs at once.
     */
    final void uploadPic() {
        for (EditablePicModel m : picModels) {
            if (!m.isUploaded()) {
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第 %d 张",
                        picModels.indexOf(m) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(m.getPath(), uptoken));
                return;
            }
        }
        uploadData();
    }

    /**
     * Price and days are parsed again because the fields can be edited while the uploads run. A
     * bad value now stops the submission with the same messages that checkParams uses.
     */
    private void uploadData() {
        String decorationComp = binding.editDeclareLtd.getText().toString().trim();
        double price;
        String money = binding.editMoney.getText().toString().trim();
        try {
            price = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showSnackBarShort("请输入正确的价格", null, null);
            binding.editMoney.requestFocus();
            return;
        }

        int time;
        try {
            String times = binding.editDeclareDate.getText().toString().trim();
            time = Integer.parseInt(times);
        } catch (NumberFormatException e) {
            showSnackBarShort("请输入正确的天数", null, null);
            binding.editDeclareDate.requestFocus();
            return;
        }

        String remark = binding.editRemark.getText().toString();

        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", selectedShop.paramValue());
        params.put("DecorationCompany", decorationComp);
        params.put("Remark", remark);
        params.put("Time", time);
        // The price is sent as text with two decimals, for example 12.5 becomes "12.50".
        params.put("Price", String.format(Locale.CHINESE, "%.2f", price));
        params.put("CreateMan", userInfo.getUserCode());
        // ListFile is added only when photos exist. Each entry names a photo by its uploaded key,
        // with fixed type values and the current user as creator.
        if (picModels.size() > 0) {
            ArrayList<WorkFileInfo> listFile = new ArrayList<>();
            for (EditablePicModel model : picModels) {
                WorkFileInfo fileInfo = new WorkFileInfo();
                fileInfo.setName(model.getQiniuKey());
                fileInfo.setType(1);
                fileInfo.setRetailType("7");
                fileInfo.setCreateUser(userInfo.getUserCode());
                listFile.add(fileInfo);
            }
            // The list is serialised with NotWriteDefaultValue, which leaves out default-valued
            // fields, and parsed back, so the parameter holds a fastjson array instead of Java
            // beans.
            params.put("ListFile", JSON.parseArray(JSON.toJSONString(listFile, SerializerFeature.NotWriteDefaultValue)));
        }

        showPrompt(new PromptModel("上报中...", 0));
        // createParams wraps the fields with OP_UPLOAD, so the reply is handled by the OP_UPLOAD
        // case.
        doRequest(new RequestJob("SysWebService.ashx", createParams(OP_UPLOAD, params)));
    }

    /**
     * Checks run in order: company, price, days, then shop. The first failure shows a message,
     * focuses the field if it is a text field, and returns false. Empty price or days fail to
     * parse and are rejected.
     */
    private boolean checkParams() {
        String decorationComp = binding.editDeclareLtd.getText().toString().trim();
        if (TextUtils.isEmpty(decorationComp)) {
            showSnackBarShort("装修公司不能为空", null, null);
            binding.editDeclareLtd.requestFocus();
            return false;
        }

        String money = binding.editMoney.getText().toString().trim();
        try {
            Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showSnackBarShort("请输入正确的价格", null, null);
            binding.editMoney.requestFocus();
            return false;
        }

        try {
            String times = binding.editDeclareDate.getText().toString().trim();
            Integer.parseInt(times);
        } catch (NumberFormatException e) {
            showSnackBarShort("请输入正确的天数", null, null);
            binding.editDeclareDate.requestFocus();
            return false;
        }

        if (selectedShop == null) {
            showSnackBarShort("请选择店铺", null, null);
            return false;
        }

        return true;
    }

    /**
     * Copies four attribute values of the branch detail into the header labels.
     */
    private void fillDetail(BranchDetail detail) {
        binding.tvBrand.setText(detail.getAttr4());
        binding.tvBranch.setText(detail.getAttr6());
        binding.tvShopArea.setText(detail.getAttr7());
        binding.tvShopType.setText(detail.getAttr9());
    }

    /**
     * Requests the branch list from ControlWebService.ashx with a fixed SysPinPM value. A
     * BranchCode filter is added only when the user has a branch code.
     */
    private void getSearchSys_Branchs() {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchBranchInfo");
        params.put("SysPinPM", "QF");
        if (!TextUtils.isEmpty(userInfo.getBranchCode())) {
            params.put("BranchCode", userInfo.getBranchCode());
        }
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * The reply is handled by the SearchSys_BranchDetail case, which fills the labels through
     * fillDetail.
     */
    private void getSearchSys_BranchDetail(String branchId) {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("BranchId", branchId);
        doRequest(new RequestJob("SysWebService.ashx", createParams("SearchSys_BranchDetail", params)));
    }

    private void chooseShop() {
        Log.e(TAG, "shopInfos:" + shopInfos.size());
        // Clears earlier selection flags so each opening of the selector starts unselected.
        for (SelectorItemModel si : shopInfos) {
            si.setSelected(false);
        }
        if (selector == null) {
            selector = new SelectorFragment();
            selector.setItemModels(shopInfos);
            selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                @Override
                public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                    // Only the first selected item is used; the branch name is shown and its
                    // detail is requested.
                    selectedShop = (ShopModel) selectedItems.get(0).getData();
                    binding.tvShopName.setText(selectedShop.getCHName());
                    getSearchSys_BranchDetail(selectedShop.getBranchId());
                }
            });
        }
        selector.show(getChildFragmentManager(), null);
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected String getTitle() {
        return "比价";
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
     * Inner selector item pairing a branch code with its display name. showValue is what the
     * selector shows and paramValue is what the report sends as BranchId. ShortName is never
     * assigned in this class, so getShortName returns null.
     */
    public class ShopModel implements SelectableItem {

        private String BranchId;
        private String CHName;
        private String ShortName;

        public ShopModel(String branchId, String CHName) {
            BranchId = branchId;
            this.CHName = CHName;
        }

        public String getBranchId() {
            return BranchId;
        }

        public String getCHName() {
            return CHName;
        }

        public String getShortName() {
            return ShortName;
        }

        @Override
        public String showValue() {
            return CHName;
        }

        @Override
        public String paramValue() {
            return BranchId;
        }
    }
}
