/*
 * Lets a user write either a reply to a work item or an approval opinion for one approval or a
 * batch of approvals, with optional @mentions, attached photos and, for a single approval, a
 * chosen next approver. Pressing send starts a chain. Photos are uploaded one at a time by
 * background jobs using a storage token that onStart requests. Each completion event re-enters
 * uploadPic, and once every photo is done uploadData posts the reply or approval. All server
 * answers come back through onRequestResult, which branches on the operation name; in batch mode
 * each approval response starts the next pending item. Most steps read and write shared fields
 * (replyInfo, picModels, atUsers, caiwuList, dataList), so they depend on the callbacks arriving
 * in this order.
 */
package com.obnevio.erp.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.WorkActionsBinding;
import com.obnevio.erp.databinding.WorkReplyUiBinding;
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.FollowUserInfo;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.SignInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.im.tool.MessageCountManager;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.utils.PushHelper;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIWorkReply extends AbsFragment {
    /**
     * Argument key holding one of the TYPE_ constants; when it is absent, onCreate keeps the
     * default TYPE_REPLY.
     */
    public static final String EXTRA_REPLY_TYPE = "com.yx.EXTRA_REPLY_TYPE";
    /**
     * Argument key for a ReplyInfo serialized as JSON; reply mode throws in onCreate if it does
     * not parse to an object.
     */
    public static final String EXTRA_REPLY_INFO = "com.obnevio.EXTRA_REPLY_INFO";
    /**
     * Argument key for an ApproveDetail as JSON: required for a single approval, optional for a
     * reply, where it enables follower messages after a successful save.
     */
    public static final String EXTRA_APPROVE_INFO = "com.yx.EXTRA_APPROVE_INFO";
    /**
     * Argument key for the approval decision, one of the APPROVE_STATE_ values, read in both
     * approval modes.
     */
    public static final String EXTRA_APPROVE_STATE = "com.yx.EXTRA_APPROVE_STATE";
    /**
     * Argument key for a JSON array of ApproveDetail items, read only in batch mode; the same
     * arguments are returned to the caller after a single approval succeeds.
     */
    public static final String EXTRA_APPROVE_LIST = "com.yx.EXTRA_APPROVE_LIST";
    public static final String EXTRA_APPROVE_BUNDLE = "com.yx.EXTRA_APPROVE_LIST";
    /**
     * The three screen modes: a plain reply, one approval, or many approvals sent one after
     * another with the same opinion and decision.
     */
    public static final int TYPE_REPLY = 0;
    public static final int TYPE_APPROVE = 1;
    public static final int TYPE_APPROVE_MULT = 2;
    /**
     * Sent as SignState with each approval; only PASS in single-approval mode shows the
     * next-approver button.
     */
    public static final int APPROVE_STATE_PASS = 1;
    public static final int APPROVE_STATE_UNPASS = 0;
    private static final String TAG = "UIWorkReply";
    /**
     * Request codes that onActivityResult uses to tell apart the @-user picker, the photo picker
     * and the next-approver picker.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CHOOSE_AT_USERS = 2;
    private static final int REQUEST_CHOOSE_NEXT_USER = 10001;
    /**
     * Operation that saves a plain reply; its response is acted on only while replyType is
     * TYPE_REPLY.
     */
    private static final String OP_TYPE = "SaveOA_WorkReply";
    /**
     * Operation that records an approval step, used by both approval modes; responses go to
     * parseApproveResult.
     */
    private static final String OP_UPDATE_SIGN_INFO = "UpdateOA_WorkSignInfo";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Mode chosen in onCreate from the arguments; getTitle, onCreateView, onStart and every upload
     * step branch on it.
     */
    private int replyType = TYPE_REPLY;
    private WorkReplyUiBinding binding;
    private ReplyInfo replyInfo;
    /**
     * Upload token for photo jobs, filled by the QiniuUpToken response; onStart keeps asking for
     * it while it is empty.
     */
    private String uptoken;
    /**
     * User codes returned by the financial lookup; when the current user's code is among them, the
     * amount field is shown and uploadData sends the amount before the approval.
     */
    private List<String> caiwuList = new ArrayList<>();

    /**
     * Contacts picked through the @ button, in pick order; createReplyInfo matches names found in
     * the text against this list.
     */
    private ArrayList<UserContact> atUsers = new ArrayList<>();
    /**
     * Photos picked for the reply, in pick order; each entry records whether it is uploaded and
     * its storage key.
     */
    private List<EditablePicModel> picModels = new ArrayList<>();
    private ApproveDetail approveDetail;
    /**
     * Decision passed in the arguments, sent unchanged as SignState for every approval this screen
     * submits.
     */
    private int approveState;
    /**
     * Next approver chosen by the user; when null, the approval keeps the next user already stored
     * on the sign row.
     */
    private UserContact nextApproveUser;
    //批量处理数据需要
    private ArrayList<ApproveDetailS> dataList = new ArrayList<>();
    @Override
    protected String getTitle() {
        // Both approval modes share one fixed title; the reply title is built only from the
        // recipient's contact record.
        if (replyType == TYPE_APPROVE || replyType == TYPE_APPROVE_MULT) {
            return "审批意见";
        } else {
            ensureContactDao();
            String title = "回复";
            if (replyInfo != null) {
//获取应该接收人
                List<UserContact> users = contactDao.queryBuilder()
                        .where(UserContactDao.Properties.UserId.eq(replyInfo.getToUserId()))
                        .list();
                // Only the first contact with the recipient's user id is used; with no match the
                // title stays the plain reply text.
                if (users.size() > 0) {
                    title = String.format(Locale.CHINESE, "回复：%s", users.get(0).getCName());
                }
            }
            return title;
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Each operation is checked with its own if rather than else-if, so a response runs every
        // branch whose name matches, not just the first.
        String opType = getOpType(result);
        // The token branch only applies to the SysWebService path, and its return keeps token
        // responses out of the later checks; SearchBussesTypeSub uses the same path but has
        // another name and falls through.
        if (result.requestJob.getPathSegs().equals("SysWebService.ashx")) {
            if (opType.equals("QiniuUpToken")) {
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        uptoken = result.response.result.getString("result");
                        Log.d(TAG, "Token received");
                        // An empty token is rejected by throwing; the catch below turns it and JSON
                        // errors into a prompt.
                        if (TextUtils.isEmpty(uptoken))
                            throw new IllegalArgumentException("Up token is null");
                    } catch (JSONException | IllegalArgumentException e) {
                        Log.e(TAG, e.toString());
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                } else {
                    // A failed token request shows the exception message when there is one,
                    // otherwise the generic error text, followed by the code, e.g. "...[500]".
                    String msg = String.format(Locale.CHINESE, "%s[%d]",
                            result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),
                            result.resultCode);
                    showPromptLong(new PromptModel(msg, 1));
                }
                return;
            }
        }

        if (opType.equals(OP_TYPE)) {
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                // A save-reply response is ignored in the approval modes, which are handled
                // through OP_UPDATE_SIGN_INFO instead.
                if (replyType == TYPE_REPLY) {
                    try {
                        JSONObject obj = result.response.result;
                        if (obj.getBoolean("IsSuccess")) {
                            showPromptShort(new PromptModel(getString(R.string.replyOk), 2));
                            // Pushes go to the @-mentioned users and to the reply recipient;
                            // follower messages are sent only when approval details came with the
                            // arguments.
                            sendPushMessage(replyInfo);
                            if (approveDetail != null) {
                                sendMessage(approveDetail, "您关注的审批有新的回复");
                            }
                            // The two-second delay lets the success prompt stay visible;
                            // getActivity is checked again because the fragment may have been
                            // detached by then.
                            S_HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) getActivity().finish();
                                }
                            }, 2000);
                        } else {
                            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), obj.getString("Message")), 1));
                        }
                    } catch (JSONException e) {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }
                }
            } else {
                // Only RESULT_ERROR carries an exception to report; any other non-OK code is shown
                // as a number.
                if (result.resultCode == RequestResult.RESULT_ERROR) {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), 1));
                } else
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
            }
        }

