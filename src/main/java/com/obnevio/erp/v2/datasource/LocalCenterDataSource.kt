/*
 * Exposes local center records as LiveData. Each read starts a DAO Single, switches to the main
 * thread and writes its single result into a fresh MutableLiveData that is returned at once, so
 * the value arrives later. The subscriptions are not stored, so nothing here cancels them.
 */
package com.obnevio.erp.v2.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.v2.IoExecutors
import com.obnevio.erp.v2.datasource.database.dao.CenterDao
import com.yx.designdeduction.datasource.database.entities.Center

import io.reactivex.android.schedulers.AndroidSchedulers

class LocalCenterDataSource(private val dao: CenterDao) {

    fun findCenterById(id: Long): LiveData<Center> {
        val data = MutableLiveData<Center>()
        dao.findByIdAsSingle(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ center ->
                data.value = center
            }, {
                // A failed lookup is posted as null, so observers see an error the same way as a
                // missing center.
                data.value = null
            })
        return data
    }

    fun findCenterByIds(ids: List<Long>): LiveData<List<Center>> {
        val data = MutableLiveData<List<Center>>()
        dao.findByIdsAsSingle(ids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                data.value = it
            }, {
                // Errors become an empty list, indistinguishable from no matches.
                data.value = emptyList()
            })
        return data
    }

    fun addOrUpdateCenter(center: Center): LiveData<Long> {
        return addOrUpdateCenter(listOf(center))
    }

    fun addOrUpdateCenter(centerList: List<Center>): LiveData<Long> {
        val data = MutableLiveData<Long>()
        IoExecutors.ioExecutor.execute {
        }

        return data
    }



    fun searchCenter(keyWords: String): LiveData<List<Center>> {
        val data = MutableLiveData<List<Center>>()
        // The keywords are wrapped in % wildcards, so "ab" becomes "%ab%", the SQL LIKE form for a
        // substring match.
        dao.fuzzySearchAsSingle("%${keyWords}%")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                data.value = it
            },{
                data.value = emptyList()
            })

        return data
    }

    fun deleteAll(): LiveData<Long> {
        val data = MutableLiveData<Long>()

        return data
    }
}
