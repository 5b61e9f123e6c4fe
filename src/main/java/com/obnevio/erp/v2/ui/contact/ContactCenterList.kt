/*
 * Empty fragment with no views or behaviour of its own yet.
 */
package com.obnevio.erp.v2.ui.contact

import androidx.fragment.app.Fragment

class ContactCenterList : Fragment() {



}
