/*
 * Event object that carries one Boolean, open, and has no behavior.
 */
package com.obnevio.erp.ui.rfid

class RfidPaiDisconnectEvent(val open:Boolean)
