/*
 * A ViewModel holding one observable string that starts out empty.
 */
package com.obnevio.erp.test

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SimpleVM : ViewModel() {
    val liveText = MutableLiveData<String>("")
}
