/*
 * Shows one fabric record, lets the user edit its descriptive fields and record incoming stock,
 * all through one web service. onStart asks the service for the record by id when the model has
 * none yet. onRequestResult routes every reply by its op type: a load reply is parsed into model
 * and copied into the views by initViews. Five code/name lists back both the code-to-name lookup
 * and a shared single-choice SelectorFragment; a pick writes the code into model. The menu, shown
 * only when enabled, adds stock through a dialog, scans a QR code and sends its user code, or
 * saves edits by combining model codes with edit-field text.
 */
package com.obnevio.erp.ui.information.design.fabric;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiFabricBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;
import com.obnevio.erp.ui.information.design.model.FabricModelForWatch;
import com.obnevio.erp.ui.information.option.Brand;
import com.obnevio.erp.ui.information.option.CaiZhi;
import com.obnevio.erp.ui.information.option.Season;
import com.obnevio.erp.ui.information.option.StyleDropdownDataNew;
import com.obnevio.erp.ui.information.option.Year;
import com.obnevio.erp.ui.information.tools.PermissionRequest;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.obnevio.erp.v2.utils.NavHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the five selector rows registered in onViewCreated all
 * arrive in onClick and are told apart by view id.
 */
public class UIFabricDetail extends AbsFragment implements View.OnClickListener {

    /**
     * Record id taken from the "id" argument. It is used for the load request and as materialId
     * when adding stock, while scanning and saving send model.getMaterialId() instead.
     */
    private String mId;
    /**
     * Starts empty, so its material id is empty and onStart triggers a load. A successful load
     * replaces the whole object.
     */
    private FabricModelForWatch model = new FabricModelForWatch();
    /**
     * One instance serves all five pickers. Each onClick branch swaps in its own items and
     * listener before show, so the listener that runs is the one for the row tapped last.
     */
    private SelectorFragment selectorFragment = new SelectorFragment();
    /**
     * Read from the "enabled" argument and defaulting to true. It decides whether fields and
     * selector rows are enabled and whether any menu items are added.
     */
    private boolean enable = true;
    private UiFabricBinding binding;

