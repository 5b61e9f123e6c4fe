/*
 * Robolectric tests that drive the production, purchasing, report and e-commerce screens through
 * the same routes and overflow entries a user takes, while the services started by LocalServices
 * answer and record each request. A test seeds rows, or answers a whole response, by name through
 * TestSupport. It then launches the screen, works its views, dialogs and started activities, and
 * finally awaits the recorded request to assert its service and data fields. Services start once
 * for the class, and every test runs the reset stub and a login before anything else. Private
 * helpers at the end hold the shared sequences: opening an e-commerce cell, swiping the sticky
 * table, sealing and signing in the contract viewer, overriding a sheet's column type, and reading
 * dialogs and tables.
 */
package com.obnevio.erp.ui.information.production;

import static com.obnevio.erp.TestSupport.all;
import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.awaitRequest;
import static com.obnevio.erp.TestSupport.button;
import static com.obnevio.erp.TestSupport.childOf;
import static com.obnevio.erp.TestSupport.click;
import static com.obnevio.erp.TestSupport.confirm;
import static com.obnevio.erp.TestSupport.idleTurn;
import static com.obnevio.erp.TestSupport.launch;
import static com.obnevio.erp.TestSupport.named;
import static com.obnevio.erp.TestSupport.requests;
import static com.obnevio.erp.TestSupport.route;
import static com.obnevio.erp.TestSupport.row;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shownIn;
import static com.obnevio.erp.TestSupport.shows;
import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.tapIn;
import static com.obnevio.erp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.obnevio.erp.App;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.goodmanage.UIPieceCutReceiveUse;
import com.obnevio.erp.ui.goodmanage.UIWorkSpaceCompleteSheet;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.information.wms.UIOnTheShelves;
import com.obnevio.erp.ui.information.wms.UIOutTheShelves;
import com.obnevio.erp.ui.main.UIErpMain;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.work.UIWork;
import com.obnevio.erp.v2.utils.NavHelper;
import com.yx.common.ui.SimpleDataTableFilter;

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
import java.util.List;

