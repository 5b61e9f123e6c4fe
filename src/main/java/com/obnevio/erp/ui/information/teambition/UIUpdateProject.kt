/*
 * Edits an existing project. The fragment receives the project as JSON in its arguments, fills the
 * inherited add-project form from it, and lets the user change the picture, visibility, dates,
 * members and status. Edits are kept in model, params_pic and params_status, and are only sent
 * when the Save menu item runs save(). A newly picked picture is first uploaded by a background
 * job, whose callbacks store the uploaded key and then call commit(); without a new picture,
 * commit() runs at once. Members are sent as the difference between those loaded in onCreate and
 * the current list, and deleting asks for confirmation before posting a delete request.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.teambition.model.ProjectModel
import com.obnevio.erp.ui.information.teambition.new_.UIProjectProcessPager
import com.obnevio.erp.ui.information.tools.CommonUtil
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.widget.RoundImageView
import com.yx.common.vo.UserInfo

import java.util.Date

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.bundleOf

/**
 * Reuses the inherited layout and helpers (userList, dialog, sdf, picSize, doRequest, load,
 * dismiss) and turns on the rows that only editing needs: picture, delete and status.
 */
class UIUpdateProject : UIAddNewProject() {
    /**
     * Local path of a newly picked picture. Empty means there is nothing to upload, so save() goes
     * straight to commit().
     */
    private var params_pic = ""
    /**
     * Status value sent as state. It starts as the loaded model.state and is replaced by the
     * paramValue of the status chosen in the selector.
     */
    private var params_status = ""
    /**
     * Replaced in onCreate by the project parsed from the arguments. The date, visibility and
     * picture handlers write their changes straight into it, and commit() reads them back from
     * here.
     */
    var model = ProjectModel()


    /**
     * A single selector instance is reused for every status pick, so its items and listener are
     * set again before each show.
     */
    private val selector = SelectorFragment()

    /**
     * Built once from the status list, with each status wrapped as an unselected item. The
     * selection flags are reset before every showing.
     */
    private val mArr = ArrayList<SelectorItemModel<SelectableItem>>().apply {
        UIProjectProcessPager.statusArr.forEach { add(SelectorItemModel(it, false)) }
    }

    /**
     * User ids of the members loaded in onCreate. They are not changed afterwards, so commit() can
     * compare them with userList to find added and removed members.
     */
    private val mCurrentArr = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a parsed id of 0 both throw IllegalStateException through error(),
        // so the fragment cannot run without an already saved project.
        var mArguments = arguments
        if (mArguments != null) {
            model = JSON.parseObject(mArguments.getString(KEY_MODEL), ProjectModel::class.java)
            if (model.id == 0) error("wrong model")
        } else error("arguments is necessary!")

        params_status = model.state

        // Only entries of UIAddUserProject.userList with userType 3 become members. Each is
        // resolved to a full contact for display, while its id goes into the baseline mCurrentArr.
        userList.clear()
        mCurrentArr.clear()
        UIAddUserProject.userList.filter { it.userType == 3 }.forEach {
            userList.add(DBHelper.getInstance().getUserInfo(it.userId))
            mCurrentArr.add(it.userId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the picture row with the stored picture loaded by its key. Tapping it opens the
        // picker for one photo, whose result comes back to onActivityResult with request code 1.
        requireView().findViewById<LinearLayout>(R.id.ll_pic).visibility = View.VISIBLE

        ImageLoaderUtil.loadImage("http://images.example/${model.projectPic}",
                requireView().findViewById(R.id.iv_pic),
                R.mipmap.ic_launcher, R.mipmap.ic_launcher)

        requireView().findViewById<RoundImageView>(R.id.iv_pic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .start(context!!, this@UIUpdateProject, 1)

            }

        })

