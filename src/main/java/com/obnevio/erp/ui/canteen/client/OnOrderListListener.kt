/*
 * Callback for four order actions, each given only the item's list position.
 */
package com.obnevio.erp.ui.canteen.client

interface OnOrderListListener {
    fun onShowCode(position: Int)
    fun onChangeStatus(position: Int)
    fun onCall(position: Int)
    fun onAgain(position: Int)
}