//审核回复
        if (opType.equals(OP_UPDATE_SIGN_INFO)) {
            if (replyType == TYPE_APPROVE || replyType == TYPE_APPROVE_MULT) {
                // Clears the progress prompt that uploadData or the batch step put up before
                // parseApproveResult reports the outcome.
                hidePrompt();
                parseApproveResult(result);
            }
        }
        if (opType.equals("SearchBussesTypeSub")) {
            try {
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    // Every row's TypeName is taken as a user code of a financial officer and
                    // appended to caiwuList.
                    JSONArray arr = result.response.result.optJSONObject("Result").getJSONArray("Rows");
                    int length = arr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String userId = obj.getString("TypeName");
                        caiwuList.add(userId);
                    }
                    // Membership decides whether the amount row appears; the watcher is attached
                    // only in that case.
                    if (caiwuList.contains(UserInfo.Companion.current(getContext()).getUserCode())) {
                        binding.llCaiwu.setVisibility(View.VISIBLE);
                        binding.etCaiwu.addTextChangedListener(new BaseTextWatcher(binding.etCaiwu));
                    }
                } else
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
            } catch (JSONException e) {
                showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
            }
        }
        // The amount was saved, so the approval itself is sent next, with the amount appended to
        // its remarks; on failure the chain stops at this prompt.
        if ("UpdateOA_WorkSpMoney".equals(opType)) {
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                uploadApproveData();
            } else {
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required in every mode; the screen cannot be built without them.
        if (bundle == null) throw new IllegalArgumentException("Arguments is null");
        if (bundle.containsKey(EXTRA_REPLY_TYPE)) {
            replyType = bundle.getInt(EXTRA_REPLY_TYPE, TYPE_REPLY);
        }

        if (replyType == TYPE_REPLY) {
            // A reply needs its ReplyInfo; a missing or unparsable value ends creation with an
            // exception.
            replyInfo = JSON.parseObject(bundle.getString(EXTRA_REPLY_INFO), ReplyInfo.class);
            if (replyInfo == null) {
                throw new IllegalArgumentException("Arguments error!");
            }

            // Absent or empty approve info leaves approveDetail null, which only turns off
            // follower messages after the reply is saved.
            String ad = bundle.getString(EXTRA_APPROVE_INFO, "");
            if (!TextUtils.isEmpty(ad)) {
                approveDetail = JSON.parseObject(ad, ApproveDetail.class);
            }
        } else if (replyType == TYPE_APPROVE) {
            // Defaulting to "{}" gives an empty ApproveDetail rather than null when the key is
            // missing.
            approveDetail = JSON.parseObject(bundle.getString(EXTRA_APPROVE_INFO, "{}"), ApproveDetail.class);
            approveState = bundle.getInt(EXTRA_APPROVE_STATE);
        } else if (replyType == TYPE_APPROVE_MULT) {
            // The list is cleared first so that recreating the fragment does not add the same
            // approvals twice.
            dataList.clear();
            String arrs = bundle.getString(EXTRA_APPROVE_LIST, "");
            List<ApproveDetail> approveDetailList = JSON.parseArray(arrs, ApproveDetail.class);
            for (ApproveDetail detail : approveDetailList) {
                // Each approval starts neither uploaded nor failed, so uploadApproveDataMult will
                // pick it up in list order.
                dataList.add(new ApproveDetailS(detail, false, false));
            }
            approveState = bundle.getInt(EXTRA_APPROVE_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.work_reply_ui, container, false);

        // The next-approver button appears only for a single approval being passed; rejections and
        // batches never show it.
        binding.btnNextUser.setVisibility((replyType == TYPE_APPROVE && approveState == APPROVE_STATE_PASS) ? View.VISIBLE : View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        WorkActionsBinding actions = binding.replyActions;
        actions.btnAt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseAtUsers();
                    }
                }
        );

        binding.fabSend.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReply();
                    }
                }
        );
        actions.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePics();
            }
        });
        // Opens the contact picker in single-choice mode; the pick arrives under
        // REQUEST_CHOOSE_NEXT_USER.
        binding.btnNextUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ContentActivity.class);
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle b = new Bundle();
                b.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
                i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", b);
                startActivityForResult(i, REQUEST_CHOOSE_NEXT_USER);
            }
        });

        // Only a single approval shows a next-approver label, worked out from the sign rows in
        // list order.
        if (replyType == TYPE_APPROVE) {
            //获取下一级审批人
            boolean hasNext = false;
            Iterator<SignInfo> infoIterator = approveDetail.getWorkSignInfos().iterator();
            String currUserId = userInfo.getUserCode();
            while (infoIterator.hasNext()) {
                SignInfo info = infoIterator.next();
                // A row in state 2 belonging to the current user marks the step now being
                // approved; the row after it in the list is taken as the next approver.
                if (info.getState() == 2 && info.getUserId().equals(currUserId)) {
                    // If the current step is the last row, hasNext stays false and the label shows
                    // none.
                    if (infoIterator.hasNext()) {
                        //取当前审批之后的一条
                        info = infoIterator.next();
                        UserContact nextUser = getContact(info.getUserId());
                        binding.btnNextUser.setText(String.format(Locale.CHINESE, "下一审批人：%s", nextUser.getCName()));
                        hasNext = true;
                    }
                    break;
                }
            }
            if (!hasNext) {
                binding.btnNextUser.setText(String.format(Locale.CHINESE, "下一审批人：%s", "无"));
            }
        }
    }

    /**
     * Asks for the sub-types of a fixed business type; the reply is handled by the
     * SearchBussesTypeSub branch, which fills caiwuList.
     */
    private void loadFinancialOfficer() {
        Map<String, Object> workParam = new HashMap<>();
        workParam.put("DBType", 4);
        workParam.put("TypeId", "0071");
        Map<String, Object> params = new HashMap<>();
        params.put("Data", new JSONObject(workParam));
        params.put("OpType", "SearchBussesTypeSub");
        Map<String, Object> signParams = new HashMap<>(2);
        signParams.put("params", new JSONObject(params));
        doRequest(new RequestJob("SysWebService.ashx", signParams));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A token request is sent on every start until a token has been stored, so a failed
        // request is retried the next time the screen starts.
        if (TextUtils.isEmpty(uptoken))
            getUpToken();
        if (replyType == TYPE_APPROVE) {
            // The financial officer lookup runs only for single approvals of one specific type,
            // and it runs again on every start.
            if ("0012".equals(approveDetail.getType())) {
                loadFinancialOfficer();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are dropped here, including request codes meant for the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_AT_USERS:
                    long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    ensureContactDao();
                    // Each picked id is loaded from the local contact table; contacts already in
                    // atUsers are skipped, so picking someone twice inserts one mention.
                    for (long id : ids) {
                        UserContact user = contactDao.load(id);
                        if (!atUsers.contains(user)) {
                            atUsers.add(user);
                            // A leading space is added only when the editor already has text; with
                            // "hi" and name "Li" the text is " @Li ".
                            String text = String.format(Locale.CHINESE, binding.editContent.getText().length() > 0 ? " @%s " : "@%s ", user.getCName());
                            SpannableString in = new SpannableString(text);
                            // The blue span runs from the '@' up to but not including the trailing
                            // space: for " @Li " that is positions 1 to 4, covering "@Li".
                            in.setSpan(new ForegroundColorSpan(Color.BLUE), in.toString().indexOf("@"), in.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.editContent.append(in);
                        }
                    }
                    break;
                case REQUEST_CHOOSE_PHOTO:
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        for (String photo : photos) {
                            // Paths already in picModels are skipped, so picking the same photo
                            // again adds nothing.
                            if (containsPhoto(photo)) continue;
                            picModels.add(new EditablePicModel(photo, false, true));
                        }
                        // The whole updated photo list is passed to WorkContentHelper together
                        // with the pictures container.
                        WorkContentHelper.resetOtherContent(binding.picsContent, picModels);
                    }
                    break;
                case REQUEST_CHOOSE_NEXT_USER:
                    long[] nextIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // An empty selection leaves the previous next approver unchanged.
                    if (nextIds.length == 0)
                        return;
                    if (contactDao == null) {
                        contactDao = ((App) getActivity().getApplication()).getDaoSession().getUserContactDao();
                    }
                    UserContact user = contactDao.load(nextIds[0]);
                    // Three cases, each refusing the user's own id: one fixed current user may
                    // pick anyone else, one fixed chosen id is swapped for a fixed contact, and
                    // everyone else gets the contact they picked.
                    if ("10000006".equals(userInfo.getUserCode())) {
                        if (user.getUserId().equals(userInfo.getUserCode())) {
                            showSnackBarShort("审批人不能选自己", null, null);
                            return;
                        }
                        nextApproveUser = user;
                        binding.btnNextUser.setText(String.format(Locale.CHINESE, "下一审批人：%s", user.getCName()));
                    } else if ("yyj".equals(user.getUserId())) {
                        if (user.getUserId().equals(userInfo.getUserCode())) {
                            showSnackBarShort("审批人不能选自己", null, null);
                            return;
                        }
                        // The chosen contact is replaced by one loaded from DBHelper; only its
                        // user id is copied into a new contact, and only that id is sent later.
                        UserContact nextUser = DBHelper.Companion.getInstance().getUserInfo("10000006");
                        UserContact contact = new UserContact();
                        contact.setUserId(nextUser.getUserId());
                        nextApproveUser = contact;

                        binding.btnNextUser.setText(String.format(Locale.CHINESE, "下一审批人：%s", nextUser.getCName()));
                    } else {
                        // Picking yourself shows a snackbar and keeps any earlier choice.
                        if (user.getUserId().equals(userInfo.getUserCode())) {
                            showSnackBarShort("审批人不能选自己", null, null);
                            return;
                        }
                        nextApproveUser = user;
                        binding.btnNextUser.setText(String.format(Locale.CHINESE, "下一审批人：%s", user.getCName()));
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Loads the contact table from the application's DAO session the first time it is needed; the
     * same instance is reused after that.
     */
    private void ensureContactDao() {
        if (contactDao == null) {
            contactDao = ((App) getActivity().getApplication()).getDaoSession().getUserContactDao();
        }
    }

    private void sendReply() {
        Log.d(TAG, "Send reply");
        // Only a reply must have text; an approval can be sent with an empty opinion.
        if (replyType == TYPE_REPLY && TextUtils.isEmpty(binding.editContent.getText().toString().trim())) {
            showSnackBarLong("请填写回复内容", null, null);
            return;
        }
        // Sending always starts with the photo uploads; uploadData runs only once every photo is
        // uploaded.
        uploadPic();
    }

    /**
     * In batch mode the response is matched back to its item through the SId sent in the request.
     * On success the item is marked uploaded and the next one is started; on failure it is marked
     * as an error and no further item is started here. A single approval instead stores the new
     * sign rows, returns them to the caller and closes the screen.
     */
    private void parseApproveResult(RequestResult result) {
//审核处理结果
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            //批量审核
            if (replyType == TYPE_APPROVE_MULT) {
                // The request parameters are turned back into JSON to read the SId under
                // params.Data, which identifies the approval this response belongs to.
                JSONObject params = new JSONObject(result.requestJob.getParams());
                try {
                    int idIndex = params.getJSONObject("params")
                            .getJSONObject("Data")
                            .getInt("SId");
                    // An item matches when its detail Id equals that SId; if several match, the
                    // last one in the list is used.
                    ApproveDetailS ads = null;
                    for (ApproveDetailS ds : dataList) {
                        if (idIndex == ds.approveDetail.getId()) {
                            ads = ds;
                        }
                    }
                    // With no matching item the response is dropped, and the batch does not move
                    // on.
                    if (ads == null) {
                        return;
                    }
                    try {
                        JSONObject obj = result.response.result;
                        if (obj.getBoolean("IsSuccess")) {
                            MessageCountManager.INSTANCE.doApproval(getContext());
                            ads.uploaded = true;
                            // The next pending item is started before this item's messages are
                            // sent.
                            uploadApproveDataMult();
                            sendPushMessage(replyInfo);
                            if (replyType == TYPE_APPROVE_MULT) { //发送消息
                                String data = obj.getJSONObject("Result").getJSONArray("Table").toString();
                                // The Table array from the response replaces the item's sign rows,
                                // so sendMessage sees the updated pending step.
                                ads.approveDetail.setWorkSignInfos(JSON.parseArray(data, SignInfo.class));
                                sendMessage(ads.approveDetail, String.format(Locale.CHINESE, "审批 %s 进度发生变化", ads.approveDetail.getId()));
                            }
                        } else {
                            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), obj.getString("Message")), 1));
                            // The item is marked failed, so uploadApproveDataMult skips it the
                            // next time it runs and counts it as not successful.
                            ads.error = true;
                        }
                    } catch (JSONException e) {
                        ads.error = true;
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject obj = result.response.result;
                    if (obj.getBoolean("IsSuccess")) {
                        // An empty success prompt is shown before pushes are sent and the screen
                        // is closed.
                        showPromptShort(new PromptModel("", 2));
                        sendPushMessage(replyInfo);
                        Activity activity = getActivity();
                        if (replyType == TYPE_APPROVE) {
                            String data = obj.getJSONObject("Result").getJSONArray("Table").toString();
                            approveDetail.setWorkSignInfos(JSON.parseArray(data, SignInfo.class));
                            sendMessage(approveDetail, String.format(Locale.CHINESE, "审批 %s 进度发生变化", approveDetail.getId()));

                            Intent intent = new Intent();
                            // The caller gets back the original arguments plus the new sign-row
                            // JSON under its own key.
                            intent.putExtra(EXTRA_APPROVE_LIST, getArguments());
                            intent.putExtra("com.yx.EXTRA_NEW_SIGNINFO", data);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) getActivity().finish();
                            }
                        }, 2000);
                    } else {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), obj.getString("Message")), 1));
                    }
                } catch (JSONException e) {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), 1));
                }
            }
        } else {
            // Any non-OK code is shown as a number; in batch mode the item stays pending and the
            // batch does not continue.
            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), 1));
        }
    }

    /**
     * Sends the single approval. It builds a fresh ReplyInfo from the editor, then fills the step
     * fields from the first state-2 row owned by the current user. If there is no such row, only
     * workReplyEntity is sent.
     */
    private void uploadApproveData() {
        replyInfo = createReplyInfo();
        Map<String, Object> params = new HashMap<>();
        for (SignInfo info : approveDetail.getWorkSignInfos()) {
            if (info.getUserId().equals(userInfo.getUserCode()) && info.getState() == 2) {
                params.put("UserId", userInfo.getUserCode());
                params.put("Id", info.getId());
                params.put("SId", info.getSid());
                params.put("SignState", approveState);
                params.put("NextId", info.getNextSignId());
                // A chosen next approver replaces the row's stored next user, and it is also sent
                // as UpdateNextID.
                params.put("NextUserId", nextApproveUser == null ? info.getNextUserId() : nextApproveUser.getUserId());
                String money = binding.etCaiwu.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    params.put("Remarks", replyInfo.getRemark());
                } else {
                    // When an amount was entered it is appended to the remark, e.g. remark "ok"
                    // with amount 120 becomes "ok(实报 120 元)".
                    params.put("Remarks", String.format("%s(实报 %s 元)", replyInfo.getRemark(), money));
                }
                if (nextApproveUser != null) {
                    params.put("UpdateNextID", nextApproveUser.getUserId());
                }
                params.put("Index", info.getIndex());
                params.put("ExtUserId", approveDetail.getUserId());
                break;
            }
        }
        params.put("workReplyEntity", replyInfo.toParamJSON());
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams(OP_UPDATE_SIGN_INFO, params)));
    }

    /**
     * Batch version of uploadApproveData for the given item: the same step fields but no amount,
     * plus a progress prompt showing how many items are still pending.
     */
    private void uploadApproveData(ApproveDetail approveDetail) {
        replyInfo = createReplyInfo();
        Map<String, Object> params = new HashMap<>();
        for (SignInfo info : approveDetail.getWorkSignInfos()) {
            if (info.getUserId().equals(userInfo.getUserCode()) && info.getState() == 2) {
                params.put("UserId", userInfo.getUserCode());
                params.put("Id", info.getId());
                params.put("SId", info.getSid());
                params.put("SignState", approveState);
                params.put("NextId", info.getNextSignId());
                params.put("NextUserId", nextApproveUser == null ? info.getNextUserId() : nextApproveUser.getUserId());
                params.put("Remarks", replyInfo.getRemark());
                if (nextApproveUser != null) {
                    params.put("UpdateNextID", nextApproveUser.getUserId());
                }
                params.put("Index", info.getIndex());
                params.put("ExtUserId", approveDetail.getUserId());
                break;
            }
        }
        params.put("workReplyEntity", replyInfo.toParamJSON());
        // Counts items neither uploaded nor failed; the item being sent is included, so with three
        // fresh items the first prompt says 3 remaining.
        int size = 0;

        for (ApproveDetailS ds : dataList) {
            if (!ds.uploaded && !ds.error) {
                size++;
            }
        }

        String msg = String.format(Locale.CHINESE, "正在审批\n(剩余：%d )", size);
        showPrompt(new PromptModel(msg, 0));
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams(OP_UPDATE_SIGN_INFO, params)));
    }

    /**
     * When an amount was typed, it is saved first and the approval is sent after that response
     * arrives; with an empty field the approval is sent at once.
     */
    private void saveCaiwuInfo() {
        String money = binding.etCaiwu.getText().toString().trim();
        if (!TextUtils.isEmpty(money)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Id", approveDetail.getId());
            params.put("Money", money);
            Map<String, Object> real = new HashMap<>();
            real.put("Data", new JSONObject(params));
            real.put("OpType", "UpdateOA_WorkSpMoney");
            Map<String, Object> paramsReal = new HashMap<>(2);
            paramsReal.put("params", new JSONObject(real));
            doRequest(new RequestJob("OA_WorkWebService.ashx", paramsReal));
        } else {
            uploadApproveData();
        }
    }

    /**
     * Walks dataList in order and sends the first item that is neither uploaded nor failed, then
     * returns and waits for its response. The closing summary is reached only when the loop gets
     * to the last item without finding a pending one. An empty list does nothing and leaves the
     * screen open.
     */
    private void uploadApproveDataMult() {
        for (ApproveDetailS detail : dataList) {
            if (!detail.uploaded && !detail.error) {
                uploadApproveData(detail.approveDetail);
                return;
            } else {
                //最后一条执行完了
                if (dataList.indexOf(detail) == dataList.size() - 1) {

                    // Counts successes for the summary: with three items, two uploaded and one
                    // failed, the prompt reads "总计3条审批,成功2条".
                    int size = 0;
                    for (ApproveDetailS ds : dataList) {
                        if (ds.uploaded) {
                            size++;
                        }
                    }
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "总计%d条审批,成功%d条", dataList.size(), size), 2));
                    // An OK result with an empty intent tells the caller the batch ran; the screen
                    // closes three seconds later if it is still attached.
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 3000);
                }
            }
        }
    }

    //批量审批中单条审批的上传状态
    private class ApproveDetailS {
        /**
         * Per-item state for a batch: uploaded is set on a successful response and error on a
         * failed one. Either flag makes uploadApproveDataMult skip the item.
         */
        ApproveDetailS(ApproveDetail approveDetail, boolean uploaded, boolean error) {
            this.approveDetail = approveDetail;
            this.uploaded = uploaded;
            this.error = error;
        }

        ApproveDetail approveDetail;
        boolean uploaded = false;
        boolean error = false;
    }

    private ReplyInfo createReplyInfo() {
        if (replyType == TYPE_APPROVE || replyType == TYPE_APPROVE_MULT) {
            // Approval modes start from a new ReplyInfo on each call; reply mode keeps filling the
            // object parsed from the arguments, so its recipient and ids are kept.
            replyInfo = new ReplyInfo();
        }
        String htmlContent = binding.editContent.getText().toString();
        String content = htmlContent;
        replyInfo.setFromUserId(userInfo.getUserCode());
        replyInfo.setRemark(content);
        List<String> tempUsers = new ArrayList<>();
        ArrayList<AtInfo> atInfos = new ArrayList<>();


        // Only names the parser finds in the current text are matched against atUsers, so a
        // mention deleted from the editor is not sent even though the contact stays in atUsers.
        WorkContentParser.parseAtContent(htmlContent, tempUsers);
        for (String user : tempUsers) {
            for (UserContact contact : atUsers) {
                // The first contact in atUsers whose CName equals the parsed name is used; other
                // contacts with the same name are ignored.
                if (contact.getCName().equals(user)) {
                    AtInfo atInfo = new AtInfo();
                    // The mention is linked to ToId when it is positive and otherwise to Sid; this
                    // happens before ToId is reset to -1 below.
                    atInfo.setXgId(replyInfo.getToId() > 0 ? replyInfo.getToId() : replyInfo.getSid());
                    atInfo.setUserId(contact.getUserId());
                    atInfo.setType(3);
                    atInfos.add(atInfo);
                    break;
                }
            }
        }

        // Zero and negative ToId values are both stored as -1.
        if (replyInfo.getToId() <= 0) {
            replyInfo.setToId(-1);
        }

        replyInfo.setAtInfos(atInfos);
        List<WorkFileInfo> photos = new ArrayList<>();
        // Every photo becomes a file entry keyed by its storage key, which is set when its upload
        // completes, since this only runs after uploadPic has finished the list.
        for (EditablePicModel model : picModels) {
            WorkFileInfo photo = new WorkFileInfo();
            photo.setName(model.getQiniuKey());
            photo.setType(1);
            photo.setRetailType("2");
            photos.add(photo);
        }
        replyInfo.getExtraEntity().put("WorkFileList", photos);

        return replyInfo;
    }

    /**
     * Chooses what to send once the photos are done. A financial officer goes through
     * saveCaiwuInfo first, whatever the mode; otherwise single approval, batch approval or a plain
     * reply in that order. A progress prompt with no text is shown first.
     */
    private void uploadData() {
        showPrompt(new PromptModel(null, 0));
        if (caiwuList.contains(UserInfo.Companion.current(getContext()).getUserCode())) {
            saveCaiwuInfo();
            return;
        }
        if (replyType == TYPE_APPROVE) {//审批
            uploadApproveData();
            return;
        }
        if (replyType == TYPE_APPROVE_MULT) {//审批
            uploadApproveDataMult();
            return;
        }
        // A reply is posted as OP_TYPE with the ReplyInfo JSON under Data, wrapped in a params
        // object.
        replyInfo = createReplyInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("OpType", OP_TYPE);
        params.put("Data", replyInfo.toParamJSON());
        // OpType is sent both inside the params JSON and at the top level of the request.
        Map<String, Object> postParams = new HashMap<>(1);
        postParams.put("params", new JSONObject(params));
        postParams.put("OpType", OP_TYPE);
        doRequest(new RequestJob("OA_WorkWebService.ashx", postParams));

    }


    /**
     * Opens the contact picker in multi-choice mode; the chosen ids arrive under
     * REQUEST_CHOOSE_AT_USERS.
     */
    private void chooseAtUsers() {
        Intent i = new Intent(getContext(), ContentActivity.class);
        i.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle b = new Bundle();
        b.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
        i.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", b);
        startActivityForResult(i, REQUEST_CHOOSE_AT_USERS);
    }


    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Requests an upload token for the sysimg bucket; the SysWebService branch of onRequestResult
     * stores it in uptoken.
     */
    protected void getUpToken() {
        Map<String, Object> parmas = new HashMap<>(2);
        parmas.put("OpType", "QiniuUpToken");
        parmas.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", parmas));
    }

    /**
     * The finished photo is found by path, marked uploaded and given its storage key, and then
     * uploadPic starts the next photo or, when none is left, the data upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent e) {
        for (EditablePicModel model : picModels) {
            if (model.getPath().equals(e.path)) {
                model.setUploaded(true);
                model.setQiniuKey(e.uploadedKey);
                break;
            }
        }
        uploadPic();
    }

    /**
     * A failed upload only shows a prompt and the chain stops; pressing send again restarts from
     * the first photo not yet uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent e) {
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Uploads at most one photo per call: it queues a job for the first photo not yet uploaded and
     * returns, and the completion event calls it again. The prompt counts from one, so the second
     * photo shows "正在上传第 2 张".
     */
    final void uploadPic() {
        for (EditablePicModel model : picModels) {
            if (!model.isUploaded()) {
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第 %d 张", picModels.indexOf(model) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
                return;
            }
        }
        uploadData();
    }

    /**
     * Paths are compared exactly, so the same file reached by two different path strings counts as
     * two photos.
     */
    private boolean containsPhoto(String path) {
        for (EditablePicModel model : picModels) {
            if (model.getPath().equals(path))
                return true;
        }
        return false;
    }

    /**
     * On Android M and later, if reading storage is denied, it asks for the permission and returns
     * without opening the picker.
     */
    private void choosePics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        PhotoPicker
                .builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(getContext(), this, REQUEST_CHOOSE_PHOTO);
    }

    private void sendPushMessage(ReplyInfo replyInfo) {
        ArrayList<PushHelper.PushMessage> pushes = new ArrayList<>(1);
        if (replyInfo.getAtInfos() != null && replyInfo.getAtInfos().size() > 0) {
            List<UserContact> toList = new ArrayList<>();
            for (AtInfo info : replyInfo.getAtInfos()) {
                UserContact contact = getContact(info.getUserId());
                toList.add(contact);
            }
            HashMap<String, Object> pushCustom = new HashMap<>(1);
            pushCustom.put("erp_type", "@reply");
            pushes.add(new PushHelper.PushMessage("0002", "有新的回复@了您", toList, pushCustom));
        }
        if (!TextUtils.isEmpty(replyInfo.getToUserId())) {
            pushes.add(new PushHelper.PushMessage("0003", "收到新的回复", Collections.singletonList(getContact(replyInfo.getToUserId()))));
        }

        PushHelper.pushMessage(mJobManager, pushes);
    }

    /**
     * Sends one SendMessageList request holding up to three entries: followers if any, always the
     * approval's initiator, and, when Attr6 is "A", the approver of the first pending step. The
     * first two entries carry msg, while the approver entry uses its own fixed text.
     */
    protected void sendMessage(ApproveDetail detail, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("OpType", "SendMessageList");

        JSONArray array = new JSONArray();
        // The follower list is read from the detail's WorkFollowUserList extra, turned into a
        // string and parsed as FollowUserInfo JSON.
        String followStr = detail.getExtraData("WorkFollowUserList").toString();
        List<FollowUserInfo> followUserInfos = JSON.parseArray(followStr, FollowUserInfo.class);

//跟进人    0006
        if (followUserInfos.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("from", "0006");
            map.put("Message", msg);
            JSONArray jsonArray = new JSONArray();
            try {
                for (FollowUserInfo fuser : followUserInfos) {
                    JSONObject object = new JSONObject();
                    object.put("userID", fuser.getUserId());
                    object.put("hxId", fuser.getHXUserId());
                    jsonArray.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("Target", jsonArray);
            array.put(new JSONObject(map));
        }
//审批发起人    0003
        Map<String, Object> map = new HashMap<>();
        map.put("from", "0003");
        map.put("Message", msg);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("userID", detail.getUserId());
            object.put("hxId", getContact(detail.getUserId()).getMd5Id());
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("Target", jsonArray);
        array.put(new JSONObject(map));

        //审批人   0005
        if ("A".equals(detail.getAttr6())) {
            // Targets the approver of the first sign row in state 2, which after a refresh from
            // the response is the next step waiting for approval.
            map = new HashMap<>();
            map.put("from", "0005");
            map.put("Message", "有新的工作需要您审批");
            jsonArray = new JSONArray();
            for (SignInfo info : detail.getWorkSignInfos()) {
                if (info.getState() != 2)
                    continue;
                // Only one approver is added: the loop breaks after the first row that is added,
                // and a row whose JSON fails is skipped so the next pending row is tried.
                try {
                    JSONObject object = new JSONObject();
                    object.put("userID", info.getUserId());
                    object.put("hxId", getContact(info.getUserId()).getMd5Id());
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            map.put("Target", jsonArray);
            array.put(new JSONObject(map));
        }
        params.put("Data", array);

        Map<String, Object> realParams = new HashMap<>(2);
        realParams.put("OpType", "SendMessageList");
        realParams.put("params", new JSONObject(params));
        // All entries go out in one request to HXWebService; its response matches none of the
        // branches in onRequestResult.
        doRequest(new RequestJob("HXWebService.ashx", realParams));
    }

}
