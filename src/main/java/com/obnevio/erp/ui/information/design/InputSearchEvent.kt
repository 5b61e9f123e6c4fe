/*
 * Holds a search keyword and an integer type code as read-only properties.
 */
package com.obnevio.erp.ui.information.design

class InputSearchEvent(val kw :String,val type:Int)
