/*
 * Carries a single mutable string as an event object.
 */
package com.obnevio.erp.utils.web

class WXLoginEvent(var str: String) {
}
