/*
 * Lets a user compose an approval work item and submit it. The user writes text with @mentions and
 * space-separated topics, attaches photos and cloud-drive files, and edits a chain of approver
 * nodes built from sign routes loaded from the server. onStart requests topics, sign routes and an
 * upload token, and onRequestResult routes each response by service path and op type. Sending
 * checks the node chain, uploads unsent photos one by one through background jobs and EventBus
 * events, then builds an ApproveDetail from the text, attachments and USER nodes and posts it. On
 * success it sends push messages and closes the activity. Subclasses supply the initial content
 * and extra fields and may change the work type, checks and route setup.
 */
package com.obnevio.erp.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletableHeadItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.TopicDao;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.Topic;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.SignConfig;
import com.obnevio.erp.model.ui.work.SignProcess;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.model.ui.work.TopicInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.pan.UISkyDrive;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.PushHelper;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for approval forms. A subclass must supply getWorkContent and fillCustFiled, and
 * may override getWorkType, checkParams, setupApproveConfig and onConfigChanged; the overrides
 * that carry CallSuper must call up.
 */
public abstract class UIAddApproveBase extends AbsFragment {
    private final static String TAG = "UIAddApproveBase";

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to decide
     * how to read the returned Intent.
     */
    private static final int REQUEST_CHOOSE_APPROVAL_USER = 1;
    private static final int REQUEST_CHOOSE_AT_USERS = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CHOOSE_ATTACH_FILE = 4;

    /**
     * Op type strings sent as OpType. Responses are matched on both the service path and the op,
     * so a new op must be added to both the request and the switch in onRequestResult.
     */
    private static final String OP_GET_TOPICS = "GetTopicList";
    private static final String OP_GET_SIGN_USERS = "SearchOA_SignConfig";
    private static final String OP_ADD_APPROVAL = "SaveOA_Work";

    private UserContactDao contactDao;
    private TopicDao topicDao;
    private MultiAutoCompleteTextView content;
    private RecyclerView otherContent;
    private Adapter adapter;
    private AttachmentAdapter attachmentAdapter;

    private List<UserContact> atUsers = new ArrayList<>();
    private List<EditablePicModel> picModels = new ArrayList<>();
    private List<Topic> topicInfos = new ArrayList<>();
    /**
     * Stays true until the sign-route request is sent, so onStart asks for routes only once per
     * fragment instance, even when the fragment is started again.
     */
    private boolean getApprovalUserFlag = true;

    /**
     * attachFiles holds the chosen cloud-drive files; a file chosen again under the same name
     * replaces the older entry. currents is the list shown in otherContent, photos first and then
     * files, rebuilt by resetOtherContent, so its indexes match the attachment adapter's
     * positions.
     */
    List<WorkFileInfo> attachFiles = new ArrayList<>();
    List<FileInfoWrapper> currents = new ArrayList<>();

    /**
     * Upload token read from the token response, passed to each UploadPicJob; onStart requests it
     * again whenever it is still empty.
     */
    protected String uptoken;
    protected List<SignRoute> routes = new ArrayList<>();
    /**
     * Approver chain shown by the inner Adapter and turned into sign processes on submit. It is
     * null until onConfigChanged runs with a selected route, and insertions put a node together
     * with an ADD placeholder.
     */
    private List<SignRoute.SignNode> nodes;
    /**
     * Adapter position of the ADD placeholder the user tapped, kept while the contact picker is
     * open; -1 when no insertion is pending.
     */
    private int insertPosition = -1;
    private SignRoute selectedRoute;
    /**
     * currentUserId is the first approver's user id, stored when the submission is built and used
     * as the target of the approval push. sended is the last submitted detail, whose at-infos
     * drive the @ push.
     */
    private String currentUserId;
    private ApproveDetail sended;

    @Override
    protected String getTitle() {
        return getString(R.string.titleNormalApproval);
    }

