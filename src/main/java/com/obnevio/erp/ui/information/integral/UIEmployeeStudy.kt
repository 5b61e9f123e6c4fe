/*
 * Browses a server catalog tree of study files as a list you can drill into, starting from the
 * catalog code passed in the arguments. onRefresh fetches the root level and loadData fetches the
 * level whose code is in tempId. Both parse the first catalog in the response into one flat list:
 * child folders, each followed by its own files, then the catalog's own files. Each load then
 * installs a fresh FileAdapter. The depth counter index and the depth-to-code map data record the
 * path, so back, swipe refresh and returning from the video player can request the right level
 * again.
 */
package com.obnevio.erp.ui.information.integral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.videoplayer.VideoPlayerActivity
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper

import org.json.JSONException
import org.json.JSONObject

class UIEmployeeStudy : AbsKotlinFragment() {

    /**
     * Current navigation depth. 0 is the root level loaded by onRefresh; each folder tap adds one
     * and back subtracts one. It is also the key into the depth-to-code map.
     */
    private var index = 0
    /**
     * Root catalog code, replaced from the arguments in onCreate. It is sent as parentCode for the
     * root request and decides needFilter for deeper requests.
     */
    private var type = "14"

    /**
     * Rows currently shown. They are cleared and refilled on each successful load and handed to a
     * new FileAdapter.
     */
    private val models = mutableListOf<FileModel>()
    /**
     * Video rows of the current list (names ending mp4 or mov), in display order. Rebuilt on each
     * load; a row's position here is the start position given to the player.
     */
    private val selectedModels = mutableListOf<FileModel>()
    // navigation depth -> catalog code shown at that depth
    private val data = hashMapOf<Int, String>()

