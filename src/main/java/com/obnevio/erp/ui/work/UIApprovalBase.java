/*
 * Base fragment for approval screens that posts like, unlike, follow and @-mention requests to the
 * work web service, opens the reply screen, and pushes notification lists to the messaging web
 * service. Requests leave through doRequest and their results come back through onRequestResult.
 * That method reports the outcome of add-like, delete-like and add-@ with snackbars, and on a
 * successful add-like it passes the new id to onLikeResult. Each message sender builds a JSON
 * array of groups, each with a "from" code, a message text and a Target list of userID/hxId pairs.
 * The array is wrapped in params with OpType "SendMessageList" and posted to HXWebService.ashx.
 */
package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.FollowUserInfo;
import com.obnevio.erp.model.ui.work.LikeInfo;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.SignInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses reuse the request builders and can override onLikeResult to react to a newly created
 * like.
 */
public class UIApprovalBase extends AbsFragment{
    static final int REPLY_TYPE_APPROVAL = 1;
    static final int REPLY_TYPE_REPLY = 2;
    static final int LIKE_TYPE_APPROVAL = 1;
    static final int LIKE_TYPE_REPLY = 2;
    /**
     * These OpType strings are both sent in requests and matched in onRequestResult, so a value
     * changed here changes both the request and the response routing.
     */
    protected static final String OP_ADD_LIKE = "SaveOA_WorkThumbsUp";
    protected static final String OP_DEL_LIKE = "DeleteOA_WorkThumbsUp";
    protected static final String OP_AT_USER = "SaveOA_WorkAtMeByList";
    /**
     * TAG 值
     */
    private static final String TAG = "UIApprovalBase";

    /**
     * Only OA_WorkWebService.ashx responses with the three OpTypes below produce feedback; any
     * other path or OpType falls through with no effect. A subclass overriding this must call
     * super to keep that feedback.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        // The outer switch matches the endpoint path and the inner one matches the OpType read
        // from the job's params. likeItem and addAt put OpType at the top level of the request
        // data for this lookup.
        String opType = result.requestJob.getPathSegs();
        String op = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "OA_WorkWebService.ashx": {
                switch (op) {
                    case OP_ADD_LIKE: {
                        try {
                            JSONObject r = result.response.result;
                            // Success needs both HTTP 200 and IsSuccess true. A missing or
                            // non-boolean IsSuccess throws JSONException and lands in the catch.
                            if (result.resultCode == HttpURLConnection.HTTP_OK && r.getBoolean("IsSuccess")) {
                                showSnackBarShort(R.string.addLikeOk, null, null);
                                // Result carries the new thumbs-up id, which a subclass can keep
                                // so it can later call delLikeItem with it.
                                int likeId = r.getInt("Result");
                                onLikeResult(likeId);
                            } else {
                                // Builds text such as "<fail text>[server message]". If Message is
                                // missing, getString throws and the catch shows the exception
                                // message in its place.
                                showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                        getString(R.string.addLikeFail), r.getString("Message")), null, null);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                            showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                    getString(R.string.addLikeFail), e.getMessage()), null, null);
                        }
                        break;
                    }
                    // Unlike the like cases, the success and failure texts here are literal
                    // strings, not string resources.
                    case OP_AT_USER: {
                        try {
                            JSONObject r = result.response.result;
                            if (result.resultCode == HttpURLConnection.HTTP_OK && r.getBoolean("IsSuccess")) {
                                showSnackBarShort("添加@成功", null, null);
                            } else {
                                showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                        "添加@失败", r.getString("Message")), null, null);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                            showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                    "添加@失败", e.getMessage()), null, null);
                        }
                        break;
                    }
                    // Same success test as add-like, but no id is read back, because a deletion
                    // returns nothing the caller needs.
                    case OP_DEL_LIKE: {
                        try {
                            JSONObject r = result.response.result;
                            if (result.resultCode == HttpURLConnection.HTTP_OK && r.getBoolean("IsSuccess")) {
                                showSnackBarShort(R.string.delLikeOk, null, null);
                            } else {
                                showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                        getString(R.string.delLikeFail), r.getString("Message")), null, null);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                            showSnackBarShort(String.format(Locale.CHINESE, "%s[%s]",
                                    getString(R.string.delLikeFail), e.getMessage()), null, null);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * 点赞结果回调
     *
     * @param likeId bizWork_thumbUpID
     */
    protected void onLikeResult(int likeId) {
    }

