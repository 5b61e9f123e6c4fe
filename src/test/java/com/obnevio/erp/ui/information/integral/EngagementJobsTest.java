/*
 * Robolectric tests that drive the app's engagement screens against local services: points and
 * rankings, exams and shop training, the learning library, suggestions, forum posts, appeals,
 * surveys, auctions and the red-packet rain. Each test seeds canned answers for the requests a
 * screen will make, then opens the screen through the entry the app itself uses: the "me" list, a
 * menu path under the ERP main screen, a pipeline number, or a notice message. It then waits for
 * the outgoing request, checks its parameters, and checks the text that ends up on screen. The
 * services start once per class and the user logs in again before each test. Seeding has to come
 * before opening, because most screens send their first request as soon as they start. The local
 * contact database is not cleared between tests, so contacts written by one test remain for the
 * later ones.
 */
package com.obnevio.erp.ui.information.integral;

import static com.obnevio.erp.TestSupport.answer;
import static com.obnevio.erp.TestSupport.await;
import static com.obnevio.erp.TestSupport.awaitText;
import static com.obnevio.erp.TestSupport.clickRow;
import static com.obnevio.erp.TestSupport.find;
import static com.obnevio.erp.TestSupport.fragment;
import static com.obnevio.erp.TestSupport.idle;
import static com.obnevio.erp.TestSupport.me;
import static com.obnevio.erp.TestSupport.message;
import static com.obnevio.erp.TestSupport.open;
import static com.obnevio.erp.TestSupport.pipeline;
import static com.obnevio.erp.TestSupport.route;
import static com.obnevio.erp.TestSupport.row;
import static com.obnevio.erp.TestSupport.seed;
import static com.obnevio.erp.TestSupport.shown;
import static com.obnevio.erp.TestSupport.stub;
import static com.obnevio.erp.TestSupport.text;
import static com.obnevio.erp.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.ui.main.UIErpMain;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Points, suggestions, forum, learning, exams and surveys, each opened the way the app's start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobsTest {
    /**
     * The Robolectric application object. Tests cast it to the app class to reach its DAO session,
     * and pass it as the context when building message and fragment intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        // Started once for the class. Every seed, answer, await and find call in the tests goes
        // through these services, so they have to be running before the first login.
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        // Gives the "reset" call an empty JSON object as its answer before logging in, so each
        // test begins as the same user. That user's code, 1001, is what many assertions below
        // expect in the userId or UserCode of outgoing requests.
        stub("reset", "{}");
        TestSupport.login();
    }

    @Test
    public void myPointsShowGroupScoreRankAndRecords() throws Exception {
        // The single row holds the header figures plus a nested Sub list of point records. The
        // header then reads group, points and rank on one line, separated by two spaces: Integral
        // "120" and RK "3" become "积分：120  排名：3".
        seed("OA_IntegralByUserId", Map.of("RK", "3", "Integral", "120", "GroupName", "EN-group-21",
                "Sub", List.of(Map.of("Integral", "5", "Remarks", "EN-reason-21", "CreateName", "林芳", "CreateTime", 1700000000))));
        Activity a = open(me(UIQueryIntegral.class));
        // Waiting for the search request first shows that the screen asked the server before the
        // header text is checked.
        await("SearchOA_IntegralByUserId");
        awaitText(a, "组别：EN-group-21  积分：120  排名：3");
        awaitText(a, "EN-reason-21");
    }

    @Test
    public void myExamScoresListTheServersScores() throws Exception {
        seed("App_GetExamScore", Map.of("PaperId", "P1", "PaperName", "EN-paper-31", "PaperScore", "85", "BeginTime", "2026-01-05 09:00:00"));
        Activity a = open(me(com.obnevio.erp.ui.me.UIExamScore.class));
        // The user code is taken from the logged-in user, not from anything in the seeded row.
        assertEquals("1001", await("App_GetExamScore").getString("UserCode"));
        awaitText(a, "EN-paper-31");
        // PaperScore "85" is shown with a label in front and a unit after it.
        awaitText(a, "得分: 85分");
    }

    @Test
    public void sourceMaterialsListFromErpModule0605() throws Exception {
        seed("OA_SourceMaterial", Map.of("name", "EN-source-51", "fileList", List.of()));
        // route opens the ERP main screen and follows the two menu labels down to the library
        // entry.
        Activity a = open(route(UIErpMain.class, "学习考试", "资料库"));
        // The library first asks which kind of material to show, in a list dialog. Tapping
        // position 0 is expected to send Type "1" in the request.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        assertEquals("1", await("GetOA_SourceMaterial").getString("Type"));
        awaitText(a, "EN-source-51");
    }

    @Test
    public void studyVideoOpensInThePlayerAndLogsTheWatch() throws Exception {
        // FileType 2 marks the entry as a video. That is the case that starts the player rather
        // than a document viewer.
        seed("Sys_BasicCatalogByParentCode", Map.of("Code", "03", "Name", "学习", "CatalogSub", List.of(),
                "FileSub", List.of(Map.of("Id", "61", "FileName", "EN-video-61.mp4", "FileType", 2, "Watch", 0))));
        Activity a = open(route(UIErpMain.class, "学习考试", "学习任务"));
        // The study-task entry asks for the catalog under parent code "03".
        assertEquals("03", await("SearchSys_BasicCatalogByParentCode").getString("parentCode"));
        awaitText(a, "EN-video-61.mp4");
        clickRow(a.getWindow().getDecorView(), "EN-video-61.mp4");
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(com.obnevio.erp.ui.videoplayer.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        com.obnevio.erp.ui.videoplayer.VideoPlayerActivity player = (com.obnevio.erp.ui.videoplayer.VideoPlayerActivity) open(play);
        // Reporting the ended state with playWhenReady true is what makes the player save a watch
        // log for the file it was given.
        player.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_ENDED);
        assertEquals("EN-video-61.mp4", await("SaveSys_BasicCatalogSubWatchlog").getString("fileName"));
    }

    @Test
    public void studyRecordsFromErpModule0602OpenAFolderAndItsDocument() throws Exception {
        // The two rows are told apart by parentCode. The listing of "04" returns folder 0421, and
        // the listing of "0421" returns the PDF, so the folder tap gets its own answer.
        TestSupport.seed("Sys_BasicCatalogByParentCode",
                row("parentCode", "04", "Code", "04", "CatalogSub", List.of(Map.of("Code", "0421", "Name", "EN-folder-0421")), "FileSub", List.of()),
                row("parentCode", "0421", "Code", "0421", "CatalogSub", List.of(), "FileSub", List.of(Map.of("Id", 421, "FileName", "EN-doc-421.pdf", "FileType", 3))));
        Activity a = open(route(UIErpMain.class, "学习考试", "学习记录"));
        assertEquals("04", await("SearchSys_BasicCatalogByParentCode").getString("parentCode"));
        awaitText(a, "EN-folder-0421");
        clickRow(a.getWindow().getDecorView(), "EN-folder-0421");
        // The follow-up listing is awaited by its parentCode value. Inside the folder it must be
        // sent with needFilter 0.
        assertEquals(0, await("SearchSys_BasicCatalogByParentCode", "parentCode", "0421").getIntValue("needFilter"));
        awaitText(a, "EN-doc-421.pdf");
        clickRow(a.getWindow().getDecorView(), "EN-doc-421.pdf");
        assertEquals("http://files.example/EN-doc-421.pdf", shadowOf(a).getNextStartedActivity()
                .getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getString("com.yx.EXTRA_FILE_PATH"));
    }

    @Test
    public void presidentsBoxListsSuggestionsFromPipeline129() throws Exception {
        seed("OA_EmployeeSuggestion", Map.of("Id", 71, "Content", "EN-advice-71", "CreateMan", "1002", "CreateTime", "2026-01-05"));
        Activity a = open(pipeline(129));
        // Pipeline 129 lists suggestions for the logged-in user, so userId must be 1001.
        assertEquals("1001", await("SearchOA_EmployeeSuggestion").getString("userId"));
        awaitText(a, "EN-advice-71");
    }

    @Test
    public void questionnaireSummaryListsFromPipeline132() throws Exception {
        seed("OA_CustomerSatisfactionAll", Map.of("Id", 81, "DId", 1, "Title", "EN-survey-81"));
        Activity a = open(pipeline(132));
        // This list stays empty until the search button is pressed. No request is awaited before
        // the click.
        a.findViewById(R.id.btn_search).performClick();
        await("SearchOA_CustomerSatisfactionAll");
        awaitText(a, "EN-survey-81");
    }

    @Test
    public void questionnaireSummaryLoadsTheNextPageAfterAFullPageOfTwenty() throws Exception {
        // Twenty-one rows: one more than the twenty the test name gives for a full page, so a
        // second page exists.
        JSONObject[] surveys = new JSONObject[21];
        for (int i = 0; i < surveys.length; i++) surveys[i] = row("Id", 8100 + i, "DId", 1, "Title", "EN-survey-" + (8100 + i));
        seed("OA_CustomerSatisfactionAll", surveys);
        Activity a = open(pipeline(132));
        a.findViewById(R.id.btn_search).performClick();
        awaitText(a, "EN-survey-8100");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.list);
        // Scrolling to index 19, the last row of the first page, is what should trigger the
        // request for page 2.
        list.scrollToPosition(19);
        await("SearchOA_CustomerSatisfactionAll", "pageIndex", "2");
        // Unlike the learn-share list below, this adapter is expected to reach 22 items, one more
        // than the 21 seeded rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void learnShareListsPostsFromPipeline138() throws Exception {
        // The month summary answer is seeded as well, because the learn-share screen requests it
        // alongside the posts.
        seed("OA_EmployeePostBarByYearMonth", Map.of("Days", 5));
        seed("OA_EmployeePostBar", Map.of("Id", 91, "Title", "EN-learn-91", "sysType", 5, "htmlUrl", "http://www.erp.example/learn/91"));
        Activity a = open(pipeline(138));
        // Pipeline 138 lists posts of sysType 5, and the request must carry that value.
        assertEquals("5", await("SearchOA_EmployeePostBar").getString("sysType"));
        awaitText(a, "EN-learn-91");
        clickRow(a.getWindow().getDecorView(), "EN-learn-91");
        Activity page = open(shadowOf(a).getNextStartedActivity());
        // Tapping a post opens a web page screen, whose web view must have loaded the post's
        // htmlUrl.
        assertEquals("http://www.erp.example/learn/91", ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.mTencentWebView)).getUrl());
    }

    @Test
    public void learnShareLoadsTheNextPageAfterAFullPageOfTwenty() throws Exception {
        seed("OA_EmployeePostBarByYearMonth", Map.of("Days", 5));
        JSONObject[] posts = new JSONObject[21];
        for (int i = 0; i < posts.length; i++) posts[i] = row("Id", 9100 + i, "Title", "EN-learn-" + (9100 + i), "sysType", 5);
        seed("OA_EmployeePostBar", posts);
        Activity a = open(pipeline(138));
        awaitText(a, "EN-learn-9100");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        list.scrollToPosition(19);
        // Here the adapter count is checked before the page-2 request is awaited. Once the second
        // page is in, the list holds exactly the 21 seeded posts.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21);
        await("SearchOA_EmployeePostBar", "pageIndex", "2");
    }

    @Test
    public void forumPostFromTheMeListIsRepliedTo() throws Exception {
        // The post belongs to user 1001 and carries empty flower and file lists, so the detail
        // screen has every field it reads.
        seed("OA_EmployeePostBar", Map.of("Id", 92, "Title", "EN-tieba-92", "Content", "EN-body-92", "sysType", 1, "UserId", "1001",
                "FlowersMe", 0, "FlowersCount", 0, "FlowersSub", List.of(), "FileSub", List.of()));
        // The forum home is reached from the "me" list. Its first search needs no filter fields
        // set.
        Activity a = open(me(com.obnevio.erp.ui.information.point.tieba.UITiebaListHome.class));
        await("SearchOA_EmployeePostBar");
        awaitText(a, "EN-tieba-92");
        clickRow(a.getWindow().getDecorView(), "EN-tieba-92");
        Activity post = open(shadowOf(a).getNextStartedActivity());
        // The detail screen shows the body with a content label in front of it.
        awaitText(post, "内容：EN-body-92");
        post.findViewById(R.id.fl_reply).performClick();
        Activity reply = open(shadowOf(post).getNextStartedActivity());
        android.widget.EditText content = reply.findViewById(R.id.et_reply_content);
        View send = reply.findViewById(R.id.reply_ok);
        content.setText("好");
        // idle() lets the text watcher run. The send button's enabled state only changes after the
        // main looper turns.
        idle();
        assertTrue("enabled after typing", send.isEnabled());
        content.setText("");
        idle();
        // Clearing the text must disable the button again, so the check follows the content both
        // ways, not just the first input.
        assertFalse("disabled after clearing", send.isEnabled());
        content.setText("好");
        idle();
        send.performClick();
        JSONObject d = await("SaveOA_DataQuotePostBar");
        // sId is the post id. toUser is the post author, which is user 1001 here as well.
        assertEquals("92", d.getString("sId"));
        assertEquals("1001", d.getString("toUser"));
        // remarks is sent URL-encoded, so it is decoded before it is compared with the typed text.
        assertEquals("好", java.net.URLDecoder.decode(d.getString("remarks"), "utf8"));
    }

    @Test
    public void forumReplyThatTheServerRefusesSaysItFailedAndStaysOpen() throws Exception {
        seed("OA_EmployeePostBar", Map.of("Id", 93, "Title", "EN-tieba-93", "Content", "EN-body-93", "sysType", 1, "UserId", "1001",
                "FlowersMe", 0, "FlowersCount", 0, "FlowersSub", List.of(), "FileSub", List.of()));
        // Overrides the save answer with a refusal. The success flag is given under both key
        // casings, so the screen sees false whichever one it reads.
        answer("SaveOA_DataQuotePostBar", Map.of("Code", 200, "IsSuccess", false, "isSuccess", false, "Message", "EN-refused-93"));
        Activity a = open(me(com.obnevio.erp.ui.information.point.tieba.UITiebaListHome.class));
        awaitText(a, "EN-tieba-93");
        clickRow(a.getWindow().getDecorView(), "EN-tieba-93");
        Activity post = open(shadowOf(a).getNextStartedActivity());
        awaitText(post, "内容：EN-body-93");
        post.findViewById(R.id.fl_reply).performClick();
        Activity reply = open(shadowOf(post).getNextStartedActivity());
        ((android.widget.EditText) reply.findViewById(R.id.et_reply_content)).setText("好");
        idle();
        reply.findViewById(R.id.reply_ok).performClick();
        await("SaveOA_DataQuotePostBar");
        // The failure message must appear on the reply screen itself.
        awaitText(reply, "回复失败, 请重试");
        // Two seconds of idle time give a delayed finish the chance to happen. The screen must
        // still be open afterwards.
        idle(2000);
        assertFalse(reply.isFinishing());
    }

    @Test
    public void pointsWallListsRecordsFromMessage802() throws Exception {
        seed("OA_Integral", Map.of("Id", 802, "UserName", "陈明", "Integral", "5", "Remarks", "EN-wall-802", "Rank", 2));
        // message(802) builds the intent for a points-wall notice.
        Activity a = open(message(802));
        await("SearchOA_Integral");
        // Remarks are shown with a reason label in front of them.
        awaitText(a, "得分原因 : EN-wall-802");
    }

    @Test
    public void appealsListFromMessage812() throws Exception {
        seed("OA_EmployeeAppeal", Map.of("AppealId", 812, "Content", "EN-appeal-812", "CreateTime", "2026-01-05"));
        Activity a = open(message(812));
        // The appeal list is filtered by the logged-in user.
        assertEquals("1001", await("SearchOA_EmployeeAppeal").getString("userId"));
        // AppealId is shown as the appeal's number.
        awaitText(a, "编号：812");
    }

    @Test
    public void appealDetailFromMessage819ListsItsReplies() throws Exception {
        seed("OA_EmployeeAppeal", Map.of("AppealId", 819, "UserId", "1001", "Content", "EN-appeal-819", "CreateTime", "2026-01-05"));
        seed("OA_DataQuoteBySId", Map.of("sId", 819, "id", 1, "fromUserId", "1002", "reply", "EN-reply-819", "createTime", 1767000000));
        // The second argument carries the record id: it comes back as the sId of the reply search.
        Activity a = open(message(819, 819));
        awaitText(a, "编号：819");
        assertEquals("819", await("SearchOA_DataQuoteBySId").getString("sId"));
        awaitText(a, "EN-reply-819");
    }

    @Test
    public void shopTrainingFromErpModule0606ChecksTheAnswerAndLogsTheTraining() throws Exception {
        // QuestionType "0004" is a yes/no question. QuestionTitle is itself a JSON string whose
        // content field is the question text.
        seed("FX_BranchTrainLogNew", Map.of("ExamID", 606, "ListQuestions", List.of(Map.of("QuestionId", 1, "QuestionType", "0004",
                "Score", 2, "CorrectAnswer", "Y", "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-judge-606\",\"imagelist\":[]}"))));
        Activity a = open(route(UIErpMain.class, "学习考试", "答题练习"));
        // branchId "01" comes from the logged-in user, not from the seed.
        assertEquals("01", await("GetFX_BranchTrainLogNew").getString("branchId"));
        // The question text gets its type in brackets in front and its Score after it, so Score 2
        // ends the line with "(2分)".
        awaitText(a, "(判断题)EN-judge-606(2分)");
        a.findViewById(R.id.rbYes).performClick();
        // Y is the seeded CorrectAnswer, so choosing yes is marked correct.
        awaitText(a, "回答正确");
        // The training log is saved with sId set to the ExamID.
        assertEquals("606", await("SaveFX_BranchTrainUserDo").getString("sId"));
    }

    @Test
    public void shopTrainingAnsweredAgainLogsTheTrainingOnce() throws Exception {
        seed("FX_BranchTrainLogNew", Map.of("ExamID", 607, "ListQuestions", List.of(Map.of("QuestionId", 1, "QuestionType", "0004",
                "Score", 2, "CorrectAnswer", "Y", "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-judge-607\",\"imagelist\":[]}"))));
        Activity a = open(route(UIErpMain.class, "学习考试", "答题练习"));
        awaitText(a, "(判断题)EN-judge-607(2分)");
        a.findViewById(R.id.rbYes).performClick();
        assertEquals("607", await("SaveFX_BranchTrainUserDo").getString("sId"));
        // Choosing the other option afterwards is marked wrong, but it must not log the training a
        // second time.
        a.findViewById(R.id.rbNo).performClick();
        awaitText(a, "回答错误");
        // Gives a late second save 1.5 seconds to appear before the recorded requests are counted.
        idle(1500);
        assertEquals(1, TestSupport.requests("SaveFX_BranchTrainUserDo").size());
    }

    @Test
    public void shopTrainingWithAShortAnswerLogsTheTrainingOnceItIsAnswered() throws Exception {
        // Type "0005" is a short-answer question. It is answered through a text field and an OK
        // button rather than radio buttons.
        seed("FX_BranchTrainLogNew", Map.of("ExamID", 609, "ListQuestions", List.of(Map.of("QuestionId", 1, "QuestionType", "0005",
                "Score", 2, "CorrectAnswer", "EN-key-609", "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-short-609\",\"imagelist\":[]}"))));
        Activity a = open(route(UIErpMain.class, "学习考试", "答题练习"));
        awaitText(a, "(简答题)EN-short-609(2分)");
        ((android.widget.EditText) a.findViewById(R.id.etAnswer)).setText("EN-mine-609");
        a.findViewById(R.id.btnOk).performClick();
        // The log is saved once the typed answer is confirmed. The typed text does not have to
        // match CorrectAnswer for that.
        assertEquals("609", await("SaveFX_BranchTrainUserDo").getString("sId"));
    }

    @Test
    public void examFillInWithALeadingBlankReturnsOneAnswer() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        // A fill-in question, type "0003", whose title starts with a "####" blank. The screen
        // builds one text field for each blank.
        args.putString("com.obnevio.EXTRA_QUESTION_DATA", "{\"QuestionId\":6052,\"QuestionType\":\"0003\",\"Score\":5,\"Answer\":[],"
                + "\"QuestionTitle\":\"{\\\"content\\\":\\\"####是中国的首都\\\"}\"}");
        // Opens the answer fragment directly with its question data, bypassing any list screen.
        Activity a = open(com.obnevio.erp.v2.utils.NavHelper.Companion.intentForFragmentContent(app, com.obnevio.erp.ui.exam.UIExamAnswerQuestion.class, args));
        android.view.ViewGroup container = a.findViewById(R.id.container);
        List<android.widget.EditText> inputs = new java.util.ArrayList<>();
        // Counts only the EditText children of the container, so labels around the blank are not
        // counted.
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof android.widget.EditText) inputs.add((android.widget.EditText) container.getChildAt(i));
        assertEquals(1, inputs.size());
        inputs.get(0).setText("北京");
        a.findViewById(R.id.fab_submit).performClick();
        // The answer goes back in the result intent as a JSON array with one entry for each blank.
        assertEquals("[\"北京\"]", shadowOf(a).getResultIntent().getStringExtra("com.obnevio.EXTRA_ANSWER_DATA"));
    }

    @Test
    public void shopQuestionPickFromErpModule0608PagesTheQuestionsAndSavesTheSet() throws Exception {
        seed("FX_APP_TrainQuestionBranch", Map.of("ListQuestions", List.of(
                Map.of("QuestionId", 81, "QuestionType", "0004", "Score", 2, "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-judge-608\",\"imagelist\":[]}"),
                Map.of("QuestionId", 82, "QuestionType", "0004", "Score", 3, "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-judge-609\",\"imagelist\":[]}"))));
        // The question-pick entry under the ERP main screen.
        Activity a = open(route(UIErpMain.class, "学习考试", "抽题"));
        // It asks for the questions with trainMode "1".
        assertEquals("1", await("SearchFX_APP_TrainQuestionBranch").getString("trainMode"));
        awaitText(a, "EN-judge-608");
        // The title counts the questions: the first of two loaded.
        assertEquals("店铺训练选题（第1题，共2题）", String.valueOf(a.getTitle()));
        a.findViewById(R.id.btn_save_pick_up).performClick();
        JSONObject d = await("SaveFX_BranchTrainLog");
        // Saving sends every loaded question id, in list order, not only the one on screen.
        assertEquals("[81,82]", d.getJSONArray("questionIdArr").toJSONString());
        assertEquals("01", d.getString("branchId"));
    }

    @Test
    public void answerRoomFromMyPointsListsTheRoomsAndOpensTheChoice() throws Exception {
        seed("OA_MeetingRoomConfig", Map.of("Id", 5, "MeetingRoomCode", "R5", "MeetingRoomName", "EN-room-5", "Address", "三楼"));
        Activity points = open(me(UIQueryIntegral.class));
        // Menu items are looked up by ids defined as integer resources.
        android.view.MenuItem item = shadowOf(points).getOptionsMenu().findItem(R.integer.action_answer_room);
        // Selecting through the options panel feature acts like a tap on the menu item.
        points.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        Activity a = open(shadowOf(points).getNextStartedActivity());
        await("SearchOA_MeetingRoomConfig");
        awaitText(a, "EN-room-5");
        clickRow(a.getWindow().getDecorView(), "EN-room-5");
        Intent choice = shadowOf(a).getNextStartedActivity();
        // The room choice is opened as a hosted fragment. The activity carries the fragment's
        // class name as an extra.
        assertEquals(com.obnevio.erp.ui.other.ChooseAnswerType.class.getName(), choice.getStringExtra("com.michael.EXTRA_CONTENT_FRAGMENT"));
        // The room is passed as a serialized string that contains the room name.
        assertTrue(choice.getBundleExtra("com.michael.EXTRA_CONTENT_ARGS").getString("com.yx.EXTRA_ROOM_INFO").contains("EN-room-5"));
    }

    @Test
    public void pointsRankingFromMyPointsShowsEveryRankedRow() throws Exception {
        seed("OA_IntegralRankingDistributed", row("RK", 1, "U_CName", "EN-rank-林芳", "Department", "信息部", "UserName", "王总", "Integral", "98"),
                row("RK", 2, "U_CName", "EN-rank-陈立", "Department", "财务部", "UserName", "王总", "Integral", "91"));
        Activity points = open(me(UIQueryIntegral.class));
        points.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(points).getOptionsMenu().findItem(R.integer.action_integral_rank));
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) open(shadowOf(points).getNextStartedActivity());
        // The filter is a child fragment of the ranking screen. Its search row is only built after
        // the fragment's view exists, hence the wait that follows.
        UIIntegralRank.RankListFilter filter = TestSupport.childOf(a, UIIntegralRank.RankListFilter.class);
        TestSupport.await("search row", () -> TestSupport.named(filter.requireView(), "查询") != null);
        TestSupport.click(TestSupport.named(filter.requireView(), "查询"));

        await("SearchOA_IntegralRankingDistributed");
        awaitText(a, "EN-rank-林芳");
        awaitText(a, "EN-rank-陈立");
        // Counting RecyclerView children checks the rows that were laid out, two for the two
        // seeded ranks.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rank_list)).getChildCount());
    }

    @Test
    public void pointsRankingSearchedAgainKeepsItsShownRowsUntilTheScreenTakesTheNewOnes() throws Exception {
        seed("OA_IntegralRankingDistributed", row("RK", 1, "U_CName", "EN-rank-周敏", "Department", "信息部", "UserName", "王总", "Integral", "88"));
        Activity points = open(me(UIQueryIntegral.class));
        points.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(points).getOptionsMenu().findItem(R.integer.action_integral_rank));
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) open(shadowOf(points).getNextStartedActivity());
        UIIntegralRank.RankListFilter filter = TestSupport.childOf(a, UIIntegralRank.RankListFilter.class);
        TestSupport.await("search row", () -> TestSupport.named(filter.requireView(), "查询") != null);
        TestSupport.click(TestSupport.named(filter.requireView(), "查询"));
        awaitText(a, "EN-rank-周敏");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rank_list);

        // After this answer is added the list holds two rows, so the new response carries the
        // earlier row as well as this one.
        seed("OA_IntegralRankingDistributed", row("RK", 2, "U_CName", "EN-rank-吴刚", "Department", "财务部", "UserName", "王总", "Integral", "80"));
        // The search menu action brings the filter back. The wait below covers it being attached
        // again and its search row rebuilt.
        fragment(a).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.integer.actionSearch));
        TestSupport.await("search row again", () -> filter.isAdded() && TestSupport.named(filter.requireView(), "查询") != null);
        View search = TestSupport.named(filter.requireView(), "查询");
        while (!search.hasOnClickListeners()) search = (View) search.getParent();
        search.performClick(); // no turn of the main looper from here on
        // the answer comes back on a background thread: until the main thread runs, the shown list keeps its one row
        for (int i = 0; i < 100; i++, Thread.sleep(20)) assertEquals(1, list.getAdapter().getItemCount());
        // The second search has been sent even though the list has not taken its result yet.
        assertEquals(2, TestSupport.requests("SearchOA_IntegralRankingDistributed").size());
        // awaitText turns the main looper. Only then does the new answer reach the adapter, which
        // then holds 2 items.
        awaitText(a, "EN-rank-吴刚");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void investigationFromMessage3001ShowsThePaperAndSubmitsTheAnswers() throws Exception {
        seed("FX_APP_ExamPaperDetailNewById", Map.of("ExamID", "3001", "PaperId", "P3001", "PaperName", "EN-inv-3001", "HasComplete", 0, "ListQuestions", List.of()));
        // A bare notice of type 3001 whose attrs carry the paper's data_id.
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        m.setType(3001);
        m.setAttrs(new org.json.JSONObject().put("data_id", "3001"));
        Activity a = open(com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m));
        // The data_id from the notice is sent as ExamID.
        assertEquals("3001", await("GetFX_APP_ExamPaperDetailNewById").getString("ExamID"));
        awaitText(a, "EN-inv-3001");
        // The send action asks for confirmation first. Nothing is saved until the dialog's
        // positive button is pressed.
        fragment(a).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.integer.actionSend));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject d = await("SaveFX_APP_ExamPaperAnswerNew");
        // The answer save names the paper by PaperId, not by the ExamID used to load it.
        assertEquals("P3001", d.getString("PaperId"));
    }

    @Test
    public void examFromErpModule0604IsAnsweredAndSubmitted() throws Exception {
        // BeginTime is taken from the clock at run time, so the paper's start is the present
        // moment whenever the test runs.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        seed("App_GetExamList", Map.of("PaperId", "P604", "PaperName", "EN-exam-604", "Time", "30", "BeginTime", now,
                "Status", "1", "HasComplete", "0", "Batch", "B604"));
        seed("App_GetExamDetail", Map.of("ExamID", 604, "ListQuestions", List.of(Map.of("QuestionId", 6041, "QuestionType", "0004",
                "Score", 5, "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-q-604\",\"imagelist\":[]}"))));
        Activity list = open(route(UIErpMain.class, "学习考试", "试卷列表"));
        assertEquals("1001", await("App_GetExamList").getString("UserCode"));
        awaitText(list, "EN-exam-604");
        clickRow(list.getWindow().getDecorView(), "EN-exam-604");
        Activity exam = open(shadowOf(list).getNextStartedActivity());
        // Tapping the listed paper opens it and loads its questions by PaperId.
        assertEquals("P604", await("App_GetExamDetail").getString("PaperId"));
        awaitText(exam, "EN-q-604");
        exam.findViewById(R.id.rdY).performClick();
        // Submitting asks for confirmation, and the positive button of that dialog is pressed
        // next.
        exam.findViewById(R.id.fabSubmit).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject d = await("App_SaveExamDetail");
        assertEquals("604", d.getString("ExamId"));
        // QuestionList is sent as a JSON string, so it is parsed before the first question is
        // read.
        JSONObject q = JSON.parseArray(d.getString("QuestionList")).getJSONObject(0);
        assertEquals("6041", q.getString("QuestionId"));
        // Choosing yes is recorded as the one-element array ["Y"].
        assertEquals("[\"Y\"]", q.getJSONArray("Answer").toJSONString());
    }

    @Test
    public void suggestionAddFromPipeline129NeedsATypeThenSavesTheSuggestion() throws Exception {
        seed("BussesTypeSub", Map.of("Id", 62, "DBType", 4, "TypeId", "0062", "TypeName", "EN-dtype-62"));
        Activity list = open(pipeline(129));
        // Menu item id 2 on the suggestion list opens the add screen. On the add screen the same
        // id saves.
        fragment(list).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        Activity a = open(shadowOf(list).getNextStartedActivity());
        // The add screen loads its suggestion types first. The type picker is filled from that
        // answer.
        await("SearchBussesTypeSub");
        ((android.widget.EditText) a.findViewById(R.id.et_advice)).setText("EN-advice-129");
        Fragment f = fragment(a);
        f.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        // Saving without a type shows a warning, and no save request is recorded.
        awaitText(a, "必须选择一个类型");
        assertTrue(find("SaveOA_EmployeeSuggestion") == null);
        a.findViewById(R.id.btn_select_dtype).performClick();
        // idle(0) runs what is already queued, so the picker dialog fragment is attached before it
        // is looked up by its "show" tag.
        idle(0);
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) f.getChildFragmentManager().findFragmentByTag("show");
        clickRow(picker.getDialog().getWindow().getDecorView(), "EN-dtype-62");
        f.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        JSONObject d = await("SaveOA_EmployeeSuggestion");
        assertEquals("EN-advice-129", java.net.URLDecoder.decode(d.getString("content"), "UTF-8"));
        // dtype is the chosen row's TypeId, "0062", not its numeric Id.
        assertEquals("0062", d.getString("dtype"));
        assertEquals("1001", d.getString("userId"));
    }

    @Test
    public void forumPostFromTheHomeMenuNeedsATopicThenSavesThePost() throws Exception {
        Activity home = open(me(com.obnevio.erp.ui.information.point.tieba.UITiebaListHome.class));
        ((androidx.appcompat.widget.Toolbar) fragment(home).requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        Activity a = open(shadowOf(home).getNextStartedActivity());
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting without a topic is stopped with a toast saying the topic is required.
        assertEquals("话题必填", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) a.findViewById(R.id.et_topic)).setText("EN-topic-93");
        ((android.widget.EditText) a.findViewById(R.id.et_remark)).setText("EN-post-93");
        a.findViewById(R.id.btn_submit).performClick();
        JSONObject d = await("SaveOA_EmployeePostBar");
        assertEquals("EN-topic-93", d.getString("title"));
        // The post body is sent URL-encoded. The topic is sent as plain text.
        assertEquals("EN-post-93", java.net.URLDecoder.decode(d.getString("content"), "UTF-8"));
        assertEquals("1001", d.getString("userId"));
    }

    @Test
    public void questionnaireFromMessage1601NeedsItsRequiredAnswerThenSubmits() throws Exception {
        // Two rows for the same service: the survey itself for the list, and a question linked to
        // it by SurveyId for the detail.
        seed("OA_Survey", Map.of("Id", 1611, "DId", 7, "Title", "EN-survey-1611", "IsSubmit", 0, "State", 1));
        seed("OA_Survey", Map.of("SurveyId", 1611, "Id", 16111, "Type", 1, "Question", "EN-q-1611", "IsRequired", true,
                "OptionSub", List.of(Map.of("Id", 1, "QOption", "EN-opt-A", "Score", 5), Map.of("Id", 2, "QOption", "EN-opt-B", "Score", 1))));
        Activity list = open(message(1601));
        // The survey list opened from the notice asks for state "1".
        assertEquals("1", await("SearchOA_Survey").getString("state"));
        awaitText(list, "EN-survey-1611");
        clickRow(list.getWindow().getDecorView(), "EN-survey-1611");
        Activity a = open(shadowOf(list).getNextStartedActivity());
        awaitText(a, "EN-opt-B");
        // Menu item id 3 submits the survey. With the required question unanswered, it names
        // question 1 in a toast and sends nothing.
        fragment(a).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3));
        assertEquals("第1题:EN-q-1611 必须回答", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(find("SaveOA_Survey") == null);
        // Selecting option B by its visible text answers the required single-choice question.
        text(a.getWindow().getDecorView(), "EN-opt-B").performClick();
        fragment(a).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3));
        JSONObject d = await("SaveOA_Survey");
        // dId comes from the survey's DId field, 7, not from its Id.
        assertEquals("7", d.getString("dId"));
        // detail is a JSON string holding one entry for each answered question. The answer is the
        // option text, not its id.
        JSONObject answer = JSON.parseArray(d.getString("detail")).getJSONObject(0);
        assertEquals("16111", answer.getString("qId"));
        assertEquals("EN-opt-B", answer.getString("answer"));
    }

    @Test
    public void appealFromMessage812NeedsAPointsRecordThenSendsTheAppeal() throws Exception {
        seed("OA_IntegralOnUserId", Map.of("Id", 8121, "Integral", "-3", "UserName", "林芳", "CreateTime", "2026-01-05"));
        Activity list = open(message(812));
        await("SearchOA_EmployeeAppeal");
        // The add action sits on the list's first child fragment, not on the outer fragment.
        fragment(list).getChildFragmentManager().getFragments().get(0).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        Activity a = open(shadowOf(list).getNextStartedActivity());
        // Submitting before a points record is picked shows a prompt and sends nothing.
        a.findViewById(R.id.appeal_submit).performClick();
        awaitText(a, "请选择一条积分记录");
        assertTrue(find("SaveOA_EmployeeAppeal") == null);
        a.findViewById(R.id.appeal_select).performClick();
        Activity records = open(shadowOf(a).getNextStartedActivity());
        awaitText(records, "编号：8121");
        clickRow(records.getWindow().getDecorView(), "编号：8121");
        // The record list's result is handed to the appeal form directly, with request code 1 and
        // the record screen's result code and intent.
        fragment(a).onActivityResult(1, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        ((android.widget.EditText) a.findViewById(R.id.appeal_reason)).setText("EN-appeal-8121");
        a.findViewById(R.id.appeal_submit).performClick();
        JSONObject d = await("SaveOA_EmployeeAppeal");
        // The appeal's sid is the picked record's Id, 8121.
        assertEquals("8121", d.getString("sid"));
        assertEquals("EN-appeal-8121", java.net.URLDecoder.decode(d.getString("content"), "UTF-8"));
    }

    @Test
    public void pointsWallDetailShowsRepliesTakesALikeAndAReply() throws Exception {
        // IsMeThumb 0 means the current user has not yet liked this record, so the first tap is a
        // like.
        seed("OA_Integral", Map.of("Id", 8021, "UserName", "陈明", "UserId", "1002", "Integral", "5", "Remarks", "EN-wall-8021", "Rank", 2, "IsMeThumb", 0));
        seed("OA_DataQuoteBySId", Map.of("sId", 8021, "id", 1, "fromUserId", "1002", "reply", "EN-reply-8021", "createTime", 1767000000));
        Activity list = open(message(802));
        awaitText(list, "EN-wall-8021");
        clickRow(list.getWindow().getDecorView(), "EN-wall-8021");
        Activity a = open(shadowOf(list).getNextStartedActivity());
        // Opening the record loads its replies by the record's Id.
        assertEquals("8021", await("SearchOA_DataQuoteBySId").getString("sId"));
        awaitText(a, "EN-reply-8021");
        a.findViewById(R.id.actionLike).performClick();
        JSONObject like = await("SaveOA_DataQuote");
        // A like is sent with typeSub "0002".
        assertEquals("0002", like.getString("typeSub"));
        assertEquals("8021", like.getString("sId"));
        // After the like, the action's label switches to the undo wording.
        awaitText(a, "取消点赞");
        a.findViewById(R.id.actionReply).performClick();
        Activity reply = open(shadowOf(a).getNextStartedActivity());
        reply.findViewById(R.id.reply_ok).performClick();
        // An empty reply is refused with a message on the reply screen itself.
        awaitText(reply, "回复内容不能为空");
        ((android.widget.EditText) reply.findViewById(R.id.et_reply_content)).setText("EN-answer-8021");
        reply.findViewById(R.id.reply_ok).performClick();
        // Awaiting by typeSub skips the earlier like and returns the reply request, which carries
        // typeSub "0005".
        JSONObject d = await("SaveOA_DataQuote", "typeSub", "0005");
        assertEquals("0005", d.getString("typeSub"));
        assertEquals("EN-answer-8021", java.net.URLDecoder.decode(d.getString("remarks"), "UTF-8"));
    }

    @Test
    public void pointsWallThumbTakenBackIsGivenAgainOnTheNextTap() throws Exception {
        // The record starts already liked by the user, with a count of 1.
        seed("OA_Integral", Map.of("Id", 8022, "UserName", "陈明", "UserId", "1002", "Remarks", "EN-wall-8022", "IsMeThumb", 1, "ThumbUpCount", 1));
        Activity a = open(message(802));
        awaitText(a, "EN-wall-8022");
        shown(a.getWindow().getDecorView(), R.id.action_thumbUp).performClick();
        // The first tap takes the like back. That request is sent with typeSub "00002".
        assertEquals("8022", await("SaveOA_DataQuote", "typeSub", "00002").getString("sId"));
        // Waits until the shown count drops to 0, so the second tap acts on the state where the
        // like has been taken back.
        TestSupport.waitFor(() -> "0".equals(((android.widget.TextView) shown(a.getWindow().getDecorView(), R.id.action_thumbUp)).getText().toString()));
        shown(a.getWindow().getDecorView(), R.id.action_thumbUp).performClick();
        // The second tap gives the like again, with typeSub "0002".
        assertEquals("8022", await("SaveOA_DataQuote", "typeSub", "0002").getString("sId"));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the picture goes to the Qiniu stand-in over https
    public void pointsWallReplyWithAPictureSendsItsText() throws Exception {
        seed("OA_Integral", Map.of("Id", 8023, "UserName", "陈明", "UserId", "1002", "Remarks", "EN-wall-8023"));
        Activity list = open(message(802));
        awaitText(list, "EN-wall-8023");
        clickRow(list.getWindow().getDecorView(), "EN-wall-8023");
        Activity a = open(shadowOf(list).getNextStartedActivity());
        a.findViewById(R.id.actionReply).performClick();
        Activity reply = open(shadowOf(a).getNextStartedActivity());
        // Tapping the picture slot starts the photo picker. photo answers that picker with a file.
        shown(reply.findViewById(R.id.reply_pic), R.id.pic_image).performClick();
        photo(reply);
        ((android.widget.EditText) reply.findViewById(R.id.et_reply_content)).setText("EN-answer-8023");
        reply.findViewById(R.id.reply_ok).performClick();
        JSONObject d = await("SaveOA_DataQuote", "typeSub", "0005");
        assertEquals("EN-answer-8023", java.net.URLDecoder.decode(d.getString("remarks"), "UTF-8"));
        // The reply's file entry is named by the key the upload was stored under.
        assertEquals(TestSupport.upload().getString("key"), d.getJSONArray("fileEntity").getJSONObject(0).getString("FileName"));
    }

    @Test
    public void pointsRulesListFromMessage801() throws Exception {
        seed("OA_ProductOrderMessage", Map.of("Id", 801, "Type", 0, "Title", "EN-rule-801", "Content", "EN-rule-text-801", "CreateMan", "1002", "CUserName", "林芳"));
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        // This notice is recognised by systemType 801 in its attrs rather than by a message type.
        m.setAttrs(new org.json.JSONObject().put("systemType", 801).put("type", 1));
        Activity a = open(com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m));
        // The rules list is searched with type "0".
        assertEquals("0", await("SearchOA_ProductOrderMessage").getString("type"));
        // The title is shown with a label in front of it.
        awaitText(a, "标题:EN-rule-801");
        awaitText(a, "EN-rule-text-801");
    }

    @Test
    public void singlePointsForASuggestionKeepTheScoringLimitThenSaveThePoints() throws Exception {
        // CanGrade 1 with IsBeMarked 0 lets the current user score this suggestion.
        seed("OA_EmployeeSuggestion", Map.of("Id", 1291, "UserId", "1002", "Content", "EN-advice-1291", "CreateMan", "1002", "CanGrade", 1, "IsBeMarked", 0));
        // IsSign 0 with every limit at 5. Under this rule, scores up to the limit are saved
        // directly.
        seed("Sys_BasicConfigByParent", Map.of("Rows", List.of(), "IPO", List.of(), "IntegralConfig", List.of(Map.of(
                "IsSign", 0, "UpperTransverse", 5, "TransverseIntegral", 5, "UpperPortrait", 5, "PortraitIntegral", 5))));
        // The author is written to the local contact table. The scoring screen looks the author up
        // there by user id.
        com.obnevio.erp.model.dao.entity.UserContact colleague = new com.obnevio.erp.model.dao.entity.UserContact();
        colleague.setId(1291L);
        colleague.setUserId("1002");
        colleague.setCName("林芳");
        colleague.setType("1");
        colleague.setZsParentId("1099");
        colleague.setCompany("");
        ((com.obnevio.erp.App) app).getDaoSession().getUserContactDao().insertOrReplace(colleague);
        Activity list = open(pipeline(129));
        awaitText(list, "EN-advice-1291");
        shown(list.getWindow().getDecorView(), R.id.fl_point).performClick();
        Activity a = open(shadowOf(list).getNextStartedActivity());
        // The scoring rules are loaded under parent id "70".
        assertEquals("70", await("SearchSys_BasicConfigByParent").getString("parentId"));
        // UpperTransverse 5 is shown as the number 5.0.
        awaitText(a, "横向打分上限:5.0");
        a.findViewById(R.id.btn_save).performClick();
        // Saving with no score shows a toast saying the score is required.
        assertEquals("分数必填", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) a.findViewById(R.id.et_score)).setText("8");
        a.findViewById(R.id.btn_save).performClick();
        // A score of 8 is over the limit of 5. The pattern's wildcard accepts either the
        // horizontal or the vertical wording of the message.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().matches("超过.向打分上限"));
        assertTrue(find("SaveOA_Integral") == null);
        ((android.widget.EditText) a.findViewById(R.id.et_score)).setText("2");
        a.findViewById(R.id.btn_save).performClick();
        JSONObject d = await("SaveOA_Integral");
        assertEquals("1002", d.getString("userId"));
        // A score within the limit is saved. userId is the suggestion's author, 1002, and sId is
        // the suggestion's Id.
        assertEquals("2", d.getString("integral"));
        assertEquals("1291", d.getString("sId"));
    }

    @Test
    public void suggestionScoredPastTheFreeRangeUnderASignedRuleOpensThePointsApproval() throws Exception {
        seed("OA_EmployeeSuggestion", Map.of("Id", 1293, "UserId", "1002", "Content", "EN-advice-1293", "CreateMan", "1002", "CanGrade", 1, "IsBeMarked", 0));
        // The same limits as above, but with IsSign 1.
        seed("Sys_BasicConfigByParent", Map.of("Rows", List.of(), "IPO", List.of(), "IntegralConfig", List.of(Map.of(
                "IsSign", 1, "UpperTransverse", 5, "TransverseIntegral", 5, "UpperPortrait", 5, "PortraitIntegral", 5))));
        com.obnevio.erp.model.dao.UserContactDao contacts = ((com.obnevio.erp.App) app).getDaoSession().getUserContactDao();
        // Loads the contact that TestSupport.contact creates, so the test edits an existing row
        // instead of inserting a new one.
        com.obnevio.erp.model.dao.entity.UserContact colleague = contacts.load(TestSupport.contact(1293, "1002", "林芳"));
        colleague.setZsParentId("1099"); // the scoring screen looks up whose direct report the colleague is
        colleague.setUpdateTime(new java.util.Date()); // the contact book stays for this class's later tests, whose main screen reads it
        contacts.update(colleague);
        // The suggestion is opened from notice 807 here rather than from pipeline 129.
        Activity list = open(message(807));
        awaitText(list, "EN-advice-1293");
        shown(list.getWindow().getDecorView(), R.id.fl_point).performClick();
        Activity a = open(shadowOf(list).getNextStartedActivity());
        awaitText(a, "横向打分上限:5.0");
        ((android.widget.EditText) a.findViewById(R.id.et_score)).setText("4");
        a.findViewById(R.id.btn_save).performClick();
        Intent apply = shadowOf(a).getNextStartedActivity();
        // Under the signed rule, a score of 4 opens the points approval screen in place of a
        // direct save.
        assertEquals(com.obnevio.erp.ui.work.approval.UIPointApply.class.getName(), apply.getStringExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"));
        // The approval is opened with work type "0032".
        assertEquals("0032", apply.getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS").getString("KEY_WORK_TYPE"));
        // The approval screen lists one scoring record, and no points save has been sent.
        awaitText(open(apply), "打分记录    1条");
        assertTrue(find("SaveOA_Integral") == null);
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the picture goes to the Qiniu stand-in over https
    public void suggestionScoredPastTheFreeRangeWithAPictureSendsTheScoreToTheApproval() throws Exception {
        seed("OA_EmployeeSuggestion", Map.of("Id", 1294, "UserId", "1002", "Content", "EN-advice-1294", "CreateMan", "1002", "CanGrade", 1, "IsBeMarked", 0));
        seed("Sys_BasicConfigByParent", Map.of("Rows", List.of(), "IPO", List.of(), "IntegralConfig", List.of(Map.of(
                "IsSign", 1, "UpperTransverse", 5, "TransverseIntegral", 5, "UpperPortrait", 5, "PortraitIntegral", 5))));
        com.obnevio.erp.model.dao.UserContactDao contacts = ((com.obnevio.erp.App) app).getDaoSession().getUserContactDao();
        com.obnevio.erp.model.dao.entity.UserContact colleague = contacts.load(TestSupport.contact(1293, "1002", "林芳"));
        colleague.setZsParentId("1099");
        colleague.setUpdateTime(new java.util.Date());
        contacts.update(colleague);
        Activity list = open(message(807));
        awaitText(list, "EN-advice-1294");
        shown(list.getWindow().getDecorView(), R.id.fl_point).performClick();
        Activity a = open(shadowOf(list).getNextStartedActivity());
        awaitText(a, "横向打分上限:5.0");
        // The picture slot on the scoring screen starts the photo picker, which photo then
        // answers.
        shown(a.findViewById(R.id.rcv_pic), R.id.iv_image).performClick();
        photo(a);
        ((android.widget.EditText) a.findViewById(R.id.et_score)).setText("4");
        a.findViewById(R.id.btn_save).performClick();
        // The approval screen is not started right away on save, so the test polls until an
        // activity has been queued.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        String rows = shadowOf(a).getNextStartedActivity().getBundleExtra("com.obnevio.EXTRA_FRAGMENT_ARGS")
                .getString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA");
        // The scoring rows are passed as a JSON array string, with the score in the Attr2 field of
        // the first row.
        assertEquals("4", JSON.parseArray(rows).getJSONObject(0).getString("Attr2"));
    }

    @Test
    public void auctionFromMyPointsListsTheLotsOfTheUsersGroup() throws Exception {
        // The user's auction class is 7121. Only lots of that class should be shown.
        seed("IntegralGroupClassByUserId", Map.of("userId", "1001", "ClassId", 7121, "ClassName", "EN-class-7121"));
        seed("OA_IntegralAuctionGoodsByUserId", Map.of("Id", 1210, "ClassId", 7121, "State", 1, "Goods", "EN-lot-1210"));
        // A lot in another class, 7122. It must stay off the screen.
        seed("OA_IntegralAuctionGoodsByUserId", Map.of("Id", 1211, "ClassId", 7122, "State", 1, "Goods", "EN-lot-1211"));
        Activity points = open(me(UIQueryIntegral.class));
        points.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, shadowOf(points).getOptionsMenu().findItem(R.integer.action_integral_auction));
        Activity a = open(shadowOf(points).getNextStartedActivity());
        // The lots are requested with state "1" and the user's classId.
        assertEquals("7121", await("SearchOA_IntegralAuctionGoodsByUserId", "state", "1").getString("classId"));
        awaitText(a, "物品名称：EN-lot-1210");
        assertNull(withText(a.getWindow().getDecorView(), "EN-lot-1211"));
        // the broker client is one for the app; closing the main screen releases it, as a later screen's connect needs
        com.obnevio.erp.utils.MqttHelper.disConnectAndRelease();
    }

    @Test
    public void auctionBidIsSentAndAColleaguesBidArrivesOverTheBroker() throws Exception {
        // The current bid is 10 and each step is 2.
        seed("OA_IntegralAuctionGoodsById", Map.of("AuctionTable", List.of(Map.of("Id", 1202, "Goods", "EN-goods-1202", "State", 1, "MinIntegral", 10, "AuctionRange", 2))));
        // Table holds the current winning bid. Table1 holds the user's point balance.
        seed("OA_IntegralAuctionGoodsUsersBySId", Map.of("Table", List.of(Map.of("Id", 1202, "WinningUserId", "1002", "WinningIntegral", 10, "CreateTime", "2026-01-05 09:00")),
                "Table1", List.of(Map.of("Integral", 100, "JpIntegral", 0, "LockIntegral", 0, "CanIntegral", 100))));
        seed("IntegralGroupClassByUserId", Map.of("ClassId", 7120, "ClassName", "EN-class-7120"));
        Activity a = open(message(1202, 1202));
        assertEquals("1202", await("SearchOA_IntegralAuctionGoodsById").getString("id"));
        awaitText(a, "物品：EN-goods-1202");
        awaitText(a, "当前最高出分:10.0  每次竞拍幅度:2.0");
        // A quick bid adds one step to the current highest bid: 10 + 2 sends 12.0.
        a.findViewById(R.id.btn_auction_quick).performClick();
        JSONObject d = await("SaveOA_IntegralAuctionGoodsUsers");
        assertEquals(12.0, d.getDoubleValue("auctionIntegral"), 0);
        assertEquals("1202", d.getString("sId"));
        // The user's class is fetched after the bid. Its ClassId, 7120, makes up the end of the
        // broker topic used below.
        assertEquals("1001", await("GetIntegralGroupClassByUserId").getString("userId"));
        // A separate test client on the local broker, with a unique client id and in-memory
        // persistence, stands in for a colleague bidding.
        org.eclipse.paho.client.mqttv3.MqttClient broker = new org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:1883",
                "EN-auction-" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        broker.connect();
        byte[] bid = JSON.toJSONString(Map.of("Id", 1202, "WinningUserId", "1002", "WinningIntegral", 14, "CreateTime", "2026-01-05 09:01")).getBytes(StandardCharsets.UTF_8);
        // Publishing is repeated, up to 50 times at 200 ms, because the message is not retained. A
        // copy sent before the screen has subscribed would be lost.
        for (int i = 0; i < 50 && ((com.obnevio.erp.ui.information.point.auction.UIAuctionDetail) fragment(a)).getDataList().get(0).getWinningIntegral() < 14; i++) {
            broker.publish("YXSYERP/Auction/competition/7120", bid, 1, false);
            idle(200);
        }
        broker.disconnect();
        com.obnevio.erp.ui.information.point.auction.UIAuctionDetail detail = (com.obnevio.erp.ui.information.point.auction.UIAuctionDetail) fragment(a);
        // The screen's first row takes the broker's bid: 14 and the colleague's user id.
        assertEquals(14.0, detail.getDataList().get(0).getWinningIntegral(), 0);
        assertEquals("1002", detail.getDataList().get(0).getWinningUserId());
    }

    @Test
    public void auctionBidTypedAsALoneDecimalPointIsRefusedInsteadOfCrashing() throws Exception {
        seed("OA_IntegralAuctionGoodsById", Map.of("AuctionTable", List.of(Map.of("Id", 1203, "Goods", "EN-goods-1203", "State", 1, "MinIntegral", 10, "AuctionRange", 2))));
        seed("OA_IntegralAuctionGoodsUsersBySId", Map.of("Table", List.of(), "Table1", List.of(Map.of("Integral", 100, "JpIntegral", 0, "LockIntegral", 0, "CanIntegral", 100))));
        Activity a = open(message(1202, 1203));
        awaitText(a, "每次竞拍幅度:2.0");
        a.findViewById(R.id.btn_auction_custom).performClick();
        // The custom bid dialog's field is found by its hint. A lone "." is not a number.
        TestSupport.hinted(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入积分").setText(".");
        TestSupport.confirm();
        // The bad input is refused with a format toast, and no bid is sent.
        assertEquals("积分格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(find("SaveOA_IntegralAuctionGoodsUsers"));
    }

    @Test
    public void auctionWallFromMessage1204TakesThePrizesDeliveryAddress() throws Exception {
        // The wall row carries the auction's AuctionId, 12040. That id, not the row Id, is sent
        // with the address.
        seed("OA_IntegralAuctionWall", Map.of("Id", 1204, "AuctionId", 12040, "userId", "1001", "u_CName", "陈明", "Goods", "EN-prize-1204", "auctionIntegral", "30"));
        Activity wall = open(message(1204));
        awaitText(wall, "名称：EN-prize-1204");
        shown(wall.getWindow().getDecorView(), R.id.aw_editor).performClick();
        Activity a = open(shadowOf(wall).getNextStartedActivity());
        ((android.widget.EditText) a.findViewById(R.id.et_editor_user)).setText("陈明");
        ((android.widget.EditText) a.findViewById(R.id.et_editor_number)).setText("13800001204");
        a.findViewById(R.id.btn_editor_submit).performClick();
        // Submitting with no region picked asks for the province first.
        awaitText(a, "请选择省份");
        Fragment f = fragment(a);
        int[] fields = {R.id.tv_editor_province, R.id.tv_editor_city, R.id.tv_editor_area, R.id.tv_editor_town};
        // One pick each for province, city, district and street. Each pick fills the list for the
        // next field.
        String[] picks = {"上海市", "上海市", "徐汇区", "天平路街道"};
        for (int i = 0; i < fields.length; i++) {
            androidx.fragment.app.DialogFragment picker = null;
            // Clicks the field again, up to 200 times at 50 ms, until its picker dialog fragment
            // is attached under the "show" tag.
            for (int t = 0; t < 200 && (picker == null || !picker.isAdded()); t++) {
                a.findViewById(fields[i]).performClick();
                idle(50);
                picker = (androidx.fragment.app.DialogFragment) f.getChildFragmentManager().findFragmentByTag("show");
            }
            clickRow(picker.getDialog().getWindow().getDecorView(), picks[i]);
        }
        ((android.widget.EditText) a.findViewById(R.id.tv_editor_address)).setText("EN-road-1204");
        a.findViewById(R.id.btn_editor_submit).performClick();
        JSONObject d = await("SaveOA_IntegralAuctionReceiver");
        assertEquals("12040", d.getString("auctionId"));
        assertEquals("13800001204", d.getString("receiverPhone"));
        // The address is sent in parts. City, district, street and the typed road joined together
        // give "上海市徐汇区天平路街道EN-road-1204". The province is not part of this join.
        assertEquals("上海市徐汇区天平路街道EN-road-1204", d.getString("city") + d.getString("area") + d.getString("township") + d.getString("receiverAddress"));
    }

    @Test
    public void redPacketRainFromChatMessage3002IsGrabbedAndTheResultSaved() throws Exception {
        // The real main screen is built, so the chat fragment is the one the app hosts.
        com.obnevio.erp.v2.ui.MainActivity main = Robolectric.buildActivity(com.obnevio.erp.v2.ui.MainActivity.class).setup().get();
        com.obnevio.erp.ui.im.MqttChatMainFragment chat = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.obnevio.erp.ui.im.MqttChatMainFragment) chat = (com.obnevio.erp.ui.im.MqttChatMainFragment) f;
        com.zendetix.room.model.Message start = new com.zendetix.room.model.Message();
        // The rain notice comes from sender "00000" with type 3002. Probability 100 and one listed
        // packet of 8.88 mean a single tap wins that packet.
        start.setFrom("00000");
        start.setType(3002);
        start.setAttrs(new org.json.JSONObject().put("RainNum", 3002).put("Probability", 100).put("PacketList", "[{\"Id\":30021,\"Money\":8.88}]"));
        chat.newMessage(start);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !com.obnevio.erp.ui.red.ActivityRedPackRain.class.getName().equals(opened.getComponent().getClassName())) opened = shadowOf(main).getNextStartedActivity();
        com.obnevio.erp.ui.red.ActivityRedPackRain rain = (com.obnevio.erp.ui.red.ActivityRedPackRain) open(opened);
        // The rain screen receives the same start message, which shows the red-packet view.
        rain.newMessage(start);
        assertEquals(View.VISIBLE, rain.findViewById(R.id.view_red_packet).getVisibility());
        rain.onRedPacketClickListener(null);
        // The toast names the won amount, 8.88.
        assertEquals("恭喜\n抢到了8.88元", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.zendetix.room.model.Message stop = new com.zendetix.room.model.Message();
        stop.setFrom("00000");
        stop.setType(3003);
        // Type 3003 with the same RainNum ends that rain. This is when the grabbed packets are
        // saved.
        stop.setAttrs(new org.json.JSONObject().put("RainNum", 3002));
        rain.newMessage(stop);
        // PackageList is a JSON string holding the won packets with their Id and Money.
        JSONObject packet = JSON.parseArray(await("SaveOA_RedPacketUserRelateResult").getString("PackageList")).getJSONObject(0);
        assertEquals("30021", packet.getString("Id"));
        assertEquals(8.88, packet.getDoubleValue("Money"), 0);
        awaitText(rain, "红包雨已经结束");
    }

    @Test
    public void forumPostFromMessage808ShowsAndTakesAFlower() throws Exception {
        seed("OA_EmployeePostBar", Map.of("Id", 808, "Title", "EN-post-808", "Content", "EN-body-808", "sysType", 1, "UserId", "1001",
                "FlowersMe", 0, "FlowersCount", 0, "FlowersSub", List.of(), "FileSub", List.of()));
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        // systemType 808 marks a forum notice. systemId is the post id sent in the search.
        m.setAttrs(new org.json.JSONObject().put("systemType", 808).put("systemId", 808).put("type", 1));
        Activity a = open(com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m));
        assertEquals("808", await("SearchOA_EmployeePostBar").getString("id"));
        // The title is shown between two # signs.
        awaitText(a, "#EN-post-808#");
        awaitText(a, "内容：EN-body-808");
        a.findViewById(R.id.fl_hua).performClick();
        // A flower is sent as a search call with op "20107", which is why it is awaited by that
        // op.
        JSONObject d = await("SearchOA_EmployeePostBar", "op", "20107");
        assertEquals("20107", d.getString("op"));
        assertEquals("808", d.getString("id"));
        // Polls up to 200 times at 50 ms until the flower box is checked. Its label then shows the
        // new count, 1.
        for (int i = 0; i < 200 && !((android.widget.CheckBox) a.findViewById(R.id.cb_hua)).isChecked(); i++) idle(50);
        assertEquals("1", ((android.widget.CheckBox) a.findViewById(R.id.cb_hua)).getText().toString());
    }

    @Test
    public void forumReplyNotYetLikedIsLikedOnTheFirstTap() throws Exception {
        seed("OA_EmployeePostBar", Map.of("Id", 817, "Title", "EN-post-817", "Content", "EN-body-817", "sysType", 3, "UserId", "1001",
                "FlowersSub", List.of(), "FileSub", List.of()));
        // The reply has IsMeThumb 0, so the first tap on its like button should like it.
        seed("OA_DataQuoteBySId", Map.of("Id", 8171, "SId", 817, "FromUserId", "1001", "Reply", "EN-reply-817", "CreateTime", 1700000000, "IsMeThumb", 0));
        Activity a = open(message(817, 817));
        // awaitText returns the view holding the reply text. The like button is looked up inside
        // that row.
        awaitText(a, "EN-reply-817").findViewById(R.id.fl_like).performClick();
        // A reply like uses the same op, 20107, as a flower. It carries the reply's Id, 8171, not
        // the post's.
        assertEquals("8171", await("SearchOA_EmployeePostBar", "op", "20107").getString("id"));
    }

    @Test
    public void forumPostRemovedBeforeItsNoticeIsOpenedClosesTheWaitWithoutCrashing() throws Exception {
        // No post with id 8170 is seeded, so the search comes back without the post.
        open(message(817, 8170));
        assertEquals("8170", await("SearchOA_EmployeePostBar").getString("id"));
        // Passes once the loading dialog is no longer showing.
        TestSupport.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forumPostFromItsNoticeShowsEachReplyOnceAfterAReply() throws Exception {
        seed("OA_EmployeePostBar", Map.of("Id", 809, "Title", "EN-post-809", "Content", "EN-body-809", "sysType", 1, "UserId", "1001",
                "FlowersSub", List.of(), "FileSub", List.of()));
        // Two replies, 8091 and 8092, for post 809.
        for (int i = 1; i <= 2; i++) seed("OA_DataQuoteBySId", Map.of("Id", 8090 + i, "SId", 809, "FromUserId", "1001", "Reply", "EN-reply-" + i, "CreateTime", 1700000000));
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        m.setAttrs(new org.json.JSONObject().put("systemType", 808).put("systemId", 809).put("type", 1));
        Intent intent = com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m);
        // A controller is kept, so the post screen can be stopped while the reply screen is in
        // front and then started again.
        org.robolectric.android.controller.ActivityController<? extends Activity> post = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        awaitText(post.get(), "EN-reply-1");
        awaitText(post.get(), "EN-reply-2");
        awaitText(post.get(), "内容：EN-body-809");
        post.get().findViewById(R.id.fl_reply).performClick();
        Activity reply = open(shadowOf(post.get()).getNextStartedActivity());
        post.pause().stop();
        ((android.widget.EditText) reply.findViewById(R.id.et_reply_content)).setText("EN-reply-3");
        idle();
        reply.findViewById(R.id.reply_ok).performClick();
        assertEquals("809", await("SaveOA_DataQuotePostBar").getString("sId"));
        // A third reply row is added after the save, for the reload to pick up.
        seed("OA_DataQuoteBySId", Map.of("Id", 8093, "SId", 809, "FromUserId", "1001", "Reply", "EN-reply-3", "CreateTime", 1700000000));
        // Restarting the screen reloads its replies.
        post.restart().start().resume();
        androidx.recyclerview.widget.RecyclerView.Adapter<?> replies =
                ((androidx.recyclerview.widget.RecyclerView) post.get().findViewById(R.id.appeal_reply_list)).getAdapter();
        // Waits for at least three rows, then requires exactly three. A reply listed twice after
        // the reload would push the count above three.
        TestSupport.waitFor(() -> replies.getItemCount() >= 3);
        assertEquals(3, replies.getItemCount());
    }

    /** Hands the screen's picker a picture file, as the photo picker returns it. */
    private void photo(Activity screen) throws Exception {
        // The name takes a nanoTime suffix, so repeated calls never reuse a file.
        java.io.File pic = new java.io.File(app.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Answers the picker activity the screen last started with RESULT_OK and a one-item
        // SELECTED_PHOTOS list holding the file's path. The picker tap must have come first, or
        // there is no started activity to answer.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(List.of(pic.getPath()))));
        // Turns the main looper, so the screen handles the result before the test goes on.
        idle();
    }
}
