/*
 * Lets the user browse the external storage directory tree from its root and returns chosen files'
 * absolute paths to the calling activity as a string list. The current directory lives in path,
 * its filtered entries in data, which the adapter reads, and the chosen paths in selected. Each
 * folder change refills data, notifies the adapter and clears selected, so a selection never spans
 * folders. In selector mode taps toggle checks and a button confirms; otherwise the first file
 * tapped is returned at once. model must be read before any listing or binding, because both use
 * its settings.
 */
package com.obnevio.erp.utils.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.v2.ui.BaseActivity
import java.io.File
import java.util.Locale

class FilePickerActivity : BaseActivity() {
    override fun checkLogin() = false

    private lateinit var model:ParamsModel

    companion object {
        /**
         * Key of the result extra holding the chosen paths; the input arrives under the separate
         * key "data".
         */
        const val EXTRA_DATA = "FilePickerActivity.EXTRA_DATA"
    }

    /**
     * Absolute path of the folder now shown; the back button compares it with rootPath.
     */
    private var path = ""
    /**
     * Entries of the current folder, indexed by adapter position.
     */
    private val data = mutableListOf<File>()
    /**
     * Absolute paths of ticked files, cleared whenever the folder changes.
     */
    private val selected = arrayListOf<String>()
    /**
     * Storage root, the highest folder the back button can reach.
     */
    private var rootPath = ""

