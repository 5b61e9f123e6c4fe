/*
 * Opens the profile of the user who created a log entry: the creator code is looked up as a stored
 * user record, and that record's id builds the intent, which is started from the row's context.
 */
package com.obnevio.erp.ui.information.teambition

import android.view.View
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.information.teambition.model.LogModel
import com.obnevio.erp.v2.utils.IntentHelper

class LogUserClickListener(private val holder: UIUpdateTaskInfo.LogHolder, private val logModel: LogModel) : View.OnClickListener {


    override fun onClick(v: View?) {

        // createMan must be non-null here.
        val userInfo = DBHelper.instance().getUserInfo(logModel.createMan!!)
        val intent = IntentHelper.showUserDetailIntent(holder.itemView.context, userInfo.id)
        holder.itemView.context.startActivity(intent)
    }
}
