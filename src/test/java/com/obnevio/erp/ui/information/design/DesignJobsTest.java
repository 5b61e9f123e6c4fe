package com.obnevio.erp.ui.information.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.ViewTarget;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.information.design.statistics.DialogStatisticsSearch;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.bin.david.form.core.SmartTable;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Design pipeline screens opened from the Pipeline tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DesignJobsTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        seed("Brands", row("PingPMId", "B1", "PingPMName", "品牌B1"));
        // the scanner screens' beep plays on Robolectric's media player, which needs to be told what the sound is
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        TestSupport.login();
    }

    /** A main-thread post left pending when the test ends would hold the bus's main poster for good: the next test gets a new bus. */
    @After
    public void newEventBusForNextTest() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void pipelineStyleManagementListsTheServersStyles() throws Exception {
        seed("StyleManageList", row("UserCode", "1001", "SysStyleId", "ST-7701", "DesignType", "1", "State", "1",
                "DesignerName", "设计师Q7", "Years", "2026", "Season", "春", "BrandCode", "P1"));
        Activity styles = launch(route(PipelineMain.class, "设计开发", "款式管理"));

        JSONObject sent = awaitRequest("StyleManageList");
        assertEquals("PIPELINEWebService.ashx", sent.getString("service"));
        await("style row", () -> shows(styles, "ST-7701") && shows(styles, "设计师Q7"));
    }

    @Test
    public void fabricSupplierAddedFromTheFabricScreenReachesTheServer() throws Exception {
        FragmentActivity fabrics = launch(route(PipelineMain.class, "设计开发", "面料管理"));
        shadowOf(fabrics).clickMenuItem(3);
        FragmentActivity add = launch(shadowOf(fabrics).getNextStartedActivity());
        EditText name = add.findViewById(R.id.et_supplier);
        name.setText("鼎盛面料Z3");
        assertFalse("add enabled without a phone", add.findViewById(R.id.btn_add).isEnabled());
        ((EditText) add.findViewById(R.id.et_phone)).setText("0571-8800123");
        add.findViewById(R.id.btn_add).performClick();

        JSONObject sent = awaitRequest("AddVendor").getJSONObject("data");
        assertEquals("鼎盛面料Z3", sent.getString("venderName"));
        assertEquals("0571-8800123", sent.getString("phoneCall"));
        await("added", () -> name.length() == 0 && "成功添加供应商".equals(ShadowToast.getTextOfLatestToast()));
    }


    @Test
    public void plateMakerTakesAWaitingStyle() throws Exception {
        seed("PlateWaitList", row("SysStyleId", "ST-P204", "DesignType", "1", "State", "2", "DesignerName", "制版P2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-P204", "StyleName", "制版款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "制版管理"), "ST-P204");
        await("style loaded", () -> shows(detail, "制版款"));
        click(text(detail.getWindow().getDecorView(), "制版接单"));
        confirm();
        assertEquals("ST-P204", awaitRequest("ChangeStatus_TakePlateOrder").getJSONObject("data").getString("sysStyleId"));
    }

    @Test
    public void sampleMakerTakesAWaitingStyle() throws Exception {
        seed("SampleWaitList", row("SysStyleId", "ST-S210", "DesignType", "1", "State", "4", "DesignerName", "样衣S2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-S210", "StyleName", "样衣款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "加工管理"), "ST-S210");
        await("style loaded", () -> shows(detail, "样衣款"));
        click(text(detail.getWindow().getDecorView(), "样衣接单"));
        confirm();
        assertEquals("ST-S210", awaitRequest("ChangeStatus_TakeSampleOrder").getJSONObject("data").getString("sysStyleId"));
    }

    @Test
    public void bomOfAStyleIsSaved() throws Exception {
        seed("BomMangeList", row("SysStyleId", "ST-B207", "DesignType", "1", "State", "7", "DesignerName", "BOM-B2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-B207", "StyleName", "BOM款"));
        answer("ModifyProductInfo", "True");
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "BOM 管理"), "ST-B207");
        await("style loaded", () -> shows(detail, "BOM款"));
        click(text(detail.getWindow().getDecorView(), "保存BOM"));
        JSONObject sent = awaitRequest("ModifyProductInfo").getJSONObject("data");
        assertEquals("ST-B207", sent.getString("SysStyleId") == null ? sent.getString("sysStyleId") : sent.getString("SysStyleId"));
        await("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }


    @Test
    public void sketchesSelectedByLongPressAreDeleted() throws Exception {
        seed("DraftList", row("Id", "881", "Path", "d881.png"), row("Id", "882", "Path", "d882.png"));
        FragmentActivity sketches = launch(route(PipelineMain.class, "设计开发", "草图"));
        RecyclerView grid = sketches.findViewById(R.id.list);
        await("two sketches", () -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        shadowOf(sketches).clickMenuItem(4);
        assertEquals("nothing selected, nothing sent", 0, received("DelDraftImage"));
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
        shadowOf(sketches).clickMenuItem(3);
        confirm();
        FragmentActivity convert = launch(shadowOf(sketches).getNextStartedActivity());
        shadowOf(convert).clickMenuItem(2);
        confirm();
        tapIn(convert, "设计款DT");
        await("brand rule", () -> shows(convert, "必须选择一个品牌"));
        assertEquals(0, received("ConvertToStyle"));
        click(convert.findViewById(R.id.ll_brand));
        tapIn(convert, "品牌B1");
        shadowOf(convert).clickMenuItem(2);
        confirm();
        tapIn(convert, "设计款DT");
        JSONObject sent = awaitRequest("ConvertToStyle").getJSONObject("data");
        assertEquals("d883.png", sent.getString("imageName"));
        assertEquals("B1", sent.getString("brandCode"));
        assertEquals("DT1", sent.getString("StyleDesignTypeCode"));
    }

    @Test
    public void styleDetailOverflowRemakesThePlate() throws Exception {
        seed("StyleManageList", row("SysStyleId", "ST-M202", "DesignType", "1", "State", "9", "DesignerName", "款式M2"));
        seed("APP_GetProductDetailInfo", row("SysStyleId", "ST-M202", "StyleName", "主扫款"));
        FragmentActivity detail = openRow(route(PipelineMain.class, "设计开发", "款式管理"), "ST-M202");
        detail.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(detail).getOptionsMenu().findItem(11));
        FragmentActivity scan = launch(shadowOf(detail).getNextStartedActivity());
        await("style loaded", () -> shows(scan, "主扫款"));
        click(button(scan.getWindow().getDecorView(), "重新制板"));
        confirm();
        JSONObject sent = awaitRequest("ChangeStatus_SampleCheck").getJSONObject("data");
        assertEquals("ST-M202", sent.getString("sysStyleId"));
        assertEquals("2", sent.getString("state"));
    }

    @Test
    public void planningStructureFromStyleManagementShowsTheServersSheet() throws Exception {
        answer("SearchSC_PlanningStructureDistribute", row("Columns", java.util.List.of(
                row("key", "BoDuan", "columnName", "波段", "index", 0, "columns", java.util.List.of()),
                row("key", "Qty", "columnName", "款数", "index", 1, "columns", java.util.List.of())),
                "Rows", java.util.List.of(row("BoDuan", "波段Q9", "Qty", "12"))));
        FragmentActivity styles = launch(route(PipelineMain.class, "设计开发", "款式管理"));
        shadowOf(styles).clickMenuItem(3);
        FragmentActivity planning = launch(shadowOf(styles).getNextStartedActivity());
        click(shownIn(planning, BaseUIFilter.class, R.id.fab_search));
        awaitRequest("SearchSC_PlanningStructureDistribute");
        SmartTable<?> table = planning.findViewById(R.id.table);
        await("sheet", () -> table.getTableData() != null && String.valueOf(table.getTableData().getT()).contains("波段Q9"));
    }


    @Test
    public void fabricRollsScannedIntoTheWarehouseAreSaved() throws Exception {
        answer("GetBussesTypeSubAll", row("Rows", java.util.List.of(row("TypeId", "S17", "TypeName", "面料仓17"))));
        answer("SearchSC_MaterialsInOutSubDetail", row("Rows", java.util.List.of(row("MaterialId", 717, "MaterialCode", "ML-717", "Type", 1, "Quantity", 3,
                "Price", 2.5, "supplierId", 61, "supplierName", "供应商61"))));
        FragmentActivity in = launch(route(PipelineMain.class, "设计开发", "面料入库"));
        in.findViewById(R.id.fabSubmit).performClick();
        assertEquals("请先扫码", ShadowToast.getTextOfLatestToast());
        await("warehouse", () -> shows(in, "面料仓17"));
        ((EditText) in.findViewById(R.id.editBarCode)).setText("ML-717");
        in.findViewById(R.id.fabSearch).performClick();
        assertEquals("ML-717", awaitRequest("SearchSC_MaterialsInOutSubDetail").getJSONObject("data").getString("code"));
        await("supplier", () -> shows(in, "供应商61"));
        in.findViewById(R.id.fabSubmit).performClick();

        JSONObject sent = awaitRequest("SaveSC_MaterialsInOut").getJSONObject("data");
        assertEquals("S17", sent.getString("stockId"));
        assertEquals("61", sent.getString("supplierId"));
        assertEquals("1", sent.getString("type"));
        assertTrue(String.valueOf(sent.get("subTable")).contains("ML-717"));
    }

    @Test
    public void fabricIssuedFromTheWarehouseNeedsAReceiver() throws Exception {
        answer("GetBussesTypeSubAll", row("Rows", java.util.List.of(row("TypeId", "S28", "TypeName", "面料仓28"))));
        answer("SearchSC_MaterialsInOutSubDetail", row("Rows", java.util.List.of(row("MaterialId", 728, "MaterialCode", "ML-728", "Type", 1, "Quantity", 1,
                "StockQuantity", 9, "Price", 4))));
        FragmentActivity out = launch(route(PipelineMain.class, "设计开发", "面料仓储"));
        await("warehouse", () -> shows(out, "面料仓28"));
        ((EditText) out.findViewById(R.id.editBarCode)).setText("ML-728");
        out.findViewById(R.id.fabSearch).performClick();
        awaitRequest("SearchSC_MaterialsInOutSubDetail");
        await("row", () -> shows(out, "ML-728"));
        out.findViewById(R.id.fabSubmit).performClick();
        assertEquals("领用人未选择", ShadowToast.getTextOfLatestToast());
        out.findViewById(R.id.btnScnaCode).performClick();
        Intent scan = shadowOf(out).getNextStartedActivityForResult().intent;
        shadowOf(out).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1002"));
        idle();
        out.findViewById(R.id.fabSubmit).performClick();

        JSONObject sent = awaitRequest("SaveSC_MaterialsInOut").getJSONObject("data");
        assertEquals("2", sent.getString("type"));
        assertEquals("1002", sent.getString("userId"));
        assertEquals("S28", sent.getString("stockId"));
    }


    @Test
    public void fabricAndSampleClothReportsShowTheServersRows() throws Exception {
        String[][] reports = {{"物料库存报表", "SearchSC_MaterialsInStockReport", "SC_MaterialsInStockReport"},
                {"样衣出库查询", "SearchSC_MaterialsOut", "SC_MaterialsOut"},
                {"样衣入库查询", "SearchSC_MaterialsInReport", "SC_MaterialsInReport"},
                {"物料库存查询", "SearchSC_MaterialsInventory", "SC_MaterialsInventory"}};
        for (String[] r : reports) {
            seed(r[2], row("Id", "5" + r[2].length(), "MaterialCode", "MC-" + r[2], "Quantity", "8"));
            FragmentActivity report = launch(route(PipelineMain.class, "设计开发", r[0]));
            tapIn(report, com.obnevio.erp.chenjie.table.SearchFilterFragment.class, "查询");
            assertEquals("SCWebService.ashx", awaitRequest(r[1]).getString("service"));
            await(r[0] + " row", () -> shows(report, "MC-" + r[2]));
        }
        seed("SC_MaterialsInReportBySid", row("MaterialCode", "MC-detail", "Quantity", "3"));
        FragmentActivity storage = launch(route(PipelineMain.class, "设计开发", "样衣入库查询"));
        tapIn(storage, com.obnevio.erp.chenjie.table.SearchFilterFragment.class, "查询");
        await("detail cell", () -> shows(storage, "详情"));
        java.util.List<View> cells = new java.util.ArrayList<>();
        all(storage.getWindow().getDecorView(), "详情", cells);
        click(cells.get(cells.size() - 1));
        FragmentActivity detail = launch(shadowOf(storage).getNextStartedActivity());
        assertEquals("5" + "SC_MaterialsInReport".length(), awaitRequest("SearchSC_MaterialsInReportBySid").getJSONObject("data").getString("sId"));
        await("detail row", () -> shows(detail, "MC-detail"));
    }


    @Test
    public void workloadTableAndItsListShowTheServersCounts() throws Exception {
        seed("WorkSum", row("UserName", "设计师W8", "Count", "14"));
        FragmentActivity table = launch(route(PipelineMain.class, "设计开发", "工作量统计"));
        click(shownIn(table, com.yx.common.ui.SimpleDataTableFilter.class, R.id.tv_search));
        assertEquals("SCWebService.ashx", awaitRequest("SearchWorkSum").getString("service"));
        SmartTable<?> sheet = table.findViewById(R.id.smart_table);
        await("count row", () -> sheet.getTableData() != null && String.valueOf(sheet.getTableData().getT()).contains("设计师W8"));

        table.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(table).getOptionsMenu().findItem(2));
        FragmentActivity list = launch(shadowOf(table).getNextStartedActivity());
        click(shownIn(list, DialogStatisticsSearch.class, R.id.btn_search));
        assertEquals("PIPELINEWebService.ashx", awaitRequest("WorkSum").getString("service"));
    }


    /** The photo goes to Qiniu's own upload host, which the test hosts file doesn't lead to the stand-in: the picker is checked, the save runs without it. */
    @Test
    public void finishedGarmentScreenPicksAPhotoAndTurnsIntoAStyle() throws Exception {
        seed("AppControlInfo", row("Code", "DT2", "Name", "成衣款DT"));
        FragmentActivity upload = launch(route(PipelineMain.class, "设计开发", "上传样衣"));
        upload.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(upload).getOptionsMenu().findItem(4));
        assertTrue(shadowOf(upload).getNextStartedActivityForResult().intent.getComponent().getClassName().contains("PhotoPicker"));
        click(upload.findViewById(R.id.ll_brand));
        tapIn(upload, "品牌B1");
        shadowOf(upload).clickMenuItem(2);
        confirm();
        tapIn(upload, "成衣款DT");

        JSONObject sent = awaitRequest("ConvertToStyle").getJSONObject("data");
        assertEquals("B1", sent.getString("brandCode"));
        assertEquals("DT2", sent.getString("StyleDesignTypeCode"));
    }


    @Test
    public void fabricSupplierOpensItsFabricsAndAFabricsDetail() throws Exception {
        seed("VenderList", row("SupplierId", "63", "SupplierName", "面料商F3", "Phone", "0571-3"));
        seed("MaterialListBySupplierId", row("MaterialId", "M93", "MaterialCode", "ML-93", "SupplierName", "面料商F3", "StockQuantity", "21"));
        FragmentActivity fabrics = openRow(route(PipelineMain.class, "设计开发", "面料管理"), "面料商F3");
        assertEquals("63", awaitRequest("GetMaterialListBySupplierId").getJSONObject("data").getString("supplierId"));
        await("fabric", () -> shows(fabrics, "ML-93"));
        click(text(fabrics.getWindow().getDecorView(), "ML-93"));
        launch(shadowOf(fabrics).getNextStartedActivity());
        JSONObject sent = awaitRequest("GetStyleOrMaterialInfo").getJSONObject("data");
        assertEquals("M93", sent.getString("id"));
        assertEquals("material", sent.getString("type"));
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

    private static void stub(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("erp.server.port", 8080) + "/_stub/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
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

    private static TextView text(View v, String text) {
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable view holding it. */
    private static void click(View v) {
        assertTrue("nothing to tap", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }
}
