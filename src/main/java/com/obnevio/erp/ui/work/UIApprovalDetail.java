/*
 * Shows a single approval work item and lets the current user act on it. onStart asks
 * OA_WorkWebService for the detail of the work id passed in the arguments. The reply arrives in
 * onRequestResult, which dispatches on the request's OpType. parseDetailInfo replaces detailModel
 * and fillDetailInfo redraws the header, type-specific body, files, @-names and sign chain.
 * Approve, reject, cancel, terminate and follow replies change detailModel in place and redraw the
 * same way. Replies and likes appear in two LikeOrReplyList child fragments inside a ViewPager;
 * they are held in replyContent and refilled after each detail load. The order onCreate,
 * onViewCreated, onStart matters: the placeholder model and the views must exist before the first
 * load.
 */
package com.obnevio.erp.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.android.material.appbar.AppBarLayout;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletableHeadItemBinding;
import com.obnevio.erp.databinding.WorkReplyToMeItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseEntity;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.ItemIconModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.LikeInfo;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.SignInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.UIActionSheet;
import com.obnevio.erp.ui.UIActionSheet2;
import com.obnevio.erp.ui.im.tool.MessageCountManager;
import com.obnevio.erp.ui.information.myviews.StateView;
import com.obnevio.erp.ui.information.tools.CommonUtil;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.vh.work.WorkItemVH;
import com.obnevio.erp.ui.work.expense.UIPayAble;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.ui.usercenter.PersonInfoFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIApprovalDetail extends UIApprovalBase {
    /**
     * Value of EXTRA_SHOW_TYPE and of LikeOrReplyList.showType that selects the reply layout. Any
     * positive EXTRA_SHOW_TYPE collapses the app bar when the view is created.
     */
    public static final int SHOW_TYPE_REPLY = 100;
    /**
     * Request code for the UIWorkReply screen opened by actionPass; onActivityResult here only
     * acts on code 100.
     */
    private static final int REQUEST_APPROVE_ITEM = 1088;
    public static final String EXTRA_SHOW_TYPE = "com.obnevio.EXTRA_SHOW_TYPE";
    /**
     * OpType of the detail query; onRequestResult routes replies with this OpType to
     * parseDetailInfo.
     */
    private static final String OP_TYPE = "SearchOA_WorkDetail";
    public static final String EXTRA_WORK_ID = "com.obnevio.EXTRA_WORK_DATA";
    public static final String KEY_NEW_APPROVE_DATE = "KEY_NEW_APPROVE_DATE";
    /**
     * Object whose like is in flight, so onLikeResult can store the feedback id the server returns
     * for it.
     */
    private BaseEntity currentOpObj;
    /**
     * Starts as a placeholder holding only the work id; parseDetailInfo swaps in the full object
     * on each successful load.
     */
    private ApproveDetail detailModel;
    /**
     * Two child pages: slot 0 lists replies (showType 100), slot 1 lists likes (showType 0).
     */
    private LikeOrReplyList[] replyContent;
    /**
     * When false, fillDetailInfo hides the action bar and bindAdviceContent hides the sign chain.
     */
    private boolean visible = true;
    public int showType = -1;
    private static final String TAG = "UIApprovalBase";
    /**
     * Users currently @-ed on this item, as known here; seeded from the detail load and replaced
     * after each contact pick.
     */
    private List<AtInfo> currentRUList = new ArrayList<>();

    @Override
    protected String getTitle() {
        return getString(R.string.titleApprovalDetail);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The request's own "OpType" param picks the branch; any OpType not listed falls through
        // to the base handler, which runs after every branch.
        switch ((String) result.requestJob.getParams().get("OpType")) {
            case OP_TYPE:
                ((SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
                parseDetailInfo(result);
                break;
            // Result of approving or rejecting; the SignState sent in the request, not the
            // response, decides which local update is made.
            case "UpdateOA_WorkSignInfo":
                if (200 == result.resultCode) {
                    hidePrompt();


                    // The request params map is rewrapped as a JSONObject to reach
                    // params.Data.SignState. If that path is missing, signState stays -1, no case
                    // matches and only the prompt is hidden.
                    JSONObject param = new JSONObject(result.requestJob.getParams());
                    int signState = -1;
                    try {
                        signState = param.getJSONObject("params").getJSONObject("Data").getInt("SignState");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    switch (signState) {
                        // 驳回
                        case 0:
                            try {
                                // 修改数据
                                if (result.response.result.getBoolean("IsSuccess")) {
                                    MessageCountManager.INSTANCE.doApproval(getContext());  //审批统计
                                    showSnackBarShort("成功驳回该审批", null, null);
                                    detailModel.setStatusName("不同意");
                                    detailModel.setAttr6("C");
                                    // Only entries that are both the current user's and still
                                    // pending are changed, so earlier decided entries keep their
                                    // state.
                                    for (SignInfo item : detailModel.getWorkSignInfos()) {
                                        if (item.getUserId().equals(userInfo.getUserCode()) && item.getState() == 2) {
                                            item.setState(0);
                                        }
                                    }
                                    // Announces the progress change; the last flag is false here
                                    // and true on the approve branch.
                                    sendMessage(detailModel, String.format(Locale.CHINESE, "审批 %s 进度发生变化", detailModel.getId()), false);
                                    // Redraws everything from the updated model, which also hides
                                    // the approve button because no pending entry is left for this
                                    // user.
                                    fillDetailInfo();
                                } else {
                                    showSnackBarShort("驳回失败，请重试", null, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // 同意
                        case 1:
                            try {
                                // 修改数据
                                if (result.response.result.getBoolean("IsSuccess")) {
                                    MessageCountManager.INSTANCE.doApproval(getContext());  //审批统计
                                    showSnackBarShort("审批成功", null, null);
                                    detailModel.setStatusName("同意");
                                    detailModel.setAttr6("B");
                                    for (SignInfo item : detailModel.getWorkSignInfos()) {
                                        if (item.getUserId().equals(userInfo.getUserCode()) && item.getState() == 2) {
                                            item.setState(1);
                                        }
                                    }
                                    sendMessage(detailModel, String.format(Locale.CHINESE, "审批 %s 进度发生变化", detailModel.getId()), true);
                                    fillDetailInfo();
                                } else {
                                    showSnackBarShort("审批失败，请重试", null, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                } else {
                    // A non-200 code leaves the model untouched and shows a short error prompt.
                    showPromptShort(new PromptModel("请求出错", 1));
                }
                break;
            // Result of cancelling the whole approval (sent by unApprove). On success Attr6
            // becomes "D"; unlike reject, approve and terminate, MessageCountManager is not called
            // here.
            case "DeleteOA_Work":
                hidePrompt();
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {
                        showSnackBarShort("已取消审批", null, null);
                        detailModel.setStatusName("已取消");
                        detailModel.setAttr6("D");
                        // 发送推送
                        sendMessage(detailModel, String.format(Locale.CHINESE, "审批 %s 进度发生变化", detailModel.getId()), false);
                        fillDetailInfo();
                    } else {
                        showSnackBarShort("操作失败，请重试", null, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Result of the follow toggle. The current followFromMe value tells which way it went:
            // 0 means the request was a follow, anything else an unfollow.
            case "SaveOA_WorkFollow":
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {
                        if (detailModel.getFollowFromMe() == 0) {
                            detailModel.followFromMe();
                            showSnackBarShort("关注成功", null, null);
                        } else {
                            detailModel.unFollowFromMe();
                            showSnackBarShort("取消关注成功", null, null);
                        }

                    } else {
                        if (detailModel.getFollowFromMe() == 0) {
                            showSnackBarShort("关注失败", null, null);
                        } else {
                            showSnackBarShort("取消关注失败", null, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]", "失败", e.getMessage()), null, null);
                }
                break;
            // Result of terminating (sent by actionCancel with SignState 3 and WokState E). The
            // same values are mirrored locally: Attr6 "E", the user's pending entry becomes state
            // 3 with a fixed remark.
            case "UpdateOA_WorkSignState":
                hidePrompt();
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {
                        MessageCountManager.INSTANCE.doApproval(getContext());  //审批统计
                        showSnackBarShort("成功终止该审批", null, null);
                        detailModel.setStatusName("终止");
                        detailModel.setAttr6("E");

                        for (SignInfo item : detailModel.getWorkSignInfos()) {
                            if (item.getUserId().equals(userInfo.getUserCode())  &&  item.getState() == 2) {
                                item.setState(3);
                                item.setRemark("终止审批");
                            }
                        }
                        //终止审批成功后推送终止信息
                        sendMessageFollow(detailModel, String.format(Locale.CHINESE, "你关注的审批 %s 已经终止", detailModel.getId()));
                        fillDetailInfo();
                    } else {
                        showSnackBarShort("终止失败，请重试", null, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Runs for every OpType, matched or not, so the base class also sees each result.
        super.onRequestResult(result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();

        // The work id is required, so a missing argument bundle fails fast rather than loading
        // nothing.
        if (bd == null)
            throw new IllegalArgumentException("Arguments is null");
        // -1 when absent, which keeps the app bar expanded in onViewCreated.
        showType = bd.getInt(EXTRA_SHOW_TYPE, -1);

        // Placeholder holding only the id, so loadDetailInfo can send WorkId before any detail has
        // arrived.
        detailModel = new ApproveDetail();
        detailModel.setId(bd.getInt(EXTRA_WORK_ID));
        // Children are created here, before the pager exists, so that
        // ReplyAndLikeContentAdapter.getItem has instances to hand out.
        replyContent = new LikeOrReplyList[2];

        LikeOrReplyList replList = new LikeOrReplyList();
        // The outer fragment sets the child's private showType field directly; the child saves it
        // in onSaveInstanceState so a recreated child keeps it.
        replList.showType = 100;

        replyContent[0] = replList;

        LikeOrReplyList als = new LikeOrReplyList();
        als.showType = 0;

        replyContent[1] = als;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is discarded; only this layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.work_approval_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        final  SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        setupSwipreRefreshColors(swipeRefresh);
        // size48 is the spinner's start offset and twice that its end offset; for example 144 px
        // gives an end offset of 288 px.
        int top = getResources().getDimensionPixelOffset(R.dimen.size48);

        swipeRefresh.setProgressViewOffset(true, top, top << 1);

        final AppBarLayout appBarLayout = view.findViewById(R.id.appBar);
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing.
        // Pull-to-refresh is therefore only allowed while the bar is fully open, so the gesture
        // does not fight the scrolling content.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                swipeRefresh.setEnabled(i >= 0);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetailInfo();
            }
        });
        final View actions = view.findViewById(R.id.approvalActions);
        actions.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
        actions.findViewById(R.id.btnReplyToOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies to the approval itself; -1 stands for the reply id because this is not a
                // reply to another reply.
                replyContent(userInfo.getUserCode(), detailModel.getUserId(), detailModel.getId(), -1, 1, detailModel);
            }
        });

        ((TextView) view.findViewById(R.id.tvReplyCount)).setText(String.valueOf("回复  " + detailModel.getReplyCount()));

        // Like state is kept in detailModel and mirrored on the checkbox; fillDetailInfo resets
        // both from the model on every redraw.
        final CheckBox cbLike = view.findViewById(R.id.cbAgree);
        actions.findViewById(R.id.btnLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailModel == null)
                    return;
                // A positive likeFromMe is the feedback id of the user's own like, which
                // delLikeItem needs to remove it.
                if (detailModel.getLikeFromMe() > 0) {
                    delLikeItem(detailModel.getLikeFromMe());
                    cbLike.setChecked(false);
                    detailModel.unLikeFromMe();
                    cbLike.setText(String.valueOf("点赞  " + detailModel.minimizeLikeCount()));
                } else {
                    // Adds a like. currentOpObj is set so onLikeResult can write the returned
                    // feedback id into this model, which a later unlike then uses.
                    likeItem(userInfo.getUserCode(), detailModel.getUserId(), detailModel.getId(), -1, 1);
                    cbLike.setChecked(true);
                    currentOpObj = detailModel;
                    detailModel.likeFromMe();
                    cbLike.setText(String.valueOf("点赞  " + detailModel.addLikeCount()));
                    sendMessageLike(detailModel);
                }
            }
        });

        // Hidden until fillDetailInfo finds a pending sign entry of the current user.
        actions.findViewById(R.id.btnApprove).setVisibility(View.GONE);

        view.findViewById(R.id.buttons).setVisibility(View.GONE);
        ViewPager viewPager = view.findViewById(R.id.managerTabContent);
        // Child fragment manager, so the pages belong to this fragment and are restored with it.
        viewPager.setAdapter(new ReplyAndLikeContentAdapter(getChildFragmentManager()));

        // Opening with a positive show type, such as SHOW_TYPE_REPLY, starts with the header
        // collapsed so the reply list is in view.
        if (showType > 0) {
            appBarLayout.setExpanded(false);
        }


    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start, so returning from the reply, change-approver or contact screens
        // shows fresh server state.
        loadDetailInfo();
    }

    /**
     * Called when a like request returns its feedback id; it is stored on the object recorded when
     * the like was sent.
     */
    @Override
    protected void onLikeResult(int feedBackId) {
        if (currentOpObj != null) {
            currentOpObj.setLikeFromMeId(feedBackId);
        }
    }

    /**
     * Chooses the "more" sheet by role. For the owner, Attr6 "A" or "C" gets revoke (cancel,
     * change approver, @) and "B" or "D" gets showAt2 (change approver, @). For others, the first
     * sign entry belonging to them decides, and only state 2 (pending) opens approve().
     */
    private void showMore(){
        if(userInfo.getUserCode().equals(detailModel.getUserId())){
            switch (detailModel.getAttr6()){
                case "A":
                    revoke();
                    break;
                case "B":
                    showAt2();
                    break;
                case "C":
                    revoke();
                    break;
                case "D":
                    showAt2();
                    break;
                case "E":
            }
        }else {
            // The first matching sign entry ends the search whatever its state, so a user with a
            // sign entry never reaches the showAt fallback.
            for (SignInfo item : detailModel.getWorkSignInfos()) {
                if (item.getUserId().equals(userInfo.getUserCode())) {
                    switch (item.getState()) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            approve();
                            break;
                        case 3:
                            break;
                    }
                    return;
                }
            }
            // Non-owners without a sign entry get the sheet only while Attr6 is empty; any status
            // letter leads to no sheet.
            if(TextUtils.isEmpty( detailModel.getAttr6())){
                showAt();
            }else {
                switch (detailModel.getAttr6()){
                    case "A":
                        break;
                    case "B":
                        break;
                    case "C":
                        break;
                    case "D":
                        break;
                    case "E":
                        break;
                }
            }
        }

    }


    /**
     * Sheet with follow and, for the owner, an @ action. Each sheet here gets a JSON snapshot of
     * detailModel under "ApproveDetail"; the index passed back is the position in the action list.
     */
    private void showAt(){
        UIActionSheet2 actionSheet = new UIActionSheet2();
        Bundle bundle = new Bundle();
        bundle.putString("ApproveDetail", JSON.toJSONString(detailModel));
        actionSheet.setArguments(bundle);
        actionSheet.setListener(new UIActionSheet2.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int index) {
                switch (index) {
                    case 0:
                        goToUiContact();
                        break;
                }
            }
        });
        actionSheet.setOnFollowListener(new UIActionSheet2.OnFollowListener() {
            @Override
            public void follow() {
                followRequest(detailModel);
            }
        });
        ArrayList<ItemIconModel> list = new ArrayList<>();
        if (detailModel.getUserId().equals(userInfo.getUserCode())) {
            list.add(new ItemIconModel("@", ItemIconModel.Type.AT));
        }
        actionSheet.setActions(list);
        actionSheet.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Same as showAt, with "change approver" first. Index 0 is change approver and index 1 is @,
     * so the order of list.add below must match the switch.
     */
    private void showAt2(){
        UIActionSheet2 actionSheet = new UIActionSheet2();
        Bundle bundle = new Bundle();
        bundle.putString("ApproveDetail", JSON.toJSONString(detailModel));
        actionSheet.setArguments(bundle);
        actionSheet.setListener(new UIActionSheet2.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int index) {
                switch (index) {
                    case 0:
                        gotoChangeSignMan();
                        break;
                    case 1:
                        goToUiContact();
                        break;
                }
            }
        });
        actionSheet.setOnFollowListener(new UIActionSheet2.OnFollowListener() {
            @Override
            public void follow() {
                followRequest(detailModel);
            }
        });
        ArrayList<ItemIconModel> list = new ArrayList<>();
        list.add(new ItemIconModel("换审批人", ItemIconModel.Type.CHANGE));
        if (detailModel.getUserId().equals(userInfo.getUserCode())) {
            list.add(new ItemIconModel("@", ItemIconModel.Type.AT));
        }
        actionSheet.setActions(list);
        actionSheet.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Opens the multi-select contact picker with the current @-ed users preselected; the result
     * returns to onActivityResult with request code 100.
     */
    private void goToUiContact(){
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
        ArrayList<Long> ids = new ArrayList<>();
        // AtInfo holds user codes but the picker takes contact ids. Users whose contact has a null
        // id are skipped; for example three @-ed users with one unknown give a two-element array.
        for (int i = 0, size = currentRUList.size(); i < size; i++) {
            Long id = getContact(currentRUList.get(i).getUserId()).getId();
            if (id != null)
                ids.add(id);
        }

        long[] vi = new long[ids.size()];
        for (int i = 0, size = ids.size(); i < size; i++) {
            vi[i] = ids.get(i);
        }
        bundle.putLongArray(UIContact.Companion.getEXTRA_SELECTED_USERS(), vi);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(intent, 100);
    }

    /**
     * Hands the change-approver screen a JSON copy of the detail; NotWriteDefaultValue leaves out
     * fields still at their default values.
     */
    private void gotoChangeSignMan(){
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIChangeApproveUser.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.EXTRA_WORK_INFO", JSON.toJSONString(detailModel, SerializerFeature.NotWriteDefaultValue));
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivity(intent);
    }

    /**
     * Handles the contact picker. Picked contacts already in currentRUList are skipped; the rest
     * are sent as a comma-joined user code list. An empty pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
            if (ids.length == 0)
                return;
            // 数据筛选
            List<AtInfo> newRUList = new ArrayList<>();
            for (long _id : ids) {
                UserContact contact = getContact(_id);
                boolean flag = false;
                // A linear scan per picked id, matching on user code rather than contact id, since
                // currentRUList holds user codes.
                for (AtInfo model : currentRUList) {
                    if (model.getUserId().equals(contact.getUserId())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    AtInfo info = new AtInfo();
                    info.setUserId(contact.getUserId());
                    newRUList.add(info);
                }
            }

            StringBuilder sb = new StringBuilder();

            for (AtInfo info : newRUList) {
                sb.append(info.getUserId()).append(",");
            }

            // Drops the trailing comma left by the loop; for example users b and c build "b,c,"
            // and this yields "b,c".
            if (!TextUtils.isEmpty(sb))
                sb.deleteCharAt(sb.length() - 1);

            // The local list now holds only the users added by this pick, not those @-ed before
            // it.
            currentRUList = newRUList;
            addAt(sb.toString(), detailModel.getId());
        }
    }


    /**
     * Owner sheet for items still open for revoking. Index 0 cancels the approval, 1 changes the
     * approver, 2 is @; the list order below must match.
     */
    private void revoke() {
        UIActionSheet2 actionSheet = new UIActionSheet2();
        Bundle bundle = new Bundle();
        bundle.putString("ApproveDetail", JSON.toJSONString(detailModel));
        actionSheet.setArguments(bundle);
        actionSheet.setListener(new UIActionSheet2.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int index) {
                switch (index) {
                    case 0:
                        unApprove();
                        break;
                    case 1:
                        gotoChangeSignMan();
                        break;
                    case 2:
                        goToUiContact();
                        break;
                }
            }
        });
        actionSheet.setOnFollowListener(new UIActionSheet2.OnFollowListener() {
            @Override
            public void follow() {
                followRequest(detailModel);
            }
        });
        ArrayList<ItemIconModel> list = new ArrayList<>();
        list.add(new ItemIconModel("取消审批", ItemIconModel.Type.CANCEL));
        list.add(new ItemIconModel("换审批人", ItemIconModel.Type.CHANGE));
        if (detailModel.getUserId().equals(userInfo.getUserCode())) {
            list.add(new ItemIconModel("@", ItemIconModel.Type.AT));
        }
        actionSheet.setActions(list);
        actionSheet.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Sheet for a signer whose entry is pending. Index 0 changes the approver and 1 is @; the @
     * item is added only when the current user owns the item.
     */
    private void approve() {
        UIActionSheet2 actionSheet = new UIActionSheet2();
        Bundle bundle = new Bundle();
        bundle.putString("ApproveDetail", JSON.toJSONString(detailModel));
        actionSheet.setArguments(bundle);
        actionSheet.setListener(new UIActionSheet2.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int index) {
                switch (index) {
                    case 0:
                        gotoChangeSignMan();
                        break;
                    case 1:
                        goToUiContact();
                        break;
                }
            }
        });
        actionSheet.setOnFollowListener(new UIActionSheet2.OnFollowListener() {
            @Override
            public void follow() {
                followRequest(detailModel);
            }
        });
        ArrayList<ItemIconModel> list = new ArrayList<>();
        list.add(new ItemIconModel("换审批人", ItemIconModel.Type.CHANGE));
        if (detailModel.getUserId().equals(userInfo.getUserCode())) {
            list.add(new ItemIconModel("@", ItemIconModel.Type.AT));
        }
        actionSheet.setActions(list);
        actionSheet.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Opened from the approve button. Indexes 0 to 3 map to agree, disagree, reply and terminate,
     * in the order the strings are added below.
     */
    private void showApprove() {
        UIActionSheet actionSheet = new UIActionSheet();
        actionSheet.setListener(new UIActionSheet.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int index) {
                switch (index) {
                    case 0:
                        // 同意
                        actionPass(1);
                        break;
                    case 1:
                        // 不同意
                        actionPass(0);
                        break;
                    case 2:
                        // 回复
                        replyContent(userInfo.getUserCode(), detailModel.getUserId(), detailModel.getId(), 1);
                        break;
                    case 3:
                        // 终止
                        actionCancel();
                        break;
                }
            }
        });

        ArrayList<String> sub = new ArrayList<>();
        sub.add("同意");
        sub.add("不同意");
        sub.add("回复");
        sub.add("终止审批");

        actionSheet.setActions(sub);

        actionSheet.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Terminate, after confirmation: sends the first pending sign entry of the current user as
     * SignId and fixed states E and 3. If no entry is pending, SignId is not sent at all.
     */
    private void actionCancel() {
        CommonUtil.showChooseDialog(
                getContext(), new CommonUtil.ChooseListener() {
                    @Override
                    public void choose() {
                        showPrompt(new PromptModel(null, 0));

                        HashMap<String, Object> job_params = new HashMap<>();
                        for (SignInfo msg : detailModel.getWorkSignInfos()) {
                            if (msg.getUserId().equals(userInfo.getUserCode()) && msg.getState() == 2) {
                                job_params.put("SignId", msg.getId());
                                break;
                            }
                        }
                        job_params.put("UserId", userInfo.getUserCode());
                        job_params.put("WorkId", detailModel.getId());
                        job_params.put("WokState", "E");
                        job_params.put("SignState", "3");
                        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_WorkSignState", job_params)));

                    }
                },
                "确定终止该审批？");
    }

    /**
     * Opens UIWorkReply with the approval as JSON and the chosen decision. The returned request
     * code 1088 is not handled in onActivityResult; the reload in onStart picks up the change.
     */
    private void actionPass(int pass) {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.yx.EXTRA_REPLY_TYPE", 1);
        bundle.putString("com.yx.EXTRA_APPROVE_INFO", JSON.toJSONString(detailModel));
        bundle.putInt("com.yx.EXTRA_APPROVE_STATE", pass);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkReply.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(intent, REQUEST_APPROVE_ITEM);
    }

    /**
     * Asks the server to delete the work item; the "DeleteOA_Work" branch of onRequestResult marks
     * it cancelled.
     */
    private void unApprove() {
        showPrompt(new PromptModel("请等待", 0));
        HashMap<String, Object> job_params = new HashMap<>();
        job_params.put("WorkId", detailModel.getId());
        job_params.put("OpType", "DeleteOA_Work");

        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("DeleteOA_Work", job_params)));

    }

    /**
     * The view must exist, because the refresh spinner is started here; onRequestResult stops it
     * before parsing, whatever the outcome.
     */
    private void loadDetailInfo() {
        ((SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        HashMap<String, Object> job_params = new HashMap<>();
        job_params.put("WorkId", detailModel.getId());
        job_params.put("UserId", userInfo.getUserCode());
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams(OP_TYPE, job_params)));
    }

    /**
     * Three outcomes: HTTP 200 with IsSuccess false, or malformed JSON, shows the server or parse
     * message. RESULT_ERROR shows the exception message. Any other code shows the numeric code.
     * Only the success path changes state.
     */
    final void parseDetailInfo(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsData = result.response.result;

                if (!jsData.getBoolean("IsSuccess")) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), jsData.getString("Message")), null, null);
                    return;
                }

                // Only the first element of the Result array is used. It replaces detailModel
                // wholesale, so objects taken from the old model, such as currentOpObj, no longer
                // belong to it.
                detailModel = JSON.parseObject(jsData.getJSONArray("Result").getJSONObject(0).toString(), ApproveDetail.class);
                App app = ((App) getActivity().getApplication());
                // Publishes the fresh detail through the application under KEY_NEW_APPROVE_DATE
                // for readers outside this fragment.
                app.sharedData(KEY_NEW_APPROVE_DATE, detailModel);
                // Rebuilt from the server so the picker preselects exactly the users the server
                // has @-ed.
                currentRUList.clear();
                currentRUList.addAll(detailModel.getAtInfos());
                fillDetailInfo();
                // The child's adapter is created in its onCreate, so both children must already be
                // created when these setters run.
                replyContent[0].setReplyModels(detailModel.getReplyInfos());
                replyContent[1].setLikeModels(detailModel.getLikeInfos());

                ((ViewPager) getView().findViewById(R.id.managerTabContent)).getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    /**
     * Redraws the whole card from detailModel. A new WorkItemVH is built on the content view each
     * time, and earlier type-specific content is cleared before the binders run.
     */
    private void fillDetailInfo() {
        View view = getView();
        View actionInfo = view.findViewById(R.id.approvalActions);
        final View btnApprove = actionInfo.findViewById(R.id.btnApprove);
        View btnReply = actionInfo.findViewById(R.id.btnReplyToOther);
        CheckBox cbLike = actionInfo.findViewById(R.id.cbAgree);
        // Default is reply-only. The approve button replaces the reply button when the current
        // user has a pending (state 2) sign entry.
        if (visible) {
            btnApprove.setVisibility(View.GONE);
            btnReply.setVisibility(View.VISIBLE);
            for (SignInfo info : detailModel.getWorkSignInfos()) {
                if (info.getUserId().equals(userInfo.getUserCode()) && info.getState() == 2) {
                    //判断审批按钮出现与消失
                    btnApprove.setVisibility(View.VISIBLE);
                    btnReply.setVisibility(View.GONE);
                    btnApprove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApprove();
                        }
                    });
                }
            }

            cbLike.setText(String.valueOf("点赞  " + detailModel.getLikeCount()));
            if (detailModel.getLikeFromMe() > 0) {
                cbLike.setChecked(true);
            } else {
                cbLike.setChecked(false);
            }
        } else {
            actionInfo.setVisibility(View.GONE);
        }

        // Contact lookup by user code supplies the display name and head picture that the model
        // itself does not carry.
        UserContact contact = getContact(detailModel.getUserId());

        WorkItemVH vh = new WorkItemVH(view.findViewById(com.zendetix.im.R.id.content));
        vh.bindData(detailModel);
        vh.getTvUsername().setText(getContact(detailModel.getUserId()).getCName());
        ImageLoaderUtil.loadCircleImage("http://files.example/" + contact.getHeadPic(), vh.getIvHead(), R.drawable.icon_user_head_default_round);
        vh.getIvHead().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonInfo();
            }
        });
        // Status text comes from Approve.statusMap keyed by the Attr6 letter. This is the same
        // letter the request handlers change, so a redraw after an action shows the new status.
        vh.getTvStatus().setText(Approve.statusMap.get(detailModel.getAttr6()));
        // CreateTime is in seconds and is multiplied as a long, so a value such as 1700000000
        // becomes 1700000000000 ms without int overflow.
        vh.getTvCreateTime().setText(Approve.formatDate(detailModel.getCreateTime() * 1000L));

        // Cleared before binding because the binders below add views into this container.
        vh.getApprovalTypeContent().removeAllViews();


        // Only type 0012 shows the related-item link, and only when Attr18 holds something.
        if (detailModel.getType().equals("0012")) {
            vh.getTvRelevantId().setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(detailModel.getAttr18())){
                vh.getTvRelevantId().setVisibility(View.GONE);
            }
            vh.getTvRelevantId().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ContentActivity.class);
                    // Attr17 "3" opens the payable screen with Attr18 as its data. Otherwise
                    // Attr18 is treated as another work id and must be a decimal integer, or
                    // parseInt throws on the click.
                    if("3".equals(detailModel.getAttr17())){
                        Intent contentIntent = new Intent(getContext(), ContentActivityNew.class);
                        contentIntent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPayAble.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_DATA", detailModel.getAttr18());
                        bundle.putBoolean("EXTRA_TAG", false);
                        contentIntent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                        contentIntent.putExtra("com.michael.EXTRA_TITLE", "应付");
                        startActivity(contentIntent);
                    }else{
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putInt(EXTRA_WORK_ID, Integer.parseInt(detailModel.getAttr18()));
                        bundle.putInt(EXTRA_SHOW_TYPE, -1);
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                        startActivity(intent);
                    }


                }
            });
        } else {
            vh.getTvRelevantId().setVisibility(View.GONE);
        }

        // The type code picks the WorkContentHelper binder for the body. Types not listed get no
        // body, and 0025, 0026 and 0030 share bindPrice with different tag strings.
        switch (detailModel.getType()) {
            case "0001":
                WorkContentHelper.bindLeave(detailModel, vh, true);
                break;
            case "0009":
                WorkContentHelper.bindOvertime(detailModel, vh, true, this);
                break;
            case "0006":
                WorkContentHelper.bindNormal(detailModel, vh, true);
                break;
            case "0013":
                WorkContentHelper.bindLendMoney(detailModel, vh, true, this);
                break;
            case "0008":
                WorkContentHelper.bindAdjustRest(detailModel, vh, true);
                break;
            case "0010":
                WorkContentHelper.bindBuyerApply(detailModel, vh, true, this);
                break;
            case "0012":
                WorkContentHelper.bindExpense(detailModel, vh, true, this);
                break;
            case "0014":
                WorkContentHelper.bindBusinessTravel(detailModel, vh, true, this);
                break;
            case "0015":
                WorkContentHelper.bindOpenShop(detailModel, vh, true, this);
                break;
            case "0016":
                WorkContentHelper.bindLeaseContract(detailModel, vh, true, this);
                break;
            case "0017":
                WorkContentHelper.bindDesignPaper(detailModel, vh, true, this);
                break;
            case "0018":
                WorkContentHelper.bindAgreement(detailModel, vh, true, this);
                break;
            case "0019":
                WorkContentHelper.bindDecorationCheck(detailModel, vh, true, this);
                break;
            case "0020":
                WorkContentHelper.bindCloseShop(detailModel, vh, true, this);
                break;
            case "0021":
                WorkContentHelper.bindWithdrawalCharge(detailModel, vh, true, this);
                break;
            case "0022":
                WorkContentHelper.bindCloseShopSupplies(detailModel, vh, true, this);
                break;
            case "0023":
                WorkContentHelper.bindDecorationPrice(detailModel, vh, true, this);
                break;
            case "0024":
                WorkContentHelper.bindClothesScrap(detailModel, vh, true, this);
                break;
            case "0025":
                WorkContentHelper.bindPrice(detailModel, vh, true, this, "#外购成衣#");
                break;
            case "0026":
                WorkContentHelper.bindPrice(detailModel, vh, true, this, "#工艺加工#");
                break;
            case "0027":
                WorkContentHelper.bindFabricScrap(detailModel, vh, true, this);
                break;
            case "0028":
                WorkContentHelper.bindArtWorkFabric(detailModel, vh, false, this);
                break;
            case "0029":
                WorkContentHelper.bindScrap(detailModel, vh, false, this);
                break;
            case "0030":
                WorkContentHelper.bindPrice(detailModel, vh, true, this,"#外发生产#");
                break;
            case "0031":
                WorkContentHelper.bindPoint(detailModel, vh, true, this);
                break;
            case "0032":
                WorkContentHelper.bindPoint32(detailModel, vh, true, this);
                break;
            case "0033":
                WorkContentHelper.bindPoint33(detailModel, vh, true, this);
                break;
            case "0036":
                WorkContentHelper.bindSenseWorth(detailModel, vh, true, this);
                break;
        }

        // 图片内容解析
        List<WorkFileInfo> pic = new ArrayList<>();
        List<WorkFileInfo> attach = new ArrayList<>();
        // Type 1 marks a picture; every other type is listed as an attachment.
        for (WorkFileInfo info : detailModel.getWorkFileInfos()) {
            if (1 == info.getType()) {
                // 图片
                pic.add(info);
            } else {
                // 附件
                attach.add(info);
            }
        }

        WorkContentHelper.handlePic(detailModel, vh, pic, getActivity());
        WorkContentHelper.handleAttachment(vh, attach, getActivity());

        // Hidden in this view whatever the attachment helper set.
        vh.getTvAttachment().setVisibility(View.GONE);

        List<AtInfo> atInfos = detailModel.getAtInfos();
        if (atInfos != null && atInfos.size() > 0) {
            vh.getTvAtNames().setVisibility(View.VISIBLE);
            String atNames = "";
            // Builds a leading space plus one " @name" per user, then trims; for example users A
            // and B give "@A @B".
            for (AtInfo info : atInfos) {
                atNames = String.format(Locale.CHINESE, "%s @%s", atNames, getContact(info.getUserId()).getCName());
            }
            vh.getTvAtNames().setText(atNames.trim());
        } else {
            vh.getTvAtNames().setVisibility(View.GONE);
        }

        bindAdviceContent(vh, detailModel);
    }

    /**
     * Rebuilds the sign chain. The first child is kept and re-added, then each sign entry adds its
     * row, any reply pictures, and its date line, in that order.
     */
    private void bindAdviceContent(WorkItemVH vh, ApproveDetail detailModel) {
        if (visible) {
            // The first child survives removeAllViews so repeated redraws do not stack old rows.
            View first = vh.getAdviceContent().getChildAt(0);
            vh.getAdviceContent().removeAllViews();
            vh.getAdviceContent().addView(first);
            for (SignInfo info : detailModel.getWorkSignInfos()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.approval_advice_item, vh.getAdviceContent(), false);
                TextView tvContent = view.findViewById(R.id.tvContent);
                TextView tvDes = view.findViewById(R.id.tvDes);
                StateView ivState = view.findViewById(R.id.iv_state);
                // Sign state drives both the state icon and the enabled look; pending entries
                // (state 2) are shown disabled.
                ivState.backGroundState = info.getState();
                tvContent.setEnabled(info.getState() != 2);
                // Format is name, an optional 【signature】 only when one is set, then the remark.
                tvContent.setText(String.format(Locale.CHINESE, "%s%s: %s", getContact(info.getUserId()).getCName(), TextUtils.isEmpty(info.getSignSignature()) ? "" : String.format("【%s】", info.getSignSignature()), info.getRemark()));
                tvDes.setText(Approve.formatDate(info.getSignDate() * 1000));
                vh.getAdviceContent().addView(view);

                if (info.getReplyInfo() != null) {
                    // The signer's reply may carry a WorkFileList; only type 1 entries are shown
                    // here, as pictures under the row.
                    Object oja = info.getReplyInfo().getExtraEntity().get("WorkFileList");
                    if (oja != null) {
                        List<WorkFileInfo> workFileInfoList = JSON.parseArray(oja.toString(),
                                WorkFileInfo.class);
                        List<EditablePicModel> pic = new ArrayList<>();
                        for (WorkFileInfo _info : workFileInfoList) {
                            if (1 == _info.getType()) {
                                pic.add(new EditablePicModel("http://files.example/" + _info.getName(), true, false));
                            }
                        }

                        WorkContentHelper.resetOtherContent(vh.getAdviceContent(), pic, 4, false);
                    }
                }


                ((ViewGroup) view).removeView(tvDes);
                // The date view is moved out of the row and appended last, so it sits below any
                // reply pictures.
                vh.getAdviceContent().addView(tvDes);
            }
        } else {
            vh.getAdviceContent().setVisibility(View.GONE);
        }

    }

    /**
     * Opens the profile of the item's owner by contact id.
     */
    private void showPersonInfo() {
        UserContact contact = getContact(detailModel.getUserId());
        startActivity(IntentHelper.showUserDetailIntent(getContext(), contact.getId()));
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Two-page adapter over replyContent. Its page count and titles read the same array, so
     * calling notifyDataSetChanged after a load refreshes the titles too.
     */
    class ReplyAndLikeContentAdapter extends FragmentPagerAdapter {

        ReplyAndLikeContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instances made in onCreate; FragmentPagerAdapter only calls this when
            // no fragment is already attached for the position.
            return replyContent[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LikeOrReplyList fragment = (LikeOrReplyList) super.instantiateItem(container, position);
            // A fragment restored by the fragment manager may differ from the one created in
            // onCreate. Storing the live one keeps later setReplyModels and setLikeModels calls
            // aimed at what is on screen.
            replyContent[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return replyContent.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LikeOrReplyList content = replyContent[position];
            // Each child has only one list filled by parseDetailInfo and the other stays empty, so
            // the sum is that page's count; for example 3 replies give "回复（3）".
            int count = content.likeModels.size() + content.replyModels.size();
            return String.format(Locale.CHINESE, "%s（%d）", position == 0 ? "回复" : "赞", count);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * One page of the pager: a RecyclerView of replies (showType 100, linear) or likes (showType
     * 0, grid). It reuses UIApprovalBase helpers for liking, replying and contact lookup.
     */
    public static class LikeOrReplyList extends UIApprovalBase {
        private Adapter adapter;
        private int showType = 100;
        private List<ReplyInfo> replyModels = new ArrayList<>(0);
        private List<LikeInfo> likeModels = new ArrayList<>(0);

        /**
         * Swaps the list and refreshes at once; adapter is set in onCreate, so this must not run
         * before that.
         */
        public void setReplyModels(List<ReplyInfo> replyModels) {
            this.replyModels = replyModels;
            adapter.notifyDataSetChanged();
        }

        public void setLikeModels(List<LikeInfo> likeModels) {
            this.likeModels = likeModels;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On recreation the saved type wins over the field default, since the outer fragment's
            // direct assignment only happened on the first instance.
            if (savedInstanceState != null)
                showType = savedInstanceState.getInt(EXTRA_SHOW_TYPE, showType);
            adapter = new Adapter();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(EXTRA_SHOW_TYPE, showType);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return new RecyclerView(getContext());
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setAdapter(adapter);

            if (showType == 0) {
                int padding = getResources().getDimensionPixelSize(R.dimen.size16);
                recyclerView.setPadding(padding, padding, padding, padding);
                // Column count is screen width divided by the size64 dimension, rounded down; for
                // example 1080 px over 192 px gives 5.
                int size = getResources().getDisplayMetrics().widthPixels / getResources().getDimensionPixelOffset(R.dimen.size64);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), size));
            } else
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        private class Adapter extends RecyclerViewAdapter {
            @Override
            public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewDataBinding binding;
                if (viewType == SHOW_TYPE_REPLY)
                    binding = DataBindingUtil
                            .inflate(LayoutInflater.from(parent.getContext()), R.layout.work_reply_to_me_item, parent, false);
                else
                    binding = DataBindingUtil
                            .inflate(LayoutInflater.from(parent.getContext()), R.layout.deletable_head_item, parent, false);
                // Click handlers are wired once per holder and read the position at click time
                // through getAdapterPosition, so recycled holders act on the current row.
                final BindableViewHolder holder = new BindableViewHolder(binding);
                if (showType == SHOW_TYPE_REPLY) {
                    WorkReplyToMeItemBinding _binding = (WorkReplyToMeItemBinding) binding;
                    _binding.btnLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ReplyInfo reply = replyModels.get(holder.getAdapterPosition());
                            // likeFromMe of 0 means not liked, so a like is sent; otherwise it is
                            // the feedback id to delete. Local flags and counts change at once,
                            // without waiting for the server.
                            if (reply.getLikeFromMe() == 0) {
                                // 未点赞
                                likeItem(userInfo.getUserCode(), reply.getFromUserId(), reply.getSid(), reply.getId(), 2);
                                reply.likeFromMe();
                                reply.addLikeCount();
                            } else {
                                delLikeItem(reply.getLikeFromMe());
                                reply.unLikeFromMe();
                                reply.minimizeLikeCount();
                            }
                            notifyDataSetChanged();
                        }
                    });

                    _binding.btnReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReplyInfo info = replyModels.get(holder.getAdapterPosition());
                            // Replies to this reply, passing its sid and its own id.
                            replyContent(userInfo.getUserCode(), info.getFromUserId(), info.getSid(), info.getId(), 1);
                        }
                    });

                    binding.getRoot().setClickable(false);
                } else {
                    DeletableHeadItemBinding _binding = (DeletableHeadItemBinding) binding;
                    // Like cells reuse the deletable head item without its delete button; tapping
                    // one opens that user's profile.
                    _binding.btnDel.setVisibility(View.GONE);
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开点赞人的个人信息
                            final int position = holder.getAdapterPosition();
                            // Skips clicks on holders that are no longer bound to a row.
                            if (position != RecyclerView.NO_POSITION)
                                onLikeItemClicked(position);
                        }
                    });
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(BindableViewHolder holder, int position) {
                switch (showType) {
                    case 0: {
                        DeletableHeadItemBinding binding = (DeletableHeadItemBinding) holder.binding;
                        LikeInfo model = likeModels.get(position);
                        UserContact contact = getContact(model.getFromUserId());
                        ImageLoaderUtil.loadCircleImage("http://files.example/" + contact.getHeadPic(), binding.image, R.drawable.icon_user_head_default_round);
                        binding.text.setText(contact.getCName());
                    }
                    break;
                    case SHOW_TYPE_REPLY: {
                        final WorkReplyToMeItemBinding binding = (WorkReplyToMeItemBinding) holder.binding;
                        final ReplyInfo info = replyModels.get(position);
                        binding.tvTitle.setText(getContact(info.getFromUserId()).getCName());
                        binding.tvContent.setText(info.getRemark());
                        // Reply time is in seconds and is widened to a long before being turned
                        // into milliseconds.
                        binding.tvTime.setText(UIWorkReply.DATE_FORMAT.format(info.getCreateTime() * 1000L));
                        binding.tvLikeCount.setText(String.format(Locale.CHINESE, "共收到%d条赞", info.getLikeCount()));
                        // The like-count line appears only when there is at least one like.
                        if (info.getLikeCount() > 0) {
                            binding.tvLikeCount.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvLikeCount.setVisibility(View.GONE);
                        }

                        final UserContact contact = getContact(replyModels.get(position).getFromUserId());
                        ImageLoaderUtil.loadCircleImage("http://files.example/" + contact.getHeadPic(), binding.ivHead, R.drawable.icon_user_head_default_round);
                        binding.ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int currentPosition = holder.getAdapterPosition();
                                // The position is checked again at click time, since the list may
                                // have changed since binding.
                                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= replyModels.size())
                                    return;
                                UserContact clickedContact = getContact(contact.getUserId());
                                startActivity(IntentHelper.showUserDetailIntent(getContext(), clickedContact.getId()));
                            }
                        });

                        // Files attached to a reply sit in its extra entity; type 1 goes to the
                        // picture grid and the rest to the attachment list.
                        JSONArray ja = (JSONArray) info.getExtraEntity().get("WorkFileList");
                        if (ja != null) {
                            Log.d(TAG, String.format(Locale.CHINESE, "File list[%d]", ja.size()));
                            List<WorkFileInfo> workFileInfoList = JSON.parseArray(ja.toString(),
                                    WorkFileInfo.class);
                            List<EditablePicModel> pic = new ArrayList<>();
                            List<WorkFileInfo> attachmentContent = new ArrayList<>();
                            for (WorkFileInfo _info : workFileInfoList) {
                                if (1 == _info.getType()) {
                                    pic.add(new EditablePicModel("http://files.example/" + _info.getName(), true, false));
                                } else {
                                    attachmentContent.add(_info);
                                }
                            }

                            WorkContentHelper.resetOtherContent(binding.picsContent, pic, 4);
                            WorkContentHelper.handleAttachment(binding.picsContent, attachmentContent, getActivity());
                        } else {
                            // With no files the picture area is still reset to empty, so a
                            // recycled row does not keep pictures from another reply.
                            WorkContentHelper.resetOtherContent(binding.picsContent, new ArrayList<EditablePicModel>(), 4);
                        }

                        binding.cbLike.setChecked(info.getLikeFromMe() != 0);
                    }
                    break;

                }
            }

            @Override
            public int getItemCount() {
                switch (showType) {
                    case 0:
                        // A null list counts as empty; any show type other than 0 or 100 also
                        // yields no rows.
                        return likeModels != null ? likeModels.size() : 0;

                    case SHOW_TYPE_REPLY:
                        return replyModels != null ? replyModels.size() : 0;
                }
                return 0;
            }

            /**
             * Opens the liker's profile, looked up by user code and passed on by contact id.
             */
            private void onLikeItemClicked(int pos) {
                LikeInfo likeInfo = likeModels.get(pos);
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", PersonInfoFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putLong(UIContact.Companion.getEXTRA_CONTACT_ID(), getContact(likeInfo.getFromUserId()).getId());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
                startActivity(intent);
            }

            @Override
            public int getItemViewType(int position) {
                return showType;
            }
        }
    }

}
