/*
 * Loads chart data through WeiShopApi on an IO thread and publishes it to linesData. Every
 * getLinesData call writes to the same LiveData, so observers see each new result.
 */
package com.obnevio.erp.ui.wei

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.v2.viewmodel.AppViewModel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class WeiShopViewModel(application: Application) : AppViewModel(application) {

  private val weiShopApi = WeiShopApi(currentUser)
  /**
   * Declared as read-only LiveData, but backed by a MutableLiveData so tryUpdateLiveDataValue can
   * set it.
   */
  val linesData : LiveData<WeiDataModel> = MutableLiveData<WeiDataModel>()

  /**
   * Blocks the calling thread; returns null on an unsuccessful response or any Exception.
   */
  private fun getData(dataParams: Map<String, Any>): WeiDataModel? {
    return try {
      val result = weiShopApi.searchDataList(dataParams).blockingGet()
      if (result.success) {
        result.result
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Loads the chart data in the background; on failure an empty model is published.
   */
  fun getLinesData(dataParams: Map<String, Any>): LiveData<WeiDataModel> {
    addDisposable(
      Single.create<WeiDataModel> {
        it.onSuccess(getData(dataParams) ?: WeiDataModel())
      }
        .subscribeOn(Schedulers.io())
        .subscribe(
          {
            // Runs on the IO thread, because no observeOn is applied.
            tryUpdateLiveDataValue(it, linesData)
          },
          {
            tryUpdateLiveDataValue(WeiDataModel(), linesData)
          }
        )
    )
    // Returned at once, before the load finishes; the value arrives later.
    return linesData

  }

}
