/*
 * Declares a view model that adds no members to AppViewModel.
 */
package com.obnevio.erp.v2.viewmodel.approve

import android.app.Application

import com.obnevio.erp.v2.viewmodel.AppViewModel

class AddApproveViewModel(application: Application) : AppViewModel(application){
}
