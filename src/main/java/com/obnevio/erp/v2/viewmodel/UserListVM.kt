/*
 * Exposes locally stored ERP users to the UI through a local data source. It offers fuzzy search
 * as LiveData, a refresh of the local store, and a way to record when a user was last selected.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.obnevio.erp.v2.datasource.LocalErpUserDataSource
import com.yx.designdeduction.datasource.database.entities.ErpUser

class UserListVM(application: Application) : AppViewModel(application) {

    private val localDataSource: LocalErpUserDataSource = LocalErpUserDataSource(databaseHelper.erpUserDao)

    fun fuzzySearch(keyWords: String): LiveData<List<ErpUser>> {
        return localDataSource.fuzzySearch(keyWords)
    }

    fun refresh() {
        localDataSource.update()
    }

    fun updateLastSelectedTime(user: ErpUser) {
        // Milliseconds since the epoch; the user is written back through updateErpUser.
        user.lastSelectedTime = System.currentTimeMillis()
        localDataSource.updateErpUser(user)
    }
}
