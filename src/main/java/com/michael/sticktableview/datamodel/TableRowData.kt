/*
 * Pairs a row's source JSON object with the cells built for it.
 */
package com.michael.sticktableview.datamodel

import org.json.JSONObject

data class TableRowData(
    val originData:JSONObject, //元数据
    val rowData:ArrayList<TableItem> //行数据
)
