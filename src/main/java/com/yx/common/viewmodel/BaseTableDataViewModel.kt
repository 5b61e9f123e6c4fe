/*
 * Runs a table query off the main thread and publishes the result as LiveData. A caller sets the
 * operation type and API path, then calls search with filter parameters. search runs the
 * subclass's searchData on an IO thread and posts either the table to tableData or the error text
 * to errorMessage, with accessState true while the request runs. The subscription is registered
 * with the base class, so onCleared disposes it.
 */
package com.yx.common.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bin.david.form.data.table.TableData
import com.yx.common.utils.TableDataHelper
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

abstract class BaseTableDataViewModel(application: Application) : BaseViewModel(application) {

    protected val TAG: String by lazy {
        this.javaClass.simpleName
    }

    private var opType: String = ""

    private var apiPath: String = ""

    val tableData: LiveData<TableData<Any>> = MutableLiveData<TableData<Any>>()

    private var lastQueryKey: Map<String, Any>? = null

    val tableDataInvalid: LiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * The helper's callback posts true to tableDataInvalid, and the base update skips a value
     * equal to the one already held.
     */
    protected val tableDataHelper = TableDataHelper(application) {
        tryUpdateLiveDataValue<Boolean>(true, tableDataInvalid)
    }

    fun setOpType(opType: String) {
        this.opType = opType
    }

    fun setApiPath(apiPath: String) {
        this.apiPath = apiPath
    }

    abstract fun searchData(apiPath: String, opType: String, params: Map<String, String>): TableData<Any>

    fun search(params: Map<String, String>) {

        // Op type & api path must not be empty
        if (opType.isNotEmpty() && apiPath.isNotEmpty()) {

            // Query key equals current filter params ?
            var isSameQuery = (lastQueryKey != null)

            // Only the keys held in lastQueryKey are compared, so extra keys in params do not make
            // the query count as different.
            lastQueryKey?.let {
                for (entry in it) {
                    if (params[entry.key] != entry.value) {
                        isSameQuery = false
                        break
                    }
                }
            }

            if (isSameQuery) {
                updateAccessState(false)
            } else {
                updateAccessState(true)

                // searchData may block and may throw; a thrown exception becomes the Single's
                // error and reaches the second callback below.
                val disposable = Single.create(SingleOnSubscribe<TableData<Any>> {
                    if (!it.isDisposed) it.onSuccess(searchData(apiPath, opType, params))
                })
                    .subscribeOn(Schedulers.io()).subscribe(
                        {

                            tryUpdateLiveDataValue(it, tableData)

                            updateAccessState(false)
                        },
                        {
                            updateMessage(it.message)

                            updateAccessState(false)
                        }
                    )

                addDisposable(disposable)

            }
        } else {
            Log.e(TAG, "Api path or operation type not set")
            updateAccessState(false)
        }
    }
}
