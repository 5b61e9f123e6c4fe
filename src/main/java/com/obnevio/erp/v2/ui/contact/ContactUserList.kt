/*
 * Fragment subclass of ContactListBase typed to ErpUser, with no added behaviour.
 */
package com.obnevio.erp.v2.ui.contact

import com.yx.designdeduction.datasource.database.entities.ErpUser

class ContactUserList : ContactListBase<ErpUser>() {

}
