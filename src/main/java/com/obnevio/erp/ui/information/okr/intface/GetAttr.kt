/*
 * Declares one contract for supplying a list of OKREntity records.
 */
package com.obnevio.erp.ui.information.okr.intface

import com.obnevio.erp.ui.information.okr.model.OKREntity

interface GetAttr {

    fun getAttr():List<OKREntity>



}
