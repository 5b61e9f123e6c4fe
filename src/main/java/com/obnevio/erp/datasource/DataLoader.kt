/*
 * Runs one supplied function on an AsyncTask background thread and posts its result to the given
 * LiveData on the main thread.
 */
package com.obnevio.erp.datasource

import android.os.AsyncTask

import androidx.lifecycle.MutableLiveData

class DataLoader<Result>(private val observer: MutableLiveData<Result>) : AsyncTask<() -> Result, Int, Result>() {


    override fun doInBackground(vararg p: (() -> Result)?): Result? {
        return p[0]?.invoke()
    }

    override fun onPostExecute(result: Result) {
        observer.value = result
    }

}
