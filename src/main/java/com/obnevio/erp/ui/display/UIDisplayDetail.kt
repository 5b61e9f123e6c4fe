/*
 * Shows the display detail rows of one branch and type, and lets the user attach photos to them
 * and record check results. downLoadFromServer fills dataList from getDisplayTable, and
 * DetailListAdapter binds each row to a DetailItemVH that hosts an editable horizontal image
 * strip. Tapping the add button in a row stores that row's position in operatorPosition and opens
 * a photo picker. The picked files are uploaded one at a time through the view model, and each
 * success is appended to that row's imageList and sets dataChanged. The save menu item is blocked
 * while isUploading is set, and it sends data only when dataChanged is set.
 */
package com.obnevio.erp.ui.display

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.model.DisplayDetail
import com.obnevio.erp.model.DisplayDetailItem
import com.obnevio.erp.repository.getDisplayTable
import com.obnevio.erp.repository.saveDisplayCheck
import com.obnevio.erp.repository.updateDisplayTable
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.common.EditableImageRVAdapter
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.display.DisplayDetailViewModel
import com.yx.common.vo.ImageItemData

import java.io.File
import java.util.ArrayList
import java.util.Locale

import me.iwf.photopicker.PhotoPicker

class UIDisplayDetail : BaseFragment() {
    /**
     * Scoped to the host activity rather than the fragment, so other fragments of the same
     * activity get the same instance. It is lazy, so the activity only has to be attached when
     * uploadImages first reads it, and activity!! throws if it is not.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(DisplayDetailViewModel::class.java)
    }

    companion object {
        private const val PICK_PHOTO_REQUEST_CODE = 1
        private val TAG = UIDisplayDetail::class.java.simpleName
    }

    /**
     * Changed only in place by clear and addAll, and read by index in uploadImages. The adapter is
     * handed this same list object.
     */
    private val dataList = mutableListOf<DisplayDetailItem>()
    /**
     * Set only when a download succeeds. bindData reads isAllow from it, which works because rows
     * exist only after such a download.
     */
    private lateinit var displayDetail: DisplayDetail
    private var sysPinPm = ""
    private var pinPm = ""
    private var type = ""
    private var chName = ""
    var branchId = ""
    /**
     * Set by image uploads and deletions. It gates saving and tells downLoadFromServer to keep the
     * image lists of rows that are not yet saved.
     */
    private var dataChanged = false
    /**
     * True while an upload chain is running. Both picking and saving check it first.
     */
    private var isUploading: Boolean = false
    /**
     * Adapter position of the row whose add-image button was tapped last. Uploaded images go to
     * this row, and it stays -1 until the first tap.
     */
    private var operatorPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments. Any missing key becomes an empty
        // string.
        arguments!!.run {
            type = getString("type") ?: ""
            branchId = getString("branchId") ?: ""
            chName = getString("cHName") ?: ""
            pinPm = getString("pinPM") ?: ""
            sysPinPm = "QF"
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.display_detail_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Pull to refresh reloads from the server, and the spinner is cleared in the download
        // callback whether the call succeeds or fails.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            downLoadFromServer()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        // The first callback records the row and opens the picker. The second one only marks the
        // data as changed, because the deletion itself happens in the row holder.
        recyclerView.adapter = DetailListAdapter(dataList, {
            operatorPosition = it
            pickImages()
        }, {
            dataChanged = true
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()
        // Loads only while there are no rows. Coming back to the fragment, for example from the
        // photo picker, therefore keeps the uploaded images that are not yet saved.
        if (dataList.size == 0)
            downLoadFromServer()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The id R.integer.actionSend is the value onOptionsItemSelected matches on.
        menu?.add(0, R.integer.actionSend, 0, "保存")?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The upload check comes first, so a partly uploaded batch is never saved. When nothing
        // has changed, only a toast is shown and the server is not called.
        return when (item?.itemId) {
            R.integer.actionSend -> {
                if (isUploading)
                    Toast.makeText(context, "图片正在上传，请稍等...", Toast.LENGTH_SHORT).show()
                else if (dataChanged)
                    saveData()
                else
                    Toast.makeText(context, "数据无更改，无需保存", Toast.LENGTH_SHORT).show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // For example, chName "A" and branchId "12" give the title "A(12)".
        activity?.title = String.format(Locale.CHINESE, "%s(%s)", chName, branchId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Each path the picker returns becomes a file Uri wrapped as a deletable image, and
            // the whole batch is uploaded in order. A cancelled pick or missing data does nothing.
            PICK_PHOTO_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                    if (selectPhotos.size > 0) {
                        val images = selectPhotos.map {
                            val uri = Uri.fromFile(File(it))
                            return@map ImageItemData(localUri = uri, deletable = true)
                        }
                        uploadImages(ArrayList(images))
                    }

                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Before sending, each row's imageName is rebuilt from the last path segments of its image
     * URLs. For example, remote URLs ending in /a.jpg and /b.jpg give "a.jpg,b.jpg", and a row
     * with a null imageList gets a null imageName.
     */
    private fun saveData() {

        dataList.forEach {
            val list = it.imageList
            val array = list?.map {
                val uri = Uri.parse(it.remoteUrl)
                uri.lastPathSegment ?: ""
            }
            it.imageName = array?.joinToString(",")
        }

        // The toast shows the result message whether or not the save succeeded. On success, the
        // activity finishes 500 ms later, so the toast appears before the screen closes.
        updateDisplayTable(dataList, type).observe(this, Observer {
            if (it != null && it.isSuccess) {
                Handler(Looper.getMainLooper()).postDelayed({
                    activity?.finish()
                }, 500)
            }
            val msg = it?.message ?: ""
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Rebuilds dataList from the server. Each row's comma-separated imageName is split, empty
     * parts are skipped, and the remaining names are prefixed with the image base URL. For
     * example, "a.jpg,,b.jpg" yields two images.
     */
    fun downLoadFromServer() {
        getDisplayTable(branchId, type).observe(this, Observer {
            if (it != null && it.isSuccess) {
                // The list is cleared only on success, so a failed refresh keeps the rows already
                // shown. Unsaved image lists are kept by row id, e.g. over the reload after a check.
                val unsaved = if (dataChanged) dataList.associate { it.id to it.imageList } else emptyMap()
                dataList.clear()
                // A null payload becomes an empty DisplayDetail, so the fields read later, such as
                // isAllow, are still available.
                displayDetail=it.data?:DisplayDetail()
                val list = displayDetail.detailItemList
                list?.forEach {
                    val list = ArrayList<ImageItemData>()
                    val imgName = it.imageName
                    imgName?.split(",")?.forEach { imgName ->
                        run {
                            if (imgName.isNotEmpty()) {
                                list.add(ImageItemData("http://images.erp.example/$imgName", deletable = true))
                            }
                        }
                    }
                    val imageList = it.imageList
                    // Replaces the contents of the existing list with the unsaved images of the row,
                    // or else the parsed names. If imageList is null, both are dropped for that row.
                    imageList?.clear()
                    imageList?.addAll(unsaved[it.id] ?: list)
                }
                // A null item list leaves the table empty after the clear above.
                dataList.addAll(list ?: ArrayList())


                // A full refresh is used because the number of rows can differ from before.
                requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
            } else {
                val msg = it?.message ?: ""
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
            // Runs in both branches, so the pull-to-refresh spinner always stops.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        })
    }

    /**
     * Asks for a check result for one row. Turning the switch on hides the remark field, and
     * turning it off shows it.
     */
    private fun checkDisplay(data: DisplayDetailItem) {

        val builder = AlertDialog.Builder(context!!)
        val dlgView = LayoutInflater.from(context).inflate(R.layout.display_check, null)
        val switchCheck = dlgView.findViewById<Switch>(R.id.switchCheck)
        val editRemark = dlgView.findViewById<EditText>(R.id.editRemark)

        switchCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editRemark.visibility = View.INVISIBLE
                switchCheck.text = "合格"
            } else {
                editRemark.visibility = View.VISIBLE
                switchCheck.text = "不合格"
            }
        }
        builder.setView(dlgView)
        builder.setPositiveButton("检视") { dialog, which ->
            val remark = editRemark.text.toString()
            // A failing result needs a remark. Without one, the toast is shown and nothing is
            // sent.
            if (!switchCheck.isChecked && remark.length == 0) {
                Toast.makeText(context, "不合格表现未输入", Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            // Sends the branch, the pass flag, the remark and the row's area type and sub name,
            // with null ids sent as empty strings.
            saveDisplayCheck(branchId, switchCheck.isChecked, remark, data.areaTypeId?:"",data.typeSubName?:"").observe(this, Observer {
                val msg = it?.message ?: ""
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                // A null result is replaced by a RepoResult built from -1 and empty strings, and
                // isSuccess is read from that. On success the table is reloaded, so the row shows
                // the new check entry and the new button state.
                if((it?:RepoResult<String>(-1,"","")).isSuccess){
                    downLoadFromServer()
                }
            })
        }
        builder.setTitle("检视")
        builder.show()
    }

    /**
     * Only creates holders and passes both callbacks down to them. Binding is handled through the
     * base class.
     */
    private inner class DetailListAdapter(
        dataList: List<DisplayDetailItem>,
        private val onAddImageItem: (position: Int) -> Unit,
        private val onImageDeleted: () -> Unit
    ) : StaticItemsRVAdapter<DisplayDetailItem, DetailItemVH>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemVH {
            return DetailItemVH(parent, onAddImageItem, onImageDeleted)
        }

    }

    /**
     * An inner class, so it can read displayDetail and call checkDisplay and startActivity on the
     * fragment.
     */
    inner class DetailItemVH(
        parent: ViewGroup,
        private val onAddImageItem: (position: Int) -> Unit,
        private val onImageDeleted: () -> Unit
    ) : BaseViewHolder<DisplayDetailItem>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.display_detail_item,
            parent,
            false
        )
    ) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvStyle = itemView.findViewById<TextView>(R.id.tvStyle)
        private val imageList = itemView.findViewById<RecyclerView>(R.id.list)
        private val imageView = itemView.findViewById<ImageView>(R.id.imageview)
        private val tvCheck = itemView.findViewById<TextView>(R.id.tvCheck)
        private val btn_ckeck = itemView.findViewById<Button>(R.id.btn_ckeck)

        @SuppressLint("SetTextI18n")
        override fun bindData(data: DisplayDetailItem?) {

            tvTitle.text = data?.typeSubName
            tvStyle.text = data?.styleColor

            // The layout manager and adapter are rebuilt on every bind, because a recycled holder
            // can be showing a different row.
            imageList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

            // The row's own list is passed to the image adapter, so removeAt in the delete
            // callback changes the same list that saveData later reads.
            val list = data?.imageList ?: mutableListOf()
            imageList.adapter = EditableImageRVAdapter(list, true, {
                data?.imageList?.removeAt(it)
                onImageDeleted()
                imageList.adapter?.notifyDataSetChanged()
            }, {
                // adapterPosition is read at click time, so it matches the row's current position
                // rather than its position when it was bound.
                onAddImageItem(adapterPosition)
            })

            ImageLoaderUtil.loadImage(
                data?.displayImgName,
                imageView,
                R.drawable.__picker_ic_photo_black_48dp,
                R.drawable.__picker_ic_broken_image_black_48dp
            )
            // Opens the display image in the large picture viewer. A null name is passed as an
            // empty string.
            imageView.setOnClickListener {
                val fileName: String = data?.displayImgName ?: ""
                startActivity(IntentHelper.scanLargePic(context, arrayListOf(fileName), 0))
            }
            // The check area is hidden when there is no item or its check list is null.
            if (data == null) {
                tvCheck.visibility = View.GONE
                btn_ckeck.visibility = View.GONE
            } else if (data.check == null) {
                tvCheck.visibility = View.GONE
                btn_ckeck.visibility = View.GONE
            } else {
                tvCheck.visibility = View.VISIBLE
                // Builds one line per check entry, numbered from 1. State 1 counts as a pass, and
                // any other state appends the entry's remark. Trailing whitespace is trimmed.
                if (data.check!!.isNotEmpty()) {
                    var checkString=""
                    data?.check!!.forEachIndexed { index, item ->
                        checkString += "第${index+1}次检视"+"（${if (item.state ==1) "合格" else "不合格："+item.remark}）"+"\n"
                    }
                    tvCheck.text = "${checkString.trim()}"
                } else {
                    tvCheck.text = "未检视"
                }
                // The button appears only when isAllow is exactly true, so a null value hides it.
                if (displayDetail.isAllow == true) {
                    btn_ckeck.visibility = View.VISIBLE
                    btn_ckeck.setOnClickListener {
                        checkDisplay(data)
                    }
                    // This allows at most two checks per row. Zero or one entries keep the button
                    // enabled, two mark it as finished and disable it, and more than two disable
                    // it with an error label.
                    when (data?.check!!.size) {
                        0,1 -> {
                            btn_ckeck.text = "检视"
                            btn_ckeck.isEnabled = true
                        }
                        2 -> {
                            btn_ckeck.text = "已检视完成"
                            btn_ckeck.isEnabled = false
                        }
                        else -> {
                            btn_ckeck.text = "检视状态异常"
                            btn_ckeck.isEnabled = false
                        }
                    }
                } else {
                    btn_ckeck.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Uploads the pending images one after another by calling itself. Each success removes the
     * head and recurses, and an empty list clears isUploading. For example, three images lead to
     * three uploads and then a final call with an empty list. A failure stops the chain and leaves
     * the rest unsent.
     */
    private fun uploadImages(pendingImages: ArrayList<ImageItemData>) {
        if (pendingImages.isEmpty()) {
            isUploading = false
            return
        }
        val imageItem = pendingImages[0]
        isUploading = true
        Log.d(TAG, String.format(Locale.CHINESE, "Upload pic[%s]", imageItem.localUri))
        viewModel.uploadImageFile(File(imageItem.localUri.path)).observe(this, Observer {
            if (it!!.success) {
                // The remote URL ends in the returned key, and saveData later reads it back as the
                // last path segment.
                imageItem.remoteUrl = "http://images.erp.example/${it.key}"
                val list = dataList[operatorPosition].imageList
                list?.add(imageItem)
                // Rebinding the row rebuilds its image strip, so the new image shows up.
                requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemChanged(operatorPosition)
                dataChanged = true

                pendingImages.remove(imageItem)
                uploadImages(pendingImages)
            } else {
                isUploading = false
                Toast.makeText(context, "上传失败[${it.file.name}]", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Does nothing while an upload runs. On Android M and later, without the storage permission,
     * it only requests the permission and returns without opening the picker.
     */
    private fun pickImages() {
        if (isUploading) {
            Toast.makeText(context, "图片正在上传，请稍等...", Toast.LENGTH_SHORT).show()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!hasPermission()) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PICK_PHOTO_REQUEST_CODE)
                return
            }
        // Allows one photo, with the camera and preview enabled. The result comes back to
        // onActivityResult under PICK_PHOTO_REQUEST_CODE.
        val builder = PhotoPicker.builder()
            .setShowCamera(true)
            .setPhotoCount(1)
            .setPreviewEnabled(true)
        builder.start(context!!, this, PICK_PHOTO_REQUEST_CODE)
    }

    private fun hasPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            context!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }


}
