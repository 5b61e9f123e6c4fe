/*
 * Extends Approve with the lists attached to a work item (mentions, likes, replies, sign configs,
 * files, signs and topics), each bound by fastjson to its own JSON key. Each list starts empty, so
 * a parsed object without a given key still has a list. toParamsJSON starts from the parent's JSON
 * and appends six of the seven lists, all but the sign list, as arrays of the elements'
 * toParamJSON output. Each goes under the same key it is parsed from. formattedRemark builds
 * display text for two type codes from the inherited attr fields, looking up the person's name in
 * the local contact table through getContact, and returns the plain remark for any other type.
 */
package com.obnevio.erp.model.ui.work;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.App;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetail extends Approve {
    public static final String TAG = "ApproveDetail";

    /**
     * Each list starts as an empty ArrayList so toParamsJSON can call size() without a null check;
     * passing null to a setter makes that call throw.
     */
    @JSONField(name = "WorkAtMeList")
    private List<AtInfo> atInfos = new ArrayList<>(0);

    @JSONField(name = "WorkThumbsUpList")
    private List<LikeInfo> likeInfos = new ArrayList<>(0);

    @JSONField(name = "WorkReplyList")
    private List<ReplyInfo> replyInfos = new ArrayList<>(0);

    @JSONField(name = "SignConfigList")
    private List<SignConfig> signConfigs = new ArrayList<>(0);

    @JSONField(name = "WorkFileList")
    private List<WorkFileInfo> workFileInfos = new ArrayList<>(0);

    @JSONField(name = "WorkSignList")
    private List<SignInfo> workSignInfos = new ArrayList<>(0);

    @JSONField(name = "WorkTopicList")
    private List<TopicInfo> topicInfos = new ArrayList<>(0);

    public List<SignInfo> getWorkSignInfos() {
        return workSignInfos;
    }

    public void setWorkSignInfos(List<SignInfo> workSignInfos) {
        this.workSignInfos = workSignInfos;
    }

    public List<TopicInfo> getTopicInfos() {
        return topicInfos;
    }

    public void setTopicInfos(List<TopicInfo> topicInfos) {
        this.topicInfos = topicInfos;
    }

    public List<AtInfo> getAtInfos() {
        return atInfos;
    }

    public void setAtInfos(List<AtInfo> atInfos) {
        this.atInfos = atInfos;
    }

    public List<LikeInfo> getLikeInfos() {
        return likeInfos;
    }

    public void setLikeInfos(List<LikeInfo> likeInfos) {
        this.likeInfos = likeInfos;
    }

    public List<ReplyInfo> getReplyInfos() {
        return replyInfos;
    }

    public void setReplyInfos(List<ReplyInfo> replyInfos) {
        this.replyInfos = replyInfos;
    }

    public List<SignConfig> getSignConfigs() {
        return signConfigs;
    }

    public void setSignConfigs(List<SignConfig> signConfigs) {
        this.signConfigs = signConfigs;
    }

    public List<WorkFileInfo> getWorkFileInfos() {
        return workFileInfos;
    }

    public void setWorkFileInfos(List<WorkFileInfo> workFileInfos) {
        this.workFileInfos = workFileInfos;
    }

    @Override
    public JSONObject toParamsJSON() {
        // The parent's JSON is extended in place, so keys it already set are kept, and a list key
        // added here replaces a parent key of the same name.
        JSONObject jsonObject = super.toParamsJSON();
        try {
            JSONArray arr = new JSONArray();
            // Empty lists are skipped and their keys left out entirely rather than sent as [],
            // e.g. no mentions means no "WorkAtMeList" key.
            if (atInfos.size() > 0) {
                for (AtInfo atInfo : atInfos) {
                    arr.put(atInfo.toParamJSON());
                }
                jsonObject.put("WorkAtMeList", arr);
            }
            JSONArray array;
            if (likeInfos.size() > 0) {
                // array gets a fresh array for each list, so no entries carry over between keys.
                array = new JSONArray();
                for (LikeInfo likeInfo : likeInfos) {
                    array.put(likeInfo.toParamJSON());
                }
                jsonObject.put("WorkThumbsUpList", array);
            }
            if (replyInfos.size() > 0) {
                array = new JSONArray();
                for (ReplyInfo replyInfo : replyInfos) {
                    array.put(replyInfo.toParamJSON());
                }
                jsonObject.put("WorkReplyList", array);
            }
            if (signConfigs.size() > 0) {
                array = new JSONArray();
                for (SignConfig signConfig : signConfigs) {
                    array.put(signConfig.toParamJSON());
                }
                jsonObject.put("SignConfigList", array);
            }
            if (workFileInfos.size() > 0) {
                array = new JSONArray();
                for (WorkFileInfo fileInfo : workFileInfos) {
                    array.put(fileInfo.toParamJSON());
                }
                jsonObject.put("WorkFileList", array);
            }
            if (topicInfos.size() > 0) {
                array = new JSONArray();
                for (TopicInfo info : topicInfos) {
                    array.put(info.toParamJSON());
                }
                jsonObject.put("WorkTopicList", array);
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining lists from being added, but the object built so
            // far is still returned, so the caller may receive a partial payload.
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return jsonObject;
    }

    /**
     * 格式化审批单的备注
     */
    @JSONField(serialize = false)
    public String formattedRemark() {
        // A switch on a String throws NullPointerException when getType() returns null.
        switch (getType()) {

            case "0001"://请假
                // The name shown comes from attr8 when it is set and from the item's own userId
                // otherwise.
                String bossId = getAttr8();
                if (TextUtils.isEmpty(bossId)) {
                    bossId = getUserId();
                }
                // getContact never returns null, so the name and department calls below need no
                // null check.
                UserContact userInfo = getContact(bossId);
                // attr3 and attr4 are parsed as whole seconds and multiplied by 1000 before
                // formatDate, e.g. "1700" becomes 1700000; a null or non-numeric value throws
                // NumberFormatException here, and attr5 is printed in parentheses after the range.
                return String.format(Locale.CHINESE, "姓名：%s(%s)", userInfo.getCName(), userInfo.getDepartmentName())
                        + "\n" + String.format(Locale.CHINESE, "类型：%s", getAttr7())
                        + "\n" + String.format(Locale.CHINESE, "时间：%s\n      %s（%s天）", formatDate(Long.parseLong(getAttr3()) * 1000), formatDate(Long.parseLong(getAttr4()) * 1000), getAttr5())
                        + "\n" + String.format(Locale.CHINESE, "理由：%s", super.getRemark());
            case "0008"://加班
                // The "WorkSubList" entry of the extra map is serialised back to a JSON string and
                // reparsed so that whatever shape it holds becomes typed ExtraEntity objects.
                List<ExtraEntity> workSubs = JSON.parseArray(JSON.toJSONString(getExtraEntity().get("WorkSubList")), ExtraEntity.class);
                if (workSubs.isEmpty()) {
                    return getRemark();
                }
                // Only the first sub-record is shown; its attr2 and attr3 are second counts scaled
                // by 1000 as in the leave case, and attr4 fills the total after the range.
                ExtraEntity sub = workSubs.get(0);
                return String.format(Locale.CHINESE, "时间：%s\n      %s（共%s小时）", formatDate(Long.parseLong(sub.getAttr2()) * 1000), formatDate(Long.parseLong(sub.getAttr3()) * 1000), sub.getAttr4()) +
                        "\n" + super.getRemark();
        }
        return super.getRemark();
    }

    private UserContact getContact(String userId) {
        // Queries the local UserContact table by UserId through the application's DAO session and
        // takes the first match when several rows share the id.
        List<UserContact> contacts = App.getInstance().getDaoSession().getUserContactDao().queryBuilder()
                .where(UserContactDao.Properties.UserId.eq(userId))
                .list();
        if (contacts.size() > 0) {
            return contacts.get(0);
        }
        // With no match, a placeholder is built whose name is the id itself, so the formatted
        // remark shows the raw id instead of failing.
        UserContact userInfo = new UserContact();
        userInfo.setUserId(userId);
        userInfo.setCName(userId);
        return userInfo;
    }
}
