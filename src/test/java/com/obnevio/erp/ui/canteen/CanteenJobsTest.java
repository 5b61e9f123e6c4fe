/*
 * Robolectric tests that drive the canteen and staff-card screens against the in-process
 * ErpServer. Each test first seeds server rows with ErpServer.put, since screens load as they
 * open. It then opens a screen through TestSupport or PipeLineIntentConfig1xx and clicks through
 * its views, menus and dialogs. Last, it checks the requests recorded by received or last, and the
 * toasts or texts the screen showed. The main looper is idled by hand after clicks that post
 * dialogs, and waitFor polls for results that arrive asynchronously.
 */
package com.obnevio.erp.ui.canteen;

import static com.obnevio.erp.TestSupport.app;
import static com.obnevio.erp.TestSupport.chatToolbar;
import static com.obnevio.erp.TestSupport.last;
import static com.obnevio.erp.TestSupport.menu;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.canteen.client.business.UIBusinessListView;
import com.obnevio.erp.ui.common.PayQRCode;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.mike.CanteenReceipt;
import com.obnevio.erp.ui.canteen.log.UIMineCardView;
import com.obnevio.erp.ui.canteen.seller.UICanteenMain;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.utils.IntentHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/**
 * The Robolectric runner supplies the Android framework inside the JVM, so every shadowOf,
 * ShadowDialog and ShadowToast call below reads framework state without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenJobsTest {
    /**
     * Runs once before any test and before the per-test setup, so the local services are up when
     * the server is reset and the user logs in.
     */
    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Reset comes before login, so the login happens against the freshly reset server rather
        // than being cleared by it.
        ErpServer.reset();
        TestSupport.login();
    }

    @Test
    public void meCardShowsBalanceAndTopUpEndsUnpaidWithTheServersMessage() throws Exception {
        // The balance is seeded as 12.5 and the wait below expects "12.50", so the card screen
        // formats money with two decimals.
        ErpServer.put("OA_UserCardMy", Map.of("cardId", "C-77", "state", 1, "stateName", "正常", "totalMoney", 12.5, "userId", "1001"));
        Activity card = open(TestSupport.me(UIMineCardView.class));
        TextView balance = card.findViewById(R.id.tvCardBalance);
        TestSupport.waitFor(() -> balance.getText().toString().equals("余额：12.50"));
        // The top-up menu item starts the payment screen, which is fetched as the next started
        // activity and opened by hand.
        shadowOf(card).clickMenuItem(R.integer.action_alipay);
        Activity pay = open(shadowOf(card).getNextStartedActivity());
        // The first click is made with the amount field still empty and must only raise the
        // input-format toast.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("输入格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_count)).setText("30");
        pay.findViewById(R.id.btn_pay).performClick();
        // The query is the last call of this top-up, so once it shows up on OA_WorkWebService.ashx
        // the order save has already been recorded.
        TestSupport.waitFor(() -> "OA_UserPayQuery".equals(last("OA_WorkWebService.ashx").opType));
        // The saved order's payTarget is the seeded card id, and its payTypeCode is expected to be
        // "0008".
        ErpServer.Received order = received("SaveOA_UserPay");
        assertEquals("C-77", order.data.getString("payTarget"));
        assertEquals("0008", order.data.getString("payTypeCode"));
        ErpServer.Received query = last("OA_WorkWebService.ashx");
        // The status query must name the PayNo of the first OA_UserPay row the server stored,
        // which ties the query to the order just saved.
        assertEquals(ErpServer.rows("OA_UserPay").get(0).getString("PayNo"), query.data.getString("orderNo"));
        assertEquals(2, query.data.getIntValue("payState"));
        // The unpaid answer must produce its message and no success toast, and the payment screen
        // must stay open rather than finish.
        TestSupport.waitFor(() -> "订单未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void meCardIsReportedLostAndOpensItsLog() throws Exception {
        // State 1 with its stateName is what the status text shows first, and the wait below keys
        // on it.
        ErpServer.put("OA_UserCardMy", Map.of("cardId", "C-78", "state", 1, "stateName", "正常", "totalMoney", 3, "userId", "1001"));
        Activity card = open(TestSupport.me(UIMineCardView.class));
        TextView status = card.findViewById(R.id.tvCardStatus);
        TestSupport.waitFor(() -> status.getText().toString().contains("正常"));
        // Reporting the loss asks for confirmation in a framework AlertDialog, whose positive
        // button sends the update.
        shadowOf(card).clickMenuItem(R.integer.action_loss);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The status text changes only after the card-state update is answered, and that update
        // carries the card id C-78 and state 3.
        TestSupport.waitFor(() -> status.getText().toString().equals("状态：挂失"));
        ErpServer.Received loss = received("UpdateOA_EmployeeCardState");
        assertEquals("C-78", loss.data.getString("cardId"));
        assertEquals(3, loss.data.getIntValue("state"));
        // The log link starts another activity, and only opening that activity issues the card-log
        // search.
        card.findViewById(R.id.tvCardLog).performClick();
        open(shadowOf(card).getNextStartedActivity());
        TestSupport.waitFor(() -> received("SearchOA_UserCardLog") != null);
    }

    @Test
    public void pipeline137VendorMenuToSettlementWantsAMealTime() throws Exception {
        // A client order through pipeline 137: one vendor (id 41, company K41), a menu tree of one
        // type holding one dish priced "7.5", and a card with balance 100.
        ErpServer.put("OA_CanteenBusiness", Map.of("id", 41, "company", "K41", "businessName", "Noodles-41"));
        ErpServer.put("OA_CanteenMenuList", Map.of("company", "K41", "businessName", "Noodles-41", "menuTypeSub",
                List.of(Map.of("id", 1, "name", "面", "menuListSub", List.of(Map.of("id", 11, "foodName", "Noodle-11", "price", "7.5", "typeId", 1))))));
        ErpServer.put("OA_EmployeeCardByUserId", Map.of("cardId", "C-41", "balance", 100, "state", 1));
        // menu("137", ...) builds the module entry, and intentForModule turns it into the
        // vendor-list intent.
        Activity vendors = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("137", "商家列表")));
        RecyclerView list = vendors.findViewById(R.id.lRecyclerView);
        // Exactly one child is awaited because exactly one vendor row is seeded.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity menu = open(shadowOf(vendors).getNextStartedActivity());
        TestSupport.waitFor(() -> received("SearchOA_CanteenMenuList") != null);
        // The menu search carries the clicked vendor's company, K41, so the vendor row passes its
        // company to the menu screen.
        assertEquals("K41", received("SearchOA_CanteenMenuList").data.getString("company"));
        RecyclerView foods = menu.findViewById(R.id.rightFoodList);
        // The add button exists only once a dish row is bound, and one click puts one Noodle-11 in
        // the cart.
        TestSupport.waitFor(() -> foods.findViewById(R.id.tvSellAddCount) != null);
        foods.findViewById(R.id.tvSellAddCount).performClick();
        menu.findViewById(R.id.btn_food_submit).performClick();
        // Submitting starts the settlement screen for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Activity settle = open(shadowOf(menu).getNextStartedActivityForResult().intent);
        TextView balance = settle.findViewById(R.id.tv_canteen_balance);
        // A balance of 100 is shown as "100.0", and startsWith leaves whatever follows it
        // unchecked.
        TestSupport.waitFor(() -> balance.getText().toString().startsWith("当前账户余额为:100.0"));
        settle.findViewById(R.id.btn_canteen_submit).performClick();
        // The alert is posted, so the looper is idled before it is read. A missing meal time must
        // block the order, and nothing is saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("就餐时间必填", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(received("SaveOA_CanteenUserOrder"));
        settle.findViewById(R.id.tv_canteen_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is a child fragment tagged "show" under the settlement activity's first
        // fragment.
        DialogTime time = (DialogTime) ((FragmentActivity) settle).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("show");
        DatePicker day = time.requireView().findViewById(R.id.data_picker);
        // Day 1 of the same month one year ahead is later than today, whatever day the test runs.
        day.updateDate(day.getYear() + 1, day.getMonth(), 1);
        time.requireView().findViewById(R.id.tv_ok).performClick();
        ((EditText) settle.findViewById(R.id.et_canteen_people)).setText("2");
        settle.findViewById(R.id.btn_canteen_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> received("SaveOA_CanteenUserOrder") != null);
        ErpServer.Received order = received("SaveOA_CanteenUserOrder");
        assertEquals("C-41", order.data.getString("cardId"));
        // One dish at 7.5 gives a receivable of 1 × 7.5 = "7.5", sent as a string.
        assertEquals("7.5", order.data.getString("receivable"));
        assertEquals("2", order.data.getString("eatPeopleNum"));
        // Each order line carries the dish name under RName.
        assertEquals("Noodle-11", order.data.getJSONArray("detail").getJSONObject(0).getString("RName"));
    }

    @Test
    public void pipeline136LoadsTheVendorOrClosesWithoutOne() throws Exception {
        // Only the report is seeded, so the first open finds no vendor for the user and shows the
        // vendor-error toast.
        ErpServer.put("OA_BusinessReport", Map.of("Dish", "Rice-42", "Sold", 3));
        Intent intent = PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("136", "食堂"));
        Activity none = open(intent);
        TestSupport.waitFor(() -> "商家信息获取错误".equals(ShadowToast.getTextOfLatestToast()));
        // With vendor 42 seeded, reopening the same intent loads it into the canteen info held on
        // UICanteenMain's companion, and the sales-report search follows.
        ErpServer.put("OA_CanteenBusinessByUserId", Map.of("id", 42, "businessName", "Rice-42"));
        open(intent);
        TestSupport.waitFor(() -> UICanteenMain.Companion.getCanteenInfo().getId() == 42);
        TestSupport.waitFor(() -> received("SearchOA_BusinessReport") != null);
    }

    @Test
    public void pipeline136VendorAcceptsAnIncomingOrder() throws Exception {
        // One pending order (id 4301, state 1, 2 diners) with no lines, so the order list has
        // exactly one row to act on.
        ErpServer.put("OA_CanteenBusinessByUserId", Map.of("id", 43, "businessName", "Rice-43"));
        ErpServer.put("OA_BusinessReport", Map.of("Dish", "Rice-43", "Sold", 1));
        ErpServer.put("OA_CanteenUserOrderList", Map.of("id", 4301, "state", 1, "userId", "1002", "cardId", "C-43",
                "eatPeopleNum", 2, "userOrderSub", List.of()));
        Activity vendor = vendorOrders(43);
        // btn_2 is awaited both present and shown, so the order row is bound and visible before it
        // is clicked.
        TestSupport.waitFor(() -> vendor.findViewById(R.id.btn_2) != null && vendor.findViewById(R.id.btn_2).isShown());
        vendor.findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation may be a framework or an AppCompat AlertDialog, so both types are
        // handled to press its positive button.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        TestSupport.waitFor(() -> received("SaveOA_CanteenUserOrder") != null);
        ErpServer.Received accept = received("SaveOA_CanteenUserOrder");
        // Accepting saves the same order id with state 2 and keeps the seeded card id.
        assertEquals(4301, accept.data.getIntValue("id"));
        assertEquals(2, accept.data.getIntValue("state"));
        assertEquals("C-43", accept.data.getString("cardId"));
    }

    @Test
    public void pipeline136VendorAcceptsAnOrderWithItsOwnRemarksAfterCancellingARefusal() throws Exception {
        ErpServer.put("OA_CanteenBusinessByUserId", Map.of("id", 44, "businessName", "Rice-44"));
        ErpServer.put("OA_BusinessReport", Map.of("Dish", "Rice-44", "Sold", 1));
        ErpServer.put("OA_CanteenUserOrderList", Map.of("id", 4401, "state", 1, "userId", "1002", "cardId", "C-44",
                "eatPeopleNum", 1, "remarks", "少辣", "userOrderSub", List.of()));
        Activity vendor = vendorOrders(44);
        TestSupport.waitFor(() -> vendor.findViewById(R.id.btn_1) != null && vendor.findViewById(R.id.btn_1).isShown());
        // a refusal reason is typed, then the refusal is called off at its confirmation
        vendor.findViewById(R.id.btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reason prompt is a framework AlertDialog with the shared input field, and its
        // positive button moves on to a second, AppCompat confirmation.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.etInputDialogText)).setText("已售罄");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        vendor.findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // TestSupport.confirm answers the accept confirmation that the btn_2 click raised.
        TestSupport.confirm();
        TestSupport.waitFor(() -> received("SaveOA_CanteenUserOrder") != null);
        ErpServer.Received accept = received("SaveOA_CanteenUserOrder");
        assertEquals(2, accept.data.getIntValue("state"));
        // The accepted order keeps the customer's seeded remark, not the refusal reason typed
        // earlier.
        assertEquals("少辣", accept.data.getString("remarks"));
    }

    @Test
    public void chatToolbarPayCodeCarriesMyCard() throws Exception {
        // This card row uses a capitalised CardId holding a number, not a string id.
        ErpServer.put("OA_UserCardMy", Map.of("CardId", 9001, "userId", "1001"));
        Activity code = open(chatToolbar(R.id.action_pay_code, PayQRCode.class));
        ImageView qr = code.findViewById(R.id.qr_code);
        // The QR drawable appears only after the card lookup answers, so its presence marks the
        // code as built.
        TestSupport.waitFor(() -> qr.getDrawable() != null);
        PayQRCode fragment = (PayQRCode) ((FragmentActivity) code).getSupportFragmentManager().getFragments().get(0);
        // getCardId returns a Long, so the expected 9001 is boxed for assertEquals.
        assertEquals(Long.valueOf(9001), fragment.getCardId());
        // the launcher art laid over the code's centre is a 48 px image (legacy graphics, which run on Arm too, don't draw the code itself)
        assertEquals(48, fragment.getLogo().getWidth());
    }

    @Test
    public void meCardRechargeRecordListsTheCardsRecharges() throws Exception {
        ErpServer.put("OA_UserCardMy", Map.of("cardId", "C-79", "state", 1, "stateName", "正常", "totalMoney", 20, "userId", "1001"));
        // One recharge row of type 2 with money 50 and a remark, for card C-79.
        ErpServer.put("OA_UserCardAccByType", Map.of("cardId", "C-79", "type", 2, "XGDJType", 2, "name", "林芳", "money", 50, "remarks", "Topup-79"));
        Activity card = open(TestSupport.me(UIMineCardView.class));
        TextView record = card.findViewById(R.id.tvRechargeRecord);
        TestSupport.waitFor(record::isShown);
        record.performClick();
        Activity log = open(shadowOf(card).getNextStartedActivity());
        // The recharge search is expected with type "2" and the seeded card id, so the log asks
        // only for this card's recharges.
        assertEquals("C-79", TestSupport.await("SearchOA_UserCardAccByType", "type", "2").getString("cardId"));
        TestSupport.awaitText(log, "备注：Topup-79");
        // Money 50 is listed as "50.00", with two decimals, as the balance is.
        TestSupport.awaitText(log, "50.00");
    }

    @Test
    public void meCardRechargeRecordKeepsItsRowsWhenARefreshFails() throws Exception {
        ErpServer.put("OA_UserCardMy", Map.of("cardId", "C-80", "state", 1, "stateName", "正常", "totalMoney", 20, "userId", "1001"));
        ErpServer.put("OA_UserCardAccByType", Map.of("cardId", "C-80", "type", 2, "XGDJType", 2, "name", "林芳", "money", 50, "remarks", "Topup-80"));
        Activity card = open(TestSupport.me(UIMineCardView.class));
        TextView record = card.findViewById(R.id.tvRechargeRecord);
        TestSupport.waitFor(record::isShown);
        record.performClick();
        Activity log = open(shadowOf(card).getNextStartedActivity());
        TestSupport.awaitText(log, "备注：Topup-80");
        // From here the recharge search answers IsSuccess false with a message, although Code is
        // 200.
        ErpServer.answer("SearchOA_UserCardAccByType", Map.of("Code", 200, "IsSuccess", false, "Message", "Busy-80"));
        SwipeRefreshLayout refresh = log.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener, read here by
        // reflection to fire a refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The spinner clears once the failed answer has been handled.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        RecyclerView list = log.findViewById(R.id.recycleView);
        // Requesting a layout and idling one turn makes the RecyclerView bind its current data
        // before its rows are searched.
        list.requestLayout();
        TestSupport.idleTurn();
        assertNotNull("the loaded rows stay after a failed refresh", TestSupport.withText(list, "备注：Topup-80"));
    }

    @Test
    public void pipeline136VendorAddsAMenuTypeThenADishInIt() throws Exception {
        // Vendor 44 with company K44 and no menu seeded, so adding a dish right away finds no
        // category and raises a toast.
        ErpServer.put("OA_CanteenBusinessByUserId", Map.of("id", 44, "businessName", "Soup-44", "company", "K44"));
        FragmentActivity vendor = (FragmentActivity) open(TestSupport.pipeline(136));
        TestSupport.waitFor(() -> UICanteenMain.Companion.getCanteenInfo().getId() == 44);
        TestSupport.click(TestSupport.shownIn(vendor, com.obnevio.erp.ui.canteen.seller.UITabMine.class, R.id.tv_edit));
        Activity menu = open(shadowOf(vendor).getNextStartedActivity());
        TestSupport.waitFor(() -> received("SearchOA_CanteenMenuList") != null);
        menu.findViewById(R.id.btn_add_food).performClick();
        assertEquals("还没有添加任何类别", ShadowToast.getTextOfLatestToast());
        // the menu is the server's tree of a canteen's types and dishes, which the stand-in keeps as seeded (it joins no saves)
        ErpServer.put("OA_CanteenMenuList", Map.of("company", "K44", "MenuTypeSub", List.of(Map.of("Id", 7, "Name", "汤类", "Index", 1, "MenuListSub", List.of()))));
        // The new type goes through the shared input dialog, and the save sends both the vendor's
        // company and the typed name.
        menu.findViewById(R.id.btn_add_menu).performClick();
        type(ShadowDialog.getLatestDialog(), "汤类");
        TestSupport.waitFor(() -> received("SaveOA_CanteenMenuType") != null);
        assertEquals("K44", received("SaveOA_CanteenMenuType").data.getString("company"));
        assertEquals("汤类", received("SaveOA_CanteenMenuType").data.getString("name"));
        // The type appears from the reseeded tree, so the list is reloaded after the save.
        TestSupport.awaitText(menu, "汤类");
        // With a type present, adding a dish starts the dish editor for a result.
        menu.findViewById(R.id.btn_add_food).performClick();
        Activity dish = open(shadowOf(menu).getNextStartedActivityForResult().intent);
        // The name and price fields each open the same input dialog, filled in by type.
        dish.findViewById(R.id.tv_food_name).performClick();
        type(ShadowDialog.getLatestDialog(), "Tomato-44");
        dish.findViewById(R.id.tv_price).performClick();
        type(ShadowDialog.getLatestDialog(), "12.5");
        // A RoboMenuItem with id 2 is handed straight to the editor fragment's
        // onOptionsItemSelected, and the request it sends shows the dish is saved.
        TestSupport.fragment(dish).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        TestSupport.waitFor(() -> received("SaveOA_CanteenMenuList") != null);
        ErpServer.Received saved = received("SaveOA_CanteenMenuList");
        assertEquals("Tomato-44", saved.data.getString("foodName"));
        // typeId 7 is the Id of the only seeded type, so a new dish goes into the existing
        // category.
        assertEquals(7, saved.data.getIntValue("typeId"));
        assertEquals(12.5, saved.data.getDoubleValue("price"), 0.001);
        assertEquals("K44", saved.data.getString("company"));
    }

    @Test
    public void pipeline136VendorMenuLoadedWhilePausedShowsOnResume() throws Exception {
        ErpServer.put("OA_CanteenBusinessByUserId", Map.of("id", 46, "businessName", "Soup-46", "company", "K46"));
        // a canteen without types yet: the loaded menu is the "推荐" group alone
        ErpServer.put("OA_CanteenMenuList", Map.of("company", "K46", "MenuTypeSub", List.of()));
        FragmentActivity vendor = (FragmentActivity) open(TestSupport.pipeline(136));
        TestSupport.waitFor(() -> UICanteenMain.Companion.getCanteenInfo().getId() == 46);
        TestSupport.click(TestSupport.shownIn(vendor, com.obnevio.erp.ui.canteen.seller.UITabMine.class, R.id.tv_edit));
        Intent opened = shadowOf(vendor).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> menu;
        // the stand-in answers nothing while the test holds it, so the menu's load is still out when the screen pauses
        synchronized (ErpServer.class) {
            // setup creates, starts and resumes the menu screen, and pause follows while the lock
            // is still held, so the load cannot be answered first.
            menu = org.robolectric.Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                    .setup().pause();
        }
        // Once the lock is released the held search is recorded, and the answer is then delivered
        // while the screen is paused.
        TestSupport.waitFor(() -> received("SearchOA_CanteenMenuList") != null);
        // Twenty idles of 50 each give the answer time to arrive while the screen is still paused.
        for (int i = 0; i < 20; i++) TestSupport.idle(50);
        menu.resume();
        // The menu loaded while paused must show on resume: the empty type list still yields the
        // "推荐" group.
        TestSupport.awaitText(menu.get(), "推荐");
        // The loading dialog must be gone after resume as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The controller-built screen is taken down by hand through pause, stop and destroy.
        menu.pause().stop().destroy();
    }

    /** Types the text into the input dialog and confirms it. */
    /** Opens the vendor's canteen (menu 136) once its canteen is loaded, and its order lists, which load when their tab is chosen. */
    private static Activity vendorOrders(int canteenId) throws Exception {
        // The vendor side of menu 136 opens the same way as in the tests above.
        Activity vendor = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("136", "食堂")));
        // The canteen info on UICanteenMain's companion is static, so the wait compares its id
        // with the expected canteen.
        TestSupport.waitFor(() -> UICanteenMain.Companion.getCanteenInfo().getId() == canteenId);
        androidx.fragment.app.Fragment main = ((FragmentActivity) vendor).getSupportFragmentManager().getFragments().get(0);
        // The orders screen is the first child fragment of the activity's first fragment.
        androidx.fragment.app.Fragment orders = main.getChildFragmentManager().getFragments().get(0);
        com.google.android.material.tabs.TabLayout tabs = orders.requireView().findViewById(R.id.tabLayout);
        // Selecting tab 1 and then tab 0 fires a real selection of tab 0, since selecting an
        // already selected TabLayout tab only counts as a reselect.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        return vendor;
    }

    /**
     * Fills the shared input field and presses the dialog's positive button, button1. It then
     * idles the looper so the work posted by the confirmation runs before the caller continues.
     */
    private static void type(android.app.Dialog input, String text) {
        ((EditText) input.findViewById(R.id.etInputDialogText)).setText(text);
        input.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vendorListMenuOpensMyOrders() throws Exception {
        Activity vendors = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("137", "商家列表")));
        // The mine menu item on the vendor list opens the user's own orders.
        shadowOf(vendors).clickMenuItem(R.integer.action_mine);
        open(shadowOf(vendors).getNextStartedActivity());
        TestSupport.waitFor(() -> received("SearchOA_CanteenUserOrder") != null);
        // The first orders request asks for page 1, so page numbering starts at 1.
        assertEquals(1, received("SearchOA_CanteenUserOrder").data.getIntValue("pageIndex"));
    }

    @Test
    public void myOrderShowsItsPickupCodeAsAQrCode() throws Exception {
        // One order whose pickup code QH-4401 should come back as both text and QR image.
        ErpServer.put("OA_CanteenUserOrder", Map.of("code", "QH-4401", "businessName", "Noodles-44", "state", 2));
        Activity vendors = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app(), menu("137", "商家列表")));
        shadowOf(vendors).clickMenuItem(R.integer.action_mine);
        Activity orders = open(shadowOf(vendors).getNextStartedActivity());
        TestSupport.waitFor(() -> orders.findViewById(R.id.iv_canteen_code) != null);
        orders.findViewById(R.id.iv_canteen_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("QH-4401", ((TextView) shown.findViewById(R.id.tv_qr_code)).getText().toString());
        // the code's image is drawn on a Canvas, which Robolectric's legacy graphics don't rasterise: only its size is checked
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The QR bitmap is 60% of the screen width, cut down to an int: a 1080 px wide screen
        // would give 648.
        assertEquals((int) (orders.getResources().getDisplayMetrics().widthPixels * 0.6), qr.getWidth());
    }

    @Test
    public void cashierChargesTheScannedCard() throws Exception {
        // The cashier's vendor is found by user, with Id 5 and name Noodles-5.
        ErpServer.put("OA_BusinessManagerByUserId", Map.of("Id", 5, "BusinessName", "Noodles-5"));
        Bundle args = new Bundle();
        // The scanned card id is handed to the receipt fragment in its argument bundle.
        args.putLong(CanteenReceipt.EXTRA_CARD_ID, 9001L);
        // ContentActivityNew hosts the fragment named by its class in the extra, with the bundle
        // as its arguments.
        Intent intent = new Intent(app(), ContentActivityNew.class)
                .putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                .putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CanteenReceipt.class.getName());
        Activity receipt = open(intent);
        TextView vendor = receipt.findViewById(R.id.edit_business_name);
        // The vendor name field fills once the manager lookup answers, so charging waits for it.
        TestSupport.waitFor(() -> "Noodles-5".contentEquals(vendor.getText()));
        ((EditText) receipt.findViewById(R.id.edit_business_money)).setText("12.5");
        receipt.findViewById(R.id.btn_commit).performClick();
        // button1 is the positive button of the charge confirmation.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.waitFor(() -> received("SaveOA_EmployeeCardUseSub") != null);
        ErpServer.Received charge = received("SaveOA_EmployeeCardUseSub");
        // The charge goes to DiningService.ashx, not OA_WorkWebService.ashx.
        assertEquals("DiningService.ashx", charge.service);
        assertEquals(9001L, charge.data.getLongValue("cardId"));
        assertEquals(12.5, charge.data.getDoubleValue("amount"), 0.001);
        // businessId is the vendor's Id 5 sent as the string "5", and amount is the typed 12.5.
        assertEquals("5", charge.data.getString("businessId"));
    }
}
