/*
 * Sizes grid cells from the log's file list: a file whose type is 1 takes one span, and every
 * other type takes three.
 */
package com.obnevio.erp.ui.information.teambition

import androidx.recyclerview.widget.GridLayoutManager
import com.obnevio.erp.ui.information.teambition.model.LogModel

class LogSpanSizeLookup(private val logModel: LogModel) : GridLayoutManager.SpanSizeLookup() {


    override fun getSpanSize(position: Int): Int {

     // fileList must be non-null and have an entry at every adapter position.
     return   if(logModel.fileList!![position].type==1){
            1
        }else{
            3
        }
    }
}
