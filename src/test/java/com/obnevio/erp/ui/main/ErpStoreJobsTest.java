/*
 * Robolectric tests of the store jobs reached from the ERP tab's module tree, the Pipeline module
 * intents, the Me list, chat system messages and the work hub, run against the local services and,
 * for some, a local MQTT broker. A test seeds or answers the operations a screen calls, launches
 * the screen, drives it through its views, menu items and screens started for a result, and
 * asserts on the request body it sends and the text it shows. The private helpers at the end take
 * the device's place: scan hands a decode to an embedded scanner view, scanResult and signed
 * answer the scan and signature screens, and listen and publish talk to the broker. awaitRequest
 * here returns the first recorded request of an operation, so a test that needs a later one reads
 * requests() directly.
 */
package com.obnevio.erp.ui.main;

import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.childOf;
import static com.obnevio.erp.TestSupport.click;
import static com.obnevio.erp.TestSupport.idleTurn;
import static com.obnevio.erp.TestSupport.launch;
import static com.obnevio.erp.TestSupport.requests;
import static com.obnevio.erp.TestSupport.route;
import static com.obnevio.erp.TestSupport.row;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shown;
import static com.obnevio.erp.TestSupport.shows;
import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.text;
import static com.obnevio.erp.TestSupport.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.barcode.UIBuHuoDan;
import com.obnevio.erp.ui.barcode.UIPanDian;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.goodmanage.UIProductQRCodePrint;
import com.obnevio.erp.ui.goodmanage.UISendGoodsSheet;
import com.obnevio.erp.ui.rfid.UiRfidPai;
import com.obnevio.erp.ui.rfid.dia.DialogBluetoothList;
import com.obnevio.erp.ui.work.UIPreviewPhoto;
import com.yx.common.ui.SimpleDataTableFilter;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Store jobs opened from the ERP tab's module tree, run against the server stand-in and the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF) // the stand-in's https (Qiniu) runs on the JDK's TLS
public class ErpStoreJobsTest {

    @BeforeClass
    public static void services() throws Exception {
        // Runs once for the class, before the first sign-in.
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        // Robolectric's MediaPlayer shadow needs media info for any data source it is given; this
        // provider hands an empty MediaInfo for every source so playback calls do not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Signing in comes after the reset, so the session is made against the cleared services.
        TestSupport.login();
    }

    @Test
    public void countSheetSendsTheCountAndRemarkAndNothingWithoutACount() throws Exception {
        Activity sheet = launch(route(UIErpMain.class, "商品管理", "点数"));
        // The first submit has no count typed.
        sheet.findViewById(R.id.fab_submit).performClick();
        // One idle turn lets the click run, so a request it sent would already be recorded.
        idleTurn();
        // requests() lists every recorded request with that operation; an empty list shows the
        // sheet sent nothing without a count.
        assertTrue(requests("App_SaveDianShuDan").isEmpty());

        ((EditText) sheet.findViewById(R.id.edit_count)).setText("37");
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("晚班点数");
        sheet.findViewById(R.id.fab_submit).performClick();
        JSONObject sent = awaitRequest("App_SaveDianShuDan");
        // The typed text 37 is sent as the number Quantity, read here with getIntValue.
        assertEquals(37, sent.getIntValue("Quantity"));
        assertEquals("晚班点数", sent.getString("Remark"));
        // BranchId and Creator are not on the form; they come from the signed-in session.
        assertEquals("01", sent.getString("BranchId"));
        assertEquals("1001", sent.getString("Creator"));
        // The save is judged done once the latest dialog shows the 保存成功 text somewhere in its
        // decor view.
        await("saved", () -> ShadowDialog.getLatestDialog() != null
                && TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功") != null);
    }

    @Test
    public void countHistoryListsTheShopsEarlierCounts() throws Exception {
        // One earlier count of the shop, with a remark the history list must show.
        seed("App_GetDianshuByBranchId", row("rownumber", "1", "ID", "9", "BranchId", "01", "Quantity", "41", "BranchStockQuantity", "40",
                "Remark", "早班点数", "CreateMan", "1001", "CreateTime", "2026-12-15"));
        FragmentActivity sheet = launch(route(UIErpMain.class, "商品管理", "点数"));
        // The fragment's menu handler is called directly with a RoboMenuItem whose id is
        // R.integer.actionRecord, as the toolbar item would call it.
        childOf(sheet, com.obnevio.erp.ui.shopmanage.UIDianShuDian.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.integer.actionRecord));
        // The history screen is the Activity the count sheet started; launching its Intent brings
        // it up.
        FragmentActivity history = launch(shadowOf(sheet).getNextStartedActivity());

        // The history asks for the counts of the session's shop, BranchId 01.
        assertEquals("01", awaitRequest("App_GetDianshuByBranchId").getString("BranchId"));
        await("count row", () -> shows(history, "早班点数"));
    }

    /** Opens 盘点 from the ERP tab, the camera granted, once it shows its storage 门店仓. */
    private static FragmentActivity openStockTake() throws Exception {
        // The camera permission is granted before the screen opens, so its start does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        seed("StockInfo", row("BranchCode", "01", "StockCode", "S01", "StockName", "门店仓"));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "盘点"));
        // Waits until the storage button shows 门店仓, so the storage is chosen before any scan and
        // the saved sheet can carry S01.
        await("storage", () -> String.valueOf(((TextView) host.findViewById(R.id.btn_selector)).getText()).contains("门店仓"));
        return host;
    }

    @Test
    public void stockTakeAddsEachScannedProductAndSavesTheSheet() throws Exception {
        // A row with no colour or size fields, so a scan adds the product straight to the sheet
        // without a size grid.
        seed("ReceiptEntityByPCode", row("ProductCode", "6901234500017", "Name", "针织衫", "BrandCode", "P1", "Price", 59));
        // The save's answer carries the sheet number PD0042, which the final check finds in the
        // alert title.
        answer("App_SavePanDianDan", row("rows", List.of(row("Result", "Success", "Rid", "PD0042"))));
        FragmentActivity host = openStockTake();
        UIPanDian panDian = childOf(host, UIPanDian.class);

        // handleCode takes the scanned code as a scanner hands it over.
        panDian.handleCode("6901234500017");
        await("first scan", () -> tableRow(panDian, "6901234500017", "1"));
        panDian.handleCode("6901234500017");
        // tableRow needs exactly two table rows, the header and one product, so the second scan of
        // the same code must raise that row's count to 2 and not add a row.
        await("second scan", () -> tableRow(panDian, "6901234500017", "2"));
        // The submit sends the sheet built from both scans.
        host.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("App_SavePanDianDan");
        // TotalQuantity is the sum over rows: one row counted twice gives 2.
        assertEquals(2, sent.getIntValue("TotalQuantity"));
        assertEquals("S01", sent.getString("StorageID"));
        // PingPMId carries the product's brand from the seeded BrandCode.
        assertEquals("P1", sent.getString("PingPMId"));
        assertTrue(sent.getString("PanDianSubString").contains("6901234500017"));
        // The saved sheet number is shown in the title of the latest AlertDialog.
        await("sheet number", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("PD0042"));
    }

    @Test
    public void stockTakeOfAStyleWhoseColoursHaveDifferentSizesPutsEachCountUnderItsSize() throws Exception {
        // White comes in S only, black in S and M, with counts 1, 2 and 3, so each count has one
        // place in the grid.
        seed("ReceiptEntityByPCode",
                row("ProductCode", "QF2401", "Name", "针织衫", "BrandCode", "P1", "Price", 59, "ColorCode", "01", "ColorName", "白", "SizeCode", "S", "SizeName", "S码", "Count", 1),
                row("ProductCode", "QF2401", "Name", "针织衫", "BrandCode", "P1", "Price", 59, "ColorCode", "02", "ColorName", "黑", "SizeCode", "S", "SizeName", "S码", "Count", 2),
                row("ProductCode", "QF2401", "Name", "针织衫", "BrandCode", "P1", "Price", 59, "ColorCode", "02", "ColorName", "黑", "SizeCode", "M", "SizeName", "M码", "Count", 3));
        FragmentActivity host = openStockTake();
        UIPanDian panDian = childOf(host, UIPanDian.class);

        // A code whose answer has several colours and sizes opens the size grid instead of adding
        // a row.
        panDian.handleCode("QF2401");
        com.obnevio.erp.ui.barcode.UIPanDianInputSize sizes = childOf(host, com.obnevio.erp.ui.barcode.UIPanDianInputSize.class);
        // The grid is ready once M码 shows; the extra idle turn lets the adapter settle before its
        // model is read.
        await("size grid", () -> sizes.getView() != null && text(sizes.getView(), "M码") != null);
        idleTurn();
        // dataSet is indexed by row then column; row 0 is the header, with the colour in column 0
        // and the sizes after it.
        com.obnevio.erp.model.ui.BaseTableItemModel[][] cells = sizes.getAdapter().getTableModel().dataSet;
        // The size columns come out M码 then S码, not in the order the rows were seeded.
        assertEquals("M码", cells[0][1].getValue());
        assertEquals("S码", cells[0][2].getValue());
        // The colour rows are checked by name, so the test holds whichever order they come in.
        for (int r = 1; r < cells.length; r++) {
            boolean white = cells[r][0].getValue().contains("白");
            // Worked through: the white row has no M, giving an empty cell under M码 and 1 under
            // S码; the black row gives 3 under M码 and 2 under S码.
            assertEquals(white ? "" : "3", cells[r][1].getValue());
            assertEquals(white ? "1" : "2", cells[r][2].getValue());
        }
    }

    @Test
    public void stockTakeOfAStyleInTwoColoursSavesEachColourAndSize() throws Exception {
        seed("ReceiptEntityByPCode",
                row("ProductCode", "QF2402", "Name", "针织衫", "BrandCode", "P1", "Price", 59, "ColorCode", "01", "ColorName", "白", "SizeCode", "S", "SizeName", "S码", "Count", 1),
                row("ProductCode", "QF2402", "Name", "针织衫", "BrandCode", "P1", "Price", 59, "ColorCode", "02", "ColorName", "黑", "SizeCode", "M", "SizeName", "M码", "Count", 2));
        answer("App_SavePanDianDan", row("rows", List.of(row("Result", "Success", "Rid", "PD0043"))));
        FragmentActivity host = openStockTake();
        UIPanDian panDian = childOf(host, UIPanDian.class);

        panDian.handleCode("QF2402");
        com.obnevio.erp.ui.barcode.UIPanDianInputSize sizes = childOf(host, com.obnevio.erp.ui.barcode.UIPanDianInputSize.class);
        await("size grid", () -> sizes.getView() != null && text(sizes.getView(), "M码") != null);
        // fabSubmit confirms the grid with the seeded counts and returns to the sheet.
        sizes.requireView().findViewById(R.id.fabSubmit).performClick();
        idleTurn();
        // The sheet's own submit sends the save.
        host.findViewById(R.id.fab_submit).performClick();

        // PanDianSubString is a JSON array in a string, one entry for each colour and size
        // counted.
        com.alibaba.fastjson.JSONArray counted = JSON.parseArray(awaitRequest("App_SavePanDianDan").getString("PanDianSubString"));
        // Two entries for the two colour and size pairs, in the order the rows were seeded.
        assertEquals(2, counted.size());
        // The second entry is the black one, with the count 2 from its seed row.
        assertEquals("02", counted.getJSONObject(1).getString("ColorCode"));
        assertEquals(2, counted.getJSONObject(1).getIntValue("Count"));
    }

