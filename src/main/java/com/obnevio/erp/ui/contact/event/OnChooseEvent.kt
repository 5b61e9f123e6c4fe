/*
 * Immutable event pairing a list of contacts with a checked flag.
 */
package com.obnevio.erp.ui.contact.event

import com.obnevio.erp.ui.contact.UserContact

class OnChooseEvent(val list: List<UserContact>, val isChecked: Boolean)
