/*
 * Declares an empty presenter class with no state or behaviour.
 */
package com.obnevio.erp.ui.rolemarket

class UIAddPersonnelPresenter {

}
