/*
 * Collects the fields of a new project (name, remark, optional cover picture, public or private
 * flag, start and end time, member list) and submits them in one request. The toolbar save item
 * calls save(), which goes straight to commit() when no local picture was chosen. Otherwise it
 * queues an upload job whose callbacks store the uploaded key and then call commit(). Picture and
 * member choices come back through onActivityResult under request code 1 and
 * UIContact.EXTRA_REQUEST_CODE, and the handlers share state through the fragment's fields. The
 * nested ChooseDialog reports the public flag through a listener.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsFragmentFeige
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.widget.RoundImageView
import com.yx.common.vo.UserInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import me.iwf.photopicker.PhotoPicker
import org.jetbrains.anko.bundleOf

/**
 *  新建项目
 */
open class UIAddNewProject : AbsFragmentFeige() {

    /**
     * PARAMS_PUBLIC and PARAMS_PRIVATE are the values sent as isPublic and compared in setText and
     * ChooseDialog.
     */
    companion object {
        val PARAMS_PUBLIC = 1
        val PARAMS_PRIVATE = 0
        /**
         * picSize lives in the companion, so every onCreate overwrites it for all instances;
         * onViewCreated reads it when building the member adapter, which runs after onCreate.
         */
        var picSize : Int = 0

        /**
         * KEY_IS_PUBLIC is the argument key ChooseDialog reads; OP_SAVE is the operation name
         * handed to RequestUtil.createRequestParams2 in commit.
         */
        val KEY_IS_PUBLIC = "KEY_IS_PUBLIC"
        val OP_SAVE = "SaveOA_Teambition"
    }

    /**
     * Both time dialogs are built on the first click and reused; only their "time" argument is
     * refreshed before each show.
     */
    var startTimeDialog: DialogTime? = null
    var endTimeDialog: DialogTime? = null

    /**
     * Created lazily on the first tap of the private row and reused afterwards.
     */
    var dialog: ChooseDialog? = null
    /**
     * The pattern writes a literal 00 for seconds, so 09:05:42 is shown as 09:05:00. Dialog text
     * is parsed back with this same pattern, and text that does not match raises ParseException,
     * which the handlers turn into 0.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINESE)

    /**
     * The adapter is given this same list instance, so onActivityResult appends here and then
     * notifies the inserted range; commit joins its entries into the request.
     */
    var userList = ArrayList<UserContact>()

    /**
     * Epoch milliseconds. An end time of 0 means none was chosen, which commit rejects because it
     * is earlier than the start.
     */
    internal var paramsStartTime: Long = 0
    internal var paramsEndTime: Long = 0
    /**
     * New projects start as public until the user picks otherwise.
     */
    internal var paramsIsPublic: Int = PARAMS_PUBLIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The start time defaults to the moment the fragment is created.
        paramsStartTime = System.currentTimeMillis()

        // The size is read from resources here, before any view exists, and is later handed to the
        // member adapter.
        picSize = context!!.resources.getDimensionPixelSize(R.dimen.size48)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_new_project, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Makes the cover row visible, and the cover view shows the launcher icon until a picture
        // is picked.
        requireView().findViewById<LinearLayout>(R.id.ll_pic).visibility=View.VISIBLE
        ImageLoaderUtil.loadImage(
                "",
                requireView().findViewById<RoundImageView>(R.id.iv_pic),
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher
        )

        requireView().findViewById<RoundImageView>(R.id.iv_pic)
                .setOnClickListener {
                    // Starts the picker with this fragment as the caller, so the single chosen
                    // photo returns to onActivityResult under request code 1.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .start(context!!, this, 1)
                }

        requireView().findViewById<LinearLayout>(R.id.ll_private)
                .setOnClickListener {
                    // The listener is attached only when the dialog is first built; each choice
                    // writes paramsIsPublic and refreshes the label.
                    if (dialog == null) {
                        dialog = ChooseDialog()
                                .apply {
                                    listener = object : ChooseDialog.ChooseListener {
                                        override fun private_() {
                                            paramsIsPublic = PARAMS_PRIVATE
                                            setText(paramsIsPublic)
                                        }

                                        override fun public_() {
                                            paramsIsPublic = PARAMS_PUBLIC
                                            setText(paramsIsPublic)
                                        }

                                    }
                                }
                    }
                    // Arguments are replaced on every show so the dialog marks whichever value is
                    // current.
                    dialog!!.arguments = bundleOf(KEY_IS_PUBLIC to paramsIsPublic)
                    dialog!!.show(childFragmentManager, null)
                }
        // Sets the initial label from the default, which is public.
        setText(paramsIsPublic)