    /***
     * 点赞
     *
     * @param fromUid  赞的人
     * @param toUid    被赞的人
     * @param sid      bizWork_ID
     * @param xgid     xg_ID
     * @param type     赞的类型
     */
    final void likeItem(String fromUid, String toUid, int sid, int xgid, int type) {
        // Logs the liking user id.
        Log.d(TAG, String.format(Locale.CHINESE, "Like item[%s]", fromUid));
        LikeInfo info = new LikeInfo();
        info.setFromUserId(fromUid);
        info.setSid(sid);
        // A non-positive xgid is sent as -1, so 0 becomes -1 while 57 stays 57.
        info.setToId(xgid > 0 ? xgid : -1);
        info.setToUserId(toUid);
        Map<String, Object> params = new HashMap<>();
        params.put("OpType", OP_ADD_LIKE);
        // The LikeInfo JSON is nested under Data inside the params object. The outer map also
        // carries a copy of OpType so that onRequestResult can recognise the response.
        params.put("Data", info.toParamJSON());
        Map<String, Object> data = new HashMap<>(1);
        data.put("params", new JSONObject(params));
        data.put("OpType", OP_ADD_LIKE);
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", data);
        doRequest(job);
    }

    /***
     * 取消点赞
     *
     * @param thumbsUpId 点赞ID
     */
    final void delLikeItem(int thumbsUpId) {
        // Only the thumbs-up id is sent. createParams wraps it with the delete-like OpType.
        Map<String, Object> data = new HashMap<>();
        data.put("ThumbsUpId", thumbsUpId);
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", createParams(OP_DEL_LIKE, data));
        doRequest(job);
    }

    /**
     * Follows the given approval for the current user with a fixed type code and returns the job
     * so the caller can track it. This class's onRequestResult has no case for SaveOA_WorkFollow,
     * so its result is not reported here.
     */
    final RequestJob followRequest(ApproveDetail detail) {
        Map<String, Object> data = new HashMap<>();
        data.put("XGid", detail.getId());
        data.put("UserId", userInfo.getUserCode());
        data.put("Type", "0001");
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", createParams("SaveOA_WorkFollow", data));
        doRequest(job);
        return job;
    }