    @Test
    public void rfidStockTakeReadsTagsFromTheReaderAndSavesThem() throws Exception {
        // A second storage, so StorageID S02 in the save shows the RFID sheet uses the storage it
        // loaded.
        seed("StockInfo", row("BranchCode", "01", "StockCode", "S02", "StockName", "后仓"));
        // One base record with its SKU code, which the saved sheet must carry.
        seed("ProductBasicInfo", row("aliasId", "80123", "skuCode", "SKU-80123-M", "price", 99.0, "brandCode", "P2"));
        answer("App_SavePanDianDan", row("rows", List.of(row("Result", "Success", "Rid", "RF0007"))));
        // The two comma-separated values in the rfid.tags system property are set before the
        // screen opens.
        System.setProperty("rfid.tags", "80123078901,80123078902");
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "RFID 盘点"));
        UiRfidPai rfid = childOf(host, UiRfidPai.class);

        // downloadBaseInfo brings up a SimpleDataTableFilter; its search starts the download of
        // base data.
        rfid.downloadBaseInfo();
        SimpleDataTableFilter filter = childOf(host, SimpleDataTableFilter.class);
        click(shown(filter.getView(), R.id.tv_search));
        // The toast reports one base record updated, matching the single seeded row.
        await("base data", () -> "已更新 1 条基础数据".equals(ShadowToast.getTextOfLatestToast()));

        // connBt opens the Bluetooth device list as a dialog fragment.
        rfid.connBt();
        DialogBluetoothList devices = childOf(host, DialogBluetoothList.class);
        // The device named RFID reader is waited for before it is tapped.
        await("reader found", () -> text(devices.getView(), "RFID reader") != null);
        click(text(devices.getView(), "RFID reader"));
        // Connected once the driver's companion holds a current Bluetooth device.
        await("reader connected", () -> com.obnevio.erp.ui.rfid.BaseRfidDrivce.Companion.getCurrentBlueDevice() != null);

        // The cover view is tapped twice, with an idle turn after each, before the total is read.
        host.findViewById(R.id.view_sw_cover).performClick();
        idleTurn();
        host.findViewById(R.id.view_sw_cover).performClick();
        idleTurn();
        // The total reads 数量：2 after the two taps.
        assertEquals("数量：2", String.valueOf(((TextView) host.findViewById(R.id.tv_total_ct)).getText()));
        // btn_save sends the sheet; TotalQuantity below matches the shown total.
        host.findViewById(R.id.btn_save).performClick();

        JSONObject sent = awaitRequest("App_SavePanDianDan");
        assertEquals(2, sent.getIntValue("TotalQuantity"));
        assertEquals("S02", sent.getString("StorageID"));
        // PanDianSubString is read with String.valueOf, since the test does not depend on its JSON
        // type here.
        assertTrue(String.valueOf(sent.get("PanDianSubString")).contains("SKU-80123-M"));
    }

    @Test
    public void customerListShowsTheCustomersTheServerFinds() throws Exception {
        // The row's keys are the Chinese column names the list reads.
        seed("App_BranchsInformation", row("ID", "C9001", "编号", "KH9001", "客户名称", "西溪客户九", "客户组别", "华东"));
        FragmentActivity host = launch(route(UIErpMain.class, "客户管理", "客户列表"));
        // Menu item 3 opens the list's filter.
        shadowOf(host).clickMenuItem(3);
        SimpleDataTableFilter filter = childOf(host, SimpleDataTableFilter.class);
        // shown() finds the search view among the visible views of the filter.
        click(shown(filter.getView(), R.id.tv_search));

        // The list asks for the customers of the session's shop, sent as LoginBranchId.
        assertEquals("01", awaitRequest("App_BranchsInformation").getString("LoginBranchId"));
        await("customer row", () -> shows(host, "西溪客户九"));
    }

    @Test
    public void replenishmentOrderSavesTheScannedProductsForTheChosenShop() throws Exception {
        // The shop list the selector opened by btn_custom shows.
        seed("BranchInfo", row("BranchCode", "B07", "BranchName", "湖滨店"));
        // The answer a scan of this barcode looks up, keyed by the Chinese column names.
        seed("APP_GetBHQty", row("条形码", "6901234500024", "吊牌价", "199", "需求数量", "0", "预计入库时间", "2026-12-20"));
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "补货单"));
        UIBuHuoDan sheet = childOf(host, UIBuHuoDan.class);
        // Submitting with no product scanned must send nothing.
        host.findViewById(R.id.fab_submit).performClick();
        idleTurn();
        assertTrue(requests("SaveSignalProductOrderApply").isEmpty());

        // The code goes through the sheet's embedded scanner view, as a camera decode would.
        scan(sheet, "6901234500024");
        // tv_count shows the number of scanned products, so a 1 proves the row went in.
        await("scanned row", () -> String.valueOf(((TextView) host.findViewById(R.id.tv_count)).getText()).contains("1"));
        click(host.findViewById(R.id.btn_custom));
        // btn_custom opens a SelectorFragment of the seeded shops.
        SelectorFragment shops = childOf(host, SelectorFragment.class);
        await("shop", () -> text(shops.getView(), "湖滨店") != null);
        click(text(shops.getView(), "湖滨店"));
        ((EditText) host.findViewById(R.id.et_shoujianren)).setText("王店长");
        host.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("SaveSignalProductOrderApply");
        // The chosen shop's code B07 is sent, not its name.
        assertEquals("B07", sent.getString("ReceiverBranchId"));
        assertEquals("王店长", sent.getString("Receiver"));
        // SaveTable carries the scanned rows, so the barcode must be in it.
        assertTrue(sent.getString("SaveTable").contains("6901234500024"));
    }

    @Test
    public void replenishmentOrderSubmittedBeforeAShopIsChosenAsksForTheShopAndSendsNothing() throws Exception {
        seed("BranchInfo", row("BranchCode", "B07", "BranchName", "湖滨店"));
        seed("APP_GetBHQty", row("条形码", "6901234500024", "吊牌价", "199", "需求数量", "0", "预计入库时间", "2026-12-20"));
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "补货单"));
        UIBuHuoDan sheet = childOf(host, UIBuHuoDan.class);
        scan(sheet, "6901234500024");
        await("scanned row", () -> String.valueOf(((TextView) host.findViewById(R.id.tv_count)).getText()).contains("1"));

        // Submitting with a product but no shop chosen opens the shop selector.
        host.findViewById(R.id.fab_submit).performClick();
        SelectorFragment shops = childOf(host, SelectorFragment.class);
        await("shop", () -> text(shops.getView(), "湖滨店") != null);
        // The selector shows the shops, yet no save request has gone out.
        assertTrue(requests("SaveSignalProductOrderApply").isEmpty());
    }

    @Test
    public void qrCodePrintListsTheProductsOfTheChosenBrand() throws Exception {
        seed("PingP", row("PingPName", "秋水", "PingPCode", "QS"));
        // The product list answer, found by the chosen brand.
        seed("App_ProductQRCodePrint", row("ProductCode", "QS2026-01", "Name", "羊毛大衣", "PingPMName", "秋水"));
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "商品二维码打印"));
        childOf(host, UIProductQRCodePrint.class);
        // The brand list is asked for when the screen opens; the selector below shows what it
        // answered.
        awaitRequest("SearchPingP");
        // The selector is handed the brands the answer filled when it opens; it opens again until the answer is in.
        SelectorFragment[] brands = new SelectorFragment[1];
        await("brand", () -> {
            // dismissAllowingStateLoss closes a selector opened before the brands arrived, so the
            // next pass opens one with the full list.
            if (brands[0] != null) brands[0].dismissAllowingStateLoss();
            click(host.findViewById(R.id.btnSelectBrand));
            brands[0] = childOf(host, SelectorFragment.class);
            return text(brands[0].getView(), "秋水") != null;
        });
        click(text(brands[0].getView(), "秋水"));
        // The search sends the code QS of the picked brand 秋水.
        host.findViewById(R.id.btnSearch).performClick();

        assertEquals("QS", awaitRequest("App_ProductQRCodePrint").getString("Brands"));
        await("product row", () -> shows(host, "QS2026-01"));
    }

    @Test
    public void shippingSheetSendsTheScannedGoodsToTheChosenCustomer() throws Exception {
        seed("StockInfo", row("BranchCode", "01", "StockCode", "S03", "StockName", "总仓"));
        // One colour and size, count 1, so the size grid needs only confirming.
        seed("ReceiptEntityByPCode", row("ProductCode", "6901234500031", "Name", "衬衫", "BrandCode", "P3", "Price", 120, "Count", 1,
                "ColorCode", "01", "ColorName", "白", "SizeCode", "M", "SizeName", "M"));
        seed("BranchInfo", row("BranchCode", "K21", "BranchName", "客户二一"));
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "发货单"));
        UISendGoodsSheet sheet = childOf(host, UISendGoodsSheet.class);
        // The storage must show before the scan, so the sheet sends S03.
        await("storage", () -> String.valueOf(((TextView) host.findViewById(R.id.storeSelector)).getText()).contains("总仓"));
        // The code goes through the sheet's embedded scanner view.
        scan(sheet, "6901234500031");
        com.obnevio.erp.ui.barcode.UIPanDianInputSize sizes = childOf(host, com.obnevio.erp.ui.barcode.UIPanDianInputSize.class);
        // fabSubmit on the grid confirms the seeded count and returns to the sheet.
        sizes.requireView().findViewById(R.id.fabSubmit).performClick();
        idleTurn();
        // back on the sheet, which loads its warehouses and customers again into the one selector: the warehouses first
        await("storage again", () -> String.valueOf(((TextView) host.findViewById(R.id.storeSelector)).getText()).contains("总仓"));
        click(host.findViewById(R.id.customCode));
        SelectorFragment customers = childOf(host, SelectorFragment.class);
        // The customer list must hold 客户二一 before it is tapped.
        await("customer", () -> text(customers.getView(), "客户二一") != null);
        click(text(customers.getView(), "客户二一"));
        // Choosing a customer asks for that customer's discount, sent with the customer's code.
        assertEquals("K21", awaitRequest("GetBranchDiscount").getString("BranchId"));
        // The sheet is submitted with the scanned row and the chosen customer.
        host.findViewById(R.id.fab_submit).performClick();

        JSONObject sent = awaitRequest("App_SaveSalesNoWeiPeiQi");
        // InBranchId is the receiving customer's code.
        assertEquals("K21", sent.getString("InBranchId"));
        assertEquals("S03", sent.getString("StorageID"));
        // SaleSubString carries the scanned rows, so the barcode must be in it.
        assertTrue(sent.getString("SaleSubString").contains("6901234500031"));
    }

    @Test
    public void shippingSheetKeepsTheCustomerChosenBeforeTheScan() throws Exception {
        seed("StockInfo", row("BranchCode", "01", "StockCode", "S03", "StockName", "总仓"));
        seed("ReceiptEntityByPCode", row("ProductCode", "6901234500032", "Name", "衬衫", "BrandCode", "P3", "Price", 120, "Count", 1,
                "ColorCode", "01", "ColorName", "白", "SizeCode", "M", "SizeName", "M"));
        // Two customers, so keeping the second one shows the choice was kept, not reset to the
        // first.
        seed("BranchInfo", row("BranchCode", "K21", "BranchName", "客户二一"), row("BranchCode", "K22", "BranchName", "客户二二"));
        FragmentActivity host = launch(route(UIErpMain.class, "商品管理", "发货单"));
        UISendGoodsSheet sheet = childOf(host, UISendGoodsSheet.class);
        await("storage", () -> String.valueOf(((TextView) host.findViewById(R.id.storeSelector)).getText()).contains("总仓"));
        // customInfos is private, so it is read by reflection to wait until the customer list has
        // loaded before the selector opens.
        java.lang.reflect.Field customerList = UISendGoodsSheet.class.getDeclaredField("customInfos");
        customerList.setAccessible(true);
        await("customer list", () -> !((java.util.List<?>) customerList.get(sheet)).isEmpty());
        click(host.findViewById(R.id.customCode));
        SelectorFragment customers = childOf(host, SelectorFragment.class);
        await("customer", () -> text(customers.getView(), "客户二二") != null);
        click(text(customers.getView(), "客户二二"));
        scan(sheet, "6901234500032");
        // The size grid appears after the scan and is confirmed right away.
        childOf(host, com.obnevio.erp.ui.barcode.UIPanDianInputSize.class).requireView().findViewById(R.id.fabSubmit).performClick();
        idleTurn();
        // back on the sheet, both lists load again: the chosen customer stays
        await("customer kept", () -> String.valueOf(((TextView) host.findViewById(R.id.customCode)).getText()).contains("客户二二"));
        host.findViewById(R.id.fab_submit).performClick();
        // The save must go to K22, the customer picked before the scan.
        assertEquals("K22", awaitRequest("App_SaveSalesNoWeiPeiQi").getString("InBranchId"));
    }

    @Test
    public void problemGoodsListsTheComplaintsAndSendsANewOneWithTheScannedCode() throws Exception {
        // CreateTime is epoch seconds; the file and reply lists are empty.
        seed("ComplainGood", row("Id", 77, "ProductCode", "QS-77", "Content", "开线", "BranchId", "01",
                "BranchName", "总部", "CreateMan", "1001", "CreateTime", 1765000000, "WorkFileList", List.of(), "WorkReplyList", List.of()));
        FragmentActivity list = launch(route(UIErpMain.class, "商品管理", "问题商品"));
        // The list shows the product code with the 货号： prefix.
        await("complaint row", () -> shows(list, "货号：QS-77"));

        ViewGroup root = (ViewGroup) childOf(list, com.obnevio.erp.ui.goodmanage.UIProblemGoods.class).requireView();
        // findInstance finds the first FloatingActionButton in the list fragment's view tree,
        // which opens the add screen.
        click(findInstance(root, com.google.android.material.floatingactionbutton.FloatingActionButton.class));
        FragmentActivity add = launch(shadowOf(list).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.etJiefangfun)).setText("拉链坏了");
        // A complaint with text but no product code is sent first.
        add.findViewById(R.id.fabSend).performClick();
        idleTurn();
        // Nothing is sent without a scanned code.
        assertTrue(requests("App_SaveComplainGood").isEmpty());

        // btnScanCode starts the scan screen for a result; scanResult answers it with QS-78.
        add.findViewById(R.id.btnScanCode).performClick();
        scanResult(add, "QS-78");
        add.findViewById(R.id.fabSend).performClick();
        JSONObject sent = awaitRequest("App_SaveComplainGood");
        // The code sent is the scanned one.
        assertEquals("QS-78", sent.getString("ProductCode"));
        assertEquals("拉链坏了", sent.getString("Content"));
    }

    @Test
    public void problemGoodsSearchWithTheDefaultDatesTakesInTheEndDay() throws Exception {
        FragmentActivity list = launch(route(UIErpMain.class, "商品管理", "问题商品"));
        // The search item opens the filter fragment through the list's menu handler.
        childOf(list, com.obnevio.erp.ui.goodmanage.UIProblemGoods.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.integer.actionSearch));
        childOf(list, com.obnevio.erp.ui.goodmanage.ProblemGoodsSearchFilter.class).getView().findViewById(R.id.fab_search).performClick();
        // Two searches are expected: the list's load when it opened and the filter's search.
        await("search", () -> requests("App_SearchComplainGood").size() == 2);
        // The second search's EndTime, in epoch seconds, is later than now, so the default end
        // date covers the whole end day.
        assertTrue(requests("App_SearchComplainGood").get(1).getLongValue("EndTime") > System.currentTimeMillis() / 1000);
    }

    @Test
    public void problemGoodsDetailShowsTheRepliesAndAnswersOne() throws Exception {
        seed("ComplainGood", row("Id", 79, "ProductCode", "QS-79", "Content", "起球", "BranchId", "01",
                "BranchName", "总部", "CreateMan", "1002", "CreateTime", 1765000000, "WorkFileList", List.of(),
                "WorkReplyList", List.of(row("Id", 501, "SId", 79, "FromUserId", "1002", "ToUserId", "1001", "Remarks", "已安排退换", "CreateTime", 1765000100))));
        FragmentActivity list = launch(route(UIErpMain.class, "商品管理", "问题商品"));
        await("complaint row", () -> shows(list, "货号：QS-79"));
        // Tapping the row starts the detail screen.
        click(text(list.getWindow().getDecorView(), "货号：QS-79"));

        FragmentActivity detail = launch(shadowOf(list).getNextStartedActivity());
        // The detail is asked for by the complaint's Id 79.
        assertEquals(79, awaitRequest("App_SearchComplainGoodById").getIntValue("Id"));
        // Replies are shown as sender id, a full-width colon and the remark.
        await("reply row", () -> shows(detail, "1002：已安排退换"));
        click(detail.findViewById(R.id.btnReply));
        // btnReply starts the reply screen.
        FragmentActivity reply = launch(shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("收到，谢谢");
        reply.findViewById(R.id.fabSend).performClick();

        JSONObject sent = awaitRequest("SaveOA_WorkReply");
        assertEquals(79, sent.getIntValue("SId"));
        // ToId is the Id of the shown reply, 501, so the answer is tied to that reply.
        assertEquals(501, sent.getIntValue("ToId"));
        // Remarks must contain the typed text; the check allows other text around it.
        assertTrue(sent.getString("Remarks").contains("收到，谢谢"));
    }

    @Test
    public void flowAnalysisShowsTheServersVisitorFigures() throws Exception {
        // One day's figures, so each search's table shows that one seeded day.
        seed("PassengerFlowAnalysis", row("RecDate", "2026-12-01", "CameraBranch", 1, "InStoreCount", 120, "LSPeopleCount", 30, "LSMoney", 3600, "BuyLv", 0.25));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "客流分析"));
        com.bin.david.form.core.SmartTable<?> table = host.findViewById(R.id.view_sheet);
        com.github.mikephil.charting.charts.LineChart visitors = host.findViewById(R.id.view_line_1);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout spinner = host.findViewById(R.id.view_refresh);
        // the sheet is set from the search's worker thread, the charts and the spinner after it
        for (int run = 1; run <= 5; run++) {
            // From the second run on, menu item 2 reopens the filter before its search is pressed.
            if (run > 1) shadowOf(host).clickMenuItem(2);
            click(shown(childOf(host, com.obnevio.erp.ui.shop.FilterFlowAnalysis.class).getView(), R.id.fab_search));
            // A run counts as done only when the spinner is off, the chart has data and the table
            // holds the seeded day, since these are set at different times.
            await("search " + run, () -> !spinner.isRefreshing() && visitors.getData() != null
                    && table.getTableData() != null && String.valueOf(table.getTableData().getT()).contains("2026-12-01"));
        }
        // Five runs must send exactly five searches.
        assertEquals(5, requests("SearchPassengerFlowAnalysis").size());
    }

    @Test
    public void weChatShopLineShowsTodayAgainstYesterday() throws Exception {
        // Day figures 8 then 12 and one hourly entry, so the line has today and yesterday to
        // compare.
        seed("SerachWeChatChartAnalysis", row("listDayAnalysis", List.of(row("日", "2026-12-15", "销售量", 8), row("日", "2026-12-16", "销售量", 12)),
                "listHourAnalysis", List.of(row("时", 10, "数据", List.of(row("日", "2026-12-15", "销售量", 2), row("日", "2026-12-16", "销售量", 3))))));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "微店数据"));
        // Menu item 3 is sent to the screen's menu handler before the figures are awaited.
        childOf(host, com.obnevio.erp.ui.wei.UiWeiShopDataLine.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3));

        // tv_sell_count shows the later day's 12.
        await("figures", () -> "12".equals(String.valueOf(((TextView) host.findViewById(R.id.tv_sell_count)).getText())));
        // tv_sell_count2 shows the earlier day's 8 after a slash.
        assertEquals("/8", String.valueOf(((TextView) host.findViewById(R.id.tv_sell_count2)).getText()));
        // pingPMId is not set by the test; the QS asserted here is what the screen sends.
        assertEquals("QS", awaitRequest("SerachWeChatChartAnalysis").getString("pingPMId"));
    }

    @Test
    public void weChatShopLineWithoutHourlyFiguresShowsTheDays() throws Exception {
        // The hourly list is empty, the case where the line has no hours to draw.
        seed("SerachWeChatChartAnalysis", row("listDayAnalysis", List.of(row("日", "2026-12-15", "销售量", 8), row("日", "2026-12-16", "销售量", 12)),
                "listHourAnalysis", List.of()));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "微店数据"));
        // The day figure must still show when there are no hourly figures; no menu item is pressed
        // here.
        await("figures", () -> "12".equals(String.valueOf(((TextView) host.findViewById(R.id.tv_sell_count)).getText())));
    }

    @Test
    public void shopMapMarksTheShopsAndListsThemWithTheirDistance() throws Exception {
        // A shop with coordinates, so the map can place it and the list can give its distance.
        seed("App_BranchsInformation", row("ID", "M1", "编号", "KH0901", "客户名称", "武林店", "客户组别", "华东",
                "经度", "120.16", "纬度", "30.27", "电话", "0571-1", "地址", "武林路1号"));
        // A null module name opens the 地图 entry itself.
        FragmentActivity host = launch(route(UIErpMain.class, "地图", null));
        com.obnevio.erp.ui.map.MapFragment map = childOf(host, com.obnevio.erp.ui.map.MapFragment.class);
        Intent[] next = new Intent[1];
        // The list item is pressed again until the handler returns true and an Activity has
        // started, since the list opens only once the shops are loaded.
        await("markers", () -> map.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.view.Menu.FIRST + 2))
                && (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        FragmentActivity table = launch(next[0]);
        await("shop row", () -> shows(table, "武林店"));
        // The list shows a distance in 千米 for the shop.
        assertTrue(shows(table, "千米"));

        // The detail answer is seeded before the row is tapped, so the detail screen's request
        // finds it.
        seed("BranchsInformationSub", row("ID", "M1", "BranchId", "KH0901", "CHName", "武林旗舰店", "ShortName", "武林旗舰",
                "TelMan", "陈店长", "Longitude", "120.16", "Latitude", "30.27"));
        click(text(table.getWindow().getDecorView(), "武林店"));
        FragmentActivity detail = launch(shadowOf(table).getNextStartedActivity());
        JSONObject sent = awaitRequest("GetBranchsInformationSub");
        // The detail request carries the shop's code from 编号 and its ID.
        assertEquals("KH0901", sent.getString("BranchId"));
        assertEquals("M1", sent.getString("Id"));
        // The detail shows the contact person from the seeded sub-record.
        await("shop detail", () -> shows(detail, "陈店长"));
    }

    @Test
    public void posSaleTakesTheVipCardAndTheScannedItemAndSavesTheCashPayment() throws Exception {
        // The pay type list, with 现金 as the only choice.
        seed("AppPOSRetailControlInfo", row("Code", "0001", "Name", "现金"));
        // The VIP answer, with the discount the sale applies.
        seed("CRM_GetVipNameAndDiscount", row("vipCode", "V100", "vIPName", "张三", "brandIds", "P4", "discount", 90.0, "integralCount", 2));
        seed("AppPOSRetailReceiptEntityByPCode", row("ProductCode", "6901234500048", "Name", "T恤", "BrandCode", "P4", "Price", 89, "PayAmount", 89, "Count", 1));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        // Asking for an item with no code shows the 货号不能为空 toast.
        host.findViewById(R.id.btnSellRequest).performClick();
        idleTurn();
        assertEquals("货号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) host.findViewById(R.id.etSellVIP)).setText("V100");
        host.findViewById(R.id.tvSellVIPSearch).performClick();
        // The VIP message shows 尊贵的 before the member's name once the card is found.
        await("vip", () -> String.valueOf(((TextView) host.findViewById(R.id.tvSellVIPMessage)).getText()).contains("尊贵的张三"));
        // ivSellSao starts the scan screen; scanResult answers it with the item's code.
        host.findViewById(R.id.ivSellSao).performClick();
        scanResult(host, "6901234500048");
        RecyclerView items = host.findViewById(R.id.rvSellList);
        await("sale row", () -> items.getAdapter().getItemCount() == 1);
        host.findViewById(R.id.btnSellNext).performClick();
        // The pay screen is started for a result; its Intent is launched to drive it.
        FragmentActivity pay = launch(shadowOf(host).getNextStartedActivityForResult().intent);
        // The pay type shows 现金 once the pay type list has loaded.
        await("pay type", () -> "现金".contentEquals(((TextView) pay.findViewById(R.id.tvSellPayType)).getText()));
        pay.findViewById(R.id.btnSellOk).performClick();
        idleTurn();
        // The confirm AlertDialog's positive button sends the sale.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sent = awaitRequest("SavePOSRetail");
        assertEquals("0001", sent.getString("payTypeCode"));
        // The VIP card looked up earlier goes with the sale.
        assertEquals("V100", sent.getString("vipCard"));
        // The sub-table carries the scanned item code.
        assertTrue(sent.getString("pOSRetailSubTable").contains("6901234500048"));
    }

    @Test
    public void posSaleOfTwoItemsShowsAndSendsBothItemsDiscountedAmounts() throws Exception {
        seed("AppPOSRetailControlInfo", row("Code", "0001", "Name", "现金"));
        seed("CRM_GetVipNameAndDiscount", row("vipCode", "V100", "vIPName", "张三", "brandIds", "P4", "discount", 90.0, "integralCount", 1));
        // Two items at 299 and 190, both taking the VIP discount.
        seed("AppPOSRetailReceiptEntityByPCode", row("ProductCode", "6901234500062", "Name", "衬衫", "BrandCode", "P4", "Price", 299, "DisCount", 100, "IsVIPDiscount", 1),
                row("ProductCode", "6901234500079", "Name", "长裤", "BrandCode", "P4", "Price", 190, "DisCount", 100, "IsVIPDiscount", 1));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        ((EditText) host.findViewById(R.id.etSellVIP)).setText("V100");
        host.findViewById(R.id.tvSellVIPSearch).performClick();
        await("vip", () -> String.valueOf(((TextView) host.findViewById(R.id.tvSellVIPMessage)).getText()).contains("尊贵的张三"));
        for (String code : new String[] {"6901234500062", "6901234500079"}) {
            host.findViewById(R.id.ivSellSao).performClick();
            // Each scan starts its own scanner screen, which scanResult answers.
            scanResult(host, code);
        }
        RecyclerView items = host.findViewById(R.id.rvSellList);
        await("sale rows", () -> items.getAdapter().getItemCount() == 2);
        // 299 and 190 at the card's 90 %: 269 + 171, both rows shown on this 320 x 470 dp phone screen
        await("total", () -> "实收金额：440元".contentEquals(((TextView) host.findViewById(R.id.tvSellTotalAmount)).getText()));
        // Both rows must be laid out as child views, not only counted by the adapter.
        await("rows shown", () -> items.getChildCount() == 2);

        host.findViewById(R.id.btnSellNext).performClick();
        FragmentActivity pay = launch(shadowOf(host).getNextStartedActivityForResult().intent);
        // The tag amount is the undiscounted sum: 299 + 190 = 489.
        assertEquals("吊牌金额：489(元)", ((TextView) pay.findViewById(R.id.tvSellTagAmount)).getText().toString());
        // The amount due is the discounted 440 from the sale screen.
        assertEquals("应收金额：440(元)", ((TextView) pay.findViewById(R.id.tvSellReceiveAmount)).getText().toString());
        await("pay type", () -> "现金".contentEquals(((TextView) pay.findViewById(R.id.tvSellPayType)).getText()));
        pay.findViewById(R.id.btnSellOk).performClick();
        idleTurn();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sent = awaitRequest("SavePOSRetail");
        // sSXJ is the amount paid, 440, the sum of the two discounted prices.
        assertEquals(440, sent.getIntValue("sSXJ"));
        List<JSONObject> sub = JSON.parseArray(sent.getString("pOSRetailSubTable"), JSONObject.class);
        // the two scans are looked up side by side, so the rows come in either order
        assertEquals(java.util.Set.of(171, 269), java.util.Set.of(sub.get(0).getIntValue("price"), sub.get(1).getIntValue("price")));
    }

    @Test
    public void posSaleTakesThePaymentByTheScannedCodeAndAsksUntilItIsSettled() throws Exception {
        // A single pay type, 扫码支付, chosen by default.
        seed("AppPOSRetailControlInfo", row("Code", "0007", "Name", "扫码支付"));
        seed("AppPOSRetailReceiptEntityByPCode", row("ProductCode", "6901234500055", "Name", "围巾", "BrandCode", "P4", "Price", 129, "PayAmount", 129, "Count", 1));
        // Code 10005 answers the save with an order number, PO-0524, whose payment is still
        // pending.
        answer("SavePOSRetail", row("Code", 10005, "Message", "待支付", "Result", "PO-0524"));
        // The payment query answers code 200 with 支付成功.
        answer("QueryPOSRetail", row("Code", 200, "Message", "支付成功"));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        host.findViewById(R.id.ivSellSao).performClick();
        scanResult(host, "6901234500055");
        await("sale row", () -> ((RecyclerView) host.findViewById(R.id.rvSellList)).getAdapter().getItemCount() == 1);
        host.findViewById(R.id.btnSellNext).performClick();
        FragmentActivity pay = launch(shadowOf(host).getNextStartedActivityForResult().intent);
        await("pay type", () -> "扫码支付".contentEquals(((TextView) pay.findViewById(R.id.tvSellPayType)).getText()));
        pay.findViewById(R.id.btnSellOk).performClick();
        idleTurn();
        // After the confirm, the pay screen opens the scanner for the customer's payment code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleTurn();
        // the scanner the payment screen opened returns the customer's payment code to it
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("BarCodeScanActivity"));
        // The payment code is fed straight into the pay fragment's onActivityResult, with the
        // request code the ZXing IntentIntegrator uses.
        childOf(pay, com.obnevio.erp.ui.sell.UISellPayOrder.class).onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE,
                Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "281234567890"));

        JSONObject sent = awaitRequest("SavePOSRetail");
        // The save carries the scanned payment code.
        assertEquals("281234567890", sent.getString("payCode"));
        assertEquals("0007", sent.getString("payTypeCode"));
        JSONObject query = awaitRequest("QueryPOSRetail");
        // The payment query names the order number from the save's Result field.
        assertEquals("PO-0524", query.getString("orderNo"));
        // waitSecond is the wait the query asks for, 5.
        assertEquals(5, query.getIntValue("waitSecond"));
        // The flow ends with an AlertDialog saying 支付成功.
        await("paid", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void posSaleLookupOfAnUnknownVipCardShowsNoCardInfo() throws Exception {
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        ((EditText) host.findViewById(R.id.etSellVIP)).setText("V404");
        host.findViewById(R.id.tvSellVIPSearch).performClick();
        // The latest dialog right after the tap is the one shown during the lookup.
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("V404", awaitRequest("CRM_GetVipNameAndDiscount").getString("vipCode"));
        // The lookup is done once that dialog is no longer showing.
        await("lookup answered", () -> !prompt.isShowing());
        // With no card found, the VIP message stays GONE.
        assertEquals(View.GONE, host.findViewById(R.id.tvSellVIPMessage).getVisibility());
    }

    @Test
    public void posSaleItemReducedAtOneIsStillSoldOnce() throws Exception {
        seed("AppPOSRetailControlInfo", row("Code", "0001", "Name", "现金"));
        // One item with count 1.
        seed("AppPOSRetailReceiptEntityByPCode", row("ProductCode", "6901234500086", "Name", "袜子", "BrandCode", "P4", "Price", 19, "DisCount", 100, "Count", 1));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        host.findViewById(R.id.ivSellSao).performClick();
        scanResult(host, "6901234500086");
        RecyclerView items = host.findViewById(R.id.rvSellList);
        // The row must be laid out, since its reduce button is read from the first child view.
        await("sale row", () -> items.getChildCount() == 1);
        // Reducing an item already at one is the case checked.
        items.getChildAt(0).findViewById(R.id.tvSellReduceCount).performClick();
        host.findViewById(R.id.btnSellNext).performClick();
        FragmentActivity pay = launch(shadowOf(host).getNextStartedActivityForResult().intent);
        await("pay type", () -> "现金".contentEquals(((TextView) pay.findViewById(R.id.tvSellPayType)).getText()));
        pay.findViewById(R.id.btnSellOk).performClick();
        idleTurn();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sub = JSON.parseArray(awaitRequest("SavePOSRetail").getString("pOSRetailSubTable"), JSONObject.class).get(0);
        // The sale still carries quantity 1 at the full price 19.
        assertEquals(1, sub.getIntValue("quantity"));
        assertEquals(19, sub.getIntValue("price"));
    }

    @Test
    public void posSaleVipLookupOfCode201OpensTheVipCompletionFormAndSavesIt() throws Exception {
        // The shift row carries a guide, G7 named 李导购, which the guide list offers and the VIP
        // form receives.
        seed("AppPOSRetailControlInfo", row("Code", "B1", "Name", "早班", "daoGId", "G7", "daoGName", "李导购", "frequencyCode", "B1"));
        // Code 201 answers the lookup with a request to complete the member's details.
        answer("CRM_GetVipNameAndDiscount", row("Code", 201, "Message", "请完善资料"));
        // Three type rows, one for each of the form's pickers: skin, style and build.
        seed("BussesTypeSub", row("ParentId", "0012", "TypeId", "0012", "TypeName", "白皙"));
        seed("BussesTypeSub", row("ParentId", "0001", "TypeId", "0001", "TypeName", "通勤"));
        seed("BussesTypeSub", row("ParentId", "0005", "TypeId", "0005", "TypeName", "标准"));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "零售单"));
        // pick() retries until the selector has loaded, then taps the label.
        pick(host, R.id.tvSellClasses, "早班");
        pick(host, R.id.tvSellGuide, "李导购");
        // shownIn finds fab_search shown in the open SelectorFragment and presses it.
        TestSupport.shownIn(host, SelectorFragment.class, R.id.fab_search).performClick();
        ((EditText) host.findViewById(R.id.etSellVIP)).setText("V201");
        host.findViewById(R.id.tvSellVIPSearch).performClick();
        Intent[] form = new Intent[1];
        await("vip form", () -> {
            // Every Intent started for a result is read on each pass; the one whose content
            // fragment extra names UIImproveVipInfo is kept.
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(host).getNextStartedActivityForResult()) != null; )
                if (com.obnevio.erp.ui.sell.UIImproveVipInfo.class.getName().equals(next.intent.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"))) form[0] = next.intent;
            return form[0] != null;
        });
        android.os.Bundle args = form[0].getBundleExtra("com.michael.EXTRA_CONTENT_ARGS");
        // The form is opened with the card that was looked up and the guide of the chosen shift.
        assertEquals("V201", args.getString("vipCode"));
        assertEquals("G7", args.getString("guideCode"));

        FragmentActivity vip = launch(form[0]);
        pick(vip, R.id.tvVipSkinColor, "白皙");
        pick(vip, R.id.tvVipStyle, "通勤");
        pick(vip, R.id.tvVipWeight, "标准");
        ((EditText) vip.findViewById(R.id.tvVipRemarks)).setText(" 爱穿浅色 ");
        vip.findViewById(R.id.btnVipSendInfo).performClick();
        JSONObject sent = awaitRequest("CRM_VIPImproveAndPerfect");
        assertEquals("V201", sent.getString("vipCode"));
        // daoGID carries the guide code G7.
        assertEquals("G7", sent.getString("daoGID"));
        // Each picker sends the TypeId of its chosen row: skin 0012, style 0001, build 0005.
        assertEquals("0012", sent.getString("vIPFuseType"));
        assertEquals("0001", sent.getString("styleType"));
        assertEquals("0005", sent.getString("vIPSomatotype"));
        // The keyword is sent without the spaces around it.
        assertEquals("爱穿浅色", sent.getString("keyword"));
    }

    @Test
    public void displayCheckListsTheShopsAndSavesAPassingInspection() throws Exception {
        seed("ShopDisplayList", row("ID", "1", "BranchId", "D01", "CHName", "湖滨陈列店", "PinPM", "QS", "PingPMName", "秋水"));
        // One display area with no checks yet, so the detail shows 未检视.
        seed("DisplayListByBranchId", row("tbDisplay", List.of(row("Id", 5, "BranchId", "D01", "AreaTypeId", "A1", "TypeSubName", "橱窗", "Check", List.of())),
                "tbCheck", List.of(), "Additional", "1"));
        FragmentActivity list = launch(route(UIErpMain.class, "陈列管理", "陈列检查"));
        await("shop row", () -> shows(list, "湖滨陈列店"));
        click(text(list.getWindow().getDecorView(), "湖滨陈列店"));

        FragmentActivity detail = launch(shadowOf(list).getNextStartedActivity());
        // Waits for both the 检视 button and the 未检视 state before checking.
        await("check button", () -> text(detail.getWindow().getDecorView(), "检视") != null && shows(detail, "未检视"));
        // btn_ckeck opens the check dialog.
        click(detail.findViewById(R.id.btn_ckeck));
        android.app.Dialog check = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.Switch) check.findViewById(R.id.switchCheck)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) check).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sent = awaitRequest("SaveSys_ShopDisplayCheck");
        assertEquals("D01", sent.getString("BranchId"));
        // The save names the shop and the area that was checked.
        assertEquals("A1", sent.getString("AreaTypeId"));
    }

    @Test
    public void displayCheckKeepsAPhotoAddedToARowAndNotYetSaved() throws Exception {
        // Storage permission is granted so the chosen photo can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seed("ShopDisplayList", row("ID", "4", "BranchId", "D08", "CHName", "西溪陈列店", "PinPM", "QS", "PingPMName", "秋水"));
        // One area with no checks, as in the passing inspection test.
        seed("DisplayListByBranchId", row("tbDisplay", List.of(row("Id", 8, "BranchId", "D08", "AreaTypeId", "A3", "TypeSubName", "橱窗", "Check", List.of())),
                "tbCheck", List.of(), "Additional", "1"));
        FragmentActivity list = launch(route(UIErpMain.class, "陈列管理", "陈列检查"));
        await("shop row", () -> shows(list, "西溪陈列店"));
        click(text(list.getWindow().getDecorView(), "西溪陈列店"));

        FragmentActivity detail = launch(shadowOf(list).getNextStartedActivity());
        await("check button", () -> shows(detail, "未检视"));
        RecyclerView rows = detail.findViewById(R.id.list);
        // The first cell of the first area's photo list starts the photo picker for a result.
        click(((RecyclerView) rows.getChildAt(0).findViewById(R.id.list)).getChildAt(0));
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A file is written in the cache directory starting with the four PNG signature bytes, so
        // a real path can be handed back.
        java.io.File photo = new java.io.File(detail.getCacheDir(), "display704.png");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The picker returns the path in SELECTED_PHOTOS, as a list with one entry.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(photo.getPath()))));
        // The area's photo list holds two items once the photo is added.
        await("photo row", () -> ((RecyclerView) rows.getChildAt(0).findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        click(detail.findViewById(R.id.btn_ckeck));
        android.app.Dialog check = ShadowDialog.getLatestDialog();
        ((android.widget.Switch) check.findViewById(R.id.switchCheck)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) check).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving the check reloads the area list, making two searches in all.
        await("reload", () -> requests("SearchDisplayListByBranchId").size() == 2);
        // idle(1500) and one more idle turn give the reload time to redraw before the photo list
        // is read.
        TestSupport.idle(1500);
        idleTurn();
        // The photo added but not saved is still in the list after the reload.
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void pipeline123SavesTheShopsAdjustedPosition() throws Exception {
        // The shop's stored position, looked up by loginId.
        seed("Sys_BranchsPosition", row("loginId", "01", "Longitude", 120.21, "Latitude", 30.25));
        // The module is opened through the Pipeline intent config from a menu item with only an id
        // and a name.
        FragmentActivity host = launch(com.obnevio.erp.v2.config.PipeLineIntentConfig1xx.INSTANCE.intentForModule(RuntimeEnvironment.getApplication(), menu("123", "调整门店位置")));
        assertEquals("01", awaitRequest("SearchSys_BranchsPosition").getString("loginId"));
        // One idle turn lets the answer reach the screen before the save item is pressed.
        idleTurn();
        // Menu item 2 saves the position.
        childOf(host, com.obnevio.erp.ui.map.UIAdjustShopPosition.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));

        JSONObject sent = awaitRequest("UpdateSys_BranchsPosition");
        assertEquals("01", sent.getString("loginId"));
        // The saved position must carry both latitude and longitude.
        assertTrue(sent.containsKey("latitude") && sent.containsKey("longitude"));
    }

    @Test
    public void meMyGoodsListsTheUsersGoods() throws Exception {
        seed("App_GetMyGoods", row("UserId", "1001", "ProductCode", "G-88", "ProductName", "工牌", "Quantity", "1", "Remark", "新员工"));
        // the records of every state (IsSignature -1 in the request), among them an unsigned transfer
        seed("App_GetMyGoodsSub", row("ID", "R88", "UserId", "1001", "ProductCode", "G-89", "ProductName", "调拨工牌",
                "ReceiveType", "调拨", "IsSignature", "1", "Quantity", "1"));
        // me() builds the Intent the Me list would start for UiGoods.
        FragmentActivity host = launch(me(com.obnevio.erp.ui.me.UiGoods.class));
        assertEquals("1001", awaitRequest("App_GetMyGoods").getString("UserId"));
        await("goods row", () -> shows(host, "G-88"));

        shadowOf(host).clickMenuItem(2);
        // Menu item 2 starts the record list.
        FragmentActivity records = launch(shadowOf(host).getNextStartedActivity());
        await("record row", () -> shows(records, "名称: 调拨工牌"));
        click(text(records.getWindow().getDecorView(), "名称: 调拨工牌"));
        // A record is opened for a result, so its Intent is taken from the result queue.
        FragmentActivity detail = launch(shadowOf(records).getNextStartedActivityForResult().intent);
        // actionSign starts the signature screen, which signed() answers.
        shadowOf(detail).clickMenuItem(R.integer.actionSign);
        signed(detail);

        JSONObject sent = awaitRequest("App_AddSignatureGoods");
        // The signature goes to the record with ID R88.
        assertEquals("R88", sent.getString("ID"));
        assertEquals(1, sent.getIntValue("Type"));
        // Signature holds the key of the uploaded picture, as upload() reports it.
        assertEquals(upload().getString("key"), sent.getString("Signature"));
    }

    @Test
    public void message601ListsTheReceivedGoodsRecords() throws Exception {
        seed("App_GetMyGoodsSub", row("ID", "R601", "UserId", "1001", "ProductCode", "G-601", "ProductName", "对讲机", "Remark", "门店用"));
        // message() makes the Intent a chat system message of type 601 opens.
        FragmentActivity host = launch(message(601, "systemId", "601"));
        // The received goods records are asked for by the session's user id.
        assertEquals("1001", awaitRequest("App_GetMyGoodsSub").getString("UserId"));
        await("record row", () -> shows(host, "名称: 对讲机"));
    }

    @Test
    public void message301ShowsTheShopOpeningNotice() throws Exception {
        seed("OA_WorkSetUpShop", row("Id", 88, "UserName", "陈明", "CHName", "新开西湖店", "BranchAddress", "西湖路8号", "Remark", "周六开业", "WorkFileList", List.of()));
        // systemId 88 names the notice to show.
        FragmentActivity host = launch(message(301, "systemId", "88"));
        // The notice is asked for by that id.
        assertEquals("88", awaitRequest("SearchOA_WorkSetUpShop").getString("Id"));
        await("notice", () -> shows(host, "新开西湖店"));
    }

    @Test
    public void aNoticePhotoThatFailedToDownloadLeavesNoFileToShare() throws Exception {
        // The port comes from the erp.server.port system property, and the path is one the server
        // does not have.
        String url = "http://127.0.0.1:" + Integer.getInteger("erp.server.port") + "/missing/shop.jpg";
        launch(new Intent(RuntimeEnvironment.getApplication(), UIPreviewPhoto.class).putStringArrayListExtra("photos", new ArrayList<>(List.of(url))));
        // The failed download is reported with the 图片保存失败 toast.
        await("failure", () -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The name the file would be saved under is the URL's hashCode followed by _shop.jpg; it
        // must not exist in Downloads.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), url.hashCode() + "_shop.jpg").exists());
    }

    @Test
    public void message4001ShowsTheVipWhoEnteredTheShop() throws Exception {
        // The VIP's year figures, with the amount 5200.5 the screen must show with two decimals.
        seed("CRM_VIPInfoCameraMessage", row("UserInfo", row("VipName", "李女士", "CardNum", "V4001", "YearRanking", 3, "YearOrderCount", 5200.5),
                "BuyList", List.of()));
        // systemType 0 with type 4001 makes the message route on its own type; extra carries the
        // card number.
        FragmentActivity host = launch(message(0, "data_id", "77", "extra", "V4001", "type", "4001"));
        JSONObject sent = awaitRequest("SearchCRM_VIPInfoCameraMessage");
        // The request carries the card number taken from extra.
        assertEquals("V4001", sent.getString("CardNum"));
        await("vip", () -> shows(host, "姓名:李女士"));
        // 5200.5 is shown as 5200.50.
        assertTrue(shows(host, "今年金额：5200.50"));
    }

    @Test
    public void message201SubmitsTheShopsDecorationQuote() throws Exception {
        // An open quote that is neither finished nor quoted, so the price can be sent.
        seed("ComparePriceById", row("Id", "201", "BranchName", "滨江店", "IsRunout", 0, "IsQuotedPrice", 0));
        FragmentActivity host = launch(message(201, "systemId", "201"));
        await("quote", () -> shows(host, "店铺：滨江店"));
        ((EditText) host.findViewById(R.id.et_price)).setText("5800");
        host.findViewById(R.id.btn_offer).performClick();

        JSONObject sent = awaitRequest("SaveComparePriceSub");
        // The typed price is sent as Attribute2.
        assertEquals("5800", sent.getString("Attribute2"));
        assertEquals("201", sent.getString("Id"));
    }

    @Test
    public void message202SubmitsTheBoughtInGarmentQuoteWithItsDeliveryDate() throws Exception {
        // A garment quote with expected and actual delivery dates.
        seed("ComparePriceById", row("Id", 202, "ProductStyle", "QS-202", "PingPMName", "秋水", "IsRunout", 0, "IsQuotedPrice", 0,
                "YJJHDate", "2027-01-10 09:00:00", "TrueJHDate", "2027-01-12 09:00:00"));
        FragmentActivity host = launch(message(202, "systemId", "202"));
        JSONObject asked = awaitRequest("SearchComparePriceById");
        // Type 2 marks the garment quote in the request.
        assertEquals(2, asked.getIntValue("Type"));
        assertEquals("202", asked.getString("Id"));
        await("quote", () -> shows(host, "品牌：秋水"));
        ((EditText) host.findViewById(R.id.et_price)).setText("188");
        host.findViewById(R.id.btn_offer).performClick();

        JSONObject sent = awaitRequest("SaveComparePriceSub");
        assertEquals("188", sent.getString("Attribute2"));
        assertEquals("QS-202", sent.getString("ProductStyle"));
        assertEquals(2, sent.getIntValue("Type"));
        // Attribute3 holds the delivery date in epoch seconds, so it is above zero.
        assertTrue(sent.getLongValue("Attribute3") > 0);
    }

    @Test
    public void message202SendsTheDeliveryDatePickedInTheDialog() throws Exception {
        seed("ComparePriceById", row("Id", 202, "ProductStyle", "QS-202", "PingPMName", "秋水", "IsRunout", 0, "IsQuotedPrice", 0,
                "YJJHDate", "2027-01-10 09:00:00", "TrueJHDate", "2027-01-12 09:00:00"));
        FragmentActivity host = launch(message(202, "systemId", "202"));
        await("quote", () -> shows(host, "品牌：秋水"));
        // Tapping the time field opens DialogTime.
        click(host.findViewById(R.id.et_time));
        com.obnevio.erp.ui.dialog.DialogTime picker = childOf(host, com.obnevio.erp.ui.dialog.DialogTime.class);
        ((android.widget.DatePicker) picker.requireView().findViewById(R.id.data_picker)).updateDate(2027, 0, 20);
        click(picker.requireView().findViewById(R.id.tv_ok));
        host.findViewById(R.id.btn_offer).performClick();

        JSONObject sent = awaitRequest("SaveComparePriceSub");
        // The expected value is the picked day at the seeded 09:00 time of day, parsed in the
        // default time zone and divided by 1000 to give seconds.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).parse("2027-01-20 09:00").getTime() / 1000,
                sent.getLongValue("Attribute3"));
    }

    @Test
    public void workHubQuoteListOpensAQuoteAndSendsIt() throws Exception {
        seed("ComparePrice", row("Id", 205, "ProductStyle", "QS-205", "PingPMName", "秋水", "IsRunout", 0, "IsQuotedPrice", 0,
                "YJJHDate", "2027-02-01 09:00:00", "TrueJHDate", "2027-02-03 09:00:00"));
        // The work hub fragment is opened through NavHelper.
        FragmentActivity hub = launch(com.obnevio.erp.v2.utils.NavHelper.Companion.intentForFragmentCommon(RuntimeEnvironment.getApplication(),
                com.obnevio.erp.ui.work.UIWork.class, "工作", null));
        // Menu item 31 opens the quote list.
        shadowOf(hub).clickMenuItem(31);
        FragmentActivity list = launch(shadowOf(hub).getNextStartedActivity());
        // The list asks for Type 2 quotes.
        assertEquals(2, awaitRequest("SearchComparePrice").getIntValue("Type"));
        await("quote row", () -> shows(list, "款号：QS-205"));
        // Tapping the row opens the quote screen.
        click(text(list.getWindow().getDecorView(), "款号：QS-205"));

        FragmentActivity quote = launch(shadowOf(list).getNextStartedActivity());
        ((EditText) quote.findViewById(R.id.et_price)).setText("176");
        quote.findViewById(R.id.btn_offer).performClick();
        JSONObject sent = awaitRequest("SaveComparePriceSub");
        // The quote sent names the Id of the row opened.
        assertEquals(205, sent.getIntValue("Id"));
        assertEquals("176", sent.getString("Attribute2"));
    }

    @Test
    public void workHubDecorationPriceReportSendsTheShopsPrice() throws Exception {
        // The shop list the report's picker offers.
        seed("BranchInfo", row("BranchCode", "B15", "BranchName", "城西店"));
        FragmentActivity hub = launch(com.obnevio.erp.v2.utils.NavHelper.Companion.intentForFragmentCommon(RuntimeEnvironment.getApplication(),
                com.obnevio.erp.ui.work.UIWork.class, "工作", null));
        // Menu item 34 opens the price report.
        shadowOf(hub).clickMenuItem(34);
        FragmentActivity report = launch(shadowOf(hub).getNextStartedActivity());
        ((EditText) report.findViewById(R.id.editDeclareLtd)).setText("安居装饰");
        ((EditText) report.findViewById(R.id.editMoney)).setText("86000");
        ((EditText) report.findViewById(R.id.editDeclareDate)).setText("30");
        // The shop list is asked for while the report opens.
        awaitRequest("SearchBranchInfo");
        // The loading dialog is gone once the shops have arrived, so the picker can be opened.
        await("shops loaded", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pick(report, R.id.tvShopName, "城西店");
        click(report.findViewById(R.id.btnUpload));

        JSONObject sent = awaitRequest("SaveSys_BranchComparePrice");
        assertEquals("B15", sent.getString("BranchId"));
        // The typed 86000 is sent with two decimals.
        assertEquals("86000.00", sent.getString("Price"));
        // The typed 30 is sent as the number Time.
        assertEquals(30, sent.getIntValue("Time"));
        assertEquals("安居装饰", sent.getString("DecorationCompany"));
    }

    @Test
    public void floatingWidgetShowsTheShopsLiveSales() throws Exception {
        // Four tables: today's figures, labels, a count and the shop filter.
        seed("ShopRetailImmediate", row("Table", List.of(row("Sales", "3600", "DayZBComplate", "0.5", "MonthZBComplate", "0.3")),
                "Table1", List.of(row("Sales", "今日销售")), "Table3", List.of(row("Sales", 0)),
                "Table2", List.of(row("BranchId", "01", "BranchName", "总部", "BranchCategoryId", "", "PingPMId", "", "SelectType", 0))));
        FragmentActivity host = launch(com.obnevio.erp.v2.utils.IntentHelper.startFragment(RuntimeEnvironment.getApplication(), null,
                com.obnevio.erp.ui.information.shop.management.UISearchShopRetailImmediate.class.getName(), "店铺销售实况"));
        // The live sales are asked for by the session's shop code.
        assertEquals("01", awaitRequest("SearchShopRetailImmediate").getString("loginBranchCode"));
        // The label from Table1 and the sales from Table are shown joined by a spaced colon.
        await("sales", () -> shows(host, "今日销售 : 3600"));
    }

    @Test
    public void pipeline112GoodsUseTakesTheScannedGoodsToTheSignature() throws Exception {
        // The storage the sheet sends as StorageID.
        seed("StockInfo", row("BranchCode", "01", "StockCode", "S05", "StockName", "物料仓"));
        // one code in two colours and sizes: each stays its own row
        seed("ReceiptEntityByPCode",
                row("ProductCode", "WP-112", "Name", "工服", "BrandCode", "P5", "Price", 30, "Count", 1, "ColorCode", "01", "ColorName", "白", "SizeCode", "M", "SizeName", "M码"),
                row("ProductCode", "WP-112", "Name", "工服", "BrandCode", "P5", "Price", 30, "Count", 2, "ColorCode", "02", "ColorName", "黑", "SizeCode", "L", "SizeName", "L码"));
        FragmentActivity host = launch(com.obnevio.erp.v2.config.PipeLineIntentConfig1xx.INSTANCE.intentForModule(RuntimeEnvironment.getApplication(), menu("112", "物品领用退还")));
        com.obnevio.erp.ui.goodmanage.UIGoodUseRefundSheet sheet = childOf(host, com.obnevio.erp.ui.goodmanage.UIGoodUseRefundSheet.class);
        await("storage", () -> String.valueOf(((TextView) host.findViewById(R.id.btnSelector)).getText()).contains("物料仓"));
        // A submit with nothing scanned must not start the signature screen.
        host.findViewById(R.id.fab_submit).performClick();
        idleTurn();
        // No screen was started for a result.
        assertTrue(shadowOf(host).getNextStartedActivityForResult() == null);

        // One scan of a code with two colours opens the size grid.
        scan(sheet, "WP-112");
        com.obnevio.erp.ui.barcode.UIPanDianInputSize sizes = childOf(host, com.obnevio.erp.ui.barcode.UIPanDianInputSize.class);
        // The grid is confirmed with the seeded counts.
        sizes.requireView().findViewById(R.id.fabSubmit).performClick();
        idleTurn();
        host.findViewById(R.id.fab_submit).performClick();
        // The submit starts the signature screen; signed() answers it with a picture.
        signed(host);

        // The signature upload first asks for a token for the sysimg bucket.
        assertEquals("sysimg", awaitRequest("QiniuUpToken").getString("bucket"));
        JSONObject sent = awaitRequest("App_GoodsReceive");
        assertEquals(upload().getString("key"), sent.getString("Signature"));
        assertEquals("S05", sent.getString("StorageID"));
        assertEquals("1001", sent.getString("StaffId"));
        assertTrue(sent.getString("GoodsSubString").contains("WP-112"));
        com.alibaba.fastjson.JSONArray goods = JSON.parseArray(sent.getString("GoodsSubString"));
        // Two goods rows, one for each colour and size.
        assertEquals(2, goods.size());
        assertEquals("M", goods.getJSONObject(0).getString("SizeCode"));
        assertEquals("L", goods.getJSONObject(1).getString("SizeCode"));
        // The second row keeps its count 2.
        assertEquals(2, goods.getJSONObject(1).getIntValue("Count"));
    }

    @Test
    public void pipeline124ProductCheckReadsTheCheckCodeAndPublishesTheUploadedSignature() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The listener subscribes before the screen opens, so no message is missed.
        List<String> published = listen("YXSYERP/Check/uploaded/A124");
        FragmentActivity host = launch(com.obnevio.erp.v2.config.PipeLineIntentConfig1xx.INSTANCE.intentForModule(RuntimeEnvironment.getApplication(), menu("124", "产品检查")));
        // The scan is a JSON text with the serial number s_no and a user id u_id.
        scanResult(host, "{\"s_no\":\"A124\",\"u_id\":\"1002\"}");
        assertTrue(String.valueOf(((TextView) host.findViewById(R.id.tv_serial_no)).getText()).contains("A124"));
        // helper is private, so it is read by reflection.
        java.lang.reflect.Field helper = com.obnevio.erp.ui.information.check.ProductCheck.class.getDeclaredField("helper");
        helper.setAccessible(true);
        Object check = childOf(host, com.obnevio.erp.ui.information.check.ProductCheck.class);
        // Waits until the screen's MQTT client is connected before confirming, so the message
        // after signing can be published.
        await("broker", () -> ((com.obnevio.erp.utils.MqttHelper) helper.get(check)).getClient().isConnected());
        host.findViewById(R.id.btn_confirm).performClick();
        signed(host);

        await("upload", () -> upload() != null);
        // The upload key is check_ followed by the serial number and .jpg.
        assertEquals("check_A124.jpg", upload().getString("key"));
        await("published", () -> !published.isEmpty());
        // The first published message is a JSON text.
        JSONObject sent = JSON.parseObject(published.get(0));
        assertEquals("check_A124.jpg", sent.getString("pic_name"));
        // user_id is the signed-in user, 1001, not the u_id 1002 from the scan.
        assertEquals("1001", sent.getString("user_id"));
    }

    @Test
    public void pipeline124ProductCheckTakesBackTheConfirmationWhenARescanIsNoCheckCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = launch(com.obnevio.erp.v2.config.PipeLineIntentConfig1xx.INSTANCE.intentForModule(RuntimeEnvironment.getApplication(), menu("124", "产品检查")));
        scanResult(host, "{\"s_no\":\"A125\",\"u_id\":\"1002\"}");
        // A scanned check code enables the confirm button.
        assertTrue(host.findViewById(R.id.btn_confirm).isEnabled());
        // The menu's scan item starts a second scan.
        shadowOf(host).clickMenuItem(R.integer.action_scan_code);
        // A plain barcode is not a check code.
        scanResult(host, "6901234567892");
        // The confirm button is disabled again, since no serial number is left to sign for.
        assertFalse("no serial number left to sign for", host.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void mapAddCustomerNeedsTheInstitutionCode() throws Exception {
        FragmentActivity host = launch(route(UIErpMain.class, "地图", null));
        // Menu item FIRST + 3 opens the add-customer form.
        childOf(host, com.obnevio.erp.ui.map.MapFragment.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.view.Menu.FIRST + 3));
        FragmentActivity edit = launch(shadowOf(host).getNextStartedActivity());
        com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment form = childOf(edit, com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment.class);
        // Saving the empty form shows the message that the institution code must be four digits.
        edit.findViewById(R.id.btn_save).performClick();

        await("message", () -> shows(edit, "机构编码为4位数字"));
        // Neither the existence check nor the save went out.
        assertTrue(requests("IsExistBranch").isEmpty() && requests("UpdateBranch").isEmpty());

        // The existence check answers false for 0927, so the save may go on.
        seed("IsExistBranch", row("BranchID", "0927", "IsExistBranch", "false"));
        // The save answers SUCCESS, which brings up the 保存成功 snackbar.
        answer("UpdateBranch", row("rows", List.of(row("SUCCESSAndFAILED", "SUCCESS")), "columns", List.of(), "cIndex", List.of()));
        String[][] fields = {{"JIGOU_CODE", "0927"}, {"JIGOU_NAME", "西溪新店"}, {"JIGOU_JIANCHEN", "西溪"}, {"CHENGSHI", "0571"},
                {"JIGOU_HUAFENG", "01"}, {"JIGOU_LEIXING", "02"}, {"PINPAI_GUISHU", "QS"}, {"KEHU_LEIXING", "03"}};
        // Each field is set on every form item whose key ends with an underscore and the field's
        // name; for one, a key ending _JIGOU_CODE gets 0927.
        for (String[] f : fields) for (com.yx.common.vo.FilterItem item : form.filterItemList())
            if (item.getKey().endsWith("_" + f[0])) form.updateFilterItemValue(item, f[1]);
        edit.findViewById(R.id.btn_save).performClick();

        // The existence check goes first, with the typed code.
        assertEquals("0927", awaitRequest("IsExistBranch").getString("BranchID"));
        JSONObject sent = awaitRequest("UpdateBranch");
        // The save sends the code, name and city from the filled fields.
        assertEquals("0927", sent.getString("BranchId"));
        assertEquals("西溪新店", sent.getString("CHName"));
        assertEquals("0571", sent.getString("City"));
        TestSupport.awaitSnackbar(edit, "保存成功");
    }

    @Test
    public void displaySummaryOpensTheShopsPatrolSchedule() throws Exception {
        seed("ShopDisplayList", row("ID", "2", "BranchId", "D06", "CHName", "武林陈列店", "PinPM", "QS", "PingPMName", "秋水"));
        // One patrol group with one item, numbered 1 as OrderIndex gives.
        seed("Sys_BranchPatrol", row("Id", 3, "Name", "门头", "ChildList", List.of(row("Id", 31, "ConfigId", 4, "StandrdName", "灯箱",
                "OrderIndex", 1, "Requirement", "灯箱明亮", "BranchId", "D06", "BeforeState", 0, "AfterState", 0))));
        FragmentActivity list = launch(route(UIErpMain.class, "陈列管理", "陈列汇总"));
        await("shop row", () -> shows(list, "武林陈列店"));
        click(text(list.getWindow().getDecorView(), "武林陈列店"));

        FragmentActivity schedule = launch(shadowOf(list).getNextStartedActivity());
        // The schedule is asked for by the shop's BranchId, sent as LoginId.
        assertEquals("D06", awaitRequest("SearchSys_BranchPatrol").getString("LoginId"));
        // Items are shown as their order index, a spaced dot and the name.
        await("item row", () -> shows(schedule, "1 . 灯箱"));
        click(text(schedule.getWindow().getDecorView(), "1 . 灯箱"));

        FragmentActivity item = launch(shadowOf(schedule).getNextStartedActivity());
        // rb_after_yes marks the state after the work as passed.
        item.findViewById(R.id.rb_after_yes).performClick();
        ((EditText) item.findViewById(R.id.et_remark_after)).setText("已换灯管");
        // Menu item 2 saves the item.
        shadowOf(item).clickMenuItem(2);
        JSONObject sent = awaitRequest("SaveSys_BranchPatrol");
        assertEquals(31, sent.getIntValue("Id"));
        assertEquals("D06", sent.getString("LoginId"));
        // AfterState 1 is the passed state.
        assertEquals(1, sent.getIntValue("AfterState"));
        assertEquals("已换灯管", sent.getString("AfterRemarks"));
    }

    @Test
    public void displayRectificationUploadsTheShopsPhotoAndSavesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seed("ShopDisplayList", row("ID", "3", "BranchId", "D05", "CHName", "南山整改店", "PinPM", "QS", "PingPMName", "秋水"));
        // One area with no picture yet.
        seed("DisplayListByBranchId", row("Id", 7, "BranchId", "D05", "AreaTypeId", "A2", "TypeSubName", "中岛", "ImageName", ""));
        FragmentActivity list = launch(route(UIErpMain.class, "陈列管理", "陈列整改"));
        // The rectification list is asked for by the session's shop as ParentBranchId.
        assertEquals("01", awaitRequest("GetShopDisplayList").getString("ParentBranchId"));
        await("shop row", () -> shows(list, "南山整改店"));
        click(text(list.getWindow().getDecorView(), "南山整改店"));

        FragmentActivity detail = launch(shadowOf(list).getNextStartedActivity());
        // The detail asks with DisplayType 5.
        assertEquals("5", awaitRequest("GetDisplayListByBranchId").getString("DisplayType"));
        await("area row", () -> shows(detail, "中岛"));
        RecyclerView photos = ((RecyclerView) detail.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.list);
        // The first photo cell starts the photo picker.
        click(photos.getChildAt(0));
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(detail.getCacheDir(), "display705.png");
        // A file that starts with the PNG signature bytes, written so a real path can be returned.
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(photo.getPath()))));
        // The chosen photo is uploaded once it is picked.
        await("upload", () -> upload() != null);
        // The list holds the added photo.
        await("photo row", () -> photos.getAdapter().getItemCount() == 2);
        // actionSend saves the area.
        shadowOf(detail).clickMenuItem(R.integer.actionSend);

        JSONObject sent = awaitRequest("UpdateDisplayByTable");
        // The save is of Type 5, like the detail's request.
        assertEquals("5", sent.getString("Type"));
        // The uploaded picture's key goes in the saved list.
        assertTrue(sent.getString("ShopDisplayList").contains(upload().getString("key")));
    }

    /** [test]: the workbench is reached from the developer screen's list, which opens it so. */
    @Test
    public void workbenchListsTheVipServicesAndOpensTheirDetail() throws Exception {
        // Two services, each with its SType, so the tapped one's type can be checked.
        seed("CRM_StaffTableList", row("CName", "生日祝福", "Number", 2, "SType", 3), row("CName", "节日问候", "Number", 1, "SType", 4));
        seed("CRM_StaffTableDetail", row("VipCode", "V3001", "VipName", "周女士", "SDay", "12-20", "Number", 1),
                row("VipCode", "V3002", "VipName", "吴先生", "SDay", "12-21", "Number", 1));
        seed("CRM_StaffTableVipDetail", row("VIPCode", "V3001", "VIPName", "周女士", "VipSex", "女", "Birthday", "12-20",
                "Link", "http://cdn.example/bless.html", "Pic", "bless.png", "LogSub", List.of()));
        // The workbench list is opened in ContentActivityNew, with its fragment class and an empty
        // args Bundle.
        FragmentActivity host = launch(new Intent(RuntimeEnvironment.getApplication(), com.michael.ui.ContentActivityNew.class)
                .putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", com.obnevio.erp.ui.workbench.UiWorkbenchList.class.getName())
                .putExtra("com.michael.EXTRA_CONTENT_ARGS", new android.os.Bundle()));
        await("service rows", () -> shows(host, "生日祝福") && shows(host, "节日问候"));
        click(text(host.getWindow().getDecorView(), "生日祝福"));

        FragmentActivity detail = launch(shadowOf(host).getNextStartedActivity());
        JSONObject sent = awaitRequest("SearchCRM_StaffTableDetail");
        // The detail asks with the SType of the tapped service, 3, and the session's shop.
        assertEquals(3, sent.getIntValue("SType"));
        assertEquals("01", sent.getString("BranchId"));

        await("vip rows", () -> shows(detail, "周女士") && shows(detail, "吴先生"));
        click(text(detail.getWindow().getDecorView(), "周女士"));
        FragmentActivity vip = launch(shadowOf(detail).getNextStartedActivity());
        JSONObject asked = awaitRequest("SearchCRM_StaffTableVipDetail");
        assertEquals("V3001", asked.getString("VipCode"));
        // The VIP detail asks with the service day as Type.
        assertEquals("12-20", asked.getString("Type"));
        // The VIP is shown as the name with the gender in brackets.
        await("vip detail", () -> shows(vip, "周女士 (女)"));
        click(vip.findViewById(R.id.btn_blessing));
        Intent greeting = shadowOf(vip).getNextStartedActivity();
        // The blessing opens the UICommonWebView2 screen, checked by the Intent's URI form.
        assertTrue(greeting.toUri(0).contains("UICommonWebView2"));
    }

    @Test
    public void modelShopScoringListsTheItemsToScoreOfTheSearch() throws Exception {
        seed("Sys_BranchScoreORImprove", row("Id", 31, "CHName", "模范西湖店", "Position", "橱窗", "Standard", "整洁", "HighestScore", "10", "Score", "8"));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "模范店评分"));
        // The search dialog's btn_search sends the search.
        click(childOf(host, com.obnevio.erp.ui.information.shop.management.DialogSearch.class).requireView().findViewById(R.id.btn_search));

        // The scoring search goes with Type 1.
        assertEquals(1, awaitRequest("SearchSys_BranchScoreORImprove").getIntValue("Type"));
        // A row shows the shop's name after 店铺：.
        await("score row", () -> shows(host, "店铺：模范西湖店"));
    }

    @Test
    public void modelShopImprovementPlanIsSavedForTheChosenShop() throws Exception {
        seed("BranchInfo", row("BranchName", "模范湖滨店", "BranchCode", "B33"));
        // The improvement direction is listed under parent type 0042.
        seed("BussesTypeSub", row("ParentId", "0042", "TypeName", "陈列改善", "TypeId", "T07"));
        FragmentActivity list = launch(route(UIErpMain.class, "门店管理", "模范店评分"));
        // Menu item 3 opens the plan form.
        childOf(list, com.obnevio.erp.ui.information.shop.management.UIModelShopScoring.class)
                .onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3));
        FragmentActivity add = launch(shadowOf(list).getNextStartedActivity());
        choose(add, R.id.tv_shop, "模范湖滨店");
        choose(add, R.id.tv_direction, "陈列改善");
        ((EditText) add.findViewById(R.id.et_aspect)).setText("橱窗");
        ((EditText) add.findViewById(R.id.et_remark)).setText("每周换季陈列");
        // Menu item 2 saves the plan.
        childOf(add, com.obnevio.erp.ui.information.shop.management.UIAddMethodScore.class)
                .onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));

        // The plan is the first entry of the Data array.
        JSONObject plan = awaitRequest("SaveSys_BranchImprove").getJSONArray("Data").getJSONObject(0);
        assertEquals("B33", plan.getString("BranchCode"));
        // TypeSub is the chosen direction's TypeId T07, not its name.
        assertEquals("T07", plan.getString("TypeSub"));
        assertEquals("橱窗", plan.getString("Aspect"));
        assertEquals("每周换季陈列", plan.getString("Remarks"));
        // The form closes once it is saved.
        await("saved and closed", add::isFinishing);
    }

    @Test
    public void modelShopImprovementPlanWithoutADirectionIsKeptUntilOneIsPicked() throws Exception {
        seed("BranchInfo", row("BranchName", "模范湖滨店", "BranchCode", "B33"));
        seed("BussesTypeSub", row("ParentId", "0042", "TypeName", "陈列改善", "TypeId", "T07"));
        FragmentActivity list = launch(route(UIErpMain.class, "门店管理", "模范店评分"));
        childOf(list, com.obnevio.erp.ui.information.shop.management.UIModelShopScoring.class)
                .onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3));
        FragmentActivity add = launch(shadowOf(list).getNextStartedActivity());
        choose(add, R.id.tv_shop, "模范湖滨店");
        ((EditText) add.findViewById(R.id.et_aspect)).setText("橱窗");
        ((EditText) add.findViewById(R.id.et_remark)).setText("每周换季陈列");
        com.obnevio.erp.ui.information.shop.management.UIAddMethodScore screen =
                childOf(add, com.obnevio.erp.ui.information.shop.management.UIAddMethodScore.class);
        // The first save is pressed without a direction.
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        // The direction is chosen after the first save was refused.
        choose(add, R.id.tv_direction, "陈列改善");
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));

        // The request read is the first save that went out, and it must carry the direction chosen
        // afterwards.
        JSONObject plan = awaitRequest("SaveSys_BranchImprove").getJSONArray("Data").getJSONObject(0);
        assertEquals("T07", plan.getString("TypeSub"));
        assertEquals("橱窗", plan.getString("Aspect"));
        assertEquals("每周换季陈列", plan.getString("Remarks"));
    }

    /** Opens the screen's selector until the choices it loads are in it, then taps the choice. */
    private static void choose(FragmentActivity host, int button, String label) throws Exception {
        SelectorFragment[] selector = new SelectorFragment[1];
        await(label, () -> {
            // A selector opened before its list loaded is closed, so the next one shows the loaded
            // choices.
            if (selector[0] != null) selector[0].dismissAllowingStateLoss();
            click(host.findViewById(button));
            selector[0] = childOf(host, SelectorFragment.class);
            return text(selector[0].getView(), label) != null;
        });
        click(text(selector[0].getView(), label));
    }

    @Test
    public void cameraFilesListTheShopsOfTheSearch() throws Exception {
        // Two shops, the second with no phone.
        seed("FX_CameraFileByBranchId", row("BranchId", "B34", "BranchName", "湖滨摄像店", "Telephone", "0571-3", "ImageList", List.of()),
                row("BranchId", "B35", "BranchName", "西溪摄像店", "ImageList", List.of()));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "摄像文件"));
        com.obnevio.erp.ui.shopmanage.UISearchCameraFile.SearchCameraFileFilter filter =
                childOf(host, com.obnevio.erp.ui.shopmanage.UISearchCameraFile.SearchCameraFileFilter.class);
        // The filter's 查询 row shows once its view is built.
        await("search row", () -> text(filter.getView(), "查询") != null);
        click(text(filter.getView(), "查询"));

        // The search is of the session's shop, sent as LoginBranchCode.
        assertEquals("01", awaitRequest("SearchFX_CameraFileByBranchId").getString("LoginBranchCode"));
        await("both shop rows", () -> shows(host, "湖滨摄像店") && shows(host, "西溪摄像店"));
    }

    @Test
    public void signageBoardShowsTheGroupsTheBrokerSends() throws Exception {
        // Retained, so the screen gets it as soon as it subscribes, even though it opens after the
        // publish.
        publish("Sort", "{\"groupId\":\"G7\",\"groupName\":\"车缝七组\",\"state\":\"正常\",\"sortData\":3}", true);
        try {
            FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "门店看板"));
            // The state reads 服务器连接成功 once the screen is connected to the broker.
            await("connected", () -> "服务器连接成功".contentEquals(((TextView) host.findViewById(R.id.tv_state)).getText()));
            await("group row", () -> shows(host, "车缝七组"));
        } finally {
            // By the MQTT standard, an empty retained message clears the retained one, so later
            // tests start without it.
            publish("Sort", "", true);
        }
    }

    @Test
    public void shopOrderConfirmationListsTheShopsOrders() throws Exception {
        // An order waiting to be signed.
        seed("BranchOrderList", row("PingPM", "秋水", "Year", "2027", "Quarter", "春季", "State", "待签收"));
        seed("CurrentBranchOnlineOrder", row("款号", "QS-0536", "订货数", "12"));
        FragmentActivity host = launch(route(UIErpMain.class, "门店管理", "门店订单确认"));

        // The list asks for the session's shop orders.
        assertEquals("01", awaitRequest("SearchBranchOrderList").getString("BranchCode"));
        // The row shows the year and season.
        await("order row", () -> shows(host, "2027 春季"));
        click(text(host.getWindow().getDecorView(), "2027 春季"));

        // The order is opened for a result, so its Intent is taken from the result queue.
        FragmentActivity order = launch(shadowOf(host).getNextStartedActivityForResult().intent);
        JSONObject search = awaitRequest("SearchCurrentBranchOnlineOrder");
        // The brand name from the row is sent as PingPCode.
        assertEquals("秋水", search.getString("PingPCode"));
        assertEquals("01", search.getString("LoginCode"));
        // menu_lend_sign starts the signature screen.
        shadowOf(order).clickMenuItem(R.id.menu_lend_sign);
        signed(order);
        JSONObject sent = awaitRequest("SaveBranchOrderSign");
        // The signed picture's upload key is sent as SignPic.
        assertEquals(upload().getString("key"), sent.getString("SignPic"));
        assertEquals("2027", sent.getString("YearCode"));
        assertEquals("1001", sent.getString("UserId"));
    }

    @Test
    public void consumerPortraitShowsTheVipOfTheSearch() throws Exception {
        seed("BranchInfo", row("BranchCode", "B11", "BranchName", "湖滨店"));
        // The regions and groups, which must be loaded before the search is allowed.
        seed("BranchDistr", row("DistrCode", "D1", "DistrName", "华东"));
        seed("BranchGroup", row("GroupCode", "G1", "GroupName", "一组"));
        // The guides of shop B11, which the guide picker lists once the shop is chosen.
        seed("DaoG", row("BranchCode", "B11", "DaoGId", "DG7", "DaoGName", "小李"));
        seed("POSRetailImg", row("vipCode", "V1104", "vipName", "王五", "branch", "湖滨店"));
        seed("POSRetailImgDetail", row("vipCode", "V1104", "ProductCode", "QS-1104", "Name", "羊绒衫"));
        FragmentActivity host = launch(route(UIErpMain.class, "会员管理", "消费者画像"));
        awaitRequest("SearchBranchDistr");
        awaitRequest("SearchBranchGroup");
        // Picking the shop asks for that shop's guides.
        pick(host, R.id.btn_shop, "湖滨店");
        assertEquals("B11", awaitRequest("GetDaoG").getString("BranchCode"));
        pick(host, R.id.btn_daogou, "小李");
        // the search needs the institutions and groups loaded: it says so and sends nothing until they are
        await("search", () -> {
            host.findViewById(R.id.btn_search).performClick();
            return !requests("SearchPOSRetailImg").isEmpty();
        });

        JSONObject sent = awaitRequest("SearchPOSRetailImg");
        // The region and group codes are checked with contains, so other codes may be sent with
        // them.
        assertTrue(sent.getString("distrCode").contains("D1") && sent.getString("groupCode").contains("G1"));
        assertEquals("B11", sent.getString("branchId"));
        assertEquals("DG7", sent.getString("guider"));
        // The VIP is shown with name and card number, spaced as the screen joins them.
        await("vip", () -> shows(host, "姓名:王五    VIP卡号:V1104"));

        // tv_view_detail starts the detail screen.
        click(host.findViewById(R.id.tv_view_detail));
        FragmentActivity detail = launch(shadowOf(host).getNextStartedActivity());
        assertEquals("V1104", awaitRequest("SearchPOSRetailImgDetail").getString("vipCode"));
        await("bought row", () -> shows(detail, "QS-1104"));
    }

    /** Taps the selector button until its list has loaded and opens, then picks the row. */
    private static void pick(FragmentActivity host, int button, String label) throws Exception {
        // The button is pressed again, with an idle turn, until a SelectorFragment is in the
        // Activity's fragment manager.
        await("selector", () -> {
            host.findViewById(button).performClick();
            idleTurn();
            return TestSupport.find(host.getSupportFragmentManager().getFragments(), SelectorFragment.class) != null;
        });
        // tapIn taps the row with that label inside the selector.
        TestSupport.tapIn(host, SelectorFragment.class, label);
    }

    @Test
    public void vipMatchSendsTheChosenTypesAndListsTheMatchingStyles() throws Exception {
        // Three types in one seed: style, build and skin.
        seed("BussesTypeSub", row("ParentId", "0001", "TypeId", "0001", "TypeName", "休闲"), row("ParentId", "0005", "TypeId", "0005", "TypeName", "标准"),
                row("ParentId", "0012", "TypeId", "0012", "TypeName", "白皙"));
        seed("ProductbyType", row("CategoryCode", "C1", "CategoryName", "针织"));
        // The match for that skin, build and style, with one recommended style.
        seed("CRM_VIPClothingMatching", row("StyleType", "0001", "VIPSomatotype", "0005", "VIPFuseType", "0012", "Sub", List.of(row("推荐款色", "QS-1105", "风格", "休闲", "Size", List.of()))));
        FragmentActivity host = launch(route(UIErpMain.class, "会员管理", "人衣匹配"));
        // Each type label is waited for, since the lists load on their own, and then tapped.
        for (String pick : new String[] {"白皙", "休闲", "标准"}) {
            await(pick, () -> shows(host, pick));
            click(text(host.getWindow().getDecorView(), pick));
        }
        // Menu item 2 starts the match screen.
        childOf(host, com.obnevio.erp.ui.information.vip.UIVIPFilter.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        FragmentActivity match = launch(shadowOf(host).getNextStartedActivity());

        JSONObject sent = awaitRequest("CRM_VIPClothingMatching");
        assertEquals("0001", sent.getString("StyleType"));
        assertEquals("0005", sent.getString("VIPSomatotype"));
        // Each chosen TypeId goes to its own field.
        assertEquals("0012", sent.getString("VIPFuseType"));
        // The recommended style follows 推荐款色：.
        await("style row", () -> shows(match, "推荐款色：QS-1105"));
    }

    @Test
    public void vipReturnVisitListsTheMatchesOfTheCard() throws Exception {
        seed("CRM_VIPClothingMatching", row("Query", "V1106", "肤色", "白皙", "体型", "标准", "风格", "通勤", "Sub", List.of()));
        FragmentActivity host = launch(route(UIErpMain.class, "会员管理", "会员回访"));
        ((androidx.appcompat.widget.SearchView) host.findViewById(R.id.search)).setQuery("V1106", true);

        assertEquals("V1106", awaitRequest("CRM_VIPClothingMatching").getString("Query"));
        // The match for the card is shown with its style.
        await("visit row", () -> shows(host, "风格：通勤"));
    }

    @Test
    public void top50ListsTheShopsExclusiveVips() throws Exception {
        seed("VIPTopExclusive", row("VIP卡号", "V5001", "姓名", "赵六", "消费金额", "88000"));
        FragmentActivity host = launch(route(UIErpMain.class, "会员管理", "Top50 专属会员"));

        // The top VIPs are asked for by the session's shop code.
        assertEquals("01", awaitRequest("SearchVIPTopExclusive").getString("branchCode"));
        await("vip row", () -> shows(host, "赵六"));
    }

    /** Whether the sheet's table holds one product row with that code and count. */
    private static boolean tableRow(UIPanDian sheet, String code, String count) {
        // dataSet row 0 is the header; row 1 is the first product.
        com.obnevio.erp.model.ui.BaseTableItemModel[][] cells = sheet.getAdapter().getTableModel().dataSet;
        // Exactly two rows, the code in column 0 and the count in column 2.
        return cells.length == 2 && code.equals(cells[1][0].getValue()) && count.equals(cells[1][2].getValue());
    }

    /** A code read by the screen's embedded scanner view, handed over as the scanner library hands over a decode. */
    private static void scan(com.obnevio.erp.ui.base.BarCodeScanFragmentBase screen, String code) throws Exception {
        // callback is a private field of the ZXing BarcodeView, read by reflection.
        java.lang.reflect.Field f = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((com.journeyapps.barcodescanner.BarcodeCallback) f.get(screen.getBarCodeView().getBarcodeView())).barcodeResult(
                new com.journeyapps.barcodescanner.BarcodeResult(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.EAN_13), null));
        // One idle turn lets the screen handle the decode on the main thread.
        idleTurn();
    }

    /** The scan screen the activity started for a result returns this code. */
    private static void scanResult(FragmentActivity host, String code) {
        // The next screen started for a result is taken first.
        Intent scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        // screens started for a result before (the sale screen, for one) are skipped
        while (!scanner.getComponent().getClassName().contains("BarCodeScan")) scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        // SCAN_RESULT is the extra the screens read the code from.
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idleTurn();
    }

    /** The signature screen the activity started for a result returns a signed picture. */
    private static void signed(FragmentActivity host) throws Exception {
        // The next screen started for a result must be the signature screen.
        Intent sign = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(sign.getComponent().getClassName().endsWith("SignActivity"));
        // A temporary file starting with the PNG signature bytes stands as the drawn signature.
        java.io.File png = java.io.File.createTempFile("sign", ".png");
        java.nio.file.Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(host).receiveResult(sign, Activity.RESULT_OK,
                new Intent().putExtra(com.michael.ui.SignActivity.Companion.getEXTRA_BITMAP_PATH(), png.getAbsolutePath()));
        idleTurn();
    }

    /** The messages on the topic at the local broker, which broker.example (test hosts file) and erp.signage.host name. */
    private static List<String> listen(String topic) throws Exception {
        // A thread-safe list, since Paho calls the listener on its own thread while the test reads
        // it.
        List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A new client id for each call, from System.nanoTime, so two listeners do not clash, kept
        // in memory.
        org.eclipse.paho.client.mqttv3.MqttClient client = new org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:1883",
                "test-" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        client.connect();
        // Each payload is decoded as UTF-8 and added in arrival order.
        client.subscribe(topic, (t, m) -> got.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        return got;
    }

    /** Publishes to the local broker; a retained message reaches a client that subscribes later. */
    private static void publish(String topic, String payload, boolean retained) throws Exception {
        // A fresh client for each publish, with its own id and in-memory persistence.
        org.eclipse.paho.client.mqttv3.MqttClient client = new org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:1883",
                "test-" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        client.connect();
        // QoS 1, so the broker gets the message at least once.
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, retained);
        client.disconnect();
        // The client is closed after disconnecting, so each publish leaves no client behind.
        client.close();
    }

    /**
     * Depth-first, the root first, returning the first view of the type or null when there is
     * none.
     */
    private static <T extends View> T findInstance(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = findInstance(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * A bare menu item with only an id and a name, as the Pipeline intent config needs to pick a
     * module.
     */
    private static com.obnevio.erp.model.dao.entity.ErpMenuItem menu(String id, String name) {
        com.obnevio.erp.model.dao.entity.ErpMenuItem item = new com.obnevio.erp.model.dao.entity.ErpMenuItem();
        item.setModuleId(id);
        item.setModuleName(name);
        return item;
    }

    /** The screen the Me tab's list opens for that content. */
    private static Intent me(Class<?> content) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel.ItemModel item
                : new com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel(app).getModuleList()) {
            // Type 1 items are started with their title; the others without one.
            if (item.getContent() == content) return item.getType() == 1
                    ? com.obnevio.erp.v2.utils.IntentHelper.startFragment(app, item.getArgs(), content.getName(), item.getTitle())
                    : com.obnevio.erp.v2.utils.IntentHelper.startFragment(app, item.getArgs(), content.getName());
        }
        // Fails the test when the Me list has no entry for the content class.
        throw new AssertionError(content + " not in the Me list");
    }

    /** The screen a chat system message of this type opens (systemType 0 with "type": routed on the message's own type). */
    private static Intent message(int systemType, String... attrs) throws Exception {
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        org.json.JSONObject a = new org.json.JSONObject().put("systemType", systemType);
        // attrs holds key and value pairs, so it must have an even count; with an odd count the
        // last key reads past the end.
        for (int i = 0; i < attrs.length; i += 2) {
            // The key type sets the message's own type; every other key goes into the attrs JSON
            // with the systemType.
            if (attrs[i].equals("type")) m.setType(Integer.parseInt(attrs[i + 1]));
            else a.put(attrs[i], attrs[i + 1]);
        }
        m.setAttrs(a);
        // The Intent comes from the chat Constants, as a tapped system message would open it; for
        // one, message(0, "data_id", "77", "extra", "V4001", "type", "4001") gives type 4001 and
        // attrs with systemType 0, data_id and extra.
        return com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(RuntimeEnvironment.getApplication(), m);
    }

    /**
     * Waits until at least one request with the operation is recorded, then returns the first one.
     */
    private static JSONObject awaitRequest(String opType) throws Exception {
        await(opType, () -> !requests(opType).isEmpty());
        return requests(opType).get(0);
    }
}
