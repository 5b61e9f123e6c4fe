/*
 * Robolectric tests that open report screens from the ERP tab, the Pipeline tab and the Me list,
 * set their filters as a user would, and check both the request sent to the local services and the
 * rows drawn from the seeded answer. Each test seeds rows for an operation, launches the screen's
 * Intent, starts the filter's search, then uses await until the matching request appears in
 * LocalServices.requests() and the row's text shows. Three helpers cover the filter kinds:
 * searchesThroughItsFilter for BaseUIFilter, drawsRows for SimpleDataTableFilter and smartRows for
 * SimpleTableDataFilter. Seeds are keyed by the entity that entity() derives from the operation,
 * and a 2D report gets its whole answer from answer2D, since its header is a column tree.
 */
package com.obnevio.erp.ui.information.tabel;

import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.awaitRequest;
import static com.obnevio.erp.TestSupport.childOf;
import static com.obnevio.erp.TestSupport.click;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.idleTurn;
import static com.obnevio.erp.TestSupport.hinted;
import static com.obnevio.erp.TestSupport.launch;
import static com.obnevio.erp.TestSupport.named;
import static com.obnevio.erp.TestSupport.route;
import static com.obnevio.erp.TestSupport.row;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shown;
import static com.obnevio.erp.TestSupport.shows;
import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.tapRow;
import static com.obnevio.erp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.R;
import com.obnevio.erp.config.ErpModuleConfig;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.main.UIErpMain;
import com.obnevio.erp.v2.ui.ContentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Report sheets opened from the ERP and Pipeline tabs, showing the rows the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Runs once for the class, before any test signs in, so every test reaches the same running
     * services.
     */
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        // The reset goes before login so the sign-in runs against services that hold none of an
        // earlier test's seeds or answers.
        stub("reset", "{}");
        TestSupport.login();
    }

    @Test
    public void erpConfiguredReportSearchesThroughItsFilterAndShowsTheRows() throws Exception {
        // Two rows are seeded so the final await proves that both rows of the answer are drawn,
        // not only the first.
        seed("DRPBoduanSaleStockRate", row("BoDuan", "波段A7", "SaleQty", "12"), row("BoDuan", "波段B8", "SaleQty", "5"));
        Activity sheet = launch(route(UIErpMain.class, "分析报表", "波段销存率"));
        BaseUIFilter filter = childOf(sheet, BaseUIFilter.class);
        // The first search is made with the product code still empty, to prove that the filter
        // holds back a search without it.
        filter.getView().findViewById(R.id.fab_search).performClick();
        // One idle turn lets the click handler run, so a request it sends would already be
        // recorded when the next line looks.
        idleTurn();
        // Scans the text of every recorded request for the operation name; indexOf below zero
        // means no search with that operation went out.
        assertTrue("searched without a product code", LocalServices.requests().toString().indexOf("SearchDRPBoduanSaleStockRate") < 0);
        // The product field is found by its hint text, read from the same string resource the
        // filter uses.
        EditText product = hinted(filter.getView(), sheet.getString(R.string.holderProductNum));
        product.setText("PX-2026");
        filter.getView().findViewById(R.id.fab_search).performClick();

        // Imported from TestSupport: waits until a request with this operation is recorded and
        // returns it, with the service name and the data object the assertions read.
        JSONObject sent = awaitRequest("SearchDRPBoduanSaleStockRate");
        assertEquals("ReportWebService.ashx", sent.getString("service"));
        assertEquals("PX-2026", sent.getJSONObject("data").getString("ProductCode"));
        // Both band names must show, so a sheet that drew only one row fails here.
        await("rows", () -> shows(sheet, "波段A7") && shows(sheet, "波段B8"));
    }

    @Test
    public void customersNotFullyStockedSheetShowsTheServersRows() throws Exception {
        seed("SalesOrderBranchWeiPeiQi", row("BranchName", "武林店W4", "ProductCode", "PC-44", "Qty", "6"));
        Activity sheet = launch(route(UIErpMain.class, "商品管理", "客户未配齐"));
        // This sheet's filter needs nothing set: a bare tap on its search button is enough to
        // send.
        childOf(sheet, BaseUIFilter.class).getView().findViewById(R.id.fab_search).performClick();

        // The assertion names the service the operation goes to, which differs per report.
        assertEquals("SalesWebService.ashx", awaitRequest("SearchSalesOrderBranchWeiPeiQi").getString("service"));
        await("row", () -> shows(sheet, "武林店W4"));
    }

    @Test
    public void pipelinePurchaseContractsShowTheServersContracts() throws Exception {
        seed("Sc_BuyPlanList", row("Id", "71", "ContractNo", "HT-0071", "ContractFile", "c71.png"));
        // The route starts from the Pipeline tab, not the ERP tab, and the sheet still uses a
        // BaseUIFilter.
        Activity sheet = launch(route(PipelineMain.class, "采购", "采购计划"));
        childOf(sheet, BaseUIFilter.class).getView().findViewById(R.id.fab_search).performClick();

        assertEquals("SCWebService.ashx", awaitRequest("SearchSc_BuyPlanList").getString("service"));
        await("contract row", () -> shows(sheet, "HT-0071"));
    }

    /** Every module ErpModuleConfig pairs with a filter: opened from the ERP tab, searched through its filter. */
    @Test
    public void everyConfiguredErpModuleSearchesThroughItsFilterAndShowsItsRows() throws Exception {
        // The customer, band and brand choices are seeded first, since fill() picks them in any
        // filter that has those buttons.
        seedChoices();
        // One tab Activity serves the whole loop; each module is opened from it through the Intent
        // its row starts.
        FragmentActivity erp = tab(UIErpMain.class);
        // The two group rows are tapped before the loop, so the module rows under them can be
        // tapped by name.
        tapRow(erp, "分析报表");
        tapRow(erp, "销售财务");
        // The module list is built from the menu in the seed file, filtered to ApplicationId 08,
        // so it follows whatever modules that file and ErpModuleConfig hold.
        for (ErpModuleConfig.ModuleInfo m : ErpModuleConfig.configErpModules(erpMenu())) {
            if (m.filterClass == BaseUIFilter.class) continue; // Top-50 VIPs builds no filter (ErpStoreJobsTest)
            // Each configured module gives its own id, operation and service, so the helper checks
            // each against its own request.
            searchesThroughItsFilter(module(erp, m.menuItem.getModuleName()), m.menuItem.getModuleId(), m.opType, m.pathSeg);
        }
    }

    /** The ERP modules whose sheet brings its own filter class (SheetNewNormal, NewTableSheet2, NewTableSheet2D). */
    @Test
    public void erpSheetsWithTheirOwnFiltersSearchAndShowTheirRows() throws Exception {
        seedChoices();
        FragmentActivity erp = tab(UIErpMain.class);
        tapRow(erp, "商品管理");
        searchesThroughItsFilter(module(erp, "公司未配齐"), "0424", "SearchSalesOrderWeiPeiQi", "SalesWebService.ashx");
        // A 2D report needs its answer set before its sheet opens, so answer2D comes before the
        // module is tapped.
        answer2D("GetSaleQuarterCycle", "0428");
        searchesThroughItsFilter(module(erp, "季度销售"), "0428", "GetSaleQuarterCycle", "SalesWebService.ashx");
        tapRow(erp, "门店管理");
        // After 门店管理 is tapped, the rows of that group can be opened from the same tab.
        searchesThroughItsFilter(module(erp, "零售查询"), "0523", "RS_PosRetailSearch", "SalesWebService.ashx");
        answer2D("SearchCompletionRate", "0525");
        searchesThroughItsFilter(module(erp, "业绩完成率"), "0525", "SearchCompletionRate", "ReportWebService.ashx");
    }

    @Test
    public void meGoodsReceiveSheetSearchesThroughItsFilter() throws Exception {
        // The Me list entry is found by its title and opened as UserCenterFragment would open it.
        searchesThroughItsFilter(me("物品领用报表"), "GOODS", "SearchFX_GoodsReceiveCollect", "SalesWebService.ashx");
    }

    @Test
    public void aReportWithNoRowsShowsAnEmptySheet() throws Exception {
        // Nothing is seeded here, so the search gets an answer without rows.
        Activity sheet = launch(me("物品领用报表"));
        childOf(sheet, BaseUIFilter.class).getView().findViewById(R.id.fab_search).performClick();
        awaitRequest("SearchFX_GoodsReceiveCollect");
        SheetNewNormal content = childOf(sheet, SheetNewNormal.class);
        // Waits for the sheet to have data and to have stopped loading, which an empty answer must
        // also reach.
        await("empty table", () -> content.getHasData() && !content.isLoading());
        // With no rows from the server, the table data still holds exactly one entry, which the
        // assertion pins down.
        assertEquals(1, content.getTableDatas().size());
    }

    /** The table reports on yx/common's SimpleDataTableFragment: 1D image, 1D new API, 1D without filter, 2D. */
    @Test
    public void dataTableReportsSearchWithTheirFilterListsAndDrawTheRows() throws Exception {
        FragmentActivity erp = tab(UIErpMain.class);
        tapRow(erp, "商品管理");
        // 款号: names the filter row whose tap opens the input dialog; the typed value must then
        // appear in the data sent.
        drawsRows(module(erp, "分店补货查询"), "0420", "GetBranchBHSearch", "ReportWebService.ashx", "款号:");
        drawsRows(module(erp, "销售汇总"), "0425", "RS_SalesTotal", "SalesWebService.ashx", "款号:");
        tapRow(erp, "门店管理");
        // A null input skips the filter entirely: this report searches without one, and the helper
        // only waits for its request.
        drawsRows(module(erp, "补货建议单"), "0521", "GetBHJYDan", "ReportWebService.ashx", null);
        tapRow(erp, "会员管理");
        answer2D("SearchCRM_VIPTypeAndSalpriceZB", "1102");
        // The 2D report's column tree is answered before the sheet opens, as with the other 2D
        // sheets.
        drawsRows(module(erp, "会员类型与售价"), "1102", "SearchCRM_VIPTypeAndSalpriceZB", "CRMWebService.ashx", "款号:");
    }

    /** Sheets on the same two paths as 销售汇总 (1D new API) and 会员类型与售价 (2D): each its own operation and filter fields. */
    @Test
    public void otherDataTableReportsSendTheirOwnOperationAndFilterFields() throws Exception {
        FragmentActivity erp = tab(UIErpMain.class);
        tapRow(erp, "商品管理");
        // drawsRows returns the data object sent, so this test can read the fields each filter
        // puts in it.
        JSONObject stock = drawsRows(module(erp, "区域库存"), "0429", "GetRegionInStock_Branch", "ReportWebService.ashx", "款号:");
        // ProductStyle carries the value typed into the 款号: dialog, F followed by the module id.
        assertEquals("F0429", stock.getString("ProductStyle"));
        assertEquals("14", stock.getString("SaleDate")); // the filter's default
        assertEquals("F0430", drawsRows(module(erp, "零售排名"), "0430", "GetPOSRetailRanking", "ReportWebService.ashx", "款号:").getString("ProductCode"));
        tapRow(erp, "门店管理");
        assertEquals("F0526", drawsRows(module(erp, "库存周转"), "0526", "RS_ShopStockTurnoverTable", "ReportWebService.ashx", "季节:").getString("ProductStyle"));
        assertEquals("F0528", drawsRows(module(erp, "零售对比"), "0528", "SearchLingshouComp", "SalesWebService.ashx", "款号:").getString("ProductCode"));
        tapRow(erp, "会员管理");
        answer2D("SearchCRM_GetVipConsumptionShare", "1101");
        // An empty input taps no dialog: only the search button is pressed, so the filter's
        // defaults alone are sent.
        JSONObject share = drawsRows(module(erp, "会员消费占比"), "1101", "SearchCRM_GetVipConsumptionShare", "CRMWebService.ashx", "");
        assertEquals("0", share.getString("CountType")); // the filter's defaults: by amount, by shop
        assertEquals("0", share.getString("SelectType"));
    }

    /** The smart sheets, each with its filter class: AutoBuOrderTable, WeatherTable and the plain SimpleTableDataFilter. */
    @Test
    public void smartSheetsSearchThroughTheirFiltersAndDrawTheRows() throws Exception {
        FragmentActivity erp = tab(UIErpMain.class);
        tapRow(erp, "商品管理");
        // The last argument is the name of the filter button that opens the input dialog, which
        // differs per sheet.
        smartRows(module(erp, "自动补单表"), "0426", "RS_AutoBuOrderTable", "ReportWebService.ashx", "季节");
        smartRows(module(erp, "天气表"), "0427", "RS_GetWeather", "SysWebService.ashx", "条形码");
        tapRow(erp, "会员管理");
        smartRows(module(erp, "会员管理表"), "1103", "SearchCRM_VIPManageTable", "CRMWebService.ashx", "VIP卡号/手机号/姓名");
    }

    @Test
    public void digestChangeSheetSearchesThroughItsFilterFromTheErpTab() throws Exception {
        seedChoices();
        // The route opens the module's screen directly from the ERP tab's group and module names.
        searchesThroughItsFilter(route(UIErpMain.class, "分析报表", "消化率变化"), "0224", "SearchDRPXiaoHuaLvChange", "ReportWebService.ashx");
    }

    @Test
    public void goodsPromotionTableSearchesThroughItsFilterFromTheErpTab() throws Exception {
        seedChoices();
        searchesThroughItsFilter(route(UIErpMain.class, "分析报表", "商品促销表"), "0225", "SearchDRPProductPromotion", "ReportWebService.ashx");
    }

    @Test
    public void orderWidthAndDepthAnalysisShowsTheServersRows() throws Exception {
        seed("RS_OrderKDAndSDAnalysis", row("ProductStyle", "KS-0226", "OrderQty", "26"));
        Activity sheet = launch(route(UIErpMain.class, "分析报表", "订货宽深度分析"));
        // This sheet's filter is a SearchFilterFragment whose search is the view named 查询, not a
        // fab_search button.
        click(named(childOf(sheet, com.obnevio.erp.chenjie.table.SearchFilterFragment.class).getView(), "查询"));

        JSONObject sent = awaitRequest("RS_OrderKDAndSDAnalysis");
        assertEquals("ReportWebService.ashx", sent.getString("service"));
        // loginBranchCode is not set on the form; the asserted value comes from the signed-in
        // session.
        assertEquals("1001", sent.getJSONObject("data").getString("loginBranchCode"));
        await("row", () -> shows(sheet, "KS-0226"));
    }

    @Test
    public void shopOperatingComparisonOpensItsTableAndSearchesThroughItsFilter() throws Exception {
        seedChoices();
        // This module's first screen only opens the table and finishes itself.
        Activity opener = launch(route(UIErpMain.class, "门店管理", "营运指标对比"));
        // isFinishing() is true once the opener has started the table and closed itself.
        assertTrue("the opener stays", opener.isFinishing());
        // The table's Intent is the one the opener started, taken from its shadow.
        searchesThroughItsFilter(shadowOf(opener).getNextStartedActivity(), "0532", "GetShopOperateAnalyze", "ReportWebService.ashx");
    }

    // ---- one report: its route's intent, the filter set as a user would, the request, the rows

    private static void searchesThroughItsFilter(Intent route, String id, String opType, String service) throws Exception {
        // One row is seeded under the operation's entity, with a name (行 plus the id) and quantity
        // that identify this module's answer.
        seed(entity(opType), row("Name", "行" + id, "Qty", id));
        Activity sheet = launch(route);
        BaseUIFilter filter = childOf(sheet, BaseUIFilter.class);
        // fill() returns every string it typed or picked, which the matching request must carry.
        java.util.List<String> chosen = fill(filter, "F" + id);
        filter.getView().findViewById(R.id.fab_search).performClick();

        // A one-element array lets the lambda below keep its result across await's repeated calls.
        JSONObject[] sent = new JSONObject[1]; // the search that carries what was set (a sheet may also load on its own first)
        await(opType + " with " + chosen, () -> {
            // Every recorded request is scanned on each pass; because the loop does not break,
            // sent[0] ends as the last match in recording order.
            for (Object o : LocalServices.requests()) {
                JSONObject r = (JSONObject) o;
                // allMatch needs each chosen value somewhere in the string form of the data's
                // values; with nothing chosen, any request with this operation matches.
                if (opType.equals(r.getString("opType")) && chosen.stream().allMatch(r.getJSONObject("data").values().toString()::contains)) sent[0] = r;
            }
            return sent[0] != null;
        });
        assertEquals(service, sent[0].getString("service"));
        // The row name is looked for as shown text, proving that the answer was drawn, not only
        // requested.
        await(id + " rows", () -> shows(sheet, "行" + id));
        // The sheet is finished so the next module is opened and judged on its own.
        sheet.finish();
    }

    /** SimpleDataTableFilter: a tap on the input row opens a dialog (input "": nothing typed); the last row holds the search button. Returns the data sent. */
    private static JSONObject drawsRows(Intent route, String id, String opType, String service, String input) throws Exception {
        // Seeds the same one-row answer as searchesThroughItsFilter, so every data-table sheet is
        // checked for the same row name.
        seed(entity(opType), row("Name", "行" + id, "Qty", id));
        Activity sheet = launch(route);
        if (input != null) {
            Fragment filter = childOf(sheet, com.yx.common.ui.SimpleDataTableFilter.class);
            // An empty input means the filter has no dialog row to fill, but its search button is
            // still tapped below.
            if (!input.isEmpty()) {
                click(named(filter.getView(), input));
                // The dialog is a child fragment of the filter, not of the Activity, so it is
                // looked up under the filter.
                Fragment dialog = childOf(filter, com.yx.common.ui.InputSthDialogFragment.class);
                ((EditText) dialog.getView().findViewById(com.yx.common.R.id.edit_text)).setText("F" + id);
                click(dialog.getView().findViewById(com.yx.common.R.id.btn_confirm));
            }
            // The first RecyclerView in the filter holds its rows; the search button is in the
            // last one.
            RecyclerView list = views(filter.getView(), RecyclerView.class).get(0);
            // Scrolling to the last position, followed by an idle turn, lays out that row, so
            // shown() can find the visible search view.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleTurn();
            click(shown(filter.getView(), com.yx.common.R.id.tv_search));
        }
        JSONObject sent = awaitRequest(opType);
        assertEquals(service, sent.getString("service"));
        // Only when something was typed must the sent data contain F plus the id; with null or
        // empty input nothing was typed.
        if (input != null && !input.isEmpty()) assertTrue(id + " sent " + sent, sent.getJSONObject("data").values().toString().contains("F" + id));
        // drawn() reads the SmartTable's column data, since these tables paint their cells and
        // hold no TextViews to search.
        await(id + " cells", () -> drawn(sheet, "行" + id));
        sheet.finish();
        // The data object is returned so callers can assert on fields the filter sets by default.
        return sent.getJSONObject("data");
    }

    /** SimpleTableDataFilter: an input button opens an AlertDialog; "搜索" sends. */
    private static void smartRows(Intent route, String id, String opType, String service, String input) throws Exception {
        seed(entity(opType), row("Name", "行" + id, "Qty", id));
        Activity sheet = launch(route);
        Fragment filter = childOf(sheet, com.obnevio.erp.ui.SimpleTableDataFilter.class);
        click(named(filter.getView(), input));
        // The input button opens a platform AlertDialog; Robolectric's ShadowDialog returns the
        // latest one shown.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first EditText under the dialog's decor view is the only field filled.
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("F" + id);
        // The positive button confirms the typed value into the filter before 搜索 sends the search.
        click(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        click(named(filter.getView(), "搜索"));

        JSONObject sent = awaitRequest(opType);
        assertEquals(service, sent.getString("service"));
        assertTrue(id + " sent " + sent, sent.getJSONObject("data").values().toString().contains("F" + id));
        await(id + " cells", () -> drawn(sheet, "行" + id));
        sheet.finish();
    }

    /** The customer, band and brand the filters' pickers load. */
    private static void seedChoices() throws IOException {
        // One row per picker, with the codes fill() adds to its chosen list: 01, BD3 and PP5.
        seed("BranchInfo", row("BranchCode", "01", "BranchName", "客户K1"));
        seed("ProductBoDuan", row("BoduanCode", "BD3", "BoduanName", "波段三"));
        seed("PingP", row("PingPCode", "PP5", "PingPName", "品牌五"));
    }

    /** The stand-in's entity of an operation: its name without the verb. */
    private static String entity(String opType) {
        // Strips a leading Search or Get only when an uppercase letter follows:
        // SearchDRPBoduanSaleStockRate gives DRPBoduanSaleStockRate, GetBHJYDan gives BHJYDan, and
        // RS_SalesTotal stays as it is.
        return opType.replaceFirst("^(Search|Get)(?=[A-Z])", "");
    }

    /** Taps the module's row in the tab and returns the Intent it started. */
    private static Intent module(FragmentActivity tab, String name) throws Exception {
        // tapRow starts the module's Activity from the tab; the shadow hands back the Intent it
        // started.
        tapRow(tab, name);
        Intent next = shadowOf(tab).getNextStartedActivity();
        // A row that starts no Activity fails here with the module's name instead of failing later
        // on a null Intent.
        assertTrue("module " + name + " opens nothing", next != null);
        return next;
    }

    /** The Me list's entry, as UserCenterFragment starts it. */
    private static Intent me(String title) {
        // The Me list is built by its ViewModel, and the Intent is made as the list would make it,
        // with the item's args, content class and title.
        for (UserCenterFragmentViewModel.ItemModel item : new UserCenterFragmentViewModel(RuntimeEnvironment.getApplication()).getModuleList()) {
            if (title.equals(item.getTitle())) return IntentHelper.startFragment(RuntimeEnvironment.getApplication(), item.getArgs(), item.getContent().getName(), item.getTitle());
        }
        throw new AssertionError(title + " not in the Me list");
    }

    /** A cell the stand-in SmartTable lays out holds the text. */
    private static boolean drawn(Activity a, String text) {
        for (SmartTable<?> table : views(a.getWindow().getDecorView(), SmartTable.class)) {
            if (table.getTableData() == null) continue;
            // A working list: each group column's children are appended at the end, and because
            // the loop reads size() on every pass, nested columns are visited too.
            java.util.List<Object> columns = new java.util.ArrayList<>(table.getTableData().getColumns());
            for (int i = 0; i < columns.size(); i++) {
                columns.addAll(((Column<?>) columns.get(i)).getChildren());
                // A column's data list in string form is searched, so text inside a longer cell
                // value also counts as drawn.
                if (((Column<?>) columns.get(i)).getDatas().toString().contains(text)) return true;
            }
        }
        return false;
    }

    /**
     * Opens the given tab fragment inside ContentActivity, passing its class name in the extra
     * that Activity reads.
     */
    private static FragmentActivity tab(Class<? extends Fragment> tab) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", tab.getName()));
    }

    /** The ERP tab's menu as the server stand-in serves it (its seed file). */
    private static java.util.List<ErpMenuItem> erpMenu() throws Exception {
        java.util.List<ErpMenuItem> menu = new java.util.ArrayList<>();
        // The path is relative to the working directory the tests run in, and the file is read as
        // UTF-8.
        JSONArray modules = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/erpserver/seed.json")), StandardCharsets.UTF_8)).getJSONArray("Modules");
        for (Object o : modules) {
            // Only modules whose ApplicationId is 08 are kept; each fastjson object is passed
            // through its JSON text to build the org.json object ErpMenuItem takes.
            if ("08".equals(((JSONObject) o).getString("ApplicationId"))) menu.add(new ErpMenuItem(new org.json.JSONObject(((JSONObject) o).toJSONString())));
        }
        return menu;
    }

    /** As a user would: types into the filter's empty text fields and picks the first customer, band and brand; returns what was set. */
    private static java.util.List<String> fill(Fragment filter, String text) throws Exception {
        java.util.List<String> chosen = new java.util.ArrayList<>();
        for (EditText field : views(filter.getView(), EditText.class)) {
            // Only shown fields that are still empty are typed into, so defaults the filter has
            // already filled are kept and not sent as typed text.
            if (field.isShown() && field.getText().length() == 0) {
                field.setText(text);
                chosen.add(text);
            }
        }
        // Each entry is the button's name, the label to pick in its list and the code the search
        // should then carry.
        String[][] picks = {{"客户编号", "客户K1", "01"}, {"波段", "波段三", "BD3"}, {"品牌", "品牌五", "PP5"}};
        for (String[] pick : picks) {
            View button = named(filter.getView(), pick[0]);
            // A filter without that button is skipped, so one list serves filters with any mix of
            // the three pickers.
            if (button == null) continue;
            Fragment[] selector = new Fragment[1];
            await(pick[1], () -> { // the list shows what had loaded when it opened: a user opens it again
                // A list opened too early is dismissed before opening it again, so only one
                // SelectorFragment is ever looked at.
                if (selector[0] != null) ((androidx.fragment.app.DialogFragment) selector[0]).dismiss();
                click(button);
                selector[0] = (Fragment) find(filter.getChildFragmentManager().getFragments(), SelectorFragment.class);
                return selector[0] != null && text(selector[0].getView(), pick[1]) != null;
            });
            click(text(selector[0].getView(), pick[1]));
            // If the selector is still added after the pick, its search button confirms the
            // choice, which a selector that closes on the pick does not need.
            if (selector[0].isAdded()) selector[0].getView().findViewById(R.id.fab_search).performClick();
            idleTurn();
            // The code, not the label, is recorded, as the request is expected to carry the code.
            chosen.add(pick[2]);
        }
        return chosen;
    }

    /**
     * Collects every view of the type in depth-first order, the root included, so index 0 is the
     * first such view in the layout.
     */
    private static <T extends View> java.util.List<T> views(View v, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    // ---- the server stand-in, reached over HTTP

    /** A 2D report's own result: its header is a column tree, which the stand-in's generic rows don't give. */
    private static void answer2D(String opType, String id) throws IOException {
        // The answer holds the row and a two-level column tree: 名称 keyed to Name, and a 销售 group
        // whose child 数量 is keyed to Qty, so the sheet can map the row's fields to cells.
        answer(opType, row("Rows", java.util.List.of(row("Name", "行" + id, "Qty", id)), "Columns", java.util.List.of(
                row("key", "Name", "columnName", "名称", "index", 0, "columns", java.util.List.of()),
                row("columnName", "销售", "index", 1, "columns", java.util.List.of(row("key", "Qty", "columnName", "数量", "index", 0))))));
    }
}
