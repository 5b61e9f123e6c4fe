/*
 * Callback contract with a single delete action for dialog listeners.
 */
package com.obnevio.erp.ui.rfid.dia

interface DiaBaseInfoListener {
    fun delete()
}
