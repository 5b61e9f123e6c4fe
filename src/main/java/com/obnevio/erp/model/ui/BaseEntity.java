/*
 * Base model for records exchanged as JSON through fastjson. Fixed fields map to server keys by
 * their @JSONField names, while a free-form AdditionalEntity map carries extra counters and
 * per-user flags. The counter and flag accessors read that map, accept either an Integer or a
 * numeric String, and fall back to 0. They write Integers back into the map, and most of them
 * create the map first when it is null. These accessors are excluded from fastjson serialization
 * so they never become extra properties. toParamJSON builds a request body from the non-empty
 * fields only.
 */
package com.obnevio.erp.model.ui;

import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.obnevio.erp.BR;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity extends BaseObservable {
	public static final String KEY_LIKE_COUNT = "ThumbsUpCount";
	public static final String KEY_REPLY_COUNT = "WorkReplyCount";
	public static final String KEY_TO_REPLY_MARKS = "ToReplyRemarks";
	public static final String KEY_LIKE_FROM_ME = "ThumbsUpFromMe";
	public static final String KEY_FOLLOW_FROM_ME = "FollowFromMe";
	/**
	 * Shared by formatDate; the pattern gives 24-hour time to the second.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
	@JSONField(name = "Id")
	private int id;
	@JSONField(name = "Remarks")
	private String remark;
	@JSONField(name = "CreateMan")
	private String createUser;
	@JSONField(name = "CreateTime")
	private long createTime = new Date().getTime() / 1000;
	@JSONField(name = "Flag")
	private int flag;
	@JSONField(name = "AdditionalEntity")
	private HashMap<String, Object> extraEntity = new HashMap<>(0);

	public static String formatDate(long millis) {
		return DATE_FORMAT.format(new Date(millis));
	}

	public HashMap<String, Object> getExtraEntity() {
		return extraEntity;
	}

	public void setExtraEntity(HashMap<String, Object> extraEntity) {
		this.extraEntity = extraEntity;
	}

	/**
	 * Reads the map directly; getExtraFiled is the variant that tolerates a null map.
	 */
	public Object getExtraData(String key) {
		return extraEntity.get(key);
	}

	@Bindable
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		notifyPropertyChanged(BR.id);
	}

	@Bindable
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		notifyPropertyChanged(BR.remark);
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Returns an empty string only when the map itself is null. A missing key in a present map
	 * still yields null.
	 */
	public Object getExtraFiled(String key) {
		if (extraEntity != null) {
			return extraEntity.get(key);
		}
		return ("");
	}

	/**
	 * Writes only remark, createUser and a non-empty extra map; id, createTime and flag are never
	 * included. The map is turned into fastjson text with WriteNullStringAsEmpty, so null String
	 * values become "", and org.json then parses that text back into a nested object. A
	 * JSONException is logged, and the partly filled object is returned.
	 */
	public JSONObject toParamJSON() {
		JSONObject param = new JSONObject();
		try {
			if (!TextUtils.isEmpty(remark)) {
				param.put("Remarks", remark);
			}
			if (!TextUtils.isEmpty(createUser)) {
				param.put("CreateMan", createUser);
			}
			if (extraEntity != null && extraEntity.size() > 0) {
				param.put("AdditionalEntity", new JSONObject(JSON.toJSONString(extraEntity, SerializerFeature.WriteNullStringAsEmpty)));
			}
		} catch (JSONException e) {
			Log.e(getClass().getSimpleName(), e.toString());
		}
		return param;
	}

	@JSONField(serialize = false, deserialize = false)
	public int getLikeCount() {
		// An Integer is unboxed and a String is parsed, so "12" gives 12. A non-numeric string
		// throws NumberFormatException. Any other type, such as Long, falls through to 0.
		if (extraEntity != null) {
			Object likeCount = extraEntity.get(KEY_LIKE_COUNT);
			if (likeCount != null) {
				if (likeCount instanceof Integer) {
					return (int) likeCount;
				} else if (likeCount instanceof String) {
					return Integer.parseInt((String) likeCount);
				}
			}
		}
		return 0;
	}

	@JSONField(serialize = false, deserialize = false)
	public int setLikeCount(int count) {
		// Stores the count as an Integer and returns it by reading it back through getLikeCount.
		if (extraEntity == null) {
			extraEntity = new HashMap<>();
		}
		extraEntity.put(KEY_LIKE_COUNT, count);
		return getLikeCount();
	}

	@JSONField(serialize = false, deserialize = false)
	public int addLikeCount() {
		// For example, a stored "4" is read as 4 and saved back as Integer 5, and 5 is returned.
		int count = getLikeCount();
		count++;
		return setLikeCount(count);
	}

	@JSONField(serialize = false, deserialize = false)
	public int minimizeLikeCount() {
		// Clamped at zero: a count of 0 stays 0 instead of becoming -1.
		int count = getLikeCount() - 1;
		if (count < 0) {
			count = 0;
		}
		return setLikeCount(count);
	}

	@JSONField(serialize = false, deserialize = false)
	public int setLikeFromMeId(int id) {
		// Stores the given id under the same key that likeFromMe and unLikeFromMe set to 1 and 0.
		extraEntity.put(KEY_LIKE_FROM_ME, id);
		return id;
	}

	@JSONField(serialize = false, deserialize = false)
	public int getLikeFromMe() {
		// Uses the same Integer-or-String parsing as getLikeCount. Any nonzero value marks a like,
		// whether it is 1 from likeFromMe or an id from setLikeFromMeId; an absent key gives 0.
		if (extraEntity != null) {
			Object likeFromMe = extraEntity.get(KEY_LIKE_FROM_ME);
			if (likeFromMe != null) {
				if (likeFromMe instanceof Integer) {
					return (int) likeFromMe;
				} else if (likeFromMe instanceof String) {
					return Integer.parseInt((String) likeFromMe);
				}
			}
		}
		return 0;
	}

	@JSONField(serialize = false, deserialize = false)
	public void unLikeFromMe() {
		if (extraEntity == null) {
			extraEntity = new HashMap<>();
		}
		extraEntity.put(KEY_LIKE_FROM_ME, 0);
	}

	@JSONField(serialize = false, deserialize = false)
	public void likeFromMe() {
		if (extraEntity == null) {
			extraEntity = new HashMap<>();
		}
		extraEntity.put(KEY_LIKE_FROM_ME, 1);
	}

	@JSONField(serialize = false, deserialize = false)
	public int getReplyCount() {
		// No method in this class writes the reply-count key, so the value comes only from the map
		// as received or as set through setExtraEntity.
		if (extraEntity != null) {
			Object replyCount = extraEntity.get(KEY_REPLY_COUNT);
			if (replyCount != null) {
				if (replyCount instanceof Integer) {
					return (int) replyCount;
				} else if (replyCount instanceof String) {
					return Integer.parseInt((String) replyCount);
				}
			}
		}
		return 0;
	}

	@JSONField(serialize = false, deserialize = false)
	public int getFollowFromMe() {
		// Returns 0 when the key is unset; followFromMe and unFollowFromMe write 1 and 0.
		if (extraEntity != null) {
			Object followFromMe = extraEntity.get(KEY_FOLLOW_FROM_ME);
			if (followFromMe != null) {
				if (followFromMe instanceof Integer) {
					return (int) followFromMe;
				} else if (followFromMe instanceof String) {
					return Integer.parseInt((String) followFromMe);
				}
			}
		}
		return 0;
	}

	@JSONField(serialize = false, deserialize = false)
	public void unFollowFromMe() {
		if (extraEntity == null) {
			extraEntity = new HashMap<>();
		}
		extraEntity.put(KEY_FOLLOW_FROM_ME, 0);
	}

	@JSONField(serialize = false, deserialize = false)
	public void followFromMe() {
		if (extraEntity == null) {
			extraEntity = new HashMap<>();
		}
		extraEntity.put(KEY_FOLLOW_FROM_ME, 1);
	}
}
