/*
 * Robolectric tests that drive the chat tab end to end. Each test opens the chat, publishes
 * messages to session or personal topics, clicks through lists and dialogs, and then checks three
 * things: the requests the servers recorded (received), the history the IM host keeps (kept), and
 * the local Room database (db). Every test starts signed in and ends signed out, and the
 * Application from sign-in is kept in a field for the test body to use. Several helpers read a
 * screen's state as one string: texts flattens a view tree, shows tests it for substrings, and
 * find locates a view by type.
 */
package com.obnevio.erp.ui.im;

import static com.obnevio.erp.ui.im.ChatTest.ME;
import static com.obnevio.erp.ui.im.ChatTest.OTHER;
import static com.obnevio.erp.ui.im.ChatTest.THIRD;
import static com.obnevio.erp.ui.im.ChatTest.answer;
import static com.obnevio.erp.ui.im.ChatTest.idle;
import static com.obnevio.erp.ui.im.ChatTest.im;
import static com.obnevio.erp.ui.im.ChatTest.next;
import static com.obnevio.erp.ui.im.ChatTest.myTopic;
import static com.obnevio.erp.ui.im.ChatTest.openChat;
import static com.obnevio.erp.ui.im.ChatTest.publish;
import static com.obnevio.erp.ui.im.ChatTest.put;
import static com.obnevio.erp.ui.im.ChatTest.received;
import static com.obnevio.erp.ui.im.ChatTest.row;
import static com.obnevio.erp.ui.im.ChatTest.started;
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.circle.UICircleMain;
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission;
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService;
import com.obnevio.erp.ui.im.fragment.MqttChatMessageListFragment;
import com.obnevio.erp.ui.im.fragment.MqttCircleListFragment;
import com.obnevio.erp.ui.im.fragment.MqttCustomMessageListFragment;
import com.obnevio.erp.ui.im.fragment.MqttGroupMemberFragment;
import com.obnevio.erp.ui.im.fragment.MqttSessionInfoFragment;
import com.obnevio.erp.ui.im.fragment.MqttSessionListFragment;
import com.obnevio.erp.ui.im.fragment.MqttTaskListFragment;
import com.obnevio.erp.ui.im.fragment.MqttWorkListFragment;
import com.obnevio.erp.ui.im.widget.MeetingSentenceRecyclerView;
import com.obnevio.erp.ui.information.teambition.new_.UIProjectProcessPager;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.task.UIAddNormalTask;
import com.obnevio.erp.utils.web.UIErpWebView;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.zendetix.im.MqttChatManager;
import com.zendetix.room.model.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import com.zendetix.room.model.User;
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the chat tab against the IM stand-in and the broker. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Set by signIn before every test. Tests use it for the cache directory and the notification
     * service, and signOut gets the same instance back.
     */
    private Application app;

    /**
     * Runs before each test, so no test depends on a session left behind by another.
     */
    @Before
    public void signIn() throws Exception {
        app = ChatTest.signIn();
    }

    /**
     * JUnit runs this after each test even when the test fails, so the next test does not start
     * signed in as the previous user.
     */
    @After
    public void signOut() throws Exception {
        ChatTest.signOut(app);
    }

    /**
     * The chat manager is reached through its Kotlin companion's getInstance. Tests read its Room
     * database from here, always inside db.
     */
    private static MqttChatManager chat() {
        return MqttChatManager.Companion.getInstance();
    }

    /**
     * The main fragment hosts the list as a child in session_content. The cast throws if a
     * different fragment sits there, and a missing fragment yields null, which fails later at
     * getView.
     */
    private static MqttSessionListFragment sessions(MqttChatMainFragment main) {
        return (MqttSessionListFragment) main.getChildFragmentManager().findFragmentById(R.id.session_content);
    }

    /** Opens the session from the chat tab's list once a message of the other member put it there. */
    private static MqttChatMessageListFragment chatOf(JSONObject s, String text) throws Exception {
        // Opens a new chat tab on every call. Tests that must keep looking at the same list use
        // the overload below instead.
        return chatOf(sessions(openChat()), s, text);
    }

    /**
     * s must carry SessionId and Topic, otherwise getLong or getString throws JSONException. The
     * message goes out as OTHER, so the session appears in the list only after the broker has
     * delivered it.
     */
    private static MqttChatMessageListFragment chatOf(MqttSessionListFragment list, JSONObject s, String text) throws Exception {
        long id = s.getLong("SessionId");
        publish(s.getString("Topic"), OTHER, id, 0, text, new JSONObject());
        // The text is read back from the list's views. This keeps the click from happening before
        // the session has a row.
        until("the chat in the list", () -> texts(list.getView()).contains(text));
        // row finds the position for this session id, and the list's own click handler then opens
        // the chat.
        list.onItemClick(list.getView(), row(list, id));
        // next hands over the fragment of this class that was opened next.
        MqttChatMessageListFragment chat = next(MqttChatMessageListFragment.class);
        // received holds every GetSession request seen so far. Comparing the fragment's session id
        // with the expected id is what ties this wait to the session just opened.
        until("the session loaded", () -> received("GetSession").size() > 0 && chat.getSession().getId() == id);
        return chat;
    }

    /** The messages the IM host keeps for a session. */
    private static java.util.List<JSONObject> kept(long session) throws Exception {
        // The history is asked for 20 rows before a timestamp in seconds that lies 60 s ahead of
        // now. Messages stamped in the current second are therefore still included. For example,
        // 12_345_678 ms becomes 12_345 s, and the search goes up to 12_405.
        org.json.JSONArray all = im("GetMessageHistory", new JSONObject().put("SessionId", session).put("RowSize", 20)
                .put("SearchTimeStamp", System.currentTimeMillis() / 1000 + 60)).getJSONArray("Result");
        // The JSONArray is copied into a List so that callers can use streams on it.
        java.util.List<JSONObject> messages = new java.util.ArrayList<>();
        // Result is expected to hold only JSON objects; getJSONObject throws on any other element.
        for (int i = 0; i < all.length(); i++) messages.add(all.getJSONObject(i));
        return messages;
    }

    /** Room refuses queries on the main thread. */
    private static <T> T db(java.util.concurrent.Callable<T> query) throws Exception {
        // Runs the query on a fresh single-thread executor and blocks on get. A failure inside the
        // query reaches the test as an ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(query).get();
    }

    /**
     * Returns true only when every given text occurs somewhere in the flattened view text. With no
     * texts it returns true.
     */
    private static boolean shows(View view, String... texts) {
        String all = texts(view);
        // This is a substring match, so a short text can also match inside a longer one.
        for (String t : texts) if (!all.contains(t)) return false;
        return true;
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by a '|'. EditText and
     * Button are included because they extend TextView. A layout with two TextViews showing "a"
     * and "b" yields "a|b|". A RecyclerView contributes only its attached children.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * The session list shows the server's session with its sender and last text, and a confirmed
     * long press removes the session and its unread count.
     */
    @Test
    public void sessionListShowsTheChatsFromTheServerAndDeletesOne() throws Exception {
        // created before the chat connects, so that its creation notice (same second) can't come after the message
        JSONObject s = session(OTHER, 0, OTHER, ME);
        // Opening the chat tab logs in to IM. The first IMLogin request must name the signed-in
        // user and the company code.
        MqttChatMainFragment main = openChat();
        com.alibaba.fastjson.JSONObject login = received("IMLogin").get(0);
        assertEquals(ME, login.getString("UserName"));
        assertEquals("YXSY", login.getString("Company"));
        // Publishes as OTHER with a fourth argument of 0 and no extra attributes.
        publish(s.getString("Topic"), OTHER, s.getLong("SessionId"), 0, "明天九点开会", new JSONObject());
        MqttSessionListFragment list = sessions(main);
        // Both the sender's display name and the message text have to show in the list.
        until("the chat in the list", () -> shows(list.getView(), "林芳", "明天九点开会"));
        // The system messages entry is listed as well.
        assertTrue(texts(list.getView()).contains("系统消息"));

        // The row count is taken before deletion so that the wait below can demand exactly one row
        // less.
        int rows = list.getAdapter().getItemCount();
        // A long press opens the confirm dialog, and its positive button deletes.
        list.onItemLongClick(list.getView(), row(list, s.getLong("SessionId")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the chat deleted", () -> list.getAdapter().getItemCount() == rows - 1);
        // Both Room reads go through db, because queries on the main thread are refused.
        assertNull(db(() -> chat().database.session().get(s.getLong("SessionId"))));
        assertEquals(0, (int) db(() -> chat().database.message().getUnreadCount(s.getLong("SessionId"))));
    }

    /**
     * A typed text reaches the IM host and a reply shows beside it; then a shared-drive file is
     * sent as a file message.
     */
    @Test
    public void chatSendsTextAndShowsTheReply() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        long id = s.getLong("SessionId");
        MqttChatMessageListFragment chat = chatOf(s, "在吗");

        EditText input = chat.getView().findViewById(R.id.input_text);
        input.setText("收到");
        // Success is judged by the host's history rather than the screen, so the text must have
        // really left the device.
        chat.getView().findViewById(R.id.action_send).performClick();
        until("the text kept by the server", () -> kept(id).stream().anyMatch(m -> m.optString("content").equals("收到")));

        // The reply arrives through the broker on the session's topic.
        publish(s.getString("Topic"), OTHER, id, 0, "好的，会议室见", new JSONObject());
        until("the reply shown", () -> shows(chat.getView(), "收到", "好的，会议室见"));

        // a file of the shared drive, picked from the message type panel
        chat.actionClick(2);
        // Item 1 of the dialog that actionClick(2) opens starts the file picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat.getActivity()).getNextStartedActivityForResult();
        // The picker's result is a list of JSON strings, each with FileName and FileUrl.
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.List.of(
                new JSONObject().put("FileName", "abcXMERPDO排班表.xlsx").put("FileUrl", "pan/排班表.xlsx").toString()));
        // The result is delivered to the activity, which passes it on to the chat fragment.
        shadowOf(chat.getActivity()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_DATA", picked));
        // The file is kept as type 3, and its content is the files host prefix joined to the
        // relative FileUrl.
        until("the file kept by the server", () -> kept(id).stream().anyMatch(m -> m.optInt("type") == 3 && m.optString("content").equals("http://files.example/pan/排班表.xlsx")));
        // The screen shows only the part of FileName after its prefix, so the wait checks the
        // plain file name.
        until("the file shown", () -> texts(chat.getView()).contains("排班表.xlsx"));
    }

    /**
     * Pressing the send action on an empty input sends nothing, while the same action on a filled
     * input does send.
     */
    @Test
    public void enterOnAnEmptyInputSendsNothing() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        long id = s.getLong("SessionId");
        MqttChatMessageListFragment chat = chatOf(s, "在吗");

        EditText input = chat.getView().findViewById(R.id.input_text);
        // The first send action runs with the input still empty.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        input.setText("收到");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        until("the text kept by the server", () -> kept(id).stream().anyMatch(m -> m.optString("content").equals("收到")));
        // No type-0 message from this user may have empty content, which proves the first send
        // action was ignored.
        assertTrue(kept(id).stream().noneMatch(m -> m.optString("from").equals(ME) && m.optInt("type") == 0 && m.optString("content").isEmpty()));
    }

    /**
     * A burst of interleaved feed notices and chat replies must be stored once each, and the
     * replies must show in publish order.
     */
    @Test
    public void messagesArrivingTogetherAreStoredOnceEachInOrder() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        MqttSessionListFragment list = sessions(openChat());
        MqttChatMessageListFragment chat = chatOf(list, s, "在吗");
        // one burst: notices of a feed not stored yet, and replies in the open chat
        for (int i = 1; i <= 6; i++) {
            // Each notice goes to this user's own topic from feed "00000" with systemType 501, and
            // each reply goes to the session's topic.
            publish(myTopic(), "00000", 0, 0, "放假通知" + i, new JSONObject().put("systemType", 501));
            publish(s.getString("Topic"), OTHER, s.getLong("SessionId"), 0, "回复" + i, new JSONObject());
        }
        // All six notices count as unread in feed "00000".
        until("the notices stored", () -> db(() -> chat().database.message().getUnreadCount("00000")) == 6);
        java.util.List<String> replies = new java.util.ArrayList<>();
        // The list is rebuilt on each poll, because the adapter may hold only part of the burst
        // when the check runs.
        until("the replies shown", () -> {
            replies.clear();
            for (int i = 0; i < chat.getAdapter().getItemCount(); i++)
                if (chat.getAdapter().getItem(i).getContent().startsWith("回复")) replies.add(chat.getAdapter().getItem(i).getContent());
            return replies.size() == 6;
        });
        // Order is checked as well as count, so replies processed out of order fail here.
        assertEquals(java.util.List.of("回复1", "回复2", "回复3", "回复4", "回复5", "回复6"), replies);
        // Exactly one CUSTOM session exists for "00000", even though six notices for it arrived
        // before it was stored.
        assertEquals(1, db(() -> chat().database.session().getAll(com.zendetix.room.model.Session.CUSTOM)).stream()
                .filter(f -> "00000".equals(f.getFrom())).count());
        // The feed also has to appear as a single row in the list, not once per notice.
        until("the feed listed once", () -> texts(list.getView()).contains("放假通知") && java.util.stream.IntStream
                .range(0, list.getAdapter().getItemCount()).filter(i -> "00000".equals(list.getAdapter().getItem(i).getFrom())).count() == 1);
    }

    /**
     * A picked picture is uploaded, and the chat message points to the uploaded file's key.
     */
    @Test
    public void chatSendsAPictureThroughTheUpload() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        long id = s.getLong("SessionId");
        MqttChatMessageListFragment chat = chatOf(s, "发张样衣图");
        // actionClick(0) starts the photo picker for a result.
        chat.actionClick(0);
        Intent picker = shadowOf(chat.getActivity()).getNextStartedActivityForResult().intent;
        // nanoTime makes the file name unique, so repeated runs do not reuse an old file.
        java.io.File pic = new java.io.File(app.getCacheDir(), "sample-" + System.nanoTime() + ".png");
        // A 40x30 ARGB bitmap is written as a lossless PNG into that file.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(pic));
        // The picker answers with the file path under SELECTED_PHOTOS.
        shadowOf(chat.getActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(pic.getPath()))));
        // The picture is kept on the host as a type 1 message.
        until("the picture kept by the server", () -> kept(id).stream().anyMatch(m -> m.optInt("type") == 1));
        String content = kept(id).stream().filter(m -> m.optInt("type") == 1).findFirst().get().getString("content");
        com.alibaba.fastjson.JSONArray all = com.obnevio.erp.LocalServices.requests();
        String key = null;
        // The loop keeps the key of the last upload request. If there was none, key stays null and
        // the assertion fails.
        for (int i = 0; i < all.size(); i++)
            if ("upload".equals(all.getJSONObject(i).getString("service"))) key = all.getJSONObject(i).getJSONObject("data").getString("key");
        // The kept content is the files host prefix followed by the upload key.
        assertEquals("http://files.example/" + key, content);
    }

    /**
     * A group chat is created only with colleagues other than oneself, and the new chat screen
     * opens with its session id.
     */
    @Test
    public void groupChatStartsWithTheChosenColleagues() throws Exception {
        MqttChatMainFragment main = openChat();
        // The add-group menu item opens the contact chooser for a result.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.item_chat_add_group));
        Intent chooser = shadowOf(main.getActivity()).getNextStartedActivityForResult().intent;
        // The chooser is ContentActivity hosting UIContact.
        assertEquals(ContentActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(UIContact.class.getName(), chooser.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));

        // Choosing only contact 1 is refused with the toast about chatting with oneself, so
        // contact 1 is this user.
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{1L}));
        // Runs the main looper so that the toast is posted before it is read.
        idle();
        assertEquals("自己不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // No session may be requested for that choice.
        assertEquals(0, received("CreateSession").size());

        // Contacts 2 and 3 give a valid group.
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{2L, 3L}));
        until("the group created", () -> received("CreateSession").size() == 1);
        com.alibaba.fastjson.JSONObject create = received("CreateSession").get(0);
        // The group is created with SessionType 1.
        assertEquals(1, create.getIntValue("SessionType"));
        // The chosen users come first in the list and the signed-in user is appended last.
        assertEquals("[\"" + OTHER + "\",\"" + THIRD + "\",\"" + ME + "\"]", create.getJSONArray("UserNameList").toJSONString());
        Intent opened = started(MqttChatActivity.EXTRA_CONTENT_FRAGMENT, MqttChatMessageListFragment.class.getName());
        // The started chat receives the new session id as key_session_id, which must be positive.
        assertTrue(opened.getBundleExtra(MqttChatActivity.EXTRA_CONTENT_ARGS).getLong("key_session_id") > 0);
    }

    /**
     * The group info screen renames, mutes, adds a member and removes one, each through its IM
     * request.
     */
    @Test
    public void groupInfoRenamesMutesAddsAndRemovesMembers() throws Exception {
        JSONObject s = session(ME, 1, ME, OTHER, THIRD);
        long id = s.getLong("SessionId");
        MqttChatMessageListFragment chat = chatOf(s, "项目开工");
        // Menu item 2 of the chat opens the session info fragment.
        chat.onOptionsItemSelected(new RoboMenuItem(2));
        MqttSessionInfoFragment info = next(MqttSessionInfoFragment.class);
        until("the group shown", () -> texts(info.getView()).contains("林芳"));

        // Clicking the title opens an input dialog for the new name.
        info.getView().findViewById(R.id.session_title).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.etInputDialogText)).setText("新品项目组");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the UpdateSession request and the new title on screen.
        until("renamed", () -> received("UpdateSession").size() == 1
                && ((TextView) info.getView().findViewById(R.id.session_title)).getText().toString().equals("新品项目组"));
        // The host also has to return the new name for the session.
        assertEquals("新品项目组", im("GetSession", new JSONObject().put("SessionId", id).put("UserId", ME)).getJSONObject("Result").getString("SessionName"));

        // The remind switch sends SetRemind, and SetType 0 is expected for muting.
        info.getView().findViewById(R.id.session_remind).performClick();
        until("muted", () -> received("SetRemind").size() == 1);
        assertEquals(0, received("SetRemind").get(0).getIntValue("SetType"));

        // Request code 1001 delivers contact 4 as the member to add.
        info.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra(UIContact.Companion.getEXTRA_CONTACT_ID(), new long[]{4L}));
        until("added", () -> received("AddSessionUser").size() == 1);

        RecyclerView grid = info.getView().findViewById(R.id.session_members);
        // The last grid item must be a user with id "-", the entry that starts removing members.
        until("the remove button", () -> grid.getAdapter().getItemCount() > 0 && "-".equals(((User) ((ISupportRecyclerViewAdapter<?, ?>) grid.getAdapter()).getItem(grid.getAdapter().getItemCount() - 1)).getUserId()));
        // Clicking that entry opens the member list fragment.
        info.onItemClick(grid, grid.getAdapter().getItemCount() - 1);
        MqttGroupMemberFragment members = next(MqttGroupMemberFragment.class);
        RecyclerView rows = members.getView().findViewById(R.id.recycler_view);
        until("members listed", () -> rows.getAdapter().getItemCount() > 0);
        // Selects the first member, and the send action confirms the removal.
        members.onItemClick(rows, 0);
        members.onOptionsItemSelected(new RoboMenuItem(R.integer.actionSend));
        until("removed", () -> received("RemoveSessionUser").size() == 1);
        // Exactly one user name is sent for removal.
        assertEquals(1, received("RemoveSessionUser").get(0).getJSONArray("UserNameList").size());
    }

    /**
     * A work reminder appears under its group row, opens the replies-to-me screen, and is marked
     * read.
     */
    @Test
    public void workReminderFeedOpensTheRepliesToMe() throws Exception {
        MqttSessionListFragment list = sessions(openChat());
        // Feed "0003" is published on this user's own topic.
        publish(myTopic(), "0003", 0, 0, "林芳回复了你的工作", new JSONObject());
        until("kept", () -> db(() -> chat().database.message().getUnreadCount("0003")) == 1);
        until("listed", () -> texts(list.getView()).contains("林芳回复了你的工作"));
        // Row "100000" is the group row, which opens the work list fragment.
        list.onItemClick(list.getView(), row(list, "100000"));
        MqttWorkListFragment works = next(MqttWorkListFragment.class);
        until("its feed listed", () -> shows(works.getView(), "回复我的", "林芳回复了你的工作"));
        // Opening feed "0003" starts UIReplyList.
        works.onItemClick(works.getView(), row(works, "0003"));
        assertNotNull(started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", "com.obnevio.erp.ui.work.UIReplyList"));
        // The unread count falls from 1 to 0 once the feed is opened.
        assertEquals(0, (int) db(() -> chat().database.message().getUnreadCount("0003")));
    }

    /**
     * A task reminder, reached through the task group and its feed, loads the task by id and opens
     * its detail.
     */
    @Test
    public void taskReminderFeedOpensMyTask() throws Exception {
        // Stores task 77 so that the id lookup has an answer.
        put("OA_Task", new JSONObject().put("Id", 77).put("UserId", ME).put("AcceptUserId", OTHER).put("Title", "样衣打版"));
        MqttSessionListFragment list = sessions(openChat());
        // The message carries the task id as the string "77" under ID.
        publish(myTopic(), "0007", 0, 0, "林芳接受了你的任务", new JSONObject().put("ID", "77"));
        until("listed", () -> texts(list.getView()).contains("林芳接受了你的任务"));
        // Row "200000" is the task group row.
        list.onItemClick(list.getView(), row(list, "200000"));
        MqttTaskListFragment tasks = next(MqttTaskListFragment.class);
        until("its feed listed", () -> shows(tasks.getView(), "我的任务提醒", "林芳接受了你的任务"));
        tasks.onItemClick(tasks.getView(), row(tasks, "0007"));
        MqttCustomMessageListFragment feed = next(MqttCustomMessageListFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the message", () -> rows.getAdapter().getItemCount() == 1);
        feed.onItemClick(rows, 0);
        until("the task asked for", () -> received("SearchOA_TaskById").size() == 1);
        // The lookup sends the id as the string "77".
        assertEquals("77", received("SearchOA_TaskById").get(0).getString("Id"));
        Intent detail = started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", "com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailMine");
        // The detail screen receives the id as the int 77.
        assertEquals(77, detail.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("id"));
    }

    /**
     * A work contact sheet reminder opens the sheet screen, which loads the sheet by its id and
     * shows its content.
     */
    @Test
    public void workContactSheetReminderOpensTheSheetByItsId() throws Exception {
        put("OA_CommissionDetailNew", new JSONObject().put("Id", 905).put("FromUserId", OTHER)
                .put("FromUserName", "林芳").put("ToUserId", ME).put("CommissionContent", "请提供样衣"));
        MqttSessionListFragment list = sessions(openChat());
        publish(myTopic(), "0009", 0, 0, "你有新的工作联系单", new JSONObject().put("ID", "905"));
        until("listed", () -> texts(list.getView()).contains("你有新的工作联系单"));
        // Row "0009" is listed at the top level and opens its feed directly.
        list.onItemClick(list.getView(), row(list, "0009"));
        MqttCustomMessageListFragment feed = next(MqttCustomMessageListFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the message", () -> rows.getAdapter().getItemCount() == 1);
        feed.onItemClick(rows, 0);
        // The sheet screen is started through the com.michael content key with UIOrderDetail.
        Intent sheet = started("com.michael.EXTRA_CONTENT_FRAGMENT", com.obnevio.erp.ui.me.order.UIOrderDetail.class.getName());
        org.robolectric.android.controller.ActivityController<ContentActivityNew> screen = Robolectric.buildActivity(ContentActivityNew.class, sheet);
        // it asks in onCreate and listens from onStart: as on a device, the answer comes after the start
        synchronized (erpserver.ErpServer.class) {
            // The monitor on ErpServer.class is held across create and start only.
            screen.create().start();
        }
        // The rest of the lifecycle runs after the lock is released.
        Activity shown = screen.postCreate(null).resume().visible().get();
        until("the sheet asked for", () -> received("GetOA_CommissionDetailById").size() == 1);
        assertEquals("905", received("GetOA_CommissionDetailById").get(0).getString("Id"));
        // The sheet's content field shows the stored CommissionContent.
        until("its content", () -> "请提供样衣".equals(((EditText) shown.findViewById(R.id.et_content)).getText().toString()));
    }

    /**
     * A circle feed message opens UICircleMain at the task with the message's data id.
     */
    @Test
    public void circleFeedOpensTheTaskOfTheMessage() throws Exception {
        MqttSessionListFragment list = sessions(openChat());
        // The fourth publish argument, 2104, is the row the circle list shows for this message;
        // nav_type and data_id travel as attributes.
        publish(myTopic(), "20000", 0, 2104, "你有一个新任务", new JSONObject().put("nav_type", 2003).put("data_id", "55"));
        until("listed", () -> texts(list.getView()).contains("你有一个新任务"));
        // Row "20000" is the circle group, and row "2104" inside it is the feed.
        list.onItemClick(list.getView(), row(list, "20000"));
        MqttCircleListFragment circles = next(MqttCircleListFragment.class);
        until("its feed listed", () -> shows(circles.getView(), "任务", "你有一个新任务"));
        circles.onItemClick(circles.getView(), row(circles, "2104"));
        MqttCustomMessageListFragment feed = next(MqttCustomMessageListFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the message", () -> rows.getAdapter().getItemCount() == 1);
        feed.onItemClick(rows, 0);
        Intent next = started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", "com.obnevio.erp.ui.circle.UICircleMain");
        // KEY_TO is 2 for a message with nav_type 2003, and KEY_CODE is the data_id "55".
        assertEquals(2, next.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("KEY_TO"));
        assertEquals("55", next.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getString("KEY_CODE"));
    }

    /**
     * A system notice is listed, raises a notification, and opens the notice detail with its
     * systemId.
     */
    @Test
    public void systemNoticeIsListedNotifiedAndOpensItsScreen() throws Exception {
        MqttSessionListFragment list = sessions(openChat());
        publish(myTopic(), "00000", 0, 0, "五一放假通知", new JSONObject().put("systemType", 501).put("systemId", "9"));
        until("listed", () -> texts(list.getView()).contains("五一放假通知"));
        // get(0) throws if no notification was posted, so this line also checks that one exists.
        android.app.Notification notice = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("系统消息", shadowOf(notice).getContentTitle().toString());

        // Row "00000" opens the system feed.
        list.onItemClick(list.getView(), row(list, "00000"));
        MqttCustomMessageListFragment feed = next(MqttCustomMessageListFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the notice", () -> rows.getAdapter().getItemCount() == 1);
        // The feed labels the notice's kind.
        assertTrue(texts(feed.getView()).contains("公告"));
        feed.onItemClick(rows, 0);
        Intent next = started("com.michael.EXTRA_CONTENT_FRAGMENT", "com.obnevio.erp.ui.work.notice.UINoticeDetail");
        assertEquals(ContentActivityNew.class.getName(), next.getComponent().getClassName());
        // systemId "9" is passed on as NOTICE_DETAIL_EXTRA_ID.
        assertEquals("9", next.getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getString("NOTICE_DETAIL_EXTRA_ID"));
    }

    /**
     * A project message opens the project pager, which shows the processes the server returns for
     * the project.
     */
    @Test
    public void projectMessageOpensItsProjectWithTheServersProcesses() throws Exception {
        // Stores a process for project 14 and the project's detail tables, listing this user as a
        // member.
        put("OA_TeambitionProcess", new JSONObject().put("sId", 14).put("projectId", 14).put("projectName", "项目P14").put("processName", "待办流程P14"));
        put("OA_TeambitionSubById", new JSONObject().put("id", 14).put("Table", new org.json.JSONArray())
                .put("Table1", new org.json.JSONArray().put(new JSONObject().put("Id", 14).put("ProjectName", "项目P14")))
                .put("Table2", new org.json.JSONArray().put(new JSONObject().put("UserId", ME).put("UserType", 0))));
        MqttSessionListFragment list = sessions(openChat());
        // systemType 1403 with systemId 14 marks a project message.
        publish(myTopic(), "14000", 0, 0, "项目P14有新任务", new JSONObject().put("systemType", 1403).put("systemId", 14));
        until("listed", () -> texts(list.getView()).contains("项目P14有新任务"));
        list.onItemClick(list.getView(), row(list, "14000"));
        MqttCustomMessageListFragment feed = next(MqttCustomMessageListFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        until("the message", () -> rows.getAdapter().getItemCount() == 1);
        feed.onItemClick(rows, 0);
        Intent next = started("com.michael.EXTRA_CONTENT_FRAGMENT", UIProjectProcessPager.class.getName());
        // The project id reaches the pager as the int 14.
        assertEquals(14, next.getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getInt("EXTRA_PROJECT_ID"));
        // setup runs the full lifecycle up to visible, so the screen loads its data.
        org.robolectric.android.controller.ActivityController<ContentActivityNew> shown = Robolectric.buildActivity(ContentActivityNew.class, next).setup();
        until("the project's process", () -> texts(shown.get().getWindow().getDecorView()).contains("待办流程P14"));
        // The process search is made for id 14.
        assertEquals(14, received("SearchOA_TeambitionTask").get(0).getIntValue("id"));
        shown.pause().stop().destroy(); // the project screen listens to the chat until its view goes
    }

    /**
     * A canteen notice is spoken aloud and is still counted as unread.
     */
    @Test
    public void canteenNoticeIsSpoken() throws Exception {
        openChat();
        publish(myTopic(), "19000", 0, 0, "午餐已到", new JSONObject().put("systemType", 1903));
        // Both the instance and its last spoken text are checked, since no instance exists before
        // the first speech.
        until("spoken", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && "午餐已到".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        // Speaking the notice does not mark it read.
        assertEquals(1, (int) db(() -> chat().database.message().getUnreadCount("19000")));
    }

    /**
     * Scanned codes open an approval, open a web page, or give the invalid-code toast.
     */
    @Test
    public void scannedCodeOpensApprovalOrPageOrSaysItIsUnknown() throws Exception {
        MqttChatMainFragment main = openChat();
        // "100123" opens UIApprovalDetail with the int 123, the digits that follow "100".
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100123"));
        Intent approval = started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", "com.obnevio.erp.ui.work.UIApprovalDetail");
        assertEquals(123, approval.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("com.obnevio.EXTRA_WORK_DATA"));

        // A URL opens UIErpWebView with the url extra.
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.erp.example/a"));
        Intent page = started("url", "http://www.erp.example/a");
        assertEquals(UIErpWebView.class.getName(), page.getComponent().getClassName());
        // Drains every pending started activity, so the assertNull below sees only what the last
        // scan starts.
        while (shadowOf(main.getActivity()).getNextStartedActivity() != null) {
            // screens the main screen started on its own
        }

        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ABC"));
        // A code that is neither a URL nor an accepted number gives the invalid-code toast.
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.getActivity()).getNextStartedActivity());
    }

    /**
     * A web page asking through the bridge to choose media gets a choice dialog, without an
     * exception on the bridge thread.
     */
    @Test
    public void scannedPageAskingForCameraOrAlbumGetsTheChoice() throws Exception {
        Activity page = Robolectric.buildActivity(UIErpWebView.class, new Intent(app, UIErpWebView.class).putExtra("url", "http://www.erp.example/a")).setup().get();
        // The web component's inner view is cast to an Android WebView so that Robolectric's
        // shadow can return its JavaScript interfaces.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.mTencentWebView)).getView();
        // Looks up the object registered under "objAndroid".
        Object bridge = shadowOf(web).getJavascriptInterface("objAndroid");
        // Reflection is used because the bridge's type is not visible to this test; setAccessible
        // allows the call whatever its access.
        java.lang.reflect.Method handle = bridge.getClass().getMethod("handle", String.class);
        handle.setAccessible(true);
        // A one-element array lets the lambda hand a throwable back to the test thread.
        Throwable[] failed = new Throwable[1];
        // the page's calls come in on the WebView's own bridge thread
        Thread call = new Thread(() -> {
            try {
                // The call asks for chooseMedia with album type 3, up to 9 photos and a 15-unit
                // time limit.
                handle.invoke(bridge, "{\"api\":\"chooseMedia\",\"data\":{\"albumType\":3,\"maxPhoto\":9,\"maxTime\":15,\"autoUpload\":true,\"bucket\":\"erp\",\"ext\":\"a1\"}}");
            } catch (Throwable e) {
                // An error thrown inside handle arrives here wrapped as an
                // InvocationTargetException.
                failed[0] = e;
            }
        });
        call.start();
        // join makes the call finish before the main looper runs what it posted.
        call.join();
        // Runs the work posted to the main thread, including showing the dialog.
        idle();
        assertNull(failed[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * A 16-digit barcode that starts with 100 is still rejected, so the prefix alone does not make
     * an approval code.
     */
    @Test
    public void scannedBarcodeStartingWith100IsAnUnknownCode() throws Exception {
        MqttChatMainFragment main = openChat();
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1006901234567892"));
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The toolbar's add-task item opens the new task form in ContentActivityNew.
     */
    @Test
    public void toolbarAddTaskOpensTheNewTaskForm() throws Exception {
        MqttChatMainFragment main = openChat();
        ((androidx.appcompat.widget.Toolbar) main.getView().findViewById(R.id.session_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_add_task, 0);
        Intent form = started("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddNormalTask.class.getName());
        ContentActivityNew shown = Robolectric.buildActivity(ContentActivityNew.class, form).setup().get();
        idle();
        // The hosted activity's first fragment must be the form.
        assertTrue(shown.getSupportFragmentManager().getFragments().get(0) instanceof UIAddNormalTask);
    }

    /**
     * A circle task made from a chat message is validated, saved to the chosen circle, and then
     * posted to the chat.
     */
    @Test
    public void chatMessageCreatesACircleTaskAndPostsIt() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        MqttChatMessageListFragment chat = chatOf(s, "样衣要复核");
        // actionClick(4) shows the mission dialog as the chat's first child fragment.
        chat.actionClick(4);
        idle();
        DialogAddNewMission form = (DialogAddNewMission) chat.getChildFragmentManager().getFragments().get(0);
        View v = form.getView();
        // An empty form gives the required-fields toast.
        v.findViewById(R.id.btn_create).performClick();
        assertEquals("* 为必填项", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.et_name)).setText("样衣复核");
        ((TextView) v.findViewById(R.id.et_end_time)).setText("2099-01-01 10:00:00");
        v.findViewById(R.id.btn_create).performClick();
        // With a name and end time but no circle or person, the form is refused and no save
        // request goes out.
        assertEquals("未指定人员或者圈子", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received("SaveOA_CirclePlusTask").size());

        put("OA_CirclePlusForAll", new JSONObject().put("code", "C01").put("pCode", "0").put("proName", "设计圈").put("typeSub", "0001"));
        // The save answers with task id 55.
        answer("SaveOA_CirclePlusTask", 55);
        v.findViewById(R.id.btn_select_circle).performClick();
        idle();
        // The circle picker is the dialog's own first child fragment.
        RecyclerView circles = ((Fragment) form.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.rcv_circle_list);
        // Only the one stored circle is listed.
        until("the circles", () -> circles.getChildCount() == 1);
        circles.getChildAt(0).findViewById(R.id.rb_select_circle_status).performClick();
        // Choosing the circle puts its name on the select button.
        until("the circle chosen", () -> "设计圈".equals(((TextView) v.findViewById(R.id.btn_select_circle)).getText().toString()));
        v.findViewById(R.id.btn_create).performClick();
        // the dialog closes 2.5 s after it took the answer (its toast), not after the request left
        until("saved", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        com.alibaba.fastjson.JSONObject saved = received("SaveOA_CirclePlusTask").get(0);
        // The saved task carries the typed name and the circle's code as pCode.
        assertEquals("样衣复核", saved.getString("proName"));
        assertEquals("C01", saved.getString("pCode"));
        // Advances the main looper by 2500 ms so that the dialog closes and the post goes out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        // The chat post is type 5, and its ext holds the saved id 55.
        until("the task posted to the chat", () -> kept(s.getLong("SessionId")).stream()
                .anyMatch(m -> m.optInt("type") == 5 && m.optString("ext").contains("\"id\":55")));
    }

    /**
     * A circle project made from a chat message is saved, posted to the chat, and opened from that
     * post.
     */
    @Test
    public void chatMessageCreatesACircleProjectWhosePostOpensIt() throws Exception {
        JSONObject s = session(OTHER, 0, OTHER, ME);
        MqttChatMessageListFragment chat = chatOf(s, "面料要换");
        // actionClick(3) shows the project form as the chat's first child fragment.
        chat.actionClick(3);
        idle();
        View v = chat.getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) v.findViewById(R.id.et_name)).setText("换面料项目");
        ((TextView) v.findViewById(R.id.et_end_time)).setText("2099-01-01 10:00:00");
        // The start button opens a choice dialog, and item 0 is taken.
        v.findViewById(R.id.btn_start).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        put("OA_CirclePlusForAll", new JSONObject().put("code", "C01").put("pCode", "0").put("proName", "设计圈").put("typeSub", "0001"));
        // The save answers with Rows holding id 56.
        answer("SaveOA_CirclePlus", new JSONObject().put("Rows", new org.json.JSONArray().put(new JSONObject().put("Id", 56))));
        put("OA_CirclePlusById", new JSONObject().put("id", 56).put("code", "C056").put("pCode", "C01").put("rCode", "C01")
                .put("proName", "换面料项目P56").put("uSub", new org.json.JSONArray()));
        v.findViewById(R.id.btn_select_circle).performClick();
        idle();
        // The circle picker is nested one level deeper: the first child of the form fragment.
        RecyclerView circles = ((Fragment) chat.getChildFragmentManager().getFragments().get(0)).getChildFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.rcv_circle_list);
        until("the circles", () -> circles.getChildCount() == 1);
        circles.getChildAt(0).findViewById(R.id.rb_select_circle_status).performClick();
        v.findViewById(R.id.btn_create).performClick();
        until("saved", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("换面料项目", received("SaveOA_CirclePlus").get(0).getString("proName"));
        // A project is saved with typeSub "0004".
        assertEquals("0004", received("SaveOA_CirclePlus").get(0).getString("typeSub"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        // A one-element array is used so that the lambda can write the index. The loop keeps the
        // last type 4 message found.
        int[] post = {-1};
        until("the project posted to the chat", () -> {
            for (int i = 0; i < chat.getAdapter().getItemCount(); i++) if (chat.getAdapter().getItem(i).getType() == 4) post[0] = i;
            return post[0] >= 0;
        });
        // Clicking the post opens UICircleMain.
        chat.onItemClick(chat.getView(), post[0]);
        Intent next = started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain.class.getName());
        // KEY_TO is 3 for a project post.
        assertEquals(3, next.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getInt("KEY_TO"));
        org.robolectric.android.controller.ActivityController<ContentActivity> shown = Robolectric.buildActivity(ContentActivity.class, next).setup();
        until("the project", () -> texts(shown.get().getWindow().getDecorView()).contains("换面料项目P56"));
        // The circle screen loads the project by the id "56".
        assertEquals("56", received("SearchOA_CirclePlusById").get(0).getString("id"));
        shown.pause().stop().destroy(); // the circle screen on top keeps meeting calls from starting screens
    }

    /**
     * The compere's meeting message opens the meeting, and a tapped quick sentence is sent to the
     * meeting's chat.
     */
    @Test
    public void meetingChatOpensFromTheMeetingAndSendsAQuickSentence() throws Exception {
        openChat();
        // Session type 2 with OTHER as owner is the meeting's chat, and it is stored inside the
        // meeting under Session.
        JSONObject s = session(OTHER, 2, OTHER, ME);
        put("OA_Meeting", new JSONObject().put("Id", 88).put("Subject", "周例会").put("State", 1).put("CompereUserId", OTHER).put("Session", s.toString()));
        // Stores one quick sentence with TbType 1.
        put("OA_CirclePlusConfigurationGeneral", new JSONObject().put("Id", 5).put("Attribute1", "同意，按计划推进").put("TbType", 1));
        // the compere's meeting message opens the meeting, as MeetingControllerService does
        org.robolectric.android.controller.ServiceController<MeetingControllerService> meetings =
                Robolectric.buildService(MeetingControllerService.class).create();
        // A type 500 message from the compere with metting_id "88" is what the service turns into
        // opening meeting 88.
        Message call = new Message(1L);
        call.setType(500);
        call.setFrom(OTHER);
        call.setAttrs(new JSONObject().put("metting_id", "88"));
        meetings.get().newMessage(call);
        Intent meeting = started("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain.class.getName());
        ContentActivity a = Robolectric.buildActivity(ContentActivity.class, meeting).setup().get();
        until("the meeting", () -> texts(a.getWindow().getDecorView()).contains("周例会"));
        // The online meeting tab loads the meeting's chat, and its expression action appears once
        // that has happened.
        a.findViewById(R.id.rb_online_meeting).performClick();
        until("the meeting chat", () -> a.findViewById(R.id.action_expression) != null);
        a.findViewById(R.id.action_expression).performClick();
        until("its quick sentences panel", () -> find(a.getWindow().getDecorView(), MeetingSentenceRecyclerView.class) != null);
        MeetingSentenceRecyclerView sentences = find(a.getWindow().getDecorView(), MeetingSentenceRecyclerView.class);
        RecyclerView list = sentences.findViewById(R.id.sentence_list);
        // Exactly one quick sentence is listed.
        until("the quick sentences", () -> list.getAdapter().getItemCount() == 1);
        // Tapping it sends the sentence into the meeting's session.
        sentences.onItemClick(sentences, 0);
        until("said in the meeting", () -> kept(s.getLong("SessionId")).stream()
                .anyMatch(m -> m.optString("content").equals("同意，按计划推进")));
        // Destroys the service that was created above.
        meetings.destroy();
    }

    /**
     * Searches the tree depth first and returns the view itself or the first matching descendant
     * in pre-order. Returns null when nothing matches.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V hit = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
