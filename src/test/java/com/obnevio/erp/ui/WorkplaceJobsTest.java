package com.obnevio.erp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class WorkplaceJobsTest {
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        ErpServer.reset();
        for (JSONObject row : ErpServer.rows("LogOnUser"))
            if ("1001".equals(row.getString("UserCode")))
                JSON.parseObject(row.toJSONString(), UserInfo.class).saveToSharedPreferences(
                        app().getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
    }

    @Test
    public void pipeline139ListsTheServersBooks() throws Exception {
        ErpServer.put("OA_Book", Map.of("Id", 7, "BookName", "Book-7-services", "State", 1, "NormalCount", 2));
        Intent intent = PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("139", "图书"));
        Activity activity = open(intent);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("SearchOA_Book", last("OA_WorkWebService.ashx").opType);
    }

    @Test
    public void pipeline131BooksAFreeGymSlot() throws Exception {
        ErpServer.put("OA_GymEquipment", Map.of("id", 31, "name", "Rower-31"));
        ErpServer.put("OA_GymEquipmentById", Map.of("id", 31, "FileSub", List.of(),
                "GymReservation", List.of(Map.of("ReservationStart", "2026-12-17", "Name", "周四"))));
        ErpServer.put("DateById", Map.of("mDate", "2026-12-17", "sId", 31, "id", 5, "userId", "",
                "reservationTimeStart", "08:00", "reservationTimeEnd", "09:00"));
        Activity gym = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("131", "健身房")));
        RecyclerView list = gym.findViewById(R.id.lRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity detail = open(shadowOf(gym).getNextStartedActivity());
        RecyclerView slots = detail.findViewById(R.id.rvGymTimeList);
        waitFor(() -> slots != null && slots.getChildCount() == 1);
        slots.getChildAt(0).performClick();
        detail.findViewById(R.id.btnGymOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> last("OA_WorkWebService.ashx").opType.equals("SaveAllOA_GymReservationRecord"));
        ErpServer.Received save = last("OA_WorkWebService.ashx");
        assertEquals("5", save.data.getString("ids"));
        assertEquals("2026-12-17", save.data.getString("mDate"));
        assertEquals(31, save.data.getIntValue("sId"));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ErpServer.Received last(String service) {
        ErpServer.Received hit = null;
        for (ErpServer.Received r : ErpServer.requests()) if (r.service.equals(service)) hit = r;
        return hit;
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ErpMenuItem menu(String id, String name) {
        ErpMenuItem item = new ErpMenuItem(id);
        item.setModuleName(name);
        return item;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
