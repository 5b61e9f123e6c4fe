/*
 * Builds the product category analysis search form and turns it into request parameters.
 * initFilter fills mFilters with eight inputs and records each one's position in an index field,
 * and getSearchParams reads values back through those indexes. The color, brand, category and area
 * selectors share their option lists with the base filter, and onStart fills those lists when they
 * are empty. A product code is required. An empty brand or area choice is replaced by a
 * comma-joined list of every option's code.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;
import java.util.Locale;

public class GoodCategoryAnalyzeFilter extends BaseUIFilter{

    private static final String TAG = GoodCategoryAnalyzeFilter.class.getSimpleName();

    /**
     * Each index must equal the position at which initFilter adds the matching item, because
     * getSearchParams looks items up only by these numbers. Reordering the add calls without
     * updating the indexes sends values under the wrong keys.
     */
    int stockIndex;
    int colorIndex;
    int brandIndex;
    int yearIndex;
    int categoryIndex;
    int areaIndex;
    int startWeekIndex;
    int endWeekIndex;

    @Override
    protected void initFilter() {
        // The list is cleared first so that calling initFilter again rebuilds exactly eight items
        // and does not append duplicates.
        mFilters.clear();
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 0;
        InputItemModel colorItem = new InputItemModel(3, getString(R.string.holderColor), null,5);
        colorIndex = 1;
        // datas holds a reference to the inherited list itself, not a copy, so options that
        // onStart loads later appear in the selector without rebuilding it.
        colorItem.datas = colorInfo;
        mFilters.add(colorItem);
        InputItemModel brandItem = new InputItemModel(3, getString(R.string.holderBrand), null,5);
        brandIndex = 2;
        brandItem.datas = brandInfo;
        mFilters.add(brandItem);
        mFilters.add(new InputItemModel(0, getString(R.string.holderYear), null, 5));
        yearIndex = 3;
        InputItemModel categoryItem = new InputItemModel(3, getString(R.string.holderCategory), null,5);
        categoryIndex = 4;
        categoryItem.datas = categoryInfo;
        mFilters.add(categoryItem);
        InputItemModel areaItem = new InputItemModel(3, getString(R.string.holderArea), null,5);
        areaIndex = 5;
        areaItem.datas = areaInfo;
        mFilters.add(areaItem);
        // The week range starts at "1" and "53" as initial values, so leaving both untouched sends
        // BeginWeek 1 and EndWeek 53.
        mFilters.add(new InputItemModel(0, getString(R.string.holderStartWeek), "1", 5));
        startWeekIndex = 6;
        mFilters.add(new InputItemModel(0, getString(R.string.holderEndWeek), "53", 5));
        endWeekIndex = 7;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Without a product code the search stops here: a toast is shown and null is returned
        // instead of a map.
        if(TextUtils.isEmpty(mFilters.get(stockIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.errorProduct, Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("ColorCode", mFilters.get(colorIndex).getParamsValue());
        // With no brand chosen, every brand option's code is joined with commas; for codes "A",
        // "B" and "C" the loop gives "A", then "A,B", then "A,B,C". If brandInfo is empty, bkCode
        // stays empty.
        String bkCode = mFilters.get(brandIndex).getParamsValue();
        if(TextUtils.isEmpty(bkCode)){
            for (SelectorItemModel brand : brandInfo){
                bkCode = TextUtils.isEmpty(bkCode) ? String.valueOf(brand.getData().paramValue())
                        : String.format(Locale.CHINESE, "%s,%s", bkCode, brand.getData().paramValue());
            }
        }
        params.put("PingPCode", bkCode);
        params.put("YearCode", mFilters.get(yearIndex).getParamsValue());
        params.put("CategoryCode", mFilters.get(categoryIndex).getParamsValue());
        // The area code uses the same fallback, joining all area option codes with commas when
        // none is picked.
        String areaCode = mFilters.get(areaIndex).getParamsValue();
        if(TextUtils.isEmpty(areaCode)){
            for (SelectorItemModel area : areaInfo){
                areaCode = TextUtils.isEmpty(areaCode) ? String.valueOf(area.getData().paramValue())
                        : String.format(Locale.CHINESE, "%s,%s", areaCode, area.getData().paramValue());
            }
        }
        params.put("BranchArea", areaCode);
        params.put("BeginWeek", mFilters.get(startWeekIndex).getParamsValue());
        params.put("EndWeek", mFilters.get(endWeekIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each option list is requested only while it is still empty, so a list that is already
        // filled is not requested again on a later start.
        if(colorInfo.size() == 0) getColorInfo();
        if(brandInfo.size() == 0) getBrandInfo();
        if(categoryInfo.size() == 0) getCategoryInfo();
        if(areaInfo.size() == 0) getAreaInfo();
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemViewType) {


    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
