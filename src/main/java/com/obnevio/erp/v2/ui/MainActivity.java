/*
 * Runs the main five-tab screen: a ViewPager of fragments named in the models array is kept in
 * step with a TabLayout, and the tab at position 3 opens a guide web page instead of paging. Each
 * start clears a temp table, refreshes contacts at most about hourly, requests badge counts and
 * checks the stored password length. Network work is queued as RequestJob on the application's
 * JobManager. Results return as RequestResult EventBus events on the main thread and are
 * dispatched by OpType to badge or contact parsing. Badge counts are stored in preferences, then
 * read back and fanned out to tab models, EventBus events and package-scoped broadcasts.
 */
package com.obnevio.erp.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.tabs.TabLayout;
import com.michael.library.tab.BadgeValueChangedEvent;
import com.michael.library.tab.SimpleTabSelectedListener;
import com.michael.library.tab.TabHelper;
import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.AbsActivity;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.chenjie.ErpHandleService;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.BadgeInfo;
import com.obnevio.erp.ui.im.MqttChatMainFragment;
import com.obnevio.erp.ui.information.PipelineMain;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderTab;
import com.obnevio.erp.ui.information.integral.UIEditorInfoMain;
import com.obnevio.erp.ui.information.integral.UIIntegralAuctionWall;
import com.obnevio.erp.ui.main.UIErpMain;
import com.obnevio.erp.ui.me.ContactHelper;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.UIPassword;
import com.obnevio.erp.utils.MqttHelper;
import com.obnevio.erp.utils.RequestUtil;
import com.obnevio.erp.utils.web.UiSuperGuideWeb;
import com.obnevio.erp.v2.ui.usercenter.UserCenterFragment;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.yx.common.config.Constant;
import com.yx.common.vo.UserInfo;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsActivity {

    private static final String TAG = "MainActivity";
    private static final String OP_GET_BADGE_INFO = "SearchOA_TaskNumber";
    private static final String OP_UPDATE_CONTACT = "GetCommunicationDetailByTime";
    private UserInfo mUserInfo = new UserInfo();
    /**
     * One entry per tab, indexed by tab position; index 3 also receives badge type 7, and index 4
     * shows the summed task badge. Filled in initContent, which must run before any badge update
     * touches an entry.
     */
    private TabItemModel[] models = new TabItemModel[5];
    private JobManager jobManager;
    /**
     * Milliseconds of the last successful contact sync; the initial 0 makes the first onStart
     * sync. It is written from the parsing thread in parseContactData.
     */
    private long lastUpdateTime = 0L;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeValueChanged(BadgeValueChangedEvent event) {
        // Types 0 to 4 map straight to tab positions, and type 7 (the guide badge) lands on tab 3.
        // Any other type, such as the 5 and 6 posted by updateBadgeInfo, is ignored here.
        if (event.type >= 0 && event.type <= 4) {
            models[event.type].setBadgeValue(event.newValue);
        } else if (event.type == 7) {
            models[3].setBadgeValue(event.newValue);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBadgeValue(UpdateBadgeInfoEvent event) {
        getBadgeInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jobManager is assigned before initContent and before onStart, both of which lead to jobs
        // being queued through it.
        jobManager = ((App) getApplication()).getJobManager();
        setContentView(R.layout.activity_main);
        initContent();
        // Replaces the empty placeholder before onStart runs, where checkPassword and the request
        // builders read it.
        mUserInfo = UserInfo.Companion.current(this);
        // Starts ErpHandleService with action ACTION_SEND_LOGIN_INFO each time this activity is
        // created.
        Intent chenJieIntent = new Intent(this, ErpHandleService.class);
        chenJieIntent.setAction("ACTION_SEND_LOGIN_INFO");
        startService(chenJieIntent);
    }

    private void checkPassword() {
        // A stored password shorter than 6 characters opens the UIPassword dialog; when it reports
        // success the user is sent to LoginActivity and this screen finishes.
        if (mUserInfo.getPasswd().length() < 6) {
            UIPassword uiPassword = new UIPassword();
            uiPassword.setOnClickListener(new UIPassword.OnClickListener() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            });
            uiPassword.show(getSupportFragmentManager(), "show");
        }
    }

    private void initContent() {
        models[0] = new TabItemModel(MqttChatMainFragment.class.getName(), null, R.string.tabItemTalk, R.drawable.icon_tab_chat, R.color.tab_item_text_selector, 0);
        models[1] = new TabItemModel(PipelineMain.class.getName(), null, R.string.tabItemPipeLine, R.drawable.icon_tab_distribution, R.color.tab_item_text_selector, 0);
        models[2] = new TabItemModel(UIErpMain.class.getName(), null, R.string.tabItemErp, R.drawable.icon_tab_information, R.color.tab_item_text_selector, 0);
        models[3] = new TabItemModel(UiEmpty.class.getName(), null, R.string.tabItemGuide, R.drawable.icon_tab_colleague, R.color.tab_item_text_selector, 0);
        models[4] = new TabItemModel(UserCenterFragment.class.getName(), null,
                R.string.tabItemMe, R.drawable.icon_tab_me, R.color.tab_item_text_selector, 0);

        ViewPager vpContent = findViewById(R.id.vpContent);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        vpContent.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // A limit of 5 with five tabs keeps every page alive while swiping.
        vpContent.setOffscreenPageLimit(5);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Landing on page 3 while tab 3 is already selected opens the guide web page and
                // clears its badge with type 7, value 0. When the tab differs it is selected
                // below, which reaches onTabSelected; for position 3 that also opens the guide.
                if (position == 3 && tabLayout.getSelectedTabPosition() == position){
                    UiSuperGuideWeb.Companion.navToWebView(vpContent.getContext(), "");
                    EventBus.getDefault().post(new BadgeValueChangedEvent(7, 0));
                }
                if (tabLayout.getSelectedTabPosition() != position) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        });

        TabHelper.setupCustTabItems(this, Arrays.asList(models), tabLayout);
        tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting tab 3 never moves the pager; it launches the guide web page and clears
                // its badge instead. Other tabs jump to their page without animation.
                if (tab.getPosition() == 3){
                    UiSuperGuideWeb.Companion.navToWebView(vpContent.getContext(), "");
                    EventBus.getDefault().post(new BadgeValueChangedEvent(7, 0));
                }else {
                    vpContent.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection always moves the pager to the tab's page, including position 3.
                vpContent.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((App) getApplication()).getDaoSession().getTempDao().deleteAll();
        // With lastUpdateTime still 0 the difference is the whole current epoch time, so the first
        // start always syncs; later starts sync only after a successful sync has aged past
        // Constant.HOUR.
        if (System.currentTimeMillis() - lastUpdateTime > Constant.HOUR) {
            updateContact();
        }
        // Badge counts and the password check run on every start without throttling.
        getBadgeInfo();
        checkPassword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume disconnects and releases the MQTT connection through MqttHelper.
        MqttHelper.disConnectAndRelease();
    }

    /**
     * Looks for OpType at the top level of the job's params first, as updateContact puts it there,
     * and otherwise in a nested "params" object. optString yields an empty string when the nested
     * object has no OpType.
     */
    protected String getOpType(RequestResult result){
        HashMap<String, Object> params = result.requestJob.getParams();
        String opType = (String) params.get("OpType");
        if (TextUtils.isEmpty(opType)) {
            JSONObject jsonObject = new JSONObject(params);
            JSONObject tempParams = jsonObject.optJSONObject("params");
            opType = tempParams.optString("OpType");
        }
        return opType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestResult(RequestResult result) {
        String opType = getOpType(result);
        // Results with any other OpType fall through untouched.
        switch (opType){
            case OP_GET_BADGE_INFO:
                parseBadgeInfo(result);
                break;
            case OP_UPDATE_CONTACT:
                parseContactData(result);
                break;
        }
    }

    private void gotoEditAddress(UIIntegralAuctionWall.AuctionWall wall) {
        String json = JSON.toJSONString(wall);
        Bundle bundle = new Bundle();
        bundle.putString("auction", json);
        String title = String.format(Locale.CHINESE, "%s 收货地址", wall.getGoods());
        Intent intent = IntentHelper.startFragment(getBaseContext(), bundle, UIEditorInfoMain.class.getName(), title);
        startActivity(intent);
    }

    private void getBadgeInfo() {
        // The CornerType list is sent as one comma-separated string exactly as written.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("UserId", mUserInfo.getUserCode());
        params.put("CornerType", "2,1,6");
        HashMap<String, Object> requestParams = RequestUtil.createRequestParams(OP_GET_BADGE_INFO, params);
        jobManager.addJobInBackground(new RequestJob("OA_WorkWebService.ashx", requestParams));
    }

    private void parseBadgeInfo(RequestResult result){
        BadgeInfo uploadBadgeInfo = null;
        try {
            // Only HTTP 200 with IsSuccess true is parsed; getBoolean throws JSONException when
            // IsSuccess is absent, which is caught and logged below.
            if (result.resultCode == HttpURLConnection.HTTP_OK && result.response.result.getBoolean("IsSuccess")) {
                JSONObject jsonObject = result.response.result.getJSONObject("Result");
                // The approval block forms the base record and takes MyGoodsUnRecived, which is 0
                // when absent. The commission block either fills that record's two commission
                // fields or, without an approval block, becomes the record itself. With neither
                // block nothing is written and all badges keep their old values.
                JSONObject jsonObject_Approval = jsonObject.optJSONObject("OATask0000");
                JSONObject jsonObject_Contact = jsonObject.optJSONObject("OACommission");
                int myGoodsUnRecived = jsonObject.optInt("MyGoodsUnRecived");
                if (jsonObject_Approval != null) {
                    uploadBadgeInfo = JSON.parseObject(jsonObject_Approval.toString(), BadgeInfo.class);
                    uploadBadgeInfo.setMyGoodUnread(myGoodsUnRecived);
                }
                if (jsonObject_Contact != null) {
                    BadgeInfo badgeInfo = JSON.parseObject(jsonObject_Contact.toString(), BadgeInfo.class);
                    if (uploadBadgeInfo != null) {
                        uploadBadgeInfo.setCommissionAtMeUnread(
                                badgeInfo.getCommissionAtMeUnread());
                        uploadBadgeInfo.setCommissionToMeUnread(
                                badgeInfo.getCommissionToMeUnread());
                    } else {
                        uploadBadgeInfo = badgeInfo;
                    }
                }
                if (uploadBadgeInfo != null) {
                    // Preferences are the hand-off: updateBadgeInfo reads the counts back from
                    // there rather than from this object.
                    uploadBadgeInfo.writeToPreference(MainActivity.this);
                    updateBadgeInfo();
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void updateBadgeInfo() {
        BadgeInfo badgeInfo = BadgeInfo.initFromPreferences(this);
        // The tab 4 badge sums at-me, to-me and unreceived-goods counts and caps at 99; for
        // example 40 + 50 + 15 = 105 shows 99. The same capped value is posted as type 6.
        int totalTaskBadge = badgeInfo.getCommissionAtMeUnread()
                + badgeInfo.getCommissionToMeUnread() + badgeInfo.getMyGoodUnread();
        if (totalTaskBadge > 99) totalTaskBadge = 99;
        models[4].setBadgeValue(totalTaskBadge);
        EventBus.getDefault().post(new BadgeValueChangedEvent(6, totalTaskBadge));
        // Also capped at 99 and posted as type 5; onBadgeValueChanged ignores types 5 and 6, so
        // neither changes a tab here.
        int taskBadge = badgeInfo.calculateTaskBadge();
        if (taskBadge > 99) {
            taskBadge = 99;
        }
        EventBus.getDefault().post(new BadgeValueChangedEvent(5, taskBadge));

        //TaskMyFragment
        Intent intent = TabHelper.createChangeBadgeValueIntent("com.yx.TAB_BADGE_TAG_TASK", 0, badgeInfo.calculateTaskMyBadge());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        intent = TabHelper.createChangeBadgeValueIntent("com.yx.TAB_BADGE_TAG_TASK", 1, badgeInfo.calculateTaskToMeBadge());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        intent = TabHelper.createChangeBadgeValueIntent("com.yx.TAB_BADGE_TAG_TASK", 2, badgeInfo.getTaskAtMeUnread());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 我的待办
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 3, badgeInfo.getTaskMyPending());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 我的异议
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 1, badgeInfo.getTaskMyObjection());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 我的未接收
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 0, badgeInfo.getMyTaskUnAccept());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 我的进行中
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 2, badgeInfo.getMyTaskInProgress());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 4, badgeInfo.getMyTaskCompleted());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 5, badgeInfo.getMyTaskUnCompleted());
        intent.putExtra("com.yx.EXTRA_TYPE", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 待我的未接收
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 0, badgeInfo.getTaskToMeUnAccept());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 待我的进行中
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 2, badgeInfo.getTaskToMeInProgress());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 待我的未完成
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 5, badgeInfo.getTaskToMeUnCompleted());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 所有提报的异议
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 1, badgeInfo.getToMeTaskObjection());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 所有待审批任务
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 3, badgeInfo.getToMeTaskPending());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //任务管理 所有已完成
        intent = TabHelper.createChangeBadgeValueIntent(UIWorkOrderTab.TAG, 4, badgeInfo.getToMeCompleted());
        intent.putExtra("com.yx.EXTRA_TYPE", 2);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void updateContact() {
        UserContactDao userContactDao = ((App) getApplication()).getDaoSession().getUserContactDao();
        // Date(0) requests every contact when the table is empty; otherwise the newest stored
        // UpdateTime is the starting point.
        Date lastUpdateTime = new Date(0);
        if (userContactDao.queryBuilder().count() > 0) {
            List<UserContact> list = userContactDao.queryBuilder().orderDesc(UserContactDao.Properties.UpdateTime).limit(1).list();
            lastUpdateTime = list.get(0).getUpdateTime();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", OP_UPDATE_CONTACT);
        params.put("Type", "1");
        // Sent in whole seconds plus one; for example, a newest contact at 12,500 ms gives 12,500
        // / 1000 + 1 = 13.
        params.put("LastUpdateTime", lastUpdateTime.getTime() / 1000L + 1L);
        jobManager.addJobInBackground(new RequestJob("ControlWebService.ashx", params, 50));
    }

    public void parseContactData(RequestResult result) {
        String pathSegs = result.requestJob.getPathSegs();
        String opType = (String) result.requestJob.getParams().get("OpType");
        // Checks the endpoint and the top-level OpType again, returning early for any other
        // request.
        if(!pathSegs.equals("ControlWebService.ashx") || !opType.equals(OP_UPDATE_CONTACT)) return;
        // hidePrompt is posted to S_HANDLER, so it runs on that handler's thread whatever thread
        // calls this method.
        S_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                hidePrompt();
            }
        });
        try {
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                boolean isSuccess = result.response.result.getBoolean("IsSuccess");
                if (isSuccess) {
                    // Parsing and DAO writes run on a new background thread. lastUpdateTime
                    // changes only after the update succeeds, so a JSONException leaves the next
                    // onStart free to retry. UpdateContactEvent is posted from this background
                    // thread.
                    new Thread(){
                        @Override
                        public void run() {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = result.response.result.getJSONArray("Result");
                                ContactHelper.INSTANCE.parseAndUpdateContact(jsonArray, ((App) getApplication()).getDaoSession().getUserContactDao());
                                lastUpdateTime = System.currentTimeMillis();
                                EventBus.getDefault().post(new UIContact.UpdateContactEvent());
                            } catch (JSONException e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    }.start();
                } else {
                    // A failure reported by the server is only logged with its Message.
                    Log.d(TAG, String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError),
                            result.response.result.getString("Message")));
                }
            } else {
                int code = result.resultCode;
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing, so this activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Builds each page from its model's class name and args; FragmentPagerAdapter keeps the
     * fragments it has created and calls getItem only for positions without one.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return models.length;
        }

        @Override
        public Fragment getItem(int position) {
            TabItemModel model = models[position];
            String contentClass = model.getContentClass();
            return Fragment.instantiate(MainActivity.this, contentClass, model.getArgs());
        }
    }

    /**
     * Carries no data; posting it makes changeBadgeValue request the badge counts again.
     */
    public static class UpdateBadgeInfoEvent {
    }
}
