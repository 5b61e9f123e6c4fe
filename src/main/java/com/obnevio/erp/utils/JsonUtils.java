/*
 * Converts between ExtraEntity objects and fastjson JSON strings, one string per entity, keeping
 * list order.
 */
package com.obnevio.erp.utils;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.model.ui.work.ExtraEntity;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
	public static ArrayList<String> toStringList(List<ExtraEntity> extras){
		ArrayList<String> result = new ArrayList<>();
		// Null or empty input returns a new empty list rather than null, so callers can iterate
		// the result directly.
		if(extras == null || extras.isEmpty()){
			return result;
		}
		for(ExtraEntity extra: extras){
			result.add(JSON.toJSONString(extra));
		}
		return result;
	}

	public static ArrayList<ExtraEntity> toObjectList(List<String> extras){
		ArrayList<ExtraEntity> result = new ArrayList<>();
		if(extras == null || extras.isEmpty()){
			return result;
		}
		for(String extra:extras){
			// Each string is parsed separately into its own ExtraEntity.
			result.add(JSON.parseObject(extra, ExtraEntity.class));
		}
		return result;
	}
}
