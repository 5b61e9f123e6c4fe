/*
 * Runs a two-dimensional table search and shows its result. The LiveData from getTableSheetData2D
 * is stored in prevLiveData and observed with this fragment as lifecycle owner. Each result hides
 * the refresh indicator, then shows a snackbar on failure, a SimpleTableAdapter on data, or a
 * toast when success carries no data.
 */
package com.obnevio.erp.ui.information.tabel

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.repository.getTableSheetData2D
import com.obnevio.erp.ui.base.TableFragment2
import com.obnevio.erp.ui.base.TableModel

class TableSheetPage2D: TableSheetPage() {
    override fun doSearch(params: Map<String, Any>) {
        showRefresh()

        getTableSheetData2D(pathSeg, opType, params)
            .also { prevLiveData = it }
            .observe(this, object : Observer<RepoResult<TableModel>> {
                override fun onChanged(result: RepoResult<TableModel>?) {
                    hideRefresh()
                    if(result?.isSuccess != true) {
                        // A null result counts as failure, and its snackbar text becomes "[null]".
                        showSnackBar("${result?.message ?: ""}[${result?.code}]", null, null, 0)
                    } else if(result.data != null) {
                        setAdapter(TableFragment2.SimpleTableAdapter(context, result.data!!))
                    } else {
                        Toast.makeText(context, "查询错误", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