    /**
     * Catalog code that loadData requests. It is set from the depth map or from the tapped folder
     * before each call.
     */
    private var tempId = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        // Missing arguments or a missing key both fall back to "14".
        this.type = args?.getString(EXTRA_TYPE, "14") ?: "14"

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_file_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.file_refresh))
        // At depth 0 a swipe runs the root request again. Deeper, it reloads the code recorded for
        // the current depth, which must already be in the map because of the !!.
        requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (index == 0) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = true
                    this@UIEmployeeStudy.onRefresh()
                } else {
                    this@UIEmployeeStudy.tempId = data[index]!!
                    loadData()
                }
            }
        })

        requireView().findViewById<TextView>(R.id.back_up).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                back()
            }
        })

    }


    /**
     * Steps one level up. From depth 2 it moves to depth 1 and reloads the code stored for depth
     * 1. Reaching depth 0 hides the back control and reloads the root; already at depth 0, it only
     * hides the control and reloads the root. With an empty map, a decrement reloads nothing.
     */
    private fun back() {
        if (index != 0) {
            index--
            if (data.isNotEmpty()) {
                if (index == 0) {
                    requireView().findViewById<TextView>(R.id.back_up).visibility = View.GONE
                    this@UIEmployeeStudy.onRefresh()
                } else {
                    requireView().findViewById<TextView>(R.id.back_up).visibility = View.VISIBLE
                    this@UIEmployeeStudy.tempId = data[index]!!
                    loadData()
                }

            }

        } else {
            requireView().findViewById<TextView>(R.id.back_up).visibility = View.GONE
            this@UIEmployeeStudy.onRefresh()
        }
    }


    /**
     * Fetches only while the depth map is empty, i.e. before the first successful root load or
     * folder tap. Coming back to a started fragment therefore keeps the current depth and list.
     */
    override fun onStart() {
        super.onStart()
        if (data.isEmpty()) {
            onRefresh()
        }
    }


    /**
     * Types "03" and "04" send 0 and every other type sends 1. Only loadData uses this; the root
     * request always sends the string "1".
     */
    private fun needFilter(): Int {
        return when (type) {
            "03", "04" -> 0
            else -> 1
        }
    }

    /**
     * Loads the sub-level identified by tempId, with the filter flag from needFilter. The depth
     * map is not touched here, because callers update it first.
     */
    private fun loadData() {
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["parentCode"] = this.tempId
        paramsMap["needFilter"] = needFilter()
        paramsMap["all"] = "0"
        val params = RequestUtil.createRequestParams2("SearchSys_BasicCatalogByParentCode", JSONObject(paramsMap))
        doRequest("SysWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = false

            }

            override fun onSuccess(response: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = false
                try {
                    val json = JSONObject(response)
                    // Rows is expected to hold the requested catalog as its first element, with
                    // sub-catalogs in CatalogSub and its own files in FileSub. Both lists are
                    // dereferenced with !!, so a null list throws.
                    val result = JSON.parseArray(json.optString("Rows"), FileCatalogModel::class.java)
                    val data = result[0]
                    val rows = mutableListOf<FileModel>()
                    // Must be cleared before parse, because parse appends the videos it finds in
                    // sub-catalogs.
                    selectedModels.clear()
                    rows.addAll(parse(data.catalogSub!!))

                    // The catalog's own files follow the folder rows. Each takes the catalog's
                    // code; the server Name becomes filePath, which is used in URLs, and type
                    // becomes fileType.
                    for (item in data.fileSub!!) {
                        val model = FileModel()
                        model.id = item.id
                        model.code = data.code
                        model.fileName = item.fileName
                        model.filePath = item.name
                        model.fileType = item.type
                        model.watch = item.watch
                        if (item.fileName.endsWith("mp4") || item.fileName.endsWith("mov")) {
                            selectedModels.add(model)
                        }
                        rows.add(model)
                    }

                    this@UIEmployeeStudy.models.clear()
                    this@UIEmployeeStudy.models.addAll(rows)
                    // The back control is shown after any successful sub-level load.
                    requireView().findViewById<TextView>(R.id.back_up).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.file_list).adapter = FileAdapter(this@UIEmployeeStudy.models)
                } catch (e: JSONException) {
                    context?.apply {
                        Toast.makeText(this@apply, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

    }

    /**
     * Loads the root catalog named by type and shows the refresh spinner until the request ends
     * either way.
     */
    fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = true

        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["parentCode"] = type
        paramsMap["needFilter"] = "1"
        paramsMap["all"] = "0"
        val params = RequestUtil.createRequestParams2("SearchSys_BasicCatalogByParentCode", JSONObject(paramsMap))
        doRequest("SysWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = false
            }

            override fun onSuccess(response: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.file_refresh).isRefreshing = false
                try {
                    data.clear()
                    val json = JSONObject(response)
                    val result = JSON.parseArray(json.optString("Rows"), FileCatalogModel::class.java)
                    val data = result[0]
                    val rows = mutableListOf<FileModel>()
                    selectedModels.clear()
                    rows.addAll(parse(data.catalogSub!!))

                    for (item in data.fileSub!!) {
                        val model = FileModel()
                        model.id = item.id
                        model.code = data.code
                        model.fileName = item.fileName
                        model.filePath = item.name
                        model.fileType = item.type
                        model.watch = item.watch
                        if (item.fileName.endsWith("mp4") || item.fileName.endsWith("mov")) {
                            selectedModels.add(model)
                        }
                        rows.add(model)
                    }
                    // Records type as the code for the current depth so back and swipe refresh can
                    // reload it. Removing first and then setting has the same effect as a plain
                    // set.
                    if (this@UIEmployeeStudy.data.containsKey(index)) {
                        this@UIEmployeeStudy.data.remove(index)
                    }
                    this@UIEmployeeStudy.data[index] = type

                    this@UIEmployeeStudy.models.clear()
                    this@UIEmployeeStudy.models.addAll(rows)
                    requireView().findViewById<RecyclerView>(R.id.file_list).adapter = FileAdapter(this@UIEmployeeStudy.models)
                } catch (e: JSONException) {
                    context?.apply {
                        Toast.makeText(this@apply, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Flattens sub-catalogs into rows: for each one, a folder row (fileType 0, its name as
     * fileName, its code), then its own files right after it. Example: sub-catalog A with files
     * a1, a2 and sub-catalog B with none give A, a1, a2, B. File rows built here keep code "", and
     * video rows are also added to selectedModels.
     */
    fun parse(data: List<FileCatalogModel>): List<FileModel> {
        val models = mutableListOf<FileModel>()
        for (item in data) {
            val model = FileModel()
            model.childCount = item.childCount
            model.fileCount = item.fileCount
            model.catalogSub = item.catalogSub
            model.fileName = item.name
            model.fileType = 0
            model.code = item.code
            models.add(model)
            if (item.fileSub != null) {
                for (item1 in item.fileSub!!) {
                    val file = FileModel()
                    file.id = item1.id
                    file.fileName = item1.fileName
                    file.fileType = item1.type
                    file.filePath = item1.name
                    file.watch = item1.watch
                    if (item1.fileName.endsWith("mp4") || item1.fileName.endsWith("mov")) {
                        selectedModels.add(file)
                    }
                    models.add(file)
                }
            }

        }

        return models
    }

    /**
     * Dispatches on fileType: 0 opens the folder, 1 shows the image full screen, and any other
     * value is treated as a video (decided by name) or another document.
     */
    fun onItemClick(model: FileModel) {
        if (model.fileType == 0) {
            // Depth is raised and the folder code stored before the request. The map then already
            // holds it if swipe refresh or back needs it, even while the request is pending.
            this.index++
            data[index] = model.code
            this@UIEmployeeStudy.tempId = model.code
            loadData()
        } else if (model.fileType == 1) {
            val picList = arrayListOf<String>()
            // The relative filePath is appended to the fixed file host to form the URL.
            picList.add("http://files.example/${model.filePath}")
            this.context?.run {
                startActivity(IntentHelper.scanLargePic(this@UIEmployeeStudy.context, picList, 0))
            }

        } else {
            if (model.fileName!!.endsWith("mp4") || model.fileName!!.endsWith("mov")) {
                if (selectedModels.isNotEmpty()) {
                    // indexOf uses data-class equality, so an earlier row with identical field
                    // values would be matched first. A result of -1 means the row is not a tracked
                    // video, and nothing opens.
                    val index = selectedModels.indexOf(model)
                    if (index >= 0) {
                        val videoData = arrayListOf<String>()
                        // The whole video list is passed as JSON strings together with the start
                        // position, so the player can move between videos. Request code 111 is
                        // handled in onActivityResult.
                        for (video in selectedModels) {
                            videoData.add(JSON.toJSONString(video))
                        }
                        val intent = Intent(context, VideoPlayerActivity::class.java)
                        intent.putStringArrayListExtra("EXTRA_VIDEO_DATA", videoData)
                        intent.putExtra("EXTRA_VIDEO_POSITION", index)
                        this@UIEmployeeStudy.startActivityForResult(intent, 111)
                    }

                }
            } else {
                this.context?.apply {
                    // Non-image, non-video files open through the file viewer intent using the
                    // same host-plus-path URL.
                    startActivity(IntentHelper.fileScanIntentNoShare(this@UIEmployeeStudy.context, "http://files.example/${model.filePath}"))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // This reloads the current level, so the list is fetched again at the same depth
                // rather than always at the root.
                111 -> {
                    if (index == 0) {
                        onRefresh()
                    } else {
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * Help is recognised by the item id R.integer.action_help, the same id assigned in
     * onCreateOptionsMenu. Every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)
                .setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }


    /**
     * A new adapter is built over models for every load, so the list is redrawn by replacing the
     * adapter rather than by change notifications.
     */
    inner class FileAdapter(val data: MutableList<FileModel>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).setupData(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return ViewHolder(LayoutInflater.from(this@UIEmployeeStudy.context).inflate(R.layout.item_file_list, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    inner class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * Icon and status label follow fileType: folder icon for 0; remote thumbnail for 1, with
         * the generic file icon as placeholder and error image; generic icon otherwise. The status
         * label shows only for videos whose watch is 0.
         */
        fun setupData(model: FileModel) {
            this.itemView.findViewById<TextView>(R.id.file_name).text = model.fileName
            if (model.fileType == 0) {
                this.itemView.findViewById<ImageView>(R.id.file_icon).setImageResource(R.drawable.ic_folder_black_36dp)
                this.itemView.findViewById<TextView>(R.id.file_status).visibility = View.GONE

            } else if (model.fileType == 1) {
                this.itemView.findViewById<ImageView>(R.id.file_icon).run {
                    ImageLoaderUtil.loadImage("http://files.example/${model.filePath}", this, R.drawable.ic_file_black_36dp, R.drawable.ic_file_black_36dp)
                }
                this.itemView.findViewById<TextView>(R.id.file_status).visibility = View.GONE
            } else {
                if (model.fileName!!.endsWith("mp4") || model.fileName!!.endsWith("mov")) {
                    this.itemView.findViewById<ImageView>(R.id.file_icon).run {
                        setImageResource(R.drawable.ic_file_black_36dp)
                    }
                    this.itemView.findViewById<TextView>(R.id.file_status).run {
                        visibility = View.VISIBLE
                        // This later assignment decides: the label is visible when watch is 0 and
                        // hidden otherwise.
                        visibility = if (model.watch == 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                } else {
                    this.itemView.findViewById<ImageView>(R.id.file_icon).setImageResource(R.drawable.ic_file_black_36dp)
                    this.itemView.findViewById<TextView>(R.id.file_status).visibility = View.GONE
                }
            }
            // The listener is reset on every bind, so a recycled row opens the model it currently
            // shows.
            this.itemView.setOnClickListener(View.OnClickListener {
                onItemClick(model)
            })
        }
    }

    /**
     * One list row. Folder rows use code, childCount, fileCount and catalogSub; file rows use id,
     * filePath, fileType and watch. As a data class it compares by value, which the player
     * position lookup relies on, and it is the object serialised to JSON for the player.
     */
    data class FileModel(var id: Int = 0,
                         var code: String = "",
                         var fileName: String? = "",
                         var filePath: String? = "",
                         var fileType: Int = 0,
                         var fileCount: Int = 0,
                         var childCount: Int = 0,
                         var watch: Int = 0,
                         var catalogSub: MutableList<FileCatalogModel>? = mutableListOf())

    /**
     * Catalog node as sent by the server. JSONField maps the capitalised keys, and CatalogSub
     * nests the same shape for child catalogs.
     */
    data class FileCatalogModel(@JSONField(name = "Code") var code: String = "",
                                @JSONField(name = "Name") var name: String? = "",
                                @JSONField(name = "TypeSub") var typeSub: String? = "",
                                @JSONField(name = "FileCount") var fileCount: Int = 0,
                                @JSONField(name = "ChildCount") var childCount: Int = 0,
                                @JSONField(name = "FileSub") var fileSub: MutableList<WorkFileInfo>? = mutableListOf(),
                                @JSONField(name = "CatalogSub") var catalogSub: MutableList<FileCatalogModel>? = mutableListOf())

    companion object {
        /**
         * Argument key for the root catalog code, read in onCreate.
         */
        val EXTRA_TYPE = "EXTRA_TYPE"
    }
}
