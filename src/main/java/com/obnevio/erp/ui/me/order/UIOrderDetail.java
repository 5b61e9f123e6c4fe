/*
 * Shows one commission record read-only, or composes and submits a new one, depending on the
 * "enabled" argument read in onCreate. In read-only mode the record comes from a JSON argument or
 * is fetched by id, its fields and picture keys are displayed, and read receipts are sent. In
 * compose mode the user picks recipients and @-mentions through the contact screen, attaches
 * photos that are uploaded one at a time with a token fetched in onStart, and saves through the OK
 * menu item. Every server call goes through doRequest, and each answer returns to onRequestResult,
 * which dispatches on the OpType that was sent. A successful save or read mark triggers a
 * follow-up push-message request built from the server's answer and from the state left in temp,
 * atList and toList.
 */
package com.obnevio.erp.ui.me.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.UiOrderDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is fixed in onCreate, and every later branch reads the same enabled flag.
 */
public class UIOrderDetail extends AbsFragment {
    private UiOrderDetailBinding binding;
    /**
     * Null until it is parsed from the arguments or arrives from GetOA_CommissionDetailById;
     * initView and readDetail dereference it, so they run only once it is set. In compose mode its
     * fields are never read; it only lets onViewCreated pass its null check.
     */
    private OrderModel order;
    /**
     * Read once in onCreate; true gives editable content, the @ button, the OK menu and the photo
     * picker, false gives a read-only display.
     */
    private boolean enabled = false;//是否可操作
    /**
     * Minute precision, so when saveCommission parses the shown time back, CommissionTime falls on
     * the start of that minute and the seconds are lost.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
    /**
     * Recipients chosen through request 2222. Each pick replaces the list, and it never holds the
     * current user; checkParams requires it to be non-empty.
     */
    private List<UserContact> toList = new ArrayList<>();
    /**
     * Contacts inserted as @-mentions through request 1111, without duplicates. Entries stay even
     * if the user erases the mention text, which is why saveCommission matches them against the
     * names parsed from the content.
     */
    private List<UserContact> atList = new ArrayList<>();
    /**
     * Filled from the content at save time and read again by the save response to choose which @
     * contacts get a push, so it must stay unchanged between saveCommission and that response.
     */
    private final ArrayList<String> temp = new ArrayList<>();//@了谁
    /**
     * In compose mode, the photos picked so far, each with its upload state and server key. After
     * a deletion, setPicList replaces it with the list built in resetOtherContent.
     */
    private List<EditablePicModel> picList = new ArrayList<>();//图片
    /**
     * Token passed to UploadPicJob; onStart requests it whenever it is empty, and the QiniuUpToken
     * response sets it.
     */
    private String uptoken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment needs an arguments bundle.
        enabled = getArguments().getBoolean("enabled", false);
        if (!enabled) {
            // A serialized order takes priority; the id is used only when no "order" string is
            // present.
            String orderStr = getArguments().getString("order", null);
            if (!TextUtils.isEmpty(orderStr)) {
                order = JSON.parseObject(orderStr, OrderModel.class);
            } else {
                String idStr = getArguments().getString("id", null);
                if (TextUtils.isEmpty(idStr)) {
                    // With neither an order nor an id there is nothing to show, so the error
                    // prompt appears and the host activity finishes 500 ms later. The null check
                    // covers a fragment that has been detached by then.
                    showPromptLong(new PromptModel("错误", 1));
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 500);
                } else {
                    // The fetch is asynchronous, so order is still null when onViewCreated runs;
                    // the GetOA_CommissionDetailById branch calls initView and readDetail instead.
                    getCommissionById(idStr);
                }
            }
        } else {
            order = new OrderModel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiOrderDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView reads the order's fields in read-only mode, so it waits until order exists;
        // otherwise the id-fetch response runs it.
        if (order != null) initView();
    }

    /**
     * Fills the header from the order (read-only) or from the logged-in user (compose), wires both
     * contact pickers and builds the picture grid. It may run from onViewCreated or from the fetch
     * response, whichever sees the order first.
     */
    private void initView() {
        // The header fields cannot be typed into; recipients change only through the picker, and
        // only the content field becomes editable, in compose mode.
        binding.etFromCentre.setFocusable(false);
        binding.etFromName.setFocusable(false);
        binding.etToName.setFocusable(false);
        binding.etTime.setFocusable(false);
        binding.etContent.setFocusable(enabled);

        if (!enabled) {
            binding.etFromCentre.setText(order.getFromDepartmentName());
            binding.etFromName.setText(order.getFromUserName());
            binding.etToName.setText(order.getToUserName());
            // creatTime is in seconds; multiplying by 1000L in long arithmetic gives the
            // milliseconds Date needs, e.g. 60 s becomes 60000 ms.
            binding.etTime.setText(sdf.format(new Date(order.getCreatTime() * 1000L)));
            binding.etContent.setText(order.getCommissionContent());
            binding.fabAt.setVisibility(View.GONE);
        } else {
            binding.etFromCentre.setText(userInfo.getDepartmentName());
            binding.etFromName.setText(userInfo.getUserName());
            // This shown time is parsed back by saveCommission as CommissionTime.
            binding.etTime.setText(sdf.format(new Date(System.currentTimeMillis())));
            binding.fabAt.setVisibility(View.VISIBLE);
        }
        binding.etToName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached in both modes but opens the picker only when enabled,
                // so tapping the recipient field in read-only mode does nothing.
                if (enabled) {
                    Intent i = new Intent(getContext(), ContentActivity.class);
                    i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                    i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                    // Request code 2222 sends the chosen ids to the recipient branch of
                    // onActivityResult. The fragment-class and args extras tell ContentActivity to
                    // host the contact screen in multi-select mode.
                    startActivityForResult(i, 2222);
                }
            }
        });

        binding.fabAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ContentActivity.class);
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                // Same multi-select contact screen as the recipient field, but request code 1111
                // makes the chosen contacts @-mentions. The button is hidden in read-only mode.
                startActivityForResult(i, 1111);
            }
        });
        // Runs last so the grid reflects the mode just set up: picList plus an add cell, or the
        // order's picture keys.
        resetOtherContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1111 and 2222 act only on RESULT_OK; 3333 acts whenever data is non-null,
        // whatever the result code.
        switch (requestCode) {
            case 1111://@
                if (resultCode == Activity.RESULT_OK) {
                    long[] chooseUserIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // An empty selection returns without changing anything.
                    if (chooseUserIds.length == 0) return;

                    for (long userId : chooseUserIds) {
                        UserContact contact = contactDao.load(userId);
                        // Already mentioned contacts are skipped, so picking the same person twice
                        // inserts the mention text only once.
                        if (!atList.contains(contact)) {
                            atList.add(contact);
                            // A leading space is added only when the field already has text, and a
                            // trailing space always; e.g. content "hi" and name "Li" append " @Li
                            // ", giving "hi @Li ".
                            SpannableString ss = new SpannableString(String.format(Locale.CHINESE, binding.etContent.getText().length() > 0 ? " @%s " : "@%s ", contact.getCName()));
                            // Positions are relative to ss alone. The span runs from the '@' to
                            // one before the end, leaving the trailing space uncolored; in " @Li "
                            // it covers positions 1 to 4, which is "@Li".
                            ss.setSpan(new ForegroundColorSpan(Color.BLUE), ss.toString().indexOf("@"), ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.etContent.append(ss);
                        }
                    }
                }
                break;
            case 2222://选择被委托人
                if (resultCode == Activity.RESULT_OK) {
                    long[] chooseUserIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    if (chooseUserIds.length == 0) return;
                    // Each pick replaces the previous recipients instead of adding to them.
                    toList.clear();
                    for (long userId : chooseUserIds) {
                        // The current user is dropped by comparing their user code with each
                        // contact's user id. If they were the only choice, toList ends up empty
                        // and checkParams blocks the save.
                        if (!userInfo.getUserCode().equals(getContact(userId).getUserId()))
                            toList.add(getContact(userId));
                    }
                    // Names are joined with a space after each, e.g. "A B ". This text is for
                    // display only; saveCommission reads toList.
                    String str = "";
                    for (UserContact contact : toList) {
                        str = str + contact.getCName() + " ";
                    }
                    binding.etToName.setText(str);
                }
                break;
            case 3333://选择图片
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Each picked path goes through addPic, which ignores paths already present;
                    // the upload chain then starts for any model not yet uploaded.
                    for (String s : photos) {
                        addPic(new EditablePicModel(s, false, true));
                    }
                    recursionUploadPic();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 2 is the OK item, which onCreateOptionsMenu adds only in compose mode.
            case 2://save
                // A failed check shows a snackbar but still returns true, so the event is consumed
                // and the screen stays open.
                if (checkParams()) {
                    saveCommission();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requires at least one recipient and non-empty content. The checks run in that order, so only
     * the first missing item is reported.
     */
    private boolean checkParams() {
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
     * Builds the SaveOA_CommissionDetailNew request from the current user, the content text, the
     * shown time, the picture keys, the @ reminders and the recipients. The answer is handled in
     * onRequestResult.
     */
    private void saveCommission() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SaveOA_CommissionDetailNew");
        // The sender fields come from the local contact record that matches the logged-in user's
        // code.
        UserContact contact = getContact(userInfo.getUserCode());
        params.put("FromUserId", contact.getUserId());
        params.put("FromUserName", contact.getCName());
        params.put("FromDepartmentId", contact.getDepartmentId());
        params.put("FromDepartmentName", contact.getDepartmentName());
        params.put("CommissionContent", binding.etContent.getText().toString());
        try {
            // Parses the shown time back into epoch seconds. If that fails, the current time in
            // seconds is sent, so CommissionTime is always present.
            long time = sdf.parse(binding.etTime.getText().toString()).getTime() / 1000;
            params.put("CommissionTime", time);
        } catch (ParseException e) {
            params.put("CommissionTime", System.currentTimeMillis() / 1000);
            e.printStackTrace();
        }
        // Each key is followed by a comma, e.g. keys k1 and k2 give "k1,k2,"; with no pictures the
        // value is an empty string.
        StringBuilder builder = new StringBuilder();
        for (EditablePicModel model : picList) {
            builder.append(model.getQiniuKey() + ",");
        }
        params.put("Pictures", builder.toString());//提交图片
        JSONArray remindJsonArray = new JSONArray();
        // Cleared and refilled here; the save response reuses it, so the @ push list matches
        // exactly the names found at save time.
        temp.clear();
        WorkContentParser.parseAtContent(binding.etContent.getText().toString(), temp);
        // Only names that appear in the text and match a picked contact's name become reminders,
        // so a hand-typed mention with no picked contact is dropped. The inner break keeps the
        // first match, so if two picked contacts share a name, only the first is reminded.
        for (String s : temp) {
            for (UserContact contact2 : atList) {
                if (contact2.getCName().equals(s)) {
                    HashMap<String, Object> part = new HashMap<>();
                    part.put("remindUserId", contact2.getUserId());
                    part.put("remindUserName", s);
                    remindJsonArray.put(new JSONObject(part));
                    break;
                }
            }
        }
        params.put("Remind", remindJsonArray);
        JSONArray toJsonArray = new JSONArray();
        for (UserContact contact2 : toList) {
            HashMap<String, Object> part = new HashMap<>();
            part.put("ToUserId", contact2.getUserId());
            part.put("ToUserName", contact2.getCName());
            part.put("ToDepartmentID", contact2.getDepartmentId());
            part.put("ToDepartmentName", contact2.getDepartmentName());
            toJsonArray.put(new JSONObject(part));
        }
        params.put("ToUser", toJsonArray);
        // This blocking prompt stays until the save response calls hidePrompt.
        showPrompt(new PromptModel("正在保存委托", 0));
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only compose mode gets the OK action; onOptionsItemSelected matches its id, 2.
        if (enabled) {
            menu.add(Menu.NONE, 2, Menu.NONE, "OK")
                    .setIcon(R.drawable.ic_check_gold_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token is requested on every start until one is stored, so it is usually ready before
        // the user picks photos.
        if (TextUtils.isEmpty(uptoken)) getUpToken();

        // When the order is fetched by id it is still null here, and readDetail runs from the
        // fetch response instead.
        if (!enabled && order != null) {
            readDetail();
        }
    }

    /**
     * Sends a read mark for the current user. A non-recipient listed among the reminded users
     * triggers readAtMe; the recipient triggers readToMe only while unRead equals 1; anyone else
     * sends nothing. It runs on every onStart, so returning to the screen repeats the @ read
     * request.
     */
    private void readDetail() {
        if (!order.getToUserId().equals(userInfo.getUserCode())) {
            for (OrderRemindUser user : order.getListRemindUser()) {
                if (user.getRemindUserId().equals(userInfo.getUserCode())) {
                    readAtMe();
                    break;
                }
            }
        } else if (order.getUnRead() == 1) {
            //标记已读
            readToMe();
        }
    }

    /**
     * Fetches the record for the id on behalf of the current user; the matching response branch
     * hides the loading prompt.
     */
    private void getCommissionById(@NonNull String idStr) {
        showPrompt(new PromptModel("加载中", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", idStr);
        params.put("UserId", userInfo.getUserCode());
        params.put("OpType", "GetOA_CommissionDetailById");
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * Asks for an upload token for the "sysimg" bucket; onRequestResult stores the answer in
     * uptoken.
     */
    private void getUpToken() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        params.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    /**
     * Type 1 with the order id marks the order read as its recipient; a successful answer leads to
     * a push telling the sender.
     */
    private void readToMe() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "ReadOA_CommissionDetail");
        params.put("Type", 1);
        params.put("Id", order.getId());
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * Marks this order's @-reminder as read for the current user, identified by user code, with
     * Type 4.
     */
    private void readAtMe() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "ReadATReminder");
        params.put("SysPinPM", "QF");
        params.put("UserCode", userInfo.getUserCode());
        params.put("ID", order.getId());
        params.put("Type", 4);
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    /**
     * Dispatches on the OpType of the request that produced the result; results with any other
     * OpType are ignored.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        switch (getOpType(result)) {
            case "SaveOA_CommissionDetailNew":
                hidePrompt();
                if (result.resultCode == 200) {
                    try {
                        // Success is accepted either as boolean true or as the integer 1.
                        if (result.response.result.optBoolean("IsSuccess") || 1 == result.response.result.optInt("IsSuccess")) {
                            showSnackBarShort(result.response.result.optString("Message"), null, null);
                            // Rebuilds the @ contacts from temp as saveCommission left it, with
                            // the same first-match rule, so the push targets equal the Remind
                            // entries that were sent.
                            List<UserContact> list = new ArrayList<>();
                            for (String s : temp) {
                                for (UserContact contact : atList) {
                                    if (contact.getCName().equals(s)) {
                                        list.add(contact);
                                        break;
                                    }
                                }
                            }
                            // parseResult throws JSONException if the answer lacks the expected
                            // Result fields; the catch then shows an error and the screen stays
                            // open.
                            parseResult(result.response.result, list);
                            //延迟退出
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The one-second delay lets the success snackbar show before
                                    // the activity closes; the null check covers a fragment
                                    // detached in between.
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
                    // Shows the exception message if there is one, otherwise the generic
                    // request-error text, followed by the code in brackets, e.g. "...[500]".
                    String msg = String.format(Locale.CHINESE, "%s[%d]", result.exception == null ?
                            getString(R.string.requestError) : result.exception.getMessage(), result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                break;
            case "GetOA_CommissionDetailById":
                hidePrompt();
                if (200 == result.resultCode) {
                    try {
                        // getBoolean throws when IsSuccess is missing or not a boolean, which
                        // lands in the catch with the data-error prompt.
                        if (result.response.result.getBoolean("IsSuccess")) {
                            List<OrderModel> list = JSON.parseArray(result.response.result.getString("Result"), OrderModel.class);
                            if (list.size() == 0) {
                                showPromptShort(new PromptModel("查不到该记录", 1));
                                return;
                            }
                            // Serializing the first element and parsing it again yields a new
                            // OrderModel instance that becomes the displayed order.
                            order = JSON.parseObject(JSON.toJSONString(list.get(0)), OrderModel.class);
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
            case "QiniuUpToken":
                if (result.resultCode == 200) {
                    try {
                        // The token is read from the lowercase "result" key. An empty token throws
                        // IllegalArgumentException, which the catch below reports like a JSON error.
                        uptoken = result.response.result.getString("result");
                        if (TextUtils.isEmpty(uptoken)) {
                            throw new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE,
                                "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    String msg = String.format(Locale.CHINESE, "%s[%d]", result.exception == null ?
                            getString(R.string.requestError) : result.exception.getMessage(), result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                break;
            case "ReadOA_CommissionDetail":
                try {
                    // Only a successful read mark sends a push; a failure is ignored and JSON
                    // errors are only logged.
                    if (result.response.result.getBoolean("IsSuccess")) {
                        //推送
                        JSONArray pushArray = new JSONArray();
                        HashMap<String, Object> pushData = new HashMap<>();
                        pushData.put("from", "0009");
                        pushData.put("Message", String.format(Locale.CHINESE, "您的工作联系单被%s读取", userInfo.getUserName()));
                        JSONArray target = new JSONArray();
                        JSONObject targetJson = new JSONObject();
                        // The target is the order's sender; its hxId is read from getContact for
                        // the sender's id.
                        targetJson.put("userID", order.getFromUserId());
                        targetJson.put("hxId", getContact(order.getFromUserId()).getMd5Id());
                        Map<String, Object> ext = new HashMap<>(1);
                        ext.put("ID", order.getId());
                        pushData.put("ExtendProperty", new JSONObject(ext));
                        target.put(targetJson);
                        pushData.put("Target", target);
                        pushArray.put(new JSONObject(pushData));

                        HashMap<String, Object> dataParams = new HashMap<>();
                        dataParams.put("OpType", "SendMessageList");
                        dataParams.put("Data", pushArray);

                        // The push list is nested twice: the outer params carry OpType and a
                        // "params" object, which itself holds OpType and the Data array.
                        HashMap<String, Object> params = new HashMap<>(2);
                        params.put("OpType", "SendMessageList");
                        params.put("params", new JSONObject(dataParams));
                        doRequest(new RequestJob("HXWebService.ashx", params));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * For each row of the save answer's Result array, queues two push entries: one telling that
     * row's UserId they have a new sheet, and one to every @ contact in list. Both carry the row's
     * XGId as ExtendProperty ID, and everything goes out in one SendMessageList request. N rows
     * give 2N entries, e.g. two recipients give four.
     */
    private void parseResult(JSONObject jsonObject, List<UserContact> list) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("Result");
        JSONArray pushArray = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            String userId = array.getJSONObject(i).getString("UserId");
            int id = array.getJSONObject(i).getInt("XGId");
            //推送给被委托人
            HashMap<String, Object> pushData = new HashMap<>();
            pushData.put("from", "0009");
            pushData.put("Message", "你有新的工作联系单");
            JSONArray target = new JSONArray();
            JSONObject targetJson = new JSONObject();
            targetJson.put("userID", userId);
            // hxId is read from the local contact for the row's user id.
            targetJson.put("hxId", getContact(userId).getMd5Id());

            Map<String, Object> ext = new HashMap<>(1);
            ext.put("ID", id);
            pushData.put("ExtendProperty", new JSONObject(ext));

            target.put(targetJson);
            pushData.put("Target", target);
            pushArray.put(new JSONObject(pushData));
            //批量推送给@人

            HashMap<String, Object> atPushData = new HashMap<>();
            atPushData.put("from", "0009");
            atPushData.put("Message", "有工作联系单@了你");
            JSONArray atTarget = new JSONArray();

            // The same @ targets repeat for every row. ExtendProperty is rewritten on each pass
            // with the same id; when list is empty, the entry has an empty Target and no
            // ExtendProperty.
            for (UserContact contact : list) {
                JSONObject atJson = new JSONObject();
                atJson.put("userID", contact.getUserId());
                atJson.put("hxId", contact.getMd5Id());
                Map<String, Object> ext2 = new HashMap<>(1);
                ext2.put("ID", id);
                atPushData.put("ExtendProperty", new JSONObject(ext2));
                atTarget.put(atJson);
            }
            atPushData.put("Target", atTarget);
            pushArray.put(new JSONObject(atPushData));
        }
        HashMap<String, Object> dataParams = new HashMap<>();
        dataParams.put("OpType", "SendMessageList");
        dataParams.put("Data", pushArray);

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "SendMessageList");
        params.put("params", new JSONObject(dataParams));
        doRequest(new RequestJob("HXWebService.ashx", params));
    }

    /**
     * Rebuilds the picture grid from scratch. In compose mode the cells are picList plus a
     * trailing add placeholder with a null path; in read-only mode they are the order's picture
     * keys.
     */
    private void resetOtherContent() {
        ArrayList<EditablePicModel> models = new ArrayList<>();
        if (enabled) {
            models.addAll(picList);
            models.add(new EditablePicModel(null, true, false));
        } else {
            if (!TextUtils.isEmpty(order.getPictures())) {
                // String.split drops trailing empty strings, so a stored value such as "k1,k2,"
                // yields exactly two keys.
                for (String s : order.getPictures().split(",")) {
                    models.add(new EditablePicModel(s, true, false));
                }
            }
        }
        // All old rows are removed first, so calling this again after a change never duplicates
        // cells.
        binding.llContainer.removeAllViews();
        final Context context = getContext();

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        final LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Models are laid out four per row; e.g. five models give two rows, the second holding one
        // real cell and three invisible fillers.
        for (int i = 0; i < models.size(); i += 4) {
            LinearLayout rowLl = new LinearLayout(getContext());
            rowLl.setGravity(Gravity.CENTER);
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            // Each image is a quarter of the screen width (>> 2 is integer division by 4) minus
            // the size24 dimension, e.g. a 1080 px width gives 270 px minus that offset.
            final int size = (getResources().getDisplayMetrics().widthPixels >> 2) - getResources().getDimensionPixelOffset(R.dimen.size24);
            for (int j = 0; j < 4; j++) {
                if (i + j < models.size()) {
                    final EditablePicModel model = models.get(i + j);
                    DeletablePicItemBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, rowLl, false);
                    if (enabled) {
                        // In compose mode the delete button shows only for deletable models. The
                        // add placeholder is not deletable, so it falls into the branch that opens
                        // the picker.
                        binding1.btnDel.setVisibility(model.isDeletable() ? View.VISIBLE : View.GONE);
                        if (model.isDeletable()) {
                            binding1.btnDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the tapped photo, then the last element, which is
                                    // the add placeholder, so the list handed to setPicList holds
                                    // photos only; resetOtherContent then appends a fresh
                                    // placeholder.
                                    models.remove(model);
                                    models.remove(models.size() - 1);
                                    setPicList(models);
                                    resetOtherContent();
                                }
                            });
                            binding1.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<String> paths = new ArrayList<>(1);
                                    paths.add(model.getPath());
                                    // Compose-mode photos are previewed by their local path.
                                    Intent intent = IntentHelper.scanLargePic(context, paths, 0);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            binding1.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choosePics();
                                }
                            });
                        }
                    } else {
                        binding1.btnDel.setVisibility(View.GONE);
                        binding1.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> paths = new ArrayList<>(1);
                                // Read-only paths are server keys, so they get the image host
                                // prefix before previewing; the thumbnail below uses the same
                                // prefix.
                                paths.add("http://images.example/" + model.getPath());
                                Intent intent = IntentHelper.scanLargePic(context, paths, 0);
                                context.startActivity(intent);
                            }
                        });
                    }
                    // A null path marks the add placeholder, which shows the add icon instead of a
                    // photo.
                    if (model.getPath() == null) {
                        ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, binding1.image, true, size, size);
                    } else {
                        if (enabled) {
                            // Compose-mode paths are local files, loaded through a file Uri.
                            ImageLoaderUtil.loadImage(Uri.fromFile(new File(model.getPath())), binding1.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, size, size);
                        } else {
                            ImageLoaderUtil.loadImage("http://images.example/" + model.getPath(), binding1.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, size, size);
                        }
                    }
                    rowLl.addView(binding1.getRoot(), layoutParams);
                } else {
                    //扩充
                    DeletablePicItemBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_pic_item, rowLl, false);
                    // Fillers are INVISIBLE rather than GONE so they keep their weight; real cells
                    // in the last row then keep the same width as in full rows.
                    binding1.getRoot().setVisibility(View.INVISIBLE);
                    rowLl.addView(binding1.getRoot(), layoutParams);
                }
            }
            binding.llContainer.addView(rowLl, fullParams);
        }
    }

    private void setPicList(List<EditablePicModel> models) {
        // Swaps the reference instead of copying, so picList becomes the list that
        // resetOtherContent built.
        picList = models;
    }

    private void choosePics() {
        // Allows up to 9 photos per pick, with camera and preview; results return under request
        // code 3333.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .setPhotoCount(9)
                .start(getContext(), this, 3333);
    }

    //递归上传图片
    private void recursionUploadPic() {
        // Starts the upload of the first model not yet uploaded, then returns. onPicUploaded or
        // onPicUploadError calls back here, so uploads run one at a time in list order. Once every
        // model is uploaded, the grid is rebuilt and the prompt hidden.
        for (EditablePicModel model : picList) {
            if (!model.isUploaded()) {
                //上传
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", picList.indexOf(model) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
                return;
            }
        }
        resetOtherContent();
        hidePrompt();
    }

    /**
     * Delivered on the main thread by EventBus. Finds the model with the uploaded path, stores its
     * server key and marks it uploaded, then moves to the next upload. An event whose path matches
     * nothing still advances the chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        for (EditablePicModel model : picList) {
            if (model.getPath().equals(event.path)) {
                model.setUploaded(true);
                model.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        recursionUploadPic();
    }

    /**
     * A failed photo is dropped from the list rather than retried. The chain then continues with
     * the rest, and a failure prompt is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        for (EditablePicModel model : picList) {
            if (model.getPath().equals(event.path)) {
                // The break right after remove ends the for-each before it steps over the changed
                // list, which would otherwise throw ConcurrentModificationException.
                picList.remove(model);
                break;
            }
        }
        recursionUploadPic();
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Appends the model unless one with the same path is already present; the model's path must be
     * non-null for the comparison.
     */
    public void addPic(@NonNull EditablePicModel model) {
        if (picList.size() == 0) {
            picList.add(model);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                if (model.getPath().equals(picList.get(i).getPath())) break;
                // The append happens only when the loop reaches the last index without a match.
                // With paths [a, b], adding c appends at i = 1, and the next pass compares c with
                // itself and breaks; adding b breaks at i = 1 and adds nothing.
                if (i == picList.size() - 1) picList.add(model);
            }
        }
    }
}
