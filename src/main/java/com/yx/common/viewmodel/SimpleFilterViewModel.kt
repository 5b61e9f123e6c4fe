/*
 * Open, concrete subclass of BaseFilterViewModel that adds only a private class-name tag.
 */
package com.yx.common.viewmodel

import android.app.Application

open class SimpleFilterViewModel(application: Application) : BaseFilterViewModel(application) {
    companion object {
        private val TAG = SimpleFilterViewModel::class.java.simpleName
    }
}
