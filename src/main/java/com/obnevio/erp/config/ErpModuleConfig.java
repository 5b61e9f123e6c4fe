/*
 * Turns a user's menu items into ModuleInfo records by matching each item's module id against the
 * rows of MODULES. A row is read by position: id, filter class, OpType, service path and, in some
 * rows, a fragment class. configErpModules casts each column back to its type, so those casts
 * depend on the column order of every row.
 */
package com.obnevio.erp.config;

import androidx.fragment.app.Fragment;

import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.filter.AccountsPayableDetailFilter;
import com.obnevio.erp.ui.filter.AccountsPayableFilter;
import com.obnevio.erp.ui.filter.BandSaleStockFilter;
import com.obnevio.erp.ui.filter.BusinessSummaryTodayFilter;
import com.obnevio.erp.ui.filter.CapacityFilter;
import com.obnevio.erp.ui.filter.DayRetailDepthFilter;
import com.obnevio.erp.ui.filter.DigestChangeCurveFilter;
import com.obnevio.erp.ui.filter.EveryDayRetialDetailFilter;
import com.obnevio.erp.ui.filter.GoalRepertoryStockoutDayFilter;
import com.obnevio.erp.ui.filter.GoodCategoryAnalyzeFilter;
import com.obnevio.erp.ui.filter.GoodOrderPurchaseFilter;
import com.obnevio.erp.ui.filter.GoodSalesFilter;
import com.obnevio.erp.ui.filter.LifecycleGrowUpFilter;
import com.obnevio.erp.ui.filter.MatchStyleAndColorAnalyzeFilter;
import com.obnevio.erp.ui.filter.NewOldShopFilterKotlin;
import com.obnevio.erp.ui.filter.PerformanceTimeSearchFilter;
import com.obnevio.erp.ui.filter.ProfitAndManageFilter;
import com.obnevio.erp.ui.filter.RetailCollectAnalyzeFilter;
import com.obnevio.erp.ui.filter.RetailConllectFilter;
import com.obnevio.erp.ui.filter.SaleDeliverCollectFilter;
import com.obnevio.erp.ui.filter.SalePlanFinishFilter;
import com.obnevio.erp.ui.filter.SalePlanPracticalFinishFilter;
import com.obnevio.erp.ui.filter.SaleStockChangeFilter;
import com.obnevio.erp.ui.filter.SearchDigestFilter;
import com.obnevio.erp.ui.filter.SearchOtherStoreFilter;
import com.obnevio.erp.ui.filter.SearchStockFilter;
import com.obnevio.erp.ui.filter.ShoesLifeCurveFilter;
import com.obnevio.erp.ui.filter.ShopLocationFilter;
import com.obnevio.erp.ui.filter.ShopMainProductFilter;
import com.obnevio.erp.ui.filter.ShopStyleColorCoverageFilter;
import com.obnevio.erp.ui.filter.StaffCapabilityAnalyzeFilter;
import com.obnevio.erp.ui.filter.StockFormCauseFilter;
import com.obnevio.erp.ui.filter.WeekSaleMatchFilter;
import com.obnevio.erp.ui.information.tabel.NewTableSheet;
import com.obnevio.erp.ui.main.UIGoodsPromotionTable;
import com.obnevio.erp.ui.sheet.UIDigestChangeSheet;
import com.obnevio.erp.ui.shopmanage.Top50Exclusive;

import java.util.ArrayList;
import java.util.List;

/**
 * ERP modules that open a filtered report sheet: module id to filter class, OpType, service and sheet if not NewTableSheet.
 * UIErpMain opens a configured module in its sheet ({@link NewTableSheet} unless named) before its own id routes.
 */
public class ErpModuleConfig {

    /**
     * Service path segments, used as the fourth column of the rows.
     */
    private static final String REPORT = "ReportWebService.ashx";
    private static final String SALES = "SalesWebService.ashx";
    private static final String SC = "SCWebService.ashx";