        requireView().findViewById<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_del).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                delete()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_private).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The visibility dialog is created once and then reused. Its arguments are rebuilt
                // on every click, so it always opens with the current model.isPublic.
                if (dialog == null) {
                    dialog = ChooseDialog().apply {
                        listener = object : ChooseDialog.ChooseListener {
                            override fun private_() {
                                model.isPublic = PARAMS_PRIVATE
                                setText(model.isPublic)
                            }

                            override fun public_() {
                                model.isPublic = PARAMS_PUBLIC
                                setText(model.isPublic)
                            }
                        }
                    }
                }
                dialog!!.apply {
                    arguments = bundleOf(KEY_IS_PUBLIC to model.isPublic)
                    show(this@UIUpdateProject.childFragmentManager, null)
                }
            }
        })
        setText(model.isPublic)

        requireView().findViewById<TextInputEditText>(R.id.et_pj_remark).setText(model.remarks)

        requireView().findViewById<TextInputEditText>(R.id.et_pj_name).setText(model.projectName)

        // Project times are stored in seconds, so they are multiplied by 1000 for Date. The
        // pickers below divide milliseconds by 1000: for example, 90500 ms becomes 90 and the
        // remainder is dropped.
        requireView().findViewById<Button>(R.id.btn_start).setText(sdf.format(Date(model.startTime * 1000)))
        requireView().findViewById<Button>(R.id.btn_end).setText(sdf.format(Date(model.endTime * 1000)))
        requireView().findViewById<Button>(R.id.btn_start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogTime().apply {
                    setListener(object : DialogTime.OkListener {
                        override fun ok() {
                            val mCalendar = DialogTime.calendar
                            val timeInMillis = mCalendar.timeInMillis
                            val format = BaseEntity.formatDate(timeInMillis)
                            this@UIUpdateProject.requireView().findViewById<Button>(R.id.btn_start).setText(format)
                            model.startTime = timeInMillis / 1000
                            dismiss()
                        }
                    })
                    show(this@UIUpdateProject.childFragmentManager, "show")
                }
            }
        })
        requireView().findViewById<Button>(R.id.btn_end).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogTime().apply {
                    setListener(object : DialogTime.OkListener {
                        override fun ok() {
                            val mCalendar = DialogTime.calendar
                            val timeInMillis = mCalendar.timeInMillis
                            val format = BaseEntity.formatDate(timeInMillis)
                            this@UIUpdateProject.requireView().findViewById<Button>(R.id.btn_end).setText(format)
                            model.endTime = timeInMillis / 1000
                            dismiss()
                        }
                    })
                    show(this@UIUpdateProject.childFragmentManager, "show")
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.list_user).apply {
            layoutManager = LinearLayoutManager(this@UIUpdateProject.context, RecyclerView.HORIZONTAL, false)
            // The adapter shares the userList instance, so onActivityResult only has to append to
            // that list and notify the inserted range.
            adapter = object : ChooseUserListAdapter(this@UIUpdateProject.context, userList, picSize) {
                override fun addUser() {
                    chooseUser(UIContact.EXTRA_REQUEST_CODE)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_status).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no statuses the row does nothing. Mode 0 and the reset flags make each pick
                // start with nothing selected, and only the first returned item is used.
                if (UIProjectProcessPager.statusArr.isNotEmpty()) {
                    selector.setSelectMode(0)
                    mArr.forEach { it.isSelected = false }
                    selector.setItemModels(mArr)
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                            val model = list[0]
                            params_status = model.getData().paramValue()
                            requireView().findViewById<TextView>(R.id.tv_status).text = model.getData().showValue()
                        }
                    })
                    selector.show(childFragmentManager, "show")
                }
            }
        })
        // Shows the loaded status name; params_status keeps the loaded state until a new status is
        // chosen.
        requireView().findViewById<TextView>(R.id.tv_status).text = model.stateName
    }

    private fun save() {
        // The upload path ends in onAllPicsUploaded, which calls commit(). The progress shown by
        // load() is closed by dismiss() in commit()'s success callback.
        if (TextUtils.isEmpty(params_pic))
            commit()
        else {
            load("正在上传")
            val paramList = ArrayList<String>()
            paramList.add(params_pic)
            (activity!!.application as App).jobManager.apply {
                val job = UploadPicsToQiNiu(null, null, paramList)
                addJobInBackground(job)
            }
        }
    }

    private fun commit() {
        // An empty name stops the save. An end time before the start time also stops it, while
        // equal times pass.
        if (TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(R.id.et_pj_name).text)) {
            context?.apply {
                Toast.makeText(this, "项目名不能为空", Toast.LENGTH_SHORT).show()
            }
            dismiss()
            return
        }
        if (model.endTime < model.startTime) {
            context?.apply {
                Toast.makeText(this, "结束时间未选或者早于开始时间", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Name and remarks are read from the fields and trimmed. Picture, visibility and times
        // come from model, which the handlers above keep current.
        val map = HashMap<String, Any?>()
        map["id"] = model.id
        map["projectName"] = requireView().findViewById<TextInputEditText>(R.id.et_pj_name).text.toString().trim()
        map["projectPic"] = model.projectPic
        map["isPublic"] = model.isPublic
        map["startTime"] = model.startTime
        map["endTime"] = model.endTime
        map["remarks"] = requireView().findViewById<TextInputEditText>(R.id.et_pj_remark).text.toString().trim()

        // Added members are those in userList whose id is not in the baseline. Each id and name is
        // followed by a comma, so ids 5 and 8 give "5,8," and no change leaves the builder empty.
        val add1 = StringBuilder()
        val add2 = StringBuilder()
        userList.forEach {
            if (!mCurrentArr.contains(it.userId)) {
                add1.append(it.userId).append(",")
                add2.append(it.cName).append(",")
            }
        }
        // Removed members are baseline ids whose resolved contact is not contained in userList, so
        // this comparison relies on the contact's equality check.
        val del1 = StringBuilder()
        val del2 = StringBuilder()
        mCurrentArr.forEach {
            val userInfo = DBHelper.getInstance().getUserInfo(it)
            if (!userList.contains(userInfo)) {
                del1.append(userInfo.userId).append(",")
                del2.append(userInfo.cName).append(",")
            }
        }

        // The state sent is params_status rather than model.state, so a status picked in the
        // selector is the one that gets saved.
        map["state"] = params_status
        map["addUserIds"] = add1
        map["addUserNames"] = add2
        map["removeUserIds"] = del1
        map["removeUserNames"] = del2


        val requestParams = RequestUtil.createRequestParams2(OP_SAVE, map)

        doRequest("OA_WorkWebService.ashx", requestParams, object : BaseFragmentFeige.BaseRequestCallback {
            override fun onError(code: Int, msg: String) {

            }

            // On success the loading view is closed, the activity result is set to OK, and the
            // activity finishes 1500 ms later.
            override fun onSuccess(result: String) {
                dismiss()
                activity?.setResult(Activity.RESULT_OK)
                context?.apply {
                    Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show()
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        activity?.finish()
                    }
                }, 1500)
            }
        })
    }

    private fun delete() {
        // Nothing is sent until the user confirms in the dialog. The request carries only the id
        // and the name.
        CommonUtil.showChooseDialog(context!!, object : CommonUtil.ChooseListener {
            override fun choose() {
                val map = HashMap<String, Any?>()
                map["projectName"] = model.projectName
                map["id"] = model.id

                val requestParams = RequestUtil.createRequestParams2(OP_DEL, map)

                doRequest("OA_WorkWebService.ashx", requestParams, object : BaseFragmentFeige.BaseRequestCallback {
                    override fun onError(code: Int, msg: String) {
                    }

                    // The snackbar is indefinite and is closed by the delayed runnable, which
                    // after 1500 ms also clears UIProjectProcessPager.isRefresh and finishes the
                    // activity.
                    override fun onSuccess(result: String) {
                        activity?.setResult(Activity.RESULT_OK)
                        val snackbar = Snackbar.make(requireView(), "删除成功", Snackbar.LENGTH_INDEFINITE)

                        snackbar.show()

                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                UIProjectProcessPager.isRefresh = false
                                snackbar.dismiss()
                                activity?.finish()
                            }
                        }, 1500)
                    }
                })

            }
        }, "删除该项目？")
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the one onOptionsItemSelected matches to run save().
        menu!!.add(0, 2, 0, "Save").setIcon(R.drawable.ic_check_gold_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only the first selected photo is kept. params_pic holds a local path until the
            // upload completes and clears it.
            if (requestCode == 1) {
                val result = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                if (result != null && result.isNotEmpty()) {
                    params_pic = result[0]

                    ImageLoaderUtil.loadImage(params_pic,
                            requireView().findViewById(R.id.iv_pic),
                            R.drawable.ic_flower_24dp, R.drawable.ic_flower_24dp)
                }
            } else if (requestCode == UIContact.EXTRA_REQUEST_CODE) {
                // Picked contact ids are resolved through DBHelper. Contacts already in userList
                // and the current user are left out, so no member is listed twice.
                val longArray = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                val pick = ArrayList<UserContact>()
                longArray!!.map { DBHelper.getInstance().getUserInfo(it) }.forEach {
                    if (!userList.contains(it)) {
                        pick.add(it)
                    }
                }
                // filter builds a separate list, so pick is not changed while it is being
                // iterated.
                pick.filter { it.userId == UserInfo.current(context).userCode }.forEach { pick.remove(it) }
                // The old size is the first inserted position: with 3 members and 2 new picks, the
                // adapter is told about positions 3 and 4.
                userList.size.also { start ->
                    userList.addAll(pick)
                    requireView().findViewById<RecyclerView>(R.id.list_user).adapter?.notifyItemRangeInserted(start, pick.size)
                }
            }
        }
    }

    /**
     * The local path is cleared once uploaded. That way a later save() commits directly, and
     * commit() sends the key as projectPic.
     */
    override fun onOnePicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        params_pic = ""
        model.projectPic = uploaded.dataInfo.key
    }

    /**
     * Finishes a save() that started with a new picture, once the whole upload job is done.
     */
    override fun onAllPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        commit()
    }


    /**
     * Writes the label for a visibility value; any value other than PARAMS_PUBLIC or
     * PARAMS_PRIVATE shows the unknown label. It runs when the view is created and after each
     * choice in the dialog.
     */
    fun setText(isPublic: Int) {
        requireView().findViewById<TextView>(R.id.tv_private).text =
                when (isPublic) {
                    PARAMS_PUBLIC -> "公开"
                    PARAMS_PRIVATE -> "私有"
                    else -> "未知"
                }
    }

    companion object {
        /**
         * KEY_MODEL is the argument key that holds the project JSON. OP_SAVE and OP_DEL name the
         * operations passed to RequestUtil.createRequestParams2.
         */
        val KEY_MODEL = "KEY_MODEL"
        val OP_SAVE = "SaveOA_Teambition"
        val OP_DEL = "DeleteOA_Teambition"
    }
}
