/*
 * Event holding a single integer type code and nothing else.
 */
package com.obnevio.erp.ui.contact.event

class OnUpdateListEvent(val type: Int)
