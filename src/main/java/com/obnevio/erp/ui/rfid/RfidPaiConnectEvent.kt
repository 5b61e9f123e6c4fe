/*
 * Event object that carries one BleDevice and has no behavior.
 */
package com.obnevio.erp.ui.rfid

import cn.manytag.rfidapi.ble.data.BleDevice

class RfidPaiConnectEvent(val bleDevice: BleDevice)
