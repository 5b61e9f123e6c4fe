/*
 * Gives each subclass a DatabaseHelper built from the application and a model name that CommonUtil
 * computes once, on first read.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.datasource.DatabaseHelper
import com.yx.common.viewmodel.BaseViewModel

abstract class AppViewModel(application: Application) : BaseViewModel(application) {
    protected val databaseHelper = DatabaseHelper(application)
    val modelName: String by lazy { CommonUtil.getModelInfo(application) }
}
