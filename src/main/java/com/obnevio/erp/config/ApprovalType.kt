/*
 * Approval type codes are held as four-digit string constants, and topicName maps a code to the
 * Chinese title shown for it. The lookup compares the given string against the constants. Several
 * codes share one title, so a title cannot be turned back into a single code. Any string with no
 * branch falls back to 未知主题.
 */
package com.obnevio.erp.config

/**
 * The class has no instance members; callers reach everything through the companion, as in
 * ApprovalType.TYPE_0001.
 */
class ApprovalType {
    companion object {
        /**
         * 请假单
         */
        const val TYPE_0001 = "0001"

        /**
         * Codes 0002 through 0005 have no branch in topicName, so each of them resolves to 未知主题.
         */
        const val TYPE_0002 = "0002"

        const val TYPE_0003 = "0003"

        const val TYPE_0004 = "0004"

        const val TYPE_0005 = "0005"

        /**
         * 普通审批
         */
        const val TYPE_0006 = "0006"

        /**
         * TYPE_0007 also has no branch in topicName and returns the fallback title.
         */
        const val TYPE_0007 = "0007"

        /**
         * 调休单
         */
        const val TYPE_0008 = "0008"

        /**
         * 加班单
         */
        const val TYPE_0009 = "0009"

        /**
         * 采购单
         */
        const val TYPE_0010 = "0010"

        /**
         * 报销单
         */
        const val TYPE_0012 = "0012"

        /**
         * 用款单
         */
        const val TYPE_0013 = "0013"

        /**
         * 出差申请单
         */
        const val TYPE_0014 = "0014"

        /**
         * 开店申请单
         */
        const val TYPE_0015 = "0015"

        /**
         * 开店流程-物业申请
         */
        const val TYPE_0016 = "0016"

        /**
         * 开店流程-装修申请
         */
        const val TYPE_0017 = "0017"

        /**
         * 开店流程-主材配货
         */
        const val TYPE_0018 = "0018"

        /**
         * 开店流程-开业申请
         */
        const val TYPE_0019 = "0019"

        /**
         * 闭店流程-主材回仓申请
         */
        const val TYPE_0020 = "0020"

        /**
         * 闭店流程-主材回仓出品
         */
        const val TYPE_0021 = "0021"

        /**
         * 闭店流程-清算
         */
        const val TYPE_0022 = "0022"

        /**
         * 闭店流程-工装回仓申请
         */
        const val TYPE_0023 = "0023"

        /**
         * 生产管理
         */
        const val TYPE_0024 = "0024"

        /**
         * 外购成衣
         */
        const val TYPE_0025 = "0025"

        /**
         * 工艺加工
         */
        const val TYPE_0026 = "0026"

        /**
         * 生产管理-费用
         */
        const val TYPE_0027 = "0027"

        /**
         * 工艺加工-费用
         */
        const val TYPE_0028 = "0028"

        /**
         * 报废单
         */
        const val TYPE_0029 = "0029"

        /**
         * 外发生产
         */
        const val TYPE_0030 = "0030"

        /**
         * 单次积分打分
         */
        const val TYPE_0031 = "0031"

        /**
         * 员工建议打分
         */
        const val TYPE_0032 = "0032"

        /**
         * OKR打分
         */
        const val TYPE_0033 = "0033"

        /**
         * 违反价值观
         */
        const val TYPE_0036 = "0036"

        /**
         * 定制返回TITLE
         */
        fun topicName(type: String): String {
            // Every branch, including else, assigns text exactly once, which lets this val be
            // definitely initialized before the return.
            val text: String
            // Matching is exact string equality: topicName("0016") gives 开闭店流程, while "16" or
            // "0016 " falls through to else.
            when (type) {
                TYPE_0001 -> text = "请假单"
                TYPE_0006 -> text = "普通审批"
                TYPE_0008 -> text = "调休单"
                TYPE_0009 -> text = "加班单"
                TYPE_0010 -> text = "采购单"
                TYPE_0012 -> text = "报销单"
                TYPE_0013 -> text = "用款单"
                TYPE_0014 -> text = "出差申请单"
                // All nine store opening and closing codes, 0015 through 0023, return the same
                // heading across this branch and the next, so the title alone cannot tell the
                // steps apart.
                TYPE_0015, TYPE_0016, TYPE_0017, TYPE_0018, TYPE_0019 -> text = "开闭店流程"
                TYPE_0020, TYPE_0021, TYPE_0022, TYPE_0023 -> text = "开闭店流程"
                // Fee codes take their parent's heading: 0027 returns 生产管理 like 0024, and 0028
                // returns 工艺加工 like 0026.
                TYPE_0024, TYPE_0027 -> text = "生产管理"
                TYPE_0025 -> text = "外购成衣"
                TYPE_0026, TYPE_0028 -> text = "工艺加工"
                TYPE_0029 -> text = "报废单"
                TYPE_0030 -> text = "外发生产"
                TYPE_0031 -> text = "单次积分打分"
                TYPE_0032 -> text = "员工建议打分"
                TYPE_0033 -> text = "OKR打分"
                TYPE_0036 -> text = "违反价值观"
                else -> text = "未知主题"
            }

            return text
        }
    }
}
