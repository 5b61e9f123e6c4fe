package com.obnevio.erp.ui.im;

import static com.obnevio.erp.ui.im.ChatTest.ME;
import static com.obnevio.erp.ui.im.ChatTest.OTHER;
import static com.obnevio.erp.ui.im.ChatTest.THIRD;
import static com.obnevio.erp.ui.im.ChatTest.idle;
import static com.obnevio.erp.ui.im.ChatTest.im;
import static com.obnevio.erp.ui.im.ChatTest.open;
import static com.obnevio.erp.ui.im.ChatTest.openChat;
import static com.obnevio.erp.ui.im.ChatTest.publish;
import static com.obnevio.erp.ui.im.ChatTest.received;
import static com.obnevio.erp.ui.im.ChatTest.session;
import static com.obnevio.erp.ui.im.ChatTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.im.fragment.MqttChatMessageListFragment;
import com.obnevio.erp.ui.im.fragment.MqttCircleListFragment;
import com.obnevio.erp.ui.im.fragment.MqttCustomMessageListFragment;
import com.obnevio.erp.ui.im.fragment.MqttGroupMemberFragment;
import com.obnevio.erp.ui.im.fragment.MqttSessionInfoFragment;
import com.obnevio.erp.ui.im.fragment.MqttSessionListFragment;
import com.obnevio.erp.ui.im.fragment.MqttWorkListFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.utils.web.UIErpWebView;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.zendetix.im.MqttChatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the chat tab (jobs.md §2.2) against the IM stand-in and the broker. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = ChatTest.signIn();
    }

    @After
    public void signOut() {
        ChatTest.signOut(app);
    }

    private static MqttChatManager chat() {
        return MqttChatManager.Companion.getInstance();
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void sessionListShowsTheChatsFromTheServerAndDeletesOne() throws Exception {
        MqttChatMainFragment main = openChat();
        com.alibaba.fastjson.JSONObject login = received("IMLogin").get(0);
        assertEquals(ME, login.getString("UserName"));
        assertEquals("YXSY", login.getString("Company"));
        JSONObject s = session(OTHER, 0, OTHER, ME);
        publish(s.getString("Topic"), OTHER, s.getLong("SessionId"), 0, "明天九点开会", new JSONObject());
        MqttSessionListFragment list = (MqttSessionListFragment) main.getChildFragmentManager().findFragmentById(R.id.session_content);
        until("the chat in the list", () -> texts(list.getView()).contains("林芳|明天九点开会"));
        assertTrue(texts(list.getView()).contains("系统消息"));

        int rows = list.getAdapter().getItemCount();
        int row = -1;
        for (int i = 0; i < rows; i++) if (list.getAdapter().getItem(i).getId() == s.getLong("SessionId")) row = i;
        list.onItemLongClick(list.getView(), row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the chat deleted", () -> list.getAdapter().getItemCount() == rows - 1);
        assertNull(chat().database.session().get(s.getLong("SessionId")));
        assertEquals(0, chat().database.message().getUnreadCount(s.getLong("SessionId")));
    }

    @Test
    public void chatSendsTextAndShowsTheReply() throws Exception {
        openChat();
        JSONObject s = session(OTHER, 0, OTHER, ME);
        long id = s.getLong("SessionId");
        Bundle args = new Bundle();
        args.putLong("key_session_id", id);
        MqttChatMessageListFragment chat = open(MqttChatMessageListFragment.class, args);
        until("the session loaded", () -> received("GetSession").size() > 0 && chat.getSession().getId() == id);

        EditText input = chat.getView().findViewById(R.id.input_text);
        input.setText("收到");
        chat.getView().findViewById(R.id.action_send).performClick();
        until("the text kept by the server", () -> im("GetMessageHistory", new JSONObject().put("SessionId", id).put("RowSize", 20)
                .put("SearchTimeStamp", System.currentTimeMillis() / 1000 + 60)).toString().contains("收到"));

        publish(s.getString("Topic"), OTHER, id, 0, "好的，会议室见", new JSONObject());
        until("the reply shown", () -> texts(chat.getView()).contains("好的，会议室见"));
        assertTrue(texts(chat.getView()).contains("收到"));
    }

    @Test
    public void groupChatStartsWithTheChosenColleagues() throws Exception {
        MqttChatMainFragment main = openChat();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.item_chat_add_group));
        Intent chooser = shadowOf(main.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ContentActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(UIContact.class.getName(), chooser.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));

        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{1L}));
        idle();
        assertEquals("自己不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received("CreateSession").size());

        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L, 3L}));
        until("the group created", () -> received("CreateSession").size() == 1);
        com.alibaba.fastjson.JSONObject create = received("CreateSession").get(0);
        assertEquals(1, create.getIntValue("SessionType"));
        assertEquals("[\"" + OTHER + "\",\"" + THIRD + "\",\"" + ME + "\"]", create.getJSONArray("UserNameList").toJSONString());
        Intent opened = shadowOf(main.getActivity()).getNextStartedActivity();
        assertEquals(MqttChatMessageListFragment.class.getName(), opened.getStringExtra(MqttChatActivity.EXTRA_CONTENT_FRAGMENT));
        assertTrue(opened.getBundleExtra(MqttChatActivity.EXTRA_CONTENT_ARGS).getLong("key_session_id") > 0);
    }

    @Test
    public void groupInfoRenamesMutesAddsAndRemovesMembers() throws Exception {
        openChat();
        JSONObject s = session(ME, 1, ME, OTHER, THIRD);
        long id = s.getLong("SessionId");
        Bundle args = new Bundle();
        args.putLong("key_session_id", id);
        MqttSessionInfoFragment info = open(MqttSessionInfoFragment.class, args);
        until("the group shown", () -> texts(info.getView()).contains("林芳"));

        info.getView().findViewById(R.id.session_title).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.etInputDialogText)).setText("新品项目组");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("renamed", () -> received("UpdateSession").size() == 1
                && ((TextView) info.getView().findViewById(R.id.session_title)).getText().toString().equals("新品项目组"));
        assertEquals("新品项目组", im("GetSession", new JSONObject().put("SessionId", id).put("UserId", ME)).getJSONObject("Result").getString("SessionName"));

        info.getView().findViewById(R.id.session_remind).performClick();
        until("muted", () -> received("SetRemind").size() == 1);
        assertEquals(0, received("SetRemind").get(0).getIntValue("SetType"));

        info.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L, 4L}));
        until("added", () -> received("AddSessionUser").size() == 1);

        Bundle memberArgs = new Bundle();
        memberArgs.putLong(MqttGroupMemberFragment.KEY_SESSION_ID, id);
        MqttGroupMemberFragment members = open(MqttGroupMemberFragment.class, memberArgs);
        RecyclerView rows = members.getView().findViewById(R.id.recycler_view);
        until("members listed", () -> rows.getAdapter().getItemCount() > 0);
        members.onItemClick(rows, 0);
        members.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        until("removed", () -> received("RemoveSessionUser").size() == 1);
        assertTrue(im("GetSession", new JSONObject().put("SessionId", id).put("UserId", ME)).toString().contains(THIRD) == false
                || im("GetSession", new JSONObject().put("SessionId", id).put("UserId", ME)).toString().contains(OTHER) == false);
    }

    @Test
    public void workReminderFeedOpensTheRepliesToMe() throws Exception {
        openChat();
        publish(ME, "0003", 0, 0, "林芳回复了你的工作", new JSONObject());
        until("kept", () -> chat().database.message().getUnreadCount("0003") == 1);
        MqttWorkListFragment works = open(MqttWorkListFragment.class, new Bundle());
        until("listed", () -> texts(works.getView()).contains("回复我的|林芳回复了你的工作"));
        works.onItemClick(works.getView(), 2);
        until("marked read", () -> chat().database.message().getUnreadCount("0003") == 0);
        Intent next = shadowOf(works.getActivity()).getNextStartedActivity();
        assertEquals("com.obnevio.erp.ui.work.UIReplyList", next.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
    }

    @Test
    public void circleFeedOpensTheTaskOfTheMessage() throws Exception {
        openChat();
        publish(ME, "20000", 0, 2104, "你有一个新任务", new JSONObject().put("nav_type", 2003).put("data_id", "55"));
        until("kept", () -> chat().database.message().getUnreadCount(new String[]{"20000"}) == 1);
        MqttCircleListFragment circles = open(MqttCircleListFragment.class, new Bundle());
        until("listed", () -> texts(circles.getView()).contains("任务|你有一个新任务"));

        Bundle args = new Bundle();
        args.putString(MqttCustomMessageListFragment.KEY_SESSION_FROM, "2104");
        MqttCustomMessageListFragment feed = open(MqttCustomMessageListFragment.class, args);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the message", () -> rows.getAdapter().getItemCount() == 1);
        feed.onItemClick(rows, 0);
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals("com.obnevio.erp.ui.circle.UICircleMain", next.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
        assertEquals(2, next.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("KEY_TO"));
        assertEquals("55", next.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getString("KEY_CODE"));
    }

    @Test
    public void systemNoticeIsListedNotifiedAndOpensItsScreen() throws Exception {
        MqttChatMainFragment main = openChat();
        publish(ME, "00000", 0, 0, "五一放假通知", new JSONObject().put("systemType", 501).put("systemId", "9"));
        MqttSessionListFragment list = (MqttSessionListFragment) main.getChildFragmentManager().findFragmentById(R.id.session_content);
        until("listed", () -> texts(list.getView()).contains("系统消息|五一放假通知"));
        android.app.Notification notice = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("系统消息", shadowOf(notice).getContentTitle().toString());

        Bundle args = new Bundle();
        args.putString(MqttCustomMessageListFragment.KEY_SESSION_FROM, "00000");
        MqttCustomMessageListFragment feed = open(MqttCustomMessageListFragment.class, args);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the notice", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(feed.getView()).contains("公告"));
        feed.onItemClick(rows, 0);
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(ContentActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("com.obnevio.erp.ui.work.notice.UINoticeDetail", next.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
        assertEquals("9", next.getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getString("NOTICE_DETAIL_EXTRA_ID"));
    }

    @Test
    public void canteenNoticeIsSpoken() throws Exception {
        openChat();
        publish(ME, "19000", 0, 0, "午餐已到", new JSONObject().put("systemType", 1903));
        until("kept", () -> chat().database.message().getUnreadCount("19000") == 1);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(speech);
        assertEquals("午餐已到", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void scannedCodeOpensApprovalOrPageOrSaysItIsUnknown() throws Exception {
        MqttChatMainFragment main = openChat();
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100123"));
        Intent approval = shadowOf(main.getActivity()).getNextStartedActivity();
        assertEquals("com.obnevio.erp.ui.work.UIApprovalDetail", approval.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
        assertEquals(123, approval.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("com.obnevio.EXTRA_WORK_DATA"));

        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.erp.example/a"));
        Intent page = shadowOf(main.getActivity()).getNextStartedActivity();
        assertEquals(UIErpWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.erp.example/a", page.getStringExtra("url"));

        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ABC"));
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.getActivity()).getNextStartedActivity());
    }
}
