/*
 * Shared base for the commission (work-contact) detail screens, which implement initView and
 * readDetail. The order comes from a JSON "order" argument, or is fetched by "id" and then shown
 * when the reply arrives. The class collects recipients, @-mentioned contacts and photos from
 * picker results, then saves the commission. Photo uploads run first; the all-uploaded event
 * triggers saveCommission. After a successful save, notification messages are sent for each
 * created record before the screen closes. Read receipts are also sent through a separate message
 * request.
 */
package com.obnevio.erp.ui.me.order.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiOrderDetailNewBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.me.order.OrderModel;
import com.obnevio.erp.utils.WorkContentParser;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UIOrderDetailBase extends AbsFragment {

    /**
     * The order stays null until it is parsed from arguments or loaded by id. initView is only
     * called once it is set.
     */
    protected OrderModel order;
    /**
     * Parses the time field's text on save, so etTime must hold text in exactly this pattern.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
    /**
     * Recipients of the commission. It is replaced as a whole by each contact-picker result and
     * never includes the current user.
     */
    protected List<UserContact> toList = new ArrayList<UserContact>();
    /**
     * @-mentioned contacts added from the mention picker. A contact is only reminded on save if
     * its name still appears as a mention in the content text.
     */
    protected List<UserContact> atList = new ArrayList<UserContact>();

    /**
     * Mention names parsed from the content during saveCommission. The save-result handler reads
     * this same list later, so it must not be cleared between sending the save and its reply.
     */
    protected final ArrayList<String> temp = new ArrayList<String>();
    protected UiOrderDetailNewBinding binding;

    /**
     * Photos to attach. Each entry holds a local path until its upload succeeds, then the upload
     * key that is sent as the picture name.
     */
    protected ArrayList<WorkFileInfo> picList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no "order" JSON and no "id", an error is shown and the activity is finished after
        // 500 ms. The delay lets the prompt appear and checks that the activity still exists.
        if (order == null) {
            String orderStr = getArguments().getString("order", null);
            if (!TextUtils.isEmpty(orderStr)) {
                order = JSON.parseObject(orderStr, OrderModel.class);
            } else {
                String commissionId = getArguments().getString("id", null);
                if (TextUtils.isEmpty(commissionId)) {
                    this.showPromptLong(new PromptModel("错误", 1));
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 500);
                } else {
                    getCommissionById(commissionId);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiOrderDetailNewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the order is loaded by id, initView runs later from the request result instead of
        // here.
        if (order != null) {
            initView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // readDetail runs on every start, including before an async-loaded order arrives, so
        // implementations must cope with order being null.
        readDetail();
    }

    protected abstract void initView();

    protected abstract void readDetail();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long[] ids;
        switch (requestCode) {
            // This is the mention picker result. Each new contact is appended to the content as
            // "@name ", with a leading space unless the content is empty. Only the "@name" part is
            // coloured blue, ending one character before the trailing space: " @Li " colours
            // indexes 1 to 3.
            case 1111:
                if (resultCode == Activity.RESULT_OK) {
                    ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // An empty selection returns early and skips the break.
                    if (ids.length == 0) return;
                    for (long id : ids) {
                        UserContact user = contactDao.load(id);
                        // Contains relies on UserContact equality, so a contact already mentioned
                        // is not appended to the text again.
                        if (!atList.contains(user)) {
                            atList.add(user);
                            SpannableString ss = new SpannableString(String.format(Locale.CHINESE, binding.etContent.getText().length() > 0 ? " @%s " : "@%s ", user.getCName()));
                            ss.setSpan(new ForegroundColorSpan(Color.BLUE), ss.toString().indexOf("@"), ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.etContent.append(ss);
                        }
                    }
                }
                break;
            case 2222:
                if (resultCode == Activity.RESULT_OK) {
                    ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    if (ids.length == 0) return;
                    // Recipients are replaced rather than merged. The current user is filtered
                    // out, and the names are shown space-separated in the recipient field.
                    toList.clear();
                    for (long id : ids) {
                        UserContact contact = getContact(id);
                        if (!userInfo.getUserCode().equals(contact.getUserId())) {
                            toList.add(getContact(id));
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    for (UserContact model : toList) {
                        sb.append(model.getCName()).append(" ");
                    }
                    binding.etToName.setText(sb.toString());
                }
                break;
            case 3333:
                // Photo picker result. It is checked only for non-null data, and each returned
                // path goes through addPic to avoid duplicates.
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null && !paths.isEmpty()) {
                        for (String path : paths) {
                            addPic(path);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Requires at least one recipient and non-empty content, showing a snackbar and returning
     * false for the first missing one.
     */
    protected boolean checkParams() {
        if (toList.size() == 0) {
            showSnackBarShort("被委托人未选择", null, null);
            return false;
        }
        if (TextUtils.isEmpty(binding.etContent.getText().toString())) {
            showSnackBarShort("请填写委托事项", null, null);
            return false;
        }

        return true;
    }

    /**
     * Builds the save request from the current user as sender, the content and time, photos,
     * mention reminders and one entry per recipient.
     */
    protected void saveCommission() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("OpType", "SaveOA_CommissionDetailNew");
        UserContact contact = getContact(userInfo.getUserCode());
        params.put("FromUserId", contact.getUserId());
        params.put("FromUserName", contact.getCName());
        params.put("FromDepartmentId", contact.getDepartmentId());
        params.put("FromDepartmentName", contact.getDepartmentName());
        params.put("CommissionContent", binding.etContent.getText().toString());
        try {
            // The time is sent in epoch seconds. If the field text does not match the sdf pattern,
            // the current time is used instead.
            params.put("CommissionTime", sdf.parse(binding.etTime.getText().toString()).getTime() / 1000);
        } catch (ParseException e) {
            params.put("CommissionTime", System.currentTimeMillis() / 1000);
            e.printStackTrace();
        }
        StringBuilder pictures = new StringBuilder();
        for (WorkFileInfo info : picList) {
            // Picture names are joined with a trailing comma: two photos with keys a and b give
            // "a,b,".
            pictures.append(info.getName()).append(",");
        }
        params.put("Pictures", pictures.toString());
        JSONArray array = new JSONArray();
        temp.clear();
        // The content is parsed for mention names into temp. Each name is matched to the first
        // atList contact with that name, so removing a mention from the text drops its reminder.
        WorkContentParser.parseAtContent(binding.etContent.getText().toString(), temp);
        for (String name : temp) {
            for (UserContact user : atList) {
                if (user.getCName().equals(name)) {
                    HashMap<String, Object> remindParams = new HashMap<String, Object>();
                    remindParams.put("remindUserId", user.getUserId());
                    remindParams.put("remindUserName", name);
                    array.put(new JSONObject(remindParams));
                    break;
                }
            }
        }

        params.put("Remind", array);

        array = new JSONArray();
        for (UserContact contact1 : toList) {
            HashMap<String, Object> params1 = new HashMap<String, Object>();
            params1.put("ToUserId", contact1.getUserId());
            params1.put("ToUserName", contact1.getCName());
            params1.put("ToDepartmentID", contact1.getDepartmentId());
            params1.put("ToDepartmentName", contact1.getDepartmentName());
            array.put(new JSONObject(params1));
        }
        params.put("ToUser", array);
        showPrompt(new PromptModel("正在保存委托", 0));
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * The reply is handled in the GetOA_CommissionDetailById case of onRequestResult, which fills
     * order and builds the view.
     */
    protected void getCommissionById(String id) {
        showPrompt(new PromptModel("加载中", 0));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("Id", id);
        params.put("UserId", userInfo.getUserCode());
        params.put("OpType", "GetOA_CommissionDetailById");
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * Marks the order as read for a to-me commission. On success the result handler notifies the
     * sender.
     */
    protected void readToMe() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("OpType", "ReadOA_CommissionDetail");
        params.put("Type", 1);
        params.put("Id", order.getId());
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    protected void readAtMe() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("OpType", "ReadATReminder");
        params.put("SysPinPM", "QF");
        params.put("UserCode", userInfo.getUserCode());
        params.put("ID", order.getId());
        params.put("Type", 4);
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * Requests are told apart by their OpType, so each new request type needs its own case here.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "GetOA_CommissionDetailById":
                hidePrompt();
                if (200 == result.resultCode) {
                    try {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            List<OrderModel> orders = JSON.parseArray(result.response.result.getString("Result"), OrderModel.class);
                            if (orders.size() == 0) {
                                showPromptShort(new PromptModel("查不到该记录", 1));
                                return;
                            }
                            // Only the first returned record is used. It is turned into a new
                            // OrderModel through a JSON round trip, then the view is built and the
                            // detail read.
                            order = JSON.parseObject(JSON.toJSONString(orders.get(0)), OrderModel.class);
                            initView();
                            readDetail();
                        } else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
                        }
                    } catch (JSONException e) {
                        showPromptShort(new PromptModel("数据传输异常，请联系管理员", 1));
                        e.printStackTrace();
                    }
                } else {
                    showPromptShort(new PromptModel("请求出错", 1));
                }
                break;
            case "SaveOA_CommissionDetailNew":
                hidePrompt();
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // Success is accepted whether IsSuccess comes back as a boolean true or as
                        // the number 1.
                        if (result.response.result.optBoolean("IsSuccess") || 1 == result.response.result.optInt("IsSuccess")) {
                            showSnackBarShort(result.response.result.optString("Message"), null, null);
                            List<UserContact> userList = new ArrayList<UserContact>();
                            // The reminded contacts are rebuilt from temp in the same way as in
                            // saveCommission, so the @ notifications go to the same users as the
                            // Remind payload.
                            for (String name : temp) {
                                for (UserContact user : atList) {
                                    if (user.getCName().equals(name)) {
                                        userList.add(user);
                                        break;
                                    }
                                }
                            }
                            parseResult(result.response.result, userList);

                            // The screen closes 1 s after success, which gives the snackbar time
                            // to show and the notification request time to be queued.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) getActivity().finish();
                                }
                            }, 1000);
                        } else {
                            showSnackBarShort(result.response.result.optString("Message"), null, null);
                        }
                    } catch (JSONException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    String msg = String.format(Locale.CHINESE, "%s[%d]", result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(), result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                break;
            case "ReadOA_CommissionDetail":
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {
                        // Sends one message to the order's sender saying the current user read it.
                        // The message carries the order id in ExtendProperty and targets both the
                        // sender's user id and the contact's Md5Id.
                        JSONArray array = new JSONArray();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("from", "0009");
                        params.put("Message", String.format(Locale.CHINESE, "您的工作联系单被%s读取", userInfo.getUserName()));
                        JSONArray targetArray = new JSONArray();
                        JSONObject targetObj = new JSONObject();
                        targetObj.put("userID", order.getFromUserId());
                        targetObj.put("hxId", getContact(order.getFromUserId()).getMd5Id());
                        HashMap<String, Object> map = new HashMap<String, Object>(1);
                        map.put("ID", order.getId());
                        params.put("ExtendProperty", new JSONObject(map));
                        targetArray.put(targetObj);
                        params.put("Target", targetArray);
                        array.put(new JSONObject(params));

                        HashMap<String, Object> json1 = new HashMap<String, Object>();
                        json1.put("OpType", "SendMessageList");
                        json1.put("Data", array);
                        HashMap<String, Object> s = new HashMap<String, Object>(2);
                        s.put("OpType", "SendMessageList");
                        s.put("params", new JSONObject(json1));
                        doRequest(new RequestJob("HXWebService.ashx", s));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends two messages for each created record in the save result: a "new contact form" to that
     * record's UserId, and an "@ you" message to all mentioned users, both carrying the record's
     * XGId. Two records produce four messages in one SendMessageList request. With no mentions,
     * the second message has an empty Target list.
     */
    private void parseResult(JSONObject json, List<UserContact> users) throws JSONException {
        JSONArray result = json.getJSONArray("Result");
        JSONArray array = new JSONArray();
        for (int i = 0; i < result.length(); i++) {
            String userId = result.getJSONObject(i).getString("UserId");
            int id = result.getJSONObject(i).getInt("XGId");

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("from", "0009");
            params.put("Message", "你有新的工作联系单");
            JSONArray targetArray = new JSONArray();
            JSONObject targetObj = new JSONObject();
            targetObj.put("userID", userId);
            targetObj.put("hxId", getContact(userId).getMd5Id());
            HashMap<String, Object> map = new HashMap<String, Object>(1);
            map.put("ID", id);
            params.put("ExtendProperty", new JSONObject(map));
            targetArray.put(targetObj);
            params.put("Target", targetArray);
            array.put(new JSONObject(params));

            params = new HashMap<String, Object>();
            params.put("from", "0009");
            params.put("Message", "有工作联系单@了你");
            targetArray = new JSONArray();
            for (UserContact contact : users) {
                targetObj = new JSONObject();
                targetObj.put("userID", contact.getUserId());
                targetObj.put("hxId", contact.getMd5Id());
                map = new HashMap<String, Object>(1);
                map.put("ID", id);
                params.put("ExtendProperty", new JSONObject(map));
                targetArray.put(targetObj);
            }
            params.put("Target", targetArray);
            array.put(new JSONObject(params));
        }
        HashMap<String, Object> json1 = new HashMap<String, Object>();
        json1.put("OpType", "SendMessageList");
        json1.put("Data", array);
        HashMap<String, Object> s = new HashMap<String, Object>(2);
        s.put("OpType", "SendMessageList");
        s.put("params", new JSONObject(json1));
        doRequest(new RequestJob("HXWebService.ashx", s));

    }

    /**
     * Adds a photo path only if no existing entry has that name. With entries [a, b], adding c
     * checks a and then b; at the last index it appends c. On the next pass the new last entry
     * equals c, so the loop breaks.
     */
    public void addPic(@NonNull String path) {
        if (picList.size() == 0) {
            WorkFileInfo info = new WorkFileInfo();
            info.setName(path);
            info.setType(1);
            picList.add(info);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                if (path.equals(picList.get(i).getName())) {
                    break;
                }
                if (i == picList.size() - 1) {
                    WorkFileInfo info = new WorkFileInfo();
                    info.setName(path);
                    info.setType(1);
                    picList.add(info);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadFailed(UploadPicsToQiNiu.PicUploadFailed event) {
        Iterator<WorkFileInfo> iterator = picList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getName().equals(event.dataInfo.path)) {
                iterator.remove();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicsUploaded(UploadPicsToQiNiu.AllPicUploaded event) {
        hidePrompt();
        saveCommission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicsToQiNiu.PicUploaded event) {
        // Replaces the local path with the upload key. Later lookups by that path no longer find
        // the entry.
        for (WorkFileInfo info : picList) {
            if (info.getName().equals(event.dataInfo.path)) {
                info.setName(event.dataInfo.key);
                info.setType(1);
            }
        }
    }
}
