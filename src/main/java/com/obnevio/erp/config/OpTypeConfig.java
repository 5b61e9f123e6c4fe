/*
 * Holds string constants whose values are the names of operations, grouped loosely by topic; every
 * field is a compile-time constant. Each value is its field's name with the first letter
 * upper-cased. Field names do not follow one casing rule: most start lower-case, but some, such as
 * SalesFaHuoTotal, StockSearch and GetAccRecPay, start upper-case. So the field name cannot be
 * rebuilt from a value by lower-casing its first letter.
 */
package com.obnevio.erp.config;

/**
 * Because each field is a static final String set from a literal, the Java compiler copies the
 * value into every class that reads it. Changing a value here only takes effect in those classes
 * once they are recompiled as well.
 */
public class OpTypeConfig {
    /**
     * Values are case-sensitive. "APP_GetBHQty" starts with upper-case "APP_", while the values at
     * App_BranchsInformation and the two App_Save entries use "App_". Keep each prefix exactly as
     * written rather than normalising it.
     */
    public static final String aPP_GetBHQty = "APP_GetBHQty";
    public static final String SalesFaHuoTotal = "SalesFaHuoTotal";
    public static final String userLogOn = "UserLogOn";
    public static final String app_BranchsInformation = "App_BranchsInformation";
    public static final String uploadImage = "UploadImage";
    public static final String getCity = "GetCity";
    public static final String getProvince = "GetProvince";
    public static final String searchBranchInfo = "SearchBranchInfo";
    public static final String updateBranch = "UpdateBranch";
    public static final String getHostingType = "GetHostingType";
    public static final String getPOSType = "GetPOSType";
    public static final String isExistProductCode = "IsExistProductCode";
    public static final String searchProductBoDuan = "SearchProductBoDuan";
    public static final String searchProductCategory = "SearchProductCategory";
    public static final String getFocusTypeName = "GetFocusTypeName";
    public static final String getSCType = "GetSCType";
    public static final String searchProductSeries = "SearchProductSeries";
    public static final String searchQuarter = "SearchQuarter";
    public static final String searchYear = "SearchYear";
    public static final String searchColor = "SearchColor";
    public static final String searchProductsProperty = "SearchProductsProperty";
    /**
     * The display-related values are spread over this file: AddShopDisplay here, the Get and
     * Update entries further down, and GetShopDisplaySub near the end.
     */
    public static final String addShopDisplay = "AddShopDisplay";
    public static final String isExistBranch = "IsExistBranch";
    /**
     * The run of fields from here down to searchDRPRetailTot, 27 in all, has values that all start
     * with "SearchDRP". New entries with that prefix fit here.
     */
    public static final String searchDRPBoduanSaleStockRate = "SearchDRPBoduanSaleStockRate";
    public static final String searchDRPCapacityTable = "SearchDRPCapacityTable";
    public static final String searchDRPDailyRetailDepthGauge = "SearchDRPDailyRetailDepthGauge";
    public static final String searchDRPGuiderLianDanLv = "SearchDRPGuiderLianDanLv";
    public static final String searchDRPLifeCycleGrowthFactor = "SearchDRPLifeCycleGrowthFactor";
    public static final String searchDRPMatchAnalysis = "SearchDRPMatchAnalysis";
    public static final String searchDRPNewShopPerformanceTable = "SearchDRPNewShopPerformanceTable";
    public static final String searchDRPOrderPurchase = "SearchDRPOrderPurchase";
    public static final String searchDRPPerformance = "SearchDRPPerformance";
    public static final String searchDRPProductCategoryAnalysis = "SearchDRPProductCategoryAnalysis";
    public static final String searchDRPProductPromotion = "SearchDRPProductPromotion";
    public static final String searchDRPProductStyLifeCurve = "SearchDRPProductStyLifeCurve";
    public static final String searchDRPProfitAnalysisTable = "SearchDRPProfitAnalysisTable";
    public static final String searchDRPPushAndPromotionExcitationTable = "SearchDRPPushAndPromotionExcitationTable";
    public static final String searchDRPSalesPlanCompleteRePort = "SearchDRPSalesPlanCompleteRePort";
    public static final String searchDRPSalesPlanLv = "SearchDRPSalesPlanLv";
    public static final String searchDRPSalesStockChange = "SearchDRPSalesStockChange";
    public static final String searchDRPShopMainStyle = "SearchDRPShopMainStyle";
    public static final String searchDRPShopStyleColorCoverLv = "SearchDRPShopStyleColorCoverLv";
    public static final String searchDRPStaffCapacityAnalysis = "SearchDRPStaffCapacityAnalysis";
    public static final String searchDRPStockCauses = "SearchDRPStockCauses";
    public static final String searchDRPTargetShortagesDay = "SearchDRPTargetShortagesDay";
    public static final String searchDRPWeeklyLS = "SearchDRPWeeklyLS";
    public static final String searchDRPXiaoHuaLv = "SearchDRPXiaoHuaLv";
    public static final String searchDRPXiaoHuaLvChange = "SearchDRPXiaoHuaLvChange";
    public static final String searchDRPLingSDaily = "SearchDRPLingSDaily";
    public static final String searchDRPRetailTot = "SearchDRPRetailTot";