    /**
     * Responses are routed first by service path, then by op type; any other path or op is
     * ignored. The sign-route and add results both clear the loading prompt before they are
     * parsed.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        String op = getOpType(result);
        String url = result.requestJob.getPathSegs();
        if (url.equals("SysWebService.ashx")) {
            if (op.equals("QiniuUpToken")) {
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // The token is read from the "result" field of the response body.
                        uptoken = result.response.result.getString("result");
                        Log.d(TAG, "Token received");
                        // An empty token is raised as IllegalArgumentException, which the
                        // handler below reports the same way as a JSONException.
                        if (TextUtils.isEmpty(uptoken)) {
                            throw new IllegalArgumentException("Up token is null");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        Log.e(TAG, e.toString());
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError),
                                e.getMessage()), 1));
                    }
                } else {
                    // For a non-200 result the message is taken from the exception when there is
                    // one, otherwise the generic request error string, with the result code
                    // appended in brackets.
                    String err = String.format(Locale.CHINESE, "%s[%d]",
                            result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),
                            result.resultCode);
                    showPromptLong(new PromptModel(err, 1));
                }
            }
        } else if (url.equals("OA_WorkWebService.ashx")) {
            switch (op) {
                case OP_ADD_APPROVAL:
                    hidePrompt();
                    parseAddResult(result);
                    break;
                case OP_GET_SIGN_USERS:
                    hidePrompt();
                    // Cleared again here so that no later onStart sends a second route request.
                    getApprovalUserFlag = false;
                    parseSystemApprovalUsers(result);
                    break;
            }
        } else if (url.equals("OAWebService.ashx")) {
            if (op.equals(OP_GET_TOPICS)) {
                hidePrompt();
                parseTopicInfos(result);
            }
        }

    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs come from the application's database session. Topics are loaded from the local
        // store so that topic suggestions work before any network refresh.
        App app = (App) getActivity().getApplication();
        contactDao = app.getDaoSession().getUserContactDao();
        topicDao = app.getDaoSession().getTopicDao();
        topicInfos = topicDao.loadAll();
        // Created once per fragment instance and attached to the approver grid in onViewCreated,
        // so the node list and its adapter outlive the view.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.work_normal_approval_ui, container, false).getRoot();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        otherContent = view.findViewById(R.id.otherContent);
        content = view.findViewById(R.id.editContent);

        // Work type "0001" gets no topic suggestions. Every other type splits the text on spaces
        // through SimpleTokenizer and suggests the cached topics.
        if (!getWorkType().equals("0001")) {
            content.setTokenizer(new SimpleTokenizer());
            ArrayAdapter<Topic> topicsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, topicInfos);
            content.setAdapter(topicsAdapter);
        }
        content.setText(getWorkContent());
        view.findViewById(R.id.btnAt).setOnClickListener(v -> chooseAtUsers());
        view.findViewById(R.id.btnPhoto).setOnClickListener(v -> choosePics());
        view.findViewById(R.id.fabSend).setOnClickListener(v -> sendApproval());
        view.findViewById(R.id.btnAttach).setOnClickListener(v -> chooseAttachFiles());

        // Opens the route chooser on the current routes, with an empty list if routes is null. The
        // chosen route replaces the selection only when it is a different object, and
        // onConfigChanged then rebuilds the node chain from it, dropping manual edits.
        view.findViewById(R.id.btnChangeRoute).setOnClickListener(v -> {
            if (routes == null) {
                routes = new ArrayList<>();
            }
            UIChooseApproveRote fragment = new UIChooseApproveRote();
            fragment.setConfigInfos(routes);
            fragment.setListener(o -> {
                if (UIAddApproveBase.this.selectedRoute != o) {
                    UIAddApproveBase.this.selectedRoute = (SignRoute) o;
                    UIAddApproveBase.this.onConfigChanged();
                }
            });
            fragment.setCurrent(selectedRoute);
            fragment.show(getChildFragmentManager(), null);
        });

        RecyclerView recyclerView = view.findViewById(R.id.approve);
        Context context = getContext();
        // The column count is the screen width divided by the width of one item (two dimension
        // values added together), using integer division. For example, 1080 px over a 96 + 64 =
        // 160 px item gives 6.75, so 6 columns.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.size36) +
                context.getResources().getDimensionPixelOffset(R.dimen.size24);
        int columns = width / itemWidth;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; for any other result code nothing happens, and the
        // super call in default is not reached either.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_APPROVAL_USER:
                    // The approver picker returns an array of contact ids, and only the first is
                    // used. The contact is loaded from the local contact table to get its user id.
                    long contactId = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID())[0];
                    UserContact contact = contactDao.load(contactId);
                    SignProcess signProcess = new SignProcess();
                    signProcess.setUserId(contact.getUserId());
                    SignRoute.SignNode node = SignRoute.SignNode.createNode(signProcess, true);
                    // When the tapped placeholder has a node on each side and both neighbours
                    // carry positionConfigs, the new node takes the preceding node's
                    // positionConfigs. It then joins that branch group: it is drawn grey and opens
                    // the branch switcher when tapped.
                    if (UIAddApproveBase.this.insertPosition > 0 && UIAddApproveBase.this.insertPosition < nodes.size() - 1) {
                        if (UIAddApproveBase.this.nodes.get(UIAddApproveBase.this.insertPosition - 1).positionConfigs != null &&
                                UIAddApproveBase.this.nodes.get(UIAddApproveBase.this.insertPosition + 1).positionConfigs != null)
                            node.positionConfigs = UIAddApproveBase.this.nodes.get(UIAddApproveBase.this.insertPosition - 1).positionConfigs;
                    }


                    // Because every add uses the same index, the last add ends up first. With
                    // insertPosition i, the four adds below leave ADD, node, ADD, node2 starting
                    // at i, followed by the placeholder that was tapped.
                    if (!"10000006".equals(userInfo.getUserCode())) {
                        if ("user_a".equals(node.signProcess.getUserId())) {//添加的是特定审批人，后面要跟 10000006
                            if (ApproveUtil.INSTANCE.hasXXL(nodes, insertPosition)) {//该位置后面已有 10000006
                                // Two adds at index i give ADD, node, then the tapped placeholder,
                                // so the chain still has a placeholder on both sides of the new
                                // approver.
                                nodes.add(insertPosition, node);
                                nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                            } else {//该位置后面没有 10000006
                                SignProcess signProcess2 = new SignProcess();
                                signProcess2.setUserId("10000006");
                                SignRoute.SignNode node2 = SignRoute.SignNode.createNode(signProcess2, true);


                                nodes.add(insertPosition, node2);
                                nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                                nodes.add(insertPosition, node);
                                nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                            }


                        } else {
                            nodes.add(insertPosition, node);
                            nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                        }
                    } else {
                        nodes.add(insertPosition, node);
                        nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                    }
                    // Clears the pending insertion, then redraws the whole grid because several
                    // items may have been inserted.
                    insertPosition = -1;
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CHOOSE_AT_USERS:
                    // Each picked contact is added once, using UserContact equality, and appended
                    // to the text as "@name ". A leading space is added when there is already
                    // text, so "hi" plus Li becomes "hi @Li ". uploadData later matches these
                    // names back to atUsers.
                    for (long id : data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID())) {
                        UserContact c = contactDao.load(id);
                        if (!atUsers.contains(c)) {
                            atUsers.add(c);
                            SpannableString ss = new SpannableString(String.format(Locale.CHINESE,
                                    content.length() > 0 ? " @%s " : "@%s ", c.getCName()));
                            content.append(ss);
                        }
                    }
                    break;
                case REQUEST_CHOOSE_PHOTO:
                    // Photos are deduplicated by exact path. New ones enter picModels as not yet
                    // uploaded, and the attachment grid is rebuilt.
                    if (data != null) {
                        List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        for (String s : photos) {
                            if (!containsPhoto(s)) {
                                EditablePicModel editableModels = new EditablePicModel(s, false, true);
                                picModels.add(editableModels);
                            }
                        }
                        resetOtherContent();
                    }
                    break;
                case REQUEST_CHOOSE_ATTACH_FILE:
                    if (data != null) {
                        // Each returned string is the JSON of one WorkFileInfo. For every new
                        // file, the first existing entry with the same name is removed before all
                        // new files are appended at the end. The break right after remove is
                        // needed, because continuing a for-each over an ArrayList after removing
                        // from it throws ConcurrentModificationException.
                        List<String> retDatas = data.getStringArrayListExtra(UISkyDrive.Companion.getEXTRA_RESULT_DATA());
                        List<WorkFileInfo> fileInfos = new ArrayList<>(retDatas.size());
                        for (String jsonString : retDatas) {
                            fileInfos.add(JSON.parseObject(jsonString, WorkFileInfo.class));
                        }
                        for (WorkFileInfo newFileInfo : fileInfos) {
                            for (WorkFileInfo oldFileInfo : attachFiles) {
                                if (oldFileInfo.getName().equals(newFileInfo.getName())) {
                                    attachFiles.remove(oldFileInfo);
                                    break;
                                }
                            }
                        }
                        attachFiles.addAll(fileInfos);
                        resetOtherContent();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Linear search by exact path, used to skip photos that were already picked.
     */
    private boolean containsPhoto(String path) {
        for (EditablePicModel model : picModels) {
            if (model.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Topics are fetched only when none are cached and the work type is "0006", the default
        // returned by getWorkType.
        if (topicInfos.size() == 0) {
            if (getWorkType().equals("0006")) {
                getTopicInfo();
            }
        }
        if (getApprovalUserFlag) {
            getApprovalUsersInfo();
        }
        // Requested on every start while the token is empty, so a failed token request is retried
        // the next time the fragment starts.
        if (TextUtils.isEmpty(uptoken)) {
            getUpToken();
        }
    }

    /**
     * Requests an upload token for the "sysimg" bucket; the response is handled in onRequestResult
     * under the same op type.
     */
    protected void getUpToken() {
        HashMap<String, Object> jobMap = new HashMap<>(2);
        jobMap.put("OpType", "QiniuUpToken");
        jobMap.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", jobMap));
    }

    //region Upload
    @NotNull
    protected String getWorkType() {
        return "0006";
    }

    @CallSuper
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        for (EditablePicModel model : picModels) {
            if (model.getPath().equals(event.path)) {
                model.setUploaded(true);
                model.setQiniuKey(event.uploadedKey);
                break;
            }
        }

        uploadPic();
    }

    @CallSuper
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }

