/*
 * Binds a list of SkyDrive entries to item_file_picker rows, showing folders with their child
 * counts and files with an optional checkbox. A tap passes only the row position to onClick, so
 * the caller decides what to open or select. The adapter reads selected only while binding and
 * never changes it, so the caller must notify the adapter after it changes that list.
 */
package com.obnevio.erp.ui.pan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo

class SkyDriveAdapter(val data: List<SkyDrive>, val onClick: (index: Int)->Unit, val selected: List<SkyDrive>) : RecyclerView.Adapter<SkyDriveAdapter.SkyDriveHolder>() {
    /**
     * The three-argument constructor keeps this multi-choose default; the secondary constructor
     * overwrites it after primary initialisation.
     */
    private var type: Int = UISkyDrive.MULTI_CHOOSE

    constructor(data: List<SkyDrive>, onClick: (index: Int)->Unit, type: Int, selected: List<SkyDrive>) : this(data, onClick, selected) {
        this.type = type
    }

    inner class SkyDriveHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setup(model: SkyDrive){
            val fileNameTv = itemView.findViewById<TextView>(R.id.fp_item_file_name)
            fileNameTv.text = WorkFileInfo.getFileName(model.name)
            //如果是目录
            if (model.type == 0) {
                itemView.findViewById<ImageView>(R.id.fp_item_file_icon).setImageResource(R.drawable.ic_folder_black_36dp)
                // For example, childCount 2 and fileCount 5 show 2个文件夹,5个文件; a folder never shows
                // a checkbox.
                itemView.findViewById<TextView>(R.id.fp_item_file_info).text = "%d个文件夹,%d个文件".format(model.childCount, model.fileCount)
                itemView.findViewById<TextView>(R.id.fp_item_file_info).visibility = View.VISIBLE
                itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.fp_item_file_icon).setImageResource(R.drawable.ic_file_black_36dp)
                itemView.findViewById<TextView>(R.id.fp_item_file_info).visibility = View.GONE
                // Any non-zero type is treated as a file; its checkbox shows only in multi-choose
                // mode.
                itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).visibility = if(type == UISkyDrive.MULTI_CHOOSE) View.VISIBLE else View.GONE
                // contains uses data-class equality over all fields, so a selected copy matches
                // only if every field is equal.
                itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).isChecked = selected.contains(model)
            }
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so it gives the row's current position.
                onClick.invoke(adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: SkyDriveHolder, position: Int) {
        holder.setup(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkyDriveHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_picker, parent, false)
        return SkyDriveHolder(view)
    }

    override fun getItemCount(): Int = data.size
}
