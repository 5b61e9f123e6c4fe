/*
 * Builds notice batches and queues them as one background request. Each PushMessage writes itself
 * to JSON, and pushMessage collects those into an array. The array is wrapped in the service's
 * request form, with OpType both at the top level and inside the "params" JSON.
 */
package com.obnevio.erp.utils;

import com.birbit.android.jobqueue.JobManager;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends notices to other users through HXWebService's SendMessageList.
 */
public class PushHelper {

    /**
     * One notice: its type ("from"), its text and who gets it; extra goes along as ExtendProperty.
     */
    public static class PushMessage {
        private final String from;
        private final String message;
        private final List<UserContact> targets;
        private final Map<String, Object> extra;

        public PushMessage(String from, String message, List<UserContact> targets) {
            this(from, message, targets, null);
        }

        public PushMessage(String from, String message, List<UserContact> targets, Map<String, Object> extra) {
            this.from = from;
            this.message = message;
            this.targets = targets;
            this.extra = extra;
        }

        /**
         * Every target adds its user id and its MD5 id as "hxId"; targets is iterated, so it must
         * not be null.
         */
        JSONObject toJSON() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("from", from);
            object.put("Message", message);
            JSONArray target = new JSONArray();
            for (UserContact contact : targets) {
                JSONObject json = new JSONObject();
                json.put("userID", contact.getUserId());
                json.put("hxId", contact.getMd5Id());
                target.put(json);
            }
            object.put("Target", target);
            // ExtendProperty is left out entirely when no extra map is given.
            if (extra != null) {
                object.put("ExtendProperty", new JSONObject(extra));
            }
            return object;
        }
    }

    /**
     * All messages go out in one request job; nothing is sent for an empty list.
     */
    public static void pushMessage(JobManager jobManager, List<PushMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        JSONArray data = new JSONArray();
        try {
            for (PushMessage message : messages) {
                data.put(message.toJSON());
            }
        } catch (JSONException e) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("OpType", "SendMessageList");
        request.put("Data", data);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "SendMessageList");
        params.put("params", new JSONObject(request));
        // The job is added in the background, so this returns before the request is made.
        jobManager.addJobInBackground(new RequestJob("HXWebService.ashx", params));
    }
}
