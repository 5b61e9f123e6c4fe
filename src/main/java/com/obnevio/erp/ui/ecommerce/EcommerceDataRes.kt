/*
 * Supplies fixed tables that map stored codes to display text for an e-commerce production
 * tracking screen. Each table is a list of pairs: the first value is the code and the second is
 * the label. Every public property of the companion object is a getter over its own private
 * ArrayList. The first read finds that list empty, appends the fixed entries in order and returns
 * it; later reads skip the fill and return the same list object. Nothing else writes to these
 * lists, and any getter can be read first.
 */
package com.obnevio.erp.ui.ecommerce

/**
 * Holds no instance state: every table lives in the companion object, so callers read them as
 * EcommerceDataRes.color and so on without creating an instance.
 */
class EcommerceDataRes {

    /**
     * Companion members exist once per loaded class, so every caller shares the same eleven
     * backing lists and sees the same entries after the first fill.
     */
    companion object {

        /**
         * Each backing list starts empty and is filled by exactly one getter below. Where the
         * names differ, brandPairs is filled by branch, attributePairs by attr and csPairs by
         * currentState. Because the lists are private, only those getters change them.
         */
        private val brandPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val seasonPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val titlePairs: ArrayList<Pair<String, String>> = ArrayList()
        private val typePairs: ArrayList<Pair<String, String>> = ArrayList()
        private val attributePairs: ArrayList<Pair<String, String>> = ArrayList()
        private val colorPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val boduanPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val ynPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val csPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val jxsPairs: ArrayList<Pair<String, String>> = ArrayList()
        private val productionAbnormalFeedbackPairs: ArrayList<Pair<String, String>> = ArrayList()

        /**
         * Holds seven entries keyed "1" to "7". Like every getter here, it returns the backing
         * list itself typed as a read-only List, so the order of the pairs is the order in which
         * they are added.
         */
        val productionAbnormalFeedback: List<Pair<String, String>>
            get() {
                // The emptiness check is the only thing that prevents a refill. On the first read
                // the list has size 0 and seven pairs are added; on the second read its size is 7,
                // the block is skipped and the same list comes back unchanged.
                if (productionAbnormalFeedbackPairs.isEmpty()) {
                    productionAbnormalFeedbackPairs.add(Pair("1", "工艺问题"))
                    productionAbnormalFeedbackPairs.add(Pair("2", "面次"))
                    productionAbnormalFeedbackPairs.add(Pair("3", "色差"))
                    productionAbnormalFeedbackPairs.add(Pair("4", "尺寸"))
                    productionAbnormalFeedbackPairs.add(Pair("5", "三唛问题"))
                    productionAbnormalFeedbackPairs.add(Pair("6", "做工问题"))
                    productionAbnormalFeedbackPairs.add(Pair("7", "其他问题（包含占比多少的选项）"))
                }
                return productionAbnormalFeedbackPairs
            }
        /**
         * Holds three entries keyed "1" to "3". The keys are strings, so a caller holding the
         * number 1 must turn it into "1" before comparing against first.
         */
        val JXS: List<Pair<String, String>>
            get() {
                if (jxsPairs.isEmpty()) {
                    jxsPairs.add(Pair("1", "经销商恢复面料周期-7"))
                    jxsPairs.add(Pair("2", "经销商恢复面料周期-3"))
                    jxsPairs.add(Pair("3", "经销商恢复面料周期-1"))
                }
                return jxsPairs
            }

        /**
         * Unlike the other numeric tables here, the codes start at "0": "0" pairs with 否 and "1"
         * with 是. A stored "0" is therefore a real choice with its own label.
         */
        val YN: List<Pair<String, String>>
            get() {
                if (ynPairs.isEmpty()) {
                    ynPairs.add(Pair("0", "否"))
                    ynPairs.add(Pair("1", "是"))
                }
                return ynPairs
            }


        /**
         * Holds six entries keyed "1" to "6" in the order listed. Because the codes run
         * consecutively from "1", an index into this list is one less than the code; for example,
         * index 2 holds code "3".
         */
        val currentState: List<Pair<String, String>>
            get() {
                if (csPairs.isEmpty()) {
                    csPairs.add(Pair("1", "改版"))
                    csPairs.add(Pair("2", "谈价"))
                    csPairs.add(Pair("3", "找面料"))
                    csPairs.add(Pair("4", "找经销商"))
                    csPairs.add(Pair("5", "加工厂"))
                    csPairs.add(Pair("6", "签合同"))
                }
                return csPairs
            }

        /**
         * The codes mix two-digit keys such as "03" with lettered keys such as "03A" and "03B".
         * Matching must be exact: "03A" does not equal "03", and a prefix search for "03" finds
         * three entries.
         */
        val boduan: List<Pair<String, String>>
            get() {
                if (boduanPairs.isEmpty()) {
                    boduanPairs.add(Pair("00", "第零波"))
                    boduanPairs.add(Pair("01", "第一波"))
                    boduanPairs.add(Pair("01A", "一月上"))
                    boduanPairs.add(Pair("01B", "一月下"))
                    boduanPairs.add(Pair("02", "第二波"))
                    boduanPairs.add(Pair("02A", "二月上"))
                    boduanPairs.add(Pair("02B", "二月下"))
                    boduanPairs.add(Pair("03", "第三波"))
                    boduanPairs.add(Pair("03A", "三月上"))
                    boduanPairs.add(Pair("03B", "三月下"))
                    boduanPairs.add(Pair("04", "第四波"))
                    boduanPairs.add(Pair("04A", "四月上"))
                    boduanPairs.add(Pair("04B", "四月下"))
                    boduanPairs.add(Pair("05", "第五波"))
                    boduanPairs.add(Pair("05A", "五月上"))
                    boduanPairs.add(Pair("05B", "五月下"))
                    boduanPairs.add(Pair("06", "第六波"))
                    boduanPairs.add(Pair("06A", "六月上"))
                    boduanPairs.add(Pair("06B", "六月下"))
                    boduanPairs.add(Pair("07", "第七波"))
                    boduanPairs.add(Pair("07A", "七月上"))
                    boduanPairs.add(Pair("07B", "七月下"))
                    boduanPairs.add(Pair("08A", "八月上"))
                    boduanPairs.add(Pair("08B", "八月下"))
                    boduanPairs.add(Pair("09A", "九月上"))
                    boduanPairs.add(Pair("09B", "九月下"))
                    boduanPairs.add(Pair("1", "第一波"))
                    boduanPairs.add(Pair("10A", "十月上"))
                    boduanPairs.add(Pair("10B", "十月下"))
                    boduanPairs.add(Pair("11A", "十一月上"))
                    boduanPairs.add(Pair("11B", "十一月下"))
                    boduanPairs.add(Pair("12A", "十二月上"))
                    boduanPairs.add(Pair("12B", "十二月下"))
                }
                return boduanPairs
            }

        /**
         * Keys are three-digit, zero-padded strings, and each label repeats its key before a
         * hyphen, so showing the label alone still shows the code. "010" finds its pair but "10"
         * does not, so a numeric code should be padded first, as String.format("%03d", 10) gives
         * "010".
         */
        val color: List<Pair<String, String>>
            get() {
                if (colorPairs.isEmpty()) {
                    colorPairs.add(Pair("000", "000-无色"))
                    colorPairs.add(Pair("010", "010-珍珠色"))
                    colorPairs.add(Pair("011", "011-漂白"))
                    colorPairs.add(Pair("012", "012-本白"))
                    colorPairs.add(Pair("013", "013-本色"))
                    colorPairs.add(Pair("014", "014-米白"))
                    colorPairs.add(Pair("015", "015-白色"))
                    colorPairs.add(Pair("020", "020-黑色"))
                    colorPairs.add(Pair("021", "021-亚黑"))
                    colorPairs.add(Pair("022", "022-亮色"))
                    colorPairs.add(Pair("023", "023-亚光色"))
                    colorPairs.add(Pair("025", "025-驼色"))
                    colorPairs.add(Pair("029", "029-沙色"))
                    colorPairs.add(Pair("030", "030-米色"))
                    colorPairs.add(Pair("031", "031-棕米色"))
                    colorPairs.add(Pair("032", "032-沙白"))
                    colorPairs.add(Pair("033", "033-卡其色"))
                    colorPairs.add(Pair("035", "035-米黄"))
                    colorPairs.add(Pair("039", "039-米粉"))
                    colorPairs.add(Pair("040", "040-西瓜红"))
                    colorPairs.add(Pair("041", "041-大红"))
                    colorPairs.add(Pair("042", "042-枣红"))
                    colorPairs.add(Pair("043", "043-粉红"))
                    colorPairs.add(Pair("044", "044-紫红"))
                    colorPairs.add(Pair("045", "045-桔红"))
                    colorPairs.add(Pair("046", "046-梅红"))
                    colorPairs.add(Pair("047", "047-铁锈红"))
                    colorPairs.add(Pair("048", "048-肉粉色"))
                    colorPairs.add(Pair("049", "049-桃红"))
                    colorPairs.add(Pair("050", "050-浅粉桔"))
                    colorPairs.add(Pair("051", "051-果绿"))
                    colorPairs.add(Pair("052", "052-军绿"))
                    colorPairs.add(Pair("053", "053-蓝绿"))
                    colorPairs.add(Pair("054", "054-墨绿"))
                    colorPairs.add(Pair("055", "055-亮绿"))
                    colorPairs.add(Pair("056", "056-灰绿色"))
                    colorPairs.add(Pair("057", "057-绿色"))
                    colorPairs.add(Pair("058", "058-芥末绿"))
                    colorPairs.add(Pair("059", "059-薄荷绿"))
                    colorPairs.add(Pair("060", "060-浅蓝"))
                    colorPairs.add(Pair("061", "061-蓝色"))
                    colorPairs.add(Pair("062", "062-宝蓝"))
                    colorPairs.add(Pair("063", "063-深蓝"))
                    colorPairs.add(Pair("064", "064-牛仔蓝"))
                    colorPairs.add(Pair("065", "065-灰蓝"))
                    colorPairs.add(Pair("070", "070-灰白"))
                    colorPairs.add(Pair("071", "071-浅灰"))
                    colorPairs.add(Pair("072", "072-中灰"))
                    colorPairs.add(Pair("073", "073-深灰"))
                    colorPairs.add(Pair("074", "074-花灰"))
                    colorPairs.add(Pair("080", "080-粉紫色"))
                    colorPairs.add(Pair("081", "081-紫色"))
                    colorPairs.add(Pair("082", "082-紫罗兰"))
                    colorPairs.add(Pair("083", "083-深紫"))
                    colorPairs.add(Pair("084", "084-灰紫"))
                    colorPairs.add(Pair("085", "085-藕紫"))
                    colorPairs.add(Pair("086", "086-粉紫"))
                    colorPairs.add(Pair("091", "091-咖啡"))
                    colorPairs.add(Pair("092", "092-棕色"))
                    colorPairs.add(Pair("093", "093-红咖"))
                    colorPairs.add(Pair("098", "098-紫咖"))
                    colorPairs.add(Pair("101", "101-鹅黄"))
                    colorPairs.add(Pair("102", "102-桔黄"))
                    colorPairs.add(Pair("103", "103-浅黄"))
                    colorPairs.add(Pair("104", "104-黄色"))
                    colorPairs.add(Pair("105", "105-深黄色"))
                    colorPairs.add(Pair("106", "106-粉桔"))
                    colorPairs.add(Pair("111", "111-藏青色"))
                    colorPairs.add(Pair("112", "112-金色"))
                    colorPairs.add(Pair("113", "113-银色"))
                    colorPairs.add(Pair("114", "114-藕粉"))
                    colorPairs.add(Pair("115", "115-裸色"))
                    colorPairs.add(Pair("116", "116-粉橘"))
                    colorPairs.add(Pair("117", "117-浅金"))
                    colorPairs.add(Pair("118", "118-玫瑰金"))
                    colorPairs.add(Pair("122", "122-茶金"))
                    colorPairs.add(Pair("130", "130-花料"))
                    colorPairs.add(Pair("131", "131-条子"))
                    colorPairs.add(Pair("132", "132-格子"))
                    colorPairs.add(Pair("133", "133-波点"))
                    colorPairs.add(Pair("211", "211-木器"))
                    colorPairs.add(Pair("212", "212-金属"))
                    colorPairs.add(Pair("213", "213-其他材质"))
                    colorPairs.add(Pair("501", "501-花色"))
                }
                return colorPairs
            }

        /**
         * Holds three entries keyed "1" to "3", stored in attributePairs on the first read and
         * returned from it afterwards.
         */
        val attr: List<Pair<String, String>>
            get() {
                if (attributePairs.isEmpty()) {
                    attributePairs.add(Pair("1", "首单"))
                    attributePairs.add(Pair("2", "补单1"))
                    attributePairs.add(Pair("3", "补单2"))
                }
                return attributePairs
            }

        /**
         * Holds three entries keyed "1" to "3", backed by typePairs and returned in the order they
         * are added.
         */
        val type: List<Pair<String, String>>
            get() {
                if (typePairs.isEmpty()) {
                    typePairs.add(Pair("1", "经销"))
                    typePairs.add(Pair("2", "加工"))
                    typePairs.add(Pair("3", "成衣"))
                }
                return typePairs
            }

        /**
         * Maps record field names to column header text, in display order. The keys are compared
         * as written, including case. "band" is lowercase while its neighbours such as "NewDate"
         * start with a capital, so "Band" would find no entry.
         */
        val title: List<Pair<String, String>>
            get() {
                if (titlePairs.isEmpty()) {
                    // To label a column, a caller takes the pair whose first value equals the
                    // field name. For example, "FPrice" gives 吊牌价, and "OrderQuantity" gives 下单量.
                    titlePairs.add(Pair("PingPM", "品牌"))
                    titlePairs.add(Pair("Quarter", "季节"))
                    titlePairs.add(Pair("Attribute", "属性"))
                    titlePairs.add(Pair("Type", "类型"))
                    titlePairs.add(Pair("ProductStyle", "款号+异常"))
                    titlePairs.add(Pair("Color", "色号"))
                    titlePairs.add(Pair("MaterialCode", "面料编号"))
                    titlePairs.add(Pair("FPrice", "吊牌价"))
                    titlePairs.add(Pair("OrderQuantity", "下单量"))
                    titlePairs.add(Pair("OperationOrderDate", "营运下单日期"))
                    titlePairs.add(Pair("Designer", "设计师"))
                    titlePairs.add(Pair("band", "波段"))
                    titlePairs.add(Pair("NewDate", "上新日期"))
                    titlePairs.add(Pair("QC", "QC名称"))
                    titlePairs.add(Pair("ProcessingFactory", "加工厂"))
                    titlePairs.add(Pair("CurrentState", "目前状态"))
                    titlePairs.add(Pair("ContractPeriod", "合同货期"))
                    titlePairs.add(Pair("TypeConfirmationTime", "版型确认时间"))
                    titlePairs.add(Pair("ColorConfirmationTime", "颜色确认时间"))
                    titlePairs.add(Pair("FabricConfirmationTime", "面料确认时间"))
                    titlePairs.add(Pair("SampleArrivalTime", "样衣到位时间"))
                    titlePairs.add(Pair("SampleCompletionTime", "产前样完成时间"))
                    titlePairs.add(Pair("ProphaseFabricIsTrue", "前期面料是否已定"))
                    titlePairs.add(Pair("SampleReport", "封样报告"))
                    titlePairs.add(Pair("AdvanceInquiryDate", "前期询料货期"))
                    titlePairs.add(Pair("JYSFabricCycle", "经销商回复面料周期"))
                    titlePairs.add(Pair("FabricDeliveryTime", "面料实际到货时间"))
                    titlePairs.add(Pair("FabricAbnormalFeedback", "面料异常反馈"))
                    titlePairs.add(Pair("PlanQtTime", "计划辅料齐套日期"))
                    titlePairs.add(Pair("ActualQtTime", "实际辅料齐套日期"))
                    titlePairs.add(Pair("CausesAbnormal", "辅料异常原因"))
                    titlePairs.add(Pair("DiscretionaryNumber", "已裁数"))
                    titlePairs.add(Pair("WorkshopYSxTime", "车间预计上线时间"))
                    titlePairs.add(Pair("WorkshopYXxTime", "车间预计下线时间"))
                    titlePairs.add(Pair("StorageYTime", "预计开始入库日期"))
                    titlePairs.add(Pair("StorageYCompleteTime", "预计入库完成时间"))
                    titlePairs.add(Pair("WorkshopSxTime", "车间实际上线时间"))
                    titlePairs.add(Pair("WorkshopXxTime", "车间实际下线时间"))
                    titlePairs.add(Pair("IsDelay", "是否延期"))
                    titlePairs.add(Pair("ProductionAbnormalFeedback", "生产中异常反馈"))
                    titlePairs.add(Pair("DocumentaryRegister", "跟单查货数据登记"))
                    titlePairs.add(Pair("InboundAppointment", "入库预约"))
                    titlePairs.add(Pair("StorageCompleteTime", "实际入库完成时间"))
                    titlePairs.add(Pair("ActualQuantity", "实际入库量"))
                }
                return titlePairs
            }

        /**
         * Reads and fills brandPairs even though the property is named branch. Each entry pairs a
         * short code with a display name. The first pair added has an empty code, so it sits at
         * index 0 of the returned list.
         */
        val branch: List<Pair<String, String>>
            get() {
                if (brandPairs.isEmpty()) {
                    brandPairs.add(Pair("", "全部"))
                    brandPairs.add(Pair("QS", "秋水伊人"))
                    brandPairs.add(Pair("D2C", "D2C"))
                    brandPairs.add(Pair("FR", "Fairy"))
                    brandPairs.add(Pair("MA", "MyAll"))
                    brandPairs.add(Pair("WG", "外购"))
                    brandPairs.add(Pair("LM", "like me"))
                    brandPairs.add(Pair("CR", "charivira"))
                    brandPairs.add(Pair("DS", "商品款"))
                    brandPairs.add(Pair("DB", "D-Box"))
                    brandPairs.add(Pair("QT", "其他"))
                    brandPairs.add(Pair("CO", "COCOON"))
                    brandPairs.add(Pair("FV", "FirstView"))
                }
                return brandPairs
            }


        /**
         * Holds six entries keyed "1" to "6", filled on the first read and returned in that order,
         * with index n holding code n+1.
         */
        val season: List<Pair<String, String>>
            get() {
                if (seasonPairs.isEmpty()) {
                    seasonPairs.add(Pair("1", "第一季度"))
                    seasonPairs.add(Pair("2", "第二季度"))
                    seasonPairs.add(Pair("3", "第三季度"))
                    seasonPairs.add(Pair("4", "第四季度"))
                    seasonPairs.add(Pair("5", "第五季度"))
                    seasonPairs.add(Pair("6", "第六季度"))
                }
                return seasonPairs
            }
    }
}
