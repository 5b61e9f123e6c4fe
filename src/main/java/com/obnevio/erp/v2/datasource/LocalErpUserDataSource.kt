/*
 * Answers ErpUser lookups and writes by turning DAO queries into LiveData that callers observe.
 * Each search method creates a fresh MutableLiveData, subscribes its RxJava Single on the io
 * scheduler, posts the result (or null on error), and keeps the subscription in one shared
 * CompositeDisposable. Calling clear() disposes of every subscription still pending, so those
 * LiveData objects never receive a value. Writes bypass RxJava and run on a single-thread
 * executor, so batches are applied one at a time in submission order. fuzzySearch is the exception
 * to the search pattern: it observes on the main thread, sets values directly and reports failure
 * as an empty list.
 */
package com.obnevio.erp.v2.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obnevio.erp.v2.datasource.database.dao.ErpUserDao
import com.yx.designdeduction.datasource.database.entities.ErpUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LocalErpUserDataSource(private val dao: ErpUserDao) : ErpUserRepo {

    /**
     * Shared by every query method. clear() empties it but leaves it usable, so searches started
     * after clear() are still tracked.
     */
    private val disposables = CompositeDisposable()
    /**
     * With one thread, two updateErpUser calls never write at the same time, and the second waits
     * for the first to finish.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun searchById(id: Long): LiveData<ErpUser?> {
        val live = MutableLiveData<ErpUser?>()
        val disposable = dao.findByIdAsSingle(id)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // The callback runs on an io thread, so postValue is required here. Calling
                // setValue off the main thread would throw.
                live.postValue(it)
            }, {
                // Any query error reaches observers as null.
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByIds(ids: List<Long>): LiveData<List<ErpUser>> {
        val live = MutableLiveData<List<ErpUser>>()
        val disposable = dao.findByIdsAsSingle(ids)
            .subscribeOn(Schedulers.io())
            .subscribe({
                live.postValue(it)
            }, {
                // Observers can still receive null here even though the type argument is non-null,
                // because postValue comes from a Java API and accepts a nullable value.
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByUserId(userId: String): LiveData<ErpUser?> {
        val live = MutableLiveData<ErpUser?>()
        val disposable = dao.findByUserIdAsSingle(userId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                live.postValue(it)
            }, {
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByUserIds(userIds: List<String>): LiveData<List<ErpUser>> {
        val live = MutableLiveData<List<ErpUser>>()
        val disposable = dao.findByUserIdsAsSingle(userIds)
            .subscribeOn(Schedulers.io())
            .subscribe({
                live.postValue(it)
            }, {
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByCenterId(centerId: String): LiveData<List<ErpUser>?> {
        val live = MutableLiveData<List<ErpUser>?>()
        val disposable = dao.searchByCenterIdAsSingle(centerId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                live.postValue(it)
            }, {
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByDepartmentId(departmentId: String): LiveData<List<ErpUser>?> {
        val live = MutableLiveData<List<ErpUser>?>()
        val disposable = dao.searchByDepartmentIdAsSingle(departmentId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                live.postValue(it)
            }, {
                live.postValue(null)
            })
        disposables.add(disposable)
        return live
    }

    override fun searchByJobLevel(jobLevel: Int, comparator: Int): LiveData<List<ErpUser>?> {
        val live = MutableLiveData<List<ErpUser>?>()
        // comparator selects the DAO query; unknown values use the same query as 1
        val disposable: Disposable = when (comparator) {
            // For example, comparator 0 runs the LE query and 3 runs the OE query, while 1 or 7
            // both fall to the L query in the else branch.
            0 ->
                dao.searchByJobLevelAsSingleLE(jobLevel)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        live.postValue(it)
                    }, {
                        live.postValue(null)
                    })
            2 ->
                dao.searchByJobLevelAsSingleO(jobLevel)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        live.postValue(it)
                    }, {
                        live.postValue(null)
                    })
            3 ->
                dao.searchByJobLevelAsSingleOE(jobLevel)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        live.postValue(it)
                    }, {
                        live.postValue(null)
                    })
            else ->
                dao.searchByJobLevelAsSingleL(jobLevel)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        live.postValue(it)
                    }, {
                        live.postValue(null)
                    })
        }
        // Only one branch runs, so each call tracks exactly one subscription.
        disposables.add(disposable)
        return live
    }

    override fun updateErpUser(user: ErpUser): LiveData<Boolean> {
        // Wrapping the user in a one-element list sends it through the same serialized batch path.
        return updateErpUser(listOf(user))
    }

    override fun updateErpUser(users: List<ErpUser>): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // true is posted only after insertOrReplace returns. If it throws, nothing is posted and
        // observers never see a value.
        ioExecutor.execute {
            dao.insertOrReplace(users)
            liveData.postValue(true)
        }
        return liveData
    }

    override fun fuzzySearch(keyWords: String): LiveData<List<ErpUser>> {
        val live = MutableLiveData<List<ErpUser>>()
        // Wraps the keywords in % on both sides, so "ann" becomes "%ann%".
        val disposable = dao.fuzzySearchAsSingle("%$keyWords%")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    live.value = it
                }, {
                    // Failure is reported as an empty list, not null as in the search methods.
                    live.value = emptyList()
                })
        disposables.add(disposable)
        return live
    }

    override fun update(): LiveData<List<ErpUser>> {
        val live = MutableLiveData<List<ErpUser>>()
        // Reuses the fuzzy-search query without % wrapping, but subscribes on io and posts, so it
        // can be called from any thread.
        val disposable = dao.fuzzySearchAsSingle("").subscribeOn(Schedulers.io())
                .subscribe({
                    live.postValue(it)
                }, {
                    live.postValue(emptyList())
                })
        disposables.add(disposable)
        return live
    }

    /**
     * Touches neither the DAO nor the subscriptions and reports true at once. It uses the value
     * setter, so it must be called on the main thread.
     */
    override fun delete(): LiveData<Boolean> {
        val live = MutableLiveData<Boolean>()
        live.value = true
        return live
    }

    override fun clear(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // Disposes of all pending queries, so their LiveData stay empty. Like delete(), this must
        // run on the main thread because of the direct value assignment.
        disposables.clear()
        liveData.value = true
        return liveData
    }
}