    /**
     * Uploads one photo at a time. It starts a job for the first photo not yet uploaded and
     * returns; onPicUploaded calls back in when that job finishes. With photos A (done), B and C,
     * the job is for B and the prompt shows index 2. When none remain, including when there are no
     * photos, it goes on to uploadData.
     */
    final void uploadPic() {
        for (EditablePicModel model : picModels) {
            if (!model.isUploaded()) {
                showPrompt(new PromptModel(String.format(
                        Locale.CHINESE, "正在上传第 %d 张",
                        picModels.indexOf(model) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
                return;
            }
        }

        uploadData();
    }

    final void uploadData() {
        showPrompt(new PromptModel(null, 0));
        ApproveDetail approveDetail = new ApproveDetail();
        approveDetail.setUserId(userInfo.getUserCode());
        approveDetail.setCreateUser(userInfo.getUserCode());
        approveDetail.setType(getWorkType());
        approveDetail.setAttr1(userInfo.getCenterId());
        String contentStr = content.getText().toString();
        approveDetail.setRemark(contentStr);
        List<TopicInfo> topicInfos = new ArrayList<>();
        List<String> topics = new ArrayList<>();
        // Topic names parsed from the text are trimmed and matched exactly against the cached
        // topics; names with no cached topic are dropped.
        WorkContentParser.parseTopics(contentStr, topics);
        for (String topicName : topics) {
            Topic topic = findTopic(topicName.trim());
            if (topic != null) {
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setName(topic.getName());
                topicInfo.setTopicId(topic.getId());
                topicInfos.add(topicInfo);
            }
        }
        approveDetail.setTopicInfos(topicInfos);
        // The same list is reused for @ names. Each name is matched by display name against the
        // contacts picked through the @ button; the first match wins, and names typed by hand
        // without picking are dropped.
        topics.clear();
        List<AtInfo> atInfos = new ArrayList<>();
        WorkContentParser.parseAtContent(contentStr, topics);
        for (String name : topics) {
            for (UserContact user : atUsers) {
                if (user.getCName().equals(name)) {
                    AtInfo info = new AtInfo();
                    info.setUserId(user.getUserId());
                    info.setType(2);
                    atInfos.add(info);
                    break;
                }
            }
        }
        approveDetail.setAtInfos(atInfos);
        // Each photo becomes a type 1 entry named by its uploaded key, or an empty name if it has
        // none, followed by the cloud files. The file entries are changed in place by
        // setRetailType.
        List<WorkFileInfo> fileInfos = new ArrayList<>(picModels.size());
        for (EditablePicModel model : picModels) {
            WorkFileInfo workFileInfo = new WorkFileInfo();
            workFileInfo.setType(1);
            String key = model.getQiniuKey();
            workFileInfo.setName(TextUtils.isEmpty(key) ? "" : key);
            workFileInfo.setRetailType("1");
            fileInfos.add(workFileInfo);
        }
        for (WorkFileInfo info : attachFiles) {
            info.setRetailType("1");
            fileInfos.add(info);
        }
        approveDetail.setWorkFileInfos(fileInfos);
        SignConfig config = new SignConfig();
        // The custom flag is 1 or 0 from the selected route. The sign processes are the USER nodes
        // in list order; ADD and BRANCH nodes are skipped.
        config.setIsCustom(selectedRoute.isCustom() ? 1 : 0);
        config.setCurrentId(userInfo.getUserCode());
        List<SignProcess> signProcesses = new ArrayList<>();
        for (SignRoute.SignNode node : nodes) {
            if (node.type == SignRoute.SignNode.Type.USER) {
                signProcesses.add(node.signProcess);
            }
        }
        // Links the approvers into a chain, with "-1" at both ends. For A, B, C: A has pre -1 and
        // next B, B has pre A and next C, C has pre B and next -1. A single approver gets -1 for
        // both, since index 0 is also the last.
        int signsSize = signProcesses.size();
        for (int i = 0; i < signsSize; i++) {
            SignProcess process = signProcesses.get(i);
            if (i == 0) {
                process.setPreUserId("-1");
            }
            if (i < signsSize - 1) {
                process.setNextUserId(signProcesses.get(i + 1).getUserId());
            }
            if (i > 0) {
                process.setPreUserId(signProcesses.get(i - 1).getUserId());
            }
            if (i == signsSize - 1) {
                process.setNextUserId("-1");
            }
        }

        // Indexes are 1-based and follow the chain order.
        for (int i = 0; i < signProcesses.size(); i++) {
            signProcesses.get(i).setIndex(i + 1);
        }
        config.setSignProcesses(signProcesses);
        List<SignConfig> configs = new ArrayList<>(1);
        configs.add(config);
        approveDetail.setSignConfigs(configs);
        // The subclass adds its own fields before the detail is stored in sended and serialized.
        fillCustFiled(approveDetail);
        sended = approveDetail;
        HashMap<String, Object> innerMap = new HashMap<>();
        innerMap.put("OpType", OP_ADD_APPROVAL);
        try {
            // The first approver in the chain becomes the current signer and the target of the
            // approval push.
            currentUserId = signProcesses.get(0).getUserId();
            approveDetail.setCurrentSignUserId(signProcesses.get(0).getUserId());
            // The detail is serialized with fastjson, leaving out default values, then parsed into
            // an org.json object so it can be nested. If parsing fails the error is only logged
            // and the request goes out without Data.
            innerMap.put("Data", new JSONObject(JSON.toJSONString(approveDetail,
                    SerializerFeature.NotWriteDefaultValue)));
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // The outer request carries the payload under "params" and repeats OpType at the top
        // level, the same layout as the route request.
        HashMap<String, Object> jobMap = new HashMap<>(2);
        jobMap.put("params", new JSONObject(innerMap));
        jobMap.put("OpType", OP_ADD_APPROVAL);
        doRequest(new RequestJob("OA_WorkWebService.ashx", jobMap));
    }
    //endregion

    //region Data
    final void sendApproval() {
        if (nodes == null) {
            showPromptShort(new PromptModel("请选择审人", 1));
            return;
        }
        boolean hasUser = false;
        for (SignRoute.SignNode node : nodes) {
            if (node.type == SignRoute.SignNode.Type.USER) {
                hasUser = true;
            } else if (node.type == SignRoute.SignNode.Type.BRANCH) {
                if (node.selected == null) {
                    showPromptShort(new PromptModel("请选择审批分支", 1));
                    return;
                }
            }
        }
        if (!hasUser) {
            showPromptShort(new PromptModel("请选择审人", 1));
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showSnackBarLong(R.string.enterApprovalContent, null, null);
            return;
        }

        if (!checkParams()) {
            return;
        }

        uploadPic();
    }

    /**
     * Exact name match against the cached topics; returns null when there is none.
     */
    final Topic findTopic(String name) {
        for (Topic topic : topicInfos) {
            if (topic.getName().equals(name)) {
                return topic;
            }
        }
        return null;
    }

    /**
     * Fetches the topic list from the OA service; the result is handled by parseTopicInfos.
     */
    private void getTopicInfo() {
        HashMap<String, Object> innerMap = new HashMap<>(2);
        innerMap.put("SysPinPM", "QF");
        innerMap.put("OpType", OP_GET_TOPICS);
        doRequest(new RequestJob("OAWebService.ashx", innerMap, 20));
    }

    /**
     * The flag is cleared before sending, so a start during the request does not send it again.
     * The user's code, work type, sign config group and post go under "Data", which is wrapped in
     * "params", with OpType at both levels.
     */
    private void getApprovalUsersInfo() {
        showPrompt(new PromptModel(null, 0));
        getApprovalUserFlag = false;
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("UserId", userInfo.getUserCode());
        dataMap.put("WorkTypeId", getWorkType());
        dataMap.put("SignConfigGroupId", userInfo.getSignConfigGroupID());
        dataMap.put("PostId", userInfo.getPostId());
        HashMap<String, Object> jobMap = new HashMap<>(2);
        jobMap.put("OpType", OP_GET_SIGN_USERS);
        jobMap.put("Data", new JSONObject(dataMap));
        HashMap<String, Object> innerMap = new HashMap<>(2);
        innerMap.put("params", new JSONObject(jobMap));
        innerMap.put("OpType", OP_GET_SIGN_USERS);
        doRequest(new RequestJob("OA_WorkWebService.ashx", innerMap, 20));
    }

    /**
     * On IsSuccess it shows a success prompt, sends the push messages, and finishes the activity
     * after 2000 ms if the fragment is still attached. A false IsSuccess shows the server's
     * Message; JSON and transport errors show their own text.
     */
    final void parseAddResult(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    showPromptShort(new PromptModel("添加审批成功", 2));
                    sendPushMessage();
                    S_HANDLER.postDelayed(() -> { if (getActivity() != null) getActivity().finish(); }, 2000);
                } else {
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError),
                            result.response.result.getString("Message")),
                            1));
                }
            } catch (JSONException e) {
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        e.getMessage()), 1));
            }
        } else {
            // RESULT_ERROR shows the exception's message; any other non-200 code is shown as a
            // number.
            if (result.resultCode == RequestResult.RESULT_ERROR) {
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        result.exception.getMessage()), 1));
            } else {
                showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]",
                        getString(R.string.requestError),
                        result.resultCode), 1));
            }
        }
    }

    private void sendPushMessage() {
        PushHelper.PushMessage approveMessage = new PushHelper.PushMessage(
                "0005", "有新的工作需要您审批",
                Collections.singletonList(getContact(currentUserId)));
        List<PushHelper.PushMessage> messages = new ArrayList<>();
        messages.add(approveMessage);
        if (sended != null) {
            if (sended.getAtInfos() != null && sended.getAtInfos().size() > 0) {
                List<UserContact> ats = new ArrayList<>();
                for (AtInfo atInfo : sended.getAtInfos()) {
                    ats.add(getContact(atInfo.getUserId()));
                }
                HashMap<String, Object> atData = new HashMap<>(1);
                atData.put("erp_type", "@work");
                messages.add(new PushHelper.PushMessage("0002", "有新的工作@了您", ats, atData));
            }
        }
        PushHelper.pushMessage(mJobManager, messages);
    }

    /**
     * On success the "Result" string is parsed as a JSON array of SignRoute. The subclass hook
     * sees the parsed routes, then chooseConfig picks one and onConfigChanged rebuilds the node
     * chain from the selected route.
     */
    final void parseSystemApprovalUsers(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    String strjson = result.response.result.getString("Result");
                    routes = JSON.parseArray(strjson, SignRoute.class);
                    if (routes != null) {
                        setupApproveConfig(routes);
                    }

                    chooseConfig();
                    onConfigChanged();
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError),
                            result.response.result.getString("Message")), null, null);
                }
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        e.getMessage()), null, null);
            }
        } else {
            if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        result.exception.getMessage()), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                        getString(R.string.requestError),
                        result.resultCode), null, null);
            }
        }
    }

    /**
     * Selects the first enabled route; for routes [disabled, X, Y] with X and Y enabled, X is
     * chosen. If no route is enabled and nothing was selected before, it creates an empty custom
     * route, so that selectedRoute is never null afterwards.
     */
    protected void chooseConfig() {
        if (routes == null) {
            routes = new ArrayList<>();
        }
        SignRoute selected = null;
        for (SignRoute route : routes) {
            if (route.enable) {
                selected = route;
                break;
            }
        }
        if (selected != null && selected != selectedRoute) {
            selectedRoute = selected;
            onConfigChanged();
        }
        if (selectedRoute == null) {
            selectedRoute = new SignRoute();
            selectedRoute.setCustom(true);
            selectedRoute.setCustomConfig(new SignConfig());
            onConfigChanged();
        }
    }

    //region UI
    protected void onConfigChanged() {
        if (selectedRoute == null) {
            return;
        }
        nodes = SignRoute.SignNode.createNodes(selectedRoute);
        adapter.notifyDataSetChanged();
    }

    /**
     * On success the topics in memory and in the local table are replaced: all rows are deleted
     * first, then the new list is inserted in one transaction. The text box gets a new suggestion
     * adapter on the fresh list.
     */
    final void parseTopicInfos(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    topicInfos.clear();
                    JSONArray array = result.response.result.getJSONArray("Result");
                    for (int i = 0, count = array.length(); i < count; i++) {
                        topicInfos.add(new Topic(array.getJSONObject(i)));
                    }
                    topicDao.deleteAll();
                    topicDao.insertOrReplaceInTx(topicInfos);
                    ArrayAdapter<Topic> topicsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, topicInfos);
                    content.setAdapter(topicsAdapter);
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError),
                            result.response.result.getString("Message")), null, null);
                }
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        e.getMessage()), null, null);
            }
        } else {
            if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError),
                        result.exception.getMessage()), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                        getString(R.string.requestError),
                        result.resultCode), null, null);
            }
        }
    }

    /**
     * Rebuilds currents, a new attachment adapter and a new layout manager on every call. Photos
     * become type 1 wrappers named by local path, and files keep their own type and name.
     * originData points back to the source object so that delete buttons can remove it by
     * identity.
     */
    final void resetOtherContent() {
        currents.clear();
        FileInfoWrapper wrapper;
        for (EditablePicModel model : picModels) {
            wrapper = new FileInfoWrapper();
            wrapper.setType(1);
            wrapper.setName(model.getPath());
            wrapper.originData = model;
            currents.add(wrapper);
        }
        for (WorkFileInfo info : attachFiles) {
            wrapper = new FileInfoWrapper();
            wrapper.setType(info.getType());
            wrapper.setName(info.getName());
            wrapper.originData = info;
            currents.add(wrapper);
        }

        // View type 0 gets this fragment's photo holder. Other types use the base holder with its
        // delete button shown, which removes the matching cloud file by identity and rebuilds the
        // list.
        attachmentAdapter = new AttachmentAdapter(getContext(), currents, true, 4) {
            @NotNull
            @Override
            public ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return UIAddApproveBase.this.new PicItemHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.pic_item, parent, false));
                } else {
                    AttachmentItemHolder holder = (AttachmentItemHolder) super.onCreateViewHolder(parent, viewType);
                    holder.getBtnDelete().setVisibility(View.VISIBLE);
                    holder.getBtnDelete().setOnClickListener(v -> {
                        Object targetData = currents.get(holder.getAdapterPosition()).originData;
                        for (WorkFileInfo info : attachFiles) {
                            if (targetData == info) {
                                attachFiles.remove(info);
                                break;
                            }
                        }
                        UIAddApproveBase.this.resetOtherContent();
                    });
                    return holder;
                }
            }
        };

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A photo (type 1) takes one of the four columns; any other attachment takes the
                // whole row.
                return UIAddApproveBase.this.attachmentAdapter.itemAt(position).getType() == 1 ? 1 : 4;
            }
        });
        otherContent.setLayoutManager(layoutManager);
        otherContent.setAdapter(attachmentAdapter);
    }

    /**
     * Default check passes; subclasses return false to stop sendApproval before any upload, after
     * showing their own message.
     */
    protected boolean checkParams() {
        return true;
    }

    protected abstract String getWorkContent();

    protected void setupApproveConfig(List<SignRoute> routes) {
    }

    protected abstract void fillCustFiled(Approve approve);
    //endregion

    //region Activity
    private void chooseApprovalUser() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle args = new Bundle();
        args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        startActivityForResult(intent, REQUEST_CHOOSE_APPROVAL_USER);
    }

    /**
     * Same contact list in multi-choice mode, so several @ users can come back at once.
     */
    private void chooseAtUsers() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle args = new Bundle();
        args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        startActivityForResult(intent, REQUEST_CHOOSE_AT_USERS);

    }

    /**
     * On Android M and above, if either storage read or camera permission is denied, both are
     * requested with code 101 and the picker does not open; it opens on a later tap once both are
     * granted.
     */
    private void choosePics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 101);
                return;
            }
        }
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(getContext(), UIAddApproveBase.this, REQUEST_CHOOSE_PHOTO);
    }

    /**
     * Opens the personal cloud drive in multi-choice mode; each chosen file comes back as a JSON
     * string.
     */
    private void chooseAttachFiles() {
        Intent intent = IntentHelper.selectSkyDriveFile(getContext(), UISkyDrive.Companion.getPERSONAL_SKY_DRIVE(), UISkyDrive.Companion.getMULTI_CHOOSE());
        startActivityForResult(intent, REQUEST_CHOOSE_ATTACH_FILE);
    }
    //endregion

    //endregion

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    /**
     * Draws the approver chain from nodes with one binding layout for all node types, switching
     * visibility, image and click handling by node type.
     */
    class Adapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DeletableHeadItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(
                    UIAddApproveBase.this.getContext()), R.layout.deletable_head_item, parent, false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            SignRoute.SignNode node = UIAddApproveBase.this.nodes.get(position);
            DeletableHeadItemBinding binding = (DeletableHeadItemBinding) holder.binding;
            // Background and arrow are reset on every bind because holders are recycled between
            // node types.
            binding.getRoot().setBackgroundResource(0);
            binding.ivArrow.setVisibility(View.GONE);
            switch (node.type) {
                case ADD:
                    binding.text.setVisibility(View.GONE);
                    binding.ivArrow.setVisibility(View.GONE);
                    binding.image.setImageResource(R.drawable.ic_add_black_18dp);

                    // The arrow is hidden only on the last item, so the chain shows arrows between
                    // steps.
                    binding.ivArrow.setVisibility(position == UIAddApproveBase.this.nodes.size() - 1 ? View.GONE : View.VISIBLE);
                    binding.btnDel.setVisibility(View.GONE);
                    binding.getRoot().setClickable(true);
                    binding.getRoot().setOnClickListener(v -> {
                        // The position is read at tap time with getAdapterPosition, so it is still
                        // correct after earlier inserts have shifted the list.
                        UIAddApproveBase.this.insertPosition = holder.getAdapterPosition();
                        chooseApprovalUser();
                    });
                    break;
                case USER:
                    String userId = null;
                    // The user id comes from signInfo if present, else from signProcess. With no
                    // id the bind returns early and the recycled holder keeps its previous state.
                    if (node.signInfo != null) {
                        userId = node.signInfo.getUserId();
                    } else if (node.signProcess != null) {
                        userId = node.signProcess.getUserId();
                    }
                    if (TextUtils.isEmpty(userId)) {
                        Log.e(TAG, "Invalid user node");
                        return;
                    }
                    UserContact contact = getContact(userId);
                    binding.getRoot().setClickable(false);
                    binding.text.setVisibility(View.VISIBLE);
                    binding.text.setText(contact.getCName());
                    // Only nodes with del set get a delete button; the button removes the node
                    // through delNode and redraws the whole grid.
                    if (!node.del) {
                        binding.btnDel.setVisibility(View.GONE);
                    } else {
                        binding.btnDel.setVisibility(View.VISIBLE);
                        binding.btnDel.setOnClickListener(v -> {
                            UIAddApproveBase.this.delNode(holder.getAdapterPosition());
                            notifyDataSetChanged();
                        });
                    }

                    ImageLoaderUtil.loadCircleImage("http://cdn.example/" + contact.getHeadPic(), binding.image,
                            R.drawable.icon_user_head_default_round);

                    // Nodes in a branch group are drawn grey and open the branch switcher when
                    // tapped; others get a transparent background.
                    if (node.positionConfigs != null) {
                        binding.getRoot().setClickable(true);
                        binding.getRoot().setOnClickListener(v -> {
                            UIAddApproveBase.this.switchBranch(holder.getAdapterPosition());
                        });
                        binding.getRoot().setBackgroundColor(getResources().getColor(R.color.colorGrey300));
                    } else {
                        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
                    }

                    break;
                case BRANCH:
                    binding.getRoot().setClickable(true);
                    binding.text.setVisibility(View.GONE);
                    if (node.selected != null) {
                        binding.image.setImageResource(R.drawable.ic_right_24dp);
                    } else {
                        binding.image.setImageResource(R.drawable.ic_question_black_36dp);
                    }

                    binding.btnDel.setVisibility(View.GONE);
                    binding.getRoot().setOnClickListener(v -> {
                        Log.d(TAG, "Choose branch");
                        UIAddApproveBase.this.switchBranch(holder.getAdapterPosition());
                    });
                    break;
                default:
                    Log.e(TAG, "Invalid node");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Zero items until a route has produced a node list.
            return UIAddApproveBase.this.nodes == null ? 0 : UIAddApproveBase.this.nodes.size();
        }
    }

    /**
     * When the current user's code is "10000006", the node and the item just before it are
     * removed. For any other user, the list is rebuilt from ApproveUtil.removeYYJ, and its
     * contents are copied back into the same list object that the adapter reads.
     */
    public void delNode(int position) {
        SignRoute.SignNode node = nodes.get(position);
        if("10000006".equals(userInfo.getUserCode())) {
            nodes.remove(position - 1);
            nodes.remove(node);
        }else{
            List<SignRoute.SignNode> list = ApproveUtil.INSTANCE.removeYYJ(nodes, position);
            nodes.clear();
            nodes.addAll(list);
        }



    }

    /**
     * Opens the chooser on the tapped node's positionConfigs. On a new choice it collects every
     * node sharing that positionConfigs object by reference, including the tapped node, and
     * inserts the chosen config's processes at the position. It then removes the collected nodes
     * and merges ADD placeholders that end up next to each other. Example: [ADD, BRANCH, ADD] at
     * position 1 with processes P and Q gives [ADD, P, ADD, Q, ADD, BRANCH, ADD], then [ADD, P,
     * ADD, Q, ADD, ADD], then [ADD, P, ADD, Q, ADD].
     */
    public void switchBranch(int position) {
        final SignRoute.SignNode node = UIAddApproveBase.this.nodes.get(position);

        UIChooseApproveRote fragment = new UIChooseApproveRote();
        fragment.setConfigInfos(node.positionConfigs);
        fragment.setListener(o -> {
            if (node.selected != o) {
                List<SignRoute.SignNode> toDel = new ArrayList<>();
                for (SignRoute.SignNode n : UIAddApproveBase.this.nodes) {
                    if (n.positionConfigs == node.positionConfigs) {
                        toDel.add(n);
                    }
                }
                SignRoute.PositionConfig config = (SignRoute.PositionConfig) o;
                int insertAt = position;
                for (SignProcess process : config.getSignProcesses()) {
                    SignRoute.SignNode newNode = SignRoute.SignNode.createNode(process, false);
                    newNode.positionConfigs = node.positionConfigs;
                    // Each step inserts an approver and a placeholder after the previous step,
                    // ahead of the existing nodes. The old branch nodes are removed only after all inserts.
                    UIAddApproveBase.this.nodes.add(insertAt, newNode);
                    UIAddApproveBase.this.nodes.add(insertAt + 1, SignRoute.SignNode.createAdd());
                    insertAt += 2;
                }
                for (SignRoute.SignNode n : toDel) {
                    UIAddApproveBase.this.nodes.remove(n);
                }
                toDel.clear();
                int size = UIAddApproveBase.this.nodes.size();
                // Adjacent placeholders are only collected inside the loop and removed after it,
                // so the indexes checked stay valid while scanning. The first of each ADD pair is
                // removed.
                for (int j = 0; j < size - 1; j++) {
                    if (UIAddApproveBase.this.nodes.get(j).type == SignRoute.SignNode.Type.ADD &&
                            UIAddApproveBase.this.nodes.get(j + 1).type == SignRoute.SignNode.Type.ADD) {
                        toDel.add(UIAddApproveBase.this.nodes.get(j));
                    }
                }
                for (SignRoute.SignNode n : toDel) {
                    UIAddApproveBase.this.nodes.remove(n);
                }
                node.selected = config;
                adapter.notifyDataSetChanged();
            }
        });
        fragment.setCurrent(node.selected);
        fragment.show(getChildFragmentManager(), null);
    }

    /**
     * Display entry for the attachment grid that keeps a reference to the photo model or cloud
     * file it came from, so a delete can find it by identity.
     */
    private class FileInfoWrapper extends WorkFileInfo {
        Object originData;
    }

    /**
     * Photo cell with a visible delete button and no play icon. Delete removes the photo model the
     * wrapper points to and rebuilds the whole attachment list.
     */
    private class PicItemHolder extends AttachmentAdapter.PicItemHolder {

        PicItemHolder(@NotNull View itemView) {
            super(itemView, 4.5f, (max) -> null);

            getIvPlay().setVisibility(View.GONE);
            getBtnDelete().setVisibility(View.VISIBLE);
            getBtnDelete().setOnClickListener(v -> {
                Object targetData = currents.get(getAdapterPosition()).originData;
                for (EditablePicModel model : picModels) {
                    if (targetData == model) {
                        picModels.remove(model);
                        break;
                    }
                }
                resetOtherContent();
            });

        }

        @Override
        public void bindData(@NotNull WorkFileInfo info) {
            // The thumbnail is loaded from the wrapper's name, which for photos is the local file
            // path.
            ImageLoaderUtil.loadImage(Uri.fromFile(new File(info.getName())), getImageView(),
                    R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        }
    }

    /**
     * Splits text into tokens at single spaces, so topic suggestions apply only to the word under
     * the cursor.
     */
    static class SimpleTokenizer implements MultiAutoCompleteTextView.Tokenizer {

        /**
         * Walks back from the cursor to just after the nearest space, then skips any spaces up to
         * the cursor. For "ab cd" with the cursor at 5, the start is 3.
         */
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            while (i > 0 && text.charAt(i - 1) != ' ') {
                i--;
            }
            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }
            return i;
        }

        /**
         * Returns the index of the first space at or after the cursor, or the text length if there
         * is none. For "ab cd ef" with the cursor at 3, the end is 5.
         */
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }
            return len;
        }

        /**
         * Appends two spaces to the chosen suggestion, so "Topic" becomes "Topic  ". For Spanned
         * text, every span is copied onto the new string at the same offsets so that formatting is
         * kept.
         */
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }
            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + "  ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                            Object.class, sp, 0);
                    return sp;
                } else {
                    return text + "  ";
                }
            }
        }

    }
}
