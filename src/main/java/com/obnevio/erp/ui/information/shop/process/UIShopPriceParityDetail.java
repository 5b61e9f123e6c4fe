/*
 * Shows one price-comparison record of one of four kinds and lets the user submit an offer for it.
 * The record arrives as a JSON string in the fragment arguments. When that string is absent, the
 * record is fetched by Id in onStart. Either way the JSON ends up in jsonString, and initView uses
 * the type argument to pick a bindTypeN method, which parses it into the matching model, fills a
 * per-type layout and inserts that layout at the top of the outer layout. Each bindTypeN ties its
 * edit fields to the model through text watchers or the shared time dialog, and enables the offer
 * button only when the record is neither expired nor already quoted. The button calls the matching
 * doOfferN, and onRequestResult tells search replies from save replies by the OpType stored in the
 * sent request.
 */
package com.obnevio.erp.ui.information.shop.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.UiClothesPriceParityDetailBinding;
import com.obnevio.erp.databinding.UiLayoutBinding;
import com.obnevio.erp.databinding.UiOutdeliverPriceParityDetailBinding;
import com.obnevio.erp.databinding.UiShopPriceParityDetailBinding;
import com.obnevio.erp.databinding.UiTechnologyPriceParityDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.information.outdeliver.OutDeliverPriceParity;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record-specific views are not in the inflated layout; they are added at runtime into
 * binding.llLay by the bind methods that initView selects.
 */
public class UIShopPriceParityDetail extends AbsFragment {

