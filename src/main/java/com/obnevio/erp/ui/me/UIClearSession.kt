/*
 * Lists the top-level files of the public Downloads and Pictures folders, newest first, and lets
 * the user tick files and delete them or open one by its extension. onStart calls
 * loadDataFromLocal, which fills `data` on a background thread and then attaches a new FileAdapter
 * on the UI thread. The menu item switches edit mode, which shows the selection bar and the row
 * checkboxes. Checkbox changes go through onSelected into `selected`, which the select-all and
 * delete actions read. `data` and `selected` are shared by the adapter, its holders and every
 * click handler.
 */
package com.obnevio.erp.ui.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.videoplayer.PlayerActivity
import com.obnevio.erp.utils.file.UIQbsFileViewer
import com.obnevio.erp.v2.utils.IntentHelper

import java.io.File
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIClearSession : AbsKotlinFragment() {
    /**
     * True while the row checkboxes are shown. Holders read it only when bound, so each change is
     * followed by notifyDataSetChanged.
     */
    private var isSelected = false
    /**
     * Backing list of the adapter: adapter positions index straight into it.
     */
    val data = mutableListOf<File>()
    /**
     * Files ticked by the user, matched by File equality, which compares paths.
     */
    val selected = mutableListOf<File>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Loads only when the list is empty, so coming back to the fragment keeps the list and the
        // ticks, while an empty result is reloaded on every start.
        if (data.isEmpty()) loadDataFromLocal()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // Id 2 is the id matched in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, "编辑"), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            item != null && item.itemId == 2 -> {
                // With no files the item still consumes the click but the mode does not change.
                if (data.isNotEmpty()) {
                    // isEdited is true while edit mode is off, so this branch turns edit mode on.
                    if (isEdited) {
                        isEdited = false
                        requireView().findViewById<LinearLayout>(R.id.layout_selected).visibility = View.VISIBLE
                        isSelected = true
                        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                        item.title = "完成"
                    } else {
                        isEdited = true
                        requireView().findViewById<LinearLayout>(R.id.layout_selected).visibility = View.GONE
                        isSelected = false
                        // `selected` is not cleared here, so ticks survive leaving and re-entering
                        // edit mode.
                        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                        item.title = "编辑"
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Starts true, meaning edit mode is off.
     */
    private var isEdited = true

    fun loadDataFromLocal() {
        // Cleared before the worker starts, so the files from both folders are added to an empty
        // list.
        data.clear()
        load()
        doAsync {
            // Only top-level files of Downloads and Pictures are listed. Subdirectories are
            // filtered out, not walked. A folder that is absent or unreadable lists nothing.
            val files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles().orEmpty().filter { it.isFile }
            files.forEach { data.add(it) }
            val piicture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().orEmpty().filter { it.isFile }
            piicture.forEach { data.add(it) }
            // Sorts newest first by modification time. For example, files modified at 100 and 300
            // end up in the order 300, 100. The guard skips sorting zero or one item.
            if (data.size > 1) {
                data.sortByDescending { it.lastModified() }
            }
            uiThread {
                dismiss()
                // A fresh adapter is attached after each load instead of notifying an existing
                // one.
                requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = FileAdapter()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_clear_session, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled, so the list reloads only from onStart when it is empty.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false

        requireView().findViewById<TextView>(R.id.tv_selected_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (data.isNotEmpty()) {
                    // Replaces rather than appends, so select-all never leaves duplicates in
                    // `selected`.
                    selected.clear()
                    selected.addAll(data)
                    requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_delete_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The dialog opens only when something is ticked, and its message shows the count.
                // Files are removed from disk and from both lists only in the positive button, so
                // cancelling changes nothing.
                if (selected.isNotEmpty()) {
                    AlertDialog.Builder(context!!).apply {
                        setMessage("你确定要删除${selected.size}个文件吗")
                        setPositiveButton("确定") { _, _ ->
                            selected.forEach {
                                it.delete()
                                data.remove(it)
                            }
                            selected.clear()
                            requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                        }
                        setNegativeButton("取消", null)
                        show()
                    }
                }
            }
        })
    }

    inner class FileAdapter : RecyclerView.Adapter<FileViewHolder>() {
        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false)
            return FileViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_file_name = itemView.findViewById<TextView>(R.id.tv_file_name)
        val tv_file_size = itemView.findViewById<TextView>(R.id.tv_file_size)
        val tv_file_time = itemView.findViewById<TextView>(R.id.tv_file_time)
        val tv_file_select = itemView.findViewById<CheckBox>(R.id.tv_file_select)
        fun setupData(file: File) {
            tv_file_name.text = WorkFileInfo.getFileName(file.name)
            // The tick is taken from `selected` on every bind, so a recycled row shows the current
            // file's state.
            tv_file_select.isChecked = selected.contains(file)
            tv_file_size.text = formatFileSize(file.length())
            tv_file_time.text = BaseEntity.formatDate(file.lastModified())
            // The listener is attached only in edit mode. It reports adapterPosition at click time
            // rather than the position it was bound with.
            if (isSelected) {
                tv_file_select.visibility = View.VISIBLE
                tv_file_select.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                        onSelected(adapterPosition, p1)
                    }
                })
            } else {
                tv_file_select.visibility = View.GONE
            }
            // A row tap opens the file in either mode.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onItemClick(file)
                }
            })
        }
    }

    fun onSelected(position: Int, checked: Boolean) {
        // Maps the row position back to its file in `data`.
        val file=data[position]
        if (checked) {
            selected.add(file)
        } else {
            selected.remove(file)
        }
    }

    fun onItemClick(file: File) {
        // The extension is the text after the last dot, lowercased, so "A.JPG" gives "jpg". A name
        // with no dot yields the whole name and falls to the else branch.
        when (file.name.substring(file.name.lastIndexOf(".") + 1).toLowerCase()) {
            "jpg", "png", "bmp", "jpeg" -> {
                // A one-image list, opened at index 0.
                val imgs = arrayListOf<String>(file.path)
                startActivity(IntentHelper.scanLargePic(context, imgs, 0))
            }
            "mov", "mp4" -> {
                val intent = Intent(context, PlayerActivity::class.java).apply {
                    action = "com.google.android.exoplayer.demo.action.VIEW"
                    // Inside apply, `data` is the Intent's data Uri, which shadows the fragment's
                    // list.
                    data = Uri.fromFile(file)
                }
                startActivity(intent)
            }
            else -> {
                val extra = Bundle().apply {
                    putString("path", file.path)
                }
                // Any other extension opens UIQbsFileViewer, with the path in the "path" extra and
                // the display name as the title.
                startActivity(IntentHelper.startFragment(context, extra, UIQbsFileViewer::class.java.name, WorkFileInfo.getFileName(file.name)))
            }
        }
    }

    fun formatFileSize(fileS: Long): String {
        val fileSizeString: String
        // Picks the unit by powers of 1024 and always prints two decimals. For example, 500 gives
        // "500.00B", 1536 gives 1536/1024 = "1.50K", and 3145728 gives "3.00M". Sizes of
        // 1073741824 bytes and above are shown in G.
        fileSizeString = if (fileS < 1024) String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1.0) + "B" else if (fileS < 1024 * 1024) String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1024.0) + "K" else if (fileS < 1024 * 1024 * 1024) String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / (1024 * 1024)) + "M" else String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / (1024 * 1024 * 1024)) + "G"
        return fileSizeString
    }
}