    /***
     * 对某个工作的回复
     *
     * @param fromUid    回复人 ID
     * @param toUid      被回复人 ID
     * @param sid        bizwork ID
     * @param xgid       XG — ID
     * @param retailType 回复类型
     */
    final void replyContent(String fromUid, String toUid, int sid, int xgid, int retailType) {
        // No request is sent. The reply is composed in UIWorkReply, which ContentActivity hosts,
        // and the ReplyInfo travels to it as a JSON string in the fragment-args bundle.
        Log.d(TAG, "Reply content");
        ReplyInfo info = new ReplyInfo();
        // Starts with an empty @-list so that the reply screen receives a non-null list to add
        // mentions to.
        info.setAtInfos(new LinkedList<AtInfo>());
        info.setSid(sid);
        info.setToUserId(toUid);
        info.setFromUserId(fromUid);
        info.setToId(xgid);
        // The reply type is sent as its decimal string, so 2 becomes "2".
        info.setRetailType(String.valueOf(retailType));
        Intent toReply = new Intent(getContext(), ContentActivity.class);
        toReply.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                UIWorkReply.class.getName());
        Bundle extra = new Bundle();
        extra.putString("com.obnevio.EXTRA_REPLY_INFO", JSON.toJSON(info).toString());
        toReply.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", extra);
        startActivity(toReply);
    }

    /***
     * 对某个工作的回复
     *
     * @param fromUid    回复人 ID
     * @param toUid      被回复人 ID
     * @param sid        bizwork ID
     * @param xgid       XG — ID
     * @param retailType 回复类型
     * @param detail     审批单据信息
     */
    final void replyContent(String fromUid, String toUid, int sid, int xgid, int retailType, ApproveDetail detail) {
        // Same as the five-argument overload, but it also passes the approval detail to the reply
        // screen.
        Log.d(TAG, "Reply content");
        ReplyInfo info = new ReplyInfo();
        info.setAtInfos(new LinkedList<AtInfo>());
        info.setSid(sid);
        info.setToUserId(toUid);
        info.setFromUserId(fromUid);
        info.setToId(xgid);
        info.setRetailType(String.valueOf(retailType));
        Intent toReply = new Intent(getContext(), ContentActivity.class);
        toReply.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
                UIWorkReply.class.getName());
        Bundle extra = new Bundle();
        extra.putString("com.obnevio.EXTRA_REPLY_INFO", JSON.toJSON(info).toString());
        // NotWriteDefaultValue leaves out fields that hold default values, which keeps the extra
        // small. The receiving fragment must read this exact key, whose prefix differs from the
        // others.
        extra.putString("com.yx.EXTRA_APPROVE_INFO",JSON.toJSONString(detail,SerializerFeature.NotWriteDefaultValue));
        toReply.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", extra);
        startActivity(toReply);
    }

    /**
     * Shorthand that passes xgid 0, which is set as toId directly; likeItem is the one that maps 0
     * to -1.
     */
    final void replyContent(String fromUid, String toUid, int sid, int retailType) {
        Log.d(TAG, "Reply content");
        replyContent(fromUid, toUid, sid, 0, retailType);
    }

    /***
     * 增加@信息
     *
     * @param uidList 需要@的人的列表，用逗号分隔
     * @param xgid    xg_ID
     */
    final RequestJob addAt(String uidList, int xgid) {
        // "u1,u2" yields two mentions, each of type 2 with the same xgid. Spaces around ids are
        // kept. An empty string yields one mention with an empty id, and trailing commas add
        // nothing.
        String[] uids = uidList.split(",");
        JSONArray atInfoJsonArray = new JSONArray();
        for (String uid : uids) {
            AtInfo info = new AtInfo();
            info.setType(2);
            info.setUserId(uid);
            info.setXgId(xgid);
            atInfoJsonArray.put(info.toParamJSON());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("OpType", OP_AT_USER);
        // Data is a JSON array with one entry per mentioned user, sent as a single request.
        params.put("Data", atInfoJsonArray);
        Map<String, Object> data = new HashMap<>(1);
        data.put("params", new JSONObject(params));
        data.put("OpType", OP_AT_USER);
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", data);
        doRequest(job);
        return job;
    }

    /***
     * 发送消息
     */
    protected void sendMessage(ApproveDetail info, String toast, boolean nextFlag) {
        // Sends up to three groups in one request: to the followers, to the submitter, and, when
        // nextFlag is set, to the next approver.
        Map<String, Object> params = new HashMap();
        params.put("OpType", "SendMessageList");
        JSONArray array = new JSONArray();
        JSONArray target;

        // The follower list is read from the detail's "WorkFollowUserList" extra. It is turned to
        // a string and parsed back into typed objects with fastjson.
        List<FollowUserInfo> mFollowUserList = JSON.parseArray(info.getExtraData("WorkFollowUserList").toString(), FollowUserInfo.class);

        // to follow users
        Map<String, Object> m3009 = new HashMap();
        m3009.put("from", "0006");
        m3009.put("Message", toast);
        target = new JSONArray();

        // A JSONException on one follower drops only that entry. The group is added even when the
        // list is empty, and its Target array is then empty.
        for (FollowUserInfo followUserInfo : mFollowUserList) {
            try {
                JSONObject j = new JSONObject();
                j.put("userID", followUserInfo.getUserId());
                j.put("hxId", followUserInfo.getHXUserId());
                target.put(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        m3009.put("Target", target);
        array.put(new JSONObject(m3009));

        // to the submitter
        Map<String, Object> m3003Map = new HashMap();
        m3003Map.put("from", "0003");
        m3003Map.put("Message", toast);
        target = new JSONArray();
        // The submitter's hxId comes from the contact lookup, not from the detail.
        try {
            JSONObject j = new JSONObject();
            j.put("userID", info.getUserId());
            j.put("hxId", getContact(info.getUserId()).getMd5Id());
            target.put(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m3003Map.put("Target", target);
        array.put(new JSONObject(m3003Map));

        if (nextFlag) {
            // to the next approver after the current user
            Map<String, Object> m3005Map = new HashMap();
            m3005Map.put("from", "0005");
            m3005Map.put("Message", "有新的工作需要您审批");
            target = new JSONArray();
            // Finds a sign entry for the current user with state 2 and targets the entry right
            // after it. For [A, me(state 2), C], C is notified.
            for (SignInfo s : info.getWorkSignInfos()) {
                if (s.getUserId().equals(userInfo.getUserCode())
                        && s.getState() == 2) {
                    int idx = info.getWorkSignInfos().indexOf(s) + 1;
                    // If the current user's matching entry is last, the loop moves on without a
                    // target. With no match at all, the group is still sent with an empty Target.
                    if (idx >= info.getWorkSignInfos().size()) continue;
                    try {
                        JSONObject j = new JSONObject();
                        SignInfo nextSignInfo = info.getWorkSignInfos().get(idx);
                        j.put("userID", nextSignInfo.getUserId());
                        j.put("hxId", getContact(nextSignInfo.getUserId()).getMd5Id());
                        target.put(j);
                        // Stops after the first next approver is added, so at most one is
                        // notified.
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            m3005Map.put("Target", target);
            array.put(new JSONObject(m3005Map));
        }

        params.put("Data", array);
        Map<String, Object> data = new HashMap<>(2);
        data.put("OpType", "SendMessageList");
        data.put("params", new JSONObject(params));
        // HXWebService.ashx responses match no case in onRequestResult, so they produce no
        // feedback.
        RequestJob msgJob = new RequestJob("HXWebService.ashx", data);
        doRequest(msgJob);
    }

    /***
     * 发消息(只发抄送人)
     */
    protected void sendMessageFollow(ApproveDetail info, String toast) {
        // Same as the follower group of sendMessage, without the submitter or approver groups.
        Map<String, Object> params = new HashMap();
        params.put("OpType", "SendMessageList");
        JSONArray array = new JSONArray();
        JSONArray target;

        List<FollowUserInfo> mFollowUserList = JSON.parseArray(info.getExtraData("WorkFollowUserList").toString(), FollowUserInfo.class);

        Map<String, Object> m3009 = new HashMap();
        m3009.put("from", "0006");
        m3009.put("Message", toast);
        target = new JSONArray();

        for (FollowUserInfo followUserInfo : mFollowUserList) {
            try {
                JSONObject j = new JSONObject();
                j.put("userID", followUserInfo.getUserId());
                j.put("hxId", followUserInfo.getHXUserId());
                target.put(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        m3009.put("Target", target);
        array.put(new JSONObject(m3009));

        params.put("Data", array);
        Map<String, Object> data = new HashMap<>(2);
        data.put("OpType", "SendMessageList");
        data.put("params", new JSONObject(params));
        RequestJob msgJob = new RequestJob("HXWebService.ashx", data);
        doRequest(msgJob);
    }

    /***
     * 点赞消息
     */
    protected void sendMessageLike(ApproveDetail info) {
        Map<String, Object> params = new HashMap();
        params.put("OpType", "SendMessageList");
        JSONArray array = new JSONArray();
        JSONArray target;

        // A single group addressed to the approval's submitter. userID is taken from the contact
        // record rather than from the detail directly.
        Map<String, Object> m3007Map = new HashMap();
        m3007Map.put("from", "0004");
        m3007Map.put("Message", "有人赞了你");
        target = new JSONArray();

        try {
            JSONObject j = new JSONObject();
            j.put("userID", getContact(info.getUserId()).getUserId());
            j.put("hxId", getContact(info.getUserId()).getMd5Id());
            target.put(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m3007Map.put("Target", target);
        array.put(new JSONObject(m3007Map));

        params.put("Data", array);
        Map<String, Object> data = new HashMap<>(2);
        data.put("OpType", "SendMessageList");
        data.put("params", new JSONObject(params));
        RequestJob msgJob = new RequestJob("HXWebService.ashx", data);
        doRequest(msgJob);
    }

    /***
     * 发送@消息
     */
    protected void sendMessageAt(List<AtInfo> infos) {
        Map<String, Object> params = new HashMap();
        params.put("OpType", "SendMessageList");
        JSONArray array = new JSONArray();
        JSONArray target;

        // The ExtendProperty tag lets the message be told apart as a work mention. One target is
        // built per AtInfo through the contact lookup.
        Map<String, Object> m3007Map = new HashMap();
        m3007Map.put("from", "0002");
        m3007Map.put("Message", "有工作@了你");
        Map<String, Object> map = new HashMap<>(1);
        map.put("erp_type", "@work");
        m3007Map.put("ExtendProperty", new JSONObject(map));
        target = new JSONArray();
        for (AtInfo atInfo : infos) {

            try {
                JSONObject j = new JSONObject();
                j.put("userID", getContact(atInfo.getUserId()).getUserId());
                j.put("hxId", getContact(atInfo.getUserId()).getMd5Id());
                target.put(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty mention list still sends this group, with an empty Target.
        m3007Map.put("Target", target);
        array.put(new JSONObject(m3007Map));

        params.put("Data", array);
        Map<String, Object> data = new HashMap<>(2);
        data.put("OpType", "SendMessageList");
        data.put("params", new JSONObject(params));
        RequestJob msgJob = new RequestJob("HXWebService.ashx", data);
        doRequest(msgJob);
    }
}
