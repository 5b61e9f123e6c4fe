package com.obnevio.erp.model

data class TableFilterParam(
    var paramName: String = "", // 参数的名称
    var default: List<ParamItem> = emptyList(), // 默认参数的值
    var hint: String = "", // 参数框的提示
    var prefix: String = "", // 参数框的前缀
    var paramType: Int = PARAM_TYPE_SELECTOR, // 参数类型
    var paramOpType: String = "", // 参数操作类型
    var paramPathSegment: String = "ControlWebService.ashx",
    var ignoreWrap: Boolean = false,
    var staticParamInfo: List<ParamItem> = emptyList(), // 静态参数的类型选项
) {
    /*** Form used by TableSheetFilterConfig; singleModel turns a multi selector into a single one. */
    constructor(
        paramName: String, type: Int = PARAM_TYPE_SELECTOR, title: String = "", label: String = "", url: String = "",
        singleModel: Boolean = false, values: List<ParamItem> = emptyList(), spinnerItems: List<ParamItem> = emptyList(),
    ) : this(paramName, values, title, label, if (singleModel && type == PARAM_TYPE_SELECTOR_MULTI) PARAM_TYPE_SELECTOR else type, url, staticParamInfo = spinnerItems)

    /*** Positional form used by the test menu; multi turns a single selector into a multi one. */
    constructor(
        paramName: String, default: List<ParamItem>?, hint: String, prefix: String, paramType: Int, paramOpType: String = "",
        multi: Boolean = false, sourceList: List<ParamItem> = emptyList(),
    ) : this(paramName, default ?: emptyList(), hint, prefix, if (multi && paramType == PARAM_TYPE_SELECTOR) PARAM_TYPE_SELECTOR_MULTI else paramType, paramOpType, staticParamInfo = sourceList)

    companion object {
        /*** 点击后弹出选择窗口的参数框 */
        const val PARAM_TYPE_SELECTOR = 0

        /*** 输入型的参数框 */
        const val PARAM_TYPE_INPUT = 1

        /*** 已多选的方式点击后弹出选择窗口的参数框 */
        const val PARAM_TYPE_SELECTOR_MULTI = 2

        /*** 点击后弹出日期选择的参数框 */
        const val PARAM_TYPE_DATE = 3

        /*** 点击后在多个选择间切换的参数框 */
        const val PARAM_TYPE_SWITCH = 4

        /*** 点击后先只能选择一个的参数框 */
        const val PARAM_TYPE_STATIC_SELECTOR = 5

        /*** id有值，并且细分为修改日期，创建日期，通用的参数多个不同的使用方法 */
        const val PARAM_TYPE_DEFAULT = 6
    }

    /**
     * Joins the value of each default item with commas, then trims commas left by empty values at
     * either end: "", "A", "" gives "A", but "A", "", "B" keeps "A,,B".
     */
    fun defaultValue() = default.joinToString(",") { it.value }.trim(',')
    /**
     * Same joining and trimming as defaultValue, but over codeValue.
     */
    fun defaultParam() = default.joinToString(",") { it.codeValue }.trim(',')
}
