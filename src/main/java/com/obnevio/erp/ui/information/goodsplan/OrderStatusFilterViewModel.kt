/*
 * Turns the active filter items into a string map of request parameters. Items without a paramKey
 * are skipped. associate keeps the last value when two items share a key.
 */
package com.obnevio.erp.ui.information.goodsplan

import android.app.Application
import android.text.TextUtils
import com.yx.common.viewmodel.SimpleFilterViewModel

class OrderStatusFilterViewModel(application: Application) : SimpleFilterViewModel(application) {
	override fun makeRequestParams(): Map<String, String> {
		return activeFilterItems.filter { !TextUtils.isEmpty(it.paramKey) }
				.associate {
					var value = it.paramValue
					if (it.type == 1 || it.type == 2) {
						// For item types 1 and 2, an empty value with emptyJoinAll set becomes all
						// option keys joined by joinToString's default ", " separator. Example:
						// keys A and B give "A, B".
						if (value.isEmpty() && it.emptyJoinAll) {
							value = (it.options?.keys?.toList() ?: emptyList()).joinToString()
						}
					}

					// The on-time rate is prefixed with the symbol chosen in the ninth filter
					if ("OnTimeLv" == it.paramKey) {
						// The symbol is the option that item 8's paramValue points to. If there is
						// no such option, the prefix is "" and only the rate is sent.
						val symbol = activeFilterItems[8].options?.get(activeFilterItems[8].paramValue) ?: ""
						it.paramKey to (symbol + value)
					} else {
						it.paramKey to value
					}
				}
	}
}
