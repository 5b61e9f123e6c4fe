/*
 * Builds the sales time analysis filter form as an ordered list of input items in mFilters and
 * converts it into the request map in getSearchParams, which reads each item back through the
 * index fields set in initFilter. A switch item enables or disables the open date and comparison
 * symbol items through a value listener. onStart loads the shared customer, group, institution,
 * shop and brand lists when they are empty. It also rebuilds, on every start, the fixed date type,
 * search way and symbol option lists that the selector items point to.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 销售时间分析筛选器
 */

public class PerformanceTimeSearchFilter extends BaseUIFilter {
    /**
     * Index fields record each item's position in mFilters. They must equal the order of the add
     * calls in initFilter, which differs from the order in which the items are created.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int daysIndex;
    int dateTypeIndex;
    int searchWayIndex;
    int collectIndex;
    int openIndex;
    int openSymbolIndex;
    int openDateIndex;
    int shopIndex;
    int openTimeIndex;
    int brandIndex;

    private static final String TAG = "PerformanceTimeSearchFilter";

    @Override
    protected void initFilter() {
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel instIm = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        instIm.datas = instituteInfo;
        mFilters.add(instIm);

        InputItemModel groupIm = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupIm.datas = groupsInfo;
        mFilters.add(groupIm);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        InputItemModel customerIm = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        customerIm.datas = customers;
        mFilters.add(customerIm);

        InputItemModel dayIm = new InputItemModel(0, getString(R.string.holderAverage), "5", 4);
        daysIndex = 6;
        mFilters.add(dayIm);

        InputItemModel collectIm = new InputItemModel(2, getString(R.string.holderCollect), false, 3);
        collectIndex = 7;
        mFilters.add(collectIm);

        //开业日期默认为30天前
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year over as needed, so subtracting 30 days works
        // across month ends; the result only seeds the open date item.
        calendar.add(Calendar.DATE, -30);

        // The open date and symbol items are created here so the listener below can capture them,
        // but they are added to mFilters later, at positions 13 and 12. That is why their indexes
        // are assigned before the items are in the list.
        InputItemModel openDtae = new InputItemModel(4, getString(R.string.holderOpen), calendar.getTime(), 5);
        openDateIndex = 13;
        InputItemModel saleSymbol2 = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        openSymbolIndex = 12;
        InputItemModel openIm = new InputItemModel(2, getString(R.string.holderOpen), false, 3);
        mFilters.add(openIm);
        // openIndex must be set before the listener runs, because the listener reads the switch
        // through mFilters.get(openIndex) rather than through openIm.
        openIndex = 8;
        openIm.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object value) {
                // A null value leaves both items unchanged. Otherwise a parameter value of "1"
                // enables them and anything else disables them, so they follow the switch on each
                // change.
                if (value != null) {
                    boolean isTrue = "1".equals(mFilters.get(openIndex).getParamsValue());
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

        InputItemModel spDate = new InputItemModel(3, getString(R.string.holderDateType), null, 5);
        spDate.datas = shopTypeInfo;
        dateTypeIndex = 9;
        mFilters.add(spDate);


        InputItemModel searchWayIm = new InputItemModel(3, getString(R.string.holderSearchWay), null, 5);
        searchWayIm.datas = shopWayInfo;
        searchWayIndex = 10;
        mFilters.add(searchWayIm);

        // Adding this item is what puts saleSymbol2 at 12 and openDtae at 13. Removing it shifts
        // both and breaks openSymbolIndex and openDateIndex.
        mFilters.add(new InputItemModel(5, getString(R.string.holderPracticeTime), null, 2));
        openTimeIndex = 11;
        // Both dependent items start disabled to match the switch's initial false value.
        saleSymbol2.setEnabled(false);
        saleSymbol2.datas = symbolInfo;
        mFilters.add(saleSymbol2);
        openDtae.setEnabled(false);
        mFilters.add(openDtae);

        InputItemModel shopTypeIm = new InputItemModel(3, getString(R.string.holderShop), null, 5);
        shopIndex = 14;
        shopTypeIm.datas = shopInfo;
        mFilters.add(shopTypeIm);

        InputItemModel brandIm = new InputItemModel(3, "品牌", null, 5);
        brandIndex = 15;
        brandIm.datas = brandInfo;
        brandIm.isMultiSelect = true;
        mFilters.add(brandIm);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Each key is read from the item at its recorded index. DateType and RelationType fall
        // back to "2" and "0" when nothing is selected; these are the codes of the first entries
        // that parseDateLX and parseSymbol build.
        HashMap<String, Object> ph = new HashMap<>();
        //商品编码
        ph.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        //起始日期
        ph.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        //结束日期
        ph.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        //直营加盟公司编码
        ph.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        //商品分组编码
        ph.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        //客户编码
        ph.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        //间隔时间（天）
        ph.put("AvgDate", mFilters.get(daysIndex).getParamsValue());
        //日期类型（2月，1周，0日）
        ph.put("DateType", "".equals(mFilters.get(dateTypeIndex).getParamsValue()) ? "2" : mFilters.get(dateTypeIndex).getParamsValue());
        //搜索方式(空，0总代，1店铺，2办事处)
        ph.put("SelectType", mFilters.get(searchWayIndex).getParamsValue());
        //是否门店汇总(1是，0否）
        ph.put("IsSum", mFilters.get(collectIndex).getParamsValue());

        //开业时间(1是，0否）
        ph.put("IsShopDate", mFilters.get(openIndex).getParamsValue());
        //开业日期(符号:大于，小于，等于，大于等于，小于等于；具体符号对应的数字请参考：0,1,2,3,4；)
        ph.put("RelationType", "".equals(mFilters.get(openSymbolIndex).getParamsValue()) ? "0" : mFilters.get(openSymbolIndex).getParamsValue());
        // ShopDate is read without checking whether the open date item is enabled; IsShopDate,
        // sent alongside it, carries the switch state.
        ph.put("ShopDate", mFilters.get(openDateIndex).getParamsValue());
        //客户类型
        ph.put("ShopType", mFilters.get(shopIndex).getParamsValue());
        // Province and City are always sent as empty strings.
        ph.put("Province", "");
        ph.put("City", "");
        // When no brand is chosen, every loaded brand is joined instead, separated by commas:
        // codes A and B give "A,B". If no brands are loaded, the value stays "".
        String brand = mFilters.get(brandIndex).getParamsValue();
        if (TextUtils.isEmpty(brand)) {
            brand = "";
            for (SelectorItemModel item : brandInfo) {
                brand = TextUtils.isEmpty(brand) ? String.valueOf(item.getParamValue())
                        : String.format(Locale.CHINESE, "%s,%s", brand, item.getParamValue());
            }
        }
        ph.put("PingPCode", brand);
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
        // These three run on every start, after the loads above. Each one clears its list first,
        // so repeated starts do not duplicate entries.
        parseDateLX();
        parseSearchWay();
        parseSymbol();
    }

    /**
     * Refills shopTypeInfo in place with the month, week and day date types. Because the list
     * object is kept and only its contents change, the date type item whose datas points at it
     * sees the new entries.
     */
    protected void parseDateLX() {
        shopTypeInfo.clear();
        SelectorItemModel itemModel = new SelectorItemModel(new ShopType("2", "月"), false);
        shopTypeInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("1", "周"), false);
        shopTypeInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("0", "日"), false);
        shopTypeInfo.add(itemModel);
    }

    /**
     * The first search way option carries an empty code for all, so choosing it sends an empty
     * SelectType.
     */
    protected void parseSearchWay() {
        shopWayInfo.clear();
        SelectorItemModel itemModel = new SelectorItemModel(new ShopType("", "全部"), false);
        shopWayInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("0", "总代"), false);
        shopWayInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("1", "店铺"), false);
        shopWayInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("2", "办事处"), false);
        shopWayInfo.add(itemModel);
    }

    /**
     * Clears and refills symbolInfo with five comparison options; this is the list that the symbol
     * item's datas points to.
     */
    protected void parseSymbol() {
        symbolInfo.clear();
        SelectorItemModel itemModel = new SelectorItemModel(new ShopType("0", ">"), false);
        symbolInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("1", "<"), false);
        symbolInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("2", "="), false);
        symbolInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("3", ">="), false);
        symbolInfo.add(itemModel);
        itemModel = new SelectorItemModel(new ShopType("4", "<="), false);
        symbolInfo.add(itemModel);
    }
}
