/*
 * Fragment screen that records a new fabric for a supplier. It shows the image named by the
 * "qi_niu_path" argument, collects text fields plus five coded choices (brand, year, season,
 * flower code, material texture) through one shared SelectorFragment, and sends them as an
 * AddMaterial request. onCreate reads the arguments and builds the option lists before any click
 * can open the selector. Each row click rebinds the shared selector's items and listener, and that
 * listener writes the chosen code into the matching field. uploadFabricInfo refuses to send until
 * all five codes are set, and onRequestResult closes the activity shortly after a successful
 * reply.
 */
package com.obnevio.erp.ui.information.design.fabric;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiAddFabricBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.obnevio.erp.ui.information.option.Brand;
import com.obnevio.erp.ui.information.option.CaiZhi;
import com.obnevio.erp.ui.information.option.Season;
import com.obnevio.erp.ui.information.option.StyleDropdownDataNew;
import com.obnevio.erp.ui.information.option.Year;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class UIAddFabric extends AbsFragment implements View.OnClickListener {

    private UiAddFabricBinding binding;
    /**
     * One selector instance serves all five pickers; each click overwrites its items, mode and
     * listener before show, so only the listener of the most recently opened picker receives a
     * selection.
     */
    private SelectorFragment selectorFragment = new SelectorFragment();

    /**
     * Image key from the arguments, prefixed with the image host for display and for the
     * large-picture viewer, and sent unprefixed as imgName on save.
     */
    private String mImgUri;
    private String mSupplierId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle; a
        // missing key only yields a null string.
        mImgUri = getArguments().getString("qi_niu_path");
        mSupplierId = getArguments().getString("supplier_id");
        // Building the lists here gives getSelectedString entries to match against before any
        // picker opens; the isEmpty checks in onClick then skip rebuilding.
        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiAddFabricBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageLoaderUtil.loadImage("http://images.example/" + mImgUri, binding.ivFabric, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, 0, 0);
        binding.ivFabric.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The viewer is given a one-element list holding the same URL as the thumbnail,
                // with index 0.
                ArrayList arrayList = new ArrayList();
                arrayList.add("http://images.example/" + mImgUri);
                startActivity(IntentHelper.scanLargePic(getContext(), arrayList, 0));
            }
        });
        // Both fields share one watcher, so editing either one re-evaluates the save button from
        // the two current lengths.
        binding.etFabricNum.addTextChangedListener(mOnTextChangeListener);
        binding.etPrice.addTextChangedListener(mOnTextChangeListener);
        binding.llBrand.setOnClickListener(this);
        binding.llYear.setOnClickListener(this);
        binding.llSeason.setOnClickListener(this);
        binding.llFlowerCode.setOnClickListener(this);
        binding.llMaterialTextureCode.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
    }

    /**
     * Created with the fragment but reads binding only when text changes, which can happen only
     * after onCreateView has set binding.
     */
    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: fabric number "A1" with an empty price gives false; typing "5" into price
            // makes it true.
            boolean enable = binding.etFabricNum.length() > 0 && binding.etPrice.length() > 0;
            binding.btnSave.setEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Selected codes per picker; an empty string means nothing chosen, which uploadFabricInfo
     * treats as missing.
     */
    private String yearCode = "", yearName = "";
    private String seasonCode = "", seasonName = "";
    private String brandCode = "", brandName = "";
    private String huasuCode = "", huasuName = "";
    private String caizhiCode = "", caizhiName = "";

    /**
     * Option lists built once from the static code and name lists, pairing the code at index i
     * with the name at the same index.
     */
    private ArrayList<SelectorItemModel> listBrand = new ArrayList<>();
    private ArrayList<SelectorItemModel> listYear = new ArrayList<>();
    private ArrayList<SelectorItemModel> listSeason = new ArrayList<>();
    private ArrayList<SelectorItemModel> listFlowerCode = new ArrayList<>();
    private ArrayList<SelectorItemModel> listCaizhi = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Each picker case follows the same steps: fill its list if still empty, clear old
        // selection flags, hand the list to the shared selector in select mode 0, install a
        // listener for that field, and show it as a child dialog.
        switch (v.getId()) {
            case R.id.ll_brand:
                if (listBrand.isEmpty()) {
                    for (int i = 0; i < Brand.getCodeList().size(); i++) {
                        CodeNamePair codeNamePair = new CodeNamePair(Brand.getCodeList().get(i), Brand.getNameList().get(i));
                        listBrand.add(new SelectorItemModel(codeNamePair, false));
                    }
                }
                // Clearing flags makes the picker open with nothing marked even if a code was
                // chosen earlier; the stored brandCode stays until a new choice replaces it.
                resetList(listBrand);
                selectorFragment.setItemModels(listBrand);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                        // Only the first selected item is used; an empty selection list would make
                        // get(0) throw IndexOutOfBoundsException.
                        SelectorItemModel model = selectedItems.get(0);
                        brandCode = model.getParamValue();
                        brandName = model.getShowValue();
                        // The label is looked up from listBrand by the stored code, so it shows
                        // the name paired with that code in the list.
                        binding.tvBrand.setText(getSelectedString(brandCode, listBrand));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_year:
                if (listYear.isEmpty()) {
                    for (int i = 0; i < Year.getCodeList().size(); i++) {
                        CodeNamePair codeNamePair = new CodeNamePair(Year.getCodeList().get(i), Year.getNameList().get(i));
                        listYear.add(new SelectorItemModel(codeNamePair, false));
                    }
                }
                resetList(listYear);
                selectorFragment.setItemModels(listYear);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                        SelectorItemModel model = selectedItems.get(0);
                        // Only the code is stored for year; yearName keeps its initial empty
                        // value.
                        yearCode = model.getParamValue();
                        binding.tvYear.setText(getSelectedString(yearCode, listYear));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_season:
                if (listSeason.isEmpty()) {
                    for (int i = 0; i < Season.getCodeList().size(); i++) {
                        CodeNamePair codeNamePair = new CodeNamePair(Season.getCodeList().get(i), Season.getNameList().get(i));
                        listSeason.add(new SelectorItemModel(codeNamePair, false));
                    }
                }
                resetList(listSeason);
                selectorFragment.setItemModels(listSeason);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                        SelectorItemModel model = selectedItems.get(0);
                        seasonCode = model.getParamValue();
                        binding.tvSeason.setText(getSelectedString(seasonCode, listSeason));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            // Flower-code options come from StyleDropdownDataNew's breviscapine code and name
            // lists; the choice is stored in huasuCode.
            case R.id.ll_flower_code:
                if (listFlowerCode.isEmpty()) {
                    for (int i = 0; i < StyleDropdownDataNew.Companion.getBreviscapineCode().size(); i++) {
                        CodeNamePair codeNamePair = new CodeNamePair(
                                StyleDropdownDataNew.Companion.getBreviscapineCode().get(i),
                                StyleDropdownDataNew.Companion.getBreviscapineName().get(i));
                        listFlowerCode.add(new SelectorItemModel(codeNamePair, false));
                    }
                }
                resetList(listFlowerCode);
                selectorFragment.setItemModels(listFlowerCode);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                        SelectorItemModel model = selectedItems.get(0);
                        huasuCode = model.getParamValue();
                        binding.tvFlowerCode.setText(getSelectedString(huasuCode, listFlowerCode));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            // Material texture options come from CaiZhi's code and name lists; the choice is
            // stored in caizhiCode.
            case R.id.ll_material_texture_code:
                if (listCaizhi.isEmpty()) {
                    for (int i = 0; i < CaiZhi.Companion.getListCode().size(); i++) {
                        CodeNamePair codeNamePair = new CodeNamePair(CaiZhi.Companion.getListCode().get(i),
                                CaiZhi.Companion.getListName().get(i));
                        listCaizhi.add(new SelectorItemModel(codeNamePair, false));
                    }
                }
                resetList(listCaizhi);
                selectorFragment.setItemModels(listCaizhi);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                        SelectorItemModel model = selectedItems.get(0);
                        caizhiCode = model.getParamValue();
                        binding.tvMaterialTextureCode.setText(getSelectedString(caizhiCode, listCaizhi));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.btn_save:
                // Save passes mImgUri as the image name; the check for chosen codes happens inside
                // uploadFabricInfo.
                uploadFabricInfo(mImgUri);
                break;
        }
    }

    /**
     * Fills each of the five option lists from its static source unless already populated, so
     * calling it again adds no duplicates.
     */
    private void initList(){
        if (listBrand.isEmpty()) {
            for (int i = 0; i < Brand.getCodeList().size(); i++) {
                CodeNamePair codeNamePair = new CodeNamePair(Brand.getCodeList().get(i), Brand.getNameList().get(i));
                listBrand.add(new SelectorItemModel(codeNamePair, false));
            }
        }
        if (listYear.isEmpty()) {
            for (int i = 0; i < Year.getCodeList().size(); i++) {
                CodeNamePair codeNamePair = new CodeNamePair(Year.getCodeList().get(i), Year.getNameList().get(i));
                listYear.add(new SelectorItemModel(codeNamePair, false));
            }
        }
        if (listSeason.isEmpty()) {
            for (int i = 0; i < Season.getCodeList().size(); i++) {
                CodeNamePair codeNamePair = new CodeNamePair(Season.getCodeList().get(i), Season.getNameList().get(i));
                listSeason.add(new SelectorItemModel(codeNamePair, false));
            }
        }
        if (listFlowerCode.isEmpty()) {
            for (int i = 0; i < StyleDropdownDataNew.Companion.getBreviscapineCode().size(); i++) {
                CodeNamePair codeNamePair = new CodeNamePair(
                        StyleDropdownDataNew.Companion.getBreviscapineCode().get(i),
                        StyleDropdownDataNew.Companion.getBreviscapineName().get(i));
                listFlowerCode.add(new SelectorItemModel(codeNamePair, false));
            }
        }
        if (listCaizhi.isEmpty()) {
            for (int i = 0; i < CaiZhi.Companion.getListCode().size(); i++) {
                CodeNamePair codeNamePair = new CodeNamePair(CaiZhi.Companion.getListCode().get(i),
                        CaiZhi.Companion.getListName().get(i));
                listCaizhi.add(new SelectorItemModel(codeNamePair, false));
            }
        }
    }


    /**
     * Clears the selected flag on every item so a reused list carries no earlier marks into the
     * selector.
     */
    protected void resetList(ArrayList<SelectorItemModel> selectorItems) {
        for (SelectorItemModel entry : selectorItems) {
            entry.setSelected(false);
        }
    }

    /**
     * Maps a stored code back to its display text by linear search and returns the first match; a
     * null or empty code, or a code absent from the list, gives "".
     */
    protected String getSelectedString(String selectedParamValue, ArrayList<SelectorItemModel> selectorItems) {
        if (TextUtils.isEmpty(selectedParamValue)) return "";
        for (SelectorItemModel entry : selectorItems) {
            if (selectedParamValue.equals(entry.getParamValue())) {
                return entry.getShowValue();
            }
        }
        return "";
    }

    /**
     * Comma-separated variant: splits the codes, marks each matching item selected and joins their
     * display texts with commas. For "a,b,z" where only a and b exist, it returns "nameA,nameB",
     * sets both flags and skips z. Input that is empty or starts with a comma returns "".
     */
    protected String getSelectedStringMult(String selectedParamValue, ArrayList<SelectorItemModel> selectorItems) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(selectedParamValue)) return "";
        String[] selectedParamValues = selectedParamValue.split(",");
        if (TextUtils.isEmpty(selectedParamValues[0])) return "";
        for (String str_tmp : selectedParamValues) {
            for (SelectorItemModel entry : selectorItems) {
                if (str_tmp.equals(entry.getParamValue())) {
                    entry.setSelected(true);
                    sb.append(entry.getShowValue());
                    sb.append(",");
                    break;
                }
            }
        }
        // The guard avoids deleteCharAt(-1) when no code matched and the builder is still empty.
        if (!TextUtils.isEmpty(sb.toString()))
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private void uploadFabricInfo(String imgName) {
        // All five picker codes must be non-empty; text fields outside the save button's check are
        // sent as typed, possibly empty.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(yearCode)
                || TextUtils.isEmpty(seasonCode) || TextUtils.isEmpty(huasuCode)
                || TextUtils.isEmpty(caizhiCode)) {
            // Shows a short toast telling the user that required fields are missing, and sends no
            // request.
            Toast.makeText(getContext(), "方框内的必填", Toast.LENGTH_SHORT).show();
        } else {
            // Shows the progress prompt; the AddMaterial branch of onRequestResult hides it.
            showPrompt(new PromptModel(null, 0));
            HashMap<String, Object> param = new HashMap<>();
            param.put("supplierId", mSupplierId);
            // materialCode and price are sent untrimmed, unlike the other text fields.
            param.put("materialCode", binding.etFabricNum.getText().toString());
            param.put("vendorMaterialCode", binding.etVfabricNum.getText().toString().trim());
            param.put("materialColor", binding.etColorNum.getText().toString().trim());
            param.put("vendorMaterialColor", binding.etVcolorNum.getText().toString().trim());
            param.put("description", binding.etDescription.getText().toString().trim());
            param.put("stockUnit", binding.etStockUnit.getText().toString().trim());
            // An empty price or stock quantity is sent as "0"; a price made only of spaces is not
            // empty to TextUtils and is sent as typed.
            param.put("price", TextUtils.isEmpty(binding.etPrice.getText().toString()) ? "0" : binding.etPrice.getText().toString());
            param.put("stockQuantity", TextUtils.isEmpty(binding.etStockQuantity.getText().toString()) ? "0" : binding.etStockQuantity.getText().toString().trim());
            param.put("imgName", imgName);
            param.put("brandCode", brandCode);
            param.put("YearCode", yearCode);
            param.put("QuarterCode", seasonCode);
            param.put("FlowerCode", huasuCode);
            param.put("MaterialTextureCode", caizhiCode);
            param.put("width", binding.etWidth.getText().toString().trim());
            param.put("UserCode", userInfo.getUserCode());
            param.put("SysPinPM", "QF");
            // "AddMaterial" here matches the only case handled in onRequestResult.
            param.put("OpType", "AddMaterial");
            doRequest(new RequestJob("PIPELINEWebService.ashx", param));
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies with any other op type match no case and leave the prompt showing.
        switch (getOpType(result)) {
            case "AddMaterial":
                hidePrompt();
                // Three outcomes: a non-200 code shows an error toast; a 200 code with result
                // false shows a retry error; a 200 code with result true shows success and
                // schedules the close.
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        if (result.response.result.getBoolean("result")) {
                            Toast.makeText(getContext(), "成功添加面料", Toast.LENGTH_SHORT).show();
                            // The delay is SECOND_IN_MILLIS * 2 / 3, that is 2000 / 3 = 666 ms by
                            // long division, so the toast appears before the activity finishes;
                            // the null check covers a fragment detached during the wait.
                            S_HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) getActivity().finish();
                                }
                            }, DateUtils.SECOND_IN_MILLIS * 2 / 3);
                        } else {
                            Toast.makeText(getContext(), "保存出错，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A missing or non-boolean "result" field only logs the stack trace; the
                        // prompt has already been hidden.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "保存出错，请联系管理员", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
