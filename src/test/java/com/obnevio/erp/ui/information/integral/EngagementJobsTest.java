package com.obnevio.erp.ui.information.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.v2.viewmodel.LoginViewModel;
import com.yx.common.vo.UserInfo;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.obnevio.erp.v2.viewmodel.usercenter.UserCenterFragmentViewModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** §2.6 points, suggestions, forum, learning, exams and surveys, each opened the way the app's start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    private int mark;

    @Before
    public void login() throws Exception {
        mark = LocalServices.requests().size();
        LoginViewModel vm = new LoginViewModel(app);
        vm.updateUsername("1001");
        vm.updatePassword("123456");
        vm.tryLogin();
        for (int i = 0; i < 300 && !"1001".equals(UserInfo.Companion.current(app).getUserCode()); i++) idle(50);
        assertEquals("1001", UserInfo.Companion.current(app).getUserCode());
    }

    @Test
    public void myPointsShowGroupScoreRankAndRecords() throws Exception {
        seed("OA_IntegralByUserId", Map.of("RK", "3", "Integral", "120", "GroupName", "EN-group-21",
                "Sub", List.of(Map.of("Integral", "5", "Remarks", "EN-reason-21", "CreateName", "林芳", "CreateTime", 1700000000))));
        Activity a = open(me(UIQueryIntegral.class));
        await("SearchOA_IntegralByUserId");
        assertTrue(waitForText(a, "组别：EN-group-21  积分：120  排名：3"));
        assertTrue(waitForText(a, "EN-reason-21"));
    }

    @Test
    public void myExamScoresListTheServersScores() throws Exception {
        answer("App_GetExamScore", List.of(Map.of("PaperId", "P1", "PaperName", "EN-paper-31", "PaperScore", "85", "BeginTime", "2026-01-05 09:00:00")));
        Activity a = open(me(com.obnevio.erp.ui.me.UIExamScore.class));
        assertEquals("1001", await("App_GetExamScore").getJSONObject("data").getString("UserCode"));
        assertTrue(waitForText(a, "EN-paper-31"));
        assertTrue(waitForText(a, "得分: 85分"));
    }

    @Test
    public void testPapersListFromErpModule0604() throws Exception {
        answer("App_GetExamList", List.of(Map.of("PaperId", "P2", "PaperName", "EN-paper-41", "Time", "30", "BeginTime", "2026-01-05 09:00:00")));
        Activity a = open(contentNew(com.obnevio.erp.ui.exam.UITestPaperList.class, null));
        assertEquals("1001", await("App_GetExamList").getJSONObject("data").getString("UserCode"));
        assertTrue(waitForText(a, "EN-paper-41"));
    }

    @Test
    public void sourceMaterialsListFromErpModule0605() throws Exception {
        answer("GetOA_SourceMaterial", List.of(Map.of("name", "EN-source-51", "fileList", List.of())));
        Activity a = open(content(com.obnevio.erp.ui.personmanage.UISourceList.class, new android.os.Bundle()));
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        assertEquals("1", await("GetOA_SourceMaterial").getJSONObject("data").getString("Type"));
        assertTrue(waitForText(a, "EN-source-51"));
    }

    @Test
    public void studyVideoOpensInThePlayerAndLogsTheWatch() throws Exception {
        seed("Sys_BasicCatalogByParentCode", Map.of("Code", "03", "Name", "学习", "CatalogSub", List.of(),
                "FileSub", List.of(Map.of("Id", "61", "FileName", "EN-video-61.mp4", "FileType", 2, "Watch", 0))));
        android.os.Bundle args = new android.os.Bundle();
        args.putString(UIEmployeeStudy.Companion.getEXTRA_TYPE(), "03");
        Activity a = open(contentNew(UIEmployeeStudy.class, args));
        assertEquals("03", await("SearchSys_BasicCatalogByParentCode").getJSONObject("data").getString("parentCode"));
        assertTrue(waitForText(a, "EN-video-61.mp4"));
        View row = find(a.getWindow().getDecorView(), "EN-video-61.mp4");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle(0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(com.obnevio.erp.ui.videoplayer.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        com.obnevio.erp.ui.videoplayer.VideoPlayerActivity player = (com.obnevio.erp.ui.videoplayer.VideoPlayerActivity) open(play);
        player.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_ENDED);
        assertEquals("EN-video-61.mp4", await("SaveSys_BasicCatalogSubWatchlog").getJSONObject("data").getString("fileName"));
    }

    @Test
    public void presidentsBoxListsSuggestionsFromPipeline129() throws Exception {
        seed("OA_EmployeeSuggestion", Map.of("Id", 71, "Content", "EN-advice-71", "CreateMan", "1002", "CreateTime", "2026-01-05"));
        Activity a = open(pipeline(129));
        assertEquals("1001", await("SearchOA_EmployeeSuggestion").getJSONObject("data").getString("userId"));
        assertTrue(waitForText(a, "EN-advice-71"));
    }

    @Test
    public void questionnaireSummaryListsFromPipeline132() throws Exception {
        seed("OA_CustomerSatisfactionAll", Map.of("Id", 81, "DId", 1, "Title", "EN-survey-81"));
        Activity a = open(pipeline(132));
        a.findViewById(R.id.btn_search).performClick();
        await("SearchOA_CustomerSatisfactionAll");
        assertTrue(waitForText(a, "EN-survey-81"));
    }

    @Test
    public void learnShareListsPostsFromPipeline138() throws Exception {
        seed("OA_EmployeePostBarByYearMonth", Map.of("Days", 5));
        seed("OA_EmployeePostBar", Map.of("Id", 91, "Title", "EN-learn-91", "sysType", 5));
        Activity a = open(pipeline(138));
        assertEquals("5", await("SearchOA_EmployeePostBar").getJSONObject("data").getString("sysType"));
        assertTrue(waitForText(a, "EN-learn-91"));
    }

    @Test
    public void forumHomeListsPostsFromTheMeList() throws Exception {
        seed("OA_EmployeePostBar", Map.of("Id", 92, "Title", "EN-tieba-92", "sysType", 1));
        Activity a = open(me(com.obnevio.erp.ui.information.point.tieba.UITiebaListHome.class));
        await("SearchOA_EmployeePostBar");
        assertTrue(waitForText(a, "EN-tieba-92"));
    }

    @Test
    public void pointsWallListsRecordsFromMessage802() throws Exception {
        seed("OA_Integral", Map.of("Id", 802, "UserName", "陈明", "Integral", "5", "Remarks", "EN-wall-802", "Rank", 2));
        Activity a = open(message(802));
        await("SearchOA_Integral");
        assertTrue(waitForText(a, "得分原因 : EN-wall-802"));
    }

    @Test
    public void appealsListFromMessage812() throws Exception {
        seed("OA_EmployeeAppeal", Map.of("AppealId", 812, "Content", "EN-appeal-812", "CreateTime", "2026-01-05"));
        Activity a = open(message(812));
        assertEquals("1001", await("SearchOA_EmployeeAppeal").getJSONObject("data").getString("userId"));
        assertTrue(waitForText(a, "编号：812"));
    }

    @Test
    public void pendingQuestionnairesListFromMessage1601() throws Exception {
        seed("OA_Survey", Map.of("Id", 1601, "DId", 1, "Title", "EN-survey-1601", "IsSubmit", 0));
        Activity a = open(message(1601));
        JSONObject d = await("SearchOA_Survey").getJSONObject("data");
        assertEquals("1", d.getString("state"));
        assertTrue(waitForText(a, "EN-survey-1601"));
    }

    @Test
    public void shopTrainingFromErpModule0606ChecksTheAnswerAndLogsTheTraining() throws Exception {
        answer("GetFX_BranchTrainLogNew", Map.of("ExamID", 606, "ListQuestions", List.of(Map.of("QuestionId", 1, "QuestionType", "0004",
                "Score", 2, "CorrectAnswer", "Y", "OptionList", List.of(), "QuestionTitle", "{\"content\":\"EN-judge-606\",\"imagelist\":[]}"))));
        Activity a = open(content(com.obnevio.erp.ui.exam.test.UIQuestionTest.class, new android.os.Bundle()));
        assertEquals("01", await("GetFX_BranchTrainLogNew").getJSONObject("data").getString("branchId"));
        assertTrue(waitForText(a, "(判断题)EN-judge-606(2分)"));
        a.findViewById(R.id.rbYes).performClick();
        assertTrue(waitForText(a, "回答正确"));
        assertEquals("606", await("SaveFX_BranchTrainUserDo").getJSONObject("data").getString("sId"));
    }

    @Test
    public void auctionDetailOpensFromMessage1201() throws Exception {
        answer("SearchOA_IntegralAuctionGoodsById", Map.of("AuctionTable", List.of(Map.of("Id", 1201, "Goods", "EN-goods-1201", "State", 1))));
        Activity a = open(message(1201, 1201));
        assertEquals("1201", await("SearchOA_IntegralAuctionGoodsById").getJSONObject("data").getString("id"));
        assertTrue(waitForText(a, "物品：EN-goods-1201"));
    }

    @Test
    public void investigationFromMessage3001ShowsThePaperAndSubmitsTheAnswers() throws Exception {
        answer("GetFX_APP_ExamPaperDetailNewById", Map.of("ExamID", "3001", "PaperId", "P3001", "PaperName", "EN-inv-3001", "HasComplete", 0, "ListQuestions", List.of()));
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        m.setType(3001);
        m.setAttrs(new org.json.JSONObject().put("data_id", "3001"));
        Activity a = open(com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m));
        assertEquals("3001", await("GetFX_APP_ExamPaperDetailNewById").getJSONObject("data").getString("ExamID"));
        assertTrue(waitForText(a, "EN-inv-3001"));
        fragment(a).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.integer.actionSend));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject d = await("SaveFX_APP_ExamPaperAnswerNew").getJSONObject("data");
        assertEquals("P3001", d.getString("PaperId"));
    }

    // ---- helpers: the app's own routes, the stand-in server over HTTP, the view tree ----

    private Intent me(Class<? extends Fragment> content) {
        for (UserCenterFragmentViewModel.ItemModel item : new UserCenterFragmentViewModel(app).getModuleList()) {
            if (item.getContent() == content) return item.getType() == 1
                    ? IntentHelper.startFragment(app, item.getArgs(), content.getName(), item.getTitle())
                    : IntentHelper.startFragment(app, item.getArgs(), content.getName());
        }
        throw new AssertionError(content + " not in the Me list");
    }

    /** ERP-tab routes (UIErpMain) host their screen in ContentActivityNew or ContentActivity. */
    private Intent contentNew(Class<? extends Fragment> f, android.os.Bundle args) {
        Intent intent = new Intent(app, com.michael.ui.ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE", "M");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", f.getName());
        if (args != null) intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
        return intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args == null ? new android.os.Bundle() : args);
    }

    private Intent content(Class<? extends Fragment> f, android.os.Bundle args) {
        return new Intent(app, com.obnevio.erp.v2.ui.ContentActivity.class)
                .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", f.getName()).putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
    }

    private Intent pipeline(int moduleId) {
        com.obnevio.erp.model.dao.entity.ErpMenuItem item = new com.obnevio.erp.model.dao.entity.ErpMenuItem();
        item.setModuleId(String.valueOf(moduleId));
        item.setModuleName("M" + moduleId);
        return com.obnevio.erp.v2.config.PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, item);
    }

    /** The screen a chat system message of this type opens. */
    private Intent message(int systemType) throws Exception {
        return message(systemType, 0);
    }

    private Intent message(int systemType, int systemId) throws Exception {
        com.zendetix.room.model.Message m = new com.zendetix.room.model.Message();
        m.setAttrs(new org.json.JSONObject().put("systemType", systemType).put("systemId", systemId));
        return com.obnevio.erp.ui.im.Constants.INSTANCE.getMessageIntent(app, m);
    }

    private static Fragment fragment(Activity a) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (!(f instanceof androidx.fragment.app.DialogFragment)) return f;
        throw new AssertionError("no content fragment");
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return a;
    }

    /** The first request of this op the stand-in received since the test's start (polls ~10 s). */
    private JSONObject await(String op) throws Exception {
        for (int i = 0; i < 200; i++) {
            JSONArray all = LocalServices.requests();
            for (int j = mark; j < all.size(); j++)
                if (op.equals(all.getJSONObject(j).getString("opType"))) return all.getJSONObject(j);
            idle(50);
        }
        throw new AssertionError(op + " never reached the server");
    }

    private boolean waitForText(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (find(a.getWindow().getDecorView(), text) != null) return true;
            idle(50);
        }
        dump(a.getWindow().getDecorView());
        return false;
    }

    static void dump(View v) {
        if (v instanceof TextView) System.out.println("TEXT " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private static void seed(String entity, Map<String, ?> row) throws Exception {
        post(Map.of(entity, List.of(row)));
    }

    private static void post(Object seed) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080) + "/_stub/seed").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.toJSONString(seed).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static void answer(String op, Object result) throws Exception {
        post(Map.of("_answers", Map.of(op, List.of(result))));
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (ms > 0) Thread.sleep(ms);
    }
}
