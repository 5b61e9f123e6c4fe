/*
 * Form screen that creates or edits a 5S work-inspection record: a department, a pass/fail choice,
 * a description and at least one picture. Pictures are chosen with the photo picker, and those
 * that are still only local are uploaded through a background job. Progress comes back through two
 * main-thread event handlers that match results to pictures by local path. When every picture has
 * a key, saveData posts the record, and the activity closes once the server reports success.
 */
package com.obnevio.erp.ui.check_5s

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.textfield.TextInputEditText
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.adapter.EditablePicListAdapter
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Fragment that is also the click listener for its commit and department buttons; onClick tells
 * them apart by comparing the clicked view with each button.
 */
class Add5sCheck : AbsFragment(), View.OnClickListener {

    companion object {
        private val TAG = Add5sCheck::class.java.simpleName

        /**
         * Request code for the photo picker; it differs from the 0 used for the department
         * selector, so onActivityResult can tell the two results apart.
         */
        private var REQUEST_CODE_CHOOSE_PIC = 1

        /**
         * OpType values for the web service; saveData sends the first when there is no initialData
         * and the second when there is.
         */
        private var OP_SAVE_DATA = "SaveOA_WorkInspection"
        private var OP_UPDATE_DATA = "UpdateOA_WorkInspection"

        /**
         * Argument key whose value is a JSON string that onCreate parses into a WorkInspection.
         */
        val EXTRA_DATA = "com.yx.EXTRA_DATA"

    }



    /**
     * Department row with type 3 from the local contact table; commit is refused while it is null.
     */
    private var department: UserContact? = null
    private var picAdapter: EditablePicListAdapter? = null
    /**
     * Backs the picture list adapter, so an item added or removed here must also be reported to
     * picAdapter.
     */
    val pics = ArrayList<EditablePicModel>()