    /**
     * Each list holds code (param value) and display name pairs for one option set. A list is
     * filled only while empty, then reused, and its selection flags are cleared before each show.
     */
    private ArrayList<SelectorItemModel> listBrand = new ArrayList<>();
    private ArrayList<SelectorItemModel> listYear = new ArrayList<>();
    private ArrayList<SelectorItemModel> listSeason = new ArrayList<>();
    private ArrayList<SelectorItemModel> listFlowerCode = new ArrayList<>();
    private ArrayList<SelectorItemModel> listCaizhi = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        mId = getArguments().getString("id");
        enable = getArguments().getBoolean("enabled", true);
        // Fills the lists from their static sources. If a source is still empty at this point, its
        // list stays empty; getSelectedString then yields "" for that field until a later tap on
        // the row fills the list.
        initList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiFabricBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Gives initial focus to the root view rather than to the first enabled edit field.
        binding.getRoot().requestFocus();
        // Opens ContentActivityNew hosting UIFabricList and passes the model's supplier id as "id"
        // inside the args bundle. The host activity reads the title, fragment class name and args
        // under these three extra keys.
        binding.tvGysDetail.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ContentActivityNew.class);
            intent.putExtra("com.michael.EXTRA_TITLE","面料供应商详情");
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricList.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("id", model.getSupplierSId());
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
            startActivity(intent);
        });
        // Opens UiFabricUsedList with the current material id. The id is read at click time, so
        // before a load finishes it is whatever the empty model holds.
        binding.tvStyleDetail.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id",model.getMaterialId());
            NavHelper.Companion.navToFragmentCommon(getContext(), UiFabricUsedList.class,"款式管理",bundle);
        });

        // These five fields accept no keyboard input. The stock quantity field changes only when
        // an AddMaterialQuantity reply comes back.
        binding.etStockQuantity.setInputType(InputType.TYPE_NULL);
        binding.etMaterialId.setInputType(InputType.TYPE_NULL);
        binding.etPhone.setInputType(InputType.TYPE_NULL);
        binding.etSupplierName.setInputType(InputType.TYPE_NULL);
        binding.etSupplierId.setInputType(InputType.TYPE_NULL);
        // Opens the large-picture viewer on a one-image list starting at index 0. The image name
        // is read at click time, so after a load it points at the loaded record's picture.
        binding.ivFabric.setOnClickListener(v -> {
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add("http://images.example/" + model.getImgName());
            startActivity(IntentHelper.scanLargePic(getContext(), imageList, 0));
        });

        // The same flag gates every edit field and selector row. With enable false, the rows
        // ignore taps and no menu items exist, so nothing on this screen can be changed.
        binding.etMaterialId.setEnabled(enable); //料号
        binding.etPrice.setEnabled(enable); //价格
        binding.etStockUnit.setEnabled(enable); //计量单位
        binding.etStockQuantity.setEnabled(enable); //库存
        binding.etFabricNum.setEnabled(enable); //面料编号
        binding.etDesc.setEnabled(enable); //描述
        binding.etVfabricNum.setEnabled(enable); //供面料编号
        binding.etColorNum.setEnabled(enable); //颜色代码
        binding.etVcolorNum.setEnabled(enable); //供应商颜色代码
        binding.etPhone.setEnabled(enable); //电话
        binding.etSupplierName.setEnabled(enable); //供应商名称
        binding.etSupplierId.setEnabled(enable); //供应商编号
        binding.llYear.setEnabled(enable); //年代
        binding.llSeason.setEnabled(enable); //季节
        binding.etWidth.setEnabled(enable);  //门幅
        binding.llBrand.setEnabled(enable); //品牌
        binding.llFlowerCode.setEnabled(enable); //花型
        binding.llMaterialTextureCode.setEnabled(enable); //材质

        // All five rows share this fragment's onClick, which dispatches on R.id values.
        binding.llYear.setOnClickListener(this);
        binding.llSeason.setOnClickListener(this);
        binding.llBrand.setOnClickListener(this);
        binding.llFlowerCode.setOnClickListener(this);
        binding.llMaterialTextureCode.setOnClickListener(this);
    }

    /**
     * Runs only after a load reply has put a non-null model in place, and copies its fields into
     * the views.
     */
    private void initViews() {
        // The first drawable is shown while loading and the second if loading fails.
        ImageLoaderUtil.loadImage("http://images.example/" + model.getImgName(), binding.ivFabric, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, 0, 0);
        binding.ivFabric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add("http://images.example/" + model.getImgName());
                startActivity(IntentHelper.scanLargePic(getContext(), imageList, 0));
            }
        });
        binding.etMaterialId.setText(model.getMaterialId()); //料号
        binding.etPrice.setText(model.getPrice()); //价格
        binding.etStockUnit.setText(model.getStockUnit()); //计量单位
        binding.etStockQuantity.setText(model.getStockQuantity()); //库存
        binding.etFabricNum.setText(model.getMaterialCode()); //面料编号
        binding.etVfabricNum.setText(model.getVendorMaterialCode()); //供面料编号
        binding.etColorNum.setText(model.getMaterialColor()); //颜色代码
        binding.etVcolorNum.setText(model.getVendorMaterialColor()); //供应商颜色代码
        binding.etPhone.setText(model.getPhone()); //电话
        binding.etSupplierName.setText(model.getSupplierName()); //供应商名称
        binding.etSupplierId.setText(model.getSupplierSId()); //供应商编号
        binding.etDesc.setText(model.getDescription());
        binding.etWidth.setText(model.getWidth());

        // Stored codes are turned into display names through the matching lists. A code missing
        // from its list, or a list still empty, shows as an empty label.
        binding.tvBrand.setText(getSelectedString(model.getBrandCode(), listBrand));
        binding.tvYear.setText(getSelectedString(model.getYear(), listYear));
        binding.tvSeason.setText(getSelectedString(model.getSeason(), listSeason));
        binding.tvFlowerCode.setText(getSelectedString(model.getFlowerCode(), listFlowerCode));
        binding.tvMaterialTextureCode.setText(getSelectedString(model.getMaterialTextureCode(), listCaizhi));
    }

    /**
     * Scans the list in order and returns the show value of the first item whose param value
     * equals code. It returns "" when code is null or empty, or when nothing matches. Example:
     * code "B2" against [("B1","Red"),("B2","Blue")] returns "Blue".
     */
    protected String getSelectedString(String code, ArrayList<SelectorItemModel> listSelector) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String str = "";
        for (SelectorItemModel itemModel : listSelector) {
            if (code.equals(itemModel.getParamValue())) {
                str = itemModel.getShowValue();
                break;
            }
        }
        return str;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Dispatches on the op type of the finished request. Each handled branch first hides the
        // progress prompt shown when that request was sent.
        switch (getOpType(result)) {
            case "GetStyleOrMaterialInfo":
                hidePrompt();
                try {
                    // Expects the reply shape result → result → rows. Only the first row is used.
                    JSONArray array = result.response.result.getJSONObject("result").getJSONArray("rows");
                    if (array.length() != 0) {
                        // Parses the row into the model with fastjson. A null result leaves the
                        // views unchanged.
                        model = JSON.parseObject(array.getString(0), FabricModelForWatch.class);
                        if (model != null) {
                            initViews();
                        }
                    } else {
                        // An empty rows array means the id matched no record, so a short snackbar
                        // reports that the fabric is not found and may have been deleted.
                        showSnackBarShort("此面料不存在，可能已被删除", null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "AddMaterialQuantity":
                hidePrompt();
                try {
                    // The added amount is read back from the params of the original request, not
                    // from the reply, so it is exactly the string that uploadFabricQuantity sent.
                    String addQuantity = (String) result.requestJob.getParams().get("addQuantity");
                    if (result.response.result.getBoolean("result")) {
                        Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        // Updates the stock locally instead of reloading. The raw double sum is
                        // stored in the model, but the field shows at most two decimals. Example:
                        // stock "0.1" plus "0.2" stores "0.30000000000000004" and displays "0.3".
                        double oldQuantity = Double.valueOf(model.getStockQuantity());
                        String newQuantity = String.valueOf(oldQuantity + Double.valueOf(addQuantity));
                        model.setStockQuantity(newQuantity);
                        DecimalFormat df = new DecimalFormat("#.##");
                        binding.etStockQuantity.setText(df.format(Double.valueOf(newQuantity)));
                    } else {
                        Toast.makeText(getContext(), "添加失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Only reports the outcome. The model is not reloaded, so it keeps the codes the user
            // picked and the text fields keep what was typed.
            case "ModifyMaterial":
                hidePrompt();
                try {
                    if (result.response.result.getBoolean("result")) {
                        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the scanned user code sent by uploadUserCode. A true result shows a success
            // toast and false a failure toast.
            case "PrintQRCode":
                hidePrompt();
                try {
                    if (result.response.result.getBoolean("result")) {
                        Toast.makeText(getContext(), "扫描成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while the model has no material id. A later onStart on the same fragment,
        // after a successful load, does not fetch again.
        if (TextUtils.isEmpty(model.getMaterialId())) {
            getFabric();
        }
        // Starts a brand data load when its code list is empty. listBrand is then filled on the
        // first tap of the brand row if initList found nothing.
        if (Brand.getCodeList().isEmpty()) {
            Brand.getData();
        }
    }


    /**
     * The type "material" and the op type select the record kind on the service side. The reply is
     * handled under the GetStyleOrMaterialInfo case.
     */
    private void getFabric() {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        params.put("type", "material");
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetStyleOrMaterialInfo");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", params);
        doRequest(job);
    }

    /**
     * The item ids 2, 3 and 4 must match those added in onCreateOptionsMenu. Changing one side
     * alone would make the item fall through to super.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 2:
                warehouse();
                return true;
            case 3:
                print();
                return true;
            case 4:
                saveModified();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Asks for camera permission first, then starts the ZXing scan from this fragment, so the
     * result comes back to this fragment's onActivityResult.
     */
    private void print() {
        PermissionRequest.requestCameraPermission(getActivity(), new PermissionRequest.PermissionRequestCallback() {
            @Override
            public void callback() {
                IntentIntegrator.forSupportFragment(UIFabricDetail.this)
                        .setCaptureActivity(BarCodeScanActivity.class)
                        .initiateScan();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is inspected. parseActivityResult returns null for request codes
        // that are not ZXing scans, and those are ignored.
        if (Activity.RESULT_OK == resultCode) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                // The scanned text must be a JSON object. A missing "UserCode" key becomes ""
                // through optString and is still sent, while non-JSON text is caught, logged and
                // sends nothing.
                String jsonString = scanResult.getContents();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String employmentCode = jsonObject.optString("UserCode");
                    uploadUserCode(employmentCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the scanned user code together with the current material id. The reply is handled
     * under PrintQRCode.
     */
    private void uploadUserCode(String employmentCode) {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserCode", employmentCode);
        params.put("type", "material");
        params.put("id", model.getMaterialId());
        params.put("SysPinPM", "QF");
        params.put("OpType", "PrintQRCode");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", params);
        doRequest(job);
    }

    /**
     * Asks for the amount to add to stock in a dialog whose input field exists only for that
     * dialog.
     */
    private void warehouse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("入库米数");
        EditText editText = new EditText(getContext());
        editText.setHint("请输入入库米数");
        // The numeric keyboard limits what can be typed, but the field can still be empty. That is
        // why the parse below catches NumberFormatException.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Rounds to at most two decimals before sending. Example: "3.456" becomes "3.46"
                // and "5" stays "5". Empty or unparsable text shows a toast asking for the amount
                // and sends nothing.
                DecimalFormat df = new DecimalFormat("#.##");
                double quantity;
                try {
                    quantity = Double.parseDouble(editText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "请输入入库米数", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadFabricQuantity(df.format(quantity));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Uses mId, not the loaded material id, as materialId. userInfo comes from the base fragment
     * and supplies the acting user's code.
     */
    private void uploadFabricQuantity(String quantity) {
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("materialId", mId);
        params.put("addQuantity", quantity);
        params.put("SysPinPM", "QF");
        params.put("UserCode", userInfo.getUserCode());
        params.put("OpType", "AddMaterialQuantity");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", params);
        doRequest(job);
    }

    /**
     * Saving requires all five selector codes to be non-empty. Otherwise a toast says the boxed
     * options must be chosen and nothing is sent.
     */
    private void saveModified() {
        String year = model.getYear();
        String season = model.getSeason();
        String brandCode = model.getBrandCode();
        String flowerCode = model.getFlowerCode();
        String materialTextureCode = model.getMaterialTextureCode();
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(season) || TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(flowerCode) || TextUtils.isEmpty(materialTextureCode)) {
            Toast.makeText(getContext(), "方框内选项必须选择", Toast.LENGTH_SHORT).show();
            return;
        }
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        // The five codes come from model, where the selectors wrote them. The free-text values are
        // read from the edit fields, so whatever is currently typed is saved. Stock quantity,
        // phone and supplier fields are not sent.
        params.put("materialId", model.getMaterialId());
        params.put("brandCode", model.getBrandCode());
        params.put("FlowerCode", model.getFlowerCode());
        params.put("MaterialTextureCode", model.getMaterialTextureCode());
        params.put("materialCode", binding.etFabricNum.getText().toString().trim());
        params.put("vendorMaterialCode", binding.etVfabricNum.getText().toString().trim());
        params.put("materialColor", binding.etColorNum.getText().toString().trim());
        params.put("vendorMaterialColor", binding.etVcolorNum.getText().toString().trim());
        params.put("description", binding.etDesc.getText().toString().trim());
        params.put("stockUnit", binding.etStockUnit.getText().toString().trim());
        params.put("YearCode", model.getYear());
        params.put("QuarterCode", model.getSeason());
        params.put("width", binding.etWidth.getText().toString().trim());
        // An empty price is sent as "0". Any other text is sent trimmed and unchecked.
        params.put("price", TextUtils.isEmpty(binding.etPrice.getText().toString().trim()) ? "0" : binding.etPrice.getText().toString().trim());
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "ModifyMaterial");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", params);
        doRequest(job);
    }

    /**
     * Adds nothing when enable is false, so a read-only screen has no add, scan or save actions.
     * The third argument orders the icons as add, scan, save.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (enable) {
            menu.add(0, 2, 0, "AddNew").setIcon(R.drawable.ic_add_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0, 3, 1, "Scan").setIcon(R.drawable.ic_scan_bg).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0, 4, 2, "Save").setIcon(R.drawable.ic_save_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_brand:
                // Fills listBrand here if it was still empty at onCreate, for example while brand
                // data was still loading then. If the source is still empty, the picker opens with
                // no items.
                if (listBrand.isEmpty()) {
                    for (int i = 0; i < Brand.getCodeList().size(); i++) {
                        listBrand.add(new SelectorItemModel(new CodeNamePair(Brand.getCodeList().get(i), Brand.getNameList().get(i)), false));
                    }
                }
                // Clears earlier selection flags so the picker opens with nothing checked, because
                // the list objects are reused across openings.
                resetList(listBrand);
                selectorFragment.setItemModels(listBrand);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        // Takes the first selected item, stores its code in model and refreshes
                        // the label through the same lookup initViews uses. Nothing is saved until
                        // the Save menu item runs saveModified.
                        SelectorItemModel itemModel = list.get(0);
                        model.setBrandCode(itemModel.getParamValue());
                        binding.tvBrand.setText(getSelectedString(model.getBrandCode(), listBrand));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_year:
                if (listYear.isEmpty()) {
                    for (int i = 0; i < Year.getCodeList().size(); i++) {
                        listYear.add(new SelectorItemModel(new CodeNamePair(Year.getCodeList().get(i), Year.getNameList().get(i)), false));
                    }
                }
                resetList(listYear);
                selectorFragment.setItemModels(listYear);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        SelectorItemModel itemModel = list.get(0);
                        model.setYear(itemModel.getParamValue());
                        binding.tvYear.setText(getSelectedString(model.getYear(), listYear));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_season:
                if (listSeason.isEmpty()) {
                    for (int i = 0; i < Season.getCodeList().size(); i++) {
                        listSeason.add(new SelectorItemModel(new CodeNamePair(Season.getCodeList().get(i), Season.getNameList().get(i)), false));
                    }
                }
                resetList(listSeason);
                selectorFragment.setItemModels(listSeason);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        SelectorItemModel itemModel = list.get(0);
                        model.setSeason(itemModel.getParamValue());
                        binding.tvSeason.setText(getSelectedString(model.getSeason(), listSeason));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_flowerCode:
                if (listFlowerCode.isEmpty()) {
                    for (int i = 0; i < StyleDropdownDataNew.Companion.getBreviscapineCode().size(); i++) {
                        listFlowerCode.add(new SelectorItemModel(new CodeNamePair(StyleDropdownDataNew.Companion.getBreviscapineCode().get(i), StyleDropdownDataNew.Companion.getBreviscapineName().get(i)), false));
                    }
                }
                resetList(listFlowerCode);
                selectorFragment.setItemModels(listFlowerCode);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        SelectorItemModel itemModel = list.get(0);
                        model.setFlowerCode(itemModel.getParamValue());
                        binding.tvFlowerCode.setText(getSelectedString(model.getFlowerCode(), listFlowerCode));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.ll_materialTextureCode:
                if (listCaizhi.isEmpty()) {
                    for (int i = 0; i < CaiZhi.Companion.getListCode().size(); i++) {
                        listCaizhi.add(new SelectorItemModel(new CodeNamePair(CaiZhi.Companion.getListCode().get(i), CaiZhi.Companion.getListName().get(i)), false));
                    }
                }
                resetList(listCaizhi);
                selectorFragment.setItemModels(listCaizhi);
                selectorFragment.setSelectMode(0);
                selectorFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        SelectorItemModel itemModel = list.get(0);
                        model.setMaterialTextureCode(itemModel.getParamValue());
                        binding.tvMaterialTextureCode.setText(getSelectedString(model.getMaterialTextureCode(), listCaizhi));
                    }
                });
                selectorFragment.show(getChildFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Mutates the shared list items in place, so the flags are cleared for every later user of the
     * same list.
     */
    protected void resetList(ArrayList<SelectorItemModel> list) {
        for (SelectorItemModel selectorItemModel : list) {
            selectorItemModel.setSelected(false);
        }
    }

    /**
     * Each source supplies parallel code and name lists. Index i pairs code i with name i, so the
     * name list must be at least as long as the code list and in the same order.
     */
    private void initList() {
        if (listBrand.isEmpty()) {
            for (int i = 0; i < Brand.getCodeList().size(); i++) {
                listBrand.add(new SelectorItemModel(new CodeNamePair(Brand.getCodeList().get(i), Brand.getNameList().get(i)), false));
            }
        }
        if (listYear.isEmpty()) {
            for (int i = 0; i < Year.getCodeList().size(); i++) {
                listYear.add(new SelectorItemModel(new CodeNamePair(Year.getCodeList().get(i), Year.getNameList().get(i)), false));
            }
        }
        if (listSeason.isEmpty()) {
            for (int i = 0; i < Season.getCodeList().size(); i++) {
                listSeason.add(new SelectorItemModel(new CodeNamePair(Season.getCodeList().get(i), Season.getNameList().get(i)), false));
            }
        }
        if (listFlowerCode.isEmpty()) {
            for (int i = 0; i < StyleDropdownDataNew.Companion.getBreviscapineCode().size(); i++) {
                listFlowerCode.add(new SelectorItemModel(new CodeNamePair(StyleDropdownDataNew.Companion.getBreviscapineCode().get(i), StyleDropdownDataNew.Companion.getBreviscapineName().get(i)), false));
            }
        }
        if (listCaizhi.isEmpty()) {
            for (int i = 0; i < CaiZhi.Companion.getListCode().size(); i++) {
                listCaizhi.add(new SelectorItemModel(new CodeNamePair(CaiZhi.Companion.getListCode().get(i), CaiZhi.Companion.getListName().get(i)), false));
            }
        }
    }

}
