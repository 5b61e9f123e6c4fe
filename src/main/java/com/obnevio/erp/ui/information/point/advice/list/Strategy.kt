/*
 * An advice list fixed to type 2 with its options menu shown, using the base request building.
 */
package com.obnevio.erp.ui.information.point.advice.list

import android.os.Bundle
import com.obnevio.erp.ui.information.point.advice.UIStaffAdviceList

class Strategy : UIStaffAdviceList() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mType = 2
    }

}