    /**
     * Outer layout. Each bind method inserts its per-type view at index 0 of this layout's llLay,
     * so it sits above whatever the layout already holds.
     */
    private UiLayoutBinding binding;
    /**
     * Record kind from the TYPE argument, 1 to 4. It selects the bind method and the model class
     * that handleFiles parses, and for type 2 it is also sent back with the offer. 0, which is
     * also the value when the argument is missing, closes the screen.
     */
    private int type;
    /**
     * JSON of a single record, set from the DETAIL argument or from the first row of a successful
     * search. An empty value means the record still has to be fetched.
     */
    private String jsonString;
    /**
     * Created lazily by the first setTime call and reused afterwards, so its OK listener is always
     * the one installed by that first call.
     */
    private DialogTime dialogTime;
    /**
     * Formats and parses the delivery times. The 00 in the pattern is literal text, not a seconds
     * field, so 14:37:52 is written as 14:37:00, and parsing accepts only strings whose seconds
     * read 00.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
    /**
     * Record Id from DETAIL_ID, used only by the search request in onStart.
     */
    private String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the screen must be opened with an arguments
        // bundle.
        jsonString = getArguments().getString("DETAIL");
        id = getArguments().getString("DETAIL_ID");
        type = getArguments().getInt("TYPE", 0);
        // A missing or zero TYPE cannot select any bind method, so an error prompt is shown and
        // the host activity is finished after 1000 ms.
        if(type == 0){
            showPromptLong(new PromptModel("错误",1));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may already be detached when the delayed runnable fires, hence
                    // the null check before finishing.
                    if (getActivity() != null) getActivity().finish();
                }
            },1000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the container is inflated here; its content depends on the record and is added
        // later by initView.
        binding = UiLayoutBinding.inflate(inflater,container,false);
        binding.getRoot().requestFocus();
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible. While jsonString is still empty (no
        // DETAIL argument and no successful search yet), the search is sent again. Once a row has
        // been stored, no further request is made.
        if(TextUtils.isEmpty(jsonString)){
            showPrompt(new PromptModel("请等待",0));
            Map<String,Object> params = new HashMap<>();
            params.put("Type",type);
            params.put("Id",id);
            params.put("LoginUserCode",userInfo.getUserCode());
            // The search is built with createParams, while the offers use createParams2. Its reply
            // is handled in onRequestResult under SearchComparePriceById.
            doRequest(new RequestJob("SCWebService.ashx", createParams("SearchComparePriceById", params)));
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        try {
            // The reply is matched to its request by reading OpType from the params object inside
            // the JSON string the request job was built with. Any OpType not listed falls through
            // the switch and is ignored.
            JSONObject jo = new JSONObject(result.requestJob.getParams());
            String optype = jo.getJSONObject("params").getString("OpType");
            switch (optype){
                case "SearchComparePriceById":
                    hidePrompt();
                    // IsSuccess is read from the response body. A missing key throws
                    // JSONException, which lands in the catch below.
                    if(result.response.result.getBoolean("IsSuccess")){
                        JSONArray array = result.response.result.getJSONObject("Result").getJSONArray("Rows");
                        // An empty Rows array leaves jsonString empty, so the next onStart
                        // searches again.
                        if(array.length()==0){
                            showPromptShort(new PromptModel("查询出错",1));
                            return;
                        }
                        // Only the first row is kept, and initView then builds the view from it.
                        jsonString = array.getJSONObject(0).toString();
                        initView();
                    }else{
                        // The error text falls back to the generic request-error string when no
                        // exception is attached, and the result code is appended in brackets. For
                        // example, a message with code 500 is shown as message[500].
                        String ms = result.exception == null ? getString(R.string.requestError) : result.exception.getMessage();
                        String error = String.format(Locale.CHINESE, "%s[%d]", ms, result.resultCode);
                        showPromptLong(new PromptModel(error,1));
                    }
                    break;
                case "SaveComparePriceSub":
                    hidePrompt();
                    // After a successful save the screen closes 1000 ms after the snackbar is
                    // shown. A failed save leaves the screen open with its current input.
                    if(result.response.result.getBoolean("IsSuccess")){
                        showSnackBarShort("操作成功",null,null);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) getActivity().finish();
                            }
                        },1000);
                    }else{
                        showSnackBarShort("操作失败",null,null);
                    }
                    break;
            }
        } catch (JSONException e) {
            // A JSON failure only dismisses the waiting prompt; nothing else is shown to the user.
            hidePrompt();
            e.printStackTrace();
        }

    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When DETAIL was passed, the view is built immediately. Otherwise jsonString is still
        // empty here and initView does nothing until the search reply arrives.
        initView();
    }

    private void initView(){
        if(!TextUtils.isEmpty(jsonString)) {//添加动态布局,以及动态控件的数据
            // Type values other than 1 to 4 add no view.
            switch (type){
                case 1:
                    bindType1();
                    break;
                case 2:
                    bindType2();
                    break;
                case 3:
                    bindType3();
                    break;
                case 4:
                    bindType4();
                    break;
            }
        }
    }

    /**
     * Fills the type 1 layout from a ShopPriceParity: header lines, price and days fields bound to
     * the model, and an offer button whose state depends on IsRunout and IsQuotedPrice.
     */
    private void bindType1(){
        UiShopPriceParityDetailBinding shopPriceParityDetailBinding = UiShopPriceParityDetailBinding.inflate(LayoutInflater.from(getContext()));
        // This model instance is what the watchers update and what doOffer1 sends; edits are never
        // written back into jsonString.
        ShopPriceParity shopPriceParity = JSON.parseObject(jsonString,ShopPriceParity.class);
        shopPriceParityDetailBinding.tvName.setText(String.format(Locale.CHINESE,"店铺：%s",shopPriceParity.getBranchName()));
        shopPriceParityDetailBinding.tvType.setText(String.format(Locale.CHINESE,"店铺类型：%s",shopPriceParity.getPosTypeName()));
        shopPriceParityDetailBinding.tvAddress.setText(String.format(Locale.CHINESE,"地址：%s",shopPriceParity.getBranchAddress()));
        shopPriceParityDetailBinding.tvTime.setText(String.format(Locale.CHINESE,"截止报价日期：%s",shopPriceParity.getClosingDate()));
        shopPriceParityDetailBinding.tvBrand.setText(String.format(Locale.CHINESE,"品牌：%s",shopPriceParity.getPingPMName()));
        shopPriceParityDetailBinding.tvGroup.setText(String.format(Locale.CHINESE,"客户组别：%s",shopPriceParity.getGroupName()));
        // An empty days or price value becomes "0" in the model before the fields are filled, so
        // an untouched form shows and submits 0 instead of an empty value.
        if(TextUtils.isEmpty(shopPriceParity.getDays()))
            shopPriceParity.setDays("0");
        if(TextUtils.isEmpty(shopPriceParity.getPrice()))
            shopPriceParity.setPrice("0");
        shopPriceParityDetailBinding.etPrice.setText(shopPriceParity.getPrice());
        shopPriceParityDetailBinding.etTime.setText(shopPriceParity.getDays());
        // The watchers are attached after setText, so filling the fields does not fire them. Only
        // later text changes write back to the model.
        shopPriceParityDetailBinding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shopPriceParity.setPrice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        shopPriceParityDetailBinding.etTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shopPriceParity.setDays(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Expiry is checked first, so a record that is both expired and quoted shows the expired
        // label. In both locked states the button and fields are disabled and no click listener is
        // attached.
        if (shopPriceParity.getIsRunout() == 1){//截止时间到之后无法报价
            shopPriceParityDetailBinding.btnOffer.setText("已过期");
            shopPriceParityDetailBinding.btnOffer.setEnabled(false);
            shopPriceParityDetailBinding.etPrice.setEnabled(false);
            shopPriceParityDetailBinding.etTime.setEnabled(false);
        }else if (shopPriceParity.getIsQuotedPrice() == 1){//已报价
            shopPriceParityDetailBinding.btnOffer.setText("已报价");
            shopPriceParityDetailBinding.btnOffer.setEnabled(false);
            shopPriceParityDetailBinding.etPrice.setEnabled(false);
            shopPriceParityDetailBinding.etTime.setEnabled(false);
        }else{
            shopPriceParityDetailBinding.btnOffer.setText("报价");
            shopPriceParityDetailBinding.btnOffer.setEnabled(true);
            shopPriceParityDetailBinding.etPrice.setEnabled(true);
            shopPriceParityDetailBinding.etTime.setEnabled(true);


            // Only the editable state gets a click handler. The captured model carries the latest
            // price and days typed into the fields.
            shopPriceParityDetailBinding.btnOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doOffer1(shopPriceParity);
                }
            });
        }
        // Files are added to the inner layout before it is inserted, so they appear below the
        // details. Index 0 puts the whole block first in the outer layout.
        handleFiles(shopPriceParityDetailBinding.llLay);
        binding.llLay.addView(shopPriceParityDetailBinding.getRoot(),0);
    }

    /**
     * Fills the type 2 layout from an OutClothesPriceParity. Unlike type 1, the time is chosen
     * through the time dialog instead of typed, and the price is copied to the model in
     * afterTextChanged.
     */
    private void bindType2(){
        UiClothesPriceParityDetailBinding clothesPriceParityDetailBinding = UiClothesPriceParityDetailBinding.inflate(LayoutInflater.from(getContext()));

        OutClothesPriceParity outClothesPriceParity = JSON.parseObject(jsonString, OutClothesPriceParity.class);
        clothesPriceParityDetailBinding.tvBrand.setText(String.format(Locale.CHINESE,"品牌：%s",
                outClothesPriceParity.getPingPMName()));
        clothesPriceParityDetailBinding.tvType.setText(String.format(Locale.CHINESE,"外购类型：%s"
                ,outClothesPriceParity.getOutType()));
        clothesPriceParityDetailBinding.tvNum.setText(String.format(Locale.CHINESE,"款号：%s"
                ,outClothesPriceParity.getProductCode()));
        clothesPriceParityDetailBinding.tvCount.setText(String.format(Locale.CHINESE,"订单数量：%s",
                outClothesPriceParity.getOrderQuantity()));
        clothesPriceParityDetailBinding.tvAskTime.setText(String.format(Locale.CHINESE,"要求交期日期：%s",
                outClothesPriceParity.getCompleteTime()));
        clothesPriceParityDetailBinding.tvCloseTime.setText(String.format(Locale.CHINESE,"报价截止日期：%s",
                outClothesPriceParity.getClosingDate()));
        clothesPriceParityDetailBinding.tvRemark.setText(String.format(Locale.CHINESE,"备注：%s",
                outClothesPriceParity.getRemarks()));

        // An empty delivery date defaults to the current time in sdf form, so the dialog opens at
        // now and the button has a value to send.
        outClothesPriceParity.setYjjhDate(TextUtils.isEmpty(outClothesPriceParity.getYjjhDate())?sdf.format(new Date(System.currentTimeMillis())):outClothesPriceParity.getYjjhDate());
        clothesPriceParityDetailBinding.etTime.setText(outClothesPriceParity.getYjjhDate());

        if(TextUtils.isEmpty(outClothesPriceParity.getPrice()))
            outClothesPriceParity.setPrice("0");
        clothesPriceParityDetailBinding.etPrice.setText(outClothesPriceParity.getPrice());

        clothesPriceParityDetailBinding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price is stored as the raw text, with no numeric check before sending.
                outClothesPriceParity.setPrice(s.toString());
            }
        });

        if (outClothesPriceParity.getIsRunout() == 1){//截止时间到之后无法报价
            clothesPriceParityDetailBinding.btnOffer.setText("已过期");
            clothesPriceParityDetailBinding.btnOffer.setEnabled(false);
            clothesPriceParityDetailBinding.etPrice.setEnabled(false);
            clothesPriceParityDetailBinding.etTime.setEnabled(false);
        }else if (outClothesPriceParity.getIsQuotedPrice() == 1){//已报价
            clothesPriceParityDetailBinding.btnOffer.setText("已报价");
            clothesPriceParityDetailBinding.btnOffer.setEnabled(false);
            clothesPriceParityDetailBinding.etPrice.setEnabled(false);
            clothesPriceParityDetailBinding.etTime.setEnabled(false);
        }else{
            clothesPriceParityDetailBinding.btnOffer.setText("报价");
            clothesPriceParityDetailBinding.btnOffer.setEnabled(true);
            clothesPriceParityDetailBinding.etPrice.setEnabled(true);
            clothesPriceParityDetailBinding.etTime.setEnabled(true);

            clothesPriceParityDetailBinding.btnOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is read from the field at click time, because the dialog's listener
                    // writes only to the TextView and not to this model.
                    outClothesPriceParity.setYjjhDate(clothesPriceParityDetailBinding.etTime.getText().toString());
                    doOffer2(outClothesPriceParity);
                }
            });
            // Tapping the time field opens the shared DialogTime, seeded with the field's current
            // time.
            clothesPriceParityDetailBinding.etTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTime(clothesPriceParityDetailBinding.etTime);
                }
            });

        }
        handleFiles(clothesPriceParityDetailBinding.llLay);
        binding.llLay.addView(clothesPriceParityDetailBinding.getRoot(),0);
    }

    /**
     * Fills the type 3 layout from a ClothesPriceParity and shows a running total of price times
     * order quantity.
     */
    private void bindType3(){
        UiTechnologyPriceParityDetailBinding technologyPriceParityDetailBinding = UiTechnologyPriceParityDetailBinding.inflate(LayoutInflater.from(getContext()));
        ClothesPriceParity clothesPriceParity = JSON.parseObject(jsonString, ClothesPriceParity.class);
        technologyPriceParityDetailBinding.tvType.setText(String.format(Locale.CHINESE,"外购类型：%s",clothesPriceParity.getGyType()));
        technologyPriceParityDetailBinding.tvNum.setText(String.format(Locale.CHINESE,"款号：%s",clothesPriceParity.getProductStyle()));
        // An empty order quantity counts as 0, which makes every total 0.00. The same integer is
        // shown in the count line and used by the price watcher.
        int num = TextUtils.isEmpty(clothesPriceParity.getOrderQuantity())?0:Integer.parseInt(clothesPriceParity.getOrderQuantity());
        technologyPriceParityDetailBinding.tvCount.setText(String.format(Locale.CHINESE,"订单数量：%s",num));
        technologyPriceParityDetailBinding.tvAskTime.setText(String.format(Locale.CHINESE,"要求交期日期：%s",clothesPriceParity.getCompleteTime()));
        technologyPriceParityDetailBinding.tvCloseTime.setText(String.format(Locale.CHINESE,"报价截止日期：%s",clothesPriceParity.getClosingDate()));
        // The delivery date is shown as received, without the current-time default that type 2
        // applies.
        technologyPriceParityDetailBinding.etTime.setText(clothesPriceParity.getYjjhDate());
        if(TextUtils.isEmpty(clothesPriceParity.getPrice()))
            clothesPriceParity.setPrice("0");
        technologyPriceParityDetailBinding.etPrice.setText(clothesPriceParity.getPrice());

        technologyPriceParityDetailBinding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, final int start, int before, int count) {
                // The total is price times quantity to two decimals; for example, price 12.5 with
                // quantity 40 gives 总价：500.00. Text that does not parse as a number, including an
                // empty field, shows the label alone.
                try{
                    double result = Double.parseDouble(s.toString())*num;
                    technologyPriceParityDetailBinding.tvTotalCount.setText(String.format(Locale.CHINESE,"总价：%.2f",result));
                }catch (Exception e){
                    technologyPriceParityDetailBinding.tvTotalCount.setText("总价：");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The model's price is updated after the total, from the same text.
                clothesPriceParity.setPrice(s.toString());
            }
        });

        if (clothesPriceParity.getIsRunout() == 1){//截止时间到之后无法报价
            technologyPriceParityDetailBinding.btnOffer.setText("已过期");
            technologyPriceParityDetailBinding.btnOffer.setEnabled(false);
            technologyPriceParityDetailBinding.etPrice.setEnabled(false);
            technologyPriceParityDetailBinding.etTime.setEnabled(false);
        }else if (clothesPriceParity.getIsQuotedPrice() == 1){//已报价
            technologyPriceParityDetailBinding.btnOffer.setText("已报价");
            technologyPriceParityDetailBinding.btnOffer.setEnabled(false);
            technologyPriceParityDetailBinding.etPrice.setEnabled(false);
            technologyPriceParityDetailBinding.etTime.setEnabled(false);
        }else{
            technologyPriceParityDetailBinding.btnOffer.setText("报价");
            technologyPriceParityDetailBinding.btnOffer.setEnabled(true);
            technologyPriceParityDetailBinding.etPrice.setEnabled(true);
            technologyPriceParityDetailBinding.etTime.setEnabled(true);

            technologyPriceParityDetailBinding.btnOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doOffer3(clothesPriceParity);
                }
            });


            // Here the time field is typed, not picked. Its watcher exists only while the record
            // is editable, and it is attached after setText, so the initial value does not trigger
            // it.
            technologyPriceParityDetailBinding.etTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clothesPriceParity.setYjjhDate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        handleFiles(technologyPriceParityDetailBinding.llLay);
        binding.llLay.addView(technologyPriceParityDetailBinding.getRoot(),0);
    }

    /**
     * Fills the type 4 layout from an OutDeliverPriceParity. The time is picked through the
     * setTime overload that also writes the chosen time into this model.
     */
    private void bindType4(){
        // This local binding hides the fragment's field, which is why the last line uses
        // this.binding to reach the outer layout.
        UiOutdeliverPriceParityDetailBinding binding = UiOutdeliverPriceParityDetailBinding.inflate(LayoutInflater.from(getContext()));

        OutDeliverPriceParity outDeliverPriceParity = JSON.parseObject(jsonString, OutDeliverPriceParity.class);
        binding.tvProductStyle.setText(String.format(Locale.CHINESE,"款号：%s",outDeliverPriceParity.getProductStyle()));
        binding.tvBrand.setText(String.format(Locale.CHINESE,"品牌:%s",outDeliverPriceParity.getPingPMName()));
        // The order quantity is parsed to an integer only for display; empty becomes 0.
        int orderNum= TextUtils.isEmpty(outDeliverPriceParity.getOrderQuantity())?0:Integer.parseInt(outDeliverPriceParity.getOrderQuantity());
        binding.tvCount.setText(String.format(Locale.CHINESE,"订单数量：%s",orderNum));
        binding.tvStartTime.setText(String.format(Locale.CHINESE,"要求交期日期：%s",outDeliverPriceParity.getCompleteDate()));
        binding.tvEndTime.setText(String.format(Locale.CHINESE,"报价截止日期：%s",outDeliverPriceParity.getClosingDate()));
        binding.tvRemark.setText(String.format(Locale.CHINESE,"备注：%s",outDeliverPriceParity.getRemarks()));

        binding.etTime.setText(outDeliverPriceParity.getYjjhDate());
        binding.etPrice.setText(outDeliverPriceParity.getPrice());
        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                outDeliverPriceParity.setPrice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(TextUtils.isEmpty(outDeliverPriceParity.getPrice()))
            outDeliverPriceParity.setPrice("0");

        if (outDeliverPriceParity.getIsRunout() == 1){//截止时间到之后无法报价
            binding.btnOffer.setText("已过期");
            binding.btnOffer.setEnabled(false);
            binding.etPrice.setEnabled(false);
            binding.etTime.setEnabled(false);
        }else if (outDeliverPriceParity.getIsQuotedPrice() == 1){//已报价
            binding.btnOffer.setText("已报价");
            binding.btnOffer.setEnabled(false);
            binding.etPrice.setEnabled(false);
            binding.etTime.setEnabled(false);
        }else{
            binding.btnOffer.setText("报价");
            binding.btnOffer.setEnabled(true);
            binding.etPrice.setEnabled(true);
            binding.etTime.setEnabled(true);

            binding.btnOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doOffer4(outDeliverPriceParity);
                }
            });

            // A dialog selection updates both the field and the model, so the button handler sends
            // the model's date directly.
            binding.etTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTime(binding.etTime,outDeliverPriceParity);
                }
            });

        }
        handleFiles(binding.llLay);
        this.binding.llLay.addView(binding.getRoot(),0);
    }

    /**
     * Shows the shared time dialog, seeded with the time currently in textView. The OK listener is
     * installed only when the dialog is first created, so it keeps updating the TextView from that
     * first call; later calls only change the seed time.
     */
    private void setTime(final TextView textView){
        if(dialogTime == null){
            dialogTime = new DialogTime();
            dialogTime.setListener(new DialogTime.OkListener() {
                @Override
                public void ok() {
                    textView.setText(dialogTime.getTime());
                    dialogTime.dismiss();
                }
            });
        }

        long time;
        try {
            // Text that sdf cannot parse, such as an empty field or seconds other than 00, seeds
            // the dialog with the current time instead.
            time = sdf.parse(textView.getText().toString()).getTime();
        } catch (ParseException e) {
            time = System.currentTimeMillis();
            e.printStackTrace();
        }

        // The seed goes into the dialog's arguments under "time". Once a bundle exists it is
        // updated in place rather than replaced through setArguments.
        if(dialogTime.getArguments()==null){
            Bundle bundle = new Bundle();
            bundle.putLong("time",time);
            dialogTime.setArguments(bundle);
        }else{
            dialogTime.getArguments().putLong("time",time);
        }
        // Shown through the child fragment manager without a tag.
        dialogTime.show(getChildFragmentManager(),null);
    }

    /**
     * Works like the single-argument overload, except that its OK listener also stores the chosen
     * time as the model's YjjhDate. Both overloads share dialogTime, so whichever runs first
     * decides which listener the dialog keeps.
     */
    private void setTime(final TextView textView, final OutDeliverPriceParity outDeliverPriceParity){
        if(dialogTime == null){
            dialogTime = new DialogTime();
            dialogTime.setListener(new DialogTime.OkListener() {
                @Override
                public void ok() {
                    textView.setText(dialogTime.getTime());
                    outDeliverPriceParity.setYjjhDate(dialogTime.getTime());
                    dialogTime.dismiss();
                }
            });
        }

        long time;
        try {
            time = sdf.parse(textView.getText().toString()).getTime();
        } catch (ParseException e) {
            time = System.currentTimeMillis();
            e.printStackTrace();
        }

        if(dialogTime.getArguments()==null){
            Bundle bundle = new Bundle();
            bundle.putLong("time",time);
            dialogTime.setArguments(bundle);
        }else{
            dialogTime.getArguments().putLong("time",time);
        }
        dialogTime.show(getChildFragmentManager(),null);
    }


    /**
     * Sends the type 1 offer: the operator code, the model's price and days as strings, and the
     * record Id. No checks are made; the reply is handled under SaveComparePriceSub in
     * onRequestResult.
     */
    private void doOffer1(ShopPriceParity shopPriceParity){
        //Attribute1=操作者，Attribute2=价格，Attribute3=天数
        showPrompt(new PromptModel("请等待",0));
        Map<String,Object> params = new HashMap<>();
        params.put("Attribute1",userInfo.getUserCode());
        params.put("Attribute2",shopPriceParity.getPrice());
        params.put("Attribute3",shopPriceParity.getDays());
        params.put("Id",shopPriceParity.getId());
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SaveComparePriceSub", params)));
    }

    /**
     * Requires a non-empty delivery date, then converts that date and TrueJHDate from sdf text
     * into epoch seconds before sending.
     */
    private void doOffer2(OutClothesPriceParity outClothesPriceParity){
        if(TextUtils.isEmpty(outClothesPriceParity.getYjjhDate())){
            showPromptShort(new PromptModel("时间必选",1));
            return;
        }
        // 0 means the value could not be parsed. A null or malformed string throws inside the try,
        // the value stays 0, and the matching attribute is left out of the request. A parsed value
        // of 1,700,000,060,000 ms is sent as 1,700,000,060.
        long yjTime = 0;
        try {
            //时间戳以秒为单位
            yjTime = sdf.parse(outClothesPriceParity.getYjjhDate()).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TrueJHDate comes from the parsed record, not from any field on screen, and is parsed the
        // same way.
        long cutoffTime = 0;
        try {
            cutoffTime = sdf.parse(outClothesPriceParity.getTrueJHDate()).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        showPrompt(new PromptModel("请等待",0));
        Map<String,Object> params = new HashMap<>();
        params.put("Attribute1",userInfo.getUserCode());
        params.put("Attribute2",outClothesPriceParity.getPrice());
        if(0L!= yjTime){
            params.put("Attribute3",yjTime);
        }
        if(0L!=cutoffTime){
            params.put("Attribute4",cutoffTime);
        }
        // Unlike the other types, this request also carries the remarks, the product code, the
        // user code as UserId, and the record type.
        params.put("Remarks",outClothesPriceParity.getRemarks());
        params.put("ProductStyle",outClothesPriceParity.getProductCode());
        params.put("UserId",userInfo.getUserCode());
        params.put("Type",type);
        params.put("Id",outClothesPriceParity.getId());
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SaveComparePriceSub", params)));
    }

    /**
     * Sends the type 3 offer with the delivery date and CompleteTime as the raw strings from the
     * model. They are not converted to seconds, and empty values are not checked.
     */
    private void doOffer3(ClothesPriceParity clothesPriceParity){
        showPrompt(new PromptModel("请等待",0));
        Map<String,Object> params = new HashMap<>();
        params.put("Attribute1",userInfo.getUserCode());
        params.put("Attribute2",clothesPriceParity.getPrice());
        params.put("Attribute3",clothesPriceParity.getYjjhDate());
        params.put("Attribute4",clothesPriceParity.getCompleteTime());
        params.put("Id",clothesPriceParity.getId());
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SaveComparePriceSub", params)));
    }

    /**
     * Checks that price and date are present, then converts the date to epoch seconds. A date that
     * sdf cannot parse stops the offer with an error prompt instead of sending without it.
     */
    private void doOffer4(OutDeliverPriceParity outDeliverPriceParity){
        if(TextUtils.isEmpty(outDeliverPriceParity.getPrice())){
            showPromptShort(new PromptModel("价格必填",1));
            return;
        }

        if(TextUtils.isEmpty(outDeliverPriceParity.getYjjhDate())){
            showPromptShort(new PromptModel("日期必填",1));
            return;
        }

        long time;
        try {
            time = sdf.parse(outDeliverPriceParity.getYjjhDate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            showPromptShort(new PromptModel("ERROR...",1));
            return;
        }

        showPrompt(new PromptModel("请等待",0));
        Map<String,Object> params = new HashMap<>();
        params.put("Attribute1",userInfo.getUserCode());
        params.put("Attribute2",outDeliverPriceParity.getPrice());
        // For example, 1,700,000,060,000 ms is sent as 1,700,000,060.
        params.put("Attribute3",time/1000);//将毫秒转变为秒
        params.put("Id",outDeliverPriceParity.getId());
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SaveComparePriceSub", params)));
    }


    //附件与图片分开加载到布局中
    private void handleFiles(LinearLayout layout){
        // Splits the record's file list by WorkFileInfo type: 1 is a picture, and any other value
        // is an attachment. The record is parsed again from jsonString with the same class its
        // bind method used. A null file list returns without adding anything.
        final List<WorkFileInfo> attachments = new ArrayList<>();
        final List<WorkFileInfo> pictures = new ArrayList<>();

        if(type == 1){
            ShopPriceParity  shopPriceParity= JSON.parseObject(jsonString,ShopPriceParity.class);
            List<WorkFileInfo> files = shopPriceParity.getListFile();
            if(files==null){
                return;
            }
            for(int i = 0;i<files.size();i++){
                if(files.get(i).getType() == 1) {
                    pictures.add(files.get(i));
                }else{
                    attachments.add(files.get(i));
                }
            }
        }else if(type == 2){
            OutClothesPriceParity outClothesPriceParity = JSON.parseObject(jsonString,OutClothesPriceParity.class);
            List<WorkFileInfo> files = outClothesPriceParity.getListFile();
            if(files==null)
                return;
            for(int i = 0;i<files.size();i++){
                if(files.get(i).getType() == 1)
                    pictures.add(files.get(i));
                else
                    attachments.add(files.get(i));
            }
        }else if(type == 3){
            ClothesPriceParity clothesPriceParity = JSON.parseObject(jsonString, ClothesPriceParity.class);
            List<WorkFileInfo> files = clothesPriceParity.getListFile();
            if(files==null)
                return;
            for(int i = 0;i<files.size();i++){
                if(files.get(i).getType() == 1)
                    pictures.add(files.get(i));
                else
                    attachments.add(files.get(i));
            }
        }else if(type == 4){
            OutDeliverPriceParity outDeliverPriceParity = JSON.parseObject(jsonString, OutDeliverPriceParity.class);
            List<WorkFileInfo> files = outDeliverPriceParity.getListFile();
            if(files==null)
                return;
            for(int i = 0;i<files.size();i++){
                if(files.get(i).getType() == 1)
                    pictures.add(files.get(i));
                else
                    attachments.add(files.get(i));
            }
        }
        // Each attachment becomes a full-width row with 8 px of vertical padding, holding an
        // item_attachment view that shows the file name. Tapping it opens the file-viewer intent
        // built from the fixed file-server prefix plus the stored name.
        if(attachments.size()>0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for(int i = 0;i<attachments.size();i++){
                final Context ctx = getContext();
                final WorkFileInfo file = attachments.get(i);
                LinearLayout linearLayout = new LinearLayout(ctx);
                linearLayout.setLayoutParams(params);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0,8,0,8);
                View child = LayoutInflater.from(ctx).inflate(R.layout.item_attachment,linearLayout,false);
                TextView textView = child.findViewById(R.id.tvAttachment);
                textView.setText( String.valueOf(attachments.get(i).getFileName()));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getContext().startActivity(IntentHelper.fileScanIntent(getContext(),"http://files.erp.example/" + file.getName()));
                    }
                });
                linearLayout.addView(child,params);
                layout.addView(linearLayout,params);
            }
        }

        //图片加载
        if(pictures.size()>0){
            LinearLayout.LayoutParams hParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hParam.weight = 1;
            hParam.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The thumbnail size is a quarter of the screen width minus the size24 dimension; on a
            // 1080-px-wide screen that is 270 px minus that offset. It is passed to the loader as
            // both width and height.
            int px = (getContext().getResources().getDisplayMetrics().widthPixels>>2)-getContext().getResources().getDimensionPixelOffset(R.dimen.size24);
            // Pictures fill rows of four, and i advances only when a picture is placed. Empty
            // slots get an invisible item so every row keeps four equal-weight cells. With 6
            // pictures, the first row holds pictures 0 to 3 and the second holds 4 and 5 plus two
            // invisible items.
            for(int i = 0,j=pictures.size();i<j;){
                final LinearLayout llPicContainer = new LinearLayout(getContext());
                llPicContainer.setLayoutParams(params);
                llPicContainer.setGravity(Gravity.CENTER);
                llPicContainer.setOrientation(LinearLayout.HORIZONTAL);
                for(int ii = 0;ii<4;ii++){
                    if(i<j){
                        final WorkFileInfo file = pictures.get(i++);
                        DeletablePicItemBinding picItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item,llPicContainer,false);
                        // The delete button is hidden, so pictures here can only be viewed.
                        picItemBinding.btnDel.setVisibility(View.GONE);
                        picItemBinding.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a thumbnail opens the large-picture viewer with just
                                // this one picture, starting at index 0.
                                ArrayList<String> photos = new ArrayList<>(1);
                                photos.add("http://files.erp.example/" + file.getName());
                                Intent intent = IntentHelper.scanLargePic(getActivity(),photos,0);
                                getContext().startActivity(intent);
                            }
                        });
                        ImageLoaderUtil.loadImage("http://files.erp.example/" + file.getName(),picItemBinding.image,R.mipmap.ic_launcher,R.mipmap.ic_launcher,false,px,px);
                        llPicContainer.addView(picItemBinding.getRoot(),hParam);
                    }else{
                        DeletablePicItemBinding picItemBinding =  DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item,llPicContainer,false);
                        // INVISIBLE, not GONE, so the placeholder still takes its share of the row
                        // width.
                        picItemBinding.getRoot().setVisibility(View.INVISIBLE);
                        llPicContainer.addView(picItemBinding.getRoot(),hParam);
                    }
                }
                layout.addView(llPicContainer,params);
            }
        }
    }

    /**
     * Like hasToolBar, these toolbar hooks return fixed values for AbsFragment.
     */
    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        // Toolbar title of the screen.
        return "比价上报";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }
}
