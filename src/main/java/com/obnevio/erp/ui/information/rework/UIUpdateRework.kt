/*
 * Drives one step of a rework record, choosing the form section, the validation and the server
 * call from an integer rework type passed in the fragment arguments. onCreate reads the id and
 * type, onViewCreated shows the matching layout and wires its inputs, and the submit button runs
 * checkParams and then a background ReworkApi call; a response code of 0 finishes the activity
 * with RESULT_OK. Type 5 also loads a stock list through getStock and picks a contact through
 * onActivityResult. Type 8 collects photos, hands them to an upload job, and waits for EventBus
 * events that store each upload key before submit builds the file list from them.
 */
package com.obnevio.erp.ui.information.rework

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.rework.model.ReworkApi
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.MoneyUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Field state is filled in by the view listeners and the activity results, and it is read back by
 * checkParams and submit. Each rework type reads only the fields of its own section.
 */
class UIUpdateRework : AbsKotlinFragment() {

    /**
     * Both values come from the arguments in onCreate. A missing key reads as 0, and no branch of
     * onViewCreated or checkParams handles 0.
     */
    private var mReworkId: Int = 0
    private var mReworkType: Int = 0
    /**
     * Read from the arguments only for type 5. When true, type 5 hides the accused user and debit
     * amount rows and checkParams skips their checks.
     */
    private var isProduct: Boolean = false
    /**
     * Holds seconds, not milliseconds, set by the date dialog for type 4. It stays 0 until a date
     * is picked, and checkParams treats 0 as not chosen.
     */
    private var requireTime: Long = 0 //要求完成时间
    /**
     * Stays empty until an item is picked in the stock selector; checkParams rejects type 5 while
     * it is empty.
     */
    private var stockIdTo: String = ""
    /**
     * Set from the contact picked in onActivityResult under request code 1.
     */
    private var accusedUserId: String = ""

    /**
     * Holds the adapter's items for type 8: one model per picked photo, plus the "+" entry added
     * in onCreate. New photos are inserted at index 0, so "+" stays last. submit skips the "+"
     * entry when it builds the file list.
     */
    private val photoModel = ArrayList<EditablePicModel>()
    /**
     * Paths of picked photos, kept in step with photoModel. It is used to drop repeat picks, to
     * decide whether upload needs the job at all, and as the job's input.
     */
    private val photos = ArrayList<String>()

    /**
     * Filled by getStock from the server rows and handed to SelectorFragment each time the stock
     * row is tapped.
     */
    private val stockModels = ArrayList<SelectorItemModel<*>>()

