/*
 * Drives the design pipeline screens under Robolectric against services started by LocalServices.
 * Each test seeds server rows with seed or answer, then opens a screen through PipelineMain with a
 * section label and an item label. It acts on that screen with TestSupport helpers, then checks
 * the request the app sent (its service or data fields) and what the screen, a dialog or a toast
 * shows. signIn runs before every test: it stubs reset, seeds one brand and logs in. The private
 * helpers at the end open a tab's row, answer photo pickers, pick a design type and open a
 * supplier's fabric list.
 */
package com.obnevio.erp.ui.information.design;

import static com.obnevio.erp.TestSupport.all;
import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.awaitRequest;
import static com.obnevio.erp.TestSupport.button;
import static com.obnevio.erp.TestSupport.click;
import static com.obnevio.erp.TestSupport.confirm;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.hinted;
import static com.obnevio.erp.TestSupport.idleTurn;
import static com.obnevio.erp.TestSupport.launch;
import static com.obnevio.erp.TestSupport.longPress;
import static com.obnevio.erp.TestSupport.openRow;
import static com.obnevio.erp.TestSupport.requests;
import static com.obnevio.erp.TestSupport.route;
import static com.obnevio.erp.TestSupport.row;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shownIn;
import static com.obnevio.erp.TestSupport.shows;
import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.tapIn;
import static com.obnevio.erp.TestSupport.text;
import static com.obnevio.erp.TestSupport.upload;
import static com.obnevio.erp.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.information.design.fabric.DialogFabricSearch;
import com.obnevio.erp.ui.information.design.statistics.DialogStatisticsSearch;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.bin.david.form.core.SmartTable;
import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.ui.information.design.style.DialogStyleSearchKotlin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Design pipeline screens opened from the Pipeline tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF) // the stand-in's https (Qiniu) runs on the JDK's TLS
public class DesignJobsTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    /**
     * Runs before every test: the reset stub, the brand seed and the media setup all come ahead of
     * login, so the signed-in app starts from this state.
     */
    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        // Brand B1, named 品牌B1, is the one the brand pickers later tap, and B1 is the brandCode
        // that the convert and add-fabric requests are checked to carry.
        seed("Brands", row("PingPMId", "B1", "PingPMName", "品牌B1"));
        // the scanner screens' beep plays on Robolectric's media player, which needs to be told what the sound is
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // Login comes last, after the rows it may read are already seeded.
        TestSupport.login();
    }

    @Test
    public void pipelineStyleManagementListsTheServersStyles() throws Exception {
        // The row's SysStyleId and DesignerName are exactly the two texts the list is awaited to
        // show.
        seed("StyleManageList", row("UserCode", "1001", "SysStyleId", "ST-7701", "DesignType", "1", "State", "1",
                "DesignerName", "设计师Q7", "Years", "2026", "Season", "春", "BrandCode", "P1"));
        Activity styles = launch(route(PipelineMain.class, "设计开发", "款式管理"));

        // The list request's service name is checked before the row is awaited, so a request to
        // another endpoint fails here rather than as a row that never shows.
        JSONObject sent = awaitRequest("StyleManageList");
        assertEquals("PIPELINEWebService.ashx", sent.getString("service"));
        await("style row", () -> shows(styles, "ST-7701") && shows(styles, "设计师Q7"));
    }

    @Test
    public void fabricSupplierAddedFromTheFabricScreenReachesTheServer() throws Exception {
        FragmentActivity fabrics = launch(route(PipelineMain.class, "设计开发", "面料管理"));
        // Menu item 3 of the fabric screen starts the supplier add screen, which is then launched
        // from the recorded intent.
        shadowOf(fabrics).clickMenuItem(3);
        FragmentActivity add = launch(shadowOf(fabrics).getNextStartedActivity());
        EditText name = add.findViewById(R.id.et_supplier);
        name.setText("鼎盛面料Z3");
        // With only a name typed the add button is expected to stay disabled; typing the phone
        // number comes next and the click follows it.
        assertFalse("add enabled without a phone", add.findViewById(R.id.btn_add).isEnabled());
        ((EditText) add.findViewById(R.id.et_phone)).setText("0571-8800123");
        add.findViewById(R.id.btn_add).performClick();

        // The typed name and phone appear in the request's data under venderName and phoneCall.
        JSONObject sent = awaitRequest("AddVendor").getJSONObject("data");
        assertEquals("鼎盛面料Z3", sent.getString("venderName"));
        assertEquals("0571-8800123", sent.getString("phoneCall"));
        // Success is seen both as the name field emptied to length zero and as the latest toast's
        // text.
        await("added", () -> name.length() == 0 && "成功添加供应商".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plateMakerTakesAWaitingStyle() throws Exception {
        // A state 2 row on the waiting list plus a detail row with the same SysStyleId, so the
        // detail opened from the list can show the style name.
        seed("PlateWaitList", row("SysStyleId", "ST-P204", "DesignType", "1", "State", "2", "DesignerName", "制版P2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-P204", "StyleName", "制版款"));
        // openRow opens the list screen and returns the screen its ST-P204 row starts.
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "制版管理"), "ST-P204");
        await("style loaded", () -> shows(detail, "制版款"));
        // The take-order action is found by its text and its confirmation accepted; the request
        // then carries the row's id as sysStyleId.
        click(text(detail.getWindow().getDecorView(), "制版接单"));
        confirm();
        assertEquals("ST-P204", awaitRequest("ChangeStatus_TakePlateOrder").getJSONObject("data").getString("sysStyleId"));
    }

    @Test
    public void sampleMakerTakesAWaitingStyle() throws Exception {
        // Same flow as the plate maker but on the processing screen: the waiting list here is
        // SampleWaitList and the request is ChangeStatus_TakeSampleOrder.
        seed("SampleWaitList", row("SysStyleId", "ST-S210", "DesignType", "1", "State", "4", "DesignerName", "样衣S2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-S210", "StyleName", "样衣款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "加工管理"), "ST-S210");
        await("style loaded", () -> shows(detail, "样衣款"));
        click(text(detail.getWindow().getDecorView(), "样衣接单"));
        confirm();
        assertEquals("ST-S210", awaitRequest("ChangeStatus_TakeSampleOrder").getJSONObject("data").getString("sysStyleId"));
    }

    @Test
    public void plateInProgressPrintsItsQrCodeForTheScannedUserAndIsFinished() throws Exception {
        seed("PlateOngoingList", row("SysStyleId", "ST-P304", "DesignType", "1", "State", "3", "DesignerName", "制版P3"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-P304", "StyleName", "制版中款"));
        // In-progress plates sit on tab 1 of the plate screen, so openTabRow selects that tab
        // before looking for the row.
        FragmentActivity detail = openTabRow(route(PipelineMain.class, "设计开发", "制版管理"), 1, "ST-P304");
        await("style loaded", () -> shows(detail, "制版中款"));
        // Camera permission is granted before the print button is clicked; the button is then
        // expected to start the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(button(detail.getWindow().getDecorView(), "打印二维码"));
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The scanner's intent is answered with a JSON string that holds UserCode 1002.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"UserCode\":\"1002\"}"));
        JSONObject print = awaitRequest("PrintQRCode").getJSONObject("data");
        // Joining the three fields makes one compare: user 1002 from the scan, id ST-P304 from the
        // row and type plate.
        assertEquals("1002|ST-P304|plate", String.join("|", print.getString("UserCode"), print.getString("id"), print.getString("type")));
        await("printed", () -> "扫描成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing needs its own button and confirmation, after the print request has gone
        // through.
        click(button(detail.getWindow().getDecorView(), "完成制版"));
        confirm();
        assertEquals("ST-P304", awaitRequest("ChangeStatus_FinishPlate").getJSONObject("data").getString("sysStyleId"));
        await("finished", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plateSearchOnTheInProgressTabSendsTheTypedStyle() throws Exception {
        // Only a bare row is seeded; it shows the in-progress tab has loaded before the search
        // dialog is opened.
        seed("PlateOngoingList", row("SysStyleId", "ST-P306", "DesignType", "1", "State", "3"));
        FragmentActivity plates = launch(route(PipelineMain.class, "设计开发", "制版管理"));
        ((TabLayout) plates.findViewById(R.id.tabLayout)).getTabAt(1).select();
        await("in-progress style", () -> shows(plates, "ST-P306"));
        // Menu item 11 opens the search dialog, a fragment found by its class inside the screen,
        // whose code field takes ST-P307.
        shadowOf(plates).clickMenuItem(11);
        ((EditText) shownIn(plates, com.obnevio.erp.ui.information.design.process.DialogProgressSearchKt.class, R.id.et_sys_id)).setText("ST-P307");
        click(shownIn(plates, com.obnevio.erp.ui.information.design.process.DialogProgressSearchKt.class, R.id.btn_search));
        // Loading the tab sends PlateOngoingList too, so the check looks for any such request
        // whose keyWord is the typed ST-P307, not only the latest one.
        await("search", () -> requests("PlateOngoingList").stream().anyMatch(r -> "ST-P307".equals(r.getString("keyWord"))));
    }

    @Test
    public void plateInProgressIsHandedBack() throws Exception {
        seed("PlateOngoingList", row("SysStyleId", "ST-P305", "DesignType", "1", "State", "3", "DesignerName", "制版P3"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-P305", "StyleName", "退制版款"));
        FragmentActivity detail = openTabRow(route(PipelineMain.class, "设计开发", "制版管理"), 1, "ST-P305");
        await("style loaded", () -> shows(detail, "退制版款"));
        // Cancel on an in-progress plate sends the cancel variant of the take-order request with
        // the style id; showedToast matches the text among all toasts shown, not only the latest.
        click(button(detail.getWindow().getDecorView(), "取消接单"));
        confirm();
        assertEquals("ST-P305", awaitRequest("ChangeStatus_TakePlateOrder_Cancel").getJSONObject("data").getString("sysStyleId"));
        await("handed back", () -> ShadowToast.showedToast("退单成功"));
    }

    @Test
    public void sampleWaitingForFabricIsHandedBack() throws Exception {
        seed("MaterialWaitList", row("SysStyleId", "ST-S510", "DesignType", "1", "State", "5", "DesignerName", "样衣S5"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-S510", "StyleName", "待料款"));
        // The waiting-for-fabric list sits on tab 1 of the processing screen, and cancelling there
        // returns the sample order with ChangeStatus_TakeSampleOrder_Cancel.
        FragmentActivity detail = openTabRow(route(PipelineMain.class, "设计开发", "加工管理"), 1, "ST-S510");
        await("style loaded", () -> shows(detail, "待料款"));
        click(button(detail.getWindow().getDecorView(), "取消接单"));
        confirm();
        assertEquals("ST-S510", awaitRequest("ChangeStatus_TakeSampleOrder_Cancel").getJSONObject("data").getString("sysStyleId"));
        await("handed back", () -> ShadowToast.showedToast("退单成功"));
    }

    @Test
    public void sampleInProgressIsPhotographedAndFinished() throws Exception {
        seed("SampleOngoingList", row("SysStyleId", "ST-S610", "DesignType", "1", "State", "6", "DesignerName", "样衣S6"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-S610", "StyleName", "加工中款"));
        // In-progress samples are on tab 2 of the processing screen.
        FragmentActivity detail = openTabRow(route(PipelineMain.class, "设计开发", "加工管理"), 2, "ST-S610");
        await("style loaded", () -> shows(detail, "加工中款"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The photo button starts a picker for result; pickPhoto answers it and waits until an
        // upload has been recorded.
        click(button(detail.getWindow().getDecorView(), "样衣拍照"));
        pickPhoto(detail, "sample610.png");
        JSONObject image = awaitRequest("AddStyleImage").getJSONObject("data");
        // The image name sent with AddStyleImage is the key of the recorded upload, tying the
        // server record to the uploaded file.
        assertEquals(upload().getString("key"), image.getString("imgName"));
        assertEquals("ST-S610", image.getString("sysStyleId"));
        // The success text is looked for inside the latest dialog's window rather than as a toast.
        await("uploaded", () -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传成功") != null);
        click(button(detail.getWindow().getDecorView(), "完成样衣"));
        confirm();
        assertEquals("ST-S610", awaitRequest("ChangeStatus_FinishSample").getJSONObject("data").getString("sysStyleId"));
        await("finished", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bomOfAStyleIsSavedItsFabricsEditedAndFinished() throws Exception {
        seed("BomMangeList", row("SysStyleId", "ST-B207", "DesignType", "1", "State", "7", "DesignerName", "BOM-B2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-B207", "StyleName", "BOM款", "States", "7"));
        // Two materials, 171 and 172, are seeded for the BOM, so deleting one leaves exactly one
        // row for the save to send.
        seed("MaterialListBySysStyleId", row("SysStyleId", "ST-B207", "BOMId", "71", "MaterialId", "171", "MaterialQuantity", "1.5",
                "BOMWidth", "1.4", "BOMPrice", "9", "MImgName", "m171.png"), row("SysStyleId", "ST-B207", "BOMId", "72", "MaterialId", "172",
                "MaterialQuantity", "2", "BOMWidth", "1.2", "BOMPrice", "7", "MImgName", "m172.png"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "BOM 管理"), "ST-B207");
        await("style loaded", () -> shows(detail, "BOM款"));
        // Saving the BOM on the first tab sends ModifyProductInfo; the id is read under either key
        // spelling, SysStyleId or sysStyleId.
        click(text(detail.getWindow().getDecorView(), "保存BOM"));
        JSONObject sent = awaitRequest("ModifyProductInfo").getJSONObject("data");
        assertEquals("ST-B207", sent.getString("SysStyleId") == null ? sent.getString("sysStyleId") : sent.getString("SysStyleId"));
        await("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Opening tab 1 loads the style's fabrics with GetMaterialListBySysStyleId for ST-B207.
        assertEquals("ST-B207", awaitRequest("GetMaterialListBySysStyleId").getJSONObject("data").getString("sysStyleId"));
        await("fabrics", () -> shows(detail, "面料编号 172"));
        // A long press on fabric 172 opens a list dialog whose item 0 is then clicked; the request
        // that follows is DelMaterialFromBOM with materialId 172.
        withText(detail.getWindow().getDecorView(), "面料编号 172").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("172", awaitRequest("DelMaterialFromBOM").getJSONObject("data").getString("materialId"));
        await("fabric removed", () -> !shows(detail, "面料编号 172"));
        click(detail.findViewById(R.id.FB_btnSave));
        String table = awaitRequest("UpdateBOM").getJSONObject("data").getString("BOMTable");
        // With 172 gone only row 71 is saved: quantity 1.5, price 9, and BOMWidth 1.4 sent as
        // Width, all in unquoted key form inside the table text.
        assertEquals("{table:[{BOMId:71,MaterialId:171,MaterialQuantity:1.5,Width:1.4,BOMPrice:9}]}", table);
        // Two list requests in all: the first when tab 1 opened, the second after the save.
        await("reloaded", () -> requests("GetMaterialListBySysStyleId").size() == 2);

        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Back on tab 0, finishing the BOM is checked to send the very table text that UpdateBOM
        // sent.
        click(button(detail.getWindow().getDecorView(), "完成BOM"));
        confirm();
        JSONObject finished = awaitRequest("ChangeStatus_FinishBOM").getJSONObject("data");
        assertEquals("ST-B207", finished.getString("sysStyleId"));
        assertEquals(table, finished.getString("BOMTable"));
        await("finished", () -> "完成BOM".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bomFabricWithAHalfTypedQuantityIsNotSaved() throws Exception {
        seed("BomMangeList", row("SysStyleId", "ST-B208", "DesignType", "1", "State", "7", "DesignerName", "BOM-B3"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-B208", "StyleName", "BOM款3", "States", "7"));
        seed("MaterialListBySysStyleId", row("SysStyleId", "ST-B208", "BOMId", "73", "MaterialId", "173", "MaterialQuantity", "1.5",
                "BOMWidth", "1.4", "BOMPrice", "9", "MImgName", "m173.png"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "BOM 管理"), "ST-B208");
        await("style loaded", () -> shows(detail, "BOM款3"));
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // One fabric is enough: its quantity field gets a lone decimal point before saving.
        await("fabric", () -> shows(detail, "面料编号 173"));
        ((EditText) detail.findViewById(R.id.et_fabric_num)).setText(".");
        // The save is refused with a toast saying the quantity can't be zero, and no UpdateBOM
        // request is recorded.
        click(detail.findViewById(R.id.FB_btnSave));
        assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("UpdateBOM").size());
    }

    @Test
    public void sketchesSelectedByLongPressAreDeleted() throws Exception {
        seed("DraftList", row("Id", "881", "Path", "d881.png"), row("Id", "882", "Path", "d882.png"));
        FragmentActivity sketches = launch(route(PipelineMain.class, "设计开发", "草图"));
        RecyclerView grid = sketches.findViewById(R.id.list);
        // Waits for both the adapter count and the laid-out children to reach two, since the long
        // press below needs a child view to act on.
        await("two sketches", () -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        shadowOf(sketches).clickMenuItem(4);
        // Delete from menu item 4 with nothing selected sends no DelDraftImage request.
        assertEquals("nothing selected, nothing sent", 0, requests("DelDraftImage").size());
        // Long pressing the second child selects sketch 882, so the same delete then sends imageId
        // 882 and the grid drops to one item.
        longPress(grid, grid.getChildAt(1));
        shadowOf(sketches).clickMenuItem(4);
        confirm();
        assertEquals("882", awaitRequest("DelDraftImage").getJSONObject("data").getString("imageId"));
        await("removed", () -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sketchTurnsIntoAStyleOnceABrandIsChosen() throws Exception {
        seed("DraftList", row("Id", "883", "Path", "d883.png"));
        seed("AppControlInfo", row("Code", "DT1", "Name", "设计款DT"));
        FragmentActivity sketches = launch(route(PipelineMain.class, "设计开发", "草图"));
        RecyclerView grid = sketches.findViewById(R.id.list);
        await("sketch", () -> grid.getChildCount() == 1);
        longPress(grid, grid.getChildAt(0));
        // Menu item 3 turns the selected sketch into a style; after confirming, the convert screen
        // it starts is launched.
        shadowOf(sketches).clickMenuItem(3);
        confirm();
        FragmentActivity convert = launch(shadowOf(sketches).getNextStartedActivity());
        chooseDesignType(convert, "设计款DT");
        // Without a brand, the save attempt shows the brand rule and sends no ConvertToStyle.
        await("brand rule", () -> shows(convert, "必须选择一个品牌"));
        assertEquals(0, requests("ConvertToStyle").size());
        click(convert.findViewById(R.id.ll_brand));
        tapIn(convert, "品牌B1");
        chooseDesignType(convert, "设计款DT");
        // After brand B1 is picked the same steps send the sketch's image name d883.png, brand
        // code B1 and design type code DT1.
        JSONObject sent = awaitRequest("ConvertToStyle").getJSONObject("data");
        assertEquals("d883.png", sent.getString("imageName"));
        assertEquals("B1", sent.getString("brandCode"));
        assertEquals("DT1", sent.getString("StyleDesignTypeCode"));
    }

    @Test
    public void designElementsPickedInTwoGoesAreBothSent() throws Exception {
        // the option lists are kept per process: this one is loaded again from this test's rows
        com.obnevio.erp.ui.information.option.Shejiyuansu.Companion.getListCode().clear();
        // The name list is cleared along with the code list so neither holds options from an
        // earlier test.
        com.obnevio.erp.ui.information.option.Shejiyuansu.Companion.getListName().clear();
        seed("DraftList", row("Id", "884", "Path", "d884.png"));
        // The design type and the two design elements all come from AppControlInfo rows, told
        // apart by their controlType values.
        seed("AppControlInfo", row("controlType", "29", "Code", "DT1", "Name", "设计款DT"),
                row("controlType", "12", "Code", "YS1", "Name", "元素YS1"), row("controlType", "12", "Code", "YS2", "Name", "元素YS2"));
        FragmentActivity sketches = launch(route(PipelineMain.class, "设计开发", "草图"));
        RecyclerView grid = sketches.findViewById(R.id.list);
        await("sketch", () -> grid.getChildCount() == 1);
        longPress(grid, grid.getChildAt(0));
        shadowOf(sketches).clickMenuItem(3);
        confirm();
        FragmentActivity convert = launch(shadowOf(sketches).getNextStartedActivity());
        // The elements are ready once the shared code list holds YS2, the last seeded element.
        await("elements", () -> com.obnevio.erp.ui.information.option.Shejiyuansu.Companion.getListCode().contains("YS2"));
        // Two rounds, each opening the element box, tapping one element and closing the selector
        // with its search button; the request then carries both, joined as YS1,YS2.
        for (String element : new String[] {"元素YS1", "元素YS2"}) {
            click(convert.findViewById(R.id.ll_design_element_code));
            tapIn(convert, SelectorFragment.class, element);
            click(shownIn(convert, SelectorFragment.class, R.id.fab_search));
        }
        click(convert.findViewById(R.id.ll_brand));
        tapIn(convert, "品牌B1");
        chooseDesignType(convert, "设计款DT");
        assertEquals("YS1,YS2", awaitRequest("ConvertToStyle").getJSONObject("data").getString("DesignElementsCode"));
    }

    @Test
    public void styleDetailOverflowRemakesThePlate() throws Exception {
        seed("StyleManageList", row("SysStyleId", "ST-M202", "DesignType", "1", "State", "9", "DesignerName", "款式M2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-M202", "StyleName", "主扫款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "款式管理"), "ST-M202");
        // Overflow item 11 is fired straight through onMenuItemSelected on the options menu, and
        // the screen it starts is launched to act on.
        detail.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(detail).getOptionsMenu().findItem(11));
        FragmentActivity scan = launch(shadowOf(detail).getNextStartedActivity());
        await("style loaded", () -> shows(scan, "主扫款"));
        click(button(scan.getWindow().getDecorView(), "重新制板"));
        confirm();
        // Remaking the plate sends ChangeStatus_SampleCheck with this style's id and state 2.
        JSONObject sent = awaitRequest("ChangeStatus_SampleCheck").getJSONObject("data");
        assertEquals("ST-M202", sent.getString("sysStyleId"));
        assertEquals("2", sent.getString("state"));
    }

    @Test
    public void planningStructureFromStyleManagementShowsTheServersSheet() throws Exception {
        // One answer per tab value 0, 1 and 2, keyed by the request and its ShowImageType query,
        // so each tab's sheet has a first row naming its tab, for example 波段Q1 for tab 1.
        for (int tab = 0; tab < 3; tab++) {
            answer("SearchSC_PlanningStructureDistribute?ShowImageType=" + tab, row("Columns", java.util.List.of(
                    row("key", "BoDuan", "columnName", "波段", "index", 0, "columns", java.util.List.of()),
                    row("key", "Qty", "columnName", "款数", "index", 1, "columns", java.util.List.of())),
                    "Rows", java.util.List.of(row("BoDuan", "波段Q" + tab, "Qty", "12"))));
        }
        FragmentActivity styles = launch(route(PipelineMain.class, "设计开发", "款式管理"));
        // Menu item 3 of the style screen opens the planning screen, whose filter search button
        // starts the first search.
        shadowOf(styles).clickMenuItem(3);
        FragmentActivity planning = launch(shadowOf(styles).getNextStartedActivity());
        click(shownIn(planning, BaseUIFilter.class, R.id.fab_search));
        SmartTable<?> table = planning.findViewById(R.id.table);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout spinner = planning.findViewById(R.id.refresh_layout);
        TabLayout tabs = planning.findViewById(R.id.tabLayout);
        // each tab searches again; the sheet is set on the main thread once the search's worker has the reply
        int[] order = {0, 1, 2, 0, 1, 2};
        // The order visits every tab twice and each entry differs from the one before, so every
        // select from the second step on is a real tab change.
        for (int i = 0; i < order.length; i++) {
            // Step 0 uses the tab already showing after the first search; steps 1 to 5 select a
            // tab.
            if (i > 0) tabs.getTabAt(order[i]).select();
            String sheet = "波段Q" + order[i];
            // A sheet counts as shown only when the spinner has stopped and the table data's text
            // holds that tab's band name.
            await(sheet, () -> !spinner.isRefreshing() && table.getTableData() != null && String.valueOf(table.getTableData().getT()).contains(sheet));
        }
        // Six searches: one from the filter button plus one for each of the five tab changes.
        assertEquals(6, requests("SearchSC_PlanningStructureDistribute").size());
    }

    @Test
    public void fabricRollsScannedIntoTheWarehouseAreSaved() throws Exception {
        // One warehouse under parent 0034 and one material row with supplier 61 for barcode
        // ML-717.
        seed("BussesTypeSub", row("ParentId", "0034", "TypeId", "S17", "TypeName", "面料仓17"));
        seed("SC_MaterialsInOutSubDetail", row("MaterialId", 717, "MaterialCode", "ML-717", "Type", 1, "Quantity", 3,
                "Price", 2.5, "supplierId", 61, "supplierName", "供应商61"));
        FragmentActivity in = launch(route(PipelineMain.class, "设计开发", "面料入库"));
        // Submitting before any scan is refused with a toast asking for a scan first.
        in.findViewById(R.id.fabSubmit).performClick();
        assertEquals("请先扫码", ShadowToast.getTextOfLatestToast());
        await("warehouse", () -> shows(in, "面料仓17"));
        ((EditText) in.findViewById(R.id.editBarCode)).setText("ML-717");
        // The typed barcode, searched with the search button, is sent as code.
        in.findViewById(R.id.fabSearch).performClick();
        assertEquals("ML-717", awaitRequest("SearchSC_MaterialsInOutSubDetail").getJSONObject("data").getString("code"));
        await("supplier", () -> shows(in, "供应商61"));
        in.findViewById(R.id.fabSubmit).performClick();

        // The save carries the seeded warehouse S17, supplier 61, type 1 (the issue screen below
        // sends 2) and a sub-table holding the scanned code.
        JSONObject sent = awaitRequest("SaveSC_MaterialsInOut").getJSONObject("data");
        assertEquals("S17", sent.getString("stockId"));
        assertEquals("61", sent.getString("supplierId"));
        assertEquals("1", sent.getString("type"));
        assertTrue(String.valueOf(sent.get("subTable")).contains("ML-717"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1600dp") // the delete column is the table's last
    public void deletingOneScannedFabricKeepsTheOthersOfItsKind() throws Exception {
        seed("BussesTypeSub", row("ParentId", "0034", "TypeId", "S19", "TypeName", "面料仓19"));
        seed("SC_MaterialsInOutSubDetail", row("MaterialId", 719, "MaterialCode", "ML-719", "Type", 1, "Quantity", 1,
                "Price", 2, "supplierId", 61, "supplierName", "供应商61"), row("MaterialId", 720, "MaterialCode", "ML-720",
                "Type", 1, "Quantity", 1, "Price", 3, "supplierId", 61, "supplierName", "供应商61"));
        FragmentActivity in = launch(route(PipelineMain.class, "设计开发", "面料入库"));
        await("warehouse", () -> shows(in, "面料仓19"));
        // Each scan adds one row of quantity 1, so the total goes from 1.00 to 2.00; the loop
        // waits for each total before the next scan.
        for (String[] scan : new String[][] {{"ML-719", "总数量:1.00"}, {"ML-720", "总数量:2.00"}}) {
            ((EditText) in.findViewById(R.id.editBarCode)).setText(scan[0]);
            in.findViewById(R.id.fabSearch).performClick();
            await(scan[0], () -> shows(in, scan[1]));
        }
        // The first delete cell found removes ML-719 only: the total drops back to 1.00 and ML-720
        // stays listed.
        click(text(in.getWindow().getDecorView(), "删除"));
        assertTrue(shows(in, "总数量:1.00"));
        assertFalse(shows(in, "ML-719"));
        assertTrue(shows(in, "ML-720"));
    }

    @Test
    public void fabricIssuedFromTheWarehouseNeedsAReceiver() throws Exception {
        seed("BussesTypeSub", row("ParentId", "0034", "TypeId", "S28", "TypeName", "面料仓28"));
        // The row carries a stock quantity of 9 besides the issued quantity of 1.
        seed("SC_MaterialsInOutSubDetail", row("MaterialId", 728, "MaterialCode", "ML-728", "Type", 1, "Quantity", 1,
                "StockQuantity", 9, "Price", 4));
        FragmentActivity out = launch(route(PipelineMain.class, "设计开发", "面料仓储"));
        await("warehouse", () -> shows(out, "面料仓28"));
        ((EditText) out.findViewById(R.id.editBarCode)).setText("ML-728");
        out.findViewById(R.id.fabSearch).performClick();
        awaitRequest("SearchSC_MaterialsInOutSubDetail");
        await("row", () -> shows(out, "总数量:1.00"));
        // Submitting without a receiver is refused with a toast.
        out.findViewById(R.id.fabSubmit).performClick();
        assertEquals("领用人未选择", ShadowToast.getTextOfLatestToast());
        // The scan button starts a scanner for result; the plain text 1002 it returns becomes the
        // save's userId.
        out.findViewById(R.id.btnScnaCode).performClick();
        Intent scan = shadowOf(out).getNextStartedActivityForResult().intent;
        shadowOf(out).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1002"));
        idleTurn();
        out.findViewById(R.id.fabSubmit).performClick();

        JSONObject sent = awaitRequest("SaveSC_MaterialsInOut").getJSONObject("data");
        // The issue screen sends type 2, the scanned receiver and the seeded warehouse S28.
        assertEquals("2", sent.getString("type"));
        assertEquals("1002", sent.getString("userId"));
        assertEquals("S28", sent.getString("stockId"));
    }

    @Test
    public void fabricAndSampleClothReportsShowTheServersRows() throws Exception {
        // Each entry holds a report's menu label, its request name and the name its rows are
        // seeded under.
        String[][] reports = {{"物料库存报表", "SearchSC_MaterialsInStockReport", "SC_MaterialsInStockReport"},
                {"样衣出库查询", "SearchSC_MaterialsOut", "SC_MaterialsOut"},
                {"样衣入库查询", "SearchSC_MaterialsInReport", "SC_MaterialsInReport"},
                {"物料库存查询", "SearchSC_MaterialsInventory", "SC_MaterialsInventory"}};
        for (String[] r : reports) {
            // The Id is 5 followed by the seed name's length, so each report gets its own id;
            // SC_MaterialsInReport has 20 characters, giving 520, which the detail request checks
            // later.
            seed(r[2], row("Id", "5" + r[2].length(), "MaterialCode", "MC-" + r[2], "Quantity", "8"));
            FragmentActivity report = launch(route(PipelineMain.class, "设计开发", r[0]));
            // The query action of the search filter fragment sends each report request to
            // SCWebService.ashx.
            tapIn(report, com.obnevio.erp.chenjie.table.SearchFilterFragment.class, "查询");
            assertEquals("SCWebService.ashx", awaitRequest(r[1]).getString("service"));
            await(r[0] + " row", () -> shows(report, "MC-" + r[2]));
        }
        // A detail row is seeded before the storage report is launched a second time, for the
        // detail screen its row opens.
        seed("SC_MaterialsInReportBySid", row("MaterialCode", "MC-detail", "Quantity", "3"));
        FragmentActivity storage = launch(route(PipelineMain.class, "设计开发", "样衣入库查询"));
        tapIn(storage, com.obnevio.erp.chenjie.table.SearchFilterFragment.class, "查询");
        await("detail cell", () -> shows(storage, "详情"));
        java.util.List<View> cells = new java.util.ArrayList<>();
        // all gathers every view showing the detail text into cells; the last one is clicked.
        all(storage.getWindow().getDecorView(), "详情", cells);
        click(cells.get(cells.size() - 1));
        FragmentActivity detail = launch(shadowOf(storage).getNextStartedActivity());
        // The detail request carries the storage row's id as sId, 520 as worked out above.
        assertEquals("5" + "SC_MaterialsInReport".length(), awaitRequest("SearchSC_MaterialsInReportBySid").getJSONObject("data").getString("sId"));
        await("detail row", () -> shows(detail, "MC-detail"));
    }

    @Test
    public void workloadTableAndItsListShowTheServersCounts() throws Exception {
        seed("WorkSum", row("UserName", "设计师W8", "Count", "14"));
        FragmentActivity table = launch(route(PipelineMain.class, "设计开发", "工作量统计"));
        click(shownIn(table, com.yx.common.ui.SimpleDataTableFilter.class, R.id.tv_search));
        // The workload table's search goes to SCWebService.ashx, and its row is seen in the smart
        // table's data text.
        assertEquals("SCWebService.ashx", awaitRequest("SearchWorkSum").getString("service"));
        SmartTable<?> sheet = table.findViewById(R.id.smart_table);
        await("count row", () -> sheet.getTableData() != null && String.valueOf(sheet.getTableData().getT()).contains("设计师W8"));

        // Options item 2 opens the workload list, whose search dialog sends WorkSum to
        // PIPELINEWebService.ashx instead.
        table.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(table).getOptionsMenu().findItem(2));
        FragmentActivity list = launch(shadowOf(table).getNextStartedActivity());
        click(shownIn(list, DialogStatisticsSearch.class, R.id.btn_search));
        assertEquals("PIPELINEWebService.ashx", awaitRequest("WorkSum").getString("service"));
    }

    @Test
    public void workloadRowListsTheStylesBehindItsCount() throws Exception {
        seed("WorkSum", row("UserName", "设计师W9", "Count", "1"));
        seed("WorkSumSub", row("UserName", "设计师W9", "SysStyleId", "ST-909", "BrandCode", "P9", "DesignerName", "设计师W9"));
        FragmentActivity table = launch(route(PipelineMain.class, "设计开发", "工作量统计"));
        click(shownIn(table, com.yx.common.ui.SimpleDataTableFilter.class, R.id.tv_search));
        SmartTable<?> sheet = table.findViewById(R.id.smart_table);
        await("count row", () -> sheet.getTableData() != null && String.valueOf(sheet.getTableData().getT()).contains("设计师W9"));
        // a tap down the first column, below the header, lands on the row
        Intent next = null;
        // The taps walk down from y 2 in steps of 6 at x 5, stopping at the first tap that starts
        // a screen or at the table's height; each tap is a down then an up 50 ms later.
        for (int y = 2; next == null && y < sheet.getHeight(); y += 6) {
            long t = android.os.SystemClock.uptimeMillis();
            sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
            sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, y, 0));
            idleTurn();
            next = shadowOf(table).getNextStartedActivity();
        }
        // The list the row starts sends SearchWorkSumSub and shows the style as brand code and
        // style id joined by a dash, P9-ST-909.
        FragmentActivity list = launch(next);
        assertEquals("SCWebService.ashx", awaitRequest("SearchWorkSumSub").getString("service"));
        await("style row", () -> shows(list, "P9-ST-909"));
    }

    @Test
    public void finishedGarmentPhotoGoesToQiniuAndItsKeyTurnsIntoAStyle() throws Exception {
        seed("AppControlInfo", row("Code", "DT2", "Name", "成衣款DT"));
        FragmentActivity upload = launch(route(PipelineMain.class, "设计开发", "上传样衣"));
        // Options item 4 starts the photo picker for result; it is answered with one file path
        // under SELECTED_PHOTOS.
        upload.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(upload).getOptionsMenu().findItem(4));
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(upload.getCacheDir(), "cloth225.png");
        // A few bytes are written so the picked path names a real file in the cache directory.
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        // Waits until an upload has been recorded before choosing the brand and design type.
        await("upload", () -> upload() != null);
        click(upload.findViewById(R.id.ll_brand));
        tapIn(upload, "品牌B1");
        chooseDesignType(upload, "成衣款DT");

        JSONObject sent = awaitRequest("ConvertToStyle").getJSONObject("data");
        // The upload's key becomes the new style's imageName, sent with brand B1 and design type
        // code DT2.
        assertEquals(upload().getString("key"), sent.getString("imageName"));
        assertEquals("B1", sent.getString("brandCode"));
        assertEquals("DT2", sent.getString("StyleDesignTypeCode"));
    }

    @Test
    public void fabricSupplierOpensItsFabricsAndAFabricsDetail() throws Exception {
        seed("VenderList", row("SupplierId", "63", "SupplierName", "面料商F3", "Phone", "0571-3"));
        seed("MaterialListBySupplierId", row("MaterialId", "M93", "MaterialCode", "ML-93", "SupplierName", "面料商F3", "StockQuantity", "21"));
        FragmentActivity fabrics = openRow(route(PipelineMain.class, "设计开发", "面料管理"), "面料商F3");
        // Tapping the supplier row loads its fabrics with supplierId 63.
        assertEquals("63", awaitRequest("GetMaterialListBySupplierId").getJSONObject("data").getString("supplierId"));
        await("fabric", () -> shows(fabrics, "ML-93"));
        // The info row is seeded after the list has shown and before the fabric row is tapped.
        seed("StyleOrMaterialInfo", row("MaterialId", "M93", "MaterialCode", "ML-93", "VendorMaterialCode", "VM-93", "MaterialColor", "C-12", "VendorMaterialColor", "VC-12"));
        click(text(fabrics.getWindow().getDecorView(), "ML-93"));
        FragmentActivity detail = launch(shadowOf(fabrics).getNextStartedActivity());
        JSONObject sent = awaitRequest("GetStyleOrMaterialInfo").getJSONObject("data");
        assertEquals("M93", sent.getString("id"));
        // The detail request names the fabric by id M93 and type material.
        assertEquals("material", sent.getString("type"));
        // The fabric code field filling in marks the detail as loaded.
        await("fabric code", () -> "ML-93".contentEquals(((EditText) detail.findViewById(R.id.et_fabric_num)).getText()));
        // Each code field is shown with its label, so the compare holds label and value for all
        // four fields.
        assertEquals("面料编号 ML-93|供应商面料编号 VM-93|颜色代码 C-12|供应商颜色代码 VC-12", labelled(detail));
        // The five choice boxes of the detail screen carry their labels; on this screen the
        // pattern and material boxes use the ids ll_flowerCode and ll_materialTextureCode.
        assertEquals("品牌：|年份：|季节：|花型：|材质：", boxLabels(detail, R.id.ll_flowerCode, R.id.ll_materialTextureCode));
    }

    @Test
    public void fabricRowShowsTheFabricsOwnNumber() throws Exception {
        seed("MaterialListBySupplierId", row("MaterialId", "M97", "MaterialCode", "ML-97", "SupplierName", "面料商F4"));
        FragmentActivity fabrics = fabricsOf("面料商F4");
        // The list row puts the code after its label and a colon.
        await("fabric number", () -> shows(fabrics, "面料编号:ML-97"));
    }

    @Test
    public void fabricStockConfirmedWithoutAnAmountSendsNothing() throws Exception {
        seed("MaterialListBySupplierId", row("MaterialId", "M96", "MaterialCode", "ML-96"));
        seed("StyleOrMaterialInfo", row("MaterialId", "M96", "MaterialCode", "ML-96"));
        FragmentActivity fabrics = fabricsOf("面料商F4");
        await("fabric", () -> shows(fabrics, "ML-96"));
        click(text(fabrics.getWindow().getDecorView(), "ML-96"));
        FragmentActivity detail = launch(shadowOf(fabrics).getNextStartedActivity());
        await("fabric code", () -> "ML-96".contentEquals(((EditText) detail.findViewById(R.id.et_fabric_num)).getText()));
        // Menu item 2 opens the stock dialog, confirmed here with no amount typed.
        shadowOf(detail).clickMenuItem(2);
        confirm();
        // The empty amount is refused with a toast asking for the metres and no
        // AddMaterialQuantity is sent.
        assertEquals("请输入入库米数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("AddMaterialQuantity").size());
    }

    /** The code fields of a fabric screen, each as its label above it shows it with the value it holds. */
    private static String labelled(Activity a) {
        // Pairs of label view id and value view id, one per code field, in the order the compares
        // expect.
        int[][] fields = {{R.id.tv_label_fabric, R.id.et_fabric_num}, {R.id.tv_label_vfabric, R.id.et_vfabric_num},
                {R.id.tv_label_color, R.id.et_color_num}, {R.id.tv_label_vcolor, R.id.et_vcolor_num}};
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Each pair becomes label, a space and value, for example 面料编号 ML-93, and the four are
        // joined with a bar.
        for (int[] f : fields) shown.add(((TextView) a.findViewById(f[0])).getText() + " " + ((TextView) a.findViewById(f[1])).getText());
        return String.join("|", shown);
    }

    /** The label of each choice box (brand, year, season, pattern, material) of a fabric screen. */
    private static String boxLabels(Activity a, int pattern, int material) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        // A box's label is its first child, cast to TextView; the pattern and material ids are
        // passed in since the detail and add screens name those boxes differently.
        for (int box : new int[] {R.id.ll_brand, R.id.ll_year, R.id.ll_season, pattern, material})
            shown.add(((TextView) ((android.view.ViewGroup) a.findViewById(box)).getChildAt(0)).getText().toString());
        return String.join("|", shown);
    }

    @Test
    public void fabricAddedAfterItsPhotoNeedsTheBoxedChoicesAndReachesTheServer() throws Exception {
        // Year, quarter, material and pattern options for the five boxes; the pattern option sits
        // nested in a StyleDropdown row under ListBreviscapine.
        seed("Year", row("YearCode", "Y26", "YearName", "2026年"));
        seed("Quarter", row("QuarterCode", "Q1", "QuarterName", "春季Q"));
        seed("AppControlInfo", row("controlType", "10", "Code", "CZ1", "Name", "棉CZ"));
        seed("StyleDropdown", row("ListBreviscapine", java.util.List.of(row("Code", "HS1", "Name", "花素HS"))));
        FragmentActivity fabrics = fabricsOf("面料商F4");
        // Menu item 3 starts the photo picker, taken here from getNextStartedActivity and then
        // answered with receiveResult.
        shadowOf(fabrics).clickMenuItem(3);
        Intent picker = shadowOf(fabrics).getNextStartedActivity();
        java.io.File photo = new java.io.File(fabrics.getCacheDir(), "fabric203.png");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(fabrics).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        Intent[] next = new Intent[1];
        // The add screen is started once the photo is handled; the one-element array lets the
        // lambda hand the intent out.
        await("add screen", () -> (next[0] = shadowOf(fabrics).getNextStartedActivity()) != null);
        FragmentActivity add = launch(next[0]);
        ((EditText) add.findViewById(R.id.et_fabric_num)).setText("ML-203");
        ((EditText) add.findViewById(R.id.et_vfabric_num)).setText("VM-203");
        ((EditText) add.findViewById(R.id.et_color_num)).setText("C-03");
        ((EditText) add.findViewById(R.id.et_vcolor_num)).setText("VC-03");
        ((EditText) add.findViewById(R.id.et_price)).setText("18.5");
        // The add screen shows the same labels as the detail, with its own ids for the pattern and
        // material boxes.
        assertEquals("面料编号 ML-203|供应商面料编号 VM-203|颜色代码 C-03|供应商颜色代码 VC-03", labelled(add));
        assertEquals("品牌：|年份：|季节：|花型：|材质：", boxLabels(add, R.id.ll_flower_code, R.id.ll_material_texture_code));
        click(add.findViewById(R.id.btn_save));
        // Saving with the boxes empty is refused with a toast naming the boxed fields as required.
        assertEquals("方框内的必填", ShadowToast.getTextOfLatestToast());
        int[] boxes = {R.id.ll_brand, R.id.ll_year, R.id.ll_season, R.id.ll_flower_code, R.id.ll_material_texture_code};
        String[] choices = {"品牌B1", "2026年", "春季Q", "花素HS", "棉CZ"};
        // Each box is opened and its choice tapped, in the order brand, year, season, pattern,
        // material.
        for (int i = 0; i < boxes.length; i++) {
            click(add.findViewById(boxes[i]));
            tapIn(add, choices[i]);
        }
        // No AddMaterial yet: the first save was refused and filling the boxes sends nothing by
        // itself.
        assertEquals(0, requests("AddMaterial").size());
        click(add.findViewById(R.id.btn_save));

        JSONObject sent = awaitRequest("AddMaterial").getJSONObject("data");
        // The image name is the upload's key and the supplier is 64, the one fabricsOf seeded.
        assertEquals(upload().getString("key"), sent.getString("imgName"));
        assertEquals("64", sent.getString("supplierId"));
        assertEquals("ML-203|VM-203|C-03|VC-03", String.join("|", sent.getString("materialCode"), sent.getString("vendorMaterialCode"),
                sent.getString("materialColor"), sent.getString("vendorMaterialColor")));
        // The five box choices arrive as their codes B1, Y26, Q1, HS1 and CZ1.
        assertEquals("B1|Y26|Q1|HS1|CZ1", String.join("|", sent.getString("brandCode"), sent.getString("YearCode"),
                sent.getString("QuarterCode"), sent.getString("FlowerCode"), sent.getString("MaterialTextureCode")));
        await("added", () -> "成功添加面料".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fabricSearchShowsTheFabricsTheServerFinds() throws Exception {
        // Two fabrics on the supplier's list, and only ML-95 among the Material rows the search
        // reads.
        seed("MaterialListBySupplierId", row("MaterialId", "M94", "MaterialCode", "ML-94"),
                row("MaterialId", "M95", "MaterialCode", "ML-95"));
        seed("Material", row("MaterialId", "M95", "MaterialCode", "ML-95"));
        FragmentActivity fabrics = fabricsOf("面料商F4");
        await("both fabrics", () -> shows(fabrics, "ML-94") && shows(fabrics, "ML-95"));
        // Menu item 2 opens the search dialog; its field is awaited because the dialog shows after
        // the click.
        shadowOf(fabrics).clickMenuItem(2);
        View[] field = new View[1];
        await("search field", () -> (field[0] = shownIn(fabrics, DialogFabricSearch.class, R.id.et_supplier_id)) != null);
        ((EditText) field[0]).setText(" ML-95 ");
        // The code was typed with a space on each side; the request is checked to carry it without
        // them.
        click(shownIn(fabrics, DialogFabricSearch.class, R.id.btn_search));

        // the fabric tab's other page lists SearchMaterial too: this search is the supplier's, with the typed code
        await("search", () -> requests("SearchMaterial").stream().anyMatch(r -> "64".equals(r.getString("supplierId"))
                && "ML-95".equals(r.getString("searchContent"))));
        // After the search only ML-95 is listed.
        await("only the found fabric", () -> !shows(fabrics, "ML-94") && shows(fabrics, "ML-95"));
    }

    @Test
    public void fabricDetailAddsStockAndSendsTheScannedUserForItsQrCode() throws Exception {
        seed("MaterialListBySupplierId", row("MaterialId", "M96", "MaterialCode", "ML-96"));
        // A stock of 21, which the add below raises.
        seed("StyleOrMaterialInfo", row("MaterialId", "M96", "MaterialCode", "ML-96", "StockQuantity", "21"));
        FragmentActivity fabrics = fabricsOf("面料商F4");
        await("fabric", () -> shows(fabrics, "ML-96"));
        click(text(fabrics.getWindow().getDecorView(), "ML-96"));
        FragmentActivity detail = launch(shadowOf(fabrics).getNextStartedActivity());
        EditText stock = detail.findViewById(R.id.et_stockQuantity);
        await("stock", () -> "21".equals(stock.getText().toString()));
        // Menu item 2 opens the metres dialog; its field is found by its hint and 12.5 is typed
        // before confirming.
        shadowOf(detail).clickMenuItem(2);
        android.app.Dialog meters = ShadowDialog.getLatestDialog();
        hinted(meters.getWindow().getDecorView(), "请输入入库米数").setText("12.5");
        confirm();
        JSONObject added = awaitRequest("AddMaterialQuantity").getJSONObject("data");
        assertEquals("M96", added.getString("materialId"));
        assertEquals("12.5", added.getString("addQuantity"));
        // The shown stock becomes 21 + 12.5 = 33.5.
        await("new stock", () -> "33.5".equals(stock.getText().toString()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Menu item 3 starts the scanner; the returned UserCode 1002 is sent with id M96 and type
        // material.
        shadowOf(detail).clickMenuItem(3);
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"UserCode\":\"1002\"}"));
        JSONObject print = awaitRequest("PrintQRCode").getJSONObject("data");
        assertEquals("1002|M96|material", String.join("|", print.getString("UserCode"), print.getString("id"), print.getString("type")));
        await("printed", () -> "扫描成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void styleSearchShowsTheStyleFoundAndALongPressDeletesIt() throws Exception {
        // Two styles, so the search can be seen to narrow the list to the one whose style code was
        // typed.
        seed("StyleManage", row("SysStyleId", "ST-Q21", "StyleCode", "SC-Q21", "DesignType", "1", "DesignerName", "查款Q1"),
                row("SysStyleId", "ST-Q22", "StyleCode", "SC-Q22", "DesignType", "1", "DesignerName", "查款Q2"));
        FragmentActivity styles = launch(route(PipelineMain.class, "设计开发", "款式管理"));
        // Menu item 2 of the style screen starts a separate search screen holding the search
        // fragment.
        shadowOf(styles).clickMenuItem(2);
        FragmentActivity search = launch(shadowOf(styles).getNextStartedActivity());
        ((EditText) shownIn(search, DialogStyleSearchKotlin.class, R.id.et_style_code)).setText("SC-Q22");
        click(shownIn(search, DialogStyleSearchKotlin.class, R.id.btn_search));
        assertEquals("SC-Q22", awaitRequest("SearchStyleManage").getJSONObject("data").getString("styleCode"));
        await("found style", () -> shows(search, "ST-Q22") && !shows(search, "ST-Q21"));
        // A long press on the found row, once confirmed, deletes it with its style id and design
        // type 1.
        withText(search.getWindow().getDecorView(), "ST-Q22").performLongClick();
        confirm();
        JSONObject sent = awaitRequest("DelStyle").getJSONObject("data");
        assertEquals("ST-Q22", sent.getString("sysStyleId"));
        assertEquals("1", sent.getString("DesignType"));
    }

    @Test
    public void styleDetailNotifiesPlateMakingAndShowsTheStylesHistory() throws Exception {
        seed("StyleManageList", row("SysStyleId", "ST-N202", "DesignType", "1", "State", "1", "DesignerName", "通知N2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-N202", "StyleName", "通知款"));
        // One history entry for the style, shown once the history tab opens.
        seed("StyleHistory", row("sysStyleId", "ST-N202", "UserCName", "历史H2", "Operation", "新建款式", "Date", "2026-12-01"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "款式管理"), "ST-N202");
        await("style loaded", () -> shows(detail, "通知款"));
        // The notify button, once confirmed, sends ChangeStatus_InformPlate and toasts its success
        // text.
        click(button(detail.getWindow().getDecorView(), "通知制板"));
        confirm();
        assertEquals("ST-N202", awaitRequest("ChangeStatus_InformPlate").getJSONObject("data").getString("sysStyleId"));
        await("notified", () -> "通知制板成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 of the detail loads the history with GetStyleHistory for this style.
        assertEquals("ST-N202", awaitRequest("GetStyleHistory").getJSONObject("data").getString("sysStyleId"));
        await("history", () -> shows(detail, "历史H2"));
    }

    @Test
    public void stylePhotoAddedOnTheDetailGoesToQiniuAndIsRegistered() throws Exception {
        seed("StyleManageList", row("SysStyleId", "ST-A202", "DesignType", "1", "State", "7", "DesignerName", "补图A2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-A202", "StyleName", "补图款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "款式管理"), "ST-A202");
        await("style loaded", () -> shows(detail, "补图款"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The add-photo button starts the picker; the upload's key and the style id are then sent
        // with AddStyleImage.
        click(button(detail.getWindow().getDecorView(), "补图"));
        pickPhoto(detail, "style202.png");
        JSONObject sent = awaitRequest("AddStyleImage").getJSONObject("data");
        assertEquals(upload().getString("key"), sent.getString("imgName"));
        assertEquals("ST-A202", sent.getString("sysStyleId"));
    }

    @Test
    public void sketchPhotoGoesToQiniuAndIsAddedAsADraft() throws Exception {
        FragmentActivity sketches = launch(route(PipelineMain.class, "设计开发", "草图"));
        // The first draft list request is awaited before the menu is used.
        awaitRequest("GetDraftList");
        // The sketch screen's photo action is given storage permission here rather than the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(sketches).clickMenuItem(2);
        pickPhoto(sketches, "sketch201.png");
        assertEquals(upload().getString("key"), awaitRequest("AddDraftImage").getJSONObject("data").getString("imgName"));
        // The list reloads after the draft is added, so two GetDraftList requests in all.
        await("list reloaded", () -> requests("GetDraftList").size() == 2);
    }

    @Test
    public void fabricSupplierLongPressedIsDeleted() throws Exception {
        seed("VenderList", row("SupplierId", "65", "SupplierName", "面料商D5", "Phone", "0571-5"));
        FragmentActivity fabrics = launch(route(PipelineMain.class, "设计开发", "面料管理"));
        await("supplier", () -> shows(fabrics, "面料商D5"));
        // Long press then confirm deletes supplier 65 and toasts the deletion.
        withText(fabrics.getWindow().getDecorView(), "面料商D5").performLongClick();
        confirm();
        assertEquals("65", awaitRequest("DelVendor").getJSONObject("data").getString("supplierId"));
        await("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the photo picker the screen just started with one new photo file. */
    private static void pickPhoto(FragmentActivity a, String name) throws Exception {
        // Must run right after the screen starts the picker for result, since it takes that
        // pending intent from the shadow.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The file goes in the screen's cache directory under the given name, so each caller
        // uploads its own file.
        java.io.File photo = new java.io.File(a.getCacheDir(), name);
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        // Returns only once an upload has been recorded, so callers can read its key.
        await("upload", () -> upload() != null);
    }

    /** A list screen's tab, selected as a tap would, and the screen its server row opens. */
    private static FragmentActivity openTabRow(Intent list, int tab, String rowText) throws Exception {
        FragmentActivity screen = launch(list);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The row is awaited on the selected tab before it is tapped, since the tab's list loads
        // after selection.
        await(rowText, () -> shows(screen, rowText));
        click(text(screen.getWindow().getDecorView(), rowText));
        // The screen the row's tap started is launched and returned.
        return launch(shadowOf(screen).getNextStartedActivity());
    }

    /** Saves the style form and picks its design type; the types load in the background as the screen starts, so a user saves again until they are offered. */
    private static void chooseDesignType(FragmentActivity form, String type) throws Exception {
        // The save and confirm repeat on every check until a SelectorFragment is among the form's
        // fragments; the type is then tapped in it.
        await(type, () -> {
            shadowOf(form).clickMenuItem(2);
            confirm();
            return find(form.getSupportFragmentManager().getFragments(), SelectorFragment.class) != null;
        });
        tapIn(form, type);
    }

    /** The supplier's fabric list, opened from the fabric screen's supplier row. */
    private static FragmentActivity fabricsOf(String supplier) throws Exception {
        // Supplier 64 under the given name, the id that the add-fabric and search requests are
        // checked to carry.
        seed("VenderList", row("SupplierId", "64", "SupplierName", supplier, "Phone", "0571-4"));
        return openRow(route(PipelineMain.class, "设计开发", "面料管理"), supplier);
    }

    /** Reached only from the hidden developer list (test/MainActivity), as the code leaves it. */
    @Test
    public void sampleGarmentWarehouseFromTheDeveloperListStocksInTheServersSample() throws Exception {
        // One sample row with id 7451, design type 2 and XGId 31; the list shows it as brand and
        // id followed by the designer.
        seed("StyleManageSampleList", row("id", 451, "sysStyleId", 7451, "designType", 2, "XGId", 31, "brandCode", "P4", "designerName", "样衣库W4"));
        FragmentActivity menu = launch(new Intent(RuntimeEnvironment.getApplication(), com.obnevio.erp.test.MainActivity.class));
        RecyclerView list = menu.findViewById(R.id.list);
        // The developer list scrolls by 200 pixels per check until the SimpleStorageFragment entry
        // is found.
        await("row", () -> {
            if (text(list, "SimpleStorageFragment") == null) list.scrollBy(0, 200);
            return text(list, "SimpleStorageFragment") != null;
        });
        click(text(list, "SimpleStorageFragment"));
        FragmentActivity storage = launch(shadowOf(menu).getNextStartedActivity());
        click(shownIn(storage, com.yx.common.ui.SimpleDataTableFilter.class, R.id.tv_search));
        // The search sends Type 0.
        assertEquals("0", awaitRequest("SearchStyleManageSampleList").getJSONObject("data").getString("Type"));
        await("sample", () -> shows(storage, "P4-7451,设计师:样衣库W4"));
        ((android.widget.CheckBox) withText(storage.getWindow().getDecorView(), "P4-7451").findViewById(R.id.cb_select)).setChecked(true);
        // Ticking the row's checkbox brings the selected count to one.
        await("selected", () -> shows(storage, "已选 1 件"));
        click(storage.findViewById(R.id.btn_commit));
        JSONObject sent = awaitRequest("SaveAPP_RuKu").getJSONObject("data");
        // The commit sends the chosen style as DesignType 2 and SysStyleId 7451, and its XGId 31
        // in CollarIds.
        assertEquals("[{\"DesignType\":2,\"SysStyleId\":7451}]|[31]", sent.getJSONArray("SysStyleIds").toJSONString() + "|" + sent.getJSONArray("CollarIds"));

        seed("APP_GetProductDetailInfo", row("SysStyleId", "7452", "StyleName", "扫码样衣"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The scan action is the menu item whose id is the value of R.integer.action_scan_code.
        shadowOf(storage).clickMenuItem(R.integer.action_scan_code);
        Intent scan = shadowOf(storage).getNextStartedActivityForResult().intent;
        // The scanned JSON names style 7452, design type 2 and CollaeId 32, and the screen it
        // starts shows that style.
        shadowOf(storage).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"type\":\"style\",\"id\":\"7452\",\"DesignType\":\"2\",\"CollaeId\":\"32\"}"));
        FragmentActivity sample = launch(shadowOf(storage).getNextStartedActivity());
        await("scanned sample", () -> shows(sample, "扫码样衣"));
        click(button(sample.getWindow().getDecorView(), "入库"));
        confirm();
        // The detail's stock-in button sends the second SaveAPP_RuKu, which carries 7452 and 32
        // from the scan.
        await("stocked in from its detail", () -> requests("SaveAPP_RuKu").size() == 2);
        JSONObject scanned = requests("SaveAPP_RuKu").get(1);
        assertEquals("[{\"DesignType\":2,\"SysStyleId\":7452}]|[32]", scanned.getJSONArray("SysStyleIds").toJSONString() + "|" + scanned.getJSONArray("CollarIds"));
    }
}