    /**
     * Two of these values start with "SearchPos"; SearchPingP sits with them without sharing the
     * prefix.
     */
    public static final String searchPosPosition = "SearchPosPosition";
    public static final String searchPosRetailTotal = "SearchPosRetailTotal";
    public static final String searchPingP = "SearchPingP";

    /**
     * StockSearch's field name starts upper-case, unlike searchStockInfo further down.
     */
    public static final String StockSearch = "StockSearch";


    public static final String getDisplayListByBranchId = "GetDisplayListByBranchId";

    public static final String getShopDisplay = "GetShopDisplay";
    public static final String getShopDisplayList = "GetShopDisplayList";
    public static final String updateDisplayByTable = "UpdateDisplayByTable";

    public static final String getModules = "GetModules";


    /**
     * These three share the "SearchBranch" prefix with searchBranchInfo near the top of the class.
     */
    public static final String searchBranchArea = "SearchBranchArea";
    public static final String searchBranchDistr = "SearchBranchDistr";
    public static final String searchBranchGroup = "SearchBranchGroup";


    /**
     * Both this field and GetStockGroupByBranchId keep an upper-case first letter in the field
     * name, so references to them must use that exact spelling.
     */
    public static final String GetWorkshopComboBox = "GetWorkshopComboBox";

    public static final String GetStockGroupByBranchId = "GetStockGroupByBranchId";


    public static final String getOrganType = "GetOrganType";
    public static final String getAllSizes = "GetAllSizes";
    public static final String SearchVIPCodeType = "SearchVIPCodeType";
    public static final String getPropList = "GetPropList";


    /**
     * GetAccRecPay and GetAccRecSubPay differ only by "Sub" in the middle, so take care to pick
     * the right one.
     */
    public static final String GetAccRecPay = "GetAccRecPay";
    public static final String GetAccRecSubPay = "GetAccRecSubPay";
    public static final String getBusinessCircles = "GetBusinessCircles";


    public static final String GetDailySaleVolume = "GetDailySaleVolume";
    public static final String getDaoG = "GetDaoG";
    public static final String getDaoGTypeInfo = "GetDaoGTypeInfo";
    public static final String GetArea = "GetArea";
    public static final String GetSalBussinesType = "GetSalBussinesType";
    public static final String getBHJYDan = "GetBHJYDan";
    /**
     * These two values use the "App_" prefix, matching app_BranchsInformation rather than
     * aPP_GetBHQty.
     */
    public static final String app_SavePanDianDan = "App_SavePanDianDan";
    public static final String app_SaveDianShuDan = "App_SaveDianShuDan";
    public static final String GetOtherPOSStock = "GetOtherPOSStock";
    public static final String getBranchsInformationSub = "GetBranchsInformationSub";
    /**
     * The remaining fields have no shared prefix; each is a standalone operation name added after
     * the grouped ones.
     */
    public static final String getReceiptEntityByPCode = "GetReceiptEntityByPCode";
    public static final String searchStockInfo = "SearchStockInfo";
    public static final String getShopDisplaySub = "GetShopDisplaySub";
    public static final String getTZOfSingalProductOrder = "GetTZOfSingalProductOrder";
    /**
     * The value keeps "Signal", while getTZOfSingalProductOrder above uses "Singal". Each value
     * must be matched character for character.
     */
    public static final String saveSignalProductOrderApply = "SaveSignalProductOrderApply";
    public static final String getBrand = "GetBrand";
    public static final String paymentMethod = "PaymentMethod";
    public static final String getCustType = "GetCustType";
}
