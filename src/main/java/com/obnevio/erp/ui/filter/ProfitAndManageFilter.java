/*
 * Builds the profit management analysis filter form as an ordered list of input items in mFilters
 * and converts it into the request map in getSearchParams, which reads each item back by the index
 * fields set in initFilter. Two switches control other items through value listeners. The practice
 * time switch enables the comparison symbol and open date, and the search way switch enables the
 * four cost fields. onStart loads the shared customer, group, institution, shop and brand lists
 * when they are empty, and rebuilds the search type options on every start.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

/**
 * 利润管理分析筛选器
 */

public class ProfitAndManageFilter extends BaseUIFilter {
    /**
     * Each index is the position of an item in mFilters and must match the order of the add calls.
     * Items without an index field, at positions 6, 8 and 18, still take a slot and shift every
     * later item.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int minIndex;
    int maxIndex;
    int shopCostIndex;
    int inventoryIndex;
    int renovationCostsIndex;
    int purchaseDiscountIndex;
    int otherMoneyIndex;
    int shopIndex;
    int brandIndex;
    int ButtonOpenTimeIndex;
    int openTimeSymbolIndex;
    int openTimeIndex;
    int searchTypeIndex;
    int buttonSearchIndex;


    private static final String TAG = "ProfitAndManageFilter";

    @Override
    protected void initFilter() {
        // Clearing first makes the list start at position 0 again, which the fixed index numbers
        // rely on.
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));//结束时间
        endTimeIndex = 1;

        InputItemModel instIm = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        instIm.isMultiSelect = true;//允许多选
        instIm.datas = instituteInfo;
        mFilters.add(instIm);

        InputItemModel groupIm = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupIm.isMultiSelect = true;//允许多选
        groupIm.datas = groupsInfo;
        mFilters.add(groupIm);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        InputItemModel customerIm = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        customerIm.datas = customers;//客户编码
        mFilters.add(customerIm);

        // This item takes position 6, so the minimum profit item lands at 7.
        mFilters.add(new InputItemModel(5, getString(R.string.holderProfit), null, 2));

        // The profit range defaults to 0 up to 100000; the two values are sent as Profit and
        // ToProfit.
        mFilters.add(new InputItemModel(0, getString(R.string.holderProfitMin), "0", 3));//最小利润
        minIndex = 7;

        mFilters.add(new InputItemModel(5, getString(R.string.holderProfitDao), null, 2));//到多少利润

        mFilters.add(new InputItemModel(0, getString(R.string.holderProfitMax), "100000", 3));
        maxIndex = 9;

        //店铺成本等项仅在开启搜索方式后可编辑
        InputItemModel shopCost = new InputItemModel(0, getString(R.string.holdershopCost), "0", 5);
        mFilters.add(shopCost);
        shopCostIndex = 10;
        // Disabled to match the search way switch's initial false value. The other money item at
        // 14 is not part of this group and stays editable.
        shopCost.setEnabled(false);
        InputItemModel inventory = new InputItemModel(0, getString(R.string.holderinventory), "0", 5);
        mFilters.add(inventory);
        inventoryIndex = 11;
        inventory.setEnabled(false);
        InputItemModel renovationCosts = new InputItemModel(0, getString(R.string.holderrenovationCosts), "0", 5);
        mFilters.add(renovationCosts);
        renovationCostsIndex = 12;
        renovationCosts.setEnabled(false);
        InputItemModel purchaseDiscount = new InputItemModel(0, getString(R.string.holderpurchaseDiscount), "0", 5);
        mFilters.add(purchaseDiscount);
        purchaseDiscountIndex = 13;
        purchaseDiscount.setEnabled(false);
        mFilters.add(new InputItemModel(0, getString(R.string.holderOtherMoney), "20000", 5));
        otherMoneyIndex = 14;

        InputItemModel brandIm = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex = 15;
        brandIm.datas = brandInfo;
        mFilters.add(brandIm);

        InputItemModel shopTypeIm = new InputItemModel(3, getString(R.string.holderShop), null, 5);
        shopIndex = 16;
        shopTypeIm.datas = shopInfo;
        mFilters.add(shopTypeIm);

        // The open date and symbol items are created ahead of the switch so its listener can
        // capture them. They are added after it, at 20 and 19.
        InputItemModel openDtae = new InputItemModel(4, getString(R.string.holderOpen), new Date(), 5);
        openTimeIndex = 20;
        InputItemModel saleSymbol2 = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        openTimeSymbolIndex = 19;
        InputItemModel openIm = new InputItemModel(2, getString(R.string.holderPracticeTime), false, 5);
        // Set before the listener is attached, because the listener reads the switch through
        // mFilters.get(ButtonOpenTimeIndex).
        ButtonOpenTimeIndex = 17;
        mFilters.add(openIm);
        openIm.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object value) {
                // Null values are ignored. A parameter value of "1" enables the open date and
                // symbol, and anything else disables them.
                if (value != null) {
                    boolean isTrue = "1".equals(mFilters.get(ButtonOpenTimeIndex).getParamsValue());
                    if (isTrue) {
                        openDtae.setEnabled(true);
                        saleSymbol2.setEnabled(true);
                    } else {
                        openDtae.setEnabled(false);
                        saleSymbol2.setEnabled(false);
                    }
                }
            }
        });
        // This item occupies position 18, so saleSymbol2 and openDtae land at 19 and 20 as their
        // indexes expect.
        mFilters.add(new InputItemModel(5, getString(R.string.holderPracticeTime), null, 2));

        saleSymbol2.setEnabled(false);
        saleSymbol2.datas = symbolInfo;
        mFilters.add(saleSymbol2);
        openDtae.setEnabled(false);
        mFilters.add(openDtae);

        InputItemModel searchShop = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchShop.datas = shopTypeInfo;
        searchTypeIndex = 21;
        mFilters.add(searchShop);
        InputItemModel searchWay = new InputItemModel(2, getString(R.string.holderSearchWay), false, 5);
        buttonSearchIndex = 22;
        mFilters.add(searchWay);
        // Enables or disables shopCost, inventory, renovationCosts and purchaseDiscount together,
        // reading the switch state at buttonSearchIndex and ignoring null values.
        searchWay.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object value) {
                if (value != null) {
                    boolean isTrue = "1".equals(mFilters.get(buttonSearchIndex).getParamsValue());
                    if (isTrue) {

                        shopCost.setEnabled(true);
                        inventory.setEnabled(true);
                        renovationCosts.setEnabled(true);
                        purchaseDiscount.setEnabled(true);
                    } else {
                        shopCost.setEnabled(false);
                        inventory.setEnabled(false);
                        renovationCosts.setEnabled(false);
                        purchaseDiscount.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // When nothing is chosen, the multi-select institution and group items fall back to the
        // string listToSTring builds from every loaded code. SelectType falls back to "1", the
        // code parseSearchLX gives its second option, and RelationType falls back to "0".
        HashMap<String, Object> ph = new HashMap<>();
        ph.put("ProductCode", mFilters.get(stockIndex).getParamsValue());//商品
        ph.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());//时间
        ph.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());//时间
        ph.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());//直营，加盟商
        ph.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());//分组
        ph.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());//客户
        // The cost fields are read whether or not they are enabled; IsType carries the search way
        // switch state alongside them.
        ph.put("ShopCodtLv", mFilters.get(shopCostIndex).getParamsValue());//店铺成本占比
        ph.put("Profit", mFilters.get(minIndex).getParamsValue());//利润
        ph.put("ToProfit", mFilters.get(maxIndex).getParamsValue());//至利润
        ph.put("StockLv", mFilters.get(inventoryIndex).getParamsValue());//库存分析
        ph.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "1" : mFilters.get(searchTypeIndex).getParamsValue());//搜索方式
        ph.put("RenovationMoney", mFilters.get(renovationCostsIndex).getParamsValue());//装修费用
        ph.put("JHDiscount", mFilters.get(purchaseDiscountIndex).getParamsValue());//采购额折扣
        ph.put("QTMoney", mFilters.get(otherMoneyIndex).getParamsValue());//其他费用
        // Brand is single-select here and is sent as chosen, with no fallback to all loaded
        // brands.
        ph.put("PingPCode", mFilters.get(brandIndex).getParamsValue());//品牌
        ph.put("ShopType", mFilters.get(shopIndex).getParamsValue());//客户类型
        ph.put("IsType", mFilters.get(buttonSearchIndex).getParamsValue());//是否有条件查询
        ph.put("IsDate", mFilters.get(ButtonOpenTimeIndex).getParamsValue());//营业时间
        ph.put("RelationType", "".equals(mFilters.get(openTimeSymbolIndex).getParamsValue()) ? "0" : mFilters.get(openTimeSymbolIndex).getParamsValue());//符号
        ph.put("ShopDate", mFilters.get(openTimeIndex).getParamsValue());//选择的日期
        return ph;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each shared list is fetched only while it is empty, so restarting does not reload data
        // already present.
        if (customers.size() == 0) {
            getCustomersInfo();
        }
        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }
        if (instituteInfo.size() == 0) {
            getDistrictCodes();
        }
        if (shopInfo.size() == 0) {
            getShopInfo();
        }
        if (brandInfo.size() == 0) {
            getBrandInfo();
        }
        // Runs on every start; because it clears the list before adding, the options are not
        // duplicated.
        parseSearchLX();
    }

    /**
     * Refills shopTypeInfo in place with two search types. The search type item holds a reference
     * to this same list object, so it sees the new entries.
     */
    protected void parseSearchLX() {
        shopTypeInfo.clear();
        SelectorItemModel itemModel = new SelectorItemModel(new ShopType("0", "店铺"), false);
        shopTypeInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("1", "办事处"), false);
        shopTypeInfo.add(itemModel);
    }

}