    /**
     * Record being edited; non-null switches the form into update mode and adds its id to the
     * request.
     */
    var initialData: WorkInspection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing argument string falls back to an empty JSON object, so the parse still
            // yields an object.
            initialData = JSON.parseObject(getString(EXTRA_DATA, "{}"), WorkInspection::class.java)
            // Looks up the record's department among the contacts of type 3 and keeps only the
            // first match.
            department = DBHelper.instance.contactDao.queryBuilder().where(UserContactDao.Properties.Type.eq(3), UserContactDao.Properties.DepartmentId.eq(initialData?.departmentId!!)).list().firstOrNull()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_5s_manage,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_department).setOnClickListener(this)
        // Pass is the default; the branch below only changes it when the record says otherwise.
        requireView().findViewById<RadioButton>(R.id.rb_ok).isChecked = true

        // Thumbnail size of 48 dp converted to pixels for the current density, e.g. 144 px at a
        // density of 3.
        var picSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)

        requireView().findViewById<RecyclerView>(R.id.pic_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Anonymous adapter hooks: the add cell opens the picker, and a tap on a thumbnail opens
        // the full-size viewer at that position.
        picAdapter = object : EditablePicListAdapter(context, pics, picSize.toInt()){
            override fun addPic() {
                choosePics(REQUEST_CODE_CHOOSE_PIC)
            }
            override fun showLargePic(pos: Int) {
                val paths = ArrayList<String>(pics.size)
                // A picture already on the server has no local path, so it is shown from its key,
                // as its thumbnail is.
                for (i in 0 until pics.size) {
                    paths.add(if (TextUtils.isEmpty(pics[i].path)) "http://images.example/" + pics[i].qiniuKey else pics[i].path)
                }
                startActivity(IntentHelper.scanLargePic(context, paths, pos))
            }
        }
        // Pictures of an existing record are marked as uploaded and carry only their key, so
        // uploadPics skips them and saveData sends them as they are.
        if (initialData!=null) {
            initialData?.fileSub!!.forEach {
                pics.add(EditablePicModel().apply {
                    isUploaded = true
                    isDeletable = true
                    qiniuKey = it.name
                })
            }
            requireView().findViewById<TextInputEditText>(R.id.edit_content).setText(initialData?.describe)
            // ischeckOut 1 checks the pass button and 0 checks the fail button; any other value
            // leaves pass checked from above.
            val type = initialData?.ischeckOut
            if (type==1) {
                requireView().findViewById<RadioButton>(R.id.rb_ok).isChecked=true
            } else if (type==0) {
                requireView().findViewById<RadioButton>(R.id.rb_fail).isChecked=true
            }
        }
        requireView().findViewById<RecyclerView>(R.id.pic_list).adapter = picAdapter
    }

    /**
     * Runs again each time the fragment becomes visible, so a department loaded in onCreate is
     * shown on the button.
     */
    override fun onStart() {
        super.onStart()
        if (department != null) {
            requireView().findViewById<Button>(R.id.btn_department).text = department?.departmentName
        }
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<Button>(R.id.btn_commit)) {
            // Department and pictures are checked in this order, and only the first failure is
            // shown as a toast.
            if (department == null) {
                activity?.run {
                    Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show()
                }
                return
            }
            if (pics.size == 0) {
                activity?.run {
                    Toast.makeText(this, "请至少添加一张图片", Toast.LENGTH_SHORT).show()
                }
                return
            }
            uploadPics()
        } else if (v == requireView().findViewById<Button>(R.id.btn_department)) {
            startActivityForResult(IntentHelper.departmentSelectorIntent(context, false), 0)
        }
    }

    /**
     * Handles the final event of the upload job: every returned path gets its key, then the record
     * is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach { dataInfo ->
            pics.forEach {
                if (it.path == dataInfo.path) {
                    it.isUploaded = true
                    it.qiniuKey = dataInfo.key
                }
            }
        }
        saveData()
    }

    /**
     * Handles one finished picture and shows a progress count. The count covers all pictures
     * already uploaded, including ones loaded from the server. For example, with one stored
     * picture and the first new one now finished, it shows picture 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        var uploadedNum = 0
        pics.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
            if (it.isUploaded) {
                uploadedNum++
            }
        }
        showPrompt(PromptModel(String.format(Locale.CHINESE, "正在上传第 %d 张", uploadedNum), 0))
    }

    /**
     * Only local pictures that have not been uploaded are sent; their paths are the keys the event
     * handlers use to store the returned keys.
     */
    private fun uploadPics() {
        val paths = ArrayList<String>(pics.size)
        pics.filter { !it.isUploaded }.forEach {
            paths.add(it.path!!)
        }
        // Every picture already has a key, for example when an edited record got no new pictures,
        // so the save happens straight away.
        if (paths.size == 0) {
            saveData()
            return
        }
        // The first progress prompt is shown here, because onPicUploaded only reports after a
        // picture has finished.
        showPrompt(PromptModel("正在上传第 1 张", 0))
        val app = activity?.application as App
        app.jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, paths))
    }

    /**
     * Runs the request on a background thread, then switches to the UI thread for the prompts.
     */
    private fun saveData() {
        doAsync {
            // One file entry per picture, in list order, each with its key as fileName.
            val fileEntity = JSONArray()
            pics.forEach {
                fileEntity.put(JSONObject(mapOf(
                    "retailType" to 22,
                    "fileName" to it.qiniuKey,
                    "fileType" to "1"
                )))
            }

            val data = HashMap<String, Any?>()
            data.putAll(mapOf(
                "initiator" to UserInfo.current(context).userCode,//发起人
                "centreId" to department!!.centerId,//	中心ID
                "departmentId" to department!!.departmentId,//	部门ID
                "ischeckOut" to if (requireView().findViewById<RadioButton>(R.id.rb_ok).isChecked) 1 else 0,//	是否合格  1 合格 ， 0 不合格
                "describe" to requireView().findViewById<TextInputEditText>(R.id.edit_content).text.toString(),//	事项描述
                "remarks" to "",//	备注
                "createMan" to UserInfo.current(context).userCode,//	登录人编号
                "fileEntity" to fileEntity
            ))
            // In update mode the record's id is added, so the server changes that record instead
            // of creating one.
            if (initialData != null) {
                data["id"] = initialData!!.id!!
            }
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(mapOf(
                "OpType" to if (initialData == null) OP_SAVE_DATA else OP_UPDATE_DATA,
                "Data" to data
            )))) // 上传数据

            uiThread {
                // Result code 0 shows a prompt of type 2, and any other code shows type 1; both
                // carry the server message.
                showPrompt(PromptModel(res.msg, if (res.code != 0) 1 else 2))
            }
            // Keeps the result prompt on screen for two seconds before it is hidden. On success
            // the activity then closes.
            Thread.sleep(2000)
            uiThread {
                hidePrompt()
                if (res.code == 0) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Opens the picker only when permissions are in place. A missing permission sends a request
     * with code 101 and returns, so the picker opens on a later call.
     */
    fun choosePics(requestCode: Int) {
        // 权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101
                )
                return
            }
            // Reached only when storage read is granted; camera is checked next because the picker
            // offers the camera.
            if (ActivityCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101
                )
                return
            }
        }
        PhotoPicker.builder().setShowCamera(true).setPreviewEnabled(true).start(context!!, this, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK are ignored, including those for other request codes.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE_PIC -> {
                    if (data != null) {
                        val selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                        val addings = ArrayList<EditablePicModel>(selectedPhotos.size)
                        for (photo in selectedPhotos) {
                            // A path already in the list is skipped, so picking the same photo
                            // twice adds it once.
                            if (!containsPhoto(photo)) {
                                addings.add(EditablePicModel(photo, false, true))
                            }
                        }
                        val oldItemCount = pics.size
                        pics.addAll(addings)
                        // Only the new range is announced. For example, with two pictures and
                        // three picks of which one is a duplicate, items are inserted at positions
                        // 2 and 3.
                        picAdapter?.notifyItemRangeInserted(oldItemCount, addings.size)
                    }
                }
                0 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // A missing extra becomes -1, which is treated as no selection and leaves
                        // the current department unchanged.
                        val id = data?.getStringExtra(DepartmentSelector.EXTRA_DEPARTMENT_ID) ?: "-1"
                        if ("-1" != id) {
                            // Takes the first type-3 contact row with the chosen department id.
                            department = DBHelper.instance.contactDao.queryBuilder().where(UserContactDao.Properties.Type.eq(3), UserContactDao.Properties.DepartmentId.eq(id)).list()[0]
                            requireView().findViewById<Button>(R.id.btn_department).text = department?.departmentName
                        }
                    }
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Compares by local path only, so pictures that have only a server key never match.
     */
    private fun containsPhoto(path: String): Boolean {
        for (photo in pics) {
            if (photo.path == path) {
                return true
            }
        }
        return false
    }


}
