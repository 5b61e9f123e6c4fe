/*
 * Holds the web service, an optional Room database and a CompositeDisposable for ERP user data.
 * The private update step turns the last item's update time into epoch seconds, ignoring a missing
 * or unparseable time.
 */
package com.obnevio.erp.v2.datasource

import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.v2.datasource.database.AppDatabase
import com.yx.common.datasource.WebService
import com.yx.designdeduction.datasource.database.entities.ErpUser

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RemoteErpUserDataSource(
    private val webService: WebService,
    private val database: AppDatabase? = null
) {

    private val disposables = CompositeDisposable()


    private fun update(type: Int, lastItem: ErpUser?, liveData: MutableLiveData<UpdateUserResult>) {
        // 解析最后一条记录的更新时间（秒），解析失败时忽略
        try {
            // A null lastItem or updateTime makes parse throw, which the catch below swallows.
            val date: Date = TIME_FORMATTER.parse(lastItem?.updateTime)
            // Milliseconds to seconds, so 1500 ms gives 1.
            val lastUpdateTime = date.time / 1000
        } catch (e: Exception) {
        }
    }

    companion object {
        private val TAG = RemoteErpUserDataSource::class.java.simpleName

        /**
         * Parses the "yyyy-MM-dd HH:mm:ss" strings held in ErpUser.updateTime.
         */
        private val TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
    }
}