/** Production, purchasing and supply-chain screens opened along their routes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF) // the stand-in's https (Qiniu) runs on the JDK's TLS
public class ProductionJobsTest {

    /**
     * Runs once before any test of the class, so every login and request below finds the services
     * already running.
     */
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        // Sent before the media provider and the login, so each test begins from the same call
        // sequence whatever the previous test seeded.
        stub("reset", "{}");
        // the scanner screens' beep plays on Robolectric's media player, which needs to be told what the sound is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Login comes last, after the stub and the media provider are in place, so the screens
        // launched by the test open as a signed-in user.
        TestSupport.login();
    }

    @Test
    public void cutPiecesScannedAtAFactoryWorkshopAndTeamAreReceived() throws Exception {
        // One factory, one workshop and one team are seeded, so F1, W1 and G1 are the only codes
        // the saved request can carry.
        combos();
        seed("ReceiptEntityByPCode", row("ProductCode", "PC-1001", "ProductName", "裁片衫"));
        // The route goes from the ERP main screen through the production group to the cut-piece
        // receiving entry, as the menu would.
        FragmentActivity screen = launch(route(UIErpMain.class, "生产管理", "裁片领用"));
        // Waiting for the team label makes sure the combo lookups have answered before a code is
        // handled, because the saved factory, workshop and team codes are asserted below.
        await("team", () -> shows(screen, "一组G1"));
        // The scanned text is a product code and a second part after a comma; only the product
        // code is asserted to reach the lookup.
        childOf(screen, UIPieceCutReceiveUse.class).handleCode("PC-1001,2026-12-01");
        assertEquals("PC-1001", awaitRequest("GetReceiptEntityByPCode").getJSONObject("data").getString("ProductCode"));
        await("row", () -> shows(screen, "PC-1001"));
        // Submitting only after the looked-up row shows means the receive list has one product in
        // it.
        screen.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("SaveCaipianReceive").getJSONObject("data");
        assertEquals("F1", sent.getString("FactoryCode"));
        assertEquals("W1", sent.getString("WorkshopCode"));
        assertEquals("G1", sent.getString("GroupCode"));
        // String.valueOf lets the check pass whether ReceiveList arrives as a string or as a
        // parsed JSON array.
        assertTrue(String.valueOf(sent.get("ReceiveList")).contains("PC-1001"));
    }

    @Test
    public void workshopCompletionSheetNeedsAProductThenUpdatesTheReceipt() throws Exception {
        combos();
        seed("ReceiptEntityByPCode", row("ProductCode", "PC-1002", "ProductName", "完工衫"));
        FragmentActivity screen = launch(route(UIErpMain.class, "生产管理", "车间完工单"));
        await("team", () -> shows(screen, "一组G1"));
        // The first submit comes before any product is scanned and must send nothing.
        screen.findViewById(R.id.fabSubmit).performClick();
        // One idle turn lets any queued work finish, so a request sent late by this submit would
        // be counted by the next line.
        idleTurn();
        // Zero recorded updates shows that the screen refused to submit with no product.
        assertEquals(0, requests("UpdateCaiPianReceive").size());
        childOf(screen, UIWorkSpaceCompleteSheet.class).handleCode("PC-1002,2026-12-02");
        // The quantity label reading 1 confirms the scanned product was counted before the real
        // submit.
        await("one product counted", () -> shows(screen, "数量：1"));
        screen.findViewById(R.id.fabSubmit).performClick();

        JSONObject sent = awaitRequest("UpdateCaiPianReceive").getJSONObject("data");
        assertEquals("F1", sent.getString("FactoryCode"));
        // The sheet sends its type as the string "1", and the assertion compares it as text.
        assertEquals("1", sent.getString("Type"));
        assertTrue(sent.getString("ReceiveList").contains("PC-1002"));
    }

    @Test
    public void workshopCompletionSheetSendsTheTeamOfANewlyPickedFactory() throws Exception {
        // Two factories are seeded, each linked to its own workshop by FactoryCode and each
        // workshop to its own team by WorkshopCode, so a factory pick should cascade down to one
        // team.
        seed("FactoryComboBox", row("FactoryCode", "F1", "FactoryName", "一厂F1"), row("FactoryCode", "F2", "FactoryName", "二厂F2"));
        seed("WorkshopComboBox", row("FactoryCode", "F1", "WorkshopCode", "W1", "WorkshopName", "一车间W1"),
                row("FactoryCode", "F2", "WorkshopCode", "W2", "WorkshopName", "二车间W2"));
        seed("GroupComBoxLD", row("WorkshopCode", "W1", "GroupCode", "G1", "GroupName", "一组G1"),
                row("WorkshopCode", "W2", "GroupCode", "G2", "GroupName", "二组G2"));
        seed("ReceiptEntityByPCode", row("ProductCode", "PC-1004", "ProductName", "完工衫"));
        FragmentActivity screen = launch(route(UIErpMain.class, "生产管理", "车间完工单"));
        // The first factory's team shows at launch, so the later wait for G2 can only pass after
        // the new pick has cascaded.
        await("team", () -> shows(screen, "一组G1"));
        // Opens the factory selector, and tapIn picks the second factory from the SelectorFragment
        // it shows.
        screen.findViewById(R.id.factoryNameSelector).performClick();
        tapIn(screen, SelectorFragment.class, "二厂F2");
        // Waiting for the team label to change to G2 proves the workshop and team lists were
        // reloaded for F2 before the scan.
        await("the new factory's team", () -> shows(screen, "班组：二组G2"));
        childOf(screen, UIWorkSpaceCompleteSheet.class).handleCode("PC-1004,2026-12-04");
        await("one product counted", () -> shows(screen, "数量：1"));
        screen.findViewById(R.id.fabSubmit).performClick();
        // The saved GroupCode must follow the newly picked factory's team, not the G1 shown at
        // launch.
        assertEquals("G2", awaitRequest("UpdateCaiPianReceive").getJSONObject("data").getString("GroupCode"));
    }

    @Test
    public void rawMaterialInfoTableShowsTheServersRows() throws Exception {
        // The seeded MaterialInfo row is what the search below is expected to bring back.
        seed("MaterialInfo", row("MaterialCode", "RM-1003", "MaterialName", "棉布"));
        FragmentActivity table = launch(route(UIErpMain.class, "生产管理", "原材料信息"));
        // The search button lives in the SimpleDataTableFilter fragment, so shownIn looks it up
        // there and not in the activity's own layout.
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        // The service field names the web-service endpoint that the request was posted to.
        assertEquals("SCWebService.ashx", awaitRequest("SearchMaterialInfo").getString("service"));
        // The table draws on a canvas, so tableHolds checks its data object instead of looking for
        // a text view.
        await("row", () -> tableHolds(table, "RM-1003"));
    }

    /** A 2D table reads Columns as column descriptions (key, columnName, index) and FrozenColumns: the server answers so. */
    @Test
    public void fabricPurchaseCalculationTableShowsTheServersRows() throws Exception {
        // The answer gives the whole response, so the column keys must match the row's field names
        // for the row's values to land under the two headings.
        answer("SearchMaterialBuyCount", row("Rows", List.of(row("MaterialCode", "BC-1004", "BuyCount", "40")),
                "Columns", List.of(row("key", "MaterialCode", "columnName", "物料编号", "index", 0, "columns", List.of()),
                        row("key", "BuyCount", "columnName", "采购数", "index", 1, "columns", List.of())), "FrozenColumns", 1));
        FragmentActivity table = launch(route(UIErpMain.class, "生产管理", "面料管理-物料采购计算表"));
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        // The same production service is expected for the purchase calculation search as for the
        // raw material search.
        assertEquals("SCWebService.ashx", awaitRequest("SearchMaterialBuyCount").getString("service"));
        await("row", () -> tableHolds(table, "BC-1004"));
    }

    @Test
    public void productNameBomSearchShowsTheServersRows() throws Exception {
        seed("ProductOfName", row("ProductCode", "PN-401", "ProductName", "BOM衫"));
        // This sheet is reached from PipelineMain's purchasing group, not from the ERP main
        // screen.
        FragmentActivity table = launch(route(PipelineMain.class, "采购", "采购报表"));
        click(shownIn(table, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchProductOfName").getString("service"));
        await("row", () -> tableHolds(table, "PN-401"));
    }

    @Test
    public void purchaseContractRowOpensItsContractImage() throws Exception {
        // Only ContractNo and ContractFile matter here: the tap must start a screen whose extras
        // name the file.
        seed("Sc_BuyPlanList", row("Id", "73", "ContractNo", "HT-0073", "ContractFile", "c73.png"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购计划"));
        // BaseUIFilter sheets search from a floating button, unlike the table filter screens
        // above.
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        await("contract row", () -> shows(sheet, "HT-0073"));
        // text finds the view whose text is exactly the contract number, and clicking it stands in
        // for a finger tap on the row.
        click(text(sheet.getWindow().getDecorView(), "HT-0073"));
        // The next started intent is read from the shadow; it would be null, and the next line
        // would fail, if the tap opened nothing.
        Intent image = shadowOf(sheet).getNextStartedActivity();
        assertTrue(String.valueOf(image.getExtras()).contains("c73.png"));
    }

    @Test
    public void purchaseSigningRowOpensTheSigningViewerForThatPlan() throws Exception {
        // One row is unsigned (IsSign 0) and one is signed (IsSign 1), so both the sign action and
        // the signed label should appear in the sign column.
        seed("Sc_PurchaseSign", row("Id", "74", "ContractNo", "HT-0074", "ContractFile", "c74.png", "IsSign", "0"),
                row("Id", "75", "ContractNo", "HT-0075", "ContractFile", "c75.png", "IsSign", "1"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        await("rows", () -> shows(sheet, "HT-0074"));
        // The sign column starts off screen, so the sticky table has to be swiped to bring it into
        // view.
        View table = sheet.findViewById(R.id.stickTableView);
        // Each poll swipes once more only while the signed label is missing, so the table stops
        // moving as soon as the column shows.
        await("sign cell", () -> {
            if (!shows(sheet, "已签约")) swipeLeft(table);
            return shows(sheet, "已签约");
        });
        // all collects every view whose text matches the sign label; the first one is expected to
        // belong to row 74, as the extras assert.
        List<View> sign = new java.util.ArrayList<>();
        all(sheet.getWindow().getDecorView(), "签约", sign);
        click(sign.get(0));
        Intent viewer = shadowOf(sheet).getNextStartedActivity();
        // The viewer receives the row Id, the save operation name and the contract file through
        // these extras.
        assertEquals("74", viewer.getStringExtra("com.yx.EXTRA_ID"));
        assertEquals("UpdateSC_BuyPlanSign", viewer.getStringExtra("com.yx.EXTRA_OP_TYPE"));
        assertEquals("c74.png", viewer.getStringExtra("com.yx.EXTRA_FILE_PATH"));
    }

    @Test
    public void purchaseSigningUploadsTheSealAndSignatureAndSavesTheirKeys() throws Exception {
        // A single unsigned row means the one sign cell found belongs to Id 76.
        seed("Sc_PurchaseSign", row("Id", "76", "ContractNo", "HT-0076", "ContractFile", "c76.png", "IsSign", "0"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        // cell swipes the table until the sign cell shows, then the click opens the contract
        // viewer.
        click(cell(sheet, "签约"));
        // The viewer is launched from the intent the sheet started, and the seal-then-signature
        // sequence runs inside it.
        sealAndSign(launch(shadowOf(sheet).getNextStartedActivity()));

        JSONObject request = awaitRequest("UpdateSC_BuyPlanSign");
        assertEquals("SCWebService.ashx", request.getString("service"));
        JSONObject sent = request.getJSONObject("data");
        assertEquals("76", sent.getString("Id"));
        // The keys of every recorded upload are gathered here, and the saved file fields must each
        // name one of them.
        List<String> keys = TestSupport.uploads().stream().map(u -> u.getString("key")).collect(java.util.stream.Collectors.toList());
        assertTrue(keys.contains(sent.getString("SupplierFile")));
        assertTrue(keys.contains(sent.getString("SignFile")));
        // The success prompt is read from the latest dialog, after the save request has already
        // been recorded.
        await("saved", () -> prompted("保存成功"));
    }

    /** Type 8 (no route sets it; the 404 sheet is given it) hands the viewer the delivery-contract save, on the sales service. */
    @Test
    public void deliveryContractSigningSavesTheKeysOnTheSalesService() throws Exception {
        seed("Sc_PurchaseSign", row("Id", "77", "ContractNo", "HT-0077", "ContractFile", "c77.png", "IsSign", "0"));
        // withColumnType rewrites the route's fragment arguments, so the same purchasing route
        // opens the sheet as type 8.
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购签收"), 8));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        click(cell(sheet, "签约"));
        sealAndSign(launch(shadowOf(sheet).getNextStartedActivity()));

        JSONObject request = awaitRequest("UpdateFX_DeliveryContractSign");
        assertEquals("SalesWebService.ashx", request.getString("service"));
        assertEquals("77", request.getJSONObject("data").getString("Id"));
        // Two uploads are expected, one for the seal and one for the signature.
        assertEquals(2, TestSupport.uploads().size());
    }

    /** No route builds a type-2 sheet (the code names no list of deliveries to pay): the 404 sheet is given type 2; column 7 is the balance. */
    @Test
    public void deliveryBalanceIsPaidFromItsRowUpToTheAmountOwed() throws Exception {
        // These rows are put straight into ErpServer rather than through seed; row 81 is unpaid
        // with a balance of 120.50, and row 82 is already paid.
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "81", "IsPay", "0", "ContractNo", "HT-0081", "Vendor", "V1", "Style", "KS-81",
                "Qty", "3", "Total", "300", "Balance", "120.50"));
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "82", "IsPay", "1", "ContractNo", "HT-0082", "Vendor", "V1", "Style", "KS-82",
                "Qty", "1", "Total", "90", "Balance", "0"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购签收"), 2));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        // The result is not used; the call only waits until the paid row's label has been swiped
        // into view before the pay cell is looked up.
        cell(sheet, "已付余额");
        // Tapping the pay cell of unpaid row 81 starts the payment screen for that row.
        click(cell(sheet, "支付余额"));
        FragmentActivity pay = launch(shadowOf(sheet).getNextStartedActivity());
        // The remaining amount shown is the row's Balance, 120.50.
        assertTrue(shows(pay, "还需支付金额为：120.50"));
        // With the amount field still empty, the first tap must raise the amount rule.
        pay.findViewById(R.id.btn_ok).performClick();
        await("amount rule", () -> shows(pay, "请填写正确金额"));
        // Waiting for the message to go away keeps the later message checks from matching this old
        // one.
        await("amount rule gone", () -> !shows(pay, "请填写正确金额"));
        ((EditText) pay.findViewById(R.id.et_money)).setText("120.51");
        // 120.51 is 0.01 more than the 120.50 balance, so the limit rule must refuse it.
        pay.findViewById(R.id.btn_ok).performClick();
        await("limit rule", () -> shows(pay, "不能大于应付金额"));
        // No save request may be recorded after either refused attempt.
        assertEquals(0, requests("UpdateFx_DeliveryAccountingManage").size());
        ((EditText) pay.findViewById(R.id.et_money)).setText("100.5");
        // 100.5 is positive and below 120.50, so this attempt passes both rules and is sent.
        pay.findViewById(R.id.btn_ok).performClick();

        JSONObject request = awaitRequest("UpdateFx_DeliveryAccountingManage");
        assertEquals("SalesWebService.ashx", request.getString("service"));
        JSONObject sent = request.getJSONObject("data");
        assertEquals("81", sent.getString("Id"));
        // PayAmount is read as a number and compared with zero tolerance, so 100.5 must arrive as
        // exactly that value.
        assertEquals(100.5, sent.getDoubleValue("PayAmount"), 0);
        // The payment screen finishing after the save is what the test waits for.
        await("paid", () -> pay.isFinishing());
    }

    /** No route builds a type-1 sheet either: the 404 sheet is given type 1, its rows ending with the deduction flag. */
    @Test
    public void supplierDeductionIsRecordedFromItsRowWithAmountAndReason() throws Exception {
        // Row 83 has not been charged (IsCharge 0), and row 84 has (IsCharge 1).
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "83", "ContractNo", "HT-0083", "Amount", "50", "IsCharge", "0"));
        erpserver.ErpServer.put("Sc_PurchaseSign", row("Id", "84", "ContractNo", "HT-0084", "Amount", "60", "IsCharge", "1"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购签收"), 1));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        // The call waits for the charged row's label, so the table has been swiped to the flag
        // column before the charge cell is searched.
        cell(sheet, "已扣款");
        click(cell(sheet, "是否扣款"));
        FragmentActivity debit = launch(shadowOf(sheet).getNextStartedActivity());
        // Submitting with no amount must raise the amount rule.
        debit.findViewById(R.id.btn_ok).performClick();
        await("amount rule", () -> shows(debit, "请填写正确金额"));
        await("amount rule gone", () -> !shows(debit, "请填写正确金额"));
        ((EditText) debit.findViewById(R.id.et_money)).setText("12.5");
        // An amount without a reason must raise the reason rule, and no request may be sent.
        debit.findViewById(R.id.btn_ok).performClick();
        await("reason rule", () -> shows(debit, "请填写扣款原因"));
        assertEquals(0, requests("UpdateFx_DeliveryCharge").size());
        ((EditText) debit.findViewById(R.id.et_reason)).setText("次品扣款83");
        // With both amount and reason filled, the charge is sent for row 83.
        debit.findViewById(R.id.btn_ok).performClick();

        JSONObject request = awaitRequest("UpdateFx_DeliveryCharge");
        assertEquals("SalesWebService.ashx", request.getString("service"));
        JSONObject sent = request.getJSONObject("data");
        assertEquals("83", sent.getString("Id"));
        // DebitAmount goes out as the typed text "12.5", so it is compared as a string.
        assertEquals("12.5", sent.getString("DebitAmount"));
        assertEquals("次品扣款83", sent.getString("DebitReason"));
    }

    /** No route builds a type-3 sheet: the 403 sheet is given type 3, its rows starting with the style and colour. */
    @Test
    public void contractRowOpensTheBomOfItsStyleAndColour() throws Exception {
        // The plan row carries the product code and colour that the BOM screen is expected to
        // search with.
        erpserver.ErpServer.put("Sc_BuyPlanList", row("ProductCode", "P-0091", "ProductColor", "红91", "ContractNo", "HT-0091", "Id", "91"));
        // Two BOM rows are seeded for different style and colour pairs; only the first matches the
        // tapped plan row.
        erpserver.ErpServer.put("BomByStyleOfColor", row("ProductCode", "P-0091", "ProductColor", "红91", "MaterialName", "面料91"));
        erpserver.ErpServer.put("BomByStyleOfColor", row("ProductCode", "P-0092", "ProductColor", "蓝92", "MaterialName", "面料92"));
        FragmentActivity sheet = launch(withColumnType(route(PipelineMain.class, "采购", "采购计划"), 3));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        // In a type-3 sheet, tapping the contract number cell opens the BOM of that row's style
        // and colour.
        click(cell(sheet, "HT-0091"));
        FragmentActivity bom = launch(shadowOf(sheet).getNextStartedActivity());
        // The search request comes from the BOM screen, which was launched on the line before.
        JSONObject request = awaitRequest("SearchBomByStyleOfColor");
        assertEquals("SCWebService.ashx", request.getString("service"));
        JSONObject sent = request.getJSONObject("data");
        assertEquals("P-0091", sent.getString("ProductCode"));
        assertEquals("红91", sent.getString("ProductColor"));
        // cell waits for the matching material to show in the BOM screen's table.
        cell(bom, "面料91");
        // The other style's row must not show on the BOM screen.
        assertFalse(shows(bom, "P-0092"));
    }

    @Test
    public void buyPlanSigningManagementShowsTheServersRows() throws Exception {
        seed("SC_BuyPlanSignManage", row("ContractNo", "HT-0405", "Supplier", "供应商405"));
        FragmentActivity sheet = launch(route(PipelineMain.class, "采购", "采购签收管理"));
        click(shownIn(sheet, BaseUIFilter.class, R.id.fab_search));
        // The signing management sheet searches on the production service.
        assertEquals("SCWebService.ashx", awaitRequest("SearchSC_BuyPlanSignManage").getString("service"));
        await("row", () -> shows(sheet, "HT-0405"));
    }

    @Test
    public void orderMeetingAndScheduleSheetsShowTheServersRows() throws Exception {
        // Each entry lists the sheet label under the report group, the search request name, the
        // seed name and the expected service.
        String[][] sheets = {{"会议时间报表", "SearchSys_OrderManagement", "Sys_OrderManagement", "SysWebService.ashx"},
                {"销售计划", "SearchSalesOrderPlan", "SalesOrderPlan", "SalesWebService.ashx"},
                {"订单文件", "SearchSys_OrderFileConfig", "Sys_OrderFileConfig", "SysWebService.ashx"},
                {"商品订单", "SearchBoardOrder", "BoardOrder", "SCWebService.ashx"},
                {"状态报表", "SearchPorductSchedule", "PorductSchedule", "SCWebService.ashx"}};
        // Each pass seeds before it launches, so the fresh sheet's search finds its own row; the
        // row text is built from the seed name so the passes can't match each other's rows.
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
        // The delivery has 10 received and 4 already qualified, and one supplier row for type T1.
        seed("FX_DeliveryByProductStyle", row("ProductStyle", "KS-88", "VendorId", "V8", "WorkId", "W88", "TypeSub", "T1",
                "TypeSubName", "外发加工", "HasReceivedQuantity", 10, "HasQualifiedQuantity", 4, "MDate", "1765843200",
                "Sub", List.of(row("SupplierId", "S8", "SupplierName", "加工厂S8", "Quantity", 3, "Price", "2.5", "TypeSub", "T1"))));
        // The inbound screen is opened from the work hub's overflow menu item whose id is passed
        // in.
        FragmentActivity inbound = launch(workHubOverflow(2));
        EditText code = inbound.findViewById(R.id.tie_code);
        code.setText("KS-88");
        // Calling onEditorAction with the search action does what pressing search on the keyboard
        // would, starting the lookup by style.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("supplier", () -> shows(inbound, "加工厂S8"));
        ((EditText) inbound.findViewById(R.id.et_inbound_good_count)).setText("7");
        // With 10 received and 4 qualified, 7 qualified is refused, and 6 good plus 1 bad is then
        // accepted; this fits a cap of 10 − 4 = 6 on the qualified count.
        inbound.findViewById(R.id.fab_submit).performClick();
        await("limit", () -> prompted("合格数量不能大于可入库数量"));
        ((EditText) inbound.findViewById(R.id.et_inbound_good_count)).setText("6");
        ((EditText) inbound.findViewById(R.id.et_inbound_bed_count)).setText("1");
        inbound.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("UpdateFX_Delivery").getJSONObject("data");
        // WorkId, the qualified count and the supplier all come from the looked-up row and the
        // typed fields.
        assertEquals("W88", sent.getString("WorkId"));
        assertEquals("6", sent.getString("QualifiedQuantity"));
        assertEquals("S8", sent.getString("SupplierId"));
    }

    @Test
    public void finishedGoodsInboundSendsThePickedTypeAndItsSuppliersPriceAmongRowsOfOneVendor() throws Exception {
        // Two rows share style and vendor but differ in type: T1 with a supplier price of 2.5 and
        // T2 with 4.0.
        seed("FX_DeliveryByProductStyle", row("ProductStyle", "KS-77", "VendorId", "V7", "WorkId", "W71", "TypeSub", "T1",
                "TypeSubName", "印花加工", "HasReceivedQuantity", 10, "HasQualifiedQuantity", 0, "MDate", "1765843200",
                "Sub", List.of(row("SupplierId", "S7", "SupplierName", "加工厂S7", "Quantity", 3, "Price", "2.5", "TypeSub", "T1"))),
                row("ProductStyle", "KS-77", "VendorId", "V7", "WorkId", "W72", "TypeSub", "T2",
                "TypeSubName", "绣花加工", "HasReceivedQuantity", 10, "HasQualifiedQuantity", 0, "MDate", "1765843200",
                "Sub", List.of(row("SupplierId", "S7", "SupplierName", "加工厂S7", "Quantity", 4, "Price", "4.0", "TypeSub", "T2"))));
        FragmentActivity inbound = launch(workHubOverflow(2));
        EditText code = inbound.findViewById(R.id.tie_code);
        code.setText("KS-77");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("supplier", () -> shows(inbound, "加工厂S7"));
        // The type is picked from the selector by its display name, and the supplier list is then
        // picked for that type.
        inbound.findViewById(R.id.btn_inbound_type).performClick();
        tapIn(inbound, SelectorFragment.class, "印花加工");
        inbound.findViewById(R.id.btn_inbound_supplies).performClick();
        tapIn(inbound, SelectorFragment.class, "加工厂S7");
        ((EditText) inbound.findViewById(R.id.et_inbound_bed_count)).setText("0");
        inbound.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("UpdateFX_Delivery").getJSONObject("data");
        assertEquals("T1", sent.getString("TypeSub"));
        // The price sent must be the T1 supplier's 2.5, not the T2 row's 4.0.
        assertEquals("2.5", sent.getString("Price"));
    }

    @Test
    public void pickingFromTheWorkHubChecksAndSendsTheReceivedQuantity() throws Exception {
        // The row allows 3 to be received, so 5 is refused and 2 is accepted.
        seed("OA_WorkByProductStyle", row("ProductStyle", "KS-99", "SId", "S99", "TypeSub", "T2", "TypeSubName", "领料类",
                "TotalQuantity", "9", "CanReceivedQuantity", "3", "MDate", "1765843200"));
        // The picking screen is a different work hub overflow entry from the inbound screen.
        FragmentActivity picking = launch(workHubOverflow(3));
        EditText code = picking.findViewById(R.id.tie_code);
        code.setText("KS-99");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("type", () -> shows(picking, "领料类"));
        ((EditText) picking.findViewById(R.id.et_can_picking_count)).setText("5");
        // 5 is more than the receivable 3, so the limit prompt must show.
        picking.findViewById(R.id.fab_submit).performClick();
        await("limit", () -> prompted("领货数量不能大于可领货数量"));
        ((EditText) picking.findViewById(R.id.et_can_picking_count)).setText("2");
        // 2 is within the receivable 3, so the save goes out.
        picking.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("SaveFX_Delivery").getJSONObject("data");
        assertEquals("S99", sent.getString("SId"));
        assertEquals("2", sent.getString("ReceivedQuantity"));
    }

    @Test
    public void supplierDirectoryFromTheFabricScreenListsTheServersSuppliers() throws Exception {
        seed("SC_SupplierInfo", row("SupplierName", "目录供应商D1", "Phone", "0571-1"));
        // Opening the supplier entry from the fabric screen's overflow triggers the supplier
        // search with no search tap.
        FragmentActivity suppliers = launch(fabricOverflow(8));
        // The supplier search carries the fixed TypeId that this entry passes.
        assertEquals("0021", awaitRequest("SearchSC_SupplierInfo").getJSONObject("data").getString("TypeId"));
        await("supplier", () -> shows(suppliers, "目录供应商D1"));
    }

    @Test
    public void fabricRollsArePutOnAndTakenOffAShelf() throws Exception {
        FragmentActivity on = launch(fabricOverflow(6));
        UIOnTheShelves shelve = childOf(on, UIOnTheShelves.class);
        // A roll is scanned but no shelf has been set yet.
        shelve.handleCode("R-601");
        on.findViewById(R.id.fab_submit).performClick();
        // Submitting without a shelf code must show the empty-shelf rule.
        await("shelf rule", () -> shows(on, "货架号不能为空"));
        // The scan button starts the scanner for a result, and feeding SCAN_RESULT back stands in
        // for scanning the shelf code.
        on.findViewById(R.id.fab_scan_goods).performClick();
        shadowOf(on).receiveResult(shadowOf(on).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "HJ-06"));
        // One idle turn lets the screen handle the returned shelf before the next submit.
        idleTurn();
        on.findViewById(R.id.fab_submit).performClick();
        JSONObject shelved = awaitRequest("SaveSC_MaterialShelf").getJSONObject("data");
        assertEquals("HJ-06", shelved.getString("GoodsShelvesCode"));
        // Roll codes are sent comma-joined with a trailing comma, so one roll gives its code
        // followed by a comma.
        assertEquals("R-601,", shelved.getString("RollCode"));

        // This seed comes after the shelving save and before the take-off screen opens, so the
        // roll lookup finds row 70.
        seed("SC_MaterialShelf", row("Id", "70", "RollCode", "R-701", "Quantity", "12"));
        FragmentActivity off = launch(fabricOverflow(7));
        childOf(off, UIOutTheShelves.class).handleCode("R-701");
        await("roll", () -> shows(off, "R-701"));
        off.findViewById(R.id.fab_submit).performClick();
        // The take-off save lists the found row, and its Id 70 must appear in that list.
        assertTrue(String.valueOf(awaitRequest("SaveSC_MaterialShelfOff").getJSONObject("data").get("List")).contains("70"));
    }

    @Test
    public void ecommerceStyleAndRoleSheetsShowTheServersRows() throws Exception {
        // The style column is keyed by its Chinese heading, the same name that ecommerceCell
        // matches columns by.
        seed("FX_CommerceReport", row("Id", 31, "款号", "EC-1301", "CompleteState", 1));
        seed("FX_CommerceRoleReport", row("Id", 32, "款号", "EC-1302", "CompleteState", 1));
        FragmentActivity attr = launch(route(UIErpMain.class, "电商管理", "电商属性表"));
        click(shownIn(attr, SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SalesWebService.ashx", awaitRequest("SearchFX_CommerceReport").getString("service"));
        await("style row", () -> tableHolds(attr, "EC-1301"));

        FragmentActivity role = launch(route(UIErpMain.class, "电商管理", "电商角色表"));
        click(shownIn(role, SimpleDataTableFilter.class, R.id.tv_search));
        // Only the request's arrival is checked for the role sheet, not its service.
        awaitRequest("SearchFX_CommerceRoleReport");
        await("role row", () -> tableHolds(role, "EC-1302"));
    }

    @Test
    public void ecommerceStyleEditSendsTheStatusAndScheduleSetInItsForm() throws Exception {
        // UpdateSub names the two fields that the edit screen should offer for change.
        seed("FX_CommerceById", row("Id", "41", "ProductStyle", "EC-41", "CompleteState", "1", "CurrentState", "1",
                "PlanQtTime", "2026-12-20 09:30:00", "UpdateSub", "CurrentState,PlanQtTime"));
        FragmentActivity edit = ecommerceCell("Id", "EC-41");
        // The Id is parsed from the style's digits by ecommerceCell and sent as a number.
        assertEquals(41, awaitRequest("SearchFX_CommerceById").getJSONObject("data").getIntValue("Id"));
        await("style", () -> named(edit.getWindow().getDecorView(), "EC-41") != null); // the title holds "EC-41 详情" at once
        // The eye menu item switches the form to its editable rows.
        shadowOf(edit).clickMenuItem(R.id.menu_eye);
        await("editable rows", () -> shows(edit, "目前状态") && shows(edit, "计划辅料齐套日期"));
        click(text(edit.getWindow().getDecorView(), "目前状态"));
        // tapIn with a label picks that entry from the dialog that the status row opened.
        tapIn(edit, "签合同");
        click(text(edit.getWindow().getDecorView(), "计划辅料齐套日期"));
        ((android.widget.DatePicker) shownIn(edit, DialogTime.class, R.id.data_picker)).updateDate(2027, 0, 15);
        click(shownIn(edit, DialogTime.class, R.id.tv_ok));
        click(button(edit.getWindow().getDecorView(), "保存"));

        JSONObject sent = awaitRequest("UpdateFX_Commerce").getJSONObject("data");
        // The four fields are joined so that a single comparison checks the Id, the style, the
        // state code the picked status sends, and the new date and time.
        assertEquals("41|EC-41|6|2027-01-15 09:30:00", String.join("|", sent.getString("Id"), sent.getString("ProductStyle"),
                sent.getString("CurrentState"), sent.getString("PlanQtTime")));
        await("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ecommerceExceptionNeedsSomeoneToTellAndIsSaved() throws Exception {
        seed("FX_CommerceById", row("Id", "42", "ProductStyle", "EC-42", "CompleteState", "1"));
        // The contact is stored in the local database so that the Id returned by the contact
        // picker can be shown by name.
        UserContact lin = new UserContact(1002L);
        lin.setUserId("1002");
        lin.setCName("林芳");
        lin.setCompany("");
        ((App) RuntimeEnvironment.getApplication()).getDaoSession().getUserContactDao().insertOrReplace(lin);
        FragmentActivity edit = ecommerceCell("Id", "EC-42");
        awaitRequest("SearchFX_CommerceById");
        shadowOf(edit).clickMenuItem(R.id.menu_error);
        FragmentActivity error = launch(shadowOf(edit).getNextStartedActivity());
        // A submit with no recipient, once confirmed, must only raise the toast asking for a
        // recipient.
        error.findViewById(R.id.button).performClick();
        confirm();
        assertEquals("请选择一个异常通知人", ShadowToast.getTextOfLatestToast());
        // Tapping the first entry of the user list opens the contact picker, whose result comes
        // back on the next line.
        click(((RecyclerView) error.findViewById(R.id.rcv_users)).getChildAt(0));
        shadowOf(error).receiveResult(shadowOf(error).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[] {1002L}));
        await("recipient", () -> shows(error, "林芳"));
        CheckBox first = error.findViewById(R.id.cb1);
        // Checking the first reason box sets the text that the Remark must start with.
        first.performClick();
        // Nothing may be saved before the second submit is confirmed.
        assertEquals(0, requests("SaveFX_CommerceYc").size());
        error.findViewById(R.id.button).performClick();
        confirm();

        JSONObject sent = awaitRequest("SaveFX_CommerceYc").getJSONObject("data");
        // SendUsers is the Id list with a trailing comma, and the type is "1".
        assertEquals("42|1002,|1", String.join("|", sent.getString("Id"), sent.getString("SendUsers"), sent.getString("Type")));
        assertTrue(sent.getString("Remark").startsWith(first.getText().toString()));
        await("saved", () -> "记录异常成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ecommerceLogListsTheRolesAndEntriesOfTheStyle() throws Exception {
        // The response nests the role rows and the log entries, so the screen has to read both
        // lists.
        seed("FX_CommerceReportById", row("Rows", List.of(row("Name", "运营R1", "Sort", 0, "State", 1),
                row("Name", "设计R2", "Sort", 1, "State", 2)), "Log", List.of(row("CreateTime", "2026-12-16 10:00:00",
                "UserName", "陈明", "RemakState", "标记异常", "Remark", "面料晚到L7"))));
        // This time the tap goes to the style column; ecommerceCell seeds row 43 from the style's
        // digits.
        FragmentActivity log = ecommerceCell("款号", "EC-43");
        assertEquals(43, awaitRequest("SearchFX_CommerceReportById").getJSONObject("data").getIntValue("Id"));
        // Both role names and the log remark must show on the log screen.
        await("log", () -> shows(log, "运营R1") && shows(log, "设计R2") && shows(log, "面料晚到L7"));
    }

    /** The e-commerce style sheet (ERP 1301) searched, then a tap on the style's cell in the column; returns the screen it opens. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static FragmentActivity ecommerceCell(String columnName, String style) throws Exception {
        // The digits after the three-character prefix become the row Id, so "EC-43" gives 43; a
        // shorter style would throw.
        int id = Integer.parseInt(style.substring(3));
        // This row is seeded before the sheet opens, so it is the one the search returns.
        seed("FX_CommerceReport", row("Id", id, "款号", style, "CompleteState", 1));
        FragmentActivity sheet = launch(route(UIErpMain.class, "电商管理", "电商属性表"));
        click(shownIn(sheet, SimpleDataTableFilter.class, R.id.tv_search));
        await("style row", () -> tableHolds(sheet, style));
        // the table is drawn on a canvas: it hands a tap on a cell to the listener its column was given
        SmartTable<?> table = sheet.findViewById(R.id.table);
        for (Column column : table.getTableData().getColumns()) {
            // Every column whose name matches is called with its formatted value and its data for
            // row 0; a listener that isn't set would throw.
            if (columnName.equals(column.getColumnName())) column.getOnColumnItemClickListener().onClick(column, column.format(0), column.getDatas().get(0), 0);
        }
        // The screen that the listener started is launched and returned.
        return launch(shadowOf(sheet).getNextStartedActivity());
    }

    // ---- routes that start from an overflow entry

    /** The work hub as the chat tab's title opens it, then its overflow entry. */
    private static Intent workHubOverflow(int itemId) throws Exception {
        // The work hub is built by NavHelper as a common fragment host with its title, as the chat
        // tab does.
        FragmentActivity hub = launch(NavHelper.Companion.intentForFragmentCommon(RuntimeEnvironment.getApplication(), UIWork.class, "工作", null));
        // Choosing the item through onMenuItemSelected on the options panel runs the same handler
        // as a tap on the overflow entry.
        hub.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(hub).getOptionsMenu().findItem(itemId));
        Intent next = shadowOf(hub).getNextStartedActivity();
        // A null intent fails here with the entry's id, so the failure points at the menu item and
        // not at a later launch.
        assertTrue("work hub entry " + itemId + " opens nothing", next != null);
        return next;
    }

    /** Swipes the sheet's table left until a cell reading exactly the label shows; returns it. */
    private static View cell(FragmentActivity sheet, String label) throws Exception {
        List<View> found = new java.util.ArrayList<>();
        await(label, () -> {
            // Each poll looks for every view whose text is exactly the label, swiping one more
            // screen left while none is found.
            all(sheet.getWindow().getDecorView(), label, found);
            if (found.isEmpty()) swipeLeft(sheet.findViewById(R.id.stickTableView));
            return !found.isEmpty();
        });
        // The first match is returned, which is the top-most such cell in view order.
        return found.get(0);
    }

    /** In the contract viewer: the seal first (sign asks for it), then the signature, each as the picker / sign screen returns it. */
    private static void sealAndSign(FragmentActivity viewer) throws Exception {
        // Earlier started activities are cleared, so the picker polled for later is the one opened
        // by the sign button.
        shadowOf(viewer).clearNextStartedActivities();
        // The first tap comes before any seal has been uploaded, so it only shows the seal-first
        // hint.
        viewer.findViewById(R.id.fabSign).performClick();
        await("seal first", () -> shows(viewer, "先上传公章"));
        // Waiting for the hint to go away keeps it from hiding the picker result handling below.
        await("seal hint gone", () -> !shows(viewer, "先上传公章"));
        // A one-element array lets the polling lambda keep the picker intent it found.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] picker = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        await("seal picker", () -> (picker[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null);
        shadowOf(viewer).receiveResult(picker[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(png("seal.png")))));
        // Only after the seal upload has succeeded does the second tap open the sign screen.
        await("seal uploaded", () -> shows(viewer, "上传公章成功"));
        viewer.findViewById(R.id.fabSign).performClick();
        // The sign screen's result carries the signature picture's path, which the viewer uploads
        // and then saves.
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(com.michael.ui.SignActivity.Companion.getEXTRA_BITMAP_PATH(), png("sign.png")));
    }

    /** The route's sheet with a column type no route sets. */
    private static Intent withColumnType(Intent sheet, int type) {
        // The route must already hold the fragment argument bundle; a route without one would make
        // the next line throw.
        android.os.Bundle args = sheet.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS");
        args.putInt("COLUMN_TYPE", type);
        // The updated bundle is put back, and the same intent is returned so it can be launched
        // straight away.
        return sheet.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
    }

    /** A small picture file, as the photo picker or the sign screen leaves one; returns its path. */
    private static String png(String name) throws IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Only a four-byte header is written; the file is enough for a path to upload, not a full
        // image.
        java.nio.file.Files.write(f.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        return f.getPath();
    }

    /** The fabric suppliers screen (Pipeline 203), then its overflow entry. */
    private static Intent fabricOverflow(int itemId) throws Exception {
        // The fabric screen is reached through PipelineMain's design and development group.
        FragmentActivity fabrics = launch(route(PipelineMain.class, "设计开发", "面料管理"));
        // The overflow item is chosen by id through the same options-panel call as the work hub.
        fabrics.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(fabrics).getOptionsMenu().findItem(itemId));
        Intent next = shadowOf(fabrics).getNextStartedActivity();
        assertTrue("fabric entry " + itemId + " opens nothing", next != null);
        return next;
    }

    /** Factory, workshop and team lists as the combo lookups answer them: bare arrays. */
    private static void combos() throws IOException {
        // Single rows with no parent codes, unlike the cascade test, so the screen has exactly one
        // choice at each level.
        seed("FactoryComboBox", row("FactoryCode", "F1", "FactoryName", "一厂F1"));
        seed("WorkshopComboBox", row("WorkshopCode", "W1", "WorkshopName", "一车间W1"));
        seed("GroupComBoxLD", row("GroupCode", "G1", "GroupName", "一组G1"));
    }

    /** Whether the prompt dialog the screen showed last holds the message. */
    private static boolean prompted(String message) {
        // The latest dialog may be null, or already dismissed, before any prompt has shown.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message must appear as an exact text in the dialog's views.
        return d != null && d.isShowing() && text(d.getWindow().getDecorView(), message) != null;
    }

    /** Drags the sheet's table a screen to the left, as a finger would. */
    private static void swipeLeft(View table) {
        // All events share one down time and advance the event time, as a real gesture does.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at x 300 and moves to 150 and then 0 on the same row, a 300-pixel pull
        // to the left.
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 150, 100, 0));
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 0, 100, 0));
        // The cancel ends the gesture without an up event, so the table is not tapped by it.
        table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_CANCEL, 0, 100, 0));
        // One idle turn lets the table apply the scroll before the caller looks for views again.
        idleTurn();
    }

    /**
     * Whether the screen's SmartTable data, turned into a string, contains the text.
     */
    private static boolean tableHolds(FragmentActivity a, String text) {
        SmartTable<?> t = a.findViewById(R.id.smart_table);
        // Table screens use one of two view ids, so the helper falls back to the second.
        if (t == null) t = a.findViewById(R.id.table);
        // The check is false while the table or its data is still missing, which lets await keep
        // polling.
        return t != null && t.getTableData() != null && String.valueOf(t.getTableData().getT()).contains(text);
    }
}
