/*
 * Declares six actions with no parameters; BaseRfidDrivce also calls connBt.
 */
package com.obnevio.erp.ui.rfid

interface OnMorePopClicked {
    fun connBt()
    fun disconnBt()
    fun rfidSetting()
    fun currentData()
    fun clearBaseInfo()
    fun downloadBaseInfo()
}