    inner class FilePickerViewHolder(view: View, val onClick:(pos:Int)->Unit):RecyclerView.ViewHolder(view){
        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it indexes data as it stands after any
                // refresh.
                onClick(adapterPosition)
            }
        }

        /**
         * Every branch sets the checkbox visibility, because recycled holders keep whatever the
         * previous item set.
         */
        fun setupData(file:File){
            if(file.isDirectory){
                itemView.findViewById<ImageView>(R.id.fp_item_file_icon).setImageResource(R.drawable.ic_folder_black_36dp)
                // Lists the folder's children on each bind to show their count, using the same
                // filter as navigation.
                itemView.findViewById<TextView>(R.id.fp_item_file_info).text = String.format(Locale.CHINESE,"共%d个文件  %s",getFileList(file).size,BaseEntity.formatDate(file.lastModified()))
                itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.fp_item_file_icon).setImageResource(R.drawable.ic_file_black_36dp)
                itemView.findViewById<TextView>(R.id.fp_item_file_info).text = String.format(Locale.CHINESE,"%s  %s",formatFileSize(file.length()),BaseEntity.formatDate(file.lastModified()))
                if(model.selectorMode) {
                    itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).visibility = View.VISIBLE
                    // The tick comes from selected rather than view state, so it survives
                    // recycling and notifyItemChanged.
                    itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).isChecked = selected.contains(file.absolutePath)
                }else {
                    itemView.findViewById<CheckBox>(R.id.fp_item_check_btn).visibility = View.GONE
                }
            }
            itemView.findViewById<TextView>(R.id.fp_item_file_name).text = file.name
        }
    }

    inner class FilePickerAdapter:RecyclerView.Adapter<FilePickerViewHolder>() {
        override fun onBindViewHolder(holder: FilePickerViewHolder, position: Int) {
            val file = data[position]
            holder.setupData(file)
        }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilePickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file_picker,parent,false)) {pos->
            onItemClick(pos)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read first, because getFileList and every bind depend on model.
        model = intent.extras?.getSerializable("data") as ParamsModel

        setContentView(R.layout.ui_file_picker)
        setSupportActionBar(findViewById<Toolbar>(R.id.mFileToolbar))
        supportActionBar?.apply { 
            title = "选择文件"
            setDisplayHomeAsUpEnabled(true)
        }

        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        // Returns before the path, listeners and adapter are set up, so nothing is listed.
        if (!sdCardExist) {
            Toast.makeText(this,"SD卡状态不可用",Toast.LENGTH_SHORT).show()
            return
        }
        val fromFile = Environment.getExternalStorageDirectory()
        rootPath = fromFile.absolutePath
        path = rootPath
        findViewById<AppCompatTextView>(R.id.fp_file_path).text = path
        // Filled before the adapter is attached below, so the first layout already shows the
        // root's entries.
        data.addAll(getFileList(File(path)))

        findViewById<AppCompatButton>(R.id.fp_selected_btn).visibility = if(model.selectorMode) View.VISIBLE else View.GONE
        findViewById<AppCompatButton>(R.id.fp_selected_btn).setOnClickListener {
            if(selected.isNotEmpty()){
                selectDone()
            }
        }

        findViewById<AppCompatTextView>(R.id.fp_back_btn).setOnClickListener {
            val parent = File(path).parentFile
            // Stops at rootPath even when a parent exists, keeping navigation inside external
            // storage.
            if(parent!=null&&path!=rootPath){
                path = parent.absolutePath
                data.clear()
                data.addAll(getFileList(parent))
                findViewById<RecyclerView>(R.id.fp_recyclerView).adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.fp_recyclerView).scrollToPosition(0)
                findViewById<AppCompatTextView>(R.id.fp_file_path).text = path
                // Cleared after the refresh, so earlier ticks are neither returned nor shown in
                // the new folder.
                selected.clear()
                if(model.selectorMode){
                    findViewById<AppCompatButton>(R.id.fp_selected_btn).visibility = View.VISIBLE
                    // Resets the count label that onItemClick writes as "选中(n)".
                    findViewById<AppCompatButton>(R.id.fp_selected_btn).text = "选中"
                }else {
                    findViewById<AppCompatButton>(R.id.fp_selected_btn).visibility = View.GONE
                }
            }
        }

        findViewById<RecyclerView>(R.id.fp_recyclerView).adapter = FilePickerAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        if(item?.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only entries accepted by FilePickerFilter for model.fileTypes are listed. Folder item counts
     * use the same filter, so a folder's count matches what opening it shows. A folder the app
     * may not read lists as empty.
     */
    fun getFileList(file: File): Array<File> = file.listFiles(FilePickerFilter(model.fileTypes)) ?: arrayOf()

    /**
     * For a folder, swaps data for its entries and rebinds the whole list; for a file, either
     * toggles its tick or returns it directly.
     */
    fun onItemClick(pos:Int){
        val file = data[pos]
        if(file.isDirectory){
            path = file.absolutePath
            findViewById<AppCompatTextView>(R.id.fp_file_path).text = path
            data.clear()
            data.addAll(getFileList(file))
            findViewById<RecyclerView>(R.id.fp_recyclerView).adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.fp_recyclerView).scrollToPosition(0)
            selected.clear()
            if(model.selectorMode){
                findViewById<AppCompatButton>(R.id.fp_selected_btn).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.fp_selected_btn).text = "选中"
            }else {
                findViewById<AppCompatButton>(R.id.fp_selected_btn).visibility = View.GONE
            }
        } else {
            if(model.selectorMode){
                if(selected.contains(file.absolutePath)){
                    selected.remove(file.absolutePath)
                }else {
                    selected.add(file.absolutePath)
                }
                findViewById<AppCompatButton>(R.id.fp_selected_btn).text = String.format("选中(%d)",selected.size)
                // Rebinds only this row so setupData redraws its checkbox from selected.
                findViewById<RecyclerView>(R.id.fp_recyclerView).adapter?.notifyItemChanged(pos)
            } else {
                // Outside selector mode selected is empty here, since each folder change clears
                // it, so the result holds just this one path.
                selected.add(file.absolutePath)
                selectDone()
            }
        }
    }

    /**
     * Hands the whole selected list back with RESULT_OK and closes; callers read it through
     * EXTRA_DATA.
     */
    fun selectDone(){
        val intent = Intent()
        intent.putStringArrayListExtra(EXTRA_DATA,selected)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    fun formatFileSize(fileS: Long): String {// 转换文件大小
        // Each branch divides by the unit of its lower bound (1024, 1024², 1024³) and prints two
        // decimals, e.g. 1536 bytes is under 1048576 and gives 1536/1024 = "1.50K", while 500
        // gives "500.00B".
        return when {
            fileS < 1024 -> String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1) + "B"
            fileS < 1048576 -> String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1024) + "K"
            fileS < 1073741824 -> String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1048576) + "M"
            else -> String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1073741824) + "G"
        }
    }
}
