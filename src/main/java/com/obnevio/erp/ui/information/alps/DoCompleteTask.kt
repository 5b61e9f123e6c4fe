/*
 * Sends a completion toggle to the server, then sets the row's IsComplete flag from the result.
 * isComplete is the row's state before the toggle. On success the model gets the opposite value,
 * and on failure it is set back to isComplete. In both cases the row at position is redrawn.
 */
package com.obnevio.erp.ui.information.alps

import com.obnevio.erp.datasource.DataProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class DoCompleteTask(private val list:UIAlpsProjectList,
                      private val params:HashMap<String,Any>,
                      private val isComplete:Int,
                      val model:UIAlpsProjectList.ListModel,
                      private val position:Int):((AnkoAsyncContext<UIAlpsProjectList>)->Unit){

    override fun invoke(p: AnkoAsyncContext<UIAlpsProjectList>) {
        val res = DataProvider.requestData("OA_WorkWebService.ashx",params)
        p.uiThread {
            // For example, isComplete 1 with code 0 leaves IsComplete at 0, while isComplete 1
            // with a nonzero code leaves it at 1 and toasts the message.
            if(res.code == 0){
               // Any isComplete other than 1 is treated as not complete, so on success the flag
               // becomes 1.
               if(isComplete == 1){
                   model.IsComplete = 0
               } else {
                   model.IsComplete = 1
               }
                list.mAdapter.notifyItemChanged(position)
            } else {
                if(isComplete == 1){
                    model.IsComplete = 1
                } else {
                    model.IsComplete = 0
                }
                list.mAdapter.notifyItemChanged(position)
                list.context?.toast(res.msg)
            }
        }

    }
}