        // The start button shows the current time; the end button shows "请选择" until an end time is
        // chosen.
        requireView().findViewById<Button>(R.id.btn_start)
                .text = sdf.format(Date(paramsStartTime))

        requireView().findViewById<Button>(R.id.btn_end)
                .text = "请选择"

        requireView().findViewById<Button>(R.id.btn_start)
                .setOnClickListener {
                    if (startTimeDialog == null) {
                        startTimeDialog = DialogTime()
                                .apply {
                                    this.setListener(object : DialogTime.OkListener {
                                        override fun ok() {
                                            // Reads the chosen text, shows it on the button, and
                                            // parses it back into paramsStartTime.
                                            val time = startTimeDialog!!.getTime()
                                            this@UIAddNewProject.requireView().findViewById<Button>(R.id.btn_start)
                                                    .text = time
                                            startTimeDialog!!.dismiss()
                                            try {
                                                paramsStartTime = this@UIAddNewProject.sdf.parse(time).time
                                            } catch (e: ParseException) {
                                                paramsStartTime = 0
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                                }
                    }
                    // The first show creates the bundle; later shows update the existing bundle in
                    // place, so the dialog always opens at the current start time.
                    if (startTimeDialog!!.arguments == null) {
                        startTimeDialog!!.arguments = Bundle()
                                .apply {
                                    this.putLong("time", paramsStartTime)
                                }
                    } else {
                        startTimeDialog!!.arguments!!.putLong("time", paramsStartTime)
                    }

                    startTimeDialog!!.show(childFragmentManager, "show")

                }

        requireView().findViewById<Button>(R.id.btn_end)
                .setOnClickListener {
                    if (endTimeDialog == null) {
                        endTimeDialog = DialogTime()
                                .apply {
                                    this.setListener(object : DialogTime.OkListener {
                                        override fun ok() {
                                            // Same flow as the start dialog, but it writes
                                            // paramsEndTime.
                                            val time = endTimeDialog!!.getTime()
                                            this@UIAddNewProject.requireView().findViewById<Button>(R.id.btn_end)
                                                    .text = time
                                            endTimeDialog!!.dismiss()
                                            try {
                                                paramsEndTime = this@UIAddNewProject.sdf.parse(time).time
                                            } catch (e: ParseException) {
                                                paramsEndTime = 0
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                                }
                    }
                    if (endTimeDialog!!.arguments == null) {
                        endTimeDialog!!.arguments = Bundle()
                                .apply {
                                    // With no end chosen yet, the dialog opens one day after the
                                    // start: 1*60*60*24*1000 = 86,400,000 ms, so a 10:00 start
                                    // suggests 10:00 the next day.
                                    this.putLong("time", if (paramsEndTime == 0L) paramsStartTime + (1 * 60 * 60 * 24 * 1000) else paramsEndTime)
                                }
                    } else {
                        endTimeDialog!!.arguments!!.putLong("time", if (paramsEndTime == 0L) paramsStartTime + (1 * 60 * 60 * 24 * 1000) else paramsEndTime)
                    }

                    endTimeDialog!!.show(childFragmentManager, "show")

                }

        // Horizontal member strip. The adapter's addUser hook opens the contact chooser with
        // UIContact.EXTRA_REQUEST_CODE.
        requireView().findViewById<RecyclerView>(R.id.list_user)
                .apply {
                    layoutManager = LinearLayoutManager(this@UIAddNewProject.context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = object : ChooseUserListAdapter(this@UIAddNewProject.context, userList, picSize) {
                        override fun addUser() {
                            chooseUser(UIContact.EXTRA_REQUEST_CODE)
                        }
                    }
                }
    }

    /**
     *
     * 保存逻辑
     *
     * 上传图片
     * 调用保存方法
     *
     */
    private fun save() {

        // An empty pic_local means no cover was picked, so commit runs at once with an empty
        // projectPic.
        if (TextUtils.isEmpty(pic_local)) {

            commit()
        } else {
            // load is called before the job is queued; onAllPicsUploaded calls dismiss before it
            // calls commit.
            load("正在上传")

            // A one-element list holding the local path. The job runs on the App's jobManager and
            // reports back through onOnePicUploaded and onAllPicsUploaded.
            val pics = ArrayList<String>()
                    .apply {
                        this.add(pic_local)
                    }
            (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, pics))
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the value onOptionsItemSelected matches to trigger save.
        menu?.add(0, 2, 0, "保存")!!
                .setIcon(R.drawable.ic_check_gold_24dp)!!
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {

            2 -> {
                save()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }


    /**
     * Maps the flag to a label; any value other than the two constants shows "未知".
     */
    private fun setText(isPublic: Int) {
        requireView().findViewById<TextView>(R.id.tv_private).text =
                     if (isPublic == PARAMS_PUBLIC) {
                         "公开"
                     } else if (isPublic == PARAMS_PRIVATE) {
                         "私有"
                     } else {
                         "未知"
                     }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Picker results arrive as a string list under "SELECTED_PHOTOS"; a missing or
                // empty list is ignored.
                val photos = if (data == null) null else data.getStringArrayListExtra("SELECTED_PHOTOS")
                if (photos != null && photos.isNotEmpty()) {
                    onPicSelected(photos)
                }

            } else if (requestCode == UIContact.EXTRA_REQUEST_CODE) {
                //加人
                val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)

                // Each returned contact id is resolved to a UserContact through DBHelper.
                val contactList = ArrayList<UserContact>(ids!!.size).apply {
                    ids.forEach {
                        add(DBHelper.getInstance().getUserInfo(it))
                    }
                }

                         // Despite its name, repeat collects only contacts not already in
                         // userList; the test uses UserContact equality through contains.
                         val repeat = ArrayList<UserContact>()

                         contactList.forEach {
                             if (!userList.contains(it)) {
                                 repeat.add(it)
                             }
                         }

                         // Drops the signed-in user, matched by userId against
                         // UserInfo.current(context).userCode. If A is already listed and the
                         // picks are A, B and self, repeat goes from [B, self] to [B].
                         val ownerList = ArrayList<UserContact>()
                         repeat.forEach {
                             if (it.userId == UserInfo.current(context).userCode) ownerList.add(it)
                         }
                         ownerList.forEach {
                             repeat.remove(it)
                         }

                         // startPos is taken before addAll, so the notification covers exactly the
                         // appended rows: 3 existing plus 2 new inserts at position 3 with count
                         // 2.
                         val startPos = userList.size
                         userList.addAll(repeat)

                requireView().findViewById<RecyclerView>(R.id.list_user)
                        .adapter
                        ?.notifyItemRangeInserted(startPos, repeat.size)
            }
        }
    }

    /**
     * Keeps the key from the upload result; only one picture is queued, so this is the cover key
     * commit sends.
     */
    override fun onOnePicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        pic_qinie_key = uploaded.dataInfo.key
    }

    /**
     * Runs once the upload job reports completion, then submits with pic_qinie_key already set.
     */
    override fun onAllPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {

        dismiss()
        commit()
    }

    /**
     * pic_local holds the picked file path; pic_qinie_key holds the key of the uploaded copy.
     */
    private var pic_local=""
    private var pic_qinie_key=""

    override fun onPicSelected(list: ArrayList<String>) {
        // Only the first path is used, matching the picker's photo count of 1.
        pic_local=list[0]

        ImageLoaderUtil.loadImage(pic_local,
        requireView().findViewById<RoundImageView>(R.id.iv_pic),
        R.drawable.ic_flower_24dp,
        R.drawable.ic_flower_24dp)
    }

    private fun commit() {

        // A blank name stops the submit with a toast.
        if(TextUtils.isEmpty(                    requireView()
                .findViewById<TextInputEditText>(R.id.et_pj_name).text))
        {
            context?.let { Toast.makeText(it, "项目名不能为空", Toast.LENGTH_SHORT).show() }
            return
        }

        // Also catches an unchosen end, since 0 is less than any real start time; an equal start
        // and end passes.
        if(paramsEndTime<paramsStartTime){
            context?.let { Toast.makeText(it, "结束时间未选或者早于开始时间", Toast.LENGTH_SHORT).show() }
            return
        }

        val data = HashMap<String, Any>()
                .apply {
                    this["projectName"] = requireView()
                            .findViewById<TextInputEditText>(R.id.et_pj_name).text
                            .toString()
                            .trim()

                    //封面
                    this["projectPic"] = pic_qinie_key

                    this["isPublic"] = paramsIsPublic

                    // The server receives seconds: 90,500 ms becomes 90 through integer division.
                    this["startTime"] = paramsStartTime / 1000

                    this["endTime"] = paramsEndTime / 1000

                    this["remarks"] = requireView()
                            .findViewById<TextInputEditText>(R.id.et_pj_remark).text
                            .toString()
                            .trim()

                    // Ids and names are joined with a trailing comma, so users 5 and 8 give
                    // "5,8,".
                    val ids = StringBuilder()
                    val names = StringBuilder()

                    userList.forEach {
                        ids.append(it.userId).append(",")
                        names.append(it.cName).append(",")
                    }

                    this["addUserIds"] = ids.toString()
                    this["addUserNames"] = names.toString()

                    // A new project has no members to remove, so both removal fields are sent
                    // empty.
                    this["removeUserIds"] = ""
                    this["removeUserNames"] = ""

                }

        // Posts the save operation to OA_WorkWebService.ashx through the base class's doRequest.
        val params = RequestUtil.createRequestParams2(OP_SAVE, data)
        doRequest("OA_WorkWebService.ashx", params, object : BaseFragmentFeige.BaseRequestCallback {
            override fun onSuccess(response: String) {
                // Shows the success toast, then finishes the host activity after 1500 ms;
                // activity?. avoids a crash if the fragment has detached by then.
                Handler().postDelayed({
                    activity?.finish()
                }, 1500)
                context?.let { Toast.makeText(it, "成功", Toast.LENGTH_SHORT).show() }
            }

            // On error only a toast is shown; all fields stay as entered, so saving again resends
            // the same data.
            override fun onError(code: Int, msg: String) {
                context?.let { Toast.makeText(it, "失败，请重试", Toast.LENGTH_SHORT).show() }
            }
        })

    }


    /**
     * Opens ContentActivity hosting UIContact, named by class name in an extra, in multi-choose
     * mode. The chosen ids return to onActivityResult under the given request code.
     */
    protected fun chooseUser(requestCode: Int) {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val args = Bundle()
        args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)

        startActivityForResult(intent, requestCode)

    }

    override fun onOnePicsUploadedFailed(failed: UploadPicsToQiNiu.PicUploadFailed) {
    }


    /**
     * Bottom choice between private and public that marks the current value and applies the tapped
     * one.
     */
    class ChooseDialog : DialogFragment() {

        var listener: ChooseListener? = null
        var isPublic: Int = PARAMS_PUBLIC

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.dialog_choose_private, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Requires arguments, which the parent always sets before show; a missing key falls
            // back to public.
            isPublic = arguments!!.getInt(KEY_IS_PUBLIC, PARAMS_PUBLIC)
            // Only the matching check mark is visible; any other value leaves both marks as the
            // layout defines them.
            if (isPublic == PARAMS_PUBLIC) {
                requireView().findViewById<TextView>(R.id.tv_right_private).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_right_public).visibility = View.VISIBLE
            } else if (isPublic == PARAMS_PRIVATE) {
                requireView().findViewById<TextView>(R.id.tv_right_private).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_right_public).visibility = View.GONE
            }

            // listener is a plain field, so a dialog recreated by the fragment manager has none.
            // This rebuilds the same behaviour against the hosting UIAddNewProject.
            val parent = parentFragment as? UIAddNewProject
            if (listener == null && parent != null) {
                listener = object : ChooseListener {
                    override fun private_() {
                        parent.paramsIsPublic = PARAMS_PRIVATE
                        parent.setText(parent.paramsIsPublic)
                    }

                    override fun public_() {
                        parent.paramsIsPublic = PARAMS_PUBLIC
                        parent.setText(parent.paramsIsPublic)
                    }
                }
            }

            // Each row applies its choice through the listener and then closes the dialog.
            requireView().findViewById<ConstraintLayout>(R.id.lay_private)
                    .setOnClickListener {
                        listener!!.private_()
                        this.dismiss()
                    }

            requireView().findViewById<ConstraintLayout>(R.id.lay_public)
                    .setOnClickListener {
                        listener!!.public_()
                        this.dismiss()
                    }
        }

        /**
         * Callbacks through which the dialog reports which of the two rows was tapped.
         */
        interface ChooseListener {
            fun private_()
            fun public_()
        }
    }

}
