/*
 * Builds a search filter with two date rows, a circle row, a partner row and a submit row, and
 * turns the user's picks into query parameters. Each row keeps a machine value in key and a
 * display label in value. Date rows open a picker that stores epoch seconds. The partner row
 * starts a user-selection screen, and onActivityResult writes the chosen contact back to the row
 * saved in mSelectPosition. onInitView fills default keys, and onSubmit sends every key to
 * doSearchListener.
 */
package com.obnevio.erp.ui.worth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.v2.utils.IntentHelper
import java.util.Calendar

class SenseWorthFilter : SearchFilterFragment() {
    override fun addSearchItems(): MutableList<SearchItemModel> {
        // type 7: date picker, 6: circle, 1: user picker, 99: submit button
        return mutableListOf(
            SearchItemModel("开始时间", "请选择", "", "", 7, ArrayList(), 1, 0),
            SearchItemModel("结束时间", "请选择", "", "", 7, ArrayList(), 1, 0),
            SearchItemModel("圈子", "请选择", "", "", 6, ArrayList(), 1, 0),
            SearchItemModel("伙伴", "请选择", "", "", 1, ArrayList(), 1, 0),
            SearchItemModel("查询", "", "", "", 99, ArrayList(), 2, 0)
        )
    }

    override fun onItemClick(position: Int) {
        val model = models[position]
        when (model.type) {
            7 -> {
                // A new Calendar set to now is created on each click. It supplies the picker's
                // starting date and later holds the chosen day.
                val calendar = Calendar.getInstance()
                val dialog = DatePickerDialog(
                    context,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        val date = String.format("%d-%d-%d", year, month + 1, dayOfMonth)
                        // The month is zero-based, so the label adds 1 while the calendar takes it
                        // as is. The start time is set to local midnight of the chosen day and the
                        // end time to the last second of that day.
                        if (position == 1) {
                            calendar.set(year, month, dayOfMonth, 23, 59, 59)
                        } else {
                            calendar.set(year, month, dayOfMonth, 0, 0, 0)
                        }
                        // set() leaves the millisecond field from getInstance untouched, so
                        // dividing by 1000 drops it. For example, 1,700,000,000,999 ms becomes key
                        // 1700000000.
                        val timestamp = calendar.timeInMillis / 1000
                        model.key = timestamp.toString()
                        model.value = date
                        notifyItemChanged(position)
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.show()
            }
            // The circle row (type 6) and the submit row fall through to the parent's click
            // handling.
            1 -> {
                // The result comes back later in onActivityResult, so the tapped row's index is
                // saved here for that callback.
                mSelectPosition = position
                val intent = IntentHelper.selectUser(context, true)
                // Request code 0 must match the check in onActivityResult.
                startActivityForResult(intent, 0)
            }
            else -> super.onItemClick(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val result: List<UserContact> = data.getParcelableArrayListExtra("result_data")
                if (result.isNotEmpty()) {
                    // Only the first returned contact is applied. An empty list leaves the row
                    // unchanged.
                    val item = result.first()
                    val model = models[mSelectPosition]
                    model.key = item.userId
                    model.value = item.username
                    notifyItemChanged(mSelectPosition)
                }
            }
        }
        // The parent receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInitView() {
        // The defaults must be written after the parent's setup, which these rows depend on.
        super.onInitView()
        // The start defaults to 0 and the end to the current epoch second. Circle and partner stay
        // -1 until a pick is made.
        models[0].key = "0"
        models[1].key = (System.currentTimeMillis() / 1000).toString()
        models[2].key = "-1"
        models[3].key = "-1"
    }

    override fun onSubmit() {
        val params = mutableMapOf<String, Any>()
        // Only the keys are sent, never the labels. If doSearchListener is null, submitting does
        // nothing.
        params["StartTs"] = models[0].key
        params["EndTs"] = models[1].key
        params["CircleId"] = models[2].key
        params["UserId"] = models[3].key
        doSearchListener?.doSearch(params)
    }
}
