/*
 * Holds a topic's numeric id and name, which fastjson maps from the keys TopicId and Name.
 * toParamJSON writes the same two fields back under the same keys, added to whatever the base
 * entity already puts in its parameter object.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic a work item is filed under.
 */
public class TopicInfo extends BaseEntity {
    /**
     * These names match the keys toParamJSON writes, so a parsed topic goes back out under the
     * names it came in with.
     */
    @JSONField(name = "TopicId")
    private long topicId;
    @JSONField(name = "Name")
    private String name;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public JSONObject toParamJSON() {
        // Starts from the base class's object so its keys are kept. A JSONException is only
        // logged, and the object is returned with whatever was put before the failure.
        JSONObject object = super.toParamJSON();
        try {
            object.put("TopicId", topicId);
            object.put("Name", name);
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return object;
    }
}
