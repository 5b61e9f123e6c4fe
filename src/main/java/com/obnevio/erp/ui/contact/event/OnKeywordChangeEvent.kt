/*
 * Event carrying a search keyword, posted by UICircleContact on query input.
 */
package com.obnevio.erp.ui.contact.event

class OnKeywordChangeEvent(val keyword: String)
