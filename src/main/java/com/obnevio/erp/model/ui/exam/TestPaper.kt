/*
 * Holds one exam paper as fastjson maps it from JSON, with BeginTime parsed from a "yyyy-MM-dd
 * HH:mm:ss" string. Its two methods turn the stored fields into display text: formattedBeginTime
 * for the start time, and paperState for a status label built from the status and completion
 * codes.
 */
package com.obnevio.erp.model.ui.exam

import android.annotation.SuppressLint
import com.alibaba.fastjson.annotation.JSONField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class TestPaper(
        /**
         * 试卷id
         */
        @JSONField(name = "PaperId")
        var paperId: String = "",
        /**
         * 试卷名称
         */
        @JSONField(name = "PaperName")
        var paperName: String = "",
        /**
         * 考试时长
         */
        @JSONField(name = "Time")
        var time: String = "",
        /**
         * 考试开始时间
         */
        @JSONField(name = "BeginTime", format = "yyyy-MM-dd HH:mm:ss")
        var beginTime: Date = Date(),
        /**
         * 试卷状态
         * 0：考试未开始
         * 1：考试中
         * 2：考试结束
         */
        @JSONField(name = "Status")
        var status: String = "",
        /**
         * 是否考试
         * 0：未考试
         * 1：已考试
         */
        @JSONField(name = "HasComplete")
        var hasComplete: String = "",
        /**
         *  批次
         */
        @JSONField(name = "Batch")
        var batch: String = "") {

    /**
     * Uses the same pattern as the BeginTime JSON field, so a parsed time prints in its received
     * form.
     */
    fun formattedBeginTime(): String = format.format(beginTime)

    fun paperState(): String {
        var state = "未知"
        // Only status "1" reads hasComplete: "0" gives 正在考试, and any other value, even empty,
        // gives 已考试. Any status besides "0", "1" or "2" keeps 未知.
        if (status == STATE_UNSTART) state = "考试未开始"
        else if (status == STATE_EXAMING) state = if (hasComplete == NOT_TEST) "正在考试" else "已考试"
        else if (status == STATE_ENDED) state = "考试已结束"
        return state
    }

    companion object {

        val STATE_UNSTART = "0"
        val STATE_EXAMING = "1"
        val STATE_ENDED = "2"

        val TESTED = "1"
        val NOT_TEST = "0"
        /**
         * Built once with a fixed locale, so the output does not follow later changes to the
         * device locale.
         */
        @SuppressLint("ConstantLocale")
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    }
}
