package com.obnevio.erp.ui.information.tabel;

import static org.junit.Assert.assertEquals;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.R;
import com.obnevio.erp.config.ErpModuleConfig;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.main.UIErpMain;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Report sheets opened from the ERP and Pipeline tabs, showing the rows the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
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
    public void erpConfiguredReportSearchesThroughItsFilterAndShowsTheRows() throws Exception {
        seed("DRPBoduanSaleStockRate", row("BoDuan", "波段A7", "SaleQty", "12"), row("BoDuan", "波段B8", "SaleQty", "5"));
        Activity sheet = launch(route(UIErpMain.class, "分析报表", "波段销存率"));
        BaseUIFilter filter = childOf(sheet, BaseUIFilter.class);
        filter.getView().findViewById(R.id.fab_search).performClick();
        idle();
        assertTrue("searched without a product code", LocalServices.requests().toString().indexOf("SearchDRPBoduanSaleStockRate") < 0);
        EditText product = hinted(filter.getView(), sheet.getString(R.string.holderProductNum));
        product.setText("PX-2026");
        filter.getView().findViewById(R.id.fab_search).performClick();

        JSONObject sent = awaitRequest("SearchDRPBoduanSaleStockRate");
        assertEquals("ReportWebService.ashx", sent.getString("service"));
        assertEquals("PX-2026", sent.getJSONObject("data").getString("ProductCode"));
        await("rows", () -> shows(sheet, "波段A7") && shows(sheet, "波段B8"));
    }

    @Test
    public void customersNotFullyStockedSheetShowsTheServersRows() throws Exception {
        seed("SalesOrderBranchWeiPeiQi", row("BranchName", "武林店W4", "ProductCode", "PC-44", "Qty", "6"));
        Activity sheet = launch(route(UIErpMain.class, "商品管理", "客户未配齐"));
        childOf(sheet, BaseUIFilter.class).getView().findViewById(R.id.fab_search).performClick();

        assertEquals("SalesWebService.ashx", awaitRequest("SearchSalesOrderBranchWeiPeiQi").getString("service"));
        await("row", () -> shows(sheet, "武林店W4"));
    }

    @Test
    public void pipelinePurchaseContractsShowTheServersContracts() throws Exception {
        seed("Sc_BuyPlanList", row("Id", "71", "ContractNo", "HT-0071", "ContractFile", "c71.png"));
        Activity sheet = launch(route(PipelineMain.class, "采购", "采购计划"));
        childOf(sheet, BaseUIFilter.class).getView().findViewById(R.id.fab_search).performClick();

        assertEquals("SCWebService.ashx", awaitRequest("SearchSc_BuyPlanList").getString("service"));
        await("contract row", () -> shows(sheet, "HT-0071"));
    }

    /** Every module ErpModuleConfig pairs with a filter: opened from the ERP tab, searched through its filter. */
    @Test
    public void everyConfiguredErpModuleSearchesThroughItsFilterAndShowsItsRows() throws Exception {
        seed("BranchInfo", row("BranchCode", "01", "BranchName", "客户K1"));
        seed("ProductBoDuan", row("BoduanCode", "BD3", "BoduanName", "波段三"));
        seed("PingP", row("PingPCode", "PP5", "PingPName", "品牌五"));
        FragmentActivity erp = tab(UIErpMain.class);
        tapRow(erp, "分析报表");
        tapRow(erp, "销售财务");
        for (ErpModuleConfig.ModuleInfo m : ErpModuleConfig.configErpModules(erpMenu())) {
            String id = m.menuItem.getModuleId();
            seed(m.opType.replaceFirst("^(Search|Get)(?=[A-Z])", ""), row("Name", "行" + id, "Qty", id));
            tapRow(erp, m.menuItem.getModuleName());
            Activity sheet = launch(shadowOf(erp).getNextStartedActivity());
            BaseUIFilter filter = childOf(sheet, BaseUIFilter.class);
            java.util.List<String> chosen = fill(filter, "F" + id);
            filter.getView().findViewById(R.id.fab_search).performClick();

            JSONObject sent = awaitRequest(m.opType);
            assertEquals(m.pathSeg, sent.getString("service"));
            for (String value : chosen) assertTrue(id + " sent " + sent, sent.getJSONObject("data").values().toString().contains(value));
            await(id + " rows", () -> shows(sheet, "行" + id));
            sheet.finish();
        }
    }

    // ---- the route from a tab: its module tree from GetModules, a tap on the root, a tap on the module

    private static Intent route(Class<? extends Fragment> tab, String root, String name) throws Exception {
        FragmentActivity host = tab(tab);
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
            if (row[0] == null && list.canScrollVertically(1)) list.scrollBy(0, 200);
            else if (row[0] == null) list.scrollToPosition(0);
            return row[0] != null;
        });
        click(row[0]);
    }

    private static FragmentActivity tab(Class<? extends Fragment> tab) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", tab.getName()));
    }

    /** The ERP tab's menu as the server stand-in serves it (its seed file). */
    private static java.util.List<ErpMenuItem> erpMenu() throws Exception {
        java.util.List<ErpMenuItem> menu = new java.util.ArrayList<>();
        JSONArray modules = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/erpserver/seed.json")), StandardCharsets.UTF_8)).getJSONArray("Modules");
        for (Object o : modules) {
            if ("08".equals(((JSONObject) o).getString("ApplicationId"))) menu.add(new ErpMenuItem(new org.json.JSONObject(((JSONObject) o).toJSONString())));
        }
        return menu;
    }

    /** As a user would: types into the filter's empty text fields and picks the first customer, band and brand; returns what was set. */
    private static java.util.List<String> fill(Fragment filter, String text) throws Exception {
        java.util.List<String> chosen = new java.util.ArrayList<>();
        for (EditText field : views(filter.getView(), EditText.class)) {
            if (field.isShown() && field.getText().length() == 0) {
                field.setText(text);
                chosen.add(text);
            }
        }
        String[][] picks = {{"客户编号", "客户K1", "01"}, {"波段", "波段三", "BD3"}, {"品牌", "品牌五", "PP5"}};
        for (String[] pick : picks) {
            View button = named(filter.getView(), pick[0]);
            if (button == null) continue;
            Fragment[] selector = new Fragment[1];
            await(pick[1], () -> { // the list shows what had loaded when it opened: a user opens it again
                if (selector[0] != null) ((androidx.fragment.app.DialogFragment) selector[0]).dismiss();
                click(button);
                selector[0] = (Fragment) find(filter.getChildFragmentManager().getFragments(), SelectorFragment.class);
                return selector[0] != null && text(selector[0].getView(), pick[1]) != null;
            });
            click(text(selector[0].getView(), pick[1]));
            if (selector[0].isAdded()) selector[0].getView().findViewById(R.id.fab_search).performClick();
            idle();
            chosen.add(pick[2]);
        }
        return chosen;
    }

    private static <T extends View> java.util.List<T> views(View v, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    private static EditText hinted(View v, String hint) {
        if (v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText t = hinted(((ViewGroup) v).getChildAt(i), hint);
                if (t != null) return t;
            }
        }
        return null;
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

    private static <T> T childOf(Activity a, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static <T> T childOf(Fragment parent, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(parent.getChildFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static Object find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Object inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    // ---- the server stand-in, reached over HTTP

    private static void seed(String entity, JSONObject... rows) throws IOException {
        JSONObject seed = new JSONObject();
        seed.put(entity, JSON.toJSON(rows));
        stub("seed", seed.toJSONString());
    }

    private static JSONObject awaitRequest(String opType) throws Exception {
        JSONObject[] hit = new JSONObject[1];
        await(opType, () -> {
            for (Object o : LocalServices.requests()) {
                JSONObject r = (JSONObject) o;
                if (opType.equals(r.getString("opType"))) {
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