    companion object {

        // Argument keys a caller puts in the fragment's arguments Bundle; onCreate reads them
        // back.
        val EXTRA_IS_PRODUCT = "EXTRA_IS_PRODUCT"
        val EXTRA_REWORK_ID = "EXTRA_REWORK_ID"
        val EXTRA_REWORK_TYPE = "EXTRA_REWORK_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments.
        mReworkId = arguments!!.getInt(EXTRA_REWORK_ID)
        mReworkType = arguments!!.getInt(EXTRA_REWORK_TYPE)

        // Only type 8 listens for upload events. The registration is undone under the same
        // condition in onDestroy, so the two checks must stay the same.
        if (mReworkType == 8) {
            EventBus.getDefault().register(this)
            photoModel.add(EditablePicModel("+", false, false))
        } else if (mReworkType == 5) {
            isProduct = arguments!!.getBoolean(EXTRA_IS_PRODUCT)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_update_rework, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each branch shows one section of ui_update_rework and wires its inputs. The submit click
        // handler after the when is shared by all types.
        when (mReworkType) {
            1 -> {
                // Type 1 needs only radio choices, so submit is enabled at once. The text input
                // types below enable it only once their field has text.
                requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = true
                requireView().findViewById<View>(R.id.layout_type1).visibility = View.VISIBLE
                //是否可维修
                requireView().findViewById<LinearLayout>(R.id.repairable_layout).visibility = View.VISIBLE
                // Yes shows only the free choice; no hides it and shows the reason and return rows
                // instead.
                requireView().findViewById<RadioGroup>(R.id.rg_repairable).setOnCheckedChangeListener { _, checkedId ->
                    if (checkedId == R.id.rb_repairable_yes) {
                        requireView().findViewById<LinearLayout>(R.id.free_layout).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.reason_layout).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.return_layout).visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.free_layout).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.reason_layout).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.return_layout).visibility = View.VISIBLE

                    }
                }

                //非质量原因
                requireView().findViewById<RadioGroup>(R.id.rg_reason).setOnCheckedChangeListener { _, checkedId ->
                    requireView().findViewById<LinearLayout>(R.id.return_layout).visibility = if (checkedId == R.id.rb_reason_quality) View.GONE else View.VISIBLE
                }

            }
            2, 3 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_type23).visibility = View.VISIBLE
                // Enables submit while the field has any text; checkParams still checks that the
                // trimmed text is a number.
                requireView().findViewById<EditText>(R.id.et_rework_amount).addTextChangedListener(object : BaseTextWatcher(requireView().findViewById<EditText>(R.id.et_rework_amount)) {
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = s != null && s.isNotEmpty()
                    }
                })
            }
            4 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_type4).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rework_require_date).setOnClickListener {
                    val time = DialogTime()
                    time.setListener(object : DialogTime.OkListener {
                        override fun ok() {
                            // Divides by 1000 to get seconds; for example 1,500,000 ms becomes
                            // 1500.
                            requireTime = DialogTime.calendar.timeInMillis / 1000
                            requireView().findViewById<TextView>(R.id.tv_rework_require_date).text = time.time
                            time.dismiss()
                        }
                    })
                    time.show(childFragmentManager, "show")
                }
            }
            5 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_type7).visibility = View.VISIBLE
                if (isProduct) {
                    requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = true
                    requireView().findViewById<LinearLayout>(R.id.layout_accused_user).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_debit_amount).visibility = View.GONE

                } else {
                    requireView().findViewById<LinearLayout>(R.id.layout_accused_user).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_debit_amount).visibility = View.VISIBLE
                }
                // Loads the stock list as soon as the section is shown. A tap before the list
                // arrives does nothing, because of the isNotEmpty check below.
                getStock()
                //获取退货仓库
                requireView().findViewById<TextView>(R.id.tv_rework_stock).setOnClickListener {

                    // Clears every isSelected flag before showing the selector, so an earlier pick
                    // is not marked again.
                    if (stockModels.isNotEmpty()) {
                        for (model in stockModels) {
                            model.isSelected = false
                        }
                        val fragment = SelectorFragment()
                        fragment.setSelectMode(0)
                        fragment.setItemModels(stockModels)
                        fragment.setListener(object : SelectorFragment.OnSelectedItemsListener {
                            override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                                // Takes only the first selected item. The label goes on the screen
                                // and paramValue becomes the stockIdTo that is submitted.
                                val model = list[0]
                                requireView().findViewById<TextView>(R.id.tv_rework_stock).text = model.data.showValue()
                                stockIdTo = model.data.paramValue()
                            }
                        })
                        fragment.show(childFragmentManager, "show")
                    }
                }

                requireView().findViewById<TextView>(R.id.tv_rework_accused_user).setOnClickListener {
                    // The request code 1 passed here is the one that onActivityResult matches to
                    // read the chosen contact.
                    IntentHelper.selectContact(this@UIUpdateRework, UIContact.USE_TYPE_CHOOSE, 1)
                }
                // In the non-product case, submit waits for a debit amount. The product case
                // already enabled it above.
                requireView().findViewById<EditText>(R.id.et_rework_debit_amount).addTextChangedListener(object : BaseTextWatcher(requireView().findViewById<EditText>(R.id.et_rework_debit_amount)) {
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = s != null && s.isNotEmpty()
                    }
                })
            }
            8 -> { //售后评价
                requireView().findViewById<LinearLayout>(R.id.layout_type8).visibility = View.VISIBLE
                // The adapter shares photoModel, so onActivityResult can insert into the list and
                // then notify this adapter.
                requireView().findViewById<RecyclerView>(R.id.rv_rework_file).adapter = SelectPictureAdapter(photoModel, true, this)
                requireView().findViewById<RecyclerView>(R.id.rv_rework_file).layoutManager = GridLayoutManager(requireContext(), 3)

                // Before API 21 the layer at index 2 of the rating bar's progress drawable is
                // tinted with common_golden_dark.
                if (Build.VERSION.SDK_INT < 21) {
                    (requireView().findViewById<RatingBar>(R.id.rb_satisfied).progressDrawable as LayerDrawable).getDrawable(2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.common_golden_dark), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        requireView().findViewById<Button>(R.id.btn_rework_submit).setOnClickListener {
            // Disabled at once so a second tap cannot send twice. submit enables it again when
            // validation fails or the server returns an error.
            requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = false
            // Type 8 goes through upload, which reaches submit only after the photos are uploaded
            // or when there are none.
            if (mReworkType != 8) {
                load()
                submit()
            } else {
                upload()
            }
        }
    }

    /**
     * Sends the SearchStockInfo request for the current user's branch on a background thread. It
     * rebuilds stockModels on the UI thread from result.rows, one StorageInfo per row. The list is
     * cleared and refilled only when the HTTP code is 200; any other code leaves the old list as
     * it was.
     */
    private fun getStock() {
        val map = mutableMapOf<String, String>(
                "OpType" to "SearchStockInfo",
                "SysPinPM" to "QF",
                "BranchCode" to UserInfo.current(context).branchCode
        )
        doAsync {
            val response = DataProvider.requestRaw("ControlWebService.ashx", map)
            uiThread {
                try {
                    if (response.code == 200) {
                        stockModels.clear()
                        val data = JSONObject(response.data)
                        val array = data.optJSONObject("result").optJSONArray("rows")
                        (0 until array.length()).map {
                            array.optJSONObject(it)
                        }.forEach {
                            stockModels.add(SelectorItemModel<SelectableItem>(StorageInfo(it), false))
                        }
                    }
                } catch (e: JSONException) {
                    // JSON parse errors are shown as the requestError text followed by the
                    // exception message in brackets.
                    Snackbar.make(view!!, String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message), Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * With photos, the UploadPicsToQiNiu job gets every path in photos, and submit runs later from
     * onPicsUploaded. With no photos, submit runs at once. A retry from onPicUploadError calls
     * this again with the full list.
     */
    private fun upload() {
        if (photos.isNotEmpty()) {
            load("正在上传图片")
            (requireActivity().application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, photos))
        } else {
            load()
            submit()
        }
    }

    /********************
     * 系统EventBus订阅方法
     ********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(resp: UploadPicsToQiNiu.PicUploaded) {
        // Marks every model whose path matches the uploaded one and stores its key. Paths are
        // unique because onActivityResult skips repeats.
        for (item in photoModel) {
            if (item.path == resp.dataInfo.path) {
                item.isUploaded = true
                item.qiniuKey = resp.dataInfo.key
            }
        }
    }

    /********************
     * 系统EventBus订阅方法
     ********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(resp: UploadPicsToQiNiu.AllPicUploaded) {
        // Copies each reported key onto the model with the same path before submit runs, because
        // submit sends qiniuKey as FileName.
        for (dataInfo in resp.dataInfos) {
            for (item in photoModel) {
                if (item.path == dataInfo.path) {
                    item.isUploaded = true
                    item.qiniuKey = dataInfo.key
                }
            }
        }
        submit()
    }

    /********************
     * 系统EventBus订阅方法
     ********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadError(resp: UploadPicsToQiNiu.PicUploadFailed) {
        // Ends the progress started by load in upload and offers a retry that runs upload again
        // with all photos.
        dismiss()
        Snackbar.make(requireView(), "图片上传失败", Snackbar.LENGTH_INDEFINITE).setAction("重试") {
            upload()
        }.show()
    }

    /**
     * Returns false and shows a message for the first failed rule of the current type. Types with
     * no branch here, such as type 1, always pass.
     */
    private fun checkParams(): Boolean {
        when (mReworkType) {
            2, 3 -> {
                val amount = requireView().findViewById<EditText>(R.id.et_rework_amount).text.toString().trim()
                if (TextUtils.isEmpty(amount)) {
                    context?.let { snackBar(it, "维修金额不能为空") }
                    return false
                }
                if (!MoneyUtil.isNumber(amount)) {
                    context?.let { snackBar(it, "维修金额必须是数字") }
                    return false
                }
            }
            4 -> {
                val factory = requireView().findViewById<EditText>(R.id.et_rework_factory).text.toString()
                if (TextUtils.isEmpty(factory.trim())) {
                    context?.let { snackBar(it, "工厂名不能为空") }
                    return false
                }
                if (requireTime == 0L) {

                    context?.let { snackBar(it, "请选择要求完成时间") }
                    return false
                }
            }
            5 -> {
                if (TextUtils.isEmpty(stockIdTo)) {
                    context?.let { snackBar(it, "退仓仓库不能为空") }
                    return false
                }
                // The product case skips the accused user and both debit amount checks; only the
                // stock is required.
                if (TextUtils.isEmpty(accusedUserId) && !isProduct) {
                    context?.let { snackBar(it, "请选择被扣款人") }
                    return false
                }
                val amount = requireView().findViewById<EditText>(R.id.et_rework_debit_amount).text.toString().trim()
                if (TextUtils.isEmpty(amount) && !isProduct) {
                    context?.let { snackBar(it, "扣款金额不能为空") }
                    return false
                }
                if (!MoneyUtil.isNumber(amount) && !isProduct) {
                    context?.let { snackBar(it, "扣款金额必须是数字") }
                    return false
                }
            }
            8 -> { //售后评价
                val remarks = requireView().findViewById<EditText>(R.id.et_rework_remarks).text.toString()
                // A type 8 submission needs remarks or at least one photo; blank remarks with one
                // photo pass.
                if (TextUtils.isEmpty(remarks.trim()) && photos.isEmpty()) {
                    context?.let { snackBar(it, "评价和图片不能同时为空") }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Validation runs first. On failure it ends the progress and enables the button again, because
     * every caller disables the button and calls load first.
     */
    private fun submit() {
        if (!checkParams()) {
            dismiss()
            requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = true
            return
        }
        doAsync {
            // The view values are read inside the background block, and each branch returns the
            // SvrRes of one ReworkApi call.
            val resp: SvrRes = when (mReworkType) {
                1 -> {
                    val isRepairable = requireView().findViewById<RadioButton>(R.id.rb_repairable_yes).isChecked //可否维修
                    val isFree = requireView().findViewById<RadioButton>(R.id.rb_free_yes).isChecked //是否免费
                    // True unless the rb_reason_person option is checked.
                    val isBack = !requireView().findViewById<RadioButton>(R.id.rb_reason_person).isChecked //返回
                    val isBackGoods = requireView().findViewById<RadioButton>(R.id.rb_return_yes).isChecked //必要退返
                    ReworkApi.isOperation(mReworkId, if (isRepairable) 1 else 0, if (isFree) 1 else 0, if (isBack) 1 else 0, if (isBackGoods) 1 else 0)
                }
                2 -> { //维修
                    val amount = requireView().findViewById<EditText>(R.id.et_rework_amount).text.toString()
                    ReworkApi.repairAmount(mReworkId, amount.trim())
                }
                3 -> { //付款
                    val amount = requireView().findViewById<EditText>(R.id.et_rework_amount).text.toString()
                    ReworkApi.payAmount(mReworkId, amount.trim())
                }
                4 -> { //返回要求
                    val time = requireTime
                    val factory = requireView().findViewById<EditText>(R.id.et_rework_factory).text.toString()
                    ReworkApi.requiredTime(mReworkId, time, factory.trim())
                }
                5 -> { //退仓扣款
                    val debitMoney = requireView().findViewById<EditText>(R.id.et_rework_debit_amount).text.toString()
                    ReworkApi.stock(mReworkId, stockIdTo, accusedUserId, debitMoney.trim(), isProduct)
                }
                else -> { //售后评价
                    val array = JSONArray()
                    try {
                        for (item: EditablePicModel in photoModel) {
                            // Skips the "+" add entry; each real photo becomes {FileName: its key,
                            // FileType: 1}.
                            if (item.path != "+") {
                                val obj = JSONObject()
                                obj.put("FileName", item.qiniuKey)
                                obj.put("FileType", 1)
                                array.put(obj)
                            }
                        }
                    } catch (e: JSONException) {
                        context?.let { snackBar(it, e.message ?: e.localizedMessage) }
                    }
                    // Ratings above 1 are lowered by one and 1 stays 1. For example 5 becomes 4, 2
                    // becomes 1 and 1 stays 1.
                    var score = requireView().findViewById<RatingBar>(R.id.rb_satisfied).rating.toInt()

                    if (score != 1) {
                        score -= 1
                    }
                    val remarks = requireView().findViewById<EditText>(R.id.et_rework_remarks).text.toString()
                    ReworkApi.confirm(mReworkId, score, remarks.trim(), array)
                }
            }
            uiThread {
                // If the fragment's view is already gone, the response is dropped. The result is not
                // set, and the progress is not dismissed here.
                if (isAdded && view != null) {
                    dismiss()
                    // Code 0 closes the activity with RESULT_OK. Any other code keeps the form
                    // open, enables submit again and shows the server message.
                    if (resp.code == 0) {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    } else {
                        requireView().findViewById<Button>(R.id.btn_rework_submit).isEnabled = true
                        context?.let { snackBar(it, resp.msg) }
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mReworkType == 8) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only RESULT_OK. Photo picks and the contact pick are told apart by request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SelectPictureAdapter.SELECT_PICTURE) {
                val newPhotos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                if (newPhotos != null && newPhotos.isNotEmpty()) {
                    val newModels = ArrayList<EditablePicModel>()
                    // Drops paths already in photos, so picking the same image twice adds it once.
                    // Each kept path is added to both lists.
                    newPhotos.filter { !photos.contains(it) }
                            .forEach {
                                val model = EditablePicModel(it, false, false)
                                newModels.add(model)
                                photos.add(it)
                            }
                    if (newModels.isNotEmpty()) {
                        // Inserting at index 0 keeps the "+" entry at the end. The adapter is told
                        // about exactly the inserted range.
                        photoModel.addAll(0, newModels)
                        requireView().findViewById<RecyclerView>(R.id.rv_rework_file).adapter?.notifyItemRangeInserted(0, newModels.size)
                    }
                }
            } else if (requestCode == 1) {
                // Request code 1 is the one passed to selectContact. Only the first id is used,
                // and it is looked up in the local database to get the user id and display name.
                val contactIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if (contactIds!!.size <= 0) {
                    return
                }
                val entity = DBHelper.instance().getUserInfo(contactIds[0])
                accusedUserId = entity.userId
                requireView().findViewById<TextView>(R.id.tv_rework_accused_user).text = entity.cName
            }
        }
    }
}
