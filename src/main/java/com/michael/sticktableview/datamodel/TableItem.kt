/*
 * Describes one table cell with its size, index, column name and key, displayed value, optional
 * text styling and action id, plus nested sub-items flagged by subIsRow; copy returns a new cell
 * that takes each non-null argument passed and keeps this cell's value for every other field.
 */
package com.michael.sticktableview.datamodel

open class TableItem(
    var width: Int = 0,
    var height: Int = 0,
    var index: Int = 0,
    var colName: String = "",
    var colKey: String = "",
    var value: String = "",
    var subItems: ArrayList<TableItem> = arrayListOf(),
    var subIsRow: Boolean = true,
    var textSize: Int = -1,
    var textColor: Int = -1,
    var actionId: Int = -1 //操作id

) {
    /**
     * The new cell receives the same subItems list instance unless subRowItems is given, so adding
     * to one cell's sub-items also changes the other's.
     */
    fun copy(
        width: Int? = null,
        height: Int? = null,
        index: Int? = null,
        colName: String? = null,
        colKey: String? = null,
        value: String? = null,
        subRowItems: ArrayList<TableItem>? = null,
        subIsRow: Boolean? = null,
        textSize: Int? = null,
        textColor: Int? = null,
        actionId: Int? = null
    ):TableItem{
       return TableItem(
            width = width ?: this.width,
            height = height ?: this.height,
            index = index ?: this.index,
            colName = colName ?: this.colName,
            colKey = colKey ?: this.colKey,
            value = value ?: this.value,
            subItems = subRowItems ?: this.subItems,
           subIsRow = subIsRow ?: this.subIsRow,
            textSize = textSize ?: this.textSize,
            textColor = textColor ?: this.textColor,
            actionId = actionId ?: this.actionId
        )
    }
}
