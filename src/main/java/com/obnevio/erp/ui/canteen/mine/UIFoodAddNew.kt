/*
 * Declares an empty fragment type with no behaviour beyond its base class.
 */
package com.obnevio.erp.ui.canteen.mine

import com.obnevio.erp.chenjie.ui.AbsKotlinFragment

class UIFoodAddNew : AbsKotlinFragment()
