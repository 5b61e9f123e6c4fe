/*
 * Fragment for a decoration price approval form that collects a shop, its area, linked work ids
 * and a list of decoration company quotes. Arguments carry the form and the company entries as
 * JSON strings; onCreate parses them, onViewCreated inflates the layout and init fills it. Picking
 * a shop starts a branch detail request, and its response starts a compare-price request; both
 * responses land in onRequestResult and refill the shared extra, mData and mList. submit writes
 * extra and mList back as JSON strings under the same keys onCreate reads, so the caller can
 * reopen the form with them.
 */
package com.obnevio.erp.ui.work.shop.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiDecorationPriceTableBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.BranchDetail;
import com.obnevio.erp.model.ui.work.DecorationCompany;
import com.obnevio.erp.model.ui.work.ExtraEntity;
import com.obnevio.erp.model.ui.work.ExtraEntityList;
import com.obnevio.erp.model.ui.work.ListFile;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.shop.BaseShop;
import com.obnevio.erp.ui.work.worklist.SearchRelated;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDecorationPriceTable extends BaseShop implements View.OnClickListener{
    private static final String TAG="UIDecorationPriceTable";
    /**
     * Read from the "enable" argument, defaulting to true; when false the shop picker gets no
     * listener, the size field is disabled and submit does nothing.
     */
    private boolean enable=true;
    /**
     * Null until onCreate parses an argument; init replaces null with an empty ExtraEntity so
     * setData, submit and checkParams always have an object to write to.
     */
    private ExtraEntity extra;//门店，面积，关联工作单号
    /**
     * Comma-separated work ids; set from extra attr18, from the search result, or emptied by
     * btn_clear, and written to attr18 on submit.
     */
    private String linkId="";
    /**
     * Id of the compare-price row, copied into extra attr13; setData resets it to null until the
     * next compare-price response arrives.
     */
    private String id;
    /**
     * Parallel to mList: mData holds DecorationCompany objects for the dialog, mList the
     * ExtraEntity form of the same entries for submit, and every refill clears and adds to both.
     */
    private ArrayList<DecorationCompany> mData=new ArrayList<>();
    private UiDecorationPriceTableBinding mBinding;
    private ArrayList<ExtraEntity> mList=new ArrayList<>();
    @Override
    public boolean connection() {
        return enable;
    }
    @Override
    protected String getWorkType() {
        return "0023";
    }
    @Override
    public String title() {
        return "装修价格审批表";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg=getArguments();
        enable=arg.getBoolean("enable",true);
        ArrayList<String > decoration_price_list=arg.getStringArrayList("decoration_price_extra");
        // Only the first string is used as the form record.
        if (decoration_price_list!=null&&decoration_price_list.size()>0){
            Log.e("123",decoration_price_list.get(0));
            extra = JSON.parseObject(decoration_price_list.get(0), ExtraEntity.class);
        }
        ArrayList<String> decoration_list=arg.getStringArrayList("decoration_company");
        if (decoration_list!=null&&decoration_list.size()>0){
            mData.clear();mList.clear();
            for (String item:decoration_list){
                Log.e(TAG,item);
                // Each entry uses attr1 to attr4 for the company fields and attr5 for
                // comma-separated file names, e.g. "a.jpg,b.pdf" becomes two ListFile items; the
                // array named mData here is local to this block.
                ExtraEntity entity=JSON.parseObject(item,ExtraEntity.class);
                List<ListFile> list=new ArrayList<>();
                if (entity.getAttr5()!=null&&!TextUtils.isEmpty(entity.getAttr5())){
                    String[] mData=entity.getAttr5().split(",");
                    for (String m:mData)
                        list.add(new ListFile(m));
                }
                DecorationCompany company=new DecorationCompany(entity.getAttr1(),entity.getAttr2(),entity.getAttr3(),entity.getAttr4(),list);
                mData.add(company);
                mList.add(entity);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout root=view.findViewById(R.id.shop_root);
        // The binding is inflated without a parent and added at index 0 of shop_root, so it sits
        // below the views already there.
        mBinding= UiDecorationPriceTableBinding.inflate(LayoutInflater.from(getActivity()));
        mBinding.setLinkId(linkId);
        mBinding.setEdited(enable);
        root.addView(mBinding.getRoot(),0);
        view.requestFocus();
        // init needs mBinding assigned and the arguments parsed, so it runs last.
        init();
    }
    /**
     * 初始化布局
     */
    private void init() {
        mBinding.etShopSize.setEnabled(enable);
        if (extra!=null) {
            mBinding.shop.btnShopName.setText(extra.getAttr3());
            mBinding.shop.tvShopBrand.setText(extra.getAttr5());
            mBinding.shop.tvGroupRow.setText(extra.getAttr8());
            mBinding.shop.tvShopArea.setText(extra.getAttr9());
            mBinding.shop.tvShopKinds.setText(extra.getAttr11());
            mBinding.etShopSize.setText(extra.getAttr12());
            // attr18 carries the linked work ids, and the binding is refreshed because it was
            // first given the empty default.
            linkId=extra.getAttr18();
            mBinding.setLinkId(linkId);
        }else
            extra=new ExtraEntity();
        if (enable)
            mBinding.shop.btnShopName.setOnClickListener(this);
        mBinding.btnShowDecorationCompany.setOnClickListener(this);
        // Only the button text changes; the click handler separately checks mList before opening
        // the dialog.
        if (mData.size()==0)
            mBinding.btnShowDecorationCompany.setText(getString(R.string.no_decoration_company_detail));
        mBinding.btnClear.setOnClickListener(this);
        mBinding.btnSelect.setOnClickListener(this);
        mBinding.tvLinkId.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_shop_name:
                // shopInfos and mFragment are inherited; with no shop infos the click does
                // nothing.
                if (shopInfos.size()>0){
                    Log.e(TAG,"shopInfos:"+shopInfos.size());
                    restStatus(shopInfos);
                    mFragment.setItemModels(shopInfos);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            // Only the first selected item is used; its paramValue is the branch
                            // code sent to getBranchDetail.
                            SelectorItemModel model=items.get(0);
                            String code=model.getData().paramValue();
                            mBinding.shop.btnShopName.setText(model.getData().showValue());
                            getBranchDetail(code);
                        }
                    });
                    mFragment.show(getChildFragmentManager(),null);
                }
                break;
            case R.id.btn_clear:
                linkId="";
                mBinding.setLinkId(linkId);
                break;//清空关联
            case R.id.btn_select:
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("show",false);
                // The search is limited to work type "0010", and its result returns with request
                // code 11, which onActivityResult matches.
                bundle.putString(com.obnevio.erp.ui.work.worklist.SearchWork.Companion.getEXTRA_WORK_TYPE(),"0010");
                intent.putExtra("com.michael.EXTRA_TITLE", "审批");
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", com.obnevio.erp.ui.work.worklist.SearchWork.class.getName());
                startActivityForResult(intent,11);
                break;//选择关联
            case R.id.btn_show_decoration_company:
                // mList is checked while mData is passed; both are filled together, so their sizes
                // agree.
                if (mList.size()>0) {
                    DecorationCompanyDialog dialog=new DecorationCompanyDialog();
                    Bundle arg=new Bundle();
                    arg.putParcelableArrayList("company",mData);
                    dialog.setArguments(arg);
                    dialog.show(getChildFragmentManager(),"show");
                }
                break;
            case R.id.tv_link_id:
                Intent linkIntent = new Intent(getContext(), ContentActivityNew.class);
                linkIntent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchRelated.class.getName());
                Bundle extra = new Bundle();
                // The related-work screen receives the current comma-separated linkId as is.
                extra.putString(SearchRelated.Companion.getEXTRA_WORK_IDS(),linkId);
                linkIntent.putExtra("com.michael.EXTRA_CONTENT_ARGS", extra);
                linkIntent.putExtra("com.michael.EXTRA_TITLE", "工作");
                startActivity(linkIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK&&requestCode==11){
            ArrayList<String> workIds=data.getStringArrayListExtra(WorkContentBase.Companion.getEXTRA_USE_WORK_DATA());;

            if (workIds==null||workIds.isEmpty())
                return;

            StringBuilder ids=new StringBuilder();
            // Each returned JSON is parsed into ApproveDetail, and the sId of the first
            // WorkSubList entry is collected.
            for (String json:workIds){
                ApproveDetail ad=JSON.parseObject(json,ApproveDetail.class);
                JSONObject ae=ad.toParamsJSON();
                JSONObject work=ae.optJSONObject("AdditionalEntity");
                JSONArray sub=work.optJSONArray("WorkSubList");
                ExtraEntityList extra=JSON.parseObject(sub.optString(0),ExtraEntityList.class);
                ids.append(extra.getsId()).append(",");
            }
            // Drops the trailing comma, e.g. "A,B," becomes "A,B"; the new ids replace linkId
            // rather than adding to it.
            linkId=ids.substring(0,ids.length()-1);
            mBinding.setLinkId(linkId);
        }
    }
    private void getBranchDetail(String BranchId){
        // The prompt stays up until onRequestResult calls hidePrompt for this path.
        showPrompt(new PromptModel(null,0));

        HashMap<String,Object> query=new HashMap<>();
        query.put("BranchId",BranchId);

        // The response is routed in onRequestResult by the path segment "SysWebService.ashx".
        RequestJob job=new RequestJob("SysWebService.ashx",createParams2("SearchSys_BranchDetail",query));

        doRequest(job);
    }
    //请求价格详情
    private void getBranchComparePrice(String BranchComparePrice){
        showPrompt(new PromptModel(null,0));

        HashMap<String,Object> query=new HashMap<>();
        // Type is fixed at "1"; Code is the branch detail attr1 passed in from the branch
        // response.
        query.put("Type","1");
        query.put("Code",BranchComparePrice);

        RequestJob job=new RequestJob("SCWebService.ashx",createParams2("SearchSC_ComparePriceByCode",query));

        doRequest(job);
    }


    @Override
    public void onRequestResult(RequestResult result) {
        // Responses are told apart only by path segment; any other path goes to the superclass.
        switch (result.requestJob.getPathSegs()){
            case "SysWebService.ashx":
                hidePrompt();

                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject returnBody = result.response.result.optJSONObject("Result");
                        List<BranchDetail> details = JSON.parseArray(returnBody.optString("BranchDeatil"), BranchDetail.class);

                        // Only the first detail is used: setData fills the form, then its attr1
                        // chains into the compare-price request.
                        if (details.size()>0){
                            BranchDetail detail=details.get(0);
                            setData(detail);
                            getBranchComparePrice(detail.getAttr1());
                        }
                    }catch (Exception ex){
                        Log.e(TAG, ex.getMessage());
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), ex.getMessage()), 1));
                    }
                } else {
                    String errMsg=result.exception==null ? getString(R.string.requestError):result.exception.getMessage();
                    String msg = String.format(Locale.CHINESE, "%s[%d]",errMsg , result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                break;
            case "SCWebService.ashx":
                hidePrompt();
                // Lists are cleared before parsing, so an empty or failed response leaves no
                // company entries to submit.
                mData.clear();mList.clear();
                try {
                    // Only the first row is read; null means no price comparison exists for the
                    // code.
                    JSONObject details=result.response.result.optJSONObject("Result").optJSONArray("Rows").optJSONObject(0);
                    if (details!=null){
                        mBinding.btnShowDecorationCompany.setText(getString(R.string.show_decoration_company_detail));
                        id=details.optString("Id");
                        extra.setAttr13(id);
                        JSONArray data0=details.optJSONObject("Sub").optJSONArray("Rows");
                        for (int i=0;i<data0.length();i++){
                            Log.e(TAG,data0.getString(i));
                            DecorationCompany company=JSON.parseObject(data0.getString(i),DecorationCompany.class);
                            if (company!=null){
                                mData.add(company);
                                List<ListFile> fileList=company.getListFile();
                                StringBuilder sb=new StringBuilder();
                                if (fileList!=null){
                                    for (ListFile file:fileList){
                                        sb.append(file.getFileName()).append(",");
                                    }
                                }
                                // Each company is mapped back into the attr1 to attr5 layout that
                                // onCreate reads, so submitted entries round-trip.
                                ExtraEntity entity=new ExtraEntity();
                                entity.setAttr1(String.valueOf(company.getId()));
                                entity.setAttr2(company.getSupplierName());
                                entity.setAttr3(String.valueOf(company.getPrice()));
                                entity.setAttr4(String.valueOf(company.getMDate()));
                                // File names are joined and the last comma removed, e.g. files a
                                // and b give "a,b,", then "a,b"; no files give "".
                                entity.setAttr5(sb.length()>0?sb.deleteCharAt(sb.length()-1).toString():sb.toString());
                                mList.add(entity);
                            }
                        }
                    }else
                        mBinding.btnShowDecorationCompany.setText(getString(R.string.no_decoration_company_detail));
                }catch (JSONException e){
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
                break;
            default:
                super.onRequestResult(result);
                break;
        }
    }
    /**
     * Copies branch attr1 to attr10 into extra with a shift: attr1 to attr4 go to attr2 to attr5,
     * attr5 to attr10 go to attr7 to attr12, and attr6 is left untouched; submit later overwrites
     * attr12 with the size field text.
     */
    private void setData(BranchDetail detail){
        mBinding.shop.tvShopBrand.setText(detail.getAttr4());
        mBinding.shop.tvGroupRow.setText(detail.getAttr6());
        mBinding.shop.tvShopArea.setText(detail.getAttr7());
        mBinding.shop.tvShopKinds.setText(detail.getAttr9());
        extra.setAttr2(detail.getAttr1());
        extra.setAttr3(detail.getAttr2());
        extra.setAttr4(detail.getAttr3());
        extra.setAttr5(detail.getAttr4());
        extra.setAttr7(detail.getAttr5());
        extra.setAttr8(detail.getAttr6());
        extra.setAttr9(detail.getAttr7());
        extra.setAttr10(detail.getAttr8());
        extra.setAttr11(detail.getAttr9());
        extra.setAttr12(detail.getAttr10());
        // Clears attr13 so a new shop does not keep the previous shop's compare-price id.
        id=null;
        extra.setAttr13(id);
    }
    @Override
    public void submit() {
        if (enable) {
            // The size is trimmed before storing, and linkId goes into attr18, matching the fields
            // init reads back.
            extra.setAttr12(mBinding.etShopSize.getText().toString().trim());
            extra.setAttr18(linkId);
            Intent intent = new Intent();
            ArrayList<String> list = new ArrayList<>();
            list.add(JSON.toJSONString(extra));
            intent.putStringArrayListExtra("decoration_price_extra", list);
            ArrayList<String> companyStrings = new ArrayList<>();
            for (ExtraEntity item : mList) {
                companyStrings.add(JSON.toJSONString(item));
            }
            // Keys match the ones onCreate reads, so the result can be passed back in as
            // arguments.
            intent.putStringArrayListExtra("decoration_company", companyStrings);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
    @Override
    public boolean checkParams() {
        // attr2 is set by setData from the branch attr1, or arrives with a form passed in, so it
        // stands for a chosen shop.
        if (TextUtils.isEmpty(extra.getAttr2())) {
            showPromptShort(new PromptModel("请选择店铺", 1));
            return false;
        }else if (TextUtils.isEmpty(mBinding.etShopSize.getText().toString())) {
            showPromptShort(new PromptModel("请输入面积", 1));
            return false;
        }
        return true;
    }
}
