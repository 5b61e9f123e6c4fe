/*
 * Fragment that lists SkyDrive entries received as JSON strings, starts with all of them selected,
 * lets the user toggle each one and returns the remaining selection as JSON strings. onViewCreated
 * fills data and selected and passes both lists to the adapter. onItemClick edits selected and
 * redraws one row, and the OK button sets the activity result before finishing.
 */
package com.obnevio.erp.ui.pan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment

class UISkyDriveSelected:AbsKotlinFragment() {
    private val data = arrayListOf<SkyDrive>()
    /**
     * The adapter is given this same list, so toggles made here are what it draws.
     */
    private val selected = arrayListOf<SkyDrive>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_sky_drive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data.clear()
        val actionLayout = requireView().findViewById<RelativeLayout>(R.id.sky_drive_action_selected)
        actionLayout.visibility = View.GONE

        // The `!!` throws if the fragment has no arguments, and a missing "data" key leaves the
        // list empty.
        val datas = arguments!!.getStringArrayList("data")
        datas?.forEach {
            val drive = JSON.parseObject(it, SkyDrive::class.java)
            data.add(drive)
        }
        // Every parsed entry starts out selected.
        selected.addAll(data)
        val listView = requireView().findViewById<RecyclerView>(R.id.sky_drive_list)
        listView.adapter = SkyDriveAdapter(data, { onItemClick(it) }, selected)

        val action = requireView().findViewById<TextView>(R.id.sky_drive_action_ok)
        action.setOnClickListener {
            back()
            // back runs first so the result is set before the activity closes.
            activity?.finish()
        }
    }

    private fun back(){
        val intent = Intent()
        val selectedData = arrayListOf<String>()
        selected.forEach {
            selectedData.add(JSON.toJSONString(it))
        }
        intent.putExtra("data", selectedData)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    private fun onItemClick(index: Int){
        val drive = data[index]
        // A selected row is removed, and an unselected one is appended to the end of selected.
        if (selected.contains(drive)) {
            selected.remove(drive)
        } else {
            selected.add(drive)
        }
        val listView = requireView().findViewById<RecyclerView>(R.id.sky_drive_list)
        listView.adapter?.notifyItemChanged(index)
    }
}