    /**
     * Ids are matched as exact strings, leading zero included, so "0201" never matches "201". Rows
     * 0224, 0225 and 1107 add a fifth column with their own fragment; 1107 gives its OpType as a
     * literal and uses BaseUIFilter itself as its filter.
     */
    private static final Object[][] MODULES = {
            {"0201", BandSaleStockFilter.class, OpTypeConfig.searchDRPBoduanSaleStockRate, REPORT},
            {"0202", CapacityFilter.class, OpTypeConfig.searchDRPCapacityTable, REPORT},
            {"0203", DayRetailDepthFilter.class, OpTypeConfig.searchDRPDailyRetailDepthGauge, REPORT},
            {"0204", EveryDayRetialDetailFilter.class, OpTypeConfig.searchDRPLingSDaily, REPORT},
            {"0205", RetailConllectFilter.class, OpTypeConfig.searchDRPRetailTot, REPORT},
            {"0206", GoalRepertoryStockoutDayFilter.class, OpTypeConfig.searchDRPTargetShortagesDay, REPORT},
            {"0207", GoodCategoryAnalyzeFilter.class, OpTypeConfig.searchDRPProductCategoryAnalysis, REPORT},
            {"0208", GoodOrderPurchaseFilter.class, OpTypeConfig.searchDRPOrderPurchase, REPORT},
            {"0209", ShopMainProductFilter.class, OpTypeConfig.searchDRPShopMainStyle, REPORT},
            {"0210", LifecycleGrowUpFilter.class, OpTypeConfig.searchDRPLifeCycleGrowthFactor, REPORT},
            {"0211", ShoesLifeCurveFilter.class, OpTypeConfig.searchDRPProductStyLifeCurve, REPORT},
            {"0212", MatchStyleAndColorAnalyzeFilter.class, OpTypeConfig.searchDRPMatchAnalysis, REPORT},
            {"0213", WeekSaleMatchFilter.class, OpTypeConfig.searchDRPWeeklyLS, REPORT},
            {"0214", NewOldShopFilterKotlin.class, OpTypeConfig.searchDRPNewShopPerformanceTable, REPORT},
            {"0215", PerformanceTimeSearchFilter.class, OpTypeConfig.searchDRPPerformance, REPORT},
            {"0216", ProfitAndManageFilter.class, OpTypeConfig.searchDRPProfitAnalysisTable, REPORT},
            {"0217", SalePlanFinishFilter.class, OpTypeConfig.searchDRPSalesPlanCompleteRePort, REPORT},
            {"0218", SalePlanPracticalFinishFilter.class, OpTypeConfig.searchDRPSalesPlanLv, REPORT},
            {"0219", SaleStockChangeFilter.class, OpTypeConfig.searchDRPSalesStockChange, REPORT},
            {"0220", StockFormCauseFilter.class, OpTypeConfig.searchDRPStockCauses, REPORT},
            {"0221", SearchDigestFilter.class, OpTypeConfig.searchDRPXiaoHuaLv, REPORT},
            {"0222", ShopStyleColorCoverageFilter.class, OpTypeConfig.searchDRPShopStyleColorCoverLv, REPORT},
            {"0223", StaffCapabilityAnalyzeFilter.class, OpTypeConfig.searchDRPStaffCapacityAnalysis, REPORT},
            {"0224", DigestChangeCurveFilter.class, OpTypeConfig.searchDRPXiaoHuaLvChange, REPORT, UIDigestChangeSheet.class},
            {"0225", GoodSalesFilter.class, OpTypeConfig.searchDRPProductPromotion, REPORT, UIGoodsPromotionTable.class},
            {"0301", RetailCollectAnalyzeFilter.class, OpTypeConfig.searchPosRetailTotal, SALES},
            {"0302", SaleDeliverCollectFilter.class, OpTypeConfig.SalesFaHuoTotal, SALES},
            {"0303", BusinessSummaryTodayFilter.class, OpTypeConfig.GetDailySaleVolume, SALES},
            {"0304", SearchOtherStoreFilter.class, OpTypeConfig.GetOtherPOSStock, SALES},
            {"0305", SearchStockFilter.class, OpTypeConfig.StockSearch, SALES},
            {"0306", ShopLocationFilter.class, OpTypeConfig.searchPosPosition, SALES},
            {"0307", AccountsPayableFilter.class, OpTypeConfig.GetAccRecPay, SC},
            {"0308", AccountsPayableDetailFilter.class, OpTypeConfig.GetAccRecSubPay, SC},
            {"1107", BaseUIFilter.class, "SearchVIPTopExclusive", SALES, Top50Exclusive.class},
    };

    /**
     * One matched module: the menu item it came from, the fragment to open, the filter class, and
     * the OpType and path segment of its request.
     */
    public static class ModuleInfo {
        /**
         * The item from the user's menu that matched, kept as given.
         */
        public ErpMenuItem menuItem;
        /**
         * NewTableSheet unless the row gives a fragment; it is never null for the rows shown.
         */
        public Class<? extends Fragment> content;
        public Class<? extends BaseUIFilter> filterClass;
        public String opType;
        /**
         * One of the REPORT, SALES or SC paths, taken from the row.
         */
        public String pathSeg;
    }

    /**
     * The configured modules among the user's menu items, in menu order.
     */
    @SuppressWarnings("unchecked")
    public static List<ModuleInfo> configErpModules(List<ErpMenuItem> menuItems) {
        List<ModuleInfo> list = new ArrayList<>();
        // Menu items drive the outer loop; an item whose id no row holds is left out, and an empty
        // menu gives an empty list.
        for (ErpMenuItem item : menuItems) {
            // The inner loop doesn't stop at a match, so an id listed in two rows would give two
            // records for one item.
            for (Object[] module : MODULES) {
                // Called on the row's id, so a null module id just matches nothing instead of
                // throwing.
                if (module[0].equals(item.getModuleId())) {
                    ModuleInfo info = new ModuleInfo();
                    info.menuItem = item;
                    // A five-column row names its fragment and the others get NewTableSheet:
                    // "0224" opens UIDigestChangeSheet, while "0201" opens NewTableSheet.
                    info.content = module.length > 4 ? (Class<? extends Fragment>) module[4] : NewTableSheet.class;
                    // These generic casts only check at run time that the column holds a Class;
                    // the bound is not checked, so a row with the wrong class shows up only where
                    // the class is used.
                    info.filterClass = (Class<? extends BaseUIFilter>) module[1];
                    // OpType and path must be Strings, or this cast throws ClassCastException.
                    info.opType = (String) module[2];
                    info.pathSeg = (String) module[3];
                    list.add(info);
                }
            }
        }
        // A new list on each call, filled in menu order.
        return list;
    }
}
