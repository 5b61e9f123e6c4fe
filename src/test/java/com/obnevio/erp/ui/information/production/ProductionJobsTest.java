package com.obnevio.erp.ui.information.production;

import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.goodmanage.UIPieceCutReceiveUse;
import com.obnevio.erp.ui.goodmanage.UIWorkSpaceCompleteSheet;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.information.wms.UIOnTheShelves;
import com.obnevio.erp.ui.information.wms.UIOutTheShelves;
import com.obnevio.erp.ui.main.UIErpMain;
import com.obnevio.erp.ui.work.UIWork;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.NavHelper;
import com.yx.common.ui.SimpleDataTableFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Production, purchasing and supply-chain screens opened along their routes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF) // the stand-in's https (Qiniu) runs on the JDK's TLS
public class ProductionJobsTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        // the scanner screens' beep plays on Robolectric's media player, which needs to be told what the sound is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        TestSupport.login();
    }

    @Test
    public void cutPiecesScannedAtAFactoryWorkshopAndTeamAreReceived() throws Exception {
        combos();
        seed("ReceiptEntityByPCode", row("ProductCode", "PC-1001", "ProductName", "裁片衫"));
        FragmentActivity screen = launch(route(UIErpMain.class, "生产管理", "裁片领用"));
        await("team", () -> shows(screen, "一组G1"));
        childOf(screen, UIPieceCutReceiveUse.class).handleCode("PC-1001,2026-12-01");
        assertEquals("PC-1001", awaitRequest("GetReceiptEntityByPCode").getJSONObject("data").getString("ProductCode"));
        await("row", () -> shows(screen, "PC-1001"));
        screen.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("SaveCaipianReceive").getJSONObject("data");
        assertEquals("F1", sent.getString("FactoryCode"));
        assertEquals("W1", sent.getString("WorkshopCode"));
        assertEquals("G1", sent.getString("GroupCode"));
        assertTrue(String.valueOf(sent.get("ReceiveList")).contains("PC-1001"));
    }

    @Test
    public void workshopCompletionSheetNeedsAProductThenUpdatesTheReceipt() throws Exception {
        combos();
        seed("ReceiptEntityByPCode", row("ProductCode", "PC-1002", "ProductName", "完工衫"));
        FragmentActivity screen = launch(route(UIErpMain.class, "生产管理", "车间完工单"));
        await("team", () -> shows(screen, "一组G1"));
        screen.findViewById(R.id.fabSubmit).performClick();
        idle();
        assertEquals(0, received("UpdateCaiPianReceive"));
        childOf(screen, UIWorkSpaceCompleteSheet.class).handleCode("PC-1002,2026-12-02");
        await("one product counted", () -> shows(screen, "数量：1"));
        screen.findViewById(R.id.fabSubmit).performClick();

        JSONObject sent = awaitRequest("UpdateCaiPianReceive").getJSONObject("data");
        assertEquals("F1", sent.getString("FactoryCode"));
        assertEquals("1", sent.getString("Type"));
        assertTrue(sent.getString("ReceiveList").contains("PC-1002"));
    }

    @Test
    public void rawMaterialInfoTableShowsTheServersRows() throws Exception {
        seed("MaterialInfo", row("MaterialCode", "RM-1003", "MaterialName", "棉布"));
        FragmentActivity table = launch(route(UIErpMain.class, "生产管理", "原材料信息"));
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchMaterialInfo").getString("service"));
        await("row", () -> tableHolds(table, "RM-1003"));
    }

    /** A 2D table reads Columns as column descriptions (key, columnName, index) and FrozenColumns: the server answers so. */
    @Test
    public void fabricPurchaseCalculationTableShowsTheServersRows() throws Exception {
        answer("SearchMaterialBuyCount", row("Rows", List.of(row("MaterialCode", "BC-1004", "BuyCount", "40")),
                "Columns", List.of(row("key", "MaterialCode", "columnName", "物料编号", "index", 0, "columns", List.of()),
                        row("key", "BuyCount", "columnName", "采购数", "index", 1, "columns", List.of())), "FrozenColumns", 1));
        FragmentActivity table = launch(route(UIErpMain.class, "生产管理", "面料管理-物料采购计算表"));
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchMaterialBuyCount").getString("service"));
        await("row", () -> tableHolds(table, "BC-1004"));
    }

    @Test
    public void productNameBomSearchShowsTheServersRows() throws Exception {
        seed("ProductOfName", row("ProductCode", "PN-401", "ProductName", "BOM衫"));
        FragmentActivity table = launch(route(PipelineMain.class, "采购", "采购报表"));
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchProductOfName").getString("service"));
        await("row", () -> tableHolds(table, "PN-401"));
    }

    @Test
    public void purchaseContractRowOpensItsContractImage() throws Exception {
        seed("Sc_BuyPlanList", row("Id", "73", "ContractNo", "HT-0073", "ContractFile", "c73.png"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购计划"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        await("contract row", () -> shows(sheet, "HT-0073"));
        click(text(sheet.getWindow().getDecorView(), "HT-0073"));
        Intent image = shadowOf(sheet).getNextStartedActivity();
        assertTrue(String.valueOf(image.getExtras()).contains("c73.png"));
    }

    @Test
    public void purchaseSigningRowOpensTheSigningViewerForThatPlan() throws Exception {
        seed("Sc_PurchaseSign", row("Id", "74", "ContractNo", "HT-0074", "ContractFile", "c74.png", "IsSign", "0"),
                row("Id", "75", "ContractNo", "HT-0075", "ContractFile", "c75.png", "IsSign", "1"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        await("rows", () -> shows(sheet, "HT-0074"));
        View table = sheet.findViewById(R.id.stickTableView);
        await("sign cell", () -> {
            if (!shows(sheet, "已签约")) swipeLeft(table);
            return shows(sheet, "已签约");
        });
        List<View> sign = new java.util.ArrayList<>();
        all(sheet.getWindow().getDecorView(), "签约", sign);
        click(sign.get(0));
        Intent viewer = shadowOf(sheet).getNextStartedActivity();
        assertEquals("74", viewer.getStringExtra("com.yx.EXTRA_ID"));
        assertEquals("UpdateSC_BuyPlanSign", viewer.getStringExtra("com.yx.EXTRA_OP_TYPE"));
        assertEquals("c74.png", viewer.getStringExtra("com.yx.EXTRA_FILE_PATH"));
    }

    @Test
    public void purchaseSigningUploadsTheSealAndSignatureAndSavesTheirKeys() throws Exception {
        seed("Sc_PurchaseSign", row("Id", "76", "ContractNo", "HT-0076", "ContractFile", "c76.png", "IsSign", "0"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        click(cell(sheet, "签约"));
        FragmentActivity viewer = launch(shadowOf(sheet).getNextStartedActivity());
        shadowOf(viewer).clearNextStartedActivities();
        viewer.findViewById(R.id.fabSign).performClick();
        await("seal first", () -> shows(viewer, "先上传公章"));
        org.robolectric.shadows.ShadowActivity.IntentForResult[] picker = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        await("seal picker", () -> (picker[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null);
        shadowOf(viewer).receiveResult(picker[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(png("seal76.png")))));
        await("seal uploaded", () -> shows(viewer, "上传公章成功"));
        viewer.findViewById(R.id.fabSign).performClick();
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(com.michael.ui.SignActivity.Companion.getEXTRA_BITMAP_PATH(), png("sign76.png")));

        JSONObject sent = awaitRequest("UpdateSC_BuyPlanSign", "SCWebService.ashx").getJSONObject("data");
        assertEquals("76", sent.getString("Id"));
        assertTrue(uploaded(sent.getString("SupplierFile")));
        assertTrue(uploaded(sent.getString("SignFile")));
        await("saved", () -> prompted("保存成功"));
    }

    /** No route builds a type-2 sheet (the code names no list of deliveries to pay): the 404 sheet is given type 2; column 7 is the balance. */
    @Test
    public void deliveryBalanceIsPaidFromItsRowUpToTheAmountOwed() throws Exception {
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "81", "IsPay", "0", "ContractNo", "HT-0081", "Vendor", "V1", "Style", "KS-81",
                "Qty", "3", "Total", "300", "Balance", "120.50"));
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "82", "IsPay", "1", "ContractNo", "HT-0082", "Vendor", "V1", "Style", "KS-82",
                "Qty", "1", "Total", "90", "Balance", "0"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购签收"), 2));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        cell(sheet, "已付余额");
        click(cell(sheet, "支付余额"));
        FragmentActivity pay = launch(shadowOf(sheet).getNextStartedActivity());
        assertTrue(shows(pay, "还需支付金额为：120.50"));
        pay.findViewById(R.id.btn_ok).performClick();
        await("amount rule", () -> shows(pay, "请填写正确金额"));
        ((EditText) pay.findViewById(R.id.et_money)).setText("120.51");
        pay.findViewById(R.id.btn_ok).performClick();
        await("limit rule", () -> shows(pay, "不能大于应付金额"));
        assertEquals(0, received("UpdateFx_DeliveryAccountingManage"));
        ((EditText) pay.findViewById(R.id.et_money)).setText("100.5");
        pay.findViewById(R.id.btn_ok).performClick();

        JSONObject sent = awaitRequest("UpdateFx_DeliveryAccountingManage", "SalesWebService.ashx").getJSONObject("data");
        assertEquals("81", sent.getString("Id"));
        assertEquals(100.5, sent.getDoubleValue("PayAmount"), 0);
        await("paid", () -> pay.isFinishing());
    }

    /** No route builds a type-1 sheet either: the 404 sheet is given type 1, its rows ending with the deduction flag. */
    @Test
    public void supplierDeductionIsRecordedFromItsRowWithAmountAndReason() throws Exception {
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "83", "ContractNo", "HT-0083", "Amount", "50", "IsCharge", "0"));
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "84", "ContractNo", "HT-0084", "Amount", "60", "IsCharge", "1"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购签收"), 1));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        cell(sheet, "已扣款");
        click(cell(sheet, "是否扣款"));
        FragmentActivity debit = launch(shadowOf(sheet).getNextStartedActivity());
        debit.findViewById(R.id.btn_ok).performClick();
        await("amount rule", () -> shows(debit, "请填写正确金额"));
        ((EditText) debit.findViewById(R.id.et_money)).setText("12.5");
        debit.findViewById(R.id.btn_ok).performClick();
        await("reason rule", () -> shows(debit, "请填写扣款原因"));
        assertEquals(0, received("UpdateFx_DeliveryCharge"));
        ((EditText) debit.findViewById(R.id.et_reason)).setText("次品扣款83");
        debit.findViewById(R.id.btn_ok).performClick();

        JSONObject sent = awaitRequest("UpdateFx_DeliveryCharge", "SalesWebService.ashx").getJSONObject("data");
        assertEquals("83", sent.getString("Id"));
        assertEquals("12.5", sent.getString("DebitAmount"));
        assertEquals("次品扣款83", sent.getString("DebitReason"));
    }

    /** No route builds a type-3 sheet: the 403 sheet is given type 3, its rows starting with the style and colour. */
    @Test
    public void contractRowOpensTheBomOfItsStyleAndColour() throws Exception {
        erpserver.ErpServer.put("Sc_BuyPlanList", row("ProductCode", "P-0091", "ProductColor", "红91", "ContractNo", "HT-0091", "Id", "91"));
        erpserver.ErpServer.put("BomByStyleOfColor", row("ProductCode", "P-0091", "ProductColor", "红91", "MaterialName", "面料91"));
        erpserver.ErpServer.put("BomByStyleOfColor", row("ProductCode", "P-0092", "ProductColor", "蓝92", "MaterialName", "面料92"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购计划"), 3));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        click(cell(sheet, "HT-0091"));
        FragmentActivity bom = launch(shadowOf(sheet).getNextStartedActivity());
        JSONObject sent = awaitRequest("SearchBomByStyleOfColor", "SCWebService.ashx").getJSONObject("data");
        assertEquals("P-0091", sent.getString("ProductCode"));
        assertEquals("红91", sent.getString("ProductColor"));
        cell(bom, "面料91");
        assertFalse(shows(bom, "P-0092"));
    }

    @Test
    public void buyPlanSigningManagementShowsTheServersRows() throws Exception {
        seed("SC_BuyPlanSignManage", row("ContractNo", "HT-0405", "Supplier", "供应商405"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收管理"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchSC_BuyPlanSignManage").getString("service"));
        await("row", () -> shows(sheet, "HT-0405"));
    }

    @Test
    public void orderMeetingAndScheduleSheetsShowTheServersRows() throws Exception {
        String[][] sheets = {{"会议时间报表", "SearchSys_OrderManagement", "Sys_OrderManagement", "SysWebService.ashx"},
                {"销售计划", "SearchSalesOrderPlan", "SalesOrderPlan", "SalesWebService.ashx"},
                {"订单文件", "SearchSys_OrderFileConfig", "Sys_OrderFileConfig", "SysWebService.ashx"},
                {"商品订单", "SearchBoardOrder", "BoardOrder", "SCWebService.ashx"},
                {"状态报表", "SearchPorductSchedule", "PorductSchedule", "SCWebService.ashx"}};
        for (String[] s : sheets) {
            seed(s[2], row("OrderNo", "DD-" + s[2], "Qty", "5"));
            FragmentActivity sheet = launch(route(PipelineMain.class, "报表", s[0]));
            click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
            assertEquals(s[3], awaitRequest(s[1]).getString("service"));
            await(s[0] + " row", () -> shows(sheet, "DD-" + s[2]));
        }
    }

    @Test
    public void finishedGoodsInboundFromTheWorkHubChecksAndSendsTheQuantities() throws Exception {
        seed("FX_DeliveryByProductStyle", row("ProductStyle", "KS-88", "VendorId", "V8", "WorkId", "W88", "TypeSub", "T1",
                "TypeSubName", "外发加工", "HasReceivedQuantity", 10, "HasQualifiedQuantity", 4, "MDate", "1765843200",
                "Sub", List.of(row("SupplierId", "S8", "SupplierName", "加工厂S8", "Quantity", 3, "Price", "2.5", "TypeSub", "T1"))));
        FragmentActivity inbound = launch(workHubOverflow(2));
        EditText code = inbound.findViewById(R.id.tie_code);
        code.setText("KS-88");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("supplier", () -> shows(inbound, "加工厂S8"));
        ((EditText) inbound.findViewById(R.id.et_inbound_good_count)).setText("7");
        inbound.findViewById(R.id.fab_submit).performClick();
        await("limit", () -> prompted("合格数量不能大于可入库数量"));
        ((EditText) inbound.findViewById(R.id.et_inbound_good_count)).setText("6");
        ((EditText) inbound.findViewById(R.id.et_inbound_bed_count)).setText("1");
        inbound.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("UpdateFX_Delivery").getJSONObject("data");
        assertEquals("W88", sent.getString("WorkId"));
        assertEquals("6", sent.getString("QualifiedQuantity"));
        assertEquals("S8", sent.getString("SupplierId"));
    }

    @Test
    public void pickingFromTheWorkHubChecksAndSendsTheReceivedQuantity() throws Exception {
        seed("OA_WorkByProductStyle", row("ProductStyle", "KS-99", "SId", "S99", "TypeSub", "T2", "TypeSubName", "领料类",
                "TotalQuantity", "9", "CanReceivedQuantity", "3", "MDate", "1765843200"));
        FragmentActivity picking = launch(workHubOverflow(3));
        EditText code = picking.findViewById(R.id.tie_code);
        code.setText("KS-99");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("type", () -> shows(picking, "领料类"));
        ((EditText) picking.findViewById(R.id.et_can_picking_count)).setText("5");
        picking.findViewById(R.id.fab_submit).performClick();
        await("limit", () -> prompted("领货数量不能大于可领货数量"));
        ((EditText) picking.findViewById(R.id.et_can_picking_count)).setText("2");
        picking.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("SaveFX_Delivery").getJSONObject("data");
        assertEquals("S99", sent.getString("SId"));
        assertEquals("2", sent.getString("ReceivedQuantity"));
    }

    @Test
    public void supplierDirectoryFromTheFabricScreenListsTheServersSuppliers() throws Exception {
        seed("SC_SupplierInfo", row("SupplierName", "目录供应商D1", "Phone", "0571-1"));
        FragmentActivity suppliers = launch(fabricOverflow(8));
        assertEquals("0021", awaitRequest("SearchSC_SupplierInfo").getJSONObject("data").getString("TypeId"));
        await("supplier", () -> shows(suppliers, "目录供应商D1"));
    }

    @Test
    public void fabricRollsArePutOnAndTakenOffAShelf() throws Exception {
        FragmentActivity on = launch(fabricOverflow(6));
        UIOnTheShelves shelve = childOf(on, UIOnTheShelves.class);
        shelve.handleCode("R-601");
        on.findViewById(R.id.fab_submit).performClick();
        await("shelf rule", () -> shows(on, "货架号不能为空"));
        on.findViewById(R.id.fab_scan_goods).performClick();
        shadowOf(on).receiveResult(shadowOf(on).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "HJ-06"));
        idle();
        on.findViewById(R.id.fab_submit).performClick();
        JSONObject shelved = awaitRequest("SaveSC_MaterialShelf").getJSONObject("data");
        assertEquals("HJ-06", shelved.getString("GoodsShelvesCode"));
        assertEquals("R-601,", shelved.getString("RollCode"));

        seed("SC_MaterialShelf", row("Id", "70", "RollCode", "R-701", "Quantity", "12"));
        FragmentActivity off = launch(fabricOverflow(7));
        childOf(off, UIOutTheShelves.class).handleCode("R-701");
        await("roll", () -> shows(off, "R-701"));
        off.findViewById(R.id.fab_submit).performClick();
        assertTrue(String.valueOf(awaitRequest("SaveSC_MaterialShelfOff").getJSONObject("data").get("List")).contains("70"));
    }

    @Test
    public void ecommerceStyleAndRoleSheetsShowTheServersRows() throws Exception {
        seed("FX_CommerceReport", row("Id", 31, "款号", "EC-1301", "CompleteState", 1));
        seed("FX_CommerceRoleReport", row("Id", 32, "款号", "EC-1302", "CompleteState", 1));
        FragmentActivity attr = launch(route(UIErpMain.class, "电商管理", "电商属性表"));
        click(shownIn(attr, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SalesWebService.ashx", awaitRequest("SearchFX_CommerceReport").getString("service"));
        await("style row", () -> tableHolds(attr, "EC-1301"));

        FragmentActivity role = launch(route(UIErpMain.class, "电商管理", "电商角色表"));
        click(shownIn(role, SimpleDataTableFilter.class, R.id.tv_search));
        awaitRequest("SearchFX_CommerceRoleReport");
        await("role row", () -> tableHolds(role, "EC-1302"));
    }

    // ---- routes that start from an overflow entry

    /** The work hub as the chat tab's title opens it, then its overflow entry. */
    private static Intent workHubOverflow(int itemId) throws Exception {
        FragmentActivity hub = launch(NavHelper.Companion.intentForFragmentCommon(RuntimeEnvironment.getApplication(), UIWork.class, "工作", null));
        hub.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(hub).getOptionsMenu().findItem(itemId));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertTrue("work hub entry " + itemId + " opens nothing", next != null);
        return next;
    }


    /** Swipes the sheet's table left until a cell reading exactly the label shows; returns it. */
    private static View cell(FragmentActivity sheet, String label) throws Exception {
        List<View> found = new java.util.ArrayList<>();
        await(label, () -> {
            all(sheet.getWindow().getDecorView(), label, found);
            if (found.isEmpty()) swipeLeft(sheet.findViewById(R.id.stickTableView));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The route's sheet with a column type no route sets. */
    private static Intent withColumnType(Intent sheet, int type) {
        android.os.Bundle args = sheet.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS");
        args.putInt("COLUMN_TYPE", type);
        return sheet.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
    }

    /** A small picture file, as the photo picker or the sign screen leaves one; returns its path. */
    private static String png(String name) throws IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        return f.getPath();
    }

    /** Whether the Qiniu upload stand-in received a file under this key. */
    private static boolean uploaded(String key) {
        return erpserver.ErpServer.requests().stream().anyMatch(r -> r.service.equals("upload") && key.equals(r.data.getString("key")));
    }
    /** The fabric suppliers screen (Pipeline 203), then its overflow entry. */
    private static Intent fabricOverflow(int itemId) throws Exception {
        FragmentActivity fabrics = launch(route(PipelineMain.class, "设计开发", "面料管理"));
        fabrics.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(fabrics).getOptionsMenu().findItem(itemId));
        Intent next = shadowOf(fabrics).getNextStartedActivity();
        assertTrue("fabric entry " + itemId + " opens nothing", next != null);
        return next;
    }

    /** Factory, workshop and team lists as the combo lookups answer them: bare arrays. */
    private static void combos() throws IOException {
        answer("GetFactoryComboBox", List.of(row("FactoryCode", "F1", "FactoryName", "一厂F1")));
        answer("GetWorkshopComboBox", List.of(row("WorkshopCode", "W1", "WorkshopName", "一车间W1")));
        answer("GetGroupComBoxLD", List.of(row("GroupCode", "G1", "GroupName", "一组G1")));
    }

    /** Whether the prompt dialog the screen showed last holds the message. */
    private static boolean prompted(String message) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && text(d.getWindow().getDecorView(), message) != null;
    }

    /** Drags the sheet's table a screen to the left, as a finger would. */
    private static void swipeLeft(View table) {
        long t = android.os.SystemClock.uptimeMillis();
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 150, 100, 0));
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 0, 100, 0));
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_CANCEL, 0, 100, 0));
        idle();
    }

    private static boolean tableHolds(FragmentActivity a, String text) {
        SmartTable<?> t = a.findViewById(R.id.smart_table);
        if (t == null) t = a.findViewById(R.id.table);
        return t != null && t.getTableData() != null && String.valueOf(t.getTableData().getT()).contains(text);
    }

    private static <T> T childOf(FragmentActivity a, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(a.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static Object find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Object inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens a list screen, waits for the server's row holding the text and taps it; returns the screen it opens. */
    private static FragmentActivity openRow(Intent list, String rowText) throws Exception {
        FragmentActivity screen = launch(list);
        await(rowText, () -> shows(screen, rowText));
        click(text(screen.getWindow().getDecorView(), rowText));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue("row opens nothing", next != null);
        return launch(next);
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirm() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(-1).performClick();
        else ((android.app.AlertDialog) d).getButton(-1).performClick();
        idle();
    }

    private static void answer(String opType, Object result) throws IOException {
        JSONObject a = new JSONObject();
        a.put(opType, java.util.List.of(result));
        stub("seed", row("_answers", a).toJSONString());
    }


    private static View button(View v, String label) {
        if (v instanceof android.widget.Button && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = button(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void all(View v, String label, java.util.List<View> into) {
        if (v instanceof TextView && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), label, into);
    }

    private static int received(String opType) throws IOException {
        int n = 0;
        for (Object o : LocalServices.requests()) if (opType.equals(((JSONObject) o).getString("opType"))) n++;
        return n;
    }

    /** A press held past the long-press timeout on the child, as a finger would. */
    private static void longPress(RecyclerView list, View child) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the row holding the text in any dialog or fragment of the activity. */
    private static void tapIn(FragmentActivity a, String label) throws Exception {
        View[] hit = new View[1];
        await(label, () -> (hit[0] = inFragments(a.getSupportFragmentManager().getFragments(), label)) != null);
        click(hit[0]);
    }

    private static void tapIn(FragmentActivity a, Class<? extends Fragment> type, String label) throws Exception {
        View[] hit = new View[1];
        await(label, () -> (hit[0] = textIn(a.getSupportFragmentManager().getFragments(), type, label)) != null);
        click(hit[0]);
    }

    private static View textIn(java.util.List<Fragment> fragments, Class<? extends Fragment> type, String label) {
        for (Fragment f : fragments) {
            View v = type.isInstance(f) && f.getView() != null ? text(f.getView(), label) : null;
            if (v == null && f.isAdded()) v = textIn(f.getChildFragmentManager().getFragments(), type, label);
            if (v != null) return v;
        }
        return null;
    }

    private static View inFragments(java.util.List<Fragment> fragments, String label) {
        for (Fragment f : fragments) {
            View v = f.getView() == null ? null : text(f.getView().getRootView(), label);
            if (v == null && f.isAdded()) v = inFragments(f.getChildFragmentManager().getFragments(), label);
            if (v != null) return v;
        }
        return null;
    }

    private static View shownIn(FragmentActivity a, Class<? extends Fragment> type, int id) throws Exception {
        View[] hit = new View[1];
        await(type.getSimpleName(), () -> (hit[0] = viewIn(a.getSupportFragmentManager().getFragments(), type, id)) != null);
        return hit[0];
    }

    private static View viewIn(java.util.List<Fragment> fragments, Class<? extends Fragment> type, int id) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
            View v = f.isAdded() ? viewIn(f.getChildFragmentManager().getFragments(), type, id) : null;
            if (v != null) return v;
        }
        return null;
    }

    // ---- the route from a tab: its module tree from GetModules, a tap on the root, a tap on the module

    private static Intent route(Class<? extends Fragment> tab, String root, String name) throws Exception {
        FragmentActivity host = launch(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", tab.getName()));
        tapRow(host, root);
        tapRow(host, name);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue("module " + name + " opens nothing", next != null);
        return next;
    }

    /** Scrolls the tab's module list down until the row named so shows, then taps it. */
    private static void tapRow(FragmentActivity host, String label) throws Exception {
        RecyclerView list = host.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        await(label, () -> {
            row[0] = named(list, label);
            if (row[0] == null) list.scrollBy(0, 200);
            return row[0] != null;
        });
        click(row[0]);
    }

    private static View named(View v, String label) {
        if (v instanceof TextView && v.isShown() && label.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = named(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static FragmentActivity launch(Intent intent) throws Exception {
        Class<? extends FragmentActivity> cls = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    // ---- the server stand-in, reached over HTTP

    private static void seed(String entity, JSONObject... rows) throws IOException {
        JSONObject seed = new JSONObject();
        seed.put(entity, JSON.toJSON(rows));
        stub("seed", seed.toJSONString());
    }

    private static JSONObject awaitRequest(String opType) throws Exception {
        return awaitRequest(opType, null);
    }

    private static JSONObject awaitRequest(String opType, String service) throws Exception {
        JSONObject[] hit = new JSONObject[1];
        await(opType, () -> {
            for (Object o : LocalServices.requests()) {
                JSONObject r = (JSONObject) o;
                if (opType.equals(r.getString("opType")) && (service == null || service.equals(r.getString("service")))) {
                    hit[0] = r;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---- the views

    private interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper (its clock 100 ms a turn) until the condition holds; requests run on background threads. */
    private static void await(String what, Check condition) throws Exception {
        for (int turn = 0; ; turn++) {
            idle();
            if (condition.holds()) return;
            assertTrue("timed out waiting for " + what, turn < 300);
            Thread.sleep(30);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean shows(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the view, or the nearest clickable view holding it. */
    private static void click(View v) {
        assertTrue("nothing to tap", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }
}
